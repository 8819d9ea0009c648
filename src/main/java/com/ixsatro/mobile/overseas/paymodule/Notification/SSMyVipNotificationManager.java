/*
 * Shows the dialog that follows a finished payment. handleNotification reads the gift flag from
 * the PayEntry, then requestRedPackage shows a loading dialog and fetches the user's red packages.
 * It counts those whose package id matches a purchased product package id. Every outcome, whether
 * success, failure or a thrown exception, ends in confirm. confirm closes the loading dialog and
 * builds the result dialog from the count and the gift flag.
 */
package com.ixsatro.mobile.overseas.paymodule.Notification;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.RedPackageEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.paymodule.manager.PayEntry;
import com.ixsatro.mobile.overseas.utils.DialogUtil;
import com.ixsatro.mobile.overseas.utils.IntentUtils;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 支付完成时处理红包的弹框
 */
public class SSMyVipNotificationManager {

    private static final String TAG="SSNotificaitonManager";

    /**
     * Created in showLoadingDialog and kept here so that confirm can close it once the request has
     * finished.
     */
    private Dialog loadingDialog;//加载弹框
    /**
     * Kept across calls so that confirm can tell whether a result dialog is already on screen and
     * skip building a second one.
     */
    private Dialog dialog;//去领取红包弹框
    private TextView dialog_message_tv;
    private CheckBox cb_use_coupon;//使用优惠卷
    private TextView tv_gift_message;//购买赠送

    /**
     *处理通知
     * @param context
     * @param entry
     */
    public void handleNotification(final Context context, PayEntry entry) {
        // A null entry returns before the loading dialog is shown, so no request is made and no
        // dialog appears.
        if(entry == null) return;
        boolean isHasGift =isHasGift(entry);
        Logcat.d(TAG,"isHasGift:"+isHasGift);
        // The gift flag is passed through the request callbacks unchanged and is only used when
        // the dialog is built.
        requestRedPackage(context, entry, isHasGift);
    }

    /**
     * 是否有赠送
     * @param entry
     */
    private boolean isHasGift(PayEntry entry) {
        return entry.isHasGift();
    }


    /**
     * 获取可用红包
     */
    private void requestRedPackage(final Context context, final PayEntry payEntry,final boolean isHasGift) {
        try {
            // The loading dialog is shown before the request; confirm is the only place in this
            // class that closes it.
            showLoadingDialog(context);
            // No request parameters are passed; the server's full red package list is filtered
            // locally below.
            SSDas.getInstance().get(SSDasReq.RED_PACKAGE_GET, null, new SSHandler() {
                @Override
                public void onSuccess(SResp res) {
                    RedPackageEntity entity = (RedPackageEntity) res.getEntity();
                    int size = 0;
                    // 拿到购买的产品包id 然后与返回的红包列表中的产品包id比对
                    if (entity.getRetData() != null && entity.getRetData().size() > 0) {
                        // The comparison key is the comma-separated package id string built by the
                        // PayEntry; an empty string skips matching and leaves the count at 0.
                        String productIds = payEntry.toProductPackageIds();
                        if (!TextUtils.isEmpty(productIds)) {
                            String[] product_ids = productIds.split(",");
                            if (product_ids.length > 0) {
                                // The count is the number of matching pairs, not distinct
                                // products. For example, ids "a,b" against packages [a, a, c]
                                // gives 2, because "a" matches two packages and "b" matches none.
                                for (int i = 0; i < product_ids.length; i++) {
                                    for (RedPackageEntity.RedPackage pkg : entity.getRetData()) {
                                        if (product_ids[i].equals(pkg.getPackage_id())) {
                                            size += 1;
                                        }
                                    }
                                }
                            }
                        }

                    }
                    // Always called on success, even with 0 matches, so the dialog still appears
                    // with its message line hidden.
                    confirm(context,size, isHasGift);
                }

                @Override
                public void onFailed(EResp error) {
                    // A failed request is treated as having no red packages, so the dialog can
                    // still show the gift line.
                    confirm(context,0, isHasGift);
                }
            });
        }catch (Exception e){
            // If the request call throws synchronously, the same zero-count dialog is shown, which
            // also closes the loading dialog.
            confirm(context,0, isHasGift);
        }
    }

