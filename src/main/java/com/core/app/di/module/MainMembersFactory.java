/*
 * Returns the supplied MainPresenterImpl as a MainPresenter typed on MainView, the same object
 * rather than a copy.
 */
package com.core.app.di.module;

import com.core.app.ui.main.MainPresenter;
import com.core.app.ui.main.MainPresenterImpl;
import com.core.app.ui.main.MainView;

/**
 * Hands back the presenter it is given, typed as the screen's presenter field.
 */
public final class MainMembersFactory {

    public static MainPresenter<MainView> create(ActivityModule module, MainPresenterImpl<MainView> presenter) {
        return presenter;
    }
}
