/*
 * Hosts a CommonWebView inside a view-pager item and loads a page whose address arrives through
 * onSetConfig. On the first onViewMoveIn after configuration, appendUrl adds login and payment
 * query parameters for the portal host, loadWebData loads the result and the layer opens.
 * onViewMoveOut closes the layer and clears the once-per-visit flag, and each move-in and move-out
 * also calls the page's pageIn or pageOut script. A local broadcast receiver registered in init
 * rewrites the user and token parameters in srcUrl and reloads, and onDestroy unregisters it and
 * destroys the web view.
 */
package com.ixsatro.mobile.overseas.FirstModule.Hot;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.ValueCallback;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.uikit.viewPager.RSBaseVPItem;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.aicai.AiCaiWebViewActivity;
import com.ixsatro.mobile.overseas.paymodule.manager.AppPayManager;
import com.ixsatro.mobile.overseas.phmodule.view.utils.AppUtils;
import com.ixsatro.mobile.overseas.widget.CommonWebView;

import org.json.JSONObject;

public class TyAiCaiTab extends RSBaseVPItem {
    private static final String TAG = TyAiCaiTab.class.getSimpleName();
    public String srcUrl;//url

    private String channelId;//频道Id
    /**
     * Set on move-in and cleared on move-out, so the load check in onViewMoveIn runs once per
     * visit rather than on every move-in call.
     */
    private boolean flag;
    private CommonWebView flCommonWeb;
    String referer = "http://m.sports-portal.example";
    /**
     * Registered in init and unregistered in onDestroy; both this and loginBroadcast must be
     * non-null there for the unregister to run.
     */
    private LoginBroadcastReceiver loginReceiver;
    private LocalBroadcastManager loginBroadcast;

    public TyAiCaiTab(Context context) {
        super(context);
        init();
    }

    public TyAiCaiTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TyAiCaiTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * Builds the web view, fills the item with it and subscribes to login and logout broadcasts.
     * Every constructor calls this, so the receiver is registered once per instance.
     */
    private void init() {
        flCommonWeb = new CommonWebView(getContext());
        // The listener takes an Activity. If the context is something else, the cast throws, the
        // exception is printed, and the view is still added without a listener.
        try {
            flCommonWeb.setListener((Activity) getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        addView(flCommonWeb, RSEngine.getParentSize());
        // LocalBroadcastManager delivers only broadcasts sent inside this process through the same
        // manager.
        loginBroadcast = LocalBroadcastManager.getInstance(getContext());
        loginReceiver = new LoginBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("login_success");
        filter.addAction("user_logout");
        loginBroadcast.registerReceiver(loginReceiver, filter);
    }

    @Override
    public void onSetConfig(Object obj) {
        try {
            // Configs that are not a JSONObject, null included, leave srcUrl and channelId
            // unchanged. optString yields an empty string for a missing key, so a config without
            // url makes onViewMoveIn return before loading.
            if (obj != null && obj instanceof JSONObject) {
                JSONObject jsonObject = (JSONObject) obj;

                srcUrl = jsonObject.optString("url");
                channelId = jsonObject.optString("menuId");

            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onViewMoveIn() {
        // evaluateJavascript exists from API 19. Older releases run the same call by loading a
        // javascript: URL, which gives no result back.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            flCommonWeb.getWebView().evaluateJavascript("javascript:pageIn()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    //此处为js返回的结果
                }
            });
        } else {
            flCommonWeb.getWebView().loadUrl("javascript:pageIn()");
        }

        // The script call above runs on every move-in, but what follows runs only on the first
        // move-in since the last move-out.
        if (flag) {
            return;
        }
        flag = true;
        // An empty url still sets flag, so later move-ins do nothing until a move-out clears it;
        // setLayer(true) is also skipped in this case.
        if (TextUtils.isEmpty(srcUrl)) {
            return;
        }


        // appendUrl must run before loadWebData so the first load carries the query parameters. A
        // web view that reports isLoad skips both and only reopens the layer.
        if (flCommonWeb != null && !flCommonWeb.isLoad()) {
            appendUrl();
            loadWebData();
        }
        setLayer(true);
    }

    /**
     * loadurl
     */
    private void loadWebData() {
        // Loads whatever srcUrl holds at call time, so both the first load and the reload from
        // resetWebView go through here.
        if (flCommonWeb != null) {
            flCommonWeb.loadUrl(srcUrl, false);
            // 只记录不含查询参数的地址，避免令牌写入日志
            Logcat.d(TAG,"爱彩开始加载url="+srcUrl.split("\\?")[0]);
        }
    }

    /*
     * 填充url
     */
    private void appendUrl() {
        if (!TextUtils.isEmpty(srcUrl)) {
            if (!srcUrl.startsWith("http:") && !srcUrl.startsWith("https:")) {
                srcUrl = "http://" + srcUrl;
            }
            if (srcUrl.contains("://m.sports-portal.example")) {
                if (srcUrl.startsWith("http:")) {
                    srcUrl = "https:" + srcUrl.substring(5);
                }
                // The first parameter needs ? unless the url already has a query, and the later
                // ones always use &. Both app_token and userId take the stored user id.
                String mark = srcUrl.contains("?") ? "&" : "?";
                srcUrl += mark + "app_token=" + SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
                srcUrl = srcUrl + "&authToken=" + SSPreference.getInstance().getAuthCookie();
                srcUrl = srcUrl + "&sportNo=" + SSPreference.getInstance().getString(SSPreference.PrefID.PREF_SPORT_NO);
                srcUrl = srcUrl + "&userId=" + SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);

                // pay_method is 0 when both pay-app checks pass, 1 when only isAliPayInstalled
                // passes and 2 when only isWXAppInstalled passes. It is left out when neither
                // passes.
                if (AppUtils.isAliPayInstalled(getContext()) &&
                        AppPayManager.getInstance().getIwxapi().isWXAppInstalled()) {
                    //两者都安装 调用h5默认支付方式
                    srcUrl = srcUrl + "&pay_method=0";
                } else if (AppUtils.isAliPayInstalled(getContext())) {
                    //安装阿里 不安装微信
                    srcUrl = srcUrl + "&pay_method=1";
                } else if(AppPayManager.getInstance().getIwxapi().isWXAppInstalled()){
                    //微信
                    srcUrl = srcUrl + "&pay_method=2";

                }
            }
        }
    }

