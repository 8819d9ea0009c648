/*
 * Stand-in for GiraffePlayer's AnchorLivePlayer: drives the player views of an activity's layout,
 * found by id name: the IjkVideoView "video_view" (made inside "app_video_box" when the layout has
 * only that), the title "app_video_title", the buttons "app_video_status_but" and
 * "app_video_fullscreen" (their clicks go to the OnViewClickListener with the view id), the status
 * image / text "app_video_status_img" / "app_video_status_text" and the control bars
 * "app_video_top_box" / "app_video_bottom_box". Playback is the IjkVideoView's; its info, error and
 * completion reach the listeners set here. Views the layout lacks are left out.
 */
package tcking.github.com.giraffeplayer;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

public class AnchorLivePlayer {

    public interface OnInfoListener {
        void onInfo(int what, int extra);
    }

    public interface OnErrorListener {
        void onError(int what, int extra);
    }

    public interface OnViewClickListener {
        void onViewClick(int viewId);
    }

    private final Activity activity;
    private IjkVideoView videoView;
    private OnInfoListener infoListener;
    private OnErrorListener errorListener;
    private Runnable completeListener;
    private OnViewClickListener viewClickListener;
    private boolean portrait = true;
    private boolean portraitFullScreen = false;
    private boolean controlsShown = true;
    private String url;
    private int pausedPosition = -1;

    public AnchorLivePlayer(Activity activity) {
        this.activity = activity;
        View v = find("video_view");
        if (v instanceof IjkVideoView) {
            videoView = (IjkVideoView) v;
        } else {
            View box = find("app_video_box");
            if (box instanceof ViewGroup) {
                videoView = new IjkVideoView(activity);
                ((ViewGroup) box).addView(videoView, 0, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        if (videoView != null) {
            videoView.setOnInfoListener((mp, what, extra) -> {
                if (infoListener != null) infoListener.onInfo(what, extra);
                return true;
            });
            videoView.setOnErrorListener((mp, what, extra) -> {
                if (errorListener != null) errorListener.onError(what, extra);
                return true;
            });
            videoView.setOnCompletionListener(mp -> {
                if (completeListener != null) completeListener.run();
            });
        }
        bindClick("app_video_status_but", null);
        bindClick("app_video_fullscreen", () -> setPortrait(!portrait, true));
    }

    private int id(String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    private View find(String name) {
        int id = id(name);
        return id == 0 ? null : activity.findViewById(id);
    }

    private void bindClick(String name, final Runnable action) {
        final View v = find(name);
        if (v == null) {
            return;
        }
        v.setOnClickListener(view -> {
            if (action != null) action.run();
            if (viewClickListener != null) viewClickListener.onViewClick(view.getId());
        });
    }

    public AnchorLivePlayer onInfo(OnInfoListener listener) {
        infoListener = listener;
        return this;
    }

    public AnchorLivePlayer onError(OnErrorListener listener) {
        errorListener = listener;
        return this;
    }

    public AnchorLivePlayer onComplete(Runnable listener) {
        completeListener = listener;
        return this;
    }

    public AnchorLivePlayer onViewClickListener(OnViewClickListener listener) {
        viewClickListener = listener;
        return this;
    }

    public void setTitle(CharSequence title) {
        View v = find("app_video_title");
        if (v instanceof TextView) {
            ((TextView) v).setText(title);
        }
    }

    /** A tap on the picture: shows or hides the control bars. */
    public void setClickAboveView() {
        controlsShown = !controlsShown;
        for (String name : new String[]{"app_video_top_box", "app_video_bottom_box"}) {
            View v = find(name);
            if (v != null) {
                v.setVisibility(controlsShown ? View.VISIBLE : View.GONE);
            }
        }
    }

    /** Shows (or hides) the status image and text over the picture, e.g. when the live has ended. */
    public void setLiveStatueImg(boolean show, int imageRes, String text) {
        View img = find("app_video_status_img");
        if (img instanceof ImageView) {
            if (show) ((ImageView) img).setImageResource(imageRes);
            img.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        View tv = find("app_video_status_text");
        if (tv instanceof TextView) {
            ((TextView) tv).setText(text);
            tv.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        View box = find("app_video_status");
        if (box != null) {
            box.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void setPortrait(boolean portrait) {
        setPortrait(portrait, false);
    }

    /**
     * Whether the window is full screen (status bar hidden) while in portrait; landscape is
     * always full screen.
     */
    public void setPortraitFullScreen(boolean fullScreen) {
        portraitFullScreen = fullScreen;
        if (portrait) {
            applyFullScreen(fullScreen);
        }
    }

    private void applyFullScreen(boolean fullScreen) {
        if (fullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    private void setPortrait(boolean portrait, boolean rotate) {
        this.portrait = portrait;
        applyFullScreen(!portrait || portraitFullScreen);
        if (rotate) {
            activity.setRequestedOrientation(portrait ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    public void play(String url) {
        this.url = url;
        pausedPosition = -1;
        if (videoView == null) {
            if (errorListener != null) errorListener.onError(1, 0);
            return;
        }
        setLiveStatueImg(false, 0, "");
        videoView.setVideoPath(url);
        videoView.start();
    }

    public void onPause() {
        if (videoView != null && videoView.isPlaying()) {
            pausedPosition = videoView.getCurrentPosition();
            videoView.pause();
        }
    }

    public void onResume() {
        if (videoView != null && pausedPosition >= 0) {
            videoView.seekTo(pausedPosition);
            videoView.start();
            pausedPosition = -1;
        }
    }

    public void onDestroy() {
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }

    /** In landscape, back returns to portrait and is consumed; otherwise false. */
    public boolean onBackPressed() {
        if (!portrait) {
            setPortrait(true, true);
            return true;
        }
        return false;
    }

    /** Moving to mobile data: playback is paused (resumed by onResume). */
    public void onNetworkChanged() {
        onPause();
    }
}
