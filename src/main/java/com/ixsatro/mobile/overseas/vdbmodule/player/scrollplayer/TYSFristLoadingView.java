/*
 * Draws the same kind of endless loading bar: a track image with a highlight image sliding left to
 * right, fading in near the start and out before the end. The bar sits at the bottom edge of a
 * taller centered box. Every constructor calls init to build the views. startLoadingAnim drives
 * the highlight's left margin and alpha from an infinite ValueAnimator and shows the view.
 * stopLoadingAnim hides the view and cancels the animator.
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

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.overseas.R;

/**
 - 添加动画进条，其动画从左往右，在伴随左右移动的时，通透的不重样。

 */
public class TYSFristLoadingView extends FrameLayout {

	private ImageView animImg = null;
	
	private ValueAnimator anim = null;
	
	private final int sx = RSScreenUtils.SCREEN_VALUE(0);
	/**
	 * Start and end margins of each cycle; the highlight travels between them once per 1660 ms
	 * run.
	 */
	private final int tx = RSScreenUtils.SCREEN_VALUE(288);
	private final int alphaX = RSScreenUtils.SCREEN_VALUE(209);
	/**
	 * Margin where the fade-out begins. Taking the SCREEN_VALUE arguments as the values, alpha
	 * reaches 0 at 288 - 79 = 209.
	 */
	private final int alphaZX = RSScreenUtils.SCREEN_VALUE(130);
	private final int alphaW = RSScreenUtils.SCREEN_VALUE(79);

	
	public TYSFristLoadingView(Context context) {
		super(context);
		init(context);
	}

	public TYSFristLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TYSFristLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	/**
	 * Adds children to this view each time it runs, so it must run only once, from a constructor.
	 */
	public void init(Context context) {
		// 从loading_home.xml中定义UI组件
		View view = LayoutInflater.from(context).inflate(R.layout.loading_home, this);

		// 获取整个布局界面
		FrameLayout mRoot = (FrameLayout) view.findViewById(R.id.root);
		
		FrameLayout linearLayout = new FrameLayout(context);
		// The holder's top margin of 55 plus its height of 5 equals this box's height of 60, so
		// the bar lies on the box's bottom edge.
		FrameLayout.LayoutParams linearParams = RSEngine.getSize(288, 60);
		linearParams.gravity = Gravity.CENTER;
		linearLayout.setLayoutParams(linearParams);
		mRoot.addView(linearLayout);
		
		FrameLayout holder = new FrameLayout(context);
		FrameLayout.LayoutParams holderParams = RSEngine.getSize(288, 5);
		holderParams.topMargin = RSScreenUtils.SCREEN_VALUE(55);	// 上边距
		holder.setLayoutParams(holderParams);
		// Clipping keeps the sliding highlight inside the holder's bounds.
		holder.setClipChildren(true);
		linearLayout.addView(holder);
		
		ImageView bac = new ImageView(context);
		bac.setImageBitmap(RSEngine.loadAssetImage(context, "typlist_firstloading_progress_bg.png"));
		RSRect bacImgFrame = new RSRect(-18, 2, 342-18, 1);
		bac.setLayoutParams(RSEngine.getFrame(bacImgFrame));
		holder.addView(bac);
		
		animImg = new ImageView(context);
		animImg.setImageBitmap(RSEngine.loadAssetImage(context, "typlist_firstloading_progress_value.png"));
		RSRect animImgFrame = new RSRect(-79, 0, 79, 5);
		animImg.setLayoutParams(RSEngine.getFrame(animImgFrame));
		holder.addView(animImg);
	}
	
	/**
	 * Cancels the animator and removes its listeners so no more updates reach animImg. After
	 * nulling, a second call does nothing.
	 */
	public void clearAnim() {
		if (anim != null) {
			anim.cancel();
			anim.removeAllUpdateListeners();
			anim = null;
		}
	}
	
	/**
	 * Resets the highlight to sx and full transparency, then replaces any running animator, so
	 * repeated calls never leave two animators moving it.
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
				try {
					int value = (int) animation.getAnimatedValue();
					// On the final frame the highlight is parked at tx and hidden, so the restart
					// at sx does not show a jump.
					if (value == tx) {//一轮动画后 最开始的状态
						FrameLayout.LayoutParams layoutParams = (LayoutParams) animImg.getLayoutParams();
						layoutParams.leftMargin = tx;
						animImg.setAlpha(0f);
						animImg.requestLayout();
					} else {
						// 起始段淡入
						if (value < alphaW) {
							// Fade-in, for example value 40 gives 40 / 79 ≈ 0.51 when the
							// SCREEN_VALUE arguments are taken as the values.
							float alpha = (value + 0f) / alphaW;
							animImg.setAlpha(alpha);
						}
						if (value >= alphaW && animImg.getAlpha() < 1) {
							animImg.setAlpha(1f);
						}
						// 末尾段淡出
						if (value >= alphaZX) {
							// Overrides the opaque step: value 170 gives (288 - 170 - 79) / 79 ≈
							// 0.49, and anything past 209 is clamped to 0.
							float alpha = (tx + 0f - value - alphaW) / alphaW;
							if (alpha < 0) {
								alpha = 0;
							}
							animImg.setAlpha(alpha);
						}
						FrameLayout.LayoutParams layoutParams = (LayoutParams) animImg.getLayoutParams();
						layoutParams.leftMargin = value;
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
	 * Hides the view before cancelling the animator.
	 */
	public void stopLoadingAnim() {
		setVisibility(View.GONE);
		clearAnim();
	}
}
