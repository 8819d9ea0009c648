/*
 * Shows the user's watch tickets as a paged list loaded by TICKET_GET requests. A pull refresh
 * reloads page 1 and a push appends the next page, each deferred by 500 ms through Dispatcher.
 * requestData shares pageNum and the isLoading guard between both gestures and lowers pageNum
 * again when a load-more fails. A response is used only when resCode is "200" and retData is
 * present; otherwise the empty-state block is shown.
 */
package com.ixsatro.mobile.overseas.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.HttpParams;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.das.SSHttpParams;
import com.ixsatro.mobile.common.entity.TicketsEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.adapter.MyWatchAdapter;
import com.ixsatro.mobile.overseas.thread.Dispatcher;
import com.ixsatro.mobile.overseas.view.SuperSwipeRefreshLayout;
import com.ixsatro.mobile.overseas.widget.SSTitleBar;

import java.util.ArrayList;
import java.util.List;

public class MyWatchActivity extends BaseActivity {
    private static final String TAG = "MyWatchActivity";
    private MyWatchAdapter watchAdapter;
    private List<TicketsEntity.Ticket> mData = new ArrayList<>();
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * 1-based page number sent as pageNow; load-more raises it and a failed load-more lowers it
     * again.
     */
    private int pageNum = 1;
    private ImageView noDataIv;
    private TextView noDataTv;
    private LinearLayout noDataLl;
    private SSTitleBar ssTitleBar;

