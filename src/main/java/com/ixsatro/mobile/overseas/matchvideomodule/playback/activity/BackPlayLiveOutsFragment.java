/*
 * Shows replay match data in a ListView whose header holds the match, video, event and statistics
 * views and whose rows are news articles. onViewCreated reads the match arguments and builds the
 * header before the list so it can be attached. It then asks GameLivePresenter to load, and the
 * presenter answers through showGameLiveData, showEmpty or showError. Pull-to-refresh posts a
 * delayed message to MyHandler, which sets isFresh and reloads, so later loads update events,
 * stats and articles without resetting the video. The host activity must implement
 * SwitchVideoListener and is told to switch to no video whenever no playable video is found.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.playback.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.common.entity.cms.RetDataBean;
import com.ixsatro.mobile.common.entity.live.GameLiveEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.activity.BaseActivity;
import com.ixsatro.mobile.overseas.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.overseas.matchvideomodule.adapter.GamesNewsAdapter;
import com.ixsatro.mobile.overseas.matchvideomodule.common.MatchVideoUtils;
import com.ixsatro.mobile.overseas.matchvideomodule.common.listener.SwitchVideoListener;
import com.ixsatro.mobile.overseas.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.common.view.LiveEventLayout;
import com.ixsatro.mobile.overseas.matchvideomodule.common.view.LiveMatch;
import com.ixsatro.mobile.overseas.matchvideomodule.common.view.LiveStatistics;
import com.ixsatro.mobile.overseas.matchvideomodule.common.view.LiveVideoLayout;
import com.ixsatro.mobile.overseas.matchvideomodule.live.presenter.GameLivePresenter;
import com.ixsatro.mobile.overseas.matchvideomodule.live.presenter.GameLiveView;
import com.ixsatro.mobile.overseas.view.EmptyLayout;
import com.ixsatro.mobile.overseas.view.SuperSwipeRefreshLayout;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 回放直播界外数据界面
 */
public class BackPlayLiveOutsFragment extends BaseMvpFragment<GameLivePresenter> implements GameLiveView {

    private View header_view, v_live_match;
    private LiveMatch ll_live_match;
    private LiveVideoLayout ll_live_video;
    private LiveEventLayout ll_live_event;
    private LiveStatistics ll_live_statistics;

    private ListView listView;
    private EmptyLayout el_empty;
    private SuperSwipeRefreshLayout superSwipeRefreshLayout;

    /**
     * Match arguments from the "match" bundle key; may be null, in which case team fields fall
     * back to empty strings and refreshes are skipped.
     */
    private LiveUrlEntity liveUrlEntity;
    private Context context;
    private String matchid;
    private String select_video_id;
    /**
     * False until the first pull-to-refresh; once true, showGameLiveData no longer passes video
     * data to ll_live_video.
     */
    private boolean isFresh = false;
    private SwitchVideoListener switchVideoListener;
    /**
     * Latest parsed article list, kept so item clicks can map list positions back to articles.
     */
    private List<RetDataBean> articleList;
    private GamesNewsAdapter newsAdapter;
    private TextView news_tv;


    /**
     * Message code for a delayed refresh reload handled by MyHandler.
     */
    private static final int GET_MATCH_INFO = 0x0004;


    @Override
    protected int getLayoutId() {
        return R.layout.backplay_live_outs_layout;
    }

    @Override
    protected GameLivePresenter createPresenter() {
        return new GameLivePresenter(this);
    }

    @Override
    public void clearHeaderView() {
        superSwipeRefreshLayout.clearHeaderView();
    }

    @Override
    public void clearFooterView() {
        superSwipeRefreshLayout.clearHeaderView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        // getArguments() must be non-null here; a fragment created without arguments throws on
        // this line.
        liveUrlEntity = (LiveUrlEntity) bundle.getSerializable("match");
        select_video_id = bundle.getString("select_video_id");

        if (liveUrlEntity != null) {
            matchid = liveUrlEntity.getMatchid();
        }

        // Falls back to the application object when the fragment has no activity, so the inflater
        // and adapter still get a context.
        context = getActivity() == null ? SSApplication.mSSAphoneApp : getActivity();

        // Must run before initView, which adds header_view to the list.
        initHeaderView();
        initView(view);
        loadMatchInfo();
        ll_live_video.initPlayer();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement SwitchVideoListener; otherwise the cast throws
        // ClassCastException on attach.
        switchVideoListener = (SwitchVideoListener) context;
    }

