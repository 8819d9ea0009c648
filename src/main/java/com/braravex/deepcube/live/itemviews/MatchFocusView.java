/*
 * Shows a focused match above the help-style content inherited from LiveHelpView. After inflation
 * this class looks up its own three text views, and setData fills the title, the pairing and the
 * kick-off time.
 */
package com.braravex.deepcube.live.itemviews;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.braravex.deepcube.live.bean.MatchFocusBean;
import com.braravex.xiaoning.R;

/**
 * Match focus entry (item type 2187): the match (teams and kick-off) above a help-style text with
 * its link, which LiveHelpView fills.
 */
public class MatchFocusView extends LiveHelpView {
    private TextView mTvTitle;
    private TextView mTvMatch;
    private TextView mTvMatchTime;

    public MatchFocusView(Context context) {
        this(context, null);
    }

    public MatchFocusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MatchFocusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        // The parent's inflation step runs first, and only then does this class look up its own
        // views.
        super.onFinishInflate();
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvMatch = (TextView) findViewById(R.id.tv_match);
        mTvMatchTime = (TextView) findViewById(R.id.tv_match_time);
    }

    public void setData(MatchFocusBean bean) {
        if (bean == null) {
            return;
        }
        mTvTitle.setText(bean.title == null ? "" : bean.title);
        // A null or empty title hides the title row entirely instead of leaving a blank line.
        mTvTitle.setVisibility(TextUtils.isEmpty(bean.title) ? GONE : VISIBLE);
        // Missing names become empty strings, so a home name "Reds" with no away name reads "Reds
        // VS ".
        mTvMatch.setText((bean.home_name == null ? "" : bean.home_name) + " VS " + (bean.away_name == null ? "" : bean.away_name));
        mTvMatchTime.setText(bean.match_time == null ? "" : bean.match_time);
    }
}
