/*
 * Builds a year-month-day picker, shown as a centered dialog, for choosing a birthday. The wheels
 * start at the given date string, or at today when it is empty, and are limited to the range from
 * January 1, 1900 to the current moment. On confirm with network, the picker reports the date to
 * the caller's OnTimeSelectListener; without network a toast is shown and the dialog stays open.
 */
package com.ixsatro.mobile.overseas.phmodule.view.overlay;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.utils.ToastUtil;

import java.util.Calendar;

public class UserEditBirthdayDialog {
    private Context context;
    private String value;
    private TimePickerView pvTime;
    /**
     * Supplied by the caller and passed straight to the builder, so it is what receives the chosen
     * date.
     */
    private OnTimeSelectListener onTimeSelectListener;

    public UserEditBirthdayDialog(Context context, OnTimeSelectListener onClickListener, String value) {
        this.context = context;
        this.onTimeSelectListener = onClickListener;
        this.value = value;
        initView();
    }


    private void initView() {
        //时间选择器 ，自定义布局
        Calendar now = Calendar.getInstance();
        if (!TextUtils.isEmpty(value)) {
            // The string is converted by TimeUtils, and the picker opens on the resulting time.
            now.setTimeInMillis(TimeUtils.convertStringDateToLong(value));
        }
        Calendar startDate = Calendar.getInstance();
        // Months are zero-based in Calendar, so (1900, 0, 1) is January 1, 1900.
        startDate.set(1900, 0, 1);
        // The end bound is now, which keeps future dates out of reach.
        Calendar endDate = Calendar.getInstance();
        // setType below shows only the year, month and day columns; its three time flags are
        // false.
        pvTime = new TimePickerBuilder(context, onTimeSelectListener).
                setDate(now).
                setRangDate(startDate, endDate).
                setLayoutRes(R.layout.modify_user_birthday, v -> {
                    v.findViewById(R.id.dialog_cancel_but).setOnClickListener(view -> {
                        pvTime.dismiss();
                    });
                    v.findViewById(R.id.dialog_sure_but).setOnClickListener(view -> {
                        if(!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())){
                            ToastUtil.showCommonErrorToast(SSApplication.mSSAphoneApp.getString(R.string.common_no_net));
                            return;
                        }
                        // returnData reports the wheel date to onTimeSelectListener before dismiss
                        // closes the picker.
                        pvTime.returnData();
                        pvTime.dismiss();
                    });
                })
                .setContentTextSize(20)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.6f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(context.getResources().getColor(R.color.color_CC))
                .isDialog(true)
                .build();
        // The dialog content is re-laid out as wrap-content and centered with no side margins, so
        // the custom layout sits in the middle of the window.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);
            Window window = mDialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(android.R.style.Animation_Dialog);//修改动画样式
                window.setGravity(Gravity.CENTER);//改成 居中显示
                window.setDimAmount(0.5f);//设置半透明
            }
        }


    }

    /**
     * Displays the picker built by the constructor.
     */
    public void show() {
        if (pvTime != null) {
            pvTime.show();
        }
    }
}
