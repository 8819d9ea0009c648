package com.ixsatro.mobile.overseas.usermodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.overseas.AppDriver;
import com.ixsatro.mobile.overseas.activity.BindPhoneActivity;
import com.ixsatro.mobile.overseas.activity.MyAddressActivity;
import com.ixsatro.mobile.overseas.activity.MyAddressRegionActivity;
import com.ixsatro.mobile.overseas.activity.SettingActivity;
import com.ixsatro.mobile.overseas.login.LoginUtils;
import com.ixsatro.mobile.overseas.usermodule.authentication.account.MyAccountActivity;
import com.ixsatro.mobile.overseas.usermodule.authentication.login.LoginActivity;
import com.ixsatro.mobile.overseas.usermodule.authentication.modifyphone.ModifyPhoneActivity;
import com.ixsatro.mobile.overseas.usermodule.authentication.register.RegisterActivity;
import com.ixsatro.mobile.overseas.usermodule.authentication.resetpassword.ResetPasswordActivity;
import com.ixsatro.mobile.overseas.usermodule.authentication.retrievepassword.ModifyPasswordActivity;
import com.ixsatro.mobile.overseas.usermodule.authentication.vertify.TelephoneVertifyActivity;
import com.ixsatro.mobile.overseas.verifySDK.VerifyPopupActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.backend.AccountApi;
import standin.backend.Backend;

