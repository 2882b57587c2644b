/*
 * Connects DIProgressFragment to its layout. The constructor looks up four required views by id
 * and three click targets, whose debounced listeners call onViewClicked, onOpenPinterest and
 * onHowTo. unbind reverses this once: it nulls the fragment's view fields and detaches each
 * listener, so the views no longer reference the fragment.
 */
package com.core.app.ui.inprogress;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.easy.download.pinrest.R;
import com.google.android.ads.nativetemplates.TemplateView;
import com.startad.android.ads.nativetemplates.StartAdNativeView;

public class DIProgressFragment_ViewBinding implements Unbinder {
  private DIProgressFragment target;

  /**
   * The click views are kept so unbind can remove their listeners.
   */
  private View viewNavBar;

  private View viewNavOther;

  private View viewNavHow;

  public DIProgressFragment_ViewBinding(final DIProgressFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is of another type. The quoted text
    // names the member in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.networkSwitch = Utils.findRequiredViewAsType(source, R.id.networkSwitch, "field 'networkSwitch'", SwitchCompat.class);
    target.nativeAdView = Utils.findRequiredViewAsType(source, R.id.nativeAdView, "field 'nativeAdView'", TemplateView.class);
    target.startNativeAdView = Utils.findRequiredViewAsType(source, R.id.startNativeAdView, "field 'startNativeAdView'", StartAdNativeView.class);
    // view is reused for each click target. Its value is saved to the matching field before the
    // next lookup replaces it.
    view = Utils.findRequiredView(source, R.id.nav_bar, "method 'onViewClicked'");
    viewNavBar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_other, "method 'onOpenPinterest'");
    viewNavOther = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOpenPinterest();
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_how, "method 'onHowTo'");
    viewNavHow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHowTo();
      }
    });
  }

  @Override
  public void unbind() {
    DIProgressFragment target = this.target;
    // Calling unbind twice throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.networkSwitch = null;
    target.nativeAdView = null;
    target.startNativeAdView = null;

    // Removing listeners lets the views be released without holding the fragment.
    viewNavBar.setOnClickListener(null);
    viewNavBar = null;
    viewNavOther.setOnClickListener(null);
    viewNavOther = null;
    viewNavHow.setOnClickListener(null);
    viewNavHow = null;
  }
}
