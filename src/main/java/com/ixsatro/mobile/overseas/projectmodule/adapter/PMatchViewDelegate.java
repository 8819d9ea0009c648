/*
 * Binds one match row of a project page list and wires its two tap handlers. bindData picks the
 * football or non-football layout, shows an optional tag, and sets the status text, scores, replay
 * and highlight buttons or reservation icon from the match state, delay flag and canBuy value. It
 * then fills in team data and a date header, which is hidden when the row above formats to the
 * same text. Tapping the row opens a live or playback activity and posts a report event; tapping
 * the reservation icon toggles an alarm through AlarmUtil, which is backed by the alarm DAO opened
 * in the constructor. Date headers need setListEntityList to have been called with the adapter's
 * list.
 */
package com.ixsatro.mobile.overseas.projectmodule.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.db.AlarmDao;
import com.ixsatro.mobile.common.db.Dao;
import com.ixsatro.mobile.common.db.Db;
import com.ixsatro.mobile.common.entity.MatchEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.report.Reporter;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.adapter.base.ItemViewDelegate;
import com.ixsatro.mobile.overseas.adapter.base.ViewHolder;
import com.ixsatro.mobile.overseas.matchvideomodule.live.activity.LiveNoFootballVideoActivity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.activity.LiveVideoActivity;
import com.ixsatro.mobile.overseas.matchvideomodule.playback.activity.BackPlayNoFootballVideoActivity;
import com.ixsatro.mobile.overseas.matchvideomodule.playback.activity.BackPlayVideoActivity;
import com.ixsatro.mobile.overseas.projectmodule.ProjectInfoBean;
import com.ixsatro.mobile.overseas.push.SSNotificaitonManager;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.overseas.utils.AlarmUtil;
import com.ixsatro.mobile.overseas.utils.FrescoUtils;
import com.ixsatro.mobile.overseas.widget.Toast;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * Item delegate for rows that ProjectAdapter.getItemType classifies as type 15; each bind works on
 * the row's MatchEntity.Match.
 */
public class PMatchViewDelegate implements ItemViewDelegate<ProjectInfoBean.RetDataEntity.Resource_infoEntity.Module_listEntity.ListEntity> {
    private static final String TAG = ProjectBigViewDelegate.class.getSimpleName();


    /**
     * bindData writes this into the match entity when the delay flag is "1", so the later branches
     * and the click handler all treat the match as postponed.
     */
    public static final String MATCH_STATE_YQ = "3"; // 延期
    /**
     * Compared with the league type to choose between the football and non-football layouts, alarm
     * labels and video activities.
     */
    public static final String LEAGUE_TYPE_FOOTBALL = "1"; //足球
    private final Context mContext;

    /**
     * Opened once per delegate from the Db singleton and shared with alarmUtil, which answers
     * every reservation-icon query.
     */
    AlarmDao alarmDao;
    AlarmUtil alarmUtil;
    private boolean showScore = true;
    /**
     * block and sourceParams are passed unchanged into the report event posted on each row tap.
     */
    private String block;//数据上报字段
    private String sourceParams;//数据上报字段
    /**
     * Read only by setTimeTitle to look at the row above; while it is null, date headers stay
     * hidden.
     */
    private List<ProjectInfoBean.RetDataEntity.Resource_infoEntity.Module_listEntity.ListEntity> listEntityList;
    /**
     * Turned into a page code through Reporter.getProjectPageCode when a row tap is reported.
     */
    private String mProjectId = "";

    public PMatchViewDelegate(Context context, String projectId, String sourceParams, String block) {
        mContext = context;
        alarmDao = (AlarmDao) Db.getInstance().open(Dao.DaoType.ALARM);
        alarmUtil = new AlarmUtil(context, alarmDao);
        mProjectId = projectId;
        this.sourceParams = sourceParams;
        this.block = block;
    }

    /**
     * Must hold the same list, in the same order, as the adapter, because setTimeTitle reads index
     * position - 1 as the row above.
     */
    public void setListEntityList(List<ProjectInfoBean.RetDataEntity.Resource_infoEntity.Module_listEntity.ListEntity> listEntityList) {
        this.listEntityList = listEntityList;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_project_layout_game2;
    }

    @Override
    public boolean isForViewType(ProjectInfoBean.RetDataEntity.Resource_infoEntity.Module_listEntity.ListEntity item, int position) {
        Logcat.d(TAG, "赛程布局" + item.getRes_content_style());
        // Logs the content style of every item it is asked about, then claims the item only when
        // ProjectAdapter maps it to type 15.
        return ProjectAdapter.getItemType(item) == 15;
    }

