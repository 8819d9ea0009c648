/*
 * Shows a footer line naming the live room of the home and away teams when an item was broadcast
 * from another match. In every other case the layout hides itself.
 */
package com.braravex.deepcube.live.itemviews;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braravex.commonlib.Bean.BaseBean;
import com.braravex.commonlib.util.Logger;
import com.braravex.deepcube.live.bean.LiveBean;
import com.braravex.deepcube.util.PersonSharePreference;
import com.braravex.xiaoning.R;

/**
 * 推送来源: 最底部显示
 */
public class FromSourceLayout extends LinearLayout {

    private TextView mTvSourceInfo;
    private LiveBean mLiveBean;

    public FromSourceLayout(Context context) {
        super(context);
    }

    public FromSourceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FromSourceLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTvSourceInfo = (TextView) findViewById(R.id.tv_source_info);
    }

    /**
     * 广播数据且不来自当前比赛时显示：来源于 XXX VS XXX 的直播间
     * @param bean
     * @param isActCard 为true时不显示
     */
    public void setData(LiveBean bean ,boolean isActCard) {

        // Only broadcast items, where broadcast equals 1, that carry data can show the footer.
        if (bean == null || bean.broadcast != 1 || bean.data == null) {
            this.setVisibility(GONE);
            return;
        }

        // Team names are read from BaseBean, so other data types hide the footer.
        if (!(bean.data instanceof BaseBean)) {
            this.setVisibility(GONE);
            return;
        }
        mLiveBean = bean;

        Logger.i("kaka",bean.toString());

        BaseBean data = (BaseBean) bean.data;

        // An item whose ssid matches the saved match ssid already belongs to the current room, so
        // no source is shown.
        if (isActCard || bean.ssid == PersonSharePreference.getMatchSsid(getContext())) {
            this.setVisibility(GONE);
            return;
        }

        this.setVisibility(VISIBLE);
        String sourceDetails = data.home_name + " VS " + data.away_name;
        SpannableString sourceStr = new SpannableString("来源于 "+sourceDetails+" 的直播间");
        ForegroundColorSpan sourceSpan = new ForegroundColorSpan(getResources().getColor(R.color.cyan));
        // The colored span starts after the four-character prefix and covers only the team text.
        // For "A VS B", of length 6, it spans 4 to 10.
        sourceStr.setSpan(sourceSpan, 4, 4+sourceDetails.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvSourceInfo.setText(sourceStr);
    }
}
