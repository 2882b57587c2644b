/*
 * Provider for Gson; each get returns a new default Gson instance.
 */
package com.core.app.di.module;

import com.google.gson.Gson;

import javax.inject.Provider;

public final class GsonModule {

    public static Provider<Gson> provideGson(AppModule module) {
        return module::provideGson;
    }
}
