/*
 * Gives every entry half the spacing on each side along the scroll axis, so neighbours end up one
 * full spacing apart. In a vertical list it also draws a grey line from the top of the first
 * visible entry to the bottom of the last.
 */
package com.braravex.deepcube.live.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing between the entries of the assistant's feed and, for a vertical feed, a thin time line
 * along its left edge behind the entries.
 */
public class TimeLineDecoration extends RecyclerView.ItemDecoration {
    private final int mOrientation;
    private final int mSpace;
    private final float mLineX;
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TimeLineDecoration(Context context, int orientation) {
        float density = context.getResources().getDisplayMetrics().density;
        mOrientation = orientation;
        // The spacing is 8 dp, split in half per side by getItemOffsets; at density 2 that is 16
        // px, so 8 px above and 8 px below each entry.
        mSpace = (int) (8 * density);
        mLineX = 12 * density;
        mLinePaint.setColor(Color.parseColor("#E5E5E5"));
        mLinePaint.setStrokeWidth(Math.max(1, density));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, mSpace / 2, 0, mSpace / 2);
        } else {
            outRect.set(mSpace / 2, 0, mSpace / 2, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Horizontal lists and lists with no children get no line.
        if (mOrientation != LinearLayoutManager.VERTICAL || parent.getChildCount() == 0) {
            return;
        }
        View first = parent.getChildAt(0);
        View last = parent.getChildAt(parent.getChildCount() - 1);
        // Only attached children are used, so the line spans just the visible entries; onDraw runs
        // before the children are drawn, so the entries cover the line.
        float x = parent.getPaddingLeft() + mLineX;
        c.drawLine(x, first.getTop(), x, last.getBottom(), mLinePaint);
    }
}
