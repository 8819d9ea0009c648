/*
 * Fetches the user's auto-renew records with one GET request and reports the result to the
 * attached view. The query carries the user id, device, version and auth token. An OK response
 * goes to onGetRenewListSuccess. A non-OK response goes to onGetRenewListFailure with the server
 * message, and a request failure sends the error text to the same method. Each callback checks
 * mvpView for null first.
 */
package com.ixsatro.mobile.overseas.usermodule.autorenew.presenter;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.ixsatro.mobile.common.entity.AutoRenewEntity;
import com.ixsatro.mobile.overseas.activity.base.BasePresenter;
import com.ixsatro.mobile.overseas.net.HttpUtils;
import com.ixsatro.mobile.overseas.usermodule.autorenew.listener.AutoRenewManageView;

public class AutoRenewManagePresenter extends BasePresenter<AutoRenewManageView> {

    private static final String TAG = AutoRenewManagePresenter.class.getName();

    public AutoRenewManagePresenter(AutoRenewManageView baseView) {
        super(baseView);
    }


    public void getRenewList(String userId, String device, String version, String authToken){

        JSONObject jo = new JSONObject();
        jo.put("userId", userId);
        jo.put("device", device);
        jo.put("version", version);
        jo.put("authToken", authToken);

        HttpUtils.httpGet("https://pay.vendor.example/app/renew/getRenewList", jo, new HttpUtils.RequestCallBack<AutoRenewEntity>() {
            @Override
            public void onSuccess(AutoRenewEntity response) {

                Log.d(TAG, "getRenewList==>onSuccess...");

                // A null response reaches neither view method, so the view gets no callback at
                // all.
                if(response != null){
                    if(response.isOK()){

                        if(mvpView != null){
                            mvpView.onGetRenewListSuccess(response);
                        }

                    }else if(mvpView != null){
                        mvpView.onGetRenewListFailure(response.getResMessage());
                    }
                }

            }

            @Override
            public Class getClassType() {
                // Supplies AutoRenewEntity as the response type for this request.
                return AutoRenewEntity.class;
            }

            @Override
            public void onFailure(String errorMsg) {

                Log.d(TAG, "getRenewList==>onFailure...error=" + errorMsg);

                if(mvpView != null){
                    mvpView.onGetRenewListFailure(errorMsg);
                }

            }
        });

    }

}
