/*
 * Callback carrying a single string result.
 */
package com.core.app.callback;

public interface ResultCallback {
    void onResult(String res);
}
