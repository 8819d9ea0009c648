/*
 * Drives the whole app through AppDriver and checks what the user would see. Each test launches
 * either the launcher intent, going through openMine(), or a router URI given to launcherIntent.
 * It runs the main looper for a fixed number of milliseconds and taps views by id or by visible
 * text. It then asserts on the current activity, its intent extras, the visible texts, the latest
 * toast and stored preferences. Feedback tests read AccountApi.complaints(), and the auto-play
 * test compares the checkbox's centre pixel before and after a tap to tell its two states apart.
 */
package com.ixsatro.mobile.overseas.usermodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.overseas.AppDriver;
import com.ixsatro.mobile.overseas.activity.MainActivity;
import com.ixsatro.mobile.overseas.activity.MyAboutActivity;
import com.ixsatro.mobile.overseas.activity.MyAutoPlayActivity;
import com.ixsatro.mobile.overseas.activity.MyDlnaHelpActivity;
import com.ixsatro.mobile.overseas.activity.ProtocolActivity;
import com.ixsatro.mobile.overseas.activity.SuggestActivity;
import com.ixsatro.mobile.overseas.activity.WebViewActivity;
import com.ixsatro.mobile.overseas.activity.about.NewAboutActivityKt;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import standin.backend.AccountApi;
import standin.backend.Backend;

