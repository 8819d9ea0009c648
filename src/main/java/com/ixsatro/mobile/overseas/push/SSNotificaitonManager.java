/*
 * Asks the user, at most once per configured interval, to turn on notifications for the app.
 * handleNotification checks isNeedNotPop, saves the time and shows a dialog. Its three buttons
 * store the user's choice: 0 to go to settings, 1 for not now, 2 for never. That choice and the
 * saved time drive the next decision. The dialog is kept in a static field, so a call while one is
 * showing does nothing.
 */
package com.ixsatro.mobile.overseas.push;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.core.app.NotificationManagerCompat;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.R;

public final class SSNotificaitonManager {

    private static final String TAG = "SSNotificaitonManager";
    private static final long THREE_DAYS = 3 * 24 * 60 * 60 * 1000; //3天 ms

    /**
     * Holds only the dialog currently in use; the dismiss listener clears it.
     */
    private static Dialog dialog;

    private static boolean areNotificationsEnabled(Context context) {
        NotificationManagerCompat compat = NotificationManagerCompat.from(context);
        boolean enabled = compat.areNotificationsEnabled();
        Logcat.d(TAG, "通知开关是:" + enabled);
        return enabled;
    }

    private static void startAppDetailSetting(Context context) {
        String pkg = context.getApplicationInfo().packageName;
        try {
            Intent localIntent = new Intent(
                    "android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.parse("package:" + pkg));
            context.startActivity(localIntent);
        } catch (ActivityNotFoundException e) { // 找不到详情页时，打开应用列表
            context.startActivity(new Intent("android.settings.MANAGE_APPLICATIONS_SETTINGS"));
        }
    }

    /**
     * The time is saved when the dialog is shown, not when it is closed, so the interval counts
     * from the showing.
     */
    public static void handleNotification(Context context) {
        if (isNeedNotPop(context)) {
            return;
        }

        //处理逻辑
        SSPreference.getInstance().putLong(SSPreference.PrefID.POP_NOTIFY_TIME, System.currentTimeMillis());
        //通知弹窗
        confirm(context);
    }

    /**
     * Returns false, meaning show, only when notifications are off, the choice is not 2, and at
     * least the interval has passed since the saved time. Example: with no interval stored it is
     * 4320 minutes, or 259,200,000 ms. A dialog shown two days ago gives true; one shown four days
     * ago gives false.
     */
    private static boolean isNeedNotPop(Context context) {
        //判断一下是否需要弹，间隔单位为分钟
        int time = SSPreference.getInstance().getInt(SSPreference.PrefID.NTF_POP_INTER);

        // An interval of 0 is treated as unset and replaced by three days in minutes.
        if (time == 0) {
            time = 3 * 24 * 60;
        }
        // The 60L makes the arithmetic long, so large minute counts don't overflow int.
        long NTF_POP_INTER = (time * 60L * 1000); //弹窗间隔 ms
        if (areNotificationsEnabled(context)) {
            //有权限
            return true;
        } else {
            //没开通知
            int newPopSetting = SSPreference.getInstance().getInt(SSPreference.PrefID.NEW_POP_NOTIFY_SETTING);
            if (newPopSetting == 2) {
                return true;
            }
            //其它情况弹
            long lastClosedTime = SSPreference.getInstance().getLong(SSPreference.PrefID.POP_NOTIFY_TIME); //上次弹窗的时间
            // Choices 0 and 1 are both governed by the same interval test. Only 2 stops the dialog
            // while notifications stay off.
            if (newPopSetting == 1) {
                //点了暂不提示
                if (System.currentTimeMillis() - lastClosedTime < NTF_POP_INTER) {
                    //间隔内不弹
                    return true;
                }
            }

            if ((System.currentTimeMillis() - lastClosedTime) >= NTF_POP_INTER) {
                return false;
            }
        }
        return true;
    }

    private static void confirm(Context context) {
        if (context == null) return;

        // A dialog already on screen makes this call a no-op.
        if (dialog != null && dialog.isShowing())
            return;

        dialog = new Dialog(context, R.style.App_AlertDialog);
        Window window = dialog.getWindow();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // The field is cleared only if the dismissed dialog is still the stored one, so a
                // newer dialog is not lost.
                if (dialog == d) {
                    dialog = null;
                }
            }
        });
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_start_notification_tip, null, false);
        window.setContentView(layout);
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button closes the dialog before its choice is saved. rl_yes also opens the
                // app's system settings page.
                dialog.dismiss();

                int id = v.getId();
                switch (id) {
                    case R.id.rl_yes:
                        SSPreference.getInstance().putInt(SSPreference.PrefID.NEW_POP_NOTIFY_SETTING, 0);
                        //去设置
                        startAppDetailSetting(context);
                        break;
                    case R.id.rl_middle:
                        SSPreference.getInstance().putInt(SSPreference.PrefID.NEW_POP_NOTIFY_SETTING, 1);
                        //暂不提示
                        break;
                    case R.id.rl_no:
                        SSPreference.getInstance().putInt(SSPreference.PrefID.NEW_POP_NOTIFY_SETTING, 2);
                        //不再提醒
                        break;
                }
            }
        };

        RelativeLayout rl_yes = layout.findViewById(R.id.rl_yes);
        RelativeLayout rl_middle = layout.findViewById(R.id.rl_middle);
        RelativeLayout rl_no = layout.findViewById(R.id.rl_no);

        rl_yes.setOnClickListener(click);
        rl_middle.setOnClickListener(click);
        rl_no.setOnClickListener(click);
        dialog.show();
    }
}
