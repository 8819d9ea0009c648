/*
 * Renders a task module row in the multi-type list and nests a vertical RecyclerView of its tasks,
 * driven by TaskCenterAdapter. The type chosen at construction picks one of two layouts, and only
 * the integral layout binds a header more link. A new layout manager and adapter are built on
 * every bind. The module is passed to the adapter so task clicks are tracked under the right
 * module name.
 */
package com.ixsatro.mobile.overseas.taskmodule.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.entity.TaskBeanEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.adapter.base.ItemViewDelegate;
import com.ixsatro.mobile.overseas.adapter.base.ViewHolder;
import com.ixsatro.mobile.overseas.taskmodule.TaskUtils;
import com.ixsatro.mobile.overseas.utils.SSOpen;
import com.ixsatro.mobile.overseas.utils.UploadUtil;
import com.ixsatro.mobile.overseas.utils.Utils;

public class TaskItemViewDelegate implements ItemViewDelegate<TaskBeanEntity> {
    private Context mContext;
    /**
     * Either TaskCenterType.TYPE_INTEGRAL or TYPE_TASK; it is also forwarded to each
     * TaskCenterAdapter.
     */
    private int type;

    public TaskItemViewDelegate(Context mContext, int type) {
        this.mContext = mContext;
        this.type = type;
    }

    @Override
    public int getItemViewLayoutId() {
        // TYPE_INTEGRAL uses item_task_list; any other value uses the title layout, whose
        // more-link views convert leaves untouched.
        if (type == TaskCenterType.TYPE_INTEGRAL) {
            return R.layout.item_task_list;
        }
        return R.layout.item_task_center_title;
    }

    @Override
    public boolean isForViewType(TaskBeanEntity item, int position) {
        // Accepts every row that is neither func nor shopItem, e.g. dailyMissions or
        // activityMissions. A null type is accepted too, since equals is called on the constants.
        return (!TaskCenterType.TYPE_FUNC.equals(item.type)) && (!TaskCenterType.TYPE_SHOP.equals(item.type));
    }

    @Override
    public void convert(ViewHolder holder, final TaskBeanEntity t, int position) {
        holder.setText(R.id.tv_task_type_title, Utils.parseNull(t.moduleName));
        // Only the integral layout binds the more link and its header listener.
        if (type == TaskCenterType.TYPE_INTEGRAL) {
            if (!TextUtils.isEmpty(t.jumpName)) {
                holder.setVisible(R.id.tv_task_type_more, true);
                TextView textView = (TextView) holder.getView(R.id.tv_task_type_more);

                TaskUtils.setCenterTextAndIcon(mContext, textView, t.jumpName, R.drawable.black_more_2x);

                holder.setOnClickListener(R.id.ll_task_center_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The guard checks jumpType. The gengduorenwu click is reported on every
                        // tap, with no position.
                        if (!TextUtils.isEmpty(t.jumpType)) {
                            SSOpen.OpenContent.open(mContext, TaskUtils.getOpenContent(t.jumpType, t.jumpAction, t.jumpAttach));
                        }
                        UploadUtil.getInstance().integralTaskClick("423", "gengduorenwu", null, false);

                    }
                });
            } else {
                holder.setVisible(R.id.tv_task_type_more, false);
                // Clears a listener left from a previous binding of a recycled row.
                holder.getView(R.id.ll_task_center_item).setOnClickListener(null);
            }

        }

        RecyclerView rvTask = (RecyclerView) holder.getView(R.id.rv_task);
        if (t.items != null && t.items.size() > 0) {
            rvTask.setVisibility(View.VISIBLE);

            // A fresh layout manager and adapter are made on each bind, so the nested list is
            // always rebuilt from t.items.
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            rvTask.setLayoutManager(layoutManager);

            TaskCenterAdapter adapter = new TaskCenterAdapter(mContext, t.items, type);
            // Lets task clicks be tracked as activity or daily tasks from the module's type.
            adapter.setTaskBeanEntity(t);
            rvTask.setAdapter(adapter);
        } else {
            // A null or empty task list removes the nested list from the layout.
            rvTask.setVisibility(View.GONE);
        }
    }
}
