/*
 * Connects HowToDownloadActivity's three view fields and its back-button click to a layout, and
 * undoes that wiring once. The constructor looks up each view by id and throws if one is missing.
 * unbind clears the fields and the listener.
 */
package com.core.app.ui.howto;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.easy.download.pinrest.R;
import com.santalu.aspectratioimageview.AspectRatioImageView;

public class HowToDownloadActivity_ViewBinding implements Unbinder {
  private HowToDownloadActivity target;

  /**
   * Kept so unbind can detach the listener it set.
   */
  private View viewBackButton;

  public HowToDownloadActivity_ViewBinding(final HowToDownloadActivity target, View source) {
    this.target = target;

    View view;
    target.tvScreenTitle = Utils.findRequiredViewAsType(source, R.id.tvScreenTitle, "field 'tvScreenTitle'", TextView.class);
    target.guide03 = Utils.findRequiredViewAsType(source, R.id.guide_03, "field 'guide03'", AspectRatioImageView.class);
    target.guide04 = Utils.findRequiredViewAsType(source, R.id.guide_04, "field 'guide04'", AspectRatioImageView.class);
    view = Utils.findRequiredView(source, R.id.backButton, "method 'onViewClicked'");
    viewBackButton = view;
    // The debouncing listener ignores taps that arrive in quick succession, so a double tap does
    // not call finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    HowToDownloadActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvScreenTitle = null;
    target.guide03 = null;
    target.guide04 = null;

    viewBackButton.setOnClickListener(null);
    viewBackButton = null;
  }
}
