/*
 * Robolectric tests call SSNotificaitonManager.handleNotification against a shadowed
 * NotificationManager and the real preference store. setUp initialises SSPreference, builds a
 * fresh activity and turns notifications off, so each test starts with the prompt due. ask() spots
 * a newly shown dialog by comparing ShadowDialog's latest dialog before and after the call.
 * intervalPassed backdates POP_NOTIFY_TIME so the next ask falls after the wait.
 */
package com.ixsatro.mobile.overseas.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.overseas.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** While notifications are off the app asks to turn them on, at most once per interval, never after "never". */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SSNotificaitonManagerTest {

    private Activity activity;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // SSPreference must be initialised before handleNotification reads or writes
        // POP_NOTIFY_TIME.
        SSPreference.getInstance().init(app);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        notificationsOn(false);
    }

    private void notificationsOn(boolean on) {
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(nm).setNotificationsEnabled(on);
    }

    /** Asks, and returns the prompt shown now, or null. */
    private Dialog ask() {
        Dialog before = ShadowDialog.getLatestDialog();
        SSNotificaitonManager.handleNotification(activity);
        Dialog now = ShadowDialog.getLatestDialog();
        // A dialog left over from an earlier ask counts as no prompt, so a call that shows nothing
        // new returns null.
        return now != before && now != null && now.isShowing() ? now : null;
    }

    private static void intervalPassed() {
        // Sets the stored time to now minus 259,201,000 ms (three days plus one second), just past
        // a three-day wait.
        SSPreference.getInstance().putLong(SSPreference.PrefID.POP_NOTIFY_TIME,
                System.currentTimeMillis() - 3L * 24 * 60 * 60 * 1000 - 1000);
    }

    @Test
    public void goToSettingsOpensTheAppsSettingsPage() {
        Dialog prompt = ask();
        prompt.findViewById(R.id.rl_yes).performClick();

        assertTrue(!prompt.isShowing());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", intent.getAction());
        assertEquals("package:" + activity.getPackageName(), intent.getDataString());
    }

    @Test
    public void notNowWaitsForTheIntervalAndNeverStopsForGood() {
        ask().findViewById(R.id.rl_middle).performClick();
        assertNull(ask());

        intervalPassed();
        // Once the wait is over the prompt returns; after rl_no is clicked, it stays away even
        // when the wait passes again.
        ask().findViewById(R.id.rl_no).performClick();
        intervalPassed();
        assertNull(ask());
    }

    @Test
    public void withNotificationsOnNothingIsAsked() {
        // With notifications enabled, no dialog appears even though the stored time has never been
        // set.
        notificationsOn(true);
        assertNull(ask());
    }
}
