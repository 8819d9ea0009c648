/*
 * Lists the user's orders page by page, keeping only those whose status is "E". requestData asks
 * the presenter for a page of PAGE_SIZE orders, and the presenter answers through
 * onGetNewOrderListSuccess or onGetNewOrderListFailure. updateAdapter then merges the result into
 * mOrderList. pageNum, mIsRefresh and mIsLoaded are shared between a request and its callback: the
 * request records which page it wants and whether it is a refresh, and the callback uses that to
 * replace or append, to roll the page back on failure, and to end the pull or load-more indicator.
 * Pull-down refresh, push-up load-more, the retry text and the first load all go through
 * requestData.
 */
package com.ixsatro.mobile.overseas.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.entity.OrdersEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.activity.base.BaseMvpActivity;
import com.ixsatro.mobile.overseas.activity.presenter.MyOrderPrestener;
import com.ixsatro.mobile.overseas.activity.view.MyOrderView;
import com.ixsatro.mobile.overseas.adapter.MyOrderAdapter;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportUtils;
import com.ixsatro.mobile.overseas.utils.DialogUtil;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.utils.ToastUtil;
import com.ixsatro.mobile.overseas.utils.UploadUtil;
import com.ixsatro.mobile.overseas.view.SuperSwipeRefreshLayout;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单
 */
public class MyOrderActivity extends BaseMvpActivity<MyOrderPrestener> implements View.OnClickListener, MyOrderView {