    private void initHeaderView() {
        header_view = LayoutInflater.from(context).inflate(R.layout.backplay_live_outs_header_layout, null);
        ll_live_match = (LiveMatch) header_view.findViewById(R.id.ll_live_match);
        v_live_match = header_view.findViewById(R.id.v_live_match);
        ll_live_video = (LiveVideoLayout) header_view.findViewById(R.id.ll_live_video);
        ll_live_event = (LiveEventLayout) header_view.findViewById(R.id.ll_live_event);
        ll_live_statistics = (LiveStatistics) header_view.findViewById(R.id.ll_live_statistics);
        news_tv = (TextView) header_view.findViewById(R.id.games_news_tv);
    }


    private void initView(View view) {
        listView = (ListView) view.findViewById(R.id.backplay_liveouts_listview);
        superSwipeRefreshLayout = (SuperSwipeRefreshLayout) view.findViewById(R.id.games_detail_lineup_sr);
        el_empty = (EmptyLayout) view.findViewById(R.id.el_empty);

        // The header occupies list position 0 and is passed as not selectable, so article rows
        // start at position 1.
        listView.addHeaderView(header_view, null, false);
        newsAdapter = new GamesNewsAdapter(context);
        listView.setAdapter(newsAdapter);
        listView.setOnItemClickListener(itemClickListener);

        superSwipeRefreshLayout.setHeaderViewBackgroundColor(0xff888888);
        // Clears the pull header after setting its background color.
        superSwipeRefreshLayout.setHeaderView(null);
        superSwipeRefreshLayout.setTargetScrollWithLayout(true);
        superSwipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListenerAdapter() {
            @Override
            public void onRefresh() {
                // Delays the reload by 500 ms through the handler; onDestroy removes any message
                // still pending.
                handler.sendEmptyMessageDelayed(GET_MATCH_INFO, 500);
            }
        });

