/*
 * A FrameLayout that wraps a video player view for live streams and drives the overlay around it:
 * control bars, a screen lock, a corner logo, a danmaku layer, brightness and volume swipes, and
 * loading, error and network status screens. Callers set the URL and trial mode with chained
 * setters, then call playLive. The player reports back through the IPlayerListener callbacks,
 * which update the integer status, switch the status screens and forward events to an external
 * listener. A main-looper Handler runs the timed UI work: fading the controls, hiding the gesture
 * boxes, a loading-timeout counter and a delayed prompt. A 30-second CountDownTimer treats a slow
 * first load as an error. onResume, onPause and onDestroy from the host cancel pending messages,
 * and onDestroy also releases the player.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.newlive.control;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aliyun.player.bean.ErrorInfo;
import com.example.apsaravideo.AliyunVodPlayerView;
import com.example.apsaravideo.IPlayerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.BaseActivity;
import com.ixsatro.mobile.overseas.anchorlivemodule.module.LiveMessageEntity;
import com.ixsatro.mobile.overseas.danmu.DanmuController;
import com.ixsatro.mobile.overseas.matchvideomodule.common.view.QueryView;
import com.ixsatro.mobile.overseas.matchvideomodule.utils.Utils;
import com.ixsatro.mobile.overseas.utils.NetWorkUtils;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.utils.ToastUtil;
import com.ixsatro.mobile.overseas.utils.UIHelper;
import com.ixsatro.mobile.overseas.utils.UploadUtil;

import java.lang.ref.WeakReference;

import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * Implements the player's event callbacks and the status view's click callback, so both the player
 * and the PlayerVideoState child report into this one view, which owns the shared status and
 * timing state.
 */
public class PlayerControl extends FrameLayout implements IPlayerListener, PlayerVideoState.IPlayerVideoState {

    /**
     * Logo sizes in dp, passed to setLogoParam: landscape uses 126 by 20 and portrait uses 88 by
     * 14.
     */
    private static final int LOGO_W_H = 126;
    private static final int LOGO_W_P = 88;
    private final static String TAG = PlayerControl.class.getSimpleName();
    /**
     * 隐藏解锁图标
     */
    private final static int MESSAGE_HIDE_LOCK_IMG = 10;
    private final static int MESSAGE_HIDE_CENTER_BOX = 4;
    private final static int MESSAGE_FADE_OUT = 2;
    private final static int MESSAGE_PROMPT_OUT = 5;
    /**
     * Codes for the Handler's what field. GET_SPEEL is a one-second polling tick that shows the
     * prompt after three repeats; FADE_OUT hides the controls; HIDE_CENTER_BOX hides the
     * brightness and volume boxes; PROMPT_OUT hides the prompt.
     */
    private final static int MESSAGE_GET_SPEEL = 6;
    /**
     * 加载中 超时的message
     */
    private static final int MESSAGE_LOADING = 7;
    /**
     * Number of one-second MESSAGE_LOADING ticks during the current buffering. When it reaches 15
     * the load is treated as failed. closeLoadTimer and the failure branch reset it to 0.
     */
    private int loadingCount = 0;

    /**
     * Delay in milliseconds before the controls fade and before the unlock icon hides.
     */
    private static final int defaultTimeout = 5000;
    private AudioManager audioManager;
    private AliyunVodPlayerView aliyunVideoView;
    private RelativeLayout rootLayout;
    private PlayerVideoState playerVideoState;
    private FrameLayout videoView;
    private SimpleDraweeView iv_live_logo;
    private OrientationEventListener orientationEventListener;
    /**
     * Chooses the portrait or landscape controls, status screen layout and logo size. Set from the
     * activity in initView and from the new configuration in onConfigurationChanged.
     */
    private boolean portrait;
    /**
     * -1 播放失败
     * 0 初始化
     * 1 加载中
     * 2 播放中
     * 4 播放结束
     * 5 无网络
     */
    private int status = 0;
    /**
     * 广告中
     */
    private boolean isPlayAd = false;
    /**
     * 试看中
     */
    private boolean isTrySee = false;

    /**
     * 播放正式地址
     */
    private boolean isPlayFormalUrl = false;
    /**
     * 亮度
     */
    private float brightness = -1;
    /**
     * Last stream level known to the mute toggle. 0 means muted, or nothing to restore. Written by
     * setVideoAudio, by swipes and by the toggle itself.
     */
    private int audio;
    /**
     * Stream level captured at the start of a volume swipe, so the whole swipe is measured against
     * one baseline. -1 means not yet captured; endGesture resets it.
     */
    private int volume = -1;
    /**
     * Holds a raw music-stream level between 0 and audioMaxVolume, not a percentage. Swipes set
     * it, and the mute toggle saves the level to restore into it.
     */
    private int volumePercent;
    /**
     * 是否是静音状态
     */
    private boolean volumeClose = false;

    /**
     * Whether the controls are shown right now. showPlayControl and hidePlayControl keep it in
     * step with setScreenShow.
     */
    private boolean isShowing = true;
    /**
     * Selects the landscape layout in setScreenShow and enables the prompt. toggleFullScreen and
     * updateFullScreenButton set it.
     */
    private boolean isFullScreen = false;
    /**
     * 是否开启弹幕
     */
    private boolean isBarrageOpen = true;
    private String playUrl;

    /**
     * isLock blocks orientation changes, window-flag changes and any request to show the controls.
     * isHideState stops noNetwork from showing the no-network screen.
     */
    private boolean isHasLogo, isLock, isHideState;
    /**
     * live_logo_type "1" to "4" picks the logo corner. guid1 is passed to Utils.isOpenBarrage to
     * decide whether the danmaku buttons appear.
     */
    private String live_logo_type, guid1 = "0";

    /**
     * When false, the layout helpers return without touching any views and swipes do not change
     * volume or brightness.
     */
    private boolean isShowPlayControl = true;

    /**
     * The constructor casts the context to Activity, so this view must be inflated with an
     * Activity context. Later uses check get() for null before they touch the window.
     */
    private WeakReference<Activity> activityWeakReference;
    /**
     * External listener for UI actions and player milestones. It is a different interface from the
     * player IPlayerListener that this class implements.
     */
    private com.ixsatro.mobile.overseas.matchvideomodule.newlive.listener.IPlayerListener iPlayerListener;

