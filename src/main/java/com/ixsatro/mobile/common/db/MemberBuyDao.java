package com.ixsatro.mobile.common.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * The membership purchase records (table member_buy_record).
 */
public class MemberBuyDao extends Dao {

    public MemberBuyDao(SQLiteDatabase db) {
        super(db);
    }
}
