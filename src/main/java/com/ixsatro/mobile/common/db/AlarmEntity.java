package com.ixsatro.mobile.common.db;

/**
 * A match reminder kept in the table alarm: the (match) id and the time it fires.
 */
public class AlarmEntity {

    private String alarmID;
    private long alarmTime;

    public String getAlarmID() {
        return alarmID;
    }

    public void setAlarmID(String alarmID) {
        this.alarmID = alarmID;
    }

    public long getAlarmTime() {
        return alarmTime;
    }

    public void setAlarmTime(long alarmTime) {
        this.alarmTime = alarmTime;
    }
}
