/*
 * Presenter for the downloaded screen with no behavior of its own; repository and disposable
 * handling come entirely from BasePresenter.
 */
package com.core.app.ui.downloaded;

import com.core.app.base.BasePresenter;
import com.core.app.repository.Repository;

import io.reactivex.disposables.CompositeDisposable;

public class DownloadPresenterImpl<V extends Object> extends BasePresenter<V> implements DownloadPresenter<V> {

    public DownloadPresenterImpl(Repository repository, CompositeDisposable compositeDisposable) {
        super(repository, compositeDisposable);
    }
}
