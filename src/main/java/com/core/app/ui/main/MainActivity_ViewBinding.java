/*
 * Connects MainActivity to its views with ButterKnife. The constructor fills the pager, bar and
 * drawer fields, and routes clicks on five drawer items to onViewClicked. unbind undoes all of it
 * exactly once.
 */
package com.core.app.ui.main;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.easy.download.pinrest.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View howToDownloadView;

  private View feedBackView;

  private View shareAppView;

  private View rateUsView;

  private View policyView;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or has the wrong type, naming
    // the field in its message.
    target.mViewPaper2 = Utils.findRequiredViewAsType(source, R.id.viewPaper2, "field 'mViewPaper2'", ViewPager2.class);
    target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", BottomNavigationView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    view = Utils.findRequiredView(source, R.id.navHowToDownload, "method 'onViewClicked'");
    howToDownloadView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so each item forwards at most one click
    // in quick succession to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.navShareApp, "method 'onViewClicked'");
    shareAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.navRateUs, "method 'onViewClicked'");
    rateUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.navFeedBack, "method 'onViewClicked'");
    feedBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.navPolicy, "method 'onViewClicked'");
    policyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPaper2 = null;
    target.navigation = null;
    target.drawerLayout = null;

    // Each listener is removed before the view reference is dropped, so the views no longer hold
    // callbacks into the activity.
    howToDownloadView.setOnClickListener(null);
    howToDownloadView = null;
    shareAppView.setOnClickListener(null);
    shareAppView = null;
    rateUsView.setOnClickListener(null);
    rateUsView = null;
    feedBackView.setOnClickListener(null);
    feedBackView = null;
    policyView.setOnClickListener(null);
    policyView = null;
  }
}