    private static final String TAG = "MyOrderActivity";
    private RecyclerView recyclerView;
    private MyOrderAdapter orderAdapter;
    /**
     * The one list instance given to the adapter; it holds only "E" orders from every page loaded
     * since the last refresh.
     */
    private List<OrdersEntity.RetData.BizData.Order> mOrderList = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private LinearLayout noDataLl, noNetworkLayout;
    private ImageView noDataIv;
    private TextView noDataTv, refreshTv;
    private SuperSwipeRefreshLayout superSwipeRefreshLayout;
    /**
     * pageNum is the last page requested, starting at 1; PAGE_SIZE is both the page size sent to
     * the presenter and the count that marks a full page.
     */
    private int pageNum = 1, PAGE_SIZE = 20;
    /**
     * Whether the latest request was a refresh; the callbacks read it to choose between replacing
     * and appending, and to decide which footer state to restore.
     */
    private boolean mIsRefresh = false;
    /**
     * Turns true on the first response, success or failure, after which requests no longer show
     * the loading dialog.
     */
    private boolean mIsLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_order_layout);
        UploadUtil.getInstance().enterOriPageUpLoad("my.order", "");
        ImageView backImageView = findViewById(R.id.iv_back);
        TextView customerServiceTextView = findViewById(R.id.tv_customer_service);

        backImageView.setOnClickListener(this);
        customerServiceTextView.setOnClickListener(this);

        noDataLl = (LinearLayout) findViewById(R.id.no_list_info_ll);
        noDataIv = (ImageView) findViewById(R.id.no_list_info_icon);
        noDataLl.setVisibility(View.GONE);
        noDataTv = (TextView) findViewById(R.id.no_list_info_content);
        noDataTv.setText("您當前沒有任何訂單");
        noDataIv.setImageResource(R.drawable.my_order_placeholder);

        superSwipeRefreshLayout = (SuperSwipeRefreshLayout) findViewById(R.id.super_list_view_refresh_layout);
        superSwipeRefreshLayout.setHeaderViewBackgroundColor(Color.GRAY);
        superSwipeRefreshLayout.setHeaderView(null);
        superSwipeRefreshLayout.setFooterView(null);
        superSwipeRefreshLayout.setTargetScrollWithLayout(true);
        //下拉刷新接口监听
        superSwipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListenerAdapter() {
            @Override
            public void onRefresh() {
                Logcat.d("superSwipeRefreshLayout", "下拉刷新 －－ onRefresh");
                // When offline, the pull is cancelled here with a toast instead of through
                // requestData, so the order list stays on screen rather than being replaced by the
                // no-network layout.
                if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
                    ToastUtil.showToast(getString(R.string.common_no_net));
                    superSwipeRefreshLayout.clearHeaderView();
                    return;
                }
                requestData(true);
            }

            @Override
            public void onRefreshComplete() {
                superSwipeRefreshLayout.onRefreshComplete();
            }

        });
        //上拉加载接口监听
        superSwipeRefreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListenerAdapter() {
            @Override
            public void onLoadMore() {
                Logcat.d("superSwipeRefreshLayout", "上拉加载更多 －－ onLoadMore");
                if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
                    ToastUtil.showToast(getString(R.string.common_no_net));
                    superSwipeRefreshLayout.clearHeaderView();
                    return;
                }
                requestData(false);
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        noNetworkLayout = (LinearLayout) findViewById(R.id.layout_no_network);
        refreshTv = (TextView) findViewById(R.id.tv_refresh);
        refreshTv.setOnClickListener(this);
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // A transparent 7dp divider acts as spacing between order rows.
        recyclerView.addItemDecoration(new DefaultItemDecoration(getResources().getColor(R.color.transparent), 0, ScreenUtils.dip2px(this, 7)));
        orderAdapter = new MyOrderAdapter(mOrderList, this);
        recyclerView.setAdapter(orderAdapter);

        // The first load is a refresh, so it starts from page 1 and shows the loading dialog.
        requestData(true);

        page = "my.order";
    }

    /**
     * The presenter is given this activity as its MyOrderView, which is how its results reach the
     * two callbacks below.
     */
    @Override
    protected MyOrderPrestener createPresenter() {
        return new MyOrderPrestener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Example: a refresh sets pageNum to 1, and two load-mores then request pages 2 and 3. When
     * offline, nothing is requested and pageNum and mIsRefresh are left unchanged; only the
     * no-network layout is shown.
     */
    private void requestData(boolean isRefresh) {
        if (RSNetUtils.isNetworkConnected(this)) {
            mIsRefresh = isRefresh;
            if (!mIsLoaded) {
                showDialog();
            }
            if (isRefresh) {
                pageNum = 1;
            } else {
                pageNum = pageNum + 1;
            }

            mvpPresenter.getNewOrderList(pageNum, PAGE_SIZE);
        } else {
            recyclerView.setVisibility(View.GONE);
            noDataLl.setVisibility(View.GONE);
            noNetworkLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onGetNewOrderListSuccess(OrdersEntity ordersEntity) {
        Log.d(TAG, "onGetNewOrderListSuccess==>");
        // The dialog was shown only while mIsLoaded was false, so it is dismissed only then.
        if (!mIsLoaded) {
            dismissDialog();
            mIsLoaded = true;
        }
        // Each level of the response is checked before the order list is read; when any level is
        // null, updateAdapter is not called.
        if (ordersEntity != null && ordersEntity.getRetData() != null && ordersEntity.getRetData().getBizData() != null) {
            updateAdapter(ordersEntity.getRetData().getBizData().getOrderList());
        }
    }

    @Override
    public void onGetNewOrderListFailure(String errorMsg) {
        Log.d(TAG, "onGetNewOrderListFailure==>error=" + errorMsg);

        if (!mIsLoaded) {
            dismissDialog();
            mIsLoaded = true;
        }

        // When nothing has been loaded yet this shows the empty placeholder, and in either case it
        // hides the no-network layout.
        setRecyclerViewAndNoDataVisibility();

        if (mIsRefresh) { // 下拉刷新
            superSwipeRefreshLayout.clearHeaderView(); // 停止刷新，使下拉刷新的UI回到原来状态
            superSwipeRefreshLayout.setIsEnableLoadMore(true); // 恢复允许上拉加载的状态
        } else { // 上拉加载
            // The failed page was not loaded, so the next load-more requests it again.
            pageNum = pageNum - 1;
            superSwipeRefreshLayout.setLoadMore(true); // 显示“上拉加载更多”UI
            superSwipeRefreshLayout.setIsEnableLoadMore(true);
        }
    }

    private void updateAdapter(List<OrdersEntity.RetData.BizData.Order> newDatas) {
        // A refresh drops earlier pages before the new page is added; a load-more appends to them.
        if (mIsRefresh) {
            mOrderList.clear();
        }
        // 过滤出订单列表中 E状态的订单
        if (newDatas != null && (!newDatas.isEmpty())) {
            for (int i = 0; i < newDatas.size(); ++i) {
                OrdersEntity.RetData.BizData.Order order = newDatas.get(i);
                // Only orders with status "E" are kept, and null entries are skipped. Paging
                // depends on the size of the fetched page, not on the filtered count.
                if (order != null && "E".equals(order.getOrderStatus())) {
                    mOrderList.add(order);
                }
            }
        }

        orderAdapter.setDatas(mOrderList);
        setRecyclerViewAndNoDataVisibility();

        // 分页加载处理
        if (mIsRefresh) { // 下拉刷新
            superSwipeRefreshLayout.clearHeaderView(); // 停止刷新，使下拉刷新的UI回到原来状态
            superSwipeRefreshLayout.setIsEnableLoadMore(true); // 恢复允许上拉加载的状态
        } else { // 上拉加载
            // More may exist only when the fetched page, before filtering, was full.
            if (newDatas != null && newDatas.size() == PAGE_SIZE) { // 显示“上拉加载更多”UI
                superSwipeRefreshLayout.setLoadMore(true);
                superSwipeRefreshLayout.setIsEnableLoadMore(true);
            } else { // 显示“没有更多数据”UI
                superSwipeRefreshLayout.clearFooterView(true);
                superSwipeRefreshLayout.setIsEnableLoadMore(false); // false - 禁用上拉加载功能
            }
        }

    }

    /**
     * Chooses between the list and the empty placeholder by the filtered count, so a page made up
     * only of non-"E" orders shows the placeholder. It is called only after a response, so the
     * no-network layout is always hidden.
     */
    private void setRecyclerViewAndNoDataVisibility() {
        if (mOrderList != null && (!mOrderList.isEmpty())) {
            recyclerView.setVisibility(View.VISIBLE);
            noDataLl.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            noDataLl.setVisibility(View.VISIBLE);
        }
        noNetworkLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_customer_service:
                // The service dialog's layout is inflated without a parent and shown through
                // DialogUtil.create; the tap is then reported as the "kefu" event of the
                // "my.order" page.
                LayoutInflater inflater = LayoutInflater.from(this);
                View view = inflater.inflate(R.layout.dialog_service_layout, null);
                Dialog dialog = DialogUtil.create(this, view, true);
                dialog.show();

                IxsaTroReportUtils.reportCommonEvent(mParams, "my.order", "kefu");
                break;
            case R.id.tv_refresh:
                // A retry from the no-network layout restarts from page 1 as a refresh.
                requestData(true);
                break;
        }
    }
}
