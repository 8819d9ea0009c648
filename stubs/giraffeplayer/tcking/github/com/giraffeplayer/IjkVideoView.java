/*
 * Stand-in for GiraffePlayer's IjkVideoView: a video view over the platform player (it holds an
 * android.widget.VideoView) that reports completion, errors and info (rendering start,
 * buffering) to ijkplayer-style IMediaPlayer listeners. Where the platform cannot play the source
 * (as under Robolectric with no media registered) the error listener hears it.
 */
package tcking.github.com.giraffeplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class IjkVideoView extends FrameLayout {

    private final IMediaPlayer player = new IMediaPlayer() {
    };
    private final VideoView videoView;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setVideoPath(String path) {
        videoView.setVideoPath(path);
    }

    public void start() {
        videoView.start();
    }

    public void pause() {
        videoView.pause();
    }

    public void seekTo(int msec) {
        videoView.seekTo(msec);
    }

    public void stopPlayback() {
        videoView.stopPlayback();
    }

    public int getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    public int getDuration() {
        return videoView.getDuration();
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    public void setOnCompletionListener(final IMediaPlayer.OnCompletionListener l) {
        videoView.setOnCompletionListener(l == null ? null : mp -> l.onCompletion(player));
    }

    public void setOnErrorListener(final IMediaPlayer.OnErrorListener l) {
        videoView.setOnErrorListener(l == null ? null : (mp, what, extra) -> l.onError(player, what, extra));
    }

    public void setOnInfoListener(final IMediaPlayer.OnInfoListener l) {
        videoView.setOnInfoListener(l == null ? null : (mp, what, extra) -> l.onInfo(player, what, extra));
    }
}
