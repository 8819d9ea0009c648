/*
 * Shows a match lineup: starting players drawn at computed positions on a pitch background, with
 * the referee name and faint team-logo watermarks, plus a two-column bench list that pairs home
 * and guest substitutes row by row. Loading starts on the first lazy load, on retry, on setData,
 * or 500 ms after a pull-to-refresh. Every path reads the "type_line_up_info" argument and passes
 * it to GameLinePresenter.loadGameLineData. The GameLineView callbacks implemented here take the
 * results: showGameLineData chooses between drawing and the empty state, and showError and the
 * clear*View methods switch pulling off and on. dataSuccessFlag, shared with the base class, keeps
 * the empty placeholder from replacing a lineup that has already been shown.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.newlive.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.entity.live.GameLineEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.overseas.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.presenter.GameLinePresenter;
import com.ixsatro.mobile.overseas.matchvideomodule.live.presenter.GameLineView;
import com.ixsatro.mobile.overseas.matchvideomodule.utils.Utils;
import com.ixsatro.mobile.overseas.utils.LineUpUtils;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.view.EmptyLayout;
import com.ixsatro.mobile.overseas.view.SuperSwipeRefreshLayout;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 球员阵型界面
 */

public class GamesLineUpFragment extends BaseMvpFragment<GameLinePresenter> implements GameLineView {

    /**
     * Delayed refresh messages go through this handler, which holds the fragment only weakly;
     * onDestroy removes any pending MSG_REFRESH.
     */
    private final MyHandler myHandler = new MyHandler(this);
    /**
     * The only message code MyHandler acts on; the pull-to-refresh listener posts it with a 500 ms
     * delay.
     */
    private static final int MSG_REFRESH = 1;

    private static final String TAG = GamesLineUpFragment.class.getSimpleName();
    //中  替补标题
    private TextView linup_tv, bench_tv, host_name,host_lineup_tv,guest_name,guest_lineup_tv;
    /**
     * Container that setBenchViewData fills row by row; it is hidden together with bench_tv when
     * there is no bench or when building the bench fails.
     */
    private LinearLayout bench_rl;
    /**
     * Holds the pitch; it is made visible only once a home team is present.
     */
    private RelativeLayout lineup_rl;
    private ImageView img_team_icon,img__home_team_icon;
    /**
     * Loading, empty and error overlay. It is assigned in initView, which must have run before
     * loadGameLine calls showLoading on it.
     */
    private EmptyLayout el_empty;

    private SuperSwipeRefreshLayout superSwipeRefreshLayout;
    /**
     * Outer frame around the lineup; this class only ever sets it to GONE, in the empty branches
     * of showGameLineData and when there is no bench.
     */
    private FrameLayout fr_game_line_up_out;
    @Override
    protected int getLayoutId() {
        return R.layout.games_line_up_layout;
    }

    /**
     * Binds every widget from the fragment's root view; no data is requested here.
     */
    @Override
    protected void init() {
        super.init();

        initView(view);
    }

    /**
     * isDataInitiated limits this first load to once per fragment instance; later reloads come
     * from retryLoading, setData or pull-to-refresh.
     */
    protected void lazyLoad() {
        super.lazyLoad();
        if (!isDataInitiated) {
            //加载数据
            loadGameLine();
            isDataInitiated = true;
        }
    }

    /**
     * Only logs; data loading is driven by lazyLoad.
     */
    protected void onVisible() {
        super.onVisible();
        Logcat.d(TAG, "当前界面可见");
    }

    @Override
    protected GameLinePresenter createPresenter() {
        // The presenter receives this fragment as its GameLineView.
        return new GameLinePresenter(this);
    }


    /**
     * liveInfo is checked only for null and its content is not used. The request always repeats
     * the one built from the "type_line_up_info" argument, so the fragment must have arguments.
     * Unlike loadGameLine, this shows no loading state.
     */
    public void setData(LiveUrlEntity liveInfo){
        if(liveInfo==null){
            return;
        }

        String lineUpInfo = getArguments().getString("type_line_up_info");
        mvpPresenter.loadGameLineData(lineUpInfo);
    }

