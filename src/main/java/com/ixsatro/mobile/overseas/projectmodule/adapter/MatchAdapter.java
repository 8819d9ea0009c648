/*
 * Shows a list of matches, inflating a small match row per item and leaving all binding to
 * PMatchSmallViewHolder, which also gets the page code and source params.
 */
package com.ixsatro.mobile.overseas.projectmodule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.entity.MatchEntity;
import com.ixsatro.mobile.overseas.R;

import java.util.List;

public class MatchAdapter extends RecyclerView.Adapter<PMatchSmallViewHolder> {

    private final List<MatchEntity.Match> mList;
    private final Context mContext;
    private String mPageCode;
    private String sourceParams;

    public MatchAdapter(Context mContext, List<MatchEntity.Match> mList, String mPageCode, String sourceParams) {
        this.mContext = mContext;
        this.mList = mList;
        this.mPageCode = mPageCode;
        this.sourceParams = sourceParams;
    }

    @Override
    public PMatchSmallViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.project_match_small_item_layout, parent, false);
        // viewType is always 0 here, since this adapter doesn't override getItemViewType.
        return new PMatchSmallViewHolder(mContext, view, viewType, mPageCode, sourceParams);
    }

    @Override
    public void onBindViewHolder(PMatchSmallViewHolder holder, int position) {
        // All per-row display and behavior lives in the holder's bindData.
        holder.bindData(mList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return mList == null ? 0 : mList.size();
    }
}
