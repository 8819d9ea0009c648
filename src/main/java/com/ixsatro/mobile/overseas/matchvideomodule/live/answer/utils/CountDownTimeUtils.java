/*
 * Wraps a single Android CountDownTimer that reports ticks, and for some phases completion, to a
 * listener, tagged with the phase type the timer was started for. Starting a new countdown cancels
 * any running one first, so at most one timer from this instance is live. The cancel method stops
 * it without firing onFinish.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.answer.utils;

import android.os.CountDownTimer;

import com.ixsatro.mobile.common.logger.Logcat;

public class CountDownTimeUtils {
    public enum TYPE {START_ANSWER, START_REAL_ANSWER_QUESTION, START_ANSWERING_QUESTION};
    private CountDownTimer mCounterDownTimer;
    /**
     * Read on every tick and at finish, so a listener set after start still receives callbacks. If
     * it is null, the countdown runs silently.
     */
    public CounterDownListener mListener;

    public interface CounterDownListener {
        void onTick(TYPE type, int times);

        void onFinish(TYPE type);
    }

    /**
     * @param millisInFuture(总时长(毫秒))
     * @param interval(间隔时长(毫秒))
     */
    public void startCounterDownTimer(int millisInFuture, int interval, TYPE type) {
        if (mCounterDownTimer != null) {
            mCounterDownTimer.cancel();
        }

        mCounterDownTimer = new CountDownTimer(millisInFuture, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Reports whole intervals remaining, with the division truncating. For example,
                // 10000 ms at a 1000 ms interval reports 9 on a tick with 9400 ms left.
                int seconds = (int)(millisUntilFinished / interval);
                Logcat.e("-----------", seconds + "'");
                if (mListener != null) {
                    if (type.equals(TYPE.START_ANSWER)) {
                        mListener.onTick(type, seconds);
                    } else if(type.equals(TYPE.START_REAL_ANSWER_QUESTION)) {
                        mListener.onTick(type, seconds);
                    } else if(type.equals(TYPE.START_ANSWERING_QUESTION)) {
                        mListener.onTick(type, seconds);
                    }
                }
            }

            @Override
            public void onFinish() {
                if (mListener != null) {
                    // START_ANSWER never reaches the listener's onFinish. Only the two question
                    // phases report completion.
                    if (type.equals(TYPE.START_REAL_ANSWER_QUESTION)) {
                        mListener.onFinish(type);
                        cancel();
                    } else if(type.equals(TYPE.START_ANSWERING_QUESTION)) {
                        mListener.onFinish(type);
                        cancel();
                    }
                }
            }
        };

        mCounterDownTimer.start();
    }

    public void cancel() {
        if (mCounterDownTimer != null) mCounterDownTimer.cancel();
    }
}
