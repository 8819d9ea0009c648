/*
 * Shows a full-screen vertical feed of video pages and attaches one shared player to whichever
 * page is selected. onCreate registers a local login receiver and a system connectivity receiver,
 * builds the views, asks the presenter for the first batch and then wires the paging, swipe-back
 * and load-more listeners. The presenter answers through loadVbSuccess, loadVbFailure,
 * showEmptyState or shoeErrorState, and each of them clears the isLoading flag that stops
 * overlapping requests. Page callbacks drive playVideo and releaseVideo, which keep mPlayer,
 * videoRoot, mController and mCurPosition pointing at the current page, and the lifecycle methods
 * pause, resume and tear down that same player.
 */
package com.ixsatro.mobile.overseas.vdbmodule.viewpager.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.cms.VbVideoEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.config.MessageEvent;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.overseas.vdbmodule.player.scrollplayer.SPlayerController;
import com.ixsatro.mobile.overseas.vdbmodule.player.scrollplayer.TYScrollPlayer;
import com.ixsatro.mobile.overseas.vdbmodule.viewpager.presenter.VBPresenter;
import com.ixsatro.mobile.overseas.vdbmodule.viewpager.viewpager.OnViewPagerListener;
import com.ixsatro.mobile.overseas.vdbmodule.viewpager.viewpager.ViewPagerLayoutManager;
import com.ixsatro.mobile.overseas.view.EmptyLayout;

