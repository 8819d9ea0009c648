/*
 * Overlay drawn over a video player that switches between three looks: a first-load screen with
 * the match name, a sweeping highlight and a backdrop chosen by orientation; a buffering spinner;
 * and a status message with an optional retry button. Callers drive it through the show and close
 * methods. showLoading checks whether the first-load screen is up, so a buffering call cannot
 * cover it. The isShowBack flag, set from outside, decides whether the overlay swallows touches
 * and whether a back icon appears in landscape. Button and back taps go out through the
 * IPlayerVideoState listener.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.newlive.control;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.utils.NetWorkUtils;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.utils.Utils;

public class PlayerVideoState extends FrameLayout {

    private ProgressBar app_video_loading;
    private RelativeLayout app_video_status;
    private RelativeLayout frist_loading_rl;

    private TextView app_video_status_text;
    private TextView app_video_status_but;
    private TextView app_frist_loading_tv;

    private ImageView iv_state_back;
    private ImageView app_video_speed_bg;
    private ImageView move_bg_img, move_img;
    /**
     * Alpha animator for move_img, kept so a later start or clearMoveAnimation can cancel it; the
     * slide half of the effect lives on the view itself and is removed with clearAnimation.
     */
    private ObjectAnimator moveAlpha;

    /**
     * When true, the overlay toggles its own clickability (clickable while a status message shows,
     * not clickable while loading), and the back icon may show in landscape.
     */
    private boolean isShowBack = false;

    public PlayerVideoState(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates before initView, because every findViewById there needs the inflated children.
        LayoutInflater.from(context).inflate(R.layout.include_live_player_state, this);
        initView();
    }

    private void initView() {
        iv_state_back = findViewById(R.id.iv_state_back);
        frist_loading_rl = findViewById(R.id.frist_loading_rl);
        app_video_speed_bg = findViewById(R.id.app_video_speed_bg);
        app_frist_loading_tv = findViewById(R.id.app_frist_loading_tv);
        move_bg_img = findViewById(R.id.move_bg_img);
        move_img = findViewById(R.id.move_img);

        app_video_loading = findViewById(R.id.app_video_loading);

        app_video_status = findViewById(R.id.app_video_status);
        app_video_status_text = findViewById(R.id.app_video_status_text);
        app_video_status_but = findViewById(R.id.app_video_status_but);
        // The retry button does nothing while neither Wi-Fi nor a mobile network is reported, so
        // the status message stays up; otherwise it hides the overlay before telling the listener.
        app_video_status_but.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetWorkUtils.hasWifi(getContext()) && !NetWorkUtils.hasMobileNetwork(getContext())) {
                    return;
                }
                hideVideoStatus();
                // The listener is null until setPlayerVideoState is called, so earlier taps only
                // hide the overlay.
                if (iPlayerVideoState != null) {
                    iPlayerVideoState.onStateClick();
                }

            }
        });

        iv_state_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iPlayerVideoState != null) {
                    iPlayerVideoState.onChangePortrait();
                }
            }
        });
    }

    /**
     * 显示首次加载界面
     */
    public void showFirstLoading(String matchName, boolean isPortrait) {
        setVisibility(VISIBLE);
        frist_loading_rl.setVisibility(VISIBLE);
        app_video_loading.setVisibility(GONE);
        app_video_status.setVisibility(GONE);
        try {
            // The label is written only while it is empty, so the first match name shown sticks
            // through later calls that pass another name.
            if (TextUtils.isEmpty(app_frist_loading_tv.getText().toString()))

                app_frist_loading_tv.setText("即將播放：" + Utils.parseNull(matchName));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Picks the backdrop for the current orientation; onConfigurationChanged repeats this
        // choice while the first-load screen stays up.
        if (isPortrait) {
            app_video_speed_bg.setImageResource(R.drawable.video_frist_loading_lan_bg);
        } else {
            app_video_speed_bg.setImageResource(R.drawable.video_frist_loading_pro_bg);
        }

        startMoveAnimation();
        // A clickable view consumes touches, so turning clickability off lets taps pass to the
        // views beneath while loading.
        if (isShowBack) setClickable(false);
    }

    /**
     * 关闭首次加载界面
     */
    public void closeFirstLoading() {
        // Stops both the alpha animator and the view animation before hiding, so neither keeps
        // running on a hidden view; resource 0 clears the backdrop image.
        clearMoveAnimation();
        frist_loading_rl.setVisibility(GONE);
        app_video_speed_bg.setImageResource(0);
        setVisibility(GONE);
    }

    /**
     * 显示缓冲中
     */
    public void showLoading() {
        // Returns early so a buffering call during the first-load screen does not add a spinner
        // over it.
        if (frist_loading_rl != null && frist_loading_rl.getVisibility() == VISIBLE)
            return;
        setVisibility(VISIBLE);
        app_video_loading.setVisibility(VISIBLE);
        if (isShowBack) setClickable(false);
    }

    /**
     * 关闭缓冲中
     */
    public void closeLoading() {
        // Hides the whole overlay, not just the spinner, so anything else inside it also leaves
        // the screen.
        app_video_loading.setVisibility(GONE);
        setVisibility(GONE);
    }

    /**
     * 显示视频状态提示，按钮文字为空时隐藏按钮
     */
    public void showVideoStatus(String text, String button, boolean isPortrait) {
        setVisibility(VISIBLE);
        app_video_status.setVisibility(VISIBLE);
        app_video_loading.setVisibility(GONE);
        frist_loading_rl.setVisibility(GONE);

        app_video_status_text.setText(Utils.parseNull(text));
        app_video_status_but.setText(Utils.parseNull(button));
        // A null or empty button text hides the button and leaves only the message.
        if(TextUtils.isEmpty(button)){
            app_video_status_but.setVisibility(GONE);
        }else{
            app_video_status_but.setVisibility(VISIBLE);
        }
        setVideoStatusUI(isPortrait);
        // The back icon appears only in landscape with isShowBack on; in portrait it is always
        // hidden.
        if (!isPortrait && isShowBack) {
            iv_state_back.setVisibility(VISIBLE);
        } else {
            iv_state_back.setVisibility(GONE);
        }
        // Clickable here so taps on the message area are consumed by the overlay instead of
        // reaching the player behind it.
        if (isShowBack) setClickable(true);
    }

    private void setVideoStatusUI(boolean isPortrait) {
        // Edits the button's existing params in place, which requires its parent in the layout to
        // be a RelativeLayout for the cast to hold.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) app_video_status_but.getLayoutParams();
        // Portrait uses 14dp text, a 10dp button gap and 14/4dp text padding; landscape uses 16dp
        // message text, 18dp button text, a 16dp gap and 24/7dp padding.
        if (isPortrait) {
            layoutParams.topMargin = ScreenUtils.dip2px(getContext(), 10);
            app_video_status_text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            app_video_status_but.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            app_video_status_text.setPadding(ScreenUtils.dip2px(getContext(), 14), ScreenUtils.dip2px(getContext(), 4)
                    , ScreenUtils.dip2px(getContext(), 14), ScreenUtils.dip2px(getContext(), 4));
        } else {
            app_video_status_text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            layoutParams.topMargin = ScreenUtils.dip2px(getContext(), 16);
            app_video_status_but.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            app_video_status_text.setPadding(ScreenUtils.dip2px(getContext(), 24), ScreenUtils.dip2px(getContext(), 7)
                    , ScreenUtils.dip2px(getContext(), 24), ScreenUtils.dip2px(getContext(), 7));
        }
        app_video_status_but.setLayoutParams(layoutParams);
    }

    /**
     * 隐藏视频状态
     */
    public void hideVideoStatus() {
        setVisibility(GONE);
        app_video_status.setVisibility(GONE);
        if (isShowBack) setClickable(false);
    }

    private void startMoveAnimation() {
        if (move_img != null)
            move_img.startAnimation(moveAnimation());
    }

    private void clearMoveAnimation() {
        if (moveAlpha != null) {
            moveAlpha.cancel();
            moveAlpha = null;
        }
        if (move_img != null) {
            move_img.clearAnimation();
        }
    }

    /**
     * Builds a 2000 ms loop in which move_img slides from 0.2 of the parent's width left of its
     * start to one full parent width right of it. An alpha animator fades it in and out in step.
     * With a 1000 px wide parent, the offset runs from -200 px to 1000 px.
     */
    private TranslateAnimation moveAnimation() {
        AnimationSet animationSet = new AnimationSet(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, -0.2f,
                Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f);
        translateAnimation.setDuration(2000);
        translateAnimation.setRepeatCount(Animation.INFINITE);

        // Cancels any earlier animator, so restarting the first-load screen does not leave two
        // fades driving the same view.
        if (moveAlpha != null) moveAlpha.cancel();
        // Fading 0 to 1 to 0 over the same 2000 ms as the slide makes the highlight brightest
        // mid-sweep and invisible at both ends.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(move_img, "alpha", 0, 1, 0);
        alpha.setDuration(2000);
        alpha.setRepeatCount(Animation.INFINITE);
        alpha.start();
        moveAlpha = alpha;

        animationSet.addAnimation(translateAnimation);
        return translateAnimation;
    }

    public void setPlayerVideoState(IPlayerVideoState iPlayerVideoState) {
        this.iPlayerVideoState = iPlayerVideoState;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        boolean isPortrait = false;
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            isPortrait = true;
        }
        if (getVisibility() == VISIBLE && app_video_status.getVisibility() == VISIBLE) {
            setVideoStatusUI(isPortrait);
        }
        if (getVisibility() == VISIBLE && !isPortrait && isShowBack) {
            iv_state_back.setVisibility(VISIBLE);
        } else {
            iv_state_back.setVisibility(GONE);
        }

        if (frist_loading_rl != null && frist_loading_rl.getVisibility() == View.VISIBLE && app_video_speed_bg != null) {
            if (isPortrait) {
                app_video_speed_bg.setImageResource(R.drawable.video_frist_loading_lan_bg);
            } else {
                app_video_speed_bg.setImageResource(R.drawable.video_frist_loading_pro_bg);
            }
        }
    }

    public void setShowBack(boolean isShowBack) {
        this.isShowBack = isShowBack;

    }

    /**
     * 是否正在显示首次加载界面
     */
    public boolean isShowFristLoading() {
        return frist_loading_rl != null && frist_loading_rl.getVisibility() == View.VISIBLE;
    }

    public interface IPlayerVideoState {
        void onStateClick();

        void onChangePortrait();
    }

    /**
     * Receives the retry-button and back-icon taps; it may stay null.
     */
    private IPlayerVideoState iPlayerVideoState;
}
