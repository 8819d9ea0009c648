/*
 * Callback carrying the clicked view, a parent and item position and the GamesLabelData of a games
 * banner label.
 */
package com.ixsatro.mobile.overseas.homeModule.listener;

import android.view.View;

import com.ixsatro.data.GamesLabelData;

public interface OnGamesBannerLabelListener {
    void onGamesBannerLabelListener(View itemView,int parentPosition, int position,GamesLabelData data);
}
