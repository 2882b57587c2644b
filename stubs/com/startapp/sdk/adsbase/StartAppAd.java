// Stand-in for the StartApp SDK's StartAppAd (interstitial): loads fail, nothing shows.
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

public class StartAppAd extends Ad {
    public StartAppAd(Context context) {
    }

    /**
     * The stand-in has no splash ad to turn off.
     */
    public static void disableSplash() {
    }

    public void loadAd(AdEventListener listener) {
        failToLoad(listener);
    }

    /**
     * Always returns false and posts adNotDisplayed, whereas the SDK shows a loaded ad and returns
     * true.
     */
    public boolean showAd(AdDisplayListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.adNotDisplayed(this));
        return false;
    }
}
