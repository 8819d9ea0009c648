package com.braravex.deepcube.live.itemviews;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.braravex.deepcube.activity.WebViewActivity;
import com.braravex.xiaoning.R;

/**
 * A text entry of the feed. type is the entry's item type: 273 a text the user sent, 9093 one sent
 * while the assistant was offline (marked as not delivered), 9094 a connection notice (shown
 * muted), anything else a text of the assistant. A text with a link opens the page when tapped.
 */
public class LiveTextView extends LinearLayout {
    protected TextView mTvContent;
    private View mIvSendState;

    public LiveTextView(Context context) {
        this(context, null);
    }

    public LiveTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mIvSendState = findViewById(R.id.iv_send_state);
    }

    public void setData(String msg, int type) {
        setData(msg, type, null);
    }

    public void setData(String msg, int type, final String link) {
        mTvContent.setText(msg == null ? "" : msg);
        if (mIvSendState != null) {
            mIvSendState.setVisibility(type == 9093 ? VISIBLE : GONE);
        }
        int color;
        if (type == 9094) {
            color = R.color.cubee_aiball_txt_default_middle;
        } else if (!TextUtils.isEmpty(link)) {
            color = R.color.cyan;
        } else {
            color = R.color.cubee_aiball_txt_default;
        }
        mTvContent.setTextColor(ContextCompat.getColor(getContext(), color));
        if (TextUtils.isEmpty(link)) {
            mTvContent.setOnClickListener(null);
            mTvContent.setClickable(false);
        } else {
            mTvContent.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebViewActivity.show(getContext(), link, "", true, true);
                }
            });
        }
    }
}
