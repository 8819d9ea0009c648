/*
 * Hands out Dao objects for a given DaoType over one DbHelper. init must run before open, or
 * dbHelper is null, and destroy closes the helper.
 */
package com.ixsatro.mobile.common.db;

import android.content.Context;

public class DbImpl extends Db {

    private DbHelper dbHelper;

    @Override
    public void init(Context context) {
        dbHelper = new DbHelper(context);
    }


    @Override
    public Dao open(Dao.DaoType daoType) {
        Dao dao = null;
        // A null daoType throws here, because switch on a null enum fails. The default case leaves
        // dao null.
        switch (daoType) {
            case ALARM:
                // SQLiteOpenHelper returns its cached open database on later calls. The first call
                // creates the file and runs onCreate.
                dao = new AlarmDao(dbHelper.getWritableDatabase());
                break;
            case NEWS_READ_RECORD:
                dao = new NewsRecordDao(dbHelper.getWritableDatabase());
                break;
            case MEMBER_BUY:
                dao = new MemberBuyDao(dbHelper.getWritableDatabase());
                break;
            case NEWS_SEARCH_RECORDER:
                dao = new NewsSearchDao(dbHelper.getWritableDatabase());
                break;
            default:
                break;
        }

        return dao;
    }

    @Override
    public void destroy() {
        // The null check covers destroy being called before init.
        if (dbHelper != null) {
            dbHelper.close();
        }
    }
}
