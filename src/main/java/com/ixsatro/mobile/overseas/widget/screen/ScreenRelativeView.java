/*
 * Switches a RelativeLayout container between portrait and landscape geometry when the device
 * orientation changes. The landscape size, landscape margins and portrait margins are read from
 * the ScreenAutoView attributes at construction. The portrait size is the view's laid-out size,
 * captured on the first handled change. onConfigurationChanged forwards to changeUI only while the
 * view is visible. changeUI always writes all four margins, but writes width and height only when
 * positive, into the parent's RelativeLayout, FrameLayout or LinearLayout params.
 */
package com.ixsatro.mobile.overseas.widget.screen;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixsatro.mobile.overseas.R;

public class ScreenRelativeView extends RelativeLayout{

    /**
     * In landscape this width is also used as the height, so a 200 px value yields a 200 x 200
     * view.
     */
    private int mLWidth;
    /**
     * Serves only as a switch in changeUI: zero disables all orientation handling for this view.
     */
    private int mLHeight;
    private int mLLeftMargin;
    private int mLLRightMargin;
    private int mLTopMargin;
    private int mLBottomMargin;

    /**
     * Zero means not yet captured; changeUI fills this and mPHeight from getWidth and getHeight.
     */
    private int mPWidth;
    private int mPHeight;
    private int mPLeftMargin;
    private int mPRightMargin;
    private int mPTopMargin;
    private int mPBottomMargin;

    public ScreenRelativeView(Context context) {
        this(context, null);
    }

    public ScreenRelativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        obtainAttributes(context, attrs);
    }

    private void obtainAttributes(Context context, AttributeSet attrs) {
        // Values are read by position in the ScreenAutoView styleable. getDimension yields pixels
        // and the int cast truncates, so an absent attribute gives 0.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ScreenAutoView);
        //横向屏参数
        mLHeight = (int) typedArray.getDimension(0, 0f);
        mLWidth = (int) typedArray.getDimension(10, 0f);
        mLLeftMargin = (int) typedArray.getDimension(2, 0f);
        mLLRightMargin = (int) typedArray.getDimension(3, 0f);
        //纵向屏参数
        mPLeftMargin = (int) typedArray.getDimension(12, 0f);
        mPRightMargin = (int) typedArray.getDimension(13, 0f);
        mLTopMargin = (int) typedArray.getDimension(4, 0f);
        mLBottomMargin = (int) typedArray.getDimension(1, 0f);
        mPTopMargin = (int) typedArray.getDimension(14, 0f);
        mPBottomMargin = (int) typedArray.getDimension(11, 0f);
        typedArray.recycle();
    }

    private void init() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Hidden or gone views ignore the change and keep their current params until a later
        // change arrives while visible.
        if (getVisibility() == VISIBLE) {
            changeUI(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);
        }
    }

    private void changeUI(boolean isVertical) {
        //横向屏参数为0时
        if (mLHeight == 0) {
            return;
        }

        // getWidth reports the size from the last layout, which is the size before this
        // orientation is applied. If the view was never laid out, the width is still 0 and capture
        // repeats on the next call.
        if (mPWidth == 0) {
            mPWidth = getWidth();
            mPHeight = getHeight();
        }

        int width = 0;
        int height = 0;
        int leftMargin = 0;
        int rightMargin = 0;
        int topMargin = 0;
        int bottomMargin = 0;
        if (isVertical) {
            width = mPWidth;
            height = mPHeight;
            leftMargin = mPLeftMargin;
            rightMargin = mPRightMargin;
            topMargin = mPTopMargin;
            bottomMargin = mPBottomMargin;
        } else {
            width = mLWidth;
            height = width;
            leftMargin = mLLeftMargin;
            rightMargin = mLLRightMargin;
            topMargin = mLTopMargin;
            bottomMargin = mLBottomMargin;
        }

        // Margins are written unconditionally, so a zero attribute resets that margin to 0. Any
        // params type other than these three leaves the view unchanged.
        if (getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
            params.leftMargin = leftMargin;
            params.rightMargin = rightMargin;
            params.topMargin = topMargin;
            params.bottomMargin = bottomMargin;

            // Only positive sizes are written, so a 0 capture or an unset landscape width keeps
            // the existing param value. MATCH_PARENT or WRAP_CONTENT already in the params are
            // left as they are.
            if (width > 0) {
                params.width = width;
            }
            if (height > 0) {
                params.height = height;
            }
        } else if (getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
            params.leftMargin = leftMargin;
            params.rightMargin = rightMargin;
            params.topMargin = topMargin;
            params.bottomMargin = bottomMargin;

            if (width > 0) {
                params.width = width;
            }
            if (height > 0) {
                params.height = height;
            }
        } else if (getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
            params.leftMargin = leftMargin;
            params.rightMargin = rightMargin;
            params.topMargin = topMargin;
            params.bottomMargin = bottomMargin;

            if (width > 0) {
                params.width = width;
            }
            if (height > 0) {
                params.height = height;
            }
        }
    }
}
