package com.core.app.callback;

/**
 * Receives the package name of each tapped promotion.
 */
public interface MessageListener {
    void onPromotionClick(String packageName);
}
