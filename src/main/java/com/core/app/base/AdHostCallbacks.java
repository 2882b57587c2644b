package com.core.app.base;

/**
 * Ad and progress events that a fragment passes on to its hosting activity.
 */
public interface AdHostCallbacks {
    void onProgressChanged(int i);

    void onAdCountChanged(int i);

    void onAdReady();

    void onAdClosed();
}
