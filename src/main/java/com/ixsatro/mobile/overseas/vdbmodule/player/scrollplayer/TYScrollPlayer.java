/*
 * Hosts one video view (horizontal or vertical kind, chosen at construction) for a feed item. It
 * asks TYPListPlayerLogic for authorization before any playback, then mirrors player events onto
 * an SPlayerController's state view and an OnFeedPlayerEventListener. The flow is
 * showPlayerWithVid → getAuth → onAuthSucc → startPlay → setPlayUrl. Once rendering starts, the
 * view subscribes to the shared RSSecTask, whose ticks update progress and periodically post play
 * time. Most player events are also reported through sendEvent with a numeric type code, and
 * USER_ID/UU_ID are static, so every instance sends the same ids.
 */
package com.ixsatro.mobile.overseas.vdbmodule.player.scrollplayer;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.common.RSSecTask;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.rsvideokernnellibrary.RSVerticleVideoView;
import com.velvirel.rsvideokernnellibrary.RSVideoView;
import com.velvirel.rsvideokernnellibrary.RsVideoEventInterfaceAdapter;
import com.velvirel.typlayers.listplayer.TYPListPlayerLogic;

public class TYScrollPlayer extends FrameLayout implements RsVideoEventInterfaceAdapter, TYPListPlayerLogic.OnAuthResultListener, RSSecTask.SecListener {
	
	public static String USER_ID = "";
	public static String UU_ID = "";
	public final static String TYPE_HORIZONTAL = "horizontal";
	public final static String TYPE_VERTICLE = "verticle";
	/**
	 * Read by init to pick the view class; only the two-argument constructor changes it, and it
	 * does so before init runs, so the other constructors always build a horizontal view.
	 */
	public String mVideoType = TYPE_HORIZONTAL;
	
	/**
	 * Incremented once per RSSecTask tick in onSecTaskExcute and reset by showPlayerWithVid; it is
	 * posted as play_time in the act=1004 event.
	 */
	public int mSecuMills=0;
	
	public static final int viewTag = 66881;
	
	//播放器
	public RSVideoView mVideo = null;	
	//自定义的一些状态
	public boolean isInView = false;
	public int totLen = -1;
	private TYPListPlayerLogic logic = null;
	private String curUrl ="";
	private int  curNetType = -1;//当前网络状态
	private boolean isFirstPlay = true;
	private SPlayerController mController;
	//当前播放的vid
	public String curVid = "";
	private String curAiQiYiId = "";
	private int curInd = -1;
	private int replaySeek =0;
	/**
	 * Last position sampled while playing; startPlay resets it to 0, sendEvent posts it as
	 * play_time and onRetryClicked uses it as the seek target.
	 */
	private int lastCurPos = 0;
	// 评分临时参数
	private int scoreCutMax = 30;
	private int scoreCut = 0;
	private boolean startCutScore = false;
	public String session = RSEngine.getSession();
	/**
	 * Appended verbatim to both event query strings, so any value must already be formatted as
	 * &-separated parameters.
	 */
	public String repString = "&s2=&s3=&page=";
	public String repHuString = "";
	/**
	 * Tick counter that gates the act=1004 post; it starts at 0, so the first tick posts
	 * immediately.
	 */
	public int loopCount = 0;
	
	public String authToken = "";
	
	private boolean isFirst = true;
	
	//缓存
	private long bufferPercent = 0l;
	
	public void setScoreCutMax(int scoreCutMax) {
		this.scoreCutMax = scoreCutMax;
	}

	public TYScrollPlayer(Context context) {
		super(context);
		init(context);
	}
	
	public TYScrollPlayer(Context context, String mVideoType) {
		super(context);
		this.mVideoType = mVideoType;
		init(context);
	}
	

	public TYScrollPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TYScrollPlayer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	public void setController(SPlayerController controller) {
		this.mController = controller;
	}
	
	// ************接口回调************ //
	
	public interface OnFeedPlayerEventListener {
		/**
		 * Called from onEnd with the current vid and index, just before the video restarts from 0.
		 */
		public void onPlayDone(String vid , int ind);
		//第一次打开应用后的全局静音状态
		public boolean getCurMuteState();
		//全局静音状态变化
		public void onSetCurMuteState(boolean isMute);
		//第一次进入播放页，播放器的第一次loading转到播放
		public void onFirstLoadingStop();
		public void onPlayerClick(String vid, int ind);
		//授权通过
		public void onAuthSucc();
		//授权失败
		public void onAuthFaild();
		/**
		 * Invoked by onRetryClicked when there is no URL to replay, e.g. after authorization
		 * failed.
		 */
		public void onReStartPlayer();
	}	
	
