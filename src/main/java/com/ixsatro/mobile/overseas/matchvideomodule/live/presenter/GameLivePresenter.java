/*
 * Loads live match data as a GameLiveEntity and drives a GameLiveView. loadGameLiveData checks
 * connectivity, then requests through HttpUtils.httpGet with matchId as the first argument. Each
 * outcome with an attached view clears the header first. The view then gets the data, or the empty
 * state when the entity is null, fails isOK() or has no retData, or an error when there is no
 * network or the request fails.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.presenter;

import com.alibaba.fastjson.JSONObject;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.entity.live.GameLiveEntity;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.activity.base.BasePresenter;
import com.ixsatro.mobile.overseas.net.HttpUtils;

public class GameLivePresenter extends BasePresenter<GameLiveView> {

    public GameLivePresenter(GameLiveView mvpView) {
        super(mvpView);
    }

    public void loadGameLiveData(String matchId) {
        if (!RSNetUtils.isNetworkConnected(SSApplication.getInstance().getApplicationContext())) {
            if (mvpView != null) {
                mvpView.clearHeaderView();
                showError();
            }
            return;
        }

        HttpUtils.httpGet(matchId, new JSONObject(), new HttpUtils.RequestCallBack<GameLiveEntity>() {
            @Override
            public void onSuccess(GameLiveEntity entity) {
                // hide() runs before the branch below, so it is called whether or not the data
                // turns out usable.
                if (mvpView != null) {
                    mvpView.clearHeaderView();
                    mvpView.hide();

                }
                if (entity != null && entity.isOK() && entity.getRetData() != null) {
                    if (mvpView != null)
                        mvpView.showGameLiveData(entity);
                } else {
                    if (mvpView != null)
                        mvpView.showEmpty();
                }

            }

            @Override
            public void onFailure(String error) {
                if (mvpView != null) {
                    mvpView.clearHeaderView();
                    showError();
                }
            }

            @Override
            public Class getClassType() {
                return GameLiveEntity.class;
            }
        });
    }

    private void showError() {
        if (mvpView != null) {
            mvpView.showError(null);
        }
    }
}
