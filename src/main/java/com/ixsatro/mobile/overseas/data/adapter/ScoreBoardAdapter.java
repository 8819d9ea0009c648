/*
 * Feeds a list of score-board rows into a multi-type list adapter, where each row's item_type
 * selects one of ten private delegates, and that delegate supplies both the row layout and the
 * binding code. The constructor registers every delegate under the same number its isForViewType
 * tests. This lets ranking rows (types 6, 0, 1), knockout rows (2 to 5), tennis rows (7, 8) and a
 * row with the global bottom layout (DEFAULT_TYPE) share one list. All delegates share the
 * inherited mContext and the precomputed dp20 logo size. Because row views are reused, the
 * bindings set each changing property on both sides of their branches.
 */
package com.ixsatro.mobile.overseas.data.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.entity.DataEntity;
import com.ixsatro.mobile.common.entity.MatchDataEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.adapter.base.ItemViewDelegate;
import com.ixsatro.mobile.overseas.adapter.base.MultiItemTypeAdapter;
import com.ixsatro.mobile.overseas.adapter.base.ViewHolder;
import com.ixsatro.mobile.overseas.utils.FrescoUtils;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.view.DinProTextView;

import java.util.List;

/**
 * 积分榜适配器
 */
public class ScoreBoardAdapter extends MultiItemTypeAdapter<DataEntity.ScoreEntry> {
    /**
     * Item type for the bottom-layout row; its value 100 lies outside 0 to 8, so it does not
     * collide with the data row types.
     */
    public static final int DEFAULT_TYPE = 100;
    /**
     * Logo edge in pixels, 20dp converted for the display density; field initializers run after
     * the superclass constructor returns, so this reads mContext as that constructor left it.
     */
    private int dp20 = ScreenUtils.dip2px(mContext, 20);

    public ScoreBoardAdapter(Context context, List<DataEntity.ScoreEntry> datas) {
        super(context, datas);
        // Each key passed here equals the value that delegate's isForViewType compares with
        // item_type; changing one side without the other would send rows to the wrong layout.
        addItemViewDelegate(6, new RankGroupTitleView());
        addItemViewDelegate(0, new RankTitleView());
        addItemViewDelegate(1, new RankContentView());
        addItemViewDelegate(2, new KnockoutTitleView());
        addItemViewDelegate(3, new KnockoutRoundTitleView());
        addItemViewDelegate(4, new KnockoutTotalScoreView());
        addItemViewDelegate(5, new KnockoutScoreView());
        addItemViewDelegate(7, new TennisTitleView());
        addItemViewDelegate(8, new TennisItemView());
        addItemViewDelegate(DEFAULT_TYPE, new MainBarView());
    }

    /**
     * Row type 6: a group heading whose only content is the entry's title.
     */
    private class RankGroupTitleView implements ItemViewDelegate<DataEntity.ScoreEntry> {

        @Override
        public boolean isForViewType(DataEntity.ScoreEntry item, int position) {
            return 6 == item.getItem_type();
        }

        @Override
        public void convert(ViewHolder holder, DataEntity.ScoreEntry score, int position) {
            holder.setText(R.id.title, score.getTitle());
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.data_ranking_group_title_layout;
        }
    }

    /**
     * convert binds nothing, so the bottom layout is shown exactly as inflated.
     */
    private class MainBarView implements ItemViewDelegate<DataEntity.ScoreEntry> {

        @Override
        public boolean isForViewType(DataEntity.ScoreEntry item, int position) {
            return DEFAULT_TYPE == item.getItem_type();
        }

        @Override
        public void convert(ViewHolder holder, DataEntity.ScoreEntry score, int position) {
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_global_bottom_layout;
        }
    }

    private class RankTitleView implements ItemViewDelegate<DataEntity.ScoreEntry> {

        @Override
        public boolean isForViewType(DataEntity.ScoreEntry item, int position) {
            return item.getItem_type() == 0;
        }

