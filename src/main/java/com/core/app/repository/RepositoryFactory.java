/*
 * Provider that builds an AppRepository from four other providers. Each get() resolves all four at
 * that moment and constructs a new repository, so a single shared instance comes only from
 * wrapping this factory in DoubleCheck, as AppComponentImpl does.
 */
package com.core.app.repository;

import android.content.Context;

import com.core.app.data.network.ApiHelper;
import com.core.app.repository.prefs.LoginStore;
import com.core.app.repository.tracker.TrackerSource;

import javax.inject.Provider;

public final class RepositoryFactory implements Provider<AppRepository> {
    private final Provider<Context> contextProvider;
    private final Provider<LoginStore> loginStoreProvider;
    private final Provider<ApiHelper> apiHelperProvider;
    private final Provider<TrackerSource> trackerProvider;

    public RepositoryFactory(Provider<Context> contextProvider, Provider<LoginStore> loginStoreProvider, Provider<ApiHelper> apiHelperProvider, Provider<TrackerSource> trackerProvider) {
        this.contextProvider = contextProvider;
        this.loginStoreProvider = loginStoreProvider;
        this.apiHelperProvider = apiHelperProvider;
        this.trackerProvider = trackerProvider;
    }

    public static RepositoryFactory create(Provider<Context> contextProvider, Provider<LoginStore> loginStoreProvider, Provider<ApiHelper> apiHelperProvider, Provider<TrackerSource> trackerProvider) {
        return new RepositoryFactory(contextProvider, loginStoreProvider, apiHelperProvider, trackerProvider);
    }

    /**
     * Builds a repository from ready values, bypassing the providers; get() also goes through
     * here.
     */
    public static AppRepository newInstance(Context context, LoginStore prefs, ApiHelper apiHelper, TrackerSource tracker) {
        return new AppRepository(context, prefs, apiHelper, tracker);
    }

    @Override
    public AppRepository get() {
        // Arguments are evaluated left to right: context, login store, API, tracker; an exception
        // from one provider stops the ones after it.
        return newInstance(contextProvider.get(), loginStoreProvider.get(), apiHelperProvider.get(), trackerProvider.get());
    }
}
