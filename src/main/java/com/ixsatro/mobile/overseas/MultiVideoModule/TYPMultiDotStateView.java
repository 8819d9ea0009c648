/*
 * Draws the dot player's status over the video by stacking all pieces in one FrameLayout at init
 * and toggling their visibility. Every state setter follows one pattern: skip if curState already
 * holds its code, store the code, call hideAll, then show its own pieces and the overlay; playing
 * and buffering-ended show nothing and hide the whole view. Taps on the overlay and on the retry
 * and buy buttons are routed by curState to the listener set through mListener. The title bar sits
 * outside this cycle and follows setTitle and setMultiState alone.
 */
package com.ixsatro.mobile.overseas.MultiVideoModule;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSDrawableFactory;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.loading.RSLoadingAnim;

/**
 * State overlay of the event ("dot") player in the multi-video screen. It shows one state at a
 * time, kept in curState with the codes of the other player overlays: -1 reset, 0 playing,
 * 1001 first loading, 2001 buffering, 2002 buffering ended, 3001 error, 4001 ended (all events
 * played, with a replay button), 5002 no network, 6001 auth failed. Each setter returns early when
 * the state is already shown. In the small slot of the screen (multi state) the title and the
 * messages are left out.
 */
public class TYPMultiDotStateView extends FrameLayout {

    /**
     * Public, and read by every click handler; writing it directly skips the setters' work, and
     * setting it to a setter's own code makes that setter's next call do nothing.
     */
    public int curState = -1;
    /**
     * May be null; each click path checks it before calling, so taps with no listener are dropped.
     */
    public OnPlayerStateBtnClick mListener = null;

    private TYPFirstLoadingView firstLoading;
    private RSLoadingAnim loadingAnim;
    private TextView titleLab;
    private LinearLayout noteRoot;
    private TextView noteLab;
    private FrameLayout retryBtn;
    private FrameLayout buyBtn;
    private TextView replayBtn;
    /**
     * Only decides whether noteLab and titleLab show; the buttons appear in the small slot as
     * well.
     */
    private boolean isMultiState = false;

    public interface OnPlayerStateBtnClick {
        void onRePlayClicked();

        void onRetryClicked();

        void onBuyClicked();

        void onFirstLoadingClicked();

        void onGnetContinueClicked();
    }

    public TYPMultiDotStateView(Context context) {
        super(context);
        init(context);
    }

    public TYPMultiDotStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYPMultiDotStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Added first, so it lies at the bottom of the stack and every later child draws over it.
        firstLoading = new TYPFirstLoadingView(context);
        firstLoading.setLayoutParams(RSEngine.getParentSize());
        firstLoading.setVisibility(View.GONE);
        addView(firstLoading);

        // The spinner for buffering, 40 by 40 design units, centred over the video.
        loadingAnim = new RSLoadingAnim(context, 6, Color.parseColor("#00b90f"));
        FrameLayout.LayoutParams animParams = RSEngine.getSize(40, 40);
        animParams.gravity = Gravity.CENTER;
        loadingAnim.setLayoutParams(animParams);
        loadingAnim.setVisibility(View.GONE);
        addView(loadingAnim);

