/*
 * Shows one secondary home tab as a pull-to-refresh, paged feed of match and news cards. Data is
 * fetched through HomeSecondChildPresenter, which answers through the HomeSecondChildView
 * callbacks here. The host must call setMenuTabData and setShowTabPageType before init runs,
 * because init picks the request URL, menu id and type from them. lazyLoad builds the list once
 * and starts the first refresh; onRefresh and onLoadMore set pageNum and the load flags and call
 * loadPageData, and the show callbacks then finish the refresh layout and fill the adapter.
 * Visibility callbacks report show and leave events, and they refresh the feed again when the
 * stored user changes or the last request is at least five minutes old.
 */
package com.ixsatro.mobile.overseas.homeModule.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.utils.gson.GsonUtil;
import com.common.utils.refresh.CustomExtensionRefreshFooter;
import com.common.utils.refresh.CustomRefreshHeader;
import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixsatro.data.HomeGamesResultData;
import com.ixsatro.data.HomePageData;
import com.ixsatro.data.HomeSecondTabData;
import com.ixsatro.data.MenusBeanData;
import com.ixsatro.data.ShareInfoData;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.MainActivity;
import com.ixsatro.mobile.overseas.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.overseas.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.overseas.homeModule.adapter.HomeGamesContentAdapter;
import com.ixsatro.mobile.overseas.homeModule.listener.OnNewsBigGameCoverListItemListener;
import com.ixsatro.mobile.overseas.homeModule.listener.OnNewsGameListItemListener;
import com.ixsatro.mobile.overseas.homeModule.listener.OnShareNewsBigPicGameItemListener;
import com.ixsatro.mobile.overseas.homeModule.presenter.HomeSecondChildPresenter;
import com.ixsatro.mobile.overseas.homeModule.util.HomePageSpUtil;
import com.ixsatro.mobile.overseas.homeModule.util.HomePageTrackUtil;
import com.ixsatro.mobile.overseas.homeModule.view.HomeSecondChildView;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.overseas.share.ShareDialog;
import com.ixsatro.mobile.overseas.utils.ToastUtil;
import com.ixsatro.mobile.overseas.view.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

public class HomeSecondChildFragment extends BaseMvpFragment<HomeSecondChildPresenter> implements HomeSecondChildView {
    private HomeSecondTabData mChildTabData;
    private SmartRefreshLayout mRefreshLayout;
    private SimpleDraweeView mHomeTopBg;
    private CustomRefreshHeader mRefreshHeader;
    private CustomExtensionRefreshFooter mRefreshFooter;
    private HomeGamesContentAdapter mContentAdapter;
    private RecyclerView mRecyclerView;
    private EmptyLayout mEmptyLayout;
    private String channelMenuDesc, channelMenuId; //频道数据描述,频道ID
    private MenusBeanData menusBeanData;
    private int showTabPageType;//内容展示类型，1为url，2为highlightUrl，3为reviewUrl
    private String pageUrl;//内容请求URL
    private String pageMenuId;//tab请求参数menuId
    private String pageMenuType;//tab请求参数type
    /**
     * Holds only the batch from the latest successful response, because showPageContent clears it
     * before adding. On load more the adapter is therefore handed just the new page to append.
     */
    private List<List<HomePageData>> mHomePageDataList = new ArrayList<>();
    /**
     * Page index sent to the presenter. onRefresh sets it to 1, onLoadMore steps it up, and the
     * failure callbacks step it back after a failed load more, so a retry asks for the same page.
     */
    private int pageNum = 1;
    /**
     * isFragmentVisible gates doubleRefresh and is set true only inside the reload check of
     * uploadVisibleData. isFragmentCacheVisible is set when that check starts a refresh and is
     * passed to the presenter. Both are cleared when the tab is hidden.
     */
    private boolean isFragmentVisible = false, isFragmentCacheVisible = false;//fragment是否可见，有缓存数据是否需要走网络请求
    /**
     * isInitLoad is consumed by the first onRefresh, so isFirstLoad is true only for that first
     * refresh and false for later refreshes and every load more.
     */
    private boolean isRefresh, isFirstLoad, isInitLoad, isInitFirstLoad;//加载数据类型
    /**
     * Set when the empty page is shown and cleared when content arrives; it is handed to the
     * presenter with each request.
     */
    private boolean isEmptyRequestState;//是否为空数据状态
    private String mUserId;//账号信息
    /**
     * Stays 0 until loadPageData runs after initiation, and a value of 0 turns off the staleness
     * check in uploadVisibleData.
     */
    private long requestTime;//上次数据请求时间
    /**
     * Equals 300000 ms, the minimum age of the last request before showing the tab again reloads
     * it.
     */
    private final long LIMIT_TIME = 5 * 60 * 1000;//5分钟