        initRefreshView(superSwipeRefreshLayout, el_empty);
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            if (articleList != null && !articleList.isEmpty()) {
                // Subtracts one for the header row: a tap on position 1 opens articleList index 0.
                RetDataBean item = articleList.get(i - 1);
                String clickCount = item.getCommonBaseInfo().getValue();
                newsAdapter.setClickCount(clickCount);
                String outsJumpStr = item.getJumpInfo().getIxsatroAndroidUri();
                // Appends the activity's source parameters to the article's jump URI before
                // routing.
                RSRouter.shared().jumpToWithUri(getActivity(), outsJumpStr + BaseActivity.getSourceParams(getActivity()));
            }
        }
    };

    /**
     * 获取比赛赛况信息
     */
    private void loadMatchInfo() {
        el_empty.showLoading();
        // The view-info string from the arguments tells the presenter what to load; MyHandler
        // reads the same key on refresh.
        String viewInfo = getArguments().getString("type_match_view_info");
        mvpPresenter.loadGameLiveData(viewInfo);
    }

    @Override
    protected void retryLoading() {
        loadMatchInfo();
    }

    @Override
    public void hideGameLiveData() {
    }

    @Override
    public void showEmpty() {
        if (isFinishing()) return;
        // Once any section has loaded data the empty state is not shown, even if a later load
        // comes back empty.
        if (dataSuccessFlag) return;
        showEmptyVideo();
        el_empty.showEmpty(R.string.live_out_null, false);
    }

    @Override
    public void showError(String msg) {
        // Tells the host there is no video before showing the base error.
        showEmptyVideo();
        super.showError(msg);
    }

    /**
     * 视频都不存在后的处理
     */
    private void showEmptyVideo() {
        if (switchVideoListener != null) {
            switchVideoListener.switchVideo(null, false);
        }
    }

    /**
     * 给界面填充数据
     *
     * @param entity
     */
    @Override
    public void showGameLiveData(GameLiveEntity entity) {
        // Entries are handled by subType, and entries with empty data strings are skipped. Any
        // section with content, or a non-null displayContent, sets dataSuccessFlag.
        // entity.getRetData() is read without a null check.
        if (isFinishing()) return;

        List<GameLiveEntity.Data> liveList = entity.getRetData().list;

        boolean isVideo = false;

        if (liveList != null && !liveList.isEmpty()) {
            for (int i = 0; i < liveList.size(); i++) {
                GameLiveEntity.Data data = liveList.get(i);
                if (data != null) {
                    String d = data.getData();
                    if (!TextUtils.isEmpty(d)) {
                        String subType = data.getSubType();
                        if ("video".equals(subType)) {//视频
                            List<RetDataBean> dataList = MatchVideoUtils.JsonToArray(d);
                            // An empty or unparsable video list hides the video area but still
                            // reaches ll_live_video.setData on the first load.
                            if (dataList == null || dataList.size() == 0) {
                                ll_live_video.hideVideo();
                            } else {
                                isVideo = true;
                                dataSuccessFlag = true;
                            }
                            // Skipped after a refresh so the player is not handed new data and
                            // reset.
                            if (!isFresh) {
                                ll_live_video.setData(data, dataList, select_video_id, switchVideoListener, getMatchId());
                            }
                        } else if ("event".equals(subType)) {//事记
                            GameLiveEntity.RetDataBean.DataBean dataBean = MatchVideoUtils.JsonToObj(d);
                            if (dataBean != null) {
                                // Empty-string defaults keep setData arguments non-null when
                                // liveUrlEntity is missing.
                                String homeRID = "", homeName = "", awayName = "", matchState = "";
                                if (liveUrlEntity != null) {
                                    homeRID = liveUrlEntity.getHomeid();
                                    homeName = liveUrlEntity.getHomename();
                                    awayName = liveUrlEntity.getGuestname();
                                    matchState = liveUrlEntity.getState();
                                }
                                // The event section is shown whenever it parses, but counts as
                                // data only with at least one event.
                                if (dataBean.getEvents() != null && dataBean.getEvents().size() > 0) {
                                    dataSuccessFlag = true;
                                }
                                ll_live_event.setData(data, dataBean, homeRID, homeName, awayName, matchState);
                            }
                        } else if ("stat".equals(subType)) {//统计
                            GameLiveEntity.RetDataBean.DataBean sdb = MatchVideoUtils.JsonToObj(d);
                            if (sdb != null) {
                                if (sdb.getStat() != null && sdb.getStat().size() > 0) {
                                    dataSuccessFlag = true;
                                }
                                // Shown as soon as it parses, even when getStat() is empty; only a
                                // non-empty list counts as data.
                                ll_live_statistics.setVisibility(View.VISIBLE);
                                ll_live_statistics.setData(data, sdb);
                            }
                        } else if ("article".equals(subType)) {
                            // Replaces the list used by item clicks; a null or empty result hides
                            // the news title, and the adapter still receives it.
                            articleList = MatchVideoUtils.JsonToArray(data.getData());
                            String subTitle = data.getSubTitle();
                            if (articleList == null || articleList.isEmpty()) {
                                news_tv.setVisibility(View.GONE);
                            } else {
                                dataSuccessFlag = true;
                                news_tv.setVisibility(View.VISIBLE);
                                news_tv.setText(subTitle);
                            }
                            newsAdapter.setDatas(articleList);
                        }
                    }
                }
            }
        }

        GameLiveEntity.DisplayContent displayContent = entity.getRetData().displayContent;
        // A non-null displayContent alone is enough to count as loaded data and show the match
        // header.
        if (displayContent != null) {
            dataSuccessFlag = true;
            setMatchData(displayContent);
        }

        //按照展示状态显示或隐藏
        if (!dataSuccessFlag) {
            // Nothing loaded from any section: the empty layout is shown and the host is switched
            // to no video.
            showEmpty();
        } else {
            if (!isVideo) {
                // Other data loaded but no video list had items, so the host is still told to drop
                // the video.
                showEmptyVideo();
            }
        }

    }

    /**
     * Uses getNewMatchid, not the getMatchid value stored in matchid, and returns "" when
     * liveUrlEntity is null.
     */
    private String getMatchId() {
        String matchId = "";
        if (liveUrlEntity != null) {
            matchId = liveUrlEntity.getNewMatchid();
        }
        return matchId;
    }

    /**
     * 显示队伍比赛信息
     *
     * @param displayContent
     */
    private void setMatchData(GameLiveEntity.DisplayContent displayContent) {
        ll_live_match.setVisibility(View.VISIBLE);
        v_live_match.setVisibility(View.VISIBLE);
        ll_live_match.setData(displayContent, liveUrlEntity);
    }


    /**
     * Static handler holding only a weak reference, so a queued refresh message does not keep a
     * destroyed fragment alive.
     */
    private final MyHandler handler = new MyHandler(this);

    private static class MyHandler extends Handler {

        WeakReference<BackPlayLiveOutsFragment> fragmentReference;

        public MyHandler(BackPlayLiveOutsFragment activity) {
            fragmentReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Drops the message when the fragment is gone or its activity is missing or finishing.
            if (fragmentReference == null || fragmentReference.get() == null || fragmentReference.get().getActivity() == null || fragmentReference.get().getActivity().isFinishing())
                return;

            switch (msg.what) {
                case GET_MATCH_INFO:
                    // No match arguments means no refresh; isFresh stays unchanged.
                    if (fragmentReference.get().liveUrlEntity == null) return;
                    // Set before reloading so showGameLiveData leaves the video layout alone for
                    // this and every later load.
                    fragmentReference.get().isFresh = true;
                    String viewInfo = fragmentReference.get().getArguments().getString("type_match_view_info");
                    (fragmentReference.get().mvpPresenter).loadGameLiveData(viewInfo);
                    break;
            }

        }
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            // Removes a pending delayed refresh so it cannot fire after the fragment is destroyed.
            handler.removeMessages(GET_MATCH_INFO);
        }
        super.onDestroy();
    }
}
