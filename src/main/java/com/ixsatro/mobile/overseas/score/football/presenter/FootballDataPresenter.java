/*
 * Fetches the latest scores for the given matches and passes a non-empty result to the attached
 * FootballDataView. A failure, or an empty or missing retData list, produces no view call, so the
 * view keeps its previous scores. The request is asynchronous, so mvpView is checked again when
 * the response arrives.
 */
package com.ixsatro.mobile.overseas.score.football.presenter;

import com.ixsatro.mobile.common.entity.wx.ChangeMatchListEntity;
import com.ixsatro.mobile.overseas.activity.base.BasePresenter;
import com.ixsatro.mobile.overseas.net.HttpUtils;
import com.ixsatro.mobile.overseas.score.football.listener.FootballDataView;

public class FootballDataPresenter extends BasePresenter<FootballDataView> {


    public FootballDataPresenter(FootballDataView footballDataView) {
        super(footballDataView);
    }

    public void changeScore(String matchIds) {
        // matchIds is inserted into the query as given, with no encoding, so the caller must
        // supply it already in the form the endpoint expects.
        String url = "https://match-global.scores.example/match/score?matchIds={matchIds}".replace("{matchIds}", matchIds);
        HttpUtils.httpGet(url, null, new HttpUtils.RequestCallBack<ChangeMatchListEntity>() {
            @Override
            public void onSuccess(ChangeMatchListEntity changeMatchListEntity) {
                if (mvpView != null && changeMatchListEntity.getRetData()!=null && changeMatchListEntity.getRetData().size()!=0){
                    mvpView.getChangeScore(changeMatchListEntity.getRetData());
                }
            }

            @Override
            public void onFailure(String s) {

            }

            @Override
            public Class getClassType() {
                // Response class handed to HttpUtils; it matches the callback's generic type.
                return ChangeMatchListEntity.class;
            }
        });
    }
}
