/*
 * Wraps an androidx Pools.Pool so that acquire never comes back empty-handed: when the inner pool
 * has nothing, a Factory builds a fresh object, and release runs a Resetter on the object before
 * handing it back to the inner pool. For objects that implement Poolable, acquire marks their
 * StateVerifier as not recycled and release marks it as recycled, through StateVerifierAccess.
 * createPool pairs a SimplePool with a resetter that does nothing, while createListPool pairs one
 * with a resetter that clears each list.
 */
package com.bumptech.glide.pool;

import android.util.Log;

import androidx.core.util.Pools;

import com.bumptech.glide.util.pool.StateVerifier;
import com.bumptech.glide.util.pool.StateVerifierAccess;

import java.util.ArrayList;
import java.util.List;

public final class FactoryPools {
    /**
     * A single shared resetter that ignores its argument, so one instance can serve every element
     * type.
     */
    private static final Resetter<Object> NO_OP_RESETTER = new Resetter<Object>() {
        @Override
        public void reset(Object object) {
        }
    };

    private static <T extends Poolable> Pools.Pool<T> withNoOpResetter(Pools.Pool<T> wrapped,
                                                                       Factory<T> factory) {
        return wrapPool(wrapped, factory, FactoryPools.<T>noOpResetter());
    }

    private static <T> Pools.Pool<T> wrapPool(Pools.Pool<T> pool, Factory<T> factory,
                                              Resetter<T> resetter) {
        return new ResetPool<>(pool, factory, resetter);
    }

    /**
     * The unchecked cast is harmless because reset never reads or writes the object it is given.
     */
    @SuppressWarnings("unchecked")
    private static <T> Resetter<T> noOpResetter() {
        return (Resetter<T>) NO_OP_RESETTER;
    }

    public static <T extends Poolable> Pools.Pool<T> createPool(int size,
                                                                Factory<T> factory) {
        return withNoOpResetter(new Pools.SimplePool<T>(size), factory);
    }

    public static <T> Pools.Pool<List<T>> createDefaultListPool() {
        // The default list pool keeps at most 20 idle lists.
        return createListPool(20);
    }

    public static <T> Pools.Pool<List<T>> createListPool(int size) {
        return wrapPool(
                new Pools.SimplePool<List<T>>(size),
                new Factory<List<T>>() {
                    @Override
                    public List<T> create() {
                        return new ArrayList<T>();
                    }
                },
                new Resetter<List<T>>() {
                    @Override
                    public void reset(List<T> list) {
                        // The list is cleared on release, so a list taken from the pool always
                        // starts empty.
                        list.clear();
                    }
                });
    }

    public interface Poolable {
        StateVerifier getStateHolder();
    }

    public interface Resetter<T> {
        void reset(T object);
    }

    public interface Factory<T> {
        T create();
    }

    private static final class ResetPool<T> implements Pools.Pool<T> {
        private final Pools.Pool<T> pool;
        private final Factory<T> factory;
        private final Resetter<T> resetter;

        ResetPool(Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            T result = pool.acquire();
            // SimplePool.acquire returns null when the pool is empty, so the factory fills the gap
            // and callers never have to check for null themselves.
            if (result == null) {

                result = factory.create();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            // An object handed out is marked live again, so its StateVerifier tracks it as in use
            // until the next release.
            if (result instanceof Poolable) {
                StateVerifierAccess.setRecycled(((Poolable) result).getStateHolder(), false /*isRecycled*/);
            }
            return result;
        }

        @Override
        public boolean release(T instance) {
            if (instance instanceof Poolable) {
                // The object is marked recycled before it is reset and stored, so any later use
                // through a stale reference can be caught by its verifier.
                StateVerifierAccess.setRecycled(((Poolable) instance).getStateHolder(), true /*isRecycled*/);
            }
            // Reset runs even when the inner pool is full and release returns false, which means a
            // dropped object is still cleared.
            resetter.reset(instance);
            return pool.release(instance);
        }
    }
}
