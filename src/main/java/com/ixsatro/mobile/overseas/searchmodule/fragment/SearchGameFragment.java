/*
 * Shows a list of match search results for a channel and keyword, with sticky section headers, and
 * posts the data tags of the visible rows as analytics events. onCreateView inflates the layout
 * once and builds the presenter, views, scroll listener and adapter. onViewCreated reads the
 * arguments, empties the list and asks the presenter for page "1". The presenter calls back
 * onSearchSuccess, which keeps only the "match" rows, sorts them, appends a load-more row and
 * hands the list to the adapter. A floating button shows whether row `position` is above or below
 * the visible rows, and a click scrolls to that row in two steps through the shared `move` and
 * `mIndex` fields.
 */
package com.ixsatro.mobile.overseas.searchmodule.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eowise.recyclerview.stickyheaders.StickyHeadersBuilder;
import com.eowise.recyclerview.stickyheaders.StickyHeadersItemDecoration;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.HotWordEntity;
import com.ixsatro.mobile.common.entity.MainContentNewEntity;
import com.ixsatro.mobile.common.entity.MatchEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.activity.BaseActivity;
import com.ixsatro.mobile.overseas.base.BaseFragment;
import com.ixsatro.mobile.overseas.listener.CommonScroolListener;
import com.ixsatro.mobile.overseas.searchmodule.activity.ISearchView;
import com.ixsatro.mobile.overseas.searchmodule.adapter.SearchGameAdapter;
import com.ixsatro.mobile.overseas.searchmodule.presenter.ISearchPresenter;
import com.ixsatro.mobile.overseas.searchmodule.presenter.SearchPresenter;
import com.ixsatro.mobile.overseas.searchmodule.utils.Utils;
import com.ixsatro.mobile.overseas.searchmodule.view.SearchErrorView;
import com.ixsatro.mobile.overseas.searchmodule.view.SearchGameHeaderAdapter;
import com.ixsatro.mobile.overseas.thread.Dispatcher;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.view.SuperSwipeRefreshLayout;

import java.util.ArrayList;

import org.json.JSONArray;

public class SearchGameFragment extends BaseFragment implements ISearchView<SSHandler.SResp>, View.OnClickListener {
    /**
     * Fixed id given to the synthetic load-more row that onSearchSuccess appends after the last
     * match.
     */
    private static final String uuid = "1212112111";
    private View mFragmentView;
    private IntentFilter intentFilter;
    private BroadcastReceiver notifyDataSetReceiver;
    private ISearchPresenter mSearchPresenter;
    private SearchGameAdapter adapter;
    private SearchGameHeaderAdapter headerAdapter;
    /**
     * Backing list for the screen: onSearchSuccess appends to it and passes it to
     * adapter.setDatas, and uploadSearchData reads its entries by adapter position.
     */
    private ArrayList<MatchEntity.Match> matchList;
    private RecyclerView recyclerView;
    private RelativeLayout today_rl;
    private SearchErrorView mViewNetworkError;
    private SearchErrorView mViewNoData;
    private LinearLayoutManager linearLayoutManager;
    private StickyHeadersItemDecoration top;
    private ImageView today_icon;
    private SuperSwipeRefreshLayout swipeRefreshLayout;
    public CommonScroolListener listener;
    /**
     * Strategy string taken from the retData of the last response that had matches.
     */
    public String mStrategy = "";//策略

    /**
     * Set by moveToPosition after scrollToPosition and consumed once by the next onScrolled
     * callback, which makes the correcting second scroll.
     */
    private boolean move = false;// 记录是否需要执行移动
    private int mIndex = 0;// 需要移动到的项目
    /**
     * Offset in pixels (44dp) that the target row's top is left below the list's top after the
     * correcting scroll.
     */
    private int mHeadHeight;

    /**
     * Row index the floating today button points at. The shown code only assigns 0, so the button
     * refers to the first row.
     */
    private int position = 0;

