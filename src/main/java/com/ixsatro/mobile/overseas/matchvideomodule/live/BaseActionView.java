/*
 * A FrameLayout subclass whose constructors only pass through to FrameLayout. It also offers a
 * static helper that sets a child view's four margins from a Rect. Each Rect value is scaled with
 * ScreenUtils.SCREEN_VALUE_W before it is written into the layout params of the view's parent
 * type.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsatro.mobile.overseas.utils.ScreenUtils;

public class BaseActionView extends FrameLayout {

    public BaseActionView(@NonNull Context context) {
        super(context);
    }

    public BaseActionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseActionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



    /**
     * The Rect is used as four margin values, not as a rectangle: right and bottom are the right
     * and bottom margins. A null view, or a view not yet attached to a parent, is left untouched.
     */
    public static void resetLayoutParam(View view, Rect rect) {
        if (null != view && view.getParent() != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            // Each cast assumes the view's params match the parent's class, which holds for views
            // added to that parent type. All four sides, top and bottom included, go through the
            // same width-based SCREEN_VALUE_W conversion.
            if (parent instanceof LinearLayout) {
                LinearLayout.LayoutParams parms = (LinearLayout.LayoutParams) view.getLayoutParams();
                parms.leftMargin = ScreenUtils.SCREEN_VALUE_W(view.getContext(), rect.left);
                parms.topMargin = ScreenUtils.SCREEN_VALUE_W(view.getContext(), rect.top);
                parms.rightMargin = ScreenUtils.SCREEN_VALUE_W(view.getContext(), rect.right);
                parms.bottomMargin = ScreenUtils.SCREEN_VALUE_W(view.getContext(), rect.bottom);
            } else if (parent instanceof RelativeLayout) {
                RelativeLayout.LayoutParams parms = (RelativeLayout.LayoutParams) view.getLayoutParams();
                parms.leftMargin = ScreenUtils.SCREEN_VALUE_W(view.getContext(), rect.left);
                parms.topMargin = ScreenUtils.SCREEN_VALUE_W(view.getContext(), rect.top);
                parms.rightMargin = ScreenUtils.SCREEN_VALUE_W(view.getContext(), rect.right);
                parms.bottomMargin = ScreenUtils.SCREEN_VALUE_W(view.getContext(), rect.bottom);
            } else if (parent instanceof FrameLayout) {
                FrameLayout.LayoutParams parms = (FrameLayout.LayoutParams) view.getLayoutParams();
                parms.leftMargin = ScreenUtils.SCREEN_VALUE_W(view.getContext(), rect.left);
                parms.topMargin = ScreenUtils.SCREEN_VALUE_W(view.getContext(), rect.top);
                parms.rightMargin = ScreenUtils.SCREEN_VALUE_W(view.getContext(), rect.right);
                parms.bottomMargin = ScreenUtils.SCREEN_VALUE_W(view.getContext(), rect.bottom);
            }
            // The margins are changed in place on the existing params object, so a layout pass has
            // to be requested explicitly. This call runs even when the parent matched none of the
            // three types and no margin was changed.
            view.requestLayout();
        }
    }
}
