package com.ixsatro.mobile.overseas.activity.base;

/**
 * Base of the MVP presenters: holds the view it reports to until the activity or fragment that
 * owns it is destroyed.
 */
public class BasePresenter<V> implements Presenter<V> {

    protected V mvpView;

    public BasePresenter(V view) {
        attachView(view);
    }

    @Override
    public void attachView(V view) {
        this.mvpView = view;
    }

    @Override
    public void detachView() {
        this.mvpView = null;
    }
}
