/*
 * Shows one game menu's video list in an HFJJListView, picking highlight or replay URLs from
 * SSApplication.menuGameConfig using the "frist_index" and "titleName" arguments. From attach to
 * destroy it listens on EventBus to stop playback, either on every page or on every page but the
 * sender's position. Resume, pause and visibility changes move the list in and out of its page
 * state. Whenever the list settles (scroll end, refresh complete, becoming visible,
 * uploadGameShow), the video ids of the on-screen rows are batched into exposure events and posted
 * through RSDataPost on the Dispatcher single thread. Network changes are forwarded to the list as
 * codes 0, 1 and 2.
 */
package com.ixsatro.mobile.overseas.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.tabs.TabLayout;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableAdapter;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableView;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.HFJJListModule.HFJJListView;
import com.ixsatro.mobile.overseas.HFJJListModule.HFJJModel;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.activity.MainActivity;
import com.ixsatro.mobile.overseas.config.MessageEvent;
import com.ixsatro.mobile.overseas.listener.OnRefreshListener;
import com.ixsatro.mobile.overseas.score.ScoreFragment;
import com.ixsatro.mobile.overseas.thread.Dispatcher;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;

/**
 * 赛程比赛视频
 *
 */

public class GamesVideoFragment extends LazyLoadFragment implements HFJJListView.OnScrollListener, OnRefreshListener {

    private static final String TAG = GamesVideoFragment.class.getSimpleName();
    private TabLayout tabLayout;
    private LinearLayout list_view;
    private HFJJListView video_listview;
    private View mFragmentView;
    /**
     * Compared against the two literal tab titles in getDataUri and getType; any other value
     * leaves the URL choice unchanged.
     */
    private String titleName;//视频类型
    private String requestUrl;//集锦回看请求url
    /**
     * Position of this page's menu in menuGameConfig, also compared with the position carried by
     * "stop_other_video" events.
     */
    private int frist_index;
    private int second_index;
    public boolean refreshFlag;

