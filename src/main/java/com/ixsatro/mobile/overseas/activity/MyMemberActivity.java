package com.ixsatro.mobile.overseas.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.haha.http.HaHttpParams;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.member.MyMemberEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.adapter.MyMemberAdapter;
import com.ixsatro.mobile.overseas.config.Config;
import com.ixsatro.mobile.overseas.config.MessageEvent;
import com.ixsatro.mobile.overseas.utils.IntentUtils;
import com.ixsatro.mobile.overseas.view.SuperSwipeRefreshLayout;
import com.ixsatro.mobile.overseas.widget.SSTitleBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * "My membership": the memberships the user holds, each with its name, expiry and whether it is
 * in use or expired (router key my_member). Pull down reloads; returning from the auto-renew
 * screen ("uploadMyMember") reloads too. With none, it offers to open a membership.
 */
public class MyMemberActivity extends BaseActivity {

    private static final String TAG = "MyMemberActivity";

    private SuperSwipeRefreshLayout mRefreshLayout;
    private LinearLayout mEmptyLl;
    private MyMemberAdapter mAdapter;
    private final List<MyMemberEntity.MemberBean> mData = new ArrayList<>();
    private boolean isLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_member);
        initView();
        EventBus.getDefault().register(this);
        showDialog("正在加载");
        requestData();
    }

    private void initView() {
        SSTitleBar titleBar = findViewById(R.id.my_member_title_bar);
        titleBar.setTitleText(getString(R.string.my_member_title));
        titleBar.setRightVisibility(View.GONE);
        titleBar.setLeftListener(v -> finish());

        mEmptyLl = findViewById(R.id.my_member_empty_ll);
        findViewById(R.id.my_member_open_tv).setOnClickListener(v -> IntentUtils.startOpenMemberActivity(this));

        mRefreshLayout = findViewById(R.id.my_member_refresh_layout);
        mRefreshLayout.setHeaderViewBackgroundColor(Color.GRAY);
        mRefreshLayout.setHeaderView(null);
        mRefreshLayout.setFooterView(null);
        mRefreshLayout.setTargetScrollWithLayout(true);
        mRefreshLayout.setIsEnableLoadMore(false);
        mRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListenerAdapter() {
            @Override
            public void onRefresh() {
                requestData();
            }
        });

        RecyclerView recyclerView = findViewById(R.id.my_member_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MyMemberAdapter(mData, this);
        recyclerView.setAdapter(mAdapter);
    }

    private void requestData() {
        if (isLoading) {
            return;
        }
        isLoading = true;
        HaHttpParams params = HaHttpParams.newParams()
                .put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
        try {
            SSDas.getInstance().get(SSDasReq.GET_USER_MEMEBER_DATA, params, new SSHandler() {
                @Override
                public void onSuccess(SResp resp) {
                    finishLoading();
                    MyMemberEntity entity = (MyMemberEntity) resp.getEntity();
                    if (entity != null && entity.isOK() && entity.getRetData() != null
                            && entity.getRetData().getVipShow() != null && !entity.getRetData().getVipShow().isEmpty()) {
                        mEmptyLl.setVisibility(View.GONE);
                        mAdapter.setData(new ArrayList<>(entity.getRetData().getVipShow()));
                    } else {
                        showEmpty();
                    }
                }

                @Override
                public void onFailed(EResp resp) {
                    Logcat.e(TAG, "onFailed " + resp.getErrMsg());
                    finishLoading();
                    if (mData.isEmpty()) {
                        showEmpty();
                    }
                }
            });
        } catch (Exception e) {
            Logcat.e(TAG, "request failed " + e.getMessage());
            finishLoading();
            if (mData.isEmpty()) {
                showEmpty();
            }
        }
    }

    private void finishLoading() {
        isLoading = false;
        dismissDialog();
        mRefreshLayout.clearHeaderView();
    }

    private void showEmpty() {
        mAdapter.setData(new ArrayList<>());
        mEmptyLl.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        if (Config.EventBusConfig.UPLOAD_MY_MEMBER.equals(event.getmTag())) {
            requestData();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
