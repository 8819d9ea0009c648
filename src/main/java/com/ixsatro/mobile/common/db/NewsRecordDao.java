package com.ixsatro.mobile.common.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

/**
 * The record of opened news items (table news_read_record). A record older than 7 days is dropped
 * by deleteBefore7Days, which runs at start.
 */
public class NewsRecordDao extends Dao {

    private static final String TABLE = "news_read_record";
    private static final long SEVEN_DAYS_MS = 7L * 24 * 60 * 60 * 1000;

    public NewsRecordDao(SQLiteDatabase db) {
        super(db);
    }

    /**
     * Records the item as read now. An item read again keeps one row, with its time updated. A
     * null id (an item without one) is not recorded.
     */
    public void insert(NewsRecordEntity entity) {
        if (entity == null || entity.getNewsId() == null) {
            return;
        }
        long now = entity.getCreateTime();
        ContentValues update = new ContentValues();
        update.put("update_tm", now);
        beginTransaction();
        try {
            if (update(TABLE, update, "news_id = ?", new String[]{entity.getNewsId()}) == 0) {
                ContentValues values = new ContentValues();
                values.put("news_id", entity.getNewsId());
                values.put("update_tm", now);
                values.put("create_tm", now);
                insert(TABLE, null, values);
            }
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    /** Drops the records not updated within the last 7 days. */
    public int deleteBefore7Days() {
        long limit = System.currentTimeMillis() - SEVEN_DAYS_MS;
        return delete(TABLE, "update_tm < ?", new String[]{String.valueOf(limit)});
    }
}
