/*
 * Decides what to do when the app comes back after a gap between two millisecond timestamps,
 * firstTime and lastTime. When the gap exceeds half an hour, MainActivity on tab index 4 switches
 * to the first tab, and any other context restarts at StartActivity with a type extra. When it
 * exceeds one minute, a non-main Activity is sent back to MainActivity. A lastTime of 0 means
 * there is no earlier time, and nothing happens.
 */
package com.ixsatro.mobile.overseas.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.MainActivity;
import com.ixsatro.mobile.overseas.activity.StartActivity;

public class WorkMangerHelper {
    /**
     * Thresholds in seconds: HALF_HOUR is 1800 and FIVE_MINUTE is 60.
     */
    public static final long HALF_HOUR = 60 * 30;//超过半小时
    public static final long FIVE_MINUTE = 60;//超过1分钟
    /**
     * Values for the "type" extra; the half-hour branch sends type_one_hour.
     */
    public static final String type_half_hour = "type_half_hour";//超过半小时
    public static final String type_one_hour = "type_one_hour";//超过1小时

    /**
     * The gap is counted in whole seconds by integer division. firstTime 10,000,000 and lastTime
     * 8,000,000 give 2000 s, over 1800, so the first branch runs; a 100,000 ms gap gives 100 s and
     * the second branch; 60,999 ms gives 60, which is not over 60, so nothing happens. A negative
     * gap does nothing.
     */
    public static void checkValadateTime(Context context, long firstTime, long lastTime) {
        if (lastTime != 0 && (firstTime - lastTime) / 1000 > WorkMangerHelper.HALF_HOUR) {
            if (context instanceof MainActivity) {
                MainActivity mainActivity = (MainActivity) context;
                if (mainActivity.checkIndex == 4) {
                    mainActivity.changeCheckStatus(R.id.rb_1);
                }
            } else {
                // Clear-top plus new-task lets this start from a non-Activity context and drops
                // the activities above an existing StartActivity.
                Intent intent = new Intent(context, StartActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("type", WorkMangerHelper.type_one_hour);
                context.startActivity(intent);
            }
        }
        else if (lastTime != 0 && (firstTime - lastTime) / 1000 > WorkMangerHelper.FIVE_MINUTE) {
            // In this branch, MainActivity and non-Activity contexts are left alone.
            if (context instanceof Activity && !(context instanceof MainActivity)) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("to_from_main_page", 0);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }
}
