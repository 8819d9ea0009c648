/*
 * Schedules and cancels one-shot broadcast alarms that fire six minutes before a match start, and
 * stores each scheduled id through AlarmDao. Every id is first normalized with Utils.subMatchId.
 * The constructor loads all stored ids into an in-memory set. toggleMatchAlarm then switches
 * between scheduling and cancelling, depending on whether the DAO already holds a row for the id.
 * reserveMatch and reserveMatchCancel update only the set and the DAO and never call AlarmManager.
 * createIntent builds each PendingIntent for AppAlarmBroadcastReceiver, using the id's hashCode as
 * the request code.
 */
package com.ixsatro.mobile.overseas.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.ixsatro.mobile.common.db.AlarmDao;
import com.ixsatro.mobile.common.db.AlarmEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.listener.receiver.AppAlarmBroadcastReceiver;
import com.ixsatro.mobile.overseas.widget.Toast;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AlarmUtil {

    Context context;
    AlarmDao alarmDao;

    /**
     * Filled from the DAO in the constructor and kept in step by every method that inserts or
     * deletes; isExitAlarm reads the DAO, not this set.
     */
    Set<String> alarmSet = new HashSet<>(); //存储的已经定时的数据

    /**
     * Action put on every intent that createIntent builds.
     */
    public static final String ACTION = "com.ixsatro.mobile.overseas.alarm";

    public AlarmUtil(Context context, AlarmDao alarmDao) {
        this.context = context;
        this.alarmDao = alarmDao;

        // Loads ids persisted earlier so the set reflects alarms stored before this instance
        // existed.
        getAllAlarm();
    }

    /**
     * Adds the id of each row returned by alarmDao.select() to the set; a null or empty result
     * leaves the set unchanged, and calling it again adds no duplicates because the collection is
     * a set.
     */
    public void getAllAlarm() {
        List<AlarmEntity> alarmEntities = alarmDao.select();
        if (alarmEntities != null && alarmEntities.size() > 0) {
            for (int i = 0; i < alarmEntities.size(); i++) {
                alarmSet.add(alarmEntities.get(i).getAlarmID());
            }
        }
    }

    /**
     * Passes empty strings for type and leagueType, which become the liveType and leagueType
     * extras.
     */
    public void toggleMatchAlarm(String id, long startTime, String itemTitle) {
        toggleMatchAlarm(id, startTime, itemTitle, "", "");
    }

    /**
     * 定义比赛通知(提前6分钟预约)
     *
     * @param id         通知id（使用比赛id）
     * @param startTime  开赛时间
     * @param itemTitle  title
     * @param type       type
     * @param leagueType leagueType
     */
    public void toggleMatchAlarm(String id, long startTime, String itemTitle, String type, String leagueType) {
        // Subtracts six minutes in milliseconds, e.g. startTime 1,000,000 gives notifyTime
        // 640,000; 60000 * 6 = 360000 fits in int before it is widened for the long subtraction.
        long notifyTime = startTime - 60000 * 6;
        String subId = Utils.subMatchId(id);
        // Built before the branch is chosen, so scheduling and cancelling both use a PendingIntent
        // made from the same normalized subId.
        PendingIntent pendingIntent = createIntent(subId, itemTitle, type, leagueType);
        AlarmManager am = (AlarmManager) context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        // The decision comes from the DAO rather than alarmSet; isExitAlarm applies subMatchId
        // again to the already normalized subId.
        if (isExitAlarm(subId)) {
            am.cancel(pendingIntent);
            alarmSet.remove(subId);
            alarmDao.delete(subId);
            Toast.makeText(context.getApplicationContext(), R.string.reserve_hint_c, 1500).show();
        } else {
            // RTC_WAKEUP takes wall-clock milliseconds and wakes the device; a notifyTime already
            // in the past makes the alarm fire right away.
            am.set(AlarmManager.RTC_WAKEUP, notifyTime, pendingIntent);
            alarmSet.add(subId);

            AlarmEntity entity = new AlarmEntity();
            entity.setAlarmID(subId);
            entity.setAlarmTime(notifyTime);
            alarmDao.insert(entity);
            Toast.makeText(context.getApplicationContext(), R.string.reserve_hint_s, 1500).show();
        }
        Logcat.d("AlarmUtil", "定时=id=" + subId + ",标题=" + itemTitle + ",类型=" + type + ",leagueType=" + leagueType);
    }

    /**
     * Builds an explicit broadcast to AppAlarmBroadcastReceiver carrying id, title, liveType and
     * leagueType extras; the request code is id.hashCode(), and FLAG_CANCEL_CURRENT cancels any
     * existing PendingIntent with the same code before creating a new one, so the new extras take
     * effect.
     */
    private PendingIntent createIntent(String id, String itemTitle, String type, String leagueType) {
        Intent intent = new Intent(context.getApplicationContext(), AppAlarmBroadcastReceiver.class);
        intent.setAction(ACTION);
        intent.putExtra("id", id);
        // Lets the broadcast reach the app even while it is in the stopped state.
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.putExtra("title", itemTitle);
        intent.putExtra("liveType", type);
        intent.putExtra("leagueType", leagueType);

        int flags = PendingIntent.FLAG_CANCEL_CURRENT;
        return PendingIntent.getBroadcast(context.getApplicationContext(), id.hashCode(), intent, flags);
    }

    public boolean isAlarmed(String id) {
        return isExitAlarm(id);
    }

    /**
     * Returns true when the DAO holds at least one row for the normalized id; a null or empty
     * select result gives false.
     */
    public boolean isExitAlarm(String id) {
        id = Utils.subMatchId(id);
        List<AlarmEntity> entities = alarmDao.select(id);
        if (entities != null && entities.size() != 0) {
            return true;
        }
        return false;
    }

    /**
     * 定义比赛取消通知
     *
     * @param id 通知id（使用比赛id）
     */
    public void reserveMatchCancel(String id) {
        // Removes only the stored record and the set entry; nothing here calls AlarmManager.
        id = Utils.subMatchId(id);
        // Does nothing when either field is null.
        if (alarmDao != null && alarmSet != null) {
            alarmSet.remove(id);
            alarmDao.delete(id);
        }
    }

    /**
     * 定义比赛预约
     *
     * @param id        通知id（使用比赛id）
     * @param startTime 开赛时间
     */
    public void reserveMatch(String id, long startTime) {
        // Records the reservation without scheduling an alarm, and stores the id normalized by
        // subMatchId.
        id = Utils.subMatchId(id);
        // Uses the same six-minute offset as toggleMatchAlarm, so stored rows hold comparable
        // times.
        long notifyTime = startTime - 60000 * 6;

        if (alarmDao != null && alarmSet != null) {
            alarmSet.add(id);

            AlarmEntity entity = new AlarmEntity();
            entity.setAlarmID(id);
            entity.setAlarmTime(notifyTime);
            alarmDao.insert(entity);
        }
    }

}
