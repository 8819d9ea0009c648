/*
 * Displays a home feed tab that shows a refreshable list of hot items and auto-plays one inline
 * video. TYHotLogic loads the data and calls back into onGetDataDone, onGetDataNoNet and
 * onDataLoadDone, which fill the table and then post a player check. checkPlayer picks the first
 * eligible big cell in a vertical band, reports exposure of the visible rows, and attaches a
 * single TYFeedPlayer. onScrolled, refreshes and tab switches release that player. Shared state is
 * mPlayer with playingItem (set and cleared together), isRefreshing (which blocks auto-play) and
 * the one-shot share flag, which stops a shared video from auto-playing on the next check.
 */
package com.ixsatro.mobile.overseas.FirstModule.Hot;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.notify.RSNotificationCenter;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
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
import com.ixsatro.mobile.overseas.FirstModule.FirstMenuConfig;
import com.ixsatro.mobile.overseas.FirstModule.Hot.component.TYHotBigCell;
import com.ixsatro.mobile.overseas.FirstModule.Hot.component.TYHotScrollCell;
import com.ixsatro.mobile.overseas.FirstModule.Hot.match.TYHotMatchBanner;
import com.ixsatro.mobile.overseas.FirstModule.Hot.model.TYHotModel;
import com.ixsatro.mobile.overseas.FirstModule.Recommend.model.TYRecModel;
import com.ixsatro.mobile.overseas.FirstModule.TYFMInterfaces;
import com.ixsatro.mobile.overseas.HFJJListModule.HFJJListFooter;
import com.ixsatro.mobile.overseas.HFJJListModule.HFJJListHeader;
import com.ixsatro.mobile.overseas.HFJJListModule.HFJJLoadingStateView;
import com.ixsatro.mobile.overseas.HFJJListModule.HFJJPlayerEndView;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.MainActivity;
import com.ixsatro.mobile.overseas.listener.FooterLoadingMoreListener;
import com.ixsatro.mobile.overseas.share.SNSManager;
import com.ixsatro.mobile.overseas.utils.SensorsDataUploadUtil;
import com.ixsatro.mobile.overseas.utils.ShareUtils;
import com.ixsatro.mobile.overseas.utils.ToastUtil;
import com.ixsatro.mobile.overseas.utils.Utils;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registered as table, player, footer, end-view and notification listener, so most methods here
 * are callbacks driven by those components rather than called directly.
 */
public class TYHotTap extends RSBaseVPItem implements RefTableView.RefereshEventListener, RefTableView.RefScrollStateListener, RefTableBaseItem.OnTableItemClickListener, HFJJLoadingStateView.OnRetryClickListener, TYFMInterfaces.OnGetPageDataInterface, TYFeedPlayer.OnFeedPlayerEventListener,RSNotificationCenter.RSNotificationListener, HFJJPlayerEndView.OnEndViewEventListener, FooterLoadingMoreListener {
    private RefTableView myTable = null;
    private TYHotLogic logic = null;

    /**
     * At most one player exists at a time; it is null whenever no video is attached to a cell.
     */
    private TYFeedPlayer mPlayer = null;
    private HFJJPlayerEndView endView = null;

    private HFJJLoadingStateView stateView = null;
    private boolean isInPage = false;
    private HFJJListFooter hfjjListFooter;

    public TYHotTap(Context context) {
        super(context);
        init(context);
        // Field initializers run before this constructor body, so removeFFKListener is already
        // built when it is registered here; onDestroy unregisters it.
        RSNotificationCenter.shared().addObserver("com.ixsatro.mobile.overseas.FirstModule.hot", removeFFKListener);
    }

