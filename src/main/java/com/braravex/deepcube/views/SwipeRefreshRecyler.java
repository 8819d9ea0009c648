/*
 * Wraps a vertical RecyclerView, created here, in a SwipeRefreshLayout and turns two gestures into
 * calls on one listener. A pull-down refresh goes straight to onPullDown. Each downward scroll
 * runs checkLoadMore, which fires onLoadMore only when all of these hold: a listener is set, no
 * refresh is running, the adapter is a BaseRecyclerAdapter whose load-more view is a LoadMoreView
 * reporting more, and the adapter's last item is visible. Adapters should be attached through
 * setAdapter so they are handed the list first.
 */
package com.braravex.deepcube.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.braravex.deepcube.baseadpater.BaseRecyclerAdapter;

/**
 * Pull-to-refresh list: a SwipeRefreshLayout around a vertical RecyclerView. Pulling down reports
 * onPullDown; scrolling to the last row reports onLoadMore when the adapter's load-more row
 * (a LoadMoreView) says more can be loaded, and puts that row in its loading state.
 */
public class SwipeRefreshRecyler extends SwipeRefreshLayout {
    /**
     * Created in the constructor and added as the layout's only child, so the refresh gesture and
     * the scroll listener both act on this list.
     */
    private final RecyclerView mRecyclerView;
    private OnRefreshOrLoadMoreListener mListener;

    public SwipeRefreshRecyler(Context context) {
        this(context, null);
    }

    public SwipeRefreshRecyler(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        addView(mRecyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mListener != null) {
                    mListener.onPullDown();
                }
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // A positive dy means the content moved up toward the end of the list, so upward
                // scrolls and zero-offset passes never trigger loading.
                if (dy > 0) {
                    checkLoadMore();
                }
            }
        });
    }

    private void checkLoadMore() {
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        // Loading more is skipped while a pull refresh runs, so the two requests never start from
        // the same gesture.
        if (mListener == null || isRefreshing() || !(adapter instanceof BaseRecyclerAdapter)) {
            return;
        }
        View more = ((BaseRecyclerAdapter) adapter).getLoadMoreView();
        if (!(more instanceof LoadMoreView) || !((LoadMoreView) more).getMoreStatus()) {
            return;
        }
        RecyclerView.LayoutManager lm = mRecyclerView.getLayoutManager();
        // The last visible position is compared with the final adapter index; with 20 items the
        // check passes once position 19 is on screen. The row is put in its loading state before
        // the listener is told.
        if (lm instanceof LinearLayoutManager
                && ((LinearLayoutManager) lm).findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
            ((LoadMoreView) more).setLoadingStatus(LoadMoreView.LOAD_LOADING);
            mListener.onLoadMore();
        }
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setAdapter(BaseRecyclerAdapter adapter) {
        // The adapter is given the list before being attached, so it holds it by the time the list
        // first asks it for rows.
        adapter.setRecyclerView(mRecyclerView);
        mRecyclerView.setAdapter(adapter);
    }

    public void setOnRefreshOrLoadMoreListener(OnRefreshOrLoadMoreListener listener) {
        mListener = listener;
    }

    public interface OnRefreshOrLoadMoreListener {
        void onPullDown();

        void onLoadMore();
    }
}
