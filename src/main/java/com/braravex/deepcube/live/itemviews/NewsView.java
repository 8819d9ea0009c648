/*
 * Binds a single news card: title, an optional summary, the source and an optional cover loaded
 * through Glide. A tap on the card opens the article's link in WebViewActivity. Each call writes
 * every field, including visibilities and the click listener, so a card bound again shows only the
 * new item.
 */
package com.braravex.deepcube.live.itemviews;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braravex.deepcube.activity.WebViewActivity;
import com.braravex.deepcube.live.bean.NewsBean;
import com.braravex.xiaoning.R;
import com.bumptech.glide.Glide;

/**
 * News entry (item type 2054): cover, title, summary and source; tapping opens the article.
 */
public class NewsView extends LinearLayout {
    private ImageView mIvImg;
    private TextView mTvTitle;
    private TextView mTvSummary;
    private TextView mTvSource;

    public NewsView(Context context) {
        this(context, null);
    }

    public NewsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mIvImg = (ImageView) findViewById(R.id.iv_img);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvSummary = (TextView) findViewById(R.id.tv_summary);
        mTvSource = (TextView) findViewById(R.id.tv_source);
    }

    public void setData(final NewsBean bean) {
        if (bean == null) {
            return;
        }
        mTvTitle.setText(bean.title == null ? "" : bean.title);
        mTvSummary.setText(bean.summary == null ? "" : bean.summary);
        // An empty summary is removed from the layout instead of leaving a blank line.
        mTvSummary.setVisibility(TextUtils.isEmpty(bean.summary) ? GONE : VISIBLE);
        mTvSource.setText(bean.source == null ? "" : bean.source);
        // With no image URL the cover is hidden with GONE; otherwise Glide shows the loading
        // placeholder until the image arrives.
        if (TextUtils.isEmpty(bean.img)) {
            mIvImg.setVisibility(GONE);
        } else {
            mIvImg.setVisibility(VISIBLE);
            Glide.with(getContext()).load(bean.img).placeholder(R.drawable.cubee_aiball_icon_loading_pic).into(mIvImg);
        }
        // Setting a null listener when the link is empty stops the card from opening an article
        // left over from an earlier binding.
        setOnClickListener(TextUtils.isEmpty(bean.link) ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.show(getContext(), bean.link, bean.title, true, true);
            }
        });
    }
}
