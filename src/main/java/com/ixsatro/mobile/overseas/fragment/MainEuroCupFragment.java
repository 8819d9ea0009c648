/*
 * Hosts a web page for a special topic. newInstance puts the URL, special id and channel id into
 * the arguments, and init reads them back, finds the CommonWebView, sets up a PushManager for the
 * channel and registers a local receiver for login and logout. lazyLoad loads the page only when
 * the view reports it is not yet loaded. Login or logout broadcasts reload it, so the URL is
 * rebuilt with the current credentials. Visibility changes open or close the web view's layer, and
 * the push dialog is checked only once init has run and the fragment is visible. onDestroy
 * unregisters the receiver and destroys the web view and the push manager.
 */
package com.ixsatro.mobile.overseas.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.overseas.activity.base.BasePresenter;
import com.ixsatro.mobile.overseas.push.PushManager;
import com.ixsatro.mobile.overseas.widget.CommonWebView;

/**
 * @description :  欧洲杯首页
 */
public class MainEuroCupFragment extends BaseMvpFragment {

    private static final String TAG = MainEuroCupFragment.class.getSimpleName();

    /**
     * Argument key for the page URL; the special id and channel id use literal keys.
     */
    public static final String PARAM_URL = "param_url";

    /**
     * May hold the ${special_s_id} placeholder, which convertSpecialUrl replaces.
     */
    private String srcUrl;

    private String specialId;
    private String channelId;

    private boolean mIsVisibleToUser;
    private CommonWebView commonWebView;

    /**
     * Set at the end of init. The push dialog needs both this and visibility, so whichever of the
     * two comes last triggers the check.
     */
    private boolean isPrepared = false;


    private PushManager mPushManager;

    /**
     * Stores all three values in the arguments bundle, which init reads back later.
     */
    public static MainEuroCupFragment newInstance(String srcUrl, String specialId,String channelId) {
        MainEuroCupFragment fragment = new MainEuroCupFragment();
        Bundle args = new Bundle();
        args.putString(MainEuroCupFragment.PARAM_URL, srcUrl);
        args.putString("specialId", specialId);
        args.putString("channelId", channelId);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_euro_cup_h5;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }



    /**
     * Does nothing when there is no URL. The load happens only if the web view exists and has not
     * loaded yet, so repeat calls do not reload.
     */
    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        Logcat.d(TAG, "欧洲杯lazyLoad");
        if (TextUtils.isEmpty(srcUrl)) {
            return;
        }
        if (commonWebView != null && !commonWebView.isLoad()) {
            loadWebData();
        }
    }

    private void loadWebData() {
        if (commonWebView != null) {
            String url = convertSpecialUrl();
            commonWebView.loadUrl(url, false);
            // 完整地址含登录凭证，日志只记录原始地址
            Logcat.d(TAG, "欧洲杯专题开始加载url=" + srcUrl);
        }
    }

    /**
     * The arguments are read before the web view and push manager are set up, because the push
     * manager needs channelId.
     */
    @Override
    protected void init() {
        if (getArguments() != null) {
            srcUrl = getArguments().getString(PARAM_URL);
            specialId = getArguments().getString("specialId");
            channelId = getArguments().getString("channelId");
        }
        Logcat.d(TAG, "欧洲杯专题url=" + srcUrl);
        commonWebView = view.findViewById(R.id.fl_common_web);
        mPushManager  = PushManager.getInstance(getActivity(), this);
        mPushManager.setChannelId(channelId);
        // Set before checkShowPushDialog, so a fragment that is already visible gets its dialog
        // check now.
        isPrepared = true;
        checkShowPushDialog();
        registerLoginReceiver();
    }

    /**
     * Can run before init; at that point the push manager and web view are null, and
     * checkShowPushDialog and setLayer skip them.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logcat.d(TAG, "setUserVisibleHint=" + isVisibleToUser);
        mIsVisibleToUser = isVisibleToUser;
        checkShowPushDialog();
        setLayer(isVisibleToUser);
    }


    private void checkShowPushDialog() {
        if (isPrepared && mIsVisibleToUser) {
            if (mPushManager != null) {
                mPushManager.checkShowPushDialog();
            }
        }
    }

    /**
     * Opens the web view's layer when the fragment becomes visible and closes it when it is
     * hidden; it does nothing before the view is found.
     */
    public void setLayer(boolean visible){
        Logcat.d(TAG,"setLayer="+visible);
        if(visible){
            if(commonWebView!=null){
                commonWebView.openLayer();
            }
        }else{
            if(commonWebView!=null){
                commonWebView.closeLayer();
            }
        }
    }

    /**
     * The null checks cover an onDestroy that comes before registerLoginReceiver has run.
     */
    private void unregisterLoginReceiver() {
        if (loginReceiver != null && loginBroadcast != null) {
            loginBroadcast.unregisterReceiver(loginReceiver);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterLoginReceiver();
        if (commonWebView != null) {
            commonWebView.onDestroy();
        }
        if (mPushManager != null) {
            mPushManager.onDestroy();
        }
    }


    private LoginBroadcastReceiver loginReceiver;
    private LocalBroadcastManager loginBroadcast;

    /**
     * Either action reloads the page, so convertSpecialUrl rebuilds it with the current user id
     * and token.
     */
    private class LoginBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null)
                return;
            String action = intent.getAction();
            Logcat.d(TAG, "登录或者退出调用action:" + action);
            if ("login_success".equals(action) || "user_logout".equals(action)) {
                loadWebData();
            }
        }
    }

    /**
     * Uses the local broadcast manager for mActivity; onDestroy removes the receiver through the
     * same manager.
     */
    private void registerLoginReceiver() {
        loginBroadcast = LocalBroadcastManager.getInstance(mActivity);
        loginReceiver = new LoginBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("login_success");
        filter.addAction("user_logout");
        loginBroadcast.registerReceiver(loginReceiver, filter);
    }

    /**
     * Returns an empty string when the URL or special id is missing. Otherwise, for example,
     * "page?x=${special_s_id}" with special id "7" becomes
     * "page?x=7&uid=…&app_token=…&deviceToken=…". The values are joined with '&', so they extend a
     * query string that already exists.
     */
    private String convertSpecialUrl() {

        if (TextUtils.isEmpty(srcUrl) || TextUtils.isEmpty(specialId)) {
            return "";
        }

         return srcUrl.replace("${special_s_id}", specialId) +
                "&uid=" + SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID) +
                "&app_token=" + SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_TOKEN) +
                 "&deviceToken="+SSPreference.getInstance().getString(SSPreference.PrefID.DEVICE_TOKEN);
    }
}
