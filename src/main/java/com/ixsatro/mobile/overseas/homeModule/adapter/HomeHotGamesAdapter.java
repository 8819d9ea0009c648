/*
 * Feeds a youth banner carousel in which each page is a list of ContentListData, drawn by a
 * HomeHotGamesBannerItemHolder inflated from item_rc_home_hot_games_item_layout. The page list is
 * handed once to the BannerAdapter superclass, which holds it. On every onBindView the holder
 * receives the page data, its position, the page count and the channel menu id, followed by the
 * three listeners stored by the setters.
 */
package com.ixsatro.mobile.overseas.homeModule.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixsatro.data.ContentListData;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.homeModule.holder.HomeHotGamesBannerItemHolder;
import com.ixsatro.mobile.overseas.homeModule.listener.OnGamesBannerLabelListener;
import com.ixsatro.mobile.overseas.homeModule.listener.OnHotGameCollectionItemListener;
import com.ixsatro.mobile.overseas.homeModule.listener.OnHotGameItemListener;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class HomeHotGamesAdapter extends BannerAdapter<List<ContentListData>, HomeHotGamesBannerItemHolder> {

    private String channelMenuId;

    private OnGamesBannerLabelListener mOnGamesBannerLabelListener;
    private OnHotGameItemListener mOnHotGameItemListener;
    private OnHotGameCollectionItemListener mOnHotGameCollectionItemListener;

    /**
     * Passes the page list to BannerAdapter as its data source; this class keeps no copy of its
     * own.
     */
    public HomeHotGamesAdapter(List<List<ContentListData>> contentListDataList) {
        super(contentListDataList);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public HomeHotGamesBannerItemHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Takes the context from the parent because this adapter stores none.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View convertView = inflater.inflate(R.layout.item_rc_home_hot_games_item_layout, parent, false);
        return new HomeHotGamesBannerItemHolder(convertView);
    }

    @Override
    public void onBindView(HomeHotGamesBannerItemHolder holder, List<ContentListData> data, int position, int size) {
        // size is the page count the banner reports, passed on so the holder can relate this
        // page's position to the whole set.
        holder.bindData(position, data, size, channelMenuId);
        // Listeners are set on each bind so a reused holder gets whatever listener is current at
        // that moment, including null if none was set.
        holder.setOnGamesBannerLabelListener(mOnGamesBannerLabelListener);
        holder.setOnHotGameCollectionItemListener(mOnHotGameCollectionItemListener);
        holder.setOnHotGameItemListener(mOnHotGameItemListener);
    }

    public void setOnGamesBannerLabelListener(OnGamesBannerLabelListener onGamesBannerLabelListener) {
        this.mOnGamesBannerLabelListener = onGamesBannerLabelListener;
    }

    public void setOnHotGameItemListener(OnHotGameItemListener onHotGameItemListener) {
        this.mOnHotGameItemListener = onHotGameItemListener;
    }

    public void setOnHotGameCollectionItemListener(OnHotGameCollectionItemListener onHotGameCollectionItemListener) {
        this.mOnHotGameCollectionItemListener = onHotGameCollectionItemListener;
    }

    /**
     * No refresh follows, so pages already bound keep the old id until the banner binds them
     * again.
     */
    public void setChannelMenuId(String channelMenuId) {
        this.channelMenuId = channelMenuId;
    }

}
