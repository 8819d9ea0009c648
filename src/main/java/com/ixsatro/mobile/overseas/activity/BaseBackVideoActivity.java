/*
 * Base activity for replay video screens. It builds a BackplayChargeVideoController on the
 * app_video_box view when a layout is set, and passes title, configuration and back-press events
 * on to it. A screen-dim wake lock is held from onResume to onPause. Load errors and retries go
 * through an EmptyLayout handed in by initRefreshView, and the coupon-exchange flow uses a lazily
 * created VideoCommonPresenter and VideoExchangeDialog, whose count result drives the player's
 * try-see state. Inner BroadcastReceiver classes map pay, login, no-pay, volume and network
 * actions onto empty hook methods that subclasses override.
 */
package com.ixsatro.mobile.overseas.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.entity.UserCouponCountEntity;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.utils.ToastUtil;
import com.ixsatro.mobile.overseas.videomodule.helper.VideoExchangeDialog;
import com.ixsatro.mobile.overseas.videomodule.presenter.VideoCommonPresenter;
import com.ixsatro.mobile.overseas.view.BackplayChargeVideoController;
import com.ixsatro.mobile.overseas.view.EmptyLayout;
import com.ixsatro.mobile.overseas.widget.ChangeClarityDialog;

public class BaseBackVideoActivity extends BaseActivity implements
		ChangeClarityDialog.OnClarityChangedListener ,VideoCommonPresenter.VideoCommonListener {
	
	/**
	 * Null until setContentView(int) runs, which is why the forwarding methods check it before
	 * use.
	 */
	private BackplayChargeVideoController giraffePlayer;// 回看视频播放器
	private View videoPlayerParentView;
	
	/**
	 * The system's volume-changed broadcast action; MyVolumeReceiver matches the same literal.
	 */
	public static final String VOLUME_ACTION = "android.media.VOLUME_CHANGED_ACTION";
	/**
	 * The system's connectivity-change broadcast action; NetworkReceiver compares each intent
	 * against it.
	 */
	public static final String NET_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
	
	public ChangeClarityDialog mClarityDialog; // 清晰度切换弹框
	private EmptyLayout emptyLayout;// 错误提示
	private Dialog login_dialog ;
	/**
	 * Non-null only while a lock is held; acquireWakeLock creates one only when this is null, so
	 * repeated onResume calls never stack locks.
	 */
	private PowerManager.WakeLock wakeLock = null;
	public boolean needPlayAdSwitch = true; // 是否需要检查广告  默认为true

	private VideoExchangeDialog videoExchangeDialog;
	private VideoCommonPresenter videoCommonPresenter;
	/**
	 * Reset to 0 when a count request starts, filled by onGetCouponCountSuccess, and passed to the
	 * exchange dialog.
	 */
	private int watchCount = 0; // 可观看次数

	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
		if(giraffePlayer!=null) {
			giraffePlayer.setTitle(title);
		}
	}

	public BackplayChargeVideoController getGiraffePlayer() {
		return giraffePlayer;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Cleared before super.onCreate so the value already holds while the base class runs its
		// own onCreate.
		isChangeStatus = false;
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// The layout must contain R.id.app_video_box, because the controller is built on that
		// view; each call to setContentView creates a new controller and hands it the inherited
		// page value.
		videoPlayerParentView = findViewById(R.id.app_video_box);
		giraffePlayer = new BackplayChargeVideoController(this, videoPlayerParentView);
		giraffePlayer.setPage(page);
	}
	
	public void setHeartTime(){
		if(!TextUtils.isEmpty(SSApplication.appLiveReportTime)){
			// The report time is scaled by 1000, so "30" becomes 30000; a non-numeric string makes
			// Integer.valueOf throw NumberFormatException.
			int heartTime = Integer.valueOf(SSApplication.appLiveReportTime)*1000;
			if(giraffePlayer!=null) {
				giraffePlayer.setHeartTime(heartTime);
			}
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if(giraffePlayer!=null) {
			giraffePlayer.onConfigurationChanged(newConfig);
		}
	}
	
	@Override
	public void onBackPressed() {
		if(giraffePlayer!=null) {
			// The player gets the back press first; when it returns true it has consumed the event
			// and the activity does not run its default back handling.
			if (giraffePlayer.onBackPressed()) {
				return;
			}
		}
		super.onBackPressed();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The wake lock covers only the time the screen is in the foreground and is released again
		// in onPause.
		acquireWakeLock(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		releaseWakeLock();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A second release after onPause does nothing, because releaseWakeLock checks for null and
		// isHeld.
		releaseWakeLock();
	}

	public void acquireWakeLock(Context context) { 
		if (wakeLock == null) { 
			PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE); 
			// SCREEN_DIM_WAKE_LOCK keeps the screen on but lets it dim; acquire is called without
			// a timeout, so the lock stays held until releaseWakeLock.
			wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag"); 
			wakeLock.acquire();
		} 
	}

	public void releaseWakeLock() { 
		// The field is nulled only after a real release, so the next acquireWakeLock creates a
		// fresh lock.
		if (wakeLock != null && wakeLock.isHeld()) { 
			wakeLock.release(); 
			wakeLock = null; 
		} 
	}
	
	protected void initRefreshView(EmptyLayout empty_layout) {
		this.emptyLayout = empty_layout;
	}

	/**
	 * Does nothing while finishing or before initRefreshView has set a layout; otherwise it shows
	 * the network-error view when offline and the generic retry message when online.
	 */
	public void showError(String errorMsg) {
		if (isFinishing()) {
			return;
		}
		if (emptyLayout != null) {
			emptyLayout.setVisibility(View.VISIBLE);
			if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
				showNetError();
			} else {
				emptyLayout.showError(R.string.no_data_refresh, 0, true, errorClickListener);
			}
		}
	}

	/**
	 * emptyLayout must already be set through initRefreshView when this is called directly, since
	 * it is not checked here.
	 */
	public void showNetError() {
		emptyLayout.showError(R.string.task_net_error,
				R.drawable.state_network_error, true, errorClickListener);
	}
	
	/**
	 * Hook for subclasses to reload their data; the error click calls it after switching the
	 * layout to its loading state.
	 */
	protected void retryLoading() {
	
	}

	/**
	 * Offline clicks show only a toast and leave the error view in place; online clicks switch to
	 * loading and then call retryLoading.
	 */
	private EmptyLayout.OnErrorClickListener errorClickListener = new EmptyLayout.OnErrorClickListener() {
		@Override
		public void onErrorClick() {
			if (isFinishing()) {
				return;
			}
			if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
				ToastUtil.showToast(getString(R.string.common_no_net));
				return;
			}
			emptyLayout.showLoading();
			retryLoading();
		}
	};

	/**
	 * 确认取消弹框
	 */
	protected void confirm(final Context activity, String title, String message,
			String yesTxt,final Runnable yesListener,
			String noTxt, final Runnable noListener) {
		if (activity == null) {
			return;
		}
		// Only one confirm dialog is shown at a time: a call made while the previous dialog is
		// still showing returns without replacing it.
		if(null != login_dialog){
			if(login_dialog.isShowing()){
				return;
			}
		}
		login_dialog = new Dialog(activity, R.style.App_AlertDialog);
		Window widget = login_dialog.getWindow();
		// The dialog cannot be cancelled by back or outside touches, so only its two buttons close
		// it.
		login_dialog.setCancelable(false);
		login_dialog.setCanceledOnTouchOutside(false);
		WindowManager.LayoutParams attr = widget.getAttributes();
		attr.gravity = Gravity.CENTER;
		LayoutInflater layoutInflater = LayoutInflater.from(activity);
		View rootview = layoutInflater.inflate(R.layout.app_dialog_confirm, null,false);
		widget.setContentView(rootview);
		View.OnClickListener buttonListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The dialog is dismissed before either callback runs; any click that is not on
				// the sure button runs noListener.
				login_dialog.dismiss();
				if(v.getId()==R.id.dialog_sure_but){
					if(yesListener!=null){
						yesListener.run();
					}
				}else{
					if(noListener!=null){
						noListener.run();
					}
				}
			}
		};
		TextView titleTv = (TextView) rootview.findViewById(R.id.dialog_title_tv);
		TextView contentTV = (TextView) rootview.findViewById(R.id.dialog_message_tv);
		TextView btn1TV = (TextView) rootview.findViewById(R.id.dialog_sure_but);
		TextView btn2TV = (TextView) rootview.findViewById(R.id.dialog_cancel_but);
		// Empty or null button texts fall back to the default labels.
		btn1TV.setText(TextUtils.isEmpty(yesTxt)?"確定":yesTxt);
		btn1TV.setOnClickListener(buttonListener);
		btn2TV.setText(TextUtils.isEmpty(noTxt)?"取消":noTxt);
		btn2TV.setOnClickListener(buttonListener);
		// An empty title hides the title view instead of showing a blank line.
		if(TextUtils.isEmpty(title)){
			titleTv.setVisibility(View.GONE);
		}else{
			titleTv.setText(title);
			titleTv.setVisibility(View.VISIBLE);
		}
		contentTV.setText(message);
		login_dialog.show();
	}

	@Override
	public void onClarityChanged(int id, String name) {

	}

	@Override
	public void onClarityPay(int id, String name) {

	}
	
	@Override
	public void onClarityNotChanged() {
		
	}
	
	public void gotoBuyMemberPay() {

	}

	public void onNetWorkChange() {
	
	}
	
	public void onVolumeChange() {

	}

	public void onPaySuccess() {

	}
	
	public void noPay() {
		
	}
	
	public void noLogin() {
	
	}
	
	public void onLoginSuccess() {
	
	}

	public VideoCommonPresenter getVideoCommonPresenter() {
		// Created on first use and then cached, with this activity as its listener.
		if (videoCommonPresenter == null)
			videoCommonPresenter = new VideoCommonPresenter(this);
		return videoCommonPresenter;
	}

	/**
	 * 展示兑换的弹框
	 */
	public void showVideoExchangeDialog(String type) {
		// The dialog is created once and reused; it shows the current watchCount, which stays 0
		// until a count request succeeds.
		if (videoExchangeDialog == null)
			videoExchangeDialog = new VideoExchangeDialog(this, getVideoCommonPresenter());
		videoExchangeDialog.show(watchCount, type, page);
	}

	@Override
	public void exchangeSuccess() {
		if (isFinishing()) return;
		// Success is announced as a local pay-success broadcast, so a registered PayReceiver turns
		// it into onPaySuccess, the same path a payment takes.
		LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(PayReceiver.ACTION_HAS_PAY_SUCCESS));
	}

	@Override
	public void exchangeFail(String errorMessage) {
		if (isFinishing()) return;
		ToastUtil.showLongToast(errorMessage);
	}

	/**
	 * 获取兑换次数
	 */
	public void getCouponCount(String type) {
		// If the user is not logged in, no request is sent and watchCount keeps its old value;
		// otherwise it is zeroed first so a failed request leaves no stale count.
		if (!isLogin()) return;
		watchCount = 0;
		getVideoCommonPresenter().getCouponCount(type);
	}

	@Override
	public void onGetCouponCountSuccess(UserCouponCountEntity data) {
		if (isFinishing()) return;
		if(data != null && data.getRetData() != null){
			watchCount=data.getRetData().getCount();
			// A count of 0 or less leaves the player unchanged; a count of 3 calls
			// onShowTrySeeStatus(3).
			if (watchCount<=0) return;
			getGiraffePlayer().onShowTrySeeStatus(watchCount);
		}
	}

	//上滑显示动画
	public void showAnim(View view) {
		if (view != null) {
			view.setVisibility(View.VISIBLE);
			Animation slideIn = AnimationUtils.loadAnimation(this, R.anim.move_bottom_up_in);
			// The 500 ms set here replaces whatever duration the animation resource declares.
			slideIn.setDuration(500);
			view.startAnimation(slideIn);
		}
	}

	//下滑隐藏动画
	public void hideAnim(View view){
		if (view != null) {
			Animation animation = AnimationUtils.loadAnimation(this, R.anim.move_bottom_down_out);
			animation.setDuration(500);
			view.startAnimation(animation);
			view.setVisibility(View.GONE);
		}
	}

	/**
	 * A non-static inner class, so each receive reaches the hook of the activity that created it;
	 * null intents and other actions are ignored.
	 */
	public class PayReceiver extends BroadcastReceiver {
		public static final String ACTION_HAS_PAY_SUCCESS = "has_pay_success_action";

		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent==null){
				return ;
			}else{
				if(ACTION_HAS_PAY_SUCCESS.equals(intent.getAction())){
					onPaySuccess();
				}
			}
		}
	}

	public class LoginReceiver extends BroadcastReceiver {
		public static final String ACTION_LOGIN_SUCCESS = "login_success";
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent==null){
				return ;
			}else{
				if(ACTION_LOGIN_SUCCESS.equals(intent.getAction())){
					onLoginSuccess();
				}
			}
		}
	}
	
	public class NoPayReceiver extends BroadcastReceiver {
		public static final String ACTION_NO_PAY_BACK = "no_pay_back";
		public static final String ACTION_NO_LOGIN_BACK = "no_login_success";
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// The two actions map to noPay and noLogin; any other action is ignored.
			if(NoPayReceiver.ACTION_NO_PAY_BACK.equals(intent.getAction())){
				noPay();
			}else if(NoPayReceiver.ACTION_NO_LOGIN_BACK.equals(intent.getAction())){
				noLogin();
			}
		}
	}

	/********************************音量和网络监听****************************************/
	public class MyVolumeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("android.media.VOLUME_CHANGED_ACTION")) {
				onVolumeChange();
			}
		}
	}

	public class NetworkReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (NET_ACTION.equals(intent.getAction())) {
				if (NET_ACTION.equals(intent.getAction())) {
					// Mobile data notifies the player of the change, Wi-Fi resumes playback only
					// while this activity is on top, and an unknown type tells the player there is
					// no network.
					if(SSDevice.Network.Type.MOBILE == SSDevice.Network.getType(context)){
						getGiraffePlayer().onNetworkChanged();
					}else if(SSDevice.Network.Type.WIFI == SSDevice.Network.getType(context)){
						if(isTopActivity()){
							getGiraffePlayer().onVideoResumed();
						}
					}else if(SSDevice.Network.Type.UNKNOWN == SSDevice.Network.getType(context)){
						getGiraffePlayer().noNetwork();
					}
				}
			}
		}

	}

}
