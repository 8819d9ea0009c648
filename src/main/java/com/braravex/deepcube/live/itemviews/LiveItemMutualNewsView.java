/*
 * Shows the news part of an interactive-news entry: title, optional picture, and a nested list of
 * related questions fed to a NewsAdapter. The nested adapter is created once at inflation and
 * receives new rows on each bind; its item clicks come back to this view, which sends the question
 * as the user's text.
 */
package com.braravex.deepcube.live.itemviews;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braravex.deepcube.live.adapter.LiveAdapter;
import com.braravex.deepcube.live.adapter.NewsAdapter;
import com.braravex.deepcube.live.bean.LiveBean;
import com.braravex.deepcube.live.bean.LiveMutualNewsBean;
import com.braravex.deepcube.live.bean.MutualListItemBean;
import com.braravex.deepcube.util.AppJumpUtil;
import com.braravex.xiaoning.R;
import com.bumptech.glide.Glide;

/**
 * Interactive news entry (item type 9100): title, picture and related questions; a question is
 * sent as the user's text when tapped.
 */
public class LiveItemMutualNewsView extends LinearLayout implements NewsAdapter.OnMutualListClickListener {
    private TextView mTvTitle;
    private ImageView mIvImg;
    private RecyclerView mRvList;
    private NewsAdapter mAdapter;

    public LiveItemMutualNewsView(Context context) {
        this(context, null);
    }

    public LiveItemMutualNewsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveItemMutualNewsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mIvImg = (ImageView) findViewById(R.id.iv_img);
        mRvList = (RecyclerView) findViewById(R.id.rv_list);
        // The nested list is set up once here and reused for every entry this row displays.
        mRvList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Turning off nested scrolling lets the question list move with the outer feed instead of
        // scrolling on its own.
        mRvList.setNestedScrollingEnabled(false);
        mAdapter = new NewsAdapter(getContext(), null);
        mAdapter.setOnMutualListClickListener(this);
        mRvList.setAdapter(mAdapter);
    }

    public void setData(LiveAdapter adapter, RecyclerView.ViewHolder holder, LiveBean liveBean) {
        // Only the title, picture and question list are read; inner_content is not drawn by this
        // view.
        if (liveBean == null || !(liveBean.data instanceof LiveMutualNewsBean)) {
            return;
        }
        LiveMutualNewsBean.News news = ((LiveMutualNewsBean) liveBean.data).news;
        if (news == null) {
            return;
        }
        mTvTitle.setText(news.title == null ? "" : news.title);
        // An empty image url hides the picture, so a recycled row does not keep the previous
        // entry's image.
        if (TextUtils.isEmpty(news.img)) {
            mIvImg.setVisibility(GONE);
        } else {
            mIvImg.setVisibility(VISIBLE);
            Glide.with(getContext()).load(news.img).placeholder(R.drawable.cubee_aiball_icon_loading_pic).into(mIvImg);
        }
        // Replaces the rows of the shared nested adapter with this entry's questions.
        mAdapter.setDatas(news.list);
    }

    @Override
    public void onMutualListItemClick(MutualListItemBean item) {
        AppJumpUtil.sendPlainText(item.content, true);
    }
}