    /**
     * Left empty, so this callback leaves every view as it is.
     */
    @Override
    public void hideGameLineData() {
    }
    /**
     * Shows the loading overlay, then asks the presenter for the lineup described by the
     * "type_line_up_info" argument string.
     */
    private void loadGameLine() {
        el_empty.showLoading();
        String lineUpInfo = getArguments().getString("type_line_up_info");
        mvpPresenter.loadGameLineData(lineUpInfo);//阵型
    }

    /**
     * A retry from the base class reuses loadGameLine, so the loading overlay shows again.
     */
    @Override
    protected void retryLoading() {
        loadGameLine();
    }

    /**
     * Shows the no-lineup message unless the fragment is finishing or a lineup has already been
     * shown. For example, after one successful load, a refresh that returns no home team hides the
     * lineup views but does not show the empty message.
     */
    public void showEmpty(){
        if (isFinishing()) {
            return;
        }

        if (dataSuccessFlag) {
            return;
        }
        el_empty.showEmpty(R.string.live_lineup_null, true);
    }

    private void initView(View view) {
        linup_tv = view.findViewById(R.id.games_linup_tv);
        bench_tv = view.findViewById(R.id.games_bench_tv);
        host_name = view.findViewById(R.id.home_name_tv);
        host_lineup_tv = view.findViewById(R.id.home_lineup_tv);
        guest_name = view.findViewById(R.id.guest_name_tv);
        guest_lineup_tv = view.findViewById(R.id.guest_lineup_tv);
        bench_rl = view.findViewById(R.id.games_bench_rl);
        lineup_rl = view.findViewById(R.id.lineup_rl);
        img__home_team_icon = view.findViewById(R.id.img__home_team_icon);
        img_team_icon = view.findViewById(R.id.img_team_icon);

        superSwipeRefreshLayout = view.findViewById(R.id.games_detail_lineup_sr);
        fr_game_line_up_out= view.findViewById(R.id.fl_game_line_up_out);


        superSwipeRefreshLayout.setHeaderViewBackgroundColor(0xFF888888);
        superSwipeRefreshLayout.setHeaderView(null);
        superSwipeRefreshLayout.setTargetScrollWithLayout(true);
        superSwipeRefreshLayout .setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListenerAdapter() {
            @Override
            public void onRefresh() {
                // The reload is delayed 500 ms and routed through MyHandler instead of calling the
                // presenter directly, so a refresh still pending at destroy can be cancelled in
                // onDestroy.
                myHandler.sendEmptyMessageDelayed(MSG_REFRESH, 500);
            }
        });

