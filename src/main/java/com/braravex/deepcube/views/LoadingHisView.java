/*
 * A load-more row for history that shows a message and a progress bar. It switches to a no-more or
 * failure message with the bar hidden, and delivers at most one click per listener set.
 */
package com.braravex.deepcube.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.braravex.xiaoning.R;

public class LoadingHisView extends LinearLayout implements View.OnClickListener {

	private TextView tvMore;
	private ProgressBar mPro;
	private OnClickListener mClick;
	
	
	public LoadingHisView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public LoadingHisView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LoadingHisView(Context context) {
		super(context);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		tvMore = (TextView) findViewById(R.id.tv_more_his);
		mPro = (ProgressBar) findViewById(R.id.progressBar1);
	}
 
   /**
    * Neither this method nor loadFail makes the progress bar visible again, and nothing in this
    * class restores it.
    */
   public void noMore(){
	   tvMore.setText(R.string.cubee_aiball_app_no_more_his);
	   mPro.setVisibility(GONE); 
   }
   public void loadFail(){
	   tvMore.setText(R.string.cubee_aiball_app_no_more_his_fail);
	   mPro.setVisibility(GONE); 
   }
   
   // Keeps the caller's listener for a single click and routes the view's own click here
   @Override
   public void setOnClickListener(OnClickListener l) {
	   this.mClick = l;
	   super.setOnClickListener(this);
   }
	@Override
	public void onClick(View v) {
		if(mClick != null){
			mClick.onClick(v);
			// Clearing both the stored listener and the super listener makes the row unclickable
			// until setOnClickListener is called again. For example, two taps give one callback.
			mClick = null;
			super.setOnClickListener(null);
		}
	}
}
