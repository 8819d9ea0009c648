/*
 * Shows the data section as tabs, one per rank menu entry, in a ViewPager with a sliding tab bar.
 * lazyLoad binds the views once and calls loadData. loadData first shows cached menu entries with
 * blank placeholder pages, then asks the presenter. The presenter answers through setData, which
 * swaps in DataSubFragment pages, or through onfiled, which shows the error layout. The selected
 * tab, mCurIndex, is shared by the page listener, getCurChildChannelId and the visibility hooks
 * that report show and exit events for the current child page.
 */
package com.ixsatro.mobile.overseas.maindata;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.entity.RankMenuEntity;
import com.ixsatro.mobile.common.entity.UpdateAppEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.activity.MainActivity;
import com.ixsatro.mobile.overseas.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.overseas.cardgroups.utils.CacheUtils;
import com.ixsatro.mobile.overseas.data.adapter.DataFragmentAdapter;
import com.ixsatro.mobile.overseas.data.view.DataSubFragment;
import com.ixsatro.mobile.overseas.fragment.BaseFragment;
import com.ixsatro.mobile.overseas.listener.CommonListener;
import com.ixsatro.mobile.overseas.maindata.listener.DataView;
import com.ixsatro.mobile.overseas.maindata.presenter.DataPresenter;
import com.ixsatro.mobile.overseas.utils.TabFragmentUtils;
import com.ixsatro.mobile.overseas.view.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据
 */
public class DataFragment extends BaseMvpFragment<DataPresenter> implements DataView {
    public static final String RANK_MENU_JSON = "rankMenu";
    public static final String DATA_TOP_MENU_ID = "topMenuId";
    public static final String DATA_SECOND_MENU_INDEX = "secondIndex";
    private static final String TAG = DataFragment.class.getSimpleName();
    private ViewPager viewPager;
    private DataFragmentAdapter pagerAdapter;
    private SlidingTabLayout tabLayout;
    private List<BaseFragment> fragmentList;
    private EmptyLayout el_empty;
    private int mCurIndex;
    /**
     * -1 means no second-level index was requested; the value is passed to every child page and to
     * the adapter.
     */
    private int secondIndex = -1;
    private List<UpdateAppEntity.RankMenuEntry> rankMenuEntries;

    /**
     * League id of the tab to open first, which TabFragmentUtils turns into a tab index.
     */
    private String topMenuId;