    @Override
    public void onAttach(@NonNull Activity context) {
        super.onAttach(context);
        // Paired with unregister in onDestroy so events are delivered only while the fragment is
        // attached and not destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(MessageEvent messageEvent) {
        switch (messageEvent.getmTag()) {
            case "stop_video":
                if (null != video_listview) {
                    video_listview.onExitPage();
                }
                break;
            case "stop_other_video":
                // The event names the page that keeps playing; e.g. an event with position 2 stops
                // pages 0, 1 and 3 but not page 2.
                if (messageEvent.getmPosition() != frist_index) {
                    if (null != video_listview) {
                        video_listview.onExitPage();
                    }
                }
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // A list left from an earlier view creation is stopped and emptied before the arguments
        // are read again.
        if (null != video_listview) {
            video_listview.destroy();
            video_listview.clearList();
        }

        Bundle bundle = getArguments();
        // getArguments() must be non-null; a missing "frist_index" reads as 0.
        frist_index = bundle.getInt("frist_index");
        titleName = bundle.getString("titleName");
        // The root view is cached, so inflating, building the list and the first load happen only
        // on the first creation.
        if (mFragmentView == null) {
            mFragmentView = inflater.inflate(R.layout.fragment_video_games, container,
                    false);
            initView(mFragmentView);
            lazyLoad();
        }
        return mFragmentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, including when the cached view is returned, so each
        // re-creation clears and reloads the list.
        lazyLoad();
    }

    @Override
    public void onRefresh() {

        Logcat.e("GamesFragment", "视频刷新 requestUrl=" + requestUrl);
        if (null != video_listview) {
            // The loading animation's callback triggers the list logic's refresh; the list then
            // jumps to the top and reloads from the stored requestUrl. The cast assumes myTable
            // uses a LinearLayoutManager.
            video_listview.myTable.showLoadingAnim(() -> video_listview.logic.onReferesh());
            LinearLayoutManager layoutManager = (LinearLayoutManager) video_listview.myTable.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(0, 0);
            video_listview.setJsonUrl(requestUrl);
            video_listview.startLoading();
        }
    }

    public void onNewRefresh() {
        // Only the page currently shown in the pager reacts, so a bottom-menu tap refreshes just
        // that page.
        if (getUserVisibleHint() == false) return;
        Logcat.e("GamesFragment", "只有当底部菜单点击的时候才执行刷新-video");
        onRefresh();
    }

    protected void initView(View view) {
        tabLayout = view.findViewById(R.id.games_type_tabLayout);
        list_view = view.findViewById(R.id.video_list);
        // The list is built in code rather than from the layout; this fragment serves as both its
        // refresh and scroll listener, and 90001 is passed through as the view type.
        video_listview = new HFJJListView(getActivity());
        video_listview.setOnRefreshListener(this);
        video_listview.setViewType(90001);
        video_listview.setLayoutParams(RSEngine.getParentSize());
        video_listview.setOnScrollListener(this);
        list_view.addView(video_listview);

        // Tabs are cleared and none are added here.
        tabLayout.removeAllTabs();
    }

    private void getDataUrl(int position) {
        try {
            if (null != video_listview) {
                if (second_index == 1) {
                    if (TextUtils.equals(SSApplication.menuGameConfig.getMenus().get(position).getIsShowHighlight(), "1")) {
                        requestUrl = SSApplication.menuGameConfig.getMenus().get(position).getHighlightUrl();
                        video_listview.setEmptyPromptStr("暂无集锦视频");
                        video_listview.setType(1, SSApplication.menuGameConfig.getMenus().get(position).getMenuId());
                    } else {
                        video_listview.setEmptyPromptStr("暂无回看视频");
                        requestUrl = SSApplication.menuGameConfig.getMenus().get(position).getReviewUrl();
                        video_listview.setType(2, SSApplication.menuGameConfig.getMenus().get(position).getMenuId());
                    }
                } else if (second_index == 2) {
                    video_listview.setEmptyPromptStr("暂无回看视频");
                    requestUrl = SSApplication.menuGameConfig.getMenus().get(position).getReviewUrl();
                    video_listview.setType(2, SSApplication.menuGameConfig.getMenus().get(position).getMenuId());
                }
                video_listview.clearList();
                video_listview.setJsonUrl(requestUrl);
                video_listview.startLoading();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Highlight title picks the highlight URL and type 1, replay title the review URL and type 2,
     * both with the menu id at position. An out-of-range position throws before clearList, so the
     * exception is printed and the list is left as it was.
     */
    private void getDataUri(int position) {
        try {
            if (null != video_listview) {
                if (TextUtils.equals("集錦", titleName)) {
                    requestUrl = SSApplication.menuGameConfig.getMenus().get(position).getHighlightUrl();
                    video_listview.setEmptyPromptStr("暂无集锦视频");
                    video_listview.setType(1, SSApplication.menuGameConfig.getMenus().get(position).getMenuId());
                } else if (TextUtils.equals("回看", titleName)) {
                    video_listview.setEmptyPromptStr("暂无回看视频");
                    requestUrl = SSApplication.menuGameConfig.getMenus().get(position).getReviewUrl();
                    video_listview.setType(2, SSApplication.menuGameConfig.getMenus().get(position).getMenuId());
                }
                video_listview.clearList();
                video_listview.setJsonUrl(requestUrl);
                video_listview.startLoading();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the visible page enters its page state on resume.
        if (null != video_listview && getUserVisibleHint()) {
            video_listview.onEnterPage();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        video_listview.onExitPage();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hiding exits the page state; showing enters it and reports the rows already on screen.
        if (!isVisibleToUser) {
            if (null != video_listview) {
                video_listview.onExitPage();
            }
        }
        if (isVisibleToUser) {
            if (null != video_listview) {
                video_listview.onEnterPage();
                uploadNewsData(video_listview.myTable);
            }
        }
    }

    @Override
    protected void lazyLoad() {
        // Always reloads using this page's own menu position.
        getDataUri(frist_index);
    }

    @Override
    public void onStartRefresh(boolean hasHead) {

    }

    @Override
    public void onScroll() {
        // animateTranlate on MainActivity's gamesFragment runs only while isUserTouch reports a
        // touch, so scrolls the user didn't drive don't trigger it.
        if (getActivity() instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) getActivity();
            ScoreFragment gamesFragment = mainActivity.gamesFragment;
            if (null != gamesFragment && mainActivity.isUserTouch()) {
                gamesFragment.animateTranlate();
            }
        }
    }

    @Override
    public void onScrollEnd(RefTableView refTableView) {
        if (null == refTableView) return;
        uploadNewsData(refTableView);
    }

    @Override
    public void uploadGameShow() {
        // After the base handling, the visible rows are reported again.
        super.uploadGameShow();
        if (video_listview != null && video_listview.myTable != null) {
            uploadNewsData(video_listview.myTable);
        }
    }

    public String getType() {
        // Defaults to "jijin" when titleName matches neither literal. "集錦" always loads the
        // highlight URL, so it reports "jijin" whatever IsShowHighlight is.
        String type = "jijin";
        if (TextUtils.equals("回看", titleName)) {
            type = "huikan";
        } else if (TextUtils.equals("集錦", titleName)) {
            if (TextUtils.equals(SSApplication.menuGameConfig.getMenus().get(frist_index).getIsShowHighlight(), "1")) {
                type = "jijin";
            } else {
                type = "jijin";
            }
        }
        return type;
    }

    /**
     * Builds one event string per visible row that has a "model"; the row's adapter position
     * becomes rseat. Example: visible 3..5 with five rows reports rows 3 and 4 only, since 5 is
     * past the end. Rows with no model add nothing; an empty batch posts nothing.
     */
    private void uploadNewsData(final RefTableView videoListView) {
        // Hidden pages never report.
        if (getUserVisibleHint() == false) return;

        // Positions and rows are read on the calling thread; only the post runs on the Dispatcher single thread.
        {
            try {
                LinearLayoutManager layoutManager = videoListView.layoutManager;
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                Logcat.d(TAG, "赛程视频上报 firstVisibleItem=" + firstVisibleItem + "，lastVisibleItem=" + lastVisibleItem);

                JSONArray array = new JSONArray();
                for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                    // The adapter must be a RefTableAdapter; its dataList is re-read on each pass.
                    ArrayList<Map> dataList = ((RefTableAdapter) videoListView.getAdapter()).dataList;
                    if (dataList != null && dataList.size() > 0) {
                        Logcat.d(TAG, "赛程视频上报 dataList=" + dataList.size());

                        if (i < dataList.size()) {
                            Map rowData = dataList.get(i);
                            if (rowData != null && rowData.size() > 0) {

                                HFJJModel m_model = (HFJJModel) rowData.get("model");
                                if (null != m_model) {
                                    // block comes from getType, so both tabs report under the
                                    // values getType returns for the current titleName.
                                    String event = "&page=schedule.chid&block=" + getType() + "&act=2011&rseat=" + i;
                                    array.put(event + "&cont=" + m_model.videoId);
                                }
                            }
                        }
                    }
                }
                Logcat.d(TAG, "赛程视频上报 " + array);
                if (array.length() == 0) return;
                // Rows and positions are read on the calling thread; only the finished array is
                // handed to the background post.
                Dispatcher.runOnSingleThread(() -> RSDataPost.shared().addEventMulti(array));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void netWorkChangeMoblie() {
        // Code 1 is sent for mobile data, 2 for Wi-Fi and 0 for no network.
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
    public void onRefreshComplete(RefTableView refTableView) {
        if (null != refTableView) {
            // Posting defers the report to a later pass of the view's UI thread queue, after
            // pending layout, so the visible positions match the refreshed rows.
            refTableView.post(() -> uploadNewsData(refTableView));
        }
    }
}
