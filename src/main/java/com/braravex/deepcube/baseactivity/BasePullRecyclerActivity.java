/*
 * Pull-to-refresh list screen. setupViews sets the layout, finds the SwipeRefreshRecyler, takes
 * the adapter from the subclass, adds a LoadMoreView footer only when isLoadMore is true, and
 * wires pull-down and load-more to loadData. The subclass parses each result in onRequestCallBack
 * and passes the list to notifyDataSetChanged(List). That method replaces rows on page 1, appends
 * them on later pages, advances page, switches the overlay and footer states, and stops the
 * refresh spinner.
 */
package com.braravex.deepcube.baseactivity;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import com.braravex.commonlib.util.Tips;
import com.braravex.deepcube.baseadpater.BaseRecyclerAdapter;
import com.braravex.deepcube.views.LoadMoreView;
import com.braravex.deepcube.views.SwipeRefreshRecyler;
import com.braravex.xiaoning.R;

import java.util.ArrayList;
import java.util.List;

import okgo.TaskError;

public abstract class BasePullRecyclerActivity<T> extends BaseLoadingActivity {
    private List<T> beans;
    /**
     * 下拉刷新控件
     */
    private SwipeRefreshRecyler pullToRefreshListView;
    private BaseRecyclerAdapter<T> adapter;

    /**
     * 加载更多试图
     */
    private LoadMoreView moreView;


    /**
     * The list view and the overlay anchor returned by getLayoutIdRes share one id, so the loading
     * overlay covers the list itself.
     */
    public int getSwipeRefreshRecyler() {
        return R.id.sf_listview;
    }

    public int getLayoutRes() {
        return R.layout.cubee_aiball_layout_pull_recycler;
    }

    @Override
    public int getLayoutIdRes() {
        return R.id.sf_listview;
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        // setContentView runs the title and loading-overlay setup chain, so both exist before the
        // list view is looked up.
        setContentView(getLayoutRes());
        pullToRefreshListView = (SwipeRefreshRecyler) findViewById(getSwipeRefreshRecyler());
        adapter = getRecylerViewAdapter();
        // Without load-more, moreView stays null, and loadMoreStatus and noMoreData do nothing.
        if (isLoadMore()) {
            moreView = (LoadMoreView) LayoutInflater.from(this).inflate(R.layout.cubee_aiball_layout_pull_more, null);
            adapter.setLoadMoreView(moreView);
        }
        pullToRefreshListView.setAdapter(adapter);
        pullToRefreshListView.setOnRefreshOrLoadMoreListener(new SwipeRefreshRecyler.OnRefreshOrLoadMoreListener() {
            @Override
            public void onPullDown() {
                // Resetting page before the request makes the next successful result replace the
                // list instead of appending to it.
                page = 1;
                loadData();
            }

            @Override
            public void onLoadMore() {
                // Load-more repeats the last stored url and params; the shared page field is the
                // only value that changes between calls.
                loadData();
            }
        });


    }

    public abstract BaseRecyclerAdapter<T> getRecylerViewAdapter();

    public List<T> getBeans() {
        // The list is created lazily, so addBean and removeBean do nothing until getBeans has been
        // called once.
        if (beans == null) {
            beans = new ArrayList<T>();
        }
        return beans;
    }

    public void addBeans(List<T> beans) {
        if (beans != null) {
            this.beans.addAll(beans);
        }
    }

    public void addBean(T bean) {
        if (beans != null) {
            this.beans.add(bean);
        }
    }

    public void removeBean(int pos) {
        if (beans != null)
            this.beans.remove(pos);
    }

    public void removeBean(T bean) {
        if (beans != null)
            this.beans.remove(bean);
    }

    public void clearBeans() {
        if (beans != null) {
            beans.clear();
        }
    }

    public void notifyDataSetChanged() {
        if (adapter != null) {
            // When paging and still on page 1, this empties the list before refreshing.
            if (isLoadMore() && page == 1) {
                clearBeans();
                adapter.notifyDataSetChanged();
            }
            adapter.notifyDataSetChanged();
        }
    }

    public void notifyDataSetChanged(List<T> beans) {
        if (adapter != null && beans != null && beans.size() > 0) {
            // Page 1 means a fresh load, so old rows are cleared first.
            if (page == 1) {
                clearBeans();
                adapter.notifyDataSetChanged();
            }
            if (isLoadMore()) {
                // A batch of fewer than 10 is treated as the last page. For example, page 1
                // returning 10 items sets status 2 and moves page to 2; page 2 returning 4 items
                // marks the end and leaves page at 2.
                if (beans.size() < 10) {
                    noMoreData();
                } else {
                    loadMoreStatus(2);
                    page++;
                }
            }

            addBeans(beans);
            adapter.notifyDataSetChanged();
            hideLoading();
        } else {
            // 没有数据
            if (isLoadMore()) {
                // An empty first page shows the no-data overlay; an empty later page keeps the
                // current rows, shows a tip and marks the footer as ended.
                if (page == 1) {
                    showLoadingNoData();
                } else {
                    Tips.showTips(mActivity, R.string.cubee_aiball_app_no_more_data);
                    noMoreData();
                    hideLoading();
                }
            } else {
                showLoadingNoData();
            }
        }

        // The spinner is stopped on every path, with or without data.
        loadComplete();
    }

    /**
     * 刷新完成
     */
    protected void loadComplete() {
        pullToRefreshListView.setRefreshing(false);
    }

    /**
     * A failed request (BaseLoadingActivity) stops the refresh spinner and marks the load-more row
     * failed, so that scrolling to it asks for the same page again.
     */
    @Override
    public void onFail(TaskError e) {
        loadComplete();
        loadMoreStatus(LoadMoreView.LOAD_FIAL);
    }

    /**
     * 加载更多状态
     */
    protected void loadMoreStatus(int status) {
        if (moreView != null) {
            moreView.setLoadingStatus(status);
        }
    }

    /**
     * 加载更多结束
     */
    protected void noMoreData() {
        if (moreView != null) {
            moreView.setLoadingStatus(4);
        }
    }

    public RecyclerView getRecyclerView() {
        if (pullToRefreshListView != null) {
            return pullToRefreshListView.getRecyclerView();
        }
        return null;
    }
}
