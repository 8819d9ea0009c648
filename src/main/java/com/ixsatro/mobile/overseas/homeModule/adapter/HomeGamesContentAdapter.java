/*
 * Supplies a RecyclerView in which each row is one group of HomePageData items, drawn by a
 * GamesBigPicHolder inflated from item_rc_news_big_pic_layout. The adapter keeps its own list of
 * groups, filled by the second constructor or by setAdapterData and addAdapterData, and the row
 * count is that list's size. The channel menu id and three click listeners are stored by setters
 * and handed to the holder each time a row is bound, so a row only picks up a change once it is
 * bound again.
 */
package com.ixsatro.mobile.overseas.homeModule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.data.HomePageData;
import com.ixsatro.data.MenusBeanData;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.homeModule.holder.GamesBigPicHolder;
import com.ixsatro.mobile.overseas.homeModule.listener.OnNewsBigGameCoverListItemListener;
import com.ixsatro.mobile.overseas.homeModule.listener.OnNewsGameListItemListener;
import com.ixsatro.mobile.overseas.homeModule.listener.OnShareNewsBigPicGameItemListener;

import java.util.ArrayList;
import java.util.List;

public class HomeGamesContentAdapter extends RecyclerView.Adapter<GamesBigPicHolder> {


    private Context mContext;
    /**
     * Adapter-owned list where each inner list becomes one row; callers' outer lists are copied
     * in, so later changes to them do not show here until data is set again.
     */
    private List<List<HomePageData>> mHomePageDataList = new ArrayList<>();

    private MenusBeanData mMenusBeanData;
    private String channelMenuId;

    private OnNewsBigGameCoverListItemListener mOnNewsBigGameCoverListItemListener;
    private OnNewsGameListItemListener mOnNewsGameListItemListener;
    private OnShareNewsBigPicGameItemListener mOnShareNewsBigPicGameItemListener;

    public HomeGamesContentAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Copies the given groups into the adapter's own list; a null list would throw from addAll.
     */
    public HomeGamesContentAdapter(@NonNull Context context, @NonNull List<List<HomePageData>> homePageDataList) {
        this.mContext = context;
        mHomePageDataList.clear();
        mHomePageDataList.addAll(homePageDataList);
    }

    @NonNull
    @Override
    public GamesBigPicHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the context given at construction rather than the parent's, and attachToRoot is
        // false because RecyclerView adds the view itself.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View convertView = inflater.inflate(R.layout.item_rc_news_big_pic_layout, parent, false);
        return new GamesBigPicHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull GamesBigPicHolder holder, int position) {
        // The row's whole inner list goes to the holder; listeners are set again on every bind so
        // a recycled holder carries the current ones, or null if none was set.
        holder.bindData(position, mHomePageDataList.get(position), channelMenuId);
        holder.setOnNewsListGameItemListener(mOnNewsGameListItemListener);
        holder.setOnNewsBigGameCoverListItemListener(mOnNewsBigGameCoverListItemListener);
        holder.setOnShareNewsBigPicGameItemListener(mOnShareNewsBigPicGameItemListener);
    }

    @Override
    public int getItemCount() {
        return mHomePageDataList.size();
    }

    public void setMenusBeanData(MenusBeanData menusBeanData){
        this.mMenusBeanData = menusBeanData;
    }

    public void setChannelMenuId(String channelMenuId){
        this.channelMenuId = channelMenuId;
    }

    /**
     * Replaces all groups by clearing first and reusing addAdapterData, so exactly one full
     * refresh is sent.
     */
    public void setAdapterData(List<List<HomePageData>> homePageDataList) {
        mHomePageDataList.clear();
        addAdapterData(homePageDataList);
    }

    /**
     * Appends after the existing groups and redraws everything instead of an inserted range, e.g.
     * 3 rows plus 2 new groups rebinds all 5 rows.
     */
    public void addAdapterData(List<List<HomePageData>> homePageDataList) {
        mHomePageDataList.addAll(homePageDataList);
        notifyDataSetChanged();
    }

    public void setOnNewsBigGameCoverListItemListener(OnNewsBigGameCoverListItemListener onNewsBigGameCoverListItemListener) {
        this.mOnNewsBigGameCoverListItemListener = onNewsBigGameCoverListItemListener;
    }

    public void setOnNewsListGameItemListener(OnNewsGameListItemListener onNewsGameListItemListener) {
        this.mOnNewsGameListItemListener = onNewsGameListItemListener;
    }

    public void setOnShareNewsBigPicGameItemListener(OnShareNewsBigPicGameItemListener onShareNewsBigPicGameItemListener) {
        this.mOnShareNewsBigPicGameItemListener = onShareNewsBigPicGameItemListener;
    }

}
