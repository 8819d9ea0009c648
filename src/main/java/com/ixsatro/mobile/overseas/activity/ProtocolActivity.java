/*
 * Shows a web page whose title and URL come from the launching intent's h5_title and h5_url
 * extras; a close flag is read into isBackClose. The WebView is set up with JavaScript, DOM
 * storage, a wide viewport and zoom. Before loading, the current user id from SSPreference is
 * appended to the URL as the app_token query parameter. A loading dialog opens when the load
 * starts and closes when progress reaches 100, and the WebView is paused, resumed and destroyed
 * along with the activity.
 */
package com.ixsatro.mobile.overseas.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.widget.SSTitleBar;

public class ProtocolActivity extends BaseActivity {

    private final static String TAG = "ProtocolActivity";
    private SSTitleBar ssTitleBar;
    protected WebView mWebView;
    private String title;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_protocol);

        title = getIntent().getStringExtra("h5_title");
        url = getIntent().getStringExtra("h5_url");
        isBackClose = getIntent().getBooleanExtra("close", false);

        ssTitleBar = (SSTitleBar) findViewById(R.id.login_title_bar);
        ssTitleBar.setRightVisibility(View.GONE);
        ssTitleBar.setTitleText(title);
        setWebview();
    }

    @Override
    protected void onResume() {
        // The call is forwarded so the WebView pauses and resumes its own work together with the
        // activity.
        if (mWebView != null) {
            mWebView.onResume();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (mWebView != null) {
            mWebView.onPause();
        }
        super.onPause();
    }

    private void setWebview() {
        mWebView = (WebView) findViewById(R.id.webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebView.getSettings().setBlockNetworkImage(false);
        mWebView.getSettings().setSaveFormData(false);
        mWebView.getSettings().setSavePassword(false);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.setInitialScale(100);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        mWebView.setWebViewClient(new SSWebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress runs from 0 to 100, and the dialog opened in setWebview closes only at
                // 100.
                if (newProgress == 100) {
                    dismissDialog();
                }
                Logcat.d(TAG, "progress = " + newProgress);
            }
        });

        // Without an h5_url extra, nothing is loaded and no dialog is shown.
        if (url != null) {
            showDialog("正在加载");

            // The separator is chosen so the token becomes one more parameter: page?a=1 gets
            // &app_token=<id>, while a bare page gets ?app_token=<id>.
            if (url.contains("?"))
                url += "&app_token=" + SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
            else
                url += "?app_token=" + SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);

            mWebView.loadUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the base class cleanup runs.
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Because shouldOverrideUrlLoading returns false, links load inside this WebView rather than
     * being handed elsewhere. The page-start and page-finish callbacks only call through to the
     * base class.
     */
    public class SSWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }
    }
}
