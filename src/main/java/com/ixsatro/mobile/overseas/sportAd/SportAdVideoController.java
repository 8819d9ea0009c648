/*
 * Plays a server-supplied list of preroll video ads in an IjkVideoView, shows the remaining ad
 * time, reports impressions and clicks, and then calls adVideoListener.completeAd so the host can
 * start the live stream. A main-looper handler drives the flow through message codes: update_audio
 * sets the click button and starts the current ad, update_progress ticks the countdown once a
 * second, video_loading is a buffering watchdog, and empty_rotate_screen ends the ad session. The
 * player callbacks onCompletion, onError and onInfo, along with two load timeouts, all advance
 * through the list by calling playNextVideo. The host must forward onResume, onPause, onDestroy
 * and onConfigurationChanged so that timers and playback follow the activity. Drags on the ad area
 * change volume or brightness, and an orientation listener returns the activity to sensor rotation
 * once the device matches the forced orientation.
 */
package com.ixsatro.mobile.overseas.sportAd;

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
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.overseas.sportAd.listener.OnControlPanelVisibilityChangeListener;
import com.ixsatro.mobile.overseas.sportAd.listener.OnErrorListener;
import com.ixsatro.mobile.overseas.sportAd.listener.OnInfoListener;
import com.ixsatro.mobile.overseas.sportAd.listener.OnViewClickListener;
import com.ixsatro.mobile.overseas.thread.Dispatcher;
import com.ixsatro.mobile.overseas.utils.Query;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.view.AdVideoListener;

import java.lang.ref.WeakReference;
import java.util.List;

