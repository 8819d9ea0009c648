/*
 * Shows ranking data as two levels of tabs, one top tab per entry of the rank menu config and a
 * DataSubFragment page under each. onCreate first reads which top tab and second-level index to
 * open from the launching Intent. It then gets the config from the application-wide copy, or
 * fetches and stores it there, and builds the pager and tabs from it. The pages read the same
 * application-wide list by index, so it must be filled before any page loads.
 */
package com.ixsatro.mobile.overseas.data.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.flyco.tablayout.SlidingTabLayout;
import com.ixsatro.mobile.common.entity.RankMenuEntity;
import com.ixsatro.mobile.common.entity.UpdateAppEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.activity.base.BaseMvpActivity;
import com.ixsatro.mobile.overseas.activity.base.BasePresenter;
import com.ixsatro.mobile.overseas.cardgroups.utils.CacheUtils;
import com.ixsatro.mobile.overseas.data.adapter.DataFragmentAdapter;
import com.ixsatro.mobile.overseas.fragment.BaseFragment;
import com.ixsatro.mobile.overseas.net.HttpUtils;
import com.ixsatro.mobile.overseas.utils.TabFragmentUtils;
import com.ixsatro.mobile.overseas.view.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

public class DataActivity extends BaseMvpActivity {
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private DataFragmentAdapter pagerAdapter;
    private EmptyLayout el_empty;

    public static final String DATA_TOP_MENU_ID = "topMenuId";
    private String topMenuId;

    public static final String DATA_SECOND_MENU_INDEX = "secondIndex";
    private int secondIndex;
    public static final String RANK_MENU_JSON = "rankMenu";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data);
        initViews();
        initParam();
        bindListener();
        loadModule();
    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.data_viewpager);
        tabLayout = (SlidingTabLayout) findViewById(R.id.tabLayout);
        el_empty = (EmptyLayout) findViewById(R.id.el_empty);
        initRefreshView(el_empty);
    }

    /**
     * A non-empty "params" JSON string takes precedence over the separate extras; for example
     * {"menu_1":"x","menu_2":2} gives topMenuId "x" and secondIndex 2.
     */
    private void initParam() {
        Intent intent = getIntent();
        if (null == intent) return;
        String params = intent.getStringExtra("params");
        if (TextUtils.isEmpty(params)) {
            topMenuId = getIntent().getStringExtra(DATA_TOP_MENU_ID);
            // -1 means no second-level tab was requested, so each page falls back to its config
            // default.
            secondIndex = getIntent().getIntExtra(DATA_SECOND_MENU_INDEX, -1);
        } else {
            try {
                JSONObject jsonObject = JSONObject.parseObject(params);
                topMenuId = jsonObject.getString("menu_1");
                secondIndex = jsonObject.getInteger("menu_2");
            } catch (Exception e) {
                // On a parse failure the fields keep their Java defaults, null and 0, so the first
                // sub tab is opened rather than the config default.
                e.printStackTrace();
            }
        }
    }

    /**
     * Also used as the retry path, so it must cope with being called again after a failure.
     */
    public void loadModule() {
        if (SSApplication.rankDataConfig != null) {
            setData(SSApplication.rankDataConfig);
            // cached as the whole answer, the form the Data tab reads back
            RankMenuEntity cached = new RankMenuEntity();
            // Wrapped in a RankMenuEntity so the cached JSON has the same shape as a fresh network
            // response.
            cached.retData = SSApplication.rankDataConfig;
            CacheUtils.putJsonStr(RANK_MENU_JSON, JSON.toJSONString(cached));
        } else {//重新请求
            try {
                HttpUtils.httpGet("https://config.example/json/config/NewRankMenuConfig.json", null, new HttpUtils.RequestCallBack<RankMenuEntity>() {
                    @Override
                    public void onSuccess(RankMenuEntity response) {
                        if (response != null && response.isOK() && response.retData != null && !response.retData.isEmpty()) {
                            // Stored before setData runs, because the DataSubFragment pages read
                            // this application-wide list rather than the list passed to setData.
                            SSApplication.rankDataConfig = response.retData;
                            setData(response.retData);
                            CacheUtils.putJsonStr(RANK_MENU_JSON, JSON.toJSONString(response));
                        } else {
                            // A response that is not OK or has an empty list is handled the same
                            // as a network failure, by showing the empty layout with an error.
                            onFailure(null);
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        el_empty.setVisibility(View.VISIBLE);
                        showError(null);
                    }

                    @Override
                    public Class getClassType() {
                        return RankMenuEntity.class;
                    }
                });

            } catch (Exception e) {
                // A synchronous throw while the activity is closing is dropped, so no views are
                // touched during teardown.
                if (isFinishing()) return;
                el_empty.setVisibility(View.VISIBLE);
                showError(null);
            }
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void refreshData() {

    }

    @Override
    protected void retryLoading() {
        loadModule();
    }

    private void bindListener() {
        ImageView img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(v -> {
            finish();
        });
    }

    private void setData(List<UpdateAppEntity.RankMenuEntry> retDataBean) {
        if (retDataBean == null) return;
        el_empty.setVisibility(View.GONE);

        // Converts topMenuId into the position of the top tab to select once the pager is
        // attached.
        int topDefaultShowMenu = TabFragmentUtils.getTabDataTopDefaultShowMenu(retDataBean, topMenuId);
        pagerAdapter = new DataFragmentAdapter(getSupportFragmentManager());
        pagerAdapter.setSecondIndex(secondIndex);
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter);
        // One page of sub-tabs per league, as the Data tab makes them.
        List<BaseFragment> pages = new ArrayList<>();
        for (int i = 0; i < retDataBean.size(); i++) {
            DataSubFragment page = new DataSubFragment();
            Bundle bundle = new Bundle();
            // Each page gets only its index into the config and looks its entry up in
            // SSApplication.rankDataConfig later.
            bundle.putInt("topMenuIndex", i);
            bundle.putInt(DATA_SECOND_MENU_INDEX, secondIndex);
            page.setArguments(bundle);
            pages.add(page);
        }
        pagerAdapter.setNewRankMenuConfigBeans(retDataBean);
        pagerAdapter.setList(pages);

        // With more than five leagues the tabs take their natural width with padding, rather than
        // sharing the width equally.
        if (retDataBean.size() > 5) {
            tabLayout.setTabSpaceEqual(false);
            tabLayout.setTabPadding(10);
        }
        // Attached after the adapter has its pages and config, so the tab strip builds its titles
        // from the filled adapter.
        tabLayout.setViewPager(viewPager);
        tabLayout.setCurrentTab(topDefaultShowMenu);
    }

    public void selectItem(int position) {
        // Guards calls made before initViews has run.
        if (tabLayout != null) {
            tabLayout.setCurrentTab(position);
        }
    }

}
