package com.core.app.ui.browser;

public final class BrowserFragmentBinder {

  public static void bindPresenter(BrowserFragment mFragment, BrowserPresenter<BrowserView> presenter) {
    mFragment.presenter = presenter;
  }
}
