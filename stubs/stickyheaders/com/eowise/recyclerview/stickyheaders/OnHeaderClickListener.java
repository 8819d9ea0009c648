/*
 * Stand-in for the header click listener of recyclerview-stickyheaders (as the app's copy calls
 * it): told the tap (in the RecyclerView's coordinates), the header view tapped and the adapter
 * position of the item the header belongs to.
 */
package com.eowise.recyclerview.stickyheaders;

import android.view.MotionEvent;
import android.view.View;

public interface OnHeaderClickListener {
    void onHeaderClick(MotionEvent event, View header, int headerPosition);
}
