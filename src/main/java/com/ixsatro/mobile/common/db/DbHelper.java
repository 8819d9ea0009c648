/*
 * Creates and versions the SQLite file "ixsatro.db" that DbImpl opens. On first open, onCreate
 * makes four tables: alarm, news_read_record, member_buy_record and news_search_record. Each table
 * has an autoincrement record_id and bigint time columns that default to 0.
 */
package com.ixsatro.mobile.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixsatro.mobile.common.logger.Logcat;

public class DbHelper extends SQLiteOpenHelper {

    private static final String TAG = "DbHelper";
    private static final String DB_NAME = "ixsatro.db";

    /**
     * SQLiteOpenHelper calls onUpgrade when this number is raised above the stored version, and
     * onUpgrade currently leaves the schema as it is.
     */
    private static final int DB_VERSION = 1;

    private Context context;

    /**
     * "if not exists" lets this statement run on a file that already has the table without raising
     * an error.
     */
    private final static String SQL_CREATE_TABLE_ALARM = "create table if not exists alarm(" +
            "record_id            integer primary key autoincrement," +
            "alarm_id             text not null," +
            "alarm_time           bigint not null default 0" +
            ");";

    private final static String SQL_CREATE_TABLE_MEMBER_BUY_RECORD = "create table if not " +
            "exists member_buy_record(" +
            "record_id            integer primary key autoincrement," +
            "user_id              text not null," +
            "expired_tm            bigint not null default 0," +
            "update_tm            bigint not null default 0," +
            "create_tm            bigint not null default 0" +
            ");";

    private final static String SQL_CREATE_TABLE_NEWS_READ_RECORD = "create table if not " +
            "exists news_read_record(" +
            "record_id            integer primary key autoincrement," +
            "news_id              text not null," +
            "update_tm            bigint not null default 0," +
            "create_tm            bigint not null default 0" +
            ");";

    private final static String SQL_CREATE_TABLE_NEWS_SEARCH_RECORD = "create table if not exists news_search_record(" +
            "record_id            integer primary key autoincrement," +
            "user_id              text not null," +
            "name            text not null ," +
            "create_tm            bigint not null default 0" +
            ");";

    public DbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The statements run in order, and one exception stops the rest. A failure in the second
        // statement therefore leaves the last two tables uncreated, while onCreate still returns
        // normally after logging.
        try {
            db.execSQL(SQL_CREATE_TABLE_ALARM);
            db.execSQL(SQL_CREATE_TABLE_NEWS_READ_RECORD);
            db.execSQL(SQL_CREATE_TABLE_MEMBER_BUY_RECORD);
            db.execSQL(SQL_CREATE_TABLE_NEWS_SEARCH_RECORD);
        } catch (Exception e) {
            Logcat.e(TAG, "Error in onCreate !");
        }
    }

    /**
     * Runs when DB_VERSION exceeds the stored version, and has no statements, so existing tables
     * and rows are kept.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