        @Override
        public void convert(ViewHolder holder, DataEntity.ScoreEntry score, int position) {
            holder.setText(R.id.team_rank_tv, score.getOrderTitle());
            RelativeLayout dataScoreItem = (RelativeLayout) holder.getView(R.id.rl_data_score);
            // isArray chooses between two header styles: 37dp high on one colour with the battle
            // label, or 40dp high on another with the plain session label. Both branches write
            // height, background and label, so a reused header never keeps the other style.
            if (score.isArray) {
                dataScoreItem.getLayoutParams().height = ScreenUtils.dip2px(mContext, 37);
                dataScoreItem.setBackgroundColor(mContext.getResources().getColor(R.color.color_F8F8F7));
                holder.setText(R.id.field_tv, mContext.getResources().getString(R.string.video_data_session_battle));
            } else {
                dataScoreItem.getLayoutParams().height = ScreenUtils.dip2px(mContext, 40);
                dataScoreItem.setBackgroundColor(mContext.getResources().getColor(R.color.color_EDEFEF));
                holder.setText(R.id.field_tv, mContext.getResources().getString(R.string.video_data_session));
            }
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.data_score_item1_layout;
        }
    }

    private class RankContentView implements ItemViewDelegate<DataEntity.ScoreEntry> {

        @Override
        public boolean isForViewType(DataEntity.ScoreEntry item, int position) {
            return 1 == item.getItem_type();
        }

        @Override
        public void convert(ViewHolder holder, DataEntity.ScoreEntry score, int position) {
            // rank is dereferenced without a null check, so every type-1 entry must carry a Rank
            // object.
            MatchDataEntity.Rank rank = score.getRank();
            TextView rank_tv = holder.getView(R.id.ranking_tv);
            // Badge style follows the adapter position, not getOrderNum: positions 1 to 3 get the
            // first badge shape, 4 and 5 the second, and any other position a transparent
            // background. Every branch sets both background and text colour, so reused rows are
            // reset.
            if (position == 1 || position == 2 || position == 3) {
                rank_tv.setBackgroundResource(R.drawable.data_player_ranking_shape);
                rank_tv.setTextColor(mContext.getResources().getColor(R.color.vip_text_se_color));
            } else if (position == 4 || position == 5) {
                rank_tv.setBackgroundResource(R.drawable.data_player_ranking_backgroud_shape);
                rank_tv.setTextColor(mContext.getResources().getColor(R.color.white));
            } else {
                rank_tv.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                rank_tv.setTextColor(mContext.getResources().getColor(R.color.color_222));
            }
            // Appending "" turns the order number into text, e.g. 7 becomes "7".
            rank_tv.setText(score.getOrderNum() + "");
            FrescoUtils.loadImageURI((SimpleDraweeView) holder.getView(R.id.team_img), rank.VC2TEAMLOGOURL, dp20, dp20);
            holder.setText(R.id.team_name_tv, rank.VC2TEAMCHNAME);
            holder.setText(R.id.field_tv, rank.NUMMATCHFINISH);
            holder.setText(R.id.scroe_tv, rank.NUMSCORE);
            // Joins NUMWIN, NUMDRAW and NUMFAIL with slashes, e.g. 5, 2 and 1 give "5/2/1"; the
            // next line joins NUMGOAL and NUMLOST the same way, e.g. "12/4".
            holder.setText(R.id.victory_failure_tv, rank.NUMWIN + "/" + rank.NUMDRAW + "/" + rank.NUMFAIL);
            holder.setText(R.id.goals_tv, rank.NUMGOAL + "/" + rank.NUMLOST);

            // The separator state is written for both flag values because the view may be reused
            // from a row with the opposite flag.
            if (score.isShowSpliteLineFlag()) {
                holder.setINVisible(R.id.middle_line_ll, true);
            }else{
                holder.setINVisible(R.id.middle_line_ll, false);
            }
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.data_score_item2_layout;
        }
    }

    /**
     * Row types 2 and 3 only show the entry's title, each in its own heading layout.
     */
    private class KnockoutTitleView implements ItemViewDelegate<DataEntity.ScoreEntry> {

