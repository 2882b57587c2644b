package com.core.app.callback;

/**
 * Four int notifications; onProgressChanged receives a resource id, not a percentage.
 */
public interface IntCallback {
    void onProgressChanged(int resId);

    void onAdCountChanged(int count);

    void onPositionChanged(int position);

    void onIndexChanged(int index);
}
