/*
 * Hosts a WebView built in code, with a progress spinner centred on top of it. loadUrl records
 * whether the spinner should appear and starts the load; the WebViewClient shows the spinner when
 * a page starts (if asked), hides it when the page finishes and passes the page title to
 * OnWebLoadEnd. onResume, onPause and onDestroy forward the host's lifecycle, and after onDestroy
 * the other calls do nothing.
 */
package com.ixsatro.mobile.overseas.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Web view of the live "box" pop-up: loads the box page, optionally with a progress spinner, and
 * reports the page title when loading ends.
 */
public class LiveBoxWebView extends FrameLayout {

    public interface OnWebLoadEnd {
        void OnWebLoadingEnd(String title);
    }

    private WebView mWebView;
    private final ProgressBar mLoading;
    private OnWebLoadEnd mOnWebLoadEnd;
    private boolean mShowLoading;

    public LiveBoxWebView(Context context) {
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public LiveBoxWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mWebView = new WebView(context);
        WebSettings settings = mWebView.getSettings();
        // JavaScript and DOM storage are on for the page's scripts; wide viewport with overview
        // mode scales the page to the view width.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http and https links load in this same view; returning false for other schemes
                // lets the WebView proceed with them itself.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    view.loadUrl(url);
                    return true;
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // mLoading is assigned after the client is set, but these callbacks only run once
                // a load has started, and by then it exists.
                if (mShowLoading) {
                    mLoading.setVisibility(VISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The spinner is hidden on every finish, whether or not it was shown.
                mLoading.setVisibility(GONE);
                if (mOnWebLoadEnd != null) {
                    mOnWebLoadEnd.OnWebLoadingEnd(view.getTitle());
                }
            }
        });
        addView(mWebView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mLoading = new ProgressBar(context);
        mLoading.setVisibility(GONE);
        addView(mLoading, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void loadUrl(String url, boolean showLoading) {
        // Set before loading so onPageStarted already sees it; a null url keeps the flag but loads
        // nothing.
        mShowLoading = showLoading;
        if (mWebView != null && url != null) {
            mWebView.loadUrl(url);
        }
    }

    public void setOnWebLoadEnd(OnWebLoadEnd onWebLoadEnd) {
        mOnWebLoadEnd = onWebLoadEnd;
    }

    public void onResume() {
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    public void onPause() {
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    public void onDestroy() {
        if (mWebView != null) {
            // Taken out of the view tree before stopLoading and destroy; the null field turns
            // loadUrl, onResume and onPause into no-ops afterwards.
            removeView(mWebView);
            mWebView.stopLoading();
            mWebView.destroy();
            mWebView = null;
        }
        // The listener is released along with the WebView.
        mOnWebLoadEnd = null;
    }
}
