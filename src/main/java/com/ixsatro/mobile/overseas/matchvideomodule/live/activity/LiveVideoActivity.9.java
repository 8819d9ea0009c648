package com.ixsatro.mobile.overseas.matchvideomodule.live.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.SSLiveHeartEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.BaseActivity;
import com.ixsatro.mobile.overseas.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.overseas.adapter.LiveTabFragmentAdapter;
import com.ixsatro.mobile.overseas.anchorlivemodule.presenter.TencentLiveIMManager;
import com.ixsatro.mobile.overseas.cardgroups.utils.CacheUtils;
import com.ixsatro.mobile.overseas.login.LoginUtils;
import com.ixsatro.mobile.overseas.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.call.CallNet;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.tools.GiftTasks;
import com.ixsatro.mobile.overseas.matchvideomodule.live.listener.IGiftListener;
import com.ixsatro.mobile.overseas.thread.Dispatcher;
import com.ixsatro.mobile.overseas.utils.DialogUtil;
import com.ixsatro.mobile.overseas.utils.IntentUtils;
import com.ixsatro.mobile.overseas.utils.ReportCompete;
import com.ixsatro.mobile.overseas.utils.UploadUtil;
import com.ixsatro.mobile.overseas.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.overseas.view.LiveNarratorView;
import com.ixsatro.mobile.overseas.view.MarqueeView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LiveVideoActivity extends BaseLiveVideoActivity implements NavVideViewCallBack, GamesLiveOutsFragment.GotoActionListener
		, MatchLiveView, MarqueeView.RollFinishLinstener, LiveNarratorView.ClickNarratorListener, IGiftListener
        , GiftTasks.OnPlayNextAnimListener, CallNet.OnAddCallListener {
    private PayReceiver receiver;
    private NoPayReceiver noPayReceiver;
    private MyVolumeReceiver volumeReceiver;
    private EnterChatballReceiver chatballEnterReceiver;
    private String adId;
    private String adUrl = null;
    private long timeOffset = 0L;
    private RelativeLayout line_rl;
    private LinearLayout line_item_ll;
    private LinearLayout coupons_ll;
    RelativeLayout no_start_rl;
    TextView title_tv;
    RelativeLayout try_see_rl;
    RelativeLayout try_see_finish_rl;
    LinearLayout try_see_finish_login_rl;
    String trySeeMatch;
    private long trySeeEndTime;
    private long userTrySeeEndTime;
    private String selectLine;
    private String currentFormat = null;
    private String currentLine;
    private LiveNarratorView narratorView;
    private WeakReference<LiveVideoActivity> liveVideoActivityWeakReference;
    private LocalBroadcastManager myLocalBroadcast;
    private LocalBroadcastManager myLocalBroadcast2;
    private LocalBroadcastManager myLocalBroadcast3;

    private class MyVolumeReceiver extends BroadcastReceiver {
    
        @Override
        public void onReceive(Context context, Intent intent) {
            // Forwards the music stream volume to the player on every system volume change.
            if (intent.getAction().equals("android.media.VOLUME_CHANGED_ACTION")) {
                int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                getGiraffePlayer().setVideoAudio(volume);
            }
        }
    
    }

    private static int LIVE_REPORT_TIME = 110000;
    private int LIVE_HEART = 300000;
    private LiveTabFragmentAdapter pagerAdapter = null;
    CountDownTimer aiqiuTimer;
    CountDownTimer redShowTimer;
    private int liveAdTime = -1;
    private List<String> lineList = new ArrayList<>();
    boolean isLive = false;
    private int watchCount = 0;
    long currentTime;

    /**
     * Rebuilds the line picker from scratch. Each row's tag is its index, which equals its child
     * index in line_item_ll because rows are added in order right after removeAllViews.
     */
    private void addLineAndSwitch(final LiveUrlEntity.LiveRoom liveRoom) {
        if (line_item_ll != null) {
            line_item_ll.removeAllViews();
        }
        int lineSize = 0;
        if (liveRoom != null && liveRoom.getLiveRoomLines() != null) {
            lineSize = liveRoom.getLiveRoomLines().size();
        }
        if (lineSize != 0 && liveRoom.getLiveRoomLines() != null) {
            for (int i = 0; i < lineSize; i++) {
                View view = LayoutInflater.from(liveVideoActivityWeakReference.get()).inflate(R.layout.live_line_item_layout, null, false);
                final TextView line_tv = (TextView) view.findViewById(R.id.line_item_tv);
                ((TextView) view.findViewById(R.id.line_item_tv)).setTag(i);
                view.findViewById(R.id.line_item_tv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final int selectPosition = (int) line_tv.getTag();
                        if (line_item_ll != null) {
                            int size = line_item_ll.getChildCount();
                            for (int j = 0; j < size; j++) {
                                View view = line_item_ll.getChildAt(j);
                                // Only the clicked row takes the app color; all other rows turn
                                // grey.
                                if (j != selectPosition) {
                                    TextView textView = view.findViewById(R.id.line_item_tv);
                                    textView.setTextColor(getResources().getColor(R.color.color_999));
                                } else {
                                    TextView line_item_tv = view.findViewById(R.id.line_item_tv);
                                    line_item_tv.setTextColor(getResources().getColor(R.color.app_color));
                                    try {
                                        selectLine = liveRoom.getLiveRoomLines().get(j).getLinename();
                                        currentLine = selectLine;
                                        narratorView.setLine(currentLine);
                                        // Picks the URL of the chosen line that matches the
                                        // current format. An empty or "notplay" URL is reported
                                        // with code "5352".
                                        for (int m = 0; m < liveRoom.getLiveRoomLines().get(j).getLiveLine().size(); m++) {
                                            String fromate = liveRoom.getLiveRoomLines().get(j).getLiveLine().get(m).getFromate();
                                            if (currentFormat.equals(fromate)) {
                                                videoUrl = liveRoom.getLiveRoomLines().get(j).getLiveLine().get(m).getUrl();
                                                if (TextUtils.isEmpty(videoUrl) || "notplay".equals(videoUrl)) {
                                                    uploadVideoButtonClick("5352");
                                                }
                                            }
                                        }
                                        // While an ad still has to play, playback is not prepared
                                        // here.
                                        if (!needPlayAdv) {
                                            preparePlay();
                                        }
                                        getGiraffePlayer().setLine(liveRoom.getLiveRoomLines().get(j).getLineTitle(), true);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        // The picker closes after any selection, even if switching threw an
                        // exception.
                        line_rl.setVisibility(View.GONE);
                        isLineShow = false;
                    }
                });
                if (liveRoom != null && liveRoom.getLiveRoomLines() != null && liveRoom.getLiveRoomLines().size() > i) {
                    String linetitle = liveRoom.getLiveRoomLines().get(i).getLineTitle();
                    lineList.add(i, linetitle);
                    line_tv.setText(linetitle);
                }
                // On first build, the row matching the current line is highlighted and sent to the
                // player.
                if (TextUtils.equals(currentLine, liveRoom.getLiveRoomLines().get(i).getLinename())) {
                    line_tv.setTextColor(getResources().getColor(R.color.app_color));
                    getGiraffePlayer().setLine(line_tv.getText().toString(), true);
                }
                line_item_ll.addView(view);
            }
        }
    }

    TextView trysee_finish_text;
    private void requestTryHeart() {
        currentTime = System.currentTimeMillis() / 1000;
        // Times here are epoch seconds. Trial playback continues only while both the match trial
        // end and this user's trial end are still ahead; this check is rescheduled every 10
        // seconds through message 0.
        if (currentTime < trySeeEndTime && currentTime < userTrySeeEndTime) {
            Logcat.d("LiveVideoActivity", "游客试看---" + userTrySeeEndTime + "当前时间---" + currentTime);
            // 10 秒后再次检查试看时间
            handler.sendEmptyMessageDelayed(0, 10000);
        } else {
            Logcat.d("LiveVideoActivity", "试看结束---" + userTrySeeEndTime + "当前时间---" + currentTime);
            // The match trial end is checked first, so when both limits have passed, the
            // match-ended text wins. VIP and VIPPLUS users who are logged in get the purchase
            // prompt; everyone else gets the membership prompt.
            if (currentTime >= trySeeEndTime) {
                if (isLogin() && ("VIP".equals(liveUrlEntity.getUserLevel()) || "VIPPLUS".equals(liveUrlEntity.getUserLevel()))) {
                    trysee_finish_text.setText("免费试看结束，购买或兑换立享全场精彩");
                } else {
                    trysee_finish_text.setText("免费试看结束，成为尊享会员立享全场精彩");
                }
                isTrySeeFinish = true;
                uploadVideoButtonShow();
            } else if (currentTime >= userTrySeeEndTime) {
                if (isLogin()) {
                    if ("VIP".equals(liveUrlEntity.getUserLevel()) || "VIPPLUS".equals(liveUrlEntity.getUserLevel())) {
                        trysee_finish_text.setText("免费试看结束，购买或兑换立享全场精彩");
                    } else {
                        trysee_finish_text.setText("免费试看结束，成为尊享会员立享全场精彩");
                    }
                    isTrySeeFinish = true;
                    uploadVideoButtonShow();
                } else {
                    trysee_finish_text.setText("游客试看结束，登录后可继续本场试看");
                    isTrySeeFinish = false;
                }
            }
            // Every trial-end path also blocks sending messages, stops the player and cancels the
            // pending trial check.
            canSendMessage = false;
            if (null != pagerAdapter) {
                pagerAdapter.setCanSendMessage(canSendMessage);
            }
            getGiraffePlayer().trySee(false).stop();
            handler.removeMessages(0);
            title_tv.setText("");
            title_tv.setVisibility(View.VISIBLE);
            no_start_rl.setVisibility(View.GONE);
            try_see_rl.setVisibility(View.GONE);
            try_see_finish_rl.setBackgroundResource(R.drawable.try_see_finish);
            try_see_finish_rl.setVisibility(View.VISIBLE);
            isVisitorTrySee = false;
            isTrySee = false;
            try_see_finish_login_rl.setVisibility(View.GONE);
            if (watchCount == 0) {
                coupons_ll.setVisibility(View.GONE);
            }
            getGiraffePlayer().closeLiveBoxAd(true);
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (mPGHL != null) {
                    mPGHL.setVisibility(View.GONE);
                }
            }
            showOrHideRed(true);
            setMenuPermission();
        }

    }

    private boolean isVisitorTrySee = false;
    public boolean isTrySeeFinish = false;
    private final MyHandler handler = new MyHandler(this);

    @Override
    public void removeLiveHeart() {
        handler.removeMessages(2);
        handler.sendEmptyMessageDelayed(2, LIVE_HEART);
    }

    @Override
    public void sendLiveHeart(SSLiveHeartEntity liveHeartEntity) {
        // Code "101" means the account was logged in on another device. The heartbeat is stopped
        // and not rescheduled.
        if (!TextUtils.isEmpty(liveHeartEntity.getCode()) && "101".equals(liveHeartEntity.getCode())) {
            handler.removeMessages(2);
            kickLiveLogin("您的账号在其他设备登录");
        } else {
            handler.removeMessages(2);
            handler.sendEmptyMessageDelayed(2, LIVE_HEART);
        }
    }

    private String playerId;

    class EnterChatballReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Entering chatball closes this activity.
            if ("enter_chatball".equals(action)) {
                finish();
            }
        }
    }

    private void showTimer() {
        liveAdTime = (int) (getGiraffePlayer().getCurrentPosition()/1000);
        Logcat.d("LiveVideoActivity", "adTime11111111--------" + liveAdTime);
        // The remaining ad seconds are the default ad length minus the elapsed playback. For
        // example, 15 - 4000 ms / 1000 = 11. Right after a resume the player may report 0, so the
        // position saved in onPause is used instead: 15 - 6000 / 1000 = 9.
        if (liveAdTime <= 0 && isAdOnResume) {
            liveAdTime = defaultLiveAdTime - adCurrentPosition / 1000;
        } else {
            liveAdTime = defaultLiveAdTime - liveAdTime;
            isAdOnResume = false;
        }
        Logcat.d("LiveVideoActivity", "adTime22222222--------" + liveAdTime);
        // Negative remainders are shown as "0".
        if (liveAdTime >= 0) {
            getGiraffePlayer().setAdTime(liveAdTime + "");
        } else {
            getGiraffePlayer().setAdTime("0");
        }
        // The one-second tick (message 3) is rescheduled only while seconds remain and an ad is
        // still playing, so the countdown stops on its own.
        if (liveAdTime > 0 && getGiraffePlayer().isPlayAd()) {
            sendTimerMsg();
        }
    }

    private void sendTimerMsg() {
        handler.sendEmptyMessageDelayed(3, 1000);
    }

    @Override
    public void onLoginChanged(final String message) {
        // Posted to the UI thread so that the dialog and finish() run on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                kickLiveLogin(message);
            }
        });
    }

    /**
     * 踢掉直播间
     */
    public void kickLiveLogin(String message) {
        // User info is cleared and logout runs even when the activity is already finishing. Only
        // the dialog is skipped.
        SSPreference.getInstance().deleteUserInfo();
        LoginUtils.logout();
        if (null != mDevice) {
            mDevice.stop();
        }
        if (isFinishing()) {
            return;
        }
        // Both dialog buttons close this activity. The confirm button opens login first.
        DialogUtil.confirm_tick(liveVideoActivityWeakReference.get(),
                "", message, "去登录",
                new Runnable() {
                    @Override
                    public void run() {
                        IntentUtils.startLoginActivity(BaseActivity.filterMainActivity(), "normal");
                        finish();
                    }
                },
                getString(R.string.cancel), new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
    }

    int adCurrentPosition;
    private int defaultLiveAdTime; // 广告倒计时默认的时长
    private boolean isAdOnResume;

    @Override
    protected void onResume() {
        super.onResume();
        Logcat.d("LiveVideoActivity", "onresume------------");
        ReportCompete.getInstance().report("" + TimeUtils.getMillisecond());
        if (getGiraffePlayer() != null) {
            if (!isDlna) {
                if (getGiraffePlayer().isPlayAd()) {
                    if (!isDlna) {
                        // isAdOnResume makes showTimer fall back to the ad position saved in
                        // onPause, and the player resumes the ad from that position.
                        isAdOnResume = true;
                        needPlayAdv = true;
                        getGiraffePlayer().onActivityResume(adCurrentPosition);
                    }
                } else if (retData != null) {
                    Logcat.d("LiveVideoActivity", "试看总时间----" + trySeeEndTime + "用户试看时间----" + userTrySeeEndTime + "当前时间----" + System.currentTimeMillis() / 1000);
                    // A match trial that is still open resumes from 0 and restarts the 10-second
                    // trial check, which onPause removed.
                    if (isTrySee && retData.getBuy() != null && "false".equals(retData.getBuy()) && playInfo != null && playInfo.trySeeInfoNew != null && "true".equals(trySeeMatch) && trySeeEndTime > System.currentTimeMillis() / 1000) {
                        if (!isDlna) {
                            getGiraffePlayer().onActivityResume(0);
                        }
                        handler.sendEmptyMessageDelayed(0, 10000);
                    } else if (isLive && try_see_finish_rl.getVisibility() != View.VISIBLE) {
                        if (!isDlna) {
                            getGiraffePlayer().onActivityResume(0);
                        }
                        // onPause cancels message 4 but not message 2. Both are removed before
                        // being re-sent, so resuming never leaves duplicates pending. Message 4
                        // fires after LIVE_REPORT_TIME ms (110000 = 110 seconds).
                        handler.removeMessages(2);
                        handler.removeMessages(4);
                        handler.sendEmptyMessageDelayed(2, LIVE_HEART);
                        handler.sendEmptyMessageDelayed(4, LIVE_REPORT_TIME);
                    }
                }
            }
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                tv_img.setVisibility(View.GONE);
                hideFullScreenNavigation();
            }
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The ad position must be read before onActivityPause, so that onResume can restart the ad
        // and its countdown from where it was.
        if (getGiraffePlayer().isPlayAd()) {
            adCurrentPosition = getGiraffePlayer().getCurrentPosition();
        }
        if (getGiraffePlayer() != null) {
            getGiraffePlayer().onActivityPause();
        }
        // Timers and the trial check stop while paused. The heartbeat (message 2) keeps running.
        handler.removeMessages(3);
        handler.removeMessages(5);
        handler.removeMessages(4);
        handler.removeMessages(0);
        UploadUtil.getInstance().updateOldPage("400");
    }

    @Override
    protected void onDestroy() {
    	CacheUtils.mCacheAlEventEntity = null;
        keepScreenLight(false);
        handler.removeMessages(0);
        handler.removeMessages(2);
        handler.removeMessages(4);
        handler.removeMessages(3);
        handler.removeMessages(5);
        handler.removeMessages(1);
        removeDLNAProgress();
        // Clears every remaining message and callback, including any kinds not removed one by one
        // above.
        handler.removeCallbacksAndMessages(null);
        isLive = false;
        if (getGiraffePlayer() != null) {
            UploadUtil.getInstance().liveData2(this, "10", "", matchId, playerId, videoUrl, isTrySee, currentFormat);
            getGiraffePlayer().onDestroy();
        }
        // Each receiver is unregistered through the same mechanism it was registered with. The
        // volume receiver uses the context, and the others use local broadcast managers.
        if (null != receiver) {
            myLocalBroadcast.unregisterReceiver(receiver);
        }
        if (null != volumeReceiver) {
            unregisterReceiver(volumeReceiver);
        }
        if (noPayReceiver != null) {
            myLocalBroadcast2.unregisterReceiver(noPayReceiver);
        }
        if (chatballEnterReceiver != null) {
            myLocalBroadcast3.unregisterReceiver(chatballEnterReceiver);
        }
        if (null != playInfo) {
            // Leaving the IM group runs on the HTTP thread, off the main thread.
            Dispatcher.runOnHttpThread(new Runnable() {
                @Override
                public void run() {
                    TencentLiveIMManager.getInstance().quitGroup(playInfo.chartId);
                }
            });
        }

        if (redShowTimer != null) {
            redShowTimer.cancel();
        }
        if (aiqiuTimer != null) {
            aiqiuTimer.cancel();
        }
        if (mDanmuController != null) {
            mDanmuController.onDestroy();
        }
        Dispatcher.runOnHttpThread(new Runnable() {
            @Override
            public void run() {
                UploadUtil.getInstance().uploadVideoAdPlayStop(matchId, adId, "", adUrl, "400", "1", "1");
                // timeOffset becomes the elapsed milliseconds since the value it held before.
                timeOffset = System.currentTimeMillis() - timeOffset;
            }
        });
        if (null != mAnimTasks) {
            mAnimTasks.clear();
        }
        System.gc();
        super.onDestroy();
    }
}
