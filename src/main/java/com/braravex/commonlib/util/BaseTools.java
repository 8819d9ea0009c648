package com.braravex.commonlib.util;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

/**
 * Small view helpers.
 */
public class BaseTools {

    private static final long DOUBLE_CLICK_MS = 500;
    private static long lastClickTime;

    /**
     * Whether this call comes within 500 ms of the previous one; each call is recorded.
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < DOUBLE_CLICK_MS;
        lastClickTime = now;
        return fast;
    }

    /**
     * Moves a title bar down by the height of the status bar, for pages drawn under a
     * transparent status bar.
     */
    public static void setTitleMargrStaust(Context context, View titleView) {
        if (context == null || titleView == null) {
            return;
        }
        ViewGroup.LayoutParams params = titleView.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).topMargin = getStatusBarHeight(context);
            titleView.setLayoutParams(params);
        } else {
            titleView.setPadding(titleView.getPaddingLeft(), getStatusBarHeight(context),
                    titleView.getPaddingRight(), titleView.getPaddingBottom());
        }
    }

    private static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
