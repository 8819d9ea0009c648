/*
 * Builds the home screen: a gradient top bar with a search button and a horizontal menu, a view
 * pager beneath it, and optionally a super ad layered over the pager. Menu names, pager pages and
 * the default index all come from FirstMenuConfig, so that config must be parsed before
 * construction, and startLogic must run before the menu and pager have content. Menu taps move the
 * pager; page changes move the menu selection, report leave and enter events, and show the ad only
 * on the default tab. Host calls such as refresh, network change and visibility are forwarded to
 * whichever tab page is current.
 */
package com.ixsatro.mobile.overseas.FirstModule;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.velvirel.base.rsenginemodule.common.RSDrawableFactory;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.velvirel.base.rsenginemodule.uikit.scrollMenu.RSScrollMenu;
import com.velvirel.base.rsenginemodule.uikit.viewPager.RSBaseVPItem;
import com.velvirel.base.rsenginemodule.uikit.viewPager.RSViewPager;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.FirstModule.Common.SuperAdView;
import com.ixsatro.mobile.overseas.FirstModule.Follow.TYFollowTap;
import com.ixsatro.mobile.overseas.FirstModule.Hot.TYEuroCupTap;
import com.ixsatro.mobile.overseas.FirstModule.Hot.TYHotRootTap;
import com.ixsatro.mobile.overseas.FirstModule.Hot.TYHotTap;
import com.ixsatro.mobile.overseas.FirstModule.Hot.TyAiCaiTab;
import com.ixsatro.mobile.overseas.FirstModule.News.TYNesTap;
import com.ixsatro.mobile.overseas.FirstModule.Recommend.TYRecommendTap;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.utils.UploadUtil;
import com.ixsatro.mobile.overseas.utils.Utils;
import com.ixsatro.mobile.overseas.widget.AspectFrameLayout;

public class FirstRootView extends FrameLayout implements RSScrollMenu.RSScrollMenuInterface, RSViewPager.RSViewPagerInterface {

    private String TAG = FirstRootView.class.getSimpleName();

    public FirstRootView(Context context) {
        super(context);
        init(context);
    }

    public FirstRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FirstRootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private AspectFrameLayout nav;
    private FrameLayout searchBtn;
    private RSScrollMenu scrollMenu = null;
    private RSViewPager mViewpage;

    public void init(Context context) {
        nav = new AspectFrameLayout(context);
        // The bar pads itself by the status bar height, which is why the pager and ad top margins
        // below add getStatuBarHeight to the same 88-unit bar height.
        nav.setStatusHeightPadding(true);
        nav.setLayoutParams(RSEngine.getFrame(new RSRect(0 , 0 , 750 , 88)));
        nav.setBackground(RSDrawableFactory.getGradient(GradientDrawable.Orientation.LEFT_RIGHT,
                Color.parseColor("#1B2E49"), Color.parseColor("#429B93")));
        addView(nav);

        RSImage leftIcon = RSUIFactory.image(context , new RSRect(22 , 19 , 50 , 50) , "" , R.drawable.ty_f_left_icon);
        nav.addView(leftIcon);

        searchBtn = new FrameLayout(context);
        searchBtn.setLayoutParams(RSEngine.getFrame(new RSRect(678 , 12 , 64 , 64)));
        RSImage sb = RSUIFactory.image(context , new RSRect(8 , 14 , 34 , 34) , "" , R.drawable.ty_f_right);
        searchBtn.addView(sb);
        nav.addView(searchBtn);

        searchBtn.setClickable(true);
        // Opens the search page through the router and posts a click event with act 3030 for the
        // home page.
        searchBtn.setOnClickListener(v -> {
            RSRouter.shared().jumpToWithUri(Utils.scanForActivity(context), IxsaTroReportParamUtils.addJumpUriParams("xymtynew://event?page_key=search", "home", "feed"));
            RSDataPost.shared().addEvent(String.format("&page=%s&block=%s&rseat=%s&act=3030", "home", "" , "search"));
        });

        // The config is read only once, here, so data parsed after construction does not change
        // the menu width.
        int menuWidth = 351;
        if (FirstMenuConfig.shared().dataArr != null && FirstMenuConfig.shared().dataArr.size() > 0){
            menuWidth = 592;
        }
        scrollMenu = new RSScrollMenu(context);
        scrollMenu.setFrame(new RSRect(0 , 12 , menuWidth , 64));
        scrollMenu.startLeft = RSScreenUtils.SCREEN_VALUE(72);
        scrollMenu.itemMarginLeft = RSScreenUtils.SCREEN_VALUE(60);
        FrameLayout.LayoutParams linnerLayoutParams = (FrameLayout.LayoutParams)scrollMenu.getLayoutParams();
        // The layout params come from setFrame; centering horizontally places the menu in the
        // middle of the nav bar.
        linnerLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        nav.addView(scrollMenu);

        scrollMenu.mInterface = this;

        mViewpage = new RSViewPager(context, 88990);
        FrameLayout.LayoutParams mViewpageParam = RSEngine.getParentSize();
        mViewpageParam.topMargin = RSScreenUtils.SCREEN_VALUE(88) + getStatuBarHeight();
        mViewpage.mViewPager.setLayoutParams(mViewpageParam);
        addView(mViewpage.mViewPager);
        mViewpage.mInterface = this;
        // Must come after the pager is created, because addAdView replaces the pager's second
        // listener and adds the ad view after the pager so it is drawn on top of it.
        addAdView();

    }

