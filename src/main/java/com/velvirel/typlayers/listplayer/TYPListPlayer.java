package com.velvirel.typlayers.listplayer;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The inline player of the short-video list: it plays a video in a row and tells its host to go
 * on with the next one at the end.
 */
public class TYPListPlayer extends TYPPlayerBase {

    public interface OnPlayerEventListener {
        void onPlayerClick(String vid, int ind);

        void onBuyClick(String vid, int ind);

        /** The video of row ind ended. */
        void onPlayNext(String vid, int ind);

        /** The video played scoreCutMax seconds. */
        void onReportScore();

        void onSetCurMuteState(boolean isMute);

        boolean getCurMuteState();
    }

    public OnPlayerEventListener apListener = null;

    public TYPListPlayer(Context context) {
        super(context);
    }

    public TYPListPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void notifyPlayerClick(String vid, int ind) {
        if (apListener != null) {
            apListener.onPlayerClick(vid, ind);
        }
    }

    @Override
    protected void notifyBuyClick(String vid, int ind) {
        if (apListener != null) {
            apListener.onBuyClick(vid, ind);
        }
    }

    @Override
    protected void notifyEnd(String vid, int ind) {
        if (apListener != null) {
            apListener.onPlayNext(vid, ind);
        }
    }

    @Override
    protected boolean currentMuteState() {
        return apListener == null || apListener.getCurMuteState();
    }

    @Override
    protected void notifyMuteChanged(boolean mute) {
        if (apListener != null) {
            apListener.onSetCurMuteState(mute);
        }
    }

    @Override
    protected void notifyReportScore() {
        if (apListener != null) {
            apListener.onReportScore();
        }
    }

    @Override
    protected void clearListener() {
        apListener = null;
    }
}
