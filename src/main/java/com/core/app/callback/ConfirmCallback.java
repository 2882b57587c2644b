/*
 * Two-way callback for a confirm dialog's accept or reject.
 */
package com.core.app.callback;

public interface ConfirmCallback {
    void onConfirm();

    void onCancel();
}
