/*
 * The setup configures the shared RSRouter singleton as the app does: three page keys mapped to
 * intent actions, a plain Activity as the main class, and an interface that records tab jumps and
 * login requests. Each test passes a URI to jumpToWithUri. It then reads the next activity the
 * calling context started through Robolectric's shadow, plus the recorded calls. Because the
 * router is shared, setUp registers everything again before every test.
 */
package com.velvirel.base.rsenginemodule.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.ixsatro.mobile.overseas.config.ParamUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Router URIs become screens, the browser, the login gate or a tab of the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RSRouterTest {

    /**
     * Filled only by the interface installed in setUp; each test instance starts with an empty
     * list.
     */
    private final List<String> calls = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        // The keys and the main screen as MainInitTask.initUriAction and MainActivity set them.
        RSRouter router = RSRouter.shared();
        router.registRemotePage("article", "android.intent.action.mynews2");
        router.registRemotePage("h5", "android.intent.action.webview2");
        router.registRemotePage("login", "android.intent.action.login2");
        // A plain Activity as main class lets the first-tab jump be checked by component name at
        // 519.
        router.setMainClass(Activity.class);
        // Assigned as a field directly; the router reports tab jumps and login requests through
        // it.
        router.mInterface = new RSRouter.FirstPageJumpInterface() {
            @Override public void onJumpToFirstPageTab(int index, String params) {
                calls.add("tab " + index + " " + params);
            }
            @Override public void onLogin() {
                calls.add("login");
            }
        };
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Pops the next intent the activity started, or null if none; each call consumes one, so a
     * second jump is read by calling it again.
     */
    private Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void articleLinkOpensItsScreenWhichReadsTheParams() {
        RSRouter.shared().jumpToWithUri(activity,
                "xymtynew://event?page_key=article&article_id=123&finish_self=1");

        Intent intent = next();
        assertEquals("android.intent.action.mynews2", intent.getAction());
        // finish_self=1 makes the router finish the caller after starting the screen.
        assertTrue(activity.isFinishing());
        ParamUtils.Params params = ParamUtils.resolveParams(intent);
        assertEquals("123", params.article_id);
        // SEEK comes back as "0" and MATCH_ID as null when the URI supplies neither.
        assertEquals("0", params.SEEK);
        assertNull(params.MATCH_ID);
    }

    @Test
    public void h5AutoOpensTheWebPageWithTheDecodedUrlAndKeepsTheCaller() throws Exception {
        // The url value is percent-encoded so its own characters do not split the router query:
        // %3F is ?, %26 is & and %3D is =.
        RSRouter.shared().jumpToWithUri(activity, "xymtynew://event?page_key=h5_auto&title=News&url="
                + "https%3A%2F%2Fm.app.example%2Fa%3Fx%3D1%26y%3D2");

        Intent intent = next();
        assertEquals("android.intent.action.webview2", intent.getAction());
        // The target page gets its parameters as one JSON string in the params extra, with the url
        // inside already decoded.
        JSONObject params = new JSONObject(intent.getStringExtra("params"));
        assertEquals("https://m.app.example/a?x=1&y=2", params.getString("url"));
        assertEquals("https://m.app.example/a?x=1&y=2", ParamUtils.resolveParams(intent).URL);
        // Without finish_self the caller stays open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void h5OutGoesToTheBrowser() {
        RSRouter.shared().jumpToWithUri(activity, "xymtynew://event?page_key=h5_out&url=https%3A%2F%2Fwww.app.example%2Fhelp");

        Intent intent = next();
        // h5_out hands the decoded address to any ACTION_VIEW handler instead of the in-app web
        // page.
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://www.app.example/help", intent.getDataString());
    }

    @Test
    public void needLoginAsksForLoginInsteadOfOpeningThePage() {
        RSRouter.shared().jumpToWithUri(activity, "xymtynew://event?page_key=article&article_id=5&need_login=1");

        // need_login=1 starts nothing and calls onLogin once instead.
        assertNull(next());
        assertEquals(List.of("login"), calls);
    }

    @Test
    public void firstOpensTheMainScreenAtTheTabAskedFor() throws Exception {
        RSRouter.shared().jumpToWithUri(activity, "xymtynew://event?page_key=first&tab=1&menu_1=31");

        Intent intent = next();
        assertEquals(Activity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, calls.size());
        assertTrue(calls.get(0).startsWith("tab 1 "));
        // The recorded string is "tab 1 " plus the params JSON, so substring(6) skips those six
        // characters and the rest parses as JSON holding menu_1=31.
        assertEquals("31", new JSONObject(calls.get(0).substring(6)).getString("menu_1"));
    }

    @Test
    public void unknownKeysAndTextWithoutSchemeOpenNothing() {
        // An unregistered page_key, text without a scheme, and null must each start nothing and
        // reach the interface never.
        RSRouter.shared().jumpToWithUri(activity, "xymtynew://event?page_key=retrieveProducts");
        RSRouter.shared().jumpToWithUri(activity, "page_key=article&article_id=1");
        RSRouter.shared().jumpToWithUri(activity, null);

        assertNull(next());
        assertTrue(calls.isEmpty());
    }

    @Test
    public void fromANonActivityContextTheScreenStartsInANewTask() {
        Application app = RuntimeEnvironment.getApplication();
        RSRouter.shared().jumpToWithUri(app, "xymtynew://event?page_key=article&article_id=9");

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("android.intent.action.mynews2", intent.getAction());
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context;
        // the router must add it here.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void appSkipOpensTheShopAppWhenInstalledElseItsWebPage() throws Exception {
        // url is the app link and spare is the fallback web address, both percent-encoded.
        String uri = "xymtynew://event?page_key=app_skip&url=taobao%3A%2F%2Fitem%3Fid%3D7"
                + "&spare=https%3A%2F%2Fm.shop.example%2Fitem%2F7";

        RSRouter.shared().jumpToWithUri(activity, uri);
        // With no matching package installed, the router falls back to spare in the in-app web
        // page.
        Intent web = next();
        assertEquals("android.intent.action.webview2", web.getAction());
        assertEquals("https://m.shop.example/item/7", new JSONObject(web.getStringExtra("params")).getString("url"));

        PackageInfo taobao = new PackageInfo();
        taobao.packageName = "com.taobao.taobao";
        taobao.applicationInfo = new android.content.pm.ApplicationInfo();
        taobao.applicationInfo.packageName = "com.taobao.taobao";
        // Once this package is known to the shadow package manager, the same URI opens the app
        // link through ACTION_VIEW on the second call.
        shadowOf(activity.getPackageManager()).installPackage(taobao);
        RSRouter.shared().jumpToWithUri(activity, uri);
        Intent app = next();
        assertEquals(Intent.ACTION_VIEW, app.getAction());
        assertEquals("taobao://item?id=7", app.getDataString());
    }

    @Test
    public void appSkipWebPageKeepsTheWholeQueryOfItsAddress() throws Exception {
        RSRouter.shared().jumpToWithUri(activity, "xymtynew://event?page_key=app_skip&url=taobao%3A%2F%2Fitem%3Fid%3D7"
                + "&spare=https%3A%2F%2Fm.shop.example%2Fitem%3Fid%3D7%26from%3Dapp");

        Intent web = next();
        // The decoded spare keeps both id and from, so its own & must not be split into router
        // parameters.
        assertEquals("https://m.shop.example/item?id=7&from=app", new JSONObject(web.getStringExtra("params")).getString("url"));
    }
}
