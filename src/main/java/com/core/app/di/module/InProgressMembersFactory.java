/*
 * Exposes the given DIProgressPresenterImpl as DIProgressPresenter for injection; nothing is
 * wrapped, so both references point to one presenter.
 */
package com.core.app.di.module;

import com.core.app.ui.inprogress.DIProgressPresenter;
import com.core.app.ui.inprogress.DIProgressPresenterImpl;

/**
 * Hands back the presenter it is given, typed as the screen's presenter field.
 */
public final class InProgressMembersFactory {

    public static DIProgressPresenter<Object> create(ActivityModule module, DIProgressPresenterImpl<Object> presenter) {
        return presenter;
    }
}
