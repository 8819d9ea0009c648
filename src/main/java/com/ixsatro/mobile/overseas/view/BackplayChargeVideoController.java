/*
 * Drives an on-demand video player with a paid trial. It wires the clicks, seek bars and touch
 * gestures of the given layout to an RSVideoView, and it receives that view's playback events to
 * update the control overlay, the loading and error states and the status reports. A single
 * main-looper Handler runs repeating work keyed by message id: progress ticks, control fade-out,
 * heartbeats, a load timeout and DLNA position polling. The lifecycle methods remove those
 * messages again. Casting to a DLNA renderer puts local playback to sleep until exitDlna resumes
 * it at the last position. Shared flags (status, isPrepare, isDlnaing, isTrySee) gate what each
 * callback does.
 */
package com.ixsatro.mobile.overseas.view;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.velvirel.base.rsdlna.RSDLNADMRModel;
import com.velvirel.base.rsdlna.RSDLNADevice;
import com.velvirel.base.rsdlna.RSDLNAPositionModel;
import com.velvirel.base.rsdlna.RSDLNASdk;
import com.velvirel.base.rsdlna.RSDLNATransportModel;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.rsvideokernnellibrary.RSVideoEventInterface;
import com.velvirel.rsvideokernnellibrary.RSVideoView;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.ClarityEntity;
import com.ixsatro.mobile.common.entity.ScoreUploadConfigEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.report.SensorDataEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.activity.BaseActivity;
import com.ixsatro.mobile.overseas.activity.NewDlanHelperActivity;
import com.ixsatro.mobile.overseas.login.LoginUtils;
import com.ixsatro.mobile.overseas.matchvideomodule.newlive.control.PlayerVideoState;
import com.ixsatro.mobile.overseas.projectmodule.ProjectActivity;
import com.ixsatro.mobile.overseas.taskmodule.TaskScoreUtils;
import com.ixsatro.mobile.overseas.utils.GlideImageUtils;
import com.ixsatro.mobile.overseas.utils.Query;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.utils.SensorsDataUploadUtil;
import com.ixsatro.mobile.overseas.utils.UploadUtil;
import com.ixsatro.mobile.overseas.utils.Utils;
import com.ixsatro.mobile.overseas.videomodule.authority.VideoSecurityProtocol;
import com.ixsatro.mobile.overseas.videomodule.helper.WatchingExchangeUtils;
import com.ixsatro.mobile.overseas.widget.ChangeClarityDialog;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Acts as the RSVideoView event listener, registered in play(). It is also the PlayerVideoState
 * callback, set in the constructor, so taps on the state overlay come back as onStateClick and
 * onChangePortrait.
 */
public class BackplayChargeVideoController implements RSVideoEventInterface, PlayerVideoState.IPlayerVideoState {
    ImageView left_top_logo_img;
    ImageView right_top_logo_img;
    ImageView left_bottom_logo_img;
    ImageView right_bottom_logo_img;
    RelativeLayout clarty_rl;
    LinearLayout rate_item_ll;
    private static final String TAG = BackplayChargeVideoController.class.getSimpleName();
    /**
     * Interval in milliseconds between heartbeat reports. The constructor replaces the 120000
     * default with SSApplication.appLiveReportTime times 1000 when that string is non-empty, and
     * setHeartTime overwrites it unchanged. It is passed straight to sendEmptyMessageDelayed, so
     * callers must supply milliseconds.
     */
    private long heartTime = 120 * 1000;
    /**
     * Countdown in seconds for the score task. scoreRunnable takes one off on each run and awards
     * the score when it reaches 0. With 30, runs happen at 0, 1, … 29 s after the first post, so
     * the award lands about 29 s after render start. onRenderStart may replace the value with the
     * rule's need time.
     */
    private long SCORE_UPLOAD_TIME = 30;
    private final Activity mActivity;
    /**
     * Most window, orientation and resource work goes through this reference and checks get() for
     * null first. mActivity is used directly for strings, reports and class-name checks.
     */
    private WeakReference<Activity> activityWeakReference;
    /**
     * Query helper bound to the layout passed to the constructor. $.id(x) selects a view by id,
     * and the chained call (gone, visible, text, image, clicked…) acts on that view.
     */
    private Query $;
    private final View parentView;
    private final RSVideoView videoView;
    private final SeekBar seekBar;
    private final SeekBar dlna_seekBar;
    private OrientationEventListener orientationEventListener;
    private final AudioManager audioManager;
    private ProgressBar progressBar;
    private PlayerVideoState playerState;
    /**
     * No-op default so clicks can be forwarded without null checks. onViewClickListener() replaces
     * it. getWatchingExchangeUtils passes the listener held at the moment it first creates its
     * helper, so set the listener before any try-see UI call.
     */
    private OnViewClickListener viewClickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(int viewId) {

        }

        @Override
        public void buyHintPost(String block, String rseat) {

        }

