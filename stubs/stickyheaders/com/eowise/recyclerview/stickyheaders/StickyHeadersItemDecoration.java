/*
 * Stand-in for recyclerview-stickyheaders' StickyHeadersItemDecoration: leaves room above the
 * first item of each header group and draws that group's header there; the header of the group at
 * the top of the list stays pinned at the top until the next group's header pushes it up. Header
 * views come from the StickyHeadersAdapter, one per header id, rebuilt when the data adapter
 * changes. A tap on a drawn header goes to the OnHeaderClickListener.
 */
package com.eowise.recyclerview.stickyheaders;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.LongSparseArray;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Any change reported by the data adapter clears the header cache. headerFor then builds, binds
 * and measures each header again on next use: full RecyclerView width less padding, and height
 * from its layout params or its own content. A header measured while the width is 0 is not cached.
 * getItemOffsets reserves that height above each group's first item. onDrawOver draws the in-place
 * headers and then the pinned one, recording each drawn rect. With a listener, touches are
 * intercepted only over a recorded rect. The tap is handed on shifted into the header's own
 * coordinates, and where rects overlap the header drawn last wins.
 */
public class StickyHeadersItemDecoration extends RecyclerView.ItemDecoration {

    private final RecyclerView.Adapter<?> adapter;
    private final RecyclerView recyclerView;
    @SuppressWarnings("rawtypes")
    private final StickyHeadersAdapter headersAdapter;
    private final OnHeaderClickListener headerClickListener;
    private final LongSparseArray<View> headers = new LongSparseArray<>();
    private final List<DrawnHeader> drawn = new ArrayList<>();

    private static final class DrawnHeader {
        final Rect rect;
        final View view;
        final int position;

        DrawnHeader(Rect rect, View view, int position) {
            this.rect = rect;
            this.view = view;
            this.position = position;
        }
    }

    StickyHeadersItemDecoration(RecyclerView.Adapter<?> adapter, RecyclerView recyclerView,
                                StickyHeadersAdapter<?> headersAdapter, OnHeaderClickListener listener) {
        this.adapter = adapter;
        this.recyclerView = recyclerView;
        this.headersAdapter = headersAdapter;
        this.headerClickListener = listener;
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headers.clear();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                headers.clear();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                headers.clear();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                headers.clear();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                headers.clear();
            }
        });
        if (listener != null) {
            final GestureDetector detector = new GestureDetector(recyclerView.getContext(),
                    new GestureDetector.SimpleOnGestureListener() {
                        @Override
                        public boolean onSingleTapUp(MotionEvent e) {
                            DrawnHeader hit = headerAt(e.getX(), e.getY());
                            if (hit == null) {
                                return false;
                            }
                            MotionEvent local = MotionEvent.obtain(e);
                            local.offsetLocation(-hit.rect.left, -hit.rect.top);
                            headerClickListener.onHeaderClick(local, hit.view, hit.position);
                            local.recycle();
                            return true;
                        }
                    });
            recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                    if (headerAt(e.getX(), e.getY()) == null) {
                        return false;
                    }
                    return detector.onTouchEvent(e);
                }
            });
        }
    }

    private DrawnHeader headerAt(float x, float y) {
        for (int i = drawn.size() - 1; i >= 0; i--) {
            if (drawn.get(i).rect.contains((int) x, (int) y)) {
                return drawn.get(i);
            }
        }
        return null;
    }

    private boolean validPosition(int position) {
        return position != RecyclerView.NO_POSITION && position < adapter.getItemCount();
    }

    private boolean startsGroup(int position) {
        return position == 0 || headersAdapter.getHeaderId(position) != headersAdapter.getHeaderId(position - 1);
    }

    @SuppressWarnings("unchecked")
    private View headerFor(RecyclerView parent, int position) {
        long id = headersAdapter.getHeaderId(position);
        View header = headers.get(id);
        if (header == null) {
            RecyclerView.ViewHolder holder = headersAdapter.onCreateViewHolder(parent);
            headersAdapter.onBindViewHolder(holder, position);
            header = holder.itemView;
            if (header.getLayoutParams() == null) {
                header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            int widthSpec = View.MeasureSpec.makeMeasureSpec(Math.max(width, 0), View.MeasureSpec.EXACTLY);
            ViewGroup.LayoutParams lp = header.getLayoutParams();
            int heightSpec = lp.height > 0
                    ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            header.measure(widthSpec, heightSpec);
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            if (width > 0) {
                headers.put(id, header);
            }
        }
        return header;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (validPosition(position) && startsGroup(position)) {
            outRect.top = headerFor(parent, position).getMeasuredHeight();
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        drawn.clear();
        int count = parent.getChildCount();
        if (count == 0) {
            return;
        }
        int left = parent.getPaddingLeft();
        long pinnedId = Long.MIN_VALUE;
        // headers above the first item of each visible group
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!validPosition(position) || !startsGroup(position)) {
                continue;
            }
            View header = headerFor(parent, position);
            int top = (int) (child.getTop() + child.getTranslationY()) - header.getMeasuredHeight();
            if (i == 0 && top < parent.getPaddingTop()) {
                continue; // the pinned header below covers it
            }
            draw(canvas, header, left, top, position);
        }
        // the pinned header of the group the top item belongs to
        View first = parent.getChildAt(0);
        int firstPosition = parent.getChildAdapterPosition(first);
        if (!validPosition(firstPosition)) {
            return;
        }
        pinnedId = headersAdapter.getHeaderId(firstPosition);
        int groupStart = firstPosition;
        while (groupStart > 0 && headersAdapter.getHeaderId(groupStart - 1) == pinnedId) {
            groupStart--;
        }
        View header = headerFor(parent, groupStart);
        int top = parent.getPaddingTop();
        int headerHeight = header.getMeasuredHeight();
        // pushed up by the next group's header
        for (int i = 1; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (validPosition(position) && headersAdapter.getHeaderId(position) != pinnedId) {
                int nextHeaderTop = child.getTop() - headerFor(parent, position).getMeasuredHeight();
                if (nextHeaderTop < top + headerHeight) {
                    top = nextHeaderTop - headerHeight;
                }
                break;
            }
        }
        if (first.getTop() - headerHeight >= parent.getPaddingTop() && groupStart == firstPosition) {
            return; // already drawn in place above its item
        }
        draw(canvas, header, left, top, groupStart);
    }

    private void draw(Canvas canvas, View header, int left, int top, int position) {
        canvas.save();
        canvas.translate(left, top);
        header.draw(canvas);
        canvas.restore();
        drawn.add(new DrawnHeader(new Rect(left, top, left + header.getWidth(), top + header.getHeight()), header, position));
    }
}
