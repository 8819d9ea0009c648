/*
 * A view-pager page that hosts a web view. The first time the page is shown, it loads a configured
 * URL with the stored user values appended. It tells the page script when the page moves in or
 * out, shows a push dialog for position "7", and reloads the web view on login or logout
 * broadcasts. onSetConfig must supply the URL before the first move-in, or nothing loads. The
 * observers and receiver registered in init are released in onDestroy and onDetachedFromWindow.
 */
package com.ixsatro.mobile.overseas.FirstModule.Hot;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.notify.RSNotificationCenter;
import com.velvirel.base.rsenginemodule.uikit.viewPager.RSBaseVPItem;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.cms.JumpInfoBean;
import com.ixsatro.mobile.common.entity.PushInfoEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.overseas.mainpagepush.PushInfoRepository;
import com.ixsatro.mobile.overseas.mainpagepush.PushInfoViewModel;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.overseas.utils.DialogUtil;
import com.ixsatro.mobile.overseas.utils.UploadUtil;
import com.ixsatro.mobile.overseas.widget.CommonWebView;

import org.json.JSONObject;

public class TYEuroCupTap extends RSBaseVPItem implements RSNotificationCenter.RSNotificationListener {
    private static final String TAG = TYEuroCupTap.class.getSimpleName();

    private CommonWebView commonWebView;
    /**
     * True while the page counts as shown. It is set on the first move-in and cleared on move-out,
     * so repeated move-in notifications skip loading and the push check.
     */
    private boolean flag;
    /**
     * Read from the config key "url". While it is empty, onViewMoveIn never loads the web view.
     */
    public String srcUrl;
    /**
     * Read from config key "menuId" and appended after "special" in the push dialog show and click
     * events.
     */
    private String channelId;//用户上传埋点
    /**
     * 是否有push弹窗
     */
    private PushInfoViewModel viewModel;
    /**
     * Built once in initPushInfo and reused by every checkShowPushDialog call, so onDestroy can
     * remove the same instance.
     */
    private Observer<PushInfoEntity> pushInfo;

    public TYEuroCupTap(Context context) {
        super(context);
        init(context);
    }

    public void init(Context context) {
        // Tab-change notifications under this key drive onReceiveNotification. The observer is
        // removed in onDetachedFromWindow.
        RSNotificationCenter.shared().addObserver("com.ixsatro.mobile.overseas.FirstModule.Hot.TYHotTap", this);
        setBackgroundColor(Color.parseColor("#EDEFEF"));
        commonWebView = new CommonWebView(getContext());
        // If the context is not an Activity, the cast throws and is caught, so init continues
        // without a listener.
        try{
            commonWebView.setListener((Activity)context);
        }catch (Exception e){
            e.printStackTrace();
        }
        addView(commonWebView);

        // Must run before checkShowPushDialog, which does nothing while viewModel is null.
        initPushInfo();
        checkShowPushDialog();
        // The receiver is unregistered in onDestroy.
        loginBroadcast = LocalBroadcastManager.getInstance(getContext());
        loginReceiver = new LoginBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("login_success");
        intentFilter.addAction("user_logout");
        loginBroadcast.registerReceiver(loginReceiver, intentFilter);
    }

    public void initPushInfo(){
        // Requires the context to be a FragmentActivity. The view model is scoped to that
        // activity, not to this page.
        viewModel = ViewModelProviders.of(((FragmentActivity) getContext())).get(PushInfoViewModel.class);
        viewModel.setRepo(new PushInfoRepository("7"));
        viewModel.init();
        pushInfo = entity ->{
            Logcat.d(TAG, "pushInfo执行");
            if(entity != null && entity.getRetData() != null){
                Logcat.d(TAG, "有新推送");
                // The show event is sent whenever retData exists, even when the position or image
                // check below then skips the dialog.
                UploadUtil.getInstance().pushAdEruDialogShow("408","special"+channelId);
                if("7".equals(entity.getRetData().getDisplayPosition()) && !TextUtils.isEmpty(entity.getRetData().getImage())){
                    // The jump URI is passed only when jumpInfo is present. The first callback
                    // navigates through paserData, and the second reports the click event.
                    DialogUtil.pushShow(getContext(),entity.getRetData().getDisplayPosition(),entity.getRetData().getJumpPosition(), entity.getRetData().getImage(),
                            entity.getRetData().jumpInfo == null ? null : entity.getRetData().jumpInfo.ixsatroAndroidUri,()->{
                                paserData(entity);
                            },()->{
                                UploadUtil.getInstance().pushAdEruDialogClick("408","p-gbtc-1","special"+channelId);
                            });
                }
            }
        };
    }

