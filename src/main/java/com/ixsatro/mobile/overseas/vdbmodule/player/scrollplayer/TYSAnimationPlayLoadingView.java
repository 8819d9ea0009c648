/*
 * Draws an endless loading bar: a thin track image with a highlight image sliding over it from
 * left to right, fading in near the start and out before the end. Every constructor calls init,
 * which builds the views once. startLoadingAnim resets the highlight and runs an infinite
 * ValueAnimator whose integer value sets the highlight's left margin and its alpha, then shows
 * this view. stopLoadingAnim hides the view and cancels the animator. The state background image
 * from the inflated layout is hidden.
 */
package com.ixsatro.mobile.overseas.vdbmodule.player.scrollplayer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.overseas.R;

public class TYSAnimationPlayLoadingView extends FrameLayout {

    private ImageView animImg = null;

    private ValueAnimator anim = null;

    /**
     * sx and tx are the highlight's left margin at the start and end of each cycle, both passed
     * through RSScreenUtils.SCREEN_VALUE.
     */
    private final int sx = RSScreenUtils.SCREEN_VALUE(0);
    private final int tx = RSScreenUtils.SCREEN_VALUE(288);
    private final int alphaX = RSScreenUtils.SCREEN_VALUE(209);
    /**
     * Margin where the fade-out begins. Taking the SCREEN_VALUE arguments as the values, 130 + 79
     * + 79 = 288, so alpha falls from 1 at 130 to 0 at 209.
     */
    private final int alphaZX = RSScreenUtils.SCREEN_VALUE(130);
    /**
     * Length of both the fade-in and the fade-out ramp.
     */
    private final int alphaW = RSScreenUtils.SCREEN_VALUE(79);
    private TextView mTxtLoading;

    public TYSAnimationPlayLoadingView(Context context) {
        super(context);
        init(context);
    }

    public TYSAnimationPlayLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYSAnimationPlayLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Adds children to this view every time it runs, so calling it again would add a second bar on
     * top of the first.
     */
    public void init(Context context) {
        // 从loading_home.xml中定义UI组件
        View view = LayoutInflater.from(context).inflate(R.layout.loading_home, this);
        ImageView ivStateBackPic = (ImageView) findViewById(R.id.img_state_bac);
        ivStateBackPic.setVisibility(View.GONE);

        // 获取整个布局界面
        FrameLayout mRoot = (FrameLayout) view.findViewById(R.id.root);

        // Centered box for the bar; the clipped holder inside it sits 10 units below its top.
        FrameLayout weedView = new FrameLayout(context);
        FrameLayout.LayoutParams weedParams = RSEngine.getSize(288, 15);
        weedParams.gravity = Gravity.CENTER;
        weedView.setLayoutParams(weedParams);
        mRoot.addView(weedView);

        FrameLayout holder = new FrameLayout(context);
        FrameLayout.LayoutParams holderParams = RSEngine.getSize(288, 5);
        holderParams.topMargin = RSScreenUtils.SCREEN_VALUE(10);	// 上边距
        holder.setLayoutParams(holderParams);
        // Clipping stops the highlight from drawing outside the holder as its margin moves it
        // toward either edge.
        holder.setClipChildren(true);
        weedView.addView(holder);

        ImageView bac = new ImageView(context);
        bac.setImageBitmap(RSEngine.loadAssetImage(context, "typlist_firstloading_progress_bg.png"));
        RSRect bacImgFrame = new RSRect(-18, 2, 342-18, 1);
        bac.setLayoutParams(RSEngine.getFrame(bacImgFrame));
        holder.addView(bac);

        // The only view the animator moves. It is added to a FrameLayout, which is why its params
        // can be cast to FrameLayout.LayoutParams.
        animImg = new ImageView(context);
        animImg.setImageBitmap(RSEngine.loadAssetImage(context, "typlist_firstloading_progress_value.png"));
        RSRect animImgFrame = new RSRect(-79, 0, 79, 5);
        animImg.setLayoutParams(RSEngine.getFrame(animImgFrame));
        holder.addView(animImg);
    }

    /**
     * Removing the listeners stops any further margin or alpha updates from the cancelled
     * animator. Nulling it makes a second call do nothing.
     */
    public void clearAnim() {
        if (anim != null) {
            anim.cancel();
            anim.removeAllUpdateListeners();
            anim = null;
        }
    }

    /**
     * Puts the highlight at sx and fully transparent before dropping any earlier animator, so a
     * restart never continues from the old position. Each cycle lasts 1660 ms and begins again at
     * sx.
     */
    public void startLoadingAnim() {
        FrameLayout.LayoutParams layoutParams = (LayoutParams) animImg.getLayoutParams();
        layoutParams.leftMargin = sx;
        animImg.requestLayout();
        animImg.setAlpha(0);
        
        clearAnim();
        anim = ValueAnimator.ofInt(sx, tx);
        anim.setDuration(1660);
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.setRepeatMode(ValueAnimator.RESTART);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // An exception in one frame is printed and that frame's update is lost, but the
                // animation keeps running.
                try {
                    int value = (int) animation.getAnimatedValue();
                    // On the final frame the highlight is parked at tx and made invisible, so its
                    // jump back to sx on restart is not seen.
                    if (value == tx) {//一轮动画后 最开始的状态
                        FrameLayout.LayoutParams layoutParams = (LayoutParams) animImg.getLayoutParams();
                        layoutParams.leftMargin = tx;
                        animImg.setAlpha(0f);
                        animImg.requestLayout();
                    } else {
                        // 起始段淡入
                        if (value < alphaW) {
                            // Fade-in. Taking the SCREEN_VALUE arguments as the values, value 40
                            // gives alpha 40 / 79 ≈ 0.51.
                            float alpha = (value + 0f) / alphaW;
                            animImg.setAlpha(alpha);
                        }
                        // Between the two ramps the highlight is fully opaque.
                        if (value >= alphaW && animImg.getAlpha() < 1) {
                            animImg.setAlpha(1f);
                        }
                        // 末尾段淡出
                        if (value >= alphaZX) {
                            // This check runs after the opaque step, so it overrides it. Value 130
                            // gives (288 - 130 - 79) / 79 = 1, and value 170 gives 39 / 79 ≈ 0.49.
                            // From 209 on the result is negative and is clamped to 0.
                            float alpha = (tx + 0f - value - alphaW) / alphaW;
                            if (alpha < 0) {
                                alpha = 0;
                            }
                            animImg.setAlpha(alpha);
                        }
                        FrameLayout.LayoutParams layoutParams = (LayoutParams) animImg.getLayoutParams();
                        // The margin follows the animated value, which moves the highlight to the
                        // right across the holder.
                        layoutParams.leftMargin = value;
                        animImg.requestLayout();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        anim.start();
        // The view becomes visible only after the animator has started.
        setVisibility(View.VISIBLE);
    }

    /**
     * Hides the view first, then cancels and drops the animator.
     */
    public void stopLoadingAnim() {
        setVisibility(View.GONE);
        clearAnim();
    }
}
