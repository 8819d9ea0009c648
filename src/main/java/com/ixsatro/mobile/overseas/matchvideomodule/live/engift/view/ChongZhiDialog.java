package com.ixsatro.mobile.overseas.matchvideomodule.live.engift.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;

/**
 * @Description: Dialog 充值
 */
public class ChongZhiDialog extends Dialog {

    //取消
    private TextView dialogCancelBut;

    //充值
    private TextView dialogSureBut;

    public ChongZhiDialog(Context context) {
        super(context, R.style.App_AlertDialog);
        initDialog();
    }

    /**
     * 初始化 Dialog
     */
    private void initDialog(){
        Window window = getWindow();
        // With cancel and outside-touch dismissal turned off, the user must pick one of the two
        // buttons to leave.
        setCancelable(false);
        setCanceledOnTouchOutside(false);


        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.dialog_chong_zhi_item, null, false);

        window.setContentView(view);

        WindowManager.LayoutParams layoutParams = window.getAttributes();

        layoutParams.gravity = Gravity.CENTER;
        // 127 is in dp and is converted to pixels, so the dialog keeps the same physical height on
        // screens of any density.
        layoutParams.height = ScreenUtils.dip2px(getContext(), 127);

        // Clears the decor view's default padding so the inflated layout is not inset inside the
        // window.
        getWindow().getDecorView().setPadding(0,0,0,0);
        window.setAttributes(layoutParams);


        // This must follow `setContentView`, because `findViewById` searches the content that has
        // just been set.
        initView();

        setLisenner();
    }

    /**
     * 设置监听事件
     */
    private void setLisenner(){
        dialogCancelBut.setOnClickListener(view -> {
            dismiss();
        });

        dialogSureBut.setOnClickListener(view -> {
            // The URI is passed to `BaseViewUtils.intentToJumpUri` for routing; the dialog is
            // closed right after the jump is requested.
            BaseViewUtils.intentToJumpUri(getContext(), "xymtynew://event?page_key=aiDouShop&need_login=1&s2=400&s3=propfloating");
            dismiss();
        });
    }

    /**
     * 初始化view
     */
    private void initView(){
        dialogCancelBut =  findViewById(R.id.dialog_cancel_but);

        dialogSureBut = findViewById(R.id.dialog_sure_but);
    }

}
