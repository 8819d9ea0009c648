/*
 * Runs a playback page for a video series: a player with an optional pre-roll ad sits above one
 * scroll view that holds the video info, the episode list and the comment section. onCreate
 * resolves the target id, registers broadcast receivers, builds the views and both players, and
 * starts the series load. Callbacks implemented here then fill the list, bind the current video,
 * choose between ad and video, and start playback. State shared across these callbacks lives in
 * fields: currentVideoId and currentVideoIndex, the url and the selClarity/curClarity pair, and
 * continuDurVideoId with currentDuration, which remember where a trial, clarity switch or purchase
 * left off so a later play can resume there. When a video completes, the next list entry plays,
 * and the tab bar and scroll position are kept in step with each other.
 */
package com.ixsatro.mobile.overseas.videalbummodule.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.AlbumEntity;
import com.ixsatro.mobile.common.entity.ArticleEntity;
import com.ixsatro.mobile.common.entity.ClarityEntity;
import com.ixsatro.mobile.common.entity.NewsVideoEntity;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.cms.NewAlbumSeriosEntity;
import com.ixsatro.mobile.common.entity.cms.PlayInfoBean;
import com.ixsatro.mobile.common.entity.cms.RetDataBean;
import com.ixsatro.mobile.common.entity.comment.NewCommentEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.report.SensorDataEntity;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.overseas.FirstModule.CustomWidget.share.SharePopupWindow;
import com.ixsatro.mobile.overseas.FirstModule.RSUtils;
import com.ixsatro.mobile.overseas.HFJJListModule.HFJJLoadingStateView;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.BaseBackVideoActivity;
import com.ixsatro.mobile.overseas.activity.comment.CommentView;
import com.ixsatro.mobile.overseas.activity.comment.ConfigEntity;
import com.ixsatro.mobile.overseas.activity.comment.MoreReplyLayout;
import com.ixsatro.mobile.overseas.base.BaseCommentListener;
import com.ixsatro.mobile.overseas.cardgroups.widget.FullyLinearLayoutManager;
import com.ixsatro.mobile.overseas.login.LoginUtils;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.overseas.share.SNSManager;
import com.ixsatro.mobile.overseas.share.ShareDialog;
import com.ixsatro.mobile.overseas.sportAd.SportAdVideoController;
import com.ixsatro.mobile.overseas.thread.Dispatcher;
import com.ixsatro.mobile.overseas.utils.AndroidBug5497Workaround;
import com.ixsatro.mobile.overseas.utils.CommonUtils;
import com.ixsatro.mobile.overseas.utils.IntentUtils;
import com.ixsatro.mobile.overseas.utils.SSOpen;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.utils.SensorsDataUploadUtil;
import com.ixsatro.mobile.overseas.utils.ShareUtils;
import com.ixsatro.mobile.overseas.utils.SoftKeyboardStateHelper;
import com.ixsatro.mobile.overseas.utils.ToastUtil;
import com.ixsatro.mobile.overseas.utils.UploadUtil;
import com.ixsatro.mobile.overseas.utils.Utils;
import com.ixsatro.mobile.overseas.videalbummodule.NewsAlbumContract;
import com.ixsatro.mobile.overseas.videalbummodule.presenter.NewAlbumPresenter;
import com.ixsatro.mobile.overseas.videalbummodule.view.adapter.NewsAlbumVideoAdapter;
import com.ixsatro.mobile.overseas.videomodule.authority.VideoSecuriryConrol;
import com.ixsatro.mobile.overseas.videomodule.authority.VideoSecurityProtocol;
import com.ixsatro.mobile.overseas.view.AdVideoListener;
import com.ixsatro.mobile.overseas.view.AutoCommentLayout;
import com.ixsatro.mobile.overseas.view.BackplayChargeVideoController;
import com.ixsatro.mobile.overseas.view.EditDialog;
import com.ixsatro.mobile.overseas.view.PressCollectShareLayout;
import com.ixsatro.mobile.overseas.view.SuperSwipeRefreshLayout;
import com.ixsatro.mobile.overseas.widget.ChangeClarityDialog;
import com.ixsatro.mobile.overseas.widget.SSScrollView;
import com.ixsatro.mobile.overseas.widget.divider.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.List;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Serves as the presenter's view, receives playback authorization callbacks, handles clicks,
 * comment actions, ad events, the comment input dialog and the loading view's retry. The
 * superclass supplies the player through getGiraffePlayer(), the receiver types, mParams, page,
 * mClarityDialog, needPlayAdSwitch and the purchase, coupon and clarity helpers this class builds
 * on.
 */
public class NewAlbumPlayActivity extends BaseBackVideoActivity implements NewsAlbumContract.ContinuousView, VideoSecurityProtocol, View.OnClickListener, BaseCommentListener , AdVideoListener,AutoCommentLayout.OnCommentListenner , HFJJLoadingStateView.OnRetryClickListener {

