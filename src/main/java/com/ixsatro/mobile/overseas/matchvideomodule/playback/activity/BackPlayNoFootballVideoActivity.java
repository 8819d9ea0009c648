/*
 * Plays back a finished match that is not football, with an ad pre-roll, try-see limits, a
 * purchase flow and a choice of clarity. onCreate reads the launch parameters and builds the
 * views, the ad player and the broadcast receivers. It then asks BackPlayPresenterImpl for match
 * details. The presenter calls back through the BackPlayView methods, in this order: showEmptyView
 * and initViewPager, then switchVideo, setVideoClarity, setIsSkipAd and onPlayVideo. The fields
 * currentDuration, continuDurVideoId, curClarity and selClarity are shared across these callbacks.
 * They let playback resume at the same position and clarity after login, payment, a clarity change
 * or the end of a try-see.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.playback.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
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
import com.ixsatro.mobile.common.entity.cms.ShareInfoBean;
import com.ixsatro.mobile.common.entity.cms.SpecialBaseInfoBean;
import com.ixsatro.mobile.common.entity.match.MatchBaseInfoBean;
import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.report.SensorDataEntity;
import com.ixsatro.mobile.overseas.FirstModule.CustomWidget.share.SharePopupWindow;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.activity.BaseBackVideoActivity;
import com.ixsatro.mobile.overseas.activity.comment.ConfigEntity;
import com.ixsatro.mobile.overseas.adapter.BackPlayNoFootballTabFragmentAdapter;
import com.ixsatro.mobile.overseas.config.MessageEvent;
import com.ixsatro.mobile.overseas.config.UrlConfigUtils;
import com.ixsatro.mobile.overseas.login.LoginUtils;
import com.ixsatro.mobile.overseas.matchvideomodule.common.MatchVideoUtils;
import com.ixsatro.mobile.overseas.matchvideomodule.common.listener.SwitchVideoListener;
import com.ixsatro.mobile.overseas.matchvideomodule.playback.presenter.BackPlayPresenterImpl;
import com.ixsatro.mobile.overseas.share.SNSManager;
import com.ixsatro.mobile.overseas.share.ShareDialog;
import com.ixsatro.mobile.overseas.sportAd.SportAdVideoController;
import com.ixsatro.mobile.overseas.sportAd.listener.OnViewClickListener;
import com.ixsatro.mobile.overseas.utils.AndroidBug5497Workaround;
import com.ixsatro.mobile.overseas.utils.IntentUtils;
import com.ixsatro.mobile.overseas.utils.SensorsDataUploadUtil;
import com.ixsatro.mobile.overseas.utils.ShareUtils;
import com.ixsatro.mobile.overseas.utils.UIHelper;
import com.ixsatro.mobile.overseas.utils.UploadUtil;
import com.ixsatro.mobile.overseas.videomodule.authority.VideoSecuriryConrol;
import com.ixsatro.mobile.overseas.videomodule.authority.VideoSecurityProtocol;
import com.ixsatro.mobile.overseas.view.AdVideoListener;
import com.ixsatro.mobile.overseas.view.BackplayChargeVideoController;
import com.ixsatro.mobile.overseas.view.EmptyLayout;
import com.ixsatro.mobile.overseas.widget.ChangeClarityDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 非足球比赛回放
 */
