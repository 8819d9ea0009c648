/*
 * Fetches a GameIntelligenceEntity and reports it to a GameIntelligenceView.
 * loadGameIntelligenceData checks connectivity and then requests through HttpUtils.httpGet. Every
 * outcome clears the header view: success hides the view's loading state and shows either the data
 * or the empty state, and no network or a failed request goes through showError, which clears the
 * header and then shows the error.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.presenter;

import com.alibaba.fastjson.JSONObject;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.entity.live.GameIntelligenceEntity;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.activity.base.BasePresenter;
import com.ixsatro.mobile.overseas.net.HttpUtils;

public class GameIntelligencePresenter extends BasePresenter<GameIntelligenceView> {

    public GameIntelligencePresenter(GameIntelligenceView mvpView) {
        super(mvpView);
    }

    public void loadGameIntelligenceData(String matchId) {
        if (!RSNetUtils.isNetworkConnected(SSApplication.getInstance().getApplicationContext())) {
            if (mvpView != null)
                showError();
            return;
        }

        // matchId is passed as httpGet's first argument, the slot that takes the full request URL
        // in AnimationLivePresenter, with an empty JSONObject as parameters.
        HttpUtils.httpGet(matchId, new JSONObject(), new HttpUtils.RequestCallBack<GameIntelligenceEntity>() {
            @Override
            public void onSuccess(GameIntelligenceEntity entity) {
                if (mvpView != null) {
                    mvpView.clearHeaderView();
                    mvpView.hide();
                }

                // A null entity or one failing isOK() shows the empty state, not an error.
                if (entity != null && entity.isOK()) {
                    if (mvpView != null)
                        mvpView.showData(entity);
                } else {
                    if (mvpView != null)
                        mvpView.showEmpty();
                }

            }

            @Override
            public void onFailure(String error) {
                if (mvpView != null)
                    showError();
            }

            @Override
            public Class getClassType() {
                return GameIntelligenceEntity.class;
            }
        });
    }

    private void showError() {
        if (mvpView != null) {
            mvpView.clearHeaderView();
            mvpView.showError(null);
        }
    }

}
