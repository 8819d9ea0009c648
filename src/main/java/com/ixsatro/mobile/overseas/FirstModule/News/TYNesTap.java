/*
 * Shows a news feed page inside a view pager: a collapsible app bar with a banner and a tag filter
 * row sits above a swipe-to-refresh RefTableView list. TYNewsLogic fetches data and reports back
 * through the TYNewsInterfaces callbacks (rows, banner, tags, selected tags, unread positions,
 * new-item hints). onViewMoveIn and onViewMoveOut start and stop the logic's schedule, the banner
 * rotation and the inline video. createPlayer releases any previous player, so a single
 * TYFeedPlayer is tied to one TYVideoCell through playingItem. checkPlayer or a tap attaches it,
 * and scrolling away, refreshing or leaving the page releases it. When playback ends, a shared end
 * view overlay offers replay and share for that row.
 */
package com.ixsatro.mobile.overseas.FirstModule.News;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.banner.RSBanner;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableView;
import com.velvirel.base.rsenginemodule.uikit.viewPager.RSBaseVPItem;
import com.velvirel.typlayers.listplayer.TYFeedPlayer;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.cms.ShareInfoBean;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.FirstModule.Common.TYBaseModel;
import com.ixsatro.mobile.overseas.FirstModule.FirstMenuConfig;
import com.ixsatro.mobile.overseas.FirstModule.News.component.TYNewBannerCell;
import com.ixsatro.mobile.overseas.FirstModule.News.component.TYVideoCell;
import com.ixsatro.mobile.overseas.FirstModule.News.model.TYNewsModel;
import com.ixsatro.mobile.overseas.FirstModule.News.model.TyFlowModel;
import com.ixsatro.mobile.overseas.FirstModule.RSUtils;
import com.ixsatro.mobile.overseas.FirstModule.Recommend.RSAdCallBack;
import com.ixsatro.mobile.overseas.HFJJListModule.HFJJListFooter;
import com.ixsatro.mobile.overseas.HFJJListModule.HFJJListItem;
import com.ixsatro.mobile.overseas.HFJJListModule.HFJJLoadingStateView;
import com.ixsatro.mobile.overseas.HFJJListModule.HFJJNewsListItem;
import com.ixsatro.mobile.overseas.HFJJListModule.HFJJPlayerEndView;
import com.ixsatro.mobile.overseas.HFJJListModule.IHeaderListener;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.MainActivity;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.overseas.share.SNSManager;
import com.ixsatro.mobile.overseas.share.ShareResultApi;
import com.ixsatro.mobile.overseas.utils.ShareUtils;
import com.ixsatro.mobile.overseas.utils.ToastUtil;
import com.ixsatro.mobile.overseas.utils.Utils;
import com.ixsatro.mobile.overseas.view.flowlayout.FlowLayout;
import com.ixsatro.mobile.overseas.view.flowlayout.TagAdapter;
import com.ixsatro.mobile.overseas.view.flowlayout.TagNewFlowLayout;
import com.ixsatro.mobile.overseas.view.flowlayout.TagView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 资讯类组件
 */

public class TYNesTap extends RSBaseVPItem implements RefTableView.RefScrollStateListener, RefTableView.RefereshEventListener, HFJJLoadingStateView.OnRetryClickListener, TYNewsInterfaces, IHeaderListener, TYFeedPlayer.OnFeedPlayerEventListener, HFJJPlayerEndView.OnEndViewEventListener, RefTableBaseItem.OnTableItemClickListener, RsOnclickListener,RSAdCallBack {

    /**
     * Inflated from layout_news_tap and added first, so stateView, which is added later in init,
     * is drawn above it.
     */
    private FrameLayout rootView;
    /**
     * Banner at the top of the app bar; it stays hidden until loadBannerSuccess receives a
     * non-empty list or onAdDones refills it.
     */
    private TYNewBannerCell mTyRectNewCell;

    /**
     * True between onViewMoveIn and onViewMoveOut; while it is false, the app bar offset listener
     * leaves the banner rotation alone.
     */
    private boolean isShow;
    private TagNewFlowLayout tag_news_classes;
    private LinearLayout ll_news_classify;
    private AppBarLayout appBarLayout;
    private LinearLayout ll_show_news_update;
    private LinearLayout ll_hot_filter;
    private LinearLayout ll_news_empty;
    private SwipeToLoadLayout mSwipeToLoadLayout;
    private String TAG = TYNesTap.class.getSimpleName();
    /**
     * Created in init with this view as its delegate, so every data callback below arrives from
     * it.
     */
    private TYNewsLogic logic = null;
    private RefTableView myTable = null;
    private HFJJLoadingStateView stateView = null;

    /**
     * The cell that currently hosts mPlayer; releasePlayer sets both back to null together.
     */
    private RefTableBaseItem playingItem = null;
    private TYFeedPlayer mPlayer = null;
    /**
     * Reset to true each time a player is attached; the player writes it through onSetCurMuteState
     * and reads it back through getCurMuteState.
     */
    private boolean curMute = true;
    /**
     * Set by onEndViewShareClick. checkSharePosition consumes it once, and while it is set
     * removeEndView keeps the overlay in place.
     */
    private boolean isClickShare;
    /**
     * Index of the cell whose cover last received the end view; checkSharePosition compares a
     * candidate autoplay index against it.
     */
    private int mSharePosition = -1;
    /**
     * One overlay instance reused for every row; addEndViewAtIndex detaches it from its previous
     * parent before adding it again.
     */
    private HFJJPlayerEndView endView = null;

    /**
     * Together with mToPosition, holds a pending scroll that smoothMoveToPosition could not finish
     * in one step; onScrollEnd runs it once and clears the flag.
     */
    private boolean mShouldScroll;
    private int mToPosition;
    /**
     * Index at which the last playback finished; checkRemoveEndView drops the overlay when a new
     * playback starts at that same index.
     */
    private int lastAutoPlayInd = -1;
    /**
     * True from refreshData or onForceRefresh until onDataLoadDone handles a refresh that was not
     * served from cache; onScrollEnd does nothing while it is set.
     */
    private boolean isRefreshing = false;

    //未读数据的位置
    private int mUnReadPos = -1;
    //首个未读的id
    private String mSrcEndId = "";
    //开始的id
    private String mStartId = "";
    //最后要跳转的位置
    private int mEndPos = -1;
    //给后台值未读id
    private String mEndId = "";

    /**
     * Time string of the last visible non-top row recorded by checkEndId; onViewMoveOut sends it
     * with mFirstStartId and mEndId.
     */
    private String mPublicStame = "";

    //是否切换了标签
    private boolean isSwitchTab = false;
    //原本id
    private String oldUserId;

    /**
     * The user id is captured after init, so the first onViewMoveIn compares the current id
     * against the id seen at construction.
     */
    public TYNesTap(Context context) {
        super(context);
        init(context);
        oldUserId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
    }

