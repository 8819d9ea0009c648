/*
 * Renders video records as rows with a cover, a play time, a title, a heat label and a marker
 * image, highlighting the video whose id equals currentVideoId. The adapter owns videoList, which
 * resetData refills before a full re-bind. Unlike the album adapters, each row stores its position
 * and video id as view tags during bind. A single listener, attached when the holder is created,
 * reads those tags on tap and calls the view's switchVideo.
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

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.entity.cms.CommonBaseInfoBean;
import com.ixsatro.mobile.common.entity.cms.PicInfoBean;
import com.ixsatro.mobile.common.entity.cms.RetDataBean;
import com.ixsatro.mobile.common.entity.cms.SpecialBaseInfoBean;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.utils.Utils;
import com.ixsatro.mobile.overseas.videomodule.view.activity.NewContinuousContract;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ContinuousVertialVideoListAdapterNew extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Created empty and refilled by resetData; because the field is public, outside code that
     * changes it must notify the adapter itself.
     */
    public List<RetDataBean> videoList = new ArrayList<>();
    Context mContext;
    private String currentVideoId;
    NewContinuousContract.ContinuousView continuousView;

    public ContinuousVertialVideoListAdapterNew(Context context, NewContinuousContract.ContinuousView continuousView) {
        this.mContext = context;
        this.continuousView = continuousView;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null root the layout_ attributes of the item's root element are not applied, and
        // RecyclerView assigns default layout params when it adds the row.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.continu_video_vertial_item_layout, null);
        return new VideoViewHoler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        VideoViewHoler holer = (VideoViewHoler) holder;
        // Binding requires each record to carry non-null CommonBaseInfo, PicInfo and
        // SpecialBaseInfo, and OtherInfo is read further down.
        CommonBaseInfoBean commonBaseInfo = videoList.get(position).getCommonBaseInfo();
        PicInfoBean picInfo = videoList.get(position).getPicInfo();
        SpecialBaseInfoBean specialBaseInfo = videoList.get(position).getSpecialBaseInfo();

        holer.video_time_tv.setText(StringUtils.defaultIfEmpty(videoList.get(position).getSpecialBaseInfo().getPlayTime(), ""));
        holer.video_img.setImageURI(picInfo.getRecommendPicOrigin());
        holer.video_time_tv.setText(specialBaseInfo.getPlayTime());
        holer.video_info_tv.setText(specialBaseInfo.getTitle());
        // The plain tag holds the position and the keyed tag holds the video id; the holder's
        // listener reads both at tap time, so they must be refreshed on every bind of a recycled
        // holder.
        holer.itemView.setTag(position);
        holer.itemView.setTag(R.id.currentVideoId, commonBaseInfo.getValue());
        String tagImgUrl = "";
        // A non-empty pay-type marker takes precedence over the custom-type marker; the chosen URL
        // is loaded with Glide below.
        if (!TextUtils.isEmpty(picInfo.getPayTypeMarker())) {
            tagImgUrl = picInfo.getPayTypeMarker();
        } else {
            tagImgUrl = picInfo.getCustomTypeMarker();
        }

        //获取当前热度信息
        String hotNum = videoList.get(position).getOtherInfo().getHotNum();
        // The heat label shows for any non-empty value other than the exact string "0", formatted
        // by Utils.getWhichCount with "热度" appended.
        if(!TextUtils.isEmpty(hotNum) && !TextUtils.equals(hotNum, "0")){
            //有热度，一定要显示
            holer.text_hot.setVisibility(View.VISIBLE);
            holer.text_hot.setText(Utils.getWhichCount(hotNum) + "热度");
        }else{
            //没有热度或者热度为0，不显示
            holer.text_hot.setVisibility(View.GONE);
        }

        Glide.with(mContext).load(tagImgUrl).into(holer.video_tag_img);

        // Both branches set the border, the title color and the playing badge, so a recycled
        // holder never keeps another video's highlight.
        if (!TextUtils.isEmpty(currentVideoId) && !TextUtils.isEmpty(commonBaseInfo.getValue()) &&
                currentVideoId.equals(commonBaseInfo.getValue())) {
            //当前播放的视频
            holer.video_state_tv.setVisibility(View.VISIBLE);
            holer.video_img.setBackgroundResource(R.drawable.rectangle_box_red_bg);
            holer.video_info_tv.setTextColor(mContext.getResources().getColor(R.color.app_color));
        } else {
            holer.video_img.setBackgroundResource(0);
            holer.video_info_tv.setTextColor(mContext.getResources().getColor(R.color.black));
            holer.video_state_tv.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    /**
     * Holds the views of one video row; its listener lives as long as the holder and follows
     * whichever position is currently bound through the view tags.
     */
    public class VideoViewHoler extends RecyclerView.ViewHolder {
        TextView video_time_tv;
        TextView video_state_tv;
        TextView video_info_tv;
        TextView text_hot;
        ImageView video_sign_img;
        SimpleDraweeView video_img;
        SimpleDraweeView video_tag_img;

        public VideoViewHoler(@NonNull View itemView) {
            super(itemView);
            video_img = itemView.findViewById(R.id.video_img);
            video_tag_img = itemView.findViewById(R.id.video_tag_img);
            video_sign_img = itemView.findViewById(R.id.video_sign_img);
            video_time_tv = itemView.findViewById(R.id.video_time_tv);
            video_state_tv = itemView.findViewById(R.id.video_state_tv);
            video_info_tv = itemView.findViewById(R.id.video_info_tv);
            text_hot = itemView.findViewById(R.id.txt_hot);

            // The listener reads the tags at click time, so the holder must already be bound and
            // its id tag may be null. currentVideoId changes before switchVideo runs, and the
            // highlight moves only on the next bind.
            itemView.setOnClickListener(v -> {
                if (!TextUtils.equals((String) itemView.getTag(R.id.currentVideoId), currentVideoId)) {
                    currentVideoId = (String) itemView.getTag(R.id.currentVideoId);
                    continuousView.switchVideo((int) itemView.getTag());
                }
            });
        }
    }

    /**
     * Only stores the id; the highlight follows it the next time rows are bound.
     */
    public void setCurrentVideoId(String currentVideoId) {
        this.currentVideoId = currentVideoId;
    }

    /**
     * Sets the current id, empties the owned list, copies in videos and re-binds every row. videos
     * must be non-null, because addAll throws a NullPointerException on null; an empty list just
     * clears the rows.
     */
    public void resetData(List<RetDataBean> videos, String currentVideoId) {
        //更新数据
        //先清空原数据
        this.currentVideoId = currentVideoId;
        if (videoList != null) {
            videoList.clear();
        }
        videoList.addAll(videos);
        notifyDataSetChanged();
    }
}
