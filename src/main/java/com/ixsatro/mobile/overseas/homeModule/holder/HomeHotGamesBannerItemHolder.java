/*
 * Binds the hot-games block of the home list: a vertical inner RecyclerView whose rows come from
 * HomeHotGamesItemAdapter. The host sets three listeners on the holder. Each bind wires adapter
 * callbacks that pass label, collection and game clicks on to whatever listener the holder holds
 * at click time. Because the forwarding reads the fields only when a click happens, the setters
 * may be called before or after bindData.
 */
package com.ixsatro.mobile.overseas.homeModule.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.data.ContentListData;
import com.ixsatro.data.GamesLabelData;
import com.ixsatro.data.JumpInfoData;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.homeModule.adapter.HomeHotGamesItemAdapter;
import com.ixsatro.mobile.overseas.homeModule.listener.OnGamesBannerLabelListener;
import com.ixsatro.mobile.overseas.homeModule.listener.OnHotGameCollectionItemListener;
import com.ixsatro.mobile.overseas.homeModule.listener.OnHotGameItemListener;

import java.util.List;

/**
 * 首页热门游戏
 */
public class HomeHotGamesBannerItemHolder extends RecyclerView.ViewHolder {
    private final Context mContext;
    /**
     * Rebuilt on every bindData call, so it always reflects the latest contentDataList and is
     * never reused across binds.
     */
    private HomeHotGamesItemAdapter homeHotGamesItemAdapter;//首页-热门游戏-底部-list
    private final RecyclerView mRecyclerView;
    /**
     * The three listeners below start null and each stays optional; a null one makes the matching
     * click a no-op.
     */
    private OnHotGameItemListener mOnHotGameItemListener;
    private OnGamesBannerLabelListener mOnGamesBannerLabelListener;
    private OnHotGameCollectionItemListener mOnHotGameCollectionItemListener;

    public HomeHotGamesBannerItemHolder(@NonNull View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        mRecyclerView = (RecyclerView) itemView.findViewById(R.id.rc_home_games_item_RecyclerView);
    }

    /**
     * Only contentDataList is used. Each call replaces the layout manager and adapter instead of
     * updating the old ones, so a rebound holder shows the new list from scratch.
     */
    public void bindData(int position, List<ContentListData> contentDataList, int type, String channelmenuId) {
        //内容
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Turns off nested scrolling so this inner list does not take part in nested scrolls with
        // the enclosing RecyclerView.
        mRecyclerView.setNestedScrollingEnabled(false);
        homeHotGamesItemAdapter = new HomeHotGamesItemAdapter(mContext);
        homeHotGamesItemAdapter.setContentDataList(contentDataList);
        // Each wrapper below reads the holder field on every callback instead of capturing the
        // listener now, so a listener set after this bind still receives clicks.
        homeHotGamesItemAdapter.setOnGamesBannerLabelListener(new OnGamesBannerLabelListener() {
            @Override
            public void onGamesBannerLabelListener(View v, int childPosition, int labelType, GamesLabelData variableWrapper) {
                if (mOnGamesBannerLabelListener != null) {
                    mOnGamesBannerLabelListener.onGamesBannerLabelListener(v, childPosition, labelType, variableWrapper);
                }
            }
        });
        homeHotGamesItemAdapter.setOnHotGameCollectionItemListener(new OnHotGameCollectionItemListener() {
            @Override
            public void onHotGameCollectionItemListener(ImageView image, String mIconUrl, int childPosition, String title, String jumpAndroidUri, String contentType, ContentListData contentListData) {
                if (mOnHotGameCollectionItemListener != null) {
                    mOnHotGameCollectionItemListener.onHotGameCollectionItemListener(image, mIconUrl, childPosition, title, jumpAndroidUri, contentType, contentListData);
                }
            }
        });
        homeHotGamesItemAdapter.setOnHotGameItemListener(new OnHotGameItemListener() {
            @Override
            public void onHotGameItemListener(int childPosition, JumpInfoData jumpInfoData, String imgurl, String jumpAndroidUri, String contentId, String contentType, String title) {
                if (mOnHotGameItemListener != null) {
                    mOnHotGameItemListener.onHotGameItemListener(childPosition, jumpInfoData, imgurl, jumpAndroidUri, contentId, contentType, title);
                }
            }
        });
        // Attached last, once the list and all three callbacks are in place on the adapter.
        mRecyclerView.setAdapter(homeHotGamesItemAdapter);
    }

    public void setOnGamesBannerLabelListener(OnGamesBannerLabelListener mOnGamesBannerLabelListener) {
        this.mOnGamesBannerLabelListener = mOnGamesBannerLabelListener;
    }

    public void setOnHotGameItemListener(OnHotGameItemListener mOnHotGameItemListener) {
        this.mOnHotGameItemListener = mOnHotGameItemListener;
    }

    public void setOnHotGameCollectionItemListener(OnHotGameCollectionItemListener mOnHotGameCollectionItemListener) {
        this.mOnHotGameCollectionItemListener = mOnHotGameCollectionItemListener;
    }
}
