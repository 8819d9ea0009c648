/*
 * Stores feed entries per match in one SQLite table and reads them back in order. getInstance
 * hands out a single instance tied to the application context. Every public method is synchronized
 * on that instance, so calls from different threads run one at a time over the one OpenHelper.
 * Updates find rows by cache_time alone, and queries return only the json text, sorted by
 * cache_time and then by insertion id.
 */
package com.braravex.deepcube.greendao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.braravex.deepcube.config.LiveDataSplit;
import com.braravex.deepcube.live.bean.LiveBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Local cache of the assistant's feed, one row per entry: the match (ssid), the entry's cacheTime
 * (its key), its item type and the entry as json. SQLite through SQLiteOpenHelper.
 */
public class DBManager {
    private static final String DB_NAME = "cubee_aiball.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "match_msg";
    private static final String COL_ID = "_id";
    private static final String COL_SSID = "ssid";
    private static final String COL_CACHE_TIME = "cache_time";
    private static final String COL_ITEM_TYPE = "item_type";
    private static final String COL_CONTENT = "content";

    /**
     * The one shared instance, created by the first getInstance call.
     */
    private static DBManager sInstance;

    private final OpenHelper mHelper;

    public static synchronized DBManager getInstance(Context context) {
        if (sInstance == null) {
            // The application context is kept, not the caller's, so the singleton does not hold on
            // to an activity.
            sInstance = new DBManager(context.getApplicationContext());
        }
        return sInstance;
    }

    private DBManager(Context context) {
        mHelper = new OpenHelper(context);
    }

    public synchronized void insertMatchMsg(int ssid, long cacheTime, int itemType, String json) {
        ContentValues values = new ContentValues();
        values.put(COL_SSID, ssid);
        values.put(COL_CACHE_TIME, cacheTime);
        values.put(COL_ITEM_TYPE, itemType);
        values.put(COL_CONTENT, json);
        // No uniqueness is enforced: a second insert with the same ssid and cacheTime adds another
        // row, and queryMatchMsgs returns both.
        mHelper.getWritableDatabase().insert(TABLE, null, values);
    }

    /**
     * Rewrites the cached copy of the entry stored under cacheTime, for example a word entry that
     * has been used.
     */
    public synchronized void updateMatchMsg(long cacheTime, LiveBean liveBean) {
        ContentValues values = new ContentValues();
        values.put(COL_ITEM_TYPE, liveBean.item_type);
        values.put(COL_CONTENT, LiveDataSplit.toJson(liveBean));
        // The row is matched on cache_time only, across all matches, so every row with that time
        // gets the new type and json; when no row has that time, nothing changes.
        mHelper.getWritableDatabase().update(TABLE, values, COL_CACHE_TIME + " = ?",
                new String[]{String.valueOf(cacheTime)});
    }

    /**
     * The cached entries of one match as json, oldest first.
     */
    public synchronized List<String> queryMatchMsgs(int ssid) {
        List<String> result = new ArrayList<>();
        Cursor cursor = mHelper.getReadableDatabase().query(TABLE, new String[]{COL_CONTENT},
                COL_SSID + " = ?", new String[]{String.valueOf(ssid)}, null, null,
                COL_CACHE_TIME + " ASC, " + COL_ID + " ASC");
        try {
            while (cursor.moveToNext()) {
                result.add(cursor.getString(0));
            }
        } finally {
            // The cursor is closed even when reading a row throws.
            cursor.close();
        }
        return result;
    }

    public synchronized void deleteAllData() {
        mHelper.getWritableDatabase().delete(TABLE, null, null);
    }

    /**
     * Closes the database; the next call opens it again.
     */
    public synchronized void onDestory() {
        // getWritableDatabase and getReadableDatabase reopen the database on the next call.
        mHelper.close();
    }

    private static class OpenHelper extends SQLiteOpenHelper {
        OpenHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " ("
                    + COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + COL_SSID + " INTEGER, "
                    + COL_CACHE_TIME + " INTEGER, "
                    + COL_ITEM_TYPE + " INTEGER, "
                    + COL_CONTENT + " TEXT)");
            // The index on ssid serves the filter in queryMatchMsgs.
            db.execSQL("CREATE INDEX " + TABLE + "_ssid ON " + TABLE + " (" + COL_SSID + ")");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Raising DB_VERSION drops the table and recreates it empty, so the cached feed is
            // lost on upgrade.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE);
            onCreate(db);
        }
    }
}