        @Override
        public boolean isForViewType(DataEntity.ScoreEntry item, int position) {
            return 2 == item.getItem_type();
        }

        @Override
        public void convert(ViewHolder holder, DataEntity.ScoreEntry score, int position) {
            holder.setText(R.id.knockout_title_tv, score.getTitle());
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.data_ranking_item_knockout_title_layout;
        }
    }

    private class KnockoutRoundTitleView implements ItemViewDelegate<DataEntity.ScoreEntry> {

        @Override
        public boolean isForViewType(DataEntity.ScoreEntry item, int position) {
            return 3 == item.getItem_type();
        }

        @Override
        public void convert(ViewHolder holder, DataEntity.ScoreEntry score, int position) {
            holder.setText(R.id.knockout_round_title_tv, score.getTitle());
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.data_ranking_item_knockout_round_title_layout;
        }
    }

    /**
     * Row type 4: a title over a home and guest pair. The knockout entry is dereferenced directly,
     * so type-4 and type-5 entries need a non-null getKnockout.
     */
    private class KnockoutTotalScoreView implements ItemViewDelegate<DataEntity.ScoreEntry> {

        @Override
        public boolean isForViewType(DataEntity.ScoreEntry item, int position) {
            return 4 == item.getItem_type();
        }

        @Override
        public void convert(ViewHolder holder, DataEntity.ScoreEntry score, int position) {
            DataEntity.knockoutEntry ko = score.getKnockout();
            holder.setText(R.id.match_total_score_tv, score.getTitle());
            holder.setText(R.id.team_name_tv11, ko.getVC2HOMETEAMDESC());
            FrescoUtils.loadImageURI((SimpleDraweeView) holder.getView(R.id.team_img11), ko.getHomeTeamLogoURL(), dp20, dp20);
            holder.setText(R.id.team_name_tv12, ko.getVC2GUESTTEAMDESC());
            FrescoUtils.loadImageURI((SimpleDraweeView) holder.getView(R.id.team_img12), ko.getGuestTeamLogoURL(), dp20, dp20);
            DinProTextView textView1 = holder.getView(R.id.team_score_tv);
            // A VC2STATUS of exactly "B" shows "VS" in place of a score. Any other value, null
            // included because the literal is the receiver, shows home and guest scores joined by
            // a hyphen, e.g. 2 and 1 as "2-1".
            if ("B".equals(ko.getVC2STATUS())) {
                textView1.setText("VS");
            } else {
                textView1.setText(ko.getNUMHOMESCORE() + "-" + ko.getNUMGUESTSCORE());
            }

        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.data_ranking_item_knockout_total_score_title_layout;
        }
    }

    /**
     * Row type 5: one match line with start time and the same team and score binding as type 4,
     * plus a separator whose visibility and side insets come from the entry.
     */
    private class KnockoutScoreView implements ItemViewDelegate<DataEntity.ScoreEntry> {

        @Override
        public boolean isForViewType(DataEntity.ScoreEntry item, int position) {
            return 5 == item.getItem_type();
        }

