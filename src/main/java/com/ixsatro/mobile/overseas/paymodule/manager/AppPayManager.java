/*
 * Runs in-app purchases through WeChat Pay, Alipay and the CMB bank SDK from one shared instance.
 * A public entry method resets the per-purchase fields and posts an order request to the backend.
 * Depending on the response, it starts a sign-up flow, starts a payment SDK call, or goes straight
 * to success handling. SDK results come back through doAliPay's thread, the OpenAuthTask callback,
 * onCmbReq, onWeixinReq and onWeixinResp, and these start orderConfirmTask, which polls the order
 * detail endpoint until it reports status "E" or five queries are used. Since these callbacks
 * share isLoading, orderId and reTryCount, init must run first and only one purchase is tracked at
 * a time.
 */
package com.ixsatro.mobile.overseas.paymodule.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cmbapi.CMBApi;
import cmbapi.CMBRequest;
import cmbapi.CMBResponse;

import com.alipay.sdk.app.OpenAuthTask;
import com.alipay.sdk.app.PayTask;
import com.haha.http.HaHttpParams;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.HttpParams;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.das.SSHttpParams;
import com.ixsatro.mobile.common.entity.AliPayEntity;
import com.ixsatro.mobile.common.entity.CmbPayEntity;
import com.ixsatro.mobile.common.entity.OrderDetailEntity;
import com.ixsatro.mobile.common.entity.UserEntity;
import com.ixsatro.mobile.common.entity.WxPayEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.report.Reporter;
import com.ixsatro.mobile.common.utils.SSDigest;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.activity.PayGoldActivity;
import com.ixsatro.mobile.overseas.config.MessageEvent;
import com.ixsatro.mobile.overseas.paymodule.Notification.SSMatchBuyNotificationManager;
import com.ixsatro.mobile.overseas.paymodule.activity.PaySuccessActivity;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportUtils;
import com.ixsatro.mobile.overseas.share.SNSManager;
import com.ixsatro.mobile.overseas.utils.DialogUtil;
import com.ixsatro.mobile.overseas.utils.UploadUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds the state of a single purchase; each new purchase overwrites every per-purchase field in
 * setDefaultParam.
 */
public class AppPayManager {

    /**
     * Loading dialog created by showDialog. Each call replaces the reference, so dismissDialog
     * only closes the most recent dialog.
     */
    private Dialog dialog;

    /**
     * WeChat handle created in init and null until then. wxPay, doWeiXinPay, doWXAuthPay and
     * doWeiXinAiCaiPay all call through it.
     */
    private IWXAPI iwxapi;

    /**
     * Sent with every reportData call. Product type is always set to "1"; pay type is "1" for
     * Alipay, "2" for WeChat and "3" for CMB.
     */
    private String reportProductType;
    private String reportPayType;
    /**
     * Caller-supplied purchase description. It goes to the success screen and notifications, and
     * its abtest value is sent with each order submission.
     */
    private PayEntry payEntry;


    public static final String TYPE_WATCH_PAY = "type_watch_pay";

    public static final String TYPE_WX_PAY="wx_pay";

    public static final String TYPE_ALI_PAY="ali_pay";

    public static final String TYPE_CMB_PAY="cmb_pay";

    public static final String GOLD_TYPE_WX_PAY="wechat";

    public static final String GOLD_TYPE_ALI_PAY="alipay";

    public static final String GOLD_TYPE_CMB_PAY="cmb";


    private static String TAG = "AppPayManager";

    /**
     * Context of the screen that started the purchase; callers cast it to Activity. After clear()
     * nulls it, the steps guarded by null-context checks return early.
     */
    private Context mContext;

    /**
     * Order id taken from the create-order response; every poll in getOrderDetail sends it.
     */
    private String orderId;

    /**
     * First set from the create-order response, then overwritten by each order-detail poll. It is
     * passed on to the success screen and notifications.
     */
    private String needVolume;

    private String productName;

    //购买的优惠券的id
    private String payCouponId;

    //购买的会员包ids
    private String payProductIds;

    //购买的赛事比赛id
    private String payMatchId;

    //购买的文章 id
    private String payArticleId;

    /**
     * Blocks a second order request while one is in flight. The request methods set it to true
     * when posting, and every callback and exception path sets it back to false.
     */
    private boolean isLoading;

    //是否支付成功
    private boolean isWxPaySussess;

    //是否爱彩支付
    private boolean mIsACPay;

    //支付流程，查询支付状态 次数
    private int  reTryCount;

    /**
     * Last order-detail response received. showVerifyFailAlert shows its message, or the contact
     * hint when no response arrived.
     */
    private OrderDetailEntity entity;

    /**
     * Package id of the first product in the created order, handed to the success screen.
     */
    private String packgeId;

    private static AppPayManager instance;

    private String mH5Url;

    private String mCMBJumpUrl;

    public IWXAPI getIwxapi() {
        return iwxapi;
    }

