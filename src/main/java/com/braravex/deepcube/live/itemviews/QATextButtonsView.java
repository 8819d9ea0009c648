/*
 * Turns a guide entry into a prompt with a vertical list of question buttons. Each tap looks up
 * the tapped question by position and sends it through AppJumpUtil as if the user had typed it.
 */
package com.braravex.deepcube.live.itemviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braravex.deepcube.live.bean.LinkMatchGuideBean;
import com.braravex.deepcube.live.bean.LiveBean;
import com.braravex.deepcube.live.views.VerticalButtonViewGroup;
import com.braravex.deepcube.util.AppJumpUtil;
import com.braravex.xiaoning.R;

/**
 * Question entry (item type 2059): a prompt and the questions to choose from; a question is sent
 * as the user's text when tapped.
 */
public class QATextButtonsView extends LinearLayout {
    private TextView mTvInfo;
    private VerticalButtonViewGroup mBtnGroup;

    public QATextButtonsView(Context context) {
        this(context, null);
    }

    public QATextButtonsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QATextButtonsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTvInfo = (TextView) findViewById(R.id.tv_info);
        mBtnGroup = (VerticalButtonViewGroup) findViewById(R.id.btnGroup);
    }

    public void setDatas(LiveBean liveBean) {
        // Any other data type, including null data, leaves the views untouched; liveBean itself
        // must not be null.
        if (!(liveBean.data instanceof LinkMatchGuideBean)) {
            return;
        }
        final LinkMatchGuideBean bean = (LinkMatchGuideBean) liveBean.data;
        mTvInfo.setText(bean.title == null ? "" : bean.title);
        // The button group receives the questions, and the position it reports back indexes the
        // same bean.list.
        mBtnGroup.setData(bean.list);
        // A new listener is set on every binding, so a tap always sends from the bean bound most
        // recently.
        mBtnGroup.setOnBtnClickListener(new VerticalButtonViewGroup.OnBtnClickListener() {
            @Override
            public void onBtnClick(int position) {
                AppJumpUtil.sendPlainText(bean.list.get(position), true);
            }
        });
    }
}
