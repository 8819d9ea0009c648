package com.ixsatro.mobile.overseas.matchvideomodule.playback.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.flyco.tablayout.SlidingTabLayout;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.AdJumpCopyEntity;
import com.ixsatro.mobile.common.entity.ClarityEntity;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.cms.CommonBaseInfoBean;
import com.ixsatro.mobile.common.entity.cms.PlayInfoBean;
import com.ixsatro.mobile.common.entity.cms.RetDataBean;
import com.ixsatro.mobile.common.entity.cms.SpecialBaseInfoBean;
import com.ixsatro.mobile.common.entity.match.MatchBaseInfoBean;
import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.report.SensorDataEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.activity.BaseActivity;
import com.ixsatro.mobile.overseas.activity.BaseBackVideoActivity;
import com.ixsatro.mobile.overseas.activity.comment.ConfigEntity;
import com.ixsatro.mobile.overseas.adapter.BackPlayTabFragmentAdapter;
import com.ixsatro.mobile.overseas.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.overseas.config.MessageEvent;
import com.ixsatro.mobile.overseas.config.UrlConfigUtils;
import com.ixsatro.mobile.overseas.login.LoginUtils;
import com.ixsatro.mobile.overseas.matchvideomodule.common.MatchVideoUtils;
import com.ixsatro.mobile.overseas.matchvideomodule.common.listener.SwitchVideoListener;
import com.ixsatro.mobile.overseas.matchvideomodule.newlive.control.LiveBuyView;
import com.ixsatro.mobile.overseas.matchvideomodule.newlive.control.VideoCopyRightHintView;
import com.ixsatro.mobile.overseas.matchvideomodule.newlive.presenter.IPPresenter;
import com.ixsatro.mobile.overseas.matchvideomodule.newlive.view.IPListener;
import com.ixsatro.mobile.overseas.matchvideomodule.playback.presenter.BackPlayPresenterImpl;
import com.ixsatro.mobile.overseas.share.ShareDialog;
import com.ixsatro.mobile.overseas.sportAd.SportAdVideoController;
import com.ixsatro.mobile.overseas.sportAd.listener.OnErrorListener;
import com.ixsatro.mobile.overseas.sportAd.listener.OnViewClickListener;
import com.ixsatro.mobile.overseas.utils.AndroidBug5497Workaround;
import com.ixsatro.mobile.overseas.utils.IntentUtils;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.utils.SensorsDataUploadUtil;
import com.ixsatro.mobile.overseas.utils.ToastUtil;
import com.ixsatro.mobile.overseas.utils.UploadUtil;
import com.ixsatro.mobile.overseas.videomodule.authority.VideoSecuriryConrol;
import com.ixsatro.mobile.overseas.videomodule.authority.VideoSecurityProtocol;
import com.ixsatro.mobile.overseas.videomodule.view.fragment.VideoPlayerEndView;
import com.ixsatro.mobile.overseas.view.AdVideoListener;
import com.ixsatro.mobile.overseas.view.BackplayChargeVideoController;
import com.ixsatro.mobile.overseas.view.EmptyLayout;
import com.ixsatro.mobile.overseas.widget.ChangeClarityDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 回播页
 */
public class BackPlayVideoActivity extends BaseBackVideoActivity implements SwitchVideoListener, VideoSecurityProtocol, BackPlayView, AdVideoListener {

    private static final String TAG = "BackPlayVideoActivity";

    /**
     * Share payload taken from the presenter's match info in showEmptyView; share() does nothing
     * while it is null.
     */
    ShareEntity shareEntity;
    BackPlayTabFragmentAdapter pagerAdapter = null;
    RelativeLayout ratioRelativeLayout;
    AudioManager audioManager;
    /**
     * Fallback trial length in milliseconds (360000 ms, six minutes), used by onPlayVideo when the
     * trial duration it receives is zero or negative.
     */
    private static final int TRY_SEE_TIME = 360000;
    private EmptyLayout el_empty;

    BackPlayPresenterImpl presenter;

    SlidingTabLayout mIndicator;
    ViewPager viewPager;
    ImageView back_img;
    private LinearLayout games_topbar;

    String matchid;
    String matach_state;
    /**
     * Video id from the launch data, kept unchanged and handed to the tab adapter; videoId starts
     * equal but follows switchVideo.
     */
    String select_video_id;
    String qipuId;

    /**
     * Clarity options and their hint labels, set by setVideoClarity; defaultClarity indexes both
     * lists, so they must be the same length and the index in range whenever setHeightClarity or
     * switchVideoClarity runs.
     */
    List<ClarityEntity> urlList;
    List<String> claritys;
    int defaultClarity;

    /**
     * Cleared once the ad player reports that rendering has started.
     */
    boolean isFirstPlay = true;
    /**
     * Tab to select; 0 means no tab was given, which lets initViewPager pick one from the review
     * config.
     */
    int currentItem = 0;

    /**
     * Volume and network receivers are registered on the activity itself, the other three through
     * LocalBroadcastManager; onDestroy unregisters each through the same route.
     */
    MyVolumeReceiver volumeReceiver;
    NetworkReceiver networkReceiver;
    LoginReceiver loginReceiver;
    PayReceiver payReceiver;
    NoPayReceiver noPayReceiver;
    LocalBroadcastManager loginBroadcast;
    LocalBroadcastManager payBroadcast;
    LocalBroadcastManager noLoginBroadcast;
    VideoSecuriryConrol securiryConrol;
    /**
     * True while a clarity switch picked in the dialog is pending; onResume skips auto-resume
     * while it is set, and noLogin, noPay and the new-video branch of onPlayVideo clear it.
     */
    private boolean isSwitch;
    /**
     * Id of the video whose position is saved in currentDuration, set on clarity change, clarity
     * payment, trial end or a tap on the trial bar; onPlayVideo resumes from that position only
     * when the incoming id matches, and switchVideo clears it.
     */
    String continuDurVideoId;

