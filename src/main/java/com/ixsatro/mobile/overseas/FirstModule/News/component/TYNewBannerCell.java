package com.ixsatro.mobile.overseas.FirstModule.News.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.banner.RSBanner;
import com.velvirel.base.rsenginemodule.uikit.pageControl.RSPageControl;
import com.ixsatro.mobile.overseas.FirstModule.Recommend.model.TYRecBannerModel;
import com.ixsatro.mobile.overseas.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.overseas.sportAd.SportAdUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * Banner at the top of the news tab (view banner_news of layout_news_tap). Its pages are the
 * "banner_item" entries that TYNewsLogic builds, each holding a TYRecBannerModel under "mod", and
 * it reports for the news page ("war_report"). TYNesTap reads the banner's data list to insert the
 * banner ad.
 */
public class TYNewBannerCell extends FrameLayout implements RSBanner.RSBannerInterface {

    public RSBanner banner = null;
    private RSPageControl pageControl = null;

    public TYNewBannerCell(Context context) {
        super(context);
        init(context);
    }

    public TYNewBannerCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYNewBannerCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        setBackgroundColor(Color.WHITE);
        setClipChildren(false);

        // Same 750-wide design frames as the recommend banner: 704 x 352 centred, dots below.
        banner = new RSBanner(context, true, 704, 352, 0);
        banner.animMoveX = RSScreenUtils.SCREEN_VALUE(24);
        banner.setLayoutParams(RSEngine.getFrame(23, 12, 704, 352, true));
        banner.requestDisallowInterceptTouchEvent(true);
        banner.registedBannerItem("banner_item", "com.ixsatro.mobile.overseas.FirstModule.Recommend.component.TYRecBannerItem");
        addView(banner);
        banner.mInterface = this;

        pageControl = new RSPageControl(context);
        pageControl.setLayoutParams(RSEngine.getFrame(0, 364, 750, 34, true));
        addView(pageControl);
    }

    public void pauseBanner() {
        banner.pauseAnim();
    }

    public void resumeBanner() {
        banner.resumeAnim();
    }

    /**
     * Only an ArrayList of banner entries is taken. One page or none does not rotate (-1); more
     * pages rotate every 4 seconds. The dots restart on the first page.
     */
    public void setData(Object data, boolean animate, int startInd) {
        if (data != null && data instanceof ArrayList) {
            ArrayList bannerArr = (ArrayList) data;
            if (pageControl.getChildCount() != bannerArr.size()) {
                pageControl.removeAllViews();
            }
            int delayTime = bannerArr.size() <= 1 ? -1 : 4;
            banner.setData(bannerArr, delayTime, false);
            pageControl.setPageCount(bannerArr.size(), 0, false);
        }
    }

    @Override
    public void onBannerItemClick(Object data, int ind, float pageX, float pageY) {
        if (data != null && data instanceof TYRecBannerModel) {
            TYRecBannerModel bannerModel = (TYRecBannerModel) data;
            String jumpUriStr = IxsaTroReportParamUtils.addJumpUriParams(bannerModel.jumpUri, "war_report", "banner");
            BaseViewUtils.intentToJumpUri(getContext(), jumpUriStr);
            // Ads report their own click urls; news banners post the click string TYNewsLogic
            // built for them.
            if (bannerModel.isAQYAD) {
                SportAdUtils.report(bannerModel.clk);
            } else {
                try {
                    if (bannerModel.clickDataPostString != null && bannerModel.clickDataPostString.length() > 0) {
                        RSDataPost.shared().addEvent(bannerModel.clickDataPostString);
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void onBannerPageChange(int totalNum, int curInd) {
        pageControl.setSelectedIndex(curInd);
        try {
            TYRecBannerModel bannerModel = getModeByIndex(curInd);
            if (bannerModel != null) {
                if (bannerModel.isAQYAD) {
                    SportAdUtils.report(bannerModel.imp);
                } else if (bannerModel.showDataPostString != null && bannerModel.showDataPostString.length() > 0) {
                    RSDataPost.shared().addEvent(bannerModel.showDataPostString);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * The model under "mod" of the page at index, or null when there is none.
     */
    public TYRecBannerModel getModeByIndex(int index) {
        try {
            if (index < 0 || index >= banner.dataList.size()) {
                return null;
            }
            Map arrInfo = banner.dataList.get(index);
            if (arrInfo.containsKey("mod")) {
                return (TYRecBannerModel) arrInfo.get("mod");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
