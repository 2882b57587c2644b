/*
 * Static hook that returns a new CompositeDisposable by calling the given ActivityModule's
 * provider method.
 */
package com.core.app.di.module;

import io.reactivex.disposables.CompositeDisposable;

public final class ActivityProviders {

    public static CompositeDisposable create(ActivityModule module) {
        return module.provideCompositeDisposable();
    }
}