    /**
     * Must run before any WeChat call or CMB payment. It creates and registers the WeChat handle
     * and sets the two URLs doCmbPay needs; without them doCmbPay finds both empty and only shows
     * its failure toast.
     */
    public  void init(Context context){
        iwxapi = WXAPIFactory.createWXAPI(context, null);
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");

        //B2C产品申请里面的H5支付地址
        mH5Url = "https://netpay.cmbchina.com/netpayment/BaseHttp.dll?H5PayJsonSDK";
        //H5支付回跳银行App Scheme字符串
        mCMBJumpUrl = "cmbmobilebank://CMBLS/FunctionJump?action=gofuncid&funcid=200013&serverid=CMBEUserPay&requesttype=post&cmb_app_trans_parms_start=here";
    }



    /**
     * Lazily creates the single shared instance. Because all purchase state lives here, callbacks
     * handled later see the fields set when the purchase began.
     */
    public static AppPayManager getInstance() {
        if (instance == null){
            instance = new AppPayManager();
        }

        return instance;
    }


    /**
     * Alipay entry point with pay type "1". It is ignored while a request is in flight; otherwise
     * it resets state and creates the order.
     */
    public void aliPay(Context context,String matchId, String articleId,  String productIds, String couponId,PayEntry payEntry,String trackId){
        if (isLoading)
            return;
        String reportPayType = "1";
        // setDefaultParam sets isLoading to false after the check above has passed, so
        // requestAliOrder4Vip's own check lets the request through.
        setDefaultParam(context,reportPayType,matchId,articleId,productIds,couponId,payEntry);
        requestAliOrder4Vip(trackId);
    }

    /**
     * Clears every per-purchase field, including the retry counter and the WeChat
     * duplicate-callback flag, then stores the new inputs. productName joins the member and
     * product names with a full-width comma: member "A" plus product "B" gives "A，B". With only
     * one of them present, that name is used alone.
     */
    private void setDefaultParam(Context context,String reportPayType,String matchId, String articleId,  String productIds, String couponId,PayEntry payEntry){
        this.reportProductType = "1";
        this.reportPayType = reportPayType;
        this.orderId = "";
        this.needVolume = "";
        this.productName = "";
        this.payCouponId = "";
        this.payProductIds = "";
        this.payMatchId = "";
        this.payArticleId = "";
        this.entity = null;
        this.isLoading = false;
        this.reTryCount = 0;
        this.isWxPaySussess = false;

        this.mContext = context;
        this.payProductIds = productIds;
        this.payMatchId = matchId;
        this.payArticleId = articleId;
        this.payCouponId = couponId;
        this.payEntry = payEntry;

        if (this.payEntry != null){
            if (this.payEntry.getMemberEntity() != null){
                this.productName = this.payEntry.getMemberEntity().getProductName();
            }
            if (this.payEntry.getProductEntity() != null){
                if(TextUtils.isEmpty(this.productName)){
                    this.productName = this.payEntry.getProductEntity().getProductName();
                }else{
                    this.productName = this.productName+"，"+this.payEntry.getProductEntity().getProductName();
                }
            }

        }
    }


