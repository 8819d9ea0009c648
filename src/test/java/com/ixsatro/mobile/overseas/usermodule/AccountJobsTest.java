package com.ixsatro.mobile.overseas.usermodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.contrarywind.view.WheelView;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.overseas.AppDriver;
import com.ixsatro.mobile.overseas.activity.MainActivity;
import com.ixsatro.mobile.overseas.login.LoginUtils;
import com.ixsatro.mobile.overseas.membermodule.ShopPayJobsTest;
import com.ixsatro.mobile.overseas.usermodule.authentication.accountsecurity.EditUserDataActivity;
import com.ixsatro.mobile.overseas.usermodule.authentication.accountsecurity.LoginDialogActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;

import standin.backend.AccountApi;
import standin.backend.Backend;

/** The Mine tab, login, captcha, profile, logout, forced re-login and account deletion, reached from the launcher. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountJobsTest {

    private AppDriver driver;

    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    @Before
    public void host() {
        driver = phone();
    }

    /** The host set up as a phone has it, signed out, with a driver for the app. */
    public static AppDriver phone() {
        // Frames come with a display's vsync, paced by the clock: the login screen re-lays its window
        // out on every layout, which an unpaced choreographer would repeat without end.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        // each test starts signed out (the app's preference singleton outlives a test)
        SSPreference.getInstance().deleteUserInfo();
        return new AppDriver(new File("target/screens-test"));
    }

    /** A new number signs up from the Mine tab through the captcha and the SMS code, and is sent to profile editing. */
    @Test
    public void newNumberSignsUpWithCaptchaAndSmsCodeAndIsSentToProfileEditing() {
        openMine(driver);
        driver.act("tv_register");
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof LoginDialogActivity);
        assertTrue(driver.texts().toString(), driver.texts().containsAll(List.of("获取验证码", "登录")));
        requestCode(driver, "66112233");

        driver.act("tv_vercode=" + AccountApi.codeSentTo("66112233"));
        driver.act("tv_login");
        driver.run(2000);

        assertTrue(String.valueOf(driver.current()), driver.current() instanceof EditUserDataActivity);
        assertEquals("註冊成功", ShadowToast.getTextOfLatestToast());
        JSONObject account = AccountApi.account("66112233");
        assertNotNull(account);
        assertEquals(account.getString("userId"), SSPreference.getInstance().getUserId());
        assertTrue(LoginUtils.isLogin());
        // the new account has a name, which its chat lines show
        String name = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_NICKNAME);
        assertTrue(String.valueOf(name), name != null && !name.isEmpty());
        // "skip" leaves the profile as it is and shows the Mine tab signed in
        driver.act("tv_right");
        assertTrue(driver.current() instanceof MainActivity);
        assertTrue(driver.find("layout_logout").isShown());
        assertFalse(driver.find("layout_login").isShown());
    }

    /** Signed out, the orders entry asks to log in first. */
    @Test
    public void signedOutOrdersEntryAsksToLogIn() {
        openMine(driver);
        driver.act("layout_my_order");

        assertTrue(String.valueOf(driver.current()), driver.current() instanceof LoginDialogActivity);
    }

    /** A wrong SMS code is refused by the server; the user stays on the login screen, signed out. */
    @Test
    public void wrongSmsCodeIsRefused() {
        openMine(driver);
        driver.act("tv_login");
        requestCode(driver, "66112244");
        String sent = AccountApi.codeSentTo("66112244");
        String wrong = sent.equals("000000") ? "000001" : "000000";

        driver.act("tv_vercode=" + wrong);
        driver.act("tv_login");

        assertEquals("驗證碼錯誤或已過期", ShadowToast.getTextOfLatestToast());
        assertTrue(driver.current() instanceof LoginDialogActivity);
        assertFalse(LoginUtils.isLogin());
        assertNull(AccountApi.account("66112244"));
    }

    /** A member signs in, the Mine tab shows their name and VIP date; a new nickname is stored by the server and shown. */
    @Test
    public void memberSeesNameAndVipOnMineAndEditsNickname() throws Exception {
        // nobody is a member until a purchase: the test buys one through the billing stand-in
        ShopPayJobsTest.boughtMembership(AccountApi.account("66001122").getString("userId"), "1003");
        openMine(driver);
        login(driver, "66001122");
        List<String> texts = driver.texts();
        assertTrue(texts.toString(), texts.contains("澳門球迷阿明"));
        String vip = AccountApi.account("66001122").getString("vip_plus");
        assertTrue(texts.toString(), texts.contains("新愛體育VIP會員：" + vip + "到期"));
        // the name reads on the header behind it
        TextView name = (TextView) driver.find("tv_member_nickname");
        View header = name;
        while (!(header.getBackground() instanceof ColorDrawable)) {
            header = (View) header.getParent();
        }
        assertTrue(apart(name.getCurrentTextColor(), ((ColorDrawable) header.getBackground()).getColor()));

        driver.act("layout_member_name_card");
        assertTrue(driver.current() instanceof EditUserDataActivity);
        assertTrue(driver.texts().contains("澳門球迷阿明"));
        driver.act("ll_nickname");
        driver.act("et_nickname=氹仔看球人");
        driver.act("tv_right");
        driver.run(1000);

        assertEquals("氹仔看球人", AccountApi.account("66001122").getString("nickName"));
        assertTrue(driver.current() instanceof EditUserDataActivity);
        driver.act("iv_back");
        assertTrue(driver.current() instanceof MainActivity);
        assertTrue(driver.texts().toString(), driver.texts().contains("氹仔看球人"));
    }

    /** The profile's sex picker of a member stored as male ("1") opens on 男. */
    @Test
    public void profileSexPickerOpensOnStoredSex() {
        openMine(driver);
        login(driver, "66001122");
        driver.act("layout_member_name_card");
        assertTrue(driver.current() instanceof EditUserDataActivity);
        driver.act("ll_sex");
        WheelView wheel = (WheelView) driver.find("wheelview");
        assertEquals("男", String.valueOf(wheel.getAdapter().getItem(wheel.getCurrentItem())));
    }

    /** Logging out from the Mine tab clears the login and brings back the login/register entries. */
    @Test
    public void logoutFromMineClearsLogin() {
        openMine(driver);
        login(driver, "66001133");
        driver.act("layout_logout");
        assertTrue(driver.texts().contains("確定退出登錄？"));
        driver.act("tv_confirm");

        assertFalse(LoginUtils.isLogin());
        assertEquals("", SSPreference.getInstance().getUserId());
        assertTrue(driver.texts().toString(), driver.texts().containsAll(List.of("登录", "注册")));
    }

    /** Deleting the account: the last login's number is verified by SMS, the VIP days lost are shown, and the server deletes it. */
    @Test
    public void accountIsDeletedAfterSmsCheck() {
        openMine(driver);
        login(driver, "66001144");
        driver.act("layout_account");
        assertTrue(driver.texts().toString(), driver.texts().containsAll(List.of("+853 66****44", "注销账号")));
        driver.act("tv_logout");
        driver.act("tv_phone_number=66001144");
        driver.act("tv_get_vercode");
        solveCaptcha(driver);
        driver.act("tv_vercode=" + AccountApi.codeSentTo("66001144"));
        driver.act("tv_continue");
        driver.run(1000);
        assertTrue(driver.texts().toString(), driver.texts().stream().anyMatch(t -> t.contains("剩餘0天會員VIP權益")));
        driver.act("tv_continue");
        driver.act("tv_logout");
        driver.act("tv_confirm");
        driver.run(2000);

        assertNull(AccountApi.account("66001144"));
        assertFalse(LoginUtils.isLogin());
        assertTrue(driver.current() instanceof MainActivity);
    }

    /** At the next launch a signed-in user's Google subscriptions are re-checked; the billing stand-in has none, so nothing changes. */
    @Test
    public void launchRechecksGoogleSubscriptionsOfSignedInUser() {
        openMine(driver);
        login(driver, "66001166");
        Backend.start().requests.clear();

        driver.act("$relaunch");
        driver.run(10000);

        assertTrue(Backend.start().requests.toString(), Backend.start().requests.contains("POST pay.media.example/app/payAction/googleVerifySubStatus"));
        assertTrue(LoginUtils.isLogin());
        assertEquals("0", AccountApi.account("66001166").getString("isVipPlus"));
    }

    /** After the account signs in on another device, the app's next signed-in call ends its session: screens close, login cleared. */
    @Test
    public void sessionEndedElsewhereForcesReLogin() {
        openMine(driver);
        login(driver, "66001177");
        driver.act("layout_member_name_card");
        assertTrue(driver.current() instanceof EditUserDataActivity);
        driver.act("$otherdevice");

        driver.start(driver.launcherIntent(null));
        driver.run(10000);

        assertTrue(ShadowToast.showedToast("登錄狀態失效，請重新登錄！"));
        assertFalse(LoginUtils.isLogin());
        assertTrue(driver.current() instanceof MainActivity);
    }

    // ---------------------------------------------------------------- helpers

    public static void openMine(AppDriver driver) {
        driver.start(driver.launcherIntent(null));
        driver.run(10000);
        // the first-run agreement (kept as accepted for the rest of the run)
        if (driver.texts().contains("同意並繼續")) {
            driver.act("dialog_sure_but");
        }
        driver.act("rb_4");
        assertTrue(driver.texts().toString(), driver.texts().containsAll(List.of("登录", "注册")));
    }

    /** On the login screen: types the number, agrees, asks for a code and passes the captcha. */
    static void requestCode(AppDriver driver, String phone) {
        driver.act("tv_phone_number=" + phone);
        driver.act("iv_agree");
        driver.act("tv_get_vercode");
        solveCaptcha(driver);
        assertEquals("驗證碼已發送，請注意查收短信", ShadowToast.getTextOfLatestToast());
        assertNotNull(AccountApi.codeSentTo(phone));
    }

    /** The user passes the picture captcha: the page hands its session to the app's jsBridge. */
    static void solveCaptcha(AppDriver driver) {
        driver.act("$captcha");
        driver.run(1000);
    }

    /** Signs in from the Mine tab with the code the stand-in sent to this number, back on the Mine tab. */
    /** Two colours a user tells apart at a glance: their channels (alpha too) differ by more than 128 in sum. */
    public static boolean apart(int a, int b) {
        int sum = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            sum += Math.abs((a >>> shift & 0xFF) - (b >>> shift & 0xFF));
        }
        return sum > 128;
    }

    public static void login(AppDriver driver, String phone) {
        driver.act("tv_login");
        requestCode(driver, phone);
        driver.act("tv_vercode=" + AccountApi.codeSentTo(phone));
        driver.act("tv_login");
        driver.run(2000);
        if (driver.current() instanceof EditUserDataActivity) {
            driver.act("tv_right");
        }
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof MainActivity);
        assertTrue(LoginUtils.isLogin());
    }
}
