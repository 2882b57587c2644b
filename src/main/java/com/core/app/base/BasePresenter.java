/*
 * Keeps the attached view, a Repository and a CompositeDisposable for subclasses. getView returns
 * null before attach and after detach.
 */
package com.core.app.base;

import com.core.app.repository.Repository;

import io.reactivex.disposables.CompositeDisposable;

public class BasePresenter<V> implements Presenter<V> {
    private final CompositeDisposable disposable;
    private final Repository repository;
    private V view;

    public BasePresenter(Repository repository, CompositeDisposable disposable) {
        this.disposable = disposable;
        this.repository = repository;
    }

    @Override
    public void detach() {
        // Once disposed, the composite disposes anything added later, so subscriptions cannot be
        // collected in it after detach.
        this.disposable.dispose();
        this.view = null;
    }

    @Override
    public void attach(V view) {
        this.view = view;
    }

    public CompositeDisposable getDisposable() {
        return this.disposable;
    }

    public Repository getRepository() {
        return this.repository;
    }

    public V getView() {
        return this.view;
    }
}
