/*
 * Keeps one signed offset, mOffset, as the shared state for both directions: positive reveals the
 * header above the list and negative reveals the footer below it. onLayout places the list and
 * both containers from that offset. A vertical drag past the touch slop is intercepted when the
 * list is at its top (pull) or at its bottom (push). The damped distance goes through setOffset,
 * and on release the offset either springs back to zero or parks at the header or footer height
 * and fires onRefresh or onLoadMore. While refreshing or loading, touches are ignored until code
 * ends the state.
 */
package com.ixsatro.mobile.overseas.view;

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
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Wraps one scrolling child (a list) with pull-down-to-refresh above it and push-up-to-load-more
 * below it. The header and footer sit in containers that are revealed as the user drags; either
 * can be replaced with a custom view ({@code null} keeps the default progress and text).
 */
public class SuperSwipeRefreshLayout extends ViewGroup {

    /**
     * Milliseconds for every offset animation, both spring-backs and parking at the header or
     * footer height.
     */
    private static final int ANIM_DURATION = 200;
    /** Drag is damped: the header moves half as far as the finger. */
    private static final float DRAG_RATE = 0.5f;

    /**
     * Texts for the default header and footer, chosen by state. Custom views never receive them,
     * because the update methods do nothing without a default view.
     */
    private static final String TXT_PULL = "下拉刷新";
    private static final String TXT_RELEASE = "松开刷新";
    private static final String TXT_REFRESHING = "正在刷新...";
    private static final String TXT_PUSH = "上拉加载更多";
    private static final String TXT_PUSH_RELEASE = "松开加载更多";
    private static final String TXT_LOADING = "正在加载...";

    /**
     * The first child that is neither container. ensureTarget caches it once found.
     */
    private View mTarget;
    private final FrameLayout mHeadViewContainer;
    private final FrameLayout mFooterViewContainer;
    private View mHeaderView;
    private View mFooterView;
    private DefaultStateView mDefaultHeader;
    private DefaultStateView mDefaultFooter;

    private OnPullRefreshListener mPullListener;
    private OnPushLoadMoreListener mPushListener;

    private boolean mEnablePulling = true;
    private boolean mEnableLoadMore = true;
    private boolean mTargetScrollWithLayout = true;
    private boolean mRefreshing = false;
    private boolean mLoadingMore = false;
    private boolean mNoMore = false;
    /**
     * While true, canPull refuses to start a pull, so the user cannot drag down to refresh.
     */
    private boolean mDoubleRefresh = false;

    private final int mTouchSlop;
    /**
     * 50 dp each. This is the distance that arms a refresh or a load, and the height the header or
     * footer parks at while one runs.
     */
    private final int mHeaderHeight;
    private final int mFooterHeight;

    private float mInitialDownY;
    private boolean mIsBeingDragged;
    private int mDragDirection; // 1 pull, -1 push
    /** Current reveal of the header (>= 0) or footer (<= 0) in pixels. */
    private int mOffset;
    private ValueAnimator mAnimator;

    public SuperSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Minimum finger travel before a move counts as a drag rather than a tap.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = context.getResources().getDisplayMetrics().density;
        mHeaderHeight = (int) (50 * density);
        mFooterHeight = (int) (50 * density);
        mHeadViewContainer = new FrameLayout(context);
        mFooterViewContainer = new FrameLayout(context);
        // The containers are added in the constructor, so inflated children come after them.
        // ensureTarget skips the containers by identity to find the list.
        addView(mHeadViewContainer);
        addView(mFooterViewContainer);
        // Installs the default views, so the update methods have text to change from the start.
        setHeaderView(null);
        setFooterView(null);
        setWillNotDraw(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // the header and footer draw over the list
        bringChildToFront(mHeadViewContainer);
        bringChildToFront(mFooterViewContainer);
    }

    // ---- views ----

