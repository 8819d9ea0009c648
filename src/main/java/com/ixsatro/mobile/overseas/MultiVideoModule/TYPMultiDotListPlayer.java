/*
 * A video cell for a scrolling list stacks a video view, a menu overlay and a state overlay in one
 * frame, and drives playback from authorisation to the end of the video. showPlayerWithVid asks
 * the logic object for authorisation, onAuthSucc hands the URL to startPlay, and video events then
 * switch the overlays. While rendering, the player claims the shared RSSecTask listener, whose
 * ticks refresh the progress bar and count down to a single score report. Clicks and playback
 * outcomes go out through apListener so the host list decides what plays next. Only one listener
 * can hold the shared ticks, so each stop path releases them only when this instance holds them.
 */
package com.ixsatro.mobile.overseas.MultiVideoModule;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.common.RSSecTask;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.rsvideokernnellibrary.RSVideoEventInterface;
import com.velvirel.rsvideokernnellibrary.RSVideoView;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.overseas.view.video.TYPListPlayerLogic;
import com.ixsatro.mobile.overseas.view.video.TYPListPlayerMenuView;

public class TYPMultiDotListPlayer extends FrameLayout implements RSVideoEventInterface, TYPListPlayerLogic.OnAuthResultListener, RSSecTask.SecListener, TYPMultiDotStateView.OnPlayerStateBtnClick {
    /**
     * These are static, so setUserId and setUuId on any instance change the values for every
     * player; the initial values are read once when the class loads.
     */
    public static String USER_ID = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
    public static String UU_ID = SSApp.getInstance().getDeviceID();
    public RSVideoView mVideo = null;
    public TYPListPlayerMenuView menuView = null;
    public TYPMultiDotStateView stateView = null;
    public boolean isInView = false;
    /**
     * Total length from the last readyToPlay; -1 until the first ready event.
     */
    public int totLen = -1;
    private TYPListPlayerLogic logic = null;
    /**
     * Authorised URL; empty means onRetryClicked must ask for authorisation again instead of
     * loading.
     */
    private String curUrl = "";
    private int curNetType = -1;
    /**
     * Never set back to true, so the host's mute state is applied only on the first readyToPlay of
     * this instance; later videos keep the current mute.
     */
    private boolean isFirstPlay = true;

    private String curVid = "";
    private int curInd = -1;
    private int replaySeek = 0;
    /**
     * Last position sampled while playing, used by onRetryClicked as the seek point; startPlay
     * resets it to 0.
     */
    private int lastCurPos = 0;
    /**
     * Ticks after render start before onReportScore fires; with the default 30 the report comes on
     * the 30th tick. The counter starts at 1, so a value below 1 is never reached and no report is
     * made.
     */
    private int scoreCutMax = 30;
    private int scoreCut = 0;
    private boolean startCutScore = false;
    public static final int viewTag = 66881;

    public OnPlayerEventListener apListener = null;

    /**
     * getCurMuteState and onSetCurMuteState let the host keep one mute choice that carries from
     * player to player.
     */
    public interface OnPlayerEventListener {
        public void onPlayerClick(String vid, int ind);

        public void onBuyClick(String vid, int ind);

        public void onRePlayClick();

        public void onPlayNext(String vid, int ind);

        public void onReportScore();

        public void onSetCurMuteState(boolean isMute);

        public boolean getCurMuteState();
    }

    public TYPMultiDotListPlayer(Context context) {
        super(context);
        init(context);
    }

    public TYPMultiDotListPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYPMultiDotListPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setMultiState(boolean isMultiReturn) {
        stateView.setMultiState(isMultiReturn);
    }

