/*
 * Runs the live match screen that subclasses build on: the lazily created player, the on-screen
 * chat danmaku, casting to a TV over DLNA, red packets, gifts, the answer quiz and the
 * red-envelope rain all meet here. IM callbacks hand chat messages to a one-thread pool that fills
 * dmQueue, and refreshDanMuBase drains that queue one message per call. Device discovery callbacks
 * and background controller calls post codes to mHandler, which applies them on the main thread. A
 * per-second polling thread watches the TV's transport state while isDlna is true. The answer and
 * rain countdowns share the isRedRainOrAnswerDown guard. Subclasses must assign the casting bar
 * views, the rain views and the delay labels, and call pushRedThread, before these paths run.
 */
package com.ixsatro.mobile.overseas.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.android.dlna.sdk.controlpoint.DeviceType;
import com.iqiyi.android.dlna.sdk.controlpoint.MediaControlPoint;
import com.iqiyi.android.dlna.sdk.controlpoint.MediaType;
import com.iqiyi.android.dlna.sdk.stddmrcontroller.StdDmrController;
import com.iqiyi.android.dlna.sdk.stddmrcontroller.StdDmrControllerFactory;
import com.iqiyi.android.dlna.sdk.stddmrcontroller.data.ActionResult;
import com.velvirel.base.rsdlna.RSDLNADMRModel;
import com.velvirel.base.rsdlna.RSDLNADevice;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.AppConfigData;
import com.ixsatro.mobile.common.entity.RedConfig;
import com.ixsatro.mobile.common.entity.cms.PlayInfoBean;
import com.ixsatro.mobile.common.entity.match.MatchBaseInfoBean;
import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity;
import com.ixsatro.mobile.common.entity.wx.PayGoldTotalEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.common.utils.SSFile;
import com.ixsatro.mobile.overseas.FirstModule.CustomWidget.live.LiveBoxDialog;
import com.ixsatro.mobile.overseas.MultiVideoModule.AIEventEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.anchorlivemodule.module.LiveMessageEntity;
import com.ixsatro.mobile.overseas.anchorlivemodule.module.RainEntity;
import com.ixsatro.mobile.overseas.anchorlivemodule.presenter.TencentLiveIMManager;
import com.ixsatro.mobile.overseas.cardgroups.utils.CacheUtils;
import com.ixsatro.mobile.overseas.config.MessageEvent;
import com.ixsatro.mobile.overseas.danmu.DanmuController;
import com.ixsatro.mobile.overseas.danmu.PlayerHelper;
import com.ixsatro.mobile.overseas.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.activity.GiraffePlayer2;
import com.ixsatro.mobile.overseas.matchvideomodule.live.activity.LiveNoFootballVideoActivity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.answer.dialog.StartPrepareAnswerDIalog;
import com.ixsatro.mobile.overseas.matchvideomodule.live.answer.entity.ChestEventEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.answer.utils.CountDownTimeUtils;
import com.ixsatro.mobile.overseas.matchvideomodule.live.answer.view.AnswerQuestionView;
import com.ixsatro.mobile.overseas.matchvideomodule.live.call.CallNet;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.downloadutils.SelectTeamEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.entity.GIftAllEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.entity.SendGiftEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.entity.SendGiftReceiverEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.tools.GiftTasks;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.view.ChongZhiDialog;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.view.SelectTeamDialog;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.view.horatal.BallSelectHGiftDialog;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.view.horatal.PerformGiftHoratalLayout;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.view.vertacal.BallSelectGiftDialog;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.view.vertacal.PerformGiftVerticalLayout;
import com.ixsatro.mobile.overseas.matchvideomodule.live.module.LiveVideoAdMessageEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.module.LiveVideoRedMessageEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.module.SameTimeGamesMessageEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.overlay.DlnaClarityAdapter;
import com.ixsatro.mobile.overseas.matchvideomodule.live.overlay.DlnaClarityPopWindow;
import com.ixsatro.mobile.overseas.matchvideomodule.live.overlay.DlnaManagePopWindow;
import com.ixsatro.mobile.overseas.matchvideomodule.live.overlay.TvSelectListener;
import com.ixsatro.mobile.overseas.matchvideomodule.live.red.RedShowControl;
import com.ixsatro.mobile.overseas.matchvideomodule.live.red.overlay.RedManagePopWindow;
import com.ixsatro.mobile.overseas.matchvideomodule.live.red.overlay.RedOpenResultPop;
import com.ixsatro.mobile.overseas.matchvideomodule.live.redrain.RainUtils;
import com.ixsatro.mobile.overseas.matchvideomodule.live.redrain.overlay.RainAndAnswerDialog;
import com.ixsatro.mobile.overseas.matchvideomodule.live.redrain.view.RainEntranceView;
import com.ixsatro.mobile.overseas.matchvideomodule.live.redrain.view.RainEntranceViewL;
import com.ixsatro.mobile.overseas.share.ShareDialog;
import com.ixsatro.mobile.overseas.sportAd.SportAdEntity;
import com.ixsatro.mobile.overseas.thread.Dispatcher;
import com.ixsatro.mobile.overseas.utils.BitmapTools;
import com.ixsatro.mobile.overseas.utils.DialogUtil;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.utils.ToastUtil;
import com.ixsatro.mobile.overseas.utils.UploadUtil;
import com.ixsatro.mobile.overseas.utils.Utils;
import com.ixsatro.mobile.overseas.widget.IMSendDanmuDialog;
import com.ixsatro.mobile.overseas.widget.Toast;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;

import master.flame.danmaku.ui.widget.DanmakuView;

import org.cybergarage.upnp.Device;
import org.cybergarage.upnp.DeviceList;
import org.cybergarage.upnp.device.DeviceChangeListener;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the listeners for IM messages, TV picking, cast clarity picking, answer countdown
 * ticks and call results, so the player, popups and IM manager all report back into this one
 * object; many members are empty hooks for subclasses to fill in.
 */
