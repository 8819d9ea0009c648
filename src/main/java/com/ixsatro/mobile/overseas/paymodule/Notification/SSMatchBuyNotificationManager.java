/*
 * Shows the post-purchase dialog for a match or video buy and, if the user opts in, exchanges a
 * viewing coupon. handleNotification stores the context, PayEntry and display values in fields,
 * and confirm builds the dialog from them; its confirm button leads to onYes, which calls
 * reqCouponChangeMatch or just sends the pay-success notifications. These go out through both
 * LocalBroadcastManager and EventBus, and dismissDialog sends them too, so each exchange callback
 * triggers them. Dialogs and views live in fields, so handleNotification must run before the other
 * methods.
 */
package com.ixsatro.mobile.overseas.paymodule.Notification;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.haha.http.HaHttpParams;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.HttpParams;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.das.SSHttpParams;
import com.ixsatro.mobile.common.entity.GiftBagEntity;
import com.ixsatro.mobile.common.entity.UserCouponEntity;
import com.ixsatro.mobile.common.entity.UserPayVipEntity;
import com.ixsatro.mobile.common.entity.WxPayEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.config.MessageEvent;
import com.ixsatro.mobile.overseas.net.HttpUtils;
import com.ixsatro.mobile.overseas.paymodule.manager.PayEntry;
import com.ixsatro.mobile.overseas.utils.DialogUtil;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.widget.Toast;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Map;

public class SSMatchBuyNotificationManager {

    private static final String TAG = "SSSMatchBuyNotificationManager";
    /**
     * requestCoupons skips a new request while this is true; the requestRedPackage paths set it
     * back to false.
     */
    private boolean isLoading = false;
    /**
     * The waiting page; confirm dismisses it before building the result dialog.
     */
    private Dialog loadingDialog;
    /**
     * The result dialog; confirm builds no second one while this one is showing.
     */
    private Dialog dialog;


    private PayEntry mPayEntry;
    /**
     * Progress page for a coupon exchange; showDialog replaces it on each call.
     */
    private Dialog exchangeDialog;
    private int exchangeMark;
    private TextView tv_use_coupon;
    private TextView vali_date_tv;

    private LinearLayout rl_use_coupon;
    private RelativeLayout rl_yes;
    private CheckBox cb_use_coupon;
    /**
     * Read by onYes; it changes only when the coupon row is shown and its checkbox wired.
     */
    private boolean isChecked;

    private Context mContext;
    private String mExtraGift;
    private String memberValiDate;
    private String isVideoLiving;

    /**
     * needExchange "1" makes confirm show the coupon row; any other value, null included, hides
     * it. isVideoLiving must not be null, or confirm's catch swallows the error and no dialog
     * appears.
     */
    public void handleNotification(Context context, PayEntry payEntry, String needExchange, String extraGift, String memberValiDate, String isVideoLiving) {

        mContext = context;
        mPayEntry = payEntry;

        isHasGift(payEntry);
        this.isVideoLiving = isVideoLiving;
        mExtraGift = extraGift;
        this.memberValiDate = memberValiDate;
        // The fields are stored before this check, so a null entry still replaces the saved
        // context and values but shows nothing.
        if (payEntry == null) {
            return;
        }
        Logcat.d(TAG, "比赛类型：" + payEntry.getMatchType());
        Logcat.d(TAG, "是否需要用观赛券列表兑换：" + needExchange);
        if ("1".equals(needExchange)) {
            confirm(context, needExchange);
        } else {
            confirm(context, "");
        }
    }

    /**
     * Returns false for every entry.
     */
    private boolean isHasGift(PayEntry payEntry) {
        return false;
    }

