/*
 * Base for table access objects. Each one wraps a single SQLiteDatabase received at construction,
 * and subclasses use the protected raw-SQL and transaction helpers. The public insert, delete,
 * update and query methods pass through to the same database.
 */
package com.ixsatro.mobile.common.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

abstract public class Dao {

    /**
     * DbImpl.open maps each constant to one Dao subclass.
     */
    public enum DaoType {
        ALARM,
        NEWS_READ_RECORD,
        MEMBER_BUY,
        NEWS_SEARCH_RECORDER
    }
    private SQLiteDatabase db;

    public Dao(SQLiteDatabase db) {
        this.db = db;
    }

    protected void execute(String sql) {
        db.execSQL(sql);
    }

    protected void execute(String sql, Object[] objects) {
        db.execSQL(sql, objects);
    }

    protected Cursor query(String sql) {
        return db.rawQuery(sql, null);
    }

    protected Cursor query(String sql, String[] args) {
        return db.rawQuery(sql, args);
    }

    protected String quote(String str) {
        // Wraps str in single quotes as given, so abc becomes 'abc'.
        return "'" + str + "'";
    }

    public long insert(String table, String nullColumnHack, ContentValues values){
        return db.insert(table,nullColumnHack,values);
    }

    public int delete(String table, String whereClause,  String[] whereArgs){
        return db.delete(table,whereClause,whereArgs);
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs){
        return db.update(table,values,whereClause,whereArgs);
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String orderBy){
        // groupBy and having are always null here.
        return  db.query(table,columns,selection,selectionArgs,null,null,orderBy);
    }

    /**
     * The usual order is beginTransaction, then setTransactionSuccessful, then endTransaction. On
     * Android, endTransaction commits only if success was marked and otherwise rolls back.
     */
    protected void beginTransaction(){
        db.beginTransaction();
    }

    protected void setTransactionSuccessful(){
        db.setTransactionSuccessful();
    }

    protected void endTransaction(){
        db.endTransaction();
    }
}
