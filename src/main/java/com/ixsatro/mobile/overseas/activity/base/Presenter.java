/*
 * Contract for presenters: attachView binds a view, detachView releases it.
 */
package com.ixsatro.mobile.overseas.activity.base;

public interface Presenter<V> {

    void attachView(V view);
    void detachView();
}
