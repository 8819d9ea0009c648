package com.ixsatro.mobile.overseas.projectmodule.adapter;

import android.content.Context;

import com.ixsatro.mobile.common.entity.MatchEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.adapter.base.CommonAdapter;
import com.ixsatro.mobile.overseas.adapter.base.ViewHolder;

import java.util.List;

/**
 * The schedule of a project page when it holds a single match: the match is shown as one full
 * row, drawn and opened like the match rows of the content list, and reported in the schedule
 * ("saicheng") block.
 */
public class SingleMatchAdapter extends CommonAdapter<MatchEntity.Match> {

    private final PMatchViewDelegate matchViewDelegate;

    public SingleMatchAdapter(Context context, List<MatchEntity.Match> datas, String projectId, String sourceParams) {
        super(context, R.layout.item_project_layout_game2, datas);
        matchViewDelegate = new PMatchViewDelegate(context, projectId, sourceParams, "saicheng");
    }

    @Override
    public void convert(ViewHolder holder, MatchEntity.Match match, int position) {
        matchViewDelegate.bindData(holder, match, true, position, "");
    }
}
