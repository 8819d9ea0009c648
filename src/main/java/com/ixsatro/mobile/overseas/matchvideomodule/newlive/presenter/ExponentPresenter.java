/*
 * Loads the odds for one match into an IExponentView. With no network, or when the request fails,
 * it shows the error state. When a reply arrives it first hides the loading view, then shows
 * either the empty state or the data.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.newlive.presenter;

import com.alibaba.fastjson.JSONObject;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.entity.live.ExponentEntity;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.activity.base.BasePresenter;
import com.ixsatro.mobile.overseas.matchvideomodule.newlive.view.IExponentView;
import com.ixsatro.mobile.overseas.net.HttpUtils;

public class ExponentPresenter extends BasePresenter<IExponentView>{

    public ExponentPresenter(IExponentView mvpView) {
        super(mvpView);
    }

    /**
     * matchId is appended to the odds path unchanged, and the request sends an empty JSON
     * parameter object.
     */
    public void loadData(String matchId){
        if(!RSNetUtils.isNetworkConnected(SSApplication.getInstance().getApplicationContext())){
            if(mvpView != null)showError();
            return;
        }
        HttpUtils.httpGet("https://match-global.sportsapp.example/odds/match/" + matchId, new JSONObject(), new HttpUtils.RequestCallBack<ExponentEntity>() {
            @Override
            public void onSuccess(ExponentEntity data) {
                if(mvpView != null){
                    mvpView.hide();
                }
                // The empty state covers four cases: no body, a non-OK status, a null retData or
                // an empty retData.
                if(data == null || !data.isOK() || data.retData == null || data.retData.isEmpty()){
                    if(mvpView != null)mvpView.showEmpty();
                }else{
                    if(mvpView != null)mvpView.setData(data);
                }
            }

            @Override
            public void onFailure(String err) {
               if(mvpView != null){
                   showError();
               }
            }

            @Override
            public Class getClassType() {
                return ExponentEntity.class;
            }
        });
    }


    /**
     * Passes null as the error argument, so the view falls back on its own error display.
     */
    private void showError(){
        if(mvpView != null){
            mvpView.showError(null);
        }
    }

}
