/*
 * Dagger-style binding that returns the injected BrowserPresenterImpl itself as BrowserPresenter,
 * so every holder of the result shares that one object.
 */
package com.core.app.di.module;

import com.core.app.ui.browser.BrowserPresenter;
import com.core.app.ui.browser.BrowserPresenterImpl;
import com.core.app.ui.browser.BrowserView;

/**
 * Hands back the presenter it is given, typed as the screen's presenter field.
 */
public final class BrowserMembersFactory {

    public static BrowserPresenter<BrowserView> create(ActivityModule module, BrowserPresenterImpl<BrowserView> presenter) {
        return presenter;
    }
}
