/*
 * Shows a green tip banner that slides down into view, stays for about two seconds, then slides
 * back up. It moves by animating the top margin of its FrameLayout layout params: from hideTop to
 * 0 when showing, and from 0 back to hideTop when dismissing. isShowing and animBlock are shared
 * by both paths. While either animation runs, animBlock makes any further show or dismiss request
 * return at once. The parent must supply FrameLayout.LayoutParams, because every margin update
 * casts to that type.
 */
package com.ixsatro.mobile.overseas.FirstModule.Follow.component;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.ixsatro.mobile.common.logger.Logcat;

/**
 * 关注没更新对话框
 */

public class TYNoContentNode extends androidx.appcompat.widget.AppCompatTextView {

    /**
     * True from the start of a show until a dismiss begins or forceDissmis runs; a second show
     * request while it is true only replaces the text.
     */
    public boolean isShowing = false;
    /**
     * The running slide animation is held here so stopAnim can cancel it before a new one is
     * created.
     */
    private ValueAnimator mValueAnimator;
    /**
     * Set when a slide starts and cleared by the update listener on its final frame, so show and
     * dismiss requests are ignored in between.
     */
    private boolean animBlock = false;
    /**
     * Top margin that places the banner above its normal spot, scaled through
     * RSScreenUtils.SCREEN_VALUE; it is both the start of the show slide and the end of the
     * dismiss slide.
     */
    private int hideTop = RSScreenUtils.SCREEN_VALUE(-100);
    /**
     * A Handler made with no Looper argument binds to the constructing thread's Looper, so the
     * delayed dismiss runs on that thread.
     */
    private Handler mHandler = new Handler();

    public TYNoContentNode(Context context) {
        super(context);
        init(context);
    }

    public TYNoContentNode(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYNoContentNode(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        // Fixed look: light green background, green text, screen-scaled 24 px text size, the
        // shared regular font, and centered text.
        setBackgroundColor(Color.parseColor("#E5FFE7"));
        setTextColor(Color.parseColor("#00B90F"));
        setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE_T(24));
        setTypeface(TYFont.shared().regular);
        setGravity(Gravity.CENTER);

    }

    public void showNodeWithText(String tips) {
        Logcat.d("TYNoContentNode", "显示无更新提示" + "isShowing=" + isShowing);
        // The text is set before the guards, so a call that is blocked still updates the message;
        // a null or empty tips value falls back to the default message.
        setText(tips != null && tips.length() > 0 ? tips : "您关注的账号暂无更新");

        if (animBlock)
            return;
        if (isShowing)
            return;
        isShowing = true;
        animBlock = true;
        stopAnim();

        // The slide runs from hideTop to 0 over 300 ms at a constant rate, writing each frame's
        // value into topMargin.
        mValueAnimator = ValueAnimator.ofInt(hideTop, 0);
        mValueAnimator.setDuration(300);
        mValueAnimator.setInterpolator(new LinearInterpolator());
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int _margin = (int) animation.getAnimatedValue();
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
                layoutParams.topMargin = _margin;
                setLayoutParams(layoutParams);
                invalidate();
                // An int animator's last frame is exactly its end value 0, which is what releases
                // the block.
                if (_margin == 0) {
                    animBlock = false;
                }
            }
        });
        mValueAnimator.start();

        // The dismiss is posted right after the slide starts, so it fires 2000 ms later, well
        // after the 300 ms slide has cleared animBlock.
        scheduleDismissTask();

    }

    public void scheduleDismissTask() {
        mHandler.postDelayed(() -> dismissNode(), 2000);
    }

    public void unScheduleDissmissTask() {
        // Passing null removes every pending callback and message on this handler, which here
        // means any scheduled dismiss.
        mHandler.removeCallbacksAndMessages(null);
    }

    public void dismissNode() {
        Logcat.d("TYNoContentNode", "2s后关闭无更新提示" + "isShowing=" + isShowing + "，animBlock=" + animBlock);
        if (animBlock)
            return;
        if (!isShowing)
            return;
        isShowing = false;
        animBlock = true;

        // Removes any pending dismiss, so a manual call followed by the timed one does not run the
        // slide twice.
        unScheduleDissmissTask();

        // Uses a float animator, so each value is truncated to int for topMargin.
        mValueAnimator = ValueAnimator.ofFloat(0, hideTop);
        mValueAnimator.setDuration(300);
        mValueAnimator.setInterpolator(new LinearInterpolator());
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float _top = (float) animation.getAnimatedValue();
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
                layoutParams.topMargin = (int) _top;
                setLayoutParams(layoutParams);
                invalidate();
                // The last frame of a float animator equals its end value, and hideTop is widened
                // to float for this comparison, so the block is cleared when the slide finishes.
                if (_top == hideTop) {
                    animBlock = false;
                }
            }
        });
        mValueAnimator.start();
    }

    public void forceDissmis() {
        // Cancels any slide in progress so its update listener cannot move the margin after the
        // reset below.
        stopAnim();

        // Both flags are cleared, so a later showNodeWithText can show the tip again.
        isShowing = false;
        animBlock = false;

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        // The banner is parked above the container by a margin equal to minus its layout height,
        // and no animation is used.
        layoutParams.topMargin = -layoutParams.height;
        invalidate();
    }

    public void stopAnim() {
        if (mValueAnimator != null) {
            mValueAnimator.cancel();
        }
        // The field is cleared even when nothing was running, so later null checks see no
        // animator.
        mValueAnimator = null;
    }
}
