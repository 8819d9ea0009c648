package com.ixsatro.mobile.overseas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.ixsatro.mobile.overseas.activity.MainActivity;
import com.ixsatro.mobile.overseas.activity.StartActivity;
import com.ixsatro.mobile.overseas.activity.WebViewActivity;
import com.ixsatro.mobile.overseas.matchvideomodule.newlive.activity.LiveActivity;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.overseas.newsdetailmodule.view.NewsInfoActivity;
import com.ixsatro.mobile.overseas.push.CustomNotificationHandler;
import com.ixsatro.mobile.overseas.push.MiHuaweiFlymepushActivity;
import com.ixsatro.mobile.overseas.sportAd.SportAdConfig;
import com.ixsatro.mobile.overseas.sportAd.SystemUtil;
import com.ixsatro.mobile.overseas.taskmodule.view.IntegralCenterActivity;
import com.ixsatro.mobile.overseas.taskmodule.view.IntegralDetailActivity;
import com.ixsatro.mobile.overseas.taskmodule.view.TaskCenterActivity;
import com.ixsatro.mobile.overseas.utils.IntentUtils;
import com.umeng.message.entity.UMessage;
import com.velvirel.base.rsenginemodule.router.RSRouter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Collections;
import java.util.List;

import standin.backend.Backend;

