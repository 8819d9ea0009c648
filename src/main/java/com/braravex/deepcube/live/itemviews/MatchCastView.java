/*
 * Binds one team's line-up to a card. The views are looked up once the layout has inflated, and
 * setData then writes the team name and formation text and hands the line-up rows to MatchView to
 * draw on the pitch. setData must run after onFinishInflate, because the view fields stay null
 * until then.
 */
package com.braravex.deepcube.live.itemviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braravex.deepcube.live.bean.FormatBean;
import com.braravex.deepcube.live.bean.FormationBean;
import com.braravex.deepcube.views.MatchView;
import com.braravex.xiaoning.R;

import java.util.ArrayList;

/**
 * Line-up entry (item types 2056002 home, 2056003 away): team, formation and the players drawn on
 * the pitch by MatchView.
 */
public class MatchCastView extends LinearLayout {
    private TextView mTvTeamName;
    private TextView mTvFormation;
    private MatchView mMatchView;

    public MatchCastView(Context context) {
        this(context, null);
    }

    public MatchCastView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MatchCastView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTvTeamName = (TextView) findViewById(R.id.tv_team_name);
        mTvFormation = (TextView) findViewById(R.id.tv_formation);
        mMatchView = (MatchView) findViewById(R.id.match_view);
    }

    public void setData(FormationBean bean) {
        if (bean == null) {
            return;
        }
        // Null text fields become empty strings, so a card bound a second time never keeps the
        // previous team's name or formation.
        mTvTeamName.setText(bean.team_name == null ? "" : bean.team_name);
        mTvFormation.setText(bean.formation == null ? "" : bean.formation);
        // A missing line-up becomes an empty list, so MatchView always receives a non-null list.
        ArrayList<ArrayList<FormatBean>> lineup = bean.lineup == null ? new ArrayList<ArrayList<FormatBean>>() : bean.lineup;
        mMatchView.setFormats(lineup, lineup, bean.is_home);
        mMatchView.setQyImg(bean.team_img, bean.team_img);
    }
}
