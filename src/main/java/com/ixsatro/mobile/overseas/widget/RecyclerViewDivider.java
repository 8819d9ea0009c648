package com.ixsatro.mobile.overseas.widget;

import android.content.Context;
import android.graphics.Color;

/**
 * A thin grey line between the items of a linear list of the given orientation
 * ({@code LinearLayoutManager.VERTICAL} or {@code HORIZONTAL}).
 */
public class RecyclerViewDivider extends com.ixsatro.mobile.overseas.widget.divider.RecyclerViewDivider {

    public RecyclerViewDivider(Context context, int orientation) {
        super(context, Color.parseColor("#E5E5E5"), 0.5f, orientation, false, STYLE_LINE);
    }
}
