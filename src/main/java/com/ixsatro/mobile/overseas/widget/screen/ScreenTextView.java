/*
 * Text view that swaps size, padding and text size between portrait and landscape. When a right
 * drawable is present, it draws the text and that drawable centered together. Landscape values
 * come from the ScreenAutoView attributes at construction. Portrait values are snapshotted from
 * the view itself on the first orientation change that reaches changeUI, which
 * onConfigurationChanged forwards only while the view is visible. init fixes the gravity to right
 * and vertically centered, and onDraw relies on that alignment.
 */
package com.ixsatro.mobile.overseas.widget.screen;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.ixsatro.mobile.overseas.R;

public class ScreenTextView extends AppCompatTextView {

    //横向屏参数
    private int mLHeight;
    private int mLWidth;

    private int mLPaddingLeft;
    private int mLPaddingRight;
    private int mLPaddingTop;
    private int mLPaddingBottom;

    /**
     * Landscape text size in pixels; zero means landscape keeps whatever text size is current.
     */
    private int mLTextSize;

    //纵向屏参数
    private int mPHeight;
    private int mPWidth;

    private int mPPaddingLeft;
    private int mPPaddingRight;
    private int mPPaddingTop;
    private int mPPaddingBottom;

    /**
     * Captured with getTextSize, which is in pixels, and truncated to int; for example, 15.75 px
     * is restored as 15 px.
     */
    private int mPTextSize;

    public ScreenTextView(Context context) {
        this(context, null);
    }

    public ScreenTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        obtainAttributes(context, attrs);
    }

    private void obtainAttributes(Context context, AttributeSet attrs) {
        // Values are read by position in the ScreenAutoView styleable. getDimension yields pixels,
        // and absent attributes become 0, which disables the matching landscape change.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ScreenAutoView);
        //横向屏参数
        mLHeight = (int) typedArray.getDimension(0, 0f);
        mLWidth = (int) typedArray.getDimension(10, 0f);
        mLTextSize = (int) typedArray.getDimension(9, 0f);

        mLPaddingLeft = (int) typedArray.getDimension(6, 0f);
        mLPaddingRight = (int) typedArray.getDimension(7, 0f);
        mLPaddingTop = (int) typedArray.getDimension(8, 0f);
        mLPaddingBottom = (int) typedArray.getDimension(5, 0f);
        typedArray.recycle();
    }

    private void init() {
        setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Index 2 of getCompoundDrawables is the right drawable. Without one, drawing is unchanged
        // and the text stays right-aligned.
        final Drawable drawableRight = getCompoundDrawables()[2];
        if (drawableRight != null) {
            float textWidth = getPaint().measureText(getText().toString());
            int drawablePadding = getCompoundDrawablePadding();
            int drawableWidth = 0;
            drawableWidth = drawableRight.getMinimumWidth();
            float bodyWidth = textWidth + drawableWidth + drawablePadding + getPaddingLeft() + getPaddingRight();
            // Take a view width of 300, text width 100, drawable 24, drawable padding 8 and side
            // paddings 10 and 10. These give a body of 152, and translating by (152 - 300) / 2 =
            // -74 moves the right-aligned content 74 px left, splitting the 148 px of free space
            // evenly.
            canvas.translate((bodyWidth - getWidth()) / 2, 0);
        }
        super.onDraw(canvas);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (getVisibility() == VISIBLE) {
            changeUI(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);
        }
    }

    private void changeUI(boolean isVertical) {
        // The snapshot holds the state before this orientation is applied. If the view had no
        // width yet, the snapshot is retaken on the next call.
        if (mPWidth == 0) {
            mPWidth = getWidth();
            mPHeight = getHeight();

            mPTextSize = (int) getTextSize();

            mPPaddingLeft = getPaddingLeft();
            mPPaddingRight = getPaddingRight();
            mPPaddingTop = getPaddingTop();
            mPPaddingBottom = getPaddingBottom();
        }

        if (isVertical) {
            // Portrait width and height are restored only where the matching landscape value
            // exists, since otherwise landscape never changed them. TextView setWidth and
            // setHeight pin both the minimum and maximum size to the given pixels.
            if (mLWidth > 0) {
                setWidth(mPWidth);
            }
            if (mLHeight > 0) {
                setHeight(mPHeight);
            }

            //默认px
            setTextSize(TypedValue.COMPLEX_UNIT_PX, mPTextSize);
            // Portrait paddings are restored only when the landscape paddings were applied.
            // Otherwise the current padding stays.
            if (mLPaddingLeft > 0) {
                setPadding(mPPaddingLeft, mPPaddingTop, mPPaddingRight, mPPaddingBottom);
            }
        } else {
            if (mLWidth > 0) {
                setWidth(mLWidth);
            }
            if (mLHeight > 0) {
                setHeight(mLHeight);
            }
            // Text size below is applied only when a landscape text size is set.
            if (mLPaddingLeft > 0) {
                setPadding(mLPaddingLeft, mLPaddingTop, mLPaddingRight, mLPaddingBottom);
            }

            //默认px
            if (mLTextSize > 0) {
                // When no landscape text size is set, the size in effect before rotating is kept.
                setTextSize(TypedValue.COMPLEX_UNIT_PX, mLTextSize);
            }
        }
    }
}
