/*
 * One player instance is moved between rows by its host. showPlayerWithVid asks TYPListPlayerLogic
 * for a stream, and onAuthSucc passes the url to startPlay. The RSVideoView's event callbacks then
 * move curState through the STATE_ codes, and setState shows or hides the loading cover and the
 * message label. From the first rendered frame the player is the listener of the shared RSSecTask,
 * whose tick refreshes the menu, saves lastCurPos for retries, counts toward the score report and
 * calls onSecondTick. Pause, end, error, a refused stream and removal take that listener off
 * again. Subclasses supply the host callbacks and may fill the empty event hooks.
 */
package com.velvirel.typlayers.listplayer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsatro.mobile.overseas.MultiVideoModule.TYPFirstLoadingView;
import com.ixsatro.mobile.overseas.view.video.TYPListPlayerMenuView;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.common.RSSecTask;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.rsvideokernnellibrary.RSVideoEventInterface;
import com.velvirel.rsvideokernnellibrary.RSVideoView;

/**
 * The inline player of the lists: it asks for the stream of a video (TYPListPlayerLogic), plays
 * it in an RSVideoView under a menu (title, remaining time, mute) and shows a loading cover until
 * the first frame, and a message to tap when loading fails or the network is gone. TYPListPlayer
 * and TYFeedPlayer tell their hosts through their own listeners (the notify methods).
 */
