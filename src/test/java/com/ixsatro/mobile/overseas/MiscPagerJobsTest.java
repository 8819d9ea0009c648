package com.ixsatro.mobile.overseas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.ixsatro.mobile.overseas.activity.MainActivity;
import com.ixsatro.mobile.overseas.activity.StartActivity;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.overseas.push.CustomNotificationHandler;
import com.ixsatro.mobile.overseas.sportAd.DownloadIntentService;
import com.ixsatro.mobile.overseas.sportAd.SportAdConfig;
import com.ixsatro.mobile.overseas.taskmodule.view.IntegralCenterActivity;
import com.ixsatro.mobile.overseas.taskmodule.view.IntegralDetailActivity;
import com.ixsatro.mobile.overseas.taskmodule.view.TaskCenterActivity;
import com.umeng.message.entity.UMessage;
import com.velvirel.base.rsenginemodule.router.RSRouter;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import standin.backend.Backend;

/**
 * Jobs of the misc part, each run from the launcher (or the push SDK) as a user reaches it:
 * home channel sub-tabs and football by date (their pagers change pages on drawn frames).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the pagers' page changes run on drawn frames
@Config(qualifiers = "w360dp-h640dp")
@ConscryptMode(ConscryptMode.Mode.OFF) // the stand-in's TLS runs on the JDK's provider
public class MiscPagerJobsTest {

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

    /** A competition channel with highlights and replays shows its second tab row: news, highlights, replays. */
    @Test
    public void homeChannelSubTabs() {
        AppDriver driver = launch(null);
        driver.run(3000);
        driver.clickText("東岸超級");
        settlePager(driver);
        List<String> texts = driver.texts();
        assertTrue(texts.toString(), texts.containsAll(List.of("资讯", "集锦", "回看")));
        assertTrue(texts.toString(), !texts.contains("网络异常，点击重试"));
        assertTrue(served("/json/channel/home/23_1.json") > 0);
        driver.clickText("集锦");
        settlePager(driver);
        System.out.println("Highlights: " + driver.texts());
        assertTrue(served("/json/channel/highlight/23_1.json") > 0);
        assertTrue(driver.texts().toString(), !driver.texts().contains("网络异常，点击重试"));
    }

    /** The football page opens on today in its date strip with that day's matches. */
    @Test
    public void footballByDate() {
        AppDriver driver = launch(null);
        driver.act("rb_2");
        driver.run(3000);
        driver.clickText("足球");
        settlePager(driver);
        System.out.println("Texts: " + driver.texts());
        assertTrue(driver.texts().toString(), driver.texts().contains("今天"));
        assertTrue(served("/json/match/date_match.json") > 0);
        assertNotNull(driver.find("football_recy"));
        assertTrue(driver.texts().toString(), !driver.texts().contains("网络异常，点击重试"));
    }

    /** The home banner draws the picture the stand-in serves. */
    @Test
    public void homeBannerDrawsServedPicture() {
        AppDriver driver = launch(null);
        int alpha = 0;
        // the picture arrives from a background thread and then fades in: waits for it on a slow machine too
        for (int i = 0; i < 30 && alpha != 255; i++) {
            driver.run(1000);
            View banner = driver.find("iv_home_banner_item_img");
            Bitmap drawn = Bitmap.createBitmap(banner.getWidth(), banner.getHeight(), Bitmap.Config.ARGB_8888);
            banner.draw(new Canvas(drawn));
            alpha = Color.alpha(drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2));
        }
        assertEquals(255, alpha);
    }

    /** A pager's page change scrolls on drawn frames: draws the screen a few times while the app runs. */
    private static void settlePager(AppDriver driver) {
        for (int i = 0; i < 10; i++) {
            try {
                driver.shot();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            driver.run(300);
        }
    }
}
