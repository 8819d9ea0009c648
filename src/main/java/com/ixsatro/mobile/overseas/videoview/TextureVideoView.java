/*
 * Plays one video URL through MediaPlayer onto this TextureView and passes player events on to a
 * TextureVideoViewImple. The player is created only in onSurfaceTextureAvailable and released in
 * stopPlayback or onSurfaceTextureDestroyed, so mediaPlayer is null outside that window and every
 * public control checks it first. Callers must call setVideoPath before start, and start does
 * nothing until the surface exists. The four listener fields turn MediaPlayer prepare, info, error
 * and completion events into the interface's callbacks.
 */
package com.ixsatro.mobile.overseas.videoview;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

/**
 * Every constructor registers the view as its own SurfaceTextureListener, so the player's
 * lifecycle follows the texture's.
 */
public class TextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {

    /**
     * Surface built from the SurfaceTexture and handed to the player; it is released and nulled
     * only when the texture is destroyed.
     */
    private Surface msurface;
    /**
     * Null before the texture is available and again after stopPlayback or texture destruction.
     */
    private MediaPlayer mediaPlayer;

    private Context mcontext;
    /**
     * May be null; every callback below checks it before use.
     */
    private TextureVideoViewImple videoViewImple;
    private String videoUrl;

    public TextureVideoView(@NonNull Context context) {
        super(context);
        initVideoView(context);
    }

    public TextureVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initVideoView(context);
    }

    public TextureVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initVideoView(context);
    }

    public TextureVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initVideoView(context);
    }


    public void setTextureVideoViewImpl(TextureVideoViewImple videoViewImple){
        this.videoViewImple = videoViewImple;
    }

    private void initVideoView(Context context){
          setSurfaceTextureListener(this);
    }

    public void setVideoPath(String url){
        this.videoUrl = url;
    }

    public void start(){
        try {
            if (mediaPlayer != null){
                // reset returns the player to its idle state, so setDataSource is legal even if a
                // video was already loaded, and start can be called again to restart.
                mediaPlayer.reset();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setDataSource(videoUrl);
                // prepare is synchronous, so this call blocks the calling thread until the source
                // is ready or fails.
                mediaPlayer.prepare();
                mediaPlayer.start();
            }
        } catch (IOException e) {
            // Only IOException is caught here; it is reported as MEDIA_ERROR_UNKNOWN with extra
            // MEDIA_ERROR_IO, the same (code, extra) shape the error listener forwards.
            e.printStackTrace();
            if (videoViewImple != null){
                videoViewImple.onVPError(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
            }
        }
    }

    public void pause(){
        if(mediaPlayer != null){
            mediaPlayer.pause();
        }
    }

    public void stopPlayback(){
        if(mediaPlayer != null){
            // After release the player cannot be reused; start stays a no-op until a new surface
            // texture creates another player, while the Surface itself is kept until the texture
            // is destroyed.
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void seekTo(int pos){
        if(mediaPlayer != null){
            mediaPlayer.seekTo(pos);
        }
    }

    public int getDuration(){
        // Without a player this returns 0, as getCurrentPosition does, and isPlaying returns
        // false.
        return mediaPlayer != null ? mediaPlayer.getDuration() : 0;
    }

    public int getCurrentPosition(){
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    public boolean isPlaying(){
        return mediaPlayer != null ? mediaPlayer.isPlaying(): false;
    }


    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
        msurface = new Surface(surface);
        // A fresh player is made for each new texture and bound to its Surface, with all four
        // listeners attached before any data source is set.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setSurface(msurface);
        mediaPlayer.setOnPreparedListener(onPreparedListener);
        mediaPlayer.setOnInfoListener(onInfoListener);
        mediaPlayer.setOnErrorListener(onErrorListener);
        mediaPlayer.setOnCompletionListener(onCompletionListener);
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {

    }

    /**
     * Returning true tells TextureView to release the SurfaceTexture itself.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
        // The player is released before the Surface it draws into.
        if (mediaPlayer != null){
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (msurface != null){
            msurface.release();
            msurface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {

    }


    private MediaPlayer.OnPreparedListener onPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
           if (videoViewImple != null){
               videoViewImple.onVPFirstLoading();
           }
        }
    };

    private MediaPlayer.OnInfoListener onInfoListener = new MediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(MediaPlayer mediaPlayer, int state, int code) {
            // Buffering end and rendering start both report onVPPlaying; any other info code is
            // ignored.
            switch (state){
                case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                    if (videoViewImple != null){
                        videoViewImple.onVPBuffering();
                    }
                    break;
                case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                    if (videoViewImple != null){
                        videoViewImple.onVPPlaying();
                    }
                    break;
                case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    if (videoViewImple != null){
                        videoViewImple.onVPPlaying();
                    }
                    break;
            }
            // Returning false marks the info event as not handled.
            return false;
        }
    };


    private MediaPlayer.OnErrorListener onErrorListener = new MediaPlayer.OnErrorListener() {

        @Override
        public boolean onError(MediaPlayer mediaPlayer, int code, int extra) {
            if (videoViewImple != null){
                videoViewImple.onVPError(code, extra);
            }
            // Returning false tells MediaPlayer the error was not handled, so it then also calls
            // the completion listener and onVPComplete follows onVPError.
            return false;
        }
    };


    private MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            if (videoViewImple != null){
                videoViewImple.onVPComplete();
            }
        }
    };
}
