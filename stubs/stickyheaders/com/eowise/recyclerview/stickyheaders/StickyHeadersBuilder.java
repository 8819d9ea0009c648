/*
 * Stand-in for recyclerview-stickyheaders' StickyHeadersBuilder: collects the data adapter, the
 * RecyclerView, the header adapter and an optional header click listener, and builds the
 * StickyHeadersItemDecoration.
 */
package com.eowise.recyclerview.stickyheaders;

import androidx.recyclerview.widget.RecyclerView;

/**
 * build() throws IllegalStateException when the data adapter, RecyclerView or header adapter is
 * unset; only the click listener may stay null.
 */
public class StickyHeadersBuilder {

    private RecyclerView.Adapter<?> adapter;
    private RecyclerView recyclerView;
    private StickyHeadersAdapter<?> headersAdapter;
    private OnHeaderClickListener headerClickListener;

    public StickyHeadersBuilder setAdapter(RecyclerView.Adapter<?> adapter) {
        this.adapter = adapter;
        return this;
    }

    public StickyHeadersBuilder setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        return this;
    }

    public StickyHeadersBuilder setStickyHeadersAdapter(StickyHeadersAdapter<?> headersAdapter) {
        this.headersAdapter = headersAdapter;
        return this;
    }

    public StickyHeadersBuilder setOnHeaderClickListener(OnHeaderClickListener listener) {
        this.headerClickListener = listener;
        return this;
    }

    public StickyHeadersItemDecoration build() {
        if (adapter == null || recyclerView == null || headersAdapter == null) {
            throw new IllegalStateException("adapter, recyclerView and sticky headers adapter are required");
        }
        return new StickyHeadersItemDecoration(adapter, recyclerView, headersAdapter, headerClickListener);
    }
}
