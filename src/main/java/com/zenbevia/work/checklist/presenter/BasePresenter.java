package com.zenbevia.work.checklist.presenter;

/**
 * Presenter bound to one view. attachView must run before requests, detachView drops the view.
 */
public interface BasePresenter<V> {
    void attachView(V view);

    void detachView();
}
