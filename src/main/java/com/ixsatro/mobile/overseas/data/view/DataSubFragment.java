/*
 * Builds one top-level page of the data screen from the entry at topMenuIndex in the
 * application-wide rank config. It creates one child fragment per rank entry, a scoreboard for
 * type "score" and a player ranking for any other type. These children go into a nested pager with
 * its own tabs. init reads the arguments and finds views, and lazyLoad builds the content once
 * through initData. The visibility callbacks then pass show and exit events to the selected child
 * and post page-level events. secondIndex is shared by these steps and tracks the selected child,
 * while dataSuccessFlag stops a duplicate page-level show event right after the first load.
 */
package com.ixsatro.mobile.overseas.data.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.entity.UpdateAppEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.activity.BaseActivity;
import com.ixsatro.mobile.overseas.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.overseas.activity.base.BasePresenter;
import com.ixsatro.mobile.overseas.data.adapter.DataSubFragmentAdapter;
import com.ixsatro.mobile.overseas.fragment.BaseFragment;
import com.ixsatro.mobile.overseas.listener.CommonListener;
import com.ixsatro.mobile.overseas.maindata.DataFragment;
import com.ixsatro.mobile.overseas.utils.TabFragmentUtils;
import com.ixsatro.mobile.overseas.utils.UploadUtil;
import com.ixsatro.mobile.overseas.view.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

public class DataSubFragment extends BaseMvpFragment {

    private static final String TAG = DataFragment.class.getSimpleName();

    private SlidingTabLayout tabLayout;

    private ViewPager viewPager;

    private DataSubFragmentAdapter pagerAdapter;

    private EmptyLayout el_empty;

    private LinearLayout data_topbar;

    private int topMenuIndex;
    /**
     * -1 when no index was passed, which initData replaces with the config default.
     */
    private int secondIndex;

    /**
     * Children in tab order, so a child's position equals the secondIndex that selects it.
     */
    private List<BaseFragment> fragmentList;
    private List<UpdateAppEntity.JsonConfig> rankList;

    /**
     * Same list object as SSApplication.rankDataConfig, assigned in initData; it stays null until
     * then.
     */
    private List<UpdateAppEntity.RankMenuEntry> retDataBeanList;

    @Override
    protected void init() {
        super.init();
        if (getArguments() != null) {
            topMenuIndex = getArguments().getInt("topMenuIndex");
            secondIndex = getArguments().getInt("secondIndex", -1);

        }
        initView();
    }


    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        Logcat.d("DataSubFragment", "加载数据 初次加载=" + isDataInitiated + ",topMenuIndex=" + topMenuIndex);
        // Runs once per fragment instance; setting dataSuccessFlag here lets the next uploadParent
        // skip its own setVideoData, since the show event is sent just below.
        if (!isDataInitiated) {
            fragmentList = new ArrayList<>();
            Logcat.d(TAG, "执行此处了" + topMenuIndex);
            dataSuccessFlag = true;
            isDataInitiated = true;
            initData();//init操作
            setVideoData();

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sub_data;
    }

