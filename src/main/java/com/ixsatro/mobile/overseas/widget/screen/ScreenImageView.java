/*
 * Resizes an image view when the device orientation changes. Landscape size and margins come from
 * XML attributes read at construction. The portrait size is taken from the view's own layout
 * params the first time a change is handled. onConfigurationChanged passes the new orientation to
 * changeUI only while the view is visible. changeUI then writes width, height and left/right
 * margins into the parent-supplied params.
 */
package com.ixsatro.mobile.overseas.widget.screen;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.ixsatro.mobile.overseas.R;

public class ScreenImageView extends AppCompatImageView {

    /**
     * In landscape this is used for both width and height, so the view becomes square; for
     * example, 120 px gives 120 x 120.
     */
    private int mLWidth;
    /**
     * Only checked for zero in changeUI: when the attribute is absent, orientation changes leave
     * the view untouched.
     */
    private int mLHeight;

    private int mPWidth;
    private int mPHeight;
    private boolean mPCaptured;

    private int mLLeftMargin;
    private int mLLRightMargin;
    private int mPLeftMargin;
    private int mPRightMargin;

    public ScreenImageView(Context context) {
        this(context, null);
    }

    public ScreenImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        obtainAttributes(context, attrs);
    }

    private void obtainAttributes(Context context, AttributeSet attrs) {
        // Values are read by position in the ScreenAutoView styleable. getDimension returns pixels
        // and the int cast truncates, so 12.7 px becomes 12 and an absent attribute becomes 0.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ScreenAutoView);
        //横向屏参数
        mLHeight = (int) typedArray.getDimension(0, 0f);
        mLWidth = (int) typedArray.getDimension(10, 0f);
        mLLeftMargin = (int) typedArray.getDimension(2, 0f);
        mLLRightMargin = (int) typedArray.getDimension(3, 0f);
        //纵向屏参数
        mPLeftMargin = (int) typedArray.getDimension(12, 0f);
        mPRightMargin = (int) typedArray.getDimension(13, 0f);
        typedArray.recycle();
    }

    private void init() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // A hidden or gone view skips the change entirely, so it keeps its previous size until a
        // later change arrives while it is visible.
        if (getVisibility() == VISIBLE) {
            changeUI(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);
        }
    }

    private void changeUI(boolean isVertical) {
        //横向屏参数为0时
        if (mLHeight == 0) {
            return;
        }

        // Portrait size is captured from the inflated layout params on the first call and kept
        // afterwards.
        if (!mPCaptured) {
            mPCaptured = true;
            // Raw param values are stored, so MATCH_PARENT or WRAP_CONTENT from XML come back
            // unchanged in portrait rather than a measured pixel size.
            mPWidth = getLayoutParams().width;
            mPHeight = getLayoutParams().height;
        }

        int width = 0;
        int height = 0;
        int leftMargin = 0;
        int rightMargin = 0;
        if (isVertical) {
            width = mPWidth;
            height = mPHeight;
            leftMargin = mPLeftMargin;
            rightMargin = mPRightMargin;
        } else {
            width = mLWidth;
            height = width;
            leftMargin = mLLeftMargin;
            rightMargin = mLLRightMargin;
        }

        // Only these three param types are handled, in this order; any other type leaves the view
        // unchanged. All four values are written even when zero, so an unset margin attribute
        // clears the XML margin.
        if (getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
            params.leftMargin = leftMargin;
            params.rightMargin = rightMargin;
            params.width = width;
            params.height = height;
        } else if (getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
            params.leftMargin = leftMargin;
            params.rightMargin = rightMargin;
            params.width = width;
            params.height = height;
        } else if (getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
            params.leftMargin = leftMargin;
            params.rightMargin = rightMargin;
            params.width = width;
            params.height = height;
        }
    }
}
