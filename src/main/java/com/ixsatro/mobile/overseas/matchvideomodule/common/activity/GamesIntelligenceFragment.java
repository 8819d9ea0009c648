/*
 * Shows a match's pre-game intelligence: past head-to-head games, each team's recent results,
 * league standings and absent players, each drawn into its own container. The match comes from the
 * "match" argument. lazyLoad, retryLoading and pull-to-refresh each ask the presenter for data,
 * passing the "type_intelli_gence_info" argument. showData walks the returned sections by subType,
 * copies each section's data into fields and posts a code to MyHandler. The handler later reads
 * those fields on its looper and calls the matching render method, which clears its container and
 * inflates a header plus one row per entry. Sections that yield nothing are counted, so the empty
 * state appears only when no section produced content.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.common.activity;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.entity.live.GameIntelligenceEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.overseas.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.presenter.GameIntelligencePresenter;
import com.ixsatro.mobile.overseas.matchvideomodule.live.presenter.GameIntelligenceView;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.utils.Utils;
import com.ixsatro.mobile.overseas.view.EmptyLayout;
import com.ixsatro.mobile.overseas.view.SuperSwipeRefreshLayout;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GamesIntelligenceFragment extends BaseMvpFragment<GameIntelligencePresenter> implements GameIntelligenceView {
    LinearLayout recent_rl;
    LinearLayout past_against_rl;
    LinearLayout ranking_rl;
    LinearLayout absent_rl;
    View view;
    LinearLayout ranking_guest_rl;
    TextView past_against_tv, recent_tv, ranking_tv, absent_tv;
    SuperSwipeRefreshLayout swipeRefreshLayout;
    int line_count;  // 获取行数
    /**
     * Taken from the "match" argument. When it is null, loadData and the pull-to-refresh request
     * do nothing. Otherwise it supplies the team names and logos shown in the section headers.
     */
    LiveUrlEntity match;
    private static final String TAG = GamesIntelligenceFragment.class.getSimpleName();
    GameIntelligenceEntity matchEntity;
    /**
     * Replaced by the match's league id in onViewCreated whenever a match argument is present.
     */
    String leagueId = "4";
    /**
     * Message codes handled by MyHandler. showData posts 0 for past games, 1 for recent results, 3
     * from the absent branch (which drives addAbsentView) and 4 from the teamRank branch (which
     * renders both ranking sides). The refresh listener posts 5.
     */
    private static final int SETSTATVIEWDATA = 0;
    private static final int SETRECENTVIEWDATA = 1;
    private static final int SETRANKINGVIEWHOSTDATA = 2;
    private static final int SETRANKINGVIEWGUESTDATA = 3;
    private static final int SETRANKINGVIEWHOSTGUESTDATA = 4;// 榜单-主客
    private static final int ONPULLREFRESHLISTENER_FLAG = 5;// 刷新
    String analysis_content;
    /**
     * These fields carry data from showData to MyHandler. A message holds only its code, so each
     * render method reads whatever these fields contain when the message is handled. If two
     * sections share a subType, the later one's data is what both messages render.
     */
    private List<GameIntelligenceEntity.Recent> past;   // 交战历史
    /**
     * own, flat and lost hold head-to-head counts as strings from the past section: own is
     * homeWin, flat is guestWin and lost is draw.
     */
    private String own;
    private String flat;
    private String lost;
    private List<GameIntelligenceEntity.Recent> hostRecord;   // 最近战绩
    private List<GameIntelligenceEntity.Recent> guestRecord;   // 最近战绩

    /**
     * Either side may be null. setRankingViewData then clears that side's container and adds
     * nothing to it.
     */
    GameIntelligenceEntity.TeamRank home_rank;

    GameIntelligenceEntity.TeamRank guest_rank;
    /**
     * Set only by the absent branch of showData, and rendered by message code 3.
     */
    GameIntelligenceEntity.AbsentList absent;
    View v_ranking_host;

    /**
     * Shows the loading, empty and content states. showEmpty returns before touching it once
     * dataSuccessFlag is set.
     */
    private EmptyLayout mEmptyLayout;

    @Override
    protected GameIntelligencePresenter createPresenter() {
        // The presenter is built with this fragment as its GameIntelligenceView.
        return new GameIntelligencePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.games_intelligence_layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;
        // getArguments() must be non-null here. A missing "match" key leaves match null, and
        // leagueId then keeps its default.
        match = (LiveUrlEntity) getArguments().getSerializable("match");
        if (match != null) {
            leagueId = match.getLeagueid();
        }
        initView(view);
    }

    /**
     * 延迟加载 情报数据
     */
    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        Logcat.d(TAG, "延迟加载情报数据界面可见");
        // isDataInitiated is set even when loadData returned early, for example before initView
        // ran. After that, only retryLoading and pull-to-refresh request data.
        if (!isDataInitiated) {
            Logcat.d(TAG, "延迟加载情报数据-请求接口");
            loadData();
            isDataInitiated = true;
        }
    }

    private void loadData() {
        // Both are needed before a request. swipeRefreshLayout is null until initView has run, and
        // match is null when no "match" argument was given.
        if (swipeRefreshLayout == null || match == null) {
            return;
        } else {
            // The loading state is shown only on this path. The pull-to-refresh path calls
            // getMatachDetailData directly, without it.
            mEmptyLayout.showLoading();
            getMatachDetailData(getArguments().getString("type_intelli_gence_info"));
        }
    }

    @Override
    public void showEmpty() {
        if (isFinishing()) return;
        // Once any showData call has counted content, a later empty result leaves the shown
        // sections in place.
        if (dataSuccessFlag) {
            return;
        } else {
            mEmptyLayout.showEmpty(R.string.live_intelligence_null, false);
        }
    }

    @Override
    protected void retryLoading() {
        loadData();
    }

    private void initView(View view) {
        // The views are looked up once here. The render methods later clear and refill these
        // containers on every load.
        mEmptyLayout = view.findViewById(R.id.el_empty);
        past_against_tv = (TextView) view.findViewById(R.id.past_against_tv);
        recent_tv = (TextView) view.findViewById(R.id.recent_tv);
        ranking_tv = (TextView) view.findViewById(R.id.games_ranking_tv);
        recent_rl = (LinearLayout) view.findViewById(R.id.recent_rl);
        ranking_rl = (LinearLayout) view.findViewById(R.id.ranking_host_rl);
        v_ranking_host = view.findViewById(R.id.v_ranking_host);
        past_against_rl = (LinearLayout) view.findViewById(R.id.past_against_rl);
        ranking_guest_rl = (LinearLayout) view.findViewById(R.id.ranking_guest_rl);
        absent_tv = (TextView) view.findViewById(R.id.absent_tv);
        absent_rl = (LinearLayout) view.findViewById(R.id.absent_rl);
        swipeRefreshLayout = (SuperSwipeRefreshLayout) view.findViewById(R.id.super_swiperl);
//        归属"下拉刷新",色块  head:头部
        swipeRefreshLayout.setHeaderViewBackgroundColor(Color.GRAY);
        swipeRefreshLayout.setHeaderView(null);
        swipeRefreshLayout.setTargetScrollWithLayout(true);
        swipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListenerAdapter() {
            @Override
            public void onRefresh() {
                // A refresh is posted 500 ms later as code 5. The handler then re-requests with
                // the same "type_intelli_gence_info" argument, and only while match is non-null.
                handler.sendEmptyMessageDelayed(ONPULLREFRESHLISTENER_FLAG, 500);
            }
        });
        initRefreshView(swipeRefreshLayout, mEmptyLayout);
    }

    @Override
    public void showData(GameIntelligenceEntity data) {
        if (isFinishing()) {
            return;
        }
        // Ends the pull-to-refresh header whether or not the response carries data.
        swipeRefreshLayout.clearHeaderView();
        hide();
        // Stored before any message is posted, because MyHandler renders only while matchEntity
        // and its retData are non-null.
        this.matchEntity = data;
        if (matchEntity != null && matchEntity.retData != null) {
            // nullCount counts sections that produce nothing: an empty past, recent or teamRank
            // block, an absent block without its lists, plus every more block. The empty state is
            // shown only when it equals retData.size(). For example, [past with data, more, absent
            // without data] gives 2 of 3 and counts as success. Entries with any other subType
            // never add to it, so they also keep the empty state away.
            int nullCount = 0;
            for (int i = 0; i < matchEntity.retData.size(); i++) {
                // Each section is matched by subType and drawn into its own container, so the
                // order of retData does not change the layout.
                if ("past".equals(matchEntity.retData.get(i).subType)) {
                    if (matchEntity.retData.get(i).data != null && matchEntity.retData.get(i).data.past5Matchs != null && matchEntity.retData.get(i).data.past5Matchs.size() > 0) {
//                        过往对战五场交锋数据
                        past_against_tv.setText(matchEntity.retData.get(i).subTitle);
                        past = matchEntity.retData.get(i).data.past5Matchs;
                        own = matchEntity.retData.get(i).data.homeWin;
                        flat = matchEntity.retData.get(i).data.guestWin;
                        lost = matchEntity.retData.get(i).data.draw;
                        // Only the code is queued. addPastAgainstView runs later and reads past,
                        // own, flat and lost as they are at that time.
                        handler.sendEmptyMessage(SETSTATVIEWDATA);
                        past_against_tv.setVisibility(View.VISIBLE);
                        past_against_rl.setVisibility(View.VISIBLE);
                    } else {
//                    隐藏
                        nullCount += 1;
                        past_against_tv.setVisibility(View.GONE);
                    }
                } else if ("recent".equals(matchEntity.retData.get(i).subType)) {
                    // Only homeRecord has to be non-empty. guestRecord may be null or empty, and
                    // setRecentViewData then hides the guest cells in each row.
                    if (matchEntity.retData.get(i).data != null && matchEntity.retData.get(i).data.homeRecord != null && matchEntity.retData.get(i).data.homeRecord.size() > 0) {
                        // 最近战绩
                        recent_tv.setText(matchEntity.retData.get(i).subTitle);
                        hostRecord = matchEntity.retData.get(i).data.homeRecord;
                        guestRecord = matchEntity.retData.get(i).data.guestRecord;
                        handler.sendEmptyMessage(SETRECENTVIEWDATA);
                        recent_tv.setVisibility(View.VISIBLE);
                        recent_rl.setVisibility(View.VISIBLE);
                    } else {
                        // 隐藏
                        nullCount += 1;
                        recent_tv.setVisibility(View.GONE);
                    }
                } else if ("more".equals(matchEntity.retData.get(i).subType)) {
                    // A "more" entry is always counted as empty, so it can never by itself keep
                    // the empty state away.
                    nullCount += 1;
                } else if ("absent".equals(matchEntity.retData.get(i).subType)) {
                    // The header shows as soon as matchAbsent is non-null. addAbsentView hides it
                    // again if both teams' lists turn out empty, and it never changes absent_rl's
                    // visibility.
                    if (matchEntity.retData.get(i).data != null && matchEntity.retData.get(i).data.matchAbsent != null) {
                        // 伤停
                        absent_tv.setText(matchEntity.retData.get(i).subTitle);
                        absent = matchEntity.retData.get(i).data.matchAbsent;
                        handler.sendEmptyMessage(SETRANKINGVIEWGUESTDATA);
                        absent_tv.setVisibility(View.VISIBLE);
                    } else {
                        nullCount += 1;
                        absent_tv.setVisibility(View.GONE);
                    }
                } else if ("teamRank".equals(matchEntity.retData.get(i).subType)) {
                    // The section counts as content when either team object is present, even if
                    // its rank list is empty.
                    if (matchEntity.retData.get(i).data != null && (matchEntity.retData.get(i).data.homeTeam != null || matchEntity.retData.get(i).data.guestTeam != null)) {
                        home_rank = matchEntity.retData.get(i).data.homeTeam;
                        guest_rank = matchEntity.retData.get(i).data.guestTeam;
                        // 一方球队可能为空，按无榜单处理
                        if ((home_rank == null || home_rank.teamRank != null && home_rank.teamRank.size() == 0)
                                && (guest_rank == null || guest_rank.teamRank != null && guest_rank.teamRank.size() == 0)) {
                            ranking_tv.setVisibility(View.GONE);
                        } else {
                            ranking_tv.setVisibility(View.VISIBLE);
                        }
                        ranking_tv.setText(matchEntity.retData.get(i).subTitle);
                        // Posted even when the header is hidden, so team headers are still drawn
                        // for each non-null side.
                        handler.sendEmptyMessage(SETRANKINGVIEWHOSTGUESTDATA);
                    } else {
                        nullCount += 1;
                        ranking_tv.setVisibility(View.GONE);
                    }
                }
            }
            Logcat.d("gamesIntell", "nullCount--" + nullCount + "matchEntity.retData.size()" + matchEntity.retData.size());
            if ((matchEntity == null || matchEntity.retData == null || nullCount == matchEntity.retData.size())) {
                showEmpty();
            } else {
                // Set only when at least one section produced content. It makes later empty
                // results in showEmpty leave the view as it is.
                dataSuccessFlag = true;
            }
        } else {
            showEmpty();
        }
    }

    @Override
    public void clearHeaderView() {
        swipeRefreshLayout.clearHeaderView();
    }

    /**
     * Sorts rankType in descending string order, so "T", "H" and "A" come out as T, H, A. Equal
     * types, or an empty type on either side, return 1.
     */
    private Comparator<GameIntelligenceEntity.Rank> rankSort = new Comparator<GameIntelligenceEntity.Rank>() {
        @Override
        public int compare(GameIntelligenceEntity.Rank rank1, GameIntelligenceEntity.Rank rank2) {
            if (!TextUtils.isEmpty(rank1.rankType) && !TextUtils.isEmpty(rank2.rankType)) {
                int compare = rank1.rankType.compareTo(rank2.rankType);
                if (compare != 0) {
                    return compare > 0 ? -1 : 1;
                }
            }
            return 1;
        }
    };

    private void getMatachDetailData(String flag) {
        // Passes the section type on to the presenter. Results come back through this fragment's
        // GameIntelligenceView methods.
        mvpPresenter.loadGameIntelligenceData(flag);
    }

    /**
     * Handler's no-argument constructor binds to the looper of the thread that constructs this
     * fragment. Every render method therefore runs on that thread.
     */
    private final MyHandler handler = new MyHandler(this);

    private static class MyHandler extends Handler {
        /**
         * Held weakly, so queued messages do not keep the fragment reachable after it is gone.
         */
        WeakReference<GamesIntelligenceFragment> intelligenceFragmentWeakReference;

        public MyHandler(GamesIntelligenceFragment intelligence) {
            this.intelligenceFragmentWeakReference = new WeakReference<GamesIntelligenceFragment>(intelligence);
        }

        @Override
        public void handleMessage(Message msg) {
            // Drops the message when the fragment has been collected or its activity is missing or
            // finishing. No view is touched after the screen closes.
            if (intelligenceFragmentWeakReference == null || intelligenceFragmentWeakReference.get() == null
                    || intelligenceFragmentWeakReference.get().getActivity() == null || intelligenceFragmentWeakReference.get().getActivity().isFinishing()) {
                return;
            }
            // The refresh code is checked before the matchEntity test, so a refresh still goes out
            // even when no data has loaded yet.
            if (msg.what == ONPULLREFRESHLISTENER_FLAG) {
                if (intelligenceFragmentWeakReference.get().match != null) {
                    String type = intelligenceFragmentWeakReference.get().getArguments().getString("type_intelli_gence_info");
                    intelligenceFragmentWeakReference.get().getMatachDetailData(type);
                }
                return;
            }
            else if (intelligenceFragmentWeakReference.get().matchEntity != null && intelligenceFragmentWeakReference.get().matchEntity.retData != null) {
                switch (msg.what) {
                    case SETSTATVIEWDATA:
                        intelligenceFragmentWeakReference.get().addPastAgainstView(intelligenceFragmentWeakReference.get().past, intelligenceFragmentWeakReference.get().own, intelligenceFragmentWeakReference.get().flat, intelligenceFragmentWeakReference.get().lost);
                        break;
                    case SETRECENTVIEWDATA:
                        intelligenceFragmentWeakReference.get().setRecentViewData(intelligenceFragmentWeakReference.get().hostRecord, intelligenceFragmentWeakReference.get().guestRecord);
                        break;
                    case SETRANKINGVIEWHOSTDATA:
                        intelligenceFragmentWeakReference.get().setAnalysis(intelligenceFragmentWeakReference.get().analysis_content, intelligenceFragmentWeakReference.get().line_count);
                        break;
                    case SETRANKINGVIEWHOSTGUESTDATA:
                        // Host first, then guest. Each call clears only its own side's container.
                        intelligenceFragmentWeakReference.get().setRankingViewData(intelligenceFragmentWeakReference.get().home_rank, "host");
                        intelligenceFragmentWeakReference.get().setRankingViewData(intelligenceFragmentWeakReference.get().guest_rank, "guest");
                        break;
                    case SETRANKINGVIEWGUESTDATA:
                        intelligenceFragmentWeakReference.get().addAbsentView(intelligenceFragmentWeakReference.get().absent);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private void addPastAgainstView(List<GameIntelligenceEntity.Recent> pastAgainsts, String own, String flat, String lost) {
        // A null list adds nothing and leaves the old rows in place.
        if (pastAgainsts == null) {
            return;
        }
        // An empty list hides the section but still falls through. The header is rebuilt and no
        // rows are added.
        if (pastAgainsts == null || pastAgainsts.size() == 0) {
            past_against_rl.setVisibility(View.GONE);
            past_against_tv.setVisibility(View.GONE);
        }
        if (past_against_rl != null) {
            past_against_rl.removeAllViews();
        }
        // Inflated without a parent, so the header's root layout params come from addView further
        // down rather than from the container.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.games_data_past_against_layout, null, false);
        LinearLayout title_rl = (LinearLayout) header.findViewById(R.id.title_rl);
        RelativeLayout own_bg = (RelativeLayout) header.findViewById(R.id.own_bg);
        RelativeLayout flat_bg = (RelativeLayout) header.findViewById(R.id.flat_bg);
        RelativeLayout lost_bg = (RelativeLayout) header.findViewById(R.id.lost_bg);
        TextView own_view = (TextView) header.findViewById(R.id.own_view);
        TextView flat_view = (TextView) header.findViewById(R.id.flat_view);
        TextView lost_view = (TextView) header.findViewById(R.id.lost_view);

        TextView host_name_tv = (TextView) header.findViewById(R.id.host_name_tv);
        TextView guest_name_tv = (TextView) header.findViewById(R.id.guest_name_tv);
        // The title row with team names and win/draw bars appears only when there are at least 5
        // past games.
        if (pastAgainsts.size() < 5) {
            title_rl.setVisibility(View.GONE);
        } else {
            title_rl.setVisibility(View.VISIBLE);
            if (match != null) {
                host_name_tv.setText(match.getHomename());
                guest_name_tv.setText(match.getGuestname());
            }
            // One unit is an eighth of the screen width minus 20 dp, and each bar is a unit times
            // (count + 1). For example, on a 1080 px screen where 20 dp is 60 px, the unit is
            // (1080 - 60) / 8 = 127. An own count of "3" then gives 127 × 4 = 508 px. Non-empty
            // counts must be decimal integers, since Integer.valueOf throws otherwise.
            int width = (ScreenUtils.getScreenWidth(getActivity()) - ScreenUtils.dip2px(getActivity(), 20)) / 8;
            LinearLayout.LayoutParams own_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout.LayoutParams flat_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout.LayoutParams lost_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (TextUtils.isEmpty(own)) {
                own_params.width = width * 1;
            } else {
                own_params.width = width * (Integer.valueOf(own) + 1);
            }
            own_bg.setLayoutParams(own_params);
            if (TextUtils.isEmpty(lost)) {
                // The middle bar's width comes from lost (the draw field), and the right bar's
                // from flat (guestWin). The labels below use the same pairing.
                flat_params.width = width * 1;
            } else {
                flat_params.width = width * (Integer.valueOf(lost) + 1);
            }
            // These margins are raw pixels, not dp, so the gap around the middle bar varies with
            // screen density.
            flat_params.setMargins(5, 0, 5, 0);
            flat_bg.setLayoutParams(flat_params);
            if (TextUtils.isEmpty(flat)) {
                lost_params.width = width * 1;
            } else {
                lost_params.width = width * (Integer.valueOf(flat) + 1);
            }
            lost_bg.setLayoutParams(lost_params);
            // Empty counts still size their bar as one unit. The label, however, shows the field's
            // text as it is, followed by the result character.
            own_view.setText(own + "胜");
            flat_view.setText(lost + "平");
            lost_view.setText(flat + "胜");
        }

        past_against_rl.addView(header);
        // One row is added per past game, in list order, under the header.
        for (int i = 0; i < pastAgainsts.size(); i++) {
            View item = LayoutInflater.from(getActivity()).inflate(R.layout.games_data_past_against2_layout, null, false);

            TextView past_against_match_name_tv = (TextView) item.findViewById(R.id.past_against_match_name_tv);
            TextView past_against_match_time_tv = (TextView) item.findViewById(R.id.past_against_match_time_tv);
            TextView host_name_tv2 = (TextView) item.findViewById(R.id.host_name_tv);
            TextView host_score_tv = (TextView) item.findViewById(R.id.host_score_tv);
            TextView guest_score_tv = (TextView) item.findViewById(R.id.guest_score_tv);
            TextView guest_name_tv2 = (TextView) item.findViewById(R.id.guest_name_tv);

            past_against_match_name_tv.setText(pastAgainsts.get(i).leagueName);

            past_against_match_time_tv.setText(pastAgainsts.get(i).matchTime);

            host_name_tv2.setText(pastAgainsts.get(i).homeTeamName);

            host_score_tv.setText(pastAgainsts.get(i).homeGoalNum);
            guest_score_tv.setText(pastAgainsts.get(i).guestGoalNum);
            guest_name_tv2.setText(pastAgainsts.get(i).guestTeamName);
            past_against_rl.addView(item);
        }
    }

    private void setRecentViewData(List<GameIntelligenceEntity.Recent> hostRecord, List<GameIntelligenceEntity.Recent> guestRecord) {
        // Hides the section only when both lists are non-null and empty. A null list on either
        // side does not trigger this.
        if (hostRecord != null && hostRecord.size() == 0 && guestRecord != null && guestRecord.size() == 0) {
            recent_rl.setVisibility(View.GONE);
            recent_tv.setVisibility(View.GONE);
        }
        // The old rows are cleared only when hostRecord is non-null, and the new header is then
        // appended after them.
        if (recent_rl != null && hostRecord != null) {
            recent_rl.removeAllViews();
        }
        // The team-name header is added before the null and size checks, so it stays even when no
        // rows follow.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.host_guest_name_layout, null, false);
        SimpleDraweeView recent_host_img = (SimpleDraweeView) header.findViewById(R.id.recent_host_img);
        SimpleDraweeView recent_guest_img = (SimpleDraweeView) header.findViewById(R.id.recent_guest_img);
        TextView recent_host_name_tv = (TextView) header.findViewById(R.id.recent_host_name_tv);
        TextView recent_guest_name_tv = (TextView) header.findViewById(R.id.recent_guest_name_tv);
        if (match != null) {
            recent_host_name_tv.setText(match.getHomename());
            recent_guest_name_tv.setText(match.getGuestname());
            recent_host_img.setImageURI(match.getHome_img());
            recent_guest_img.setImageURI(match.getGuest_img());
        }
        recent_rl.addView(header);

        if (hostRecord == null && guestRecord == null) {
            return;
        }
        int hostSize = 0;
        if (hostRecord != null) {
            hostSize = hostRecord.size();
        }

        int guestSize = 0;
        if (guestRecord != null) {
            guestSize = guestRecord.size();
        }
        int size;
        // The row count is the longer list's size. For example, with 5 host and 3 guest records
        // you get 5 rows, and rows at indexes 3 and 4 hide their guest cells.
        size = hostSize > guestSize ? hostSize : guestSize;
        if (size == 0) {
            recent_tv.setVisibility(View.GONE);
            return;
        }
        for (int i = 0; i < size; i++) {
            // If the fragment detaches partway through, building stops and the rows added so far
            // stay.
            if (getActivity() == null) {
                return;
            }
            View item = LayoutInflater.from(getActivity()).inflate(R.layout.games_data_item2_layout, null, false);
            TextView host_record_img = (TextView) item.findViewById(R.id.host_record_img);
            TextView guest_record_img = (TextView) item.findViewById(R.id.guest_record_img);
            TextView host_record_tv = (TextView) item.findViewById(R.id.host_record_tv);
            TextView guest_record_tv = (TextView) item.findViewById(R.id.guest_record_tv);
            TextView host_time_tv = (TextView) item.findViewById(R.id.host_time_tv);
            TextView guest_time_tv = (TextView) item.findViewById(R.id.guest_time_tv);
            if (hostSize != 0 && i < hostSize) {
                GameIntelligenceEntity.Recent hostRecent = hostRecord.get(i);
                if (hostRecent != null) {
                    // "平" gets the blue circle, "胜" the red and "负" the green. Any other result
                    // keeps the layout's default background but still shows its text.
                    if ("平".equals(hostRecent.result)) {
                        host_record_img.setBackgroundResource(R.drawable.circle_bule_bg);
                    } else if ("胜".equals(hostRecent.result)) {
                        host_record_img.setBackgroundResource(R.drawable.circle_red_bg);
                    } else if ("负".equals(hostRecent.result)) {
                        host_record_img.setBackgroundResource(R.drawable.circle_green_bg);
                    }
                    host_record_img.setText(hostRecent.result);
                    host_record_tv.setText(Utils.parseNull(hostRecent.homeTeamName) + " " + Utils.parseNull(hostRecent.homeGoalNum) + "-" + Utils.parseNull(hostRecent.guestGoalNum) + " " + Utils.parseNull(hostRecent.guestTeamName));
                    // A time longer than 10 characters is cut to its first 10. Shorter or empty
                    // times are shown as they are.
                    if (!TextUtils.isEmpty(hostRecent.matchTime) && hostRecent.matchTime.length() > 10) {
                        host_time_tv.setText(hostRecent.matchTime.substring(0, 10));
                    } else {
                        host_time_tv.setText(hostRecent.matchTime);
                    }
                }
            } else {
                // A row past the end of the host list hides all three host cells, so the guest
                // column stays aligned.
                host_record_img.setVisibility(View.GONE);
                host_record_tv.setVisibility(View.GONE);
                host_time_tv.setVisibility(View.GONE);
            }

            if (guestSize != 0 && i < guestSize) {
                // A null entry inside the list leaves that row's guest cells visible with the
                // layout's default text.
                GameIntelligenceEntity.Recent guestRecent = guestRecord.get(i);
                if (guestRecent != null) {
                    if ("平".equals(guestRecent.result)) {
                        guest_record_img.setBackgroundResource(R.drawable.circle_bule_bg);
                    } else if ("胜".equals(guestRecent.result)) {
                        guest_record_img.setBackgroundResource(R.drawable.circle_red_bg);
                    } else if ("负".equals(guestRecent.result)) {
                        guest_record_img.setBackgroundResource(R.drawable.circle_green_bg);
                    }
                    guest_record_img.setText(guestRecent.result);
                    guest_record_tv.setText(Utils.parseNull(guestRecent.homeTeamName) + " " + Utils.parseNull(guestRecent.homeGoalNum) + "-" + Utils.parseNull(guestRecent.guestGoalNum) + " " + Utils.parseNull(guestRecent.guestTeamName));
                    if (!TextUtils.isEmpty(guestRecent.matchTime) && guestRecent.matchTime.length() > 10) {
                        guest_time_tv.setText(guestRecent.matchTime.substring(0, 10));
                    } else {
                        guest_time_tv.setText(guestRecent.matchTime);
                    }
                }
            } else {
                guest_record_img.setVisibility(View.GONE);
                guest_record_tv.setVisibility(View.GONE);
                guest_time_tv.setVisibility(View.GONE);
            }

            recent_rl.addView(item);
        }
    }

    /**
     * side:host guest 主客队
     */
    private void setRankingViewData(GameIntelligenceEntity.TeamRank rank, String side) {
        // The divider is shown on every call, even when both sides turn out to be null.
        v_ranking_host.setVisibility(View.VISIBLE);
        // Each side clears only its own container, so the host and guest calls do not wipe each
        // other's rows.
        if (ranking_rl != null && "host".equals(side)) {
            ranking_rl.removeAllViews();
        }
        if (ranking_guest_rl != null && "guest".equals(side)) {
            ranking_guest_rl.removeAllViews();
        }
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.games_data_rankin_title, null, false);
        SimpleDraweeView team_img = (SimpleDraweeView) header.findViewById(R.id.team_img);
        TextView team_tv = (TextView) header.findViewById(R.id.team_tv);
        // A null rank leaves that side's container empty: no header and no rows.
        if (rank != null) {
            team_tv.setText(rank.teamName);
            team_img.setImageURI(rank.teamLogoURL != null ? Uri.parse(rank.teamLogoURL) : null);
            if ("host".equals(side)) {
                ranking_rl.addView(header);
            } else {
                ranking_guest_rl.addView(header);
            }
            if (rank.teamRank != null && rank.teamRank.size() > 0) {
                // Sorts the entity's own list in place, so matchEntity keeps the sorted order
                // after this call.
                Collections.sort(rank.teamRank, rankSort);
                for (int i = 0; i < rank.teamRank.size(); i++) {
                    View item = LayoutInflater.from(getActivity()).inflate(R.layout.games_data_item3_layout, null, false);
                    TextView ranking_tv = (TextView) item.findViewById(R.id.ranking_tv);
                    TextView team_name_tv = (TextView) item.findViewById(R.id.team_name_tv);
                    TextView field_tv = (TextView) item.findViewById(R.id.field_tv);
                    TextView scroe_tv = (TextView) item.findViewById(R.id.scroe_tv);
                    TextView victory_failure_tv = (TextView) item.findViewById(R.id.victory_failure_tv);
                    TextView goals_tv = (TextView) item.findViewById(R.id.goals_tv);
                    GameIntelligenceEntity.Rank rank1 = rank.teamRank.get(i);
                    if (rank1 != null) {
                        String type = rank1.rankType;
                        // Only "T", "H" and "A" set a label. Any other type leaves the layout's
                        // default text in the name cell.
                        if ("T".equals(type)) {
                            team_name_tv.setText("总榜");
                        } else if ("H".equals(type)) {
                            team_name_tv.setText("主场");
                        } else if ("A".equals(type)) {
                            team_name_tv.setText("客场");
                        }
                        ranking_tv.setText(Utils.parseNull(rank1.nowRank));
                        field_tv.setText(Utils.parseNull(rank1.matchFinish));
                        scroe_tv.setText(Utils.parseNull(rank1.score));
                        // Shown as wins/draws/losses, followed by goals for/against on the next
                        // cell.
                        victory_failure_tv.setText(Utils.parseNull(rank1.winNum) + "/" + Utils.parseNull(rank1.drawNum) + "/" + Utils.parseNull(rank1.failNum));
                        goals_tv.setText(Utils.parseNull(rank1.goalNum) + "/" + Utils.parseNull(rank1.lostNum));
                    }
                    // A null entry still adds its row, with the layout's default texts.
                    if ("host".equals(side)) {
                        ranking_rl.addView(item);
                    } else {
                        ranking_guest_rl.addView(item);
                    }
                }
            }
        }
    }

    // 缺阵
    private void addAbsentView(GameIntelligenceEntity.AbsentList absentList) {
        if (absentList == null) {
            return;
        }
        // Old rows are removed before the size check, so an all-empty result leaves the container
        // blank with its title hidden.
        if (absent_rl != null) {
            absent_rl.removeAllViews();
        }
        if (absentList != null) {
            int hostSize = 0;
            if (absentList.homeTeam != null && absentList.homeTeam.list != null) {
                hostSize = absentList.homeTeam.list.size();
            }

            int guestSize = 0;
            if (absentList.guestTeam != null && absentList.guestTeam.list != null) {
                guestSize = absentList.guestTeam.list.size();
            }
            int size;
            size = hostSize > guestSize ? hostSize : guestSize;
            // Both lists are missing or empty, so the title is hidden and no header is added.
            if (size == 0) {
                absent_tv.setVisibility(View.GONE);
                return;
            }
            View header = LayoutInflater.from(getActivity()).inflate(R.layout.host_guest_name_layout, null, false);
            TextView recent_host_name_tv = (TextView) header.findViewById(R.id.recent_host_name_tv);
            SimpleDraweeView recent_host_img = (SimpleDraweeView) header.findViewById(R.id.recent_host_img);
            TextView recent_guest_name_tv = (TextView) header.findViewById(R.id.recent_guest_name_tv);
            SimpleDraweeView recent_guest_img = (SimpleDraweeView) header.findViewById(R.id.recent_guest_img);
            if (match != null) {
                recent_host_name_tv.setText(match.getHomename());
                recent_host_img.setImageURI(match.getHome_img());
                recent_guest_name_tv.setText(match.getGuestname());
                recent_guest_img.setImageURI(match.getGuest_img());
            }

            absent_rl.addView(header);

            // The row count is the longer list's size. The shorter side's views are set to GONE in
            // the extra rows, as in setRecentViewData.
            for (int i = 0; i < size; i++) {
                View item = LayoutInflater.from(getActivity()).inflate(R.layout.games_absent_item_layout, null, false);
                ImageView host_absent_img = (ImageView) item.findViewById(R.id.host_absent_img);
                TextView host_absent_tv = (TextView) item.findViewById(R.id.host_absent_tv);
                TextView host_line_tv = (TextView) item.findViewById(R.id.host_line_tv);
                TextView host_absent_number_tv = (TextView) item.findViewById(R.id.host_absent_number_tv);
                ImageView guest_absent_img = (ImageView) item.findViewById(R.id.guest_absent_img);
                TextView guest_absent_tv = (TextView) item.findViewById(R.id.guest_absent_tv);
                TextView guest_absent_number_tv = (TextView) item.findViewById(R.id.guest_absent_number_tv);
                TextView guest_line_tv = (TextView) item.findViewById(R.id.guest_line_tv);
                if (hostSize != 0 && i < hostSize) {
                    // This repeats the size check against the list itself, so get(i) stays within
                    // range even though hostSize was read earlier.
                    if (absentList.homeTeam != null && absentList.homeTeam.list != null && i < absentList.homeTeam.list.size()) {
                        host_absent_tv.setText(absentList.homeTeam.list.get(i).XYY_PERSON_NAME_CN);
                        host_absent_number_tv.setText(absentList.homeTeam.list.get(i).XYY_PERSON_NUM);
                        host_absent_img.setImageResource(getAbesenReason(absentList.homeTeam.list.get(i).reason));
                    }
                    // The row is freshly inflated, so setting these views visible only matters if
                    // the layout declares them hidden.
                    host_absent_img.setVisibility(View.VISIBLE);
                    host_absent_tv.setVisibility(View.VISIBLE);
                    host_absent_number_tv.setVisibility(View.VISIBLE);
                    host_line_tv.setVisibility(View.VISIBLE);
                } else {
                    host_absent_img.setVisibility(View.GONE);
                    host_absent_tv.setVisibility(View.GONE);
                    host_absent_number_tv.setVisibility(View.GONE);
                    host_line_tv.setVisibility(View.GONE);
                }
                if (guestSize != 0 && i < guestSize) {
                    if (absentList.guestTeam != null && absentList.guestTeam.list != null && i < absentList.guestTeam.list.size()) {
                        guest_absent_tv.setText(absentList.guestTeam.list.get(i).XYY_PERSON_NAME_CN);
                        guest_absent_number_tv.setText(absentList.guestTeam.list.get(i).XYY_PERSON_NUM);
                        guest_absent_img.setImageResource(getAbesenReason(absentList.guestTeam.list.get(i).reason));
                    }
                    guest_absent_img.setVisibility(View.VISIBLE);
                    guest_absent_tv.setVisibility(View.VISIBLE);
                    guest_absent_number_tv.setVisibility(View.VISIBLE);
                    guest_line_tv.setVisibility(View.VISIBLE);
                } else {
                    guest_absent_img.setVisibility(View.GONE);
                    guest_absent_tv.setVisibility(View.GONE);
                    guest_absent_number_tv.setVisibility(View.GONE);
                    guest_line_tv.setVisibility(View.GONE);
                }
                absent_rl.addView(item);
            }
        }
    }

    /**
     * Maps the reason string to a drawable. "1" selects absent_injury, "2" selects absent_red, and
     * any other value, including null, selects absent_img.
     */
    private int getAbesenReason(String reason) {
        int resId = R.drawable.absent_img;
        if ("1".equals(reason)) {
            resId = R.drawable.absent_injury;
        } else if ("2".equals(reason)) {
            resId = R.drawable.absent_red;
        } else {
            resId = R.drawable.absent_img;
        }
        return resId;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any queued messages with codes 0 to 4, so none of them renders into this fragment
        // after it is destroyed.
        if (handler != null) {
            handler.removeMessages(SETSTATVIEWDATA);
            handler.removeMessages(SETRECENTVIEWDATA);
            handler.removeMessages(SETRANKINGVIEWHOSTDATA);
            handler.removeMessages(SETRANKINGVIEWGUESTDATA);
            handler.removeMessages(SETRANKINGVIEWHOSTGUESTDATA);
        }
    }

    private void setAnalysis(String analysis_content, int line_count) {
    }
}
