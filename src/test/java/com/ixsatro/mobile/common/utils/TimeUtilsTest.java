/*
 * Checks the labels TimeUtils builds. getGTimeStr turns a Unix time in seconds into an age, from
 * just now through minutes and days to years ago, and into an empty label for 0. formatMatch takes
 * milliseconds and gives today, tomorrow or yesterday with the weekday, or a full date in another
 * year. formatMatch2 takes seconds and gives the relative day with the clock time.
 */
package com.ixsatro.mobile.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** The time labels of the news lists (age) and the match schedules (day of the match). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimeUtilsTest {

    @Test
    public void newsAgeGoesFromJustNowToYears() {
        // getGTimeStr takes seconds, so the current milliseconds are divided by 1000.
        long now = System.currentTimeMillis() / 1000;
        assertEquals("剛剛", TimeUtils.getGTimeStr(now - 30));
        // The extra 10 seconds keep each age just past its boundary, so 5 minutes 10 seconds still
        // reads as 5 minutes if the clock moves during the test.
        assertEquals("5分鐘前", TimeUtils.getGTimeStr(now - 5 * 60 - 10));
        assertEquals("3天前", TimeUtils.getGTimeStr(now - 3 * 86400 - 10));
        assertEquals("2年前", TimeUtils.getGTimeStr(now - 2 * 365 * 86400L - 10));
        assertEquals("no time, no label", "", TimeUtils.getGTimeStr(0));
    }

    @Test
    public void matchDaysAreNamedRelativeToToday() {
        Calendar noon = Calendar.getInstance();
        // Half past noon keeps today, tomorrow and yesterday far from midnight, and 12:30 is also
        // the time formatMatch2 is expected to show.
        noon.set(Calendar.HOUR_OF_DAY, 12);
        noon.set(Calendar.MINUTE, 30);
        Calendar tomorrow = (Calendar) noon.clone();
        tomorrow.add(Calendar.DATE, 1);
        Calendar yesterday = (Calendar) noon.clone();
        yesterday.add(Calendar.DATE, -1);
        // Skipped around New Year, when yesterday and tomorrow fall in different years.
        assumeTrue("not around new year", tomorrow.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR));
        Calendar lastYear = (Calendar) noon.clone();
        lastYear.add(Calendar.YEAR, -1);
        // The expected weekday comes from SimpleDateFormat in the default locale.
        SimpleDateFormat weekday = new SimpleDateFormat("E");

        // Schedule headers pass milliseconds.
        assertEquals("今天 " + weekday.format(noon.getTime()), TimeUtils.formatMatch(noon.getTimeInMillis()));
        assertEquals("明天 " + weekday.format(tomorrow.getTime()), TimeUtils.formatMatch(tomorrow.getTimeInMillis()));
        assertEquals("昨天 " + weekday.format(yesterday.getTime()), TimeUtils.formatMatch(yesterday.getTimeInMillis()));
        Date old = lastYear.getTime();
        // A date a year back is expected in full: year, month, day and weekday.
        assertEquals(new SimpleDateFormat("yyyy年 M月d日 E").format(old), TimeUtils.formatMatch(old.getTime()));

        // The live and replay pages pass seconds.
        assertEquals("明天 12:30", TimeUtils.formatMatch2(tomorrow.getTimeInMillis() / 1000));
    }
}