	/**
	 * Nulled by destroyVdieo; every call site checks it for null first.
	 */
	public OnFeedPlayerEventListener apListener = null;
	
	// ************接口回调************ //
	
	
	public void onReStartPlayer() {
		if (null != apListener) {
			apListener.onReStartPlayer();
		}
	}
	
	@Override
	public void onSeekDone() {
		
	}
	
	@Override
	public void onBufferUpdate(int progress) {
		// Kept so each onSeekProgress call can pass the latest buffer figure alongside the
		// position.
		bufferPercent = progress;
	}
	
	/**
	 * Must run after mVideoType is set; it makes this view the video's event listener and the
	 * logic's auth listener, and routes taps to onPlayerClick.
	 */
	public void init(Context context) {
		if (TextUtils.equals(mVideoType, TYPE_HORIZONTAL)) {
			mVideo = new RSVideoView(context);
		} else{
			mVideo = new RSVerticleVideoView(context);
		}
		mVideo.setEventListener(this);
		mVideo.setLayoutParams(RSEngine.getParentSize());
		this.addView(mVideo);
		logic = new TYPListPlayerLogic(context);
		logic.mListener = this;
		
		this.setTag(viewTag);
		this.setClickable(true);
		this.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onPlayerClick();
			}
		});
	}
	
	/**
	 * 需要用户登录后调用这个接口
	 * @param userId
	 */
	public void setUserId(String userId){
		USER_ID = userId;
	}

	/**
	 * 需要用户登录后调用这个接口
	 * @param uu_id
	 */
	public void setUuId(String uu_id){
		UU_ID = uu_id;
	}
	
	/**
	 * Resets the tick count, records the item and shows the first-loading state; playback begins
	 * only if the logic later calls onAuthSucc.
	 */
	public void showPlayerWithVid(String vid , String aid , String title , int pos){
		this.mSecuMills = 0;
		this.curVid = vid;
		this.curInd = pos;
		this.curAiQiYiId = aid;
		isInView = true;
		if (null != mController) {
			mController.stateView.setTitle(title);
			mController.stateView.setFirstLoadingState();
		}
		logic.getAuth(vid , aid , authToken , USER_ID , UU_ID);
	}
	
	public void destroyVdieo(){
		// Sent before resetVid so this last event still carries the current vid.
		sendEvent(10);
		resetVid();
		apListener = null;
		RSSecTask.shared().setSecListener(null);
		isInView = false;
		logic.destroy();
		if (mVideo != null) {
			mVideo.destroy();
		}
	}
	
	public void sleepVideo() {
		if (mVideo != null) {
			mVideo.sleepVideo();
		}
	}
	
	public void wakeupVideo() {
		if (mVideo != null) {
			mVideo.wakeUpVideo(this);
		}
	}
	
	
	//全局的关闭行为
	public void stop(boolean isRemove){
		// Exceptions from stopping the video are swallowed, so removal still happens when isRemove
		// is true.
		try {
			if (mVideo != null) {
				mVideo.stop();
			}
		} catch (Exception e) {
		}
		if (isRemove) {
			this.removeFromParent();
		}
	}
	
	private void resetVid(){
		curVid = "";
		curInd = -1;
		curAiQiYiId = "";
	}
	
	public void removeFromParent(){
		try {
			isInView = false;
			// Unsubscribing stops RSSecTask ticks from reaching a detached view.
			RSSecTask.shared().setSecListener(null);
			if (mController != null) {
				mController.stateView.resetStateView();
			}
			ViewGroup vGroup = (ViewGroup) this.getParent();
			if (vGroup != null) {
				vGroup.removeView(this);
			}
		} catch (Exception e) {
		}
		
	}

	public void startPlay(String videoUrl) {
		// curUrl is stored before the network check, so a retry after a no-network exit can still
		// play this URL.
		this.curUrl = videoUrl;
		this.lastCurPos = 0;
		curNetType = RSNetUtils.getNetConnectType(getContext());
		// Type 0 is treated as no connection: the no-net state is shown and no URL is handed to
		// the video.
		if (curNetType == 0) {
			if (mController != null) {
				mController.stateView.setNoNetState();
			}
			return;
		}
		if (mVideo != null) {
			if (curNetType == 1 && isFirst) {
				isFirst = false;
			}
			isFirst = false;
			if (mController != null) {
				mController.stateView.setFirstLoadingState();
			}
			mVideo.setPlayUrl(videoUrl , false ,true , false);
		}
	}
	
	/**
	 * 当网络状态变化
	 */
	public void onNetStateChange(int netType) {
		// Repeated reports of the same type are ignored. Type 0 pauses, type 1 resumes and shows a
		// toast, and any other type resumes silently.
		if (curNetType == netType) {
			return;
		}
		curNetType = netType;
		if (netType == 0) {
			if (mController != null) {
				mController.stateView.setNoNetState();
			}
			if (mVideo != null) {
				mVideo.pause();
			}
		}else	if (netType == 1) {
			if (mController != null) {
				mController.stateView.setPlayingState();
				mController.switchPlayingState(false);
				mController.showSeekbar();
			}
			if (mVideo != null) {
				mVideo.resume();
			}
			Toast.makeText(getContext(), "您正在使用移动网络，土豪请继续", Toast.LENGTH_SHORT).show();
		} else {
			if (mController != null) {
				mController.stateView.setPlayingState();
				mController.switchPlayingState(false);
				mController.showSeekbar();
			}
			if (mVideo != null) {
				mVideo.resume();
			}
		}
	}
	
	/**
	 * 事件：
	 * 1、prepair
	 * 2、readyToPlay
	 * 3、onError
	 */
	@Override
	public void prepair() {
		sendEvent(1);
	}
	
	@Override
	public void readyToPlay(int totLen) {
		this.totLen = totLen;
		// The listener's global mute state is applied only on this view's first readyToPlay; later
		// videos in the same view don't reapply it.
		if (isFirstPlay) {
			isFirstPlay = false;
			if (mVideo != null) {
				if (null != apListener) {
					mVideo.setMute(apListener.getCurMuteState());
				}				
			}
		}
		sendEvent(2);
		if (null != mController) {
			if (null != mVideo) {
				// Progress is reset to position 0 using the current buffer figure and the video's
				// total length.
				mController.onSeekProgress(0, this.bufferPercent , mVideo.getTotLen());
			}
		}
	}
	
	/**
	 * 开始播放
	 */
	@Override
	public void onRenderStart() {
		if (mController != null) {
			mController.stateView.setPlayingState();
		}
		//开启监听
		RSSecTask.shared().setSecListener(this);
		RSSecTask.shared().startTask();
		this.startCutScore = true;
		this.scoreCut = 0;
		if (null != apListener) {
			apListener.onFirstLoadingStop();
		}
		if (null != mController) {
			mController.updatePlayBtnState(true);
		}
	}
	
	@Override
	public void onError() {
		RSSecTask.shared().setSecListener(null);
		if (mVideo != null) {
			mVideo.pause();
		}
		sendEvent(3);
		//设置错误状态
		if (mController != null) {
			mController.stateView.setErrorState();
		}
		if (null != apListener) {
			apListener.onFirstLoadingStop();
		}
	}
	
	@Override
	public void onLoadingStart() {
		if (mController != null) {
			mController.stateView.setBufferingState();
		}
		sendEvent(5);
	}
	
	@Override
	public void onLoadingEnd() {
		if (mController != null) {
			mController.stateView.setBufferingEndState();
		}
		sendEvent(6);
	}
	
	@Override
	public void onEnd() {
		if (null != apListener) {
			apListener.onPlayDone(curVid , curInd);
		}
		//快速重新播放
		mVideo.retryPlay(0);
	}
	
	@Override
	public void onVideoPaused() {
		//停止计数
		RSSecTask.shared().setSecListener(null);
		sendEvent(8);
	}
	
	@Override
	public void onVideoResumed() {
		//开启监听
		RSSecTask.shared().setSecListener(this);
		sendEvent(9);
	}
	
	/**
	 * 授权结果回调
	 */
	@Override
	public void onAuthSucc(String videoUrl) {
		startPlay(videoUrl);
		if (null != apListener) {
			apListener.onAuthSucc();
		}
	}

	@Override
	public void onAuthFaild() {
		// With curUrl empty, onRetryClicked asks the listener to restart instead of replaying.
		curUrl = "";
		RSSecTask.shared().setSecListener(null);
		if (null != apListener) {
			apListener.onAuthFaild();
		}
	}

	/**
	 * 
	 * controller 交互
	 */

	public void onBuyClicked() {
	}

	
	/**
	 * 重试
	 */
	public void onRetryClicked() {
		sendEvent(4);
		//开始重新播放
		if (mVideo != null) {
			// The last sampled position becomes the retry seek. For example, lastCurPos 37 leads
			// to retryPlay(37), and replaySeek is zeroed afterwards.
			this.replaySeek = this.lastCurPos;
			this.lastCurPos = 0;
			if (mController != null) {
				mController.stateView.setFirstLoadingState();
			}
			// Resumes at the saved position if the video already has a URL or a position was
			// saved; otherwise it falls back to the stored curUrl, or to a restart when that is
			// empty.
			if (mVideo.hasUrl() || replaySeek > 0) {
				mVideo.retryPlay(replaySeek);
			}else if (TextUtils.isEmpty(this.curUrl)) {
				// Auth failed, so there is no address yet: the video is asked for again.
				onReStartPlayer();
			}else{
				//没有地址就播放
				if (mController != null) {
					mController.stateView.setFirstLoadingState();
				}
				mVideo.setPlayUrl(this.curUrl, false ,true , false);
			}			
			this.replaySeek = 0;
		}
	}

	/**
	 * Shows the playing state and resumes the paused video.
	 */
	public void onGnetContinueClicked() {
		if (null != mController) {
			mController.stateView.setPlayingState();
		}
		mVideo.resume();
	}

	public void onFirstLoadingClicked() {
		onPlayerClick();
	}
	
	
	public void onPlayerClick(){
		if (null != apListener) {
			apListener.onPlayerClick(curVid, curInd);
		}
	}
	
	/**
	 * 每秒回调：更新进度，每120次上报一次播放时长
	 */
	@Override
	public void onSecTaskExcute() {
		// Progress is sampled only while playing, but the tick and loop counters advance on every
		// tick.
		if (mVideo != null && mVideo.isPlaying()) {
			int curPos = mVideo.getCurPos();
			int totLen = mVideo.getTotLen();
			this.lastCurPos = curPos;
			if (mController != null) {
				mController.onSeekProgress(curPos,this.bufferPercent , totLen);
			}
		}
		mSecuMills ++;
		// Posts on ticks where loopCount is 0, 120, 240 and so on; the counter wraps back to 1
		// once it passes 10000.
		if (loopCount % 120 == 0) {
			try {
				RSDataPost.shared().addEvent("&plid=" + session + "&frequency=120&vv_type=0&vid="+curVid+"&act=1004&hu="+repHuString+repString+"&play_time="+mSecuMills);
			} catch (Exception e) {
			}
		}
		loopCount ++;
		if (loopCount > 10000) {
			loopCount = 1;
		}
	}
	
	
	public int getCurPosi(){
		if (mVideo != null) {
			return mVideo.getCurPos();
		}
		return 0;
	}
	
	/**
	 * True only when the controller and video exist, the view is in use, and the state view is in
	 * neither state 6001 nor 3001.
	 */
	public boolean canOpe(){
		if (mController != null && mVideo != null && isInView) {
			if (mController.stateView.curState == 6001 || mController.stateView.curState == 3001) {
				return false;
			}
			return true;
		}
		return false;
	}
	
	/**
	 * Type codes in use: 1 prepare, 2 ready, 3 error, 4 retry, 5 loading start, 6 loading end, 8
	 * paused, 9 resumed, 10 destroy. Posting failures are ignored.
	 */
	public void sendEvent(int type){
		try {
			RSDataPost.shared().addEvent("&plid=" + session + "&vv_type=0&vid="+curVid+"&type="+type+"&screen_type=2&act=1003"+repString+"&play_time="+lastCurPos);
		} catch (Exception e) {
		}
		
	}

	
	public void ondestroy(){
	}
	
	/**
	 * 滑动进度条，切换进度
	 */
	public void seek(int seekpos){
		// Called when the user drags the seek bar; the position is passed to the video unchanged.
		if (mVideo != null) {
			mVideo.seekTo(seekpos);
		}
	}
	
}
