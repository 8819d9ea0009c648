/*
 * Builds the top-level home screen with one tab per menu in a MenuConfigData. The config comes
 * from the fragment arguments or, when none were passed, from the presenter's cache, which answers
 * through showPageMenuData. showPageContent drops null menus, picks the default tab, and turns
 * each menu into either a HomeSecondaryFragment with its own sub-tabs or a single HomeFragment,
 * then binds them to the pager and tab strip. The pager listener tracks the current index and page
 * and moves the top divider between this screen and a secondary page. Lifecycle and show/exit
 * hooks forward visibility reports to the current page; onResume and onPause do so only while this
 * fragment itself is user-visible.
 */
package com.ixsatro.mobile.overseas.homeModule.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.ixsatro.data.HomeSecondTabData;
import com.ixsatro.data.MenuConfigData;
import com.ixsatro.data.MenusBeanData;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.overseas.fragment.BaseFragment;
import com.ixsatro.mobile.overseas.homeModule.adapter.TabHomeFragmentAdapter;
import com.ixsatro.mobile.overseas.homeModule.presenter.TabHomePresenter;
import com.ixsatro.mobile.overseas.homeModule.util.HomePageTrackUtil;
import com.ixsatro.mobile.overseas.homeModule.view.TabHomeView;
import com.ixsatro.mobile.overseas.view.EmptyLayout;
import com.ixsatro.mobile.overseas.widget.AspectFrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TabHomeFragment extends BaseMvpFragment<TabHomePresenter> implements TabHomeView {

    //首页页面配置实体类数据
    private MenuConfigData mMenuConfigData;
    //首页TAB菜单集合数据
    private final List<MenusBeanData> mMenuConfigNewList = new ArrayList<>();
    //首页TAB外层页面的集合数据 （包括最外层和矩阵页面）
    private final ArrayList<BaseMvpFragment> mFragmentList = new ArrayList<>();

    private SlidingTabLayout mTabLayout;
    private ViewPager mViewPager;
    private View mTopLine;

    private AspectFrameLayout mTabHomeNoticeBg;

    private TabHomeFragmentAdapter tabHomeFragmentAdapter;
    private BaseMvpFragment mCurrentFragment;
    /**
     * Index of the selected page, set to the default index on each rebuild and updated by
     * onPageSelected. The visibility helpers read it to pick the page to notify.
     */
    private int mCurrentIndex;

    private EmptyLayout mEmptyLayout;


    /**
     * The config travels in the arguments bundle as a Serializable under "homeMenuConfigData".
     * loadPageData reads it back on every load and every retry.
     */
    public static TabHomeFragment getInstance(MenuConfigData menuConfigData) {
        TabHomeFragment tabHomeFragment = new TabHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("homeMenuConfigData", menuConfigData);
        tabHomeFragment.setArguments(bundle);
        return tabHomeFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_home;
    }

    @Override
    protected TabHomePresenter createPresenter() {
        return new TabHomePresenter(this, getContext() , mLifecycleProvider);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        if (view != null) {
            mTabHomeNoticeBg = view.findViewById(R.id.fl_tab_home_title);
            mTabLayout = view.findViewById(R.id.tab_home_tabLayout);
            mTopLine = view.findViewById(R.id.line_tab_home_top);
            mViewPager = view.findViewById(R.id.tab_home_viewPager);
            mEmptyLayout = view.findViewById(R.id.tab_home_content_empty_layout);
        }
    }

    /**
     * Content views start visible and the empty view hidden; loadPageData may then switch to the
     * empty view. Listeners are added after loadPageData, so a build done synchronously inside it
     * sets the default tab without running them.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initRefreshView(mEmptyLayout);
        mTabLayout.setVisibility(View.VISIBLE);
        mViewPager.setVisibility(View.VISIBLE);
        mEmptyLayout.setVisibility(View.GONE);
        loadPageData();

        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // position indexes mMenuConfigNewList. This matches the pager order because
                // createdHomeTabFragment() adds one page per menu in list order, null menus
                // having been dropped from the list.
                if (mMenuConfigNewList != null){
                    MenusBeanData menusBeanData = mMenuConfigNewList.get(position);
                    if (menusBeanData != null){
                        HomePageTrackUtil.homeTopTabClick(menusBeanData.getMenuId());
                    }
                }
            }
            @Override
            public void onTabReselect(int position) {

            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mCurrentIndex = position;
                // Picks the divider by page kind. A HomeFragment page uses this screen's line. A
                // secondary page hides it and shows its own line under its sub-tabs instead.
                if (tabHomeFragmentAdapter != null) {
                    mCurrentFragment = tabHomeFragmentAdapter.getItem(position);
                    if (mCurrentFragment instanceof HomeFragment){
                        mTopLine.setVisibility(View.VISIBLE);
                    }else if (mCurrentFragment instanceof HomeSecondaryFragment){
                        mTopLine.setVisibility(View.GONE);
                        ((HomeSecondaryFragment)mCurrentFragment).setTopLineVisibility(true);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    protected void retryLoading() {
        super.retryLoading();
        loadPageData();
    }

    /**
     * @Description 加载页面集合数据,
     * 有传入的数据时直接显示，否则从缓存里面取
     */
    private void loadPageData() {

        // Whatever the bundle holds under the key, including null, overwrites mMenuConfigData
        // here; this decides which path follows.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mMenuConfigData = (MenuConfigData) bundle.getSerializable("homeMenuConfigData");
        }

        // Cache path: nothing is built here. showPageMenuData builds the page once it is handed a
        // non-null config.
        if (mMenuConfigData == null) {
            if (mvpPresenter != null) {
                mvpPresenter.getCacheData(mLifecycleProvider);
            }
        } else {
            showPageContent();
        }
    }

    /**
     * Can run more than once (from the arguments, the cache callback or a retry). Each run
     * rebuilds the lists and makes a fresh adapter, so old pages are replaced rather than added
     * to. A config with a null menu list shows the empty view, while an empty list gives an
     * adapter with no pages.
     */
    private void showPageContent(){
        mEmptyLayout.setVisibility(View.GONE);
        mTabLayout.setVisibility(View.VISIBLE);
        mViewPager.setVisibility(View.VISIBLE);

        if (mMenuConfigData != null) {
            List<MenusBeanData> menuConfigNewList = mMenuConfigData.getMenus();
            if (menuConfigNewList != null) {
                mMenuConfigNewList.clear();
                mMenuConfigNewList.addAll(menuConfigNewList);
                // Null menus get no page, so they are dropped here and every index below (default
                // tab, titles, tab clicks) counts pages.
                mMenuConfigNewList.removeAll(Collections.singleton(null));
                //默认页面index，第一次启动的时候进入页需要找菜单内是否有默认项
                mCurrentIndex = getDefaultIndex(mMenuConfigNewList);

                List<BaseMvpFragment> fragmentList = createdHomeTabFragment(mMenuConfigNewList);
                mFragmentList.clear();
                mFragmentList.addAll(fragmentList);

                tabHomeFragmentAdapter = new TabHomeFragmentAdapter(getChildFragmentManager());
                tabHomeFragmentAdapter.setMenuConfigNewList(mMenuConfigNewList);
                tabHomeFragmentAdapter.setFragmentList(mFragmentList);
                // The offscreen limit equals the page count, so every top-level page stays alive
                // across tab switches.
                mViewPager.setOffscreenPageLimit(mFragmentList.size());
            } else {
                showEmpty();
                return;
            }

            mViewPager.setAdapter(tabHomeFragmentAdapter);
            mTabLayout.setViewPager(mViewPager);
            mTabLayout.setCurrentTab(mCurrentIndex);

            int currentFragmentSize = tabHomeFragmentAdapter.getCount();

            // Guards the empty-menu case, where the default index 0 is not a valid page;
            // mCurrentFragment then keeps its earlier value.
            if (currentFragmentSize > mCurrentIndex && currentFragmentSize > 0){
                mCurrentFragment = tabHomeFragmentAdapter.getItem(mCurrentIndex);
            }
        } else {
            showEmpty();
        }
    }

    @Override
    public void showPageMenuData(MenuConfigData menuConfigData) {
        // A null config is ignored, leaving whatever is shown, the empty view included, as it was.
        if (menuConfigData != null){
            mMenuConfigData = menuConfigData;
            showPageContent();
        }
    }

    /**
     * 查找并获取菜单内是否有默认项的索引
     */
    private int getDefaultIndex(List<MenusBeanData> mMenuConfigData) {
        // Returns the position of the last menu whose isDefault is "1", because each match
        // overwrites index; with no match it returns 0. For example, flags [0, 1, 1] give 2.
        int index = 0;
        if (mMenuConfigData != null) {
            int configSize = mMenuConfigData.size();
            for (int i = 0; i < configSize; i++) {
                MenusBeanData menusBeanData = mMenuConfigData.get(i);
                if (menusBeanData != null) {
                    String isDefault = menusBeanData.getIsDefault();
                    if ("1".equals(isDefault)) {
                        index = i;
                    }
                }
            }
        }
        return index;
    }

    /**
     * 创建首页Tab外层对应的页面
     *
     * @return fragmentList
     */
    private List<BaseMvpFragment> createdHomeTabFragment(List<MenusBeanData> mMenuConfigData) {
        // Each non-null menu yields exactly one page, which keeps page positions equal to menu
        // positions. The top line's visibility is set per menu, so after the loop it follows the
        // branch taken for the last menu.
        List<BaseMvpFragment> fragmentList = new ArrayList<>();
        if (mMenuConfigData != null) {
            for (int i = 0; i < mMenuConfigData.size(); i++) {
                MenusBeanData menusBeanData = mMenuConfigData.get(i);
                if (menusBeanData != null) {
                    String type = menusBeanData.getType();
                    String menuId = menusBeanData.getMenuId();
                    String isShowHighlight = menusBeanData.getIsShowHighlight();
                    String isShowReview = menusBeanData.getIsShowReview();

                    // A menu with the highlight or review flag gets a secondary page. Its sub-tabs
                    // are always information first, then highlights and review when flagged, in
                    // that order; review alone gives two sub-tabs, types 1 and 3. All sub-tabs
                    // share this MenusBeanData, so its showTabPageType ends as the type of the
                    // last sub-tab added.
                    if ("1".equals(isShowHighlight) || "1".equals(isShowReview)) {
                        mTopLine.setVisibility(View.GONE);

                        List<HomeSecondTabData> childTabDataList = new ArrayList<>();
                        menusBeanData.setShowTabPageType(1);
                        HomeSecondTabData homeSecondTabData_1 = new HomeSecondTabData();
                        homeSecondTabData_1.setTabName(getString(R.string.tab_information));
                        homeSecondTabData_1.setMenusBeanData(menusBeanData);
                        homeSecondTabData_1.setShowTabType(1);
                        childTabDataList.add(homeSecondTabData_1);

                        if ("1".equals(isShowHighlight)) {
                            menusBeanData.setShowTabPageType(2);
                            HomeSecondTabData homeSecondTabData_2 = new HomeSecondTabData();
                            homeSecondTabData_2.setTabName(getString(R.string.tab_highlights));
                            homeSecondTabData_2.setMenusBeanData(menusBeanData);
                            homeSecondTabData_2.setShowTabType(2);
                            childTabDataList.add(homeSecondTabData_2);
                        }

                        if ("1".equals(isShowReview)) {
                            menusBeanData.setShowTabPageType(3);
                            HomeSecondTabData homeSecondTabData_3 = new HomeSecondTabData();
                            homeSecondTabData_3.setTabName(getString(R.string.tab_back_to_see));
                            homeSecondTabData_3.setMenusBeanData(menusBeanData);
                            homeSecondTabData_3.setShowTabType(3);
                            childTabDataList.add(homeSecondTabData_3);
                        }
                        HomeSecondaryFragment secondaryHomeFragment = new HomeSecondaryFragment();
                        secondaryHomeFragment.setChildMenusBeanList(childTabDataList);
                        secondaryHomeFragment.setMenusBeanData(menusBeanData);
                        fragmentList.add(secondaryHomeFragment);
                    } else {
                        mTopLine.setVisibility(View.VISIBLE);
                        HomeFragment homeFragment = new HomeFragment();
                        // Menus with type "5" or id "15" get page type 4 and all others page type
                        // 5. Apart from that value, both branches set the same fields, with an
                        // empty channel description.
                        if ("5".equals(type) || "15".equals(menuId)) {
                            menusBeanData.setShowTabPageType(4);
                            menusBeanData.setChannelMenuId(menuId);
                            homeFragment.setMenusBeanData(menusBeanData);
                            homeFragment.setTempChannelMenuDesc("");
                            homeFragment.setTempChannelMenuId(menuId);
                            homeFragment.setShowTabPageType(4);
                        }else {
                            menusBeanData.setShowTabPageType(5);
                            menusBeanData.setChannelMenuId(menuId);
                            homeFragment.setMenusBeanData(menusBeanData);
                            homeFragment.setTempChannelMenuDesc("");
                            homeFragment.setTempChannelMenuId(menuId);
                            homeFragment.setShowTabPageType(5);
                        }
                        fragmentList.add(homeFragment);
                    }
                }
            }
        }
        return fragmentList;
    }


    @Override
    public void showEmpty() {
        mTabLayout.setVisibility(View.GONE);
        mViewPager.setVisibility(View.GONE);
        mEmptyLayout.setVisibility(View.VISIBLE);
        super.showEmpty();
    }


    /**
     * Forwards to every page. Secondary pages pass the refresh on to their own child pages in
     * turn.
     */
    public void doubleRefresh() {
        for (int i = 0; i < mFragmentList.size(); i++) {
            BaseMvpFragment baseFragment = mFragmentList.get(i);
            if (baseFragment instanceof HomeFragment) {
                ((HomeFragment) baseFragment).doubleRefresh();
            }
            if (baseFragment instanceof HomeSecondaryFragment) {
                ((HomeSecondaryFragment) baseFragment).doubleRefresh();
            }
        }
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        // onResume and onPause pass true, so the report is skipped while this fragment's own
        // user-visible hint is off. onVisible, onInvisible and the show/exit hooks pass false and
        // always forward.
        super.onResume();
        uploadDataVisibility(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        uploadDataInvisibility(true);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        uploadDataVisibility(false);
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        uploadDataInvisibility(false);
    }

    @Override
    public void uploadGameShow() {
        super.uploadGameShow();
        uploadDataVisibility(false);
    }

    @Override
    public void uploadExitGame() {
        super.uploadExitGame();
        uploadDataInvisibility(false);
    }


    /**
     * @param isShow 数据显示
     */
    private void uploadDataVisibility(boolean isShow) {
        //需要检查可见性且当前不可见时不处理
        if (isShow && !getUserVisibleHint()) {
            return;
        }
        //处理当前显示页面的子Fragment数据加载状态
        if (mFragmentList != null) {
            int fragmentSize = mFragmentList.size();
            // The size check keeps the lookup in range when the list is empty or mCurrentIndex
            // exceeds the page count. A page whose own user-visible hint is off is not told.
            if (fragmentSize > 0 && mCurrentIndex < fragmentSize) {
                BaseFragment curFragment = mFragmentList.get(mCurrentIndex);
                if (curFragment.getUserVisibleHint()) {
                    curFragment.uploadGameShow();
                }
            }
        }
    }

    /**
     * @param isHide 数据隐藏
     */
    private void uploadDataInvisibility(boolean isHide) {
        // Mirrors uploadDataVisibility, but sends the exit report to the current page.
        if (isHide && !getUserVisibleHint()) {
            return;
        }
        if (mFragmentList != null) {
            int fragmentSize = mFragmentList.size();
            if (fragmentSize > 0 && mCurrentIndex < fragmentSize) {
                BaseFragment curFragment = mFragmentList.get(mCurrentIndex);
                if (curFragment.getUserVisibleHint()) {
                    curFragment.uploadExitGame();
                }
            }
        }
    }
}