    private boolean isNeedNotPop(){
        return SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_FIRST_PAY_POP);
    }

    /**
     * 弹框显示
     * @param context
     * @param i 可用红包数量
     */
    private void confirm(final Context context, int i,boolean isHasGift) {
        //关闭loadingDialog
        dismissLoadingDialog();

        // The loading dialog is already closed at this point, so a null context ends the flow with
        // no dialog at all.
        if (context == null) return;
        // 弹框已显示时不重复弹出
        if (dialog != null && dialog.isShowing()) return;
        // A new Dialog is built on every call that gets past the guards, and the field is replaced
        // so later calls check this one.
        dialog = new Dialog(context, R.style.App_AlertDialog);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;

        LayoutInflater inflater = LayoutInflater.from(context);
        View futtersView = inflater.inflate(R.layout.dialog_my_vip_coupon, null, false);
        cb_use_coupon = (CheckBox) futtersView.findViewById(R.id.cb_use_coupon);
        // The coupon checkbox in the shared layout is always hidden in this dialog.
        cb_use_coupon .setVisibility(View.GONE);
        tv_gift_message = (TextView) futtersView.findViewById(R.id.tv_gift_message);
        if(isHasGift){
            tv_gift_message .setVisibility(View.VISIBLE);
        }else{
            tv_gift_message .setVisibility(View.GONE);
        }
        dialog_message_tv = (TextView)futtersView.findViewById(R.id.dialog_message_tv);
        // For a count of 3 the message reads "您有3个红包，可去我的订单分享啊！". For 0 or less the line is hidden
        // and cannot be tapped.
        if (i > 0) {
            dialog_message_tv .setVisibility(View.VISIBLE);
            dialog_message_tv .setText(String.format("您有%s个红包，可去我的订单分享啊！",i));
        } else {
            dialog_message_tv.setVisibility(View.GONE);
        }
        // The view is set on the window itself rather than through dialog.setContentView.
        window.setContentView(futtersView);


        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every click closes the dialog first. Only a tap on the message line goes on to
                // navigate.
                dialog.dismiss();
                // A tap on the message records an analytics event, opens the orders screen, and
                // finishes the calling screen when the context is an Activity.
                if (v.getId() == R.id.dialog_message_tv) {
                    //记录友盟
                    MobclickAgent.onEvent(context,"V500-609");
                    IntentUtils.startMyOrderActivity(context);
                    if(context instanceof Activity){
                        ((Activity) context).finish();
                    }
                }
            }
        };

        // The confirm area and the message line share one listener. The confirm area only closes
        // the dialog.
        RelativeLayout rl_yes = (RelativeLayout) futtersView.findViewById(R.id.rl_yes);
        rl_yes.setOnClickListener(onClickListener);
        dialog_message_tv.setOnClickListener(onClickListener);
        // The width is fixed at 276dp, converted to pixels for this context, and applied before
        // show.
        layoutParams.width = ScreenUtils.dip2px(context, 276);
        window.setAttributes(layoutParams);
        dialog.show();
    }

    /**
     * 显示加载中提示
     */
    private void showLoadingDialog(Context context){
        try {
            // Any failure while building or showing the loader is printed and swallowed, so the
            // request still goes ahead.
            loadingDialog = DialogUtil.createLoadingPage(context, "");
            loadingDialog.setCanceledOnTouchOutside(false);
            // The loader cannot be dismissed by an outside touch, but the back key can close it.
            loadingDialog.setCancelable(true);
            loadingDialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 关闭加载提示
     */
    private void dismissLoadingDialog(){
        // A loader that was never created is skipped. A dismiss failure is printed rather than
        // thrown.
        if (loadingDialog!=null){
            try {
                loadingDialog.dismiss();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
