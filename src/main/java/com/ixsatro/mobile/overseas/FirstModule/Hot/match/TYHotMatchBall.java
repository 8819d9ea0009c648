/*
 * Shows one match row in a FrameLayout, rebuilding its contents on each bind. init creates every
 * child view at fixed coordinates and wires the click handlers. setMatchData then fills the views
 * from a TYHotMatchModel and chooses which controls are visible from matchState. The bound model
 * in mModel is read by all three button handlers and by the icon-loading callbacks, so
 * setMatchData must run before any of those buttons can be clicked. Booking toggles an alarm
 * through AlarmUtil, which is backed by the alarm DAO. Taps post analytics events through
 * RSDataPost and navigate through RSRouter.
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
import android.widget.Toast;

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
import com.ixsatro.mobile.overseas.utils.ToastUtil;
import com.ixsatro.mobile.overseas.utils.Utils;

public class TYHotMatchBall extends FrameLayout {

    public TextView timeLab = null;
    public TextView typeLab = null;

    public TYBookButton bookBtn = null;
    public TYIconButton jjBtn = null;
    public TYIconButton hfBtn = null;
    public TextView hName = null;
    public TextView gName = null;

    public TextView hScore = null;
    public TextView gScore = null;

    public RSImage hIcon = null;
    public RSImage gIcon = null;

    public TextView vs = null;
    public View line = null;

    /**
     * Holds the last non-null model passed to setMatchData and is null before that. The image
     * callbacks compare against it by reference to tell whether their load is still current.
     */
    public TYHotMatchModel mModel = null;
    private RSImage tagIcon = null;
    /**
     * Opened in init from the Db singleton and handed to alarmUtil, which answers every booking
     * query for this row.
     */
    private AlarmDao alarmDao = null;
    private AlarmUtil alarmUtil = null;

    /**
     * All three constructors end in init, so a view built from code and one inflated from XML get
     * the same children.
     */
    public TYHotMatchBall(Context context) {
        super(context);
        init(context);
    }

    public TYHotMatchBall(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYHotMatchBall(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Children are added in this order, and FrameLayout draws later children on top. That puts
     * tagIcon and the divider above the earlier views.
     */
    public void init(Context context) {
        // The DAO must be opened first because AlarmUtil is constructed with it.
        alarmDao = (AlarmDao) Db.getInstance().open(Dao.DaoType.ALARM);
        alarmUtil = new AlarmUtil(context, alarmDao);


        // 居中顶部时间
        timeLab = RSUIFactory.textView(context, new RSRect(10, 12, 686, 24), "", TYFont.shared().regular, 20, Color.parseColor("#999999"));
        timeLab.setGravity(Gravity.CENTER);
        timeLab.setSingleLine();
        addView(timeLab);

        // 预约按钮
        bookBtn = new TYBookButton(context);
        bookBtn.setLayoutParams(RSEngine.getFrame(293, 62, 120, 40, true));
        // Hidden until setMatchData shows it for the delayed state (3) or the not-started state.
        bookBtn.setVisibility(View.GONE);
        bookBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A delayed match only shows a toast and returns before any alarm is touched, so
                // no analytics event is posted either.
                if (mModel.matchState == 3) {
                    ToastUtil.showShortToast(context.getResources().getString(R.string.video_data_no_satrt));
                    return;
                }

                boolean isAdd = true;


                String type = "";
                // An empty type is passed when liveType is 1, and "anilive" for any other value.
                if (mModel.liveType != 1) type = "anilive";

                // leagueType is turned into a string before comparing, so this works whatever
                // numeric type it has. Types 1 and 8 get a "home VS guest" alarm title; other
                // leagues use leagueTitle. startTimeStamp is in seconds and is multiplied by 1000
                // to give milliseconds, so 1700000000 becomes 1700000000000.
                if (TextUtils.equals("1", "" + mModel.leagueType)
                        || TextUtils.equals("8", "" + mModel.leagueType)) {
                    alarmUtil.toggleMatchAlarm(mModel.matchId, Long.valueOf(mModel.startTimeStamp) * 1000, String.format("%s VS %s " + context.getResources().getString(R.string.video_data_away_satrt), mModel.hName, mModel.gName), type, String.valueOf(mModel.leagueType));
                } else {
                    alarmUtil.toggleMatchAlarm(mModel.matchId, Long.valueOf(mModel.startTimeStamp) * 1000, String.format("%s " + context.getResources().getString(R.string.video_data_away_satrt), mModel.leagueTitle), type, String.valueOf(mModel.leagueType));
                }

                // The button state is read back from the alarm store after the toggle rather than
                // assumed. This keeps it in step with what was actually saved, and it sets isAdd
                // to false when the alarm is now absent.
                if (alarmUtil.isExitAlarm(mModel.matchId)) {
                    bookBtn.setBookState(true);
                } else {
                    bookBtn.setBookState(false);
                    isAdd = false;
                }
                String cont = "";
                // suba is 1 when the toggle left an alarm in place and 2 when it removed one.
                RSDataPost.shared().addEvent("&page=home&block=schedule&rseat=yuyue&act=2020&cont=" + (mModel != null ? mModel.matchId : cont) + "&atype=4&suba=" + (isAdd ? "1" : "2"));

            }
        });
        addView(bookBtn);


        // 第一行 : 队名 VS 队名
        hName = RSUIFactory.textView(context, new RSRect(10, 64, 176, 36), "", TYFont.shared().regular, 28, Color.parseColor("#222222"));
        hName.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        hName.setEllipsize(TextUtils.TruncateAt.END);
        hName.setSingleLine();
        addView(hName);

        hIcon = RSUIFactory.image(context, new RSRect(194, 54, 52, 52), "",
                R.drawable.def_team); // 队徽
        addView(hIcon);

        hScore = RSUIFactory.textView(context, new RSRect(228, 60, 100, 40), "", TYFont.shared().semibold, 32, Color.parseColor("#333333"));
        hScore.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        hScore.setEllipsize(TextUtils.TruncateAt.END);
        hScore.setSingleLine();
        addView(hScore);

        // VS is shown only for live and replay states.
        vs = RSUIFactory.textView(context, new RSRect(334, 68, 40, 32), "VS", TYFont.shared().regular, 24, Color.parseColor("#999999"));
        vs.setGravity(Gravity.CENTER);
        vs.setVisibility(View.GONE);
        addView(vs);

        gName = RSUIFactory.textView(context, new RSRect(522, 64, 176, 36), "", TYFont.shared().regular, 28, Color.parseColor("#222222"));
        gName.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        gName.setEllipsize(TextUtils.TruncateAt.END);
        gName.setSingleLine();
        addView(gName);

        gIcon = RSUIFactory.image(context, new RSRect(462, 54, 52, 52), "",
                R.drawable.def_team); // 队徽
        addView(gIcon);

        gScore = RSUIFactory.textView(context, new RSRect(380, 60, 100, 40), "", TYFont.shared().semibold, 32, Color.parseColor("#333333"));
        gScore.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        gScore.setEllipsize(TextUtils.TruncateAt.END);
        gScore.setSingleLine();
        addView(gScore);

        // 第二行开场
        typeLab = RSUIFactory.textView(context, new RSRect(10, 126, 686, 28), "", TYFont.shared().regular, 20, Color.parseColor("#8c8c8c"));
        typeLab.setGravity(Gravity.CENTER);
        typeLab.setSingleLine();
        addView(typeLab);

        // The highlight and replay buttons share one style. They start side by side at x 230 and
        // 354, and setMatchData moves a lone visible button to x 296.
        jjBtn = new TYIconButton(context, 18, 16, TYFont.shared().regular, 20, 4, Color.parseColor("#16E05E"), true);
        jjBtn.setLayoutParams(RSEngine.getFrame(230, 118, 120, 40, true));
        jjBtn.setText("集錦");
        jjBtn.setIconResource(R.drawable.hot_match_jj);
        jjBtn.setVisibility(View.GONE);
        jjBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String cont = "";
                RSDataPost.shared().addEvent("&page=home&block=schedule&rseat=jijin&act=3030&cont=" + (mModel != null ? mModel.matchId : cont));
                // scanForActivity resolves the hosting activity from the view's context before
                // routing to the highlight URI.
                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), mModel.jjJumpUri);

            }
        });
        addView(jjBtn);

        hfBtn = new TYIconButton(context, 18, 16, TYFont.shared().regular, 20, 4, Color.parseColor("#16E05E"), true);
        hfBtn.setLayoutParams(RSEngine.getFrame(354, 118, 120, 40, true));
        hfBtn.setText("回放");
        hfBtn.setVisibility(View.GONE);
        hfBtn.setIconResource(R.drawable.hot_match_hf);
        hfBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String cont = "";
                RSDataPost.shared().addEvent("&page=home&block=schedule&rseat=huikan&act=3030&cont=" + (mModel != null ? mModel.matchId : cont));
                // Routes to the replay URI of the currently bound model.
                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), mModel.hfJumpUri);
            }
        });
        addView(hfBtn);


        // Unlike the other children, tagIcon is placed by gravity instead of getFrame. It is
        // pinned to the top-right corner with a scaled 26-unit right margin, has a fixed scaled
        // height of 30, and takes its width from the image.
        tagIcon = RSUIFactory.image(context, null, "", 0);
        LayoutParams tagIconPm = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, RSScreenUtils.SCREEN_VALUE(30));
        tagIconPm.topMargin = RSScreenUtils.SCREEN_VALUE(0);
        tagIconPm.rightMargin = RSScreenUtils.SCREEN_VALUE(26);
        tagIconPm.gravity = Gravity.END;
        tagIcon.setLayoutParams(tagIconPm);
        tagIcon.setVisibility(View.GONE);
        addView(tagIcon);

        // 底部线
        line = new View(context);
        // The divider sits at y 161, just below the 118+40=158 bottom edge of the second-row
        // buttons.
        line.setLayoutParams(RSEngine.getFrame(22, 161, 662, 2, true));
        line.setBackgroundColor(Color.parseColor("#f1f1f1"));
        addView(line);

    }


    public void setMatchData(TYHotMatchModel model) {
        // A null model is ignored, so the view keeps showing whatever was bound before.
        if (model == null) return;
        mModel = model;

        timeLab.setText(mModel.desc);

        // topIcon is dereferenced here, so it must be non-null, though it may be empty. Empty
        // hides the tag so an earlier model's tag does not stay on screen.
        if (mModel.topIcon.length() > 0) {
            tagIcon.setImageUrl(mModel.topIcon);
            tagIcon.setVisibility(View.VISIBLE);
        } else {
            tagIcon.setVisibility(View.GONE);
        }

        try {
            // Both icons load asynchronously and each callback captures the model it was started
            // for. If setMatchData runs again before a load finishes, mModel no longer equals that
            // model and the late image is dropped instead of overwriting the new row. An exception
            // while starting the loads is printed, and binding continues with the names.
            Glide.with(getContext())
                    .load(model.hIcon)
                    .placeholder(R.drawable.def_team)
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            if (mModel == model) hIcon.setImageDrawable(resource);
                        }
                    });
            Glide.with(getContext())
                    .load(model.gIcon)
                    .placeholder(R.drawable.def_team)
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            if (mModel == model) gIcon.setImageDrawable(resource);
                        }
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        hName.setText(model.hName);
        gName.setText(model.gName);

        // The colour depends only on matchState: #FF4102 for live (1) and #8C8C8C otherwise. Both
        // liveType branches set the same pair.
        if (model.liveType == 1) {
            if (model.matchState == 1) {
                typeLab.setTextColor(Color.parseColor("#FF4102"));
            } else {
                typeLab.setTextColor(Color.parseColor("#8C8C8C"));
            }
        } else {
            if (model.matchState == 1) {
                typeLab.setTextColor(Color.parseColor("#FF4102"));
            } else {
                typeLab.setTextColor(Color.parseColor("#8C8C8C"));
            }
        }

        typeLab.setText(mModel.statusDesc);

        // States are 1 live, 2 replay and 3 delayed. Any other value, including unexpected ones,
        // falls to the not-started branch.
        if (model.matchState == 1) { // 直播
            vs.setVisibility(View.VISIBLE);
            hScore.setText(model.hScore);
            gScore.setText(model.gScore);
            bookBtn.setVisibility(GONE);
            jjBtn.setVisibility(GONE);
            hfBtn.setVisibility(GONE);

            typeLab.setVisibility(View.VISIBLE);
        } else if (model.matchState == 2) { // 回放

            bookBtn.setVisibility(GONE);

            // Replay rows hide the status line because the highlight and replay buttons take the
            // same second-row area.
            typeLab.setVisibility(View.GONE);

            vs.setVisibility(View.VISIBLE);
            hScore.setText(model.hScore);
            gScore.setText(model.gScore);
            // Positions are reset on every bind because an earlier model may have moved a button
            // to the centre slot. For example, with hasJJ true and hasHF false, jjBtn spans x
            // 296–416, whose midpoint 356 sits next to the VS midpoint at 354.
            if (model.hasJJ && model.hasHF) {
                jjBtn.setVisibility(VISIBLE);
                hfBtn.setVisibility(VISIBLE);

                jjBtn.setLayoutParams(RSEngine.getFrame(230, 118, 120, 40, true));
                hfBtn.setLayoutParams(RSEngine.getFrame(354, 118, 120, 40, true));
            } else if (model.hasJJ) {
                jjBtn.setVisibility(VISIBLE);
                hfBtn.setVisibility(GONE);

                jjBtn.setLayoutParams(RSEngine.getFrame(296, 118, 120, 40, true));
            } else if (model.hasHF) {
                jjBtn.setVisibility(GONE);
                hfBtn.setVisibility(VISIBLE);

                hfBtn.setLayoutParams(RSEngine.getFrame(296, 118, 120, 40, true));
            } else {
                jjBtn.setVisibility(GONE);
                hfBtn.setVisibility(GONE);
            }
        } else if (model.matchState == 3) { //延期
            hScore.setText("");
            gScore.setText("");

            // setDelayState is used instead of querying the alarm store, so a delayed match never
            // shows a booked state.
            bookBtn.setDelayState();

            bookBtn.setVisibility(VISIBLE);
            jjBtn.setVisibility(GONE);
            hfBtn.setVisibility(GONE);

            vs.setVisibility(View.GONE);

            typeLab.setVisibility(View.VISIBLE);
        } else { // 未开始
            hScore.setText("");
            gScore.setText("");

            bookBtn.setVisibility(VISIBLE);
            jjBtn.setVisibility(GONE);
            hfBtn.setVisibility(GONE);

            vs.setVisibility(View.GONE);

            typeLab.setVisibility(View.VISIBLE);

            // Reads the alarm store so that a booking made in an earlier session shows as booked.
            setBookState(mModel.matchId);
        }


    }

    public void setLineHidden(boolean isHidden) {
        line.setVisibility(isHidden ? GONE : View.VISIBLE);
    }

    /**
     * Sets bookBtn from whether an alarm currently exists for the given match id.
     */
    private void setBookState(String id) {
        if (alarmUtil.isExitAlarm(id)) {
            bookBtn.setBookState(true);
        } else {
            bookBtn.setBookState(false);

        }
    }

    /**
     * Does nothing until a model is bound. Once one is, the analytics event is posted before the
     * outcome is chosen, so delayed and unconfigured matches are counted too.
     */
    public void onItemClick() {
        if (mModel != null) {
            String cont = "";
            RSDataPost.shared().addEvent("&page=home&block=schedule&rseat=bisai&act=3030&cont=" + (mModel != null ? mModel.matchId : cont));
            if (mModel.matchState == 3) {
                Toast.makeText(getContext(),"本场比赛已延期!",Toast.LENGTH_SHORT).show();
            } else if (!TextUtils.isEmpty(mModel.jumpUri) && !mModel.jumpUri.equals("-2")) {
                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), mModel.jumpUri);
            } else {
                Toast.makeText(getContext(),"本场比赛未配置!",Toast.LENGTH_SHORT).show();
            }

        }
    }
}
