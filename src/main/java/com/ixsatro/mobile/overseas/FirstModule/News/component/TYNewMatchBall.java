/*
 * Shows one match as a row of fixed-position views: time text, team names, icons and scores, a
 * type label, and book, highlights and replay buttons, all laid out by design coordinates through
 * RSRect and RSEngine.getFrame. init builds every child once and wires the click listeners.
 * setMatchData then fills them from a TYHotMatchModel and picks which controls to show from
 * matchState. The model is kept in mModel and read by every click handler; the buttons stay hidden
 * until setMatchData shows them. Booking toggles an alarm through AlarmUtil, backed by the alarm
 * DAO opened in init, and each click posts an event string through RSDataPost.
 */
package com.ixsatro.mobile.overseas.FirstModule.News.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.ixsatro.mobile.common.db.AlarmDao;
import com.ixsatro.mobile.common.db.Dao;
import com.ixsatro.mobile.common.db.Db;
import com.ixsatro.mobile.overseas.FirstModule.Common.TYBookButton;
import com.ixsatro.mobile.overseas.FirstModule.Common.TYIconButton;
import com.ixsatro.mobile.overseas.FirstModule.Hot.model.TYHotMatchModel;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.utils.AlarmUtil;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.utils.ToastUtil;
import com.ixsatro.mobile.overseas.utils.Utils;

/**
 * All child views are public fields, so outside code can reach and restyle them after
 * construction.
 */
public class TYNewMatchBall extends FrameLayout {

