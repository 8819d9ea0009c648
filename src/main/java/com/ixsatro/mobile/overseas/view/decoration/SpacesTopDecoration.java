/*
 * Adds a fixed top gap to each item whose adapter position is above zero, so gaps fall only
 * between items and none appears above the first.
 */
package com.ixsatro.mobile.overseas.view.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Space above every item of a list but the first.
 */
public class SpacesTopDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpacesTopDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Position is -1 (NO_POSITION) for a view that has no adapter position, so it gets no gap
        // either.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = space;
        }
    }
}
