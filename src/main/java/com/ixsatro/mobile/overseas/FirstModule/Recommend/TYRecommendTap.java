/*
 * Hosts a recommendation feed page inside a view pager: a RefTableView list fed by
 * TYRecommendLogic, which delivers results back through onGetDataDone, onGetDataNoNet,
 * onDataLoadDone and onAdDone, plus one TYFeedPlayer that is moved into whichever feed or live
 * cell should play. Pull-to-refresh, footer load-more and forced refresh release the player first,
 * and a refresh sets isRefreshing so scroll-end autoplay waits until onDataLoadDone clears it.
 * Playback state is shared through mPlayer and playingItem: createPlayer releases any old player
 * first, and releasePlayer puts the cell's cover image back. When a video finishes, an end view
 * with replay and share actions is attached to its cell, and isClickShare with mSharePosition keep
 * autoplay from restarting that cell right after a share.
 */
package com.ixsatro.mobile.overseas.FirstModule.Recommend;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.notify.RSNotificationCenter;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.table.RefHeaderRoot;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableView;
import com.velvirel.base.rsenginemodule.uikit.viewPager.RSBaseVPItem;
import com.velvirel.typlayers.listplayer.TYFeedPlayer;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.cms.ShareInfoBean;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.report.SensorDataEntity;
import com.ixsatro.mobile.overseas.FirstModule.Common.TYBaseModel;
import com.ixsatro.mobile.overseas.FirstModule.FirstMenuConfig;
import com.ixsatro.mobile.overseas.FirstModule.Follow.component.TYNoContentNode;
import com.ixsatro.mobile.overseas.FirstModule.RSUtils;
import com.ixsatro.mobile.overseas.FirstModule.Recommend.component.TYLiveCell;
import com.ixsatro.mobile.overseas.FirstModule.Recommend.component.TYRecBannerCell;
import com.ixsatro.mobile.overseas.FirstModule.Recommend.component.TYRecCell;
import com.ixsatro.mobile.overseas.FirstModule.Recommend.model.TYRecLiveModel;
import com.ixsatro.mobile.overseas.FirstModule.Recommend.model.TYRecModel;
import com.ixsatro.mobile.overseas.FirstModule.TYFMInterfaces;
import com.ixsatro.mobile.overseas.HFJJListModule.HFJJListFooter;
import com.ixsatro.mobile.overseas.HFJJListModule.HFJJListHeader;
import com.ixsatro.mobile.overseas.HFJJListModule.HFJJListItem;
import com.ixsatro.mobile.overseas.HFJJListModule.HFJJLoadingStateView;
import com.ixsatro.mobile.overseas.HFJJListModule.HFJJNewsListItem;
import com.ixsatro.mobile.overseas.HFJJListModule.HFJJPlayerEndView;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.MainActivity;
import com.ixsatro.mobile.overseas.listener.FooterLoadingMoreListener;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.overseas.share.SNSManager;
import com.ixsatro.mobile.overseas.share.ShareResultApi;
import com.ixsatro.mobile.overseas.utils.SensorsDataUploadUtil;
import com.ixsatro.mobile.overseas.utils.ShareUtils;
import com.ixsatro.mobile.overseas.utils.ToastUtil;
import com.ixsatro.mobile.overseas.utils.Utils;
import com.ixsatro.mobile.overseas.widget.Toast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the list, scroll, item-click, retry, page-data, notification, end-view, ad,
 * feed-player and footer listener interfaces, so every callback from those components is handled
 * in this one view.
 */
