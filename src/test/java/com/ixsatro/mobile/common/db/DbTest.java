/*
 * Opens the app's database through Db and checks two DAOs. AlarmDao keeps reminders found and
 * removed by match id. NewsRecordDao keeps one row per read news id and purges rows older than
 * seven days. setUp inits Db with the Robolectric application before any open.
 */
package com.ixsatro.mobile.common.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The app's database as SSInit opens it: match reminders and the news read record (purge). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DbTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        Db.getInstance().init(app);
    }

    /** As AlarmUtil keeps reminders: one per match, found by id, all of an id removed on toggle-off. */
    @Test
    public void remindersAreKeptByMatchId() {
        // Each open returns a DAO on the same database, so the reopened one sees rows inserted
        // through the first.
        AlarmDao dao = (AlarmDao) Db.getInstance().open(Dao.DaoType.ALARM);
        dao.insert(alarm("m1", 1000L));
        dao.insert(alarm("m2", 2000L));

        AlarmDao reopened = (AlarmDao) Db.getInstance().open(Dao.DaoType.ALARM);
        List<AlarmEntity> m1 = reopened.select("m1");
        assertEquals(1, m1.size());
        assertEquals(1000L, m1.get(0).getAlarmTime());

        // delete returns the number of rows removed, here the single m1 reminder.
        assertEquals(1, reopened.delete("m1"));
        assertTrue(reopened.select("m1").isEmpty());
        // select with no id returns every reminder, now only m2.
        List<AlarmEntity> all = reopened.select();
        assertEquals(1, all.size());
        assertEquals("m2", all.get(0).getAlarmID());
    }

    private static AlarmEntity alarm(String id, long time) {
        AlarmEntity e = new AlarmEntity();
        e.setAlarmID(id);
        e.setAlarmTime(time);
        return e;
    }

    @Test
    public void anItemReadAgainKeepsOneRecordAndRecordsOlderThanAWeekGo() {
        NewsRecordDao dao = (NewsRecordDao) Db.getInstance().open(Dao.DaoType.NEWS_READ_RECORD);
        // a1 is inserted twice and a null id once. After the purge exactly one a1 row is left, so
        // neither the repeat nor the null adds a row of its own.
        dao.insert(new NewsRecordEntity("a1"));
        dao.insert(new NewsRecordEntity("a1"));
        dao.insert(new NewsRecordEntity(null));
        ContentValues old = new ContentValues();
        old.put("news_id", "a0");
        // Eight days back is past the seven-day limit. The row goes through the raw insert so that
        // its times can be set.
        long eightDaysAgo = System.currentTimeMillis() - 8L * 24 * 60 * 60 * 1000;
        old.put("update_tm", eightDaysAgo);
        old.put("create_tm", eightDaysAgo);
        dao.insert("news_read_record", null, old);

        // Only the a0 row is old enough, so exactly one row is purged.
        assertEquals(1, dao.deleteBefore7Days());

        Cursor c = dao.query("news_read_record", new String[]{"news_id"}, null, null, null);
        try {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("a1", c.getString(0));
        } finally {
            c.close();
        }
    }
}
