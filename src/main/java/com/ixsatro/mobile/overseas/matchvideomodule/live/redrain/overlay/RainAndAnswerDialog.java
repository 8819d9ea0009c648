/*
 * A modal two-button confirmation dialog. The texts and actions are stored at construction, and
 * onCreate inflates the layout, fills the texts and wires both buttons to one listener. The dialog
 * cannot be cancelled by back or by an outside touch, so a button press is the only way to close
 * it. Either button dismisses the dialog first and then runs its matching Runnable, if one was
 * given.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.redrain.overlay;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ixsatro.mobile.overseas.R;

/**
 * 确认对话框
 */
public class RainAndAnswerDialog extends Dialog {

    private Runnable yesAction;
    private Runnable noAction;
    private String content;
    private String yesButton;
    private String noButton;
    private TextView mContent;

    /**
     * Either action may be null, and the button then only closes the dialog. A null or empty label
     * is replaced by a default in onCreate.
     */
    public RainAndAnswerDialog(Context context, String content, String yes, Runnable yesAction, String no, Runnable noAction) {
        super(context, R.style.App_AlertDialog);
        this.yesAction = yesAction;
        this.noAction = noAction;
        this.content = content;
        this.yesButton = yes;
        this.noButton = no;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // With cancelling disabled, noAction runs only through the cancel button, never through
        // back or an outside tap.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        window.getAttributes().gravity = Gravity.CENTER;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.app_dialog_confirm2, null, false);
        window.setContentView(view);
        // The dialog is dismissed before either action runs. Any clicked view other than the sure
        // button takes the "no" path.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (v.getId() == R.id.dialog_sure_but) {
                    if (yesAction != null) {
                        yesAction.run();
                    }
                } else {
                    if (noAction != null) {
                        noAction.run();
                    }
                }
            }
        };

        mContent = view.findViewById(R.id.dialog_title_tv);
        TextView yes = view.findViewById(R.id.dialog_sure_but);
        TextView no = view.findViewById(R.id.dialog_cancel_but);
        // TextUtils.isEmpty covers both null and "", so either one falls back to the built-in
        // label.
        yes.setText(TextUtils.isEmpty(yesButton) ? "確定" : yesButton);
        yes.setOnClickListener(listener);
        no.setText(TextUtils.isEmpty(noButton) ? "取消" : noButton);
        no.setOnClickListener(listener);
        mContent.setText(content);
    }

    /**
     * mContent exists only after onCreate, so a call before that is ignored. The stored content
     * field is not updated, so the constructor text is what gets shown.
     */
    public void setContent(String bindRedRain) {
        if (mContent != null) {
            mContent.setText(bindRedRain);
        }
    }
}