    /**
     * URL for the main player; setIsSkipAd and onShowBuyState clear it, so closeAdStartLIve plays
     * nothing until onPlayVideo sets it again.
     */
    String videoUrl = null;
    String videoTitle = null;
    String videoId;
    /**
     * Saved position in milliseconds; starts from the intent's cur_position or seek value and is
     * reset to 0 in switchVideo when a different video is loaded.
     */
    int currentDuration;
    /**
     * 当前视频清晰度
     */
    String curClarity;
    /**
     * Clarity the user picked, which may not be playable yet (for example a paid one picked before
     * paying); curClarity is the one actually applied.
     */
    String selClarity;
    private LiveBuyView back_buy;
    /**
     * Set after login or payment so onResume does not resume the player while play info is
     * requested again; onPlayVideo clears it.
     */
    boolean isNeedSecurity;
    /**
     * True while the pre-roll ad is showing; onPlayVideo does not start the main player while it
     * is set.
     */
    boolean isPlayAding;
    /**
     * 播放器相关控件信息 布局信息，视频标题等
     */
    private RetDataBean videoInfo;
    /**
     * 广告区域的父控件
     */
    View adPlayerParentView;
    /**
     * Nulled by removeAd, so lifecycle and volume handlers check it for null; setIsSkipAd rebuilds
     * it through initAdVideo.
     */
    SportAdVideoController adPlayerController;

    private AdJumpCopyEntity jumpAdCopyBean;

    private String source_page;
    private int screenWidth;
    private int screenHeight;
    /**
     * 版权提示
     */
    private VideoCopyRightHintView videoCopyRightHintView;
    /**
     * Set in showEmptyView and passed to the replay buy view when switchVideo finds no title.
     */
    private MatchBaseInfoBean matchDetail;
    private VideoPlayerEndView videoPlayerEndView;//视频结束封面
    /**
     * IP版权校验是否通过
     */
    private boolean securityFlag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        keepScreenLight(true);
        // page must be set before any tracking or share string that embeds it is built.
        page = "jijin";
        setContentView(R.layout.actvity_games_backplay);
        // Registered here and unregistered in onDestroy; onEvent receives the top bar show and
        // hide tags.
        EventBus.getDefault().register(this);

        // initParam runs first so matchid and videoId are ready for the presenter, loadData and
        // initPlayer.
        initParam();
        presenter = new BackPlayPresenterImpl(this);
        securiryConrol = new VideoSecuriryConrol(this);

        if (getIntent().hasExtra("backMainActitiy")) {
            // The flag keeps its inherited value unless the intent carries the extra.
            backMainActitiy = getIntent().getBooleanExtra("backMainActitiy", backMainActitiy);
        }
        initView();
        initBottom();
        initNoPlayView();
        loadData();
        // initReceiver assigns audioManager, which initPlayer reads right after, so these two
        // calls must keep this order.
        initReceiver();
        setHeartTime();
        initPlayer();

