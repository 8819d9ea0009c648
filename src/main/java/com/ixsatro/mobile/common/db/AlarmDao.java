/*
 * Stores and reads match reminders through the Dao base's helpers: insert writes one row, delete
 * removes rows by id, and both select overloads fetch alarm_id then alarm_time ordered by
 * record_id and pass the cursor to read, which builds the AlarmEntity list.
 */
package com.ixsatro.mobile.common.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The match reminders (table alarm).
 */
public class AlarmDao extends Dao {

    private static final String TABLE = "alarm";

    public AlarmDao(SQLiteDatabase db) {
        super(db);
    }

    public long insert(AlarmEntity entity) {
        ContentValues values = new ContentValues();
        values.put("alarm_id", entity.getAlarmID());
        values.put("alarm_time", entity.getAlarmTime());
        // Nothing here prevents several rows with the same alarm_id.
        return insert(TABLE, null, values);
    }

    /** Removes every reminder of the id. */
    public int delete(String alarmId) {
        return delete(TABLE, "alarm_id = ?", new String[]{alarmId});
    }

    /** All reminders, oldest first. */
    public List<AlarmEntity> select() {
        return read(query(TABLE, new String[]{"alarm_id", "alarm_time"}, null, null, "record_id"));
    }

    /** The reminders of the id. */
    public List<AlarmEntity> select(String alarmId) {
        return read(query(TABLE, new String[]{"alarm_id", "alarm_time"}, "alarm_id = ?", new String[]{alarmId}, "record_id"));
    }

    /**
     * Reads columns by position, so it depends on the column order the select overloads ask for; a
     * null cursor gives an empty list, and the finally block closes the cursor even if a read
     * throws.
     */
    private static List<AlarmEntity> read(Cursor cursor) {
        List<AlarmEntity> list = new ArrayList<>();
        if (cursor == null) {
            return list;
        }
        try {
            while (cursor.moveToNext()) {
                AlarmEntity entity = new AlarmEntity();
                entity.setAlarmID(cursor.getString(0));
                entity.setAlarmTime(cursor.getLong(1));
                list.add(entity);
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