    /**
     * Keeps mCurIndex in step with swipes, so the channel id and the visibility reports follow the
     * page on screen.
     */
    private final ViewPager.OnPageChangeListener pageChangeListener = new CommonListener.CommonnOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            mCurIndex = position;

        }
    };

    @Override
    protected void init() {
        super.init();
        // The requested tabs come in the arguments, under the keys DataActivity reads from its
        // intent.
        if (getArguments() != null) {
            topMenuId = getArguments().getString(DATA_TOP_MENU_ID);
            secondIndex = getArguments().getInt(DATA_SECOND_MENU_INDEX, -1);
        }
    }

    @Override
    protected DataPresenter createPresenter() {
        return new DataPresenter(this, this);
    }

    /**
     * Presenter callback with the fresh menu; a null list leaves the current tabs, including
     * cached placeholders, in place. Each entry gets a new DataSubFragment that receives its
     * position as topMenuIndex and the requested second index.
     */
    @Override
    public void setData(final List<UpdateAppEntity.RankMenuEntry> retDataBeanList) {
        if (retDataBeanList == null)
            return;
        rankMenuEntries = retDataBeanList;
        el_empty.setVisibility(View.GONE);
        fragmentList = new ArrayList<>();
        for (int i = 0; i < rankMenuEntries.size(); i++) {
            DataSubFragment dataSubFragment = new DataSubFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("topMenuIndex", i);
            bundle.putInt(DATA_SECOND_MENU_INDEX, secondIndex);
            dataSubFragment.setArguments(bundle);
            fragmentList.add(dataSubFragment);
        }
        mCurIndex = TabFragmentUtils.getTabDataTopDefaultShowMenu(retDataBeanList, topMenuId);

        pagerAdapter = new DataFragmentAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.setNewRankMenuConfigBeans(retDataBeanList);
        pagerAdapter.setList(fragmentList);
        // A limit equal to the page count keeps every created page attached; with 8 entries, all 8
        // pages stay alive.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        pagerAdapter.setSecondIndex(secondIndex);
        // With 6 or more tabs, each tab is sized to its text with padding 10 instead of sharing
        // the width equally; 5 or fewer keep equal widths.
        if (retDataBeanList.size() > 5) {
            tabLayout.setTabSpaceEqual(false);
            tabLayout.setTabPadding(10);//设置tab宽度间距
        }
        tabLayout.setViewPager(viewPager);

        tabLayout.setCurrentTab(mCurIndex);
        viewPager.setCurrentItem(mCurIndex);

        // Removing the listener first keeps a single copy when setData runs again.
        viewPager.removeOnPageChangeListener(pageChangeListener);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // A tab click is matched to an entry by league name, and only the first match posts its
        // league id with act 3022.
        tabLayout.setOnItemClick(new SlidingTabLayout.OnItemClick() {
            @Override
            public void onItemClick(String s) {
                for (int j = 0; j < retDataBeanList.size(); j++) {
                    if (TextUtils.equals(s, retDataBeanList.get(j).getLeagueName())) {
                        RSDataPost.shared().addEvent("&page=data&act=3022&block=button&rseat=" + retDataBeanList.get(j).getLeagueId());
                        break;
                    }
                }
            }
        });
    }

    /**
     * Failure makes the empty layout visible and shows the base error state; any tabs already
     * built are left as they are.
     */
    @Override
    public void onfiled() {
        el_empty.setVisibility(View.VISIBLE);
        showError(null);
    }


    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // isDataInitiated makes the view lookup and the data request happen only on the first lazy
        // load.
        if (!isDataInitiated) {
            viewPager = (ViewPager) view.findViewById(R.id.data_viewpager);
            tabLayout = (SlidingTabLayout) view.findViewById(R.id.tabLayout);
            el_empty = (EmptyLayout) view.findViewById(R.id.el_empty);
            initRefreshView(el_empty);

            isDataInitiated = true;
            loadData();
        }

    }

    public void loadData() {

        // Cached JSON lets the tab bar show something before the presenter answers; an empty cache
        // goes straight to the presenter.
        String towRankMenuJson = CacheUtils.getJsonStr(RANK_MENU_JSON);
        if (!TextUtils.isEmpty(towRankMenuJson)) {
            RankMenuEntity rankMenuEntity = new Gson().fromJson(towRankMenuJson, RankMenuEntity.class);
            if (rankMenuEntity != null) {
                for (int i = 0; i < rankMenuEntity.retData.size(); i++) {
                    // Clears that flag on every cached entry before the list is published to
                    // SSApplication.rankDataConfig.
                    rankMenuEntity.retData.get(i).setIsppearA(false);
                }
                SSApplication.rankDataConfig = rankMenuEntity.retData;
                setCacheData(rankMenuEntity.retData);
            }

        }
        mvpPresenter.setData();
    }

    /**
     * Builds the same pager as setData but with placeholder pages, and attaches no page listener
     * or tab click handler; those come only with real data.
     */
    private void setCacheData(List<UpdateAppEntity.RankMenuEntry> retDataBeanList) {
        fragmentList = new ArrayList<>();
        for (int i = 0; i < retDataBeanList.size(); i++) {
            DatafiledFragment dataSubFragment = new DatafiledFragment();
            fragmentList.add(dataSubFragment);
        }
        mCurIndex = TabFragmentUtils.getTabDataTopDefaultShowMenu(retDataBeanList, topMenuId);
        pagerAdapter = new DataFragmentAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.setNewRankMenuConfigBeans(retDataBeanList);
        pagerAdapter.setList(fragmentList);
        viewPager.setOffscreenPageLimit(fragmentList.size());
        pagerAdapter.setSecondIndex(secondIndex);
        if (retDataBeanList.size() > 5) {
            tabLayout.setTabSpaceEqual(false);
            tabLayout.setTabPadding(10);//设置tab宽度间距
        }
        tabLayout.setViewPager(viewPager);

        tabLayout.setCurrentTab(mCurIndex);
        viewPager.setCurrentItem(mCurIndex);
    }

    public void changeLoadData() {
        mvpPresenter.setData();
    }



    /**
     * Selects a tab in the top bar by position; does nothing before lazyLoad has bound the views.
     */
    public void selectItem(int secondIndex) {
        if (tabLayout != null)
            tabLayout.setCurrentTab(secondIndex);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_data;
    }


    @Override
    protected void retryLoading() {
        super.retryLoading();
        loadData();
    }

    /**
     * Returns an empty string until the presenter delivers a menu; cached entries alone do not
     * fill rankMenuEntries.
     */
    public String getCurChildChannelId() {
        if (rankMenuEntries == null || rankMenuEntries.size() == 0)
            return "";
        return rankMenuEntries.get(mCurIndex).getLeagueId();
    }

    public void onVisibles() {
        Logcat.d(TAG, "最外层可见");
        uploadDataNew(false);
    }

    /**
     * @param checkable 是否校验可见
     */
    private void uploadDataNew(boolean checkable) {
        // Reports a show event for the current child page, but only when that child is visible
        // itself. With checkable set, this fragment must also be visible. Any exception is
        // swallowed, so reporting cannot break the lifecycle call.
        try {
            if (checkable && !getUserVisibleHint()) {
                Logcat.d(TAG, "进入和当前界面无关");
                return;
            }
            if (pagerAdapter == null)
                return;
            // mCurIndex is checked against the size because setData can rebuild the list with
            // fewer pages.
            if (fragmentList != null && fragmentList.size() > 0 && mCurIndex < fragmentList.size()) {
                BaseFragment baseFragment = fragmentList.get(mCurIndex);
                if (baseFragment.getUserVisibleHint()) {
                    Logcat.d(TAG, "最外层可见。。。。可见");
                    baseFragment.uploadGameShow();
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // A visibility change from the parent drives the show and exit reports without the
        // self-visibility check, since the hint has just been set.
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            onVisibles();
        } else {
            onInvisibles();
        }
    }

    private void onInvisibles() {
        Logcat.d(TAG, "最外层不可见");
        uploadDataGone(false);
    }

    /**
     * @param checkable 是否校验可见
     */
    private void uploadDataGone(boolean checkable) {
        // Counterpart of uploadDataNew that reports an exit event for the visible current child.
        try {
            if (checkable && !getUserVisibleHint()) {
                Logcat.d(TAG, "退出和当前界面无关");
                return;
            }
            if (pagerAdapter == null)
                return;
            if (fragmentList != null && fragmentList.size() > 0 && mCurIndex < fragmentList.size()) {
                BaseFragment baseFragment = fragmentList.get(mCurIndex);
                if (baseFragment.getUserVisibleHint()) {
                    Logcat.d(TAG, "最外层可见。。。。不可见");
                    baseFragment.uploadExitGame();
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logcat.d(TAG, "比分外层onResume");
        // After a pause caused by the home key, the next resume only clears the flag, so no show
        // event is reported for it.
        if (isHomeClick) {
            isHomeClick = false;
            Logcat.d(TAG, "数据 home");
            return;
        }
        uploadDataNew(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logcat.d(TAG, "比分外层onPause");
        // A home key press, read from MainActivity, skips the exit report and marks this fragment
        // so the matching resume is skipped too.
        if (MainActivity.isHomeClick) {
            Logcat.d(TAG, "home");
            isHomeClick = true;
            return;
        }
        uploadDataGone(true);
    }
}
