// Stand-in for the StartApp SDK's Ad: the base of its ads. There is no ad service here, so every
// load fails with "No ad available".
package com.startapp.sdk.adsbase;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

public abstract class Ad {
    private String errorMessage;

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Tells the listener on the main thread, as the SDK does, that no ad came.
     */
    protected void failToLoad(AdEventListener listener) {
        errorMessage = "No ad available";
        Log.w("StartAppSDK", getClass().getSimpleName() + ": " + errorMessage);
        new Handler(Looper.getMainLooper()).post(() -> listener.onFailedToReceiveAd(this));
    }
}
