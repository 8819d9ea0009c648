/*
 * A second-level tab page inside one game channel. Its tabs come from the top-level menu at
 * frist_index: "賽程" is always first, followed by the group, knockout, highlights and replay tabs,
 * each added when its flag is "1". lazyLoad fills the titles once and then builds the adapter,
 * which must come after because the adapter takes its page count and fragment array size from
 * titles. The adapter creates each child fragment on first request and caches it in mFragments.
 * mCurIndex follows the selected sub-tab and routes refresh, show-reporting and visibility-refresh
 * calls to the current child.
 */
package com.ixsatro.mobile.overseas.game.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.ixsatro.data.MenuConfigData;
import com.ixsatro.data.MenusBeanData;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.overseas.activity.base.BasePresenter;
import com.ixsatro.mobile.overseas.fragment.BaseFragment;
import com.ixsatro.mobile.overseas.fragment.GamesVideoFragment;
import com.ixsatro.mobile.overseas.listener.CommonListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 二级分类Tab页
 */
public class GamesSecondFragment extends BaseMvpFragment {
    public ViewPager viewPager;
    private View data_topbar;
    SlidingTabLayout slidingTabLayout;
    DataTabFragmentAdapter pagerAdapter;
    /**
     * Index into menuGameConfig's top-level menus, read from the "frist_index" argument.
     */
    int frist_index;
    private MenuConfigData menuGameConfig;
    private MenusBeanData menusBeanX;
    private int mCurIndex = 0;
    private List<String> titles = new ArrayList<>();
    /**
     * Child cache indexed like titles; allocated by the adapter constructor, so it stays null
     * until lazyLoad runs.
     */
    BaseFragment[] mFragments = null;
    /**
     * url and titleName are shared fields copied into each new child's bundle, so a child gets
     * whatever the previous creation left; e.g. creating "回看" after "小组赛" also passes the group
     * URL.
     */
    String url;
    String titleName;

