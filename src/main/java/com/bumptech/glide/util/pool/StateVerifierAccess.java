/*
 * Holds no state and cannot be instantiated; setRecycled passes the verifier exactly the flag it
 * was given.
 */
package com.bumptech.glide.util.pool;

/**
 * Lets com.bumptech.glide.pool.FactoryPools reach Glide's package-private StateVerifier.setRecycled.
 */
public final class StateVerifierAccess {

    private StateVerifierAccess() {
    }

    public static void setRecycled(StateVerifier verifier, boolean isRecycled) {
        verifier.setRecycled(isRecycled);
    }
}
