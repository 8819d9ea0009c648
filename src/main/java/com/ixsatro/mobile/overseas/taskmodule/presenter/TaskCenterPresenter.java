/*
 * Posts the stored user id to the task list endpoint and keeps the returned sections for the
 * task-center view. On a non-empty OK response, dataList is replaced and the view is refreshed. An
 * empty or non-OK response shows the empty state and leaves the old list untouched. A failure or
 * exception shows the error state.
 */
package com.ixsatro.mobile.overseas.taskmodule.presenter;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.HttpParams;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.das.SSHttpParams;
import com.ixsatro.mobile.common.entity.TaskBeanEntity;
import com.ixsatro.mobile.common.entity.TaskCenterEntity;
import com.ixsatro.mobile.overseas.activity.base.BaseMvpView;
import com.ixsatro.mobile.overseas.activity.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

//任务中心
public class TaskCenterPresenter extends BasePresenter<BaseMvpView> {

    /**
     * Holds the last good set of sections; the view reads it through getDataList after
     * refreshData.
     */
    private List<TaskBeanEntity> dataList = new ArrayList<>();


    public TaskCenterPresenter(BaseMvpView mvpView) {
        super(mvpView);
    }

    public void loadData() {
        // The parameters are built before the try block, so an exception here is not turned into
        // showError.
        HttpParams params = SSHttpParams.newParams()
                .put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
        try {
            SSDas.getInstance().newPost(SSDasReq.TASK_LIST, params, new SSHandler() {
                @Override
                public void onSuccess(SSResp resp) {
                    if (mvpView != null) {
                        mvpView.hide();
                    }
                    TaskCenterEntity entity = (TaskCenterEntity) resp.getEntity();
                    if (entity != null && entity.isOK() && entity.retData != null && !entity.retData.isEmpty()) {
                        // The list is cleared only inside this branch, so a later empty or failed
                        // load keeps the previous sections.
                        dataList.clear();
                        dataList.addAll(entity.retData);
                        if (mvpView != null) {
                            mvpView.refreshData();
                        }
                    } else {
                        if (mvpView != null) {
                            mvpView.showEmpty();
                        }
                    }
                }

                @Override
                public void onFailed(EResp resp) {
                    if (mvpView != null) {
                        mvpView.showError(null);
                    }
                }
            });
        } catch (Exception e) {
            if (mvpView != null) {
                mvpView.showError(null);
            }
        }
    }

    /**
     * Returns the live list itself, which is refilled in place on each successful load.
     */
    public List<TaskBeanEntity> getDataList() {
        return dataList;
    }
}
