/*
 * Application entry point that sets up app-wide services in onCreate and exposes some of them
 * through static getters. onCreate builds and injects the dependency component, installs a
 * ViewPump with a Calligraphy interceptor, creates the Fetch download client and records the app
 * context. It then initializes mobile ads and starts a remote-config fetch. Last, it creates the
 * app-open and interstitial ad managers. The static fields stay null until onCreate has run.
 */
package com.core.app;

import android.content.Context;

import androidx.multidex.MultiDexApplication;

import com.core.app.ads_mangager.AdManager;
import com.core.app.ads_mangager.AppOpenManager;
import com.core.app.di.component.AppComponent;
import com.core.app.di.component.AppComponentImpl;
import com.core.app.di.module.AppModule;
import com.core.app.utils.AnalyticsHelper;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.just.agentweb.AgentWeb;
import com.startapp.sdk.adsbase.StartAppAd;
import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.FetchConfiguration;
import com.tonyodev.fetch2.HttpUrlConnectionDownloader;
import com.tonyodev.fetch2core.Downloader;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import java.util.Arrays;
import java.util.List;

public class ApplicationImpl extends MultiDexApplication {

    /**
     * These static holders are filled once in onCreate and are read by the static getters from
     * anywhere in the process.
     */
    private static AppOpenManager appOpenManager;
    private static Fetch fetch;
    private static Context appContext;
    private static AdManager adManager;
    CalligraphyConfig calligraphyConfig;
    private AppComponent component;

    /**
     * Remote values may be fetched again at most once every 60 seconds. fetch() only downloads the
     * values and does not activate them.
     */
    private void initRemoteConfig() {
        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(60)
                .build();

        mFirebaseRemoteConfig.setConfigSettings(configSettings);
        mFirebaseRemoteConfig.fetch();

    }

    public static void configureAgentWeb(AgentWeb agentWeb) {
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Returns the cached client while it is still open; otherwise it builds a new one with the
     * same settings that onCreate uses. Because this reads appContext, it must not be called
     * before onCreate has set it.
     */
    public static Fetch getFetch() {

        if (fetch != null && !fetch.isClosed())
            return fetch;

        HttpUrlConnectionDownloader httpDownloader = new HttpUrlConnectionDownloader(Downloader.FileDownloaderType.PARALLEL);
        FetchConfiguration fetchConfiguration = new FetchConfiguration.Builder(getAppContext())
                .setDownloadConcurrentLimit(10)
                .setHttpDownloader(httpDownloader)
                .setNamespace("INSTA_NAMESPACE")
                .build();

        fetch = Fetch.Impl.getInstance(fetchConfiguration);
        return fetch;
    }

    public static AdManager getAdManager() {
        return adManager;
    }

    public AppComponent getComponent() {
        return component;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppComponentImpl.Builder builder = AppComponentImpl.builder();
        builder.setModule(new AppModule(this));
        component = builder.build();
        // Injection runs before the ViewPump setup because the interceptor reads calligraphyConfig
        // on the next lines.
        component.inject(this);
        ViewPump.Builder viewPumpBuilder = ViewPump.builder();
        viewPumpBuilder.addInterceptor(new CalligraphyInterceptor(calligraphyConfig));
        ViewPump.init(viewPumpBuilder.build());
        // initialize
        HttpUrlConnectionDownloader httpDownloader = new HttpUrlConnectionDownloader(Downloader.FileDownloaderType.PARALLEL);
        // This allows at most 10 concurrent downloads with a parallel HTTP downloader, and the
        // namespace matches the one in getFetch.
        FetchConfiguration fetchConfiguration = new FetchConfiguration.Builder(this)
                .setDownloadConcurrentLimit(10)
                .setHttpDownloader(httpDownloader)
                .setNamespace("INSTA_NAMESPACE")
                .build();

        fetch = Fetch.Impl.getInstance(fetchConfiguration);
        // appContext is set only here, so getAppContext returns null until onCreate reaches this
        // line.
        appContext = this;

        // MobileAds initialization is asynchronous; the callback only logs that it has finished.
        MobileAds.initialize(this, initializationStatus -> {
            AnalyticsHelper.logMessage("Init Admod Status Complete");
        });

        StartAppAd.disableSplash();

        List<String> testDeviceIds = Arrays.asList("EF19EA15586FC565CBF689832486B8FF");
        // The test-device list is set on the global request configuration, so it applies to ad
        // requests made after this call.
        RequestConfiguration.Builder configurationBuilder = new RequestConfiguration.Builder();
        configurationBuilder.setTestDeviceIds(testDeviceIds);
        MobileAds.setRequestConfiguration(configurationBuilder.build());

        // The remote-config fetch starts before AdManager is built, because AdManager reads the ad
        // type from remote config in its constructor.
        initRemoteConfig();

        // The constructor registers the manager for activity and process lifecycle callbacks, so
        // it starts receiving events right away.
        appOpenManager = new AppOpenManager(this);
        appOpenManager.loadAd();
        adManager = new AdManager(this);
    }
}