    public HomeSecondChildFragment() {
    }

    /**
     * Must be set before init, which reads the menu data and channel fields from it. When it is
     * null, no request URL is chosen.
     */
    public void setMenuTabData(HomeSecondTabData childTabData) {
        this.mChildTabData = childTabData;
    }

    /**
     * Selects which URL of the menu data init uses. Values other than 1, 2 or 3 leave pageUrl,
     * pageMenuId and pageMenuType unset.
     */
    public void setShowTabPageType(int showTabPageType) {
        this.showTabPageType = showTabPageType;
    }

    @Override
    protected HomeSecondChildPresenter createPresenter() {
        return new HomeSecondChildPresenter(this, getContext());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_second_child;
    }

    @Override
    protected void init() {
        super.init();
        // Views must be bound here because lazyLoad uses the recycler, refresh layout and empty
        // layout found by initView.
        initView(view);
        if (null != mChildTabData) {
            menusBeanData = mChildTabData.getMenusBeanData();
            channelMenuDesc = mChildTabData.getChannelMenuDesc();
            channelMenuId = mChildTabData.getChannelMenuId();
            if (menusBeanData != null) {
                // The channel id and description are written into the same menu data object that
                // lazyLoad later hands to the adapter.
                menusBeanData.setChannelMenuId(channelMenuId);
                menusBeanData.setChannelMenuDesc(channelMenuDesc);
                // Only the URL differs between the branches; menu id and type are taken the same
                // way in all three.
                if (1 == showTabPageType) {
                    pageUrl = menusBeanData.getUrl();
                    pageMenuId = menusBeanData.getMenuId();
                    pageMenuType = menusBeanData.getType();
                } else if (2 == showTabPageType) {
                    pageUrl = menusBeanData.getHighlightUrl();
                    pageMenuId = menusBeanData.getMenuId();
                    pageMenuType = menusBeanData.getType();
                } else if (3 == showTabPageType) {
                    pageUrl = menusBeanData.getReviewUrl();
                    pageMenuId = menusBeanData.getMenuId();
                    pageMenuType = menusBeanData.getType();
                }
            }
        }
    }

    private void initView(View view) {
        if (view != null) {
            mRefreshLayout = view.findViewById(R.id.second_child_list_refresh);
            mHomeTopBg = view.findViewById(R.id.iv_second_child_games_title_bg);
            mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_second_child_content_RecyclerView);
            mEmptyLayout = view.findViewById(R.id.second_child_content_empty_layout);
            mRefreshHeader = view.findViewById(R.id.second_child_refresh_header);
            mRefreshFooter = view.findViewById(R.id.second_child_refresh_footer);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // isDataInitiated is inherited and set at the end of this block, so the list, adapter and
        // listeners are built only once even if lazyLoad is called again.
        if (!isDataInitiated) {
            mUserId = SSPreference.getInstance().getUserId();//初次获取用户ID
            initRefreshView(mEmptyLayout);
            initRefresh();
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            mRecyclerView.setLayoutManager(linearLayoutManager);
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            mContentAdapter = new HomeGamesContentAdapter(getContext());
            mContentAdapter.setChannelMenuId(channelMenuId);
            mContentAdapter.setMenusBeanData(menusBeanData);
            mRecyclerView.setAdapter(mContentAdapter);
            mEmptyLayout.showLoading();
            setViewAllListener();

            // Marks the coming request as the first refresh. autoRefresh starts the pull animation
            // and leads to onRefresh, which calls loadPageData.
            isRefresh = true;
            isFirstLoad = true;//首次进入标识
            isInitLoad = true;//首次加载标识
            isInitFirstLoad = true;
            mRefreshLayout.autoRefresh();
            if (!TextUtils.isEmpty(channelMenuId)) {
                HomePageTrackUtil.homePageShow(channelMenuId, "home");
            }
            isDataInitiated = true;
            // With this set, the next uploadVisibleData skips the account and staleness check,
            // since a refresh has just been started, and then clears the flag.
            dataSuccessFlag = true;//是否执行uploadVisibleData方法判断标识
        }
    }

