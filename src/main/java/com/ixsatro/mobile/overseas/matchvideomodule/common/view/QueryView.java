/*
 * A chainable helper for editing one view of an activity at a time. A call to id() looks the view
 * up and makes it the current target, and each later call acts on that target until id() is called
 * again. Every setter returns this so calls can be chained, except width() and height(), which
 * return nothing. A null target, for example an id missing from the activity's layout, turns every
 * setter into a no-op.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.common.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsatro.mobile.overseas.utils.ScreenUtils;

public class QueryView {

    private final Activity activity;
    /**
     * Null until the first id() call, and null again whenever findViewById finds nothing for the
     * id given.
     */
    private View view;

    public QueryView(Activity activity) {
        this.activity = activity;
    }

    public QueryView id(int id) {
        this.view = activity.findViewById(id);
        return this;
    }

    public QueryView image(int resId) {
        // Only an ImageView takes a resource here; any other view type is silently ignored.
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(resId);
        }
        return this;
    }

    public View getView() {
        return view;
    }

    public QueryView backgroud(int resId) {
        if (view != null) view.setBackgroundResource(resId);
        return this;
    }

    public QueryView visible() {
        if (view != null) view.setVisibility(View.VISIBLE);
        return this;
    }

    public QueryView gone() {
        if (view != null) view.setVisibility(View.GONE);
        return this;
    }

    /**
     * Hiding uses GONE, so the view also gives up its layout space, unlike visibleOrInvisible,
     * which keeps the space with INVISIBLE.
     */
    public QueryView visibleOrHide(boolean visible) {
        if (visible) {
            if (view != null) view.setVisibility(View.VISIBLE);
            return this;
        } else {
            if (view != null) view.setVisibility(View.GONE);
            return this;
        }
    }

    public QueryView visibleOrInvisible(boolean visible) {
        if (visible) {
            if (view != null) view.setVisibility(View.VISIBLE);
            return this;
        } else {
            if (view != null) view.setVisibility(View.INVISIBLE);
            return this;
        }
    }

    public QueryView invisible() {
        if (view != null) view.setVisibility(View.INVISIBLE);
        return this;
    }

    public boolean isVisible() {
        // False both when there is no target and when the target is INVISIBLE or GONE.
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public QueryView clicked(View.OnClickListener listener) {
        if (view != null) view.setOnClickListener(listener);
        return this;
    }

    public QueryView clickAble(boolean clickAble) {
        if (view != null) view.setClickable(clickAble);
        return this;
    }

    public QueryView text(CharSequence text) {
        if (view != null && view instanceof TextView) ((TextView) view).setText(text);
        return this;
    }

    public QueryView visibility(int visibility) {
        if (view != null) view.setVisibility(visibility);
        return this;
    }

    /**
     * Writes the value into either the width or the height of the target's current layout params,
     * then reapplies the params so the change is laid out.
     */
    private void size(boolean isWidth, int value, boolean isTransform) {
        if (view != null) {
            ViewGroup.LayoutParams para = view.getLayoutParams();
            // Only positive values are converted, so MATCH_PARENT (-1) and WRAP_CONTENT (-2) pass
            // through unchanged. For example, width(40, true) stores dip2px(activity, 40) pixels,
            // while width(40, false) stores 40 raw pixels.
            if (value > 0 && isTransform) {
                value = ScreenUtils.dip2px(activity, value);
            }
            if (isWidth) {
                para.width = value;
            } else {
                para.height = value;
            }
            view.setLayoutParams(para);
        }
    }

    public void width(int width, boolean isTransform) {
        size(true, width, isTransform);
    }

    public void height(int height, boolean isTransform) {
        size(false, height, isTransform);
    }


}