    private QueryView queryView;
    /**
     * Screen size in pixels, refreshed on each configuration change. The width splits swipes into
     * a left half for brightness and a right half for volume.
     */
    private int screenHeightPixels;
    private int screenWidthPixels;
    /**
     * Guards the first load of a non-trial play. play() creates it and closeLoadTimer cancels it
     * and sets it to null.
     */
    private CountDownTimer firstLoadTimer;
    //是否正在显示提示
    private boolean isShowPrompt = false;
    /**
     * Ticks counted by the MESSAGE_GET_SPEEL loop before it calls showPrompt.
     */
    private int showPromptNum = 0;
    private int audioMaxVolume;
    private DanmakuView danmakuView;
    private DanmuController mDanmuController;
    /**
     * When false, onRenderStart pauses the player as soon as rendering begins.
     */
    private boolean isFront = true;

    /**
     * Both constructors run the same initialisation, so code inflation and XML inflation produce
     * an identical view.
     */
    public PlayerControl(Context context) {
        super(context);
        initView();
    }

    public PlayerControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Order matters: queryView must exist before initAudio, because setVideoAudio updates the mute
     * icon through it. initAudio also creates the gesture detector that the touch listener from
     * setListener relies on. The player listener is attached last.
     */
    private void initView() {
        activityWeakReference = new WeakReference<>((Activity) getContext());
        LayoutInflater.from(getContext()).inflate(R.layout.include_live_player, this);
        queryView = new QueryView(activityWeakReference.get());
        rootLayout = findViewById(R.id.app_video_box);
        videoView = findViewById(R.id.video_view);
        iv_live_logo = findViewById(R.id.iv_live_logo);

        aliyunVideoView = findViewById(R.id.aliyunVideoView);
        playerVideoState = findViewById(R.id.playerState);
        playerVideoState.setPlayerVideoState(this);

        portrait = UIHelper.getScreenOrientation(activityWeakReference.get()) == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        screenWidthPixels = activityWeakReference.get().getResources().getDisplayMetrics().widthPixels;
        screenHeightPixels = activityWeakReference.get().getResources().getDisplayMetrics().heightPixels;

        danmakuView = findViewById(R.id.danmakuView);
        // The controller draws incoming danmaku onto the danmakuView found in the inflated layout.
        mDanmuController = new DanmuController(activityWeakReference.get(), danmakuView, null);
        initAudio();
        setListener();
        createPlayer();

    }

    /**
     * Registers this view for the player's callbacks. Without it none of the status transitions
     * below would run.
     */
    private void createPlayer() {

        aliyunVideoView.setPlayerListener(this);
    }

    /**
     * 初始化音量
     */
    private void initAudio() {
        // Reads the music stream's maximum and current level. The current level seeds
        // volumePercent and the mute icon, so a silent device starts with the muted icon.
        audioManager = (AudioManager) activityWeakReference.get().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        audioMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        volumePercent = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Created here rather than in setListener, but it must exist before the first touch
        // reaches the root layout.
        gestureDetector = new GestureDetector(activityWeakReference.get(), new PlayerGestureListener());
        setVideoAudio(volumePercent);
    }

