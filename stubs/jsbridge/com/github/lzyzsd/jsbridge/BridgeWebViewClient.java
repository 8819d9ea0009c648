/*
 * Stand-in for JsBridge's BridgeWebViewClient (lzyzsd): the WebViewClient of a BridgeWebView;
 * when a page has finished loading it puts the bridge into it (subclasses call
 * super.onPageFinished).
 */
package com.github.lzyzsd.jsbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BridgeWebViewClient extends WebViewClient {

    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (webView != null) {
            webView.injectBridge();
        }
    }
}
