/*
 * Binds match statistic rows. Each row shows home and guest values and, for the codes "3" through
 * "7" in the no field, a matching icon and label.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.ixsatro.mobile.common.entity.live.GameLiveEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.adapter.base.CommonAdapter;
import com.ixsatro.mobile.overseas.adapter.base.ViewHolder;

import java.util.List;

public class LiveStatisticsAdapter extends CommonAdapter<GameLiveEntity.RetDataBean.GameStatEntity> {

    public LiveStatisticsAdapter(Context context, List<GameLiveEntity.RetDataBean.GameStatEntity> data) {
        super(context, R.layout.item_live_statistics, data);
    }

    @Override
    public void convert(ViewHolder holder, GameLiveEntity.RetDataBean.GameStatEntity item, int position) {
        // Values are set before the code check, so rows without a code still show both numbers.
        holder.setText(R.id.tv_statistics_host, String.valueOf(item.getHome_data()));
        holder.setText(R.id.tv_statistics_guest, String.valueOf(item.getGuest_data()));

        // A null or empty code returns here, leaving icon and label untouched.
        if (TextUtils.isEmpty(item.no)) return;
        // Each listed code sets the icon as a background plus a fixed label; any other code leaves
        // both unchanged, so a reused row keeps its previous icon and label.
        switch (item.no) {
            case "3": {
                holder.setBackgroundRes(R.id.iv_statistics_icon, R.drawable.ic_out_jiaoqiu);
                holder.setText(R.id.tv_statistics_name, "角球");
            }
            break;
            case "4": {
                holder.setBackgroundRes(R.id.iv_statistics_icon, R.drawable.huangpai);
                holder.setText(R.id.tv_statistics_name, "黃牌");
            }
            break;
            case "5": {
                holder.setBackgroundRes(R.id.iv_statistics_icon, R.drawable.hongpai);
                holder.setText(R.id.tv_statistics_name, "紅牌");
            }
            break;
            case "6": {
                holder.setBackgroundRes(R.id.iv_statistics_icon, R.drawable.ic_out_shemen);
                holder.setText(R.id.tv_statistics_name, "射門");
            }
            break;
            case "7": {
                holder.setBackgroundRes(R.id.iv_statistics_icon, R.drawable.ic_out_shezheng);
                holder.setText(R.id.tv_statistics_name, "射正球門");
            }
            break;
        }
    }
}
