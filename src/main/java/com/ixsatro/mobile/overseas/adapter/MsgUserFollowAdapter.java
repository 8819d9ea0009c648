/*
 * Binds follower entries into the item_user_follow layout through CommonAdapter. Each row shows
 * the entry's text, the fan's name and avatar, and a level icon. When setNoMore(true) has been
 * called, the last row swaps its divider for the ll_model_more footer. setNoMore refreshes only
 * the last position, so the footer state changes without rebinding other rows.
 */
package com.ixsatro.mobile.overseas.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.entity.MsgUserFollowEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.adapter.base.CommonAdapter;
import com.ixsatro.mobile.overseas.adapter.base.ViewHolder;
import com.ixsatro.mobile.overseas.utils.SportNoLevelUtil;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class MsgUserFollowAdapter extends CommonAdapter<MsgUserFollowEntity.RetDataBean.InformationsBean> {
    public MsgUserFollowAdapter(Context context, List<MsgUserFollowEntity.RetDataBean.InformationsBean> datas) {
        super(context, R.layout.item_user_follow, datas);
    }

    /**
     * When true, the last row shows the ll_model_more footer in place of its divider.
     */
    private boolean noMore;

    @Override
    public void convert(ViewHolder holder, MsgUserFollowEntity.RetDataBean.InformationsBean dataBean, int position) {
        // The tv_user_follow view is hidden on every row.
        holder.setVisible(R.id.tv_user_follow, false);

        // defaultIfEmpty turns a null or empty value into "", so a recycled row never keeps an old
        // text.
        holder.setText(R.id.tv_user_num, StringUtils.defaultIfEmpty(dataBean.getContent(), ""));
        holder.setText(R.id.tv_user_name, StringUtils.defaultIfEmpty(dataBean.getFansName(), ""));
        SimpleDraweeView iv_user_head = ((SimpleDraweeView) holder.getView(R.id.iv_user_head));
        String fansHeadPic = StringUtils.defaultIfEmpty(dataBean.getFansHeadPic(), "");
        iv_user_head.setImageURI(fansHeadPic);
        ImageView mSportNoLevelIm = (ImageView) holder.getView(R.id.sport_no_level_im);
        SportNoLevelUtil.isSportNoLevel(dataBean.getSportNoLevel(), mSportNoLevelIm,null,null,null,null);
        // Both branches set both views because holders are recycled. For example, with 5 items and
        // noMore true, only position 4 shows the footer, while positions 0 to 3 show the divider.
        if (noMore  && position == (getDatas().size() - 1)){
            holder.setVisible(R.id.v_user_follow, false);
            holder.setVisible(R.id.ll_model_more, true);
        }else {
            holder.setVisible(R.id.v_user_follow, true);
            holder.setVisible(R.id.ll_model_more, false);
        }

    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        // Rebinds just the last position, where the footer may appear or disappear. With 10 items,
        // position 9 is refreshed.
        notifyItemRangeChanged(getDatas().size()-1,1);
    }

}