    /**
     * 新增数据上报
     */
    private int frist_index = 0;
    private String channel = "";
    private String keyword = "";
    /**
     * Guards uploadFirstData so the first report is posted at most once per fragment instance.
     */
    private boolean isFirstUploadData = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated only once and reused when the fragment's view is recreated, so the
        // presenter, views, listener and adapter are also built only once.
        if (mFragmentView == null) {
            mFragmentView = inflater.inflate(R.layout.fragment_search_match_item, container, false);
            mSearchPresenter = new SearchPresenter(this);
            initView(mFragmentView);
        }
        return mFragmentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments are read each time the view is created. A null arguments bundle would
        // throw here, so whoever creates the fragment must supply "channel" and "keyword".
        channel = getArguments().getString("channel");
        keyword = getArguments().getString("keyword");
        // onSearchSuccess appends rather than replaces, so without this clear a second
        // onViewCreated would duplicate every row when page "1" comes back.
        matchList.clear();
        adapter.notifyDataSetChanged();
        mSearchPresenter.searchData(channel, keyword, "1");
    }


    @Override
    public void onStart() {
        super.onStart();
        // The receiver is registered here and removed in onStop, so "com.search.update.match"
        // broadcasts refresh the list only while the fragment is started.
        intentFilter = new IntentFilter();
        intentFilter.addAction("com.search.update.match");
        notifyDataSetReceiver = new NotifyDataSetReceiver();
        getActivity().registerReceiver(notifyDataSetReceiver, intentFilter);
    }


    private void initView(View view) {
        swipeRefreshLayout = view.findViewById(R.id.games_list_view_frame);
        recyclerView = view.findViewById(R.id.games_recyclerview);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        today_rl = view.findViewById(R.id.today_rl);
        mViewNetworkError = view.findViewById(R.id.view_network_error);
        mViewNoData = view.findViewById(R.id.view_no_data);
        today_icon = view.findViewById(R.id.today_icon);
        today_rl.setOnClickListener(this);
        swipeRefreshLayout = view.findViewById(R.id.games_list_view_frame);
        swipeRefreshLayout.setHeaderViewBackgroundColor(0xFF888888);//设置背景颜色
        swipeRefreshLayout.setTargetScrollWithLayout(true);//滑动的时候是否满足重叠
        // Pull-to-refresh and load-more are both turned off, so the list comes from the single
        // request made in onViewCreated.
        swipeRefreshLayout.setEnablePulling(false);
        swipeRefreshLayout.setLoadMore(false);
        matchList = new ArrayList<>();
        initAdapter();
        linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // This listener extends CommonScroolListener and calls its onScrolled first, then updates
        // the floating button and finishes the scroll started by moveToPosition.
        listener = new CommonScroolListener(getActivity(), this) {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: with position 0 and rows 5..12 visible, 0 < 5, so the up icon shows.
                // Once row 0 is inside the visible range, neither test holds and the button hides.
                if (position > linearLayoutManager.findLastVisibleItemPosition()) {
                    today_icon.setBackgroundResource(R.drawable.icon_down);
                    today_rl.setVisibility(View.VISIBLE);
                } else if (position < linearLayoutManager.findFirstVisibleItemPosition()) {
                    today_icon.setBackgroundResource(R.drawable.icon_up);
                    today_rl.setVisibility(View.VISIBLE);
                } else {
                    today_rl.setVisibility(View.GONE);
                }
                if (move) {
                    move = false;
                    // n is the target's index among the attached child views, e.g. mIndex 10 with
                    // first visible 7 gives child 2. Outside 0..childCount-1 the row is not laid
                    // out, so no correction is made and move is still cleared.
                    int n = mIndex - linearLayoutManager.findFirstVisibleItemPosition();
                    if (0 <= n && n < recyclerView.getChildCount()) {
                        // 获取要置顶的项的顶部离RecyclerView顶部的距离
                        if (recyclerView.getChildAt(n) != null) {
                            int top = recyclerView.getChildAt(n).getTop() - mHeadHeight;
                            // 最后的移动
                            recyclerView.scrollBy(0, top);
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Fresco's image pipeline is paused while the list is dragged or settling and
                // resumed when it goes idle. The isPaused checks avoid repeating the same call on
                // every state change.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        if (Fresco.getImagePipeline().isPaused()) {
                            Fresco.getImagePipeline().resume();
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        if (!Fresco.getImagePipeline().isPaused()) {
                            Fresco.getImagePipeline().pause();
                        }
                        break;
                }
            }
        };
        recyclerView.addOnScrollListener(listener);
    }

    /**
     * Builds the adapter, the 24dp sticky header adapter and the decoration only once. Later calls
     * from onSearchSuccess do nothing, and the adapter starts with its own empty list until
     * setDatas supplies matchList.
     */
    private void initAdapter() {
        if (adapter == null) {
            adapter = new SearchGameAdapter(getActivity(), new ArrayList<MatchEntity.Match>());
            headerAdapter = new SearchGameHeaderAdapter(adapter);
            headerAdapter.setmDecorateHeight(ScreenUtils.dip2px(getActivity(), 24));
            adapter.setHasStableIds(true);
            top = new StickyHeadersBuilder()
                    .setAdapter(adapter)
                    .setRecyclerView(recyclerView)
                    .setStickyHeadersAdapter(headerAdapter)
                    .build();
            recyclerView.addItemDecoration(top);
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * First step of a two-step scroll: scrollToPosition brings row n into the layout, then the
     * next onScrolled scrolls by the row's top minus mHeadHeight. getActivity() is null once the
     * fragment is detached, so the application serves as the context for the dp conversion.
     */
    private void moveToPosition(int n) {
        ContextWrapper attachedActivity = getActivity();
        if (null == attachedActivity) {
            attachedActivity = SSApplication.getInstance();
        }
        mHeadHeight = ScreenUtils.dip2px(attachedActivity, 44);
        mIndex = n;
        recyclerView.scrollToPosition(n);
        move = true;
    }


    @Override
    public void onSearchSuccess(SSHandler.SResp result) {
        // A missing entity, retData or match list, or an empty match list, shows the no-data view
        // and returns with matchList and the adapter left unchanged.
        MainContentNewEntity mainContentNewEntity = (MainContentNewEntity) result.getEntity();
        if (mainContentNewEntity == null || mainContentNewEntity.getRetData() == null || mainContentNewEntity.getRetData().getMatch() == null || mainContentNewEntity.getRetData().getMatch().size() == 0) {
            mViewNoData.setVisibility(View.VISIBLE); //无数据页面
            return;
        }
        // Only entries whose display model equals "match" are kept, and they are appended to
        // whatever matchList already holds.
        for (int i = 0; i < mainContentNewEntity.getRetData().getMatch().size(); i++) {
            MatchEntity.Match match = mainContentNewEntity.getRetData().getMatch().get(i);
            String display_model = match.getDisplay_model();
            if ("match".equals(display_model)) { //过滤出比赛信息
                matchList.add(match);
            }
        }
        // Sorting happens before the load-more row is appended, so that synthetic row stays last.
        Utils.sort(matchList);
        mStrategy = mainContentNewEntity.getRetData().getStrategy();
        if (matchList.size() > 0) {
            // The load-more row copies the last match's time stamp and uses the fixed uuid. It is
            // added only when at least one match passed the filter, so a response with no "match"
            // entries leaves the list empty and shows no no-data view.
            MatchEntity.Match model = new MatchEntity.Match();
            model.setType("load_more");
            model.setId(uuid);
            model.setTime_stamp(matchList.get(matchList.size() - 1).getTime_stamp());
            matchList.add(model);
        }
        // Utils.rebuildGameData runs on the full list, including the synthetic row, before the
        // list reaches the adapter.
        Utils.rebuildGameData(matchList);
        swipeRefreshLayout.clearFooterView();
        swipeRefreshLayout.clearHeaderView();
        initAdapter();
        adapter.setDatas(matchList);
    }

    @Override
    public void onSearchError() {
        swipeRefreshLayout.clearFooterView();
        swipeRefreshLayout.clearHeaderView();
        mViewNoData.setVisibility(View.VISIBLE); //无数据页面
    }

    @Override
    public void showNetError() {
        mViewNetworkError.setVisibility(View.VISIBLE); //网络异常页面
    }

    @Override
    public void onLoadHotWordSuccess(HotWordEntity.RetDataBean result) {

    }

    @Override
    public void onloadHotWordFailure() {

    }

    @Override
    public void onClick(View v) {
        // Only today_rl is handled; a click scrolls to row position.
        switch (v.getId()) {
            case R.id.today_rl:
                moveToPosition(position);
                break;
        }
    }

    @Override
    public void onStop() {
        // Pairs with the registration in onStart; this call dereferences getActivity() without a
        // null check.
        super.onStop();
        if (notifyDataSetReceiver != null) {
            getActivity().unregisterReceiver(notifyDataSetReceiver);
        }
    }

    @Override
    public void uploadFirstData() {
        // Posts only while getUserVisibleHint() is true, and clears the flag only after posting,
        // so a call made while the fragment is hidden leaves the first report pending.
        if (isFirstUploadData && getUserVisibleHint()) {
            uploadSearchData(listener);
            isFirstUploadData = false;
        }
    }

    @Override
    public void uploadSearchData(CommonScroolListener listener) {
        // Rows are read here and posted from a single background thread. Partially visible rows
        // are included, and positions past the end of matchList are skipped. Nothing is posted
        // when no row qualifies.
        int firstCompletelyVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
        int lastCompletelyVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
        ArrayList<MatchEntity.Match> visibleMatches = new ArrayList<>();
        for (int i = firstCompletelyVisibleItemPosition; i <= lastCompletelyVisibleItemPosition; i++) {
            if (i >= 0 && i < matchList.size()) {
                visibleMatches.add(matchList.get(i));
            }
        }
        Dispatcher.runOnSingleThread(() -> {
            JSONArray uploadDataList = new JSONArray();
            for (MatchEntity.Match matchData : visibleMatches) {
                // Each event string is the row's mDataTag followed by BaseActivity.getSourceParams
                // for the current activity; both are evaluated on the background thread.
                uploadDataList.put(matchData.mDataTag + BaseActivity.getSourceParams(getActivity()));
            }
            if (uploadDataList.length() == 0) {
                return;
            }
            RSDataPost.shared().addEventMulti(uploadDataList);
        });
    }


    /**
     * Each matching broadcast only calls notifyDataSetChanged. The intent's contents are ignored,
     * and nothing is requested again from the presenter.
     */
    public class NotifyDataSetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