    public void init(Context context) {
        setBackgroundColor(Color.parseColor("#EDEFEF"));
        // onReceiveNotification uses this key's payload to decide whether this tab moves in or
        // out.
        RSNotificationCenter.shared().addObserver("com.ixsatro.mobile.overseas.FirstModule.Hot.TYHotTap", this);
        logic = new TYHotLogic(context);
        logic.mDelegate = this;

        myTable = new RefTableView(context);
        myTable.setLayoutParams(RSEngine.getParentSize());
        myTable.setCacheLastData(true);
        // Cell classes are registered by name string, so renaming a cell class is not caught by
        // the compiler and these strings must follow it.
        myTable.registedItemClass(99926, "com.ixsatro.mobile.overseas.FirstModule.Hot.match.TYHotMatchBanner");
        myTable.registedItemClass(99921, "com.ixsatro.mobile.overseas.FirstModule.Hot.component.TYHotSmallCell");
        myTable.registedItemClass(99922, "com.ixsatro.mobile.overseas.FirstModule.Hot.component.TYHotBigCell");
        myTable.registedItemClass(99923, "com.ixsatro.mobile.overseas.FirstModule.Hot.component.TYHotTitleCell");
        myTable.registedItemClass(99924, "com.ixsatro.mobile.overseas.FirstModule.Hot.component.TYHotImageCell");
        myTable.registedItemClass(99925, "com.ixsatro.mobile.overseas.FirstModule.Hot.component.TYHotScrollCell");
        addView(myTable);
        myTable.mAdapter.minCount = 6;
        myTable.scrollStateListener = this;
        myTable.addRefereshEventListener(this);
        myTable.addOnTableItemClickListener(this);
        myTable.addHeaderView(new HFJJListHeader(context));
        hfjjListFooter = new HFJJListFooter(context);
        hfjjListFooter.mListener = this;
        // The footer calls loadingMore on this view, which leads to onLoadMore.
        myTable.addFooterView(hfjjListFooter, true);
        myTable.requestDisallowInterceptTouchEvent(false);

        stateView = new HFJJLoadingStateView(context);
        stateView.setLayoutParams(RSEngine.getParentSize());
        stateView.mListener = this;
        // The state view is added after the table, so it draws over it until onGetDataDone
        // dismisses it or an error state replaces it.
        addView(stateView);
        stateView.showLoadingState();

        endView = new HFJJPlayerEndView(context);
        endView.setBackgroundColor(Color.parseColor("#80000000"));
        // The end view reports replay and share taps back through onEndViewReplayClick and
        // onEndViewShareClick.
        endView.mListener = this;

    }

