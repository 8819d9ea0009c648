/*
 * Builds a fixture list. setData sets the title, falling back to a string resource when the bean
 * has none, then clears the container and inflates one row per schedule entry. Each row shows the
 * time and league combined by join, the two team names, and the score, or "VS" when no score is
 * set.
 */
package com.braravex.deepcube.live.itemviews;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braravex.deepcube.live.bean.ScheduleAllBean;
import com.braravex.xiaoning.R;

/**
 * Fixture entry (item type 2056): a title and one row per match (time and league, teams, score).
 */
public class ScheduleViewView extends LinearLayout {
    private TextView mTvTitle;
    private LinearLayout mLlContainer;

    public ScheduleViewView(Context context) {
        this(context, null);
    }

    public ScheduleViewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScheduleViewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mLlContainer = (LinearLayout) findViewById(R.id.ll_container);
    }

    public void setData(ScheduleAllBean bean) {
        if (bean == null) {
            return;
        }
        // A null or empty title shows the default schedule title from resources.
        mTvTitle.setText(TextUtils.isEmpty(bean.title) ? getContext().getString(R.string.cubee_aiball_schedule_title) : bean.title);
        // The container is cleared before the null check, so a bean without a list shows a title
        // and no rows, never rows from an earlier binding.
        mLlContainer.removeAllViews();
        if (bean.list == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (ScheduleAllBean.Schedule s : bean.list) {
            // The row is inflated against the container to get its layout params and is attached
            // by addView below.
            View row = inflater.inflate(R.layout.cubee_aiball_layout_schedule_row, mLlContainer, false);
            ((TextView) row.findViewById(R.id.tv_time)).setText(join(s.time, s.league));
            ((TextView) row.findViewById(R.id.tv_home_name)).setText(s.home_name == null ? "" : s.home_name);
            ((TextView) row.findViewById(R.id.tv_score)).setText(TextUtils.isEmpty(s.score) ? "VS" : s.score);
            ((TextView) row.findViewById(R.id.tv_away_name)).setText(s.away_name == null ? "" : s.away_name);
            mLlContainer.addView(row);
        }
    }

    /**
     * Joins two optional parts with one space and skips empty ones: ("20:00", "League") gives
     * "20:00 League", (null, "League") gives "League", and ("20:00", "") gives "20:00".
     */
    private static String join(String a, String b) {
        if (TextUtils.isEmpty(a)) {
            return b == null ? "" : b;
        }
        return TextUtils.isEmpty(b) ? a : a + " " + b;
    }
}
