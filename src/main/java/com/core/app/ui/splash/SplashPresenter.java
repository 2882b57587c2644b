/*
 * Splash-screen presenter contract that adds nothing to the generic Presenter.
 */
package com.core.app.ui.splash;

import com.core.app.base.Presenter;

public interface SplashPresenter<V> extends Presenter<V> {
}
