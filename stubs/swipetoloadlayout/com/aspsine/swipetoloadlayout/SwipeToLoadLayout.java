/*
 * Stand-in for Aspsine's SwipeToLoadLayout: wraps a scrolling target view (the child with id
 * swipe_target, else the only / middle child) between a refresh header above it and a load-more
 * footer below it (children with ids swipe_refresh_header / swipe_load_more_footer, or plain text
 * ones made here). Pulling down at the top of the target past the header's height starts a
 * refresh (OnRefreshListener), pulling up at its bottom past the footer's height a load-more
 * (OnLoadMoreListener). setRefreshing(true) / setLoadingMore(true) start them from code;
 * setRefreshing(false) / setLoadingMore(false) / closeRefreshing end them, the header staying the
 * refresh-complete delay before it slides back.
 */
package com.aspsine.swipetoloadlayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

public class SwipeToLoadLayout extends ViewGroup {

    private static final int STATUS_DEFAULT = 0;
    private static final int STATUS_DRAG_REFRESH = 1;
    private static final int STATUS_REFRESHING = 2;
    private static final int STATUS_DRAG_LOAD_MORE = 3;
    private static final int STATUS_LOADING_MORE = 4;
    private static final float DRAG_RATIO = 0.5f;

    private View headerView;
    private View targetView;
    private View footerView;
    private TextView defaultHeader;
    private TextView defaultFooter;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private int refreshCompleteDelayDuration = 300;
    private int loadMoreCompleteDelayDuration = 300;

    private int status = STATUS_DEFAULT;
    /** Target offset: positive shows the header, negative the footer. */
    private int offset;
    private final int touchSlop;
    private float downY;
    private int dragStartOffset;
    private ValueAnimator animator;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private int idOf(String name) {
        return getResources().getIdentifier(name, "id", getContext().getPackageName());
    }

