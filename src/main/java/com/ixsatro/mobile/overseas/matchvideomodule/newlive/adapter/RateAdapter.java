/*
 * Binds clarity options into rows, highlights the option whose isSelected flag is set, and passes
 * taps to the listener. Selection is kept single through the setSelectRate overloads, which clear
 * every flag, mark the chosen option and refresh the list.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.newlive.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.adapter.base.CommonAdapter;
import com.ixsatro.mobile.overseas.adapter.base.ViewHolder;
import com.ixsatro.mobile.overseas.matchvideomodule.newlive.control.LiveRateView;
import com.ixsatro.mobile.overseas.utils.Utils;

import java.util.List;

public class RateAdapter extends CommonAdapter<NewMatchDetailEntity.RetDataBean.CharatyInfoBean> {

    private LiveRateView.ClickRateListener clickRateListener;

    public RateAdapter(Context context, List<NewMatchDetailEntity.RetDataBean.CharatyInfoBean> list, LiveRateView.ClickRateListener clickRateListener) {
        super(context, R.layout.live_line_item_layout, list);
        this.clickRateListener = clickRateListener;
    }

    @Override
    public void convert(ViewHolder holder, NewMatchDetailEntity.RetDataBean.CharatyInfoBean item, int position) {

        holder.setText(R.id.line_item_tv, Utils.parseNull(item.title));

        if (item.isSelected) {
            holder.setSelected(R.id.line_item_tv, true);
        } else {
            holder.setSelected(R.id.line_item_tv, false);

        }

        // A tap does not change selection here; the listener decides whether to call
        // setSelectRate.
        holder.getView(R.id.ll_rate_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickRateListener != null) {
                    clickRateListener.claritySelect(item);
                }
            }
        });
    }


    private void setUnSelect() {
        List<NewMatchDetailEntity.RetDataBean.CharatyInfoBean> list = getDatas();
        if (list == null) {
            return;
        }
        for (NewMatchDetailEntity.RetDataBean.CharatyInfoBean lItem : list)
            lItem.isSelected = false;
    }


    /**
     * Clearing every flag before marking the given item keeps at most one option highlighted.
     */
    public void setSelectRate(NewMatchDetailEntity.RetDataBean.CharatyInfoBean item) {
        setUnSelect();
        item.isSelected = true;
        notifyDataSetChanged();
    }

    /**
     * Matches options by format rather than by title and returns the title of the match. If
     * several options share the format, all of them are marked and the last one's title is
     * returned. With no match, all options are cleared and "" is returned. With a null list it
     * returns "" without refreshing.
     */
    public String setSelectRate(String rateId) {
        List<NewMatchDetailEntity.RetDataBean.CharatyInfoBean> list = getDatas();
        if (list == null) {
            return "";
        }

        String name = "";

        for (NewMatchDetailEntity.RetDataBean.CharatyInfoBean lItem : list) {
            lItem.isSelected = false;
            if (TextUtils.equals(lItem.format, rateId)) {
                lItem.isSelected = true;
                name = lItem.title;
            }

        }


        notifyDataSetChanged();

        return name;

    }
}
