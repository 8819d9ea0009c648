/*
 * Shows the user's point total above a paged history list with pull-to-refresh and
 * push-to-load-more. Unlike the center page, data is requested once in initData at creation; after
 * that it is requested only by user gestures or retry, not on resume. Pull-to-refresh reloads both
 * user info and the first page. Push-to-load-more asks the presenter whether more pages exist,
 * then either loads the next one or ends the load-more state. Results come back through
 * setUserInfo, refreshData and showEmpty, and each is ignored once the activity is finishing.
 */
package com.ixsatro.mobile.overseas.taskmodule.view;

import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.UserEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.base.BaseMvpActivity;
import com.ixsatro.mobile.overseas.taskmodule.TaskUtils;
import com.ixsatro.mobile.overseas.taskmodule.adapter.IntegralDetailAdapter;
import com.ixsatro.mobile.overseas.taskmodule.listener.IntegralDetailView;
import com.ixsatro.mobile.overseas.taskmodule.presenter.IntegralDetailPresenter;
import com.ixsatro.mobile.overseas.utils.Utils;
import com.ixsatro.mobile.overseas.view.EmptyLayout;
import com.ixsatro.mobile.overseas.view.SuperSwipeRefreshLayout;
import com.ixsatro.mobile.overseas.widget.SSTitleBar;

public class IntegralDetailActivity extends BaseMvpActivity<IntegralDetailPresenter> implements IntegralDetailView {

    private SSTitleBar ssTitleBar;
    private SimpleDraweeView iv_integral_user_head;
    private TextView tv_integral_val;
    private SuperSwipeRefreshLayout superSwipeRefreshLayout;
    private RecyclerView rv_integral_detail;
    private EmptyLayout el_task;

    private IntegralDetailAdapter integralDetailAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_detail);
        initViews();
        initData();
    }

    private void initViews() {
        ssTitleBar = findViewById(R.id.ss_title_bar);
        ssTitleBar.setTitleText(getString(R.string.integral_detail));
        ssTitleBar.setBarBackground(R.drawable.drawable_grient_bac_shap);
        el_task = findViewById(R.id.el_task);
        rv_integral_detail = findViewById(R.id.rv_integral_detail);

        superSwipeRefreshLayout = findViewById(R.id.super_list_view_refresh);
        Utils.initSwipeRefreshLayout(superSwipeRefreshLayout);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        linearLayoutManager1.setOrientation(RecyclerView.VERTICAL);
        rv_integral_detail.setLayoutManager(linearLayoutManager1);
        // The adapter wraps the presenter's list, so refreshData's notify shows only changes the
        // presenter made to that same list.
        integralDetailAdapter = new IntegralDetailAdapter(this, mvpPresenter.getDataList());
        rv_integral_detail.setAdapter(integralDetailAdapter);

        superSwipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListenerAdapter() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                mvpPresenter.getUserInfo();
                // User info is reloaded together with the first page so the point total matches
                // the refreshed history.
                mvpPresenter.refreshData();
            }
        });

        superSwipeRefreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListenerAdapter() {

            @Override
            public void onLoadMore() {
                super.onLoadMore();
                // When the presenter reports no further pages, loadMoreEnd(false) is called
                // instead of issuing a request.
                if (mvpPresenter.isCanLoadMore()) {
                    mvpPresenter.loadMoreData();
                } else {
                    loadMoreEnd(false);
                }
            }
        });
        // These views are bound after the listeners but still inside initViews. That is early
        // enough, because initData reads them only afterwards.
        iv_integral_user_head = findViewById(R.id.iv_integral_user_head);
        tv_integral_val = findViewById(R.id.tv_integral_val);
        // Both the swipe layout and the empty layout are handed to the base class's refresh
        // handling.
        initRefreshView(superSwipeRefreshLayout,el_task);
    }

    private void initData() {
        Uri uri = Uri.parse(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_PHOTOURL));
        iv_integral_user_head.setImageURI(uri);
        el_task.showLoading();
        // The initial load happens here, once. There is no onResume override, so returning to this
        // page does not reload it.
        mvpPresenter.getUserInfo();
        mvpPresenter.refreshData();
    }


    @Override
    protected IntegralDetailPresenter createPresenter() {
        return new IntegralDetailPresenter(this);
    }

    @Override
    public void showEmpty() {
        if(isFinishing()) return;
        el_task.showEmpty(R.string.integral_null2,0,true);
    }

    @Override
    public void refreshData() {
        if(isFinishing()) return;
        integralDetailAdapter.notifyDataSetChanged();
    }

    @Override
    protected void retryLoading() {
        // Retry reloads the first page only; the point total keeps its last value.
        mvpPresenter.refreshData();
    }

    @Override
    public void setUserInfo(UserEntity.RetData data) {
        if(isFinishing()) return;
        tv_integral_val.setText(TaskUtils.setIntegralVal(data.getBizData().getScore()));
    }

}