    /**
     * Builds the view tree and wires the listeners. setListener must run after mSwipeToLoadLayout,
     * myTable, appBarLayout and logic exist. stateView shows the loading state until onGetDataDone
     * or an error replaces it.
     */
    public void init(Context context) {
        rootView = (FrameLayout) LayoutInflater.from(context).inflate((R.layout.layout_news_tap), null);
        addView(rootView);
        ll_news_classify = (LinearLayout) findViewById(R.id.ll_news_classify);
        ll_news_classify.setVisibility(GONE);
        tag_news_classes = (TagNewFlowLayout) findViewById(R.id.tag_news_classes);
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        ll_show_news_update = (LinearLayout) findViewById(R.id.ll_show_news_update);
        ll_hot_filter = (LinearLayout) findViewById(R.id.ll_hot_filter);
        ll_hot_filter.setVisibility(GONE);
        mSwipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipe_load_layout);
        // Paging comes from the table's own load-more footer (enableLoadMore and onLoadMore), not
        // from the swipe layout.
        mSwipeToLoadLayout.setLoadMoreEnabled(false);
        mSwipeToLoadLayout.setRefreshCompleteDelayDuration(1000);
        //初始化logic
        logic = new TYNewsLogic(context);
        logic.mDelegate = this;
        myTable = (RefTableView) findViewById(R.id.rv_news_list);
        myTable.setCacheLastData(true);
        // Maps each list_type value of a row to the cell class that renders it; removeJumpView
        // looks for rows of type 90006 to delete the jump-to-unread cell.
        myTable.registedItemClass(90003, "com.ixsatro.mobile.overseas.FirstModule.News.component.TYVideoCell");
        myTable.registedItemClass(90007, "com.ixsatro.mobile.overseas.FirstModule.News.component.TYBigImgCell");
        myTable.registedItemClass(90004, "com.ixsatro.mobile.overseas.FirstModule.News.component.TYImageCell");
        myTable.registedItemClass(90005, "com.ixsatro.mobile.overseas.FirstModule.News.component.TYThreeCell");
        myTable.registedItemClass(90006, "com.ixsatro.mobile.overseas.FirstModule.News.component.TYJumpUnreadCell");
        myTable.mAdapter.minCount = 7;
        myTable.scrollStateListener = this;
        HFJJListFooter footer = new HFJJListFooter(context);
        footer.isMainPage = false;
        // onLoadMore switches this footer between its loading and end states.
        myTable.addFooterView(footer, true);
        // Pull-to-refresh is handled by mSwipeToLoadLayout, so the table's own refresh gesture is
        // turned off.
        myTable.enableReferesh = false;
        myTable.enableLoadMore = true;
        myTable.addOnTableItemClickListener(this);
        //初始化异步加载的view
        stateView = new HFJJLoadingStateView(context);
        stateView.setLayoutParams(RSEngine.getParentSize());
        stateView.mListener = this;
        addView(stateView);
        stateView.showLoadingState();
        mTyRectNewCell = (TYNewBannerCell) findViewById(R.id.banner_news);
        mTyRectNewCell.setVisibility(GONE);
        // Also wires the swipe layout, which calls refreshData, and the "new items" button, so it
        // needs the fields assigned above.
        setListener();
        //初始化播放界面
        endView = new HFJJPlayerEndView(context, 666, 376);
        endView.setBackgroundColor(Color.parseColor("#80000000"));
        endView.mListener = this;

        //监听广告的加入了
        logic.mRSAdCallBack = this;

