/*
 * Renders one match from a search result list as a row, and routes taps to live, playback or alarm
 * actions. bindData must run before any tap, because every click listener reads the stored match.
 * bindData takes the state code (0 not started, 1 live, 2 finished, 3 delayed), the canBuy flag
 * and the league type, and uses them to choose which score, status, reserve and video widgets
 * show. Row taps and the review and highlight buttons go through jumpLiveRoom, which applies the
 * same codes to pick a live or a playback activity. A reserve tap toggles an alarm and broadcasts
 * "com.search.update.match". Every attached row registers for that broadcast and re-reads its own
 * alarm icon.
 */
package com.ixsatro.mobile.overseas.searchmodule.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.db.AlarmDao;
import com.ixsatro.mobile.common.db.Dao;
import com.ixsatro.mobile.common.db.Db;
import com.ixsatro.mobile.common.entity.MatchEntity;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.BaseActivity;
import com.ixsatro.mobile.overseas.cardgroups.base.BaseFrameLayout;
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
import com.ixsatro.mobile.overseas.utils.UploadUtil;
import com.umeng.analytics.MobclickAgent;

public class GamesSubView extends BaseFrameLayout {


    private int index;
    private Context context;
    private LinearLayout no_football_ll;
    private TextView no_football_name;

    // 一级Item
    private TextView free_tv; // 免费 收费
    private TextView mTxtTime; // 比赛月份

    // 有球赛二级Item
    private LinearLayout host_team_ll;
    private SimpleDraweeView host_team_icon;
    private TextView host_team_name;
    private TextView host_team_score;
    private TextView host_point_score;
    private LinearLayout guest_team_ll;
    private SimpleDraweeView guest_team_icon;
    private TextView guest_team_name;
    private TextView guest_team_score;
    private TextView guest_point_score;
    private ImageView reserve_img; // 预约状态
    private TextView tv_rounds; // 轮次
    private TextView time_tv; // 开赛时间

    // 状态按钮组
    private ImageView status_img;
    private TextView status_tv; // 直播|前瞻 状态
    private LinearLayout status_ll; // 点击组

    // 精华 回放
    private LinearLayout video_rl;
    private TextView review_tv; // 回放
    private TextView highlight_tv; // 精华

    /**
     * Set by bindData and read by every listener, so the row must be bound before it can be
     * tapped. bindData also rewrites its state and buy status in place.
     */
    private MatchEntity.Match match;
    /**
     * Opened once per view in the constructor and handed to alarmUtil, which does the alarm
     * lookups and toggles.
     */
    private AlarmDao alarmDao;
    private AlarmUtil alarmUtil;
    private TextView look_point_tv;

    private IntentFilter intentFilter;
    /**
     * A fresh receiver is created on each attach and unregistered on detach, so registrations stay
     * paired with the window lifecycle.
     */
    private NotifyDataSetReceiver notifyDataSetReceiver;


    /**
     * Listens for the same action that the reserve tap sends. Every attached row, including the
     * one that sent it, then refreshes its reserve icon through resetAlartState.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        intentFilter = new IntentFilter();
        intentFilter.addAction("com.search.update.match");
        notifyDataSetReceiver = new NotifyDataSetReceiver();
        getContext().registerReceiver(notifyDataSetReceiver, intentFilter);
    }

    public GamesSubView(Context context) {
        this(context, null);
    }

    public GamesSubView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout into this view first, because initView looks up the child views and
     * bindListener attaches handlers to them. Swapping those last two calls would leave the
     * handlers on null views.
     */
    public GamesSubView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater.from(context).inflate(R.layout.item_search_game_view, this);
        this.context = context;
        this.index = index;

