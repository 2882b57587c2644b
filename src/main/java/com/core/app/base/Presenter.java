/*
 * Lifecycle contract: attach binds a view, detach releases it.
 */
package com.core.app.base;

public interface Presenter<V> {
    void detach();

    void attach(V v);
}
