/*
 * Modal confirmation dialog with a description, a cancel button and a confirm button; back presses
 * and outside touches do not close it, so only the buttons do. Confirm runs the caller's callback
 * before dismissing, while cancel just dismisses.
 */
package com.ixsatro.mobile.overseas.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixsatro.mobile.overseas.R;

public class LogoutDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private TextView tv_desc;
    private TextView tv_cancel;
    private TextView tv_confirm;
    private ICallback mCallback;

    public LogoutDialog(Context context, ICallback iCallback) {
        super(context, R.style.App_AlertDialog);
        this.context = context;
        this.mCallback = iCallback;
        init();
    }

    /**
     * Called from the constructor, so the text views exist before setDesc can be used.
     */
    public void init() {
        View mDialog = LayoutInflater.from(context).inflate(R.layout.dialog_logout, null, false);
        setContentView(mDialog);
        tv_desc = mDialog.findViewById(R.id.tv_desc);
        tv_cancel = mDialog.findViewById(R.id.tv_cancel);
        tv_confirm = mDialog.findViewById(R.id.tv_confirm);
        tv_cancel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void setDesc(String desc) {
        tv_desc.setText(desc);
    }

    @Override
    public void onClick(View view) {
        // Each click hides the dialog first, so the callback runs while it is already hidden, and
        // dismiss follows.
        hide();
        switch (view.getId()) {
            case R.id.tv_cancel:
                this.dismiss();
                break;
            case R.id.tv_confirm:
                // The callback may be null, in which case confirm only closes the dialog.
                if (mCallback != null) {
                    mCallback.comfirm();
                }
                this.dismiss();
            default:
                break;
        }
    }

    /**
     * Implemented by the caller to run the confirmed action; it receives no arguments.
     */
    public interface ICallback {
        void comfirm();
    }
}