    public  TextView    timeLab             = null;
    public  TextView    typeLab             = null;
    public  TYBookButton bookBtn            = null;
    public  TYIconButton jjBtn              = null;
    public  TYIconButton hfBtn              = null;
    public  TextView	hName               = null;
    public  TextView	gName               = null;
    public  TextView	hScore              = null;
    public  TextView	gScore              = null;
    public  RSImage     hIcon               = null;
    public  RSImage     gIcon               = null;
    public  TextView    vs                  = null;
    public  View        line                = null;
    /**
     * Holds the last non-null model given to setMatchData and stays null until then; the click
     * handlers read the match id, state and URIs from it.
     */
    public  TYHotMatchModel mModel          = null;
    private RSImage     tagIcon             = null;
    /**
     * Kept as one instance per row because Glide tracks its request on the target: passing the
     * same target again on rebind clears the earlier request, so a slow icon from a previous match
     * cannot land on this row.
     */
    private final SimpleTarget<GlideDrawable> hIconTarget = new SimpleTarget<GlideDrawable>(){
        @Override
        public void onLoadStarted(Drawable placeholder) {
            hIcon.setImageDrawable(placeholder);
        }

        @Override
        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
            hIcon.setImageDrawable(resource);
        }
    };
    private final SimpleTarget<GlideDrawable> gIconTarget = new SimpleTarget<GlideDrawable>(){
        @Override
        public void onLoadStarted(Drawable placeholder) {
            gIcon.setImageDrawable(placeholder);
        }

        @Override
        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
            gIcon.setImageDrawable(resource);
        }
    };

    /**
     * Opened once per view in init and shared with alarmUtil, which both toggles and queries
     * alarms by match id.
     */
    private AlarmDao    alarmDao;
    private AlarmUtil   alarmUtil;

    public TYNewMatchBall(Context context) {
        super(context);

        this.init(context);
    }

    public TYNewMatchBall(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.init(context);
    }

    public TYNewMatchBall(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.init(context);
    }

    public void init(Context context) {
        // A 10dp value converted by ScreenUtils.dip2px and subtracted from the x of the scores,
        // VS, away icon and away name, shifting that group left relative to the home side.
        int itemMargin = ScreenUtils.dip2px(context, 10);

        alarmDao = (AlarmDao) Db.getInstance().open(Dao.DaoType.ALARM);
        alarmUtil = new AlarmUtil(context, alarmDao);
        //起始时间
        timeLab = RSUIFactory.textView(context, new RSRect(0, 22, 686, 24), "", TYFont.shared().regular, 20, Color.parseColor("#999999"));
        // Centers the text inside its own 686-wide box, while the layout gravity set on the next
        // line centers the box itself in the row.
        timeLab.setGravity(Gravity.CENTER);
        timeLab.setSingleLine();
        ((LayoutParams)timeLab.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL;
        this.addView(timeLab);
        //预约按钮
        bookBtn = new TYBookButton(context);
        // Hidden at first; setMatchData shows it only for postponed matches and matches that have
        // not started.
        bookBtn.setLayoutParams(RSEngine.getFrame(0, 72, 120, 40, true));
        ((LayoutParams)bookBtn.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL;
        bookBtn.setVisibility(GONE);
        bookBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A postponed match (state 3) gets a toast and no alarm is toggled.
                if (mModel.matchState==3){//延期
                    ToastUtil.showShortToast("本场比赛已延期!");
                    return;
                }
                String alarmId = mModel.matchId;
                // liveType 1 maps to an empty string and any other value to "anilive"; the alarm
                // receives this value.
                String liveType = mModel.liveType==1?"":"anilive";
                String alarmTitle = "";
                // leagueType is compared as text, so 1 and 8 use a title built from both team
                // names and every other type uses the league title. Both branches pass the same
                // arguments apart from the title. The seconds timestamp is turned into
                // milliseconds, e.g. "1700000000" becomes 1700000000000. Long.valueOf throws
                // NumberFormatException if the text is not numeric.
                if (TextUtils.equals("1",mModel.leagueType+"") || TextUtils.equals("8","" + mModel.leagueType)){
                    alarmTitle = String.format("%s VS %s 比赛即将开始", mModel.hName, mModel.gName);
                    alarmUtil.toggleMatchAlarm(alarmId, Long.valueOf(mModel.startTimeStamp)*1000, alarmTitle,liveType,mModel.leagueType+"");
                }else {
                    alarmTitle = String.format("%s 比赛即将开始",mModel.leagueTitle);
                    alarmUtil.toggleMatchAlarm(alarmId, Long.valueOf(mModel.startTimeStamp)*1000, alarmTitle,liveType,mModel.leagueType+"");
                }

                //预约点击上报
                String suba = "1";
                // Reads the alarm state back after the toggle, so the button and suba follow what
                // was stored: "1" when an alarm now exists, "2" when it was removed.
                if (alarmUtil.isExitAlarm(mModel.matchId)) {
                    bookBtn.setBookState(true);
                }else {
                    bookBtn.setBookState(false);
                    suba = "2";
                }
                String blockValue = "";
                // Event query string: page, block from the model, seat name, action code, the
                // match id as cont, atype and suba.
                blockValue += "&page=war_report&block=" + mModel.blockStr + "&rseat=yuyue&act=2020&cont=" + (mModel!=null?mModel.matchId:"") + "&atype=4&suba=" + suba;
                RSDataPost.shared().addEvent(blockValue);
            }
        });
        this.addView(bookBtn);
        //主队名称
        hName = RSUIFactory.textView(context, new RSRect(0, 74, 176, 36), "", TYFont.shared().regular, 24, Color.parseColor("#666666"));
        // Right-aligned and ellipsized at the end so the home name ends next to the home icon at x
        // 184; the away name below is left-aligned for the same reason.
        hName.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        hName.setEllipsize(TextUtils.TruncateAt.END);
        hName.setSingleLine();
        this.addView(hName);
        //主队图标
        hIcon = RSUIFactory.image(context, new RSRect(184, 64, 52, 52), "", R.drawable.def_team);
        this.addView(hIcon);
        //主队比分
        hScore = RSUIFactory.textView(context, new RSRect(236-itemMargin, 70, 100, 40), "", TYFont.shared().semibold, 32, Color.parseColor("#333333"));
        hScore.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        hScore.setEllipsize(TextUtils.TruncateAt.END);
        hScore.setSingleLine();
        this.addView(hScore);
        //vs
        vs = RSUIFactory.textView(context, new RSRect(338-itemMargin, 78, 40, 32), "VS", TYFont.shared().regular, 24, Color.parseColor("#999999"));
        vs.setGravity(Gravity.CENTER);
        vs.setVisibility(GONE);
        this.addView(vs);
        //客队名称
        gName = RSUIFactory.textView(context, new RSRect((522-itemMargin), 74, 176, 36), "", TYFont.shared().regular, 24, Color.parseColor("#666666"));
        gName.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        gName.setEllipsize(TextUtils.TruncateAt.END);
        gName.setSingleLine();
        this.addView(gName);
        //客队图标
        gIcon = RSUIFactory.image(context, new RSRect(460 - itemMargin, 64, 52, 52), "", R.drawable.def_team);
        this.addView(gIcon);
        //客队比分
        gScore = RSUIFactory.textView(context, new RSRect(380-itemMargin, 70, 100, 40), "", TYFont.shared().semibold, 32, Color.parseColor("#333333"));
        gScore.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        gScore.setEllipsize(TextUtils.TruncateAt.END);
        gScore.setSingleLine();
        this.addView(gScore);
        //赛程类型
        typeLab = RSUIFactory.textView(context, new RSRect(0, 136, 686,28), "", TYFont.shared().regular, 20, Color.parseColor("#8c8c8c"));
        typeLab.setGravity(Gravity.CENTER);
        typeLab.setSingleLine();
        ((LayoutParams)typeLab.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL;
        this.addView(typeLab);
        //集锦按钮
        jjBtn = new TYIconButton(context, 18, 16, TYFont.shared().regular, 20, 4, Color.parseColor("#16E05E"), true);
        // Starting position only; setMatchData moves this button and the replay button depending
        // on which of the two are shown.
        jjBtn.setLayoutParams(RSEngine.getFrame(230, 128, 120, 40, true));
        jjBtn.setText("集錦");
        jjBtn.setIconResource(R.drawable.hot_match_jj);
        jjBtn.setVisibility(GONE);
        jjBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String blockValue = "";
                blockValue += "&page=war_report&block=" + mModel.blockStr + "&rseat=jijin&act=3030&cont=" + (mModel!=null?mModel.matchId:"");
                RSDataPost.shared().addEvent(blockValue);

                // Routes to the highlights URI, using the activity found from this view's context.
                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), mModel.jjJumpUri);
            }
        });
        this.addView(jjBtn);
        //回放按钮
        hfBtn = new TYIconButton(context, 18, 16, TYFont.shared().regular, 20, 4, Color.parseColor("#16E05E"), true);
        hfBtn.setLayoutParams(RSEngine.getFrame(354, 128, 120, 40, true));
        hfBtn.setText("回放");
        hfBtn.setVisibility(GONE);
        hfBtn.setIconResource(R.drawable.hot_match_hf);
        hfBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String blockValue = "";
                blockValue += "&page=war_report&block=" + mModel.blockStr + "&rseat=huikan&act=3030&cont=" + (mModel!=null?mModel.matchId:"");
                RSDataPost.shared().addEvent(blockValue);

                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), mModel.hfJumpUri);
            }
        });
        this.addView(hfBtn);
        //tag
        tagIcon = RSUIFactory.image(context, null, "", 0);
        LayoutParams frame = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, RSScreenUtils.SCREEN_VALUE(30));
        frame.topMargin = RSScreenUtils.SCREEN_VALUE(0);
        frame.gravity = Gravity.END;
        tagIcon.setLayoutParams(frame);
        tagIcon.setVisibility(GONE);
        this.addView(tagIcon);

        // A tap on the row outside the buttons goes to onItemClick.
        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick();
            }
        });
    }

    public void setMatchData(TYHotMatchModel model) {
        // A null model is ignored and the row keeps showing the previous match.
        if (model == null) {
            return;
        }

        mModel = model;

        timeLab.setText(mModel.desc);
        // topIcon is dereferenced directly, so the model has to carry a non-null string; an empty
        // one hides the tag.
        if (mModel.topIcon.length()>0){
            tagIcon.setImageUrl(mModel.topIcon);
            tagIcon.setVisibility(VISIBLE);
        }else {
            tagIcon.setVisibility(GONE);
        }

        // Glide.with can throw, for example for a context whose activity is already destroyed. The
        // exception is printed and the rest of the binding still runs.
        try {
            Glide.with(getContext()).load(model.hIcon).placeholder(R.drawable.def_team).into(hIconTarget);

            Glide.with(getContext()).load(model.gIcon).placeholder(R.drawable.def_team).into(gIconTarget);
        } catch (Exception e) {
            e.printStackTrace();
        }

        hName.setText(mModel.hName);
        gName.setText(mModel.gName);
        //视频直播/动画直播
        if (mModel.liveType==1){
            typeLab.setTextColor(mModel.matchState==1?Color.parseColor("#FF4102"):Color.parseColor("#999999"));
            typeLab.setText(mModel.matchState==1?"视频直播中":"视频直播");
        }else {
            typeLab.setTextColor(Color.parseColor("#FF4102"));
            typeLab.setText(mModel.matchState==1?"动画直播中":"动画直播");
        }

        // Every branch below sets the visibility of the VS, book, highlights, replay and type
        // views, so a reused row never keeps controls from a match in another state.
        if (mModel.matchState == 1) {
            vs.setVisibility(VISIBLE);
            hScore.setText(mModel.hScore);
            gScore.setText(mModel.gScore);
            bookBtn.setVisibility(GONE);
            jjBtn.setVisibility(GONE);
            hfBtn.setVisibility(GONE);
            typeLab.setVisibility(VISIBLE);
        } else if (mModel.matchState == 2) {
            bookBtn.setVisibility(GONE);
            typeLab.setVisibility(GONE);
            vs.setVisibility(VISIBLE);
            hScore.setText(mModel.hScore);
            gScore.setText(mModel.gScore);
            if (mModel.hasJJ && mModel.hasHF) {
                jjBtn.setVisibility(VISIBLE);
                hfBtn.setVisibility(VISIBLE);
                jjBtn.setLayoutParams(RSEngine.getFrame(215, 128, 120, 40, true));
                hfBtn.setLayoutParams(RSEngine.getFrame(339, 128, 120, 40, true));
            } else {
                if (mModel.hasJJ) {
                    jjBtn.setVisibility(VISIBLE);
                    hfBtn.setVisibility(GONE);
                    jjBtn.setLayoutParams(RSEngine.getFrame(281, 128, 120, 40, true));
                } else if (mModel.hasHF) {
                    jjBtn.setVisibility(GONE);
                    hfBtn.setVisibility(VISIBLE);
                    hfBtn.setLayoutParams(RSEngine.getFrame(281, 128, 120, 40, true));
                } else {
                    // With neither highlights nor replay, the type label comes back and shows the
                    // finished text in place of the stream type.
                    jjBtn.setVisibility(GONE);
                    hfBtn.setVisibility(GONE);
                    typeLab.setVisibility(VISIBLE);
                    typeLab.setText("已结束");
                }
            }
        } else if (mModel.matchState == 3) {
            hScore.setText("");
            gScore.setText("");
            bookBtn.setDelayState();
            bookBtn.setVisibility(VISIBLE);
            jjBtn.setVisibility(GONE);
            hfBtn.setVisibility(GONE);
            vs.setVisibility(GONE);
            typeLab.setVisibility(VISIBLE);
        } else {
            hScore.setText("");
            gScore.setText("");
            bookBtn.setVisibility(VISIBLE);
            jjBtn.setVisibility(GONE);
            hfBtn.setVisibility(GONE);
            vs.setVisibility(GONE);
            typeLab.setVisibility(VISIBLE);
            this.setBookState(mModel.matchId);
        }
    }

    public void setLineHidden(boolean hidden) {
        // Acts only once line has been assigned; otherwise the call has no effect.
        if (line != null) {
            line.setVisibility(hidden?GONE:VISIBLE);
        }
    }

    /**
     * Sets the button from the stored alarm rather than from the model, so a booking survives
     * rebinding.
     */
    private void setBookState(String alarmId) {
        if (alarmUtil.isExitAlarm(alarmId)) {
            bookBtn.setBookState(true);
        }else {
            bookBtn.setBookState(false);
        }
    }

    public void onItemClick() {
        //点击item上报
        if (mModel!=null){
            String blockValue = "";
            blockValue += "&page=war_report&block=" + mModel.blockStr + "&rseat=bisai&act=3030&cont=" + (mModel!=null?mModel.matchId:"");
            RSDataPost.shared().addEvent(blockValue);

            if (mModel.matchState==3){//延期
                ToastUtil.showShortToast("本场比赛已延期!");
                return;
            }

            // An empty jumpUri or the value "-2" counts as not started and shows a toast instead
            // of navigating.
            if (!TextUtils.isEmpty(mModel.jumpUri) && !mModel.jumpUri.equals("-2")){
                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), mModel.jumpUri);
            }else {
                ToastUtil.showShortToast("本场比赛未开始!");
            }
        }
    }
}
