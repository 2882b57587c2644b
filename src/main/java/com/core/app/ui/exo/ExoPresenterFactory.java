package com.core.app.ui.exo;

import com.core.app.base.BasePresenter;
import com.core.app.repository.Repository;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Player screen presenter with no behaviour beyond BasePresenter.
 */
public class ExoPresenterFactory<V> extends BasePresenter<V> implements ExoMembers<V> {

    public ExoPresenterFactory(Repository repository, CompositeDisposable compositeDisposable) {
        super(repository, compositeDisposable);
    }
}
