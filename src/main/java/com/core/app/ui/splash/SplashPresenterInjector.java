/*
 * Assigns a presenter directly into SplashActivity's package-visible field.
 */
package com.core.app.ui.splash;

public final class SplashPresenterInjector {

    public static void injectPresenter(SplashActivity activity, SplashPresenter<Object> presenter) {
        activity.presenter = presenter;
    }
}
