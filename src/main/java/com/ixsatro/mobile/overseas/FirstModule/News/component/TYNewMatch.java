/*
 * Renders one match as a tappable list cell. init builds the time, title and status labels, a
 * booking button, highlight and replay buttons and a corner tag image. setMatchData then stores
 * the model and picks which of these show, and where, from its matchState. Taps post an analytics
 * event and then either toggle a per-match reminder through AlarmUtil or route to a URI held on
 * the model. mModel is the state shared by all handlers; the buttons start GONE and only
 * setMatchData makes them visible, so their handlers run after a model is stored.
 */
package com.ixsatro.mobile.overseas.FirstModule.News.component;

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
import com.ixsatro.mobile.overseas.utils.ToastUtil;
import com.ixsatro.mobile.overseas.utils.Utils;

public class TYNewMatch extends FrameLayout {
    public TextView timeLab = null;
    public TextView titLab = null;
    public TextView typeLab = null;
    public TYBookButton bookBtn = null;
    public TYIconButton jjBtn = null;
    public TYIconButton hfBtn = null;
    public View line = null;

    /**
     * Last model passed to setMatchData. It stays null until then, and every click handler reads
     * it.
     */
    public TYHotMatchModel mModel = null;

    private RSImage tagIcon = null;

    /**
     * Opened once per cell in init. matchId is the key used to toggle and look up reminders.
     */
    private AlarmDao alarmDao;
    private AlarmUtil alarmUtil;

    public TYNewMatch(Context context) {
        super(context);

        init(context);
    }

