/*
 * Binds search-result match rows for a list with two row kinds: a full match row and a load-more
 * row, picked per item by its display_model or type field. GameDelegate.convert first hides every
 * view it toggles and then shows views again based on league type and on the state and canBuy
 * codes. It also wires taps that open live or playback screens through jumpLiveRoom, toggle a
 * match alarm through the shared AlarmUtil, and post analytics events. The rows come from the
 * inherited mDatas list, which setDatas replaces and appenDatas and addDatas extend.
 */
package com.ixsatro.mobile.overseas.searchmodule.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.db.AlarmDao;
import com.ixsatro.mobile.common.db.Dao;
import com.ixsatro.mobile.common.db.Db;
import com.ixsatro.mobile.common.entity.MatchEntity;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.BaseActivity;
import com.ixsatro.mobile.overseas.adapter.base.ItemViewDelegate;
import com.ixsatro.mobile.overseas.adapter.base.MultiItemTypeAdapter;
import com.ixsatro.mobile.overseas.adapter.base.ViewHolder;
import com.ixsatro.mobile.overseas.config.MessageEvent;
import com.ixsatro.mobile.overseas.matchvideomodule.live.activity.LiveNoFootballVideoActivity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.activity.LiveVideoActivity;
import com.ixsatro.mobile.overseas.matchvideomodule.playback.activity.BackPlayNoFootballVideoActivity;
import com.ixsatro.mobile.overseas.matchvideomodule.playback.activity.BackPlayVideoActivity;
import com.ixsatro.mobile.overseas.push.SSNotificaitonManager;
import com.ixsatro.mobile.overseas.searchmodule.activity.SearchActivity;
import com.ixsatro.mobile.overseas.searchmodule.utils.Utils;
import com.ixsatro.mobile.overseas.utils.AlarmUtil;
import com.ixsatro.mobile.overseas.utils.DrawableUtil;
import com.ixsatro.mobile.overseas.utils.FrescoUtils;
import com.ixsatro.mobile.overseas.widget.Toast;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Both delegates share this adapter's context, its AlarmUtil and the type flag, so they must stay
 * inner classes rather than static ones.
 */
public class SearchGameAdapter extends MultiItemTypeAdapter<MatchEntity.Match> {

    /**
     * View-type ids that the constructor pairs with the two delegates.
     */
    public static final int MATCH_VIEW_TYPE = 0;
    public static final int LOAD_MORE_VIEW_TYPE = 1;

    /**
     * Items whose type field equals this value are drawn as the load-more row instead of a match
     * row.
     */
    public final static String TYPE_LOAD_MORE = "load_more";
    /**
     * Starts as an empty string, so the page_down tagging in convert stays off until setType is
     * called.
     */
    private String type = "";

    /**
     * Field initializers run before the constructor body, so the DAO is already open when
     * AlarmUtil is built from it.
     */
    private AlarmDao alarmDao = (AlarmDao) Db.getInstance().open(Dao.DaoType.ALARM);
    private AlarmUtil alarmUtil;

    public SearchGameAdapter(Context context, List<MatchEntity.Match> list) {
        super(context, list);
        alarmUtil = new AlarmUtil(context, alarmDao);
        // GameDelegate claims items whose display_model is "match" and MoreGameDelegate claims
        // items whose type is "load_more".
        addItemViewDelegate(MATCH_VIEW_TYPE, new GameDelegate());
        addItemViewDelegate(LOAD_MORE_VIEW_TYPE, new MoreGameDelegate());
    }

    /**
     * Clears and refills the same list object, then redraws every row.
     */
    public void setDatas(List<MatchEntity.Match> mDatas) {
        this.mDatas.clear();
        this.mDatas.addAll(mDatas);
        notifyDataSetChanged();
    }

    /**
     * Adds to the end and redraws the whole list rather than only the new range.
     */
    public void appenDatas(List<MatchEntity.Match> mDatas) {
        this.mDatas.addAll(mDatas);
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, not a copy, so a caller's edits change the adapter's data
     * without any notify call.
     */
    public List<MatchEntity.Match> getData() {
        return mDatas;
    }

    /**
     * position must lie between 0 and the current size, or addAll throws
     * IndexOutOfBoundsException. Example: with 10 rows, inserting 3 at position 4 notifies the
     * inserted rows 4 to 6, then rebinds the 13 - 4 - 3 = 6 rows from 7 onward so their
     * position-based click data is refreshed.
     */
    public void addDatas(int position, List<MatchEntity.Match> mDatas) {
        this.mDatas.addAll(position, mDatas);
        notifyItemRangeInserted(position, mDatas.size());
        notifyItemRangeChanged(position + mDatas.size(), this.mDatas.size() - position - mDatas.size());
    }

    /**
     * Draws one match row and attaches its click handlers; the handlers capture the match and the
     * bind-time position.
     */
    public class GameDelegate implements ItemViewDelegate<MatchEntity.Match> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_layout_search_game_old;
        }

