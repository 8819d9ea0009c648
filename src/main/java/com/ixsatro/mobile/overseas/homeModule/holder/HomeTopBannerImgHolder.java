/*
 * Binds one top-banner page: it loads the item's first recommend picture into a SimpleDraweeView
 * and shows the special title, hiding the title view when the title is empty.
 */
package com.ixsatro.mobile.overseas.homeModule.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.data.ContentListData;
import com.ixsatro.data.PicInfoData;
import com.ixsatro.data.SpecialBaseInfoData;
import com.ixsatro.mobile.overseas.R;

public class HomeTopBannerImgHolder extends RecyclerView.ViewHolder {
    private SimpleDraweeView mBannerImg;
    private TextView mBannerTitle;

    public HomeTopBannerImgHolder(@NonNull View itemView) {
        super(itemView);
        mBannerImg = (SimpleDraweeView) itemView.findViewById(R.id.iv_home_banner_item_img);
        mBannerTitle = (TextView) itemView.findViewById(R.id.tv_home_banner_item_title);
    }

    /**
     * Only data is used. A null data, picInfo or specialBaseInfo skips that part of the bind, so a
     * recycled holder keeps its previous image or title for that part.
     */
    public void bindData(final int position, ContentListData data, int lotteryPosition) {
        if (data != null) {
            PicInfoData mPicInfoData = data.getPicInfo();
            if (mPicInfoData != null) {
                String url = mPicInfoData.getRecommendPic1();
                mBannerImg.setImageURI(url);
            }

            SpecialBaseInfoData mSpecialBaseInfoData = data.getSpecialBaseInfo();
            if (mSpecialBaseInfoData != null) {
                String title = mSpecialBaseInfoData.getTitle();
                // An empty or null title collapses the text view with GONE, so it takes no space
                // in the layout.
                if (TextUtils.isEmpty(title)) {
                    mBannerTitle.setVisibility(View.GONE);
                } else {
                    mBannerTitle.setText(title);
                    mBannerTitle.setVisibility(View.VISIBLE);
                }
            }
        }
    }

}
