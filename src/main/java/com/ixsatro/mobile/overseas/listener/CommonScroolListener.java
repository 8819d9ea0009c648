/*
 * Scroll listener that records the first and last visible item positions on every scroll and
 * reports to a BaseFragment: uploadFirstData on each scroll event and uploadSearchData, with this
 * listener, when scrolling stops.
 */
package com.ixsatro.mobile.overseas.listener;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.overseas.base.BaseFragment;

public class CommonScroolListener extends RecyclerView.OnScrollListener {

    public int lastVisibleItem;
    public int visibleCount;
    public int firstVisibleItem;
    private Context mContext;
    private LinearLayoutManager layoutManager;
    private BaseFragment instance;

    public CommonScroolListener(Context mContext, BaseFragment instance) {
        this.mContext = mContext;
        this.instance = instance;

    }


    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // The cast assumes the RecyclerView uses a LinearLayoutManager; any other layout manager
        // throws ClassCastException here.
        layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // first and last item positions currently visible on screen
        firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        // Last minus first, for example first 3 and last 8 give 5; with no visible items both are
        // -1 and the result is 0.
        visibleCount = lastVisibleItem - firstVisibleItem;
        // Called on every onScrolled event, so it fires many times during a single fling.
        instance.uploadFirstData();

    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                // Passes this listener so the fragment can read the visible range from the getters
                // once scrolling has come to rest.
                instance.uploadSearchData(this);
                break;
        }
    }

    public int getFirstVisibleItem() {
        return firstVisibleItem;
    }


    public int getLastVisibleItem() {
        return lastVisibleItem;
    }

    public int getVisibleCount() {
        return visibleCount;
    }
}
