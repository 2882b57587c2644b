/*
 * Declares the injection entry points for the app's screens: each activity or fragment passes
 * itself to its inject overload, which fills in its presenter.
 */
package com.core.app.di.component;

import com.core.app.ui.browser.BrowserFragment;
import com.core.app.ui.downloaded.DownloadedFragment;
import com.core.app.ui.exo.ExoPlayerActivity;
import com.core.app.ui.home.HomeFragment;
import com.core.app.ui.inprogress.DIProgressFragment;
import com.core.app.ui.main.MainActivity;
import com.core.app.ui.splash.SplashActivity;

/**
 * Компонент поставщика активити.
 */
public interface ActivityComponent {

    /**
     * Overloads are chosen by the argument's static type, so callers must pass the concrete screen
     * class.
     */
    void inject(SplashActivity activity);
    void inject(HomeFragment fragment);
    void inject(BrowserFragment fragment);
    void inject(MainActivity activity);
    void inject(ExoPlayerActivity activity);
    void inject(DownloadedFragment fragment);
    void inject(DIProgressFragment fragment);
}
