package com.braravex.deepcube.live.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.braravex.deepcube.util.AppJumpUtil;
import com.braravex.xiaoning.R;

import java.util.List;

/**
 * Hot matches entry (item type 3001): one button per match; a match is sent as the user's text
 * when tapped, and the assistant answers about it.
 */
public class MatchGuideView extends LinearLayout {
    private VerticalButtonViewGroup mBtnGroup;

    public MatchGuideView(Context context) {
        this(context, null);
    }

    public MatchGuideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MatchGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mBtnGroup = (VerticalButtonViewGroup) findViewById(R.id.btnGroup);
    }

    public void setData(final List<?> matches) {
        mBtnGroup.setData(matches);
        mBtnGroup.setOnBtnClickListener(new VerticalButtonViewGroup.OnBtnClickListener() {
            @Override
            public void onBtnClick(int position) {
                AppJumpUtil.sendPlainText(String.valueOf(matches.get(position)), true);
            }
        });
    }
}
