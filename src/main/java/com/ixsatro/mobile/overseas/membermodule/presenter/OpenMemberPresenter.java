/*
 * Backs the membership purchase screen by loading the shop banner ad, the user's renewal status
 * and the shop catalogue, creating an order on the pay server and having that server verify a
 * completed Play Billing purchase. Each public method fires one asynchronous request. Its
 * anonymous callback turns the outcome into a success or failure method on OpenMemberView, and
 * every view call is skipped when mvpView is null. The methods share no state besides the view.
 * getGoogleBuyShop and getGooglePayVerify take their identifiers from the caller, while
 * getIsRenewStatusInfo reads the user id and device from singletons at call time.
 */
package com.ixsatro.mobile.overseas.membermodule.presenter;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.android.billingclient.api.Purchase;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.IsRenewEntity;
import com.ixsatro.mobile.overseas.activity.base.BasePresenter;
import com.ixsatro.mobile.overseas.membermodule.entity.GoogleBuyShopEntity;
import com.ixsatro.mobile.overseas.membermodule.entity.GoogleVerifyEntity;
import com.ixsatro.mobile.overseas.membermodule.entity.ShopInfoEntity;
import com.ixsatro.mobile.overseas.membermodule.view.OpenMemberView;
import com.ixsatro.mobile.overseas.net.HttpUtils;
import com.ixsatro.mobile.overseas.sportAd.SportAdEntity;
import com.ixsatro.mobile.overseas.sportAd.SportAdUtils;

public class OpenMemberPresenter extends BasePresenter<OpenMemberView> {

    private static final String TAG = OpenMemberPresenter.class.getName();

    public OpenMemberPresenter(OpenMemberView view){
        super(view);
    }

    public void getShopBannerAd(){
        // Requests the ad slot named shopbanner through SportAdUtils instead of HttpUtils.
        SportAdUtils.reqGlobalSportAd(SportAdUtils.generateParams("shopbanner", "0", "0", "0 "), new SportAdUtils.ADCallBack<SportAdEntity>() {
            @Override
            public void onGetADSuccess(SportAdEntity adEntity) {
                // A null entity produces neither view callback, so the view hears nothing in that
                // case.
                if (adEntity == null){
                    return;
                }
                // An entity whose isOK is false is reported as a failure with its resMessage, the
                // same path a transport error takes.
                if (adEntity.isOK()){
                    if (mvpView != null){
                        mvpView.onGetADSuccess(adEntity);
                    }
                } else {
                    if (mvpView != null){
                        mvpView.onGetADFailure(adEntity.getResMessage());
                    }
                }
            }

            @Override
            public void onGetADFailure(String error) {
                if (mvpView != null){
                    mvpView.onGetADFailure(error);
                }
            }
        });
    }

