/*
 * A horizontal loading bar: a short bright strip slides repeatedly across a clipped track inside
 * the inflated layout. The strip fades in at the left end and fades out near the right end.
 * startLoadingAnim resets the strip and replaces any running ValueAnimator; the animator's update
 * listener moves the strip by rewriting its leftMargin. stopLoadingAnim hides the view and cancels
 * the animator through clearAnim, so animation state lives only in anim while the bar is running.
 */
package com.ixsatro.mobile.overseas.FirstModule.Common;

import static com.velvirel.base.rsenginemodule.screen.RSScreenUtils.SCREEN_VALUE;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.ixsatro.mobile.overseas.R;

public class TYPStartPlayLoadingView extends FrameLayout {

    private ImageView animImg = null;
    private ValueAnimator anim = null;

    private final int sx = SCREEN_VALUE(0);
    private final int tx = SCREEN_VALUE(288);
    private final int alphaX = SCREEN_VALUE(209);
    private final int alphaZX = SCREEN_VALUE(130);
    private final int alphaW = SCREEN_VALUE(79);

    public TYPStartPlayLoadingView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public TYPStartPlayLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYPStartPlayLoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    public void init(Context context) {

        // The inflated layout must contain a FrameLayout with id root; otherwise the cast or the
        // addView below fails.
        LayoutInflater.from(context).inflate(R.layout.loading_home,this);

        FrameLayout root = (FrameLayout) findViewById(R.id.root);

        //背景和文字底层
        FrameLayout bglab = new FrameLayout(context);
        FrameLayout.LayoutParams laypara = RSEngine.getSize(288, 60);
        laypara.gravity = Gravity.CENTER;
        bglab.setLayoutParams(laypara);

        root.addView(bglab);

        //进度条区域
        FrameLayout bar = new FrameLayout(context);
        FrameLayout.LayoutParams barpara = RSEngine.getSize(288, 5);
        barpara.topMargin = SCREEN_VALUE(55);
        bar.setLayoutParams(barpara);
        // Clipping keeps the strip hidden where it slides past the 288-unit track edges.
        bar.setClipChildren(true);
        bglab.addView(bar);

        //进度条背景
        ImageView barBg = new ImageView(context);
        Bitmap barBm = RSEngine.loadAssetImage(context, "typlist_firstloading_progress_bg.png");
        barBg.setImageBitmap(barBm);
        barBg.setLayoutParams(RSEngine.getFrame(new RSRect(-18, 2, 324, 1)));
        bar.addView(barBg);

        //进度条值
        animImg = new ImageView(context);
        Bitmap valBm = RSEngine.loadAssetImage(context, "typlist_firstloading_progress_value.png");
        animImg.setImageBitmap(valBm);
        // The strip starts one strip-width left of the track, so it is fully outside the clip
        // until the animation moves it.
        animImg.setLayoutParams(RSEngine.getFrame(new RSRect(-79, 0, 79, 5)));
        bar.addView(animImg);

    }

    public void clearAnim() {
        if (anim != null) {
            anim.cancel();
            anim.removeAllUpdateListeners();
            anim = null;
        }
    }

    /**********************************进度条加载**************************************/
    public void startLoadingAnim() {

        FrameLayout.LayoutParams aniPara = (FrameLayout.LayoutParams) animImg.getLayoutParams();
        aniPara.leftMargin = sx;
        animImg.requestLayout();
        animImg.setAlpha(0);

        // Cancels and drops any earlier animator so that two listeners never fight over the same
        // margin when start is called twice.
        clearAnim();
        anim = ValueAnimator.ofInt(sx, tx);
        anim.setDuration(1660);
        // With RESTART, each cycle jumps back to sx, so the strip reappears at the left end every
        // 1660 ms.
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.setRepeatMode(ValueAnimator.RESTART);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {

                try {
                    int vi = (Integer) animation.getAnimatedValue();

                    // The final value of a cycle parks the strip at the right end with zero alpha,
                    // so the jump back to sx is not visible.
                    if (vi == tx) {

                        FrameLayout.LayoutParams aniPara = (FrameLayout.LayoutParams) animImg.getLayoutParams();
                        aniPara.leftMargin = tx;
                        animImg.setAlpha(0);
                        animImg.requestLayout();

                    } else {

                        // Fade in: alpha grows linearly over the first alphaW units. For example,
                        // vi at half of alphaW gives an alpha of 0.5; from alphaW onward, alpha is
                        // held at 1.
                        if (vi < alphaW) {
                            float a = vi;
                            float alpha = a / alphaW;
                            animImg.setAlpha(alpha);
                        }
                        if (vi >= alphaW && animImg.getAlpha() < 1) {
                            animImg.setAlpha(1);
                        }

                        // Fade out: using the unscaled numbers 288, 130 and 79, alpha is (288 -
                        // 130 - 79) / 79 = 1 at vi = 130. It drops linearly to 0 at vi = 209 and
                        // is clamped at 0 for larger vi. This branch runs after the fade-in
                        // checks, so it wins from alphaZX on.
                        if (vi >= alphaZX) {
                            float a = vi, b = tx;
                            float alpha = (b - a - alphaW) / alphaW;
                            if (alpha < 0) alpha = 0;
                            animImg.setAlpha(alpha);
                        }

                        FrameLayout.LayoutParams aniPara = (FrameLayout.LayoutParams) animImg.getLayoutParams();
                        // The strip's left margin tracks the animated value directly, which moves
                        // it across the track.
                        aniPara.leftMargin = vi;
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

    public void stopLoadingAnim() {

        // Hides the view first, then cancels the animator; anim is null afterwards until the next
        // start.
        setVisibility(View.GONE);

        clearAnim();
    }

}
