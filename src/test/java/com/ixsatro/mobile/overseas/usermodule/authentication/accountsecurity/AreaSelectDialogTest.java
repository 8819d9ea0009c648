/*
 * Shows AreaSelectDialog on a bare Activity and collects every selection into a list through a
 * method reference. It then clicks the third area row and checks that the dialog closed after
 * handing back exactly one RetData with the +852 code and an eight-digit pattern.
 */
package com.ixsatro.mobile.overseas.usermodule.authentication.accountsecurity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.usermodule.authentication.accountsecurity.entity.IPAddressEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The login screen's region picker hands the chosen region (with its number rule) back and closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AreaSelectDialogTest {

    @Test
    public void pickingARegionHandsItBackAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AreaSelectDialog dialog = new AreaSelectDialog(activity, R.style.BottomDialogStyle);
        List<IPAddressEntity.RetData> picked = new ArrayList<>();
        dialog.setSelectListener(picked::add);
        dialog.show();
        // Idling the main looper runs whatever show() posted, so the rows exist before they are
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();

        TextView hongKong = dialog.findViewById(R.id.tv_area_three);
        assertEquals("中國香港 +852", hongKong.getText().toString());
        hongKong.performClick();

        assertFalse(dialog.isShowing());
        // A size of exactly one catches a listener that fires twice for a single click.
        assertEquals(1, picked.size());
        assertEquals("+852", picked.get(0).getAreaCode());
        // The Java literal "\\d{8}" is the regex \d{8}, exactly eight digits, matching the
        // eight-digit numbers accepted for +852 elsewhere.
        assertEquals("\\d{8}", picked.get(0).getPattern());
    }
}
