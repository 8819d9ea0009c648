package com.braravex.deepcube.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.braravex.commonlib.util.GlideImageUtil;
import com.braravex.deepcube.baseactivity.BaseDeepCubeActivity;
import com.braravex.deepcube.datamodule.listener.OnPageChangeListenerAdapter;
import com.braravex.deepcube.live.bean.ImageUrlBean;
import com.braravex.deepcube.views.PhotoView;
import com.braravex.xiaoning.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：查看大图
 */

public class LookBigPicActivity extends BaseDeepCubeActivity {
    /**
     * show() writes these extra keys and initData() reads them back. The bean list travels as a
     * Serializable ArrayList.
     */
    public static final String IMAGE_URL_BEANS = "image_url_bean";
    public static final String IMAGE_POSITION = "position";

    private List<ImageUrlBean> mImageUrlBeans;
    private int mImagePosition;
    private TextView tv_position;
    private ViewPager vp_show_image;
    private ArrayList<String> mSmallImageList = new ArrayList<>();
    private ArrayList<String> mImageList = new ArrayList<>();


    @Override
    protected void onInitParams(Bundle bundle) {

    }

    /**
     * position is the zero-based page opened first. It is not range-checked here.
     */
    public static void show(Context context, ImageView heroIv, ArrayList<ImageUrlBean> imageUrlBeans, int position) {
        Intent intent = new Intent(context, LookBigPicActivity.class);
        intent.putExtra(IMAGE_URL_BEANS, imageUrlBeans);
        intent.putExtra(IMAGE_POSITION, position);
        context.startActivity(intent);
    }

    /**
     * Starts with image_show_in for the new screen and anim_none for the outgoing one.
     */
    private static void startActivity(Context context, View from, Intent intent) {
        ActivityCompat.startActivity(context, intent,
                ActivityOptionsCompat.makeCustomAnimation(context, R.anim.image_show_in, R.anim.anim_none).toBundle());
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        // The layout must be set before initView() looks up views. initData() must run before
        // initListener(), which reads the bean list for the page count and the counter.
        setContentView(R.layout.cubee_aiball_activity_look_big_pic);
        initData();
        initView();
        initListener();
    }


    private void initData() {
        // With no extras the screen closes.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            finish();
            return;
        }
        mImagePosition = bundle.getInt(IMAGE_POSITION);

        mImageUrlBeans = (List<ImageUrlBean>) bundle.getSerializable(IMAGE_URL_BEANS);

        // Null beans and empty URLs are skipped, so index i in mImageList is the i-th non-empty
        // big image, not always bean i.
        if (null != mImageUrlBeans && mImageUrlBeans.size() > 0) {
            for (int i = 0; i < mImageUrlBeans.size(); i++) {
                ImageUrlBean shareBean = mImageUrlBeans.get(i);
                if (shareBean != null) {
                    String compressImg = shareBean.compress_img;
                    String image = shareBean.img;
                    if (!TextUtils.isEmpty(compressImg)) {
                        mSmallImageList.add(compressImg);
                    }
                    if (!TextUtils.isEmpty(image)) {
                        mImageList.add(image);
                    }
                }
            }
        }
    }

    private void initView() {
        vp_show_image = (ViewPager) findViewById(R.id.vp_show_image);
        tv_position = (TextView) findViewById(R.id.tv_position);

    }

    private void initListener() {
        vp_show_image.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Counts every bean, including null ones and those without an image.
                return mImageUrlBeans.size();
            }

            /**
             * Create the page for the given position.  The adapter is responsible
             * for adding the view to the container given here, although it only
             * must ensure this is done by the time it returns from
             * {@link #finishUpdate(ViewGroup)}.
             *
             * @param container The containing View in which the page will be shown.
             * @param position  The page position to be instantiated.
             * @return Returns an Object representing the new page.  This does not
             * need to be a View, but can be some other container of the page.
             */
            @Override
            public Object instantiateItem(final ViewGroup container, final int position) {
                // Inflated without a parent, so the adapter attaches it to the container itself.
                // The returned view is the key that isViewFromObject() matches by identity.
                View view = LayoutInflater.from(LookBigPicActivity.this).inflate(R.layout.cubee_aiball_fragment_show_photo, null);

                final PhotoView photoView = (PhotoView) view.findViewById(R.id.photo_view);
                photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                photoView.enable();
                final RelativeLayout loadingLayout = (RelativeLayout) view.findViewById(R.id.rl_loading);
                showImageLoading(position, photoView, loadingLayout);
                container.addView(view);
                // Tapping the image closes the viewer.
                photoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                return view;
            }

            /**
             * Remove a page for the given position.  The adapter is responsible
             * for removing the view from its container, although it only must ensure
             * this is done by the time it returns from {@link #finishUpdate(ViewGroup)}.
             *
             * @param container The containing View from which the page will be removed.
             * @param position  The page position to be removed.
             * @param object    The same object that was returned by
             *                  {@link #instantiateItem(View, int)}.
             */
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // object is the page view that instantiateItem() returned.
                container.removeView((View) object);
            }


            /**
             * Determines whether a page View is associated with a specific key object
             * as returned by {@link #instantiateItem(ViewGroup, int)}. This method is
             * required for a PagerAdapter to function properly.
             *
             * @param view   Page View to check for association with <code>object</code>
             * @param object Object to check for association with <code>view</code>
             * @return true if <code>view</code> is associated with the key object <code>object</code>
             */
            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });

        // Set after the adapter so the index applies; false jumps without scrolling. The counter
        // is one-based: position 2 of 5 beans shows "3/5".
        vp_show_image.setCurrentItem(mImagePosition, false);
        String text = (mImagePosition + 1) + "/" + mImageUrlBeans.size();
        tv_position.setText(text);
        vp_show_image.addOnPageChangeListener(new OnPageChangeListenerAdapter() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Converts the zero-based page to the one-based counter shown to the user.
                int index = position + 1;
                String result = index + "/" + mImageUrlBeans.size();
                tv_position.setText(result);
            }
        });
    }

    private void showImageLoading(int position, PhotoView photoView, RelativeLayout loadingLayout) {
        loadLargeImage(position, photoView, loadingLayout);
    }


    private void loadLargeImage(int position, final PhotoView photoView, final RelativeLayout rl_loading) {
        String url = null;
        // pages follow mImageUrlBeans one to one, so the URL is read from the bean at this position
        ImageUrlBean bean = mImageUrlBeans.get(position);
        if (bean != null && !TextUtils.isEmpty(bean.img)) {
            url = bean.img;
        }

        if (url==null) {
            rl_loading.setVisibility(View.GONE);
            return;
        }

        // Both outcomes hide the loading overlay. Returning false leaves Glide's default handling
        // of the target in place.
        GlideImageUtil.getInstance().glideLoadImageByListener(this, url, photoView, new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                rl_loading.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                rl_loading.setVisibility(View.GONE);
                return false;
            }
        }, R.drawable.cubee_aiball_icon_loading_pic);
    }

    @Override
    protected boolean isTransparentStatusBar() {
        return true;
    }


}
