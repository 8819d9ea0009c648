/*
 * Shows one live video article, chosen by the "numarticleid" extra, in a player with tabs below
 * it, and can cast the stream to a TV. getDetailData fetches the article detail through
 * NoMatchLiveSource and stores it in detail. It then posts REQUEST_DATA_SUCCESS to a weakly held
 * handler, which runs procesSuccessData on the main looper. That method compares the article's
 * start and end timestamps with the clock, then either shows a status message or builds the
 * quality rows and starts playback through preparePlay. The fields videoUrl, currentVideoUrl and
 * currentFormat are shared by preparePlay, playLiveUrl, the quality row clicks and handleDlna, so
 * local and TV playback use the same stream. Casting goes through the DlnaManager singleton, with
 * this activity as its listener and the connect_rl overlay showing the cast state.
 */
package com.ixsatro.mobile.overseas.nomatchlive;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.velrevo.platinum.Device;
import com.velrevo.platinum.OnDlnaListener;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.dlna.DlnaManager;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.overseas.activity.DlanHelperActivity;
import com.ixsatro.mobile.overseas.login.LoginUtils;
import com.ixsatro.mobile.overseas.matchvideomodule.live.activity.GiraffePlayer2;
import com.ixsatro.mobile.overseas.nomatchlive.data.NoMatchLiveEntry;
import com.ixsatro.mobile.overseas.nomatchlive.data.source.NoMatchLiveSource;
import com.ixsatro.mobile.overseas.nomatchlive.data.source.NoMatchLiveSourceImpl;
import com.ixsatro.mobile.overseas.share.ShareDialog;
import com.ixsatro.mobile.overseas.utils.AndroidBug5497Workaround;
import com.ixsatro.mobile.overseas.utils.DialogUtil;
import com.ixsatro.mobile.overseas.utils.IntentUtils;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.overseas.widget.Toast;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Player events reach this activity through NavVideViewCallBack, which it registers in initView.
 * Cast-service events arrive through OnDlnaListener.onStartReady once handleTvPlay sets it as the
 * DlnaManager listener.
 */
public class NoMatchLiveActivity extends BaseLiveVideoActivity implements NavVideViewCallBack, OnDlnaListener {

    private static final String TAG = "NoMatchLiveActivity";
    private static final String VIP = "vip";

    /**
     * True only while the article is inside its broadcast window and the player box is shown.
     * Every error, not-started and ended path sets it false, and onResume resumes the player only
     * while it is true.
     */
    boolean isLive = true;
    RelativeLayout ratioRelativeLayout;
    ImageView back_img;
    /**
     * Format of the selected quality entry. It decides which row is highlighted, and a click on a
     * row with the same format is ignored.
     */
    String currentFormat = null;
    String selectFormat = null;
    /**
     * videoUrl is the URL last handed to the player or to DlnaManager. When currentVideoUrl is
     * non-empty, preparePlay, playLiveUrl and handleDlna prefer it, and after a local play the two
     * fields hold the same value.
     */
    String videoUrl = null;
    String currentVideoUrl = null;
    View app_video_box;
    RelativeLayout video_state_rl;
    TextView video_state_tv;
    ImageButton tv_img, share_video_img;
    RelativeLayout rate_rl;
    ScrollView rate_scrollview;
    LinearLayout rate_item_ll;
    private String numarticleid;

    ViewPager viewPager;
    SlidingTabLayout mIndicator;
    /**
     * Set before the detail request is sent and cleared in both callbacks, so a second
     * getDetailData call during a fetch returns at once.
     */
    private boolean isDataLoading;

    // 是否可以播放广告
    private boolean needPlayAdv = false;

    //网络变化广播
    NetworkReceiver networkReceiver;
    //音量变化广播
    MyVolumeReceiver volumeReceiver;
    AudioManager audioManager;


    RelativeLayout connect_rl;
    Button cut_device_tv;
    RelativeLayout connect_state_rl;
    TextView connect_state_tv;
    TextView connect_device_tv;
    ImageView reconnect_img;
    Button disconnect_but;
    Button cut_rate_but;

    /**
     * noMatchLiveInfo is the raw response and detail is its article part. A non-null detail gates
     * resume, the quality panel and both share buttons.
     */
    NoMatchLiveEntry noMatchLiveInfo;
    NoMatchLiveEntry.ArticleDetailEntry detail;
    NoMatchLiveTabFragmentAdapter pagerAdapter = null;


    // 是否是投屏状态
    private boolean isDlna = false;

    private NoMatchLiveSource mDataSource;
    /**
     * Message codes for MyHandler: REQUEST_DATA_SUCCESS runs procesSuccessData and START_LIVE runs
     * playLiveUrl. LIVE_AD is posted by sendTimerMsg, and LIVE_AD and PLAY_AD are removed in
     * onPause and onDestroy.
     */
    private static final int START_LIVE = 2;
    private static final int PLAY_AD = 4;
    private static final int REQUEST_DATA_SUCCESS = 200;

    private Dialog login_dialog;
    private static final int LIVE_AD = 3;
    /**
     * Request code used when opening the DlanHelperActivity device picker.
     */
    private static final int REQUEST_CODE = 0x01;
    /**
     * Platform broadcast actions for connectivity and volume changes, matched by the two receivers
     * below.
     */
    public static final String NET_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    public static final String VOLUME_ACTION = "android.media.VOLUME_CHANGED_ACTION";

