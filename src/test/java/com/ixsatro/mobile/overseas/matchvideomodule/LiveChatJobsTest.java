package com.ixsatro.mobile.overseas.matchvideomodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.overseas.AppDriver;
import com.ixsatro.mobile.overseas.matchvideomodule.newlive.activity.LiveActivity;
import com.ixsatro.mobile.overseas.usermodule.authentication.accountsecurity.LoginDialogActivity;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import standin.backend.Backend;
import standin.backend.ImApi;
import standin.backend.RoomApi;

/**
 * Live chat and bullet comments (in the old and the new live screen) and team
 * support and calls in the old live screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@ConscryptMode(ConscryptMode.Mode.OFF) // the stand-in's TLS runs on the JDK's provider
public class LiveChatJobsTest {

    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    @Before
    public void host() {
        // Frames come with a display's vsync, paced by the clock: the bullet layer asks for a frame after every frame.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
    }

    /** The old live screen of a match, as the router starts it for living0. */
    static AppDriver oldLive(String matchId) {
        AppDriver driver = new AppDriver(new File("target/screens-test"));
        driver.start(new Intent("android.intent.action.livevideo2").putExtra("params", "{\"page_key\":\"living0\",\"match_id\":\"" + matchId + "\"}"));
        driver.run(5000);
        return driver;
    }

    /** Types a chat line into the send dialog of the chat tab (the chat input opens it on a touch) and sends it. */
    static void say(AppDriver driver, String text) {
        driver.act("et_comment");
        driver.act("et_im_send_danmu=" + text);
        driver.act("tv_im_send_danmu");
    }

    /** The texts of the bullet comments on the screen's danmaku layer (coming and shown). */
    @SuppressWarnings("unchecked")
    static List<String> bullets(AppDriver driver) throws ReflectiveOperationException {
        View view = driver.find("danmakuView");
        List<BaseDanmaku> all = new ArrayList<>();
        Field pending = view.getClass().getDeclaredField("pending");
        pending.setAccessible(true);
        all.addAll(((Danmakus) pending.get(view)).items());
        Field onScreen = view.getClass().getDeclaredField("onScreen");
        onScreen.setAccessible(true);
        all.addAll((List<BaseDanmaku>) onScreen.get(view));
        List<String> out = new ArrayList<>();
        for (BaseDanmaku d : all) {
            out.add(String.valueOf(d.text));
        }
        return out;
    }

    /** In the old live screen a signed-in fan's line passes the filter (a masked word starred), goes to the room's group, shows in the chat (under the room's notice, each row as tall as its line) and as a bullet (the bullet switch hides them); a refused word is not sent. */
    @Test
    public void oldLiveChatPassesTheFilterAndShowsAsBullet() throws Exception {
        RoomJobsTest.signIn("U-F12", "看台老王");
        AppDriver driver = oldLive("M3002");
        driver.act("txt_unselect");
        driver.clickText("聊天");
        say(driver, "裁判是黑哨");
        driver.run(1000);
        driver.shot();
        assertTrue(ImApi.texts("match_M3002").toString(), ImApi.texts("match_M3002").stream().anyMatch(t -> t.contains("\"text\":\"裁判是**\"")));
        assertTrue(driver.texts().toString(), driver.texts().stream().anyMatch(t -> t.contains("裁判是**")));
        // each row is as tall as its line: the room's notice and the line show one under the other
        ViewGroup chat = (ViewGroup) driver.find("lv_chatting");
        assertTrue(String.valueOf(chat.getChildCount()), chat.getChildCount() >= 2);
        for (int i = 0; i < chat.getChildCount(); i++) {
            assertTrue(chat.getChildAt(i).getHeight() + " of " + chat.getHeight(), chat.getChildAt(i).getHeight() < chat.getHeight() / 4);
        }
        assertTrue(bullets(driver).toString(), bullets(driver).stream().anyMatch(t -> t.contains("裁判是**")));
        // the player's bullet switch hides the bullets and shows them again
        driver.act("app_barrage_img");
        assertFalse(driver.find("danmakuView").isShown());
        driver.act("app_barrage_img");
        assertTrue(driver.find("danmakuView").isShown());

        Thread.sleep(6000); // the chat takes one line every 5 s of the phone's clock
        say(driver, "加微信看直播");
        assertEquals("內容含有違規詞語", ShadowToast.getTextOfLatestToast());
        assertTrue(ImApi.texts("match_M3002").stream().noneMatch(t -> t.contains("加微信")));
    }

    /** In the new live screen the chat line goes through the IM service to the room and shows in the chat tab; a line with a refused word is stopped there with the app's message. */
    @Test
    public void newLiveChatReachesTheRoomAndStopsRefusedWords() throws Exception {
        RoomJobsTest.signIn("U-F12-N", "南看台");
        AppDriver driver = new AppDriver(new File("target/screens-test"));
        driver.start(new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class).putExtra("matchid", "M1004"));
        driver.run(5000);
        driver.clickText("聊天");
        driver.shot(); // drawn, the pager ends its slide to the chat page
        say(driver, "主隊加油");
        assertTrue(ImApi.texts("match_M1004").toString(), ImApi.texts("match_M1004").stream().anyMatch(t -> t.contains("\"text\":\"主隊加油\"")));
        assertTrue(driver.texts().toString(), driver.texts().stream().anyMatch(t -> t.contains("主隊加油")));
        say(driver, "代購球衣");
        assertEquals("禁止发布谩骂、低俗、政治内容等信息", ShadowToast.getTextOfLatestToast());
        assertTrue(ImApi.texts("match_M1004").stream().noneMatch(t -> t.contains("代購")));
    }

    /** The phone turned while the new live screen's chat input is open: the screen is made again from its saved state, the input with it. */
    @Test
    public void newLiveChatInputSurvivesATurnOfThePhone() throws Exception {
        RoomJobsTest.signIn("U-F12-T", "西看台");
        AppDriver driver = new AppDriver(new File("target/screens-test"));
        driver.start(new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class).putExtra("matchid", "M1004"));
        driver.run(5000);
        driver.clickText("聊天");
        driver.shot();
        driver.act("et_comment");
        // as Android turns a screen that doesn't handle the turn itself: its state saved, a new one made from it
        Bundle saved = new Bundle();
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(driver.current(), saved);
        FragmentActivity turned = Robolectric.buildActivity(LiveActivity.class, driver.current().getIntent()).setup(saved).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(turned.isFinishing());
        assertTrue(((DialogFragment) turned.getSupportFragmentManager().findFragmentByTag("IM")).getDialog().isShowing());
    }

    /** The new live screen's chat tab, opened again, shows each of the room's earlier lines from its history, not only one. */
    @Test
    public void newLiveChatShowsEveryEarlierLineOfTheRoom() throws Exception {
        RoomJobsTest.signIn("U-F12-H", "東看台");
        AppDriver driver = new AppDriver(new File("target/screens-test"));
        driver.start(new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class).putExtra("matchid", "M1004"));
        driver.run(5000);
        driver.clickText("聊天");
        driver.shot();
        say(driver, "開場就壓上");
        say(driver, "角球機會");
        assertTrue(ImApi.texts("match_M1004").toString(), ImApi.texts("match_M1004").stream().anyMatch(t -> t.contains("角球機會")));

        AppDriver again = new AppDriver(new File("target/screens-test"));
        again.start(new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class).putExtra("matchid", "M1004"));
        again.run(5000);
        again.clickText("聊天");
        again.shot();
        assertTrue(again.texts().toString(), again.texts().stream().anyMatch(t -> t.contains("開場就壓上")));
        assertTrue(again.texts().toString(), again.texts().stream().anyMatch(t -> t.contains("角球機會")));
    }

    /** A signed-in fan picks the team to support and calls for it; the counts per team come back from the stand-in into the call bar. */
    @Test
    public void fanPicksTeamAndCallsForIt() throws Exception {
        RoomJobsTest.signIn("U-F13", "北港老球迷");
        AppDriver driver = oldLive("M1004");
        assertTrue(driver.texts().toString(), driver.texts().containsAll(List.of("南城雄鷹", "西河騎士", "确定")));
        driver.act("ll_host_team");
        driver.act("txt_ok");
        assertEquals("T02", RoomApi.pickOf("U-F13", "M1004"));
        driver.clickText("聊天");
        long before = RoomApi.callsOf("M1004", "T02");
        driver.act("iv_call_zhu");
        driver.run(30000); // the call bar asks for the counts every 30 s
        driver.shot();
        long after = RoomApi.callsOf("M1004", "T02");
        assertTrue(after > before);
        assertEquals(String.valueOf(after), ((TextView) driver.find("tv_call_v_z")).getText().toString());
    }

    /** A guest who picks a team and confirms is sent to sign in. */
    @Test
    public void guestTeamPickGoesToSignIn() {
        SSPreference.getInstance().deleteUserInfo();
        AppDriver driver = oldLive("M1004");
        driver.act("ll_host_team");
        driver.act("txt_ok");
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof LoginDialogActivity);
    }
}
