/*
 * Binds one MatchEntity.Match to a small schedule card and wires its tap. The constructor finds
 * every view once. bindData then fills them, turning the match's delay flag and state into one
 * display state that drives the score text, the state label and where a tap leads. After routing,
 * each tap sends a report with the card's 1-based position, using the page code and source
 * parameters given to the constructor.
 */
package com.ixsatro.mobile.overseas.projectmodule.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.entity.MatchEntity;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.matchvideomodule.live.activity.LiveNoFootballVideoActivity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.activity.LiveVideoActivity;
import com.ixsatro.mobile.overseas.matchvideomodule.playback.activity.BackPlayNoFootballVideoActivity;
import com.ixsatro.mobile.overseas.matchvideomodule.playback.activity.BackPlayVideoActivity;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.overseas.widget.Toast;

/**
 * A small match card of the project page's schedule row: league, start time, the two teams (or
 * the event name for other sports) with their score, and the match state. A tap opens the replay
 * or the live screen and reports the card in the "saicheng" block.
 */
public class PMatchSmallViewHolder extends RecyclerView.ViewHolder {

    private final Context mContext;
    private final String mPageCode;
    private final String sourceParams;

    private final TextView leagueTv;
    private final TextView timeTv;
    private final TextView stateTv;
    private final View teamLayout;
    private final SimpleDraweeView hostIcon;
    private final SimpleDraweeView guestIcon;
    private final TextView hostName;
    private final TextView guestName;
    private final TextView scoreTv;
    private final TextView noFootballName;

    /**
     * The views are found once here, so bindData only sets values; the item layout must contain
     * every id, since bindData uses each view without a null check.
     */
    public PMatchSmallViewHolder(Context context, View itemView, int viewType, String pageCode, String sourceParams) {
        super(itemView);
        mContext = context;
        mPageCode = pageCode;
        this.sourceParams = sourceParams;
        leagueTv = itemView.findViewById(R.id.tv_league_title);
        timeTv = itemView.findViewById(R.id.time_tv);
        stateTv = itemView.findViewById(R.id.tv_match_state);
        teamLayout = itemView.findViewById(R.id.ll_team);
        hostIcon = itemView.findViewById(R.id.host_team_icon);
        guestIcon = itemView.findViewById(R.id.guest_team_icon);
        hostName = itemView.findViewById(R.id.host_team_name);
        guestName = itemView.findViewById(R.id.guest_team_name);
        scoreTv = itemView.findViewById(R.id.tv_score);
        noFootballName = itemView.findViewById(R.id.no_football_name);
    }

    public void bindData(final MatchEntity.Match match) {
        // A null match leaves the card as it was last bound, because no view is reset and the old
        // click listener stays in place.
        if (match == null) {
            return;
        }
        leagueTv.setText(match.getLeague_title() == null ? "" : match.getLeague_title());
        String stamp = match.getTime_stamp();
        // A present stamp must be a numeric string, since only null or empty is skipped before
        // Long.valueOf parses it.
        timeTv.setText(TextUtils.isEmpty(stamp) ? "" : TimeUtils.getTimeFormat(Long.valueOf(stamp)));

        // Calling equals on the constant makes a null league type count as another sport, which
        // shows the event name instead of the teams.
        boolean isFootball = PMatchViewDelegate.LEAGUE_TYPE_FOOTBALL.equals(match.getLeague_type());
        teamLayout.setVisibility(isFootball ? View.VISIBLE : View.GONE);
        noFootballName.setVisibility(isFootball ? View.GONE : View.VISIBLE);
        if (isFootball) {
            hostIcon.setImageURI(match.getHomePicUrl() == null ? "" : match.getHomePicUrl());
            guestIcon.setImageURI(match.getGuestPicUrl() == null ? "" : match.getGuestPicUrl());
            hostName.setText(match.getHomeTeamName());
            guestName.setText(match.getGuestTeamName());
        } else {
            noFootballName.setText(match.getMatch_desc());
        }

        // A delay flag of "1" replaces the match state with the postponed value, and the state
        // label tests that value first, so such a match is always labelled 延期.
        String state = "1".equals(match.getDelay()) ? PMatchViewDelegate.MATCH_STATE_YQ : match.getState();
        // The score shows once the match has started: live ("1") or finished ("2").
        if (isFootball && ("1".equals(state) || "2".equals(state))) {
            scoreTv.setText(String.format("%s - %s", nullToEmpty(match.getHome_club_score()), nullToEmpty(match.getGuest_club_score())));
        } else {
            scoreTv.setText("VS");
        }
        if (PMatchViewDelegate.MATCH_STATE_YQ.equals(state)) {
            stateTv.setText("延期");
        } else if ("1".equals(state)) {
            stateTv.setText("直播中");
        } else if ("2".equals(state)) {
            stateTv.setText("已结束");
        } else {
            stateTv.setText("未开始");
        }

        // Set on every bind, replacing the listener of any earlier match on this recycled card;
        // the lambda keeps the display state worked out above.
        itemView.setOnClickListener(v -> {
            // Same routing as the full match rows: postponed and not-started matches only show a
            // note, finished ones open the replay, the others the live screen.
            if (PMatchViewDelegate.MATCH_STATE_YQ.equals(state)) {
                Toast.makeText(mContext, "比赛延期", 3000).show();
            } else if ("0".equals(match.getCanBuy())) {
                Toast.makeText(mContext, "比赛未开始", 3000).show();
            } else {
                Class<?> target;
                if ("2".equals(state)) {
                    target = isFootball ? BackPlayVideoActivity.class : BackPlayNoFootballVideoActivity.class;
                } else {
                    target = isFootball ? LiveVideoActivity.class : LiveNoFootballVideoActivity.class;
                }
                Intent intent = new Intent(mContext, target);
                intent.putExtra("matchid", match.getMatchId());
                // This passes the match's own state, not the delay-adjusted one computed above.
                intent.putExtra("state", match.getState());
                intent.putExtra("source_page", "400");
                mContext.startActivity(intent);
            }
            // The report is sent after any routing, including the cases that only show a note;
            // getAdapterPosition() returns -1 when the card is no longer in the adapter, which
            // reports position 0.
            RSDataPost.shared().addEvent(IxsaTroReportParamUtils.getDataPostCommonParam(mPageCode, "saicheng",
                    String.valueOf(getAdapterPosition() + 1), match.getMatchId(), sourceParams));
        });
    }

    /**
     * Keeps a missing score from being printed as "null" by String.format in the score text.
     */
    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }
}
