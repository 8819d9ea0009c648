/*
 * Binds the tasks inside one task module: icon, name, progress text, an action button whose
 * enabled state follows completion, and an optional rule dialog. TaskItemViewDelegate creates one
 * adapter per module and passes the module through setTaskBeanEntity, which only affects the
 * tracking module name. The type given at construction chooses the tracking page code.
 */
package com.ixsatro.mobile.overseas.taskmodule.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.entity.TaskBeanEntity;
import com.ixsatro.mobile.common.entity.TaskItemEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.adapter.base.CommonAdapter;
import com.ixsatro.mobile.overseas.adapter.base.ViewHolder;
import com.ixsatro.mobile.overseas.taskmodule.TaskUtils;
import com.ixsatro.mobile.overseas.taskmodule.view.TaskRuleDialog;
import com.ixsatro.mobile.overseas.utils.SSOpen;
import com.ixsatro.mobile.overseas.utils.UploadUtil;
import com.ixsatro.mobile.overseas.utils.Utils;

import java.util.List;

public class TaskCenterAdapter extends CommonAdapter<TaskItemEntity> {

    /**
     * Forwarded from TaskItemViewDelegate; 1 reports page 424 and any other value reports page
     * 423.
     */
    private int type;
    /**
     * The enclosing module; while it is null, clicks are tracked as daily tasks.
     */
    private TaskBeanEntity taskBeanEntity;

    public TaskCenterAdapter(Context context, List<TaskItemEntity> datas, int type) {
        super(context, R.layout.item_task_center, datas);
        this.type = type;
    }

    public void setTaskBeanEntity(TaskBeanEntity taskBeanEntity) {
        this.taskBeanEntity = taskBeanEntity;
    }

    @Override
    public void convert(ViewHolder holder, final TaskItemEntity t, final int position) {
        SimpleDraweeView ivTaskIcon = (SimpleDraweeView) holder.getView(R.id.iv_task_icon);
        if (!TextUtils.isEmpty(t.iconUrl)) {
            ivTaskIcon.setImageURI(t.iconUrl);
        } else {
            // Clears the image left by a recycled row when there is no icon URL.
            ivTaskIcon.setImageURI((Uri) null);
        }
        holder.setText(R.id.tv_task_title, Utils.parseNull(t.mName));
        String taskInfo;
        // The reward figure appears only when score parses to a positive number. E.g. score "10",
        // completed "1", need "3" uses integral_info with all three values, while an empty score
        // or "0" falls back to integral_info2 with just the counts.
        if (!TextUtils.isEmpty(t.score) && Utils.parseInt(t.score) > 0) {
            taskInfo = mContext.getString(R.string.integral_info, Utils.parseNull(t.score), Utils.parseNull(t.completedCount), Utils.parseNull(t.needCount));
        } else {
            taskInfo = mContext.getString(R.string.integral_info2, Utils.parseNull(t.completedCount), Utils.parseNull(t.needCount));
        }
        holder.setText(R.id.tv_task_info, taskInfo);
        //未完成为true  已完成为false
        TextView tvTaskStatus = (TextView) holder.getView(R.id.tv_task_status);
        tvTaskStatus.setText(Utils.parseNull(t.jumpName));
        // The label is jumpName in both states; only the enabled flag differs, and the listener
        // below is attached either way.
        if (t.completed == 0) {
            tvTaskStatus.setEnabled(true);
        } else {
            tvTaskStatus.setEnabled(false);
        }

        // The rule icon appears only when there is a description. Each click opens a new
        // TaskRuleDialog titled with the task_rule string.
        if (!TextUtils.isEmpty(t.des)) {
            holder.setVisible(R.id.iv_task_info, true);
            holder.getView(R.id.iv_task_info).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TaskRuleDialog taskRuleDialog = new TaskRuleDialog(mContext, mContext.getResources().getString(R.string.task_rule), t.des);
                    taskRuleDialog.show();
                }
            });
        } else {
            holder.setVisible(R.id.iv_task_info, false);
        }

        holder.getView(R.id.tv_task_status).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening requires jumpType, but tracking runs on every click.
                if (!TextUtils.isEmpty(t.jumpType)) {
                    SSOpen.OpenContent.open(mContext, TaskUtils.getOpenContent(t.jumpType, t.jumpAction, t.jumpAttach));
                }

                // Page 424 for type 1, otherwise 423. The module is huodongrenwu for
                // activityMissions modules and meirirenwu otherwise, including when no module was
                // set.
                String pageType = (type == 1) ? "424" : "423";
                String moduleName = (taskBeanEntity != null && TaskCenterType.TYPE_ACTIVITY_MISSIONS.equals(taskBeanEntity.type)) ? "huodongrenwu" : "meirirenwu";
                UploadUtil.getInstance().integralTaskClick(pageType, moduleName, String.valueOf(position + 1), false);
            }
        });
    }


}
