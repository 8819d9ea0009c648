/*
 * Modal retention dialog asking whether to cancel one auto-renew product. It is centred at 70% of
 * the screen width and ignores back presses and outside touches, so only its two buttons act. The
 * keep button records a gift, logs and dismisses. The confirm button shows a loading dialog and
 * sends an unbind request. Only a reply with bizCode "0" shows a success toast, calls the listener
 * with the constructor's position and dismisses. Every other outcome shows an error toast and
 * leaves the dialog open, so the listener must be set before confirming for the list to update.
 */
package com.ixsatro.mobile.overseas.usermodule.autorenew.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.HttpParams;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.das.SSHttpParams;
import com.ixsatro.mobile.common.entity.AutoRenewEntity;
import com.ixsatro.mobile.common.entity.RenewUnbindEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.net.HttpUtils;
import com.ixsatro.mobile.overseas.usermodule.autorenew.bean.RenewModuleBean;
import com.ixsatro.mobile.overseas.usermodule.autorenew.listener.IRenewCancelListener;
import com.ixsatro.mobile.overseas.utils.DialogUtil;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.utils.UploadUtil;
import com.ixsatro.mobile.overseas.utils.Utils;
import com.ixsatro.mobile.overseas.widget.Toast;

import java.util.List;

public class AutoRenewDialog extends Dialog {

    /**
     * When null, the confirm button sends nothing and the keep button records no gift.
     */
    private AutoRenewEntity.RetData.BizData product;
    private int position;
    /**
     * recordGift posts only when this is non-empty.
     */
    private String gift_bag_id;
    /**
     * Loading dialog created on each confirm and closed by closeLoadingDialog.
     */
    private Dialog dialog;
    private IRenewCancelListener iRenewCancelListener;
    private Context context;
    public AutoRenewDialog(Context context, AutoRenewEntity.RetData.BizData product, int position) {
        super(context, R.style.App_AlertDialog);
        this.product = product;
        this.position = position;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_dialog_auto_renew);

        Window window = getWindow();

        WindowManager.LayoutParams layoutParams = window.getAttributes();

        layoutParams.gravity = Gravity.CENTER;
        // For example, 0.7 × 1080 = 756.0, which is cast to 756 pixels.
        layoutParams.width = (int) (0.7 * ScreenUtils.getScreenWidth(context));

        window.setAttributes(layoutParams);

        // Together with the next call, this makes the buttons the only way to close the dialog.
        setCancelable(false);

        setCanceledOnTouchOutside(false);

        initView();

        UploadUtil.getInstance().autoRenewDialog("4025", "wanliutanchuang");
    }


    private void initView() {

        TextView tvCancel = (TextView) findViewById(R.id.tv_auto_renew_cancel);

        tvCancel.setOnClickListener(v -> {

            recordGift();
            UploadUtil.getInstance().autoRenewClick("4025", "wanliutanchuang", null, "0");
            dismiss();

        });

        TextView tvConfirm = (TextView) findViewById(R.id.tv_auto_renew_confirm);

        // Confirm does not dismiss here; the dialog closes only on a successful unbind.
        tvConfirm.setOnClickListener(v -> {

            renewCancel();
            UploadUtil.getInstance().autoRenewClick("4025", "wanliutanchuang", null, "1");

        });

    }

    private void renewCancel() {

        if (product == null) {
            return;
        }

        dialog = DialogUtil.createLoadingPage(context, "");

        dialog.show();

        JSONObject jo = new JSONObject();
        jo.put("userId", SSPreference.getInstance().getUserId());
        jo.put("productCode", Utils.parseNull(product.getProductCode()));
        jo.put("device", SSApp.getInstance().getDevice());
        jo.put("authToken", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_AUTH_TOKEN));

        // Covers a synchronous throw from httpGet by closing the loader and showing the same error
        // toast as a failed request.
        try {
            HttpUtils.httpGet("https://pay.vendor.example/app/renew/unbind", jo, new HttpUtils.RequestCallBack<RenewUnbindEntity>() {
                @Override
                public void onSuccess(RenewUnbindEntity unbindEntity) {
                    closeLoadingDialog();

                    if (unbindEntity == null) {
                        Toast.makeText(SSApplication.mSSAphoneApp, SSApplication.mSSAphoneApp.getString(R.string.renew_cancel_error), 3000).show();
                    } else {

                        if (!unbindEntity.isOK()) {
                            Toast.makeText(SSApplication.mSSAphoneApp, unbindEntity.getResMessage(), 3000).show();
                        } else {

                            // A reply that is OK at the response level still fails unless its
                            // bizCode is exactly "0".
                            if (unbindEntity.getRetData() != null && "0".equals(unbindEntity.getRetData().getBizCode())) {

                                Toast.makeText(SSApplication.mSSAphoneApp, SSApplication.mSSAphoneApp.getString(R.string.renew_cancel_success), 3000).show();

                                // If this dialog is no longer showing, the listener is not called,
                                // so the adapter keeps the row.
                                if (isShowing()) {

                                    if (iRenewCancelListener != null) {
                                        iRenewCancelListener.renewCancelSuccess(position);
                                    }

                                    dismiss();

                                }

                            } else {
                                Toast.makeText(SSApplication.mSSAphoneApp, SSApplication.mSSAphoneApp.getString(R.string.renew_cancel_error), 3000).show();
                            }

                        }

                    }

                }

                @Override
                public void onFailure(String errorMsg) {
                    closeLoadingDialog();

                    Toast.makeText(SSApplication.mSSAphoneApp, SSApplication.mSSAphoneApp.getString(R.string.renew_cancel_error), 3000).show();
                }

                @Override
                public Class getClassType() {
                    return RenewUnbindEntity.class;
                }
            });
        } catch (Exception e) {
            closeLoadingDialog();

            Toast.makeText(SSApplication.mSSAphoneApp, SSApplication.mSSAphoneApp.getString(R.string.renew_cancel_error), 3000).show();
        }

    }

    /**
     * Fire-and-forget: both callbacks and any exception are ignored, so the keep path dismisses
     * whatever the outcome.
     */
    private void recordGift() {

        if(product != null && !TextUtils.isEmpty(gift_bag_id)){

            HttpParams httpParams = SSHttpParams.newParams()
                    .put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))
                    .put("productCode", Utils.parseNull(product.getProductCode()))
                    .put("giftId", gift_bag_id);

            try {
                SSDas.getInstance().newPost(SSDasReq.AUTO_RENEW_RECORD, httpParams, new SSHandler() {

                    @Override
                    public void onSuccess(SResp objs) {

                    }

                    @Override
                    public void onFailed(EResp message) {

                    }

                });
            } catch (Exception e) {

            }

        }

    }

    /**
     * Dismisses the loader only while this dialog is still showing.
     */
    private void closeLoadingDialog() {

        if (!isShowing()) {
            return;
        }

        if(dialog != null){
            dialog.dismiss();
        }

    }

    private void initData() {

    }

    /**
     * Appends a bean holding only pic_url when the value under key is non-empty; missing or empty
     * values add nothing.
     */
    private void addGiftPic(List<RenewModuleBean> rmbs, String key, JSONObject jo){
        String s = jo.getString(key);
        if(!TextUtils.isEmpty(s)){
            RenewModuleBean rmb = new RenewModuleBean();
            rmb.pic_url = s;
            rmbs.add(rmb);
        }
    }


    /**
     * Must be called before the unbind succeeds, or the success is shown but no row is removed.
     */
    public void setRenewCancelListener(IRenewCancelListener renewCancelListener){
        this.iRenewCancelListener = renewCancelListener;
    }

}