    public TYNewMatch(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public TYNewMatch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    /**
     * Every constructor calls this. Children are added in this order, so later views (the buttons
     * and tag icon) draw above the labels where they overlap.
     */
    public void init(final Context context) {

        alarmDao = (AlarmDao) Db.getInstance().open(Dao.DaoType.ALARM);
        alarmUtil = new AlarmUtil(context, alarmDao);

        timeLab = RSUIFactory.textView(context, new RSRect(0, 20, 696, 24), "", TYFont.shared().regular, 20, Color.parseColor("#999999"));
        timeLab.setGravity(Gravity.CENTER);
        timeLab.setSingleLine();
        addView(timeLab);
        ((LayoutParams) timeLab.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL;

        bookBtn = new TYBookButton(context);
        // Starts hidden. setMatchData shows it only for the postponed state (3) and the default
        // booking state.
        bookBtn.setLayoutParams(RSEngine.getFrame(0, 92, 120, 40, true));
        bookBtn.setVisibility(View.GONE);
        ((LayoutParams) bookBtn.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL;
        bookBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A postponed match cannot be booked, so this shows a toast and leaves any
                // existing reminder untouched.
                if (mModel.matchState == 3) {
                    ToastUtil.showShortToast("本场比赛已延期!");
                    return;
                }

                // The block tag passed to the reminder is "anilive" for any liveType other than 1
                // and empty for liveType 1.
                String blockStr = (mModel.liveType != 1) ? "anilive" : "";

                // leagueType is turned into a string and compared with "1". A value of 1 builds
                // the reminder text from the home and away names; any other value uses the league
                // title.
                if (TextUtils.equals("1", ""+mModel.leagueType)) {
                    // startTimeStamp is parsed as seconds and scaled to milliseconds, so "1000"
                    // becomes 1000000. Long.valueOf throws NumberFormatException on a non-numeric
                    // value.
                    alarmUtil.toggleMatchAlarm(mModel.matchId,
                            Long.valueOf(mModel.startTimeStamp)*1000,
                            String.format("%s VS %s 比赛即将开始", mModel.hName, mModel.gName),
                            blockStr, String.valueOf(mModel.leagueType));
                }
                else {
                    alarmUtil.toggleMatchAlarm(mModel.matchId,
                            Long.valueOf(mModel.startTimeStamp)*1000,
                            String.format("%s 比赛即将开始", mModel.leagueTitle),
                            blockStr, String.valueOf(mModel.leagueType));
                }
                // Reminder presence is re-queried after the toggle, so the button and suba reflect
                // the real outcome: "1" when a reminder now exists, "2" when none does.
                String suba = "2";
                if (alarmUtil.isExitAlarm(mModel.matchId)) {
                    suba = "1";
                    bookBtn.setBookState(true);
                }
                else {
                    bookBtn.setBookState(false);
                }
                // The event is posted whether the toggle added or removed the reminder.
                RSDataPost.shared().addEvent("&page=war_report&block=" + mModel.blockStr + "&rseat=yuyue&act=2020&cont=" + (mModel!=null ? mModel.matchId : "") + "&atype=4&suba=" + suba);
            }
        });
        addView(bookBtn);

        titLab = RSUIFactory.textView(context, new RSRect(0, 54, 696, 28), "", TYFont.shared().regular, 24, Color.parseColor("#666666"));
        titLab.setGravity(Gravity.CENTER);
        titLab.setSingleLine();
        addView(titLab);
        ((LayoutParams) titLab.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL;

        typeLab = RSUIFactory.textView(context, new RSRect(0, 136, 696, 28), "", TYFont.shared().regular, 20, Color.parseColor("#999999"));
        typeLab.setGravity(Gravity.CENTER);
        typeLab.setSingleLine();
        addView(typeLab);
        ((LayoutParams) typeLab.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL;

        jjBtn = new TYIconButton(context, 18, 16, TYFont.shared().regular, 20, 4, Color.parseColor("#16E05E"), true);
        jjBtn.setLayoutParams(RSEngine.getFrame(0, 0, 120, 40, true));
        jjBtn.setText("集锦");
        jjBtn.setIconResource(R.drawable.hot_match_jj);
        jjBtn.setVisibility(View.GONE);
        jjBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logs a highlight tap, then routes to jjJumpUri from the activity found through
                // the cell's context.
                RSDataPost.shared().addEvent("&page=war_report&block=" + mModel.blockStr + "&rseat=jijin&act=3030&cont=" + (mModel!=null ? mModel.matchId : ""));
                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(context), mModel.jjJumpUri);
            }
        });
        addView(jjBtn);

        hfBtn = new TYIconButton(context, 18, 16, TYFont.shared().regular, 20, 4, Color.parseColor("#16E05E"), true);
        hfBtn.setLayoutParams(RSEngine.getFrame(0, 0, 120, 40, true));
        hfBtn.setText("回放");
        hfBtn.setVisibility(View.GONE);
        hfBtn.setIconResource(R.drawable.hot_match_hf);
        hfBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same as the highlight handler, but with the replay seat name and hfJumpUri.
                RSDataPost.shared().addEvent("&page=war_report&block=" + mModel.blockStr + "&rseat=huikan&act=3030&cont=" + (mModel!=null ? mModel.matchId : ""));
                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(context), mModel.hfJumpUri);
            }
        });
        addView(hfBtn);

        // The tag image is 30 scaled units tall with wrapped width, pinned to the end edge at the
        // top, and hidden until a model supplies topIcon.
        tagIcon = RSUIFactory.image(context, null, "", 0);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, RSScreenUtils.SCREEN_VALUE(30));
        params.topMargin = RSScreenUtils.SCREEN_VALUE(0);
        params.gravity = Gravity.END;
        tagIcon.setLayoutParams(params);
        tagIcon.setVisibility(View.GONE);
        addView(tagIcon);

        // A tap anywhere on the cell outside the child buttons goes to onItemClick.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClick();
            }
        });
    }

    public void setMatchData(TYHotMatchModel matchData) {
        // A null model is ignored, so the previous model and view state stay as they were.
        if (matchData == null) return;

        mModel = matchData;

        timeLab.setText(matchData.desc);
        titLab.setText(matchData.leagueTitle);

        // An empty topIcon hides the tag, so a reused cell does not keep the icon from an earlier
        // match.
        if (mModel.topIcon.length() > 0) {
            tagIcon.setImageUrl(mModel.topIcon);
            tagIcon.setVisibility(VISIBLE);
        } else {
            tagIcon.setVisibility(GONE);
        }

        // For liveType 1 the label is highlighted only while the match is running (state 1).
        // Animation live is always highlighted, and its text changes with state.
        if (matchData.liveType == 1) {
            typeLab.setTextColor(matchData.matchState == 1 ? Color.parseColor("#FF4102") : Color.parseColor("#999999"));
            typeLab.setText(matchData.matchState == 1 ? "视频直播中" : "视频直播");
        }
        else {
            typeLab.setTextColor(Color.parseColor("#FF4102"));
            typeLab.setText(matchData.matchState == 1 ? "动画直播中" : "动画直播");
        }

        // These params are changed in each branch below and reapplied at the end.
        FrameLayout.LayoutParams titLabParams = (LayoutParams)titLab.getLayoutParams();

        if (matchData.matchState == 1) {
            // 进行中
            bookBtn.setVisibility(GONE);
            jjBtn.setVisibility(GONE);
            hfBtn.setVisibility(GONE);
            typeLab.setVisibility(VISIBLE);
            // While running, the booking, highlight and replay buttons are hidden and the title
            // sits at margin 74.
            titLabParams.topMargin = RSScreenUtils.SCREEN_VALUE(74);
        }
        else if (matchData.matchState == 2) {
            // 已结束
            bookBtn.setVisibility(GONE);
            typeLab.setVisibility(GONE);
            titLabParams.topMargin = RSScreenUtils.SCREEN_VALUE(74);
            // With both buttons, each 120 wide, jj spans 215 to 335 and hf starts at 339, leaving
            // a 4-unit gap. A single button instead sits at 281.
            if (matchData.hasJJ && matchData.hasHF) {
                jjBtn.setVisibility(VISIBLE);
                hfBtn.setVisibility(VISIBLE);
                jjBtn.setLayoutParams(RSEngine.getFrame(215, 118, 120, 40, true));
                hfBtn.setLayoutParams(RSEngine.getFrame(339, 118, 120, 40, true));
            }
            else if (matchData.hasJJ) {
                jjBtn.setVisibility(VISIBLE);
                hfBtn.setVisibility(GONE);
                jjBtn.setLayoutParams(RSEngine.getFrame(281, 118, 120, 40, true));
            }
            else if (matchData.hasHF) {
                jjBtn.setVisibility(GONE);
                hfBtn.setVisibility(VISIBLE);
                hfBtn.setLayoutParams(RSEngine.getFrame(281, 118, 120, 40, true));
            }
            else {
                jjBtn.setVisibility(GONE);
                hfBtn.setVisibility(GONE);
                // With neither highlight nor replay, the status label is shown again with the text
                // "ended", overwriting what was set above.
                typeLab.setVisibility(VISIBLE);
                typeLab.setText("已结束");
            }
        }
        else if (matchData.matchState == 3) {
            // 延期
            bookBtn.setDelayState();
            bookBtn.setVisibility(VISIBLE);
            jjBtn.setVisibility(GONE);
            hfBtn.setVisibility(GONE);
            typeLab.setVisibility(VISIBLE);
            titLabParams.topMargin = RSScreenUtils.SCREEN_VALUE(52);
        }
        else {
            // 预约
            bookBtn.setBookState(false);
            bookBtn.setVisibility(VISIBLE);
            jjBtn.setVisibility(GONE);
            hfBtn.setVisibility(GONE);
            typeLab.setVisibility(VISIBLE);
            titLabParams.topMargin = RSScreenUtils.SCREEN_VALUE(52);

            String matchId = matchData.matchId;
            setBookState(matchId);
        }
        // The edited params are reassigned here so the title's new top margin takes effect on the
        // next layout.
        titLab.setLayoutParams(titLabParams);
    }

    /**
     * Mirrors the reminder store: booked if a reminder exists for this matchId, unbooked
     * otherwise.
     */
    private void setBookState(String matchId) {
        if (alarmUtil.isExitAlarm(matchId)) {
            bookBtn.setBookState(true);
        } else {
            bookBtn.setBookState(false);
        }
    }

    /**
     * Does nothing while no line view is assigned.
     */
    public void setLineHidden(boolean hiden) {
        if (line != null) {
            line.setVisibility(hiden ? GONE : VISIBLE);
        }
    }

    /**
     * Does nothing before a model is set. Otherwise it always logs the tap, then shows a postponed
     * toast, routes to jumpUri, or shows a not-started toast.
     */
    public void onItemClick() {
        if (null != mModel) {
            RSDataPost.shared().addEvent("&page=war_report&block=" + mModel.blockStr + "&rseat=bisai&act=3030&cont=" + (mModel!=null ? mModel.matchId : ""));

            if (mModel.matchState == 3) {
                ToastUtil.showShortToast("本场比赛已延期!");
            }
            else if (!TextUtils.isEmpty(mModel.jumpUri) && !mModel.jumpUri.equals("-2")) {
                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), mModel.jumpUri);
            }
            else {
                ToastUtil.showShortToast("本场比赛未开始!");
            }
        }
    }
}