    private static final String TAG = NewAlbumPlayActivity.class.getSimpleName();
    /**
     * Used by onPlayVideo as the trial length when a trial video arrives with a position of zero
     * or less.
     */
    private static final int TRY_SEE_TIME = 360000;
    /**
     * Incremented on each comment load-more pull; the comment request itself is keyed by the last
     * loaded comment id.
     */
    private int currentPage = 1;
    /**
     * One-based page of the episode list passed to the presenter's loadPageData; the "more" button
     * raises it by one per click.
     */
    private int currentPager = 1;
    private SuperSwipeRefreshLayout refreshLayout;
    private MoreReplyLayout mMoreReplyLayout;
    private NewAlbumPresenter albumPresenter;
    private RelativeLayout player_rl;
    private ImageView back_img, share_img, commnt_img;
    private View adVideoView , player_black_view;
    private int screenWidth, screenHeight;//屏幕宽 高
    private SharePopupWindow sharePopupWindow;
    private EditDialog editDialog;
    private String qipuId;
    private SoftKeyboardStateHelper softKeyboardStateHelper;
    private AudioManager audioManager;
    private int currVolume;
    private BaseBackVideoActivity.NoPayReceiver noPayReceiver;
    private LocalBroadcastManager payBroadcast, noLoginBroadcast, loginBroadcast;
    private CommentView mCommentView;
    private TextView mTxtHot, tv_news_title , mTxtCommentCount ,mTxtCommentCountNews;
    private SSScrollView mSSScrollView;
    /**
     * isPlayAding is true from the ad's first rendered frame, or from setIsSkipAd starting an ad,
     * until removeAdPlayer. isNeedSecurity, isSwitch and isBuyVideoState each stop onResume from
     * resuming the main player.
     */
    private boolean isPlayAding, isSwitch, isBuyVideoState, isNeedSecurity , isRedirectComment;
    /**
     * A one-shot flag, true when the routing parameter AUTOSKIP equals "1". securityVideo passes
     * it on and then clears it. setIsSkipAd also clears it after choosing mParams.CHID instead of
     * "0" as the ad channel.
     */
    private boolean isSwitchSkipAd = false;
    private RelativeLayout send_comment_rl;
    private EditText txtComment;
    private LinearLayout comment_rl;
    private BaseBackVideoActivity.PayReceiver payReceiver;
    private BaseBackVideoActivity.LoginReceiver loginReceiver;
    private BaseBackVideoActivity.NetworkReceiver networkReceiver;
    private BaseBackVideoActivity.MyVolumeReceiver volumeReceiver;
    /**
     * mRetDataBean is the video currently bound to the player and bottom bar. mFirstRetDataBean is
     * the first detail loaded, and its logo settings are reused for every video bound later.
     */
    private RetDataBean mRetDataBean, mFirstRetDataBean;
    /**
     * Series-level data set by loadAlbumNetSuccess. The title, hot count, publish time, share info
     * and the id used in several report strings all come from it, so it has to be present before
     * videos are bound or tabs are selected.
     */
    public RetDataBean mSeriasBean;
    private NewCommentEntity.RetDataBean.CommentListBean mSelectComment;
    /**
     * Parsed from the bound video's comment number in bindBottomCommentData and raised by one in
     * onCommentSucces.
     */
    private int commentCount;
    private VideoSecuriryConrol securiryConrol;
    private PressCollectShareLayout include_article_zhan_collect_circle_layout;
    private String source_page;
    private SSOpen.EntryEntity entity;
    private LinearLayout ll_layout_title_hot;
    private HFJJLoadingStateView loading_view;
    private CommonTabLayout albumTb;
    private ArrayList<CustomTabEntity> tabEntityList;
    private List<String> mTitles;
    private List<RetDataBean> videoList;
    private RecyclerView rv_album_view;
    private NewsAlbumVideoAdapter mNewAlbumVideoAdapter;
    private LinearLayout ll_album_layout;
    private ViewGroup video_information_rl;
    private boolean isFromReply;
    private TextView txt_more_data,txt_news_date;
    private LinearLayoutManager rvLayoutManager;
    /**
     * Id of the video whose playback, comments and reports are active. It is set from the intent,
     * then by setDefaultVideoId, switchVideo and onPlayVideo.
     */
    public String currentVideoId;
    private SportAdVideoController adVideoController;
    private String selClarity, curClarity;  //选中清晰度 当前清晰度
    private String videoUrl;
    private int defClarityIndex;  //清晰度索引
    private ArticleEntity.Article article;
    //当前播放视频位置
    private int currentVideoIndex;
    /**
     * Playback position saved when a trial ends, the clarity changes or a purchase starts.
     * Playback resumes from it only while continuDurVideoId matches the video being played, and
     * switchVideo resets it to 0.
     */
    private int currentDuration;
    /**
     * -1 means no comment is selected for a reply. Closing the keyboard restores it.
     */
    private int mSelectPosition = -1;
    private ShareEntity shareInfo;
    private String mTagType ="";
    /**
     * Looked up with the same id as mSSScrollView, so both fields refer to one scroll view.
     */
    private SSScrollView ssScrollView;
    private List<AlbumEntity> albumList;
    /**
     * Paired with currentDuration. onPlayVideo and removeAdPlayer reuse the saved position only
     * when the incoming id equals this one, and switchVideo clears it to "".
     */
    private String continuDurVideoId;   //连续播放播放 videoId
    /**
     * Holds the page-open timestamp from initData. In onDestroy it is turned into the elapsed
     * milliseconds sent with the exit report.
     */
    private long timeOffset = 0l;
    /**
     * Clarity labels that run parallel to urlList. defClarityIndex and the dialog's chosen index
     * address both lists at the same position.
     */
    private List<String> claritys;
    private List<ClarityEntity> urlList;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        keepScreenLight(false);
        dismissDialog();
        loading_view.destroy();
        if (getGiraffePlayer() != null) {
            // The player and the ad controller are destroyed on the dispatcher's HTTP thread
            // rather than on the main thread.
            Dispatcher.runOnHttpThread(()->getGiraffePlayer().onDestroy());
        }
        if (adVideoController != null) {
            Dispatcher.runOnHttpThread(()->adVideoController.onDestroy());

        }
        // Each receiver is unregistered from the manager that registered it in initReceiver.
        // System receivers go through unregisterReceiver, and local ones go through their
        // LocalBroadcastManager.
        if (volumeReceiver != null) unregisterReceiver(volumeReceiver);
        if (networkReceiver != null) unregisterReceiver(networkReceiver);
        if (loginReceiver != null) loginBroadcast.unregisterReceiver(loginReceiver);
        if (payReceiver != null) payBroadcast.unregisterReceiver(payReceiver);
        if (noPayReceiver != null) noLoginBroadcast.unregisterReceiver(noPayReceiver);
        if (softKeyboardStateHelper != null) {
            softKeyboardStateHelper.removeSoftKeyboardStateListener(listener);
        }
        getGiraffePlayer().setSecurityProtocal(null);
        // Turns the start timestamp into time spent on the page. For example, an open at 1000 and
        // a destroy at 61000 give 60000, which is cast to int for the report.
        timeOffset = System.currentTimeMillis() - timeOffset;
        SensorsDataUploadUtil.getInstance().trackMotionEvent("outBrowsePage", SensorDataEntity.buildExitActivityEntity("411", "回放页", currentVideoId, (int) timeOffset, source_page));
        albumPresenter.onDetatch();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters. resolveParam sets currentVideoId before initData loads with it,
        // initView finds player_rl before initAdPlayer adds the ad view to it, and initData fills
        // the tab bar before bindlistener attaches its listener.
        super.onCreate(savedInstanceState);
        // Only the exact string "1" enables the one-time ad skip; null or any other value leaves
        // it off.
        isSwitchSkipAd = TextUtils.equals("1", mParams.AUTOSKIP);
        keepScreenLight(true);
        setContentView(R.layout.activity_new_album_play);
        resolveParam();
        initReceiver();
        initView();
        initAdPlayer();
        initVideoPlayer();
        initData();
        bindlistener();
    }

    private void initData() {
        //加载数据
        albumPresenter = new NewAlbumPresenter(this);
        albumPresenter.onLoadSeriousData(currentVideoId);
        //视频加密
        securiryConrol = new VideoSecuriryConrol(this);
        // Registers this activity for authorization results and tells the player which video it
        // serves before any playback starts.
        getGiraffePlayer().setSecurityProtocal(NewAlbumPlayActivity.this);
        getGiraffePlayer().setVideoId(currentVideoId);
        setHeartTime();
        ConfigEntity.setState(currentVideoId, "", "series", "", "");
        // Start time for the page-duration report computed in onDestroy.
        timeOffset = System.currentTimeMillis();
        SensorsDataUploadUtil.getInstance().trackMotionEvent("getBrowsePage", SensorDataEntity.buildOpenActivityEntity("402", "点播页", currentVideoId, source_page));

        //选集 评论
        mTitles = new ArrayList<>();
        mTitles.add("选集");
        mTitles.add("评论");
        tabEntityList = new ArrayList<>();
        // One tab entity per title. Position 0 is the episode list and position 1 the comments,
        // which the tab listener in bindlistener relies on.
        for (int i = 0; i < mTitles.size(); i++) {
            // Copies the loop counter into an effectively final local because the anonymous class
            // cannot capture the changing i.
            int index = i;
            tabEntityList.add(new CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    return mTitles.get(index);
                }

                @Override
                public int getTabSelectedIcon() {
                    // Tabs carry no icons; both icon getters return 0.
                    return 0;
                }

                @Override
                public int getTabUnselectedIcon() {
                    return 0;
                }
            });
        }
        albumTb.setTabData(tabEntityList);
    }

    private void resolveParam() {
        // An "album_id" extra takes priority over the routing parameters. With it, the int extra
        // "focus" equal to 1 becomes the string "1" and requests an automatic scroll to comments,
        // while a missing extra defaults to 0 and does not. Without it, CONT_ID and COMMENT_FOCUS
        // from mParams are used.
        String albumId = getIntent().getStringExtra("album_id");
        if(!TextUtils.isEmpty(albumId)){
            currentVideoId = albumId;
            String focus = getIntent().getIntExtra("focus",0) + "";
            isRedirectComment = TextUtils.equals("1",focus);
        }else {
            currentVideoId = mParams.CONT_ID;
            isRedirectComment = TextUtils.equals("1",mParams.COMMENT_FOCUS);
        }
    }

    private void initReceiver() {
        // Registers five receivers: no-pay and no-login through one local manager, connectivity
        // and volume through the system, and login and pay through local managers. Each one is
        // unregistered in onDestroy.
        noPayReceiver = new BaseBackVideoActivity.NoPayReceiver();
        noLoginBroadcast = LocalBroadcastManager.getInstance(NewAlbumPlayActivity.this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("no_pay_back");
        intentFilter.addAction("no_login_success");
        noLoginBroadcast.registerReceiver(noPayReceiver, intentFilter);
        networkReceiver = new BaseBackVideoActivity.NetworkReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkReceiver, filter);
        volumeReceiver = new BaseBackVideoActivity.MyVolumeReceiver();
        IntentFilter volumeFilter = new IntentFilter();
        volumeFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
        registerReceiver(volumeReceiver, volumeFilter);
        loginReceiver = new BaseBackVideoActivity.LoginReceiver();
        loginBroadcast = LocalBroadcastManager.getInstance(this);
        IntentFilter loginFilter = new IntentFilter();
        loginFilter.addAction("login_success");
        loginBroadcast.registerReceiver(loginReceiver, loginFilter);
        payReceiver = new BaseBackVideoActivity.PayReceiver();
        payBroadcast = LocalBroadcastManager.getInstance(this);
        IntentFilter payFilter = new IntentFilter();
        payFilter.addAction("has_pay_success_action");
        payBroadcast.registerReceiver(payReceiver, payFilter);
    }

    /**
     * 点击事件
     */
    private void bindlistener() {

        // A retry on the loading state view reaches onRetryClicked, which reloads the series.
        loading_view.mListener = this;

        back_img.setOnClickListener(this);
        commnt_img.setOnClickListener(this);
        share_img.setOnClickListener(this);

        mMoreReplyLayout.setmListener(this);

        // The comment view gets the refresh layout so it can take part in the push-up load-more
        // handled below.
        mCommentView.setmSuperRefreshLayout(refreshLayout);

        mCommentView.setNewOrContinus(true);

        mCommentView.setmListener(this);

        // The clarity dialog is created here, after initVideoPlayer registered the rate-button
        // handler that shows it, so it exists before any user click can reach that handler.
        mClarityDialog = new ChangeClarityDialog(this);
        mClarityDialog.setOnClarityCheckedListener(this);


        softKeyboardStateHelper = new SoftKeyboardStateHelper(this.getWindow().getDecorView().getRootView());
        softKeyboardStateHelper.addSoftKeyboardStateListener(listener);

        AndroidBug5497Workaround.assistActivity(this);

        // When the dialog closes in landscape, the navigation bars are hidden again.
        mClarityDialog.setOnDismissListener(dialog -> {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                hideFullScreenNavigation();
            }
        });

        //消费触摸事件，防止穿透到下层
        mMoreReplyLayout.setOnTouchListener((v, event) -> true);

        // Any manual scroll removes the layout listener, so the automatic scroll to comments stops
        // once the user scrolls.
        mSSScrollView.setOnScrollListener(new SSScrollView.OnScrollListener() {
            @Override
            public void onScroll() {
                //用户手动滚动了
                mSSScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);

            }

            @Override
            public void onScrollEnd() {

            }
        });

        // Until a scroll or a touch removes it, every layout pass scrolls to the comment block
        // while isRedirectComment is true.
        mSSScrollView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);

        txtComment.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acts only on ACTION_DOWN in the comment field. A logged-out user is routed to
                // login, and a logged-in user gets the edit dialog with an empty hint. The handler
                // always returns false, so the EditText still receives the event.
                if (v.getId() == R.id.txt_comment && event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (!LoginUtils.isLogin()) {
                        RSRouter.shared().jumpToWithUri(NewAlbumPlayActivity.this, IxsaTroReportParamUtils.addJumpUriParams("xymtynew://event?page_key=login", "text."+continuDurVideoId,"bottom"));
                        return false;
                    }
                    txtComment.requestFocus();
                    txtComment.performClick();
                    showEditDialog("");
                }
                return false;
            }
        });

        // Pull-down refresh and the footer are turned off, leaving only push-up load-more for
        // comments.
        refreshLayout.setEnablePulling(false);
        refreshLayout.setFooterView(null);
        refreshLayout.setTargetScrollWithLayout(true);
        refreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListenerAdapter() {
            @Override
            public void onLoadMore() {

                currentPage++;
                // Asks the comment view for the page after the last loaded comment id of the
                // current video.
                mCommentView.loadMore(currentVideoId, mCommentView.getmLastCommentId());
            }
        });
        txt_more_data.setOnClickListener(this);
        // The comment button on the collect and share bar scrolls to the comment block.
        include_article_zhan_collect_circle_layout.setOnCommentDirectListener(v -> generateSmoothScrool());
        albumTb.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab 1 scrolls to comments and clears the reply target, and tab 0 scrolls the
                // list back to the playing episode. Both post an anchor-point event built from the
                // series id and the current video id.
                if (position == 1) {
                    generateSmoothScrool();
                    isFromReply = false;
                    String postData = "&page=assemble." + mSeriasBean.getCommonBaseInfo().getValue() + "&block=anchor_point&rseat=comment&act=3030&cont=" + currentVideoId;
                    RSDataPost.shared().addEvent(postData);
                }
                if (position == 0) {
                    generateScroolFirstPosition(false);
                    String postData = "&page=assemble." + mSeriasBean.getCommonBaseInfo().getValue() + "&block=anchor_point&rseat=video&act=3030&cont=" + currentVideoId;
                    RSDataPost.shared().addEvent(postData);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        ssScrollView.setOnScrollStatusListener(new SSScrollView.OnScrollStatusListener() {
            @Override
            public void onScrolling() {
                // Chooses the tab from the scroll offset. When the count text is empty, "1" or
                // "2", the threshold is the comment start minus the comment bar height, the status
                // bar height and 10. Otherwise it is the summed height before comments minus 350.
                // For example, with a threshold of 1200, scrollY 1300 selects tab 1 and 1100
                // selects tab 0.
                String whichCout = mTxtCommentCount.getText().toString();
                int commentStartPosition = CommonUtils.getCommentStartPosition(mSSScrollView) - comment_rl.getMeasuredHeight() - ScreenUtils.getStatusBarHeight(NewAlbumPlayActivity.this) -10;
                if (whichCout.isEmpty() || whichCout.equals("1") || whichCout.equals("2")) {
                    if (mSSScrollView.getScrollY() > commentStartPosition) {
                        albumTb.setCurrentTab(1);
                    } else {
                        albumTb.setCurrentTab(0);
                    }
                } else if(mSSScrollView.getScrollY() > smoothScrollToPosition() - 350) {
                    albumTb.setCurrentTab(1);
                }else {
                    albumTb.setCurrentTab(0);
                }
            }

            @Override
            public void onScrollStop() {
            }
        });


    }


    /**
     * Scrolls to the comment block on each global layout while isRedirectComment is set. It is
     * added in bindlistener and removed by the first scroll or touch.
     */
    ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = () -> {
        if (isRedirectComment) {
            mSSScrollView.smoothScrollTo(0, smoothScrollToPosition());
        }
    };


    //评论区之前所有子视图的高度之和
    private int smoothScrollToPosition() {
        // Walks the scroll content's direct children in order. For example, heights of 600, 200
        // and 400 followed by the comment child give 1200. If no child has the comment id, every
        // child is added. Heights are 0 until the views have been measured.
        int i = 0;

        ViewGroup viewGroup = (ViewGroup) mSSScrollView.getChildAt(0);
        int number = viewGroup.getChildCount();
        for (int j = 0; j < number; j++) {
            View view = viewGroup.getChildAt(j);
            if (view.getId() == R.id.ll_comment_layout_scrool) {
                break;
            }

            i += view.getMeasuredHeight();
        }

        return i;
    }

    private void initView() {

        player_rl = (RelativeLayout) findViewById(R.id.video_rl);
        // Sized as soon as the container is found, so the player area has its 16:9 or full-screen
        // shape before the ad view is added.
        setPlayerLayoutParams();
        player_black_view = findViewById(R.id.player_black_view);
        back_img = findViewById(R.id.finish_img);
        tv_news_title = findViewById(R.id.tv_news_title);
        txt_news_date = findViewById(R.id.txt_news_date);
        refreshLayout = findViewById(R.id.swipe_fresh);
        ssScrollView = findViewById(R.id.sscrollview);
        comment_rl = findViewById(R.id.ll_comment_layout_scrool);
        send_comment_rl = (RelativeLayout) findViewById(R.id.send_comment_rl);
        txtComment = (EditText) findViewById(R.id.txt_comment);
        share_img = findViewById(R.id.iv_share);
        commnt_img = findViewById(R.id.iv_comment);
        // The comment icon is forced visible whatever the layout declares.
        commnt_img.setVisibility(View.VISIBLE);
        mSSScrollView = (SSScrollView) findViewById(R.id.sscrollview);
        mCommentView = (CommentView) findViewById(R.id.comment_view);
        mCommentView.setTextSize(16);
        mMoreReplyLayout = (MoreReplyLayout) findViewById(R.id.more_reply_view);

        mTxtHot = findViewById(R.id.txt_hot);
        video_information_rl = findViewById(R.id.video_information_rl);

        rv_album_view = findViewById(R.id.rv_album_view);
        txt_more_data = findViewById(R.id.txt_more_data);
        ll_album_layout = findViewById(R.id.ll_album_layout);
        include_article_zhan_collect_circle_layout = findViewById(R.id.include_article_zhan_collect_circle_layout);
        mTxtCommentCount = findViewById(R.id.txt_comment_count_bottom);
        mTxtCommentCountNews = findViewById(R.id.txt_comment_count_bottom_news_album);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The current music-stream volume is pushed to the player once here; later changes arrive
        // through onVolumeChange.
        currVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (getGiraffePlayer() != null) {
            getGiraffePlayer().setVideoAudio(currVolume);
        }
        ll_layout_title_hot = findViewById(R.id.ll_layout_title_hot);
        loading_view = findViewById(R.id.loading_state_view);
        albumTb = findViewById(R.id.album_tb);
    }


    private void setPlayerLayoutParams() {
        // Landscape, judged by width greater than height, fills the parent. Portrait uses 16:9
        // with integer division done first: a width of 1080 gives 1080/16 = 67, then 9 × 67 = 603,
        // not 607.5.
        ViewGroup.LayoutParams layoutParams = player_rl.getLayoutParams();
        screenWidth = ScreenUtils.getScreenWidth(this);
        screenHeight = ScreenUtils.getScreenHeight(this);
        if (screenWidth > screenHeight) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            layoutParams.width = screenWidth;
            layoutParams.height = 9 * (screenWidth / 16);
        }
        player_rl.setLayoutParams(layoutParams);
    }


    @Override
    public void setPresenter(NewsAlbumContract.Presenter presenter) {
        // The cast means only a NewAlbumPresenter can be accepted here.
        albumPresenter = (NewAlbumPresenter) presenter;
    }

    @Override
    public void showLoading() {
        showDialog("正在加载");
    }


    @Override
    public void hideLoading() {
        dismissDialog();
    }

    @Override
    public void initAdPlayer() {
        // Inflates a fresh ad view on top of the player container's earlier children. Besides
        // onCreate, setIsSkipAd calls this again after removeAdPlayer has destroyed the previous
        // controller.
        adVideoView = LayoutInflater.from(this).inflate(R.layout.video_ad_layout, null);
        player_rl.addView(adVideoView);
        adVideoController = new SportAdVideoController(this, adVideoView);
        adVideoController.setAdControllerListener(this);
        //广告视频开始播放时，标记为广告播放中
        adVideoController.onInfo((what, extra) -> {
            if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                isPlayAding = true;
            }
        }).onError((what, extra) -> {

        }).onComplete(() -> {

        });
        // When the ad's finish button is clicked, the soft keyboard tied to the comment bar is
        // closed.
        adVideoController.onViewClickListener(adClickState -> {
            if (adClickState == R.id.ad_video_finish && comment_rl != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(comment_rl.getWindowToken(), 0);
            }
        });


    }


    @Override
    public void completeAd() {
        // A finished ad is handled like a removal, which starts the main video if its url is
        // known.
        removeAdPlayer();
    }

    @Override
    public void adSkip(boolean isMember) {
        // A non-member tap on skip records a track id and a buy-view report, then opens purchase
        // while the ad keeps its place. For a member, the hint toast shows only when the stored
        // preference also says member, and the ad is then removed.
        if (!isMember) {
            UploadUtil.getInstance().createTrackId("401", "5351");
            UploadUtil.getInstance().ReportVideoClickBuyView("401", currentVideoId, "5351");
            gotoBuyMemberPay();
        } else {
            if (SSPreference.getInstance().isMemberUser()) {
                showToast(getString(R.string.ad_skip_hint));
            }

            removeAdPlayer();

        }
    }

    @Override
    public void initVideoPlayer() {
        // On completion of a non-trial video, the index moves forward and the next entry plays if
        // one exists. For example, with 5 entries, finishing index 4 moves to 5, nothing plays and
        // the list scroll is skipped because 5 is not below 5. A trial video that completes moves
        // to the buy state instead.
        getGiraffePlayer().onInfo((what, extra) -> {

        }).onError((what, extra) -> {

        }).onComplete(() -> {
            int nextIndex = -1;
            if (!getGiraffePlayer().isTrySee()) {
                currentVideoIndex = currentVideoIndex + 1;
                nextIndex = currentVideoIndex;
                if (videoList != null && nextIndex <= videoList.size() - 1) {
                    switchVideo(currentVideoIndex);
                }

                generateScroolFirstPosition(true);

            } else {
                onShowBuyState();
            }
        });
        getGiraffePlayer().onViewClickListener(new BackplayChargeVideoController.OnViewClickListener() {
            @Override
            public void onViewClick(int viewId) {
                // The rate button opens the clarity dialog only when more than one clarity exists.
                if (viewId == R.id.app_video_rate) {
                    if (urlList != null && urlList.size() > 1) {
                        mClarityDialog.show();
                    }
                } else if (viewId == R.id.app_video_share) {
                    // Shares from inside the player by changing shareInfo in place, the same
                    // entity the collect bar holds. The share type is remapped unless it already
                    // equals "2".
                    shareInfo.setShare_stat_type(4);
                    shareInfo.setContent_id(mSeriasBean.getCommonBaseInfo().getValue());
                    shareInfo.setShare_type_sc("合集");
                    if (!TextUtils.equals("2", shareInfo.getShare_type())) {
                        shareInfo.setShare_type(RSUtils.getShareType("v"));
                    }
                    String shareUpload = "&page=home&block=bottom&rseat=share&act=2021&cont=" + currentVideoId + "&atype=6&suba=";
                    shareInfo.setShareUpload(shareUpload);
                    ShareDialog.showDialog(NewAlbumPlayActivity.this, shareInfo);
                } else if (viewId == R.id.try_see_rl) {
                    // Remembers the video and the position reached so that, after purchase,
                    // onPlayVideo can resume at that point.
                    continuDurVideoId = currentVideoId;
                    currentDuration = getGiraffePlayer().getCurrentPosition();
                    gotoBuyMemberPay();
                } else if (viewId == R.id.finish_buy_tv) {
                    gotoBuyMemberPay();
                } else if (viewId == R.id.try_see_finish_login_rl) {
                    toLogin();
                }
            }

            @Override
            public void exchangeCoupon(String block) {
                // Opens the exchange dialog for the current video and reports which block
                // requested it.
                showVideoExchangeDialog(currentVideoId);
                String code = "&page=assemble." + currentVideoId + "&block=" + block + "&rseat=exchange&act=3030&cont=" + currentVideoId;
                RSDataPost.shared().addEvent(code);
            }

            @Override
            public void buyHintPost(String block, String rseat) {
                String code = "&page=assemble." + currentVideoId + "&block=" + block + "&rseat=" + rseat + "&act=3030&cont=" + currentVideoId;
                RSDataPost.shared().addEvent(code);
            }
        });

    }

    @Override
    public void showVideoInfoNew(RetDataBean retDataBean) {
        // Builds the title area and player overlay for a newly bound video, then starts
        // authorization with the current clarity pair. The logo values stay "-1", -1 and "" until
        // mFirstRetDataBean and its play info exist.
        mRetDataBean = retDataBean;
        ll_layout_title_hot.setVisibility(View.VISIBLE);
        String livelogoType="-1", surl="";
        int ishavelogo = -1;
        //logo设置用初始化记录的数据
        if(mFirstRetDataBean!=null){
            PlayInfoBean playInfoBean = mFirstRetDataBean.getPlayInfo();
            if (playInfoBean != null) {
                livelogoType = playInfoBean.getLogoPosition();
                ishavelogo = playInfoBean.getIsHaveLogo();
                surl = playInfoBean.getLogoURL();
            }
        }

        // The page title, hot count and date come from the series, while the player title set
        // below comes from the single video.
        String title = mSeriasBean.getSpecialBaseInfo().getTitle();
        String hot = mSeriasBean.getOtherInfo().getHotNum();
        tv_news_title.setText(title);
        String time = mSeriasBean.getSpecialBaseInfo().getPublishTimeStamp();
        if (!TextUtils.isEmpty(time)) {
            // The timestamp string is parsed with Long.valueOf, so non-numeric text throws
            // NumberFormatException; empty text leaves the date as it was.
            String elapsedTimeStr2 = TimeUtils.getElapsedTimeStr2(Long.valueOf(time));
            txt_news_date.setText(elapsedTimeStr2);
        }
        if (adVideoController != null) {
            adVideoController.setTitle(title);
        }

        // An empty hot value hides the label; otherwise the formatted count is followed by a
        // suffix.
        if (TextUtils.isEmpty(hot)) {
            mTxtHot.setVisibility(View.GONE);
        } else {
            mTxtHot.setVisibility(View.VISIBLE);
            mTxtHot.setText(Utils.getWhichCount(hot) + "热度");
        }

        String videoTitle = mRetDataBean.getSpecialBaseInfo().getTitle();
        if (getGiraffePlayer() != null) {
            getGiraffePlayer().setTitle(videoTitle);
            getGiraffePlayer().setHaveLogo(ishavelogo + "");
            getGiraffePlayer().setLiveLogoType(livelogoType + "");
            getGiraffePlayer().setLiveLogoUrl(surl);
        }

        ShareEntity shareEntity = ShareUtils.buildShareEntity(mSeriasBean.getOtherInfo().getShareInfo());
        setShareVideoData(shareEntity);
        // qipuId becomes "" when the video has no base info or no id.
        if (mRetDataBean.getCommonBaseInfo() != null && !TextUtils.isEmpty(mRetDataBean.getCommonBaseInfo().getQipuid())) {
            qipuId = mRetDataBean.getCommonBaseInfo().getQipuid();
        } else {
            qipuId = "";
        }

        // Authorization result arrives later through the security callbacks, such as onPlayVideo,
        // noLogin, noPay or onSecurityErrorState.
        securityVideo(curClarity, selClarity);
    }


    @Override
    public void gotoBuyMemberPay() {
        // After the superclass call, the method returns early when no ad is playing and the player
        // is prepared. Routing below therefore happens only during an ad or before the player is
        // ready.
        super.gotoBuyMemberPay();
        if (!isPlayAding && getGiraffePlayer().getIsPrepare()) {
            return;
        }

        try {
            if (LoginUtils.isLogin()) {
                // Logged in: a free video goes to the shop tab, and any other video goes to the
                // per-video shop with its id and title. Logged out: login. Any exception, such as
                // from missing pay info, is swallowed, so nothing opens.
                boolean isFree = "1".equals(mRetDataBean.getCommonBaseInfo().getPayInfo().getIsFree());

                if (isFree) {
                    String shopUrl = "xymtynew://event?page_key=com_shop&tab=0&position=id1_id2&need_login=1";
                    // Removes the "id1_id2" marker, which leaves the position parameter empty.
                    shopUrl = shopUrl.replace("id1_id2","");
                    RSRouter.shared().jumpToWithUri(this,IxsaTroReportParamUtils.addJumpUriParams(shopUrl,"dianbo"+mRetDataBean.getCommonBaseInfo().getValue(),"player"));
                } else {
                    String url = "xymtynew://event?page_key=db_shop&article_id={id}&video_title={title}";
                    String videoTitle = mRetDataBean != null ? mRetDataBean.getSpecialBaseInfo().getTitle() : "";
                    // The title is URI-encoded before substitution, so a space in it becomes %20.
                    url = url.replace("{id}", currentVideoId).replace("{title}", Uri.encode(videoTitle));
                    RSRouter.shared().jumpToWithUri(this,IxsaTroReportParamUtils.addJumpUriParams(url,"dianbo"+mRetDataBean.getCommonBaseInfo().getValue(),"player"));
                }
            } else {
                toLogin();

            }
        } catch (Exception e) {

        }
    }


    private void toLogin() {
        // Builds the login route with the current video's id as the report source. Any exception,
        // including one from an unbound video, is swallowed and no page opens.
        try {
            String loginUrl = "xymtynew://event?page_key=login";
            RSRouter.shared().jumpToWithUri(this,IxsaTroReportParamUtils.addJumpUriParams(loginUrl,mRetDataBean.getCommonBaseInfo().getValue(),"player"));

        } catch (Exception e) {

        }
    }

    @Override
    public void removeAdPlayer() {
        // Clears the ad flag first, so onResume and gotoBuyMemberPay treat the main player as
        // active.
        isPlayAding = false;

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            back_img.setVisibility(View.VISIBLE);
        }

        Logcat.d(TAG, "removeAdPlayer() :play url:" + videoUrl);

        // The main video starts only when a url has been authorized. It resumes at a saved
        // position if one is greater than 0, and otherwise at the intent's "cur_position", which
        // defaults to 0.
        if (!TextUtils.isEmpty(videoUrl)) {
            if (currentDuration > 0) {
                playVideo(videoUrl, currentDuration);
            } else {
                playVideo(videoUrl, getIntent().getIntExtra("cur_position", 0));
            }
        }

        // After the controller is nulled, onResume resumes the main player and setIsSkipAd
        // rebuilds the ad player when it is needed.
        if (adVideoController != null) {
            adVideoController.onDestroy();
            adVideoController = null;
        }
        // The view is hidden and detached, but the field keeps the old reference until
        // initAdPlayer inflates a new one.
        adVideoView.setVisibility(View.GONE);
        player_rl.removeView(adVideoView);

    }

    @Override
    public void playAd() {
        // Prepares the screen for an ad by hiding the black cover and back button and closing the
        // clarity dialog. bindCurretVideoData calls it for every bound video, whether or not an ad
        // follows.
        player_black_view.setVisibility(View.GONE);
        back_img.setVisibility(View.GONE);
        mClarityDialog.dismiss();
    }

    @Override
    public void playVideo(String url, int currentPosition) {
        if (getGiraffePlayer() != null) {
            // Stops the current stream before playing the new url. The clarity labels from
            // setVideoClarity are applied after play starts; with no clarity list,
            // setHeightClarity returns without changes.
            getGiraffePlayer().stop();
            getGiraffePlayer().setVideoId(currentVideoId);
            getGiraffePlayer().play(url, currentPosition);
            setHeightClarity(urlList, claritys, defClarityIndex);
        }
    }


    @Override
    public void setDefaultVideoId(String videoId) {
        // The superclass report page becomes "assemble." followed by the id, for example
        // "assemble.123" for id "123".
        page = "assemble." + videoId;
        this.currentVideoId = videoId;

    }

    @Override
    public void switchVideo(int switchPosition) {
        // Does nothing when the list has not loaded. An index past the end throws, so callers
        // check the bound first, as the completion handler does.
        if (videoList != null) {
            RetDataBean retDataBean = videoList.get(switchPosition);
            mRetDataBean = retDataBean;
            // Clears the resume data so the new video starts at 0 rather than at the previous
            // one's saved position.
            continuDurVideoId = "";
            currentDuration = 0;
            currentVideoIndex = switchPosition;
            // Binding starts authorization of the new entry; the list highlight, comments and
            // report below follow.
            bindCurretVideoData(retDataBean);

            String videoId = videoList.get(switchPosition).getCommonBaseInfo().getValue();
            currentVideoId = videoId;
            mNewAlbumVideoAdapter.setCurrentVideoId(currentVideoId);
            mNewAlbumVideoAdapter.notifyDataSetChanged();
            // Brings the selected row into view at the adapter's offset inside the episode list.
            rvLayoutManager.scrollToPositionWithOffset(currentVideoIndex, mNewAlbumVideoAdapter.getScrollX());
            // Comments are cleared and reloaded for the new video.
            mCommentView.resetAdapter();
            mCommentView.refresh(currentVideoId, "");
            // The reported seat is 1-based, so index 0 reports rseat=1.
            String postPlayPosition = "&page=assemble." + videoId + "&act=3030&block=play_list&rseat=" + (switchPosition + 1) + "&cont=" + videoId;
            RSDataPost.shared().addEvent(postPlayPosition + getSourceParams(this));
            checkNetStatus();
            // Preloads the next page when the index is within three of the list end and the more
            // button is still visible. For example, with 20 entries, reaching index 17 triggers a
            // click.
            if(currentVideoIndex >= videoList.size() - 3 && txt_more_data.getVisibility() == View.VISIBLE){
                txt_more_data.performClick();
            }
        }

    }

    private void generateScroolFirstPosition(boolean b) {
        if (mNewAlbumVideoAdapter != null) {
            // Scrolls the outer view to the current episode row. The target is the info block
            // height plus row-0 height times the index, which takes every row to have row 0's
            // height. The auto-advance case adds 106. For example, info 400, row 150 and index 3
            // give 956 with true and 850 with false.
            if (videoList != null && videoList.size() > 0 && currentVideoIndex < videoList.size()) {
                if (b){
                    int videoInfoHeight = video_information_rl.getMeasuredHeight();
                    int localPosition = rvLayoutManager.findViewByPosition(0).getMeasuredHeight();
                    int scroolHeight = videoInfoHeight + localPosition * currentVideoIndex + 106;
                    ssScrollView.smoothScrollTo(0, scroolHeight);
                }else {
                    int videoInfoHeight = video_information_rl.getMeasuredHeight();
                    ScreenUtils.dip2px(NewAlbumPlayActivity.this, 63);
                    int localPosition = rvLayoutManager.findViewByPosition(0).getMeasuredHeight();
                    int scroolHeight = videoInfoHeight + localPosition * currentVideoIndex ;
                    ssScrollView.smoothScrollTo(0, scroolHeight);
                }

            }
        }
    }

    /**
     * 分享
     *
     * @param v
     */
    private void generateShareDialog(View v) {
        try {
            // A null shareInfo only blocks the dialog with a toast. The dialog itself gets a fresh
            // entity built from the series share info, not shareInfo, with the series id used for
            // both page and content in the report. Exceptions are swallowed.
            if (shareInfo == null) {
                Toast.makeText(this, getResources().getString(R.string.share_no_data), Toast.LENGTH_SHORT).show();
            } else {
                if (shareInfo == null) {
                    Toast.makeText(this, getResources().getString(R.string.share_no_data), Toast.LENGTH_SHORT).show();
                } else {
                    SNSManager.getInstance().init(this);
                    ShareEntity shareEntity = ShareUtils.buildShareEntity(mSeriasBean.getOtherInfo().getShareInfo());
                    shareEntity.setShare_stat_type(4);
                    shareEntity.setContent_id(mSeriasBean.getCommonBaseInfo().getValue());
                    shareEntity.setShare_type_sc("合集");
                    if (!TextUtils.equals("2", shareEntity.getShare_type())) {
                        shareEntity.setShare_type(RSUtils.getShareType("v"));
                    }
                    String shareUpload = "&page=assemble." + mSeriasBean.getCommonBaseInfo().getValue() + "&block=bottom&rseat=share&act=2021&cont=" + mSeriasBean.getCommonBaseInfo().getValue() + "&atype=6&suba=";

                    shareEntity.setShareUpload(shareUpload);
                    ShareDialog.showDialog(this, shareEntity);
                }
            }
        } catch (Exception e) {

        }
    }

    //滚动到评论
    private void generateSmoothScrool() {
        // Scrolls 10 px past the start of the comment block as computed by CommonUtils.
        int commentStartPosition = CommonUtils.getCommentStartPosition(ssScrollView);
        ssScrollView.smoothScrollTo(0, commentStartPosition + 10);
    }

    private void addMoreAlbumData(List<RetDataBean> albumList) {
        // The first page creates the adapter, the layout manager and a divider on the first row.
        // Later pages only append. rvLayoutManager exists only after this first call, so
        // switchVideo and generateScroolFirstPosition depend on a page having been shown.
        if (mNewAlbumVideoAdapter == null) {
            List<RetDataBean> retDataBeans = new ArrayList<>();
            // The adapter gets its own list, so appending pages never changes the list the
            // presenter passed in.
            retDataBeans.addAll(albumList);
            mNewAlbumVideoAdapter = new NewsAlbumVideoAdapter(retDataBeans, this, this);
            rvLayoutManager = new FullyLinearLayoutManager(this) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };

            rv_album_view.setLayoutManager(rvLayoutManager);
            mNewAlbumVideoAdapter.setCurrentVideoId(currentVideoId);
            RecyclerViewDivider.Builder builder = new RecyclerViewDivider.Builder(this)
                    .setColor(getResources().getColor(R.color.color_EDEFEF));
            builder.setFirst(true);
            builder.setSize(1);
            builder.setStyle(RecyclerViewDivider.STYLE_LINE);
            rv_album_view.addItemDecoration(builder.build());
            rv_album_view.setAdapter(mNewAlbumVideoAdapter);
        } else {
            mNewAlbumVideoAdapter.addMoreData(albumList);

        }
    }


    @Override
    public void showToastNONet() {
        ToastUtil.showToast(getString(R.string.common_no_net));
    }

    @Override
    public void setShareVideoData(ShareEntity shareEntity) {
        // The same entity goes to the collect and share bar, so edits made by the player share
        // button are visible there too.
        shareInfo = shareEntity;
        include_article_zhan_collect_circle_layout.setmShareEntity(shareEntity);
    }


    @Override
    public void setVideoClarity(String title, List<ClarityEntity> clarityList, List<String> clarityGrade, int defIndex) {
        // Stores the clarity entries, labels and default index. They take effect on the next
        // playVideo through setHeightClarity. The previous label list is emptied before it is
        // replaced.
        urlList = clarityList;
        defClarityIndex = defIndex;
        if (claritys != null) {
            claritys.clear();
        }
        claritys = clarityGrade;


    }

    private void setHeightClarity(List<ClarityEntity> clarityList, List<String> claritys, int defClarityIndex) {
        // Returns early when there is no list or the entry is null. An index outside the list
        // throws. It records the entry's format as the current clarity, sets the player's rate
        // label, and gives the same lists and index to both the dialog and the player.
        if (clarityList == null) return;
        ClarityEntity clarity = clarityList.get(defClarityIndex);
        if (clarity == null) return;
        curClarity = clarity.getFormat();
        getGiraffePlayer().setRate(clarity.getTitle(), clarity.getIsPay());
        mClarityDialog.setClarityGrade(
                this,
                clarityList,
                claritys,
                defClarityIndex);

        getGiraffePlayer().setClarityGrade(
                this,
                clarityList,
                claritys,
                defClarityIndex, this);

    }

    @Override
    public void setIsSkipAd(boolean isSkipAd) {
        // There are three cases. While casting through DLNA nothing changes. When the ad switch is
        // on and the ad is not skipped, the ad plays on a rebuilt player if needed. Otherwise the
        // ad player is removed, which starts the main video.
        if (getGiraffePlayer().isDlnaPlaying()) {
            //do nothing
        } else if (needPlayAdSwitch && !isSkipAd) {
            isPlayAding = true;
            if (adVideoController == null) {
                initAdPlayer();
            }
            adVideoController.setVideoId(currentVideoId);

            String chid = "0";
            // The routing channel is used for the first ad only; later ads send "0".
            if (isSwitchSkipAd) {
                isSwitchSkipAd = false;
                chid = mParams.CHID;
            }
            adVideoController.play(currentVideoId, chid);
            playAd();

        } else {
            removeAdPlayer();
        }
    }

    @Override
    public void onPlayVideo(String url, String videoId, int position, boolean isTrySee, boolean isSwitchPlay) {
        // Stores the authorized url and clears the flags that held back onResume. The raw position
        // goes to the player as the trial length before any substitution.
        videoUrl = url;
        isNeedSecurity = false;
        isBuyVideoState = false;
        isSwitch = isSwitchPlay;
        getGiraffePlayer().setTrySee(isTrySee);
        getGiraffePlayer().setTrySeeDuration(position);
        // A trial with position 0 or below uses TRY_SEE_TIME. For example, (true, 0) becomes
        // 360000, while (true, 5000) and any non-trial position stay unchanged.
        position = isTrySee && position <= 0 ? TRY_SEE_TIME : position;

        // Trial playback hides the full-screen rate control and clears both clarities, since a
        // trial has no clarity choice.
        if (isTrySee) {
            getGiraffePlayer().setRateVisible4FullScreen(false);
            getGiraffePlayer().exitPlayView();
            curClarity = "";
            selClarity = "";
            // Resuming the same trial compares the saved position with the trial length. For
            // example, with a length of 60000, a saved 60000 goes to the buy state and a saved
            // 30000 resumes at 30000. A saved 0 also resumes at 0.
            if (videoId.equals(continuDurVideoId)) {
                if (currentDuration > 0 && currentDuration >= position) {
                    onShowBuyState();
                } else if (currentDuration >= 0 && currentDuration < position) {
                    getGiraffePlayer().onShowTrySeeView(position);
                    getGiraffePlayer().hideBuyView();
                    showBuyGetCoupon(videoId);
                    if (!isPlayAding && videoId.equals(continuDurVideoId)) {
                        playVideo(videoUrl, currentDuration);
                    }
                }

            } else {
                // A trial for a different video always starts at 0, and only when no ad is
                // playing; removeAdPlayer starts it later otherwise.
                getGiraffePlayer().onShowTrySeeView(position);
                getGiraffePlayer().hideBuyView();
                showBuyGetCoupon(videoId);
                if (!isPlayAding) {
                    playVideo(videoUrl, 0);
                }
            }
        } else {
            getGiraffePlayer().setRateVisible4FullScreen(true);
            getGiraffePlayer().hideTrySeeView();
            getGiraffePlayer().hideBuyView();
            // Full playback is held back while an ad plays; removeAdPlayer later plays the stored
            // url. A pending chosen clarity is applied to the player first.
            if (!isPlayAding) {
                if (!TextUtils.isEmpty(selClarity)) {
                    getGiraffePlayer().setCurrentClarity(selClarity);
                }
                if (videoId.equals(continuDurVideoId)) {
                    getGiraffePlayer().setSwitchClarity(isSwitchPlay);

                    // Resuming the same video with an empty url goes to purchase. Otherwise the
                    // chosen clarity becomes current and playback resumes at the saved position,
                    // or at 0.
                    if (TextUtils.isEmpty(videoUrl)) {
                        gotoBuyMemberPay();
                        return;
                    } else {
                        curClarity = selClarity;
                        if (currentDuration > 0) {
                            playVideo(videoUrl, currentDuration);
                        } else {
                            playVideo(videoUrl, 0);
                        }
                    }
                } else {
                    // A different video keeps the current clarity as the chosen one and always
                    // starts from 0 without a clarity switch.
                    selClarity = curClarity;
                    getGiraffePlayer().setSwitchClarity(false);
                    playVideo(videoUrl, 0);
                    isSwitch = false;
                }
            }
        }
        // Assigned after playback calls, so playVideo above still tags the player with the id held
        // before this call.
        currentVideoId = videoId;
    }

    @Override
    public void onTrySeeEnd(int currentPosition) {
        // Saves where the trial stopped and for which video, so onPlayVideo can tell after
        // purchase whether to resume or stay in the buy state.
        currentDuration = currentPosition;
        continuDurVideoId = currentVideoId;
        getGiraffePlayer().onShowBuyState();
    }

    @Override
    public void onShowBuyState() {
        Logcat.d(TAG, "onShowBuyState()---------------");
        // Clearing the url stops removeAdPlayer from restarting the video, and isBuyVideoState
        // stops onResume from resuming it.
        videoUrl = "";
        selClarity = "";
        curClarity = "";
        showBuyGetCoupon(currentVideoId);
        getGiraffePlayer().onShowBuyState();
        getGiraffePlayer().onActivityPause();
        getGiraffePlayer().stop();
        isBuyVideoState = true;
    }

    //展示购买显示、获取优惠券
    private void showBuyGetCoupon(String videoId) {
        // Resets the trial overlay to its default look, then asks the superclass for the coupon
        // count of the given video.
        Logcat.d(TAG, "获取优惠券 视频id=" + videoId);
        getGiraffePlayer().onShowTrySeeUIDef();
        getCouponCount(videoId);
    }

    @Override
    public void setBuyTitleMsg(String msg) {
        getGiraffePlayer().setBuyTitle(msg);
    }

    @Override
    public void onSecurityErrorState(String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    public void onPaySuccess() {
        // isNeedSecurity keeps onResume from resuming the old stream while authorization runs
        // again; onPlayVideo clears it.
        super.onPaySuccess();
        isNeedSecurity = true;
        securityVideo(curClarity, selClarity);
    }

    @Override
    public void onLoginSuccess() {
        // Same re-authorization as after payment, using the clarity pair held at that moment.
        super.onLoginSuccess();
        isNeedSecurity = true;
        securityVideo(curClarity, selClarity);
    }

    private void securityVideo(String clarity, String selectedClarity) {
        // Sends the current video's id, both clarities and the one-time skip flag, then clears the
        // flag so later authorizations do not skip. The player is paused until a result arrives.
        securiryConrol.setVideoInfo(mRetDataBean.getCommonBaseInfo().getValue(), clarity, selectedClarity, isSwitchSkipAd);
        isSwitchSkipAd = false;
        if (getGiraffePlayer() != null) {
            getGiraffePlayer().onActivityPause();
            Logcat.d(TAG, "getGiraffePlayer().onActivityPause()--------");
        }
    }

    private void switchVideoClarity(List<ClarityEntity> urlList, int position, String clarity, boolean isSwitch) {
        // Sets the default index and both clarities to the choice. Playback continues from the
        // current position when switching, and from 0 otherwise. urlList and claritys are read at
        // the same index, so they must be the same length.
        defClarityIndex = position;
        selClarity = clarity;
        curClarity = selClarity;
        int time = isSwitch ? getGiraffePlayer().getCurrentPosition() : 0;
        String url = urlList.get(position).getUrl();
        String cs = claritys.get(position);
        String title = urlList.get(position).getTitle();
        String isPay = urlList.get(position).getIsPay();
        getGiraffePlayer().setSwitchClarity(true);
        getGiraffePlayer().setRate(title, isPay);
        getGiraffePlayer().setSub_title(cs);
        getGiraffePlayer().setCurrentClarity(curClarity);
        getGiraffePlayer().play(url, time);

    }

    @Override
    public void onClarityChanged(int index, String selClarity) {
        super.onClarityChanged(index, selClarity);
        // Saves the resume point for this video before switching, then applies the labels again
        // with the new default index.
        continuDurVideoId = currentVideoId;
        if (getGiraffePlayer() != null)
            currentDuration = getGiraffePlayer().getCurrentPosition();
        switchVideoClarity(urlList, index, selClarity, true);
        setHeightClarity(urlList, claritys, defClarityIndex);

    }

    @Override
    public void noLogin() {
        // Without login the chosen clarity is dropped, so the next play uses no clarity choice.
        super.noLogin();
        isSwitch = false;
        selClarity = "";
    }

    @Override
    public void noPay() {
        // Without payment the chosen clarity falls back to the current one, so playback stays at
        // the clarity it had.
        super.noPay();
        isSwitch = false;
        selClarity = curClarity;
    }


    @Override
    public void onClarityNotChanged() {
        super.onClarityNotChanged();
    }

    @Override
    public void onClarityPay(int code, String clarity) {
        super.onClarityPay(code, clarity);
        // A paid clarity saves the position, remembers the wanted clarity, records a track id and
        // a buy-view report, then opens purchase.
        continuDurVideoId = currentVideoId;
        if (getGiraffePlayer() != null)
            currentDuration = getGiraffePlayer().getCurrentPosition();
        selClarity = clarity;
        UploadUtil.getInstance().createTrackId("401", "5355");
        UploadUtil.getInstance().ReportVideoClickBuyView("401", currentVideoId, "5355");
        gotoBuyMemberPay();


    }

    @Override
    public void onVolumeChange() {
        super.onVolumeChange();
        // Reads the music-stream volume and forwards it to the main player and, while one exists,
        // the ad player.
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (getGiraffePlayer() != null) {
            getGiraffePlayer().setVideoAudio(volume);
        }
        if (adVideoController != null) {
            adVideoController.setVideoAudio(volume);
        }
    }

    @Override
    public void onNetWorkChange() {
        super.onNetWorkChange();
        getGiraffePlayer().onNetworkChanged();
    }

    private void showEditDialog(String name) {
        // One dialog is created and reused. The bottom bar, hint and listener are set on each
        // show; the hint is the reply target's nick, or "" for a top-level comment.
        if (editDialog == null) {
            editDialog = new EditDialog(this, R.style.custom_dialog2);
        }
        editDialog.SendBottomId(send_comment_rl);
        editDialog.setHint(name);
        editDialog.show();
        editDialog.setCommentListenner(this);
        editDialog.showSoftKeyWord();
    }

    @Override
    public void reply(NewCommentEntity.RetDataBean.CommentListBean bean, int position, String tagtype) {
        // Stores the reply target and opens the dialog with the nick as hint. The dialog opens
        // before the login check, and a logged-out user is also sent to the login screen.
        mSelectComment = bean;
        mSelectPosition = position;
        mTagType = tagtype;
        mMoreReplyLayout.reply(bean, position, false);
        isFromReply = true;
        showEditDialog(bean.getNick());
        if (!LoginUtils.isLogin()) {
            IntentUtils.startLoginActivity(this, "normal");
        }
    }

    @Override
    public void moreReply(NewCommentEntity.RetDataBean.CommentListBean bean, int position, String tagtype) {
        // Opens the reply overlay for the tapped comment with its comment-sharing part hidden.
        mMoreReplyLayout.setShareCommetVisible(false);
        mMoreReplyLayout.setVisibility(View.VISIBLE);
        mMoreReplyLayout.setCommentBean(bean, position, tagtype);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch on the page ends the automatic scroll to comments; removing a listener that is
        // already gone has no effect.
        mSSScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 10001 passes control to the player's DLNA handling.
        if (resultCode == 10001) {
            getGiraffePlayer().handleDlna();
        }
    }

    protected SoftKeyboardStateHelper.SoftKeyBoardStateListenerAdapter listener = new SoftKeyboardStateHelper.SoftKeyBoardStateListenerAdapter() {

        @Override
        public void onSoftKeyboardClosed() {
            // A closed keyboard resets the reply target, so the next send becomes a top-level
            // comment.
            isFromReply = false;
            mSelectPosition = -1;
            mSelectComment = null;
        }
    };

    @Override
    public void onCommentSendClick(String comment) {
        // The text is trimmed. A reply uses the selected comment's id and list position, and a
        // top-level comment passes null and -1. With no current id a toast is shown instead, but
        // the dialog still closes and the event is still posted.
        comment = comment.trim();
        if (!TextUtils.isEmpty(currentVideoId)) {
            if (isFromReply) {
                mCommentView.addCommentOrReply(comment, currentVideoId, mSelectComment.getId(), "A", mSelectPosition, mTagType);
            } else {
                mCommentView.addCommentOrReply(comment, currentVideoId, null, "A", -1, mTagType);
            }
        } else {
            Toast.makeText(this, "无法发送", Toast.LENGTH_SHORT).show();
        }

        if (editDialog != null) {
            editDialog.dismiss();
        }
        String postData = "&page=assemble." + currentVideoId + "&cont=" + currentVideoId + "&atype=&suba=&block=bottom&suba=comment";
        RSDataPost.shared().addEvent(postData + getSourceParams(this));
    }

    @Override
    public void loadAlbumNetSuccess(NewAlbumSeriosEntity retDataBean) {
        // Stores the series and the full list, removes the black cover, asks for page 1 of the
        // list and loads comments for the first entry.
        mSeriasBean = retDataBean.getRetData().getSeries();
        videoList = retDataBean.getRetData().getSeries_list();
        player_black_view.setVisibility(View.GONE);
        ll_album_layout.setVisibility(View.VISIBLE);
        albumPresenter.loadPageData(videoList, currentPager);
        loadFirstPageComment();
    }

    private void loadFirstPageComment() {
        // An empty list loads no comments.
        if(videoList.size()>0){
            String videoId = videoList.get(0).getCommonBaseInfo().getValue();
            mCommentView.refresh(videoId,"");
        }
    }

    @Override
    public void loadAlbumNetFailure(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void loadAlbumDetailNetFailure(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void loadAlbumDetailNetSuccess(NewsVideoEntity retDataBean) {
        // Both fields start from the same detail. mFirstRetDataBean is left alone afterwards,
        // while switchVideo replaces mRetDataBean.
        mFirstRetDataBean = retDataBean.getRetData();
        mRetDataBean = retDataBean.getRetData();
        bindCurretVideoData(mRetDataBean);
    }

    public void bindCurretVideoData(RetDataBean retDataBean) {

        // showVideoInfoNew starts authorization before setDefaultVideoId moves currentVideoId. The
        // collect bar and comment count that follow then read the new id and mRetDataBean.
        showVideoInfoNew(retDataBean);
        playAd();
        setDefaultVideoId(retDataBean.getCommonBaseInfo().getValue());
        bindPressCollectLayoutData();
        bindBottomCommentData();

    }

    private void bindBottomCommentData() {
        //评论数量显示
        commentCount = 0;
        if (mRetDataBean.getOtherInfo() != null) {
            String countStr = mRetDataBean.getOtherInfo().getCommentNum();
            commentCount = Utils.parseInt(countStr);
            if (commentCount > 0) {
                if (countStr.length() > 1){
                    mTxtCommentCountNews.setWidth(28);
                    mTxtCommentCount.setWidth(28);
                }
                mTxtCommentCount.setVisibility(View.VISIBLE);
                mTxtCommentCount.setText(Utils.getWhichCount(countStr));
                mTxtCommentCountNews.setVisibility(View.VISIBLE);
                mTxtCommentCountNews.setText(Utils.getWhichCount(countStr));
                return;
            }
        }
        mTxtCommentCountNews.setVisibility(View.GONE);
        mTxtCommentCount.setVisibility(View.GONE);

    }

    /**
     * The first bind gives the collect bar the full data and the series press data; later binds
     * only update its comment count.
     */
    private boolean isInitialCount = false;

    @Override
    public void showPageData(List<RetDataBean> datas, int currentPager) {
        Log.e(TAG, "showPageData: " + videoList.size());
        // The more button hides once the adapter holds every list entry. For example, 20 of 25
        // leaves it visible and 25 of 25 hides it.
        addMoreAlbumData(datas);
        Log.e(TAG, "showPageData: " + videoList.size());
        if (mNewAlbumVideoAdapter.getData().size() == videoList.size()) {
            txt_more_data.setVisibility(View.GONE);
        } else {
            txt_more_data.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showEmptyView() {

        // The loading view shows the empty state over the content until hideStateView hides it.
        loading_view.setVisibility(View.VISIBLE);
        loading_view.showEmptyState();

    }

    @Override
    public void hideStateView() {

        loading_view.setVisibility(View.GONE);

    }

    @Override
    public void showErrorView() {
        loading_view.setVisibility(View.VISIBLE);
        loading_view.showErrorState();
    }

    private void bindPressCollectLayoutData() {
        // Report page and type come from currentVideoId, so setDefaultVideoId must run first, as
        // bindCurretVideoData does.
        include_article_zhan_collect_circle_layout.setType("assemble." + currentVideoId, "4");
        include_article_zhan_collect_circle_layout.setmArticleType("series");
        if (!isInitialCount) {
            include_article_zhan_collect_circle_layout.setData(mRetDataBean.getCommonBaseInfo(), mRetDataBean.getOtherInfo());
            isInitialCount = true;
            include_article_zhan_collect_circle_layout.setPressData(mSeriasBean);
        } else {
            String countStr = mRetDataBean.getOtherInfo().getCommentNum();
            include_article_zhan_collect_circle_layout.setCommentCount(countStr);
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait brings back the navigation, the 16:9 player, the comment bar and the content,
        // and shows the back button unless an ad is playing. Landscape hides them so the player
        // fills the screen. The ad controller gets the new configuration first.
        if (adVideoController != null) {
            adVideoController.onConfigurationChanged(newConfig);
        }
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            showFullScreenNavigation();
            setPlayerLayoutParams();
            getGiraffePlayer().setFullScreenShow(true);
            mClarityDialog.dismiss();
            if (!isPlayAding) {
                back_img.setVisibility(View.VISIBLE);
            }
            send_comment_rl.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.VISIBLE);

        } else {
            hideFullScreenNavigation();
            setPlayerLayoutParams();
            getGiraffePlayer().setFullScreenShow(true);
            back_img.setVisibility(View.GONE);
            send_comment_rl.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.GONE);

        }
    }

    /**
     * A count that is not positive becomes 1 and shows "1". Otherwise the count is
     * incremented, for example from 9 to 10.
     */
    @Override
    public void onCommentSucces() {
        // Both count labels and the collect bar all get the same text, so they stay in step after
        // a send.
        mTxtCommentCount.setVisibility(View.VISIBLE);
        mTxtCommentCountNews.setVisibility(View.VISIBLE);
        if (commentCount <= 0) {
            commentCount = 1;
            mTxtCommentCount.setText("1");
            mTxtCommentCountNews.setText("1");
            include_article_zhan_collect_circle_layout.setCommentCount("1");
        } else {
            commentCount++;
            mTxtCommentCount.setText(Utils.getWhichCount(String.valueOf(commentCount)));
            mTxtCommentCountNews.setText(Utils.getWhichCount(String.valueOf(commentCount)));
            include_article_zhan_collect_circle_layout.setCommentCount(Utils.getWhichCount(String.valueOf(commentCount)));
        }
    }

    public boolean getSkipAdSwitch(String startPage, String pageKey) {
        // True only when the start page is "home" and the page key is "feed"; TextUtils.equals
        // treats two nulls as equal and one null as unequal.
        return TextUtils.equals(startPage, "home") && TextUtils.equals(pageKey, "feed");
    }


    /**
     * 返回、评论、分享、加载更多选集的点击处理
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Back closes the keyboard before finishing. Comment selects tab 1, scrolls and posts an
        // event when the series is known. Share opens the series share dialog. More requests the
        // next list page and posts an event.
        switch (v.getId()) {
            case R.id.finish_img:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                finish();
                break;
            case R.id.iv_comment:
                albumTb.setCurrentTab(1);
                generateSmoothScrool();
                isFromReply = false;
                if (mSeriasBean != null) {
                    String postdata = "&page=assemble." + mSeriasBean.getCommonBaseInfo().getValue() + "&block=bottom&rseat=c_button&act=3030&cont=" + currentVideoId + "&atype=6&suba=";
                    RSDataPost.shared().addEvent(postdata);
                }
                break;
            case R.id.iv_share:
                generateShareDialog(v);
                break;
            case R.id.txt_more_data:
                currentPager++;
                albumPresenter.loadPageData(videoList, currentPager);
                String postData = "&page=assemble." + currentVideoId + "&act=3030&block=play_list&rseat=more";
                RSDataPost.shared().addEvent(postData + getSourceParams(this));
                break;
        }
    }

    @Override
    protected void onPause() {
        // Pauses the main player and any ad, closes the loading dialog and records the page as
        // left.
        super.onPause();
        if (getGiraffePlayer() != null) {
            getGiraffePlayer().onActivityPause();
        }
        if (adVideoController != null) {
            adVideoController.onPause();
        }
        dismissDialog();
        UploadUtil.getInstance().updateOldPage("401");
    }


    @Override
    protected void onResume() {
        super.onResume();
        Logcat.d(TAG, "onResume()-------");
        // A live ad controller takes priority. Otherwise the main player resumes only when it is
        // not casting, awaiting authorization, mid-switch or in the buy state.
        if (adVideoController != null) {
            adVideoController.onResume();
            Logcat.d(TAG, "adVideoController  onResume()-------");
        } else if (!getGiraffePlayer().isDlnaPlaying() && !isNeedSecurity && getGiraffePlayer() != null && !isSwitch && !isBuyVideoState) {
            getGiraffePlayer().onActivityResume();
            Logcat.d(TAG, "getGiraffePlayer  onResume()-------");
        }
        // Landscape needs the navigation hidden again after coming back.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            hideFullScreenNavigation();
        }
        if (article != null) {
            UploadUtil.getInstance().enterOriPageUpLoad("401", article.numarticleid);
        } else {
            UploadUtil.getInstance().enterOriPageUpLoad("401", "");
        }

    }


    @Override
    public void onRetryClicked() {
        // Shows the loading state and asks for the series again with the same id.
        loading_view.showLoadingState();
        albumPresenter.onLoadSeriousData(currentVideoId);

    }

    @Override
    public void clearHeaderAndFooterView() {

    }

    @Override
    public void onTouchPlayer() {

    }
}
