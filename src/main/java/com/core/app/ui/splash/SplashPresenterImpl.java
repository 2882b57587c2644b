/*
 * Splash presenter that only passes its injected repository and disposable container to
 * BasePresenter and takes all its behavior from it.
 */
package com.core.app.ui.splash;

import javax.inject.Inject;

import com.core.app.base.BasePresenter;

import com.core.app.repository.Repository;

import io.reactivex.disposables.CompositeDisposable;

public class SplashPresenterImpl<V> extends BasePresenter<V> implements SplashPresenter<V> {

    @Inject
    public SplashPresenterImpl(Repository repository, CompositeDisposable compositeDisposable) {
        super(repository, compositeDisposable);
    }
}
