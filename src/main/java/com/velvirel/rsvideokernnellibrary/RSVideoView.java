/*
 * Connects a playback kernel to a TextureView that sits centred in a black frame, and scales that
 * view to the video's aspect. Most playback calls are passed straight to the kernel. The kernel
 * gets its surface only through the TextureView callbacks. It is handed over when the surface
 * becomes available and withdrawn when it is destroyed, so playback started earlier has nothing to
 * draw on. Size reports from the kernel and size changes of this view both end in fitVideo, which
 * recomputes the texture view's width and height from the stored video size.
 */
package com.velvirel.rsvideokernnellibrary;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A video view: a TextureView played by an RSVideoKernnel (Android's MediaPlayer). The picture is
 * fitted into the view keeping its aspect. Events go to the listener set with setEventListener.
 */
public class RSVideoView extends FrameLayout implements TextureView.SurfaceTextureListener, RsVideoSizeChangeListener {

    /**
     * Created in init and owned by this view; destroy is passed on to it.
     */
    protected RSVideoKernnel kernnel;
    protected TextureView textureView;
    /**
     * Zero until the kernel's first size report; while either is zero, fitVideo lets the texture
     * fill the whole view.
     */
    protected int videoWidth = 0;
    protected int videoHeight = 0;

    public RSVideoView(Context context) {
        this(context, true);
    }

    /**
     * @param timeOutCheck whether a load or a stall that takes too long is reported as an error
     */
    public RSVideoView(Context context, boolean timeOutCheck) {
        super(context);
        init(context, timeOutCheck);
    }

    public RSVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, true);
    }

    private void init(Context context, boolean timeOutCheck) {
        setBackgroundColor(Color.BLACK);
        kernnel = new RSVideoKernnel(context);
        // Registers this view for the kernel's video size reports, which are the only place
        // videoWidth and videoHeight are set.
        kernnel.mListener = this;
        kernnel.setTimeOutCheckEnable(timeOutCheck);
        textureView = new TextureView(context);
        // The surface is handed to the kernel only from these callbacks, because a TextureView has
        // no SurfaceTexture until it is attached and drawn.
        textureView.setSurfaceTextureListener(this);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        addView(textureView, lp);
    }

    // ------------------------------------------------------------------ playing

    public void setEventListener(RSVideoEventInterface listener) {
        kernnel.setEventListener(listener);
    }

    public void setPlayUrl(String url, boolean isLive, boolean autoPlay, boolean isSecurity) {
        setPlayUrl(url, isLive, autoPlay, isSecurity, 0);
    }

    /** Loads url (and plays it when autoPlay), resuming at seekPos milliseconds if above 0. */
    public void setPlayUrl(String url, boolean isLive, boolean autoPlay, boolean isSecurity, int seekPos) {
        kernnel.setPlayUrl(url, isLive, autoPlay, isSecurity, seekPos);
    }

    public void retryPlay(int seekPos) {
        kernnel.retryPlay(seekPos);
    }

    public boolean hasUrl() {
        return kernnel.hasUrl();
    }

    public void pause() {
        kernnel.pause();
    }

    public void resume() {
        kernnel.resume();
    }

    public void stop() {
        kernnel.stop();
    }

    public void seekTo(int millis) {
        kernnel.seekTo(millis);
    }

    public boolean isPlaying() {
        return kernnel.isPlaying();
    }

    /** Position in milliseconds. */
    public int getCurPos() {
        return kernnel.getCurPosistion();
    }

    /** Duration in milliseconds. */
    public int getTotLen() {
        return kernnel.getTotalDuration();
    }

    public int getPreloadDuration() {
        return kernnel.getPreloadDuration();
    }

    public void setMute(boolean mute) {
        kernnel.setMute(mute);
    }

    public boolean getIsMute() {
        return kernnel.getIsMute();
    }

    public void setTimeOutCheckEnable(boolean enable) {
        kernnel.setTimeOutCheckEnable(enable);
    }

    /** Pauses and stops sending events (for a player that is not shown). */
    public void sleepVideo() {
        kernnel.sleepVideo();
    }

    /** Sends events to listener again and resumes a prepared video. */
    public void wakeUpVideo(RSVideoEventInterface listener) {
        kernnel.wakeUpVideo(listener);
    }

    public void destroy() {
        kernnel.destroy();
    }

    public RSVideoKernnel getKernnel() {
        return kernnel;
    }

    // ------------------------------------------------------------------ surface and size

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        kernnel.setSurfaceTexture(surface);
        // Refits at once, in case the video size was already known before the surface existed.
        fitVideo();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        fitVideo();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Detaches the surface from the kernel first; returning true lets the TextureView release
        // the SurfaceTexture itself.
        kernnel.setSurfaceTexture(null);
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    public void onVideoSizeChange(MediaPlayer mp, int width, int height) {
        videoWidth = width;
        videoHeight = height;
        // Fitting is posted to the view's message queue, so the layout change happens on the UI
        // thread after this callback returns.
        post(new Runnable() {
            @Override
            public void run() {
                fitVideo();
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Posted so the texture view's layout params change after the current layout pass, not
        // inside it.
        post(new Runnable() {
            @Override
            public void run() {
                fitVideo();
            }
        });
    }

    /** Whether the picture fills the view (cropping) rather than fitting into it. */
    protected boolean fillView(int vw, int vh) {
        // Always false here; a subclass that returns true sends fitVideo into the cropping branch.
        return false;
    }

    protected void fitVideo() {
        int w = getWidth();
        int h = getHeight();
        // Before the first layout the view has no size, so nothing changes here; the later
        // onSizeChanged refits.
        if (w <= 0 || h <= 0) {
            return;
        }
        int tw = w;
        int th = h;
        if (videoWidth > 0 && videoHeight > 0) {
            float viewRatio = w / (float) h;
            float videoRatio = videoWidth / (float) videoHeight;
            boolean fill = fillView(videoWidth, videoHeight);
            // Sizes by the limiting side: when the video is relatively wider than the view, the
            // width is kept and the height derived, and fill inverts that choice. Example: a
            // 1200x800 view (1.5) and a 1920x1080 video (about 1.778) give 1200x675 when fitting.
            // With fill, the other branch gives 800 high and round(800*1.778)=1422 wide, which
            // overflows the view and is cropped around the centre.
            if ((videoRatio > viewRatio) != fill) {
                tw = w;
                th = Math.round(w / videoRatio);
            } else {
                th = h;
                tw = Math.round(h * videoRatio);
            }
        }
        LayoutParams lp = (LayoutParams) textureView.getLayoutParams();
        // Params are reset only when the size differs, so repeated refits with the same result
        // request no new layout.
        if (lp.width != tw || lp.height != th) {
            lp.width = tw;
            lp.height = th;
            lp.gravity = Gravity.CENTER;
            textureView.setLayoutParams(lp);
        }
    }
}
