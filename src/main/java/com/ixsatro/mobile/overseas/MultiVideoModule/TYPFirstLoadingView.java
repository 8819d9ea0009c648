/*
 * Full-screen loading screen made of a background image and a thin progress track. A 79-unit
 * highlight sweeps across the track's 288 units every 1660 ms and repeats forever, fading in at
 * the start and out near the end. startLoadingAnim resets the highlight, restarts the animator and
 * shows the view. stopLoadingAnim hides the view and releases the animator. Sizes pass through
 * RSScreenUtils scaling.
 */
package com.ixsatro.mobile.overseas.MultiVideoModule;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;

public class TYPFirstLoadingView extends FrameLayout {


    public TYPFirstLoadingView(Context context) {
        super(context);
        init(context);
    }

    public TYPFirstLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public TYPFirstLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }


    private ImageView animImg = null;

    private ValueAnimator anim = null;
    /**
     * sx and tx bound the sweep. alphaW is both the highlight width and the fade-in length, and
     * alphaZX is where the fade-out begins.
     */
    private final int sx = RSScreenUtils.SCREEN_VALUE(0);
    private final int tx = RSScreenUtils.SCREEN_VALUE(288);
    private final int alphaX = RSScreenUtils.SCREEN_VALUE(209);
    private final int alphaZX = RSScreenUtils.SCREEN_VALUE(130);
    private final int alphaW = RSScreenUtils.SCREEN_VALUE(79);

    public void init(Context context) {

        ImageView bg = new ImageView(context);
        bg.setImageBitmap(RSEngine.loadAssetImage(context, "typlist_p_fl_bg.jpg"));
        bg.setLayoutParams(RSEngine.getParentSize());
        addView(bg);

        FrameLayout loadingLayout = new FrameLayout(context);
        FrameLayout.LayoutParams params = RSEngine.getSize(288, 60);
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        loadingLayout.setLayoutParams(params);
        addView(loadingLayout);

        // A 5-unit-high clipping strip 55 units down. The highlight starts at -79, fully left of
        // it, and stays hidden until it slides in.
        FrameLayout progress_clip = new FrameLayout(context);
        params = RSEngine.getSize(288, 5);
        params.topMargin = RSScreenUtils.SCREEN_VALUE(55);
        progress_clip.setLayoutParams(params);
        progress_clip.setClipChildren(true);
        loadingLayout.addView(progress_clip);

        ImageView progress_p = new ImageView(context);
        progress_p.setImageBitmap(RSEngine.loadAssetImage(context, "typlist_firstloading_progress_bg.png"));
        // The track line is 1 unit tall at y 2 and overhangs the strip by 18 units on each side.
        progress_p.setLayoutParams(RSEngine.getFrame(new RSRect(0 - 18, 2, 288 + 36, 1)));
        progress_clip.addView(progress_p);

        animImg = new ImageView(context);
        animImg.setImageBitmap(RSEngine.loadAssetImage(context, "typlist_firstloading_progress_value.png"));
        animImg.setLayoutParams(RSEngine.getFrame(new RSRect(0 - 79, 0, 79, 5)));
        progress_clip.addView(animImg);
    }


    /**
     * Removing the listeners as well as cancelling keeps a discarded animator from moving the
     * image after a restart.
     */
    public void clearAnim() {
        if (anim != null) {
            anim.cancel();
            anim.removeAllUpdateListeners();
            anim = null;
        }
    }

    /**
     * Margin and alpha are reset before the old animator is cleared, so the first frame starts
     * invisible at the left edge.
     */
    public void startLoadingAnim() {
        ((LayoutParams) animImg.getLayoutParams()).leftMargin = sx;
        animImg.requestLayout();
        animImg.setAlpha(0F);
        clearAnim();
        anim = ValueAnimator.ofInt(sx, tx);
        anim.setDuration(1660);
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.setRepeatMode(ValueAnimator.RESTART);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                try {
                    int x = (Integer) valueAnimator.getAnimatedValue();
                    // The final value parks the highlight at tx fully transparent until RESTART
                    // returns it to sx.
                    if (x == tx) {
                        ((LayoutParams) animImg.getLayoutParams()).leftMargin = tx;
                        animImg.setAlpha(0F);
                        animImg.requestLayout();
                    } else {
                        // Worked in reference units: x = 40 gives alpha 40/79 ≈ 0.51. From x = 130
                        // the fade-out formula gives (288-130-79)/79 = 1.0, and it reaches 0 at x
                        // = 209, after which it is clamped.
                        if (x < alphaW) {
                            float al = (x + 0F) / alphaW;
                            animImg.setAlpha(al);
                        }
                        if (x >= alphaW && animImg.getAlpha() < 1F) {
                            animImg.setAlpha(1F);
                        }
                        if (x >= alphaZX) {
                            float al = (tx + 0F - x - alphaW) / alphaW;
                            if (al < 0F) {
                                al = 0F;
                            }
                            animImg.setAlpha(al);
                        }
                        ((LayoutParams) animImg.getLayoutParams()).leftMargin = x;
                        animImg.requestLayout();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        anim.start();
        setVisibility(View.VISIBLE);
    }

    /**
     * Hides the view before cancelling, so no half-moved frame is shown.
     */
    public void stopLoadingAnim() {
        setVisibility(View.GONE);
        clearAnim();
    }

}
