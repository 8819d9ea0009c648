/*
 * Builds the rows of the home page list from HomePageData items, choosing the row layout from each
 * item's showCountType. getItemViewType returns that value, onCreateViewHolder maps it to a layout
 * and holder, and onBindViewHolder binds the item together with channelMenuId, the stored
 * listeners and the lifecycle owners. The setters only store values in fields, and holders read
 * them at bind time, so they should be set before data arrives through setAdapterData or
 * addAdapterData. Both of those refresh the whole list.
 */
package com.ixsatro.mobile.overseas.homeModule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.data.HomePageData;
import com.ixsatro.data.MenusBeanData;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.homeModule.holder.EmptyHolder;
import com.ixsatro.mobile.overseas.homeModule.holder.HomeHotGamesBannerHolder;
import com.ixsatro.mobile.overseas.homeModule.holder.HomeTopBannerHolder;
import com.ixsatro.mobile.overseas.homeModule.holder.NewsBigPicOnlyTimeHolder;
import com.ixsatro.mobile.overseas.homeModule.holder.NewsRightPicHolder;
import com.ixsatro.mobile.overseas.homeModule.listener.OnGamesBannerLabelListener;
import com.ixsatro.mobile.overseas.homeModule.listener.OnHomeGamePageChangeListener;
import com.ixsatro.mobile.overseas.homeModule.listener.OnHomeTopBannerItemListener;
import com.ixsatro.mobile.overseas.homeModule.listener.OnHomeTopPageChangeListener;
import com.ixsatro.mobile.overseas.homeModule.listener.OnHotGameCollectionItemListener;
import com.ixsatro.mobile.overseas.homeModule.listener.OnHotGameItemListener;
import com.ixsatro.mobile.overseas.homeModule.listener.OnNewsBigPicOnlyTimeItemListener;
import com.ixsatro.mobile.overseas.homeModule.listener.OnNewsRightPicItemListener;

import java.util.ArrayList;
import java.util.List;

