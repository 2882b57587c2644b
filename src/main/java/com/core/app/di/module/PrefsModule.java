/*
 * Provider for the fixed preferences-name String from AppModule.
 */
package com.core.app.di.module;

import javax.inject.Provider;

public final class PrefsModule {

    public static Provider<String> providePrefsName(AppModule module) {
        return module::providePrefsName;
    }
}
