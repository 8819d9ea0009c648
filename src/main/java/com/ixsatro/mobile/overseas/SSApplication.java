/*
 * Application class that starts the app per process and tracks whether it is in the foreground.
 * onCreate looks up the current process name, and only in the process named
 * com.ixsatro.mobile.overseas does it load preferences, run the init tasks and register itself for
 * activity lifecycle callbacks. On Android P and later, any other process gets its own WebView
 * data-directory suffix. The lifecycle callbacks count started activities. When the count leaves
 * zero, the app either relaunches StartActivity (away longer than appRestartTime seconds) or shows
 * the ad page (away longer than showAdInterval minutes). The many static fields are shared
 * configuration that other classes read and write.
 */
package com.ixsatro.mobile.overseas;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import androidx.multidex.MultiDexApplication;

import com.common.utils.util.AppStateHelper;
import com.common.utils.util.Observer;
import com.github.moduth.blockcanary.BlockCanary;
import com.ixsatro.data.ManualPaymentConfigData;
import com.ixsatro.data.MenuConfigData;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.AppConfigData;
import com.ixsatro.mobile.common.entity.BallTicketShoppingEntity;
import com.ixsatro.mobile.common.entity.Content;
import com.ixsatro.mobile.common.entity.ScoreUploadConfigEntity;
import com.ixsatro.mobile.common.entity.UpdateAppEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.activity.BaseActivity;
import com.ixsatro.mobile.overseas.activity.StartActivity;
import com.ixsatro.mobile.overseas.config.AppContext;
import com.ixsatro.mobile.overseas.init.DelayInitTask;
import com.ixsatro.mobile.overseas.init.InitInterface;
import com.ixsatro.mobile.overseas.init.MainInitTask;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.entity.GIftAllEntity;
import com.ixsatro.mobile.overseas.membermodule.MemberRightEntity;
import com.ixsatro.mobile.overseas.membermodule.MemberRightTabEntity;
import com.ixsatro.mobile.overseas.sportAd.SportAdEntity;
import com.ixsatro.mobile.overseas.utils.ProcessUtils;
import com.ixsatro.mobile.overseas.utils.UploadUtil;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class SSApplication extends MultiDexApplication implements
        Application.ActivityLifecycleCallbacks {
    private static final String TAG = SSApplication.class.getSimpleName();

    /**
     * Assigned only in the main process's onCreate. Elsewhere getInstance throws.
     */
    public static SSApplication mSSAphoneApp;
    public static String dlnaDeviceId;
    public static String dlnaDeviceName;
    public static String dlnaMatchId;
    public static HashMap<String, Boolean> isLiveJumpAds = new HashMap<>();
    public static SportAdEntity gamesAdEntity;
    public static GIftAllEntity mGiftAllEntity;
    public static List<Content> focus;//tab焦点图
    public static List<MenuConfigData> menuConfig;//底部菜单配置
    public static MenuConfigData menuGameConfig;//刷新某个特殊的menu
    public static UpdateAppEntity.FooterMenuConfig footerMenuConfig;
    public static List<UpdateAppEntity.JsonConfig> matchDataConfig;//直播或比赛回放的频道配置
    public static List<UpdateAppEntity.JsonConfig> NewOtherMatchDataConfig;//直播或比赛其他频道配置
    public static List<UpdateAppEntity.JsonConfig> NewOtherMatchReviewDataConfig;//回放其他频道配置
    public static List<UpdateAppEntity.JsonConfig> matchReviewDataConfig;//直播或比赛回放的频道配置
    public static List<UpdateAppEntity.RankMenuEntry> rankDataConfig; //排行榜的 频道 配置
    public static List<UpdateAppEntity.MatchListCfg> gamesListConfig;
    public static List<UpdateAppEntity.JsonConfig> articleDetailConfig;//视频播放区Tab配置
    public static List<UpdateAppEntity.JsonConfig> videoListConfig;//视频列表tab配置
    //VIP
    public static BallTicketShoppingEntity.RetDataBean ballTicketRetData;
    public static List<MemberRightEntity> memberMallIconRight;
    public static List<MemberRightEntity> memberMallDetailRight;
    public static List<MemberRightTabEntity> memberRightTab;
    public static List<MemberRightTabEntity> memberRightTabNew;
    public static List<UpdateAppEntity.MallRightsBean> mallRightsBeans;
    public static String member_tab_right_head_icon_url;
    public static UpdateAppEntity.MemberProtocolBean member_protocol;
    public static UpdateAppEntity.MemberProvicyBean member_privacy;
    public static UpdateAppEntity.MemberProtocolBean autoRenewProtocol;
    public static UpdateAppEntity.CMBPayConfig cmbPayConfig;
    public static List<ManualPaymentConfigData> manualPaymentConfigBean;
    public static String CmbAppid = "";
    public static String CmbPaySwitch = "0";
    public static UpdateAppEntity.MemberProvicyBean memberProvicyBean;
    public static UpdateAppEntity.MemberProtocolBean memberProtocolBean;
    public static UpdateAppEntity.TicketInstructionBean ticketInstructionBean;
    public static ScoreUploadConfigEntity socre_mission_rule; //积分规则
    public static UpdateAppEntity.H5ShareCfg h5ShareCfg;
    public static UpdateAppEntity.ChannelConfigEntry channelConfigEntry;//频道配置

    public static AppConfigData.CallConfig callConfig;//客服配置

    public static UpdateAppEntity.LoginThirdConfig thirdLoginConfig;//第三方登录配置

    /**
     * Set by init once both init tasks have returned. Later calls to init then do nothing.
     */
    public static boolean isInit = false;

    //APP冷启动，APP热启动（APP从后台切换到前台）
    public static int appStartType = 1;
    public static int volumePercent = 0;
    /**
     * Starts true and is cleared when the last started activity stops while ProcessUtils reports
     * the app is not in the foreground. isAppHotStart returns its negation.
     */
    private static boolean isAppForegroud = true;
    public static boolean isStartNetWorkConnect = false;
    /**
     * In minutes. checkAdStart treats 0 as 15.
     */
    public static int showAdInterval;//弹窗广告间隔（分钟）
    /**
     * Number of activities started but not yet stopped. It is incremented after the zero check in
     * onActivityStarted, so only the 0 to 1 change counts as entering the foreground.
     */
    public int count = 0;// 用于记录程序在前台或后台状态

    /**
     * Throws IllegalStateException if called before onCreate has set the instance, or in a
     * non-main process.
     */
    public static SSApplication getInstance() {
        if (mSSAphoneApp == null) {
            throw new IllegalStateException();
        }
        return mSSAphoneApp;
    }

    /**
     * Millisecond timestamps of the last return to the foreground and the last move to the
     * background. A quitTime of 0 means this process has not yet gone to the background, which
     * skips the restart and ad checks.
     */
    public long enterTime;
    public long quitTime;
    private String restartTime;
    /**
     * In seconds. onActivityStarted replaces it with the APP_RESTART_TIME preference when that is
     * non-empty.
     */
    public long appRestartTime = 3600;
    private int showAdTime;
    public static long startTime;
    public static String appLiveReportTime;
    public static String appHeartBeatTime;
    public static boolean startLoginFlag;

    public static boolean hasNotch = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // May be null, in which case neither process branch below runs.
        String processName = getProcessName(this);
        //建议判断是主进程才进行初始化首次打开数据初始化
        if (!TextUtils.isEmpty(processName) && processName.equals("com.ixsatro.mobile.overseas")) {
            // Preferences are loaded only in the main process. onActivityStarted reads them, and
            // those callbacks are registered only in that same process.
            SSPreference.getInstance().init(this);
        }
        registerAppStateCallback();
        // Runs in every process, because it sits outside the process-name check.
        MainInitTask.initUM(this);

        if (!TextUtils.isEmpty(processName)) {
            if (processName.equals("com.ixsatro.mobile.overseas")) {
                startTime = System.currentTimeMillis();
                mSSAphoneApp = this;
                // mSSAphoneApp must be set on the previous line, since getInstance throws while it
                // is null. The init tasks receive this same context.
                SSApplication.getInstance().init(mSSAphoneApp);
                // Registered only in the main process, so the counting, restart and ad logic runs
                // nowhere else.
                registerActivityLifecycleCallbacks(mSSAphoneApp);
                Logcat.d(TAG, "冷启动--");
                UploadUtil.getInstance().uploadAppStart(0, 0);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    //P 加载多进程的时候，需要重新设置需要一个web的www目录
                    if (!getApplicationContext().getPackageName().equals(processName)) {//判断不等于默认进程名称
                        // Since Android P, processes may not share one WebView data directory, so
                        // each secondary process gets its own suffix before any WebView is used
                        // there.
                        WebView.setDataDirectorySuffix(processName);
                    }
                }
            }
        }

        AppContext appContext = new AppContext();
        // Installed in every process, after the process-specific setup.
        BlockCanary.install(this, appContext).start();

    }

    /**
     * 根据Pid得到进程名
     */
    private String getProcessName(Context context) {
        // Finds the entry whose pid matches this process. Returns null if the list is null or
        // nothing matches.
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();
        if (processInfoList == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo aProcessInfoList : processInfoList) {
            if (aProcessInfoList.pid == android.os.Process.myPid()) {
                if (aProcessInfoList.processName != null) {
                    return aProcessInfoList.processName;
                }
            }
        }
        return null;
    }

    private LinkedList<InitInterface> mInitInterfaces = new LinkedList<>();

    /**
     * The list is cleared first so a retry after a failed run does not queue duplicate tasks.
     * MainInitTask runs before DelayInitTask because of the order they are added.
     */
    private synchronized void init(Context context) {
        if (isInit) {
            return;
        }

        mInitInterfaces.clear();

        MainInitTask mainInitTask = new MainInitTask();
        mInitInterfaces.add(mainInitTask);

        DelayInitTask delayInitTask = new DelayInitTask();
        mInitInterfaces.add(delayInitTask);

        // 开始执行初始化
        for (InitInterface initInterface : mInitInterfaces) {

            initInterface.init(context);
        }

        isInit = true;

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        Logcat.d(TAG, "onTerminate----------");
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    /**
     * Focus changes are received but not acted on.
     */
    private final AudioManager.OnAudioFocusChangeListener mAudioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
        }
    };

    //音频焦点
    public boolean muteAudio(boolean bMute) {
        AudioManager am = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        boolean bSuccess = false;
        if (bMute == true) {
            int result = am.requestAudioFocus(mAudioFocusListener,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                bSuccess = true;
            } else {
                bSuccess = false;
            }
        } else {
            int result = am.abandonAudioFocus(mAudioFocusListener);
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                bSuccess = true;
            } else {
                bSuccess = false;
            }
        }

        Log.d(TAG, "pauseMusic bMute=" + bMute + " result=" + bSuccess);
        return bSuccess;
    }

    /**
     * 统计APP的使用时长，启动次数
     */
    @Override
    public void onActivityStopped(Activity activity) {
        Logcat.d(TAG, activity + "onActivityStopped");
        // Reaching 0 means no activity of this app is started. Any other count returns early.
        --count;

        if (count == 0) {
            Logcat.d(TAG, ">>>>>>>>>>>>>>>>>>>切到后台  lifecycle");
            if (!ProcessUtils.isAppOnForeground(getApplicationContext())) {
                //app 进入后台
                isAppForegroud = false;
                UploadUtil.getInstance().uploadAppDestroy("1");
            }
            // Recorded on every move to zero, even when ProcessUtils still reports the app in the
            // foreground.
            quitTime = System.currentTimeMillis();

        }
    }

    /**
     * 回到前台时检查是否重启或弹窗广告，并上报启动
     */
    @Override
    public void onActivityStarted(Activity activity) {
        Logcat.d(TAG, activity + "onActivityStarted");
        // Example with the default 3600: quitTime 1,000,000 ms and enterTime 4,701,000 ms give
        // 3701 s, which is over 3600, so the app restarts. 3600 s or less goes to checkAdStart
        // instead.
        if (count == 0) {
            Logcat.d(TAG, ">>>>>>>>>>>>>>>>>>>切到前台  lifecycle");
            enterTime = System.currentTimeMillis();
            restartTime = SSPreference.getInstance().getString(SSPreference.PrefID.APP_RESTART_TIME);
            Logcat.d("restartTime", ">>>>>>>>>>>>>>>>>>>" + restartTime);

            if (!TextUtils.isEmpty(restartTime)) {
                // A stored value that is not numeric makes Integer.valueOf throw here.
                appRestartTime = Integer.valueOf(restartTime);
            }
            if (quitTime != 0) {
                long interval = (enterTime - quitTime) / 1000;
                if (interval > appRestartTime) {
                    Logcat.d(TAG, "关闭所有重新启动");
                    appStartType = 1;//说明app被杀
                    // Finishes every tracked activity before launching StartActivity. NEW_TASK is
                    // required because the launch comes from the application context rather than
                    // an activity.
                    BaseActivity.finishAll();
                    Intent intent = new Intent(SSApplication.getInstance().getApplicationContext(), StartActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    SSApplication.getInstance().getApplicationContext().startActivity(intent);
                } else {
                    checkAdStart();
                }
            } else {
                checkAdStart();
            }
            // Reports only after a stop that cleared isAppForegroud, sending the seconds spent
            // away with type 1. The cold start in onCreate sends 0 and 0.
            if (!isAppForegroud) {
                Logcat.d(TAG, "热启动--");
                long adintervalreport = (enterTime - quitTime) / 1000;//转为秒
                UploadUtil.getInstance().uploadAppStart((int) adintervalreport, 1);
            }
        }
        count++;

    }

    //处理弹窗广告
    private void checkAdStart() {
        //根据进入和离开的时间  判断是否启动详细广告页面
        long intervalStart = (enterTime - quitTime) / 1000;
        Logcat.d(TAG, "进入时间-离开时间=" + intervalStart);
        if (showAdInterval == 0) {
            showAdInterval = 15;
        }
        showAdTime = showAdInterval * 60;//转换为秒
        Logcat.d(TAG, "请求广告时间" + showAdTime + "，启动类型=" + appStartType + "，showAdInterval=" + showAdInterval);

        if (quitTime != 0 && intervalStart > showAdTime) {//超过广告间隔  则弹广告
            Logcat.d(TAG, "打开广告界面");
            appStartType = 2;
            Intent intent = new Intent(SSApplication.this.getApplicationContext(), StartActivity.class);
            // SINGLE_TOP reuses a StartActivity already on top. NEW_TASK is needed for a launch
            // from the application context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            SSApplication.this.getApplicationContext().startActivity(intent);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Logcat.d(TAG, activity + "onActivitySaveInstanceState");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Logcat.d(TAG, activity + "onActivityResumed");

        // Requests audio focus on every resume, so individual activities need not request it
        // themselves.
        muteAudio(true);//统一请求音频焦点  防止很多地方都做了控制
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Logcat.d(TAG, activity + "onActivityPaused");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Logcat.d(TAG, activity + "onActivityDestroyed");
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Logcat.d(TAG, activity + "onActivityCreated");
    }


    //是否热启动
    public static boolean isAppHotStart() {
        return !isAppForegroud;
    }


    /**
     * Mirrors AppStateHelper's BACKGROUNDED and FOREGROUNDED messages into isBackground. Any other
     * message leaves it unchanged.
     */
    private void registerAppStateCallback() {
        AppStateHelper.getInstance().addObserver(new Observer<AppStateHelper, AppStateHelper.Message, Activity>() {
            @Override
            public void notify(AppStateHelper subject, AppStateHelper.Message message, Activity activity) {
                if (message == AppStateHelper.Message.BACKGROUNDED) {
                    isBackground = true;
                } else if (message == AppStateHelper.Message.FOREGROUNDED) {
                    isBackground = false;
                }
            }
        });
    }

    /**
     * Starts true until the first FOREGROUNDED message arrives.
     */
    private boolean isBackground = true;
}