    /** Sets the view shown while pulling; null uses the default progress and text. */
    public void setHeaderView(View child) {
        // Only one header exists at a time. A custom view clears mDefaultHeader, which makes
        // updateHeaderText do nothing.
        mHeadViewContainer.removeAllViews();
        if (child == null) {
            mDefaultHeader = new DefaultStateView(getContext());
            mDefaultHeader.setText(TXT_PULL);
            child = mDefaultHeader;
        } else {
            mDefaultHeader = null;
        }
        mHeaderView = child;
        // Detached from any previous parent first, because addView throws for a view that already
        // has one.
        if (child.getParent() instanceof ViewGroup) {
            ((ViewGroup) child.getParent()).removeView(child);
        }
        // The header has a fixed height and is pinned to the bottom of the container. When a long
        // pull grows the container past that height, the header stays just above the list.
        mHeadViewContainer.addView(child, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight, Gravity.BOTTOM));
    }

    /** Sets the view shown while pushing; null uses the default progress and text. */
    public void setFooterView(View child) {
        mFooterViewContainer.removeAllViews();
        if (child == null) {
            mDefaultFooter = new DefaultStateView(getContext());
            mDefaultFooter.setText(TXT_PUSH);
            child = mDefaultFooter;
        } else {
            mDefaultFooter = null;
        }
        mFooterView = child;
        if (child.getParent() instanceof ViewGroup) {
            ((ViewGroup) child.getParent()).removeView(child);
        }
        // Pinned to the top, so the footer stays just below the list while the container grows
        // during a long push.
        mFooterViewContainer.addView(child, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, mFooterHeight, Gravity.TOP));
    }

    public void setHeaderViewBackgroundColor(int color) {
        mHeadViewContainer.setBackgroundColor(color);
    }

    public void setBottomTxtColor(int color) {
        if (mDefaultFooter != null) {
            // Has no effect with a custom footer or after removeFooter, since no default footer
            // exists then.
            mDefaultFooter.text.setTextColor(color);
        }
    }

    /** Whether the list moves down with the header (true) or the header slides over it. */
    public void setTargetScrollWithLayout(boolean targetScrollWithLayout) {
        mTargetScrollWithLayout = targetScrollWithLayout;
        // Lays out again so the list's position follows the new mode at the current offset.
        requestLayout();
    }

    public void setEnablePulling(boolean enable) {
        mEnablePulling = enable;
    }

    public void setIsEnableLoadMore(boolean enable) {
        mEnableLoadMore = enable;
        if (enable) {
            // Re-enabling also clears the end-of-list state, so a later push can load again.
            mNoMore = false;
        }
    }

    /** Guards against a second refresh while one started in code is still running. */
    public void setDoubleRefresh(boolean doubleRefresh) {
        mDoubleRefresh = doubleRefresh;
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        mPullListener = listener;
    }

    public void setOnPushLoadMoreListener(OnPushLoadMoreListener listener) {
        mPushListener = listener;
    }

    // ---- refresh state ----

    /** Shows or hides the refreshing header without telling the listener. */
    public void setRefreshing(boolean refreshing) {
        setFirstRefreshing(refreshing, false);
    }

    /** Shows or hides the refreshing header; with notify, a new refresh calls onRefresh. */
    public void setFirstRefreshing(boolean refreshing, boolean notify) {
        if (refreshing) {
            // If a refresh is already showing, the call returns without animating or notifying
            // again.
            if (mRefreshing) {
                return;
            }
            mRefreshing = true;
            updateHeaderText(TXT_REFRESHING, true);
            // Parks the header at its full height, the same place a released pull ends.
            animateOffsetTo(mHeaderHeight);
            if (notify && mPullListener != null) {
                mPullListener.onRefresh();
            }
        } else {
            clearHeaderView();
        }
    }

    /** Ends the refresh: the header slides away. */
    public void clearHeaderView() {
        // Remembers the old state, so a header that is still animating in is sent back even while
        // the offset is 0.
        boolean wasRefreshing = mRefreshing;
        mRefreshing = false;
        updateHeaderText(TXT_PULL, false);
        if (mOffset > 0 || wasRefreshing) {
            animateOffsetTo(0);
        }
    }

    /** Ends the refresh and tells the listener. */
    public void onRefreshComplete() {
        clearHeaderView();
        if (mPullListener != null) {
            mPullListener.onRefreshComplete();
        }
    }

    /** Ends the load-more: the footer slides away. */
    public void clearFooterView() {
        mLoadingMore = false;
        // With mNoMore set, the footer keeps the end-of-list text instead of going back to the
        // push prompt.
        updateFooterText(mNoMore ? mDefaultFooterNoMoreText : TXT_PUSH, false);
        if (mOffset < 0) {
            animateOffsetTo(0);
        }
    }

    /** Ends the load-more; with noMore, the footer says there is nothing more to load. */
    public void clearFooterView(boolean noMore) {
        mNoMore = noMore;
        if (noMore) {
            // Restores the built-in end text, replacing any text set by clearFooterView2.
            mDefaultFooterNoMoreText = TXT_NO_MORE;
        }
        clearFooterView();
    }

    /** Ends the load-more; with noMore the footer shows the given end-of-list text. */
    public void clearFooterView2(boolean noMore, String text) {
        mNoMore = noMore;
        // A null text keeps whatever end text was set before.
        if (text != null) {
            mDefaultFooterNoMoreText = text;
        }
        clearFooterView();
    }

    private static final String TXT_NO_MORE = "没有更多数据了";
    /**
     * Instance initialisers run before the constructor body, so this field is set even though it
     * is declared below the methods.
     */
    private String mDefaultFooterNoMoreText = TXT_NO_MORE;

    /** true: more can be loaded again (the footer is reset); false: the load-more ends. */
    public void setLoadMore(boolean loadMore) {
        // false leaves mNoMore as it was. Either way, any running load ends and the footer is
        // reset.
        if (loadMore) {
            mNoMore = false;
        }
        clearFooterView();
    }

    /** Takes the footer away and turns load-more off. */
    public void removeFooter() {
        mLoadingMore = false;
        mEnableLoadMore = false;
        // With no child in the footer container, canPush fails, so pushing stays off until
        // setFooterView adds a view back.
        mFooterViewContainer.removeAllViews();
        mDefaultFooter = null;
        if (mOffset < 0) {
            animateOffsetTo(0);
        }
    }

    private void updateHeaderText(String text, boolean loading) {
        // Custom headers get no text or progress changes; they can follow the state through the
        // listener callbacks.
        if (mDefaultHeader != null) {
            mDefaultHeader.setText(text);
            mDefaultHeader.setLoading(loading);
        }
    }

    private void updateFooterText(String text, boolean loading) {
        if (mDefaultFooter != null) {
            mDefaultFooter.setText(text);
            mDefaultFooter.setLoading(loading);
        }
    }

    // ---- target ----

    private void ensureTarget() {
        // Cached after the first lookup.
        if (mTarget != null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeadViewContainer && child != mFooterViewContainer) {
                mTarget = child;
                break;
            }
        }
    }

    /** True when the list can scroll no further down (its end is reached). */
    public boolean isChildScrollToBottom() {
        ensureTarget();
        // With no list, both ends count as reached, so pulling and pushing are both allowed.
        return mTarget == null || !mTarget.canScrollVertically(1);
    }

    private boolean isChildScrollToTop() {
        ensureTarget();
        return mTarget == null || !mTarget.canScrollVertically(-1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ensureTarget();
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (mTarget != null) {
            // The list exactly fills the padded area; the offset moves it during layout instead of
            // resizing it.
            mTarget.measure(MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
        }
        // The container is as tall as the header or the current pull, whichever is larger. For
        // example, a 200 px pull against a 150 px header gives a 200 px container with the header
        // at its bottom.
        mHeadViewContainer.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(Math.max(mHeaderHeight, Math.max(mOffset, 0)), MeasureSpec.EXACTLY));
        mFooterViewContainer.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(Math.max(mFooterHeight, Math.max(-mOffset, 0)), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        ensureTarget();
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // With scroll-with-layout off, the list stays in place and the header slides over it.
        int targetOffset = mTargetScrollWithLayout ? mOffset : 0;
        if (mTarget != null) {
            int left = getPaddingLeft();
            int top = getPaddingTop() + targetOffset;
            mTarget.layout(left, top, left + mTarget.getMeasuredWidth(), top + mTarget.getMeasuredHeight());
        }
        int headH = mHeadViewContainer.getMeasuredHeight();
        // The header container's bottom sits at the offset. At rest it is laid out fully above
        // this view's top. With offset 80 and a 150 px container, it spans -70 to 80.
        int headBottom = Math.max(mOffset, 0);
        mHeadViewContainer.layout(0, headBottom - headH, width, headBottom);
        int footH = mFooterViewContainer.getMeasuredHeight();
        // The footer's top is the bottom edge minus the push, so an offset of -60 on an 1800 px
        // view starts it at 1740.
        int footTop = height + Math.min(mOffset, 0);
        mFooterViewContainer.layout(0, footTop, width, footTop + footH);
    }

    /**
     * Every change lays out again and reports the distance to that side's listener; an offset of
     * zero is reported to neither.
     */
    private void setOffset(int offset) {
        mOffset = offset;
        requestLayout();
        if (offset > 0 && mPullListener != null) {
            mPullListener.onPullDistance(offset);
        } else if (offset < 0 && mPushListener != null) {
            mPushListener.onPushDistance(-offset);
        }
    }

    private void animateOffsetTo(int to) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Same value: no animation and no distance callbacks, only a layout pass.
        if (mOffset == to) {
            requestLayout();
            return;
        }
        mAnimator = ValueAnimator.ofInt(mOffset, to);
        mAnimator.setDuration(ANIM_DURATION);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        // Every frame goes through setOffset, so listeners also see distances while the animation
        // runs.
        mAnimator.addUpdateListener(a -> setOffset((Integer) a.getAnimatedValue()));
        mAnimator.start();
    }

    // ---- touch ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While refreshing or loading, gestures pass to the list untouched.
        if (!isEnabled() || mRefreshing || mLoadingMore) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts from a fresh origin with no direction.
                mInitialDownY = ev.getY();
                mIsBeingDragged = false;
                mDragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mInitialDownY;
                // The direction is fixed by the first move past the slop that the list allows:
                // down at the top selects pull, and up at the bottom selects push.
                if (dy > mTouchSlop && canPull()) {
                    mIsBeingDragged = true;
                    mDragDirection = 1;
                } else if (dy < -mTouchSlop && canPush()) {
                    mIsBeingDragged = true;
                    mDragDirection = -1;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
            default:
                break;
        }
        // Returning true takes the following events from the list and routes them to onTouchEvent.
        return mIsBeingDragged;
    }

    private boolean canPull() {
        return mEnablePulling && !mDoubleRefresh && isChildScrollToTop();
    }

    private boolean canPush() {
        // mNoMore still lets the user drag the footer into view to see the end text after loading
        // is disabled; finishDrag then refuses to load.
        return (mEnableLoadMore || mNoMore) && mFooterViewContainer.getChildCount() > 0 && isChildScrollToBottom();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mRefreshing || mLoadingMore) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on down keeps the gesture here when no child took it.
                mInitialDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE: {
                // Halved distance from the down point: a 300 px finger move gives a 150 px offset.
                float dy = (ev.getY() - mInitialDownY) * DRAG_RATE;
                // When no child took the down event, moves arrive here without interception, so
                // the direction is chosen here without the slop check.
                if (mDragDirection == 0) {
                    if (dy > 0 && canPull()) {
                        mDragDirection = 1;
                    } else if (dy < 0 && canPush()) {
                        mDragDirection = -1;
                    }
                }
                if (mDragDirection == 1) {
                    // Clamped at 0, so dragging back past the start closes the header but never
                    // shows the footer in the same gesture.
                    int offset = (int) Math.max(0, dy);
                    setOffset(offset);
                    // Armed once the damped pull reaches the header height. At density 3 that is
                    // 150 px of offset, or 300 px of finger travel.
                    boolean enable = offset >= mHeaderHeight;
                    updateHeaderText(enable ? TXT_RELEASE : TXT_PULL, false);
                    if (mPullListener != null) {
                        mPullListener.onPullEnable(enable);
                    }
                } else if (mDragDirection == -1) {
                    int offset = (int) Math.min(0, dy);
                    setOffset(offset);
                    boolean enable = -offset >= mFooterHeight;
                    // After the end of the list, the end text stays in place of the push prompts.
                    updateFooterText(mNoMore ? mDefaultFooterNoMoreText : (enable ? TXT_PUSH_RELEASE : TXT_PUSH), false);
                    if (mPushListener != null) {
                        mPushListener.onPushEnable(enable);
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                finishDrag();
                return false;
            default:
                return true;
        }
    }

    private void finishDrag() {
        mIsBeingDragged = false;
        if (mDragDirection == 1) {
            // A release at or past the header height starts a refresh parked at that height; a
            // shorter drag springs back.
            if (mOffset >= mHeaderHeight) {
                mRefreshing = true;
                updateHeaderText(TXT_REFRESHING, true);
                animateOffsetTo(mHeaderHeight);
                if (mPullListener != null) {
                    mPullListener.onRefresh();
                }
            } else {
                animateOffsetTo(0);
            }
        } else if (mDragDirection == -1) {
            // A full push loads only while loading is enabled and the end has not been reached;
            // otherwise the footer springs back.
            if (-mOffset >= mFooterHeight && !mNoMore && mEnableLoadMore) {
                mLoadingMore = true;
                updateFooterText(TXT_LOADING, true);
                animateOffsetTo(-mFooterHeight);
                if (mPushListener != null) {
                    mPushListener.onLoadMore();
                }
            } else {
                animateOffsetTo(0);
            }
        }
        // Cleared so the next gesture chooses its direction again.
        mDragDirection = 0;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops pending frames, so the animator no longer drives setOffset after detach.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }

    // ---- default header/footer ----

    private static class DefaultStateView extends LinearLayout {
        final ProgressBar progress;
        final TextView text;

        DefaultStateView(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);
            float density = context.getResources().getDisplayMetrics().density;
            progress = new ProgressBar(context);
            int size = (int) (20 * density);
            LayoutParams plp = new LayoutParams(size, size);
            plp.rightMargin = (int) (8 * density);
            addView(progress, plp);
            progress.setVisibility(GONE);
            text = new TextView(context);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            text.setTextColor(Color.parseColor("#999999"));
            addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }

        void setText(String s) {
            text.setText(s);
        }

        void setLoading(boolean loading) {
            progress.setVisibility(loading ? VISIBLE : GONE);
        }
    }

    // ---- listeners ----

    public interface OnPullRefreshListener {
        /**
         * Called when a released pull arms a refresh, or from setFirstRefreshing when notify is
         * true.
         */
        void onRefresh();

        /**
         * Current header reveal in pixels, sent on each drag move and each animation frame.
         */
        void onPullDistance(int distance);

        /**
         * Whether releasing at this point would start a refresh.
         */
        void onPullEnable(boolean enable);

        /**
         * Called only from onRefreshComplete.
         */
        void onRefreshComplete();
    }

    public interface OnPushLoadMoreListener {
        /**
         * Called when a released push arms a load while loading is enabled and the end has not
         * been reached.
         */
        void onLoadMore();

        /**
         * Footer reveal as a positive number of pixels.
         */
        void onPushDistance(int distance);

        /**
         * Whether releasing at this point reaches the footer height.
         */
        void onPushEnable(boolean enable);
    }

    /** Pull listener with empty callbacks; override the ones needed. */
    public abstract static class OnPullRefreshListenerAdapter implements OnPullRefreshListener {
        @Override
        public void onRefresh() {
        }

        @Override
        public void onPullDistance(int distance) {
        }

        @Override
        public void onPullEnable(boolean enable) {
        }

        @Override
        public void onRefreshComplete() {
        }
    }

    /** Push listener with empty callbacks; override the ones needed. */
    public abstract static class OnPushLoadMoreListenerAdapter implements OnPushLoadMoreListener {
        @Override
        public void onLoadMore() {
        }

        @Override
        public void onPushDistance(int distance) {
        }

        @Override
        public void onPushEnable(boolean enable) {
        }
    }
}
