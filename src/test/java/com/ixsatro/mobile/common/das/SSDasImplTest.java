/*
 * Drives SSDas through real HTTP to a Backend the test starts. It checks that answers come back to
 * an SSHandler as typed entities and failures as EResp messages, that other addresses get the
 * common parameters and the user's tokens appended, and that .json answers are cached on disk.
 * Each outcome is caught by a Result and waited for by await, which idles the main looper where
 * the callbacks are posted. served counts the requests the Backend logged, so a cache hit shows up
 * as no new request.
 */
package com.ixsatro.mobile.common.das;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.ixsatro.mobile.common.config.SSDirMgmt;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.StartAgreementEntity;
import com.ixsatro.mobile.common.init.SSInit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

import standin.backend.Backend;

/** The request layer against the backend stand-in: answers become entities, failures EResp, .json answers are cached. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SSDasImplTest {

    /**
     * GET_AGREEMENT is pointed at this address in each test that uses it; its .json ending means
     * no common parameters are added.
     */
    private static final String AGREEMENT = "https://json.media.example/json/channel/Agreement.json";

    /**
     * Runs once per test method, because JUnit builds a new instance of the class for each one.
     */
    private final Backend backend = Backend.start();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SSPreference.getInstance().init(app);
        SSInit.init(app);
        // The cache is on at the start of every test; withTheCacheOffEveryRequestGoesOut turns it
        // off itself.
        SSDas.getInstance().enableCache();
    }

    /** Records the one callback a request gets. */
    private static class Result extends SSHandler {
        Object entity;
        String error;
        /**
         * Counts callbacks of either kind so that await can require exactly one.
         */
        int calls;

        @Override public void onSuccess(SResp resp) { entity = resp.getEntity(); calls++; }
        @Override public void onFailed(EResp resp) { error = resp.getErrMsg(); calls++; }
    }

    /**
     * Polls for up to 20 seconds. Each pass idles the main looper to run posted callbacks, then
     * sleeps 10 ms so the network threads can move on. The test fails unless exactly one callback
     * came.
     */
    private static Result await(Result r) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (r.calls == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(1, r.calls);
        return r;
    }

    /**
     * Counts logged requests whose address ends with path, reading the list under its own lock.
     */
    private int served(String path) {
        int n = 0;
        synchronized (backend.requests) {
            for (String r : backend.requests) {
                if (r.endsWith(path)) n++;
            }
        }
        return n;
    }

    /** The agreement request as MainPresenter.requestAgreement sends it. */
    @Test
    public void agreementAnswerReachesTheCallerAsItsEntity() throws Exception {
        SSDasReq.GET_AGREEMENT.setPath(AGREEMENT);
        Result r = new Result();

        String url = SSDas.getInstance().get(SSDasReq.GET_AGREEMENT, null, r);

        assertEquals("a .json path gets no common parameters", AGREEMENT, url);
        StartAgreementEntity entity = (StartAgreementEntity) await(r).entity;
        assertEquals("用戶協議與隱私政策", entity.getRetData().getTitle());
    }

    @Test
    public void failuresReachTheCallerAsEResp() throws Exception {
        // A 404, a PNG body that does not parse as the entity, and an address with no scheme each
        // give their own message: request failed with the status, data parse error, and connection
        // failed.
        Result missing = await(newGet("https://json.media.example/json/channel/none.json", StartAgreementEntity.class));
        assertEquals("網絡請求失敗(404)", missing.error);

        Result picture = await(newGet("https://image-global.matchcast.example/images/banner_a102.png", StartAgreementEntity.class));
        assertEquals("數據解析錯誤", picture.error);

        Result unusable = await(newGet("no-such-address", StartAgreementEntity.class));
        assertEquals("網絡連接失敗，請檢查網絡", unusable.error);
        assertNull(unusable.entity);
    }

    private Result newGet(String url, Class<?> clazz) throws Exception {
        Result r = new Result();
        SSDas.getInstance().get(url, clazz, r);
        return r;
    }

    @Test
    public void apiRequestsCarryTheCommonParametersAndTheUsersTokens() throws Exception {
        SSPreference.getInstance().putString(SSPreference.PrefID.PREF_USER_TOKEN, "tok1");
        SSPreference.getInstance().putString(SSPreference.PrefID.PREF_USER_AUTH_TOKEN, "auth1");

        Result r = new Result();
        // The returned URL is the one that was sent: the common parameters follow the existing
        // query after &, userToken sits inside them and authToken comes last.
        String url = SSDas.getInstance().get("https://user-global.example/api/task?page=2", StartAgreementEntity.class, r);

        assertTrue(url, url.startsWith("https://user-global.example/api/task?page=2&appVersion="));
        assertTrue(url, url.contains("&userToken=tok1&"));
        assertTrue(url, url.endsWith("&authToken=auth1"));
        SSDasImpl impl = (SSDasImpl) SSDas.getInstance();
        // buildNewUrl appends authToken alone: directly after a trailing ?, after & when a query
        // exists, and after a new ? when there is none.
        assertEquals("https://a.example/p?authToken=auth1", impl.buildNewUrl("https://a.example/p?"));
        assertEquals("https://a.example/p?x=1&authToken=auth1", impl.buildNewUrl("https://a.example/p?x=1"));
        assertEquals("https://a.example/p?authToken=auth1", impl.buildNewUrl("https://a.example/p"));
        // Waited for so that the request finishes within this test.
        await(r);
    }

    @Test
    public void aJsonAnswerIsReusedForAMinuteAndWhateverItsAgeWhileOffline() throws Exception {
        SSDasReq.GET_AGREEMENT.setPath(AGREEMENT);
        // Taken as a baseline rather than assumed to be zero.
        int before = served("/json/channel/Agreement.json");
        await(get());
        assertEquals(before + 1, served("/json/channel/Agreement.json"));

        Result cached = new Result();
        SSDas.getInstance().get(SSDasReq.GET_AGREEMENT, null, cached);
        // Even a cache hit is delivered through the main looper, so no callback has arrived when
        // get returns.
        assertEquals("the cached answer comes after the call returns", 0, cached.calls);
        assertTrue(await(cached).entity instanceof StartAgreementEntity);
        assertEquals(before + 1, served("/json/channel/Agreement.json"));

        // Backdates the cache files by two minutes, past the one-minute reuse window, so the next
        // get goes to the Backend again.
        ageCache();
        await(get());
        assertEquals(before + 2, served("/json/channel/Agreement.json"));

        ageCache();
        // With no active network the stale cached answer is served whatever its age, and no
        // request is sent.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        assertTrue(await(get()).entity instanceof StartAgreementEntity);
        assertEquals(before + 2, served("/json/channel/Agreement.json"));
    }

    @Test
    public void withTheCacheOffEveryRequestGoesOut() throws Exception {
        SSDasReq.GET_AGREEMENT.setPath(AGREEMENT);
        await(get());
        // The baseline is read after a fetch has filled the cache, so a cache hit would leave the
        // count unchanged.
        int before = served("/json/channel/Agreement.json");

        SSDas.getInstance().disableCache();
        await(get());

        assertEquals(before + 1, served("/json/channel/Agreement.json"));
    }

    private Result get() throws Exception {
        Result r = new Result();
        SSDas.getInstance().get(SSDasReq.GET_AGREEMENT, null, r);
        return r;
    }

    /**
     * Sets every file in the das cache directory to two minutes old. It first asserts that at
     * least one file exists, so an empty cache cannot pass.
     */
    private static void ageCache() {
        File[] files = SSDirMgmt.getInstance().getDasCacheDir().listFiles();
        assertTrue(files != null && files.length > 0);
        for (File f : files) {
            assertTrue(f.setLastModified(System.currentTimeMillis() - 2 * 60 * 1000));
        }
    }
}