        // hideAll never touches this label, so its visibility follows setTitle and setMultiState,
        // not the playback state.
        titleLab = RSUIFactory.textView(context, null, "", Typeface.DEFAULT_BOLD, 28, Color.WHITE);
        titleLab.setSingleLine();
        FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, RSScreenUtils.SCREEN_VALUE(60));
        titleParams.gravity = Gravity.TOP;
        titleParams.leftMargin = RSScreenUtils.SCREEN_VALUE(24);
        titleParams.rightMargin = RSScreenUtils.SCREEN_VALUE(24);
        titleLab.setLayoutParams(titleParams);
        titleLab.setGravity(Gravity.CENTER_VERTICAL);
        titleLab.setVisibility(View.GONE);
        addView(titleLab);

        // Holds the message and the three buttons in one centred column; hideAll hides the
        // children but not this container, which stays in place, empty, between states.
        noteRoot = new LinearLayout(context);
        noteRoot.setOrientation(LinearLayout.VERTICAL);
        noteRoot.setGravity(Gravity.CENTER_HORIZONTAL);
        FrameLayout.LayoutParams noteParams = RSEngine.getContentSize();
        noteParams.gravity = Gravity.CENTER;
        noteRoot.setLayoutParams(noteParams);
        addView(noteRoot);

        noteLab = RSUIFactory.textView(context, null, "", Typeface.DEFAULT, 26, Color.WHITE);
        noteLab.setGravity(Gravity.CENTER);
        noteRoot.addView(noteLab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        retryBtn = buildButton(context, RSEngine.loadAssetImage(context, "flp_retry_icon.png"));
        // Retry is reported only in the error (3001) and no-network (5002) states; in any other
        // state the same tap is reported as a first-loading tap.
        retryBtn.setOnClickListener(v -> {
            if (curState == 5002 || curState == 3001) {
                onRetryClick();
            } else {
                onFirstLoadingClick();
            }
        });
        noteRoot.addView(retryBtn);

        buyBtn = buildButton(context, RSEngine.loadAssetImage(context, "flp_need_pay_icon.png"));
        buyBtn.setOnClickListener(v -> onBuyClick());
        noteRoot.addView(buyBtn);

        replayBtn = RSUIFactory.textView(context, null, "重播", Typeface.DEFAULT, 26, Color.WHITE);
        replayBtn.setGravity(Gravity.CENTER);
        replayBtn.setBackground(RSDrawableFactory.getColorGradient(Color.parseColor("#00B90F"), 8.0F));
        LinearLayout.LayoutParams replayParams = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(160), RSScreenUtils.SCREEN_VALUE(60));
        replayParams.topMargin = RSScreenUtils.SCREEN_VALUE(20);
        replayBtn.setLayoutParams(replayParams);
        replayBtn.setClickable(true);
        replayBtn.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onRePlayClicked();
            }
        });
        noteRoot.addView(replayBtn);

        // Run once here so every child starts hidden whatever its builder set, before any state is
        // applied.
        hideAll();
        // Clickable, so taps on the overlay do not reach the video below. A tap while loading for
        // the first time opens the player; after an auth failure it asks to buy.
        setClickable(true);
        setOnClickListener(v -> {
            if (curState == 6001) {
                onBuyClick();
            } else if (curState == 1001) {
                onFirstLoadingClick();
            }
        });
        setVisibility(View.GONE);
    }

    /**
     * Shared shape of the retry and buy buttons: a green rounded 160 by 60 design-unit box with
     * the icon centred; the box, not the image, takes the click.
     */
    private FrameLayout buildButton(Context context, android.graphics.Bitmap icon) {
        FrameLayout btn = new FrameLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(160), RSScreenUtils.SCREEN_VALUE(60));
        params.topMargin = RSScreenUtils.SCREEN_VALUE(20);
        btn.setLayoutParams(params);
        btn.setBackground(RSDrawableFactory.getColorGradient(Color.parseColor("#00B90F"), 8.0F));
        btn.setClickable(true);
        ImageView img = new ImageView(context);
        img.setImageBitmap(icon);
        FrameLayout.LayoutParams imgParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imgParams.gravity = Gravity.CENTER;
        img.setLayoutParams(imgParams);
        btn.addView(img);
        return btn;
    }

    /**
     * Hides every state piece and stops both animations, leaving titleLab and noteRoot alone; each
     * setter calls it before showing its own pieces, so the pieces of only one state are visible
     * after any setter.
     */
    private void hideAll() {
        firstLoading.setVisibility(View.GONE);
        firstLoading.stopLoadingAnim();
        loadingAnim.stopLoadingAnim();
        loadingAnim.setVisibility(View.GONE);
        noteLab.setVisibility(View.GONE);
        retryBtn.setVisibility(View.GONE);
        buyBtn.setVisibility(View.GONE);
        replayBtn.setVisibility(View.GONE);
    }

    /**
     * The text is set even when it stays hidden, so leaving the small slot shows the current
     * message without calling the setter again.
     */
    private void showNote(String note) {
        // The small slot has no room for the message; only the button is shown there.
        noteLab.setText(note);
        if (isMultiState) {
            noteLab.setVisibility(View.GONE);
        } else {
            noteLab.setVisibility(View.VISIBLE);
        }
    }

    /**
     * true while the player sits in the small slot of the multi-video screen.
     */
    public void setMultiState(boolean isMultiReturn) {
        isMultiState = isMultiReturn;
        // The title shows only outside the small slot and only when it has text.
        titleLab.setVisibility(isMultiReturn || titleLab.length() == 0 ? View.GONE : View.VISIBLE);
        // On leaving the small slot, the message comes back only for the three states that set
        // one; after setAuthFaildState, for example, noteLab stays hidden because that state has
        // no message.
        if (isMultiReturn) {
            noteLab.setVisibility(View.GONE);
        } else if (curState == 3001 || curState == 4001 || curState == 5002) {
            noteLab.setVisibility(View.VISIBLE);
        }
    }

    public void setTitle(String title) {
        // Null becomes empty text, so the length check below hides the bar.
        titleLab.setText(title == null ? "" : title);
        titleLab.setVisibility(isMultiState || titleLab.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public void setFirstLoadingState() {
        // The early return keeps a repeated call from restarting the loading animation that is
        // already running.
        if (curState == 1001) return;
        curState = 1001;
        hideAll();
        firstLoading.setVisibility(View.VISIBLE);
        firstLoading.startLoadingAnim();
        setVisibility(View.VISIBLE);
    }

    public void setBufferingState() {
        if (curState == 2001) return;
        curState = 2001;
        hideAll();
        loadingAnim.setVisibility(View.VISIBLE);
        loadingAnim.startLoadingAnim();
        setVisibility(View.VISIBLE);
    }

    public void setBufferingEndState() {
        if (curState == 2002) return;
        // Looks the same as the playing state; the separate code only decides which later calls
        // the early return skips.
        curState = 2002;
        hideAll();
        setVisibility(View.GONE);
    }

    public void setPlayingState() {
        if (curState == 0) return;
        curState = 0;
        hideAll();
        setVisibility(View.GONE);
    }

    public void setErrorState() {
        if (curState == 3001) return;
        curState = 3001;
        hideAll();
        // In the small slot only the retry button is seen, because showNote hides the text there.
        showNote("哎呀，视频加载失败了～");
        retryBtn.setVisibility(View.VISIBLE);
        setVisibility(View.VISIBLE);
    }

    public void setEndState() {
        if (curState == 4001) return;
        curState = 4001;
        hideAll();
        showNote("精彩看点已播放完毕");
        replayBtn.setVisibility(View.VISIBLE);
        setVisibility(View.VISIBLE);
    }

    public void setNoNetState() {
        if (curState == 5002) return;
        curState = 5002;
        hideAll();
        showNote("没网了，请检查网络连接后重试");
        retryBtn.setVisibility(View.VISIBLE);
        setVisibility(View.VISIBLE);
    }

    public void setAuthFaildState() {
        if (curState == 6001) return;
        // No message here, only the buy button; a tap anywhere on the overlay in this state also
        // sends onBuyClicked.
        curState = 6001;
        hideAll();
        buyBtn.setVisibility(View.VISIBLE);
        setVisibility(View.VISIBLE);
    }

    /**
     * Clears the state so the next setter always applies, and hides the overlay.
     */
    public void resetStateView() {
        // -1 matches no setter's code, so whichever setter runs next applies in full.
        curState = -1;
        hideAll();
        setVisibility(View.GONE);
    }

    /**
     * Drops the listener and stops the animations; later taps go nowhere.
     */
    public void destroy() {
        // curState and visibility are left as they are, so the overlay may still show its last
        // state.
        mListener = null;
        loadingAnim.stopLoadingAnim();
        firstLoading.clearAnim();
    }

    /**
     * These helpers check the listener on each tap, because destroy clears it while the buttons
     * can still be tapped.
     */
    private void onRetryClick() {
        if (mListener != null) {
            mListener.onRetryClicked();
        }
    }

    private void onBuyClick() {
        if (mListener != null) {
            mListener.onBuyClicked();
        }
    }

    private void onFirstLoadingClick() {
        if (mListener != null) {
            mListener.onFirstLoadingClicked();
        }
    }
}
