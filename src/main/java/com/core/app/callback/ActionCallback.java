/*
 * Single no-argument callback for an action.
 */
package com.core.app.callback;

public interface ActionCallback {
    void onAction();
}
