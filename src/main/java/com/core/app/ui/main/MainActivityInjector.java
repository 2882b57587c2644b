/*
 * Assigns a given presenter straight into MainActivity's package-visible field.
 */
package com.core.app.ui.main;

public final class MainActivityInjector {
  public static void injectPresenter(MainActivity target,
      MainPresenter<MainView> presenter) {
    target.presenter = presenter;
  }
}
