// Stand-in for the StartApp native ad template view: a plain view, usable from layouts, that takes
// a style (its background) and holds the ad it is given. Nothing is drawn for the ad.
package com.startad.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.startapp.sdk.ads.nativead.NativeAdDetails;

public class StartAdNativeView extends FrameLayout {
    private NativeAdDetails nativeAd;

    public StartAdNativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyles(StartAdTemplateStyle styles) {
        if (styles.getBackgroundColor() != null) {
            setBackground(styles.getBackgroundColor());
        }
    }

    public void setNativeAd(NativeAdDetails nativeAd) {
        this.nativeAd = nativeAd;
    }
}
