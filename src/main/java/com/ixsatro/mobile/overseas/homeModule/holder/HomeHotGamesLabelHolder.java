/*
 * Binds one hot-games label row, showing an icon resource and a name. Clicks on the whole row are
 * reported to an optional listener with the row position, the label type and the label data.
 */
package com.ixsatro.mobile.overseas.homeModule.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.common.utils.view.ViewClickDebounce;
import com.ixsatro.data.GamesLabelData;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.homeModule.listener.OnGamesBannerLabelListener;

public class HomeHotGamesLabelHolder extends RecyclerView.ViewHolder {
    private final ImageView mLabelIconIV;//热门游戏-label-icon
    private final TextView mLabelNameTV;//热门游戏-label-name
    /**
     * Label type sent with the click; it is 0 when the bound label data is null.
     */
    private int labelType;
    private OnGamesBannerLabelListener mOnGamesBannerLabelListener;

    public HomeHotGamesLabelHolder(@NonNull View itemView) {
        super(itemView);
        mLabelIconIV = (ImageView) itemView.findViewById(R.id.iv_hot_games_label_item_icon);
        mLabelNameTV = (TextView) itemView.findViewById(R.id.tv_hot_games_label_item_name);
    }

    public void bindData(int position, GamesLabelData gamesLabelData, String channelmenuId) {
        // Reset first so that a recycled holder bound with null data reports 0 instead of the
        // previous row's type; in that case the icon and name are left as they were.
        labelType = 0;
        if (gamesLabelData != null) {
            String gameName = gamesLabelData.getLabelName();
            labelType = gamesLabelData.getLabelType();
            int gameIcon = gamesLabelData.getLabelIcon();
            // getLabelIcon returns an int, so it is applied as a drawable resource id and not
            // loaded from a URL.
            mLabelIconIV.setImageResource(gameIcon);
            mLabelNameTV.setText(gameName);
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks for which isFastClick returns true are dropped before they reach the
                // listener.
                if (ViewClickDebounce.isFastClick(v)) return;
                if (mOnGamesBannerLabelListener != null) {
                    mOnGamesBannerLabelListener.onGamesBannerLabelListener(v, position, labelType, gamesLabelData);
                }
            }
        });
    }

    public void setOnGamesBannerLabelListener(OnGamesBannerLabelListener mOnGamesBannerLabelListener) {
        this.mOnGamesBannerLabelListener = mOnGamesBannerLabelListener;
    }

}