        @Override
        public boolean isForViewType(MatchEntity.Match item, int position) {
            // TextUtils.equals tolerates null, so an item with no display_model simply is not a
            // match row.
            if (TextUtils.equals(item.getDisplay_model(), "match")) {
                return true;
            }
            return false;
        }

        @Override
        public void convert(ViewHolder holder, MatchEntity.Match match, int position) {
            // A null item leaves the recycled view exactly as it was last bound.
            if (match == null) {
                return;
            }

            // Writes state "3" onto the model itself, so every check later in this call, in the
            // listeners and in jumpLiveRoom treats a delayed match as postponed.
            if (match.getDelay().equals("1")) { // 比赛延期计算处理
                match.setState("3");
            }

            // In page_down mode, only the row at position 0 gets its view tagged with that
            // position.
            if ("page_down".equals(type) && position == 0) {
                ViewGroup viewGroup = (ViewGroup) holder.itemView;
                viewGroup.setTag(position);
            }

            String newTime = null;
            // newTime stays null when there is no time stamp; a non-numeric stamp makes
            // Long.valueOf throw NumberFormatException.
            if (!TextUtils.isEmpty(match.getTime_stamp())) {
                newTime = TimeUtils.getTimeFormat(Long.valueOf(match.getTime_stamp()));
            }

            String canBuy = match.getCanBuy();
            String has_forecast = match.getHasForward();
            //高光和回顾的文章id，如果为空则说明没有
            String articleId_highlight = match.getArticleId_highlight();
            String articleId_review = match.getArticleId_review();

            TextView freeTv = holder.getView(R.id.free_tv);

            //设置用来判断是否是付费的逻辑
            if (!TextUtils.isEmpty(match.getTag()) && !TextUtils.isEmpty(match.getTag_bg()) && !TextUtils.isEmpty(match.getTag_font_bg())) {
                // The tag badge appears only when its text and both colour strings are all
                // non-empty; Color.parseColor throws IllegalArgumentException on a colour string
                // it cannot parse.
                freeTv.setText(match.getTag());
                freeTv.setTextColor(Color.parseColor(match.getTag_font_bg()));
                Drawable drawable = DrawableUtil.getRoundRectDrawable(8, Color.parseColor(match.getTag_bg()), true, 1);
                freeTv.setBackground(drawable);
                freeTv.setVisibility(View.VISIBLE);
            } else {
                freeTv.setText("");
                freeTv.setVisibility(View.GONE);
            }

            // For state "2" the badge is always hidden, overriding the result of the check above.
            if ("2".equals(match.getState())) {
                freeTv.setText("");
                freeTv.setVisibility(View.GONE);
            }

            // Recycled holders keep the visibility set by their previous row, so these views are
            // reset here and each branch below shows only what it needs.
            holder.setVisible(R.id.reserve_img, false);
            holder.setVisible(R.id.time_tv, false);
            holder.setVisible(R.id.status_tv, false);
            holder.setVisible(R.id.status_ll, false);
            holder.setClickble(R.id.status_ll, false);

            // League type "1" takes the football layout with two team blocks. Its score views are
            // hidden here and shown again only by the ended and live branches.
            if ("1".equals(match.getLeague_type())) { // 足球联赛
                holder.setVisible(R.id.no_football_ll, false);
                holder.setVisible(R.id.host_team_ll, true);
                holder.setVisible(R.id.guest_team_ll, true);

                holder.setINVisible(R.id.host_team_score, false);
                holder.setINVisible(R.id.guest_team_score, false);
                holder.setVisible(R.id.host_point_score, false);
                holder.setVisible(R.id.guest_point_score, false);

            } else {
                holder.setVisible(R.id.host_team_ll, false);
                holder.setVisible(R.id.guest_team_ll, false);
                holder.setVisible(R.id.no_football_ll, true);
            }
            // The branch is picked by state first and then canBuy. Example: canBuy "1" with state
            // "0" skips the second test and lands in the pre-sale branch, and so does canBuy "0"
            // with state "1". statusTxt stays null for an ended match that has an article and for
            // canBuy "1" with a state outside "0" to "3".
            String statusTxt = null;

            // 延期
            if ("3".equals(match.getState())) {
                // A postponed row shows only its grey status label; the time is blanked and the
                // video area is hidden.
                holder.setTextColor(R.id.status_tv, Color.parseColor("#A6AAB0"));
                holder.setVisible(R.id.status_tv, true);
                holder.setClickble(R.id.status_ll, false);
                holder.setVisible(R.id.status_ll, true);
                holder.setVisible(R.id.games_video_rl, false);
                statusTxt = "延期";
                newTime = "";
            } else if ("1".equals(canBuy) && !"0".equals(match.getState())) { //开售、未延期
                if ("2".equals(match.getState())) { //已结束
                    holder.setVisible(R.id.host_team_score, true);
                    holder.setVisible(R.id.guest_team_score, true);
                    holder.setVisible(R.id.host_point_score, true);
                    holder.setVisible(R.id.guest_point_score, true);
                    match.setBuy_status("");
                    holder.setClickble(R.id.status_ll, true);
                    holder.setVisible(R.id.status_ll, true);
                    //当结束情况下如果高光和回顾都为空，则显示已结束
                    if (TextUtils.isEmpty(articleId_highlight) && TextUtils.isEmpty(articleId_review)) {
                        statusTxt = "已结束";
                        holder.setTextColor(R.id.status_tv, Color.parseColor("#A6AAB0"));
                        holder.setVisible(R.id.status_tv, true);
                        holder.setVisible(R.id.status_ll, true);
                        holder.setVisible(R.id.games_video_rl, true);
                        newTime = "";
                    } else {
                        //当结束情况下只要有一个高光或回顾不为空，则不用显示状态
                        holder.setVisible(R.id.status_ll, false);
                        // With at least one article, the status label is hidden, and each of the
                        // review and highlight buttons is shown only when its own article id is
                        // non-empty.
                        holder.setVisible(R.id.games_video_rl, true);
                        //回顾不为空，显示回顾
                        if (!TextUtils.isEmpty(articleId_review)) {
                            holder.setVisible(R.id.review_tv, true);
                        } else {
                            holder.setVisible(R.id.review_tv, false);
                        }
                        //高光不为空，显示高光
                        if (!TextUtils.isEmpty(articleId_highlight)) {
                            holder.setVisible(R.id.highlight_tv, true);
                        } else {
                            holder.setVisible(R.id.highlight_tv, false);
                        }
                    }

                } else if ("1".equals(match.getState())) { // 直播中
                    // A live match shows the scores and an orange live label; the status area
                    // stays non-clickable.
                    holder.setVisible(R.id.host_team_score, true);
                    holder.setVisible(R.id.guest_team_score, true);
                    holder.setVisible(R.id.host_point_score, true);
                    holder.setVisible(R.id.guest_point_score, true);
                    holder.setTextColor(R.id.status_tv, mContext.getResources().getColor(R.color.color_ff7b24));
                    holder.setVisible(R.id.status_tv, true);
                    statusTxt = "直播中";
                    holder.setClickble(R.id.status_ll, false);
                    holder.setVisible(R.id.status_ll, true);
                    holder.setVisible(R.id.games_video_rl, false);

                }
            } else {   //预售
                // The time and the reserve icon appear only in this branch; the status label shows
                // only when has_forecast is non-empty and not "0".
                holder.setVisible(R.id.time_tv, true);
                holder.setVisible(R.id.reserve_img, true);
                holder.setVisible(R.id.games_video_rl, false);
                //判断前瞻是否为空，如果空就不显示前瞻
                if (!TextUtils.isEmpty(has_forecast) && !"0".equals(has_forecast)) {
                    holder.setVisible(R.id.status_tv, true);
                    holder.setTextColor(R.id.status_tv, mContext.getResources().getColor(R.color.app_color));

                    holder.setClickble(R.id.status_ll, true);
                    holder.setVisible(R.id.status_ll, true);
                    statusTxt = "前瞻";
                } else {
                    statusTxt = "";
                }
                // The reserve icon reflects whether AlarmUtil already holds an alarm for this
                // match id.
                if (alarmUtil.isExitAlarm(match.getMatchId())) {
                    holder.setImageResource(R.id.reserve_img, R.drawable.schedule_reserved);
                } else {
                    holder.setImageResource(R.id.reserve_img, R.drawable.schedule_un_reserve);
                }
            }
            // Written after the branches so each branch only has to choose the text; postponed and
            // finished-without-article rows get an empty time.
            holder.setText(R.id.status_tv, statusTxt);
            holder.setText(R.id.time_tv, newTime);

            SimpleDraweeView home_team_iv = holder.getView(R.id.host_team_icon);
            SimpleDraweeView guest_team_iv = holder.getView(R.id.guest_team_icon);

            // Each team icon is requested at the width and height from its own layout params.
            FrescoUtils.loadImageURI(home_team_iv, match.getHomePicUrl(), home_team_iv.getLayoutParams().width, home_team_iv.getLayoutParams().height);
            FrescoUtils.loadImageURI(guest_team_iv, match.getGuestPicUrl(), guest_team_iv.getLayoutParams().width, guest_team_iv.getLayoutParams().height);

            holder.setText(R.id.host_team_name, match.getHomeTeamName());
            holder.setText(R.id.guest_team_name, match.getGuestTeamName());

            String home_club_score = match.getHome_club_score();
            String guest_club_score = match.getGuest_club_score();
            holder.setText(R.id.host_team_score, home_club_score);
            holder.setText(R.id.guest_team_score, guest_club_score);

            // 比分处理
            String home_ps_score = match.getHome_ps_score();
            String guest_ps_score = match.getGuest_ps_score();
            // Penalty scores are hidden only when both sides are empty. If just one side is empty,
            // that side stays blank. A value of "3" renders as "(3)".
            if (TextUtils.isEmpty(home_ps_score) && TextUtils.isEmpty(guest_ps_score)) {
                holder.setVisible(R.id.host_point_score, false);
                holder.setVisible(R.id.guest_point_score, false);
            } else {
                holder.setText(R.id.host_point_score, TextUtils.isEmpty(home_ps_score) ? "" : "(" + home_ps_score + ")");
                holder.setText(R.id.guest_point_score, TextUtils.isEmpty(guest_ps_score) ? "" : "(" + guest_ps_score + ")");
            }

            // Non-football rows fill the league title and round text, and show the points text
            // only when list_match_info is non-empty.
            if (!match.getLeague_type().equals("1")) { // 非足球赛事
                if (!TextUtils.isEmpty(match.getLeague_title())) {
                    holder.setText(R.id.no_football_name, match.getLeague_title());
                } else {
                    holder.setText(R.id.no_football_name, "");
                }
                holder.setText(R.id.tv_rounds, match.getMatch_desc());

                if (!TextUtils.isEmpty(match.getList_match_info())) {
                    // 如果有数据就显示积分
                    holder.setVisible(R.id.look_point_tv, true);
                    holder.setText(R.id.look_point_tv, match.getList_match_info());
                } else {
                    // 没有数据，隐藏积分
                    holder.setVisible(R.id.look_point_tv, false);
                    holder.setText(R.id.look_point_tv, "");
                }
            } else { // 足球赛事
                // Football rows clear the league title so that hightText finds nothing to mark in
                // it.
                holder.setText(R.id.no_football_name, "");

                if (!TextUtils.isEmpty(match.getMatch_desc())) {
                    holder.setText(R.id.tv_rounds, match.getMatch_desc());
                } else {
                    holder.setText(R.id.tv_rounds, "");
                }
            }
            //对文字标红高亮的操作
            hightText(holder);

            // 赛程列表item点击事件,跳转直播间
            holder.itemView.setOnClickListener(v -> {
                // Repeats the postponed and not-started checks of jumpLiveRoom so the event is
                // posted only when a jump can happen; rseat is the 1-based position.
                if ("3".equals(match.getState())) {
                    Toast.makeText(mContext, "比赛延期", 3000).show();
                } else if ("0".equals(match.getCanBuy())) {
                    Toast.makeText(mContext, "比赛未开始", 3000).show();
                } else {
                    jumpLiveRoom(match, holder.itemView, "", "");

                    // Any exception thrown while building or posting the event is swallowed, so
                    // the tap still completes.
                    try {
                        RSDataPost.shared().addEvent("&page=schedule.chid&act=3030&block=saicheng&rseat=" + (position + 1) + "&cont=" + match.getMatchId() + BaseActivity.getSourceParams(mContext));
                    } catch (Exception e) {
                    }
                }
            });

            // setOnClickListener makes a view clickable, so the flag chosen by the state branches
            // is read first and restored afterwards; otherwise the status area of every row would
            // become tappable.
            View statusLl = holder.getView(R.id.status_ll);
            boolean statusClickable = statusLl.isClickable();
            holder.getView(R.id.status_ll).setOnClickListener(v -> {
                // Once tapped, this always opens a playback screen, whatever the state, without a
                // video id.
                MobclickAgent.onEvent(mContext, "V400_30004");

                if ("1".equals(match.getLeague_type())) {
                    Intent i = new Intent(v.getContext(), BackPlayVideoActivity.class);
                    i.putExtra("matchid", match.getMatchId());
                    i.putExtra("state", match.getState());
                    i.putExtra("source_page", "406");
                    v.getContext().startActivity(i);
                } else {
                    Intent i = new Intent(v.getContext(), BackPlayNoFootballVideoActivity.class);
                    i.putExtra("matchid", match.getMatchId());
                    i.putExtra("state", match.getState());
                    i.putExtra("source_page", "406");
                    v.getContext().startActivity(i);
                }

                // Unlike the row tap, this event uses the 0-based position as rseat.
                RSDataPost.shared().addEvent("&page=search&block=result_schedule&rseat=" + position + "&cont=" + match.getMatchId() + BaseActivity.getSourceParams(mContext));
            });
            statusLl.setClickable(statusClickable);

            //预约
            holder.getView(R.id.reserve_img).setOnClickListener(v -> {
                // Without a time stamp there is no alarm to set, so the tap does nothing.
                if (TextUtils.isEmpty(match.getTime_stamp())) {
                    return;
                }
                // The stamp is multiplied by 1000 before it is passed to AlarmUtil. Football
                // alarms name both teams, while other alarms use the league title.
                if ("1".equals(match.getLeague_type())) { //足球赛事
                    alarmUtil.toggleMatchAlarm(match.getMatchId(), (Long.valueOf(match.getTime_stamp()) * 1000), String.format("%s VS %s 比赛即将开始", match.getHomeTeamName(), match.getGuestTeamName()));
                } else {
                    alarmUtil.toggleMatchAlarm(match.getMatchId(), (Long.valueOf(match.getTime_stamp()) * 1000), String.format("%s 比赛即将开始", match.getLeague_title()));
                }
                // The icon and events follow the alarm store as it is after the toggle rather than
                // assuming the toggle's result; notification handling runs only when an alarm now
                // exists.
                if (alarmUtil.isExitAlarm(match.getMatchId())) {
                    holder.setImageResource(R.id.reserve_img, R.drawable.schedule_reserved);
                    MobclickAgent.onEvent(mContext, "V400_30001");
                    SSNotificaitonManager.handleNotification(mContext);
                    RSDataPost.shared().addEvent("&page=search&act=2020&suba=1&aytype=4&block=result_all_schedule&rseat=yuyue&cont=" + match.getMatchId() + BaseActivity.getSourceParams(mContext));
                } else {
                    holder.setImageResource(R.id.reserve_img, R.drawable.schedule_un_reserve);
                    RSDataPost.shared().addEvent("&page=search&act=2020&suba=2&aytype=4&block=result_all_schedule&rseat=yuyue&cont=" + match.getMatchId() + BaseActivity.getSourceParams(mContext));
                    MobclickAgent.onEvent(mContext, "V400_30002");
                }
            });

            //回顾
            holder.getView(R.id.review_tv).setOnClickListener(v -> {
                // jumpLiveRoom forwards the article id as the video id only for ended matches; in
                // every other case it is ignored.
                String articleIdReview = match.getArticleId_review();
                jumpLiveRoom(match, holder.itemView, "", articleIdReview);
                RSDataPost.shared().addEvent("&act=3030&page=search&block=result_schedule&rseat=huikan&cont=" + match.getMatchId() + BaseActivity.getSourceParams(mContext));

            });

            //集锦
            holder.getView(R.id.highlight_tv).setOnClickListener(v -> {
                // Same as the review handler, but passes the highlight article id.
                String articleIdHighlight = match.getArticleId_highlight();
                jumpLiveRoom(match, holder.itemView, "", articleIdHighlight);
                RSDataPost.shared().addEvent("&act=3030&page=search&block=result_schedule&rseat=jijin&cont=" + match.getMatchId() + BaseActivity.getSourceParams(mContext));
            });

        }
    }


    /**
     * 加载更多
     */
    public class MoreGameDelegate implements ItemViewDelegate<MatchEntity.Match> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.layout_search_item_more;
        }

        @Override
        public boolean isForViewType(MatchEntity.Match item, int position) {
            // Matches on the item's type rather than on display_model.
            if (TextUtils.equals(item.getType(), TYPE_LOAD_MORE)) {
                return true;
            }
            return false;
        }

        @Override
        public void convert(ViewHolder holder, MatchEntity.Match match, int position) {
            // The white background is set on every bind, since recycled views can keep an earlier
            // colour.
            holder.itemView.setBackgroundColor(Color.WHITE);
            // Only inside SearchActivity does the tap post a click_match event with value 0 and
            // close the activity; in any other context it does nothing.
            holder.getView(R.id.txt_more).setOnClickListener((v) -> {
                if (mContext instanceof SearchActivity) {
                    //跳转到赛程页面
                    EventBus.getDefault().post(new MessageEvent("click_match", 0));
                    ((SearchActivity) mContext).finish();
                    RSDataPost.shared().addEvent("&page=search&block=result_schedule&rseat=more&cont=" + match.getMatchId() + BaseActivity.getSourceParams(mContext));
                }
            });
        }
    }

    /**
     * Checks run in a fixed order: postponed, then canBuy "0", then ended. Example: state "2" with
     * canBuy "0" shows the not-started toast, because canBuy is checked before the ended case.
     * State "1" with canBuy "1" opens a live screen and passes matchId as selectRoom; every caller
     * shown passes an empty string for it.
     */
    private void jumpLiveRoom(MatchEntity.Match match, View itemView, String matchId, String articleId) {
        if ("3".equals(match.getState())) {
            Toast.makeText(itemView.getContext(), "比赛延期", 3000).show();
        } else if ("0".equals(match.getCanBuy())) {
            Toast.makeText(itemView.getContext(), "比赛未开始", 3000).show();
        } else if ("2".equals(match.getState())) {
            MobclickAgent.onEvent(itemView.getContext(), "V400_30003");
            if ("1".equals(match.getLeague_type())) { //足球赛事
                Intent i = new Intent(itemView.getContext(), BackPlayVideoActivity.class);
                i.putExtra("matchid", match.getMatchId());
                i.putExtra("state", match.getState());
                i.putExtra("source_page", "406");
                i.putExtra("videoid", articleId);
                itemView.getContext().startActivity(i);
            } else {
                Intent i = new Intent(itemView.getContext(), BackPlayNoFootballVideoActivity.class);
                i.putExtra("matchid", match.getMatchId());
                i.putExtra("state", match.getState());
                i.putExtra("source_page", "406");
                i.putExtra("videoid", articleId);
                itemView.getContext().startActivity(i);
            }
        } else {
            if ("1".equals(match.getLeague_type())) { //足球赛事
                Intent intent = new Intent(itemView.getContext(), LiveVideoActivity.class);
                intent.putExtra("matchid", match.getMatchId());
                intent.putExtra("state", match.getState());
                intent.putExtra("selectRoom", matchId);
                intent.putExtra("source_page", "406");
                itemView.getContext().startActivity(intent);
            } else {
                Intent intent = new Intent(itemView.getContext(), LiveNoFootballVideoActivity.class);
                intent.putExtra("matchid", match.getMatchId());
                intent.putExtra("state", match.getState());
                intent.putExtra("selectRoom", matchId);
                intent.putExtra("source_page", "406");
                itemView.getContext().startActivity(intent);
            }
        }
    }

    /**
     * Reads back the text that convert has just set, so it must run after the name and title
     * setText calls. Each of the three views whose text contains an "<em>" marker is replaced with
     * the result of Utils.getHighLightText. This runs only inside SearchActivity.
     */
    private void hightText(ViewHolder holder) {
        if(mContext instanceof SearchActivity){
            TextView homeTextView = holder.getView(R.id.host_team_name);
            TextView guestTextView = holder.getView(R.id.guest_team_name);
            TextView footballTextView = holder.getView(R.id.no_football_name);
            String home = homeTextView.getText()+"";
            String guest = guestTextView.getText()+"";
            String football = footballTextView.getText()+"";
            if(!TextUtils.isEmpty(home)&&home.contains("<em>")){
                homeTextView.setText(Utils.getHighLightText(mContext,home));
            }
            if(!TextUtils.isEmpty(guest)&&guest.contains("<em>")){
                guestTextView.setText(Utils.getHighLightText(mContext,guest));
            }
            if(!TextUtils.isEmpty(football)&&football.contains("<em>")){
                footballTextView.setText(Utils.getHighLightText(mContext,football));
            }
        }
    }

    /**
     * Affects only rows bound after the call, because it triggers no redraw.
     */
    public void setType(String type) {
        this.type = type;
    }
}
