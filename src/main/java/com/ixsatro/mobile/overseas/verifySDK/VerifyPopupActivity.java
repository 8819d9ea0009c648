/*
 * Hosts a captcha script in a full-screen WebView over a dimmed backdrop and turns its outcome
 * into an activity result. onCreate builds the view and registers a Bridge under the name
 * verifyBridge. It then loads an in-memory page from page() whose script calls that bridge. Each
 * bridge call moves to the UI thread and finishes the activity, either with RESULT_OK plus ticket
 * and randstr or with RESULT_CANCELED. Back also cancels, and onDestroy releases the WebView.
 */
package com.ixsatro.mobile.overseas.verifySDK;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

/**
 * Shows the captcha (the script at the url of extra "jsurl") in a web view over the calling
 * screen. When the user passes it, the activity finishes with RESULT_OK and the captcha's ticket
 * in extra "ticket" (and "randstr"); closing it gives RESULT_CANCELED.
 */
public class VerifyPopupActivity extends Activity {

    /**
     * Name of the JavaScript object the page calls; page() writes this same constant into its
     * script, so both sides always agree.
     */
    private static final String BRIDGE = "verifyBridge";
    private WebView mWebView;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing or empty jsurl finishes at once as cancelled, before any view is built, so
        // mWebView stays null and onDestroy skips it.
        String jsUrl = getIntent().getStringExtra("jsurl");
        if (TextUtils.isEmpty(jsUrl)) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        FrameLayout root = new FrameLayout(this);
        // Black at half alpha, dimming the screen behind; the WebView is made transparent so this
        // shows through around the captcha.
        root.setBackgroundColor(Color.parseColor("#80000000"));
        mWebView = new WebView(this);
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        WebSettings settings = mWebView.getSettings();
        // The captcha runs as script, so JavaScript is required; DOM storage is enabled for any
        // state the script keeps.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps page navigation inside this WebView rather than handing URLs
        // to another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.addJavascriptInterface(new Bridge(), BRIDGE);
        root.addView(mWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
        // The script URL is also the base URL, so the page's origin follows that URL; the HTML
        // itself comes from page(), not the network.
        mWebView.loadDataWithBaseURL(jsUrl, page(jsUrl), "text/html", "utf-8", null);
    }

    /** A page that loads the captcha script and reports its answer to the bridge. */
    private static String page(String jsUrl) {
        // jsUrl is HTML-escaped before it goes into the src attribute, so a quote in it cannot end
        // the attribute. The callback treats ret.ret===0 as success and sends empty strings for a
        // missing ticket or randstr. Any other result, including a null ret, counts as a close. If
        // capInit throws, for example because the script failed to load and capInit is undefined,
        // onError is called.
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1,user-scalable=no\">"
                + "<script src=\"" + TextUtils.htmlEncode(jsUrl) + "\"></script></head>"
                + "<body style=\"margin:0;background:transparent\"><div id=\"cap_iframe\"></div><script>"
                + "function cb(ret){"
                + " if(ret && ret.ret===0){" + BRIDGE + ".onSuccess(ret.ticket||'', ret.randstr||'');}"
                + " else{" + BRIDGE + ".onClose();}}"
                + "try{capInit(document.getElementById('cap_iframe'),{callback:cb,showHeader:false});}"
                + "catch(e){" + BRIDGE + ".onError(String(e));}"
                + "</script></body></html>";
    }

    /**
     * The WebView calls these methods on its own background thread, not the main thread, so each
     * one posts to the UI thread before it sets the result or finishes.
     */
    private class Bridge {
        @JavascriptInterface
        public void onSuccess(String ticket, String randstr) {
            runOnUiThread(() -> {
                Intent data = new Intent();
                data.putExtra("ticket", ticket);
                data.putExtra("randstr", randstr);
                setResult(RESULT_OK, data);
                finish();
            });
        }

        @JavascriptInterface
        public void onClose() {
            runOnUiThread(() -> {
                setResult(RESULT_CANCELED);
                finish();
            });
        }

        @JavascriptInterface
        public void onError(String message) {
            // An error is treated as a cancel, and the message is dropped.
            onClose();
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before super so it is already in place when the default back handling
        // finishes the activity.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // mWebView is null when onCreate returned early; the reference is cleared after destroy.
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
