/*
 * Loads game intelligence from a URL chosen by the caller into an IInformationView. Whenever a
 * view is attached, every outcome first clears the header view. No network or a failed request
 * then shows the error state. A reply hides the loading view and shows either the empty state or
 * the data.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.newlive.presenter;

import com.alibaba.fastjson.JSONObject;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.entity.live.GameIntelligenceEntity;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.activity.base.BasePresenter;
import com.ixsatro.mobile.overseas.matchvideomodule.newlive.view.IInformationView;
import com.ixsatro.mobile.overseas.net.HttpUtils;

public class InformationPresenter extends BasePresenter<IInformationView>{

    public InformationPresenter(IInformationView mvpView) {
        super(mvpView);
    }

    /**
     * urlPrefix is used as the complete request URL with an empty JSON parameter object; nothing
     * is appended to it.
     */
    public void loadGameIntelligenceData(String urlPrefix){
        if(!RSNetUtils.isNetworkConnected(SSApplication.getInstance().getApplicationContext())){
            if(mvpView != null)showError();
            return;
        }
        HttpUtils.httpGet(urlPrefix, new JSONObject(), new HttpUtils.RequestCallBack<GameIntelligenceEntity>() {
            @Override
            public void onSuccess(GameIntelligenceEntity data) {
                if(mvpView != null){
                    mvpView.clearHeaderView();
                    mvpView.hide();
                }
                // Unlike ExponentPresenter, an OK reply is shown even when its retData is null or
                // empty; showData receives the whole entity.
                if(data == null || !data.isOK()){
                    if(mvpView != null)mvpView.showEmpty();
                }else{
                    if(mvpView != null)mvpView.showData(data);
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
                return GameIntelligenceEntity.class;
            }
        });
    }

    /**
     * Clears the header before showing the error, so the header does not stay above the error
     * state.
     */
    private void showError(){
        if(mvpView != null){
            mvpView.clearHeaderView();
            mvpView.showError(null);
        }
    }
}
