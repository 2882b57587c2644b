/*
 * Routes interstitial load and show requests to one of two ad networks, chosen by a remote-config
 * string. The string is read again before every load and every show, so a change that becomes
 * active takes effect on the next call. "START_AD" selects the StartApp manager, and any other
 * value selects the AdMob manager.
 */
package com.core.app.ads_mangager;

import android.content.Context;

import com.core.app.callback.CompletionCallback;
import com.core.app.base.BaseActivity;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class AdManager {
    private InterstitialAdManager interstitialManager;
    private StartAppInterstitialManager startAdManager;
    private String adType;

    public AdManager(Context context) {
        refreshAdType();
        interstitialManager = new InterstitialAdManager();
        startAdManager = new StartAppInterstitialManager(context);
    }

    private void refreshAdType() {
        adType = FirebaseRemoteConfig.getInstance().getString("com_easy_download_pinrest_ad_type");
    }

    public void loadInterstitialAd(BaseActivity activity) {
        refreshAdType();

        // The choice is made per call, so a load can go to one network and a later show to the
        // other if the remote value changes in between.
        switch (adType) {
            case "START_AD":
                startAdManager.loadAd(activity);
                break;
            default:
                interstitialManager.loadAd(activity);
                break;
        }
    }

    public void showInterstitialAd(CompletionCallback callback, BaseActivity activity) {
        refreshAdType();

        switch (adType) {
            case "START_AD":
                startAdManager.showAd(callback, activity);
                break;
            default:
                interstitialManager.showAd(callback, activity);
                break;
        }
    }

}