        @Override
        public void convert(ViewHolder holder, DataEntity.ScoreEntry score, int position) {
            DataEntity.knockoutEntry ko = score.getKnockout();
            holder.setText(R.id.match_time_tv, ko.getDATMATCHSTARTFORMAT());
            holder.setText(R.id.team_name_tv11, ko.getVC2HOMETEAMDESC());
            FrescoUtils.loadImageURI((SimpleDraweeView) holder.getView(R.id.team_img11), ko.getHomeTeamLogoURL(), dp20, dp20);
            holder.setText(R.id.team_name_tv12, ko.getVC2GUESTTEAMDESC());
            FrescoUtils.loadImageURI((SimpleDraweeView) holder.getView(R.id.team_img12), ko.getGuestTeamLogoURL(), dp20, dp20);
            DinProTextView textView1 = holder.getView(R.id.team_score_tv);
            if ("B".equals(ko.getVC2STATUS())) {
                textView1.setText("VS");
            } else {
                textView1.setText(ko.getNUMHOMESCORE() + "-" + ko.getNUMGUESTSCORE());
            }

            View line = holder.getView(R.id.middle_line_ll);
            if (score.isShowSpliteLineFlag()) {
                line.setVisibility(View.VISIBLE);
            }else{
                line.setVisibility(View.GONE);
            }

            // The cast requires the separator's parent to be a RelativeLayout; any other parent
            // makes binding throw ClassCastException.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) line.getLayoutParams();
            // Style 1 draws the separator edge to edge; any other style insets it 15dp on the left
            // and right. Both branches set all margins, so a reused row does not keep the previous
            // inset.
            if(score.getSpliteLineStyle() == 1){
                params.setMargins(0, 0, 0 , 0);
            }else{
                params.setMargins(ScreenUtils.dip2px(mContext, 15), 0, ScreenUtils.dip2px(mContext, 15) , 0);
            }
            
            // setLayoutParams requests a new layout, so the changed margins take effect on this
            // pass.
            line.setLayoutParams(params);
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.data_ranking_item_knockout_score_layout;
        }
    }

    /**
     * Tennis header row; its layout has nothing to bind.
     */
    private class TennisTitleView implements ItemViewDelegate<DataEntity.ScoreEntry> {

        @Override
        public boolean isForViewType(DataEntity.ScoreEntry item, int position) {
            return 7 == item.getItem_type();
        }

        @Override
        public void convert(ViewHolder holder, DataEntity.ScoreEntry score, int position) {
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.data_score_item_layout_title;
        }
    }

    private class TennisItemView implements ItemViewDelegate<DataEntity.ScoreEntry> {

        @Override
        public boolean isForViewType(DataEntity.ScoreEntry item, int position) {
            return 8 == item.getItem_type();
        }

        @Override
        public void convert(ViewHolder holder, DataEntity.ScoreEntry score, int position) {
            // tennisEntity is used without a null check, so every type-8 entry must carry one.
            DataEntity.ScoreEntry.TennisEntity tennisEntity = score.getTennisEntity();
            holder.setText(R.id.ranking_tv, tennisEntity.getRank() + "");
            holder.setText(R.id.tv_name, tennisEntity.getCnName() + "");
            holder.setText(R.id.tv_score, tennisEntity.getPoints() + "");
            holder.setText(R.id.tv_cansai, tennisEntity.getTournPlayed() + "");
            ImageView image = holder.getView(R.id.img_order);
            TextView order = holder.getView(R.id.tv_order);
            // The sign of getMovingTrend picks the arrow, and its magnitude is shown as text: -3
            // shows the down arrow with "3", and 4 shows the up arrow with "4". Zero hides the
            // arrow and shows a grey dash. Each branch sets visibility, text and colour so reused
            // rows are fully reset.
            if (tennisEntity.getMovingTrend() < 0) {
                image.setImageResource(R.drawable.icon_score_order_down);
                image.setVisibility(View.VISIBLE);
                order.setText(Math.abs(tennisEntity.getMovingTrend()) + "");
                order.setTextColor(mContext.getResources().getColor(R.color.color_333));
            } else if (tennisEntity.getMovingTrend() > 0) {
                image.setImageResource(R.drawable.icon_score_order_up);
                image.setVisibility(View.VISIBLE);
                order.setText(Math.abs(tennisEntity.getMovingTrend()) + "");
                order.setTextColor(mContext.getResources().getColor(R.color.color_333));
            } else {
                image.setVisibility(View.GONE);
                order.setText("—");
                order.setTextColor(mContext.getResources().getColor(R.color.color_999));
            }
            ImageView countryImage = holder.getView(R.id.img_country);
            // The same drawable serves as the placeholder while loading and as the fallback when
            // loading fails, so the flag slot shows it in both cases.
            Glide.with(mContext).load(tennisEntity.getCountryPic()).placeholder(R.drawable.default_icon_qi).error(R.drawable.default_icon_qi).into(countryImage);
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.data_rank_tennis_item;
        }
    }
}
