/*
 * Shows a horizontally scrolling row of recommended-user cards under a fixed heading. setData
 * rebuilds the row from a TYFollowHotModel, creating a TYHotUpItem for at most the first five
 * entries and storing each card's left offset in mleft. When the scroll view reports that
 * scrolling went idle, getShowRepString uses those offsets, the scroll position and the viewport
 * width to pick the card most in view. uploadData then posts that card's repStr as a show event.
 */
package com.ixsatro.mobile.overseas.FirstModule.Follow.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.ixsatro.mobile.overseas.FirstModule.Follow.model.TYFollowHotModel;
import com.ixsatro.mobile.overseas.FirstModule.Hot.component.ScrollListenerHorizontalScrollView;

public class TYFollowHotCell extends RefTableBaseItem implements ScrollListenerHorizontalScrollView.ScrollViewListener {

    public static final int viewType = 99915;

    public ScrollListenerHorizontalScrollView mScroll;

    public LinearLayout scrollRoot;

    public final int max_count = 8;

    TYFollowHotModel mModel = null;

    public TYFollowHotCell(Context context) {
        super(context);
        scrollRoot = null;
        mScroll = null;
        init(context);
    }

    public TYFollowHotCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrollRoot = null;
        mScroll = null;
        init(context);
    }

    public TYFollowHotCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scrollRoot = null;
        mScroll = null;
        init(context);
    }

    public void init(Context context) {
        int head_height = 80;
        int base_height = head_height + 340;
        setClickable(true);
        // The cell is 80 + 340 + 92 = 512 units tall; the 500-unit background leaves a 12-unit
        // grey separator at the bottom.
        setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, base_height + 92)));
        this.setBackgroundColor(Color.parseColor("#EDEFEF"));
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        FrameLayout bg = new FrameLayout(context);
        bg.setBackgroundColor(Color.parseColor("#FBFBFB"));
        bg.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, base_height + 80)));
        this.addView(bg);

        TextView label = RSUIFactory.textView(context, new RSRect(22, 20, 200, 40), "热门用户推荐", TYFont.shared().semibold, 28, Color.parseColor("#282828"));
        label.setGravity(Gravity.CENTER_VERTICAL);
        this.addView(label);

        mScroll = new ScrollListenerHorizontalScrollView(context);
        mScroll.setLayoutParams(RSEngine.getFrame(0, head_height, 750, base_height, true));
        mScroll.setHorizontalScrollBarEnabled(false);
        this.addView(mScroll);

        scrollRoot = new LinearLayout(context);
        scrollRoot.setLayoutParams(RSEngine.getContentSize());
        mScroll.addView(scrollRoot);

        // Registers this cell so scroll state changes reach onScrollChanged.
        mScroll.setOnScrollStateChangedListener(this);
    }

    @Override
    public void setData(Object object, boolean isBottom, int ind) {
        super.setData(object, isBottom, ind);
        if(object != null && object instanceof TYFollowHotModel) {
            TYFollowHotModel hotModel = (TYFollowHotModel)object;
            mModel = hotModel;
            int leftOffset = 0;
            // Clears the cards from the previous binding because the cell is reused; cards are
            // recreated on each bind.
            scrollRoot.removeAllViews();
            for (int i = 0; i < hotModel.list.size(); i++) {
                // Only entries 0 to 4 get cards and later entries are ignored; getShowRepString
                // likewise scans just these five tags.
                if(i < 5) {
                    TYHotUpItem item = new TYHotUpItem(this.getContext());
                    LinearLayout.LayoutParams itemParams = RSEngine.getLinearSize(602, 398);
                    // Tag 43200 + i lets getShowRepString find the card for entry i again, matched
                    // by equals against an Integer.
                    item.setTag(43200 + i);
                    if (i == 0) {
                        itemParams.leftMargin = RSScreenUtils.SCREEN_VALUE(16);
                        // leftOffset tracks each card's left edge inside scrollRoot in the layout
                        // params' units. Only the first card has a left margin, so with margin m
                        // and width W the cards start at m, m + W, m + 2W and so on.
                        leftOffset = leftOffset + itemParams.leftMargin;
                    }
                    if (i == 4) {
                        // The fifth card gets a right margin that matches the first card's left
                        // margin; with fewer than five entries, no card gets it.
                        itemParams.rightMargin = RSScreenUtils.SCREEN_VALUE(16);
                    }
                    item.mleft = leftOffset;
                    item.setLayoutParams(itemParams);
                    scrollRoot.addView(item);
                    leftOffset = leftOffset + itemParams.width;
                    if (i < hotModel.list.size()) {
                        item.setData(hotModel.list.get(i));
                        item.setVisibility(VISIBLE);
                    } else {
                        item.setVisibility(GONE);
                    }
                }
            }
        }
    }
    @Override
    public void onItemDetached() {

    }

    @Override
    public void onScrollChanged(ScrollListenerHorizontalScrollView.ScrollType type) {
        // Reports only when scrolling comes to rest, so the show event reflects the position the
        // user stopped at.
        if(type == ScrollListenerHorizontalScrollView.ScrollType.IDLE) {
            uploadData();
        }
    }

    public void uploadData() {
        try{
            String showRepStr = getShowRepString();
            // Empty results are skipped, so a cell with no card in view posts nothing.
            if(showRepStr != null && showRepStr.length() > 0) {
                RSDataPost.shared().addEvent(showRepStr);
            }
        }catch (Exception e){

        }
    }

    /**
     * Returns the repStr of the card to report for the current scroll position. Each visible card
     * overlapping the viewport from x to x + w is measured by cha, the distance from the
     * viewport's left edge to the card's right edge. The largest cha seen so far wins, and the
     * first card whose cha reaches half its width is returned at once. Example with width 600,
     * margin 16 and x = 400: card 0 spans 16 to 616, cha 216, so it is kept; card 1 spans 616 to
     * 1216, cha 816 ≥ 300, so it is returned.
     */
    public String getShowRepString() {
        try{
            String repStr = "";
            int w = mScroll.getWidth();
            int x = mScroll.getScrollX();
            int tmpW = 0;
            for(int i = 0; i < 5; i++) {
                TYHotUpItem item = (TYHotUpItem) scrollRoot.findViewWithTag(43200 + i);
                if(item != null && item.getVisibility() == View.VISIBLE) {
                    int right = item.mleft + item.getWidth();
                    if(right > x && item.mleft < w + x) {
                        int cha = right - x;
                        if(cha > tmpW) {
                            repStr = mModel.list.get(i).repStr;
                            tmpW = cha;
                        }

                        if(cha >= item.getWidth() / 2) {
                            return repStr;
                        }
                    }
                }
            }

            return repStr;
        }catch (Exception e){

        }

        // Any exception while scanning, such as mModel not yet bound, yields an empty string.
        return "";
    }
}
