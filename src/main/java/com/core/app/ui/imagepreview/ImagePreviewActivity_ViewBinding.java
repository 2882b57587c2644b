/*
 * Connects ImagePreviewActivity's title and image fields and its back-button click to a layout.
 * The constructor throws if a required id is absent. unbind reverses the wiring exactly once.
 */
package com.core.app.ui.imagepreview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.easy.download.pinrest.R;
import com.santalu.aspectratioimageview.AspectRatioImageView;

public class ImagePreviewActivity_ViewBinding implements Unbinder {
  private ImagePreviewActivity target;

  private View viewBackButton;

  public ImagePreviewActivity_ViewBinding(final ImagePreviewActivity target, View source) {
    this.target = target;

    View view;
    target.tvScreenTitle = Utils.findRequiredViewAsType(source, R.id.tvScreenTitle, "field 'tvScreenTitle'", TextView.class);
    target.imagePreview = Utils.findRequiredViewAsType(source, R.id.imagePreview, "field 'imagePreview'", AspectRatioImageView.class);
    view = Utils.findRequiredView(source, R.id.backButton, "method 'onViewClicked'");
    viewBackButton = view;
    // A debounced click runs onViewClicked once for taps in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ImagePreviewActivity target = this.target;
    // Calling unbind twice throws rather than silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvScreenTitle = null;
    target.imagePreview = null;

    // Removing the listener lets the button drop its reference to the activity.
    viewBackButton.setOnClickListener(null);
    viewBackButton = null;
  }
}
