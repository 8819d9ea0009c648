/*
 * A FrameLayout that lays loading, error and no-data panels over a content view and shows at most
 * one panel at a time. Each show method first resets every panel to hidden with content visible,
 * then hides the content and reveals one panel; hideLayout alone returns to the content. Clicks on
 * the error and no-data panels go to their own listeners. The attach methods insert this layout
 * where the content sat and move the content inside it, behind the panels.
 */
package com.braravex.deepcube.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.braravex.xiaoning.R;

public class LoadingLayout extends FrameLayout implements View.OnClickListener{

	private ProgressBar progressBar;
	private View mView;
	/**
	 * Only attachView and attachViewForFragment set this. While it is null, showing or hiding
	 * content does nothing, and that includes after attachToActivity, which never sets it.
	 */
	private View mViewContent;
	private FrameLayout loadingLayout;
	private LinearLayout errorLayout;
	private LinearLayout noDataLayout;
	private TextView tvError,tvNoData;
	private LoadingErrorLinstener mLoadingErrorLinstener;
	private LoadingNoDataClickLinstener mLoadingNoDataClickLinstener;
	private ImageView imgNoData;
	
	
	public LoadingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
        
	public LoadingLayout(Context context) {
		super(context);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		mView = findViewById(R.id.layout_loading);
		loadingLayout = (FrameLayout) findViewById(R.id.loading_loading);
		errorLayout = (LinearLayout) findViewById(R.id.loading_error);
		noDataLayout = (LinearLayout) findViewById(R.id.loading_no_data);
		tvError = (TextView) findViewById(R.id.loading_error_text);
		tvNoData = (TextView) findViewById(R.id.tv_nodata_1);
		imgNoData = (ImageView)findViewById(R.id.img_nodata);
		
		// Both panels send clicks to onClick, which tells them apart by id.
		errorLayout.setOnClickListener(this);
		noDataLayout.setOnClickListener(this);
	}
	/**
	 * 隐藏所有的状态布局 并且显示内容布局
	 */
	public void hideLayout(){
		loadingLayout.setVisibility(View.GONE);
		errorLayout.setVisibility(View.GONE);
		noDataLayout.setVisibility(View.GONE);
		showContentLayout();
	}
	/**
	 * Example: after showErrorLayout, calling this hides the error panel and the content through
	 * hideLayout and hideContentLayout, leaving only the loading panel visible.
	 */
	public void showLoadingLayout(){
		hideLayout();
		hideContentLayout();
		loadingLayout.setVisibility(View.VISIBLE);
	}
	public void showNoDataLayout(){
		hideLayout();
		hideContentLayout();
		noDataLayout.setVisibility(View.VISIBLE);
	}
	public void showErrorLayout(){
		hideLayout();
		hideContentLayout();
		errorLayout.setVisibility(View.VISIBLE);
	}
	
	public void hideContentLayout(){
		if(mViewContent!=null){
			mViewContent.setVisibility(View.GONE);
		}
	}
	
	public void showContentLayout(){
		if(mViewContent!=null){
			mViewContent.setVisibility(View.VISIBLE);
		}
	}
	public void setNoDataText(String str){
		tvNoData.setText(str);
	}
	public void setNoDataImageResource(int res){
		// -1 keeps the current image; any other value is passed to setImageResource.
		if(res!= -1)
		imgNoData.setImageResource(res);
	}
	public void setErrorText(String str){
		tvError.setText(str);
	}
	public void setNoDataText(String str,int drawable){
		tvNoData.setText(str);
		imgNoData.setImageResource(drawable);
	}
	public void setLoadingNoDataClickLinstener(LoadingNoDataClickLinstener mLoadingNoDataClickLinstener){
		this.mLoadingNoDataClickLinstener = mLoadingNoDataClickLinstener;
	}
	public void setLoadingErrorLinstener(LoadingErrorLinstener mLoadingErrorLinstener){
		this.mLoadingErrorLinstener = mLoadingErrorLinstener;
	}
	public void attachToActivity(Activity mActivity) {
		ViewGroup rootView = (ViewGroup) mActivity.findViewById(android.R.id.content);
		View view = rootView.getChildAt(0);
		rootView.removeView(view);
		// Index 0 puts the moved content below the status panels, because a FrameLayout draws
		// later children on top.
		addView(view, 0);
		rootView.addView(this);
	}
	public void attachView(View parent,int res) {
		try {
			mViewContent = parent.findViewById(res);
			ViewGroup vg = (ViewGroup)(mViewContent.getParent());
			// Unlike attachViewForFragment, a parentless content view is treated as an error here.
			// The thrown exception is caught below and printed, so nothing is attached. Otherwise
			// the content goes in at index 0 after this layout has taken its place, and its layout
			// params, in the parent.
			if(vg == null){
				throw new Exception("the view must has a parent");
			}
			for(int i = 0;i<vg.getChildCount();i++){
				if(vg.getChildAt(i).getId() == res){
					vg.removeView(mViewContent);
					vg.addView(this,i,mViewContent.getLayoutParams());
					break;
				}
			}
			addView(mViewContent, 0);
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}

	/**
	 * 
	* @Title: attachViewForFragment 
	* @Description: fragment的附加方法
	 */
	public void attachViewForFragment(View parent,int res) {
		try {
			mViewContent = parent.findViewById(res);
			ViewGroup vg = (ViewGroup)(mViewContent.getParent());
			if(vg == null){
				// When the content has no parent, it is placed first inside this layout and the
				// layout itself is not inserted anywhere.
				addView(mViewContent, 0);
				return;
			}
			for(int i = 0;i<vg.getChildCount();i++){
				if(vg.getChildAt(i).getId() == res){
					vg.removeView(mViewContent);
					vg.addView(this,i,mViewContent.getLayoutParams());
					break;
				}
			}
			addView(mViewContent, 0);
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}
	

	public interface LoadingErrorLinstener{
		public void onErrorClick();
	}
	
	public interface LoadingNoDataClickLinstener{
		public void noDataClick(int position);
	}
	@Override
	public void onClick(View v) {
		if(R.id.loading_error == v.getId()){
			if(mLoadingErrorLinstener!=null){
				mLoadingErrorLinstener.onErrorClick();
			}
		}else if(R.id.loading_no_data == v.getId()){
			if(mLoadingNoDataClickLinstener!=null){
				// The no-data listener always receives 3 from this click.
				mLoadingNoDataClickLinstener.noDataClick(3 );
			}
		}
	}
	public void setViewMargin(int margrTop, int margrBottom){
		// The cast requires mView to sit in a FrameLayout; the margins are written into its
		// existing params object.
		FrameLayout.LayoutParams margr = (LayoutParams) mView
				.getLayoutParams();    
		margr.bottomMargin = margrBottom;
		margr.topMargin = margrTop;
	}
}