    @Override
    public void convert(ViewHolder holder, ProjectInfoBean.RetDataEntity.Resource_infoEntity.Module_listEntity.ListEntity item, final int position) {
        MatchEntity.Match match = item.getMatch();
        // Adapter rows always bind with showScore true; other callers can pass their own value to
        // bindData.
        bindData(holder, match, true, position, item.getBkid());
    }

    public void bindData(ViewHolder holder, MatchEntity.Match match, boolean showScore, final int position, String bkid) {
        // A null match returns before any view is touched, so the holder keeps whatever it showed
        // before.
        if (match == null) return;

        this.showScore = showScore;
        // The listeners capture the match object and read its state only when tapped, so the delay
        // rewrite below still reaches them.
        initListener(holder, match, position);
        initListener2(holder,match,position);

        // Rewriting the entity's state, not a local copy, makes the postponed case win over every
        // other state check in this method and in onClick.
        if (match.getDelay().equals("1")) {
            match.setState(MATCH_STATE_YQ);
        }

        holder.getConvertView().setTag(position);
        String title = null;
        // Default status text. The postponed and live branches keep it, finished matches without
        // videos replace it, and the other purchasable paths clear it to null.
        String result = "视频直播";
        String stamp = match.getTime_stamp();
        if (!TextUtils.isEmpty(stamp)) {
            // The stamp is parsed with Long.valueOf, so a non-numeric value throws
            // NumberFormatException here.
            title = TimeUtils.getTimeFormat(Long.valueOf(stamp));
        }
        String canBuy = match.getCanBuy();
        String hasForward = match.getHasForward();

        setMatchTag(holder, match);

        // Reset before the branches because holders are reused; only the not-purchasable branch
        // shows the reservation icon again.
        setVisible(holder, R.id.reserve_img, false);
        setVisible(holder, R.id.time_tv, true);
        //如果是足球 展示足球布局 如果不是足球，展示非足球体育布局
        setMatchTypeStatus(holder, match);
        //设置free标签
        TextView free_tv = (TextView) holder.getView(R.id.free_tv);
        // The tag appears only when its text and both colours are present; Color.parseColor throws
        // IllegalArgumentException on an unparseable colour string.
        if (!TextUtils.isEmpty(match.getTag()) && !TextUtils.isEmpty(match.getTag_bg()) && !TextUtils.isEmpty(match.getTag_font_bg())) {
            free_tv.setText(match.getTag());
            free_tv.setTextColor(Color.parseColor(match.getTag_font_bg()));
            free_tv.setBackgroundColor(Color.parseColor(match.getTag_bg()));
            free_tv.setVisibility(View.VISIBLE);
        } else {
            free_tv.setText("");
            free_tv.setVisibility(View.GONE);
        }
        // State "2" hides the tag even when the block above has just shown it.
        if ("2".equals(match.getState())) {
            free_tv.setText("");
            free_tv.setVisibility(View.GONE);
        }
        // Branch order: "3" (postponed) comes first; then canBuy "1" with any state except "0";
        // anything else, such as canBuy "0" or state "0", gets the reservation icon.
        if (MATCH_STATE_YQ.equals(match.getState())) { //"延期"
            title = "延期";
            setStatus(holder,false);
            setVisible(holder, R.id.games_video_rl, false);
        } else if ("1".equals(canBuy) && !"0".equals(match.getState())) {
            // canBuy为"1"则表示可购买
            if ("2".equals(match.getState())) {
                //回放id
                String videoareviewid = match.getArticleId_review();
                //集锦id
                String videoahighlightid = match.getArticleId_highlight();

                // Re-shows the score views that setMatchTypeStatus hid for football rows.
                setVisible(holder, R.id.host_team_score, true);
                setVisible(holder, R.id.guest_team_score, true);
                setVisible(holder, R.id.host_point_score, true);
                setVisible(holder, R.id.guest_point_score, true);

                // Only an exact empty string counts as absent: a null id is not equal to "" in
                // TextUtils.equals and is treated as present.
                if (TextUtils.equals(videoahighlightid, "") && TextUtils.equals(videoareviewid, "")) { //回放和集锦都为空，不显示回放和集锦按钮
                    setVisible(holder, R.id.games_video_rl, true);
                    setVisible(holder, R.id.highlight_tv, false);
                    setVisible(holder, R.id.review_tv, false);
                    setStatus(holder,false);
                    // A finished match with neither replay nor highlight shows the status text
                    // instead of video buttons.
                    result = "已结束";
                } else {
                    setVisible(holder, R.id.games_video_rl, true);
                    if (!TextUtils.equals(videoareviewid, "")) {
                        setVisible(holder, R.id.review_tv, true);
                    } else {
                        setVisible(holder, R.id.review_tv, false);
                    }
                    if (!TextUtils.equals(videoahighlightid, "")) {
                        setVisible(holder, R.id.highlight_tv, true);
                    } else {
                        setVisible(holder, R.id.highlight_tv, false);
                    }
                    setStatus(holder,false);
                    // With at least one video button shown, the status text is cleared to null.
                    result = null;
                }
            } else if ("1".equals(match.getState())) {
                //直播中
                setVisible(holder, R.id.host_team_score, true);
                setVisible(holder, R.id.guest_team_score, true);
                setVisible(holder, R.id.host_point_score, true);
                setVisible(holder, R.id.guest_point_score, true);
                setVisible(holder, R.id.games_video_rl, false);
                // Live rows show the live image instead of the text label and keep the default
                // status text.
                setStatus(holder,true);
            } else {
                // Purchasable states other than "1" and "2" leave the status text empty.
                result = null;
            }
        } else {
            setVisible(holder, R.id.time_tv, true);
            setVisible(holder, R.id.reserve_img, true);
            setVisible(holder, R.id.games_video_rl, false);
            setStatus(holder,false);

            // The icon reflects whether alarmUtil already holds an alarm for this match id, so a
            // recycled row does not show another match's reservation.
            if (alarmUtil.isExitAlarm(match.getMatchId())) {
                setImageResource(holder, R.id.reserve_img, R.drawable.icon_game_predict);
            } else {
                setImageResource(holder, R.id.reserve_img, R.drawable.icon_no_repay);
            }
        }
        // Written once after the branches, so whichever branch ran decides the final status text.
        holder.setText(R.id.txt_video_status,result);
        ((TextView) holder.getView(R.id.time_tv)).setText(title);

        setHostAndGuestTeam(holder, match);
        //是否是足球，不是足球 展示赛事名称 轮次 积分排名
        if (!match.getLeague_type().equals(LEAGUE_TYPE_FOOTBALL)) {
            if (!TextUtils.isEmpty(match.getLeague_title())) {
                setText(holder, R.id.no_football_name, match.getLeague_title());
            } else {
                setText(holder, R.id.no_football_name, "");
            }
            setText(holder, R.id.tv_rounds, match.getMatch_desc());
            if (!TextUtils.isEmpty(match.getList_match_info())) {
                setVisible(holder, R.id.look_point_tv, true);
                setText(holder, R.id.look_point_tv, match.getList_match_info());
            } else {
                setVisible(holder, R.id.look_point_tv, false);
                setText(holder, R.id.look_point_tv, "");
            }
        } else {
            setText(holder, R.id.no_football_name, "");
            if (!TextUtils.isEmpty(match.getMatch_desc())) {
                setText(holder, R.id.tv_rounds, match.getMatch_desc());
            } else {
                setText(holder, R.id.tv_rounds, "");
            }
        }
        // Runs last so the header decision uses the final state of this row.
        setTimeTitle(holder, match, position);
    }


