/*
 * Defines what the blogger home page presenter can call on its view. It covers loading indicators
 * for the page and for the work list, work-list results and failures tagged with a
 * BloggerHomePagerActivity.State, empty views with a URL, the blogger's own info, and no-network
 * or error states.
 */
package com.ixsatro.mobile.overseas.phmodule.view.activity;

import com.ixsatro.mobile.common.entity.HomePagerInfoEntity;
import com.ixsatro.mobile.overseas.activity.base.BaseMvpView;
import com.ixsatro.mobile.overseas.phmodule.view.module.bean.HomePagerEntity;

public interface IBloggerHomePagerView<T> extends BaseMvpView {

    void showLoading();

    void hideLoading();

    void loadWorkDataSuccess(HomePagerEntity data, BloggerHomePagerActivity.State state);

    void showEmptyView(BloggerHomePagerActivity.State state, String url);

    void hideEmptyView();

    void loadWorkDataFailure(String message, BloggerHomePagerActivity.State state);

    void onLoadBlogerFailure();

    void onLoadBlogerSuccess(HomePagerInfoEntity.RetDataBean retDataBean);

    void onNoNetWork(String message);

    void showNetState();

    void showErrorState();

    void showLoadingWork();

    void hideLoadingWork();
}