    @Override
    protected void retryLoading() {
        super.retryLoading();
        loadPageData();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        uploadVisibleData();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        uploadGoneData();
    }

    @Override
    public void uploadGameShow() {
        super.uploadGameShow();
        uploadVisibleData();
    }

    @Override
    public void uploadExitGame() {
        super.uploadExitGame();
        uploadGoneData();
    }

    private void uploadVisibleData() {
        // Runs only after the first load and not right after lazyLoad set dataSuccessFlag. Either
        // a different stored user id or a stale request time starts a refresh scrolled back to the
        // top.
        if (isDataInitiated && !dataSuccessFlag) {//可见时账号发生变化或数据过期，重新获取数据刷新数据
            isFragmentVisible = true;
            String newUserId = SSPreference.getInstance().getUserId();
            boolean isAccountChange = false;
            if (!TextUtils.equals(mUserId, newUserId)) {
                mUserId = newUserId;
                isAccountChange = true;
            }

            //距上次请求超过间隔时间，执行数据请求
            if (requestTime > 0 && (System.currentTimeMillis() - requestTime >= LIMIT_TIME)) {
                isAccountChange = true;
            }

            if (isAccountChange) {
                // Through loadPageData, this tells the presenter that the request reloads a tab
                // that was already shown.
                isFragmentCacheVisible = true;
                mRecyclerView.scrollToPosition(0);
                mRefreshLayout.autoRefresh();
            }
        }
        dataSuccessFlag = false;
        // isHomeClick is inherited. When uploadGoneData saw a home click it set this flag and
        // skipped the leave event, so the matching show event is skipped here once.
        if (isHomeClick) {
            isHomeClick = false;
            return;
        }
        if (!TextUtils.isEmpty(channelMenuId)) {
            HomePageTrackUtil.homePageShow(channelMenuId, "home");
        }
    }

    private void uploadGoneData() {
        // Clearing dataSuccessFlag lets the next uploadVisibleData run its reload check.
        dataSuccessFlag = false;
        isFragmentVisible = false;
        isFragmentCacheVisible = false;
        // A hide caused by the home button in MainActivity reports no leave event and records the
        // click for uploadVisibleData instead.
        if (MainActivity.isHomeClick) {
            isHomeClick = true;
            return;
        }
        // Leave events are reported only once the tab has been initiated, so they pair with the
        // show event sent from lazyLoad.
        if (isDataInitiated && !TextUtils.isEmpty(channelMenuId)) {
            HomePageTrackUtil.homePageDestroy(channelMenuId, "home");
        }
    }

