/*
 * Reserves a gap before each list item in getItemOffsets and, for the line style, paints that gap
 * in onDraw. Both methods skip the first item unless first is set, so lines fall only in reserved
 * gaps. Builder holds the defaults and passes them to the protected constructor, which converts
 * the size from dp to pixels once.
 */
package com.ixsatro.mobile.overseas.widget.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider between the items of a linear list, set up through {@link Builder}: colour, size (dp),
 * orientation of the list, whether one goes before the first item too, and style (0 a line in
 * the colour, 1 empty space).
 */
public class RecyclerViewDivider extends RecyclerView.ItemDecoration {

    public static final int STYLE_LINE = 0;
    public static final int STYLE_SPACE = 1;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mSizePx;
    private final int mOrientation;
    private final boolean mFirst;
    private final int mStyle;

    protected RecyclerViewDivider(Context context, int color, float sizeDp, int orientation, boolean first, int style) {
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
        float px = sizeDp * context.getResources().getDisplayMetrics().density;
        // Rounded to whole pixels with a floor of 1: 0.5 dp at density 1.5 is 0.75 px, which
        // rounds to 1, and 0 dp also gives 1.
        mSizePx = Math.max(1, Math.round(px));
        mOrientation = orientation;
        mFirst = first;
        mStyle = style;
    }

    private boolean isVertical() {
        // Any value other than RecyclerView.VERTICAL is offset and drawn as a horizontal list.
        return mOrientation == RecyclerView.VERTICAL;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position gets no offset.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Every item after position 0 gets the gap; position 0 gets it only when first is set,
        // which puts one before the whole list.
        boolean before = position > 0 || mFirst;
        if (!before) {
            return;
        }
        if (isVertical()) {
            // The gap goes above each item in a vertical list and to its left in a horizontal one.
            outRect.top = mSizePx;
        } else {
            outRect.left = mSizePx;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Any style other than STYLE_LINE, such as STYLE_SPACE, leaves the reserved gap empty.
        if (mStyle != STYLE_LINE) {
            return;
        }
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Skips the same items that getItemOffsets gives no gap, so a line is drawn only where
            // space was reserved.
            if (position == RecyclerView.NO_POSITION || (position == 0 && !mFirst)) {
                continue;
            }
            if (isVertical()) {
                // The line's far edge sits at the child's top minus its top margin and extends
                // mSizePx up from there, spanning the list's width inside its horizontal padding.
                int bottom = child.getTop() - ((RecyclerView.LayoutParams) child.getLayoutParams()).topMargin;
                c.drawRect(parent.getPaddingLeft(), bottom - mSizePx, parent.getWidth() - parent.getPaddingRight(), bottom, mPaint);
            } else {
                int right = child.getLeft() - ((RecyclerView.LayoutParams) child.getLayoutParams()).leftMargin;
                c.drawRect(right - mSizePx, parent.getPaddingTop(), right, parent.getHeight() - parent.getPaddingBottom(), mPaint);
            }
        }
    }

    public static class Builder {
        private final Context context;
        /**
         * Defaults: a 1 dp line in this colour, a vertical list and no gap before the first item.
         */
        public int color = Color.parseColor("#EDEFEF");
        /** Size in dp. */
        public float size = 1;
        public int orientation = RecyclerView.VERTICAL;
        public boolean isFirst;
        public int style = STYLE_LINE;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        public Builder setSize(float size) {
            this.size = size;
            return this;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder setFirst(boolean first) {
            this.isFirst = first;
            return this;
        }

        public Builder setStyle(int style) {
            this.style = style;
            return this;
        }

        public RecyclerViewDivider build() {
            return new RecyclerViewDivider(context, color, size, orientation, isFirst, style);
        }
    }
}