    /**
     * Exactly one of the text label and the live image is visible, and the container around them
     * is always shown.
     */
    public void setStatus(ViewHolder holder, boolean isLive) {
        if (isLive) {
            setVisible(holder, R.id.txt_video_status, false);
            setVisible(holder, R.id.img_video_living_status, true);
        } else {
            setVisible(holder, R.id.txt_video_status, true);
            setVisible(holder, R.id.img_video_living_status, false);
        }
        setVisible(holder, R.id.rl_video_living_status, true);
    }

    private void setText(ViewHolder holder, int id, String text) {
        holder.setText(id, text);
    }

    private void setVisible(ViewHolder holder, int id, boolean visibility) {
        holder.setVisible(id, visibility);
    }

    private void setImageResource(ViewHolder holder, int id, int imageResId) {
        holder.setImageResource(id, imageResId);
    }

    /**
     * 设置时间头
     *
     * @param holder
     * @param match
     */
    private void setTimeTitle(ViewHolder holder, MatchEntity.Match match, int position) {
        // Hidden first, so a missing stamp or a null list leaves no header.
        setVisible(holder, R.id.tv_project_match_title, false);
        String stamp = match.getTime_stamp();
        if (!TextUtils.isEmpty(stamp) && listEntityList != null) {
            // The stamp is multiplied by 1000 before formatting, so it is read as seconds and
            // formatted as milliseconds.
            String timeString = TimeUtils.formatMatch(Long.valueOf(stamp) * 1000);
            setText(holder, R.id.tv_project_match_title, timeString);
            setVisible(holder, R.id.tv_project_match_title, true);


            int lastpos = position - 1;
            // Position 0 gives lastpos -1 and keeps the header. A position at or past the list
            // size also keeps it. For a list of 5, position 3 compares with row 2.
            if (lastpos >= listEntityList.size() - 1 || lastpos < 0)
                return;

            //与上一条同一时间时不再显示时间头
            ProjectInfoBean.RetDataEntity.Resource_infoEntity.Module_listEntity.ListEntity listEntity = listEntityList.get(lastpos);
            if (listEntity != null && listEntity.getMatch() != null && !TextUtils.isEmpty(listEntity.getMatch().getTime_stamp())) {
                // A previous match without a stamp keeps the header. Headers are compared as
                // formatted strings, so two stamps hide the header whenever they format to the
                // same text.
                String hourString = TimeUtils.formatMatch(Long.valueOf(listEntity.getMatch().getTime_stamp()) * 1000);
                if (timeString.equals(hourString)) {
                    setVisible(holder, R.id.tv_project_match_title, false);
                }
            }
        }
    }


