/*
 * Assigns a presenter straight into a BrowserFragment's presenter field.
 */
package com.core.app.ui.browser;

public final class BrowserFragmentBinder {

  public static void injectPresenter(BrowserFragment fragment, BrowserPresenter<BrowserView> presenter) {
    fragment.presenter = presenter;
  }
}
