package com.core.app.ui.browser;

public final class BrowserFragmentBinder {

  public static void injectPresenter(BrowserFragment mFragment, BrowserPresenter<BrowserView> presenter) {
    mFragment.presenter = presenter;
  }
}