    /**
     * Selects defInd on both the menu and the pager, and sets curInd to it so that later page
     * changes have a previous index to report against.
     */
    public void startLogic() {
        scrollMenu.setMenuList(FirstMenuConfig.shared().nameArr,
                FirstMenuConfig.shared().defInd, R.drawable.bg_gz_red);

        mViewpage.setData(FirstMenuConfig.shared().dataArr, FirstMenuConfig.shared().defInd);
        mViewpage.setCurrentItem(FirstMenuConfig.shared().defInd);
        mViewpage.curInd = FirstMenuConfig.shared().defInd;
        curInd = FirstMenuConfig.shared().defInd;
        scrollMenu.selectScrollTo(curInd);
        // Deferred with post so that the read happens after the current message. If the page view
        // is not found by then, getCurChildChannelId falls back to the menu id.
        scrollMenu.post(new Runnable() {
            @Override
            public void run() {
                oldChildId = getCurChildChannelId();
                Logcat.d(TAG, "当前菜单id=" + oldChildId);
            }
        });
    }
    public void onActivityDestroy() {
        if (superAdView != null) {
            superAdView.destroy();
        }
    }
    @Override
    public void onMenuItemSelect(int ind) {
        mViewpage.setCurrentItem(ind);
        try {
            String page = "home";
            if(ind == FirstMenuConfig.shared().newsIndex) {
                page = "war_report";
            }
            RSDataPost.shared().addEvent(String.format("&act=3022&page=%s&block=button&rseat=%s", page, FirstMenuConfig.shared().mMenuIdList.get(ind)));
        } catch (Exception e) {

        }
    }

    /**
     * Stays -1 until startLogic. While it is -1, upload sends neither event.
     */
    private int curInd = -1;
    @Override
    public void onPageChange(int ind) {
        Logcat.d(TAG, "滑动位置=" + ind+",默认位置="+curInd);
        // upload runs before curInd is updated because it compares the new index with the previous
        // one; hideOrShowAd runs after, since it reads the new curInd.
        scrollMenu.setSelectInd(ind , false, true);
        if (FirstMenuConfig.shared().followIndex == ind) {
            Logcat.d(FirstRootView.class.getSimpleName(), "点击关注隐藏红点");
            hideFollowRedHint();
        }
        upload( ind);
        curInd = ind;
        hideOrShowAd();

    }

    /**
     * Channel id of the page now shown, kept so that the next leave event can name the page being
     * left.
     */
    private String oldChildId;

    /**
     * Sends a leave event for the previous page and an enter event for the new one. No leave event
     * is sent when leaving index 0, and nothing is sent while curInd is -1. Example:
     * going 2→3 reports both events; going 0→1 reports only the enter event.
     */
    private void upload(int ind) {
        String page = ind == FirstMenuConfig.shared().newsIndex ? "war_report" : "home";

        String oldPage =  "home";
        if (ind!=curInd) {
            /**
             * 页面离开事件
             */
            int lastIndex = this.curInd;
            if(lastIndex>0) {

                if(lastIndex== FirstMenuConfig.shared().newsIndex) {
                    oldPage = "war_report";
                }
                UploadUtil.getInstance().uploadPageDestroy(oldPage, oldChildId);
            }
            if(lastIndex>=0) {
                /**
                 * 页面进入事件
                 */
                RSDataPost.shared().addEvent(String.format("&act=2010&page=%s&chid=%s", page, getCurChildChannelId()));
                // Updated only when an enter event is sent, so it always matches the last reported
                // entered channel.
                oldChildId = getCurChildChannelId();
            }
        }
    }

