/*
 * Hosts an HFJJListView for one category id read from the arguments, loads it lazily the first
 * time the page is visible, and reports which rows are on screen. onCreateView builds the view
 * once and publishes the instance in a static field. setUserVisibleHint, onResume and onPause
 * forward enter and exit events to the list, and setUserVisibleHint also updates the static isShow
 * flag. Reporting is triggered three ways: the first scroll while visible reports once, a scroll
 * end reports unless a refresh is running, and each completed refresh reports. uploadNewsData
 * takes the visible positions and a snapshot of the rows, then builds the events on Dispatcher's
 * single thread.
 */
package com.ixsatro.mobile.overseas.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableAdapter;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableView;
import com.ixsatro.mobile.overseas.HFJJListModule.HFJJListView;
import com.ixsatro.mobile.overseas.HFJJListModule.HFJJModel;
import com.ixsatro.mobile.overseas.HFJJListModule.HFJJNewsModel;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.listener.OnRefreshListener;
import com.ixsatro.mobile.overseas.thread.Dispatcher;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;

public class NewsVideoFragment extends LazyLoadFragment implements HFJJListView.OnScrollListener, OnRefreshListener {

    private View mFragmentView;

    private boolean isPrepared;

    private HFJJListView video_listview;

    private LinearLayout list_view;

    private String requestUrl = "";

    /**
     * Static, so every instance shares it; only setUserVisibleHint writes it, and only once the
     * list exists.
     */
    public static boolean isShow = false;

    private boolean isShowOnce = false;

    private String numcategoryid = "";

    /**
     * whether the data has been loaded once
     */
    protected boolean isDataInitiated;

    /**
     * Holds the latest instance created; onDestroy clears it only while it still points to this
     * fragment, so destroying an older instance does not drop a newer one.
     */
    public static NewsVideoFragment instance;

    /**
     * 判断是否为首次上报，是则上报列表中当前可见的item
     */
    private boolean isFirstUploadData = true;

