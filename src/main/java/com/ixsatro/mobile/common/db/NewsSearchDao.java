package com.ixsatro.mobile.common.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * The user's news search history (table news_search_record).
 */
public class NewsSearchDao extends Dao {

    public NewsSearchDao(SQLiteDatabase db) {
        super(db);
    }
}
