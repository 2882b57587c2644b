/*
 * Provider that resolves the context on each get() and returns a new Tracker; sharing one instance
 * relies on the DoubleCheck wrap in AppComponentImpl.
 */
package com.core.app.repository.tracker;

import android.content.Context;

import javax.inject.Provider;

public final class TrackerFactory implements Provider<Tracker> {
    private final Provider<Context> contextProvider;

    public TrackerFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static TrackerFactory create(Provider<Context> contextProvider) {
        return new TrackerFactory(contextProvider);
    }

    /**
     * Builds a Tracker from a ready context; get() also goes through here.
     */
    public static Tracker newInstance(Context context) {
        return new Tracker(context);
    }

    @Override
    public Tracker get() {
        return newInstance(contextProvider.get());
    }
}
