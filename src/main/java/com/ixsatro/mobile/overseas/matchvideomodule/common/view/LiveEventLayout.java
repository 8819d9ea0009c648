/*
 * Renders a vertical match timeline inside event_rl. setData reads the score strings and the event
 * list from the entity objects and hands the events to setEventViewData. setEventViewData clears
 * the container and calls setEventData once per position: a kick-off row first, one row per event,
 * then a closing row. Each event row is placed on the home or guest side by team id. Player names
 * are split by setEventHomeData or setEventGuestData, the icon is chosen by setEventImage, and
 * setItemLayout sizes the first and closing rows.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.entity.live.GameLiveEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;

import java.util.List;

public class LiveEventLayout extends FrameLayout {

    private LinearLayout event_rl;
    private TextView event_tv;
    private Context context;
    private String home_score;
    private String guest_score;
    private String home_ps_score;
    private String guest_ps_score;


    /**
     * Inflates the layout into this view before initView, because initView finds the container and
     * subtitle among the inflated children; the context is kept for inflating rows later.
     */
    public LiveEventLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.include_live_event_layout, this);
        initView();
    }

    private void initView() {
        event_rl = findViewById(R.id.games_event_rl);
        event_tv = findViewById(R.id.games_event_tv);
    }

    /**
     * data and dataBean must be non-null, since their getters are called without checks.
     */
    public void setData(GameLiveEntity.Data data, final GameLiveEntity.RetDataBean.DataBean dataBean, String homeTeamId, String status, String finishSign, String end_flag) {
        home_score = dataBean.getHome_club_score();
        guest_score = dataBean.getGuest_club_score();
        home_ps_score = dataBean.getPsHome();
        guest_ps_score = dataBean.getPsAway();
        String subTitle = data.getSubTitle();
        setEventViewData(dataBean.getEvents(), subTitle, homeTeamId, status, finishSign, end_flag);
    }

    private void setEventViewData(List<GameLiveEntity.RetDataBean.GameEventEntity> eventBeans, String subTitle, String homeTeamId, String status, String finishSign, String end_flag) {

        // With no events the subtitle is hidden and rows added by an earlier call are cleared.
        if (eventBeans == null || eventBeans.size() == 0) {
            event_tv.setVisibility(GONE);
            if (event_rl != null) {
                event_rl.removeAllViews();
            }
            return;
        }
        event_tv.setVisibility(VISIBLE);
        event_tv.setText(subTitle);
        // Old rows are removed before the rebuild, so a repeated call replaces the timeline
        // instead of appending to it.
        if (event_rl != null && eventBeans != null && eventBeans.size() > 0) {
            event_rl.removeAllViews();
        }
        try {
            // Two extra positions wrap the events: with 3 events length is 5, so i=0 is the
            // kick-off row, i=1..3 show events 0..2, and i=4 is the closing row.
            int length = eventBeans.size() + 2;
            for (int i = 0; i < length; i++) {
                // The value that setEventData tests as finishSign for the closing row is the
                // end_flag argument passed through here.
                setEventData(homeTeamId, eventBeans, length, i, end_flag);
            }

        } catch (Exception e) {
            // An exception in any row stops the loop and is only logged, so rows already added
            // stay and the later ones are missing.
            e.printStackTrace();
        }

    }

    /**
     * Builds the row for position i out of length and appends it to event_rl; the row is inflated
     * without a parent, so each call creates a new view.
     */
    private void setEventData(String homeTeamId, List<GameLiveEntity.RetDataBean.GameEventEntity> eventBeans, int length, int i, String finishSign) {
        View item_layout = LayoutInflater.from(context).inflate(R.layout.games_time_line_item_layout, null, false);
        final SimpleDraweeView course_type_img = item_layout.findViewById(R.id.course_type_img);
        final View top_line = item_layout.findViewById(R.id.top_line);
        final View bottom_line = item_layout.findViewById(R.id.bottom_line);
        final RelativeLayout layout_row = item_layout.findViewById(R.id.rl_games_item);
        final TextView tv_start = item_layout.findViewById(R.id.start_tv);
        final TextView tv_end = item_layout.findViewById(R.id.end_tv);
        TextView tv_homo = item_layout.findViewById(R.id.course_home_tv);
        final TextView tv_guest = item_layout.findViewById(R.id.course_guest_tv);
        TextView tv_homo2 = item_layout.findViewById(R.id.course_home_tv2);
        final TextView tv_guest2 = item_layout.findViewById(R.id.course_guest_tv2);
        TextView tv_time = item_layout.findViewById(R.id.tv_event_time);
        TextView time_dian_tv = item_layout.findViewById(R.id.time_dian_tv);
        TextView guest_dian_tv = item_layout.findViewById(R.id.guest_dian_tv);
        SimpleDraweeView iv_homo_event = item_layout.findViewById(R.id.iv_homo_event);
        SimpleDraweeView iv_homo_guest = item_layout.findViewById(R.id.iv_homo_guest);
        // Middle positions are event rows: both connecting lines show, and the start and end
        // labels and the course icon are hidden.
        if (i > 0 && i < length - 1) {
            top_line.setVisibility(VISIBLE);
            bottom_line.setVisibility(VISIBLE);
            tv_end.setVisibility(GONE);
            tv_start.setVisibility(GONE);
            course_type_img.setVisibility(GONE);
            //中间赛况事件
            GameLiveEntity.RetDataBean.GameEventEntity eventBean = eventBeans.get(i - 1);
            // Row i shows event i-1 because row 0 is the kick-off row; a null entry leaves the row
            // with the inflated layout's default text.
            if (eventBean != null) {
                // Only an exact match with homeTeamId puts the event on the home side; a null
                // homeTeamId or any other team id sends it to the guest side.
                if (homeTeamId != null && homeTeamId.equals(eventBean.getNUMTEAMID())) {
                    //主客队队员名字配置
                    setEventHomeData(tv_homo, tv_guest, tv_homo2, tv_guest2, time_dian_tv, guest_dian_tv, eventBean);
                    // The suffix is appended after the name is set, so when the name was split on
                    // '#' it ends up after the first name.
                    if ("2".equals(eventBean.getNUMEVENTID())) {
                        tv_homo.append("(乌)");
                    } else if ("3".equals(eventBean.getNUMEVENTID()) || "205".equals(eventBean.getNUMEVENTID())) {
                        tv_homo.append("(点)");
                    }
                    //事件图标
                    setEventImage(iv_homo_event, eventBean);
                    iv_homo_guest.setVisibility(GONE);
                } else {
                    setEventGuestData(tv_homo, tv_guest, tv_homo2, tv_guest2, time_dian_tv, guest_dian_tv, eventBean);
                    if ("2".equals(eventBean.getNUMEVENTID())) {
                        tv_guest.append("(乌)");
                    } else if ("3".equals(eventBean.getNUMEVENTID()) || "205".equals(eventBean.getNUMEVENTID())) {
                        tv_guest.append("(点)");
                    }
                    setEventImage(iv_homo_guest, eventBean);
                    iv_homo_event.setVisibility(GONE);
                }
                // The minute gets a trailing backtick, e.g. "45" becomes "45`".
                tv_time.setText(eventBean.getNUMEVENTTIME() + "`");
            }
        } else if (i == 0) {
            // Kick-off row: no lines, the start label and course image are shown, and every name,
            // time and event-icon view is emptied or hidden.
            top_line.setVisibility(GONE);
            bottom_line.setVisibility(GONE);
            tv_end.setVisibility(GONE);
            tv_start.setVisibility(VISIBLE);
            course_type_img.setVisibility(VISIBLE);
            course_type_img.setImageResource(R.drawable.koushao);
            tv_guest.setText("");
            tv_homo.setText("");
            tv_homo2.setText("");
            tv_guest2.setText("");
            tv_time.setVisibility(GONE);
            iv_homo_guest.setVisibility(GONE);
            iv_homo_event.setVisibility(GONE);
            //开赛vs状态
            //第一行是开赛vs 行，设置下行距离
            setItemLayout(layout_row, true, course_type_img);
        } else if (i == length - 1) {
            // Closing row: everything is hidden first, and only the finished case below turns the
            // course image, row and end label back on.
            tv_guest.setText("");
            tv_homo.setText("");
            tv_homo2.setText("");
            tv_guest2.setText("");
            tv_time.setVisibility(GONE);
            iv_homo_guest.setVisibility(GONE);
            iv_homo_event.setVisibility(GONE);
            tv_start.setVisibility(GONE);
            bottom_line.setVisibility(GONE);
            top_line.setVisibility(GONE);
            course_type_img.setVisibility(GONE);
            //当最后一次数据加载完毕，比赛完场
            if (!TextUtils.isEmpty(finishSign) && "2".equals(finishSign)) {
                course_type_img.setImageResource(R.drawable.koushao);
                course_type_img.setVisibility(VISIBLE);
                layout_row.setVisibility(VISIBLE);
                setItemLayout(layout_row, false, course_type_img);
                tv_end.setVisibility(VISIBLE);
            } else {
                //由于存在未开赛戒者刚开赛的时候
                layout_row.setVisibility(GONE);
                tv_end.setVisibility(GONE);
                course_type_img.setVisibility(GONE);
            }
        }
        // Each position adds exactly one view, even a closing row with hidden content, so without
        // an exception event_rl ends with size+2 children.
        event_rl.addView(item_layout);
    }

    /**
     * Gives the course icon a fixed 22dp square and makes the row wrap its content; only the
     * closing row (isNormal false) also gets a 15dp bottom margin. Both casts need LinearLayout
     * parents; a ClassCastException would end the row loop through setEventViewData's catch.
     */
    private void setItemLayout(RelativeLayout layout_row, boolean isNormal, ImageView course_type_img) {
        LinearLayout.LayoutParams children_param = (LinearLayout.LayoutParams) course_type_img.getLayoutParams();
        children_param.width = ScreenUtils.dip2px(context, 22);
        children_param.height = ScreenUtils.dip2px(context, 22);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout_row.getLayoutParams();
        if (isNormal) {
            //第一行比赛行数部分
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            //终场和其他的事件行
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.bottomMargin = ScreenUtils.dip2px(context, 15);
        }
        course_type_img.setLayoutParams(children_param);
        layout_row.setLayoutParams(params);
    }

    //设置事件对应的图标
    private void setEventImage(SimpleDraweeView iv_event, GameLiveEntity.RetDataBean.GameEventEntity eventBean) {
        // The target icon is made visible because callers hide the other side's icon; any ID not
        // listed below falls back to the zuqiu drawable.
        iv_event.setVisibility(VISIBLE);
        if ("102".equals(eventBean.getNUMEVENTID())) {
            iv_event.setImageResource(R.drawable.huanren);
        } else if ("202".equals(eventBean.getNUMEVENTID())) {
            iv_event.setImageResource(R.drawable.huangpai);
        } else if ("203".equals(eventBean.getNUMEVENTID())) {
            iv_event.setImageResource(R.drawable.hongpai);
        } else if ("204".equals(eventBean.getNUMEVENTID())) {
            iv_event.setImageResource(R.drawable.huanghong_card);
        } else if ("205".equals(eventBean.getNUMEVENTID())) {
            iv_event.setImageResource(R.drawable.tifei);
        } else {
            iv_event.setImageResource(R.drawable.zuqiu);
        }
    }

    //事件中客队的姓名配置逻辑，如果名字拼接有"#"即代表，队员信息有两个
    private void setEventGuestData(TextView tv_homo, TextView tv_guest, TextView tv_homo2, TextView tv_guest2, TextView time_dian_tv, TextView guest_dian_tv, GameLiveEntity.RetDataBean.GameEventEntity eventBean) {
        if (eventBean != null) {
            // The name is split at the first '#': "A#B" gives "A" and "B" on the second line,
            // "A#B#C" gives "A" and "B#C"; without '#' the second line is hidden.
            if (!TextUtils.isEmpty(eventBean.getVC2MEMBERNAME()) && eventBean.getVC2MEMBERNAME().contains("#")) {
                tv_guest.setText(eventBean.getVC2MEMBERNAME().substring(0, eventBean.getVC2MEMBERNAME().indexOf("#")));
                tv_guest2.setText(eventBean.getVC2MEMBERNAME().substring(eventBean.getVC2MEMBERNAME().indexOf("#") + 1, eventBean.getVC2MEMBERNAME().length()));
                tv_guest2.setVisibility(VISIBLE);
            } else {
                tv_guest.setText(eventBean.getVC2MEMBERNAME());
                tv_guest2.setVisibility(GONE);
            }
        }
        // The home texts are cleared so the row shows names only on the guest side.
        time_dian_tv.setVisibility(GONE);
        tv_homo.setText("");
        tv_homo2.setText("");
    }

    //事件中主队的姓名配置逻辑，如果名字拼接有"#"即代表，队员信息有两个
    private void setEventHomeData(TextView tv_homo, TextView tv_guest, TextView tv_homo2, TextView tv_guest2, TextView time_dian_tv, TextView guest_dian_tv, GameLiveEntity.RetDataBean.GameEventEntity eventBean) {
        if (eventBean != null) {
            if (!TextUtils.isEmpty(eventBean.getVC2MEMBERNAME()) && eventBean.getVC2MEMBERNAME().contains("#")) {
                tv_homo.setText(eventBean.getVC2MEMBERNAME().substring(0, eventBean.getVC2MEMBERNAME().indexOf("#")));
                tv_homo2.setText(eventBean.getVC2MEMBERNAME().substring(eventBean.getVC2MEMBERNAME().indexOf("#") + 1, eventBean.getVC2MEMBERNAME().length()));
                tv_homo2.setVisibility(VISIBLE);
            } else {
                tv_homo.setText(eventBean.getVC2MEMBERNAME());
                tv_homo2.setVisibility(GONE);
            }
        }
        // Mirrors setEventGuestData: the guest texts are cleared and guest_dian_tv is hidden,
        // while time_dian_tv keeps its inflated state.
        tv_guest.setText("");
        tv_guest2.setText("");
        guest_dian_tv.setVisibility(GONE);
    }
}
