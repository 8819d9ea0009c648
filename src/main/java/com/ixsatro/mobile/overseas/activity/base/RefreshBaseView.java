/*
 * Adds paging callbacks: ending a refresh or load-more, and reaching the last page.
 */
package com.ixsatro.mobile.overseas.activity.base;

/**
 * des  专门处理上拉和下拉刷新的view
 */
public interface RefreshBaseView extends BaseMvpView {

    /**
     * 数据加载完
     */
    void loadMoreComplete(boolean isRefresh);


    void loadMoreEnd(boolean isRefresh);
}
