package com.ixsatro.mobile.common.db;

import android.content.Context;

/**
 * The app's local database. init once at start (SSInit), then open the Dao of a table.
 */
public abstract class Db {

    private static Db instance;

    /** The first call creates the DbImpl; every later call returns that same object. */
    public static synchronized Db getInstance() {
        if (instance == null) {
            instance = new DbImpl();
        }
        return instance;
    }

    public abstract void init(Context context);

    /** A Dao over the table of daoType. */
    public abstract Dao open(Dao.DaoType daoType);

    /** Closes the database. */
    public abstract void destroy();
}
