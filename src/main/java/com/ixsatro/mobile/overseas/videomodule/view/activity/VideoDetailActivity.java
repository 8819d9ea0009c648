/*
 * Plays one replay video with an optional pre-roll ad, a trial-viewing and purchase flow, and a
 * list of related articles below the player. onCreate → init wires things in a fixed order: read
 * the video id from the intent, register receivers, build the views, the ad player and the main
 * player, then check IP and load the article detail. That load fills the title and related list
 * and calls securityVideo, which hands the id and clarities to the authorization controller. Later
 * callbacks such as setVideoClarity, setIsSkipAd and onPlayVideo decide whether the ad plays,
 * whether this is a trial or a full play, and where playback resumes. Shared fields carry that
 * state between calls: videoUrl, curClarity/selClarity, continuDurVideoId/currentDuration and the
 * isPlayAding/isBuyVideoState/isNeedSecurity flags.
 */
package com.ixsatro.mobile.overseas.videomodule.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.ClarityEntity;
import com.ixsatro.mobile.common.entity.NewsVideoEntity;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.cms.PlayInfoBean;
import com.ixsatro.mobile.common.entity.cms.RelatedArticleListBean;
import com.ixsatro.mobile.common.entity.cms.RetDataBean;
import com.ixsatro.mobile.common.entity.cms.ShareInfoBean;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.report.SensorDataEntity;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.overseas.FirstModule.RSUtils;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.BaseActivity;
import com.ixsatro.mobile.overseas.activity.BaseBackVideoActivity;
import com.ixsatro.mobile.overseas.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.overseas.cardgroups.widget.FullyLinearLayoutManager;
import com.ixsatro.mobile.overseas.config.MessageEvent;
import com.ixsatro.mobile.overseas.login.LoginUtils;
import com.ixsatro.mobile.overseas.matchvideomodule.newlive.control.VideoCopyRightHintView;
import com.ixsatro.mobile.overseas.matchvideomodule.newlive.presenter.IPPresenter;
import com.ixsatro.mobile.overseas.matchvideomodule.newlive.view.IPListener;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.overseas.share.SNSManager;
import com.ixsatro.mobile.overseas.share.ShareDialog;
import com.ixsatro.mobile.overseas.sportAd.SportAdVideoController;
import com.ixsatro.mobile.overseas.utils.SSOpen;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.utils.SensorsDataUploadUtil;
import com.ixsatro.mobile.overseas.utils.ShareUtils;
import com.ixsatro.mobile.overseas.utils.ToastUtil;
import com.ixsatro.mobile.overseas.utils.UploadUtil;
import com.ixsatro.mobile.overseas.videomodule.authority.VideoSecuriryConrol;
import com.ixsatro.mobile.overseas.videomodule.authority.VideoSecurityProtocol;
import com.ixsatro.mobile.overseas.videomodule.presenter.NewVideoDetailsPresenter;
import com.ixsatro.mobile.overseas.videomodule.presenter.VideoDetailsView;
import com.ixsatro.mobile.overseas.videomodule.view.adaper.RelateNewContinuousAdapter;
import com.ixsatro.mobile.overseas.videomodule.view.fragment.VideoPlayerEndView;
import com.ixsatro.mobile.overseas.view.AdVideoListener;
import com.ixsatro.mobile.overseas.view.BackplayChargeVideoController;
import com.ixsatro.mobile.overseas.view.EmptyLayout;
import com.ixsatro.mobile.overseas.widget.ChangeClarityDialog;
import com.ixsatro.mobile.overseas.widget.RecyclerViewDivider;
import com.ixsatro.mobile.overseas.widget.SSScrollView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 回放视频播放界面
 */
