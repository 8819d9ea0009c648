/*
 * Binds one points-history record per row: description, time and a coloured score. The status
 * field chooses between the deduction and addition formats, and parseNull is applied to every text
 * field before display.
 */
package com.ixsatro.mobile.overseas.taskmodule.adapter;

import android.content.Context;

import com.ixsatro.mobile.common.entity.IntegralDetailEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.adapter.base.CommonAdapter;
import com.ixsatro.mobile.overseas.adapter.base.ViewHolder;
import com.ixsatro.mobile.overseas.utils.Utils;

import java.util.List;

public class IntegralDetailAdapter extends CommonAdapter<IntegralDetailEntity.Data> {
    public IntegralDetailAdapter(Context context, List<IntegralDetailEntity.Data> datas) {
        super(context, R.layout.item_integral_detail, datas);
    }

    @Override
    public void convert(ViewHolder holder, IntegralDetailEntity.Data integralDetailEntity, int position) {
        holder.setText(R.id.tv_integral_title, Utils.parseNull(integralDetailEntity.des));
        holder.setText(R.id.tv_integral_time, Utils.parseNull(integralDetailEntity.time));

        // Status 0 uses the integral_sub format with color_ff7b24. Any other status, including
        // unknown codes, uses the integral_add format with color_00B90F.
        if (integralDetailEntity.status == 0) {
            holder.setTextColorRes(R.id.tv_integral_value, R.color.color_ff7b24);
            holder.setText(R.id.tv_integral_value, mContext.getString(R.string.integral_sub,Utils.parseNull(integralDetailEntity.score)));
        } else {
            holder.setTextColorRes(R.id.tv_integral_value, R.color.color_00B90F);
            holder.setText(R.id.tv_integral_value, mContext.getString(R.string.integral_add,Utils.parseNull(integralDetailEntity.score)));
        }

    }
}
