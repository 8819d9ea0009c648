/*
 * Holder for the loading row shown while a list refreshes. bindView looks up the loading image and
 * text and makes the image visible. bindData only hands the block to the base class, so the row
 * looks the same whatever block it gets.
 */
package com.ixsatro.mobile.overseas.cardgroups.viewholder;

import android.view.View;

import com.ixsatro.mobile.common.entity.MainContentNewEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.cardgroups.base.BaseViewHolder;

/**
 * 刷新布局中的ViewHolder
 */

public class RefreshViewHolder extends BaseViewHolder<MainContentNewEntity.Block> {
    private View img_load;
    private View txt_load_txt;

    public RefreshViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindView(View convertView) {

        img_load = convertView.findViewById(R.id.img_load);
        // Looked up but never changed in this class.
        txt_load_txt = convertView.findViewById(R.id.txt_load_txt);

        img_load.setVisibility(View.VISIBLE);
    }


    @Override
    public void bindData(MainContentNewEntity.Block block) {
        super.bindData(block);
    }
}
