/*
 * Shows a match's live event timeline, statistics block and match panel, and re-requests the data
 * on a java.util.Timer while the page is visible and the match state allows it. The first lazy
 * load shows a loading view, while pull-to-refresh and timer ticks reload through loadMatchInfo2
 * without it. GameLivePresenter answers through showGameLiveData, which fills the three views and,
 * on the first response with content, sets timerFlag and starts the timer. Visibility,
 * pause/resume and rotation callbacks then stop and restart the timer, and quitTime carries over
 * the time already waited so a restart does not reset the rhythm.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.newlive.fragment;

import android.content.res.Configuration;
import android.view.View;

import com.ixsatro.mobile.common.entity.live.GameLiveEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.overseas.matchvideomodule.common.MatchVideoUtils;
import com.ixsatro.mobile.overseas.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.common.view.LiveEventLayout;
import com.ixsatro.mobile.overseas.matchvideomodule.common.view.LiveMatch;
import com.ixsatro.mobile.overseas.matchvideomodule.common.view.LiveStatistics;
import com.ixsatro.mobile.overseas.matchvideomodule.live.presenter.GameLivePresenter;
import com.ixsatro.mobile.overseas.matchvideomodule.live.presenter.GameLiveView;
import com.ixsatro.mobile.overseas.thread.Dispatcher;
import com.ixsatro.mobile.overseas.view.EmptyLayout;
import com.ixsatro.mobile.overseas.view.SuperSwipeRefreshLayout;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GamesLiveOutsFragment extends BaseMvpFragment<GameLivePresenter> implements GameLiveView {
    private static final String TAG = GamesLiveOutsFragment.class.getSimpleName();
    private LiveStatistics ll_live_statistics;
    private LiveMatch ll_live_match;
    private LiveEventLayout ll_live_event;
    private EmptyLayout el_empty;
    private SuperSwipeRefreshLayout superSwipeRefreshLayout;

    /**
     * Recreated on every start because a cancelled java.util.Timer cannot schedule again; null
     * while no refresh is scheduled.
     */
    private Timer timer;
    /**
     * Epoch millis of the last stopTimer after content arrived; 0 means there is no offset to
     * apply, and startTimer resets it to 0 after reading it.
     */
    private long quitTime;
    private LiveUrlEntity matchDetial;

    /**
     * Per instance, so each fragment keeps the value written by its own
     * getRefreshTime call. A value of 0 or less turns off the periodic refresh.
     */
    private int TIME_INTERAL = 5 * 1000;//默认5s刷新一次
    /**
     * Stays false until a response carries content, so startTimer and stopTimer do nothing before
     * then; no line in this class sets it back to false.
     */
    private boolean timerFlag;//定时任务是否执行

    @Override
    protected void init() {
        super.init();
        initView(view);
        // Without arguments matchDetial stays null and getRefreshTime keeps the 5 s default.
        if (getArguments() != null) {
            matchDetial = (LiveUrlEntity) getArguments().getSerializable("match");
        }
        // Must follow the read of matchDetial, since the interval is derived from its state.
        getRefreshTime();
    }

    //判断是否需要定时刷新
    private void getRefreshTime() {
        // With no match entity the interval is left unchanged.
        if (matchDetial != null) {
            String state = matchDetial.getState();
            //只有状态为"1"时定时刷新
            if ("1".equals(state)) {
                TIME_INTERAL = 5 * 1000;
            } else {
                TIME_INTERAL = 0;
            }
        }
    }

    private void initView(View view) {
        ll_live_event = view.findViewById(R.id.ll_live_event);
        ll_live_statistics = view.findViewById(R.id.ll_live_statistics);
        ll_live_match = view.findViewById(R.id.ll_live_match);
        superSwipeRefreshLayout = view.findViewById(R.id.games_detail_lineup_sr);
        superSwipeRefreshLayout.setHeaderViewBackgroundColor(0xFF888888);
        superSwipeRefreshLayout.setHeaderView(null);
        superSwipeRefreshLayout.setTargetScrollWithLayout(true);
        superSwipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListenerAdapter() {
            @Override
            public void onRefresh() {
                // Unlike loadMatchInfo this does not call showLoading.
                loadMatchInfo2();
            }
        });
        el_empty = view.findViewById(R.id.el_empty);
        initRefreshView(superSwipeRefreshLayout, el_empty);
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // isDataInitiated makes the loading view and first request happen once even if lazyLoad
        // runs again.
        if (!isDataInitiated) {
            el_empty.showLoading();
            loadMatchInfo();
            isDataInitiated = true;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_live_outs_layout;
    }

    private void loadMatchInfo() {
        el_empty.showLoading();
        // Needs the arguments bundle: getArguments() is dereferenced without a null check.
        String matchId = getArguments().getString("type_match_view_info");
        mvpPresenter.loadGameLiveData(matchId);
    }

    /**
     * Shared by pull-to-refresh and the timer task; the timer task runs on the Timer's own
     * background thread, so this request is issued off the main thread.
     */
    private void loadMatchInfo2(){
        String matchId = getArguments().getString("type_match_view_info");
        mvpPresenter.loadGameLiveData(matchId);
    }

    @Override
    protected void retryLoading() {
        loadMatchInfo();
    }

    @Override
    protected GameLivePresenter createPresenter() {
        return new GameLivePresenter(this);
    }

    @Override
    public void hideGameLiveData() {

    }

    /**
     * loading页显示的时候显示empty
     */
    @Override
    public void showEmpty() {
        if (isFinishing()) {
            return;
        }
        // Hides the loading view and reveals the statistics block; showError does exactly the
        // same.
        el_empty.hide();
        ll_live_statistics.setVisibility(View.VISIBLE);
    }

    /**
     * loading页网络请求的失败
     */
    @Override
    public void showError(String msg) {
        if (isFinishing()) {
            return;
        }
        el_empty.hide();
        ll_live_statistics.setVisibility(View.VISIBLE);
    }


    @Override
    public void onDestroy() {
        // Cancels the Timer; if no content has arrived yet, timerFlag is false and startTimer
        // never created a Timer, so the early return in stopTimer leaves nothing running.
        stopTimer();
        super.onDestroy();
    }

    @Override
    public void showGameLiveData(GameLiveEntity entity) {
        if (isFinishing()) {
            return;
        }

        // getRetData() is dereferenced directly; entries are dispatched by subType, and null
        // entries or other subTypes are skipped.
        List<GameLiveEntity.Data> lists = entity.getRetData().list;
        if (lists != null && !lists.isEmpty()) {
            for (int i = 0; i < lists.size(); i++) {
                if (lists.get(i) != null) {
                    GameLiveEntity.Data Data = lists.get(i);
                    String subType = Data.getSubType();
                    if ("event".equals(subType)) {//事件
                        // Data.getData() is parsed by MatchVideoUtils.JsonToObj; a null result
                        // skips the entry entirely.
                        GameLiveEntity.RetDataBean.DataBean dataBean = MatchVideoUtils.JsonToObj(Data.getData());
                        if (dataBean != null) {
                            //主队
                            String home_id = "", home_name = "", guest_name = "", state = "";
                            if (matchDetial != null) {
                                home_id = matchDetial.getHomeid();
                                home_name = matchDetial.getHomename();
                                guest_name = matchDetial.getGuestname();
                                state = matchDetial.getState();
                            }
                            // Only a non-empty event list counts as content; an empty one still
                            // reaches the view but does not mark success.
                            if(dataBean.getEvents() != null && dataBean.getEvents().size()>0){
                                dataSuccessFlag = true;
                            }
                            ll_live_event.setData(Data, dataBean, home_id, home_name, guest_name, state);
                        }
                    } else if ("stat".equals(subType)) {//统计
                        GameLiveEntity.RetDataBean.DataBean dataBean = MatchVideoUtils.JsonToObj(Data.getData());
                        if (dataBean != null) {
                            if(dataBean.getStat() != null && dataBean.getStat().size()>0){
                                dataSuccessFlag = true;
                            }
                            ll_live_statistics.setVisibility(View.VISIBLE);
                            ll_live_statistics.setData(Data, dataBean);
                        }
                    }
                }

            }

        }


        // A non-null displayContent counts as content by itself, even if the list was empty.
        GameLiveEntity.DisplayContent displayContent = entity.getRetData().displayContent;
        if (displayContent != null) {
            dataSuccessFlag = true;
            setMatchData(displayContent);
        }

        // Only the first response with content starts the timer here; later responses leave the
        // running schedule alone.
        if (!timerFlag && dataSuccessFlag) {
            timerFlag = true;
            Logcat.d(TAG, "开启定时任务");
            startTimer();
        }

        // This method never clears dataSuccessFlag, so after one response with content, later
        // empty responses do not reach showEmpty.
        if (!dataSuccessFlag) {
            showEmpty();
        }
    }

    private void setMatchData(GameLiveEntity.DisplayContent displayContent) {
        ll_live_match.setVisibility(View.VISIBLE);
        ll_live_match.setData(displayContent, matchDetial);
    }

    @Override
    public void clearHeaderView() {
        try {
            if (isFinishing()) {
                return;
            }
            // Posts the header reset through Dispatcher.runOnUiThread, so the views are touched on
            // the UI thread whatever thread calls this.
            Dispatcher.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    superSwipeRefreshLayout.clearHeaderView();
                    superSwipeRefreshLayout.setEnablePulling(true);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void clearFooterView() {
        // Touches the views directly, so this must be called on the UI thread.
        superSwipeRefreshLayout.clearFooterView();
        superSwipeRefreshLayout.setEnablePulling(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logcat.d(TAG, "当前界面可见onResume isVisible=" + isVisible);
        // Pause and resume act only while this fragment is the visible one; visibility changes are
        // handled by onVisible and onInvisible.
        if (isVisible) {
            startTimer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logcat.d(TAG, "当前界面不可见onPause");
        if (isVisible) {
            stopTimer();
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        Logcat.d(TAG, "当前界面可见");
        startTimer();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        Logcat.d(TAG, "当前界面不可见");
        stopTimer();
    }

    /**
     * Requires polling enabled, the page visible and first content received; each guard returns
     * without touching a Timer that is already scheduled.
     */
    private void startTimer(){
        if(TIME_INTERAL <= 0){
            Logcat.d(TAG, "不需要定时刷新");
            return;
        }

        if (!isVisible) {
            Logcat.d(TAG, "startTimer 界面不可见");
            return;
        }

        if (!timerFlag) {
            Logcat.d(TAG, "数据请求中，不执行定时刷新");
            return;
        }

        long delay = TIME_INTERAL;

        // 若离开的时间已经大于刷新时间，则直接刷新,否则延迟刷新
        if (quitTime > 0) {
            // With TIME_INTERAL 5000: leaving 2000 ms ago gives delay 3000, leaving 7000 ms ago
            // gives 0, and a clock moved back (interval ≤ 0) keeps the full 5000.
            long interval = System.currentTimeMillis() - quitTime;
            if (interval > delay) {// 直接刷新
                delay = 0;
            } else if (interval > 0) {
                delay = delay - interval;
            }

            Logcat.d(TAG, "执行刷新任务啦 延迟多久刷新="+delay + "剩余时间="+interval);
        }

        // 无论剩余时间是否>0,重置quitTime
        quitTime = 0;

        // Cancelling first keeps back-to-back starts, such as resume followed by onVisible, from
        // leaving two Timers refreshing.
        clearTimer();// 清除已有timer及task
        timer = new Timer();

        // With a period this is fixed-delay scheduling, so a late tick pushes later ticks back
        // instead of bunching them.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                loadMatchInfo2();
                Logcat.d(TAG, "刷新数据中");
            }
        }, delay, TIME_INTERAL);

        Logcat.d(TAG, "启动定时器 delay=" + delay);
    }

    private void stopTimer(){
        if (!timerFlag) {
            Logcat.d(TAG, "界面离开 数据请求中");
            return;
        }

        // 记录界面离开的时间
        quitTime = System.currentTimeMillis();
        Logcat.d(TAG, "界面离开 当前离开时间=" + quitTime);

        clearTimer();//  清除已有timer及task
    }

    /**
     * 清除定时任务
     */
    private void clearTimer() {
        if (timer != null) {
            // cancel drops pending ticks, but a tick already running finishes, so one request may
            // still go out after a stop.
            timer.cancel();
            timer = null;
            Logcat.d(TAG, "停止任务");
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait resumes and landscape pauses refreshing; any other orientation leaves the timer
        // as it is.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Logcat.d(TAG, "屏幕旋转 竖屏");
            startTimer();
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Logcat.d(TAG, "屏幕旋转 横屏");
            stopTimer();
        }
    }
}
