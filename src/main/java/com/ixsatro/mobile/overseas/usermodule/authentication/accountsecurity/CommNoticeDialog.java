/*
 * A centred notice dialog whose title, description and two buttons start empty and hidden, each
 * appearing only when its setter is called. A caller builds it with an ICallback, calls the
 * setters it needs and then shows it. Clicking either button hides the dialog and then reports
 * cancel or comfirm to the callback.
 */
package com.ixsatro.mobile.overseas.usermodule.authentication.accountsecurity;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixsatro.mobile.overseas.R;

public class CommNoticeDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private TextView tv_title;
    private TextView tv_desc;
    private TextView tv_cancel;
    private TextView tv_confirm;
    private View view_splite;

    public interface ICallback{
        void comfirm();

        void cancel();
    }

    private ICallback mCallback;

    /**
     * Uses the App_AlertDialog style and builds the view at once, so the setters can be called
     * right after construction.
     */
    public CommNoticeDialog(Context mContext, ICallback iCallback) {
        super(mContext, R.style.App_AlertDialog);
        this.context = mContext;
        mCallback = iCallback;
        init();
    }

    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_comm_notice, null, false);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_desc = (TextView) view.findViewById(R.id.tv_desc);
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        view_splite = view.findViewById(R.id.view_splite);
        tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);

        tv_title.setText("");
        tv_desc.setText("");
        // The buttons and the divider start hidden, so a dialog with no buttons set shows only its
        // text.
        tv_cancel.setVisibility(View.GONE);
        view_splite.setVisibility(View.GONE);
        tv_confirm.setVisibility(View.GONE);
        tv_cancel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        setContentView(view);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
    }

    public void setTitle(String title) {
        tv_title.setText(title);
        tv_title.setVisibility(View.VISIBLE);
    }

    public void setDesc(String desc) {
        tv_desc.setText(desc);
        tv_desc.setVisibility(View.VISIBLE);
    }

    /**
     * Showing cancel also reveals the divider that separates it from confirm; neither setConfirm
     * changes the divider.
     */
    public void setCancel(String str) {
        tv_cancel.setText(str);
        tv_cancel.setVisibility(View.VISIBLE);
        view_splite.setVisibility(View.VISIBLE);
    }

    public void setConfirm(String str) {
        tv_confirm.setText(str);
        tv_confirm.setVisibility(View.VISIBLE);
    }

    /**
     * The color is a resolved color value passed to setTextColor, not a resource id.
     */
    public void setConfirm(String str, int color) {
        tv_confirm.setText(str);
        tv_confirm.setTextColor(color);
        tv_confirm.setVisibility(View.VISIBLE);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onClick(View v) {
        // hide keeps the dialog rather than dismissing it, so the same instance can be shown
        // again; the window is already hidden when the callback runs.
        hide();
        switch (v.getId()) {
            case R.id.tv_cancel:
                // With a null callback, both buttons only close the dialog.
                if (mCallback != null) {
                    mCallback.cancel();
                }
                break;
            case R.id.tv_confirm:
                if (mCallback != null) {
                    mCallback.comfirm();
                }
                break;
            default:
                break;
        }
    }
}