    private void paserData(PushInfoEntity data){
        try{
            // A missing entity, retData or jumpInfo ends without navigating. Exceptions from the
            // jump are caught and printed.
            if(data == null || data.getRetData() == null || data.getRetData().jumpInfo == null ){
                return;
            }
            JumpInfoBean jumpInfoBean = data.getRetData().jumpInfo;
            // The URI gets "home" and an empty string added by addJumpUriParams before it is
            // opened.
            BaseViewUtils.intentToJumpUri(getContext(), IxsaTroReportParamUtils.addJumpUriParams(jumpInfoBean.ixsatroAndroidUri, "home", ""));
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public void onSetConfig(Object config) {
        try {
            // A null or non-JSONObject config is ignored and the earlier values are kept.
            // optString yields "" for a missing key.
            if (config != null && config instanceof JSONObject){
                JSONObject jsonObject = (JSONObject) config;
                srcUrl = jsonObject.optString("url");
                channelId = jsonObject.optString("menuId");
            }
        } catch (Exception e) {

        }
    }


    @Override
    public void onViewMoveIn() {
        // evaluateJavascript exists from API 19 (KITKAT). Older versions run the script through a
        // javascript: URL. This happens on every move-in, before the flag check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            commonWebView.getWebView().evaluateJavascript("javascript:pageIn()", value -> {
                Logcat.e("-----------调用h5返回值pageIn", value);
            });
        } else {
            commonWebView.getWebView().loadUrl("javascript:pageIn()");
        }
        Logcat.d(TAG, "展示界面onViewMoveIn flag=" + flag);

        if (flag) {
            return;
        }
        // The flag is set before the URL check, so with an empty srcUrl, later move-ins also
        // return early until a move-out.
        flag = true;

        if (TextUtils.isEmpty(srcUrl)) {
            return;
        }

        // Skips loading when the web view reports it has already loaded, so revisits keep the
        // page.
        if (commonWebView != null && !commonWebView.isLoad()) {
            loadWebData();
        }
        checkShowPushDialog();
        setLayer(true);
    }

    @Override
    public void onViewMoveOut() {
        Logcat.d(TAG, "界面离开");
        // Clearing the flag lets the next move-in run loading and the push check again.
        flag = false;
        setLayer(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            commonWebView.getWebView().evaluateJavascript("javascript:pageOut()", value -> {
                Logcat.e("-----------调用h5返回值", value);
            });
        } else {
            commonWebView.getWebView().loadUrl("javascript:pageOut()");
        }
    }

    //查询推送弹窗
    private void checkShowPushDialog(){
        Logcat.d(TAG,"查询推送");
        // Observes only when the view model exists and showing push messages for position "7" is
        // enabled.
        if(viewModel != null && DialogUtil.getEnableShowPushMsg("7")){
            FragmentActivity fa = (FragmentActivity) getContext();
            viewModel.getPushInfo().observe(fa, pushInfo);
        }
    }

    private void loadWebData() {
        if (commonWebView != null) {
            String webViewUrl = convertSpecialUrl();
            commonWebView.loadUrl(webViewUrl,false);
            // the loaded url carries user tokens, so only the base url is logged
            Logcat.d(TAG,"欧洲杯专题开始加载url="+srcUrl);
        }
    }

    /**
     * Parameters start with "&", so srcUrl is expected to already carry a query. For example,
     * "page?a=1" becomes "page?a=1&userId=…&app_token=…&deviceToken=…&authToken=…". An empty
     * srcUrl gives "".
     */
    private String convertSpecialUrl() {
        if (!TextUtils.isEmpty(srcUrl)) {
            return srcUrl + "&userId=" + SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID)
                    + "&app_token=" + SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_TOKEN)
                    + "&deviceToken=" + SSPreference.getInstance().getString(SSPreference.PrefID.DEVICE_TOKEN)
                    + "&authToken=" + SSPreference.getInstance().getAuthCookie();
        }
        return "";
    }

    @Override
    public void onDestroy() {
        // Unregisters only when registration took place in init.
        if (loginReceiver != null && loginBroadcast != null) {
            loginBroadcast.unregisterReceiver(loginReceiver);
        }
        if (commonWebView != null) {
            commonWebView.onDestroy();
        }
        if(viewModel != null){
            // Removes the same observer instance that checkShowPushDialog added.
            viewModel.getPushInfo().removeObserver(pushInfo);
        }
    }

    public void setLayer(boolean visiblity) {
        //Android 层层 开启和关闭方法
        Logcat.d(TAG, "setLayer=" + visiblity);
        // true opens the web view layer and false closes it; both do nothing without a web view.
        if (visiblity) {
            if (commonWebView != null) {
                commonWebView.openLayer();
            }
        } else {
            if (commonWebView != null) {
                commonWebView.closeLayer();
            }
        }
    }

    @Override
    public void onReceiveNotification(Object o) {
        Logcat.d(TAG, "tab 变化");
        // The page moves in when the notified number equals this page's tag number minus 99770.
        // Any other number moves it out, so every notification triggers one of the two.
        if (RSEngine.getInt(o) != RSEngine.getInt(getTag()) - 99770) {
            onViewMoveOut();
        } else {
            onViewMoveIn();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The notification observer goes on detach, separately from onDestroy.
        RSNotificationCenter.shared().removeObserver("com.ixsatro.mobile.overseas.FirstModule.Hot.TYHotTap", this);
    }

    private LocalBroadcastManager loginBroadcast;
    private LoginBroadcastReceiver loginReceiver;

    private class LoginBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            Logcat.d(TAG, "登录或者退出调用action:" + action);
            // Either action rebuilds the URL from the current preferences and loads it, whether or
            // not the page is shown.
            if ("login_success".equals(action) || "user_logout".equals(action)) {
                //登录成功   退出登录 回调h5
                loadWebData();
            }
        }
    }
}
