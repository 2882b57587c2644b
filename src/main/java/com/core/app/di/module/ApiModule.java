/*
 * Provider adapter for AppModule.provideApiHelper; every get fetches Retrofit anew and builds a
 * fresh ApiHelper, with no caching.
 */
package com.core.app.di.module;

import com.core.app.data.network.ApiHelper;

import retrofit2.Retrofit;

import javax.inject.Provider;

public final class ApiModule {

    public static Provider<ApiHelper> provideApiHelper(AppModule module, Provider<Retrofit> retrofit) {
        return () -> module.provideApiHelper(retrofit.get());
    }
}
