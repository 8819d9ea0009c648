/*
 * Renders a recommended-news card and registers it on the adapter as the entry to replace when a
 * new batch arrives. The rows are built by NewsListLinearLayout.fillNewsRows, and the refresh
 * control sends a recommendation request; unlike the barrage card, no flag is set, since the
 * adapter tracks the card by reference.
 */
package com.braravex.deepcube.live.itemviews;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braravex.deepcube.live.adapter.LiveAdapter;
import com.braravex.deepcube.live.bean.LiveBean;
import com.braravex.deepcube.live.bean.NewsListBean;
import com.braravex.deepcube.util.WSProtocolUtil;
import com.braravex.xiaoning.R;

/**
 * Recommendation entry (item type 2191): a list of recommended news. It becomes the adapter's
 * tracked recommendation, so "another batch" (which asks the server for a new 2191) replaces it in
 * place.
 */
public class LiveRecommendLayout extends LinearLayout {
    /** code of a recommendation packet, also the request for a new batch */
    public static final int CODE_RECOMMEND = 2191;

    private TextView mTvTitle;
    private TextView mTvRefresh;
    private LinearLayout mLlContainer;

    public LiveRecommendLayout(Context context) {
        this(context, null);
    }

    public LiveRecommendLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveRecommendLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvRefresh = (TextView) findViewById(R.id.tv_refresh);
        mLlContainer = (LinearLayout) findViewById(R.id.ll_container);
    }

    public void setData(LiveBean liveBean, LiveAdapter adapter) {
        // The entry is tracked before the type check, so even an entry whose data is not a
        // NewsListBean becomes the one to replace.
        adapter.mRefreshRecommend = liveBean;
        if (!(liveBean.data instanceof NewsListBean)) {
            return;
        }
        NewsListBean bean = (NewsListBean) liveBean.data;
        // An empty or null title falls back to the built-in recommendation title.
        mTvTitle.setText(TextUtils.isEmpty(bean.title) ? getContext().getString(R.string.cubee_aiball_recommend_title) : bean.title);
        NewsListLinearLayout.fillNewsRows(mLlContainer, bean);
        mTvRefresh.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reply is matched through the tracked entry set above, not through anything
                // captured here.
                new WSProtocolUtil.Builder(CODE_RECOMMEND).params("refresh", 1).build().send();
            }
        });
    }
}
