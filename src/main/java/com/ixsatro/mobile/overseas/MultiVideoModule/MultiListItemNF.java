/*
 * Builds one list row for an item whose league_type is not 1, with a divider, a two-line title, a
 * coloured tag label and a badge area, all laid out in code. setItemData reads a JSON item and
 * resets liveID, hkVid and jjVid. It picks a live badge or a review/highlights badge and decides
 * whether the row may switch. A tap either reports one id through mInterface or, when both hkVid
 * and jjVid exist, opens a dimmed overlay with two buttons that each report one of them. The owner
 * must set mInterface and mRseat, and call setItemData before taps mean anything.
 */
package com.ixsatro.mobile.overseas.MultiVideoModule;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSDrawableFactory;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.ixsatro.mobile.overseas.R;

import org.json.JSONObject;

public class MultiListItemNF extends FrameLayout {

    public MultiListItemNF(Context context) {
        super(context);
        init(context);
    }

    public MultiListItemNF(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MultiListItemNF(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * titLab and tagLab are created once in init and only updated by setItemData, never replaced.
     */
    public TextView titLab = null;
    public TextView tagLab = null;
    public MultiListItemF.ListSelectInterface mInterface = null;
    public String liveID="";
    public String hkVid="";
    public String jjVid="";
    /**
     * Passed back unchanged with every selection; MultiListView sets it to the row's 1-based
     * position.
     */
    public String mRseat = "";
    /**
     * True only after setItemData finds both hkVid and jjVid on an item with state 2; it picks
     * which branch of the row's click listener runs.
     */
    private boolean canSwitch = false;
    /**
     * Stays null until the first showSwitchView call, which builds it once.
     */
    private FrameLayout switchView = null;
    private FrameLayout badgeView = null;
    /**
     * Called from every constructor, so each row gets the same fixed children before any data
     * arrives.
     */
    public void init(Context context) {
        setLayoutParams(RSEngine.getSize(590,160));

        View line = new View(context);
        line.setLayoutParams(RSEngine.getFrame(new RSRect(80,0,470,2)));

        line.setBackgroundColor(Color.parseColor("#3a3a3a"));
        addView(line);

        titLab = RSUIFactory.textView(context,new RSRect(80,46,278,80), "", Typeface.DEFAULT_BOLD, 26, Color.parseColor("#ffffff"));
        titLab.setMaxLines(2);
        titLab.setGravity(Gravity.CENTER_VERTICAL);
        addView(titLab);

        // Starts with a default text on a green background; setItemData may later recolour it,
        // retext it or hide it.
        tagLab = RSUIFactory.textView(context,new RSRect(496,0,54,30),"免费", Typeface.DEFAULT_BOLD, 20, Color.parseColor("#ffffff"));
        float padding = RSScreenUtils.SCREEN_VALUE_F(8);
        // The eight-entry radius array leaves its first four values at zero and sets the last four
        // to half of the screen-scaled 8.
        tagLab.setBackground(RSDrawableFactory.getTagColorGradient("#00B90F", new float[]{0F,0F,0F,0F,padding/2,padding/2,padding/2,padding/2}));
        tagLab.setGravity(Gravity.CENTER);
        addView(tagLab);

        // Holds the live or ended markers, which setItemData clears before drawing its own.
        badgeView = new FrameLayout(context);
        badgeView.setLayoutParams(RSEngine.getParentSize());
        addView(badgeView);

        // When switching is allowed, a tap only opens the overlay if it is missing or hidden.
        // While it is visible the row's own tap does nothing, so only the overlay's two buttons
        // act.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(canSwitch) {

                    if(switchView == null || switchView.getVisibility() == View.GONE){
                        showSwitchView();
                    }
                }else{
                    // Hides an overlay that may be left from earlier data that allowed switching,
                    // before reporting the single id.
                    hideSwitchView();
                    onItemClick();
                }

            }
        });
    }

    /**
     * A null item changes nothing, so the row keeps its previous text, ids and badges.
     */
    public void setItemData(JSONObject jsonObject){
        if(jsonObject == null){
            return;
        }
        String title_text = RSEngine.getString(jsonObject, "league_title");
        titLab.setText(title_text);

        int state = RSEngine.getInt(jsonObject,"state");
        // The tag is only touched below state 2. All three tag strings must be non-empty, or the
        // tag is hidden.
        if (state < 2) {
            String tag_iqiyi = RSEngine.getString(jsonObject, "tag_iqiyi");
            String tag_bg_iqiyi = RSEngine.getString(jsonObject, "tag_bg_iqiyi");
            String tag_font_iqiyi = RSEngine.getString(jsonObject, "tag_font_iqiyi");
            if(tag_iqiyi.length() > 0 && tag_bg_iqiyi.length() > 0 && tag_font_iqiyi.length() > 0){
                try {
                    // Adds a leading '#' so Color.parseColor accepts the value, e.g. "00B90F"
                    // becomes "#00B90F".
                    if (!tag_bg_iqiyi.startsWith("#")) {
                        tag_bg_iqiyi = "#" + tag_bg_iqiyi;
                    }
                    if (!tag_font_iqiyi.startsWith("#")) {
                        tag_font_iqiyi = "#" + tag_font_iqiyi;
                    }
                    float padding = RSScreenUtils.SCREEN_VALUE_F(8);
                    tagLab.setBackground(RSDrawableFactory.getTagColorGradient(tag_bg_iqiyi, new float[]{0F,0F,0F,0F,padding/2,padding/2,padding/2,padding/2}));
                    tagLab.setText(tag_iqiyi);
                    // If parseColor throws here, the catch below swallows it; the new background
                    // and text stay, and visibility is not changed.
                    tagLab.setTextColor(Color.parseColor(tag_font_iqiyi));
                    tagLab.setVisibility(VISIBLE);

                } catch (Exception e) {

                }
            } else {
                tagLab.setVisibility(GONE);
            }

        }

        // Clears the three ids so values from earlier data never survive into this item. Only
        // liveID is then refilled unconditionally.
        liveID = "";
        hkVid="";
        jjVid="";
        liveID = RSEngine.getString(jsonObject,"matchId");

        // Removes the old badge views first; the draw methods only add views, so without this
        // badges would stack on repeated calls.
        badgeView.removeAllViews();
        if(state == 2){
            //已结束
            JSONObject review_obj = RSEngine.getJObj(jsonObject, "review");
            if(review_obj != null){
                JSONObject review_item = RSEngine.getJObj(review_obj,"article_detail");
                if(review_item != null){
                    hkVid= RSEngine.getString(review_item,"numarticleid");
                }
            }
            JSONObject hq_obj = RSEngine.getJObj(jsonObject, "highlights");
            if(hq_obj != null){
                JSONObject hq_item = RSEngine.getJObj(hq_obj,"article_detail");
                if(hq_item != null){
                    jjVid= RSEngine.getString(hq_item,"numarticleid");
                }
            }
            // E.g. both ids found: canSwitch is true and a tap opens the overlay. Only one found:
            // canSwitch is false and a tap reports that id directly.
            canSwitch = hkVid.length() > 0 && jjVid.length() > 0;
            drawLivedState(hkVid.length() > 0,jjVid.length() > 0);
            tagLab.setVisibility(GONE);
        }else{
            // Every state other than 2 draws the live badge and turns switching off.
            drawLivingState();
            canSwitch = false;
        }

    }

    /**
     * Reports the first non-empty id in a fixed priority: hkVid as type 2, then jjVid as type 3,
     * then liveID as type 1. E.g. hkVid "" and jjVid "55" gives ("55", 3, mRseat). Nothing is sent
     * when all three are empty or mInterface is null.
     */
    public void onItemClick(){
        if(mInterface != null){
            if(hkVid.length() > 0){
                mInterface.onListItemSelect(hkVid,2,mRseat);
            }else if(jjVid.length() > 0){
                mInterface.onListItemSelect(jjVid,3,mRseat);
            }else if(liveID.length() > 0){
                mInterface.onListItemSelect(liveID,1,mRseat);
            }
        }
    }

    /**
     * Adds an icon and a text label to badgeView without clearing it; setItemData clears it first.
     */
    public void drawLivingState(){

        ImageView tipImg = new ImageView(getContext());
        tipImg.setImageResource(R.drawable.schedule_live);
        tipImg.setLayoutParams(RSEngine.getFrame(new RSRect(456,76,18,16)));
        badgeView.addView(tipImg);

        TextView tip = RSUIFactory.textView(getContext(),new RSRect(478,68,112,34), "直播中", Typeface.DEFAULT_BOLD, 24, Color.parseColor("#FF7B24"));
        tip.setGravity(Gravity.CENTER_VERTICAL);
        badgeView.addView(tip);
    }

    /**
     * Both flags true stack two icon-and-label pairs at y 50 and 94. A single flag draws one pair
     * at y 76, the same height as the live badge. Neither flag draws nothing.
     */
    public void drawLivedState(boolean hk,boolean jj){
        if(hk && jj) {
            ImageView tipImg = new ImageView(getContext());
            tipImg.setImageResource(R.drawable.review_green_img);
            tipImg.setLayoutParams(RSEngine.getFrame(new RSRect(480, 50, 18, 16)));
            badgeView.addView(tipImg);

            TextView tip = RSUIFactory.textView(getContext(), new RSRect(502, 42, 80, 34), "回看", Typeface.DEFAULT_BOLD, 24, Color.parseColor("#0BBE06"));
            tip.setGravity(Gravity.CENTER_VERTICAL);
            badgeView.addView(tip);

            ImageView tipImg1 = new ImageView(getContext());
            tipImg1.setImageResource(R.drawable.schedule_jijin);
            tipImg1.setLayoutParams(RSEngine.getFrame(new RSRect(480, 94, 18, 16)));
            badgeView.addView(tipImg1);

            TextView tip1 = RSUIFactory.textView(getContext(), new RSRect(502, 86, 80, 34), "集錦", Typeface.DEFAULT_BOLD, 24, Color.parseColor("#0BBE06"));
            tip1.setGravity(Gravity.CENTER_VERTICAL);
            badgeView.addView(tip1);
        }else if(hk) {

            ImageView tipImg = new ImageView(getContext());
            tipImg.setImageResource(R.drawable.review_green_img);
            tipImg.setLayoutParams(RSEngine.getFrame(new RSRect(480, 76, 18, 16)));
            badgeView.addView(tipImg);

            TextView tip = RSUIFactory.textView(getContext(), new RSRect(502, 68, 80, 34), "回看", Typeface.DEFAULT_BOLD, 24, Color.parseColor("#0BBE06"));
            tip.setGravity(Gravity.CENTER_VERTICAL);
            badgeView.addView(tip);
        } else if(jj){
             ImageView tipImg = new ImageView(getContext());
            tipImg.setImageResource(R.drawable.schedule_jijin);
            tipImg.setLayoutParams(RSEngine.getFrame(new RSRect(480, 76, 18, 16)));
            badgeView.addView(tipImg);

            TextView tip = RSUIFactory.textView(getContext(), new RSRect(502, 68, 80, 34), "集錦", Typeface.DEFAULT_BOLD, 24, Color.parseColor("#0BBE06"));
            tip.setGravity(Gravity.CENTER_VERTICAL);
            badgeView.addView(tip);
        }
    }

    /**
     * The overlay and its two buttons are built only on the first call; later calls just make it
     * visible again. Because it is added last it covers the whole row, and its alpha of 153 of 255
     * dims what lies beneath.
     */
    public void showSwitchView(){
        if(switchView == null){
             switchView = new FrameLayout(getContext());
             switchView.setLayoutParams(RSEngine.getParentSize());
             switchView.setBackgroundColor(Color.argb(153,0,0,0));
             addView(switchView);

            FrameLayout hk = new FrameLayout(getContext());
            hk.setLayoutParams(RSEngine.getFrame(new RSRect(124,58,172,52)));
            hk.setBackground(RSDrawableFactory.getColorGradient(Color.parseColor("#00B90F"), 8));
            switchView.addView(hk);

            ImageView imgView = new ImageView(getContext());
            imgView.setImageResource(R.drawable.review_white_img);
            imgView.setLayoutParams(RSEngine.getFrame(new RSRect(52,18,18,16)));
            hk.addView(imgView);

            TextView text = RSUIFactory.textView(getContext(),new RSRect(74,9,60,34), "回看", Typeface.DEFAULT_BOLD, 24, Color.parseColor("#ffffff"));
            text.setGravity(Gravity.CENTER_VERTICAL);
            hk.addView(text);

            // The handler reads hkVid when tapped, not when built, so it uses whatever the latest
            // setItemData stored.
            hk.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Hides the overlay before reporting, so the row is back to normal when the
                    // listener reacts.
                    hideSwitchView();
                    if(mInterface != null){
                        mInterface.onListItemSelect(hkVid,2,mRseat);
                    }
                }
            });

            FrameLayout jj = new FrameLayout(getContext());
            jj.setLayoutParams(RSEngine.getFrame(new RSRect(336,58,172,52)));
            jj.setBackground(RSDrawableFactory.getColorGradient(Color.parseColor("#00B90F"), 8));
            switchView.addView(jj);

            ImageView imgView1 = new ImageView(getContext());
            imgView1.setImageResource(R.drawable.schedule_jijin_white);
            imgView1.setLayoutParams(RSEngine.getFrame(new RSRect(52,18,18,16)));
            jj.addView(imgView1);

            TextView text1 = RSUIFactory.textView(getContext(),new RSRect(74,9,60,34), "集錦", Typeface.DEFAULT_BOLD, 24, Color.parseColor("#ffffff"));
            text1.setGravity(Gravity.CENTER_VERTICAL);
            jj.addView(text1);

            jj.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    hideSwitchView();
                    if(mInterface != null){
                        mInterface.onListItemSelect(jjVid,3,mRseat);
                    }
                }
            });
        }
        switchView.setVisibility(VISIBLE);
    }

    /**
     * Does nothing before the overlay has ever been shown.
     */
    public void hideSwitchView(){
        if(switchView != null) {
            switchView.setVisibility(GONE);
        }
    }
}
