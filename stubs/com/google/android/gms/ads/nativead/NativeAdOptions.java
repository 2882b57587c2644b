// Stand-in for the Google Mobile Ads SDK's NativeAdOptions: default options only.
package com.google.android.gms.ads.nativead;

public class NativeAdOptions {
    private NativeAdOptions() {
    }

    public static class Builder {
        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
