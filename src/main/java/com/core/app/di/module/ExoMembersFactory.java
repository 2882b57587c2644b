/*
 * Static binding from ExoPlayerPresenterImpl to the ExoPlayerPresenter interface; the same
 * instance comes back, so its state is shared.
 */
package com.core.app.di.module;

import com.core.app.ui.exo.ExoPlayerPresenter;
import com.core.app.ui.exo.ExoPlayerPresenterImpl;

/**
 * Hands back the presenter it is given, typed as the screen's presenter field.
 */
public final class ExoMembersFactory {

    public static ExoPlayerPresenter<Object> create(ActivityModule module, ExoPlayerPresenterImpl<Object> presenter) {
        return presenter;
    }
}
