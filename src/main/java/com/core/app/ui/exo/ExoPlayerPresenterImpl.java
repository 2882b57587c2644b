/*
 * Player presenter that only forwards its Repository and CompositeDisposable to BasePresenter and
 * adds no behaviour of its own.
 */
package com.core.app.ui.exo;

import com.core.app.base.BasePresenter;
import com.core.app.repository.Repository;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Player screen presenter with no behaviour beyond BasePresenter.
 */
public class ExoPlayerPresenterImpl<V> extends BasePresenter<V> implements ExoPlayerPresenter<V> {

    public ExoPlayerPresenterImpl(Repository repository, CompositeDisposable compositeDisposable) {
        super(repository, compositeDisposable);
    }
}
