/*
 * Assigns the presenter straight into HomeFragment's package-private field, replacing any earlier
 * one.
 */
package com.core.app.ui.home;

public final class HomePresenterInjector {
    public static void injectPresenter(HomeFragment fragment
            , HomePresenterContract<HomeView> presenter) {
        fragment.presenter = presenter;
    }
}