public class HomeContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private String channelMenuId;
    private MenusBeanData mMenusBeanData;
    /**
     * This is the adapter's own list: constructors and setters copy elements into it rather than
     * keeping the caller's list, and getHomePageDataList returns this same instance.
     */
    private List<HomePageData> mHomePageDataList = new ArrayList<>();
    /**
     * Passed to HomeTopBannerHolder rows on bind, while gameLifecycleOwner goes to
     * HomeHotGamesBannerHolder rows; both stay null until their setters run.
     */
    private LifecycleOwner lifecycleOwner;
    private LifecycleOwner gameLifecycleOwner;
    private OnHomeTopBannerItemListener mOnHomeTopBannerItemListener;
    private OnNewsBigPicOnlyTimeItemListener mOnNewsBigPicOnlyTimeItemListener;
    private OnNewsRightPicItemListener mOnNewsRightPicItemListener;
    private OnHotGameItemListener mOnHotGameItemListener;
    private OnHotGameCollectionItemListener mOnHotGameCollectionItemListener;
    private OnGamesBannerLabelListener mOnGamesBannerLabelListener;
    private OnHomeTopPageChangeListener mOnHomeTopPageChangeListener;
    private OnHomeGamePageChangeListener mOnHomeGamePageChangeListener;

    public HomeContentAdapter(Context context) {
        super();
        mContext = context;
    }

    public HomeContentAdapter(Context context, List<HomePageData> homePageDatas) {
        super();
        mContext = context;
        // Copies the given items into the internal list, and a null list throws. No notify is
        // needed here because no RecyclerView is attached to a new adapter yet.
        mHomePageDataList.clear();
        mHomePageDataList.addAll(homePageDatas);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the item's showCountType: 10001 gives HomeTopBannerHolder, 10002
        // HomeHotGamesBannerHolder, 10003 NewsBigPicOnlyTimeHolder and 10004 NewsRightPicHolder.
        // Any other value, such as 0, gets item_empty_layout and EmptyHolder. Inflation uses the
        // stored context with attachToRoot false, because RecyclerView attaches the view itself.
        if (10001 == viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_rc_home_banner_layout, parent, false);
            return new HomeTopBannerHolder(view);
        } else if (10002 == viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_rc_home_hot_games_layout, parent, false);
            return new HomeHotGamesBannerHolder(view);
        } else if (10003 == viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_rc_news_big_pic_only_time_layout, parent, false);
            return new NewsBigPicOnlyTimeHolder(view);
        } else if (10004 == viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_rc_news_right_pic_layout, parent, false);
            return new NewsRightPicHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_empty_layout, parent, false);
            return new EmptyHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HomePageData data = mHomePageDataList.get(position);
        // Dispatch is on the holder class, which follows from the view type chosen in
        // onCreateViewHolder, so the final EmptyHolder cast holds for every other type. Listeners,
        // owners and channelMenuId are read from fields at bind time, so a later change reaches
        // only rows bound afterwards.
        if (holder instanceof HomeTopBannerHolder) {
            HomeTopBannerHolder home = (HomeTopBannerHolder) holder;
            home.bindData(position, data, channelMenuId);
            home.setOnHomeTopBannerItemListener(mOnHomeTopBannerItemListener);
            home.setOnHomeTopPageChangeListener(mOnHomeTopPageChangeListener);
            home.addBannerLifecycleObserver(lifecycleOwner);
        } else if (holder instanceof HomeHotGamesBannerHolder) {
            HomeHotGamesBannerHolder home = (HomeHotGamesBannerHolder) holder;
            home.bindData(position, data, channelMenuId);
            home.addBannerLifecycleObserver(gameLifecycleOwner);
            home.setOnGamesBannerLabelListener(mOnGamesBannerLabelListener);
            home.setOnHotGameCollectionItemListener(mOnHotGameCollectionItemListener);
            home.setOnHotGameItemListener(mOnHotGameItemListener);
            home.setOnHomeGamePageChangeListener(mOnHomeGamePageChangeListener);
        } else if (holder instanceof NewsBigPicOnlyTimeHolder) {
            NewsBigPicOnlyTimeHolder home = (NewsBigPicOnlyTimeHolder) holder;
            home.bindData(position, data, channelMenuId);
            home.setOnNewsBigPicOnlyTimeItemListener(mOnNewsBigPicOnlyTimeItemListener);
        } else if (holder instanceof NewsRightPicHolder) {
            NewsRightPicHolder home = (NewsRightPicHolder) holder;
            home.bindData(position, data, channelMenuId);
            home.setOnNewsRightPicItemListener(mOnNewsRightPicItemListener);
        } else {
            EmptyHolder home = (EmptyHolder) holder;
            home.bindData(position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        HomePageData data = mHomePageDataList.get(position);
        // The value is returned unchanged, so the numbers tested in onCreateViewHolder must match
        // what the data carries.
        int showCountType = data.getShowCountType();
        return showCountType;
    }

    @Override
    public int getItemCount() {
        return mHomePageDataList.size();
    }

    public void setChannelMenuId(String channelMenuId) {
        this.channelMenuId = channelMenuId;
    }

    public void setMenusBeanData(MenusBeanData menusBeanData) {
        this.mMenusBeanData = menusBeanData;
    }

    /**
     * Replaces the contents: it clears, then appends through addAdapterData, which notifies once.
     */
    public void setAdapterData(List<HomePageData> homePageDatas) {
        mHomePageDataList.clear();
        addAdapterData(homePageDatas);
    }

    public void addAdapterData(List<HomePageData> homePageDatas) {
        // Appends, then refreshes the whole list with notifyDataSetChanged rather than a ranged
        // insert, so every visible row rebinds; a null list throws.
        mHomePageDataList.addAll(homePageDatas);
        notifyDataSetChanged();
    }

    /**
     * Only stores the owner; it reaches a HomeTopBannerHolder the next time one is bound.
     */
    public void addBannerLifecycleObserver(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    public void addGameBannerLifecycleObserver(LifecycleOwner lifecycleOwner) {
        this.gameLifecycleOwner = lifecycleOwner;
    }

    public void setOnHomeTopBannerItemListener(OnHomeTopBannerItemListener listener) {
        this.mOnHomeTopBannerItemListener = listener;
    }

    public void setOnNewsBigPicOnlyTimeItemListener(OnNewsBigPicOnlyTimeItemListener listener) {
        this.mOnNewsBigPicOnlyTimeItemListener = listener;
    }

    public void setOnNewsRightPicItemListener(OnNewsRightPicItemListener listener) {
        this.mOnNewsRightPicItemListener = listener;
    }

    public void setOnGamesBannerLabelListener(OnGamesBannerLabelListener listener) {
        this.mOnGamesBannerLabelListener = listener;
    }

    public void setOnHotGameItemListener(OnHotGameItemListener listener) {
        this.mOnHotGameItemListener = listener;
    }

    public void setOnHotGameCollectionItemListener(OnHotGameCollectionItemListener listener) {
        this.mOnHotGameCollectionItemListener = listener;
    }

    public void setOnHomeTopPageChangeListener(OnHomeTopPageChangeListener listener) {
        this.mOnHomeTopPageChangeListener = listener;
    }

    public void setOnHomeGamePageChangeListener(OnHomeGamePageChangeListener listener) {
        this.mOnHomeGamePageChangeListener = listener;
    }

    /**
     * Returns the live internal list; changes made through it are not seen by the RecyclerView
     * until a notify call.
     */
    public List<HomePageData> getHomePageDataList() {
        return mHomePageDataList;
    }

}