    /**
     * Queries PAY_VIP_INFO_GET with the entry's single-buy product, package and price under type
     * payAll, and always ends in confirm: "" for a non-empty list, null for an empty list, a
     * failure or a throw. Both values hide the coupon row, since confirm shows it only for "1".
     */
    private void requestCoupons(final Context context, PayEntry payEntry, final boolean isHasGift) {

        if (isLoading) {
            return;
        }
        // confirm dismisses this page first, so every outcome below closes it.
        showLoadingDialog();
        HaHttpParams params = HaHttpParams.newParams()
                .put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))
                .put("type", "payAll")
                .put("productIds", payEntry.getSingleBuyProductId())
                .put("packageIds", payEntry.getSingeBuyPackageId())
                .put("prices", payEntry.getSingeBuyPrice());

        try {
            SSDas.getInstance().get(SSDasReq.PAY_VIP_INFO_GET, params, new SSHandler() {
                @Override
                public void onSuccess(SResp s) {
                    UserPayVipEntity entity = (UserPayVipEntity) s.getEntity();
                    UserPayVipEntity.RetData retData = entity.getRetData();
                    if (retData != null && retData.getList() != null && retData.getList().size() > 0) {
                        List<?> list = retData.getList();
                        UserCouponEntity.Coupon coupon = (UserCouponEntity.Coupon) list.get(list.size() - 1);
                        confirm(context, "");
                    } else {
                        confirm(context, null);
                    }
                }

                @Override
                public void onFailed(EResp eresp) {
                    confirm(context, null);
                    Logcat.e(TAG, "onFailed  --  eresp =  " + eresp.getErrMsg());
                }
            }, true);
        } catch (Exception e) {
            confirm(context, null);
            Logcat.e(TAG, "Exception =  " + e.getMessage());
        }
    }


    /**
     * Fetches gift bags as a map keyed by id and checks each comma-separated id from
     * toProductPackageIds; isHasGift turns true once any listed bag has send info. The result is
     * only logged, and isLoading is cleared on success, failure and a thrown exception.
     */
    private void requestRedPackage(final Context context, final PayEntry payEntry, final boolean islivingMatch, final UserCouponEntity.Coupon coupon) {
        try {
            // Keeps a page already on screen instead of stacking a second one.
            if (loadingDialog == null || !loadingDialog.isShowing()) {
                showLoadingDialog();
            }
            SSDas.getInstance().get(SSDasReq.GIFT_PACKAGE_GET, null, new SSHandler() {
                @Override
                public void onSuccess(SResp sResp) {
                    isLoading = false;
                    GiftBagEntity entity = (GiftBagEntity) sResp.getEntity();
                    Logcat.d(TAG, "---" + entity);
                    if (entity.getRetData() != null && entity.getRetData().size() > 0) {
                        Map<?, ?> map = entity.getRetData();
                        String productPackageIds = payEntry.toProductPackageIds();
                        if (!TextUtils.isEmpty(productPackageIds)) {
                            // e.g. "a,b" is looked up as "a" then "b"; ids with no bag in the map
                            // are passed over.
                            String[] split = productPackageIds.split(",");
                            if (split.length > 0) {
                                boolean isHasGift = false;
                                for (int i = 0; i < split.length; i++) {
                                    Logcat.e(TAG, "red package id =  " + split[i]);
                                    GiftBagEntity.GiftBag giftBag = (GiftBagEntity.GiftBag) map.get(split[i]);
                                    if (giftBag != null) {
                                        giftBag.getShareInfo();
                                    }
                                    if (giftBag != null && giftBag.getSendInfo() != null) {
                                        isHasGift = true;
                                    }
                                    Logcat.e(TAG, "isHasGift =  " + isHasGift);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailed(EResp eresp) {
                    Logcat.e(TAG, "＝requestRedPackage ＝ onFailed =  ");

                    isLoading = false;
                }
            });
        } catch (Exception e) {
            isLoading = false;
        }
    }

    /**
     * The coupon argument is only compared with "1". Any exception while building is caught and
     * ignored, so the dialog may simply not appear.
     */
    private void confirm(Context mContext, String coupon) {
        try {

            // Closing the loading page first means it closes even when a check below ends the
            // call.
            dismissLoadingDialog();
            if (mContext == null) {
                return;
            }

            // Showing a dialog on a finishing activity would fail, so the call stops here.
            if (mContext instanceof Activity && (((Activity) mContext).isFinishing())) {
                return;
            }
            // Stops a second result dialog from stacking on a visible one.
            if (dialog != null && dialog.isShowing()) {
                return;
            }
            dialog = new Dialog(mContext, R.style.App_AlertDialog);
            Window window = dialog.getWindow();
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            // This params object is edited now and at the end, and applied only after
            // setContentView.
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;

            View view;
            // Exactly "1" picks the video layout, whose title view becomes tv_use_coupon; any
            // other value picks the member coupon layout.
            if (isVideoLiving.equals("1")){
                view = LayoutInflater.from(mContext).inflate(R.layout.dialog_dian_bo_coupon, null, false);
                tv_use_coupon = view.findViewById(R.id.video_name_txt);
            }else {
                view = LayoutInflater.from(mContext).inflate(R.layout.dialog_my_vip_coupon, null, false);
                tv_use_coupon = view.findViewById(R.id.tv_use_coupon);
            }
            vali_date_tv = view.findViewById(R.id.vali_date_tv);
            rl_use_coupon = view.findViewById(R.id.has_coupon_rl);
            cb_use_coupon = view.findViewById(R.id.cb_use_coupon);

            rl_yes = view.findViewById(R.id.rl_yes);

            if ("1".equals(coupon)) {
                rl_use_coupon.setVisibility(View.VISIBLE);
                // Only "0" gets the fixed match-exchange text; any other value, "1" included,
                // shows the entry's video name.
                if (isVideoLiving.equals("0")){
                    tv_use_coupon.setText(String.format("立即使用观赛券兑换本场比赛"));
                }else {
                    tv_use_coupon.setText(mPayEntry.getBuyVideoName());
                }

                // isChecked starts from the checkbox's initial state and then follows each toggle.
                isChecked = cb_use_coupon.isChecked();
                cb_use_coupon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean b) {
                        isChecked = b;
                    }
                });

            } else {
                rl_use_coupon.setVisibility(View.GONE);
            }

            TextView tv_extra_gift = (TextView) view.findViewById(R.id.tv_extra_gift);
            // The gift line and validity date are filled only when given; otherwise the layout's
            // own text stays.
            if (!TextUtils.isEmpty(mExtraGift)){

                tv_extra_gift.setVisibility(View.VISIBLE);
                tv_extra_gift.setText(mContext.getString(R.string.pay_success_prompt,mExtraGift));
            }


            if (!TextUtils.isEmpty(memberValiDate)){

                vali_date_tv.setText("有效期至：" + memberValiDate);
            }
            window.setContentView(view);

            // Any click closes the dialog, and only rl_yes, the one view given this listener, goes
            // on to onYes.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    dialog.dismiss();
                    if (v.getId() == R.id.rl_yes) {
                        onYes();
                    }
                }
            };
            rl_yes.setOnClickListener(listener);
            // Width of 276 dp converted to pixels for this screen.
            lp.width = ScreenUtils.dip2px(mContext, 276);
            window.setAttributes(lp);
            dialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * A checked box exchanges the coupon; otherwise the pay-success notifications go out at once.
     */
    private void onYes() {

        if (isChecked){
        reqCouponChangeMatch();
        }else {
            sendBroadcast();
        }
    }

    /**
     * The same two actions reach both LocalBroadcastManager receivers and EventBus subscribers, so
     * listeners of either kind are told.
     */
    private void sendBroadcast() {

        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("pay_success_action"));
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("has_pay_success_action"));
        EventBus.getDefault().post(new MessageEvent("pay_success_action", 0));
        EventBus.getDefault().post(new MessageEvent("has_pay_success_action", 0));
    }


    /**
     * Needs mPayEntry set. A match id takes precedence and uses USER_COUPON_EXCHAGE; otherwise an
     * article id uses USER_VIDEO_COUPON_EXCHAGE; with both null, the path passed on is null.
     */
    public void reqCouponChangeMatch(){
        showDialog("正在兑换");

        String matchPath = null;

        if (mPayEntry.getPayMatchId() != null){

            // e.g. userId u1 and matchId 9 give "<path>?userId=u1&matchId=9"; the values are
            // appended as they are.
            matchPath = SSDasReq.USER_COUPON_EXCHAGE.getPath()+"?userId=" + SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID)+"&matchId="+mPayEntry.getPayMatchId();

        }else if (mPayEntry.getPayArticleId() != null){

            matchPath = SSDasReq.USER_VIDEO_COUPON_EXCHAGE.getPath()+"?userId="+ SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID)+"&articleId=" + mPayEntry.getPayArticleId();
        }

        HttpUtils.httpGet(matchPath, null, new HttpUtils.RequestCallBack<WxPayEntity>() {
            @Override
            public void onSuccess(WxPayEntity result) {

                // dismissDialog also sends the pay-success notifications, so they go out whether
                // the exchange succeeds or fails.
                dismissDialog();
                WxPayEntity.RetData retData = result.getRetData();

                // Success needs resCode "200", non-null retData and need_pay other than "1";
                // need_pay "1" counts as failure.
                if (result.getResCode().equals("200") && retData != null){

                    if ("1".equals(retData.getNeed_pay())) {
                        Toast.makeText(mContext, "兑换失败", 1500).show();
                        return;
                    }

                    Toast.makeText(mContext,"兑换成功",1500).show();
                }else {
                    Toast.makeText(mContext,"兑换失败",1500).show();
                }
            }

            @Override
            public void onFailure(String message) {

                dismissDialog();
                Toast.makeText(mContext,"兑换失败",1500).show();
            }

            @Override
            public Class getClassType() {
                return WxPayEntity.class;
            }
        });
    }

    /**
     * Posts the single-buy product, match id and exchangeMark as couponId to WX_SHOP_PAY, then
     * judges the reply by the same rules as reqCouponChangeMatch.
     */
    private void doExchangeActive() {
        showDialog("正在兑换");
        HttpParams httpParams = SSHttpParams.newParams()
                .put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))
                .put("productIds", mPayEntry.getSingleBuyProductId())
                .put("matchId", mPayEntry.getPayMatchId())
                .put("couponId", "" + exchangeMark);
        try {

            SSDas.getInstance().post(SSDasReq.WX_SHOP_PAY, httpParams
                    , new SSHandler() {
                        @Override
                        public void onSuccess(SResp sResp) {

                            dismissDialog();
                            WxPayEntity result = (WxPayEntity) sResp.getEntity();
                            WxPayEntity.RetData retData = result.getRetData();

                            if (result.getResCode().equals("200") && retData != null){

                                if ("1".equals(retData.getNeed_pay())) {
                                    Toast.makeText(mContext, "兑换失败", 1500).show();
                                    return;
                                }

                                Toast.makeText(mContext,"兑换成功",1500).show();
                            }else {
                                Toast.makeText(mContext,"兑换失败",1500).show();
                            }
                        }

                        @Override
                        public void onFailed(EResp eResp) {
                            Toast.makeText(mContext,"兑换失败",1500).show();
                            dismissDialog();
                        }
                    }
            );
        } catch (Exception e) {
            Toast.makeText(mContext,"兑换失败",1500).show();
            dismissDialog();
        }
    }

    /**
     * Builds a new page on every call and overwrites exchangeDialog, so dismissDialog can close
     * only the latest one.
     */
    public void showDialog(String msg) {
        exchangeDialog = DialogUtil.createLoadingPage(mContext, msg);
        exchangeDialog.setCanceledOnTouchOutside(false);
        exchangeDialog.setCancelable(false);
        if(!exchangeDialog.isShowing()){
            exchangeDialog.show();
        }
    }

    /**
     * Sends the pay-success notifications even when no page is showing; the exchange callbacks all
     * pass through here, so each one notifies.
     */
    public void dismissDialog() {
        if (exchangeDialog != null && exchangeDialog.isShowing()) {
            exchangeDialog.dismiss();
            exchangeDialog.cancel();
        }
        sendBroadcast();
    }

    /**
     * 显示加载Dialog
     */
    private void showLoadingDialog() {
        // A failure to create or show the page is printed and ignored, and the flow goes on
        // without it.
        try {
            loadingDialog = DialogUtil.createLoadingPage(mContext, "等待支付");
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭加载Dialog
     */
    private void dismissLoadingDialog() {
        // Dismisses whether or not it is showing; any exception from dismissing is printed and
        // swallowed.
        if (loadingDialog != null) {
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
