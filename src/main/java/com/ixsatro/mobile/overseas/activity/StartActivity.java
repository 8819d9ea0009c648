/*
 * Runs the launch screen: a two-second splash, then a server-configured opening ad (image or
 * video, half- or full-screen) with a countdown, and finally MainActivity. MyHandler drives the
 * timing with delayed messages for hiding the splash, one-second countdown ticks and a 4-second
 * ad-request timeout, and each of these ends in startMainActivity. StartPresenter reports config,
 * the ad entity and the force-update flag back through the StartView callbacks. loadStartAdSuccess
 * keeps the entity but only draws it once the splash has ended, so an ad that arrives early is
 * drawn again by the splash-hide message. While isForceUpdate is set, startMainActivity and the
 * methods that call it return without leaving.
 */
package com.ixsatro.mobile.overseas.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.viewpager.widget.ViewPager;

import com.common.utils.gson.GsonUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.data.MenuConfigData;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.AdEntity;
import com.ixsatro.mobile.common.entity.AppConfigData;
import com.ixsatro.mobile.common.entity.FullLoginPicSetConfig;
import com.ixsatro.mobile.common.entity.UpdateAppEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.overseas.FirstModule.FirstMenuConfig;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.activity.base.BaseMvpActivity;
import com.ixsatro.mobile.overseas.activity.view.StartLoginUtils;
import com.ixsatro.mobile.overseas.activity.view.StartView;
import com.ixsatro.mobile.overseas.config.MessageEvent;
import com.ixsatro.mobile.overseas.sportAd.SportAdConfig;
import com.ixsatro.mobile.overseas.sportAd.SportAdEntity;
import com.ixsatro.mobile.overseas.sportAd.SportAdUtils;
import com.ixsatro.mobile.overseas.sportAd.SystemUtil;
import com.ixsatro.mobile.overseas.startmodule.AppHomeConfigDataSp;
import com.ixsatro.mobile.overseas.startmodule.adapter.ViewPagerAdapter;
import com.ixsatro.mobile.overseas.startmodule.presenter.StartPresenter;
import com.ixsatro.mobile.overseas.swochina.FullScreenVideoView;
import com.ixsatro.mobile.overseas.thread.Dispatcher;
import com.ixsatro.mobile.overseas.utils.NewDownloadUtil;
import com.ixsatro.mobile.overseas.utils.PermissionsChecker;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.utils.StatusBarUtil;
import com.ixsatro.mobile.overseas.utils.UIHelper;
import com.umeng.message.PushAgent;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @comment 启动页
 */
public class StartActivity extends BaseMvpActivity<StartPresenter> implements View.OnClickListener, StartView {

    private static final String TAG = StartActivity.class.getSimpleName();
    /**
     * Static handler holding the activity through a WeakReference, so delayed messages don't keep
     * a finished activity alive; once the referent is collected, every message is dropped.
     */
    private static class MyHandler extends Handler {
        private WeakReference<StartActivity> weakReference;

