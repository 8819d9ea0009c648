/*
 * Binds article records to video rows showing a thumbnail, a duration, a title and a tag image
 * whose width can follow the tag text, and marks the row whose article id equals currentVideoId.
 * While binding it also records that row's position in scrollIndex. Each row stores its position
 * and article id as view tags, and the holder's single listener compares the tagged id with
 * currentVideoId before calling switchVideo. The list is shared with SSBaseAdapter and read by
 * position.
 */
package com.ixsatro.mobile.overseas.videomodule.view.adaper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.entity.ArticleEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.adapter.SSBaseAdapter;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.videomodule.view.activity.NewContinuousContract;

import java.util.List;

public class ContinuousVideoAdapter extends SSBaseAdapter{
    List<ArticleEntity.Article> videoList;//列表数据
    /**
     * A null or empty id marks no row; it is changed by setCurrentVideoId and by taps.
     */
    String currentVideoId;//当前视频id，与其他id不同
    /**
     * Updated only when a matching row is bound, so it keeps its old value until the row for a new
     * current id is bound.
     */
    int scrollIndex;//当前视频所在位置
    NewContinuousContract.ContinuousView continuousView;//页面

    /**
     * The context goes only to SSBaseAdapter; binding uses the inherited mContext.
     */
    public ContinuousVideoAdapter(List<ArticleEntity.Article> videoList, Context context, NewContinuousContract.ContinuousView continuousView) {
        super(videoList, context);
        this.videoList = videoList;
        this.continuousView = continuousView;
    }

    /**
     * Converts a fixed 112 dp into pixels for the current screen density.
     */
    public int getScrollX() {
        return ScreenUtils.dip2px(mContext, 112);
    }

    /**
     * Only stores the id; the highlight and scrollIndex follow it the next time rows are bound.
     */
    public void setCurrentVideoId(String currentVideoId) {
        this.currentVideoId = currentVideoId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching keeps the layout_ attributes of the row's
        // root element.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.continu_video_item_layout, parent, false);
        return new VideoViewHoler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        VideoViewHoler holer = (VideoViewHoler) holder;
        holer.video_img.setImageURI(videoList.get(position).getVc2thumbpicurl());
        holer.video_time_tv.setText(videoList.get(position).getVc2timelen());
        holer.video_info_tv.setText(videoList.get(position).getVc2title());
        // The plain tag holds the position and the keyed tag holds the article id, and both are
        // read by the holder's listener at tap time.
        holer.itemView.setTag(position);
        holer.itemView.setTag(R.id.currentVideoId, videoList.get(position).getNumarticleid());
        // The width is derived from the tag_ixsatro text length, then the tag_bg_ixsatro image is
        // loaded into the same view. An empty tag text keeps the width from the inflated layout.
        ViewGroup.LayoutParams tagParams = holer.video_tag_img.getLayoutParams();
        // Restoring the holder's original width first matters for recycled holders, where a width
        // computed from an earlier row's tag text would otherwise remain.
        tagParams.width = holer.tagImgWidth;
        holer.video_tag_img.setLayoutParams(tagParams);
        loadFrescoPic(holer.itemView.getContext(), holer.video_tag_img, videoList.get(position).getTag_ixsatro());
        holer.video_tag_img.setImageURI(videoList.get(position).getTag_bg_ixsatro());
        // Besides drawing the highlight, a match stores this position in scrollIndex; both
        // branches reset every highlight property.
        if (!TextUtils.isEmpty(currentVideoId) && !TextUtils.isEmpty(videoList.get(position).getNumarticleid()) &&
                currentVideoId.equals(videoList.get(position).getNumarticleid())) {
            scrollIndex = position;
            holer.video_state_tv.setVisibility(View.VISIBLE);
            holer.video_img.setBackgroundResource(R.drawable.rectangle_box_red_bg);
            holer.video_info_tv.setTextColor(mContext.getResources().getColor(R.color.app_color));
        } else {
            holer.video_img.setBackgroundResource(0);
            holer.video_info_tv.setTextColor(mContext.getResources().getColor(R.color.black));
            holer.video_state_tv.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the tag view's width to 15 dp per character, so a 4-character tag gives 60 dp before
     * conversion to pixels; an empty or null value leaves the width unchanged.
     */
    public void loadFrescoPic(Context context, SimpleDraweeView tagImg, String tagValue) {
        if (TextUtils.isEmpty(tagValue)) {
            return;
        }
        int width = tagValue.length() * 15;
        ViewGroup.LayoutParams layoutParams = tagImg.getLayoutParams();
        layoutParams.width = ScreenUtils.dip2px(context, width);
        tagImg.setLayoutParams(layoutParams);
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }
    /**
     * Holds the views of one video row together with the tag view's original width.
     */
    class VideoViewHoler extends RecyclerView.ViewHolder {
        TextView video_time_tv;
        TextView video_state_tv;
        TextView video_info_tv;
        ImageView video_sign_img;
        SimpleDraweeView video_img;
        SimpleDraweeView video_tag_img;
        int tagImgWidth;

        public VideoViewHoler(@NonNull View itemView) {
            super(itemView);
            // Registered before the child views are looked up; it reads only the view tags, which
            // bind sets later.
            itemView.setOnClickListener(v -> {
                if (!TextUtils.equals((String) itemView.getTag(R.id.currentVideoId), currentVideoId)) {
                    currentVideoId = (String) itemView.getTag(R.id.currentVideoId);
                    continuousView.switchVideo((int) itemView.getTag());
                }
            });
            video_img = itemView.findViewById(R.id.video_img);
            video_tag_img = itemView.findViewById(R.id.video_tag_img);
            // Read from the inflated layout params, so it may be a pixel size or the negative
            // WRAP_CONTENT or MATCH_PARENT constant; either value is written back unchanged on
            // every bind.
            tagImgWidth = video_tag_img.getLayoutParams().width;
            video_sign_img = itemView.findViewById(R.id.video_sign_img);
            video_time_tv = itemView.findViewById(R.id.video_time_tv);
            video_state_tv = itemView.findViewById(R.id.video_state_tv);
            video_info_tv = itemView.findViewById(R.id.video_info_tv);
        }
    }
}
