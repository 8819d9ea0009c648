/*
 * A dialog that shows the given view pinned to the bottom of the screen, with its width set to the
 * full display width in pixels.
 */
package com.ixsatro.mobile.overseas.vdbmodule.player.scrollplayer;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.ixsatro.mobile.overseas.R;

/**
 * 底部显示、宽度铺满屏幕的对话框
 */
public class CommentDialog extends Dialog{

    public CommentDialog(Context context, View view) {
        super(context, R.style.BottomFullDialog);
        this.setContentView(view);
        WindowManager.LayoutParams params= getWindow().getAttributes();
        //设置底部显示
        params.gravity = Gravity.BOTTOM;
        //设置整个View的宽度
        params.width = context.getResources().getDisplayMetrics().widthPixels;

        // setAttributes applies the changed gravity and width to the window; editing params alone
        // is not enough.
        getWindow().setAttributes(params);
    }
}
