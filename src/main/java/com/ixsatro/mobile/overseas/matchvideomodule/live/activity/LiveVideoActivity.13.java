package com.ixsatro.mobile.overseas.matchvideomodule.live.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.overseas.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.overseas.adapter.LiveTabFragmentAdapter;
import com.ixsatro.mobile.overseas.matchvideomodule.live.call.CallNet;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.tools.GiftTasks;
import com.ixsatro.mobile.overseas.matchvideomodule.live.listener.IGiftListener;
import com.ixsatro.mobile.overseas.matchvideomodule.live.module.LiveVideoRedMessageEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.presenter.MatchLivePresenter;
import com.ixsatro.mobile.overseas.push.SSNotificaitonManager;
import com.ixsatro.mobile.overseas.utils.UploadUtil;
import com.ixsatro.mobile.overseas.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.overseas.view.LiveNarratorView;
import com.ixsatro.mobile.overseas.view.MarqueeView;

import java.lang.ref.WeakReference;

public class LiveVideoActivity extends BaseLiveVideoActivity implements NavVideViewCallBack,
        GamesLiveOutsFragment.GotoActionListener, MatchLiveView, MarqueeView.RollFinishLinstener,
        LiveNarratorView.ClickNarratorListener, IGiftListener, GiftTasks.OnPlayNextAnimListener,
        CallNet.OnAddCallListener {

    LiveVideoRedMessageEntity messageEntity;
    private ImageButton num_img_video;
    private TextView num_text_video;
    private ImageView num_img_video_horizontal;
    private TextView num_text_video_horizontal;
    private LiveNarratorView narratorView;
    private LinearLayout coupons_ll;
    RelativeLayout try_see_finish_rl;
    LinearLayout trysee_coupons_rl;

    /**
     * Static handler holding the activity only weakly, so queued or delayed messages do not keep a
     * destroyed activity alive.
     */
    private static class MyHandler extends Handler {
        WeakReference<LiveVideoActivity> weakReference;

        public MyHandler(LiveVideoActivity liveVideoActivity) {
            weakReference = new WeakReference<>(liveVideoActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            LiveVideoActivity activity = weakReference.get();
            // The activity may already be collected when a delayed message fires; the message is
            // then dropped.
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    // try-see heartbeat
                    activity.requestTryHeart();
                    break;
                case 1:
                    // refresh match detail
                    activity.setDetailData(activity.retData);
                    break;
                case 2:
                    // live heartbeat
                    activity.matchLivePresenter.requestLiveHeart(activity);
                    break;
                case 200:
                    activity.getDLNAPos();
                    break;
                case 3000:
                    // hide the horizontal video number
                    activity.num_text_video_horizontal.setVisibility(View.GONE);
                    activity.num_img_video_horizontal.setVisibility(View.GONE);

                    // In portrait the vertical count text is restored, but only when its icon is
                    // still showing.
                    int screen = activity.getResources().getConfiguration().orientation;
                    if (screen == Configuration.ORIENTATION_PORTRAIT) {
                        if (activity.num_img_video.getVisibility() == View.VISIBLE) {
                            activity.num_text_video.setVisibility(View.VISIBLE);
                        }
                    }
                    activity.isVideoNum = true;
                    activity.getGiraffePlayer().setIsVideoStart(true);
                    break;
                case 3:
                    activity.showTimer();
                    break;
                case 4:
                    // periodic live report, rescheduled after each upload
                    UploadUtil.getInstance().liveHeartData(activity, activity.matchId, activity.playerId,
                            activity.videoUrl, LIVE_REPORT_TIME, activity.isTrySee);
                    // Case 4 reschedules itself, so reports repeat every LIVE_REPORT_TIME until
                    // message 4 is removed from the handler.
                    activity.handler.sendEmptyMessageDelayed(4, LIVE_REPORT_TIME);
                    break;
                case 5:
                    // Queues the timer message before the ad starts, so showTimer runs on a later
                    // pass of the loop, after playAdUrl.
                    activity.handler.sendEmptyMessage(3);
                    activity.playAdUrl();
                    break;
            }
        }
    }

    private final MyHandler handler = new MyHandler(this);

    private String currentLanguage;
    private String currentRoom;
    private String currentLine;
    private String currentFormat = null;
    private String currentVideoUrl = null;
    private String selectLanguage;
    private String selectLine;
    private String selectFormat = null;
    private boolean isFromLogin = false;
    public boolean isVideoNum = false;
    boolean isOnlyLogin = false;
    private boolean isVisitorTrySee = false;
    boolean isLottery = false;
    private boolean fromBuySuc;
    private String nomalRoom;
    private LiveTabFragmentAdapter pagerAdapter = null;
    private WeakReference<LiveVideoActivity> liveVideoActivityWeakReference;
    private MatchLivePresenter matchLivePresenter;
    private WeakReference<MatchLivePresenter> matchLivePresenterWeakReference;
    private String playerId;
    /**
     * Interval in milliseconds: 110000 is 110 seconds. It is also passed to each upload as the
     * report period.
     */
    private static int LIVE_REPORT_TIME = 110000;


    /**
     * Handles a cancelled payment by rolling the selection back to the stream that was playing,
     * and handles leaving the login flow.
     */
    class NoPayReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            //立即支付取消
            if ("no_pay_back".equals(intent.getAction())) {

                // && binds tighter than ||, so this is true when a non-empty current room differs
                // from the selection or a non-empty current format differs.
                if (!TextUtils.isEmpty(currentRoom) && !currentRoom.equals(selectRoom)
                        || !TextUtils.isEmpty(currentFormat) && !currentFormat.equals(selectFormat)) {

                    selectLanguage = currentLanguage;
                    selectRoom = currentRoom;
                    selectLine = currentLine;
                    selectFormat = currentFormat;
                    // "notplay" and empty URLs are never copied, so videoUrl keeps its previous
                    // value.
                    if (!TextUtils.isEmpty(currentVideoUrl) && !"notplay".equals(currentVideoUrl)) {
                        videoUrl = currentVideoUrl;
                    }
                    fromBuySuc = false;
                    if (getGiraffePlayer().isPlayAd()) {
                        needPlayAdv = true;
                    }
                    // Only a flow that began with a login re-resolves the URL and restarts
                    // playback. The flag is cleared first, so it happens once.
                    if (isFromLogin) {
                        isFromLogin = false;
                        getVideoUrlForRoomFormat(currentLanguage, currentRoom, currentLine, currentFormat);
                        preparePlay();
                    }

                    // Adapter and narrator list are reset to the current choice even when playback
                    // is not restarted.
                    pagerAdapter.setData(liveUrlEntity, currentLanguage, currentRoom, currentLine, currentFormat, videoUrl);
                    narratorView.setNarratorDatas(liveUrlEntity, currentLanguage, currentRoom, currentLine, currentFormat, videoUrl);
                }
            } else if ("no_login_success".equals(intent.getAction())) {
                //未登录退出后，不再播放
                isLottery = false;
                isFromLogin = false;
            }

        }
    }

    /**
     * Reacts to login and payment results. The closing steps run for every intent that reaches it,
     * whatever its action.
     */
    class PayReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            // Pending timer messages are dropped for any received action.
            handler.removeMessages(3);
            if ("login_success".equals(intent.getAction())) {
                // A login counts as "from login" unless this was a visitor try-see or it came from
                // "liveouts". It must be read before isVisitorTrySee is cleared below.
                if (!isVisitorTrySee && !("liveouts".equals(intent.getStringExtra("fromSoure")))) {
                    isFromLogin = true;
                }
                // 判断是否为聊天唯一登录
                if ("LIVE_IM".equals(intent.getStringExtra("fromSoure"))) {
                    isOnlyLogin = true;
                }
                isVisitorTrySee = false;
                if (isLottery) {//走抽奖的代码
                    if (messageEntity != null) {
                        if (matchLivePresenterWeakReference.get() != null) {
                            matchLivePresenterWeakReference.get().getRedPackageData(matchId, messageEntity.getActivityId(), messageEntity.getK(), messageEntity.getTimestamp());
                        }

                    }
                    // Lottery mode is one-shot: it is cleared even when no message entity was
                    // available.
                    isLottery = false;
                }

                //登录成功继续答题
                if (getGiraffePlayer().multiView != null) {
                    if (getGiraffePlayer().multiView.isEnterRedRainOrAnswer) {
                        if (mStartPrepareAnswerDialog != null && mStartPrepareAnswerDialog.isShowing()) {
                            mStartPrepareAnswerDialog.performAnim();
                        }
                        if (answerQuestionView != null) {
                            answerQuestionView.performAnim();
                        }
                    }
                }
            } else if ("has_pay_success_action".equals(intent.getAction())) {
                isFromLogin = false;
                coupons_ll.setVisibility(View.GONE);
                trysee_coupons_rl.setVisibility(View.GONE);
                getGiraffePlayer().trySee(false);

                //支付成功后处理通知消息
                SSNotificaitonManager.handleNotification((Context) liveVideoActivityWeakReference.get());
            }

            // Reached after login as well as after payment, so fromBuySuc becomes true and match
            // detail is refetched in both cases.
            try_see_finish_rl.setVisibility(View.GONE);

            fromBuySuc = true;
            if (matchLivePresenterWeakReference.get() != null) {
                matchLivePresenterWeakReference.get().getMatchDetail(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID), matchId, nomalRoom);
            }
        }
    }


}
