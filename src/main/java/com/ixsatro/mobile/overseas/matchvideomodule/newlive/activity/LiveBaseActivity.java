/*
 * Runs a live match screen: it parses the match and room from the launch intent, checks the
 * viewer's IP region, loads match details through LivePresenter, and then decides between playing
 * the stream, a timed try-see stream, a pre-roll ad or a purchase prompt. Subclasses supply the
 * layout and the buy UI, and the base class wires the player, the narrator bar, the clarity
 * picker, TV casting, chat danmaku and the tab pager. Shared fields such as curRoom, curLanguage,
 * nomalFormat, state, isbuy and isTrySee carry the choice from setDefData through
 * checkVideoBuyStatus to preparePlay and playLiveUrl. A weakly held Handler drives the try-see
 * heartbeat, the periodic live report and the narrator bar's auto-collapse, and EventBus login or
 * payment events restart the whole load.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.newlive.activity;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.flyco.tablayout.SlidingTabLayout;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.AppConfigData;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.match.MatchRoomInfo;
import com.ixsatro.mobile.common.entity.match.MatchSecurityEntity;
import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.overseas.MultiVideoModule.AIEventEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.activity.BaseActivity;
import com.ixsatro.mobile.overseas.activity.base.BaseMvpActivity;
import com.ixsatro.mobile.overseas.anchorlivemodule.module.LiveMessageEntity;
import com.ixsatro.mobile.overseas.anchorlivemodule.module.RainEntity;
import com.ixsatro.mobile.overseas.anchorlivemodule.presenter.TencentLiveIMManager;
import com.ixsatro.mobile.overseas.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.overseas.cardgroups.utils.CacheUtils;
import com.ixsatro.mobile.overseas.config.MessageEvent;
import com.ixsatro.mobile.overseas.config.UrlConfigUtils;
import com.ixsatro.mobile.overseas.login.LoginUtils;
import com.ixsatro.mobile.overseas.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.answer.entity.ChestEventEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.downloadutils.SelectTeamEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.module.LiveVideoAdMessageEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.module.LiveVideoRedMessageEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.module.SameTimeGamesMessageEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.overlay.DlnaClarityAdapter;
import com.ixsatro.mobile.overseas.matchvideomodule.live.overlay.DlnaClarityPopWindow;
import com.ixsatro.mobile.overseas.matchvideomodule.live.overlay.DlnaManagePopWindow;
import com.ixsatro.mobile.overseas.matchvideomodule.live.overlay.TvSelectListener;
import com.ixsatro.mobile.overseas.matchvideomodule.newlive.adapter.LiveTabAdapter;
import com.ixsatro.mobile.overseas.matchvideomodule.newlive.control.DlanControlView;
import com.ixsatro.mobile.overseas.matchvideomodule.newlive.control.LiveBuyView;
import com.ixsatro.mobile.overseas.matchvideomodule.newlive.control.LiveNarratorControlView;
import com.ixsatro.mobile.overseas.matchvideomodule.newlive.control.LiveRateView;
import com.ixsatro.mobile.overseas.matchvideomodule.newlive.control.LiveTrySeeEndView;
import com.ixsatro.mobile.overseas.matchvideomodule.newlive.control.LiveTrySeeView;
import com.ixsatro.mobile.overseas.matchvideomodule.newlive.control.PlayerControl;
import com.ixsatro.mobile.overseas.matchvideomodule.newlive.control.VideoCopyRightHintView;
import com.ixsatro.mobile.overseas.matchvideomodule.newlive.listener.IPlayerListener;
import com.ixsatro.mobile.overseas.matchvideomodule.newlive.presenter.IPPresenter;
import com.ixsatro.mobile.overseas.matchvideomodule.newlive.presenter.LivePresenter;
import com.ixsatro.mobile.overseas.matchvideomodule.newlive.view.ILiveView;
import com.ixsatro.mobile.overseas.matchvideomodule.newlive.view.IPListener;
import com.ixsatro.mobile.overseas.matchvideomodule.utils.Utils;
import com.ixsatro.mobile.overseas.share.ShareDialog;
import com.ixsatro.mobile.overseas.sportAd.SportAdVideoController;
import com.ixsatro.mobile.overseas.sportAd.listener.OnViewClickListener;
import com.ixsatro.mobile.overseas.utils.DialogUtil;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.utils.ShareUtils;
import com.ixsatro.mobile.overseas.utils.StringUtils;
import com.ixsatro.mobile.overseas.utils.ToastUtil;
import com.ixsatro.mobile.overseas.utils.UploadUtil;
import com.ixsatro.mobile.overseas.view.AdVideoListener;
import com.ixsatro.mobile.overseas.view.EmptyLayout;
import com.ixsatro.mobile.overseas.widget.IMSendDanmuDialog;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;

import org.cybergarage.upnp.Device;
import org.cybergarage.upnp.DeviceList;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 直播基类
 */
