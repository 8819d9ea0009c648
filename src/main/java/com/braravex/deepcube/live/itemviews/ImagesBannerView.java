/*
 * Displays an ImageBean's links in a ViewPager with a circle indicator, sized to a fixed wide box
 * computed from the screen width. The box size is computed once in onFinishInflate; setData stores
 * the bean and refreshes the pager with a single adapter that is reused.
 */
package com.braravex.deepcube.live.itemviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.braravex.commonlib.util.DeviceUtil;
import com.braravex.commonlib.util.Logger;
import com.braravex.deepcube.live.adapter.ImagesViewPageAdapter;
import com.braravex.deepcube.live.bean.ImageBean;
import com.braravex.deepcube.live.views.CircleIndicator;
import com.braravex.xiaoning.R;

/**
 * 图片控件
 */
public class ImagesBannerView extends LinearLayout {
    private ImageView mIvHead;
    private RelativeLayout layout;
    private ViewPager mVpImages;
    private CircleIndicator mIndicator;
    /**
     * Created once in the constructor and given new image lists on each refresh.
     */
    private ImagesViewPageAdapter mAdapter;

    private ImageBean mImageBean;
    private int maxWidth, maxHeight;

    public ImagesBannerView(Context context) {
        this(context, null);
    }

    public ImagesBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImagesBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mAdapter = new ImagesViewPageAdapter(getContext(), null);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        layout = (RelativeLayout) findViewById(R.id.layout);
        mIvHead = (ImageView) findViewById(R.id.iv_head);

        int width = DeviceUtil.getScreenPixelsWidth(getContext());
        // Width is the screen width less 75dp, and height is 0.5625 of that, which is 16:9. On a
        // 1080px screen at density 3, that gives 1080 - 225 = 855 and 855 * 0.5625 = 480.
        maxWidth = width - DeviceUtil.dip2px(getContext(), 75);
        maxHeight = (int) (maxWidth * 0.5625f);
        mVpImages = (ViewPager) findViewById(R.id.vp_images);
        mIndicator = (CircleIndicator) findViewById(R.id.indicator);
    }

    public void setData(ImageBean bean) {
        mImageBean = bean;
        notifyDatasetChanges();
    }


    /**
     * 数据变更后刷新
     */
    private void notifyDatasetChanges() {
        try {
            // A missing or empty link list returns early, so whatever images were shown before
            // stay in place.
            if (mImageBean == null || mImageBean.link == null || mImageBean.link.size() <= 0)
                return;

            Logger.i("WsClient", "高度：" + maxHeight + ",宽度：" + maxWidth);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mVpImages.getLayoutParams();
            params.width = maxWidth;
            params.height = maxHeight;
            mVpImages.setLayoutParams(params);

            mAdapter.setImages(mImageBean.link);
            // The adapter is set again after setImages so that the pager rebuilds its pages from
            // the new list.
            mVpImages.setAdapter(mAdapter);
            mIndicator.setViewPager(mVpImages);
            // The indicator is shown only for two or more images; INVISIBLE keeps its space in the
            // layout.
            if (mImageBean.link.size() > 1) {
                mIndicator.setVisibility(View.VISIBLE);
            } else {
                mIndicator.setVisibility(View.INVISIBLE);
            }

        } catch (Exception e) {
            // Any failure while refreshing is printed and swallowed, so the view keeps its earlier
            // state.
            e.printStackTrace();
        }
    }
}