    private View childWithId(String name) {
        int id = idOf(name);
        if (id == 0) {
            return null;
        }
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getId() == id) {
                return getChildAt(i);
            }
        }
        return null;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findChildren();
    }

    /**
     * The library finds its children only by the ids swipe_refresh_header, swipe_target and
     * swipe_load_more_footer; this stub also falls back to child order when swipe_target is not
     * found.
     */
    private void findChildren() {
        if (targetView != null && targetView.getParent() == this) {
            return;
        }
        headerView = childWithId("swipe_refresh_header");
        targetView = childWithId("swipe_target");
        footerView = childWithId("swipe_load_more_footer");
        int n = getChildCount();
        if (targetView == null && n > 0) {
            if (n == 1) {
                targetView = getChildAt(0);
            } else if (n >= 3) {
                if (headerView == null) headerView = getChildAt(0);
                targetView = getChildAt(1);
                if (footerView == null) footerView = getChildAt(2);
            } else {
                targetView = headerView == getChildAt(0) ? getChildAt(1) : getChildAt(0);
            }
        }
        // The library adds no header or footer of its own and will not refresh without a header;
        // here a plain text view is made when none is found, so refresh and load-more still work
        // without a custom one.
        if (headerView == null) {
            defaultHeader = makeTextView("下拉刷新");
            headerView = defaultHeader;
            addView(headerView);
        }
        if (footerView == null) {
            defaultFooter = makeTextView("上拉加载更多");
            footerView = defaultFooter;
            addView(footerView);
        }
    }

    private TextView makeTextView(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.GRAY);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
        tv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, h));
        return tv;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        findChildren();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int h = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        if (targetView != null) {
            targetView.measure(MeasureSpec.makeMeasureSpec(Math.max(0, w), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, h), MeasureSpec.EXACTLY));
        }
        measureEdge(headerView, w, h);
        measureEdge(footerView, w, h);
    }

    private void measureEdge(View v, int w, int h) {
        if (v == null) return;
        LayoutParams lp = v.getLayoutParams();
        int hs = lp != null && lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(Math.max(0, h), MeasureSpec.AT_MOST);
        v.measure(MeasureSpec.makeMeasureSpec(Math.max(0, w), MeasureSpec.EXACTLY), hs);
    }

    /**
     * Only the classic arrangement is laid out here: the header sits above the target and the
     * footer below it, and both move with it; the library also offers other swipe styles.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int targetH = targetView == null ? 0 : targetView.getMeasuredHeight();
        if (targetView != null) {
            targetView.layout(left, top + offset, left + targetView.getMeasuredWidth(), top + offset + targetH);
        }
        if (headerView != null) {
            int hh = headerView.getMeasuredHeight();
            headerView.layout(left, top + offset - hh, left + headerView.getMeasuredWidth(), top + offset);
        }
        if (footerView != null) {
            int fh = footerView.getMeasuredHeight();
            footerView.layout(left, top + targetH + offset, left + footerView.getMeasuredWidth(), top + targetH + offset + fh);
        }
    }

    private int headerHeight() {
        return headerView == null ? 0 : headerView.getMeasuredHeight();
    }

    private int footerHeight() {
        return footerView == null ? 0 : footerView.getMeasuredHeight();
    }

    private void setOffset(int newOffset) {
        offset = newOffset;
        requestLayout();
        invalidate();
    }

    private boolean canTargetScrollUp() {
        return targetView != null && targetView.canScrollVertically(-1);
    }

    private boolean canTargetScrollDown() {
        return targetView != null && targetView.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragStartOffset = offset;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (status != STATUS_DEFAULT) {
                    return false;
                }
                float dy = ev.getY() - downY;
                if (dy > touchSlop && refreshEnabled && !canTargetScrollUp()) {
                    status = STATUS_DRAG_REFRESH;
                    downY = ev.getY();
                    setHeaderText("下拉刷新");
                    return true;
                }
                if (dy < -touchSlop && loadMoreEnabled && !canTargetScrollDown()) {
                    status = STATUS_DRAG_LOAD_MORE;
                    downY = ev.getY();
                    setFooterText("上拉加载更多");
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return status == STATUS_DRAG_REFRESH || status == STATUS_DRAG_LOAD_MORE;
            case MotionEvent.ACTION_MOVE: {
                int moved = (int) ((ev.getY() - downY) * DRAG_RATIO);
                if (status == STATUS_DRAG_REFRESH) {
                    setOffset(Math.max(0, dragStartOffset + moved));
                    setHeaderText(offset >= headerHeight() ? "释放立即刷新" : "下拉刷新");
                    return true;
                }
                if (status == STATUS_DRAG_LOAD_MORE) {
                    setOffset(Math.min(0, dragStartOffset + moved));
                    setFooterText(-offset >= footerHeight() ? "释放加载更多" : "上拉加载更多");
                    return true;
                }
                return false;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (status == STATUS_DRAG_REFRESH) {
                    // The trigger distance is fixed at the header's height here; the library lets
                    // the refresh trigger offset be set apart from the header height and caps the
                    // pull at a final drag offset.
                    if (offset >= headerHeight() && headerHeight() > 0) {
                        startRefresh();
                    } else {
                        status = STATUS_DEFAULT;
                        animateTo(0, null);
                    }
                    return true;
                }
                if (status == STATUS_DRAG_LOAD_MORE) {
                    if (-offset >= footerHeight() && footerHeight() > 0) {
                        startLoadMore();
                    } else {
                        status = STATUS_DEFAULT;
                        animateTo(0, null);
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    private void startRefresh() {
        status = STATUS_REFRESHING;
        setHeaderText("正在刷新...");
        animateTo(headerHeight(), new Runnable() {
            @Override
            public void run() {
                if (status == STATUS_REFRESHING && refreshListener != null) {
                    refreshListener.onRefresh();
                }
            }
        });
    }

    private void startLoadMore() {
        status = STATUS_LOADING_MORE;
        setFooterText("正在加载...");
        animateTo(-footerHeight(), new Runnable() {
            @Override
            public void run() {
                if (status == STATUS_LOADING_MORE && loadMoreListener != null) {
                    loadMoreListener.onLoadMore();
                }
            }
        });
    }

    private void animateTo(int to, final Runnable end) {
        if (animator != null) {
            animator.cancel();
        }
        if (offset == to) {
            if (end != null) end.run();
            return;
        }
        animator = ValueAnimator.ofInt(offset, to);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                setOffset((Integer) a.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && end != null) end.run();
            }
        });
        animator.start();
    }

    /**
     * Only this stub's own text views change their text; a custom header or footer is never told
     * of the drag, unlike the library, which calls its SwipeTrigger methods (prepare, move,
     * release, complete, reset) when it implements them.
     */
    private void setHeaderText(String text) {
        if (defaultHeader != null) defaultHeader.setText(text);
    }

    private void setFooterText(String text) {
        if (defaultFooter != null) defaultFooter.setText(text);
    }

    private void finishAfter(int delay, String text, final boolean header) {
        if (header) setHeaderText(text); else setFooterText(text);
        final int expected = header ? STATUS_REFRESHING : STATUS_LOADING_MORE;
        Runnable close = new Runnable() {
            @Override
            public void run() {
                if (status != expected) return;
                status = STATUS_DEFAULT;
                animateTo(0, null);
            }
        };
        if (delay > 0) {
            postDelayed(close, delay);
        } else {
            close.run();
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    /** true starts a refresh (the header slides in and OnRefreshListener is told); false ends one. */
    public void setRefreshing(boolean refreshing) {
        findChildren();
        if (refreshing) {
            if (!refreshEnabled || status != STATUS_DEFAULT) {
                return;
            }
            startRefresh();
        } else if (status == STATUS_REFRESHING) {
            finishAfter(refreshCompleteDelayDuration, "刷新完成", true);
        }
    }

    /**
     * Ends a refresh whatever state the header is in: with {@code withCompleteDelay} after the
     * refresh-complete delay, otherwise at once.
     */
    public void closeRefreshing(boolean withCompleteDelay) {
        if (status == STATUS_REFRESHING || status == STATUS_DRAG_REFRESH) {
            status = STATUS_REFRESHING;
            finishAfter(withCompleteDelay ? refreshCompleteDelayDuration : 0, "刷新完成", true);
        }
    }

    /** true starts a load-more (the footer slides in and OnLoadMoreListener is told); false ends one. */
    public void setLoadingMore(boolean loadingMore) {
        findChildren();
        if (loadingMore) {
            if (!loadMoreEnabled || status != STATUS_DEFAULT) {
                return;
            }
            startLoadMore();
        } else if (status == STATUS_LOADING_MORE) {
            finishAfter(loadMoreCompleteDelayDuration, "加载完成", false);
        }
    }

    public boolean isRefreshing() {
        return status == STATUS_REFRESHING;
    }

    public boolean isLoadingMore() {
        return status == STATUS_LOADING_MORE;
    }

    public void setRefreshEnabled(boolean enable) {
        refreshEnabled = enable;
    }

    public void setLoadMoreEnabled(boolean enable) {
        loadMoreEnabled = enable;
    }

    public boolean isRefreshEnabled() {
        return refreshEnabled;
    }

    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    /** How long (ms) the header stays after a refresh ends before it slides back. */
    public void setRefreshCompleteDelayDuration(int duration) {
        refreshCompleteDelayDuration = duration;
    }
}
