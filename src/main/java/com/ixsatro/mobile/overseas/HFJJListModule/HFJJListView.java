/*
 * Hosts a pull-to-refresh video list whose rows come from HFJJLogic, with a status overlay and at
 * most one inline list player moving between rows. HFJJLogic delivers pages through onSetData, and
 * the table's scroll, refresh and click callbacks arrive here. Each play path (auto play on scroll
 * end, tap, replay, next-in-sequence) goes through addPlayerAtIndex, which uses createPlayer to
 * tear down any old player before attaching a new one to a row view. Like, share, favorite and
 * comment actions post tracking events and call network helpers. Call destroy once at the end to
 * release the player and leave the EventBus.
 */
package com.ixsatro.mobile.overseas.HFJJListModule;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.table.RefHeaderRoot;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableView;
import com.velvirel.typlayers.listplayer.TYPListPlayer;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.CollectStateEntity;
import com.ixsatro.mobile.common.entity.ScoreUploadConfigEntity;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.cms.JumpInfoBean;
import com.ixsatro.mobile.common.entity.cms.OtherInfoBean;
import com.ixsatro.mobile.common.entity.cms.RetDataBean;
import com.ixsatro.mobile.common.entity.cms.ShareInfoBean;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.report.SensorDataEntity;
import com.ixsatro.mobile.overseas.FirstModule.CustomWidget.reason.ReasonPopupWindow;
import com.ixsatro.mobile.overseas.FirstModule.CustomWidget.share.SharePopupWindow;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.config.MessageEvent;
import com.ixsatro.mobile.overseas.listener.OnRefreshListener;
import com.ixsatro.mobile.overseas.login.LoginUtils;
import com.ixsatro.mobile.overseas.net.GoodCollectAttentionNetUtils;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.overseas.share.SNSManager;
import com.ixsatro.mobile.overseas.taskmodule.TaskScoreUtils;
import com.ixsatro.mobile.overseas.utils.SensorsDataUploadUtil;
import com.ixsatro.mobile.overseas.utils.ShareUtils;
import com.ixsatro.mobile.overseas.utils.ToastUtil;
import com.ixsatro.mobile.overseas.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Acts as the listener for its logic object, table, status view, player and end view, so nearly
 * all behaviour here is callback-driven; the fields below are the state those callbacks share.
 */
public class HFJJListView extends FrameLayout implements HFJJLogic.HFJJLogicInterface, RefTableView.RefScrollStateListener,RefTableView.RefereshEventListener,HFJJLoadingStateView.OnRetryClickListener,TYPListPlayer.OnPlayerEventListener,RefTableBaseItem.OnTableItemClickListener,HFJJPlayerEndView.OnEndViewEventListener
{
    /**
     * Public so callers such as the scroll listener receive the same table that holds the
     * adapter's dataList, which every index check in this class reads.
     */
    public RefTableView myTable = null;
    public HFJJLogic logic = null;
    /**
     * Only one player instance exists at a time: createPlayer releases the previous one, and
     * releasePlayer nulls it, so a null value means nothing is playing.
     */
    private TYPListPlayer mPlayer = null;
    private HFJJPlayerEndView endView = null;
    private HFJJLoadingStateView stateView = null;//空状态视图
    /**
     * Gate for automatic playback, set by scroll end, data-load done and the tap-to-play action,
     * and cleared by setJsonUrl and pull-to-refresh so no player starts while the list is
     * reloading.
     */
    private boolean isInAutoPlayMode = false;
    /**
     * Row index of the last item that finished in sequential play, or -1; checkPlayer uses it to
     * skip past rows already played, then resets it.
     */
    private int lastAutoPlayInd = -1;
    /**
     * Row view that currently holds the player, kept so scrolling and pause can detach it without
     * looking it up again.
     */
    private RefTableBaseItem playingItem = null;
    //是否处于静音状态
    public static boolean isMute = true;

    /**
     * Same value as an item type id registered in init; startNewsIntent only opens details when it
     * equals 90001.
     */
    private int mViewType = 0;

    /**
     * Passed to each new player through setScoreCutMax; stays 30 unless the application's score
     * rule supplies a non-empty time.
     */
    private int report_sorce_time = 30;//单次上传积分秒（秒）

    /**
     * Row index of the most recent table click, or -1 before any click; onEvent uses it to find
     * the row whose comment count should grow.
     */
    private int mClickPosition = -1;
    /**
     * Chooses the block name in every tracking event string: 1 gives "jijin", any other value
     * gives "huikan".
     */
    private int mType = 1;//1：集锦 其他：回看
    private String mMenuId = "";

    private OnRefreshListener onRefreshListener;
    private Context context;


    /**
     * Favorite state of the item being shared; reset before each share, set from the server's
     * answer, and read when the share menu is built and when the favorite button is toggled.
     */
    boolean isCollect = false;
    /**
     * Menu button captured in onOtherItemClick so the collect/uncollect callback can swap its icon
     * once the request returns.
     */
    private SharePopupWindow.MenuItemVIew menuItemVIew;

    public void setOnRefreshListener(OnRefreshListener onRefreshListener){
        this.onRefreshListener = onRefreshListener;
    }

    /**
     * Registers with the EventBus before anything else, so destroy must be called to unregister;
     * the logic object gets this view as its listener before init builds the table it will fill.
     */
    public HFJJListView(Context context)
    {
        super(context);
        EventBus.getDefault().register(this);
        isMute = true;
        //建立数据模型
        logic = new HFJJLogic(context);
        logic.mListener = this;
        this.context = context;
        init(context);
    }

