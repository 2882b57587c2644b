package com.core.app.callback;

/**
 * Receives one text message per call; no reply is returned.
 */
public interface MessageListener {
    void onPromotionClick(String message);
}
