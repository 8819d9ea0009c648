/*
 * Turns a catalogue of topics into vertical buttons; a tap sends that topic as the user's plain
 * text.
 */
package com.braravex.deepcube.live.itemviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.braravex.deepcube.live.views.VerticalButtonViewGroup;
import com.braravex.deepcube.util.AppJumpUtil;
import com.braravex.xiaoning.R;

import java.util.List;

/**
 * Catalogue entry (item type 2511): the topics the assistant can talk about; a topic is sent as
 * the user's text when tapped.
 */
public class LiveTextCatalogView extends LinearLayout {
    private VerticalButtonViewGroup mBtnGroup;

    public LiveTextCatalogView(Context context) {
        this(context, null);
    }

    public LiveTextCatalogView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveTextCatalogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mBtnGroup = (VerticalButtonViewGroup) findViewById(R.id.btnGroup);
    }

    /**
     * The click position indexes titles directly, so button order must match list order; each
     * element is sent through String.valueOf, so entries need not be strings.
     */
    public void setData(final List<?> titles) {
        mBtnGroup.setData(titles);
        // The listener is replaced on every bind and keeps a reference to the latest titles list.
        mBtnGroup.setOnBtnClickListener(new VerticalButtonViewGroup.OnBtnClickListener() {
            @Override
            public void onBtnClick(int position) {
                AppJumpUtil.sendPlainText(String.valueOf(titles.get(position)), true);
            }
        });
    }
}
