/*
 * Binds a list of match statistics to an inflated layout. Once inflation finishes, the two
 * team-name labels and the statistics list view are looked up. setData later fills both labels
 * from the first entry and hands the whole list to the list view. setData relies on
 * onFinishInflate having run first, so this view must come from XML that contains those three ids.
 */
package com.braravex.deepcube.live.itemviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braravex.deepcube.live.bean.DataStatBean;
import com.braravex.deepcube.live.views.ScienceAnalyzeListView;
import com.braravex.xiaoning.R;

import java.util.List;

public class ScienceAnalyzeView extends LinearLayout {

    private LayoutInflater mLayoutInflater;
    private ScienceAnalyzeListView mScienceListView;
    private TextView tvHomeName;
    private TextView tvAwayName;

    public ScienceAnalyzeView(Context context) {
        this(context,null);
    }

    public ScienceAnalyzeView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ScienceAnalyzeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mScienceListView = (ScienceAnalyzeListView) findViewById(R.id.scienceListView);
        tvHomeName = (TextView) findViewById(R.id.tvHomeName);
        tvAwayName = (TextView) findViewById(R.id.tvAwayName);
    }

    public void setData(List<DataStatBean> dataStatList){
        // A null or empty list returns at once and leaves the previous labels and rows untouched
        // instead of clearing them.
        if(dataStatList ==null || dataStatList.size()<=0) return;
        DataStatBean first = dataStatList.get(0);
        tvHomeName.setText(first.home_team_name);
        tvAwayName.setText(first.away_team_name);
        mScienceListView.setDatas(dataStatList);
    }
}
