/*
 * Empty interface, implemented by Tracker and extended by Repository.
 */
package com.core.app.repository.tracker;

public interface TrackerSource {
}
