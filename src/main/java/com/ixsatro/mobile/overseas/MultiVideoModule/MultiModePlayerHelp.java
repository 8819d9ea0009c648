/*
 * Wraps one RSVideoView and a loading spinner placed inside it, and passes view operations such as
 * scale, position, visibility, pause, resume and stop to the view only while one is held.
 * setupVideo creates the view and registers this helper as its event listener. The callbacks then
 * start the spinner on prepare and on loading start, and stop it on render start, loading end,
 * error and end. On end or error the helper stops playback before it notifies the optional
 * PlayItemInterface. setOutletVideo swaps in a view created elsewhere and moves the spinner onto
 * it, and removeOutletVideo detaches the spinner and drops the reference.
 */
package com.ixsatro.mobile.overseas.MultiVideoModule;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.uikit.loading.RSLoadingAnim;
import com.velvirel.rsvideokernnellibrary.RSVideoEventInterface;
import com.velvirel.rsvideokernnellibrary.RSVideoView;

public class MultiModePlayerHelp implements RSVideoEventInterface {

    /**
     * Owner callback: setVideoEnd is reached from onEnd and setVideoError from onError, both after
     * the player has been stopped.
     */
    public interface PlayItemInterface {
        void setVideoEnd();

        void setVideoError();
    }

    public RSVideoView mVideo;
    public RSLoadingAnim anim = null;
    public PlayItemInterface mInterface = null;

    /**
     * The spinner is built once per helper as an 80 by 80 frame at engine position (626, 335) and
     * starts hidden. Each later view reuses this same instance instead of creating a new one.
     */
    public MultiModePlayerHelp(Context context) {
        anim = new RSLoadingAnim(context);
        anim.setLayoutParams(RSEngine.getFrame(new RSRect(626, 335, 80, 80)));
        anim.setVisibility(View.GONE);
    }

    /**
     * Expects the spinner to have no parent yet, because Android's addView rejects a child that is
     * already attached elsewhere.
     */
    public void setupVideo(Context context) {
        mVideo = new RSVideoView(context);
        mVideo.setEventListener(this);
        mVideo.addView(anim);
    }

    /**
     * Clears the callback before destroying, so no end or error notification reaches the owner
     * afterwards. Exceptions from destroy are swallowed, and the mVideo reference itself is kept.
     */
    public void destroyVideo() {
        try {
            mInterface = null;
            if (mVideo != null) {
                mVideo.destroy();
            }
        } catch (Exception e) {
        }
    }

    public void addShadow() {
        if (mVideo == null) {
            return;
        }
    }

    /**
     * A null outlet leaves all state unchanged. The spinner is removed from the old view, then
     * removed again from the new one, so that addView never receives a child that is already
     * present.
     */
    public void setOutletVideo(RSVideoView outletView) {
        if (outletView != null) {
            Log.i("---------------", "setOutletVideo: ");
            if (mVideo != null && anim != null) {
                mVideo.removeView(anim);
            }
            mVideo = outletView;
            if (anim != null) {
                mVideo.removeView(anim);
            }
            mVideo.addView(anim);
        }
    }

    /**
     * Only detaches the spinner and forgets the view; playback is neither stopped nor destroyed.
     */
    public void removeOutletVideo() {
        if (mVideo != null) {
            mVideo.removeView(anim);
            mVideo = null;
        }
    }


    public void setVideoScale(float x, float y) {
        if (mVideo != null) {
            mVideo.setScaleX(x);
            mVideo.setScaleY(y);
        }
    }

    public void setVideoPosistion(int x, int y) {
        if (mVideo != null) {
            RSEngine.refFramePosition(mVideo, x, y);
        }
    }

    /**
     * Casts to FrameLayout.LayoutParams, so the view must sit in a FrameLayout. Scale is ignored:
     * a left margin of 100 and a width of 200 give 200.
     */
    public int getVideoCenterX() {
        if (mVideo != null) {
            return ((FrameLayout.LayoutParams) mVideo.getLayoutParams()).leftMargin + mVideo.getLayoutParams().width / 2;
        } else {
            return 0;
        }
    }


    public int getVideoCenterY() {
        if (mVideo != null) {
            return ((FrameLayout.LayoutParams) mVideo.getLayoutParams()).topMargin + mVideo.getLayoutParams().height / 2;
        } else {
            return 0;
        }
    }

    /**
     * Returns 0 rather than the neutral scale 1 when no view is held.
     */
    public float getVideoScaleX() {
        if (mVideo != null) {
            return mVideo.getScaleX();
        } else {
            return 0;
        }
    }

    public float getVideoScaleY() {
        if (mVideo != null) {
            return mVideo.getScaleY();
        } else {
            return 0;
        }
    }

    public void pauseVideo() {
        if (mVideo != null) {
            mVideo.pause();
        }
    }

    public void resumeVideo() {
        if (mVideo != null) {
            mVideo.resume();
        }
    }

    public void stopVideo() {
        if (mVideo != null) {
            mVideo.stop();
        }
    }

    public void bringToFront() {
        if (mVideo != null) {
            mVideo.bringToFront();
        }
    }

    public void setLayoutParams(FrameLayout.LayoutParams params) {
        if (mVideo != null) {
            mVideo.setLayoutParams(params);
        }
    }

    public void hideVideo() {
        if (mVideo != null) {
            mVideo.setVisibility(View.GONE);
        }
    }

    public void showVideo() {
        if (mVideo != null) {
            mVideo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Prepare and loading start both show the spinner, so it stays up until render start or
     * loading end.
     */
    @Override
    public void prepair() {
        Log.i("------------", "prepair: ");
        anim.startLoadingAnim();
    }

    @Override
    public void readyToPlay(int duration) {

    }

    @Override
    public void onRenderStart() {
        Log.i("------------", "onRenderStart: ");
        anim.stopLoadingAnim();
    }

    /**
     * The spinner and the player are stopped before the owner is told. After destroyVideo the
     * callback is null, so errors end silently.
     */
    @Override
    public void onError() {
        anim.stopLoadingAnim();
        stopVideo();
        Log.i("MultiModePlayerHelp", "-----------------onError: ----" + mInterface);
        if (mInterface != null) {
            mInterface.setVideoError();
        }
    }

    @Override
    public void onLoadingStart() {
        Log.i("------------", "onLoadingStart: ");
        anim.startLoadingAnim();
    }

    @Override
    public void onLoadingEnd() {
        Log.i("------------", "onLoadingEnd: ");
        anim.stopLoadingAnim();
    }

    @Override
    public void onEnd() {
        Log.i("MultiModePlayerHelp", "-----------------onEnd: -----" + mInterface);
        Log.i("------------", "onEnd: ");
        anim.stopLoadingAnim();
        stopVideo();
        if (mInterface != null) {
            mInterface.setVideoEnd();
        }
    }

    @Override
    public void onVideoPaused() {

    }

    @Override
    public void onVideoResumed() {

    }

    @Override
    public void onSeekDone() {

    }
}