    /**
     * Builds the children in z-order: table first, then the status overlay on top of it, which
     * starts in its loading state until onSetData dismisses it or swaps it for the empty or error
     * state.
     */
    public void init(Context context)
    {
        setBackgroundColor(Color.parseColor("#EDEFEF"));

        myTable = new RefTableView(context);
        myTable.setLayoutParams(RSEngine.getParentSize());
        // Maps item type ids to row classes by name; the same ids decide which of the two row
        // classes later appears in findViewByPosition, and every index helper checks for both.
        myTable.registedItemClass(90001,"com.ixsatro.mobile.overseas.HFJJListModule.HFJJListItem");
        myTable.registedItemClass(100001,"com.ixsatro.mobile.overseas.HFJJListModule.HFJJNewsListItem");
        addView(myTable);
        myTable.scrollStateListener = this;
        myTable.addRefereshEventListener(this);
        myTable.addOnTableItemClickListener(this);


        HFJJListHeader header = new HFJJListHeader(context);
        myTable.addHeaderView(header);

        HFJJListFooter footer = new HFJJListFooter(context);
        myTable.addFooterView(footer,true);

        //设置当数据不能铺满首屏必然触发"加载下一页"
        myTable.mAdapter.minCount = 3;

        stateView = new HFJJLoadingStateView(context);
        stateView.setLayoutParams(RSEngine.getParentSize());
        stateView.mListener = this;
        stateView.setRetryBtnVisible(false);
        addView(stateView);
        stateView.showLoadingState();


        endView = new HFJJPlayerEndView(context);
        endView.mListener = this;//事件监听
        // The end view is created once and reused, laid out in design units 750 by 398, and only
        // gets a parent when addEndViewAtIndex attaches it to a row.
        endView.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 398)));

        // 获取上传配置
        ScoreUploadConfigEntity configEntity = SSApplication.socre_mission_rule;
        // Only a present, non-empty rule replaces the default 30 seconds, and the value is read
        // once here, so later rule changes reach only new list views.
        if (configEntity != null && configEntity.getSocre_mission_rule_1() != null && !TextUtils.isEmpty(configEntity.getSocre_mission_rule_1().getNeedTime())) {
            report_sorce_time = Integer.parseInt(configEntity.getSocre_mission_rule_1().getNeedTime());
        }
    }

    //----------------------------------逻辑控制---------------------------------

    //加载数据
    public void setJsonUrl(String jsonUrl)
    {
        // Auto play stays off until the new data has loaded and the table reports scroll end or
        // load done.
        isInAutoPlayMode = false;
        logic.setJsonUrl(jsonUrl);
    }

    //设置关联文章ID
    public void setNuarticleId(String nuarticleId)
    {
        logic.setNuarticleID(nuarticleId);
    }

    //进入时加载数据
    public void startLoading()
    {
        logic.startLoading();
    }


    //销毁页面
    public void destroy()
    {
        // Cleared first so no scroll or pause callback can try to detach the player from a row
        // while teardown is under way.
        playingItem = null;
        releasePlayer();

        myTable.onDestroy();
        logic.destroy();
        stateView.destroy();
        endView.destroy();
        // Matches the register call in the constructor; without it the bus keeps a reference to
        // this view and keeps calling onEvent.
        EventBus.getDefault().unregister(this);
    }
    //设置视图类型
    public void setViewType(int viewType)
    {
        // Kept locally for startNewsIntent and also passed to the logic object, which may use it
        // to choose the row type.
        mViewType = viewType;
        logic.setViewType(viewType);
    }
    //进入页面
    public void onEnterPage()
    {
        // Entering the page always starts with no player; playback resumes only through
        // checkPlayer or a tap.
        releasePlayer();
    }
    //退出页面
    public void onExitPage()
    {
        releasePlayer();
        // The end view is also detached because it may still sit inside a row that will be
        // recycled.
        endView.removeFromParent();
    }
    //清空页面数据
    public void clearList()
    {
        releasePlayer();
        endView.removeFromParent();
        logic.clearList();
        // Passing null with refresh true empties the table's rows, so the next onSetData with
        // empty data takes the empty-list path and shows the status overlay.
        myTable.setData(null,true);
    }


    //---------------------------表格逻辑----------------------------
    private boolean isFirst = true;//标志 首次回调时不提示网络错误


    //数据加载完成回调：
    @Override
    public void onSetData(ArrayList<Map<String, Object>> dataList, boolean isRefresh, String msg)
    {
        // After the first delivery, later network errors in onNetWork show a toast.
        isFirst = false;
        // New data changes the row indices, so any remembered sequential-play position no longer
        // applies.
        lastAutoPlayInd = -1;
        // Empty results are split by whether the table already has rows: a first page with nothing
        // shows the empty state when connected and the error state when offline, while an empty
        // later page is still passed to the table to finish loading.
        if(dataList == null || dataList.size() <= 0)
        {
            if(myTable.mAdapter.dataList.size() == 0)//首页数据为空
            {
                if (RSNetUtils.isNetworkConnected(getContext())) {
                    stateView.showEmptyState();
                } else {
                    stateView.showErrorState();
                }
            }
            else
            {
                myTable.setData(dataList,isRefresh);//刷新数据
            }
        }
        else
        {
            stateView.dismiss();
            myTable.setData(dataList,isRefresh);//刷新数据
        }
        Logcat.i("-------------",isRefresh + "");
        // Only refresh results end the refresh indicator; load-more results leave the refresh
        // listener alone.
        if(isRefresh && onRefreshListener != null){
            onRefreshListener.onRefreshComplete(myTable);
        }
    }

    //网络监听
    @Override
    public void onNetWork() {
        // The first call only clears the flag, so a network problem on the initial load is left to
        // the status overlay rather than a toast.
        if (!isFirst) {
            Toast.makeText(context, "請檢查網絡連接後，刷新重試", Toast.LENGTH_SHORT).show();
        }
        isFirst = false;
    }


    public interface OnScrollListener{
        public void onScroll();
        public void onScrollEnd(RefTableView myTable);
    }

    OnScrollListener onScrollListener;

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    //滚动事件代理
    @Override
    public void onScrollEnd()
    {
        // Each finished scroll, including the programmatic scroll started by onPlayNext,
        // re-enables auto play and gives checkPlayer a chance to start the first fully visible
        // row.
        isInAutoPlayMode = true;//允许播放
        checkPlayer();
        if(onScrollListener != null){
            onScrollListener.onScrollEnd(myTable);
        }
    }
    @Override
    public void onScrolStart()
    {

    }
    @Override
    public void onDataLoadDone() {
        isInAutoPlayMode = true;//数据加载完全
        checkPlayer();
    }

    @Override
    public void onScrolled(int i, int t)
    {
        if(onScrollListener != null){
            onScrollListener.onScroll();
        }

        // The player is detached, not released, when its row moves about 211 scaled units past the
        // top edge or starts within 211 units of the bottom edge; playingItem is then cleared so
        // this check stops until something plays again.
        if(playingItem != null)
        {
            try {
                int top = playingItem.getTop();
                if(top < RSScreenUtils.SCREEN_VALUE(-211))//滑出顶部时回收播放器
                {
                    if(playingItem instanceof HFJJListItem)((HFJJListItem)playingItem).removePlayer();
                    else if(playingItem instanceof HFJJNewsListItem)((HFJJNewsListItem)playingItem).removePlayer();
                    playingItem = null;
                }
                else if(top > getMeasuredHeight() - RSScreenUtils.SCREEN_VALUE(211))//滑出底部时回收播放器
                {
                    if(playingItem instanceof HFJJListItem)((HFJJListItem)playingItem).removePlayer();
                    else if(playingItem instanceof HFJJNewsListItem)((HFJJNewsListItem)playingItem).removePlayer();
                    playingItem = null;
                }
            }catch (Exception ex){}
        }
    }
    //停止播放
    public void pause()
    {
        // Detaches the player from its row like the scroll check does, but leaves mPlayer alive;
        // releasePlayer is the call that destroys it.
        try {
            if(playingItem != null)//播放器回收时
            {
                if(playingItem instanceof HFJJListItem)((HFJJListItem)playingItem).removePlayer();
                else if(playingItem instanceof HFJJNewsListItem)((HFJJNewsListItem)playingItem).removePlayer();
                playingItem = null;
            }
        }
        catch (Exception ex){}
    }
    //查看播放器状态
    public void checkPlayer()
    {
        // Three gates must all pass: auto play mode, the user's auto play preference, and the
        // connection type reported as 2.
        boolean isAutoPlay = SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AUTO_PLAY);
        if( !isInAutoPlayMode || !isAutoPlay )
            return;
        if (RSNetUtils.getNetConnectType(getContext()) != 2) {//仅在该网络类型下自动播放
            return;
        }
        try {
            // A player still on screen keeps playing, so a scroll that leaves the current video
            // visible does not restart playback.
            if (mPlayer != null && mPlayer.isInView) {
                return;
            }
            //判断播放当前可视区
            int firstCompletelyVisibleItemPos = myTable.layoutManager.findFirstCompletelyVisibleItemPosition();
            // Example: if the header is the first fully visible entry at position 0, the row at 1
            // is chosen; if sequential play last finished row 4 and position 3 is first visible,
            // row 5 is chosen and the remembered index is cleared.
            if( firstCompletelyVisibleItemPos >= 0 && firstCompletelyVisibleItemPos < myTable.mAdapter.dataList.size() )
            {
                View childView = myTable.layoutManager.findViewByPosition(firstCompletelyVisibleItemPos);
                if (childView != null && childView instanceof RefHeaderRoot) {
                    firstCompletelyVisibleItemPos++;
                }
                if(lastAutoPlayInd >= 0 && firstCompletelyVisibleItemPos <= lastAutoPlayInd)
                {
                    firstCompletelyVisibleItemPos = lastAutoPlayInd+1;
                    lastAutoPlayInd = -1;
                }
                addPlayerAtIndex(firstCompletelyVisibleItemPos);
            }
        }catch (Exception ex){}
    }

    //=========================RefTableView--------------------------
    //下拉刷新
    @Override
    public void onReferesh()
    {
        // Tells the outside listener first, then blocks auto play and reloads; the player is
        // released so it does not stay on a row that the reload will replace.
        if(onRefreshListener != null){
            onRefreshListener.onStartRefresh(true);
        }
        isInAutoPlayMode = false;
        logic.onReferesh();
        releasePlayer();
    }

    //上拉加载
    @Override
    public void onLoadMore()
    {
        logic.onLoadMore();
    }

    //=============================TYPListPlayer回调-------------------------------------
    //自动连播
    @Override
    public void onPlayNext(String nextVid,int ind)
    {
        // Called by the player when a video ends; a negative index means nothing follows, and the
        // same gates as checkPlayer apply.
        boolean isAutoPlay = SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AUTO_PLAY);
        //如果当前无缝连播将要播的索引<0 则说明结束播放
        if(!isInAutoPlayMode || !isAutoPlay || ind < 0)
            return;

        //add endview
        addEndViewAtIndex(ind,nextVid);
        // Remembered so that, if the list scrolls, checkPlayer starts at ind + 1 instead of
        // replaying the finished row.
        lastAutoPlayInd = ind;

        //判断播放是滑动还是直接开始播放
        int startLoc[] = new int[2];
        // startLoc stays at zero when the finished row has no laid-out view, and a zero y is
        // treated as no scroll needed.
        if(ind >= 0 && ind < myTable.mAdapter.dataList.size()) {
            View view = myTable.layoutManager.findViewByPosition(ind);
            if (view != null && view instanceof HFJJListItem) {
                view.getLocationOnScreen(startLoc);
            } else if (view != null && view instanceof HFJJNewsListItem) {
                view.getLocationOnScreen(startLoc);
            }
        }
        // Example: if the finished row sits lower on screen than half of the scaled 542, the table
        // scrolls to the next row and onScrollEnd starts it through checkPlayer; otherwise the
        // next row plays at once.
        boolean needScroll = startLoc[1] != 0 && startLoc[1] > (RSScreenUtils.SCREEN_VALUE(542) / 2);
        if(needScroll)
            myTable.smoothScroll(ind+1);
        else
            addPlayerAtIndex(ind+1);
    }

    //监听播放器的点击，跳转详情
    @Override
    public void onPlayerClick(String pid,int ind)
    {
        // getModeByIndex returns null for rows that are not laid out, so taps on off-screen
        // indices do nothing.
        HFJJModel model = getModeByIndex(ind);
        if(model != null)
            startNewsIntent(model, false, "0");
    }

    //监测购买点击，跳转详情
    @Override
    public void onBuyClick(String pid,int ind)
    {
        HFJJModel model = getModeByIndex(ind);
        if(model != null)
            startNewsIntent(model, false, "0");
    }

    //上报积分 上报一次积分
    @Override
    public void onReportScore() {
        // Adds one unit of task score per report; how often the player reports is governed by the
        // limit set through setScoreCutMax.
        TaskScoreUtils.addTaskScore(1);
    }
    //设置当前播放状态
    @Override
    public void onSetCurMuteState(boolean cmute)
    {
        // Writes the static flag so the next player created by createPlayer reads the same mute
        // state through getCurMuteState.
        isMute = cmute;
    }
    //获取当前播放状态
    @Override
    public boolean getCurMuteState()
    {
        return isMute;
    }


    //表格点击监听
    @Override
    public void onTableItemClick(Object info)
    {
        // Rows send a JSONObject tag with an "action" string and an "ind" row index; anything else
        // is ignored, and any exception in the handlers is swallowed.
        try {
            if (info != null && info instanceof JSONObject) {
                JSONObject tagJo = (JSONObject) info;
                String action = RSEngine.getString(tagJo, "action");
                int index = RSEngine.getInt(tagJo,"ind");
                // Recorded before the action branches, so onEvent later updates the comment count
                // of whichever row was clicked last.
                mClickPosition = index;
                HFJJModel _model;
                if (action.equals("bg")) {
                    _model = getModeByIndex(index);
                    if (_model != null)
                    {
                        startNewsIntent(_model,false,"0");
                    }
                } else if (action.equals("pl")) {//评论跳转详情页 并评论
                    _model = getModeByIndex(index);
                    if (_model != null) {

                        String jsonStr = "&page=schedule.chid&act=3030&block="+(mType == 1? "jijin" :"huikan")+"&rseat=c_button&cont=" + _model.matchId;
                        RSDataPost.shared().addEvent(jsonStr);

                        // Passes showkey true and position "1" so the detail link is built with
                        // comment_focus=1; other openings pass "0".
                        startNewsIntent(_model, true, "1");
                    }
                } else if (action.equals("zhan")) {
                    //数据统计要传回该视频的比赛ID
                    _model = getModeByIndex(index);//新增点赞数

                    if (_model != null) {
                        // The like is applied locally and sent before its tracking event is
                        // queued.
                        doGoodPressAction(_model, index);
                        String jsonStr = "&page=schedule.chid&act=2020&block="+(mType == 1? "jijin" :"huikan") + "&rseat=likes&atype=1&suba=1&cont=" + _model.matchId;
                        RSDataPost.shared().addEvent(jsonStr);
                    }

                } else if (action.equals("share")) {
                    _model = getModeByIndex(index);
                    if (_model != null) {
                        // Sharing needs the item's share info from its other-info block; without
                        // it the tap does nothing.
                        if (_model.mItemRetDataBean != null && _model.mItemRetDataBean.getOtherInfo() != null) {
                            ShareInfoBean shareInfoBean = _model.mItemRetDataBean.getOtherInfo().getShareInfo();
                            String type = RSEngine.getString(tagJo, "type");

                            doShareAction(null, shareInfoBean, _model.videoId, type);
                        }
                    }
                } else if (action.equals("play")) {
                    // Tapping play also turns on auto play mode, so after this video ends
                    // onPlayNext may continue with the next row.
                    isInAutoPlayMode = true;//允许点击播放
                    addPlayerAtIndex(index);
                }
            }
        }catch (Exception ex){}
    }

    /**
     * One shared helper whose callback is replaced on every doShareAction, so favorite responses
     * always go to the most recent share session.
     */
    GoodCollectAttentionNetUtils goodCollectAttentionNetUtils = new GoodCollectAttentionNetUtils();

    private SharePopupWindow sharePopupWindow;
    private ReasonPopupWindow reasonPopupWindow;
    /**
     * Looks up the favorite state before showing the menu, so the menu's favorite button reflects
     * the server state; doShare runs from the state callback on success and from onFailure
     * otherwise, in which case isCollect stays false.
     */
    private void doShareAction(final View anchor, final ShareInfoBean shareInfo, final String content_id , final String type) {
        isCollect = false;
        goodCollectAttentionNetUtils.setmCallBack(new GoodCollectAttentionNetUtils.BaseCallBack() {
            @Override
            public void onSuccess(GoodCollectAttentionNetUtils.STATE state) {
                onSuccess(null, state);
            }

            @Override
            public void onSuccess(Object object, GoodCollectAttentionNetUtils.STATE state) {
                if (state == GoodCollectAttentionNetUtils.STATE.COLLECT_STSTE) {
                    if(object != null) {
                        if (object instanceof CollectStateEntity) {
                            CollectStateEntity collectStateEntity = (CollectStateEntity) object;
                            // The flag comes only from the response's exists value; a missing
                            // retData counts as not collected.
                            if (collectStateEntity.getRetData() != null && String.valueOf(collectStateEntity.getRetData().isExists()).equals("true")) {
                                isCollect = true;
                            } else {
                                isCollect = false;
                            }
                        }
                    }
                    doShare(anchor, shareInfo, content_id, type);
                } else if (state == GoodCollectAttentionNetUtils.STATE.COLLECT) {
                    menuItemVIew.setImageResouce(R.drawable.icon_state_collect);
                    isCollect = true;
                    ToastUtil.showShortToast("收藏成功");
                } else if (state == GoodCollectAttentionNetUtils.STATE.UN_COLLECT) {
                    menuItemVIew.setImageResouce(R.drawable.icon_state_uncollect);
                    isCollect = false;
                    ToastUtil.showShortToast("取消成功");
                }
            }

            @Override
            public void onFailure(GoodCollectAttentionNetUtils.STATE state, String error) {
                // A failed state lookup still opens the share menu, with the favorite shown as
                // off.
                doShare(anchor, shareInfo, content_id, type);
                if (state == GoodCollectAttentionNetUtils.STATE.COLLECT) {
                    ToastUtil.showCommonToast(Toast.LENGTH_SHORT,"收藏失败");
                } else if (state == GoodCollectAttentionNetUtils.STATE.UN_COLLECT) {
                    ToastUtil.showCommonToast(Toast.LENGTH_SHORT,"取消失败");
                }
            }
        });

        String listUrl = "https://comment.example/comment_api/favorites/exists?userId={userId}&favoritesId={fid}&type={type}";
        // Fills the placeholders with the stored user id, the content id and the type code built
        // for "V".
        listUrl = listUrl.replace("{userId}", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
        listUrl = listUrl.replace("{fid}", content_id);
        listUrl = listUrl.replace("{type}", GoodCollectAttentionNetUtils.buildCollectType("V"));
        goodCollectAttentionNetUtils.collect_state_api(listUrl, GoodCollectAttentionNetUtils.STATE.COLLECT_STSTE);
    }

    public void doShare(final View anchor, final ShareInfoBean shareInfo, final String content_id, final String type) {
        // No share info means no menu; nothing is shown and no event is sent.
        if (null == shareInfo) {
            return;
        }
        try {
            //每次重新创建分享弹窗
            sharePopupWindow = null;
            if (null == sharePopupWindow) {
                // The share targets come from the share info serialized through fastjson into an
                // org.json object; the second list holds the favorite option, built from the
                // current isCollect.
                final List<SharePopupWindow.MenuItem> dataListShare = ShareUtils.buildDataListShare(new JSONObject(JSON.toJSONString(shareInfo)));
                final List<SharePopupWindow.MenuItem> dataListOther = ShareUtils.buildDataListOther(isCollect, false);
                sharePopupWindow = new SharePopupWindow(getContext(), dataListShare, dataListOther);
                sharePopupWindow.showWindow(HFJJListView.this);
                sharePopupWindow.setOnItemClickListener(new SharePopupWindow.OnItemClickListener() {
                    @Override
                    public void onShareItemClick(int position) {
                        SNSManager.getInstance().init(getContext());
                        SharePopupWindow.MenuItem item = dataListShare.get(position);
                        ShareEntity shareent = ShareUtils.buildShareEntity(shareInfo);
                        shareent.setContent_id(content_id);
                        // The platform code passed to shareToPlatForm and the suba value in the
                        // event follow the item name: codes 1 to 4 for the four names checked, and
                        // "0" for any other name, which shares nothing but is still reported.
                        String suba_id = "0";
                        if (item.name.equals("微信")) {
                            ShareUtils.shareToPlatForm(getContext(), 1, shareent);
                            suba_id = "1";
                        } else if (item.name.equals("朋友圈")) {
                            ShareUtils.shareToPlatForm(getContext(), 2, shareent);
                            suba_id = "2";

                        } else if (item.name.equals("QQ")) {
                            ShareUtils.shareToPlatForm(getContext(), 3, shareent);
                            suba_id = "3";
                        } else if (item.name.equals("微博")) {
                            ShareUtils.shareToPlatForm(getContext(), 4, shareent);
                            suba_id = "4";
                        }

                        String jsonStr = "&page=schedule.chid&block=" + (mType == 1 ? "jijin" : "huikan") + "&rseat=share&act=" + "2021" + "&cont=" + content_id + "&hu=" + IxsaTroReportParamUtils.getVIPStatus() + "&atype=6&suba=" + suba_id;
                        RSDataPost.shared().addEvent(jsonStr);
                        sharePopupWindow.dismiss();
                    }

                    @Override
                    public void onOtherItemClick(View view, int position) {
                        // Favorites need a signed-in user; otherwise the tap opens the login page
                        // through the router and the menu closes.
                        if (LoginUtils.isLogin()) {
                            String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
                            String favoritesId = content_id;
                            // Only the first other-menu item is handled here, and only when it is
                            // a MenuItemVIew; its state decides between the delete and save
                            // endpoints.
                            if (position == 0) {
                                if (view instanceof SharePopupWindow.MenuItemVIew) {
                                    menuItemVIew = (SharePopupWindow.MenuItemVIew) view;
                                    String jsonStr = "&page=schedule.chid&act=2020&cont=" + content_id + "&block=" + (mType == 1 ? "jijin" : "huikan") + "&rseat=collection&atype=2&suba=";
                                    // Event suba is "2" when removing and "1" when adding; the
                                    // tracking event is queued at once, not after the server
                                    // replies.
                                    if (isCollect) {
                                        jsonStr = jsonStr + "2";
                                        goodCollectAttentionNetUtils.collect_api("https://comment.example/comment_api/favorites/del",
                                                userId, favoritesId, "1", GoodCollectAttentionNetUtils.STATE.UN_COLLECT);
                                    } else {
                                        jsonStr = jsonStr + "1";
                                        goodCollectAttentionNetUtils.collect_api("https://comment.example/comment_api/favorites/save",
                                                userId, favoritesId, "1", GoodCollectAttentionNetUtils.STATE.COLLECT);
                                    }

                                    RSDataPost.shared().addEvent(jsonStr);
                                }
                            }

                        } else {
                            String url = "xymtynew://event?page_key=login";
                            RSRouter.shared().jumpToWithUri(Utils.scanForActivity(view.getContext()), IxsaTroReportParamUtils.addJumpUriParams(url, "schedule.chid", mType == 1? "jijin" :"huikan"));

                        }
                        sharePopupWindow.dismiss();
                    }

                    @Override
                    public void onCancelClick(View view) {
                        // Cancelling only records an event; the popup presumably closes itself.
                        String jsonStr = "&page=schedule.chid&block=" + (mType == 1 ? "jijin" : "huikan") + "&rseat=cancel";
                        RSDataPost.shared().addEvent( jsonStr);
                    }
                });
            } else {
                sharePopupWindow.showWindow(anchor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //点赞
    private void doGoodPressAction(HFJJModel model,int ind)
    {
        // Bumps the visible like count before the request: an empty label becomes "1" and "12"
        // becomes "13". Only HFJJListItem rows are updated on screen; news rows only send the
        // request.
        try {
            if (ind >= 0 && ind < myTable.mAdapter.dataList.size()) {
                View view = myTable.layoutManager.findViewByPosition(ind);
                if (view != null && view instanceof HFJJListItem) {
                    String numStr = ((HFJJListItem)view).plZhanLab.getText().toString();
                    if(TextUtils.isEmpty(numStr))
                    {
                        ((HFJJListItem)view).plZhanLab.setText("1");
                    }
                    else
                    {
                        int num = Integer.valueOf(numStr) + 1;
                        ((HFJJListItem)view).plZhanLab.setText(num+"");
                    }
                }
            }
        }catch (Exception ex){ex.printStackTrace();}


        // 网络请求点赞
        String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        // The item's common base value serves as the like target, and a new helper is created
        // here, so the result does not reach the shared share callback.
        String favoritesId = model.mItemRetDataBean.getCommonBaseInfo().getValue();
        new GoodCollectAttentionNetUtils().good_api(userId, favoritesId, "app", "V", GoodCollectAttentionNetUtils.STATE.GOOD);
    }

    //进入详情页
    private void startNewsIntent(HFJJModel model,boolean showkey,String pos)
    {
        // Only the view type 90001 opens details; for other view types every detail path here does
        // nothing.
        if(mViewType == 90001)
        {
            if (model.mItemRetDataBean != null) {
                JumpInfoBean jumpInfo = model.mItemRetDataBean.getJumpInfo();
                if (jumpInfo != null)
                {
                    // The pos argument is appended as comment_focus, then page and block
                    // parameters are added before routing from the activity behind this view.
                    String jumpUri =  jumpInfo.getIxsatroAndroidUri() + "&comment_focus=" + pos;
                    RSRouter.shared().jumpToWithUri(Utils.scanForActivity(context),
                            IxsaTroReportParamUtils.addJumpUriParams(jumpUri, "schedule.chid", mType == 1 ? "jijin" : "huikan"));
                }
            }
        }

    }
   //==================================== endView delegate ============================
    //点击结束页(进入详情)
    @Override
    public void onEndViewClick(String pid, int ind)
    {
        HFJJModel model = getModeByIndex(ind);
        if (model != null) {
            startNewsIntent(model, false, "0");
        }
    }
    //重播
    @Override
    public void onEndViewReplayClick(String pid,int ind)
    {
        // Replays the same row; addPlayerAtIndex creates a new player, which also replaces the end
        // view's content area on that row.
        if(ind >= 0)
        {
            addPlayerAtIndex(ind);
        }
    }
    //分享
    @Override
    public void onEndViewShareClick(int plateId,int ind)
    {
        // Builds the share entity from the model's share fields instead of the CMS share info that
        // the list menu uses.
        HFJJModel model = getModeByIndex(ind);
        if(model != null) {
            ShareEntity shareEntity = new ShareEntity();
            shareEntity.setContent_id(model.videoId);
            shareEntity.setShare_weibo_url(model.shareWeiboUrl);
            shareEntity.setShare_new_url(model.shareNewUrl);
            shareEntity.setShare_url(model.shareUrl);
            shareEntity.setShare_desc(model.shareDesc);
            shareEntity.setShare_icon(model.shareIcon);
            shareEntity.setShare_title(model.shareTitle);
            shareEntity.setShare_type(model.shareType + "");

            String jsonStr = "&page=schedule.chid&block=finish_interactive&rseat=share" + "&act=" + "2021" + "&cont=" + model.matchId + "&hu=" + IxsaTroReportParamUtils.getVIPStatus() + "&atype=6&suba=";

            SNSManager.getInstance().init(context);
            // The default "1" is the value kept for plate 10002, which leaves it unchanged; 10001
            // gives "4", 10003 "2" and 10004 "3", and any other plate sends no share but still
            // posts the event with "1".
            String suba_id = "1";
            if (10001 == plateId) {
                SNSManager.getInstance().share2Weibo(shareEntity);
                SensorsDataUploadUtil.getInstance().trackMotionEvent("chooseSharingMethods", SensorDataEntity.shareClickUpload(shareEntity.getContent_id(), shareEntity.getShare_title(), shareEntity.getShare_type_sc(), "微博"));
                suba_id = "4";
            } else if (10002 == plateId) {
                SNSManager.getInstance().share2Weixin(shareEntity,false);
                SensorsDataUploadUtil.getInstance().trackMotionEvent("chooseSharingMethods", SensorDataEntity.shareClickUpload(shareEntity.getContent_id(), shareEntity.getShare_title(), shareEntity.getShare_type_sc(), "微信"));
            } else if (10003 == plateId) {
                SNSManager.getInstance().share2Weixin(shareEntity,true);
                SensorsDataUploadUtil.getInstance().trackMotionEvent("chooseSharingMethods", SensorDataEntity.shareClickUpload(shareEntity.getContent_id(), shareEntity.getShare_title(), shareEntity.getShare_type_sc(), "朋友圈"));
                suba_id = "2";
            } else if (10004 == plateId) {
                SNSManager.getInstance().share2QQ(shareEntity);
                SensorsDataUploadUtil.getInstance().trackMotionEvent("chooseSharingMethods", SensorDataEntity.shareClickUpload(shareEntity.getContent_id(), shareEntity.getShare_title(), shareEntity.getShare_type_sc(), "QQ"));
                suba_id = "3";
            }
            RSDataPost.shared().addEvent(jsonStr+suba_id);
        }
    }

    //======================================工具函数====================================
    //在指定位置添加endView
    public void addEndViewAtIndex(int ind,String vid)
    {
        try {
            // A view can have only one parent, so the end view must leave its previous row before
            // it is added to a new one.
            if (endView.getParent() != null) {
                endView.removeFromParent();
            }
            endView.setShareInfo(vid,ind);

            // The end view is only attached when the row is laid out and of one of the two row
            // classes; otherwise it stays detached but keeps the new share info.
            if(ind < myTable.mAdapter.dataList.size()) {
                View view = myTable.layoutManager.findViewByPosition(ind);
                if (view != null && view instanceof HFJJListItem) {
                    ((HFJJListItem)view).addView(endView);
                } else if (view != null && view instanceof HFJJNewsListItem) {
                    ((HFJJNewsListItem)view).addView(endView);
                }
            }
        }catch (Exception ex){}
    }

    //根据index 来找到播放覆盖初始视频图
    public void addPlayerAtIndex(int ind)
    {
        // Does nothing unless the index is within the data, the row is laid out as one of the two
        // row classes, and its model is an HFJJModel; only then is the previous player released
        // and a new one built.
        try {
            if(ind >= 0 && ind < myTable.mAdapter.dataList.size()) {
                View view = myTable.layoutManager.findViewByPosition(ind);
                Object model =  myTable.getItemModel(ind);

                if (view != null && view instanceof HFJJListItem) {
                    if(model == null || !(model instanceof HFJJModel))
                        return;
                    createPlayer();

                    // Recorded so onScrolled and pause can later detach the player from this row.
                    playingItem = (HFJJListItem) view;
                    ((HFJJListItem)view).addPlayerView(mPlayer);
                    mPlayer.showPlayerWithVid(((HFJJModel)model).videoId, SSPreference.getInstance().getIqiUid(), ((HFJJModel) model).innerTitle, ind);

                    //播放事件
                    String jsonStr = "&page=schedule.chid&block=finish_interactive&rseat=replay&act=3030" + "&cont=" + ((HFJJModel)model).matchId ;
                    RSDataPost.shared().addEvent( jsonStr);

                } else if (view != null && view instanceof HFJJNewsListItem) {
                    if(model == null || !(model instanceof HFJJModel))
                        return;
                    createPlayer();
                    playingItem = (HFJJNewsListItem) view;
                    ((HFJJNewsListItem)view).addPlayerView(mPlayer);
                    mPlayer.showPlayerWithVid(((HFJJModel)model).videoId, SSPreference.getInstance().getIqiUid(), ((HFJJModel) model).innerTitle,ind);
                }
            }
        }catch (Exception ex){ex.printStackTrace();}
    }

    /**
     * Returns a model only for rows whose view is currently laid out; an in-range index that has
     * scrolled out of view yields null, as does any exception.
     */
    public HFJJModel getModeByIndex(int ind)
    {
        try {
            if (ind >= 0 && ind < myTable.mAdapter.dataList.size()) {
                View view = myTable.layoutManager.findViewByPosition(ind);
                if (view != null && view instanceof HFJJListItem) {
                    Object model =  myTable.getItemModel(ind);
                    if(model != null && (model instanceof HFJJModel))
                    {
                        return (HFJJModel)model;
                    }
                } else if (view != null && view instanceof HFJJNewsListItem) {
                    Object model =  myTable.getItemModel(ind);
                    if(model != null && (model instanceof HFJJModel))
                    {
                        return (HFJJModel)model;
                    }
                }
            }
        }catch (Exception ex){ex.printStackTrace();}

        return null;
    }

    //===============================stateView delegate ========================================
    @Override
    public void onRetryClicked()
    {
    }
    //设置空状态提示语
    public void setEmptyPromptStr(String promptStr)
    {
        stateView.setEmptyStr(promptStr);
    }

    public void switchNetWork(int type) {
        // Network changes reach the player only when it reports canOpe; with no player nothing
        // happens.
        if (mPlayer != null && mPlayer.canOpe()) {
            mPlayer.onNetStateChange(type);
        }
    }

    public void setType(int type, String menuId) {
        // mType changes only the block name in later tracking events; the menu id is stored with
        // it.
        mType = type;
        mMenuId = menuId;
    }

    ///////--------------------- player ---------------------------/////////
//销毁播放器
    public void releasePlayer() {
        if (mPlayer != null) {
            // Stops with true and destroys the video before dropping the reference; afterwards
            // mPlayer is null, which checkPlayer and switchNetWork treat as no player.
            mPlayer.setKeepScreenOn(false);
            mPlayer.stop(true);
            mPlayer.destroyVdieo();
            mPlayer = null;//置空播放器
        }
    }
//创建播放器
    public void createPlayer() {
        // Releasing first means two calls in a row still leave exactly one live player.
        releasePlayer();//先释放旧播放器
        try {
            mPlayer = new TYPListPlayer(getContext());
            mPlayer.setKeepScreenOn(true);
            mPlayer.apListener = this;//事件监听
            //设置用户信息
            String puid = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
            mPlayer.setUserId(puid);

            String uuId = SSPreference.getInstance().getString(SSPreference.PrefID.DEVICE_ID);
            mPlayer.setUuId(uuId);

            // Laid out at 750 by 422 design units and scaled down below to the end view's 706 by
            // 398 footprint, using the ratios of those sizes after SCREEN_VALUE conversion.
            mPlayer.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 422)));
            // The score limit comes from the rule read in init.
            mPlayer.setScoreCutMax(report_sorce_time);

            //缩放
            mPlayer.setPivotX(0.5f);
            mPlayer.setPivotY(0.5f);
            float scx = RSScreenUtils.SCREEN_VALUE(706)/Float.valueOf(RSScreenUtils.SCREEN_VALUE(750));
            float scy = RSScreenUtils.SCREEN_VALUE(398)/Float.valueOf(RSScreenUtils.SCREEN_VALUE(422));
            mPlayer.setScaleX(scx);
            mPlayer.setScaleY(scy);
        }catch (Exception ex){}
    }

    /**
     * Handles bus events on the poster's thread, since no threadMode is given; only the
     * comment-count tag is acted on.
     */
    @Subscribe
    public void onEvent(MessageEvent messageEvent) {
        String tag = messageEvent.getmTag();
        switch (tag) {
            case "notify_update_comment_count":
                //评论数量发生变化，列表相应的需要更新评论UI而不需要请求服务器刷新列表
                String succussVal = (String) messageEvent.getObj();
                if (myTable.mAdapter != null && myTable.mAdapter.dataList != null && myTable.mAdapter.dataList.size() > 0) {
                    // Only the last clicked row is checked; if its content id matches, its comment
                    // count grows locally, for example "5" becomes "6", and the adapter redraws
                    // without a server request.
                    if (mClickPosition != -1) {
                        Object model =  myTable.getItemModel(mClickPosition);
                        if(model != null && (model instanceof HFJJModel))
                        {
                            RetDataBean retDataBean = ((HFJJModel) model).mItemRetDataBean;
                            if (TextUtils.equals(retDataBean.getCommonBaseInfo().getValue(), succussVal)) {
                                OtherInfoBean otherInfo = retDataBean.getOtherInfo();
                                if (otherInfo != null) {
                                    String originCount = otherInfo.getCommentNum();
                                    if (!TextUtils.isEmpty(originCount)) {
                                        otherInfo.setCommentNum("" + (Integer.valueOf(originCount) + 1));
                                        myTable.mAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    }
                }
                break;
        }
    }
}
