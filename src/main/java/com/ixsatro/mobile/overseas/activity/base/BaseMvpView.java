package com.ixsatro.mobile.overseas.activity.base;

/**
 * des  基类的View的父类 底下继承 刷新view 和 mvpView
 */

public interface BaseMvpView {

    /**
     * Base implementations ignore this call once their host is finishing.
     */
    void showEmpty();

    void showError(String error);

    void hide();

    void refreshData();
}