    /**
     * Children are added as video, menu, state, so the state overlay draws on top; each gets its
     * own params from RSEngine.getParentSize(). The video starts muted until readyToPlay applies
     * the host's choice.
     */
    public void init(Context context) {
        mVideo = new RSVideoView(context);
        mVideo.setEventListener(this);
        LayoutParams params = RSEngine.getParentSize();
        mVideo.setLayoutParams(params);
        mVideo.setMute(true);
        addView(mVideo);

        menuView = new TYPListPlayerMenuView(context);
        params = RSEngine.getParentSize();
        menuView.setLayoutParams(params);
        menuView.muteBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inverts the video's current mute, reports the new state to the host so the next
                // player starts the same way, then updates the menu icon.
                if (mVideo != null) {
                    if (mVideo.getIsMute()) {
                        if (apListener != null) {
                            apListener.onSetCurMuteState(false);
                        }
                        mVideo.setMute(false);
                        menuView.setUnMuteState();
                    } else {
                        if (apListener != null) {
                            apListener.onSetCurMuteState(true);
                        }
                        mVideo.setMute(true);
                        menuView.setMuteState();
                    }
                }
            }
        });
        addView(menuView);

        stateView = new TYPMultiDotStateView(context);
        params = RSEngine.getParentSize();
        stateView.setLayoutParams(params);
        stateView.mListener = this;
        addView(stateView);

        logic = new TYPListPlayerLogic(context);
        logic.mListener = this;

        setTag(viewTag);
        setClickable(true);
    }

    public void setUserId(String userId) {
        USER_ID = userId;
    }

    public void setUuId(String uuId) {
        UU_ID = uuId;
    }

    /**
     * Records the id and index passed back in callbacks and shows loading; playback starts only
     * when onAuthSucc calls startPlay.
     */
    public void showPlayerWithVid(String vid, String title, int ind) {
        curVid = vid;
        curInd = ind;
        isInView = true;
        stateView.setTitle(title);
        menuView.setTitle(title);
        stateView.setFirstLoadingState();
        logic.getAuth(vid);
    }

    /**
     * The listener is cleared first, so nothing fired during teardown reaches the host.
     */
    public void destroyVdieo() {
        apListener = null;
        releaseSecTask();
        isInView = false;
        logic.destroy();
        stateView.destroy();
        menuView.destroy();

        if (mVideo != null) {
            mVideo.destroy();
        }
    }

    public void setScoreCutMax(int cutMax) {
        scoreCutMax = cutMax;
    }

    public void sleepVideo() {
        if (mVideo != null) {
            mVideo.sleepVideo();
        }
    }

    public void wakeupVideo() {
        if (mVideo != null) {
            mVideo.wakeUpVideo(this);
        }
    }

    /**
     * Failures while stopping are ignored so that removal still runs.
     */
    public void stop(boolean remove) {
        try {
            if (null != mVideo) {
                mVideo.stop();
            }
        } catch (Exception e) {

        }
        if (remove) {
            removeFromParent();
        }
    }

    /**
     * Resets the id, index and both overlays so the view can be reattached for another video; with
     * no parent only the state is reset.
     */
    public void removeFromParent() {
        try {
            curVid = "";
            curInd = -1;
            isInView = false;
            releaseSecTask();
            stateView.resetStateView();
            menuView.resetMenu();
            ViewGroup parent = (ViewGroup) this.getParent();
            if (null != parent) {
                parent.removeView(this);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Hands the shared ticks back only when this instance holds them, so that the player holding
     * them keeps its ticks.
     */
    private void releaseSecTask() {
        if (RSSecTask.shared().getSecListener() == this) {
            RSSecTask.shared().setSecListener(null);
        }
    }

    /**
     * Network type 0 shows the no-network state and loads nothing but keeps curUrl, so a later
     * onNetStateChange can load it; type 1 shows a toast and then plays.
     */
    public void startPlay(String url) {
        curUrl = url;
        lastCurPos = 0;
        int netType = RSNetUtils.getNetConnectType(getContext());
        curNetType = netType;
        if (netType == 1) {
            Toast.makeText(getContext(), "正在使用流量播放", Toast.LENGTH_SHORT).show();
            stateView.setFirstLoadingState();
            mVideo.setPlayUrl(url, false, true, false);
        } else if (netType == 0) {
            stateView.setNoNetState();
        } else {
            if (mVideo != null) {
                stateView.setFirstLoadingState();
                mVideo.setPlayUrl(url, false, true, false);
            }
        }
    }

    /**
     * Acts only on a change of type. Example: offline during startPlay means no URL is loaded;
     * when another type arrives, hasUrl is false, onRetryClicked runs, curUrl is set and
     * lastCurPos is 0, so the URL loads from the start.
     */
    public void onNetStateChange(int curNet) {
        if (this.curNetType != curNet) {
            this.curNetType = curNet;
            if (this.curNetType == 0) {
                stateView.setNoNetState();
                if (mVideo != null) {
                    mVideo.pause();
                }
            } else if (this.curNetType == 1) {
                // keep the current state on mobile data
            } else if (mVideo != null && !mVideo.hasUrl()) {
                // No video was loaded while offline, so the retry path loads it (asking for
                // authorisation again when there is no URL) instead of resuming.
                onRetryClicked();
            } else {
                stateView.setPlayingState();
                if (mVideo != null) {
                    mVideo.resume();
                }
            }
        }
    }

    @Override
    public void prepair() {

    }

    @Override
    public void readyToPlay(int total) {
        // Stored in the field for the host; progress uses mVideo.getTotLen().
        totLen = total;
        if (isFirstPlay) {
            isFirstPlay = false;
            if (mVideo != null) {
                // Defaults to muted when no host listener is set.
                boolean curMute = true;
                if (apListener != null) {
                    curMute = apListener.getCurMuteState();
                }
                if (curMute) {
                    mVideo.setMute(true);
                    menuView.setMuteState();
                } else {
                    mVideo.setMute(false);
                    menuView.setUnMuteState();
                }
            }
        }
        if (null != menuView && null != mVideo) {
            // Resets the progress display to the start of the new video.
            menuView.refDur(0, mVideo.getTotLen());
        }
    }

    @Override
    public void onRenderStart() {
        // Claims the shared ticks, taking them from whichever player held them, and restarts the
        // score countdown.
        menuView.showTitleAnim();
        menuView.startPlayintAnim();
        stateView.setPlayingState();
        RSSecTask.shared().setSecListener(this);
        RSSecTask.shared().startTask();
        startCutScore = true;
        scoreCut = 0;
    }

    @Override
    public void onSeekDone() {

    }

    @Override
    public void onError() {
        // Releasing the ticks stops lastCurPos from changing, so a retry seeks to where playback
        // stopped.
        releaseSecTask();
        if (mVideo != null) {
            mVideo.pause();
        }
        stateView.setErrorState();
    }

    public void onMultiCompleteState() {
        stateView.setEndState();
    }

    @Override
    public void onLoadingStart() {
        stateView.setBufferingState();
    }

    @Override
    public void onLoadingEnd() {
        stateView.setBufferingEndState();
    }

    @Override
    public void onEnd() {
        // The host is told which video finished and picks the next one.
        releaseSecTask();
        int tmpInd = curInd;
        String tmpId = curVid;
        if (apListener != null) {
            apListener.onPlayNext(tmpId, tmpInd);
        }
    }

    @Override
    public void onVideoPaused() {
        // Without ticks the progress bar and score countdown pause too.
        releaseSecTask();
        menuView.stopPlayintAnim();
    }

    @Override
    public void onVideoResumed() {
        // Only sets the listener; startTask is called only in onRenderStart.
        RSSecTask.shared().setSecListener(this);
        menuView.startPlayintAnim();
    }

    @Override
    public void onAuthSucc(String url) {
        startPlay(url);
    }

    @Override
    public void onAuthFaild() {
        // Clearing the URL makes the next retry ask for authorisation again.
        curUrl = "";
        releaseSecTask();
        stateView.setAuthFaildState();
    }

    @Override
    public void onRePlayClicked() {
        if (apListener != null) {
            apListener.onRePlayClick();
        }
    }

    /**
     * Example: playback failed at position 42, so replaySeek becomes 42 and retryPlay(42) resumes
     * there. replaySeek is reset afterwards, so it carries the value only within this call.
     */
    @Override
    public void onRetryClicked() {
        if (mVideo != null) {
            replaySeek = lastCurPos;
            lastCurPos = 0;
            stateView.setFirstLoadingState();
            // Without an authorised URL (auth failed or has not answered) auth is asked for again.
            // With no loaded URL and no position, the stored URL is loaded from scratch instead.
            if (curUrl.length() == 0) {
                logic.getAuth(curVid);
            } else if (mVideo.hasUrl() || replaySeek > 0) {
                mVideo.retryPlay(replaySeek);
            } else {
                stateView.setFirstLoadingState();
                mVideo.setPlayUrl(curUrl, false, true, false);
            }
            replaySeek = 0;
        }
    }

    @Override
    public void onBuyClicked() {
        if (apListener != null) {
            apListener.onBuyClick(curVid, curInd);
        }
    }

    @Override
    public void onFirstLoadingClicked() {
        onPlayerClick();
    }

    /**
     * A position of 0 or less means nothing has played yet, so the full retry path runs instead of
     * a resume.
     */
    @Override
    public void onGnetContinueClicked() {
        stateView.setPlayingState();
        if (mVideo != null) {
            int curPos = mVideo.getCurPos();
            if (curPos <= 0) {
                onRetryClicked();
            } else {
                mVideo.resume();
            }
        }
    }

    public void onPlayerClick() {
        if (apListener != null) {
            apListener.onPlayerClick(curVid, curInd);
        }
    }

    @Override
    public void onSecTaskExcute() {
        // Positions are sampled only while playing, so a paused or stalled video keeps its last
        // position for retry.
        if (mVideo != null && mVideo.isPlaying()) {
            int curPos = mVideo.getCurPos();
            // This local shadows the field; the field totLen is not changed here.
            int totLen = mVideo.getTotLen();
            lastCurPos = curPos;
            if (menuView != null) {
                menuView.refDur(curPos, totLen);
            }
        }
        // report the score once, scoreCutMax ticks after rendering starts
        if (startCutScore) {
            // Example: with scoreCutMax 30, the 30th tick after render start reports once and
            // stops counting until the next onRenderStart.
            scoreCut++;
            if (scoreCut == scoreCutMax) {
                startCutScore = false;
                if (apListener != null) {
                    apListener.onReportScore();
                }
            }
        }
    }

    /**
     * Returns 0 when there is no video view.
     */
    public int getCurPosi() {
        if (mVideo != null) {
            return mVideo.getCurPos();
        }
        return 0;
    }

    /**
     * True only when a video view exists, the player is in view, and the state view is in neither
     * of these two states.
     */
    public boolean canOpe() {
        return (mVideo != null && isInView && stateView.curState != 6001 && stateView.curState != 3001);
    }
}