public class TYRecommendTap extends RSBaseVPItem implements RefTableView.RefereshEventListener,
        RefTableView.RefScrollStateListener, RefTableBaseItem.OnTableItemClickListener,
        HFJJLoadingStateView.OnRetryClickListener, TYFMInterfaces.OnGetPageDataInterface,
        RSNotificationCenter.RSNotificationListener, HFJJPlayerEndView.OnEndViewEventListener, RSAdCallBack,
        TYFeedPlayer.OnFeedPlayerEventListener, FooterLoadingMoreListener {

    private String TAG = TYRecommendTap.class.getSimpleName();

    private RefTableView myTable = null;
    private TYRecommendLogic logic = null;
    private TYFeedPlayer mPlayer = null;
    private HFJJPlayerEndView endView = null;
    private HFJJLoadingStateView stateView = null;
    /**
     * Index of the last cell whose playback finished, set in onPlayDone and -1 until then;
     * checkRemoveEndView compares a newly started index against it to decide whether to detach the
     * end view.
     */
    private int lastAutoPlayInd = -1;
    /**
     * Public flag cleared in onViewMoveOut; no code in this class sets it to true.
     */
    public boolean isInPage = false;
    /**
     * Cell that currently holds mPlayer, or null when nothing is playing; checkPlayer compares it
     * by identity so the same cell is not restarted.
     */
    private RefTableBaseItem playingItem = null;
    private TYNoContentNode noDataNode = null;
    /**
     * True from the start of a pull or forced refresh until onDataLoadDone has handled the
     * refreshed data; while it is true, onScrollEnd skips the autoplay check.
     */
    private boolean isRefreshing = false;
    /**
     * Set after a share from the end view; while set, removeEndView leaves the end view in place,
     * and checkSharePosition clears it on its next call.
     */
    private boolean isClickShare;
    /**
     * Index of the cell the end view was last attached to; checkSharePosition compares against it
     * after a share.
     */
    private int mSharePosition = -1;
    /**
     * Mute state the player reads through getCurMuteState; reset to true whenever a new video
     * starts and updated by the player through onSetCurMuteState.
     */
    private boolean curMute = true;
    /**
     * User id recorded at construction and on each move-out; onViewMoveIn compares it with the
     * current id to detect a login change.
     */
    private String oldUserId;

    public TYRecommendTap(Context context) {
        super(context);
        init(context);
        // Registers for notifications on this key; onDetachedFromWindow removes the registration,
        // and each notification carries a cell view to delete (see onReceiveNotification).
        RSNotificationCenter.shared().addObserver("com.ixsatro.mobile.overseas.FirstModule.Recommend", this);
        oldUserId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
    }

    /**
     * 初始化控件
     */
    public void init(Context context) {

        setBackgroundColor(Color.parseColor("#EDEFEF"));

        // The logic object is created and given this view as both its ad callback and its data
        // delegate, so all fetch results come back to methods of this class.
        logic = new TYRecommendLogic(context);
        logic.mRSAdCallBack = this;
        logic.mDelegate = this;

        myTable = new RefTableView(context);
        myTable.setLayoutParams(RSEngine.getParentSize());
        myTable.setCacheLastData(true);

        // Each list_type value maps to a cell class by name; onGetDataDone and onAdDone depend on
        // 99904 being the banner row type, and checkPlayer only plays in the 99902 and 99905 cell
        // classes.
        myTable.registedItemClass(99904, "com.ixsatro.mobile.overseas.FirstModule.Recommend.component.TYRecBannerCell");
        myTable.registedItemClass(99901, "com.ixsatro.mobile.overseas.FirstModule.Recommend.component.TYRecArtCell");
        myTable.registedItemClass(99902, "com.ixsatro.mobile.overseas.FirstModule.Recommend.component.TYRecCell");//赛事信息流
        myTable.registedItemClass(99903, "com.ixsatro.mobile.overseas.FirstModule.Recommend.component.TYRecADCell");
        myTable.registedItemClass(99905, "com.ixsatro.mobile.overseas.FirstModule.Recommend.component.TYLiveCell");//对接小直播

        addView(myTable);

        myTable.mAdapter.minCount = 7;

        myTable.scrollStateListener = this;
        myTable.addRefereshEventListener(this);
        myTable.addOnTableItemClickListener(this);
        // Header and footer are attached before any data arrives; the footer reports its load-more
        // taps to loadingMore through mListener.
        myTable.addHeaderView(new HFJJListHeader(context));

        HFJJListFooter footView = new HFJJListFooter(context);
        footView.mListener = this;
        footView.isMainPage = true;
        myTable.addFooterView(footView, true);
        myTable.requestDisallowInterceptTouchEvent(false);

        noDataNode = new TYNoContentNode(context);
        noDataNode.setLayoutParams(RSEngine.getFrame(0, -100, 750, 50, true));
        addView(noDataNode);

        // The state view covers the whole page in its loading state until onGetDataDone dismisses
        // it or swaps it for the empty or error state.
        stateView = new HFJJLoadingStateView(context);
        stateView.setLayoutParams(RSEngine.getParentSize());
        stateView.mListener = this;
        addView(stateView);
        stateView.showLoadingState();

        // The end view is created here but not added to the layout; addEndViewAtIndex places it
        // inside a cell's cover image when playback ends.
        endView = new HFJJPlayerEndView(context);
        endView.setBackgroundColor(Color.parseColor("#80000000"));
        endView.mListener = this;

        setBackGround();
    }

    /**
     * Paints the list header white; the guard keeps this from running when the table or its
     * adapter is absent.
     */
    public void setBackGround() {
        if (myTable != null && myTable.mAdapter != null) {
            myTable.mAdapter.getHeaderView().setBackgroundColor(Color.WHITE);
        }
    }

    @Override
    public void onDestroy() {

        // playingItem is cleared before releasePlayer, so the cover restore inside it receives
        // null and does nothing; after that the table, logic, state view and end view are torn
        // down.
        playingItem = null;
        releasePlayer();
        myTable.onDestroy();
        logic.endLogic();
        stateView.destroy();
        endView.destroy();
    }

    public void clearList() {
        // Resets the page to empty: the end view is detached, playback stops, the logic's data is
        // cleared and the table is given null data as a refresh.
        endView.removeFromParent();
        releasePlayer();
        logic.clearData();
        myTable.setData(null, true);
    }

    @Override
    public void onSetConfig(Object object) {

        try {

            // Only a JSONObject config reaches logic.setChannelInfo; any other type is ignored and
            // any exception is swallowed. The channel id that checkPlayer reads comes from the
            // logic object.
            if (object != null && object instanceof JSONObject) {

                JSONObject config = (JSONObject) object;

                logic.setChannelInfo(config);
            }

        } catch (Exception e) {
        }
    }

    //登录用户发生变化时返回true
    public boolean checkUUidInvalidate(String userId) {
        // Treats null and the empty string as the same "no user"; without this check
        // TextUtils.equals(null, "") is false, so a change from null to "" would be reported as a
        // login change.
        if (TextUtils.isEmpty(oldUserId) && TextUtils.isEmpty(userId)) {
            return false;
        }
        return !TextUtils.equals(userId, oldUserId);
    }

    @Override
    public void onViewMoveIn() {

        Logcat.d(TAG, "onViewMoveIn");
        String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        boolean isCheckUUidInvalidate = checkUUidInvalidate(userId);

        // Works only while the host activity reports the home page as shown; the context's
        // activity must be a MainActivity or the cast throws.
        if (((MainActivity) Utils.scanForActivity(getContext())).isHomeShow()) {

            // A changed user scrolls to the top and forces a refresh so the feed is reloaded for
            // the new account.
            if (isCheckUUidInvalidate) {
                doubleRefresh();
            } else {

                // The banner resume and the autoplay check run only when startLogic returns false;
                // on a true result, onGetDataDone later posts onScrollEnd, which runs checkPlayer.
                if (!logic.startLogic()) {
                    setBannerState(false);

                    //恢复最后播放ui的位置上
                    checkPlayer();
                }
            }
        }
    }

    @Override
    public void onViewMoveOut() {

        // Leaving the page pauses the banner, stops playback and removes the end view unless a
        // share is pending, then records the current user id for the next move-in comparison.
        isInPage = false;
        setBannerState(true);
        releasePlayer();
        removeEndView();

        oldUserId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
    }

    public void removeEndView() {
        if (!isClickShare) {
            endView.removeFromParent();
        }
    }

    @Override
    public void onScrollEnd() {

        Log.i("================", "onScrollEnd: 1");

        // Autoplay is held back while a refresh is running, since the rows on screen are about to
        // be replaced.
        if (isRefreshing) {
            return;
        }
        Log.i("================", "onScrollEnd: 2");

        checkPlayer();
    }

    @Override
    public void onDataLoadDone() {

        // Acts only on refresh completions. When cached data was shown first, the flag is cleared
        // before calling onForceRefresh, so the next completion takes the else branch instead of
        // refreshing again.
        if (logic.isRef) {
            if (logic.isShowCache) {
                //非第一次进入，如果有数据缓存，记录自动下拉刷新
                logic.isShowCache = false;
                onForceRefresh();
            } else {

                // After fresh data arrives, the ad request runs and the notice reports
                // logic.moreCount, e.g. 5 gives the "5 new items" text and 0 gives the "no update"
                // text; clearing isRefreshing lets scroll-end autoplay run again.
                logic.getAQIADData();

                if (logic.moreCount > 0) {
                    noDataNode.showNodeWithText("爱奇艺体育为您更新" + logic.moreCount + "条新内容");
                } else {
                    noDataNode.showNodeWithText("暂无内容更新，请稍后再看");
                }

                isRefreshing = false;
            }
        }
    }

    @Override
    public void onScrolled(int x, int y) {

        try {

            // A scroll step with y above 10 hides the update notice that onDataLoadDone showed.
            if (y > 10 && noDataNode.isShowing) {
                noDataNode.dismissNode();
            }

            if (playingItem != null) {

                int top = playingItem.getTop();

                // Stops playback once the playing cell's top goes more than SCREEN_VALUE(211)
                // above the view's top, or comes within SCREEN_VALUE(211) of its bottom; e.g. with
                // a measured height of 1000 and SCREEN_VALUE(211) at 200, a top of 850 is past 800
                // and the player is released.
                if (top < RSScreenUtils.SCREEN_VALUE(-211)) {
                    releasePlayer();
                } else if (top > getMeasuredHeight() - RSScreenUtils.SCREEN_VALUE(211)) {
                    releasePlayer();
                }
            }

        } catch (Exception e) {
            // Any failure while checking the playing cell's position also stops playback.
            releasePlayer();
        }
    }

    /**
     * 强制刷新
     */
    public void onForceRefresh() {

        //设置全局刷新标记，关闭自动播放
        releasePlayer();
        // The flag stays set until onDataLoadDone clears it, so scroll-end events during the
        // refresh animation do not start a video.
        isRefreshing = true;

        try {

            // The fetch starts from the animation-done callback rather than right away, so the
            // list header finishes its loading animation before forceReferesh runs.
            myTable.showLoadingAnim(new RefTableView.OnAutoRefAnimDoneListener() {
                @Override
                public void onAutoAnimDone() {
                    logic.forceReferesh();
                }
            });

        } catch (Exception e) {
        }
    }

    @Override
    public void onReferesh() {
        Logcat.d(TYRecommendTap.class.getSimpleName(), "刷新onReferesh");

        // Pull-to-refresh does the same player release and flag setting as onForceRefresh, but
        // calls onRTReferesh directly with no extra animation.
        releasePlayer();
        isRefreshing = true;
        logic.onRTReferesh();

    }

    @Override
    public void onLoadMore() {
        // Next-page request; the rows come back through onGetDataDone with isRef false.
        logic.onRTLoadMore();
    }

    @Override
    public void onTableItemClick(Object tag) {

        try {

            // Cells report clicks as a JSONObject holding an action string and a row index; any
            // other tag is ignored and exceptions are swallowed.
            if (tag != null && tag instanceof JSONObject) {

                JSONObject config = (JSONObject) tag;

                String action = RSEngine.getString(config, "action");
                int ind = RSEngine.getInt(config, "ind");

                // A tap on the blank area plays only when the row holds a TYRecModel, while the
                // "play" action skips that check; addPlayerAtIndex still checks the view and model
                // types itself.
                if (action.equals("bg")) {

                    //点击空白位置，添加视频
                    if (getModeByIndex(ind) != null) {
                        addPlayerAtIndex(ind);
                    }

                } else if (action.equals("play")) {

                    //点击播放按钮
                    addPlayerAtIndex(ind);

                } else if (action.equals("itemclick")) {

                    // Opens the item page with the current player position appended so it can
                    // continue from there, e.g. a position of 12 appends "&seek=12"; with no
                    // player the seek is 0.
                    TYRecModel mode = getModeByIndex(ind);
                    String jumpString = "";
                    if (mPlayer == null) {
                        jumpString = mode.jumpUri + "&seek=0";
                    } else {
                        jumpString = mode.jumpUri + "&seek=" + mPlayer.getCurPosi();
                    }
                    RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(jumpString, "home", "feed"));
                    // Click report for the feed item, sent after the jump.
                    RSDataPost.shared().addEvent(mode.clickDataPostString);
                } else if (action.equals("liveitem")) {

                    // Live rows follow three cases: status "3" shows the postponed toast, status
                    // "0" jumps only when isCanBuy is "1" and otherwise shows the not-started
                    // toast, and any other status jumps to the live page.
                    TYRecLiveModel model = null;
                    TYBaseModel baseModel = getCommonModeByIndex(ind);
                    if (baseModel != null && baseModel instanceof TYRecLiveModel) {
                        model = (TYRecLiveModel) baseModel;
                    }

                    String event = "&page=home&block=feed&rseat=deversion&act=3030&cont=" + model.contId;
                    RSDataPost.shared().addEvent(event);
                    if (model.status.equals("3")) {
                        Toast.makeText(getContext(), "比赛延期", 3000).show();
                    } else if (model.status.equals("0")) {
                        //比赛未开始
                        if (model.isCanBuy.equals("1")) {
                            RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(model.jumpUri, null, null));
                        } else {
                            Toast.makeText(getContext(), "比赛未开始", 3000).show();
                        }
                    } else {
                        RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(model.jumpUri, null, null));
                    }
                }
            }

        } catch (Exception e) {
        }
    }

    //添加视频到指定位置
    public void addPlayerAtIndex(int ind) {

        try {

            // Positions outside dataList are ignored, e.g. index 10 on a 10-row list.
            if (ind < 0 || ind >= myTable.mAdapter.dataList.size()) {
                //没有数据，或是数据位置不合法
                return;
            }

            // Only a cell that is on screen can host the player; for a row outside the layout
            // findViewByPosition gives null and nothing is played.
            View tView = myTable.layoutManager.findViewByPosition(ind);
            Object model = myTable.getItemModel(ind);

            if (tView != null && tView instanceof TYRecCell) {
                //播放热点

                if (model != null && model instanceof TYRecModel) {

                    // createPlayer releases any previous player and restores the old cell's cover,
                    // so playingItem must be assigned after it.
                    createPlayer();
                    curMute = true;
                    playingItem = (TYRecCell) tView;

                    ((TYRecCell) playingItem).videoRoot.removeAllViews();
                    ((TYRecCell) playingItem).videoRoot.addView(mPlayer);
                    ((TYRecCell) playingItem).videoRoot.setVisibility(View.VISIBLE);

                    mPlayer.showPlayerWithVid((((TYRecModel) model).contId), SSPreference.getInstance().getIqiUid(), (((TYRecModel) model).title), ind);

                    setKeepScreenOn(true);

                    // Starting again at the index whose playback last finished removes the end
                    // view from that cell.
                    checkRemoveEndView(ind);
                }

            } else if (tView != null && tView instanceof TYLiveCell && model != null && model instanceof TYRecLiveModel) {
                //小直播
                createPlayer();
                curMute = true;
                playingItem = (TYLiveCell) tView;

                ((TYLiveCell) playingItem).videoRoot.removeAllViews();
                ((TYLiveCell) playingItem).videoRoot.addView(mPlayer);
                ((TYLiveCell) playingItem).videoRoot.setVisibility(View.VISIBLE);
                mPlayer.showPlayerWithVid(((TYRecLiveModel) model).contId, SSPreference.getInstance().getIqiUid(), ((TYRecLiveModel) model).title, ind);
                setKeepScreenOn(true);
                checkRemoveEndView(ind);
            }


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onRetryClicked() {
        // Puts the full-page loading state back and reruns the initial load; results again arrive
        // through onGetDataDone or onGetDataNoNet.
        stateView.showLoadingState();
        logic.startLogic();
    }

    public void setBannerState(boolean isPause) {

        try {

            // Only position 1 is checked for the banner cell, and only while the first fully
            // visible position is 0 or 1; further down the list the banner is left as it is.
            int firstIndex = myTable.layoutManager.findFirstCompletelyVisibleItemPosition();

            if (firstIndex <= 1) {

                View tView = myTable.layoutManager.findViewByPosition(1);
                if (tView != null && tView instanceof TYRecBannerCell) {
                    TYRecBannerCell cell = (TYRecBannerCell) tView;
                    if (isPause) {
                        cell.pauseBanner();
                    } else {
                        cell.resumeBanner();
                    }
                }

            }

        } catch (Exception e) {
        }
    }

    //如果已点击分享，重置分享标记，并判断是否为分享的位置
    public boolean checkSharePosition(int index) {
        // Works once: the flag is cleared on the first call after a share whatever the index, so
        // only the first autoplay check after sharing can be blocked. E.g. after sharing at 3, a
        // check starting at 3 returns true once, and later calls return false.
        if (isClickShare) {
            isClickShare = false;
            if (mSharePosition == index) {
                return true;
            }
        }
        return false;
    }

    //切换播放视频，设置原视频位置状态图显示
    private void resetImgCardState(View view) {
        // Shows the cover image without its loading animation and hides the video container, for
        // feed and live cells; null or any other cell type is left untouched. Callers pass
        // playingItem, which is always null or a RefTableBaseItem, as the cast requires.
        if (view != null) {
            RefTableBaseItem refTableBaseItem = (RefTableBaseItem) view;
            if (refTableBaseItem instanceof TYRecCell) {

                TYRecCell item = (TYRecCell) refTableBaseItem;
                item.imgCard.setVisibility(View.VISIBLE);
                item.imgCard.startLoadingState(false);
                item.videoRoot.setVisibility(View.GONE);

            } else if (refTableBaseItem instanceof TYLiveCell) {

                TYLiveCell liveCell = (TYLiveCell) refTableBaseItem;
                liveCell.imgCard.setVisibility(View.VISIBLE);
                liveCell.imgCard.startLoadingState(false);
                liveCell.videoRoot.setVisibility(View.GONE);

            }
        }
    }

    //播放器loading时，开启状态图的loading动画并显示；结束时关闭动画并隐藏
    public void changePlayState(boolean loading) {
        // Called with true from onAuthSucc and with false from onFirstLoadingStop, so the cover
        // with its spinner stays over the player until the first loading ends.
        if (loading) {
            if (playingItem instanceof TYRecCell) {

                ((TYRecCell) playingItem).imgCard.startLoadingState(true);
                ((TYRecCell) playingItem).imgCard.setVisibility(View.VISIBLE);
            } else if (playingItem instanceof TYLiveCell) {

                ((TYLiveCell) playingItem).imgCard.startLoadingState(true);
                ((TYLiveCell) playingItem).imgCard.setVisibility(View.VISIBLE);
            }
        } else {
            if (playingItem instanceof TYRecCell) {

                ((TYRecCell) playingItem).imgCard.startLoadingState(false);
                ((TYRecCell) playingItem).imgCard.setVisibility(View.GONE);
            } else if (playingItem instanceof TYLiveCell) {

                ((TYLiveCell) playingItem).imgCard.startLoadingState(false);
                ((TYLiveCell) playingItem).imgCard.setVisibility(View.GONE);
            }
        }
    }

    //检测添加并播放视频
    public void checkPlayer() {
        //如果是超级广告页不自动播放视频
        if (logic != null && FirstMenuConfig.shared().isShowSuperAd(logic.channelId)) {
            // Channels that show the super ad get neither autoplay nor the exposure report below.
            return;
        }

        // The visible range is read before the try block and is used both for exposure reporting
        // and for the autoplay scan.
        int first = myTable.layoutManager.findFirstVisibleItemPosition();
        int last = myTable.layoutManager.findLastVisibleItemPosition();

        // Exposure is reported before any autoplay condition is checked, so it is sent even when
        // autoplay is off or the network type does not allow it.
        try {
            //检测上报
            uploadList(first,last);

            //播放逻辑
            Logcat.i("========","checkPlayer 1");

            // Autoplay stops here when the user has turned the automatic play setting off.
            if (!SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AUTO_PLAY)) {
                //手动操作关闭了自动播放
                return;
            }

            //网络检测
            if (RSNetUtils.getNetConnectType(getContext()) != 2){
                // Any connection type other than 2 ends the check here without playing.
                return;
            }

            // Scans visible positions from first up to, but not including, last; the first
            // playable cell inside the autoplay band wins and the loop breaks.
            for (;first<last;first++){
                View tView = myTable.layoutManager.findViewByPosition(first);

                if (tView!=null && (tView instanceof TYRecCell || tView instanceof TYLiveCell)){

                    Logcat.i("========","checkPlayer 4");

                    //是第一个相关视频item

                    boolean isCanPlay = false;
                    RefTableBaseItem item = null;

                    if (tView instanceof TYRecCell){
                        item = (TYRecCell)tView;
                        // A cell qualifies only when its bound model exists and has canPlay set;
                        // other cells are skipped.
                        if (((TYRecCell) item).mModel != null && ((TYRecCell) item).mModel.canPlay){
                            isCanPlay = true;
                        }
                    }else{
                        item = (TYLiveCell)tView;
                        if (((TYLiveCell) item).mModel != null && ((TYLiveCell) item).mModel.canPlay){
                            //可以播放
                            isCanPlay = true;
                        }
                    }


                    if (!isCanPlay){
                        continue;
                    }

                    float top = item.getTop();

                    // Autoplay band: the cell's top must be below SCREEN_VALUE(-22) and above the
                    // view height minus SCREEN_VALUE(422); e.g. with a height of 1200 and
                    // SCREEN_VALUE(422) at 400, a top of 300 plays and a top of 850 does not.
                    if (top > RSScreenUtils.SCREEN_VALUE(-22) && top < getMeasuredHeight() - RSScreenUtils.SCREEN_VALUE(422)) {

                        //该视频可以播放
                        //判断是否是分享出来的页面
                        if (checkSharePosition(first)){
                            // Coming back from a share onto the shared cell stops the scan without
                            // playing, so the end view stays visible there.
                            break;
                        }

                        // The cell already playing is left running and the scan stops.
                        if (playingItem == item) {
                            //视频已经在当前栏目播放
                            break;
                        }
                        //播放视频
                        createPlayer();

                        // Assigned only after createPlayer, whose releasePlayer call sets
                        // playingItem to null.
                        playingItem = item;
                        if (item instanceof TYRecCell){

                            ((TYRecCell) item).videoRoot.removeAllViews();
                            ((TYRecCell) playingItem).videoRoot.addView(mPlayer);
                            ((TYRecCell) playingItem).videoRoot.setVisibility(View.VISIBLE);

                        }else if (item instanceof TYLiveCell){
                            ((TYLiveCell) item).videoRoot.removeAllViews();
                            ((TYLiveCell) playingItem).videoRoot.addView(mPlayer);
                            ((TYLiveCell) playingItem).videoRoot.setVisibility(View.VISIBLE);
                        }

                        // Each new autoplay starts muted; the player can change this later through
                        // onSetCurMuteState.
                        curMute = true;

                        if (item instanceof TYRecCell){
                            mPlayer.showPlayerWithVid((((TYRecCell) item).mModel.contId), SSPreference.getInstance().getIqiUid(), (((TYRecCell) item).mModel.title), first);
                        }else if (item instanceof TYLiveCell){
                            mPlayer.showPlayerWithVid((((TYLiveCell) item).mModel.contId), SSPreference.getInstance().getIqiUid(), (((TYLiveCell) item).mModel.title), first);
                        }

                        setKeepScreenOn(true);
                        checkRemoveEndView(first);
                        break;
                    }

                }
            }


        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void uploadList(int first, int last) {

        // No exposure is reported while MainActivity.permissionFlag is set.
        if (MainActivity.permissionFlag) return;

        JSONArray jsonArray = new JSONArray();

        // Unlike the autoplay scan, this range includes last; e.g. positions 2 to 5 give up to
        // four entries, and only TYRecModel rows add their show string, so live and banner rows
        // are not reported here.
        for (int a=first;a<=last;a++){
            Object model = myTable.getItemModel(a);
            if (model!=null && model instanceof TYRecModel){

                jsonArray.put(((TYRecModel) model).showDataPostString);
            }
        }

        Logcat.d(TAG,"推荐="+jsonArray);

        if (jsonArray.length()>0){
            // All entries are sent as one batch, and nothing is sent when the range held no feed
            // rows.
            RSDataPost.shared().addEventMulti(jsonArray);
        }
    }

    public void resetAdapterState(ArrayList<Map<String, Object>> data) {
        // Used after the banner row has been changed in place instead of through setData: it ends
        // the header's loading animation if the table was in a loading block and then clears that
        // flag.
        if (myTable.loadingBlock) {
            try {
                RefHeaderRoot tHeader = myTable.mAdapter.getHeaderView();
                if (tHeader != null) {
                    tHeader.onLoadinDone();
                }
            } catch (Exception e) {
            }
        }
        myTable.loadingBlock = false;

        try {
            // Sets the table's private isLoadEnd field to true by reflection; a failed lookup or
            // set is ignored. The data argument is not read.
            Field mField = myTable.getClass().getDeclaredField("isLoadEnd");
            mField.setAccessible(true);
            mField.set(myTable, true);
        } catch (Exception x) {
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onGetDataDone(ArrayList<Map<String, Object>> list, boolean isRef) {

        // Any delivery, even an empty one, removes the full-page loading overlay first.
        stateView.dismiss();

        if (list != null) {

            // A refresh that returns exactly one row is handled as a banner-only update: into an
            // empty table it becomes the whole data set; otherwise it is merged into the existing
            // list.
            if (isRef && list.size() == 1) {

                if (myTable.mAdapter == null || myTable.mAdapter.dataList == null || myTable.mAdapter.dataList.size() <= 0) {
                    myTable.setData(list, isRef);
                    Logcat.d(TYRecommendTap.class.getSimpleName(), "是1datalist.size" + list.size());
                } else {
                    ArrayList<Map<String, Object>> originDataArr = myTable.mAdapter.dataList;
                    boolean needAdd = true;

                    // When both the existing row and the new row have list_type 99904, only the
                    // model is swapped, so the banner row keeps its place.
                    for (Map<String, Object> originData : originDataArr) {
                        if (originData.containsKey("list_type") && TextUtils.equals(String.valueOf(originData.get("list_type")), String.valueOf(99904))) {

                            Map<String, Object> addData = list.get(0);
                            if (addData.containsKey("list_type") && TextUtils.equals(String.valueOf(addData.get("list_type")), String.valueOf(99904))) {
                                originData.put("model", addData.get("model"));
                                needAdd = false;
                                break;
                            }
                        }
                    }

                    // With no banner row to replace, the new row goes in at index 1; the earlier
                    // size check guarantees at least one row, so index 1 is valid.
                    if (needAdd) originDataArr.add(1, list.get(0));

                    resetAdapterState(list);
                    myTable.mAdapter.notifyDataSetChanged();
                }
            } else {
                Logcat.d(TYRecommendTap.class.getSimpleName(), "不是1datalist.size" + list.size());
                // Every other result goes through setData, which replaces the list on refresh and
                // appends on load-more.
                myTable.setData(list, isRef);
            }

        } else {
            // A failed result (null) with an empty table picks the empty state when a network
            // exists, and the error state plus a no-network toast when it does not.
            if (myTable.mAdapter.dataList.size() == 0) {
                //没数据，并且没请求成功，判断网络
                if (RSNetUtils.isNetworkConnected(getContext())) {
                    stateView.showEmptyState();
                } else {
                    stateView.showErrorState();
                    ToastUtil.showToast(getContext().getString(R.string.common_no_net));
                }
            }
            myTable.setData(null, isRef);
        }
        // The logic's buffer is emptied after each delivery; the table works from the list it has
        // been given.
        logic.dataList.clear();

        if (myTable != null) {
            // The scroll-end check is posted so it runs after the new rows are laid out and
            // checkPlayer sees their views; it still returns early while isRefreshing is set.
            myTable.post(() -> onScrollEnd());
        }
    }

    @Override
    public void onGetDataNoNet(boolean isRef) {
        // With no rows yet, the whole page shows the error state; with rows already shown, the
        // table ends its loading state and a no-network toast is shown.
        if (myTable.mAdapter.dataList.size() == 0) {
            stateView.showErrorState();
        } else {
            myTable.setData(null, isRef);
            ToastUtil.showToast(getContext().getString(R.string.common_no_net));
        }

    }

    public void releasePlayer() {

        // Does nothing when no player exists, and then playingItem is left unchanged. Otherwise
        // the cover is restored on the old cell before playingItem is cleared, and the screen is
        // no longer kept on.
        if (mPlayer != null) {
            mPlayer.stop(true);
            mPlayer.destroyVdieo();

            //回复视频位置视频状态
            resetImgCardState(playingItem);
            mPlayer = null;
            setKeepScreenOn(false);
            playingItem = null;
        }
    }

    //检测是否移除播放结束页
    private void checkRemoveEndView(int ind){
        // E.g. after the video at row 4 finishes, lastAutoPlayInd is 4; playback starting again at
        // 4 removes the end view, while playback at 6 leaves it where it is.
        if (endView != null && playingItem != null) {
            if (lastAutoPlayInd == ind) {
                endView.removeFromParent();
            }
        }
    }

    public void createPlayer() {

        // Releasing first means at most one TYFeedPlayer exists at a time.
        releasePlayer();

        mPlayer = new TYFeedPlayer(getContext());
        mPlayer.repString = "&s2=&s3=&page=home&s4=rec";
        // Playback events come back to this view: onAuthSucc, onAuthFaild, onFirstLoadingStop,
        // onPlayDone, onPlayerClick and the mute callbacks.
        mPlayer.apListener = this;
        String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        String deviceId = SSPreference.getInstance().getString(SSPreference.PrefID.DEVICE_ID);
        mPlayer.setUserId(userId);
        mPlayer.setUuId(deviceId);
        mPlayer.setLayoutParams(RSEngine.getParentSize());
        // The player stays hidden until onAuthSucc makes it visible; the caller adds it to a cell
        // and starts it after this returns.
        mPlayer.setVisibility(View.GONE);
        mPlayer.authToken = SSApp.getInstance().getUserAuthToken();
    }

    public TYRecModel getModeByIndex(int ind) {

        TYRecModel model = null;

        TYBaseModel baseModel = getCommonModeByIndex(ind);
        // Returns null for out-of-range rows and for rows whose model is not a feed video, such as
        // banner or live rows.
        if (baseModel != null && baseModel instanceof TYRecModel) {
            model = (TYRecModel) baseModel;
        }

        return model;
    }

    //获取指定位置的数据模型
    public TYBaseModel getCommonModeByIndex(int ind) {
        TYBaseModel model = null;

        try {

            // Returns null for positions outside dataList and for rows whose model is not a
            // TYBaseModel; exceptions are printed and also give null.
            if (ind < 0 || ind >= myTable.mAdapter.dataList.size()) {
                return model;
            }

            myTable.layoutManager.findViewByPosition(ind);
            Object itemModel = myTable.getItemModel(ind);

            if (itemModel != null && itemModel instanceof TYBaseModel) {
                model = (TYBaseModel) itemModel;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return model;
    }

    public void addEndViewAtIndex(final int ind, String shareInfo) {
        try {
            // The end view can be inside only one cell, so it is detached from its last cell
            // before being placed again.
            if (endView.getParent() != null) {
                endView.removeFromParent();
            }

            // 设置分享信息
            endView.setShareInfo(shareInfo, ind);

            // The end view is placed over the cover image only for on-screen feed or live cells,
            // and mSharePosition records that row for checkSharePosition.
            if (ind < myTable.mAdapter.dataList.size()) {

                View tView = myTable.layoutManager.findViewByPosition(ind);
                if (tView != null && tView instanceof TYRecCell) {

                    // 设置EndView的头部用来跳转的信息
                    this.setEndViewHeaderInfo(ind, shareInfo);

                    ((TYRecCell) tView).imgCard.addView(endView);
                    mSharePosition = ind;

                } else if (tView != null && tView instanceof TYLiveCell) {

                    // 设置EndView的头部用来跳转的信息
                    this.setEndViewHeaderInfo(ind, shareInfo);

                    ((TYLiveCell) tView).imgCard.addView(endView);
                    mSharePosition = ind;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setEndViewHeaderInfo(int inx, String shareInfo) {
        //播放完成的视频头部用来跳转的信息
        if (inx < myTable.mAdapter.dataList.size()) {
            Object itemModel = myTable.getItemModel(inx);
            if (itemModel != null && itemModel instanceof TYRecModel) {
                TYRecModel tYRecModel = (TYRecModel) itemModel;

                String accountId = tYRecModel.accountId;
                String accountHead = tYRecModel.accountHead;
                String accountName = tYRecModel.accountName;
                String desc = tYRecModel.desc;
                boolean isFollow = TYRFactory.mCacheFlowArray.containsKey(accountId) && TextUtils.equals(TYRFactory.mCacheFlowArray.get(accountId), "1");
                endView.setHeaderInfo(accountId, accountHead, accountName, desc, isFollow, tYRecModel.shareInfo, tYRecModel.contId, false, tYRecModel.sportNoLevel);
            } else if (itemModel != null && itemModel instanceof TYRecLiveModel) {
                TYRecLiveModel liveModel = (TYRecLiveModel) itemModel;

                String accountId = liveModel.accountId;
                String accountHead = liveModel.accountHead;
                String accountName = liveModel.accountName;
                String desc = liveModel.desc;
                boolean isFollow = TYRFactory.mCacheFlowArray.containsKey(accountId) && TextUtils.equals(TYRFactory.mCacheFlowArray.get(accountId), "1");
                endView.setHeaderInfo(accountId, accountHead, accountName, desc, isFollow, liveModel.shareInfo, liveModel.contId, true, liveModel.sportNoLevel);
            }
        }

        // The share buttons shown on the end view come from the row's share info, filtered by
        // RSUtils.filterShowPlatformList.
        TYBaseModel baseModel = getCommonModeByIndex(inx);
        if (baseModel != null && baseModel instanceof TYRecModel) {
            endView.setVisiableSharePlatform(RSUtils.filterShowPlatformList(getContext(), ShareUtils.buildShareEntity(((TYRecModel) baseModel).shareInfo)));
        } else if (baseModel != null && baseModel instanceof TYRecLiveModel) {
            endView.setVisiableSharePlatform(RSUtils.filterShowPlatformList(getContext(), ShareUtils.buildShareEntity(((TYRecLiveModel) baseModel).shareInfo)));
        }
    }

    @Override
    public void onPlayDone(String shareInfo, int lastInd) {

        // The cell's cover comes back when a video ends, even though the player itself is not
        // released here.
        resetImgCardState(playingItem);

        //自动播放设置
        if (!SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AUTO_PLAY)) {
            // With the automatic play setting off, no end view is shown after a video ends.
            return;
        }

        // A negative index adds no end view and leaves lastAutoPlayInd unchanged.
        if (lastInd >= 0) {

            addEndViewAtIndex(lastInd, shareInfo);
            lastAutoPlayInd = lastInd;

            int screenData[] = new int[2];
            View view = null;
            if (lastAutoPlayInd >= 0 && lastAutoPlayInd < myTable.mAdapter.dataList.size()) {
                view = myTable.layoutManager.findViewByPosition(lastAutoPlayInd);
                if (view != null && view instanceof HFJJListItem) {
                    view.getLocationOnScreen(screenData);
                } else if (view != null && view instanceof HFJJNewsListItem) {
                    view.getLocationOnScreen(screenData);
                }
            }
        }
    }

    @Override
    public void onPlayerClick(String shareInfo, int ind) {

        // The row's model is looked up first, and a click does something only while a player
        // exists.
        TYBaseModel model = getCommonModeByIndex(ind);

        if (mPlayer != null) {
            mPlayer.getCurPosi();
            // Feed rows jump to the detail page with the current position appended; live rows
            // follow the same status rules as the "liveitem" click.
            if (model != null && model instanceof TYRecModel) {

                TYRecModel tYRecModel = (TYRecModel) model;

                String jumpUri = tYRecModel.jumpUri;
                String jumpString = "";
                if (mPlayer == null) {
                    jumpString = jumpUri + "&seek=0";
                } else {
                    jumpString = jumpUri + "&seek=" + mPlayer.getCurPosi();
                }

                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(jumpString, "home", "feed"));

            } else if (model != null && model instanceof TYRecLiveModel) {

                TYRecLiveModel tYRecLiveModel = (TYRecLiveModel) model;
                String event = "&page=home&block=feed&rseat=deversion&act=3030&cont=" + tYRecLiveModel.contId;
                RSDataPost.shared().addEvent(event);
                if (tYRecLiveModel.status.equals("3")) {
                    Toast.makeText(getContext(), "比赛延期", 3000).show();
                } else if (tYRecLiveModel.status.equals("0")) {
                    //比赛未开始
                    if (tYRecLiveModel.isCanBuy.equals("1")) {
                        RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(tYRecLiveModel.jumpUri, null, null));
                    } else {
                        Toast.makeText(getContext(), "比赛未开始", 3000).show();
                    }
                } else {
                    RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(tYRecLiveModel.jumpUri, null, null));
                }
            }
        }
    }

    @Override
    public void onAuthSucc() {
        // Once authorised, the player is shown with the loading cover on top; onFirstLoadingStop
        // hides the cover again.
        mPlayer.setVisibility(View.VISIBLE);
        changePlayState(true);
    }

    @Override
    public void onAuthFaild() {
        // Failed authorisation stops playback and restores the cover, leaving no player attached.
        releasePlayer();
    }

    @Override
    public void onSetCurMuteState(boolean curMuteState) {
        // Keeps the user's mute choice only until the next video starts, because every start
        // resets curMute to true.
        curMute = curMuteState;
    }

    @Override
    public boolean getCurMuteState() {
        return curMute;
    }

    @Override
    public void onFirstLoadingStop() {
        changePlayState(false);
    }

    @Override
    public void onReceiveNotification(Object info) {
        // The notification carries the cell view to delete: its adapter position is looked up,
        // playback stops if that cell is the playing one, then the row is removed from dataList
        // and the adapter is told about that one removal.
        if (info != null && info instanceof View) {

            int ind = myTable.getChildAdapterPosition((View) info);
            View view = myTable.layoutManager.findViewByPosition(ind);
            if (view != null && view == playingItem && mPlayer != null) {
                releasePlayer();
            }
            myTable.mAdapter.dataList.remove(ind);
            myTable.mAdapter.notifyItemRemoved(ind);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Undoes the registration made in the constructor, so a detached page receives no more
        // removal notifications.
        RSNotificationCenter.shared().removeObserver("com.ixsatro.mobile.overseas.FirstModule.Recommend", this);
    }

    @Override
    public void onEndViewReplayClick(String contId, int index) {

        try {

            TYBaseModel baseModel = getCommonModeByIndex(index);
            // Replay works for feed and live rows only and restarts playback in that cell through
            // addPlayerAtIndex, which also removes the end view when the index matches
            // lastAutoPlayInd.
            if (baseModel != null && baseModel != null && (baseModel instanceof TYRecModel || baseModel instanceof TYRecLiveModel)) {
                //点击了重播回掉，则添加播放该视频
                if (index >= 0) {
                    addPlayerAtIndex(index);
                }

                // The replay report uses the content id passed in by the end view, not the one in
                // the row's model.
                String event = "&page=home&block=finish_interactive&rseat=replay&act=3030&cont=" + contId;
                RSDataPost.shared().addEvent(event);
            }

        } catch (Exception e) {
        }

    }

    @Override
    public void onEndViewShareClick(int shareType, int index) {

        TYBaseModel baseModel = getCommonModeByIndex(index);
        // Rows with no model are ignored; otherwise the model's shareInfo is parsed with fastjson
        // into a ShareInfoBean and turned into a ShareEntity.
        if (baseModel == null) return;

        ShareEntity mShareEntity = null;
        TYRecModel model = null;
        TYRecLiveModel tYRecLiveModel = null;
        if (baseModel != null && baseModel instanceof TYRecModel) {
            model = (TYRecModel) baseModel;
            ShareInfoBean mShareInfoBean = JSON.parseObject(model.shareInfo.toString(), ShareInfoBean.class);
            mShareEntity = ShareUtils.buildShareEntity(mShareInfoBean);
            mShareEntity.setShare_type_sc("点播");
            mShareEntity.setContent_id(model.contId);
        } else if (baseModel != null && baseModel instanceof TYRecLiveModel) {
            tYRecLiveModel = (TYRecLiveModel) baseModel;
            ShareInfoBean mShareInfoBean = JSON.parseObject(tYRecLiveModel.shareInfo.toString(), ShareInfoBean.class);
            mShareEntity = ShareUtils.buildShareEntity(mShareInfoBean);
            mShareEntity.setShare_type_sc("点播");
            mShareEntity.setContent_id(tYRecLiveModel.contId);
        }

        SNSManager mSNSManager = SNSManager.getInstance();
        mSNSManager.init(getContext());

        // shareType 10001 shares to Weibo, 10002 to a WeChat chat, 10003 to WeChat Moments and
        // 10004 to QQ, with report codes 4, 1, 2 and 3; any other value shares nowhere and keeps
        // code "1".
        String subpropertyId = "1";
        if (10001 == shareType) {
            subpropertyId = "4";
            mSNSManager.share2Weibo(mShareEntity);
            SensorsDataUploadUtil.getInstance().trackMotionEvent("chooseSharingMethods", SensorDataEntity.shareClickUpload(mShareEntity.getContent_id(), mShareEntity.getShare_title(), mShareEntity.getShare_type_sc(), "微博"));
        } else if (10002 == shareType) {
            subpropertyId = "1";
            mSNSManager.share2Weixin(mShareEntity, false);
            SensorsDataUploadUtil.getInstance().trackMotionEvent("chooseSharingMethods", SensorDataEntity.shareClickUpload(mShareEntity.getContent_id(), mShareEntity.getShare_title(), mShareEntity.getShare_type_sc(), "微信"));
        } else if (10003 == shareType) {
            subpropertyId = "2";
            mSNSManager.share2Weixin(mShareEntity, true);
            SensorsDataUploadUtil.getInstance().trackMotionEvent("chooseSharingMethods", SensorDataEntity.shareClickUpload(mShareEntity.getContent_id(), mShareEntity.getShare_title(), mShareEntity.getShare_type_sc(), "朋友圈"));
        } else if (10004 == shareType) {
            subpropertyId = "3";
            mSNSManager.share2QQ(mShareEntity);
            SensorsDataUploadUtil.getInstance().trackMotionEvent("chooseSharingMethods", SensorDataEntity.shareClickUpload(mShareEntity.getContent_id(), mShareEntity.getShare_title(), mShareEntity.getShare_type_sc(), "QQ"));
        }

        // The share result is reported even when shareType matched none of the four platforms.
        ShareResultApi.shareResult(mShareEntity);

        // 标记已点击分享
        isClickShare = true;
        if (baseModel instanceof TYRecModel) {
            String event = "&page=home&block=finish_interactive&rseat=share&act=2021&cont=" + model.contId + "&hu=" + IxsaTroReportParamUtils.getVIPStatus() + "&atype=6&suba=" + subpropertyId;
            RSDataPost.shared().addEvent(event);
        } else if (baseModel instanceof TYRecLiveModel) {
            String event = "&page=home&block=finish_interactive&rseat=share&act=2021&cont=" + tYRecLiveModel.contId + "&hu=" + IxsaTroReportParamUtils.getVIPStatus() + "&atype=6&suba=" + subpropertyId;
            RSDataPost.shared().addEvent(event);
        }
    }

    @Override
    public void onEndViewClick(String contId, int index) {

        // Only live rows respond to a tap on the end view: two reports are sent, then the same
        // status rules as the "liveitem" click decide between a toast and a jump.
        TYBaseModel baseModel = getCommonModeByIndex(index);
        if (baseModel != null && baseModel instanceof TYRecLiveModel) {
            TYRecLiveModel tYRecLiveModel = (TYRecLiveModel) baseModel;
            String event = "&page=home&block=feed&rseat=deversion&act=3030&cont=" + tYRecLiveModel.contId;
            RSDataPost.shared().addEvent(event);
            event = "&page=home&block=finish_interactive&rseat=in_live&act=3030&cont=" + tYRecLiveModel.contId;
            RSDataPost.shared().addEvent(event);
            if (tYRecLiveModel.status.equals("3")) {
                Toast.makeText(getContext(), "比赛延期", 3000).show();
            } else if (tYRecLiveModel.status.equals("0")) {
                //比赛未开始
                if (tYRecLiveModel.isCanBuy.equals("1")) {
                    RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(tYRecLiveModel.jumpUri, null, null));
                } else {
                    Toast.makeText(getContext(), "比赛未开始", 3000).show();
                }
            } else {
                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(tYRecLiveModel.jumpUri, null, null));
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onAdDone(ArrayList<Map<String, Object>> mad_info) {
        if (myTable != null && myTable.mAdapter != null) {
            // Posted to the UI thread so the adapter is changed there; the ads go into the banner
            // only when dataList has more than one row and row 1 has list_type 99904.
            myTable.post(() -> {
                if (myTable.mAdapter.dataList.size() > 1) {
                    Map<String, Object> item = myTable.mAdapter.dataList.get(1);
                    if (TextUtils.equals(item.get("list_type").toString(), "99904")) {
                        ((ArrayList<Map<String, Object>>) item.get("model")).addAll(mad_info);
                        myTable.mAdapter.notifyItemChanged(1);
                    }
                }
            });
        }
    }

    public void switchNetWork(int netType) {
        // Network changes reach only a live player that reports it can take operations through
        // canOpe.
        if (mPlayer != null && mPlayer.canOpe()) {
            mPlayer.onNetStateChange(netType);
        }
    }

    @Override
    public void onFollowStateDone() {

        // Redraws every row so follow states read from the shared follow cache are shown again.
        if (myTable != null && myTable.mAdapter != null) {
            myTable.mAdapter.notifyDataSetChanged();
        }
    }

    public void doubleRefresh() {
        if (myTable != null) {
            LinearLayoutManager manager = (LinearLayoutManager) myTable.getLayoutManager();
            // Jumps to the top first so the refresh animation in the header can be seen, then
            // starts the forced refresh.
            manager.scrollToPositionWithOffset(0, 0);
            onForceRefresh();
        }
    }

    @Override
    public void onScrolStart() {

    }

    @Override
    public void loadingMore() {
        // The footer is put into its loading state before the next-page request, which ends in
        // onGetDataDone with isRef false.
        myTable.mAdapter.getFooterView().setLoadingState();
        onLoadMore();
    }

    public void playVideo(){
        // Public entry point for starting autoplay from outside; it runs the same visibility,
        // setting and network checks as a scroll end.
        checkPlayer();
    }

    @Override
    public void onAdDones(Map<String, Object> tMap) {

    }
}
