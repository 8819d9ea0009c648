package com.braravex.deepcube.live.listener;

import java.util.List;

/**
 * Voice input events of the assistant's record button, for the screen that hosts it.
 */
public interface OnVoiceRscognitionListener {
    void onUserStartSpeak();

    void onUserCancel();

    /**
     * The recognised candidates, best first.
     */
    void onSpeakCallBack(List<String> list);

    /**
     * error is one of SpeechRecognizer's ERROR_* codes.
     */
    void onError(int error);
}