public class BaseLiveVideoActivity extends BaseActivity implements TencentLiveIMManager.MsgListenser,
        TvSelectListener, DlnaClarityAdapter.OnClaritySelectListener, CountDownTimeUtils.CounterDownListener, CallNet.OnAddCallListener {

    private static final String TAG = "BaseLiveVideoActivity";
    protected boolean isLandscape = false;

    /**
     * Pushed into redShowControl through setCanRed by setMenuPermission and setRedPermission;
     * setRedPermission also runs before each incoming red packet is added, so a change here
     * applies to the next packet.
     */
    protected boolean canSendMessage;
    /**
     * Read it through getGiraffePlayer, which builds it on first use; dismissGiraffePlayer
     * destroys it and nulls the field, so the next access builds a fresh player.
     */
    private GiraffePlayer2 giraffePlayer;

    /**
     * Non-null while a lock object exists; acquireWakeLock creates and acquires one only when this
     * is null, and releaseWakeLock clears it after a release.
     */
    private PowerManager.WakeLock wakeLock = null;

    /**
     * The connectivity broadcast action: registerNetWorkReceiver subscribes to it, and
     * NetworkReceiver checks it again before acting.
     */
    public static final String NET_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";


    /**
     * Shown and hidden by showDanmaku and hideDanmaku, and hidden while the landscape answer view
     * is open.
     */
    protected DanmakuView mDanmakuView;
    protected boolean isTrySee;
    /**
     * Receives each message polled in refreshDanMuBase and is destroyed in onDestroy; it must be
     * set before queued messages are drained.
     */
    protected DanmuController mDanmuController;
    /**
     * Created in pushRedThread and cleared then nulled in onDestroy; it is volatile so the danmaku
     * worker thread sees that null, and the worker copies it into a local before offering so it
     * only writes to a queue it saw non-null.
     */
    private volatile BlockingQueue<LiveMessageEntity> dmQueue;
    /**
     * One-thread pool from pushRedThread that feeds dmQueue in arrival order; messages that come
     * before it exists or after shutdownNow fail in execute and the empty catch drops them.
     */
    private ExecutorService dmPool;
    /**
     * Built by registerNetWorkReceiver and unregistered in onDestroy only when it was created.
     */
    private NetworkReceiver networkReceiver;
    /**
     * Created and registered the first time showDlanManage builds its popup, so it is registered
     * at most once per popup.
     */
    private HotsspotReceiver hotsspotReceiver;

    /**
     * Match detail data, including the clarity list passed to showDlanClarity.
     */
    protected NewMatchDetailEntity.RetDataBean retData;
    /**
     * Its status decides whether the cast button is offered (setTvVisible), and it is copied into
     * each gift receiver entity.
     */
    public MatchBaseInfoBean matchBaseInfo;

    /**
     * Supplies the chat room id for joining danmaku, the answer switch state, the rain entrance
     * flag and the chart id stamped on gifts and red popups; any of these steps is skipped when it
     * is null.
     */
    public PlayInfoBean playInfo;
    public View view_line;
    /**
     * Stored as the cast match in startDlna and compared again in checkDlanCacheIsExist; also used
     * as the cont value in every analytics event posted here.
     */
    public String matchId;


    /**
     * Handed to RedManagePopWindow when that popup is first built.
     */
    public LiveUrlEntity liveUrlEntity;
    /**
     * Queried by getDLNAPos and destroyed in onDestroy when set.
     */
    protected RSDLNADevice mDevice;
    protected RSDLNADMRModel model;

    /**
     * The UPnP control point created once in initDlna; its device list fills the picker and is
     * searched by UUID when reconnecting to a saved TV.
     */
    protected MediaControlPoint mMediaControlPoint;
    /**
     * Held so onDestroy can remove the same listener instance it added.
     */
    private DeviceChangeListener mDeviceChangeListener;
    /**
     * Names the one polling thread that may keep running; writing a new thread here makes any
     * older loop fail its identity check and end.
     */
    private volatile Thread mStatusThread;
    /**
     * The TV being cast to; set by startDlna and setCurrentDevice, and compared by UUID when a
     * device disappears.
     */
    protected Device mCurrentDevice;
    /**
     * Built from the current device in setCurrentDevice and used for push, play, stop and state
     * queries, all of which block the calling thread.
     */
    private StdDmrController mStdDmrController;
    /**
     * Set to false by exitDlna just before the local video is replayed.
     */
    protected boolean needPlayAdv = true;
    /**
     * True from startDlna until casting is left; the polling loop, the push thread and the
     * handler's success and status cases all check it, so every exit path must clear it.
     */
    protected boolean isDlna;
    /**
     * Set by reSetDlna when the saved TV has not been discovered yet; the device-list handler case
     * then reconnects as soon as that UUID shows up and clears it.
     */
    protected boolean isReStartDlna;
    /**
     * Saved TV UUID, read again from preferences each time a lookup is made.
     */
    protected String uuid;

    protected boolean isRateShow;
    protected boolean isLineShow;
    /**
     * Device picker popup; also checked and closed as one of the overlays before a rain or answer
     * starts.
     */
    protected DlnaManagePopWindow dlanManagePopWindow;
    protected DlnaClarityPopWindow dlanClarityPopWindow;

    //投屏控制栏
    protected LinearLayout connect_rl;
    /**
     * State text of the casting bar; setDlanPlayUi and setDlanErrorUi update it only when it is
     * non-null.
     */
    protected TextView connect_state_tv;
    protected TextView connect_device_tv;
    protected TextView cut_device_tv;
    protected TextView cut_rate_but;
    protected ImageView reconnect_img;
    protected ImageButton tv_img;

    protected String guid1;
    protected RedManagePopWindow redManagePopWindow;
    /**
     * The stream pushed to the TV and replayed locally after casting ends; startDlna stops before
     * pushing when it is empty.
     */
    protected String videoUrl = null;
    protected String selectRoom;
    protected String nomalFormat = null;

    /**
     * Only checked and dismissed here, among the overlays that a rain or answer start closes.
     */
    protected Dialog liveRedDialog;

    /**
     * Single-thread executor that processes received gifts one at a time in arrival order, off the
     * main thread; onDestroy shuts it down and nulls it.
     */
    private ExecutorService mExcusingleService = Executors.newSingleThreadExecutor();
    public String callNumbs = "";

    /**
     * Registers for EventBus events (undone in onDestroy) and wires the countdown listener before
     * any answer can start it, then begins TV discovery.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);
        mCountDownTimeUtils = new CountDownTimeUtils();
        mCountDownTimeUtils.mListener = this;
        initDlna();

    }


    private void initDlna() {

        // The control point is made only once, so a second call reuses it.
        if (mMediaControlPoint == null) {
            mMediaControlPoint = new MediaControlPoint();
            mMediaControlPoint.setFindDeviceType(DeviceType.MEDIA_ALL);
            // Tolerated delay for device responses, in milliseconds (5000, that is five seconds).
            mMediaControlPoint.setMaxDelayTolerateTime(5000);
            mMediaControlPoint.setOpenRealTimeFunction(true);
        }

        // Discovery is started every time this runs, even on a control point that already existed.
        mMediaControlPoint.start();
        // Each add, update and remove is forwarded through updateDevice so list refreshes run on
        // the handler's thread rather than in the callback.
        mMediaControlPoint.addDeviceChangeListener(mDeviceChangeListener = new DeviceChangeListener() {
            @Override
            public void deviceAdded(Device device) {
                updateDevice(device);
            }


            @Override
            public void deviceRemoved(Device device) {
                updateDevice(device);
                // Only the removal of the TV being cast to (matched by UUID) ends casting; the
                // handler acts on it only while isDlna is still true.
                if (mCurrentDevice != null && device != null && TextUtils.equals(device.getUUID(), mCurrentDevice.getUUID())) {
                    mHandler.sendMessage(mHandler.obtainMessage(EVENT_REMOVE_CURRENT_DEVICE));
                }
            }


            @Override
            public void deviceUpdated(Device device) {
                updateDevice(device);
            }
        });

    }

    /**
     * Forwards the title only to an existing player; unlike getGiraffePlayer it does not build
     * one.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (giraffePlayer != null) {
            giraffePlayer.setTitle(title);
        }
    }





    /**
     * Forwards the change to the player and the red packet controller first, then reapplies
     * overlays per orientation; getGiraffePlayer here builds a player if none exists.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (giraffePlayer != null) {
            giraffePlayer.onConfigurationChanged(newConfig);
        }
        if (redShowControl != null) {
            redShowControl.onConfigurationChanged(newConfig);
        }

        // In portrait, red packets are shown again if an ad is playing, chat resumes when the
        // barrage switch is on and no ad plays, and the rain entrance is left as is.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

            if (getGiraffePlayer().isPlayAd()) {
                showOrHideRed(true);
            }

            //如果开启了弹幕开关 恢复竖屏 并且关闭了广告的情况下  直接显示弹幕
            if (getGiraffePlayer().isSwitchBarrage() && !getGiraffePlayer().isPlayAd()) {
                // onStartHandlerDanmu joins only when not already joined, so rotating back to
                // portrait does not join the room twice.
                if (playInfo != null) {
                    onStartHandlerDanmu(playInfo.chartId);
                }
            }

            // Passing false leaves the landscape entrance untouched; setRainEntrance only ever
            // shows it.
            setRainEntrance(false);
        }
        //横屏
        else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

            // In landscape the red packet overlay is hidden while an ad plays, and the landscape
            // rain entrance is shown when rain is on and the screen is not split.
            if (getGiraffePlayer().isPlayAd()) {
                showOrHideRed(false);
            }

            setRainEntrance(true);
        }
        // Reapplies the answer panel for the new orientation; setAnserViewVisible picks the
        // portrait or landscape container.
        if(playInfo != null && playInfo.getAnswerDrawInfo() != null){
            setAnserViewVisible(playInfo.getAnswerDrawInfo().isOpen());
        }
    }

    /**
     * The player gets the back press first; the activity handles it only when the player returns
     * false.
     */
    @Override
    public void onBackPressed() {

        if (giraffePlayer != null) {
            if (this.giraffePlayer.onBackPressed()) {
                return;
            }
        }
        super.onBackPressed();
    }

    /**
     * Keeps the screen on and resumes the box ad dialog and both rain animations; onPause undoes
     * each step in the same order.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Logcat.d(TAG,"当前界面onResume");
        acquireWakeLock(this);
        if(liveBoxDialog != null){
            liveBoxDialog.onResume();
        }
        if(rainEntranceView != null){
            rainEntranceView.restartRain();
        }
        if(rainEntranceViewL != null){
            rainEntranceViewL.restartRain();
        }

    }

    /**
     * Mirror of onResume: drops the wake lock and pauses the box dialog and rain animations.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Logcat.d(TAG,"当前界面onPause");
        releaseWakeLock();
        if(liveBoxDialog != null){
            liveBoxDialog.onPause();
        }
        if(rainEntranceView != null){
            rainEntranceView.pauseRain();
        }
        if(rainEntranceViewL != null){
            rainEntranceViewL.pauseRain();
        }
        // When the activity is finishing, part of the player teardown runs here instead of waiting
        // for onDestroy.
        if(isFinishing()){
            Logcat.d(TAG,"当前界面onPause已经isFinishing");
            if (getGiraffePlayer() != null) {
                getGiraffePlayer().onDestroyIQI();
            }
        }

    }








    /**
     * Lazily creates the player, so it never returns null; calls after dismissGiraffePlayer build
     * a new instance.
     */
    public GiraffePlayer2 getGiraffePlayer() {
        if (giraffePlayer == null) {
            giraffePlayer = new GiraffePlayer2(this);
        }
        return giraffePlayer;
    }

    /**
     * Destroys the player and nulls the field so the next getGiraffePlayer starts fresh, and tears
     * down the shared IM manager as well.
     */
    public void dismissGiraffePlayer() {
        if (giraffePlayer != null) {
            giraffePlayer.onDestroy();
            giraffePlayer = null;
        }
        // Runs even when there was no player, so the IM connection is dropped either way.
        TencentLiveIMManager.getInstance().destory();
    }

    /**
     * Tears down in this order: EventBus, popups, receivers, DLNA discovery, then executors,
     * timers and the handler queue, so late callbacks find nothing left to update.
     */
    @Override
    protected void onDestroy() {
        Logcat.d(TAG,"界面onDestroy");
        // Unregistered first so no payment event reaches a half-destroyed activity.
        EventBus.getDefault().unregister(this);


        if (dlanManagePopWindow != null) {
            dlanManagePopWindow.onDestroy();
        }

        if (dlanClarityPopWindow != null) {
            dlanClarityPopWindow.onDestroy();
        }

        if (redManagePopWindow != null) {
            redManagePopWindow.onDestroy();
        }

        if (networkReceiver != null)
            unregisterReceiver(networkReceiver);

        if (hotsspotReceiver != null)
            unregisterReceiver(hotsspotReceiver);

        if(mDevice != null){
            mDevice.onDestroy();
        }

        // The listener is removed before stop so no device callback posts into the handler during
        // shutdown.
        if (mMediaControlPoint != null) {
            mMediaControlPoint.removeDeviceChangeListener(mDeviceChangeListener);
            mMediaControlPoint.stop();
        }

        super.onDestroy();
        releaseWakeLock();

        if (mDanmuController != null) {
            mDanmuController.onDestroy();
        }
        if (liveBoxDialog != null){
            liveBoxDialog.onDestroy();
        }
        if (redShowControl != null){
            redShowControl.onDestroy();
        }
        // The danmaku worker reads the field into a local, so after this it sees null and drops
        // the message.
        if (dmQueue != null) {
            dmQueue.clear();
            dmQueue = null;
        }
        // shutdownNow interrupts running tasks and discards queued ones, so pending gift and red
        // packet work is abandoned.
        if (mExcusingleService != null) {
            mExcusingleService.shutdownNow();
            mExcusingleService = null;
        }
        if (redPool != null) {
            redPool.shutdownNow();
            redPool = null;
        }
        if (dmPool != null) {
            dmPool.shutdownNow();
            dmPool = null;
        }
        if(rainDownTimer != null){
            rainDownTimer.cancel();
        }
        if (mCountDownTimeUtils != null){
            mCountDownTimeUtils.cancel();
        }
        if(getGiraffePlayer().mCacheBitmap != null){
            getGiraffePlayer().mCacheBitmap.clear();
        }

        mHandler.removeMessages(EVENT_DEVICE_LIST_UPDATE);
        mHandler.removeMessages(EVENT_SET_CURRENT_DEVICE);
        mHandler.removeMessages(EVENT_REMOVE_CURRENT_DEVICE);
        mHandler.removeMessages(EVENT_PUSH_VIEW_SUCCESS);
        mHandler.removeMessages(EVENT_UPDATE_STATUS);
        mHandler.removeMessages(EVENT_SHOW_COMMAND_RESULT);
        mHandler.removeMessages(EVENT_STOP_PUSH_VIEDO_SUCCESS);
        mHandler.removeMessages(EVENT_UPDATE_STATUS_START);
        // Clearing the flag ends the polling loop at its next check.
        isDlna = false;
        Thread mUpdateThread = new Thread(mUpdateStateRunnable);
        mHandler.removeCallbacks(mUpdateThread);
        // A null token removes every pending message and callback for this handler, so nothing
        // queued is applied after destruction.
        mHandler.removeCallbacksAndMessages(null);


    }



    /**
     * Joins the chat room only when the IM manager reports it has not joined; the listener is set
     * before joinGroup so messages arriving from the join reach setChatMessage.
     */
    protected void onStartHandlerDanmu(String chatId) {
        Logcat.d(TAG,"---------start-----------" + chatId);
        Logcat.d(TAG,"已经加入到聊天室");
        if (TencentLiveIMManager.getInstance().isJoinGroupFlag() == false){
            Logcat.d(TAG, "加入聊天室失败");
            TencentLiveIMManager.getInstance().setMsgListener(BaseLiveVideoActivity.this);
            TencentLiveIMManager.getInstance().joinGroup(chatId);
        }

    }


    /**
     * Hands each live message to the one-thread danmaku pool, which appends it to the unbounded
     * queue; the UI side later takes them one per refreshDanMuBase call.
     */
    @Override
    public void setChatMessage(final LiveMessageEntity message, boolean hisoty) {
        try {
            dmPool.execute(new Runnable() {
                @Override
                public void run() {
                    // Local copy so a concurrent onDestroy nulling the field cannot cause a null
                    // dereference after the check.
                    BlockingQueue<LiveMessageEntity> queue = dmQueue;
                    if (queue != null)
                        queue.offer(message);
                }
            });
        } catch (Exception e) {

        }
    }


    /**
     * 弹幕基础刷新方法
     */
    protected void refreshDanMuBase() {
        // Shows at most one queued message per call; callers decide the pace by how often they
        // call it, and an empty queue just returns.
        if (dmQueue != null) {
            LiveMessageEntity message = dmQueue.poll();
            if (message != null) {
                Logcat.d(TAG,"---------send danmu-----------" + message.getText());
                String user_level = "";
                String user_level_plus = "";
                if (message.getExtra() != null ) {
                    user_level = message.getExtra().getUser_level();
                    user_level_plus = message.getExtra().getUser_level_plus();
                }

                boolean isVip = false;

                // VIP styling applies when either level field matches: user_level "VIP" alone, or
                // user_level_plus "VIPPLUS" alone, is enough; without extra data both stay empty
                // and the message is plain.
                if ("VIP".equals(user_level) || "VIPPLUS".equals(user_level_plus)) {
                    isVip = true;
                }
                // Red text messages take the red danmaku path and ignore the VIP flag.
                if (TencentLiveIMManager.isRedTextMessage(message))
                    mDanmuController.addRedDanmu(message, true);
                else
                    mDanmuController.addDanmu(message, false, true, isVip);

            }
        }
    }


    /**
     * 弹幕hander
     */
    protected PlayerHelper getPlayerHelper() {
        // Builds a new helper on each call that sends gesture ends back to the player and turns a
        // tap on a chat message into the gift dialog for its sender.
        PlayerHelper playerHelper = new PlayerHelper() {
            @Override
            public void endGesture() {
                getGiraffePlayer().endGesture();
            }

            @Override
            public void onDanmakuClick(LiveMessageEntity liveMessageEntity) {

                //用户点击聊天信息 弹出送礼弹窗

                if (liveMessageEntity != null && liveMessageEntity.getExtra() != null) {

                    String toUid = liveMessageEntity.getExtra().getUid();
                    // Tapping one of your own messages does nothing, so users cannot gift
                    // themselves.
                    if (TextUtils.equals(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID), toUid)) {
                        return;
                    }
                    String nickName = liveMessageEntity.getExtra().getNick_name();
                    String nickIcon = liveMessageEntity.getExtra().getAvatar();
                    String supportTeamId = liveMessageEntity.getExtra().getCamp();
                    String text = liveMessageEntity.getText();

                    // This value lands in the targetType parameter of showSelectGiftDialog;
                    // buildSenderReceiverEntity only renames type "02", so with "00" the sender's
                    // nickname stays as the target name.
                    String giftSize = "00";
                    showSelectGiftDialog(nickName, nickIcon, text, toUid, giftSize, supportTeamId);
                }


            }
        };
        // Shares the player's gesture detector so gestures over the danmaku layer reach the
        // player.
        playerHelper.gestureDetector = getGiraffePlayer().getGestureDetector();
        return playerHelper;
    }


    /**
     * History batches are only logged; nothing is queued for display.
     */
    @Override
    public void setChatMessage(List<LiveMessageEntity> messageList) {
        Logcat.d(TAG,"---------show history danmu-----------");

    }



    /**
     * Returns 20 entries that are all the same object reference, not copies.
     */
    private List<LiveMessageEntity> createHistory(LiveMessageEntity entity) {
        List<LiveMessageEntity> history = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            history.add(entity);
        }
        return history;
    }




    /**
     * Creates and acquires a dim-screen lock only when none is stored; it is acquired without a
     * timeout, so releaseWakeLock in onPause is what lets the screen sleep again.
     */
    public void acquireWakeLock(Context context) {
        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");
            wakeLock.acquire();
        }
    }

    /**
     * The field is cleared only after a held lock is released; acquireWakeLock builds a new lock
     * only when the field is null.
     */
    public void releaseWakeLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    /**
     * Forces portrait first, builds the device picker and the hotspot receiver once, then shows it
     * and fills it with the devices found so far.
     */
    protected void showDlanManage(View view, boolean isDimate) {

        changeScreen();

        if (dlanManagePopWindow == null) {
            dlanManagePopWindow = new DlnaManagePopWindow(this, view, this);
            hotsspotReceiver = new HotsspotReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED");
            registerReceiver(hotsspotReceiver, intentFilter);
        }
        dlanManagePopWindow.showWindow(view);
        dlanManagePopWindow.setDevicesList(mMediaControlPoint.getDeviceList());
    }

    /**
     * Forces portrait and reuses one clarity popup, refilling it with the given title and list on
     * each call.
     */
    protected void showDlanClarity(View view,String title, List<NewMatchDetailEntity.RetDataBean.CharatyInfoBean> mCharatyInfoBeans) {
        changeScreen();
        if (dlanClarityPopWindow == null) {
            dlanClarityPopWindow = new DlnaClarityPopWindow(this, this);
        }
        dlanClarityPopWindow.showWindow(view,title, mCharatyInfoBeans);
    }

    /**
     * Requests portrait only when the screen is in landscape; once requested, the activity stays
     * locked to portrait until another orientation is requested.
     */
    public void changeScreen() {
        Configuration mConfiguration = this.getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向

        //竖屏切换投屏
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Forwards permission results to the device picker, which may have asked for them.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (dlanManagePopWindow != null) {
            dlanManagePopWindow.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    @Override
    public void onTvSelect(Device device) {
        //选择tv，开始连接
        startDlna(true, device);
        // Hook run after casting starts; empty here.
        showTvUI();
    }

    protected void showTvUI() {

    }

    /**
     * Refills the picker with the control point's current device list.
     */
    @Override
    public void refreshSearch() {
        if (dlanManagePopWindow != null) {
            dlanManagePopWindow.setDevicesList(mMediaControlPoint.getDeviceList());
        }
    }

    /**
     * Routes the popup's clarity pick to the claritySelect hook, which is empty here.
     */
    @Override
    public void onClaritySelect(NewMatchDetailEntity.RetDataBean.CharatyInfoBean data) {
        claritySelect(data);
    }

    protected void claritySelect(NewMatchDetailEntity.RetDataBean.CharatyInfoBean data){}

    public void loadDotLiveAd(){}

    public void pauseRun() {
        // isDlna is cleared so the polling loop exits. stop runs on the http thread; nothing is
        // sent without a controller.
        isDlna = false;
        // The controller is captured in a final local so the http thread stops the one that was
        // active now, even if the field is replaced later.
        final StdDmrController controller = mStdDmrController;
        if (controller == null) return;
        Dispatcher.runOnHttpThread(() -> {
            try {
                controller.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Listens for hotspot state broadcasts; only the two settled states refresh the device picker,
     * and the two in-between states are ignored.
     */
    class HotsspotReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("android.net.wifi.WIFI_AP_STATE_CHANGED")) {
                // A missing extra yields 0, which matches no case and is ignored.
                int step = intent.getIntExtra("wifi_state", 0);
                Logcat.d(TAG,"热点状态回调" + step);
                switch (step) {
                    case 10: //热点关闭中
                        break;
                    case 11: //热点已关闭
                        if(dlanManagePopWindow != null){
                            dlanManagePopWindow.netChange();
                        }
                        break;
                    case 12: //热点开启中
                        break;
                    case 13: //热点已开启
                        if(dlanManagePopWindow != null){
                            dlanManagePopWindow.netChange();
                        }
                        break;
                    default:
                        break;
                }
            }
        }

    }

    /**
     * Subclasses call this to follow connectivity changes; the field keeps the receiver that
     * onDestroy unregisters.
     */
    protected void registerNetWorkReceiver() {
        networkReceiver = new NetworkReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(NET_ACTION);
        registerReceiver(networkReceiver, intentFilter);
    }

    /**
     * Restores the casting bar to its playing look with the saved device name, then reconnects: if
     * the saved UUID is among the discovered devices, onTvSelect restarts casting at once;
     * otherwise isReStartDlna makes the device-list handler reconnect when that device appears.
     */
    public void reSetDlna() {
        showTvUI();
        if (getGiraffePlayer() != null) {
            getGiraffePlayer().onActivityDlnaPause();
        }
        cut_rate_but.setText("清晰度");
        connect_rl.setVisibility(View.VISIBLE);
        tv_img.setVisibility(View.GONE);
        connect_device_tv.setVisibility(View.VISIBLE);
        connect_device_tv.setText(SSApplication.dlnaDeviceName);
        if (connect_state_tv != null) {
            connect_state_tv.setText(R.string.dlan_play);
            cut_rate_but.setVisibility(View.VISIBLE);
            cut_device_tv.setBackgroundResource(R.drawable.bg_dlan_btn2);
        }
        reconnect_img.setVisibility(View.GONE);
        cut_rate_but.setClickable(true);
        cut_rate_but.setTextColor(getResources().getColor(R.color.white));

        // For example, with a saved id that is not yet discovered, the loop finds nothing and the
        // flag is set; a later EVENT_DEVICE_LIST_UPDATE for that id calls onTvSelect.
        uuid = SSPreference.getInstance().getString(SSPreference.PrefID.DLNA_DEV_ID);
        // Cleared before the search so startDlna turns it on again only when a device is really
        // chosen.
        isDlna = false;
        if (uuid != null) {
            DeviceList deviceList = mMediaControlPoint.getDeviceList();
            for (int i = 0; i < deviceList.size(); i++) {
                if (deviceList.get(i).getUUID().equals(uuid)) {
                    onTvSelect(deviceList.get(i));
                    return;
                }
            }
            //设备还未搜到，搜到后重新连接
            isReStartDlna = true;
        }
    }

    /**
     * Stops any running cast, then with useCachedDevice true reconnects straight to the saved TV
     * when it is discovered; otherwise, or when useCachedDevice is false, it opens the picker
     * anchored on ratioRelativeLayout.
     */
    protected void handleDlna(boolean useCachedDevice) {
        if (isDlna) {
            pauseRun();
        }
        uuid = SSPreference.getInstance().getString(SSPreference.PrefID.DLNA_DEV_ID);
        isDlna = false;
        // Example: useCachedDevice false skips the lookup, so the picker always opens even when a
        // saved TV is present.
        if (uuid != null && useCachedDevice) {
            DeviceList deviceList = mMediaControlPoint.getDeviceList();
            for (int i = 0; i < deviceList.size(); i++) {
                if (deviceList.get(i).getUUID().equals(uuid)) {
                    onTvSelect(deviceList.get(i));
                    return;
                }
            }
        }
        showDlanManage(ratioRelativeLayout, useCachedDevice);
    }

    /**
     * Reacts to connectivity changes while the activity is not finishing: mobile data and WiFi
     * each notify the player, no network stops playback and warns the user, and every change
     * restarts TV discovery.
     */
    public class NetworkReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if(isFinishing()){
                return;
            }

            if(NET_ACTION.equals(intent.getAction())){
                // The network type is read again for each branch, so it reflects the state at the
                // moment of each check.
                if (SSDevice.Network.getType(context) == SSDevice.Network.Type.MOBILE) {//切换到流量
                    getGiraffePlayer().onNetworkChanged();
                    getGiraffePlayer().onNetWorkStateChanged(1);
                }
                else if (SSDevice.Network.getType(context) == SSDevice.Network.Type.WIFI) {// 切换到WIFI
                    // The player resumes from its current position only when this activity is on
                    // top; otherwise only the state change is reported.
                    if(isTopActivity()){
                        getGiraffePlayer().onActivityResume(getGiraffePlayer().getCurrentPosition());
                    }
                    getGiraffePlayer().onNetWorkStateChanged(2);

                }
                else if (SSDevice.Network.getType(context) == SSDevice.Network.Type.UNKNOWN) {// 切换到没有网络
                    getGiraffePlayer().noNetwork();
                    getGiraffePlayer().onNetWorkStateChanged(0);
                    onNoNetWork();
                }

                //网络变化 重新搜索
                if(mMediaControlPoint != null){
                    // The old device list is emptied and discovery restarted, since devices on the
                    // previous network are no longer reachable.
                    mMediaControlPoint.getDeviceList().clear();
                    mMediaControlPoint.start();
                }
                if(dlanManagePopWindow != null){
                    dlanManagePopWindow.netChange();
                }
            }

        }
    }

    /**
     * Closes both gift pickers so no purchase is attempted offline, then shows a network error
     * toast.
     */
    public void onNoNetWork(){
        if(ballSelectGiftDialog != null && ballSelectGiftDialog.isShowing()){
            ballSelectGiftDialog.dismiss();
        }
        if(ballSelectHGiftDialog != null && ballSelectHGiftDialog.isShowing()){
            ballSelectHGiftDialog.dismiss();
        }
        Toast.makeText(BaseLiveVideoActivity.this,"網絡錯誤，請檢查網絡",1500).show();
    }



    /**
     * One runnable shared by every polling thread; the loop tells threads apart through
     * mStatusThread, not through separate runnables.
     */
    private final UpdateStatusRunnable mUpdateStateRunnable = new UpdateStatusRunnable();

    public class UpdateStatusRunnable implements Runnable {
        @Override
        public void run() {
            // Runs on its own thread and blocks on the controller once per second. The loop ends
            // when isDlna turns false, mCurrentDevice is null, or a newer polling thread replaces
            // this one, so every path that leaves casting must clear isDlna. Only a STOPPED state
            // is reported; other states are ignored.
            while (mCurrentDevice != null && isDlna && Thread.currentThread() == mStatusThread) {
                // A blocking call to the TV on this thread; a null or failed result is skipped and
                // the next poll tries again.
                ActionResult resultMsg = mStdDmrController.getTransportState();
                if (resultMsg != null && resultMsg.isSuccessful()) {
                    String state = resultMsg.getResultString();
                    if ("STOPPED".equals(state)) {
                        Message msg = mHandler.obtainMessage(EVENT_UPDATE_STATUS);
                        msg.obj = resultMsg.getResultString();
                        mHandler.sendMessage(msg);
                    }
                }
                try {
                    // An interrupt is only logged; the loop goes on until its condition fails.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Message codes for mHandler; onDestroy removes each one. EVENT_STOP_PUSH_VIEDO_SUCCESS, sent
     * by exitDlna, has no case in handleMessage and falls through to default.
     */
    private static final int EVENT_DEVICE_LIST_UPDATE = 100;
    private static final int EVENT_SET_CURRENT_DEVICE = 101;
    private static final int EVENT_REMOVE_CURRENT_DEVICE = 102;
    private static final int EVENT_PUSH_VIEW_SUCCESS = 103;
    private static final int EVENT_UPDATE_STATUS = 105;
    private static final int EVENT_SHOW_COMMAND_RESULT = 106;
    private static final int EVENT_STOP_PUSH_VIEDO_SUCCESS = 107;

    private static final int EVENT_UPDATE_STATUS_START = 111;

    /**
     * Created with the thread that constructs the activity, the main thread, so background threads
     * can post here and have UI changes applied on the main thread.
     */
    private final DLnaHandler mHandler = new DLnaHandler(this);

    public static final int MESSAGE_DLNA_PROGRESS = 200;

    /**
     * Static with a weak reference so queued messages do not keep a destroyed activity alive; each
     * message is dropped once the activity has been collected.
     */
    private static class DLnaHandler extends Handler {
        WeakReference<BaseLiveVideoActivity> weakReference;

        public DLnaHandler(BaseLiveVideoActivity playActivity) {
            weakReference = new WeakReference<>(playActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            final BaseLiveVideoActivity activity = weakReference.get();
            if (activity == null) return;
            switch (msg.what) {
                case EVENT_DEVICE_LIST_UPDATE:
                    //更新设备列表
                    final Device device = (Device) msg.obj;
                    // Device add, update and remove all arrive here; a null device or a missing
                    // control point ends handling.
                    if (device == null || activity.mMediaControlPoint == null) {
                        return;
                    }

                    // When waiting for the saved TV, the flag is cleared before onTvSelect so
                    // later updates for the same device do not reconnect again.
                    if (activity.isReStartDlna) {
                        activity.uuid = SSPreference.getInstance().getString(SSPreference.PrefID.DLNA_DEV_ID);
                        if (activity.uuid != null && device.getUUID().equals(activity.uuid)) {
                            activity.isReStartDlna = false;
                            activity.onTvSelect(device);
                        }
                    }

                    // The picker shows the control point's whole list, not just the device in this
                    // message.
                    if (activity.dlanManagePopWindow != null) {
                        activity.dlanManagePopWindow.setDevicesList(activity.mMediaControlPoint.getDeviceList());
                    }
                    break;
                case EVENT_UPDATE_STATUS_START:
                    // If the TV reports STOPPED right after the push, play is sent on a fresh
                    // thread because controller calls block.
                    String statusStart = (String) msg.obj;
                    if ("STOPPED".equals(statusStart)) {
                        final StdDmrController controller = activity.mStdDmrController;
                        new Thread(() -> controller.play()).start();
                    }
                    break;
                case EVENT_SET_CURRENT_DEVICE:
                    //初始化当前设备，播放
                    activity.setCurrentDevice((Device) msg.obj);
                    break;
                case EVENT_REMOVE_CURRENT_DEVICE:
                    //退出播放
                    ToastUtil.showLongToast("退出播放");
                    // The TV is gone: casting ends, which also stops the polling loop.
                    if (activity.isDlna) {
                        // The flag is cleared before the bar changes, so the polling loop ends and
                        // a second removal event does nothing.
                        activity.isDlna = false;
                        activity.dlnaConnOut();
                    }
                    break;
                case EVENT_PUSH_VIEW_SUCCESS:
                    // Ignored when casting was left while the push was running.
                    if (!activity.isDlna) return;

                    activity.setDlanPlayUi(activity.connect_state_tv, activity.cut_rate_but, activity.cut_device_tv);
                    //启动子线程，更新功能
                    activity.mStatusThread = new Thread(activity.mUpdateStateRunnable);
                    activity.mStatusThread.start();

                    break;
                case EVENT_UPDATE_STATUS:
                    //投屏端已停止播放
                    if (!activity.isDlna) return;
                    // Only the bar changes; isDlna stays true, so polling continues.
                    activity.dlnaEnd();
                    break;
                case EVENT_SHOW_COMMAND_RESULT:
                    // Posted after every push: a non-zero code, including -1000 when playMedia
                    // returned null, switches the bar to the error text, and zero leaves it as it
                    // is.
                    int errorCode = (Integer) msg.obj;
                    //激活推流后，显示结果
                    if (errorCode != 0) {
                        activity.setDlanErrorUi(activity.connect_state_tv, errorCode);
                    }

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Device callbacks do not touch the UI themselves; each one becomes an
     * EVENT_DEVICE_LIST_UPDATE message carrying the device.
     */
    private void updateDevice(Device device) {
        Message msg = mHandler.obtainMessage(EVENT_DEVICE_LIST_UPDATE);
        msg.obj = device;
        mHandler.sendMessage(msg);
    }

    /**
     * Asks mDevice for transport info when one is set; otherwise does nothing.
     */
    protected void getDLNAPos(){
        if(mDevice != null){
            mDevice.getTransportInfo();
        }
    }

    /**
     * Empty hook; subclasses can show cast progress.
     */
    protected void sendDLNAProgress(long progress){

    }
    /**
     * Empty hook; dlnaEnd and exitDlna call it to stop progress updates.
     */
    protected void removeDLNAProgress(){

    }

    /**
     * Marks casting as active, stores the device and match in SSApplication (read later by
     * checkDlanCacheIsExist and reSetDlna), pauses local playback, forces portrait and shows the
     * connecting bar before the push is queued.
     */
    private void startDlna(boolean isNewDevice, Device mDeviceInfo) {

        isDlna = true;
        mCurrentDevice = mDeviceInfo;
        SSApplication.dlnaDeviceId = mDeviceInfo.getUUID();
        SSApplication.dlnaMatchId = matchId;
        SSApplication.dlnaDeviceName = mDeviceInfo.getFriendlyName();

        if (getGiraffePlayer() != null){
            getGiraffePlayer().onActivityDlnaPause();
        }
        changeScreen();

        initConn();
        dlnaPlaying();

        // With no stream URL the bar stays in its connecting state and nothing is pushed, though
        // isDlna remains true.
        if(TextUtils.isEmpty(videoUrl)) return;

        Message message = new Message();
        message.what = EVENT_SET_CURRENT_DEVICE;
        message.obj = mDeviceInfo;
        mHandler.sendMessage(message);
    }

    /**
     * Builds the controller on the calling thread, then a new thread selects the device, pushes
     * videoUrl as video and reports back through mHandler.
     */
    public void setCurrentDevice(final Device device) {

        mCurrentDevice = device;
        mStdDmrController = StdDmrControllerFactory.getStdDmrControllerByDevice(mCurrentDevice);

        new Thread(new Runnable() {
            @Override
            public void run() {

                // Runs on the worker thread because control point and controller calls block.
                mMediaControlPoint.setCurrentDevice(device,false);

                ActionResult result = mStdDmrController.playMedia(videoUrl, "", MediaType.VIDEO);

                if (result != null && result.isSuccessful()) {


                    // Casting may have been left while playMedia blocked; in that case neither
                    // success nor the first state is reported, though the command result below is
                    // still posted.
                    if (!isDlna) return;


                    Message msg = new Message();
                    msg.what = EVENT_PUSH_VIEW_SUCCESS;
                    ActionResult duration = mStdDmrController.getMediaDuration();
                    msg.obj = duration != null ? duration.getResultString() : null;
                    mHandler.sendMessage(msg);

                    //start to update playback status
                    ActionResult startStatus = mStdDmrController.getTransportState();
                    // A first state query lets the handler send play when the TV is still STOPPED
                    // after the push.
                    if (startStatus != null && startStatus.isSuccessful()) {
                        Message msgStatus = mHandler.obtainMessage(EVENT_UPDATE_STATUS_START);
                        msgStatus.obj = startStatus.getResultString();
                        mHandler.sendMessage(msgStatus);
                    }
                }
                Message msg = mHandler.obtainMessage(EVENT_SHOW_COMMAND_RESULT);
                // Posted on every push, successful or not; a null result is reported as -1000 so
                // the handler treats it as a failure.
                if (result != null) {
                    msg.obj = result.getErrorCode();
                } else {
                    msg.obj = -1000;
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }


    /**
     * Connecting state: shows the bar with the device name when known, hides the cast and
     * reconnect icons, and hides the clarity button until the push succeeds.
     */
    public void initConn() {
        connect_rl.setVisibility(View.VISIBLE);
        connect_state_tv.setText(R.string.dlan_connect);

        if(mCurrentDevice != null){
            connect_device_tv.setText(mCurrentDevice.getFriendlyName());
        }
        reconnect_img.setVisibility(View.GONE);
        tv_img.setVisibility(View.GONE);

        hideRateBtn();
    }


    protected void showAddCall(String teamId,String count){

    }

    @Override
    public void onAddCallSuccess(String teamId,String count) {
    }

    /**
     * Hides the clarity button and switches the device button to its other background.
     */
    private void hideRateBtn() {
        cut_rate_but.setVisibility(View.GONE);
        cut_device_tv.setBackgroundResource(R.drawable.bg_dlan_btn3);
    }


    /**
     * startDlna calls this right after initConn; it sets the clarity text and enables the button
     * but leaves it hidden, so the button appears only when setDlanPlayUi runs on a successful
     * push.
     */
    public void dlnaPlaying() {
        connect_rl.setVisibility(View.VISIBLE);
        tv_img.setVisibility(View.GONE);
        connect_state_tv.setText(R.string.dlan_connect);
        cut_rate_but.setText(clarityTitle);
        connect_device_tv.setVisibility(View.VISIBLE);
        if(mCurrentDevice != null){
            connect_device_tv.setText(mCurrentDevice.getFriendlyName());
        }
        reconnect_img.setVisibility(View.GONE);
        cut_rate_but.setClickable(true);
        cut_rate_but.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Shown when the cast TV disappears: the device name is hidden, a reconnect icon appears and
     * the clarity button is greyed out and disabled.
     */
    public void dlnaConnOut() {
        connect_rl.setVisibility(View.VISIBLE);
        tv_img.setVisibility(View.GONE);
        connect_state_tv.setText(R.string.tv_connect_out);
        connect_device_tv.setVisibility(View.GONE);
        reconnect_img.setVisibility(View.VISIBLE);
        cut_rate_but.setClickable(false);
        cut_rate_but.setTextColor(getResources().getColor(R.color.Grey_700));
    }

    /**
     * Ended state with the device name hidden and the clarity button greyed out and disabled.
     */
    public void dlnaplayEnd() {
        connect_rl.setVisibility(View.VISIBLE);
        connect_state_tv.setText(R.string.tv_play_end);
        connect_device_tv.setVisibility(View.GONE);
        reconnect_img.setVisibility(View.GONE);
        tv_img.setVisibility(View.GONE);
        cut_rate_but.setClickable(false);
        cut_rate_but.setTextColor(getResources().getColor(R.color.Grey_700));
    }

    /**
     * Reached when the TV reports STOPPED; reads the name from mCurrentDevice, which startDlna set
     * before casting began.
     */
    public void dlnaEnd() {
        connect_rl.setVisibility(View.VISIBLE);
        connect_state_tv.setText(R.string.dlan_connect_end);
        connect_device_tv.setText(mCurrentDevice.getFriendlyName());
        reconnect_img.setVisibility(View.GONE);
        tv_img.setVisibility(View.GONE);

        hideRateBtn();

        removeDLNAProgress();
    }

    /**
     * Leaves casting: the flag is cleared first so the polling loop and push thread stop, the stop
     * command blocks the calling thread, the cast globals are cleared, and the local video is
     * replayed without an ad.
     */
    protected void exitDlna() {
        Logcat.d(TAG,"退出投屏");
        isDlna = false;
        connect_rl.setVisibility(View.GONE);

        try {

            if(mStdDmrController != null){
                try {
                    // A failure here is caught so the rest of the exit still runs.
                    ActionResult result = mStdDmrController.stop();
                    if (result != null && result.isSuccessful()) {
                        mHandler.sendMessage(mHandler.obtainMessage(EVENT_STOP_PUSH_VIEDO_SUCCESS));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Emptying these makes checkDlanCacheIsExist return false for every match until the
            // next cast.
            SSApplication.dlnaDeviceId = "";
            SSApplication.dlnaMatchId = "";
            SSApplication.dlnaDeviceName = "";

            if (getGiraffePlayer() != null){
                // Set before refreshVideo so the replay skips the ad.
                needPlayAdv = false;
                refreshVideo();
            }

            removeDLNAProgress();
            getGiraffePlayer().showTvShareImg(true);
            setNumImg();

        } catch (Exception e) {

        }
        // These last steps sit outside the try, so the progress and control buttons are restored
        // even when an earlier step throws.
        removeDLNAProgress();

        getGiraffePlayer().showControlBtn();
    }

    protected void setNumImg(){

    }

    /**
     * Restarts local playback of videoUrl with no ad, the current trial flag and the formal URL
     * mode.
     */
    private void refreshVideo() {
        getGiraffePlayer().playAd(false).trySee(isTrySee).setPlayFormalUrl(true).play(videoUrl);
    }


    protected void setTvVisible(){

        // The cast button is hidden while casting or in trial mode, offered only when the match
        // status is "1", and hidden in every other case, including a null matchBaseInfo.
        if(isDlna || getGiraffePlayer().isTrySee()){
            tv_img.setVisibility(View.GONE);
            getGiraffePlayer().setTvVisible(false);
        }
        else if(matchBaseInfo != null && "1".equals(matchBaseInfo.status)){
            getGiraffePlayer().setTvVisible(true);
            showTvImage();
        }
        else {
            tv_img.setVisibility(View.GONE);
            getGiraffePlayer().setTvVisible(false);
        }
    }

    protected void showTvImage(){
        // The player's cast flag is set by the caller, but the icon itself appears only when not
        // casting, in portrait, with no ad and no trial; the analytics call runs every time.
        if(isDlna || ScreenUtils.isScreenLanscape(this) || getGiraffePlayer().isPlayAd() || isTrySee){
        }
        else {
            tv_img.setVisibility(View.VISIBLE);
        }
        UploadUtil.getInstance().tvImageDlnaShow("400",matchId);
    }

    /**
     * Shows the playing state, the clarity button and a success toast, only when a state view is
     * given.
     */
    protected void setDlanPlayUi(TextView state_tv, TextView cut_rate_but, TextView cut_device_but) {
        if (state_tv != null) {
            state_tv.setText(R.string.dlan_play);
            cut_rate_but.setVisibility(View.VISIBLE);
            cut_device_but.setBackgroundResource(R.drawable.bg_dlan_btn2);
            ToastUtil.showShortToast(getString(R.string.dlan_connect_success));
        }

    }

    /**
     * The error code only decides whether this runs; the text shown is the same for every non-zero
     * code.
     */
    protected void setDlanErrorUi(TextView state_tv, int errorCode) {
        if (state_tv != null) {

            state_tv.setText(R.string.dlan_connect_error);
            hideRateBtn();

        }

    }

    protected boolean checkDlanCacheIsExist() {
        // True only when this match is the one cast last, a cast device id is stored, and a saved
        // TV id exists; e.g. matchId "A" with dlnaMatchId "B" returns false.
        if (TextUtils.isEmpty(matchId) || !matchId.equals(SSApplication.dlnaMatchId)
                || TextUtils.isEmpty(SSApplication.dlnaDeviceId)) {
            return false;
        }
        uuid = SSPreference.getInstance().getString(SSPreference.PrefID.DLNA_DEV_ID);
        if (uuid != null) {
            return true;
        }
        return false;
    }


    private LiveBoxDialog liveBoxDialog;
    /**
     * Needs an image URL; in landscape during a rain or answer countdown the ad is held back so it
     * cannot cover the countdown.
     */
    protected void showLiveBoxAdUI(SportAdEntity.RetDataBean.AdmBean.CreativeBean creativeBean){
        if (creativeBean != null && creativeBean.getImg() != null && !creativeBean.getImg().isEmpty()) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && isRedRainOrAnswerDown){
                return;
            }
            getGiraffePlayer().showLiveBoxAd(creativeBean);
        }
    }
    /**
     * Reuses an open dialog, keeping the URLs it was first built with; back from the dialog
     * finishes the activity, and dismissing it clears the field so the next call builds a new one.
     */
    protected void openLiveBoxAdPopBase(String adUrl,String adCloseUrl) {
        if (liveBoxDialog == null) {
            liveBoxDialog = new LiveBoxDialog(this,R.style.LiveBoxDialogStyle, adCloseUrl,adUrl);
        }
        liveBoxDialog.show();

        liveBoxDialog.setOnBackDestory(new LiveBoxDialog.onBackDestory() {
            @Override
            public void onBackActivity() {
                finish();
            }
        });
        // The listeners are set again on every call, replacing the ones set before.
        liveBoxDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (liveBoxDialog != null) {
                    liveBoxDialog = null;
                }
                getGiraffePlayer().closeLiveBoxAdPop();
            }
        });

    }


    @Override
    public void showLiveBoxAd(){


    }

    public void showRedManage(View view) {
        if (!Utils.jumpLogin(this)) {
            // The popup opens only when Utils.jumpLogin returns false.
            showRedManage(view, false);
        }
    }

    public void showRedManage(View view, boolean needSingleGold) {
        changeScreen();
        // The popup is built once, so the sport type, chart id, team and config captured here stay
        // fixed for later calls.
        if (redManagePopWindow == null) {
            boolean isFootBall = true;
            // Only LiveNoFootballVideoActivity builds the popup as non-football.
            if(this instanceof LiveNoFootballVideoActivity){
                isFootBall = false;
            }
            if(redConfig == null){
                redConfig = getRedConfig();
            }

            String chartId = "";
            if(playInfo != null){
                chartId = playInfo.chartId;
            }
            redManagePopWindow = new RedManagePopWindow(this, view, isFootBall,needSingleGold,liveUrlEntity,chartId,mSelectTeamEntity,redConfig);
        }
        redManagePopWindow.showWindow(view,needSingleGold);

    }

    //语音
    public boolean isTalkFragmentShow(){
        return false;
    }
    public void changeToChatFragment() {
    }
    public void refreshBalance() {
    }


    @Override
    public void showLiveRedPacket(final LiveMessageEntity entity) {
        if(isFinishing()){
            return;
        }

        // In landscape, packets are dropped when the gift and red switch is off, the screen is
        // split or an ad plays; portrait always goes on.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE&&
                (!getGiraffePlayer().isSwitchGiftAndRed() || getGiraffePlayer().isDoubleScreen() || getGiraffePlayer().isPlayAd())){
            return;
        }

        if (redShowControl != null ){
            try {
                // Runs on the one-thread red pool so packets are added in order; permission is
                // refreshed first so each packet uses the current canSendMessage. If the pool is
                // missing, the exception is dropped.
                redPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        setRedPermission();
                        redShowControl.addRedPacket(entity);
                    }
                });
            } catch (Exception e) {

            }
        }


    }

    /**
     * Built in pushRedThread once the base layout exists.
     */
    protected RedShowControl redShowControl;

    /**
     * Loaded lazily from the locally cached app config; stays null when none is cached.
     */
    protected RedConfig redConfig;

    private ExecutorService redPool;

    protected void pushRedThread() {

        // The controller is built only once and only when rl_live_base is set.
        if (rl_live_base != null && redShowControl == null) {
            if (redConfig == null) {
                redConfig = getRedConfig();
            }
            redShowControl = new RedShowControl(rl_live_base, BaseLiveVideoActivity.this, redConfig);
        }

        // Each call creates new one-thread pools and a new queue and overwrites the fields; this
        // must run before chat messages or red packets arrive, or they are dropped.
        redPool = Executors.newFixedThreadPool(1);
        dmPool = Executors.newFixedThreadPool(1);
        dmQueue = new LinkedBlockingDeque<>();
    }


    @Override
    public SelectTeamEntity getSelectTeam() {
        return mSelectTeamEntity;
    }



    /**
     * Text for the clarity button set by dlnaPlaying.
     */
    protected String clarityTitle;

    public void showNextRedPacket() {
        if (redShowControl != null)
            redShowControl.setNextRedPacket();
    }

    public void clearRedList() {
        if (redShowControl != null)
            redShowControl.clearRedList();
    }

    public void showOrHideRed(boolean show) {

        // Landscape both shows and hides the overlay; portrait only ever shows it, so
        // showOrHideRed(false) in portrait does nothing.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (redShowControl != null)
                redShowControl.showOrHide(show);
        } else {
            if (show) {
                if (redShowControl != null)
                    redShowControl.showOrHide(show);
            }
        }

    }

    /**
     * Returns the red packet section of the cached config, or null when nothing is cached.
     */
    public RedConfig getRedConfig() {
        AppConfigData config = CacheUtils.loadLocalConfig();
        if (config != null) {
            return config.redConfig;
        }
        return null;
    }

    /**
     * 充值成功后刷新余额
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MessageEvent event) {
        // EventBus delivers this on the main thread; only the tag for a successful gold top-up
        // refreshes the red popup and the balance hook.
        if ("pay_success_gold".equals(event.getmTag())) {
            //充值
            if (redManagePopWindow != null) {
                redManagePopWindow.refreshBalance();
            }
            refreshBalance();
        }
    }


    //礼物相关
    protected SendGiftEntity sendGiftEntity;

    /**
     * Top-up dialog built once in enableDoubleHit and shown again when needed.
     */
    private ChongZhiDialog chongZhiDialog;
    public IMSendDanmuDialog imSendDanmuDialog;
    public ShareDialog shareDialog;

    /**
     * Page index for the gift picker; not read in this class.
     */
    public int mCurrentPageIndex;

    /**
     * Landscape gift animation layout, made visible by showOrHidePerformLayout.
     */
    protected PerformGiftHoratalLayout mPGHL;
    /**
     * Portrait gift animation layout, made visible again by exitAnswerMode.
     */
    protected PerformGiftVerticalLayout mPVGL;

    public SelectTeamDialog selectTeamDialog;
    public String mDialogSelectTeam;

    /**
     * Ad list for subclasses; not read here.
     */
    public List<SportAdEntity.RetDataBean.AdmBean> mAdmLists;
    public BallSelectGiftDialog ballSelectGiftDialog;
    public BallSelectHGiftDialog ballSelectHGiftDialog;
    /**
     * Gift list whose selection flags reFilterDataLists clears; must be set before that call.
     */
    public List<GIftAllEntity.RetDataBean.GiftDtoBean> mGiftDataLists;
    /**
     * Local copy of the gold balance; enableDoubleHit subtracts each accepted price from it.
     */
    public PayGoldTotalEntity mPayGoldTotalEntity;

    /**
     * The selected gift whose price enableDoubleHit checks.
     */
    protected GIftAllEntity.RetDataBean.GiftDtoBean mSelectGift;
    protected int mSelectIndex;
    protected int mSelectPos;

    /**
     * Queue of gift animations; onReceiveGift adds to it and notifyTask starts playback.
     */
    public GiftTasks mAnimTasks;
    public GIftAllEntity mGiftAllEntity;

    /**
     * The user's supported team, used as the default team for calls and given to the red popup.
     */
    public SelectTeamEntity mSelectTeamEntity;

    protected void showSelectGiftDialog(String nickName, String nickIcon, String sendMessageContent, String targetId, String targetType, String supportTeamId) {

    }

    public void showSendGiftDialog(SendGiftEntity entity) {

    }

    //发送礼物给服务器
    public void sendGiftToService(String giftId) {


    }


    /**
     * Checks the cached balance against the selected gift's price: when it is enough, the price is
     * subtracted locally and true is returned; when it is short, the top-up dialog shows, the hook
     * is told no, and false is returned. Without a balance or a selected gift it returns false.
     */
    public boolean enableDoubleHit(String giftId) {

        if (mPayGoldTotalEntity != null && mPayGoldTotalEntity.getRetData() != null) {
            // Integer.valueOf throws NumberFormatException when the cleaned text is not a whole
            // number, so both values must be numeric after Utils.rvZeroAndDot.
            Integer myTotal = Integer.valueOf(Utils.rvZeroAndDot(mPayGoldTotalEntity.getRetData().getTotal()));
            if (mSelectGift != null) {
                Integer price = Integer.valueOf(Utils.rvZeroAndDot(mSelectGift.getBeanPriceAndroid()));
                // For example, a cleaned total of 30 and a price of 50 opens the top-up dialog,
                // while 120 and 50 leaves 70 stored.
                if (myTotal < price) {
                    if (chongZhiDialog != null) {
                        if (!chongZhiDialog.isShowing()) {
                            chongZhiDialog.show();
                        }
                    } else {
                        chongZhiDialog = new ChongZhiDialog(this);
                        chongZhiDialog.show();
                    }
                    onDoubleHitEnable(false, giftId);
                    return false;
                } else {
                    // Only the local copy changes; this does not send anything to the server.
                    Integer leftGoldBalance = myTotal - price;
                    mPayGoldTotalEntity.getRetData().setTotal(String.valueOf(leftGoldBalance));
                    return true;
                }
            }
        }

        return false;


    }

    public void onDoubleHitEnable(boolean isEnable, String giftId) {
    }

    public SendGiftReceiverEntity buildSenderReceiverEntity(String targetName, String targetIcon, String sendMessageContent,
                                                            String targetId, String targetType, String supportTeamId) {
        SendGiftReceiverEntity sendGiftReceiverEntity = new SendGiftReceiverEntity();

        sendGiftReceiverEntity.setTargetType(targetType);
        sendGiftReceiverEntity.setTargetIcon(targetIcon);
        sendGiftReceiverEntity.setTargetName(targetName);
        sendGiftReceiverEntity.setSendMessageContent(sendMessageContent);
        sendGiftReceiverEntity.setMatchBaseInfoBean(matchBaseInfo);
        sendGiftReceiverEntity.setTargetId(targetId);
        sendGiftReceiverEntity.setSupportTeamId(supportTeamId);


        // Type "02" replaces the target name with a fixed room-wide label, whatever name was
        // passed.
        if (TextUtils.equals(targetType, "02")) {
            sendGiftReceiverEntity.setTargetName("直播间全员");
        }

        return sendGiftReceiverEntity;
    }

    public SendGiftEntity buildSendGiftEntity(String nickName, String nickIcon, String supportTeamId, String giftSize,
                                              String giftId, boolean isDoubleClick,
                                              String targetId, String targetName, String targetIcon, String targetType
            , String sendContent, String sendNumb
    ) {


        SendGiftEntity sendGiftEntity = new SendGiftEntity();

        // Animation assets live under the cache path /ixsatro/gift/<giftId>/ as data.json plus an
        // images/ folder. isGiftDownLoadDone and onReceiveGift check these same paths.
        String path = SSFile.getCachePath(SSApplication.getInstance(), "/ixsatro/gift/" + giftId + "/");


        // The same files onReceiveGift and isGiftDownLoadDone check, so these three must keep
        // matching paths.
        String jsonPath = path + "data.json";
        String imgPath = path + "images/";

        sendGiftEntity.setAnimJsonDest(jsonPath);
        sendGiftEntity.setAnimImagesDest(imgPath);


        sendGiftEntity.setGiftId(giftId);
        if (playInfo != null) {
            sendGiftEntity.setChartId(playInfo.chartId);
        }

        sendGiftEntity.setNickIcon(nickIcon);
        sendGiftEntity.setNickName(nickName);
        sendGiftEntity.setSupportTeamId(supportTeamId);
        sendGiftEntity.setGiftSize(giftSize);
        // Only giftSize "00" gives a small animation; any other value, including null, sets big.
        sendGiftEntity.setBigAnim(!TextUtils.equals(giftSize, "00"));

        sendGiftEntity.setDoubleClick(isDoubleClick);

        sendGiftEntity.setTargetId(targetId);
        sendGiftEntity.setTargetName(targetName);
        sendGiftEntity.setTagetIcon(targetIcon);
        sendGiftEntity.setTargetType(targetType);
        // The target type is also used as the send type.
        sendGiftEntity.setSendType(targetType);

        sendGiftEntity.setSendMsgContent(sendContent);
        sendGiftEntity.setSendNumb(sendNumb);

        return sendGiftEntity;
    }

    @Override
    public void onReceiveGift(LiveMessageEntity liveMessageEntity, LiveMessageEntity.TargetMessageBean targetMessageBean, LiveMessageEntity.MessageExtra extra) {
        try {

            // Work moves to the one-thread gift executor so file checks and entity building run
            // off the main thread and in arrival order.
            mExcusingleService.execute(()->{
                if (targetMessageBean == null || extra == null) {
                    return;
                }
                String nickName = extra.getNick_name();
                String nickIcon = extra.getAvatar();
                String supportTeamId = extra.getCamp();

                String giftId = targetMessageBean.getGiftId();
                String giftName = targetMessageBean.getGiftName();
                String giftSize = targetMessageBean.getShowSize();

                String targetId = targetMessageBean.getTargetId();
                String targetType = targetMessageBean.getTargetType();
                String targetName = targetMessageBean.getTargetName();
                String targetIcon = targetMessageBean.getTargetImg();

                String sendContent = targetMessageBean.getSendMsgContent();
                String sendNumb = targetMessageBean.getSendNums();

                String senderId = extra.getUid();
                SendGiftEntity sendGiftEntity = buildSendGiftEntity(nickName, nickIcon, supportTeamId, giftSize, giftId, false,
                        targetId, targetName, targetIcon, targetType, sendContent, sendNumb);
                sendGiftEntity.setUid(senderId);


                File jsonFile = new File(sendGiftEntity.getAnimJsonDest());
                File imageFile = new File(sendGiftEntity.getAnimImagesDest());

                // Gifts whose animation files are not cached yet are dropped rather than waited
                // for.
                if (!jsonFile.exists() || !imageFile.exists()) {
                    return;
                }


                // The user's own gifts are skipped here.
                if (TextUtils.equals(senderId, SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))) {
                    return;
                }
                // In landscape with the gift and red switch off, incoming gifts are dropped.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE&&!getGiraffePlayer().isSwitchGiftAndRed()) {
                    return;
                }
                if (mAnimTasks != null) {
                    // Gifts aimed at the logged-in user are queued with the priority flag set; an
                    // empty user id never counts as the target.
                    if (!TextUtils.isEmpty(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID)) && TextUtils.equals(targetId, SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))) {
                        mAnimTasks.addGiftTask(true, sendGiftEntity);
                    } else {
                        mAnimTasks.addGiftTask(false, sendGiftEntity);
                    }

                    // Playback is kicked on the UI thread because the task queue drives views.
                    runOnUiThread(()->{
                        mAnimTasks.notifyTask();
                    });
                }

            });


        } catch (Exception e) {
           e.printStackTrace();
        }


    }


    /**
     * Hides red packets in landscape while an ad covers the screen and refreshes the rain
     * entrance.
     */
    public void showAdHideElse() {

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            showOrHideRed(false);
        }
        showRainEntrance();
    }

    /**
     * Applies the current message permission to red packets and refreshes the rain entrance.
     */
    protected void setMenuPermission() {

        if (redShowControl != null)
            redShowControl.setCanRed(canSendMessage);

        showRainEntrance();
    }

    private void setRedPermission() {
        if (redShowControl != null)
            redShowControl.setCanRed(canSendMessage);
    }


    public void onSelectDialogSelectTeam(String selectTeam) {
        mDialogSelectTeam = selectTeam;
    }

    /**
     * Double-hit goes to the portrait or landscape animation layout by orientation, then is
     * logged.
     */
    public void onLianJiClick() {

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (mPVGL != null) {
                mPVGL.onLianJIEvent();
            }
        } else {
            if (mPGHL != null) {
                mPGHL.onLianJIEvent();
            }
        }

        String event_show = "&page=400&block=propfloating&rseat=multiplehits&cont=" + matchId;
        RSDataPost.shared().addEvent(event_show);


    }

    /**
     * True only when both animation paths exist; otherwise the user is told the gift is still
     * loading.
     */
    public boolean isGiftDownLoadDone(SendGiftEntity entity) {


        String animJsonDest = entity.getAnimJsonDest();
        String animImagesDest = entity.getAnimImagesDest();
        File jsonFile = new File(animJsonDest);
        File imgFile = new File(animImagesDest);
        if (jsonFile.exists() && imgFile.exists()) {
            return true;
        } else {
            Toast.makeText(this, "礼物加载中，请稍后", 1500).show();
        }
        return false;

    }

    protected void reFilterDataLists() {
        // Unselects every gift so the picker opens with none chosen.
        for (int i=0;i<mGiftDataLists.size();i++){
            mGiftDataLists.get(i).setSelected(false);
        }
    }

    protected void showDanmaku(){
        // Danmaku stays hidden on a split screen.
        if(getGiraffePlayer().isDoubleScreen()) return;

        if(mDanmakuView != null){
            mDanmakuView.setVisibility(View.VISIBLE);
            mDanmakuView.show();
        }
    }
    protected void hideDanmaku(){
        if(mDanmakuView != null){
            mDanmakuView.hide();
            mDanmakuView.setVisibility(View.GONE);
        }
    }

    public void showOrHidePerformLayout(boolean show) {

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Only landscape with the gift and red switch on changes visibility; portrait calls do
            // nothing.
            if (mPGHL != null && getGiraffePlayer().isSwitchGiftAndRed()) {
                mPGHL.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        }

    }


    /**
     * Loads the red config once if it has not been loaded.
     */
    protected void loadConfig(){
        if (redConfig == null) {
            redConfig = getRedConfig();
        }
    }

    //答题红包雨相关

    public AnswerQuestionView answerQuestionView;
    /**
     * Portrait answer dialog; openAnswerLayout replaces it only when it is not showing.
     */
    public StartPrepareAnswerDIalog mStartPrepareAnswerDialog;
    /**
     * The quiz event being counted down, kept for the dialog or view that opens when the count
     * ends.
     */
    public ChestEventEntity mChestEventEntity;
    public FrameLayout fr_answer_layout;
    protected FrameLayout fl_live_answer_landscape;

    private CountDownTimeUtils mCountDownTimeUtils;
    /**
     * Shared guard set while an answer or rain countdown runs; onReceiveAnswer and showRedRain
     * refuse new events while it is true, so every end path must clear it.
     */
    private boolean isRedRainOrAnswerDown;

    public RelativeLayout ratioRelativeLayout;
    public RelativeLayout rl_live_base;
    public ImageView img_answer;

    public RedOpenResultPop redOpenResultPop;

    /**
     * Rain countdown timer; startRainDownTimer cancels it before starting a new one.
     */
    private CountDownTimer rainDownTimer;

    /**
     * Portrait rain entrance; setRainEntrance never hides the landscape counterpart.
     */
    protected RainEntranceView rainEntranceView;
    protected RainEntranceViewL rainEntranceViewL;

    /**
     * Portrait countdown label; the landscape twin is shown instead in landscape.
     */
    public TextView txt_delay;
    public TextView txt_delay_landscape;





    /**
     * Ends the answer countdown: clears the guard, resets the labels, closes the start hint and
     * opens the answer screen for the current orientation. The timer, onTick at five seconds and
     * the hint's confirm button all call it.
     */
    @Override
    public void onFinish(CountDownTimeUtils.TYPE type) {
        isRedRainOrAnswerDown = false;

        if (type.equals(CountDownTimeUtils.TYPE.START_ANSWER)) {
            //开始答题
           txt_delay.setVisibility(View.GONE);
            txt_delay.setText("10");
            txt_delay_landscape.setVisibility(View.GONE);
            txt_delay_landscape.setText("10");
            closeRainAndAnswerStartHint();
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                // When the portrait screen is blocked (split screen or team dialog open), only a
                // prepare dialog already showing in state 1 is given the data.
                if(!checkCanShowRainOrAnswer()){
                    if(mStartPrepareAnswerDialog!= null
                        && mStartPrepareAnswerDialog.isShowing()
                        && mStartPrepareAnswerDialog.mAnswerView.getMCurretState() == 1){
                        mStartPrepareAnswerDialog.setAnswerData(mChestEventEntity, true);
                    }
                }else {
                    openAnswerLayout(true);
                }
            }
            else {

                // On a split landscape screen, only an answer view already entered and in state 1
                // is given the data; otherwise the landscape answer view opens.
                if(getGiraffePlayer().isDoubleScreen()){

                    if(getGiraffePlayer().multiView.isEnterRedRainOrAnswer){
                        if(answerQuestionView != null && answerQuestionView.getMCurretState() == 1){
                            answerQuestionView.setData(mChestEventEntity,true);
                        }
                    }

                }
                else {
                    openAnswerLandscrapeLayout(true);
                }

            }

            txt_delay.setVisibility(View.GONE);
            txt_delay_landscape.setVisibility(View.GONE);

        }

    }

    @Override
    public void onTick(CountDownTimeUtils.TYPE type, int seconds) {
        if (type.equals(CountDownTimeUtils.TYPE.START_ANSWER)) {
            boolean checkGiftAndRedPop = checkGiftAndRedPop();
            // While five or more seconds remain, the hint shows the seconds left before answering;
            // e.g. seconds 8 shows 3, and seconds 5 closes popups and finishes at once.
            if (seconds >= 5) {

                // The hint appears only when a gift or red overlay is open; confirming finishes
                // now, ignoring cancels the countdown.
                checkRainAndAnswerStartHint(checkGiftAndRedPop, getString(R.string.an_start_hint, String.valueOf(seconds - 5)),1, new Runnable() {
                    @Override
                    public void run() {
                        closeGiftOrRedPop();
                        onFinish(CountDownTimeUtils.TYPE.START_ANSWER);
                        txt_delay.setVisibility(View.GONE);
                        txt_delay_landscape.setVisibility(View.GONE);

                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        closeAnswerDown();
                    }
                });

                if (seconds == 5) {
                    closeGiftOrRedPop();
                    onFinish(CountDownTimeUtils.TYPE.START_ANSWER);
                } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    txt_delay.setVisibility(View.VISIBLE);
                    txt_delay_landscape.setVisibility(View.GONE);
                } else {
                    txt_delay.setVisibility(View.GONE);
                    txt_delay_landscape.setVisibility(View.VISIBLE);

                }
            } else {
                // Below five seconds the guard is cleared, so a new answer or rain may be
                // accepted.
                isRedRainOrAnswerDown = false;
            }

            // Every tick is also forwarded to any open prepare dialog and to the landscape answer
            // view.
            if (mStartPrepareAnswerDialog != null && mStartPrepareAnswerDialog.isShowing()) {

                mStartPrepareAnswerDialog.onTick(seconds);

            }
            if (answerQuestionView != null) {
                answerQuestionView.onPrepareTick(CountDownTimeUtils.TYPE.START_REAL_ANSWER_QUESTION, seconds);
            }
            txt_delay.setText(seconds + "");
            txt_delay_landscape.setText(seconds + "");
        }

    }

    /**
     * Cancels the answer countdown, clears the guard and hides both labels without opening
     * anything.
     */
    public void closeAnswerDown() {
        isRedRainOrAnswerDown = false;
        if (mCountDownTimeUtils != null)
            mCountDownTimeUtils.cancel();
        txt_delay.setVisibility(View.GONE);
        txt_delay_landscape.setVisibility(View.GONE);

    }

    public void openAnswerLayout(boolean isProcessing) {
        if (mStartPrepareAnswerDialog != null && mStartPrepareAnswerDialog.isShowing()) {
            // Returns when a prepare dialog is already showing, so a second call cannot stack
            // dialogs.
            return;
        }
        isRedRainOrAnswerDown = false;
        mStartPrepareAnswerDialog = new StartPrepareAnswerDIalog(this);
        mStartPrepareAnswerDialog.setAnswerData(mChestEventEntity, isProcessing);
        mStartPrepareAnswerDialog.show();

        // The player switches into its portrait answer mode along with the dialog.
        getGiraffePlayer().onEnterRainAndAnswerModePortrait();

        txt_delay.setVisibility(View.GONE);
        txt_delay_landscape.setVisibility(View.GONE);

        try {
            String event = "&page=400&block=rightfloating&rseat=answer&cont=" + matchId + "&act=3030";
            RSDataPost.shared().addEvent(event);
        } catch (Exception e) {

        }
    }

    /**
     * Builds a new answer view on every call, hides danmaku, and lets the player embed the view.
     */
    public void openAnswerLandscrapeLayout(boolean isProcessing) {

        isRedRainOrAnswerDown = false;
        answerQuestionView = new AnswerQuestionView(this);
        answerQuestionView.setData(mChestEventEntity,isProcessing);
        hideDanmaku();
        getGiraffePlayer().enterRedRainAndAnswerMode(answerQuestionView);
        answerQuestionView.setClickable(true);
        txt_delay.setVisibility(View.GONE);
        txt_delay_landscape.setVisibility(View.GONE);

        try {
            String event = "&page=400&block=horizontal&rseat=answer&cont=" + matchId + "&act=3030";
            RSDataPost.shared().addEvent(event);
        } catch (Exception e) {

        }
    }

    //横竖屏切换时候 调用
    public void  setAnserViewVisible(boolean isShowAn){
        // Skipped while the split view is already in rain or answer mode; otherwise the switch is
        // stored on the player and the container for the current orientation is shown, or both are
        // hidden during ads or when answering is off.
        if(getGiraffePlayer().multiView.isEnterRedRainOrAnswer){
            return;
        }
        getGiraffePlayer().setSwitchAnswer(isShowAn);
        if(getGiraffePlayer().isPlayAd()){
            fr_answer_layout.setVisibility(View.GONE);
            fl_live_answer_landscape.setVisibility(View.GONE);
        }
        else {
            if(!isShowAn){
                fr_answer_layout.setVisibility(View.GONE);
                fl_live_answer_landscape.setVisibility(View.GONE);
            }
            else {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    fr_answer_layout.setVisibility(View.VISIBLE);
                    fl_live_answer_landscape.setVisibility(View.GONE);
                } else {
                    fr_answer_layout.setVisibility(View.GONE);
                    fl_live_answer_landscape.setVisibility(View.VISIBLE);
                }
            }
        }


    }

    //接收到答题

    @Override
    public void onReceiveAnswer(ChestEventEntity chestEventEntity) {
        // Starts an 11 second answer countdown, ticking each second, only when the player is
        // unlocked, no ad plays, this screen is in front, the screen is not split, no countdown is
        // running, and no landscape box ad shows.
        if (getGiraffePlayer().isLock()) {
            return;
        }
        if (getGiraffePlayer().isPlayAd()) {
            return;
        }
        if (!isFront()) {
            return;
        }
        if (getGiraffePlayer().isDoubleScreenNoBoxAd()) {
            return;
        }
        if(isRedRainOrAnswerDown){
            return;
        }

        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && getGiraffePlayer().isShowBoxAd){
            return;
        }
        // Set before the countdown starts so another answer or rain event arriving meanwhile is
        // refused.
        isRedRainOrAnswerDown = true;
        mChestEventEntity = chestEventEntity;
        txt_delay.setVisibility(View.VISIBLE);
        mCountDownTimeUtils.startCounterDownTimer(11000, 1000, CountDownTimeUtils.TYPE.START_ANSWER);



    }
    /**
     * Leaves answer mode in the way that fits the orientation, stops the countdown, hides labels,
     * and shows the portrait gift layout again so queued animations resume.
     */
    public void exitAnswerMode(){
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (mStartPrepareAnswerDialog != null){
                mStartPrepareAnswerDialog.dismiss();
            }
            getGiraffePlayer().onExitRainAndAnswerModePortrait();
        }else {
            getGiraffePlayer().multiView.outExitRedAnswerAnimation();
        }

        mCountDownTimeUtils.cancel();

        txt_delay_landscape.setVisibility(View.GONE);
        txt_delay.setVisibility(View.GONE);

        if (mAnimTasks != null) {
            if(mPVGL != null){
                mPVGL.setVisibility(View.VISIBLE);
                mAnimTasks.notifyTask();
            }

        }
    }

    public void onSureCloseDialog(boolean close) {
        if (close) {
            // Asks first when close is true: "no" does nothing, "yes" exits; close false exits at
            // once. Unlike exitAnswerMode, neither path resumes gift animations.
            DialogUtil.confirmExitAnswerArRedRain(this, getString(R.string.answer_back), getString(R.string.answer_tip_message), getString(R.string.answer_back_no), () -> {

            }, getString(R.string.rain_back_yes), () -> {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    getGiraffePlayer().onExitRainAndAnswerModePortrait();
                    if (mStartPrepareAnswerDialog != null){
                        mStartPrepareAnswerDialog.dismiss();
                    }

                } else {
                    getGiraffePlayer().multiView.outExitRedAnswerAnimation();

                }
                mCountDownTimeUtils.cancel();

                txt_delay_landscape.setVisibility(View.GONE);
                txt_delay.setVisibility(View.GONE);
            });
        } else {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                getGiraffePlayer().onExitRainAndAnswerModePortrait();
                if (mStartPrepareAnswerDialog != null){
                    mStartPrepareAnswerDialog.dismiss();
                }
            } else {
                getGiraffePlayer().multiView.outExitRedAnswerAnimation();

            }
            mCountDownTimeUtils.cancel();

            txt_delay_landscape.setVisibility(View.GONE);
            txt_delay.setVisibility(View.GONE);
        }

    }



   //红包雨相关

    @Override
    public void showRedRain(LiveMessageEntity messageModelResponse, RainEntity rainEntity) {

        // Starts the rain countdown only when every guard passes; if the entrance view has its own
        // advance view, that view counts down from 11 and the guard is released, otherwise a 10
        // second timer here runs it.
        Logcat.d(TAG,"收到红包雨通知啦");

        if(isFinishing()){
            return;
        }
        if(rainEntity == null){
            return;
        }
        if(getGiraffePlayer().isLock()){
            return;
        }
        if(!getGiraffePlayer().isSwitchRain()){
            return;
        }

        if(!(getGiraffePlayer().isPlayFormalUrl() || getGiraffePlayer().isTrySee())){
            return;
        }

        if(!checkShowRain()){
            return;
        }
        if(isRedRainOrAnswerDown){
            return;
        }

        // Both the shared guard and the player's rain flag are raised before any view work.
        isRedRainOrAnswerDown = true;
        getGiraffePlayer().setRedRainDown(true);

        // Both rain images are fetched into the rain cache path ahead of the rain itself.
        RainUtils.downBitmap(this,rainEntity.app_img,RainUtils.getRainImgPath());
        RainUtils.downBitmap(this,rainEntity.landmine_img,RainUtils.getRainImgPath());
        rainEntranceViewL.setRainEntity(rainEntity);
        rainEntranceView.setRainEntity(rainEntity);


        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            // Landscape also shows the landscape entrance before its timer starts; portrait starts
            // the timer without changing visibility.
            if(rainEntranceViewL.checkShowAdvanceView()){
                isRedRainOrAnswerDown = false;
                rainEntranceViewL.startCountdown(11);
            }
            else {
                rainEntranceViewL.setVisibility(View.VISIBLE);
                startRainDownTimer(10, rainEntity);

            }
        }
        else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){

            if(rainEntranceView.checkShowAdvanceView()){
                isRedRainOrAnswerDown = false;
                rainEntranceView.startCountdown(11);
            }
            else {
                startRainDownTimer(10, rainEntity);

            }
        }
    }



    /**
     * True when any gift, red, device, share, box ad or result overlay is open; the countdowns use
     * it to decide whether to show the start hint.
     */
    private boolean checkGiftAndRedPop(){
        if(ballSelectGiftDialog != null && ballSelectGiftDialog.isShowing()){
            return true;
        }
        if(ballSelectHGiftDialog != null && ballSelectHGiftDialog.isShowing()){
            return true;
        }
        if(redManagePopWindow != null&& redManagePopWindow.isShowing()){
            return true;
        }
        if(redManagePopWindow != null&& redManagePopWindow.isShowRedInput()){
            return true;
        }
        if(dlanManagePopWindow != null&& dlanManagePopWindow.isShowing()){
            return true;
        }
        if(liveRedDialog != null&& liveRedDialog.isShowing()){
            return true;
        }
        if(shareDialog != null&& shareDialog.isShow()){
            return true;
        }
        if(liveBoxDialog != null&& liveBoxDialog.isShowing()){
            return true;
        }
        if(redManagePopWindow != null && redManagePopWindow.isOpenRed()){
            return true;
        }
        if(redShowControl != null && redShowControl.isOpenRed()){
            return true;
        }

        if(redOpenResultPop != null && redOpenResultPop.isShowing()){
            return true;
        }

        return false;
    }


    private boolean checkCanShowRainOrAnswer() {

        // Answers and rain are blocked on a split screen without a box ad and while the team
        // picker is open.
        if(getGiraffePlayer().isDoubleScreenNoBoxAd()){
            return false;
        }

        if (selectTeamDialog != null && selectTeamDialog.isShowing()) {
            return false;
        }

        return true;

    }
    /**
     * Closes every overlay that could cover the rain or the answer screen, including the danmaku
     * input dialog.
     */
    public void closeGiftOrRedPop(){
        if(ballSelectGiftDialog != null && ballSelectGiftDialog.isShowing()){
            ballSelectGiftDialog.dismiss();
        }
        if(ballSelectHGiftDialog != null && ballSelectHGiftDialog.isShowing()){
            ballSelectHGiftDialog.dismiss();
        }
        if(redManagePopWindow != null&& redManagePopWindow.isShowing()){
            redManagePopWindow.closeMore();
            redManagePopWindow.dismiss();
        }
        if(redManagePopWindow != null&& redManagePopWindow.isShowRedInput()){
            redManagePopWindow.closeRedInput();
        }
        if(dlanManagePopWindow != null&& dlanManagePopWindow.isShowing()){
            dlanManagePopWindow.dismiss();
        }
        if(liveRedDialog != null&& liveRedDialog.isShowing()){
            liveRedDialog.dismiss();
        }
        if(shareDialog != null&& shareDialog.isShow()){
            shareDialog.dismiss();
        }
        if(imSendDanmuDialog != null&& imSendDanmuDialog.isShow()){
            imSendDanmuDialog.dismiss();
        }

        if(liveBoxDialog != null&& liveBoxDialog.isShowing()){
            liveBoxDialog.dismiss();
        }

        if(redManagePopWindow != null && redManagePopWindow.isOpenRed()){
            redManagePopWindow.closeRedOpen();

        }
        if(redShowControl != null && redShowControl.isOpenRed()){
            redShowControl.closeRedOpen();

        }

        if(redOpenResultPop != null && redOpenResultPop.isShowing()){
            redOpenResultPop.dismiss();
        }


    }
    private boolean checkShowRain(){
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            if(getGiraffePlayer().isDoubleScreen()&&!rainEntranceViewL.checkShowAdvanceView()){
                Logcat.d(TAG,"横屏忽略红包雨");
                return false;
            }
        }
        else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            // Portrait rain is refused when the screen is blocked, unless the entrance has its
            // advance view.
            if(!checkCanShowRainOrAnswer()&&!rainEntranceView.checkShowAdvanceView()){
                Logcat.d(TAG,"竖屏忽略红包雨");
                return false;
            }

        }
        return true;
    }

    protected void showRainEntrance() {
        if (playInfo != null && playInfo.redEnvelopeRain != null && "1".equals(playInfo.redEnvelopeRain.exists)) {
            // The portrait entrance and the rain switch follow whether formal or trial playback is
            // on; this runs only when playInfo marks rain with "1".
            if (!getGiraffePlayer().isTrySee() && !getGiraffePlayer().isPlayFormalUrl()) {
                rainEntranceView.setVisibility(View.GONE);
                getGiraffePlayer().setSwitchRain(false);
            } else {
                rainEntranceView.setVisibility(View.VISIBLE);
                getGiraffePlayer().setSwitchRain(true);
            }
        }
    }

    private void setRainEntrance(boolean landscape) {
        // Only shows the landscape entrance; nothing here hides it.
        if (landscape && getGiraffePlayer().isSwitchRain() && !getGiraffePlayer().isDoubleScreen()) {
            rainEntranceViewL.setVisibility(View.VISIBLE);
        }
    }


    public void startRainDownTimer(int time, RainEntity rainEntity){
        // Any earlier timer is cancelled so two countdowns never drive the views at once.
        if (rainDownTimer != null) {
            rainDownTimer.cancel();
        }
        if (rainEntranceViewL != null){
            rainEntranceViewL.setRainDownUI();
        }
        if (rainEntranceView != null){
            rainEntranceView.setRainDownUI();
        }
        // Runs time + 1 seconds with one-second ticks; with time 10 the timer runs 11000 ms, a
        // tick with about 8400 ms left gives second 8, and the hint shows 3.
        rainDownTimer = new CountDownTimer((time + 1) * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                int second = (int) (millisUntilFinished / 1000);
                Logcat.d(TAG,"红包雨倒计时--" + second);
                // At five seconds the timer stops and the rain starts early; onFinish nulls
                // rainDownTimer, so the rest of this tick passes null to the views.
                if (second == 5){
                    cancel();
                    onFinish();
                }
                boolean isPop = checkGiftAndRedPop();
                if (rainEntranceViewL != null) {
                    rainEntranceViewL.setRefreshRainTime(rainDownTimer, second);
                }
                if (rainEntranceView != null) {
                    rainEntranceView.setRefreshRainTime(rainDownTimer, second);
                }
                if (second > 5) {

                    String warmMessage = "";
                    if (rainEntity != null)
                        warmMessage = getString(R.string.rain_start_hint, String.valueOf(second - 5), rainEntity.title);


                    // Confirm starts the rain now and closes overlays; ignore cancels the
                    // countdown. Both are logged with different seats.
                    checkRainAndAnswerStartHint(isPop, warmMessage,0,new Runnable() {
                        @Override
                        public void run() {
                            if (rainDownTimer != null)
                                rainDownTimer.onFinish();
                            closeGiftOrRedPop();
                            String event = "&page=400&block=manytips&act=3030&rseat=2&cont=" + matchId;
                            RSDataPost.shared().addEvent(event);
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            closeRainDown();
                            String event = "&page=400&block=manytips&act=3030&rseat=1&cont=" + matchId;
                            RSDataPost.shared().addEvent(event);
                        }
                    });


                }

            }

            @Override
            public void onFinish() {

                // Cancel is called again so an early onFinish from onTick cannot be followed by
                // the timer's own.
                cancel();
                Logcat.d(TAG,"执行到此处");

                if(isFinishing()){
                    return;
                }

                // The guard and the player flag are cleared before the show check, so a refused
                // rain still frees the slot for the next event.
                isRedRainOrAnswerDown = false;
                getGiraffePlayer().setRedRainDown(false);

                rainDownTimer = null;

                rainEntranceViewL.hideRainDownUI();
                rainEntranceView.hideRainDownUI();

                rainEntranceViewL.setVisibility(View.GONE);

                // Conditions are checked again because the screen may have changed during the
                // countdown.
                if(!checkShowRain()){
                    return;
                }

                // Overlays and the hint are closed so the rain is not covered, then the view for
                // the current orientation starts it.
                closeGiftOrRedPop();
                closeRainAndAnswerStartHint();
                if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                    if (rainEntranceViewL != null) {
                        rainEntranceViewL.setDownEnd();
                    }
                }
                else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
                    if (rainEntranceView != null) {
                        rainEntranceView.setDownEnd();
                    }

                }


            }
        };


        rainDownTimer.start();
    }




    /**
     * Cancels without calling onFinish, so no rain starts; the timer field keeps its cancelled
     * instance.
     */
    protected void closeRainDown(){
        isRedRainOrAnswerDown = false;
        getGiraffePlayer().setRedRainDown(false);
        if(rainDownTimer!= null){
            rainDownTimer.cancel();
        }
        rainEntranceViewL.hideRainDownUI();
        rainEntranceView.hideRainDownUI();
    }

    protected RainAndAnswerDialog rainAndAnswerDialog;
    /**
     * Only shown when an overlay is open; an open hint just gets new text and keeps its first
     * buttons, otherwise a new one is made. Rain (from 0) logs the first showing; answers pass 1.
     */
    public void checkRainAndAnswerStartHint(boolean isPop, String content,int from, Runnable confirm, Runnable cancel){
        if(!isPop){
            return;
        }
        if(rainAndAnswerDialog != null && rainAndAnswerDialog.isShowing()){
            rainAndAnswerDialog.setContent(content);
        }
        else {
            if(from == 0){
                String event = "&page=400&block=manytips&act=2011&cont=" + matchId;
                RSDataPost.shared().addEvent(event);
            }

            rainAndAnswerDialog = new RainAndAnswerDialog(this,content,getString(R.string.rain_start_dk),confirm,getString(R.string.rain_start_hl),cancel);
            rainAndAnswerDialog.show();
        }
    }

    /**
     * Dismissed and nulled so the next hint builds a fresh dialog.
     */
    public void closeRainAndAnswerStartHint(){
        if(rainAndAnswerDialog!= null){
            rainAndAnswerDialog.dismiss();
            rainAndAnswerDialog = null;
        }
    }


    /**
     * Releases the guard and the player's rain flag and hides the countdown parts of both
     * entrances.
     */
    public void hideRainView(){
        isRedRainOrAnswerDown = false;
        getGiraffePlayer().setRedRainDown(false);
        rainEntranceViewL.hideRainDownUI();
        rainEntranceView.hideRainDownUI();
    }
    public void hideRainLView(){
        rainEntranceViewL.setVisibility(View.GONE);
    }


    /**
     * Needs a team and a count other than empty or "0"; isMar also sends the call to the server
     * with this as listener, while the local animation hook runs either way.
     */
    public void showCallAnim(String teamId,String count,String giftId,boolean isMar) {
        if(TextUtils.isEmpty(count) || TextUtils.equals("0",count)){
            return;
        }
        if(TextUtils.isEmpty(teamId)){
            return;
        }

        if(isMar){
            CallNet.addCall(matchId,teamId,giftId,count,this);
        }

        showAddCall(teamId,count);
    }

    /**
     * Uses the user's selected team; with no team selected the teamId is null and the call is
     * dropped.
     */
    public void showCallAnim(String count,String giftId,boolean isMar) {
        String teamId = null;
        if(mSelectTeamEntity != null){
            teamId = mSelectTeamEntity.getTeamTeamId();
        }
        showCallAnim(teamId,count,giftId,isMar);
    }


    public void extralFrame(SportAdEntity entity) {


        if (entity.getRetData().getAdm() != null) {
            List<SportAdEntity.RetDataBean.AdmBean> admBeans = entity.getRetData().getAdm();
            for (int i = 0; i < admBeans.size(); i++) {
                // The first ad is skipped; each later ad contributes a frame from its first video
                // URL to the player's bitmap cache.
                if (i != 0) {
                    List<String> video = admBeans.get(i).getCreative().getVideo();
                    if (video != null && video.size() > 0) {
                        String s = video.get(0);
                        if (!TextUtils.isEmpty(s)) {
                            // Grabs the frame at time 0 from the network video on the calling
                            // thread.
                            Bitmap bitmap = BitmapTools.getNetVideoBitmap(s, 0);
                            getGiraffePlayer().addBitmap(bitmap);
                        }
                    }
                }
            }
        }

    }


    @Override
    protected void onStart() {
        super.onStart();
        Logcat.d(TAG,"当前界面onStart");
        // Start and stop are forwarded to the player, building it if needed.
        getGiraffePlayer().onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logcat.d(TAG,"当前界面onStop");
        getGiraffePlayer().onStop();
    }

    /**
     * Returns the inherited front flag that onReceiveAnswer checks.
     */
    public boolean isFront() {
        return isFront;
    }


    @Override
    public void finish() {
        super.finish();
        Logcat.d(TAG,"界面结束肯定会调用我");

    }




    /**
     * Empty IM callbacks; subclasses that need these message types override them.
     */
    @Override
    public void AIEventMessage(AIEventEntity aiEventEntity) {

    }

    @Override
    public void setLiveAdMeesage(LiveVideoAdMessageEntity liveVideoAdMessageEntity) {

    }

    @Override
    public void setLiveRedBackMeesage(LiveVideoRedMessageEntity liveVideoRedMessageEntity) {

    }

    @Override
    public void setSameTimeGameMessage(SameTimeGamesMessageEntity sameTimeGamesMessageEntity) {

    }
}
