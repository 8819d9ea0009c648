/*
 * Pages through a list of image beans, one full-size ImageView per page loaded with Glide, and
 * opens LookBigPicActivity at the tapped image. setImages replaces the list with a copy and
 * refreshes the pager. Because getItemPosition returns POSITION_NONE, that refresh makes the
 * ViewPager rebuild every page instead of keeping stale ones.
 */
package com.braravex.deepcube.live.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.braravex.deepcube.activity.LookBigPicActivity;
import com.braravex.deepcube.live.bean.ImageUrlBean;
import com.braravex.xiaoning.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of an image entry, one picture each; a picture opens the big-picture viewer at it.
 */
public class ImagesViewPageAdapter extends PagerAdapter {
    private final Context mContext;
    private ArrayList<ImageUrlBean> mImages = new ArrayList<>();

    public ImagesViewPageAdapter(Context context, List<ImageUrlBean> images) {
        mContext = context;
        setImages(images);
    }

    public void setImages(List<ImageUrlBean> images) {
        // The list is copied so the caller's list can change without affecting the pages; null
        // gives an empty pager.
        mImages = images == null ? new ArrayList<ImageUrlBean>() : new ArrayList<>(images);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mImages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final ImageView iv = new ImageView(mContext);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageUrlBean image = mImages.get(position);
        // The compressed url is used when present; the full img url is used when compress_img is
        // null or empty.
        String url = TextUtils.isEmpty(image.compress_img) ? image.img : image.compress_img;
        Glide.with(mContext).load(url).placeholder(R.drawable.cubee_aiball_icon_loading_pic).into(iv);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the whole current list and this page's position, so the viewer starts at
                // the tapped image.
                LookBigPicActivity.show(mContext, iv, mImages, position);
            }
        });
        // The ImageView itself is the page key, which isViewFromObject matches by identity.
        container.addView(iv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return iv;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page key is the view added in instantiateItem, so it is removed directly.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