    /**
     * 判断是否在刷新列表，刷新列表时不上报
     */
    private boolean isRefresh = false;
    @Override
    public void onStartRefresh(boolean isHead) {
        // Raised when a refresh starts; onScrollEnd skips reporting until onRefreshComplete lowers
        // it and reports the refreshed rows itself.
        isRefresh = true;
    }
    @Override
    public void onRefreshComplete(RefTableView myTable) {
        isRefresh = false;
        uploadNewsData(myTable);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built once per instance; the first load is tried here only when the fragment is already
        // the visible page, and otherwise waits for lazyLoad to be called on visibility.
        if (mFragmentView == null) {
            mFragmentView = inflater.inflate(R.layout.news_video_item, container, false);
            isPrepared = true;
            initParams();
            initView(mFragmentView);
            instance = this;
            if (getUserVisibleHint()) {
                lazyLoad();
            }
        }

        return mFragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the page the user sees re-enters the list on resume, while onPause exits it
        // whatever the visibility.
        if (getUserVisibleHint()) {
            video_listview.onEnterPage();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        video_listview.onExitPage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    private void initParams() {
        // Needs arguments to be set; the "id" string becomes the category id passed to the list.
        numcategoryid = getArguments().getString("id");
    }

    protected void initView(View view) {
        list_view = (LinearLayout) view.findViewById(R.id.video_list);

        video_listview = new HFJJListView(getActivity());
        video_listview.setOnRefreshListener(this);
        // The view type and category id set here are set again in getDataUrl before the first
        // load.
        video_listview.setViewType(90001);
        video_listview.setNuarticleId(numcategoryid);
        video_listview.setLayoutParams(RSEngine.getParentSize());
        video_listview.setOnScrollListener(this);
        list_view.addView(video_listview);
    }

    /**
     * 联网获取列表数据
     */
    @Override
    public void onRefresh() {
        if (video_listview != null) {
            // Reloads from requestUrl without clearing the current rows, unlike getDataUrl.
            video_listview.setJsonUrl(requestUrl);
            video_listview.startLoading();
        }
    }

    private void getDataUrl() {
        if (video_listview != null) {
            video_listview.setEmptyPromptStr("暂无热点视频");
            video_listview.setViewType(100001);
            video_listview.setNuarticleId(numcategoryid);
            // Existing rows are cleared before the first load so the list starts empty.
            video_listview.clearList();
            video_listview.setJsonUrl(requestUrl);
            video_listview.startLoading();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint can arrive before onCreateView builds the list; in that case nothing is forwarded
        // and isShow keeps its value.
        if (!isVisibleToUser && video_listview != null) {
            video_listview.onExitPage();
            isShow = false;
        } else if (isVisibleToUser && video_listview != null) {
            video_listview.onEnterPage();
            isShow = true;
        }
    }

    public void pause() {
        if (video_listview != null) {
            video_listview.pause();
        }
    }

    @Override
    protected void lazyLoad() {
        // Loads at most once: isDataInitiated is set after getDataUrl and nothing in this class
        // clears it.
        if (!isPrepared || !isVisible || isDataInitiated) {
            return;
        }
        getDataUrl();
        isDataInitiated = true;
    }

    @Override
    public void netWorkChangeMoblie() {
        // The list receives 1 for mobile data, 2 for Wi-Fi and 0 for no network, as these three
        // callbacks map it.
        video_listview.switchNetWork(1);
    }

    @Override
    public void netWorkChangeWifi() {
        video_listview.switchNetWork(2);
    }

    @Override
    public void netWorkChangeNot() {
        video_listview.switchNetWork(0);
    }

    @Override
    public void onScrollEnd(RefTableView myTable) {
        if (isRefresh){
            return ;
        }
        uploadNewsData(myTable);
    }

    @Override
    public void onScroll() {
        // Called on every scroll, but uploadFirstData reports only the first time, and only while
        // the page is visible.
        uploadFirstData(video_listview.myTable);
    }

    /**
     * 第一次进行页面埋点上报，上报列表中当前可见的rseat
     */
    public void uploadFirstData(RefTableView myTable) {
        if (isFirstUploadData && getUserVisibleHint() ) {
            isFirstUploadData = false;
            // The flag is cleared before this check, so a null table still uses up the one-time
            // report.
            if (myTable == null) {
                return;
            }
            uploadNewsData(myTable);
        }
    }

    private void uploadNewsData(final RefTableView myTable) {
        // Visible positions and a copy of the rows are read here; building the report is handed
        // to Dispatcher.runOnSingleThread.
        LinearLayoutManager layoutManager = myTable.layoutManager;
        final int start = layoutManager.findFirstVisibleItemPosition();
        final int end = layoutManager.findLastVisibleItemPosition();
        RefTableAdapter refTableAdapter = (RefTableAdapter) myTable.getAdapter();
        // The row list is copied so the background task reads a fixed snapshot even if the
        // adapter's list changes in the meantime.
        final ArrayList<Map<String, Object>> dataList = new ArrayList<>(refTableAdapter.dataList);
        Dispatcher.runOnSingleThread(new Runnable() {
            @Override
            public void run() {
                JSONArray array = new JSONArray();
                // Both positions are inclusive. For example, with rows 3 to 5 visible, events with
                // rseat 3, 4 and 5 are built, as long as each row's map holds a non-null "model";
                // the size check drops positions beyond the snapshot.
                for (int i = start; i <= end; i++) {
                    if (i < dataList.size()) {
                        Map<String, Object> itemData = dataList.get(i);
                        if (itemData != null && itemData.size() > 0) {
                            HFJJModel model = (HFJJModel) itemData.get("model");
                            if (model != null) {
                                HFJJNewsModel mHfjjNewsModel = model.mHfjjNewsModel;
                                array.put("&page=schedule.chid&block=saicheng&rseat=" + i + "&cont=article");
                            }
                        }
                    }
                }
                // Nothing is posted when no visible row has a model.
                if (array.length() == 0) {
                    return;
                }
                RSDataPost.shared().addEventMulti(array);
            }
        });
    }

}
