/*
 * Hosts the app's main screen: four tab fragments in a ViewPager, switched by a bottom RadioGroup,
 * with a text label under each button. onCreate reads the launch intent, registers receivers,
 * builds the views and fragments, checks the first tab, then asks MainPresenter for the bottom ad
 * and downloads, and finally opens any jump URI from the intent. The shared state is checkIndex,
 * the current tab position. The click handlers set it and move the pager, while the channel
 * lookup, double-tap refresh and isHomeShow read it. Router callbacks, EventBus events, the local
 * "more_match" broadcast and onNewIntent all switch tabs through radioGroup.check plus
 * changeCheckStatus, so the checked-change listener does the switching. onDestroy undoes each
 * registration made during creation.
 */
package com.ixsatro.mobile.overseas.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.transition.Transition;
import android.util.Log;
import android.util.SparseArray;
import android.view.DisplayCutout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.common.RSObjectAnimCreater;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.data.MenuConfigData;
import com.ixsatro.data.MenusBeanData;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.StartAgreementEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.SSFile;
import com.ixsatro.mobile.overseas.FirstModule.FirstMenuConfig;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.activity.base.BaseMvpActivity;
import com.ixsatro.mobile.overseas.activity.presenter.MainPresenter;
import com.ixsatro.mobile.overseas.activity.unreadmessage.UnReadMessageBean;
import com.ixsatro.mobile.overseas.activity.view.MainView;
import com.ixsatro.mobile.overseas.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.overseas.config.MessageEvent;
import com.ixsatro.mobile.overseas.fragment.NewsVideoFragment;
import com.ixsatro.mobile.overseas.homeModule.fragment.TabHomeFragment;
import com.ixsatro.mobile.overseas.login.LoginUtils;
import com.ixsatro.mobile.overseas.maindata.DataFragment;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.downloadutils.DownLoadGiftManager;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.entity.GIftAllEntity;
import com.ixsatro.mobile.overseas.membermodule.entity.GoogleVerifyStatusEntity;
import com.ixsatro.mobile.overseas.score.ScoreFragment;
import com.ixsatro.mobile.overseas.share.SNSManager;
import com.ixsatro.mobile.overseas.sportAd.SportAdUtils;
import com.ixsatro.mobile.overseas.thread.Dispatcher;
import com.ixsatro.mobile.overseas.usermodule.UserFragment;
import com.ixsatro.mobile.overseas.utils.DialogUtil;
import com.ixsatro.mobile.overseas.utils.DownloadUtil;
import com.ixsatro.mobile.overseas.utils.HomeReceiverUtil;
import com.ixsatro.mobile.overseas.utils.PermissionsChecker;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.utils.UIHelper;
import com.ixsatro.mobile.overseas.utils.UploadUtil;
import com.ixsatro.mobile.overseas.utils.Utils;
import com.ixsatro.mobile.overseas.utils.helper.PushHelper;
import com.ixsatro.mobile.overseas.view.NotifyRadioButton;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Serves as the presenter's MainView, as the router's target for first-page tab jumps, and as
 * click listener for the first three bottom buttons.
 */
public class MainActivity extends BaseMvpActivity<MainPresenter> implements RSRouter.FirstPageJumpInterface, View.OnClickListener, MainView {

    /**
     * Parts of the guide overlay, filled only by showGuide's show branch and reset to null
     * whenever the overlay is removed.
     */
    View guide_channel_manager_ll;
    View guide_ball_manlian_ll;
    View guide_official_video_ll;
    View button;

    /**
     * When false, the next checkPermission call requests nothing and only sets this back to true;
     * onRequestPermissionsResult sets it false after a denial or a different request code.
     */
    private boolean isRequireCheck = true;
    /**
     * Compared against the request code in onRequestPermissionsResult; a grant is accepted only
     * with this code.
     */
    public static final int PERMISSION_REQUEST_CODE = 0; // 权限请求码

    private RelativeLayout ad_rl;
    private SimpleDraweeView bottom_ad_img;
    private ImageView bottom_ad_close_img;
    private RadioButton games_rb;
    private RadioButton home_rb;
    private RadioButton data_rb;
    private NotifyRadioButton mineRadioBtn;

    public RadioGroup radioGroup;
    /**
     * Maps tab position to fragment, with keys 0 to 3. It backs the pager adapter and sets the
     * offscreen page limit.
     */
    private SparseArray mFragments;
    public ScoreFragment gamesFragment;//比分
    public DataFragment dataFragment;//数据
    private TabHomeFragment tabHomeFragment;//首页
    public UserFragment mineFragment;//我的
    /**
     * Current tab position, 0 to 3. homeClick, gamesClick, dataClick, mineClick and goToMainTab
     * set it.
     */
    public int checkIndex = 0;
    /**
     * Copy of checkIndex taken at the start of each checked change, before the handlers overwrite
     * checkIndex.
     */
    private int oldCheckIndex = 0;
    private ActionBar supportActionBar;
    private String mainJumpH5url;

    private NetWorkReceiver netWorkReceiver;
    /**
     * The system connectivity broadcast action, used both to register NetWorkReceiver and to
     * filter its intents.
     */
    public static final String NET_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

    /**
     * Uptime of the last tap that opened a double-tap window; 0 means no window is open.
     */
    private long firstTime;
    private boolean doubleTap = false;
    /**
     * The listener runs inside the RadioButton's toggle, before its click listener fires. So a tap
     * that really switches tabs has already set this flag when doubleClick sees it, and that tap
     * is not counted.
     */
    private boolean ischange = false;//是否切换tab
    /**
     * Makes the first doubleClick call discard the ischange value left by the programmatic check
     * of the first tab in initViews.
     */
    private boolean isfirstLoad = true;
    private HomeReceiverUtil homeReceiverUtil;//home键或锁屏广播

