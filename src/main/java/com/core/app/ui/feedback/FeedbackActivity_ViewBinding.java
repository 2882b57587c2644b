/*
 * Looks up each view by id in the source tree, casts it into the matching FeedbackActivity field,
 * and attaches debounced click listeners that forward to onViewClicked. The two clickable views
 * are also kept here so unbind can detach their listeners. unbind may run once per binding, and a
 * second call throws.
 */
package com.core.app.ui.feedback;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.easy.download.pinrest.R;

/**
 * Fills FeedbackActivity's bound fields and click handlers from the views under source; unbind()
 * reverses this.
 */
public class FeedbackActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind clears it, which is how a repeated unbind is
     * detected.
     */
    private FeedbackActivity target;

    public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
        this.target = target;

        // Each required lookup throws when the id is absent or the view has a different type,
        // using the quoted text to name the field in the message.
        target.tvScreenTitle = Utils.findRequiredViewAsType(source, R.id.tvScreenTitle, "field 'tvScreenTitle'", TextView.class);
        target.browserVideoCb = Utils.findRequiredViewAsType(source, R.id.browserVideoCb, "field 'browserVideoCb'", CheckBox.class);
        target.browserPhotoCb = Utils.findRequiredViewAsType(source, R.id.browserPhotoCb, "field 'browserPhotoCb'", CheckBox.class);
        target.noDownloadResourceVideoCb = Utils.findRequiredViewAsType(source, R.id.noDownloadResourceVideoCb, "field 'noDownloadResourceVideoCb'", CheckBox.class);
        target.tooManyAdsCB = Utils.findRequiredViewAsType(source, R.id.tooManyAdsCB, "field 'tooManyAdsCB'", CheckBox.class);
        target.otherCB = Utils.findRequiredViewAsType(source, R.id.otherCB, "field 'otherCB'", CheckBox.class);
        target.otherFeedBackIp = Utils.findRequiredViewAsType(source, R.id.otherFeedBackIp, "field 'otherFeedBackIp'", EditText.class);
        View view;
        // btnSubmit is both a field and a click target, so it is found once, then cast for the
        // field and kept for the listener.
        view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onViewClicked'");
        target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
        btnSubmitView = view;
        // DebouncingOnClickListener filters out rapid repeat clicks, so a quick double tap on
        // submit does not reach onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The back button has no field in the activity, only the click handler, so it is looked up
        // without a cast.
        view = Utils.findRequiredView(source, R.id.backButton, "method 'onViewClicked'");
        backButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        FeedbackActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.") ;
        this.target = null;

        target.tvScreenTitle = null;
        target.browserVideoCb = null;
        target.browserPhotoCb = null;
        target.noDownloadResourceVideoCb = null;
        target.tooManyAdsCB = null;
        target.otherCB = null;
        target.otherFeedBackIp = null;
        target.btnSubmit = null;

        // Removing the listeners drops the anonymous classes that capture the activity.
        btnSubmitView.setOnClickListener(null);
        btnSubmitView = null;
        backButtonView.setOnClickListener(null);
        backButtonView = null;
    }

    private View btnSubmitView;
    private View backButtonView;
}
