/*
 * Shows the user's gold records using two row kinds in one data list. A header row, with item_type
 * 0, shows the total and the amount about to expire. Record rows, with item_type 1, show source,
 * time, score and expiry. Each delegate's isForViewType checks item_type to claim its rows. Expiry
 * is judged against today's date, taken once in the constructor. setNoMore turns on a "no more"
 * line drawn under the last row.
 */
package com.ixsatro.mobile.overseas.activity.pay.paygoldlist;

import android.content.Context;

import com.ixsatro.mobile.common.entity.GoldListEntity;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.adapter.base.ItemViewDelegate;
import com.ixsatro.mobile.overseas.adapter.base.MultiItemTypeAdapter;
import com.ixsatro.mobile.overseas.adapter.base.ViewHolder;
import com.ixsatro.mobile.overseas.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PayGoldListAdapter extends MultiItemTypeAdapter<GoldListEntity.RetDataBean.DataListBean> {
    public static final int MATCH_VIEW_TYPE = 0;
    public static final int LOAD_MORE_VIEW_TYPE = 1;
    /**
     * Today's date, reduced to the day, which is taken once at construction, so an adapter kept
     * past midnight still compares against the day it was created.
     */
    private long sim;//用户判断是否过期时间

    public PayGoldListAdapter(Context context, List<GoldListEntity.RetDataBean.DataListBean> mDatas) {
        super(context, mDatas);
        //出处被拿到今天的时间
        Date date = new Date();
        // Formatting to yyyy-MM-dd drops the time of day before TimeUtils turns the string back
        // into a long.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String dateToday = sdf.format(date);
        sim = TimeUtils.convertStringDateToLong(dateToday);

        // Keys 0 and 1 match the item_type values that GoldTotal and GoldList test.
        addItemViewDelegate(MATCH_VIEW_TYPE, new GoldTotal());
        addItemViewDelegate(LOAD_MORE_VIEW_TYPE, new GoldList());
    }

    private boolean noMore = false;

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        // Rebinds only the last row, because that is the only row where the no-more line is drawn.
        this.notifyItemRangeChanged(getDatas().size() - 1, 1);
    }

    @Override
    public void refreshData(List<GoldListEntity.RetDataBean.DataListBean> list) {
        List<GoldListEntity.RetDataBean.DataListBean> datas = getDatas();
        if (datas == null) return;
        datas.clear();
        datas.addAll(list);
        notifyDataSetChanged();
    }
    public void clearData() {
        List<GoldListEntity.RetDataBean.DataListBean> datas = getDatas();
        if (datas == null) return;
        datas.clear();
        notifyDataSetChanged();
    }

    private class GoldList implements ItemViewDelegate<GoldListEntity.RetDataBean.DataListBean> {

        @Override
        public boolean isForViewType(GoldListEntity.RetDataBean.DataListBean dataListBean, int position) {
            // Record rows are those with item_type 1.
            return 1 == dataListBean.getItem_type();
        }

        @Override
        public void convert(ViewHolder holder, GoldListEntity.RetDataBean.DataListBean dataListBean, int position) {
            holder.setText(R.id.recy_gold_list_text_title, dataListBean.getSourcesName());
            holder.setText(R.id.recy_gold_list_text_time, dataListBean.getCreateTime());
            holder.setText(R.id.recy_gold_list_text_num, "" + dataListBean.getSources());
            //判断是否过期
            if (!"".equals(dataListBean.getExpireTime())) {
                holder.setVisible(R.id.recy_gold_list_text_no_time, true);
                long gold_time = Long.parseLong(dataListBean.getExpireTime());
                // When TimeUtils.compareDate returns true for today and the expiry, the row reads
                // as expired; otherwise the expiry date is shown.
                if (TimeUtils.compareDate(sim, gold_time)) {
                    holder.setText(R.id.recy_gold_list_text_no_time, "已过期");
                } else {
                    holder.setText(R.id.recy_gold_list_text_no_time, "过期时间: " + TimeUtils.convertLongDate(gold_time));
                }
            } else {
                holder.setText(R.id.recy_gold_list_text_no_time, "");
                holder.setVisible(R.id.recy_gold_list_text_no_time, false);
            }

            // Status 1 shows the score with a leading plus in one colour; any other status shows
            // the score as it is, in grey-toned text.
            if (dataListBean.getStatus() == 1) {
                holder.setTextColor(R.id.recy_gold_list_text_num, mContext.getResources().getColor(R.color.color_f526));
                holder.setText(R.id.recy_gold_list_text_num, "+" + dataListBean.getScore());
            } else {
                holder.setTextColor(R.id.recy_gold_list_text_num, mContext.getResources().getColor(R.color.color_f999));
                holder.setText(R.id.recy_gold_list_text_num, dataListBean.getScore() + "");
            }

            // With noMore set and 5 rows in the list, only position 4 shows the footer; every
            // other row hides it again, because rows are recycled.
            if (noMore && getDatas().size() - 1 == position) {
                holder.setVisible(R.id.recy_gold_list_text_no_more, true);
            } else {
                holder.setVisible(R.id.recy_gold_list_text_no_more, false);
            }
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.recy_pay_gold_list;
        }
    }

    private class GoldTotal implements ItemViewDelegate<GoldListEntity.RetDataBean.DataListBean> {

        @Override
        public boolean isForViewType(GoldListEntity.RetDataBean.DataListBean dataListBean, int position) {
            // Header rows are those with item_type 0, such as the one the presenter adds to the
            // first page.
            return 0 == dataListBean.getItem_type();
        }

        @Override
        public void convert(ViewHolder holder, GoldListEntity.RetDataBean.DataListBean dataListBean, int position) {
            //显示总金额
            holder.setText(R.id.gold_title_text_gold, Utils.rvZeroAndDot(dataListBean.getTotal()));
            //显示过期金额
            holder.setText(R.id.gold_title_text_time, "即将过期: " + Utils.rvZeroAndDot(dataListBean.getExpireTotal()));
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.recy_gold_list_title;
        }
    }
}
