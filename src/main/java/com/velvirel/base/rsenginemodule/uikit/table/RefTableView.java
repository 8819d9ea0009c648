/*
 * Drives a vertical RecyclerView whose rows come from RefTableAdapter, adding a pull-down header
 * and a load-more footer on top of normal scrolling. onTouchEvent grows the header while the list
 * sits at the top; a release past the header's refresh height calls startReferesh, which sets
 * loadingBlock, clears isLoadEnd and notifies the refresh listeners. setData ends a refresh or a
 * page load: it rebuilds or extends the adapter's dataList, closes the header, resets both flags,
 * then in a posted task fires onDataLoadDone and re-checks load-more. checkLoadMore runs from the
 * scroll callbacks, from footer binding and from that task, and asks for the next page only while
 * nothing is pending and no empty page has been seen.
 */
package com.velvirel.base.rsenginemodule.uikit.table;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Map;

/**
 * A vertical list of RefTableBaseItem rows with pull-to-refresh and load-more.
 *
 * Rows are registered by view type (registedItemClass) and given as maps (see RefTableAdapter).
 * With a header (addHeaderView), pulling down at the top opens it; releasing beyond its height
 * refreshes (RefereshEventListener.onReferesh) and it stays open, loading, until setData brings
 * the data. With a footer (addFooterView), reaching it asks for the next page
 * (RefereshEventListener.onLoadMore); setData with isRef false appends that page, and an empty
 * page marks the end.
 */
public class RefTableView extends RecyclerView {

    /**
     * onScrolStart fires only when the state leaves SCROLL_STATE_IDLE, so going from dragging to
     * settling raises nothing; onScrollEnd fires on every return to idle.
     */
    public interface RefScrollStateListener {
        void onScrollEnd();

        void onScrolStart();

        void onScrolled(int dx, int dy);
    }

    /**
     * onReferesh comes from a completed pull and onLoadMore from checkLoadMore; after either, the
     * table stays blocked until setData is called.
     */
    public interface RefereshEventListener {
        void onReferesh();

        void onLoadMore();

        /** setData has been applied and laid out. */
        void onDataLoadDone();
    }

    public interface OnAutoRefAnimDoneListener {
        void onAutoAnimDone();
    }

    /**
     * Created in init and bound to this view; its dataList holds a header row first (when a header
     * exists and there is data), then the data maps, and checkLoadMore treats the adapter's last
     * item as the footer.
     */
    public RefTableAdapter<Object> mAdapter = null;
    public LinearLayoutManager layoutManager = null;
    public RefScrollStateListener scrollStateListener = null;
    /** True while a refresh runs (header open and loading). */
    public boolean loadingBlock = false;
    /**
     * When false, onTouchEvent passes every event straight to RecyclerView, so no pull opens the
     * header.
     */
    public boolean enableReferesh = true;
    /**
     * Checked first in checkLoadMore; addFooterView overwrites it with its autoLoadMore argument.
     */
    public boolean enableLoadMore = true;

    /** False while a refresh or a next page is on its way. */
    private boolean isLoadEnd = true;
    /** Set when a next page came back empty. */
    private boolean noMoreData = false;
    /** Keep the rows when a refresh brings nothing (instead of clearing the table). */
    private boolean cacheLastData = false;

    /**
     * Both lists are iterated over copies, so a listener may register further listeners from
     * inside its own callback without breaking the loop.
     */
    private final ArrayList<RefereshEventListener> refListeners = new ArrayList<>();
    private final ArrayList<RefTableBaseItem.OnTableItemClickListener> clickListeners = new ArrayList<>();
    private RefHeaderRoot headerRoot = null;

    /**
     * lastY is the previous move's raw y and gives the per-move delta; downY is where the gesture
     * began and is compared against touchSlop to decide that a pull has started.
     */
    private float lastY = 0;
    private float downY = 0;
    /**
     * True once a downward drag from the top has taken over the gesture; while it is set, moves
     * resize the header instead of scrolling the list.
     */
    private boolean pulling = false;
    /**
     * Overwritten in init with ViewConfiguration's scaled touch slop for this display.
     */
    private int touchSlop = 8;
    private int lastScrollState = SCROLL_STATE_IDLE;

    public RefTableView(Context context) {
        super(context);
        init(context);
    }