public class BackPlayNoFootballVideoActivity extends BaseBackVideoActivity implements SwitchVideoListener,
        VideoSecurityProtocol, BackPlayView, AdVideoListener {
    private static final String TAG = "BackPlayNoFootballVideoActivity";
    private SharePopupWindow sharePopupWindow;
    SlidingTabLayout mIndicator;
    ViewPager viewPager;
    BackPlayNoFootballTabFragmentAdapter pagerAdapter = null;
    RelativeLayout ratioRelativeLayout;
    RelativeLayout no_start_rl;

    ImageView back_img;
    TextView title_tv;
    TextView time_tv;
    AudioManager audioManager;
    /**
     * Match id from the launch intent. When it is empty, loadData sends no request and the page
     * stays unpopulated.
     */
    String matchid;
    String videoId;
    /**
     * Position to resume from. It is filled from the intent, from onPause, from the try-see end,
     * or before leaving for purchase or a clarity change. onPlayVideo and closeAdStartLIve start
     * playback from it when it is above zero.
     */
    int currentDuration;

    VideoSecuriryConrol securiryConrol;
    /**
     * Set to true after login or payment while the security check re-runs, so that onResume does
     * not resume the old stream; onPlayVideo clears it.
     */
    boolean isNeedSecurity;
    String videoTitle;

    /**
     * curClarity is the clarity format now playing, and selClarity is the one the user asked for.
     * Both are passed to securityVideo, and they are cleared or copied into each other as the buy,
     * login and switch paths run.
     */
    String curClarity;
    String selClarity;
    List<ClarityEntity> urlList;
    List<String> claritys;
    int defaultClarity;

    /**
     * Cleared once the ad player reports info type 3; nothing else in this class reads it.
     */
    boolean isFirstPlay = true;

    RetDataBean videoInfo;
    String matach_state;
    String qipuId;
    /**
     * Stream URL from the last onPlayVideo. onShowBuyState clears it so that closeAdStartLIve then
     * plays nothing.
     */
    String videoUrl = null;
    private EmptyLayout el_empty;
    /**
     * Id of the video whose position should be resumed. onPlayVideo compares it with the incoming
     * video id to choose between resuming at currentDuration and starting from zero. switchVideo
     * resets it to "".
     */
    String continuDurVideoId;
    /**
     * True while the ad pre-roll owns playback. onPlayVideo then only prepares the main player and
     * leaves it to closeAdStartLIve to start the main stream.
     */
    boolean isPlayAding;
    View adPlayerParentView;
    SportAdVideoController adPlayerController;

    ShareEntity shareEntity;
    private LinearLayout games_topbar;
    LocalBroadcastManager loginBroadcast;
    LocalBroadcastManager payBroadcast;
    LocalBroadcastManager noLoginBroadcast;
    LoginReceiver loginReceiver;
    NoPayReceiver noPayReceiver;
    PayReceiver payReceiver;
    MyVolumeReceiver volumeReceiver;
    NetworkReceiver networkReceiver;
    CountDownTimer adTimer;
    BackPlayPresenterImpl presenter;
    /**
     * Fallback try-see limit of 360 * 1000, used when the presenter gives no positive try-see
     * length.
     */
    private static final int TRY_SEE_TIME = 360 * 1000;
    /**
     * True when the current onPlayVideo comes from a clarity switch. onResume then skips resuming
     * the main player, and noLogin, noPay and a fresh video reset it.
     */
    private boolean isSwitch;
    String select_video_id;
    private String source_page;
    private AdJumpCopyEntity jumpAdCopyBean;
    private MatchBaseInfoBean matchDetail;
    /**
     * Holds the start time from onCreate. onDestroy turns it into the elapsed time for the exit
     * event.
     */
    private long timeOffset = 0L;
    /**
     * Tab to open. It comes from the "tab_index" extra and falls back to 0 when the adapter has
     * fewer pages.
     */
    int currentItem = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: initParam must fill matchid and videoId before the presenter loads
        // data. initView must add the player container before initAdVideo attaches to it.
        // initReceiver sets audioManager, which initPlayer reads right after.
        super.onCreate(savedInstanceState);
        keepScreenLight(true);
        setContentView(R.layout.actvity_games_nofootball_backplay);
        EventBus.getDefault().register(this);
        initParam();
        presenter = new BackPlayPresenterImpl(this);
        securiryConrol = new VideoSecuriryConrol(this);
        // The field keeps its inherited value unless the intent carries this extra.
        if (getIntent().hasExtra("backMainActitiy")) {
            backMainActitiy = getIntent().getBooleanExtra("backMainActitiy", backMainActitiy);
        }
        page = "401";
        initView();
        initBottom();
        initNoPlayView();
        loadData();
        initReceiver();
        setHeartTime();
        initPlayer();
        timeOffset = System.currentTimeMillis();
        SensorsDataUploadUtil.getInstance().trackMotionEvent("getBrowsePage", SensorDataEntity.buildOpenActivityEntity("411", "回放页", videoId, source_page));
    }

    private void initParam() {
        // There are two launch formats. One is a JSON "params" string holding match_id, video_id
        // and seek. The other is separate extras, which also carry state, source page, tab index
        // and position.
        Intent intent = getIntent();
        String params = intent.getStringExtra("params");
        if (TextUtils.isEmpty(params)) {
            matchid = intent.getStringExtra("matchid");
            matach_state = intent.getStringExtra("state");
            source_page = intent.getStringExtra("source_page");
            videoId = intent.getStringExtra("videoid");
            select_video_id = videoId;
            currentItem = intent.getIntExtra("tab_index", 0);
            currentDuration = intent.getIntExtra("cur_position", 0);
        } else {
            try {
                // A parse failure is only printed, so matchid and videoId stay null and loadData
                // makes no request.
                JSONObject object = JSONObject.parseObject(params);
                matchid = object.getString("match_id");
                videoId = object.getString("video_id");
                select_video_id = videoId;
                currentDuration = RSEngine.getInt(object.get("seek"));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initView() {
        // ratioRelativeLayout is assigned first because setPlayerLayoutParams and initAdVideo both
        // use it.
        ratioRelativeLayout = (RelativeLayout) findViewById(R.id.video_player);
        setPlayerLayoutParams();
        back_img = (ImageView) findViewById(R.id.finish_img);
        el_empty = (EmptyLayout) findViewById(R.id.el_empty);
        initRefreshView(el_empty);
        games_topbar = (LinearLayout) findViewById(R.id.games_topbar);
        back_img.setOnClickListener(onClickListener);
        initVideo();
        initAdVideo();
        AndroidBug5497Workaround.assistActivity(this);

        mClarityDialog = new ChangeClarityDialog(this);
        mClarityDialog.setOnClarityCheckedListener(this);
        // Closing the clarity dialog in landscape hides the system navigation again, because
        // showing the dialog can bring it back.
        mClarityDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    hideFullScreenNavigation();
                }
            }
        });

    }

    private void loadData() {
        if (!TextUtils.isEmpty(matchid)) {
            presenter.getMatchDetailInfo(matchid);
        }
    }

    private void initAdVideo() {
        // The ad layout is inflated into the same container as the main player so that it covers
        // it. removeAd detaches it, and setIsSkipAd can rebuild it.
        adPlayerParentView = LayoutInflater.from(this).inflate(R.layout.video_ad_layout, null);
        ratioRelativeLayout.addView(adPlayerParentView);
        adPlayerController = new SportAdVideoController(this, adPlayerParentView);
        adPlayerController.setAdControllerListener(this);
        // Info type 3 from the ad player marks the ad as playing. This keeps onPlayVideo from
        // starting the main stream underneath it.
        adPlayerController.onInfo((type, extra) -> {
            if (type == 3) {
                isPlayAding = true;
                isFirstPlay = false;
            }
        });


        adPlayerController.onViewClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(int viewId) {
                // Tapping the ad's finish button only hides the soft keyboard.
                if (viewId == R.id.ad_video_finish) {
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(ratioRelativeLayout.getWindowToken(), 0);
                }
            }
        });
    }

    private void initPlayer() {
        // Both players start at the current STREAM_MUSIC volume. audioManager must already be set
        // by initReceiver.
        int cur = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        getGiraffePlayer().setVideoAudio(cur);
        getGiraffePlayer().setSecurityProtocal(this);
        getGiraffePlayer().setVideoId(videoId);
        if (adPlayerController != null) {
            adPlayerController.setVideoAudio(cur);
            // The same ad listener was set in initAdVideo; it is set again here.
            adPlayerController.setAdControllerListener(this);
        }
    }

    private void initReceiver() {
        // 绑定登录广播
        loginReceiver = new LoginReceiver();
        loginBroadcast = LocalBroadcastManager.getInstance(this);
        IntentFilter loginFilter = new IntentFilter();
        loginFilter.addAction("login_success");
        loginBroadcast.registerReceiver(loginReceiver, loginFilter);

        noPayReceiver = new NoPayReceiver();
        noLoginBroadcast = LocalBroadcastManager.getInstance(this);
        IntentFilter noPayFilter = new IntentFilter();
        noPayFilter.addAction("no_pay_back");
        noPayFilter.addAction("no_login_success");
        noLoginBroadcast.registerReceiver(noPayReceiver, noPayFilter);

        payReceiver = new PayReceiver();
        payBroadcast = LocalBroadcastManager.getInstance(this);
        IntentFilter payFilter = new IntentFilter();
        payFilter.addAction("has_pay_success_action");
        payBroadcast.registerReceiver(payReceiver, payFilter);

        // 绑定音量监听广播
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        volumeReceiver = new MyVolumeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.media.VOLUME_CHANGED_ACTION");
        registerReceiver(volumeReceiver, filter);


        networkReceiver = new NetworkReceiver();
        IntentFilter filter2 = new IntentFilter();
        filter2.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkReceiver, filter2);
    }

    @Override
    public void completeAd() {
        closeAdStartLIve();
    }

    @Override
    public void adSkip(boolean isLogin) {
        // A user who is not logged in and tries to skip the ad is sent to the purchase flow, and
        // the ad keeps its slot. Logged-in users end the ad at once, and members also see a hint
        // toast.
        if (!isLogin) {
            UploadUtil.getInstance().createTrackId("401", "5351");
            UploadUtil.getInstance().ReportVideoClickBuyView("401", videoId, "5351");
            gotoBuyMemberPay();
        } else {
            if (SSPreference.getInstance().isMemberUser()) {
                showToast(getString(R.string.ad_skip_hint));
            }
            closeAdStartLIve();
        }
    }

    private void closeAdStartLIve() {
        // Starts the main stream at the saved currentDuration, or at 0 when it is not positive.
        // For example, 95000 saved in onPause resumes at 95000. An empty videoUrl, as after
        // onShowBuyState, leaves playback stopped, but the clarity data is still applied.
        isPlayAding = false;
        Logcat.d(TAG, "closeAdStartLIve() :play url:" + videoUrl);
        if (!TextUtils.isEmpty(videoUrl)) {
            if (currentDuration > 0) {
                getGiraffePlayer().play(videoUrl, currentDuration);
            } else {
                getGiraffePlayer().play(videoUrl, 0);
            }
        }
        // The clarity lists stored by setVideoClarity are only pushed to the player and the dialog
        // once the ad ends.
        setHeightClarity(urlList, claritys, defaultClarity);

        removeAd();
    }

    private void removeAd() {
        // The controller is destroyed and set to null. From then on, onResume and onVolumeChange
        // only deal with the main player, and setIsSkipAd builds a new controller if another ad is
        // needed.
        if (adPlayerController != null) {
            adPlayerController.onDestroy();
            adPlayerController = null;
        }
        adPlayerParentView.setVisibility(View.GONE);
        ratioRelativeLayout.removeView(adPlayerParentView);
    }


    private void initVideo() {
        // The info, error and completion callbacks are registered but do nothing.
        getGiraffePlayer()
                .onInfo(new BackplayChargeVideoController.OnInfoListener() {
                    @Override
                    public void onInfo(int state, int id) {

                    }
                })
                .onError(new BackplayChargeVideoController.OnErrorListener() {
                    @Override
                    public void onError(int code, int extra) {

                    }
                })
                .onComplete(new Runnable() {
                    @Override
                    public void run() {

                    }
                });

        getGiraffePlayer().onViewClickListener(new BackplayChargeVideoController.OnViewClickListener() {
            @Override
            public void onViewClick(int viewId) {
                // The clarity dialog opens only when more than one clarity exists. With a single
                // clarity or a null list, tapping does nothing.
                if (viewId == R.id.app_video_rate) {
                    if (urlList != null) {
                        if (urlList.size() > 1) {
                            mClarityDialog.show();
                        } else {
                            return;
                        }
                    }
                } else if (viewId == R.id.app_video_share) {
                    if (shareEntity == null) {
                        return;
                    }
                    // entity is the same object as shareEntity, so the share type, content id and
                    // upload string set here stay on the shared entity for later shares.
                    ShareEntity entity = shareEntity;
                    MobclickAgent.onEvent(BackPlayNoFootballVideoActivity.this, "V400_50005");
                    entity.setShare_stat_type(4);
                    // A share type of "2" is kept; any other value is replaced with the video
                    // share type.
                    if (!"2".equals(entity.getShare_type())) {
                        entity.setShare_type("share_type_video");
                    }
                    entity.setContent_id(videoId);
                    entity.setShare_type_sc("回看");
                    shareEntity.setShareUpload("&page=" + page + "&block=bottom&rseat=share&act=2021&cont=" + videoId + "&atype=6&suba=");
                    ShareDialog.showDialog(BackPlayNoFootballVideoActivity.this, entity);


                } else if (viewId == R.id.try_see_rl) {
                    // Saves the try-see position and marks this video for resuming before the
                    // purchase screen opens. After payment, onPlayVideo can then continue from
                    // here.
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
            public void exchangeCoupon(String block) {
                // Opens the exchange dialog for the current video, then records the tap with the
                // block given by the controller.
                showVideoExchangeDialog(videoId);
                RSDataPost.shared().addEvent("&page=" +
                        page
                        + "&block=" + block + "&rseat=exchange&act=3030&cont=" + videoId);

            }

            @Override
            public void buyHintPost(String block, String rseat) {
                // Only reports the buy-hint event; playback is unchanged.
                RSDataPost.shared().addEvent("&page=" +
                        page
                        + "&block=" + block + "&rseat=" + rseat + "&act=3030&cont=" + videoId);
            }

        });

    }


    private void initNoPlayView() {
        no_start_rl = (RelativeLayout) findViewById(R.id.video_no_start_rl);
        title_tv = findViewById(R.id.title_tv);
        time_tv = (TextView) findViewById(R.id.time_tv);
    }


    private void initBottom() {
        viewPager = findViewById(R.id.video_viewpager);
        mIndicator = findViewById(R.id.indicator);
        // Tab taps are reported under page "402" together with the tab name.
        mIndicator.setOnItemClick(new SlidingTabLayout.OnItemClick() {
            @Override
            public void onItemClick(String itemName) {
                SensorsDataUploadUtil.getInstance().trackMotionEvent("tabClick", SensorDataEntity.tabClickUpload("402", itemName));
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The ad player is told about the rotation first, then the main layout is rebuilt.
        if (adPlayerController != null) {
            adPlayerController.onConfigurationChanged(newConfig);
        }
        // Portrait shows the back button, tabs and pager and closes any open clarity dialog.
        // Landscape hides them so that the player fills the screen.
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
        UIHelper.setPlayerLayoutParams(this, ratioRelativeLayout);
    }

    @Override
    public void showLoading() {
        // A finishing activity is ignored, so late presenter callbacks do not touch views that are
        // being torn down.
        if (isFinishing()) {
            return;
        }
        el_empty.setVisibility(View.VISIBLE);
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
        // The retry button re-runs the same match detail request as onCreate.
        super.retryLoading();
        loadData();
    }

    @Override
    public void showEmptyView(NewMatchDetailEntity entity) {
        // With no base match info, the method returns before shareEntity is set, and the share
        // button in initVideo then does nothing.
        matchDetail = entity.retData.matchBaseInfo;
        if (matchDetail == null) {
            return;
        }
        jumpAdCopyBean = MatchVideoUtils.convertJumpAdCopyBean(entity.retData.playInfo);
        // Any status other than "2" puts the not-started label on the placeholder title.
        if (!"2".equals(matchDetail.status)) {
            title_tv.setText("未开始");
        }

        shareEntity = presenter.getMatchInfo().getShare();
    }

    @Override
    public void initViewPager(NewMatchDetailEntity entity) {
        try {
            // qipuId here comes from the match info's field name; switchVideo later replaces it
            // with the video's own id.
            if (presenter != null && presenter.getMatchInfo() != null) {
                qipuId = presenter.getMatchInfo().getField_name();
            }
            if (entity == null) {
                // A null entity is replaced by an empty one so that buildUrlMap still gets a
                // retData argument.
                entity = new NewMatchDetailEntity();
            }

            pagerAdapter = new BackPlayNoFootballTabFragmentAdapter(getSupportFragmentManager(), presenter.getMatchInfo(), select_video_id, UrlConfigUtils.buildUrlMap(entity.retData));
            ConfigEntity.setState(matchid, "", "new_lived", presenter.getMatchInfo().getLeague_type(), "");
            viewPager.setAdapter(pagerAdapter);
            viewPager.setOffscreenPageLimit(2);
            // An out-of-range tab index from the intent falls back to the first tab. For example,
            // tab_index 4 with 3 pages becomes 0.
            if (pagerAdapter.getCount() <= currentItem) {
                currentItem = 0;
            }
            mIndicator.setViewPager(viewPager);
            mIndicator.setCurrentTab(currentItem);
            viewPager.setCurrentItem(currentItem);
            pagerAdapter.setShareEntity(presenter.getMatchInfo().getShare());
            // The opening tab is reported as a tab click, using its name from the shared review
            // config when an entry exists for that index.
            if (SSApplication.NewOtherMatchReviewDataConfig != null && SSApplication.NewOtherMatchReviewDataConfig.get(currentItem) != null) {
                SensorsDataUploadUtil.getInstance().trackMotionEvent("tabClick", SensorDataEntity.tabClickUpload("402", SSApplication.NewOtherMatchReviewDataConfig.get(currentItem).getName()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoginChanged(String msg) {
        // Runs on the UI thread because the presenter may call it from elsewhere. Stored user info
        // is deleted first. Both dialog buttons then finish the activity, and only the first one
        // also opens login.
        BackPlayNoFootballVideoActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SSPreference.getInstance().deleteUserInfo();
                confirm(BackPlayNoFootballVideoActivity.this, "", msg, "去登录", new Runnable() {
                    @Override
                    public void run() {
                        IntentUtils.startLoginActivity(BackPlayNoFootballVideoActivity.this, "normal");
                        BackPlayNoFootballVideoActivity.this.finish();
                    }
                }, "取消", new Runnable() {
                    @Override
                    public void run() {
                        BackPlayNoFootballVideoActivity.this.finish();
                    }
                });
            }
        });

    }


    @Override
    protected void onPause() {
        super.onPause();
        if (getGiraffePlayer() != null) {
            // The position is saved only when none is recorded yet, so a resume point saved
            // earlier, for example before a purchase, is not overwritten.
            if (currentDuration == 0) {
                currentDuration = getGiraffePlayer().getCurrentPosition();
            }
            getGiraffePlayer().onActivityPause();
        }
        if (adPlayerController != null) {
            adPlayerController.onPause();
        }
        if (adTimer != null) {
            adTimer.cancel();
        }
        UploadUtil.getInstance().updateOldPage("401");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logcat.d(TAG, "onResume--------");
        // While an ad controller exists, only the ad resumes. Otherwise the main player resumes,
        // unless a security re-check is pending or a clarity switch is in progress.
        if (adPlayerController != null) {
            adPlayerController.onResume();
        } else {
            if (!isNeedSecurity) {
                if (getGiraffePlayer() != null) {
                    if (!isSwitch) {
                        getGiraffePlayer().onActivityResume();
                    }
                }
            }
        }

        // Coming back in landscape re-hides the system navigation bar.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            hideFullScreenNavigation();
        }
        UploadUtil.getInstance().enterOriPageUpLoad("401", "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timeOffset becomes the elapsed time since onCreate, cast to int for the exit event.
        timeOffset = System.currentTimeMillis() - timeOffset;
        SensorsDataUploadUtil.getInstance().trackMotionEvent("outBrowsePage", SensorDataEntity.buildExitActivityEntity("411", "回放页", videoId, (int) (timeOffset), source_page));
        EventBus.getDefault().unregister(this);
        if (getGiraffePlayer() != null) {
            // Both players are destroyed on separate background threads, so the main thread does
            // not wait for them to shut down.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    getGiraffePlayer().onDestroy();
                }
            }).start();
        }
        if (adPlayerController != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    adPlayerController.onDestroy();
                }
            }).start();
        }
        if (adTimer != null) {
            adTimer.cancel();
        }
        // The two global receivers are unregistered with the Activity, and the three local ones
        // with their LocalBroadcastManager fields, matching how initReceiver registered each.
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
        keepScreenLight(false);
    }


    @Override
    public void gotoBuyMemberPay() {
        super.gotoBuyMemberPay();
        if (LoginUtils.isLogin()) {
            // videoInfo comes from switchVideo. When its pay info says isFree is "1", the user
            // goes to member sign-up; otherwise, including when videoInfo is null, the user goes
            // to buy this single video.
            if (videoInfo != null && "1".equals(videoInfo.getCommonBaseInfo().getPayInfo().getIsFree())) {
                IntentUtils.startOpenMemberActivity(this);
            } else {
                IntentUtils.startBuyVideoActivity(this, videoId, "", "");
            }
        } else {
            IntentUtils.startLoginActivity(this, "normal");
        }
    }

    private void toLogin() {
        IntentUtils.startLoginActivity(this, "normal");
    }

    @Override
    public void onVolumeChange() {
        super.onVolumeChange();
        // The volume broadcast syncs both players to the system music volume; the ad player is
        // skipped once it has been removed.
        int cur = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (getGiraffePlayer() != null) {
            getGiraffePlayer().setVideoAudio(cur);
        }
        if (adPlayerController != null) {
            adPlayerController.setVideoAudio(cur);
        }
    }

    @Override
    public void onNetWorkChange() {
        super.onNetWorkChange();
        getGiraffePlayer().onNetworkChanged();
    }

    private void securityVideo(String originClarity, String selClarity) {
        // Hands the video and both clarities to securiryConrol for a new authorization check, and
        // pauses the current stream meanwhile. The result comes back through onPlayVideo or
        // onSecurityErrorState.
        securiryConrol.setVideoInfo(videoId, originClarity, selClarity);
        if (getGiraffePlayer() != null) {
            getGiraffePlayer().onActivityPause();
        }
    }

    @Override
    public void setVideoClarity(String originClarity, List<ClarityEntity> _urlList, List<String> _claritys, int _defaultClarity) {
        urlList = _urlList;
        // The old list is cleared before the reference is replaced. The lists are only stored
        // here; closeAdStartLIve or onPlayVideo pushes them to the player later.
        if (claritys != null) {
            claritys.clear();
        }
        claritys = _claritys;
        defaultClarity = _defaultClarity;
    }

    private void setHeightClarity(List<ClarityEntity> _urlList, List<String> _claritys, int _defaultClarity) {
        //给播放器设置清晰度数据
        if (_urlList != null) {
            // _defaultClarity indexes into _urlList. Its entry's format becomes curClarity, and
            // its title and pay flag become the player's rate label.
            ClarityEntity clarityEntity = _urlList.get(_defaultClarity);
            if (clarityEntity != null) {
                curClarity = clarityEntity.getFormat();
                getGiraffePlayer().setRate(clarityEntity.getTitle(), clarityEntity.getIsPay());
            }
        }
        //给清晰度弹窗设置数据
        mClarityDialog.setClarityGrade(this, _urlList, _claritys, _defaultClarity);
        getGiraffePlayer().setClarityGrade(this, _urlList, _claritys, _defaultClarity, this);
    }

    @Override
    public void setIsSkipAd(boolean isSkip) {
        // While casting through DLNA, neither the ad nor the main stream is started here.
        boolean isCasting = getGiraffePlayer().isDlnaPlaying();
        if (!isCasting) {
            // The ad plays only when the inherited needPlayAdSwitch is set and the presenter does
            // not ask to skip. In every other non-casting case the main video starts at once.
            if (needPlayAdSwitch && !isSkip) {
                if (adPlayerController == null) {
                    // The ad view may have been removed by an earlier closeAdStartLIve, so it is
                    // rebuilt before playing.
                    initAdVideo();
                }
                isPlayAding = true;
                adPlayerController.setVideoId(videoId);
                adPlayerController.play(videoId, "0");
                mClarityDialog.dismiss();
            } else {
                closeAdStartLIve();
            }
        }

    }

    @Override
    public void onPlayVideo(String url, String videoId, int trySeeLength, boolean isTrySee, boolean _isSwitch) {
        // The videoId parameter shadows the field here, so the continuation checks below compare
        // the incoming id with continuDurVideoId.
        isNeedSecurity = false;
        videoUrl = url;
        isSwitch = _isSwitch;
        Logcat.d(TAG, "videoUrl-------" + videoUrl);
        getGiraffePlayer().setTrySee(isTrySee);
        // The player gets the raw try-see length before the fallback is applied.
        getGiraffePlayer().setTrySeeDuration(trySeeLength);
        // The length is normalized for the checks below. For example, isTrySee true with 120000
        // keeps 120000, while isTrySee true with 0, or any non-try-see call, uses 360000.
        trySeeLength = isTrySee && trySeeLength > 0 ? trySeeLength : TRY_SEE_TIME;
        if (isTrySee) {
            //试看
            curClarity = "";
            selClarity = "";
            getGiraffePlayer().setSwitchClarity(false);
            getGiraffePlayer().setCurrentClarity(curClarity);
            getGiraffePlayer().setRateVisible4FullScreen(false);
            getGiraffePlayer().exitPlayView();
            if (videoId.equals(continuDurVideoId)) {
                // When resuming the same video, a saved position at or past the limit goes
                // straight to the buy state. For example, 400000 against 360000 shows the buy
                // state, while 90000 resumes the preview at 90000.
                if (currentDuration > 0 && currentDuration >= trySeeLength) { //续播时长大于等于试看时长，提示购买
                    onShowBuyState();
                } else if (currentDuration >= 0 && currentDuration < trySeeLength) {
                    getGiraffePlayer().onShowTrySeeView(trySeeLength);
                    getGiraffePlayer().hideBuyView();
                    showBuyGetCoupon(videoId);
                    if (!isPlayAding) {
                        getGiraffePlayer().setVideoId(videoId);
                        if (videoId.equals(continuDurVideoId)) {
                            getGiraffePlayer().stop();
                            getGiraffePlayer().play(videoUrl, currentDuration);
                        }
                    }
                }
            } else {
                // A video that is not being resumed always starts its preview from 0.
                getGiraffePlayer().onShowTrySeeView(trySeeLength);
                getGiraffePlayer().hideBuyView();
                showBuyGetCoupon(videoId);
                if (!isPlayAding) {
                    getGiraffePlayer().stop();
                    getGiraffePlayer().play(videoUrl, 0);
                }
            }
        } else {
            //正常播放
            getGiraffePlayer().setRateVisible4FullScreen(true);
            getGiraffePlayer().hideTrySeeView();
            getGiraffePlayer().hideBuyView();
            // While the ad is playing, the main stream is left stopped, and closeAdStartLIve
            // starts it later from currentDuration.
            if (!isPlayAding) {
                getGiraffePlayer().setVideoId(videoId);
                if (!TextUtils.isEmpty(selClarity)) {
                    getGiraffePlayer().setCurrentClarity(selClarity);
                }
                // Resuming the same video, for example after payment or a clarity switch, keeps
                // the switch flag and restarts at the saved position. An empty URL at this point
                // means access was not granted, so the purchase flow opens instead.
                if (videoId.equals(continuDurVideoId)) {
                    getGiraffePlayer().setSwitchClarity(_isSwitch);
                    if (TextUtils.isEmpty(videoUrl)) {
                        gotoBuyMemberPay();
                        return;
                    } else {
                        curClarity = selClarity;
                        getGiraffePlayer().stop();
                        if (currentDuration > 0) {
                            getGiraffePlayer().play(videoUrl, currentDuration);
                        } else {
                            getGiraffePlayer().play(videoUrl, 0);
                        }
                    }
                } else {
                    // A different video keeps the clarity already in use, starts from 0 and is not
                    // treated as a switch.
                    selClarity = curClarity;
                    getGiraffePlayer().setSwitchClarity(false);
                    getGiraffePlayer().stop();
                    getGiraffePlayer().play(videoUrl, 0);
                    isSwitch = false;
                }
                setHeightClarity(urlList, claritys, defaultClarity);
            }
        }
    }

    @Override
    public void onTrySeeEnd(int duration) {
        // Saves the position where the preview stopped, so that after a purchase onPlayVideo
        // resumes this video from there.
        continuDurVideoId = this.videoId;
        currentDuration = duration;
        getGiraffePlayer().onShowBuyState();
    }


    @Override
    public void onShowBuyState() {
        // Clearing videoUrl and both clarities means that neither the ad ending nor a later
        // continuation can play the old stream until a new URL arrives.
        videoUrl = "";
        selClarity = "";
        curClarity = "";
        showBuyGetCoupon(videoId);
        getGiraffePlayer().onShowBuyState();
        getGiraffePlayer().onActivityPause();
        getGiraffePlayer().stop();
    }

    private void showBuyGetCoupon(String videoId) {
        Logcat.d(TAG, "获取优惠券 视频id=" + videoId);
        // Resets the try-see UI to its default and then requests the coupon count for this video.
        getGiraffePlayer().onShowTrySeeUIDef();
        getCouponCount(videoId);
    }

    @Override
    public void setBuyTitleMsg(String title) {
        getGiraffePlayer().setBuyTitle(title);
    }


    @Override
    public void onSecurityErrorState(String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    public void onPaySuccess() {
        super.onPaySuccess();
        // Payment and login both mark a security re-check and request the stream again with the
        // current and selected clarities. isNeedSecurity keeps onResume from restarting the old
        // stream in the meantime.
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
        // If login is refused, the requested clarity is dropped; if payment is refused, the
        // selection reverts to the clarity already playing. Both end the pending switch.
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
    public void switchVideo(RetDataBean data, boolean isFirst) {
        videoInfo = data;
        // A new video choice clears the resume marker, so onPlayVideo does not resume it from an
        // earlier position.
        continuDurVideoId = "";
        if (data != null) {
            no_start_rl.setVisibility(View.GONE);
            CommonBaseInfoBean commonBaseInfo = data.getCommonBaseInfo();
            SpecialBaseInfoBean specialBaseInfo = data.getSpecialBaseInfo();
            // This local shadows the field. The saved position is reset to 0 unless the same video
            // id is chosen again.
            String videoId = commonBaseInfo.getValue();
            if (TextUtils.isEmpty(this.videoId) || !this.videoId.equals(videoId)) {
                currentDuration = 0;
            }
            qipuId = commonBaseInfo.getQipuid();
            videoTitle = specialBaseInfo.getTitle();
            this.videoId = videoId;
            if (presenter != null) {
                presenter.loadVideoDetail(videoId);
            }

            if (adPlayerController != null) {
                adPlayerController.setTitle(videoTitle);
            }

        }

        try {
            // An empty title, including when data was null and no title was ever set, is treated
            // as a match with nothing to play. The not-started panel is shown and the ad is
            // removed. Otherwise, authorization is requested for the video.
            if (TextUtils.isEmpty(videoTitle)) {
                title_tv.setVisibility(View.VISIBLE);
                if (presenter != null && presenter.getMatchInfo() != null) {
                    time_tv.setText(presenter.getMatchInfo().getTime_title());
                }
                no_start_rl.setVisibility(View.VISIBLE);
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
    public void setLogoInfo(PlayInfoBean playInfo) {
        if (!isFinishing() && playInfo != null) {
            // isHaveLogo defaults to -1 and is passed to the player as a string, along with the
            // logo position and URL.
            int isHaveLogo = -1;
            String logoUrl;
            String logoPosition;
            if (playInfo != null) {
                logoPosition = playInfo.getLogoPosition();
                isHaveLogo = playInfo.getIsHaveLogo();
                logoUrl = playInfo.getLogoURL();
            } else {
                logoPosition = "-1";
                logoUrl = "";
            }
            if (getGiraffePlayer() != null) {
                getGiraffePlayer().setHaveLogo("" + isHaveLogo);
                getGiraffePlayer().setLiveLogoType("" + logoPosition);
                getGiraffePlayer().setLiveLogoUrl(logoUrl);
            }
        }
    }


    @Override
    public void onClarityNotChanged() {
        super.onClarityNotChanged();
    }

    private void switchVideoClarity(List<ClarityEntity> urlList, int index, String selClarity, boolean currRate) {
        // When currRate is true, the current position is kept so that the new clarity continues
        // from the same point; otherwise it starts at 0.
        int p = 0;
        if (currRate) {
            p = getGiraffePlayer().getCurrentPosition();
        }
        if (urlList != null) {
            ClarityEntity clarityEntity = urlList.get(index);
            if (clarityEntity != null) {
                // defaultClarity follows the chosen index, so the next setHeightClarity marks this
                // clarity as current. claritys must line up with urlList by index.
                defaultClarity = index;
                this.selClarity = selClarity;
                curClarity = selClarity;
                String url = clarityEntity.getUrl();
                String title = clarityEntity.getTitle();
                String payState = clarityEntity.getIsPay();
                String s = claritys.get(index);

                getGiraffePlayer().setSwitchClarity(true);
                getGiraffePlayer().play(url, p);
                getGiraffePlayer().setRate(title, payState);
                getGiraffePlayer().setSub_title(s);
                getGiraffePlayer().setCurrentClarity(curClarity);
                // An explicit seek follows the play call so that the new stream lands on the saved
                // position.
                if (currRate) {
                    getGiraffePlayer().seekTo(p, true);
                }
            }
        }
    }

    @Override
    public void onClarityChanged(int position, String clarity) {
        super.onClarityChanged(position, clarity);
        // Marks this video for resuming and saves its position before switching. The dialog and
        // player are then refreshed with the new defaultClarity.
        continuDurVideoId = videoId;
        if (getGiraffePlayer() != null) {
            currentDuration = getGiraffePlayer().getCurrentPosition();
        }
        switchVideoClarity(urlList, position, clarity, true);
        setHeightClarity(urlList, claritys, defaultClarity);
    }


    @Override
    public void onClarityPay(int position, String clarity) {
        super.onClarityPay(position, clarity);
        // The paid clarity is stored as selClarity and the position is saved. After payment,
        // securityVideo then asks for this clarity and onPlayVideo resumes at the same point.
        selClarity = clarity;
        continuDurVideoId = videoId;
        if (getGiraffePlayer() != null) {
            currentDuration = getGiraffePlayer().getCurrentPosition();
        }
        UploadUtil.getInstance().createTrackId("401", "5355");
        UploadUtil.getInstance().ReportVideoClickBuyView("401", videoId, "5355");
        gotoBuyMemberPay();
    }


    @Subscribe
    public void onMessageEvent(MessageEvent messageEvent) {
        // EventBus tags from the comment tab show or hide the top bar; other tags are ignored.
        switch (messageEvent.getmTag()) {
            case "show_comment_tablayout":
                games_topbar.setVisibility(View.VISIBLE);
                break;
            case "hide_comment_tablayout":
                games_topbar.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 10001 from a returning screen makes the player handle DLNA casting.
        if (resultCode == 10001) {
            getGiraffePlayer().handleDlna();
        }
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The soft keyboard is hidden before navigating back so that it does not stay on
            // screen after the activity closes.
            if (v.getId() == R.id.finish_img) {
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(v.getWindowToken(), 0);
                onBackPressed();
            }
        }
    };

    @Override
    public void onTouchPlayer() {

    }

    @Override
    public void showPlayEndVideo() {

    }

    public void doShareAction(View view, final ShareInfoBean shareInfoBean) {
        try {
            if (shareInfoBean != null) {
                // The popup and its item listener are built on the first call only. Later calls
                // reuse them, so shares keep using the shareInfoBean from the first call.
                if (sharePopupWindow == null) {
                    final List<SharePopupWindow.MenuItem> dataListShare = ShareUtils.buildDataListShare(new org.json.JSONObject(JSON.toJSONString(shareInfoBean)));
                    ArrayList<SharePopupWindow.MenuItem> listMore = new ArrayList<>();

                    sharePopupWindow = new SharePopupWindow(this, dataListShare, listMore);
                    sharePopupWindow.showWindow(view);
                    sharePopupWindow.setOnItemClickListener(new SharePopupWindow.OnItemClickListener() {
                        @Override
                        public void onShareItemClick(int pos) {
                            SNSManager.getInstance().init(BackPlayNoFootballVideoActivity.this);
                            SharePopupWindow.MenuItem item = dataListShare.get(pos);
                            ShareEntity shareData = ShareUtils.buildShareEntity(shareInfoBean);
                            shareData.setShare_stat_type(0);
                            if (!"2".equals(shareData.getShare_type())) {
                                shareData.setShare_type("share_type_video");
                            }
                            shareData.setContent_id(videoId);
                            shareData.setShare_type_sc("回看");
                            // Menu names map to platform codes 1, 2, 3 and 4. The reported type is
                            // 4 for Weibo, and 1 for any unknown name, which does not call
                            // shareToPlatForm.
                            int type = 4;
                            if (item.name.equals("微信")) {
                                type = 1;
                                ShareUtils.shareToPlatForm(BackPlayNoFootballVideoActivity.this, 1, shareData);
                            } else if (item.name.equals("朋友圈")) {
                                type = 2;
                                ShareUtils.shareToPlatForm(BackPlayNoFootballVideoActivity.this, 2, shareData);

                            } else if (item.name.equals("QQ")) {
                                type = 3;
                                ShareUtils.shareToPlatForm(BackPlayNoFootballVideoActivity.this, 3, shareData);

                            } else if (item.name.equals("微博")) {
                                ShareUtils.shareToPlatForm(BackPlayNoFootballVideoActivity.this, 4, shareData);
                            } else {
                                type = 1;
                            }
                            // A failure while reporting the share event is ignored, so the popup
                            // still closes.
                            try {
                                RSDataPost.shared().addEvent("&page=home&block=bottom&rseat=share&act=2021&cont="
                                        + videoId + "&atype=6&suba=" + type + "");
                            } catch (Exception e) {

                            }
                            sharePopupWindow.dismiss();
                        }

                        @Override
                        public void onOtherItemClick(View v, int id) {

                        }

                        @Override
                        public void onCancelClick(View v) {
                        }
                    });
                }
                sharePopupWindow.showWindow(view);
            }
        } catch (Exception ex) {

        }
    }
}
