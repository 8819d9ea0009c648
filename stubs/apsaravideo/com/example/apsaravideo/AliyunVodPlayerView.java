/*
 * Stand-in for the Apsara video demo's AliyunVodPlayerView: a view that plays a URL through the
 * platform player (it holds an android.widget.VideoView) and reports its states plainly to the
 * IPlayerListener: loading start when a play begins, prepared and loading end when the source is
 * open, render start, loading start / end while buffering, completion, and errors (as under
 * Robolectric when no media is registered for the URL).
 */
package com.example.apsaravideo;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.aliyun.player.bean.ErrorInfo;

public class AliyunVodPlayerView extends FrameLayout {

    private final VideoView videoView;
    private IPlayerListener listener;
    private int pausedPosition = -1;
    private boolean wasPlaying;

    public AliyunVodPlayerView(Context context) {
        this(context, null);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setOnPreparedListener(mp -> {
            if (listener != null) {
                listener.onPrepared();
                listener.onLoadingEnd();
            }
        });
        videoView.setOnInfoListener((mp, what, extra) -> {
            if (listener == null) return false;
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                listener.onRenderStart();
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                listener.onLoadingStart();
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                listener.onLoadingEnd();
            }
            return true;
        });
        videoView.setOnCompletionListener(mp -> {
            if (listener != null) listener.onCompletion();
        });
        videoView.setOnErrorListener((mp, what, extra) -> {
            if (listener != null) listener.onError(ErrorInfo.fromPlatform(what, extra));
            return true;
        });
    }

    public void setPlayerListener(IPlayerListener listener) {
        this.listener = listener;
    }

    public void startPlay(String url) {
        pausedPosition = -1;
        if (listener != null) listener.onLoadingStart();
        videoView.setVideoPath(url);
        videoView.start();
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    public void onPause() {
        wasPlaying = videoView.isPlaying();
        if (wasPlaying) {
            pausedPosition = videoView.getCurrentPosition();
            videoView.pause();
        }
    }

    public void onResume() {
        if (wasPlaying) {
            if (pausedPosition >= 0) videoView.seekTo(pausedPosition);
            videoView.start();
            wasPlaying = false;
        }
    }

    public void stop() {
        wasPlaying = false;
        videoView.stopPlayback();
    }

    public void release() {
        stop();
        listener = null;
    }
}
