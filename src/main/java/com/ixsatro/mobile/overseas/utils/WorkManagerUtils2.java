/*
 * Schedules a background job through WorkManager that, once the app has gone to the background,
 * returns MainActivity to its first tab or sends another page to the main tab. schedule checks the
 * page with isScheduleActivity and confirms the app isn't in the foreground, stores this object in
 * the static instance, and enqueues an hourly ScheduleWork. ScheduleWork.doWork reads that
 * instance's weak context, acts on it, and calls stopWork, which cancels all of the app's
 * WorkManager work and clears instance. The static field is the only link between schedule and the
 * worker, so schedule must run before the job can act.
 */
package com.ixsatro.mobile.overseas.utils;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.BaseActivity;
import com.ixsatro.mobile.overseas.activity.MainActivity;
import com.ixsatro.mobile.overseas.activity.StartActivity;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class WorkManagerUtils2 {

    public static final int TIME_INTERAL = 5 * 1000;//运行间隔，毫秒

    /**
     * Held weakly so the queued job doesn't keep the page alive; the worker reads it through the
     * static instance.
     */
    private WeakReference<Context> mContextWeakReference;
    /**
     * Set by schedule and cleared by stopWork; ScheduleWork reads it from its own thread.
     */
    private static WorkManagerUtils2 instance;

    public WorkManagerUtils2(Context context) {
        mContextWeakReference = new WeakReference<>(context);
    }

    /**
     * Returns a new object on each call; only an object whose schedule passes its checks becomes
     * instance.
     */
    public static WorkManagerUtils2 getInstance(Context context) {
        return new WorkManagerUtils2(context);
    }

    public void schedule() {
        if (mContextWeakReference.get() != null) {
            Context context = mContextWeakReference.get();
            // Both checks must pass before anything is queued: a qualifying page, and the app not
            // in the foreground.
            if (!isScheduleActivity()) {
                return;
            }
            if(ProcessUtils.isAppOnForeground(context)){
                return;
            }
            // The job acts on the page of the object that scheduled it last.
            instance = this;
            // A one-hour period; because doWork ends with stopWork, the request is cancelled after
            // its first run.
            PeriodicWorkRequest.Builder builder = new PeriodicWorkRequest.Builder(ScheduleWork.class, 1, TimeUnit.HOURS);
            WorkManager.getInstance().enqueue(builder.build());
        }
    }

    /**
     * Cancels every WorkManager request of the app, not only ones enqueued here, and drops the
     * reference to the scheduled page.
     */
    public static void stopWork(){
        WorkManager.getInstance().cancelAllWork();
        instance = null;
    }

    /**
     * Same rules as WorkManagerUtils.isScheduleActivity: a visible mineFragment in MainActivity
     * qualifies, StartActivity never does, any other or no Activity qualifies, and a cleared
     * context gives false.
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




    public static class ScheduleWork extends Worker {


        public ScheduleWork(@NonNull Context context, @NonNull WorkerParameters params) {
            super(context, params);
        }

        @NonNull
        @Override
        public ListenableWorker.Result doWork() {
            // Acts only through the weak context of the object that scheduled it. If there is none or
            // that page has been collected, the job just finishes.
            if (instance != null && instance.mContextWeakReference.get() != null) {
                Context context = instance.mContextWeakReference.get();
                // Only a context that is itself a BaseActivity qualifies; wrapped contexts are
                // skipped.
                if (context instanceof BaseActivity) {
                    BaseActivity baseActivity = (BaseActivity) context;
                    if (baseActivity instanceof MainActivity) {
                        Logcat.d("后台", "从主界面置于后台1小时");
                        MainActivity mainActivity = (MainActivity) baseActivity;
                        if (mainActivity.radioGroup != null) {
                            // doWork runs on a background thread; the tab changes on the main one.
                            mainActivity.runOnUiThread(() -> mainActivity.radioGroup.check(R.id.rb_1));
                        }
                    } else {
                        Logcat.d("后台", "其他界面置于后台1小时");
                        IntentUtils.jumpMainTab(baseActivity);
                    }
                }
            }
            // Runs on every path, so a job that finds no page still cancels the periodic request
            // and releases the static reference.
            stopWork();
            return ListenableWorker.Result.success();
        }


    }

}
