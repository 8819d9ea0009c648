/*
 * Shows a match's replay page: a list whose header holds a video player, an event row and a news
 * title, with articles as the list rows. On view creation it reads the match entity, video id and
 * data URL from the arguments, builds the header and list, then asks the GameLivePresenter to
 * load. The presenter answers through showGameLiveData, showEmpty or showError. Pull-to-refresh
 * posts a delayed message to a static handler, which reloads through the same presenter with
 * isFresh set. The inherited dataSuccessFlag records whether any section got content, and it
 * decides between the empty view and the content.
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
import android.widget.LinearLayout;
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
import com.ixsatro.mobile.overseas.matchvideomodule.common.view.LiveVideoLayout;
import com.ixsatro.mobile.overseas.matchvideomodule.live.presenter.GameLivePresenter;
import com.ixsatro.mobile.overseas.matchvideomodule.live.presenter.GameLiveView;
import com.ixsatro.mobile.overseas.utils.Utils;
import com.ixsatro.mobile.overseas.view.EmptyLayout;
import com.ixsatro.mobile.overseas.view.SuperSwipeRefreshLayout;

import java.lang.ref.WeakReference;
import java.util.List;

public class BackPlayNoFootballOutsFragment extends BaseMvpFragment<GameLivePresenter> implements GameLiveView {

    /**
     * Message code for the delayed reload that pull-to-refresh posts and onDestroy removes.
     */
    private static final int GET_MATCH_INFO = 0x04;

    SuperSwipeRefreshLayout superSwipeRefreshLayout;
    private LiveVideoLayout ll_live_video;
    private EmptyLayout el_empty;

    GamesNewsAdapter newsAdapter;
    ListView listView;
    View header_view;

    TextView event_tv, news_tv;
    String matchid;
    LinearLayout event_rl;
    Context context;
    SwitchVideoListener switchVideoListener;
    LiveUrlEntity liveUrlEntity;
    /**
     * The handler sets this to true before a refresh reload; while it is true, showGameLiveData
     * leaves the video player's data as it is.
     */
    boolean isFresh = false;//是否是刷新
    /**
     * Video id from the arguments, passed through unchanged to ll_live_video.setData.
     */
    String select_video_id;
    String leaguId = "4";
    /**
     * Last parsed article list; the item click handler indexes into it, so it must match the rows
     * the adapter shows.
     */
    List<RetDataBean> articleList;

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
        // getArguments() must not be null here; if the "match" entry is absent, matchid and
        // leaguId keep their defaults.
        liveUrlEntity = (LiveUrlEntity) bundle.getSerializable("match");
        select_video_id = bundle.getString("select_video_id");
        if (liveUrlEntity != null) {
            matchid = liveUrlEntity.getMatchid();
            leaguId = liveUrlEntity.getLeagueid();
        }
        // Falls back to the application object when the fragment has no activity, so inflation and
        // the adapter still get a Context.
        context = getActivity() == null ? SSApplication.mSSAphoneApp : getActivity();
        // The header must be inflated before initView, which adds it to the list; loadMatchInfo
        // then needs the el_empty that initView finds.
        initHeaderView();
        initView(view);
        loadMatchInfo();
        ll_live_video.initPlayer();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement SwitchVideoListener, otherwise this cast throws
        // ClassCastException at attach time.
        switchVideoListener = (SwitchVideoListener) context;
    }

    private void initHeaderView() {
        header_view = LayoutInflater.from(context).inflate(R.layout.backplay_nofootball_live_outs_header_layout, null);
        ll_live_video = (LiveVideoLayout) header_view.findViewById(R.id.ll_live_video);
        event_tv = (TextView) header_view.findViewById(R.id.games_event_tv);
        event_rl = (LinearLayout) header_view.findViewById(R.id.match_rl);
        news_tv = header_view.findViewById(R.id.games_news_tv);

    }

    private void initView(View view) {
        listView = (ListView) view.findViewById(R.id.backplay_liveouts_listview);
        superSwipeRefreshLayout = (SuperSwipeRefreshLayout) view.findViewById(R.id.games_detail_lineup_sr);
        el_empty = (EmptyLayout) view.findViewById(R.id.el_empty);
        // The header is added as not selectable before setAdapter, so list positions run one ahead
        // of the adapter's data.
        listView.addHeaderView(header_view, null, false);
        newsAdapter = new GamesNewsAdapter(context);
        listView.setAdapter(newsAdapter);
        listView.setOnItemClickListener(itemClickListener);
        superSwipeRefreshLayout.setHeaderViewBackgroundColor(0xff888888);
        superSwipeRefreshLayout.setHeaderView(null);
        superSwipeRefreshLayout.setTargetScrollWithLayout(true);
        superSwipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListenerAdapter() {
            @Override
            public void onRefresh() {
                // The reload is deferred 500 ms through the handler instead of being called
                // directly; MyHandler holds the guard checks.
                handler.sendEmptyMessageDelayed(GET_MATCH_INFO, 500);

            }
        });

        initRefreshView(superSwipeRefreshLayout, el_empty);
    }

    private void loadMatchInfo() {
        el_empty.showLoading();
        // The data URL is read from the arguments on every load, so retries and refreshes hit the
        // same endpoint.
        String url = getArguments().getString("type_match_view_info");
        mvpPresenter.loadGameLiveData(url);
    }

    @Override
    protected void retryLoading() {
        //失败重试
        loadMatchInfo();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.backplay_live_outs_layout;
    }


    @Override
    public void showEmpty() {
        if (isFinishing()) {
            return;
        }
        // Once any section has shown content, a later empty callback leaves that content in place
        // instead of showing the empty view.
        if (dataSuccessFlag) {
            return;
        }
        showEmptyVideo();
        el_empty.showEmpty(R.string.live_out_null, false);
    }

    @Override
    public void hideGameLiveData() {
    }

    @Override
    public void showError(String errMsg) {
        // The video host is told there is no video before the base class handles the error.
        showEmptyVideo();
        super.showError(errMsg);
    }


    private void showEmptyVideo() {
        if (switchVideoListener != null)
            switchVideoListener.switchVideo(null, false);
    }

    @Override
    public void showGameLiveData(GameLiveEntity gameLiveEntity) {
        if (isFinishing())
            return;
        // The event row is filled first; a non-empty league title or match info alone is enough to
        // set dataSuccessFlag.
        setEventViewData(gameLiveEntity.getRetData().displayContent);
        boolean hasVideo = false;
        List<GameLiveEntity.Data> data_list = gameLiveEntity.getRetData().list;
        if (data_list != null && !data_list.isEmpty()) {
            for (int i = 0; i < data_list.size(); i++) {
                GameLiveEntity.Data list = data_list.get(i);
                // Entries with no payload are skipped; only the subtypes "video" and "article" are
                // handled, and any other subtype is ignored.
                if (list == null || TextUtils.isEmpty(list.getData())) {
                    continue;
                }
                String subType = list.getSubType();
                if ("video".equals(subType)) {
                    List<RetDataBean> videoList = MatchVideoUtils.JsonToArray(list.getData());
                    if (videoList == null || videoList.size() == 0) {
                        ll_live_video.hideVideo();
                    } else {
                        hasVideo = true;
                        dataSuccessFlag = true;
                    }
                    // During a refresh the video list is still parsed to set hasVideo, but the
                    // player is not given new data.
                    if (!isFresh) {
                        ll_live_video.setData(list, videoList, select_video_id, switchVideoListener, "");
                    }

                } else if ("article".equals(subType)) {
                    String data = list.getData();
                    String mList = list.getSubTitle();
                    articleList = MatchVideoUtils.JsonToArray(data);
                    if (articleList == null || articleList.size() == 0) {
                        news_tv.setVisibility(View.GONE);
                    } else {
                        news_tv.setVisibility(View.VISIBLE);
                        news_tv.setText(mList);
                        dataSuccessFlag = true;
                    }
                    newsAdapter.setDatas(articleList);

                }
            }

        }
        // Example: a response with three articles and no video entry sets dataSuccessFlag but not
        // hasVideo, so the list shows and the video host gets switchVideo(null, false).
        if (!dataSuccessFlag) {
            showEmpty();
        } else {
            if (!hasVideo)
                showEmptyVideo();
        }
    }

    /**
     * Hides the event row and label only when both texts are empty; the texts are set either way,
     * through Utils.parseNull.
     */
    private void setEventViewData(GameLiveEntity.DisplayContent displayContent) {
        if (displayContent == null) {
            return;
        }
        if (TextUtils.isEmpty(displayContent.leagueTitle) && TextUtils.isEmpty(displayContent.liveMatchInfo)) {
            event_rl.setVisibility(View.GONE);
            event_tv.setVisibility(View.GONE);

        } else {
            dataSuccessFlag = true;
            event_rl.setVisibility(View.VISIBLE);
            event_tv.setVisibility(View.VISIBLE);
        }

        LinearLayout match_parent = header_view.findViewById(R.id.match_against_rl);
        // This local shadows the field of the same name and refers to the match name view, not to
        // the games_event_tv label.
        TextView event_tv = header_view.findViewById(R.id.match_name_tv);
        TextView recom_tv = header_view.findViewById(R.id.match_recom_tv);
        event_tv.setText(Utils.parseNull(displayContent.leagueTitle));
        recom_tv.setText(Utils.parseNull(displayContent.liveMatchInfo));
    }

    /**
     * Static, with a weak reference, so a pending delayed message does not keep the fragment
     * alive.
     */
    private static class MyHandler extends Handler {
        WeakReference<BackPlayNoFootballOutsFragment> intelligenceFragmentWeakReference;

        public MyHandler(BackPlayNoFootballOutsFragment intelligenceFragment) {
            intelligenceFragmentWeakReference = new WeakReference<>(intelligenceFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // Drops the message if the fragment was collected or its activity is gone or
            // finishing.
            if (intelligenceFragmentWeakReference == null || intelligenceFragmentWeakReference.get() == null || intelligenceFragmentWeakReference.get().getActivity() == null || intelligenceFragmentWeakReference.get().getActivity().isFinishing())
                return;

            switch (msg.what) {
                case GET_MATCH_INFO:
                    // Without a match entity, the refresh only calls clearHeaderView instead of
                    // reloading.
                    if (intelligenceFragmentWeakReference.get().liveUrlEntity != null) {
                        intelligenceFragmentWeakReference.get().isFresh = true;
                        String url = intelligenceFragmentWeakReference.get().getArguments().getString("type_match_view_info");
                        intelligenceFragmentWeakReference.get().mvpPresenter.loadGameLiveData(url);
                    } else {
                        intelligenceFragmentWeakReference.get().clearHeaderView();
                    }
                    break;
            }
        }
    }

    private final MyHandler handler = new MyHandler(this);

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (articleList == null || articleList.isEmpty()) {
                return;
            }
            // Position counts the header row, so the first article (position 1) maps to index 0.
            RetDataBean retDataBean = articleList.get(position - 1);

            String article_id = retDataBean.getCommonBaseInfo().getValue();
            // The article id is recorded in the adapter before the page is left.
            newsAdapter.setClickCount(article_id);

            String url = retDataBean.getJumpInfo().getIxsatroAndroidUri();

            // Navigates through the router to the article's Android URI, with BaseActivity's
            // source parameters appended.
            RSRouter.shared().jumpToWithUri(getActivity(), url + BaseActivity.getSourceParams(getActivity()));
        }
    };

    @Override
    public void onDestroy() {
        if (handler != null) {
            // Removing pending reloads keeps a refresh posted just before destruction from
            // reaching the presenter afterwards.
            handler.removeMessages(GET_MATCH_INFO);
        }
        super.onDestroy();
    }

}
