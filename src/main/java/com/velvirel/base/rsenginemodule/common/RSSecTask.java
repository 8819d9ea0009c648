package com.velvirel.base.rsenginemodule.common;

import android.os.Handler;
import android.os.Looper;

/**
 * A once-a-second tick on the main thread for the one player that is showing. startTask starts
 * it; each tick calls the listener set last. With no listener the tick pauses, and setting one
 * again resumes it.
 */
public class RSSecTask {

    private static volatile RSSecTask instance = null;

    /** Called once a second while set. */
    public interface SecListener {
        void onSecTaskExcute();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private SecListener mListener = null;
    private boolean started = false;
    private boolean ticking = false;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            SecListener l = mListener;
            if (l == null) {
                ticking = false;
                return;
            }
            handler.postDelayed(this, 1000);
            try {
                l.onSecTaskExcute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private RSSecTask() {
    }

    public static RSSecTask shared() {
        if (instance == null) {
            synchronized (RSSecTask.class) {
                if (instance == null) {
                    instance = new RSSecTask();
                }
            }
        }
        return instance;
    }

    public void setSecListener(SecListener listener) {
        mListener = listener;
        if (listener != null && started && !ticking) {
            schedule();
        }
    }

    public SecListener getSecListener() {
        return mListener;
    }

    public void startTask() {
        started = true;
        if (!ticking && mListener != null) {
            schedule();
        }
    }

    public void stopTask() {
        started = false;
        ticking = false;
        handler.removeCallbacks(tick);
    }

    private void schedule() {
        ticking = true;
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, 1000);
    }
}
