/*
 * Shows GamesLabelData labels in a RecyclerView through HomeHotGamesLabelHolder and
 * item_rc_home_games_label_item_layout. Labels are loaded with setLabelData, which replaces them,
 * or addLabelData, which appends them; both end in one full refresh. Each bind hands the holder
 * the current label listener before binding the label with its position and the channel menu id.
 */
package com.ixsatro.mobile.overseas.homeModule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.data.GamesLabelData;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.homeModule.holder.HomeHotGamesLabelHolder;
import com.ixsatro.mobile.overseas.homeModule.listener.OnGamesBannerLabelListener;

import java.util.ArrayList;

public class HomeHotGamesLabelAdapter extends RecyclerView.Adapter<HomeHotGamesLabelHolder> {

    private Context mContext;
    /**
     * Adapter-owned list; callers' lists are copied in rather than kept.
     */
    private ArrayList<GamesLabelData> gamesLabelDataList = new ArrayList<>();
    private OnGamesBannerLabelListener mOnGamesBannerLabelListener;
    private String channelMenuId;

    public HomeHotGamesLabelAdapter(Context context){
        this.mContext = context;
    }

    /**
     * Clears first, then delegates to addLabelData so the replace path sends exactly one
     * notifyDataSetChanged.
     */
    public void setLabelData(ArrayList<GamesLabelData> gamesLabelDataList) {
        this.gamesLabelDataList.clear();
        addLabelData(gamesLabelDataList);
    }

    /**
     * Appends, e.g. 4 labels plus 3 gives 7 rows, and redraws every row rather than just the new
     * range.
     */
    public void addLabelData(ArrayList<GamesLabelData> gamesLabelDataList) {
        this.gamesLabelDataList.addAll(gamesLabelDataList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HomeHotGamesLabelHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View convertView = inflater.inflate(R.layout.item_rc_home_games_label_item_layout, parent, false);
        return new HomeHotGamesLabelHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull HomeHotGamesLabelHolder holder, int position) {
        GamesLabelData gamesLabelData = gamesLabelDataList.get(position);
        // The listener is set before bindData so it is present on the holder while the label is
        // bound.
        holder.setOnGamesBannerLabelListener(mOnGamesBannerLabelListener);
        holder.bindData(position, gamesLabelData, channelMenuId);
    }

    @Override
    public int getItemCount() {
        return gamesLabelDataList.size();
    }

    public void setOnGamesBannerLabelListener(OnGamesBannerLabelListener onGamesBannerLabelListener) {
        this.mOnGamesBannerLabelListener = onGamesBannerLabelListener;
    }

    /**
     * No refresh follows; visible labels keep the previous id until rebound.
     */
    public void setChannelMenuId(String channelMenuId) {
        this.channelMenuId = channelMenuId;
    }

}