    @Override
    public void onSetConfig(Object obj) {
        try {
            // Only a JSONObject config reaches the logic; anything else is ignored and any
            // exception is swallowed.
            if (obj != null && obj instanceof JSONObject) {
                logic.setChannelInfo((JSONObject) obj);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onViewMoveIn() {
        // Nothing happens unless the home screen is showing; the context must resolve to a
        // MainActivity or the cast throws.
        if (((MainActivity) Utils.scanForActivity(getContext())).isHomeShow()) {
            isInPage = true;
            boolean isLogic = logic.startLogic();
            // Only when startLogic returns false is the player checked here; otherwise the check
            // waits for a later onScrollEnd, such as the one posted from onGetDataDone.
            if (!isLogic) {
                checkPlayer();
            }
            setBannerState(false);
        }
    }

    @Override
    public void onScrollEnd() {
        // No auto-play while a refresh is running, because the rows are about to be replaced;
        // onDataLoadDone clears this flag.
        if (isRefreshing) {
            return;
        }
        checkPlayer();
    }

    @Override
    public void onDataLoadDone() {
        if (logic.isRef) {
            // The flag is cleared before onForceRefresh so the next load is treated as real data
            // and isRefreshing can finally drop to false; without that it would refresh again
            // after every load.
            if (logic.isShowCache) { // 展示的缓存，真实拿取数据后再刷新下
                logic.isShowCache = false;
                onForceRefresh();
            } else {
                isRefreshing = false;
            }
        }
    }

    @Override
    public void onViewMoveOut() {
        setBannerState(true);
        isInPage = false;
        releasePlayer();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        // 播放中的子项滑出可视范围时释放播放器
        try {
            // Example: if getMeasuredHeight() is 2000 and SCREEN_VALUE(211) is 300, the player is
            // released once the playing cell's top goes below -300 or above 1700.
            if (playingItem != null) {
                int top = playingItem.getTop();
                if (top < RSScreenUtils.SCREEN_VALUE(-211)) {
                    releasePlayer();
                } else if (top > this.getMeasuredHeight() - RSScreenUtils.SCREEN_VALUE(211)) {
                    releasePlayer();
                }
            }
        } catch (Exception e) {
        }
    }

    // TODO ---------- 请求接口 ----------

    private boolean isRefreshing = false;

    @Override
    public void onReferesh() {
        Logcat.d("TYHotTap", "请求接口了");
        isRefreshing = true;
        logic.onRTReferesh();
        // Runs after the refresh request, so the old video stops while the list reloads.
        releasePlayer();
    }

    @Override
    public void onLoadMore() {
        Logcat.d("TYHotTap", "加载更多");
        if(logic.type == 9){
            hfjjListFooter.isMainPage = true;
        }else{
            hfjjListFooter.isMainPage = false;
        }
        logic.onRTLoadMore();
    }

    @Override
    public void onGetDataDone(ArrayList<Map<String, Object>> als, boolean isRef) {
        Logcat.d("TYHotTap", "接口返回onGetDataDone");
        stateView.dismiss();
        // An empty result changes the state view only when the table has no rows at all: empty
        // state when online, error state plus a toast when offline; existing rows stay visible.
        if (als == null || als.isEmpty()) {
            if (myTable.mAdapter.dataList.size() == 0) {
                if (RSNetUtils.isNetworkConnected(getContext())) {
                    stateView.showEmptyState();
                } else {
                    stateView.showErrorState();
                    ToastUtil.showToast(getContext().getString(R.string.common_no_net));
                }
            }
            // An empty list is passed as null, so the table gets the same input for an empty
            // result and for no data.
            als = null;
            myTable.setData(als, isRef);
        } else {
            myTable.setData(als, isRef);
        }
        logic.dataList.clear();
        if(myTable != null){
            // Posted so the player check runs after the table has laid out the new rows;
            // findViewByPosition returns null for rows not yet laid out.
            myTable.post(() -> onScrollEnd());
        }
    }

    @Override
    public void onGetDataNoNet(boolean isRef) {
        // With no rows, the error state replaces the list; with rows, they stay and only a toast
        // is shown.
        if (myTable.mAdapter.dataList.size() == 0) {
            stateView.showErrorState();
        } else {
            myTable.setData(null, isRef);
            ToastUtil.showToast(getContext().getString(R.string.common_no_net));
        }
    }

    @Override
    public void onTableItemClick(Object obj) {
        try {
            if (obj != null && obj instanceof JSONObject) {
                JSONObject jsb = (JSONObject) obj;
                String action = RSEngine.getString(jsb, "action");
                int ind = RSEngine.getInt(jsb, "ind");
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onRetryClicked() {
        // Retry switches back to the loading state before asking the logic to refresh again.
        stateView.showLoadingState();
        logic.onRTReferesh();
    }

    public void setBannerState(boolean isPause) {
        try {
            // The banner is looked up at adapter position 1 and only touched while the first fully
            // visible position is 0 or 1; if p is 3, the banner is neither paused nor resumed.
            int p = myTable.layoutManager.findFirstCompletelyVisibleItemPosition();
            if (p <= 1) {
                View view = myTable.layoutManager.findViewByPosition(1);
                if (view != null) {
                    if (view instanceof TYHotMatchBanner) {
                        TYHotMatchBanner mat_ban = (TYHotMatchBanner) view;
                        if (isPause) {
                            mat_ban.pauseBanner();
                        } else {
                            mat_ban.resumeBanner();
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    // ---------------------------------------------------------------------------------------------------------------
    // TODO ---------- RSNotificationListener | 监听通知  ----------

    @Override
    public void onReceiveNotification(Object obj) {
        // Payload and tag are read as ints: when the payload equals the tag minus 99770 this tab
        // moves in, and for any other payload it moves out, so one broadcast switches every tab.
        if (RSEngine.getInt(obj) != RSEngine.getInt(getTag()) - 99770) {
            onViewMoveOut();
        } else {
            onViewMoveIn();
        }
    }

    // TODO ---------- OnEndViewEventListener ----------

    @Override
    public void onEndViewClick(String contId, int adInd) {
    }

    @Override
    public void onEndViewReplayClick(String contId, int adInd) {
        // A negative index means there is nothing to replay, so no player is built.
        if (adInd >= 0) {
            addPlayerAtIndex(adInd);
        }
    }

    @Override
    public void onEndViewShareClick(int type, int index) {
        TYHotModel modeByIndex = getModeByIndex(index);
        if (modeByIndex != null) {
            // The model's shareInfo is parsed with fastjson into ShareInfoBean; a model without
            // shareInfo throws here before anything is shared.
            ShareEntity shareEntity = ShareUtils.buildShareEntity(JSON.parseObject(modeByIndex.shareInfo.toString(), ShareInfoBean.class));
            SNSManager.getInstance().init(getContext());
            // Each of the four type codes calls one share method and tracks one event with its own
            // channel label; any other code shares nothing but still sets the flags below.
            if (10001 == type) {
                SNSManager.getInstance().share2Weibo(shareEntity);
                SensorsDataUploadUtil.getInstance().trackMotionEvent("chooseSharingMethods", SensorDataEntity.shareClickUpload(shareEntity.getContent_id(), shareEntity.getShare_title(), shareEntity.getShare_type_sc(), "微博"));
            } else if (10002 == type) {
                SNSManager.getInstance().share2Weixin(shareEntity, false);
                SensorsDataUploadUtil.getInstance().trackMotionEvent("chooseSharingMethods", SensorDataEntity.shareClickUpload(shareEntity.getContent_id(), shareEntity.getShare_title(), shareEntity.getShare_type_sc(), "微信"));
            } else if (10003 == type) {
                SNSManager.getInstance().share2Weixin(shareEntity, true);
                SensorsDataUploadUtil.getInstance().trackMotionEvent("chooseSharingMethods", SensorDataEntity.shareClickUpload(shareEntity.getContent_id(), shareEntity.getShare_title(), shareEntity.getShare_type_sc(), "朋友圈"));
            } else if (10004 == type) {
                SNSManager.getInstance().share2QQ(shareEntity);
                SensorsDataUploadUtil.getInstance().trackMotionEvent("chooseSharingMethods", SensorDataEntity.shareClickUpload(shareEntity.getContent_id(), shareEntity.getShare_title(), shareEntity.getShare_type_sc(), "QQ"));
            }
            // Remembers the shared position so the next checkPlayer does not auto-play that video.
            isClickShare = true;
            mSharePosition = index;
        }
    }

    /**
     * One-shot flag: the first checkSharePosition call after a share consumes it.
     */
    private boolean isClickShare = false;// 是否点击了分享
    private int mSharePosition = -1;

    /**
     * Any call clears the flag, matching or not. Example: share at index 5; if the next check
     * reaches index 4 first, it returns false and index 5 can auto-play later.
     */
    public boolean checkSharePosition(int index) {
        if (isClickShare) {
            isClickShare = false;
            if (mSharePosition == index) {
                return true;
            }
            return false;
        }
        return false;
    }

    // ---------------------------------------------------------------------------------------------------------------
    // TODO ---------- 自动播放  --------------------------------------------------------------------------------------
    // ---------------------------------------------------------------------------------------------------------------

    private void resetImgCardState(View view) {
        if (view != null) {
            // Restores the cover image without its loading indicator and hides the video
            // container; cells other than TYHotBigCell are left untouched.
            RefTableBaseItem rtv = (RefTableBaseItem) view;
            if (rtv instanceof TYHotBigCell) {
                TYHotBigCell tyh_bv = (TYHotBigCell) rtv;
                tyh_bv.imgCard.setVisibility(VISIBLE);
                tyh_bv.imgCard.startLoadingState(false);
                tyh_bv.videoRoot.setVisibility(GONE);
            }
        }
    }

    /**
     * True while buffering, so the cover shows with a loading indicator; false once the first
     * frame is ready, hiding the cover over the video.
     */
    public void changePlayState(boolean isShow) { // 在缓冲时需要显示imgcard
        if (isShow) {
            if (playingItem instanceof TYHotBigCell) {
                playingItem.imgCard.startLoadingState(true);
                playingItem.imgCard.setVisibility(VISIBLE);
            }
        } else {
            if (playingItem instanceof TYHotBigCell) {
                playingItem.imgCard.startLoadingState(false);
                playingItem.imgCard.setVisibility(GONE);
            }
        }
    }

    public void checkPlayer() {// 在可见范围内找到可自动播放的子项并开始播放
        int sp = myTable.layoutManager.findFirstVisibleItemPosition();
        int ep = myTable.layoutManager.findLastVisibleItemPosition();

        // Exposure is uploaded before any of the early returns, so visible rows are reported even
        // when auto-play is off.
        try {
            // 数据上报
            uploadList(sp, ep);
            // Auto-play stops when a super ad is shown for this channel, when the auto-play
            // preference is off, or when the connection type is not 2.
            if (logic != null && FirstMenuConfig.shared().isShowSuperAd(logic.channelId)) {
                return;
            }
            if (!SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AUTO_PLAY)) return;
            if (RSNetUtils.getNetConnectType(getContext()) != 2) {
                return;
            }
            int ind = -1;
            // Scans the visible positions from the first to the last and stops at the first
            // TYHotBigCell that is playable and inside the band.
            view_label:
            for (int i = sp; i <= ep; i++) {
                View view = myTable.layoutManager.findViewByPosition(i);
                if (view != null && view instanceof TYHotBigCell) {
                    TYHotBigCell tyh_bv = (TYHotBigCell) view;
                    if (tyh_bv.mModel == null || !tyh_bv.mModel.canPlay) {
                        continue;
                    }
                    float topY = tyh_bv.getTop();
                    // 关键代码 判断当前item的top位于哪个范围内 可以播放
                    if (topY > RSScreenUtils.SCREEN_VALUE(-22) && topY < getMeasuredHeight() - RSScreenUtils.SCREEN_VALUE(422)) {
                    } else {
                        continue;
                    }
                    // A shared video returns at once rather than skipping on, so no other video
                    // starts on this pass.
                    if (checkSharePosition(i)) { // 分享的那个视频 不自动播放
                        return;
                    }
                    // Leaving the current player alone avoids restarting a video that is already
                    // playing in the chosen cell.
                    if (playingItem == tyh_bv) {
                        break view_label;
                    }
                    ind = i;
                    // createPlayer releases the old player and nulls playingItem, so playingItem
                    // must be set after this call.
                    createPlayer();// 新建播放器并填充
                    playingItem = tyh_bv;
                    if (playingItem instanceof TYHotBigCell) {
                        playingItem.videoRoot.removeAllViews();
                        playingItem.videoRoot.addView(mPlayer);
                        playingItem.videoRoot.setVisibility(VISIBLE);
                    }
                    // Each new player starts muted; the player updates this through
                    // onSetCurMuteState.
                    curMute = true;
                    mPlayer.showPlayerWithVid(tyh_bv.mModel.contId, SSPreference.getInstance().getIqiUid(), tyh_bv.mModel.title, ind);
                    this.setKeepScreenOn(true);
                    break view_label;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // TODO ---------- 数据上报 ----------

    private void uploadList(int sp, int ep) {
        // Reporting is skipped while the permission flag is set.
        if (MainActivity.permissionFlag) return;
        JSONArray jsb = new JSONArray();
        for (int i = sp; i <= ep; i++) {
            View view = myTable.layoutManager.findViewByPosition(i);
            if (view != null) {
                if (view instanceof TYHotScrollCell) {
                    // A scroll cell reports its own string and only when it is non-empty; other
                    // rows report their model's string, and only TYHotModel rows count.
                    String str = ((TYHotScrollCell) view).getShowRepString();
                    if (str != null && str.length() > 0) {
                        jsb.put(str);
                    }
                } else {
                    Object o = myTable.getItemModel(i);
                    if (o != null && o instanceof TYHotModel) {
                        TYHotModel model = (TYHotModel) o;
                        jsb.put(model.showDataPostString);
                    }
                }
            }
        }
        Logcat.d("===========", "赛事数据上报=" + jsb);
        if (jsb.length() > 0) {
            // Sent as one batch and only when something was collected; the same rows are sent
            // again on every check.
            RSDataPost.shared().addEventMulti(jsb);
        }
    }

    public void releasePlayer() {
        if (mPlayer != null) {
            // The keep-screen-on flag is cleared only when a player existed, while the cover reset
            // and the playingItem clear below always run.
            mPlayer.stop(true);
            mPlayer.destroyVdieo();
            mPlayer = null;
            this.setKeepScreenOn(false);
        }
        resetImgCardState(playingItem);
        playingItem = null;

    }

    /**
     * The cell that currently holds mPlayer; set only after createPlayer, cleared by
     * releasePlayer.
     */
    private TYHotBigCell playingItem = null;
    private int lastAutoPlayInd = -1;

    public void createPlayer() {// 创建并重置播放器
        // Releasing first keeps the one-player rule, and the new player starts hidden until
        // onAuthSucc shows it.
        releasePlayer();
        mPlayer = new TYFeedPlayer(getContext());
        mPlayer.apListener = this;
        // Fixed report parameters attached to every player this tab creates.
        mPlayer.repString = "&s2=&s3=&page=home&s4=hot";
        mPlayer.setUserId(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
        String uuid = SSPreference.getInstance().getString(SSPreference.PrefID.DEVICE_ID);
        mPlayer.setUuId(uuid);
        mPlayer.setLayoutParams(RSEngine.getParentSize());
        mPlayer.setVisibility(GONE);
        mPlayer.authToken = SSApp.getInstance().getUserAuthToken();
    }

    @Override
    public void onPlayDone(String contId, int ind) {
        // Restores the cover when playback ends; the index is kept only when auto-play is on and
        // the index is non-negative.
        resetImgCardState(playingItem);
        if (!SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AUTO_PLAY)) {
            return;
        }
        if (ind >= 0) {
            lastAutoPlayInd = ind;
        }
    }

    public void addPlayerAtIndex(int index) {
        try {
            // The index must be in range, its row laid out as a TYHotBigCell and its model a
            // TYHotModel; otherwise nothing is created.
            if (index >= 0 && index < myTable.mAdapter.dataList.size()) {
                View view = myTable.layoutManager.findViewByPosition(index);
                Object o = myTable.getItemModel(index);
                if (view != null && view instanceof TYHotBigCell && o != null && o instanceof TYHotModel) {
                    createPlayer();// 新建播放器并填充
                    playingItem = (TYHotBigCell) view;
                    playingItem.videoRoot.removeAllViews();
                    playingItem.videoRoot.addView(mPlayer);
                    playingItem.videoRoot.setVisibility(VISIBLE);
                    curMute = true;
                    mPlayer.showPlayerWithVid(((TYRecModel) o).contId, SSPreference.getInstance().getIqiUid(), ((TYRecModel) o).title, index);
                    this.setKeepScreenOn(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public TYHotModel getModeByIndex(int index) {
        try {
            // Returns null when the index is out of range, the model is of another type or an
            // exception occurs.
            if (index >= 0 && index < myTable.mAdapter.dataList.size()) {
                View view = myTable.layoutManager.findViewByPosition(index);
                Object o = myTable.getItemModel(index);
                if (o != null && o instanceof TYHotModel) {
                    return (TYHotModel) o;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onPlayerClick(String contId, int index) {
        try {
            if (mPlayer != null) {
                int curPosi = mPlayer.getCurPosi();
                TYHotModel modeByIndex = getModeByIndex(index);
                // Adds the current playback position as a seek parameter to the item's jump URI
                // before routing.
                String uri = Utils.parseNull(modeByIndex.jumpUri) + "&seek=" + curPosi;
                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), uri);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAuthSucc() {
        // Shows the player along with the loading cover; onFirstLoadingStop hides the cover once
        // playback starts.
        mPlayer.setVisibility(VISIBLE);
        changePlayState(true);
    }

    @Override
    public void onAuthFaild() {
        // Failed authorization tears the player down and restores the cell's cover.
        releasePlayer();
    }

    /**
     * Mute state is held here so it persists across callbacks; each new player resets it to muted.
     */
    private boolean curMute = true;

    @Override
    public void onSetCurMuteState(boolean isMute) {
        curMute = isMute;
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
    public void onScrolStart() {

    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the notification observers registered for this view when it leaves the window.
        RSNotificationCenter.shared().removeObserver("com.ixsatro.mobile.overseas.FirstModule.Hot.TYHotTap", this);
        RSNotificationCenter.shared().removeObserver("com.ixsatro.mobile.overseas.FirstModule.hot", this);
    }

    /**
     * Removes the row whose view arrives as the payload: its adapter position is found, the item
     * is dropped from dataList and the adapter is told about that single removal.
     */
    private RSNotificationCenter.RSNotificationListener removeFFKListener = new RSNotificationCenter.RSNotificationListener() {
        @Override
        public void onReceiveNotification(Object obj) {
            // 处理移除操作
            if (obj != null) {
                if (obj instanceof View) {
                    int index = myTable.getChildAdapterPosition((View) obj);
                    // 从数据集中移除相应的项
                    myTable.mAdapter.dataList.remove(index);
                    myTable.mAdapter.notifyItemRemoved(index);
                }
            }
        }
    };

    /**
     * The player is released and isRefreshing set before the loading animation runs; the logic
     * refreshes only once the animation ends.
     */
    public void onForceRefresh() {
        releasePlayer();
        isRefreshing = true;
        try {
            myTable.showLoadingAnim(new RefTableView.OnAutoRefAnimDoneListener() {
                @Override
                public void onAutoAnimDone() {
                    logic.forceReferesh();
                }
            });
        } catch (Exception e) {

        }
    }

    public void doubleRefresh() {
        if (myTable != null) {
            // Scrolls back to the top before the forced refresh, so the refresh animation is seen
            // from the first row.
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) myTable.getLayoutManager();
            linearLayoutManager.scrollToPositionWithOffset(0, 0);
            onForceRefresh();
        }
    }

    public void switchNetWork(int state) {
        // Network changes are forwarded only when a player exists and reports that it can act on
        // them.
        if (mPlayer != null) {
            if (mPlayer.canOpe()) {
                mPlayer.onNetStateChange(state);
            }
        }
    }

    @Override
    public void loadingMore() {
        // The footer shows its loading state before the load-more request goes out.
        myTable.mAdapter.getFooterView().setLoadingState();
        onLoadMore();
    }
    /**
     * Public entry point that runs the same visible-row check used after scrolling stops.
     */
    public void playVideo(){
        checkPlayer();
    }

    @Override
    public void onFollowStateDone() {
        // Rebinds every row so follow state changes show up across the list.
        if (myTable != null && myTable.mAdapter != null) {
            myTable.mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters the row-removal listener registered in the constructor.
        RSNotificationCenter.shared().removeObserver("com.ixsatro.mobile.overseas.FirstModule.hot", removeFFKListener);
    }
}
