/*
 * Keeps a weak reference to a page's Context and decides, in isScheduleActivity, whether that page
 * qualifies for a background return-to-home action. UIHandler reacts to TIMER_TAG messages by
 * switching MainActivity back to its first tab, or by sending any other BaseActivity to the main
 * tab through IntentUtils, and then calls stop. The weak reference lets the page be collected
 * while this object lives, and every action checks it first.
 */
package com.ixsatro.mobile.overseas.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.BaseActivity;
import com.ixsatro.mobile.overseas.activity.MainActivity;
import com.ixsatro.mobile.overseas.activity.StartActivity;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class WorkManagerUtils {

    /**
     * Interval in milliseconds, here 1000 ms.
     */
    public static final int TIME_INTERAL = 1 * 1000;//运行间隔，毫秒
    public static final int TIMER_TAG = 1;

    private Timer timer;
    private TimerTask timerTask;
    /**
     * Held weakly so this object doesn't keep the page alive; once it is cleared,
     * isScheduleActivity returns false and the handler takes no page action.
     */
    WeakReference<Context> mContextWeakReference;
    private static WorkManagerUtils instance;

    public WorkManagerUtils(Context context) {
        mContextWeakReference = new WeakReference<>(context);
    }

    /**
     * Returns a new object on every call, so each caller holds its own context reference.
     */
    public static WorkManagerUtils getInstance(Context context) {
        return new WorkManagerUtils(context);
    }

    public void schedule() {
    }

    /**
     * A cleared context gives false. MainActivity qualifies only while its mineFragment exists and
     * is visible, and StartActivity never does; any other Activity, or a context with no Activity
     * behind it, qualifies.
     */
    public boolean isScheduleActivity() {
        if (mContextWeakReference.get() != null) {
            Activity activity = Utils.scanForActivity(mContextWeakReference.get());
            if (activity instanceof MainActivity || activity instanceof StartActivity) {
                if (activity instanceof MainActivity) {
                    MainActivity mainActivity = (MainActivity) activity;
                    if (mainActivity.mineFragment != null && mainActivity.mineFragment.isVisible()) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates this object, so
     * construction must happen on a thread with a looper, normally the main one.
     */
    public Handler UIHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TIMER_TAG: {
                    if (mContextWeakReference.get() != null) {
                        Context context = mContextWeakReference.get();
                        // The check runs on the context itself, not an unwrapped one, so a wrapper
                        // around an Activity is skipped.
                        if (context instanceof BaseActivity) {
                            BaseActivity baseActivity = (BaseActivity) context;
                            if (baseActivity instanceof MainActivity) {
                                Logcat.d("后台", "从主界面置于后台1小时");
                                MainActivity mainActivity = (MainActivity) baseActivity;
                                if (mainActivity.radioGroup != null) {
                                    mainActivity.radioGroup.check(R.id.rb_1);
                                }
                            } else {
                                Logcat.d("后台", "其他界面置于后台1小时");
                                IntentUtils.jumpMainTab(baseActivity);
                            }
                        }
                    }


                    // stop runs whether or not a page action was taken.
                    stop();
                }
                break;
            }
        }
    };

    public void stop() {
    }
}