    @Override
    protected void initView() {
        viewPager = (ViewPager) view.findViewById(R.id.data_viewpager);
        el_empty = (EmptyLayout) view.findViewById(R.id.el_empty);


        tabLayout = (SlidingTabLayout) view.findViewById(R.id.tabLayout);
        data_topbar = (LinearLayout) view.findViewById(R.id.data_topbar);
        initRefreshView(el_empty);
    }
    public void initData() {
        retDataBeanList = SSApplication.rankDataConfig;
        // Reads the entry at topMenuIndex, so the application-wide config must already be filled
        // by the hosting screen.
        rankList = retDataBeanList.get(topMenuIndex).getRank();
        if (!RSNetUtils.isNetworkConnected(getContext())) {
            // INVISIBLE keeps the bar's space in the layout while the network error is shown, and
            // no pages are built.
            data_topbar.setVisibility(View.INVISIBLE);
            onfiled();
            return;
        } else {
            el_empty.setVisibility(View.GONE);
            data_topbar.setVisibility(View.VISIBLE);
        }
        if (secondIndex < 0 && SSApplication.rankDataConfig != null && SSApplication.rankDataConfig.get(topMenuIndex) != null) {
            // When no secondIndex was given and the entry exists, the config's default is used.
            secondIndex = TabFragmentUtils.getTabDataSecondDefaultShowMenu(SSApplication.rankDataConfig.get(topMenuIndex).getRank());

        }

        createFragment();
        // The adapter is created only on the first successful pass and reused if initData runs
        // again.
        if (pagerAdapter == null) {
            pagerAdapter = new DataSubFragmentAdapter(getChildFragmentManager());
            viewPager.setAdapter(pagerAdapter);
        }
        // Keeps every child page alive, so switching sub tabs does not recreate them.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        pagerAdapter.setList(fragmentList);
        pagerAdapter.setTopMenuIndex(topMenuIndex);
        tabLayout.setViewPager(viewPager);
        tabLayout.setCurrentTab(secondIndex);
        viewPager.setCurrentItem(secondIndex);
        viewPager.addOnPageChangeListener(new CommonListener.CommonnOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Keeps secondIndex on the selected child, which uploadDataNew and uploadDataGone
                // use to pick the fragment to notify.
                secondIndex = position;
            }
        });

        tabLayout.setOnItemClick(new SlidingTabLayout.OnItemClick() {
            @Override
            public void onItemClick(String itemName) {
                // Posts a click event with the league id and the name of the first rank entry
                // whose name matches the clicked tab.
                for (int i = 0; i < retDataBeanList.get(topMenuIndex).getRank().size(); i++) {
                    if (TextUtils.equals(itemName, retDataBeanList.get(topMenuIndex).getRank().get(i).getName())) {
                        RSDataPost.shared().addEvent("&page=data&act=3022&block=button&rseat=" + retDataBeanList.get(topMenuIndex).getLeagueId() + "_" + retDataBeanList.get(topMenuIndex).getRank().get(i).getName());
                        break;
                    }
                }
            }
        });
    }


    public void onfiled() {
        el_empty.setVisibility(View.VISIBLE);
        showNetError();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void retryLoading() {
        super.retryLoading();
        // With a parent DataFragment the retry is left to the parent; without one, this page
        // rebuilds itself through initData.
        DataFragment parentFragment = (DataFragment) getParentFragment();
        if (parentFragment != null) {
            parentFragment.changeLoadData();
        } else {
            initData();
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        Logcat.d(TAG, "比分onVisible");
        // The selected child is notified first, then the page-level show event is sent.
        uploadDataNew();
        uploadParent();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        Logcat.d(TAG, "比分onInvisible");
        uploadDataGone();
        uploadExitParent();
    }

    @Override
    public void uploadGameShow() {
        super.uploadGameShow();
        Logcat.d(TAG, "比分uploadGameShow");
        uploadDataNew();
        uploadParent();
    }

    private void uploadParent() {
        // Sends the show event only after the first load has happened, and not when lazyLoad has
        // just sent it; clearing the flag then lets later visibility changes send it again.
        if (isDataInitiated && !dataSuccessFlag) {
            Logcat.d(TAG, "父数据可见上报");
            setVideoData();
        }
        dataSuccessFlag = false;
    }

    private void uploadExitParent() {
        // Clearing the flag makes the next uploadParent send a show event.
        dataSuccessFlag = false;
        if (isDataInitiated) {
            Logcat.d(TAG, "父数据不可见上报");
            setQuitData();
        }
    }

    private void uploadDataNew() {
        try {
            if (pagerAdapter != null && null != fragmentList && fragmentList.size() > 0) {
                // Only the selected child is notified, and only if it reports itself user-visible;
                // any exception is swallowed so a visibility callback cannot crash the page.
                if (secondIndex < fragmentList.size()) {
                    BaseFragment baseFragment=fragmentList.get(secondIndex);
                    if(baseFragment.getUserVisibleHint()) {
                        Logcat.d(TAG, "比分。。。。可见");
                        baseFragment.uploadGameShow();
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void uploadExitGame() {
        super.uploadExitGame();
        Logcat.d(TAG, "比分uploadExitGame");
        uploadDataGone();
        uploadExitParent();
    }


    private void uploadDataGone() {
        try {
            if (pagerAdapter != null && null != fragmentList && fragmentList.size() > 0) {
                if (secondIndex < fragmentList.size()) {
                    BaseFragment baseFragment=fragmentList.get(secondIndex);
                    if(baseFragment.getUserVisibleHint()) {
                        Logcat.d(TAG, "比分。。。。不可见");
                        baseFragment.uploadExitGame();
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 页面可见上报一级数据
     */
    public void setVideoData() {
        try {
            // Needs the config list and a visible fragment. The list is null until initData has
            // run, so nothing is sent before that.
            if (retDataBeanList != null && retDataBeanList.size() != 0 && getUserVisibleHint()) {
                // Sent only for entries whose isIsppearA flag is true, with the league id and the
                // source parameters of the hosting activity.
                if (retDataBeanList.get(topMenuIndex).isIsppearA()) {
                    String eventDes = "&page=data&act=2010&chid=" + retDataBeanList.get(topMenuIndex).getLeagueId();
                    RSDataPost.shared().addEvent(eventDes + BaseActivity.getSourceParams(getActivity()));
                    Log.i("GPRS见", "一级可见++" + topMenuIndex);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 页面不可见上报一级数据
     */
    private void setQuitData() {
        try {
            // Unlike setVideoData, this does not check getUserVisibleHint, because it runs when
            // the page is leaving view.
            if (retDataBeanList != null && retDataBeanList.size() != 0) {
                if (retDataBeanList.get(topMenuIndex).isIsppearA()) {
                    String chid = retDataBeanList.get(topMenuIndex).getLeagueId();
                    UploadUtil.getInstance().uploadPageDestroy("data", chid);
                    Log.i("GPRS见", "一级不可见++" + topMenuIndex);
                }
            }
        } catch (Exception e) {
        }
    }

    public int getSecondIndex() {
        return secondIndex;
    }

    public void createFragment() {
        // Each child gets the tab name, its type, the top-level index as "tabIndex" and its own
        // position as "secondIndex"; for example the third rank entry of top tab 1 gets tabIndex 1
        // and secondIndex 2.
        for (int i = 0; i < rankList.size(); i++) {
            String type = rankList.get(i).getType();
            String name = rankList.get(i).getName();
            BaseFragment fragment = null;
            if ("score".equals(type)) {
                fragment = new ScoreboardNewFragment();
            } else {
                fragment = new PlayerRankingFragment();
            }
            Bundle bundle = new Bundle();
            bundle.putString("name", name);
            bundle.putString("type",type);
            bundle.putInt("tabIndex",topMenuIndex);
            bundle.putInt("secondIndex",i);
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
        }
    }
}
