/*
 * Lists score tips in the portrait tips layout, one row per TaskScoreEntity.Data. Each row's text
 * is filled by TaskScoreToast.setTipsContent, so rows reuse the toast's tip formatting.
 */
package com.ixsatro.mobile.overseas.taskmodule.adapter;

import android.content.Context;
import android.widget.TextView;

import com.ixsatro.mobile.common.entity.TaskScoreEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.adapter.base.CommonAdapter;
import com.ixsatro.mobile.overseas.adapter.base.ViewHolder;
import com.ixsatro.mobile.overseas.taskmodule.view.TaskScoreToast;

import java.util.List;

public class ScoreTipsAdapter extends CommonAdapter<TaskScoreEntity.Data> {
    public ScoreTipsAdapter(Context context, List<TaskScoreEntity.Data> datas) {
        super(context, R.layout.item_score_tips_v, datas);
    }

    @Override
    public void convert(ViewHolder holder, TaskScoreEntity.Data data, int position) {
        TextView tvTipsInfo = (TextView) holder.getView(R.id.tv_tips_info);
        TaskScoreToast.setTipsContent(tvTipsInfo,data);
    }
}
