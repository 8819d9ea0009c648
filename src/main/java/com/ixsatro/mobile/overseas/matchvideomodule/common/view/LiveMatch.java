/*
 * Fills a match header from one DisplayContent: a league, round and date line, both team names and
 * icons, and the score area. The state string of the LiveUrlEntity picks one of three renderings
 * for the middle: the match-end string resource, a colon, or "VS" with all scores hidden. Every
 * score and status view is hidden at the start of setData and shown only when its value is
 * present, so a repeated call does not keep values from an earlier one.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.entity.live.GameLiveEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.overseas.utils.FrescoUtils;
import com.ixsatro.mobile.overseas.utils.Utils;

public class LiveMatch extends FrameLayout {

    private TextView tv_match_time;
    private TextView host_team_name;
    private SimpleDraweeView host_team_icon;
    private TextView host_point_score;
    private TextView host_team_score;
    private TextView guest_team_name;
    private SimpleDraweeView guest_team_icon;
    private TextView guest_point_score;
    private TextView guest_team_score;
    private TextView tv_match_vs;
    private TextView status_tv;

    /**
     * Inflates include_live_out_match into this view before initView, which looks up the child
     * views by id.
     */
    public LiveMatch(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.include_live_out_match, this);
        initView();
    }

    private void initView() {
        tv_match_time = (TextView) findViewById(R.id.tv_match_time);
        host_team_name = (TextView) findViewById(R.id.host_team_name);
        host_team_icon = (SimpleDraweeView) findViewById(R.id.host_team_icon);
        host_point_score = (TextView) findViewById(R.id.host_point_score);
        host_team_score = (TextView) findViewById(R.id.host_team_score);
        status_tv = (TextView) findViewById(R.id.status_tv);
        guest_team_name = (TextView) findViewById(R.id.guest_team_name);
        guest_team_icon = (SimpleDraweeView) findViewById(R.id.guest_team_icon);
        guest_point_score = (TextView) findViewById(R.id.guest_point_score);
        guest_team_score = (TextView) findViewById(R.id.guest_team_score);
        tv_match_vs = (TextView) findViewById(R.id.tv_match_vs);
    }


    /**
     * All work runs in one try block: a failure such as a null baseBean or liveUrlEntity is only
     * logged and leaves the views partly updated.
     */
    public void setData(final GameLiveEntity.DisplayContent baseBean, LiveUrlEntity liveUrlEntity) {
        try {
            host_point_score.setVisibility(GONE);
            host_team_score.setVisibility(GONE);
            guest_point_score.setVisibility(GONE);
            guest_team_score.setVisibility(GONE);
            status_tv.setVisibility(GONE);
            String htHalfScore = baseBean.htHalfScore;
            String gtHalfScore = baseBean.gtHalfScore;
            // League, round and date are joined with single spaces, e.g. "L", "R" and "D" give "L
            // R D".
            String leagueRound = Utils.parseNull(baseBean.leagueName) + " " + Utils.parseNull(baseBean.roundName) + " ";
            tv_match_time.setText(leagueRound + Utils.parseNull(baseBean.matchDate));
            //主队旗帜
            if (!TextUtils.isEmpty(baseBean.homeTeamIcon)) {
                // The image is requested at the view's layout width and height, so those come from
                // its layout params; an empty URL shows the team_icon placeholder instead.
                FrescoUtils.loadImageURI(host_team_icon, baseBean.homeTeamIcon, host_team_icon.getLayoutParams().width, host_team_icon.getLayoutParams().height);
            } else {
                host_team_icon.setImageResource(R.drawable.team_icon);//占位图
            }
            //客队旗帜
            if (!TextUtils.isEmpty(baseBean.guestTeamIcon)) {
                FrescoUtils.loadImageURI(guest_team_icon, baseBean.guestTeamIcon, guest_team_icon.getLayoutParams().width, guest_team_icon.getLayoutParams().height);
            } else {
                guest_team_icon.setImageResource(R.drawable.team_icon);//占位图
            }
            final String homeTeamName = baseBean.homeTeamName;
            final String guestTeamName = baseBean.guestTeamName;
            host_team_name.setText(Utils.parseNull(homeTeamName));
            guest_team_name.setText(Utils.parseNull(guestTeamName));

            final String homeTeamScore = baseBean.homeTeamScore;
            final String guestTeamScore = baseBean.guestTeamScore;
            final String homeTeamPScore = baseBean.homeTeamPScore;
            final String guestTeamPScore = baseBean.guestTeamPScore;

            //设置点球数据
            if (!TextUtils.isEmpty(homeTeamPScore) || !TextUtils.isEmpty(guestTeamPScore)) {
                // If either penalty value is present, both penalty views show and an empty side
                // stays blank, e.g. home "4" and guest "" give "(4)" and "".
                host_point_score.setText(TextUtils.isEmpty(homeTeamPScore) ? "" : "(" + homeTeamPScore + ")");
                guest_point_score.setText(TextUtils.isEmpty(guestTeamPScore) ? "" : "(" + guestTeamPScore + ")");
                host_point_score.setVisibility(VISIBLE);
                guest_point_score.setVisibility(VISIBLE);
            }

            // Each main score becomes visible only when its own value is non-empty.
            if (!TextUtils.isEmpty(homeTeamScore)) {
                host_team_score.setText(homeTeamScore);
                host_team_score.setVisibility(VISIBLE);
            }

            if (!TextUtils.isEmpty(guestTeamScore)) {
                guest_team_score.setText(guestTeamScore);
                guest_team_score.setVisibility(VISIBLE);
            }


            //比赛终场
            if ("2".equals(liveUrlEntity.getState())) {
                // For state "2" the middle shows the match-end string, and the half-time line
                // appears when either half score is present, e.g. "1" and "0" give "半場1:0".
                tv_match_vs.setText(getContext().getString(R.string.live_match_end));
                //中场半场数据
                if (!TextUtils.isEmpty(htHalfScore) || !TextUtils.isEmpty(gtHalfScore)) {
                    status_tv.setText("半場" + htHalfScore + ":" + gtHalfScore);
                    status_tv.setVisibility(VISIBLE);
                }

                // This state sets the middle text to color_999 and both scores to color_333.
                tv_match_vs.setTextColor(getContext().getResources().getColor(R.color.color_999));
                host_team_score.setTextColor(getContext().getResources().getColor(R.color.color_333));
                guest_team_score.setTextColor(getContext().getResources().getColor(R.color.color_333));
            } else if ("1".equals(liveUrlEntity.getState())) {//比赛进行中
                // For state "1" the middle becomes a colon between the scores, with the same
                // half-time rule.
                tv_match_vs.setText(":");
                if (!TextUtils.isEmpty(htHalfScore) || !TextUtils.isEmpty(gtHalfScore)) {
                    status_tv.setText("半場" + htHalfScore + ":" + gtHalfScore);
                    status_tv.setVisibility(VISIBLE);
                }

                // All three texts share the live_buy_player colour in this state.
                tv_match_vs.setTextColor(getContext().getResources().getColor(R.color.live_buy_player));
                host_team_score.setTextColor(getContext().getResources().getColor(R.color.live_buy_player));
                guest_team_score.setTextColor(getContext().getResources().getColor(R.color.live_buy_player));
            } else {//未开赛
                // Any other state, including null, shows "VS" and hides every score and status
                // view again, overriding what the checks above made visible.
                tv_match_vs.setText("VS");

                status_tv.setVisibility(GONE);
                host_point_score.setVisibility(GONE);
                host_team_score.setVisibility(GONE);
                guest_point_score.setVisibility(GONE);
                guest_team_score.setVisibility(GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

}
