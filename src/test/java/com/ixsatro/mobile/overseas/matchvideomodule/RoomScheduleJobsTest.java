package com.ixsatro.mobile.overseas.matchvideomodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsatro.mobile.overseas.AppDriver;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.matchvideomodule.live.answer.dialog.StartPrepareAnswerDIalog;
import com.ixsatro.mobile.overseas.matchvideomodule.live.redrain.RedPacketRain;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.backend.Backend;
import standin.backend.ImApi;
import standin.backend.RoomApi;
import standin.backend.ShopApi;

/**
 * The quiz chest and the red-packet rain as a fan in the old live screen meets them: the
 * stand-in starts the activities its data schedules for the live match M1004 (a quiz at minute 32,
 * a rain at minute 33, two and three minutes after the stand-in starts) in the match's chat group.
 * A class of its own, so that its stand-in starts with it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@ConscryptMode(ConscryptMode.Mode.OFF) // the stand-in's TLS runs on the JDK's provider
public class RoomScheduleJobsTest {
    private static final String CHAT = "match_M1004";

    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    @Before
    public void host() {
        // Frames come with a display's vsync, paced by the clock.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
    }

    /** Stays in the room (app time passing with the real time) until the stand-in starts the activity in the match's chat. */
    private static void waitForActivity(AppDriver driver, String activityId) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 300_000;
        while (ImApi.texts(CHAT).stream().noneMatch(t -> t.contains(activityId))) {
            assertTrue(activityId + " was not started", System.currentTimeMillis() < deadline);
            Thread.sleep(500);
            driver.run(200);
        }
    }

    /** Runs the app in steps of a second until the condition holds, for at most the given app time. */
    private static boolean runUntil(AppDriver driver, long millis, BooleanSupplier condition) {
        for (long t = 0; t < millis && !condition.getAsBoolean(); t += 1000) {
            driver.run(1000);
        }
        return condition.getAsBoolean();
    }

    private static boolean won(String userId, String activityName) {
        return ShopApi.prizesOf(userId).stream().map(p -> p.getString("activityName")).anyMatch(activityName::equals);
    }

    /** The rain layer, shown in a window of its own over the screen. */
    private static RedPacketRain rain(AppDriver driver) {
        ShadowWindowManagerImpl windows = Shadow.extract(driver.current().getSystemService(Context.WINDOW_SERVICE));
        for (View root : windows.getViews()) {
            RedPacketRain r = find(root, RedPacketRain.class);
            if (r != null && r.isShown()) {
                return r;
            }
        }
        return null;
    }

    private static <T extends View> T find(View v, Class<T> cls) {
        if (cls.isInstance(v)) {
            return cls.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T f = find(((ViewGroup) v).getChildAt(i), cls);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** In the old live room a signed-in fan answers the scheduled quiz and opens its box, its prize recorded for the fan; then the scheduled rain opens its packet layer over the room, the fan catches a packet, wins the rain's prize and sees it on the layer. */
    @Test
    public void fanWinsTheScheduledQuizAndMeetsTheRain() throws Exception {
        AppDriver driver = new AppDriver(new File("target/screens-test"));
        String user = "U-F17";
        RoomJobsTest.signIn(user, "寶箱獵人");
        driver.start(new Intent("android.intent.action.livevideo2").putExtra("params", "{\"page_key\":\"living0\",\"match_id\":\"M1004\"}"));
        driver.run(5000);
        driver.act("txt_unselect");

        waitForActivity(driver, "ACT-M1004-QUIZ2");
        assertTrue(driver.texts().toString(), runUntil(driver, 30000, () -> driver.texts().contains("上半場結束前還會有進球嗎？")));
        driver.shot();
        // the quiz panel fills the room under the player
        StartPrepareAnswerDIalog panel = (StartPrepareAnswerDIalog) ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(panel.getWindow().getAttributes().height), panel.getWindow().getAttributes().height > 0);
        driver.clickText("不會");
        driver.act("txt_commit");
        assertTrue(ShopApi.prizesOf(user).toString(), runUntil(driver, 10000, () -> won(user, "上半場競猜寶箱")));
        driver.run(3000);
        driver.shot();
        driver.act("rl_answer_know");

        waitForActivity(driver, "ACT-M1004-RAIN2");
        assertTrue(runUntil(driver, 20000, () -> rain(driver) != null));
        // The packets fall with the wall clock: the fan waits and taps across the layer until one is caught.
        TextView count = rain(driver).getRootView().findViewById(R.id.tv_rain_count);
        for (int i = 0; i < 30 && !count.isShown(); i++) {
            Thread.sleep(300);
            driver.run(100);
            RedPacketRain r = rain(driver);
            for (int y = 10; y < r.getHeight() && !count.isShown(); y += 30) {
                for (int x = 10; x < r.getWidth(); x += 30) {
                    r.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
                }
            }
        }
        assertTrue(count.isShown());
        driver.shot();
        assertTrue(ShopApi.prizesOf(user).toString(), runUntil(driver, 15000, () -> won(user, "上半場紅包雨")));
        // the layer then shows the prize won
        TextView prize = count.getRootView().findViewById(R.id.txt_rain_prize_name);
        assertTrue(runUntil(driver, 5000, prize::isShown));
        assertEquals("6 愛豆", prize.getText().toString());
        driver.shot();
    }
}
