/*
 * Loads one page of the signed-in user's orders and reports it to MyOrderView as either the parsed
 * OrdersEntity or a failure message.
 */
package com.ixsatro.mobile.overseas.activity.presenter;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.OrdersEntity;
import com.ixsatro.mobile.overseas.activity.base.BasePresenter;
import com.ixsatro.mobile.overseas.activity.view.MyOrderView;
import com.ixsatro.mobile.overseas.net.HttpUtils;

public class MyOrderPrestener extends BasePresenter<MyOrderView>{

    private static final String TAG = MyOrderPrestener.class.getName();

    public MyOrderPrestener(MyOrderView mvpView) {
        super(mvpView);
    }

    /**
     * Posts the stored userId with pageNum and pageSize sent as strings, e.g. page 2 of size 20
     * sends "2" and "20". Success requires resCode "200" and bizCode "0". Otherwise the view gets
     * resMessage, bizMessage, "get fail" when the entity or retData is null, or the request error.
     */
    public void getNewOrderList(final int pageNum, final int pageSize){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", SSPreference.getInstance().getUserId());
        jsonObject.put("pageNum",pageNum + "");
        jsonObject.put("pageSize",pageSize + "");
        HttpUtils.httpPost("https://pay.media.example/app/order/getNewOrderList", jsonObject, new HttpUtils.RequestCallBack<OrdersEntity>() {
            @Override
            public void onSuccess(OrdersEntity entity) {
                Log.d(TAG, "getNewOrderList==>onSuccess...");
                // retData is checked first because both the log line and the bizCode test read
                // from it.
                if(entity != null && entity.getRetData() != null){
                    Log.d(TAG, "onGetNewOrderListSuccess==>resCode=" + entity.getResCode() + ", bizCode=" + entity.getRetData().getBizCode() + ", bizMessage=" + entity.getRetData().getBizMesssage());
                    // resCode is compared as the exact string "200", so any other value, including
                    // a differently formatted code, takes the resMessage branch.
                    if("200".equals(entity.getResCode())){
                        String businessCode = entity.getRetData().getBizCode();
                        if("0".equals(businessCode)) {
                            if (mvpView != null) {
                                mvpView.onGetNewOrderListSuccess(entity);
                            }
                        }else {
                            // A non-zero bizCode reports the business message from retData.
                            if (mvpView != null) {
                                mvpView.onGetNewOrderListFailure(entity.getRetData().getBizMesssage());
                            }
                        }
                    }else{
                        if (mvpView != null) {
                            mvpView.onGetNewOrderListFailure(entity.getResMessage());
                        }
                    }
                }else{
                    if (mvpView != null) {
                        mvpView.onGetNewOrderListFailure("get fail");
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                // Request failures reach the view with the error text unchanged.
                Log.d(TAG, "getNewOrderList==>onFailure...error="+error);
                if (mvpView != null) {
                    mvpView.onGetNewOrderListFailure(error);
                }
            }

            @Override
            public Class getClassType() {
                return OrdersEntity.class;
            }
        });
    }

}
