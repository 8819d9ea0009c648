package com.braravex.deepcube.bdutil;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import java.util.ArrayList;
import java.util.List;

/**
 * Voice input of the assistant over Android's SpeechRecognizer (Chinese, best candidates first).
 * Recognizer errors are passed on with SpeechRecognizer's ERROR_* codes.
 */
public class VoiceRecognitionUtil implements RecognitionListener {
    /** levels reported by getCurrentDBLevel, 1 (quiet) to MAX_LEVEL */
    public static final int MAX_LEVEL = 7;

    private static VoiceRecognitionUtil sInst;

    private final Activity mActivity;
    private SpeechRecognizer mRecognizer;
    private VoiceRecognitionCallBack mCallBack;
    private volatile int mCurrentLevel = 1;
    private boolean mCancelled;

    /**
     * One instance per activity: a new activity replaces the instance of the previous one.
     */
    public static synchronized VoiceRecognitionUtil getInst(Activity activity) {
        if (sInst == null || sInst.mActivity != activity) {
            if (sInst != null) {
                sInst.releaseVoice();
            }
            sInst = new VoiceRecognitionUtil(activity);
        }
        return sInst;
    }

    private VoiceRecognitionUtil(Activity activity) {
        mActivity = activity;
    }

    public void setVoiceRecognitionCallBack(VoiceRecognitionCallBack callBack) {
        mCallBack = callBack;
    }

    public void startVoice() {
        mCancelled = false;
        mCurrentLevel = 1;
        if (!SpeechRecognizer.isRecognitionAvailable(mActivity)) {
            if (mCallBack != null) {
                mCallBack.onError(SpeechRecognizer.ERROR_AUDIO);
            }
            return;
        }
        if (mRecognizer == null) {
            mRecognizer = SpeechRecognizer.createSpeechRecognizer(mActivity);
            mRecognizer.setRecognitionListener(this);
        }
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "zh-CN");
        intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 5);
        intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, mActivity.getPackageName());
        mRecognizer.startListening(intent);
    }

    /**
     * Ends listening; the result of what was said so far follows.
     */
    public void stopVoice() {
        if (mRecognizer != null) {
            mRecognizer.stopListening();
        }
    }

    /**
     * Drops the current recognition without a result.
     */
    public void cancelVoice() {
        mCancelled = true;
        if (mRecognizer != null) {
            mRecognizer.cancel();
        }
    }

    public void releaseVoice() {
        if (mRecognizer != null) {
            mRecognizer.destroy();
            mRecognizer = null;
        }
    }

    /**
     * The input volume while listening, 1 to MAX_LEVEL.
     */
    public int getCurrentDBLevel() {
        return mCurrentLevel;
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
        if (mCallBack != null) {
            mCallBack.onUserStartSpeak();
        }
    }

    @Override
    public void onBeginningOfSpeech() {
    }

    /**
     * rmsdB runs from about -2 to 10; it is spread over the levels 1 to MAX_LEVEL.
     */
    @Override
    public void onRmsChanged(float rmsdB) {
        int level = 1 + (int) ((rmsdB + 2f) / 12f * (MAX_LEVEL - 1));
        mCurrentLevel = Math.max(1, Math.min(MAX_LEVEL, level));
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
    }

    @Override
    public void onEndOfSpeech() {
    }

    /**
     * A client error that the user did not cause (the recognizer was taken away) counts as a
     * cancel; errors after cancelVoice are dropped.
     */
    @Override
    public void onError(int error) {
        if (mCallBack == null || mCancelled) {
            return;
        }
        if (error == SpeechRecognizer.ERROR_CLIENT) {
            mCallBack.onUserCancel();
        } else {
            mCallBack.onError(error);
        }
    }

    @Override
    public void onResults(Bundle results) {
        if (mCallBack == null || mCancelled) {
            return;
        }
        ArrayList<String> list = results == null ? null
                : results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        mCallBack.onSpeakCallBack(list == null ? new ArrayList<String>() : list);
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
    }

    public interface VoiceRecognitionCallBack {
        /** listening has started */
        void onUserStartSpeak();

        void onUserCancel();

        /** the recognised candidates, best first */
        void onSpeakCallBack(List<String> list);

        void onError(int error);
    }
}
