package com.ixsatro.mobile.overseas.matchvideomodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import com.ixsatro.mobile.common.config.SSConfig;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.overseas.AppDriver;
import com.ixsatro.mobile.overseas.anchorlivemodule.activity.PortraitRoomActivity;
import com.ixsatro.mobile.overseas.chatballmodule.activity.ChatMainActivity;
import com.ixsatro.mobile.overseas.chatballmodule.activity.EnterIMRoomActivity;
import com.ixsatro.mobile.overseas.utils.IntentUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import standin.backend.Backend;
import standin.backend.ImApi;
import standin.backend.RoomApi;

/**
 * Fan chat rooms (create, join by share code) and anchor rooms (from the topic page that lists them).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@ConscryptMode(ConscryptMode.Mode.OFF) // the stand-in's TLS runs on the JDK's provider
public class RoomJobsTest {

    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    /** Signs the user in the way the app keeps it after a login (SSPreference.saveUserInfo). */
    static void signIn(String userId, String nickName) {
        SSPreference p = SSPreference.getInstance();
        p.putBoolean(SSPreference.PrefID.PREF_USER_IS_LOGIN, true);
        p.putString(SSPreference.PrefID.PREF_USER_ID, userId);
        p.putString(SSPreference.PrefID.PREF_USER_TOKEN, "token-" + userId);
        p.putString(SSPreference.PrefID.PREF_USER_NICKNAME, nickName);
    }

    static void grant(String... permissions) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(permissions);
    }

    static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }


    /** A fan creates a chat room for a match from the enter-room screen; the screen then shows its share code. */
    @Test
    public void fanCreatesChatRoomAndSeesItsShareCode() {
        signIn("U-F20-A", "看台阿明");
        grant(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        AppDriver driver = new AppDriver(new File("target/screens-test"));
        driver.start(intent(EnterIMRoomActivity.class).putExtra(IntentUtils.MATCH_ID, "M1004"));
        driver.run(3000);
        driver.act("iv_create_room");
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof ChatMainActivity);
        ((CheckBox) driver.find("checkbox")).setChecked(true);
        driver.act("room_name=北港流星球迷會");
        driver.act("create_button");
        driver.run(3000);
        String code = RoomApi.fanRoomOf("U-F20-A", "M1004");
        assertNotNull(code);
        assertTrue(SSConfig.IM_ROOM_SIG_HOST, SSConfig.IM_ROOM_SIG_HOST.contains("roomId=" + code));

        driver.start(intent(EnterIMRoomActivity.class).putExtra(IntentUtils.MATCH_ID, "M1004"));
        driver.run(3000);
        assertTrue(driver.texts().toString(), driver.texts().contains("您已创建直播间 分享码：" + code));
    }

    /** A fan who has not yet let the app use the camera and microphone taps create, allows them, and reaches the create screen. */
    @Test
    public void fanAllowsPermissionsOnCreateAndReachesTheCreateScreen() {
        signIn("U-F20-P", "新來球迷");
        AppDriver driver = new AppDriver(new File("target/screens-test"));
        driver.start(intent(EnterIMRoomActivity.class).putExtra(IntentUtils.MATCH_ID, "M1004"));
        driver.run(3000);
        driver.act("iv_create_room");
        driver.act("$allow");
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof ChatMainActivity);
    }

    /** Another fan joins that room with its share code; an unknown code is refused. */
    @Test
    public void fanJoinsChatRoomByShareCode() {
        signIn("U-F20-B", "南城老鷹");
        grant(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        AppDriver driver = new AppDriver(new File("target/screens-test"));
        driver.start(intent(EnterIMRoomActivity.class).putExtra(IntentUtils.MATCH_ID, "M1004"));
        driver.run(3000);
        driver.act("iv_create_room");
        ((CheckBox) driver.find("checkbox")).setChecked(true);
        driver.act("room_name=南城主場");
        driver.act("create_button");
        driver.run(3000);
        String code = RoomApi.fanRoomOf("U-F20-B", "M1004");
        assertNotNull(code);

        signIn("U-F20-C", "路過球迷");
        SSConfig.IM_ROOM_SIG_HOST = "";
        driver.start(intent(EnterIMRoomActivity.class).putExtra(IntentUtils.MATCH_ID, "M1004"));
        driver.run(3000);
        String unknown = code.equals("000000") ? "000001" : "000000";
        // the code boxes have no id: the code is typed into the focused box, which hands the focus on
        driver.act("=" + unknown);
        driver.act("tv_enter_room");
        driver.run(2000);
        assertEquals("分享碼不存在", ShadowToast.getTextOfLatestToast());
        assertEquals("", SSConfig.IM_ROOM_SIG_HOST);

        driver.start(intent(EnterIMRoomActivity.class).putExtra(IntentUtils.MATCH_ID, "M1004"));
        driver.run(3000);
        driver.act("=" + code);
        driver.act("tv_enter_room");
        driver.run(2000);
        assertTrue(SSConfig.IM_ROOM_SIG_HOST, SSConfig.IM_ROOM_SIG_HOST.contains("roomId=" + code + "&uid=U-F20-C"));
        assertTrue(RoomApi.fanRoomMembers(code).contains("U-F20-C"));
    }

    /** In the old live screen of a match being played, the fan-room entry shows and opens the enter-room screen. */
    @Test
    public void fanRoomEntryOfALiveMatchOpensTheEnterRoomScreen() {
        signIn("U-F20-D", "入口球迷");
        AppDriver driver = LiveChatJobsTest.oldLive("M1004");
        driver.act("txt_unselect");
        assertTrue(driver.find("join_chatball_img").isShown());
        driver.act("join_chatball_img");
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof EnterIMRoomActivity);
    }

    /** The topic page lists the anchor rooms on air; a tap opens the room with its title, and its chat group is joined on the IM service. */
    @Test
    public void anchorRoomOpensFromTopicPageAndJoinsItsChat() throws Exception {
        AppDriver driver = new AppDriver(new File("target/screens-test"));
        driver.start(driver.launcherIntent("xymtynew://event?page_key=special&special_id=S1"));
        driver.run(6000);
        if (driver.texts().contains("同意並繼續")) {
            driver.clickText("同意並繼續"); // the first-run agreement
        }
        // the anchor rooms are the page's last module, below the fold: the user swipes the page up to the room
        driver.clickText("阿明帶你看東岸超級");
        driver.run(5000);
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof PortraitRoomActivity);
        driver.shot();
        assertTrue(driver.texts().toString(), driver.texts().contains("阿明帶你看東岸超級"));
        List<String> requests = Backend.start().requests;
        assertTrue(requests.toString(), requests.stream().anyMatch(r -> r.endsWith("/super_live/appArticleDetail_101.json")));
        assertTrue(requests.toString(), requests.stream().anyMatch(r -> r.endsWith("/imsdk/group/join")));
        // back on the page, scrolled to the rooms: the room that is off air (display 0) is not listed
        driver.act("$back");
        assertTrue(driver.texts().toString(), driver.texts().contains("阿明帶你看東岸超級"));
        assertFalse(driver.texts().toString(), driver.texts().contains("全場回顧（已結束）"));
    }
}
