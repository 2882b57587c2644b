/*
 * Fills the fragment's view fields from the inflated layout and sends clicks back to its handler
 * methods. The constructor looks up each id in source, assigns the fields, and keeps every view
 * that got a listener so unbind can remove it later. ButterKnife.bind in BrowserFragment.bindViews
 * creates it, and the fragment keeps it through setUnbinder.
 */
package com.core.app.ui.browser;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.easy.download.pinrest.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Wires the fragment's fields and click handlers to the inflated layout. unbind() undoes all of it.
 */
public class BrowserFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private BrowserFragment target;

  /**
   * These four views are kept only so unbind can remove their click listeners; closeBtn and
   * nav_how have no field on the fragment.
   */
  private View ivBackClickView;

  private View downloadButtonClickView;

  private View closeBtnClickView;

  private View navHowClickView;

  public BrowserFragment_ViewBinding(final BrowserFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in its message, when the id is absent from
    // source or the view has another type.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    View view;
    // iv_back serves both a field and a click handler, so it is found once, cast for the field,
    // then given the listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackClickView = view;
    // ButterKnife's debouncing listener drops clicks that arrive before the main loop has run
    // again after the previous click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both iv_back and downloadButton reach the same onViewClicked(View), which tells them
        // apart by id.
        target.onViewClicked(p0);
      }
    });
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", BottomNavigationView.class);
    view = Utils.findRequiredView(source, R.id.downloadButton, "field 'downloadButton' and method 'onViewClicked'");
    target.downloadButton = Utils.castView(view, R.id.downloadButton, "field 'downloadButton'", FloatingActionButton.class);
    downloadButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.browserRoot = Utils.findRequiredViewAsType(source, R.id.browser_root, "field 'browserRoot'", CoordinatorLayout.class);
    target.bottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'bottomSheet'", RelativeLayout.class);
    target.videoList = Utils.findRequiredViewAsType(source, R.id.videoList, "field 'videoList'", RecyclerView.class);
    // Looked up in the fragment's own layout, so this is the in-layout sheet's closeBtn, not those
    // of dialogs inflated later; it calls the no-argument onViewClicked.
    view = Utils.findRequiredView(source, R.id.closeBtn, "method 'onViewClicked'");
    closeBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_how, "method 'onHowTo'");
    navHowClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHowTo();
      }
    });
  }

  @Override
  public void unbind() {
    BrowserFragment target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.ivMore = null;
    target.ivBack = null;
    target.viewLine = null;
    target.navigation = null;
    target.downloadButton = null;
    target.browserRoot = null;
    target.bottomSheet = null;
    target.videoList = null;

    // Removing the listeners stops these views from calling into the fragment after its fields are
    // cleared.
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    downloadButtonClickView.setOnClickListener(null);
    downloadButtonClickView = null;
    closeBtnClickView.setOnClickListener(null);
    closeBtnClickView = null;
    navHowClickView.setOnClickListener(null);
    navHowClickView = null;
  }
}