public class VideoDetailActivity extends BaseBackVideoActivity implements
        VideoSecurityProtocol, View.OnClickListener, AdVideoListener, VideoDetailsView {

    /**
     * Non-null only while an ad player exists; onResume, onPause, onVolumeChange and
     * onConfigurationChanged forward to it only in that case. removeAd nulls it.
     */
    private SportAdVideoController adVideoController;
    private TextView tv_news_title;
    private TextView txt_news_date;
    private RecyclerView news_recycleview;
    private LinearLayout news_rl;
    private NewsVideoEntity mNewsVideoEntity;
    private View adVideoView;
    /**
     * Index into urlList and claritys of the stream to play; setHeightClarity reads the entry at
     * this index.
     */
    private int defClarityIndex;
    /**
     * curClarity is the clarity format being played and selClarity the one the user picked. Both
     * are passed to the authorization controller, and onShowBuyState and the trial branch clear
     * both.
     */
    private String curClarity;
    private String selClarity;
    /**
     * True while an authorization result follows a clarity switch; onResume skips resuming the
     * player in that case.
     */
    private boolean isSwitch;
    /**
     * Holds the start time from initData until onDestroy, which replaces it with the elapsed
     * milliseconds for the exit report.
     */
    private long timeOffset = 0;

    private VideoSecuriryConrol securiryConrol;
    private AudioManager audioManager;
    private int currVolume;
    private static final String TAG = VideoDetailActivity.class.getSimpleName();
    public String currentVideoId;
    /**
     * continuDurVideoId and currentDuration together record where to resume. They are set before
     * leaving for purchase, at trial end and on a clarity change. onPlayVideo resumes at
     * currentDuration only when the incoming id equals continuDurVideoId.
     */
    public String continuDurVideoId;
    private int currentDuration;
    private VideoPlayerEndView videoPlayerEndView;
    /**
     * 360 * 1000 = 360000. This is the trial length used when a trial play arrives with
     * try_see_duration of zero or less.
     */
    private static final int TRY_SEE_TIME = 360 * 1000;
    private List<String> claritys;
    private List<ClarityEntity> urlList;
    private EmptyLayout el_empty;
    private ImageView back_img;
    private LinearLayoutManager newsLayoutManager;
    private RelateNewContinuousAdapter recommendAdapter;
    int screenWidth;
    int screenHeight;
    private String videoUrl;
    boolean isFirstPlay = true;
    /**
     * isBuyVideoState is set by onShowBuyState and isNeedSecurity by login or pay success.
     * onPlayVideo clears both, and while either is set onResume does not resume the player.
     */
    boolean isBuyVideoState;
    boolean isNeedSecurity;
    /**
     * Becomes true on the ad's first rendered frame or when setIsSkipAd starts an ad.
     * removeAdPlayer clears it. While it is true, onPlayVideo stores the URL without starting
     * playback, so removeAdPlayer starts it later.
     */
    boolean isPlayAding;
    boolean isRedirectComment;
    private SSOpen.EntryEntity entity;
    private RelativeLayout player_rl;
    private String mFirstCurrentId = "";
    private VideoCopyRightHintView videoCopyRightHintView;
    private SSScrollView mSSScrollView;
    private NewVideoDetailsPresenter videoDetailsPresenter;
    private boolean isSwitchSkipAd = false;
    /**
     * Cleared by the IP hint callback so that securityVideo only pauses the player and does not
     * send the video to the authorization controller.
     */
    private boolean securityFlag = true;
    private String source_page;
    private ShareInfoBean shareInfo;

    private LocalBroadcastManager loginBroadcast;
    private BaseBackVideoActivity.LoginReceiver loginReceiver;
    private LocalBroadcastManager payBroadcast;
    private BaseBackVideoActivity.PayReceiver payReceiver;
    private LocalBroadcastManager noLoginBroadcast;
    private BaseBackVideoActivity.NoPayReceiver noPayReceiver;
    private BaseBackVideoActivity.NetworkReceiver networkReceiver;
    private BaseBackVideoActivity.MyVolumeReceiver volumeReceiver;

    /**
     * Opens the screen from any Context. FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start
     * it. The entry entity and the caller's event code travel as extras that resolveParam and
     * onDestroy read.
     */
    public static void startActivity(Context context, SSOpen.EntryEntity entity) {
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("EntryEntity", entity);
        intent.putExtra("source_page", SensorsDataUploadUtil.getEventCode(context));
        context.startActivity(intent);
    }

    public static void startActivity(Context context, SSOpen.EntryEntity entity, int curPosition) {
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("EntryEntity", entity);
        intent.putExtra("cur_position", curPosition);
        intent.putExtra("source_page", SensorsDataUploadUtil.getEventCode(context));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // AUTOSKIP equal to "1" arms a one-time flag that setIsSkipAd consumes to pass the CHID
        // parameter to the ad request.
        isSwitchSkipAd = TextUtils.equals("1", mParams.AUTOSKIP);
        keepScreenLight(true);
        page = "dianbo";
        setContentView(R.layout.activity_video_details);
        // Registered before init so the subscriber is in place for the whole lifetime; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        init();

    }

    /**
     * The order matters. The presenter must exist before initView, whose adapter is built on the
     * presenter's data list. resolveParam must set currentVideoId before initData requests it.
     * initView must find player_rl and read currVolume before initAdPlayer uses them.
     * mClarityDialog is created only in bindlistener.
     */
    private void init() {
        videoDetailsPresenter = new NewVideoDetailsPresenter(this);
        resolveParam();
        initReceiver();
        initView();
        initAdPlayer();
        initVideoPlayer();
        initData();
        bindlistener();
    }

    private void initData() {
        // 请求播放的video数据
        el_empty.showLoading();
        el_empty.setVisibility(View.VISIBLE);
        // 检查IP
        new IPPresenter(new IPListener() {
            @Override
            public void showIPHint() {
                // The check finishes asynchronously, so a result that arrives after finish() is
                // dropped and does not touch views.
                if (isFinishing()) {
                    return;
                }
                securityFlag = false;
                removeAd();
                videoCopyRightHintView.showNoCopyRightUI(getGiraffePlayer().getPortrait());
                videoDetailsPresenter.loadArticalDetail(currentVideoId);
            }

            @Override
            public void checkIPEnd() {
                if (isFinishing()) {
                    return;
                }
                securityFlag = true;
                videoCopyRightHintView.setVisibility(View.GONE);
                // 请求播放地址
                videoDetailsPresenter.loadArticalDetail(currentVideoId);
            }
        }).checkIP();
        // 初始化视频页面整体状态控制器
        securiryConrol = new VideoSecuriryConrol(this);
        // Registers this activity as the player's security callback; onDestroy sets it back to
        // null.
        getGiraffePlayer().setSecurityProtocal(this);
        getGiraffePlayer().setVideoId(currentVideoId);

        setHeartTime();

        // Starts the browse timer that onDestroy turns into the stay duration.
        timeOffset = System.currentTimeMillis();
    }

    @Override
    protected void retryLoading() {
        super.retryLoading();
        // Re-running initData creates a new IP check and a new VideoSecuriryConrol and resets the
        // start time.
        initData();
    }

    /**
     * A non-empty "params" JSON string takes precedence over the serialized EntryEntity. If
     * parsing fails, the exception is only printed and currentVideoId stays null.
     */
    private void resolveParam() {
        Intent intent = getIntent();
        String params = intent.getStringExtra("params");
        if (TextUtils.isEmpty(params)) {
            entity = (SSOpen.EntryEntity) intent.getSerializableExtra("EntryEntity");
            source_page = intent.getStringExtra("source_page");
            if (entity != null) {
                currentVideoId = mFirstCurrentId = entity.getId();
                isRedirectComment = entity.isRedirectComment();
            }
        } else {
            try {
                JSONObject json = JSONObject.parseObject(params);
                currentVideoId = mFirstCurrentId = json.getString("article_id");
                // Only the exact string "1" for comment_focus sets isRedirectComment; a missing
                // key gives false.
                isRedirectComment = TextUtils.equals(json.getString("comment_focus"), "1") ? true : false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initView() {
        mSSScrollView = (SSScrollView) findViewById(R.id.sscrollview);
        player_rl = (RelativeLayout) findViewById(R.id.video_rl);
        setPlayerLayoutParams();

        back_img = (ImageView) findViewById(R.id.finish_img);
        back_img.setOnClickListener(this);
        tv_news_title = (TextView) findViewById(R.id.tv_news_title);
        txt_news_date = (TextView) findViewById(R.id.txt_news_date);
        el_empty = (EmptyLayout) findViewById(R.id.el_empty);

        initRefreshView(el_empty);

        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // The music-stream volume is captured here so initAdPlayer can apply the same level to the
        // ad player.
        currVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (getGiraffePlayer() != null) {
            getGiraffePlayer().setVideoAudio(currVolume);
        }

        videoPlayerEndView = (VideoPlayerEndView) findViewById(R.id.video_end);
        videoPlayerEndView.setOnClick(this);
        news_rl = (LinearLayout) findViewById(R.id.news_rl);
        news_recycleview = (RecyclerView) findViewById(R.id.news_recyclerview);
        // The list sits inside SSScrollView, so vertical scrolling is turned off on the list's
        // layout manager and the outer scroll view scrolls instead.
        newsLayoutManager = new FullyLinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false; //禁止滚动
            }
        };
        news_recycleview.setLayoutManager(newsLayoutManager);
        news_recycleview.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.VERTICAL));
        recommendAdapter = new RelateNewContinuousAdapter(videoDetailsPresenter.getDataList(), this);
        news_recycleview.setAdapter(recommendAdapter);
        videoCopyRightHintView = (VideoCopyRightHintView) findViewById(R.id.ip_control);
        videoCopyRightHintView.setShowBack(true, this);

    }

    private void initReceiver() {

        // The three local receivers listen for in-app login, pay and no-pay/no-login actions. The
        // network and volume receivers are registered on the context for system broadcasts.
        // onDestroy unregisters each through the same manager.
        loginReceiver = new LoginReceiver();
        loginBroadcast = LocalBroadcastManager.getInstance(this);
        IntentFilter filterLogin = new IntentFilter();
        filterLogin.addAction("login_success");
        loginBroadcast.registerReceiver(loginReceiver, filterLogin);

        payReceiver = new PayReceiver();
        payBroadcast = LocalBroadcastManager.getInstance(this);
        IntentFilter filterPay = new IntentFilter();
        filterPay.addAction("has_pay_success_action");
        payBroadcast.registerReceiver(payReceiver, filterPay);

        noPayReceiver = new NoPayReceiver();
        noLoginBroadcast = LocalBroadcastManager.getInstance(this);
        IntentFilter filterNoLogin = new IntentFilter();
        filterNoLogin.addAction("no_pay_back");
        filterNoLogin.addAction("no_login_success");
        noLoginBroadcast.registerReceiver(noPayReceiver, filterNoLogin);

        networkReceiver = new NetworkReceiver();
        IntentFilter intent_network = new IntentFilter();
        intent_network.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkReceiver, intent_network);

        volumeReceiver = new MyVolumeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.media.VOLUME_CHANGED_ACTION");
        registerReceiver(volumeReceiver, filter);
    }


    private void bindlistener() {
        mClarityDialog = new ChangeClarityDialog(this);
        mClarityDialog.setOnClarityCheckedListener(this);

        // Showing the dialog can bring back the system navigation. In landscape it is hidden again
        // when the dialog closes.
        mClarityDialog.setOnDismissListener(dialog -> {
            //检测当前状态栏的横竖屏，横屏恢复隐藏的滚动条
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                hideFullScreenNavigation();
            }
        });

        mSSScrollView.setOnScrollStatusListener(new SSScrollView.OnScrollStatusListener() {
            @Override
            public void onScrollStop() {
                // Exposure is reported only after scrolling stops and only if the related list is
                // at least partly on screen.
                if (RSUtils.isLocalVisibleRect(VideoDetailActivity.this, news_recycleview, 0)) {
                    uploadList();
                }
            }

            @Override
            public void onScrolling() {
            }
        });
    }

    /**
     * Builds one query string per visible related row, with the 1-based rseat and that row's
     * article id. For example, visible rows 0..2 produce rseat=1, 2 and 3 in one JSON array, sent
     * as a single batch. Any exception is printed and the batch is dropped.
     */
    private void uploadList() {
        try {
            int firstVisibleItemPosition = newsLayoutManager.findFirstVisibleItemPosition();
            int lastVisibleItemPosition = newsLayoutManager.findLastVisibleItemPosition();
            Logcat.d(TAG, "\u6570\u636e\u4e0a\u62a5\u4e86\u5f00\u59cb firstVisibleItemPosition=" + firstVisibleItemPosition);
            JSONArray array = new JSONArray();
            for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                View view = news_recycleview.getChildAt(i);
                Rect rect = new Rect();
                // A row counts only if its view exists and getLocalVisibleRect reports some part
                // of it on screen.
                boolean b = view != null && view.getLocalVisibleRect(rect);
                if (b) {
                    String aid = "";
                    if(recommendAdapter!=null){
                        aid = recommendAdapter.getDatas().get(i).getCommonBaseInfo().getValue();
                    }
                    array.put("&page=" + page + "&act=2011&block=relate&rseat=" + (i + 1) + "&aid=" + aid + getCommonPost());
                }
            }
            // An empty array is not posted.
            if (array.length() > 0) {
                RSDataPost.shared().addEventMulti(array);
                Logcat.d(TAG, "\u6570\u636e\u4e0a\u62a5\u4e86=" + array);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        Logcat.d(TAG, "onResume()-------");
        // While an ad exists only the ad resumes. The main player resumes only when it is not
        // casting over DLNA, no authorization is pending after login or pay, no clarity switch is
        // in flight and the buy screen is not shown.
        if (adVideoController != null) {    //播放广告中
            adVideoController.onResume();
            Logcat.d(TAG, "adVideoController  onResume()-------");
        } else if (!getGiraffePlayer().isDlnaPlaying() && !isNeedSecurity && getGiraffePlayer() != null && !isSwitch && !isBuyVideoState) {
            //防止dlna逻辑错误
            //鉴权中;登录,支付,取消返回,或清晰度变更时
            //拦截Giraffe播放的方法
            getGiraffePlayer().onActivityResume();
            Logcat.d(TAG, "getGiraffePlayer  onResume()-------");
        }

        //检测当前状态栏的横竖屏，横屏恢复隐藏的滚动条
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            hideFullScreenNavigation();
        }
    }

    /**
     * 根据设备不同的方向，设置不同的视频界面的布局
     */
    private void setPlayerLayoutParams() {
        ViewGroup.LayoutParams layoutParams = player_rl.getLayoutParams();
        screenWidth = ScreenUtils.getScreenWidth(this);
        screenHeight = ScreenUtils.getScreenHeight(this);
        if (screenWidth > screenHeight) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            layoutParams.width = screenWidth;
            layoutParams.height = screenWidth / 16 * 9;
        }
        player_rl.setLayoutParams(layoutParams);
    }

    /**
     * Inflates the ad layout into the player container on top of the player view and gives it the
     * current volume. It is called again by setIsSkipAd when a previous ad was removed.
     */
    public void initAdPlayer() {
        adVideoView = LayoutInflater.from(this).inflate(R.layout.video_ad_layout, null);
        player_rl.addView(adVideoView);
        adVideoController = new SportAdVideoController(this, adVideoView);
        adVideoController.setAdControllerListener(this);
        adVideoController.onInfo((what, extra) -> {
            // isFirstPlay is cleared only here, when the ad shows its first frame.
            if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {    // 广告首帧渲染后标记为广告播放中
                isPlayAding = true;
                isFirstPlay = false;
            }
        }).onError((what, extra) -> {
        }).onComplete(() -> {
        });
        adVideoController.onViewClickListener((viewId) -> {
        });
        if (adVideoController != null) {
            adVideoController.setVideoAudio(currVolume);
        }
    }

    @Override
    public void completeAd() {
        removeAdPlayer();
    }

    /**
     * A false isClickSkip means the buy-to-skip action was chosen: the click is tracked and the
     * purchase flow opens. A true value skips the ad, with a hint toast for VIP-plus users, and
     * starts the main video.
     */
    @Override
    public void adSkip(boolean isClickSkip) {
        if (!isClickSkip) {
            // 去购买
            UploadUtil.getInstance().createTrackId("401", "5351");
            UploadUtil.getInstance().ReportVideoClickBuyView("401", currentVideoId, "5351");
            gotoBuyMemberPay();
        } else {
            if (SSPreference.getInstance().isVipPlus()) {
                ToastUtil.showCommon(getString(R.string.ad_skip_hint));
            }
            removeAdPlayer();
        }
    }

    public void initVideoPlayer() {
        getGiraffePlayer().onInfo((what, extra) -> {
        }).onError((what, extra) -> {

        }).onComplete(() -> {
            // On completion a full play shows the end-of-video panel, and a trial play switches to
            // the buy state.
            if (!getGiraffePlayer().isTrySee()) {
                showPlayEndVideo();
            } else {
                onShowBuyState();
            }
        });
        getGiraffePlayer().onViewClickListener(new BackplayChargeVideoController.OnViewClickListener() {

            @Override
            public void onViewClick(int viewId) {
                if (viewId == R.id.app_video_rate) {
                    // The clarity dialog opens only when there is more than one stream to choose
                    // from.
                    if (urlList != null && urlList.size() > 1) {
                        mClarityDialog.show();
                    }
                } else if (viewId == R.id.app_video_share) {
                    // Sharing needs the share info from the article detail, so the click does
                    // nothing until that has loaded.
                    if (shareInfo == null) return;
                    SNSManager.getInstance().init(VideoDetailActivity.this);
                    ShareEntity shareEntity = ShareUtils.buildShareEntity(shareInfo);
                    shareEntity.setShare_stat_type(1);
                    shareEntity.setContent_id(currentVideoId);
                    shareEntity.setShare_type_sc("\u70b9\u64ad");
                    // A share type of "2" is kept as is. Any other value is replaced with the type
                    // for "v".
                    if (TextUtils.equals("2", shareEntity.getShare_type())) {

                    } else {
                        shareEntity.setShare_type(RSUtils.getShareType("v"));
                    }
                    shareEntity.setShareUpload("&page=" + page + "&block=bottom&rseat=share&act=2021&cont=" + currentVideoId + "&atype=6&suba=");
                    ShareDialog.showDialog(VideoDetailActivity.this, shareEntity);

                    String params = "&page=" + page + "&rseat=1&act=3030&block=share" + getCommonPost();
                    RSDataPost.shared().addEvent(params);
                } else if (viewId == R.id.try_see_rl) {
                    // Saves the id and position so that, after purchase, onPlayVideo resumes this
                    // video at the same point.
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
                // 上报兑换点击事件
                String content = "&page=" + page + "&block=" + block + "&rseat=exchange&act=3030&cont=" + currentVideoId + getCommonPost2();
                RSDataPost.shared().addEvent(content);
                showVideoExchangeDialog(currentVideoId);
            }

            @Override
            public void buyHintPost(String block, String rseat) {
                // 上报去购买点击事件
                String content = "&page=" + page + "&block=" + block + "&rseat=" + rseat
                        + "&act=3030&cont=" + currentVideoId + getCommonPost2();
                RSDataPost.shared().addEvent(content);
            }
        });

    }

    /**
     * getCommonPost adds the content id plus the shared source parameters; getCommonPost2 adds
     * only the source parameters, for events that already include cont.
     */
    private String getCommonPost() {
        return "&cont=" + currentVideoId + BaseActivity.getSourceParams(this);
    }

    private String getCommonPost2() {
        return BaseActivity.getSourceParams(this);
    }

    private void showPlayEndVideo() {
        videoPlayerEndView.showPlayerEndUI(getGiraffePlayer().getPortrait());
    }

    /**
     * 打开登录购买页面
     */
    @Override
    public void gotoBuyMemberPay() {
        // Playback goes on to the shop or login only while an ad is playing or the main player is
        // not yet prepared. Otherwise the method returns after the superclass call.
        super.gotoBuyMemberPay();
        if (!isPlayAding && getGiraffePlayer().getIsPrepare()) return;
        try {
            // Logged-in users are sent to the shop deep link through BaseViewUtils, and others go
            // to login. An exception, for example when mNewsVideoEntity has not loaded yet, is
            // caught and nothing opens.
            if (LoginUtils.isLogin()) {
                if ("1".equals(mNewsVideoEntity.getRetData().getCommonBaseInfo().getPayInfo().getIsFree())) {
                    String uri = "xymtynew://event?page_key=com_shop&tab=0&position=id1_id2&need_login=1&s2=" + page + "&s3=buy";
                    BaseViewUtils.intentToJumpUri(VideoDetailActivity.this, uri);
                } else {
                    String uri = "xymtynew://event?page_key=com_shop&tab=0&position=id1_id2&need_login=1&s2=" + page + "&s3=buy";
                    BaseViewUtils.intentToJumpUri(VideoDetailActivity.this, uri);
                }
            } else {
                toLogin();
            }
        } catch (Exception e) {

        }

    }

    private void toLogin() {
        try {
            String uri = "xymtynew://event?page_key=login";
            // Adds the article id and the "player" source to the login URI before routing. If the
            // detail has not loaded, the resulting exception is caught and no navigation happens.
            uri = IxsaTroReportParamUtils.addJumpUriParams(uri, mNewsVideoEntity.getRetData().getCommonBaseInfo().getValue(), "player");
            RSRouter.shared().jumpToWithUri(VideoDetailActivity.this, uri);
        } catch (Exception e) {

        }

    }

    /**
     * Ends the ad phase and starts the main video if onPlayVideo already supplied a URL. A saved
     * position greater than zero wins. Otherwise the SEEK parameter is used once and then reset to
     * "0" so later starts begin from zero. The ad view is removed last.
     */
    public void removeAdPlayer() {
        isPlayAding = false;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            back_img.setVisibility(View.VISIBLE);
        }
        Logcat.d(TAG, "removeAdPlayer() :play url:" + videoUrl);

        if (!TextUtils.isEmpty(videoUrl)) {
            if (currentDuration > 0) {
                playVideo(videoUrl, currentDuration);
            } else {
                playVideo(videoUrl, RSEngine.getInt(mParams.SEEK));
                mParams.SEEK = "0";
            }
        }
        removeAd();
    }

    private void removeAd() {
        // The controller is destroyed and nulled, but adVideoView keeps its reference after being
        // hidden and detached.
        if (adVideoController != null) {
            adVideoController.onDestroy();
            adVideoController = null;
        }
        adVideoView.setVisibility(View.GONE);
        player_rl.removeView(adVideoView);
    }

    public void playAd() {
        back_img.setVisibility(View.GONE);
        mClarityDialog.dismiss();
    }

    /**
     * Stops the current stream, then re-applies the clarity list at defClarityIndex before
     * starting. It uses the currentVideoId field, which onPlayVideo updates only after its own
     * calls here.
     */
    public void playVideo(String videoUrl, int currenDuration) {
        if (getGiraffePlayer() != null) {
            getGiraffePlayer().stop();
            getGiraffePlayer().setVideoId(currentVideoId);
            setHeightClarity(urlList, claritys, defClarityIndex);
            getGiraffePlayer().play(videoUrl, currenDuration);
        }
    }

    @Override
    public void onLoadNetDataSuccess(NewsVideoEntity newsEntity) {
        Logcat.d(TAG, "\u6570\u636e\u8bf7\u6c42\u6210\u529f");
        // 页面销毁后，结果再返回
        if (isFinishing()) return;
        getGiraffePlayer().showVideoState();
        // Stored for the purchase and login flows, which read the article id and pay info from it.
        mNewsVideoEntity = newsEntity;
        showVideoInfoNew(newsEntity.getRetData());
        loadNewsRecommend(newsEntity.getRetData().getRelatedArticleList());

    }

    /**
     * 相关推荐列表数据
     */
    private void loadNewsRecommend(List<RelatedArticleListBean> newslists) {
        // 页面销毁后，结果再返回
        if (isFinishing()) return;
        // With no related articles the empty layout shows its "none" message. Otherwise the rows
        // are loaded and exposure is reported after layout via post, so the visible positions
        // include the new rows.
        if (newslists == null || newslists.isEmpty()) {
            el_empty.setVisibility(View.VISIBLE);
            el_empty.showEmpty(R.string.video_xianguan_null, true);
        } else {
            news_rl.setVisibility(View.VISIBLE);
            recommendAdapter.refreshData(newslists);
            try {
                news_rl.post(new Runnable() {
                    @Override
                    public void run() {
                        uploadList();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    public void showVideoInfoNew(RetDataBean info) {
        if (isFinishing()) return;
        // Without play info the logo flag and position stay at -1 and are passed to the player as
        // "-1".
        int isHaveLogo = -1;           // 是否有logo
        String logoPosition = "-1";         // logo的方向
        String logoUrl = "";

        PlayInfoBean plinfo = info.getPlayInfo();
        String videotitle = info.getSpecialBaseInfo().getTitle();

        if (plinfo != null) {
            logoPosition = plinfo.getLogoPosition();
            isHaveLogo = plinfo.getIsHaveLogo();
            logoUrl = plinfo.getLogoURL();
        }

        if (info != null && info.getOtherInfo() != null) {
            shareInfo = info.getOtherInfo().getShareInfo();
        }

        tv_news_title.setText(videotitle);
        String publist_time = info.getSpecialBaseInfo().getPublishTimeStamp();
        if (!TextUtils.isEmpty(publist_time)) {
            txt_news_date.setText(TimeUtils.convertTime(publist_time));
        }

        if (adVideoController != null) {
            adVideoController.setTitle(videotitle);
        }

        if (getGiraffePlayer() != null) {
            getGiraffePlayer().setTitle(videotitle);
            getGiraffePlayer().setHaveLogo(isHaveLogo + "");
            getGiraffePlayer().setLiveLogoType(logoPosition + "");
            getGiraffePlayer().setLiveLogoUrl(logoUrl);
        }

        // The page is filled first, then authorization is requested with the current clarity pair.
        // Playback does not start here; it starts from onPlayVideo or removeAdPlayer.
        securityVideo(curClarity, selClarity);
    }

    @Override
    public void setVideoClarity(String videoId, List<ClarityEntity> clarityList, List<String> clarityDescribes, int cur_index) {
        // Keeps the stream list, the default index and the description list that setHeightClarity
        // and switchVideoClarity index in parallel. The previous description list is cleared
        // before the reference is replaced.
        urlList = clarityList; // 保存视频地址列表
        defClarityIndex = cur_index;
        if (claritys != null) {
            claritys.clear();
        }
        claritys = clarityDescribes;
    }

    /**
     * 设置清晰度
     */
    private void setHeightClarity(List<ClarityEntity> streams, List<String> descriptions, int defaultStream) {
        // 更改码率和选集
        if (streams != null) {
            // defaultStream must be a valid index into streams. A null entry at that index skips
            // the update.
            ClarityEntity entity = streams.get(defaultStream);
            if (entity != null) {

                // Records the played format as curClarity, then pushes the same streams and index
                // to both the dialog and the player so their selection matches.
                curClarity = entity.getFormat();
                // 全屏画面此时是否显示可点击
                getGiraffePlayer().setRate(entity.getTitle(), entity.getIsPay());

                mClarityDialog.setClarityGrade(this, streams, descriptions, defaultStream);
                // 每次调用 清晰度集合
                getGiraffePlayer().setClarityGrade(this, streams, descriptions, defaultStream, this);

            }
        }
    }

    @Override
    public void setIsSkipAd(boolean isSkipAd) {

        // While casting over DLNA nothing happens. Otherwise no ad is played if ads are switched
        // off or the result says skip, and the main video starts through removeAdPlayer. If an ad
        // is due, the ad player is recreated when needed and started.
        if (!getGiraffePlayer().isDlnaPlaying()) {
            if (!needPlayAdSwitch || isSkipAd) {    // 不显示广告
                removeAdPlayer();
            } else if (needPlayAdSwitch && !isSkipAd) {  // 显示广告
                isPlayAding = true;
                if (adVideoController == null) {
                    initAdPlayer();
                }
                adVideoController.setVideoId(currentVideoId);
                // CHID is "0" except for the first ad after an AUTOSKIP launch, which sends
                // mParams.CHID and clears the one-time flag.
                String CHID = "0";
                if (isSwitchSkipAd) {
                    isSwitchSkipAd = false;
                    CHID = mParams.CHID;
                }
                adVideoController.play(currentVideoId, CHID);
                playAd();
            }

        }

    }

    @Override
    public void onPlayVideo(String videoUrl, String currentVideoId, int try_see_duration, boolean is_try_see, boolean isSwitch) {
        // Receives the playable URL and trial settings. The stored URL is needed because, while an
        // ad plays, playback is deferred to removeAdPlayer.
        this.videoUrl = videoUrl;
        isNeedSecurity = false;
        isBuyVideoState = false;
        this.isSwitch = isSwitch;
        Logcat.d(TAG, "isSwitch------>" + isSwitch);
        Logcat.d(TAG, "onPlayVideo videoUrl------>" + this.videoUrl);
        getGiraffePlayer().setTrySee(is_try_see);
        getGiraffePlayer().setTrySeeDuration(try_see_duration);

        // Non-trial plays keep try_see_duration unchanged. A trial with no positive duration falls
        // back to 360000.
        int trySeeDuration;
        if (is_try_see) {
            if (try_see_duration > 0) {
                trySeeDuration = try_see_duration;
            } else {
                trySeeDuration = TRY_SEE_TIME;
            }
        } else {
            trySeeDuration = try_see_duration;
        }

        // For a trial, the full-screen clarity control is hidden and both clarity fields are
        // cleared. For example, with a trial length of 360000, a saved position of 400000 for the
        // same video shows the buy state, while 120000 keeps the trial and resumes at 120000. A
        // saved position of 0 for the same video plays from 0 and ignores SEEK.
        if (is_try_see) {     // 试看
            getGiraffePlayer().setRateVisible4FullScreen(false);
            getGiraffePlayer().exitPlayView();
            curClarity = "";
            selClarity = "";
            if (currentVideoId.equals(continuDurVideoId)) {
                if (currentDuration > 0 && currentDuration >= trySeeDuration) { // 继续播放并且当前播放时间大于试看时间，进行购买提示
                    onShowBuyState();
                } else if (currentDuration >= 0 && (currentDuration < trySeeDuration)) { // 继续播放并且当前播放时间小于试看时间,继续试看
                    getGiraffePlayer().onShowTrySeeView(trySeeDuration);
                    getGiraffePlayer().hideBuyView();
                    showBuyGetCoupon(currentVideoId);
                    if (!isPlayAding && currentVideoId.equals(continuDurVideoId)) {
                        playVideo(videoUrl, currentDuration);
                    }
                }

            } else {
                // A different video starts its trial at the SEEK offset, used once, unless an ad
                // is playing.
                getGiraffePlayer().onShowTrySeeView(trySeeDuration);
                getGiraffePlayer().hideBuyView();
                showBuyGetCoupon(currentVideoId);
                if (!isPlayAding) {
                    playVideo(videoUrl, RSEngine.getInt(mParams.SEEK));
                    mParams.SEEK = "0";
                }

            }

        } else {          //非试看
            getGiraffePlayer().setRateVisible4FullScreen(true);
            getGiraffePlayer().hideTrySeeView();
            getGiraffePlayer().hideBuyView();
            if (!isPlayAding) {
                if (!TextUtils.isEmpty(selClarity)) {
                    getGiraffePlayer().setCurrentClarity(selClarity);
                }
                // Returning to the same video: when this is not a clarity switch and the URL is
                // empty, the purchase flow opens instead. Otherwise the chosen clarity becomes
                // current and playback resumes at the saved position, or at SEEK when none was
                // saved.
                if (currentVideoId.equals(continuDurVideoId)) {
                    getGiraffePlayer().setSwitchClarity(isSwitch);
                    if (!isSwitch && TextUtils.isEmpty(videoUrl)) {
                        gotoBuyMemberPay();
                        return;
                    }
                    // 为方便切换清晰度成功后保存清晰度地址
                    curClarity = selClarity;

                    if (currentDuration > 0) {
                        playVideo(videoUrl, currentDuration);
                    } else {
                        playVideo(videoUrl, RSEngine.getInt(mParams.SEEK));
                        mParams.SEEK = "0";
                    }
                } else {
                    // A new video keeps the current clarity as the selection and clears the switch
                    // flag in both the player and this activity, so a stale switch does not carry
                    // over.
                    selClarity = curClarity;
                    // 为防止之前设置的isSwitch的值影响到下次播放，在此设置为false
                    getGiraffePlayer().setSwitchClarity(false);
                    playVideo(videoUrl, RSEngine.getInt(mParams.SEEK));
                    mParams.SEEK = "0";
                    this.isSwitch = false;
                }
            }

        }

        // The field is updated last, so the id comparisons above use the incoming parameter.
        this.currentVideoId = currentVideoId;


    }

    @Override
    public void onTrySeeEnd(int currentDuration) {
        // Records where the trial ended so that, after login or purchase, onPlayVideo can either
        // resume there or show the buy state again.
        this.currentDuration = currentDuration;

        continuDurVideoId = currentVideoId;
        getGiraffePlayer().onShowBuyState();

    }

    @Override
    public void onShowBuyState() {
        Logcat.d(TAG, "onShowBuyState()---------------");
        // Clearing videoUrl prevents removeAdPlayer from starting playback. isBuyVideoState keeps
        // onResume from resuming the stopped player.
        videoUrl = "";
        selClarity = "";
        curClarity = "";
        showBuyGetCoupon(currentVideoId);
        getGiraffePlayer().onShowBuyState();
        getGiraffePlayer().onActivityPause();
        getGiraffePlayer().stop();
        isBuyVideoState = true;
    }

    /**
     * 试看结束时候弹出购买框，去购买事件
     */
    private void showBuyGetCoupon(String currentVideoId) {
        Logcat.d(TAG, "\u83b7\u53d6\u4f18\u60e0\u5238 \u89c6\u9891id=" + currentVideoId);
        getGiraffePlayer().onShowTrySeeUIDef();
        getCouponCount(currentVideoId);
    }

    @Override
    public void setBuyTitleMsg(String msgTitle) {
        getGiraffePlayer().setBuyTitle(msgTitle);
    }

    @Override
    public void onSecurityErrorState(String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    public void onPaySuccess() {
        super.onPaySuccess();
        // After login or payment, authorization reruns with the saved clarity pair, and onResume
        // holds off playback until onPlayVideo clears isNeedSecurity.
        isNeedSecurity = true;
        securityVideo(curClarity, selClarity);
    }

    @Override
    public void onLoginSuccess() {
        super.onLoginSuccess();
        isNeedSecurity = true;
        securityVideo(curClarity, selClarity);
    }

    /**
     * 对所有类型的清晰度地址鉴权
     */
    private void securityVideo(String curClarity, String selClarity) {

        if (securityFlag)
            securiryConrol.setVideoInfo(currentVideoId, curClarity, selClarity, isSwitchSkipAd);
        if (getGiraffePlayer() != null) {
            getGiraffePlayer().onActivityPause();
            Logcat.d(TAG, "\u5f00\u59cb\u9274\u6743");
        }


    }


    /**
     * 切换清晰度
     */
    private void switchVideoClarity(List<ClarityEntity> streams, int defaultStream, String clarity, boolean isMsync_current) {

        defClarityIndex = defaultStream; // 当切换之后的码率清晰度
        selClarity = clarity; // 选中的切换的清晰度，鉴权成功后保存该值
        curClarity = clarity; // 此处即使为支付也需保存地址，否则当支付成功的时候就拿不到视频地址

        // When isMsync_current is true, the new stream starts at the current position; otherwise
        // it starts at 0.
        int time = isMsync_current ? getGiraffePlayer().getCurrentPosition() : 0;

        String url = streams.get(defaultStream).getUrl();
        String mcurrentclarity = claritys.get(defaultStream);

        String title = streams.get(defaultStream).getTitle();
        String isBuy = streams.get(defaultStream).getIsPay();
        // The switch flag is set on the player before play so it treats this start as a clarity
        // change.
        getGiraffePlayer().setSwitchClarity(true);
        getGiraffePlayer().setRate(title, isBuy);
        getGiraffePlayer().setSub_title(mcurrentclarity);  // 更改选集

        getGiraffePlayer().setCurrentClarity(curClarity);
        // 每次变化进行播放时 只要有isSwitch为true的进行设置
        getGiraffePlayer().play(url, time);


        if (isMsync_current && getGiraffePlayer().isDlnaPlaying()) {
        }

    }


    @Override
    public void onClarityChanged(int position, String selectedClarity) {
        // Saves the id and position first, then switches. switchVideoClarity has already set
        // defClarityIndex to position, so setHeightClarity refreshes the dialog and player to the
        // new choice.
        super.onClarityChanged(position, selectedClarity);
        continuDurVideoId = currentVideoId;
        if (getGiraffePlayer() != null) {
            currentDuration = getGiraffePlayer().getCurrentPosition();
        }
        switchVideoClarity(urlList, position, selectedClarity, true);
        // 恢复默认码率设置
        setHeightClarity(urlList, claritys, defClarityIndex);
        String params = "&act=3030&page=" + page + "&block=clarity&rseat=" + selectedClarity + getCommonPost();
        RSDataPost.shared().addEvent(params);
    }

    @Override
    public void noLogin() {
        // Abandoned login drops the pending selection. Abandoned payment, below, reverts the
        // selection to the clarity still playing.
        super.noLogin();
        isSwitch = false;
        selClarity = "";
    }

    @Override
    public void noPay() {
        super.noPay();
        isSwitch = false;
        selClarity = curClarity;
    }

    @Override
    public void onClarityNotChanged() {
        super.onClarityNotChanged();
    }

    /**
     * A paid clarity was chosen: the id, position and selection are saved so that, after a
     * successful payment, authorization uses this clarity and onPlayVideo resumes at the saved
     * position.
     */
    @Override
    public void onClarityPay(int postion, String seleClarity) {
        super.onClarityPay(postion, seleClarity);
        continuDurVideoId = currentVideoId;
        if (getGiraffePlayer() != null) {
            currentDuration = getGiraffePlayer().getCurrentPosition();
        }
        selClarity = seleClarity;
        // 清晰度点击，去购买调用
        UploadUtil.getInstance().createTrackId("401", "5355");
        UploadUtil.getInstance().ReportVideoClickBuyView("401", currentVideoId, "5355");
        gotoBuyMemberPay();
    }

    @Override
    public void onVolumeChange() {
        super.onVolumeChange();
        // Re-reads the music-stream volume on each change and applies it to both the main player
        // and any live ad player.
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (getGiraffePlayer() != null) {
            getGiraffePlayer().setVideoAudio(currentVolume);
        }
        if (adVideoController != null) {
            adVideoController.setVideoAudio(currentVolume);
        }
    }

    @Override
    public void onNetWorkChange() {
        super.onNetWorkChange();
        getGiraffePlayer().onNetworkChanged();
    }

    @Override
    public void openLoadMore() {

    }

    @Override
    public void loadMoreComplete(boolean isExistMore) {

    }

    @Override
    public void loadMoreEnd(boolean isExistMore) {

    }

    /**
     * The back button hides the keyboard and finishes before reporting. The end-view and
     * IP-overlay back buttons only toggle full screen.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.finish_img:
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                //隐藏软键盘
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                finish();
                RSDataPost.shared().addEvent("&act=3030&page=" + page + "&block=main&rseat=return" + getCommonPost());
                break;
            case R.id.iv_end_back:
            case R.id.iv_ip_back:
                getGiraffePlayer().toggleFullScreen();
                break;
            case R.id.ll_video_r_replay:
                // Replay restarts the main player and hides the end panel, then reports the click.
                getGiraffePlayer().replay();
                videoPlayerEndView.hidePlayerEnd();
                //增加上报重播点击
                String reloadParams = "&page=" + page + "&block=finish_interactive&rseat=replay&act=3030&cont=" + currentVideoId + getCommonPost2();
                RSDataPost.shared().addEvent(reloadParams);
                break;
            case R.id.ll_video_r_share:
            case R.id.iv_share:
                String block;
                // The same share dialog serves the end panel and the bottom bar; only the reported
                // block name differs.
                if(view.getId() == R.id.ll_video_r_share){
                    block = "finish_interactive";
                }else{
                    block = "bottom";
                }
                generateShareDialog(view, block);
                break;
        }
    }

    /**
     * Without share info from the detail load, a toast is shown and nothing is shared. Otherwise
     * the share upload string is attached to the entity and a separate share click is reported.
     */
    private void generateShareDialog(View view, String block) {
        if (shareInfo == null) {
            Toast.makeText(this, getResources().getString(R.string.share_no_data), Toast.LENGTH_SHORT).show();
            return;
        }
        SNSManager.getInstance().init(VideoDetailActivity.this);
        ShareEntity shareEntity = ShareUtils.buildShareEntity(shareInfo);
        shareEntity.setShare_stat_type(1);
        shareEntity.setContent_id(currentVideoId);
        shareEntity.setShare_type_sc("\u70b9\u64ad");
        if (TextUtils.equals("2", shareEntity.getShare_type())) {
            // 保持原分享类型
        } else {
            shareEntity.setShare_type(RSUtils.getShareType("v"));
        }
        shareEntity.setShareUpload("&page=" + page + "&block=" + block + "&rseat=share&act=2021&cont=" + currentVideoId + "&atype=6&suba=");
        ShareDialog.showDialog(VideoDetailActivity.this, shareEntity);
        String shareParams = "&page=" + page + "&rseat=1&act=3030&block=share" + getCommonPost();
        RSDataPost.shared().addEvent(shareParams);
    }


    @Subscribe
    public void onEvent(MessageEvent event) {

        Logcat.d(TAG, "\u5f53\u524d\u754c\u9762\u53ef\u89c1=" + isFront);
        // Logs whether the screen is in front when a MessageEvent is posted; neither branch acts
        // on it.
        if (isFront) {

        } else {

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //dlna代码
        if (resultCode == 10001) {
            getGiraffePlayer().handleDlna();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logcat.d(TAG, "activity pause---------");
        // Both players pause and dialogs close, so nothing keeps playing or stays open in the
        // background.
        if (getGiraffePlayer() != null) {
            getGiraffePlayer().onActivityPause();
            Logcat.d(TAG, "getGiraffePlayer pause---------");
        }
        if (adVideoController != null) {    //播放广告中
            adVideoController.onPause();
            Logcat.d(TAG, "adVideoController pause---------");
        }
        dismissDialog();
        UploadUtil.getInstance().updateOldPage("401");
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (adVideoController != null) {
            adVideoController.onConfigurationChanged(newConfig);
        }

        // Portrait restores navigation, resizes the player to 16:9 and shows the back button
        // unless an ad is playing. Landscape hides navigation and the back button and fills the
        // screen.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            showFullScreenNavigation();
            setPlayerLayoutParams();
            getGiraffePlayer().setFullScreenShow(true);
            mClarityDialog.dismiss();
            if (!isPlayAding) {
                back_img.setVisibility(View.VISIBLE);
            }
        } else {
            hideFullScreenNavigation();
            setPlayerLayoutParams();
            getGiraffePlayer().setFullScreenShow(true);
            back_img.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onDestroy() {
        // The same receiver managers used in initReceiver are used for unregistering. The null
        // checks cover receivers that were never created.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        keepScreenLight(false);
        dismissDialog();
        if (getGiraffePlayer() != null) {
            getGiraffePlayer().onDestroy();
        }
        if (adVideoController != null) {
            adVideoController.onDestroy();
        }
        if (volumeReceiver != null) {
            unregisterReceiver(volumeReceiver);
        }
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
        if (loginReceiver != null) {
            loginBroadcast.unregisterReceiver(loginReceiver);
        }
        if (payReceiver != null) {
            payBroadcast.unregisterReceiver(payReceiver);
        }
        if (noPayReceiver != null) {
            noLoginBroadcast.unregisterReceiver(noPayReceiver);
        }
        getGiraffePlayer().setSecurityProtocal(null);

        // timeOffset turns from the start time into elapsed milliseconds, cast to int for the exit
        // report along with the page code, video id and source page.
        timeOffset = System.currentTimeMillis() - timeOffset;
        SensorsDataUploadUtil.getInstance().trackMotionEvent(
                "outBrowsePage",
                SensorDataEntity.buildExitActivityEntity("411", "\u56de\u653e\u9875",currentVideoId, (int) timeOffset,
                        source_page));
    }

    @Override
    public void refreshData() {

    }

    @Override
    public void hide() {
        el_empty.hide();
    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showError(String msg) {
        // On a load error the pre-roll is removed and the player's status overlay is hidden so the
        // error view is not covered.
        super.showError(msg);
        removeAd();
        getGiraffePlayer().hideVideoState();
    }

    @Override
    public void onTouchPlayer() {

    }

}
