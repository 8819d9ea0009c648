/*
 * Shows a full-width dialog pinned to the bottom of the screen that hosts an AutoCommentLayout for
 * typing a comment. showSoftKeyWord focuses the input, hides the view given to SendBottomId, and
 * opens the keyboard 200 ms later. Dismissing the dialog runs reset, which shows that view again
 * and, 200 ms later, hides the keyboard and clears the input. SendBottomId has to be called before
 * either path runs. The Context has to be an Activity because reset casts it.
 */
package com.ixsatro.mobile.overseas.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.ixsatro.mobile.overseas.utils.InputMethodSoftUtils;

public class EditDialog extends Dialog {

	private AutoCommentLayout autoCommentLayout;
	private Context mContext;
	/**
	 * Created when the dialog is built, so the delayed keyboard tasks run on that thread's looper.
	 */
	private Handler UIHandler = new Handler();
	private ViewGroup UiBottonId ;
	public EditDialog(Context context, int themeResId) {
		super(context, themeResId);
		mContext = context;
		init();
		bindListenner();
	}

	public void SendBottomId(ViewGroup mBottomId){
		UiBottonId = mBottomId ;
	}

	private void bindListenner() {
		this.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				reset();
			}
		});
	}

	private void init() {
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		autoCommentLayout = new AutoCommentLayout(mContext);
		setContentView(autoCommentLayout);
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is the screen width in pixels, so with BOTTOM gravity the dialog spans the whole
        // bottom edge.
        lp.width = mContext.getResources().getDisplayMetrics().widthPixels;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
	}

	public void reset() {
		UIHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				InputMethodSoftUtils.hideKeyBoard((Activity) mContext);
				autoCommentLayout.reset();
				autoCommentLayout.mEtNewComment.setText("");
			}
		}, 200);
		// Runs at once, while the keyboard hiding and text clearing wait 200 ms.
		UiBottonId.setVisibility(View.VISIBLE);
	}

	public void showSoftKeyWord() {
		autoCommentLayout.mEtNewComment.setFocusable(true);
		autoCommentLayout.mEtNewComment.setFocusableInTouchMode(true);
		autoCommentLayout.mEtNewComment.requestFocus();
		autoCommentLayout.mEtNewComment.performClick();
		UIHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				InputMethodSoftUtils.showSoftWare(mContext, autoCommentLayout.mEtNewComment);
			}
		}, 200);
		UiBottonId.setVisibility(View.GONE);
	}

	public void setCommentListenner(AutoCommentLayout.OnCommentListenner listenner) {
		autoCommentLayout.setOnCommentListenner(listenner);
	}

	public void setHint(String hint) {
		if(!TextUtils.isEmpty(hint)){
			autoCommentLayout.onReply(hint);
			InputMethodSoftUtils.showSoftWare(mContext, autoCommentLayout.mEtNewComment);
		}
	}

	@Override
	public void show() {//已在显示时不再重复show
		if(!isShowing())
		{
			super.show();
		}
	}
}
