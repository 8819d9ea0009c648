/*
 * Lists single ContentListData entries in a RecyclerView, each drawn by a HomeHotGamesItemHolder
 * from item_rc_home_games_item_layout. setContentDataList replaces the whole list and refreshes
 * every row; there is no append path. On each bind the three listeners are attached to the holder
 * first, then the entry, its position and the channel menu id are passed to bindData. Listeners
 * and the channel id are read at bind time, so changes reach only rows bound afterwards.
 */
package com.ixsatro.mobile.overseas.homeModule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.data.ContentListData;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.homeModule.holder.HomeHotGamesItemHolder;
import com.ixsatro.mobile.overseas.homeModule.listener.OnGamesBannerLabelListener;
import com.ixsatro.mobile.overseas.homeModule.listener.OnHotGameCollectionItemListener;
import com.ixsatro.mobile.overseas.homeModule.listener.OnHotGameItemListener;

import java.util.ArrayList;
import java.util.List;

public class HomeHotGamesItemAdapter extends RecyclerView.Adapter<HomeHotGamesItemHolder> {

    private Context mContext;
    /**
     * Adapter-owned list that starts empty, so nothing shows until setContentDataList is called.
     */
    private List<ContentListData> mContentDataList = new ArrayList<>();
    private String channelMenuId;

    private OnGamesBannerLabelListener mOnGamesBannerLabelListener;
    private OnHotGameItemListener mOnHotGameItemListener;
    private OnHotGameCollectionItemListener mOnHotGameCollectionItemListener;

    public HomeHotGamesItemAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Copies the entries so later changes to the caller's list do not alter rows; old and new
     * lists are not compared, hence the full notifyDataSetChanged. A null list throws from addAll.
     */
    public void setContentDataList(List<ContentListData> contentDataList) {
        mContentDataList.clear();
        mContentDataList.addAll(contentDataList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HomeHotGamesItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View convertView = inflater.inflate(R.layout.item_rc_home_games_item_layout, parent, false);
        return new HomeHotGamesItemHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull HomeHotGamesItemHolder holder, int position) {
        // position is always in range because getItemCount returns this list's size.
        ContentListData contentListData = mContentDataList.get(position);
        // Listeners go on the holder before bindData, so they are already in place while bindData
        // runs.
        holder.setOnGamesBannerLabelListener(mOnGamesBannerLabelListener);
        holder.setOnHotGameCollectionItemListener(mOnHotGameCollectionItemListener);
        holder.setOnHotGameItemListener(mOnHotGameItemListener);
        holder.bindData(position, contentListData, channelMenuId);
    }

    @Override
    public int getItemCount() {
        return mContentDataList.size();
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
     * No refresh follows; rows already on screen keep the old id until rebound.
     */
    public void setChannelMenuId(String channelMenuId) {
        this.channelMenuId = channelMenuId;
    }

}
