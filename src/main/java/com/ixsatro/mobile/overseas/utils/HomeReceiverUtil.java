/*
 * Reports Home-key style events to one HomeKeyListener by listening for the system-dialog-close
 * broadcast. registerHomeKeyReceiver creates a fresh receiver, stores the listener and registers
 * the receiver on the given context, and the inner receiver reads the outer listener field on each
 * broadcast. unregisterHomeKeyReceiver must be called with that same context, and before
 * registering again, because the field keeps only the latest receiver.
 */
package com.ixsatro.mobile.overseas.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.ixsatro.mobile.common.logger.Logcat;

/**
 * 监听Home键的广播接收者
 * Home键的系统行为(广播：ACTION_CLOSE_SYSTEM_DIALOGS)：
 * 按Home键，系统广播的reason：homekey
 * 长按Home键或切换应用，系统广播的reason：recentapps
 * 锁屏，系统广播的reason：lock
 */
public class HomeReceiverUtil {
    private static final String TAG = "HomeReceiverUtil";

    private HomeWatcherReceiver mHomeKeyReceiver;
    private HomeKeyListener listener;

    /**
     * 注册home键的广播接收者
     *
     * @param context
     * @param listener
     */
    public void registerHomeKeyReceiver(Context context, HomeKeyListener listener) {
        Logcat.d(TAG, "注册home的广播");
        mHomeKeyReceiver = new HomeWatcherReceiver();
        this.listener = listener;
        final IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.registerReceiver(mHomeKeyReceiver, homeFilter);
    }

    /**
     * 注销home键的广播接收者
     *
     * @param context
     */
    public void unregisterHomeKeyReceiver(Context context) {
        Logcat.d(TAG, "销毁home的广播");
        // Without an earlier register, this only clears the listener. Nulling the field stops a
        // second call from unregistering again, which Context.unregisterReceiver rejects with an
        // exception.
        if (null != mHomeKeyReceiver) {
            context.unregisterReceiver(mHomeKeyReceiver);
            mHomeKeyReceiver = null;
        }
        listener = null;
    }

    /**
     * 广播接收者
     */
    private class HomeWatcherReceiver extends BroadcastReceiver {
        private static final String LOG_TAG = "HomeReceiverUtil";
        private static final String SYSTEM_DIALOG_FROM_KEY = "reason";
        private static final String SYSTEM_DIALOG_FROM_LOCK = "lock";
        private static final String SYSTEM_DIALOG_FROM_HOME_KEY = "homekey";
        private static final String SYSTEM_DIALOG_FROM_RECENT_APPS = "recentapps";

        @SuppressWarnings("deprecation")
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();//获取到Action
            Log.i(LOG_TAG, "onReceive: action: " + action);

            //如果是关闭系统对话框的广播，按reason响应HomeKey
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_FROM_KEY);
                Log.i(LOG_TAG, "from: " + reason);
                // The home-press, recent-apps and lock reasons all end in the same homeKey call,
                // so the listener cannot tell them apart. A null or any other reason is ignored.
                if (SYSTEM_DIALOG_FROM_HOME_KEY.equals(reason)) {
                    // 按home键
                    Log.i(LOG_TAG, "Home Key");
                    // 响应Home键
                    if (listener != null) {
                        listener.homeKey();
                    }
                } else if (SYSTEM_DIALOG_FROM_RECENT_APPS.equals(reason)) {
                    // 长按home键或者activity切换键
                    Log.i(LOG_TAG, "long press home key or activity switch");
                    // 响应Home键
                    if (listener != null) {
                        listener.homeKey();
                    }
                } else if (SYSTEM_DIALOG_FROM_LOCK.equals(reason)) {
                    // 锁屏
                    Log.i(LOG_TAG, "lock");
                    // 响应Home键
                    if (listener != null) {
                        listener.homeKey();
                    }
                }
            }
        }
    }

    /**
     * The caller implements this to react to any of the three reasons.
     */
    public interface HomeKeyListener {
        void homeKey();
    }

}