/** The Mine tab's about, clear-cache, feedback and casting-help entries, and the auto-play setting. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MineEntriesJobsTest {

    /**
     * Rebuilt by host() before every test, so no activity or state held by the driver carries over
     * from one test to the next.
     */
    private AppDriver driver;
    /**
     * The Robolectric application of the current test, used to build intents and to reach its
     * cache folder.
     */
    private Application app;

    /**
     * Runs once for the class, before the first host() call, rather than once per test.
     */
    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    @Before
    public void host() {
        app = RuntimeEnvironment.getApplication();
        driver = new AppDriver(new File("target/screens-test"));
        // each test starts signed out (the app's preference singleton outlives a test)
        SSPreference.getInstance().deleteUserInfo();
    }

    /** About shows the version; its service agreement opens the agreement page of the config the stand-in served. */
    @Test
    public void aboutShowsVersionAndOpensServiceAgreement() throws Exception {
        openMine();
        driver.act("layout_about_us");
        assertTrue(driver.current() instanceof MyAboutActivity);
        driver.shot();
        // Passing texts() as the message prints every visible string when the check fails; the
        // same pattern recurs below.
        assertTrue(driver.texts().toString(), driver.texts().containsAll(List.of("关于我们", "version 1.0.7")));

        driver.act("protocol");

        assertTrue(driver.current() instanceof WebViewActivity);
        // The extra must match the agreement address exactly, so a change in the served config or
        // in how the page builds the address fails here.
        assertEquals("https://m.matchcast.example/h5/serviceProtocol", driver.current().getIntent().getStringExtra(WebViewActivity.WEB_URL));
    }

    /** L5: the other About screen (no caller in the app) shows the logo, version and agreement link, which opens the agreement. */
    @Test
    public void newAboutOpensAgreement() throws Exception {
        // Started by class directly, not through a tap; run(1000) lets its first layout and posted
        // work finish before texts are read.
        driver.start(new Intent(app, NewAboutActivityKt.class));
        driver.run(1000);
        assertTrue(driver.texts().toString(), driver.texts().containsAll(List.of("关于我们", "version 1.0.7", "用户协议")));
        driver.act("about_protocol_tv");
        // String.valueOf(current) names the activity actually shown when the check fails.
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof ProtocolActivity);
    }

    /** Clearing the cache after confirming empties the cache folder and shows 0K. */
    @Test
    public void clearCacheEmptiesCacheFolder() throws IOException {
        // 64 KiB of zeros make the cache size non-zero, so the label cannot already read 0K; the
        // check at 103 confirms that precondition.
        File cached = new File(app.getCacheDir(), "clip.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[64 * 1024]);
        }
        openMine();
        assertFalse(driver.texts().contains("0K"));
        driver.act("layout_clear_cache");
        driver.shot();
        assertTrue(driver.texts().contains("确定清除缓存吗？"));

        // The same id serves as the confirm button of the clear-cache prompt; run(2000) gives the
        // clearing time to delete the file and refresh the label.
        driver.act("dialog_sure_but");
        driver.run(2000);

        // Checks the file itself, not only the label, so a label showing 0K without deleting
        // anything still fails.
        assertFalse(cached.exists());
        assertTrue(driver.texts().toString(), driver.texts().contains("0K"));
    }

    /** Mine's feedback entry opens the configured feedback page. */
    @Test
    public void mineFeedbackOpensConfiguredPage() {
        openMine();
        // No sign-in is needed: host() cleared the user info, and the entry still opens the page
        // directly.
        driver.act("layout_feedback");

        assertTrue(driver.current() instanceof WebViewActivity);
        assertEquals("https://m.matchcast.example/h5/feedback", driver.current().getIntent().getStringExtra(WebViewActivity.WEB_URL));
    }

    /** The router's feedback screen sends the text and contact to the server, which keeps it. */
    @Test
    public void routerFeedbackIsSentAndKept() {
        // The URI with page_key=feedback goes through the launcher intent; ten seconds of looper
        // time cover start-up plus the routing to the feedback screen.
        driver.start(driver.launcherIntent("xymtynew://event?page_key=feedback"));
        driver.run(10000);
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof SuggestActivity);
        // each field says what it takes, the button says what it does
        assertEquals("请输入意见内容", String.valueOf(((EditText) driver.find("suggest_content")).getHint()));
        assertEquals("请输入联系方式", String.valueOf(((EditText) driver.find("phone_number_et")).getHint()));
        // The id=value form fills the field with that id; the values typed here are the ones later
        // looked up among the kept complaints.
        driver.act("suggest_content=直播畫面經常卡頓");
        driver.act("phone_number_et=66998877");
        // Tapped by its visible text rather than by id, unlike the empty-feedback test, which uses
        // suggest_confirm_textview.
        driver.clickText("提交");
        driver.run(1000);

        assertEquals("提交成功，感謝您的反饋", ShadowToast.getTextOfLatestToast());
        List<JSONObject> kept = AccountApi.complaints();
        // Matched on both desc and telephone with anyMatch, because complaints() can already hold
        // entries sent by earlier tests in the run.
        assertTrue(kept.toString(), kept.stream().anyMatch(c -> "直播畫面經常卡頓".equals(c.getString("desc")) && "66998877".equals(c.getString("telephone"))));
        // A successful send also closes the feedback screen.
        assertFalse(driver.current() instanceof SuggestActivity);
    }

    /** An empty feedback is not sent. */
    @Test
    public void emptyFeedbackIsNotSent() {
        driver.start(driver.launcherIntent("xymtynew://event?page_key=feedback"));
        driver.run(10000);
        // Counted before the tap, so the equality at 155 holds however many complaints earlier
        // tests left behind.
        int before = AccountApi.complaints().size();
        driver.act("phone_number_et=66998877");
        driver.act("suggest_confirm_textview");

        assertEquals("意见内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(before, AccountApi.complaints().size());
        assertTrue(driver.current() instanceof SuggestActivity);
    }

    /** The router's auto-play setting toggles the stored choice each tap. */
    @Test
    public void autoPlaySettingToggles() throws Exception {
        driver.start(driver.launcherIntent("xymtynew://event?page_key=auto_play_setting"));
        driver.run(10000);
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof MyAutoPlayActivity);
        driver.shot();
        // Read, not assumed: host() clears only the user info, so the auto-play flag can carry
        // over from an earlier test.
        boolean before = SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AUTO_PLAY);
        assertTrue(driver.texts().toString(), driver.texts().contains("列表视频自动播放"));
        // Centre pixel colour of the checkbox in its starting state, compared after the first tap.
        int shown = centre(driver.find("auto_select_check"));

        driver.act("auto_ll");
        assertEquals(!before, SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AUTO_PLAY));
        // on and off look clearly different
        assertTrue(AccountJobsTest.apart(shown, centre(driver.find("auto_select_check"))));
        // The second tap must restore the original value, proving a toggle rather than a one-way
        // set.
        driver.act("auto_ll");
        assertEquals(before, SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AUTO_PLAY));
    }

    /** Mine's casting help shows the four help pictures. */
    @Test
    public void castingHelpShowsFourPictures() throws Exception {
        openMine();
        driver.act("layout_screen_assistant");

        assertTrue(driver.current() instanceof MyDlnaHelpActivity);
        driver.shot();
        assertTrue(driver.texts().contains("投屏帮助"));
        // Each picture passes if set as either the drawable or the background, so the check holds
        // whichever of the two the layout uses.
        for (String id : new String[]{"image1", "image2", "image3", "image4"}) {
            ImageView image = (ImageView) driver.find(id);
            assertTrue(id, image.getDrawable() != null || image.getBackground() != null);
        }
    }

    /**
     * Returns the ARGB colour of the middle pixel of the view's background bitmap, for example
     * pixel (20,20) of a 40×40 bitmap. The cast throws, failing the test, if the background is not
     * a BitmapDrawable.
     */
    private static int centre(View v) {
        Bitmap b = ((BitmapDrawable) v.getBackground()).getBitmap();
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    /**
     * Launches the app with no router URI and dismisses the first-run agreement only when its
     * button text shows. It then taps rb_4 and asserts MainActivity with login and register texts,
     * which holds because host() deleted the user info.
     */
    private void openMine() {
        driver.start(driver.launcherIntent(null));
        driver.run(10000);
        // the first-run agreement (kept as accepted for the rest of the run)
        if (driver.texts().contains("同意並繼續")) {
            driver.act("dialog_sure_but");
        }
        driver.act("rb_4");
        assertTrue(driver.current() instanceof MainActivity);
        assertTrue(driver.texts().toString(), driver.texts().containsAll(List.of("登录", "注册")));
    }
}
