/*
 * Multi-type adapter for the task and points centre list. Rows of type shopItem go to
 * GoodItemViewDelegate; non-func rows go to TaskItemViewDelegate, which receives the type.
 */
package com.ixsatro.mobile.overseas.taskmodule.adapter;

import android.content.Context;

import com.ixsatro.mobile.common.entity.TaskBeanEntity;
import com.ixsatro.mobile.overseas.adapter.base.MultiItemTypeAdapter;

import java.util.List;

public class IntegralOrTaskCenterAdapter extends MultiItemTypeAdapter<TaskBeanEntity> {

    public IntegralOrTaskCenterAdapter(Context context, List<TaskBeanEntity> datas,int type) {
        super(context, datas);
        addItemViewDelegate(0, new TaskItemViewDelegate(mContext,type));
        addItemViewDelegate(1, new GoodItemViewDelegate(mContext));
    }
}
