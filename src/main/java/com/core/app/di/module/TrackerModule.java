/*
 * Binds TrackerSource to Tracker: each get takes a Tracker from its provider and hands it back
 * unchanged.
 */
package com.core.app.di.module;

import com.core.app.repository.tracker.Tracker;
import com.core.app.repository.tracker.TrackerSource;

import javax.inject.Provider;

public final class TrackerModule {

    public static Provider<TrackerSource> provideTracker(AppModule module, Provider<Tracker> tracker) {
        return () -> module.provideTracker(tracker.get());
    }
}
