/*
 * Renders album records with a cover, a video count, a heat label, a title and a marker image,
 * highlighting the row whose id matches currentAlbumId. The adapter owns its list. resetData
 * replaces the list's contents in place and triggers a full re-bind, which is how a new current
 * album and its highlight reach the screen. A tap on a non-current album calls the view's
 * switchAlbum with the row position and updates currentAlbumId without re-binding.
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
import com.ixsatro.mobile.overseas.utils.Utils;
import com.ixsatro.mobile.overseas.videomodule.view.activity.NewContinuousContract;

import java.util.ArrayList;
import java.util.List;

public class ContinuousVertialAlbumListAdapterNew extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Created empty and filled here only through resetData; because the field is public, outside
     * code that changes it must notify the adapter itself.
     */
    public List<RetDataBean> albumList = new ArrayList<>();
    Context mcontext;
    /**
     * Compared with each row's CommonBaseInfo value; a null or empty id highlights no row.
     */
    private String currentAlbumId;
    NewContinuousContract.ContinuousView continuousView;

    public ContinuousVertialAlbumListAdapterNew(Context context, NewContinuousContract.ContinuousView continuousView) {
        this.mcontext = context;
        this.continuousView = continuousView;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null root the layout_ attributes of the item's root element are not applied, and
        // RecyclerView assigns default layout params when it adds the row.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.continu_album_vertrial_item_layout, null);
        return new AlbumViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The cast holds because onCreateViewHolder only creates AlbumViewHolder.
        AlbumViewHolder albumHolder = (AlbumViewHolder) holder;
        albumHolder.album_img.setImageURI(albumList.get(position).getPicInfo().getRecommendPic1());
        //视频数目
        if (albumList.get(position).getCommonBaseInfo() != null && !TextUtils.isEmpty(albumList.get(position).getCommonBaseInfo().getArticleCount())) {
            albumHolder.album_time_tv.setVisibility(View.VISIBLE);
            albumHolder.album_time_tv.setText(albumList.get(position).getCommonBaseInfo().getArticleCount() + "视频");
        } else {
            albumHolder.album_time_tv.setVisibility(View.GONE);
            albumHolder.album_time_tv.setText("0视频");
        }
        // Captured at bind time so the click listener compares against the album of the position
        // it was bound for.
        String albumId = albumList.get(position).getCommonBaseInfo().getValue();
        //获取当前热度信息
        String hotNum = albumList.get(position).getOtherInfo().getHotNum();
        if(!TextUtils.isEmpty(hotNum) && !TextUtils.equals(hotNum, "0")){
            //有热度，一定要显示
            albumHolder.text_hot.setVisibility(View.VISIBLE);
            albumHolder.text_hot.setText(Utils.getWhichCount(hotNum) + "热度");
        }else{
            //没有热度或者热度为0，不显示
            albumHolder.text_hot.setVisibility(View.GONE);
        }
        albumHolder.album_info_tv.setText(albumList.get(position).getSpecialBaseInfo().getTitle());

        // A non-empty pay-type marker takes precedence over the custom-type marker; whichever URL
        // is chosen is handed to Glide.
        String albumTagImg = "";
        if (!TextUtils.isEmpty(albumList.get(position).getPicInfo().getPayTypeMarker())) {
            albumTagImg = albumList.get(position).getPicInfo().getPayTypeMarker();
        } else {
            albumTagImg = albumList.get(position).getPicInfo().getCustomTypeMarker();
        }
        Glide.with(mcontext).load(albumTagImg).into(albumHolder.album_tag_img);

        // Both branches set the badge, the border and the title color, so a recycled holder never
        // keeps another album's highlight.
        if (!TextUtils.isEmpty(currentAlbumId) && !TextUtils.isEmpty(albumList.get(position).getCommonBaseInfo().getValue()) &&
                currentAlbumId.equals(albumList.get(position).getCommonBaseInfo().getValue())) {
            //专辑内容涵盖当前视频
            albumHolder.album_state_tv.setVisibility(View.VISIBLE);
            albumHolder.album_state_tv.setBackgroundResource(R.drawable.circle_left_top_red_bg);
            albumHolder.album_img.setBackgroundResource(R.drawable.rectangle_box_red_bg);
            albumHolder.album_info_tv.setTextColor(mcontext.getResources().getColor(R.color.app_color));
        } else {
            albumHolder.album_state_tv.setVisibility(View.GONE);
            albumHolder.album_img.setBackgroundResource(0);
            albumHolder.album_info_tv.setTextColor(mcontext.getResources().getColor(R.color.black));
        }
        // Each bind replaces the previous listener. Tapping the current album is ignored;
        // otherwise switchAlbum gets the bound position, and then currentAlbumId moves to the
        // tapped album.
        albumHolder.itemView.setOnClickListener(v -> {
            if (!TextUtils.equals(albumId, currentAlbumId)) {
                continuousView.switchAlbum(position);
                currentAlbumId = albumId;
            }
        });
    }

    @Override
    public int getItemCount() {
        return albumList.size();
    }

    public class AlbumViewHolder extends RecyclerView.ViewHolder {
        TextView album_time_tv;
        TextView album_state_tv;
        TextView album_info_tv;
        TextView text_hot;
        ImageView album_sign_img;
        SimpleDraweeView album_img;
        SimpleDraweeView album_tag_img;

        public AlbumViewHolder(@NonNull View itemView) {
            super(itemView);
            album_img = itemView.findViewById(R.id.album_img);
            album_tag_img = itemView.findViewById(R.id.album_tag_img);
            album_sign_img = itemView.findViewById(R.id.album_sign_img);
            album_time_tv = itemView.findViewById(R.id.album_time_tv);
            album_state_tv = itemView.findViewById(R.id.album_state_tv);
            album_info_tv = itemView.findViewById(R.id.album_info_tv);
            text_hot = itemView.findViewById(R.id.txt_hot);
        }
    }

    /**
     * Only stores the id; the highlight follows it the next time rows are bound.
     */
    public void setCurrentAlbumId(String currentAlbumId) {
        this.currentAlbumId = currentAlbumId;
    }

    /**
     * Sets the current id, empties the owned list and copies in the elements of albums, then
     * re-binds every row. A null or empty albums leaves the list empty, and later changes to
     * albums itself do not reach the adapter.
     */
    public void resetData(List<RetDataBean> albums, String currentAlbumId) {
        //更新数据
        //先清空原数据
        this.currentAlbumId = currentAlbumId;
        if (albumList != null) {
            albumList.clear();
        }
        if (albums != null && albums.size() > 0) {
            albumList.addAll(albums);
        }
        notifyDataSetChanged();
    }
}
