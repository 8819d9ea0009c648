/*
 * Shows the end-of-results row of a result list. bindData attaches a click listener to the text
 * that bindView found, so bindView must run first. A tap asks a SearchActivity host to update its
 * search state and records a "result_again" event.
 */
package com.ixsatro.mobile.overseas.cardgroups.viewholder;

import android.view.View;
import android.widget.TextView;

import com.ixsatro.mobile.common.entity.MainContentNewEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.cardgroups.base.BaseViewHolder;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportUtils;
import com.ixsatro.mobile.overseas.searchmodule.activity.SearchActivity;

public class NoMoreDataViewHolder extends BaseViewHolder<MainContentNewEntity.Block> {

    private TextView mTxtNoMoreData;

    public NoMoreDataViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindView(View itemView) {

        mTxtNoMoreData = (TextView) itemView.findViewById(R.id.txt_reseach);
    }

    @Override
    public void bindData(MainContentNewEntity.Block block) {
        super.bindData(block);

        // The listener is set again on every bind. When the host is not a SearchActivity, taps do
        // nothing.
        mTxtNoMoreData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mContext instanceof SearchActivity) {
                    ((SearchActivity) mContext).updateSearchState();
                    IxsaTroReportUtils.CommonEvent("result_again", "1","");
                }
            }
        });
    }
}
