/*
 * Connects a DialogRateMe to its inflated layout. The constructor finds the checkbox and both
 * buttons in source, then attaches debounced click listeners that forward the clicked view to
 * onViewClicked. unbind reverses this once, clearing the field and both listeners.
 */
package com.core.app.ui.custom;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.easy.download.pinrest.R;

public class DialogRateMe_ViewBinding implements Unbinder {
  private DialogRateMe target;

  private View cmdNoView;

  private View cmdYesView;

  public DialogRateMe_ViewBinding(DialogRateMe target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw if an id is absent or has another view
    // type, so the layout must contain all three views.
    target.dontAgain = Utils.findRequiredViewAsType(source, R.id.dont_again, "field 'dontAgain'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.cmd_no, "method 'onViewClicked'");
    cmdNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cmd_yes, "method 'onViewClicked'");
    cmdYesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DialogRateMe target = this.target;
    // A second unbind fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dontAgain = null;

    cmdNoView.setOnClickListener(null);
    cmdNoView = null;
    cmdYesView.setOnClickListener(null);
    cmdYesView = null;
  }
}
