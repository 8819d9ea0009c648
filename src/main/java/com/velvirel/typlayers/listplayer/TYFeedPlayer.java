/*
 * Adapts TYPPlayerBase's hooks to a feed host. Each notify goes to apListener when one is set, and
 * the playback hooks become stats lines sent through RSDataPost. The counters mSecuMills and
 * loopCount are zeroed in onShowVideo each time a video is shown. They are advanced by
 * onSecondTick, which the base calls on each tick of the shared second task.
 */
package com.velvirel.typlayers.listplayer;

import android.content.Context;
import android.util.AttributeSet;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;

/**
 * The inline player of the home feeds. Besides telling its host, it reports the playback to the
 * stats (act 1003 for each event, act 1004 for the play time every two minutes), with repString
 * (the page fields) and repHuString (the VIP state) set by the host.
 */
public class TYFeedPlayer extends TYPPlayerBase {

    public interface OnFeedPlayerEventListener {
        void onPlayDone(String vid, int ind);

        boolean getCurMuteState();

        void onSetCurMuteState(boolean isMute);

        /** The first frame is shown (or loading failed). */
        void onFirstLoadingStop();

        void onPlayerClick(String vid, int ind);

        void onAuthSucc();

        void onAuthFaild();
    }

    public OnFeedPlayerEventListener apListener = null;
    public String repString = "&s2=&s3=&page=";
    public String repHuString = "";
    /**
     * Read once, when the player is built, and sent as plid in every stats line.
     */
    public String session = RSEngine.getSession();
    /**
     * Counts the ticks since the current video was shown; it is sent as play_time in the 1004
     * line.
     */
    public int mSecuMills = 0;
    private int loopCount = 0;

    public TYFeedPlayer(Context context) {
        super(context);
    }

    public TYFeedPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void notifyPlayerClick(String vid, int ind) {
        if (apListener != null) {
            apListener.onPlayerClick(vid, ind);
        }
    }

    @Override
    protected void notifyEnd(String vid, int ind) {
        if (apListener != null) {
            apListener.onPlayDone(vid, ind);
        }
    }

    @Override
    protected boolean currentMuteState() {
        // With no listener the player counts as muted.
        return apListener == null || apListener.getCurMuteState();
    }

    @Override
    protected void notifyMuteChanged(boolean mute) {
        if (apListener != null) {
            apListener.onSetCurMuteState(mute);
        }
    }

    @Override
    protected void notifyFirstLoadingStop() {
        if (apListener != null) {
            apListener.onFirstLoadingStop();
        }
    }

    @Override
    protected void notifyAuthSucc() {
        if (apListener != null) {
            apListener.onAuthSucc();
        }
    }

    @Override
    protected void notifyAuthFaild() {
        if (apListener != null) {
            apListener.onAuthFaild();
        }
    }

    @Override
    protected void clearListener() {
        apListener = null;
    }

    @Override
    protected void onShowVideo() {
        // Both counters restart for each video, so the first tick of a new video sends a 1004 line
        // again.
        mSecuMills = 0;
        loopCount = 0;
    }

    @Override
    protected void onVideoEvent(int type) {
        sendEvent(type);
    }

    @Override
    protected void onRetryEvent() {
        // A retry is reported as event type 4, alongside the base's event codes.
        sendEvent(4);
    }

    @Override
    protected void onDestroyVideo() {
        // Event 10 goes out only when a video was set, and only from destroyVdieo, which calls
        // this before the listener is cleared.
        if (curVid.length() > 0) {
            sendEvent(10);
        }
    }

    /** Play time, every 120 ticks from the first. */
    @Override
    protected void onSecondTick() {
        mSecuMills++;
        // Checked before the increment, so the line goes out on the 1st tick, the 121st, the 241st
        // and so on; the first carries play_time=1 and the second play_time=121.
        if (loopCount % 120 == 0) {
            RSDataPost.shared().addEvent("&plid=" + session + "&frequency=120&vv_type=0&vid=" + curVid
                    + "&act=1004&hu=" + repHuString + repString + "&play_time=" + mSecuMills);
        }
        loopCount++;
        // Keeps the counter bounded by wrapping it from past 10000 back to 1.
        if (loopCount > 10000) {
            loopCount = 1;
        }
    }

    private void sendEvent(int type) {
        // play_time here is lastCurPos, the position in milliseconds saved on the last tick while
        // the video played, not the tick count.
        RSDataPost.shared().addEvent("&plid=" + session + "&vv_type=0&vid=" + curVid + "&type=" + type
                + "&screen_type=2&act=1003" + repString + "&play_time=" + lastCurPos);
    }
}
