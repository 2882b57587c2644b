package com.core.app.ui.exo;

import com.core.app.base.Presenter;

/**
 * Adds nothing to Presenter; it gives the player screen its own injectable type.
 */
public interface ExoPlayerPresenter<V> extends Presenter<V> {
}