/**
 * Jobs of the misc part, each run from the launcher (or the push SDK) as a user reaches it:
 * return from background, update prompt, router, asset downloads, score polling,
 * schedule list, reminder and notification prompt, points centre, tasks and history,
 * push, stats, bottom ad, player ranking, Mine pop-up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@ConscryptMode(ConscryptMode.Mode.OFF) // the stand-in's TLS runs on the JDK's provider
public class MiscJobsTest {

    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the app from the launcher (with a deep link when given) and accepts the first-run agreement. */
    private AppDriver launch(String uri) {
        AppDriver driver = new AppDriver(new File("target/screens-test"));
        driver.start(driver.launcherIntent(uri));
        driver.run(10000);
        if (driver.texts().contains("同意並繼續")) {
            driver.clickText("同意並繼續");
        }
        return driver;
    }

    private static long served(String part) {
        List<String> requests = Backend.start().requests;
        synchronized (requests) {
            return requests.stream().filter(r -> r.contains(part)).count();
        }
    }

    /** The router key task_center opens the points centre with its menu, task sections and goods. */
    @Test
    public void pointsCentreShowsMenuTasksAndGoods() throws Exception {
        AppDriver driver = launch("xymtynew://event?page_key=task_center");
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof IntegralCenterActivity);
        driver.shot();
        List<String> texts = driver.texts();
        assertTrue(texts.toString(), texts.containsAll(List.of("積分中心", "積分商城", "每日任務", "觀看直播", "+10積分（0/3）", "活動任務")));
        driver.scroll("sv_integral_center", 2000);
        assertTrue(driver.texts().toString(), driver.texts().containsAll(List.of("推薦商品", "三日會員卡")));
        assertTrue(served("/task_api/score/user/getMissionDetail") >= 2);
    }

    /** From the points centre the score row opens the history; nobody signed in has none; the title bar's back arrow (no listener of the screen's own) goes back to the centre. */
    @Test
    public void pointsHistoryOfNobodySignedInIsEmpty() throws Exception {
        AppDriver driver = launch("xymtynew://event?page_key=task_center");
        driver.act("ll_integral_val_more");
        driver.run(3000);
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof IntegralDetailActivity);
        driver.shot();
        assertTrue(driver.texts().toString(), driver.texts().contains("暫無積分記錄"));
        driver.act("title_bar_left_rl");
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof IntegralCenterActivity);
    }

    /** The router key all_task opens the daily task list; 去閱讀 opens an article, 去觀看 the Scores tab. */
    @Test
    public void taskListByRouter() throws Exception {
        AppDriver driver = launch("xymtynew://event?page_key=all_task");
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof TaskCenterActivity);
        driver.shot();
        List<String> texts = driver.texts();
        assertTrue(texts.toString(), texts.containsAll(List.of("任務中心", "每日任務", "閱讀資訊", "+5積分（0/5）", "去閱讀")));
        assertTrue(served("POST credit.app.example/task_api/score/user/getMissionDetailAll") > 0);
        driver.clickText("去閱讀");
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof NewsInfoActivity);
        driver.act("$back");
        driver.clickText("去觀看");
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof MainActivity);
        assertTrue(((RadioButton) driver.find("rb_2")).isChecked());
    }

    /** A content link with page_key h5_out opens its url in the browser. */
    @Test
    public void routerH5OutOpensBrowser() {
        AppDriver driver = launch(null);
        RSRouter.shared().jumpToWithUri(driver.current(), "xymtynew://event?page_key=h5_out&url=https%3A%2F%2Fm.matchcast.example%2Fevent%2F2026");
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("https://m.matchcast.example/event/2026", String.valueOf(next.getData()));
    }

    /** need_login=1 turns any key into the login screen for somebody not signed in. */
    @Test
    public void routerNeedLoginAsksToSignIn() {
        AppDriver driver = launch(null);
        RSRouter.shared().jumpToWithUri(driver.current(), "xymtynew://event?page_key=all_task&need_login=1");
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertTrue(String.valueOf(next), String.valueOf(next.getComponent()).endsWith("LoginDialogActivity}"));
    }

    /** An installed version below forceUpdateVersion gets the forced update; leaving quits. */
    @Test
    public void forcedUpdateStopsAnOldVersion() throws Exception {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0.5";
        AppDriver driver = new AppDriver(new File("target/screens-test"));
        driver.start(driver.launcherIntent(null));
        driver.run(5000);
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof StartActivity);
        assertTrue(driver.texts().toString(), driver.texts().containsAll(List.of("新版更新", "立即升級", "退出App")));
        driver.clickText("退出App");
        assertTrue(driver.current() == null || driver.current().isFinishing() || !(driver.current() instanceof MainActivity));
    }

    /** A version below updateVersion (not forced) gets the update prompt on the main screen. */
    @Test
    public void normalUpdatePromptOnMainScreen() throws Exception {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0.6";
        AppDriver driver = launch(null);
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof MainActivity);
        assertTrue(driver.texts().toString(), driver.texts().stream().anyMatch(t -> t.contains("新增賽事提醒")));
    }

    /** An installed 1.1 is newer than the offered 1.0.6 and 1.0.8 (segment by segment), so it gets no update prompt. */
    @Test
    public void newerVersionWithFewerDigitsGetsNoUpdate() throws Exception {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.1";
        AppDriver driver = launch(null);
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof MainActivity);
        assertFalse(driver.texts().toString(), driver.texts().stream().anyMatch(t -> t.contains("新增賽事提醒")));
    }

    /** Back after more than the ad interval the splash ad shows again; after an hour the app restarts. */
    @Test
    public void returnFromBackgroundShowsSplashAgain() {
        AppDriver driver = launch(null);
        Activity main = driver.current();
        assertTrue(String.valueOf(main), main instanceof MainActivity);
        SSApplication ss = (SSApplication) app;
        long adRequests = served("ad-global.matchcast.example/s");
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(main);
        ss.quitTime -= 20 * 60_000L; // 20 minutes away
        InstrumentationRegistry.getInstrumentation().callActivityOnStart(main);
        Intent next = shadowOf(app).peekNextStartedActivity();
        assertNotNull(next);
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, SSApplication.appStartType);
        driver.run(3000);
        assertTrue(served("ad-global.matchcast.example/s") > adRequests);
    }

    /** After more than APP_RESTART_TIME away, every screen closes and the app starts again. */
    @Test
    public void returnAfterAnHourRestarts() {
        AppDriver driver = launch(null);
        Activity main = driver.current();
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(main);
        ((SSApplication) app).quitTime -= 2 * 3600_000L;
        InstrumentationRegistry.getInstrumentation().callActivityOnStart(main);
        assertTrue(main.isFinishing());
        assertEquals(1, SSApplication.appStartType);
        Intent next = shadowOf(app).peekNextStartedActivity();
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
    }

    /** At start the app fetches the creatives to download ahead and reports its start to stats. */
    @Test
    public void startDownloadsAdCreativesAndReportsStart() {
        AppDriver driver = launch(null);
        assertTrue(served("ad-global.matchcast.example/m") > 0);
        // the download service the app started runs (as the system runs it) and saves the creative
        String creative = "https://image-global.matchcast.example/images/banner_a103.png";
        File saved = new File(SportAdConfig.PathConfig.AD_ALL_START_PATH, SSDevice.Dev.md5(creative));
        for (int i = 0; i < 20 && saved.length() == 0; i++) {
            driver.run(1000);
        }
        assertTrue(saved + "", saved.length() > 0);
        List<String> reports = Backend.start().api.reports;
        assertTrue(reports.toString(), reports.stream().anyMatch(r -> r.contains("/logs/p2/app")));
    }

    /** On a phone older than Android 9 the main process still reads the web view's user agent for the ad requests. */
    @Test
    public void webViewUserAgentIsReadBelowAndroidNine() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.O_MR1);
        try {
            SystemUtil.USER_AGENT = "";
            SystemUtil.getWebViewUA(activity);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertFalse(SystemUtil.USER_AGENT.isEmpty());
    }

    /** The schedule lists matches; the bell of one to come sets a reminder, asks for notifications, and the alarm posts a notification. */
    @Test
    public void scheduleBellSetsReminderThatNotifies() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        AppDriver driver = launch(null);
        driver.act("$notifyoff");
        driver.act("rb_2");
        driver.run(3000);
        assertTrue(served("/json/match/list/311_down_1.json") > 0);
        driver.act("recy_video_data_games_attention");
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("預約成功"));
        assertTrue(driver.texts().toString(), ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // the prompt offers its three choices; "not now" closes it and is remembered
        assertTrue(driver.texts().toString(), driver.texts().containsAll(List.of("去設置", "暫不提示", "不再提醒")));
        driver.clickText("暫不提示");
        assertEquals(1, SSPreference.getInstance().getInt(SSPreference.PrefID.NEW_POP_NOTIFY_SETTING));
        driver.act("$alarm");
        List<Notification> posted = shadowOf(nm).getAllNotifications();
        assertEquals(1, posted.size());
        assertTrue(String.valueOf(posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT)).contains("VS"));
        // tapping it opens the match's live screen
        driver.act("$notification");
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof LiveActivity);
    }

    /**
     * The click handler of a push that only opens the app (no extra keys) opens it without an error; the SDK's
     * receiver calls it, and an exception there ends the app on a phone (Robolectric only logs it).
     */
    @Test
    public void pushWithoutExtraOpensTheApp() throws Exception {
        UMessage message = new UMessage(new JSONObject().put("msg_id", "m20261217").put("display_type", "notification")
                .put("body", new JSONObject().put("title", "今晚焦點戰").put("text", "打開看看").put("after_open", "go_app")));
        new CustomNotificationHandler().launchApp(app, message);
        assertNotNull(shadowOf(app).getNextStartedActivity());
    }

    /** A tap on the push SDK's notification of a push whose notify is a router URI opens the main screen and then that screen. */
    @Test
    public void pushOpensItsTarget() throws Exception {
        AppDriver driver = launch(null);
        JSONObject payload = new JSONObject();
        payload.put("msg_id", "m20261216");
        payload.put("display_type", "notification");
        JSONObject body = new JSONObject();
        body.put("title", "每日任務");
        body.put("text", "今天的任務還沒完成");
        body.put("after_open", "go_custom");
        body.put("custom", "");
        payload.put("body", body);
        JSONObject extra = new JSONObject();
        extra.put("notify", "xymtynew://event?page_key=all_task");
        payload.put("extra", extra);
        // the push server's message reaches the SDK, whose message handler posts the notification
        driver.act("$push=" + payload);
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        int before = driver.log.size();
        // the tap goes to the SDK's receiver, which hands it to the app's click handler
        driver.act("$notification");
        driver.run(3000);
        // the main screen comes up and the push's screen opens
        List<String> opened = driver.log.subList(before, driver.log.size());
        assertTrue(opened.toString(), opened.contains(MainActivity.class.getName()) && opened.contains(TaskCenterActivity.class.getName()));
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof TaskCenterActivity);
    }

    /** A vendor channel's tap (the SDK's extras, as the vendor's push service starts the screen) opens the main screen and the pushed article. */
    @Test
    public void vendorPushOpensItsArticle() throws Exception {
        AppDriver driver = launch(null);
        JSONObject push = new JSONObject().put("display_type", "notification").put("msg_id", "m-news-1")
                .put("body", new JSONObject().put("title", "賽後報道").put("text", "北港流星主場險勝"))
                .put("extra", new JSONObject().put("pushType", "news").put("pushId", "A101"));
        JSONArray extras = new JSONArray().put(new JSONObject().put("p", app.getPackageName()).put("i", "m-news-1").put("b", push.toString()).put("f", 160));
        int before = driver.log.size();
        driver.start(new Intent().setClassName(app, MiHuaweiFlymepushActivity.class.getName()).putExtra("extras", extras.toString()));
        driver.run(4000);
        List<String> opened = driver.log.subList(before, driver.log.size());
        assertTrue(opened.toString(), opened.contains(MainActivity.class.getName()) && opened.contains(NewsInfoActivity.class.getName()));
    }

    /** While the home feed shows, the scores of its matches are asked for again every few seconds. */
    @Test
    public void homeScoresArePolled() throws Exception {
        AppDriver driver = launch(null);
        long before = served("/match/score");
        long after = before;
        // the poll runs on a timer of the real clock, every few seconds (slower on a loaded machine)
        for (int waited = 0; waited < 40 && after < before + 2; waited++) {
            Thread.sleep(1000);
            driver.run(0);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            after = served("/match/score");
        }
        System.out.println("Score polls " + before + " -> " + after);
        assertTrue(before + " -> " + after, after >= before + 2);
    }

    /** The config's bottom ad shows on the main screen, a tap opens its page, and the next start keeps it hidden. */
    @Test
    public void bottomAdOpensItsPageThenStaysHidden() throws Exception {
        AppDriver driver = launch(null);
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof MainActivity);
        assertTrue(driver.find("ad_rl").isShown());
        driver.shot();
        driver.act("home_bottom_ad_img");
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof WebViewActivity);
        assertEquals("https://m.matchcast.example/h5/shop", driver.current().getIntent().getStringExtra(WebViewActivity.WEB_URL));
        // closed less than its refreshTime (an hour) ago
        assertFalse(launch(null).find("ad_rl").isShown());
    }

    /** The data tab's scorer ranking has one heading and numbers the leader 1. */
    @Test
    public void scorerRankingNumbersLeaderOne() throws Exception {
        AppDriver driver = launch(null);
        driver.act("rb_3");
        driver.run(2000);
        driver.clickText("射手榜");
        driver.run(2000);
        driver.shot();
        assertEquals(driver.texts().toString(), 1, Collections.frequency(driver.texts(), "排名"));
        assertEquals("1", String.valueOf(((TextView) driver.find("ranking_tv")).getText()));
    }

    /** The data screen opened offline offers its retry, which shows the league's tables once the network is back. */
    @Test
    public void dataScreenOpenedOfflineRecoversOnRetry() throws Exception {
        AppDriver driver = launch(null);
        driver.act("rb_3");
        driver.run(2000);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        IntentUtils.startDataActivity(driver.current(), null, -1);
        driver.run(3000);
        shadowOf(cm).setActiveNetworkInfo(network);
        assertTrue(driver.texts().toString(), driver.texts().contains("网络异常，点击重试"));
        driver.act("tv_refresh_error");
        driver.run(3000);
        assertTrue(driver.texts().toString(), driver.texts().contains("射手榜"));
    }

    /** The Mine page asks once for its pop-up. */
    @Test
    public void minePageAsksForItsPopUpOnce() {
        AppDriver driver = launch(null);
        long before = served("user.app.example/app_user/pushInfo/getOneNewer");
        driver.act("rb_4");
        driver.act("rb_1");
        driver.act("rb_4");
        assertEquals(before + 1, served("user.app.example/app_user/pushInfo/getOneNewer"));
    }
}