public abstract class TYPPlayerBase extends FrameLayout implements RSVideoEventInterface,
        TYPListPlayerLogic.OnAuthResultListener, RSSecTask.SecListener {

    /** Tag of every player, so rows can find the player among their children. */
    public static final int viewTag = 66881;

    /**
     * curState holds one of these. STATE_BUFFERING is entered only from STATE_PLAYING, by
     * onLoadingStart, which sets curState directly without touching the cover or the label.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_FIRST_LOADING = 1001;
    public static final int STATE_PLAYING = 2001;
    public static final int STATE_ERROR = 3001;
    public static final int STATE_NO_NET = 4001;
    public static final int STATE_BUFFERING = 5001;
    public static final int STATE_AUTH_FAILD = 6001;

    /**
     * Static, so a value set through one player is used in every player's next stream request.
     */
    public static String USER_ID = "";
    public static String UU_ID = "";

    public RSVideoView mVideo = null;
    public TYPListPlayerMenuView menuView = null;
    public boolean isInView = false;
    /**
     * -1 until the kernel reports the duration in readyToPlay.
     */
    public int totLen = -1;
    public int curState = STATE_IDLE;
    public String authToken = "";

    protected TYPFirstLoadingView firstLoading = null;
    protected TextView msgLab = null;
    protected TYPListPlayerLogic logic = null;
    protected String curVid = "";
    protected String curAid = "";
    protected int curInd = -1;
    protected String curUrl = "";
    /**
     * -1 before any network type is known, so the first onNetStateChange is never treated as a
     * repeat.
     */
    protected int curNetType = -1;
    /**
     * Position in milliseconds saved on ticks while playing; onRetry resumes from it and then
     * clears it.
     */
    protected int lastCurPos = 0;
    /**
     * Kept per player instance, not per video, so only the first video that becomes ready takes
     * the host's mute state.
     */
    private boolean isFirstPlay = true;
    private int scoreCutMax = 30;
    /**
     * Ticks counted since the first frame; the score is reported once, when this reaches
     * scoreCutMax.
     */
    private int scoreCut = 0;
    private boolean startCutScore = false;

    public TYPPlayerBase(Context context) {
        super(context);
        init(context);
    }

    public TYPPlayerBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(Color.BLACK);
        mVideo = new RSVideoView(context);
        mVideo.setEventListener(this);
        mVideo.setLayoutParams(RSEngine.getParentSize());
        // Starts muted; readyToPlay applies the host's state on the first play.
        mVideo.setMute(true);
        addView(mVideo);

        menuView = new TYPListPlayerMenuView(context);
        menuView.setLayoutParams(RSEngine.getParentSize());
        menuView.muteBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean mute = !mVideo.getIsMute();
                // The host is told before the video changes, so its stored state matches what
                // currentMuteState will read next time.
                notifyMuteChanged(mute);
                mVideo.setMute(mute);
                if (mute) {
                    menuView.setMuteState();
                } else {
                    menuView.setUnMuteState();
                }
            }
        });
        addView(menuView);

        firstLoading = new TYPFirstLoadingView(context);
        firstLoading.setLayoutParams(RSEngine.getParentSize());
        firstLoading.setVisibility(GONE);
        addView(firstLoading);

        msgLab = new TextView(context);
        msgLab.setLayoutParams(RSEngine.getParentSize());
        msgLab.setGravity(Gravity.CENTER);
        msgLab.setTextColor(Color.WHITE);
        msgLab.setBackgroundColor(Color.parseColor("#99000000"));
        msgLab.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE_T(26));
        msgLab.setVisibility(GONE);
        msgLab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onMessageClicked();
            }
        });
        addView(msgLab);

        logic = new TYPListPlayerLogic(context);
        logic.mListener = this;

        setTag(viewTag);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyPlayerClick(curVid, curInd);
            }
        });
    }

    // ------------------------------------------------------------------ host calls

    public void setUserId(String userId) {
        USER_ID = userId == null ? "" : userId;
    }

    public void setUuId(String uuId) {
        UU_ID = uuId == null ? "" : uuId;
    }

    public void setScoreCutMax(int cutMax) {
        scoreCutMax = cutMax;
    }

    /** Shows the player for video vid (row ind) and asks for its stream. */
    public void showPlayerWithVid(String vid, String aid, String title, int ind) {
        // Nulls become empty strings, so the length checks and request building below never meet
        // null.
        curVid = vid == null ? "" : vid;
        curAid = aid == null ? "" : aid;
        curInd = ind;
        // Clearing the url makes a retry before the stream arrives ask for the stream again
        // instead of replaying the previous video.
        curUrl = "";
        lastCurPos = 0;
        isInView = true;
        menuView.setTitle(title);
        setState(STATE_FIRST_LOADING);
        onShowVideo();
        // The answer comes back later through onAuthSucc or onAuthFaild.
        logic.getAuth(curVid, curAid, authToken, USER_ID, UU_ID);
    }

    public int getCurPosi() {
        return mVideo != null ? mVideo.getCurPos() : 0;
    }

    /** Whether the host may pause or resume it (not after an error or a refused stream). */
    public boolean canOpe() {
        return mVideo != null && isInView && curState != STATE_AUTH_FAILD && curState != STATE_ERROR;
    }

    public void stop(boolean remove) {
        // Exceptions from the kernel's stop are swallowed so the removal below still happens.
        try {
            if (mVideo != null) {
                mVideo.stop();
            }
        } catch (Exception ignored) {
        }
        if (remove) {
            removeFromParent();
        }
    }

    public void removeFromParent() {
        isInView = false;
        RSSecTask.shared().setSecListener(null);
        menuView.resetMenu();
        // Idle hides the loading cover and the message label before the view leaves its row.
        setState(STATE_IDLE);
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }

    public void destroyVdieo() {
        // The subclass hook runs before clearListener so it can still use curVid and its listener.
        onDestroyVideo();
        clearListener();
        RSSecTask.shared().setSecListener(null);
        isInView = false;
        // Cancels any pending stream request, so no answer reaches this player afterwards.
        logic.destroy();
        menuView.destroy();
        firstLoading.stopLoadingAnim();
        if (mVideo != null) {
            mVideo.destroy();
        }
    }

    /** The network changed: 0 none, 1 mobile, 2 wifi. */
    public void onNetStateChange(int netType) {
        // Repeated reports of the same type are ignored. Wifi to mobile only shows the data toast
        // and leaves a running video alone.
        if (curNetType == netType) {
            return;
        }
        curNetType = netType;
        if (netType == 0) {
            setState(STATE_NO_NET);
            if (mVideo != null) {
                mVideo.pause();
            }
        } else {
            if (netType == 1) {
                Toast.makeText(getContext(), "正在使用流量播放", Toast.LENGTH_SHORT).show();
            }
            // Recovery happens only from STATE_NO_NET. With a position above 0 the paused video
            // resumes; otherwise it loads again through onRetry.
            if (curState == STATE_NO_NET) {
                if (mVideo != null && mVideo.getCurPos() > 0) {
                    setState(STATE_PLAYING);
                    mVideo.resume();
                } else {
                    onRetry();
                }
            }
        }
    }

    public void onNetStateChange(String netType) {
        // The string form is parsed with RSEngine.getInt and then handled the same way.
        onNetStateChange(RSEngine.getInt(netType));
    }

    // ------------------------------------------------------------------ states

    protected void setState(int state) {
        curState = state;
        // The cover shows only during first loading. Buffering leaves it as it was, and every
        // other state hides it.
        if (state == STATE_FIRST_LOADING) {
            firstLoading.setVisibility(VISIBLE);
            firstLoading.startLoadingAnim();
        } else if (state != STATE_BUFFERING) {
            firstLoading.stopLoadingAnim();
            firstLoading.setVisibility(GONE);
        }
        // Only the error, no-network and refused-stream states carry a message; in those the label
        // is shown and tappable, and in all others it is hidden.
        String msg = null;
        if (state == STATE_ERROR) {
            msg = "加载失败，点击重试";
        } else if (state == STATE_NO_NET) {
            msg = "网络不给力，点击重试";
        } else if (state == STATE_AUTH_FAILD) {
            msg = "暂时无法播放，点击查看详情";
        }
        if (msg != null) {
            msgLab.setText(msg);
            msgLab.setVisibility(VISIBLE);
        } else {
            msgLab.setVisibility(GONE);
        }
    }

    private void onMessageClicked() {
        // A refused stream leads to the host's buy handling; the other message states load again.
        if (curState == STATE_AUTH_FAILD) {
            notifyBuyClick(curVid, curInd);
        } else {
            onRetry();
        }
    }

    /** Loads again, from the last position if there was one. */
    protected void onRetry() {
        // The hook fires before the checks, so a retry is reported even when nothing is reloaded.
        onRetryEvent();
        if (mVideo == null) {
            return;
        }
        // Without a url yet, the stream is requested again.
        if (curUrl.length() == 0) {
            setState(STATE_FIRST_LOADING);
            logic.getAuth(curVid, curAid, authToken, USER_ID, UU_ID);
            return;
        }
        // The saved position is taken and cleared, so a second retry does not jump back to it.
        // Example: lastCurPos 45000 gives retryPlay(45000) and leaves 0 until the next playing
        // tick.
        int seek = lastCurPos;
        lastCurPos = 0;
        setState(STATE_FIRST_LOADING);
        // A kernel that still has its url, or a position to resume at, is retried; otherwise the
        // url is loaded afresh from the start.
        if (mVideo.hasUrl() || seek > 0) {
            mVideo.retryPlay(seek);
        } else {
            mVideo.setPlayUrl(curUrl, false, true, false);
        }
    }

    protected void startPlay(String url) {
        curUrl = url;
        lastCurPos = 0;
        // The type read here becomes curNetType, so a later onNetStateChange with the same type is
        // skipped.
        curNetType = RSNetUtils.getNetConnectType(getContext());
        if (curNetType == 0) {
            // The url is kept, so when the network returns, onNetStateChange reaches onRetry with
            // position 0 and loads it.
            setState(STATE_NO_NET);
            return;
        }
        if (curNetType == 1) {
            Toast.makeText(getContext(), "正在使用流量播放", Toast.LENGTH_SHORT).show();
        }
        setState(STATE_FIRST_LOADING);
        mVideo.setPlayUrl(url, false, true, false);
    }

    // ------------------------------------------------------------------ stream and video events

    @Override
    public void onAuthSucc(String url) {
        // A stream answered after the player left its row is dropped.
        if (!isInView) {
            return;
        }
        startPlay(url);
        notifyAuthSucc();
    }

    @Override
    public void onAuthFaild() {
        // Clearing the url makes a later retry request the stream again, but a tap on the message
        // now goes to notifyBuyClick instead.
        curUrl = "";
        RSSecTask.shared().setSecListener(null);
        setState(STATE_AUTH_FAILD);
        notifyAuthFaild();
    }

    @Override
    public void prepair() {
        onVideoEvent(1);
    }

    @Override
    public void readyToPlay(int total) {
        totLen = total;
        // Only this player's first ready video applies the host's mute state; later videos keep
        // whatever mute the view already has.
        if (isFirstPlay) {
            isFirstPlay = false;
            boolean mute = currentMuteState();
            mVideo.setMute(mute);
            if (mute) {
                menuView.setMuteState();
            } else {
                menuView.setUnMuteState();
            }
        }
        // Resets the menu's time display to the start against the kernel's duration.
        menuView.refDur(0, mVideo.getTotLen());
        onVideoEvent(2);
    }

    @Override
    public void onRenderStart() {
        // The first frame ends the loading cover and starts the ticks and the score count from
        // zero.
        setState(STATE_PLAYING);
        menuView.showTitleAnim();
        menuView.startPlayintAnim();
        RSSecTask.shared().setSecListener(this);
        RSSecTask.shared().startTask();
        startCutScore = true;
        scoreCut = 0;
        notifyFirstLoadingStop();
    }

    @Override
    public void onError() {
        // Ticks stop, and notifyFirstLoadingStop is sent here too, so the host learns that loading
        // ended even when it failed.
        RSSecTask.shared().setSecListener(null);
        if (mVideo != null) {
            mVideo.pause();
        }
        setState(STATE_ERROR);
        onVideoEvent(3);
        notifyFirstLoadingStop();
    }

    @Override
    public void onLoadingStart() {
        // Only a playing video becomes buffering; a stall during first loading leaves the state
        // and the cover as they are.
        if (curState == STATE_PLAYING) {
            curState = STATE_BUFFERING;
        }
        onVideoEvent(5);
    }

    @Override
    public void onLoadingEnd() {
        if (curState == STATE_BUFFERING) {
            curState = STATE_PLAYING;
        }
        onVideoEvent(6);
    }

    @Override
    public void onEnd() {
        // The player stays on its last frame; what plays next is up to the host.
        RSSecTask.shared().setSecListener(null);
        menuView.stopPlayintAnim();
        notifyEnd(curVid, curInd);
    }

    @Override
    public void onVideoPaused() {
        // Taking the tick listener off while paused also stops lastCurPos updates and the score
        // count.
        RSSecTask.shared().setSecListener(null);
        menuView.stopPlayintAnim();
        onVideoEvent(8);
    }

    @Override
    public void onVideoResumed() {
        // Ticks resume, so the score count carries on from where the pause left it.
        RSSecTask.shared().setSecListener(this);
        menuView.startPlayintAnim();
        onVideoEvent(9);
    }

    @Override
    public void onSeekDone() {
    }

    /** Once a second while playing: remaining time and the play-time reward. */
    @Override
    public void onSecTaskExcute() {
        if (mVideo != null && mVideo.isPlaying()) {
            // Saved only while the kernel reports playing, so the value kept is the last position
            // reached during playback.
            lastCurPos = mVideo.getCurPos();
            menuView.refDur(lastCurPos, mVideo.getTotLen());
        }
        if (startCutScore) {
            scoreCut++;
            // Equality is tested, so the report fires once, on the scoreCutMax-th tick after the
            // first frame (the 30th by default); with 0 or less it never fires.
            if (scoreCut == scoreCutMax) {
                startCutScore = false;
                notifyReportScore();
            }
        }
        // Runs on every tick, after the base's own work.
        onSecondTick();
    }

    // ------------------------------------------------------------------ hooks of the subclasses

    protected abstract void notifyPlayerClick(String vid, int ind);

    protected abstract void notifyEnd(String vid, int ind);

    protected abstract boolean currentMuteState();

    protected abstract void notifyMuteChanged(boolean mute);

    protected abstract void clearListener();

    /**
     * By default a buy tap is sent as a player click; TYPListPlayer overrides this with
     * onBuyClick.
     */
    protected void notifyBuyClick(String vid, int ind) {
        notifyPlayerClick(vid, ind);
    }

    protected void notifyFirstLoadingStop() {
    }

    protected void notifyAuthSucc() {
    }

    protected void notifyAuthFaild() {
    }

    protected void notifyReportScore() {
    }

    /** A video is about to be loaded. */
    protected void onShowVideo() {
    }

    /** Playback events: 1 prepare, 2 ready, 3 error, 5/6 stall start/end, 8/9 pause/resume. */
    protected void onVideoEvent(int type) {
    }

    /**
     * Called from onRetry, destroyVdieo and each tick respectively, and empty unless a subclass
     * reports them.
     */
    protected void onRetryEvent() {
    }

    protected void onDestroyVideo() {
    }

    protected void onSecondTick() {
    }
}
