/*
 * Binds one prize row of the rain result list, showing the prize name and its picture from URL.
 * Sizes and margins come from one of two ScreenUtils scaling schemes, chosen by the isL flag that
 * setScreenUi stores and that convert reads whenever a row is bound. The final row hides its
 * v_rain divider.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.redrain.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.adapter.base.CommonAdapter;
import com.ixsatro.mobile.overseas.adapter.base.ViewHolder;
import com.ixsatro.mobile.overseas.matchvideomodule.live.answer.entity.PrizeResultEntity;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.utils.Utils;

import java.util.List;

public class PrizeAdapter extends CommonAdapter<PrizeResultEntity.PrizeEntity.LottoryEntity> {

    public PrizeAdapter(Context context, List<PrizeResultEntity.PrizeEntity.LottoryEntity> datas) {
        super(context, R.layout.item_rain_prize, datas);
    }

    @Override
    public void convert(ViewHolder holder, PrizeResultEntity.PrizeEntity.LottoryEntity item, final int position) {
        SimpleDraweeView iv_rain_icon = holder.getView(R.id.iv_rain_icon);
        TextView tv_rain_title = holder.getView(R.id.tv_rain_title);
        tv_rain_title.setText(Utils.parseNull(item.getLottory_name()));
        LinearLayout ll_rain_p1 = holder.getView(R.id.ll_rain_p1);
        LinearLayout ll_rain_p2 = holder.getView(R.id.ll_rain_p2);
        LinearLayout.LayoutParams lp_icon = (LinearLayout.LayoutParams) iv_rain_icon.getLayoutParams();
        // When isL is true, the row heights, icon box and title margins are scaled with the
        // L_W/L_H helpers and the title is set to 13dp. Otherwise it uses SCREEN_VALUE_H2 for
        // heights and fixed dip conversions for widths and margins.
        if (isL) {
            tv_rain_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            ll_rain_p1.getLayoutParams().height = ScreenUtils.SCREEN_VALUE_L_H(mContext, 56);
            ll_rain_p2.getLayoutParams().height = ScreenUtils.SCREEN_VALUE_L_H(mContext, 55);
            lp_icon.leftMargin = ScreenUtils.SCREEN_VALUE_L_W(mContext, 10);
            lp_icon.width = ScreenUtils.SCREEN_VALUE_L_W(mContext, 46);
            lp_icon.height = ScreenUtils.SCREEN_VALUE_L_H(mContext, 36);
            LinearLayout.LayoutParams lp_title = (LinearLayout.LayoutParams) tv_rain_title.getLayoutParams();
            lp_title.leftMargin = ScreenUtils.SCREEN_VALUE_L_W(mContext, 5);
            lp_title.rightMargin = ScreenUtils.SCREEN_VALUE_L_W(mContext, 10);
        } else {
            ll_rain_p1.getLayoutParams().height = ScreenUtils.SCREEN_VALUE_H2(mContext, 79);
            ll_rain_p2.getLayoutParams().height = ScreenUtils.SCREEN_VALUE_H2(mContext, 78);
            lp_icon.leftMargin = ScreenUtils.dip2px(mContext, 14);
            lp_icon.width = ScreenUtils.dip2px(mContext, 60);
            lp_icon.height = ScreenUtils.SCREEN_VALUE_H2(mContext, 49);
            LinearLayout.LayoutParams lp_title = (LinearLayout.LayoutParams) tv_rain_title.getLayoutParams();
            lp_title.leftMargin = ScreenUtils.dip2px(mContext, 12);
            lp_title.rightMargin = ScreenUtils.dip2px(mContext, 6);
        }
        // parseNull is applied to the URL before it is handed to the image view, as it is to the
        // name above.
        iv_rain_icon.setImageURI(Utils.parseNull(item.getPrize_pic_url()));
        // Both branches set the divider state explicitly, so a row view that is reused does not
        // keep the previous row's setting; only the row at size - 1 passes false.
        if (position == getDatas().size() - 1) {
            holder.setINVisible(R.id.v_rain, false);
        } else {
            holder.setINVisible(R.id.v_rain, true);
        }
    }

    /**
     * Read only inside convert, so a change through setScreenUi shows up only on rows bound
     * afterwards.
     */
    private boolean isL;

    public void setScreenUi(boolean isL) {
        this.isL = isL;
    }


}
