/*
 * Rebuilds a vertical column of full-width text buttons from a list, one per entry in list order.
 * A tap is reported as that entry's index to a single listener, which may be set before or after
 * the data.
 */
package com.braravex.deepcube.live.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Buttons of a guide card one under the other, each labelled with its list entry.
 */
public class VerticalButtonViewGroup extends LinearLayout {
    private OnBtnClickListener mListener;

    public VerticalButtonViewGroup(Context context) {
        this(context, null);
    }

    public VerticalButtonViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setData(List<?> labels) {
        // Old buttons are removed first, so each call replaces the column; a null list leaves it
        // empty.
        removeAllViews();
        if (labels == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < labels.size(); i++) {
            // Each button needs its own copy of the index for its click callback.
            final int position = i;
            TextView tv = HorizontalButtonViewGroup.newButton(getContext(), String.valueOf(labels.get(i)));
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, (int) (34 * density));
            // Every button, the first one included, is 34 dp tall and gets an 8 dp gap above it.
            lp.topMargin = (int) (8 * density);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time; taps made before one is set are ignored.
                    if (mListener != null) {
                        mListener.onBtnClick(position);
                    }
                }
            });
            addView(tv, lp);
        }
    }

    public void setOnBtnClickListener(OnBtnClickListener listener) {
        mListener = listener;
    }

    public interface OnBtnClickListener {
        void onBtnClick(int position);
    }
}