        @Override
        public void exchangeCoupon(String couponId) {

        }
    };
    /**
     * Player state codes held in status. statusChange applies the UI side effects for each code.
     * Several paths (doPauseResume, exitDlna, prepair, readyToPlay, onActivityResume) assign
     * status directly and skip those effects.
     */
    private int STATUS_ERROR = -1;
    private int STATUS_IDLE = 0;
    private int STATUS_LOADING = 1;
    private int STATUS_PLAYING = 2;
    private int STATUS_PAUSE = 3;
    private int STATUS_COMPLETED = 4;
    private int STATUS_NO_NETWORK = 5;
    private int status = STATUS_IDLE;
    private boolean isShowing;
    private boolean portrait;
    private boolean isFullScreen = false;
    /**
     * Set by play() when it holds back start on a mobile network. The next onStateClick then
     * performs the first setPlayUrl instead of a resume.
     */
    private boolean fristStart = false;
    /**
     * Set by onError and by the STATUS_ERROR branch. It makes onStateClick call retryPlay at
     * currentPosition instead of a plain resume, and onStateClick clears it after the retry.
     */
    private boolean isPlayerError;
    private boolean isDragging;
    private boolean instantSeeking;
    private boolean isSwitchClarity = false;
    /**
     * Becomes true when the user taps the state button while it shows the "continue" label, which
     * lets later play() and resume calls skip the mobile-network prompt. Only onDestroy resets it.
     */
    private boolean playOnMobileNetWork = false;
    /**
     * Milliseconds the control bar stays up after show(defaultTimeout) before MESSAGE_FADE_OUT
     * hides it.
     */
    private int defaultTimeout = 5000;
    /**
     * Message ids handled by handler. Each repeating one (progress, heartbeat, loading, DLNA
     * progress) re-posts itself, so callers remove pending copies before sending to keep one chain
     * per id.
     */
    private static final int MESSAGE_SHOW_PROGRESS = 1;
    private static final int MESSAGE_FADE_OUT = 2;
    private static final int MESSAGE_SEEK_NEW_POSITION = 3;
    private static final int MESSAGE_HIDE_CENTER_BOX = 4;
    private static final int MESSAGE_HEART = 5;
    private static final int MESSAGE_HIDE_TIP = 6;
    private static final int MESSAGE_LOADING = 7;
    private static final int MESSAGE_DLNA_PROGRESS = 8;
    private static final int MESSAGE_DLNA_SEEK = 9;
    private static final int MESSAGE_CHECK_PLAYING_STATE = 100;
    /**
     * Counts one-second MESSAGE_LOADING ticks. When it reaches 15 without a render start or
     * loading end, the handler switches to STATUS_ERROR, which is about 15 s of loading.
     */
    private int loadingCount = 0;
    /**
     * Trial length in milliseconds. The progress tick compares the playback position against it
     * while isTrySee is set.
     */
    private long trySeeDuration = 0;
    private boolean volumeClose = false;
    private boolean isShowRate4FullScreen = true;
    /**
     * True from play() or exitDlna until the first render. While true, the stall detector in the
     * progress tick is off, and a render start may show the clarity-switch tip. onActivityPause
     * and releasing the seek bar also clear it.
     */
    private boolean isPrepare = true;
    private boolean loadingShow = false;
    /**
     * Keeps videoError from sending more than one "3" status report. startLoading and a render
     * start that applies a pending seek clear it again.
     */
    private boolean isUploadError = false;
    /**
     * Number of consecutive progress ticks at an unchanged position, used by the buffering
     * detector.
     */
    int loadCount = 0;


    /**
     * Shared click handler for every control registered in the constructor and for the clarity
     * overlay in setClarityGrade. It dispatches on the view id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.app_video_fullscreen) {
                RSDataPost.shared().addEvent("&act=3030&page=" + page + "&block=main&rseat=full" + getCommonPost());
                toggleFullScreen();
                show(defaultTimeout);
            } else if (view.getId() == R.id.app_video_play) {
                // After doPauseResume, the real player state decides the next step. When playing,
                // progress ticks restart and a resume event is posted. When paused, ticks stop and
                // isStopped records the user pause.
                doPauseResume();
                show(defaultTimeout);
                pauseLinster.onVideoPause(R.id.app_video_play);
                if (videoView.isPlaying()) {
                    isStopped = false;
                    startProgressMessage();
                    RSDataPost.shared().addEvent("&act=3030&page=" + page + "&block=pause&rseat=2" + getCommonPost());
                } else {
                    isStopped = true;
                    remoProgressMessage();
                    RSDataPost.shared().addEvent("&act=3030&page=" + page + "&block=pause&rseat=1" + getCommonPost());
                }

            } else if (view.getId() == R.id.app_video_replay_icon) {
                replay();

            } else if (view.getId() == R.id.app_video_finish || view.getId() == R.id.app_tv_finish) {
                // Landscape without fullScreenOnly only rotates back to portrait. Portrait, or a
                // fullScreenOnly player, finishes the activity. A first tap in landscape therefore
                // returns to portrait, and a second tap closes the screen.
                setShowTvFinish();
                if (activityWeakReference != null && activityWeakReference.get() != null) {
                    if (!fullScreenOnly && !portrait) {
                        activityWeakReference.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else {
                        activityWeakReference.get().finish();
                    }
                }
            } else if (view.getId() == R.id.trysee_finish_img) {
                // The trial-finished close icon only rotates back to portrait. In portrait it does
                // nothing.
                if (!fullScreenOnly && !portrait) {
                    activityWeakReference.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            } else if (view.getId() == R.id.app_video_rate) {
                SensorsDataUploadUtil.getInstance().trackMotionEvent("vodVideoOperation", SensorDataEntity.videoPlayerClickUpload(videoId, "切换清晰度"));
                viewClickListener.onViewClick(R.id.app_video_rate);

            } else if (view.getId() == R.id.app_video_share) {
                SensorsDataUploadUtil.getInstance().trackMotionEvent("vodVideoOperation", SensorDataEntity.videoPlayerClickUpload(videoId, "点击分享"));
                viewClickListener.onViewClick(R.id.app_video_share);

            } else if (view.getId() == R.id.app_video_close_volume) {
                // audio holds the level to mute from. A nonzero value saves the current stream
                // volume in volumePercent and sets the stream to 0. With both audio and
                // volumePercent at 0 there is nothing to restore, so unmuting raises the stream
                // one step and muting only toggles the icon and flag. Otherwise volumePercent is
                // restored.
                if (audio != 0) {
                    volumeClose = true;
                    $.id(R.id.app_video_close_volume).image(R.drawable.colse_volume_close);
                    audio = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    volumePercent = audio;
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                    audio = 0;
                    RSDataPost.shared().addEvent("&act=3030&page=" + page + "&block=mute&rseat=1" + getCommonPost());
                } else {
                    if (audio == 0 && volumePercent == 0) {
                        // This is reached after a volume swipe down to 0, which leaves audio and
                        // volumePercent at 0. Unmuting then raises the stream to one step and
                        // reads the actual level back into audio.
                        if (volumeClose) {
                            volumeClose = false;
                            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);
                            audio = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                            $.id(R.id.app_video_close_volume).image(R.drawable.colse_volume_nomal);
                            RSDataPost.shared().addEvent("&act=3030&page=" + page + "&block=mute&rseat=2" + getCommonPost());
                        } else {
                            volumeClose = true;
                            $.id(R.id.app_video_close_volume).image(R.drawable.colse_volume_close);
                            RSDataPost.shared().addEvent("&act=3030&page=" + page + "&block=mute&rseat=1" + getCommonPost());
                        }
                    } else {
                        // Example: muting at stream volume 7 stores volumePercent 7 and sets the
                        // stream to 0. The next tap lands here and restores 7, which also makes
                        // audio 7 again.
                        volumeClose = false;
                        audio = volumePercent;
                        $.id(R.id.app_video_close_volume).image(R.drawable.colse_volume_nomal);
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumePercent, 0);
                        RSDataPost.shared().addEvent("&act=3030&page=" + page + "&block=mute&rseat=2" + getCommonPost());
                    }

                }

            } else if (view.getId() == R.id.finish_buy_tv) {
                trySeeBtn1();
            } else if (view.getId() == R.id.tv_trysee_btn2) {
                trySeeBtn2();
            } else if (view.getId() == R.id.try_see_finish_login_rl) {
                viewClickListener.onViewClick(R.id.try_see_finish_login_rl);
            } else if (view.getId() == R.id.try_see_rl) {
                viewClickListener.onViewClick(R.id.try_see_rl);
            } else if (view.getId() == R.id.app_tv_img) {
                SensorsDataUploadUtil.getInstance().trackMotionEvent("vodVideoOperation", SensorDataEntity.videoPlayerClickUpload(videoId, "投屏"));
                UploadUtil.getInstance().tvImageDlnaClick(view.getContext(), "401", getMatchId());
                handleDlna();
            } else if (view.getId() == R.id.tv_prompt_rl) {
                $.id(R.id.tv_prompt_rl).gone();
                SSPreference.getInstance().putBoolean(SSPreference.PrefID.SHOWED_TV_PROMPT, true);
            } else if (view.getId() == R.id.disconnect_but) {
                exitDlna();
            } else if (view.getId() == R.id.cut_rate_but) {
                // The clarity overlay opens only when setClarityGrade has stored more than one
                // stream.
                if (video_url_list != null && video_url_list.size() > 1) {
                    showClarity();
                }
            } else if (view.getId() == R.id.cut_device_tv) {
                changeDlnaDev();
            } else if (view.getId() == R.id.reconnect_img) {
                retryDlanConn();
            } else if (view.getId() == R.id.app_dlna_play) {
                pauseDlna();
            } else if (view.getId() == R.id.select_rl) {
                hideClarity();
            }


        }
    };


    /**
     * Suffix appended to every posted event: the match id, falling back to the video id, plus the
     * host activity's source parameters.
     */
    private String getCommonPost() {
        return "&cont=" + getMatchId() + BaseActivity.getSourceParams(mActivity);
    }

    /**
     * Restarts playback from position 0 on the same URL. It hides the replay layer, notifies the
     * pause listener with the replay icon id and restarts progress ticks, then tracks a
     * stream-start event with code "3".
     */
    public void replay() {
        handler.removeMessages(MESSAGE_CHECK_PLAYING_STATE);
        handler.sendEmptyMessageDelayed(MESSAGE_CHECK_PLAYING_STATE, 200);

        videoView.retryPlay(0);
        $.id(R.id.app_video_replay).gone();
        pauseLinster.onVideoPause(R.id.app_video_replay_icon);
        startProgressMessage();

        SensorsDataUploadUtil.getInstance().trackMotionEvent("vodStreamingStatus", SensorDataEntity.videoStreamStartUpload(videoId, video_title, playerID, "3", "重新播放"));


    }

    int switchStramSeekPosition;

    /**
     * Starts or restarts casting. It saves the local position as the cast start point and resolves
     * the renderer from the device id saved in preferences. It creates the device wrapper and its
     * result callback only once. With a renderer and a non-empty id it starts casting; in every
     * other case it opens the device picker with request code 10000.
     */
    public void handleDlna() {
        seekPosition = currentPosition;
        if (model == null) {
            uuid = SSPreference.getInstance().getString(SSPreference.PrefID.DLNA_DEV_ID);
            model = RSDLNASdk.shared().deviceList.get(uuid);
        }
        // Drops any queued position poll so that restarting a cast does not leave two polling
        // chains.
        handler.removeMessages(MESSAGE_DLNA_PROGRESS);
        if (model != null) {
            if (mDevice == null) {
                mDevice = new RSDLNADevice();
                // The result callback updates the cast UI per action. Position results are
                // converted to milliseconds and trigger MESSAGE_DLNA_SEEK. While casting, every
                // result, success or failure, queues the next MESSAGE_DLNA_PROGRESS after one
                // second. This forms the polling loop: poll, result, then poll again.
                mDevice.setOnActonResultInterface(new RSDLNADevice.OnDeviceActonInterface() {
                    @Override
                    public void onActionSucc(String action, Object object) {
                        Logcat.d(TAG, "onActionSucc--------: " + action);
                        if ("Pause".equals(action)) {
                            isDlnaPause = true;
                            $.id(R.id.app_dlna_play).image(R.drawable.ic_play_bofang);
                            handler.removeMessages(MESSAGE_DLNA_PROGRESS);
                            Logcat.d(TAG, "投屏暂停------------");
                        } else if ("Play".equals(action)) {
                            Logcat.d(TAG, "投屏播放------------");
                            isDlnaPause = false;
                            $.id(R.id.app_dlna_play).image(R.drawable.ic_play_tingzhi);
                        } else if ("Stop".equals(action)) {
                            Logcat.d(TAG, "投屏结束------------");
                            handler.removeMessages(MESSAGE_DLNA_PROGRESS);
                            // A Stop report ends the cast only while it is still active. exitDlna
                            // clears isDlnaing before calling stop(), so the Stop result of that
                            // call does not re-enter exitDlna.
                            if (isDlnaing) {
                                exitDlna();
                            }
                        } else if ("Seek".equals(action)) {
                            handler.removeMessages(MESSAGE_DLNA_PROGRESS);
                            $.id(R.id.app_dlna_play).image(R.drawable.ic_play_tingzhi);
                        }
                        if (object != null && object instanceof RSDLNAPositionModel) {
                            RSDLNAPositionModel model = (RSDLNAPositionModel) object;
                            if (model != null) {
                                // getTimeMillis turns "h:mm:ss" or "mm:ss" strings into
                                // milliseconds and returns -1 for an empty string. It also records
                                // which format the renderer uses, for generateDlnaTime.
                                currentPosition = getTimeMillis(model.relTime);
                                allDuration = getTimeMillis(model.trackDuration);
                                $.id(R.id.app_dlna_allTime).text(model.trackDuration);
                                $.id(R.id.app_dlna_currentTime).text(model.relTime);
                                handler.sendEmptyMessage(MESSAGE_DLNA_SEEK);
                            }

                        }
                        if (object != null && object instanceof RSDLNATransportModel) {
                            RSDLNATransportModel model = (RSDLNATransportModel) object;
                            if (model != null) {
                                model.logService();
                            }

                        }
                        // Keeps polling even after a Pause result, which removed the pending poll
                        // just above, so the time labels stay current while paused.
                        if (isDlnaing) {
                            handler.sendEmptyMessageDelayed(MESSAGE_DLNA_PROGRESS, 1000);
                        }

                        Logcat.d(TAG, "onActionSucc: ==========");
                    }

                    @Override
                    public void onActionFaild(String action) {
                        if (isDlnaing) {
                            handler.sendEmptyMessageDelayed(MESSAGE_DLNA_PROGRESS, 1000);
                        }

                        Log.i(TAG, "onActionFaild: " + action);
                    }
                });
            }
            mDevice.setMapData(model);
            if (!TextUtils.isEmpty(uuid)) {
                startDlna();
                setShowTvFinish();
                return;
            }
        }
        Intent intent2 = new Intent(activityWeakReference.get(), NewDlanHelperActivity.class);
        activityWeakReference.get().startActivityForResult(intent2, 10000);

    }

    /**
     * isDlnaing is set before onActivityPause, which puts the local player to sleep and hides the
     * gesture boxes. The overlay then moves to the connecting state and then to the playing state,
     * and the URL is pushed to the renderer. A positive seekPosition is applied later, by the
     * first position poll that carries a duration.
     */
    private void startDlna() {
        isDlnaing = true;
        onActivityPause();
        initConn();
        dlnaPlaying();
        if (!TextUtils.isEmpty(url)) {
            mDevice.setPlayUrl(url, "acticlId");
        }
        Logcat.d(TAG, "startDlna currentTime -----------" + seekPosition);
        if (seekPosition > 0) {
            needSeek = true;
            String time = generateDlnaTime(seekPosition);
            $.id(R.id.app_dlna_currentTime).text(time);
            Logcat.d(TAG, "startDlna currentTime111111 -----------" + time);
            if (allDuration > 0) {
                // Seek bar progress is a percentage with max 100. Example: seekPosition 60000 with
                // allDuration 1200000 gives 60000 * 100 / 1200000 = 5. The long literal keeps the
                // product from overflowing int.
                dlna_seekBar.setProgress((int) (seekPosition * 100L / allDuration));
            }
        }
    }

    /**
     * Toggles the renderer based on isDlnaPause, which only the result callback updates. Until a
     * Pause or Play result arrives, repeated taps send the same command.
     */
    private void pauseDlna() {
        if (!isDlnaPause) {
            mDevice.pause();
        } else {
            mDevice.play();
        }
    }

    /**
     * Shows the connecting state: no background art, the device name, and no reconnect or cast
     * icon.
     */
    public void initConn() {
        $.id(R.id.connect_tv_bg).backgroud(0);
        $.id(R.id.connect_rl).visibility(View.VISIBLE);
        $.id(R.id.connect_state_tv).text(R.string.tv_connecting);
        $.id(R.id.connect_device_tv).text(mDevice.mDmr.deviceName);
        $.id(R.id.reconnect_img).visibility(View.GONE);
        $.id(R.id.app_tv_img).visibility(View.GONE);
    }

    /**
     * Shows the playing state. The background art follows the current resource orientation, the
     * clarity button is enabled and white, and the total time is formatted with the renderer's
     * time style.
     */
    public void dlnaPlaying() {
        isDlnaing = true;
        if (activityWeakReference.get().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            $.id(R.id.connect_tv_bg).backgroud(R.drawable.tv_conncet_small_bg);
        } else {
            $.id(R.id.connect_tv_bg).backgroud(R.drawable.tv_conncet_big_bg);
        }
        $.id(R.id.connect_rl).visibility(View.VISIBLE);
        $.id(R.id.app_tv_img).visibility(View.GONE);
        $.id(R.id.connect_state_tv).text(R.string.tv_playing);
        $.id(R.id.connect_device_tv).visibility(View.VISIBLE);
        $.id(R.id.connect_device_tv).text(mDevice.mDmr.deviceName);
        $.id(R.id.reconnect_img).visibility(View.GONE);
        $.id(R.id.app_dlna_play).image(R.drawable.pause_img);
        $.id(R.id.cut_rate_but).clickAble(true);
        $.id(R.id.app_dlna_allTime).text(generateDlnaTime(allDuration));
        ((TextView) $.id(R.id.cut_rate_but).getView()).setTextColor(activityWeakReference.get().getResources().getColor(R.color.white));
    }

    /**
     * Shows the disconnected state with the reconnect icon, and disables and greys out the clarity
     * button.
     */
    public void dlnaConnOut() {
        $.id(R.id.connect_tv_bg).backgroud(0);
        $.id(R.id.connect_rl).visibility(View.VISIBLE);
        $.id(R.id.app_tv_img).visibility(View.GONE);
        $.id(R.id.connect_state_tv).text(R.string.tv_connect_out);
        $.id(R.id.connect_device_tv).visibility(View.GONE);
        $.id(R.id.reconnect_img).visibility(View.VISIBLE);
        $.id(R.id.cut_rate_but).clickAble(false);
        ((TextView) $.id(R.id.cut_rate_but).getView()).setTextColor(activityWeakReference.get().getResources().getColor(R.color.Grey_700));
    }

    /**
     * Shows the play-ended state. The device name and reconnect icon are hidden, and the clarity
     * button is disabled and greyed out.
     */
    public void dlnaplayEnd() {
        $.id(R.id.connect_tv_bg).backgroud(0);
        $.id(R.id.connect_rl).visibility(View.VISIBLE);
        $.id(R.id.connect_state_tv).text(R.string.tv_play_end);
        $.id(R.id.connect_device_tv).visibility(View.GONE);
        $.id(R.id.reconnect_img).visibility(View.GONE);
        $.id(R.id.app_tv_img).visibility(View.GONE);
        $.id(R.id.cut_rate_but).clickAble(false);
        ((TextView) $.id(R.id.cut_rate_but).getView()).setTextColor(activityWeakReference.get().getResources().getColor(R.color.Grey_700));
    }

    private void changeDlnaDev() {
        Intent intent2 = new Intent(activityWeakReference.get(), NewDlanHelperActivity.class);
        activityWeakReference.get().startActivityForResult(intent2, 10000);
    }

    /**
     * Only redraws the disconnected state. It does not contact the renderer again.
     */
    private void retryDlanConn() {
        dlnaConnOut();
    }


    /**
     * Ends casting and resumes locally. isDlnaing is cleared before onActivityResume, so the
     * resume logic treats the player as local. The URL is then reloaded at currentPosition, which
     * the polls last set, with isPrepare true so that the next render counts as a fresh start.
     */
    private void exitDlna() {
        status = STATUS_PLAYING;
        isDlnaing = false;
        mDevice.stop();
        Logcat.d(TAG, " exitDlna ---connect_rl----------");
        $.id(R.id.connect_rl).visibility(View.GONE);
        onActivityResume();
        isPrepare = true;
        videoView.setPlayUrl(url, false, true, false, currentPosition);
    }

    /**
     * Hides the cast overlay and stops polling, but leaves isDlnaing and the renderer untouched.
     */
    public void exitPlayView() {
        Logcat.d(TAG, " exitPlayView---connect_rl----------");
        $.id(R.id.connect_rl).visibility(View.GONE);
        handler.removeMessages(MESSAGE_DLNA_PROGRESS);
    }

    public boolean isDlnaPlaying() {
        return isDlnaing;
    }

    /**
     * Builds one selectable row per stream in list2, using the labels at the same index in
     * matchList, so matchList needs at least list2.size() entries. A row is marked paid when its
     * label contains "1080" and isPay is "1". The row at defaultClarity starts selected, and its
     * label sets the cast clarity text.
     */
    public void setClarityGrade(Context context, List<ClarityEntity> list2, List<String> matchList, int defaultClarity, ChangeClarityDialog.OnClarityChangedListener listener) {

        if (list2 == null) {
            return;
        }

        clarty_rl = (RelativeLayout) $.id(R.id.select_rl).getView();
        clarty_rl.setOnClickListener(onClickListener);
        rate_item_ll = (LinearLayout) $.id(R.id.rate_item_ll).getView();
        this.mCurrentCheckedIndex = defaultClarity;
        video_url_list = list2;
        // Clears rows from an earlier call so that row i and its tag i line up with list2 index i.
        if (rate_item_ll.getChildCount() > 0) {
            rate_item_ll.removeAllViews();
        }

        View view;
        int mSize = list2.size();
        for (int i = 0; i < mSize; i++) {
            view = LayoutInflater.from(context).inflate(R.layout.dialog_clarity_item_layout, null, false);
            TextView textView = (TextView) view.findViewById(R.id.clarity_tv);
            TextView textViewSign = (TextView) view.findViewById(R.id.clarity_sign_tv);
            view.setTag(i);

            if (matchList.get(i).contains("1080") && "1".equals(list2.get(i).getIsPay())) {
                textViewSign.setVisibility(View.VISIBLE);
                textView.setTextColor(context.getResources().getColorStateList(R.color.select_clarity_yellow_color));
            } else {
                textViewSign.setVisibility(View.GONE);
                textView.setTextColor(context.getResources().getColorStateList(R.color.select_clarity_green_color));
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View rtView) {
                    // The overlay closes on every row tap, before the listener check, so a null
                    // listener still closes it.
                    hideClarity();
                    ChangeClarityDialog.OnClarityChangedListener newListener = listener;
                    if (newListener != null) {

                        int position = (int) rtView.getTag();
                        String rate = "";
                        // Tapping the selected row reports onClarityNotChanged and posts the event
                        // with an empty rate. A stream without a URL goes to onClarityPay and
                        // leaves the selection where it was. Only a playable stream moves the
                        // selection and mCurrentCheckedIndex.
                        if (position != mCurrentCheckedIndex) {
                            rate = list2.get(position).getFormat();
                            if (list2 != null && TextUtils.isEmpty(list2.get(position).getUrl())) {
                                newListener.onClarityPay(position, rate);
                            } else {
                                for (int i = 0; i < rate_item_ll.getChildCount(); i++) {
                                    View childView = rate_item_ll.getChildAt(i);
                                    boolean m = (position == i);
                                    childView.setSelected(m);
                                }
                                newListener.onClarityChanged(position, rate);
                                mCurrentCheckedIndex = position;
                            }
                        } else {
                            newListener.onClarityNotChanged();
                        }

                        RSDataPost.shared().addEvent("&act=3030&page=" + page + "&block=clarity&rseat=" + rate + getCommonPost());
                    }
                }
            });

            textView.setText(matchList.get(i));
            rate_item_ll.addView(view);
            rate_item_ll.getChildAt(i).setSelected(i == defaultClarity);
            if (i == defaultClarity) {
                currentClarity = matchList.get(i);
                try {
                    // The label's resolution decides the cast button text. Labels with none of
                    // "480", "720" or "1080" leave the text as it was.
                    if (currentClarity.contains("480")) {
                        $.id(R.id.cut_rate_but).text("標清");
                    } else if (currentClarity.contains("720")) {
                        $.id(R.id.cut_rate_but).text("超清");
                    } else if (currentClarity.contains("1080")) {
                        $.id(R.id.cut_rate_but).text("1080P");
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    private void showClarity() {
        clarty_rl.setVisibility(View.VISIBLE);
    }

    private void hideClarity() {
        clarty_rl.setVisibility(View.GONE);
    }


    /**
     * Shared failure path for player errors and the 30-second first-load timeout. It stops every
     * periodic message, shows the error or no-network state depending on connectivity, and cancels
     * the load timer. It reports status "3" once until isUploadError is cleared.
     */
    private void videoError() {

        remoProgressMessage();
        handler.removeMessages(MESSAGE_HEART);
        handler.removeMessages(MESSAGE_FADE_OUT);
        handler.removeMessages(MESSAGE_SEEK_NEW_POSITION);
        handler.removeMessages(MESSAGE_HIDE_CENTER_BOX);
        handler.removeMessages(MESSAGE_LOADING);
        handler.removeMessages(MESSAGE_CHECK_PLAYING_STATE);
        if (hasNetwork()) {
            statusChange(STATUS_ERROR);
        } else {
            statusChange(STATUS_NO_NETWORK);
        }
        if (firstLoadTimer != null) {
            firstLoadTimer.cancel();
            firstLoadTimer = null;
        }

        if (!isUploadError) {
            UploadUtil.getInstance().ReportVideoStatus(mActivity, videoId, playerID, "3", url,isTrySee,currentClarity);
            isUploadError = true;
        }
    }

    public void setSecurityProtocal(VideoSecurityProtocol securityProtocol) {
        this.securityProtocol = securityProtocol;
    }

    public boolean getIsPrepare() {
        return isPrepare;
    }

    public interface OnViewClickListener {
        void onViewClick(int viewId);

        void buyHintPost(String block, String rseat);

        void exchangeCoupon(String couponId);
    }

    public boolean isStopped() {
        return isStopped;
    }

    public interface OnErrorListener {
        void onError(int framework_err, int impl_err);
    }

    public interface OnInfoListener {
        void onInfo(int what, int extra);
    }

    public interface OnControlPanelVisibilityChangeListener {
        void change(boolean isShowing);
    }

    public interface OnSeekListener {
        void onSeek(SeekBar seekBar, int progress, boolean fromUser);
    }

    public interface OnVideoViewClickLinster {
        void onVideoPause(int viewId);
    }

    /**
     * Caches the views and services, routes every control to onClickListener, and installs the
     * touch, seek and orientation handlers. It then records the start orientation and the
     * small-screen height, and hides all controls. playerID is "000" followed by the current epoch
     * milliseconds.
     */
    public BackplayChargeVideoController(final Activity activity, View p) {
        mActivity = activity;
        activityWeakReference = new WeakReference<>(activity);
        screenWidthPixels = activity.getResources().getDisplayMetrics().widthPixels;
        parentView = p;
        $ = new Query(p);
        videoView = (RSVideoView) p.findViewById(R.id.video_view);
        playerID = String.format("000%s", System.currentTimeMillis());
        if (!TextUtils.isEmpty(SSApplication.appLiveReportTime)) {
            heartTime = Long.valueOf(SSApplication.appLiveReportTime) * 1000;
        }
        seekBar = (SeekBar) p.findViewById(R.id.app_video_seekBar);
        dlna_seekBar = (SeekBar) p.findViewById(R.id.app_dlna_seekBar);
        progressBar = (ProgressBar) p.findViewById(R.id.video_small_seekBar);
        // Both seek bars run from 0 to 100, so every position is mapped to and from a percentage
        // of allDuration.
        seekBar.setMax(100);
        seekBar.setOnSeekBarChangeListener(mSeekListener);
        dlna_seekBar.setMax(100);
        dlna_seekBar.setOnSeekBarChangeListener(dlnaSeekListener);
        playerState = (PlayerVideoState) p.findViewById(R.id.playerState);
        playerState.setPlayerVideoState(this);
        playerState.setShowBack(true);
        $.id(R.id.app_video_play).clicked(onClickListener);
        $.id(R.id.app_video_fullscreen).clicked(onClickListener);
        $.id(R.id.app_video_finish).clicked(onClickListener);
        $.id(R.id.app_video_replay_icon).clicked(onClickListener);
        $.id(R.id.app_video_rate).clicked(onClickListener);
        $.id(R.id.app_video_share).clicked(onClickListener);
        $.id(R.id.app_tv_img).clicked(onClickListener);
        $.id(R.id.app_tv_finish).clicked(onClickListener);
        $.id(R.id.tv_prompt_rl).clicked(onClickListener);
        $.id(R.id.disconnect_but).clicked(onClickListener);
        $.id(R.id.reconnect_img).clicked(onClickListener);
        $.id(R.id.cut_rate_but).clicked(onClickListener);
        $.id(R.id.cut_device_tv).clicked(onClickListener);
        $.id(R.id.app_dlna_play).clicked(onClickListener);
        $.id(R.id.app_video_close_volume).clicked(onClickListener);
        $.id(R.id.finish_buy_tv).clicked(onClickListener);
        $.id(R.id.tv_trysee_btn2).clicked(onClickListener);
        $.id(R.id.try_see_finish_login_rl).clicked(onClickListener);
        $.id(R.id.trysee_finish_img).clicked(onClickListener);

        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        mMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        volumePercent = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        final GestureDetector gestureDetector = new GestureDetector(activity, new PlayerGestureListener());
        View localView = p.findViewById(R.id.app_video_box);
        localView.setClickable(true);
        // Taps and scrolls go to the gesture detector. On finger up or cancel, endGesture commits
        // a pending seek and hides the centre boxes. Returning false otherwise leaves the box's
        // own click handling in place.
        localView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (gestureDetector.onTouchEvent(event)) {
                    return true;
                }
                // 处理手势结束
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        endGesture();
                        break;
                }
                return false;
            }


        });
        // Returns control to the sensor once the device is physically held in the same orientation
        // as the UI. A portrait UI checks for roughly upright angles (0–30, 330 and up, 150–210);
        // a landscape UI checks for 90–120 or 240–300. The listener then disables itself, and
        // doOnConfigurationChanged re-enables it. A button-forced rotation therefore holds until
        // the user turns the device to match.
        orientationEventListener = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int orientation) {
                if ((orientation >= 0 && orientation <= 30) || orientation >= 330
                        || (orientation >= 150 && orientation <= 210)) {
                    if (portrait && !isSpecialPage) {
                        if (activityWeakReference != null && activityWeakReference.get() != null) {
                            activityWeakReference.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

                        }
                        orientationEventListener.disable();
                    }
                } else if (((orientation >= 90 && orientation <= 120)
                        || (orientation >= 240 && orientation <= 300)) && !portrait) {
                    if (!isSpecialPage) {
                        if (activityWeakReference != null && activityWeakReference.get() != null) {
                            activityWeakReference.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        }
                        orientationEventListener.disable();
                    }
                }
            }
        };
        if (fullScreenOnly) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // Records whether the start orientation is portrait. onConfigurationChanged keeps this
        // flag current, and the logo sizes and status overlays read it.
        portrait = getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        if (parentView.findViewById(R.id.app_video_box).getLayoutParams() == null) {
            if (activityWeakReference != null && activityWeakReference.get() != null) {
                // Without layout params, the small player height is 9/16 of the screen width.
                // Example: 1080 px wide gives 1080 * 9 / 16 = 607 px.
                initHeight = ScreenUtils.getScreenWidth(activityWeakReference.get()) * 9 / 16;
            }
        } else {
            initHeight = parentView.findViewById(R.id.app_video_box).getLayoutParams().height;
        }
        hideAll();

    }

    boolean isSpecialPage;
    private String page;

    private String matchId;

    /**
     * Prefers the match id given by setMatchId and falls back to the video id when it is empty.
     */
    private String getMatchId() {
        if (!TextUtils.isEmpty(matchId)) {
            return matchId;
        }
        return videoId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getPage() {
        return page;
    }

    public boolean isPlaying() {
        if (videoView != null) {
            return videoView.isPlaying();
        } else {
            return false;
        }
    }

    /**
     * 跳过固定时间
     *
     * @param pos          指定时间
     * @param isShowToast  是否显示控制栏
     */
    public BackplayChargeVideoController seekTo(int pos, boolean isShowToast) {
        videoView.seekTo(pos);
        if (isShowToast) {
            show(defaultTimeout);
        }
        return this;
    }

    public int getCurrentPosition() {
        return videoView.getCurPos();
    }

    public int getDuration() {
        return videoView.getTotLen();
    }


    /**
     * 设置全屏显示
     */
    private void setFullScreen(boolean isFullScreen) {
        if (activityWeakReference == null || activityWeakReference.get() == null) {
            return;
        }
        WindowManager.LayoutParams attrs = activityWeakReference.get().getWindow().getAttributes();
        if (isFullScreen) {
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            activityWeakReference.get().getWindow().setAttributes(attrs);
            activityWeakReference.get().getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activityWeakReference.get().getWindow().setAttributes(attrs);
            activityWeakReference.get().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * Requests landscape and refreshes the button state only when fullScreen is true. false
     * changes nothing.
     */
    public BackplayChargeVideoController playInFullScreen(boolean fullScreen) {
        if (fullScreen) {
            if (activityWeakReference != null && activityWeakReference.get() != null) {
                activityWeakReference.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            updateFullScreenButton();
        }
        return this;
    }

    /**
     * Decides from the current rotation. Only plain landscape counts as landscape, so from reverse
     * landscape a tap requests landscape again. isFullScreen changes only when the activity is
     * still available.
     */
    public void toggleFullScreen() {
        if (getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            if (activityWeakReference != null && activityWeakReference.get() != null) {
                activityWeakReference.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                isFullScreen = false;
            }
            fullScreenShow(false);
        } else {
            fullScreenShow(true);
            if (activityWeakReference != null && activityWeakReference.get() != null) {
                isFullScreen = true;
                activityWeakReference.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
        updateFullScreenButton();
    }


    public BackplayChargeVideoController onViewClickListener(OnViewClickListener viewClickListener) {
        this.viewClickListener = viewClickListener;
        return this;
    }


    public BackplayChargeVideoController onError(OnErrorListener onErrorListener) {
        this.onErrorListener = onErrorListener;
        return this;
    }


    public BackplayChargeVideoController onComplete(Runnable oncomplete) {
        this.oncomplete = oncomplete;
        return this;
    }


    public BackplayChargeVideoController onInfo(OnInfoListener onInfoListener) {
        this.onInfoListener = onInfoListener;
        return this;
    }


    private Runnable oncomplete = new Runnable() {
        @Override
        public void run() {

        }
    };


    private OnErrorListener onErrorListener = new OnErrorListener() {
        @Override
        public void onError(int what, int extra) {

        }
    };


    private OnControlPanelVisibilityChangeListener onControlPanelVisibilityChangeListener = new OnControlPanelVisibilityChangeListener() {
        @Override
        public void change(boolean isShowing) {

        }
    };


    private OnSeekListener onSeekListener = new OnSeekListener() {
        public void onSeek(SeekBar seekBar, int progress, boolean fromUser) {
        }
    };


    private OnInfoListener onInfoListener = new OnInfoListener() {
        @Override
        public void onInfo(int what, int extra) {

        }
    };

    private OnVideoViewClickLinster pauseLinster = new OnVideoViewClickLinster() {
        @Override
        public void onVideoPause(int viewId) {

        }
    };


    /**
     * Three cases. A completed video restarts from 0 and reports "4". A playing video pauses and
     * reports "8". Anything else resumes: it hides the status overlay, re-checks the mobile
     * network (which may pause again behind the prompt), closes the spinner and reports "9".
     */
    private void doPauseResume() {
        if (status == STATUS_COMPLETED) {
            $.id(R.id.app_video_replay).gone();
            videoView.seekTo(0);
            videoView.resume();
            statusChange(STATUS_PLAYING);
            UploadUtil.getInstance().ReportVideoStatus(mActivity, videoId, playerID, "4", url, isTrySee, currentClarity);

        } else if (videoView.isPlaying()) {

            statusChange(STATUS_PAUSE);
            videoView.pause();
            UploadUtil.getInstance().ReportVideoStatus(mActivity, videoId, playerID, "8", url, isTrySee, currentClarity);
        } else {
            videoView.resume();
            status = STATUS_PLAYING;
            playerState.hideVideoStatus();
            isUserMobileNetWork();
            showSpeed(false, false);
            Logcat.d(TAG, "doPauseResume resume");
            UploadUtil.getInstance().ReportVideoStatus(mActivity, videoId, playerID, "9", url, isTrySee, currentClarity);

        }
        Logcat.d(TAG, " doPauseResume()----------");
        updatePausePlay();
    }

    /**
     * Picks the play or pause icon from the player's actual state, not from status.
     */
    private void updatePausePlay() {
        if (videoView.isPlaying()) {
            $.id(R.id.app_video_play).image(R.drawable.ic_play_tingzhi);
        } else {
            $.id(R.id.app_video_play).image(R.drawable.ic_play_bofang);
        }
    }

    private long pauseTime;
    private boolean isStopped;

    /**
     * Shows the control bar if it is hidden, adding the full-screen extras when isFullScreen is
     * set. It then restarts the fade-out timer. A timeout of 0 leaves the controls up with no
     * timer; onActivityPause uses that. Share and cast icons appear only for a positive timeout
     * when enabled.
     */
    public void show(int timeout) {
        if (!isShowing) {
            $.id(R.id.video_bottom_rl).visible();
            $.id(R.id.iv_back_float).visible();
            if (isFullScreen) {
                fullScreenShow(true);
            }
            isShowing = true;
            onControlPanelVisibilityChangeListener.change(isShowing);
        }
        if (isShowShareAndTv && timeout > 0) {
            setShareTvIconVisiable(true);
        }
        Logcat.d(TAG, "show(timeout)---------");
        updatePausePlay();
        // Landscape is already full screen, so the full-screen button is hidden there each time
        // the controls show.
        if (getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            $.id(R.id.app_video_fullscreen).gone();
        }
        handler.removeMessages(MESSAGE_FADE_OUT);
        if (timeout != 0) {
            handler.sendMessageDelayed(handler.obtainMessage(MESSAGE_FADE_OUT), timeout);
        }
    }

    private int audio;

    /**
     * Sets the mute icon and flag from a volume level supplied by the host. It does not change the
     * stream volume itself.
     */
    public void setVideoAudio(int audio) {
        this.audio = audio;
        if (audio > 0) {
            volumeClose = false;
            $.id(R.id.app_video_close_volume).image(R.drawable.colse_volume_nomal);
        } else {
            volumeClose = true;
            $.id(R.id.app_video_close_volume).image(R.drawable.colse_volume_close);
        }
    }

    public int getAudio() {
        return audio;
    }

    String currentClarity;

    /**
     * Stores the free flag and shows the clarity label, mirroring it on the cast button while
     * casting. The label is gold when the flag is "1" and the label contains "1080", and white
     * otherwise. The button stays hidden for an empty label or when hosted by ProjectActivity.
     */
    public void setRate(String fullScreenSymbol, String isClarityFree) {
        this.isClarityFree = isClarityFree;
        $.id(R.id.app_video_rate).text(fullScreenSymbol);
        if (isDlnaing) {
            $.id(R.id.cut_rate_but).text(fullScreenSymbol);
        }
        //核對是否包含1080数据
        if ("1".equals(this.isClarityFree) && fullScreenSymbol.contains("1080")) {
            ((TextView) $.id(R.id.app_video_rate).getView()).setTextColor(Color.parseColor("#D5B25F"));
        } else {
            ((TextView) $.id(R.id.app_video_rate).getView()).setTextColor(Color.parseColor("#ffffff"));
        }


        if (!TextUtils.isEmpty(fullScreenSymbol) && !mActivity.getClass().getName().equals(ProjectActivity.class.getName())) {
            $.id(R.id.app_video_rate).clickAble(true);
            $.id(R.id.app_video_rate).visibility(View.VISIBLE);
        } else {

            $.id(R.id.app_video_rate).visibility(View.GONE);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the button's space in the bar while it is disabled.
     */
    public void setFullScreenShow(boolean enable) {

        $.id(R.id.app_video_fullscreen).visibility(enable ? View.VISIBLE : View.INVISIBLE);
        if (enable) {
            $.id(R.id.app_video_fullscreen).getView().setClickable(true);
        } else {
            $.id(R.id.app_video_fullscreen).getView().setClickable(false);
        }
    }

    /**
     * Full-screen extras are the mute button, the top bar and, unless disabled by
     * setRateVisible4FullScreen or hosted by ProjectActivity, the clarity row.
     */
    private void fullScreenShow(boolean isShow) {//全屏顯示隱藏
        $.id(R.id.app_video_close_volume).visibility(isShow ? View.VISIBLE : View.GONE);
        if (isShowRate4FullScreen) {
            if (isShow && !mActivity.getClass().getName().equals(ProjectActivity.class.getName())) {
                $.id(R.id.language_rate_rl).visible();
            } else {
                $.id(R.id.language_rate_rl).gone();
            }
        } else {
            $.id(R.id.language_rate_rl).gone();
        }
        $.id(R.id.app_video_top_box).visibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Showing affects only the share icon. Hiding removes both the share and the cast icons.
     */
    private void setShareTvIconVisiable(boolean isShow) {
        if (isShow) {
            $.id(R.id.app_video_share).visible();
            if (isTrySee) {
            }
        } else {
            $.id(R.id.app_video_share).gone();
            $.id(R.id.app_tv_img).gone();
        }

    }

    private boolean isShowShareAndTv = true;

    public void setIsShowShareAndTv(boolean isShowShareAndTv) {
        this.isShowShareAndTv = isShowShareAndTv;
    }

    private void setShareImage() {
        $.id(R.id.app_video_share).image(R.drawable.video_fengxiang);
    }

    /**
     * The cast close button is shown only while casting in plain landscape.
     */
    public void setShowTvFinish() {
        if (isDlnaing && (getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)) {
            $.id(R.id.app_tv_finish).visibility(View.VISIBLE);
        } else {
            $.id(R.id.app_tv_finish).visibility(View.GONE);
        }
    }


    /**
     * Casts the host to BaseActivity, so this helper assumes the controller is hosted by one. It
     * supplies the channel value sent with heartbeats.
     */
    private String getS4() {
        return mActivity != null ? ((BaseActivity) mActivity).mParams.CHID : "";
    }

    /**
     * On a mobile connection without user consent, it pauses and shows the mobile prompt with a
     * "continue" button. onStateClick then records the consent.
     */
    private void isUserMobileNetWork() {
        if (hasMobileNetwork() && !playOnMobileNetWork) {
            videoView.pause();
            showStatus(mActivity.getString(R.string.live_net_mobile), mActivity.getString(R.string.live_state_jixu));
            UploadUtil.getInstance().uploadPlayBlockShow(mActivity, page, "2", getMatchId());
        }
    }

    private boolean isHasLogo;//是否显示logo图标
    private String isClarityFree;//是否是免费数据
    private String live_logo_type;

    /**
     * text must be a String for the cast. It also resets the first-loading caption and hides the
     * two extra loading lines, which setSub_title may show again.
     */
    public void setTitle(CharSequence text) {//保存标题
        video_title = (String) text;
        $.id(R.id.app_video_title).text(text);
        $.id(R.id.trysee_title).text(text);
        $.id(R.id.app_frist_loading_tv).text("即將播放：" + text);
        $.id(R.id.loading_tv1).gone();
        $.id(R.id.loading_tv2).gone();
    }

    /**
     * Reads isClarityFree, so setRate must run first for the 1080 caption and the extra loading
     * lines to appear.
     */
    public void setSub_title(String path) {

        if ("1".equals(isClarityFree) && path.contains("1080")) {
            $.id(R.id.app_frist_loading_tv).text(Html.fromHtml(activityWeakReference.get().getResources().getString(R.string.video_subtitle_1080, path)));
            $.id(R.id.loading_tv1).visible();
            $.id(R.id.loading_tv2).visible();
        } else {
            $.id(R.id.app_frist_loading_tv).text(Html.fromHtml(activityWeakReference.get().getResources().getString(R.string.video_subtitle, path)));
            $.id(R.id.loading_tv1).gone();
            $.id(R.id.loading_tv2).gone();
        }

    }

    private String video_title;

    public void setSwitchClarity(boolean isSwitchClarity) {
        this.isSwitchClarity = isSwitchClarity;
    }

    public void setCurrentClarity(String currentClarity) {
        this.currentClarity = currentClarity;
    }

    public void setSpecialPage(boolean isSpecialPage) {
        this.isSpecialPage = isSpecialPage;
    }

    public boolean isTrySee() {
        return isTrySee;
    }

    public void setTrySee(boolean trySee) {
        isTrySee = trySee;
    }

    public void setTrySeeDuration(long trySeeDuration) {
        this.trySeeDuration = trySeeDuration;
    }

    private String videoId;

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setRateVisible4FullScreen(boolean isShowRate4FullScreen) {
        this.isShowRate4FullScreen = isShowRate4FullScreen;
    }

    public void setHeartTime(int value) {
        heartTime = value;
    }


    /**
     * Only the exact string "1" enables the corner logo. Null, empty or any other value disables
     * it.
     */
    public void setHaveLogo(String haveLogo) {//接收数据是有有logo
        if (!TextUtils.isEmpty(haveLogo)) {
            if ("1".equals(haveLogo)) {
                isHasLogo = true;
            } else {
                isHasLogo = false;
            }
        } else {
            isHasLogo = false;
        }
    }

    public void setLiveLogoType(String type) {
        live_logo_type = type;
    }

    /**
     * Loads the same logo image into all four corner views. showLiveLogoImg later chooses the one
     * that is visible.
     */
    public void setLiveLogoUrl(String logoUrl) {
        if (TextUtils.isEmpty(logoUrl)) {
            return;
        }
        left_top_logo_img = (ImageView) $.id(R.id.left_top_logo_img).getView();
        right_top_logo_img = (ImageView) $.id(R.id.right_top_logo_img).getView();
        left_bottom_logo_img = (ImageView) $.id(R.id.left_bottom_logo_img).getView();
        right_bottom_logo_img = (ImageView) $.id(R.id.right_bottom_logo_img).getView();
        setLogoImgUrl(logoUrl, left_top_logo_img);
        setLogoImgUrl(logoUrl, left_bottom_logo_img);
        setLogoImgUrl(logoUrl, right_top_logo_img);
        setLogoImgUrl(logoUrl, right_bottom_logo_img);
    }

    private void setLogoImgUrl(String logoUrl, ImageView imageView) {
        GlideImageUtils.loadImage(activityWeakReference.get(), logoUrl, imageView);
    }

    /**
     * Types "1" to "4" show the top-left, top-right, bottom-left or bottom-right logo alone. Any
     * other type keeps the current visibility but still resizes. Sizes are 55×14 dp in portrait
     * and 79×20 dp otherwise, applied only to views already fetched by setLiveLogoUrl.
     */
    public void showLiveLogoImg(String liveLogoType) {
        if (isHasLogo && !TextUtils.isEmpty(liveLogoType)) {//需要显示
            if ("1".equals(liveLogoType)) {
                $.id(R.id.left_top_logo_img).visible();
                $.id(R.id.right_top_logo_img).gone();
                $.id(R.id.left_bottom_logo_img).gone();
                $.id(R.id.right_bottom_logo_img).gone();
            } else if ("2".equals(liveLogoType)) {
                $.id(R.id.left_top_logo_img).gone();
                $.id(R.id.right_top_logo_img).visible();
                $.id(R.id.left_bottom_logo_img).gone();
                $.id(R.id.right_bottom_logo_img).gone();
            } else if ("3".equals(liveLogoType)) {
                $.id(R.id.left_top_logo_img).gone();
                $.id(R.id.right_top_logo_img).gone();
                $.id(R.id.left_bottom_logo_img).visible();
                $.id(R.id.right_bottom_logo_img).gone();
            } else if ("4".equals(liveLogoType)) {
                $.id(R.id.left_top_logo_img).gone();
                $.id(R.id.right_top_logo_img).gone();
                $.id(R.id.left_bottom_logo_img).gone();
                $.id(R.id.right_bottom_logo_img).visible();
            }


            if (portrait) {
                if (left_top_logo_img != null) {
                    setLogoParam(left_top_logo_img, LOGO_W_P, 14);
                }
                if (right_top_logo_img != null) {
                    setLogoParam(right_top_logo_img, LOGO_W_P, 14);
                }
                if (left_bottom_logo_img != null) {
                    setLogoParam(left_bottom_logo_img, LOGO_W_P, 14);
                }
                if (right_bottom_logo_img != null) {
                    setLogoParam(right_bottom_logo_img, LOGO_W_P, 14);
                }
            } else {
                if (left_top_logo_img != null) {
                    setLogoParam(left_top_logo_img, LOGO_W_H, 20);
                }
                if (right_top_logo_img != null) {
                    setLogoParam(right_top_logo_img, LOGO_W_H, 20);
                }
                if (left_bottom_logo_img != null) {
                    setLogoParam(left_bottom_logo_img, LOGO_W_H, 20);
                }
                if (right_bottom_logo_img != null) {
                    setLogoParam(right_bottom_logo_img, LOGO_W_H, 20);
                }
            }

        } else {
            $.id(R.id.left_top_logo_img).gone();
            $.id(R.id.right_top_logo_img).gone();
            $.id(R.id.left_bottom_logo_img).gone();
            $.id(R.id.right_bottom_logo_img).gone();
        }

    }

    private static final int LOGO_W_P = 55;
    private static final int LOGO_W_H = 79;

    /**
     * Converts the dp sizes to pixels. It requires the logo to sit in a RelativeLayout, since the
     * cast fails otherwise.
     */
    private void setLogoParam(View logoImg, int w, int h) {//设置logo图标大小
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) logoImg.getLayoutParams();
        layoutParams.width = ScreenUtils.dip2px(activityWeakReference.get(), w);
        layoutParams.height = ScreenUtils.dip2px(activityWeakReference.get(), h);
        logoImg.setLayoutParams(layoutParams);
    }


    private int currentPosition;
    private int seekProgress;
    private int allDuration;
    private int seekPosition;

    /**
     * Applies the full-screen or small layout from the actual rotation, counting both landscapes
     * as full screen. It sets isFullScreen, the extras and the sizes of visible logos, and in
     * small mode hides the trial close icon.
     */
    private void updateFullScreenButton() {
        if ((getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                || (getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)) {
            $.id(R.id.app_video_fullscreen).gone();
            isFullScreen = true;
            fullScreenShow(true);
            if (left_top_logo_img != null && left_top_logo_img.getVisibility() == View.VISIBLE) {
                setLogoParam(left_top_logo_img, LOGO_W_H, 20);
            }
            if (right_top_logo_img != null && right_top_logo_img.getVisibility() == View.VISIBLE) {
                setLogoParam(right_top_logo_img, LOGO_W_H, 20);
            }
            if (left_bottom_logo_img != null && left_bottom_logo_img.getVisibility() == View.VISIBLE) {
                setLogoParam(left_bottom_logo_img, LOGO_W_H, 20);
            }
            if (right_bottom_logo_img != null && right_bottom_logo_img.getVisibility() == View.VISIBLE) {
                setLogoParam(right_bottom_logo_img, LOGO_W_H, 20);
            }

        } else {
            $.id(R.id.app_video_fullscreen).visible();
            isFullScreen = false;
            fullScreenShow(false);
            if (left_top_logo_img != null && left_top_logo_img.getVisibility() == View.VISIBLE) {
                setLogoParam(left_top_logo_img, LOGO_W_P, 14);
            }
            if (right_top_logo_img != null && right_top_logo_img.getVisibility() == View.VISIBLE) {
                setLogoParam(right_top_logo_img, LOGO_W_P, 14);
            }
            if (left_bottom_logo_img != null && left_bottom_logo_img.getVisibility() == View.VISIBLE) {
                setLogoParam(left_bottom_logo_img, LOGO_W_P, 14);
            }
            if (right_bottom_logo_img != null && right_bottom_logo_img.getVisibility() == View.VISIBLE) {
                setLogoParam(right_bottom_logo_img, LOGO_W_P, 14);
            }

            $.id(R.id.trysee_finish_img).gone();

        }
        setShareImage();
    }

    private boolean fullScreenOnly;

    /**
     * Also hides or shows the action bar and window bars. true locks landscape, and false hands
     * the orientation back to the sensor.
     */
    public void setFullScreenOnly(boolean fullScreenOnly) {
        this.fullScreenOnly = fullScreenOnly;
        tryFullScreen(fullScreenOnly);
        if (activityWeakReference != null && activityWeakReference.get() != null) {
            if (fullScreenOnly) {
                activityWeakReference.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                activityWeakReference.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
        }
    }

    public void setShowNavIcon(boolean isShow) {
        $.id(R.id.app_video_finish).visibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void start() {
        videoView.resume();
    }

    public void pause() {
        videoView.pause();
    }

    /**
     * Returns true when it consumed the back press by rotating from landscape to portrait. Callers
     * should handle back themselves on false.
     */
    public boolean onBackPressed() {
        if (!fullScreenOnly && getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            if (activityWeakReference != null && activityWeakReference.get() != null) {
                activityWeakReference.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return true;
            }
        }
        return false;
    }

    public void hidePlayBtn() {
        $.id(R.id.app_video_replay).gone();
    }

    /**
     * Handles the retry or continue button. It reports "4" first and does nothing more without a
     * network. A "continue" label grants mobile playback. It then either performs the deferred
     * first load, resumes, or retries at currentPosition after an error, and in each case restarts
     * fade-out and heartbeats.
     */
    @Override
    public void onStateClick() {
        Logcat.d(TAG, "重试onStateClick isPlayerError=" + isPlayerError);
        UploadUtil.getInstance().ReportVideoStatus(mActivity, videoId, playerID, "4", url, isTrySee, currentClarity);
        if (!hasNetwork()) {
            return;
        }
        String butText = ((TextView) $.id(R.id.app_video_status_but).getView()).getText().toString();
        if (!TextUtils.isEmpty(butText) && butText.equals(mActivity.getString(R.string.live_state_jixu))) {
            playOnMobileNetWork = true;
        }
        if (fristStart) {
            fristStart = false;
            videoView.setPlayUrl(url, false, true, false);
            startLoading();
            updatePausePlay();
            sendFadeAndHead();
        } else {
            if (!isPlayerError) {
                videoView.resume();
            } else {
                videoView.retryPlay(currentPosition);
                isPlayerError = false;
                startLoading();
            }
            updatePausePlay();
            startProgressMessage();
            sendFadeAndHead();
        }
    }

    /**
     * Restarts progress ticks, shows the buffering spinner rather than first-loading art, and
     * re-arms the one-time error report.
     */
    private void startLoading() {
        startProgressMessage();
        showSpeed(true, false);
        Logcat.d(TAG, "showSpeed startLoading。。。");
        isUploadError = false;
    }

    @Override
    public void onChangePortrait() {
        toggleFullScreen();
    }


    /**
     * Maps the display rotation to an ActivityInfo orientation and accounts for devices whose
     * natural orientation is landscape. Example: a phone at ROTATION_90 with width above height
     * matches the first test and returns LANDSCAPE. A device that is wider than tall at ROTATION_0
     * falls to the second switch, which also gives LANDSCAPE. Without an activity it reports
     * PORTRAIT.
     */
    private int getScreenOrientation() {
        if (activityWeakReference == null || activityWeakReference.get() == null) {
            return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }

        int rotation = activityWeakReference.get().getWindowManager().getDefaultDisplay().getRotation();
        DisplayMetrics dm = new DisplayMetrics();
        activityWeakReference.get().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        int orientation;
        // if the device's natural orientation is portrait:
        if ((rotation == Surface.ROTATION_0
                || rotation == Surface.ROTATION_180) && height > width
                || (rotation == Surface.ROTATION_90
                || rotation == Surface.ROTATION_270) && width > height) {
            switch (rotation) {
                case Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_180:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                case Surface.ROTATION_270:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                default:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
            }
        } else {
            switch (rotation) {
                case Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_180:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                case Surface.ROTATION_270:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                default:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
            }
        }
        return orientation;
    }

    private int initHeight;
    private boolean isHideState;

    /**
     * Adds 45 to the given height only when Build.MODEL equals one specific model string;
     * otherwise the height is returned as is.
     */
    public int getVideoHeight(int videoheight) {
        if (TextUtils.equals(Build.MODEL, "MI 9")) {
            videoheight = videoheight + 45;
        }
        return videoheight;
    }

    private int screenWidthPixels;
    private int screenHeightPixels;

    /**
     * The layout work is posted so it runs after the configuration change has been applied.
     * Portrait restores initHeight. Landscape makes the box as tall as the shorter screen side and
     * sizes the video 16:9 from the screen height, so 1080 px high gives 1920 px wide. Skipped
     * entirely when fullScreenOnly.
     */
    public void doOnConfigurationChanged(final boolean portrait) {
        if (videoView != null && !fullScreenOnly) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    tryFullScreen(!portrait);
                    int[] screenSize = ScreenUtils.getAllScreenWH(activityWeakReference.get());
                    screenWidthPixels = screenSize[0];
                    screenHeightPixels = screenSize[1];
                    Logcat.d(TAG, "手机的高度是=" + screenHeightPixels + "，宽=" + screenWidthPixels);
                    if (portrait) {
                        //小屏
                        $.id(R.id.app_video_box).height(initHeight, false);
                    } else {
                        //大屏
                        if (activityWeakReference != null && activityWeakReference.get() != null) {
                            $.id(R.id.app_video_box).height(Math.min(screenHeightPixels, screenWidthPixels), false);
                            ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
                            layoutParams.height = screenHeightPixels;
                            layoutParams.width = screenHeightPixels * 16 / 9;
                            videoView.setLayoutParams(layoutParams);
                        }
                    }
                    updateFullScreenButton();
                }
            });
            // Re-arms the orientation listener so that a later physical rotation can hand control
            // back to the sensor.
            orientationEventListener.enable();

        }
    }

    /**
     * Hides or shows the support action bar when the host is an AppCompatActivity, then applies
     * the window fullscreen flags in every case.
     */
    private void tryFullScreen(boolean fullScreen) {
        if (activityWeakReference != null && activityWeakReference.get() != null
                && activityWeakReference.get() instanceof AppCompatActivity) {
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
     * Resumes only from playing, idle, loading or no-network states, while not casting and with no
     * buy layer up. A user pause, completion or error stays as it was. Without a mobile network it
     * seeks back to the saved position and wakes the player. On mobile it pauses behind the prompt
     * instead. A running score countdown is continued either way.
     */
    public void onActivityResume() {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        pauseTime = 0L;
        if ((status == STATUS_PLAYING || status == STATUS_IDLE || status == STATUS_NO_NETWORK || status == STATUS_LOADING)
                && !isDlnaing && !isShowBuy()) {
            if (!hasMobileNetwork()) {
                hideState();
                sendFadeAndHead();
                if (videoView != null) {
                    if (currentPosition > 0) {
                        Logcat.d(TAG, "currentPosition-------" + currentPosition);
                        videoView.seekTo(currentPosition);
                        status = STATUS_PLAYING;
                    }
                    videoView.wakeUpVideo(this);
                    Logcat.d(TAG, "onActvityResume---------");
                    startProgressMessage();
                    updatePausePlay();
                }
            } else {
                Logcat.d(TAG, "从后台回来移动网络提示");
                if (videoView != null) {
                    videoView.pause();
                }
                showStatus(mActivity.getString(R.string.live_net_mobile), mActivity.getString(R.string.live_state_jixu));
                UploadUtil.getInstance().uploadPlayBlockShow(mActivity, page, "2", getMatchId());

            }
        }
        if (isScoreTiming) {
            handler.post(scoreRunnable);
        }


    }

    /**
     * Fires the fade-out at once, hiding the controls, and starts a new heartbeat chain
     * immediately instead of waiting one interval.
     */
    private void sendFadeAndHead() {
        handler.removeMessages(MESSAGE_FADE_OUT);
        handler.sendEmptyMessage(MESSAGE_FADE_OUT);
        handler.removeMessages(MESSAGE_HEART);
        handler.sendEmptyMessage(MESSAGE_HEART);
    }

    /**
     * Leaves the status overlay in place when there is no network or no URL, so those messages
     * stay visible.
     */
    private void hideState() {
        if (!hasNetwork()) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        playerState.hideVideoStatus();
    }

    /**
     * Order matters. show(0) keeps the controls up without a fade timer. The player is put to
     * sleep and currentPosition saved only from playing, idle or loading, and that saved value is
     * the point onActivityResume seeks back to. All periodic messages except DLNA polling and the
     * score countdown are then stopped.
     */
    public void onActivityPause() {
        isPrepare = false;
        pauseTime = System.currentTimeMillis();
        show(0);
        Logcat.d(TAG, "onActivityPause() status-----" + status);
        Logcat.d(TAG, "onActivityPause() videoview.isplaying11111-----" + videoView.isPlaying());
        if (status == STATUS_PLAYING || status == STATUS_IDLE || status == STATUS_LOADING) {
            videoView.sleepVideo();
            updatePausePlay();
            currentPosition = getCurrentPosition();
        }

        remoProgressMessage();
        handler.removeMessages(MESSAGE_HEART);
        handler.removeMessages(MESSAGE_FADE_OUT);
        handler.removeMessages(MESSAGE_SEEK_NEW_POSITION);
        handler.removeMessages(MESSAGE_HIDE_CENTER_BOX);
        handler.removeMessages(MESSAGE_LOADING);
        if (isScoreTiming) {
            scoreHanlder.removeCallbacks(scoreRunnable);
        }
        try {
            if ($.id(R.id.app_video_brightness_box).isVisible() || $.id(R.id.app_video_volume_box).isVisible()) {
                $.id(R.id.app_video_brightness_box).gone();
                $.id(R.id.app_video_volume_box).gone();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Logcat.d(TAG, "onActivityPause() videoview.isplaying22222-----" + videoView.isPlaying());
    }

    /**
     * Stops playback and all timers and messages, but keeps state and reporting. trySee expiry
     * calls this before showing the buy layer.
     */
    public void stop() {
        if (firstLoadTimer != null) {
            firstLoadTimer.cancel();
            firstLoadTimer = null;
        }
        videoView.stop();
        orientationEventListener.disable();
        handler.removeMessages(MESSAGE_HEART);
        handler.removeMessages(MESSAGE_FADE_OUT);
        handler.removeMessages(MESSAGE_SEEK_NEW_POSITION);
        handler.removeMessages(MESSAGE_LOADING);
        handler.removeMessages(MESSAGE_DLNA_PROGRESS);
        handler.removeMessages(MESSAGE_DLNA_SEEK);
        remoProgressMessage();
    }

    /**
     * Final teardown. It releases the player, stops every message chain and the score countdown,
     * reports status "10" and disposes the try-see helper. It also clears mobile-network consent
     * and the casting flag.
     */
    public void onDestroy() {
        if (firstLoadTimer != null) {
            firstLoadTimer.cancel();
            firstLoadTimer = null;
        }
        playOnMobileNetWork = false;
        isDlnaing = false;
        videoView.destroy();
        orientationEventListener.disable();
        handler.removeMessages(MESSAGE_HEART);
        handler.removeMessages(MESSAGE_FADE_OUT);
        handler.removeMessages(MESSAGE_SEEK_NEW_POSITION);
        handler.removeMessages(MESSAGE_LOADING);
        remoProgressMessage();
        handler.removeMessages(MESSAGE_DLNA_PROGRESS);
        handler.removeMessages(MESSAGE_DLNA_SEEK);
        handler.removeMessages(MESSAGE_CHECK_PLAYING_STATE);
        scoreHanlder.removeCallbacks(scoreRunnable);
        scoreHanlder.removeCallbacksAndMessages(null);
        UploadUtil.getInstance().ReportVideoStatus(mActivity, videoId, playerID, "10", url, isTrySee, currentClarity);
        if (watchingExchangeUtils != null) {
            watchingExchangeUtils.onDestroy();
            watchingExchangeUtils = null;
        }
    }


    private void showStatus(String status, String but) {
        playerState.showVideoStatus(status, but, portrait);
    }


    private String url;
    private String playerID;
    private boolean isTrySee = false;

    public String getUrl() {
        return url;
    }

    /**
     * Starts a URL. It resets the heartbeat counter, stores the seek to apply on first render and
     * reports "1". While casting outside a trial, the URL goes to the renderer, and a 0 seek
     * resets the cast start. Otherwise, on a mobile network without consent, it defers loading
     * behind the prompt. On Wi-Fi it arms the 30-second load timeout and loads.
     */
    public void play(String url, int seekPosition) {
        mSecuMills = 0;
        this.url = url;
        switchStramSeekPosition = seekPosition;
        Logcat.d(TAG, "url-----------" + url);
        remoProgressMessage();
        isPrepare = true;
        UploadUtil.getInstance().ReportVideoStatus(mActivity, videoId, playerID, "1", url, isTrySee, currentClarity);
        videoView.setEventListener(this);
        videoView.setTimeOutCheckEnable(false);
        isFristPlay = true;
        videoView.wakeUpVideo(this);
        showLiveLogoImg(live_logo_type);
        if (isDlnaing && !isTrySee) {
            if (seekPosition == 0) {
                currentPosition = 0;
            }
            handleDlna();
            showSpeed(true, true);
            Logcat.d(TAG, "showSpeed 开始播放");
        } else {
            isDlnaing = false;
            $.id(R.id.connect_rl).visibility(View.GONE);
            Logcat.d(TAG, "play ---- connect_rl-------");
            if (hasNetwork() && hasMobileNetwork() && !playOnMobileNetWork) {
                fristStart = true;
                currentPosition = 0;
                if (videoView != null) {
                    videoView.pause();
                }

                UploadUtil.getInstance().uploadPlayBlockShow(mActivity, page, "2", videoId);
                showSpeed(false, false);
                showStatus(mActivity.getString(R.string.live_net_mobile), mActivity.getString(R.string.live_state_jixu));//當前是移動網路
                Logcat.d(TAG, "showSpeed 移动网络");
            } else {
                fristStart = false;
                show(defaultTimeout);
                if (firstLoadTimer != null) {
                    firstLoadTimer.cancel();
                }
                startFristLoad();
                showSpeed(true, true);
                Logcat.d(TAG, "showSpeed startFristLoad");
                videoView.setPlayUrl(url, false, true, false);
            }

            handler.removeMessages(MESSAGE_CHECK_PLAYING_STATE);
            handler.sendEmptyMessageDelayed(MESSAGE_CHECK_PLAYING_STATE, 200);

        }
    }


    private int tryMinutes;

    /**
     * Converts the trial length from milliseconds to whole minutes for the banner text, so 300000
     * gives 5 and 90000 gives 1.
     */
    public void onShowTrySeeView(int trySeeTime) {
        tryMinutes = trySeeTime / 60 / 1000;

        if (LoginUtils.isLogin()) {
            tryseeBuyStr((TextView) activityWeakReference.get().findViewById(R.id.try_see_buy), tryMinutes);
        } else {
            tryseeBuyOrLoginStr((TextView) activityWeakReference.get().findViewById(R.id.try_see_buy), tryMinutes);
        }
        UploadUtil.getInstance().ReportVideoShowBuyView(page, videoId, "500");
        $.id(R.id.try_see_rl).visible();

    }

    public void onShowTrySeeUIDef() {
        if (LoginUtils.isLogin()) {
            //登录状态
            setTrySeeBtnUi(1);
        } else {

            UploadUtil.getInstance().ReportVideoShowBuyView(page, videoId, "500");
            //非登录状态
            setTrySeeBtnUi(0);
        }
    }

    public void onShowBuyState() {
        $.id(R.id.tv_prompt_rl).gone();
        $.id(R.id.fl_video_buy).visible();
    }

    /**
     * Reads the try-see finished layer's visibility. onActivityResume uses it to avoid resuming
     * behind the buy layer, and any lookup failure counts as not showing.
     */
    private boolean isShowBuy() {
        try {
            if ($.id(R.id.try_see_finish_rl).getView().getVisibility() == View.VISIBLE) {
                //如果展示付费弹层就返回true；
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }


    public void setBuyTitle(String str) {
        $.id(R.id.text_finish).text(Utils.parseNull(str));
    }


    public void hideTrySeeView() {
        $.id(R.id.try_see_rl).gone();
    }


    public void hideBuyView() {

        $.id(R.id.try_see_finish_rl).gone();
    }

    /**
     * 传入视频播放的时间，格式标准化
     *
     * @param time 传入视频播放的时间
     * @return 播放时间00:00
     */
    private String generateTime(int time) {//播放時間處理
        int totalSeconds = time / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return hours > 0 ? String.format("%02d:%02d:%02d", hours, minutes, seconds) : String.format("%02d:%02d", minutes, seconds);
    }

    /**
     * Uses dlna_time_style instead of the duration. Style 2, the default, always prints hours.
     * Style 1, set after the renderer reports "mm:ss", drops them, so 3725000 then prints 02:05.
     */
    private String generateDlnaTime(long time) {//播放時間處理
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return dlna_time_style > 1 ? String.format("%02d:%02d:%02d", hours, minutes, seconds) : String.format("%02d:%02d", minutes, seconds);
    }

    /**
     * Parses colon-separated fields. "01:02:05" gives 3725000, "12:30" gives 750000 and a single
     * field "45" gives 45000. More than three fields returns -1. A two-field string switches
     * dlna_time_style to 1; other lengths change it only from 3 to 2.
     */
    private int getTimeMillis(String timeStr) {
        if (TextUtils.isEmpty(timeStr)) {
            return -1;
        }
        String[] tempStr = timeStr.split(":");
        if (tempStr == null) {
            return -1;
        }

        if (tempStr != null) {
            if (tempStr.length == 2) {
                dlna_time_style = 1;
            } else {
                if (dlna_time_style == 3) {
                    dlna_time_style = 2;
                }
            }
        }

        int millis = -1;
        if (tempStr.length == 1) {
            int m = Utils.parseInt(tempStr[0]);
            return m * 1000;
        }
        if (tempStr.length == 2) {
            int m2 = Utils.parseInt(tempStr[0]);
            m2 *= 60;
            m2 += Utils.parseInt(tempStr[1]);
            return m2 * 1000;
        }
        if (tempStr.length == 3) {
            int m = Utils.parseInt(tempStr[0]);
            m = m * 60 + Utils.parseInt(tempStr[1]);
            m = m * 60 + Utils.parseInt(tempStr[2]);
            return m * 1000;
        }

        return millis;
    }


    /**
     * Suppressed while the host has hidden the state overlay through hideVideoState.
     */
    public void noNetwork() {
        if (!isHideState) {
            statusChange(STATUS_NO_NETWORK);
        }
    }

    public void hideVideoState() {
        if (playerState != null) {
            isHideState = true;
            playerState.hideVideoStatus();
        }
    }

    public void showVideoState() {
        isHideState = false;
    }

    /**
     * Connectivity checks use the active network type only. hasNetwork is true for Wi-Fi or
     * mobile, so other transports count as offline.
     */
    public boolean hasWifi() {
        NetworkInfo activeNetworkInfo = getConnectivityManager().getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private ConnectivityManager getConnectivityManager() {
        if (activityWeakReference != null && activityWeakReference.get() != null) {
            return (ConnectivityManager) activityWeakReference.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        return null;
    }

    public boolean hasMobileNetwork() {

        NetworkInfo info = getConnectivityManager().getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;

    }

    public boolean hasNetwork() {
        return hasWifi() || hasMobileNetwork();
    }

    /**
     * Always pauses and shows the mobile-network prompt, saving the position for a later retry.
     * Callers invoke it when the connection changes in a way that needs consent.
     */
    public void onNetworkChanged() {
        Logcat.d(TAG, "onNetworkChanged");

        videoView.pause();
        remoProgressMessage();
        currentPosition = getCurrentPosition();
        UploadUtil.getInstance().uploadPlayBlockShow(mActivity, page, "2", getMatchId());
        showSpeed(false, false);
        Logcat.d(TAG, "showSpeed onNetworkChanged");
        showStatus(mActivity.getString(R.string.live_net_mobile), mActivity.getString(R.string.live_state_jixu));//當前是移動網路

    }

    public View getview() {
        return parentView;
    }

    /**
     * 手势控制
     *
     * @param isSupportGesture 是否支持手势控制
     */
    private boolean isSupportGesture = true;

    public void setSupportGesture(boolean isSupportGesture) {
        this.isSupportGesture = isSupportGesture;
    }

    /**
     * 是否显示底部progressBar
     *
     * @param showBottomProgress true显示，false隐藏
     */
    public void setProgressBarVisible(boolean showBottomProgress) {
        if (showBottomProgress) {
            $.id(R.id.video_small_seekBar).visibility(View.VISIBLE);
        } else {
            $.id(R.id.video_small_seekBar).visibility(View.GONE);
        }

    }


    // 手势结束
    private void endGesture() {
        volume = -1;
        brightness = -1f;
        if (newPosition >= 0) {
            handler.removeMessages(MESSAGE_SEEK_NEW_POSITION);
            handler.sendEmptyMessage(MESSAGE_SEEK_NEW_POSITION);
        }
        handler.removeMessages(MESSAGE_HIDE_CENTER_BOX);
        handler.sendEmptyMessageDelayed(MESSAGE_HIDE_CENTER_BOX, 500);
    }

    /**
     * Runs on the main looper, so every case touches views directly. Each repeating case re-posts
     * itself, and stop, onActivityPause, onEnd and onDestroy break the chains by removing the ids.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_FADE_OUT:
                    hide(false);
                    break;

                case MESSAGE_SHOW_PROGRESS:
                    long pos = setProgress();
                    // Trial expiry: once the position passes trySeeDuration, trial mode ends, the
                    // security protocol is told where playback stopped, everything stops and the
                    // buy layer shows. The break skips re-posting the tick.
                    if (pos > trySeeDuration && isTrySee) {//试看
                        hasTrySee = true;
                        isTrySee = false;
                        securityProtocol.onTrySeeEnd(videoView.getCurPos());
                        stop();
                        onShowBuyState();
                        break;
                    }

                    if (!isDragging) {
                        // Aligns the next tick to the next whole second of playback. pos 12340
                        // waits 1000 − 340 = 660 ms. While dragging, setProgress returns 0 and no
                        // tick is queued; releasing the bar restarts them.
                        sendMessageDelayed(obtainMessage(MESSAGE_SHOW_PROGRESS), 1000 - (pos % 1000));
                        updatePausePlay();
                    }

                    if (!isPrepare) {
                        //播放进度连续未变化时视为缓冲中，显示缓冲动画；进度恢复变化后取消缓冲状态
                        if (oldPostion == pos) {
                            loadCount++;
                            // Two ticks in a row at the same position (about 2 s) show the
                            // buffering spinner and report status "5". The equality test keeps it
                            // from firing again during the same stall. loadCount is zeroed
                            // whenever the position moves.
                            if (loadCount == 2) {
                                loadingShow = true;
                                showSpeed(true, false);
                                Logcat.d(TAG, "执行到 loadingShow");
                                UploadUtil.getInstance().ReportVideoStatus(mActivity, videoId, playerID, "5", url, isTrySee, currentClarity);
                            }
                        } else {
                            loadCount = 0;
                            //如果正在缓冲，消除缓冲状态的判断
                            if (loadingShow) {
                                loadCount = 0;
                                showSpeed(false, false);
                                Logcat.d(TAG, "执行到 loadCount==0");
                                loadingShow = false;
                                UploadUtil.getInstance().ReportVideoStatus(mActivity, videoId, playerID, "6", url, isTrySee, currentClarity);
                            }

                        }
                        // Saved only after the first render, so the stall check compares
                        // consecutive ticks of real playback.
                        oldPostion = pos;
                    }


                    break;
                case MESSAGE_SEEK_NEW_POSITION:
                    // Seeks to the position chosen by a horizontal swipe, then resets it to -1 so
                    // a later finger-up does not repeat the seek.
                    if (newPosition >= 0) {
                        videoView.seekTo((int) newPosition);
                        newPosition = -1;
                    }
                    break;
                case MESSAGE_HIDE_CENTER_BOX:
                    $.id(R.id.app_video_volume_box).gone();
                    $.id(R.id.app_video_fastForward_box).gone();
                    $.id(R.id.app_video_brightness_box).gone();
                    break;
                case MESSAGE_HEART:
                    // mSecuMills counts heartbeats since the last play() and is sent with each
                    // one.
                    mSecuMills++;
                    UploadUtil.getInstance().ReportVideoHeart(mActivity, videoId, playerID, url, heartTime, isTrySee, getS4(), mSecuMills);
                    sendEmptyMessageDelayed(MESSAGE_HEART, heartTime);
                    Logcat.d(TAG, "心跳数据上报中");
                    break;
                case MESSAGE_HIDE_TIP:
                    $.id(R.id.switch_clarity_tip).gone();
                    break;
                case MESSAGE_LOADING://加载超时则显示错误
                    // Each tick adds one until 15, roughly 15 s, then gives up with the error
                    // state and stops the remaining messages. A render start or loading end
                    // removes the chain earlier.
                    if (loadingCount >= 15) {
                        loadingCount = 0;
                        statusChange(STATUS_ERROR);
                        handler.removeMessages(MESSAGE_SHOW_PROGRESS);
                        handler.removeMessages(MESSAGE_FADE_OUT);
                        handler.removeMessages(MESSAGE_SEEK_NEW_POSITION);
                        handler.removeMessages(MESSAGE_HIDE_CENTER_BOX);
                        handler.removeMessages(MESSAGE_LOADING);

                    } else {
                        loadingCount++;
                        handler.sendEmptyMessageDelayed(MESSAGE_LOADING, 1000);
                    }
                    break;
                case MESSAGE_DLNA_PROGRESS:
                    Logcat.d(TAG, "handler------mDevice.getPositionInfo()");
                    mDevice.getPositionInfo();
                    break;
                case MESSAGE_DLNA_SEEK:

                    // Needs a known position and duration. The first such poll sends the saved
                    // start point to the renderer once. Later polls only move the bar. Reaching
                    // the duration ends casting.
                    if (currentPosition > 0 && allDuration > 0) {
                        if (needSeek) {
                            needSeek = false;
                            String time = generateDlnaTime(seekPosition);
                            Logcat.d(TAG, "startDlna currentTime222222 -----------" + time);
                            mDevice.seek(time);
                            if (allDuration > 0) {
                                dlna_seekBar.setProgress((int) (seekPosition * 100L / allDuration));
                            }
                        } else {
                            dlna_seekBar.setProgress((int) (currentPosition * 100L / allDuration));
                        }
                    }
                    if (allDuration > 0 && currentPosition >= allDuration) {
                        exitDlna();
                    }
                    break;

                default:
                    break;
            }
        }
    };
    private long oldPostion;

    /**
     * Stores the code and applies its UI. No network and error both save the position and pause.
     * Completed shows the replay layer and zeroes the bars. Loading shows the spinner. Playing
     * resumes and hides overlays. Pause only closes the spinner.
     */
    private void statusChange(int status) {
        this.status = status;
        if (status == STATUS_NO_NETWORK) {
            remoProgressMessage();
            currentPosition = getCurrentPosition();
            videoView.pause();
            Logcat.d(TAG, "statusChange(STATUS_NO_NETWORK)--------");
            updatePausePlay();
            showStatus(mActivity.getString(R.string.live_no_net), mActivity.getString(R.string.live_state_refresh));//當前沒有網路
            UploadUtil.getInstance().uploadPlayBlockShow(mActivity, page, "3", getMatchId());


        } else if (status == STATUS_COMPLETED) {
            hideAll();
            $.id(R.id.app_video_replay).visible();
            resetProgress();
        } else if (status == STATUS_ERROR) {
            isPlayerError = true;
            remoProgressMessage();
            hideAll();
            currentPosition = getCurrentPosition();
            showStatus(mActivity.getString(R.string.back_state_error), mActivity.getString(R.string.live_state_refresh));
            UploadUtil.getInstance().uploadPlayBlockShow(mActivity, page, "3", getMatchId());
            videoView.pause();
        } else if (status == STATUS_LOADING) {
            hideAll();
            showSpeed(true, false);
            Logcat.d(TAG, "执行到 STATUS_LOADING");
        } else if (status == STATUS_PLAYING) {
            hideAll();
            start();
            Logcat.d(TAG, "statusChange(STATUS_PLAYING)--------");
            updatePausePlay();
            playerState.hideVideoStatus();
        } else if (status == STATUS_PAUSE) {
            showSpeed(false, false);
            Logcat.d(TAG, "执行到 STATUS_PAUSE");
        }
    }

    public void resetProgress() {
        seekBar.setProgress(0);
        progressBar.setProgress(0);
        $.id(R.id.app_video_currentTime).text("00:00");
        $.id(R.id.app_video_allTime).text("00:00");
    }

    /**
     * show with isFristLoad shows the title loading screen; without it, the small spinner replaces
     * the first-loading art. false closes only the spinner.
     */
    private void showSpeed(boolean show, boolean isFristLoad) {
        if (show) {
            Logcat.d(TAG, "showSpeed 是否初次加载------" + isFristLoad);
            Logcat.d(TAG, "showSpeed 是否显示------" + show);
            if (isFristLoad) {
                playerState.showFirstLoading(video_title, portrait);
            } else {
                playerState.closeFirstLoading();
                playerState.showLoading();
            }

        } else {
            playerState.closeLoading();
        }
    }

    /**
     * Hides every control, overlay and status layer and tells the visibility listener the panel is
     * gone, but leaves isShowing unchanged.
     */
    public void hideAll() {
        $.id(R.id.app_video_replay).gone();
        $.id(R.id.app_video_top_box).gone();
        $.id(R.id.video_bottom_rl).gone();
        $.id(R.id.iv_back_float).gone();
        $.id(R.id.app_tv_img).gone();
        $.id(R.id.app_video_share).gone();
        showSpeed(false, false);
        Logcat.d(TAG, "showSpeed hideAll");
        fullScreenShow(false);

        onControlPanelVisibilityChangeListener.change(false);
        playerState.closeFirstLoading();
        playerState.hideVideoStatus();
        playerState.closeLoading();
    }

    public void remoProgressMessage() {
        handler.removeMessages(MESSAGE_SHOW_PROGRESS);
    }

    /**
     * Removing first keeps a single progress chain however often this is called.
     */
    public void startProgressMessage() {
        remoProgressMessage();
        handler.sendEmptyMessage(MESSAGE_SHOW_PROGRESS);
    }

    public void forwardSong() {
    }


    /**
     * Updates portrait from the new configuration before the layout, cast close button, trial
     * layout, cast background and control sizes are recomputed for it.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        portrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        doOnConfigurationChanged(portrait);
        setShowTvFinish();
        setTrySeeUi();
        if (portrait) {
            $.id(R.id.connect_tv_bg).backgroud(R.drawable.tv_conncet_small_bg);
        } else {
            $.id(R.id.connect_tv_bg).backgroud(R.drawable.tv_conncet_big_bg);
        }
        setPlayerControlUI();
    }


    private boolean isShowShare4FullScreen = true;

    public void setShareVisible4FullScreen(boolean isShow) {
        isShowShare4FullScreen = isShow;

    }

    private CountDownTimer firstLoadTimer;
    private boolean isFristPlay = true;
    private boolean isDlnaing;

    /**
     * One-shot 30-second load timeout that ends in videoError. A render start, error, stop or
     * onDestroy cancels it, and play() cancels the old one before arming a new one.
     */
    private void startFristLoad() {
        firstLoadTimer = new CountDownTimer(30 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                Logcat.d(TAG, "firstLoadTimer videoerror---111111111------");
                videoError();
            }
        };
        firstLoadTimer.start();
    }

    /**
     * True only when this package's process appears among running processes with
     * IMPORTANCE_FOREGROUND. A null list counts as background.
     */
    private static boolean isAppForeground(Context context) {
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Activity.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = mActivityManager.getRunningAppProcesses();

        if (runningAppProcessInfoList == null) {
            Log.d(TAG, "runningAppProcessInfoList is null!");
            return false;
        }

        for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcessInfoList) {
            if (processInfo.processName.equals(context.getPackageName()) && processInfo.importance == ActivityManager.RunningAppProcessInfo
                    .IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void onVideoPaused() {

    }

    @Override
    public void onVideoResumed() {

    }

    /**
     * Resumes after every completed seek, so a seek issued while paused also restarts playback.
     */
    @Override
    public void onSeekDone() {
        Logcat.d(TAG, " onSeekDone---------");
        videoView.resume();
    }

    /**
     * Marks loading, reports "2" and starts the 15-second load timeout chain.
     */
    @Override
    public void prepair() {
        Logcat.d(TAG, " prepair---------");
        UploadUtil.getInstance().ReportVideoStatus(mActivity, videoId, playerID, "2", url, isTrySee, currentClarity);
        status = STATUS_LOADING;
        handler.sendEmptyMessage(MESSAGE_LOADING);
    }

    @Override
    public void readyToPlay(int duration) {
        Logcat.d(TAG, " readyToPlay---------");
        status = STATUS_LOADING;
    }

    /**
     * Order on each render start: apply the pending seek from play() once, cancel the load
     * timeout, show the clarity tip after a switch, start the score countdown on the first render
     * of a non-trial play(), then mark playback running with ticks and heartbeats.
     */
    @Override
    public void onRenderStart() {
        Logcat.d(TAG, " onRenderStart---------");
        SensorsDataUploadUtil.getInstance().trackMotionEvent("vodStreamingStatus", SensorDataEntity.videoStreamStartUpload(videoId, video_title, playerID, "1", "开始播放"));
        // switchStramSeekPosition comes from play(). It is cleared once the first render start
        // seeks to it.
        if (switchStramSeekPosition > 0 && videoView != null) {
            isUploadError = false;
            seekTo(switchStramSeekPosition, false);
            switchStramSeekPosition = 0;
        }
        if (firstLoadTimer != null) {
            firstLoadTimer.cancel();
            firstLoadTimer = null;
        }

        //切换清晰度成功提示切换成功的清晰度
        if (isPrepare && isSwitchClarity && !TextUtils.isEmpty(currentClarity)) {
            $.id(R.id.switch_clarity_tip).visible();
            //如果切换成功了是1080P就显示黄色
            if ("1".equals(isClarityFree) && currentClarity.contains("1080")) {
                $.id(R.id.switch_clarity_tv1).text(Html.fromHtml(activityWeakReference.get().getResources().getString(R.string.switch_clarity_success_1080, currentClarity)));
                $.id(R.id.switch_clarity_tv2).visible();
            } else {
                $.id(R.id.switch_clarity_tv1).text(Html.fromHtml(activityWeakReference.get().getResources().getString(R.string.switch_clarity_success, currentClarity)));
                $.id(R.id.switch_clarity_tv2).gone();
            }
        }


        // isFristPlay is reset by play(), so each new URL starts at most one countdown, and trial
        // playback starts none.
        if (!isTrySee && isFristPlay) {
            ScoreUploadConfigEntity scoreRule = SSApplication.socre_mission_rule;
            if (scoreRule != null && scoreRule.getSocre_mission_rule_1() != null
                    && !TextUtils.isEmpty(scoreRule.getSocre_mission_rule_1().getNeedTime())) {
                SCORE_UPLOAD_TIME = Long.parseLong(scoreRule.getSocre_mission_rule_1().getNeedTime());
            }
            scoreHanlder.removeCallbacks(scoreRunnable);
            scoreHanlder.post(scoreRunnable);
            isScoreTiming = true;
            isFristPlay = false;
        }
        isPrepare = false;
        isSwitchClarity = false;
        handler.sendEmptyMessageDelayed(MESSAGE_HIDE_TIP, defaultTimeout);
        statusChange(STATUS_PLAYING);
        startProgressMessage();
        handler.removeMessages(MESSAGE_HEART);
        handler.sendEmptyMessage(MESSAGE_HEART);
        // If the app went to the background while loading, playback is put to sleep straight away,
        // as onActivityPause would do.
        if (!isAppForeground(activityWeakReference.get())) {
            onActivityPause();
        }
        loadingCount = 0;
        handler.removeMessages(MESSAGE_LOADING);
    }

    @Override
    public void onError() {
        Logcat.d(TAG, " onError---------");
        isPlayerError = true;
        videoError();
    }

    @Override
    public void onLoadingStart() {
        Logcat.d(TAG, "onLoadingStart-------buffering----");
        // A buffering start during a user pause does not override the paused state or arm the
        // timeout, but it is still reported as "5".
        if (status != STATUS_PAUSE) {
            statusChange(STATUS_LOADING);
            handler.sendEmptyMessage(MESSAGE_LOADING);
        }
        UploadUtil.getInstance().ReportVideoStatus(mActivity, videoId, playerID, "5", url, isTrySee, currentClarity);
    }

    @Override
    public void onLoadingEnd() {
        Logcat.d(TAG, " onLoadingEnd---------");
        loadingCount = 0;
        handler.removeMessages(MESSAGE_LOADING);
        // statusChange to playing also calls start(), which resumes the player.
        statusChange(STATUS_PLAYING);
        UploadUtil.getInstance().ReportVideoStatus(mActivity, videoId, playerID, "6", url, isTrySee, currentClarity);
        playerState.closeLoading();
    }

    @Override
    public void onEnd() {
        Logcat.d(TAG, " onEnd---------");
        remoProgressMessage();
        handler.removeMessages(MESSAGE_HEART);
        handler.removeMessages(MESSAGE_FADE_OUT);
        handler.removeMessages(MESSAGE_SEEK_NEW_POSITION);
        handler.removeMessages(MESSAGE_HIDE_CENTER_BOX);
        handler.removeMessages(MESSAGE_LOADING);
        handler.removeMessages(MESSAGE_DLNA_PROGRESS);

        // After an error, the error overlay stays. Otherwise completion shows the replay layer and
        // runs the completion callback, or shows the no-network state when offline. Status "7" is
        // reported in all cases.
        if (status != STATUS_ERROR) {
            if (hasNetwork()) {
                statusChange(STATUS_COMPLETED);
                oncomplete.run();
            } else {
                statusChange(STATUS_NO_NETWORK);
            }
        }
        UploadUtil.getInstance().ReportVideoStatus(mActivity, videoId, playerID, "7", url, isTrySee, currentClarity);

    }


    private final SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar seek) {
            isDragging = true;
            show(defaultTimeout);
            remoProgressMessage();
            if (instantSeeking) {
                audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
            }
        }

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
            if (!fromuser) {
                return;
            }
            remoProgressMessage();
            playerState.hideVideoStatus();
            // Maps the bar percentage to a time label only. Example: allDuration 600000 and
            // progress 25 give 150000, shown as 02:30. The player seeks on release.
            seekProgress = (int) Math.abs(allDuration * progress * 1.0 / 100);
            String time = generateTime(seekProgress);
            $.id(R.id.app_video_currentTime).text(time);
            $.id(R.id.app_video_allTime).text(generateTime(allDuration));
            onSeekListener.onSeek(bar, progress, fromuser);
            Logcat.d(TAG, "脖拽時長=" + time);

        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            Logcat.d(TAG, "拖动 allDuration=" + allDuration);
            Logcat.d(TAG, "拖动 拖动范围=" + bar.getProgress());
            Logcat.d(TAG, "seek currentPosition-------" + allDuration * bar.getProgress() * 1.0 / 100);
            // instantSeeking is false unless it is set elsewhere, so the seek happens here on
            // release. A non-playing status also resumes.
            if (!instantSeeking) {
                videoView.seekTo((int) (allDuration * bar.getProgress() * 1.0 / 100));
                Logcat.d(TAG, "拖动结束=修改进度");
                if (status != STATUS_PLAYING) {
                    videoView.resume();
                }
            }
            show(defaultTimeout);
            remoProgressMessage();
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
            isDragging = false;
            // Clearing isPrepare turns on the stall detector for the ticks restarted just below.
            isPrepare = false;
            startProgressMessage();
            RSDataPost.shared().addEvent("&act=3030&page=" + page + "&block=main&rseat=tuozhuai" + getCommonPost());
            setProgress();
            Logcat.d(TAG, "拖动结束=播放時長=" + generateTime(currentPosition));
        }
    };

    private SeekBar.OnSeekBarChangeListener dlnaSeekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
            if (!fromuser) {
                // We're not interested in programmatically generated changes to
                // the progress bar's position.
                return;
            }

            playerState.hideVideoStatus();
            // Dragging the cast bar also overwrites currentPosition, which exitDlna later uses as
            // the local start point.
            currentPosition = (int) (allDuration * progress * 1.0 / 100);
            String time = generateDlnaTime(currentPosition);
            Logcat.d(TAG, "onProgressChanged---------" + time);
            $.id(R.id.app_dlna_currentTime).text(time);
            $.id(R.id.app_dlna_allTime).text(generateDlnaTime(allDuration));
            onSeekListener.onSeek(dlna_seekBar, progress, fromuser);
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            // On release, the chosen percentage is converted back to a renderer time string and
            // sent as a seek.
            long newposition = (int) (allDuration * bar.getProgress() * 1.0 / 100);
            String time = generateDlnaTime(newposition);
            Logcat.d(TAG, "onStopTrackingTouch----------" + time);
            mDevice.seek(time);
        }
    };


    /**
     * Reads position, duration and buffered length from the player and updates both bars and
     * labels. Example: position 30000 of 120000 gives progress 25. It also sets allDuration, which
     * the seek bars depend on.
     */
    private long setProgress() {
        if (isDragging) {
            return 0;
        }
        currentPosition = videoView.getCurPos();
        Logcat.d(TAG, videoView.getCurPos() + "   total    =" + videoView.getTotLen());
        int duration = videoView.getTotLen();
        int bufferpos = videoView.getPreloadDuration();

        SeekBar seek = seekBar;
        if (seek != null) {
            if (duration > 0) {
                int pos = (int) (100L * currentPosition / duration);
                seek.setProgress(pos);
                progressBar.setProgress(pos);
            }
            if (bufferpos > 0 && duration != 0) {
                long percent = 100L * bufferpos / duration;
                seek.setSecondaryProgress((int) percent);
                progressBar.setSecondaryProgress((int) percent);
            }
        }
        allDuration = duration;
        if (currentPosition <= duration) {
            $.id(R.id.app_video_currentTime).text(generateTime(currentPosition));
            $.id(R.id.app_video_allTime).text(generateTime(allDuration));
        }
        // While playing, each tick inside the last 3 seconds notifies the click listener with the
        // current-time id. With ticks about a second apart, that can fire up to three times.
        if (isPlaying() && duration > 0 && 0 < (duration - currentPosition) && (duration - currentPosition) <= 3000) {//剩余3秒内时回调
            viewClickListener.onViewClick(R.id.app_video_currentTime);
        }
        return currentPosition;
    }

    /**
     * force hides the panel even when isShowing is false; swipes use that to clear it before
     * showing the volume box.
     */
    public void hide(boolean force) {
        if (force || isShowing) {
            fullScreenShow(false);
            setShareTvIconVisiable(false);
            $.id(R.id.app_video_top_box).gone();
            $.id(R.id.video_bottom_rl).gone();
            $.id(R.id.iv_back_float).gone();
            $.id(R.id.app_tv_img).invisible();
            $.id(R.id.app_video_share).gone();
            isShowing = false;
            onControlPanelVisibilityChangeListener.change(false);
        }
    }

    private int mMaxVolume, volume = -1;
    private float brightness = -1;
    private long newPosition = -1;

    /**
     * The first scroll event of a touch locks the gesture. Mostly horizontal means seek. Vertical
     * on the right half of the screen changes volume, and on the left half brightness.
     */
    public class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {
        private boolean firstTouch;
        private boolean toSeek;
        private boolean volumeControl;

        @Override
        public boolean onDown(MotionEvent e) {
            firstTouch = true;
            return super.onDown(e);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (isShowing) {
                hide(false);
            } else {
                show(defaultTimeout);
                viewClickListener.onViewClick(R.id.app_video_box);
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            Logcat.d(TAG, "滑动=，status=" + status);
            if (!isSupportGesture || status != STATUS_PLAYING) {
                return super.onScroll(e1, e2, distanceX, distanceY);
            }
            float mOldX = e1.getX(), mOldY = e1.getY();
            // x and y are start minus current. Dragging right makes x negative, so -x / width is
            // positive and seeks forward. Dragging up makes y positive and raises volume or
            // brightness.
            float x = mOldX - e2.getX();
            float y = mOldY - e2.getY();
            if (firstTouch) {
                toSeek = Math.abs(distanceX) >= Math.abs(distanceY);
                volumeControl = mOldX > screenWidthPixels * 0.5f;
                firstTouch = false;
            }

            Logcat.d(TAG, "滑动=，toSeek=" + toSeek);
            if (toSeek) {
                onProgressSlide(-x / videoView.getWidth());
            } else {
                float percent = y / videoView.getHeight();
                if (volumeControl) {
                    onVolumeSlide(percent);
                } else {
                    onBrightnessSlide(percent);
                }
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }

    /**
     * The base volume is read once per gesture and then offset by the swipe fraction of the
     * maximum. Example: maximum 15, base 5, swipe up 40% of the height: (int)(0.4 * 15) = 6,
     * giving 11, shown as (int)(11 / 15 * 100) = 73%. Results are clamped to 0..maximum, and the
     * mute button follows.
     */
    private void onVolumeSlide(float percent) {
        if (volume == -1) {
            volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (volume < 0) {
                volume = 0;
            }
        }

        hide(true);
        int index = (int) (percent * mMaxVolume) + volume;
        volumePercent = index;
        if (index > mMaxVolume) {
            volumePercent = mMaxVolume;
        } else if (index < 0) {
            volumePercent = 0;
        }

        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumePercent, 0);
        audio = volumePercent;
        if (volumePercent > 0) {
            volumeClose = false;
            $.id(R.id.app_video_close_volume).image(R.drawable.colse_volume_nomal);
        } else {
            volumeClose = true;
            $.id(R.id.app_video_close_volume).image(R.drawable.colse_volume_close);
        }

        int i = (int) (volumePercent * 1.0 / mMaxVolume * 100);
        String s = i + "%";
        if (i == 0) {
            s = "off";
        }

        $.id(R.id.app_video_volume_icon).image(i == 0 ? R.drawable.ic_volume_off_white_36dp : R.drawable.ic_volume_up_white_36dp);
        $.id(R.id.app_video_volume_box).visible();
        $.id(R.id.app_video_volume).text(s).visible();
    }

    private int volumePercent;

    /**
     * Moves by at most 100 s, scaled by the swipe fraction of the video width and limited to the
     * time left. Example: at 60000 of 600000, a half-width drag gives min(100000, 540000) * 0.5 =
     * 50000, so target 110000 and "+50s". The seek is applied at finger-up.
     */
    private void onProgressSlide(float percent) {
        long position = videoView.getCurPos();
        long duration = videoView.getTotLen();
        long delta = (long) (Math.min(100000, duration - position) * percent);
        newPosition = delta + position;
        if (newPosition > duration) {
            newPosition = duration;
        } else if (newPosition <= 0) {
            newPosition = 0;
            delta = -position;
        }
        int showDelta = (int) delta / 1000;
        Logcat.d(TAG, "滑动=，showDelta=" + showDelta);
        if (showDelta != 0) {
            $.id(R.id.app_video_fastForward_box).visible();
            String text = showDelta > 0 ? "+" + showDelta : showDelta + "";
            $.id(R.id.app_video_fastForward).text(text + "s");
            $.id(R.id.app_video_fastForward_target).text(generateTime((int) newPosition) + "/");
            $.id(R.id.app_video_fastForward_all).text(generateTime((int) duration));
        }
    }

    /**
     * The baseline is the window's brightness override, where the default "none" value is negative
     * and replaced by 0.5. The swipe fraction is added and clamped to 0.01–1.0. Example: 0.5 plus
     * a 30% upward swipe gives 0.8, shown as 80%.
     */
    private void onBrightnessSlide(float percent) {
        if (brightness < 0) {
            if (activityWeakReference != null && activityWeakReference.get() != null) {
                brightness = activityWeakReference.get().getWindow().getAttributes().screenBrightness;
            }
            if (brightness <= 0.00f) {
                brightness = 0.50f;
            } else if (brightness < 0.01f) {
                brightness = 0.01f;
            }
        }
        Logcat.d(TAG, "brightness:" + brightness + ",percent:" + percent);
        $.id(R.id.app_video_brightness_box).visible();
        if (activityWeakReference != null && activityWeakReference.get() != null) {
            WindowManager.LayoutParams lpa = activityWeakReference.get().getWindow().getAttributes();
            lpa.screenBrightness = brightness + percent;
            if (lpa.screenBrightness > 1.0f) {
                lpa.screenBrightness = 1.0f;
            } else if (lpa.screenBrightness < 0.01f) {
                lpa.screenBrightness = 0.01f;
            }
            $.id(R.id.app_video_brightness).text(((int) (lpa.screenBrightness * 100)) + "%");
            activityWeakReference.get().getWindow().setAttributes(lpa);
        }
    }


    /**
     * Set while the score countdown runs. onActivityPause removes the pending run,
     * onActivityResume posts it again, and the final run clears the flag.
     */
    private boolean isScoreTiming = false;
    Handler scoreHanlder = new Handler();
    Runnable scoreRunnable = new Runnable() {
        @Override
        public void run() {
            SCORE_UPLOAD_TIME--;
            if (SCORE_UPLOAD_TIME > 0) {
                scoreHanlder.postDelayed(this, 1000);
                Logcat.d(TAG, "handler1------ time -------" + SCORE_UPLOAD_TIME);
            } else {
                isScoreTiming = false;
                scoreHanlder.removeCallbacks(this);
                // Awarded once when the countdown reaches 0, with the landscape flag taken from
                // the current orientation.
                TaskScoreUtils.addTaskScore(!portrait, 1);
                Logcat.d(TAG, "handler1------ remove -------");
            }

        }
    };

    /**
     * Chooses trial buttons: not logged in gives style 1, coupons available gives style 2 plus the
     * coupon count, otherwise style 3 with the buy text.
     */
    public void onShowTrySeeStatus(int totalCoupon) {
        if (activityWeakReference.get() == null) {
            return;
        }

        if (!LoginUtils.isLogin()) {
            tryseeBuyOrLoginStr((TextView) activityWeakReference.get().findViewById(R.id.try_see_buy), tryMinutes);
            setTrySeeBtnUi(1);
            return;
        }

        if (totalCoupon > 0) {
            tryseeExchangeStr((TextView) activityWeakReference.get().findViewById(R.id.try_see_buy), tryMinutes);
            setTrySeeBtnUi(2);
            // setTrySeeBtnUi hides the coupon view first, so it must be made visible after that
            // call.
            $.id(R.id.tv_video_coupon).visible();
            $.id(R.id.tv_video_coupon).text(Html.fromHtml(activityWeakReference.get().getString(R.string.video_exchange_info, String.valueOf(totalCoupon))));
        } else {
            tryseeBuyStr((TextView) activityWeakReference.get().findViewById(R.id.try_see_buy), tryMinutes);
            setTrySeeBtnUi(3);
        }
    }

    /**
     * Hides the coupon line before delegating, so every button style starts without it.
     */
    private void setTrySeeBtnUi(int status) {
        $.id(R.id.tv_video_coupon).gone();
        getWatchingExchangeUtils().setTrySeeBtnUi(status);
    }

    private void setTrySeeUi() {
        getWatchingExchangeUtils().setTrySeeUi(portrait);
    }

    private void trySeeBtn1() {
        hasTrySee = false;
        getWatchingExchangeUtils().trySeeBtn1();
    }

    private void trySeeBtn2() {
        hasTrySee = false;
        getWatchingExchangeUtils().trySeeBtn2();
    }

    private void tryseeExchangeStr(TextView tv, int time) {
        getWatchingExchangeUtils().tryseeExchangeStr(tv, time);
    }

    private void tryseeBuyOrLoginStr(TextView tv, int time) {
        getWatchingExchangeUtils().tryseeBuyOrLoginStr(tv, time);
    }

    private void tryseeBuyStr(TextView tv, int time) {
        getWatchingExchangeUtils().tryseeBuyStr(tv, time);
    }


    private WatchingExchangeUtils watchingExchangeUtils;

    /**
     * Created on first use with the click listener and activity reference current at that moment.
     * onDestroy disposes it and clears the field.
     */
    private WatchingExchangeUtils getWatchingExchangeUtils() {
        if (watchingExchangeUtils == null) {
            watchingExchangeUtils = new WatchingExchangeUtils(viewClickListener, activityWeakReference);
        }
        return watchingExchangeUtils;
    }

    /**
     * Landscape uses 20 dp margins and 14 dp time text, and portrait uses 12/8 dp margins and 12
     * dp text. The share and play icons are 30 dp in both. The layout params are edited in place.
     */
    private void setPlayerControlUI() {
        RelativeLayout.LayoutParams shareIconLayoutParams = (RelativeLayout.LayoutParams) ((LinearLayout) $.id(R.id.ll_back_share).getView()).getLayoutParams();
        ImageView shareImage = (ImageView) $.id(R.id.app_video_share).getView();
        ImageView replayImage = (ImageView) $.id(R.id.app_video_play).getView();
        TextView currentTime = (TextView) $.id(R.id.app_video_currentTime).getView();
        TextView allTime = (TextView) $.id(R.id.app_video_allTime).getView();
        RelativeLayout.LayoutParams controlIconLayoutParams = (RelativeLayout.LayoutParams) ((RelativeLayout) $.id(R.id.video_bottom_rl).getView()).getLayoutParams();
        if (!portrait) {
            shareIconLayoutParams.topMargin = ScreenUtils.dip2px(mActivity, 20);
            shareIconLayoutParams.rightMargin = ScreenUtils.dip2px(mActivity, 20);
            shareImage.getLayoutParams().width = ScreenUtils.dip2px(mActivity, 30);
            shareImage.getLayoutParams().height = ScreenUtils.dip2px(mActivity, 30);
            controlIconLayoutParams.bottomMargin = ScreenUtils.dip2px(mActivity, 20);
            controlIconLayoutParams.rightMargin = ScreenUtils.dip2px(mActivity, 20);
            controlIconLayoutParams.leftMargin = ScreenUtils.dip2px(mActivity, 20);
            replayImage.getLayoutParams().width = ScreenUtils.dip2px(mActivity, 30);
            replayImage.getLayoutParams().height = ScreenUtils.dip2px(mActivity, 30);
            currentTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            allTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        } else {
            shareIconLayoutParams.topMargin = ScreenUtils.dip2px(mActivity, 12);
            shareIconLayoutParams.rightMargin = ScreenUtils.dip2px(mActivity, 8);
            shareImage.getLayoutParams().width = ScreenUtils.dip2px(mActivity, 30);
            shareImage.getLayoutParams().height = ScreenUtils.dip2px(mActivity, 30);
            controlIconLayoutParams.bottomMargin = ScreenUtils.dip2px(mActivity, 12);
            controlIconLayoutParams.rightMargin = ScreenUtils.dip2px(mActivity, 8);
            controlIconLayoutParams.leftMargin = ScreenUtils.dip2px(mActivity, 8);
            replayImage.getLayoutParams().width = ScreenUtils.dip2px(mActivity, 30);
            replayImage.getLayoutParams().height = ScreenUtils.dip2px(mActivity, 30);
            currentTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            allTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        }
    }


    public boolean getPortrait() {
        return portrait;
    }

    private VideoSecurityProtocol securityProtocol;

    /**
     * Set when the trial runs out and cleared by either try-see button.
     */
    private boolean hasTrySee;

    private int mSecuMills;

    /**
     * Set by startDlna when the cast should start at a saved position, and consumed by the first
     * MESSAGE_DLNA_SEEK that has a duration.
     */
    boolean needSeek;

    /**
     * Mirrors the renderer's last reported Pause or Play result. pauseDlna reads it to choose the
     * next command.
     */
    private boolean isDlnaPause = false;

    private int mCurrentCheckedIndex;

    List<ClarityEntity> video_url_list;

    /**
     * Renderer entry looked up by the saved device id. handleDlna fills it once and passes it to
     * the device wrapper on every call.
     */
    RSDLNADMRModel model;

    String uuid;
    private RSDLNADevice mDevice = null;
    /**
     * Renderer time format: 2 prints hours and 1 prints only minutes and seconds. getTimeMillis
     * switches it to 1 when positions arrive as "mm:ss".
     */
    private int dlna_time_style = 2;
}
