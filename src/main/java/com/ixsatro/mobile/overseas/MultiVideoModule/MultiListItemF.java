/*
 * Builds one row of a multi-match list: a fixed layout of team icons, names, scores, a league
 * title and a corner tag, which setItemData fills from a match JSON object. setItemData also picks
 * the row's mode from the match state. Live rows get a live badge. Finished rows (state 2) pull
 * out a review id and a highlights id and show matching badges. The click handler later reads the
 * ids and the canSwitch flag that setItemData stores, then either opens an overlay with two
 * buttons or reports one id straight to the ListSelectInterface listener. Until setItemData runs
 * the ids are empty, so a click reports nothing.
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
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.utils.GlideImageUtils;

import org.json.JSONObject;

/**
 *  多赛事列表项视图
 */
public class MultiListItemF extends FrameLayout {
    public TextView homeLab = null;
    public TextView guestLab = null;
    public TextView hscoreLab = null;
    public TextView gscoreLab = null;
    public TextView roundLab = null;
    public TextView tagLab = null;
    public RSImage hIcon = null;
    public RSImage gIcon = null;
    /**
     * True only when the last setItemData found both a review id and a highlights id; it sends a
     * row click to the overlay instead of a direct selection.
     */
    private boolean canSwitch = false;
    /**
     * Overlay holding the review and highlights buttons; it is built on the first showSwitchView
     * call and afterwards only toggled between VISIBLE and GONE.
     */
    private FrameLayout switchView = null;
    private FrameLayout badgeView = null;
    public String mRseat="";
    /**
     * Ids stored by setItemData: liveID comes from matchId, while hkVid and jjVid come from the
     * review and highlights article details; an empty string means none.
     */
    public String liveID = "";
    public String hkVid = "";
    public String jjVid = "";

    public MultiListItemF(Context context) {
        super(context);
        init(context);
    }

