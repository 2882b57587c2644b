/*
 * Loads and shows AdMob interstitials, with a freshness rule and a show-interval rule. An ad
 * counts as ready only if it exists, was loaded less than intervalHours ago, and the remote-config
 * interval has passed since the last show. showAd either displays the ad or calls the completion
 * callback at once. Every path through showAd ends with the callback, either immediately or when
 * the ad is dismissed or fails to show. After a dismissal, or when no usable ad exists, a new load
 * starts.
 */
package com.core.app.ads_mangager;

import com.core.app.callback.CompletionCallback;
import com.core.app.base.BaseActivity;
import com.core.app.utils.AnalyticsHelper;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.Date;

public class InterstitialAdManager {
    /**
     * This flag is static, so it is shared by every instance and can be read from outside; it
     * stays true from the moment an ad is shown until it is dismissed.
     */
    public static boolean isAdShowing = false;
    /**
     * A loaded ad counts as fresh for one hour.
     */
    private static int intervalHours = 1;
    private InterstitialAdLoadCallback loadCallback;
    private InterstitialAd fullScreenAd;
    private long lastLoadTime = 0;
    /**
     * The last show time starts 30 seconds in the past. With an interval of 60 s, for example, the
     * first show is possible about 30 s after this object is created.
     */
    private long lastShowTime = (new Date()).getTime() - 30000;

    private AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * The remote value is in seconds and is converted to milliseconds; for example, 45 becomes
     * 45000.
     */
    private long getAdIntervalMillis() {
        long seconds = FirebaseRemoteConfig.getInstance().getLong("interstitialAd_interval");
        AnalyticsHelper.logMessage("Ads Interval = " + seconds);
        return seconds * 1000;
    }

    private boolean isIntervalElapsed() {
        Date date = new Date();
        long millis = getAdIntervalMillis();
        // The comparison is strict, so a show exactly at the interval boundary is still blocked.
        return (date.getTime() - lastShowTime) > millis;
    }

    private boolean isLoadedWithin(int numHours) {
        long dateDifference = (new Date()).getTime() - lastLoadTime;
        int numMilliSecondsInAnHour = 60 * 60 * 1000;
        // One hour is 3,600,000 ms. Because lastLoadTime starts at 0, the check fails until the
        // first successful load sets it.
        return (dateDifference < (numMilliSecondsInAnHour * numHours));
    }

    public void loadAd(BaseActivity activity) {
        // A loaded ad that is still waiting out the show interval does not count as ready, so a
        // new request goes out here and its result replaces fullScreenAd.
        if (isAdReady()) {
            return;
        }
        String adUnit = "ca-app-pub-0000000000000000/0000000000"; // full ad
        loadCallback = new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                fullScreenAd = null;
                AnalyticsHelper.logMessage("Load Full Error " + loadAdError.getMessage());
            }

            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                fullScreenAd = interstitialAd;
                // The load time set here is what isLoadedWithin measures freshness from.
                lastLoadTime = (new Date()).getTime();
                AnalyticsHelper.logMessage("Load Full Ad OK");
            }
        };

        InterstitialAd.load(activity, adUnit, createAdRequest(), loadCallback);
        AnalyticsHelper.logEvent("FULL_AD", "AD_REQ");
    }

    public boolean isAdReady() {
        return fullScreenAd != null && isLoadedWithin(intervalHours) && isIntervalElapsed();
    }

    public void showAd(CompletionCallback callback, BaseActivity activity) {
        boolean cannotShow = isAdShowing || !isAdReady();

        if (cannotShow) {
            AnalyticsHelper.logMessage("Can not show Full ad.");
            // A reload starts only when there is no ad or the ad is stale; if only the show
            // interval blocks it, the current ad is kept.
            if (fullScreenAd == null || !isLoadedWithin(intervalHours)) {
                loadAd(activity);
            }

            if (callback != null) {
                // The callback runs right away, so the caller continues without waiting for an ad.
                callback.onComplete();
            }

            return;
        }

        AnalyticsHelper.logMessage("Will show ad.");

        FullScreenContentCallback fullScreenContentCallback =
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Dismissal clears the showing flag and requests the next ad, then hands
                        // control back through the callback.
                        fullScreenAd = null;
                        isAdShowing = false;
                        loadAd(activity);

                        if (callback != null) {
                            callback.onComplete();
                        }
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        AnalyticsHelper.logMessage("onAdFailedToShowFullScreenContent " + adError.getMessage());
                        // A one-shot ad that failed to show is dropped, so the next show loads anew.
                        fullScreenAd = null;
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                        AnalyticsHelper.logEvent("FULL_AD", "AD_IMPRESSION");
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        AnalyticsHelper.logMessage("*** Ad show");
                        isAdShowing = true;
                        // The ad is cleared as soon as it shows, because an interstitial instance
                        // is shown only once.
                        fullScreenAd = null;
                        lastShowTime = (new Date()).getTime();

                        AnalyticsHelper.logEvent("FULL_AD", "AD_SHOW");
                    }
                };

        // The content callback is attached before show(), so every display event reaches it.
        fullScreenAd.setFullScreenContentCallback(fullScreenContentCallback);
        fullScreenAd.show(activity);
    }
}