    @Override
    public void onViewMoveOut() {
        // Clearing flag lets the next onViewMoveIn run its load check again.
        flag = false;

        setLayer(false);
        // The layer is closed before the page is told it moved out; the value the script returns
        // is only logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            flCommonWeb.getWebView().
                    evaluateJavascript("javascript:pageOut()",
                            value -> Logcat.e("-----------调用h5返回值", value));
        } else {
            flCommonWeb.getWebView().loadUrl("javascript:pageOut()");
        }
    }





    @Override
    public void onDestroy() {
        // Unregistering stops the receiver from calling resetWebView on this item after it is
        // destroyed.
        if (loginReceiver != null && loginBroadcast != null) {
            loginBroadcast.unregisterReceiver(loginReceiver);
        }
        if (flCommonWeb != null) {
            flCommonWeb.onDestroy();
        }
    }

    /**
     * Reloads the page with the current login values when the action is one of the four listed;
     * other actions and a null intent are ignored.
     */
    private class LoginBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            Logcat.d(TAG, "登录或者退出调用action:" + action);
            if ("login_success".equals(action)
                    || "user_logout".equals(action)
                    || "user_convergence".equals(action)
                    || "user_convergence_error".equals(action)) {
                resetWebView();
            }
        }
    }

    /**
     * userId is swapped by a plain text replace of userId=<old>, where the old value comes from
     * Uri.getQueryParameter. app_token and authToken go through
     * AiCaiWebViewActivity.replaceQueryValue with the stored user id and auth cookie, and sportNo
     * and pay_method are left as they were. All three values are written before loadWebData
     * reloads srcUrl.
     */
    private void resetWebView() {
        if (srcUrl.contains("userId=")) {
            Uri uri = Uri.parse(srcUrl);
            String oldUserId = uri.getQueryParameter("userId");
            //替换当前登录的ID；
            srcUrl = srcUrl.replace("userId=" + oldUserId, "userId=" + SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
        }
        srcUrl = AiCaiWebViewActivity.replaceQueryValue(srcUrl, "app_token", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
        srcUrl = AiCaiWebViewActivity.replaceQueryValue(srcUrl, "authToken", SSPreference.getInstance().getAuthCookie());
        loadWebData();
    }

    /**
     * 打开图层或者关闭图层
     *
     * @param open
     */
    public void setLayer(boolean open) {
        Logcat.d(TAG, "setLayer=" + open);

        // Forwards to openLayer when open is true and to closeLayer otherwise; nothing happens if
        // the web view is null.
        if (open) {
            if (flCommonWeb != null) {
                flCommonWeb.openLayer();
            }
        } else {
            if (flCommonWeb != null) {
                flCommonWeb.closeLayer();
            }
        }
    }
}
