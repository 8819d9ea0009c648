/*
 * Keeps an IBloggerHomePagerView for another user's home page. loadData has an empty body, so it
 * sends nothing and touches no view.
 */
package com.ixsatro.mobile.overseas.phmodule.presenter;

import com.ixsatro.mobile.overseas.activity.base.BasePresenter;
import com.ixsatro.mobile.overseas.phmodule.view.activity.IBloggerHomePagerView;

/**
 * 他人主页  Presenter 部分
 */
public class OtherHomePagerPresenter extends BasePresenter<IBloggerHomePagerView> {
    public OtherHomePagerPresenter(IBloggerHomePagerView mvpView) {
        super(mvpView);
    }

    public void loadData() {

    }
}
