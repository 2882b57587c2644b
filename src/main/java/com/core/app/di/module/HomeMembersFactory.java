/*
 * Upcasts HomePresenter to HomePresenterContract for injection; the returned reference is the
 * argument itself, typed with HomeView as the view.
 */
package com.core.app.di.module;

import com.core.app.ui.home.HomePresenter;
import com.core.app.ui.home.HomePresenterContract;
import com.core.app.ui.home.HomeView;

/**
 * Hands back the presenter it is given, typed as the screen's presenter field.
 */
public final class HomeMembersFactory {

    public static HomePresenterContract<HomeView> create(ActivityModule module, HomePresenter<HomeView> presenter) {
        return presenter;
    }
}
