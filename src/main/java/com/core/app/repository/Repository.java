/*
 * Single type combining the login store, network API and tracker interfaces.
 */
package com.core.app.repository;

import com.core.app.data.network.ApiHelper;
import com.core.app.repository.prefs.LoginStore;
import com.core.app.repository.tracker.TrackerSource;

public interface Repository extends LoginStore, ApiHelper, TrackerSource {

}