    /**
     * Returns 0 when the audio manager has not been set up.
     */
    public int getCurVolume() {

        if (audioManager != null) {
            return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
        return 0;
    }

    private void setListener() {
        rootLayout.setClickable(true);
        rootLayout.setOnTouchListener((v, event) -> {
            // The detector consumes taps (onSingleTapUp returns true), so endGesture does not run
            // after a tap. After a swipe the up event is normally left unhandled, so the code
            // below runs endGesture.
            if (gestureDetector.onTouchEvent(event))
                return true;
            // 处理手势结束
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_UP:
                    endGesture();
                    break;
            }
            return false;
        });
        // Enabled only at the end of onConfigurationChanged. Angles 0–30, 330–359 and 150–210
        // count as portrait, and 90–120 and 240–300 as landscape. When the sensor agrees with the
        // current portrait flag, that orientation is requested again and the listener disables
        // itself. For example, 100° while landscape requests landscape and stops listening. Angles
        // in the gaps, and the unknown value -1, are ignored.
        orientationEventListener = new OrientationEventListener(activityWeakReference.get()) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (!isLock) {
                    if ((orientation >= 0 && orientation <= 30) || orientation >= 330 || (orientation >= 150 && orientation <= 210)) {
                        if (portrait) {
                            if (activityWeakReference != null && activityWeakReference.get() != null) {
                                activityWeakReference.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            }
                            orientationEventListener.disable();
                        }
                    } else if (((orientation >= 90 && orientation <= 120) || (orientation >= 240 && orientation <= 300))) {
                        if (!portrait) {
                            if (activityWeakReference != null && activityWeakReference.get() != null) {
                                activityWeakReference.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            }
                            orientationEventListener.disable();
                        }
                    }
                }

            }
        };


        // Every button shares one click listener that branches on the view id.
        ImageView fullscreen = findViewById(R.id.iv_live_fullscreen);
        fullscreen.setOnClickListener(onClickListener);
        ImageView finish = findViewById(R.id.iv_live_h_finish);
        finish.setOnClickListener(onClickListener);
        ImageView lock1 = findViewById(R.id.app_lock_screen_off);
        lock1.setOnClickListener(onClickListener);
        //解锁
        RelativeLayout lock = findViewById(R.id.rl_live_lock_screen);
        lock.setOnClickListener(onClickListener);
        ImageView unlock = findViewById(R.id.iv_live_lock);
        unlock.setOnClickListener(onClickListener);
        ImageView danIcon = findViewById(R.id.iv_live_dan);
        danIcon.setOnClickListener(onClickListener);
        findViewById(R.id.iv_live_rate_h).setOnClickListener(onClickListener);
        findViewById(R.id.iv_live_dan_hint).setOnClickListener(onClickListener);
        findViewById(R.id.ic_live_tv_h).setOnClickListener(onClickListener);
        findViewById(R.id.ic_live_share_h).setOnClickListener(onClickListener);
        findViewById(R.id.ic_live_tv_p).setOnClickListener(onClickListener);
        findViewById(R.id.ic_live_share_p).setOnClickListener(onClickListener);
        findViewById(R.id.app_video_close_volume).setOnClickListener(onClickListener);
    }

    /**
     * 恢复播放
     */
    public void onResume() {
        Logcat.d(TAG, "onResume");
        aliyunVideoView.onResume();
        if (iPlayerListener != null && !TextUtils.isEmpty(playUrl)) {
            iPlayerListener.onVideoResume();
        }
        handler.sendMessageDelayed(handler.obtainMessage(MESSAGE_FADE_OUT), defaultTimeout);
    }

    public void setFront(boolean front) {
        isFront = front;
    }

    /**
     * 在不用该页面时调用
     */
    public void onPause() {
        Logcat.d(TAG, "onPause");
        aliyunVideoView.onPause();
        if (iPlayerListener != null) {
            iPlayerListener.onVideoPause();
        }
        removeHandler();
    }

    /**
     * Cancels messages first, then stops orientation callbacks, tears down danmaku, releases the
     * player and finally cancels the first-load timer and resets the prompt counter.
     */
    public void onDestroy() {
        Logcat.d(TAG, "onDestroy");
        removeHandler();
        orientationEventListener.disable();
        if (mDanmuController != null) {
            mDanmuController.onDestroy();
        }
        aliyunVideoView.release();
        closeLoadTimer();
        showPromptNum = 0;
    }

    private final OnClickListener onClickListener = view -> {
        switch (view.getId()) {
            case R.id.iv_live_h_finish:
                if (activityWeakReference == null || activityWeakReference.get() == null) {
                    return;
                }
                // In landscape the back button first returns to portrait; only in portrait does it
                // act as the activity's back press.
                if (!portrait) {
                    activityWeakReference.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    activityWeakReference.get().onBackPressed();
                }
                break;
            case R.id.iv_live_fullscreen:
                toggleFullScreen();
                break;
            /**
             * 解锁操作
             */
            case R.id.rl_live_lock_screen:
                // Removing the pending hide first stops an older timer from hiding the icon that
                // was just re-shown before its full five seconds.
                this.handler.removeMessages(MESSAGE_HIDE_LOCK_IMG);
                if (queryView.id(R.id.iv_live_lock).getView().getVisibility() == View.VISIBLE) {
                    queryView.id(R.id.iv_live_lock).gone();
                } else {
                    queryView.id(R.id.iv_live_lock).visible();
                    this.handler.sendEmptyMessageDelayed(MESSAGE_HIDE_LOCK_IMG, defaultTimeout);
                }
                break;
            case R.id.app_lock_screen_off:/** 锁屏操作 **/
                // isLock is set before hiding. setScreenShow blocks only show requests while
                // locked, so the hide still goes through and later taps cannot bring the controls
                // back.
                isLock = true;
                queryView.id(R.id.rl_live_lock_screen).visible();
                hidePlayControl();
                Logcat.d(TAG, "隐藏播控");
                this.handler.sendEmptyMessageDelayed(MESSAGE_HIDE_LOCK_IMG, defaultTimeout);
                UploadUtil.getInstance().uploadClickLockButton("1", getMatchId(), getContext());
                break;

            case R.id.iv_live_lock: /** 解锁操作 **/
                // isLock must be cleared before showPlayControl, otherwise setScreenShow would
                // drop the show request.
                isLock = false;
                queryView.id(R.id.rl_live_lock_screen).gone();

                showPlayControl(defaultTimeout);
                Logcat.d(TAG, "显示播控");
                UploadUtil.getInstance().uploadClickLockButton("2", getMatchId(), getContext());
                break;
            case R.id.iv_live_dan:/** 开，关弹幕 **/
                // rseat is 2 when danmaku is turned off and 1 when it is turned on, and it is
                // appended to the click event below.
                int rseat;
                if (isBarrageOpen) {
                    isBarrageOpen = false;
                    queryView.id(R.id.iv_live_dan).image(R.drawable.barrage_close_img);
                    queryView.id(R.id.iv_live_dan_hint).gone();
                    rseat = 2;
                } else {
                    isBarrageOpen = true;
                    queryView.id(R.id.iv_live_dan_hint).visible();
                    queryView.id(R.id.iv_live_dan).image(R.drawable.barrage_open_img);
                    rseat = 1;
                }

                // The event is recorded before the danmaku layer is actually shown or hidden.
                RSDataPost.shared().addEvent("&act=3030&page=400&block=bullet&rseat=" + rseat + getCommonPost());
                if (isBarrageOpen) {
                    showDanmaku();
                } else {
                    hideDanmaku();
                }
                break;
            case R.id.iv_live_dan_hint:/** 弹幕条，打开弹幕对话框 **/
                if (iPlayerListener != null) {
                    iPlayerListener.showDanmuDialog();
                }
                RSDataPost.shared().addEvent("&act=3030&page=400&block=bullet_chat&rseat=1" + getCommonPost());
                break;
            case R.id.iv_live_rate_h:/** 横屏切换码率 **/
                if (iPlayerListener != null) {
                    iPlayerListener.showRate();
                }
                break;
            case R.id.ic_live_tv_h:/** 横屏投屏 **/
            case R.id.ic_live_tv_p:/** 竖屏投屏 **/
                if (iPlayerListener != null) {
                    iPlayerListener.showTvPopWindow();
                }
                RSDataPost.shared().addEvent("&act=3030&page=400&block=touping&rseat=1" + getCommonPost());
                break;
            case R.id.ic_live_share_h:/** 横屏分享 **/
            case R.id.ic_live_share_p:/** 竖屏分享 **/
                if (iPlayerListener != null) {
                    iPlayerListener.share();
                }
                break;
            case R.id.app_video_close_volume:/** 声音开关 **/
                setVideoVolume();
                break;

        }
    };

    /**
     * 直播logo
     */
    public void setLiveLogoInfo(int live_logo_status, String live_logo, String live_logo_type) {
        if (1 == live_logo_status) {
            isHasLogo = true;
        } else {
            isHasLogo = false;
        }
        this.live_logo_type = live_logo_type;
        if (TextUtils.isEmpty(live_logo)) {
            return;
        }
        iv_live_logo.setImageURI(live_logo);

    }

    /**
     * The condition reduces to "not on mobile data". Wi-Fi only, or no connection at all, goes
     * straight to play(). On mobile data the player is paused and a continue screen appears; its
     * click comes back through onStateClick, which calls play().
     */
    public void playLive() {
        if (activityWeakReference.get() == null) {
            return;
        }
        showLiveLogoImg();

        if (!hasNetwork() || !NetWorkUtils.hasMobileNetwork(activityWeakReference.get())) {
            play();
        } else {
            playPause();
            playerVideoState.showVideoStatus(getContext().getString(R.string.live_net_mobile),
                    getContext().getString(R.string.live_state_jixu), portrait);
            UploadUtil.getInstance().uploadPlayBlockShow(getContext(), "400", "1", getMatchId());
            Logcat.d(TAG, "移动网络");

        }


    }

    /**
     * The first-loading screen reuses the landscape title text. With an empty URL the overlays and
     * timer still start, but the player is not asked to play.
     */
    private void play() {
        Logcat.d(TAG, "开始播放playUrl=" + playUrl);
        String text = ((TextView) queryView.id(R.id.iv_live_h_title).getView()).getText().toString();
        playerVideoState.showFirstLoading(text, portrait);
        showPlayControl(defaultTimeout);
        Logcat.d(TAG, "显示播控 play");
        if (!TextUtils.isEmpty(playUrl)) {
            aliyunVideoView.startPlay(playUrl);
        }
        isShowPrompt = false;
        // Trial playback skips the first-load timeout. Otherwise any older timer is cancelled so
        // two countdowns never run at once.
        if (!isTrySee) {
            if (firstLoadTimer != null) {
                firstLoadTimer.cancel();
            }
            startFristLoad();
        }

    }

    /**
     * Refreshes the screen size used by swipes, toggles the window's fullscreen flags, lays out
     * the controls and logo for the new orientation, and re-arms the orientation listener.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Logcat.d(TAG, "切换横竖屏");
        portrait = newConfig.orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        screenHeightPixels = activityWeakReference.get().getResources().getDisplayMetrics().heightPixels;
        screenWidthPixels = activityWeakReference.get().getResources().getDisplayMetrics().widthPixels;
        Logcat.d(TAG, "手机的高度是=" + screenHeightPixels + "，宽=" + screenWidthPixels);
        setFullScreen(!portrait);
        if (!portrait)
            changeVideoLayoutParams();
        updateFullScreenButton();
        orientationEventListener.enable();
    }

    /**
     * Runs 30 s with 1 s ticks. From 10 s remaining (about 20 s into the load) each tick tries
     * showPrompt, whose own flag lets it show once. When the countdown ends without being
     * cancelled, onError(null) marks the play as failed, or as no network when offline.
     */
    private void startFristLoad() {
        firstLoadTimer = new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (millisUntilFinished <= 10000) {
                    showPrompt();
                }
            }

            @Override
            public void onFinish() {
                isShowPrompt = false;
                onError(null);
            }
        };
        firstLoadTimer.start();
    }

    /**
     * The prompt appears only in full screen, outside trial mode, when it has not already been
     * shown and while the first-loading screen is not visible. It also shows the controls, and it
     * is hidden again after 3 s by MESSAGE_PROMPT_OUT.
     */
    private void showPrompt() {
        if (isTrySee || isShowPrompt || !isFullScreen) {
            return;
        }
        if (playerVideoState != null && playerVideoState.isShowFristLoading()) {
            return;
        }
        isShowPrompt = true;
        queryView.id(R.id.ic_live_rate_hint).visible();
        setScreenShow(true);
        Logcat.d(TAG, "显示播控 showPrompt");
        handler.sendEmptyMessageDelayed(MESSAGE_PROMPT_OUT, 3000);
    }

    /**
     * Hides the rate hint and stops the GET_SPEEL polling loop. isShowPrompt stays set, so the
     * prompt does not reappear during the same load.
     */
    public void hidePrompt() {
        queryView.id(R.id.ic_live_rate_hint).gone();
        showPromptNum = 0;
        handler.removeMessages(MESSAGE_GET_SPEEL);
        handler.removeMessages(MESSAGE_PROMPT_OUT);
    }

    /**
     * Called whenever loading resolves, either by rendering, by the end of buffering or by an
     * error. It stops the first-load countdown and both one-second polling loops, and resets their
     * counters so the next load starts from zero.
     */
    private void closeLoadTimer() {
        if (firstLoadTimer != null) {
            isShowPrompt = false;
            firstLoadTimer.cancel();
            firstLoadTimer = null;
        }
        showPromptNum = 0;
        loadingCount = 0;
        handler.removeMessages(MESSAGE_LOADING);
        handler.removeMessages(MESSAGE_GET_SPEEL);
    }

    /**
     * Clears every message kind this handler uses and hides the swipe boxes. An exception while
     * touching those views is printed rather than thrown, so lifecycle and error paths always
     * reach the remaining removals.
     */
    private void removeHandler() {
        handler.removeMessages(MESSAGE_FADE_OUT);
        handler.removeMessages(MESSAGE_HIDE_CENTER_BOX);
        try {
            if (queryView.id(R.id.app_video_brightness_box).isVisible() || queryView.id(R.id.app_video_volume_box).isVisible()) {
                queryView.id(R.id.app_video_brightness_box).gone();
                queryView.id(R.id.app_video_volume_box).gone();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        handler.removeMessages(MESSAGE_HIDE_LOCK_IMG);
        handler.removeMessages(MESSAGE_PROMPT_OUT);
        handler.removeMessages(MESSAGE_GET_SPEEL);
        handler.removeMessages(MESSAGE_LOADING);
    }

    /**
     * Created in initAudio with a PlayerGestureListener and fed by the root layout's touch
     * listener.
     */
    private GestureDetector gestureDetector;

    /**
     * 音量和亮度的滑动
     */
    public class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * firstTouch marks the first scroll of a gesture; toSeek and volumeControl are decided
         * then and kept for the rest of the gesture.
         */
        private boolean firstTouch;
        private boolean volumeControl;
        private boolean toSeek;

        @Override
        public boolean onDown(MotionEvent e) { //每次按下的时候  都重置为true
            firstTouch = true;
            return super.onDown(e);
        }

        /**
         * 滑动
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (!isShowPlayControl) {
                return super.onScroll(e1, e2, distanceX, distanceY);
            }
            float mOldX = e1.getX(), mOldY = e1.getY();
            // Measured from the down point rather than per event, so the value is the total
            // travel; moving the finger up gives a positive value.
            float interval = mOldY - e2.getY();
            float x = e2.getX();
            if (firstTouch) {
                // A first move that is mostly horizontal marks the whole gesture as a seek, and
                // the rest of it is ignored.
                toSeek = Math.abs(distanceX) >= Math.abs(distanceY);
                volumeControl = mOldX > screenWidthPixels * 0.5f;
                firstTouch = false;
            }
            //视频播放不需要改变进度
            if (!toSeek) {
                // Normalised by the video view's height. For example, a 300 px upward travel on a
                // 600 px view gives 0.5, which is added to the level captured at the start of the
                // gesture.
                interval = interval / videoView.getHeight();

                if (volumeControl) {
                    onVolumeSlide(interval);
                } else {
                    onBrightnessSlide(interval);
                }
            }


            return super.onScroll(e1, e2, distanceX, distanceY);
        }


        /**
         * 单击 切换播控的显示和隐藏
         */
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (isShowing) {
                hidePlayControl();
            } else {
                showPlayControl(defaultTimeout);
                Logcat.d(TAG, "显示播控 onSingleTapUp");
            }
            return true;
        }

        /**
         * 双击 不做处理
         */
        @Override
        public boolean onDoubleTap(MotionEvent e) {


            // Consumes the double tap without acting on it.
            return true;
        }
    }

    /**
     * 添加弹幕
     */
    public void addDanmu(LiveMessageEntity danmuJson, boolean bLeft) {
        // Always passes false and true for the controller's two middle flags; only the side flag
        // comes from the caller.
        mDanmuController.addDanmu(danmuJson, false, true, bLeft);
    }

    /**
     * 根据亮度变化
     */
    private void onBrightnessSlide(float percent) {
        if (brightness < 0) {
            if (activityWeakReference != null && activityWeakReference.get() != null) {
                brightness = activityWeakReference.get().getWindow().getAttributes().screenBrightness;
            }

            if (brightness <= 0.00f)
                brightness = 0.5f;
            else if (brightness < 0.01f)
                brightness = 0.01f;
        }
        // Hides the controls so they do not cover the brightness box.
        hidePlayControl();
        Log.d(this.getClass().getSimpleName(), "brightness:" + brightness + ",percent:" + percent);

        queryView.id(R.id.app_video_brightness_box).visible();
        queryView.id(R.id.app_video_volume_box).gone();
        if (activityWeakReference != null && activityWeakReference.get() != null) {
            WindowManager.LayoutParams lpa = activityWeakReference.get().getWindow().getAttributes();
            lpa.screenBrightness = brightness + percent;
            if (lpa.screenBrightness > 1.0f)
                lpa.screenBrightness = 1.0f;
            else if (lpa.screenBrightness < 0.01f)
                lpa.screenBrightness = 0.01f;
            queryView.id(R.id.app_video_brightness).text(((int) (lpa.screenBrightness * 100)) + "%");
            activityWeakReference.get().getWindow().setAttributes(lpa);
        }
    }

    /**
     * 当用户停止滑动的时候调用
     */
    public void endGesture() {
        volume = -1;
        brightness = -1f;
        handler.removeMessages(MESSAGE_HIDE_CENTER_BOX);
        handler.sendEmptyMessageDelayed(MESSAGE_HIDE_CENTER_BOX, 500);
    }

    /**
     * handler 处理一系列问题
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_FADE_OUT:
                    hidePlayControl();
                    break;
                case MESSAGE_HIDE_CENTER_BOX:
                    queryView.id(R.id.app_video_brightness_box).gone();
                    queryView.id(R.id.app_video_volume_box).gone();
                    break;
                case MESSAGE_LOADING:
                    Logcat.d(TAG, "加载中");
                    // The first message arrives at once with the count at 0. It then repeats every
                    // second, so after about 15 s of continuous buffering the count reaches 15,
                    // status -1 shows the error screen and all messages are cleared. onLoadingEnd
                    // or onRenderStart stop the loop earlier through closeLoadTimer.
                    if (loadingCount >= 15) {
                        Logcat.d(TAG, "加载重试次数=" + loadingCount);
                        loadingCount = 0;
                        statusChange(-1);
                        removeHandler();
                    } else {
                        loadingCount++;
                        handler.sendEmptyMessageDelayed(MESSAGE_LOADING, 1000);
                    }

                    break;
                case MESSAGE_GET_SPEEL:
                    Logcat.d(TAG, "loading显示出来");
                    // Counts 0 to 3 at one tick per second, then calls showPrompt on the next
                    // tick, about 3 s into buffering. The loop ends after that call whether or not
                    // showPrompt passes its checks, and also ends once a prompt is showing.
                    if (!isShowPrompt) {
                        if (showPromptNum >= 3) {
                            showPrompt();
                        } else {
                            showPromptNum++;
                            handler.sendEmptyMessageDelayed(MESSAGE_GET_SPEEL, 1000);
                        }
                    }
                    break;

                // Hides the hint and the controls together. isShowing is not touched here.
                case MESSAGE_PROMPT_OUT:
                    hidePrompt();
                    setScreenShow(false);
                    break;
                case MESSAGE_HIDE_LOCK_IMG:
                    queryView.id(R.id.iv_live_lock).gone();
                    break;

            }
        }
    };

    /**
     * 设置视频标题
     */
    public void setTitle(CharSequence title) {
        queryView.id(R.id.iv_live_h_title).text(title);
    }

    /**
     * The rate label can be clicked only when the title is non-empty and the caller asks for an
     * arrow.
     */
    public void setClarityTitle(String title, boolean showArrow) {

        queryView.id(R.id.iv_live_rate_h).text(title);
        if (!TextUtils.isEmpty(title) && showArrow) {
            queryView.id(R.id.iv_live_rate_h).clickAble(true);
        } else {
            queryView.id(R.id.iv_live_rate_h).clickAble(false);
        }
    }

    /**
     * 隐藏状态视图
     */
    public void hideState() {
        if (playerVideoState != null) {
            isHideState = true;
            playerVideoState.hideVideoStatus();
        }
    }

    public void showState() {
        isHideState = false;
    }

    /**
     * 设置切换播放器监听
     */
    public void setiPlayerListener(com.ixsatro.mobile.overseas.matchvideomodule.newlive.listener.IPlayerListener iPlayerListener) {
        this.iPlayerListener = iPlayerListener;
    }

    /**
     * 是否是竖屏
     */
    public boolean isPortrait() {
        return portrait;
    }

    /**
     * 设置正式地址和试看调用播放器， true为试看，false为正式调用
     */
    public PlayerControl setTrySee(boolean trySee) {
        isTrySee = trySee;
        return this;
    }

    public PlayerControl setPlayFormalUrl(boolean playFormalUrl) {
        isPlayFormalUrl = playFormalUrl;
        return this;
    }

    /**
     * 设置播放地址
     */
    public PlayerControl setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
        return this;
    }

    /**
     * Any exception from the player is reported as not playing.
     */
    public boolean isPlaying() {
        try {
            return aliyunVideoView.isPlaying();
        } catch (Exception exception) {
            return false;
        }
    }

    /**
     * Pauses and notifies the external listener but leaves status unchanged; callers change status
     * separately.
     */
    private void playPause() {
        aliyunVideoView.onPause();
        if (iPlayerListener != null) {
            iPlayerListener.onVideoPause();
        }
    }

    /**
     * 5 and -1 pause and show a screen with a refresh button (no network or error) and report it;
     * 4 and 2 clear all overlays; 1 shows the buffering spinner. Any other value is only stored.
     */
    private void statusChange(int newStatus) {
        Logcat.d(TAG, "状态变化！newStatus=" + newStatus);
        status = newStatus;
        if (newStatus == 5) {
            playPause();

            Logcat.d(TAG, "statusChange-----no network------");
            playerVideoState.showVideoStatus(getContext().getString(R.string.live_no_net),
                    getContext().getString(R.string.live_state_refresh), portrait);
            UploadUtil.getInstance().uploadPlayBlockShow(getContext(), "400", "3", getMatchId());
        } else if (newStatus == 4) {
            hideAll();
        } else if (newStatus == -1) {
            playPause();
            Logcat.d(TAG, "statusChange----- error------");
            playerVideoState.showVideoStatus(getContext().getString(R.string.live_state_error),
                    getContext().getString(R.string.live_state_refresh), portrait);
            UploadUtil.getInstance().uploadPlayBlockShow(getContext(), "400", "3", getMatchId());
        } else if (newStatus == 1) {
            playerVideoState.showLoading();
        } else if (newStatus == 2) {
            hideAll();
        }
    }

    /**
     * 隐藏加载和状态视图
     */
    private void hideAll() {
        playerVideoState.closeFirstLoading();
        playerVideoState.hideVideoStatus();
        playerVideoState.closeLoading();
    }

    /**
     * Reports false when the activity has gone; otherwise true on Wi-Fi or mobile data.
     */
    public boolean hasNetwork() {
        if (activityWeakReference.get() == null) {
            return false;
        }
        return NetWorkUtils.hasWifi(activityWeakReference.get()) ||
                NetWorkUtils.hasMobileNetwork(activityWeakReference.get());
    }

    /**
     * 是否在广告中
     */
    public boolean isPlayAd() {
        return isPlayAd;
    }

    /**
     * 设置guid1
     */
    public void setGuid1(String guid1) {
        this.guid1 = guid1;
    }

    /**
     * 点击状态视图后重新播放
     */
    @Override
    public void onStateClick() {
        play();
        showPlayControl(defaultTimeout);
        Logcat.d(TAG, "显示播控 onStateClick");
        if (iPlayerListener != null) {
            iPlayerListener.onErrorClickUpload();
        }
    }

    /**
     * Only state 1 is handled: playback pauses behind the mobile-data continue screen, except
     * during an ad or before a URL exists.
     */
    public void onNetWorkStateChanged(int state) {
        Logcat.d(TAG, "onNetWorkStateChanged state=" + state);
        if (state == 1) {
            if (isPlayAd() || TextUtils.isEmpty(playUrl)) {
                return;
            }
            playPause();
            playerVideoState.showVideoStatus(getContext().getString(R.string.live_net_mobile),
                    getContext().getString(R.string.live_state_jixu), portrait);
            UploadUtil.getInstance().uploadPlayBlockShow(getContext(), "400", "2", getMatchId());
            Logcat.d(TAG, "网络发生改变！！！onNetworkChanged");

        }
    }

    /**
     * Shows the no-network screen unless an ad is playing or the state screens have been hidden
     * with hideState.
     */
    public void noNetwork() {
        Logcat.d(TAG, "网络发生改变！！！无网络");
        if (!isPlayAd() && !isHideState) {
            statusChange(5);
        }
    }

    /**
     * 设置logo的大小和位置
     */
    private void setLogoParam(ImageView view, int wVal, int hVal) {
        if (activityWeakReference.get() == null) {
            return;
        }

        if (isHasLogo && !TextUtils.isEmpty(live_logo_type)) {
            iv_live_logo.setVisibility(View.VISIBLE);
        } else {
            iv_live_logo.setVisibility(View.GONE);
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) iv_live_logo.getLayoutParams();
        layoutParams.width = ScreenUtils.dip2px(activityWeakReference.get(), wVal);
        layoutParams.height = ScreenUtils.dip2px(activityWeakReference.get(), hVal);
        if ("1".equals(live_logo_type)) {
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        } else if ("2".equals(live_logo_type)) {
            layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
        } else if ("3".equals(live_logo_type)) {
            layoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
        } else if ("4".equals(live_logo_type)) {
            layoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        }
        view.setLayoutParams(layoutParams);
    }

    /**
     * 显示logo
     */
    private void showLiveLogoImg() {
        if (!isHasLogo || TextUtils.isEmpty(live_logo_type)) {
            if (iv_live_logo != null) {
                iv_live_logo.setVisibility(View.GONE);
            }
            return;
        }
        //竖屏
        if (portrait) {
            if (iv_live_logo != null) {
                setLogoParam(iv_live_logo, LOGO_W_P, 14);
            }
        } else {
            if (iv_live_logo != null) {
                setLogoParam(iv_live_logo, LOGO_W_H, 20);
            }
        }
    }

    public void stop() {
        if (aliyunVideoView != null) {
            aliyunVideoView.stop();
        }
    }

    public void changeVideoLayoutParams() {

    }

    /**
     * 试看
     */
    private void changeLiveTrySeeView(boolean isTrySee) {
        if (!portrait && Utils.isOpenBarrage(guid1)) {
            if (iPlayerListener != null) {
                iPlayerListener.changeLiveTrySeeView(isTrySee);
            }

        }

    }

    /**
     * 上报参数
     */
    private String getCommonPost() {
        return "&cont=" + getMatchId() + BaseActivity.getSourceParams(getContext());
    }

    /**
     * Empty when no external listener is set, so the event strings never contain "null".
     */
    private String getMatchId() {
        if (iPlayerListener != null) {
            return iPlayerListener.getMatchId();
        } else {
            return "";
        }
    }

    /**
     * Mute toggle. `audio` holds the last known non-zero volume. When it is non-zero, the current
     * stream level is saved in volumePercent and the stream is set to 0. A later press restores
     * the saved level. If both values are 0, there is nothing to restore: unmuting raises the
     * stream one step and muting only flips the icon.
     */
    private void setVideoVolume() {
        if (audio != 0) {
            volumeClose = true;
            queryView.id(R.id.app_video_close_volume)
                    .image(R.drawable.colse_volume_close);
            volumePercent = audio;
            volumePercent = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // For example, with the stream at 7, 7 is saved, the stream drops to 0 and audio
            // becomes 0; the next press finds volumePercent at 7, restores the stream to 7 and
            // sets audio back to 7.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
            audio = 0;
        } else {
            if (audio == 0 && volumePercent == 0) {
                if (volumeClose) {
                    volumeClose = false;
                    // Flag 0 changes the stream level without showing the system volume UI.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);
                    audio = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    queryView.id(R.id.app_video_close_volume)
                            .image(R.drawable.colse_volume_nomal);
                } else {
                    volumeClose = true;
                    queryView.id(R.id.app_video_close_volume)
                            .image(R.drawable.colse_volume_close);
                }
            } else {
                volumeClose = false;
                audio = volumePercent;
                queryView.id(R.id.app_video_close_volume)
                        .image(R.drawable.colse_volume_nomal);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumePercent, 0);
            }
        }
    }

    /**
     * Records the level and chooses the icon: above 0 shows the normal icon, 0 or below the muted
     * one. The stream volume itself is not changed.
     */
    public void setVideoAudio(int audio) {
        this.audio = audio;
        if (audio > 0) {
            volumeClose = false;
            queryView.id(R.id.app_video_close_volume)
                    .image(R.drawable.colse_volume_nomal);
        } else {
            volumeClose = true;
            queryView.id(R.id.app_video_close_volume)
                    .image(R.drawable.colse_volume_close);
        }
    }

    /**
     * 是否开启弹幕
     */

    public boolean isSwitchBarrage() {
        return isBarrageOpen;
    }

    /**
     * 全屏
     */

    public void toggleFullScreen() {
        if (activityWeakReference != null && activityWeakReference.get() != null) {
            if (UIHelper.getScreenOrientation(activityWeakReference.get()) == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                activityWeakReference.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                isFullScreen = false;
            } else {
                isFullScreen = true;
                activityWeakReference.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

        }
    }

    /**
     * Adds or clears FLAG_FULLSCREEN together with FLAG_LAYOUT_NO_LIMITS so the video can use the
     * whole screen in landscape. While locked, the window flags are left untouched.
     */
    private void setFullScreen(boolean fullScreen) {
        if (activityWeakReference != null && activityWeakReference.get() != null) {
            WindowManager.LayoutParams attrs = activityWeakReference.get().getWindow().getAttributes();
            if (!isLock) {
                if (fullScreen) {
                    attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    activityWeakReference.get().getWindow().setAttributes(attrs);
                    activityWeakReference.get().getWindow()
                            .addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                } else {
                    attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    activityWeakReference.get().getWindow().setAttributes(attrs);
                    activityWeakReference.get().getWindow()
                            .clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                }
            }
        }
    }

    /**
     * In either landscape direction it restarts the 5 s fade, marks full screen, shows the
     * landscape controls and resizes the logo. In portrait it shows the portrait controls and
     * resizes the logo but schedules no fade.
     */
    private void updateFullScreenButton() {

        if (UIHelper.getScreenOrientation(activityWeakReference.get()) == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || UIHelper.getScreenOrientation(activityWeakReference.get()) == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            handler.removeMessages(MESSAGE_FADE_OUT);
            handler.sendMessageDelayed(handler.obtainMessage(MESSAGE_FADE_OUT), defaultTimeout);

            isFullScreen = true;
            setScreenShow(true);
            Logcat.d(TAG, "显示播控1 updateFullScreenButton");
            setLogoParam(iv_live_logo, LOGO_W_H, 20);
        } else {
            isFullScreen = false;
            setScreenShow(true);
            Logcat.d(TAG, "显示播控2 updateFullScreenButton");
            setLogoParam(iv_live_logo, LOGO_W_P, 14);
        }


    }

    /**
     * 隐藏播控
     */
    public void hidePlayControl() {
        Logcat.d(TAG, "隐藏播控 isShowing=" + isShowing);
        setScreenShow(false);
        isShowing = false;
    }

    public void showPlayControl() {
        showPlayControl(defaultTimeout);
        Logcat.d(TAG, "显示播控 showPlayControl isShowing=" + isShowing);
    }

    /**
     * 显示播控
     */
    public void showPlayControl(int timeout) {
        if (!isShowing) {
            setScreenShow(true);
            isShowing = true;
        }
        handler.removeMessages(MESSAGE_FADE_OUT);
        if (timeout != 0) {
            handler.sendMessageDelayed(handler.obtainMessage(MESSAGE_FADE_OUT), timeout);
        }
    }

    /**
     * ui处理，锁屏时不显示播控
     */
    private void setScreenShow(boolean isShow) {
        Logcat.d(TAG, "setScreenShow  isShow" + isShow + ",isLock=" + isLock);
        if (isLock) {
            if (isShow) {
                return;
            }
        }
        if (isFullScreen) {
            fullScreenShow(isShow);
            changeLiveTrySeeView(isShow);
        } else {
            screenPortraitShow(isShow);
        }
    }

    /**
     * 全屏
     */
    private void fullScreenShow(boolean isShow) {
        if (!isShowPlayControl) {
            return;
        }

        queryView.id(R.id.rl_live_control).visibleOrHide(isShow);
        //竖屏底部
        queryView.id(R.id.rl_live_p_bottom).visibleOrHide(false);
        if (!isTrySee) {
            queryView.id(R.id.app_lock_screen_off).visibleOrHide(isShow);
        } else {
            queryView.id(R.id.app_lock_screen_off).visibleOrHide(false);
        }

        queryView.id(R.id.app_video_close_volume).visibleOrHide(isShow);
        queryView.id(R.id.ll_live_h_title).visibleOrHide(isShow);
        queryView.id(R.id.ll_live_p_title).visibleOrHide(false);

        //横屏底部
        queryView.id(R.id.rl_live_l_bottom).visibleOrHide(isShow);
        if (Utils.isOpenBarrage(guid1)) {
            queryView.id(R.id.iv_live_dan).visible();
        } else {
            queryView.id(R.id.iv_live_dan).gone();
        }
        if (isBarrageOpen && Utils.isOpenBarrage(guid1)) {
            queryView.id(R.id.iv_live_dan_hint).visible();
        } else {
            queryView.id(R.id.iv_live_dan_hint).gone();
        }
        if (!isTrySee) {
            queryView.id(R.id.ic_live_tv_h).visibility(isShow ? View.VISIBLE : View.GONE);
        } else {
            queryView.id(R.id.ic_live_tv_h).visibility(View.GONE);
        }
    }

    /**
     * 竖屏
     */
    private void screenPortraitShow(boolean isShow) {
        if (!isShowPlayControl) {
            return;
        }
        queryView.id(R.id.rl_live_control).visibleOrHide(isShow);
        //竖屏底部
        queryView.id(R.id.rl_live_p_bottom).visibleOrHide(isShow);
        queryView.id(R.id.ll_live_h_title).visibleOrHide(false);
        queryView.id(R.id.ll_live_p_title).visibleOrHide(isShow);
        queryView.id(R.id.app_lock_screen_off).visibleOrHide(false);
        queryView.id(R.id.app_video_close_volume).visibleOrHide(false);
        //横屏底部
        queryView.id(R.id.rl_live_l_bottom).visibleOrHide(false);
        if (!isTrySee) {
            queryView.id(R.id.ic_live_tv_p).visibility(isShow ? View.VISIBLE : View.GONE);
        } else {
            queryView.id(R.id.ic_live_tv_p).visibility(View.GONE);
        }
        queryView.id(R.id.ic_live_rate_hint).gone();


    }

    //滑动改变声音大小
    private void onVolumeSlide(float percent) {
        if (volume == -1) {
            volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (volume < 0)
                volume = 0;
        }
        hidePlayControl();

        volumePercent = (int) (percent * audioMaxVolume) + volume;
        if (volumePercent > audioMaxVolume) {
            volumePercent = audioMaxVolume;
        } else if (volumePercent < 0) {
            volumePercent = 0;
        }
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumePercent, 0);
        // Keeps the mute toggle's remembered level in step with the swipe, so a later mute saves
        // the swiped level.
        audio = volumePercent;
        if (volumePercent > 0) {
            volumeClose = false;
            queryView.id(R.id.app_video_close_volume)
                    .image(R.drawable.colse_volume_nomal);
        } else {
            volumeClose = true;
            queryView.id(R.id.app_video_close_volume)
                    .image(R.drawable.colse_volume_close);
        }
        //更新音量显示
        int i = (int) (1.0 * volumePercent / audioMaxVolume * 100);
        String s = i + "%";
        if (i == 0) {
            s = "off";
        }
        queryView.id(R.id.app_video_volume_icon)
                .image(i == 0 ? R.drawable.ic_volume_off_white_36dp : R.drawable.ic_volume_up_white_36dp);
        queryView.id(R.id.app_video_volume_box).visible();
        queryView.id(R.id.app_video_brightness_box).gone();
        queryView.id(R.id.app_video_volume).text(s).visible();

    }

    /**
     * Visibility is set before show() and after hide(), so the layer is visible whenever it is
     * drawing.
     */
    public void showDanmaku() {
        if (danmakuView != null) {
            danmakuView.setVisibility(View.VISIBLE);
            danmakuView.show();
        }
    }

    public void hideDanmaku() {
        if (danmakuView != null) {
            danmakuView.hide();
            danmakuView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onChangePortrait() {

    }

    /**
     * Sets status to 1 directly rather than through statusChange, so no spinner appears here; the
     * external listener hears of the first load.
     */
    @Override
    public void onPrepared() {
        Logcat.d(TAG, "onPrepared");
        status = 1;
        if (iPlayerListener != null) {
            iPlayerListener.onVPFirstLoading();
        }
    }

    /**
     * Clears all overlays, then pauses again if the play had already failed or the view is in the
     * background. Status becomes 2 only if the player still reports playing after that. The
     * first-load timer and polling loops stop.
     */
    @Override
    public void onRenderStart() {
        Logcat.d(TAG, "onRenderStart() status=" + status + "，isFront=" + isFront);
        hideAll();
        if (status == -1 || !isFront) {
            playPause();
            Logcat.d(TAG, "onRenderStart 播放失败或者不在前台");

        }
        if (isPlaying()) {
            statusChange(2);
        }
        if (iPlayerListener != null) {
            iPlayerListener.onVPPlaying();
        }
        closeLoadTimer();
    }

    /**
     * Shows the spinner and starts both one-second loops at once: the 15-tick loading timeout and
     * the prompt counter.
     */
    @Override
    public void onLoadingStart() {
        Logcat.d(TAG, "onLoadingStart");
        statusChange(1);
        if (iPlayerListener != null) {
            iPlayerListener.onVPBuffering();
        }
        handler.sendEmptyMessage(MESSAGE_GET_SPEEL);
        handler.sendEmptyMessage(MESSAGE_LOADING);
    }

    /**
     * After a failure, a completed play or a lost network the player stays paused; otherwise
     * status becomes 2 if it is playing. Either way the spinner and both loops stop.
     */
    @Override
    public void onLoadingEnd() {
        Logcat.d(TAG, "onLoadingEnd() status=" + status);
        //播放失败、播放结束或无网络
        if (status == -1 || status == 4 || status == 5) {
            playPause();

        } else if (isPlaying()) {
            statusChange(2);
        }
        playerVideoState.closeLoading();
        if (iPlayerListener != null) {
            iPlayerListener.onLoadingEnd();
        }
        closeLoadTimer();
    }

    /**
     * Shows a short toast. Status becomes 4 (overlays cleared) with a network or 5 (no-network
     * screen) without one. The player is then stopped and all pending UI messages are removed.
     */
    @Override
    public void onCompletion() {
        Logcat.d(TAG, "onEnd()");
        ToastUtil.showShortToast("播放结束");
        if (hasNetwork()) {
            statusChange(4);
        } else {
            statusChange(5);
        }
        handler.removeMessages(MESSAGE_FADE_OUT);
        handler.removeMessages(MESSAGE_HIDE_CENTER_BOX);
        aliyunVideoView.stop();
        if (iPlayerListener != null) {
            iPlayerListener.onVPComplete();
        }
        removeHandler();
    }

    /**
     * Also reached from the first-load timeout with a null ErrorInfo, so the details are logged
     * only when present. Status becomes -1 with a network or 5 without one; then the timer and
     * every pending message are cleared.
     */
    @Override
    public void onError(ErrorInfo errorInfo) {
        Logcat.d(TAG, "onError()");
        if (errorInfo != null) {
            Logcat.d(TAG, "错误=" + errorInfo.getCode().getValue());
            Logcat.d(TAG, "错误msg=" + errorInfo.getMsg());
            Logcat.d(TAG, "错误extra=" + errorInfo.getExtra());
        }
        if (hasNetwork()) {
            statusChange(-1);
        } else {
            statusChange(5);
        }
        handler.removeMessages(MESSAGE_HIDE_CENTER_BOX);
        if (iPlayerListener != null) {
            iPlayerListener.onVPError();
        }
        closeLoadTimer();
        removeHandler();
    }
}