    private SuperSwipeRefreshLayout superSwipeRefreshLayout;
    /**
     * Guards requestData so only one request runs at a time; every response path and the exception
     * path clear it.
     */
    private boolean isLoading;
    /**
     * Delay in milliseconds between a refresh or load-more gesture and the request it starts.
     */
    private int delayMillis = 500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_watch_layout);
        initViews();
        showDialog("正在加载");
        requestData(false);

    }

    /**
     * Finds the views, then wires both gesture listeners and the adapter. It must run before
     * requestData, because the request callbacks use these views.
     */
    private void initViews() {
        ssTitleBar = findViewById(R.id.watch_title_bar);
        ssTitleBar.setTitleText(getString(R.string.mine_item_watch_ticket));
        ssTitleBar.setRightVisibility(View.GONE);

        noDataLl = findViewById(R.id.no_list_info_ll);
        noDataIv = findViewById(R.id.no_list_info_icon);
        noDataTv = findViewById(R.id.no_list_info_content);

        superSwipeRefreshLayout = findViewById(R.id.super_list_view_refresh_layout);
        superSwipeRefreshLayout.setHeaderViewBackgroundColor(Color.GRAY);
        superSwipeRefreshLayout.setHeaderView(null);
        superSwipeRefreshLayout.setFooterView(null);
        superSwipeRefreshLayout.setTargetScrollWithLayout(true);

        superSwipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                Logcat.d("superSwipeRefreshLayout", "下拉刷新 －－ onRefresh");
                // Defers the page-1 request by delayMillis; if a request is still running when it
                // fires, requestData ignores it.
                Dispatcher.delayRunOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        requestData(false);
                    }
                }, delayMillis);
            }

            @Override
            public void onPullEnable(boolean enable) {
                Logcat.d("superSwipeRefreshLayout", "下拉刷新 －－ onPullEnable" + enable);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onRefreshComplete() {

            }
        });

        // This listener is installed once and never removed, so load-more stays available whatever
        // a page returns.
        superSwipeRefreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {

            @Override
            public void onLoadMore() {
                Logcat.d("superSwipeRefreshLayout", "上拉加载更多 －－ onLoadMore");
                Dispatcher.delayRunOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        requestData(true);
                    }
                }, delayMillis);
            }

            @Override
            public void onPushDistance(int distance) {
                Logcat.d("superSwipeRefreshLayout", "上拉加载更多 －－ onPushDistance");
            }

            @Override
            public void onPushEnable(boolean enable) {
                Logcat.d("superSwipeRefreshLayout", "上拉加载更多 －－ onPullEnable");
            }
        });

        recyclerView = findViewById(R.id.watch_recycler_view); // 获取RecyclerView
        //创建布局管理
        layoutManager = new LinearLayoutManager(this);
        //设置布局管理器
        recyclerView.setLayoutManager(layoutManager);
        //设置Adapter
        watchAdapter = new MyWatchAdapter(mData, this);
        recyclerView.setAdapter(watchAdapter);

    }

    private void requestData(final boolean isLoadMore) {
        if (isLoading) return;
        isLoading = true;
        if (isLoadMore) {
            pageNum++;
        } else {
            // Every refresh starts again from page 1, however far paging had gone.
            pageNum = 1;
        }

        HttpParams params = SSHttpParams.newParams()
                .put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))
                .put("pageNow", "" + pageNum);
        try {
            SSDas.getInstance().post(SSDasReq.TICKET_GET, params, new SSHandler() {
                @Override
                public void onSuccess(SResp sresp) {
                    // Dismisses the dialog, releases the guard and closes the header or footer
                    // before the body is checked, so every success path leaves the screen idle.
                    dismissDialog();
                    isLoading = false;
                    if (isLoadMore) {
                        superSwipeRefreshLayout.clearFooterView();
                    } else {
                        superSwipeRefreshLayout.clearHeaderView();
                    }

                    TicketsEntity entity = (TicketsEntity) sresp.getEntity();
                    TicketsEntity.RetData retData = entity.getRetData();
                    // resCode is read from the entity before retData is checked, and both must be
                    // valid for the page to be used.
                    if (entity.getResCode().equals("200") && retData != null) {
                        List<TicketsEntity.Ticket> list = retData.getList();
                        if (list != null) {
                            // Load-more appends whatever comes back, even an empty list. pageNum
                            // keeps the value it advanced to, so an empty page 3 is followed by a
                            // request for page 4.
                            if (isLoadMore) {
                                mData.addAll(list);
                                watchAdapter.addMoreData(list);
                            } else {
                                // An empty first page shows the empty-state block but leaves mData
                                // and the adapter as they were.
                                if (list.size() <= 0) {
                                    updateNoData();
                                } else {
                                    noDataLl.setVisibility(View.GONE);
                                    mData.clear();
                                    mData.addAll(list);
                                    watchAdapter.resetData(list);
                                }
                            }

                        } else {
                            updateNoData();
                        }
                    } else {
                        updateNoData();
                    }

                }

                @Override
                public void onFailed(EResp eresp) {
                    Logcat.e(TAG, "onFailed  --  eresp =  " + eresp.getErrMsg());
                    dismissDialog();
                    // Shown only when a refresh fails; a failed load-more keeps the loaded list.
                    if (!isLoadMore) {
                        updateNoData();
                    }
                    isLoading = false;
                    if (isLoadMore) {
                        // Undoes the increment so the same page is requested on the next push; for
                        // example, 2 becomes 3, fails, and returns to 2.
                        pageNum--;
                        superSwipeRefreshLayout.clearFooterView();
                    } else {
                        superSwipeRefreshLayout.clearHeaderView();
                    }

                }
            }, true);
        } catch (Exception e) {
            // Mirrors onFailed for an exception thrown while posting the request.
            dismissDialog();
            isLoading = false;
            if (!isLoadMore) {
                updateNoData();
            }
            if (isLoadMore) {
                pageNum--;
                superSwipeRefreshLayout.clearFooterView();
            } else {
                superSwipeRefreshLayout.clearHeaderView();
            }
            Logcat.e(TAG, "Exception =  " + e.getMessage());
        }
    }

    /**
     * Always shows the same tip; the icon is set as the view's background rather than its image.
     */
    private void updateNoData() {
        noDataLl.setVisibility(View.VISIBLE);
        noDataIv.setBackgroundResource(R.drawable.no_watch);
        noDataTv.setText(getString(R.string.no_watch_ticket_tip));
    }
}
