/*
 * Binding from SplashPresenterImpl to SplashPresenter with an Object view type; the caller's
 * instance is passed straight back.
 */
package com.core.app.di.module;

import com.core.app.ui.splash.SplashPresenter;
import com.core.app.ui.splash.SplashPresenterImpl;

/**
 * Hands back the presenter it is given, typed as the screen's presenter field.
 */
public final class SplashMembersFactory {

    public static SplashPresenter<Object> create(ActivityModule module, SplashPresenterImpl<Object> presenter) {
        return presenter;
    }
}
