/*
 * Wraps a Google Play Billing BillingClient so callers can connect, query subscriptions and
 * products, launch a purchase, and then consume or acknowledge it. initGooglePay must run first.
 * It builds mBillingClient with the caller's PurchasesUpdatedListener, which receives the purchase
 * results, and starts the connection. Until then every other method returns without doing anything
 * and no callback fires. The setup and disconnect callbacks keep mBillingServiceConnection in step
 * with the service. Query, consume and acknowledge results reach the caller only through the
 * listeners passed in, never through return values.
 */
package com.ixsatro.mobile.overseas.utils.googlepay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

public class BillingClientManager {
    private static final String TAG = BillingClientManager.class.getName();

    /**
     * Must be an Activity for launchBillingFlow, which casts it and would throw ClassCastException
     * otherwise; the other methods only use it to build the client.
     */
    private Context mContext;
    /**
     * Null until initGooglePay gets a non-null PurchasesUpdatedListener, and every public method
     * that uses it checks for null first.
     */
    private BillingClient mBillingClient;

    /**
     * Set true only by a setup result of OK, and set false by a disconnect or a failed setup. A
     * null setup result leaves it unchanged.
     */
    private boolean mBillingServiceConnection = false;

    public BillingClientManager(Context context) {
        mContext = context;
    }

    /**
     * If purchasesUpdatedListener is null, nothing is built, no connection starts and
     * onBillingClientStateListener is never called. Each call with a listener builds a new client
     * and replaces the previous one.
     */
    public void initGooglePay(PurchasesUpdatedListener purchasesUpdatedListener, final OnBillingClientStateListener onBillingClientStateListener) {
        if (null != purchasesUpdatedListener) {
            mBillingClient = BillingClient.newBuilder(mContext)
                    //需要在这里添加上 setListener
                    .setListener(purchasesUpdatedListener)
                    .enablePendingPurchases()
                    .build();

            startConnection(onBillingClientStateListener);

        }
    }

