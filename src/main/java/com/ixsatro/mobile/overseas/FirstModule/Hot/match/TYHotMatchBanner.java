/*
 * Builds a card of match rows for a table list: a white panel with a header image, a title label,
 * a paged banner of three-row pages, page dots and a bottom bar of two to four link buttons.
 * setData is the entry point: it copies the title, wraps each entry of the model's "list" as a
 * banner page under the "banner_item" identifier registered in init, resets the dots, and then
 * rebuilds the button bar through setOperCount. Taps on a page come back through
 * onBannerItemClick, which turns the tap's y into a row index and then either routes or shows a
 * toast. Page changes come back through onBannerPageChange, which moves the dots and posts an
 * event built from the per-page string kept in matchReport. The attach and detach callbacks resume
 * and pause the banner animation.
 */
package com.ixsatro.mobile.overseas.FirstModule.Hot.match;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.banner.RSBanner;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.velvirel.base.rsenginemodule.uikit.pageControl.RSPageControl;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.ixsatro.mobile.overseas.FirstModule.Common.TYIconButton;
import com.ixsatro.mobile.overseas.FirstModule.Hot.model.TYHotMatchModel;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.utils.ToastUtil;
import com.ixsatro.mobile.overseas.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TYHotMatchBanner extends RefTableBaseItem implements RSBanner.RSBannerInterface {
    public static final int viewType = 99926;

    /**
     * White card that holds the header images, title and button bar; its 12-unit bottom margin
     * leaves a strip of this item's grey background showing below it.
     */
    public FrameLayout bg = null;
    /**
     * Button row at y 604 inside bg; setOperCount rebuilds it on every bind and hides it when
     * there are fewer than two entries.
     */
    public FrameLayout operBar = null;
    public TextView topCorner = null;

    private RSBanner banner = null;
    private RSPageControl pageControl = null;

    /**
     * Strings keyed by page index that are appended to the page-change event; setData replaces
     * this only with a non-null report, so passing null keeps the earlier report in use.
     */
    JSONObject matchReport = new JSONObject();

    public TYHotMatchBanner(Context context) {
        super(context);
        init(context);
    }

    public TYHotMatchBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYHotMatchBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context){
        // Every position below is given in the same 750-unit-wide design units through
        // SCREEN_VALUE, RSRect or getFrame; the item is SCREEN_VALUE(750) wide and its height
        // wraps its children.
        setLayoutParams(new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(750), ViewGroup.LayoutParams.WRAP_CONTENT));
        setBackgroundColor(Color.parseColor("#EDEFEF"));

        bg = new FrameLayout(context);
        bg.setBackgroundColor(Color.parseColor("#FFFFFF"));
        FrameLayout.LayoutParams p1 = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(750), ViewGroup.LayoutParams.WRAP_CONTENT);
        p1.bottomMargin = RSScreenUtils.SCREEN_VALUE(12);
        bg.setLayoutParams(p1);
        addView(bg);

        RSImage image = RSUIFactory.image(context,new RSRect(0, 0,750,196),"",R.drawable.ty_f_hot_match_top_bg);
        bg.addView(image);

        operBar = new FrameLayout(context);
        operBar.setLayoutParams(RSEngine.getFrame(0,604,750,92,true));
        bg.addView(operBar);

        RSImage img_bg = RSUIFactory.image(context,new RSRect(0, 82,750,548),"",R.drawable.ty_f_hot_match_bg);
        bg.addView(img_bg);


        RSImage topCornerImg = RSUIFactory.image(context,new RSRect(22, 34,146,48),"",R.drawable.ty_f_hot_match_top_corner);
        bg.addView(topCornerImg);

        // The title label has the same row and width as the corner image but starts 18 units
        // further right (40 against 22), so its text sits inset inside the badge.
        topCorner = RSUIFactory.textView(context,new RSRect(40, 34,146,48),"", TYFont.shared().medium,24, Color.parseColor("#FFFFFF"));
        topCorner.setGravity(Gravity.CENTER_VERTICAL);
        bg.addView(topCorner);

        //163*3
        banner = new RSBanner(context,false,706, 163*3,0);

        // The banner is a child of this item, not of bg, laid over the panel at x 22, y 82; its
        // height of 163*3 = 489 fits exactly three 163-unit rows of TYHotMatchBannerItem.
        banner.setLayoutParams(RSEngine.getFrame(22, 82,706, 163*3, true));
        // Asks ancestor views not to intercept touch events, so drags on the banner stay with it.
        banner.requestDisallowInterceptTouchEvent(true);

        //注册 item
        banner.registedBannerItem("banner_item","com.ixsatro.mobile.overseas.FirstModule.Hot.match.TYHotMatchBannerItem");
        // Pages built in setData use the "banner_item" identifier registered just above, so the
        // two strings must stay equal.
        addView(banner);

        // Sends page taps and page changes back to onBannerItemClick and onBannerPageChange.
        banner.mInterface = this;

        //小白点
        pageControl = new RSPageControl(context);
        // The dots start at y 571, exactly where the banner's 82 + 489 area ends, inside the lower
        // part of the background image.
        pageControl.setLayoutParams(RSEngine.getFrame(291, 571,168,33,true));
        addView(pageControl);
    }

    /**
     * Rebuilds the button bar from an array of objects with "name", "icon", "tag" and "uri" keys.
     * Arrays of two, three and four entries each get their own fixed layout of equal-width buttons
     * placed edge to edge. A null array or one with fewer than two entries hides the bar, and five
     * or more leave it visible but empty, because removeAllViews runs and no branch matches.
     */
    public void setOperCount(JSONArray oper){
        if(oper==null||oper.length()<2)//少于2个不显示
        {
            operBar.setVisibility(GONE);
        }else {
            operBar.setVisibility(VISIBLE);
            // Clears the buttons from the previous bind, so rebinding this item does not stack old
            // buttons on new ones.
            operBar.removeAllViews();

            if(oper.length()==2)
            {
                // An exception inside this block, such as a non-object element, is caught here and
                // leaves in place whichever buttons were already added.
                try {
                    JSONObject jo =  oper.getJSONObject(0);

                    final TYIconButton b = new TYIconButton(getContext(),
                            48,40,
                            TYFont.shared().regular,
                            24,
                            8,
                            Color.parseColor("#333333"),
                            true);
                    // Two 338-unit buttons run from x 37 to 375 and from 375 to 713, meeting with
                    // no gap.
                    b.setLayoutParams(RSEngine.getFrame(37,0,338,80,true));
                    b.setText( RSEngine.getString( jo, "name") );
                    b.setIconResource( RSEngine.getInt( jo, "icon") );
                    b.setTag(RSEngine.getInt( jo, "tag"));
                    // On tap, posts the tracking event for the tag stored on the button, then
                    // routes to the same entry's "uri"; each branch below wires its buttons the
                    // same way.
                    b.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onClickPost((Integer) v.getTag());
                            RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), RSEngine.getString( jo, "uri") );
                        }
                    });
                    operBar.addView(b);


                    JSONObject jo1 =  oper.getJSONObject(1);
                    TYIconButton b1 = new TYIconButton(getContext(),
                            48,40,
                            TYFont.shared().regular,
                            24,
                            8,
                            Color.parseColor("#333333"),
                            true);
                    b1.setLayoutParams(RSEngine.getFrame(375,0,338,80,true));
                    b1.setText( RSEngine.getString( jo1, "name") );
                    b1.setIconResource( RSEngine.getInt( jo1, "icon") );
                    b1.setTag(RSEngine.getInt( jo1, "tag"));
                    b1.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onClickPost((Integer) v.getTag());
                            RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), RSEngine.getString( jo1, "uri") );
                        }
                    });
                    operBar.addView(b1);

                }catch (Exception e){

                }

            }else if(oper.length()==3){
                try {
                    JSONObject jo =  oper.getJSONObject(0);

                    final TYIconButton b = new TYIconButton(getContext(),
                            48,40,
                            TYFont.shared().regular,
                            24,
                            8,
                            Color.parseColor("#333333"),
                            true);
                    // Three 248-unit buttons sit at x 4, 252 and 500, each starting where the
                    // previous one ends (4 + 248 = 252).
                    b.setLayoutParams(RSEngine.getFrame(4,0,248,80,true));
                    b.setText( RSEngine.getString( jo, "name") );
                    b.setIconResource( RSEngine.getInt( jo, "icon") );
                    b.setTag(RSEngine.getInt( jo, "tag"));
                    b.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onClickPost((Integer) v.getTag());
                            RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), RSEngine.getString( jo, "uri") );
                        }
                    });
                    operBar.addView(b);

                    JSONObject jo1 =  oper.getJSONObject(1);
                    TYIconButton b1 = new TYIconButton(getContext(),
                            48,40,
                            TYFont.shared().regular,
                            24,
                            8,
                            Color.parseColor("#333333"),
                            true);
                    b1.setLayoutParams(RSEngine.getFrame(252,0,248,80,true));
                    b1.setText( RSEngine.getString( jo1, "name") );
                    b1.setIconResource( RSEngine.getInt( jo1, "icon") );
                    b1.setTag(RSEngine.getInt( jo1, "tag"));
                    b1.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onClickPost((Integer) v.getTag());
                            RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), RSEngine.getString( jo1, "uri") );
                        }
                    });
                    operBar.addView(b1);

                    JSONObject jo2 =  oper.getJSONObject(2);
                    TYIconButton b2 = new TYIconButton(getContext(),
                            48,40,
                            TYFont.shared().regular,
                            24,
                            8,
                            Color.parseColor("#333333"),
                            true);
                    b2.setLayoutParams(RSEngine.getFrame(500,0,248,80,true));
                    b2.setText( RSEngine.getString( jo2, "name") );
                    b2.setIconResource( RSEngine.getInt( jo2, "icon") );
                    b2.setTag(RSEngine.getInt( jo2, "tag"));
                    b2.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onClickPost((Integer) v.getTag());
                            RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), RSEngine.getString( jo2, "uri") );
                        }
                    });
                    operBar.addView(b2);

                }catch (Exception e){

                }
            }else if(oper.length()==4){
                try {
                    JSONObject jo =  oper.getJSONObject(0);

                    final TYIconButton b = new TYIconButton(getContext(),
                            48,40,
                            TYFont.shared().regular,
                            24,
                            8,
                            Color.parseColor("#333333"),
                            true);
                    // Four 182-unit buttons sit at x 7, 189, 371 and 553, spanning x 7 to 735.
                    b.setLayoutParams(RSEngine.getFrame(7,0,182,80,true));
                    b.setText( RSEngine.getString( jo, "name") );
                    b.setIconResource( RSEngine.getInt( jo, "icon") );
                    b.setTag(RSEngine.getInt( jo, "tag"));
                    b.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onClickPost((Integer) v.getTag());
                            RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), RSEngine.getString( jo, "uri") );
                        }
                    });
                    operBar.addView(b);

                    JSONObject jo1 =  oper.getJSONObject(1);
                    TYIconButton b1 = new TYIconButton(getContext(),
                            48,40,
                            TYFont.shared().regular,
                            24,
                            8,
                            Color.parseColor("#333333"),
                            true);
                    b1.setLayoutParams(RSEngine.getFrame(189,0,182,80,true));
                    b1.setText( RSEngine.getString( jo1, "name") );
                    b1.setIconResource( RSEngine.getInt( jo1, "icon") );
                    b1.setTag(RSEngine.getInt( jo1, "tag"));
                    b1.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onClickPost((Integer) v.getTag());
                            RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), RSEngine.getString( jo1, "uri") );
                        }
                    });
                    operBar.addView(b1);

                    JSONObject jo2 =  oper.getJSONObject(2);
                    TYIconButton b2 = new TYIconButton(getContext(),
                            48,40,
                            TYFont.shared().regular,
                            24,
                            8,
                            Color.parseColor("#333333"),
                            true);
                    b2.setLayoutParams(RSEngine.getFrame(371,0,182,80,true));
                    b2.setText( RSEngine.getString( jo2, "name") );
                    b2.setIconResource( RSEngine.getInt( jo2, "icon") );
                    b2.setTag(RSEngine.getInt( jo2, "tag"));
                    b2.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onClickPost((Integer) v.getTag());
                            RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), RSEngine.getString( jo2, "uri") );
                        }
                    });
                    operBar.addView(b2);

                    JSONObject jo3 =  oper.getJSONObject(3);
                    TYIconButton b3 = new TYIconButton(getContext(),
                            48,40,
                            TYFont.shared().regular,
                            24,
                            8,
                            Color.parseColor("#333333"),
                            true);
                    b3.setLayoutParams(RSEngine.getFrame(553,0,182,80,true));
                    b3.setText( RSEngine.getString( jo3, "name") );
                    b3.setIconResource( RSEngine.getInt( jo3, "icon") );
                    b3.setTag(RSEngine.getInt( jo3, "tag"));
                    b3.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onClickPost((Integer) v.getTag());
                            RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), RSEngine.getString( jo3, "uri") );
                        }
                    });
                    operBar.addView(b3);

                }catch (Exception e){

                }
            }

        }
    }

    /**
     * Binds a Map model with "title" (header text), "list" (one entry per banner page) and "oper"
     * (button array). A null or non-Map model leaves the views as they were, and a failed cast or
     * lookup ends the bind at that step through the catch.
     */
    @Override
    public void setData(Object mod, JSONObject mr, boolean isSelected, int pageCount) {
        super.setData(mod, mr, isSelected, pageCount);
        try {
            if(mr!=null)
                matchReport = mr;
            if(mod!=null&&mod instanceof Map){
                Map map = (Map) mod;
                JSONArray oper = (JSONArray) map.get("oper");
                //banner 头部显示的 标题
                String stitle = RSEngine.getString(map.get("title"));
                topCorner.setText(stitle);

                ArrayList list = (ArrayList) map.get("list");
                ArrayList<Map<String , Object>> banners = new ArrayList<>();

                // Each list entry becomes one page stored under "mod";
                // TYHotMatchBannerItem.setData and onBannerItemClick both treat that value as an
                // ArrayList of up to three match rows. A null or empty list yields zero pages.
                if(list != null && list.size()>0){
                    for(int i=0;i<list.size();i++)
                    {
                        Map<String, Object> map1 = new HashMap<>();
                        map1.put("identifier", "banner_item");

                        map1.put("mod", list.get(i));

                        banners.add(map1);
                    }
                }

                // The dots are cleared only when the page count has changed; setPageCount below is
                // then called with the new count and index 0.
                if(pageControl.getChildCount()!=banners.size())
                {
                    pageControl.removeAllViews();
                }

                // With two or more pages, 5 is passed as the banner's time value and swiping is
                // on; with zero or one page, -1 is passed and swiping is off. For example, a list
                // of 3 entries gives time 5 and three dots.
                int time=5;
                if(banners.size()<=1)
                {
                    time = -1;
                    banner.setPagingEnabled(false);
                }else{
                    banner.setPagingEnabled(true);
                }

                banner.setData(banners, time, false);
                pageControl.setPageCount(banners.size(),0,false);

                // This runs last, so a malformed "oper" only hits the catch below after the banner
                // and dots are already set.
                setOperCount(oper);
            }
        } catch (Exception e) {

        }
    }

    /**
     * pauseBanner and resumeBanner let an owner stop and restart the banner animation outside the
     * attach and detach callbacks below.
     */
    public void pauseBanner(){
        banner.pauseAnim();
    }

    public void resumeBanner(){
        banner.resumeAnim();
    }

    /**
     * Restarts the banner animation each time the table item is attached; onItemDetached pauses it
     * again.
     */
    @Override
    public void onItemAttached() {
        super.onItemAttached();
        banner.resumeAnim();
    }

    @Override
    public void onItemDetached() {
        banner.pauseAnim();
    }

    /**
     * Picks the tapped row from y alone: below itemH is row 0, below 2 * itemH is row 1, and
     * anything else is row 2. For example, if itemH came to 200, a tap at y = 450 is past 400 and
     * selects row 2. A row index past the end of the page's list throws, and the catch ends the
     * tap with no action.
     */
    @Override
    public void onBannerItemClick(Object mod, int selectId,float x, float y) {
        try{
            ArrayList m = (ArrayList) mod;


            int selectedid = 0;

            if(y<TYHotMatchBannerItem.itemH){
                selectedid = 0;
            }else if( y < (TYHotMatchBannerItem.itemH *2.0f)){
                selectedid = 1;
            }else{
                selectedid = 2;
            }
            TYHotMatchModel mo = (TYHotMatchModel) m.get(selectedid);

            if(mo!=null){
                // Logs the tap with the match id before deciding between a toast and a route.
                RSDataPost.shared().addEvent("&page=home&block=schedule&rseat=bisai&act=3030&cont=" + (mo!=null?mo.matchId:""));
                // A matchState of 3 shows the first toast. Otherwise a non-empty jumpUri other
                // than "-2" is routed to, and an empty or "-2" uri shows the second toast.
                if (mo.matchState == 3){
                    ToastUtil.showShortToast("本场比赛已延期!");
                }else if(!TextUtils.isEmpty(mo.jumpUri) && !mo.jumpUri.equals("-2")){
                    RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), mo.jumpUri);
                }else{
                    ToastUtil.showShortToast("本场比赛未开始!");
                }
            }
        }catch (Exception e){

        }
    }

    /**
     * Moves the selected dot to the new page and posts a view event. The event's suffix is the
     * string in matchReport stored under the page index as a key, so page 2 reads key "2".
     */
    @Override
    public void onBannerPageChange(int oldIndex, int newIndex) {
        //小白点刷新
        pageControl.setSelectedIndex(newIndex);

        String sc = RSEngine.getString(matchReport, (newIndex+""));

        RSDataPost.shared().addEvent("&act=2011&s2=&s3=&page=home&block=schedule" + sc );

    }

    /**
     * Maps a button tag to an rseat value: 3302, 3303 and 3304 give "jijin", "huikan" and "shuju",
     * and any other tag keeps "more".
     */
    public void onClickPost(int tag){
        String strs = "more";
        if(tag == 3302){
            strs = "jijin";
        }else if(tag == 3303){
            strs = "huikan";
        }else if(tag == 3304){
            strs = "shuju";
        }
        RSDataPost.shared().addEvent("&page=home&block=schedule_bottom&rseat=" + strs +"&act=3030&cont=&bty=1&bkid=&cttp=&s2=&s3=");

    }

}