import tcking.github.com.giraffeplayer.IjkVideoView;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class SportAdVideoController implements
        IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener{


    /**
     * Set to true only when initIjkMediaPlayer loads the native libraries without throwing.
     */
    private boolean playerSupport;

    private OrientationEventListener orientationEventListener;

    /**
     * When false, onScroll passes straight to the superclass and drags change neither volume nor
     * brightness.
     */
    private boolean isSupportGesture = true;

    // seek
    private float brightness = -1;
    /**
     * Uses -1 to mean "not read yet". The first volume drag of a gesture reads the stream volume
     * into it, and endGesture resets it so the next gesture starts from the current level.
     */
    private int volume = -1;
    /**
     * Uses -1 to mean no pending seek. message_fast_forward seeks to this position and then resets
     * it to -1.
     */
    private long newPosition = -1;
    /**
     * Used to split the screen into halves: drags on the right half change volume, drags on the
     * left change brightness.
     */
    private int screenWidthPixels;

    // 声音
    private AudioManager audioManager;
    /**
     * 最大声音
     */
    private int mMaxVolume;
    /**
     * 当前声音
     */
    private int volumePercent;
    /**
     * Holds the volume that the mute button and the volume drag last set. A value of 0 makes the
     * next mute-button tap restore the volume instead of muting.
     */
    private int audio;

    /**
     * Holds the time of the last onPause; onResume resets it to 0.
     */
    private long pauseTime;

    /**
     * Query wrapper over the root view passed in. All view lookups by id go through it.
     */
    private Query $;
    private IjkVideoView videoView;
    private static final String TAG = SportAdVideoController.class.getSimpleName();

    /**
     * Held weakly so the controller does not keep the activity alive. Every use checks get() for
     * null first, except for a few direct calls.
     */
    private WeakReference<Activity> activityWeakReference;


    private boolean isShowing;
    private OnControlPanelVisibilityChangeListener onControlPanelVisibilityChangeListener;
    private boolean portrait;
    /**
     * When true, initView forces landscape and doOnConfigurationChanged does no resizing.
     */
    private boolean fullScreenOnly;

    /**
     * Height of the ad area in portrait: a 16:9 box over the screen width, restored when rotating
     * back to portrait.
     */
    private int initHeight;
    /**
     * onPause pauses the player when this is 0, 1 or 2, and onResume restarts it only when this is
     * 0 or 2.
     */
    private int status = 0;/** 播放状态 */

    /**
     * Player position in milliseconds, captured by onPause.
     */
    private int currentPosition; //当前播放位置

    /**
     * Counts the watchdog ticks of the current buffering stall, one per second. Reaching 15 treats
     * the ad as failed.
     */
    private int loadingCount; //缓冲超时

    /**
     * Records whether the buffering watchdog was pending at onPause, so that onResume restarts it
     * only in that case.
     */
    private boolean loadingPaused; //暂停时缓冲检测是否在进行

    /**
     * Runs on the main looper, so every message step may touch views and the player directly.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case
                message_update_audio:
                    setAdClickInfo();
                    playAdUrl();
                    break;

                case
                message_update_progress:
                    setAdTimer();
                    break;

                case
                message_fast_forward:
                    if (newPosition >= 0) {
                        videoView.seekTo((int) newPosition);
                        newPosition = -1;
                    }
                    break;

                case message_hide_gesture_box:
                    $.id(R.id.app_video_volume_box).gone();
                    $.id(R.id.app_video_brightness_box).gone();

                    break;
                case
                message_empty_rotate_screen:
                    closeAdStartLive();
                    break;

                case
                message_video_loading:
                    if (loadingCount >= 15) {
                        loadingCount = 0;
                        videoError();
                        // Drops any pending seek and gesture-box hide together with the watchdog,
                        // because the next ad takes over the view.
                        handler.removeMessages(message_fast_forward);
                        handler.removeMessages(message_hide_gesture_box);
                        handler.removeMessages(message_video_loading);
                    } else {
                        loadingCount++;
                        handler.sendEmptyMessageDelayed(message_video_loading, 1000);
                    }
                    break;

            }
        }
    };

    /**
     * Message codes for the handler. Only their distinctness matters, not their order.
     */
    private static final int message_update_progress  = 7;//更新广告倒计时
    private static final int message_update_audio = 5;//设置点击信息并播放广告
    private static final int message_hide_gesture_box = 4;//隐藏手势
    private static final int message_fast_forward = 3; // 快进
    private static final int message_empty_rotate_screen = 6; //关闭广告开始播放直播

    private static final int message_video_loading = 2; //缓冲超时检测，每秒一次

    /**
     * 播放广告时的总时长
     */
    private int defaultAdTime;
    /**
     * 当前广告时间 单位-秒
     */
    private int currentAdTime;
    /**
     * 视频是否播放完毕
     */
    private boolean isAdComplet;

    /**
     * Ten-second load timeout for the current ad. It is cancelled on the first rendered frame, on
     * completion, on error and on pause.
     */
    private CountDownTimer firstLoadTimer;
    /**
     * 广告是否开始计时器
     */
    private boolean isStartingTimer = false;
    private String adUrl;//播放广告的地址
    /**
     * Ordered ad list from the response. adIndex walks through it.
     */
    private List<SportAdEntity.RetDataBean.AdmBean> adUrlList;
    /**
     * Index of the playing entry in adUrlList. It starts at 0 in clearParams and is incremented
     * only by playNextVideo.
     */
    private int adIndex = 0;
    private AdVideoListener adVideoListener;
    /**
     * Allows the impression report once per ad. It is reset to true for every new ad and cleared
     * after the first rendered frame.
     */
    private boolean isAdFirstStart = true;//广告是否首次开始播放
    /**
     * Allows the click-tracking report once per ad. Opening the landing uri is not limited by it.
     */
    private boolean isADFirstClick = true;//是否首次点击
    private String videoId;//播放视频电台ID
    /**
     * Creative currently playing. It supplies the video url, landing uri, template, click and
     * impression tracking lists.
     */
    private SportAdEntity.RetDataBean.AdmBean.CreativeBean curAdBen;


    private boolean isSkip; // 是否允许跳过广告
    private com.ixsatro.mobile.overseas.sportAd.listener.OnViewClickListener viewClickListener;//点击事件回调

    private OnInfoListener onInfoListener;//播放信息回调

    /**
     * 移动网络下是否播放
     */
    private boolean playOnMobileNetWork = false;

    private boolean isFullScreen = false; //是否全屏状态

    /**
     * Read by fullScreenShow to decide whether language_rate_rl appears in full screen.
     */
    private boolean isShowRate4FullScreen =  true;  //全屏时，是否显示 画面分辨率

    /**
     * Read by fullScreenShow: in full screen the share view becomes visible, otherwise it is
     * INVISIBLE. When this flag is false the share view is always GONE.
     */
    private boolean isShowShare4FullScreen = true; // 全屏时，是否显示 分享

    /**
     * True while the mute button shows the muted icon. The mute-button branch for a zero saved
     * volume flips it.
     */
    private boolean volumeClose = false; //记录声音是否关闭

    /**
     * Gates whether a single tap on the ad area counts as an ad click. setAdBtnType sets it to
     * true in all three template branches.
     */
    private boolean screenClickAble; //广告窗口点击权限

    /**
     * Loads the player libraries before binding views. $ must exist before initView, because
     * initView registers click handlers through it.
     */
    public SportAdVideoController(Activity activity, View view) {
        initIjkMediaPlayer();
        activityWeakReference = new WeakReference<>(activity);
        screenWidthPixels = activity.getResources().getDisplayMetrics().widthPixels;
        $ = new Query(view);

        initView(activity, view);
        initListener();
    }


    /**
     * Catches Throwable rather than Exception, because a failed native library load raises an
     * Error. In that case playerSupport stays false and construction continues.
     */
    private void initIjkMediaPlayer() {
        try {
            IjkMediaPlayer.loadLibrariesOnce(null);
            IjkMediaPlayer.native_profileBegin("libijkplayer.so");
            playerSupport = true;
        } catch (Throwable e) {
            Logcat.e(TAG, "加载广告视频类库失败 loadLibraries error", e);
        }
    }



    public void setAdControllerListener(AdVideoListener videoListener) {
        adVideoListener = videoListener;
    }


    /**
     * Registers the click targets, reads the music stream's maximum and current volume, attaches
     * the gesture detector to live_ad_rl, and prepares the orientation listener without enabling
     * it.
     */
    private void initView(Activity activity, View view) {

        videoView = view.findViewById(R.id.ad_video_view);
        $.id(R.id.ad_video_finish).clicked(onClickListener);
        $.id(R.id.ad_video_fullscreen).clicked(onClickListener);
        $.id(R.id.ad_jump_rl).clicked(onClickListener);
        $.id(R.id.ad_detail_tv).clicked(onClickListener);
        $.id(R.id.ad_video_close_volume).clicked(onClickListener);

        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        mMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        volumePercent = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);/** 获取系统音量 */


        View gestureView = view.findViewById(R.id.live_ad_rl);
        gestureView.setClickable(true);
        GestureDetector gestureDetector = new GestureDetector(activity, new PlayerGestureListener());
        // The GestureDetector sees each event first. An UP or CANCEL it does not consume ends the
        // gesture, which resets the drag baselines and schedules the volume/brightness boxes to
        // hide. Returning false leaves the event to the view's own click handling.
        gestureView.setOnTouchListener((v, event) -> {
            if (gestureDetector.onTouchEvent(event))
                return true;

            // 处理手势结束
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    endGesture();
                    break;
            }

            return false;
        });

        //视频界面旋转
        orientationEventListener = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int rotation) {
                if ((rotation >= 0 && rotation <= 30) || (rotation >= 330)
                        || (rotation >= 150 && rotation <= 210)) {
                    /** 设备竖直且当前为竖屏时，恢复跟随传感器 */
                    if (portrait){
                        if (activityWeakReference != null
                                && activityWeakReference.get() != null) {
                            activityWeakReference.get().setRequestedOrientation(
                                    ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        }
                        if (orientationEventListener != null) {
                            orientationEventListener.disable();
                        }
                    }
                } else if (((rotation >= 90) && (rotation <= 120))
                        || ((rotation >= 240) && (rotation <= 300))) {
                    /**
                     * 设备横置且portrait标志位为false，表示当前为横屏，恢复跟随传感器
                     */
                    if (!portrait) {
                        if (activityWeakReference != null
                                && activityWeakReference.get() != null) {
                            activityWeakReference.get().setRequestedOrientation(
                                    ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        }
                        if (orientationEventListener != null) {
                            orientationEventListener.disable();
                        }
                    }

                }
            }
        };


        if (fullScreenOnly) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        // portrait is taken from the orientation at construction time, where a ScreenUtils result
        // of 1 is treated as portrait.
        portrait =  ScreenUtils.getScreenOrientation(activityWeakReference.get()) == 1;

        if (activityWeakReference != null && activityWeakReference.get() != null) {
            // Example: a width of 1080 px gives 1080 * 9 / 16 = 607 with integer division.
            initHeight = ScreenUtils.getScreenWidth(activityWeakReference.get()) * 9 / 16;
        }

    }

    /**
     * The controller itself receives completion, error and info events. Completion and error both
     * lead to playNextVideo.
     */
    private void initListener() {
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
        videoView.setOnInfoListener(this);
    }


    /**
     * Uses platform "1" by default. The request is posted to the UI thread because its results
     * update views and post to the handler. videoId is stored first because getAdUrl reads it.
     */
    public void play(String videoId, String adType) {
        this.videoId = videoId;
        Dispatcher.runOnUiThread(() -> {
            getAdUrl(adType, "1");

        });
    }

    /**
     *
     * @param videoId
     * @param adType 广告类型
     * @param originAd  平台
     */
    public void play(String videoId, String adType, String originAd) {
        this.videoId = videoId;
        Dispatcher.runOnUiThread(() -> {
            getAdUrl(adType, originAd);

        });
    }

    /**
     * 获取广告信息
     * @param adType
     * @param originAd 广告平台
     */
    private void getAdUrl(String adType, String originAd) {

        SportAdUtils.reqSportAd(SportAdUtils.generateParams("preroll",
                com.ixsatro.mobile.overseas.utils.Utils.parseNull(videoId), adType, originAd),
                new SportAdUtils.ADCallBack<SportAdEntity>() {
            @Override
            public void onGetADSuccess(SportAdEntity sportAdEntity) {

                // The response arrives after a network round trip. If the activity is gone or
                // finishing by then, the result is dropped so nothing touches dead views.
                if (isFinishing()) {
                    return;
                }

                if (sportAdEntity != null && sportAdEntity.isOK() && sportAdEntity.getRetData() != null) {
                    onAdSuccess(sportAdEntity);
                } else {
                    SportAdVideoController.this.onAdFail();
                }
            }

            @Override
            public void onGetADFailure(String msg) {

                if (isFinishing()) {
                    return;
                }
                SportAdVideoController.this.onAdFail();
            }
        });
    }

    /**
     * True when there is no reference, the activity has been collected, or it is finishing.
     */
    private boolean isFinishing() {
        return activityWeakReference == null || activityWeakReference.get() == null ||
                activityWeakReference.get().isFinishing();
    }

    /**
     * 获取广告成功，开始播放广告
     */
    public void onAdSuccess(SportAdEntity sportAdEntity) {
        Logcat.d(TAG, "onAdSuccess--------------");
        if (sportAdEntity == null || !sportAdEntity.isSuccess() || sportAdEntity.getRetData() == null) {
            onAdFail();
            return;
        }
        // Must run before setAdSkip, because clearParams resets isSkip to false and setAdSkip then
        // sets it from the response.
        clearParams();
        setAdSkip(sportAdEntity.getRetData());
        adUrlList = sportAdEntity.getRetData().getAdm();
        if (adUrlList == null || adUrlList.isEmpty()) {
            onAdFail();
            return;
        }
        SportAdEntity.RetDataBean.AdmBean admBean = adUrlList.get(0);
        if (admBean == null || admBean.getCreative() == null) {
            onAdFail();
            return;
        }
        curAdBen = admBean.getCreative();
        adUrl = getUrlStr(curAdBen);

        // Total duration for the whole list, taken from retData and not from the creative.
        defaultAdTime = com.ixsatro.mobile.overseas.utils.Utils.parseDoubleToInt(sportAdEntity.getRetData().getDuration());
        if (handler != null) {
            // Removes any countdown left over from a previous session, so that only one progress
            // loop runs at a time.
            handler.removeMessages(message_update_progress);
            handler.sendEmptyMessage(message_update_audio);
        }
        Logcat.d(TAG, "广告总时长" + defaultAdTime);
        Logcat.d(TAG, "准备播放广告 adUrl=" + adUrl);
    }


    /**
     * 清除上次播放标志位
     */
    private void clearParams() {
        adIndex = 0;
        isAdComplet = false;
        isAdFirstStart = true;
        isADFirstClick = true;
        isSkip = false;
    }


    /**
     * Writes the adUrl field as well as returning it. With no video list, adUrl is cleared and
     * null is returned.
     */
    private String getUrlStr(SportAdEntity.RetDataBean.AdmBean.CreativeBean creativeBean) {
        // Clears adUrl first, so that a creative without videos leaves it null rather than keeping
        // the previous ad's url. Only the first video url of a creative is used.
        adUrl = null;
        if (creativeBean != null && creativeBean.getVideo() != null && !creativeBean.getVideo().isEmpty()) {
            adUrl = creativeBean.getVideo().get(0);
        }
        return adUrl;
    }


    /**
     * 设置广告是否可以跳过
     *
     * @param retDataBean 广告数据
     */
    public void setAdSkip(SportAdEntity.RetDataBean retDataBean) {
        if (retDataBean == null)
            return;
        String tip = retDataBean.getSkiptext();
        String isSkipStr = retDataBean.getSkip();
        $.id(R.id.ad_tv).text(com.ixsatro.mobile.overseas.utils.Utils.parseNull(tip));
        if (TextUtils.equals(isSkipStr, "true")) { //可以跳过广告
            isSkip = true;
            ((TextView) $.id(R.id.ad_tv).getView()).setTextColor(activityWeakReference.get().getResources().getColor(R.color.vip_text_color));
            ((TextView) $.id(R.id.ad_jump_tv).getView()).setTextColor(activityWeakReference.get().getResources().getColor(R.color.vip_text_color));
        } else { //不可以跳过广告
            isSkip = false;
            ((TextView) $.id(R.id.ad_tv).getView()).setTextColor(activityWeakReference.get().getResources().getColor(R.color.white));
            ((TextView) $.id(R.id.ad_jump_tv).getView()).setTextColor(activityWeakReference.get().getResources().getColor(R.color.live_ad));
        }
    }


    /**
     * 广告数据获取失败，关闭广告开始播放直播
     */
    public void onAdFail() {
        Logcat.d(TAG, "onAdFail--------------");
        if (handler != null) {
            handler.sendEmptyMessage(message_empty_rotate_screen);
        }
    }


    /**
     * Restarts only an ad that is not complete. It hides the spinner, resumes the player, shows
     * the last remaining count, and restarts the countdown at once. The watchdog is re-armed only
     * if it was pending at pause, and loadingPaused is cleared in every case.
     */
    public void onResume() {
        Logcat.d(TAG, "onResume--------------");
        pauseTime = 0;
        if (!isAdComplet && (status == 2 || status == 0)) {
            showSpeed(false);
            videoView.start();
            setAdTime(currentAdTime + "");
            handler.sendEmptyMessage(message_update_progress);
            if (loadingPaused) {
                handler.sendEmptyMessageDelayed(message_video_loading, 1000);
            }
        }
        loadingPaused = false;
    }

    /**
     * Records the pause time and the player position before the timers are stopped.
     */
    public void onPause() {
        Logcat.d(TAG, "onPause--------------");
        pauseTime = System.currentTimeMillis();
        if (status == 2 || status == 0 || status == 1) {
            videoView.pause();
            currentPosition = videoView.getCurrentPosition();
        }

        // Stops the countdown, the buffering watchdog and the first-load timer while paused, so
        // time spent paused is not counted as a load failure.
        handler.removeMessages(message_update_progress);
        // Read before removeMessages; after the removal hasMessages would always report false.
        loadingPaused = handler.hasMessages(message_video_loading);
        handler.removeMessages(message_video_loading);
        if (firstLoadTimer != null) {
            firstLoadTimer.cancel();
            firstLoadTimer = null;
        }

    }


    /**
     * Sets isAdComplet first, so that no countdown or resume restarts playback. stopPlayback is
     * wrapped in a try so that a player failure does not skip the listener and handler cleanup
     * that follows.
     */
    public void onDestroy() {
        Logcat.d(TAG, "onDestroy--------------");

        isAdComplet = true;
        playOnMobileNetWork = false;
        try {
            if (videoView != null) {
                videoView.stopPlayback();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        orientationEventListener.disable();

        handler.removeMessages(message_fast_forward);
        handler.removeMessages(message_update_progress);
        handler.removeMessages(message_update_audio);
        handler.removeMessages(message_empty_rotate_screen);
        handler.removeMessages(message_video_loading);
        if (firstLoadTimer != null) {
            firstLoadTimer.cancel();
            firstLoadTimer = null;
        }

    }

    /**
     * Reads the new orientation from the configuration and delegates to the boolean form.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        Logcat.d(TAG, "onConfigurationChanged--------------");
        portrait = newConfig.orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        onConfigurationChanged(portrait);
    }

    /**
     * Resizes the ad area for the orientation, then shows the fullscreen button only in portrait.
     */
    public void onConfigurationChanged(boolean portrait) {
        Logcat.d(TAG, "设置屏幕");
        this.portrait = portrait;
        doOnConfigurationChanged(portrait);

        if (this.portrait) {
            setFullScreenShow(true);
        } else {
            setFullScreenShow(false);
        }

    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        Logcat.d(TAG, "播放广告播放结束onCompletion");
        removeFirstLoadTimer();
        playNextVideo();
    }

    /**
     * 播放下一个广告或者跳转直播
     */
    private void playNextVideo() {
        isAdFirstStart = true;
        isADFirstClick = true;
        // Stops the old countdown so it does not tick against the next ad's position.
        handler.removeMessages(message_update_progress);

        adIndex = adIndex + 1;

        if (adUrlList != null && !adUrlList.isEmpty() && adIndex < adUrlList.size()) {
            SportAdEntity.RetDataBean.AdmBean admBean = adUrlList.get(adIndex);
            if (admBean == null || admBean.getCreative() == null) {
                playNextVideo();
                return;
            }
            curAdBen = admBean.getCreative();
            adUrl = getUrlStr(curAdBen);
            setAdClickInfo(); //设置可点击

            if (defaultAdTime != 0 && adIndex > 0) {
                SportAdEntity.RetDataBean.AdmBean lastAdBen = adUrlList.get(adIndex - 1);
                if (lastAdBen != null) {
                    SportAdEntity.RetDataBean.AdmBean.CreativeBean creativeBen = lastAdBen.getCreative();
                    int curDuration = 0;
                    if (creativeBen != null) {
                        curDuration = com.ixsatro.mobile.overseas.utils.Utils.parseDoubleToInt(creativeBen.getDuration());
                    }
                    defaultAdTime = defaultAdTime - curDuration;
                    Logcat.d(TAG, "广告总时间-上个广告时间=" + defaultAdTime);
                }
            }

            if (!TextUtils.isEmpty(adUrl)) {
                playAdUrl();
                return;
            }
        }
        closeAdStartLive();
    }


    /**
     * Drops the load timer and moves on to the next ad or ends the session. Returning true reports
     * the error as handled to the player.
     */
    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {

        if (firstLoadTimer != null) {
            removeFirstLoadTimer();
            isStartingTimer = false;
        }
        playNextVideo();
        return true;
    }



    /**
     * BUFFERING_START shows the spinner and starts the one-second watchdog, and BUFFERING_END
     * cancels it. The first rendered frame cancels the ten-second load timer, reports the
     * impression once per ad and clears the watchdog. Every event is then forwarded to
     * onInfoListener, and false is returned.
     */
    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        switch (what) {
            //播放中断
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                handler.sendEmptyMessage(message_video_loading);
                showSpeed(true);
                break;
            //播放中断恢复
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                loadingCount = 0;
                handler.removeMessages(message_video_loading);
                showSpeed(false);
                break;
            case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                Logcat.d(TAG, "视频开始播放  isAdFirstStart=" + isAdFirstStart);
                removeFirstLoadTimer();
                if (isAdFirstStart) {
                    reportAdShow();
                    isAdFirstStart = false;
                }

                showSpeed(false);

                loadingCount = 0;
                handler.removeMessages(message_video_loading);
                break;

            default:
                break;

        }

        if (onInfoListener != null) {
            onInfoListener.onInfo(what, extra);
        }

        return false;
    }


    /**
     * Position of the current ad in milliseconds. setAdTimer divides it by 1000.
     */
    public int getCurrentPosition(){
        return  videoView.getCurrentPosition();
    }



    /**
     * 设置广告点击信息
     */
    private void setAdClickInfo() {
        SportAdEntity.RetDataBean.AdmBean.CreativeBean adBen = curAdBen;
        if (adBen != null) {
            String tips = adBen.getLandtext();
            int btnType = com.ixsatro.mobile.overseas.utils.Utils.parseInt(curAdBen.getTemplate());
            setAdBtnType(tips, btnType);
        }
    }




    /**
     * Shows the ad container and the full remaining total, arms the ten-second load timer and the
     * spinner, then starts the url. setAdTimer runs at once, so the first count appears before the
     * first tick. In landscape the fullscreen button stays hidden.
     */
    private void playAdUrl() {
        Logcat.d(TAG, "开始播放广告playAdUrl");
        $.id(R.id.live_ad_view_rl).visible();
        setAdTime(defaultAdTime + "");
        startFirstLoadTimer();
        showSpeed(true);

        videoView.setVideoPath(adUrl);
        videoView.start();

        setAdTimer();

        if (!portrait) {
            setFullScreenShow(false);
        }
    }

    /**
     * 视频10s没有加载出来，播放下一个广告
     */
    private void startFirstLoadTimer() {
        isStartingTimer = true;
        firstLoadTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                Logcat.d(TAG, "firstLoadTimer onFinish");
                isStartingTimer = false;
                videoError();

            }
        };
        firstLoadTimer.start();
    }


    private void removeFirstLoadTimer() {
        if (firstLoadTimer != null) {
            firstLoadTimer.cancel();
            firstLoadTimer = null;
        }
    }


    /**
     * 视频缓冲的时候显示缓冲图
     *
     * @param show 是否显示
     */
    private void showSpeed(boolean show) {
        $.id(R.id.app_video_speed_rl).visibility(show ? View.VISIBLE : View.GONE);
        $.id(R.id.app_video_loading).visibility(show ? View.VISIBLE : View.GONE);
    }


    /**
     * Worked example: defaultAdTime 30 and a position of 12500 ms give 12, so 18 is shown and the
     * next tick is posted 1 s later. At 0 or below it shows "0" and stops rescheduling, while the
     * ad itself plays on until onCompletion.
     */
    private void setAdTimer() {
        currentAdTime = getCurrentPosition() / 1000;
        Logcat.d(TAG, "当前播放时长--------" + currentAdTime);
        currentAdTime = defaultAdTime - currentAdTime;
        Logcat.d(TAG, "总时长-当前播放时长=" + currentAdTime);
        if (currentAdTime >= 0) {
            setAdTime(currentAdTime + "");
        } else {
            setAdTime( "0");
        }
        if (currentAdTime <= 0) {
            return;
        }

        if (!isAdComplet) {
            handler.sendEmptyMessageDelayed(message_update_progress, 1000);
        } else {
            handler.removeMessages(message_update_progress);
        }

    }

    /**
     * Shared failure path for the watchdog and the load timer: it drops the timer and advances
     * exactly as onError does.
     */
    private void videoError() {
        if (firstLoadTimer != null) {
            removeFirstLoadTimer();
        }
        playNextVideo();

    }

    /**
     * 广告播放完毕，开始播放直播
     */
    private void closeAdStartLive() {
        handler.removeMessages(message_update_progress);
        isAdComplet = true;
        if (adVideoListener != null) {
            adVideoListener.completeAd();
        }
    }


    /**
     * 显示广告播放剩余时长
     *
     * @param adTimer
     */
    private void setAdTime(String adTimer) {
        if (!TextUtils.isEmpty(adTimer)) {
            $.id(R.id.ad_jump_tv).text(adTimer);
        }
    }


    /**
     * The fullscreen button is visible and clickable only when the argument is true, which callers
     * pass for portrait.
     */
    private void setFullScreenShow(boolean isPortrait) {
        $.id(R.id.ad_video_fullscreen).visibility(isPortrait ? View.VISIBLE : View.GONE);
        if (isPortrait) {
            $.id(R.id.ad_video_fullscreen).getView().setClickable(true);
        } else {
            $.id(R.id.ad_video_fullscreen).getView().setClickable(false);
        }
    }


    /**
     * With force, the listener is told the panel is hidden even when isShowing is already false.
     */
    public void hide(boolean force) {
        if (force || isShowing) {
            isShowing = false;
            if (onControlPanelVisibilityChangeListener != null) {
                onControlPanelVisibilityChangeListener.change(false);
            }
        }
    }

    public void setTitle(CharSequence title) {
    }


    /**
     * Lets the host pass the current volume so the mute icon and the toggle's state match it. A
     * value of 0 shows the muted icon.
     */
    public void setVideoAudio(int currentVolume) {
        audio = currentVolume;
        if (currentVolume > 0){
            volumeClose = false;
            $.id(R.id.ad_video_close_volume).image(R.drawable.colse_volume_nomal);
        }else {
            volumeClose = true;
            $.id(R.id.ad_video_close_volume).image(R.drawable.colse_volume_close);
        }

    }

    private final View.OnClickListener onClickListener = v -> {
        if (v.getId() == R.id.ad_video_fullscreen) {
            toggleFullScreen();
            // Hides the fullscreen button right after the rotation request. onConfigurationChanged
            // shows it again when the device returns to portrait.
            setFullScreenShow(false);
        } else if (v.getId() == R.id.ad_jump_rl) {
            if (adVideoListener != null) {
                // Only forwards the skip flag; the host decides whether the ad is actually
                // skipped.
                adVideoListener.adSkip(isSkip);
            }
        } else if (v.getId() == R.id.ad_detail_tv) {
            reportAdClick();

        } else if (v.getId() == R.id.ad_detail_tv2 || v.getId() == R.id.ad_click_hand) {
            reportAdClick();
        } else if (v.getId() == R.id.ad_video_finish) {

            if (activityWeakReference != null && activityWeakReference.get() != null) {
                // In full screen or landscape, the back control returns to portrait instead of
                // finishing the activity.
                if (isFullScreen || !portrait) {
                    activityWeakReference.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    activityWeakReference.get().finish();
                }
                setFullScreenShow(true);
            }
            if (viewClickListener != null) {
                viewClickListener.onViewClick(R.id.ad_video_finish);
            }
        } else if (v.getId() == R.id.ad_video_close_volume) { //关闭声音按钮

            // audio holds the volume this button last saw. When it is non-zero, the current system
            // volume is saved in volumePercent and the stream is set to 0. Otherwise the saved
            // volume is restored. When both are 0 there is nothing to restore, so unmuting raises
            // the stream one step and muting only toggles the icon.
            if ( audio != 0) { //声音开启状态
                // Example: with the stream at 7, muting stores 7 in volumePercent and sets the
                // stream to 0. The next tap finds audio 0 and volumePercent 7 and restores 7.
                volumeClose = true;
                $.id(R.id.ad_video_close_volume).image(R.drawable.colse_volume_close);

                audio = audioManager.getStreamVolume(
                        AudioManager.STREAM_MUSIC);
                volumePercent = audio;
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                audio = 0;
            } else if ((audio) == 0 && volumePercent == 0) {
                if (volumeClose) {
                    volumeClose = false;
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);
                    audio = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    $.id(R.id.ad_video_close_volume).image(R.drawable.colse_volume_nomal);
                } else {
                    volumeClose = true;
                    $.id(R.id.ad_video_close_volume).image(R.drawable.colse_volume_close);
                }
            } else {
                volumeClose = false;
                audio = volumePercent;
                $.id(R.id.ad_video_close_volume).image(R.drawable.colse_volume_nomal);
                audioManager.setStreamVolume(
                        AudioManager.STREAM_MUSIC, volumePercent, 0);
            }
        }

    };


    /** 切换全屏/竖屏 */
    public void toggleFullScreen() {
        if (activityWeakReference != null && activityWeakReference.get() != null) {
            if (ScreenUtils.getScreenOrientation(activityWeakReference.get())
                    == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                activityWeakReference.get().setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                isFullScreen = false;

            } else {
                isFullScreen = true;
                activityWeakReference.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }


    /**
     * Stores the listener that receives every player info event after the controller's own
     * handling.
     */
    public SportAdVideoController onInfo(OnInfoListener listener) {
        onInfoListener = listener;
        return this;
    }



    public SportAdVideoController onComplete(Runnable r) {
        return this;
    }


    public SportAdVideoController onError(OnErrorListener errorListener) {
        return this;
    }

    /**
     * Callback forms with long codes, as NewContinuousPlayActivity uses them (anonymous classes).
     * They are abstract classes rather than interfaces so that a lambda passed to onInfo/onError/
     * onComplete only matches the listener forms and the calls stay unambiguous.
     */
    public abstract static class SportInfoCallback {
        public abstract void onInfo(long what, long extra);
    }

    public abstract static class SportErrorCallback {
        public abstract void onError(long what, long extra);
    }

    public abstract static class SportCompleteCallback {
        public abstract void onComplete();
    }

    /**
     * Declares no members; it only lets callers name the listener type through the controller
     * class.
     */
    public interface OnViewClickListener extends com.ixsatro.mobile.overseas.sportAd.listener.OnViewClickListener {
    }

    /**
     * The cast gives the method reference its target type, so the long-code callback is adapted to
     * the listener form.
     */
    public SportAdVideoController onInfo(SportInfoCallback callback) {
        return onInfo((OnInfoListener) callback::onInfo);
    }

    public SportAdVideoController onError(SportErrorCallback callback) {
        return onError((OnErrorListener) callback::onError);
    }

    public SportAdVideoController onComplete(SportCompleteCallback callback) {
        return onComplete((Runnable) callback::onComplete);
    }

    /** 点击回调 */
    public SportAdVideoController onViewClickListener(com.ixsatro.mobile.overseas.sportAd.listener.OnViewClickListener listener) {
        viewClickListener = listener;
        return this;
    }


    /**
     * The first scroll event of each gesture decides the mode for the whole drag, and later events
     * only apply it.
     */
    private class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {
        private boolean firstTouch;
        private boolean volumeControl;
        private boolean toSeek;

        @Override
        public boolean onDown(MotionEvent e) {
            firstTouch = true;
            return super.onDown(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            if (!isSupportGesture) {
                return super.onScroll(e1, e2, distanceX, distanceY);
            }
            float mOldX = e1.getX();
            // Positive when the finger has moved up from where the gesture began. percent is the
            // whole drag since the start, applied to baselines captured at the start, so the
            // change does not accumulate per event.
            float y = e1.getY() - e2.getY();

            if (firstTouch) {
                // Drags that start mostly horizontal change nothing in this listener.
                toSeek = Math.abs(distanceX) >= Math.abs(distanceY);
                volumeControl = mOldX > screenWidthPixels * 0.5f;
                firstTouch = false;
            }

            if (!toSeek) {
                float percent;

                percent = y / videoView.getHeight();


                if (volumeControl) {
                    onVolumeSlide(percent);
                } else {
                    onBrightnessSlide(percent);
                }
            }

            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // A single tap hides the panel if it is showing, then counts as an ad click when
            // screenClickAble allows it.
            if (isShowing) {
                hide(false);
            }
            onTouchPlayer();
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {

            // Consumes double taps so they do nothing.
            return true;
        }
    }

    /**
     * 点击播放界面
     */
    private void onTouchPlayer() {

        if (!screenClickAble) {
            return;
        }
        reportAdClick();

    }


    /** 声音调节 */
    private void onVolumeSlide(float percent) {
        if (volume == -1) {
            volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

            if (volume < 0) {
                volume = 0;
            }
        }

        hide(true);
        volumePercent = (int) (percent * mMaxVolume) + volume;

        if (volumePercent > mMaxVolume) {
            volumePercent = mMaxVolume;
        } else if (volumePercent < 0) {
            volumePercent = 0;
        }
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumePercent, 0);
        audio = volumePercent;
        if (volumePercent > 0) {
            volumeClose = false;
            $.id(R.id.ad_video_close_volume).image(R.drawable.colse_volume_nomal);
        } else {
            volumeClose = true;
            $.id(R.id.ad_video_close_volume).image(R.drawable.colse_volume_close);
        }
        // Example: 7 of 15 gives 46, shown as "46%". A value of 0 is shown as "off" with the muted
        // icon.
        int i = (int) ((volumePercent * 1.0 / mMaxVolume) * 100);
        String s1 = i + "%";
        if (i == 0) {
            s1 = "off";
        }
        $.id(R.id.app_video_volume_icon).image(i == 0 ? R.drawable.ic_volume_off_white_36dp : R.drawable.ic_volume_up_white_36dp);


        $.id(R.id.app_video_volume_box).visible();
        $.id(R.id.app_video_volume).text(s1).visible();
    }


    /** 亮度调节 */
    private void onBrightnessSlide(float percent) {
        if (brightness < 0) {
            if (activityWeakReference != null && activityWeakReference.get() != null) {
                brightness = activityWeakReference.get().getWindow().getAttributes().screenBrightness;
            }
            if (brightness <= 0.00f)
                brightness = 0.50f;
            else if (brightness < 0.01f)
                brightness = 0.01f;
        }

        Logcat.d(TAG, "brightness:" + brightness + ",percent:" + percent);
        $.id(R.id.app_video_brightness_box).visible();
        if (activityWeakReference != null && activityWeakReference.get() != null) {
            WindowManager.LayoutParams lpa = activityWeakReference.get().getWindow().getAttributes();
            lpa.screenBrightness = brightness + percent;

            if (lpa.screenBrightness > 1.0f)
                lpa.screenBrightness = 1.0f;
            else if (lpa.screenBrightness < 0.01f)
                lpa.screenBrightness = 0.01f;
            $.id(R.id.app_video_brightness).text(((int) (lpa.screenBrightness * 100)) + "%");
            activityWeakReference.get().getWindow().setAttributes(lpa);
        }
    }

    /**
     * Clears the baselines so the next drag re-reads the volume and brightness. The hide message
     * is removed before being reposted, so only one hide is pending, 500 ms after the last
     * gesture.
     */
    private void endGesture() {
        volume = -1;
        brightness = -1f;
        if (newPosition >= 0) {
            handler.removeMessages(message_fast_forward);
            handler.sendEmptyMessage(message_fast_forward);
        }
        handler.removeMessages(message_hide_gesture_box);
        handler.sendEmptyMessageDelayed(message_hide_gesture_box, 500);

    }


    /**
     * 广告上报点击事件
     */
    private void reportAdClick() {

        Logcat.d(TAG, "广告点击事件--------是否首次点击=" + isADFirstClick);

        if (curAdBen != null && !TextUtils.isEmpty(curAdBen.getUri())) {
            BaseViewUtils.intentToJumpUri(activityWeakReference.get(), curAdBen.getUri());
        }
        if (isADFirstClick && curAdBen != null && curAdBen.getClk() != null && !curAdBen.getClk().isEmpty()) {
            SportAdUtils.report(curAdBen.getClk());
            isADFirstClick = false;
        }
    }


    /**
     * 上报广告展示事件
     */
    private void reportAdShow() {
        if (isAdFirstStart && curAdBen != null && curAdBen.getImp() != null && !curAdBen.getImp().isEmpty()) {
            SportAdUtils.report(curAdBen.getImp());
            isAdFirstStart = false;
        }
    }


    /**
     * Template 2 shows the hand control, template 1 shows the detail button with a fallback label
     * when landtext is empty, and any other value shows the second detail view. Each branch
     * attaches onClickListener to the visible control and makes the others unclickable.
     */
    public void setAdBtnType(String tips, int btnType) {

        $.id(R.id.ad_click_hand).text(com.ixsatro.mobile.overseas.utils.Utils.parseNull(tips));
        $.id(R.id.ad_detail_tv).text(com.ixsatro.mobile.overseas.utils.Utils.parseNull(tips));
        if (btnType == 2) {
            screenClickAble = true;
            $.id(R.id.ad_detail_tv).gone().clickAble(false);
            $.id(R.id.ad_detail_tv2).gone().clickAble(false);
            $.id(R.id.ad_click_hand).visible().clickAble(true).clicked(onClickListener);
        } else if(btnType == 1) {
            screenClickAble = true;
            if (TextUtils.isEmpty(tips)) {
                $.id(R.id.ad_detail_tv).text("了解詳情");
            }
            $.id(R.id.ad_detail_tv).backgroud(R.drawable.rectangle_grey_bg).clickAble(true).visible().clicked(onClickListener);
            $.id(R.id.ad_detail_tv2).gone().clickAble(false);
            $.id(R.id.ad_click_hand).gone().clickAble(false);
        }else {
            screenClickAble = true;
            $.id(R.id.ad_detail_tv).gone().clickAble(false);
            $.id(R.id.ad_detail_tv2).visible().clickAble(true).clicked(onClickListener);
            $.id(R.id.ad_click_hand).gone().clickAble(false);
        }


    }

    /**
     * 旋转屏幕
     *
     * @param isPortrait 是否竖屏
     */
    private void doOnConfigurationChanged(final boolean isPortrait) {
        if (videoView != null && !fullScreenOnly) {
            handler.post(() -> {
                tryFullScreen(!isPortrait);
                if (isPortrait) {
                    $.id(R.id.live_ad_rl).height(initHeight, false);
                } else {
                    if (activityWeakReference != null && activityWeakReference.get() != null) {
                        int[] screenSize = ScreenUtils.getAllScreenWH(activityWeakReference.get());
                        int w = screenSize[0];
                        int h = screenSize[1];
                        // Example: a 2340 x 1080 screen gives a height of 1080 in landscape.
                        int min = Math.min(h, w);
                        $.id(R.id.live_ad_rl).height(min, false);
                    }
                }
                updateFullScreenButton();
            });
            orientationEventListener.enable();
        }
    }


    /**
     * Hides the support action bar in full screen and shows it otherwise, then updates the window
     * flags.
     */
    private void tryFullScreen(boolean fullScreen) {
        if (activityWeakReference != null && activityWeakReference.get() != null && activityWeakReference.get() instanceof AppCompatActivity) {
            ActionBar supportActionBar = ((AppCompatActivity) activityWeakReference.get()).getSupportActionBar();
            if (supportActionBar != null) {
                if (fullScreen) {
                    supportActionBar.hide();
                } else {
                    supportActionBar.show();
                }
            }
        }
        setFullScreen(fullScreen);
    }


    /**
     * 设置全屏
     */
    private void setFullScreen(boolean fullScreen) {
        if (activityWeakReference != null && activityWeakReference.get() != null) {
            WindowManager.LayoutParams attrs = activityWeakReference.get().getWindow().getAttributes();
            if (fullScreen) {
                attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                activityWeakReference.get().getWindow().setAttributes(attrs);
                activityWeakReference.get().getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            } else {
                attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                activityWeakReference.get().getWindow().setAttributes(attrs);
                activityWeakReference.get().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }
        }
    }


    /**
     * Uses the actual orientation rather than the portrait flag. Both landscape orientations count
     * as full screen and hide app_video_fullscreen.
     */
    private void updateFullScreenButton() {
        if (activityWeakReference == null) {
            return;
        }
        int screenOrientation = ScreenUtils.getScreenOrientation(activityWeakReference.get());
        if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ||
                screenOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE ) {
            $.id(R.id.app_video_fullscreen).gone();
            isFullScreen = true;
            fullScreenShow(true);
        } else {
            $.id(R.id.app_video_fullscreen).visible();
            isFullScreen = false;
            fullScreenShow(false);
        }
    }


    /**
     * Shows the volume control and the top box only in full screen. The rate and share views also
     * depend on their flags.
     */
    private void fullScreenShow(boolean isFullScreen) {
        $.id(R.id.app_video_close_volume).visibility(isFullScreen ? View.VISIBLE : View.GONE);
        if (isShowRate4FullScreen) {
            if (isFullScreen) {
                $.id(R.id.language_rate_rl).visible();
            } else {
                $.id(R.id.language_rate_rl).gone();
            }
        } else {
            $.id(R.id.language_rate_rl).gone();
        }

        if (isShowShare4FullScreen){
            $.id(R.id.app_video_share).visibility(isFullScreen ? View.VISIBLE : View.INVISIBLE);
        } else {
            $.id(R.id.app_video_share).gone();
        }
        $.id(R.id.app_video_top_box).visibility(isFullScreen ? View.VISIBLE : View.GONE);
    }


}
