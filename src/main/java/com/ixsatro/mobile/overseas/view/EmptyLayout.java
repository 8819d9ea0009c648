/*
 * Covers this LinearLayout's own children with one of three states (loading, empty or error) and
 * restores them on hide. Each show method snapshots the current children that are not part of the
 * overlay, hides them, stores its arguments in fields and calls changeEmptyType. changeEmptyType
 * reapplies all stored fields to the empty, error and loading views and shows the one that matches
 * mEmptyType. The three state views are created once and placed in a single RelativeLayout, which
 * is appended as the last child on the first show call. Stored fields persist across calls, so an
 * overload that omits an argument keeps the value from an earlier call.
 */
package com.ixsatro.mobile.overseas.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.uikit.loading.RSLoadingAnim;
import com.ixsatro.mobile.overseas.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义空白图层view,包括throbber\empty\error<br/>
 * 
 */
public class EmptyLayout extends LinearLayout {

	private static final String TAG = EmptyLayout.class.getSimpleName();

	/**
	 * State codes switched on in changeEmptyType; each code makes exactly one of the three state
	 * views visible.
	 */
	public static final int TYPE_EMPTY = 1;
	public static final int TYPE_LOADING = 0x00000002;
	public static final int TYPE_ERROR = 0x00000003;

	/**
	 * Starts as loading, but nothing is shown until a show method calls changeEmptyType.
	 */
	private int mEmptyType = TYPE_LOADING;

	/**
	 * Children that were present apart from the overlay, captured on each show call and reused by
	 * hide to make them visible again.
	 */
	private List<View> childViews;
	private LayoutInflater mInflater;

	private ViewGroup mEmptyView;
	private ViewGroup mErrorView;
	private RSLoadingAnim mLoadingView;


	//是否要显示下面刷新按钮
	private boolean mShowRefreshText;


	private Animation mLoadingAnimation;

	private Context context;

	private int emptyImgResId;
	private int emptyTextResId;

	private int loadingImgResId;
	private int loadingTextResId;

	private int errorImgResId;
	private int errorTextResId;
	private int errorBtnResId;

	private String errorText;
	private String errorBtnText;

	private RelativeLayout mEmptyRelativeLayout;

	/**
	 * Set once the overlay container has been built and added, so later show calls reuse it
	 * instead of adding another.
	 */
	private boolean mViewsAdded = false;

	private boolean mShowTextEmpty = true;
	private boolean showIvEmpty=true;
	private boolean mShowTextLoading = true;
	private boolean mShowTextError = true;
	private ImageView mLoadingAnimationView;

	private OnErrorClickListener onErrorClickListener;


	public EmptyLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public EmptyLayout(Context context) {
		this(context,null);
	}

	public EmptyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;

