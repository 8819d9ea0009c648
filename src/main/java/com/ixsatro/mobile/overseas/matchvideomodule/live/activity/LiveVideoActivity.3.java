package com.ixsatro.mobile.overseas.matchvideomodule.live.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.overseas.anchorlivemodule.presenter.TencentLiveIMManager;
import com.ixsatro.mobile.overseas.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.overseas.danmu.DanmuController;
import com.ixsatro.mobile.overseas.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.call.CallNet;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.tools.GiftTasks;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.view.horatal.PerformGiftHoratalLayout;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.view.vertacal.PerformGiftVerticalLayout;
import com.ixsatro.mobile.overseas.matchvideomodule.live.listener.IGiftListener;
import com.ixsatro.mobile.overseas.matchvideomodule.live.presenter.MatchLivePresenter;
import com.ixsatro.mobile.overseas.matchvideomodule.live.presenter.MatchLivePresenterImpl;
import com.ixsatro.mobile.overseas.matchvideomodule.live.redrain.view.RainEntranceView;
import com.ixsatro.mobile.overseas.matchvideomodule.live.redrain.view.RainEntranceViewL;
import com.ixsatro.mobile.overseas.sportAd.SportAdEntity;
import com.ixsatro.mobile.overseas.sportAd.SportAdUtils;
import com.ixsatro.mobile.overseas.thread.Dispatcher;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.utils.StringUtils;
import com.ixsatro.mobile.overseas.utils.UploadUtil;
import com.ixsatro.mobile.overseas.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.overseas.view.LiveNarratorView;
import com.ixsatro.mobile.overseas.view.MarqueeView;

import java.lang.ref.WeakReference;
import java.util.List;

import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * Screen for live match video. It handles player, gift animation, narrator, marquee and call
 * callbacks, and matches the orientation-specific controls.
 */
public class LiveVideoActivity extends BaseLiveVideoActivity implements NavVideViewCallBack, GamesLiveOutsFragment.GotoActionListener, MatchLiveView, MarqueeView.RollFinishLinstener, LiveNarratorView.ClickNarratorListener, IGiftListener, GiftTasks.OnPlayNextAnimListener, CallNet.OnAddCallListener {

    private WeakReference<LiveVideoActivity> liveVideoActivityWeakReference;
    private ImageView back_img;

    private ImageButton share_video_img;//分享按钮

    private EnterChatballReceiver chatballEnterReceiver;

    private int LIVE_HEART = 300000;

    private static int LIVE_REPORT_TIME = 110000;

    private ImageView narrator_status_img;

    private LinearLayout coupons_ll;

    private TextView coupons_count_tv;

    private TextView coupons_exchange_tv;

    private RelativeLayout live_ll;

    private RelativeLayout rate_rl;

    private TextView num_text_video;

    private TextView num_text_video_horizontal;

    private ImageView num_img_video_horizontal;

    private ImageButton num_img_video;

    private ImageView narrator_sign_img;

    private FrameLayout narrator_tip_tl;

    private LiveNarratorView narratorView;

    private LinearLayout rate_item_ll;//清晰度列表

    private View view_anchor;

    private RelativeLayout line_rl;

    private RelativeLayout imgLoading;

    private ScrollView rate_scrollview, line_scrollview;

    private ImageView aiqiu_pormit_img;

    private TextView disconnect_but;

    private RelativeLayout connect_state_rl;

    private RelativeLayout guide_room_rl;

    private RelativeLayout vertical_line;
    private RelativeLayout horizontal_line;
    private ImageView roome_guide_img;
    private ImageView vertical_line_img;
    private ImageView horizontal_line_img;

    private SportAdEntity.RetDataBean.AdmBean.CreativeBean creative;

    private List<String> clkLists;

    private NoPayReceiver noPayReceiver;

    private String adUrl = null;

    private String source_page;

    /**
     * 当前播放的格式
     */
    private String currentFormat = null;

    private long timeOffset = 0;

    protected ImageView img_lian_ji;

    private ImageView img_lian_ji_portart;

    private LinearLayout line_item_ll;

