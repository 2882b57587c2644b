/*
 * Callback signalling that some work has completed.
 */
package com.core.app.callback;

public interface CompletionCallback {
    void onComplete();
}
