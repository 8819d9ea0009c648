/*
 * Adds a horizontal progress bar as a child view at the top of a bridge WebView with JavaScript
 * and DOM storage turned on. Whoever receives page progress passes it to onProgressChanged, which
 * fills the bar during a load and hides it at 100.
 */
package com.braravex.deepcube.live.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.github.lzyzsd.jsbridge.BridgeWebView;

/**
 * Bridge WebView with a thin loading bar along its top edge, fed by onProgressChanged.
 */
public class ProgressWebView extends BridgeWebView {
    private final ProgressBar mProgressBar;

    public ProgressWebView(Context context) {
        this(context, null);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        // This is 2 dp in pixels, e.g. 3 at density 1.5; Math.max keeps the bar at least 1 px tall
        // on very low densities.
        int height = (int) (2 * context.getResources().getDisplayMetrics().density);
        addView(mProgressBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, height)));
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }

    /**
     * newProgress runs from 0 to 100; the bar hides when the page is loaded.
     */
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress >= 100) {
            mProgressBar.setVisibility(GONE);
        } else {
            // A new load reporting below 100 brings back a bar that the previous load hid.
            if (mProgressBar.getVisibility() != VISIBLE) {
                mProgressBar.setVisibility(VISIBLE);
            }
            mProgressBar.setProgress(newProgress);
        }
    }
}
