/*
 * Displays a web page whose title and URL come from the "h5_title" and "h5_url" intent extras,
 * with a back button that finishes the activity. setWebview configures a JavaScript-enabled
 * WebView and shows a progress dialog while the page loads. The dialog is closed when progress
 * reports 100. The WebView is resumed, paused and destroyed along with the activity.
 */
package com.ixsatro.mobile.overseas.usermodule.authentication.accountsecurity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.BaseActivity;
import com.ixsatro.mobile.overseas.widget.CommTitleBar;

public class RegisterAgreementActivity extends BaseActivity {

    private CommTitleBar mCommTitleBar;

    private String title;
    private String url;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_agreement);
        initView();
    }

    private void initView() {

        title = getIntent().getStringExtra("h5_title");
        // Without a url extra, setWebview loads nothing and never shows the progress dialog.
        url = getIntent().getStringExtra("h5_url");


        mCommTitleBar = (CommTitleBar) findViewById(R.id.comm_title_bar);
        mCommTitleBar.setTitle(title);
        mCommTitleBar.showBackIv(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });

        setWebview();
    }

    private void back() {
        finish();
    }

    /**
     * Set by setWebview during onCreate; the lifecycle methods check it for null before use.
     */
    protected WebView mWebView;

    @Override
    protected void onResume() {
        // The WebView is resumed before super.onResume, and in onPause it is paused before
        // super.onPause.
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
        // JavaScript and DOM storage are both enabled, so pages that rely on scripts or local
        // storage can run.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);// 设置js可以直接打开窗口，如window.open()，默认为false
        mWebView.getSettings().setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);//渲染优先级

        mWebView.getSettings().setBlockNetworkImage(false);
        mWebView.getSettings().setSaveFormData(false);//不保存表单数据
        mWebView.getSettings().setSavePassword(false);//不保存密码
        mWebView.getSettings().setSupportZoom(true);//支持缩放
        mWebView.setInitialScale(100);//页面加载时,WebView缩放到原始比例
        mWebView.getSettings().setUseWideViewPort(true);//是否使用WebView敏捷的指令。支持HTML的“viewport”标签或者使用wide viewport

        mWebView.setHorizontalScrollBarEnabled(false);//隐藏横向滚动条
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");     //设置编码格式
        mWebView.setWebViewClient(new SSWebViewClient());//允许跳转
        // Only progress is watched; the dialog from showDialog closes when progress reaches 100,
        // not in onPageFinished.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                if (progress == 100) {
                    dismissDialog();
                }
            }
        });

        if (url != null) {
            showDialog("正在加载");
            mWebView.loadUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Releases the WebView before the activity is torn down; it must not be used after
            // this call.
            mWebView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Its start and finish overrides only call super; its only real choice is how links are
     * handled.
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
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {//重写此方法使得在本webView中加载页面
            // Returning false lets the WebView load the link itself, so navigation stays in this
            // activity.
            return false;
        }
    }


}
