/*
 * Wraps a single MediaPlayer in a bound service and tracks its state in mState (idle, preparing,
 * playing, paused), which the control methods check before touching the player. play resets the
 * player and prepares it asynchronously, onPrepared starts playback, and pause, stop, completion
 * and error move it back to paused or idle. While playing, a main-thread runnable reports the
 * position to the listener every second. The last item stays in mPlayingMusic, so playPause can
 * play it again.
 */
package com.braravex.deepcube.service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.braravex.deepcube.live.bean.Music;

/**
 * Plays the audio items of the assistant with one MediaPlayer, so only one item plays at a time.
 * Started and bound by the live hall; the listener is the audio row that owns playback.
 */
public class PlayService extends Service implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    private static final String TAG = "PlayService";
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_PAUSE = 3;
    private static final long PUBLISH_INTERVAL = 1000;

    /**
     * Main-looper handler, so the position ticks and the listener calls they make run on the UI
     * thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MediaPlayer mPlayer;
    private Music mPlayingMusic;
    private OnPlayerEventListener mListener;
    private int mState = STATE_IDLE;

    private final Runnable mPublishRunnable = new Runnable() {
        @Override
        public void run() {
            if (isPlaying() && mListener != null) {
                mListener.onPublish(mPlayer.getCurrentPosition());
            }
            // The runnable reposts itself whether or not playback is running; the chain ends only
            // through removeCallbacks in pause, stop, completion, error or onDestroy.
            mHandler.postDelayed(this, PUBLISH_INTERVAL);
        }
    };

    public class PlayBinder extends Binder {
        public PlayService getService() {
            return PlayService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mPlayer = new MediaPlayer();
        mPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setUsage(AudioAttributes.USAGE_MEDIA).build());
        mPlayer.setOnPreparedListener(this);
        mPlayer.setOnBufferingUpdateListener(this);
        mPlayer.setOnCompletionListener(this);
        mPlayer.setOnErrorListener(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new PlayBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // If the system kills the service, it is not recreated to redeliver this start.
        return START_NOT_STICKY;
    }

    public void setOnPlayEventListener(OnPlayerEventListener listener) {
        mListener = listener;
    }

    /**
     * Loads and starts music from the beginning; playback begins once it is prepared.
     */
    public void play(Music music) {
        if (music == null || TextUtils.isEmpty(music.getPath())) {
            return;
        }
        mPlayingMusic = music;
        try {
            // reset returns the player to its idle state from any earlier state, which
            // setDataSource requires.
            mPlayer.reset();
            mPlayer.setDataSource(music.getPath());
            mState = STATE_PREPARING;
            mPlayer.prepareAsync();
            if (mListener != null) {
                // onChange fires as soon as preparing begins, before the item can be played.
                mListener.onChange(music);
            }
        } catch (Exception e) {
            Log.w(TAG, "play failed: " + music.getPath(), e);
            // mPlayingMusic stays set, so a later playPause tries the same item again.
            mState = STATE_IDLE;
        }
    }

    /**
     * Pauses while playing, resumes while paused, and starts over when nothing is loaded.
     */
    public void playPause() {
        // A tap while the item is still preparing cancels the load rather than queueing playback.
        if (isPreparing()) {
            stop();
        } else if (isPlaying()) {
            pause();
        } else if (isPausing()) {
            start();
        } else if (mPlayingMusic != null) {
            play(mPlayingMusic);
        }
    }

    private void start() {
        if (!isPreparing() && !isPausing()) {
            return;
        }
        mPlayer.start();
        mState = STATE_PLAYING;
        // Removing any pending tick first keeps a second chain from starting, which would double
        // the rate of onPublish.
        mHandler.removeCallbacks(mPublishRunnable);
        mHandler.post(mPublishRunnable);
        if (mListener != null) {
            mListener.onPlayerStart();
        }
    }

    private void pause() {
        if (!isPlaying()) {
            return;
        }
        mPlayer.pause();
        mState = STATE_PAUSE;
        mHandler.removeCallbacks(mPublishRunnable);
        if (mListener != null) {
            mListener.onPlayerPause();
        }
    }

    private void stop() {
        if (mState == STATE_IDLE) {
            return;
        }
        mHandler.removeCallbacks(mPublishRunnable);
        mPlayer.reset();
        mState = STATE_IDLE;
        if (mListener != null) {
            // The listener has no stop event, so a stop is reported as a pause.
            mListener.onPlayerPause();
        }
    }

    public void seekTo(int msec) {
        if (isPlaying() || isPausing()) {
            mPlayer.seekTo(msec);
            if (mListener != null) {
                // Reports the target position at once, instead of waiting up to a second for the
                // next tick.
                mListener.onPublish(msec);
            }
        }
    }

    public boolean isPlaying() {
        return mState == STATE_PLAYING;
    }

    public boolean isPausing() {
        return mState == STATE_PAUSE;
    }

    public boolean isPreparing() {
        return mState == STATE_PREPARING;
    }

    public Music getPlayingMusic() {
        return mPlayingMusic;
    }

    /**
     * Duration of the loaded item in milliseconds, 0 while none is prepared.
     */
    public int getDuration() {
        if (isPlaying() || isPausing()) {
            return mPlayer.getDuration();
        }
        return 0;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // A stop during preparation sets the state to idle, so a late prepared callback does not
        // start playback.
        if (isPreparing()) {
            start();
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (mListener != null) {
            mListener.onBufferingUpdate(percent);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mHandler.removeCallbacks(mPublishRunnable);
        // The state becomes idle but mPlayingMusic is kept, so playPause plays the item again from
        // the start.
        mState = STATE_IDLE;
        if (mListener != null) {
            mListener.onCompletion();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.w(TAG, "player error " + what + "/" + extra);
        mHandler.removeCallbacks(mPublishRunnable);
        mPlayer.reset();
        mState = STATE_IDLE;
        if (mListener != null) {
            mListener.onPlayerPause();
        }
        // Returning true marks the error as handled, so MediaPlayer does not follow it with
        // onCompletion.
        return true;
    }

    @Override
    public void onDestroy() {
        // Passing null clears every pending message and runnable on the handler, including the
        // publish chain.
        mHandler.removeCallbacksAndMessages(null);
        mPlayer.reset();
        mPlayer.release();
        mPlayer = null;
        mState = STATE_IDLE;
        super.onDestroy();
    }
}
