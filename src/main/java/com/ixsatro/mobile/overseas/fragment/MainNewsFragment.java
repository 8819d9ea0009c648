/*
 * Home tab that builds a FirstRootView into ll_root and passes lifecycle, visibility, network and
 * double-tap events on to it. The root view is cached, so setup, startLogic and push setup run
 * only on the first onCreateView. A PushManager keyed to the first menu's channel id shows its
 * dialog only when the view is prepared, the tab is visible and no super ad is being shown. Each
 * time the tab becomes visible or resumes while visible, a logged-in user's follow red mark is
 * fetched, and the hint is added when the server sets it.
 */
package com.ixsatro.mobile.overseas.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.FollowRedEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.FirstModule.FirstMenuConfig;
import com.ixsatro.mobile.overseas.FirstModule.FirstRootView;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.login.LoginUtils;
import com.ixsatro.mobile.overseas.net.HttpUtils;
import com.ixsatro.mobile.overseas.push.PushManager;

/**
 * Description 显示首页界面内容
 */
public class MainNewsFragment extends BaseFragment {
    /**
     * Cached, so a later onCreateView returns the same view without inflating it or building a new
     * FirstRootView.
     */
    private View mRootView;
    /**
     * Set once the layout is inflated; together with mIsVisibleToUser it gates the push dialog.
     */
    private boolean isPrepared;
    private boolean mIsVisibleToUser;
    private LinearLayout mLlRoot;
    public FirstRootView firstRootView;
    /**
     * Makes startLogic run at most once per fragment instance.
     */
    private boolean isFirst = true;
    private PushManager pushManager;

    /**
     * The order matters: initView creates firstRootView before initData starts it, and
     * initPushEvent creates pushManager before checkShowPushDialog uses it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_main_news_layout, container, false);
            isPrepared = true;
            initView();
            initData();
            initPushEvent();
            checkShowPushDialog();
        }
        return mRootView;
    }

    /**
     * 初始化推送事件
     */
    private void initPushEvent() {
        // The channel id comes from the first menu config entry. With an empty config or no
        // activity, pushManager stays null and no dialog is checked.
        if(SSApplication.menuConfig!=null&&SSApplication.menuConfig.size()>0){
            if(mActivity==null){
                return ;
            }
            String channelId = SSApplication.menuConfig.get(0).getMenuId();
            pushManager = PushManager.getInstance(((FragmentActivity)mActivity),this).setChannelId(channelId);
            pushManager.initPushInfo();
        }
    }

    /**
     * A super ad being shown suppresses the dialog before any other check.
     */
    private void checkShowPushDialog() {
        if(FirstMenuConfig.shared().isShowSuperAd()){
            return;
        }
        if (isPrepared && mIsVisibleToUser) {
            if(mActivity==null){
                return ;
            }
            if (pushManager!=null) {
                pushManager.checkShowPushDialog();
            }
        }
    }

    private void initData() {
        if (isFirst) {
            isFirst = false;
            firstRootView.startLogic();
        }
    }

    /**
     * firstRootView is built with mActivity and added as a child of ll_root.
     */
    @Override
    protected void initView() {
        super.initView();
        mLlRoot = mRootView.findViewById(R.id.ll_root);

        firstRootView = new FirstRootView(mActivity);
        mLlRoot.addView(firstRootView);
    }

    /**
     * 双击刷新
     */
    public void doubleRefresh() {
        // A double tap before the view exists is ignored.
        if (firstRootView != null)
            firstRootView.doubleRefresh();
    }

    /**
     * Only a visible tab re-enters the page and rechecks the red mark; a hidden tab's resume
     * leaves both alone.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mIsVisibleToUser) {
            Logcat.d("FirstRootView", "界面可见onResume");
            firstRootView.onEnterPage();
            //检查关注红点
            checkRedHint();
        }
    }

    /**
     * Exits the page on every pause, whether or not the tab is visible.
     */
    @Override
    public void onPause() {
        super.onPause();
        Logcat.d("FirstRootView", "界面不可见onPause");
        firstRootView.onExitPage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        firstRootView.onActivityDestroy();
    }


    public void jumpToVideoFragment(String vId) {

    }

    /**
     * Can be called before onCreateView, so firstRootView is checked for null; the visible branch
     * also runs the push and red-mark checks.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisibleToUser = isVisibleToUser;
        if (!isVisibleToUser) {
            if (firstRootView != null) {
                firstRootView.onExitPage();
            }
        }
        if (isVisibleToUser) {
            if (firstRootView != null) {
                firstRootView.onEnterPage();
                checkShowPushDialog();
                checkRedHint();
            }
        }
    }

    /**
     * Only runs for a logged-in user. The hint is added only when isRedMark equals 1, and failures
     * are ignored.
     */
    private void checkRedHint() {
        if (!LoginUtils.isLogin()) {
            return;
        }
        Logcat.d("首页", "请求接口获取关注提示");
        HttpUtils.httpGet("https://user.example/api/follow/getRedMark?userId=" + SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID), null, new HttpUtils.RequestCallBack<FollowRedEntity>() {
            @Override
            public void onSuccess(FollowRedEntity followRedEntity) {
                if (followRedEntity != null && followRedEntity.retData != null && followRedEntity.retData.isRedMark == 1) {
                    if (firstRootView != null) {
                        firstRootView.addFollowRedHint();
                    }
                }
            }

            @Override
            public void onFailure(String e) {

            }

            @Override
            public Class getClassType() {
                // Tells HttpUtils which class to parse the response into.
                return FollowRedEntity.class;
            }
        });
    }

    @Override
    public void netWorkChangeMoblie() {
        // Network changes pass a code to switchNetWork: 1 here for mobile, 2 for wifi and 0 for no
        // network.
        firstRootView.switchNetWork(1);
    }

    @Override
    public void netWorkChangeWifi() {
        firstRootView.switchNetWork(2);
    }

    @Override
    public void netWorkChangeNot() {
        firstRootView.switchNetWork(0);
    }
}
