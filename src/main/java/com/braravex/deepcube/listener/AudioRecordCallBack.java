package com.braravex.deepcube.listener;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands recognised speech to the observers registered for the same screen. The record button
 * reports with its activity; every observer added with that context receives the text (an empty
 * text for a cancel or an error).
 */
public class AudioRecordCallBack {
    private static AudioRecordCallBack sInst;

    private final List<Observer> mObservers = new ArrayList<>();

    public static synchronized AudioRecordCallBack getInst() {
        if (sInst == null) {
            sInst = new AudioRecordCallBack();
        }
        return sInst;
    }

    private AudioRecordCallBack() {
    }

    public synchronized void addObserverAction(Context context, OnAudioCallBack callBack) {
        if (context == null || callBack == null) {
            return;
        }
        for (Observer o : mObservers) {
            if (o.context == context && o.callBack == callBack) {
                return;
            }
        }
        mObservers.add(new Observer(context, callBack));
    }

    /**
     * Removes every observer registered with this context.
     */
    public synchronized void removeObserverAction(Context context) {
        for (int i = mObservers.size() - 1; i >= 0; i--) {
            if (mObservers.get(i).context == context) {
                mObservers.remove(i);
            }
        }
    }

    public void onSpeakCallBack(Context context, String speakString) {
        List<OnAudioCallBack> targets = new ArrayList<>();
        synchronized (this) {
            for (Observer o : mObservers) {
                if (o.context == context) {
                    targets.add(o.callBack);
                }
            }
        }
        for (OnAudioCallBack callBack : targets) {
            callBack.onSpeakCallBack(speakString);
        }
    }

    public interface OnAudioCallBack {
        void onSpeakCallBack(String speakString);
    }

    private static class Observer {
        final Context context;
        final OnAudioCallBack callBack;

        Observer(Context context, OnAudioCallBack callBack) {
            this.context = context;
            this.callBack = callBack;
        }
    }
}