        el_empty = (EmptyLayout) view.findViewById(R.id.el_empty);
        // initRefreshView comes from the base class and receives both the refresh layout and the
        // overlay, so el_empty has to be assigned first.
        initRefreshView(superSwipeRefreshLayout, el_empty);
    }

    /**
     * A lineup counts as present only when the home team is non-null. In that case dataSuccessFlag
     * is set, the pitch is drawn, and the bench is either built or hidden. A null entity or a
     * missing home team hides the titles and falls through to showEmpty, which does nothing once
     * dataSuccessFlag is true.
     */
    @Override
    public void showGameLineData(GameLineEntity.RetDataBean.LineupBean entity) {
        if (entity != null) {
            if (entity.getHomeTeam()!= null) {
                dataSuccessFlag = true;
                linup_tv.setVisibility(View.VISIBLE);
                lineup_rl.setVisibility(View.VISIBLE);
                setLineupData(view,entity);

                //替补
                if(entity.getHomeTeam().getVc2station() != null && entity.getHomeTeam().getVc2station().size()==0
                        && (entity.getGuestTeam() == null || entity.getGuestTeam().getVc2station() != null && entity.getGuestTeam().getVc2station().size()==0)){
                    // Reached only when the home list is non-null and empty and the guest team is
                    // missing or has a non-null, empty list. Otherwise the bench is built instead.
                    bench_tv.setVisibility(View.GONE);
                    fr_game_line_up_out.setVisibility(View.GONE);
                    bench_rl.setVisibility(View.GONE);
                }else{
                    bench_tv.setVisibility(View.VISIBLE);
                    bench_rl.setVisibility(View.VISIBLE);
                    // If the home list is non-empty but the guest team is null, setBenchViewData
                    // throws at guestTeam.getVc2station(), and its catch hides bench_tv and
                    // bench_rl again.
                    setBenchViewData(view,entity);
                }

            } else {
                fr_game_line_up_out.setVisibility(View.GONE);
                linup_tv.setVisibility(View.GONE);
                lineup_rl.setVisibility(View.GONE);
                showEmpty();
            }
        } else {
            // Unlike the missing-home-team branch, this one leaves lineup_rl as it was, so a pitch
            // drawn earlier stays visible.
            fr_game_line_up_out.setVisibility(View.GONE);
            linup_tv.setVisibility(View.GONE);
           showEmpty();
        }
    }
    /**
     * Ends the refresh indicator and turns pulling back on; showError is what turns it off.
     */
    @Override
    public void clearHeaderView(){//停止刷新
        superSwipeRefreshLayout.clearHeaderView();
        superSwipeRefreshLayout.setEnablePulling(true);
    }
    /**
     * Same as clearHeaderView, for the footer indicator.
     */
    @Override
    public void clearFooterView(){//停止刷新
        superSwipeRefreshLayout.clearFooterView();
        superSwipeRefreshLayout.setEnablePulling(true);
    }

    /**
     * 阵容信息
     */
    private void setLineupData(View viewLine, GameLineEntity.RetDataBean.LineupBean entity) {
        // Everything below runs in one try block. Any exception, such as a null map value being
        // unboxed, is only printed, and whatever was already added to battle_bg_rl stays on
        // screen.
        if(entity==null)return;
        try {
            //默认主队球衣颜色白色
            RelativeLayout battle_bg_rl = (RelativeLayout) viewLine.findViewById(R.id.battle_bg_rl);
            int screenWidth = ScreenUtils.getScreenWidth(getActivity());
            // The bitmaps are used only for their natural height and width as inputs to
            // LineUpUtils. A failed background decode leaves battleBgHeight at 0, while a failed
            // shirt decode throws into the catch.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_game_line_bac);
            int battleBgHeight = 0;
            if(bitmap != null){
                battleBgHeight = bitmap.getHeight();
            }
            int shirtWidth = BitmapFactory.decodeResource(getResources(), R.drawable.shirts_white_bg).getWidth();
            // The layout params are read and set back unchanged. Their height scales the referee
            // row and is also passed to LineUpUtils.
            ViewGroup.LayoutParams linearParams = battle_bg_rl.getLayoutParams(); //取控件当前的布局参数
            battle_bg_rl.setLayoutParams(linearParams); //使布局参数应用到控件

            // Clears the previous drawing so that a refresh does not stack a second set of
            // players, logos and referee rows.
            battle_bg_rl.removeAllViews();
            LineUpUtils lineupsUtils = new LineUpUtils(screenWidth, battleBgHeight, shirtWidth, linearParams.height);

            GameLineEntity.RetDataBean.LineupBean.HomeTeamBean home = entity.getHomeTeam();
            GameLineEntity.RetDataBean.LineupBean.GuestTeamBean away = entity.getGuestTeam();

            GameLineEntity.RetDataBean.LineupBean.ReferenceInfoBean referenceInfo = entity.getRefereeInfo();
            List<Map<String, Integer>> homeLineups = null;
            List<Map<String, Integer>> awayLineups = null;
            //添加裁判信息
            if(referenceInfo != null && !TextUtils.isEmpty(referenceInfo.getRefereeName())){
                View referenceView = LayoutInflater.from(getContext()).inflate(R.layout.game_reference_name_item,null);
                ImageView img_reference_pic = referenceView.findViewById(R.id.img_reference_pic);
                TextView txt_reference_name = referenceView.findViewById(R.id.txt_reference_name);
                img_reference_pic.setImageResource(R.mipmap.icon_reference);
                String name = "裁判：";
                name +=  StringUtils.defaultIfEmpty(referenceInfo.getRefereeName(),"");
                txt_reference_name.setText(name);
                RelativeLayout.LayoutParams referenceParams = new RelativeLayout.LayoutParams(RelativeLayout.
                        LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                referenceParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                int referenceHeight = 31;
                // Scales 31 dp by the pitch height relative to 808, multiplying before dividing so
                // integer division does not truncate early. For example, a height of 1616 px with
                // 31 dp equal to 93 px gives 1616 * 93 / 808 = 186 px.
                int margin = linearParams.height * RSScreenUtils.DIP_TO_PX(referenceHeight)  / 808;
                referenceParams.height = margin;
                battle_bg_rl.addView(referenceView,referenceParams);
                // This top padding of 20 is in raw pixels, not converted from dp.
                referenceView.setPadding(0,20,0,0);
            }

            // Both team watermarks are 175 dp squares.
            int imageHeight = ScreenUtils.dip2px(getActivity(), 175);

            int imageWidth = ScreenUtils.dip2px(getActivity(), 175);

            if(home != null && !TextUtils.isEmpty(home.getVc2teamLogoUrl())){
                ImageView teamLogo = new ImageView(getActivity());
                teamLogo.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Glide.with(getActivity()).load(home.getVc2teamLogoUrl()).into(teamLogo);
                RelativeLayout.LayoutParams teamLogoConfigure = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
                teamLogoConfigure.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                // A negative margin of half the width pushes half of the logo past the left edge,
                // and alpha 0.1 makes it a faint watermark behind the players.
                teamLogoConfigure.leftMargin = -imageWidth / 2;
                teamLogoConfigure.topMargin = ScreenUtils.dip2px(getActivity(),160);
                teamLogo.setAlpha(0.1f);
                battle_bg_rl.addView(teamLogo, teamLogoConfigure);
            }

            if(away != null && !TextUtils.isEmpty(away.getVc2teamLogoUrl())){
                ImageView teamLogo = new ImageView(getActivity());
                teamLogo.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Glide.with(getActivity()).load(away.getVc2teamLogoUrl()).into(teamLogo);
                RelativeLayout.LayoutParams teamLogoConfigure = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
                teamLogoConfigure.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                // Mirrors the home logo: half of it lies past the right edge, and it sits lower on
                // the pitch, 446 dp from the top instead of 160 dp.
                teamLogoConfigure.rightMargin = -imageWidth / 2;
                teamLogoConfigure.topMargin = ScreenUtils.dip2px(getActivity(),446);
                teamLogo.setAlpha(0.1f);
                battle_bg_rl.addView(teamLogo, teamLogoConfigure);
            }

            if (home != null) {
                if (home.getVc2station() != null && home.getVc2station().size() > 0) {
                    // The boolean tells LineUpUtils which team to compute. Each returned map is
                    // read below for "left", "top" and "first".
                    homeLineups = lineupsUtils.LineupsNew(home.getVc2station(), true);
                }
            }

            if (homeLineups != null) {
                // Index i addresses both homeLineups and home.getVc2station(), so the two lists
                // must be in the same order, and the computed list must not be longer than the
                // station list.
                for (int i = 0; i < homeLineups.size(); i++) {
                    int x = homeLineups.get(i).get("left");
                    int y = homeLineups.get(i).get("top");
                    // Entries whose "first" value is 0 are skipped, so only entries with a nonzero
                    // flag are drawn. A missing "first" throws on unboxing here, and x and y are
                    // unboxed before this check either way.
                    if (homeLineups.get(i).get("first") == 0) {
                        continue;
                    }
                    View viewLinePlayerHome = LayoutInflater.from(getActivity()).inflate
                            (R.layout.activity_games_lineup_item, null, false);
                    //初始化布局
                    RelativeLayout player_rl = viewLinePlayerHome.findViewById(R.id.player_rl);
                    TextView palyer_home_number_tv = viewLinePlayerHome.findViewById(R.id.palyer_home_number_tv2);
                    TextView palyer_home_name_tv = viewLinePlayerHome.findViewById(R.id.palyer_home_name_tv2);
                    SimpleDraweeView img_header = viewLinePlayerHome.findViewById(R.id.img_header);

                    img_header.setImageURI(home.getVc2station().get(i).getLogo());
                    // Appending an empty string turns the shirt number into text before setText.
                    palyer_home_number_tv.setText(home.getVc2station().get(i).getShirt_number() + "");
                    palyer_home_name_tv.setText(home.getVc2station().get(i).getName() + "");
                    battle_bg_rl.addView(viewLinePlayerHome);
                    //改变layoutParams的属性
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) player_rl.getLayoutParams();
                    layoutParams.leftMargin = x;
                    layoutParams.topMargin = y;
                    Logcat.e("----------实际的x y", "x=" + x + "y=" + y);
                    // Home numbers use the home badge drawable with white text; away numbers below
                    // use the guest badge with dark grey text.
                    palyer_home_number_tv.setBackgroundDrawable(getResources().
                            getDrawable(R.drawable.drawable_game_line_bac_shap));
                    palyer_home_number_tv.setTextColor(Color.WHITE);
                }
            }
            if(away != null){
                if (away.getVc2station() != null && away.getVc2station().size() > 0) {
                    awayLineups = lineupsUtils.LineupsNew(away.getVc2station(), false);
                }
            }

            if (awayLineups != null) {
                for (int j = 0; j < awayLineups.size(); j++) {
                    int x = awayLineups.get(j).get("left");
                    int y = awayLineups.get(j).get("top");
                    // Unlike the home loop, a missing "first" here is not skipped, so that player
                    // is drawn.
                    if (awayLineups.get(j).get("first") != null && awayLineups.get(j).get("first") == 0) {
                        continue;
                    }
                    View viewLinePlayerAway = LayoutInflater.from(getActivity()).inflate
                            (R.layout.activity_games_lineup_item, null, false);
                    RelativeLayout player_rl = viewLinePlayerAway.findViewById(R.id.player_rl);
                    TextView palyer_home_number_tv = viewLinePlayerAway.findViewById(R.id.palyer_home_number_tv2);
                    TextView palyer_home_name_tv = viewLinePlayerAway.findViewById(R.id.palyer_home_name_tv2);
                    SimpleDraweeView img_header = viewLinePlayerAway.findViewById(R.id.img_header);
                    img_header.setImageURI(away.getVc2station().get(j).getLogo());

                    // The shirt number and name go to setText exactly as returned, without the
                    // string conversion used for home players.
                    palyer_home_number_tv.setText(away.getVc2station().get(j).getShirt_number());
                    palyer_home_name_tv.setText(away.getVc2station().get(j).getName());
                    battle_bg_rl.addView(viewLinePlayerAway);
                    //改变layoutParams的属性
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) player_rl.getLayoutParams();
                    layoutParams.leftMargin = x;
                    layoutParams.topMargin = y;
                    palyer_home_number_tv.setBackgroundDrawable(getResources()
                            .getDrawable(R.drawable.drawable_game_line_guest_bac_shap_));
                    palyer_home_number_tv.setTextColor(Color.parseColor("#3D3D3D"));
                }
            }
            //设置主队 客队 头部信息 数据

            if(home != null){
                // Fills the title bar above the pitch with each team's name, its getVc2lineup text
                // and its logo, loaded through mActivity rather than getActivity().
                host_name.setText(home.getVc2teamName());
                host_lineup_tv.setText(home.getVc2lineup());
                Glide.with(mActivity).load(home.getVc2teamLogoUrl()).into(img__home_team_icon);
            }
            if(away != null){
                guest_name.setText(away.getVc2teamName());
                guest_lineup_tv.setText(away.getVc2lineup());
                Glide.with(mActivity).load(away.getVc2teamLogoUrl()).into(img_team_icon);
            }


        } catch (Exception e) {
            // The failure is only printed; the views stay as they are at that point and no empty
            // state is shown.
            e.printStackTrace();
        }
    }

    /**
     * 替补阵容信息
     */
    public void setBenchViewData(View viewBench, GameLineEntity.RetDataBean.LineupBean lineupBean) {
        // Builds one row per index, up to the length of the longer filtered bench. For example, 5
        // home and 7 guest entries give 7 rows, and the last two have the home side hidden. Any
        // exception, such as a null guest team at getVc2station, is logged and hides both the
        // bench title and its container; rows already added stay inside the hidden container.
        try {
            LinearLayout linear_bench_rl = (LinearLayout) viewBench.findViewById(R.id.games_bench_rl);
            // A null lineup returns before the old rows are removed, so the previous bench is left
            // in place.
            if(lineupBean == null)return;
            linear_bench_rl.removeAllViews();
            GameLineEntity.RetDataBean.LineupBean.HomeTeamBean homeTeam = lineupBean.getHomeTeam();
            GameLineEntity.RetDataBean.LineupBean.GuestTeamBean guestTeam = lineupBean.getGuestTeam();

            int size = 0;
            List<GameLineEntity.RetDataBean.LineupBean.Vc2stationBean> homeVC2StationList = homeTeam.getVc2station();
            List<GameLineEntity.RetDataBean.LineupBean.Vc2stationBean> guestTeamList = guestTeam.getVc2station();
            //过滤
            List<GameLineEntity.RetDataBean.LineupBean.Vc2stationBean>homeVC2FilterStationList = LineUpUtils.filterVc2Stations(homeVC2StationList);
            List<GameLineEntity.RetDataBean.LineupBean.Vc2stationBean>guestTeamFilterList = LineUpUtils.filterVc2Stations(guestTeamList);
            if (homeVC2FilterStationList.size() <= guestTeamFilterList.size()) {
                size = guestTeamFilterList.size();
            } else {
                size = homeVC2FilterStationList.size();
            }
            // True only until the first row is built, so only that row sets up the header with
            // both team logos and names.
            boolean caontinueRequest = true;
            for (int i = 0; i < size; i++) {
                GameLineEntity.RetDataBean.LineupBean.Vc2stationBean homeVC2Station = null;
                GameLineEntity.RetDataBean.LineupBean.Vc2stationBean guestVC2Station = null;
                if (i < homeVC2FilterStationList.size()) {
                    homeVC2Station = homeVC2FilterStationList.get(i);
                }
                if (i < guestTeamFilterList.size()) {
                    guestVC2Station = guestTeamFilterList.get(i);
                }
                // Inflating with a null parent drops the item root's layout attributes, so the row
                // gets the container's default params when it is added.
                View child = LayoutInflater.from(getActivity()).inflate(R.layout.live_game_lineup_bench_item, null);
                //主队标题部分 第一个 替补标题

                //两侧 图标
                ImageView img_home_icon = (ImageView) child.findViewById(R.id.img_home_icon);
                TextView txt_home_name = (TextView)  child.findViewById(R.id.txt_home_name);
                TextView txt_guest_name = (TextView)  child.findViewById(R.id.txt_guest_name);
                ImageView img__guest_icon = (ImageView) child.findViewById(R.id.img__guest_icon);
                RelativeLayout rl_header_title_layout = (RelativeLayout) child.findViewById(R.id.rl_header_title_layout);

                SimpleDraweeView img_header =(SimpleDraweeView) child.findViewById(R.id.img_header);
                TextView palyer_home_number_tv = (TextView) child.findViewById(R.id.palyer_home_number_tv2);

                RelativeLayout rl_header = (RelativeLayout) child.findViewById(R.id.rl_header);
                TextView txt_team_name = (TextView) child.findViewById(R.id.txt_team_name);
                TextView txt_team_title = (TextView) child.findViewById(R.id.txt_team_title);
                RelativeLayout rl_header_team_layout = (RelativeLayout) child.findViewById(R.id.rl_left_home_layout);

                SimpleDraweeView img__guest_header =(SimpleDraweeView) child.findViewById(R.id.img__guest_header);
                TextView palyer_guest_number_tv = (TextView) child.findViewById(R.id.palyer_guest_number_tv2);

                RelativeLayout rl_guest_header = (RelativeLayout) child.findViewById(R.id.rl_guest_header);
                TextView txt__guest_team_name =(TextView)  child.findViewById(R.id.txt__guest_team_name);
                TextView txt_guest_team_title = (TextView) child.findViewById(R.id.txt_guest_team_title);
                RelativeLayout rl_guest_team_layout = (RelativeLayout) child.findViewById(R.id.rl_right_team_layout);
                //第一项 标题数据
                if(caontinueRequest){
                    // The header starts with both player blocks hidden; the checks below show each
                    // block again when the row has a player on that side.
                    if(homeVC2FilterStationList != null){
                        rl_header_title_layout.setVisibility(View.VISIBLE);
                        rl_header_team_layout.setVisibility(View.GONE);
                        rl_guest_team_layout.setVisibility(View.GONE);
                        Glide.with(getActivity()).load(homeTeam.getVc2teamLogoUrl()).into(img_home_icon);
                        Glide.with(getActivity()).load(guestTeam.getVc2teamLogoUrl()).into(img__guest_icon);
                        txt_home_name.setText(homeTeam.getVc2teamName());
                        txt_guest_name.setText(guestTeam.getVc2teamName());
                    }else {
                         rl_header_title_layout.setVisibility(View.GONE);
                         rl_header_team_layout.setVisibility(View.GONE);
                         rl_guest_team_layout.setVisibility(View.GONE);
                    }
                    caontinueRequest = false;
                }

                if(homeVC2Station != null){
                    rl_header_team_layout.setVisibility(View.VISIBLE);
                    img_header.setImageURI(homeVC2Station.getLogo());
                    palyer_home_number_tv.setText(homeVC2Station.getShirt_number() + "");
                    txt_team_name.setText(Utils.converPosition2Str(homeVC2Station.getPosition()));
                    txt_team_title.setText(StringUtils.defaultIfEmpty(homeVC2Station.getName(), ""));
                }else {
                    // With no home player the title is hidden as well, so when the filtered home
                    // bench is empty, even the first row shows no header.
                    rl_header_title_layout.setVisibility(View.GONE);
                    rl_header_team_layout.setVisibility(View.GONE);
                }
                if(guestVC2Station != null){
                    rl_guest_team_layout.setVisibility(View.VISIBLE);
                    img__guest_header.setImageURI(guestVC2Station.getLogo());
                    palyer_guest_number_tv.setText(guestVC2Station.getShirt_number() + "");
                    txt__guest_team_name.setText(Utils.converPosition2Str(guestVC2Station.getPosition()));
                    txt_guest_team_title.setText(StringUtils.defaultIfEmpty(guestVC2Station.getName(), ""));
                }else {
                    rl_guest_team_layout.setVisibility(View.GONE);
                }

                linear_bench_rl.addView(child);
            }
        }catch (Exception e){
            Logcat.e(TAG, "setBenchViewData error: " + e);
            bench_tv.setVisibility(View.GONE);
            bench_rl.setVisibility(View.GONE);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any refresh queued by the pull listener so it cannot reach the presenter after
        // destroy.
        if (myHandler != null) {
            myHandler.removeMessages(MSG_REFRESH);
        }
    }

    /**
     * Static, so a queued message holds no strong link to the fragment; the fragment is reached
     * only through the weak reference.
     */
    private static class MyHandler extends Handler {
        WeakReference<GamesLineUpFragment> lineUpFragmentWeakReference;

        public MyHandler(GamesLineUpFragment lineUpFragment) {
            lineUpFragmentWeakReference = new WeakReference<GamesLineUpFragment>(lineUpFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // Ignores the message when the fragment has been collected, is detached from its
            // activity, or its activity is finishing.
            if (lineUpFragmentWeakReference == null || lineUpFragmentWeakReference.get() == null
                    || lineUpFragmentWeakReference.get().getActivity() == null || lineUpFragmentWeakReference.get().getActivity().isFinishing()) {
                return;
            }
            switch (msg.what) {
                case MSG_REFRESH:
                    // Repeats the same request as loadGameLine, but without showing the loading
                    // overlay.
                    String lineUpInfo = lineUpFragmentWeakReference.get().getArguments().getString("type_line_up_info");
                    lineUpFragmentWeakReference.get().mvpPresenter.loadGameLineData(lineUpInfo);
                    break;
            }
        }
    }
    /**
     * Does nothing while finishing. Otherwise the base class shows the error, pulling stays
     * disabled until clearHeaderView or clearFooterView turns it back on, and the lineup title is
     * hidden.
     */
    @Override
    public void showError(String errorInfo) {
        if (isFinishing()) {
            return;
        }

        super.showError(errorInfo);
        superSwipeRefreshLayout.setEnablePulling(false);
        linup_tv.setVisibility(View.GONE);
    }
}
