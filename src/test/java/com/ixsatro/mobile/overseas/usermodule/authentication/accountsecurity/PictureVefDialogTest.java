/*
 * Before each test, shows PictureVefDialog on a bare Activity with a callback that records each
 * outcome as a string, then keeps the dialog's WebView. Each test fetches the object registered
 * under the JavaScript name jsBridge through Robolectric's shadow. It calls that object's methods
 * as the page script would, then checks that the dialog was dismissed and the matching callback
 * ran once.
 */
package com.ixsatro.mobile.overseas.usermodule.authentication.accountsecurity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.webkit.WebView;

import com.ixsatro.mobile.overseas.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The picture captcha before an SMS code: the page's answer closes the dialog and reaches the login screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PictureVefDialogTest {

    /**
     * JUnit makes a new instance per test method, so this list starts empty each time.
     */
    private final List<String> calls = new ArrayList<>();
    private PictureVefDialog dialog;
    private WebView page;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        dialog = new PictureVefDialog(activity, new PictureVefDialog.ICallback() {
            @Override public void successful(String session) { calls.add("ok " + session); }
            @Override public void error() { calls.add("error"); }
        });
        dialog.show();
        // Idling runs work posted by show(), so the WebView is in place and its load recorded
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        page = dialog.findViewById(R.id.webview);
    }

    @Test
    public void thePagesSessionClosesTheDialogAndIsHandedOn() {
        // Only the shadow records this load; Robolectric runs no page script, so the bridge calls
        // below take its place.
        assertEquals("file:///android_asset/picture_verf.html", shadowOf(page).getLastLoadedUrl());
        JsBridge bridge = (JsBridge) shadowOf(page).getJavascriptInterface("jsBridge");

        // The session string must reach successful unchanged, recorded as "ok sess-1".
        bridge.getData("sess-1");

        assertFalse(dialog.isShowing());
        assertEquals(List.of("ok sess-1"), calls);
    }

    @Test
    public void aFailedCheckClosesTheDialogAndReportsTheError() {
        ((JsBridge) shadowOf(page).getJavascriptInterface("jsBridge")).otherStatus();

        assertFalse(dialog.isShowing());
        assertEquals(List.of("error"), calls);
    }
}
