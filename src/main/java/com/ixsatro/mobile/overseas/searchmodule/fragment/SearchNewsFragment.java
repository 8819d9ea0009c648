/*
 * Shows news search results as card blocks with page-by-page loading, and posts the data tags of
 * the visible blocks as analytics events. onCreateView builds everything once, onViewCreated
 * requests page 1, and each push-to-load-more increments mCurrentPage and requests the next page.
 * onSearchSuccess takes the page's block list, inserts one block holding the sorted matches, runs
 * Utils.rebuildData, and lets bindAdapter replace mDatas on page 1 or append to it on later pages.
 * A page with fewer than 8 blocks adds an end-marker block and disables load-more.
 */
package com.ixsatro.mobile.overseas.searchmodule.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.HotWordEntity;
import com.ixsatro.mobile.common.entity.MainContentNewEntity;
import com.ixsatro.mobile.common.entity.MatchEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.base.BaseFragment;
import com.ixsatro.mobile.overseas.cardgroups.adapter.NewsCardGroupsAdapter;
import com.ixsatro.mobile.overseas.listener.CommonScroolListener;
import com.ixsatro.mobile.overseas.searchmodule.activity.ISearchView;
import com.ixsatro.mobile.overseas.searchmodule.presenter.SearchPresenter;
import com.ixsatro.mobile.overseas.searchmodule.utils.Utils;
import com.ixsatro.mobile.overseas.searchmodule.view.SearchErrorView;
import com.ixsatro.mobile.overseas.thread.Dispatcher;
import com.ixsatro.mobile.overseas.view.SuperSwipeRefreshLayout;
import com.ixsatro.mobile.overseas.widget.divider.HomePageRecyclerViewDivider;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class SearchNewsFragment extends BaseFragment implements ISearchView<SSHandler.SResp> {


    private View rootView;
    private NewsCardGroupsAdapter mNewCardGroupsAdapter;
    private RecyclerView mRecyclerView;
    private SuperSwipeRefreshLayout mSwipeFresh;

    private LinearLayoutManager manager;

    private String mKeyWord;
    private String mChannel;
    private SearchPresenter mSearchPresenter;
    /**
     * Page counter sent to the presenter as a string. It is set to 1 in onViewCreated, increased
     * before each load-more request and decreased again when that request fails.
     */
    private int mCurrentPage = 0;
    /**
     * Blocks from the latest response, edited in onSearchSuccess before bindAdapter copies them
     * into mDatas.
     */
    private List<MainContentNewEntity.Block> mList;
    /**
     * List handed to the adapter at construction. All later changes are made in place on this same
     * object and followed by notifyDataSetChanged.
     */
    private List<MainContentNewEntity.Block> mDatas = new ArrayList<>();
    private String mTitle;
    private SearchErrorView mViewNetworkError;
    private SearchErrorView mViewNoData;
    public CommonScroolListener listener;

    /**
     * 新增数据上报
     */
    private JSONArray uploadDataList;
    private boolean isFirstUploadData = true;
    public String mStrategy = "";//策略

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            // Inflated once with no parent and reused afterwards. initParam must run before
            // bindAdapter, because bindAdapter passes mChannel and mTitle to setChannelId.
            rootView = inflater.inflate(R.layout.fragment_news_search, null);
            mSearchPresenter = new SearchPresenter(this);
            initView();
            initParam();
            bindAdapter();
            bindLitener();
        }
        return rootView;
    }

    private void initParam() {
        mKeyWord = getArguments().getString("keyword");
        mChannel = getArguments().getString("channel");
        mTitle = getArguments().getString("mTitle");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every newly created view starts again from page 1.
        mCurrentPage = 1;
        mSearchPresenter.searchData(mChannel, mKeyWord, "" + mCurrentPage);
    }

    private void initView() {
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        mSwipeFresh = (SuperSwipeRefreshLayout) rootView.findViewById(R.id.swipe_fresh);
        mViewNetworkError = rootView.findViewById(R.id.view_network_error);
        mViewNoData = rootView.findViewById(R.id.view_no_data);
        //下拉刷新
        mSwipeFresh.setEnablePulling(false);
        mSwipeFresh.setFooterView(null);

        manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        HomePageRecyclerViewDivider.Builder builder = new HomePageRecyclerViewDivider.Builder(getActivity())
                .setColor(getResources().getColor(R.color.color_EDEFEF));
        builder.setFirst(true);
        builder.setSize(8.0F);
        builder.setStyle(HomePageRecyclerViewDivider.STYLE_LINE);
        mRecyclerView.addItemDecoration(builder.build());
        // This same listener instance is what uploadFirstData passes to uploadSearchData.
        listener = new CommonScroolListener(getActivity(), this);
        mRecyclerView.setOnScrollListener(listener);
    }

    private void bindLitener() {
        // The page number is increased before the request, and onSearchError steps it back, so a
        // failed page is requested again on the next pull.
        mSwipeFresh.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListenerAdapter() {
            @Override
            public void onLoadMore() {
                super.onLoadMore();
                mCurrentPage++;
                mSearchPresenter.searchData(mChannel, mKeyWord, "" + mCurrentPage);
            }
        });
    }

    /**
     * The first call, from onCreateView, only creates the adapter on the empty mDatas. Later calls
     * replace mDatas with mList on page 1 or append mList on later pages; a null or empty later
     * page changes nothing.
     */
    private void bindAdapter() {
        if (mNewCardGroupsAdapter == null) {
            mNewCardGroupsAdapter = new NewsCardGroupsAdapter(getActivity(), mDatas, null);
            mNewCardGroupsAdapter.setChannelId(mChannel, mTitle);
            mRecyclerView.setAdapter(mNewCardGroupsAdapter);
        } else if (mCurrentPage == 1) {
            mDatas.clear();
            if (mList != null) {
                mDatas.addAll(mList);
            }
            mNewCardGroupsAdapter.notifyDataSetChanged();
        } else {
            if (mList != null && mList.size() > 0) {
                mDatas.addAll(mList);
                mNewCardGroupsAdapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public void onSearchSuccess(SSHandler.SResp result) {
        // When the result carries an entity, the error views are hidden and the list is shown
        // again before the data is merged.
        if (result != null && result.getEntity() != null) {
            mSwipeFresh.setVisibility(View.VISIBLE);
            mViewNetworkError.setVisibility(View.GONE);
            mViewNoData.setVisibility(View.GONE);

            mStrategy = ((MainContentNewEntity) result.getEntity()).getRetData().getStrategy();
            mList = ((MainContentNewEntity) result.getEntity()).getRetData().getList();
            List<MatchEntity.Match> matchList = ((MainContentNewEntity) result.getEntity()).getRetData().getMatch();
            // The sorted matches are wrapped in one "article" block with display model
            // "match_search". With more than 3 blocks it goes at index 3, otherwise at the end: 10
            // blocks put it fourth, 2 blocks put it third. Nothing is inserted when there are no
            // matches or mList is null.
            Utils.sort(matchList);
            MainContentNewEntity.Block model = new MainContentNewEntity.Block();
            model.setList_type("article");
            model.setDisplay_model("match_search");
            model.setList(new ArrayList<>());
            model.setMatch(matchList);
            if (matchList != null && matchList.size() > 0) {
                if (mList != null && mList.size() > 3) {
                    mList.add(3, model);
                } else {
                    if (mList != null) {
                        mList.add(model);
                    }
                }
            }
            // Rebuilding runs after the insertion, so the synthetic match block is processed with
            // the channel, title and strategy as well.
            Utils.rebuildData(getActivity(), mList, mChannel, mTitle, mStrategy);
            bindAdapter();
        }
        mSwipeFresh.clearFooterView();
        // Fewer than 8 blocks, counted after the match block is inserted, marks the last page: an
        // end-marker block goes straight into mDatas and load-more is disabled. This check also
        // runs when result or entity is null, using the previous mList.
        if (mList == null || mList.size() < 8) {
            MainContentNewEntity.Block block = new MainContentNewEntity.Block();
            block.setList_type("no_more_data_view");
            block.setList(new ArrayList<>());
            mDatas.add(block);
            mNewCardGroupsAdapter.notifyDataSetChanged();
            mSwipeFresh.setIsEnableLoadMore(false);
        }
    }

    @Override
    public void onSearchError() {
        // A failure on page 1 replaces the list with the no-data view. On later pages the counter
        // is stepped back and a toast is shown, while existing rows stay.
        if (mCurrentPage == 1) {
            mViewNoData.setVisibility(View.VISIBLE); //无数据页面
            mSwipeFresh.setVisibility(View.GONE);
        } else {
            mCurrentPage--;
            Toast.makeText(getActivity(), "加载数据失败", Toast.LENGTH_LONG).show();
        }
        mSwipeFresh.clearFooterView();
    }

    @Override
    public void showNetError() {
        mViewNetworkError.setVisibility(View.VISIBLE); //网络异常页面
        mSwipeFresh.setVisibility(View.GONE);
        mSwipeFresh.clearFooterView();
    }

    @Override
    public void onLoadHotWordSuccess(HotWordEntity.RetDataBean result) {

    }

    @Override
    public void onloadHotWordFailure() {

    }

    @Override
    public void uploadFirstData() {
        // Same guard as the first report in the game list: posts once, and only while
        // getUserVisibleHint() is true.
        if (isFirstUploadData && getUserVisibleHint()) {
            uploadSearchData(listener);
            isFirstUploadData = false;
        }
    }

    @Override
    public void uploadSearchData(CommonScroolListener listener) {
        // Positions are read inside a post on the RecyclerView, so they come after any pending
        // layout, and the JSON array is built on the main thread. postList pins this batch,
        // because uploadDataList can be replaced by a later call before the background task runs.
        mRecyclerView.post(() -> {
            int firstCompletelyVisibleItemPosition = manager.findFirstVisibleItemPosition();
            int lastCompletelyVisibleItemPosition = manager.findLastVisibleItemPosition();

            uploadDataList = new JSONArray();
            for (int i = firstCompletelyVisibleItemPosition; i <= lastCompletelyVisibleItemPosition; i++) {
                if (i >= 0 && i < mDatas.size()) {
                    MainContentNewEntity.Block block = mDatas.get(i);
                    if (block != null) {
                        uploadDataList.put(block.mDataTag);
                    }
                }
            }
            if (uploadDataList.length() == 0) {
                return;
            }
            JSONArray postList = uploadDataList;
            Dispatcher.runOnSingleThread(() -> RSDataPost.shared().addEventMulti(postList));
        });
    }


    StringBuilder stringBuilder;
    StringBuilder mContBuilder;
}
