/*
 * Builds and holds the application-wide object graph from one AppModule. The constructor runs
 * initialize, which turns each module or factory method into a Provider and wraps most of them in
 * DoubleCheck, so those objects are created lazily on first get() and then reused for the
 * component's lifetime. Providers are chained: gson, the OkHttp client and the base URL feed
 * Retrofit, Retrofit feeds the ApiHelper, and that together with the login store, context and
 * tracker feeds the AppRepository behind getRepository. inject only sets the calligraphy config on
 * the application.
 */
package com.core.app.di.component;

import android.content.Context;

import com.core.app.ApplicationConfigSetter;
import com.core.app.ApplicationImpl;
import com.core.app.data.network.ApiHelper;
import com.core.app.di.module.ApiModule;
import com.core.app.di.module.AppModule;
import com.core.app.di.module.CalligraphyModule;
import com.core.app.di.module.ConfigModule;
import com.core.app.di.module.ContextModule;
import com.core.app.di.module.GsonModule;
import com.core.app.di.module.LoginStoreModule;
import com.core.app.di.module.OkHttpModule;
import com.core.app.di.module.PrefsModule;
import com.core.app.di.module.RepositoryModule;
import com.core.app.di.module.RetrofitModule;
import com.core.app.di.module.TrackerModule;
import com.core.app.repository.AppRepository;
import com.core.app.repository.RepositoryFactory;
import com.core.app.repository.Repository;
import com.core.app.repository.prefs.LoginStore;
import com.core.app.repository.prefs.SharedPrefsLoginStore;
import com.core.app.repository.prefs.SharedPrefsLoginStoreFactory;
import com.core.app.repository.tracker.Tracker;
import com.core.app.repository.tracker.TrackerFactory;
import com.core.app.repository.tracker.TrackerSource;

import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.github.inflationx.calligraphy3.CalligraphyConfig;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class AppComponentImpl implements AppComponent {
    private Provider<CalligraphyConfig> calligraphyConfig;
    private Provider<Context> context;
    private Provider<String> prefsName;
    private Provider<SharedPrefsLoginStore> loginStoreProvider;
    private Provider<LoginStore> loginStore;
    private Provider<Gson> gson;
    private Provider<OkHttpClient> okHttpClient;
    private Provider<String> baseUrl;
    private Provider<Retrofit> retrofit;
    private Provider<ApiHelper> apiHelper;
    private Provider<Tracker> trackerProvider;
    private Provider<TrackerSource> tracker;
    private Provider<AppRepository> appRepositoryProvider;
    private Provider<Repository> repositoryProvider;

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters: each provider field is passed by reference to later ones, so reading a field
     * before it is assigned would hand a null provider down the chain.
     */
    private void initialize(AppModule appModuleParam) {
        this.calligraphyConfig = DoubleCheck.provider(CalligraphyModule.provideCalligraphyConfig(appModuleParam));
        // context, prefsName and baseUrl are used without a DoubleCheck wrap, so any caching of
        // them is left to the providers those module methods return.
        this.context = ContextModule.provideContext(appModuleParam);
        this.prefsName = PrefsModule.providePrefsName(appModuleParam);
        // SharedPrefsLoginStoreFactory builds a new store on every get(); the DoubleCheck keeps
        // the first one, so one login store is shared across the app.
        this.loginStoreProvider = DoubleCheck.provider(SharedPrefsLoginStoreFactory.create(this.context, this.prefsName));
        this.loginStore = DoubleCheck.provider(LoginStoreModule.provideLoginStore(appModuleParam, this.loginStoreProvider));
        this.gson = DoubleCheck.provider(GsonModule.provideGson(appModuleParam));
        this.okHttpClient = DoubleCheck.provider(OkHttpModule.provideOkHttpClient(appModuleParam));
        this.baseUrl = ConfigModule.provideBaseUrl(appModuleParam);
        this.retrofit = DoubleCheck.provider(RetrofitModule.provideRetrofit(appModuleParam, this.gson, this.okHttpClient, this.baseUrl));
        this.apiHelper = DoubleCheck.provider(ApiModule.provideApiHelper(appModuleParam, this.retrofit));
        this.trackerProvider = DoubleCheck.provider(TrackerFactory.create(this.context));
        this.tracker = DoubleCheck.provider(TrackerModule.provideTracker(appModuleParam, this.trackerProvider));
        // When RepositoryFactory.get() runs it pulls all four inputs, so that first repository
        // build also creates the login store, the Retrofit stack and the tracker if they do not
        // exist yet.
        this.appRepositoryProvider = DoubleCheck.provider(RepositoryFactory.create(this.context, this.loginStore, this.apiHelper, this.tracker));
        this.repositoryProvider = DoubleCheck.provider(RepositoryModule.provideRepository(appModuleParam, this.appRepositoryProvider));
    }

    private ApplicationImpl injectApplication(ApplicationImpl instance) {
        // The first inject creates the config through its DoubleCheck provider; later calls
        // receive that same object.
        ApplicationConfigSetter.setCalligraphyConfig(instance, this.calligraphyConfig.get());
        return instance;
    }

    @Override
    public void inject(ApplicationImpl app) {
        injectApplication(app);
    }

    @Override
    public Repository getRepository() {
        // Returns the same instance on every call, because repositoryProvider is wrapped in
        // DoubleCheck.
        return this.repositoryProvider.get();
    }

    private AppComponentImpl(AppModule appModuleParam) {
        initialize(appModuleParam);
    }

    public static final class Builder {
        private AppModule appModule;

        private Builder() {
        }

        public Builder setModule(AppModule module) {
            this.appModule = Preconditions.checkNotNull(module);
            return this;
        }

        public AppComponent build() {
            // Throws an IllegalStateException if setModule was never called; setModule itself
            // rejects null with a NullPointerException.
            Preconditions.checkBuilderRequirement(this.appModule, AppModule.class);
            return new AppComponentImpl(this.appModule);
        }
    }
}
