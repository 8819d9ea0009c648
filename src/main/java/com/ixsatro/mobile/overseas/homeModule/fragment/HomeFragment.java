/*
 * Shows one home menu's content feed in a pull-to-refresh list and renders what the presenter
 * returns through the HomeView callbacks. The menu setters must run before init, which copies the
 * menu values into fields. On first visibility, lazyLoad builds the list and calls autoRefresh,
 * and load-more takes the path onRefresh or onLoadMore, then loadPageData, then the presenter,
 * then showPageContent or an error callback. The paging flags are shared between the refresh
 * listener and those callbacks. The visibility hooks start or cancel live-score polling, reload
 * when the user changed or data is five minutes old, and send show and destroy tracking events.
 */
package com.ixsatro.mobile.overseas.homeModule.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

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
import com.ixsatro.data.ContentListData;
import com.ixsatro.data.GamesLabelData;
import com.ixsatro.data.HomePageData;
import com.ixsatro.data.HomeResultData;
import com.ixsatro.data.JumpInfoData;
import com.ixsatro.data.MatchBaseInfoData;
import com.ixsatro.data.MenusBeanData;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.MainActivity;
import com.ixsatro.mobile.overseas.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.overseas.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.overseas.config.MessageEvent;
import com.ixsatro.mobile.overseas.homeModule.adapter.HomeContentAdapter;
import com.ixsatro.mobile.overseas.homeModule.listener.OnGamesBannerLabelListener;
import com.ixsatro.mobile.overseas.homeModule.listener.OnHomeGamePageChangeListener;
import com.ixsatro.mobile.overseas.homeModule.listener.OnHomeTopBannerItemListener;
import com.ixsatro.mobile.overseas.homeModule.listener.OnHomeTopPageChangeListener;
import com.ixsatro.mobile.overseas.homeModule.listener.OnHotGameCollectionItemListener;
import com.ixsatro.mobile.overseas.homeModule.listener.OnHotGameItemListener;
import com.ixsatro.mobile.overseas.homeModule.listener.OnNewsBigPicOnlyTimeItemListener;
import com.ixsatro.mobile.overseas.homeModule.listener.OnNewsRightPicItemListener;
import com.ixsatro.mobile.overseas.homeModule.presenter.HomePresenter;
import com.ixsatro.mobile.overseas.homeModule.util.HomePageHelper;
import com.ixsatro.mobile.overseas.homeModule.util.HomePageSpUtil;
import com.ixsatro.mobile.overseas.homeModule.util.HomePageTrackUtil;
import com.ixsatro.mobile.overseas.homeModule.view.HomeView;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.overseas.utils.ToastUtil;
import com.ixsatro.mobile.overseas.view.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeFragment extends BaseMvpFragment<HomePresenter> implements HomeView{

    private SmartRefreshLayout mRefreshLayout;
    private SimpleDraweeView mHomeTopBg;
    private RecyclerView mRecyclerView;
    private EmptyLayout mEmptyLayout;
    private CustomRefreshHeader mRefreshHeader;
    private CustomExtensionRefreshFooter mRefreshFooter;
    private HomeContentAdapter homeContentAdapter;
    private String pageUrl;
    private String pageMenuId;
    private String pageMenuType;
    private String channelMenuId;
    private String channelMenuDesc;
    /**
     * One-based page index. onLoadMore raises it before requesting, and each error callback lowers
     * it again on a failed load-more so the next pull asks for the same page.
     */
    private int pageNum = 1;
    /**
     * Held until init writes them into homeMenusBean, from which channelMenuId and channelMenuDesc
     * are then read back.
     */
    private String tempChannelMenuId;
    private String tempChannelMenuDesc;
    /**
     * Values 1, 4 and 5 decide which channel value is appended to jump URIs in the click handlers;
     * any other value leaves URIs unchanged.
     */
    private int showTabPageType;
    private MenusBeanData homeMenusBean;
    /**
     * isRefresh is true for page-one loads and false for load-more. isFirstLoad is true only for
     * the first refresh after lazyLoad, and isInitLoad lets onRefresh detect that first refresh
     * once.
     */
    private boolean isRefresh;
    private boolean isFirstLoad;
    private boolean isInitLoad;
    private List<HomePageData> mHomePageDataList = new ArrayList<>();
    /**
     * Set by showEmptyPage and cleared by showPageContent; it is sent with the next request so the
     * presenter knows the last result was an empty page.
     */
    private boolean isEmptyRequestState;
    /**
     * Time of the last request in milliseconds, stamped only after initialisation; while it is 0
     * the five-minute staleness check in uploadVisibleData is skipped.
     */
    private long requestTime;
    /**
     * User id captured in lazyLoad and refreshed whenever a visibility check sees a different id,
     * which forces a reload.
     */
    private String mUserId;
    //可见状态
    private boolean isFragmentVisible = false;
    /**
     * Set just before a visibility-triggered reload and passed to the presenter with that request;
     * cleared whenever the fragment becomes invisible.
     */
    private boolean isFragmentCacheVisible = false;

    /**
     * True once a polling tick arrives while visible; it stops visibility and content callbacks
     * from starting a second interval. Cleared whenever polling is cancelled.
     */
    private boolean isIntervalState = false;
    /**
     * Five minutes in milliseconds: 5 * 60 * 1000 = 300000.
     */
    private final long LIMIT_TIME = 5*60*1000;

    /**
     * Must be called before init; with no menu bean, pageUrl and the menu fields stay null and are
     * sent as null with every request.
     */
    public void setMenusBeanData(MenusBeanData homeMenusBeanData) {
        this.homeMenusBean = homeMenusBeanData;
    }

    /**
     * 展示tab类型
     */
    public void setShowTabPageType(int showTabPageType) {
        // Read by click handlers and tracking on every call, so a later change takes effect
        // immediately.
        this.showTabPageType = showTabPageType;
    }

    public void setTempChannelMenuId(String tempChannelMenuId) {
        this.tempChannelMenuId = tempChannelMenuId;
    }

    public void setTempChannelMenuDesc(String tempChannelMenuDesc) {
        this.tempChannelMenuDesc = tempChannelMenuDesc;
    }

    /**
     * Layout that must contain every id looked up in initView.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * Runs after the base class sets up view. The pending channel values are written into the menu
     * bean first, so the fields below read them back from the bean rather than from the temp
     * fields.
     */
    @Override
    protected void init() {
        super.init();
        initView(view);
        if (homeMenusBean != null) {
            homeMenusBean.setChannelMenuId(tempChannelMenuId);
            homeMenusBean.setChannelMenuDesc(tempChannelMenuDesc);
            pageUrl = homeMenusBean.getUrl();
            pageMenuId = homeMenusBean.getMenuId();
            pageMenuType = homeMenusBean.getType();
            channelMenuId = homeMenusBean.getChannelMenuId();
            channelMenuDesc = homeMenusBean.getChannelMenuDesc();
        }
    }

    /**
     * Looks views up only when a root exists; the rest of the class uses these fields without null
     * checks.
     */
    private void initView(View rootView) {
        if(rootView != null) {
            //控件
            mRefreshLayout = rootView.findViewById(R.id.home_list_refresh);
            mHomeTopBg = rootView.findViewById(R.id.iv_home_content_title_bg);
            mRecyclerView = rootView.findViewById(R.id.rv_home_content_RecyclerView);
            mEmptyLayout = rootView.findViewById(R.id.home_empty_layout);
            mRefreshHeader = rootView.findViewById(R.id.home_refresh_header);
            mRefreshFooter = rootView.findViewById(R.id.home_refresh_footer);
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Guarded by isDataInitiated, so list setup, EventBus registration and the first load happen
     * once per instance. The adapter must exist before setViewAllListener, which attaches
     * listeners to it.
     */
    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        if (!isDataInitiated) {
            //注册订阅者
            EventBus.getDefault().register(this);
            // Baseline for the user-change check in uploadVisibleData.
            mUserId = SSPreference.getInstance().getUserId();
            mHomeTopBg.setVisibility(View.GONE);
            isFragmentVisible = true;
            initRefreshView(mEmptyLayout);
            initRefresh();
            //创建布局管理器
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            //设置显示方式
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(manager);
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            homeContentAdapter = new HomeContentAdapter(getContext());
            homeContentAdapter.setMenusBeanData(homeMenusBean);
            homeContentAdapter.setChannelMenuId(channelMenuId);
            mRecyclerView.setAdapter(homeContentAdapter);
            setViewAllListener();
            //首次加载
            isRefresh = true;
            isFirstLoad = true;
            isInitLoad = true;
            // The flags above must be set before this call, because the resulting onRefresh reads
            // isInitLoad to mark the request as the first load.
            mRefreshLayout.autoRefresh();
            //埋点
            if (!TextUtils.isEmpty(channelMenuId)) {
                HomePageTrackUtil.homePageShow(channelMenuId,"home");
            }
            // dataSuccessFlag = true makes the next uploadVisibleData call skip its reload and
            // polling block once, since the first load has just been started here.
            isDataInitiated = true;
            dataSuccessFlag = true;
        }
    }

    /**
     * Repeats the request with the current pageNum and isRefresh, so a retry reissues whichever
     * kind of load last ran.
     */
    @Override
    protected void retryLoading() {
        super.retryLoading();
        loadPageData();
    }

    /**
     * Automatic load-more at the bottom and load-more on a short list are both disabled, so only
     * an explicit pull on a full list triggers onLoadMore.
     */
    private void initRefresh() {
        //设置是否启用下拉刷新
        mRefreshLayout.setEnableRefresh(true);
        //设置是否启用上拉加载
        mRefreshLayout.setEnableLoadMore(true);
        //设置是否启用嵌套滚动
        mRefreshLayout.setEnableNestedScroll(true);
        //设置是否在列表惯性滑动到底部时自动加载更多
        mRefreshLayout.setEnableAutoLoadMore(false);
        //设置是否在列表不满一页时候开启上拉加载功能
        mRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        mRefreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        mRefreshLayout.setEnableScrollContentWhenLoaded(true);
        mRefreshLayout.setEnableScrollContentWhenRefreshed(true);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Visibility hooks from the base fragment; uploadGameShow and uploadExitGame below route into
     * the same two methods.
     */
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

    /**
     * 直播、赛程页返回埋点
     */
    @Override
    public void uploadGameShow() {
        // Treated as the fragment becoming visible again.
        super.uploadGameShow();
        uploadVisibleData();
    }

    @Override
    public void uploadExitGame() {
        super.uploadExitGame();
        uploadGoneData();
    }

    /**
     * The reload and polling block runs only after initialisation and when dataSuccessFlag is
     * clear; the flag is cleared afterwards either way.
     */
    private void uploadVisibleData() {
        //数据加载完成后再处理埋点
        if (isDataInitiated) {
            if (!dataSuccessFlag) {
                isFragmentVisible = true;
                // Starts live-score polling unless an interval is already active.
                if (!isIntervalState && mvpPresenter != null) {
                    mvpPresenter.intervalSeconds(1, 5, mLifecycleProvider);
                }
                // Example: data requested at t = 0 and fragment shown at t = 310000 ms gives
                // 310000 >= 300000, so the list scrolls to the top and refreshes. A changed user
                // id forces the same reload.
                boolean refreshFlag = false;
                String userId = SSPreference.getInstance().getUserId();
                if (!TextUtils.equals(mUserId, userId)) {
                    refreshFlag = true;
                    mUserId = userId;
                }
                //加载数据缓存5分钟，超过五分钟，则重新加载数据
                if (requestTime > 0 && System.currentTimeMillis() - requestTime >= LIMIT_TIME) {
                    refreshFlag = true;
                }
                if(refreshFlag) {
                    isFragmentCacheVisible = true;
                    mRecyclerView.scrollToPosition(0);
                    mRefreshLayout.autoRefresh();
                }
            }
        }

        dataSuccessFlag = false;
        // isHomeClick is set in uploadGoneData when MainActivity.isHomeClick was true; consuming
        // it here skips one show event, matching the destroy event skipped there.
        if (isHomeClick) {
            isHomeClick = false;
        } else {
            if (!TextUtils.isEmpty(channelMenuId)) {
                HomePageTrackUtil.homePageShow(channelMenuId,"home");
            }
        }
    }


    /**
     * Cancels polling and resets isIntervalState so the next visibility check can start a fresh
     * interval.
     */
    private void uploadGoneData() {
        dataSuccessFlag = false;
        isFragmentVisible = false;
        isFragmentCacheVisible = false;
        if (mvpPresenter != null) {
            mvpPresenter.cancel();
            isIntervalState = false;
        }
        // A home click suppresses the destroy event and leaves isHomeClick set for the next show.
        if (MainActivity.isHomeClick) {
            isHomeClick = true;
        } else {
            if (isDataInitiated && !TextUtils.isEmpty(channelMenuId)) {
                HomePageTrackUtil.homePageDestroy(channelMenuId,"home");
            }
        }
    }

    /**
     * Rolls back a failed load-more page, for example pageNum 3 becomes 2, so the next onLoadMore
     * asks for page 3 again. The network error page is shown even over existing items.
     */
    @Override
    public void showNoNetPage(boolean isRefresh) {
        if (!isRefresh && pageNum > 1) { pageNum = pageNum - 1; }
        mEmptyLayout.hideLoadingView();
        mEmptyLayout.setVisibility(View.VISIBLE);
        super.showNetError();
        refreshState(isRefresh,true);
    }

    /**
     * Only undoes the page increment and finishes the refresh state; the empty layout keeps its
     * visibility.
     */
    @Override
    public void showNoRequestDataError(boolean isRefresh) {
        if (!isRefresh && pageNum > 1) { pageNum = pageNum - 1; }
        mEmptyLayout.hideLoadingView();
        refreshState(isRefresh,true);
    }

    /**
     * Existing items stay on screen, and the error page appears only when the adapter is empty. A
     * load-more is finished as failed rather than successful.
     */
    @Override
    public void showRequestError(String errorMessage, boolean isRefresh,boolean hasNoNetToast) {
        if (!isRefresh && pageNum > 1) { pageNum = pageNum - 1; }
        mEmptyLayout.hideLoadingView();
        if (homeContentAdapter != null) {
            if (homeContentAdapter.getItemCount() > 0) {
                mEmptyLayout.setVisibility(View.GONE);
            } else {
                mEmptyLayout.setVisibility(View.VISIBLE);
                super.showNetError();
            }
        }
        refreshState(isRefresh,false);
    }

    /**
     * Handled as a request error that keeps current content, plus a no-network toast.
     */
    @Override
    public void showNoNetHintMessage(boolean isRefresh) {
        showRequestError(null,isRefresh, false);
        ToastUtil.showToast(getString(R.string.common_no_net));
    }

    /**
     * Sets isEmptyRequestState, which goes into the next request.
     */
    @Override
    public void showEmptyPage(boolean isRefresh) {
        mEmptyLayout.hideLoadingView();
        mEmptyLayout.setVisibility(View.VISIBLE);
        super.showEmpty();
        isEmptyRequestState = true;
        refreshState(isRefresh,true);
    }

    /**
     * A successful, non-empty result is parsed by HomePageHelper, which returns the count used for
     * the footer; anything else goes to emptyDataState. Afterwards polling is started if the list
     * has a live item, and visible feed items are tracked.
     */
    @Override
    public void showPageContent(HomeResultData homeResultData, boolean isRefresh, boolean isEmptyPage, boolean isCacheData, boolean isSecondRequestData) {
        isEmptyRequestState = false;
        mEmptyLayout.hideLoadingView();
        mEmptyLayout.setVisibility(View.GONE);
        if (homeResultData.isSuccessOK()) {
            List<HomePageData> homePageDataList = homeResultData.getRetData();
            if (homePageDataList != null) {
                if (homePageDataList.size() > 0) {
                    int itemCount = HomePageHelper.parserShowData(homePageDataList,showTabPageType);
                    // Only a refresh from the network is cached, keyed by menu type and id, so
                    // cached or load-more results never overwrite the stored first page.
                    if (isRefresh && !isCacheData) {//缓存
                        String pageDataStr = GsonUtil.obj2Json(homeResultData);
                        HomePageSpUtil.saveHomePageContentData(pageDataStr,pageMenuType,pageMenuId);
                    }
                    // Holds only the page just received; refresh replaces the adapter data with
                    // it, while load-more appends it to the adapter.
                    mHomePageDataList.clear();
                    mHomePageDataList.addAll(homePageDataList);
                    // Resets the footer text, because a previous short page may have switched it
                    // to the end-of-list text.
                    mRefreshFooter.setTextNothingDesc(getString(R.string.custom_footer_no_data_desc));
                    if (isRefresh) {
                        if (homeContentAdapter != null) {
                            homeContentAdapter.setAdapterData(mHomePageDataList);
                        }
                        // Example: a refresh whose parsed count is 4 is below 6, so the footer
                        // shows the end text and load-more is closed at once; 6 or more leaves
                        // load-more open.
                        if (itemCount < 6) {//展示内容小于6条，直接展示底部无数据状态
                            mRefreshFooter.setTextNothingDesc(getString(R.string.custom_footer_no_data_to_over));
                            mRefreshLayout.finishRefreshWithNoMoreData();
                        } else {
                            mRefreshLayout.finishRefresh();
                        }
                    } else {
                        if (homeContentAdapter != null) {
                            homeContentAdapter.addAdapterData(mHomePageDataList);
                        }
                        mRefreshLayout.finishLoadMore(true);
                    }
                } else {
                    emptyDataState(isRefresh, isEmptyPage, isSecondRequestData);
                }
            } else {
                emptyDataState(isRefresh, isEmptyPage, isSecondRequestData);
            }
        }else{
            emptyDataState(isRefresh, isEmptyPage, isSecondRequestData);
        }
        // Checked after both content and empty outcomes, so polling follows whatever the adapter
        // now holds.
        boolean isGameBannerLiving = HomePageHelper.isHasLivingState(homeContentAdapter);
        if (mvpPresenter != null && isGameBannerLiving) {//视图有直播状态、并且开启定时刷新
            if (!isIntervalState) {
                mvpPresenter.intervalSeconds(1, 5, mLifecycleProvider);
            }
        }
        //页面内容展示成功后，进行feed埋点上传
        if (mRecyclerView != null) {
            HomePageTrackUtil.uploadFeedData(mRecyclerView, channelMenuId, channelMenuDesc, showTabPageType);
        }
    }

    /**
     * With isEmptyPage the full empty page is shown. Otherwise content stays, a refresh just
     * finishes and a load-more closes further paging, and isSecondRequestData still forces the
     * empty page.
     */
    private void emptyDataState(boolean isRefresh, boolean isEmptyPage, boolean isSecondRequestData) {
        mRefreshFooter.setTextNothingDesc(getString(R.string.custom_footer_no_data_desc));
        if (isEmptyPage) {
            showEmptyPage(isRefresh);
        }else{
            mEmptyLayout.setVisibility(View.GONE);
            if (isRefresh) {
                mRefreshLayout.finishRefresh();
            } else {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            if (isSecondRequestData) {//重新拉取数据，为空状态的时候设置空页
                showEmptyPage(isRefresh);
            }
        }
    }

    /**
     * Shared finish step for the error and empty paths. isSuccess only matters for load-more,
     * where false marks the attempt as failed.
     */
    private void refreshState(boolean isRefresh,boolean isSuccess) {
        mRefreshFooter.setTextNothingDesc(getString(R.string.custom_footer_no_data_desc));
        if(isRefresh) {
            mRefreshLayout.finishRefresh();
        }else{
            mRefreshLayout.finishLoadMore(isSuccess);
        }
    }

    /**
     * Needs homeContentAdapter to exist, so it is only called from lazyLoad after the adapter is
     * built.
     */
    private void setViewAllListener() {
        mRefreshLayout.setOnRefreshLoadMoreListener(mOnRefreshLoadMoreListener);
        homeContentAdapter.addBannerLifecycleObserver(this);
        homeContentAdapter.addGameBannerLifecycleObserver(this);
        homeContentAdapter.setOnHomeGamePageChangeListener(mOnHomeGamePageChangeListener);
        homeContentAdapter.setOnGamesBannerLabelListener(mOnGamesBannerLabelListener);
        homeContentAdapter.setOnHotGameItemListener(mOnHotGameItemListener);
        homeContentAdapter.setOnHotGameCollectionItemListener(mOnHotGameCollectionItemListener);
        homeContentAdapter.setOnHomeTopBannerItemListener(mOnHomeTopBannerItemListener);
        homeContentAdapter.setOnHomeTopPageChangeListener(mOnHomeTopPageChangeListener);
        homeContentAdapter.setOnNewsBigPicOnlyTimeItemListener(mOnNewsBigPicOnlyTimeItemListener);
        homeContentAdapter.setOnNewsRightPicItemListener(mOnNewsRightPicItemListener);
        mRecyclerView.addOnScrollListener(mRecyclerViewOnScrollListener);
    }

    /**
     * Score updates from the presenter are merged into the adapter rows by HomePageHelper.
     */
    @Override
    public void showChangeMatchData(List<MatchBaseInfoData> matchBaseInfoDataList, int serviceType) {
        if (homeContentAdapter != null) {
            HomePageHelper.conversionNewMatchData(matchBaseInfoDataList,serviceType,homeContentAdapter,mRecyclerView,mActivity);
        }
    }

    /**
     * Each polling tick while visible collects match ids from the game banner rows and asks for
     * new scores only if there are any. A tick after the fragment was hidden cancels the interval
     * instead.
     */
    @Override
    public void showIntervalData(Long aLong) {
        if (isFragmentVisible) {
            isIntervalState = true;
            String matchIds = HomePageHelper.getGameBannerMatchIdData(homeContentAdapter);
            if(!TextUtils.isEmpty(matchIds)) {
                mvpPresenter.getMatchChangeScore(matchIds);
            }
        } else {
            isIntervalState = false;
            if (mvpPresenter != null) {
                mvpPresenter.cancel();
            }
        }
    }

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(this, getContext());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Unregisters the EventBus subscriber registered in lazyLoad, stops polling and drops the
     * listener references.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //解除注册订阅者
        EventBus.getDefault().unregister(this);
        if (mvpPresenter != null) {
            isIntervalState = false;
            mvpPresenter.cancel();
        }
        if(mOnRefreshLoadMoreListener != null) {
            mOnRefreshLoadMoreListener = null;
        }
        if(mOnGamesBannerLabelListener != null) {
            mOnGamesBannerLabelListener = null;
        }
        if(mOnHomeTopPageChangeListener != null) {
            mOnHomeTopPageChangeListener = null;
        }
        if(mOnHomeTopBannerItemListener != null) {
            mOnHomeTopBannerItemListener = null;
        }
        if(mOnHotGameCollectionItemListener != null) {
            mOnHotGameCollectionItemListener = null;
        }
        if(mOnHotGameItemListener != null) {
            mOnHotGameItemListener = null;
        }
        if(mOnNewsBigPicOnlyTimeItemListener != null) {
            mOnNewsBigPicOnlyTimeItemListener = null;
        }
        if(mOnNewsRightPicItemListener != null) {
            mOnNewsRightPicItemListener = null;
        }
        if(mRecyclerViewOnScrollListener != null) {
            mRecyclerViewOnScrollListener = null;
        }
    }

    /**
     * Posted on the default EventBus.
     */
    @Subscribe
    public void event(MessageEvent event) {
        if (event != null) {
            // On this tag, every row whose view type equals 10002 is re-bound.
            if ("collection_match_data".equals(event.getmTag())) {
                //收藏通知
                String matchData = (String) event.getObj();
                //刷新推荐赛事类型的条目
                notifyRecyclerViewItem(10002);
            }
        }
    }

    /**
     * 双击刷新数据
     */
    public void doubleRefresh() {
        // Ignored while hidden; otherwise scrolls to the top and starts the same refresh path as a
        // pull.
        if (isFragmentVisible) {
            mRecyclerView.scrollToPosition(0);
            mRefreshLayout.autoRefresh();
        }
    }

    /**
     * Both callbacks set the paging state that loadPageData reads. onRefresh clears isInitLoad on
     * its first run, so only the first refresh after lazyLoad is sent with isFirstLoad true.
     */
    OnRefreshLoadMoreListener mOnRefreshLoadMoreListener = new OnRefreshLoadMoreListener() {
        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            pageNum = pageNum + 1;
            isRefresh = false;
            isFirstLoad = false;
            loadPageData();
        }

        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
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

    /**
     * requestTime is stamped only once isDataInitiated is set, and it drives the five-minute
     * check. Nothing is requested while the presenter is null.
     */
    private void loadPageData() {
        if (isDataInitiated) {
            requestTime = System.currentTimeMillis();
        }
        if (mvpPresenter != null) {
            mvpPresenter.getPageContentData(pageUrl, pageNum, pageMenuType,pageMenuId,isRefresh, isFirstLoad,isEmptyRequestState,isFragmentCacheVisible);
        }
    }

    /**
     * Label clicks are handed to HomePageHelper together with the tab type and channel values.
     */
    OnGamesBannerLabelListener mOnGamesBannerLabelListener = new OnGamesBannerLabelListener() {
        @Override
        public void onGamesBannerLabelListener(View view, int category, int position, GamesLabelData labelData) {
            HomePageHelper.clickGamesBannerLabel(mActivity,showTabPageType,position,labelData,channelMenuId,channelMenuDesc);
        }
    };

    OnHomeTopPageChangeListener mOnHomeTopPageChangeListener = new OnHomeTopPageChangeListener() {
        @Override
        public void onPageScrolled(int viewType, float positionOffset, int positionOffsetPixels, ContentListData contentListData) {

        }

        // Banner impressions are tracked only while the fragment is visible.
        @Override
        public void onPageSelected(int currentItem, ContentListData contentListData) {
            if (isFragmentVisible) {
                HomePageTrackUtil.uploadTopBannerData(currentItem, contentListData, channelMenuId);
            }
        }

        @Override
        public void onPageScrollStateChanged(int viewType, ContentListData contentListData, int state, int currentItem) {

        }
    };

    OnHomeTopBannerItemListener mOnHomeTopBannerItemListener = new OnHomeTopBannerItemListener() {
        // Type 1 tags the URI with channelMenuDesc, and types 4 and 5 tag it with channelMenuId;
        // other types open the URI unchanged. Tracking receives the URI after tagging.
        @Override
        public void onHomeTopBannerItemListener(int position, ContentListData contentListData,
                                                String jumpUri, String itemType, String desc,boolean isLiving) {
            if (showTabPageType == 1) {
                jumpUri = IxsaTroReportParamUtils.addJumpUriParams(jumpUri, "home", "banner", channelMenuDesc);
            }else if (showTabPageType == 4) {
                jumpUri = IxsaTroReportParamUtils.addJumpUriParams(jumpUri, "home", "banner", channelMenuId);
            }else if (showTabPageType == 5) {
                jumpUri = IxsaTroReportParamUtils.addJumpUriParams(jumpUri, "home", "banner", channelMenuId);
            }
            BaseViewUtils.intentToJumpUri(mActivity, jumpUri);
            //埋点
            HomePageTrackUtil.homeTopBannerClick(channelMenuId, position, jumpUri, desc,isLiving);
        }
    };

    /**
     * Posts a collection event with the match id, and tracks using the icon's selected state read
     * at click time.
     */
    OnHotGameCollectionItemListener mOnHotGameCollectionItemListener = new OnHotGameCollectionItemListener() {
        @Override
        public void onHotGameCollectionItemListener(ImageView collectionImg, String matchId, int position,
                                                    String isCollect, String competitionId,
                                                    String matchStatus, ContentListData listData) {
            EventBus.getDefault().post(new MessageEvent("collection_match", matchId));
            boolean isSelected = collectionImg.isSelected();
            HomePageTrackUtil.homeReGamesCollectionClick(channelMenuId, competitionId, matchId, isSelected);
        }
    };

    OnHotGameItemListener mOnHotGameItemListener = new OnHotGameItemListener() {
        @Override
        public void onHotGameItemListener(int position, JumpInfoData jumpInfoData,
                                          String selfSupport, String matchStatus,
                                          String homeName, String competitionId,
                                          String matchId) {

            // Navigation comes first; the tracked index is then looked up in the adapter by match
            // id.
            hotGameItemClick(jumpInfoData, selfSupport, matchStatus);
            int itemIndex = HomePageHelper.homeReGamesItemIndex(homeContentAdapter,matchId);
            HomePageTrackUtil.homeReGamesClick(channelMenuId, competitionId, matchId, itemIndex);
        }
    };

    /**
     * Same tagging rules as the banner, with "feed" as the source.
     */
    OnNewsBigPicOnlyTimeItemListener mOnNewsBigPicOnlyTimeItemListener = new OnNewsBigPicOnlyTimeItemListener() {
        @Override
        public void onNewsBigPicOnlyTimeItemListener(int viewType, boolean isTop, String jumpUri,
                                                     String newsType, int position, String hpId,
                                                     String shareUrl) {
            if (showTabPageType == 1) {
                jumpUri = IxsaTroReportParamUtils.addJumpUriParams(jumpUri, "home", "feed",channelMenuDesc);
            }else if (showTabPageType == 4) {
                jumpUri = IxsaTroReportParamUtils.addJumpUriParams(jumpUri, "home", "feed",channelMenuId);
            }else if (showTabPageType == 5) {
                jumpUri = IxsaTroReportParamUtils.addJumpUriParams(jumpUri, "home", "feed",channelMenuId);
            }
            BaseViewUtils.intentToJumpUri(mActivity, jumpUri);
            // Positions from 2 upward are shifted down by one before tracking, so position 3 is
            // reported as 2 while 0 and 1 stay as they are.
            int newFeedPosition = position;
            if (newFeedPosition >= 2) {
                newFeedPosition = newFeedPosition - 1;
            }
            HomePageTrackUtil.newsFeedClick(channelMenuId,channelMenuDesc, showTabPageType,newFeedPosition,hpId,shareUrl);
        }
    };

    /**
     * Same tagging and position shift as the big-picture news handler.
     */
    OnNewsRightPicItemListener mOnNewsRightPicItemListener = new OnNewsRightPicItemListener() {
        @Override
        public void onNewsRightPicItemListener(int viewType, boolean isTop, String jumpUri,
                                               String newsType, int position, String hpId,
                                               String shareUrl) {
            if (showTabPageType == 1) {
                jumpUri = IxsaTroReportParamUtils.addJumpUriParams(jumpUri, "home", "feed",channelMenuDesc);
            }else if (showTabPageType == 4) {
                jumpUri = IxsaTroReportParamUtils.addJumpUriParams(jumpUri, "home", "feed",channelMenuId);
            }else if (showTabPageType == 5) {
                jumpUri = IxsaTroReportParamUtils.addJumpUriParams(jumpUri, "home", "feed",channelMenuId);
            }
            BaseViewUtils.intentToJumpUri(mActivity, jumpUri);
            int newFeedPosition = position;
            if (newFeedPosition >= 2) {
                newFeedPosition = newFeedPosition - 1;
            }
            HomePageTrackUtil.newsFeedClick(channelMenuId,channelMenuDesc,showTabPageType,newFeedPosition , hpId, shareUrl);
        }
    };

    /**
     * Tracks visible feed items each time scrolling comes to rest.
     */
    RecyclerView.OnScrollListener mRecyclerViewOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                HomePageTrackUtil.uploadFeedData(recyclerView, channelMenuId, channelMenuDesc, showTabPageType);
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    OnHomeGamePageChangeListener mOnHomeGamePageChangeListener = new OnHomeGamePageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        // Game banner impressions are tracked only while visible, with both bounds shifted down by
        // one when positive.
        @Override
        public void onPageSelected(int firstVisiblePosition, int lastVisiblePosition, List<ContentListData> list, RecyclerView recyclerView) {
            if (isFragmentVisible) {
                // Example: positions 2 to 4 are reported as 1 to 3, and 0 to 0 stays 0 to 0.
                int firstitemPosition = firstVisiblePosition;
                if (firstitemPosition > 0) {
                    firstitemPosition = firstitemPosition - 1;
                }
                int lastitemPosition = lastVisiblePosition;
                if (lastitemPosition >= 1) {
                    lastitemPosition = lastitemPosition - 1;
                }
                HomePageTrackUtil.uploadGameShowData(firstitemPosition, lastitemPosition, list, channelMenuId);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state, int firstVisiblePosition, int lastVisiblePosition) {

        }
    };

    /**
     * 推荐赛事点击跳转
     */
    private void hotGameItemClick(JumpInfoData jumpInfoData, String selfSupport, String matchStatus) {
        // The URI starts as null when there is no jump info, and is tagged by tab type like the
        // other handlers. Match status "3" always shows the delay toast; every other status shows
        // the not-started toast when selfSupport is "0" and opens the URI otherwise.
        String sportsAndroidUri = null;
        if (jumpInfoData != null) {
            sportsAndroidUri = jumpInfoData.getSportsAndroidUri();
        }
        if (showTabPageType == 1) {
            sportsAndroidUri = IxsaTroReportParamUtils.addJumpUriParams(sportsAndroidUri, "home", "schedule_bisai",channelMenuDesc);
        }else if (showTabPageType == 4) {
            sportsAndroidUri = IxsaTroReportParamUtils.addJumpUriParams(sportsAndroidUri, "home", "schedule_bisai",channelMenuId);
        }else if (showTabPageType == 5) {
            sportsAndroidUri = IxsaTroReportParamUtils.addJumpUriParams(sportsAndroidUri, "home", "schedule_bisai",channelMenuId);
        }

        if ("0".equals(matchStatus)) {//未开始
            if ("0".equals(selfSupport)) {
                ToastUtil.showToast(getString(R.string.game_no_start_hint));
            } else {
                BaseViewUtils.intentToJumpUri(mActivity, sportsAndroidUri);
            }
        } else if ("1".equals(matchStatus)) {//进行中
            if ("0".equals(selfSupport)) {
                ToastUtil.showToast(getString(R.string.game_no_start_hint));
            } else {
                BaseViewUtils.intentToJumpUri(mActivity, sportsAndroidUri);
            }
        } else if ("2".equals(matchStatus)) {//已结束
            if ("0".equals(selfSupport)) {
                ToastUtil.showToast(getString(R.string.game_no_start_hint));
            } else {
                BaseViewUtils.intentToJumpUri(mActivity, sportsAndroidUri);
            }
        } else if ("3".equals(matchStatus)) {//延期
            ToastUtil.showToast(getString(R.string.game_delay_hint));
        } else {//其他状态
            if ("0".equals(selfSupport)) {
                ToastUtil.showToast(getString(R.string.game_no_start_hint));
            } else {
                BaseViewUtils.intentToJumpUri(mActivity, sportsAndroidUri);
            }
        }
    }

    /**
     * Scans every adapter position and re-binds each one whose view type matches, so several
     * matching rows are all refreshed.
     */
    private void notifyRecyclerViewItem(int notifyItemTypeValue) {
        if (homeContentAdapter != null) {
            int itemCount = homeContentAdapter.getItemCount();
            for (int i = 0; i < itemCount; i++) {
                if (notifyItemTypeValue == homeContentAdapter.getItemViewType(i)) {
                    homeContentAdapter.notifyItemChanged(i);
                }
            }
        }
    }



}
