/*
 * Constants shared by the task-centre adapters: numeric list and tab kinds, plus the module type
 * strings that decide which delegate renders a row.
 */
package com.ixsatro.mobile.overseas.taskmodule.adapter;

public interface TaskCenterType {
    int TYPE_INTEGRAL = 0;
    int TYPE_TASK = 1;
    int INTEGRAL_T_TYPE_TASK = 0;//任务中心
    int INTEGRAL_T_TYPE_SHOP = 1;//兑换中心

    String MODULE_RECOMMEND = "tuijianshangpin";//推荐商品
    String TYPE_FUNC = "func";//功能导航，不属于任务
    String TYPE_SHOP = "shopItem";//商品数据
    String TYPE_DAILY_MISSIONS = "dailyMissions";//日常任务
    String TYPE_ACTIVITY_MISSIONS = "activityMissions";//活动任务
}
