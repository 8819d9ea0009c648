/*
 * Shows a feed cell holding a horizontal scroller of up to eight image cards, followed by a fixed
 * "no more" tile. The cards are built once in init and found again by tag 35600+i. setData fills
 * the first list.size() cards and hides the rest. A card tap arrives through onPlayBtnClick, which
 * turns the tag back into a list index, records a click event and navigates. Each time scrolling
 * settles to IDLE, getShowRepString picks the card that best fills the viewport and uploadData
 * records it as an exposure event.
 */
package com.ixsatro.mobile.overseas.FirstModule.Hot.component;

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
import com.ixsatro.mobile.overseas.FirstModule.Common.TYImageCard;
import com.ixsatro.mobile.overseas.FirstModule.Hot.model.TYHotScrollItemModel;
import com.ixsatro.mobile.overseas.FirstModule.Hot.model.TYHotScrollModel;
import com.ixsatro.mobile.overseas.FirstModule.RSClickInterface;
import com.ixsatro.mobile.overseas.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.overseas.utils.Utils;

public class TYHotScrollCell extends RefTableBaseItem implements RSClickInterface,ScrollListenerHorizontalScrollView.ScrollViewListener{
    public static final int viewType = 99925;
    public ScrollListenerHorizontalScrollView mScroll = null;
    public LinearLayout scrollRoot = null;
    /**
     * Number of card views built in init. List items beyond the eighth are never shown.
     */
    public final int max_count = 8;
    /**
     * Last model bound by setData. Both click and exposure reporting read its list, so it must
     * stay in the same order as the card tags.
     */
    public TYHotScrollModel mModel = null;

    public TYHotScrollCell(Context context) {
        super(context);
        init(context);
    }