    /**
     * The click checks, in order: postponed, then canBuy "0", then state "2" for playback; every
     * other case opens live video. Football and other sports use different activities but the same
     * three extras.
     */
    public void initListener(ViewHolder holder, final MatchEntity.Match match, final int position) {
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MATCH_STATE_YQ.equals(match.getState())) {
                    //延期
                    Toast.makeText(mContext, "比赛延期", 3000).show();
                } else if ("0".equals(match.getCanBuy())) {
                    //未开始，不能回放
                    Toast.makeText(mContext, "比赛未开始", 3000).show();
                } else if ("2".equals(match.getState())) {

                    // Analytics event logged before each playback launch.
                    MobclickAgent.onEvent(mContext, "V400_30003");

                    if (LEAGUE_TYPE_FOOTBALL.equals(match.getLeague_type())) {
                        Intent intent = new Intent(view.getContext(), BackPlayVideoActivity.class);
                        intent.putExtra("matchid", match.getMatchId());
                        intent.putExtra("state", match.getState());
                        intent.putExtra("source_page", "400");
                        view.getContext().startActivity(intent);
                    } else {
                        Intent intent = new Intent(view.getContext(), BackPlayNoFootballVideoActivity.class);
                        intent.putExtra("matchid", match.getMatchId());
                        intent.putExtra("state", match.getState());
                        intent.putExtra("source_page", "400");
                        view.getContext().startActivity(intent);
                    }

                } else {
                    //直播
                    if (LEAGUE_TYPE_FOOTBALL.equals(match.getLeague_type())) {
                        Intent intent = new Intent(view.getContext(), LiveVideoActivity.class);
                        intent.putExtra("matchid", match.getMatchId());
                        intent.putExtra("state", match.getState());
                        intent.putExtra("source_page", "400");
                        view.getContext().startActivity(intent);
                    } else {
                        Intent intent = new Intent(view.getContext(), LiveNoFootballVideoActivity.class);
                        intent.putExtra("matchid", match.getMatchId());
                        intent.putExtra("state", match.getState());
                        intent.putExtra("source_page", "400");
                        view.getContext().startActivity(intent);
                    }
                }

