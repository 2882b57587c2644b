/*
 * Progress indicator for the web library's page loads. The constructor builds a content-loading
 * progress bar with the app's indicator drawable and adds it at full width and 3 dp height. show
 * makes both this view and the bar visible, hide only asks the bar to hide, and progress updates
 * are ignored.
 */
package com.core.app.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.core.widget.ContentLoadingProgressBar;

import com.easy.download.pinrest.R;
import com.just.agentweb.AgentWebUtils;
import com.just.agentweb.BaseIndicatorView;

public class WebIndicatorView extends BaseIndicatorView {

    private ContentLoadingProgressBar progressBar = null;

    public WebIndicatorView(Context context) {
        this(context, null);
    }

    public WebIndicatorView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, -1);
    }

    public WebIndicatorView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        // The cast means this view must be created with an Activity context; any other context
        // throws ClassCastException.
        progressBar = new ContentLoadingProgressBar((Activity) context);
        // The getDrawable overload that takes a theme exists from Lollipop on, so older versions
        // use the plain one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.default_drawable_indicator, context.getTheme()));
        } else {
            progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.default_drawable_indicator));
        }

        addView(progressBar, offerLayoutParams());

    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
        progressBar.show();
    }

    @Override
    public void setProgress(int newProgress) {

    }

    @Override
    public void hide() {
        progressBar.hide();
    }

    @Override
    public FrameLayout.LayoutParams offerLayoutParams() {
        return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, AgentWebUtils
                .dp2px(getContext(), 3));
    }
}
