/*
 * Stand-in for FlycoTabLayout's SlidingTabLayout (as the app uses it, including the members of its
 * modified copy: OnItemClick, setOnItemClick, showMsg2, hideMsg2): a horizontally scrolling strip
 * of tab titles taken from the bound ViewPager's page titles, with an indicator line under the
 * current tab that follows the pager while it scrolls. Clicking a tab moves the pager there and
 * reports to the OnTabSelectListener (and the tab's title to OnItemClick). showMsg puts a red
 * number badge beside a title, showMsg2 a small plain count.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.listener.OnTabSelectListener;

public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    /** Told the title of a tab that was clicked. */
    public interface OnItemClick {
        void onItemClick(String title);
    }

    private final TabStyle style;
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF indicatorRect = new RectF();

    private ViewPager viewPager;
    private int currentTab;
    private float currentPositionOffset;
    private int lastScrollX;
    private OnTabSelectListener listener;
    private OnItemClick onItemClick;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        style = new TabStyle(context, attrs);
        setFillViewport(true);
        setWillNotDraw(false);
        setClipChildren(false);
        setClipToPadding(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Binds the strip to the pager: tabs are built from its adapter's page titles. */
    public void setViewPager(ViewPager vp) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = vp;
        viewPager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    /** Rebuilds the tabs from the pager's adapter. */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            addTab(i, title == null ? "" : title.toString());
        }
        currentTab = Math.max(0, Math.min(viewPager.getCurrentItem(), count - 1));
        updateTabStyles();
        updateTabSelection(currentTab);
    }

    private void addTab(final int position, final String title) {
        View tab = style.newTab(title);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = tabsContainer.indexOfChild(v);
                if (pos < 0) {
                    return;
                }
                if (onItemClick != null) {
                    onItemClick.onItemClick(title);
                }
                if (viewPager != null && viewPager.getCurrentItem() != pos) {
                    viewPager.setCurrentItem(pos);
                    if (listener != null) {
                        listener.onTabSelect(pos);
                    }
                } else if (listener != null) {
                    listener.onTabReselect(pos);
                }
            }
        });
        tabsContainer.addView(tab, position);
    }

    private void updateTabStyles() {
        int pad = (int) style.tabPaddingPx;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View tab = tabsContainer.getChildAt(i);
            LinearLayout.LayoutParams lp = style.tabSpaceEqual
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            tab.setLayoutParams(lp);
            tab.setPadding(pad, 0, pad, 0);
        }
    }

    private void updateTabSelection(int position) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            style.select(tabsContainer.getChildAt(i), i == position);
        }
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        if (viewPager != null) {
            viewPager.setCurrentItem(currentTab);
        } else {
            // Without a bound pager, the stub only moves the selection and redraws. The library
            // always calls the pager here, so it needs setViewPager first.
            updateTabSelection(currentTab);
            invalidate();
        }
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public int getTabCount() {
        return tabsContainer.getChildCount();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /** Padding on each side of a title, in dp. */
    public void setTabPadding(float tabPaddingDp) {
        style.tabPaddingPx = style.dp(tabPaddingDp);
        updateTabStyles();
    }

    /** Whether the tabs share the width equally instead of taking their own width. */
    public void setTabSpaceEqual(boolean tabSpaceEqual) {
        style.tabSpaceEqual = tabSpaceEqual;
        updateTabStyles();
    }

    public TextView getTitleView(int tab) {
        return TabStyle.title(tabsContainer.getChildAt(tab));
    }

    /** Shows a red badge with num beside the title of the tab at position. */
    public void showMsg(int position, int num) {
        if (position < 0 || position >= tabsContainer.getChildCount()) {
            return;
        }
        TabStyle.showBadge(tabsContainer.getChildAt(position), num);
    }

    public void hideMsg(int position) {
        if (position < 0 || position >= tabsContainer.getChildCount()) {
            return;
        }
        TabStyle.badge(tabsContainer.getChildAt(position)).setVisibility(View.GONE);
    }

    /** Shows num as a small plain count beside the title of the tab at position. */
    public void showMsg2(int position, int num) {
        if (position < 0 || position >= tabsContainer.getChildCount()) {
            return;
        }
        TabStyle.showCount(tabsContainer.getChildAt(position), num);
    }

    public void hideMsg2(int position) {
        if (position < 0 || position >= tabsContainer.getChildCount()) {
            return;
        }
        TabStyle.count(tabsContainer.getChildAt(position)).setVisibility(View.GONE);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentTab = position;
        currentPositionOffset = positionOffset;
        scrollToCurrentTab();
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        currentTab = position;
        updateTabSelection(position);
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void scrollToCurrentTab() {
        if (tabsContainer.getChildCount() <= 0 || currentTab >= tabsContainer.getChildCount()) {
            return;
        }
        View tab = tabsContainer.getChildAt(currentTab);
        int offset = (int) (currentPositionOffset * tab.getWidth());
        int newScrollX = tab.getLeft() + offset;
        if (currentTab > 0 || offset > 0) {
            newScrollX -= getWidth() / 2 - getPaddingLeft();
            newScrollX += tab.getWidth() / 2;
        }
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!style.indicatorShown || tabsContainer.getChildCount() == 0 || currentTab >= tabsContainer.getChildCount()) {
            return;
        }
        View current = tabsContainer.getChildAt(currentTab);
        float left = current.getLeft();
        float right = current.getRight();
        if (currentPositionOffset > 0 && currentTab < tabsContainer.getChildCount() - 1) {
            View next = tabsContainer.getChildAt(currentTab + 1);
            left += currentPositionOffset * (next.getLeft() - left);
            right += currentPositionOffset * (next.getRight() - right);
        }
        if (style.indicatorWidthPx > 0) {
            float center = (left + right) / 2;
            left = center - style.indicatorWidthPx / 2;
            right = center + style.indicatorWidthPx / 2;
        } else {
            // under the title text, not the whole tab with its padding
            left += current.getPaddingLeft();
            right -= current.getPaddingRight();
        }
        float bottom = getHeight() - getPaddingBottom();
        indicatorRect.set(left + getPaddingLeft(), bottom - style.indicatorHeightPx, right + getPaddingLeft(), bottom);
        indicatorPaint.setColor(style.indicatorColor);
        canvas.drawRoundRect(indicatorRect, style.indicatorCornerPx, style.indicatorCornerPx, indicatorPaint);
    }
}
