/*
 * Shows a second row of tabs under one home menu, each tab a child page built from the
 * HomeSecondTabData list the parent passes to setChildMenusBeanList before the page loads. init()
 * finds the views and takes the menu id to report from that list. lazyLoad() runs once: it turns
 * each entry into a HomeFragment or HomeSecondChildFragment, binds them to the pager and tab
 * strip, and registers the listeners. The pager listener keeps mCurrentIndex. The show and exit
 * hooks use that index to forward visibility to the current child, then report the parent menu's
 * page show or destroy. A flag pairs up the reports that are skipped around a home re-click.
 */
package com.ixsatro.mobile.overseas.homeModule.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.ixsatro.data.HomeSecondTabData;
import com.ixsatro.data.MenusBeanData;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.MainActivity;
import com.ixsatro.mobile.overseas.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.overseas.activity.base.BasePresenter;
import com.ixsatro.mobile.overseas.fragment.BaseFragment;
import com.ixsatro.mobile.overseas.homeModule.adapter.HomeSecondFragmentAdapter;
import com.ixsatro.mobile.overseas.homeModule.util.HomePageTrackUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeSecondaryFragment extends BaseMvpFragment{

    /**
     * Pages in pager order, rebuilt by lazyLoad. Index i here pairs with index i of
     * mPageTabDataList and with tab i of the strip.
     */
    private final ArrayList<BaseMvpFragment> mFragmentList = new ArrayList<>();

    // Tab data of each created page, in the same order as mFragmentList.
    private final List<HomeSecondTabData> mPageTabDataList = new ArrayList<>();

    private HomeSecondFragmentAdapter fragmentAdapter;

    private SlidingTabLayout mTabLayout;

    private ViewPager mViewPager;

    private FrameLayout mTabContainerLayout;

    private View mTopLine;

    /**
     * Index of the selected page, updated by onPageSelected. It starts at 0, so the first tab is
     * chosen on first load, and lazyLoad re-applies it to the tab strip.
     */
    private int mCurrentIndex;

    //当前矩阵页面类型
    private int showTabPageType;

    //当前矩阵页面menuId
    private String menuId;

    //游戏菜单实体类
    private MenusBeanData mMenusBeanData;

    //二级页面的菜单集合数据（包括主菜单）
    private List<HomeSecondTabData> childTabDataList;

    /**
     * Must be called before lazyLoad runs; both init and lazyLoad skip their work when this list
     * is null. The list is kept by reference, and createdFragmentList replaces its entries in
     * place.
     */
    public void setChildMenusBeanList(List<HomeSecondTabData> childMenusBeanList) {
        this.childTabDataList = childMenusBeanList;
    }

    public void setMenusBeanData(MenusBeanData menusBeanData) {
        this.mMenusBeanData = menusBeanData;
    }

    /**
     * Does nothing until initView has found the line, so a call made before init is lost rather
     * than applied later.
     */
    public void setTopLineVisibility(boolean isShowTopLine){
        if(mTopLine != null) {
            if (isShowTopLine) {
                mTopLine.setVisibility(View.VISIBLE);
            } else {
                mTopLine.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * The views are looked up from the inflated base view. The loop then keeps the page type and
     * menu id of the last non-null entry, because each pass overwrites the one before. Entries
     * built by TabHomeFragment all share one MenusBeanData, so menuId ends up as the parent menu's
     * id.
     */
    @Override
    protected void init() {
        super.init();
        initView(view);
        if (childTabDataList != null){
            for (int i = 0; i < childTabDataList.size(); i++) {
                HomeSecondTabData homeSecondTabData = childTabDataList.get(i);
                if (homeSecondTabData != null){
                    int showTabType = homeSecondTabData.getShowTabType();
                    showTabPageType = showTabType;
                    menuId = homeSecondTabData.getMenusBeanData().getMenuId();
                }
            }
        }
    }
    private void initView(View view) {
        if (view != null){
            mTabContainerLayout = view.findViewById(R.id.fl_secondary_home_tabLayout);
            mTabLayout = view.findViewById(R.id.tab_secondary_home_tabLayout);
            mTopLine = view.findViewById(R.id.line_secondary_home_top);
            mViewPager = view.findViewById(R.id.tab_secondary_home_viewPager);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * The body runs once per instance, guarded by isDataInitiated. Listeners are registered and
     * the flag is set even when the list is null, so a later call will not build the pages.
     */
    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        if (!isDataInitiated){
            if (childTabDataList != null){
                // Both lists are cleared before createdFragmentList appends to mPageTabDataList,
                // which keeps them the same length and in the same order.
                mFragmentList.clear();
                mPageTabDataList.clear();
                List<BaseMvpFragment> fragmentList = createdFragmentList(childTabDataList);
                mFragmentList.addAll(fragmentList);
                fragmentAdapter = new HomeSecondFragmentAdapter( getChildFragmentManager());
                fragmentAdapter.setMenuDataList(mPageTabDataList);
                fragmentAdapter.setFragmentList(mFragmentList);
                // The offscreen limit equals the page count, so every child stays alive while tabs
                // are switched.
                mViewPager.setOffscreenPageLimit(mFragmentList.size());
                mViewPager.setAdapter(fragmentAdapter);
                mTabLayout.setViewPager(mViewPager);
                mTabLayout.setCurrentTab(mCurrentIndex);
            }
            setViewAllListener();
            isDataInitiated = true;
        }
    }


    private void setViewAllListener() {
        mTabLayout.setOnTabSelectListener(mOnTabSelectListener);
        mViewPager.addOnPageChangeListener(mViewPagerOnPageChangeListener);
    }

    /**
     *
     * 根据配置的内容来创建该页面对应的外层fragment
     * */
    private List<BaseMvpFragment> createdFragmentList(List<HomeSecondTabData> childTabDataList) {
        // Builds one page for each entry whose type is 1, 2 or 3. Null entries and other types
        // give no page and no tab data, which is why tab positions are looked up in
        // mPageTabDataList rather than in the input. Each kept entry is swapped in the caller's
        // list for a fresh copy whose channel id is the menu id plus a fixed suffix per type. For
        // example, menu id "20" with type 2 gives "20_jijin".
        List<BaseMvpFragment> fragmentList = new ArrayList<>();
        if (childTabDataList != null) {
            for (int i = 0; i < childTabDataList.size(); i++) {
                HomeSecondTabData homeSecondTabData = childTabDataList.get(i);
                if (homeSecondTabData != null) {
                    int showTabType = homeSecondTabData.getShowTabType();
                    MenusBeanData menusBeanData = homeSecondTabData.getMenusBeanData();
                    String menuId = menusBeanData.getMenuId();

                    // Type 1 is shown in a HomeFragment, which gets the channel id and description
                    // directly. Types 2 and 3 hand the whole tab data to a
                    // HomeSecondChildFragment.
                    if (1 == showTabType) {
                        HomeSecondTabData homeTabData = new HomeSecondTabData();
                        homeTabData.setChannelMenuId(menuId + "_zixun");
                        homeTabData.setChannelMenuDesc("chid_zixun");
                        homeTabData.setMenusBeanData(menusBeanData);
                        homeTabData.setShowTabType(showTabType);
                        homeTabData.setTabName(homeSecondTabData.getTabName());
                        // After this replacement, the parent's list holds the copy with the
                        // channel fields set.
                        childTabDataList.set(i, homeTabData);

                        HomeFragment fragment = new HomeFragment();
                        fragment.setMenusBeanData(homeTabData.getMenusBeanData());
                        fragment.setTempChannelMenuDesc("chid_zixun");
                        fragment.setTempChannelMenuId(menuId + "_zixun");
                        fragment.setShowTabPageType(1);
                        fragmentList.add(fragment);
                        mPageTabDataList.add(homeTabData);
                    } else if (2 == showTabType) {
                        HomeSecondTabData homeTabData = new HomeSecondTabData();
                        homeTabData.setChannelMenuId(menuId + "_jijin");
                        homeTabData.setChannelMenuDesc("chid_jijin");
                        homeTabData.setMenusBeanData(menusBeanData);
                        homeTabData.setShowTabType(showTabType);
                        homeTabData.setTabName(homeSecondTabData.getTabName());
                        childTabDataList.set(i, homeTabData);

                        HomeSecondChildFragment fragment = new HomeSecondChildFragment();
                        fragment.setMenuTabData(homeTabData);
                        fragment.setShowTabPageType(2);
                        fragmentList.add(fragment);
                        mPageTabDataList.add(homeTabData);
                    } else if (3 == showTabType) {
                        HomeSecondTabData homeTabData = new HomeSecondTabData();
                        homeTabData.setChannelMenuId(menuId + "_huikan");
                        homeTabData.setChannelMenuDesc("chid_huikan");
                        homeTabData.setMenusBeanData(menusBeanData);
                        homeTabData.setShowTabType(showTabType);
                        homeTabData.setTabName(homeSecondTabData.getTabName());
                        childTabDataList.set(i, homeTabData);

                        HomeSecondChildFragment fragment = new HomeSecondChildFragment();
                        fragment.setMenuTabData(homeTabData);
                        fragment.setShowTabPageType(3);
                        fragmentList.add(fragment);
                        mPageTabDataList.add(homeTabData);
                    }
                }
            }
        }
        return fragmentList;
    }

    /**
     * Forwards the refresh to every page, visible or not. Pages of any other class are passed
     * over.
     */
    public void doubleRefresh(){
        for (int i = 0; i < mFragmentList.size(); i++) {
            BaseMvpFragment baseFragment = mFragmentList.get(i);
            if (baseFragment instanceof HomeFragment){
                ((HomeFragment)baseFragment).doubleRefresh();
            }
            if (baseFragment instanceof HomeSecondChildFragment){
                ((HomeSecondChildFragment)baseFragment).doubleRefresh();
            }
        }
    }

    /**
     * TAB页面切换的监听
     * */
    OnTabSelectListener mOnTabSelectListener = new OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            if (childTabDataList != null){
                // position from the tab strip indexes the created pages, in pager order.
                HomeSecondTabData homeSecondTabData = mPageTabDataList.get(position);
                // Reports the clicked tab by its channel id, such as the menu id plus "_zixun" for
                // the information tab, not by the parent menu id.
                if (homeSecondTabData != null){
                    HomePageTrackUtil.homeTopTabClick(homeSecondTabData.getChannelMenuId());
                }
            }
        }
        @Override
        public void onTabReselect(int position) {

        }
    };
    /**
     * 矩阵VIERPAGER切换的监听
     * */
    ViewPager.OnPageChangeListener mViewPagerOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Only the index is kept. The show and exit hooks read it later to pick which child
            // gets the visibility report.
            mCurrentIndex = position;
        }
        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    public void onDestroy() {
        // Drops this fragment's own references to both listener objects once it is destroyed.
        super.onDestroy();
        if (mOnTabSelectListener != null){
            mOnTabSelectListener = null;
        }
        if (mViewPagerOnPageChangeListener != null){
            mViewPagerOnPageChangeListener = null;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_secondary_home;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter: this page loads no data itself and only hosts child pages.
        return null;
    }

    @Override
    protected void onVisible() {
        // Child first, then parent: the current child reports its own show before the parent
        // menu's page show is recorded.
        super.onVisible();
        uploadDataVisibility(true);
        uploadParent();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        uploadDataVisibility(false);
        uploadExitParent();
    }


    @Override
    public void uploadGameShow() {
        // Same order as onVisible; this path is reached when a parent page forwards a show call
        // rather than through the fragment's own visibility change.
        super.uploadGameShow();
        //处理当前数据
        uploadDataVisibility(true);
        //处理母菜单上报
        uploadParent();
    }

    @Override
    public void uploadExitGame() {
        super.uploadExitGame();
        //处理当前数据
        uploadDataVisibility(false);
        //处理母菜单上报
        uploadExitParent();
    }

    /**
     * @param isShow 数据显示或隐藏
     * */
    private void uploadDataVisibility(boolean isShow) {
        //处理当前显示页面的子Fragment数据加载状态
        if (mFragmentList != null) {
            int fragmentSize = mFragmentList.size();
            // The bounds check covers the state before lazyLoad, when the list is empty, and any
            // index beyond the page count. The child is told only if its own user-visible hint is
            // set, so a page the pager keeps offscreen reports nothing.
            if (fragmentSize > 0 && mCurrentIndex < fragmentSize) {
                BaseFragment fragment = mFragmentList.get(mCurrentIndex);
                if (fragment.getUserVisibleHint()) {
                    if (isShow){
                        fragment.uploadGameShow();
                    }else{
                        fragment.uploadExitGame();
                    }
                }
            }
        }
    }

    /**
     * 埋点预留
     * */
    private void uploadParent() {
        // A set isHomeClick means uploadExitParent skipped the matching exit report. Clearing the
        // flag here also skips this one show report, so the pair cancels out.
        if (isHomeClick) {
            isHomeClick = false;
            return;
        }
        // Nothing is reported before lazyLoad has built the pages, or when init found no menu id.
        if (isDataInitiated) {
            if (!TextUtils.isEmpty(menuId)) {
                HomePageTrackUtil.homePageShow(menuId , "home");
            }
        }
    }

    private void uploadExitParent() {
        // 如果是首页再次点击的切换，不需要
        if (MainActivity.isHomeClick ) {
            isHomeClick=true;
            return;
        }
        if (isDataInitiated){
            if (!TextUtils.isEmpty(menuId)){
                HomePageTrackUtil.homePageDestroy(menuId , "home");
            }
        }
    }

}
