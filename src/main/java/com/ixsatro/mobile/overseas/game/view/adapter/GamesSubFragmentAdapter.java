/*
 * Binds a list of match entries to list rows, giving each entry one of two row types by its type
 * field: type 0 gets a full match card and type 1 gets a footer row that binds nothing. The base
 * adapter owns the list, and the data methods replace it, append to it or insert into it, each
 * followed by a full refresh. Card binding reads the entry's match, picture and room data and
 * resets reused views. It then sets visibility and text by league type and match status. Click
 * handlers built on each bind open a live, review or highlight page through the router, toggle a
 * start reminder through the alarm helper, and post analytics events.
 */
package com.ixsatro.mobile.overseas.game.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.common.db.AlarmDao;
import com.ixsatro.mobile.common.db.Dao;
import com.ixsatro.mobile.common.db.Db;
import com.ixsatro.mobile.common.entity.NewSubGameEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.BaseActivity;
import com.ixsatro.mobile.overseas.adapter.base.ItemViewDelegate;
import com.ixsatro.mobile.overseas.adapter.base.MultiItemTypeAdapter;
import com.ixsatro.mobile.overseas.adapter.base.ViewHolder;
import com.ixsatro.mobile.overseas.game.view.view.GameLiveNarrorLayout;
import com.ixsatro.mobile.overseas.game.view.view.GameLiveRoomLayout;
import com.ixsatro.mobile.overseas.push.SSNotificaitonManager;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.overseas.utils.AlarmUtil;
import com.ixsatro.mobile.overseas.utils.FrescoUtils;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.widget.Toast;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class GamesSubFragmentAdapter extends MultiItemTypeAdapter<NewSubGameEntity.RetDataBean.ListBean> {
    public GamesSubFragmentAdapter(Context context, List<NewSubGameEntity.RetDataBean.ListBean> listBeans) {
        super(context, listBeans);
        // Instance field initializers run after super() and before this body, so alarmDao is
        // already opened from the database singleton when the alarm helper is built with it.
        alarmUtil = new AlarmUtil(context, alarmDao);
        // Delegates are registered under keys 0 and 1, the same values their isForViewType checks
        // compare against the entry's type.
        addItemViewDelegate(0, new GameDelegate());
        addItemViewDelegate(1, new NoMoreDelegate());
    }

    private String type = "";
    private Handler UIHandler = new Handler();
    private AlarmUtil alarmUtil;
    private AlarmDao alarmDao = (AlarmDao) Db.getInstance().open(Dao.DaoType.ALARM);

    @Override
    public int getItemCount() {
        // Counts every entry, footer rows included, since both row types live in the same list.
        return mDatas.size();
    }

    /**
     * Replaces the contents in place rather than swapping the reference, so the base adapter keeps
     * the same list object; a null argument throws from addAll after the list has already been
     * cleared.
     */
    public void setDatas(List<NewSubGameEntity.RetDataBean.ListBean> mDataList) {
        mDatas.clear();
        mDatas.addAll(mDataList);
        notifyDataSetChanged();

    }

    /**
     * Adds entries after the current last one, e.g. 10 rows plus 5 gives 15, and redraws every
     * row, not only the new range.
     */
    public void appenDatas(List<NewSubGameEntity.RetDataBean.ListBean> mDataList) {
        mDatas.addAll(mDataList);
        notifyDataSetChanged();

    }

    /**
     * Returns the live list, not a copy, so changes made through it show only after a later notify
     * call.
     */
    public List<NewSubGameEntity.RetDataBean.ListBean> getData() {
        return mDatas;
    }

    /**
     * Inserts the entries before index position, which must be from 0 to the current size; at the
     * size they land at the end, and outside that range List.addAll throws
     * IndexOutOfBoundsException.
     */
    public void addDatas(int position, List<NewSubGameEntity.RetDataBean.ListBean> mDataList) {
        mDatas.addAll(position, mDataList);
        // The refresh is sent at once, so the list and its views stay in step.
        notifyDataSetChanged();
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so an entry's id changes when entries are inserted before
        // it.
        return position;
    }

    /**
     * Footer row for entries whose type is 1; its layout is static, so convert binds nothing.
     */
    class NoMoreDelegate implements ItemViewDelegate<NewSubGameEntity.RetDataBean.ListBean> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_no_more_bottom;
        }

        @Override
        public boolean isForViewType(NewSubGameEntity.RetDataBean.ListBean item, int position) {
            return item.getType() == 1;
        }

        @Override
        public void convert(ViewHolder holder, NewSubGameEntity.RetDataBean.ListBean match, int position) {
        }

    }

    /**
     * Full match card for entries whose type is 0.
     */
    class GameDelegate implements ItemViewDelegate<NewSubGameEntity.RetDataBean.ListBean> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_game_sub_recycle_layout;
        }

        @Override
        public boolean isForViewType(NewSubGameEntity.RetDataBean.ListBean item, int position) {
            return item.getType() == 0;
        }

        @Override
        public void convert(ViewHolder holder, NewSubGameEntity.RetDataBean.ListBean match, int position) {
            // Binding runs inside one try block, so if any step throws, such as on a null bean in
            // the entry, the rest of this row's binding is skipped and the exception is dropped.
            try {
                NewSubGameEntity.RetDataBean.ListBean.CommonBaseInfoBean commonBaseInfo = match.getCommonBaseInfo();
                match.getJumpInfo();
                NewSubGameEntity.RetDataBean.ListBean.MatchBaseInfoBean matchBaseInfo = match.getMatchBaseInfo();
                NewSubGameEntity.RetDataBean.ListBean.PicInfoBean picInfo = match.getPicInfo();
                List<NewSubGameEntity.RetDataBean.ListBean.MatchRoomInfoBean> matchRoomInfos = match.matchAllRoomInfos;
                NewSubGameEntity.RetDataBean.ListBean.SpecialBaseInfoBean specialBaseInfo = match.getSpecialBaseInfo();

                String result = null;//比赛时间
                // Keeps only the last space-separated token of the start time, e.g. a value ending
                // in " 19:30" yields "19:30"; a value with no space is kept whole, and an empty
                // one leaves result null.
                if (!TextUtils.isEmpty(matchBaseInfo.getMatchRoomStartTime())) {
                    String[] date = matchBaseInfo.getMatchRoomStartTime().split(" ");
                    result = date[date.length - 1];
                }
                String isCanBuy = matchBaseInfo.getIsCanBuy();  //是否可购买
                String isHighlight = matchBaseInfo.getIsHighlight();//集锦
                String isReview = matchBaseInfo.getIsReview(); //回看
                String statusDesc = matchBaseInfo.getStatusDesc();
                //免费标
                SimpleDraweeView userImg = (SimpleDraweeView) holder.getView(R.id.free_img);
                // The pay marker image is shown only when a URL exists and the match status is not
                // "2" (ended).
                if (!TextUtils.isEmpty(picInfo.getPayTypeMarker()) && !"2".equals(matchBaseInfo.getStatus())) {
                    userImg.setImageURI(Uri.parse(picInfo.getPayTypeMarker()));
                    userImg.setVisibility(View.VISIBLE);
                } else {
                    userImg.setVisibility(View.GONE);
                }
                // This row's views may still hold settings from an earlier entry, so the defaults
                // are reset here before the status branches below override them.
                holder.setVisible(R.id.reserve_img, false);
                holder.setVisible(R.id.txt_video_status, true);
                holder.setINVisible(R.id.time_tv, true);
                holder.setVisible(R.id.status_tv, false);

                // League types "1" and "8" use the two-team layout with the score views not shown
                // yet; every other type uses the single-name layout.
                if (TextUtils.equals("1", matchBaseInfo.getLeagueType()) || TextUtils.equals("8", matchBaseInfo.getLeagueType())) {//有主客队的类型
                    holder.setVisible(R.id.no_football_ll, false);
                    holder.setVisible(R.id.host_team_ll, true);
                    holder.setVisible(R.id.guest_team_ll, true);
                    holder.setINVisible(R.id.host_team_score, false);
                    holder.setINVisible(R.id.guest_team_score, false);
                    holder.setVisible(R.id.host_point_score, false);
                    holder.setVisible(R.id.guest_point_score, false);
                } else {
                    holder.setVisible(R.id.no_football_ll, true);
                    holder.setVisible(R.id.host_team_ll, false);
                    holder.setVisible(R.id.guest_team_ll, false);
                }

                // Each status branch sets only what differs from the defaults above; a status
                // outside "0" to "3" changes nothing here.
                if ("3".equals(matchBaseInfo.getStatus())) { //延期
                    holder.setVisible(R.id.games_video_rl, false);
                    holder.setVisible(R.id.status_tv, true);
                    holder.setText(R.id.status_tv, "延期");
                    // Clearing the time means time_tv shows no text for a postponed match.
                    result = "";
                } else if ("0".equals(matchBaseInfo.getStatus())) { //未开始预约按钮
                    holder.setVisible(R.id.time_tv, true);
                    holder.setVisible(R.id.reserve_img, true);
                    holder.setVisible(R.id.games_video_rl, false);
                    // The reminder icon reflects whether the alarm helper already holds a reminder
                    // for this match's value, so the icon matches the stored state each time the
                    // row is bound.
                    if (alarmUtil.isExitAlarm(commonBaseInfo.getValue())) {
                        holder.setImageResource(R.id.reserve_img, R.drawable.icon_game_predict);
                    } else {
                        holder.setImageResource(R.id.reserve_img, R.drawable.icon_no_repay);
                    }
                } else if ("2".equals(matchBaseInfo.getStatus())) { //已结束
                    holder.setVisible(R.id.host_team_score, true);
                    holder.setVisible(R.id.guest_team_score, true);
                    holder.setVisible(R.id.host_point_score, true);
                    holder.setVisible(R.id.guest_point_score, true);
                    //集锦 回看
                    if (TextUtils.equals(isHighlight, "1") || TextUtils.equals(isReview, "1")) {
                        holder.setVisible(R.id.games_video_rl, true);
                        holder.setVisible(R.id.txt_video_status, false);
                        holder.setVisible(R.id.games_video_rl, true);
                        if (TextUtils.equals(isReview, "1")) {
                            holder.setVisible(R.id.review_tv, true);
                        } else {
                            holder.setVisible(R.id.review_tv, false);
                        }
                        if (TextUtils.equals(isHighlight, "1")) {
                            holder.setVisible(R.id.highlight_tv, true);
                        } else {
                            holder.setVisible(R.id.highlight_tv, false);
                        }
                        // An empty description makes the label below get no text and the plain
                        // grey style.
                        statusDesc = "";//数据传空
                    } else {
                        holder.setVisible(R.id.games_video_rl, false);
                        holder.setVisible(R.id.highlight_tv, false);
                        holder.setVisible(R.id.review_tv, false);
                    }
                } else if ("1".equals(matchBaseInfo.getStatus())) { //进行中
                    holder.setVisible(R.id.host_team_score, true);
                    holder.setVisible(R.id.guest_team_score, true);
                    holder.setVisible(R.id.host_point_score, true);
                    holder.setVisible(R.id.guest_point_score, true);
                    holder.setVisible(R.id.games_video_rl, false);
                }
                TextView userTitle = (TextView) holder.getView(R.id.txt_video_status);  //播放状态
                // The label text is set after the status branches so that the description cleared
                // in the ended branch takes effect.
                userTitle.setText(statusDesc); //文字显示
                //直播中
                if (TextUtils.equals(statusDesc, "动画直播中")) {
                    userTitle.setBackground(mContext.getResources().getDrawable(R.drawable.drawable_anim_shap));
                    userTitle.setTextColor(Color.WHITE);
                } else if (TextUtils.equals(statusDesc, "视频直播中")) {
                    userTitle.setBackground(mContext.getResources().getDrawable(R.drawable.drawable_live_shap));
                    userTitle.setTextColor(Color.WHITE);
                } else {
                    userTitle.setBackground(null);
                    userTitle.setTextColor(Color.parseColor("#999999"));
                }
                // Setting a background can replace a view's padding with the drawable's own, so
                // 5dp on the sides and 3dp on top and bottom are applied again after every branch.
                userTitle.setPadding(ScreenUtils.dip2px(mContext, 5), ScreenUtils.dip2px(mContext, 3), ScreenUtils.dip2px(mContext, 5), ScreenUtils.dip2px(mContext, 3));

                holder.setText(R.id.time_tv, result); //比赛时间
                SimpleDraweeView hostIcon = (SimpleDraweeView) holder.getView(R.id.host_team_icon);
                SimpleDraweeView guestIcon = (SimpleDraweeView) holder.getView(R.id.guest_team_icon);
                if (!TextUtils.isEmpty(matchBaseInfo.getHomeTeamIcon())) {
                    // The image is requested at the view's layout width and height; an empty URL
                    // falls back to the bundled team icon, so the view never keeps an image from
                    // an earlier row.
                    FrescoUtils.loadImageURI(hostIcon, matchBaseInfo.getHomeTeamIcon(), hostIcon.getLayoutParams().width, hostIcon.getLayoutParams().height);
                } else {
                    hostIcon.setImageResource(R.drawable.team_icon);
                }
                if (!TextUtils.isEmpty(matchBaseInfo.getGuestTeamIcon())) {
                    FrescoUtils.loadImageURI(guestIcon, matchBaseInfo.getGuestTeamIcon(), guestIcon.getLayoutParams().width, guestIcon.getLayoutParams().height);
                } else {
                    guestIcon.setImageResource(R.drawable.team_icon);
                }

                // Team names are written for every entry, even when the single-name layout hides
                // these views.
                holder.setText(R.id.host_team_name, matchBaseInfo.getHomeTeamName()); //主队名称
                holder.setText(R.id.guest_team_name, matchBaseInfo.getGuestTeamName());//客队名称

                String homeTeamScore = matchBaseInfo.getHomeTeamScore();//主队比分
                String guestTeamScore = matchBaseInfo.getGuestTeamScore();//客队比分
                String homeTeamPsScore = matchBaseInfo.getHomeTeamPsScore();//主队点球
                String guestTeamPsScore = matchBaseInfo.getGuestTeamPsScore();//客队点球

                // Scores are written only when non-empty; their visibility comes from the status
                // branches above.
                if (!TextUtils.isEmpty(homeTeamScore)) {
                    holder.setText(R.id.host_team_score, homeTeamScore);
                }
                if (!TextUtils.isEmpty(guestTeamScore)) {
                    holder.setText(R.id.guest_team_score, guestTeamScore);
                }
                // Penalty scores are hidden only when both are empty. Otherwise each non-empty one is
                // shown in brackets and an empty one stays blank.
                if (TextUtils.isEmpty(homeTeamPsScore) && TextUtils.isEmpty(guestTeamPsScore)) {
                    holder.setVisible(R.id.host_point_score, false);
                    holder.setVisible(R.id.guest_point_score, false);
                } else {
                    // E.g. a home value of "4" with an empty guest value shows "(4)" and a blank
                    // guest field.
                    holder.setText(R.id.host_point_score, TextUtils.isEmpty(homeTeamPsScore) ? "" : "(" + homeTeamPsScore + ")");
                    holder.setText(R.id.guest_point_score, TextUtils.isEmpty(guestTeamPsScore) ? "" : "(" + guestTeamPsScore + ")");
                }

                // Only league type "1" counts here, so type "8" entries also fill the single-name
                // fields and the subtitle, even though the team layout above shows them with both
                // teams.
                if (!TextUtils.equals("1", matchBaseInfo.getLeagueType())) {
                    if (!TextUtils.isEmpty(matchBaseInfo.getHomeTeamName())) {//非足球比赛名字
                        holder.setText(R.id.no_football_name, matchBaseInfo.getHomeTeamName());
                    } else {
                        holder.setText(R.id.no_football_name, "");
                    }
                    String title = matchBaseInfo.getLeagueTitle();
                    if (!TextUtils.isEmpty(title)) {
                        holder.setText(R.id.tv_rounds, title);
                    }
                    String roundDesc = matchBaseInfo.getSubTitle();//副标题
                    // The subtitle view is hidden and cleared when empty, so no text from an
                    // earlier row remains.
                    if (!TextUtils.isEmpty(roundDesc)) {
                        holder.setVisible(R.id.look_point_tv, true);
                        holder.setText(R.id.look_point_tv, roundDesc);
                    } else {
                        holder.setVisible(R.id.look_point_tv, false);
                        holder.setText(R.id.look_point_tv, "");
                    }
                } else {
                    holder.setText(R.id.no_football_name, "");//足球比赛名字
                    String leagueTitle = matchBaseInfo.getLeagueTitle();
                    if (!TextUtils.isEmpty(leagueTitle)) {
                        holder.setText(R.id.tv_rounds, leagueTitle);//联赛名字
                    } else {
                        holder.setText(R.id.tv_rounds, "");//联赛名字
                    }
                }
                //解说
                if ("2".equals(matchBaseInfo.getStatus()) || matchRoomInfos == null || matchRoomInfos.size() == 0) {
                    holder.setVisible(R.id.narrator_rl, false);
                } else {
                    holder.setVisible(R.id.narrator_rl, true);
                    GameLiveNarrorLayout liveNarrorLayout1 = (GameLiveNarrorLayout) holder.getView(R.id.narrator_small_rl1);
                    // The tag is the position offset by 1100, e.g. row 3 gets 1103; the room
                    // layout below uses 1200 in the same way.
                    liveNarrorLayout1.setTag((position + 1100));
                    liveNarrorLayout1.setData(matchRoomInfos, match);
                }

                GameLiveRoomLayout liveRoomLayout = (GameLiveRoomLayout) holder.getView(R.id.rv_game_room_h);
                List<NewSubGameEntity.RetDataBean.ListBean.MatchRoomInfoBean> matchClassifyRoomInfos = match.matchClassifyRoomInfos;
                // The room strip needs at least two classified rooms; with zero or one it is
                // hidden.
                if (matchClassifyRoomInfos == null || matchClassifyRoomInfos.size() <= 1) {
                    liveRoomLayout.setVisibility(View.GONE);
                } else {
                    liveRoomLayout.setVisibility(View.VISIBLE);
                    liveRoomLayout.setData(matchClassifyRoomInfos, match);
                    liveRoomLayout.setTag((position + 1200));
                }


                //整体数据跳转
                holder.getView(R.id.ll_root).setOnClickListener(new View.OnClickListener() {
                    // Listeners are rebuilt on every bind and capture this entry and position, so
                    // a reused view acts on the entry it now shows; they run later on click,
                    // outside the try block above.
                    @Override
                    public void onClick(View v) {
                        // Postponed matches and entries marked "0" for purchase stop with a toast;
                        // any other entry opens its live URI.
                        if ("3".equals(matchBaseInfo.getStatus())) {//已延期
                            Toast.makeText(mContext, "比赛延期", 3000).show();
                            return;
                        }
                        if ("0".equals(matchBaseInfo.getIsCanBuy())) {//不可购买
                            Toast.makeText(mContext, "比赛未开始", 3000).show();
                            return;
                        }
                        String uri = match.getJumpInfo().getIxsatroAndroidUri();//播放地址
                        jumpLiveRoom(uri, holder.itemView, "", "");
                        // rseat reports the one-based row, e.g. position 0 sends 1, followed by
                        // the match value and the source parameters.
                        RSDataPost.shared().addEvent("&page=schedule.chid&act=3030&block=saicheng&rseat=" + (position + 1) + "&cont=" + commonBaseInfo.getValue()
                                + BaseActivity.getSourceParams(mContext));

                    }
                });
                holder.getView(R.id.reserve_img).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //未开始是预约
                        if (TextUtils.equals("1", matchBaseInfo.getLeagueType())) { //有足球
                            // The start stamp is read as seconds and multiplied by 1000 for
                            // milliseconds, e.g. 60 becomes 60000; a non-numeric or null stamp
                            // throws NumberFormatException here. Team matches name both teams in
                            // the reminder text, and other matches use the special title.
                            alarmUtil.toggleMatchAlarm(commonBaseInfo.getValue(), Long.valueOf(matchBaseInfo.getStartTimeStamp()) * 1000
                                    , String.format("%s VS %s 比赛即将开始", matchBaseInfo.getHomeTeamName(), matchBaseInfo.getGuestTeamName())
                                    , commonBaseInfo.getType(), matchBaseInfo.getLeagueType());
                        } else { //无足球
                            alarmUtil.toggleMatchAlarm(commonBaseInfo.getValue(), Long.valueOf(matchBaseInfo.getStartTimeStamp()) * 1000
                                    , String.format("%s 比赛即将开始", specialBaseInfo.getTitle())
                                    , commonBaseInfo.getType(), matchBaseInfo.getLeagueType());
                        }
                        // The state is read back after toggling, so the icon and the event follow
                        // the helper's result; a reminder that is now set also gets the predict
                        // icon and a call to the notification manager.
                        if (alarmUtil.isExitAlarm(commonBaseInfo.getValue())) {
                            holder.setImageResource(R.id.reserve_img, R.drawable.icon_game_predict);
                            MobclickAgent.onEvent(mContext, "V400_30001");
                            SSNotificaitonManager.handleNotification(mContext);

                            // Unlike the card click, rseat here is the zero-based position.
                            RSDataPost.shared().addEvent("&page=schedule.chid&act=2020&block=result_schedule&rseat=" + position + "&cont=" + commonBaseInfo.getValue() + BaseActivity.getSourceParams(mContext));
                        } else {
                            holder.setImageResource(R.id.reserve_img, R.drawable.icon_no_repay);
                            MobclickAgent.onEvent(mContext, "V400_30002");
                        }
                    }
                });
                //回看
                holder.getView(R.id.review_tv).setOnClickListener(v -> {

                    // The review and highlight links each use their own jump info, not the live
                    // one, and the flag read here is passed to jumpLiveRoom.
                    String type1 = matchBaseInfo.getIsReview(); //回看
                    String uri = match.getJumpInfoLived().getIxsatroAndroidUri();//播放地址
                    jumpLiveRoom(uri, holder.itemView, "", type1);
                    RSDataPost.shared().addEvent("&page=schedule.chid&act=2020&block=saicheng&rseat=huikan&cont=" + commonBaseInfo.getValue()
                            + BaseActivity.getSourceParams(mContext));
                });
                // 集锦
                holder.getView(R.id.highlight_tv).setOnClickListener(v -> {
                    // Takes the same path as the review link, using the highlight flag, the
                    // highlight jump info and "jijin" as the report seat.
                    String type2 = matchBaseInfo.getIsHighlight(); //集锦
                    String uri = match.getJumpInfoHighlight().getIxsatroAndroidUri();//播放地址
                    jumpLiveRoom(uri, holder.itemView, "", type2);
                    RSDataPost.shared().addEvent("&page=schedule.chid&act=2020&block=saicheng&rseat=jijin&cont=" + commonBaseInfo.getValue()
                            + BaseActivity.getSourceParams(mContext));


                });
            } catch (Exception ignored) {
            }
        }

        /**
         * Requires mContext to be an Activity, since the router receives it through a cast; the
         * schedule page and block parameters are added to the URI before the jump.
         */
        private void jumpLiveRoom(String jumpUri, View itemView, String tag, String in) {
            RSRouter.shared().jumpToWithUri((Activity) mContext,
                    IxsaTroReportParamUtils.addJumpUriParams(jumpUri, "schedule.chid", "saicheng"));
        }

    }
}
