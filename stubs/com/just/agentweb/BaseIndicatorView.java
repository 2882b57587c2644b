// Stands in for AgentWeb's com.just.agentweb.BaseIndicatorView (not served by any registry).
package com.just.agentweb;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The page-load indicator that AgentWeb lays over the top of the web view: shown when a page
 * starts, told the progress, hidden when the page finishes.
 */
public abstract class BaseIndicatorView extends FrameLayout {

    public BaseIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void show();

    public abstract void hide();

    public abstract void setProgress(int newProgress);

    /** The layout params the indicator is added with. */
    public abstract FrameLayout.LayoutParams offerLayoutParams();
}
