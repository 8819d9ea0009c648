/*
 * Shows pictures as full-size zoomable PhotoView pages and reports taps on them. resetData
 * replaces the internal list and addMoreData appends to it, each followed by notifyDataSetChanged.
 * Because getItemPosition answers POSITION_NONE, the pager then rebuilds every page. Both a plain
 * click and a photo tap call the same listener with the page position.
 */
package com.ixsatro.mobile.overseas.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.ixsatro.mobile.common.entity.ContentDetailEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.photoview.PhotoView;
import com.ixsatro.mobile.overseas.photoview.PhotoViewAttacher;

import java.util.ArrayList;
import java.util.List;

public class ImagesPageAdapter extends PagerAdapter {

    private OnPhotoItemClickListener onPhotoItemClickListener;

    private Context mContext;
    /**
     * The adapter's own list of pictures. Lists passed in have their elements copied rather than
     * being kept, and a null list throws in addAll.
     */
    private List<ContentDetailEntity.Picture> datas = new ArrayList<>();


    public ImagesPageAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    public void resetData(List<ContentDetailEntity.Picture> datas) {
        this.datas.clear();
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    public void addMoreData(List<ContentDetailEntity.Picture> datas) {
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public View instantiateItem(ViewGroup container, final int position) {
        PhotoView imageView = new PhotoView(mContext);
        // The default drawable stays behind the picture as a background while the URI loads.
        imageView.setBackgroundResource(R.drawable.default_img);
        imageView.setImageUri(datas.get(position).getPicUrl());

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener has no null check, so it must be set before the first tap.
                onPhotoItemClickListener.onPhotoItemClick(position);
            }
        });

        // Taps on the photo area also reach the same callback with this page's position.
        imageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                onPhotoItemClickListener.onPhotoItemClick(position);
            }
        });

        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }


    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void setOnPhotoItemClickListener(OnPhotoItemClickListener onPhotoItemClickListener) {
        this.onPhotoItemClickListener = onPhotoItemClickListener;
    }

    public interface OnPhotoItemClickListener {

        void onPhotoItemClick(int position);
    }
}
