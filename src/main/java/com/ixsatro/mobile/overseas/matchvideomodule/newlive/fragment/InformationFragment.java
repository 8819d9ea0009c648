/*
 * Fills the match intelligence tab: it requests a GameIntelligenceEntity through
 * InformationPresenter and turns its sections into inflated rows for past matches, recent records,
 * league standings and per-team notes. init binds the views and reads the optional "match"
 * argument, whose team names and logos are reused in several section headers. The first request
 * comes from lazyLoad, and later ones from pull-to-refresh or retry. The presenter answers through
 * showData, showEmpty, showError or clearHeaderView. showData dispatches each retData entry by its
 * subType to a builder that clears and refills its own container, and counts the sections that
 * have nothing to show; if every section is empty it shows the empty view, otherwise it sets
 * dataSuccessFlag so that a later empty result leaves the existing content in place.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.newlive.fragment;

import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.entity.live.GameIntelligenceEntity;
import com.ixsatro.mobile.common.entity.live.GameIntelligenceEntity.Gence;
import com.ixsatro.mobile.common.entity.live.GameIntelligenceEntity.Rank;
import com.ixsatro.mobile.common.entity.live.GameIntelligenceEntity.Recent;
import com.ixsatro.mobile.common.entity.live.GameIntelligenceEntity.TeamRank;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.overseas.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.newlive.presenter.InformationPresenter;
import com.ixsatro.mobile.overseas.matchvideomodule.newlive.view.IInformationView;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.utils.Utils;
import com.ixsatro.mobile.overseas.view.EmptyLayout;
import com.ixsatro.mobile.overseas.view.SuperSwipeRefreshLayout;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/*
* 情报
* */
public class InformationFragment extends BaseMvpFragment<InformationPresenter> implements IInformationView {
    /**
     * Tag for the Logcat messages written on first lazy load and on visibility.
     */
    private static final String TAG = InformationFragment.class.getSimpleName();

    private EmptyLayout el_empty;
    private SuperSwipeRefreshLayout swipeRefreshLayout;

