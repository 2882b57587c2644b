/*
 * Static logging helpers. Objects, serialized to JSON by one shared Gson, and plain messages go to
 * the Android error log under one tag. Events go to Firebase Analytics.
 */
package com.core.app.utils;

import android.os.Bundle;
import android.util.Log;

import com.core.app.ApplicationImpl;
import com.google.gson.Gson;
import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsHelper {
    private static Gson gson = new Gson();

    public static void logObject(Object obj) {
        Log.e("InstaTag", gson.toJson(obj));
    }

    public static void logEvent(String category, String action) {
        // Category "share" and action "open" give the event share_open, which carries the
        // parameter share=open.
        final String eventName = category + "_" + action;
        Bundle params = new Bundle();
        params.putString(category, action);
        FirebaseAnalytics.getInstance(ApplicationImpl.getAppContext())
                .logEvent(eventName, params);
    }

    public static void logMessage(String msg) {
        Log.e("InstaTag", msg);
    }
}