        public MyHandler(StartActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (weakReference != null && weakReference.get() != null) {
                switch (msg.what) {
                    // mEntity is null if the presenter hasn't answered yet; loadStartAdSuccess
                    // then does nothing, and the later presenter callback draws the ad because
                    // isSplashEnded is already true.
                    case MSG_HIDE_SPLASH:                             //第一屏全屏图，延时两秒取消
                        weakReference.get().isSplashEnded = true; //设置第一屏结束，开始展示广告
                        weakReference.get().splash_rl.setVisibility(View.GONE);
                        weakReference.get().loadStartAdSuccess(weakReference.get().mEntity);    //开屏显示
                        break;
                    case MSG_ID_TIMER://广告倒计时
                        weakReference.get().showTimer();
                        break;
                    // The timeout and close messages both lead to startShowLoginActivity, which
                    // opens the main screen. The first showTimer tick removes the timeout, so it
                    // only fires when no countdown ever starts.
                    case MSG_ID_REQUESTAD_MAXTIME://广告请求超时
                    case MSG_ID_CLOSE://跳过或者关闭
                        Logcat.d(TAG, "广告超时处理");
                        weakReference.get().startShowLoginActivity();
                        break;
                    // Only reloads when the login view exists and still has no phone;
                    // loadIQILoginInfo itself only logs.
                    case LOAD_MOBILE_NUM://延迟获取手机号信息
                        Logcat.d(TAG, "延迟9秒后获取~~~");
                        if (weakReference.get().startLoginView != null
                                && TextUtils.isEmpty(weakReference.get().startLoginView.getPhone())) {
                            weakReference.get().loadIQILoginInfo();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }


    private static final int PERMISSION_REQUEST_CODE = 0; // 权限请求码
    private static final int MSG_HIDE_SPLASH = 100;
    private static final int MSG_ID_CLOSE = 101;
    private static final int MSG_ID_TIMER = 102;
    private static final int LOAD_MOBILE_NUM = 150;
    private static final int MSG_ID_REQUESTAD_MAXTIME = 103;
    /**
     * 4000 ms; posted from onResume by sendReqTimeoutMsg and cancelled by the first countdown
     * tick.
     */
    private static final long AD_LAUNCH_WAIT_TIMEOUT = 4 * 1000;

    private RelativeLayout splash_rl;
    private TextView splash_vision, splash_coyright;   //第一屏

    private RelativeLayout startContent;  //启动页内容部分
    private ViewStub vs_start_login, vs_start_ad;    //登陆的布局视图集合
    private TextView shade_describle_tv, shade_title_tv;
    private TextView full_jump_tv, full_ad_hand, half_screen_hand_tv;

    //公共
    private RelativeLayout ixsatro_ad_jump_rl;
    private TextView ixsatro_ad_jump_tv;

    private SimpleDraweeView full_screen_start_img, ixsatro_start_img, half_screen_start_img;
    private FullScreenVideoView half_screen_start_video, full_screen_start_video;
    private RelativeLayout ixsatro_start_ad_rl, full_screen_image_jump_rl, half_screen_image_jump_rl;
    private ImageView full_screen_ad_sign_img, full_screen_logo_img, half_screen_ad_sign_img;
    private RelativeLayout full_screen_start_ad_rl, half_screen_start_ad_rl;
    private LinearLayout launcher_botttom;
    private RelativeLayout half_screen_tip_rl;//半屏定制模板带蒙层的格式
    private TextView half_jump_tv;


    private AdEntity ads;
    private PermissionsChecker mChecker;
    private boolean isRequireCheck = true; // 判断是否需要检测，防止不停的弹框
    private boolean isNeedCheck = false; // 判断是否需要检测权限

    private boolean isForceUpdate = false; //是否强制更新
    private int screen_width;
    private int screen_height;
    private MyHandler handler;
    private StartLoginUtils startLoginView;
    private UpdateAppEntity.MatchListCfg mathListCfg;
    private FullLoginPicSetConfig fullLoginPicSetConfig;
    private MenuConfigData homeMenuConfigData;
    /**
     * Guard for the cold-start branch of startMainActivity, so the countdown end, the timeout and
     * a click can't each launch MainActivity.
     */
    private boolean isDestroyed = false;
    private Uri uri;                    //唤起时携带的参数
    /**
     * Empty means a click just opens the main screen; the half/full skip buttons clear it before
     * leaving.
     */
    private String mJumpUri = "";   //广告点击跳转地址
    /**
     * Set only by MSG_HIDE_SPLASH; loadStartAdSuccess draws nothing until it is true.
     */
    private boolean isSplashEnded = false;

    private SportAdEntity mEntity;
    int mAdDuration = 0;
    /**
     * Seconds from skip_duration; 0 or less lets isSkip pass whenever skip is "true".
     */
    int mAdSkipDuration = 0;
    int adType = 0;  //0为空，1为图片，2为视频
    /**
     * Holds the remote creative URL first, then is replaced by the local cache path built from its
     * md5; startSuperAd passes this path on.
     */
    String mAdUrl = "";
    String mAdUrlCache = "";
    /**
     * Raw server string; isSkip only accepts exactly "true", and "false" hides the half/full skip
     * buttons.
     */
    String skip = "";
    String mSkipText = "跳過";
    /**
     * Seconds left in the countdown, taken from the server duration; stays 0 when duration is
     * empty, so the first tick leaves at once.
     */
    private int showTime;
    String landtext = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 注册EventBus服务
        EventBus.getDefault().register(this);
        // Runs before setContentView and intView because intView posts MSG_HIDE_SPLASH on the
        // handler created here.
        init();

        setContentView(R.layout.activity_start);


        // Only on a cold start are the other activities closed and the WebView, user-member and
        // first-run work done; a hot start reuses the running app.
        if (!SSApplication.isAppHotStart()) {
            finishAllActivityOutStart();
        }
        // Inflates the ad stub, binds the views and schedules the 2-second splash hide;
        // setListener needs these views bound first.
        intView();
        setListener();

        // The launch Intent's data URI is forwarded to MainActivity as main_h5_uri; a hot start
        // with no URI may simply finish.
        if (getIntent().getData() != null) {
            uri = getIntent().getData();  //客户端唤起时，跳转到某个页面
        }
        if (!SSApplication.isAppHotStart()) {
            initWebViewAgen();
            initData();

            //检查本地首次启动的标记
            firstEntryClearUserInfo();
        }
    }

    /**
     * Reads the default user-agent from the layout's WebView into SystemUtil.USER_AGENT; it must
     * run after setContentView, and any failure is only printed.
     */
    private void initWebViewAgen() {
        try {
            WebView webView = findViewById(R.id.webview);
            SystemUtil.USER_AGENT = webView.getSettings().getUserAgentString();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * half_screen_img and full_screen_img get their listeners later, in loadStartAdSuccess, and
     * only for image ads.
     */
    private void setListener() {
        ixsatro_ad_jump_rl.setOnClickListener(this);
        ixsatro_start_img.setOnClickListener(this);
        launcher_botttom.setOnClickListener(this);
        half_screen_image_jump_rl.setOnClickListener(this);
        full_screen_image_jump_rl.setOnClickListener(this);
        half_screen_tip_rl.setOnClickListener(this);
        half_screen_hand_tv.setOnClickListener(this);
        full_ad_hand.setOnClickListener(this);
    }

    /**
     * Reports the app start to PushAgent 200 ms later on the handler, skipping it if the activity
     * is already finishing.
     */
    private void initPush() {
        handler.postDelayed(() -> {
            if (isFinishing()) {
                return;
            }
            PushAgent.getInstance(StartActivity.this).onAppStart();  //推送的启动上报
        }, 200);
    }

    @Override
    protected StartPresenter createPresenter() {
        return new StartPresenter(this, this, this.mLifecycleProvider);
    }

    /**
     * 数据的初始化
     */
    private void init() {
        isDestroyed = false;
        handler = new MyHandler(StartActivity.this);
        mChecker = new PermissionsChecker(this);
        // getStreamVolume returns the raw STREAM_MUSIC volume index, not a percentage.
        SSApplication.volumePercent = ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC);
        Log.i(TAG, "SSApplication.volumePercent: " + SSApplication.volumePercent);
        Logcat.i(TAG, "StartActivityonCreate: " + getIntent().getData());
        // Hides the navigation and status bars with immersive mode so the splash and ad fill the
        // screen.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);
        StatusBarUtil.hideLiuHaiStatus(this);
    }


    private void intView() {

        // The ViewStub can only be inflated once, so the null check keeps a repeat call from
        // inflating it again.
        if (vs_start_ad == null) {
            vs_start_ad = findViewById(R.id.vs_start_ad);
            vs_start_ad.inflate();
        }

        screen_width = ScreenUtils.getScreenWidth(this);
        screen_height = ScreenUtils.getScreenHeight(this);
        startContent = (RelativeLayout) findViewById(R.id.startContent);

        splash_rl = findViewById(R.id.splash_rl);
        splash_vision = findViewById(R.id.splash_vision_tv);
        splash_coyright = findViewById(R.id.splash_copyright_tv);

        ixsatro_start_ad_rl = findViewById(R.id.ixsatro_ad_rl);
        ixsatro_start_img = findViewById(R.id.ixsatro_screen_img);

        ixsatro_ad_jump_rl = findViewById(R.id.ixsatro_jump_over_tv);
        ixsatro_ad_jump_tv = findViewById(R.id.ixsatro_jump_tv);


        launcher_botttom = findViewById(R.id.launcher_botttom);

        half_screen_start_ad_rl = findViewById(R.id.app_half_screen_ad_rl);
        half_screen_start_img = findViewById(R.id.half_screen_img);
        half_screen_image_jump_rl = findViewById(R.id.half_screen_jump_over_tv);
        half_jump_tv = findViewById(R.id.half_jump_tv);

        half_screen_start_video = findViewById(R.id.half_screen_video);
        half_screen_ad_sign_img = findViewById(R.id.half_screen_ad_sign);//半屏广告角标

        half_screen_tip_rl = findViewById(R.id.half_screen_tip_rl);
        shade_title_tv = findViewById(R.id.ad_title_tv);
        shade_describle_tv = findViewById(R.id.ad_describle_tv);
        half_screen_hand_tv = findViewById(R.id.half_screen_ad_hand);//手要点击的文案

        full_ad_hand = findViewById(R.id.full_ad_hand);

        full_screen_start_ad_rl = findViewById(R.id.full_screen_ad_rl);
        full_screen_start_img = findViewById(R.id.full_screen_img);
        //全屏广告视频
        full_screen_start_video = findViewById(R.id.full_screen_video_view);
        full_screen_image_jump_rl = findViewById(R.id.full_screen_jump_over_tv);
        full_jump_tv = findViewById(R.id.full_jump_tv);
        full_screen_ad_sign_img = findViewById(R.id.full_screen_ad_sign);
        full_screen_logo_img = findViewById(R.id.full_screen_logo_img);

        TextView startup_adbottom_copyright = findViewById(R.id.startup_adbottom_copyright);
        startup_adbottom_copyright.setText(getString(R.string.copy_right_default, TimeUtils.getCurrentYearString()));
        splash_coyright.setText(getString(R.string.copy_right_default, TimeUtils.getCurrentYearString()));
        splash_vision.setText("V" + SSDevice.App.getappVersion(this));
        // Resizes the half-screen ad container for the measured screen width and height via
        // UIHelper.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) UIHelper.getADScreenParams(half_screen_start_ad_rl.getLayoutParams(), screen_width, screen_height);
        half_screen_start_ad_rl.setLayoutParams(params);

        // Splash stays 2000 ms; then MSG_HIDE_SPLASH hides it and draws any ad already received.
        handler.sendEmptyMessageDelayed(MSG_HIDE_SPLASH, 2000);
    }

    /**
     * 检查首次启动及引导图加载的标记
     */
    private void firstEntryClearUserInfo() {
        boolean isFirst_in = SSPreference.getInstance().getBoolean(SSPreference.PrefID.FIRST_IN);
        Logcat.i("启动", "是否是首次启动" + "=" + isFirst_in);
        if (isFirst_in) {
            boolean isRememberFirstIn = SSPreference.getInstance().getBoolean(SSPreference.PrefID.REMEMBER_FIRST_IN);
            Logcat.i("启动", "引导图是否加载过" + "=" + isRememberFirstIn);
            if (!isRememberFirstIn) {
                SSPreference.getInstance().putBoolean(SSPreference.PrefID.REMEMBER_FIRST_IN, false);
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (SSApplication.isAppHotStart()) {
            sendReqTimeoutMsg();
            mvpPresenter.loadAppConfig(); //获取屏蔽的开关,是否需要强制更新
            mvpPresenter.loadStartAd();   //开屏显示
            Log.i("GPR", "热启动+++" + SSApplication.isAppHotStart());
            return;
        }

        // When isRequireCheck is false (a refused request), this resume skips the check and sets
        // it back to true, so only one resume is skipped.
        if (isRequireCheck && isNeedCheck) {
            String[] permissions = mChecker.getPermissions(Manifest.permission.READ_PHONE_STATE);
            if (!mChecker.lacksPermissions(permissions)) {
                mChecker.allPermissionsGranted();
            }
        } else {
            isRequireCheck = true;
        }
        sendReqTimeoutMsg();

        mvpPresenter.loadAppConfig(); //获取屏蔽的开关,是否需要强制更新
    }

    /**
     * 发送广告请求超时的消息
     */
    private void sendReqTimeoutMsg() {
        removeReqAdTimeoutMsg();
        handler.sendEmptyMessageDelayed(MSG_ID_REQUESTAD_MAXTIME, AD_LAUNCH_WAIT_TIMEOUT);
    }

    /**
     * 移除异步加载超时的消息
     */
    @Override
    public void removeReqAdTimeoutMsg() {
        handler.removeMessages(MSG_ID_REQUESTAD_MAXTIME);
    }

    /**
     * One countdown tick: shows the remaining seconds, cancels the request timeout and schedules
     * the next tick 1 s later. With duration 3 it shows 3, 2, 1, 0 at 0, 1, 2 and 3 s, and on the
     * tick showing 0 it goes to the main screen.
     */
    private void showTimer() {
        half_jump_tv.setText(showTime + " " + mSkipText);
        full_jump_tv.setText(showTime + " " + mSkipText);
        removeReqAdTimeoutMsg();
        if (showTime == 0) {
            startShowLoginActivity();
            return;
        }
        showTime--;
        sendTimerMsg();
    }

    /**
     * Removing before sending keeps exactly one tick pending, so calling showTimer again can't
     * speed up the countdown.
     */
    private void sendTimerMsg() {
        handler.removeMessages(MSG_ID_TIMER);
        handler.sendEmptyMessageDelayed(MSG_ID_TIMER, 1000);
    }

    /**
     * 进入主页面并关闭启动页
     */
    public void startNext() {
        if (isForceUpdate) {
            return;
        }

        if (uri == null) {
            startMainActivity();
        } else {
            startMainActivity();
        }
        finish();
    }

    /**
     * 广告点击
     */
    public void adJumpNext() {
        handler.removeMessages(MSG_ID_TIMER);
        if (isForceUpdate) {
            return;
        }
        if (TextUtils.isEmpty(mJumpUri)) {
            startMainActivity();
        } else {
            // setShowSuperAd(false) is called before MainActivity starts.
            FirstMenuConfig.shared().setShowSuperAd(false);
            startMainActivity();
            // URIs containing h5_out are routed 2000 ms later on the Dispatcher main handler; any
            // other URI is routed right after MainActivity is started.
            if (!TextUtils.isEmpty(mJumpUri) && mJumpUri.contains("h5_out")) {
                Dispatcher.getMainHandler().postDelayed(() -> RSRouter.shared().jumpToWithUri(StartActivity.this, mJumpUri), 2000);//  起来后延迟2秒跳转
            } else {
                RSRouter.shared().jumpToWithUri(StartActivity.this, mJumpUri);
            }
        }
        SportAdUtils.report(mClkLists);//点击监测
        releaseVideoView();
        finish();
    }


    @Override
    public void initLoadingView() {
        findViewById(R.id.loading_rl).setVisibility(View.VISIBLE);
        ViewPager loading_vp = (ViewPager) findViewById(R.id.loading_vp);
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(this);
        loading_vp.setAdapter(viewPagerAdapter);
    }

    @Override
    public void loadStartAd() {
        mvpPresenter.loadStartAd();
    }

    List<String> mClkLists, mImpLists;

    @Override
    public void loadStartAdSuccess(SportAdEntity entity) {
        mEntity = entity;
        if (isSplashEnded && entity != null) {  //广告第一屏后展示
            splash_rl.setVisibility(View.GONE);
            try {
                SportAdEntity.RetDataBean retDataBean = entity.getRetData();
                String duration = retDataBean.getDuration();    //广告时长
                retDataBean.getRid();
                String skip_duration = retDataBean.getSkip_duration();//多少时间可跳过
                mSkipText = retDataBean.getSkiptext();      //跳过文案
                skip = retDataBean.getSkip();                //是否可跳过
                String needAdBadge = retDataBean.getNeedAdBadge(); //是否显示AD标识

                List<SportAdEntity.RetDataBean.AdmBean> adm = retDataBean.getAdm();
                //服务器配置的屏幕启动页展示时间
                if (!TextUtils.isEmpty(duration)) {
                    // Integer.valueOf throws on a non-numeric duration; the catch below then skips
                    // drawing and downloadExtAd.
                    showTime = Integer.valueOf(duration);
                }
                if (!TextUtils.isEmpty(skip_duration)) {
                    mAdSkipDuration = Integer.valueOf(skip_duration);
                }
                if (adm != null && adm.size() > 0) {
                    SportAdEntity.RetDataBean.AdmBean admBean = adm.get(0);
                    SportAdEntity.RetDataBean.AdmBean.CreativeBean creativeBean = admBean.getCreative();
                    String template = creativeBean.getTemplate(); //模板
                    List<String> imgs_List = creativeBean.getImg();//图片
                    List<String> videos_List = creativeBean.getVideo();//视频
                    String title = creativeBean.getTitle();// 标题
                    String subtitle = creativeBean.getSubtitle();// 描述文字
                    mJumpUri = creativeBean.getUri();// action地址
                    mClkLists = creativeBean.getClk();        //点击监测上报地址
                    mImpLists = creativeBean.getImp();        //曝光监测上报地址
                    landtext = creativeBean.getLandtext();
                    // Images win over video. If the creative has neither, adType keeps its earlier
                    // value (0 at first) and mAdUrl stays as it was.
                    if (imgs_List != null && imgs_List.size() > 0) {
                        adType = 1;
                    } else if (videos_List != null && videos_List.size() > 0) {
                        adType = 2;
                    }

                    if (TextUtils.equals("false", skip)) {
                        half_screen_image_jump_rl.setVisibility(View.GONE);
                        full_screen_image_jump_rl.setVisibility(View.GONE);
                    }

                    if (adType == 1 && imgs_List != null && imgs_List.size() > 0) {
                        mAdUrl = imgs_List.get(0);
                    }
                    if (adType == 2 && videos_List != null && videos_List.size() > 0) {
                        mAdUrl = videos_List.get(0);
                    }

                    // An empty URL hides both ad containers; nothing else is drawn and the timeout
                    // decides when to leave.
                    if (TextUtils.isEmpty(mAdUrl)) {
                        half_screen_start_ad_rl.setVisibility(View.GONE);
                        full_screen_start_ad_rl.setVisibility(View.GONE);
                    } else {
                        if (adType == 1) {
                            // Image creatives are read from AD_ALL_START_PATH plus the md5 of the
                            // URL, e.g. the md5 of a URL becomes the file name; other templates
                            // leave the image unset.
                            mAdUrl = SportAdConfig.PathConfig.AD_ALL_START_PATH + SSDevice.Dev.md5(mAdUrl);
                            if (TextUtils.equals(template, "1") || TextUtils.equals(template, "2")) {
                                half_screen_start_img.setImageURI("file://" + mAdUrl);
                            } else if (TextUtils.equals(template, "3")) {
                                full_screen_start_img.setImageURI("file://" + mAdUrl);
                            }
                            // The impression is reported once the image is set, before isExitAd
                            // checks that the file exists.
                            SportAdUtils.report(mImpLists);
                        } else {
                            mAdUrl = mAdUrl.toString();
                            String url = SSDevice.Dev.md5(mAdUrl);
                            String path = SportAdConfig.PathConfig.AD_ALL_START_PATH + url;
                            mAdUrl = path;
                            if (!TextUtils.isEmpty(path)) {
                                if (TextUtils.equals(template, "1") || TextUtils.equals(template, "2")) {    //半屏
                                    half_screen_start_video.setVisibility(View.VISIBLE);
                                    half_screen_start_video.setVideoURI(Uri.parse(path));
                                    half_screen_start_video.start();
                                } else if (TextUtils.equals(template, "3")) {    //全屏
                                    full_screen_start_video.setVisibility(View.VISIBLE);
                                    full_screen_start_video.setVideoURI(Uri.parse(path));
                                    full_screen_start_video.start();
                                }
                                SportAdUtils.report(mImpLists);
                            }
                            // Info and error listeners return false, so VideoView's default
                            // handling stays in place.
                            half_screen_start_video.setOnInfoListener((mp, what, extra) -> false);
                            full_screen_start_video.setOnInfoListener((mp, what, extra) -> false);
                            half_screen_start_video.setOnErrorListener((mp, what, extra) -> false);
                            full_screen_start_video.setOnErrorListener((mp, what, extra) -> false);
                        }
                        Logcat.d(TAG, "ad url-------->" + "file://" + mAdUrl);
                        // With no cached file no countdown starts; the request timeout posted in
                        // onResume then moves on after 4 s.
                        if (isExitAd(mAdUrl)) {
                            showTimer();
                            // Template "2" is half-screen with a title/subtitle shade and the hand
                            // text 120 dp from the bottom; "1" is plain half-screen at 70 dp; "3"
                            // is full-screen, with a black background for video.
                            if (TextUtils.equals(template, "2")) {      //半屏带蒙层
                                half_screen_start_ad_rl.setVisibility(View.VISIBLE);
                                half_screen_tip_rl.setVisibility(View.VISIBLE);
                                shade_title_tv.setText(title);
                                shade_describle_tv.setText(subtitle);
                                if (TextUtils.equals(needAdBadge, "false")) {
                                    half_screen_ad_sign_img.setVisibility(View.GONE);
                                }
                                //文案设置
                                setHalfBottom(120);
                            } else if (TextUtils.equals(template, "1")) {   //半屏样式
                                half_screen_start_ad_rl.setVisibility(View.VISIBLE);
                                //文案设置
                                setHalfBottom(70);

                                if (adType == 1) {
                                    half_screen_start_img.setOnClickListener(this);
                                }
                                if (TextUtils.equals(needAdBadge, "false")) {
                                    half_screen_ad_sign_img.setVisibility(View.GONE);
                                }
                            } else if (TextUtils.equals(template, "3")) {   //全屏
                                full_screen_start_ad_rl.setVisibility(View.VISIBLE);
                                if (adType == 1) {
                                    full_screen_start_img.setOnClickListener(this);
                                } else if (adType == 2) {
                                    full_screen_start_ad_rl.setBackgroundResource(R.color.black);
                                    full_screen_start_img.setVisibility(View.GONE);
                                }
                                if (TextUtils.equals(needAdBadge, "false")) {
                                    full_screen_ad_sign_img.setVisibility(View.GONE);
                                }
                                full_ad_hand.setVisibility(View.VISIBLE);
                                full_ad_hand.setText(StringUtils.defaultIfEmpty(landtext, ""));
                            }

                        }
                    }
                }

                // Passes all adm entries and the sound flag to the presenter after drawing,
                // whether or not a file was found.
                if (mvpPresenter != null) {
                    mvpPresenter.downloadExtAd(adm, retDataBean.isSound());
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logcat.e("----------", "广告逻辑异常");
            }
        }

    }


    /**
     * Shows landtext (empty when null) on the half-screen hand label and sets its bottom margin to
     * the given dp, converted with dip2px.
     */
    private void setHalfBottom(int margin) {
        if (half_screen_hand_tv != null) {
            half_screen_hand_tv.setVisibility(View.VISIBLE);
            half_screen_hand_tv.setText(StringUtils.defaultIfEmpty(landtext, ""));

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) half_screen_hand_tv.getLayoutParams();
            //重置最底部距离
            layoutParams.bottomMargin = ScreenUtils.dip2px(this, margin);
        }
    }

    /**
     * Gates every skip and ad-click path in onClick. skip must be exactly "true"; a skip_duration
     * of 0 or less always allows it. Otherwise the remaining count must be at least skip_duration.
     * With duration 5 and skip_duration 3, the first tick leaves showTime at 4, so clicks work
     * while it is 4 or 3 and stop once it reaches 2.
     */
    private boolean isSkip() {
        if (!TextUtils.equals(skip, "true"))
            return false;
        if (mAdSkipDuration <= 0)
            return true;
        return showTime >= mAdSkipDuration;
    }

    /**
     * True when the file for mAdUrlCache exists, its preference entry (keyed by the same md5) has
     * a numeric download id after the first '-', and NewDownloadUtil reports that download as
     * successful. A value with no '-' throws on id[1].
     */
    private boolean checkValadatFile() {
        String path = SportAdConfig.PathConfig.AD_ALL_START_PATH + SSDevice.Dev.md5(mAdUrlCache);
        if (isExitAd(path)) {
            String v = SSPreference.getInstance().getString(SSDevice.Dev.md5(mAdUrlCache));
            if (!TextUtils.isEmpty(v)) {
                String[] id = v.split("-");
                String downId = id[1];
                if (!TextUtils.isEmpty(downId)) {
                    long id_ = Long.valueOf(downId);
                    if (NewDownloadUtil.Companion.checkDownLoadSuccess(this, id_)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    /**
     * Plain File.exists check on the given path.
     */
    private boolean isExitAd(String path) {
        File file = new File(path);
        if (file.exists()) {
            return true;
        } else {
            return false;
        }
    }


    @Override
    public void loadStartFailure(String err) {

    }


    @Override
    public void showAppConfigData(AppConfigData data, boolean fromSp) {
        //MenuConfigData:type = 1  首页菜单栏配置
        //MenuConfigData:type = 2  游戏菜单栏配置

        List<MenuConfigData> menuConfig = data.getMenuConfig();
        if (menuConfig != null) {
            int size = menuConfig.size();
            for (int i = 0; i < size; i++) {
                MenuConfigData configData = menuConfig.get(i);
                String t = configData.getType();
                if ("1".equals(t)) {
                    homeMenuConfigData = configData;
                    if (!fromSp) {//缓存主页的配置信息
                        AppHomeConfigDataSp.INSTANCE.saveAppHomeMenuData(GsonUtil.obj2Json(configData));
                    }
                } else if ("2".equals(t)) {
                    SSApplication.menuGameConfig = configData;
                }
            }
        }
    }

    @Override
    public void setForceUpdate(boolean update) {
        isForceUpdate = update;
    }

    /**
     * Cold-start only; asks the presenter to load the user's member data.
     */
    private void initData() {
        mvpPresenter.loadUserMember();
    }


    /*************************** 页面及权限的跳转处理  ***************************************/
    public void startMainActivity() {
        if (isForceUpdate) {
            return;
        }
        if (SSApplication.isAppHotStart()) {
            // On a hot start with MainActivity already running and no launch URI, it just finishes
            // to return to the existing screen.
            if (isMainExit() && (null == uri || TextUtils.isEmpty(uri.toString()))) {
                finish();
                return;
            }
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("main_h5_uri", uri != null ? uri.toString() : "");
            intent.putExtra("homeMenuConfigData", homeMenuConfigData);
            StartActivity.this.startActivity(intent);
            finish();
        } else {
            // Cold-start calls after the first one return here, since isDestroyed is set right
            // after launching.
            if (isDestroyed) {
                return;
            }
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("main_h5_uri", uri != null ? uri.toString() : "");
            intent.putExtra("homeMenuConfigData", homeMenuConfigData);
            StartActivity.this.startActivity(intent);
            isDestroyed = true;
            finish();
        }
    }

    /**
     * Starts the given intent with the current mAdUrl and a shared-element transition on
     * startContent named AdShareAnim; exceptions are only printed.
     */
    private void startSuperAd(Intent intent) {
        try {
            intent.putExtra("adUrl", mAdUrl);
            Bundle bundle = ActivityOptionsCompat
                    .makeSceneTransitionAnimation(StartActivity.this, startContent, "AdShareAnim").toBundle();
            ActivityCompat.startActivity(StartActivity.this, intent, bundle);
            isDestroyed = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only logs for now; the try/catch just prints anything thrown.
     */
    private void loadIQILoginInfo() {
        try {
            Logcat.d(TAG, "获取手机号方法~~~");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Despite the name it only checks the force-update flag and then opens the main screen.
     */
    private void startShowLoginActivity() {
        if (isForceUpdate) {
            return;
        }
        startMainActivity();
    }

    /**
     * 显示登录视图
     */
    private void showStartLoginView() {
        if (startLoginView != null) {
            removeReqAdTimeoutMsg();
            if (vs_start_login == null) {
                vs_start_login = findViewById(R.id.vs_start_login);
                vs_start_login.inflate();
            }
            startContent.setVisibility(View.GONE);
            startLoginView.showStartLoginView();
        }
    }


    /**
     * 获取权限集中的一个回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Any denial marks the next onResume to skip prompting.
        if (requestCode == PERMISSION_REQUEST_CODE && mChecker.hasAllPermissionsGranted(grantResults))
        {
            isRequireCheck = true;
            mChecker.allPermissionsGranted();
        } else {
            isRequireCheck = false;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.half_screen_jump_over_tv:
            case R.id.full_screen_jump_over_tv:// 广告页面，点击跳过按钮
                Logcat.d("跳过", "点跳过啦1111");
                if (isSkip()) {
                    // Clearing mJumpUri keeps a later click from routing to the ad target.
                    mJumpUri = "";//不跳转H5
                    handler.removeMessages(MSG_ID_TIMER);
                    releaseVideoView();
                    startShowLoginActivity();
                }
                break;
            case R.id.ixsatro_jump_over_tv:
                Logcat.d("跳过", "点跳过啦222");
                if (isSkip()) {
                    releaseVideoView();
                    handler.removeMessages(MSG_ID_TIMER);
                    startShowLoginActivity();
                }
                break;
            // Needs a jump URI, then opens MainActivity and routes to it at once with no h5_out
            // delay, reports the click and finishes.
            case R.id.ixsatro_screen_img:// 广告图片点击，跳转到广告地址
                if (TextUtils.isEmpty(mJumpUri)) {
                    break;
                }
                if (isSkip()) {
                    handler.removeMessages(MSG_ID_TIMER);
                    FirstMenuConfig.shared().setShowSuperAd(false);
                    startMainActivity();
                    releaseVideoView();
                    RSRouter.shared().jumpToWithUri(this, mJumpUri);
                    SportAdUtils.report(mClkLists);
                    finish();
                }
                break;
            // Hand labels, the creative images and the shade all count as an ad click and go
            // through adJumpNext.
            case R.id.full_ad_hand://全屏点击手
            case R.id.half_screen_ad_hand://半屏点击
            case R.id.half_screen_img:
            case R.id.full_screen_img:
            case R.id.half_screen_tip_rl:
                if (isSkip()) {
                    adJumpNext();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Pauses, then stops both video views, each only if it was bound.
     */
    private void releaseVideoView() {
        if (half_screen_start_video != null) {
            half_screen_start_video.pause();
            half_screen_start_video.stopPlayback();
        }
        if (full_screen_start_video != null) {
            full_screen_start_video.pause();
            full_screen_start_video.stopPlayback();
        }
    }


    /************************************************************************/
    @Override
    protected void onDestroy() {
        System.gc();

        handler.removeMessages(MSG_ID_REQUESTAD_MAXTIME);
        handler.removeMessages(MSG_ID_TIMER);
        handler.removeMessages(MSG_ID_CLOSE);
        handler.removeMessages(LOAD_MOBILE_NUM);
        // 取消EventBus订阅
        EventBus.getDefault().unregister(this);
        releaseVideoView();
        super.onDestroy();
        Log.d(TAG, "启动页销毁");
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MessageEvent messageEvent) {
        if ("transition_finish".equals(messageEvent.getmTag())) {
            finish();
            EventBus.getDefault().removeStickyEvent(messageEvent);
        }
    }


    @Override
    public void getFullLoginPicSetConfig(String fullLoginPicSetConfig) {
    }
}
