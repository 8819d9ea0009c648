/*
 * Minimal presenter contract with one method that starts the presenter's work.
 */
package com.ixsatro.mobile.overseas.presenter;

public interface BasePresenter {
    void start();
}
