/*
 * Provider that reads the base_url string resource anew on each get.
 */
package com.core.app.di.module;

import javax.inject.Provider;

public final class ConfigModule {

    public static Provider<String> provideBaseUrl(AppModule module) {
        return module::provideBaseUrl;
    }
}
