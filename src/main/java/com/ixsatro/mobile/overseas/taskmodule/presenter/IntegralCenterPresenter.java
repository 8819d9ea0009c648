/*
 * Fetches the points-center config and splits its sections: items of the first "func" section
 * become the menu, and the other sections fill the data list the view displays. A "shopItem"
 * section is kept only with at least three items, and each other non-func section is also queued
 * for its own request. The queue is drained one request at a time. checkTask polls a section,
 * loadTaskData fetches its dynamicUrl, and each success, failure or skipped section calls
 * checkTask again until the queue is empty. The view reads both lists through the getters after
 * refreshMenu or refreshData. getUserInfo separately fetches and stores the profile.
 */
package com.ixsatro.mobile.overseas.taskmodule.presenter;

import android.text.TextUtils;

import com.haha.http.HaHttpParams;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.IntegralCenterEntity;
import com.ixsatro.mobile.common.entity.TaskBeanEntity;
import com.ixsatro.mobile.common.entity.TaskCenterEntity;
import com.ixsatro.mobile.common.entity.TaskItemEntity;
import com.ixsatro.mobile.common.entity.UserEntity;
import com.ixsatro.mobile.overseas.activity.base.BasePresenter;
import com.ixsatro.mobile.overseas.taskmodule.listener.IntegralCenterView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class IntegralCenterPresenter extends BasePresenter<IntegralCenterView> {
    /**
     * Menu entries taken from the config's first "func" section; this object is cleared and
     * refilled on each load.
     */
    private List<TaskItemEntity> menuList = new ArrayList<>();
    /**
     * Sections shown by the view, in config order; loadTaskData removes a section from it when the
     * section ends up with no items.
     */
    private List<TaskBeanEntity> dataList = new ArrayList<>();
    /**
     * Sections that still need their own item request, in FIFO order; created on first use and
     * cleared on each later load.
     */
    private Queue<TaskBeanEntity> taskBeanEntityQueue;

    public IntegralCenterPresenter(IntegralCenterView mvpView) {
        super(mvpView);
    }

    public void loadData() {
        try {
            SSDas.getInstance().get(SSDasReq.INTEGRAL_CONFIG, null, new SSHandler() {
                @Override
                public void onSuccess(SSResp resp) {
                    if (mvpView != null) {
                        // Hides the loading state before the content is checked, so an empty
                        // config leads to showEmpty rather than a lingering loader.
                        mvpView.hide();
                    }
                    IntegralCenterEntity entity = (IntegralCenterEntity) resp.getEntity();
                    // The menu is built before the task sections, so refreshMenu fires before the
                    // first refreshData.
                    if (entity != null && entity.isOK() && entity.retData != null && !entity.retData.isEmpty()) {
                        loadMenuList(entity.retData);
                        loadTaskAndGoodList(entity.retData);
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
     * Only the first "func" section is used: the loop breaks on it even when its items are null,
     * leaving the menu empty.
     */
    private void loadMenuList(List<TaskBeanEntity> retData) {
        menuList.clear();
        for (TaskBeanEntity taskBeanEntity : retData) {
            if ("func".equals(taskBeanEntity.type)) {
                if (taskBeanEntity.items != null) {
                    menuList.addAll(taskBeanEntity.items);
                }
                break;
            }
        }
        if (mvpView != null) {
            mvpView.refreshMenu();
        }
    }

    /**
     * Example: sections func, shopItem with 2 items, shopItem with 3 items, and daily give a data
     * list of the 3-item shop and daily, with only daily queued.
     */
    private void loadTaskAndGoodList(List<TaskBeanEntity> retData) {
        dataList.clear();
        if (taskBeanEntityQueue == null) {
            taskBeanEntityQueue = new LinkedList<>();
        } else {
            taskBeanEntityQueue.clear();
        }
        for (TaskBeanEntity taskBeanEntity : retData) {
            // Func sections are left out here because loadMenuList has already used them for the
            // menu.
            if ("func".equals(taskBeanEntity.type)) {//筛掉函数按钮数据
                continue;
            }
            if ("shopItem".equals(taskBeanEntity.type)) {
                // Shop sections are never queued, so their items come only from the config; with 2
                // items a shop section is dropped, and with 3 it is kept.
                if (taskBeanEntity.items != null && taskBeanEntity.items.size() >= 3) {
                    dataList.add(taskBeanEntity);
                }
            } else {
                taskBeanEntityQueue.add(taskBeanEntity);
                dataList.add(taskBeanEntity);
            }
        }
        if (mvpView != null) {
            // The view first draws the sections with their config items; each task request later
            // refreshes it again.
            mvpView.refreshData();
        }
        // Starts the chain that fetches queued sections one at a time.
        checkTask();
    }

    //校验任务是否有数据，如果为0，则去掉这一类任务数据
    private void checkTask() {
        // With no view attached, the chain stops and the remaining queued sections are not
        // fetched.
        if (mvpView == null) {
            return;
        }
        if (taskBeanEntityQueue != null && taskBeanEntityQueue.size() > 0) {
            TaskBeanEntity taskBeanEntity = taskBeanEntityQueue.poll();
            if (taskBeanEntity != null && !TextUtils.isEmpty(taskBeanEntity.dynamicUrl)) {
                // Every "{userId}" in the section's URL is replaced with the stored user id before
                // the request.
                loadTaskData(taskBeanEntity.dynamicUrl.replace("{userId}",
                        SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))
                        , taskBeanEntity.type);
            } else {
                // A section without a URL is skipped, and the next one is polled right away.
                checkTask();
            }
        }
    }

    private void loadTaskData(String url, final String type) {
        try {
            SSDas.getInstance().get(url, TaskCenterEntity.class, new SSHandler() {
                @Override
                public void onSuccess(SSResp resp) {
                    // Looks the section up again by type, so when two sections share a type, the
                    // first one in the data list gets the items.
                    TaskBeanEntity taskBeanEntity = getTaskBeanEntity(type);
                    if (taskBeanEntity == null) {
                        checkTask();
                        return;
                    }
                    TaskCenterEntity entity = (TaskCenterEntity) resp.getEntity();
                    if (entity != null && entity.isOK() && entity.retData != null && !entity.retData.isEmpty()) {
                        // Only the first returned entry's items are used; a failed or empty
                        // response keeps whatever items the config gave.
                        taskBeanEntity.items = entity.retData.get(0).items;
                    }
                    // The section is removed only on this success path when it has no items, for
                    // example null config items plus an empty response; a failed request leaves
                    // the section in place.
                    if (taskBeanEntity.items == null || taskBeanEntity.items.isEmpty()) {
                        //删除这一项
                        dataList.remove(taskBeanEntity);
                    }
                    if (mvpView != null) {
                        mvpView.refreshData();
                    }
                    // Continues with the next queued section only after this response is handled,
                    // so no two task requests overlap.
                    checkTask();
                }

                @Override
                public void onFailed(EResp resp) {
                    checkTask();
                }
            });
        } catch (Exception e) {
            checkTask();
        }
    }

    /**
     * Returns the first data-list entry whose type equals the given one, or null for an empty type
     * or when nothing matches.
     */
    private TaskBeanEntity getTaskBeanEntity(String type) {
        if (dataList == null || TextUtils.isEmpty(type)) {
            return null;
        }
        for (TaskBeanEntity taskBeanEntity : dataList) {
            if (type.equals(taskBeanEntity.type)) {
                return taskBeanEntity;
            }
        }
        return null;
    }

    //获取个人信息
    public void getUserInfo() {
        try {
            HaHttpParams params = HaHttpParams.newParams()
                    .put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
            // The profile is written to preferences before the view gets it; a failed or non-OK
            // response leaves both unchanged.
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

    /**
     * Returns the presenter's own list rather than a copy, so a holder sees each clear and refill.
     */
    public List<TaskItemEntity> getMenuList() {
        return menuList;
    }

    public List<TaskBeanEntity> getDataList() {
        return dataList;
    }
}
