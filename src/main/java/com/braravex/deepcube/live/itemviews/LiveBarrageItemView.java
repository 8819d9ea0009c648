/*
 * Renders a barrage card: a title that falls back to a built-in string when empty, the fan lines
 * joined one per row, and a refresh control. The refresh click marks the shared adapter and sends
 * a barrage request over the socket protocol, so the reply is handled as a refresh of this card
 * rather than as a new entry.
 */
package com.braravex.deepcube.live.itemviews;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braravex.deepcube.live.adapter.LiveAdapter;
import com.braravex.deepcube.live.bean.LiveBarrageBean;
import com.braravex.deepcube.util.WSProtocolUtil;
import com.braravex.xiaoning.R;

/**
 * Barrage entry (item type 2189): what fans are saying. "Refresh" asks the server for a new
 * barrage, which then replaces this entry in place (LiveAdapter.isRefreshBarrage).
 */
public class LiveBarrageItemView extends LinearLayout {
    /** code of a barrage packet, also the request for a new one */
    public static final int CODE_BARRAGE = 2189;

    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView mTvRefresh;

    public LiveBarrageItemView(Context context) {
        this(context, null);
    }

    public LiveBarrageItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveBarrageItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mTvRefresh = (TextView) findViewById(R.id.tv_refresh);
    }

    /**
     * A null bean leaves the previous binding untouched, including the old title, text and click
     * listener.
     */
    public void setData(final LiveAdapter adapter, RecyclerView.ViewHolder holder, LiveBarrageBean bean) {
        if (bean == null) {
            return;
        }
        mTvTitle.setText(TextUtils.isEmpty(bean.title) ? getContext().getString(R.string.cubee_aiball_barrage_title) : bean.title);
        StringBuilder sb = new StringBuilder();
        // Lines are separated by a single newline with none at the end: ["a", "b"] gives "a\nb"; a
        // null or empty list gives empty text.
        if (bean.list != null) {
            for (String line : bean.list) {
                if (sb.length() > 0) {
                    sb.append('\n');
                }
                sb.append(line);
            }
        }
        mTvContent.setText(sb);
        // The listener is replaced on each bind, so a recycled view always refers to the adapter
        // passed in the latest call.
        mTvRefresh.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before the request goes out, so it is already in place whenever
                // the answer arrives.
                adapter.isRefreshBarrage = true;
                new WSProtocolUtil.Builder(CODE_BARRAGE).params("refresh", 1).build().send();
            }
        });
    }
}
