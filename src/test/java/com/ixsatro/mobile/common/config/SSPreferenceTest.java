/*
 * Checks under Robolectric that saving a parsed UserEntity marks the user signed in, puts its
 * tokens into SSApp and its id and membership flags into SSPreference, and that deleting it clears
 * all of these while the last login name survives. It also checks that privacy consent is missing
 * only when neither the agreement flag nor a false first-start flag says otherwise. setUp wires
 * both singletons to the Robolectric application before each test.
 */
package com.ixsatro.mobile.common.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.ixsatro.mobile.common.entity.UserEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The signed-in state the app keeps (login, logout) and the privacy consent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SSPreferenceTest {

    private SSPreference pref;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        pref = SSPreference.getInstance();
        pref.init(app);
        SSApp.getInstance().init(app);
    }

    @Test
    public void loginIsKeptAndLogoutClearsItButNotTheLastLoginName() {
        // The user fields sit under retData.bizData. isVipPlus is "1" and card_list holds one
        // empty entry, and after saving both isMemberUser and getMemberCardList are expected to be
        // true.
        UserEntity user = JSON.parseObject("{\"userToken\":\"tok\",\"retData\":{\"bizData\":{"
                + "\"userId\":\"u1\",\"authToken\":\"auth\",\"nickName\":\"Kim\",\"isVipPlus\":\"1\","
                + "\"vip\":\"2\",\"card_list\":[{}]}}}", UserEntity.class);
        // Written before login so the test can show that logout leaves this key alone.
        pref.putString(SSPreference.PrefID.PREF_LAST_LOGIN_NAME, "5551234");

        pref.saveUserInfo(user, true);

        assertTrue(pref.isLogin());
        assertEquals("tok", SSApp.getInstance().getUserToken());
        assertEquals("auth", SSApp.getInstance().getUserAuthToken());
        assertEquals("u1", pref.getUserId());
        assertTrue(pref.isMemberUser());
        assertTrue(pref.getMemberCardList());

        // After logout the tokens and user id read back as empty strings rather than null, and vip
        // reads back as "0".
        pref.deleteUserInfo();

        assertFalse(pref.isLogin());
        assertEquals("", SSApp.getInstance().getUserToken());
        assertEquals("", SSApp.getInstance().getUserAuthToken());
        assertEquals("", pref.getUserId());
        assertFalse(pref.isMemberUser());
        assertFalse(pref.getMemberCardList());
        assertEquals("0", pref.getVip());
        assertEquals("5551234", pref.getString(SSPreference.PrefID.PREF_LAST_LOGIN_NAME));
    }

    @Test
    public void privacyConsentIsMissingOnlyOnAFirstStartWithoutAgreement() {
        // On a fresh store neither flag is set, so consent reads as missing.
        assertFalse(pref.hasAgreePrivacyAgreement());

        pref.putString(SSPreference.PrefID.APP_AGREEMENT_FLAG, "true");
        assertTrue(pref.hasAgreePrivacyAgreement());

        // With the agreement flag false, consent still counts once the first-start flag is false,
        // so only a first start without agreement lacks it.
        pref.putString(SSPreference.PrefID.APP_AGREEMENT_FLAG, "false");
        pref.putString(SSPreference.PrefID.APP_FRIST_START, "false");
        assertTrue(pref.hasAgreePrivacyAgreement());
    }
}
