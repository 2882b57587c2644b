package com.core.app.ads_mangager;

import com.google.android.gms.ads.nativead.NativeAd;
import com.startapp.sdk.ads.nativead.NativeAdDetails;

/**
 * Holds a native ad from either network with its placement id. Nothing here checks which ad, if
 * either, is set.
 */
public class NativeAdHolder {
    private String placementId;
    private NativeAd googleAd;
    private NativeAdDetails startAppAd;

    public NativeAdHolder(String placementId, NativeAd ad, NativeAdDetails details) {
        this.placementId = placementId;
        googleAd = ad;
        startAppAd = details;
    }

    public String getAdType() {
        return placementId;
    }

    public NativeAd getAdmobNativeAd() {
        return googleAd;
    }

    public NativeAdDetails getStartAdNativeAd() {
        return startAppAd;
    }
}
