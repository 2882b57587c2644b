/*
 * Assembles Retrofit on each get from the Gson, OkHttpClient and base URL providers, read in that
 * order, so every get builds a new Retrofit.
 */
package com.core.app.di.module;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import javax.inject.Provider;

public final class RetrofitModule {

    public static Provider<Retrofit> provideRetrofit(AppModule module, Provider<Gson> gson, Provider<OkHttpClient> client, Provider<String> baseUrl) {
        return () -> module.provideRetrofit(gson.get(), client.get(), baseUrl.get());
    }
}
