/*
 * Builds a horizontally scrolling menu of text titles inside one LinearLayout container.
 * setMenuList rebuilds everything: for each name it makes a FrameLayout item holding a centred
 * TextView and a hidden top-right hint ImageView. It keeps the item, label and hint at the same
 * index in three parallel lists. setSelectInd restyles the labels by index, can scroll through
 * selectScrollTo and can notify mInterface; a tap on an item calls it with both turned on.
 * startLeft and itemMarginLeft are read in setMenuList, and the colour and font fields in
 * setSelectInd, so they must be set before those calls.
 */
package com.velvirel.base.rsenginemodule.uikit.scrollMenu;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontally scrolling row of menu titles; the selected one is larger and bold. Tapping a
 * title selects it and tells mInterface.onMenuItemSelect. A small red dot can be shown on a
 * title.
 */
public class RSScrollMenu extends HorizontalScrollView {

    /**
     * Of these callbacks, this class calls only onMenuItemSelect; the two page callbacks are left
     * to whoever drives the menu.
     */
    public interface RSScrollMenuInterface {
        void onMenuItemSelect(int ind);

        void onPageChange(int ind);

        void onPageScroll(int ind);
    }

    public RSScrollMenuInterface mInterface = null;
    /** Space before the first title, pixels. */
    public int startLeft = 0;
    /** Space between titles, pixels. */
    public int itemMarginLeft = 0;

    public int normalColor = Color.parseColor("#B3FFFFFF");
    public int selectedColor = Color.WHITE;
    public int normalFontSize = 30;
    public int selectedFontSize = 34;

    /**
     * The scroll view's one child; every item goes into it so the row can be wider than the view.
     */
    private final LinearLayout container;
    /**
     * items, labels and hints are parallel: index i in each belongs to menu entry i, and
     * setMenuList clears and refills all three together.
     */
    private final List<FrameLayout> items = new ArrayList<>();
    private final List<TextView> labels = new ArrayList<>();
    private final List<ImageView> hints = new ArrayList<>();
    /**
     * -1 means nothing is selected, as after a rebuild when defInd is out of range.
     */
    private int selectInd = -1;

    public RSScrollMenu(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER_VERTICAL);
        // A WRAP_CONTENT width lets the row grow past the view so it can scroll, and a
        // MATCH_PARENT height lets each item fill the menu's height.
        addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Places the menu at rect inside a FrameLayout. */
    public void setFrame(RSRect rect) {
        setLayoutParams(RSEngine.getFrame(rect));
    }

    /**
     * The titles, the selected one and the drawable of the red dot.
     */
    public void setMenuList(List<String> names, int defInd, int redHintRes) {
        container.removeAllViews();
        items.clear();
        labels.clear();
        hints.clear();
        // Padding is set before the null check, so even an empty menu gets the start and end
        // inset.
        container.setPadding(startLeft, 0, startLeft, 0);
        if (names == null) {
            return;
        }
        int dot = RSScreenUtils.SCREEN_VALUE(12);
        for (int i = 0; i < names.size(); i++) {
            // Copied into a final local so each click listener captures its own index rather than
            // the loop variable.
            final int ind = i;
            FrameLayout item = new FrameLayout(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Only the gaps between titles get itemMarginLeft; the first title starts right after
            // the startLeft padding.
            lp.leftMargin = i == 0 ? 0 : itemMarginLeft;
            item.setLayoutParams(lp);

            TextView lab = new TextView(getContext());
            lab.setText(names.get(i));
            lab.setSingleLine();
            lab.setIncludeFontPadding(false);
            lab.setGravity(Gravity.CENTER);
            FrameLayout.LayoutParams tlp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            tlp.gravity = Gravity.CENTER;
            lab.setLayoutParams(tlp);
            item.addView(lab);

            ImageView hint = new ImageView(getContext());
            // With a resource id of 0, a red square of the same scaled 12 size is used instead of
            // an image.
            if (redHintRes != 0) {
                hint.setImageResource(redHintRes);
            } else {
                hint.setBackgroundColor(Color.RED);
            }
            FrameLayout.LayoutParams hlp = new FrameLayout.LayoutParams(dot, dot);
            hlp.gravity = Gravity.TOP | Gravity.END;
            hlp.topMargin = RSScreenUtils.SCREEN_VALUE(8);
            hint.setLayoutParams(hlp);
            // Stays hidden until showRedHint turns it on for this index.
            hint.setVisibility(GONE);
            item.addView(hint);

            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectInd(ind, true, true);
                }
            });
            container.addView(item);
            items.add(item);
            labels.add(lab);
            hints.add(hint);
        }
        // Reset before applying defInd, so an out-of-range defInd leaves nothing selected rather
        // than an index from the old list.
        selectInd = -1;
        // The first selection neither notifies mInterface nor scrolls.
        setSelectInd(defInd, false, false);
    }

    /**
     * Selects title ind. notify tells mInterface.onMenuItemSelect; scroll brings the title into
     * view.
     */
    public void setSelectInd(int ind, boolean notify, boolean scroll) {
        // Out-of-range indexes are ignored entirely: there is no restyle, no scroll and no
        // callback.
        if (ind < 0 || ind >= labels.size()) {
            return;
        }
        selectInd = ind;
        for (int i = 0; i < labels.size(); i++) {
            TextView lab = labels.get(i);
            boolean sel = i == ind;
            lab.setTextColor(sel ? selectedColor : normalColor);
            // Sizes are scaled through SCREEN_VALUE_T and applied in pixels, so the raw 30 and 34
            // are not sp values.
            lab.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE_T(sel ? selectedFontSize : normalFontSize));
            lab.setTypeface(sel ? TYFont.shared().semibold : TYFont.shared().regular);
        }
        if (scroll) {
            selectScrollTo(ind);
        }
        // The listener also fires when ind is already selected, for example when the current title
        // is tapped again.
        if (notify && mInterface != null) {
            mInterface.onMenuItemSelect(ind);
        }
    }

    public int getSelectInd() {
        return selectInd;
    }

    /** Scrolls so that title ind is in the middle, as far as the row allows. */
    public void selectScrollTo(final int ind) {
        // Posting waits for layout, so item positions and widths are known even right after
        // setMenuList has built the views.
        post(new Runnable() {
            @Override
            public void run() {
                // Checked again inside the runnable because the list may have been rebuilt before
                // it runs.
                if (ind < 0 || ind >= items.size()) {
                    return;
                }
                View item = items.get(ind);
                // Example: an item at left 300 with width 100 in a menu 400 wide gives x = 300 +
                // 50 - 200 = 150. A negative x is clamped to 0, and HorizontalScrollView limits
                // the far end itself.
                int x = item.getLeft() + item.getWidth() / 2 - getWidth() / 2;
                smoothScrollTo(Math.max(0, x), 0);
            }
        });
    }

    /**
     * Indexes outside the current list are ignored.
     */
    public void showRedHint(int ind, boolean show) {
        if (ind >= 0 && ind < hints.size()) {
            hints.get(ind).setVisibility(show ? VISIBLE : GONE);
        }
    }
}
