/*
 * Builds a football league table as rows inside ll_container, one row per inner list. setData
 * reuses rows that already exist, removes extra rows and inflates missing ones, and getView binds
 * each row. Row 0 is styled as the header.
 */
package com.braravex.deepcube.live.itemviews;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.braravex.xiaoning.R;

import java.util.List;

/**
 * 足球球队积分榜控件
 */
public class FootballTeamRankView extends LinearLayout {

    /**
     * Row container; its children are the table rows in data order.
     */
    private LinearLayout mLlConatiner;
    private LayoutInflater mLayoutInflater;
    /**
     * Each inner list holds rank, team name, count and points at indexes 0 to 3.
     */
    private List<List<String>> mData;

    public FootballTeamRankView(Context context) {
        this(context, null);
    }

    public FootballTeamRankView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FootballTeamRankView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mLlConatiner = (LinearLayout) findViewById(R.id.ll_container);
    }


    public void setData(List<List<String>> data){
        mData = data;
        // A null or empty list clears every row.
        if (mData == null || mData.size() <= 0) {
            mLlConatiner.removeAllViews();
            return;
        }
        int childCount = mLlConatiner.getChildCount();
        // Trailing rows beyond the new size are removed. With 5 rows and 3 entries, removeViews(3,
        // 2) drops rows 3 and 4.
        if (mData.size() < childCount) {
            mLlConatiner.removeViews(mData.size(), childCount - mData.size());
        }
        for (int i = 0; i <mData.size(); i++) {
            View view  = getView(i, childCount);
            if (view == null) {
                throw new NullPointerException("listview item layout is null, please check getView()...");
            } else if (view.getParent() == null) {
                mLlConatiner.addView(view);
            }
        }
    }

    /**
     * Returns the existing child at position when one exists, and otherwise inflates a new row.
     * Either way the row is bound to mData at that position.
     */
    private View getView(int position , int childCount) {
        View view;
        if (position < childCount) {
            view = mLlConatiner.getChildAt(position);
        } else {
            // Inflated with no root, so the row has no parent until setData adds it.
            view = mLayoutInflater.inflate(R.layout.cubee_aiball_layout_football_team_rank_table, null, false);
        }

        View line1 = view.findViewById(R.id.line1);
        View line2 = view.findViewById(R.id.line2);
        View line3 = view.findViewById(R.id.line3);
        View line4 = view.findViewById(R.id.line4);

        TextView tv_rank = (TextView) view.findViewById(R.id.tv_rank);
        TextView tv_team_name = (TextView) view.findViewById(R.id.tv_team_name);
        TextView tv_count = (TextView) view.findViewById(R.id.tv_count);
        TextView tv_point = (TextView) view.findViewById(R.id.tv_point);

        // Row 0 is the header: its divider lines are hidden and its text uses the middle default
        // color.
        if (position == 0) {
            line1.setVisibility(INVISIBLE);
            line2.setVisibility(INVISIBLE);
            line3.setVisibility(INVISIBLE);
            line4.setVisibility(INVISIBLE);

            tv_rank.setTextColor(ContextCompat.getColor(getContext(), R.color.cubee_aiball_txt_default_middle));
            tv_team_name.setTextColor(ContextCompat.getColor(getContext(), R.color.cubee_aiball_txt_default_middle));
            tv_count.setTextColor(ContextCompat.getColor(getContext(), R.color.cubee_aiball_txt_default_middle));
            tv_point.setTextColor(ContextCompat.getColor(getContext(), R.color.cubee_aiball_txt_default_middle));
        } else {
            line1.setVisibility(VISIBLE);
            line2.setVisibility(VISIBLE);
            line3.setVisibility(VISIBLE);
            line4.setVisibility(VISIBLE);

            tv_rank.setTextColor(ContextCompat.getColor(getContext(), R.color.cubee_aiball_txt_default));
            tv_team_name.setTextColor(ContextCompat.getColor(getContext(), R.color.cubee_aiball_txt_default));
            tv_count.setTextColor(ContextCompat.getColor(getContext(), R.color.cubee_aiball_txt_default));
            tv_point.setTextColor(ContextCompat.getColor(getContext(), R.color.cubee_aiball_txt_default));
        }

        // Each entry must hold at least four strings, and index 1 must be non-null, or this
        // binding throws.
        List<String> data = mData.get(position);
        tv_rank.setText(data.get(0));
        tv_team_name.setText(data.get(1));
        // Team names of nine or more characters drop to 10dip so they fit the column; shorter
        // names use 12dip.
        if (data.get(1).length() >= 9) {
            tv_team_name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        } else {
            tv_team_name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        }
        tv_count.setText(data.get(2));
        tv_point.setText(data.get(3));
        return view;
    }


}
