/*
 * Shows a DataStatBean list as a vertical stack of inflated rows, each with home and away values,
 * an item label and a progress bar set from home_rate. setDatas stores the list, using an empty
 * list for null, and rebuilds every row through notifyDataSetChanged, which first removes all
 * children. Each row sorts the stored list in place before reading its position, so rows follow
 * the beans' natural order and the caller's list is reordered.
 */
package com.braravex.deepcube.live.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braravex.deepcube.live.bean.DataStatBean;
import com.braravex.xiaoning.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ScienceAnalyzeListView extends LinearLayout{

    private List<DataStatBean> mDatas;
    private LayoutInflater layoutInflater;
    private  OnBtnClickListener onBtnClickListener ;

    public OnBtnClickListener getOnBtnClickListener() {
        return onBtnClickListener;
    }

    public void setonBtnClickListener(OnBtnClickListener onBtnClickListener){
        this.onBtnClickListener = onBtnClickListener;
    }


    public void setDatas(List<DataStatBean> datas) {
        // Keeps the caller's list by reference; later changes to it appear only after another
        // notifyDataSetChanged.
        mDatas = datas != null?datas: new ArrayList<>();
        notifyDataSetChanged();
    }

    public List<DataStatBean> getDatas() {
        return mDatas;
    }

    public ScienceAnalyzeListView(Context context) {
        this(context, null);
    }

    public ScienceAnalyzeListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScienceAnalyzeListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void notifyDataSetChanged(){
        // Clears old rows first so repeated calls don't stack duplicates; an empty or null list
        // leaves the view empty.
        removeAllViews();
        if (mDatas == null || mDatas.size() == 0) {
            return;
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        setOrientation(VERTICAL);

        for (int i = 0; i < mDatas.size(); i++) {
            View view = getView(i);
            if(view == null){
                throw new NullPointerException("listview item layout is null, please check getView()...");
            }
            // Inserting at index i keeps rows in list order, and every row gets full width and
            // wrapped height.
            addView(view, i, layoutParams);
        }
    }

    private View getView(final int position) {
        if (layoutInflater == null)
            layoutInflater = LayoutInflater.from(getContext());
        // Inflates with no parent, so the XML root's layout params are dropped and addView
        // supplies the row params.
        View convertView = layoutInflater.inflate(R.layout.cubee_aiball_layout_science_analyze_table,null,false);
        TextView tv_left_value = (TextView) convertView.findViewById(R.id.tv_left_value);
        TextView tv_right_value = (TextView) convertView.findViewById(R.id.tv_right_value);
        TextView tv_info = (TextView) convertView.findViewById(R.id.tv_info);
        AnalyzeHorizontalProgress progress = (AnalyzeHorizontalProgress)convertView.findViewById(R.id.progress);

        // Needs DataStatBean to be Comparable. Sorting every time means position always indexes
        // the sorted order.
        Collections.sort(mDatas);
        // 设置数据
        progress.setHomeRate(mDatas.get(position).home_rate);
        tv_left_value.setText(mDatas.get(position).home);
        tv_right_value.setText(mDatas.get(position).away);
        tv_info.setText(mDatas.get(position).item);

        return convertView;
    }

    public  interface  OnBtnClickListener{

    }
}
