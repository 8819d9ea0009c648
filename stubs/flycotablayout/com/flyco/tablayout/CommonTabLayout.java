/*
 * Stand-in for FlycoTabLayout's CommonTabLayout: a row of tabs built from CustomTabEntity items
 * (title, and selected / unselected icon above it when given), not tied to a pager. Clicking a tab
 * makes it current and reports onTabSelect, or onTabReselect when it already was; setCurrentTab
 * moves the selection without reporting. An indicator line sits under the current tab.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class CommonTabLayout extends FrameLayout {

    private final TabStyle style;
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF indicatorRect = new RectF();
    private final ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private int currentTab;
    private OnTabSelectListener listener;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        style = new TabStyle(context, attrs, true);
        setWillNotDraw(false);
        setClipChildren(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntitys) {
        if (tabEntitys == null || tabEntitys.size() == 0) {
            throw new IllegalStateException("TabEntitys can not be NULL or EMPTY !");
        }
        tabEntities.clear();
        tabEntities.addAll(tabEntitys);
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        int pad = (int) style.tabPaddingPx;
        for (int i = 0; i < tabEntities.size(); i++) {
            View tab = style.newTab(tabEntities.get(i).getTabTitle());
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = tabsContainer.indexOfChild(v);
                    if (pos < 0) {
                        return;
                    }
                    if (currentTab != pos) {
                        setCurrentTab(pos);
                        if (listener != null) {
                            listener.onTabSelect(pos);
                        }
                    } else if (listener != null) {
                        listener.onTabReselect(pos);
                    }
                }
            });
            LinearLayout.LayoutParams lp = style.tabSpaceEqual
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            tab.setPadding(pad, 0, pad, 0);
            tabsContainer.addView(tab, lp);
        }
        if (currentTab >= tabEntities.size()) {
            currentTab = 0;
        }
        updateTabSelection(currentTab);
    }

    private void updateTabSelection(int position) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View tab = tabsContainer.getChildAt(i);
            boolean selected = i == position;
            style.select(tab, selected);
            CustomTabEntity entity = tabEntities.get(i);
            int icon = selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
            // This stub shows the icon as a drawable above the title text. The library puts it in
            // a separate icon view whose side of the title can be configured.
            TabStyle.title(tab).setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        }
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        updateTabSelection(currentTab);
        invalidate();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public int getTabCount() {
        return tabsContainer.getChildCount();
    }

    public TextView getTitleView(int tab) {
        return TabStyle.title(tabsContainer.getChildAt(tab));
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!style.indicatorShown || currentTab >= tabsContainer.getChildCount()) {
            return;
        }
        View tab = tabsContainer.getChildAt(currentTab);
        TextView title = TabStyle.title(tab);
        // The indicator jumps to the new tab here, and with no width set it covers only the
        // title's width. The library by default slides it with an animation and spans the whole
        // tab.
        float left = tab.getLeft() + title.getLeft();
        float right = left + title.getWidth();
        if (style.indicatorWidthPx > 0) {
            float center = (left + right) / 2;
            left = center - style.indicatorWidthPx / 2;
            right = center + style.indicatorWidthPx / 2;
        }
        float bottom = getHeight() - getPaddingBottom();
        indicatorRect.set(left + getPaddingLeft(), bottom - style.indicatorHeightPx, right + getPaddingLeft(), bottom);
        indicatorPaint.setColor(style.indicatorColor);
        canvas.drawRoundRect(indicatorRect, style.indicatorCornerPx, style.indicatorCornerPx, indicatorPaint);
    }
}