public abstract class LiveBaseActivity extends BaseMvpActivity<LivePresenter> implements View.OnClickListener, ILiveView,
        IPlayerListener, LiveBuyView.IPlayerBuy, TencentLiveIMManager.MsgListenser, TvSelectListener, DlnaClarityAdapter.OnClaritySelectListener, DlanControlView.DlanControlListener, LiveNarratorControlView.ClickNarratorListener, LiveRateView.ClickRateListener, AdVideoListener {
    /**
     * Log tag; also the source of the class name in every Logcat line written here.
     */
    private static final String TAG = LiveBaseActivity.class.getSimpleName();
    /**
     * Broadcast action that NetworkReceiver listens for; registered in registerNetWorkReceiver and
     * checked again inside onReceive.
     */
    public static final String NET_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    /**
     * Broadcast action for system volume changes, used by MyVolumeReceiver to push the new volume
     * into both the live player and the ad player.
     */
    public static final String VOLUME_ACTION = "android.media.VOLUME_CHANGED_ACTION";

    public static final String DEF_LINE_NAME = "line_1";
    /**
     * 无法播放时返回的地址标记
     **/
    public static final String DNOTPLAY = "notplay";

    /**
     * Handler message code for the try-see heartbeat; each delivery calls requestTryHeart, which
     * re-posts it until the try-see window closes.
     */
    private static final int TRY_SEE_HEART = 0;
    /**
     * Delay in milliseconds between try-see heartbeats, so the window end is checked every 10
     * seconds.
     */
    private static final int TRY_HEART = 10000;
    /**
     * Handler message code for the periodic live-watch report, which re-posts itself after each
     * upload.
     */
    private static final int LIVE_REPORT = 4;

    /**
     * Handler message code that collapses the narrator bar by simulating a click on its toggle.
     */
    private static final int NARRATOR_GONE = 1110;

    /**
     * Interval in milliseconds between live reports (110 seconds); the same value is also passed
     * to liveHeartData as the reported duration.
     */
    private static int LIVE_REPORT_TIME = 110000;

    /**
     * IM需要
     ===============================================================
     **/
    public String matchId;
    /**
     * Optional tab type from the "params" JSON; getCurrentItem uses it first to pick the starting
     * tab.
     */
    public String tab_type;
    /**
     * Language of the current room, taken from the part of curRoom before the first underscore, or
     * from the security defaults when that gives nothing.
     */
    private String curLanguage;//当前语言

    /**
     * Chat input dialog, created lazily on the first showDanmuDialog call and reused afterwards.
     */
    public IMSendDanmuDialog imSendDanmuDialog;

    /**判断是否可以发送弹幕**/
    protected boolean canSendMessage;

    /**
     * ===============================================================
     **/

    private FrameLayout fl_live_base;

    /**
     * Player view shared with subclasses; receives play URLs, danmaku and clarity titles and
     * reports status back through IPlayerListener.
     */
    protected PlayerControl playerControl;

    private ImageView iv_live_back;

    private SlidingTabLayout st_live_indicator;
    private ViewPager vp_live_tab;

    /**
     * True while the narrator bar is expanded; onClick flips it and chooses the collapse or expand
     * animation from it.
     */
    private boolean isNarratorShow = true;//小语种收起 默认打开状态
    private LiveNarratorControlView liveNarratorView;
    private FrameLayout fl_narrator_tip;
    private ImageView iv_narrator_sign;
    /**
     * Set while a 200 ms narrator animation runs so repeated taps on the toggle are ignored until
     * the height reaches its end value.
     */
    private boolean isAnimPlaying;//动画正在执行中 操作房间时需要屏蔽该操作


    /**
     * popwindow需要
     ===============================================================
     **/
    private String selectRoom;//选中的房间
    /**
     * Language picked by the user and kept across reloads; setDefData lets it override curLanguage
     * after a login or purchase.
     */
    private String selectLanguage;//选中的房间语种
    /**
     * Clarity format picked by the user, applied over the default format in setDefData; reset to
     * nomalFormat when a purchase dialog is cancelled.
     */
    private String selectFormat = null;
    /**
     * Room being played; filled from the intent, then from the security defaults or the
     * presenter's default room when still empty.
     */
    private String curRoom;//当前房间
    /**
     * Full stream URL for curRoom, nomalFormat and curLanguage, or empty or DNOTPLAY when it may
     * not be played.
     */
    private String videoUrl = null;
    /**
     * Stream URL used only while isTrySee is true, taken from the security data's try-see info.
     */
    private String trySeeUrl = null;
    /**
     * Clarity format currently in use; filled from the security default when empty and replaced by
     * selectFormat when one is set.
     */
    private String nomalFormat = null;
    /**
     * Match status from matchBaseInfo; "1" enables playback checks, "0" and "2" block room
     * switching in onSwitchNarrator.
     */
    private String state;
    /**
     * Secondary status checked alongside state; setDefData resets it to "0" whenever match base
     * info is present.
     */
    private String newState;
    /**
     * Whether the security data marked this match as bought ("true" string); read by the pay-type
     * and charge logic.
     */
    private boolean isbuy = false;
    private ShareEntity shareEntity;

    /**
     * Whether the match offers try-see at all, parsed from playInfo.trySeeInfoNew.canTrySee.
     */
    private boolean trySeeMatch;
    /**
     * Try-see start in seconds; setDefData divides the timestamp by 1000 so it compares against
     * the second-based clock used in chargeMatchLogic.
     */
    private long trySeeStartTime;
    /**
     * End of the signal's try-see window in seconds, parsed from signalEndTime.
     */
    private long trySeeEndTime;
    /**
     * End of this viewer's try-see allowance in seconds, parsed from trySeeEndTime; playback stops
     * at whichever end comes first.
     */
    private long userTrySeeEndTime;
    /**
     * Clock value in seconds captured by the last requestTryHeart call.
     */
    private long currentTime;
    /**
     * ===============================================================
     **/

    private ExecutorService dmPool;
    /**
     * Pending danmaku messages; volatile because the pool thread reads it while onDestroy may null
     * it on the main thread.
     */
    private volatile BlockingQueue<LiveMessageEntity> dmQueue;
    private EmptyLayout emptyLayout;

    protected DlnaClarityPopWindow dlanClarityPopWindow;//切换清晰度布局
    protected DlnaManagePopWindow dlanManagePopWindow;//乐播tv显示布局

    private LiveTabAdapter liveTabAdapter;

    /**
     * 广告相关 base
     ===============================================================
     **/
    private SportAdVideoController adPlayerController;
    /**
     * When true, preparePlay plays an ad before the stream; cleared once the ad ends or the stream
     * starts and set again after a room switch or try-see start.
     */
    private boolean needPlayAdv = true;
    private View adPlayerParentView;

    /**
     * ===============================================================
     **/
    private boolean isTrySee = false;
    /**
     * Guards the live report timer so playLiveUrl starts it only on the first full (non try-see)
     * playback of this activity.
     */
    private boolean isStartHeart = true;
    private NetworkReceiver networkReceiver;//网络监听
    private HotsspotReceiver hotsspotReceiver;//热点监听

    private VideoCopyRightHintView videoCopyRightHintView;//IP限制提示框
    /**
     * Set once the live report timer has started; onResume uses it to re-arm LIVE_REPORT after a
     * pause.
     */
    private boolean isLive = false;//是否正常播放
    /**
     * Display title of the current clarity, passed to the casting view together with videoUrl.
     */
    private String clarityTitle;//清晰度名称

    private MyVolumeReceiver volumeReceiver;

    /**
     * Per-screen id sent with every playback report, built in onCreate from "000" plus the current
     * time in milliseconds.
     */
    private String playerId;//直播看视频统计用

    /**
     * Set by a login_success event; showBuyHint and getVideoUrl use it with isOnlyLogin to send
     * the viewer straight to the shop once after logging in.
     */
    private boolean isFromLogin = false;
    /**
     * True when login was started by gotoPay rather than by chat or room switching, so the
     * post-login flow continues to payment.
     */
    private boolean isOnlyLogin = false;
    /**
     * Set by every login or payment event; lets getVideoUrl fall back to the default room when the
     * chosen one is still DNOTPLAY after buying.
     */
    private boolean fromBuySuc = false;
    private DlanControlView dlanControlView;

    /**
     * True until the first match data arrives with rooms; that first time schedules the narrator
     * bar to collapse after 10 seconds.
     */
    private boolean isFirst = true;//第一次 10s后收起

    private LiveTrySeeEndView liveTrySeeEndView;//试看结束View
    private LiveRateView liveRateView;//切换清晰度布局显示

    private LiveTrySeeView liveTrySeeView;//游客试看展示
    /**
     * ===============================================================
     **/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate runs so the base activity already sees the value during its
        // own creation.
        isChangeStatus = false;
        super.onCreate(savedInstanceState);
        keepScreenLight(true);
        setContentView(getLayoutId());
        EventBus.getDefault().register(this);
        // Parsed before the subclass hooks so matchId, curRoom and tab_type are already set when
        // initView and initData run.
        getParams_2();
        initView();
        initData();
        initBase();
        page = "400";
        // For example, a millisecond clock of 1234 yields the id "0001234".
        playerId = String.format("000%s", System.currentTimeMillis());
    }

    /**
     * Reads launch arguments from either a "params" JSON string or plain extras; a malformed JSON
     * only logs the stack trace and leaves the fields as they were.
     */
    private void getParams_2(){
        Intent intent = getIntent();
        if (intent == null)
            return;

        String param = intent.getStringExtra("params");
        if (TextUtils.isEmpty(param)){
            matchId = intent.getStringExtra("matchid");
            curRoom = intent.getStringExtra("selectRoom");
        }
        else{
            try {
                JSONObject jsonObject = JSONObject.parseObject(param);
                matchId = jsonObject.getString("match_id");
                curRoom = jsonObject.getString("room");
                tab_type = jsonObject.getString("tab_type");
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }

        // A room such as "en_2" gives curLanguage "en"; an empty room leaves curLanguage for
        // setDefData to fill from the security defaults.
        if (!TextUtils.isEmpty(curRoom)){
            StringUtils stringUtils = new StringUtils();
            String[] rooms = stringUtils.splitString(curRoom, "_");
            if (null != rooms && rooms.length > 0){
                curLanguage = rooms[0];
            }
        }
    }


    /**
     * Binds the shared views and their listeners, creates the danmaku queue and pool, then
     * continues into initMore; it must run after the subclass has set the layout.
     */
    protected void initBase() {
        fl_live_base = findViewById(R.id.fl_live_base);
        playerControl = findViewById(R.id.player_control);
        playerControl.setiPlayerListener(this);

        iv_live_back = (ImageView)findViewById(R.id.iv_live_back);
        iv_live_back.setOnClickListener(this);

        st_live_indicator = findViewById(R.id.st_live_indicator);
        vp_live_tab = findViewById(R.id.vp_live_tab);

        liveNarratorView = findViewById(R.id.ll_live_narrator);
        liveNarratorView.setClickNarratorListener(this);
        fl_narrator_tip = findViewById(R.id.fl_narrator_tip);
        iv_narrator_sign = findViewById(R.id.iv_narrator_sign);
        fl_narrator_tip.setOnClickListener(this);

        liveRateView = findViewById(R.id.live_rate);
        liveRateView.setClickRateListener(this);

        liveTrySeeEndView = findViewById(R.id.live_try_see_end);
        liveTrySeeEndView.setPlayerBuy(this);

        liveTrySeeView = findViewById(R.id.live_try_see);
        liveTrySeeView.setPlayerBuy(this);

        dlanControlView = findViewById(R.id.dlan_control);
        dlanControlView.setDlanControlListener(this);

        videoCopyRightHintView = (VideoCopyRightHintView) findViewById(R.id.ip_control);//IP检测浮层

        emptyLayout = findViewById(R.id.el_live_empty);
        initRefreshView(emptyLayout);

        // One thread so queued chat messages keep their arrival order.
        dmPool = Executors.newFixedThreadPool(1);
        dmQueue = new LinkedBlockingDeque<>();

        initMore();
    }

    /**
     * Sizes the player, starts loading, registers the receivers, hooks up IM and starts casting
     * discovery; subclasses may override this step order.
     */
    protected void initMore() {
        setPlayerLayoutParams();
        loadBaseData();
        registerReceiver();
        initIM();
        dlanControlView.initDlna();
    }

    private void registerReceiver(){
        registerNetWorkReceiver();//监听网络变化
        volumeReceiver = new MyVolumeReceiver();
        IntentFilter filterVolume = new IntentFilter();
        filterVolume.addAction(VOLUME_ACTION);
        registerReceiver(volumeReceiver, filterVolume);
    }

    /**
     * Shows the loading state on the empty layout before the first request so the screen is not
     * blank while the IP check runs.
     */
    protected void loadBaseData() {
        emptyLayout.showLoading();
        emptyLayout.setVisibility(View.VISIBLE);
        loadData();
    }

    /**
     * Every load starts with the IP check; both outcomes then request match details, passing false
     * when the region hint is shown and true when the check passes. Also rerun by retry, buy
     * refresh and login or payment events.
     */
    private void loadData(){
        IPPresenter ipPresenter = new IPPresenter(new IPListener() {
            @Override
            public void showIPHint() {
                if (isFinishing())
                    return;
                // The hint is laid out for the player's current orientation.
                videoCopyRightHintView.showNoCopyRightUI(playerControl.isPortrait());
                UploadUtil.getInstance().uploadPlayBlockShow(LiveBaseActivity.this, "400", "2", matchId);
                mvpPresenter.getMatchDetail(matchId, curRoom, false);
            }

            @Override
            public void checkIPEnd() {
                if (isFinishing())
                    return;
                videoCopyRightHintView.setVisibility(View.GONE);
                mvpPresenter.getMatchDetail(matchId, curRoom, true);
            }
        });
        ipPresenter.checkIP();
    }

    /**
     * Keeps the empty layout visible with the error and hides the player's state overlay; skipped
     * while finishing so no views are touched during teardown.
     */
    @Override
    public void showError(String errorMsg) {
        if (isFinishing()){
            return;
        }
        emptyLayout.setVisibility(View.VISIBLE);
        super.showError(errorMsg);
        playerControl.hideState();
    }

    /**
     * Registers this activity as the IM view and message listener so chat messages arrive in
     * setChatMessage.
     */
    private void initIM(){
        TencentLiveIMManager.getInstance().setBaseView(this, false);
        TencentLiveIMManager.getInstance().setMsgListener(this);
    }

    //初始化广告
    private void initAdVideo() {
        // The ad layout is inflated without a parent and then added on top of the player
        // container, so closeAdStartLIve can remove it again.
        adPlayerParentView = LayoutInflater.from(this).inflate(R.layout.video_ad_layout, null);
        fl_live_base.addView(adPlayerParentView);
        adPlayerController = new SportAdVideoController(this, adPlayerParentView);
        adPlayerController.onViewClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(int id) {
                if (id == R.id.ad_video_finish) {
                    // Tapping the ad's finish button only dismisses any open soft keyboard.
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(fl_live_base.getWindowToken(), 0);
                }
            }
        });

        if (adPlayerController != null) {
            // Starts the ad at the same volume as the live player, and routes completion and skip
            // callbacks here.
            adPlayerController.setVideoAudio(playerControl.getCurVolume());
            adPlayerController.setAdControllerListener(this);
        }
    }

    /**
     * A finished ad hands over to the live stream the same way a permitted skip does.
     */
    @Override
    public void completeAd() {
        closeAdStartLIve();
    }

    /**
     * A skip by a non-VIP viewer opens the shop and records the click instead of ending the ad; a
     * VIP skip ends the ad, with a toast shown only for VIP plus.
     */
    @Override
    public void adSkip(boolean isVipSkip) {
        if (!isVipSkip){
            gotoPay("5351");
            isOnlyLogin = false;
            String event = "&page=400&rseat=1&act=3030&block=5351" +
                    "&cont=" + matchId + getCommonPost();
            RSDataPost.shared().addEvent(event);
        } else {
            if (SSPreference.getInstance().isVipPlus()){
                ToastUtil.showCommon(getString(R.string.ad_skip_hint));
            }
            closeAdStartLIve();
        }
    }

    /**
     * needPlayAdv is cleared before preparePlay so that call plays the stream instead of starting
     * the ad again; the ad player is then released and its view removed.
     */
    private void closeAdStartLIve(){
        needPlayAdv = false;
        preparePlay();
        Logcat.d(TAG,"广告播放结束");
        if(adPlayerController != null){
            adPlayerController.onDestroy();
            adPlayerController = null;
        }
        adPlayerParentView.setVisibility(View.GONE);
        fl_live_base.removeView(adPlayerParentView);
    }

    /**
     * The narrator toggle flips the bar; expanding re-arms a 10 second auto-collapse, collapsing
     * cancels it. The back arrow closes the screen.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.fl_narrator_tip:
                // Ignores taps mid-animation so the two animations never fight over the bar
                // height.
                if (isAnimPlaying){
                    return;
                }
                if (isNarratorShow){
                    isNarratorShow = false;
                    setNarratorGone();
                    iv_narrator_sign.setBackgroundResource(R.drawable.narrator_down);
                    handler.removeMessages(NARRATOR_GONE);
                }else {
                    setNarratorVisiable();
                    isNarratorShow = true;
                    iv_narrator_sign.setBackgroundResource(R.drawable.narrator_up);
                    handler.removeMessages(NARRATOR_GONE);
                    handler.sendEmptyMessageDelayed(NARRATOR_GONE, 10000);
                }
                break;
            case R.id.iv_live_back:
                finish();
                break;
            default:break;
        }
    }

    @Override
    protected LivePresenter createPresenter() {
        return new LivePresenter(this);
    }

    /**
     * Resumes the ad if one is loaded, otherwise the live player unless casting or the try-see end
     * screen is showing, then re-arms the timers onPause removed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(null != playerControl){
            playerControl.setFront(true);
        }
        Logcat.d(TAG,"onResume");
        if(adPlayerController!=null){
            adPlayerController.onResume();
        }else{
            if(null != playerControl && !dlanControlView.isDlna() && !liveTrySeeEndView.isShow()){
                playerControl.onResume();
            }
        }
        // Try-see restarts its heartbeat; otherwise, once live reporting has begun, the report
        // timer restarts from a full interval.
        if (isTrySee){
            handler.sendEmptyMessageDelayed(TRY_SEE_HEART, TRY_HEART);
        }else if (isLive){
            handler.removeMessages(LIVE_REPORT);
            handler.sendEmptyMessageDelayed(LIVE_REPORT, LIVE_REPORT_TIME);
        }

        // Landscape needs the navigation bar hidden again after returning to the screen.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){//横屏
            hideFullScreenNavigation();
        }
    }

    /**
     * Pauses both players and stops the try-see and live report timers so nothing is reported
     * while the screen is in the background.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Logcat.d(TAG,"onPause");
        if(null != playerControl){
            playerControl.setFront(false);
        }
        if (playerControl != null) {
            playerControl.onPause();
        }
        /*关闭试看及直播上报定时*/
        removeHandler();
        if (adPlayerController != null) {
            adPlayerController.onPause();
        }
    }

    /**
     * Leaves NARRATOR_GONE pending so the narrator bar can still collapse; onDestroy removes that
     * one separately.
     */
    private void removeHandler(){
        handler.removeMessages(TRY_SEE_HEART);
        handler.removeMessages(LIVE_REPORT);
    }

    /**
     * Releases receivers, IM, players and casting, and sends the closing playback report while
     * matchId and playerId are still set; timers, EventBus and the danmaku pool are released after
     * the base teardown.
     */
    @Override
    protected void onDestroy() {
        Logcat.d(TAG,"onDestroy");
        if(networkReceiver != null){
            unregisterReceiver(networkReceiver);
        }
        // The hotspot receiver exists only if the casting popup was ever opened, hence the null
        // check.
        if (hotsspotReceiver != null){
            unregisterReceiver(hotsspotReceiver);
        }
        if (volumeReceiver != null){
            unregisterReceiver(volumeReceiver);
        }
        TencentLiveIMManager.getInstance().destory();
        if (playerControl != null) {
            playerControl.onDestroy();
        }
        if (dlanManagePopWindow != null){
            dlanManagePopWindow.onDestroy();
        }
        if (dlanClarityPopWindow != null){
            dlanClarityPopWindow.onDestroy();
        }
        if (adPlayerController != null) {
            adPlayerController.onDestroy();
        }
        dlanControlView.onDestroy();
        UploadUtil.getInstance().liveData(this, "10", matchId, playerId, curLanguage, isTrySee, nomalFormat);

        super.onDestroy();
        removeHandler();
        handler.removeMessages(NARRATOR_GONE);
        EventBus.getDefault().unregister(this);
        keepScreenLight(false);
        // Clearing and nulling the queue stops pool tasks still running from offering messages
        // after teardown.
        if(dmQueue != null){
            dmQueue.clear();
            dmQueue = null;
        }
        if(dmPool != null){
            dmPool.shutdownNow();
            dmPool = null;
        }
    }

    /**
     * Portrait shows the navigation bar and back arrow and hides danmaku; landscape hides both and
     * starts danmaku. Both resize the player first, then pass the change to every child view.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logcat.d(TAG,"onConfigurationChanged");
        //判断当前是否为竖屏
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            showFullScreenNavigation();
            setPlayerLayoutParams();
            if (playerControl != null) {
                playerControl.hideDanmaku();
            }
            iv_live_back.setVisibility(View.VISIBLE);
        } else {
            hideFullScreenNavigation();
            setPlayerLayoutParams();
            showDanmu();
            iv_live_back.setVisibility(View.GONE);
        }
        if (playerControl != null) {
            playerControl.onConfigurationChanged(newConfig);
        }
        if (liveTrySeeView != null){
            liveTrySeeView.onConfigurationChanged(newConfig);
        }
        if (liveTrySeeEndView != null){
            liveTrySeeEndView.onConfigurationChanged(newConfig);
        }
        if (adPlayerController != null) {
            adPlayerController.onConfigurationChanged(newConfig);
        }
    }

    /**
     * Starts danmaku only when the player's barrage switch is on and play info with a chat id has
     * loaded.
     */
    private void showDanmu() {
        if(null != playerControl && playerControl.isSwitchBarrage()){
            if(null != mvpPresenter && mvpPresenter.playInfo != null){
                onStartHandlerDanmu(mvpPresenter.playInfo.chartId);
                playerControl.showDanmaku();
            }
        }
    }

    /**
     * Joins the chat group for chartId only if not already joined, re-registering this listener
     * first so messages reach setChatMessage.
     */
    protected void onStartHandlerDanmu(String chartId) {
        Logcat.d(TAG,"---------start-----------"+chartId);
        Logcat.d(TAG,"已经加入到聊天室");
        if(!TencentLiveIMManager.getInstance().isJoinGroupFlag()){
            Logcat.d(TAG,"加入聊天室失败");
            TencentLiveIMManager.getInstance().setMsgListener(this);
            TencentLiveIMManager.getInstance().joinGroup(chartId);
        }
    }

    /**
     * Landscape fills the screen; portrait uses the full width with a 16:9 height. The width is
     * divided by 16 before multiplying, so a 1080 px width gives 67 * 9 = 603 px.
     */
    private void setPlayerLayoutParams() {
        ViewGroup.LayoutParams params = fl_live_base.getLayoutParams();
        int screenWidth = ScreenUtils.getScreenWidth(this);
        int screenHeight = ScreenUtils.getScreenHeight(this);
        Logcat.d(TAG,"屏幕宽=" + screenWidth + "高=" + screenHeight);
        //((screenWidth>screenHeight) ？横屏 ： 竖屏)
        if (screenWidth > screenHeight) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;//屏幕的宽
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;//屏幕的高
        } else {
            params.width = screenWidth;//屏幕的宽
            params.height = (params.width/16)*9;//屏幕的高
        }
        fl_live_base.setLayoutParams(params);
    }

    /**
     * Builds the tab pager once; later calls with new data keep the existing adapter. Tab
     * selection depends on state, so it must run after setDefData.
     */
    private void initViewPager(LiveUrlEntity liveUrlEntity, NewMatchDetailEntity.RetDataBean data){
        initConfig();
        int currentItem = getCurrentItem();
        // This league id always opens on the first tab, whatever getCurrentItem chose.
        if (liveUrlEntity != null && TextUtils.equals("543", liveUrlEntity.getLeagueid())){
            currentItem = 0;
        }
        if (null == liveTabAdapter){
            liveTabAdapter = new LiveTabAdapter(this,getSupportFragmentManager(), st_live_indicator, vp_live_tab,
                    UrlConfigUtils.buildUrlMap(data), liveUrlEntity, canSendMessage, false, matchId);
            vp_live_tab.setAdapter(liveTabAdapter);
            // Keeping every page offscreen-alive means switching tabs never recreates a tab's
            // fragment.
            vp_live_tab.setOffscreenPageLimit(liveTabAdapter.getCount());
            st_live_indicator.setViewPager(vp_live_tab);
            st_live_indicator.setCurrentTab(currentItem);
            vp_live_tab.setCurrentItem(currentItem);
        }
    }

    /**
     * Falls back to the locally cached app config when the tab config has not been loaded into the
     * application yet.
     */
    private void initConfig(){
        if (SSApplication.matchDataConfig == null){
            AppConfigData appConfigData = CacheUtils.loadLocalConfig();
            if (appConfigData != null){
                SSApplication.matchDataConfig = appConfigData.NewMatchDataConfig;
            }
        }
    }

    /**
     * Picks the starting tab: an exact tab_type match wins, otherwise the first entry flagged "1"
     * for the current state "0" or "1", otherwise 0. For example, with no tab_type, state "1" and
     * entries whose state_1 values are "0" then "1", it returns 1.
     */
    private int getCurrentItem(){
        try {
            int position = 0;
            if (null != SSApplication.matchDataConfig){
                if(!TextUtils.isEmpty(tab_type)){
                    for(int i = 0 ; i< SSApplication.matchDataConfig.size() ; i++){
                        if(TextUtils.equals(tab_type, SSApplication.matchDataConfig.get(i).getType())){
                            return i;
                        }
                    }
                }
                for(int i = 0 ; i< SSApplication.matchDataConfig.size() ; i++){
                    if("0".equals(state)){
                        if("1".equals(SSApplication.matchDataConfig.get(i).getState_0())){
                            return i;
                        }
                    }
                    else if("1".equals(state)){
                        if("1".equals(SSApplication.matchDataConfig.get(i).getState_1())) {
                            return i;
                        }
                    }
                }
            }
            return position;
        } catch (Exception e){
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void showRate() {
        liveRateView.setVisibility(View.VISIBLE);
    }

    //0.2秒 收起解说栏
    private void setNarratorGone(){
        int maxHeight = ScreenUtils.dip2px(this,40);
        ValueAnimator animation = ValueAnimator.ofFloat(0f, 1f);
        animation.setDuration(200);
        animation.setInterpolator( new LinearInterpolator());
        animation.addUpdateListener((ValueAnimator animator) -> {
            float fraction = (float) animator.getAnimatedValue();
            float height = maxHeight-fraction * maxHeight;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) liveNarratorView.getLayoutParams();
            layoutParams.height = (int) height;
            liveNarratorView.setLayoutParams(layoutParams);
            // Only the final frame clears the animation lock.
            if(fraction == 1f){
                isAnimPlaying = false;
            }
        });
        isAnimPlaying = true;
        animation.start();
    }

    //0.2秒 展开解说栏
    private void setNarratorVisiable(){
        int maxHeight = ScreenUtils.dip2px(this,40);
        ValueAnimator animation = ValueAnimator.ofFloat(0f, 1f);
        animation.setDuration(200);
        animation.setInterpolator( new LinearInterpolator());
        animation.addUpdateListener((ValueAnimator animator) -> {
            float fraction = (float) animator.getAnimatedValue();
            float height = fraction * maxHeight;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) liveNarratorView.getLayoutParams();
            layoutParams.height = (int) height;
            liveNarratorView.setLayoutParams(layoutParams);
            if(fraction == 1f){
                isAnimPlaying = false;
            }
        });
        isAnimPlaying = true;
        animation.start();
    }

    /**
     * The player status callbacks below each forward one event code to the playback report: "1"
     * first loading, "2" playing, "3" error, "5" buffering, "6" loading end, "7" complete, "4"
     * error click, "9" resume and "8" pause; onDestroy sends "10".
     */
    @Override
    public void onVPFirstLoading() {
        UploadUtil.getInstance().liveData(this, "1", matchId, playerId, curLanguage, isTrySee, nomalFormat);
    }

    @Override
    public void onVPPlaying() {
        UploadUtil.getInstance().liveData(this, "2", matchId, playerId, curLanguage, isTrySee, nomalFormat);
    }

    @Override
    public void onVPError() {
        UploadUtil.getInstance().liveData(this, "3", matchId, playerId, curLanguage, isTrySee, nomalFormat);
    }

    @Override
    public void onVPBuffering() {
        UploadUtil.getInstance().liveData(this, "5", matchId, playerId, curLanguage, isTrySee, nomalFormat);
    }

    @Override
    public void onLoadingEnd() {
        UploadUtil.getInstance().liveData(this, "6", matchId, playerId, curLanguage, isTrySee, nomalFormat);
    }

    @Override
    public void onVPComplete() {
        UploadUtil.getInstance().liveData(this, "7", matchId, playerId, curLanguage, isTrySee, nomalFormat);
    }

    @Override
    public void onErrorClickUpload() {
        UploadUtil.getInstance().liveData(this, "4", matchId, playerId, curLanguage, isTrySee, nomalFormat);
    }

    @Override
    public void onVideoResume() {
        UploadUtil.getInstance().liveData(this, "9", matchId, playerId, curLanguage, isTrySee, nomalFormat);
    }

    @Override
    public void onVideoPause() {
        UploadUtil.getInstance().liveData(this, "8", matchId, playerId, curLanguage, isTrySee, nomalFormat);
    }

    /**
     * Relays the player's request to show or hide the try-see banner.
     */
    @Override
    public void changeLiveTrySeeView(boolean isShow) {
        if (liveTrySeeView != null){
            liveTrySeeView.changeLiveTrySeeView(isShow);
        }
    }

    /**
     * Receives connectivity changes so NetworkReceiver can update the player and restart casting
     * discovery.
     */
    protected void registerNetWorkReceiver() {
        networkReceiver = new NetworkReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(NET_ACTION);
        registerReceiver(networkReceiver, filter);
    }

    /******************************IM************************************/

    /**
     * 分享使用
     ********************************************************************/
    public ShareEntity getShareEntity() {
        return shareEntity;
    }

    /**
     * Room currently playing, exposed to other views that need it.
     */
    public String getDefalutRoom(){
        return curRoom;
    }

    @Override
    public void onBuyClick(String block) {
        gotoPay(block);
    }

    /**
     * Without login it starts login and marks the flow as login-only so the post-login handlers
     * continue to payment. Otherwise it opens the shop page with rseat as the s3 value, using
     * "buy" when none is given.
     */
    private void gotoPay(String rseat){
        if(!isLogin()){
            isOnlyLogin = true;
            LoginUtils.login(this);
            return;
        }
        if(TextUtils.isEmpty(rseat)){
            rseat = "buy";
        }
        BaseViewUtils.intentToJumpUri(this, "xymtynew://event?page_key=com_shop&tab=0"
                + "&position=id1_id2"
                + "&need_login=1&s2=400"
                + "&s3=" + rseat);
    }

    /**
     * After the buy view reports a change the full load runs again, so buy status and URLs are
     * recomputed.
     */
    @Override
    public void onBuyRefresh() {
        loadData();
    }

    @Override
    protected void retryLoading() {
        super.retryLoading();
        loadData();
    }

    /**
     * Logged-out viewers are sent to login with isOnlyLogin false so no payment follows; logged-in
     * viewers who may not chat get a toast instead of the dialog.
     */
    @Override
    public void showDanmuDialog() {
        if (isLogin()){
            if (!canSendMessage){
                ToastUtil.showShortToast(getString(R.string.live_chat_buy));
                return;
            }
            if (null == imSendDanmuDialog){
                // The dialog sends the typed text as IM message type 1001 and closes itself.
                imSendDanmuDialog = new IMSendDanmuDialog(LiveBaseActivity.this, getString(R.string.live_chat_w), content -> {
                    TencentLiveIMManager.getInstance().sendTxtMessage(content, String.valueOf(1001));
                    imSendDanmuDialog.dismiss();
                });
            }
            imSendDanmuDialog.show(getSupportFragmentManager(), "IM");
            return;
        } else {
            isOnlyLogin = false;
            LoginUtils.login(this);
        }
    }

    /**
     * Sends text with the same message type as the chat dialog.
     */
    @Override
    public void sendMessage(String content) {
        TencentLiveIMManager.getInstance().sendTxtMessage(content, String.valueOf(1001));
    }

    /***************************投屏****************************************/


    @Override
    public void showTvPopWindow() {
        showDlanManage(fl_live_base, false);
    }

    /**
     * Resumes casting to a remembered device; preparePlay calls this instead of local playback
     * when the casting view has cached device data.
     */
    public void startFirstDlna(){
        dlanControlView.showDlanUI(videoUrl, clarityTitle, matchId);
        dlanControlView.startFirstDlna();
    }

    /**
     * Forces portrait, then shows the device list. The popup and the hotspot receiver are created
     * only on the first call and reused afterwards.
     */
    protected void showDlanManage(View view, boolean isRefreshList){
        changeScreen();
        if (null == dlanManagePopWindow) {
            dlanManagePopWindow = new DlnaManagePopWindow(this, view, this);
            hotsspotReceiver = new HotsspotReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED");
            registerReceiver(hotsspotReceiver, filter);
        }
        dlanManagePopWindow.showWindow(view);
        // Fills the popup with whatever devices casting discovery has found so far.
        if (null != dlanControlView && null != dlanControlView.mMediaControlPoint){
            dlanManagePopWindow.setDevicesList(dlanControlView.mMediaControlPoint.getDeviceList());
        }
    }

    /**
     * Forces portrait before showing the clarity list for casting, creating the popup on first
     * use.
     */
    protected void showDlanClarity(View view, String curClarity, List<NewMatchDetailEntity.RetDataBean.CharatyInfoBean> charatyInfoBeans) {
        changeScreen();
        if (null == dlanClarityPopWindow){
            dlanClarityPopWindow = new DlnaClarityPopWindow(this, this);
        }
        dlanClarityPopWindow.showWindow(view, curClarity, charatyInfoBeans);
    }


    @Override
    public void onClaritySelect(NewMatchDetailEntity.RetDataBean.CharatyInfoBean bean) {
        claritySelect(bean);
    }

    /**
     * Casting to a chosen device uses the current URL and clarity title.
     */
    @Override
    public void onTvSelect(Device device) {
        dlanControlView.showDlanUI(videoUrl, clarityTitle, matchId);
        dlanControlView.startDlna(true , device);
    }

    /**
     * Reloads the popup's device list from the casting control point; only works once the popup
     * exists.
     */
    @Override
    public void refreshSearch() {
        if (null != dlanControlView && null != dlanControlView.mMediaControlPoint && dlanManagePopWindow != null){
            dlanManagePopWindow.setDevicesList(dlanControlView.mMediaControlPoint.getDeviceList());
        }
    }

    @Override
    public void onActivityDlnaPause() {
        playerControl.onPause();
    }

    /**
     * The passed list is ignored; the current list is re-read from the control point instead.
     */
    @Override
    public void setDevicesList(DeviceList deviceList) {
        refreshSearch();
    }

    @Override
    public void showPlayerControl() {
        playerControl.showPlayControl();
    }

    /**
     * Restarts the stream with the current URL and try-see mode.
     */
    @Override
    public void refreshVideo() {
        playLiveUrl();
    }

    @Override
    public void showDlanManage(boolean isRefreshList) {
        showDlanManage(fl_live_base , isRefreshList);
    }

    @Override
    public void showDlanClarity() {
        showDlanClarity(fl_live_base, nomalFormat, liveRateView.getCharatyInfoBeans());
    }

    /**
     * Only changes orientation when the screen is landscape; portrait stays as is.
     */
    @Override
    public void changeScreen() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Forwarded so the casting popup can continue after its permission prompt.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(dlanManagePopWindow != null) {
            dlanManagePopWindow.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * setChatMessage:(IMListener相关).
     *
     * @param entity void
     */
    @Override
    public void setChatMessage(final LiveMessageEntity entity, boolean isPlaying) {
        if (isFinishing()){
            return;
        }
        try {
            dmPool.execute(new Runnable() {
                @Override
                public void run() {
                    // Reads the volatile field once so a concurrent onDestroy that nulls it cannot
                    // cause a null dereference between the check and the offer.
                    BlockingQueue<LiveMessageEntity> queue = dmQueue;
                    if (queue != null){
                        queue.offer(entity);
                    }
                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * Takes at most one message per call and adds it to the player as danmaku; VIP styling applies
     * when user_level is "VIP" or user_level_plus is "VIPPLUS".
     */
    protected void refreshDanMuBase(){
        if(null != dmQueue){
            final LiveMessageEntity entity = dmQueue.poll();
            if(null != entity){
                Logcat.d(TAG, "弹幕消息" +entity.getText());
                String level = "";
                String level_plus = "";
                LiveMessageEntity.MessageExtra extra = entity.getExtra();
                if(null != extra){
                    level = entity.getExtra().getUser_level();
                    level_plus = entity.getExtra().getUser_level_plus();
                }
                boolean isVip = "VIP".equals(level) || "VIPPLUS".equals(level_plus);

                playerControl.addDanmu(entity, isVip);
            }
        }
    }

    /**
     * joinGroupIM(IM相关).
     * @param room_id void
     */
    @Override
    public void joinGroupIM(String room_id) {
        if (isFinishing()){
            return;
        }
        if (!TextUtils.isEmpty(room_id)) {
            TencentLiveIMManager.getInstance().joinGroup(room_id);
        }
    }

    /**
     * Runs each time match details arrive. setDefData must run first because the tabs, clarity
     * list and buy checks all read the state, room, format and buy flag it sets.
     */
    @Override
    public void setMatchInfoUI(NewMatchDetailEntity.RetDataBean data, MatchSecurityEntity.RetDataBean securityData) {
        if (isFinishing() || data == null){
            return;
        }
        dataSuccessFlag = true;
        emptyLayout.setVisibility(View.GONE);
        playerControl.showState();
        setDefData(data, securityData);
        LiveUrlEntity liveUrlEntity = mvpPresenter.getLiveUrlEntity(data, matchId);
        initViewPager(liveUrlEntity, data);
        liveRateView.setRateData(mvpPresenter.getLiveRate(), nomalFormat);
        checkVideoBuyStatus(data);
        // The narrator bar stays hidden while the region hint covers the player; otherwise it is
        // shown only when the match lists rooms.
        if (videoCopyRightHintView.getVisibility() == View.VISIBLE){
            liveNarratorView.setVisibility(View.GONE);
        } else {
            if (data != null && data.matchRoomInfo != null && !data.matchRoomInfo.isEmpty()){
                liveNarratorView.setVisibility(View.VISIBLE);
                fl_narrator_tip.setVisibility(View.VISIBLE);
                liveNarratorView.setNarratorData(data, curLanguage, curRoom, state, newState, videoUrl);
                if (isFirst){
                    isFirst = false;
                    handler.removeMessages(NARRATOR_GONE);
                    handler.sendEmptyMessageDelayed(NARRATOR_GONE, 10000);
                }
            } else {
                liveNarratorView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Maps the converted pay type: "A" always uses the charge rules, "B" plays freely for VIP
     * users or bought matches and otherwise charges, "C" is free, and any other value changes
     * nothing. isTrySee is reset first so each load decides it again.
     */
    private void checkVideoBuyStatus(NewMatchDetailEntity.RetDataBean data){
        isTrySee = false;
        if (data.commonBaseInfo == null){
            return;
        }
        String payInfo = Utils.convertMatchType(data.commonBaseInfo.getPayInfo());
        Logcat.d(TAG, "比赛类型=" + payInfo);
        int payType = -1;
        switch (payInfo) {
            case "A":
                payType = 0;
                break;
            case "B":
                payType = 1;
                break;
            case "C":
                payType = 2;
                break;
            default:
                break;
        }

        switch (payType) {
            case 0:
                chargeMatchLogic();
                break;
            case 1:
                if(!isLogin() || mvpPresenter == null ){
                    chargeMatchLogic();
                } else if("VIP".equals(mvpPresenter.getUserLevel()) || isbuy){
                    freeMatchLogic();
                }
                else{
                    chargeMatchLogic();
                }
                break;
            case 2:
                freeMatchLogic();
                break;
            default:
                break;
        }
    }

    /**
     * Fills state, title, share data, language, room, format, buy flag, barrage flag, logo and
     * try-see settings. Defaults fill empty fields and a user selection overrides both, so a
     * choice survives a reload after login or payment.
     */
    private void setDefData(NewMatchDetailEntity.RetDataBean data, MatchSecurityEntity.RetDataBean securityData) {
        String barrageOpen = "0";
        String matchName = "";
        if (data.matchBaseInfo != null){
            state = data.matchBaseInfo.status;
            newState = "0";
            matchName = data.matchBaseInfo.homeTeamName + "VS" + data.matchBaseInfo.guestTeamName;
        }

        playerControl.setTitle(matchName);

        if (data.otherInfo != null){
            shareEntity = ShareUtils.buildShareEntity(data.otherInfo.getShareInfo());
        }
        if (securityData != null){
            if (TextUtils.isEmpty(curLanguage)){
                curLanguage = securityData.defaultLanguage;
            }
            if (!TextUtils.isEmpty(selectLanguage)){
                curLanguage = selectLanguage;
            }
            // Room order: intent room, then the security default room, then the presenter's
            // default room, with selectRoom overriding all of them.
            if (TextUtils.isEmpty(curRoom)){
                curRoom = securityData.defaultRoom;
                if (TextUtils.isEmpty(curRoom)){
                    curRoom = mvpPresenter.getDefMatchRoom();
                }
            }
            if (!TextUtils.isEmpty(selectRoom)){
                curRoom = selectRoom;
            }
            if (TextUtils.isEmpty(nomalFormat)){
                nomalFormat = securityData.defaultFormat;
            }
            if (!TextUtils.isEmpty(selectFormat)){
                nomalFormat = selectFormat;
            }

            isbuy = "true".equals(securityData.buy);
        }
        // Barrage stays "0" unless barrage info exists and play info is absent or carries a chat
        // id.
        if ((data.playInfo == null || !TextUtils.isEmpty(data.playInfo.chartId)) && data.barrageInfo != null){
            barrageOpen = data.barrageInfo.isOpen;
        }

        playerControl.setGuid1(barrageOpen);

        //更新logo
        if (data.playInfo != null){
            playerControl.setLiveLogoInfo(data.playInfo.getIsHaveLogo(), data.playInfo.getLogoURL(), data.playInfo.getLogoPosition());
        }

        if (data.playInfo != null && data.playInfo.trySeeInfoNew != null && data.playInfo.trySeeInfoNew != null) {
            trySeeMatch = com.ixsatro.mobile.overseas.utils.Utils.parseBoolean(data.playInfo.trySeeInfoNew.canTrySee);
            trySeeStartTime = data.playInfo.trySeeInfoNew.trySeeStartTimeStamp / 1000L;
        }
    }

    /**
     * When the match is live, a bought match plays after login and an unbought one may get
     * try-see; every other case shows the buy prompt. A match that is not live still allows chat
     * for logged-in buyers.
     */
    private void chargeMatchLogic() {
        if("1".equals(state) || "1".equals(newState)){
            if (isbuy) {
                if (!isLogin()) {
                    showBuyHint();
                } else {
                    setCanSendMessage(true);
                    getVideoUrl();
                }
            }else {
                if (mvpPresenter == null || mvpPresenter.securityData == null || mvpPresenter.securityData.trySeeInfo == null) {
                    showBuyHint();
                } else {
                    MatchSecurityEntity.TrySeeBean trySeeInfo = mvpPresenter.securityData.trySeeInfo;
                    trySeeUrl = trySeeInfo.trySeeUrl;
                    String levelFlag = trySeeInfo.signalEndTime;
                    String secondFlag = trySeeInfo.trySeeEndTime;
                    String videoTime = trySeeInfo.trySeeDuration;
                    long cur = System.currentTimeMillis() / 1000;
                    if (!TextUtils.isEmpty(levelFlag)) {
                        trySeeEndTime = Long.valueOf(levelFlag);
                    }
                    if (!TextUtils.isEmpty(secondFlag)) {
                        userTrySeeEndTime = Long.valueOf(secondFlag);
                    }
                    // Local flag for the try-see window only; it shadows the state field, which
                    // stays unchanged.
                    String state = "";
                    // Example: with cur 1000, start 900, signal end 1200 and viewer end 1100, the
                    // window is open, so try-see starts if it is enabled and trySeeUrl is set.
                    if (cur > trySeeStartTime && cur < trySeeEndTime) {
                        state = "1";
                    }
                    if (trySeeMatch && "1".equals(state) && !TextUtils.isEmpty(trySeeUrl) && cur < userTrySeeEndTime) {
                        setCanSendMessage(true);
                        isTrySee = true;
                        trySeeStatue(videoTime);
                        needPlayAdv = true;
                        handler.removeMessages(TRY_SEE_HEART);
                        // Try-see goes through preparePlay with needPlayAdv set, so an ad plays
                        // before the try-see stream.
                        preparePlay();
                        if (mvpPresenter != null && mvpPresenter.playInfo != null && mvpPresenter.playInfo.trySeeInfoNew != null) {
                            playerControl.setClarityTitle(mvpPresenter.playInfo.trySeeInfoNew.trySeeClarityTitle, false);
                        }
                    } else {
                        showBuyHint();
                    }
                }
            }
        } else{
            showBuyHint();

            if (isLogin() && isbuy){
                setCanSendMessage(true);
            }
        }
    }

    /**
     * Keeps the chat tabs in step with the field; the adapter also receives the value when it is
     * first built.
     */
    private void setCanSendMessage(boolean canSendMessage){
        this.canSendMessage = canSendMessage;
        if (liveTabAdapter != null){
            liveTabAdapter.setCanSendMessage(canSendMessage);
        }
    }

    private void trySeeStatue(String videoTime){
        liveTrySeeView.showTrySeeUI(playerControl.isPortrait(), videoTime);
    }

    /**
     * A free live match plays at once; otherwise the buy view is shown with false and chat stays
     * on, because the second call overrides the false set by showBuy.
     */
    private void freeMatchLogic() {
        if("1".equals(state) || "1".equals(newState)){
            setCanSendMessage(true);
            getVideoUrl();
        } else {
            showBuy();
            setCanSendMessage(true);
        }
    }

    /**
     * Shows the buy prompt and blocks chat. Straight after a login-only flow, non-VIP-plus viewers
     * go on to the shop once and the flags are cleared so it does not repeat.
     */
    private void showBuyHint(){
        showLiveBuy(true);
        setCanSendMessage(false);
        if (isFromLogin && !SSPreference.getInstance().isVipPlus() && isOnlyLogin){
            gotoPay("");
            isFromLogin = false;
            isOnlyLogin = false;
        }
    }

    private void showBuy(){
        showLiveBuy(false);
        setCanSendMessage(false);
    }

    //获取视频播放地址
    private void getVideoUrl(){
        if(mvpPresenter == null){
            return;
        }
        videoUrl = mvpPresenter.getVideoUrl(curRoom, nomalFormat, curLanguage);
        Logcat.d(TAG,"播放地址=" + videoUrl + "當前碼率=" + nomalFormat);
        if(TextUtils.isEmpty(videoUrl) || (DNOTPLAY.equals(videoUrl) && fromBuySuc)){
            isTrySee = false;
            setDefRoomFormat();
            videoUrl = mvpPresenter.getVideoUrl(curRoom, nomalFormat, curLanguage);
            // A login that ended with no playable room continues to payment once.
            if(isFromLogin && isOnlyLogin){
                gotoPay("");
                isFromLogin = false;
                fromBuySuc = false;
                isOnlyLogin = false;
            }
        }
        if (dlanControlView.isDlna()){
            showDlanManage(fl_live_base,false);
        } else {
            preparePlay();
        }
    }

    /**
     * Resets language, room and format to the security defaults and updates the clarity selector
     * and title to match.
     */
    private void setDefRoomFormat(){
        if (mvpPresenter != null && mvpPresenter.securityData != null){
            curLanguage = mvpPresenter.securityData.defaultLanguage;
            curRoom = mvpPresenter.securityData.defaultRoom;
            if (TextUtils.isEmpty(curRoom)){
                curRoom = mvpPresenter.getDefMatchRoom();
            }
            nomalFormat = mvpPresenter.securityData.defaultFormat;
            String clarityTitle = liveRateView.setSelectRate(nomalFormat);
            playerControl.setClarityTitle(clarityTitle, true);
        }
    }

    /**
     * An unplayable URL outside try-see ends in the buy prompt with the player stopped. Otherwise
     * the login and purchase flags are cleared and playback goes to the cast device, an ad, or the
     * stream, in that order of preference.
     */
    private void preparePlay() {
        if(TextUtils.isEmpty(videoUrl) || DNOTPLAY.equals(videoUrl)){
            if (!isTrySee){
                needPlayAdv = false;
                showLiveBuy(true);
                setCanSendMessage(false);
                stopVideo();
                Logcat.d(TAG,"preparePlay 播放路径为空");
                return;
            }
        }
        isFromLogin = false;
        fromBuySuc = false;
        isOnlyLogin = false;
        if (dlanControlView.checkDlanCacheIsExist()){
            startFirstDlna();
            return;
        }
        if(needPlayAdv){
            if (adPlayerController == null) {
                initAdVideo();
            }
            // The live player stops so only the ad plays.
            stopVideo();
            adPlayerController.setVideoId(matchId);
            adPlayerController.play(matchId, "0", "2");
        }else{
            // The try-see banner stays visible while try-see plays; the end screen and buy view
            // are always cleared before playback.
            if (!isTrySee){
                liveTrySeeView.hideTrySee();
            }
            liveTrySeeEndView.hideTrySeeEnd();
            hideLiveBuy();
            playLiveUrl();
        }
    }

    private void stopVideo(){
        if (null != playerControl){
            playerControl.stop();
        }
    }

    /**
     * Try-see plays trySeeUrl and starts the heartbeat that ends it; full playback plays videoUrl,
     * cancels the heartbeat and starts the live report once.
     */
    private void playLiveUrl(){
        needPlayAdv = false;
        if (isTrySee){
            Logcat.d(TAG,"playLiveUrl试看地址=" + trySeeUrl);
            playerControl.setTrySee(isTrySee).setPlayFormalUrl(false).setPlayUrl(trySeeUrl).playLive();
            requestTryHeart();
        }else {
            Logcat.d(TAG,"playLiveUrl播放地址=" + videoUrl);
            handler.removeMessages(TRY_SEE_HEART);
            playerControl.setTrySee(isTrySee).setPlayFormalUrl(true).setPlayUrl(videoUrl).playLive();
            if (isStartHeart){
                isStartHeart = false;
                isLive = true;
                handler.removeMessages(TRY_SEE_HEART);
                handler.sendEmptyMessageDelayed(LIVE_REPORT, LIVE_REPORT_TIME);
            }
        }
    }


    /**
     * Ignores status "2" and the current room, sends logged-out viewers to login when the room is
     * unplayable and the match has not started, offers payment for other unplayable rooms, and
     * switches rooms only after the match has started.
     */
    @Override
    public void onSwitchNarrator(MatchRoomInfo liveLanguage, String url, String roomId) {
        if (liveLanguage == null){
            return;
        }
        if ("2".equals(state) || "2".equals(newState)){
            return;
        }
        if ("0".equals(state) && "0".equals(newState) && !isLogin() && (TextUtils.isEmpty(url) || DNOTPLAY.equals(url))){
            isOnlyLogin = false;
            LoginUtils.login(this);
            return;
        }
        if (TextUtils.isEmpty(url) || DNOTPLAY.equals(url)){
            String hint = getResources().getString(R.string.switch_room_prompt);
            if (com.ixsatro.mobile.overseas.utils.Utils.isDestroy(this)) return;
            DialogUtil.confirm(this, "", hint, "開通", new Runnable() {
                        @Override
                        public void run() {
                            // The chosen room and language are kept so setDefData applies them
                            // after the payment reload.
                            selectRoom = liveLanguage.room;
                            selectLanguage = liveLanguage.language;
                            gotoPay("");
                        }
                    }, "取消", new Runnable() {
                        @Override
                        public void run() {
                            // Cancelling puts the selection back to the room now playing.
                            selectRoom = curRoom;
                            selectLanguage = curLanguage;
                        }
                    });
            return;
        }

        if (TextUtils.equals(this.curRoom, roomId))
            return;
        if ("0".equals(state) && "0".equals(newState))
            return;
        UploadUtil.getInstance().uploadSwitchRoom(LiveBaseActivity.this, "400" , "528", matchId, liveLanguage.room);
        curLanguage = liveLanguage.language;
        selectLanguage = curLanguage;
        curRoom = liveLanguage.room;
        selectRoom = curRoom;
        liveNarratorView.setSelectRoom(liveLanguage);
        // A room switch plays an ad again before the new stream.
        needPlayAdv = true;
        getVideoUrl();
    }

    /**
     * URL lookup for another room using the current format and language; returns "" when no
     * presenter exists.
     */
    @Override
    public String getVideoUrl(String room) {
        if(mvpPresenter == null){
            return "";
        }
        return mvpPresenter.getVideoUrl(room, nomalFormat, curLanguage);
    }

    @Override
    public void setClarityTitle(String title) {
        if (isFinishing()){
            return;
        }
        clarityTitle = title;
        playerControl.setClarityTitle(title, true);
    }

    /**
     * Each heartbeat re-posts itself while now is before both try-see ends. Otherwise it shows the
     * end screen, flagged false when the signal window ended and true when only the viewer's
     * allowance ended, then pauses the player and blocks chat. Example: now 1150, signal end 1200,
     * viewer end 1100 gives the true variant.
     */
    private void requestTryHeart(){
        currentTime = System.currentTimeMillis()/1000;
        if (currentTime < trySeeEndTime && currentTime < userTrySeeEndTime){
            Logcat.d(TAG,"游客试看---" + userTrySeeEndTime + "当前时间---" + currentTime);
            handler.sendEmptyMessageDelayed(TRY_SEE_HEART, TRY_HEART);
        }else {
            Logcat.d(TAG,"试看结束---" + userTrySeeEndTime + "当前时间---" + currentTime);
            if (currentTime >= trySeeEndTime){
                liveTrySeeView.hideTrySee();
                liveTrySeeEndView.showTrySeeEndUI(playerControl.isPortrait(), false);
            }else if (currentTime >= userTrySeeEndTime){
                liveTrySeeView.hideTrySee();
                liveTrySeeEndView.showTrySeeEndUI(playerControl.isPortrait(), true);
            }
            setCanSendMessage(false);
            playerControl.setTrySee(false).onPause();
            handler.removeMessages(TRY_SEE_HEART);
            isTrySee = false;
        }
    }

    /**
     * Formats "108050", "1080" and "720" that resolve to DNOTPLAY get a purchase dialog instead of
     * switching; any other choice is reported, casting pauses, and the stream reloads with the new
     * format.
     */
    @Override
    public void claritySelect(NewMatchDetailEntity.RetDataBean.CharatyInfoBean bean) {
        liveRateView.hide();
        if(mvpPresenter == null){
            return;
        }
        String format = bean.format;
        String url = mvpPresenter.getVideoUrl(curRoom, format, curLanguage);
        String AQ_PV = "&page=400&rseat=1&act=3030&block=5355&cont=" + matchId + getCommonPost();
        if("108050".equals(format) && url.equals("notplay")){
            RSDataPost.shared().addEvent(AQ_PV);
            DialogUtil.confirm(LiveBaseActivity.this, "", getResources().getString(R.string.switch_1080P50), "開通", new Runnable() {
                @Override
                public void run() {
                    // Remembered so the reload after purchase uses the format the viewer asked
                    // for.
                    selectFormat = format;
                    gotoPay("5355");
                }
            }, "取消", new Runnable() {
                @Override
                public void run() {
                    selectFormat = nomalFormat;
                }
            });
            return;
        }
        if("1080".equals(format) && url.equals("notplay")){
            RSDataPost.shared().addEvent(AQ_PV);
            DialogUtil.confirm(LiveBaseActivity.this, "", getResources().getString(R.string.switch_1080), "開通", new Runnable() {
                @Override
                public void run() {
                    selectFormat = format;
                    gotoPay("5355");
                }
            }, "取消", new Runnable() {
                @Override
                public void run() {
                    selectFormat = nomalFormat;
                }
            });
            return;
        }
        if("720".equals(format) && url.equals("notplay")){
            RSDataPost.shared().addEvent(AQ_PV);
            DialogUtil.confirm(LiveBaseActivity.this, "", getResources().getString(R.string.switch_720), "開通", new Runnable() {
                @Override
                public void run() {
                    selectFormat = format;
                    gotoPay("5355");
                }
            }, "取消", new Runnable() {
                @Override
                public void run() {
                    selectFormat = nomalFormat;
                }
            });
            return;
        }
        String aq = "&act=3030&page=400&block=clarity&rseat=" + bean.format + "&cont=" + matchId
                + getCommonPost();
        RSDataPost.shared().addEvent(aq);
        dlanControlView.pauseRun();
        selectFormat = format;
        nomalFormat = format;
        clarityTitle = bean.title;
        playerControl.setClarityTitle(bean.title, true);
        liveRateView.setSelectRate(bean);
        getVideoUrl();
    }

    protected String getCommonPost(){
        return BaseActivity.getSourceParams(this);
    }

    /**
     * Builds a fresh share entity from the stored one and adds the current room to the link: a URL
     * without "?" gets "?matchRoom=" plus curRoom, one with "?" gets "&matchRoom=" instead.
     */
    @Override
    public void share() {
        ShareEntity entity = new ShareEntity();
        if (shareEntity == null){
            return;
        }
        entity.setContent_id(matchId);
        entity.setShare_title(shareEntity.getShare_title());
        entity.setShare_icon(shareEntity.getShare_icon());
        entity.setShare_desc(shareEntity.getShare_desc());
        entity.setShare_type(shareEntity.getShare_type());
        entity.setShare_type_sc(shareEntity.getShare_type_sc());
        entity.setShare_new_url(shareEntity.getShare_new_url());
        entity.setIsWeibo(shareEntity.getIsWeibo());
        entity.setIsCopyLink(shareEntity.getIsCopyLink());
        entity.setIsQQFriend(shareEntity.getIsQQFriend());
        entity.setIsWeixinCircle(shareEntity.getIsWeixinCircle());
        entity.setIsWeixinFriend(shareEntity.getIsWeixinFriend());
        entity.setShare_stat_type(0);
        if (!"2".equals(entity.getShare_type())){
            entity.setShare_type("share_type_video");
        }
        entity.setShare_url("");
        if (shareEntity.getShare_url().contains("?")){
            entity.setShare_url(shareEntity.getShare_url() + "&matchRoom=" + curRoom);
        } else {
            entity.setShare_url(shareEntity.getShare_url() + "?matchRoom=" + curRoom);
        }
        entity.setContent_id(matchId);
        entity.setShare_type_sc("直播");
        entity.setShareUpload("&page=400&block=share&rseat=1&cont="+ matchId + "&act=2021&atype=6&suba=");
        ShareDialog.showDialog(this, entity);
        String AQ_PV = "&page=400&rseat=1&act=3030&block=share&cont=" + matchId + getCommonPost();
        RSDataPost.shared().addEvent(AQ_PV);
    }

    @Override
    public String getMatchId() {
        return matchId;
    }


    @Override
    public String getClarityTitle() {
        return clarityTitle;
    }

    @Override
    public String getVideoUrlDlan() {
        return videoUrl;
    }

    @Override
    public SelectTeamEntity getSelectTeam() {
        return null;
    }

    /**
     * Login sets isFromLogin so the reload can continue to payment; payment reloads directly;
     * returning from the shop without paying discards any pending room or format choice.
     */
    @Subscribe
    public void event(MessageEvent e) {
        String currentAction = "";
        switch (e.getmTag()) {
            case "login_success":
                currentAction = "login";
                break;
            case "pay_success_action":
                currentAction = "pay";
            break;
            case "no_pay_back"://从商业化返回
                currentAction = "noPay";
                break;
            default:
        }
        switch (currentAction){
            case "login":
                Logcat.d(TAG,"登录成功");
                isFromLogin = true;
                loginSuccess();
                break;
            case "pay":
                Logcat.d(TAG,"购买成功");
                loginSuccess();
                break;
            case "noPay":
                Logcat.d(TAG,"从商成返回");
                selectFormat = nomalFormat;
                selectRoom = curRoom;
                break;
            default:
        }
    }

    /**
     * Marks the reload as following a login or purchase, then reruns the full load starting from
     * the IP check.
     */
    private void loginSuccess(){
        fromBuySuc = true;
        loadData();
    }

    @Override
    public void AIEventMessage(AIEventEntity entity) {

    }

    /**
     * Back in landscape leaves full screen instead of closing the activity.
     */
    private void onBackClicked() {
        try {
            if(playerControl == null || playerControl.isPortrait()){
                finish();
            }else{
                playerControl.toggleFullScreen();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back key presses are always consumed here; other keys keep default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackClicked();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showLiveRedPacket(LiveMessageEntity entity) {

    }

    @Override
    public void showLiveBoxAd() {

    }

    @Override
    public void setLiveAdMeesage(LiveVideoAdMessageEntity entity) {

    }

    @Override
    public void setLiveRedBackMeesage(LiveVideoRedMessageEntity entity) {

    }

    @Override
    public void showRedRain(LiveMessageEntity entity, RainEntity rainEntity) {

    }

    @Override
    public void setSameTimeGameMessage(SameTimeGamesMessageEntity entity) {

    }

    @Override
    public void onReceiveGift(LiveMessageEntity entity, LiveMessageEntity.TargetMessageBean notice, LiveMessageEntity.MessageExtra extra) {

    }

    @Override
    public void setChatMessage(List<LiveMessageEntity> liveMessageBeans) {

    }

    @Override
    public void onReceiveAnswer(ChestEventEntity entity) {

    }

    protected abstract void initView();

    protected abstract void initData();

    protected abstract int getLayoutId();

    protected abstract void hideLiveBuy();

    /**
     * Called with true when playback is refused or try-see is unavailable, and with false for a
     * free match that is not live.
     */
    protected abstract void showLiveBuy(boolean isNoCopy);

    /**
     * 试看心跳、直播上报及解说栏收起的定时
     */
    private final MyHandler handler = new MyHandler(this);

    @Override
    public void onTouchPlayer() {

    }

    /**
     * Static with a weak reference so pending delayed messages do not keep a finished activity in
     * memory; messages arriving after collection are dropped.
     */
    private static class MyHandler extends Handler {

        WeakReference<LiveBaseActivity> weakReference;

        public MyHandler(LiveBaseActivity liveBaseActivity) {
            weakReference = new WeakReference<>(liveBaseActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            LiveBaseActivity liveBaseActivity = weakReference.get();
            if (null == liveBaseActivity){
                return;
            }
            switch (msg.what) {
                case TRY_SEE_HEART:
                    liveBaseActivity.requestTryHeart();
                    break;
                // Uploads one heartbeat and schedules the next, so reporting repeats every
                // LIVE_REPORT_TIME until a pause or onDestroy removes it.
                case LIVE_REPORT:
                    UploadUtil.getInstance().liveHeartData(liveBaseActivity, liveBaseActivity.matchId, liveBaseActivity.playerId, liveBaseActivity.videoUrl,
                            LIVE_REPORT_TIME, liveBaseActivity.isTrySee);
                    liveBaseActivity.handler.sendEmptyMessageDelayed(LIVE_REPORT, LIVE_REPORT_TIME);
                    break;
                // Reuses the toggle's click path so the flag, icon and animation lock are handled
                // in one place.
                case NARRATOR_GONE:
                    liveBaseActivity.fl_narrator_tip.performClick();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 系统音量变化广播
     */
    private class MyVolumeReceiver extends BroadcastReceiver {
        /**
         * Both players read the volume from the live player so they stay at the same level.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(VOLUME_ACTION)) {
                if (null != playerControl){
                    playerControl.setVideoAudio(playerControl.getCurVolume());
                }
                if (adPlayerController != null) {
                    adPlayerController.setVideoAudio(playerControl.getCurVolume());
                }
            }
        }
    }

    /**
     * Hotspot on and off both make the casting popup refresh for the changed network; other states
     * are ignored.
     */
    class HotsspotReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.net.wifi.WIFI_AP_STATE_CHANGED")) {
                int state = intent.getIntExtra("wifi_state", 0);
                Logcat.d(TAG,"热点状态回调"+state);
                switch (state) {
                    case 13://热点已开启
                        if (dlanManagePopWindow != null){
                            dlanManagePopWindow.netChange();
                        }
                        break;
                    case 11://热点已关闭
                        if (dlanManagePopWindow != null){
                            dlanManagePopWindow.netChange();
                        }
                        break;
                }
            }
        }
    }

    /**
     * Tells the player the new network type (1 mobile, 2 Wi-Fi, 0 none with the no-network UI),
     * then clears the casting device list and restarts discovery because devices found on the old
     * network may not be reachable.
     */
    public class NetworkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isFinishing()){
                return;
            }
            if (NET_ACTION.equals(intent.getAction())) {
                if (SSDevice.Network.getType(context) == SSDevice.Network.Type.MOBILE) { // 手机蜂窝网络
                    playerControl.onNetWorkStateChanged(1);
                } else if (SSDevice.Network.getType(context) == SSDevice.Network.Type.WIFI) { // WIFI
                    playerControl.onNetWorkStateChanged(2);
                } else if (SSDevice.Network.getType(context) == SSDevice.Network.Type.UNKNOWN) { // 无网
                    playerControl.noNetwork();
                    playerControl.onNetWorkStateChanged(0);
                }

                if (dlanControlView != null && dlanControlView.mMediaControlPoint != null){
                    dlanControlView.mMediaControlPoint.getDeviceList().clear();
                    dlanControlView.mMediaControlPoint.start();
                }
                if (dlanManagePopWindow != null){
                    dlanManagePopWindow.netChange();
                }
            }
        }
    }
}
