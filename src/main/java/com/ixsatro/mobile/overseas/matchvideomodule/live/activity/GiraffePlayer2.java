/*
 * Builds and drives one RSVideoView that the constructor inserts as the bottom child of the
 * layout's MultiVideoView, and keeps the overlay views of app_video_box in step with playback.
 * Player events funnel into statusChange, which sets the single status value and picks the spinner
 * or the status panel. A main-looper handler runs the delayed hiding of the controls, the lock
 * prompt and the game count. Flags for ad, try-see, lock, orientation and box ad, plus the multi
 * view's mode flags, decide what show, box ads and the side modes may do. onDestroy releases the
 * kernel, pending messages and callbacks.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.MultiVideoModule.AIEventEntity;
import com.ixsatro.mobile.overseas.MultiVideoModule.MultiVideoView;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.matchvideomodule.live.BaseActionView;
import com.ixsatro.mobile.overseas.matchvideomodule.live.module.LiveVideoAdMessageEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.module.SameTimeGamesMessageEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.utils.LiveBoxAdUtils;
import com.ixsatro.mobile.overseas.sportAd.SportAdEntity;
import com.ixsatro.mobile.overseas.utils.Query;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.videoview.NavVideViewCallBack;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.rsvideokernnellibrary.RSVideoEventInterface;
import com.velvirel.rsvideokernnellibrary.RSVideoView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Player controller of the live screens (LiveVideoActivity, LiveNoFootballVideoActivity,
 * NoMatchLiveActivity and the live part of ProjectActivity). The activity layout includes
 * live_giraffe_player2 in its video area; this class plays the stream (or the pre-roll ad, or the
 * try-see stream) in an RSVideoView inside the MultiVideoView of that layout and runs the
 * controls on top of it: title, line and clarity, cast and share, danmaku, gift and red packet
 * switches, screen lock, same-time games (multi mode), AI highlights (multi-dot mode), box ads,
 * marquee ads and the red packet rain / quiz mode in landscape.
 * <p>
 * Clicks on the controls go to the OnViewClickListener after the player has updated its own state
 * (for example the danmaku switch flips before the activity reads isSwitchBarrage()); playback
 * events and mode changes go to the NavVideViewCallBack.
 */