        //初始化数据库
        alarmDao = (AlarmDao) Db.getInstance().open(Dao.DaoType.ALARM);
        alarmUtil = new AlarmUtil(context, alarmDao);
        initView();
        bindListener();

    }


    private void initView() {
        mTxtTime = (TextView) findViewById(R.id.txt_time);
        host_team_ll = (LinearLayout) findViewById(R.id.host_team_ll);
        host_team_icon = (SimpleDraweeView) findViewById(R.id.host_team_icon);
        host_team_name = (TextView) findViewById(R.id.host_team_name);
        host_team_score = (TextView) findViewById(R.id.host_team_score);
        host_point_score = (TextView) findViewById(R.id.host_point_score);

        guest_team_ll = (LinearLayout) findViewById(R.id.guest_team_ll);
        guest_team_icon = (SimpleDraweeView) findViewById(R.id.guest_team_icon);
        guest_team_name = (TextView) findViewById(R.id.guest_team_name);
        guest_team_score = (TextView) findViewById(R.id.guest_team_score);
        guest_point_score = (TextView) findViewById(R.id.guest_point_score);

        no_football_ll = (LinearLayout) findViewById(R.id.no_football_ll);
        no_football_name = (TextView) findViewById(R.id.no_football_name);
        look_point_tv = (TextView) findViewById(R.id.look_point_tv);
        reserve_img = (ImageView) findViewById(R.id.reserve_img);
        free_tv = (TextView) findViewById(R.id.free_tv);
        status_ll = (LinearLayout) findViewById(R.id.status_ll);
        status_img = (ImageView) findViewById(R.id.status_img);
        status_tv = (TextView) findViewById(R.id.status_tv);
        time_tv = (TextView) findViewById(R.id.time_tv);
        tv_rounds = (TextView) findViewById(R.id.tv_rounds);

        video_rl = (LinearLayout) findViewById(R.id.games_video_rl);

        review_tv = (TextView) findViewById(R.id.review_tv);
        highlight_tv = (TextView) findViewById(R.id.highlight_tv);
    }

    /**
     * Wires the whole row, the status group, the reserve icon and the review and highlight
     * buttons. Each handler reads the current match at tap time, so rebinding changes what a later
     * tap does without re-registering anything.
     */
    private void bindListener() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A delayed match (state "3") or one with canBuy "0" only shows a toast. Anything
                // else opens the live room with no preselected room and no video id.
                if ("3".equals(match.getState()))
                    Toast.makeText(getContext(), "比赛延期", Toast.LENGTH_LONG).show();
                else if ("0".equals(match.getCanBuy()))
                    Toast.makeText(getContext(), "比赛未开始", Toast.LENGTH_LONG).show();
                else
                    jumpLiveRoom("", "");

                //上报
                String position = postion + "";
                // The search-click report below runs after every tap, including when a toast was
                // shown instead of navigating.
                String content = match.getMatchId();
                String yearly = match.getDisplay_model().toLowerCase();
                String matchId = match.getId();
                String keyword = mChannel;
                UploadUtil.getInstance().uploadClickSearchItem("425", "3030", position, content, yearly, keyword, matchId);
            }
        });

        // Always opens a playback activity, whatever the state. bindData makes this group
        // clickable only for a finished match or a not-started match that has a preview.
        status_ll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getContext(), "V400_30004");
                if ("1".equals(match.getLeague_type())) {//是足球比赛
                    Intent intent = new Intent(v.getContext(), BackPlayVideoActivity.class);
                    intent.putExtra("matchid", match.getMatchId());
                    intent.putExtra("state", match.getState());
                    intent.putExtra("source_page", "406");
                    v.getContext().startActivity(intent);
                } else {//其他联赛
                    Intent intent = new Intent(v.getContext(), BackPlayNoFootballVideoActivity.class);
                    intent.putExtra("matchid", match.getMatchId());
                    intent.putExtra("state", match.getState());
                    intent.putExtra("source_page", "406");
                    v.getContext().startActivity(intent);
                }
            }
        });

        /**
         * 预约闹钟
         */
        reserve_img.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a time stamp there is no alarm to set, so the tap does nothing.
                if (TextUtils.isEmpty(match.getTime_stamp())) {
                    return;
                }

                // The time stamp is in seconds and is multiplied to milliseconds for the alarm, so
                // "1000" becomes 1000000. Football uses both team names in the reminder text;
                // other leagues use the league title.
                if ("1".equals(match.getLeague_type())) {
                    alarmUtil.toggleMatchAlarm(match.getMatchId(), Long.valueOf(match.getTime_stamp()) * 1000, String.format("%s VS %s 比赛即将开始", match.getHomeTeamName(), match.getGuestTeamName()));
                } else {
                    alarmUtil.toggleMatchAlarm(match.getMatchId(), Long.valueOf(match.getTime_stamp()) * 1000, String.format("%s 比赛即将开始", match.getLeague_title()));
                }

                // The icon and analytics follow the alarm state after the toggle: suba=1 when an
                // alarm now exists, suba=2 when it was removed.
                if (alarmUtil.isExitAlarm(match.getMatchId())) {
                    reserve_img.setImageResource(R.drawable.icon_repay);
                    MobclickAgent.onEvent(getContext(), "V400_30001");
                    SSNotificaitonManager.handleNotification(context);

                    //埋RS
                    String params = "&page=search&act=2020&suba=1&block=result_schedule&rseat=yuyue&aytype=4&cont=" + match.getMatchId() + BaseActivity.getSourceParams(getContext());
                    RSDataPost.shared().addEvent(params);
                } else {
                    reserve_img.setImageResource(R.drawable.icon_no_repay);
                    MobclickAgent.onEvent(getContext(), "V400_30002");

                    //埋RS
                    String params = "&page=search&act=2020&suba=2&block=result_schedule&rseat=yuyue&aytype=4&cont=" + match.getMatchId() + BaseActivity.getSourceParams(getContext());
                    RSDataPost.shared().addEvent(params);
                }
                //发送broad 通知其他地方同步
                Intent intent = new Intent("com.search.update.match");
                context.sendBroadcast(intent);
            }
        });

        //点击回放
        review_tv.setOnClickListener(view -> {
            jumpLiveRoom("", match.getArticleId_review());

            //埋RS
            String content = match.getMatchId();
            String params = "&act=3030&page=search&block=result_all_schedule&rseat=huikan&cont=" + content + BaseActivity.getSourceParams(getContext());
            RSDataPost.shared().addEvent(params);

        });

        // 点击精华
        highlight_tv.setOnClickListener(view ->{
            jumpLiveRoom("", match.getArticleId_highlight());
            //埋RS
            String content = match.getMatchId();
            String params = "&act=3030&page=search&block=result_all_schedule&rseat=jijin&cont=" + content + BaseActivity.getSourceParams(getContext());
            RSDataPost.shared().addEvent(params);

        });
    }

    /**
     * Repeats the delayed and not-buyable checks, so it is also guarded when called directly.
     * State "2" goes to playback with videoId. Any other allowed state goes to live with
     * selectRoom. The league type picks the football or non-football activity in both cases.
     */
    private void jumpLiveRoom(String selectRoom, String videoId) {
        if ("3".equals(match.getState()))
            Toast.makeText(getContext(), "比赛延期", Toast.LENGTH_LONG).show();
        else if ("0".equals(match.getCanBuy()))
            Toast.makeText(getContext(), "比赛未开始", Toast.LENGTH_LONG).show();
        else if ("2".equals(match.getState())) { // 如果比赛结束 跳回放页面
            MobclickAgent.onEvent(getContext(), "V400_30003");
            if ("1".equals(match.getLeague_type())) {//是足球比赛
                Intent intent = new Intent(getContext(), BackPlayVideoActivity.class);
                intent.putExtra("matchid", match.getMatchId());
                intent.putExtra("state", match.getState());
                intent.putExtra("source_page", "406");
                intent.putExtra("videoid", videoId);
                getContext().startActivity(intent);
            } else {//其他联赛
                Intent intent = new Intent(getContext(), BackPlayNoFootballVideoActivity.class);
                intent.putExtra("matchid", match.getMatchId());
                intent.putExtra("state", match.getState());
                intent.putExtra("source_page", "406");
                intent.putExtra("videoid", videoId);
                getContext().startActivity(intent);
            }
        } else {
            if ("1".equals(match.getLeague_type())) {//是足球比赛
                Intent intent = new Intent(getContext(), LiveVideoActivity.class);
                intent.putExtra("matchid", match.getMatchId());
                intent.putExtra("state", match.getState());
                intent.putExtra("selectRoom", selectRoom);
                intent.putExtra("source_page", "406");
                getContext().startActivity(intent);
            } else {//其他联赛直播
                Intent intent = new Intent(getContext(), LiveNoFootballVideoActivity.class);
                intent.putExtra("matchid", match.getMatchId());
                intent.putExtra("state", match.getState());
                intent.putExtra("selectRoom", selectRoom);
                intent.putExtra("source_page", "406");
                getContext().startActivity(intent);
            }
        }
        //埋点
        UploadUtil.getInstance().game_click_to_room(match.getMatchId(), selectRoom);
    }

    /**
     * The field is assigned before the null check, so binding null clears the stored match but
     * leaves the views showing the previous data.
     */
    public void bindData(MatchEntity.Match match) {
        this.match = match;
        if (match == null) return;
        // A delay flag of "1" overwrites the entity's state with "3". Later taps and rebinds
        // therefore treat the match as delayed.
        if (match.getDelay().equals("1"))
            match.setState("3");
        // Formatted from the raw seconds value, while formatMatch below gets milliseconds, so the
        // two helpers take different units.
        String time_stamp = (!TextUtils.isEmpty(match.getTime_stamp())) ? TimeUtils.getTimeFormat(Long.valueOf(match.getTime_stamp())) : null;
        String canBuy = match.getCanBuy();
        String hasForward = match.getHasForward();
        String articleId_highlight = match.getArticleId_highlight();
        String articleId_review = match.getArticleId_review();

        //时间月份 显示逻辑 1.有月份显示月份
        String new_match = (!TextUtils.isEmpty(match.getTime_stamp())) ? TimeUtils.formatMatch(Long.valueOf(match.getTime_stamp()) * 1000) : null;
        if (!TextUtils.isEmpty(new_match) && match.isShowTitle()) {
            mTxtTime.setVisibility(VISIBLE);
            mTxtTime.setText(new_match);
        } else {
            mTxtTime.setVisibility(GONE);
        }
        // The tag shows only when its text and both colours are present. The colours must be
        // strings that Color.parseColor accepts.
        if (!TextUtils.isEmpty(match.getTag()) && !TextUtils.isEmpty(match.getTag_bg()) && !TextUtils.isEmpty(match.getTag_font_bg())) {
            free_tv.setText(match.getTag());
            free_tv.setTextColor(Color.parseColor(match.getTag_font_bg()));
            GradientDrawable roundRectDrawable = DrawableUtil.getRoundRectDrawable(8, Color.parseColor(match.getTag_bg()), true, 1);
            free_tv.setBackground(roundRectDrawable);
            free_tv.setVisibility(VISIBLE);
        } else {
            free_tv.setText("");
            free_tv.setVisibility(GONE);
        }

        //直播完成后 免费变成 ""
        if ("2".equals(match.getState())) {
            free_tv.setText("");
            free_tv.setVisibility(GONE);
        }

        // Resets every status widget to hidden and not clickable before the state branches. A
        // rebound row then shows only what the new match turns on.
        reserve_img.setVisibility(GONE);
        time_tv.setVisibility(GONE);
        status_tv.setVisibility(GONE);
        status_img.setVisibility(GONE);
        status_ll.setClickable(false);
        status_ll.setVisibility(GONE);


        // team head logo
        if ("1".equals(match.getLeague_type())) {//是足球比赛
            no_football_ll.setVisibility(GONE);
            host_team_ll.setVisibility(VISIBLE);
            guest_team_ll.setVisibility(VISIBLE);
            host_team_score.setVisibility(INVISIBLE);
            guest_team_score.setVisibility(INVISIBLE);
            host_point_score.setVisibility(GONE);
            guest_point_score.setVisibility(GONE);


        } else {
            host_team_ll.setVisibility(GONE);
            guest_team_ll.setVisibility(GONE);
            no_football_ll.setVisibility(VISIBLE);
        }

        /**
         * 0=未开赛，1=直播，2=已完赛，3=延期
         */

        String time_stamp_text = time_stamp;
        String status_text = null;

        // Delayed overrides everything else: only the grey "延期" text shows, with no time and no
        // video buttons.
        if ("3".equals(match.getState())) {//延期了
            status_tv.setTextColor(Color.parseColor("#A6AAB0"));
            status_tv.setVisibility(VISIBLE);
            status_ll.setClickable(false);
            status_ll.setVisibility(VISIBLE);
            video_rl.setVisibility(GONE);
            status_text = "延期";
            time_stamp_text = "";

        } else {
            // Only a buyable match that has started reaches the finished and live branches. A
            // buyable state other than "1" or "2" matches neither inner branch, so the status text
            // stays null and the formatted time stays as the time text.
            if ("1".equals(canBuy) && !"0".equals(match.getState())) {
                if ("2".equals(match.getState())) {//已完场
                    host_team_score.setVisibility(VISIBLE);
                    guest_team_score.setVisibility(VISIBLE);
                    host_point_score.setVisibility(VISIBLE);
                    guest_point_score.setVisibility(VISIBLE);
                    match.setBuy_status("");
                    status_ll.setClickable(true);
                    status_ll.setVisibility(VISIBLE);
                    // 如果为空 直接显示已结束; 有一个不为空就显示
                    if (TextUtils.isEmpty(articleId_highlight) && TextUtils.isEmpty(articleId_review)) {
                        status_tv.setTextColor(Color.parseColor("#A6AAB0"));
                        status_tv.setVisibility(VISIBLE);
                        status_ll.setVisibility(VISIBLE);
                        video_rl.setVisibility(GONE);
                        status_text = "已结束";
                        time_stamp_text = "";
                    } else {
                        // 精华 回放区域显示逻辑
                        status_ll.setVisibility(GONE);
                        video_rl.setVisibility(VISIBLE);
                        if (!TextUtils.isEmpty(articleId_review)) {
                            review_tv.setVisibility(VISIBLE);
                        } else {
                            review_tv.setVisibility(GONE);
                        }
                        if (!TextUtils.isEmpty(articleId_highlight)) {
                            highlight_tv.setVisibility(VISIBLE);
                        } else {
                            highlight_tv.setVisibility(GONE);
                        }
                        time_stamp_text = "";
                    }
                } else if (("1").equals(match.getState())) {//直播中
                    host_team_score.setVisibility(VISIBLE);
                    guest_team_score.setVisibility(VISIBLE);
                    host_point_score.setVisibility(VISIBLE);
                    guest_point_score.setVisibility(VISIBLE);
                    status_tv.setTextColor(context.getResources().getColor(R.color.color_ff7b24));
                    status_img.setBackgroundResource(R.drawable.schedule_live);
                    status_tv.setVisibility(VISIBLE);
                    status_img.setVisibility(VISIBLE);
                    status_ll.setClickable(false);
                    status_ll.setVisibility(VISIBLE);
                    video_rl.setVisibility(GONE);
                    status_text = "直播中";
                }
            } else { // 未开赛
                time_tv.setVisibility(VISIBLE);
                reserve_img.setVisibility(VISIBLE);
                video_rl.setVisibility(GONE);

                // An empty hasForward or one of "0" means no preview. Any other value shows the
                // clickable preview entry, which opens playback through the status group's
                // listener.
                if (TextUtils.isEmpty(hasForward) || "0".equals(hasForward)) { // 不是前瞻 显示空
                    status_text = "";
                } else { // 前瞻
                    status_tv.setVisibility(VISIBLE);
                    status_img.setVisibility(VISIBLE);
                    status_img.setBackgroundResource(R.drawable.schedule_qianzan);
                    status_tv.setTextColor(context.getResources().getColor(R.color.app_color));
                    status_ll.setClickable(true);
                    status_ll.setVisibility(VISIBLE);

                    status_text = "前瞻";
                }

                // 预约状态
                if (alarmUtil.isAlarmed(match.getMatchId())) {
                    reserve_img.setImageResource(R.drawable.icon_repay);
                } else {
                    reserve_img.setImageResource(R.drawable.icon_no_repay);
                }
            }
        }

        // status_text can still be null here, which clears the status text.
        this.status_tv.setText(status_text);//状态文字
        this.time_tv.setText(time_stamp_text);

        // Team logos and names are loaded for every match, including non-football ones whose team
        // rows are hidden.
        FrescoUtils.loadImageURI(host_team_icon, match.getHomePicUrl(), host_team_icon.getLayoutParams().width, host_team_icon.getLayoutParams().height);

        FrescoUtils.loadImageURI(guest_team_icon, match.getGuestPicUrl(), guest_team_icon.getLayoutParams().width, guest_team_icon.getLayoutParams().height);

        host_team_name.setText(match.getHomeTeamName());
        guest_team_name.setText(match.getGuestTeamName());

        //比分显示
        String host_team_score_text = match.getHome_club_score();
        String guest_team_score_text = match.getGuest_club_score();

        host_team_score.setText(host_team_score_text);
        guest_team_score.setText(guest_team_score_text);

        String host_ps_score = match.getHome_ps_score();
        String guest_ps_score = match.getGuest_ps_score();
        // The point scores are hidden only when both are empty. Otherwise each non-empty one is
        // wrapped in parentheses and an empty one stays blank, e.g. "4" and "3" become "(4)" and
        // "(3)". Their visibility otherwise stays as the state branch left it.
        if (TextUtils.isEmpty(host_ps_score) && TextUtils.isEmpty(guest_ps_score)) {
            host_point_score.setVisibility(GONE);
            guest_point_score.setVisibility(GONE);
        } else {
            host_point_score.setText(TextUtils.isEmpty(host_ps_score) ? "" : "(" + host_ps_score + ")");
            guest_point_score.setText(TextUtils.isEmpty(guest_ps_score) ? "" : "(" + guest_ps_score + ")");
        }

        // 赛事名称 轮次
        if (!match.getLeague_type().equals("1")) {      //其他赛事
            if (!TextUtils.isEmpty(match.getLeague_title())) {
                no_football_name.setText(match.getLeague_title());
            } else {
                no_football_name.setText("");
            }
            tv_rounds.setText(match.getMatch_desc());
            if (!TextUtils.isEmpty(match.getList_match_info())) {
                look_point_tv.setVisibility(VISIBLE);
                look_point_tv.setText(match.getList_match_info());
            } else {
                look_point_tv.setVisibility(GONE);
                look_point_tv.setText("");
            }
        } else {
            no_football_name.setText("");
            if (!TextUtils.isEmpty(match.getMatch_desc())) {
                tv_rounds.setText(match.getMatch_desc());
            } else {
                tv_rounds.setText("");
            }
        }
        // Runs last, because it reads the names just set to find "<em>" markers.
        hightText();

    }

    /**
     * The null check guards a broadcast that arrives before bindData has stored a match.
     */
    public void resetAlartState() {
        if (alarmUtil != null && match != null) {
            if (alarmUtil.isExitAlarm(match.getMatchId())) {
                reserve_img.setImageResource(R.drawable.icon_repay);
            } else {
                reserve_img.setImageResource(R.drawable.icon_no_repay);
            }
        }
    }

    /**
     * Applies only inside SearchActivity. Each name containing "<em>" is replaced by the styled
     * text from Utils.getHighLightText; other names are left as plain text.
     */
    private void hightText() {
        if (context instanceof SearchActivity) {
            String home_team_name_str = host_team_name.getText() + "";
            String guest_team_name_str = guest_team_name.getText() + "";
            String no_football_name_str = no_football_name.getText() + "";
            if (!TextUtils.isEmpty(home_team_name_str) && home_team_name_str.contains("<em>")) {
                host_team_name.setText(Utils.getHighLightText(context, home_team_name_str));
            }
            if (!TextUtils.isEmpty(guest_team_name_str) && guest_team_name_str.contains("<em>")) {
                guest_team_name.setText(Utils.getHighLightText(context, guest_team_name_str));
            }
            if (!TextUtils.isEmpty(no_football_name_str) && no_football_name_str.contains("<em>")) {
                no_football_name.setText(Utils.getHighLightText(context, no_football_name_str));
            }
        }
    }

    public class NotifyDataSetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            resetAlartState();
        }
    }

    /**
     * Unregisters the receiver registered on attach.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (notifyDataSetReceiver != null) {
            getContext().unregisterReceiver(notifyDataSetReceiver);
        }
    }

}
