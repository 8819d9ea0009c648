/*
 * Loads a match's lineup and shows it on a GameLineView. loadGameLineData checks connectivity,
 * then requests a GameLineEntity through HttpUtils.httpGet with matchId as the first argument.
 * When a view is attached, every outcome clears its header view first. Then the view gets the
 * lineup, the empty state, or an error.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.presenter;

import com.alibaba.fastjson.JSONObject;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.entity.live.GameLineEntity;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.activity.base.BasePresenter;
import com.ixsatro.mobile.overseas.net.HttpUtils;

public class GameLinePresenter extends BasePresenter<GameLineView> {

    public GameLinePresenter(GameLineView mvpView) {
        super(mvpView);
    }

    public void loadGameLineData(String matchId) {
        if (!RSNetUtils.isNetworkConnected(SSApplication.getInstance().getApplicationContext())) {
            if (mvpView != null) {
                mvpView.clearHeaderView();
                showError();
            }
            return;
        }

        HttpUtils.httpGet(matchId, new JSONObject(), new HttpUtils.RequestCallBack<GameLineEntity>() {
            @Override
            public void onSuccess(GameLineEntity entity) {
                if (mvpView != null) {
                    mvpView.clearHeaderView();
                    mvpView.hide();
                }
                // This line needs a non-null entity, and a passing isOK() needs non-null retData.
                // An entity failing isOK() or holding a null lineup falls through to showEmpty.
                if (entity.isOK()) {
                    GameLineEntity.RetDataBean.LineupBean lineupList = entity.getRetData().getLineup();
                    if (lineupList != null) {
                        if (mvpView != null)
                            mvpView.showGameLineData(lineupList);
                        // Returning here keeps showEmpty from running after the lineup has been
                        // shown.
                        return;
                    }
                }
                if (mvpView != null)
                    mvpView.showEmpty();
            }

            // A failed request clears the header just as success does, so the header state is the
            // same on both paths.
            @Override
            public void onFailure(String error) {
                if (mvpView != null) {
                    mvpView.clearHeaderView();
                    showError();
                }
            }

            @Override
            public Class getClassType() {
                return GameLineEntity.class;
            }
        });
    }

    private void showError() {
        if (mvpView != null) {
            mvpView.showError(null);
        }
    }

}
