/*
 * Placeholder holder for rows with nothing to show: it binds no data and only attaches a click
 * listener that writes an error-level log line, so taps on the empty row can be seen in the log.
 */
package com.ixsatro.mobile.overseas.cardgroups.viewholder;

import android.view.View;

import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.cardgroups.base.BaseViewHolder;

/**
 * 空view
 */

public class NoneItemHolder extends BaseViewHolder<Object> {

    public NoneItemHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindView(View convertView) {
         convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logcat.e("----------","测试默认点击");
            }
        });
    }
}
