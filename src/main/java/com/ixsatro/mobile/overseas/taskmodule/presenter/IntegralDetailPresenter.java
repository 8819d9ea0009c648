/*
 * Loads one page of the user's points history and hands it to the refresh base class. It also
 * fetches the user profile for the view. The request URL carries the stored user id and the
 * pageIndex inherited from RefreshBasePresenter. The response goes to setDataList, showEmpty or
 * showError, all inherited from that base. getUserInfo saves the profile to preferences before
 * passing it to the view.
 */
package com.ixsatro.mobile.overseas.taskmodule.presenter;

import com.haha.http.HaHttpParams;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.IntegralDetailEntity;
import com.ixsatro.mobile.common.entity.UserEntity;
import com.ixsatro.mobile.overseas.activity.base.RefreshBasePresenter;
import com.ixsatro.mobile.overseas.taskmodule.listener.IntegralDetailView;

import java.util.List;

//积分明细
public class IntegralDetailPresenter extends RefreshBasePresenter<IntegralDetailView, IntegralDetailEntity.Data> {

    public IntegralDetailPresenter(IntegralDetailView mvpView) {
        super(mvpView);
    }

    @Override
    protected void loadData() {
        // The query string is built by hand, so the page sent is whatever pageIndex holds when
        // loadData runs.
        String url = SSDasReq.INTEGRAL_DETAIL.getPath() + "?userId="
                + SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID)
                + "&page=" + pageIndex;
        try {
            SSDas.getInstance().get(url, IntegralDetailEntity.class, new SSHandler() {
                @Override
                public void onSuccess(SSResp resp) {
                    IntegralDetailEntity entity = (IntegralDetailEntity) resp.getEntity();
                    // An OK response passes retData to setDataList as it is, even when it is null
                    // or empty; a response that is not OK shows the empty state instead.
                    if (entity != null && entity.isOK()) {
                        List<IntegralDetailEntity.Data> data = entity.retData;
                        setDataList(data);
                    } else {
                        showEmpty();
                    }
                }

                @Override
                public void onFailed(EResp resp) {
                    showError(null);
                }
            });
        } catch (Exception e) {
            showError(null);
        }
    }

    //获取个人信息
    public void getUserInfo() {
        // Each part of the request is inside the try, so an exception there just ends the call
        // without telling the view.
        try {
            HaHttpParams params = HaHttpParams.newParams()
                    .put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
            SSDas.getInstance().get(SSDasReq.USER_GET, params, new SSHandler() {
                @Override
                public void onSuccess(SSResp resp) {

                    UserEntity entity = (UserEntity) resp.getEntity();
                    if (entity == null || !entity.isOK())
                        return;
                    //保存个人信息到磁盘中
                    SSPreference.getInstance().saveUserInfo(entity, false);
                    UserEntity.RetData data = entity.getRetData();
                    if (data != null && mvpView != null) {
                        mvpView.setUserInfo(data);
                    }
                }

                @Override
                public void onFailed(EResp resp) {
                }
            }, true);
        } catch (Exception e) {

        }
    }
}