        // Start time kept so onDestroy can turn it into the time spent on the page.
        timeOffset = System.currentTimeMillis();
        SensorsDataUploadUtil.getInstance().trackMotionEvent("getBrowsePage", SensorDataEntity.buildOpenActivityEntity("411", "回放页",videoId,source_page));
    }

    /**
     * 请赛事ID 视频ID信息
     */
    private void initParam() {
        Intent intent = getIntent();
        // Two launch formats are accepted: a JSON string in params, or separate extras.
        String params = intent.getStringExtra("params");
        // The extras path also reads state, source page, starting tab and start position; the JSON
        // path sets only the match id, video id and seek position, leaving the others at their
        // defaults.
        if (TextUtils.isEmpty(params)) {
            matchid = intent.getStringExtra("matchid");
            matach_state = intent.getStringExtra("state");
            source_page = intent.getStringExtra("source_page");
            select_video_id = videoId = intent.getStringExtra("videoid");
            currentItem = intent.getIntExtra("tab_index", 0);
            currentDuration = intent.getIntExtra("cur_position", 0);
        } else {
            // Malformed JSON is logged, and fields parsed before the failure keep their values.
            try {
                JSONObject jsonObject = JSONObject.parseObject(params);
                matchid = jsonObject.getString("match_id");
                select_video_id = videoId = jsonObject.getString("video_id");
                currentDuration = RSEngine.getInt(jsonObject.get("seek"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initView() {

        ratioRelativeLayout = (RelativeLayout) findViewById(R.id.video_player);
        back_img = (ImageView) findViewById(R.id.finish_img);
        games_topbar = (LinearLayout) findViewById(R.id.games_topbar);
        el_empty = (EmptyLayout) findViewById(R.id.el_empty);
        initRefreshView(el_empty);

        AndroidBug5497Workaround.assistActivity(this);
        back_img.setOnClickListener(onClickListener);
        // initVideo hooks the player's buttons first; initAdVideo then adds the ad layout on top
        // inside the same container.
        initVideo();
        initAdVideo();

        mClarityDialog = new ChangeClarityDialog(BackPlayVideoActivity.this);
        mClarityDialog.setOnClarityCheckedListener(this);
        // Closing the dialog in landscape hides the system navigation again so the player stays
        // full screen.
        mClarityDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    hideFullScreenNavigation();
                }
            }
        });
        videoCopyRightHintView = (VideoCopyRightHintView) findViewById(R.id.ip_control);
        videoCopyRightHintView.setShowBack(true, onClickListener);
        videoPlayerEndView = (VideoPlayerEndView) findViewById(R.id.video_end);
        videoPlayerEndView.setOnClick(onClickListener);
        // Runs after videoPlayerEndView is found, because it resizes that view along with the
        // player container.
        setPlayerLayoutParams();
    }

    @Override
    public void onTouchPlayer() {

    }


    /**
     * 开始显示数据
     */
    private void loadData() {
        //播放验证接口
        IPPresenter ipPrsenter = new IPPresenter(new IPListener() {
            @Override
            public void showIPHint() {
                // The check result may arrive after the page started closing; nothing is touched
                // then.
                if (isFinishing()) {
                    return;
                }
                securityFlag = false;
                removeAd();
                videoCopyRightHintView.showNoCopyRightUI(getGiraffePlayer().getPortrait());
                if (!TextUtils.isEmpty(matchid)) {
                    presenter.getMatchDetailInfo(matchid);
                }
            }

            // Check passed: the hint is hidden and securityVideo re-enabled before match details
            // load; with no match id nothing more is loaded.
            @Override
            public void checkIPEnd() {
                if (isFinishing()) {
                    return;
                }
                videoCopyRightHintView.setVisibility(View.GONE);
                securityFlag = true;
                if (TextUtils.isEmpty(matchid)) {
                    return;
                }
                presenter.getMatchDetailInfo(matchid);
            }
        });
        // retryLoading calls loadData again, which builds a fresh IPPresenter and runs the check
        // once more.
        ipPrsenter.checkIP();
    }

    /**
     * 设置广告区域的布局内容
     */
    private void initAdVideo() {
        // Inflated without a parent and then added to the player container, so the ad sits over
        // the main player inside the same frame.
        adPlayerParentView = LayoutInflater.from(this).inflate(R.layout.video_ad_layout, null);
        ratioRelativeLayout.addView(adPlayerParentView);
        adPlayerController = new SportAdVideoController(this, adPlayerParentView);
        adPlayerController.setAdControllerListener(this);
        // Rendering start marks the ad as playing, which holds back the main player in
        // onPlayVideo; an error clears the flag so a later onPlayVideo can start playback.
        adPlayerController.onInfo((what, extra) -> {
            if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                isPlayAding = true;
                isFirstPlay = false;
                if (0 != 0) {
                    isFirstPlay = false;
                }
            }
        }).onError(new OnErrorListener() {
            @Override
            public void onError(int code, int flag) {
                isPlayAding = false;
            }
        }).onComplete(new Runnable() {
            @Override
            public void run() {

            }
        });
        // Closing the ad hides the soft keyboard.
        adPlayerController.onViewClickListener(new OnViewClickListener() {

            @Override
            public void onViewClick(int viewId) {
                if (viewId == R.id.ad_video_finish) {
                    //隐藏键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(ratioRelativeLayout.getWindowToken(), 0);
                }

            }
        });

        if (adPlayerController != null) {
            // Starts the ad at the main player's current audio level; initPlayer later sets it to
            // the system music volume.
            adPlayerController.setVideoAudio(getGiraffePlayer().getAudio());
        }
    }

    private void initPlayer() {
        // The music stream volume is pushed to both players; audioManager is assigned in
        // initReceiver, which onCreate calls first.
        int systemMUTE = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        getGiraffePlayer().setVideoAudio(systemMUTE);
        getGiraffePlayer().setSecurityProtocal(this);
        getGiraffePlayer().setVideoId(videoId);
        getGiraffePlayer().setMatchId(matchid);
        if (adPlayerController != null) {
            adPlayerController.setVideoAudio(systemMUTE);
            adPlayerController.setAdControllerListener(this);
        }
    }

    private void initReceiver() {
        // The login, no-pay and pay receivers go through LocalBroadcastManager, so they only
        // receive broadcasts sent inside this app's process.
        loginReceiver = new LoginReceiver();
        loginBroadcast = LocalBroadcastManager.getInstance(this);
        IntentFilter loginfilter = new IntentFilter();
        loginfilter.addAction("login_success");
        loginBroadcast.registerReceiver(loginReceiver, loginfilter);

        noPayReceiver = new NoPayReceiver();
        noLoginBroadcast = LocalBroadcastManager.getInstance(this);
        IntentFilter noPayfilter = new IntentFilter();
        noPayfilter.addAction("no_pay_back");
        noPayfilter.addAction("no_login_success");
        noLoginBroadcast.registerReceiver(noPayReceiver, noPayfilter);

        payReceiver = new PayReceiver();
        payBroadcast = LocalBroadcastManager.getInstance(this);
        IntentFilter payfilter = new IntentFilter();
        payfilter.addAction("has_pay_success_action");
        payBroadcast.registerReceiver(payReceiver, payfilter);

        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        volumeReceiver = new MyVolumeReceiver();
        IntentFilter filter = new IntentFilter();
        // Volume changes arrive as a system broadcast; the network receiver below listens for
        // connectivity changes.
        filter.addAction("android.media.VOLUME_CHANGED_ACTION");
        registerReceiver(volumeReceiver, filter);

        networkReceiver = new NetworkReceiver();
        IntentFilter fliter = new IntentFilter();
        fliter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, fliter);
    }


    /**
     * When the ad ends on its own, the main video starts the same way as after a skip.
     */
    @Override
    public void completeAd() {
        closeAdStartLIve();
    }

    @Override
    public void adSkip(boolean isBuy) {
        // isBuy false: the skip tap is reported and the buy flow opens. True: the ad closes and
        // the main video starts, with a hint toast only for VipPlus members.
        if (!isBuy) {
            UploadUtil.getInstance().createTrackId("401", "5351");
            UploadUtil.getInstance().ReportVideoClickBuyView("401", videoId, "5351");
            gotoBuyMemberPay();
        } else {
            if (SSPreference.getInstance().isVipPlus()) {
                ToastUtil.showCommon(getString(R.string.ad_skip_hint));
            }
            closeAdStartLIve();
        }
    }

    /**
     * 关闭广告开始播放
     */
    private void closeAdStartLIve() {
        // Clearing isPlayAding first lets later onPlayVideo calls start the main player.
        isPlayAding = false;
        Logcat.d(TAG, "closeAdStartLIve() :play url:" + videoUrl);
        // Applies defaultClarity to the dialog and player before playback; a non-null urlList must
        // hold that index.
        setHeightClarity(urlList, claritys, defaultClarity);
        if (!TextUtils.isEmpty(videoUrl)) {
            // Resumes from a saved position, such as 90000 ms from the intent, otherwise starts at
            // 0; with an empty videoUrl nothing plays and only the ad is removed.
            if (currentDuration > 0) {
                getGiraffePlayer().play(videoUrl, currentDuration);
            } else {
                getGiraffePlayer().play(videoUrl, 0);
            }
        }
        removeAd();
    }


    /**
     * Destroys and drops the ad controller, then detaches its layout; a second call only hides and
     * removes a view that is already detached.
     */
    private void removeAd() {
        if (adPlayerController != null) {
            adPlayerController.onDestroy();
            adPlayerController = null;
        }
        adPlayerParentView.setVisibility(View.GONE);
        ratioRelativeLayout.removeView(adPlayerParentView);

    }

    private void initVideo() {
        // Routes the player's control buttons: the clarity button opens the dialog only when there
        // are at least two options, and share, buy and login buttons go to their flows.
        getGiraffePlayer().onViewClickListener(new BackplayChargeVideoController.OnViewClickListener() {
            @Override
            public void onViewClick(int viewId) {
                if (viewId == R.id.app_video_rate) {
                    if (urlList != null && urlList.size() > 1) {
                        mClarityDialog.show();
                    }
                } else if (viewId == R.id.app_video_share) {
                    share();
                } else if (viewId == R.id.try_see_rl) {
                    // Saving the id and position lets onPlayVideo resume this video at the same
                    // point once it is played again under the same id, for example after payment.
                    continuDurVideoId = videoId;
                    currentDuration = getGiraffePlayer().getCurrentPosition();
                    gotoBuyMemberPay();
                } else if (viewId == R.id.finish_buy_tv) {
                    gotoBuyMemberPay();
                } else if (viewId == R.id.try_see_finish_login_rl) {
                    toLogin();
                }
            }

            @Override
            public void buyHintPost(String block, String rseat) {

            }

            @Override
            public void exchangeCoupon(String videoId) {
                // Uses the activity's current videoId, not the id passed by the player.
                showVideoExchangeDialog(BackPlayVideoActivity.this.videoId);
            }


        });

    }

    private void share() {
        // shareEntity comes from showEmptyView; until match details arrive there is nothing to
        // share.
        if (shareEntity == null) {
            return;
        }
        MobclickAgent.onEvent(BackPlayVideoActivity.this,"V400_50005");
        //视频分享对应状态 4
        shareEntity.setShare_stat_type(4);
        // A share type of "2" is kept; every other type is replaced with the video share type.
        if (!"2".equals(shareEntity.getShare_type())) {
            shareEntity.setShare_type("share_type_video");
        }
        shareEntity.setContent_id(videoId);
        // The upload string embeds the page name and match id for share tracking.
        shareEntity.setShareUpload("&page=" + page + "&block=bottom&rseat=share&act=2021&cont=" + matchid + "&atype=6&suba=");
        shareEntity.setShare_type_sc("回看");
        ShareDialog.showDialog(this, shareEntity);
        //添加埋点
        String params = "&page=" + page + "&rseat=1&act=3030&block=share" + getCommonPost();
        RSDataPost.shared().addEvent(params);
    }

    private String getCommonPost() {
        // Common tracking suffix: the match id as cont plus the source parameters; getCommonPost2
        // leaves out the match id for callers that already put cont in their own string.
        return "&cont=" + matchid + BaseActivity.getSourceParams(this);
    }

    private String getCommonPost2() {
        return BaseActivity.getSourceParams(this);
    }

    private void initNoPlayView() {
        back_buy = findViewById(R.id.back_buy);
    }

    private void initBottom() {
        viewPager = (ViewPager) findViewById((R.id.video_viewpager));
        mIndicator = (SlidingTabLayout) findViewById(R.id.indicator);
        // Each tab tap is reported with the tab's name.
        mIndicator.setOnItemClick(new SlidingTabLayout.OnItemClick() {
            @Override
            public void onItemClick(String name) {
                SensorsDataUploadUtil.getInstance().trackMotionEvent("tabClick", SensorDataEntity.tabClickUpload("402", name));
            }
        });
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarded first so the ad layout follows the new orientation as well.
        if (adPlayerController != null) {
            adPlayerController.onConfigurationChanged(newConfig);
        }
        // Portrait restores the back button, pager and indicator and closes the clarity dialog;
        // landscape hides them so the player fills the screen. Both branches recompute the player
        // size.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            showFullScreenNavigation();
            setPlayerLayoutParams();
            getGiraffePlayer().setFullScreenShow(true);
            back_img.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            mIndicator.setVisibility(View.VISIBLE);
            mClarityDialog.dismiss();
        } else {
            hideFullScreenNavigation();
            setPlayerLayoutParams();
            getGiraffePlayer().setFullScreenShow(false);
            back_img.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            mIndicator.setVisibility(View.GONE);
        }
    }

    private void setPlayerLayoutParams() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ratioRelativeLayout.getLayoutParams();
        ViewGroup.LayoutParams layoutParams1 = videoPlayerEndView.getLayoutParams();
        screenWidth = ScreenUtils.getScreenWidth(this);
        screenHeight = ScreenUtils.getScreenHeight(this);
        // Landscape fills the parent; portrait uses a 16:9 box of the screen width. The division
        // runs first in integer arithmetic, so a 1080-pixel width gives 1080/16 = 67, then 67*9 =
        // 603 pixels of height rather than 607.
        if (screenWidth > screenHeight) {
            layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            // The end cover gets the full screen size in landscape and the same size as the player
            // in portrait.
            layoutParams1.width = screenWidth;
            layoutParams1.height = screenHeight;
        } else {
            layoutParams.width = screenWidth;
            layoutParams.height = (screenWidth / 16) * 9;
            layoutParams1.width = layoutParams.width;
            layoutParams1.height = layoutParams.height;
        }

        ratioRelativeLayout.setLayoutParams(layoutParams);
        videoPlayerEndView.setLayoutParams(layoutParams1);
    }


    @Override
    public void showLoading() {
        // Skipped while the activity is finishing so late results do not touch views.
        if (isFinishing()) {
            return;
        }
        el_empty.setVisibility(View.VISIBLE);
        // Made clickable so taps during loading are consumed here instead of reaching the views
        // beneath.
        el_empty.setClickable(true);
        el_empty.showLoading();
    }

    @Override
    public void hideLoading() {
        if (isFinishing()) {
            return;
        }
        el_empty.setVisibility(View.GONE);
        el_empty.hide();
    }

    @Override
    protected void retryLoading() {
        super.retryLoading();
        loadData();
    }

    @Override
    public void showEmptyView(NewMatchDetailEntity data) {
        // Missing data or match info leaves the earlier state as it was.
        if (data == null || data.retData == null) {
            return;
        }
        matchDetail = data.retData.matchBaseInfo;
        if (matchDetail == null) {
            return;
        }
        //跳转信息
        jumpAdCopyBean = MatchVideoUtils.convertJumpAdCopyBean(data.retData.playInfo);
        shareEntity = presenter.getMatchInfo().getShare();
    }

    /**
     * 加载Tab项
     *
     * @param data
     */
    @Override
    public void initViewPager(NewMatchDetailEntity data) {
        // The whole setup sits in a try, so any exception, such as a null state_2 in the config,
        // is printed and leaves the pager partly set up.
        try {
            if (isFinishing()) {
                return;
            }
            // The field name is kept as qipuId, and the match id is copied into the match info
            // before the adapter receives it.
            if (presenter != null && presenter.getMatchInfo() != null) {
                qipuId = presenter.getMatchInfo().getField_name();
                presenter.getMatchInfo().setNewMatchid(matchid);
            }
            if (data == null) {
                // A missing result becomes an empty entity so the adapter and its URL map are
                // still built.
                data = new NewMatchDetailEntity();
            }
            pagerAdapter = new BackPlayTabFragmentAdapter(this, getSupportFragmentManager(), mIndicator, presenter.getMatchInfo(), select_video_id, UrlConfigUtils.buildUrlMap(data.retData), viewPager, matchid);
            if (presenter.getMatchInfo() != null) {
                ConfigEntity.setState(matchid, "", "new_lived", presenter.getMatchInfo().getLeague_type(), "");
            }
            viewPager.setAdapter(pagerAdapter);
            // Keeps up to four pages on each side of the current one alive, so switching tabs does
            // not rebuild them.
            viewPager.setOffscreenPageLimit(4);
            //未指定tab时选中配置中state_2为1的tab
            if (currentItem == 0 && SSApplication.matchReviewDataConfig != null) {
                for (int i = 0; i < SSApplication.matchReviewDataConfig.size(); i++) {
                    if (SSApplication.matchReviewDataConfig.get(i).getState_2().equals("1")) {
                        currentItem = i;
                        break;
                    }
                }
            }

            // Clamps an index past the adapter's pages back to the first tab; with 3 pages, index
            // 5 becomes 0.
            if (pagerAdapter.getCount() <= currentItem) {
                currentItem = 0;
            }
            // The pager is attached to the indicator before the tab is selected on both, so the
            // indicator and the pager show the same page.
            mIndicator.setViewPager(viewPager);
            mIndicator.setCurrentTab(currentItem);
            viewPager.setCurrentItem(currentItem);
            pagerAdapter.setShareEntity(shareEntity);
            // Reports the selected tab as a tab click, using its name from the review config.
            if (SSApplication.matchReviewDataConfig != null && SSApplication.matchReviewDataConfig.get(currentItem) != null) {
                SensorsDataUploadUtil.getInstance().trackMotionEvent("tabClick", SensorDataEntity.tabClickUpload("402",SSApplication.matchReviewDataConfig.get(currentItem).getName()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoginChanged(final String errMsg) {
        // Runs on the UI thread because it shows a dialog; stored user info is deleted first, and
        // either choice closes this page, opening login first when the user accepts.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SSPreference.getInstance().deleteUserInfo();
                confirm(BackPlayVideoActivity.this, "", errMsg, "去登录", new Runnable() {
                            @Override
                            public void run() {
                                IntentUtils.startLoginActivity(BackPlayVideoActivity.this,"normal");
                                finish();
                            }
                        }, "取消",
                        new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        });

            }
        });
    }

    @Override
    public void gotoBuyMemberPay() {
        // Logged-in users are sent to the shop page through a deep link tagged with this page
        // name; others go to the login screen.
        super.gotoBuyMemberPay();
        if (LoginUtils.isLogin()) {
            if (videoInfo != null && "1".equals(videoInfo.getCommonBaseInfo().getPayInfo().getIsFree())) {
                BaseViewUtils.intentToJumpUri(this, "xymtynew://event?page_key=com_shop&tab=0&position=id1_id2&need_login=1&s2=" + page + "&s3=buy");
            } else {
                BaseViewUtils.intentToJumpUri(this, "xymtynew://event?page_key=com_shop&tab=0&position=id1_id2&need_login=1&s2=" + page + "&s3=buy");
            }
        } else {
            IntentUtils.startLoginActivity(this,"normal");
        }
    }

    private void toLogin() {
        IntentUtils.startLoginActivity(this,"normal");
    }

    @Override
    public void onVolumeChange() {
        super.onVolumeChange();
        // Reads the music stream volume and pushes it to the main and ad players, skipping either
        // one that is missing.
        int systemMUte = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (getGiraffePlayer() != null) {
            getGiraffePlayer().setVideoAudio(systemMUte);
        }
        if (adPlayerController != null) {
            adPlayerController.setVideoAudio(systemMUte);
        }
    }

    @Override
    public void onNetWorkChange() {
        super.onNetWorkChange();
        getGiraffePlayer().onNetworkChanged();
    }

    private void securityVideo(String formatFact, String formatShow) {
        if (securityFlag) {
            securiryConrol.setVideoInfo(videoId, formatFact, formatShow);
        }
        if (getGiraffePlayer() != null) {
            getGiraffePlayer().onActivityPause();
        }
    }

    @Override
    public void setVideoClarity(String clarityUrl, List<ClarityEntity> urlList, List<String> clarityHint, int select) {
        this.urlList = urlList;
        // The old hint list object is emptied before the field points at the new one.
        if (this.claritys != null) {
            this.claritys.clear();
        }
        this.claritys = clarityHint;
        this.defaultClarity = select;
    }

    /**
     * 设置选中清晰度
     */
    private void setHeightClarity(List<ClarityEntity> clarityEntity, List<String> clarityHint, int index) {
        // With a null list only the dialog and player grades are updated; otherwise index must lie
        // within the list or get throws.
        if (clarityEntity != null) {
            ClarityEntity clarity = clarityEntity.get(index);
            if (clarity != null) {
                curClarity = clarity.getFormat();
                getGiraffePlayer().setRate(clarity.getTitle(), clarity.getIsPay());
            }
        }
        mClarityDialog.setClarityGrade(this, clarityEntity, clarityHint, index);
        getGiraffePlayer().setClarityGrade(this, clarityEntity, clarityHint, index, this);
    }

    /**
     * 设置广告跳过
     *
     * @param skip
     */

    @Override
    public void setIsSkipAd(boolean skip) {
        // videoUrl is cleared before anything else, so even the early return leaves no stale URL
        // for closeAdStartLIve to play.
        videoUrl = "";
        //投屏中不处理
        if (getGiraffePlayer().isDlnaPlaying()) {
            return;
        }
        // The ad plays only when the inherited ad switch allows it and this video is not marked to
        // skip ads; otherwise the main video path runs at once.
        if (needPlayAdSwitch && !skip) {
            if (adPlayerController == null) {
                // removeAd may have dropped the controller earlier, so it is rebuilt with a fresh
                // layout.
                initAdVideo();
            }
            if (adPlayerController != null) {
                adPlayerController.onConfigurationChanged(getGiraffePlayer().getPortrait());
            }
            // Set before play so an onPlayVideo arriving during the ad does not start the main
            // player.
            isPlayAding = true;
            adPlayerController.setVideoId(videoId);
            adPlayerController.play(videoId,"0");
            mClarityDialog.dismiss();
        } else {
            closeAdStartLIve();
        }
    }

    /**
     * 播放视频
     *
     * @param playUrl       播放的URL
     * @param playVideoId   playID
     * @param trySeeDur     试看时长，单位毫秒
     * @param trySeeState   试看状态 true 调用试看
     * @param isSwitchVideo 是否切换播放资源
     */
    @Override
    public void onPlayVideo(String playUrl, String playVideoId, int trySeeDur, boolean trySeeState, boolean isSwitchVideo) {
        // isNeedSecurity is cleared because play info has arrived, letting onResume resume the
        // player again.
        videoUrl = playUrl;
        isNeedSecurity = false;
        isSwitch = isSwitchVideo;
        getGiraffePlayer().setVideoId(playVideoId);
        Logcat.d(TAG, "videoUrl--------" + videoUrl);
        getGiraffePlayer().setTrySee(trySeeState);
        getGiraffePlayer().setTrySeeDuration(trySeeDur);
        // Trial playback wipes both clarities, turns off clarity switching and hides the rate
        // control, so a trial always plays the URL it was given.
        if (trySeeState) {
            // The player already received the unchanged trySeeDur above; this 360000 ms fallback
            // only affects the comparisons and trial views below.
            if (trySeeDur <= 0) {
                trySeeDur = TRY_SEE_TIME;
            }
            if (trySeeState) {
                curClarity = "";
                selClarity = "";
                getGiraffePlayer().setSwitchClarity(false);
                getGiraffePlayer().setCurrentClarity(curClarity);
                getGiraffePlayer().setRateVisible4FullScreen(false);
                getGiraffePlayer().exitPlayView();
            }
            //视频切换
            if (playVideoId.equals(continuDurVideoId)) {
                if (currentDuration > 0 && currentDuration >= trySeeDur) {// 如果主播放器存有进度不等于0且进度不小于视频试看资源的试看时长
                    onShowBuyState();
                } else if (currentDuration >= 0 && currentDuration < trySeeDur) {
                    getGiraffePlayer().onShowTrySeeView(trySeeDur);
                    getGiraffePlayer().hideBuyView();
                    showBuyGetCoupon(playVideoId);
                    if (!isPlayAding) {
                        getGiraffePlayer().setVideoId(playVideoId);
                        if (playVideoId.equals(continuDurVideoId)) {// 如果主播放器视频id等于选集视频id
                            getGiraffePlayer().stop();
                            getGiraffePlayer().play(videoUrl, currentDuration);
                        }
                    }
                }
            } else {// 如果前一个视频id与切换的id不一致
                // A different video starts its trial from 0.
                getGiraffePlayer().onShowTrySeeView(trySeeDur);
                getGiraffePlayer().hideBuyView();
                showBuyGetCoupon(playVideoId);
                if (!isPlayAding) {
                    getGiraffePlayer().stop();
                    getGiraffePlayer().setVideoId(playVideoId);
                    getGiraffePlayer().play(videoUrl, 0);
                }
            }
        } else {
            // Full playback hides the trial and buy views and shows the rate control.
            getGiraffePlayer().setRateVisible4FullScreen(true);
            getGiraffePlayer().hideTrySeeView();
            getGiraffePlayer().hideBuyView();
            if (!isPlayAding) {
                getGiraffePlayer().setVideoId(playVideoId);
                // A pending picked clarity is set on the player before playback starts.
                if (!TextUtils.isEmpty(selClarity)) {
                    getGiraffePlayer().setCurrentClarity(selClarity);
                }
                // Same video as the saved position, such as after a clarity payment: playback
                // resumes there with the picked clarity, and an empty URL opens the buy flow
                // instead.
                if (playVideoId.equals(continuDurVideoId)) {
                    //点击按钮是否是弹窗切换。
                    getGiraffePlayer().setSwitchClarity(isSwitch);
                    if (TextUtils.isEmpty(videoUrl)) {
                        gotoBuyMemberPay();
                        return;
                    }
                    curClarity = selClarity;
                    getGiraffePlayer().stop();
                    //播放地址有效
                    if (currentDuration > 0) {
                        getGiraffePlayer().play(videoUrl, currentDuration);
                    } else {
                        getGiraffePlayer().play(videoUrl, 0);
                    }
                } else {
                    // New video: the picked clarity falls back to the applied one and playback
                    // starts from 0.
                    selClarity = curClarity;
                    getGiraffePlayer().stop();
                    getGiraffePlayer().setSwitchClarity(false);
                    getGiraffePlayer().play(videoUrl, 0);
                    isSwitch = false;
                }

                // The clarity grade is refreshed after playback starts, using the index from
                // setVideoClarity or from the last switch.
                setHeightClarity(urlList, claritys, defaultClarity);
            }
        }
    }

    @Override
    public void onTrySeeEnd(int duration) {
        // Saves the video and position so a later onPlayVideo for the same id goes straight to the
        // buy state once the position reaches the trial length.
        continuDurVideoId = videoId;
        currentDuration = duration;
        getGiraffePlayer().onShowBuyState();
    }

    @Override
    public void onShowBuyState() {
        // Clearing videoUrl and both clarities means a following closeAdStartLIve plays nothing
        // and the next onPlayVideo starts from a blank clarity choice.
        videoUrl = "";
        selClarity = "";
        curClarity = "";
        showBuyGetCoupon(videoId);
        getGiraffePlayer().onShowBuyState();
        getGiraffePlayer().onActivityPause();
        getGiraffePlayer().stop();

    }

    /**
     * 获取优惠券
     *
     * @param videoId
     */
    private void showBuyGetCoupon(String videoId) {
        Logcat.d(TAG, "获取优惠券" + " 视频id=" + videoId);
        // Resets the trial UI to its default before asking for the coupon count of that video.
        getGiraffePlayer().onShowTrySeeUIDef();
        getCouponCount(videoId);
    }


    @Override
    public void setBuyTitleMsg(String msg) {
        getGiraffePlayer().setBuyTitle(msg);
    }


    @Override
    public void onSecurityErrorState(String clarityHint) {
        showToast(clarityHint);
    }


    @Override
    public void onPaySuccess() {
        super.onPaySuccess();
        // After payment, and likewise after login below, play info is requested again with the
        // current and picked clarity; isNeedSecurity keeps onResume from resuming the old stream
        // meanwhile.
        isNeedSecurity = true;
        securityVideo(curClarity, selClarity);
    }

    @Override
    public void onLoginSuccess() {
        super.onLoginSuccess();
        isNeedSecurity = true;
        securityVideo(curClarity, selClarity);
    }

    @Override
    public void noLogin() {
        super.noLogin();
        // Login declined: the pending switch ends and the picked clarity is dropped.
        isSwitch = false;
        selClarity = "";
    }

    @Override
    public void noPay() {
        super.noPay();
        // Payment declined: the picked clarity reverts to the applied one.
        isSwitch = false;
        selClarity = curClarity;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (getGiraffePlayer() != null) {
            // Stored only when nothing is saved yet, so a position from the intent, a trial end or
            // a clarity change is not overwritten by the paused one.
            if (currentDuration == 0) {
                currentDuration = getGiraffePlayer().getCurrentPosition();
            }
            getGiraffePlayer().onActivityPause();
        }
        if (adPlayerController != null) {
            adPlayerController.onPause();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // While the ad controller exists only the ad resumes; the main player resumes only when no
        // login or payment recheck is pending and no dialog clarity switch is in progress.
        if (adPlayerController != null) {
            adPlayerController.onResume();
        } else {
            if (!isNeedSecurity && getGiraffePlayer() != null && !isSwitch) {
                getGiraffePlayer().onActivityResume();
            }
        }
        //隐藏虚拟按键
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            hideFullScreenNavigation();
        }
    }

    /**
     * Holds the start time from onCreate until onDestroy turns it into elapsed milliseconds.
     */
    private long timeOffset = 0;

    @Override
    protected void onDestroy() {
        // Elapsed time for the exit report: a start at 1000 and an end at 126000 give 125000 ms,
        // cast to int.
        timeOffset = System.currentTimeMillis() - timeOffset;
        SensorsDataUploadUtil.getInstance().trackMotionEvent("outBrowsePage", SensorDataEntity.buildExitActivityEntity("411", "回放页", videoId, (int)timeOffset,source_page));
        EventBus.getDefault().unregister(this);
        keepScreenLight(false);
        if (getGiraffePlayer() != null) {
            // The main player is destroyed on a new background thread, so onDestroy does not wait
            // for it.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    getGiraffePlayer().onDestroy();
                }
            }).start();

        }

        if (adPlayerController != null) {
            adPlayerController.onDestroy();
        }
        // Each receiver is unregistered through the same route it was registered with.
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
        super.onDestroy();
    }

    /**
     * 切换当前播放的视频
     *
     * @param result
     */
    @Override
    public void switchVideo(RetDataBean result, boolean autoNext) {
        videoInfo = result;
        // Clearing the saved id makes the next onPlayVideo treat this as a new video unless a
        // position is saved again first.
        continuDurVideoId = "";
        if (result != null) {
            back_buy.hideLiveBuy();
            CommonBaseInfoBean commonBaseInfo = result.getCommonBaseInfo();
            SpecialBaseInfoBean specialBaseInfo = result.getSpecialBaseInfo();

            String cureentVideoId = commonBaseInfo.getValue();
            // The saved position survives only when the same video is selected again, such as the
            // starting video from the intent; any other id restarts from 0.
            if (TextUtils.isEmpty(videoId) || !videoId.equals(cureentVideoId)) {
                currentDuration = 0;
            }
            qipuId = commonBaseInfo.getQipuid();
            String title = specialBaseInfo.getTitle();
            videoId = cureentVideoId;
            videoTitle = title;
            if (adPlayerController != null) {
                adPlayerController.setTitle(title);
            }

            if (presenter != null) {
                // Asks the presenter for the new video's details.
                presenter.loadVideoDetail(videoId);
            }

        }
        try {
            //判断是直播结束还是 没法播放他的
            if (TextUtils.isEmpty(videoTitle)) {
                back_buy.showBackUI(matchDetail);
                getGiraffePlayer().setFullScreenShow(false);
                removeAd();
            } else {
                getGiraffePlayer().setFullScreenShow(true);
                if (TextUtils.isEmpty(videoTitle) && videoTitle == null) {
                    videoTitle = "";
                }
                getGiraffePlayer().setTitle(videoTitle);
                securityVideo(curClarity, selClarity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void setLogoInfo(PlayInfoBean playBean) {
        if (isFinishing()) {
            return;
        }
        if (playBean == null) {
            return;
        }
        String playLogoUrl = "";
        String playLogoPosition = "-1";
        int playHaveLogo = -1;
        if (playBean != null) {
            playLogoPosition = playBean.getLogoPosition();
            playHaveLogo = playBean.getIsHaveLogo();
            playLogoUrl = playBean.getLogoURL();
        }
        if (getGiraffePlayer() != null) {
            // Logo flag and position are passed as strings built by concatenation, so 1 becomes
            // "1".
            getGiraffePlayer().setHaveLogo("" + playHaveLogo);
            getGiraffePlayer().setLiveLogoType("" + playLogoPosition);
            getGiraffePlayer().setLiveLogoUrl(playLogoUrl);
        }

    }

    /**
     * 切换清晰度
     *
     * @param clarityEntities 清晰度列表
     * @param index           选中的清晰度位置
     * @param clarityHint     选中的清晰度
     * @param isLookback      是否保持当前播放进度
     */
    private void switchVideoClarity(List<ClarityEntity> clarityEntities, int index, String clarityHint, boolean isLookback) {
        // The current position is kept only when isLookback is true; otherwise the new clarity
        // starts at 0.
        int position = 0;
        if (isLookback) {
            position = getGiraffePlayer().getCurrentPosition();
        }
        if (clarityEntities != null) {
            ClarityEntity clarity = clarityEntities.get(index);
            if (clarity != null) {
                // The picked index becomes the default and both clarity fields take the hint, so
                // the dialog and later onPlayVideo calls use it; claritys must have an entry at
                // the same index.
                defaultClarity = index;
                selClarity = clarityHint;
                curClarity = clarityHint;
                String url = clarity.getUrl();
                String title = clarity.getTitle();
                String isPay = clarity.getIsPay();
                String subTitle = claritys.get(index);
                getGiraffePlayer().setSwitchClarity(true);
                getGiraffePlayer().play(url, position);
                getGiraffePlayer().setRate(title, isPay);
                getGiraffePlayer().setSub_title(subTitle);
                getGiraffePlayer().setCurrentClarity(curClarity);
                if (isLookback) {
                    getGiraffePlayer().seekTo(position, true);
                }
            }
        }
    }

    /**
     * 清晰度切换
     *
     * @param index
     * @param clarity
     */
    @Override
    public void onClarityChanged(int index, String clarity) {
        super.onClarityChanged(index, clarity);
        // Saves the video and position before switching, so a later onPlayVideo for this video
        // resumes at the same point.
        continuDurVideoId = videoId;
        if (getGiraffePlayer() != null) {
            currentDuration = getGiraffePlayer().getCurrentPosition();
        }
        switchVideoClarity(urlList, index, clarity, true);
        // switchVideoClarity has already updated defaultClarity, so the grade shown is the newly
        // picked one.
        setHeightClarity(urlList, claritys, defaultClarity);
        RSDataPost.shared().addEvent("&act=3030" + "&page=" + page + "&block=clarity&rseat=" + clarity + getCommonPost());
    }

    @Override
    public void onClarityNotChanged() {
        super.onClarityNotChanged();
    }

    @Override
    public void onClarityPay(int position, String clarity) {
        super.onClarityPay(position, clarity);
        // The paid clarity is kept as the pick together with the current position, so onPlayVideo
        // can resume with it after payment; the tap is reported before the buy flow opens.
        selClarity = clarity;
        continuDurVideoId = videoId;
        if (getGiraffePlayer() != null) {
            currentDuration = getGiraffePlayer().getCurrentPosition();
        }
        UploadUtil.getInstance().createTrackId("401", "5355");
        UploadUtil.getInstance().ReportVideoClickBuyView("401", videoId, "5355");
        gotoBuyMemberPay();
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.finish_img:
                    //隐藏键盘
                    InputMethodManager imm = (InputMethodManager) BackPlayVideoActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    // The keyboard is hidden before leaving, then the return is reported.
                    onBackPressed();
                    RSDataPost.shared().addEvent("&act=3030" + "&page=" + page + "&block=main&rseat=return" + getCommonPost());
                    break;
                case R.id.iv_ip_back:
                case R.id.iv_end_back:
                    getGiraffePlayer().toggleFullScreen();
                    break;
                case R.id.ll_video_r_replay:
                    // Replay restarts the player and hides the end cover, then reports it with the
                    // match id already in cont, which is why getCommonPost2 is used.
                    getGiraffePlayer().replay();
                    videoPlayerEndView.hidePlayerEnd();
                    RSDataPost.shared().addEvent("&page=" + page + "&block=finish_interactive&rseat=replay&act=3030&cont=" + matchid + getCommonPost2());
                    break;
                case R.id.ll_video_r_share:
                    share();
                    break;
                default:
                    break;
            }
        }
    };

    @Subscribe
    public void onEvent(MessageEvent event) {
        String mTag = event.getmTag();

        // Comment tabs ask to show or hide the top bar; other tags are ignored.
        switch (mTag) {
            case "show_comment_tablayout":
                games_topbar.setVisibility(View.VISIBLE);
                break;
            case "hide_comment_tablayout":
                games_topbar.setVisibility(View.GONE);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This result code triggers the player's DLNA handling.
        if (resultCode == 10001) {
            getGiraffePlayer().handleDlna();
        }
    }

    @Override
    public void showPlayEndVideo() {
        // The end cover uses the player's current orientation to pick its layout.
        videoPlayerEndView.showPlayerEndUI(getGiraffePlayer().getPortrait());
    }
}
