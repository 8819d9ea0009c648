/*
 * Drives the home page's top carousel. bindData builds a BannerImageTitleAdapter over the page's
 * content list and hooks the Banner's page-change and click events to two optional listeners set
 * by the host. Page events are passed on with the matching list item and with the last scrolled
 * and selected positions, which are kept in fields. A click is passed on with the item's jump URI
 * and content id. addBannerLifecycleObserver must run before bindData, because bindData hands the
 * stored owner to the Banner, and the getters expose the Banner's item count, current page and
 * adapter to the host.
 */
package com.ixsatro.mobile.overseas.homeModule.holder;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.data.CommonBaseInfoData;
import com.ixsatro.data.ContentListData;
import com.ixsatro.data.HomePageData;
import com.ixsatro.data.JumpInfoData;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.homeModule.adapter.BannerImageTitleAdapter;
import com.ixsatro.mobile.overseas.homeModule.listener.OnHomeTopBannerItemListener;
import com.ixsatro.mobile.overseas.homeModule.listener.OnHomeTopPageChangeListener;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.List;

public class HomeTopBannerHolder extends RecyclerView.ViewHolder {
    /**
     * Overwritten on every banner click with the clicked item's commonBaseInfo value, or with ""
     * when that info is null.
     */
    private String contentId = "";
    private final Context mContext;
    private Banner mBanner;
    private OnHomeTopBannerItemListener mOnHomeTopBannerItemListener;
    private BannerImageTitleAdapter bannerImageTitleAdapter;
    private OnHomeTopPageChangeListener mOnHomeTopPageChangeListener;
    /**
     * Both positions start at 0 and are updated only by the page-change callbacks below, so a
     * scroll-state change that comes before any selection reports item 0.
     */
    private int scrollPosition;//滚动的位置
    private int selectedPosition;//选中的位置
    /**
     * Set through addBannerLifecycleObserver; if bindData runs first, this is still null and the
     * Banner receives that null.
     */
    private LifecycleOwner lifecycleOwner;

    public HomeTopBannerHolder(@NonNull View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        mBanner = (Banner) itemView.findViewById(R.id.home_top_rc_banner);
        //banner总高度根据屏幕比例计算
        ScreenUtils.updateViewSixteenVsNineHeight(mBanner, mContext);
    }

    /**
     * Does nothing when the page data or its list is null, which leaves the Banner showing what it
     * showed before. Each successful call creates a fresh adapter and indicator, registers a
     * page-change listener through addOnPageChangeListener and sets the click listener on the same
     * Banner.
     */
    public void bindData(int position, HomePageData mHomePageData, String channelmenuId) {
        if (mHomePageData != null) {
            List<ContentListData> dataList = mHomePageData.getList();
            if (dataList != null) {
                bannerImageTitleAdapter = new BannerImageTitleAdapter(dataList);
                //设置indicator指示器
                RectangleIndicator rectangleIndicator = new RectangleIndicator(mContext);
                mBanner.addBannerLifecycleObserver(lifecycleOwner);
                mBanner.setIndicator(rectangleIndicator);
                mBanner.setIndicatorGravity(IndicatorConfig.Direction.RIGHT);
                // Margins are given as left, top, right and bottom: the indicator sits on the
                // right, 6dp in from the right and bottom edges after conversion to pixels.
                mBanner.setIndicatorMargins(new IndicatorConfig.Margins(0, 0, ScreenUtils.dip2px(mContext, 6), ScreenUtils.dip2px(mContext, 6)));
                mBanner.setAdapter(bannerImageTitleAdapter);
                mBanner.addOnPageChangeListener(new OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        scrollPosition = position;
                        // Positions from these callbacks index dataList directly, so they are
                        // expected to lie in 0..size-1. For a 3-item list, a callback with
                        // position 2 passes on the third item.
                        ContentListData dataListDataItem = dataList.get(position);
                        //滚动
                        if (mOnHomeTopPageChangeListener != null) {
                            mOnHomeTopPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels, dataListDataItem);
                        }
                    }

                    @Override
                    public void onPageSelected(int position) {
                        selectedPosition = position;
                        ContentListData dataListDataItem = dataList.get(position);
                        //选中
                        if (mOnHomeTopPageChangeListener != null) {
                            mOnHomeTopPageChangeListener.onPageSelected(position, dataListDataItem);
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                        // Picks the item by the last selected position rather than the scrolled
                        // one, and passes both positions on so the listener can tell them apart.
                        ContentListData dataListDataItem = dataList.get(selectedPosition);
                        //滚动状态：SCROLL_STATE_IDLE-0,SCROLL_STATE_DRAGGING-1,SCROLL_STATE_SETTLING-2
                        if (mOnHomeTopPageChangeListener != null) {
                            mOnHomeTopPageChangeListener.onPageScrollStateChanged(state, dataListDataItem, selectedPosition, scrollPosition);
                        }
                    }
                });
                mBanner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(Object data, int position) {
                        // A click is passed on only when its data is a ContentListData with
                        // non-null jumpInfo; any other click is ignored. The last argument is
                        // always false from this holder.
                        if (data != null) {
                            if (data instanceof ContentListData) {
                                ContentListData bannerData = (ContentListData) data;//点击banner获取到的那一条数据
                                CommonBaseInfoData mCommonBaseInfoData = bannerData.getCommonBaseInfo();
                                // When commonBaseInfo is null, contentId is "" for this click.
                                contentId = "";
                                if (mCommonBaseInfoData != null) {
                                    contentId = mCommonBaseInfoData.getValue();//顶部banner类型-ID
                                }
                                JumpInfoData mJumpData = bannerData.getJumpInfo();//跳转类
                                if (mJumpData != null) {
                                    // The jump URI may itself be null. It is passed on unchecked,
                                    // together with the channelmenuId captured from bindData.
                                    String jumpUri = mJumpData.getSportsAndroidUri();//顶部三方跳转链接
                                    if (mOnHomeTopBannerItemListener != null) {
                                        mOnHomeTopBannerItemListener.onHomeTopBannerItemListener(position, bannerData, jumpUri, channelmenuId, contentId, false);
                                    }
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    //宿主观察者
    public void addBannerLifecycleObserver(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    public void setOnHomeTopBannerItemListener(OnHomeTopBannerItemListener mOnHomeTopBannerItemListener) {
        this.mOnHomeTopBannerItemListener = mOnHomeTopBannerItemListener;
    }

    public void setOnHomeTopPageChangeListener(OnHomeTopPageChangeListener mOnHomeTopPageChangeListener) {
        this.mOnHomeTopPageChangeListener = mOnHomeTopPageChangeListener;
    }

    /**
     * Returns 0 when the Banner view was not found; otherwise returns the count the Banner
     * reports.
     */
    public int getBannerItemCount() {
        if (mBanner != null) {
            return mBanner.getItemCount();
        } else {
            return 0;
        }
    }

    public int getCurrentItem() {
        if (mBanner != null) {
            return mBanner.getCurrentItem();
        } else {
            return 0;
        }
    }

    /**
     * Null until bindData has run with a non-null list; after that, it is the adapter from the
     * most recent such call.
     */
    public BannerImageTitleAdapter getBannerImageTitleAdapter() {
        return bannerImageTitleAdapter;
    }

}
