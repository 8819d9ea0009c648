package com.ixsatro.mobile.overseas.newsdetailmodule.view;

import com.ixsatro.mobile.overseas.activity.base.BaseMvpView;

/**
 * View of the article detail page. T is the article entity the presenter loads (from the network
 * or the cache).
 */
public interface INewsInfoView<T> extends BaseMvpView {

    void removeVideoView();

    void showLoading();

    void hideLoading();

    /**
     * isShow: whether the empty view is shown; isEmpty: true for a network result, false for the
     * cache.
     */
    void showOrHideEmptyView(boolean isShow, boolean isEmpty);

    String getArticleId();

    void onLoadDataSuccess(T data);

    void onLoadDataFailure(String message);

    void onLoadCacheFailure(String message);

    void noNetWork();

    /**
     * The security check of a copied video link passed: the playable url and the original one.
     */
    void invaladataSuccess(String url, String resultCode);

    void invaluedataFailure();

    void showEditDialog(String hintText);
}
