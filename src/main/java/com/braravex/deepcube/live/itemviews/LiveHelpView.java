/*
 * Extends the text entry with a help button: the message is drawn through the inherited
 * two-argument setData, and the entry's link, when present, is attached to the button instead of
 * the text.
 */
package com.braravex.deepcube.live.itemviews;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.braravex.deepcube.activity.WebViewActivity;
import com.braravex.deepcube.live.bean.HelpBean;
import com.braravex.xiaoning.R;

/**
 * Help entry (item type 4096): the help text, shown like a text entry of the given type, and a
 * button that opens the help page when the entry has one.
 */
public class LiveHelpView extends LiveTextView {
    private TextView mTvHelpBtn;

    public LiveHelpView(Context context) {
        this(context, null);
    }

    public LiveHelpView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveHelpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTvHelpBtn = (TextView) findViewById(R.id.tv_help_btn);
    }

    public void setData(final HelpBean bean, int type) {
        if (bean == null) {
            return;
        }
        // Passes no link, so the text itself stays non-clickable; only the button opens the page.
        setData(bean.msg, type);
        // Layouts without tv_help_btn still show the text; the link is simply not offered.
        if (mTvHelpBtn == null) {
            return;
        }
        // An empty or null link hides the button, which also stops a recycled row from keeping an
        // older link visible.
        if (TextUtils.isEmpty(bean.link)) {
            mTvHelpBtn.setVisibility(GONE);
        } else {
            mTvHelpBtn.setVisibility(VISIBLE);
            mTvHelpBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebViewActivity.show(getContext(), bean.link, getContext().getString(R.string.cubee_aiball_help), true, true);
                }
            });
        }
    }
}
