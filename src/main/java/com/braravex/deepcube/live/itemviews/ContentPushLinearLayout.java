/*
 * Shows one pushed text message with colored segments. When the push comes from a match other than
 * the one stored in PersonSharePreference, it also shows that match's name beside a divider line.
 */
package com.braravex.deepcube.live.itemviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braravex.commonlib.util.StrUtil;
import com.braravex.deepcube.live.bean.IMPushBean;
import com.braravex.deepcube.util.DeepCubeStrUtil;
import com.braravex.deepcube.util.PersonSharePreference;
import com.braravex.xiaoning.R;

/**
 * 文本推送（推送赛况时间栏)
 */
public class ContentPushLinearLayout extends LinearLayout {

    private TextView tvContent,tv_right_arrow;
    private Context mContext;
    private View v_line;

    public ContentPushLinearLayout(Context context) {
        this(context, null);
        mContext = context;
    }

    public ContentPushLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        mContext = context;
    }

    public ContentPushLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tvContent = (TextView) findViewById(R.id.tv_content);
        tv_right_arrow = (TextView) findViewById(R.id.tv_right_arrow);
        v_line = findViewById(R.id.v_line);
    }

    public void setData(IMPushBean am) {
        if (am == null) {
            return;
        }
        // The push's match id string is converted with StrUtil.toInt and compared with the saved
        // match id. For the current match, the line and the match-name label are hidden.
        if (PersonSharePreference.getMatchId(getContext()) == StrUtil.toInt(am.getMatchInfo().getMatch_id())) {
            v_line.setVisibility(View.GONE);
            tv_right_arrow.setVisibility(View.GONE);
        } else {
            v_line.setVisibility(View.VISIBLE);
            tv_right_arrow.setVisibility(View.VISIBLE);
            tv_right_arrow.setText(am.getMatchInfo().getMatch_name());
        }
        // Color groups from the bean are applied to the message text by
        // DeepCubeStrUtil.setStrGroupColors.
        tvContent.setText(DeepCubeStrUtil.setStrGroupColors(am.getMsg(), am.getColor()));
        tv_right_arrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }
}