    @Override
    protected void init() {
        super.init();
        // The arguments must contain "frist_index"; view is provided by the base class.
        frist_index = getArguments().getInt("frist_index");
        initView(view);
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Runs only once; titles are filled before the adapter because the adapter's constructor
        // reads titles.size().
        if (null == pagerAdapter) {
            setTitleData(frist_index);
            pagerAdapter = new DataTabFragmentAdapter(getChildFragmentManager());
            // Keeps three pages on each side alive, so with at most five tabs every created child
            // stays attached.
            viewPager.setOffscreenPageLimit(3);
            viewPager.setAdapter(pagerAdapter);

            slidingTabLayout.setTabSpaceEqual(false);
            slidingTabLayout.setTabPadding(10);
            slidingTabLayout.setViewPager(viewPager);//slidingTabLayout父ViewPager实现自动切换
            slidingTabLayout.setCurrentTab(0);

            //一个菜单  不显示topbar
            if (pagerAdapter.getCount() == 1) {
                data_topbar.setVisibility(View.GONE);
            }

        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_second_games;
    }

    protected void initView(View root) {
        viewPager = root.findViewById(R.id.games_type_viewpager);
        slidingTabLayout = root.findViewById(R.id.games_type_tabLayout);
        data_topbar = root.findViewById(R.id.data_topbar);
        // Only records the selection; the other methods read mCurIndex to find the current child.
        viewPager.addOnPageChangeListener(new CommonListener.CommonnOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

                mCurIndex = position;

            }
        });

    }

    /**
     * Appends to titles, so it must run only once; lazyLoad's adapter check ensures that. Example:
     * group "1" and highlight "1" give [賽程, 小组赛, 集錦]; with no config only 賽程 remains.
     */
    private void setTitleData(int frist_index) {
        menuGameConfig = SSApplication.menuGameConfig;
        titles.add("賽程");
        if (menuGameConfig != null && menuGameConfig.getMenus() != null) {
            menusBeanX = menuGameConfig.getMenus().get(frist_index);
            if (menusBeanX != null) {
                if (TextUtils.equals(menusBeanX.getIsShowGroup(), "1")) {
                    titles.add("小组赛");
                }
                if (TextUtils.equals(menusBeanX.getIsShowOut(), "1")) {
                    titles.add("淘汰赛");
                }
                if (TextUtils.equals(menusBeanX.getIsShowHighlight(), "1")) {
                    titles.add("集錦");
                }
                if (TextUtils.equals(menusBeanX.getIsShowReview(), "1")) {
                    titles.add("回看");
                }

            }
        }


    }

    /**
     * Needs lazyLoad to have run and the current child to be created already.
     */
    @Override
    public void onRefresh() {
        Logcat.e("GamesFragment", "子类刷新=" + viewPager);
        mFragments[mCurIndex].onRefresh();
    }

    @Override
    public void redirectSecondFragment(final String type) {
        if (null != viewPager) {
            viewPager.post(new Runnable() {
                @Override
                public void run() {
                    // The targets are looked up in titles. A "集錦" or "回看" tab that is not
                    // configured leaves the current tab as it is.
                    if (TextUtils.equals(type, "集錦") && titles.contains(type)) {
                        slidingTabLayout.setCurrentTab(titles.indexOf(type));
                        viewPager.setCurrentItem(titles.indexOf(type));
                    } else if (TextUtils.equals(type, "回看") && titles.contains(type)) {
                        viewPager.setCurrentItem(titles.indexOf(type));
                        slidingTabLayout.setCurrentTab(titles.indexOf(type));
                    } else if (TextUtils.equals(type, "賽程")) {
                        viewPager.setCurrentItem(0);
                        slidingTabLayout.setCurrentTab(0);
                    }
                }
            });
        }


    }

    /**
     * getItem returns the cached child or creates it, so the current page is reported even if it
     * was not built yet.
     */
    @Override
    public void uploadGameShow() {
        super.uploadGameShow();
        try {
            viewPager.post(() -> {
                if (pagerAdapter != null && mCurIndex < pagerAdapter.getCount()) {
                    BaseFragment fragment = (BaseFragment) pagerAdapter.getItem(mCurIndex);
                    fragment.uploadGameShow();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        Logcat.d("GameLiveNarrorLayout", "界面可见");

        if (pagerAdapter != null && mCurIndex < pagerAdapter.getCount()) {
            BaseFragment fragment = (BaseFragment) pagerAdapter.getItem(mCurIndex);
            fragment.uploadGameShow();
        }
    }

    /**
     * 新刷新界面接口--二级
     */
    public void onNewRefresh() {
        if (!getUserVisibleHint()) {
            return;
        }
        Logcat.e("GamesFragment", "只有当底部菜单点击的时候才执行刷新-二级");
        if (null != pagerAdapter && mCurIndex < pagerAdapter.getCount()) {
            BaseFragment fragment = (BaseFragment) pagerAdapter.getItem(mCurIndex);
            if (null != fragment && fragment instanceof GamesVideoFragment) {
                ((GamesVideoFragment)fragment).onNewRefresh();
            }

        }
    }

    private class DataTabFragmentAdapter extends FragmentStatePagerAdapter {
        int pagesize;

        public DataTabFragmentAdapter(FragmentManager fm) {
            super(fm);
            // The page count is fixed when the adapter is built; later changes to titles do not
            // change it.
            pagesize = titles.size();
            mFragments = new BaseFragment[pagesize];
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment fragment = mFragments[position];

            if (null == fragment) {
                Bundle bundle = new Bundle();
                // The title text picks the child type; the group and knockout tabs also set the
                // web URL, and the video tabs set titleName.
                if (titles.get(position).equals("賽程")) {
                    fragment = new GamesSubFragment();

                } else if (titles.get(position).equals("小组赛")) {
                    fragment = new GamesWebFragment();
                    url = menusBeanX.getGroupUrl();


                } else if (titles.get(position).equals("淘汰赛")) {
                    fragment = new GamesWebFragment();
                    url = menusBeanX.getOutUrl();

                } else if (titles.get(position).equals("集錦")) {
                    fragment = new GamesVideoFragment();
                    titleName = "集錦";

                } else if (titles.get(position).equals("回看")) {
                    fragment = new GamesVideoFragment();
                    titleName = "回看";
                }

                bundle.putInt("frist_index", frist_index);
                bundle.putString("url", url);

                bundle.putString("titleName", titleName);
                fragment.setArguments(bundle);
                mFragments[position] = fragment;
            }
            return fragment;

        }

        @Override
        public int getCount() {

            return pagesize;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        /**
         * POSITION_NONE makes every notifyDataSetChanged treat all pages as removed, and getItem
         * then returns the cached instances again.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
