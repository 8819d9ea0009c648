/*
 * Shows a row of page dots as plain child Views of a horizontal, centred LinearLayout.
 * setPageCount sizes the row, then hands over to setSelectedIndex. That method restyles every
 * child: the selected dot gets the wider width and selectedColor, and the others get a square of
 * side h and normalColor.
 */
package com.velvirel.base.rsenginemodule.uikit.pageControl;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.velvirel.base.rsenginemodule.common.RSDrawableFactory;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;

/**
 * The dots under a banner: one per page, centred; the selected one is a longer bar.
 */
public class RSPageControl extends LinearLayout {

    /**
     * The colours are read only inside setSelectedIndex, so a change shows after the next
     * setSelectedIndex or setPageCount call.
     */
    public int normalColor = Color.parseColor("#D8D8D8");
    public int selectedColor = Color.parseColor("#00B90F");

    private int selectedIndex = 0;
    private boolean hidesForSinglePage = false;

    public RSPageControl(Context context) {
        super(context);
        init();
    }

    public RSPageControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * count dots (made again only if the count differs from the dots there), selected the
     * current one; hideForSinglePage hides a lone dot.
     */
    public void setPageCount(int count, int selected, boolean hideForSinglePage) {
        hidesForSinglePage = hideForSinglePage;
        // Existing child Views are kept when the count matches, because setSelectedIndex resets
        // their size and look anyway.
        if (getChildCount() != count) {
            removeAllViews();
            for (int i = 0; i < count; i++) {
                View dot = new View(getContext());
                addView(dot);
            }
        }
        // Example: count 1 with hideForSinglePage true gives GONE. Count 0 with it false stays
        // VISIBLE but has no dots.
        setVisibility(hidesForSinglePage && count <= 1 ? GONE : VISIBLE);
        setSelectedIndex(selected);
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        // Math.max keeps the dot at least 1 pixel high when the scaled value is 0 or less.
        int h = Math.max(1, RSScreenUtils.SCREEN_VALUE(6));
        int space = RSScreenUtils.SCREEN_VALUE(4);
        for (int i = 0; i < getChildCount(); i++) {
            View dot = getChildAt(i);
            // An index outside 0..count-1 matches no child, so every dot is drawn unselected while
            // selectedIndex still stores it.
            boolean sel = i == index;
            LayoutParams lp = new LayoutParams(sel ? RSScreenUtils.SCREEN_VALUE(16) : h, h);
            lp.leftMargin = space;
            lp.rightMargin = space;
            dot.setLayoutParams(lp);
            dot.setBackground(RSDrawableFactory.getColorGradient(sel ? selectedColor : normalColor, 3));
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }
}
