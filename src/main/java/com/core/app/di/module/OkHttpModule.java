/*
 * Provider for OkHttpClient; each get builds a separate client with its own connection pool.
 */
package com.core.app.di.module;

import okhttp3.OkHttpClient;

import javax.inject.Provider;

public final class OkHttpModule {

    public static Provider<OkHttpClient> provideOkHttpClient(AppModule module) {
        return module::provideOkHttpClient;
    }
}