    /**
     * Finishes the live screen when the app broadcasts "enter_chatball". Any other action is
     * ignored.
     */
    class EnterChatballReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("enter_chatball".equals(intent.getAction())) {
                finish();
            }
        }
    }

    private PayReceiver receiver;

    private LocalBroadcastManager myLocalBroadcast;

    private LocalBroadcastManager myLocalBroadcast2;

    private LocalBroadcastManager myLocalBroadcast3;

    private SimpleDraweeView enter_chatball_img;

    private AudioManager audioManager;//音量管理器

    private MatchLivePresenter matchLivePresenter;

    private WeakReference<MatchLivePresenter> matchLivePresenterWeakReference;

    private MyVolumeReceiver volumeReceiver;//广播接收者

    private String playerId;

    private String match_state;

    int moveY;

    private String selectLanguage;

    private RelativeLayout red_rl;

    private RelativeLayout ad_rl;

    private String adId;

    //是否有同时间比赛
    private boolean hasSameTimeGames = false;

    /**
     * Public flags read by showTvShareImg. The count text needs isVideoNum, and the same-time
     * games button needs isVideoStart.
     */
    public boolean isVideoNum = false;

    public boolean isVideoStart = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        keepScreenLight(true);
        setContentView(R.layout.actvity_games_live);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Intent intent = getIntent();
        String params = intent.getStringExtra("params");
        // When a "params" JSON string is present, only match_id and room are read from it. The
        // matchid, state, source_page and selectRoom extras are read only when params is empty.
        if (TextUtils.isEmpty(params)) {
            matchId = intent.getStringExtra("matchid");
            match_state = intent.getStringExtra("state");
            source_page = intent.getStringExtra("source_page");
            selectRoom = intent.getStringExtra("selectRoom");
        } else {
            // A malformed params string is only printed. matchId and selectRoom then keep whatever
            // values they already had.
            try {
                JSONObject paramsJson = JSONObject.parseObject(params);
                matchId = paramsJson.getString("match_id");
                selectRoom = paramsJson.getString("room");
            } catch (Exception e) {
                e.printStackTrace();

            }
        }

        // The language is the part of the room before the first "_". For example, a room of "a_b"
        // gives "a"; a room with no "_" gives the whole string.
        if (!TextUtils.isEmpty(selectRoom)) {
            String[] strings = new StringUtils().splitString(selectRoom, "_");
            if (strings != null && strings.length > 0) {
                selectLanguage = strings[0];
            }
        }
        liveUrlEntity = new LiveUrlEntity();
        liveUrlEntity.setMatchid(matchId);
        // The flag is overwritten only when the extra is present, so its current value acts as the
        // default.
        if (getIntent().hasExtra("backMainActitiy")) {
            backMainActitiy = getIntent().getBooleanExtra("backMainActitiy", backMainActitiy);
        }
        liveVideoActivityWeakReference = new WeakReference<>(this);
        matchLivePresenter = new MatchLivePresenterImpl(this, this);
        matchLivePresenterWeakReference = new WeakReference<>(matchLivePresenter);
        UploadUtil.getInstance().enterPageUpLoad(this, "400", matchId);

        audioManager = (AudioManager) liveVideoActivityWeakReference.get().getSystemService(Context.AUDIO_SERVICE);//音量管理器

        // Payment and login results arrive as app-local broadcasts through LocalBroadcastManager.
        receiver = new PayReceiver();
        myLocalBroadcast = LocalBroadcastManager.getInstance(liveVideoActivityWeakReference.get());
        IntentFilter filter = new IntentFilter();
        filter.addAction("has_pay_success_action");
        filter.addAction("login_success");
        myLocalBroadcast.registerReceiver(receiver, filter);

		  /* 广播 */
        noPayReceiver = new NoPayReceiver();
        myLocalBroadcast2 = LocalBroadcastManager.getInstance(liveVideoActivityWeakReference.get());
        IntentFilter filter2 = new IntentFilter();
        filter2.addAction("no_pay_back");
        filter2.addAction("no_login_success");
        myLocalBroadcast2.registerReceiver(noPayReceiver, filter2);

        volumeReceiver = new MyVolumeReceiver();
        //注册音量广播
        IntentFilter volume_filter = new IntentFilter();
        // This is a system broadcast, so it is registered on the Context and not on a
        // LocalBroadcastManager.
        volume_filter.addAction("android.media.VOLUME_CHANGED_ACTION");
        registerReceiver(volumeReceiver, volume_filter);

        registerNetWorkReceiver();

        // Another app-local broadcast; receiving "enter_chatball" closes this screen.
        myLocalBroadcast3 = LocalBroadcastManager.getInstance(liveVideoActivityWeakReference.get());
        chatballEnterReceiver = new EnterChatballReceiver();
        IntentFilter filter3 = new IntentFilter();
        filter3.addAction("enter_chatball");
        myLocalBroadcast3.registerReceiver(chatballEnterReceiver, filter3);

        //获取当前音量
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        getGiraffePlayer().setVideoAudio(currentVolume);
        getGiraffePlayer().setMatchid(matchId);
        TencentLiveIMManager.getInstance().setBaseView(liveVideoActivityWeakReference.get(), false);
        TencentLiveIMManager.getInstance().setMsgListener(this);
        // initView must run before initTask, because initTask uses mPVGL and mPGHL, which are
        // looked up in initView.
        initView();

        initBottom();

        initNoPlayView();

        initTrySeeView();

        initTrySeeFinishView();

        initTask();

        // The player id is "000" followed by the current millisecond time. For example, 12345
        // gives "00012345".
        playerId = String.format("000%s", System.currentTimeMillis());
        matchLivePresenter.getMatchDetail(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID), matchId, selectRoom);
        matchLivePresenter.loadGiftDatas(matchId);
        // timeOffset is taken on the HTTP thread just before loadConfig runs, not on the main
        // thread.
        Dispatcher.runOnHttpThread(()->{
            timeOffset = System.currentTimeMillis();
            loadConfig();
        });
        pushRedThread();
        hideDanmaku();
    }

    /**
     * One GiftTasks queue is shared by the vertical and horizontal gift layouts, so both
     * orientations draw from the same animations. This activity receives the play-next callbacks.
     */
    private void initTask() {
        mAnimTasks = new GiftTasks();
        mAnimTasks.listener = this;
        mPVGL.setAnimTask(mAnimTasks);
        mPGHL.setAnimTask(mAnimTasks);
    }

    /**
     * 初始化页面
     */
    private void initView() {

        // The server values are in seconds and are turned into milliseconds. For example, "300"
        // gives 300000, which is the same as the default. A non-numeric string makes
        // Integer.valueOf throw during onCreate.
        if (!TextUtils.isEmpty(SSApplication.appHeartBeatTime)) {
            LIVE_HEART = Integer.valueOf(SSApplication.appHeartBeatTime) * 1000;
        }

        // LIVE_REPORT_TIME is static, so this value is shared by every instance and stays after
        // this activity is gone. The default of 110000 is 110 s.
        if (!TextUtils.isEmpty(SSApplication.appLiveReportTime)) {
            LIVE_REPORT_TIME = Integer.valueOf(SSApplication.appLiveReportTime) * 1000;
        }
        ratioRelativeLayout = (RelativeLayout) findViewById(R.id.video_player);
        back_img = (ImageView) findViewById(R.id.finish_img);

        tv_img = (ImageButton) findViewById(R.id.tv_img);

        share_video_img = (ImageButton) findViewById(R.id.share_img_video);

        num_img_video = (ImageButton) findViewById(R.id.num_img_video);

        num_text_video = (TextView) findViewById(R.id.num_text_video);

        num_text_video_horizontal = (TextView) findViewById(R.id.num_text_video_horizontal);

        num_img_video_horizontal = (ImageView) findViewById(R.id.num_img_video_horizontal);

        narratorView = (LiveNarratorView) findViewById(R.id.narrator_rl);

        narratorView.setClickNarratorListener(this);

        narrator_tip_tl = (FrameLayout) findViewById(R.id.narrator_tip_tl);

        narrator_status_img = (ImageView) findViewById(R.id.narrator_status_img);

        narrator_sign_img = (ImageView) findViewById(R.id.narrator_sign_img);

        live_ll = (RelativeLayout) findViewById(R.id.live_ll);

        rate_rl = (RelativeLayout) findViewById(R.id.select_rl);

        rate_scrollview = (ScrollView) findViewById(R.id.rate_scrollview);

        rate_item_ll = (LinearLayout) findViewById(R.id.rate_item_ll);

        line_rl = (RelativeLayout) findViewById(R.id.line_rl);

        line_scrollview = (ScrollView) findViewById(R.id.line_scrollview);

        line_item_ll = (LinearLayout) findViewById(R.id.line_item_ll);

        aiqiu_pormit_img = (ImageView) findViewById(R.id.aiqiu_pormit_img);

        connect_rl = (LinearLayout) findViewById(R.id.connect_rl);

        cut_device_tv = (TextView) findViewById(R.id.cut_device_tv);

        connect_state_rl = (RelativeLayout) findViewById(R.id.connect_tv_bg);

        connect_state_tv = (TextView) findViewById(R.id.connect_state_tv);

        connect_device_tv = (TextView) findViewById(R.id.connect_device_tv);

        reconnect_img = (ImageView) findViewById(R.id.reconnect_img);

        disconnect_but = (TextView) findViewById(R.id.disconnect_but);

        cut_rate_but = (TextView) findViewById(R.id.cut_rate_but);

        img_lian_ji = (ImageView) findViewById(R.id.img_lian_ji);

        guide_room_rl = (RelativeLayout) findViewById(R.id.guide_room_rl);
        roome_guide_img = (ImageView) findViewById(R.id.room_guide_img);
        vertical_line = (RelativeLayout) findViewById(R.id.guide_vertical_line_rl);
        horizontal_line = (RelativeLayout) findViewById(R.id.guide_horizontal_line_rl);
        vertical_line_img = (ImageView) findViewById(R.id.guide_vertical_line_img);
        horizontal_line_img = (ImageView) findViewById(R.id.guide_horizontal_line_img);


        coupons_ll = (LinearLayout) findViewById(R.id.live_coupons_rl);

        coupons_count_tv = (TextView) findViewById(R.id.coupons_count_tv);

        coupons_exchange_tv = (TextView) findViewById(R.id.coupons_exchange_tv);

        mPVGL = (PerformGiftVerticalLayout) findViewById(R.id.perform_layout);

        mPGHL = (PerformGiftHoratalLayout) findViewById(R.id.perform_gift_horatal_layout);

        red_rl = (RelativeLayout) findViewById(R.id.red_rl);

        ad_rl = (RelativeLayout) findViewById(R.id.ad_rl);

        setPlayerLayoutParams();

        enter_chatball_img = (SimpleDraweeView) findViewById(R.id.join_chatball_img);

        narrator_status_img.setOnClickListener(onClickListener);

        roome_guide_img.setOnClickListener(onClickListener);

        vertical_line_img.setOnClickListener(onClickListener);
        horizontal_line_img.setOnClickListener(onClickListener);

        rate_rl.setOnClickListener(onClickListener);

        line_rl.setOnClickListener(onClickListener);

        back_img.setOnClickListener(onClickListener);

        tv_img.setOnClickListener(onClickListener);

        share_video_img.setOnClickListener(onClickListener);

        num_img_video.setOnClickListener(onClickListener);

        cut_device_tv.setOnClickListener(onClickListener);

        reconnect_img.setOnClickListener(onClickListener);

        disconnect_but.setOnClickListener(onClickListener);

        cut_rate_but.setOnClickListener(onClickListener);

        enter_chatball_img.setOnClickListener(onClickListener);

        coupons_exchange_tv.setOnClickListener(onClickListener);

        getGiraffePlayer().setCallBack(this);

        getGiraffePlayer().setBarrageImageVisibale(true);

        initVideo();

        view_anchor = findViewById(R.id.view_anchor);

        imgLoading = (RelativeLayout) findViewById(R.id.live_loading);

        // The DanmuController needs mDanmakuView, so the view is looked up first.
        mDanmakuView = (DanmakuView) findViewById(R.id.danmakuView);
        mDanmuController = new DanmuController(liveVideoActivityWeakReference.get(), mDanmakuView, getPlayerHelper());

        // Converts 70 dp to pixels for this screen's density.
        moveY = ScreenUtils.dip2px(this, 70);

        rl_live_base = (RelativeLayout) findViewById(R.id.rl_live_base);

        img_lian_ji.setOnClickListener(onClickListener);

        img_lian_ji_portart = (ImageView) findViewById(R.id.img_lian_ji_portrat);

        img_lian_ji_portart.setOnClickListener(view -> onLianJiClick());

        // setOnClickListener replaces the onClickListener set on img_lian_ji earlier, so taps on
        // it go to onLianJiClick.
        img_lian_ji.setOnClickListener(view -> onLianJiClick());

        img_answer = (ImageView) findViewById(R.id.img_answer);

        img_answer.setOnClickListener(onClickListener);

        txt_delay_landscape = (TextView) findViewById(R.id.txt_delay_landscape);

        fr_answer_layout = (FrameLayout) findViewById(R.id.fr_answer_layout);

        txt_delay = (TextView) findViewById(R.id.txt_delay);

        rainEntranceView = (RainEntranceView) findViewById(R.id.fl_live_rain);
        rainEntranceView.setGiraffePlayer2(getGiraffePlayer());
        rainEntranceViewL = (RainEntranceViewL) findViewById(R.id.fl_live_rain_landscape);
        rainEntranceViewL.setGiraffePlayer2(getGiraffePlayer());
        fl_live_answer_landscape = (FrameLayout) findViewById(R.id.fl_live_answer_landscape);
        fl_live_answer_landscape.setOnClickListener(onClickListener);

        view_line = (View) findViewById(R.id.view_line);
    }



    /**
     * 是否显示连击按钮-竖屏
     */
    public void setLianJiShowState(boolean isShowLianJiBtn) {

        // The portrait combo button is shown only in portrait. In landscape it is always hidden,
        // whatever the argument.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            img_lian_ji_portart.setVisibility(isShowLianJiBtn ? View.VISIBLE : View.GONE);
        } else {
            img_lian_ji_portart.setVisibility(View.GONE);
        }

    }


    @Override
    public void onVPBuffering() {
        // Buffering is reported with code "5" unless match_state is "2".
        if (!match_state.equals("2")) {
            UploadUtil.getInstance().liveData2(this, "5", "", matchId, playerId, videoUrl, isTrySee,currentFormat);
        }
    }


    @Override
    public void onVPFirstLoading() {
        // The first load is reported with code "2" unless match_state is "2".
        if (!match_state.equals("2")) {
            UploadUtil.getInstance().liveData2(this, "2", "", matchId, playerId, videoUrl, isTrySee,currentFormat);
        }
    }

    /**
     * 显示投屏按钮，分享按钮，同时间比赛按钮
     */
    @Override
    public void showTvShareImg(boolean isShow) {
        // Acts only in portrait; in landscape this call changes nothing.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Buttons are shown only when isShow is true, there is no DLNA cast, the screen is not
            // landscape and no ad is playing. Otherwise every top button is hidden, including the
            // horizontal count views.
            if (isShow && !isDlna && !ScreenUtils.isScreenLanscape(liveVideoActivityWeakReference.get()) && !getGiraffePlayer().isPlayAd()) {//全屏时投屏入口不显示
                // The cast button stays hidden during trial viewing, but the share button still
                // shows.
                if (!getGiraffePlayer().isTrySee()) {
                    tv_img.setVisibility(View.VISIBLE);
                }
                share_video_img.setVisibility(View.VISIBLE);

                // The same-time games button needs no trial viewing, known same-time games, and a
                // started video. Its show event is uploaded on every call that reaches here.
                if (!isTrySee && hasSameTimeGames && isVideoStart) {//有同时间比赛
                    num_img_video.setVisibility(View.VISIBLE);
                    UploadUtil.getInstance().uploadPortraitBMScreenButtonClickOrShow("2011","",matchId);
                    // The count text is shown only when isVideoNum is set.
                    if (isVideoNum) {
                        num_text_video.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                tv_img.setVisibility(View.GONE);
                share_video_img.setVisibility(View.GONE);
                num_img_video.setVisibility(View.GONE);
                num_text_video.setVisibility(View.GONE);
                num_img_video_horizontal.setVisibility(View.GONE);
                num_text_video_horizontal.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onTouchPlayer() {
        Logcat.d("LiveVideoActivity","点击播放器---------");
        // Touches on the player matter only while an ad is playing.
        if (!getGiraffePlayer().isPlayAd()) {
            return;
        } else {
            // The creative's click-tracking list is reported only once, guarded by its report
            // flag. The click upload below runs on every touch.
            if (clkLists != null && !creative.isReport()) {
                SportAdUtils.report(clkLists);
                creative.setReport(true);
            }
            //上报点击数据
            UploadUtil.getInstance().uploadVideoAdClick(matchId, adId, "", adUrl, "400", "1");
            // Opens the ad target only when the creative has a non-empty uri.
            if (null != creative && !TextUtils.isEmpty(creative.getUri())) {
                BaseViewUtils.intentToJumpUri(this, creative.getUri());
            }
        }
    }



    /**
     * Multi mode hides the red packet area, the gift layout and the rain entrance together.
     */
    @Override
    public void onEnterMultiMode() {
        if (null != red_rl) {
            red_rl.setVisibility(View.INVISIBLE);
        }
        hideGiftLayout();
        showOrHideRed(false);
        closeRainDown();
    }

    private class MyVolumeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Pushes each new music-stream volume to the player.
            if (intent.getAction().equals("android.media.VOLUME_CHANGED_ACTION")) {
                int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                getGiraffePlayer().setVideoAudio(currentVolume);
            }
        }
    }

}
