/*
 * Loading indicator that inflates layout_loading into itself and ties the refresh circle animation
 * to its own visibility; the two text lines can be shown or hidden separately.
 */
package com.ixsatro.mobile.overseas.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.utils.refresh.RefreshCircleView;
import com.ixsatro.mobile.overseas.R;

public class LoadingView extends RelativeLayout {

    private RefreshCircleView mRefreshCircleView;
    private ImageView mPageLoading;
    private TextView mViewLoad1;
    private LinearLayout mRefreshRoot;
    private TextView mViewLoad2;
    private RelativeLayout mLoadingRl;

    /**
     * The only constructor takes attributes, as used when inflating from XML. Inflating with this
     * as the root adds the layout's children directly to this view.
     */
    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.layout_loading, this);

        mRefreshCircleView = (RefreshCircleView) findViewById(R.id.refresh_circle_view);
        mRefreshCircleView = (RefreshCircleView) findViewById(R.id.refresh_circle_view);
        mPageLoading = (ImageView) findViewById(R.id.page_loading);
        mViewLoad1 = (TextView) findViewById(R.id.view_load_1);
        mRefreshRoot = (LinearLayout) findViewById(R.id.refresh_root);
        mViewLoad2 = (TextView) findViewById(R.id.view_load_2);
        mLoadingRl = (RelativeLayout) findViewById(R.id.loading_rl);
    }

    /**
     * Starts the circle animation only for VISIBLE; INVISIBLE and GONE both end it, so a hidden
     * view does not keep animating.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            mRefreshCircleView.startAnimation();
        } else {
            mRefreshCircleView.endAnimation();
        }
    }

    /**
     * Passing false uses GONE, so the hidden line takes no space in the layout.
     */
    public void setView1Visisble(boolean b) {
        if (b) {
            mViewLoad1.setVisibility(VISIBLE);
        } else {
            mViewLoad1.setVisibility(GONE);
        }
    }

    public void setView2Visible(boolean b) {
        if (b) {
            mViewLoad2.setVisibility(VISIBLE);
        } else {
            mViewLoad2.setVisibility(GONE);
        }
    }
}
