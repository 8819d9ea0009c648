/*
 * Bottom input dialog for one text message. onCreateDialog builds a title-less, transparent,
 * full-width window anchored to the bottom with the keyboard forced open, and wires both the send
 * button and the keyboard's send action to send(), which hands the trimmed text to the listener.
 * dismiss hides the keyboard and clears the input before closing, and isShow reports whether the
 * dialog is on screen, using a flag kept by onStart and onStop.
 */
package com.ixsatro.mobile.overseas.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.ixsatro.mobile.overseas.R;

/**
 * Input bar at the bottom of a live screen for a chat / danmu message: opens with the keyboard,
 * and the send button (or the keyboard's send key) hands the text to {@link SendListener}.
 */
public class IMSendDanmuDialog extends DialogFragment {

    public interface SendListener {
        void sendComment(String content);
    }

    private final Context mContext;
    private final String mHint;
    private final SendListener mSendListener;
    private EditText mInput;
    private boolean mShowing;

    public IMSendDanmuDialog() {
        // With this constructor the context, hint and listener are all null; onCreateDialog then
        // uses the fragment's own context and send() calls no one.
        this(null, null, null);
    }

    public IMSendDanmuDialog(Context context, String hint, SendListener sendListener) {
        mContext = context;
        mHint = hint;
        mSendListener = sendListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(mContext != null ? mContext : requireContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(dialog.getContext()).inflate(R.layout.dialog_im_send_danmu, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            // Always-visible soft input opens the keyboard with the dialog; adjust-resize shrinks
            // the window so the bar sits above the keyboard.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        mInput = view.findViewById(R.id.et_im_send_danmu);
        mInput.setHint(mHint);
        TextView send = view.findViewById(R.id.tv_im_send_danmu);
        send.setOnClickListener(v -> send());
        mInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                send();
                // Returning true consumes the send action; other actions keep the keyboard's
                // default behaviour.
                return true;
            }
            return false;
        });
        // Focus goes to the input so the keyboard types into it.
        mInput.requestFocus();
        return dialog;
    }

    private void send() {
        // Surrounding whitespace is trimmed, so blank or whitespace-only input sends nothing; the
        // text is neither cleared nor the dialog closed here.
        String content = mInput.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (mSendListener != null) {
            mSendListener.sendComment(content);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        mShowing = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        mShowing = false;
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden and the input cleared before closing, so the next showing starts
        // empty.
        if (mInput != null) {
            InputMethodManager imm = (InputMethodManager) mInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(mInput.getWindowToken(), 0);
            }
            mInput.setText("");
        }
        mShowing = false;
        // Closing only happens while the fragment is added; the state-loss variant lets it run
        // after the host has saved its state.
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }

    /** Whether the input bar is on screen. */
    public boolean isShow() {
        // The flag alone is not enough; the Dialog must also exist and be showing.
        return mShowing && getDialog() != null && getDialog().isShowing();
    }
}
