/*
 * Shows an interactive message above a horizontal row of buttons. setDatas takes an
 * InteractiveBean from the live item, puts its msg in the text view and its buttons in the group.
 * Every tap is then routed to AppJumpUtil.pageShow together with the item's seq and the bean's
 * type.
 */
package com.braravex.deepcube.live.itemviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braravex.deepcube.live.bean.InteractiveBean;
import com.braravex.deepcube.live.bean.InteractiveBtnBean;
import com.braravex.deepcube.live.bean.LiveBean;
import com.braravex.deepcube.live.views.HorizontalButtonViewGroup;
import com.braravex.deepcube.util.AppJumpUtil;
import com.braravex.xiaoning.R;

import java.util.List;

public class TextButtonsView extends LinearLayout{
    private TextView mTvInfo;
    private HorizontalButtonViewGroup mBtnGroup;

    public TextButtonsView(Context context) {
        this(context,null);
    }

    public TextButtonsView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public TextButtonsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTvInfo = (TextView) findViewById(R.id.tv_info);
        mBtnGroup = (HorizontalButtonViewGroup) findViewById(R.id.btnGroup);
    }

    public void setDatas(final LiveBean liveBean){
        // seq and type are copied into final locals so the anonymous listener can capture them.
        // Each call to setDatas replaces the listener, so taps always use the values from the
        // latest binding.
        final String seq = liveBean.seq;
        final InteractiveBean interactiveBean = (InteractiveBean) liveBean.data;
        final int type = interactiveBean.type;
        mTvInfo.setText(interactiveBean.msg);
        final List<InteractiveBtnBean> datas = interactiveBean.buttons;
        mBtnGroup.setData(datas);
        mBtnGroup.setOnBtnClickListener(new HorizontalButtonViewGroup.OnBtnClickListener() {
            @Override
            public void onBtnClick(int position, InteractiveBtnBean btn) {
                // Both values are converted to strings here, and String.valueOf turns a null seq
                // into the text "null".
                AppJumpUtil.pageShow(getContext(), String.valueOf(seq), String.valueOf(type), btn);
            }
        });
    }
}
