/*
 * Asks the user whether to upgrade, using an upgrade button and a no-upgrade button. The layout is
 * inflated and wired in the constructor, so the buttons exist before show(). Each button dismisses
 * the dialog and then reports to the optional ClickCallBack.
 */
package com.ixsatro.mobile.overseas.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.utils.DownloadUtil;

/**
 * 不支持于版本被淘汰 并且提示是否升级
 */
public class UnSupportDialog extends AlertDialog implements View.OnClickListener {

    private Button mBtnUnUpdate, mBtnUpdate;

    private Context mContext;

    private ClickCallBack mCallBack;

    public UnSupportDialog(@NonNull Context context) {
        // Theme 0 lets AlertDialog fall back to the theme resolved from the context.
        this(context, 0);
    }

    private UnSupportDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        initDialog(context);
    }

    private void initDialog(Context context) {
        View view = View.inflate(context, R.layout.dialog_unsupport_layout, null);
        initView(view);
        initListener();
        setView(view);
        // Neither outside touches nor the back key close it, so it ends through a button or a
        // dismiss call.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        if (null != getWindow()) {
            getWindow().setWindowAnimations(android.R.style.Animation_Dialog);
        }

    }

    private void initView(View view) {
        mBtnUnUpdate = (Button) view.findViewById(R.id.btn_un_update);
        mBtnUpdate = (Button) view.findViewById(R.id.btn_update);
    }

    private void initListener() {
        mBtnUnUpdate.setOnClickListener(this);
        mBtnUpdate.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_un_update: //不升级
                dismiss();
                if (null != mCallBack) {
                    mCallBack.unUpdate();
                }
                break;
            case R.id.btn_update: //升级
                // The upgrade call runs before dismiss and before the callback, using the context
                // given at construction.
                DownloadUtil.upgradeNewVersion(mContext);
                dismiss();
                if (null != mCallBack) {
                    mCallBack.update();
                }
                break;
        }
    }

    /**
     * Can be set or replaced any time before a click; null means clicks only dismiss.
     */
    public void setCallBack(ClickCallBack callBack) {
        mCallBack = callBack;
    }

    public interface ClickCallBack {
        void unUpdate();

        void update();
    }
}
