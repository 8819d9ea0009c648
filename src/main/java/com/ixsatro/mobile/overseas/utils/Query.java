/*
 * Holds a parent view and one selected child so that chained calls can set the child's image,
 * background, visibility, click handling, text and layout height. id() must run first, because
 * every other call acts on the view it last found and does nothing when that view is null or of
 * the wrong type. It also converts between dp and pixels using display metrics.
 */
package com.ixsatro.mobile.overseas.utils;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 对一个页面集中管理的view做统一的处理
 */
public class Query {
    /**
     * Target of every chained call; null until id() runs, or when the id is not found under
     * parentView.
     */
    private View view;
    private View parentView;

    public Query(View parentView) {
        this.parentView = parentView;
    }

    public Query id(int id) {
        // Replaces the previous target, so later calls apply only to this view.
        view = parentView.findViewById(id);
        return this;
    }

    public Query image(int resId) {
        // instanceof is false for null, so a missing view is skipped along with a non-image one.
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(resId);
        }
        return this;
    }

    public Query backgroud(int resId) {
        if (view != null)
            view.setBackgroundResource(resId);
        return this;
    }

    public Query visible() {
        if (view != null)
            view.setVisibility(View.VISIBLE);
        return this;
    }

    public Query gone() {
        if (view != null)
            view.setVisibility(View.GONE);
        return this;
    }

    public Query invisible() {
        if (view != null)
            view.setVisibility(View.INVISIBLE);
        return this;
    }

    public boolean isVisible() {
        // Returns false when no view is selected, not only when the view is hidden.
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public Query clicked(View.OnClickListener clickListener) {
        if (view != null)
            view.setOnClickListener(clickListener);
        return this;
    }

    public Query clickAble(boolean clickable) {
        if (view != null)
            view.setClickable(clickable);
        return this;
    }

    public Query text(CharSequence text) {
        if (view != null && view instanceof TextView)
            ((TextView) view).setText(text);
        return this;
    }

    public Query text(int resid) {
        if (view != null && view instanceof TextView)
            ((TextView) view).setText(resid);
        return this;
    }

    public Query visibility(int visibility) {
        if (view != null)
            view.setVisibility(visibility);
        return this;
    }

    public View getView() {
        return view;
    }

    /**
     * 设置尺寸
     *
     * @param is_width 是否是宽
     * @param dpOrPx   值
     * @param isdp     是否是DP
     */
    private void size(boolean is_width, int dpOrPx, boolean isdp) {
        if (view != null) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // Only positive values are converted, so MATCH_PARENT (-1) and WRAP_CONTENT (-2) stay
            // unchanged even when isdp is true.
            if (dpOrPx > 0 && isdp && parentView != null && parentView.getContext() != null) {
                dpOrPx = dip2pixel(parentView.getContext(), dpOrPx);
            }
            if (is_width)
                params.width = dpOrPx;
            else
                params.height = dpOrPx;

            // Setting the params back requests a new layout; changing the field alone would not.
            view.setLayoutParams(params);
        }
    }

    /**
     * 设定高度
     *
     * @param dpOrPx 设置高度
     * @param isdp   是否是dp
     */
    public void height(int dpOrPx, boolean isdp) {
        size(false, dpOrPx, isdp);
    }

    /**
     * dip转换成pixel
     */
    public int dip2pixel(Context context, float px) {
        // Scales by display density, so at density 2.0 a value of 10 gives 20, and the cast drops
        // any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, px, context.getResources().getDisplayMetrics());
    }

    /**
     * pixel转换成dip
     */
    public float pixel2dip(Context context, float dip) {
        // A densityDpi of 320 gives a factor of 2, so 40 returns 20; at 160 dpi one dp equals one
        // pixel.
        return dip / (context.getResources().getDisplayMetrics().densityDpi / 160.0F);
    }
}
