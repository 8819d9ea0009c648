/*
 * Wraps an Android MediaPlayer that draws into a SurfaceTexture and turns its callbacks into
 * events on an RSVideoEventInterface listener. A URL given to setPlayUrl plays only once a texture
 * exists. It starts either directly through startPlay or, when the player has been used before,
 * through a reset on a worker thread that posts message 1 back to the main looper to call
 * startPlay again. Shared flags such as isIDLE, hasSetup and isPlayerCanStop decide which player
 * calls are allowed at each moment. A main-looper Handler runs two timers: a once-a-second stall
 * check that restarts playback when the position freezes, and a timeout that reports an error when
 * preparing or loading takes too long.
 */
package com.velvirel.rsvideokernnellibrary;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Surface;

/**
 * Every caller-facing step ends in one of the onSend methods, which both forward to the listener
 * and arm or clear the timers.
 */
public class RSVideoKernnel  {
    private static final String TAG = "============";
    private RSVideoEventInterface eventListener;
    private SurfaceTexture mSurfaceTexture;
    private String vurl = "";
    public MediaPlayer mPlayer;
    /**
     * True until a start path begins; pause, resume, seekTo and the position queries return early
     * while it is set, and onSendEnd and destroy set it again.
     */
    private boolean isIDLE = true;
    /**
     * Set while a reset thread is pending so that overlapping resetToPlay calls produce a single
     * restart; cleared when message 1 is handled or playback ends.
     */
    private boolean resetDone = false;
    private Thread mThread = null;
    private Context mContext;
    private int totLen = 0;
    boolean isReadyToPlay;
    /**
     * Lets onInfo tell the first rendering start of a load, which reports onRenderStart, from
     * later ones, which report loading end.
     */
    boolean firstRender = true;
    boolean isSecurity; //是否安全播放模式
    boolean isLive;
    boolean autoPlay;
    /**
     * Becomes true only in onPrepared with autoPlay; pause, resume, seekTo and the duration and
     * position queries do nothing without it.
     */
    private boolean hasSetup;
    boolean isFirst;
    boolean isSleep = false;
    /**
     * Set on first render or on a surface swap; stop calls MediaPlayer.stop only while it is true.
     */
    boolean isPlayerCanStop = false;
    /**
     * -1 means the stall check is off; from 0 upward it counts consecutive ticks with an unchanged
     * position.
     */
    private int posSameCount = -1;
    private int oldCurPos = -1;
    public boolean isRunningTask = false;
    /**
     * Last info code from onInfo; the stall check skips ticks while it equals
     * MEDIA_INFO_BUFFERING_START.
     */
    private int curPlayerState = -1;
    private boolean isPaused = false;
    private boolean timeOutCheckEnable = true;
    private boolean enableRetrySeek = true;
    /**
     * Position sought once after the first frame renders, used to resume where a failed or
     * restarted load stopped.
     */
    private int retrySeekPos = 0;
    /**
     * Becomes true once startPlay attaches a surface; after that setSurfaceTexture swaps or
     * detaches the surface instead of starting a load.
     */
    private boolean hasTexture;
    /**
     * True once startPlay has passed its URL check, so the next setPlayUrl resets the used player
     * first; MediaPlayer accepts a new data source only from the idle state.
     */
    private boolean needReset = false;
    /**
     * When true, the reset-finished message clears resetDone without starting playback.
     */
    private boolean isDestroyed = false;

    /**
     * The player is created at once, but nothing loads until both a URL and a texture are present.
     */
    public RSVideoKernnel(Context context) {
        mContext = context;
        mPlayer = new MediaPlayer();
        hasTexture = false;
        hasSetup = false;
        isIDLE = true;
        resetDone = false;
    }

