package com.core.app.callback;

/**
 * Four row actions of the In progress list, each receiving the Fetch download id.
 */
public interface IntCallback {
    void pause(int id);

    void resume(int id);

    void retry(int id);

    void remove(int id);
}
