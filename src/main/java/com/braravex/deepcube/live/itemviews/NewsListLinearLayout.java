/*
 * Renders a list of news items under a title. setData sets the title and delegates the rows to
 * fillNewsRows, a static helper that rebuilds any given container from a NewsListBean. When an
 * item has a link, tapping its row's text opens the article in WebViewActivity. Rows alternate
 * between two backgrounds by index.
 */
package com.braravex.deepcube.live.itemviews;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braravex.deepcube.activity.WebViewActivity;
import com.braravex.deepcube.live.bean.NewsBean;
import com.braravex.deepcube.live.bean.NewsListBean;
import com.braravex.xiaoning.R;

/**
 * News list entry (item type 2055): a title and one row per news item; a row opens its article.
 */
public class NewsListLinearLayout extends LinearLayout {
    private TextView mTvTitle;
    private LinearLayout mLlContainer;

    public NewsListLinearLayout(Context context) {
        this(context, null);
    }

    public NewsListLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsListLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mLlContainer = (LinearLayout) findViewById(R.id.ll_container);
    }

    public void setData(NewsListBean bean) {
        if (bean == null) {
            return;
        }
        mTvTitle.setText(bean.title == null ? "" : bean.title);
        mTvTitle.setVisibility(TextUtils.isEmpty(bean.title) ? GONE : VISIBLE);
        // Row building lives in the static helper, which needs only the container and the bean,
        // not this view.
        fillNewsRows(mLlContainer, bean);
    }

    /**
     * One row (layout cubee_aiball_item_news) per news item of bean, striped like the
     * interactive news list.
     */
    static void fillNewsRows(LinearLayout container, NewsListBean bean) {
        // Old rows are removed first, so calling this again replaces the list instead of appending
        // to it.
        container.removeAllViews();
        // bean itself must not be null; only a null list is handled, and it leaves the container
        // empty.
        if (bean.list == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        for (int i = 0; i < bean.list.size(); i++) {
            final NewsBean news = bean.list.get(i);
            // Inflating with the container as parent but attachToRoot false gives the row the
            // container's layout params; addView attaches it further down.
            View row = inflater.inflate(R.layout.cubee_aiball_item_news, container, false);
            TextView tv = (TextView) row.findViewById(R.id.tv_content);
            tv.setText(news.title == null ? "" : news.title);
            // Even indices get bg2 and odd ones bg1, so rows 0, 1 and 2 show bg2, bg1, bg2.
            row.setBackgroundResource(i % 2 == 0 ? R.drawable.cubee_aiball_home_pop_match_list_bg2 : R.drawable.cubee_aiball_home_pop_match_list_bg1);
            // Only the text view gets the click, and only when a link exists, so rows without a
            // link do nothing when tapped.
            if (!TextUtils.isEmpty(news.link)) {
                final Context context = container.getContext();
                tv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebViewActivity.show(context, news.link, news.title, true, true);
                    }
                });
            }
            container.addView(row);
        }
    }
}
