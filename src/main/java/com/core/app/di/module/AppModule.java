/*
 * Dagger module that builds the app-wide graph from one Application. The Application serves as the
 * Context, Gson and a default OkHttpClient feed a Retrofit aimed at the base_url resource, and
 * Retrofit generates the ApiHelper implementation. The interface bindings hand back the concrete
 * store, tracker and repository they are given. Each method builds a new object per call; any
 * sharing comes from the provider classes that wrap it, and those shown here cache nothing.
 */
package com.core.app.di.module;

import android.app.Application;
import android.content.Context;

import com.core.app.data.network.ApiHelper;
import com.core.app.repository.AppRepository;
import com.core.app.repository.Repository;
import com.core.app.repository.prefs.LoginStore;
import com.core.app.repository.prefs.SharedPrefsLoginStore;
import com.core.app.repository.tracker.Tracker;
import com.core.app.repository.tracker.TrackerSource;
import com.easy.download.pinrest.R;
import com.google.gson.Gson;

import dagger.Module;
import dagger.Provides;

import io.github.inflationx.calligraphy3.CalligraphyConfig;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Application-wide objects; AppComponentImpl reaches each method through its provider class.
 */
@Module
public class AppModule {
    private final Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    @Provides
    Context provideContext() {
        return application;
    }

    @Provides
    String providePrefsName() {
        return "pinrest_prefs";
    }

    @Provides
    LoginStore provideLoginStore(SharedPrefsLoginStore store) {
        return store;
    }

    @Provides
    Gson provideGson() {
        return new Gson();
    }

    @Provides
    OkHttpClient provideOkHttpClient() {
        // A client with OkHttp's defaults: no interceptors, default timeouts and its own
        // connection pool.
        return new OkHttpClient.Builder().build();
    }

    /**
     * The API server's address is the string resource base_url.
     */
    @Provides
    String provideBaseUrl() {
        return application.getString(R.string.base_url);
    }

    @Provides
    Retrofit provideRetrofit(Gson gson, OkHttpClient client, String baseUrl) {
        // Gson converts request and response bodies, and the RxJava2 adapter lets ApiHelper
        // methods return RxJava types; baseUrl throws IllegalArgumentException if the resource is
        // not an HTTP URL or its path does not end in a slash.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    @Provides
    ApiHelper provideApiHelper(Retrofit retrofit) {
        // Retrofit builds the implementation from the interface's method annotations; create
        // throws if ApiHelper is not an interface.
        return retrofit.create(ApiHelper.class);
    }

    @Provides
    TrackerSource provideTracker(Tracker tracker) {
        return tracker;
    }

    @Provides
    Repository provideRepository(AppRepository repository) {
        return repository;
    }

    @Provides
    CalligraphyConfig provideCalligraphyConfig() {
        return new CalligraphyConfig.Builder().build();
    }
}
