/*
 * Shows a URL from the launching Intent in an AiCaiCommonWebView and adds account and payment-app
 * parameters when the host is the portal host. onCreate reads the Intent, builds the title bar,
 * rewrites and loads the URL, then registers for login broadcasts. getDataFromIntent must run
 * before appendUrl and setWebUrl because both work on mUrl. The local login_success and
 * user_logout broadcasts and the EventBus user_convergence event all call resetWebView, which
 * rewrites the user values in mUrl and reloads. Lifecycle calls are forwarded to the web view, and
 * onDestroy undoes both registrations.
 */
package com.ixsatro.mobile.overseas.aicai;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.BaseActivity;
import com.ixsatro.mobile.overseas.config.MessageEvent;
import com.ixsatro.mobile.overseas.paymodule.manager.AppPayManager;
import com.ixsatro.mobile.overseas.phmodule.view.utils.AppUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AiCaiWebViewActivity extends BaseActivity {

    private AiCaiCommonWebView webView;
    private String mTitle;
    private String mUrl;
    private LocalBroadcastManager loginBroadcast;
    private LoginBroadcastReceiver loginReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_cai_webview);

        EventBus.getDefault().register(this);

        webView = findViewById(R.id.webview_aicai);

        getDataFromIntent();
        initActionBar2(mTitle);
        appendUrl();
        setWebUrl();
        setRightVisibility(View.GONE);
        initRv();
        setMListener();
    }

    /**
     * back is the title-bar back view inherited from BaseActivity; it steps back in web history
     * before closing the screen.
     */
    private void setMListener() {
        if (back != null) {
            back.setOnClickListener(v -> {
                if (webView.getWebView().canGoBack()) {
                    webView.getWebView().goBack();
                } else {
                    finish();
                }
            });
        }
    }

    /**
     * Registers through LocalBroadcastManager, so only broadcasts sent inside this app reach
     * loginReceiver; onDestroy unregisters it.
     */
    private void initRv() {
        loginBroadcast = LocalBroadcastManager.getInstance(AiCaiWebViewActivity.this);
        loginReceiver = new LoginBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("login_success");
        intentFilter.addAction("user_logout");
        loginBroadcast.registerReceiver(loginReceiver, intentFilter);
    }

    private class LoginBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;

            String action = intent.getAction();

            if ("login_success".equals(action) || "user_logout".equals(action)) {
                resetWebView();
            }
        }
    }

    private void appendUrl() {
        if (TextUtils.isEmpty(mUrl)) return;

        if (!mUrl.startsWith("http:") && !mUrl.startsWith("https:")) {
            mUrl = "http://" + mUrl;
        }

        if (isPortalHost(mUrl)) {
            if (mUrl.startsWith("http:")) {
                mUrl = "https:" + mUrl.substring(5);
            }
            String splitChar;
            if (mUrl.contains("?")) {
                splitChar = "&";
            } else {
                splitChar = "?";
            }

            mUrl = mUrl + splitChar + "app_token=" + SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);

            mUrl = mUrl + "&authToken=" + SSPreference.getInstance().getAuthCookie();
            mUrl = mUrl + "&sportNo=" + SSPreference.getInstance().getString(SSPreference.PrefID.PREF_SPORT_NO);
            mUrl = mUrl + "&userId=" + SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);

            // pay_method reports the installed payment apps: 0 for both, 1 for the Alipay app
            // only, 2 for the app checked by isWXAppInstalled only. With neither, no pay_method is
            // added.
            if (AppUtils.isAliPayInstalled(this) && AppPayManager.getInstance().getIwxapi().isWXAppInstalled()) {
                mUrl = mUrl + "&pay_method=0";
            } else if (AppUtils.isAliPayInstalled(this)) {
                mUrl = mUrl + "&pay_method=1";
            } else if (AppPayManager.getInstance().getIwxapi().isWXAppInstalled()) {
                mUrl = mUrl + "&pay_method=2";
            }
        }
    }

    /**
     * The host is compared case-insensitively; a URL without a host gives false.
     */
    private static boolean isPortalHost(String url) {
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase("m.webportal.example");
    }

    private void getDataFromIntent() {
        Intent i = getIntent();
        if (i == null) return;
        // url and title are read only when the params extra is empty; otherwise mUrl stays null
        // and setWebUrl loads nothing.
        if (TextUtils.isEmpty(i.getStringExtra("params"))) {
            mUrl = i.getStringExtra("url");
            mTitle = i.getStringExtra("title");
        }

        if (!TextUtils.isEmpty(mUrl)) {
            try {
                // The URL is percent-decoded once. On a malformed escape the exception is logged
                // and the undecoded URL is kept before the placeholders are filled.
                mUrl = URLDecoder.decode(mUrl, "UTF-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                e.printStackTrace();
            }

            // The {userId} and {version} placeholders are filled with the stored user id and the
            // app version.
            mUrl = mUrl.replace("{userId}", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
            mUrl = mUrl.replace("{version}", SSDevice.App.getappVersion(this));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    protected void onPause() {
        if (webView != null) {
            webView.onPause();
        }
        super.onPause();
    }

    private void setWebUrl() {
        // Nothing is loaded for an empty URL.
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }

        webView.loadUrl(mUrl, false);
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered and the web view destroyed before super.onDestroy; EventBus
        // is unregistered last.
        if (loginReceiver != null && loginBroadcast != null) {
            loginBroadcast.unregisterReceiver(loginReceiver);
        }

        if (webView != null) {
            webView.onDestroy();
        }

        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    private void resetWebView() {
        // Only a URL that already carries userId= is rewritten: for example userId=42 becomes the
        // stored id, app_token also gets the stored id, and authToken gets the current auth
        // cookie. The page is reloaded either way.
        if (mUrl != null && mUrl.contains("userId=")) {
            Uri uri = Uri.parse(mUrl);
            String tempId = uri.getQueryParameter("userId");

            mUrl = mUrl.replace("userId=" + tempId, "userId=" + SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
            mUrl = replaceQueryValue(mUrl, "app_token", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
            mUrl = replaceQueryValue(mUrl, "authToken", SSPreference.getInstance().getAuthCookie());
        }

        setWebUrl();
    }

    /**
     * Replaces the text key=oldValue with key=value, for example authToken=x becoming authToken=y;
     * when the key is absent the URL comes back unchanged.
     */
    public static String replaceQueryValue(String url, String key, String value) {
        String old = Uri.parse(url).getQueryParameter(key);
        if (old == null) return url;
        return url.replace(key + "=" + old, key + "=" + value);
    }

    @Subscribe
    public void onEvent(MessageEvent event) {
        // Only the user_convergence tag reloads; other tags fall through the switch and are
        // ignored.
        switch (event.getmTag()) {
            case "user_convergence":
                resetWebView();
                break;
        }
    }
}
