/*
 * A frame layout that forces its own size from styled attributes. Its width can be a fraction of
 * the screen width, and its height can come from a width-to-height ratio. An optional status-bar
 * height is added to the height and also applied as top padding. analysisAttr reads the attributes
 * and the screen width once at construction, and onMeasure uses them on every pass.
 */
package com.ixsatro.mobile.overseas.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;

public class AspectFrameLayout extends FrameLayout {
    private int DIM_SCREEN_WIDTH ;
    private boolean statusHeightPadding;
    /**
     * 宽度比例,在0-1中间取值
     */
    private float ratioWS;
    /**
     * 宽高比例
     */
    private float ratioAspect;

    /**
     * Skips analysisAttr, so both ratios stay 0 and onMeasure keeps the parent's sizes.
     */
    public  AspectFrameLayout(Context context) {
        super(context);
    }

    public AspectFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        analysisAttr(attrs);
    }

    public AspectFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        analysisAttr(attrs);
    }

    /**
     * Each dimension uses the parent's spec size unless the matching ratio is positive. With a
     * screen width of 1080, ratioWS 0.5 and ratioAspect 1.5, the width is 540 and the height 360,
     * plus the status-bar height when statusHeightPadding is set. Both sizes are passed on as
     * EXACTLY.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);

        if (ratioWS > 0) {
            width = (int) (DIM_SCREEN_WIDTH * ratioWS);
        }
        if (ratioAspect > 0) {
            height = (int) (width / ratioAspect);
            if (statusHeightPadding) {
                height += getStatuBarHeight();
            }
        } else if (statusHeightPadding) {
            height += getStatuBarHeight();
        }
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(width,
                View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height,
                View.MeasureSpec.EXACTLY));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        Log.e(getClass().getName(), "width:" + statusHeightPadding + "|height:" + getStatuBarHeight());
        if (statusHeightPadding) {
            setPadding(0, getStatuBarHeight(), 0, 0);
        } else {
            setPadding(0, 0, 0, 0);
        }
    }

    private void analysisAttr(AttributeSet attributeSet) {
        // Missing ratio attributes default to -1, which the > 0 checks in onMeasure treat as
        // turned off.
        TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet,
                R.styleable.AspectFrameLayout);
        // attribute indices within R.styleable.AspectFrameLayout
        ratioWS = typedArray.getFloat(2, -1);
        ratioAspect = typedArray.getFloat(0, -1);
        statusHeightPadding = typedArray.getBoolean(1, false);
        typedArray.recycle();
        DIM_SCREEN_WIDTH = ScreenUtils.getScreenWidth(getContext());
    }

    /**
     * Returns 0 below KitKat, so no padding or extra height is added there.
     */
    public int getStatuBarHeight() {
        int statuBarHeight = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statuBarHeight = ScreenUtils.getStatusBarHeight(getContext());
        }
        return statuBarHeight;
    }

    /**
     * Updates the flag used by onMeasure and applies or removes the top padding at once.
     */
    public void setStatusHeightPadding(boolean statusHeightPadding) {
        this.statusHeightPadding = statusHeightPadding;
        if (statusHeightPadding) {
            setPadding(0, getStatuBarHeight(), 0, 0);
        } else {
            setPadding(0, 0, 0, 0);
        }
    }
}
