/*
 * Wires a DownloadedFragment to its layout. The constructor fills the recycler and both native-ad
 * view fields, then attaches debounced click listeners on nav_bar, nav_other and nav_how that call
 * the fragment's handlers. The three button views are kept so unbind can clear their listeners.
 * unbind also nulls the fragment's view fields and can run only once.
 */
package com.core.app.ui.downloaded;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.easy.download.pinrest.R;
import com.google.android.ads.nativetemplates.TemplateView;
import com.startad.android.ads.nativetemplates.StartAdNativeView;

public class DownloadedFragment_ViewBinding implements Unbinder {
  private DownloadedFragment target;

  private View navBarView;

  private View navOtherView;

  private View navHowView;

  public DownloadedFragment_ViewBinding(DownloadedFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing or has another view type, so the layout must provide
    // all six views.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.nativeAdView = Utils.findRequiredViewAsType(source, R.id.nativeAdView, "field 'nativeAdView'", TemplateView.class);
    target.startNativeAdView = Utils.findRequiredViewAsType(source, R.id.startNativeAdView, "field 'startNativeAdView'", StartAdNativeView.class);
    view = Utils.findRequiredView(source, R.id.nav_bar, "method 'onViewClicked'");
    navBarView = view;
    // Debounced, so rapid repeated taps run the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_other, "method 'onOpenPinterest'");
    navOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenPinterest();
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_how, "method 'onHowTo'");
    navHowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHowTo();
      }
    });
  }

  @Override
  public void unbind() {
    DownloadedFragment target = this.target;
    // A second unbind throws because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With these set to null, the null checks in onAdLoaded skip any ad result that arrives after
    // unbind.
    target.recyclerView = null;
    target.nativeAdView = null;
    target.startNativeAdView = null;

    navBarView.setOnClickListener(null);
    navBarView = null;
    navOtherView.setOnClickListener(null);
    navOtherView = null;
    navHowView.setOnClickListener(null);
    navHowView = null;
  }
}
