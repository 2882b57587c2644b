// Stand-in for Play services' Task. The Firebase stand-ins finish their work before they return,
// so each Task they hand back is already complete.
package com.google.android.gms.tasks;

/**
 * Unlike Play services, no listeners can be added.
 */
public abstract class Task<TResult> {
    public abstract boolean isComplete();

    public abstract boolean isSuccessful();

    public abstract TResult getResult();
}