/** The older account screens (account and address, login, register, passwords, phone binding, settings). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LegacyAccountJobsTest {

    private AppDriver driver;

    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    @Before
    public void host() {
        driver = AccountJobsTest.phone();
    }

    /** my_account shows the account; an address saved with the region pickers is the one it lists. */
    @Test
    public void myAccountShowsAccountAndTheAddressSaved() {
        AccountJobsTest.openMine(driver);
        AccountJobsTest.login(driver, "66001122");
        driver.start(driver.launcherIntent("xymtynew://event?page_key=my_account"));
        driver.run(6000);
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof MyAccountActivity);
        assertTrue(driver.texts().toString(), driver.texts().containsAll(List.of("澳門球迷阿明", "66001122", "更换")));

        driver.act("rl_address");
        assertTrue(driver.current() instanceof MyAddressActivity);
        driver.act("address_district_rl");
        assertTrue(ShadowToast.showedToast("请选择城市"));
        driver.act("address_user_name_et=陈大文");
        driver.act("address_user_phone_et=13912345678");
        driver.act("address_user_detail_et=科技园南路8号");
        for (String[] pick : new String[][]{{"address_provice_rl", "广东省"}, {"address_city_rl", "深圳市"}, {"address_district_rl", "南山区"}}) {
            driver.act(pick[0]);
            assertTrue(driver.current() instanceof MyAddressRegionActivity);
            driver.clickText(pick[1]);
        }
        assertTrue(driver.texts().toString(), driver.texts().containsAll(List.of("广东省", "深圳市", "南山区")));
        driver.clickText("保存");

        assertTrue(ShadowToast.showedToast("保存成功"));
        assertTrue(driver.current() instanceof MyAccountActivity);
        assertTrue(driver.texts().toString(), driver.texts().contains("科技园南路8号"));
    }

    /** WeChat/QQ are not installed, so only phone login shows; a wrong SMS code is refused, the right one signs a new number up. */
    @Test
    public void loginScreenSignsInBySmsCode() {
        open(LoginActivity.class);
        assertFalse(driver.find("ll_other_root").isShown());
        driver.act("login_code_phone_number_et=13800000015");
        sendCode("login_code_get_code_but", "13800000015");

        driver.act("login_code_code_et=" + wrong(AccountApi.codeSentTo("13800000015")));
        driver.act("login_next_but");
        assertTrue(ShadowToast.showedToast("验证码错误或已过期"));
        assertFalse(LoginUtils.isLogin());

        driver.act("login_code_code_et=" + AccountApi.codeSentTo("13800000015"));
        driver.act("login_next_but");
        driver.clickText("跳过");
        assertTrue(LoginUtils.isLogin());
        assertEquals(AccountApi.account("13800000015").getString("userId"), SSPreference.getInstance().getUserId());
    }

    /** After WeChat/QQ, the phone check signs in the number's account by SMS code. */
    @Test
    public void phoneCheckAfterOauthSignsIn() {
        driver.start(new Intent(RuntimeEnvironment.getApplication(), TelephoneVertifyActivity.class)
                .putExtra("thirdOpenId", "wx-open-1").putExtra("third_type", "wx"));
        driver.act("login_code_phone_number_et=13800000016");
        sendCode("login_code_get_code_but", "13800000016");
        driver.act("login_code_code_et=" + AccountApi.codeSentTo("13800000016"));
        driver.act("btn_sure_login");

        assertTrue(ShadowToast.showedToast("登录成功"));
        assertEquals(AccountApi.account("13800000016").getString("userId"), SSPreference.getInstance().getUserId());
    }

    /** Register opens with its agreement, signs the new number up with a password that password login then takes; the number can't register twice. */
    @Test
    public void registerSetsThePasswordLoginChecks() {
        open(RegisterActivity.class);
        assertTrue(driver.texts().contains("注册即表示您已阅读并同意《星河用户协议》"));
        driver.act("register_phone_et=13800000017");
        sendCode("register_get_code_but", "13800000017");
        driver.act("register_code_et=" + AccountApi.codeSentTo("13800000017"));
        driver.act("register_password_et=abc12345");
        driver.act("register_user_protocol_cb");
        driver.act("register_but");
        assertTrue(ShadowToast.showedToast("注册成功"));
        assertTrue(LoginUtils.isLogin());

        SSPreference.getInstance().deleteUserInfo();
        open(RegisterActivity.class);
        driver.act("register_phone_et=13800000017");
        driver.act("register_get_code_but");
        passCaptcha();
        assertTrue(ShadowToast.showedToast("该手机号已注册"));
        passwordLogin("13800000017", "abc12345");
    }

    /** A first SMS login offers to set a password; the reset screen refuses a wrong code and sets the one password login takes. */
    @Test
    public void firstLoginSetsPasswordOnResetScreen() {
        codeLogin("13800000018");
        driver.clickText("设置密码");
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof ResetPasswordActivity);
        assertTrue(driver.texts().contains("138*****018"));
        sendCode("register_get_code_but", "13800000018");
        driver.act("register_password_et=newpass1");
        driver.act("register_code_et=" + wrong(AccountApi.codeSentTo("13800000018")));
        driver.act("register_but");
        assertTrue(ShadowToast.showedToast("验证码错误或已过期"));
        driver.act("register_code_et=" + AccountApi.codeSentTo("13800000018"));
        driver.act("register_but");
        assertFalse(driver.current() instanceof ResetPasswordActivity);

        SSPreference.getInstance().deleteUserInfo();
        passwordLogin("13800000018", "newpass1");
    }

    /** change_password sets a new password by SMS code (a wrong code is refused); password login then takes it. */
    @Test
    public void changePasswordLink() {
        codeLogin("13800000019");
        driver.clickText("跳过");
        driver.start(driver.launcherIntent("xymtynew://event?page_key=change_password"));
        driver.run(6000);
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof ModifyPasswordActivity);
        driver.act("register_phone_et=13800000019");
        sendCode("register_get_code_but", "13800000019");
        driver.act("register_code_et=" + wrong(AccountApi.codeSentTo("13800000019")));
        driver.act("register_password_et=changed9");
        driver.act("register_but");
        assertTrue(ShadowToast.showedToast("验证码错误或已过期"));
        driver.act("register_code_et=" + AccountApi.codeSentTo("13800000019"));
        driver.act("register_but");
        assertTrue(ShadowToast.showedToast("重置密码成功"));

        SSPreference.getInstance().deleteUserInfo();
        passwordLogin("13800000019", "changed9");
    }

    /** bind_num binds a number by SMS code (a wrong code is refused); the account then holds it. */
    @Test
    public void bindPhoneLink() {
        AccountJobsTest.openMine(driver);
        AccountJobsTest.login(driver, "66001201");
        driver.start(driver.launcherIntent("xymtynew://event?page_key=bind_num"));
        driver.run(6000);
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof BindPhoneActivity);
        driver.act("register_phone_et=13800000020");
        sendCode("register_get_code_but", "13800000020");
        driver.act("register_code_et=" + wrong(AccountApi.codeSentTo("13800000020")));
        driver.act("account_bind_but");
        assertTrue(ShadowToast.showedToast("验证码错误或已过期"));
        driver.act("register_code_et=" + AccountApi.codeSentTo("13800000020"));
        driver.act("account_bind_but");

        assertTrue(ShadowToast.showedToast("绑定成功"));
        assertEquals(SSPreference.getInstance().getUserId(), AccountApi.account("13800000020").getString("userId"));
        assertNull(AccountApi.account("66001201"));
    }

    /** Changing the number checks the old one by SMS code first (a wrong code is refused), then moves the account to the new one. */
    @Test
    public void modifyPhoneChecksOldNumberThenMovesAccount() {
        codeLogin("13800000021");
        driver.clickText("跳过");
        String userId = SSPreference.getInstance().getUserId();
        open(ModifyPhoneActivity.class);
        assertTrue(driver.texts().contains("138*****021"));
        sendCode("modify_first_get_code_but", "13800000021");
        driver.act("modify_first_code_et=" + wrong(AccountApi.codeSentTo("13800000021")));
        driver.act("account_modify_first_but");
        assertTrue(ShadowToast.showedToast("验证码错误或已过期"));
        // the screen shows the number masked: the code the user's own phone received
        driver.act("modify_first_code_et=$sms");
        driver.act("account_modify_first_but");
        driver.act("modify_second_phone_number=13800000022");
        sendCode("modify_second_get_code_but", "13800000022");
        driver.act("modify_second_code_et=" + AccountApi.codeSentTo("13800000022"));
        driver.act("account_modify_second_but");

        assertTrue(ShadowToast.showedToast("修改成功"));
        assertEquals(userId, AccountApi.account("13800000022").getString("userId"));
        assertNull(AccountApi.account("13800000021"));
    }

    /** The account screen and the change-number screen hide the number's middle digits. */
    @Test
    public void numberShowsWithItsMiddleHidden() {
        codeLogin("13813813899");
        driver.clickText("跳过");
        open(MyAccountActivity.class);
        assertTrue(driver.texts().toString(), driver.texts().contains("138******99"));
        driver.act("account_bind_rl");
        assertTrue(driver.texts().toString(), driver.texts().contains("138*****899"));
    }

    /** The account screen's rows: with a number, change password and change number; with none, bind one. */
    @Test
    public void accountRowsOpenPasswordAndPhoneScreens() {
        open(MyAccountActivity.class);
        driver.act("account_bind_rl");
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof BindPhoneActivity);

        AccountJobsTest.openMine(driver);
        AccountJobsTest.login(driver, "66001203");
        open(MyAccountActivity.class);
        driver.act("account_password_rl");
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof ModifyPasswordActivity);
        open(MyAccountActivity.class);
        driver.act("account_bind_rl");
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof ModifyPhoneActivity);
    }

    /** Settings show their rows; account opens the account screen; log out signs out. */
    @Test
    public void settingsOpenAccountAndLogOut() {
        AccountJobsTest.openMine(driver);
        AccountJobsTest.login(driver, "66001202");
        open(SettingActivity.class);
        assertTrue(driver.texts().toString(), driver.texts().containsAll(List.of("账号与安全", "WiFi下自动播放", "清除缓存", "意见反馈", "关于我们", "退出登录")));
        driver.act("mine_account_rl");
        assertTrue(driver.current() instanceof MyAccountActivity);
        driver.current().onBackPressed();
        driver.run(1000);

        driver.act("account_logoff");
        assertFalse(LoginUtils.isLogin());
        assertFalse(driver.current() instanceof SettingActivity);
    }

    // ---------------------------------------------------------------- helpers

    private void open(Class<?> screen) {
        driver.start(new Intent(RuntimeEnvironment.getApplication(), screen));
        driver.run(1000);
    }

    /** Asks for a code with this button: the captcha comes first, then the stand-in sends the code. */
    private void sendCode(String button, String phone) {
        driver.act(button);
        passCaptcha();
        assertNotNull(AccountApi.codeSentTo(phone));
    }

    /** The user passes the captcha: its script hands the page's bridge the ticket it was given. */
    private void passCaptcha() {
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof VerifyPopupActivity);
        driver.act("$captcha");
        driver.run(1000);
    }

    /** Signs a number in on the login screen by SMS code (a new number then gets the set-password offer). */
    private void codeLogin(String phone) {
        open(LoginActivity.class);
        driver.act("login_code_phone_number_et=" + phone);
        sendCode("login_code_get_code_but", phone);
        driver.act("login_code_code_et=" + AccountApi.codeSentTo(phone));
        driver.act("login_next_but");
    }

    /** Password login on the login screen; it refuses a wrong password and takes the right one. */
    private void passwordLogin(String phone, String password) {
        open(LoginActivity.class);
        driver.act("txt_pass_login");
        driver.act("login_phone_number_et=" + phone);
        driver.act("login_password_et=" + password + "x");
        driver.act("login_but");
        assertTrue(ShadowToast.showedToast("账号或密码错误"));
        driver.act("login_password_et=" + password);
        driver.act("login_but");
        assertTrue(LoginUtils.isLogin());
        assertEquals(AccountApi.account(phone).getString("userId"), SSPreference.getInstance().getUserId());
    }

    private static String wrong(String code) {
        return "000000".equals(code) ? "000001" : "000000";
    }
}
