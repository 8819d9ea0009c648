/*
 * Renders one match card in a schedule list: time, league title, a status line and buttons whose
 * visibility depends on matchState. init builds the fixed children and opens the alarm DAO that
 * AlarmUtil uses. setMatchData binds a TYHotMatchModel into mModel and switches the layout among
 * four cases: live, finished with optional jjBtn and hfBtn, postponed, and bookable. The click
 * listeners and onItemClick all read mModel, post tracking events through RSDataPost and navigate
 * through RSRouter. The book button toggles an alarm, then reads back whether one exists to set
 * its own state.
 */
package com.ixsatro.mobile.overseas.FirstModule.Hot.match;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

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

public class TYHotMatch extends FrameLayout {
    public TextView timeLab = null;
    public TextView titLab = null;
    public TextView typeLab = null;
    public TYBookButton bookBtn = null;
    public TYIconButton jjBtn = null;
    public TYIconButton hfBtn = null;
    public View line = null;
    private AlarmUtil alarmUtil;
    private AlarmDao alarmDao;
    public TYHotMatchModel mModel = null;
    private RSImage tagIcon = null;

    public TYHotMatch(Context context) {
        super(context);
        init(context);
    }

    public TYHotMatch(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYHotMatch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context){
        // Each card opens the ALARM DAO from the Db singleton and wraps it in its own AlarmUtil;
        // both the book button and setBookState query alarms through it.
        alarmDao = (AlarmDao) Db.getInstance().open(Dao.DaoType.ALARM);
        alarmUtil = new AlarmUtil(context, alarmDao);
        timeLab = RSUIFactory.textView(context, new RSRect(10, 12, 686, 24), "", TYFont.shared().regular, 20, Color.parseColor("#999999"));
        timeLab.setGravity(Gravity.CENTER);
        timeLab.setSingleLine();
        addView(timeLab);

        bookBtn = new TYBookButton(context);
        bookBtn.setLayoutParams(RSEngine.getFrame(293, 82, 120, 40, true));
        // This stays hidden until setMatchData shows it for a postponed or bookable match.
        bookBtn.setVisibility(View.GONE);
        bookBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String status = "";
                // 3: 比赛延期
                if(mModel.matchState == 3){
                    // A postponed match only gets a toast here: no alarm is toggled and no event
                    // is posted.
                    ToastUtil.showShortToast(context.getResources().getString(R.string.video_data_no_satrt));
                    return;
                }
                int liveType = mModel.liveType;
                // Any liveType other than 1 passes status anilive to the alarm; liveType 1 passes
                // an empty status.
                if(liveType != 1){
                    status = "anilive";
                }
                String s = mModel.leagueType + "";
                // leagueType 1 builds the alarm text from both team names as hName VS gName, and
                // every other value uses leagueTitle; both versions append the same string
                // resource.
                if(TextUtils.equals("1", s)){
                    // startTimeStamp is multiplied by 1000 before it is passed as the alarm time,
                    // so 90 becomes 90000.
                    alarmUtil.toggleMatchAlarm(mModel.matchId, Long.valueOf(mModel.startTimeStamp) * 1000, String.format( "%s VS %s " +
                                    context.getResources().getString(R.string.video_data_away_satrt),
                            mModel.hName, mModel.gName), status, mModel.leagueType+"");
                }else {
                    alarmUtil.toggleMatchAlarm(mModel.matchId, Long.valueOf(mModel.startTimeStamp) * 1000, String.format("%s " +
                                    context.getResources().getString(R.string.video_data_away_satrt),
                            mModel.leagueTitle), status, mModel.leagueType+"");
                }
                String atype = "4";
                String subatype = "1";
                // The state is read back from the alarm store after the toggle rather than flipped
                // locally, and suba in the event is 1 when an alarm now exists and 2 when one was
                // removed.
                if(alarmUtil.isExitAlarm(mModel.matchId)){
                    bookBtn.setBookState(true);
                }else{
                    bookBtn.setBookState(false);
                    subatype = "2";
                }
                RSDataPost.shared().addEvent("&page=home&block=schedule&rseat=yuyue&act=2020&cont="+(mModel != null ? mModel.matchId : "")+"&atype="+atype+"&suba="+subatype);
            }
        });
        addView(bookBtn);

        titLab = RSUIFactory.textView(context, new RSRect(10, 44, 686, 32), "", TYFont.shared().regular, 28, Color.parseColor("#222222"));
        titLab.setGravity(Gravity.CENTER);
        titLab.setSingleLine();
        addView(titLab);

        typeLab = RSUIFactory.textView(context, new RSRect(10, 126, 686, 28), "", TYFont.shared().regular, 20, Color.parseColor("#8c8c8c"));
        typeLab.setGravity(Gravity.CENTER);
        typeLab.setSingleLine();
        addView(typeLab);

        jjBtn = new TYIconButton(context, 18, 16, TYFont.shared().regular, 20, 4, Color.parseColor("#16E05E"), true);
        jjBtn.setLayoutParams(RSEngine.getFrame(230, 118, 120, 40, true));
        jjBtn.setText("集錦");
        jjBtn.setIconResource(R.drawable.hot_match_jj);
        // This stays hidden until a finished match with hasJJ is bound.
        jjBtn.setVisibility(View.GONE);
        jjBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                RSDataPost.shared().addEvent("&page=home&block=schedule&rseat=jijin&act=3030&cont="+(mModel != null ? mModel.matchId : ""));
                // Navigates to the bound model's jjJumpUri from the activity behind the context.
                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(context), mModel.jjJumpUri);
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
                RSDataPost.shared().addEvent("&page=home&block=schedule&rseat=huikan&act=3030&cont="+(mModel != null ? mModel.matchId : ""));
                // Same flow as jjBtn, but this one opens hfJumpUri and posts its own rseat value.
                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(context), mModel.hfJumpUri);
            }
        });
        addView(hfBtn);

        // The icon starts with no image resource; setMatchData loads topIcon from its URL when one
        // is present. Its width wraps the image, and it is anchored to the top end with a right
        // margin.
        tagIcon = RSUIFactory.image(context, null, "", 0);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                RSScreenUtils.SCREEN_VALUE(30)
        );
        params.topMargin = RSScreenUtils.SCREEN_VALUE(0);
        params.rightMargin = RSScreenUtils.SCREEN_VALUE(26);
        params.gravity = Gravity.END;
        tagIcon.setLayoutParams(params);
        tagIcon.setVisibility(View.GONE);
        addView(tagIcon);

        line = new View(context);
        line.setLayoutParams(RSEngine.getFrame(22, 161, 662, 2, true));
        line.setBackgroundColor(Color.parseColor("#f1f1f1"));
        addView(line);
    }

    public void setMatchData(TYHotMatchModel data){
        // Null data is ignored, leaving the previous binding and mModel untouched.
        if(data == null)
            return;
        mModel = data;
        timeLab.setText(mModel.desc);
        titLab.setText(mModel.leagueTitle);

        // An empty topIcon hides the tag, so a card bound again does not keep an earlier match's
        // icon.
        if(mModel.topIcon.length() > 0){
            tagIcon.setImageUrl(mModel.topIcon);
            tagIcon.setVisibility(View.VISIBLE);
        }else {
            tagIcon.setVisibility(View.GONE);
        }

        // In both liveType branches, matchState 1 colors the status #FF4102 and every other state
        // #8C8C8C.
        if(mModel.liveType == 1){
            typeLab.setTextColor(mModel.matchState == 1 ? Color.parseColor("#FF4102") : Color.parseColor("#8C8C8C"));
        }else {
            typeLab.setTextColor(mModel.matchState == 1 ? Color.parseColor("#FF4102") : Color.parseColor("#8C8C8C"));
        }
        typeLab.setText(mModel.statusDesc);

        // titLab's params are edited in each branch and applied again after the branches, so the
        // new topMargin takes effect.
        FrameLayout.LayoutParams params = (LayoutParams) titLab.getLayoutParams();
        // Live: only the status line shows, and the title moves down to a top margin of 64.
        if(mModel.matchState == 1){//进行中
            bookBtn.setVisibility(View.GONE);
            jjBtn.setVisibility(View.GONE);
            hfBtn.setVisibility(View.GONE);
            typeLab.setVisibility(View.VISIBLE);
            params.topMargin = RSScreenUtils.SCREEN_VALUE(64);
        }else if(mModel.matchState == 2){//已结束
            bookBtn.setVisibility(View.GONE);
            typeLab.setVisibility(View.GONE);
            params.topMargin = RSScreenUtils.SCREEN_VALUE(64);
            // Each button's frame is set again on every bind, because the single-button cases move
            // a button to x 296 and a later bind with both buttons must put them back at 230 and
            // 354.
            if(mModel.hasJJ && mModel.hasHF){
                jjBtn.setVisibility(View.VISIBLE);
                hfBtn.setVisibility(View.VISIBLE);
                jjBtn.setLayoutParams(RSEngine.getFrame(230, 118, 120, 40, true));
                hfBtn.setLayoutParams(RSEngine.getFrame(354, 118, 120, 40, true));
            }else if(mModel.hasJJ){
                jjBtn.setVisibility(View.VISIBLE);
                hfBtn.setVisibility(View.GONE);
                jjBtn.setLayoutParams(RSEngine.getFrame(296, 118, 120, 40, true));
            }else if(mModel.hasHF){
                jjBtn.setVisibility(View.GONE);
                hfBtn.setVisibility(View.VISIBLE);
                hfBtn.setLayoutParams(RSEngine.getFrame(296, 118, 120, 40, true));
            }else {
                jjBtn.setVisibility(View.GONE);
                hfBtn.setVisibility(View.GONE);
            }
        }else if(mModel.matchState == 3){//已延期
            // Postponed: the book button shows its delay state, and tapping it only shows a toast.
            bookBtn.setDelayState();
            bookBtn.setVisibility(View.VISIBLE);
            jjBtn.setVisibility(View.GONE);
            hfBtn.setVisibility(View.GONE);
            typeLab.setVisibility(View.VISIBLE);
            params.topMargin = RSScreenUtils.SCREEN_VALUE(42);
        }else {//其他状态，可预约
            // This covers every state besides 1, 2 and 3. The false state set here is replaced
            // below by setBookState, which checks the alarm store for matchId.
            bookBtn.setBookState(false);
            bookBtn.setVisibility(View.VISIBLE);
            jjBtn.setVisibility(View.GONE);
            hfBtn.setVisibility(View.GONE);
            typeLab.setVisibility(View.VISIBLE);
            params.topMargin = RSScreenUtils.SCREEN_VALUE(42);
            setBookState(mModel.matchId);
        }
        titLab.setLayoutParams(params);
    }

    private void setBookState(String matchId) {
        // The book state mirrors whether AlarmUtil has an alarm stored for this matchId.
        if (alarmUtil.isExitAlarm(matchId)) {
            bookBtn.setBookState(true);
        } else {
            bookBtn.setBookState(false);
        }
    }

    public void setLineHidden(boolean hidden){
        line.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    public void onItemClick(){
        // Without a bound model a tap does nothing, not even the tracking event.
        if(mModel != null) {
            RSDataPost.shared().addEvent("&page=home&block=schedule&rseat=bisai&act=3030&&cont=" + (mModel != null ? mModel.matchId : ""));
            // A postponed match shows a toast instead of navigating.
            if (mModel.matchState == 3) {
                Toast.makeText(getContext(), "本场比赛已延期!", Toast.LENGTH_SHORT).show();
            } else {
                // An empty jumpUri, or the value -2, shows a toast; any other value is routed
                // through RSRouter.
                if (TextUtils.isEmpty(mModel.jumpUri)
                        || mModel.jumpUri.equals("-2")) {
                    Toast.makeText(getContext(), "本场比赛未配置!", Toast.LENGTH_SHORT).show();
                } else {
                    RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), mModel.jumpUri);
                }
            }
        }
    }
}