    /**
     * Bound to the main looper so that the restart after a background reset and all timer work run
     * on the main thread.
     */
    Handler myHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.i(TAG, "handleMessage: " + msg.what);
            switch (msg.what) {
                // Posted by resetRunnable after the worker thread has reset the player.
                case 1:
                    if (isDestroyed) {
                        resetDone = false;
                    } else {
                        resetToPlayDone();
                    }
                    break;
                // Posted by timeOutTask when a prepare or loading deadline passes.
                case -10001:
                    onSendError();
                    break;
            }
        }
    };

    /**
     * Reloads the current vurl from scratch and keeps retrySeekPos so that onSendRenderStart can
     * seek back to it. Unlike setPlayUrl, it always resets the player first. Without a texture, it
     * reports an error at once.
     */
    public void retryPlay(int retrySeekPos) {
        //如果发现player没启动，则重新加载数据
        stopCheckError();
        this.retrySeekPos = retrySeekPos;
        isPaused = false;
        curPlayerState = -1;
        firstRender = true;
        hasSetup = false;
        isReadyToPlay = false;
        isFirst = true;
        isIDLE = true;
        // Arms the 25-second timeout again for the new load.
        onSendPrepair();
        if (mSurfaceTexture != null) {
            resetToPlay();
        } else {
            onSendError();
        }
    }

    /**
     * Goes through message -10001 instead of calling onSendError directly, so the error always
     * runs from the handler's message loop.
     */
    private Runnable timeOutTask = new Runnable() {
        @Override
        public void run() {
            myHandler.sendEmptyMessage(-10001);
        }
    };

    /**
     * Runs one stall check, then, unless stopped, posts itself again one second later.
     */
    private Runnable secRunnable = new Runnable() {
        @Override
        public void run() {
            onSecTaskExcute();
            // Checked after the tick because onSecTaskExcute can call retryPlay, which clears
            // isRunningTask; the chain then ends even though removeCallbacks found nothing
            // pending.
            if (isRunningTask) {
                myHandler.postDelayed(this, 1000);
            }
        }
    };


    /**
     * Runs on its own thread. It calls stop only when the player was prepared and allowed to stop,
     * then reset returns it to idle. The finally block posts message 1 even after an exception, so
     * playback is always restarted.
     */
    private Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (mPlayer != null) {
                    if (hasSetup && isPlayerCanStop) {

                        mPlayer.stop();
                    }
                    mPlayer.reset();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                myHandler.sendEmptyMessage(1);
            }

        }
    };

    public RsVideoSizeChangeListener mListener;

    /**
     * A null or empty URL is ignored. Secure mode survives only for URLs containing ".mp4": a URL
     * ending in ".m3u8" passed with true runs with secure mode off and stopService called. In
     * secure mode, the URL played is the one returned by getLocalProxyUrl.
     */
    public void setPlayUrl(String url, boolean _isLive, boolean _autoPlay, boolean _isSecuryMode, int retrySeekPos) {
        Log.i(TAG, "setPlayUrl: " + url);
        if (url == null || url.length() == 0) return;
        url = url.trim();
        if (!url.contains(".mp4")) _isSecuryMode = false;

        if (_isSecuryMode) {
            url = RSPServer.shared().getLocalProxyUrl(url);
            RSPServer.shared().startService();
        } else {
            RSPServer.shared().stopService();
        }
        // Zero or negative input becomes 0, which onSendRenderStart treats as no seek.
        this.retrySeekPos = retrySeekPos <= 0 ? 0 : retrySeekPos;
        isPaused = false;
        curPlayerState = -1;
        vurl = url;
        firstRender = true;
        hasSetup = false;
        isLive = _isLive;
        autoPlay = _autoPlay;
        isSecurity = _isSecuryMode;
        isReadyToPlay = false;
        isFirst = true;
        isIDLE = true;
        onSendPrepair();
        // Without a texture, only the state is stored; the first setSurfaceTexture call starts the
        // load through resetToPlay.
        if (mSurfaceTexture != null) {
            if (needReset) {
                resetToPlay();
            } else {
                isIDLE = false;
                resetDone = false;
                startPlay();
            }
        }
    }

    /**
     * Clears isDestroyed so that the pending completion message restarts playback. Returns at once
     * if a reset is already in flight.
     */
    public void resetToPlay() {
        isDestroyed = false;
        if (resetDone) return;
        resetDone = true;
        mThread = new Thread(resetRunnable);
        mThread.start();
    }


    /**
     * Runs on the main thread from message 1. It drops the worker thread reference, then always
     * calls startPlay in the finally block, even if interrupting the thread fails.
     */
    public void resetToPlayDone() {
        try {
            if (mThread != null) {
                if (mThread.isAlive()) {
                    mThread.interrupt();
                }
                mThread = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            isIDLE = false;
            resetDone = false;
            startPlay();
        }
    }

    /**
     * An empty vurl reports an error and clears needReset, since the player was never used.
     * Otherwise listeners are attached each time because destroy detaches them.
     */
    public void startPlay() {
        try {
            if (vurl == null || vurl.length() == 0) {
                needReset = false;
                onSendError();
                return;
            }
            needReset = true;
            // destroy releases the player and sets the field to null, so a later load needs a
            // fresh instance.
            if (mPlayer == null) {
                mPlayer = new MediaPlayer();
            }

            mPlayer.setOnPreparedListener(preListener);
            mPlayer.setOnCompletionListener(compListener);
            mPlayer.setOnInfoListener(infoListener);
            mPlayer.setOnErrorListener(errorListener);
            mPlayer.setOnVideoSizeChangedListener(preVideoSizeListener);

            mPlayer.setOnBufferingUpdateListener(bufferingListener);
            mPlayer.setDataSource(vurl);
            if (mSurfaceTexture != null) {
                hasTexture = true;
                // Each call wraps the texture in a new Surface.
                mPlayer.setSurface(new Surface(mSurfaceTexture));
            }
            // The result arrives in preListener. Exceptions from any step above, such as an
            // invalid state or a bad source, become onSendError.
            mPlayer.prepareAsync();
        } catch (Exception ex) {
            ex.printStackTrace();
            onSendError();
        }
    }

    /**
     * Acts only when autoPlay is set; otherwise hasSetup stays false, so pause, resume and seekTo
     * stay inert for this load.
     */
    MediaPlayer.OnPreparedListener preListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            //如果需要自动播放，则在此播放
            if (autoPlay) {
                isReadyToPlay = true;
                isPaused = false;
                // While sleeping, the player is prepared but not started; wakeUpVideo later starts
                // it through resume.
                if (!isSleep) {
                    mPlayer.start();
                }
                hasSetup = true;
                // isFirst limits readyToPlay to once per load; totLen holds getDuration in
                // milliseconds and is later used by seekToPercent and seekTo.
                if (isFirst) {
                    totLen = mPlayer.getDuration();
                    isFirst = false;
                    onSendReadyToPlay(totLen);
                    Log.e(TAG, "onPrepared:videowidth=" + mp.getVideoWidth() + "videheght=" + mp.getVideoHeight());
                }

            }
        }
    };

    MediaPlayer.OnVideoSizeChangedListener preVideoSizeListener = new MediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            if (mListener != null) {
                mListener.onVideoSizeChange(mp, width, height);
            }
        }
    };


    /**
     * Stops the player, then onSendEnd marks the kernel idle so that a later setPlayUrl or
     * retryPlay starts a fresh load.
     */
    MediaPlayer.OnCompletionListener compListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            if (mp != null) mp.stop();
            onSendEnd();

        }
    };

    MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int i, int i1) {
            Log.i(TAG, "onError: state = " + i + " === " + i1);
            // Code -38 is returned as handled with no error event; every other code reaches the
            // listener as onError.
            if (i == -38) return true;
            onSendError();
            // Returning true tells MediaPlayer the error was handled, so the completion listener
            // is not called as well.
            return true;
        }
    };

    MediaPlayer.OnInfoListener infoListener = new MediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(MediaPlayer mp, int i, int i1) {
            Log.i(TAG, "onInfo: state = " + i + " === " + i1);
            // Stored before branching so the stall check sees every info code, not just the three
            // handled here.
            curPlayerState = i;
            if (i == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                Log.i(TAG, "onInfo: state = MEDIA_INFO_VIDEO_RENDERING_START");
                if (firstRender) {
                    firstRender = false;
                    onSendRenderStart();
                } else {
                    onSendLoadingEnd();
                }
            } else if (i == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                Log.i(TAG, "onInfo: state = MEDIA_INFO_BUFFERING_START");
                onSendLoadingStart();
            } else if (i == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                Log.i(TAG, "onInfo: state = MEDIA_INFO_BUFFERING_END");
                onSendLoadingEnd();

            }
            return true;
        }
    };

    MediaPlayer.OnBufferingUpdateListener bufferingListener = new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            // Written under the kernel's monitor because getPreloadDuration reads it under the
            // same lock.
            synchronized (RSVideoKernnel.this) {
                secProgress = percent;
            }
            if (eventListener != null && eventListener instanceof RsVideoEventInterfaceAdapter) {
                ((RsVideoEventInterfaceAdapter) eventListener).onBufferUpdate(percent);
            }
        }
    };

    public void setEventListener(RSVideoEventInterface eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * Before any surface has been attached, stores the texture and starts the known URL through
     * resetToPlay. Afterwards, a non-null texture is swapped in and playback restarted, while null
     * detaches the surface. Exceptions are swallowed.
     */
    public void setSurfaceTexture(SurfaceTexture st) {
        try {
            if (!hasTexture) { //初次加载
                mSurfaceTexture = st;
                if (vurl != null && !vurl.equals("")) {
                    resetToPlay();
                }
            } else {
                if (st != null) {
                    mSurfaceTexture = st;
                    if (mPlayer != null) {
                        isPlayerCanStop = true;
                        isPaused = false;
                        mPlayer.setSurface(new Surface(mSurfaceTexture));
                        mPlayer.start();
                    }
                } else {
                    if (mPlayer != null) {
                        mSurfaceTexture = null;
                        mPlayer.setSurface(null);
                    }
                }
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Acts only on a prepared player that is actually playing. isPaused also stops the stall check
     * from counting.
     */
    public void pause() {
        Log.i(TAG, "pause: ");
        if (isIDLE) return;
        if (mPlayer != null && mPlayer.isPlaying() && hasSetup) {
            try {
                isPaused = true;
                mPlayer.pause();
                onSendPause();
            } catch (Exception ex) {

            }
        }
    }

    /**
     * Starts the player, and reports a resume, only when it is not already playing.
     */
    public void resume() {
        Log.i(TAG, "resume: ");
        if (isIDLE) return;
        if (mPlayer != null && hasSetup) {
            try {
                isPaused = false;
                if (!mPlayer.isPlaying()) {
                    mPlayer.start();
                    onSendResume();
                }
            } catch (Exception ex) {

            }
        }
    }

    public void beforeSeek() {
        pause();
    }

    /**
     * Maps a fraction of totLen to a position: 0.25 with totLen 120000 gives 30000.
     */
    public void seekToPercent(float frac) {
        int targetSec = Math.round(frac * totLen);
        seekTo(targetSec);
    }

    public boolean isPlaying() {
        if (mPlayer != null) return mPlayer.isPlaying();
        return false;
    }

    /**
     * A target at or past totLen is clamped to totLen - 1, so 150000 with totLen 120000 becomes
     * 119999. API 26 and higher seek to the closest frame. onSendSeekDone fires right after the
     * request, not when the seek completes.
     */
    public void seekTo(int seconds) {
        if (isIDLE) return;
        if (mPlayer != null && hasSetup) {
            if (seconds >= totLen) seconds = totLen - 1;
            try {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mPlayer.seekTo(seconds, MediaPlayer.SEEK_CLOSEST);
                } else {
                    mPlayer.seekTo(seconds);
                }
                onSendSeekDone();

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Returns 0 while idle or before prepare; the stall check depends on this value.
     */
    public int getCurPosistion() {
        if (isIDLE) return 0;
        int curPos = 0;
        try {
            if (mPlayer != null && hasSetup) {
                curPos = Math.round(mPlayer.getCurrentPosition());
            }
            Log.i(TAG, "getCurPosistion: " + curPos + "     " + mPlayer.isPlaying());
        } catch (Exception ex) {

        }
        return curPos;
    }

    public int getTotalDuration() {
        if (isIDLE) return 0;
        int duration = 0;
        try {
            if (mPlayer != null && hasSetup) duration = Math.round(mPlayer.getDuration());
        } catch (Exception ex) {

        }
        return duration;
    }

    /**
     * Cancels the stall check, the timeout and any reset thread. MediaPlayer.stop runs only if the
     * player is prepared, not idle, and allowed to stop; the finally block clears isPlayerCanStop
     * in every case.
     */
    public void stop() {
        try {
            stopCheckError();
            unScheduleTimeOutTask();
            isPaused = false;
            if (mThread != null) {
                if (mThread.isAlive()) {
                    mThread.interrupt();
                }
                mThread = null;
            }
            if (mPlayer != null && hasSetup) {
                if (!isIDLE) {
                    if (isPlayerCanStop) {
                        isPlayerCanStop = false;
                        mPlayer.stop();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            isPlayerCanStop = false;
        }
    }

    /**
     * Sets isDestroyed so that a reset message still pending does not restart playback, and drops
     * the listener and texture.
     */
    public void destroy() {
        try {
            if (isSecurity) {
                RSPServer.shared().stopProxy();
            }
            if (mThread != null) {
                if (mThread.isAlive()) {
                    mThread.interrupt();
                }
                mThread = null;
            }
            stopCheckError();
            unScheduleTimeOutTask();
            isPaused = false;
            isIDLE = true;
            hasSetup = false;
            eventListener = null;
            mSurfaceTexture = null;
            isDestroyed = true;
            if (mPlayer != null) {
                mPlayer.setSurface(null);
                if (hasSetup) {
                    mPlayer.stop();
                }
                // Listeners are detached before release so that no callback reaches the kernel
                // afterwards.
                mPlayer.setOnBufferingUpdateListener(null);
                mPlayer.setOnPreparedListener(null);
                mPlayer.setOnCompletionListener(null);
                mPlayer.setOnInfoListener(null);
                mPlayer.setOnErrorListener(null);
                mPlayer.setOnVideoSizeChangedListener(null);
                // After release the field is nulled, so a later startPlay builds a new player.
                mPlayer.release();
                mPlayer = null;
            }
            isPlayerCanStop = false;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Latest buffering percentage, 0 to 100, from bufferingListener.
     */
    private int secProgress = 0;

    /**
     * Turns the buffered percentage into a position: 40 percent of 120000 gives 48000. The result
     * is clamped to the range 0 to totLen, and is 0 before the first buffering update.
     */
    public int getPreloadDuration() {
        int totLen = getTotalDuration();
        if (totLen < 0) return 0;
        synchronized (this) {
            if (secProgress > 0) {
                double currentProgress = (secProgress + 0.0f) / 100.0f * totLen;
                int loadPos = (int) Math.floor(currentProgress);
                loadPos = loadPos > totLen ? totLen : loadPos;
                loadPos = loadPos < 0 ? 0 : loadPos;
                return loadPos;
            }
        }
        return 0;
    }

    public int getPreloadPosistion() {
        return 0;
    }

    private boolean isMute = false;

    /**
     * Sets both channels to 0 or 1; the flag is kept even when no player exists.
     */
    public void setMute(boolean _isMute) {
        isMute = _isMute;
        if (isMute) {
            if ( mPlayer != null) mPlayer.setVolume(0f, 0f);
        } else {
            if ( mPlayer != null) mPlayer.setVolume(1f, 1f);
        }
    }

    public boolean getIsMute() {
        return isMute;
    }

    /**
     * Drops the listener so that no events are sent, pauses, and stops the stall check; isSleep
     * also stops onPrepared from starting a load that finishes while asleep.
     */
    public void sleepVideo() {
        setEventListener(null);
        isSleep = true;
        pause();
        stopCheckError();
    }

    /**
     * Resumes only a prepared player with a surface attached, then restarts the stall check if the
     * kernel is not idle.
     */
    public void wakeUpVideo(RSVideoEventInterface rsvei) {
        Log.i(TAG, "wakeUpVideo: ");
        isSleep = false;
        setEventListener(rsvei);

        if (mSurfaceTexture != null && hasSetup && hasTexture) {
            resume();
            if (!isIDLE && mPlayer != null && hasSetup) {
                startCheckError();
            }
        }
    }

    //    开始网络检查监听
    public void startCheckError() {
        // A no-op when already running, so only one tick chain exists. It resets the counter to 0
        // to enable counting; the first tick runs one second later.
        if (isRunningTask) return;
        posSameCount = 0;
        oldCurPos = -1;
        isRunningTask = true;
        myHandler.postDelayed(secRunnable, 1000);
    }

    /**
     * Setting posSameCount to -1 makes any tick that still runs skip its counting.
     */
    public void stopCheckError() {
        posSameCount = -1;
        oldCurPos = -1;
        isRunningTask = false;
        try {
            myHandler.removeCallbacks(secRunnable);
        } catch (Exception e) {

        }
    }

    /**
     * Skips paused or buffering ticks, and a position of 0 leaves the counter alone. For example,
     * with a position stuck at 5000: tick 1 records 5000 with a count of 0, tick 2 gives 1, tick 3
     * sends loading start and gives 2, tick 4 gives 3, and tick 5 restarts.
     */
    public void onSecTaskExcute() {
        int cPos = getCurPosistion();
        if (posSameCount >= 0 && curPlayerState != MediaPlayer.MEDIA_INFO_BUFFERING_START && !isPaused) {
            if (posSameCount >= 3) {
                //3次以后执行错误
                Log.i(TAG, "onSecTaskExcute: error accord");
                // retryPlay stops the check and restarts the load, seeking back to cPos after the
                // first frame.
                retryPlay(cPos);
            } else {
                if (posSameCount == 1) onSendLoadingStart();
                if (cPos > 0) {
                    if (cPos != oldCurPos) {
                        oldCurPos = cPos;
                        if (posSameCount > 0) {
                            // Movement after a reported stall closes the loading state before the
                            // counter resets.
                            onSendLoadingEnd();
                        }
                        posSameCount = 0;
                    } else {
                        posSameCount++;
                    }
                }
            }
        }
    }

    //超时处理
    public void scheduleTimeOutTask(int mills) {
        // Replaces any pending deadline, so only the latest one counts; when disabled, both
        // scheduling and removal are skipped.
        if (!timeOutCheckEnable) return;
        myHandler.removeCallbacks(timeOutTask);
        myHandler.postDelayed(timeOutTask, mills);
    }

    //超时移除
    public void unScheduleTimeOutTask() {
        if (!timeOutCheckEnable) return;
        myHandler.removeCallbacks(timeOutTask);
    }


    /**
     * Starts a 25-second deadline that readyToPlay, the first render or an error must clear.
     */
    public void onSendPrepair() {
        scheduleTimeOutTask(25000);
        if (eventListener != null) {
            eventListener.prepair();
        }
    }

    public void onSendReadyToPlay(int totLen) {
        unScheduleTimeOutTask();
        if (eventListener != null) {
            eventListener.readyToPlay(totLen);
        }
    }

    /**
     * The first frame clears the timeout, allows stop, and starts the stall check.
     */
    public void onSendRenderStart() {
        unScheduleTimeOutTask();
        isPlayerCanStop = true;
        startCheckError();
        if (eventListener != null) {
            eventListener.onRenderStart();
        }
        // Only for non-live streams: the stored position is sought once, then cleared so later
        // renders do not seek again.
        if (!isLive && enableRetrySeek && retrySeekPos > 0) {
            try {
                seekTo(retrySeekPos);
                retrySeekPos = 0;

            } catch (Exception e) {

            }
        }
    }

    /**
     * Clears both timers so an error is not followed by a timeout or a stall retry.
     */
    public void onSendError() {
        unScheduleTimeOutTask();
        stopCheckError();
        if (eventListener != null) {
            eventListener.onError();
        }
    }

    /**
     * Each loading start gives 20 seconds for a render or buffering end before an error is
     * reported.
     */
    public void onSendLoadingStart() {
        scheduleTimeOutTask(20000);
        if (eventListener != null) {
            eventListener.onLoadingStart();
        }
    }

    public void onSendLoadingEnd() {
        unScheduleTimeOutTask();
        if (eventListener != null) {
            eventListener.onLoadingEnd();
        }
    }

    /**
     * Returns to the idle state and allows a new reset; live streams get no onEnd event.
     */
    public void onSendEnd() {
        unScheduleTimeOutTask();
        stopCheckError();
        isIDLE = true;
        resetDone = false;
        isPlayerCanStop = false;
        if (!isLive) {
            if (eventListener != null) {
                eventListener.onEnd();
            }
        }
    }

    public void onSendPause() {
        if (eventListener != null) {
            eventListener.onVideoPaused();
        }
    }

    public void onSendResume() {
        if (eventListener != null) {
            eventListener.onVideoResumed();
        }
    }

    public void onSendSeekDone() {
        if (eventListener != null) {
            eventListener.onSeekDone();
        }
    }

    /**
     * Affects only later calls to schedule or remove the timeout.
     */
    public void setTimeOutCheckEnable(boolean timeOutCheckEnable) {
        this.timeOutCheckEnable = timeOutCheckEnable;
    }

    public void setEnableRetrySeek(boolean enableRetrySeek) {
        this.enableRetrySeek = enableRetrySeek;
    }

    /**
     * Only stores the trimmed URL; nothing is loaded, and null or empty input leaves the old URL
     * in place.
     */
    public void setVurl(String url) {
        if (url != null) {
            if (url.length() > 0) {
                vurl = url.trim();
                Log.i(TAG, "setVurl: " + vurl);
            }
        }
    }

    public boolean hasUrl() {
        return vurl != null && vurl.length() > 0;
    }

    /**
     * Attaches to the current mPlayer only. A player created later by startPlay after destroy does
     * not get this listener. After a seek completes, it restarts playback unless the kernel is
     * paused.
     */
    public void addSeekCompleteListener() {
        mPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                if (!isPaused) {
                    mPlayer.start();
                    Log.d(TAG, "拖动进度条结束");
                }
            }
        });
    }
}
