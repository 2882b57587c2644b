// Stand-in for the StartApp SDK's NativeAdDetails (one loaded native ad). The stand-in loads none.
package com.startapp.sdk.ads.nativead;

public class NativeAdDetails {
}