import java.util.List;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VBVideoActivity extends SwipeSplayerBackActivity implements TYScrollPlayer.OnFeedPlayerEventListener,IVbView, VbLoadingStateView.OnRetryClickListener {

    public static final String VID="vid";
    /**
     * Action of the platform connectivity broadcast that NetworkReceiver handles.
     */
    public static final String NET_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

    private RelativeLayout mRoot;
    private SwipeToLoadLayout mSwipeToLoadLayout;
    private RecyclerView mRecyclerView;
    private VbAdapter mAdapter;
    private ViewPagerLayoutManager mLayoutManager;
    private TYScrollPlayer mPlayer;
    public String mArticleId = "52729584";//当前文章id
    private RelativeLayout videoRoot;
    public int mCurPosition = 0;//当前播放的位置
    public boolean isLoading = false;//是否正在请求视频数据
    public String mVid = "";//当前视频的vid
    /**
     * Each loadVbInfo request sends mMaxVid and mMaxPercent as its cursor, and onCreate starts
     * them at the opened article id and 0.0.
     */
    public String mMaxVid = "";//条播过程中切换的最大进度的vid
    public float mMaxPercent = 0.0f;//切换的最大进度

    private SwipeBackLayout swipeBackLayout;
    /**
     * Set to true once swipe-back has called finish, so that later settling events neither finish
     * again nor report again.
     */
    private boolean isSwipeSetting=false;//是否已经finish
    private SPlayerController mController;
    private EmptyLayout elAnimEmpty;

    private boolean isFirstVideo = true;
    private VbLoadingStateView loadingStateView;
    /**
     * Becomes false when a load returns nothing while pages are already shown, and the load-more
     * gesture then shows an end-of-list toast.
     */
    private boolean isHasData = true;
    /**
     * Set on the first auth success over a mobile network, so the mobile-data toast appears at
     * most once for this activity.
     */
    public boolean is4g = false;

    private VBPresenter mPresenter;
    private LocalBroadcastManager loginBroadcast;
    private LoginReceiver loginReceiver;
    private BroadcastReceiver networkReceiver;

    /**
     * nonet的时候不再播放和继续播
     */
    public boolean isNoNetState = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pager_layout_manager);
        // Both login actions lead to a follow-state refresh in LoginReceiver, and the receiver is
        // unregistered in onDestroy.
        loginReceiver =new LoginReceiver();
        loginBroadcast= LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("login_success");
        intentFilter.addAction("guanzhu_success_unregist");
        loginBroadcast.registerReceiver(loginReceiver,intentFilter);


        // This receiver is registered on the activity itself, not on the local manager, and
        // onDestroy unregisters it.
        networkReceiver=new NetworkReceiver();
        IntentFilter intentFilter2=new IntentFilter();
        intentFilter2.addAction(NET_ACTION);
        registerReceiver(networkReceiver,intentFilter2);

        mPresenter = new VBPresenter(this);
        swipeBackLayout = getSwipeBackLayout();
        swipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
        // The swipe-back edge is one third of the screen width, and the same third is the finish
        // threshold used in the swipe listener.
        swipeBackLayout.setEdgeSize(RSScreenUtils.SCREEN_WIDTH() / 3);
        // All three start from the opened article, so the first request is keyed on it with
        // progress 0.
        mArticleId = mParams.article_id;
        mVid = mParams.article_id;
        mMaxVid = mParams.article_id;
        mMaxPercent = 0.0f;
        // The order matters: initView creates loadingStateView, which initData then hides, and it
        // creates mLayoutManager, which initListener hooks into.
        initView();
        initData();
        initListener();
    }

    private void initData(){

        // The flag is cleared only by the presenter callbacks, so a second call made while a
        // request is in flight does nothing.
        if (!isLoading) {

            isLoading = true;
            //隐藏loading状态和空白页面
            loadingStateView.setVisibility(View.GONE);
            // This first or retry request passes false as its third argument, while the preload in
            // checkNextPageLoad passes true.
            mPresenter.loadVbInfo(mMaxVid, String.valueOf(mMaxPercent), false);

        }
    }


    private void initView() {
        mRoot = (RelativeLayout) findViewById(R.id.root);
        mRecyclerView = (RecyclerView) findViewById(R.id.swipe_target);
        // The manager is attached to the RecyclerView only in loadVbSuccess, on the first batch
        // that is not empty.
        mLayoutManager = new ViewPagerLayoutManager(this, RecyclerView.VERTICAL);//设置滑动方向为竖直方向
        elAnimEmpty = (EmptyLayout) findViewById(R.id.el_anim_empty);

        mSwipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipe_load_layout);
        // Pull-to-refresh is off, so only the load-more gesture remains, and its listener below
        // just resets the states.
        mSwipeToLoadLayout.setRefreshEnabled(false);
        mSwipeToLoadLayout.setRefreshCompleteDelayDuration(200);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        loadingStateView = new VbLoadingStateView(this);
        loadingStateView.setLayoutParams(layoutParams);
        // loadingStateView is added after the list, so it is drawn above it inside mRoot, and
        // onRetryClicked receives its retry clicks.
        loadingStateView.mListener = this;
        mRoot.addView(loadingStateView);

    }

    private void initListener() {

        // Registered so that event receives MessageEvent posts, and paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);

        mLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {

            @Override
            public void onInitComplete() {
                // The first page starts playing once the pager finishes its first layout.
                playVideo(0);
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                // Leaving a page releases its player, and the newly selected page then builds a
                // new one in playVideo.
                releaseVideo(position);
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                playVideo(position);
            }
        });
        swipeBackLayout.addSwipeListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void onScrollStateChange(int state, float fraction) {
                if(isSwipeSetting){
                    return;
                }
                if (state==SwipeBackLayout.STATE_SETTLING) {
                    // The activity finishes only when the settle distance reaches a third of the
                    // width: on a screen 1080 wide, a fraction of 0.4 gives 432, which is at least
                    // 360, so it finishes.
                    if (RSScreenUtils.SCREEN_WIDTH() * fraction >= RSScreenUtils.SCREEN_WIDTH() / 3){
                         finish();
                         isSwipeSetting=true;
                         //上报滑动返回
                         try{
                             // Any exception thrown while building or posting this swipe-back
                             // report is caught and ignored.
                             String param = "&page=vertical_screen_"+mArticleId+"&block=main&rseat=return_r&act=3030"+"&cont="+mArticleId;
                             RSDataPost.shared().addEvent(param);
                         }catch(Exception e){
                         }

                        Logcat.e("-----------当前执行finish","");
                    }
                }
            }

            @Override
            public void onEdgeTouch(int edgeFlag) {

            }

            @Override
            public void onScrollOverThreshold() {

            }
        });
        //上拉加载更多
        mSwipeToLoadLayout.setOnLoadMoreListener(() -> {
            // This listener never loads data, because new pages come from checkNextPageLoad; it
            // only shows the end toast and ends both swipe states.
            if (!isHasData) {
                Toast.makeText(this, "这是最后一条视频",Toast.LENGTH_SHORT).show();
            }
            mSwipeToLoadLayout.setRefreshing(false);
            mSwipeToLoadLayout.setLoadingMore(false);
        });
    }

    /**
     * 预加载
     *
     * @param pos
     */
    private void checkNextPageLoad(int pos) {

        // There is no adapter before the first successful load, so preloading waits for it.
        if (mAdapter == null || mAdapter.mList == null)
            return;

        // A request starts when the position reaches one of the last three pages: with 10 items
        // the limit is 7, so positions 7, 8 and 9 trigger it.
        if (pos >= mAdapter.mList.size() - 3) {
            if (isLoading) {
                //当前正在加载中
                return;
            } else {

                isLoading = true;

                // The next batch is keyed on the current cursor, and loadVbSuccess appends its
                // results to the adapter list.
                mPresenter.loadVbInfo(mMaxVid, String.valueOf(mMaxPercent),true);
            }
        }

    }

    /**
     * 播放
     *
     * @param position
     */
    private void playVideo(int position) {
        Log.e("-------------", "playVideo: 当前的position为" + position);
        // If the page isn't laid out yet, the method returns before both playback and the preload
        // check.
        View itemView = mLayoutManager.findViewByPosition(position);
        //如果itemView为空则不处理
        if (itemView == null)
            return;

        RelativeLayout rlt = (RelativeLayout) itemView.findViewById(R.id.video_layout);
        //如果当前位置已经播放了，不需要重新进行播放
        if (rlt != videoRoot) {

            //当前已经滑动到了下一个位置
            mCurPosition = position;
            videoRoot = rlt;
            String vid = mAdapter.mList.get(position).getCommonBaseInfo().getValue();
            // A play type of "1" means a vertical page, the same rule VbAdapter.getItemViewType
            // uses to choose the layout.
            String playType = mAdapter.mList.get(position).getCommonBaseInfo().getPlayType();
            String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
            String uuId = SSPreference.getInstance().getString(SSPreference.PrefID.DEVICE_ID);
            RelativeLayout.LayoutParams layoutParams = null;
            //区分横屏和竖屏
            if (TextUtils.equals(playType, "1")) {
                //竖屏
                mPlayer = new TYScrollPlayer(this, "verticle");
                // For a vertical video, the container fills its parent and is centred.
                layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                rlt.setLayoutParams(layoutParams);

            } else {
                //横屏
                mPlayer = new TYScrollPlayer(this, "horizontal");
                // For a horizontal video, the container gets a fixed scaled size of 750 by 422 and
                // the player fills it, centred.
                rlt.getLayoutParams().height = RSScreenUtils.SCREEN_VALUE(422);
                rlt.getLayoutParams().width = RSScreenUtils.SCREEN_VALUE(750);
                layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                mPlayer.setLayoutParams(layoutParams);

            }

            //条播当前当文章id
            mArticleId = vid;
            // The report string carries the page name built from the new page's id.
            mPlayer.repString = "&s2=" + "&s3=" + "&page=vertical_screen_" + mArticleId + "&s4=rec";
            //设置监听
            mPlayer.apListener = VBVideoActivity.this;
            //设置uid
            mPlayer.setUserId(userId);
            mPlayer.setUuId(uuId);
            mPlayer.setVisibility(View.VISIBLE);
            mPlayer.authToken = SSApp.getInstance().getUserAuthToken();
            // The controller is the page's own one, found beside the video container, so player
            // and controller point at each other until the next release.
            mController = (SPlayerController) ((ViewGroup) rlt.getParent()).findViewById(R.id.controller);
            //把当前对的使用controller设置给controller
            mController.mPlayer = mPlayer;

            //当播放器发生切换时候，同时设置新的controller
            mPlayer.setController(mController);
            //开始播放
            mPlayer.showPlayerWithVid(vid, SSPreference.getInstance().getIqiUid(), "", 0);
            //把播放器添加到播放的位置
            videoRoot.addView(mPlayer);
            //重置播放按钮状态
            mController.switchPlayingState(false);
            //重置是否网络提示
            mController.checkNetWork();
            //播放的时候													保持屏幕常亮
            mPlayer.setKeepScreenOn(true);
        }
        //预加载
        checkNextPageLoad(position);
    }

    /**
     * 释放当前播放的滑动页面
     *
     * @param position
     * @param isReleaseController 传给播放器的stop
     */
    public void releaseVideo(int position, boolean isReleaseController) {
        // Only the page whose container holds the player is released, so a release on any other
        // page does nothing.
        View itemView = mLayoutManager.findViewByPosition(position);
        if (itemView == null)
            return;

        RelativeLayout rlt = (RelativeLayout) itemView.findViewById(R.id.video_layout);
        if (rlt == videoRoot) {
            if (mPlayer != null) {
                // The flag goes straight to stop, and the one-argument overload passes true.
                mPlayer.stop(isReleaseController);//切换页面的时候手动释放所有的资源
                mPlayer.destroyVdieo();
                //停止播放时取消屏幕常亮
                mPlayer.setKeepScreenOn(false);
                // Clearing both fields lets playVideo rebuild even on the same page, and it makes
                // onPause and onResume skip the player.
                mPlayer = null;
                videoRoot = null;
                if (mController != null) {
                    //把ui复原
                    mController.stateView.setFirstLoadingState();
                    //把seek复原
                    mController.resetSeekbar();
                }
            }
        }
    }

    /**
     * Used by the page-release callback and by onDestroy.
     */
    public void releaseVideo(int position) {
        releaseVideo(position, true);
    }

    /**
     * 播放完成代理
     *
     * @param vid
     * @param replayCount
     */
    @Override
    public void onPlayDone(String vid, int replayCount) {
        // Each completion adds one to the replay counter of the current controller.
        if (mController != null) {
            mController.mTotalReplayCount++;
        }
    }

    /**
     * 鉴权成功
     */
    @Override
    public void onAuthSucc() {
        mPlayer.setVisibility(View.VISIBLE);
        // is4g makes the mobile-network toast show only on the first auth success over mobile
        // data.
        if (!is4g && SSDevice.Network.getType(this).equals(SSDevice.Network.Type.MOBILE)) {
            is4g = true;
            Toast.makeText(this, "您正在使用移动网络，土豪请继续", Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * 鉴权失败
     */
    @Override
    public void onAuthFaild() {
        // Auth failure shows the error state in the current page's controller.
        if (mController != null) {
            mController.stateView.setErrorState();
        }
    }


    /**
     * 重试
     */
    @Override
    public void onReStartPlayer() {
        // The video at mCurPosition is replayed on the existing player instead of building a new
        // one.
        String vid = mAdapter.mList.get(mCurPosition).getCommonBaseInfo().getValue();
        String playType = mAdapter.mList.get(mCurPosition).getCommonBaseInfo().getPlayType();
        String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        String uuId = SSPreference.getInstance().getString(SSPreference.PrefID.DEVICE_ID);
        mPlayer.showPlayerWithVid(vid, SSPreference.getInstance().getIqiUid(), "", 0);
        mController.checkNetWork();
    }


    @Override
    public void loadVbSuccess(List<VbVideoEntity.RetDataBean.ListBean> datas) {
        isLoading = false;
        // The empty view appears only when nothing is shown yet and the batch is empty; otherwise
        // the first batch creates the adapter and later batches are appended.
        if ((mAdapter == null || mAdapter.mList == null || mAdapter.mList.size() == 0) && (datas.size() == 0)) {
            loadingStateView.showEmptyState();
        } else {

            loadingStateView.setVisibility(View.GONE);
            //第一次绑定，创建mAdapter
            if (null == mAdapter) {
                // VbAdapter keeps this very list as mList, so later addAll calls append to it.
                mAdapter = new VbAdapter(VBVideoActivity.this, datas);
                mRecyclerView.setLayoutManager(mLayoutManager);
                mRecyclerView.setAdapter(mAdapter);
            } else {
                // Only the new range is announced: with 10 shown and 5 arriving, this calls
                // notifyItemRangeInserted(10, 5).
                int startposi = mAdapter.mList.size();
                mAdapter.mList.addAll(datas);
                mAdapter.notifyItemRangeInserted(startposi, datas.size());
            }

        }
        // An empty batch while pages are shown marks the end, and an empty batch on an empty list
        // leaves isHasData true.
        if (mAdapter != null && mAdapter.mList != null && mAdapter.mList.size() > 0 && datas.size() == 0) {
            isHasData = false;
        } else {
            isHasData = true;
        }
    }

    @Override
    public void loadVbFailure(String error) {
        isLoading = false;
        // A failure shows the empty view only when no pages exist, so a failed preload keeps the
        // current pages, and the cleared flag lets the next page change try again.
        if (mAdapter == null || mAdapter.mList == null || mAdapter.mList.size() == 0) {
            loadingStateView.setVisibility(View.VISIBLE);
            loadingStateView.showEmptyState();
        }
    }

    @Override
    public void showEmptyState() {
        // Same rule as a failure: the empty view appears only when nothing has loaded yet.
        if (mAdapter == null || mAdapter.mList == null || mAdapter.mList.size() == 0) {
            loadingStateView.setVisibility(View.VISIBLE);
            loadingStateView.showEmptyState();
        }
        isLoading = false;
    }

    @Override
    public void shoeErrorState() {
        // The error view likewise covers only an empty feed, and isLoading is cleared either way.
        if (mAdapter == null || mAdapter.mList == null || mAdapter.mList.size() == 0) {
            loadingStateView.setVisibility(View.VISIBLE);
            loadingStateView.showErrorState();
        }
        isLoading = false;
    }




    /**
     * 点击空白界面的重试
     */
    @Override
    public void onRetryClicked() {
        // Clearing the no-network flag lets playback resume again, and initData repeats the
        // request with the current cursor.
        isNoNetState = false;
        initData();
    }

    public void jumpIntoVideo() {
        if (mAdapter != null && mAdapter.mList.size() > 0) {
            // The route is the current page's jump URI with the build parameters from mParams
            // appended.
            String scheme = mAdapter.mList.get(mCurPosition).getJumpInfo().getIxsatroAndroidUri();
            String url = scheme + IxsaTroReportParamUtils.addBuildParams(mParams);
            RSRouter.shared().jumpToWithUri(this, url);
        }
    }

    /**
     * 更新文章评论数
     *
     * @param msgEvent
     */
    @Subscribe
    public void event(MessageEvent msgEvent) {
        // Only the update_comment_num tag is handled, and it passes the event's position to the
        // controller of the current page.
        String tag = msgEvent.getmTag();
        if (tag.equals("update_comment_num")) {
            if (mController != null) {
                mController.updateCommentNum(msgEvent.getmPosition());

            }
        }
    }

    @Override
    public boolean getCurMuteState() {
        // Mute state is always reported as false, and the empty callbacks below do nothing.
        return false;
    }

    @Override
    public void onPlayerClick(String pid, int state) {

    }

    @Override
    public void onSetCurMuteState(boolean bIsMute) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showErrorToast(String errorInfo) {

    }

    @Override
    public void onFirstLoadingStop() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback resumes only if a player exists with progress past 0, the network isn't flagged
        // as lost, and the controller says it was playing.
        if (mPlayer != null && mPlayer.getCurPosi() > 0) {
            if (!isNoNetState) {
                if (mController.isPlaying) {
                    mPlayer.mVideo.resume();
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPlayer != null) {
            // The player is paused on every pause, whether or not it was playing.
            mPlayer.mVideo.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁数据上报等
        if (mController != null) {
            // The controller is destroyed first, then the receivers and EventBus are unregistered,
            // and the player is released last, which happens only if the current page's view can
            // still be found.
            mController.ondesroyed();
        }
        if(loginReceiver!=null){
            loginBroadcast.unregisterReceiver(loginReceiver);
        }
        EventBus.getDefault().unregister(this);
        if(networkReceiver!=null){
            unregisterReceiver(networkReceiver);
        }

        releaseVideo(mCurPosition);
    }

    /**
     *
     * 切换网络
     */
    public void switchNetWork(int type) {
        // The type code reaches the player only when canOpe allows it: 1 for mobile, 2 for Wi-Fi,
        // 0 for unknown.
        if (mPlayer != null) {
            if (mPlayer.canOpe()) {
                mPlayer.onNetStateChange(type);
            }
        }
    }

    public class NetworkReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // An unknown network sets isNoNetState, which blocks resume in onResume; mobile and
            // Wi-Fi clear it, and any other type leaves it unchanged.
            if (NET_ACTION.equals(intent.getAction())) {
                if (SSDevice.Network.getType(context) == SSDevice.Network.Type.MOBILE) {
                    switchNetWork(1);
                    isNoNetState = false;


                } else if (SSDevice.Network.getType(context) == SSDevice.Network.Type.WIFI) {
                    switchNetWork(2);
                    isNoNetState = false;

                } else if (SSDevice.Network.getType(context) == SSDevice.Network.Type.UNKNOWN) {
                    switchNetWork(0);
                    isNoNetState = true;
                }
            }

        }
    }

    public class LoginReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent==null){
                return;
            }
            // Both a normal login and the follow-flow login only refresh the follow state of the
            // current controller.
            if("login_success".equals(intent.getAction())){
                //正常的登录
                if(mController!=null){
                    mController.reqFollowState();
                }
            }else if("guanzhu_success_unregist".equals(intent.getAction())){
                //一键关注的登录
                if(mController!=null){
                    mController.reqFollowState();
                }
            }
        }
    }
}
