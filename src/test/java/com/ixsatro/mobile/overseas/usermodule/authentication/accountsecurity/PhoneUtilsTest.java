/*
 * Calls PhoneUtils' static helpers directly with fixed inputs. It covers checkPhone per area code,
 * codeConvertAddress with and without its default flag, and getLocalPhone with masking on and off.
 */
package com.ixsatro.mobile.overseas.usermodule.authentication.accountsecurity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A phone number is accepted by the length of its region, and shown masked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhoneUtilsTest {

    @Test
    public void numbersAreCheckedAgainstTheirRegionsLength() {
        assertTrue(PhoneUtils.checkPhone("+86", "13800138000"));
        // Eight digits fail under +86, whose accepted number above has eleven.
        assertFalse(PhoneUtils.checkPhone("+86", "12345678"));
        assertTrue(PhoneUtils.checkPhone("+852", "51234567"));
        assertTrue("an unknown code takes eight digits", PhoneUtils.checkPhone("+44", "12345678"));
        // An empty number fails even for a known code.
        assertFalse(PhoneUtils.checkPhone("+852", ""));
    }

    @Test
    public void anEmptyCodeMeansMacauAndUnknownOnesMacauOnlyAsADefault() {
        assertEquals("+853", PhoneUtils.codeConvertAddress("").getAreaCode());
        assertEquals("+853", PhoneUtils.codeConvertAddress("+44", true).getAreaCode());
        // Without the flag an unknown code maps to an entry whose code is -1, not the +853 default
        // returned at 336.
        assertEquals("-1", PhoneUtils.codeConvertAddress("+44").getAreaCode());
    }

    @Test
    public void theShownNumberKeepsTwoDigitsAtEachEnd() {
        // Masking keeps two digits at each end: 51234567 becomes 51, four stars for 2345, then 67,
        // after the code and a space.
        assertEquals("+852 51****67", PhoneUtils.getLocalPhone("+852", "51234567", true));
        assertEquals("+852 51234567", PhoneUtils.getLocalPhone("+852", "51234567", false));
        // An empty number yields an empty string, with no code prefix.
        assertEquals("", PhoneUtils.getLocalPhone("+852", "", true));
    }
}
