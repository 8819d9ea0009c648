/*
 * Callbacks letting a caller decide URL navigation and learn when pages start.
 */
package com.ixsatro.mobile.overseas.widget;

import android.webkit.WebView;

public interface CommonWebViewListener {
    boolean shouldOverrideUrlLoading(WebView view, String url);

    void onPageStarted();
}