    /**
     * Uses the current page's sub-channel when the page implements FristDataInterface. Otherwise
     * it uses the menu id at the pager's current position. Any exception, such as an out-of-range
     * index, yields an empty string.
     */
    public String getCurChildChannelId() {
        try {
            RSBaseVPItem item = getRSBaseVPItem();
            if (item != null && item instanceof FristDataInterface) {
                return ((FristDataInterface) item).getCurChild();
            }else{
                return String.valueOf(FirstMenuConfig.shared().mMenuIdList.get(mViewpage.mViewPager.getCurrentItem()));
            }
        } catch (Exception e) {
            return "";
        }

    }




    @Override
    public void onPageScroll(int ind) {
        Logcat.d(FirstRootView.class.getSimpleName() , "onPageScroll=" + ind);
    }

    /**
     * Returns 0 below KitKat, so the pager and ad margins then cover only the nav bar.
     */
    public int getStatuBarHeight() {
        int result = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            result = ScreenUtils.getStatusBarHeight(getContext());
        }
        return result;
    }

    /**
     * Nothing happens if the current page view cannot be found. The ad resumes only on the default
     * tab, and the enter event is skipped when curInd is 0 or -1.
     */
    public void onEnterPage() {
        RSBaseVPItem item = getRSBaseVPItem();
        if (item != null) {
            item.onViewMoveIn();
            Logcat.d(FirstRootView.class.getSimpleName() , "界面可见");
            if (superAdView != null && curInd == FirstMenuConfig.shared().defInd) {
                superAdView.doPauseResume(true);
            }
            if (curInd>0) {
                String page =  "home";
                if(curInd== FirstMenuConfig.shared().newsIndex) {
                    page = "war_report";
                }

                /**
                 * 页面进入事件
                 */
                RSDataPost.shared().addEvent(String.format("&act=2010&page=%s&chid=%s", page, getCurChildChannelId()));

            }
        }
    }

    /**
     * Pauses the ad whatever tab is current; unlike onEnterPage, this posts no event.
     */
    public void onExitPage() {
        RSBaseVPItem item = getRSBaseVPItem();
        if (item != null) {
            item.onViewMoveOut();
            Logcat.d(FirstRootView.class.getSimpleName() , "界面不可见");

            if (superAdView != null) {
                superAdView.doPauseResume(false);
            }
        }
    }

    /**
     * Finds the page view by the adapter's tag prefix plus the current index. Because && binds
     * tighter than ||, the null check guards only the first instanceof, but instanceof is false
     * for null, so a missing view still returns null. Only the seven listed tab classes are
     * returned.
     */
    public RSBaseVPItem getRSBaseVPItem() {
        if (mViewpage != null && mViewpage.mViewPager != null) {
            int ind = mViewpage.mViewPager.getCurrentItem();
            View view = mViewpage.mViewPager.findViewWithTag(mViewpage.adp.tagStart + ind);

            if(view != null && view instanceof TYFollowTap
                    || view instanceof TYRecommendTap
                    || view instanceof TYHotRootTap
                    || view instanceof TYNesTap
                    || view instanceof TyAiCaiTab
                    || view instanceof TYEuroCupTap
                    || view instanceof TYHotTap) {
                return (RSBaseVPItem) view;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Only recommend, follow, hot-root and news tabs are refreshed; other tab types ignore the
     * call.
     */
    public void doubleRefresh() {
        RSBaseVPItem item = getRSBaseVPItem();

        if (item != null && item instanceof TYRecommendTap) {
            ((TYRecommendTap)item).doubleRefresh();;
        }
        if (item != null && item instanceof TYFollowTap) {
            ((TYFollowTap)item).doubleRefresh();;
        }
        if (item != null && item instanceof TYHotRootTap) {
            ((TYHotRootTap)item).doubleRefresh();
        }
        if (item != null && item instanceof TYNesTap) {
            ((TYNesTap)item).doubleRefresh();
        }
    }


    /**
     * Does nothing when the follow tab is already current. Otherwise the hint is shown on the
     * menu's message queue.
     */
    public void addFollowRedHint() {
        Logcat.d(FirstRootView.class.getSimpleName(), "展示红点提示");
        int curInd = mViewpage.mViewPager.getCurrentItem();
        if (FirstMenuConfig.shared().followIndex == curInd) {
            Logcat.d(FirstRootView.class.getSimpleName(), "在关注界面不展示红点");
            return;
        }
        scrollMenu.post(new Runnable() {
            @Override
            public void run() {
                if (scrollMenu != null) {
                    scrollMenu.showRedHint(FirstMenuConfig.shared().followIndex, true);
                }
            }
        });

    }

    /**
     * Also called from onPageChange when the user reaches the follow tab.
     */
    public void hideFollowRedHint() {
        if (scrollMenu != null) {
            scrollMenu.showRedHint(FirstMenuConfig.shared().followIndex, false);
        }
    }

    /**
     * As with doubleRefresh, only four tab types receive the network type.
     */
    public void switchNetWork(int netType) {
        RSBaseVPItem item = getRSBaseVPItem();
        if (item != null) {
            if (item instanceof TYRecommendTap) {
                ((TYRecommendTap)item).switchNetWork(netType);
            } else if (item instanceof TYFollowTap) {
                ((TYFollowTap)item).switchNetWork(netType);
            } else if (item instanceof TYHotRootTap) {
                ((TYHotRootTap)item).switchNetWork(netType);
            } else if (item instanceof TYNesTap) {
                ((TYNesTap)item).switchNetWork(netType);
            }
        }

    }

    private SuperAdView superAdView;
    /**
     * Checks only the config flag at construction time, not the default menu or the ad model. When
     * the flag is off, superAdView stays null, and every ad method in this class does nothing.
     */
    private void addAdView() {
        if (FirstMenuConfig.shared().isShowSuperAd()) {
            Logcat.d("炫屏广告", "显示炫屏广告啦");
            superAdView = new SuperAdView(getContext());
            FrameLayout.LayoutParams superAdViewLayoutParams = (FrameLayout.LayoutParams)superAdView.getLayoutParams();
            superAdViewLayoutParams.topMargin = RSScreenUtils.SCREEN_VALUE(88) + getStatuBarHeight();
            superAdView.setLayoutParams(superAdViewLayoutParams);
            addView(superAdView);
            superAdView.setData();
            superAdView.setSuperAdListener(new SuperAdView.SuperAdListener() {
                @Override
                public void onAdEnd() {
                    //广告结束后开始播放当前页视频
                    checkPlayer();
                }
            });
            // Full screen width in pixels: the distance the ad slides when a page is swiped fully
            // away.
            adWidth = RSScreenUtils.SCREEN_WIDTH();
            mViewpage.RSViewPagerInterface2 = new RSViewPager.RSViewPagerInterface2() {
                @Override
                public void onPageScroll(int position, float positionOffset, int positionOffsetPixels) {
                    //随页面滑动平移广告
                    scrollToCurrentTab(position, positionOffset);
                }

                @Override
                public void onPageScroll(int ind) {

                }

                @Override
                public void onPageChange(int ind) {

                }
            };
        }
    }

    /**
     * Started when the ad ends, so the current tab's video does not play under it. TYHotTap is
     * handled here but not in the refresh or network methods.
     */
    private void checkPlayer() {
        RSBaseVPItem item = getRSBaseVPItem();
        if (item != null) {
            if (item instanceof TYRecommendTap) {
                ((TYRecommendTap)item).playVideo();
            } else if (item instanceof TYFollowTap) {
                ((TYFollowTap)item).playVideo();
            } else if (item instanceof TYHotRootTap) {
                ((TYHotRootTap)item).playVideo();
            } else if (item instanceof TYNesTap) {
                ((TYNesTap)item).playVideo();
            } else if (item instanceof TYHotTap) {
                ((TYHotTap)item).playVideo();
            }
        }
    }
    /**
     * Hiding also pauses the ad, so swiping back to the default tab resumes it rather than
     * restarting it.
     */
    private void hideOrShowAd() {
        if (superAdView != null) {
            if (curInd == FirstMenuConfig.shared().defInd) {
                superAdView.setVisibility(VISIBLE);
                superAdView.doPauseResume(true);
            } else {
                superAdView.setVisibility(GONE);
                superAdView.doPauseResume(false);//当前tab页不是默认页面就暂停，切回默认页时继续播放
            }
            Logcat.d("滚动", "当前点击" + curInd + "默认=" + FirstMenuConfig.shared().defInd);
        }
    }
    private int adWidth;//偏移量
    //计算tab切换时广告的偏移距离
    private void scrollToCurrentTab(int diff, float progress) {
        Logcat.d("滚动", "滚动方向=" + diff + "，当前tab=" + curInd);
        int scrollX = (int) (adWidth *progress);
        Logcat.d("滚动", "滚动x=" + scrollX);
        int realScrollX;
        if (diff < curInd) {
            realScrollX = adWidth - scrollX;
        } else {//<-----,或者等于，都当成负数一屏幕宽度
            realScrollX = -scrollX;
        }
        // Only registered in addAdView after superAdView is created, so it is non-null here.
        superAdView.setTranslationX(realScrollX);
    }
}
