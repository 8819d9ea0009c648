/*
 * Drives one ad video in an IjkVideoView found inside the given view and wires the ad layout's
 * buttons through a Query helper. The host sets listeners with the chaining onInfo, onError,
 * onComplete and onViewClickListener methods, then calls play. It must forward its lifecycle:
 * onPause, onResume, onConfigurationChanged, onBackPressed and onDestroy. Player callbacks toggle
 * the loading indicator and are relayed to the listeners. Full screen and mute taps are handled
 * here, while back, skip and detail taps also reach the host. The portrait flag, updated on
 * configuration changes, decides which controls show, and muting changes the device's music stream
 * volume, which onDestroy restores.
 */
package com.ixsatro.mobile.overseas.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.View;

import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.utils.Query;

import java.lang.ref.WeakReference;

import tcking.github.com.giraffeplayer.IjkVideoView;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Player of one pre-roll ad video (layout {@code video_ad_layout}) whose url the screen already
 * has. The screen keeps the countdown ({@link #setAdTime}) and decides what the skip and detail
 * buttons do; this controller plays the video, handles mute, full screen and back, and reports
 * the player's events.
 */
public class AdVideoController implements IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener {

    private static final String TAG = "AdVideoController";

    public interface OnInfoListener {
        void onInfo(int what, int extra);
    }

    public interface OnErrorListener {
        void onError(int what, int extra);
    }

    public interface OnViewClickListener {
        void onViewClick(int viewID);
    }

    /**
     * Held weakly so a controller that outlives its screen does not keep the activity alive; every
     * use checks the reference for null.
     */
    private final WeakReference<Activity> activityRef;
    private final Query $;
    private final IjkVideoView videoView;
    private final AudioManager audioManager;

    private OnInfoListener onInfoListener;
    private OnErrorListener onErrorListener;
    private Runnable onComplete;
    private OnViewClickListener onViewClickListener;

    private String url;
    private boolean portrait = true;
    private boolean showNavIcon = true;
    private boolean rateVisible4FullScreen = true;
    /** Volume before muting; 0 when not muted by this controller. */
    private int savedVolume;
    /**
     * Set both by the mute button and by setVideoAudio; it is never read back from the player.
     */
    private boolean muted;
    private boolean paused;

    public AdVideoController(Activity activity, View view) {
        activityRef = new WeakReference<>(activity);
        $ = new Query(view);
        videoView = view.findViewById(R.id.ad_video_view);
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Any orientation other than landscape, including undefined, counts as portrait.
        portrait = activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
        // Without a video view no player listeners are set, and play reports an error instead of
        // playing.
        if (videoView != null) {
            videoView.setOnCompletionListener(this);
            videoView.setOnErrorListener(this);
            videoView.setOnInfoListener(this);
        }
        // One handler serves all six controls; onClick dispatches on the view id.
        View.OnClickListener clickListener = this::onClick;
        $.id(R.id.ad_video_finish).clicked(clickListener);
        $.id(R.id.ad_video_fullscreen).clicked(clickListener);
        $.id(R.id.ad_jump_rl).clicked(clickListener);
        $.id(R.id.ad_jump_tv).clicked(clickListener);
        $.id(R.id.ad_detail_tv).clicked(clickListener);
        $.id(R.id.ad_video_close_volume).clicked(clickListener);
        updateFullScreenButton();
    }

    /**
     * Plays the ad video at url. title is shown on top when given; type and isAd say what is
     * played (only ads are played here).
     */
    public void play(String url, String title, String type, boolean isAd) {
        this.url = url;
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        Logcat.d(TAG, "play ad " + url + " type=" + type + " isAd=" + isAd);
        // A missing video view or an empty url is reported to onErrorListener as what -1, extra 0,
        // and nothing plays; the title has already been set by then.
        if (videoView == null || TextUtils.isEmpty(url)) {
            if (onErrorListener != null) {
                onErrorListener.onError(-1, 0);
            }
            return;
        }
        // paused is cleared so a later onResume does not restart playback on its own. The loading
        // indicator stays until onInfo sees buffering end or rendering start.
        paused = false;
        $.id(R.id.app_video_loading).visible();
        videoView.setVideoPath(url);
        videoView.start();
    }

    public void setTitle(String title) {
        $.id(R.id.app_video_title).text(title == null ? "" : title);
    }

    /** Seconds of ad left, shown on the skip button. */
    public void setAdTime(String adTime) {
        if (!TextUtils.isEmpty(adTime)) {
            $.id(R.id.ad_jump_tv).text(adTime);
        }
    }

    /** Whether the back arrow shows (it always shows in full screen). */
    public void setShowNavIcon(boolean show) {
        showNavIcon = show;
        // The arrow shows when asked for or when not in portrait; for example, show false in
        // landscape still gives VISIBLE.
        $.id(R.id.ad_video_finish).visibility(show || !portrait ? View.VISIBLE : View.GONE);
    }

    public void setRateVisible4FullScreen(boolean visible) {
        rateVisible4FullScreen = visible;
        // The rate bar shows only in landscape and only when allowed; the flag is kept so
        // onConfigurationChanged can apply it again.
        $.id(R.id.language_rate_rl).visibility(visible && !portrait ? View.VISIBLE : View.GONE);
    }

    /** The screen's current volume: 0 shows the ad muted. */
    public void setVideoAudio(int currentVolume) {
        // Only the flag and the icon change, not the volume. savedVolume keeps its value, so a
        // later unmute restores that value if it is positive and 1 otherwise.
        muted = currentVolume <= 0;
        $.id(R.id.ad_video_close_volume).image(muted ? R.drawable.colse_volume_close : R.drawable.colse_volume_nomal);
    }

    public AdVideoController onInfo(OnInfoListener listener) {
        onInfoListener = listener;
        return this;
    }

    public AdVideoController onError(OnErrorListener listener) {
        onErrorListener = listener;
        return this;
    }

    public AdVideoController onComplete(Runnable runnable) {
        onComplete = runnable;
        return this;
    }

    public AdVideoController onViewClickListener(OnViewClickListener listener) {
        onViewClickListener = listener;
        return this;
    }

    public void pause() {
        if (videoView != null) {
            videoView.pause();
        }
        // Marks the pause so that onResume restarts playback.
        paused = true;
    }

    public void stop() {
        if (videoView != null) {
            videoView.stopPlayback();
        }
        paused = false;
    }

    public void onPause() {
        pause();
    }

    public void onResume() {
        // Restarts only after a pause made here and only once a url has been given; after stop,
        // paused is false, so the player stays stopped.
        if (videoView != null && paused && !TextUtils.isEmpty(url)) {
            videoView.start();
            paused = false;
        }
    }

    public void onDestroy() {
        // Playback stops before the volume is restored; the listeners are then dropped so late
        // player callbacks reach nobody.
        stop();
        restoreVolume();
        onInfoListener = null;
        onErrorListener = null;
        onComplete = null;
        onViewClickListener = null;
    }

    /** true when back was used to leave full screen. */
    public boolean onBackPressed() {
        // In landscape, back asks for portrait and is consumed; portrait stays false until
        // onConfigurationChanged reports the new orientation.
        if (!portrait) {
            Activity activity = activityRef.get();
            if (activity != null) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            return true;
        }
        return false;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        // Recomputes portrait, then applies the stored visibility choices again, because each of
        // them depends on it.
        portrait = newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE;
        updateFullScreenButton();
        setShowNavIcon(showNavIcon);
        setRateVisible4FullScreen(rateVisible4FullScreen);
    }

    private void updateFullScreenButton() {
        $.id(R.id.ad_video_fullscreen).visibility(portrait ? View.VISIBLE : View.GONE);
    }

    private void toggleFullScreen() {
        Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        // Asks for the opposite orientation only; the portrait flag changes later through
        // onConfigurationChanged, not here.
        activity.setRequestedOrientation(portrait ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private void toggleMute() {
        if (audioManager == null) {
            return;
        }
        // Mute saves the current music stream volume and sets the stream to 0, with no system UI
        // (flags 0). Unmute restores savedVolume, or 1 when nothing positive was saved (for
        // example mute began at volume 0 or came from setVideoAudio), then resets savedVolume to
        // 0.
        if (!muted) {
            savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
            muted = true;
        } else {
            if (savedVolume > 0) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
            } else {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);
            }
            savedVolume = 0;
            muted = false;
        }
        $.id(R.id.ad_video_close_volume).image(muted ? R.drawable.colse_volume_close : R.drawable.colse_volume_nomal);
    }

    private void restoreVolume() {
        // Restores only when this controller muted with a positive saved volume; a mute that came
        // only from setVideoAudio has nothing saved and leaves the volume alone.
        if (muted && savedVolume > 0 && audioManager != null) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
            savedVolume = 0;
        }
    }

    private void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ad_video_fullscreen) {
            toggleFullScreen();
        } else if (id == R.id.ad_video_close_volume) {
            toggleMute();
        } else if (id == R.id.ad_video_finish) {
            // The back arrow first leaves full screen and finishes the activity only in portrait;
            // the host hears about the tap in both cases.
            if (!onBackPressed()) {
                Activity activity = activityRef.get();
                if (activity != null) {
                    activity.finish();
                }
            }
            notifyClick(id);
        } else if (id == R.id.ad_jump_rl || id == R.id.ad_jump_tv) {
            // The skip container and its text both report as ad_jump_tv, so the host only needs to
            // check one id.
            notifyClick(R.id.ad_jump_tv);
        } else if (id == R.id.ad_detail_tv) {
            notifyClick(id);
        }
    }

    private void notifyClick(int id) {
        if (onViewClickListener != null) {
            onViewClickListener.onViewClick(id);
        }
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        if (onComplete != null) {
            onComplete.run();
        }
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        $.id(R.id.app_video_loading).gone();
        if (onErrorListener != null) {
            onErrorListener.onError(what, extra);
        }
        // Returns true so the player treats the error as handled here; the loading indicator is
        // hidden first.
        return true;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        // Buffering start shows the loading indicator; buffering end or the first rendered frame
        // hides it. Every info event is then passed on.
        if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
            $.id(R.id.app_video_loading).visible();
        } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END || what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            $.id(R.id.app_video_loading).gone();
        }
        if (onInfoListener != null) {
            onInfoListener.onInfo(what, extra);
        }
        return false;
    }
}
