/*
 * Shows a list of football matches and refreshes the scores of in-play matches every five seconds.
 * setData fills the adapter and gathers the ids of in-play matches (status "1") into the
 * comma-joined matchIds string. When scrolling stops, getMatchIds rebuilds that string from the
 * visible rows, and a Timer task passes it to the presenter's changeScore. Results come back
 * through getChangeScore, which merges them into the adapter's items and drops finished ids (state
 * "8"). The timer runs only while the parent FootballFragment reports isStartShow, and show/quit
 * events are reported through RSDataPost and UploadUtil.
 */
package com.ixsatro.mobile.overseas.score.football;

import android.app.Dialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.entity.MatchListEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.BaseActivity;
import com.ixsatro.mobile.overseas.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.overseas.config.MessageEvent;
import com.ixsatro.mobile.overseas.score.football.listener.FootballDataView;
import com.ixsatro.mobile.overseas.score.football.presenter.FootballDataPresenter;
import com.ixsatro.mobile.overseas.score.video.VideoFragment;
import com.ixsatro.mobile.overseas.score.video.adapter.VideoDataRecyAdapter;
import com.ixsatro.mobile.overseas.utils.UploadUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FootballDataFragment extends BaseMvpFragment<FootballDataPresenter> implements FootballDataView {

    private RecyclerView football_data_recy;
    private Dialog dialog;
    private List<MatchListEntity> matchlist;
    private VideoDataRecyAdapter videoDataRecyAdapter;
    private String chid;

    private Timer timer;
    private TimerTask timerTask;
    private boolean isStartTime = false;
    private boolean startShow;
    private RelativeLayout empty_rl;
    private TextView empty_tv;
    /**
     * True once the current list holds at least one match with status "1". It gates the timer and
     * the scroll-time id rebuild, and callers reset it to false before each new list.
     */
    private boolean isDataSuccess = false;
    /**
     * Comma-terminated ids such as "101,102,". It is read on the Timer thread at every tick and
     * replaced by setData, getMatchIds and getChangeScore.
     */
    private String matchIds = "";
    /**
     * Set to true at the end of init. Both the show report and the quit report require it.
     */
    private boolean isSuccessData = false;

    private static final String TAG = VideoFragment.class.getSimpleName();


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_football_data;
    }

    @Override
    protected void init() {
        // The order matters: initView must run before setData, which uses football_data_recy and
        // empty_rl. setData renders whatever list setMatchlist stored before init.
        super.init();
        initView();
        onRefresh();
        setData();
        bindLintener();
        // 注册eventbus
        EventBus.getDefault().register(this);
        // Set before uploadGameShow so the show report called below can pass its isSuccessData
        // check.
        isSuccessData = true;
        uploadGameShow();
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Only marks the fragment as initiated; no data is loaded here.
        if (!isDataInitiated) {

            isDataInitiated = true;
        }
    }

    @Override
    public void initView() {
        football_data_recy = (RecyclerView) view.findViewById(R.id.football_data_recy);
        empty_rl = (RelativeLayout) view.findViewById(R.id.empty_rl);
        empty_tv = (TextView) view.findViewById(R.id.empty_tv);
        football_data_recy.setLayoutManager(new LinearLayoutManager(getContext()));

    }

    /**
     * Builds the adapter only when none exists, so setChangeData forces a fresh adapter by nulling
     * it first. A null or empty list shows the empty view instead.
     */
    private void setData() {
        if (videoDataRecyAdapter == null) {
            videoDataRecyAdapter = new VideoDataRecyAdapter(getContext(), new ArrayList<MatchListEntity>(), "videodata");
            football_data_recy.setAdapter(videoDataRecyAdapter);
        }
        if (matchlist != null && matchlist.size() != 0) {
            empty_rl.setVisibility(View.GONE);
            videoDataRecyAdapter.setDatas(matchlist);
            if( ((FootballFragment) getParentFragment()) != null){
                videoDataRecyAdapter.setChid(chid);
            }
            // Polling is turned on only if some match in the whole list has status "1".
            for (int i = 0; i < matchlist.size(); i++) {
                if (TextUtils.equals("1", matchlist.get(i).getMatchBaseInfo().getStatus())) {
                    isDataSuccess = true;
                    break;
                }
            }
            if (isDataSuccess) {
                matchIds = "";
                // Only rows 0–9 contribute. For statuses [1,3,1] the result is "id0,id2,". In-play
                // matches further down are picked up only after getMatchIds runs on a scroll stop.
                for (int i = 0; i < matchlist.size(); i++) {
                    if (i >= 10) {
                        break;//只取前10条数据
                    }
                    if (TextUtils.equals("1", matchlist.get(i).getMatchBaseInfo().getStatus())) {
                        matchIds += matchlist.get(i).getMatchBaseInfo().getMatchId() + ",";
                    }
                }
                // Does nothing unless the parent allows showing and no timer exists yet.
                startTimer();
            }
        } else {
            showNoData();
        }

    }

    private void bindLintener() {
        football_data_recy.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Rebuilds the polled ids only after a fling or drag fully settles, and only when
                // the list has in-play matches.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && isDataSuccess) {
                    //RecyclerView滑动停止之后
                    getMatchIds(recyclerView);
                }
            }
        });
    }


    /**
     * Limits polling to visible in-play rows. With first=3 and last=6, only indices 3..6 are
     * checked. If nothing is visible, both positions are -1, no index matches, matchIds becomes
     * empty, and timer ticks skip the request. The running task picks up the new string on its
     * next tick, so no restart is needed.
     */
    public void getMatchIds(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            int firstItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            int lastItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            Log.i("GPR", "firstItemPosition++" + firstItemPosition + "++lastItemPosition++" + lastItemPosition);
            matchIds = "";
            if (videoDataRecyAdapter != null && videoDataRecyAdapter.getDatas().size() > 0) {
                List<MatchListEntity> matchListEntityList = videoDataRecyAdapter.getDatas();
                for (int i = 0; i < matchListEntityList.size(); i++) {
                    if (i >= firstItemPosition && i <= lastItemPosition) {
                        if (TextUtils.equals("1", matchListEntityList.get(i).getMatchBaseInfo().getStatus())) {
                            matchIds += matchListEntityList.get(i).getMatchBaseInfo().getMatchId() + ",";
                        }
                    }
                }

            }
        }
    }

    @Override
    protected FootballDataPresenter createPresenter() {
        return new FootballDataPresenter(this);
    }

    public void showNoData() {
        empty_rl.setVisibility(View.VISIBLE);
        empty_tv.setText("今日無比賽");
    }


    @Override
    public void onResume() {
        super.onResume();
        // Restarts or stops polling only when the fragment is the user-visible page.
        if (getUserVisibleHint()) {
            Log.i("ASDF", "footballDatafragment可见");
            startTimer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint()) {
            Log.i("ASDF", "footballDatafragment不可见");
            stopTimer();
        }
    }

    public void startTimer() {
        // With no parent fragment startShow is false, so no timer is created.
        if (((FootballFragment) getParentFragment()) == null) {
            startShow = false;
        } else {
            startShow = ((FootballFragment) getParentFragment()).isStartShow();
        }
        Log.i("ASDF", startShow + "执行状态");
        if (isDataSuccess) {
            // Requires both fields to be null so that a second call cannot schedule a duplicate
            // task while one is running.
            if (timer == null && timerTask == null && startShow) {
                if (timer == null) {
                    timer = new Timer();
                }
                if (timerTask == null) {
                    Log.i("ASDF", "执行成功");
                    timerTask = new TimerTask() {
                        @Override
                        public void run() {
                            // Runs on the Timer's background thread and sends whatever matchIds
                            // holds at that moment. The first run is 5 s after scheduling and then
                            // every 5 s.
                            if (!TextUtils.isEmpty(matchIds)) {
                                if (mvpPresenter != null) {
                                    mvpPresenter.changeScore(matchIds);
                                }
                            }
                        }
                    };
                }
                if (timer != null && timerTask != null) {
                    //5秒刷新一次
                    timer.schedule(timerTask, 5 * 1000, 5 * 1000);
                }
            }
        }
    }

    /**
     * Both fields are cleared because a cancelled java.util.Timer cannot schedule again.
     * startTimer must create new objects.
     */
    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * Unlike addMatchlist, this discards the adapter so setData builds a new one.
     */
    public void setChangeData(List<MatchListEntity> events) {
        isDataSuccess = false;
        stopTimer();
        videoDataRecyAdapter = null;
        this.matchlist = events;
        setData();

    }

    @Override
    public void getChangeScore(List<MatchListEntity.MatchBaseInfoBean> matchBaseInfoBeans) {
        // Walks each update and matches it to an adapter item by id, then calls
        // notifyDataSetChanged once at the end.
        if (videoDataRecyAdapter != null && videoDataRecyAdapter.getDatas().size() > 0) {
            List<MatchListEntity> matchlist = videoDataRecyAdapter.getDatas();
            //这里只更新一下一些需要的变化的数据，例如比分，时间，状态等
            for (int i = 0; i < matchBaseInfoBeans.size(); i++) {
                if (TextUtils.equals("8", matchBaseInfoBeans.get(i).getState()) && matchIds.contains(matchBaseInfoBeans.get(i).getId())) {
                    // Removes a finished id. For example, "101,102,103," with id 102 becomes
                    // ",101,102,103,", then ",101,103,", then "101,103,". The leading comma lets
                    // the first id match too.
                    matchIds = ("," + matchIds).replace("," + matchBaseInfoBeans.get(i).getId() + ",", ",").substring(1);
                }
                for (int j = 0; j < matchlist.size(); j++) {
                    if (TextUtils.equals(matchBaseInfoBeans.get(i).getId(), matchlist.get(j).getMatchBaseInfo().getMatchId())) {
                        MatchListEntity.MatchBaseInfoBean changeData = matchBaseInfoBeans.get(i);
                        MatchListEntity.MatchBaseInfoBean originalData = matchlist.get(j).getMatchBaseInfo();
                        String ixsatroAndroidUri = matchlist.get(j).getJumpInfo().getIxsatroAndroidUri();
                        if (TextUtils.equals("8", changeData.getState())) {
                            // A finished match gets "&tab_type=view" appended to its jump URI.
                            matchlist.get(j).getJumpInfo().setIxsatroAndroidUri(ixsatroAndroidUri + "&tab_type=view");
                        }
                        MatchListEntity.MatchBaseInfoBean matchBaseInfoBean = changeMatchInfo(changeData, originalData);
                        matchlist.get(j).setMatchBaseInfo(matchBaseInfoBean);
                        break;
                    }
                }
            }
            videoDataRecyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Mutates and returns the original bean. Score, count and time fields are copied from the
     * update unless the match is already status "2". State "8" sets status "2", so later updates
     * for that match are ignored.
     */
    private MatchListEntity.MatchBaseInfoBean changeMatchInfo(MatchListEntity.MatchBaseInfoBean changeData, MatchListEntity.MatchBaseInfoBean originalData) {
        if (!TextUtils.equals("2", originalData.getStatus())) {
            originalData.setHfScores(changeData.getHfScores());
            originalData.setGfScores(changeData.getGfScores());
            originalData.setHrNum(changeData.getHrNum());
            originalData.setGrNum(changeData.getGrNum());
            originalData.setHyNum(changeData.getHyNum());
            originalData.setGyNum(changeData.getGyNum());
            originalData.setHcNum(changeData.getHcNum());
            originalData.setGcNum(changeData.getGcNum());
            originalData.setHomeTeamPsScore(changeData.getHpScore());
            originalData.setGuestTeamPsScore(changeData.getGpScore());
            originalData.setHomeTeamScore(changeData.gethScores());
            originalData.setGuestTeamScore(changeData.getgScores());
            originalData.setMsTime(changeData.getMsTime());
            if (TextUtils.equals("8", changeData.getState())) {
                originalData.setStatus("2");
            }
        }
        return originalData;
    }

    /**
     * Only stores the list; it is shown on the next setData, for example from init.
     */
    public void setMatchlist(List<MatchListEntity> matchlist) {
        this.matchlist = matchlist;
    }

    /**
     * Keeps the existing adapter and swaps its data through setDatas, after stopping polling.
     */
    public void addMatchlist(List<MatchListEntity> matchlist) {
        this.matchlist = matchlist;
        isDataSuccess = false;
        stopTimer();
        setData();
    }

    public void setChid(String chid) {
        this.chid = chid;
    }

    @Subscribe
    public void event(MessageEvent messageEvent) {
        // The event object is cast to a String match id. The whole list is redrawn only if that id
        // is currently shown.
        if (TextUtils.equals("collection_match", messageEvent.getmTag())) {
            if (videoDataRecyAdapter != null && videoDataRecyAdapter.getData() != null && videoDataRecyAdapter.getData().size() > 0) {
                String matchId = (String) messageEvent.getObj();
                for (int i = 0; i < videoDataRecyAdapter.getData().size(); i++) {
                    if (TextUtils.equals(matchId, videoDataRecyAdapter.getData().get(i).getMatchBaseInfo().getMatchId())) {
                        videoDataRecyAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }

        }
    }

    @Override
    public void onDestroy() {
        // Unregistering pairs with the register call in init. Stopping the timer ends its
        // background thread.
        super.onDestroy();
        //解注册eventbus
        EventBus.getDefault().unregister(this);
        stopTimer();

    }


    @Override
    protected void onVisible() {
        super.onVisible();
        Logcat.d(TAG, "footballdata比分子界面onVisible");
        uploadDataNew();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        Logcat.d(TAG, "footballdata比分子界面onInvisible");

        uploadDataGone();

    }

    @Override
    public void uploadGameShow() {
        super.uploadGameShow();
        Logcat.d(TAG, "footballdata比分子界面uploadGameShow");
        uploadDataNew();
    }

    private void uploadDataNew() {
        try {
            Logcat.d(TAG, "footballdata uploadDataNew isSuccessData=" + isSuccessData+",dataSuccessFlag="+dataSuccessFlag);
            // The show report fires only with a non-empty chid, after init, and while the base
            // flag dataSuccessFlag is false. Exceptions are printed and swallowed.
            if (!TextUtils.isEmpty(chid)&&isSuccessData&&!dataSuccessFlag) {
                Logcat.d(TAG, "footballdata数据上报可见真正区域"+chid);
                setVideoData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void uploadExitGame() {
        super.uploadExitGame();
        Logcat.d(TAG, "footballdata比分子界面uploadExitGame"+chid);
        uploadDataGone();
    }

    private void uploadDataGone() {
        Logcat.d(TAG, "footballdata isDataInitiated=" + isDataInitiated);
        // The quit report depends only on isSuccessData; unlike the show report, it has no chid
        // check.
        if (isSuccessData) {
            try {
                Logcat.d(TAG, "footballdata 数据上报不可见真正区域" + chid);
                setQuitData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    public void setVideoData() {
        try {
            // The query fragment "&page=bifen&act=2010&chid=<chid>" is joined with the activity's
            // source params and queued as an event. Any exception is ignored.
            String url = "&page=bifen&act=2010&chid=" + chid;
            RSDataPost.shared().addEvent(url + BaseActivity.getSourceParams(getActivity()));
        } catch (Exception e) {
        }

    }
    public void setQuitData() {
        try {
            // Reports leaving the "bifen" page for this chid. Exceptions are ignored.
            UploadUtil.getInstance().uploadPageDestroy("bifen", chid);
        } catch (Exception e) {
        }

    }
}
