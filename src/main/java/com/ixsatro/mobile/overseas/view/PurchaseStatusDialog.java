/*
 * Shows a centered, non-cancelable dialog with a purchase result, 70% of the screen width wide.
 * The views are looked up in onCreate, so updateData only works once the dialog has been created,
 * for example after show(). updateData sets the icon and title for success or failure and fills
 * the two text views. The OK button dismisses the dialog and then calls the listener's onConfirm.
 */
package com.ixsatro.mobile.overseas.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportUtils;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;

/**
 * 购买状态弹窗
 */
public class PurchaseStatusDialog extends Dialog {

    private final Context mContext;
    private TextView mPurchaseStatusTv;
    private ImageView mPurchaseStatusIv;
    private TextView mPurchaseInfoTv;
    private TextView mPurchaseInfoTitleTv;
    private TextView mOkTv;

    /**
     * May be null; the OK button then only dismisses the dialog.
     */
    private OnPurchaseStatusDialogListener mOnPurchaseStatusDialogListener;

    public PurchaseStatusDialog(@NonNull Context context, OnPurchaseStatusDialogListener onPurchaseStatusDialogListener) {
        super(context, R.style.App_AlertDialog);
        mContext = context;
        mOnPurchaseStatusDialogListener = onPurchaseStatusDialogListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_purchase_status, null);
        setContentView(dialogView);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // For example, a 1080 px wide screen gives a dialog width of 756 px; the cast drops any
        // fraction.
        params.width = (int) (0.7 * ScreenUtils.getScreenWidth(mContext));
        window.setAttributes(params);

        // The back key and outside touches do not close it, so the user leaves through the OK
        // button.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        initView();
    }

    private void initView() {
        mPurchaseStatusIv = (ImageView) findViewById(R.id.iv_purchase_status);
        mPurchaseStatusTv = (TextView) findViewById(R.id.tv_purchase_status);
        mPurchaseInfoTitleTv = (TextView) findViewById(R.id.tv_purchase_info_title);
        mPurchaseInfoTv = (TextView) findViewById(R.id.tv_purchase_info);
        mOkTv = (TextView) findViewById(R.id.tv_ok);
        mOkTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the listener runs with the dialog already closed.
                dismiss();
                if (mOnPurchaseStatusDialogListener != null) {
                    mOnPurchaseStatusDialogListener.onConfirm();
                }
            }
        });
    }

    public void updateData(boolean isSuccess, String purchaseStatusTxt, String purchaseInfoTxt) {
        // A null or empty info text leaves every view unchanged, including the icon and status
        // text, whatever isSuccess is.
        if (!TextUtils.isEmpty(purchaseInfoTxt)) {
            if (isSuccess) {
                mPurchaseStatusIv.setImageResource(R.drawable.ic_purchase_success);
                mPurchaseInfoTitleTv.setVisibility(View.VISIBLE);
                mPurchaseInfoTitleTv.setText("您已成功購買如下商品：");
                // The report is sent on each updateData call that has success and non-empty info
                // text.
                IxsaTroReportUtils.PageAreaShow("shop", "payment_result", "1");
            } else {
                mPurchaseStatusIv.setImageResource(R.drawable.ic_purchase_failure);
                // The title is hidden on failure, so the success branch sets it visible again when
                // a later call succeeds.
                mPurchaseInfoTitleTv.setVisibility(View.GONE);
            }

            mPurchaseStatusTv.setText(purchaseStatusTxt);
            mPurchaseInfoTv.setText(purchaseInfoTxt);
        }
    }

    public interface OnPurchaseStatusDialogListener {
        void onConfirm();
    }
}
