package com.braravex.commonlib.util;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

/**
 * Laying an overlay view (a loading view, ...) over a page and taking it off again.
 */
public class CommonUIUtil {

    /**
     * Adds view over the activity's content.
     *
     * @param topMargin   pixels kept free at the top
     * @param overWindow  true to lay it over the whole window (title and status bar too) instead
     *                    of over the content only
     * @param passTouches true to let touches through to the page below, false to hold them
     */
    public static void addView(Activity activity, View view, int topMargin, boolean overWindow, boolean passTouches) {
        if (activity == null || view == null) {
            return;
        }
        ViewGroup parent = overWindow
                ? (ViewGroup) activity.getWindow().getDecorView()
                : (ViewGroup) activity.findViewById(android.R.id.content);
        addView(parent, view, topMargin, overWindow, passTouches);
    }

    /**
     * Adds view over the children of parent, filling it (see the Activity form for the
     * arguments; overWindow has no meaning here).
     */
    public static void addView(ViewGroup parent, View view, int topMargin, boolean overWindow, boolean passTouches) {
        if (parent == null || view == null) {
            return;
        }
        detach(view);
        ViewGroup.MarginLayoutParams params;
        if (parent instanceof FrameLayout) {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        params.topMargin = topMargin;
        if (passTouches) {
            view.setOnTouchListener(null);
            view.setClickable(false);
        } else {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }
        parent.addView(view, params);
    }

    /** Takes view off the page it was laid over (whatever its parent is). */
    public static void removeView(Context context, View view) {
        detach(view);
    }

    /** Takes view off parent. */
    public static void removeView(ViewGroup parent, View view) {
        if (parent != null && view != null && view.getParent() == parent) {
            parent.removeView(view);
        }
    }

    private static void detach(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }
}
