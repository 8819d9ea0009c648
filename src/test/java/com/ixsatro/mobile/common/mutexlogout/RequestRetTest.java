/*
 * Checks how RequestRet hands session results to the pages registered with it. A login change
 * reaches every page once. Exit-without-main reaches only detail, the last one registered, and
 * only once until init is called again. Results raised while no page is registered still reach
 * main exactly once after it registers.
 */
package com.ixsatro.mobile.common.mutexlogout;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.ixsatro.mobile.common.das.SSDasHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The session results of answers reach the pages in front once per page opening
 * (BaseActivity registers in onResume, calls init in onCreate).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestRetTest {

    /**
     * Each callback is recorded as page name plus event, in order, so the assertions check both
     * who got it and when.
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * One class plays both roles, so each page is an observer and also the handler for
     * exit-without-main.
     */
    private class Page implements RetResultObserver, SSDasHandler.OnExitPageWithOutMain {
        final String name;
        Page(String name) { this.name = name; }
        @Override public void onLoginChanged(String message) { calls.add(name + " changed " + message); }
        @Override public void onRequestUpgrade(String url) { calls.add(name + " upgrade"); }
        @Override public void onExitPageWithOutMain() { calls.add(name + " exit"); }
    }

    private Page main;
    private Page detail;

    @Before
    public void setUp() {
        main = new Page("main");
        detail = new Page("detail");
        RequestRet.getInstance().registerDownloadObserver(main);
        RequestRet.getInstance().registerDownloadObserver(detail);
        // init after registering starts a fresh page opening, so the once-only results can be
        // raised again.
        RequestRet.getInstance().init();
    }

    @Test
    public void manyAnswersOfOneScreenRaiseEachResultOnceUntilTheNextPage() {
        RequestRet ret = RequestRet.getInstance();
        // Each result is raised twice, yet the expected list has the login change once per page
        // and exit once, for detail only.
        ret.notifyLoginChanged("elsewhere");
        ret.notifyLoginChanged("elsewhere");
        ret.notifyExitPageWithOutMain();
        ret.notifyExitPageWithOutMain();

        assertEquals(List.of("main changed elsewhere", "detail changed elsewhere", "detail exit"), calls);

        // After init the same exit goes to detail once more, making four calls in all.
        ret.init();
        ret.notifyExitPageWithOutMain();
        assertEquals("detail exit", calls.get(calls.size() - 1));
        assertEquals(4, calls.size());
        // Deregistered because RequestRet is a singleton and the pages would otherwise stay
        // registered into other tests.
        unregister();
    }

    @Test
    public void aResultSeenWithNoPageInFrontIsHandledByTheNextOne() {
        // Start with no page registered at all.
        unregister();
        RequestRet ret = RequestRet.getInstance();
        ret.notifyRequestUpgrade("u");
        ret.notifyExitPageWithOutMain();

        ret.registerDownloadObserver(main);
        ret.notifyRequestUpgrade("u");
        ret.notifyExitPageWithOutMain();

        assertEquals(List.of("main upgrade", "main exit"), calls);
        ret.deregisterDownloadObserver(main);
    }

    private void unregister() {
        RequestRet.getInstance().deregisterDownloadObserver(main);
        RequestRet.getInstance().deregisterDownloadObserver(detail);
    }
}
