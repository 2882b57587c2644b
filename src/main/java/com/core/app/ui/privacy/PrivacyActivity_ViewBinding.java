/*
 * Connects PrivacyActivity to its inflated views. The constructor looks up each required view by
 * id, casts it into the activity's fields and routes back-button clicks through a debouncing
 * listener to onViewClicked. unbind reverses all of this once.
 */
package com.core.app.ui.privacy;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.easy.download.pinrest.R;

public class PrivacyActivity_ViewBinding implements Unbinder {
  private PrivacyActivity target;

  /**
   * Kept so unbind can detach the click listener after the activity's fields have been cleared.
   */
  private View backButtonView;

  public PrivacyActivity_ViewBinding(final PrivacyActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.progressCircular = Utils.findRequiredViewAsType(source, com.just.agentweb.R.id.progress_circular, "field 'progressCircular'", ProgressBar.class);
    target.tvScreenTitle = Utils.findRequiredViewAsType(source, R.id.tvScreenTitle, "field 'tvScreenTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.backButton, "method 'onViewClicked'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PrivacyActivity target = this.target;
    // A second unbind call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.progressCircular = null;
    target.tvScreenTitle = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