    public void getIsRenewStatusInfo(){
        JSONObject params = new JSONObject();
        // Reads the user id and device when the call is made, so the values in force at that
        // moment are the ones sent.
        params.put("userId", SSPreference.getInstance().getUserId());
        params.put("device", SSApp.getInstance().getDevice());
        HttpUtils.httpGet("https://pay-global.example/app/renew/getIsRenews", params, new HttpUtils.RequestCallBack<IsRenewEntity>() {
            @Override
            public void onSuccess(IsRenewEntity result) {
                Log.d(TAG, "getIsRenewStatusInfo==>onSuccess...isRenewEntity=" + result);
                // A null body ends the call silently, while a transport failure does reach
                // onGetRenewStatusInfoFailure.
                if (result == null){
                    return;
                }
                // Success needs all four checks: isOK, a retData, a bizData inside it and a
                // bizCode of exactly "0". For example, isOK with bizCode "1" goes to failure
                // carrying resMessage.
                if (result.isOK() && result.getRetData() != null && result.getRetData().getBizData() != null && "0".equals(result.getRetData().getBizCode())){
                    if (mvpView != null){
                        mvpView.onGetRenewStatusInfoSuccess(result);
                    }
                } else {
                    if (mvpView != null){
                        mvpView.onGetRenewStatusInfoFailure(result.getResMessage());
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                Log.d(TAG, "getIsRenewStatusInfo==>onFailure...error=" + error);
                if (mvpView != null){
                    mvpView.onGetRenewStatusInfoFailure(error);
                }
            }

            @Override
            public Class getClassType() {
                return IsRenewEntity.class;
            }
        });
    }

    public void getShopInfo(){
        // Fetches a fixed catalogue document with no parameters.
        HttpUtils.httpGet("https://json-global.example/json/shop2021_android/shopInfo.json", null, new HttpUtils.RequestCallBack<ShopInfoEntity>() {
            @Override
            public void onSuccess(ShopInfoEntity result) {
                Log.d(TAG, "getShopInfo==>onSuccess...");
                // A null entity returns without any view callback, and a non-OK one is reported
                // with its resMessage.
                if (result == null){
                    return;
                }
                if (result.isOK()){
                    if (mvpView != null){
                        mvpView.onGetShopInfoSuccess(result);
                    }
                } else {
                    if (mvpView != null){
                        mvpView.onGetShopInfoFailure(result.getResMessage());
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                Log.d(TAG, "getShopInfo==>onFailure...error=" + error);
                if (mvpView != null){
                    mvpView.onGetShopInfoFailure(error);
                }
            }

            @Override
            public Class getClassType() {
                return ShopInfoEntity.class;
            }
        });
    }

    /**
     * 商品訂單創建
     * @param userId
     * @param productIds
     * @param matchId
     */
    public void getGoogleBuyShop(String userId, String productIds, String matchId){
        // The three identifiers are posted unchanged as a JSON body, and none of them is checked
        // here.
        JSONObject params = new JSONObject();
        params.put("userId", userId);
        params.put("productIds", productIds);
        params.put("matchId", matchId);
        HttpUtils.httpPost("https://pay-global.example/app/payAction/googleBuyShop", params, new HttpUtils.RequestCallBack<GoogleBuyShopEntity>() {
            @Override
            public void onSuccess(GoogleBuyShopEntity result) {
                Log.d(TAG, "getGoogleBuyShop==>onSuccess...");
                if (result == null){
                    return;
                }
                // The business code and message are logged whenever retData exists, even when the
                // response itself is not OK.
                if (result.getRetData() != null){
                    Log.d(TAG, "getGoogleBuyShop==>bizCode=" + result.getRetData().getBizCode() + ", bizMessage=" + result.getRetData().getBizMesssage());
                }
                // The failure callback gets a code plus text. If the response is OK but bizCode is
                // not "0", the code is bizCode: isOK with bizCode "3" gives ("3", resMessage). A
                // non-OK response, or one without retData, gives (resCode, resMessage).
                if (result.isOK() && result.getRetData() != null){
                    if ("0".equals(result.getRetData().getBizCode())) {
                        if (mvpView != null) {
                            mvpView.onGetGoogleBuyShopSuccess(result);
                        }
                    } else {
                        if (mvpView != null) {
                            mvpView.onGetGoogleBuyShopFailure(result.getRetData().getBizCode(), result.getResMessage());
                        }
                    }
                } else {
                    if (mvpView != null){
                        mvpView.onGetGoogleBuyShopFailure(result.getResCode(), result.getResMessage());
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                Log.d(TAG, "getGoogleBuyShop==>onFailure...error=" + error);
                if (mvpView != null){
                    // A transport failure has no server code, so the fixed code "-1" is passed
                    // with the error text.
                    mvpView.onGetGoogleBuyShopFailure("-1", error);
                }
            }

            @Override
            public Class getClassType() {
                return GoogleBuyShopEntity.class;
            }
        });
    }

    /**
     * Google支付結果驗單
     * @param purchase
     * @param userId
     * @param pkgName
     * @param googleProductId
     * @param productIds
     * @param subscriptionId
     * @param purchToken
     * @param orderId
     * @param skuType
     */
    public void getGooglePayVerify(Purchase purchase, String userId, String pkgName, String googleProductId, String productIds, String subscriptionId, String purchToken, String orderId, String skuType){
        // purchToken goes out under the key token and pkgName under packageName. The Purchase
        // itself is not sent; the callback captures it and hands it back with
        // onGetGoogleVerifySuccess.
        JSONObject params = new JSONObject();
        params.put("userId", userId);
        params.put("packageName", pkgName);
        params.put("googleProductId", googleProductId);
        params.put("productIds", productIds);
        params.put("subscriptionId", subscriptionId);
        params.put("token", purchToken);
        params.put("orderId", orderId);
        params.put("skuType", skuType);
        HttpUtils.httpPost("https://pay-global.example/app/payAction/googleVerify", params, new HttpUtils.RequestCallBack<GoogleVerifyEntity>() {
            @Override
            public void onSuccess(GoogleVerifyEntity result) {
                Log.d(TAG, "getGooglePayVerify==>onSuccess...");
                // If any layer is missing, down to bizData, verification counts as failed and the
                // view gets a fixed message instead of the server's text.
                if (result == null || result.getRetData() == null || result.getRetData().getBizData() == null){
                    if (mvpView != null){
                        mvpView.onGetGoogleVerifyFailure("驗單失敗");
                    }
                    return;
                }
                String resCode = result.getResCode();
                String bizCode = result.getRetData().getBizCode();
                Log.d(TAG, "getGooglePayVerify==>onSuccess...resCode=" + resCode + ", resMessage=" + result.getResMessage() + ", bizCode=" +bizCode + ", bizMessage=" + result.getRetData().getBizMessage());
                // Unlike the other requests, success here compares resCode with the literal "200"
                // instead of calling isOK, and also requires bizCode "0". For example, resCode
                // "200" with bizCode "5" fails with the server's bizMessage.
                if ("200".equals(resCode) && "0".equals(bizCode)){
                    if (mvpView != null){
                        mvpView.onGetGoogleVerifySuccess(purchase, result);
                    }
                } else {
                    if (mvpView != null){
                        mvpView.onGetGoogleVerifyFailure(result.getRetData().getBizMessage());
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                Log.d(TAG, "getGooglePayVerify==>onFailure...error=" + error);
                // A transport error reaches the same failure method as a rejected verification, so
                // the view cannot tell the two apart by method.
                if (mvpView != null){
                    mvpView.onGetGoogleVerifyFailure(error);
                }
            }

            @Override
            public Class getClassType() {
                return GoogleVerifyEntity.class;
            }
        });
    }
}
