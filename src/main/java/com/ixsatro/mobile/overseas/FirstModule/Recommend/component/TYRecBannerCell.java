/*
 * Shows a paging carousel of recommendation banners inside a table row, with a page indicator
 * below it. The table passes a list to setData, which fills the carousel and resets the indicator.
 * The carousel then calls back through RSBannerInterface: page changes move the indicator and post
 * an exposure or ad impression for the visible model, and taps open a jump URI or a separate web
 * page and post click reports. Autoplay pauses and resumes as the row leaves and re-enters the
 * table, and through the public pause and resume methods.
 */
package com.ixsatro.mobile.overseas.FirstModule.Recommend.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.mcto.ads.CupidAd;
import com.mcto.ads.constants.EventProperty;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.banner.RSBanner;
import com.velvirel.base.rsenginemodule.uikit.pageControl.RSPageControl;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.ixsatro.mobile.overseas.FirstModule.FirstMenuConfig;
import com.ixsatro.mobile.overseas.FirstModule.Recommend.model.TYRecBannerModel;
import com.ixsatro.mobile.overseas.aicai.AiCaiWebViewActivity;
import com.ixsatro.mobile.overseas.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.overseas.cardgroups.utils.CacheUtils;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.overseas.sportAd.SportAdUtils;
import com.ixsatro.mobile.overseas.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TYRecBannerCell extends RefTableBaseItem implements RSBanner.RSBannerInterface {

    /**
     * Row type key that tells this cell apart from other table cells, such as TYRecCell's 99902.
     */
    public static final int viewType = 99904;

    private RSBanner banner = null;
    private RSPageControl pageControl = null;

    public TYRecBannerCell(Context context) {
        super(context);
        init(context);
    }

    public TYRecBannerCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYRecBannerCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context){
        setClickable(true);
        // The row is 406 units tall but the white card added below is only 394, so a 12-unit band
        // of this grey shows under the card.
        setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 406)));
        setBackgroundColor(Color.parseColor("#EDEFEF"));
        setClipChildren(false);
        setClickable(true);
        // An empty listener makes the row take taps that miss the banner and do nothing with them.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        FrameLayout bgCard = new FrameLayout(context);
        bgCard.setBackgroundColor(Color.WHITE);
        bgCard.setClipChildren(false);
        bgCard.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 394)));
        addView(bgCard);

        // The banner is 704x352 at offset (23,12) inside the 750-wide row, and the same size is
        // passed to its constructor.
        banner = new RSBanner(context, true, 704, 352, 0);
        banner.animMoveX = RSScreenUtils.SCREEN_VALUE(24);
        banner.setLayoutParams(RSEngine.getFrame(23, 12, 704, 352, true));
        banner.requestDisallowInterceptTouchEvent(true);
        // The item class is given as a string, so the compiler does not check it against
        // TYRecBannerItem's real package and name.
        banner.registedBannerItem("banner_item", "com.ixsatro.mobile.overseas.FirstModule.Recommend.component.TYRecBannerItem");
        addView(banner);
        // Set after the banner is built; onBannerItemClick and onBannerPageChange arrive on this
        // cell.
        banner.mInterface = this;

        pageControl = new RSPageControl(context);
        pageControl.setLayoutParams(RSEngine.getFrame(0, 364, 750, 34, true));
        addView(pageControl);
    }

    public void pauseBanner(){
        banner.pauseAnim();
    }

    public void resumeBanner(){
        banner.resumeAnim();
    }

    @Override
    public void setData(Object data, boolean animate, int startInd) {
        super.setData(data, animate, startInd);
        // The null check is covered by instanceof; data that is not a list is ignored and the
        // previous banners stay.
        if(data != null && data instanceof ArrayList){
            ArrayList bannerArr = (ArrayList) data;
            // Indicator children are cleared only when the count changes, for example from 5 to 3.
            // A list of the same size keeps its existing children.
            if(pageControl.getChildCount() != bannerArr.size()){
                pageControl.removeAllViews();
            }
            // The delay passed to banner.setData is -1 for lists of at most one item and 4
            // otherwise. For example, size 1 gives -1 and size 3 gives 4.
            int delayTime = bannerArr.size() <= 1 ? -1 : 4;
            banner.setData(bannerArr, delayTime, false);
            // Selects page 0 again on every bind.
            pageControl.setPageCount(bannerArr.size(),0,false);
        }
    }

    @Override
    public void onItemAttached() {
        super.onItemAttached();
        // Restarts autoplay when the table shows this row again.
        banner.resumeAnim();
    }

    @Override
    public void onItemDetached() {
        banner.pauseAnim();
    }


    @Override
    public void onBannerItemClick(Object data, int ind, float pageX, float pageY) {
        if(data != null && data instanceof TYRecBannerModel){

            TYRecBannerModel bannerModel = (TYRecBannerModel) data;
            // Banners with isAQYAD jump directly and report their clk value. All other banners
            // post an analytic event after jumping.
            if(bannerModel.isAQYAD){
                // Finds the hosting Activity from the view's context so the jump can be started
                // from it.
                Activity activity = Utils.scanForActivity(getContext());
                String jumpUriStr = IxsaTroReportParamUtils.addJumpUriParams(bannerModel.jumpUri, "home", "banner");
                BaseViewUtils.intentToJumpUri(activity, jumpUriStr);
                SportAdUtils.report(bannerModel.clk);
            }else {

                // 彩票页面用单独的 WebView 页面打开
                if (!TextUtils.isEmpty(bannerModel.jumpUri) && bannerModel.jumpUri.contains("url=http://m.portal.example/lottery/index.html")) {
                    // The real page and its title come from the "url" and "title" query parameters
                    // of the jump URI. A missing parameter is passed on as a null extra.
                    Uri parUri = Uri.parse(bannerModel.jumpUri);
                    String title = parUri.getQueryParameter("title");
                    String webUrl = parUri.getQueryParameter("url");
                    Intent mIntent = new Intent(getContext(), AiCaiWebViewActivity.class);
                    mIntent.putExtra("url",webUrl);
                    mIntent.putExtra("title",title);
                    getContext().startActivity(mIntent);
                } else {
                    // Adds the "home" page and "banner" block parameters before handing the URI to
                    // the generic jump.
                    String jumpUriStr = IxsaTroReportParamUtils.addJumpUriParams(bannerModel.jumpUri, "home", "banner");
                    BaseViewUtils.intentToJumpUri(getContext(), jumpUriStr);
                }
                try{
                    // rseat is 1-based, so the first banner (ind 0) reports rseat=1. isad is
                    // always "0" here because this branch runs only when isAQYAD is false. Any
                    // exception is swallowed after the jump has already started.
                    String postEventString = "&act=3030&page=home&chid=" + FirstMenuConfig.shared().mRcMenuId + "&block=banner&rseat=" + (ind + 1)
                            + "&isad=" + (bannerModel.isAQYAD ? "1" : "0") + "&cont=" + bannerModel.contId;
                    postEventString = IxsaTroReportParamUtils.addJumpUriParams(postEventString, "home", "banner");

                    RSDataPost.shared().addEvent(postEventString);

                }catch (Exception e){

                }

            }

        }
    }

    @Override
    public void onBannerPageChange(int totalNum, int curInd) {
        // Updated before the try block, so the dot still moves if reporting throws.
        pageControl.setSelectedIndex(curInd);
        try{
            //曝光事件的上报
            TYRecBannerModel bannerModel = this.getModeByIndex(curInd);
            if(bannerModel != null){
                // Ad banners report their imp value. Other banners post showDataPostString with an
                // isad flag appended.
                if(bannerModel.isAQYAD){

                    SportAdUtils.report(bannerModel.imp);

                }else {
                    // "&isad=1" is used only when totalNum equals the banner's entry count minus
                    // one and the shared ad cache holds key 10004. For example, with 5 entries,
                    // totalNum must be 4.
                    if (totalNum == banner.dataList.size() - 1) {
                        if (CacheUtils.adHashMap.containsKey(10004)) {
                            CupidAd cupidAd = CacheUtils.adHashMap.get(10004);
                            String zoneId = cupidAd.getAdZoneId();
                            String time = cupidAd.getTimeSlice();
                            if (!TextUtils.isEmpty(zoneId) && !TextUtils.isEmpty(time)) {
                                Map<String, Object> sportAdmap = new HashMap<String, Object>();
                                sportAdmap.put(EventProperty.EVENT_PROP_KEY_AD_ZONE_ID.value(), zoneId);
                                sportAdmap.put(EventProperty.EVENT_PROP_KEY_TIME_SLICE.value(), time);
                            }

                            RSDataPost.shared().addEvent(bannerModel.showDataPostString + "&isad=1");

                        } else {
                            RSDataPost.shared().addEvent(bannerModel.showDataPostString + "&isad=0");
                        }
                    } else {
                        RSDataPost.shared().addEvent(bannerModel.showDataPostString + "&isad=0");
                    }
                }
            }
        }catch (Exception e){

        }
    }

    /**
     * Returns the model stored under "mod" at a carousel position. It returns null for an
     * out-of-range index, an entry without "mod", or any exception; a value of another type fails
     * the cast and is logged.
     */
    public TYRecBannerModel getModeByIndex(int index){

        try{
            if(index < 0 || index >= banner.dataList.size()){
                return null;
            }
            Map arrInfo = banner.dataList.get(index);
            if(arrInfo.containsKey("mod")){
                return  (TYRecBannerModel) arrInfo.get("mod");
            }else {
                return null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
}
