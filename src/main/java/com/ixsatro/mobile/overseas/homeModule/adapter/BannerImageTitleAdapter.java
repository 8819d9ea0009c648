/*
 * Feeds ContentListData items to a banner through the banner library's BannerAdapter.
 * onCreateHolder inflates the banner image item layout for each page. onBindView passes the
 * position, the item and the total count to HomeTopBannerImgHolder.bindData.
 */
package com.ixsatro.mobile.overseas.homeModule.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixsatro.data.ContentListData;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.homeModule.holder.HomeTopBannerImgHolder;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class BannerImageTitleAdapter extends BannerAdapter<ContentListData, HomeTopBannerImgHolder> {

    public BannerImageTitleAdapter(List<ContentListData> listBeanData) {
        super(listBeanData);
    }

    @Override
    public HomeTopBannerImgHolder onCreateHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the banner's RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rc_home_banner_img_layout, parent, false);
        return new HomeTopBannerImgHolder(view);
    }

    @Override
    public void onBindView(HomeTopBannerImgHolder holder, ContentListData data, int position, int size) {
        holder.bindData(position, data, size);
    }

}
