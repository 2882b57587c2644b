/*
 * Loads and shows StartApp interstitials, using the same readiness rules as the AdMob manager. An
 * ad is ready only if one has been received within intervalHours and the remote-config interval
 * has passed since the last show. One StartAppAd object does all loading and showing, and the
 * listeners record the received ad and the load and show times. showAd either displays an ad or
 * calls the completion callback immediately. After the ad is hidden, a new load starts.
 */
package com.core.app.ads_mangager;

import android.content.Context;

import com.core.app.callback.CompletionCallback;
import com.core.app.base.BaseActivity;
import com.core.app.utils.AnalyticsHelper;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

import java.util.Date;

public class StartAppInterstitialManager {
    /**
     * This flag is static and public, and it is separate from InterstitialAdManager's flag.
     */
    public static boolean isAdShowing = false;
    private static int intervalHours = 1;
    private StartAppAd startAppAd;
    private Ad loadedAd;
    private AdEventListener loadListener;
    private long lastLoadTime = 0;
    /**
     * As in the AdMob manager, starting 30 seconds in the past shortens the wait before the first
     * show by that amount.
     */
    private long lastShowTime = (new Date()).getTime() - 30000;

    public StartAppInterstitialManager(Context context) {
        // Test ads are turned off globally for the StartApp SDK before the ad object is created.
        StartAppSDK.setTestAdsEnabled(false);
        // This single StartAppAd is reused for every load and show, while loadedAd only records
        // that a load has succeeded.
        startAppAd = new StartAppAd(context);
    }

    private long getAdIntervalMillis() {
        long seconds = FirebaseRemoteConfig.getInstance().getLong("interstitialAd_interval");
        AnalyticsHelper.logMessage("Ads Interval = " + seconds);
        return seconds * 1000;
    }

    private boolean isIntervalElapsed() {
        Date date = new Date();
        long millis = getAdIntervalMillis();
        return (date.getTime() - lastShowTime) > millis;
    }

    private boolean isLoadedWithin(int numHours) {
        long dateDifference = (new Date()).getTime() - lastLoadTime;
        int numMilliSecondsInAnHour = 60 * 60 * 1000;
        return (dateDifference < (numMilliSecondsInAnHour * numHours));
    }

    public void loadAd(BaseActivity activity) {
        // An ad that is still inside the show interval is not ready, so a second load request goes
        // out here.
        if (isAdReady()) {
            return;
        }

        loadListener = new AdEventListener() {
            @Override
            public void onFailedToReceiveAd(Ad ad) {
                AnalyticsHelper.logMessage("Fail to load Start Ad => " + ad.getErrorMessage());
                loadedAd = null;
            }

            @Override
            public void onReceiveAd(Ad ad) {
                loadedAd = ad;
                AnalyticsHelper.logMessage("onReceiveAd to load Start Ad => ");
                // The time of receipt is what the one-hour freshness check measures from.
                lastLoadTime = (new Date()).getTime();
            }
        };

        startAppAd.loadAd(loadListener);
        AnalyticsHelper.logEvent("FULL_AD", "AD_REQ");
    }

    public boolean isAdReady() {
        return loadedAd != null && isLoadedWithin(intervalHours) && isIntervalElapsed();
    }

    public void showAd(CompletionCallback callback, BaseActivity activity) {
        boolean cannotShow = isAdShowing || !isAdReady();

        if (cannotShow) {
            AnalyticsHelper.logMessage("Can not show Full ad.");
            // A load is requested only when no ad is held or the held ad is stale.
            if (loadedAd == null || !isLoadedWithin(intervalHours)) {
                loadAd(activity);
            }

            if (callback != null) {
                callback.onComplete();
            }

            return;
        }

        AnalyticsHelper.logMessage("Will show ad.");

        AdDisplayListener displayListener = new AdDisplayListener() {
            @Override
            public void adDisplayed(Ad ad) {
                AnalyticsHelper.logMessage("*** Ad show");
                // Setting the flag and clearing loadedAd on display means a second showAd is
                // refused until adHidden runs.
                isAdShowing = true;
                loadedAd = null;
                lastShowTime = (new Date()).getTime();
                AnalyticsHelper.logEvent("FULL_AD", "AD_SHOW");
            }


            @Override
            public void adHidden(Ad ad) {
                // Once the ad is hidden, the next load starts and the caller's callback resumes
                // its flow.
                loadedAd = null;
                isAdShowing = false;
                loadAd(activity);
                if (callback != null) {
                    callback.onComplete();
                }
            }

            @Override
            public void adClicked(Ad ad) {
            }

            @Override
            public void adNotDisplayed(Ad ad) {
                AnalyticsHelper.logMessage("onAdFailedToShowFullScreenContent " + ad.getErrorMessage());
                if (callback != null) {
                    callback.onComplete();
                }
            }
        };

        // The show call goes through the shared StartAppAd object, not through loadedAd.
        startAppAd.showAd(displayListener);

    }
}