    /**
     * Posts the create-order request with the stored user id and purchase ids. On a "200" response
     * it records the order id, volume, name and package, then picks a flow. isOnlySign "1" passes
     * aliPayInfo to the sign-up flow, and need_pay "1" starts the payment. Any other value goes
     * straight to success handling with the order's member value.
     */
    private void requestAliOrder4Vip(String trackId) {
        if (isLoading)
            return;
        showDialog();
        isLoading = true;
        HttpParams params = SSHttpParams.newParams()
                .put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))
                .put("productIds",payProductIds)
                .put("matchId", payMatchId)
                .put("articleId", payArticleId)
                .put("couponId", payCouponId)
                .put("trackid", trackId)
                ;


        try {
            // Each callback first closes the dialog and clears isLoading, so the next flow can
            // show its own dialog and a new purchase can start.
            SSDas.getInstance().post(SSDasReq.ALI_SHOP_PAY, params, new SSHandler() {
                @Override
                public void onSuccess(SResp resp) {

                    dismissDialog();
                    isLoading = false;
                    AliPayEntity entity = (AliPayEntity) resp.getEntity();
                    AliPayEntity.RetData data = entity.getRetData();
                    if (entity.getResCode().equals("200") && data != null) {
                        if (data.getOrder() != null){
                            orderId = data.getOrder().getOrderId();
                            // Order submission is recorded only when the response contains an
                            // order.
                            UploadUtil.getInstance().orderSubmit(orderId,payEntry.getAbtest());
                        }
                        needVolume = data.getNeedVolume();
                        if (data.getOrder() != null && !TextUtils.isEmpty(data.getOrder().getProductName())){
                            productName = data.getOrder().getProductName();
                        }


                        if (data.getOrder() != null && data.getOrder().getOrderProductRels() != null && data.getOrder().getOrderProductRels().size() > 0){
                            WxPayEntity.SubOrder subOrder = data.getOrder().getOrderProductRels().get(0);
                            packgeId = subOrder.getPackageId();
                        }

                        if ("1".equals(data.getIsOnlySign())){
                            doAliAuthPay(data.getAliPayInfo());
                        }else if ("1".equals(data.getNeed_pay())){
                            doAliPay(data);
                        }else {
                            onPaySuccess(data.getOrder().getMember());
                        }
                    } else {
                        // On a non-200 code or missing data, the server's message is shown and no
                        // payment flow starts.
                        Toast.makeText(SSApplication.getInstance(),entity.getResMessage(), Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onFailed(EResp resp) {

                    isLoading = false;
                    dismissDialog();
                    Toast.makeText(SSApplication.getInstance(), "网络异常，请重试", Toast.LENGTH_SHORT).show();
                }

            }, true);

        }catch (Exception e){

            // An exception while posting is handled the same way as a network failure.
            isLoading = false;
            dismissDialog();
            Toast.makeText(SSApplication.getInstance(), "网络异常，请重试", Toast.LENGTH_SHORT).show();
        }


    }
    /**
     * WeChat entry point with pay type "2". The installed-app check runs after state is reset, so
     * a missing WeChat app leaves fresh state but sends no request and shows no dialog.
     */
    public void wxPay(Context context,String matchId, String articleId,  String productIds, String couponId,PayEntry payEntry,String trackId){
        if (isLoading)
            return;
        String reportPayType = "2";
        setDefaultParam(context,reportPayType,matchId,articleId,productIds,couponId,payEntry);

        if (!iwxapi.isWXAppInstalled()){
            //提醒用户安装微信
            Toast.makeText(SSApplication.getInstance(), "请安装微信客户端后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        requestWxOrder4Vip(trackId);
    }


    /**
     * Same flow as the Alipay request, but against the WeChat endpoint. The sign-up branch passes
     * preSignId to doWXAuthPay, and the payment branch passes the whole RetData to doWeiXinPay.
     */
    private void requestWxOrder4Vip(String trackId) {
        if (isLoading)
            return;
        showDialog();
        isLoading = true;

        HttpParams params = SSHttpParams.newParams()
                .put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))
                .put("productIds",payProductIds)
                .put("matchId", payMatchId)
                .put("articleId", payArticleId)
                .put("couponId", payCouponId)
                .put("trackid", trackId)
                ;


        try {
            SSDas.getInstance().post(SSDasReq.WX_SHOP_PAY, params, new SSHandler() {
                @Override
                public void onSuccess(SResp resp) {

                    dismissDialog();
                    isLoading = false;
                    WxPayEntity entity = (WxPayEntity) resp.getEntity();
                    WxPayEntity.RetData data = entity.getRetData();
                    if (entity.getResCode().equals("200") && data != null) {
                        if (data.getOrder() != null){
                            orderId = data.getOrder().getOrderId();
                            UploadUtil.getInstance().orderSubmit(orderId,payEntry.getAbtest());
                        }
                        needVolume = data.getNeedVolume();
                        if (data.getOrder() != null && !TextUtils.isEmpty(data.getOrder().getProductName())){
                            productName = data.getOrder().getProductName();
                        }

                        if (data.getOrder() != null && data.getOrder().getOrderProductRels() != null && data.getOrder().getOrderProductRels().size() > 0){
                            WxPayEntity.SubOrder subOrder = data.getOrder().getOrderProductRels().get(0);
                            packgeId = subOrder.getPackageId();
                        }

                        if ("1".equals(data.getIsOnlySign())){
                            doWXAuthPay(data.getPreSignId());
                        }else if ("1".equals(data.getNeed_pay())){
                            doWeiXinPay(data);
                        }else {
                            onPaySuccess(data.getOrder().getMember());
                        }
                    } else {
                        Toast.makeText(SSApplication.getInstance(),entity.getResMessage(), Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onFailed(EResp resp) {

                    isLoading = false;
                    dismissDialog();
                    Toast.makeText(SSApplication.getInstance(), "网络异常，请重试", Toast.LENGTH_SHORT).show();
                }
            }, true);
        }catch (Exception e){
            isLoading = false;
            dismissDialog();
            Toast.makeText(SSApplication.getInstance(), "网络异常，请重试", Toast.LENGTH_SHORT).show();
        }




    }


    /**
     * CMB entry point with pay type "3". The CMBApi instance is handed through unchanged to
     * doCmbPay.
     */
    public void cmbPay(CMBApi cmbApi,Context context,String matchId, String articleId,  String productIds, String couponId,PayEntry payEntry,String trackId){
        if (isLoading)
            return;
        String reportPayType = "3";
        setDefaultParam(context,reportPayType,matchId,articleId,productIds,couponId,payEntry);

        requestCmbOrder4Vip(cmbApi,trackId);
    }

    /**
     * Same flow as the other order requests, but without a sign-up branch. need_pay "1" sends the
     * cmbpay request string to the bank SDK; anything else goes to success handling.
     */
    private void requestCmbOrder4Vip(CMBApi cmbApi,String trackId) {
        if (isLoading)
            return;
        showDialog();
        isLoading = true;

        HttpParams params = SSHttpParams.newParams()
                .put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))
                .put("productIds",payProductIds)
                .put("matchId", payMatchId)
                .put("articleId", payArticleId)
                .put("couponId", payCouponId)
                .put("trackid", trackId)
                ;


        try {
            SSDas.getInstance().post(SSDasReq.CMB_SHOP_PAY, params, new SSHandler() {
                @Override
                public void onSuccess(SResp resp) {

                    dismissDialog();
                    isLoading = false;
                    CmbPayEntity entity = (CmbPayEntity) resp.getEntity();
                    CmbPayEntity.RetData data = entity.getRetData();
                    if (entity.getResCode().equals("200") && data != null) {
                        if (data.getOrder() != null){
                            orderId = data.getOrder().getOrderId();
                            UploadUtil.getInstance().orderSubmit(orderId,payEntry.getAbtest());
                        }
                        if (data.getOrder() != null && !TextUtils.isEmpty(data.getOrder().getProductName())){
                            productName = data.getOrder().getProductName();
                        }

                        if (data.getOrder() != null && data.getOrder().getOrderProductRels() != null && data.getOrder().getOrderProductRels().size() > 0){
                            WxPayEntity.SubOrder subOrder = data.getOrder().getOrderProductRels().get(0);
                            packgeId = subOrder.getPackageId();
                        }

                            if ("1".equals(data.getNeed_pay())){
                            doCmbPay(cmbApi,data.getCmbpay());
                        }else {
                            onPaySuccess(data.getOrder().getMember());
                        }
                    } else {
                        Toast.makeText(SSApplication.getInstance(),entity.getResMessage(), Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onFailed(EResp resp) {

                    isLoading = false;
                    dismissDialog();
                    Toast.makeText(SSApplication.getInstance(), "网络异常，请重试", Toast.LENGTH_SHORT).show();
                }
            }, true);
        }catch (Exception e){
            isLoading = false;
            dismissDialog();
            Toast.makeText(SSApplication.getInstance(), "网络异常，请重试", Toast.LENGTH_SHORT).show();
        }




    }



    /**
     * 显示 loading动画对话框
     */
    private void showDialog(){

        // With no context (before a purchase or after clear()), no dialog is shown. A context that
        // is not an Activity fails the cast, which is caught and printed.
        try {
            if(getContext() == null){
                return;
            }
            dialog = DialogUtil.createLoadingPage((Activity)getContext(), "等待支付");
            // The dialog cannot be dismissed by touch or back, so it stays until dismissDialog
            // runs.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();

        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * 关闭 加载对话框
     */
    private void dismissDialog(){
        if (dialog != null){
            try {
                dialog.dismiss();
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }


    /**
     * Builds the WeChat nonce by passing 16 bytes from SecureRandom through SSDigest.md5.
     */
    private String genNonceStr() {
        byte[] bytes = new byte[16];
        new SecureRandom().nextBytes(bytes);

        return SSDigest.md5(bytes);
    }

    /**
     * Fills a WeChat PayReq from the server data and signs it locally; with no appId it closes the
     * dialog and sends nothing. extData carries the merchant id. timeStamp is whole seconds, so
     * 1234567 ms becomes "1234".
     */
    private void doWeiXinPay(WxPayEntity.RetData data){

        PayReq payReq = new PayReq();
        if (TextUtils.isEmpty(data.getAppId())){
            dismissDialog();
            return;
        }
        payReq.appId = data.getAppId();
        payReq.partnerId = data.getMchId();
        payReq.prepayId = data.getPayId();
        payReq.packageValue = "Sign=WXPay";
        payReq.extData = data.getMchId();
        payReq.nonceStr = genNonceStr();
        payReq.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);

        //生成签名
        List<KeyValue> spParams = new LinkedList<>();
        spParams.add(new KeyValue("appid", payReq.appId));
        spParams.add(new KeyValue("noncestr", payReq.nonceStr));
        spParams.add(new KeyValue("package", payReq.packageValue));
        spParams.add(new KeyValue("partnerid", payReq.partnerId));
        spParams.add(new KeyValue("prepayid", payReq.prepayId));
        spParams.add(new KeyValue("timestamp", payReq.timeStamp));

        // The server's appKey arrives base64-encoded and is decoded before genAppSign appends it
        // as key.
        payReq.sign = genAppSign(spParams, SSDigest.base64Decode(data.getAppKey()));
        try {
            // The boolean from sendReq is only logged; the payment outcome arrives later through
            // onWeixinResp.
            boolean result = iwxapi.sendReq(payReq);
            Logcat.d(TAG, "AppPayManager.doWeiXinPay =" + result);
        }catch (Exception e){
            Logcat.d(TAG, "AppPayManager.doWeiXinPay error = " + e);
        }

    }
    /**
     * Sends a PayReq whose fields, sign included, all come ready-made from the map, so nothing is
     * signed here. It does not call setDefaultParam, so orderId, reTryCount and isWxPaySussess
     * keep the previous purchase's values. A missing appid sends nothing.
     */
    public void doWeiXinAiCaiPay( Map<String, String> data, boolean isACPay) {
        mIsACPay = isACPay;
        String appId = data.get("appid");

        if (TextUtils.isEmpty(appId)) {
            return;
        }

        String partnerId = data.get("partnerid");
        String prepayId = data.get("prepayid");
        String packageValue = data.get("package");
        // extData reuses the partnerid value, as in doWeiXinPay.
        String extData = data.get("partnerid");
        String nonceStr = data.get("noncestr");
        String timeStamp = data.get("timestamp");
        String sign = data.get("sign");

        PayReq payReq = new PayReq();
        payReq.appId = appId;
        payReq.partnerId = partnerId;
        payReq.prepayId = prepayId;
        payReq.packageValue = packageValue;
        payReq.extData = extData;
        payReq.nonceStr = nonceStr;
        payReq.timeStamp = timeStamp;
        payReq.sign = sign;

        try {
            boolean result = iwxapi.sendReq(payReq);
            Logcat.d(TAG, "AppPayManager.doWeiXinPay =" + result);
        }catch (Exception e){
            Logcat.d(TAG, "AppPayManager.doWeiXinPay error = " + e);
        }

    }

    /**
     * Opens WeChat's business web view with the pre-sign id under pre_entrustweb_id. The replies
     * are handled by onWeixinResp, as a WXOpenBusinessWebview.Resp, and by onWeixinReq.
     */
    private void doWXAuthPay(String preSignId){
        WXOpenBusinessWebview.Req mReq = new WXOpenBusinessWebview.Req();
        mReq.businessType = 12;
        HashMap<String, String> query = new HashMap<String, String>();
        query.put("pre_entrustweb_id", preSignId);
        Logcat.d(TAG, "preSignId--------" + preSignId);
        mReq.queryInfo = query;
        iwxapi.sendReq(mReq);
    }




    /**
     * Appends each pair as key=value&, then "key=" and the api key, and returns the SSDigest.md5
     * string upper-cased. For example, pairs (a,1) and (b,2) with key K hash the text
     * "a=1&b=2&key=K".
     */
    private String genAppSign(List<KeyValue> spParams, String apiKey) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < spParams.size(); ++i) {
            sb.append(spParams.get(i).getKey());
            sb.append('=');
            sb.append(spParams.get(i).getValue());
            sb.append('&');
        }
        sb.append("key=");
        sb.append(apiKey);
        return SSDigest.md5(sb.toString().getBytes()).toUpperCase();
    }



    /**
     * PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread. Polling that
     * starts here also runs on this thread, including orderConfirmTask's sleeps.
     */
    private void doAliPay(final AliPayEntity.RetData payInfo){

        new Thread(new Runnable() {

            @Override
            public void run() {

                if (getContext() == null){
                    return;
                }

                final Activity activity = (Activity)getContext();

                PayTask alipay = new PayTask(activity);
                String payInfoString = payInfo.getAliPayInfo();

                Logcat.d(TAG,"AppPayManager.doAliPay payInfoString: "+payInfoString);
                String result = alipay.pay(payInfoString, true);

                AliPayResult payResult = new AliPayResult(result);
                Logcat.d(TAG,"支付宝回调。。。。。。="+payResult.getResultStatus());
                /*
                 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                 */
                String resultInfo = payResult.getResultStatus();
                // 支付结果查询，以服务端异步通知为准！！！
                if ("9000".equals(resultInfo) || "8000".equals(resultInfo)) {
                    // resultStatus 为“9000”或“8000”时开始查询订单状态

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showDialog();
                        }
                    });
                    // Polling starts on this worker thread after the dialog is posted to the UI
                    // thread. The report uses code "100" for a successful SDK result, the same as
                    // onWeixinResp.
                    orderConfirmTask();
                    reportData("3003","100");
                }
                else if ("6001".equals(resultInfo)) {
                    // For this status the cancel toast is shown and the raw status is reported
                    // with act 3003.
                    dismissDialog();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(SSApplication.getInstance(),"取消购买", Toast.LENGTH_SHORT).show();
                        }
                    });
                    reportData("3003",payResult.getResultStatus());

                } else {
                    // Any other status gets the failure toast and is reported as-is. That includes
                    // null, when the result string had no resultStatus part.
                    dismissDialog();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(SSApplication.getInstance(),"验证订单失败,请联系客服", Toast.LENGTH_SHORT).show();
                        }
                    });
                    reportData("3003",payResult.getResultStatus());
                }
            }
        }).start();




    }



    /**
     * Starts Alipay's Deduct sign-up flow with the server's sign parameters. The callback ignores
     * resultCode and always begins polling, so the order status decides the outcome. With no
     * context nothing happens; the order request has already closed its dialog.
     */
    public void doAliAuthPay(String signParams) {
        Map<String, String> bizParams = new HashMap<>();
        bizParams.put("sign_params", signParams);

        if (getContext() == null){
            return;
        }

        Activity activity = (Activity)getContext();
        new OpenAuthTask(activity).execute(
                "ssportsalipaysdk", OpenAuthTask.BizType.Deduct, bizParams,
                new OpenAuthTask.Callback() {
                    @Override
                    public void onResult(int resultCode, String resultMsg, Bundle result) {
                        orderConfirmTask();
                    }
                }, true);
    }


    /**
     * Builds a pay request for the bank SDK from the server's request data and the URLs set in
     * init. If both URLs are empty, as when init never ran, only a toast is shown. A null cmbApi
     * sends nothing and gives no notice. An IllegalArgumentException from sendReq is shown as a
     * toast.
     */
    private void doCmbPay(CMBApi cmbApi,String mRequestData) {

        CMBRequest request = new CMBRequest();
        request.mRequestData = mRequestData;
        request.mCMBJumpUrl = mCMBJumpUrl;
        request.mH5Url = mH5Url;
        request.mMethod = "pay";

        if (TextUtils.isEmpty(request.mH5Url) && TextUtils.isEmpty(request.mCMBJumpUrl)) {
            Toast.makeText(SSApplication.getInstance(),"调用一网通失败", Toast.LENGTH_SHORT).show();
            return;
        }
        if (cmbApi != null){
            try {
                cmbApi.sendReq(request);
            }catch (IllegalArgumentException e){
                Toast.makeText(SSApplication.getInstance(), e.toString(), Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Handles the bank SDK's reply. Code 0 starts polling on the calling thread; any other code
     * shows the bank's message.
     */
    public void onCmbReq(CMBResponse cmbResponse) {
        Logcat.d(TAG,"cmbResponse.mRespCode--------" + cmbResponse.mRespCode);

        Logcat.d(TAG, "cmbResponse.mRespMsg--------" + cmbResponse.mRespMsg);

        if (cmbResponse.mRespCode == 0) {
            orderConfirmTask();
        } else {
            Toast.makeText(SSApplication.getInstance(), cmbResponse.mRespMsg, Toast.LENGTH_LONG).show();
        }



    }

    /**
     * A ShowMessageFromWX request is treated as the sign-up callback. isWxPaySussess lets only the
     * first WeChat callback of a purchase start polling, whether it arrives here or in
     * onWeixinResp. Polling runs on a new thread so its sleeps stay off the caller's thread.
     */
    public void onWeixinReq(BaseReq req) {
        // 微信签约回调
        Logcat.d(TAG, "微信回调。。。。onWeixinReq。。签约");
        if (req instanceof ShowMessageFromWX.Req){
            if (isWxPaySussess)
            {
                Logcat.d(TAG, "微信签约回调。。调用过了");
                return;
            }
            isWxPaySussess = true;
            showDialog();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    orderConfirmTask();
                }
            }).start();
        }
    }

    /**
     * A type 5 response or a business web view response is the payment outcome. errCode 0 starts
     * polling on a new thread, -2 shows the cancel toast and other codes show the failure toast,
     * each reported with act 3003. Other response types only close the dialog; type 2 is first
     * cast and passed to SNSManager as a share result.
     */
    public void onWeixinResp(BaseResp resp) {
        Logcat.d(TAG, "微信回调。。。。onWeixinResp。。普通支付");

        // 普通支付(type 5)或签约支付的回调
        if (resp.getType() == 5 ||
                resp instanceof WXOpenBusinessWebview.Resp){

            if (isWxPaySussess)
            {
                Logcat.d(TAG, "微信支付回调。。调用过了");
                return;
            }

            // Set before errCode is checked, so a cancelled or failed result also blocks later
            // callbacks until the next setDefaultParam.
            isWxPaySussess = true;

            if (resp.errCode == 0){
                // The dialog is reopened only when it is not already showing, so no second dialog
                // is created.
                if (dialog == null || !dialog.isShowing()){
                    showDialog();
                }
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Logcat.d(TAG,"微信回调。。。回调此处");
                        orderConfirmTask();
                    }
                }).start();
                reportData("3003","100");
            }else {

                if (resp.errCode == -2) {
                    dismissDialog();
                    //用户取消
                    Toast.makeText(SSApplication.getInstance(), "取消购买", Toast.LENGTH_SHORT).show();
                    reportData("3003",resp.errCode+"");
                } else {
                    dismissDialog();
                    Toast.makeText(SSApplication.getInstance(), "购买失败 请联系客服", Toast.LENGTH_SHORT).show();
                    reportData("3003",resp.errCode+"");
                }
            }
            return;
        }

        if (resp.getType() == 1){
            dismissDialog();
        }else if(resp.getType() == 2) {
            //微信分享回调
            SendMessageToWX.Resp  resp1 = (SendMessageToWX.Resp)resp;
            SNSManager.getInstance().onWXShare(resp1);
            dismissDialog();
        }else {
            dismissDialog();
        }
    }


    /**
     * Each call sends one order-detail query, and getOrderDetail calls back here until the order
     * reports "E" or the limit is reached. The first call sends at once; later calls first sleep 5
     * seconds on the current thread. Counts 0 to 4 send five queries with four waits, about 20 s.
     * The sixth call finds 5, reports 3004/404, resets the count, closes the dialog and shows the
     * failure alert.
     */
    public void orderConfirmTask() {
        Logcat.d(TAG,"轮询开始－－orderConfirmTask reTryCount="+reTryCount);
        //轮询节点－－客户端主动轮询
        if(reTryCount >= 5)
        {
            //待确认节点上报
            Logcat.d(TAG,"轮询结束");
            reportData("3004","404");
            reTryCount = 0;
            dismissDialog();
            showVerifyFailAlert();
            return;
        }

        else if (reTryCount != 0)
        {
            try {
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                // An interrupted wait closes the dialog but still goes on to send the query.
                dismissDialog();
                Logcat.e(TAG," error = "+ e);
            }
        }

        reTryCount += 1;
        getOrderDetail();
    }

    /**
     * Queries the order by orderId and match id. Status "E" counts as paid. Any other status, a
     * missing order, a failed request or an exception calls orderConfirmTask again, which counts
     * toward the limit of five.
     */
    private void getOrderDetail() {
        HaHttpParams params = HaHttpParams.newParams()
                .put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))
                .put("orderId", orderId)
                .put("matchId",payMatchId)
                ;

        try {
            SSDas.getInstance().get(SSDasReq.USER_ORDER_DETAIL, params, new SSHandler() {
                @Override
                public void onSuccess(SResp resp) {
                    Logcat.e(TAG,"查询订单状态 onSuccess");

                    // Kept so that showVerifyFailAlert can show this response's message if polling
                    // gives up.
                    entity = (OrderDetailEntity) resp.getEntity();
                    OrderDetailEntity.RetData retData = entity.getRetData();
                UploadUtil.getInstance().dialogShowUpLoad();
                    if (retData != null && retData.getOrder() != null){
                        String orderStatus = retData.getOrder().getOrderStatus();
                        needVolume = retData.getOrder().getNeedVolume();

                        Logcat.d(TAG,"查询订单状态 orderStatus = "+orderStatus);
                        if ("E".equals(orderStatus)){
                            //支付成功
                            dismissDialog();

                            // Sets the counter to the limit, so any orderConfirmTask call before
                            // the next setDefaultParam goes straight to the give-up branch instead
                            // of querying again.
                            reTryCount = 5;
                            onPaySuccess(retData.getOrder().getMember());
                            return;
                        }else {

                            orderConfirmTask();

                        }
                    }else {
                        orderConfirmTask();
                    }
                }

                @Override
                public void onFailed(EResp resp) {
                orderConfirmTask();
                    Logcat.e(TAG,"查询订单状态 onFailed = "+resp.getErrMsg());

                }
            }, true);
        }catch (Exception e){
            orderConfirmTask();
            Logcat.e(TAG,"查询订单状态 Exception =  "+e.getMessage());
        }


    }


    /**
     * Posts to the UI thread because polling can end on a worker thread. The context is checked
     * again inside the runnable, since clear() may run in between. Confirming the dialog sends
     * pay_success_action both as a local broadcast and as an EventBus event. If building the
     * dialog throws, a long toast shows the same text instead.
     */
    private void showVerifyFailAlert() {
        if (getContext() == null){
            return;
        }
        Activity activity = (Activity)getContext();

        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                String contactHint = "请联系客服：400-000-0000";
                try {
                    if (getContext() == null){
                        return;
                    }
                    Activity activity = (Activity)getContext();
                    UploadUtil.getInstance().dialogShowUpLoad();
                    DialogUtil.orderFailAlert(activity,
                                "验证订单失败",
                            entity != null ? entity.getResMessage() : contactHint,
                            "確定", new Runnable() {
                                        @Override
                                        public void run() {
                                            if (getContext() == null){
                                                return;
                                            }
                                            Activity activity = (Activity)getContext();
                                            LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("pay_success_action"));
                                            EventBus.getDefault().post(new MessageEvent("pay_success_action", 0));
                                        }
                                    }
                    );
                }catch (Exception e){

                    Toast.makeText(SSApplication.getInstance(),
                            "验证订单失败"+(entity != null ? entity.getResMessage() : contactHint),
                            Toast.LENGTH_LONG)
                            .show();
                }


            }
        });
    }


    /**
     * Sends one report event with the current purchase's pay type, match id and product ids. Act
     * 3003 carries the SDK result and act 3004 marks polling giving up.
     */
    private void reportData(String act,String code){

        HaHttpParams params = HaHttpParams.newParams().put("act",act)
                .put("pid",reportProductType)
                .put("mid",payMatchId)
                .put("tid",payProductIds)
                .put("type",reportPayType)
                .put("code",code);
        Reporter.getInstance().report(params);
    }

    /**
     * Picks the success path by caller. A PayGoldActivity context gets a pay_success_gold event.
     * With neither a match id nor an article id, PaySuccessActivity opens with the purchase
     * details; otherwise notifications are shown on the UI thread. Except when the context is
     * missing, which returns at once, the user info is then refreshed.
     */
    private void onPaySuccess(String member_date) {
        Logcat.d(TAG,"－－－付费成功回调－－－onPaySuccess()");

        if (getContext() == null){
            return;
        }

        Activity activity = (Activity)getContext();
        if (getContext() instanceof PayGoldActivity){
            EventBus.getDefault().post(new MessageEvent("pay_success_gold", 0));

        }else {
            if (TextUtils.isEmpty(payMatchId) && TextUtils.isEmpty(payArticleId)){
                Intent intent = new Intent(activity, PaySuccessActivity.class);
                intent.putExtra("payEntry",payEntry);
                intent.putExtra("packgeId",packgeId);
                intent.putExtra("needVolume",needVolume);
                intent.putExtra("productName",productName);
                intent.putExtra("member_date",member_date);
                activity.startActivity(IxsaTroReportParamUtils.addPageParams(intent, "shop_details", "payment"));
            }else {
                Logcat.d(TAG,"－－－直播页购买成功弹窗－－－");
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (getContext() == null){
                                return;
                            }
                            Activity activity = (Activity)getContext();

                            SSMatchBuyNotificationManager manager = new SSMatchBuyNotificationManager();
                            Intent intent = IxsaTroReportParamUtils.addPageParams(null, "shop_details", "payment");

                            //支付成功通知栏显示
                            if (!TextUtils.isEmpty(payMatchId)){

                                // The match and article checks are independent, so a purchase with
                                // both ids shows two notifications, flagged "0" and "1".
                                manager.handleNotification(activity,payEntry,needVolume,productName,member_date,"0");
                                IxsaTroReportUtils.PageShow(intent,"shop_03","payment_result", "1");
                            }

                            if (!TextUtils.isEmpty(payArticleId)){
                                manager.handleNotification(activity,payEntry,needVolume,productName,member_date,"1");
                                IxsaTroReportUtils.PageShow(intent,"shop_04","payment_result", "1");
                            }

                        }catch (Exception e){

                        }

                    }
                });
            }
        }

        saveBuyMemberInfo();

    }

    private void saveBuyMemberInfo(){

        doUserInfo();
    }

    /**
     * Reloads the user from the server and stores it through saveUserInfo when the code is "200".
     * Failures and exceptions are ignored, which leaves the cached user unchanged.
     */
    private void doUserInfo() {
        try {

            HaHttpParams params = HaHttpParams.newParams().put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));

            SSDas.getInstance().get(SSDasReq.USER_GET, params, new SSHandler() {
                @Override
                public void onSuccess(SResp resp) {
                    UserEntity entity = (UserEntity) resp.getEntity();
                    if (entity.getResCode().equals("200")) {
                        SSPreference.getInstance().saveUserInfo(entity, false);
                    }
                }

                @Override
                public void onFailed(EResp resp) {

                }
            }, true);

        } catch (Exception e) {
        }
    }



    /**
     * Returns the current purchase's context as stored; callers cast it to Activity and check it
     * for null.
     */
    public Context getContext() {
        return mContext;
    }

    /**
     * Parses the string returned by PayTask.pay. It splits the string on ';' and reads each
     * key={value} part; a key absent from the string leaves its field null.
     */
    class AliPayResult {

        private String resultStatus;
        private String result;
        private String memo;

        public AliPayResult(String rawResult) {

            if (TextUtils.isEmpty(rawResult)) {
                return;
            }

            String[] resultParams = rawResult.split(";");
            for (String resultParam : resultParams) {

                if (resultParam.startsWith("resultStatus")) {
                    resultStatus = gatValue(resultParam, "resultStatus");
                }

                if (resultParam.startsWith("result")) {
                    result = gatValue(resultParam, "result");
                }
                if (resultParam.startsWith("memo")) {
                    memo = gatValue(resultParam, "memo");
                }
            }
        }

        @Override
        public String toString() {
            return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
        }

        /**
         * Returns the text between the first occurrence of key={ and the last '}'. For example,
         * "memo={ok}" gives "ok".
         */
        private String gatValue(String content, String key) {
            String prefix = key + "={";
            return content.substring(content.indexOf(prefix) + prefix.length(), content.lastIndexOf("}"));
        }

        /**
         * @return the resultStatus
         */
        public String getResultStatus() {
            return resultStatus;
        }

        /**
         * @return the memo
         */
        public String getMemo() {
            return memo;
        }

        /**
         * @return the result
         */
        public String getResult() {
            return result;
        }
    }

     /**
      * Name/value pair for genAppSign. A list of these keeps the signing order as inserted.
      */
     class KeyValue {
        String key;
        String value;

        public KeyValue(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * obj 置空
     */
    public void clear(){
        // Call when the purchasing screen goes away. It closes the dialog and drops the context,
        // so later callbacks skip dialogs, alerts and success screens through their null-context
        // checks, while polling itself keeps running.
        if (dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }

        dialog = null;
        mContext = null;
    }


}