    private MenuConfigData homeMenuConfigData;//用于首页显示
    /**
     * Defaults to 100 when the extra is absent. onNewIntent acts only on 0 (first tab) and 1
     * (second tab).
     */
    private int toMainPage;
    private MoreMatchBroadcastReceiver moreMatchReceiver;
    private LocalBroadcastManager broadcastManager;
    /**
     * True only while MoreMatchBroadcastReceiver checks the second tab. This makes the listener
     * keep source_page instead of clearing it.
     */
    private boolean isClickMoreMatch = false;
    private boolean isUserTouch = false;//用户是否手动点击切换tab

    /**
     * Set by a posted runnable after the first layout; it stays 0 until that runnable runs.
     */
    public static int menuBottom = 0;//底bar底部位置

    /**
     * Starts true on a first run according to the stored preference. showAgreementDialog,
     * ShowGuideView and startShowGuide clear it on later runs.
     */
    public boolean isNewDirecting = true;//是否需要引导页

    private PermissionsChecker mChecker;

    /**
     * True from the moment checkPermission requests a permission until onRequestPermissionsResult
     * arrives.
     */
    public static boolean permissionFlag;//权限弹窗标识

    /**
     * Set by the home-key or screen-lock listener and cleared on each onResume. It therefore
     * reports only a press since the last resume.
     */
    public static boolean isHomeClick;

    /**
     * Cleared on every tab change, except one triggered by the more_match broadcast.
     */
    public static String source_page = "";

    public String mTxtGameTag = "";
    /**
     * Indexes into SSApplication.menuGameConfig's first-level and second-level menus, set by
     * jumpToMatch before gamesFragment.selectPosition is called. They keep their old values when
     * no menu id matches.
     */
    public int mFirstGamePage = 0;
    public int mSecondGamePage = 0;

    /**
     * Kept so that onDestroy can remove it from the shared-element enter transition. It stays null
     * when initAnim does not set up the ad image.
     */
    private Transition.TransitionListener transitionListener;
    private SimpleDraweeView iv_super_ad;
    private String showAdUrl;

    /**
     * Separate from the presenter's downloadUtil; only startDownLoadGift uses it.
     */
    private DownLoadGiftManager downloadUtil = new DownLoadGiftManager();
    public static final String TAG = "MainActivity";

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Intent extras must be read first, because initAnim needs showAdUrl and initFragment
        // passes homeMenuConfigData to the home fragment.
        getIntentData(getIntent());
        registReceiver();

        initAnim();
        //首次引导
        isNewDirecting = !SSPreference.getInstance().getBoolean(SSPreference.PrefID.REMEMBER_FIRST_IN);

        // initViews creates the fragments, the pager and bottom_ad_img, which initData later hands
        // to the presenter, so it must run before initData.
        initViews();
        initUtils();

        initListener();
        initReceiver();

        initData();

        MobclickAgent.setScenarioType(MainActivity.this,
                MobclickAgent.EScenarioType.E_UM_NORMAL);

