/*
 * A modal hint dialog that closes only through its OK button, since touches outside it are
 * ignored. It is sized to three quarters of the screen width.
 */
package com.ixsatro.mobile.overseas.usermodule.autorenew.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;

public class RenewCancelHintDialog extends Dialog {
    private Context mContext;

    public RenewCancelHintDialog(Context context) {
        super(context, R.style.App_AlertDialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_dialog_renew_hint);
        setCanceledOnTouchOutside(false);
        initView();

        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        // The width is applied after setContentView. With a 1080 px screen, 1080 × 0.75 gives a
        // width of 810.
        lp.width = (int)(ScreenUtils.getScreenWidth(mContext) * 0.75);
        this.getWindow().setAttributes(lp);
    }

    private void initView() {
        ((TextView)findViewById(R.id.dialog_ok_but)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