    private void initRefresh() {
        mRefreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        mRefreshLayout.setEnableLoadMore(true);//是否启用上拉加载功能
        mRefreshLayout.setEnableNestedScroll(true);//是否启用嵌套滚动
        mRefreshLayout.setEnableAutoLoadMore(false);//是否在列表滚动到底部时自动加载更多
        mRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);//是否在列表不满一页时候开启上拉加载功能
        mRefreshLayout.setEnableFooterFollowWhenNoMoreData(true);//是否在全部加载结束之后Footer跟随内容
        mRefreshLayout.setEnableScrollContentWhenLoaded(true);//是否在加载完成时滚动列表显示新的内容
        mRefreshLayout.setEnableScrollContentWhenRefreshed(true);//是否在刷新完成时滚动列表显示新的内容
    }

    private void setViewAllListener() {
        mRefreshLayout.setOnRefreshLoadMoreListener(mOnRefreshLoadMoreListener);
        mContentAdapter.setOnNewsBigGameCoverListItemListener(mOnNewsBigGameCoverListItemListener);
        mContentAdapter.setOnNewsListGameItemListener(mOnNewsGameListItemListener);
        mContentAdapter.setOnShareNewsBigPicGameItemListener(mOnShareNewsBigPicGameItemListener);
        mRecyclerView.addOnScrollListener(mRecyclerViewOnScrollListener);
    }

    @Override
    public void showEmptyPage(boolean isRefresh) {
        mEmptyLayout.hideLoadingView();
        mEmptyLayout.setVisibility(View.VISIBLE);
        super.showEmpty();
        isEmptyRequestState = true;
        refreshState(isRefresh, true);
    }

    @Override
    public void showRequestError(String errorMessage, boolean isRefresh, boolean isWithData) {
        mEmptyLayout.hideLoadingView();
        // A failed load more steps pageNum back, so the next onLoadMore or retry asks for the same
        // page; page 1 is never lowered.
        if (!isRefresh && pageNum > 1) {
            pageNum--;
        }
        if (mContentAdapter != null) {
            // Rows already in the list stay on screen, and the full-page network error is shown
            // only when the adapter has no items. A null adapter before lazyLoad changes neither.
            if (mContentAdapter.getItemCount() > 0) {
                mEmptyLayout.setVisibility(View.GONE);
            } else {
                mEmptyLayout.setVisibility(View.VISIBLE);
                super.showNetError();
            }
        }
        // Passes false so that a failed load more is finished as failed.
        refreshState(isRefresh, false);
    }

    @Override
    public void showNoRequestDataError(boolean isRefresh) {
        mEmptyLayout.hideLoadingView();
        refreshState(isRefresh, true);
    }

    @Override
    public void showNoNetPage(boolean isRefresh) {
        mEmptyLayout.hideLoadingView();
        if (!isRefresh && pageNum > 1) {
            pageNum--;
        }
        mEmptyLayout.setVisibility(View.VISIBLE);
        super.showNetError();
        refreshState(isRefresh, true);
    }

    @Override
    public void showNoNetHintMessage(boolean isRefresh) {
        // Reuses the request error path with no message, then also shows the no-network toast.
        showRequestError(null, isRefresh, false);
        ToastUtil.showToast(getString(R.string.common_no_net));
    }

    @Override
    public void showPageContent(HomeGamesResultData pageData, boolean isRefresh, boolean showEmptyPage, boolean isFromCache, boolean isRefreshFinish) {
        isEmptyRequestState = false;
        mEmptyLayout.hideLoadingView();
        mEmptyLayout.setVisibility(View.GONE);
        // A failed response, a null row list and an empty row list all go to emptyDataState.
        if (pageData.isSuccessOK()) {
            List<List<HomePageData>> dataLists = pageData.getRetData();
            if (dataLists != null) {
                if (dataLists.size() > 0) {
                    // Only a refresh that came from the network is cached, keyed by menu type and
                    // id, so responses read from the cache are never written back.
                    if (isRefresh && !isFromCache) {//缓存真实数据
                        HomePageSpUtil.saveHomePageContentData(GsonUtil.obj2Json(pageData), pageMenuType, pageMenuId);
                    }
                    mHomePageDataList.clear();
                    mHomePageDataList.addAll(dataLists);
                    mRefreshFooter.setTextNothingDesc(getString(R.string.custom_footer_no_data_desc));
                    if (isRefresh) {
                        if (null != mContentAdapter) {//刷新数据
                            mContentAdapter.setAdapterData(mHomePageDataList);
                        }
                        // Example: a refresh returning 4 rows finishes with no more data and the
                        // end-of-list footer text, so pulling up does not load. With 6 or more
                        // rows, load more stays enabled.
                        if (mHomePageDataList.size() < 6) {//数据较少，显示没有更多数据
                            mRefreshFooter.setTextNothingDesc(getString(R.string.custom_footer_no_data_to_over));
                            mRefreshLayout.finishRefreshWithNoMoreData();
                        } else {
                            mRefreshLayout.finishRefresh();
                        }
                    } else {
                        if (null != mContentAdapter) {//加载更多
                            // mHomePageDataList now holds only this page, so the adapter receives
                            // just the new rows to append.
                            mContentAdapter.addAdapterData(mHomePageDataList);
                        }
                        mRefreshLayout.finishLoadMore();
                    }
                } else {
                    emptyDataState(isRefresh, showEmptyPage, isRefreshFinish);
                }
            } else {
                emptyDataState(isRefresh, showEmptyPage, isRefreshFinish);
            }
        } else {
            emptyDataState(isRefresh, showEmptyPage, isRefreshFinish);
        }
        // Reports the feed items now on screen after every response, including empty and failed
        // ones.
        if (null != mRecyclerView) {
            HomePageTrackUtil.uploadHomeChildFeedData(mRecyclerView, channelMenuId);
        }
    }

    private void emptyDataState(boolean isRefresh, boolean showEmptyPage, boolean isRefreshFinish) {
        mRefreshFooter.setTextNothingDesc(getString(R.string.custom_footer_no_data_desc));
        // With showEmptyPage, the full empty page replaces the list. Otherwise the list stays, a
        // refresh finishes normally and an empty load more ends paging, and isRefreshFinish still
        // shows the empty page afterwards.
        if (showEmptyPage) {
            showEmptyPage(isRefresh);
        } else {
            mEmptyLayout.setVisibility(View.GONE);
            if (isRefresh) {
                mRefreshLayout.finishRefresh();
            } else {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            if (isRefreshFinish) {
                showEmptyPage(isRefresh);
            }
        }
    }

    private void refreshState(boolean isRefresh, boolean isSuccess) {
        mRefreshFooter.setTextNothingDesc(getString(R.string.custom_footer_no_data_desc));
        if (isRefresh) {
            mRefreshLayout.finishRefresh();
        } else {
            // When isSuccess is false, the footer finishes as failed; the empty and no-data paths
            // pass true.
            mRefreshLayout.finishLoadMore(isSuccess);
        }
    }

    /*下拉刷新与上拉加载更多*/
    OnRefreshLoadMoreListener mOnRefreshLoadMoreListener = new OnRefreshLoadMoreListener() {

        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            // pageNum is reset to 1 by onRefresh and stepped back when a load more fails, so each
            // load more asks for the page after the last one loaded.
            pageNum++;
            // A load more is never treated as a first load.
            isRefresh = false;
            isFirstLoad = false;
            loadPageData();
        }

        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            // A refresh always restarts at page 1. Only the first refresh after lazyLoad, the one
            // isInitLoad was set for, is marked as a first load.
            pageNum = 1;
            isRefresh = true;
            if (isInitLoad) {
                isFirstLoad = true;
                isInitLoad = false;
            } else {
                isFirstLoad = false;
            }
            loadPageData();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mOnRefreshLoadMoreListener != null) {
            mOnRefreshLoadMoreListener = null;
        }
        if (mOnNewsBigGameCoverListItemListener != null) {
            mOnNewsBigGameCoverListItemListener = null;
        }
        if (mOnNewsGameListItemListener != null) {
            mOnNewsGameListItemListener = null;
        }
        if (mOnShareNewsBigPicGameItemListener != null) {
            mOnShareNewsBigPicGameItemListener = null;
        }
        if (mRecyclerViewOnScrollListener != null) {
            mRecyclerViewOnScrollListener = null;
        }
    }

    /*二次刷新子标签数据*/
    public void doubleRefresh() {
        // Refreshes from the top only while isFragmentVisible is set, which happens only when the
        // reload check in uploadVisibleData runs.
        if (isFragmentVisible) {
            mRecyclerView.scrollToPosition(0);
            mRefreshLayout.autoRefresh();
        }
    }

    /*比赛数据卡片*/
    OnNewsBigGameCoverListItemListener mOnNewsBigGameCoverListItemListener = new OnNewsBigGameCoverListItemListener() {
        @Override
        public void onNewsBigGameCoverListItemListener(int gameState, boolean isRevert, String jumpUri, String itemType, int headStatus, String newsId, String matchId) {
            // Home page, stream block and channel tracking parameters are added to the link before
            // navigating.
            jumpUri = IxsaTroReportParamUtils.addJumpUriParams(jumpUri, "home", "stream", channelMenuId);
            BaseViewUtils.intentToJumpUri(mActivity, jumpUri);
            HomePageTrackUtil.newsFeedGamesCoverClick(channelMenuId, newsId, matchId);
        }
    };

    /*赛事列表item*/
    OnNewsGameListItemListener mOnNewsGameListItemListener = new OnNewsGameListItemListener() {
        @Override
        public void onNewsListGameItemListener(int gameState, boolean isRevert, String jumpUri, String itemType, int headStatus, String newsId, String matchId) {
            // Works like the cover card listener but reports a list item click.
            jumpUri = IxsaTroReportParamUtils.addJumpUriParams(jumpUri, "home", "stream", channelMenuId);
            BaseViewUtils.intentToJumpUri(mActivity, jumpUri);
            HomePageTrackUtil.newsFeedGamesClick(channelMenuId, newsId, matchId);
        }
    };

    /*分享*/
    OnShareNewsBigPicGameItemListener mOnShareNewsBigPicGameItemListener = new OnShareNewsBigPicGameItemListener() {
        @Override
        public void onShareNewsBigPicGameItemListener(ShareInfoData shareInfoData, int shareType, String jumpUri, String contId) {
            // Nothing happens when the card carries no share data.
            if (shareInfoData != null) {
                String shareUrl = shareInfoData.getShareUrl();
                ShareEntity shareEntity = new ShareEntity();
                shareEntity.setShare_title(shareInfoData.getShareTitle());//分享标题
                shareEntity.setShare_icon(shareInfoData.getShareIcon());//分享图标地址
                shareEntity.setShare_desc(shareInfoData.getShareDesc());//分享描述
                shareEntity.setShare_type(shareInfoData.getShareType());//分享类型
                shareEntity.setShare_url(shareUrl);//分享地址
                shareEntity.setShare_weibo_url(shareInfoData.getShareWeiboUrl());//微博分享地址
                shareEntity.setShare_new_url(shareInfoData.getShareNewUrl());//新分享地址
                shareEntity.setIsWeibo(shareInfoData.getIsWeibo());//是否微博可分享
                shareEntity.setIsCopyLink(shareInfoData.getIsCopyLink());//是否复制链接可分享
                shareEntity.setIsQQFriend(shareInfoData.getIsQQFriend());//是否QQ可分享
                shareEntity.setIsWeixinCircle(shareInfoData.getIsWeiXinCircle());//是否朋友圈可分享
                shareEntity.setIsWeixinFriend(shareInfoData.getIsWeiXinFriend());//是否微信可分享
                shareEntity.setShare_stat_type(0);
                shareEntity.setShareFromBlock("stream");
                shareEntity.setShareFromRseat("share");
                shareEntity.setShareFromPage("home");
                // Report parameters for the share are built as a query-style string with the
                // content id appended at the end.
                String upload = "&page=home&block=stream&rseat=share&act=2021&atype=6&cont=" + contId + "&suba=";
                shareEntity.setShareUpload(upload);
                // Any share type other than "2", including null, is replaced with share_type_news
                // before the dialog opens.
                if (!"2".equals(shareEntity.getShare_type())) {
                    shareEntity.setShare_type("share_type_news");
                }
                ShareDialog.showDialog(mActivity, shareEntity);
                HomePageTrackUtil.newsFeedGamesShareClick(channelMenuId, jumpUri, contId);
            }
        }
    };

    /*RecyclerView首页滚动事件*/
    RecyclerView.OnScrollListener mRecyclerViewOnScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            // Exposure of the visible feed items is reported only when scrolling stops, not on
            // every scroll step.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                HomePageTrackUtil.uploadHomeChildFeedData(recyclerView, channelMenuId);
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    /*请求页面数据*/
    private void loadPageData() {
        // requestTime is recorded only after initiation, so a request made before isDataInitiated
        // is set leaves the staleness check off.
        if (isDataInitiated) {
            requestTime = System.currentTimeMillis();//记录上次请求数据时间
        }
        // All paging and state flags go with every request, and the presenter answers through the
        // show callbacks above.
        if (null != mvpPresenter) {
            mvpPresenter.getPageContentData(pageUrl, pageNum, pageMenuType, pageMenuId, isRefresh, isFirstLoad, isEmptyRequestState, isFragmentCacheVisible);
        }
    }
}
