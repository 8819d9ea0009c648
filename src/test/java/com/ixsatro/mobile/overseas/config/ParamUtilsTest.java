/*
 * Checks how ParamUtils.resolveParams fills its Params fields from an Intent, both with and
 * without the "params" JSON extra.
 */
package com.ixsatro.mobile.overseas.config;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A screen started without the router's params extra reads only s2 and s3, straight from the extras. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ParamUtilsTest {

    @Test
    public void withoutParamsOnlyTheReportExtrasAreRead() {
        // match_id is a plain extra here, and without a "params" extra it is not read.
        Intent intent = new Intent().putExtra("s2", "home").putExtra("s3", "banner").putExtra("match_id", "m1");

        ParamUtils.Params params = ParamUtils.resolveParams(intent);

        assertEquals("home", params.S2);
        assertEquals("banner", params.S3);
        // Unread fields come back as empty strings, not null.
        assertEquals("", params.MATCH_ID);
        assertEquals("", params.SEEK);
    }

    @Test
    public void aGivenSeekIsKept() {
        // Both values come only from the JSON in "params".
        Intent intent = new Intent().putExtra("params", "{\"seek\":\"-1\",\"match_id\":\"m2\"}");

        ParamUtils.Params params = ParamUtils.resolveParams(intent);

        assertEquals("-1", params.SEEK);
        assertEquals("m2", params.MATCH_ID);
    }
}
