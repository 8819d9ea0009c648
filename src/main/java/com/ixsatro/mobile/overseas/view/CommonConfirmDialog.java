/*
 * onCreate inflates dialog_common_confirm, sizes the window to three quarters of the screen width
 * and fills the three text views from mTitle, mDesc and mConfirm through refresh. The setters may
 * be called before or after the dialog is shown. Before onCreate they only store the text, and the
 * refresh call at the end of onCreate applies it.
 */
package com.ixsatro.mobile.overseas.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;

/**
 * A message with a title, a description and one confirm button; the button closes the dialog and
 * calls {@link ICallback#confirm()}.
 */
public class CommonConfirmDialog extends Dialog {

    public interface ICallback {
        void confirm();
    }

    private final Context mContext;
    private final ICallback mCallback;
    private String mTitle;
    private String mDesc;
    private String mConfirm;
    private TextView mTitleTv;
    private TextView mDescTv;
    private TextView mConfirmTv;

    public CommonConfirmDialog(@NonNull Context context, ICallback callback) {
        super(context, R.style.App_AlertDialog);
        mContext = context;
        mCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_common_confirm, null);
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            // 75% of the screen width; the height comes from the layout.
            params.width = (int) (0.75 * ScreenUtils.getScreenWidth(mContext));
            window.setAttributes(params);
        }
        // A tap outside does not close the dialog; back still cancels it as usual, and then
        // confirm is not called.
        setCanceledOnTouchOutside(false);
        mTitleTv = view.findViewById(R.id.tv_common_confirm_title);
        mDescTv = view.findViewById(R.id.tv_common_confirm_desc);
        mConfirmTv = view.findViewById(R.id.tv_common_confirm_ok);
        mConfirmTv.setOnClickListener(v -> {
            // The dialog is dismissed first and confirm runs after it; with a null callback the
            // button only closes the dialog.
            dismiss();
            if (mCallback != null) {
                mCallback.confirm();
            }
        });
        refresh();
    }

    public void setTitle(String title) {
        mTitle = title;
        refresh();
    }

    public void setDesc(String desc) {
        mDesc = desc;
        refresh();
    }

    public void setConfirm(String confirm) {
        mConfirm = confirm;
        refresh();
    }

    private void refresh() {
        // The views exist only after onCreate; until then the values wait in the fields.
        if (mTitleTv == null) {
            return;
        }
        mTitleTv.setText(mTitle);
        // A null or empty title hides the title view. The description is shown as given, and a
        // missing confirm text falls back to the platform's OK string.
        mTitleTv.setVisibility(mTitle == null || mTitle.isEmpty() ? View.GONE : View.VISIBLE);
        mDescTv.setText(mDesc);
        mConfirmTv.setText(mConfirm == null || mConfirm.isEmpty() ? mContext.getString(android.R.string.ok) : mConfirm);
    }
}
