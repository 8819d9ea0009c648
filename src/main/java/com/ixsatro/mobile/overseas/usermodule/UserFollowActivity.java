/*
 * Shows a list of followed users in a RecyclerView whose adapter is built on the presenter's data
 * list. Pull-to-refresh and push-to-load-more hand the work to the presenter, which answers
 * through showEmpty, refreshData and loadMoreEnd. The "isHeFollow" intent extra chooses whose list
 * is loaded: if it is absent or empty, the stored user id is used; otherwise that sport number is
 * used. A local broadcast receiver for "login_success" reloads the list and is unregistered in
 * onDestroy.
 */
package com.ixsatro.mobile.overseas.usermodule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.base.BaseMvpActivity;
import com.ixsatro.mobile.overseas.usermodule.adapter.UserFollowAdapter;
import com.ixsatro.mobile.overseas.usermodule.listener.UserFollowView;
import com.ixsatro.mobile.overseas.usermodule.presenter.UserFollowPresenter;
import com.ixsatro.mobile.overseas.utils.UploadUtil;
import com.ixsatro.mobile.overseas.utils.Utils;
import com.ixsatro.mobile.overseas.view.BaseRecyclerScrollListener;
import com.ixsatro.mobile.overseas.view.EmptyLayout;
import com.ixsatro.mobile.overseas.view.SuperSwipeRefreshLayout;
import com.ixsatro.mobile.overseas.widget.SSTitleBar;

import java.lang.ref.WeakReference;

public class UserFollowActivity extends BaseMvpActivity<UserFollowPresenter> implements UserFollowView {

    private SSTitleBar ssTitleBar;
    private EmptyLayout el_task;
    private RecyclerView rv_user_follow;
    private UserFollowAdapter userFollowAdapter;
    private SuperSwipeRefreshLayout superSwipeRefreshLayout;

    private LocalBroadcastManager myLocalBroadcast;   //应用内广播管理器
    private LoginReceiver receiver;
    /**
     * Used only in initViews to supply the context for LocalBroadcastManager.getInstance.
     */
    private WeakReference<UserFollowActivity> userFollowActivityWeakReference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_follow);

        // initViews must run first, because initData uses el_task and needs the presenter's userId
        // or sportNo already set.
        initViews();
        initData();

        // page is not declared in this class; it is set after the first load has started, then
        // passed to the page-entry upload with an empty second argument.
        page = "my.member.concern";
        UploadUtil.getInstance().enterOriPageUpLoad(page, "");
    }

    private void initViews() {

        userFollowActivityWeakReference = new WeakReference<>(this);
        //注册登录成功广播接收者
        receiver = new LoginReceiver();

        //1.通过LocalBroadcastManager的getInstance方法得到一个myLocalBroadcast
        myLocalBroadcast = LocalBroadcastManager.getInstance(userFollowActivityWeakReference.get());

        //2.注册广播监听
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("login_success");    //注册一个为login_success的广播
        // This registration stays active until onDestroy unregisters the same receiver instance.
        myLocalBroadcast.registerReceiver(receiver, intentFilter);
        String sportNo = "";
        Intent intent = getIntent();
        // With no intent or no extras, sportNo stays "" and the screen falls back to the current
        // user's list.
        if (intent != null && getIntent().getExtras() != null) {
            sportNo = getIntent().getExtras().getString("isHeFollow", "");
        }
        ssTitleBar = (SSTitleBar) findViewById(R.id.ss_title_bar);
        ssTitleBar.setBarBackground(R.drawable.drawable_grient_bac_shap);
        el_task = (EmptyLayout) findViewById(R.id.el_task);
        rv_user_follow = (RecyclerView) findViewById(R.id.rv_user_follow);
        // A change duration of zero removes the white flash when a ViewHolder is refreshed.
        rv_user_follow.getItemAnimator().setChangeDuration(0L);      //解决viewHolder刷新有白色闪动的处理
        superSwipeRefreshLayout = (SuperSwipeRefreshLayout) findViewById(R.id.super_list_view_refresh);
        Utils.initSwipeRefreshLayout(superSwipeRefreshLayout);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_user_follow.setLayoutManager(layoutManager);
        // The adapter gets the presenter's list once; refreshData below only calls
        // notifyDataSetChanged and never gives it a new list.
        userFollowAdapter = new UserFollowAdapter(this, mvpPresenter.getDataList());
        rv_user_follow.setAdapter(userFollowAdapter);
        rv_user_follow.addOnScrollListener(new BaseRecyclerScrollListener());

        // An empty or missing extra means the user's own follows with the resource title; any
        // other value sets sportNo and the fixed "ta的关注" title.
        if (TextUtils.isEmpty(sportNo)) {
            mvpPresenter.userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
            ssTitleBar.setTitleText(getString(R.string.user_follow_title));
        } else {
            mvpPresenter.sportNo = sportNo;
            ssTitleBar.setTitleText("ta的关注");
        }
        superSwipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListenerAdapter() {

            @Override
            public void onRefresh() {
                super.onRefresh();
                // Clears the no-more flag and turns load-more back on, because loadMoreEnd
                // switched both off.
                userFollowAdapter.setNoMore(false);
                mvpPresenter.refreshData();
                superSwipeRefreshLayout.setIsEnableLoadMore(true);
            }
        });

        superSwipeRefreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListenerAdapter() {

            @Override
            public void onLoadMore() {
                super.onLoadMore();
                // When the presenter reports nothing more to fetch, loadMoreEnd hides the footer
                // and stops further push-to-load requests.
                if (mvpPresenter.isCanLoadMore()) {
                    mvpPresenter.loadMoreData();
                } else {
                    loadMoreEnd(false);
                }
            }
        });
        initRefreshView(superSwipeRefreshLayout, el_task);
    }

    //初始化数据
    private void initData() {
        // The loading state appears before the first request, so the empty layout covers the list
        // until the presenter responds.
        el_task.showLoading();
        mvpPresenter.refreshData();
    }

    @Override
    protected UserFollowPresenter createPresenter() {
        return new UserFollowPresenter(this);
    }

    @Override
    public void showEmpty() {
        // Each view callback returns early while the activity is finishing, because a presenter
        // response may arrive after the screen has started closing.
        if (isFinishing()) return;
        el_task.showEmpty(R.string.integral_null, R.drawable.empty_2x, true);
    }

    @Override
    public void refreshData() {
        if (isFinishing()) return;
        userFollowAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadMoreEnd(boolean isLoadingMore) {
        if (isFinishing()) return;
        userFollowAdapter.setNoMore(true);
        superSwipeRefreshLayout.clearFooterView();
        superSwipeRefreshLayout.setIsEnableLoadMore(false);
    }

    @Override
    protected void retryLoading() {
        // The login receiver also calls this, so a successful login triggers a full reload from
        // the first page.
        mvpPresenter.refreshData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            // The receiver is created in initViews, so it is non-null here unless onCreate failed
            // before that point.
            myLocalBroadcast.unregisterReceiver(receiver);   //不要忘了在界面销毁的时候解除注册
        }
    }
    //登录广播接收者
    private class LoginReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent is ignored, and any action other than "login_success" does nothing.
            if (intent == null) return;
            if ("login_success".equals(intent.getAction())) {
                retryLoading();
            }
        }
    }
}