                // Posted after every branch, including the two toast-only ones; position + 1 makes
                // the reported index 1-based, so row 0 reports "1".
                RSDataPost.shared().addEvent(IxsaTroReportParamUtils
                        .getDataPostCommonParam(Reporter.getProjectPageCode(mProjectId),
                                block, String.valueOf(position + 1), String.valueOf(match.getMatchId()), sourceParams));
            }
        });
    }

    /**
     * Handles taps on the reservation icon; the holder and match are captured at bind time.
     */
    private void initListener2(ViewHolder holder, final MatchEntity.Match match, final int position) {
        holder.getView(R.id.reserve_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a time stamp there is no alarm to set, so the tap does nothing.
                if (TextUtils.isEmpty(match.getTime_stamp())) {
                    return;
                }
                // The icon is set from alarmUtil.isAlarmed after toggling, so it follows the
                // stored alarm state rather than guessing the toggle's result.
                toggleMatchAlarm(match);
                boolean isAlarmed = alarmUtil.isAlarmed(match.getMatchId());
                if (isAlarmed) {
                    holder.setImageResource(R.id.reserve_img,R.drawable.icon_game_predict);
                    MobclickAgent.onEvent(mContext, "V400_30001");
                    //此处检测开启通知
                    SSNotificaitonManager.handleNotification(mContext);
                } else {
                    holder.setImageResource(R.id.reserve_img,R.drawable.icon_no_repay);
                    // This path also runs when the toggle removed an alarm; only turning one on
                    // goes through the notification check above.
                    MobclickAgent.onEvent(mContext, "V400_30002");
                }
            }
        });
    }

    /**
     * 切换闹钟开关
     */
    public void toggleMatchAlarm(MatchEntity.Match match) {
        // The stamp in seconds is turned into milliseconds for the alarm. Football labels name
        // both teams and other sports name the league, e.g. "A VS B 比赛即将开始". Long.valueOf throws
        // on non-numeric stamps; the icon handler only screens out empty ones.
        if (LEAGUE_TYPE_FOOTBALL.equals(match.getLeague_type())) {
            alarmUtil.toggleMatchAlarm(match.getMatchId(),
                    Long.valueOf(match.getTime_stamp()) * 1000,
                    String.format("%s VS %s 比赛即将开始", match.getHomeTeamName(), match.getGuestTeamName()));
        } else {
            alarmUtil.toggleMatchAlarm(match.getMatchId(),
                    Long.valueOf(match.getTime_stamp()) * 1000,
                    String.format("%s 比赛即将开始", match.getLeague_title()));
        }
    }

    public void setMatchTag(ViewHolder holder, MatchEntity.Match match) {
        SimpleDraweeView free_img = (SimpleDraweeView) holder.getView(R.id.free_img);
    }


    /**
     * 设置 是不是足球和体育的布局
     */
    public void setMatchTypeStatus(ViewHolder holder, MatchEntity.Match match) {
        //是否是足球
        if (LEAGUE_TYPE_FOOTBALL.equals(match.getLeague_type())) {
            // Football rows reset their score views here; bindData then shows them again only for
            // purchasable live or finished matches, which is why this runs before the state
            // branches.
            setVisible(holder, R.id.no_football_ll, false);
            setVisible(holder, R.id.host_team_ll, true);
            setVisible(holder, R.id.guest_team_ll, true);
            setINVisible(holder, R.id.host_team_score, false);
            setINVisible(holder, R.id.guest_team_score, false);
            setVisible(holder, R.id.host_point_score, false);
            setVisible(holder, R.id.guest_point_score, false);

        } else {
            // Non-football rows only switch containers; their score views are not reset here.
            setVisible(holder, R.id.host_team_ll, false);
            setVisible(holder, R.id.guest_team_ll, false);
            setVisible(holder, R.id.no_football_ll, true);
        }

    }

    private void setINVisible(ViewHolder holder, int id, boolean visibility) {
        holder.setINVisible(id, visibility);
    }

    /**
     * 设置主队和客队信息
     */
    public void setHostAndGuestTeam(ViewHolder holder, MatchEntity.Match match) {
        SimpleDraweeView home_img = (SimpleDraweeView) holder.getView(R.id.host_team_icon);

        SimpleDraweeView guest_img = (SimpleDraweeView) holder.getView(R.id.guest_team_icon);
        // Each team icon is requested at the width and height from its own layout params.
        FrescoUtils.loadImageURI(home_img, match.getHomePicUrl(), home_img.getLayoutParams().width, home_img.getLayoutParams().height);
        FrescoUtils.loadImageURI(guest_img, match.getGuestPicUrl(), guest_img.getLayoutParams().width, guest_img.getLayoutParams().height);
        setText(holder, R.id.host_team_name, match.getHomeTeamName());
        setText(holder, R.id.guest_team_name, match.getGuestTeamName());

        String host_score_v = match.getHome_club_score();
        String guest_score_v = match.getGuest_club_score();
        // Club scores are written whatever their visibility; bindData's state branches decide
        // whether they show.
        setText(holder, R.id.host_team_score, host_score_v);
        setText(holder, R.id.guest_team_score, guest_score_v);

        String host_point_score_v = match.getHome_ps_score();
        String guest_point_score_v = match.getGuest_ps_score();
        // Point scores stay hidden only when both are empty. Otherwise each non-empty one is
        // wrapped in parentheses and an empty one stays blank.
        if (TextUtils.isEmpty(host_point_score_v) && TextUtils.isEmpty(guest_point_score_v)) {
            setVisible(holder, R.id.host_point_score, false);
            setVisible(holder, R.id.guest_point_score, false);
        } else {
            // With host "4" and guest empty, the labels read "(4)" and "". This branch sets only
            // text, so visibility comes from setMatchTypeStatus and bindData.
            setText(holder, R.id.host_point_score, TextUtils.isEmpty(host_point_score_v) ? "" : "(" + host_point_score_v + ")");
            setText(holder, R.id.guest_point_score, TextUtils.isEmpty(guest_point_score_v) ? "" : "(" + guest_point_score_v + ")");
        }
    }


}
