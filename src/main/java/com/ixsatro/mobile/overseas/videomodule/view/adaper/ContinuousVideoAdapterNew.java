/*
 * Binds each RetDataBean in the list to a row showing its cover, play time, title and pay-marker
 * icon, and highlights the row whose common value equals currentVideoId. Tapping a row other than
 * the current one updates currentVideoId and asks continuousView to switch to that position.
 * Highlighting is decided only while a row is bound, so a new id from setCurrentVideoId or a tap
 * shows on screen only after rows are bound again. While binding, scrollIndex records which
 * position matched, and getScrollX gives a fixed 112 dp offset in pixels.
 */
package com.ixsatro.mobile.overseas.videomodule.view.adaper;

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
import com.ixsatro.mobile.overseas.videomodule.view.activity.NewContinuousContract;

import java.util.List;

public class ContinuousVideoAdapterNew extends SSBaseAdapter {

    /**
     * The same list is passed to the base adapter; both getItemCount and binding read it by
     * position.
     */
    List<RetDataBean> videoList;
    NewContinuousContract.ContinuousView continuousView;
    String currentVideoId;
    /**
     * Written only when a bound row matches currentVideoId, so it holds the last matching position
     * bound and stays at 0 until a match is bound.
     */
    int scrollIndex;

    public ContinuousVideoAdapterNew(List<RetDataBean> videoList, Context context, NewContinuousContract.ContinuousView continuousView) {
        super(videoList, context);
        this.videoList = videoList;
        this.continuousView = continuousView;
    }

    /**
     * Converts a constant 112 dp to pixels through ScreenUtils.dip2px, so the result depends on
     * screen density and not on any row.
     */
    public int getScrollX() {
        return ScreenUtils.dip2px(mContext, 112);
    }

    /**
     * Does not rebind anything itself; rows read this id the next time they are bound.
     */
    public void setCurrentVideoId(String currentVideoId) {
        this.currentVideoId = currentVideoId;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.continu_video_item_layout, parent, false);
        return new VideoViewHoler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        VideoViewHoler holer = (VideoViewHoler) holder;
        CommonBaseInfoBean commonBaseInfoBean = videoList.get(position).getCommonBaseInfo();
        PicInfoBean picInfoBean = videoList.get(position).getPicInfo();
        SpecialBaseInfoBean baseInfoBean = videoList.get(position).getSpecialBaseInfo();
        // A recycled holder may still carry the two-line setting from an earlier long title, so
        // short titles restore the min and max lines captured from the layout. For example, a
        // 9-character title gets two lines and a 5-character one gets the defaults back.
        if (baseInfoBean.getTitle().length() > 8) {
            //多行显示
            holer.video_info_tv.setLines(2);
        } else {
            holer.video_info_tv.setMinLines(holer.defaultMinLines);
            holer.video_info_tv.setMaxLines(holer.defaultMaxLines);
        }
        holer.video_img.setImageURI(picInfoBean.getRecommendPicOrigin());
        holer.video_time_tv.setText(baseInfoBean.getPlayTime());
        holer.video_info_tv.setText(baseInfoBean.getTitle());

        // Captured at bind time so the click listener compares against this row's value, not
        // whatever item later occupies the holder.
        String commonBaseInfoBeanValue = commonBaseInfoBean.getValue();

        String paidSymbolIconUrl;
        // The pay-type marker wins when it is non-empty; otherwise the custom marker is used, and
        // that URL is passed to Glide even if it is empty.
        if (!TextUtils.isEmpty(picInfoBean.getPayTypeMarker())) {
            //视频付费标识
            paidSymbolIconUrl = picInfoBean.getPayTypeMarker();
        } else {
            //自定义付费标识
            paidSymbolIconUrl = picInfoBean.getCustomTypeMarker();
        }
        Glide.with(mContext).load(paidSymbolIconUrl).into(holer.video_tag_img);

        // Both ids must be non-empty to match. Each branch sets the state label, background and
        // text colour, so a recycled row never keeps the highlight of the item it showed before.
        if (!TextUtils.isEmpty(currentVideoId) && !TextUtils.isEmpty(commonBaseInfoBean.getValue()) && currentVideoId.equals(commonBaseInfoBean.getValue())) {
            scrollIndex = position;
            //当前正在播放的视频
            holer.video_state_tv.setVisibility(View.VISIBLE);
            holer.video_img.setBackgroundResource(R.drawable.rectangle_box_red_bg);
            holer.video_info_tv.setTextColor(mContext.getResources().getColor(R.color.app_color));
        } else {
            //非当前正在播放的视频
            holer.video_img.setBackgroundResource(0);
            holer.video_info_tv.setTextColor(mContext.getResources().getColor(R.color.black));
            holer.video_state_tv.setVisibility(View.GONE);
        }
        // A tap on the row that is already current does nothing. currentVideoId is set before
        // switchVideo, so a second tap on the same row is ignored; position is the one captured at
        // bind time.
        holer.itemView.setOnClickListener(view -> {
            if (!TextUtils.equals(commonBaseInfoBeanValue, currentVideoId)){
                currentVideoId = commonBaseInfoBeanValue;
                //切换视频
                continuousView.switchVideo(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    /**
     * defaultMinLines and defaultMaxLines are read from the freshly inflated title view, before
     * any bind changes its line settings.
     */
    class VideoViewHoler extends RecyclerView.ViewHolder {
        //封面
        SimpleDraweeView video_img;
        //付费标识
        SimpleDraweeView video_tag_img;
        //播放标识
        ImageView video_sign_img;
        //时间
        TextView video_time_tv;
        //当前视频播放状态
        TextView video_state_tv;
        //信息
        TextView video_info_tv;
        int defaultMinLines;
        int defaultMaxLines;
        /**
         * Holds the same view as the inherited itemView, passed in the constructor.
         */
        View itemView;

        public VideoViewHoler(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            video_img = itemView.findViewById(R.id.video_img);
            video_tag_img = itemView.findViewById(R.id.video_tag_img);
            video_sign_img = itemView.findViewById(R.id.video_sign_img);
            video_time_tv = itemView.findViewById(R.id.video_time_tv);
            video_state_tv = itemView.findViewById(R.id.video_state_tv);
            video_info_tv = itemView.findViewById(R.id.video_info_tv);
            defaultMinLines = video_info_tv.getMinLines();
            defaultMaxLines = video_info_tv.getMaxLines();
        }
    }

}