    /**
     * Holds the activity through a WeakReference, so a message still queued after the activity is
     * gone returns without touching it.
     */
    private final MyHandler handler = new MyHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_match_live);
        // getExtras() is null when the intent has no extras, so this line requires the starting
        // intent to carry a bundle.
        numarticleid = getIntent().getExtras().getString("numarticleid");
        if(getIntent().hasExtra("backMainActitiy")){
            // The inherited default is overwritten only when the extra is present.
            backMainActitiy = getIntent().getBooleanExtra("backMainActitiy",backMainActitiy);
        }
        //获取AudioManager引用，用于调声音相关
        audioManager = (AudioManager) getApplicationContext()
                .getSystemService(Context.AUDIO_SERVICE);
        //注册广播接收者对象
        volumeReceiver = new MyVolumeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(VOLUME_ACTION);
        registerReceiver(volumeReceiver, filter);
        //注册网络变化广播
        networkReceiver = new NetworkReceiver();
        IntentFilter networkFilter = new IntentFilter();
        networkFilter.addAction(NET_ACTION);
        registerReceiver(networkReceiver, networkFilter);
        // Pushes the current music volume once, so the player has the right level before the first
        // volume broadcast arrives.
        int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        getGiraffePlayer().setVideoAudio(current);

        getGiraffePlayer().setNoMatchLiving(true);

        // Order matters: initView binds the views used by every later callback, and initData sets
        // mDataSource, which getDetailData dereferences.
        initView();
        initVideo();
        initData();
        // Without network the retry overlay is shown. Tapping video_state_rl re-checks the network
        // in onClickListener before fetching.
        if (getGiraffePlayer().hasNetwork()) {
            getDetailData();
        } else {
            app_video_box.setVisibility(View.GONE);
            isLive = false;
            video_state_rl.setVisibility(View.VISIBLE);
            video_state_tv.setText("请检查网络连接后，点击重试");
            video_state_rl.setOnClickListener(onClickListener);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes only once detail is loaded, the article is live and nothing is being cast, so
        // local audio does not compete with the TV.
        if (getGiraffePlayer() != null && detail!=null && isLive && !isDlna) {
            getGiraffePlayer().onActivityResume(0);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Both branches call setPlayerLayoutParams to switch between a 16:9 strip and full screen.
        // Portrait restores the tabs, plus the back button and full-screen ad layout when no ad is
        // playing, and lets showShareImage decide on the share button. Landscape hides all of that
        // chrome. The cast overlay background switches between the small and big drawable only
        // while it is shown.
        if ( newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
            // portrait
            setPlayerLayoutParams();
            if ( !getGiraffePlayer().isPlayAd()){
                back_img.setVisibility(View.VISIBLE);
                getGiraffePlayer().showAdFullScreen(true);
            }
            viewPager.setVisibility(View.VISIBLE);
            mIndicator.setVisibility(View.VISIBLE);
            showShareImage();
            rate_rl.setVisibility(View.GONE);
            if (connect_state_rl.getVisibility() == View.VISIBLE){
                connect_state_rl.setBackgroundResource(R.drawable.tv_conncet_small_bg);
            }
        } else {
            // landscape
            setPlayerLayoutParams();
            back_img.setVisibility(View.GONE);
            tv_img.setVisibility(View.GONE);
            share_video_img.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            mIndicator.setVisibility(View.GONE);
            if (connect_state_rl.getVisibility() == View.VISIBLE){
                connect_state_rl.setBackgroundResource(R.drawable.tv_conncet_big_bg);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (getGiraffePlayer() != null) {
            getGiraffePlayer().onActivityPause();
        }
        // Pending ad messages are dropped so they cannot fire while the activity is in the
        // background.
        handler.removeMessages(LIVE_AD);
        handler.removeMessages(PLAY_AD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Messages are removed first so a late REQUEST_DATA_SUCCESS cannot run procesSuccessData
        // on a destroyed activity.
        handler.removeMessages(LIVE_AD);
        handler.removeMessages(PLAY_AD);
        handler.removeMessages(REQUEST_DATA_SUCCESS);
        isLive = false;
        if (getGiraffePlayer() != null) {
            // The player's onDestroy runs on a new thread, so this method returns without waiting
            // for it.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    getGiraffePlayer().onDestroy();
                }
            }).start();
        }
        // Each receiver is unregistered once and then nulled, so a repeated pass skips the
        // unregister call.
        if (volumeReceiver != null) {
            unregisterReceiver(volumeReceiver);
            volumeReceiver = null;
        }
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }

        if (login_dialog != null) {
            if (login_dialog.isShowing()) {
                login_dialog.dismiss();
            }
            login_dialog = null;
        }
        // Clears the listener so the DlnaManager singleton stops calling back into this finished
        // activity.
        DlnaManager.getInstance().setListener(null);
        System.gc();
        super.onDestroy();
    }

    private void initView() {
        ratioRelativeLayout = findViewById(R.id.video_player);
        app_video_box = findViewById(R.id.app_video_box);
        // Kept hidden until procesSuccessData finds the article inside its time window.
        app_video_box.setVisibility(View.GONE);
        setPlayerLayoutParams();
        back_img = findViewById(R.id.finish_img);
        back_img.setOnClickListener(onClickListener);
        tv_img = findViewById(R.id.tv_img);
        tv_img.setOnClickListener(onClickListener);
        share_video_img = findViewById(R.id.share_img_video);
        share_video_img.setOnClickListener(onClickListener);
        rate_rl = findViewById(R.id.select_rl);
        rate_scrollview = findViewById(R.id.rate_scrollview);
        rate_item_ll = findViewById(R.id.rate_item_ll);
        rate_rl.setOnClickListener(onClickListener);

        connect_rl = findViewById(R.id.connect_rl);
        cut_device_tv = findViewById(R.id.cut_device_tv);
        connect_state_rl = findViewById(R.id.connect_tv_bg);
        connect_state_tv = findViewById(R.id.connect_state_tv);
        connect_device_tv = findViewById(R.id.connect_device_tv);
        reconnect_img = findViewById(R.id.reconnect_img);
        disconnect_but = findViewById(R.id.disconnect_but);
        cut_rate_but = findViewById(R.id.cut_rate_but);

        video_state_rl = findViewById(R.id.video_state_rl);
        video_state_tv = findViewById(R.id.video_state_tv);

        cut_device_tv.setOnClickListener(onClickListener);
        reconnect_img.setOnClickListener(onClickListener);
        disconnect_but.setOnClickListener(onClickListener);
        cut_rate_but.setOnClickListener(onClickListener);

        // Registers this activity to receive the onVP* playback events and the show-image
        // callbacks.
        getGiraffePlayer().setCallBack(this);
        viewPager = findViewById(R.id.video_viewpager);
        mIndicator = findViewById(R.id.indicator);

        AndroidBug5497Workaround.assistActivity(this);
    }

    private void initVideo() {
        // Handles clicks on the player's own controls. The rate button opens the quality panel
        // only after detail is loaded, the TV button starts casting with setup, and the share
        // button mirrors the share_img_video branch of onClickListener.
        getGiraffePlayer().onViewClickListener(new GiraffePlayer2.OnViewClickListener() {
            @Override
            public void onViewClick(int viewId) {
                if (viewId == R.id.app_video_rate) {
                    if (detail != null) {
                        rate_rl.setVisibility(View.VISIBLE);
                        rate_rl.setBackgroundResource(R.drawable.video_bottom_bg);
                    }
                } else if (viewId == R.id.app_connect_tv) {
                    handleDlna(true);
                } else if (viewId == R.id.app_video_share) {
                    if (detail == null || detail.getShare() == null) {
                        return;
                    }
                    ShareEntity share = detail.getShare();
                    MobclickAgent.onEvent(NoMatchLiveActivity.this, "V400_50001");
                    share.setShare_stat_type(0);
                    // A share type of "2" is kept, and any other value is overwritten on the
                    // detail's own ShareEntity, so later shares see the changed type.
                    if (!"2".equals(share.getShare_type())) {
                        share.setShare_type("share_type_video");
                    }
                    ShareDialog.showDialog(NoMatchLiveActivity.this, share);
                }
            }
        });
    }

    private void initData() {
        mDataSource = NoMatchLiveSourceImpl.getInstance();
    }

    private void initViewPager() {
        // The adapter is built once from the first detail. Later calls only return to the first
        // tab, so a reloaded detail does not rebuild the tabs.
        if (pagerAdapter == null) {
            pagerAdapter = new NoMatchLiveTabFragmentAdapter(getSupportFragmentManager(), detail);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setOffscreenPageLimit(2); // 缓存页面为2个
            mIndicator.setViewPager(viewPager);
            mIndicator.setCurrentTab(0);
            viewPager.setCurrentItem(0);
        } else {
            mIndicator.setCurrentTab(0);
            viewPager.setCurrentItem(0);
        }
    }

    /**
     * Landscape fills the screen. Portrait uses integer math, so a 1080-pixel width gives 1080/16
     * = 67, times 9 = 603 pixels high, not 607.
     */
    private void setPlayerLayoutParams() {
        ViewGroup.LayoutParams param = ratioRelativeLayout.getLayoutParams();
        int width = ScreenUtils.getScreenWidth(this);
        int height = ScreenUtils.getScreenHeight(this);
        if (width > height) {
            param.width = width;
            param.height = height;
        } else {
            param.width = width;
            param.height = param.width / 16 * 9;
        }
        ratioRelativeLayout.setLayoutParams(param);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.finish_img:
                    // Hides the soft keyboard before going back, so it does not stay on screen.
                    hideInputMethod(view);
                    onBackPressed();
                    break;
                case R.id.tv_img:
                    handleDlna(true);
                    break;
                // Tapping the panel background closes the quality panel.
                case R.id.select_rl:
                    rate_rl.setVisibility(View.GONE);
                    break;
                case R.id.cut_device_tv:
                    changeDlnaDev();
                    break;
                case R.id.reconnect_img:
                    retryDlanConn();
                    break;
                case R.id.disconnect_but:
                    exitDlna();
                    break;
                case R.id.cut_rate_but:
                    // Opens the same quality panel as the player's rate control, but with a black
                    // background for the cast overlay.
                    rate_rl.setVisibility(View.VISIBLE);
                    rate_rl.setBackgroundResource(R.color.black);
                    break;
                case R.id.share_img_video:
                    if (detail == null || detail.getShare() == null) {
                        return;
                    }
                    ShareEntity share = detail.getShare();
                    MobclickAgent.onEvent(NoMatchLiveActivity.this, "V400_50001");
                    share.setShare_stat_type(0);
                    if (!"2".equals(share.getShare_type())) {
                        share.setShare_type("share_type_video");
                    }
                    ShareDialog.showDialog(NoMatchLiveActivity.this, share);
                    break;
                // On retry the click listener is removed before fetching, so repeated taps do
                // nothing. onFailed attaches it again.
                case R.id.video_state_rl:
                    if (getGiraffePlayer().hasNetwork()) {
                        video_state_rl.setOnClickListener(null);
                        getDetailData();
                    } else {
                        app_video_box.setVisibility(View.GONE);
                        isLive = false;
                        video_state_rl.setVisibility(View.VISIBLE);
                        video_state_tv.setText("请检查网络连接后，点击重试");
                    }
                    break;

            }
        }
    };

    /**
     * Shows a loading dialog and requests the detail by numarticleid. Only one request runs at a
     * time because of isDataLoading.
     */
    private void getDetailData() {
        if (isDataLoading) {
            return;
        }
        showDialog("正在加载中...");
        isDataLoading = true;
        mDataSource.getNoMatchLiveInfo(new SSHandler() {
            @Override
            public void onSuccess(SResp mResp) {
                dismissDialog();
                isDataLoading = false;
                noMatchLiveInfo = (NoMatchLiveEntry) mResp.getEntity();
                // A null entity, or a response without article detail, only closes the dialog and
                // leaves the screen as it was.
                if (noMatchLiveInfo == null) {
                    return;
                }
                if (noMatchLiveInfo.getRetData() != null && noMatchLiveInfo.getRetData().getArticle_detail() != null) {
                    detail = noMatchLiveInfo.getRetData().getArticle_detail();
                    // Hands processing to the handler instead of calling procesSuccessData
                    // directly. The handler was created with the activity, so it delivers on the
                    // main looper.
                    handler.sendEmptyMessage(REQUEST_DATA_SUCCESS);
                }
            }

            @Override
            public void onFailed(EResp mResp) {
                dismissDialog();
                isDataLoading = false;
                // Any failure shows the refresh message and makes the overlay tappable for a
                // retry.
                app_video_box.setVisibility(View.GONE);
                isLive = false;
                video_state_rl.setVisibility(View.VISIBLE);
                video_state_tv.setText("别着急，您需要重新刷新一下");
                video_state_rl.setOnClickListener(onClickListener);
            }
        }, numarticleid);
    }

    private void procesSuccessData() {
        if (detail != null) {
            // The first entry whose auto flag is "1" becomes the default URL and format. If none
            // matches, videoUrl and currentFormat keep their earlier values.
            for (int i = 0; i < detail.getVideo_url_list().size(); i++) {
                if ("1".equals(detail.getVideo_url_list().get(i).getAuto())) {
                    videoUrl = detail.getVideo_url_list().get(i).getUrl();
                    currentFormat = detail.getVideo_url_list().get(i).getFormat();
                    break;
                }
            }

            getGiraffePlayer().setHaveLogo(detail.getIs_have_logo());
            getGiraffePlayer().setLiveLogoUrl(detail.getLogo_url());
            getGiraffePlayer().setLiveLogoType(detail.getLogo_position());
            initViewPager();
            // Timestamps are compared in seconds. With start 1000, end 2000 and now 1500, the
            // stream plays; at now 2000 it counts as ended because the end check uses >=.
            long currentTime = System.currentTimeMillis() / 1000;
            long startTime = -1, stopTime = -1;
            // A parse failure leaves -1 in whatever was not yet parsed. An unparsable end, or an
            // unparsable start, which also skips the end, gives stopTime -1, so any current time
            // counts as ended.
            try {
                startTime = Long.parseLong(detail.getStarttime_stamp());
                stopTime = Long.parseLong(detail.getEndtime_stamp());
            } catch (Exception e) {

            }
            if (currentTime < startTime) { // 直播还没开始
                app_video_box.setVisibility(View.GONE);
                isLive = false;
                video_state_rl.setVisibility(View.VISIBLE);
                video_state_tv.setText("直播暂未开始，敬请期待");
                return;
            }
            if (currentTime >= stopTime) { // 直播已经结束
                app_video_box.setVisibility(View.GONE);
                isLive = false;
                video_state_rl.setVisibility(View.VISIBLE);
                video_state_tv.setText("很抱歉，直播已结束");
                return;
            }
            app_video_box.setVisibility(View.VISIBLE);
            isLive = true;
            video_state_rl.setVisibility(View.GONE);
            // Quality rows are built before preparePlay, so the default row is already highlighted
            // when playback starts.
            addRateAndSwitch();
            getGiraffePlayer().setTitle(detail.getVc2title());
            preparePlay();
        }
    }

    /**
     * Runs on START_LIVE. It clears the ad flag and refreshes the share and TV buttons, then plays
     * currentVideoUrl if set, otherwise videoUrl. Afterwards both fields hold the URL that was
     * played.
     */
    private void playLiveUrl() {
        needPlayAdv = false;
        getGiraffePlayer().playAd(false);
        showShareImage();
        showTvImage();
        if (!TextUtils.isEmpty(currentVideoUrl)) {
            getGiraffePlayer().playAd(false);
            getGiraffePlayer().trySee(false);
            getGiraffePlayer().setPlayFormalUrl(true);
            getGiraffePlayer().play(currentVideoUrl);
            videoUrl = currentVideoUrl;
        } else {
            getGiraffePlayer().playAd(false);
            getGiraffePlayer().trySee(false);
            getGiraffePlayer().setPlayFormalUrl(true);
            getGiraffePlayer().play(videoUrl);
            currentVideoUrl = videoUrl;
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            back_img.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds one row per entry in the URL list after clearing the old rows. Each row's position
     * in rate_item_ll therefore equals its index in the list, and the click handler relies on
     * that.
     */
    private void addRateAndSwitch() {
        if (rate_item_ll != null) {
            rate_item_ll.removeAllViews();
        }
        if (detail == null || detail.getVideo_url_list().size() == 0) {
            return;
        }
        for (int i = 0; i < detail.getVideo_url_list().size(); i++) {

            final View view = LayoutInflater.from(this).inflate(R.layout.live_line_item_layout, null, false);
            final TextView rate_tv = view.findViewById(R.id.line_item_tv);
            // The tag stores the list index, and the click handler reads it back to find the
            // entry.
            rate_tv.setTag(i);
            rate_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        int position = (int) rate_tv.getTag();
                        rate_rl.setVisibility(View.GONE);
                        // A click on the entry already playing, matched by format or by URL, only
                        // closes the panel.
                        if (TextUtils.equals(currentFormat, detail.getVideo_url_list().get(position).getFormat()) || TextUtils.equals(videoUrl, detail.getVideo_url_list().get(position).getUrl())) {
                            return;
                        }
                        if (rate_item_ll != null) {
                            int length = rate_item_ll.getChildCount();
                            // currentVideoUrl is updated only when videoUrl was already set.
                            // Otherwise preparePlay plays videoUrl and copies it over, so the
                            // result is the same.
                            if (!TextUtils.isEmpty(videoUrl)) {
                                currentVideoUrl = detail.getVideo_url_list().get(position).getUrl();
                            }
                            videoUrl = detail.getVideo_url_list().get(position).getUrl();
                            for (int childIndex = 0; childIndex < length; childIndex++) {
                                if (childIndex != position) {
                                    ((TextView) rate_item_ll.getChildAt(childIndex).findViewById(R.id.line_item_tv)).setTextColor(getResources().getColor(R.color.color_999));
                                } else {
                                    ((TextView) rate_item_ll.getChildAt(childIndex).findViewById(R.id.line_item_tv)).setTextColor(getResources().getColor(R.color.app_color));
                                }
                            }
                        }
                        rate_rl.setVisibility(View.GONE);
                        // After the highlight changes, the player label and cut_rate_but text take
                        // the entry's title, and setPlayerUrl restarts playback with the new URL.
                        // Any exception is printed, and playback stays as it was.
                        currentFormat = selectFormat = detail.getVideo_url_list().get(position).getFormat();
                        getGiraffePlayer().setRate(rate_tv.getText().toString(), true);
                        cut_rate_but.setText(detail.getVideo_url_list().get(position).getTitle());
                        setPlayerUrl();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            rate_tv.setText(detail.getVideo_url_list().get(i).getTitle());
            // On the first build, the row whose format matches the default format is highlighted
            // and its title is passed to the player's rate label.
            if (TextUtils.equals(currentFormat, detail.getVideo_url_list().get(i).getFormat())) {
                rate_tv.setTextColor(getResources().getColor(R.color.app_color));
                getGiraffePlayer().setRate(detail.getVideo_url_list().get(i).getTitle(), true);
            }
            rate_item_ll.addView(view);
        }
    }

    @Override
    public void showTvImage() {
        // While casting, the TV button state is left to the cast overlay.
        if (isDlna) {
            return;
        }
        if (!ScreenUtils.isScreenLanscape(this)) {
            getGiraffePlayer().isPlayAd();
        }
    }

    @Override
    public void showTvShareImg(boolean isShow) {
        // Only acts in portrait. In landscape onConfigurationChanged has already hidden both
        // buttons, and they stay hidden.
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT){
            return;
        }
        if (isShow){
            tv_img.setVisibility(View.VISIBLE);
            share_video_img.setVisibility(View.VISIBLE);
        }else{
            tv_img.setVisibility(View.GONE);
            share_video_img.setVisibility(View.GONE);
        }
    }

    public void showShareImage() {
        // The share button shows only when not casting, in portrait, and while no ad is playing.
        // Every other case hides it.
        if (!isDlna && !ScreenUtils.isScreenLanscape(this) && !getGiraffePlayer().isPlayAd()) {
            share_video_img.setVisibility(View.VISIBLE);
        } else {
            share_video_img.setVisibility(View.GONE);
        }
    }

    private void sendTimerMsg() {
        // Removing before posting keeps at most one LIVE_AD message queued, due one second later.
        handler.removeMessages(LIVE_AD);
        handler.sendEmptyMessageDelayed(LIVE_AD, 1000);
    }

    public void hideInputMethod(View view) {
        // Hides the keyboard attached to the view's window before the screen closes.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void preparePlay() {
        try {
            // Closes any coupon dialog before playback decisions are made.
            DialogUtil.hideCouponDialog();
            // SSApplication.isLiveJumpAds is a map keyed by article id. A true value for this
            // article clears needPlayAdv.
            if (SSApplication.isLiveJumpAds.size() > 0) {
                if (SSApplication.isLiveJumpAds.containsKey(detail.getNumarticleid())) {
                    boolean iscontanin = SSApplication.isLiveJumpAds.get(detail.getNumarticleid()).booleanValue();
                    if (iscontanin) {
                        needPlayAdv = false;
                    }
                }
            }
            if (needPlayAdv) {
                back_img.setVisibility(View.GONE);
            } else {
                // Same URL choice as playLiveUrl: currentVideoUrl wins when set, and both fields
                // end equal.
                if (!TextUtils.isEmpty(currentVideoUrl)) {
                    getGiraffePlayer().playAd(false);
                    getGiraffePlayer().trySee(false);
                    getGiraffePlayer().setPlayFormalUrl(true);
                    getGiraffePlayer().play(currentVideoUrl);
                    videoUrl = currentVideoUrl;
                } else {
                    getGiraffePlayer().playAd(false);
                    getGiraffePlayer().trySee(false);
                    getGiraffePlayer().setPlayFormalUrl(true);
                    getGiraffePlayer().play(videoUrl);
                    currentVideoUrl = videoUrl;
                }
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    back_img.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            // Any exception, including one from the map lookup, is printed, and no playback is
            // started.
            e.printStackTrace();
        }
    }

    private void gotoPay() {
        // Logged-in users go to ticket purchase. Others go to login with the "normal" source.
        if (LoginUtils.isLogin()) {
            IntentUtils.startOpenBuyTicketActivity(this);
        } else {
            IntentUtils.startLoginActivity(this, "normal");
        }
    }

    /**
     * These NavVideViewCallBack methods have empty bodies here, so the live-box, multi-view,
     * red-rain and touch events change nothing on this screen.
     */
    @Override
    public void openLiveBoxAdPop(String isEnterLiveBox, String enterLiveBoxUrl) {
    }

    @Override
    public void setEnterLiveBoxUI(boolean isLiveBoxLive, boolean isEnterLiveBox) {
    }

    @Override
    public void onVPFirstLoading() {
    }

    @Override
    public void onVPBuffering() {
    }

    @Override
    public void onVPPlaying() {
        // Playback has started and ad state may have changed, so share visibility is checked
        // again.
        showShareImage();
    }

    @Override
    public void onVPComplete() {

        // 播放视频
        getGiraffePlayer().playAd(false);
        needPlayAdv = false;
        preparePlay();
    }

    @Override
    public void onVPError() {
        // 播放视频
        needPlayAdv = false;
        preparePlay();
    }

    @Override
    public void onEnterMultiMode() {

    }

    @Override
    public void onOutMultiMode() {

    }

    @Override
    public void onEnterRedRainAndAnswerMode() {

    }

    @Override
    public void onExitRedRainAndAnswerMode() {

    }

    @Override
    public void closeRainAndAnswerDown() {

    }

    @Override
    public void onEnterMultiDotMode() {

    }

    @Override
    public void onOutMultiDotMode() {

    }

    @Override
    public void onLoginChanged(final String message) {
        // The caller's thread is not known, and kickLiveLogin touches the preference store, the
        // cast session and a dialog, so it is posted to the UI thread.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                kickLiveLogin(message);
            }
        });
    }

    @Override
    public void onTouchPlayer() {

    }

    /**
     * SSLive 用户一端登录被顶号处理.
     *
     * @param message 用户一端登录被顶号通知内容
     */
    public void kickLiveLogin(String message) {
        // 移除用户信息
        SSPreference.getInstance().deleteUserInfo();
        // 结束dlna，关闭投屏
        DlnaManager.getInstance().stop();
        // The state is set to END after stopping, so later state reads do not report a cast as
        // playing.
        DlnaManager.getInstance().setState(com.velrevo.platinum.UPnP.State.END);
        // 提示重新登录，之后结束当前页面
        confirm(this, "", message, "去登录", new Runnable() {
            @Override
            public void run() {
                IntentUtils.startLoginActivity(NoMatchLiveActivity.this, "normal");
                finish();
            }
        }, getString(R.string.cancel), new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    private void confirm(Context context, String title, String message, String sureText,
                         final Runnable yesAction, String noText, final Runnable noAction) {
        // At most one dialog exists at a time. A call while login_dialog is showing is ignored, as
        // is a null context.
        if (context == null) {
            return;
        }
        if (login_dialog != null && login_dialog.isShowing()) {
            return;
        }
        login_dialog = new Dialog(context, R.style.App_AlertDialog);
        final Window window = login_dialog.getWindow();
        // The dialog cannot be dismissed by back or an outside tap, so the user must pick one of
        // the two buttons.
        login_dialog.setCancelable(false);
        login_dialog.setCanceledOnTouchOutside(false);
        window.getAttributes().gravity = Gravity.CENTER;
        final View root = LayoutInflater.from(context).inflate(R.layout.app_dialog_confirm,
                null, false);
        window.setContentView(root);
        final View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is dismissed before either action runs. The sure button runs
                // yesAction, and any other button, which is only cancel here, runs noAction.
                login_dialog.dismiss();
                switch (v.getId()) {
                    case R.id.dialog_sure_but:
                        if (yesAction != null) {
                            yesAction.run();
                        }
                        break;

                    default:
                        if (noAction != null) {
                            noAction.run();
                        }
                        break;
                }
            }
        };
        TextView titleTv = root.findViewById(R.id.dialog_title_tv);
        TextView messageTv = root.findViewById(R.id.dialog_message_tv);
        TextView sureBut = root.findViewById(R.id.dialog_sure_but);
        TextView cancelBut = root.findViewById(R.id.dialog_cancel_but);
        // Empty button texts fall back to string resources, and an empty title hides the title
        // view.
        sureBut.setText(TextUtils.isEmpty(sureText) ? getString(R.string.sure) : sureText);
        sureBut.setOnClickListener(listener);
        cancelBut
                .setText(TextUtils.isEmpty(noText) ? getString(R.string.cancel) : noText);
        cancelBut.setOnClickListener(listener);
        if (TextUtils.isEmpty(title)) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        }
        messageTv.setText(message);
        login_dialog.show();
    }

    @Override
    public void initConn() {
        // Shows the connecting state for the chosen device. It expects DlnaManager to hold a
        // device, which startDlna checks before calling it.
        connect_state_rl.setBackground(null);
        connect_rl.setVisibility(View.VISIBLE);
        connect_state_tv.setText(R.string.tv_connecting);
        connect_device_tv.setText(DlnaManager.getInstance().getDev().getName());
        reconnect_img.setVisibility(View.GONE);
        tv_img.setVisibility(View.GONE);
    }

    @Override
    public void dlnaPlaying() {
        // Records this article id and the PLAYING state in DlnaManager, picks the overlay
        // background by orientation, and re-enables cut_rate_but for quality changes on the TV.
        isDlna = true;
        DlnaManager.getInstance().setState(com.velrevo.platinum.UPnP.State.PLAYING);
        DlnaManager.getInstance().setMatchId(numarticleid);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            connect_state_rl.setBackgroundResource(R.drawable.tv_conncet_small_bg);
        } else {
            connect_state_rl.setBackgroundResource(R.drawable.tv_conncet_big_bg);
        }
        connect_rl.setVisibility(View.VISIBLE);
        tv_img.setVisibility(View.GONE);
        connect_state_tv.setText(R.string.tv_playing);
        connect_device_tv.setVisibility(View.VISIBLE);
        connect_device_tv.setText(DlnaManager.getInstance().getDev().getName());
        reconnect_img.setVisibility(View.GONE);
        cut_rate_but.setClickable(true);
        cut_rate_but.setTextColor(getResources().getColor(R.color.white));
    }

    @Override
    public void dlnaConnOut() {
        // Connection lost: the reconnect icon appears, the device name is hidden, and quality
        // switching is disabled and greyed out.
        connect_state_rl.setBackground(null);
        connect_rl.setVisibility(View.VISIBLE);
        tv_img.setVisibility(View.GONE);
        connect_state_tv.setText(R.string.tv_connect_out);
        connect_device_tv.setVisibility(View.GONE);
        reconnect_img.setVisibility(View.VISIBLE);
        cut_rate_but.setClickable(false);
        cut_rate_but.setTextColor(getResources().getColor(R.color.Grey_700));
    }

    @Override
    public void dlnaplayEnd() {
        // Playback on the TV ended: the state becomes END, and unlike a lost connection no
        // reconnect icon is offered.
        DlnaManager.getInstance().setState(com.velrevo.platinum.UPnP.State.END);
        connect_state_rl.setBackground(null);
        connect_rl.setVisibility(View.VISIBLE);
        connect_state_tv.setText(R.string.tv_play_end);
        connect_device_tv.setVisibility(View.GONE);
        reconnect_img.setVisibility(View.GONE);
        tv_img.setVisibility(View.GONE);
        cut_rate_but.setClickable(false);
        cut_rate_but.setTextColor(getResources().getColor(R.color.Grey_700));
    }

    private void handleTvPlay() {
        // Initialises the DLNA manager, registers this activity as its listener and starts it.
        // Device-list results arrive later in onStartReady.
        DlnaManager.getInstance().init();
        DlnaManager.getInstance().setListener(this);
        DlnaManager.getInstance().start();

        getGiraffePlayer().setTvVisible(true);
        showTvImage();
    }

    private void changeDlnaDev() {
        // Opens the device picker with REQUEST_CODE so the user can pick another device.
        Intent openDlnaIntent = new Intent(this, DlanHelperActivity.class);
        startActivityForResult(openDlnaIntent, REQUEST_CODE);
    }

    private void retryDlanConn() {
        // Retries with play(false), which skips set() and only calls play() on the current setup.
        if (this.play(false)) { // 投屏成功
            dlnaPlaying();
        } else {
            Toast.makeText(this, R.string.tv_error, 1500).show();
            dlnaConnOut();
        }
    }

    /**
     * 关闭投屏
     */
    @Override
    protected void exitDlna() {
        // Stops the cast and hides the overlay, then restarts local playback through preparePlay.
        // The TV button stays available only if devices are still listed.
        isDlna = false;
        DlnaManager.getInstance().stop();
        connect_rl.setVisibility(View.GONE);
        this.showTvImage();
        DlnaManager.getInstance().setState(com.velrevo.platinum.UPnP.State.END);
        if (getGiraffePlayer() != null) {
            needPlayAdv = false;
            preparePlay();
        }
        List<Device> ds = DlnaManager.getInstance().list();
        if (ds != null && ds.size() > 0) {
            getGiraffePlayer().setTvVisible(true);
        } else {
            getGiraffePlayer().setTvVisible(false);
        }
    }

    @Override
    protected void handleDlna(boolean start) {
        // currentVideoUrl wins when set, so the TV gets the same quality as the local player.
        if (!TextUtils.isEmpty(currentVideoUrl)) {
            videoUrl = currentVideoUrl;
        }
        DlnaManager.getInstance().setUrl(videoUrl);
        String devId = SSPreference.getInstance().getString(SSPreference.PrefID.DLNA_DEV_ID);
        // Casts directly only when a saved device id is still in the current device list.
        // Otherwise the picker opens, which also covers an empty saved id.
        if (!TextUtils.isEmpty(devId) && hasDlnaDevice(devId)) {
            // 有记录，且能找到则直接投屏
            String devName = SSPreference.getInstance().getString(SSPreference.PrefID.DLAN_DEV_NAME);
            Device dev = new Device(devId, devName);

            DlnaManager.getInstance().setDev(dev);
            startDlna(start);
        } else {
            // 没有投屏设备，则打开搜索页选择投屏设备
            Intent openDlnaIntent = new Intent(this, DlanHelperActivity.class);
            startActivityForResult(openDlnaIntent, REQUEST_CODE);
        }
    }

    /**
     * 查询设备列表中是否含有指定id的投屏设备.
     *
     * @param devId 要查询的设备ID
     * @return 是否存在
     */
    private boolean hasDlnaDevice(String devId) {
        // Matches by uuid. A null or empty list returns false.
        List<Device> list = DlnaManager.getInstance().list();
        if (list != null && list.size() != 0) {
            for (Device dev : list) {
                if (devId.equals(dev.getUuid())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 开始投屏
     *
     * @param needSetup 是否需要初始化播放
     */
    private void startDlna(boolean needSetup) {
        // Without a device that has a uuid, nothing changes and isDlna stays false.
        if (DlnaManager.getInstance().getDev() == null ||
                TextUtils.isEmpty(DlnaManager.getInstance().getDev().getUuid())) {
            return;
        }
        isDlna = true;
        if (getGiraffePlayer() != null) {
            // The local player is paused as if the screen changed, so it does not keep playing
            // beside the TV.
            getGiraffePlayer().onActivityPause(); // 当成切画面处理
        }
        this.initConn();
        if (this.play(needSetup)) { // 投屏成功
            dlnaPlaying();
        } else { // 投屏失败，更新投屏状态
            dlnaConnOut();
        }
    }

    /**
     * 投屏播放
     *
     * @param needSetup 是否需要初始化播放
     * @return 是否投屏成功
     */
    private boolean play(boolean needSetup) {
        // Both DlnaManager calls treat 0 as success. With setup, a non-zero set() returns false
        // before play() is tried.
        int result;
        if (needSetup) {
            result = DlnaManager.getInstance().set();
            if (result != 0) {
                return false;
            }
        }
        result = DlnaManager.getInstance().play();
        return result == 0;
    }

    private void setPlayerUrl() {
        try {
            // Clears the ad flag so preparePlay starts the newly selected URL directly.
            needPlayAdv = false;
            preparePlay();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStartReady(final int type, final int result) {
        // DlnaManager reports on its own terms, so the work is posted to the UI thread. Types 0
        // and 2 show the TV button only when devices exist and nothing is being cast. Type 1
        // switches to the play-end state only while the cast overlay is shown.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (type) {
                    case 0:
                        List<Device> ds = DlnaManager.getInstance().list();
                        if (ds != null && ds.size() > 0 && !isDlna) {
                            getGiraffePlayer().setTvVisible(true);
                            NoMatchLiveActivity.this.showTvImage();
                        } else {
                            getGiraffePlayer().setTvVisible(false);
                        }
                        break;
                    case 1: // playEnd
                        if (connect_rl.getVisibility() == View.VISIBLE) {
                            NoMatchLiveActivity.this.dlnaplayEnd();
                        }
                        break;
                    case 2:
                        List<Device> dlist = DlnaManager.getInstance().list();
                        if (dlist != null && dlist.size() > 0 && !isDlna) {
                            getGiraffePlayer().setTvVisible(true);
                            NoMatchLiveActivity.this.showTvImage();
                        } else {
                            getGiraffePlayer().setTvVisible(false);
                        }
                    default:
                        break;
                }
            }
        });

    }

    private static class MyHandler extends Handler {

        WeakReference<NoMatchLiveActivity> liveVideoActivityWeakReference;

        public MyHandler(NoMatchLiveActivity liveVideoActivity) {
            liveVideoActivityWeakReference = new WeakReference<NoMatchLiveActivity>(liveVideoActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (liveVideoActivityWeakReference == null) {
                return;
            }
            NoMatchLiveActivity liveActivity = liveVideoActivityWeakReference.get();
            if (liveActivity == null) {
                return;
            }
            switch (msg.what) {
                case REQUEST_DATA_SUCCESS:
                    liveActivity.procesSuccessData();
                    break;
                case START_LIVE:
                    liveActivity.playLiveUrl();
                    break;
            }
        }
    }


    private class MyVolumeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the music stream volume on each volume broadcast and pushes it to the player,
            // keeping the player in step with the hardware keys.
            if (intent.getAction().equals(VOLUME_ACTION)) { //如果监听到了音量变化
                int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);//当前音量
                getGiraffePlayer().setVideoAudio(current);
            }
        }
    }

    //网络变化
    private class NetworkReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Mobile data calls the player's onNetworkChanged and an unknown type calls noNetwork.
            // Wi-Fi and any other type leave the player unchanged.
            if (NET_ACTION.equals(intent.getAction())) {
                if (SSDevice.Network.getType(context) == SSDevice.Network.Type.MOBILE) {
                    getGiraffePlayer().onNetworkChanged();
                } else if (SSDevice.Network.getType(context) == SSDevice.Network.Type.WIFI) {
                    // WIFI 下无需处理
                } else if (SSDevice.Network.getType(context) == SSDevice.Network.Type.UNKNOWN) {
                    getGiraffePlayer().noNetwork();
                }
            }
        }
    }
}
