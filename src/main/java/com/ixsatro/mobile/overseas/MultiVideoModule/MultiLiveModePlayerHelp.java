/*
 * Holds a single TYPMultiDotListPlayer, creating it with user and device ids and releasing it, and
 * acts as that player's event listener. Most playback callbacks are left empty. Replay, play-next
 * and player taps are passed to PlayItemInterface, and the player's mute query is answered from
 * curMute.
 */
package com.ixsatro.mobile.overseas.MultiVideoModule;

import android.content.Context;

import com.velvirel.rsvideokernnellibrary.RSVideoEventInterface;
import com.ixsatro.mobile.common.config.SSPreference;

public class MultiLiveModePlayerHelp  implements RSVideoEventInterface, TYPMultiDotListPlayer.OnPlayerEventListener{

    public TYPMultiDotListPlayer mPlayer;
    public boolean curMute = false;
    public PlayItemInterface mInterface = null;

    /**
     * Stops the player, destroys it and clears the field; with no player it does nothing.
     */
    public void releasePlayer() {
        if (mPlayer != null) {
            mPlayer.stop(true);
            mPlayer.destroyVdieo();
            mPlayer = null;
        }
    }

    public void createPlayer(Context context) {
        // Any existing player is released first, so only one player is held at a time.
        releasePlayer();
        try {
            mPlayer = new TYPMultiDotListPlayer(context);
            mPlayer.apListener = this;

            String user_id = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
            mPlayer.setUserId(user_id);
            String uu_id = SSPreference.getInstance().getString(SSPreference.PrefID.DEVICE_ID);
            mPlayer.setUuId(uu_id);

            // An exception anywhere in this block is swallowed. mPlayer stays null if the
            // constructor threw, or stays set if a later step threw.
            mPlayer.setScoreCutMax(0);
        } catch (Exception e) {
        }
    }

    public void setupVideo(Context context) {
        createPlayer(context);
    }

    @Override
    public void prepair() {

    }

    @Override
    public void readyToPlay(int cur_time) {

    }

    @Override
    public void onSeekDone() {

    }

    @Override
    public void onVideoPaused() {

    }

    @Override
    public void onVideoResumed() {

    }

    @Override
    public void onEnd() {

    }

    @Override
    public void onError() {

    }

    @Override
    public void onRenderStart() {

    }

    @Override
    public void onBuyClick(String vid, int state) {

    }

    @Override
    public void onRePlayClick() {
        if (mInterface != null) {
            mInterface.onRePlay();
        }
    }

    @Override
    public void onLoadingStart() {

    }

    @Override
    public void onLoadingEnd() {

    }

    /**
     * Only the notice is forwarded; vid and type are not passed on.
     */
    @Override
    public void onPlayNext(String vid, int type) {
        if (mInterface != null) {
            mInterface.onPlayNext();
        }
    }

    @Override
    public void onPlayerClick(String vid, int type) {
        if (mInterface != null) {
            mInterface.onPlayerClick(vid, type);
        }
    }

    @Override
    public void onReportScore() {

    }

    /**
     * onSetCurMuteState never writes curMute, so this answer changes only when code assigns
     * curMute directly.
     */
    @Override
    public boolean getCurMuteState() {
        return curMute;
    }

    @Override
    public void onSetCurMuteState(boolean cur_mute) {

    }


    /**
     * onPlayerClick passes the player's vid and type through as liveid and type.
     */
    public interface PlayItemInterface {
        void onPlayNext();

        void onPlayerClick(String liveid, int type);

        void onRePlay();
    }
}