    /**
     * Does nothing when there is no client or it is already ready, and then the listener gets no
     * callback at all. A caller waiting for onBillingClientConnected should check
     * isBillingServiceConnection first. Calling this again after onBillingServiceDisconnected
     * reconnects the same client.
     */
    public void startConnection(final OnBillingClientStateListener onBillingClientStateListener) {
        if (null != mBillingClient && !mBillingClient.isReady()) {
            mBillingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingServiceDisconnected() {
                    Log.d(TAG, "onBillingServiceDisconnected==>");
                    mBillingServiceConnection = false;
                }

                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    //使用 Google Play Store 数据可以通过BillingClient 来凡是客户端的 API 调用
                    Log.d(TAG, "onBillingSetupFinished==>");
                    if (null != billingResult) {
                        Log.d(TAG, "onBillingSetupFinished==>code=" + billingResult.getResponseCode() + ", msg=" + billingResult.getDebugMessage());
                        // Any code other than OK, for example BILLING_UNAVAILABLE, goes to
                        // onBillingClientConnectFail with the code and the debug message, and the
                        // flag is cleared.
                        if (billingResult.getResponseCode() ==
                                BillingClient.BillingResponseCode.OK) {
                            mBillingServiceConnection = true;

                            if(null != onBillingClientStateListener)
                                onBillingClientStateListener.onBillingClientConnected();

                        } else {
                            Log.d(TAG, "onBillingSetupFinished==>code=" + billingResult.getResponseCode() + ", msg=" + billingResult.getDebugMessage());

                            if(null != onBillingClientStateListener)
                                onBillingClientStateListener.onBillingClientConnectFail(billingResult.getResponseCode(), billingResult.getDebugMessage());

                            mBillingServiceConnection = false;
                        }
                    }
                }
            });
        }
    }

    /**
     * Keeps mBillingClient, so a later startConnection can connect the same client again once it
     * is no longer ready.
     */
    public void endConnection() {
        if (null != mBillingClient) {
            mBillingClient.endConnection();
        }
    }

    public boolean isBillingServiceConnection() {
        return mBillingServiceConnection;
    }

    /**
     * @param featureType 查看选定的功能是否支持 Google Play 结算库
     */
    public boolean isFeatureSupported(String featureType) {
        // Returns false when there is no client, when the result is null, or when the code is
        // anything but OK, such as FEATURE_NOT_SUPPORTED; only OK gives true.
        boolean isSupport = false;
        if (null != mBillingClient) {
            BillingResult billingResult = mBillingClient.isFeatureSupported(featureType);
            if (null != billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    isSupport = true;
                } else {
                    Log.d(TAG, "isFeatureSupported==>responseCode=" + billingResult.getResponseCode() + ", debugMessage=" + billingResult.getDebugMessage());
                }
            }
        }

        return isSupport;
    }

    /**
     * Asks for the subscriptions the user currently owns. When there is no client, the listener is
     * not called.
     */
    public void queryPurchasesSubsAsync(PurchasesResponseListener purchasesResponseListener) {
        if (null != mBillingClient) {
            //获取订阅类的商品信息
            mBillingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, purchasesResponseListener);
        }
    }

    /**
     * @param purchaseHistoryResponseListener 查询订阅历史记录
     */
    public void queryPurchaseSubsHistoryAsync(PurchaseHistoryResponseListener purchaseHistoryResponseListener) {
        // Requests the subscription purchase history through the listener, which is skipped
        // without a callback when there is no client.
        if (null != mBillingClient) {
            mBillingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.SUBS, purchaseHistoryResponseListener);
        }
    }


    /**
     * @param productId          商品 id
     * @param isAutoRenew       后台给过来的 typ字段参数，1表示是订阅商品，其他表示非订阅商品
     * @param skuDetailsListener 获取指定商品id的详细商品信息
     */
    public void querySkuDetailsAsync(final String productId, final String isAutoRenew, final SkuDetailsResponseListener skuDetailsListener) {
        //1 自动续订 2 一次性购买
        Log.d(TAG, "querySkuDetailsAsync==>productId=" + productId + ", isAutoRenew=" + isAutoRenew);
        // A null or empty productId skips the query, so the listener never fires. The type follows
        // isAutoRenew: "1" selects SUBS, and any other value, including null or "2", selects
        // INAPP.
        if (null != mBillingClient && !TextUtils.isEmpty(productId)) {
            String type = BillingClient.SkuType.INAPP;
            if ("1".equals(isAutoRenew)) {
                type = BillingClient.SkuType.SUBS;
            }

            // SkuDetailsParams takes a list, so the single id is wrapped in a one-element list.
            final List<String> skuList = new ArrayList<>();
            skuList.add(productId);
            SkuDetailsParams params = SkuDetailsParams.newBuilder()
                    .setSkusList(skuList).setType(type)
                    .build();
            mBillingClient.querySkuDetailsAsync(params, skuDetailsListener);

        }
    }


    /**
     * @param skuList       商品 id 列表
     * @param isAutoRenew       1表示是订阅商品，其他表示非订阅商品
     * @param skuDetailsListener 获取指定商品id的详细商品信息
     */
    public void querySkuDetailsAsync(List<String> skuList, final String isAutoRenew, final SkuDetailsResponseListener skuDetailsListener) {
        Log.d(TAG, "querySkuDetailsAsync==>skuList=" + skuList + ", isAutoRenew=" + isAutoRenew);
        // Uses the same type rule as the single-id overload. A null or empty list skips the query
        // and the listener, and the caller's list goes to the builder as it is.
        if (null != mBillingClient && null != skuList && !skuList.isEmpty()) {
            String type = BillingClient.SkuType.INAPP;
            if ("1".equals(isAutoRenew)) {
                type = BillingClient.SkuType.SUBS;
            }

            SkuDetailsParams params = SkuDetailsParams.newBuilder()
                    .setSkusList(skuList).setType(type)
                    .build();
            mBillingClient.querySkuDetailsAsync(params, skuDetailsListener);
        }
    }

    /**
     * Receives the BillingResult of opening the purchase screen, not the purchase itself. The
     * purchase arrives at the PurchasesUpdatedListener given to initGooglePay.
     */
    public interface OnLaunchBillingFlowListener {
        void onBillingFlowResponse(BillingResult billingResult);
    }


    /**
     * @param skuDetails         启动购买界面
     * @param onLaunchBillingFlowListener 接收启动结果
     */
    public void launchBillingFlow(SkuDetails skuDetails, final OnLaunchBillingFlowListener onLaunchBillingFlowListener) {
        // If skuDetails is null or there is no client, both the launch and the listener are
        // skipped.
        if (null != mBillingClient && null != skuDetails) {

            String sku = skuDetails.getSku();
            String originJson = skuDetails.getOriginalJson();
            Log.d(TAG, "launchBillingFlow==>sku=" + sku + ", originalJson=" + originJson + ", skuDetails Str=" + skuDetails.toString());

            // 配置在这里
            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(skuDetails)
                    .build();

            //需要在购买的时候 为 billingClient 添加 PurchasesUpdatedListener
            BillingResult billingResult = mBillingClient.launchBillingFlow((Activity) mContext, billingFlowParams);
            //需要获取商品的 订单的 回调，一般 用不到
            if (null != onLaunchBillingFlowListener) {
                // Called synchronously with the result of the launch call, before the user
                // finishes or cancels the purchase.
                onLaunchBillingFlowListener.onBillingFlowResponse(billingResult);
            }
        }
    }


    /**
     * @param purchaseToken 惰性的消耗品
     * @param consumeResponseListener 当用户购买消耗性商品之后，这类商品不属于永久买断商品，需要被消耗
     * 被消耗之后的商品，可以 由用户重复购买  属于消耗品和非消耗品的概念
     */
    public void consumeAsync(String purchaseToken, final ConsumeResponseListener consumeResponseListener) {
        // All three checks must pass or nothing happens, so a null listener also skips the
        // consume. Once a product is consumed, the user can buy it again.
        if (null != mBillingClient && !TextUtils.isEmpty(purchaseToken) && null != consumeResponseListener) {

            ConsumeParams consumeParams = ConsumeParams.newBuilder()
                    .setPurchaseToken(purchaseToken)
                    .build();

            mBillingClient.consumeAsync(consumeParams, consumeResponseListener);
        }
    }



    /**
     * @param purchaseToken     非惰性的消耗品 交易令牌
     * @param acknowledgePurchaseResponseListener 接收确认结果
     */
    public void acknowledgePurchase(String purchaseToken, final AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener) {
        // Uses the same guards as consumeAsync. Acknowledging marks the purchase as handled but
        // leaves it owned, unlike consuming it.
        if (null != mBillingClient && !TextUtils.isEmpty(purchaseToken) && null != acknowledgePurchaseResponseListener) {

            AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchaseToken)
                    .build();
            mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
        }
    }


    /**
     * Reports the outcome of startConnection's setup. When a listener is given, exactly one of
     * these methods is called for each setup result that is not null.
     */
    public interface OnBillingClientStateListener {
        void onBillingClientConnected();
        void onBillingClientConnectFail(int responseCode, String errMsg);
    }

}
