/*
 * Presenter for the in-progress screen. It passes the repository and the disposable container to
 * BasePresenter and leaves attachView empty, so attaching the fragment adds no behaviour here.
 */
package com.core.app.ui.inprogress;

import com.core.app.base.BaseNativeAdFragment;
import com.core.app.base.BasePresenter;
import com.core.app.repository.Repository;

import io.reactivex.disposables.CompositeDisposable;

public class DIProgressPresenterImpl<V extends Object> extends BasePresenter<V> implements DIProgressPresenter<V> {

    public DIProgressPresenterImpl(Repository repository, CompositeDisposable compositeDisposable) {
        super(repository, compositeDisposable);
    }

    @Override
    public void attachView(BaseNativeAdFragment view) {
    }
}
