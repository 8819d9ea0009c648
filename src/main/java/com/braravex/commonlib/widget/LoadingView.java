/*
 * Shows one shared loading view inside an Activity, or inside a given ViewGroup, and removes it
 * again. Each show first detaches the view from where it was last placed. It re-inflates the view
 * when the view belongs to another context, then attaches it and keeps the target only through a
 * weak reference, so a closed Activity can still be collected.
 */
package com.braravex.commonlib.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

import com.braravex.commonlib.R;
import com.braravex.commonlib.util.CommonUIUtil;

/**
 * One inflated view is shared by every call from the same Activity. The constructor fills the static view, and at most
 * one instance is ever built.
 */
public class LoadingView extends View {
    private static View view;
    private static WeakReference<Activity> lastActivity;
    private static WeakReference<ViewGroup> mViewGroup;
    static LoadingView loading;

    public LoadingView(Context context) {
        super(context.getApplicationContext());
        view = LayoutInflater.from(context).inflate(R.layout.view_loading, null);
    }

    public static void show(Context context) {
        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        Activity activity = (Activity) context;
        if (loading == null) {
            loading = new LoadingView(activity);
        }
        // If no Activity was recorded or it has been collected, the view is removed from the
        // current Activity instead, so it is not added there twice.
        Activity previous = lastActivity == null ? null : lastActivity.get();
        if (previous == null) {
            hide(activity);
        } else {
            hide(previous);
        }
        inflateFor(activity);
        CommonUIUtil.addView(activity, view, 0, false, false);
        lastActivity = new WeakReference<Activity>(activity);
    }

    public static void show(Context context,ViewGroup viewGroup) {
        Activity activity = (Activity) context;
        if (loading == null) {
            loading = new LoadingView(activity);
        }
        ViewGroup previous = mViewGroup == null ? null : mViewGroup.get();
        if (previous == null) {
            hide(viewGroup);
        } else {
            hide(previous);
        }
        inflateFor(activity);
        CommonUIUtil.addView(viewGroup, view, 0, false, false);
        mViewGroup = new WeakReference<ViewGroup>(viewGroup);
    }

    private static void inflateFor(Activity activity) {
        // Re-inflates when the shared view was built for another context, first removing it from
        // the target so the old instance is not left attached.
        if (view.getContext() != activity) {
            hide(activity);
            view = LayoutInflater.from(activity).inflate(R.layout.view_loading, null);
        }
    }

    public static void hide(Context context) {
        if (view != null) {
            CommonUIUtil.removeView(context, view);
        }
    }

    public static void hide(ViewGroup viewGroup) {
        if (view != null) {
            CommonUIUtil.removeView(viewGroup, view);
        }
    }
}
