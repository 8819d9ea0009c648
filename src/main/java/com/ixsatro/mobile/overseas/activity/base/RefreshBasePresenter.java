/*
 * Paging presenter for list screens. refreshData and loadMoreData set the mode and call loadData,
 * which a subclass overrides to fetch page pageIndex. The subclass then passes the result to
 * setDataList, showEmpty or showError. setDataList merges the page into dataList, moves pageIndex
 * on, decides canLoadMore, and tells the view which refresh or load-more state to end and whether
 * the list is empty.
 */
package com.ixsatro.mobile.overseas.activity.base;

import java.util.ArrayList;
import java.util.List;

/**
 * des   整个项目专门用来处理上拉和下啦的 Presenter
 */

public class RefreshBasePresenter<V extends RefreshBaseView, T> extends BasePresenter<V> {

    //下一次分页
    protected int pageIndex = 1;
    //是否下拉刷新
    protected boolean isRefresh = false;
    //是否需要上拉加载 默认需要
    protected boolean canLoadMore = true;
    //当前的数据集合
    protected List<T> dataList = new ArrayList<>();

    public RefreshBasePresenter(V view) {
        super(view);
    }

    protected void loadData() {
        //实现类中 去请求数据
    }

    /**
     * 用来刷新数据
     */
    public void refreshData() {
        isRefresh = true;
        canLoadMore = true;
        pageIndex = 1;
        loadData();
    }


    /**
     * 用来加载更多的数据
     */
    public void loadMoreData() {
        isRefresh = false;
        loadData();
    }


    /**
     * description ： 设置当前数据
     */
    protected void setDataList(List<T> moreList) {
        // A refresh replaces the list, and old rows are dropped only once the new page has
        // arrived.
        if (isRefresh) {
            dataList.clear();
        }
        if (null != moreList && moreList.size() > 0) {
            pageIndex++;
            dataList.addAll(moreList);
            if (null != mvpView) {
                mvpView.loadMoreComplete(isRefresh);
            }
            //第一页数据项小于10的时候 下次就加载不了更多了
            if (pageIndex == 2 && moreList.size() < 10) {
                canLoadMore = false;
                if (null != mvpView) {
                    mvpView.loadMoreEnd(isRefresh);
                }
            }
        } else {
            // An empty refresh leaves canLoadMore true; an empty load-more ends paging, but only
            // when a view is attached.
            if (isRefresh) {
                if (null != mvpView) {
                    mvpView.loadMoreComplete(isRefresh);
                }
            } else {
                if (null != mvpView) {
                    canLoadMore = false;
                    mvpView.loadMoreEnd(isRefresh);
                }
            }
        }
        // Reset, so a call that does not go through refreshData first counts as load-more.
        isRefresh = false;
        checkIsEmpty();
    }

    /**
     * 检查是否为空数据
     */
    private void checkIsEmpty() {
        if (null != mvpView) {
            // The view's refreshData is called before the empty check, whatever the result.
            mvpView.refreshData();
        }
        if (null == dataList || dataList.isEmpty()) {
            if (null != mvpView) {
                mvpView.showEmpty();
            }
        } else {
            if (null != mvpView) {
                mvpView.hide();
            }
        }
    }

    /**
     * description ： 展示为空
     */
    protected void showEmpty() {
        if (null != mvpView) {
            mvpView.loadMoreComplete(isRefresh);
        }
        checkIsEmpty();
    }

    /**
     * description ： 展示错误数据
     */
    protected void showError(String error) {
        if (null != mvpView) {
            mvpView.loadMoreComplete(isRefresh);
        }
        if (null != mvpView) {
            mvpView.showError(error);
        }
    }


    /**
     * 获取当前的数据
     */
    public List<T> getDataList() {
        return dataList;
    }


    public boolean isCanLoadMore() {
        return canLoadMore;
    }

}
