/*
 * Binds album records to RecyclerView rows showing a cover, a video count, a title and a marker
 * image, and highlights the row whose id equals currentAlbumId. The list is shared with
 * SSBaseAdapter through the constructor, and binding reads it directly by position. Tapping a
 * different album calls the view's switchAlbum with that row's position and moves currentAlbumId
 * to the tapped album. Nothing is re-bound at that point, so the red highlight moves only when
 * rows are bound again.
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
import com.ixsatro.mobile.common.entity.cms.RetDataBean;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.adapter.SSBaseAdapter;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.videomodule.view.activity.NewContinuousContract;

import java.util.List;

public class ContinuousAlbumAdapterNew extends SSBaseAdapter{
    /**
     * This is the same list object the caller passed in and handed to SSBaseAdapter; rows are read
     * from it by position, so the caller must notify the adapter after changing it.
     */
    List<RetDataBean> albumlist;//列表数据
    /**
     * Compared with each row's CommonBaseInfo value; a null or empty id highlights no row.
     */
    String currentAlbumId;//当前专辑id
    Context context;//上下文
    NewContinuousContract.ContinuousView continuousView;//页面

    /**
     * The context is kept here and also passed to the base class, but binding reads the inherited
     * mContext.
     */
    public ContinuousAlbumAdapterNew(List<RetDataBean> albumlist, Context context, NewContinuousContract.ContinuousView continuousView) {
        super(albumlist, context);
        this.context = context;
        this.albumlist = albumlist;
        this.continuousView = continuousView;
    }

    /**
     * Converts a fixed 112 dp into pixels for the current screen density; the result does not
     * depend on the list contents.
     */
    public int getScrollX() {
        return ScreenUtils.dip2px(mContext, 112);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching keeps the layout_ attributes of the row's
        // root element, while RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.continu_album_item_layout, parent, false);
        return new AlbumViewHolder(view);
    }

    /**
     * Only stores the id; the highlight follows it the next time rows are bound.
     */
    public void setCurrentAlbumId(String currentAlbumId) {
        this.currentAlbumId = currentAlbumId;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The cast holds because onCreateViewHolder only creates AlbumViewHolder.
        AlbumViewHolder albumHolder = (AlbumViewHolder)holder;
        // Binding requires each record to carry non-null PicInfo, SpecialBaseInfo and
        // CommonBaseInfo.
        albumHolder.album_img.setImageURI(albumlist.get(position).getPicInfo().getRecommendPic1());
        // The count label shows only for a non-empty ArticleCount, for example "12" becomes
        // "12视频"; otherwise it is hidden and reset, so a recycled row shows no stale count.
        if (albumlist.get(position).getCommonBaseInfo() != null && !TextUtils.isEmpty(albumlist.get(position).getCommonBaseInfo().getArticleCount())) {
            albumHolder.video_size_tv.setVisibility(View.VISIBLE);
            albumHolder.video_size_tv.setText(albumlist.get(position).getCommonBaseInfo().getArticleCount() + "视频");
        } else {
            albumHolder.video_size_tv.setVisibility(View.GONE);
            albumHolder.video_size_tv.setText("0视频");
        }
        // Captured at bind time so the click listener compares against the album of the position
        // it was bound for.
        String albumId = albumlist.get(position).getCommonBaseInfo().getValue();
        albumHolder.album_info_tv.setText(albumlist.get(position).getSpecialBaseInfo().getTitle());

        // A non-empty pay-type marker takes precedence over the custom-type marker; whichever URL
        // is chosen, even an empty one, is handed to Glide.
        String albumTagImg = "";
        if (!TextUtils.isEmpty(albumlist.get(position).getPicInfo().getPayTypeMarker())) {
            albumTagImg = albumlist.get(position).getPicInfo().getPayTypeMarker();
        } else {
            albumTagImg = albumlist.get(position).getPicInfo().getCustomTypeMarker();
        }
        Glide.with(mContext).load(albumTagImg).into(albumHolder.album_tag_img);

        // Both branches set the badge, the border and the title color, so a recycled holder that
        // was highlighted for another album is fully reset.
        if (!TextUtils.isEmpty(currentAlbumId) && !TextUtils.isEmpty(albumlist.get(position).getCommonBaseInfo().getValue()) &&
                currentAlbumId.equals(albumlist.get(position).getCommonBaseInfo().getValue())) {
            //专辑内容涵盖当前视频
            albumHolder.album_state_tv.setVisibility(View.VISIBLE);
            albumHolder.album_state_tv.setBackgroundResource(R.drawable.circle_left_top_red_bg);
            albumHolder.album_img.setBackgroundResource(R.drawable.rectangle_box_red_bg);
            albumHolder.album_info_tv.setTextColor(mContext.getResources().getColor(R.color.app_color));
        } else {
            albumHolder.album_state_tv.setVisibility(View.GONE);
            albumHolder.album_img.setBackgroundResource(0);
            albumHolder.album_info_tv.setTextColor(mContext.getResources().getColor(R.color.black));
        }
        // Each bind replaces the previous listener. A tap on the current album does nothing;
        // otherwise switchAlbum receives the bound position, and currentAlbumId is updated
        // afterwards without re-binding.
        albumHolder.itemView.setOnClickListener(v -> {
            if (!TextUtils.equals(albumId, currentAlbumId)) {
                continuousView.switchAlbum(position);
                currentAlbumId = albumId;
            }
        });
    }

    @Override
    public int getItemCount() {
        return albumlist.size();
    }

    /**
     * Sets the tag view's width to 15 dp per character, so a 3-character value gives 45 dp before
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
    /**
     * video_size_tv is looked up under R.id.album_time_tv, and the itemView field holds the same
     * view that is passed to the base ViewHolder.
     */
    class AlbumViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView video_size_tv;
        TextView album_state_tv;
        TextView album_info_tv;
        ImageView album_sign_img;
        SimpleDraweeView album_img;
        SimpleDraweeView album_tag_img;

        public AlbumViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            album_img = itemView.findViewById(R.id.album_img);
            album_tag_img = itemView.findViewById(R.id.album_tag_img);
            album_sign_img = itemView.findViewById(R.id.album_sign_img);
            video_size_tv = itemView.findViewById(R.id.album_time_tv);
            album_state_tv = itemView.findViewById(R.id.album_state_tv);
            album_info_tv = itemView.findViewById(R.id.album_info_tv);
        }
    }
}
