// Stand-in for Google's native ad template view (nativetemplates): a plain view, usable from
// layouts, that takes a style (its background) and holds the ad it is given. Nothing is drawn for
// the ad.
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;

public class TemplateView extends FrameLayout {
    private NativeAd nativeAd;

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyles(NativeTemplateStyle styles) {
        if (styles.getMainBackgroundColor() != null) {
            setBackground(styles.getMainBackgroundColor());
        }
    }

    public void setNativeAd(NativeAd nativeAd) {
        // The ad is only stored; the library's view fills its child views from it.
        this.nativeAd = nativeAd;
    }
}
