package com.core.app.ads_mangager;

import com.google.android.gms.ads.nativead.NativeAd;
import com.startapp.sdk.ads.nativead.NativeAdDetails;

/**
 * Holds a native ad from either network with its ad type. Nothing here checks which ad, if
 * either, is set.
 */
public class NativeAdHolder {
    private String adType;
    private NativeAd googleAd;
    private NativeAdDetails startAppAd;

    public NativeAdHolder(String adType, NativeAd ad, NativeAdDetails details) {
        this.adType = adType;
        googleAd = ad;
        startAppAd = details;
    }

    public String getAdType() {
        return adType;
    }

    public NativeAd getAdmobNativeAd() {
        return googleAd;
    }

    public NativeAdDetails getStartAdNativeAd() {
        return startAppAd;
    }
}
