/*
 * Binds the album's video list to RecyclerView rows and tracks which video is playing. Each row
 * shows a cover, duration, title, an optional tag icon and a heat count. The row whose article id
 * equals currentVideoId is highlighted. Tapping a different row records its id as current and asks
 * the contract view to switch to that position. The screen can also set the current id through
 * setCurrentVideoId.
 */
package com.ixsatro.mobile.overseas.videalbummodule.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.entity.cms.CommonBaseInfoBean;
import com.ixsatro.mobile.common.entity.cms.PicInfoBean;
import com.ixsatro.mobile.common.entity.cms.RetDataBean;
import com.ixsatro.mobile.common.entity.cms.SpecialBaseInfoBean;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.adapter.SSBaseAdapter;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.utils.Utils;
import com.ixsatro.mobile.overseas.videalbummodule.NewsAlbumContract;

import java.util.List;

public class NewsAlbumVideoAdapter extends SSBaseAdapter {
    /**
     * The same list is handed to the base adapter; item count and binding read from it directly.
     */
    private List<RetDataBean> videoList;
    /**
     * Article id of the playing video; while it is null or empty, no row is highlighted.
     */
    private String currentVideoId;
    private NewsAlbumContract.ContinuousView continuousView;

    /**
     * A horizontal scroll step of 112 dp, converted to pixels for this context.
     */
    public int getScrollX() {
        return ScreenUtils.dip2px(mContext, 112);
    }

    public void setCurrentVideoId(String currentVideoId) {
        this.currentVideoId = currentVideoId;
    }

    public NewsAlbumVideoAdapter(List<RetDataBean> list, Context ctx, NewsAlbumContract.ContinuousView continuousView) {
        super(list, ctx);
        this.videoList = list;
        this.continuousView = continuousView;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.album_video_item_layout, parent, false);
        return new VideoViewHoler(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        VideoViewHoler holer = (VideoViewHoler) holder;
        // Binding requires each item's commonBaseInfo, picInfo, specialBaseInfo and otherInfo to
        // be non-null.
        CommonBaseInfoBean commonBaseInfo = videoList.get(position).getCommonBaseInfo();
        PicInfoBean picInfo = videoList.get(position).getPicInfo();
        String articleId = commonBaseInfo.getValue();
        SpecialBaseInfoBean specialBaseInfoBean = videoList.get(position).getSpecialBaseInfo();
        holer.video_img.setImageURI(picInfo.getRecommendPic1());
        holer.video_time_tv.setText(specialBaseInfoBean.getPlayTime());
        holer.video_info_tv.setText(specialBaseInfoBean.getTitle());
        //设置标签icon
        String payTypeMarker = picInfo.getPayTypeMarker();
        String customTypeMarker = picInfo.getCustomTypeMarker();
        String tagIcon = "";
        // The pay-type marker wins when present. Otherwise the custom marker is used, which may
        // itself be empty, and Glide loads whichever was chosen.
        if (!TextUtils.isEmpty(payTypeMarker)) {
            tagIcon = payTypeMarker;
        }
        else {
            tagIcon = customTypeMarker;
        }
        Glide.with(mContext).load(tagIcon).into(holer.video_tag_img);

        //设置热度
        if(!TextUtils.isEmpty(videoList.get(position).getOtherInfo().getHotNum())){
            holer.txt_tag_hot.setVisibility(View.VISIBLE);
            holer.txt_tag_hot.setText(Utils.getWhichCount(videoList.get(position).getOtherInfo().getHotNum()) + "热度");
        }else{
            holer.txt_tag_hot.setVisibility(View.GONE);
        }

        //设置当前播放的视频
        if (!TextUtils.isEmpty(currentVideoId) && !TextUtils.isEmpty(commonBaseInfo.getValue()) && currentVideoId.equals(commonBaseInfo.getValue())) {
            holer.video_state_tv.setVisibility(View.VISIBLE);
            holer.video_img.setBackgroundResource(R.drawable.rectangle_box_red_bg);
            holer.video_info_tv.setTextColor(mContext.getResources().getColor(R.color.app_color));
        }
        else {
            // Resource id 0 clears the red highlight box.
            holer.video_img.setBackgroundResource(0);
            holer.video_info_tv.setTextColor(mContext.getResources().getColor(R.color.black));
            holer.video_state_tv.setVisibility(View.GONE);
        }

        //设置点击item
        holer.itemView.setOnClickListener(v -> {
            // Tapping the playing video again does nothing. The new id is recorded before
            // switchVideo is called, so the next bind highlights the tapped row.
            if (!TextUtils.equals(articleId, currentVideoId)) {
                this.currentVideoId = articleId;
                continuousView.switchVideo(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    /**
     * Looks up the row's child views once at creation so each bind reuses them.
     */
    class VideoViewHoler extends RecyclerView.ViewHolder {
        SimpleDraweeView video_img;
        SimpleDraweeView video_tag_img;
        ImageView video_sign_img;
        TextView video_time_tv;
        TextView video_state_tv;
        TextView video_info_tv;
        TextView txt_tag_hot;

        public VideoViewHoler(@NonNull View itemView) {
            super(itemView);
            video_img = itemView.findViewById(R.id.video_img);
            video_tag_img = itemView.findViewById(R.id.video_tag_img);
            video_sign_img = itemView.findViewById(R.id.video_sign_img);
            video_time_tv = itemView.findViewById(R.id.video_time_tv);
            video_state_tv = itemView.findViewById(R.id.video_state_tv);
            video_info_tv = itemView.findViewById(R.id.video_info_tv);
            txt_tag_hot = itemView.findViewById(R.id.txt_hot);
        }
    }
}