    public RefTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RefTableView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Sets a vertical LinearLayoutManager, links the adapter back to this view, and fans the
     * adapter's single item-click callback out to every registered click listener.
     */
    private void init(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        setLayoutManager(layoutManager);
        setOverScrollMode(OVER_SCROLL_NEVER);
        mAdapter = new RefTableAdapter<>(context);
        mAdapter.table = this;
        mAdapter.itemClickListener = new RefTableBaseItem.OnTableItemClickListener() {
            @Override
            public void onTableItemClick(Object obj) {
                for (RefTableBaseItem.OnTableItemClickListener l : new ArrayList<>(clickListeners)) {
                    l.onTableItemClick(obj);
                }
            }
        };
        setAdapter(mAdapter);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (scrollStateListener != null) {
                    if (newState == SCROLL_STATE_IDLE) {
                        scrollStateListener.onScrollEnd();
                    } else if (lastScrollState == SCROLL_STATE_IDLE) {
                        scrollStateListener.onScrolStart();
                    }
                }
                lastScrollState = newState;
                // Each scroll that comes to rest re-checks load-more, so a fling that stops at the
                // footer asks for the next page.
                if (newState == SCROLL_STATE_IDLE) {
                    checkLoadMore();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (scrollStateListener != null) {
                    scrollStateListener.onScrolled(dx, dy);
                }
                // Only scrolling towards the end (dy > 0) can bring the footer nearer, so scrolls
                // back up skip the check.
                if (dy > 0) {
                    checkLoadMore();
                }
            }
        });
    }

    // ------------------------------------------------------------------ set up

    public void registedItemClass(int viewType, String className) {
        mAdapter.registedItemClass(viewType, className);
    }

    /**
     * null and duplicates are ignored, so a listener added twice is still called once per event.
     */
    public void addRefereshEventListener(RefereshEventListener l) {
        if (l != null && !refListeners.contains(l)) {
            refListeners.add(l);
        }
    }

    public void addOnTableItemClickListener(RefTableBaseItem.OnTableItemClickListener l) {
        if (l != null && !clickListeners.contains(l)) {
            clickListeners.add(l);
        }
    }

    public void setCacheLastData(boolean cache) {
        cacheLastData = cache;
    }

    /** The pull-to-refresh header; it goes into row 0. */
    public void addHeaderView(RefHeaderBase header) {
        // headerRoot is made once and reused, so a second call only swaps the inner header.
        if (headerRoot == null) {
            headerRoot = new RefHeaderRoot(getContext());
        }
        headerRoot.setHeader(header);
        mAdapter.setHeaderView(headerRoot);
        // Rows already shown without a leading header row get one inserted at index 0, shifting
        // them down so the header takes row 0.
        if (!mAdapter.dataList.isEmpty() && !RefTableAdapter.isHeaderRow(mAdapter.dataList.get(0))) {
            mAdapter.dataList.add(0, mAdapter.headerRow());
        }
        mAdapter.notifyDataSetChanged();
    }

    /** The load-more footer, shown after the last row; autoLoadMore turns loading on reach on. */
    public void addFooterView(RefFooterBase footer, boolean autoLoadMore) {
        mAdapter.setFooterView(footer);
        // Passing false keeps the footer shown, but checkLoadMore then returns at once and never
        // requests a page.
        enableLoadMore = autoLoadMore;
        if (footer != null) {
            footer.setLoadingState();
        }
        mAdapter.notifyDataSetChanged();
    }

    // ------------------------------------------------------------------ data

    /**
     * Shows rows. isRef: the first page (replaces the rows; an empty one clears the table unless
     * setCacheLastData(true)); otherwise the next page (appended; an empty one marks the end).
     * Ends a running refresh or next-page load either way.
     */
    @SuppressWarnings("unchecked")
    public void setData(ArrayList list, boolean isRef) {
        // A null list is treated like an empty one: it clears the table on a refresh (unless
        // cacheLastData) or marks the end on a next page.
        ArrayList<Map<String, Object>> rows = list == null ? new ArrayList<Map<String, Object>>() : (ArrayList<Map<String, Object>>) list;
        RefFooterBase footer = mAdapter.getFooterView();
        if (isRef) {
            // With cacheLastData set, an empty refresh skips this block and keeps the rows and
            // noMoreData as they were; the footer still returns to loading and the header still
            // closes below.
            if (!rows.isEmpty() || !cacheLastData) {
                ArrayList<Map<String, Object>> fresh = new ArrayList<>();
                // The header row goes in only when there is data, so an empty refresh leaves
                // dataList empty; header rows inside the incoming list are dropped so just one
                // leads, e.g. [A, B] becomes [header, A, B].
                if (headerRoot != null && !rows.isEmpty()) {
                    fresh.add(mAdapter.headerRow());
                }
                for (Map<String, Object> r : rows) {
                    if (!RefTableAdapter.isHeaderRow(r)) {
                        fresh.add(r);
                    }
                }
                mAdapter.dataList.clear();
                mAdapter.dataList.addAll(fresh);
                // A refresh that replaces the rows reopens paging after an earlier empty page.
                noMoreData = false;
            }
            if (footer != null) {
                footer.setLoadingState();
            }
        } else {
            if (rows.isEmpty()) {
                // noMoreData stops checkLoadMore until a later refresh replaces the rows.
                noMoreData = true;
                if (footer != null) {
                    footer.setEndState();
                }
            } else {
                // After an empty refresh dataList is empty, so the header row is put back first
                // and the appended rows start at index 1.
                if (mAdapter.dataList.isEmpty() && headerRoot != null) {
                    mAdapter.dataList.add(mAdapter.headerRow());
                }
                mAdapter.dataList.addAll(rows);
                if (footer != null) {
                    footer.setLoadingState();
                }
            }
        }
        // The header closes only when a refresh was running; a plain page load leaves it as it is.
        if (loadingBlock && headerRoot != null) {
            headerRoot.onLoadinDone();
        }
        // Both flags are cleared whatever the outcome, so each refresh or page request has to end
        // in a setData call, or pulling and load-more stay blocked.
        loadingBlock = false;
        isLoadEnd = true;
        mAdapter.notifyDataSetChanged();
        // Posted to run after this call returns rather than inside it; if the new rows still end
        // at the footer or fall short of minCount, the check below asks for the next page right
        // away.
        post(new Runnable() {
            @Override
            public void run() {
                for (RefereshEventListener l : new ArrayList<>(refListeners)) {
                    l.onDataLoadDone();
                }
                checkLoadMore();
            }
        });
    }

    public Object getItemModel(int index) {
        return mAdapter.getItemModel(index);
    }

    // ------------------------------------------------------------------ refresh and load more

    /** Opens the header in its loading state (at the top of the list), then calls l. */
    public void showLoadingAnim(final OnAutoRefAnimDoneListener l) {
        // Without a header the flags are still set and l is called at once, so the caller enters
        // the same pending state and has to end it with setData.
        if (headerRoot == null) {
            loadingBlock = true;
            isLoadEnd = false;
            if (l != null) {
                l.onAutoAnimDone();
            }
            return;
        }
        // Any fling is stopped and the list jumped to row 0, which holds the header, before the
        // header opens.
        stopScroll();
        scrollToPosition(0);
        loadingBlock = true;
        isLoadEnd = false;
        headerRoot.startLoading(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onAutoAnimDone();
                }
            }
        });
    }

    /**
     * Only reached from a completed pull, and onTouchEvent has already returned early when
     * headerRoot is null.
     */
    private void startReferesh() {
        loadingBlock = true;
        isLoadEnd = false;
        headerRoot.startLoading(null);
        for (RefereshEventListener l : new ArrayList<>(refListeners)) {
            l.onReferesh();
        }
    }

    /** Called by the adapter when the footer is shown. */
    void onFooterBound() {
        // Posted, so the listener calls run after the adapter's bind instead of inside it.
        post(new Runnable() {
            @Override
            public void run() {
                checkLoadMore();
            }
        });
    }

    private void checkLoadMore() {
        // Returns while load-more is off, a refresh or page is pending, the end has been reached,
        // or there is no footer.
        if (!enableLoadMore || !isLoadEnd || loadingBlock || noMoreData || mAdapter.getFooterView() == null) {
            return;
        }
        // Counts data rows only, subtracting the header row when there is one, e.g. [header, A, B]
        // gives 2; an empty table never asks for a page, so the first page has to come from a
        // refresh.
        int rows = mAdapter.dataList.size() - (headerRoot != null && !mAdapter.dataList.isEmpty() ? 1 : 0);
        if (rows <= 0) {
            return;
        }
        int footerPos = mAdapter.getItemCount() - 1;
        // findLastVisibleItemPosition includes partly shown items, so the footer counts as reached
        // as soon as any of it is laid out as the last visible position.
        boolean reached = layoutManager.findLastVisibleItemPosition() >= footerPos;
        RefFooterBase footer = mAdapter.getFooterView();
        // An attached footer also counts as reached when footer.getLoadMoreDistance(this) is no
        // more than footer.loadMoreH.
        if (!reached && footer.getParent() == this && footer.getLoadMoreDistance(this) <= footer.loadMoreH) {
            reached = true;
        }
        // A short list asks for more even without reaching the footer: with minCount 10 and 4 data
        // rows a page is requested now, and again after each setData until there are 10 rows or an
        // empty page comes back.
        if (!reached && rows >= mAdapter.minCount) {
            return;
        }
        // isLoadEnd is cleared before the listeners run, so repeated scroll callbacks can't
        // request the same page twice.
        isLoadEnd = false;
        footer.setLoadingState();
        for (RefereshEventListener l : new ArrayList<>(refListeners)) {
            l.onLoadMore();
        }
    }

    private boolean isAtTop() {
        if (headerRoot == null) {
            return false;
        }
        if (headerRoot.getParent() == this) {
            // With the header attached, the top is reached when its top edge is not above the view
            // and the first visible position is 0 or -1 (none).
            return headerRoot.getTop() >= 0 && layoutManager.findFirstVisibleItemPosition() <= 0;
        }
        // Without the header attached, the list counts as at the top only if it can't scroll up
        // and the adapter has no items.
        return !canScrollVertically(-1) && mAdapter.getItemCount() == 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // The gesture start is recorded here too, because when a child consumes ACTION_DOWN this
        // view's onTouchEvent never receives it.
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = e.getRawY();
            downY = lastY;
            pulling = false;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // With refresh turned off, no header, or a refresh already loading, touches go straight to
        // normal scrolling.
        if (!enableReferesh || headerRoot == null || headerRoot.header == null || loadingBlock) {
            return super.onTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getRawY();
                downY = lastY;
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                float y = e.getRawY();
                float dy = y - lastY;
                lastY = y;
                // A pull starts only at the top and only once the finger is more than touchSlop
                // below where it went down, so upward moves never start one.
                if (!pulling && isAtTop() && y - downY > touchSlop) {
                    pulling = true;
                }
                if (pulling) {
                    // The header grows by half the finger movement, truncated: a 40 px move adds
                    // 20 px and a 3 px move adds 1. Moving back up shrinks it, and once it closes
                    // to 0 the pull ends and the event goes on to normal scrolling.
                    int h = headerRoot.getVisibleHeight() + (int) (dy / 2);
                    headerRoot.setVisibleHeight(h);
                    if (headerRoot.getVisibleHeight() > 0) {
                        return true;
                    }
                    pulling = false;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    // A release at or past getRefereshHeight starts the refresh; a shorter release
                    // or a cancel closes the header. The event is consumed either way, so
                    // RecyclerView never handles the release.
                    if (e.getActionMasked() == MotionEvent.ACTION_UP
                            && headerRoot.getVisibleHeight() >= headerRoot.getRefereshHeight()) {
                        startReferesh();
                    } else {
                        headerRoot.cancelPull();
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(e);
    }

    /** Scrolls smoothly until row pos is at the top. */
    public void smoothScroll(int pos) {
        // Positions out of range, including every position on an empty adapter, are ignored.
        if (pos < 0 || pos >= mAdapter.getItemCount()) {
            return;
        }
        LinearSmoothScroller s = new LinearSmoothScroller(getContext()) {
            @Override
            protected int getVerticalSnapPreference() {
                // SNAP_TO_START keeps scrolling until the row's top lines up with the list's top,
                // instead of stopping as soon as the row is visible.
                return SNAP_TO_START;
            }
        };
        s.setTargetPosition(pos);
        layoutManager.startSmoothScroll(s);
    }

    /**
     * Clears the listener lists and scrollStateListener so no callback reaches the owner
     * afterwards; the adapter and its rows are left as they are.
     */
    public void onDestroy() {
        stopScroll();
        refListeners.clear();
        clickListeners.clear();
        scrollStateListener = null;
        if (headerRoot != null) {
            headerRoot.onDestroy();
        }
    }
}