        // Runs last, so a deep link from the intent opens on top of the fully built tab UI.
        jumpIntoPage();
    }

    /**
     * Overwrites all four fields on every call, so onNewIntent replaces the values from the
     * launching intent. A missing extra becomes null, or 100 for toMainPage.
     */
    private void getIntentData(Intent intent) {
        if (null != intent) {
            homeMenuConfigData = (MenuConfigData) intent.getSerializableExtra("homeMenuConfigData");
            mainJumpH5url = intent.getStringExtra("main_h5_uri");
            showAdUrl = intent.getStringExtra("adUrl");
            toMainPage = intent.getIntExtra("to_from_main_page", 100);
        }
    }

    /**
     * NetWorkReceiver downloads gifts on the first connected broadcast of the process. This
     * receiver is unregistered at the end of onDestroy.
     */
    private void registReceiver() {
        netWorkReceiver = new NetWorkReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(NET_ACTION);
        registerReceiver(netWorkReceiver, intentFilter);
    }

    /**
     * On a first run, writes the first-in preference as true only if mViewMap holds at least one
     * view; otherwise a first run changes nothing. On any later run it only clears isNewDirecting.
     */
    public void startShowGuide() {
        boolean isFirst = !SSPreference.getInstance().getBoolean(SSPreference.PrefID.REMEMBER_FIRST_IN);
        if (isFirst) {
            if (mViewMap != null && mViewMap.size() != 0) {
                SSPreference.getInstance().putBoolean(SSPreference.PrefID.REMEMBER_FIRST_IN, true);
                return;
            }
        } else {
            isNewDirecting = false;
        }
    }

    /**
     * Any exception from opening the URI is printed and swallowed, so a malformed link cannot
     * crash onCreate or onNewIntent.
     */
    private void jumpIntoPage() {
        try {
            Logcat.d(TAG, "跳转路径=" + mainJumpH5url);
            if (!TextUtils.isEmpty(mainJumpH5url)) {
                BaseViewUtils.intentToJumpUri(this, mainJumpH5url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logcat.d(TAG, "主程序 onResume");
        isHomeClick = false;
        showGuide();
        // The stored string "true" means the user has not yet accepted the agreement.
        // agreementSuccess writes "false", which stops this request on later resumes.
        if ("true".equals(SSPreference.getInstance().getString(SSPreference.PrefID.APP_FRIST_START))) {
            mvpPresenter.requestAgreement();
        }

        //消息红点
        if (UnReadMessageBean.getIntence().getUnReadNumber() > 0 && LoginUtils.isLogin()) {
            // The badge shows only when there are unread messages and a user is logged in. The
            // state is also stored in the shared bean so that initViews can restore it.
            mineRadioBtn.notify(true);
            UnReadMessageBean.getIntence().setShowState(true);
        } else {
            mineRadioBtn.notify(false);
            UnReadMessageBean.getIntence().setShowState(false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logcat.d(TAG, "主程序 onPause");
    }

    /**
     * Only tabs 1 and 2 have child channels; on tab 0 or 3 this returns an empty string.
     */
    public String getCurChannleId() {
        String channelID = "";
        if (checkIndex == 1) {
            channelID = gamesFragment.getCurChildChannelId();
        } else if (checkIndex == 2) {
            channelID = dataFragment.getCurChildChannelId();
        }
        return channelID;
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logcat.d(TAG, "主程序 onStop");
    }

    /**
     * Labels shown under the four bottom buttons. changeCheckStatus keeps exactly one of them
     * selected.
     */
    private TextView mTxtHome, mTxtGame, mTxtData, mTxtMine;

    private void initViews() {
        mTxtHome = findViewById(R.id.txt_home);
        mTxtGame = findViewById(R.id.txt_game);
        mTxtData = findViewById(R.id.txt_data);
        mTxtMine = findViewById(R.id.txt_mine);


        supportActionBar = getSupportActionBar();//获取actionbar
        setBackVisibility(View.GONE);
        setActionBarBg(R.color.color_ff2a00);
        home_rb = (RadioButton) findViewById(R.id.rb_1);
        games_rb = (RadioButton) findViewById(R.id.rb_2);
        data_rb = (RadioButton) findViewById(R.id.rb_3);
        mineRadioBtn = (NotifyRadioButton) findViewById(R.id.rb_4);
        radioGroup = (RadioGroup) findViewById(R.id.radio_bottom);

        // Clears the checked button so that the later check of the first button is a real change
        // and fires the listener.
        radioGroup.check(-1);
        int radioButtonWidth = ScreenUtils.dip2px(this, 48);
        // 获取屏幕宽度
        int width = ScreenUtils.getScreenWidth(this);
        // 计算RadioButton间距
        int yyWidth = (width - (radioButtonWidth * 4)) / (5);
        // 设置RadioButton水平边距
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) home_rb.getLayoutParams();
        // Each button gets the gap on its left and the last button also gets one on its right,
        // which places all five gaps.
        params1.setMargins(yyWidth, 0, 0, 0);
        LinearLayout.LayoutParams params5 = (LinearLayout.LayoutParams) mineRadioBtn.getLayoutParams();
        params5.setMargins(yyWidth, 0, yyWidth, 0);

        // The first three buttons share one LayoutParams object, so a later change to it affects
        // all three.
        home_rb.setLayoutParams(params1);
        games_rb.setLayoutParams(params1);
        data_rb.setLayoutParams(params1);
        mineRadioBtn.setLayoutParams(params5);
        mineRadioBtn.notify(UnReadMessageBean.getIntence().isShowState());

        // Copies the buttons' widths, so it must run after their layout params are set.
        setBottomParams();

        ad_rl = (RelativeLayout) findViewById(R.id.ad_rl);
        bottom_ad_img = (SimpleDraweeView) findViewById(R.id.home_bottom_ad_img);
        bottom_ad_close_img = (ImageView) findViewById(R.id.home_bottom_ad_close_img);
        // Any touch in the ad area hides it and stores 0 as the close time; returning false leaves
        // the event unconsumed.
        ad_rl.setOnTouchListener((v, event) -> {
            ad_rl.setVisibility(View.GONE);
            SSPreference.getInstance().putLong(SSPreference.PrefID.HOME_BOTTOM_AD_CLOSE_TIME, 0L);
            return false;
        });

        // initFragment assigns viewPager, which must exist before the adapter is set.
        initFragment();

        home_rb.setOnClickListener(this);
        games_rb.setOnClickListener(this);
        data_rb.setOnClickListener(this);

        radioGroup.setOnCheckedChangeListener(onCheckedChangeListener);

        // The adapter must be set before the check below, because that check runs homeClick, which
        // moves the pager.
        viewPager.setAdapter(new TabBarPagerAdapter(getSupportFragmentManager()));


        radioGroup.check(R.id.rb_1);
        changeCheckStatus(R.id.rb_1);

        // checkIndex is already 0 here, set by homeClick when the check above fired the listener.
        viewPager.setCurrentItem(checkIndex, false);


        //获取底bar底部位置
        final RelativeLayout ll_radio_bottom = (RelativeLayout) findViewById(R.id.ll_radio_bottom);
        // Posted so that it runs after layout, when getBottom returns the real position instead of
        // 0.
        ll_radio_bottom.post(new Runnable() {
            @Override
            public void run() {
                menuBottom = ll_radio_bottom.getBottom();
                Logcat.d(TAG, "屏幕高度=" + ScreenUtils.getScreenHeight(MainActivity.this) + ",b=" + ll_radio_bottom.getBottom());

                // DisplayCutout exists only from API 28, hence the version check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    getNotchParams(getWindow().getDecorView());
                }
            }
        });
    }

    /**
     * Gives each label its button's width and the same gap margins as in initViews, so each label
     * sits under its button. The height wraps the text.
     */
    private void setBottomParams() {
        int radioButtonWidth = ScreenUtils.dip2px(this, 48);
        int width = ScreenUtils.getScreenWidth(this);
        int yyWidth = (width - (radioButtonWidth * 4)) / (5);

        ViewGroup.LayoutParams params1 = home_rb.getLayoutParams();
        LinearLayout.LayoutParams params11 = (LinearLayout.LayoutParams) mTxtHome.getLayoutParams();
        params11.width = params1.width;
        params11.setMargins(yyWidth, 0, 0, 0);
        params11.height = LinearLayout.LayoutParams.WRAP_CONTENT;

        ViewGroup.LayoutParams params2 = games_rb.getLayoutParams();
        mTxtHome.setPadding(0, 0, 0, 0);
        LinearLayout.LayoutParams params22 = (LinearLayout.LayoutParams) mTxtGame.getLayoutParams();
        params22.width = params2.width;
        params22.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        params22.setMargins(yyWidth, 0, 0, 0);
        mTxtGame.setPadding(0, 0, 0, 0);

        ViewGroup.LayoutParams params3 = data_rb.getLayoutParams();
        mTxtHome.setPadding(0, 0, 0, 0);
        LinearLayout.LayoutParams params33 = (LinearLayout.LayoutParams) mTxtData.getLayoutParams();
        params33.width = params3.width;
        params33.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        params33.setMargins(yyWidth, 0, 0, 0);
        mTxtData.setPadding(0, 0, 0, 0);

        ViewGroup.LayoutParams params4 = mineRadioBtn.getLayoutParams();
        LinearLayout.LayoutParams params44 = (LinearLayout.LayoutParams) mTxtMine.getLayoutParams();
        params44.width = params4.width;
        params44.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        params44.setMargins(yyWidth, 0, yyWidth, 0);
        mTxtMine.setPadding(0, 0, 0, 0);

        mTxtHome.setLayoutParams(params11);
        mTxtGame.setLayoutParams(params22);
        mTxtData.setLayoutParams(params33);
        mTxtMine.setLayoutParams(params44);

    }

    private void initFragment() {
        mFragments = new SparseArray();

        // Creates the four tab fragments once, in tab order; the home fragment gets the menu
        // config from the intent.
        tabHomeFragment = TabHomeFragment.getInstance(homeMenuConfigData);
        gamesFragment = new ScoreFragment();
        dataFragment = new DataFragment();
        mineFragment = new UserFragment();

        mFragments.append(0, tabHomeFragment);
        mFragments.append(1, gamesFragment);
        mFragments.append(2, dataFragment);
        mFragments.append(3, mineFragment);


        viewPager = (ViewPager) findViewById(R.id.app_ViewPager);
        // With an offscreen limit equal to the fragment count (4), every page stays alive, so
        // switching tabs never recreates a fragment.
        viewPager.setOffscreenPageLimit(mFragments.size());
        viewPager.setCurrentItem(checkIndex, false);
    }


    ViewPager viewPager;

    private void initUtils() {
        try {
            Log.i("king", "SSApplication.volumePercent: " + SSApplication.volumePercent);
            mChecker = new PermissionsChecker(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers this class and instance with the shared router. onDestroy clears the interface
     * only if it still points at this instance, so a newer instance stays hooked up.
     */
    private void initListener() {
        RSRouter.shared().setMainClass(this.getClass());
        RSRouter.shared().mInterface = this;

        //EventBus注册
        EventBus.getDefault().register(this);

        //点Home键或者锁屏广播
        homeReceiverUtil = new HomeReceiverUtil();
        homeReceiverUtil.registerHomeKeyReceiver(this, new HomeReceiverUtil.HomeKeyListener() {
            @Override
            public void homeKey() {
                isHomeClick = true;
                Logcat.d(TAG, "按home或者锁屏");
            }
        });
    }

    private void initReceiver() {
        // A local receiver for "more_match" that switches to the second tab; onDestroy unregisters
        // it.
        broadcastManager = LocalBroadcastManager.getInstance(this);
        moreMatchReceiver = new MoreMatchBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("more_match");
        broadcastManager.registerReceiver(moreMatchReceiver, intentFilter);

    }

    private void initData() {
        mvpPresenter.showBottomAdImage(bottom_ad_img, bottom_ad_close_img);

        // Download start is delayed 200 ms on the UI thread and skipped if the activity is already
        // finishing by then.
        Dispatcher.delayRunOnUiThread(() -> {
            if (UIHelper.isFinishing(MainActivity.this)) return;

            //开启下载
            DownloadUtil.start(MainActivity.this);
        }, 200);

        //下载启动和登录页图片
        downloadStartLoginImg();

        //下载广告图
        mvpPresenter.downloadSportsAD();
        getGoogleVerifyStatus();
    }

    /**
     * Asked only for a logged-in user. The result arrives in the two callbacks below, which only
     * log it.
     */
    private void getGoogleVerifyStatus() {
        if(LoginUtils.isLogin()) {
            mvpPresenter.getGoogleVerifySubStatus(SSPreference.getInstance().getUserId());
        }

    }

    @Override
    public void getGoogleVerifySubStatusSuccess(GoogleVerifyStatusEntity result) {
        Log.d(TAG, "getGoogleVerifySubStatusSuccess==>");

    }

    @Override
    public void getGoogleVerifySubStatusFailure(String failInfo) {
        Log.d(TAG, "getGoogleVerifySubStatusFailure==>error="+failInfo);

    }

    //切换tab
    public void goToMainTab(int index) {
        // Moves the pager and index directly without checking a radio button, so the checked
        // button and the selected label stay on the previous tab.
        viewPager.setCurrentItem(index, false);
        checkIndex = index;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "程序被销毁");

        EventBus.getDefault().unregister(MainActivity.this);
        // Cleared only if the router still points here, so a newer MainActivity that registered
        // itself is not unhooked.
        if (RSRouter.shared().mInterface == this) {
            RSRouter.shared().mInterface = null;
        }
        //注销更多比赛广播
        if (moreMatchReceiver != null)
            broadcastManager.unregisterReceiver(moreMatchReceiver);
        //注销下载广播
        if (mvpPresenter.downloadUtil != null && mvpPresenter.downloadUtil.broadcastReceiver != null)
            unregisterReceiver(mvpPresenter.downloadUtil.broadcastReceiver);
        //注销广告下载广播
        if (mvpPresenter.downloadUtil != null && mvpPresenter.downloadUtil.adReceiver != null)
            unregisterReceiver(mvpPresenter.downloadUtil.adReceiver);
        //注销按home键或者锁屏广播
        if (homeReceiverUtil != null)
            homeReceiverUtil.unregisterHomeKeyReceiver(this);

        mvpPresenter.onDestroy();

        // Removes the listener added in initAnim from the same enter transition.
        if (transitionListener != null) {
            getWindow().getSharedElementEnterTransition().removeListener(transitionListener);
        }

        if (mvpPresenter != null) {
            mvpPresenter.deleteAd();
        }

        // Reports the app's destruction through UploadUtil with the argument "1".
        UploadUtil.getInstance().uploadAppDestroy("1");

        // Pairs with registReceiver in onCreate.
        if (netWorkReceiver != null) unregisterReceiver(netWorkReceiver);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Logcat.d(TAG, "------- onNewIntent() ---------");
        super.onNewIntent(intent);
        // Replaces the stored intent, so later getIntent calls return this one. getIntentData then
        // overwrites the extras fields.
        setIntent(intent);
        getIntentData(intent);
        // 0 returns to the first tab and hides the action bar and title bar. Nothing happens if
        // the views are not built.
        if (toMainPage == 0) {
            if (radioGroup != null) {
                if (supportActionBar != null) {
                    supportActionBar.hide();
                    setRightVisibility(View.GONE);
                    setTitleBarVisibility(View.GONE);
                }
                setTitleBarVisibility(View.GONE);
                radioGroup.check(R.id.rb_1);
                changeCheckStatus(R.id.rb_1);
            }
        }
        // 1 switches to the second tab through the same check path as a user tap.
        if (toMainPage == 1) {
            if (radioGroup != null) {
                clickMatchTab();
            }
        }

        // Opens the jump URI carried by the new intent, if any.
        jumpIntoPage();
    }

    private void checkPauseVideo() {
        // Pauses the static NewsVideoFragment instance, if one exists, on every tab change.
        if (NewsVideoFragment.instance != null) {
            NewsVideoFragment.instance.pause();
        }
    }

    private void exitUploadPage() {
        if (oldCheckIndex == checkIndex) {

        }
    }

    private void checkPermission() {
        Logcat.d("mainactivity----", "checkPermission");
        // Requests READ_PHONE_STATE if missing. If it is already granted, it reports the grant and
        // runs startShowGuide at once. After a denial, this call requests nothing and only resets
        // isRequireCheck.
        if (isRequireCheck) {
            String[] permissions = mChecker.getPermissions("android.permission.READ_PHONE_STATE");
            if (mChecker.lacksPermissions(permissions)) {
                mChecker.requestPermissions(permissions);
                permissionFlag = true;
                Logcat.d("mainactivity----", "请求权限");
            } else {
                Logcat.d("mainactivity----", " 全部权限都已获取---------");
                mChecker.allPermissionsGranted();
                startShowGuide();
            }

        } else {
            isRequireCheck = true;
        }
    }

    private void downloadStartLoginImg() {
        if (mvpPresenter != null) {
            mvpPresenter.downloadStartLoginImg();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logcat.d("mainactivity----", "权限回调");
        permissionFlag = false;
        // Accepted only when the request code is 0 and every result is granted; otherwise the next
        // checkPermission call is skipped once.
        if (requestCode == PERMISSION_REQUEST_CODE && mChecker.hasAllPermissionsGranted(grantResults)) {
            isRequireCheck = true;
            mChecker.allPermissionsGranted();
        } else {
            isRequireCheck = false;
        }
        // Runs whatever the outcome, so the guide flag is updated even after a denial.
        startShowGuide();
    }


    /**
     * Returns the fragments held in mFragments; together with the offscreen limit, all four
     * fragments stay alive.
     */
    private class TabBarPagerAdapter extends FragmentPagerAdapter {

        public TabBarPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The SparseArray returns null for any position outside 0 to 3. getCount is 4, so the
            // pager asks only for valid keys.
            return (Fragment) mFragments.get(position);

        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

    }

    public boolean isUserTouch() {
        return isUserTouch;
    }

    public boolean isHomeShow() {
        // True only for tab index 0.
        return checkIndex == 0;
    }

    public boolean isMemberShow() {
        return false;
    }

    public int getFragmentIndex() {
        return checkIndex;
    }


    @Subscribe
    public void onEvent(MessageEvent event) {
        String tag = event.getmTag();
        switch (tag) {
            case "request_new_msg":
                mvpPresenter.requestNewMsgCount();
                break;
            case "show_view_alpha":
                break;
            case "hide_view_alpha":
                break;

        }
    }

    private RadioGroup.OnCheckedChangeListener onCheckedChangeListener = (group, checkedId) -> {
        Logcat.i("king", "onCheckedChanged");
        Logcat.i("king", "id: " + checkedId);
        // Marks a real switch so that the click listener that follows skips double-tap counting.
        ischange = true;
        if (!isClickMoreMatch) {
            source_page = "";
        }
        oldCheckIndex = checkIndex;
        switch (checkedId) {
            case R.id.rb_1:
                // Stops video before home is shown, then tells subscribers that home was clicked.
                EventBus.getDefault().post(new MessageEvent("stop_video", 0));
                EventBus.getDefault().post(new MessageEvent("click_home"));

                homeClick();
                break;
            case R.id.rb_2:
                gamesClick();
                // Posted after gamesClick, so receivers already see checkIndex as 1.
                EventBus.getDefault().post(new MessageEvent("checkplayer", 0));
                break;
            case R.id.rb_3:
                dataClick();
                EventBus.getDefault().post(new MessageEvent("stop_video", 0));
                break;
            case R.id.rb_4:
                EventBus.getDefault().post(new MessageEvent("stop_video", 0));
                mineClick();
                break;
        }
        // The label highlight follows the checked id, including ids the handlers above ignore.
        changeCheckStatus(checkedId);

        // Tears down any guide overlay and pauses the news video on every tab change.
        showGuide();

        exitUploadPage();
        //暂停新闻视频
        checkPauseVideo();
    };


    public void clickNewMainTab() {
        // check fires the listener only if the first button is not already checked, since
        // RadioGroup ignores a check of the current id. changeCheckStatus runs in both cases so
        // that the labels match.
        radioGroup.check(R.id.rb_1);
        changeCheckStatus(R.id.rb_1);
    }

    public void clickMatchTab() {
        radioGroup.check(R.id.rb_2);
        changeCheckStatus(R.id.rb_2);
    }

    private void clickMineTab() {
        radioGroup.check(R.id.rb_4);
        changeCheckStatus(R.id.rb_4);
    }

    @Override //实现接口，用于跳转首页tab
    public void onJumpToFirstPageTab(int firstMenu, String otherArg) {
        switch (firstMenu) {
            case 0:
                clickNewMainTab();
                TextUtils.isEmpty(otherArg);
                break;
            case 1:
                jumpToMatch(otherArg);
                break;
            case 2:
                break;
            case 3:
                Utils.parseInt(otherArg);
                break;
            case 4:
                clickMineTab();
                break;
        }
    }

    @Override //登录
    public void onLogin() {
        LoginUtils.login(this);
    }

    public void jumpToMatch(String params) {
        // Runs its work in runOnUiThread, because it changes views and pager state.
        runOnUiThread(() -> {
            try {
                String menu1Id = "", menu2Id = "";
                // Empty params does nothing, not even a tab switch. For
                // {"menu_1":"a","menu_2":"b"}, if menus[2] has id "a", mFirstGamePage becomes 2,
                // and then "b" is searched among menus[2]'s children.
                if (!TextUtils.isEmpty(params)) {
                    JSONObject jsonObject = new JSONObject(params);
                    menu1Id = RSEngine.getString(jsonObject, "menu_1");
                    menu2Id = RSEngine.getString(jsonObject, "menu_2");
                    clickMatchTab();
                    // The tab switch already happened, so without config the user still lands on
                    // the second tab, just without a channel choice.
                    if (SSApplication.menuGameConfig == null) {//如果数据没初始化，跳转指定频道不成功
                        return;
                    }
                    List<MenusBeanData> menus = SSApplication.menuGameConfig.getMenus();
                    if (menus == null) {//空指针判断
                        return;
                    }
                    for (int i = 0; i < menus.size(); i++) {
                        if (TextUtils.equals(menus.get(i).getMenuId(), menu1Id) && gamesFragment != null) {
                            mFirstGamePage = i;
                            break;
                        }
                    }
                    if (!TextUtils.isEmpty(menu2Id)) {
                        // If menu_1 matched nothing, mFirstGamePage keeps its earlier value, and
                        // menu_2 is searched in that earlier menu.
                        for (int i = 0; i < menus.get(mFirstGamePage).getMenus().size(); i++) {
                            if (TextUtils.equals(menus.get(mFirstGamePage).getMenus().get(i).getMenuId(), menu2Id)) {
                                mSecondGamePage = i;
                                break;
                            }
                        }
                    }
                    gamesFragment.selectPosition();
                }
            } catch (Exception e) {
                Log.i("GPR", "错误++++++" + e.toString());
            }
        });
    }

    private void homeClick() {
        ActionBar supportActionBar = this.supportActionBar;
        if (supportActionBar != null) {
            supportActionBar.hide();
            setRightVisibility(View.GONE);
            setTitleBarVisibility(View.VISIBLE);
        }
        // Home is the only tab that sends AddVideoReceiver; the other three tabs send
        // StopVideoReceiver.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("AddVideoReceiver"));
        checkIndex = 0;
        RSObjectAnimCreater.createZoomScale(home_rb, false);
        viewPager.setCurrentItem(0, false);
    }

    public void changeCheckStatus(int checkId) {
        // Selects exactly the label that matches the checked button. An unknown id, such as -1,
        // leaves the labels unchanged.
        switch (checkId) {
            case R.id.rb_1:
                mTxtHome.setSelected(true);
                mTxtGame.setSelected(false);
                mTxtMine.setSelected(false);
                mTxtData.setSelected(false);
                break;
            case R.id.rb_2:
                mTxtHome.setSelected(false);
                mTxtGame.setSelected(true);
                mTxtMine.setSelected(false);
                mTxtData.setSelected(false);
                break;
            case R.id.rb_3:
                mTxtHome.setSelected(false);
                mTxtGame.setSelected(false);
                mTxtMine.setSelected(false);
                mTxtData.setSelected(true);
                break;

            case R.id.rb_4:
                mTxtHome.setSelected(false);
                mTxtGame.setSelected(false);
                mTxtMine.setSelected(true);
                mTxtData.setSelected(false);
                break;
        }
    }

    private void gamesClick() {
        ActionBar supportActionBar = this.supportActionBar;
        // The second tab is the only one that shows the right action-bar button.
        if (supportActionBar != null) {
            supportActionBar.hide();
            setRightVisibility(View.VISIBLE);
            setTitleBarVisibility(View.VISIBLE);
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("StopVideoReceiver"));
        RSObjectAnimCreater.createZoomScale(games_rb, false);
        viewPager.setCurrentItem(1, false);
        checkIndex = 1;
    }

    private void dataClick() {
        ActionBar supportActionBar = this.supportActionBar;
        if (supportActionBar != null) {
            supportActionBar.hide();
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("StopVideoReceiver"));
        RSObjectAnimCreater.createZoomScale(data_rb, false);
        viewPager.setCurrentItem(2, false);
        checkIndex = 2;
    }


    private void mineClick() {
        ActionBar supportActionBar = this.supportActionBar;
        if (supportActionBar != null) {
            supportActionBar.hide();
        }
        // Opening the last tab clears the unread badge and its stored show state until onResume
        // recomputes them.
        mineRadioBtn.notify(false);
        UnReadMessageBean.getIntence().setShowState(false);
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("StopVideoReceiver"));
        viewPager.setCurrentItem(3, false);
        checkIndex = 3;
        RSObjectAnimCreater.createZoomScale(mineRadioBtn, false);
    }


    @Override
    public void onClick(View view) {
        // Only the first two buttons feed double-tap detection; the third button's clicks end up
        // here but do nothing.
        switch (view.getId()) {
            case R.id.rb_1:
                doubleClick(true);
                break;
            case R.id.rb_2:
                doubleClick(false);
                break;
        }
    }

    /**
     * At uptime 1000 on tab 0 with firstTime 0, a tap stores 1000. A tap at 1300 is within 500 ms,
     * so firstTime resets to 0 and the home fragment refreshes. A tap at 1600 would instead start
     * a new window at 1600.
     */
    private void doubleClick(boolean ishome) {
        doubleTap = false;
        if (isfirstLoad) {
            isfirstLoad = false;
            ischange = false;
        }

        if (ischange) {
            ischange = false;
            return;
        }

        // A window counts only on tabs 0 and 1; any tap on another tab simply restarts it.
        if ((checkIndex == 0 || checkIndex == 1) && firstTime > 0) {
            long secondTime = SystemClock.uptimeMillis();
            if (secondTime - firstTime < 500) {
                doubleTap = true;
            } else {
                firstTime = SystemClock.uptimeMillis();
            }
        } else {
            firstTime = SystemClock.uptimeMillis();
        }
        if (doubleTap) {
            firstTime = 0;
            if (ishome) {
                tabHomeFragment.doubleRefresh();
            } else {
                gamesFragment.doubleRefresh();
            }
        }
    }

    @Override
    public void showAgreementDialog(StartAgreementEntity.AgreementEntity dto) {
        isNewDirecting = false;
        DialogUtil.startAgreementDialog(this, dto.getTitle(), dto.getContent(), "", "同意並繼續", new Runnable() {
            @Override
            public void run() {
                agreementSuccess();
            }
        }, "不同意", new Runnable() {
            @Override
            public void run() {
                DialogUtil.startAgreementDialog(MainActivity.this, "", "", "不同意將無法使用我們的產品和服務，並會退出APP", "同意並使用", new Runnable() {
                    @Override
                    public void run() {
                        agreementSuccess();
                    }
                }, "不同意並退出", new Runnable() {
                    @Override
                    public void run() {
                        BaseActivity.finishAll();
                    }
                });
            }
        });
    }

    private void agreementSuccess() {
        // Stored so that onResume stops requesting the agreement.
        SSPreference.getInstance().putString(SSPreference.PrefID.APP_FRIST_START, "false");

        // The permission check and guide flag run before the push, share and ad setup.
        checkPermission();//检测权限

        try {//同意协议后初始化
            PushHelper.init(this);//初始化推送
            SNSManager.getInstance().init(this);//初始化分享
            SportAdUtils.init(SSApplication.getInstance().getApplicationContext());//初始化广告

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void updateRedDot() {
        // Forwards the presenter's red-dot update to the user tab, if it exists.
        if (mineFragment != null) {
            mineFragment.updateRedDot();
        }
    }


    @Override
    public void showBottomAd(String url) {
        // Shown by the presenter once it has an ad URL; the image loads from the parsed URI.
        bottom_ad_img.setImageURI(Uri.parse(url));
        ad_rl.setVisibility(View.VISIBLE);

    }

    @Override
    public void hideBottomAd() {
        ad_rl.setVisibility(View.GONE);
    }

    @Override
    public void clickBottomAd() {
        // Stores the current time as the close time; a touch on the ad area stores 0 instead.
        ad_rl.setVisibility(View.GONE);
        SSPreference.getInstance().putLong(SSPreference.PrefID.HOME_BOTTOM_AD_CLOSE_TIME, System.currentTimeMillis());
    }

    @Override
    public void ShowGuideView() {
        // Clears the first-run guide flag, then runs the guide preference check.
        isNewDirecting = false;
        startShowGuide();
    }

    private class NetWorkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (NET_ACTION.equals(action)) {
                if (RSNetUtils.isNetworkConnected(context)) {
                    // The application-wide flag makes the gift download happen only once per
                    // process, on the first connected broadcast, not on every reconnect.
                    if (!SSApplication.getInstance().isStartNetWorkConnect) {
                        SSApplication.getInstance().isStartNetWorkConnect = true;
                        if (mvpPresenter != null) {
                            mvpPresenter.downloadGift();
                        }
                    }
                }
            }
        }
    }

    FrameLayout guide_flayout;
    boolean isShow = false;
    private Map<Integer, View> mViewMap;

    /**
     * Because the condition is constant, each call only tears down an overlay that already exists.
     * It returns at the null check when there is none.
     */
    private void showGuide() {
        // 本地引导已停用，始终走移除分支
        if (!Boolean.valueOf(true) && checkIndex == 0) {
            if (isShow) {
                return;
            }
            isShow = true;
            guide_flayout = ((FrameLayout) findViewById(R.id.guide_flayout));
            View rootView = LayoutInflater.from(this).inflate(R.layout.view_main_guider, null);
            guide_channel_manager_ll = rootView.findViewById(R.id.guide_channel_manager_ll);
            guide_ball_manlian_ll = rootView.findViewById(R.id.guide_ball_manlian_ll);
            guide_official_video_ll = rootView.findViewById(R.id.guide_official_video_ll);
            button = rootView.findViewById(R.id.click_bt);
            guide_channel_manager_ll.setVisibility(View.VISIBLE);
            button.setVisibility(View.VISIBLE);
            guide_flayout.addView(rootView);

        } else {
            if (guide_official_video_ll == null || guide_flayout == null) {
                return;
            }
            isShow = false;
            guide_official_video_ll.setVisibility(View.GONE);
            guide_flayout.removeAllViews();
            guide_channel_manager_ll = guide_ball_manlian_ll = guide_official_video_ll = button = null;
            guide_flayout = null;
        }
    }

    //导航页点击事件
    public void guideClick(View view) {
        if (view.getId() == R.id.click_bt) {
            if (guide_channel_manager_ll.getVisibility() == View.VISIBLE) {
                guide_channel_manager_ll.setVisibility(View.GONE);
                guide_ball_manlian_ll.setVisibility(View.VISIBLE);
            } else if (guide_ball_manlian_ll.getVisibility() == View.VISIBLE) {
                guide_ball_manlian_ll.setVisibility(View.GONE);
                guide_official_video_ll.setVisibility(View.VISIBLE);
            } else if (guide_official_video_ll.getVisibility() == View.VISIBLE) {
                button.setVisibility(View.GONE);
                guide_official_video_ll.setVisibility(View.GONE);
                guide_flayout.removeAllViews();
                guide_channel_manager_ll = guide_ball_manlian_ll = guide_official_video_ll = button = null;
                guide_flayout = null;
            }
        }
    }


    @Subscribe
    public void event(MessageEvent event) {
        switch (event.getmTag()) {
            case "click_match":
                clickMatchTab();
                break;
        }
    }

    private class MoreMatchBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Logcat.d(TAG, "action:" + action);
            if ("more_match".equals(action)) {
                // check runs the listener synchronously, so the flag is set only for that one call
                // and source_page survives this switch.
                isClickMoreMatch = true;
                radioGroup.check(R.id.rb_2);
                changeCheckStatus(R.id.rb_2);
                isClickMoreMatch = false;
            }
        }
    }


    private void initAnim() {
        try {
            // The ad image appears only when FirstMenuConfig enables it, on API 21 or later, and
            // when an ad file path came with the intent.
            if (FirstMenuConfig.shared().isShowSuperAd()) {
                iv_super_ad = findViewById(R.id.iv_super_ad);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {


                    if (TextUtils.isEmpty(showAdUrl)) {
                        return;
                    }

                    iv_super_ad.setVisibility(View.VISIBLE);


                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) iv_super_ad.getLayoutParams();
                    // Places the image below the action bar height plus the status bar.
                    params.topMargin = RSScreenUtils.SCREEN_VALUE(88) + ScreenUtils.getStatusBarHeight(this);
                    // Height uses a 16:9 ratio with integer division first: a 1080px width gives
                    // 1080 / 16 = 67, and 67 * 9 = 603px.
                    params.height = ScreenUtils.getScreenWidth(this) / 16 * 9;

                    if (!TextUtils.isEmpty(showAdUrl))
                        iv_super_ad.setImageURI("file://" + showAdUrl);
                    // This name must match the shared element that the launching activity uses, or
                    // the enter transition will not animate this view.
                    iv_super_ad.setTransitionName("AdShareAnim");

                    transitionListener = new Transition.TransitionListener() {
                        @Override
                        public void onTransitionStart(Transition transition) {
                            Logcat.i("共享元素动画的实现", "onTransitionStart");

                        }

                        @Override
                        public void onTransitionEnd(Transition transition) {
                            Logcat.i("共享元素动画的实现", "onTransitionEnd");
                            // When the transition ends, the image is removed from its parent and
                            // "transition_finish" is posted for subscribers.
                            if (iv_super_ad != null) {
                                ((ViewGroup) iv_super_ad.getParent()).removeView(iv_super_ad);
                                EventBus.getDefault().post(new MessageEvent("transition_finish", 0));
                            }
                        }

                        @Override
                        public void onTransitionCancel(Transition transition) {

                        }

                        @Override
                        public void onTransitionPause(Transition transition) {

                        }

                        @Override
                        public void onTransitionResume(Transition transition) {

                        }

                    };

                    // Added to this window's shared-element enter transition; onDestroy removes
                    // it.
                    getWindow().getSharedElementEnterTransition().addListener(transitionListener);
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startDownLoadGift(GIftAllEntity.RetDataBean.GiftDtoBean giftDto, int showTime, String path) {
        // The folder is created before the URL check, so an empty image URL still leaves the
        // folder in place. showTime is not used here.
        SSFile.createNewFolder(path);
        String mThumbnail = giftDto.getSendReceiveImage();
        if (TextUtils.isEmpty(mThumbnail)) return;

        downloadUtil.downloadFile(mThumbnail, path);
    }

    /**
     * Sets SSApplication.hasNotch to true when the window reports a cutout with at least one
     * bounding rect; it never resets it to false. The view must be attached, or the insets are
     * null and the method returns.
     */
    public void getNotchParams(View decorView) {
        try {
            if (isFinishing()) return;
            if (decorView == null) return;
            if (decorView.getRootWindowInsets() == null) return;
            DisplayCutout displayCutout = decorView.getRootWindowInsets().getDisplayCutout();
            if (displayCutout == null) {   //非刘海屏
                Logcat.d("是否是刘海屏", "不是刘海屏");
                return;
            }
            List<Rect> rects = displayCutout.getBoundingRects();
            if (rects != null && rects.size() != 0) {
                Logcat.d("是否是刘海屏", "是刘海屏");
                SSApplication.hasNotch = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only forwards to the superclass, which passes results on to fragments.
        super.onActivityResult(requestCode, resultCode, data);

    }
}
