// Stand-in for the StartApp SDK's StartAppSDK settings. The stand-in serves no ads, test or real.
package com.startapp.sdk.adsbase;

public class StartAppSDK {
    private static boolean testAdsEnabled;

    public static void setTestAdsEnabled(boolean enabled) {
        testAdsEnabled = enabled;
    }
}
