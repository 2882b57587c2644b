/*
 * Dagger module constructed for a screen with that screen's Activity; ActivityProviders calls its
 * provider method directly.
 */
package com.core.app.di.module;

import android.app.Activity;

import dagger.Module;
import dagger.Provides;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Screen-level objects; each presenter gets its own disposable container.
 */
@Module
public class ActivityModule {
    private final Activity activity;

    public ActivityModule(Activity activity) {
        this.activity = activity;
    }

    @Provides
    CompositeDisposable provideCompositeDisposable() {
        // A new instance on every call, so disposing one container never disposes another's
        // subscriptions.
        return new CompositeDisposable();
    }
}
