/*
 * Turns a broadcast carrying a match id and title into a high-importance notification whose tap
 * opens that match's live page. onReceive makes sure the channel exists on Android O and later,
 * builds the notification, and picks the target page from the liveType extra.
 */
package com.ixsatro.mobile.overseas.listener.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.matchvideomodule.live.activity.AnimationLiveActivity;
import com.ixsatro.mobile.overseas.matchvideomodule.newlive.activity.LiveActivity;

public class AppAlarmBroadcastReceiver extends BroadcastReceiver {

    private static final String N_CHANNEL_ID = "aqity_channel";


    @Override
    public void onReceive(Context context, Intent intent) {
        Logcat.d("AppAlarmBroadcastReceiver", "预约广播");
        // Creating a channel with an id that already exists adds no second channel, so repeating
        // this on every broadcast still leaves one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel(N_CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }
        Notification.Builder mBuilder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mBuilder = new Notification.Builder(context, N_CHANNEL_ID);
        } else {
            mBuilder = new Notification.Builder(context);
        }

        // Cancels any earlier PendingIntent with the same request code, so a tap carries this
        // broadcast's extras.
        int flags = PendingIntent.FLAG_CANCEL_CURRENT;
        String app_name = context.getString(R.string.app_name);

        String pushId = intent.getStringExtra("id");
        // Serves as both the PendingIntent request code and the notification id, so another
        // broadcast with the same id replaces this notification rather than adding one.
        int pushCode = pushId.hashCode();
        mBuilder.setAutoCancel(true);//设置为true时，用户单击此消息，便会自动清除此条消息
        String msg = intent.getStringExtra("title");
        mBuilder.setTicker(msg);
        mBuilder.setSmallIcon(R.mipmap.ic_launcher);
        mBuilder.setContentTitle(app_name);
        mBuilder.setContentText(msg);

        Intent liveroom = null;
        String liveType = intent.getStringExtra("liveType");
        // Only the exact string anilive picks the animation page, and a null liveType goes to
        // else. The two pages read different keys: match_id here, matchid with state 1 below.
        if ("anilive".equals(liveType)) {
            liveroom = new Intent(context, AnimationLiveActivity.class);
            liveroom.putExtra("match_id", pushId);
        } else {
            liveroom = new Intent(context, LiveActivity.class);
            liveroom.putExtra("matchid", intent.getStringExtra("id"));
            liveroom.putExtra("state", "1");
        }
        PendingIntent mPendingIntent = PendingIntent.getActivity(context, pushCode, liveroom, flags);
        mBuilder.setContentIntent(mPendingIntent);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(pushCode, mBuilder.build());//映射成int值
    }
}
