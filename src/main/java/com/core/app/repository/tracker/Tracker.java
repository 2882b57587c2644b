/*
 * TrackerSource implementation whose constructor takes a context and keeps nothing.
 */
package com.core.app.repository.tracker;

import android.content.Context;

public class Tracker implements TrackerSource {

    public Tracker(Context context) {

    }
}
