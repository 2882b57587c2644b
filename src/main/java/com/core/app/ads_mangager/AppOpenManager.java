/*
 * Tracks the activity most recently started or resumed, and calls showAd each time the whole
 * process comes to the foreground. It registers itself both for per-activity lifecycle callbacks
 * and as an observer of the process lifecycle. ON_START events reach onStart through
 * AppOpenManager_LifecycleAdapter. loadAd and showAd have empty bodies.
 */
package com.core.app.ads_mangager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.core.app.ApplicationImpl;
import com.core.app.utils.AnalyticsHelper;


/**
 * Subscribers respond to lifecycle events of applications.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    private final ApplicationImpl application;
    private Activity currentActivity;

    /**
     * Registration happens in the constructor, so callbacks begin as soon as the manager is
     * created in onCreate.
     */
    public AppOpenManager(ApplicationImpl application) {
        this.application = application;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public void loadAd() {
    }

    public void showAd() {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        AnalyticsHelper.logMessage("onActivityDestroyed");
        // The reference check ensures that destroying some other, older activity does not clear
        // the current one.
        if (currentActivity == activity) currentActivity = null;
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // currentActivity follows the last started or resumed activity and is cleared when that
        // activity is destroyed.
        currentActivity = activity;
        AnalyticsHelper.logMessage("onActivityResumed");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        AnalyticsHelper.logMessage("onActivitySaveInstanceState");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Setting the field on start as well as on resume covers an activity that becomes visible
        // but is not yet in the foreground.
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        AnalyticsHelper.logMessage("onActivityStopped");
    }

    /**
     * ProcessLifecycleOwner sends ON_START when the app as a whole enters the foreground, not on
     * every activity start.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showAd();
        AnalyticsHelper.logMessage("onStart");
    }
}
