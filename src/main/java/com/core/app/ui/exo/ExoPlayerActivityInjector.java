/*
 * Assigns the given presenter to the activity's field with no checks, replacing any earlier value.
 */
package com.core.app.ui.exo;

/**
 * Sets the presenter field directly, so that field must stay non-private.
 */
public final class ExoPlayerActivityInjector {
    public static void injectPresenter(ExoPlayerActivity activity, ExoPlayerPresenter<Object> presenter) {
        activity.presenter = presenter;
    }
}