    public MultiListItemF(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MultiListItemF(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor calls this, so each row gets the same children; later children draw over
     * earlier ones, so badgeView sits above the labels and switchView, added last when first
     * shown, covers everything.
     */
    public void init(Context context) {
        setLayoutParams(RSEngine.getSize(590, 170));

        // Thin rule along the top of the row; the second view is a vertical divider between the
        // score column and the badge area.
        View line1 = new View(context);
        line1.setLayoutParams(RSEngine.getFrame(new RSRect(80,0,470,2)));
        line1.setBackgroundColor(Color.parseColor("#3a3a3a"));
        addView(line1);

        View line2 = new View(context);
        line2.setLayoutParams(RSEngine.getFrame(new RSRect(432,52,2,104)));
        line2.setBackgroundColor(Color.parseColor("#3a3a3a"));
        addView(line2);

        // The default team drawable shows until setItemData loads the team picture URLs.
        hIcon = RSUIFactory.image(getContext(),new RSRect(86,62,40,40),"",R.drawable.team_icon);
        addView(hIcon);
        gIcon = RSUIFactory.image(getContext(),new RSRect(86,114,40,40),"",R.drawable.team_icon);
        addView(gIcon);

        roundLab = RSUIFactory.textView(context,new RSRect(80,16,300,34),"",Typeface.DEFAULT_BOLD,24,Color.parseColor("#ffffff"));
        roundLab.setGravity(Gravity.CENTER_VERTICAL);
        addView(roundLab);

        homeLab = RSUIFactory.textView(context,new RSRect(140,66,222,36),"",Typeface.DEFAULT_BOLD,26,Color.parseColor("#ffffff"));
        homeLab.setGravity(Gravity.CENTER_VERTICAL);
        addView(homeLab);

        guestLab = RSUIFactory.textView(context,new RSRect(140,116,222,36),"",Typeface.DEFAULT_BOLD,26,Color.parseColor("#ffffff"));
        guestLab.setGravity(Gravity.CENTER_VERTICAL);
        addView(guestLab);

        hscoreLab = RSUIFactory.textView(context,new RSRect(340,61,70,46),"",Typeface.DEFAULT_BOLD,36,Color.parseColor("#ffffff"));
        hscoreLab.setGravity(Gravity.RIGHT);
        addView(hscoreLab);

        gscoreLab = RSUIFactory.textView(context,new RSRect(340,111,70,46),"",Typeface.DEFAULT_BOLD,36,Color.parseColor("#ffffff"));
        gscoreLab.setGravity(Gravity.RIGHT);
        addView(gscoreLab);

        // Corner tag at the top right; setItemData fills or hides it only for states below 2.
        tagLab = RSUIFactory.textView(context,new RSRect(496,0,54,30),"",Typeface.DEFAULT_BOLD,20,Color.parseColor("#ffffff"));
        tagLab.setGravity(Gravity.CENTER);
        addView(tagLab);

        // Holds the live or ended badges, which setItemData clears before drawing its own.
        badgeView = new FrameLayout(context);
        badgeView.setLayoutParams(RSEngine.getParentSize());
        addView(badgeView);

        // With both ids present, the first click shows the overlay, and further clicks on the row
        // do nothing while it is visible; otherwise any open overlay is hidden and onItemClick
        // reports a single id.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canSwitch){
                    if (switchView == null || switchView.getVisibility() == GONE){
                        showSwitchView();
                    }
                }else{
                    hideSwitchView();
                    onItemClick();
                }
            }
        });
    }

    /**
     * Null input does nothing, so the row keeps the content of its previous binding.
     */
    public void setItemData(JSONObject matchInfo){
        if (matchInfo != null){
            String round = RSEngine.getString(matchInfo,"league_title");
            String homeName = RSEngine.getString(matchInfo,"homeTeamName");
            String guestName = RSEngine.getString(matchInfo,"guestTeamName");
            String iconH = RSEngine.getString(matchInfo,"homePicUrl");
            String iconG = RSEngine.getString(matchInfo,"guestPicUrl");
            // The displayed score sums two fields per team, e.g. home_club_score 1 and
            // home_ps_score 3 show as 4.
            int homeScore = RSEngine.getInt(matchInfo,"home_club_score") + RSEngine.getInt(matchInfo,"home_ps_score");
            int guestScore = RSEngine.getInt(matchInfo,"guest_club_score") + RSEngine.getInt(matchInfo,"guest_ps_score");
            GlideImageUtils.loadTeamIcon(getContext(),iconH,hIcon);
            GlideImageUtils.loadTeamIcon(getContext(),iconG,gIcon);
            hIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            gIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);

            roundLab.setText(round);
            homeLab.setText(homeName);
            guestLab.setText(guestName);
            hscoreLab.setText("" + homeScore);
            gscoreLab.setText("" + guestScore);

            int state_ = RSEngine.getInt(matchInfo,"state");
            // Only states below 2 touch the tag here; state 2 hides it further down, and a state
            // above 2 leaves it as the previous binding set it.
            if (state_ < 2){
                String tag = RSEngine.getString(matchInfo,"tag_iqiyi");
                String tagColor = RSEngine.getString(matchInfo,"tag_bg_iqiyi");
                String tagTextColor = RSEngine.getString(matchInfo,"tag_font_iqiyi");
                // All three values are required; if any is empty the tag is hidden.
                if (tag.length() > 0 && tagColor.length() > 0 && tagTextColor.length() > 0){
                    // A parse error is swallowed here, and the tag keeps its earlier visibility,
                    // though its background and text may already have been replaced by then.
                    try {
                        // Color.parseColor needs a leading '#', so a bare hex value such as ff7b24
                        // becomes #ff7b24.
                        if (!tagColor.startsWith("#")){
                            tagColor = "#" + tagColor;
                        }
                        if (!tagTextColor.startsWith("#")){
                            tagTextColor = "#" + tagTextColor;
                        }
                        float leftTop = 0;
                        float leftBottom = 0;
                        float rightTop = 0;
                        float rightBottom = 0;
                        float rectRadius = RSScreenUtils.SCREEN_VALUE_F(8);
                        leftTop = 0;
                        rightTop = 0;
                        rightBottom = rectRadius/2;
                        leftBottom = rectRadius/2;
                        // Each corner value is repeated twice, in left-top, right-top,
                        // right-bottom, left-bottom order: the top corners stay 0 and the bottom
                        // ones get half the scaled radius, e.g. 4 if SCREEN_VALUE_F(8) returned 8.
                        tagLab.setBackground(RSDrawableFactory.getTagColorGradient(tagColor, new float[] {leftTop,leftTop,rightTop,rightTop,rightBottom,rightBottom,leftBottom,leftBottom}));
                        tagLab.setText(tag);
                        tagLab.setTextColor(Color.parseColor(tagTextColor));
                        tagLab.setVisibility(View.VISIBLE);
                    }catch (Exception e){
                    }
                }else {
                    tagLab.setVisibility(View.GONE);
                }
            }

            // The ids are reset on every binding, so a reused row never keeps the review or
            // highlights of a previous match.
            liveID = "";
            hkVid = "";
            jjVid = "";

            liveID = RSEngine.getString(matchInfo,"matchId");
            // Old badges are removed first; otherwise each rebinding would stack new badges on top
            // of the old ones.
            badgeView.removeAllViews();
            if (state_ == 2){
                //直播已结束,需要去分别解析出回看和集锦
                JSONObject obj = RSEngine.getJObj(matchInfo,"review");
                if (obj != null) {
                    JSONObject detail = RSEngine.getJObj(obj, "article_detail");
                    if (detail != null) {
                        hkVid = RSEngine.getString(detail, "numarticleid");
                    }
                }
                JSONObject jijin = RSEngine.getJObj(matchInfo,"highlights");
                if (jijin != null) {
                    JSONObject detail = RSEngine.getJObj(jijin, "article_detail");
                    if (detail != null) {
                        jjVid = RSEngine.getString(detail, "numarticleid");

                    }
                }
                // With only one id, canSwitch stays false and a click goes straight to that id
                // through onItemClick.
                canSwitch = (hkVid.length()>0 && jjVid.length()>0);
                drawLivedState(hkVid.length()>0,jjVid.length()>0);
                tagLab.setVisibility(View.GONE);
            }else {
                //直播状态
                drawLivingState();
                // Any state other than 2, including values above it, is drawn as live.
                canSwitch = false;
            }

        }
    }

    /**
     * 直播中的样式
     */
    public void drawLivingState(){
        // Adds the live icon and label to badgeView, relying on setItemData to have cleared it
        // first.
        ImageView imgView = new ImageView(getContext());
        imgView.setImageResource(R.drawable.schedule_live);
        imgView.setLayoutParams(RSEngine.getFrame(new RSRect(456,98,18,16)));
        badgeView.addView(imgView);
        TextView lab = RSUIFactory.textView(getContext(),new RSRect(478,88,112,34),"直播中",Typeface.DEFAULT_BOLD,24,Color.parseColor("#FF7B24"));
        lab.setGravity(Gravity.CENTER_VERTICAL);
        badgeView.addView(lab);
    }

    /**
     * 已结束的样式
     * @param hasHK 是否有回看
     * @param hasJJ 是否有集锦
     */
    public void drawLivedState(boolean hasHK,boolean hasJJ){
        // With both ids the two badges stack at y 78 and 122; a single badge is centred at y 98,
        // the same row the live badge uses; with neither id nothing is drawn.
        if (hasHK && hasJJ){
            //两个角标
            ImageView imgView = new ImageView(getContext());
            imgView.setImageResource(R.drawable.review_green_img);
            imgView.setLayoutParams(RSEngine.getFrame(new RSRect(480,78,18,16)));
            badgeView.addView(imgView);
            TextView lab = RSUIFactory.textView(getContext(),new RSRect(502,68,80,34),"回看",Typeface.DEFAULT_BOLD,24,Color.parseColor("#0BBE06"));
            lab.setGravity(Gravity.CENTER_VERTICAL);
            badgeView.addView(lab);

            imgView = new ImageView(getContext());
            imgView.setImageResource(R.drawable.schedule_jijin);
            imgView.setLayoutParams(RSEngine.getFrame(new RSRect(480,122,18,16)));
            badgeView.addView(imgView);
            lab = RSUIFactory.textView(getContext(),new RSRect(502,112,80,34),"集錦",Typeface.DEFAULT_BOLD,24,Color.parseColor("#0BBE06"));
            lab.setGravity(Gravity.CENTER_VERTICAL);
            badgeView.addView(lab);
        }else if (hasHK) {
            //一个角标,回看
            ImageView imgView = new ImageView(getContext());
            imgView.setImageResource(R.drawable.review_green_img);
            imgView.setLayoutParams(RSEngine.getFrame(new RSRect(480,98,18,16)));
            badgeView.addView(imgView);
            TextView lab = RSUIFactory.textView(getContext(),new RSRect(502,88,80,34),"回看",Typeface.DEFAULT_BOLD,24,Color.parseColor("#0BBE06"));
            lab.setGravity(Gravity.CENTER_VERTICAL);
            badgeView.addView(lab);
        }else if (hasJJ){
            //一个角标、集锦
            ImageView imgView = new ImageView(getContext());
            imgView.setImageResource(R.drawable.schedule_jijin);
            imgView.setLayoutParams(RSEngine.getFrame(new RSRect(480,98,18,16)));
            badgeView.addView(imgView);
            TextView lab = RSUIFactory.textView(getContext(),new RSRect(502,88,80,34),"集錦",Typeface.DEFAULT_BOLD,24,Color.parseColor("#0BBE06"));
            lab.setGravity(Gravity.CENTER_VERTICAL);
            badgeView.addView(lab);
        }
    }

    /**
     * 显示切换视图
     */
    public void showSwitchView(){
        // Construction happens once; later calls only make the overlay visible again, and the
        // button listeners read hkVid and jjVid at click time, so they follow later bindings.
        if (switchView == null){
            switchView = new FrameLayout(getContext());
            switchView.setLayoutParams(RSEngine.getParentSize());
            // Alpha 153 of 255 gives a 60 percent black scrim over the row.
            switchView.setBackgroundColor(Color.argb(153,0,0,0));
            addView(switchView);

            //构造回看按钮
            FrameLayout btn = new FrameLayout(getContext());
            // The buttons sit side by side, review at x 124 and highlights at x 336, each 172
            // wide.
            btn.setLayoutParams(RSEngine.getFrame(new RSRect(124,58,172,52)));
            btn.setBackground(RSDrawableFactory.getColorGradient(Color.parseColor("#00B90F"),8));
            switchView.addView(btn);
            ImageView imgView = new ImageView(getContext());
            imgView.setImageResource(R.drawable.review_white_img);
            imgView.setLayoutParams(RSEngine.getFrame(new RSRect(52,18,18,16)));
            btn.addView(imgView);
            TextView lab = RSUIFactory.textView(getContext(),new RSRect(74,9,60,34),"回看",Typeface.DEFAULT_BOLD,24,Color.parseColor("#ffffff"));
            lab.setGravity(Gravity.CENTER_VERTICAL);
            btn.addView(lab);
            btn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The overlay is hidden before the listener is notified, so it is already gone
                    // if the listener rebinds the row.
                    hideSwitchView();
                    if (mInterface != null ){
                        mInterface.onListItemSelect(hkVid,2,mRseat);
                    }
                }
            });

            //构造集锦按钮
            btn = new FrameLayout(getContext());
            btn.setLayoutParams(RSEngine.getFrame(new RSRect(336,58,172,52)));
            btn.setBackground(RSDrawableFactory.getColorGradient(Color.parseColor("#00B90F"),8));
            switchView.addView(btn);
            imgView = new ImageView(getContext());
            imgView.setImageResource(R.drawable.schedule_jijin_white);
            imgView.setLayoutParams(RSEngine.getFrame(new RSRect(52,18,18,16)));
            btn.addView(imgView);
            lab = RSUIFactory.textView(getContext(),new RSRect(74,9,60,34),"集錦",Typeface.DEFAULT_BOLD,24,Color.parseColor("#ffffff"));
            lab.setGravity(Gravity.CENTER_VERTICAL);
            btn.addView(lab);
            btn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideSwitchView();
                    if (mInterface != null ){
                        mInterface.onListItemSelect(jjVid,3,mRseat);
                    }
                }
            });
        }

        switchView.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏切换视图
     */
    public void hideSwitchView(){
        // Does nothing before the overlay has been built.
        if (switchView!=null){
            switchView.setVisibility(View.GONE);
        }
    }

    /**
     * Picks one id in priority order review, highlights, live, e.g. a finished match with only
     * highlights reports jjVid with type 3; with no listener or no ids no call is made.
     */
    public void onItemClick(){
        if (mInterface != null){
            if (hkVid.length() > 0){
                mInterface.onListItemSelect(hkVid,2,mRseat);
            }else if (jjVid.length() > 0){
                mInterface.onListItemSelect(jjVid,3,mRseat);
            }else if (liveID.length() > 0){
                mInterface.onListItemSelect(liveID,1,mRseat);
            }
        }
    }

    /**
     * Single listener for row clicks and overlay buttons; while it is null, clicks only toggle the
     * overlay.
     */
    public ListSelectInterface mInterface = null;
    /**
     * Receives the chosen id, its type code and the row's mRseat value passed through unchanged.
     */
    public interface ListSelectInterface{
        //type:1直播 2回看 3集锦
        void onListItemSelect(String matchID,int type,String rseat);
    }
}