    /**
     * Title text views of each section; showData and the builders switch them between VISIBLE and
     * GONE together with their matching containers.
     */
    private TextView tv_intelli_match, tv_games_ranking, tv_live_recent, tv_past_against,
            tv_intelli_host, tv_intelli_guest;
    /**
     * Containers that the builders empty with removeAllViews and refill on every response, so a
     * refresh replaces rows instead of appending to them.
     */
    private LinearLayout ll_past_against, ll_live_recent, ll_ranking_host, ll_ranking_guest,
            ll_intelli_match, ll_intelli_host, ll_intelli_guest, ll_intelli_match_item,
            ll_intelli_match_guest;
    private SimpleDraweeView iv_intelli_host, iv_intelli_guest;
    /**
     * Match passed in as the "match" argument; when it is absent this stays null and the header
     * names and logos are simply not set.
     */
    private LiveUrlEntity matchDetial;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_intelligence;
    }

    @Override
    protected void init() {
        super.init();
        // Pulling down calls loadData, the same request path as the first load and retryLoading.
        swipeRefreshLayout = view.findViewById(R.id.ss_refresh);
        swipeRefreshLayout.setHeaderViewBackgroundColor(0xff888888);
        swipeRefreshLayout.setHeaderView(null);
        swipeRefreshLayout.setTargetScrollWithLayout(true);
        swipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListenerAdapter() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        el_empty = view.findViewById(R.id.el_empty);
        initRefreshView(swipeRefreshLayout, el_empty);
        tv_past_against = view.findViewById(R.id.tv_past_against);
        ll_past_against = view.findViewById(R.id.ll_past_against);
        tv_live_recent = view.findViewById(R.id.tv_live_recent);
        ll_live_recent = view.findViewById(R.id.ll_live_recent);
        tv_games_ranking = view.findViewById(R.id.tv_games_ranking);
        ll_ranking_host = view.findViewById(R.id.ll_ranking_host);
        ll_ranking_guest = view.findViewById(R.id.ll_ranking_guest);
        tv_intelli_match = view.findViewById(R.id.tv_intelli_match);
        ll_intelli_match = view.findViewById(R.id.ll_intelli_match);
        iv_intelli_host = view.findViewById(R.id.iv_intelli_host);
        ll_intelli_host = view.findViewById(R.id.ll_intelli_host);
        ll_intelli_guest = view.findViewById(R.id.ll_intelli_guest);
        tv_intelli_host = view.findViewById(R.id.tv_intelli_host);
        ll_intelli_match_item = view.findViewById(R.id.ll_intelli_match_item);
        iv_intelli_guest = view.findViewById(R.id.iv_intelli_guest);
        tv_intelli_guest = view.findViewById(R.id.tv_intelli_guest);
        ll_intelli_match_guest = view.findViewById(R.id.ll_intelli_match_guest);
        // Arguments are optional here, but loadData later reads them without a null check, so the
        // fragment is expected to be created with them.
        if (getArguments() != null) {
            matchDetial = (LiveUrlEntity) getArguments().getSerializable("match");
        }
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // The flag is set right after the request starts, so later visibility changes do not
        // refetch; only pull-to-refresh and retry load again.
        if (!isDataInitiated) {
            Logcat.d(TAG, "延迟加载情报数据-请求接口");
            // Only the first load and retry show the full-screen loading state; pull-to-refresh
            // relies on the refresh header instead.
            el_empty.showLoading();
            loadData();
            isDataInitiated = true;
        }
    }


    @Override
    protected void onVisible() {
        super.onVisible();
        Logcat.d(TAG, "当前界面可见");
    }

    private void loadData() {
        // swipeRefreshLayout is assigned in init, so this check drops requests made before the
        // views are bound; the section type sent to the presenter comes from the
        // "type_intelli_gence_info" argument.
        if (swipeRefreshLayout != null) {
            mvpPresenter.loadGameIntelligenceData(getArguments().getString("type_intelli_gence_info"));
        }
    }

    @Override
    public void showEmpty() {
        if (isFinishing()) {
            return;
        }
        // Once a response has filled any section, a later empty result keeps the old rows on
        // screen rather than replacing them with the empty message.
        if (dataSuccessFlag) {
            return;
        }
        el_empty.showEmpty(R.string.live_intelligence_null, true);
    }

    @Override
    protected void retryLoading() {
        el_empty.showLoading();
        loadData();
    }

    @Override
    protected InformationPresenter createPresenter() {
        return new InformationPresenter(this);
    }

    @Override
    public void showData(GameIntelligenceEntity entity) {
        if (isFinishing()) {
            return;
        }
        // Ends the refresh header and turns pulling back on, which showError turns off.
        swipeRefreshLayout.clearHeaderView();
        swipeRefreshLayout.setEnablePulling(true);
        hide();
        // Counts retData entries that render nothing; the check after the loop compares it with
        // retData.size(), e.g. 5 entries of which "more", "absent" and an empty "past" count as
        // empty give 3 ≠ 5, so the data is kept and dataSuccessFlag is set.
        int emptyCount = 0;
        if (entity != null && entity.retData != null) {
            for (int i = 0; i < entity.retData.size(); i++) {
                if ("past".equals(entity.retData.get(i).subType)) {

                    // A past section with no data or no matches hides both its title and container
                    // and counts as empty.
                    if (entity.retData.get(i).data == null
                            || entity.retData.get(i).data.past5Matchs == null
                            || entity.retData.get(i).data.past5Matchs.size() <= 0) {
                        emptyCount++;
                        ll_past_against.setVisibility(View.GONE);
                        tv_past_against.setVisibility(View.GONE);
                        continue;
                    }

                    tv_past_against.setText(entity.retData.get(i).subTitle);
                    addPastAgainstView(entity.retData.get(i).data.past5Matchs, entity.retData.get(i).data.homeWin, entity.retData.get(i).data.guestWin, entity.retData.get(i).data.draw);
                } else if ("recent".equals(entity.retData.get(i).subType)) {
                    // Recent is judged empty only by the home list; a missing guest list still
                    // renders with the guest cells hidden.
                    if (entity.retData.get(i).data == null
                            || entity.retData.get(i).data.homeRecord == null
                            || entity.retData.get(i).data.homeRecord.size() <= 0) {
                        emptyCount++;
                        ll_live_recent.setVisibility(View.GONE);
                        tv_live_recent.setVisibility(View.GONE);
                        continue;
                    }
                    tv_live_recent.setText(entity.retData.get(i).subTitle);
                    setRecentViewData(entity.retData.get(i).data.homeRecord, entity.retData.get(i).data.guestRecord);
                } else if ("more".equals(entity.retData.get(i).subType) || "absent".equals(entity.retData.get(i).subType)) {
                    emptyCount++;
                    continue;
                } else if ("teamRank".equals(entity.retData.get(i).subType)) {
                    // Counted empty only when data or both teams are missing; two teams with empty
                    // rank lists hide the title below but do not add to the count.
                    if (entity.retData.get(i).data == null
                            || (entity.retData.get(i).data.homeTeam == null && entity.retData.get(i).data.guestTeam == null)) {
                        emptyCount++;
                        tv_games_ranking.setVisibility(View.GONE);
                        continue;
                    }
                    TeamRank home = entity.retData.get(i).data.homeTeam;
                    TeamRank guest = entity.retData.get(i).data.guestTeam;
                    // setRankingViewData makes the title visible on each call, so this visibility
                    // decision must come after both calls to stick.
                    setRankingViewData(home, "host");
                    setRankingViewData(guest, "guest");
                    if (home != null && home.teamRank != null && home.teamRank.size() == 0
                            && guest != null && guest.teamRank != null && guest.teamRank.size() == 0) {
                        tv_games_ranking.setVisibility(View.GONE);
                    } else {
                        tv_games_ranking.setVisibility(View.VISIBLE);
                    }
                    tv_games_ranking.setText(entity.retData.get(i).subTitle);

                } else if ("gence".equals(entity.retData.get(i).subType)) {
                    // Only missing data skips the builders here; with data present both sides are
                    // rebuilt before the emptiness check.
                    if (entity.retData.get(i).data == null) {
                        emptyCount++;
                        continue;
                    }
                    tv_intelli_match.setText(entity.retData.get(i).subTitle);
                    List<Gence> l1 = entity.retData.get(i).data.main;
                    List<Gence> l2 = entity.retData.get(i).data.guest;
                    // The builders run before the emptiness check so they can hide the host and
                    // guest blocks; the continue below only affects the count.
                    addMatchInformation(ll_intelli_match_item, l1, true);
                    addMatchInformation(ll_intelli_match_guest, l2, false);
                    setMatchData();
                    if ((l1 == null || l1.isEmpty()) && (l2 == null || l2.isEmpty())) {
                        emptyCount++;
                        continue;
                    }
                }
            }
        }

        // A null entity, null list or all-empty sections fall through to showEmpty, which itself
        // does nothing if an earlier load succeeded.
        if (entity == null || entity.retData == null || emptyCount == entity.retData.size()) {
            showEmpty();
        } else {
            dataSuccessFlag = true;

        }
    }

    /**
     * Copies the host and guest logos and names from the match argument into the notes header;
     * null names pass through Utils.parseNull before display.
     */
    private void setMatchData() {
        if (matchDetial != null) {
            iv_intelli_host.setImageURI(matchDetial.getHome_img());
            iv_intelli_guest.setImageURI(matchDetial.getGuest_img());
            tv_intelli_host.setText(Utils.parseNull(matchDetial.getHomename()));
            tv_intelli_guest.setText(Utils.parseNull(matchDetial.getGuestname()));
        }
    }

    /**
     * Rebuilds one side of the notes section: an empty or null list hides that side's block and
     * returns, leaving the shared title and container as the previous call set them. Otherwise
     * each Gence becomes a card titled with its name, holding one inflated row per string in its
     * list; a null list gives a title-only card.
     */
    private void addMatchInformation(LinearLayout l1, List<Gence> list, boolean isHost) {
        l1.removeAllViews();
        if (list != null && !list.isEmpty()) {
            if (isHost) {
                ll_intelli_host.setVisibility(View.VISIBLE);
            } else {
                ll_intelli_guest.setVisibility(View.VISIBLE);
            }
            tv_intelli_match.setVisibility(View.VISIBLE);
            ll_intelli_match.setVisibility(View.VISIBLE);
        } else {
            if (isHost) {
                ll_intelli_host.setVisibility(View.GONE);
            } else {
                ll_intelli_guest.setVisibility(View.GONE);
            }
            return;
        }
        for (Gence item : list) {
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.layout_information_match, null, false);
            TextView tv_title = v.findViewById(R.id.tv_intelli_m_title);
            tv_title.setText(Utils.parseNull(item.name));
            LinearLayout ll_c = v.findViewById(R.id.ll_intelli_c_item);
            if (item.list != null) {
                for (String c : item.list) {
                    View cv = LayoutInflater.from(getActivity()).inflate(R.layout.layout_information_match2, null, false);
                    TextView tv_c = cv.findViewById(R.id.tv_intelli_c_title);
                    tv_c.setText(Utils.parseNull(c));
                    ll_c.addView(cv);
                }
            }
            l1.addView(v);
        }
    }

    @Override
    public void clearHeaderView() {
        swipeRefreshLayout.clearHeaderView();
        swipeRefreshLayout.setEnablePulling(true);
    }

    //添加前五场对手View
    private void addPastAgainstView(List<Recent> l, String homeWin, String guestWin, String draw) {
        if (l == null) {
            return;
        }
        if (l == null || l.size() == 0) {
            ll_past_against.setVisibility(View.GONE);
            tv_past_against.setVisibility(View.GONE);
        }
        // The container is shown and emptied before rebuilding, so repeated responses do not stack
        // duplicate blocks.
        ll_past_against.setVisibility(View.VISIBLE);
        tv_past_against.setVisibility(View.VISIBLE);
        if (ll_past_against != null) {
            ll_past_against.removeAllViews();
        }

        View v0 = LayoutInflater.from(getActivity()).inflate(R.layout.games_data_past_against_layout, null, false);
        LinearLayout title_rl = v0.findViewById(R.id.title_rl);
        RelativeLayout own_bg = v0.findViewById(R.id.own_bg);
        RelativeLayout flat_bg = v0.findViewById(R.id.flat_bg);
        RelativeLayout lost_bg = v0.findViewById(R.id.lost_bg);
        TextView own_view = v0.findViewById(R.id.own_view);
        TextView flat_view = v0.findViewById(R.id.flat_view);
        TextView lost_view = v0.findViewById(R.id.lost_view);
        TextView host_name_tv = v0.findViewById(R.id.host_name_tv);
        TextView guest_name_tv = v0.findViewById(R.id.guest_name_tv);
        // With fewer than five matches the bar area is hidden, but the summary view is still added
        // and every match still gets a row.
        if (l.size() < 5) {
            //如果该赛事数量少于5条，那么隐藏该维度
            title_rl.setVisibility(View.GONE);
        } else {
            title_rl.setVisibility(View.VISIBLE);
            if (matchDetial != null) {
                host_name_tv.setText(matchDetial.getHomename());
                guest_name_tv.setText(matchDetial.getGuestname());
            }
            // The usable width is split into eighths with integer division; for example, if the
            // screen is 1080 px and the 24 dp margin converts to 72 px, each unit is 1008 / 8 =
            // 126 px.
            int sum_width = ScreenUtils.getScreenWidth(getActivity()) - ScreenUtils.dip2px(getActivity(), 24);
            int width_scaling = sum_width / 8;
            int height_scaling = ScreenUtils.dip2px(getActivity(), 25);

            LinearLayout.LayoutParams lp_own = new LinearLayout.LayoutParams(height_scaling, LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout.LayoutParams lp_flat = new LinearLayout.LayoutParams(height_scaling, LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout.LayoutParams lp_lost = new LinearLayout.LayoutParams(height_scaling, LinearLayout.LayoutParams.WRAP_CONTENT);

            // All three bars share the converted 25 dp as their height; only the widths vary.
            lp_own.height = height_scaling;
            lp_flat.height = height_scaling;
            lp_lost.height = height_scaling;
            //胜利至少占一格
            if (TextUtils.isEmpty(homeWin)) {
                lp_own.width = width_scaling * 1;
            } else {
                // Example: homeWin "2" gives 126 × 3 = 378 px with the unit above.
                lp_own.width = width_scaling * ((Integer.valueOf(homeWin)) + 1);
            }
            own_bg.setLayoutParams(lp_own);
            //平局也至少占一格
            if (TextUtils.isEmpty(draw)) {
                lp_flat.width = width_scaling * 1;
            } else {
                lp_flat.width = width_scaling * (Integer.valueOf(draw) + 1);
            }
            // The draw bar carries 5 px margins on each side, which separate it from the two win
            // bars.
            lp_flat.setMargins(5, 0, 5, 0);
            flat_bg.setLayoutParams(lp_flat);

            if (TextUtils.isEmpty(guestWin)) {
                lp_lost.width = width_scaling * 1;
            } else {
                lp_lost.width = width_scaling * (Integer.valueOf(guestWin) + 1);
            }
            lost_bg.setLayoutParams(lp_lost);
            // Counts are joined to the labels as raw strings, so a null count is shown as "null"
            // followed by the label.
            own_view.setText(homeWin + "勝");
            flat_view.setText(draw + "和");
            lost_view.setText(guestWin + "勝");
        }
        ll_past_against.addView(v0);

        // Rows are inflated with mActivity, whereas the summary above uses getActivity().
        for (int i = 0; i < l.size(); i++) {
            View v = LayoutInflater.from(mActivity).inflate(R.layout.games_data_past_against2_layout, null, false);
            TextView past_against_match_name_tv = v.findViewById(R.id.past_against_match_name_tv);
            TextView past_against_match_time_tv = v.findViewById(R.id.past_against_match_time_tv);
            TextView host_name_tv2 = v.findViewById(R.id.host_name_tv);
            TextView host_scroe_tv2 = v.findViewById(R.id.host_score_tv);
            TextView guest_score_tv2 = v.findViewById(R.id.guest_score_tv);
            TextView guest_name_tv2 = v.findViewById(R.id.guest_name_tv);

            past_against_match_name_tv.setText(l.get(i).leagueName);
            past_against_match_time_tv.setText(l.get(i).matchTime);
            host_name_tv2.setText(l.get(i).homeTeamName);
            host_scroe_tv2.setText(l.get(i).homeGoalNum);
            guest_score_tv2.setText(l.get(i).guestGoalNum);
            guest_name_tv2.setText(l.get(i).guestTeamName);
            ll_past_against.addView(v);
            RelativeLayout rl_au = v.findViewById(R.id.rl_against_item);
            int c = 0;
            // Rows alternate between the two gray colors by index; the last row instead gets a
            // drawable of the same color with rounded bottom corners, closing the card.
            if (i % 2 == 0) {
                c = R.color.color_F7F7F7;
            } else {
                c = R.color.color_EFEFEF;
            }
            if (i == l.size() - 1) {
                GradientDrawable gd = setBackGround(c);
                rl_au.setBackground(gd);
            } else {
                rl_au.setBackgroundColor(mActivity.getResources().getColor(c));
            }
        }

    }

    /**
     * Builds a rectangle in the given color resource. The radii array pairs run top-left,
     * top-right, bottom-right, bottom-left, so only the two bottom corners are rounded, by the
     * converted 3 dp.
     */
    private GradientDrawable setBackGround(int c_id) {
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setColor(mActivity.getResources().getColor(c_id));
        int radius2 = ScreenUtils.dip2px(getContext(), 3);
        gd.setCornerRadii(new float[]{0, 0, 0, 0, radius2, radius2, radius2, radius2});
        return gd;
    }

    //设置近期交锋局View
    private void setRecentViewData(List<Recent> home_record, List<Recent> guest_record) {
        if (home_record != null && home_record.size() == 0 &&
                guest_record != null && guest_record.size() == 0) {
            ll_live_recent.setVisibility(View.GONE);
            tv_live_recent.setVisibility(View.GONE);
        }
        // The container is only cleared when a home list exists; showData always passes a
        // non-empty one.
        if (ll_live_recent != null && home_record != null) {
            ll_live_recent.removeAllViews();
        }
        ll_live_recent.setVisibility(View.VISIBLE);
        tv_live_recent.setVisibility(View.VISIBLE);
        View v1 = LayoutInflater.from(getActivity()).inflate(R.layout.host_guest_name_layout, null, false);
        SimpleDraweeView recent_host_img = v1.findViewById(R.id.recent_host_img);
        SimpleDraweeView recent_guest_img = v1.findViewById(R.id.recent_guest_img);
        TextView recent_host_name_tv = v1.findViewById(R.id.recent_host_name_tv);
        TextView recent_guest_name_tv = v1.findViewById(R.id.recent_guest_name_tv);
        if (matchDetial != null) {
            recent_host_name_tv.setText(matchDetial.getHomename());
            recent_guest_name_tv.setText(matchDetial.getGuestname());
            recent_host_img.setImageURI(matchDetial.getHome_img());
            recent_guest_img.setImageURI(matchDetial.getGuest_img());
        }
        ll_live_recent.addView(v1);
        // With both lists null only the header is shown.
        if (home_record == null && guest_record == null) {
            return;
        }
        // Row count is the longer list; for example home 5 and guest 3 give 5 rows, and in rows 3
        // and 4 the guest cells are hidden by the else branch.
        int listSize;
        int homeSize = home_record != null ? home_record.size() : 0;
        int guestSize = guest_record != null ? guest_record.size() : 0;
        if (homeSize > guestSize) {
            listSize = homeSize;
        } else {
            listSize = guestSize;
        }
        // Two empty lists hide the container again after the header was added.
        if (listSize == 0) {
            ll_live_recent.setVisibility(View.GONE);
            return;
        }
        for (int j = 0; j < listSize; j++) {
            // If the fragment loses its activity mid-build the loop stops, keeping only the rows
            // added so far.
            if (getActivity() == null) {
                return;
            }
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.games_data_item2_layout, null, false);
            TextView host_record_img = v.findViewById(R.id.host_record_img);
            TextView guest_record_img = v.findViewById(R.id.guest_record_img);
            TextView host_record_tv = v.findViewById(R.id.host_record_tv);
            TextView guest_record_tv = v.findViewById(R.id.guest_record_tv);
            TextView host_time_tv = v.findViewById(R.id.host_time_tv);
            TextView guest_time_tv = v.findViewById(R.id.guest_time_tv);

            if (homeSize != 0 && j < homeSize) {
                Recent r2 = home_record.get(j);
                if (r2 != null) {
                    // The result value is mapped to a colored circle and a label: "平" to blue with
                    // 和, "胜" to red with 勝, "负" to green with 負; any other value keeps the
                    // layout's default look.
                    if ("平".equals(r2.result)) {
                        host_record_img.setBackgroundResource(R.drawable.circle_bule_bg);
                        host_record_img.setText("和");
                    } else if ("胜".equals(r2.result)) {
                        host_record_img.setBackgroundResource(R.drawable.circle_red_bg);
                        host_record_img.setText("勝");
                    } else if ("负".equals(r2.result)) {
                        host_record_img.setBackgroundResource(R.drawable.circle_green_bg);
                        host_record_img.setText("負");
                    }
                    host_record_tv.setText(Utils.parseNull(r2.homeTeamName) + " " + Utils.parseNull(r2.homeGoalNum) + "-" + Utils.parseNull(r2.guestGoalNum) + " " + Utils.parseNull(r2.guestTeamName));
                    // Times longer than 10 characters are cut to their first 10; shorter or empty
                    // values are shown as given.
                    if (!TextUtils.isEmpty(r2.matchTime) && r2.matchTime.length() > 10) {
                        host_time_tv.setText(r2.matchTime.substring(0, 10));
                    } else {
                        host_time_tv.setText(r2.matchTime);
                    }
                }
            } else {
                host_record_img.setVisibility(View.GONE);
                host_record_tv.setVisibility(View.GONE);
                host_time_tv.setVisibility(View.GONE);
            }
            // Mirrors the home-side logic for the guest column.
            if (guestSize != 0 && j < guestSize) {
                Recent r = guest_record.get(j);
                if (r != null) {
                    if ("平".equals(r.result)) {
                        guest_record_img.setBackgroundResource(R.drawable.circle_bule_bg);
                        guest_record_img.setText("和");
                    } else if ("胜".equals(r.result)) {
                        guest_record_img.setBackgroundResource(R.drawable.circle_red_bg);
                        guest_record_img.setText("勝");
                    } else if ("负".equals(r.result)) {
                        guest_record_img.setBackgroundResource(R.drawable.circle_green_bg);
                        guest_record_img.setText("負");
                    }
                    guest_record_tv.setText(Utils.parseNull(r.homeTeamName) + " " + Utils.parseNull(r.homeGoalNum) + "-" + Utils.parseNull(r.guestGoalNum) + " " + Utils.parseNull(r.guestTeamName));
                    if (!TextUtils.isEmpty(r.matchTime) && r.matchTime.length() > 10) {
                        guest_time_tv.setText(r.matchTime.substring(0, 10));
                    } else {
                        guest_time_tv.setText(r.matchTime);
                    }
                }
            } else {
                guest_record_img.setVisibility(View.GONE);
                guest_record_tv.setVisibility(View.GONE);
                guest_time_tv.setVisibility(View.GONE);
            }
            ll_live_recent.addView(v);
        }
    }


    /**
     * Orders ranks by rankType in descending string order; equal types or an empty type on either
     * side return 1. For "T", "H" and "A": "T" vs "H" and "H" vs "A" both return -1, giving T, H,
     * A, which are shown as 所有, 主場 and 客場.
     */
    private Comparator<GameIntelligenceEntity.Rank> rankSort = new Comparator<GameIntelligenceEntity.Rank>() {
        @Override
        public int compare(GameIntelligenceEntity.Rank o1, GameIntelligenceEntity.Rank o2) {
            if (!TextUtils.isEmpty(o1.rankType) && !TextUtils.isEmpty(o2.rankType)) {
                int res = o1.rankType.compareTo(o2.rankType);
                if (res == 0) {
                    return 1;
                } else {
                    if (res > 0) {
                        return -1;
                    } else {
                        return 1;
                    }
                }
            } else {
                return 1;
            }
        }
    };

    //赛事排名View
    private void setRankingViewData(TeamRank home_team, String tag) {
        tv_games_ranking.setVisibility(View.VISIBLE);
        if (ll_ranking_host != null && "host".equals(tag)) {
            ll_ranking_host.removeAllViews();
        }
        if (ll_ranking_guest != null && "guest".equals(tag)) {
            ll_ranking_guest.removeAllViews();
        }
        View v_title = LayoutInflater.from(getActivity()).inflate(R.layout.games_data_rankin_title, null, false);
        SimpleDraweeView team_img = v_title.findViewById(R.id.team_img);
        TextView team_tv = v_title.findViewById(R.id.team_tv);
        if (home_team != null) {
            team_tv.setText(home_team.teamName);
            // A null logo URL passes a null Uri, so no image is requested.
            team_img.setImageURI(home_team.teamLogoURL != null ? Uri.parse(home_team.teamLogoURL) : null);
            if ("host".equals(tag)) {
                ll_ranking_host.addView(v_title);
            } else {
                ll_ranking_guest.addView(v_title);
            }
            if (home_team.teamRank != null && home_team.teamRank.size() > 0) {
                // Sorting reorders the entity's own list in place.
                Collections.sort(home_team.teamRank, rankSort);
            } else {
                return;
            }
            for (int i = 0; i < home_team.teamRank.size(); i++) {
                View v = LayoutInflater.from(getActivity()).inflate(R.layout.games_data_item3_layout, null, false);
                TextView ranking_tv = v.findViewById(R.id.ranking_tv);
                TextView team_name_tv = v.findViewById(R.id.team_name_tv);
                TextView field_tv = v.findViewById(R.id.field_tv);
                TextView scroe_tv = v.findViewById(R.id.scroe_tv);
                TextView victory_failure_tv = v.findViewById(R.id.victory_failure_tv);
                TextView goals_tv = v.findViewById(R.id.goals_tv);
                Rank rank = home_team.teamRank.get(i);
                if (rank != null) {
                    String rt = rank.rankType;
                    // Other rank types leave the team name cell with the layout's default text.
                    if ("T".equals(rt)) {
                        team_name_tv.setText("所有");
                    } else if ("H".equals(rt)) {
                        team_name_tv.setText("主場");
                    } else if ("A".equals(rt)) {
                        team_name_tv.setText("客場");
                    }
                    ranking_tv.setText(Utils.parseNull(rank.nowRank));
                    field_tv.setText(Utils.parseNull(rank.matchFinish));
                    scroe_tv.setText(Utils.parseNull(rank.score));
                    // Wins, draws and losses are shown slash-separated, followed by goals scored
                    // and conceded.
                    victory_failure_tv.setText(Utils.parseNull(rank.winNum) + "/" + Utils.parseNull(rank.drawNum) + "/" + Utils.parseNull(rank.failNum));
                    goals_tv.setText(Utils.parseNull(rank.goalNum) + "/" + Utils.parseNull(rank.lostNum));
                }
                // Rows are added even when the Rank is null, showing default cells but keeping the
                // color alternation by index.
                if ("host".equals(tag)) {
                    ll_ranking_host.addView(v);
                } else {
                    ll_ranking_guest.addView(v);
                }
                LinearLayout ll_ranking = v.findViewById(R.id.ll_ranking);
                int c = 0;
                // Same alternating colors and rounded last row as the past-match rows.
                if (i % 2 == 0) {
                    c = R.color.color_F7F7F7;
                } else {
                    c = R.color.color_EFEFEF;
                }
                if (i == home_team.teamRank.size() - 1) {
                    GradientDrawable gd = setBackGround(c);
                    ll_ranking.setBackground(gd);
                } else {
                    ll_ranking.setBackgroundColor(mActivity.getResources().getColor(c));
                }

            }
        }
    }

    @Override
    public void showError(String desc) {
        // After the base class shows the error, pulling is disabled until showData or
        // clearHeaderView turns it back on.
        if (isFinishing()) {
            return;
        }
        super.showError(desc);
        swipeRefreshLayout.setEnablePulling(false);
    }
}