    public TYHotScrollCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYHotScrollCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context)
    {
        setClickable(true);
        // Cell is 750 design units tall at 404, while the white background is 392. The remaining
        // 12 units of grey show below it as a separator.
        setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 404)));
        setBackgroundColor(Color.parseColor("#EDEFEF"));

        FrameLayout bg = new FrameLayout(context);
        bg.setBackgroundColor(Color.WHITE);
        bg.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 392)));
        addView(bg);

        mScroll = new ScrollListenerHorizontalScrollView(context);
        // Starts 22 units down, and its 338-unit height matches the card height.
        mScroll.setLayoutParams(RSEngine.getFrame(0, 22, 750, 338, true));
        mScroll.setHorizontalScrollBarEnabled(false);
        addView(mScroll);

        scrollRoot = new LinearLayout(context);
        scrollRoot.setLayoutParams(RSEngine.getContentSize());
        mScroll.addView(scrollRoot);


        // Running x position in scrollRoot. It gives each card's mleft so that getShowRepString
        // can compare card edges with getScrollX without a layout pass.
        int left = 0;
        for(int i = 0; i < max_count; i++)
        {
            TYImageCard card = new TYImageCard(context, new RSRect(22+608*i, 0, 600, 338), false);
            LinearLayout.LayoutParams lp = RSEngine.getLinearSize(600, 338);
            // The first card gets 22 units of margin and the others 8. So card 0 has mleft =
            // S(22), and card 1 has mleft = S(22) + lp.width + S(8).
            lp.leftMargin = i==0?RSScreenUtils.SCREEN_VALUE(22):RSScreenUtils.SCREEN_VALUE(8);
            //添加间距
            card.mleft=left+lp.leftMargin;
            left=card.mleft+lp.width;
            card.setLayoutParams(lp);
            card.setClickable(true);
            // Tag is 35600 plus the index. onPlayBtnClick and getShowRepString subtract or add
            // this base to move between view and list index.
            card.setTag(35600+i);
            scrollRoot.addView(card);



        }

        // Fixed 138-unit tile after all cards. It has its own tag so card lookups never match it.
        FrameLayout moreCard= new FrameLayout(context);
        moreCard.setLayoutParams(RSEngine.getLinearSize(138, 338));
        TextView sgLab = RSUIFactory.textView(context, new RSRect(0,0,138, 338), "暂\n无\n更\n多", TYFont.shared().regular, 24, Color.parseColor("#cccccc"));
        sgLab.setGravity(Gravity.CENTER);
        moreCard.addView(sgLab);
        moreCard.setTag(50000);
        scrollRoot.addView(moreCard);
        mScroll.setOnScrollStateChangedListener(this);
    }


    /**
     * Data that is not a TYHotScrollModel is ignored, and the previous mModel and card contents
     * stay.
     */
    public void setData(Object data, boolean isTrue, int index) {
        super.setData(data, isTrue, index);
        if(data != null && data instanceof TYHotScrollModel)
        {
            TYHotScrollModel model = (TYHotScrollModel)data;
            mModel = model;
            for(int i = 0; i < max_count; i++)
            {
                TYImageCard card = (TYImageCard)scrollRoot.findViewWithTag(35600+i);
                if(card != null)
                {
                   // Cards past the list size are hidden. A null item leaves that card's old
                   // content but still shows it.
                   if(i < model.list.size())
                   {
                       TYHotScrollItemModel itemModel = model.list.get(i);
                       if(itemModel != null)
                       {
                           card.setCardInfo(itemModel.title, itemModel.canPlay, false,"","", itemModel.tagUrl, itemModel.videoDur, itemModel.iconUrl);
                       }
                       card.setVisibility(View.VISIBLE);
                   }else{
                       card.setVisibility(View.GONE);
                   }
                }
            }
        }
    }

    public void onImageClick() {

    }

    /**
     * The tag minus the base gives the list index, so tag 35603 gives index 3 and rseat=4. An
     * index out of range returns early, and any exception is swallowed.
     */
    public void onPlayBtnClick(View v) {
        try {
            int ind = ((Integer) v.getTag()).intValue() - 35600;
            if (mModel != null) {
                if(ind < 0 || ind >= mModel.list.size()) {return;};
                TYHotScrollItemModel itemModel = mModel.list.get(ind);
                RSDataPost.shared().addEvent(mModel.clickDataPostString+"&cttp="+itemModel.contentType+"&cont="+itemModel.contId+"&rseat="+(ind+1));
                String jumpUri = IxsaTroReportParamUtils.addJumpUriParams(itemModel.jumpUri, "home", "feed");
                BaseViewUtils.intentToJumpUri(Utils.scanForActivity(getContext()), jumpUri);

            }
        }catch(Exception ex)
        {

        }
    }

    @Override
    public void onItemDetached() {

    }

    @Override
    public void onScrollChanged(ScrollListenerHorizontalScrollView.ScrollType scrollType) {
        // Only IDLE triggers an upload, so one exposure event is sent per settled scroll rather
        // than one per frame.
        if(scrollType == ScrollListenerHorizontalScrollView.ScrollType.IDLE)
        {
            uploadData();
        }
    }

    public void uploadData() {
        try{
            String dataPostStr = getShowRepString();
            // An empty string, which is what getShowRepString returns after an exception, sends
            // nothing.
            if(dataPostStr != null && dataPostStr.length() > 0) {
                RSDataPost.shared().addEvent(dataPostStr);
            }
        }catch(Exception e) {}
    }

    /**
     * Scans the visible cards left to right. For each card that overlaps [scrollX, scrollRight),
     * it takes item_right - scrollX and keeps the largest, stopping once that reaches half the
     * card width. For example, at scrollX 500 with card 0 spanning 22..622 and card 1 spanning
     * 630..1230, card 0 scores 122. Card 1 then scores 730, is kept, and ends the scan, giving
     * rseat=2.
     */
    public String getShowRepString() {
        String dataPostString = "";
        try
        {
            int scrollX = mScroll.getScrollX();
            int scrollRight = scrollX + mScroll.getWidth();
            int maxVal = 0;
            String contId = "";
            String contType = "";
            String rseat = "";
            for(int i = 0; i < max_count; i++)
            {
                TYImageCard card = (TYImageCard)scrollRoot.findViewWithTag(35600+i);
                if(card != null && card.getVisibility() == View.VISIBLE)
                {
                    int item_left = card.mleft;
                    int item_right = card.mleft+card.getWidth();
                    if(item_right>scrollX && item_left<scrollRight)
                    {
                        int currentVisibleLen = item_right - scrollX;
                        if(currentVisibleLen>maxVal)
                        {
                            TYHotScrollItemModel itemModel = mModel.list.get(i);
                            contId = itemModel != null ? itemModel.contId : "";
                            contType = itemModel != null ? itemModel.contentType : "";
                            rseat = i+1+"";
                            maxVal = currentVisibleLen;

                        }
                        if(currentVisibleLen >= card.getWidth()/2)
                        {
                            break;
                        }


                    }

                }

            }
            // When no card qualifies, cttp, cont and rseat are empty, but the string is still
            // built from showDataPostString.
            dataPostString = mModel.showDataPostString+"&cttp="+contType+"&cont="+contId+"&rseat="+rseat;

        }catch(Exception e){}
        return dataPostString;
    }
}
