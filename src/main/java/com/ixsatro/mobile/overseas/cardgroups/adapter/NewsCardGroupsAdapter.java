/*
 * Maps each MainContentNewEntity.Block in the feed list to a RecyclerView row. getItemViewType
 * reads the block's list_type string and picks a view-type constant. onCreateViewHolder inflates
 * the matching layout and holder. onBindViewHolder hands the block, plus shared adapter state
 * (member flag, position, click listener, channel id and title), to any BaseViewHolder. The
 * channel id and title come from setChannelId and are read only at bind time.
 */
package com.ixsatro.mobile.overseas.cardgroups.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.entity.MainContentNewEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.adapter.SSBaseAdapter;
import com.ixsatro.mobile.overseas.cardgroups.base.BaseViewHolder;
import com.ixsatro.mobile.overseas.cardgroups.interfaces.Interfaces;
import com.ixsatro.mobile.overseas.cardgroups.viewholder.ArticleViewHolder;
import com.ixsatro.mobile.overseas.cardgroups.viewholder.NoMoreDataViewHolder;
import com.ixsatro.mobile.overseas.cardgroups.viewholder.NoneItemHolder;
import com.ixsatro.mobile.overseas.cardgroups.viewholder.RefreshViewHolder;
import com.ixsatro.mobile.overseas.cardgroups.viewholder.TitleItemHolder;
import com.ixsatro.mobile.overseas.cardgroups.viewholder.VFreeItemHolder;

import java.util.List;

public class NewsCardGroupsAdapter extends SSBaseAdapter<MainContentNewEntity.Block> {
    /**
     * View-type ids returned by getItemViewType. onCreateViewHolder gives its own holder only to
     * free, article, title, no-more-data and refresh, so every other id, including focus, match,
     * ad and aiqiyi ad, falls into the default none holder.
     */
    private static final int TYPE_NONE = -1; // 未知
    private static final int TYPE_FOCUS  = 0; // 轮播图
    private static final int TYPE_MATCH  = 1;// 赛事模块
    private static final int TYPE_ALTICLE_V_SMALL = 2; // 图文小模块
    private static final int TYPE_AD = 3; // AD
    private static final int TYPE_AIQIYI_AD = 4; // AD AIQIYI
    private static final int TYPE_FREE = 5; // VIP免费、VIP直播、VIP看点等
    private static final int TYPE_TITLE = 6; // 标题
    private static final int NO_MORE_DATA_VIEW = 7;//没有更多数据
    private static final int TYPE_ARTICLE = 8;//文章模块
    private static final int TYPE_REFRESH_ITEM = 9;//刷新模块

    /**
     * Public list_type values that let callers add a footer or refresh Block to the list;
     * getItemViewType matches them ignoring case, as it does the literal types.
     */
    public static final String NO_MORE_DATA = "no_more_data_view";
    public static final String REFRESH_ITEM = "REFRESH_ITEM";
    /**
     * Click listener passed on to every BaseViewHolder on each bind.
     */
    private Interfaces.OnClickVideoListener videoListener;

    /**
     * The list goes to SSBaseAdapter, whose mList field the type and bind methods index by
     * position.
     */
    public NewsCardGroupsAdapter(Context context, List<MainContentNewEntity.Block> mList, Interfaces.OnClickVideoListener videoListener) {
        super(mList, context);

        this.videoListener = videoListener;
    }

    /**
     * 是否是会员大展模块
     */
    private boolean isMemberAdapter = false;

    @Override
    public int getItemViewType(int position) {
        // Checks run in a fixed order and compare ignoring case, so for example "Article" and
        // "ARTICLE" both give TYPE_ARTICLE.
        MainContentNewEntity.Block block = mList.get(position);
        if ("focus".equalsIgnoreCase(block.getList_type())) {
            return TYPE_FOCUS;
        } else if ("match".equalsIgnoreCase(block.getList_type())) { //赛事
            return TYPE_MATCH;
        } else if ("article".equalsIgnoreCase(block.getList_type())) { //图文列表
            return TYPE_ARTICLE;
        } else if ("free".equalsIgnoreCase(block.getList_type())) { //VIP看点、VIP赛程等
            return TYPE_FREE;
        } else if ("ad".equalsIgnoreCase(block.getList_type())) { //AD头条广告位
            return TYPE_AD;
        } else if ("title".equalsIgnoreCase(block.getList_type())) { //标题
            return TYPE_TITLE;
        } else if ("aiqiyi_ad".equalsIgnoreCase(block.getList_type())) { //AIQIYI广告
            return TYPE_AIQIYI_AD;
        } else if (NO_MORE_DATA.equalsIgnoreCase(block.getList_type())) { //没有更多数据
            return NO_MORE_DATA_VIEW;
        } else if (REFRESH_ITEM.equalsIgnoreCase(block.getList_type())) { //刷新模块
            return TYPE_REFRESH_ITEM;
        }
        // Any unmatched list_type is logged and mapped to TYPE_NONE (-1), which onCreateViewHolder
        // serves with the none layout.
        Logcat.e("---------", block.getList_type());
        return TYPE_NONE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_FREE:
                View freeLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_free, null);
                return new VFreeItemHolder(freeLayout);
            case TYPE_ARTICLE:
                View articleLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_root, null);
                return new ArticleViewHolder(articleLayout);
            case TYPE_TITLE:
                RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.type_title_view, null);
                return new TitleItemHolder(relativeLayout);
            case NO_MORE_DATA_VIEW:
                // Only this row is inflated against the parent with attachToRoot false, so its
                // root layout params are built for the RecyclerView, which attaches the view
                // itself.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.super_search_no_more_data_item, parent, false);
                return new NoMoreDataViewHolder(view);
            case TYPE_REFRESH_ITEM:
                View refreshLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_load_layout, null);
                return new RefreshViewHolder(refreshLayout);
            // Reached by TYPE_NONE and by every type without its own case, so such blocks still
            // get a row.
            default:
                LinearLayout nonelinearLayout = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.type_none_view, null);
                return new NoneItemHolder(nonelinearLayout);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MainContentNewEntity.Block block = mList.get(position);
        // Holders that are not BaseViewHolder are left unbound.
        if (holder instanceof BaseViewHolder) {
            BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
            // All setters run before bindData, so the holder already has the member flag,
            // position, listener, channel id and title when it fills its views; both bindData
            // overloads are then called with the same block.
            baseViewHolder.setIsMemberAdapter(isMemberAdapter);
            baseViewHolder.setPosition(position);
            baseViewHolder.setVideoListener(videoListener);
            baseViewHolder.setChannelId(mChannelId);
            baseViewHolder.setmTitle(mTitle);
            baseViewHolder.bindData(block);
            baseViewHolder.bindData(block,position);
        }
    }


    /**
     * mTitle starts empty while mChannelId stays null until setChannelId is called.
     */
    private String mChannelId,mTitle="";

    /**
     * Only holders bound after this call see the new values; rows already on screen keep the old
     * ones until they are rebound.
     */
    public void setChannelId(String parentId, String channelName) {
        mChannelId = parentId;
        mTitle = channelName;
    }

}
