/*
 * Messages are passed as int ids, and the loading pair shows or hides the dialog independently of
 * them.
 */
package com.core.app.base;

/**
 * Messages and the loading dialog that a screen shows; a fragment passes them on to its hosting activity.
 */
public interface BaseView {
    void showError(int messageId);

    void showMessage(int messageId);

    void hideLoading();

    void showLoading();
}
