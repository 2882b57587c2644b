// Stand-in for Fetch (com.tonyodev.fetch2core.Func): a result callback, called on the main thread.
package com.tonyodev.fetch2core;

public interface Func<R> {
    void call(R result);
}
