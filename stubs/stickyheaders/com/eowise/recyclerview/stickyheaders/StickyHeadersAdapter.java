/*
 * Stand-in for eowise recyclerview-stickyheaders' StickyHeadersAdapter (the served 0.5.2 is built
 * on the old support RecyclerView): makes and binds the header view of the item at a position;
 * consecutive items with the same header id share one header.
 */
package com.eowise.recyclerview.stickyheaders;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface StickyHeadersAdapter<VH extends RecyclerView.ViewHolder> {
    VH onCreateViewHolder(ViewGroup parent);

    void onBindViewHolder(VH headerViewHolder, int position);

    long getHeaderId(int position);
}
