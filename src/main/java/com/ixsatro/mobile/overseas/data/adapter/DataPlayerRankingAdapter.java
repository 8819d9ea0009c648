/*
 * Lists player rankings in a multi-type list where each row's styleType picks a title row, a
 * ranking row or a bottom bar. The type string decides which PlayerRank fields a ranking row
 * reads. For "shooter" and "assist" it also swaps the caller's title for a string resource. The
 * delegates registered in the constructor share the adapter's name, type and dp20 fields.
 */
package com.ixsatro.mobile.overseas.data.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.entity.PlayerShooterEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.adapter.base.ItemViewDelegate;
import com.ixsatro.mobile.overseas.adapter.base.MultiItemTypeAdapter;
import com.ixsatro.mobile.overseas.adapter.base.ViewHolder;
import com.ixsatro.mobile.overseas.utils.FrescoUtils;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;

import java.util.List;

/**
 * 赛事页面  数据   效力球队     球员排行
 */
public class DataPlayerRankingAdapter extends MultiItemTypeAdapter<PlayerShooterEntity.PlayerRank> {
    public static final int TITLE = 1;

    private String name;
    /**
     * View type ids; each delegate matches its row by comparing styleType with one of these.
     */
    private int CONTENT = 0, MAINBAR = 2;
    private String type;
    private int dp20;

    public DataPlayerRankingAdapter(Context context, List<PlayerShooterEntity.PlayerRank> datas, String name, String type) {
        super(context, datas);
        // Only "assist" and "shooter" replace the caller's name with a string resource; any other
        // type keeps it.
        if ("assist".equals(type)){
            name = mContext.getResources().getString(R.string.video_data_rank_assist);
        }else if ("shooter".equals(type)){
            name = mContext.getResources().getString(R.string.video_data_rank_type);
        }
        this.name = name;
        this.type = type;
        // 20dp in pixels, computed once and used as the requested logo size.
        dp20 = ScreenUtils.dip2px(context, 20);
        addItemViewDelegate(TITLE, new TitleView());
        addItemViewDelegate(CONTENT, new ContentView());
        addItemViewDelegate(MAINBAR, new MainBarView());
    }


    private class TitleView implements ItemViewDelegate<PlayerShooterEntity.PlayerRank> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.data_ranking_item1_layout;
        }

        @Override
        public boolean isForViewType(PlayerShooterEntity.PlayerRank item, int position) {
            return item.styleType == TITLE;
        }

        @Override
        public void convert(ViewHolder holder, PlayerShooterEntity.PlayerRank t, int position) {
            holder.setText(R.id.type_tv, name);
        }
    }

    private class ContentView implements ItemViewDelegate<PlayerShooterEntity.PlayerRank> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.data_ranking_item2_layout;
        }

        @Override
        public boolean isForViewType(PlayerShooterEntity.PlayerRank item, int position) {
            return item.styleType == CONTENT;
        }

        @Override
        public void convert(ViewHolder holder, PlayerShooterEntity.PlayerRank t, int position) {
            TextView rankingTv = holder.getView(R.id.ranking_tv);

            // Positions 1 to 3 get the highlighted badge. Other rows are reset explicitly, since a
            // recycled view keeps the previous row's background and colour.
            if (position == 1 || position == 2 || position == 3) {
                rankingTv.setBackgroundResource(R.drawable.data_player_ranking_shape);
                rankingTv.setTextColor(mContext.getResources().getColor(R.color.vip_text_se_color));
            } else {
                rankingTv.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                rankingTv.setTextColor(mContext.getResources().getColor(R.color.color_222));
            }
            PlayerShooterEntity.PlayerRank Data = mDatas.get(position);
            // The rank shown is the adapter position itself, so rows above count too; with a title
            // at position 0, the first ranking row reads "1".
            rankingTv.setText(position + "");
            SimpleDraweeView simpleDraweeView = holder.getView(R.id.team_img);
            // Each type reads its own field set, e.g. "assist" uses TEAM_LOGO and NUMPERSONASSIST,
            // while the default branch uses teamLogoURL and counts.
            if ("shooter".equals(type)){
                if (!TextUtils.isEmpty(Data.teamLogoURL)) {
                    // The logo is requested at 20dp square, and an empty URL clears the image.
                    FrescoUtils.loadImageURI(simpleDraweeView, Data.teamLogoURL, dp20, dp20);
                } else {
                    simpleDraweeView.setImageURI((Uri) null);
                }
                holder.setText(R.id.team_tv, Data.teamname);
                holder.setText(R.id.type_tv, Data.playergoals);
                holder.setText(R.id.palyer_name_tv, Data.playername);
            }else if ("assist".equals(type)){
                if (!TextUtils.isEmpty(Data.TEAM_LOGO)) {
                    FrescoUtils.loadImageURI(simpleDraweeView, Data.TEAM_LOGO, dp20, dp20);
                } else {
                    simpleDraweeView.setImageURI((Uri) null);
                }
                holder.setText(R.id.team_tv, Data.VC2TEAMCHNAME);
                holder.setText(R.id.type_tv, Data.NUMPERSONASSIST);
                holder.setText(R.id.palyer_name_tv, Data.vc2memberchname);
            }else {
                if (!TextUtils.isEmpty(Data.teamLogoURL)) {
                    FrescoUtils.loadImageURI(simpleDraweeView, Data.teamLogoURL, dp20, dp20);
                } else {
                    simpleDraweeView.setImageURI((Uri) null);
                }
                holder.setText(R.id.team_tv, Data.teamChName);
                holder.setText(R.id.type_tv, Data.counts);
                holder.setText(R.id.palyer_name_tv, Data.vc2MemberChName);
            }


            List<PlayerShooterEntity.PlayerRank> lists = getDatas();
            // The divider is hidden only under the last row of the whole list.
            if (position == lists.size() - 1) {
                holder.setVisible(R.id.v_ranking_line, false);
            } else {
                holder.setVisible(R.id.v_ranking_line, true);
            }
        }
    }


    private class MainBarView implements ItemViewDelegate<PlayerShooterEntity.PlayerRank> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_global_bottom_layout;
        }

        @Override
        public boolean isForViewType(PlayerShooterEntity.PlayerRank item, int position) {
            return item.styleType == MAINBAR;
        }

        @Override
        public void convert(ViewHolder holder, PlayerShooterEntity.PlayerRank t, int position) {

        }
    }
}
