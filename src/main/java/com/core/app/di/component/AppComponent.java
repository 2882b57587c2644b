/*
 * Application-level graph: injects the application and exposes the shared Repository.
 */
package com.core.app.di.component;

import com.core.app.ApplicationImpl;
import com.core.app.repository.Repository;

public interface AppComponent {

    void inject(ApplicationImpl app);

    Repository getRepository();
}