		init();
	}

	private void init() {
		childViews = new ArrayList<View>();
		mInflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);

	}

	/**
	 * Get the stored loading animation.
	 * @return The animation
	 */
	public Animation getLoadingAnimation() {
		return mLoadingAnimation;
	}

	/**
	 * Set the loading animation.
	 * 
	 * @param loadingAnimation Animation to store.
	 */
	public void setLoadingAnimation(Animation loadingAnimation) {
		mLoadingAnimation = loadingAnimation;
	}

	/**
	 * Set the loading animation from a resource id.
	 * 
	 * @param loadingAnimationResId Animation resource to load.
	 */
	public void setLoadingAnimationRes(int loadingAnimationResId) {
		mLoadingAnimation = AnimationUtils.loadAnimation(getContext(),
				loadingAnimationResId);
	}

	/**
	 * 收集非空白图层的子view
	 */
	private void getChildViews() {
		// Rebuilds the list from scratch on every call; isEmptyView filters out the overlay
		// container, so only the caller's own children are collected.
		int count = this.getChildCount();

		if (childViews.size() > 0)
			childViews.clear();

		for (int i = 0; i < count; i++) {
			View view = this.getChildAt(i);

			if (! isEmptyView(view)) {
				childViews.add(view);
			}

		}

	}

	/**
	 * 隐藏子图层
	 */
	private void hideChildView() {
		for (View v : childViews) {
			if (! isEmptyView(v)) {
				v.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * The three state views are children of the overlay container, not of this layout, so among
	 * direct children only the container itself is matched.
	 */
	private boolean isEmptyView(View view) {
		return view == null || mEmptyRelativeLayout == view
				|| view == mLoadingView || view == mEmptyView
				|| view == mErrorView;
	}

	/**
	 * 显示子图层
	 */
	private void showChildView() {
		for (View v : childViews) {
			if (! isEmptyView(v)) {
				v.setVisibility(View.VISIBLE);
			}
		}
	}

	private void hideAllView() {

		hideLoadingView();
		hideEmptyView();
		hideErrorView();
	}

	public void hideLoadingView() {
		if (mLoadingView != null) {
			mLoadingView.stopLoadingAnim();
			mLoadingView.setVisibility(View.GONE);
		}
	}

	public void hideEmptyView() {
		if (mEmptyView != null) {
			mEmptyView.setVisibility(View.GONE);
		}
	}

	public void hideErrorView() {
		if (mErrorView != null) {
			mErrorView.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示error状态
	 */
	public void showError(int errorTextResId, int errorImgResId,
			boolean showErrorText, OnErrorClickListener listener) {
		// Every show method keeps this order: snapshot children, hide them, store arguments, then
		// changeEmptyType. Hiding first keeps the old content from showing beside the overlay.
		getChildViews();

		hideChildView();

		this.errorImgResId = errorImgResId;
		this.errorTextResId = errorTextResId;
		this.mShowTextError = showErrorText;
		this.mEmptyType = TYPE_ERROR;
		this.onErrorClickListener = listener;


		changeEmptyType();
	}

	/**
	 * 显示error状态
	 */
	public void showError(String errorText, int errorImgResId,
								 boolean showErrorText, OnErrorClickListener listener) {
		getChildViews();

		hideChildView();

		this.errorImgResId = errorImgResId;
		this.errorText = errorText;
		this.mShowTextError = showErrorText;
		this.mEmptyType = TYPE_ERROR;
		this.onErrorClickListener = listener;


		changeEmptyType();
	}

	/**
	 * Sets the button background and label but leaves mShowTextError as the last call set it, true
	 * by default.
	 */
	public void showError(String errorText, int errorImgResId,
						  int errorBtnResId, String errorBtnText,OnErrorClickListener listener) {
		getChildViews();

		hideChildView();

		this.errorImgResId = errorImgResId;
		this.errorText = errorText;
		this.errorBtnResId = errorBtnResId;
		this.errorBtnText = errorBtnText;
		this.mEmptyType = TYPE_ERROR;
		this.onErrorClickListener = listener;


		changeEmptyType();
	}


	/**
	 * 
	 * 显示空数据
	 * 
	 * @param imgResId 图片资源id
	 * @param emptyTextResId 文字显示资源id
	 * @param showEmptyText 是否显示文字
	 */
	public void showEmpty(int emptyTextResId, int imgResId,
						  boolean showEmptyText) {
		getChildViews();

		hideChildView();

		this.emptyImgResId = imgResId;
		this.emptyTextResId = emptyTextResId;
		this.mShowTextEmpty = showEmptyText;
		this.mEmptyType = TYPE_EMPTY;


		changeEmptyType();

	}

	/**
	 * The listener passed here is the same one the error refresh buttons call, so a later
	 * showError replaces it and the reverse.
	 */
	public void showEmpty(int emptyTextResId, int imgResId,
						  boolean showEmptyText,boolean showRefreshText,OnErrorClickListener listener) {
		getChildViews();

		hideChildView();

		this.emptyImgResId = imgResId;
		this.emptyTextResId = emptyTextResId;
		this.mShowTextEmpty = showEmptyText;
		this.mShowRefreshText=showRefreshText;
		this.onErrorClickListener = listener;
		this.mEmptyType = TYPE_EMPTY;



		changeEmptyType();

	}

	public void showEmpty(int emptyTextResId, int imgResId,
						  boolean showEmptyText,boolean showRefreshText) {
		getChildViews();

		hideChildView();

		this.emptyImgResId = imgResId;
		this.emptyTextResId = emptyTextResId;
		this.mShowTextEmpty = showEmptyText;
		this.mShowRefreshText=showRefreshText;
		this.mEmptyType = TYPE_EMPTY;



		changeEmptyType();

	}


	/**
	 *
	 * 显示空数据
	 *
	 * @param emptyTextResId 文字显示资源id
	 * @param showIvEmpty 是否显示图片
	 */
	public void showEmpty(int emptyTextResId, boolean showIvEmpty) {
		// Keeps the image resource and refresh-text flag from earlier calls. showIvEmpty stays as
		// set here for every later empty state, since the other overloads never change it.
		getChildViews();

		hideChildView();

		this.emptyTextResId = emptyTextResId;
		this.mEmptyType = TYPE_EMPTY;
		this.showIvEmpty=showIvEmpty;


		changeEmptyType();

	}
	
	/**
	 * 显示loading状态
	 */
	public void showLoading() {
		getChildViews();

		hideChildView();

		this.mEmptyType = TYPE_LOADING;
		
		changeEmptyType();

	}
	
	/**
	 * 显示loading状态
	 */
	public void showLoading(int emptyTextResId, int imgResId,
			boolean showEmptyText) {
		getChildViews();

		hideChildView();

		this.loadingImgResId = imgResId;
		this.loadingTextResId = emptyTextResId;
		this.mShowTextLoading = showEmptyText;
		this.mEmptyType = TYPE_LOADING;


		changeEmptyType();

	}

	/**
	 * Makes visible the children captured by the most recent show call and hides every state view;
	 * the container itself stays visible but empty. Before any show call the list is empty and
	 * nothing is restored.
	 */
	public void hide() {

		showChildView();

		hideAllView();
		
	}

	/**
	 * Runs setDefaultValues first, so the state views exist and carry the current fields before
	 * the container is built and visibility is switched.
	 */
	private void changeEmptyType() {

		setDefaultValues();

		// The container is built only once; the empty, loading and error views are added in that
		// order, stacked in the same full-size, centered container.
		if (!mViewsAdded) {



			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

			mEmptyRelativeLayout = new RelativeLayout(getContext());

			mEmptyRelativeLayout.setGravity(Gravity.CENTER);

			mEmptyRelativeLayout.setLayoutParams(layoutParams);
			if (mEmptyView != null){
				mEmptyRelativeLayout.addView(mEmptyView);
			}
			if (mLoadingView != null){
				mEmptyRelativeLayout.addView(mLoadingView);
			}
			if (mErrorView!=null){
				mEmptyRelativeLayout.addView(mErrorView);
			}

			mViewsAdded = true;

			mEmptyRelativeLayout.setVisibility(View.VISIBLE);
			
			addView(mEmptyRelativeLayout);
		}
		
		switch (mEmptyType) {

		case TYPE_EMPTY:

			if (mEmptyView != null) {
				mEmptyView.setVisibility(View.VISIBLE);
			}
			if (mErrorView != null) {
				mErrorView.setVisibility(View.GONE);
			}

			if (mLoadingView != null) {
				mLoadingView.setVisibility(View.GONE);
				if (mLoadingAnimationView != null) {
					mLoadingView.stopLoadingAnim();
				}
			}

			break;
		case TYPE_LOADING:

			if (mEmptyView != null) {
				mEmptyView.setVisibility(View.GONE);
			}
			if (mErrorView != null) {
				mErrorView.setVisibility(View.GONE);
			}

			if (mLoadingView != null) {
				mLoadingView.setVisibility(View.VISIBLE);
				// Starting the animation each time loading is shown pairs with the stops in the
				// other branches, in hideLoadingView and in onDetachedFromWindow.
				mLoadingView.startLoadingAnim();
			}

			break;

		case TYPE_ERROR:

			if (mEmptyView != null) {
				mEmptyView.setVisibility(View.GONE);
			}
			if (mErrorView != null) {
				mErrorView.setVisibility(View.VISIBLE);
			}

			if (mLoadingView != null) {
				mLoadingView.setVisibility(View.GONE);
				mLoadingView.stopLoadingAnim();
			}

			break;
		}

	}

	/**
	 * 设置默认资源
	 */
	private void setDefaultValues() {

		// Reapplies every stored field to the state views on each state change, inflating the
		// empty and error views from the same layout the first time. Example: showEmpty(0, 0,
		// true) stores zero for both ids, so the image falls back to the placeholder drawable and
		// the text keeps whatever the layout defines, because only ids above zero are loaded.
		if (mEmptyView == null) {
			mEmptyView = (ViewGroup) mInflater.inflate(R.layout.view_empty, null);
		}

		TextView tvEmpty = (TextView) mEmptyView
				.findViewById(R.id.empty_tv);
		ImageView ivEmpty = (ImageView) mEmptyView
				.findViewById(R.id.empty_img);
		TextView tvRefreshEmpty = (TextView) mEmptyView
				.findViewById(R.id.tv_refresh);
		if (mShowRefreshText){
			tvRefreshEmpty.setVisibility(View.VISIBLE);
		}else
			tvRefreshEmpty.setVisibility(View.GONE);

		// The default is written back to the field, so it stays for later calls.
		if (emptyImgResId == 0){
			emptyImgResId = R.drawable.empty_content_placeholder;
		}
		ivEmpty.setImageResource(emptyImgResId);
		if (mShowTextEmpty) {
			tvEmpty.setVisibility(View.VISIBLE);
			if (emptyTextResId > 0){
				tvEmpty.setText(context.getString(emptyTextResId));
			}
		} else {
			tvEmpty.setVisibility(View.GONE);
		}

		if (showIvEmpty){
			ivEmpty.setVisibility(View.VISIBLE);
		}else{
			ivEmpty.setVisibility(View.GONE);
		}

		// Created once in code with a fixed color and a 40 by 40 size from RSEngine, not inflated
		// from a layout.
		if (mLoadingView == null) {
			mLoadingView = new RSLoadingAnim(getContext(), 6, Color.parseColor("#005AE1"));
			mLoadingView.setLayoutParams(RSEngine.getSize(40, 40));
		}

		// The empty view's refresh text calls the same listener as the error buttons and does
		// nothing while no listener is set.
		tvRefreshEmpty.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onErrorClickListener != null){
					onErrorClickListener.onErrorClick();
				}
			}
		});

		// The error view reuses the empty layout and also looks up tv_refresh_error, so that
		// layout needs both refresh views.
		if (mErrorView == null) {
			mErrorView = (ViewGroup) mInflater.inflate(R.layout.view_empty, null);

		}


		TextView tvError = (TextView) mErrorView
				.findViewById(R.id.empty_tv);
		ImageView ivError = (ImageView) mErrorView
				.findViewById(R.id.empty_img);

		//刷新按钮
		TextView tvRefresh=(TextView) mErrorView
				.findViewById(R.id.tv_refresh);
		TextView tvRefresh_error=(TextView) mErrorView
				.findViewById(R.id.tv_refresh_error);
		// With partial refresh the plain refresh text shows; otherwise the error refresh view
		// shows only when a listener is set. A non-empty errorBtnText below overrides either case
		// and forces tv_refresh visible.
		if (isPartialRefresh){
			tvRefresh.setVisibility(VISIBLE);
			tvRefresh_error.setVisibility(GONE);
		}else{
			tvRefresh.setVisibility(GONE);
			if (onErrorClickListener == null){
				tvRefresh_error.setVisibility(GONE);
			}else{
				tvRefresh_error.setVisibility(VISIBLE);
			}
		}
		if (errorImgResId == 0)
			errorImgResId = R.drawable.empty_2x;
		ivError.setImageResource(errorImgResId);
		if (mShowTextError) {
			tvError.setVisibility(View.VISIBLE);
			if (errorTextResId > 0){
				tvError.setText(context.getString(errorTextResId));
			}
			// A non-empty errorText wins over errorTextResId because it is applied second. Both
			// stay in their fields, so a later showError with only a resource id still shows the
			// earlier string.
			if (!TextUtils.isEmpty(errorText)){
				tvError.setText(errorText);
			}
		} else {
			tvError.setVisibility(View.GONE);
		}

		//重置按钮
		if (errorBtnResId > 0 )
			tvRefresh.setBackgroundResource(errorBtnResId);
		if (!TextUtils.isEmpty(errorBtnText)){
			tvRefresh.setText(errorBtnText);
			tvRefresh.setVisibility(VISIBLE);
			tvRefresh_error.setVisibility(GONE);
		}
		tvRefresh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onErrorClickListener != null){
					onErrorClickListener.onErrorClick();
				}
			}
		});

		tvRefresh_error.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onErrorClickListener != null){
					onErrorClickListener.onErrorClick();
				}
			}
		});
	}

	/**
	 * Builds a full turn about the view's own center, 1500 ms per turn at constant speed,
	 * repeating without end.
	 */
	private static Animation getRotateAnimation() {
		RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateAnimation.setDuration(1500);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		rotateAnimation.setRepeatCount(Animation.INFINITE);

		return rotateAnimation;
	}

	public void setShowRefreshText(boolean showRefreshText) {
		mShowRefreshText = showRefreshText;
	}

	public interface OnErrorClickListener{
		void onErrorClick();
	}

	/**
	 * Read in setDefaultValues, so the change takes effect on the next show call, not immediately.
	 */
	private boolean isPartialRefresh;//是否局部刷新
	public void setPartialRefresh(boolean partialRefresh) {
		isPartialRefresh = partialRefresh;
	}

	/**
	 * Stops the loading animation when the layout leaves the window; any exception from the stop
	 * is printed instead of being propagated.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		try{
			if (mLoadingView != null ){
				mLoadingView.stopLoadingAnim();
			}
		}catch (Exception e){
			e.printStackTrace();
		}

	}

}
