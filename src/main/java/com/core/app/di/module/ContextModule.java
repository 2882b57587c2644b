/*
 * Provider that returns the module's Application as the Context on every get.
 */
package com.core.app.di.module;

import android.content.Context;

import javax.inject.Provider;

public final class ContextModule {

    public static Provider<Context> provideContext(AppModule module) {
        return module::provideContext;
    }
}
