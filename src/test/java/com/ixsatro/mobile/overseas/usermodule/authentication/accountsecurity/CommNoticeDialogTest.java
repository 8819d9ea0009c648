/*
 * Builds CommNoticeDialog on the application context with a callback that records which method
 * ran, and sets only a title and a confirm label. It then shows the dialog and checks the title
 * text and that cancel and its divider are hidden. A confirm tap must record one confirm and
 * dismiss.
 */
package com.ixsatro.mobile.overseas.usermodule.authentication.accountsecurity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import com.ixsatro.mobile.overseas.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The app's resources reach Robolectric: the dialog inflates its layout and its buttons work. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CommNoticeDialogTest {

    @Test
    public void confirmOnlyDialogShowsItsPartsAndCallsBack() {
        List<String> calls = new ArrayList<>();
        // The application context is enough here; no Activity is built, unlike the other dialog
        // tests.
        CommNoticeDialog dialog = new CommNoticeDialog(RuntimeEnvironment.getApplication(),
                new CommNoticeDialog.ICallback() {
                    @Override public void comfirm() { calls.add("confirm"); }
                    @Override public void cancel() { calls.add("cancel"); }
                });
        dialog.setTitle("Delete account");
        dialog.setConfirm("OK");
        dialog.show();

        TextView title = dialog.findViewById(R.id.tv_title);
        assertEquals("Delete account", title.getText().toString());
        // With no cancel label set, the cancel button and view_splite are expected GONE rather
        // than INVISIBLE, so they take no space in the layout.
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_cancel).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.view_splite).getVisibility());

        dialog.findViewById(R.id.tv_confirm).performClick();
        // Equality with a one-item list also proves cancel was never called.
        assertEquals(List.of("confirm"), calls);
        assertFalse(dialog.isShowing());
    }
}