        ll_news_empty = (LinearLayout) findViewById(R.id.ll_news_empty);

    }

    //重置进来那里监听appbar需要动态隐藏和显示banner
    private void setListener() {
        // Every swipe refresh goes through refreshData, including refreshes started in code with
        // setRefreshing(true).
        mSwipeToLoadLayout.setOnRefreshListener(() -> {
            refreshData();
        });
        myTable.addRefereshEventListener(this);
        AppBarLayout.OnOffsetChangedListener offsetListener = new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(final AppBarLayout appBarLayout, final int offset) {
                // AppBarLayout reports zero when fully expanded and a negative offset while
                // collapsing, so the absolute value is compared against the scroll range.
                int abs_offset = Math.abs(offset);
                int totalScrollRange = appBarLayout.getTotalScrollRange(); // 获取AppBarLayout可以滚动的距离
                // 当verticalOffset的值等于屏幕高度的时候，说明AppBarLayout完全移出了屏幕
                //这儿的代码很简单通过监听AppBarLayout的偏移量，就可以解决下拉不刷新上拉刷新和动态隐藏banner的问题
                if (0 == abs_offset) {
                    mSwipeToLoadLayout.setRefreshEnabled(true);
                } else {
                    mSwipeToLoadLayout.setRefreshEnabled(false);
                }
                // Example: with a scroll range of 400, an offset of -400 means fully collapsed and
                // pauses the banner, while -120 resumes it. Nothing changes while the page is
                // hidden.
                if (isShow) {
                    if (abs_offset == totalScrollRange) {//拉到最顶端那就暂停轮播图
                        setBannerState(true);
                    } else {
                        setBannerState(false);
                    }
                }
            }
        };
        appBarLayout.addOnOffsetChangedListener(offsetListener);
        // Tapping the "new items" bar logs an event, ignores the tap while the list is moving,
        // hides the bar, restarts the schedule, jumps to the top, and starts a refresh 800 ms
        // later.
        ll_show_news_update.setOnClickListener(v -> {
            try {
                //添加埋点数据
                RSDataPost.shared().addEvent("&act=3030&page=war_report&block=function_button&rseat=newinformation");
            } catch (Exception e) {

            }
            // Scroll state 0 is RecyclerView.SCROLL_STATE_IDLE, so a tap during a fling or drag is
            // dropped.
            if (myTable.getScrollState() != 0) {
                return;
            }
            ll_show_news_update.setVisibility(GONE);
            logic.cancelSchdule();
            logic.scheduleTask();
            //刷新数据
            appBarLayout.setExpanded(true);
            myTable.layoutManager.scrollToPositionWithOffset(0, 0);
            // The delay gives the app bar time to expand; refresh is only enabled once the offset
            // listener sees an offset of 0.
            myTable.postDelayed(() -> {
                mSwipeToLoadLayout.setRefreshing(true);
            }, 800);

        });

    }

    /**
     * Releasing first keeps a video from staying attached to a row the refresh replaces.
     * isRefreshing makes onScrollEnd skip its work until onDataLoadDone clears it.
     */
    private void refreshData() {
        //刷新清除存在播放的去除
        releasePlayer();
        //这里需要把这个状态值改变一下 （重新刷新数据需要检查当前的播放器）
        isRefreshing = true;
        logic.onRTReferesh();
        ll_show_news_update.setVisibility(GONE);
        logic.cancelSchdule();
        logic.scheduleTask();
    }


    /**
     * Only a JSONObject is forwarded to the logic as channel info; any other type, and any
     * exception it throws, is ignored.
     */
    @Override
    public void onSetConfig(Object params) {
        try {
            if (params != null && params instanceof JSONObject) {
                JSONObject json = (JSONObject) params;
                logic.setChannelInfo(json);
            }
        } catch (Exception e) {


        }
    }


    /**
     * On becoming visible, and only while the home screen is showing: after an account switch it
     * scrolls back and forces a refresh; otherwise it lets the logic start and may show cached
     * data. In both cases it then restarts the schedule and resumes the banner.
     */
    @Override
    public void onViewMoveIn() {
        Logcat.d(TAG, "onViewMoveIn");
        isShow = true;
        String newUUUID = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        //先判断当前是否切换了账户
        boolean isInvalidate = checkUUidInvalidate(newUUUID);
        boolean isShowHome = ((MainActivity) Utils.scanForActivity(getContext())).isHomeShow();
        if (isShowHome) {
            if (isInvalidate) {//如果是账户切换那么就直接滚动到最顶部进行刷新数据
                //因为用户切换那就要滚动到顶部刷新数据
                if (logic.mTopMapList != null && logic.mTopMapList.size() > 0
                        && logic.mTopMapList.size() < myTable.mAdapter.dataList.size()) {
                    // Example: with 3 pinned top rows and 20 rows in the table, the target is
                    // index 4 (top count plus one); without pinned rows, or if they fill the list,
                    // the target is 0.
                    smoothMoveToPosition(myTable, logic.mTopMapList.size() + 1);
                } else {
                    smoothMoveToPosition(myTable, 0);
                }
                appBarLayout.setExpanded(true);
                doubleRefresh();
                Logcat.d(TAG, "isInvalidate");
            } else {
                // startLogic reports whether cached rows were shown; when it returns false, the
                // banner is resumed and autoplay is checked right away.
                boolean isShowCache = logic.startLogic();
                if (!isShowCache) {
                    setBannerState(false);
                    //没有缓存的时候重置一下状态然后
                    checkPlayer();
                }
                Logcat.d(TAG, "startLogic");
            }
        }
        // The schedule is restarted on every move-in, whatever branch ran above.
        logic.cancelSchdule();
        logic.scheduleTask();
        if (mTyRectNewCell != null) {
            mTyRectNewCell.resumeBanner();
        }
    }


    /**
     * Sends the read range (first start id to current end id with its time string) only when all
     * three are non-empty and start differs from end. It then pauses the banner, stops video,
     * drops the overlay unless a share is pending, and stops the schedule.
     */
    @Override
    public void onViewMoveOut() {
        isShow = false;
        //上传结束id切换tab的时候
        if (!TextUtils.isEmpty(mFirstStartId) && !TextUtils.isEmpty(mEndId)
                && !TextUtils.isEmpty(mPublicStame) && !TextUtils.equals(mFirstStartId, mEndId)) {
            //上传结束id
            logic.uploadEndId(mFirstStartId, mEndId, mPublicStame);
        }
        Logcat.d(TAG, "onViewMoveOut");
        setBannerState(true);
        releasePlayer();
        removeEndView();
        // Snapshot taken on leaving, so the next onViewMoveIn detects an account change made while
        // this page was hidden.
        oldUserId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        logic.cancelSchdule();
        if (mTyRectNewCell != null) {
            mTyRectNewCell.pauseBanner();
        }
    }

    /**
     * When offline, the footer goes straight to its end state and no page request is made.
     */
    @Override
    public void onLoadMore() {
        if (!RSNetUtils.isNetworkConnected(getContext())) {
            myTable.mAdapter.getFooterView().setEndState();
            return;
        }
        myTable.mAdapter.getFooterView().setLoadingState();
        logic.onRTLoadMore();
    }

    @Override
    public void onRetryClicked() {
        stateView.showLoadingState();
        refreshData();
    }

    /**
     * Dismisses the loading overlay and shows the list when rows arrived. An empty result with
     * more set to true falls back to setEmptyUI; an empty result with more false only passes
     * through to setData. After a tag switch, the app bar collapses and the list scrolls past the
     * pinned rows.
     */
    @Override
    public void onGetDataDone(ArrayList<Map<String, Object>> array, boolean more) {
        stateView.dismiss();
        if (array != null && array.size() > 0) {
            ll_news_empty.setVisibility(GONE);
            myTable.setVisibility(View.VISIBLE);
        } else {
            if (more) {
                setEmptyUI();
            }
        }
        // The rows are handed to the table before the logic's buffer is emptied on the next line.
        myTable.setData(array, more);
        logic.dataList.clear();
        mSwipeToLoadLayout.closeRefreshing(false);
        // isSwitchTab is set by reqNewsTag and is cleared here after one use, and also in
        // onGetDataNoNet.
        if (isSwitchTab) {
            appBarLayout.setExpanded(false);
            if (logic.mTopMapList != null && logic.mTopMapList.size() > 0
                    && logic.mTopMapList.size() < myTable.mAdapter.dataList.size()) {
                smoothMoveToPosition(myTable, logic.mTopMapList.size() + 1);
            } else {
                // Example: with 3 pinned rows and only 3 rows in the table, the target is index 3.
                smoothMoveToPosition(myTable, logic.mTopMapList.size());
            }
        }
        isSwitchTab = false;
    }

    /**
     * If the tag row holds tags, the empty view replaces the list, since a filter returned
     * nothing; without tags or without an adapter, the full-screen error state is shown instead.
     */
    private void setEmptyUI() {
        if (tag_news_classes != null) {
            TagAdapter tagAdapter = tag_news_classes.getAdapter();
            if (tagAdapter != null) {
                if (tagAdapter.mTagDatas != null && tagAdapter.mTagDatas.size() > 0) {
                    ll_news_empty.setVisibility(View.VISIBLE);
                    myTable.setVisibility(GONE);
                } else {
                    stateView.showErrorState();
                }
            } else {
                stateView.showErrorState();
            }
        } else {
            stateView.showErrorState();
        }
    }

    /**
     * Scrolls the recyclerView so that the item at the given position moves to the top.
     *
     * @param mRecyclerView view
     * @param position      Scroll to this item.
     */

    private void smoothMoveToPosition(RecyclerView mRecyclerView, final int position) {
        // Runs after 50 ms so the children reflect the latest layout. A target above the first
        // visible row is scrolled to directly. A visible target is brought to the top by scrolling
        // by its child's top. A target below the last visible row is scrolled into view, and a
        // second pass is armed for onScrollEnd. checkPlayer runs at the end of the first two
        // cases.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 第一个可见位置
                int firstItemPosition = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
                // 最后一个可见位置
                int lastItemPosition = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
                if (position < firstItemPosition) {
                    mRecyclerView.smoothScrollToPosition(position);
                } else if (position <= lastItemPosition) {
                    // Example: first visible row 5 and target 8 give child index 3; scrolling by
                    // that child's top lines it up with the list's top edge.
                    int movePosition = position - firstItemPosition;
                    if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                        int top = mRecyclerView.getChildAt(movePosition).getTop();
                        mRecyclerView.smoothScrollBy(0, top);
                    }
                } else {//当前的item超过了,当前显示的最后一个item的时候执行这个代码
                    if (!isTouchSelectItem) {//如果不是手动点击标签那就返回不滚动
                        // Without a tag tap, a target beyond the visible rows is ignored; this
                        // early return also skips checkPlayer.
                        return;
                    }
                    mRecyclerView.smoothScrollToPosition(position);
                    //当position超过最后一条了,这个代表标签下的那个未读条目没有找到在看看是否找的到
                    mToPosition = position;
                    mShouldScroll = true;
                    isTouchSelectItem = false;
                }
                //因为这儿会显示出来 ,所以我们要进入检查自动播放
                checkPlayer();
            }
        }, 50);
    }


    /**
     * Adds up the on-screen heights of the leading pinned rows, stopping at the first TYNewsModel
     * that is not pinned. Rows without a TYNewsModel are passed over, and pinned rows that are not
     * laid out add 0. Example: pinned rows of 120 and 80 pixels followed by a normal row give 200.
     */
    public int caculateVerticalY() {
        //累加顶部置顶条目的高度
        int count = 0;
        if (myTable.mAdapter == null) {
            return count;
        }
        int height = 0;
        for (int i = 0; i < myTable.mAdapter.dataList.size(); i++) {
            Map<String, Object> map = null;
            map = myTable.mAdapter.dataList.get(i);
            Object o = map.get("model");
            if (o != null && o instanceof TYNewsModel) {
                TYNewsModel model = (TYNewsModel) o;
                if (!model.mIsTop) {
                    break;
                }
                View findViewByPosition = myTable.layoutManager.findViewByPosition(i);
                if (findViewByPosition != null) {
                    height += findViewByPosition.getHeight();
                }
            }
        }
        return height;
    }


    /**
     * With no rows yet, the error state replaces the page. Otherwise the current rows stay,
     * setData receives null with the more flag, and a no-network toast is shown.
     */
    @Override
    public void onGetDataNoNet(boolean more) {
        if (myTable.mAdapter.dataList.size() == 0) {
            stateView.showErrorState();
        } else {
            myTable.setData(null, more);
            ToastUtil.showToast(getContext().getString(R.string.common_no_net));
        }
        ll_news_empty.setVisibility(GONE);
        isSwitchTab = false;
    }

    /**
     * 更新banner数据
     */
    public void updateBannerData(ArrayList list) {
        // The rotation is paused before the new list is set.
        if (mTyRectNewCell != null) {
            mTyRectNewCell.pauseBanner();
        }
        if (mTyRectNewCell != null) {
            mTyRectNewCell.setData(list, true, -1);
        }
    }


    /**
     * Non-list payloads are ignored; an empty list hides the banner and a non-empty one shows and
     * fills it.
     */
    @Override
    public void loadBannerSuccess(Object object) {
        if (object instanceof ArrayList) {
            ArrayList list = (ArrayList) object;
            if (list.size() > 0) {
                if (mTyRectNewCell != null) {
                    mTyRectNewCell.setVisibility(View.VISIBLE);
                }
                updateBannerData(list);
                Logcat.d(TAG, "banner图加载完成");
            } else {
                if (mTyRectNewCell != null) {
                    mTyRectNewCell.setVisibility(GONE);
                }
                Logcat.d(TAG, "没有banner图");
            }
        }
    }


    /**
     * 加载选中标签下的数据
     *
     * @param selectedIDList 选中标签的位置
     */
    private void reqNewsTag(Set<Integer> selectedIDList) {
        //进来的时候如果是tab下面还有标签我们就加载标签下的数据
        Iterator<Integer> iterator = selectedIDList.iterator();
        // Joins the project ids of the selected tag positions with commas, in the set's iteration
        // order; for ids "12" and "30" the steps give "12,30," and then "12,30". An empty
        // selection sends "". isSwitchTab makes the next onGetDataDone collapse the header and
        // scroll.
        StringBuilder stringBuilder = new StringBuilder();
        while (iterator.hasNext()) {
            Integer next = iterator.next();
            TyFlowModel flowModel = (TyFlowModel) tag_news_classes.getAdapter().mTagDatas.get(next);
            stringBuilder.append(flowModel.getProjectId());
            stringBuilder.append(",");
        }
        if (stringBuilder.length() > 0) {
            //移除数据
            stringBuilder.deleteCharAt(stringBuilder.lastIndexOf(","));
        }
        isSwitchTab = true;
        logic.uploadSelectTab(stringBuilder.toString());
    }

    //获取第一条文章
    @Override
    public String getArticleId() {
        // Returns the contId of the first row whose model is a non-pinned TYNewsModel, or "" when
        // there is none or a lookup throws.
        String articleId = "";
        try {
            if (myTable.mAdapter != null && myTable.mAdapter.dataList != null && myTable.mAdapter.dataList.size() > 0) {
                for (int i = 0; i < myTable.mAdapter.dataList.size(); i++) {
                    Object o = myTable.mAdapter.dataList.get(i).get("model");
                    if (o instanceof TYNewsModel) {
                        TYNewsModel model = (TYNewsModel) o;
                        if (!model.mIsTop) {
                            articleId = model.contId;
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return articleId;
    }

    //检查是不是相同的见过
    public boolean checkIsSame(List<TyFlowModel> flowentities) {
        // A null or empty new list counts as unchanged, so an empty reply never clears the current
        // tags. Otherwise the lists match only if they have the same size and the same project ids
        // in the same order. With no adapter yet, the result is false.
        if (flowentities == null || flowentities.size() == 0) {
            return true;
        }
        if (tag_news_classes.getAdapter() != null &&
                tag_news_classes.getAdapter().mTagDatas != null &&
                tag_news_classes.getAdapter().mTagDatas.size() == flowentities.size()) {
            for (int i = 0; i < tag_news_classes.getAdapter().mTagDatas.size(); i++) {
                TyFlowModel tyFlowModel = (TyFlowModel) tag_news_classes.getAdapter().mTagDatas.get(i);
                TyFlowModel newModel = flowentities.get(i);
                if (!TextUtils.equals(tyFlowModel.getProjectId(), newModel.getProjectId())) {//如果有某一个结果如果不相同那就跳出循环进行设置数据
                    return false;
                }
            }
            return true;
        }
        return false;
    }


    /**
     * Rebuilds the tag row only when the tags changed. It shows the filter rows, installs an
     * adapter that renders each tag, and marks tag 0 as selected at the end.
     */
    @Override
    public void loadFlowSuccess(final List<TyFlowModel> flowentities) {
        //检查两个列表中数据是否是相同的如果是那就不执行以下代码
        if (checkIsSame(flowentities)) {
            return;
        }
        ll_hot_filter.setVisibility(View.VISIBLE);
        ll_news_classify.setVisibility(View.VISIBLE);
        tag_news_classes.setAdapter(new TagAdapter<TyFlowModel>(flowentities) {

            // Marks the selection as a user tap, so smoothMoveToPosition may scroll beyond the
            // visible rows after the data arrives.
            @Override
            public void onAllSelect(Set<Integer> selectedList) {
                Log.e(TAG, "onAllSelect: 当前被点击了");
                isTouchSelectItem = true;
                reqNewsTag(selectedList);
            }

            // Only the first tag shows the divider line image.
            @Override
            public View getView(FlowLayout parent, int position, TyFlowModel t) {
                //加载view
                LinearLayout tagView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_news_filt, null);
                TextView view = tagView.findViewById(R.id.tv_news_classes);
                ImageView ivLine = tagView.findViewById(R.id.iv_news_line);
                if (position == 0) {
                    ivLine.setVisibility(View.VISIBLE);
                } else {
                    ivLine.setVisibility(View.GONE);
                }
                view.setText(Utils.parseNull(t.getProjectName()));
                return tagView;
            }

            // An "all" tag is recognised at position 0 by project id and type both being "-1".
            // Choosing it clears every other selection; choosing any other tag unchecks "all" if
            // the first tag is one. The tapped tag is then checked and reported with rseat equal
            // to position + 1, so position 2 reports rseat=3.
            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                TyFlowModel model = flowentities.get(position);
                if (position == 0 && TextUtils.equals(model.getProjectId(), "-1") && TextUtils.equals(model.getType(), "-1")) {//当前点击的是全部
                    tag_news_classes.resetViewStatus(position);
                    tag_news_classes.mSelectedView.add(position);
                } else {
                    TyFlowModel firstModel = flowentities.get(0);
                    if (TextUtils.equals(firstModel.getProjectId(), "-1") && TextUtils.equals(firstModel.getType(), "-1")) {
                        ((TagView) tag_news_classes.getChildAt(0)).setChecked(false);
                        ((TagView) tag_news_classes.getChildAt(0)).getTagView().setSelected(false);
                        tag_news_classes.mSelectedView.remove(0);
                    }
                }
                view.setSelected(true);
                ((TagView) tag_news_classes.getChildAt(position)).setChecked(true);
                try {
                    String uriString = "&act=3030&page=war_report&chid=" + FirstMenuConfig.shared().mRcMenuId + "&block=hot&rseat=" + (position + 1) + "&cont=" + model.getProjectId();
                    uriString = IxsaTroReportParamUtils.addJumpUriParams(uriString, "war_report", "banner");
                    RSDataPost.shared().addEvent(uriString);
                } catch (Exception e) {

                }
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                view.setSelected(false);
            }

            @Override
            public boolean isSwitchTab() {
                return logic.isSwitchTab;
            }
        });
        // A fresh adapter starts with the first tag checked and recorded in the selected set.
        if (tag_news_classes.getAdapter().mTagDatas.size() > 0) {//当前设置数据之后把进来状态改变一下
            ((TagView) tag_news_classes.getChildAt(0)).setChecked(true);
            ((TagView) tag_news_classes.getChildAt(0)).getTagView().setSelected(true);
            tag_news_classes.mSelectedView.add(0);
        }
    }

    //用户是否手动点击了标签
    private boolean isTouchSelectItem = false;

    /**
     * Set by the logic through setFirstStartId; it is the start of the read range that
     * onViewMoveOut sends.
     */
    private String mFirstStartId = "";

    @Override
    public void setFirstStartId(String id) {
        mFirstStartId = id;
    }

    /**
     * Posted to the tag row so it runs after the tags are laid out. Tags whose project id appears
     * among the returned ids are checked and the rest unchecked. An empty reply checks only the
     * first tag.
     */
    @Override
    public void onGetSelectTabDone(final List<TyFlowModel.TySelectFlowModel> list) {
        tag_news_classes.post(() -> {
            //全部遍历出来然后设置数据
            Map<String, TyFlowModel.TySelectFlowModel> selectTab = new HashMap<>();
            for (TyFlowModel.TySelectFlowModel flowModel : list) {
                selectTab.put(flowModel.getId(), flowModel);
            }
            if (tag_news_classes.getAdapter() != null) {
                List tagDatas = tag_news_classes.getAdapter().mTagDatas;
                if (selectTab.size() > 0) {
                    if (tagDatas != null && tagDatas.size() > 0) {
                        for (int i = 0; i < tagDatas.size(); i++) {
                            //如果请求下来是就显示
                            TyFlowModel flowModel = (TyFlowModel) tagDatas.get(i);
                            if (selectTab.containsKey(flowModel.getProjectId())) {
                                ((TagView) tag_news_classes.getChildAt(i)).setChecked(true);
                                ((TagView) tag_news_classes.getChildAt(i)).getTagView().setSelected(true);
                                tag_news_classes.mSelectedView.add(i);
                                continue;
                            } else {
                                ((TagView) tag_news_classes.getChildAt(i)).setChecked(false);
                                ((TagView) tag_news_classes.getChildAt(i)).getTagView().setSelected(false);
                                tag_news_classes.mSelectedView.remove(i);
                            }
                        }
                    }
                } else {
                    if (tagDatas != null && tagDatas.size() > 0) {
                        //如果请求下来是就显示
                        ((TagView) tag_news_classes.getChildAt(0)).setChecked(true);
                        ((TagView) tag_news_classes.getChildAt(0)).getTagView().setSelected(true);
                        tag_news_classes.mSelectedView.add(0);
                    }
                }
            }

        });
    }

    /**
     * Stores the unread positions reported by the logic; mEndPos later limits checkEndId and sets
     * the scroll target in removeJumpView.
     */
    @Override
    public void onGetEndIdCurrentPos(int position, String endId, int end, String srcEndId) {
        mUnReadPos = position;
        mStartId = endId;
        mSrcEndId = srcEndId;
        mEndPos = end;
    }


    /**
     * The schedule is paused while the bar is visible; tapping the bar or refreshing restarts it.
     */
    @Override
    public void showHasNewView() {
        ll_show_news_update.setVisibility(View.VISIBLE);
        //展示这个了以后就暂停定时器任务
        logic.cancelSchdule();
    }

    @Override
    public void hideHasNewView() {
        ll_show_news_update.setVisibility(GONE);
    }

    @Override
    public void onScrolStart() {
        Logcat.d(TAG, "onScrolStart");
    }


    //检查当前的endId 和 位置值
    public void checkEndId() {
        // Once the last visible position is past both mEndPos and the number of pinned rows, that
        // row's contId and timeStr become the end of the read range, unless it is pinned. Example:
        // mEndPos 5, 2 pinned rows and last visible row 9 record row 9. Any lookup or cast failure
        // is swallowed.
        try {
            int lastVisibleItemPosition = myTable.layoutManager.findLastVisibleItemPosition();
            //最后一次个进行上报,这儿要加上一个限制如果当前以及压过未读条目了那就需要把位置参数值给去掉
            if (mEndPos < lastVisibleItemPosition && lastVisibleItemPosition > logic.mTopMapList.size()) {
                //如果当前压过了那么这个位置值应该就是需要上报的最后的那个位置值
                Object model = myTable.mAdapter.dataList.get(lastVisibleItemPosition).get("model");
                if (model != null) {
                    if (!((TYNewsModel) model).mIsTop) {
                        mEndId = ((TYNewsModel) myTable.mAdapter.dataList.get(lastVisibleItemPosition).get("model")).contId;
                        mPublicStame = ((TYNewsModel) myTable.mAdapter.dataList.get(lastVisibleItemPosition).get("model")).timeStr;
                        Logcat.e("-------------当前最后一个显示的postion", "" + lastVisibleItemPosition);

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Skipped during a refresh. Otherwise it updates the read range, runs any pending second
     * scroll from smoothMoveToPosition once, then re-checks autoplay.
     */
    @Override
    public void onScrollEnd() {
        Logcat.d(TAG, "onScrollEnd");
        if (isRefreshing) {
            return;
        }
        Log.e(TAG, "onScrollEnd: 滚动结束");
        checkEndId();
        if (mShouldScroll) {
            mShouldScroll = false;
            smoothMoveToPosition(myTable, mToPosition);
        }
        // checkPlayer keeps the current player when the same cell still qualifies.
        checkPlayer();
    }

    /**
     * Acts only after a refresh. If that refresh showed cached data, a network refresh is forced
     * once. Otherwise the refresh flag is cleared and autoplay is checked after the next layout
     * pass.
     */
    @Override
    public void onDataLoadDone() {
        if (logic.isRef) {//刷新情况下保证不崩溃,如果来自缓存那么你需要重新刷新一下数据
            if (logic.isShowCache) {
                logic.isShowCache = false;
                Logcat.d(TAG, "执行到此处");
                onForceRefresh();
            } else {
                //设置刷新为false
                isRefreshing = false;
                myTable.post(new Runnable() {
                    @Override
                    public void run() {
                        checkPlayer();
                    }
                });

            }
        }
    }

    /**
     * Stops the video once the playing cell's top scrolls above the scaled -211 line or below the
     * page height minus the scaled 211; any exception here also releases the player.
     */
    @Override
    public void onScrolled(int left, int top) {
        try {
            if (playingItem != null) {
                float y = playingItem.getTop();
                if (y < RSScreenUtils.SCREEN_VALUE(-211)) {
                    releasePlayer();
                } else if (y > getMeasuredHeight() - RSScreenUtils.SCREEN_VALUE(211)) {
                    releasePlayer();
                }
            }
        } catch (Exception e) {
            releasePlayer();//如果报异常释放播放器
        }
    }


    /**
     * playingItem is cleared before releasePlayer, so the player is stopped and destroyed without
     * restoring that cell's cover.
     */
    @Override
    public void onDestroy() {
        logic.endLogic();
        playingItem = null;
        releasePlayer();
        myTable.onDestroy();
        stateView.destroy();
        endView.destroy();
    }

    @Override
    public void headScrollerY(int y) {

    }

    @Override
    public void scrollerEnd() {


    }

    //移除跳转未读
    public void removeJumpView() {
        // Deletes the first row with list_type 90006, collapses the header, and refreshes the
        // adapter. After the next layout it scrolls to mEndPos + 2 if that index exists; for
        // example, mEndPos 4 with 20 rows targets index 6. Only one row is removed.
        Iterator<Map<String, Object>> iterator = myTable.mAdapter.dataList.iterator();
        while (iterator.hasNext()) {
            Map<String, Object> t = iterator.next();
            Object list_type = t.get("list_type");
            if (list_type instanceof Integer && (Integer) list_type == 90006) {
                appBarLayout.setExpanded(false);
                iterator.remove();
                myTable.mAdapter.notifyDataSetChanged();
                myTable.post(() -> {
                    if (mEndPos >= 0 && mEndPos + 2 < myTable.mAdapter.dataList.size()) {
                        smoothMoveToPosition(myTable, mEndPos + 2);
                        Logcat.e("---------", "" + mEndPos);
                    }
                });
                break;
            }
        }
    }

    /**
     * Only type 1, the close button of the jump row, is handled.
     */
    @Override
    public void onClick(int type_id) {
        if (type_id == 1) {//关闭按钮事件
            //移除游标view
            removeJumpView();
        }
    }


    /**
     * Stops any video, marks a refresh in progress, then starts the swipe refresh after 200 ms;
     * that refresh reaches refreshData through the swipe listener.
     */
    public void onForceRefresh() {
        Logcat.d(TAG, "强制刷新");
        releasePlayer();
        isRefreshing = true;
        try {
            myTable.postDelayed(() -> {
                mSwipeToLoadLayout.setRefreshing(true);
            }, 200);
        } catch (Exception e) {

        }
    }


    /**
     * Works only while the list is idle. It expands the header, jumps to the top, and starts a
     * refresh 800 ms later so the swipe layout is re-enabled at offset 0 first.
     */
    public void doubleRefresh() {
        if (myTable != null) {
            int state = myTable.getScrollState();
            if (state != RecyclerView.SCROLL_STATE_IDLE) {
                return;
            }
            LinearLayoutManager layoutManager = (LinearLayoutManager) myTable.getLayoutManager();
            appBarLayout.setExpanded(true);
            layoutManager.scrollToPositionWithOffset(0, 0);
            myTable.postDelayed(() -> {
                mSwipeToLoadLayout.setRefreshing(true);
            }, 800);
        }
    }


    /**
     * Reports exposure for the visible range first. Autoplay then runs only when the channel shows
     * no super ad, the auto-play preference is on and the connection type is 2.
     */
    public void checkPlayer() {
        int first = myTable.layoutManager.findFirstVisibleItemPosition();
        int last = myTable.layoutManager.findLastVisibleItemPosition();
        View view = null;
        try {
            uploadList(first, last);
            if (logic != null && FirstMenuConfig.shared().isShowSuperAd(logic.channelId)) {
            } else {
                RefTableBaseItem playItem = null;
                Logcat.d(TAG, "checkPlayer 1");
                boolean isAutoPlay = SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AUTO_PLAY);
                if (!isAutoPlay) {
                    return;
                }
                int types = RSNetUtils.getNetConnectType(getContext());
                if (types != 2) {//不是WiFi的类型直接返回
                    return;
                }
                // The bound is inclusive, so the last visible position can be autoplayed. Only
                // the first qualifying video cell is started.
                for (int i = first; i <= last; i++) {
                    view = myTable.layoutManager.findViewByPosition(i);
                    if (view != null && view instanceof TYVideoCell) {
                        Logcat.d(TAG, "checkPlayer 4");
                        playItem = (RefTableBaseItem) view;
                        if (playItem instanceof TYVideoCell) {
                            TYVideoCell item = ((TYVideoCell) playItem);
                            if (item.mModel != null && item.mModel.canPlay) {
                                float y = playItem.getTop();
                                // The cell's top must lie between the scaled -22 line and the page
                                // height minus the scaled 422, so the video cell is almost fully
                                // in view.
                                if (y > RSScreenUtils.SCREEN_VALUE(-22) &&
                                        y < getMeasuredHeight() - RSScreenUtils.SCREEN_VALUE(422)) {
                                    // Consumes a pending share; if it was for this index, autoplay
                                    // is skipped once so the share overlay is not covered.
                                    boolean flag = checkSharePosition(i);
                                    if (flag) {
                                        //不进行点击
                                        return;
                                    }
                                    // The same cell is still eligible, so the running player is
                                    // left alone.
                                    if (playingItem == playItem) {
                                        return;
                                    }
                                    createPlayer();
                                    playingItem = playItem;
                                    if (playItem instanceof TYVideoCell) {
                                        ((TYVideoCell) playingItem).videoRoot.removeAllViews();
                                        ((TYVideoCell) playingItem).videoRoot.addView(mPlayer);
                                        ((TYVideoCell) playingItem).videoRoot.setVisibility(View.VISIBLE);
                                    }
                                    curMute = true;
                                    if (playItem instanceof TYVideoCell) {
                                        mPlayer.showPlayerWithVid(((TYVideoCell) playItem).
                                                        mModel.contId,
                                                SSPreference.getInstance().getIqiUid(), ((TYVideoCell) playItem).mModel.title, i);
                                    }
                                    setKeepScreenOn(true);
                                    checkRemoveEndView(i);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //上报曝光
    private void uploadList(int fPos, int lPos) {
        // Nothing is reported while MainActivity.permissionFlag is true. Otherwise, every
        // TYNewsModel in the inclusive range adds its showDataPostString, and a non-empty batch is
        // sent in one call.
        if (MainActivity.permissionFlag) {//这个代表还没有开始app
            return;
        }
        JSONArray dataPostArray = new JSONArray();
        for (int i = fPos; i <= lPos; i++) {
            Object object = myTable.getItemModel(i);
            if (object != null && object instanceof TYNewsModel) {
                String post = ((TYNewsModel) object).showDataPostString;
                dataPostArray.put(post);
            }
        }
        if (dataPostArray.length() > 0) {//如果有数据那就进行上报
            Logcat.d(TAG, "上报内容=" + dataPostArray);
            RSDataPost.shared().addEventMulti(dataPostArray);
        }
    }

    /**
     * Releases any existing player first, so only one instance exists at a time. The new player
     * starts hidden until onAuthSucc, and the caller must add it to a cell's videoRoot.
     */
    public void createPlayer() {
        releasePlayer();
        mPlayer = new TYFeedPlayer(getContext());
        mPlayer.repString = "&s2=&s3=&page=war_report&s4=news";
        mPlayer.apListener = this;
        String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        String deviceId = SSPreference.getInstance().getString(SSPreference.PrefID.DEVICE_ID);
        mPlayer.setUserId(userId);
        mPlayer.setUuId(deviceId);
        mPlayer.setLayoutParams(RSEngine.getParentSize());
        mPlayer.setVisibility(GONE);
        mPlayer.authToken = SSApp.getInstance().getUserAuthToken();
    }

    /**
     * With a player attached, restarting at the index where the last playback ended removes the
     * overlay left there by onPlayDone.
     */
    private void checkRemoveEndView(int position) {
        if (endView != null) {
            if (playingItem == null) {
                return;
            }
            if (lastAutoPlayInd == position) {
                endView.removeFromParent();
            }
        }
    }


    /**
     * Does nothing without a player. Otherwise it stops and destroys the player, restores the
     * cell's cover, lets the screen sleep again, and clears playingItem.
     */
    public void releasePlayer() {
        if (mPlayer != null) {
            mPlayer.stop(true);
            mPlayer.destroyVdieo();
            resetImgCardState(playingItem);
            mPlayer = null;
            setKeepScreenOn(false);
            playingItem = null;
        }
    }

    /**
     * Puts a video cell back to its cover state: cover visible, loading indicator off, video
     * container hidden.
     */
    private void resetImgCardState(View item) {
        if (item != null) {
            RefTableBaseItem playItem = (RefTableBaseItem) item;
            if (playItem instanceof TYVideoCell) {
                ((TYVideoCell) playItem).imgCard.setVisibility(View.VISIBLE);
                ((TYVideoCell) playItem).imgCard.startLoadingState(false);
                ((TYVideoCell) playItem).videoRoot.setVisibility(GONE);
            }
        }
    }


    /**
     * The overlay stays while a share is pending, so it can still be there after the share
     * returns.
     */
    public void removeEndView() {
        if (!isClickShare) {
            endView.removeFromParent();
        }
    }


    /**
     * Restores the cover after playback. When auto-play is on and the index is valid, the end view
     * is placed on that row and its index is remembered for checkRemoveEndView.
     */
    @Override
    public void onPlayDone(String sInfo, int index) {
        resetImgCardState(playingItem);
        boolean isAutoPlay = SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AUTO_PLAY);
        if (!isAutoPlay) {
            return;
        }
        if (index >= 0) {
            addEndViewAtIndex(index, sInfo);
            lastAutoPlayInd = index;
            int[] location = new int[2];
            if (index >= 0 && index < myTable.mAdapter.dataList.size()) {
                View view = myTable.layoutManager.findViewByPosition(index);
                if (view != null && view instanceof HFJJListItem) {
                    view.getLocationOnScreen(location);
                } else if (view != null && view instanceof HFJJNewsListItem) {
                    view.getLocationOnScreen(location);
                }
            }
        }
    }

    /**
     * Opens the row's jumpUri with "&seek=" and the player's current position appended, plus the
     * report parameters; nothing happens without a player or a model.
     */
    @Override
    public void onPlayerClick(String jumpUri, int index) {
        TYBaseModel commonMode = getCommonModeByIndex(index);
        if (mPlayer != null && commonMode != null) {
            if (commonMode instanceof TYNewsModel) {
                TYNewsModel model = (TYNewsModel) commonMode;
                String site = mPlayer == null ? "&seek=0" : ("&seek=" + mPlayer.getCurPosi());
                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams((model.jumpUri + site), "war_report", "feed"));
            }
        }
    }

    /**
     * The player becomes visible only after authorization succeeds, and the cover switches to its
     * loading state until the first frame arrives.
     */
    @Override
    public void onAuthSucc() {
        mPlayer.setVisibility(View.VISIBLE);
        changePlayState(true);
    }

    /**
     * A failed authorization removes the player and restores the cell's cover.
     */
    @Override
    public void onAuthFaild() {
        releasePlayer();
    }

    @Override
    public void onSetCurMuteState(boolean isMute) {
        curMute = isMute;
    }


    @Override
    public boolean getCurMuteState() {
        return curMute;
    }

    /**
     * The first frame has loaded, so the cover and its loading indicator are hidden.
     */
    @Override
    public void onFirstLoadingStop() {
        changePlayState((false));
    }


    /**
     * One-shot check: the pending share flag is cleared on every call, and the result is true only
     * if it was set for this same position.
     */
    public boolean checkSharePosition(int position) {
        if (isClickShare) {
            isClickShare = false;
            if (mSharePosition == position) {
                return true;
            }
        }
        return false;
    }


    /**
     * Updates the overlay's share data even when the row is not laid out. The header and the
     * overlay itself are added only when the row is an on-screen TYVideoCell, and that index
     * becomes mSharePosition.
     */
    public void addEndViewAtIndex(int index, String shareInfo) {
        try {
            // A view can have only one parent in Android, so the overlay is detached before being
            // added to another cell.
            if (endView.getParent() != null) {
                endView.removeFromParent();
            }
            endView.setShareInfo(shareInfo, index);
            if (index < myTable.mAdapter.dataList.size()) {
                View view = myTable.layoutManager.findViewByPosition(index);
                if (view != null && view instanceof TYVideoCell) {
                    setEndViewHeaderInfo(index, shareInfo);
                    ((TYVideoCell) view).imgCard.addView(endView);
                    mSharePosition = index;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * true shows the cover with its loading indicator while the video starts; false hides the
     * cover once playback is visible.
     */
    public void changePlayState(boolean isStart) {
        if (isStart) {
            if (playingItem instanceof TYVideoCell) {
                ((TYVideoCell) playingItem).imgCard.startLoadingState(true);
                ((TYVideoCell) playingItem).imgCard.setVisibility(View.VISIBLE);
            }
        } else {
            if (playingItem instanceof TYVideoCell) {
                ((TYVideoCell) playingItem).imgCard.startLoadingState(false);
                ((TYVideoCell) playingItem).imgCard.setVisibility(GONE);
            }
        }
    }


    /**
     * Fills the overlay header from the row's account fields, checks the follow state for that
     * account, then limits the share buttons to the platforms the filter allows for the row's
     * share info.
     */
    private void setEndViewHeaderInfo(int index, String sInfo) {
        //设置
        if (index < myTable.mAdapter.dataList.size()) {
            Object object = myTable.getItemModel(index);
            if (object != null && object instanceof TYNewsModel) {
                TYNewsModel model = (TYNewsModel) object;
                String uid = model.accountId;
                String icon = model.accountHead;
                String name = model.accountName;
                String accountDesc = model.desc;
                endView.setHeaderInfo(uid, icon, name, accountDesc, false, model.shareInfo, model.contId, false, model.sportNoLevel);
                endView.checkFollow(uid);
            }
        }
        TYBaseModel commonMode = getCommonModeByIndex(index);
        if (commonMode != null && commonMode instanceof TYNewsModel) {
            //设置分享平台
            endView.setVisiableSharePlatform(RSUtils.filterShowPlatformList(getContext(), ShareUtils.buildShareEntity(((TYNewsModel) commonMode).shareInfo)));
        }
    }

    /**
     * Returns the row's model when the index is inside the adapter's rows and the model is a
     * TYBaseModel; out-of-range indices, other models and exceptions give null.
     */
    public TYBaseModel getCommonModeByIndex(int index) {
        try {
            View view = null;
            if (index >= 0 && index < myTable.mAdapter.dataList.size()) {
                view = myTable.layoutManager.findViewByPosition(index);
                Object object = myTable.getItemModel(index);
                if (object != null && object instanceof TYBaseModel) {
                    return (TYBaseModel) object;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Replays only for a TYNewsModel row with a non-negative index, then reports the replay event
     * with the content id.
     */
    @Override
    public void onEndViewReplayClick(String id, int index) {
        try {
            TYBaseModel commonMode = getCommonModeByIndex(index);
            if (commonMode != null && commonMode != null && commonMode instanceof TYNewsModel) {
                if (index >= 0) {//直接播放
                    addPlayerAtIndex(index);
                }
                //上报数据
                String uriString = "&page=war_report&block=finish_interactive&rseat=replay&act=3030&cont=" + id;
                RSDataPost.shared().addEvent(uriString);
            }
        } catch (Exception e) {
        }

    }

    /**
     * Builds the share entity from the row's share info, runs the platform share, records the
     * result, and marks a share as pending for checkPlayer and removeEndView.
     */
    @Override
    public void onEndViewShareClick(int shareType, int index) {
        TYBaseModel commonMode = getCommonModeByIndex(index);
        if (commonMode != null) {
            TYNewsModel newsModel = null;
            ShareEntity shareEntity = null;
            if (commonMode != null && commonMode instanceof TYNewsModel) {
                newsModel = (TYNewsModel) commonMode;
                shareEntity = ShareUtils.buildShareEntity(JSON.parseObject(newsModel.shareInfo.toString(), ShareInfoBean.class));
                shareEntity.setShare_type_sc("点播");
                shareEntity.setContent_id(newsModel.contId);
            }
            SNSManager.getInstance().init(getContext());
            String shareKey = "1";
            // Codes 10001 to 10004 choose the share call and the suba value reported below (4, 1,
            // 2, 3); any other code shares nothing and reports 1.
            if (shareType == 10001) {
                SNSManager.getInstance().share2Weibo(shareEntity);
                shareKey = "4";
            } else if (shareType == 10002) {
                SNSManager.getInstance().share2Weixin(shareEntity, false);
                shareKey = "1";
            } else if (shareType == 10003) {
                SNSManager.getInstance().share2Weixin(shareEntity, true);
                shareKey = "2";
            } else if (shareType == 10004) {
                SNSManager.getInstance().share2QQ(shareEntity);
                shareKey = "3";
            }
            ShareResultApi.shareResult(shareEntity);
            isClickShare = true;
            //上报数据
            if (commonMode instanceof TYNewsModel) {
                String uriString = "&page=war_report&block=finish_interactive&rseat=share&act=2021&cont=" + newsModel.contId + "&hu=" + IxsaTroReportParamUtils.getVIPStatus() + "&atype=6&suba=" + shareKey;
                RSDataPost.shared().addEvent(uriString);
            }
        }
    }

    /**
     * Starts playback on demand, without the auto-play or network checks that checkPlayer applies.
     * It needs an on-screen TYVideoCell whose model is a TYNewsModel, and any previous player is
     * released by createPlayer.
     */
    public void addPlayerAtIndex(int index) {
        try {
            if (index >= 0 && index < myTable.mAdapter.dataList.size()) {
                View view = myTable.layoutManager.findViewByPosition(index);
                Object object = myTable.getItemModel(index);
                if (view != null && view instanceof TYVideoCell &&
                        object != null && object instanceof TYNewsModel) {
                    createPlayer();
                    curMute = true;
                    playingItem = (RefTableBaseItem) view; //保存当前播放的item
                    ((TYVideoCell) (playingItem)).videoRoot.removeAllViews();
                    ((TYVideoCell) (playingItem)).videoRoot.addView(mPlayer);
                    ((TYVideoCell) (playingItem)).videoRoot.setVisibility(VISIBLE);
                    mPlayer.showPlayerWithVid(((TYNewsModel) object).contId, SSPreference.getInstance().getIqiUid(), ((TYNewsModel) object).title, index);
                    setKeepScreenOn(true);
                    String uriString = "&page=war_report&block=finish_interactive&rseat=replay&act=3030&cont=" + ((TYNewsModel) object).contId;
                    RSDataPost.shared().addEvent(uriString);
                    checkRemoveEndView(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * true pauses the banner rotation and false resumes it; exceptions are swallowed.
     */
    public void setBannerState(boolean stop) {
        try {
            if (mTyRectNewCell != null) {
                if (stop) {
                    mTyRectNewCell.pauseBanner();
                } else {
                    mTyRectNewCell.resumeBanner();
                }
            }
        } catch (Exception e) {

        }
    }

    //检查当前用户的uuid是否发生了变化
    public boolean checkUUidInvalidate(String userId) {
        // Both ids empty means nobody is logged in, so no change. Otherwise any difference counts
        // as a switch, including login and logout; for example, old "" and new "u1" return true.
        if (TextUtils.isEmpty(oldUserId) && TextUtils.isEmpty(userId)) {//如果两个都为空那就表示没有登录
            return false;
        } else {//两个id不相同,那就表示切换了用户
            if (TextUtils.equals(userId, oldUserId)) {
                return false;
            } else {
                return true;
            }
        }
    }

    //主要存在播放器了那么久应该切换一下网络
    public void switchNetWork(int types) {
        // Passes the new connection type to an existing player only when canOpe allows it.
        if (mPlayer != null) {
            if (mPlayer.canOpe()) {
                mPlayer.onNetStateChange(types);
            }
        }
    }

    /**
     * Handles click payloads of the form {action, ind}. "bg" plays only when the row holds a
     * TYNewsModel, "play" plays directly, and "itemclick" opens the row with the current seek and
     * reports the click. Any exception, such as a missing model, is swallowed.
     */
    @Override
    public void onTableItemClick(Object something) {
        try {
            if (something != null && something instanceof JSONObject) {
                JSONObject job = (JSONObject) something;
                String action = RSEngine.getString(job, "action");
                int ind = RSEngine.getInt(job, "ind");
                if (action.equals("bg")) {
                    TYNewsModel model = getModeByIndex(ind);
                    if (model != null) {
                        addPlayerAtIndex(ind);
                    }
                } else if (action.equals("play")) {
                    addPlayerAtIndex(ind);
                } else if (action.equals("itemclick")) {
                    TYNewsModel model = getModeByIndex(ind);
                    String site = mPlayer == null ? "&seek=0" : ("&seek=" + mPlayer.getCurPosi());
                    RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), model.jumpUri + site);
                    RSDataPost.shared().addEvent(model.clickDataPostString);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Narrows getCommonModeByIndex to TYNewsModel; any other model type gives null.
     */
    public TYNewsModel getModeByIndex(int index) {
        TYBaseModel commonMode = getCommonModeByIndex(index);
        if (commonMode != null && commonMode instanceof TYNewsModel) {
            return (TYNewsModel) commonMode;
        }
        return null;
    }

    @Override
    public void onAdDone(ArrayList<Map<String, Object>> array) {

    }

    /**
     * Merges an ad into the banner's own list. The ad is inserted at index 4 only when more than 5
     * items exist, and a list of exactly 9 then drops its last item. Example: 8 items plus the ad
     * make 9, and index 8 is removed, leaving 8.
     */
    @Override
    public void onAdDones(Map<String, Object> model) {
        //需要添加到列表中
        if (mTyRectNewCell != null) {
            RSBanner banner = mTyRectNewCell.banner;
            if (banner != null) {
                ArrayList<Map<String, Object>> dataLists = banner.dataList;
                if (dataLists.size() > 5) {
                    dataLists.add(4, model);
                }
                //如果列表中有9条那就需要去除一个
                if (dataLists.size() == 9) {
                    dataLists.remove(8);
                }
                if (dataLists.size() > 0) {
                    mTyRectNewCell.setVisibility(View.VISIBLE);
                    updateBannerData(dataLists);
                    Logcat.d(TAG, "拿到广告后");
                }
            }
        }
    }

    @Override
    public void showNoNetToast() {
        Toast.makeText(getContext(), "網絡錯誤，請檢查網絡是否可用", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onEndViewClick(String contentId, int position) {

    }

    @Override
    public void onReferesh() {

    }

    /**
     * Public entry point that runs the same autoplay check used after scrolling and loading.
     */
    public void playVideo() {
        checkPlayer();
    }
}
