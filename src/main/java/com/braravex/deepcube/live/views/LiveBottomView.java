/*
 * Inflates the input bar into itself and wires it up in the constructor. The send button and the
 * keyboard's send action both call send, and the switch icon toggles between the text field with
 * its send button and the record button. Typed text is sent through AppJumpUtil, while voice
 * results go to the listener handed to the record button through setOnVoiceRscognitionListener.
 * The bar starts in text mode.
 */
package com.braravex.deepcube.live.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braravex.deepcube.live.listener.OnVoiceRscognitionListener;
import com.braravex.deepcube.util.AppJumpUtil;
import com.braravex.deepcube.views.AudioRecorderButton;
import com.braravex.xiaoning.R;

/**
 * Input bar under the assistant's feed: type a question and send it, or switch to the hold-to-talk
 * button, whose recognised speech is sent the same way.
 */
public class LiveBottomView extends LinearLayout {
    private ImageView mIvSwitch;
    private EditText mEtInput;
    private TextView mTvSend;
    private AudioRecorderButton mBtnRecorder;
    private boolean isVoiceMode;

    public LiveBottomView(Context context) {
        this(context, null);
    }

    public LiveBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing this as root attaches the layout's views to this bar, so the lookups below find
        // them.
        LayoutInflater.from(context).inflate(R.layout.cubee_aiball_layout_live_bottom, this);
        mIvSwitch = (ImageView) findViewById(R.id.cubee_aiball_iv_input_switch);
        mEtInput = (EditText) findViewById(R.id.cubee_aiball_et_input);
        mTvSend = (TextView) findViewById(R.id.cubee_aiball_tv_send);
        mBtnRecorder = (AudioRecorderButton) findViewById(R.id.cubee_aiball_btn_recorder);
        mTvSend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        mEtInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, android.view.KeyEvent event) {
                // Only the send action is consumed; other editor actions return false and keep
                // their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    send();
                    return true;
                }
                return false;
            }
        });
        mIvSwitch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVoiceMode(!isVoiceMode);
            }
        });
        // Applies text mode explicitly so the views' visibilities match isVoiceMode from the
        // start.
        setVoiceMode(false);
    }

    private void send() {
        // Trimming means input made only of spaces counts as empty and is not sent, while "  hi "
        // is sent as "hi".
        String text = mEtInput.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        AppJumpUtil.sendPlainText(text, true);
        // The field is cleared only when text was actually sent.
        mEtInput.setText("");
    }

    private void setVoiceMode(boolean voice) {
        isVoiceMode = voice;
        mBtnRecorder.setVisibility(voice ? VISIBLE : GONE);
        mEtInput.setVisibility(voice ? GONE : VISIBLE);
        mTvSend.setVisibility(voice ? GONE : VISIBLE);
        // The switch icon's selected state mirrors the current mode.
        mIvSwitch.setSelected(voice);
    }

    public void setOnVoiceRscognitionListener(OnVoiceRscognitionListener listener) {
        // The listener goes straight to the record button, and this bar keeps no reference to it.
        mBtnRecorder.setOnVoiceRscognitionListener(listener);
    }
}