public class GiraffePlayer2 implements RSVideoEventInterface, MultiVideoView.MultiVideoStateInterface,
        MultiVideoView.MultiVideoEventInterface, MultiVideoView.MultiDotVideoEventInterface {

    private static final String TAG = "GiraffePlayer2";

    /**
     * Fade-out delay of the controls, in ms.
     */
    private static final int DEFAULT_TIMEOUT = 5000;
    /**
     * Handler message codes; each is removed before it is sent again, so a new request restarts
     * its delay instead of queueing a second hide.
     */
    private static final int MESSAGE_FADE_OUT = 1;
    private static final int MESSAGE_HIDE_LOCK_PROMPT = 2;
    private static final int MESSAGE_HIDE_VIDEO_NUM = 3;

    /**
     * Status values written only by statusChange; onNetworkChanged retries only from STATUS_ERROR
     * or STATUS_NO_NETWORK.
     */
    private static final int STATUS_IDLE = 0;
    private static final int STATUS_LOADING = 1;
    private static final int STATUS_PLAYING = 2;
    private static final int STATUS_PAUSE = 3;
    private static final int STATUS_COMPLETED = 4;
    private static final int STATUS_ERROR = -1;
    private static final int STATUS_NO_NETWORK = 5;

    /**
     * Receives the clicks on the player's controls, by view id.
     */
    public interface OnViewClickListener {
        void onViewClick(int viewId);
    }

    /**
     * Reached through a weak reference and null-checked at each use (orientation, back); when the
     * activity is gone those actions do nothing.
     */
    private final WeakReference<Activity> activityWeakReference;
    private final Context context;
    /**
     * Query rooted at app_video_box: every $.id(...) below looks the view up inside that box.
     */
    private final Query $;
    private final RelativeLayout rootLayout;
    private final RSVideoView videoView;
    /**
     * The same-time games (multi mode), the AI highlights (multi-dot mode) and the rain / quiz
     * panel beside the video all run in this view, around the main video.
     */
    public MultiVideoView multiView;
    /**
     * Sizes the video and loads the box ad picture; it calls downSuccessBoxAd when the picture is
     * ready.
     */
    private final LiveBoxAdUtils liveBoxAdUtils = new LiveBoxAdUtils();
    private final GestureDetector gestureDetector;
    private final AudioManager audioManager;

    private NavVideViewCallBack callBack;
    private OnViewClickListener viewClickListener;

    /**
     * Danmaku switch of the landscape controls; on by default.
     */
    public boolean switchBarrage = true;
    /**
     * A box ad has the video shrunk into a corner.
     */
    public boolean isShowBoxAd;
    /**
     * Screenshots kept for the share picture; cleared by the activity.
     */
    public List<Bitmap> mCacheBitmap = new ArrayList<>();

    /**
     * On by default; the gift-count button is selected when this switch is off.
     */
    private boolean switchGiftAndRed = true;
    private boolean switchRain;
    private boolean switchAnswer;
    private boolean isRedRainDown;

    /**
     * Set by playAd; while true, show does nothing, taps reach only callBack, and the ad buttons
     * replace the controls.
     */
    private boolean isPlayAd;
    private boolean isTrySee;
    /**
     * Read only by showLiveBoxAd: a box ad needs either this flag or isTrySee.
     */
    private boolean isPlayFormalUrl;
    private boolean isNoMatchLiving;
    private boolean isSpecialPage;
    private boolean locked;
    /**
     * True while the bars (or, when locked, only the lock button) are shown; hide(false) does
     * nothing when it is false.
     */
    private boolean isShowing;
    /**
     * Follows the configuration: set in the constructor and in onConfigurationChanged, not when an
     * orientation is merely requested.
     */
    private boolean portrait = true;
    /**
     * Set by play; the first onLoadingStart after it reports first loading, and every later one
     * reports buffering.
     */
    private boolean isFirstLoading = true;
    /**
     * Set by setIsVideoStart; setShowVideoNum shows the prompt text only while it is false.
     */
    private boolean isVideoStart;
    private boolean isTvVisible;
    private boolean isBarrageImageVisible;
    /**
     * Set between onEnterRainAndAnswerModePortrait and onExitRainAndAnswerModePortrait, so the
     * exit callback fires once per entry.
     */
    private boolean isInRainAnswerPortrait;

    private int status = STATUS_IDLE;
    private String url;
    private String matchId;
    private String chatId;
    /**
     * "1" when the match has danmaku.
     */
    private String guid1;
    /**
     * haveLogo, the logo type and the logo url are combined only in updateLogo, whichever setter
     * runs last.
     */
    private String haveLogo;
    private String liveLogoType;
    private String liveLogoUrl;
    /**
     * Its count decides whether the same-time button shows and what the game count says.
     */
    private SameTimeGamesMessageEntity sameTimeMessage;
    private AIEventEntity aiEventEntity;
    private SportAdEntity.RetDataBean.AdmBean.CreativeBean boxAdCreative;
    /**
     * Marquee views added to app_video_marquee, each tagged with its message entity so it can be
     * removed later.
     */
    private final List<View> marqueeViews = new ArrayList<>();

    /**
     * Bound to the main looper, so these hides run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Fade-out uses hide(false), so it does nothing if the controls are already
                // hidden.
                case MESSAGE_FADE_OUT:
                    hide(false);
                    break;
                case MESSAGE_HIDE_LOCK_PROMPT:
                    $.id(R.id.app_video_lock_prompt).gone();
                    break;
                case MESSAGE_HIDE_VIDEO_NUM:
                    $.id(R.id.app_video_num).gone();
                    break;
            }
        }
    };

    /**
     * One listener for all clickable ids: the player changes its own state first, then the
     * external listener sees the id, then show restarts the fade timer.
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            // While the screen is locked only the lock button answers.
            if (locked && id != R.id.lock_screen_img) {
                return;
            }
            if (id == R.id.app_video_fullscreen || id == R.id.app_video_ad_full) {
                toggleFullScreen();
            } else if (id == R.id.app_video_finish) {
                Activity activity = activityWeakReference.get();
                if (activity != null) {
                    // In landscape the back arrow only requests portrait; in portrait it goes back
                    // in the activity.
                    if (!portrait) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else {
                        activity.onBackPressed();
                    }
                }
                // Returns early, so the finish click reaches neither the listener nor show.
                return;
            } else if (id == R.id.app_video_status_but) {
                retry();
            } else if (id == R.id.app_barrage_img) {
                switchBarrage = !switchBarrage;
                updateBarrageImage();
            } else if (id == R.id.iv_live_gift_cont) {
                switchGiftAndRed = !switchGiftAndRed;
                // Selected means the switch is off, the inverse of the flag.
                $.id(R.id.iv_live_gift_cont).getView().setSelected(!switchGiftAndRed);
            } else if (id == R.id.lock_screen_img) {
                setLock(!locked);
            } else if (id == R.id.app_screen_change_img) {
                performClickSameMatch();
            } else if (id == R.id.app_video_dot) {
                enterMultiDotMode();
            }
            // Also reached for ids handled only outside, such as rate, line, share and the ad
            // buttons, which have no branch above.
            if (viewClickListener != null) {
                viewClickListener.onViewClick(id);
            }
            // Each click restarts the five-second fade; show itself returns at once during an ad
            // or a side mode.
            show(DEFAULT_TIMEOUT);
        }
    };

    public GiraffePlayer2(Activity activity) {
        this.activityWeakReference = new WeakReference<>(activity);
        this.context = activity;
        // The activity's layout must already be inflated, since app_video_box and multi_view are
        // looked up here.
        this.$ = new Query(activity.findViewById(R.id.app_video_box));
        this.rootLayout = activity.findViewById(R.id.app_video_box);
        this.multiView = activity.findViewById(R.id.multi_view);
        this.audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);

        videoView = new RSVideoView(activity);
        videoView.setEventListener(this);
        // Index 0 puts the video under every other child of the multi view, so overlays there draw
        // above it.
        multiView.addView(videoView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        multiView.mInterface = this;
        // Hands the player and views to LiveBoxAdUtils before any box ad can load.
        liveBoxAdUtils.convertSize(activity, this, videoView, multiView, rootLayout);

        // Only ids listed here get onClickListener; a new control must be added to this list to
        // reach the listener.
        int[] clickable = {R.id.app_video_fullscreen, R.id.app_video_finish, R.id.app_video_status_but,
                R.id.app_video_rate, R.id.app_video_line, R.id.app_connect_tv, R.id.app_video_share,
                R.id.app_barrage_img, R.id.send_barrage_img, R.id.app_screen_change_img, R.id.app_video_dot,
                R.id.lock_screen_img, R.id.iv_live_gift, R.id.iv_live_red, R.id.iv_live_gift_cont,
                R.id.ad_detail_tv, R.id.ad_detail_tv2, R.id.ad_jump_rl, R.id.app_video_ad_full};
        for (int id : clickable) {
            $.id(id).clicked(onClickListener);
        }

        gestureDetector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down keeps the detector fed with the rest of the gesture,
                // which it needs to confirm single and double taps.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Told of every confirmed tap, even during an ad.
                if (callBack != null) {
                    callBack.onTouchPlayer();
                }
                if (isPlayAd) {
                    return true;
                }
                // A tap toggles the controls: shown ones hide at once, and hidden ones show for
                // the default timeout.
                if (isShowing) {
                    hide(false);
                } else {
                    show(DEFAULT_TIMEOUT);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Double tap rotates unless the screen is locked or an ad is playing.
                if (!locked && !isPlayAd) {
                    toggleFullScreen();
                }
                return true;
            }
        });
        // Clickable so the layout keeps receiving the touch stream.
        rootLayout.setClickable(true);
        rootLayout.setOnTouchListener((v, event) -> {
            if (gestureDetector.onTouchEvent(event)) {
                return true;
            }
            // An up event the detector does not consume restarts the fade timer through
            // endGesture, as after a tap.
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                endGesture();
            }
            return false;
        });

        // Any orientation other than landscape, including undefined, counts as portrait.
        portrait = activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
        updateOrientationUi();
        // Starts with every overlay hidden; the controls appear on the first show.
        hideAll();
    }

    // ------------------------------------------------------------------ setup

    public GiraffePlayer2 onViewClickListener(OnViewClickListener viewClickListener) {
        // Returns this so it can be chained with playAd and trySee.
        this.viewClickListener = viewClickListener;
        return this;
    }

    public void setCallBack(NavVideViewCallBack callBack) {
        this.callBack = callBack;
    }

    public void setTitle(CharSequence title) {
        $.id(R.id.app_video_title).text(title);
    }

    public void setMatchid(String matchId) {
        this.matchId = matchId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    /**
     * "1" when the match has danmaku; otherwise the danmaku controls stay hidden.
     */
    public void setGuid1(String guid1) {
        this.guid1 = guid1;
        // Each of these setters reapplies updateOrientationUi at once, so the buttons match the
        // new value without waiting for a rotation.
        updateOrientationUi();
    }

    /**
     * The no-match live (a programme rather than a match) has no gifts, red packets or danmaku.
     */
    public void setNoMatchLiving(boolean noMatchLiving) {
        this.isNoMatchLiving = noMatchLiving;
        updateOrientationUi();
    }

    /**
     * On a special page (the project page) the page itself handles back in landscape.
     */
    public void setSpecialPage(boolean specialPage) {
        this.isSpecialPage = specialPage;
    }

    public void setBarrageImageVisibale(boolean visible) {
        this.isBarrageImageVisible = visible;
        updateOrientationUi();
    }

    public void setVideoAudio(int audio) {
        // Any value of 0 or less mutes; a positive value unmutes.
        videoView.setMute(audio <= 0);
    }

    // ------------------------------------------------------------------ playback

    public GiraffePlayer2 playAd(boolean playAd) {
        this.isPlayAd = playAd;
        // Applying the ad UI here forces the controls hidden as soon as the ad flag is set.
        updateAdUi();
        return this;
    }

    public GiraffePlayer2 trySee(boolean trySee) {
        // Only stored; read by the same-time button, the game count and the box ad.
        this.isTrySee = trySee;
        return this;
    }

    public GiraffePlayer2 setPlayFormalUrl(boolean playFormalUrl) {
        this.isPlayFormalUrl = playFormalUrl;
        return this;
    }

    public boolean isPlayAd() {
        return isPlayAd;
    }

    public boolean isTrySee() {
        return isTrySee;
    }

    public boolean isPlayFormalUrl() {
        return isPlayFormalUrl;
    }

    /**
     * Plays url: the ad (not live), or the live or try-see stream.
     */
    public void play(String url) {
        this.url = url;
        // The url is remembered before the empty check, so an empty url also clears what retry and
        // onActivityResume would replay.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Without a network the stream is not started; the no-network panel shows and the url
        // stays for retry.
        if (!hasNetwork()) {
            noNetwork();
            return;
        }
        // Reset so the next onLoadingStart reports first loading, not buffering.
        isFirstLoading = true;
        statusChange(STATUS_LOADING);
        // The second argument is false only for the ad; the other two are the same on every call.
        videoView.setPlayUrl(url, !isPlayAd, true, false);
        // Re-applied after the url is set, so the ad buttons match isPlayAd for this url.
        updateAdUi();
    }

    public void stop() {
        videoView.stop();
        // Idle status hides both the spinner and the status panel.
        statusChange(STATUS_IDLE);
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    /**
     * Position in ms.
     */
    public int getCurrentPosition() {
        return videoView.getCurPos();
    }

    private void retry() {
        if (!hasNetwork()) {
            noNetwork();
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            // play repeats the network check and resets the loading state.
            play(url);
        }
    }

    // ------------------------------------------------------------------ RSVideoEventInterface

    @Override
    public void prepair() {
        statusChange(STATUS_LOADING);
    }

    @Override
    public void readyToPlay(int totLen) {
    }

    @Override
    public void onRenderStart() {
        // First frame shown: the status panel and spinner go, and the activity hears onVPPlaying.
        statusChange(STATUS_PLAYING);
        if (callBack != null) {
            callBack.onVPPlaying();
        }
    }

    @Override
    public void onError() {
        statusChange(STATUS_ERROR);
        if (callBack != null) {
            callBack.onVPError();
        }
    }

    @Override
    public void onLoadingStart() {
        statusChange(STATUS_LOADING);
        if (callBack != null) {
            // After play, the first stall gives onVPFirstLoading; every later stall, until the
            // next play, gives onVPBuffering.
            if (isFirstLoading) {
                callBack.onVPFirstLoading();
            } else {
                callBack.onVPBuffering();
            }
        }
        isFirstLoading = false;
    }

    @Override
    public void onLoadingEnd() {
        // Only a loading status moves to playing; a pause or error that arrived during loading is
        // kept.
        if (status == STATUS_LOADING) {
            statusChange(STATUS_PLAYING);
        }
    }

    @Override
    public void onEnd() {
        // For the ad, statusChange shows no end panel, but the callback still hears completion.
        statusChange(STATUS_COMPLETED);
        if (callBack != null) {
            callBack.onVPComplete();
        }
    }

    @Override
    public void onVideoPaused() {
        statusChange(STATUS_PAUSE);
    }

    @Override
    public void onVideoResumed() {
        statusChange(STATUS_PLAYING);
    }

    @Override
    public void onSeekDone() {
    }

    private void statusChange(int newStatus) {
        status = newStatus;
        // The spinner shows only for STATUS_LOADING; every other status hides it.
        $.id(R.id.app_video_loading).visibility(newStatus == STATUS_LOADING ? View.VISIBLE : View.GONE);
        // Error and no-network get a retry button, and the end of the stream gets text only. Any
        // other status, or the end of an ad, hides the panel.
        if (newStatus == STATUS_ERROR) {
            showStatus(context.getString(R.string.live_player_error), context.getString(R.string.live_player_retry));
        } else if (newStatus == STATUS_NO_NETWORK) {
            showStatus(context.getString(R.string.live_player_no_network), context.getString(R.string.live_player_retry));
        } else if (newStatus == STATUS_COMPLETED && !isPlayAd) {
            showStatus(context.getString(R.string.live_player_end), null);
        } else {
            $.id(R.id.app_video_status).gone();
        }
    }

    private void showStatus(String text, String button) {
        $.id(R.id.app_video_status).visible();
        $.id(R.id.app_video_status_text).text(text);
        // A null button hides the retry button, so the end panel has no action.
        if (button == null) {
            $.id(R.id.app_video_status_but).gone();
        } else {
            $.id(R.id.app_video_status_but).visible();
            $.id(R.id.app_video_status_but).text(button);
        }
    }

    // ------------------------------------------------------------------ controls

    /**
     * Shows the controls; a timeout other than 0 hides them again after that many ms.
     */
    public void show(int timeout) {
        // During an ad or a side mode nothing shows and no fade timer starts.
        if (isPlayAd || isInSpecialMode()) {
            return;
        }
        isShowing = true;
        // When locked only the lock button shows, so the bars cannot be used until unlocked.
        if (locked) {
            $.id(R.id.lock_screen_img).visible();
        } else {
            $.id(R.id.app_video_top_box).visible();
            $.id(R.id.app_video_bottom_box).visible();
            // The lock button is offered only in landscape.
            if (!portrait) {
                $.id(R.id.lock_screen_img).visible();
            }
        }
        if (callBack != null) {
            callBack.showTvShareImg(true);
        }
        // The old fade is cancelled first. show(5000) then hides after five seconds unless another
        // show comes in, and show(0) keeps the controls up until they are hidden.
        handler.removeMessages(MESSAGE_FADE_OUT);
        if (timeout != 0) {
            handler.sendMessageDelayed(handler.obtainMessage(MESSAGE_FADE_OUT), timeout);
        }
    }

    /**
     * Shows the controls again after casting ends.
     */
    public void showControlBtn() {
        show(DEFAULT_TIMEOUT);
    }

    private void hide(boolean force) {
        // force hides even when isShowing is false, for callers that need the bars gone whatever
        // the flag says.
        if (!force && !isShowing) {
            return;
        }
        isShowing = false;
        // Cancels the pending fade so it cannot fire after an explicit hide.
        handler.removeMessages(MESSAGE_FADE_OUT);
        $.id(R.id.app_video_top_box).gone();
        $.id(R.id.app_video_bottom_box).gone();
        $.id(R.id.lock_screen_img).gone();
        if (callBack != null) {
            callBack.showTvShareImg(false);
        }
    }

    private void hideAll() {
        hide(true);
        $.id(R.id.app_video_status).gone();
        $.id(R.id.app_video_loading).gone();
        $.id(R.id.app_video_lock_prompt).gone();
        $.id(R.id.app_video_num).gone();
        $.id(R.id.app_video_dot).gone();
        // The ad views follow isPlayAd again after everything else was hidden.
        updateAdUi();
    }

    /**
     * Portrait or landscape, the danmaku, gift and red packet controls, and the back button.
     */
    private void updateOrientationUi() {
        // With guid1 "1", the danmaku image allowed and a match live, the danmaku button shows in
        // both orientations; the send button also needs landscape.
        boolean showInteraction = !portrait && !isNoMatchLiving;
        boolean hasBarrage = "1".equals(guid1) && isBarrageImageVisible && !isNoMatchLiving;
        $.id(R.id.app_video_finish).visibility(portrait ? View.GONE : View.VISIBLE);
        $.id(R.id.app_video_fullscreen).visibility(portrait ? View.VISIBLE : View.GONE);
        $.id(R.id.app_barrage_img).visibility(hasBarrage ? View.VISIBLE : View.GONE);
        $.id(R.id.send_barrage_img).visibility(hasBarrage && !portrait ? View.VISIBLE : View.GONE);
        $.id(R.id.iv_live_gift).visibility(showInteraction ? View.VISIBLE : View.GONE);
        $.id(R.id.iv_live_red).visibility(showInteraction ? View.VISIBLE : View.GONE);
        $.id(R.id.iv_live_gift_cont).visibility(showInteraction ? View.VISIBLE : View.GONE);
        $.id(R.id.app_connect_tv).visibility(isTvVisible && !portrait ? View.VISIBLE : View.GONE);
        $.id(R.id.app_video_share).visibility(portrait ? View.GONE : View.VISIBLE);
        // A missing, empty or "0" count means no same-time games, so the button stays hidden.
        boolean hasSameTime = sameTimeMessage != null && !TextUtils.isEmpty(sameTimeMessage.getCount()) && !"0".equals(sameTimeMessage.getCount());
        // The same-time button also needs landscape, no try-see and a match live.
        $.id(R.id.app_screen_change_img).visibility(!portrait && hasSameTime && !isTrySee && !isNoMatchLiving ? View.VISIBLE : View.GONE);
        // The highlights button needs at least one split entry and landscape.
        boolean hasDots = aiEventEntity != null && aiEventEntity.getRetData() != null
                && aiEventEntity.getRetData().getSplitData() != null && !aiEventEntity.getRetData().getSplitData().isEmpty();
        $.id(R.id.app_video_dot).visibility(!portrait && hasDots ? View.VISIBLE : View.GONE);
        // The danmaku icon is refreshed on every layout pass, so it always shows the switch state.
        updateBarrageImage();
    }

    private void updateBarrageImage() {
        $.id(R.id.app_barrage_img).image(switchBarrage ? R.drawable.barrage_open_img : R.drawable.barrage_close_img);
    }

    public boolean isSwitchBarrage() {
        return switchBarrage;
    }

    public boolean isSwitchGiftAndRed() {
        return switchGiftAndRed;
    }

    public void setSwitchRain(boolean switchRain) {
        this.switchRain = switchRain;
    }

    public boolean isSwitchRain() {
        return switchRain;
    }

    public void setSwitchAnswer(boolean switchAnswer) {
        this.switchAnswer = switchAnswer;
    }

    /**
     * A rain countdown is running; no box ad takes the video meanwhile.
     */
    public void setRedRainDown(boolean redRainDown) {
        this.isRedRainDown = redRainDown;
    }

    /**
     * Line name on the line button; the button shows only when there are other lines.
     */
    public void setLine(String line, boolean show) {
        $.id(R.id.app_video_line).text(line);
        // An empty name hides the button even when show is true.
        $.id(R.id.app_video_line).visibility(show && !TextUtils.isEmpty(line) ? View.VISIBLE : View.GONE);
    }

    /**
     * Marks the line button for a popular (hot) line.
     */
    public void setLineStatus(boolean isHot) {
        $.id(R.id.app_video_line).getView().setSelected(isHot);
    }

    /**
     * Clarity name on the clarity button.
     */
    public void setRate(String rate, boolean show) {
        $.id(R.id.app_video_rate).text(rate);
        $.id(R.id.app_video_rate).visibility(show && !TextUtils.isEmpty(rate) ? View.VISIBLE : View.GONE);
    }

    /**
     * Offers casting to a TV in landscape.
     */
    public void setTvVisible(boolean visible) {
        this.isTvVisible = visible;
        // Stored for updateOrientationUi, which reapplies the same rule after rotation.
        $.id(R.id.app_connect_tv).visibility(visible && !portrait ? View.VISIBLE : View.GONE);
    }

    /**
     * The activity's own share and cast buttons follow the controls.
     */
    public void showTvShareImg(boolean show) {
        if (callBack != null) {
            callBack.showTvShareImg(show);
        }
    }

    // ------------------------------------------------------------------ lock

    public boolean getIsLock() {
        return locked;
    }

    public boolean isLock() {
        return locked;
    }

    private void setLock(boolean lock) {
        // Locking hides both bars at once; unlocking does not show them, the next show does.
        this.locked = lock;
        $.id(R.id.lock_screen_img).getView().setSelected(lock);
        if (lock) {
            $.id(R.id.app_video_top_box).gone();
            $.id(R.id.app_video_bottom_box).gone();
        }
    }

    /**
     * A hint beside the lock button, for three seconds.
     */
    public void setLockPrompt(String prompt) {
        $.id(R.id.app_video_lock_prompt).text(prompt);
        $.id(R.id.app_video_lock_prompt).visible();
        // A new prompt cancels the pending hide, so it gets the full three seconds.
        handler.removeMessages(MESSAGE_HIDE_LOCK_PROMPT);
        handler.sendEmptyMessageDelayed(MESSAGE_HIDE_LOCK_PROMPT, 3000);
    }

    // ------------------------------------------------------------------ ads

    /**
     * Seconds left of the pre-roll ad; empty hides the countdown.
     */
    public void setAdTime(String adTime) {
        // The countdown shows only during an ad; an empty time hides it.
        if (TextUtils.isEmpty(adTime) || !isPlayAd) {
            $.id(R.id.ad_jump_rl).gone();
            return;
        }
        $.id(R.id.ad_jump_rl).visible();
        $.id(R.id.ad_time_tv).text(context.getString(R.string.live_player_ad_time, adTime));
    }

    /**
     * The skip part of the countdown: "true" lets the ad be skipped, otherwise the button offers
     * the membership that skips ads. text replaces the default wording when given.
     */
    public void setJumpAdImage(String skip, String text) {
        // Given text wins; otherwise "true" gives the skip wording, and anything else gives the
        // membership wording.
        if (!TextUtils.isEmpty(text)) {
            $.id(R.id.ad_jump_tv).text(text);
        } else if ("true".equals(skip)) {
            $.id(R.id.ad_jump_tv).text(R.string.live_player_ad_skip);
        } else {
            $.id(R.id.ad_jump_tv).text(R.string.live_player_ad_vip_skip);
        }
    }

    /**
     * The ad's detail button: template 0 has none, any other shows text (or the default).
     */
    public void setAdButtoyType(String text, int template) {
        String label = TextUtils.isEmpty(text) ? context.getString(R.string.live_player_ad_detail) : text;
        $.id(R.id.ad_detail_tv).text(label);
        $.id(R.id.ad_detail_tv2).text(label);
        // The view's tag stores whether a detail button exists, and updateAdUi reads it; template
        // 0 stores false, so neither detail button shows.
        $.id(R.id.ad_detail_tv).getView().setTag(template != 0);
        updateAdUi();
    }

    /**
     * The full-screen button of the ad.
     */
    public void showAdFullScreen(boolean show) {
        // Needs an ad and portrait as well as show.
        $.id(R.id.app_video_ad_full).visibility(show && isPlayAd && portrait ? View.VISIBLE : View.GONE);
    }

    private void updateAdUi() {
        // Outside an ad every ad view is hidden, whatever its tag.
        if (!isPlayAd) {
            $.id(R.id.ad_jump_rl).gone();
            $.id(R.id.ad_detail_tv).gone();
            $.id(R.id.ad_detail_tv2).gone();
            $.id(R.id.app_video_ad_full).gone();
            return;
        }
        // During an ad the controls are forced hidden.
        hide(true);
        Object hasDetail = $.id(R.id.ad_detail_tv).getView().getTag();
        // A tag not yet set (null) means no detail button.
        boolean detail = Boolean.TRUE.equals(hasDetail);
        // The two detail buttons are the portrait and landscape versions; at most one shows.
        $.id(R.id.ad_detail_tv).visibility(detail && portrait ? View.VISIBLE : View.GONE);
        $.id(R.id.ad_detail_tv2).visibility(detail && !portrait ? View.VISIBLE : View.GONE);
        $.id(R.id.app_video_ad_full).visibility(portrait ? View.VISIBLE : View.GONE);
    }

    // ------------------------------------------------------------------ box ad

    /**
     * Loads the box ad picture; once it is there (downSuccessBoxAd) the video shrinks into a
     * corner over it.
     */
    public void showLiveBoxAd(SportAdEntity.RetDataBean.AdmBean.CreativeBean creative) {
        // No box ad during an ad, in a side mode, or while one is already showing.
        if (creative == null || isPlayAd || isDoubleScreenNoBoxAd() || isShowBoxAd) {
            return;
        }
        // Only on the try-see or formal stream.
        if (!isTrySee && !isPlayFormalUrl) {
            return;
        }
        // Kept so downSuccessBoxAd can tell that a box ad is still wanted; closeLiveBoxAd clears
        // it.
        boxAdCreative = creative;
        liveBoxAdUtils.downLoadBoxAdImg(creative);
    }

    /**
     * Called by LiveBoxAdUtils when the box picture is loaded: true when the box may still show.
     */
    public boolean downSuccessBoxAd() {
        // Rechecked because state may have changed while the picture loaded: a lock, a rain
        // countdown or the rain / quiz mode now refuse the box.
        if (boxAdCreative == null || isPlayAd || isDoubleScreenNoBoxAd() || locked || isRedRainDown
                || multiView.isEnterRedRainOrAnswer) {
            return false;
        }
        // The flag is set before the layout changes, so isDoubleScreen is already true when the
        // activity is told.
        isShowBoxAd = true;
        hide(true);
        liveBoxAdUtils.setLiveAdLayoutParams(context, videoView, multiView);
        if (callBack != null) {
            callBack.setEnterLiveBoxUI(true, isTrySee);
        }
        return true;
    }

    public boolean isShowBoxAd() {
        return isShowBoxAd;
    }

    /**
     * Ends the box ad; restore brings the video back to full size.
     */
    public void closeLiveBoxAd(boolean restore) {
        // Does nothing unless a box ad is showing, so a second close has no effect.
        if (!isShowBoxAd) {
            return;
        }
        isShowBoxAd = false;
        // Clearing the creative makes a download that finishes later return false.
        boxAdCreative = null;
        liveBoxAdUtils.hideLiveBoxAd(restore);
        if (callBack != null) {
            callBack.setEnterLiveBoxUI(false, isTrySee);
        }
    }

    /**
     * The box ad was clicked: the activity opens its page.
     */
    public void openLiveBoxAdPop(String title, String url) {
        if (callBack != null) {
            callBack.openLiveBoxAdPop(title, url);
        }
    }

    /**
     * The box ad page is closed: the video returns to full size.
     */
    public void closeLiveBoxAdPop() {
        // Setting the flag first gets past closeLiveBoxAd's guard, so the video is restored even
        // if the box had already been ended.
        isShowBoxAd = true;
        closeLiveBoxAd(true);
    }

    // ------------------------------------------------------------------ marquee ad

    public void addMarqueeView(RelativeLayout marquee, LiveVideoAdMessageEntity entity) {
        if (marquee == null) {
            return;
        }
        // The entity is kept as the tag so removeMarqueeView can find the view again.
        marquee.setTag(entity);
        ViewGroup container = (ViewGroup) $.id(R.id.app_video_marquee).getView();
        container.addView(marquee, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        marqueeViews.add(marquee);
    }

    public void removeMarqueeView(LiveVideoAdMessageEntity entity) {
        ViewGroup container = (ViewGroup) $.id(R.id.app_video_marquee).getView();
        // Walks backwards so removing by index does not skip the next view.
        for (int i = marqueeViews.size() - 1; i >= 0; i--) {
            View view = marqueeViews.get(i);
            Object tag = view.getTag();
            // A view matches by identity or, when both entities exist, by equal msgId; a null
            // entity removes only views tagged null.
            if (tag == entity || (tag instanceof LiveVideoAdMessageEntity && entity != null
                    && TextUtils.equals(((LiveVideoAdMessageEntity) tag).getMsgId(), entity.getMsgId()))) {
                container.removeView(view);
                marqueeViews.remove(i);
            }
        }
    }

    // ------------------------------------------------------------------ same-time games

    /**
     * The games played at the same time; their list is loaded into the multi view.
     */
    public void setSwitchScrrenMessage(SameTimeGamesMessageEntity message) {
        this.sameTimeMessage = message;
        // The message is stored even without a list address; in that case no list is loaded.
        if (message != null && !TextUtils.isEmpty(message.getJsonURL())) {
            multiView.setMatchData(message.getJsonURL());
        }
        updateOrientationUi();
    }

    public void setIsVideoStart(boolean videoStart) {
        this.isVideoStart = videoStart;
    }

    /**
     * In landscape the same-time games show on the video for three seconds.
     */
    public void setShowVideoNum() {
        // No count is shown in portrait, during an ad or try-see, or when the count is "0".
        if (sameTimeMessage == null || portrait || isPlayAd || isTrySee || "0".equals(sameTimeMessage.getCount())) {
            return;
        }
        // The first time the prompt is shown, afterwards only the count.
        if (!isVideoStart && !TextUtils.isEmpty(sameTimeMessage.getPrompt())) {
            $.id(R.id.app_video_num).text(sameTimeMessage.getPrompt());
        } else {
            // A count of "3" is formatted into the same-time text.
            $.id(R.id.app_video_num).text(context.getString(R.string.live_player_same_time, sameTimeMessage.getCount()));
        }
        $.id(R.id.app_video_num).visible();
        handler.removeMessages(MESSAGE_HIDE_VIDEO_NUM);
        // The count hides after three seconds, and a new call restarts that delay.
        handler.sendEmptyMessageDelayed(MESSAGE_HIDE_VIDEO_NUM, 3000);
    }

    /**
     * Opens the list of same-time games beside the video (multi mode), in landscape.
     */
    public void performClickSameMatch() {
        // Refused during an ad or while any side mode is already open.
        if (isPlayAd || multiView.isInMultiMode || multiView.isInMultDotiMode || multiView.isEnterRedRainOrAnswer) {
            return;
        }
        if (portrait) {
            // From portrait the activity is asked to rotate first; the multi view is entered right
            // away, without waiting for the rotation.
            toggleFullScreen();
        }
        // The controls and any box ad go first, with the box closed and the video restored to full
        // size.
        hide(true);
        closeLiveBoxAd(true);
        multiView.enterMultiMode(videoView, this);
        if (callBack != null) {
            callBack.onEnterMultiMode();
        }
    }

    @Override
    public void onListShowEvent(String eventStr) {
        if (!TextUtils.isEmpty(eventStr)) {
            // Non-empty event strings are passed to RSDataPost; the other multi view events below
            // are only logged.
            RSDataPost.shared().addEvent(eventStr);
        }
    }

    @Override
    public void onListClickEvent(int vtype, String curVid, String name, String key) {
        Logcat.d(TAG, "multi list click " + curVid + " " + name);
    }

    @Override
    public void onCloseSmallEvent(int curVtype, String curVid) {
        Logcat.d(TAG, "multi close small " + curVid);
    }

    @Override
    public void onSwitchScreenEvent(int curVtype, String curVid) {
        Logcat.d(TAG, "multi switch " + curVid);
    }

    // ------------------------------------------------------------------ AI highlights

    /**
     * The highlights of the match; in landscape a button opens them beside the video.
     */
    public void showAlEventData(AIEventEntity entity) {
        this.aiEventEntity = entity;
        updateOrientationUi();
    }

    /**
     * New highlights for the list beside the video.
     */
    public void animateRight(List<AIEventEntity.SplitDataEntity> splitData) {
        if (multiView.isInMultDotiMode) {
            // Outside the highlights mode new highlights are dropped here; showAlEventData keeps
            // the entity for the button.
            multiView.updateAIEvent2(splitData);
        }
    }

    private void enterMultiDotMode() {
        // Needs at least one highlight, no ad and no same-time mode.
        if (aiEventEntity == null || aiEventEntity.getRetData() == null || aiEventEntity.getRetData().getSplitData() == null
                || aiEventEntity.getRetData().getSplitData().isEmpty() || isPlayAd || multiView.isInMultiMode) {
            return;
        }
        hide(true);
        closeLiveBoxAd(true);
        List<AIEventEntity.SplitDataEntity> list = aiEventEntity.getRetData().getSplitData();
        // Opens on the first highlight, index 0, and passes the logo view to the multi view; the
        // full list follows.
        multiView.enterMultiDotMode(videoView, (ImageView) $.id(R.id.app_video_logo).getView(), this, list.get(0), 0);
        multiView.updateAIEvent2(list);
        if (callBack != null) {
            callBack.onEnterMultiDotMode();
        }
    }

    @Override
    public void onDotListClickEvent(int curDotVtype, String curDotVid, String curGameMatchId, String s) {
        Logcat.d(TAG, "dot list click " + curDotVid);
    }

    @Override
    public void onDotSwitchScreenEvent(int curDotVtype, String curDotVid) {
        Logcat.d(TAG, "dot switch " + curDotVid);
    }

    /**
     * In one of the modes beside the video: same-time games or highlights.
     */
    public boolean isDoubleScreenNoBoxAd() {
        // A null multi view counts as no side mode.
        return multiView != null && (multiView.isInMultiMode || multiView.isInMultDotiMode);
    }

    /**
     * The video is not alone on the player: same-time games, highlights or a box ad.
     */
    public boolean isDoubleScreen() {
        return isDoubleScreenNoBoxAd() || isShowBoxAd;
    }

    private boolean isInSpecialMode() {
        // Unlike isDoubleScreenNoBoxAd this includes the rain / quiz mode, and show uses it to
        // stay hidden there.
        return multiView != null && (multiView.isInMultiMode || multiView.isInMultDotiMode || multiView.isEnterRedRainOrAnswer);
    }

    // ------------------------------------------------------------------ MultiVideoStateInterface

    @Override
    public void onOutMultiMode() {
        if (callBack != null) {
            callBack.onOutMultiMode();
        }
    }

    @Override
    public void onOutMultiDotMode() {
        if (callBack != null) {
            callBack.onOutMultiDotMode();
        }
    }

    @Override
    public void onSetMainMute(boolean isMute) {
        // Muted when the multi view asks for it or when the music stream volume is 0; an unmute
        // request at volume 0 still leaves the video muted.
        videoView.setMute(isMute || audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) <= 0);
    }

    @Override
    public void onEnterRedRainAndAnswerMode() {
        // The controls are forced hidden before the activity is told.
        hide(true);
        if (callBack != null) {
            callBack.onEnterRedRainAndAnswerMode();
        }
    }

    @Override
    public void onStartExitRedRainAnswerMode() {
    }

    @Override
    public void onExitRedRainAndAnswerMode() {
        if (callBack != null) {
            callBack.onExitRedRainAndAnswerMode();
        }
    }

    // ------------------------------------------------------------------ rain and quiz

    /**
     * Landscape: the rain or quiz panel opens beside the shrunken video.
     */
    public void enterRedRainAndAnswerMode(BaseActionView actionView) {
        // No second entry while the rain / quiz mode is already open, and nothing happens without
        // a panel.
        if (actionView == null || multiView.isEnterRedRainOrAnswer) {
            return;
        }
        // The box ad goes first so the multi view gets the video at full size.
        closeLiveBoxAd(true);
        hide(true);
        multiView.enterAnswerOrRedRainState(videoView, actionView,
                (RelativeLayout) $.id(R.id.app_video_pop_normal).getView(),
                (RelativeLayout) $.id(R.id.app_video_pop_small).getView(), null);
    }

    /**
     * Portrait: the quiz dialog is open over the page; the controls stay hidden.
     */
    public void onEnterRainAndAnswerModePortrait() {
        isInRainAnswerPortrait = true;
        hide(true);
        if (callBack != null) {
            callBack.onEnterRedRainAndAnswerMode();
        }
    }

    public void onExitRainAndAnswerModePortrait() {
        // Only an open portrait entry sends the exit callback, so extra calls do nothing.
        if (!isInRainAnswerPortrait) {
            return;
        }
        isInRainAnswerPortrait = false;
        if (callBack != null) {
            callBack.onExitRedRainAndAnswerMode();
        }
    }

    // ------------------------------------------------------------------ logo

    public void setHaveLogo(String haveLogo) {
        this.haveLogo = haveLogo;
        updateLogo();
    }

    /**
     * "1" top left, "2" top right, "3" bottom left, "4" bottom right.
     */
    public void setLiveLogoType(String type) {
        this.liveLogoType = type;
        updateLogo();
    }

    public void setLiveLogoUrl(String logoUrl) {
        this.liveLogoUrl = logoUrl;
        updateLogo();
    }

    private void updateLogo() {
        SimpleDraweeView logo = (SimpleDraweeView) $.id(R.id.app_video_logo).getView();
        // The logo shows only when haveLogo is "1" and a url is set.
        if (!"1".equals(haveLogo) || TextUtils.isEmpty(liveLogoUrl)) {
            logo.setVisibility(View.GONE);
            return;
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) logo.getLayoutParams();
        // All four edge rules are removed first so a previous corner cannot stay in force.
        lp.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // An empty type means "2". For example, "3" gives left and bottom, and any value outside 1
        // to 4 falls to right and top.
        String type = TextUtils.isEmpty(liveLogoType) ? "2" : liveLogoType;
        lp.addRule("1".equals(type) || "3".equals(type) ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule("3".equals(type) || "4".equals(type) ? RelativeLayout.ALIGN_PARENT_BOTTOM : RelativeLayout.ALIGN_PARENT_TOP);
        logo.setLayoutParams(lp);
        logo.setImageURI(liveLogoUrl);
        logo.setVisibility(View.VISIBLE);
    }

    // ------------------------------------------------------------------ orientation

    private void toggleFullScreen() {
        Activity activity = activityWeakReference.get();
        if (activity != null) {
            // Only requests the opposite orientation; portrait and the layout change later in
            // onConfigurationChanged.
            activity.setRequestedOrientation(portrait ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        portrait = newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE;
        Activity activity = activityWeakReference.get();
        if (activity != null) {
            // Landscape sets the full-screen window flag, and portrait clears it.
            WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
            if (portrait) {
                attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            } else {
                attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            }
            activity.getWindow().setAttributes(attrs);
        }
        if (portrait) {
            // Rotation to portrait ends the lock.
            if (locked) {
                setLock(false);
            }
            if (multiView.isInMultiMode) {
                // The multi mode is left without animation and the activity is told here; for the
                // dot mode only exitMultiDotMode is called.
                multiView.existMultiModeWithOutAnim();
                onOutMultiMode();
            }
            if (multiView.isInMultDotiMode) {
                multiView.exitMultiDotMode();
            }
            // The game count is landscape only.
            $.id(R.id.app_video_num).gone();
        }
        updateOrientationUi();
        // The ad buttons switch between their portrait and landscape versions.
        updateAdUi();
        // After a rotation the controls show for the default timeout, except during an ad.
        if (!isPlayAd) {
            show(DEFAULT_TIMEOUT);
        }
    }

    /**
     * Back leaves the locked screen, the modes beside the video and landscape first; false lets
     * the activity close.
     */
    public boolean onBackPressed() {
        // The lock is handled first (a prompt, and back is consumed), then the side modes, then
        // landscape.
        if (locked) {
            setLockPrompt(context.getString(R.string.live_player_unlock_first));
            return true;
        }
        if (multiView.isInMultiMode) {
            multiView.onBackClick();
            return true;
        }
        if (multiView.isInMultDotiMode) {
            multiView.exitMultiDotMode();
            return true;
        }
        // A special page gets false in landscape and handles back itself.
        if (!portrait && !isSpecialPage) {
            Activity activity = activityWeakReference.get();
            if (activity != null) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return true;
            }
        }
        return false;
    }

    // ------------------------------------------------------------------ lifecycle

    /**
     * Back on the page: the ad resumes at position (ms), the live stream is reloaded.
     */
    public void onActivityResume(int position) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The ad resumes and seeks back to position when that is above 0; a live stream is played
        // again from its url.
        if (isPlayAd) {
            videoView.resume();
            if (position > 0) {
                videoView.seekTo(position);
            }
        } else if (hasNetwork()) {
            play(url);
        } else {
            noNetwork();
        }
    }

    public void onActivityPause() {
        videoView.pause();
    }

    /**
     * Casting starts: the phone stops playing.
     */
    public void onActivityDlnaPause() {
        // Same pause as onActivityPause, with the controls also hidden.
        videoView.pause();
        hide(true);
    }

    public void onStart() {
        videoView.wakeUpVideo(this);
    }

    public void onStop() {
        videoView.sleepVideo();
    }

    public void onDestroy() {
        // Drops every pending hide so none fires after teardown.
        handler.removeCallbacksAndMessages(null);
        liveBoxAdUtils.onDestroy();
        if (multiView != null) {
            multiView.destroy();
        }
        videoView.destroy();
        // Callbacks are cleared after the views are released, so nothing later reaches the
        // activity.
        callBack = null;
        viewClickListener = null;
    }

    /**
     * Releases the player kernel of the activity that is going away.
     */
    public void onDestroyIQI() {
        // Unlike onDestroy, this leaves the handler, the box ad and the multi view alone.
        videoView.stop();
        videoView.destroy();
    }

    // ------------------------------------------------------------------ network

    public boolean hasNetwork() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service counts as no network.
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A connected active network is required; a network that is still connecting counts as
        // none.
        return info != null && info.isConnected();
    }

    public void noNetwork() {
        // The kernel is paused, not stopped, and the url is kept for retry.
        videoView.pause();
        statusChange(STATUS_NO_NETWORK);
    }

    /**
     * The network came back or changed: an interrupted stream is played again.
     */
    public void onNetworkChanged() {
        // Only a player stopped by an error or a lost network is restarted; a paused or finished
        // one is left as it is.
        if (hasNetwork() && (status == STATUS_NO_NETWORK || status == STATUS_ERROR)) {
            retry();
        }
    }

    public void onNetWorkStateChanged(int netWorkState) {
        multiView.onNetWorkStateChanged(netWorkState);
    }

    // ------------------------------------------------------------------ gestures and pictures

    public GestureDetector getGestureDetector() {
        return gestureDetector;
    }

    /**
     * Ends a gesture started on the danmaku layer: the controls fade as after a tap.
     */
    public void endGesture() {
        // Restarts the fade only while the controls are showing; hidden controls stay hidden.
        if (isShowing) {
            handler.removeMessages(MESSAGE_FADE_OUT);
            handler.sendMessageDelayed(handler.obtainMessage(MESSAGE_FADE_OUT), DEFAULT_TIMEOUT);
        }
    }

    public void addBitmap(Bitmap bitmap) {
        // Null bitmaps are skipped.
        if (bitmap != null) {
            mCacheBitmap.add(bitmap);
        }
    }
}
