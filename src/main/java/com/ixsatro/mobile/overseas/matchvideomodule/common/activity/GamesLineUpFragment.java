/*
 * Loads a match's lineup through GameLinePresenter and shows the starting players over a
 * background image, plus a bench list for both teams; the presenter answers through the
 * GameLineView callbacks. The fragment's arguments supply the match and a "type_line_up_info"
 * string, and every request passes that string to the presenter. The first request comes from
 * lazyLoad; later ones come from setData, retryLoading, or a pull-to-refresh that reaches the
 * presenter through MyHandler after 500 ms. showGameLineData decides which sections are visible,
 * then setLineupData places player items at coordinates from LineUpUtils and setBenchViewData
 * builds one row per pair of bench players. Once the inherited dataSuccessFlag is set, the empty
 * state can no longer cover data already shown.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.common.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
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

public class GamesLineUpFragment extends BaseMvpFragment<GameLinePresenter> implements GameLineView {
    private SuperSwipeRefreshLayout superSwipeRefreshLayout;
    private EmptyLayout el_empty;//空布局
    private LiveUrlEntity matchDetial;
    /**
     * Root view kept from onViewCreated so that showGameLineData can hand it to setLineupData and
     * setBenchViewData, which look up their containers in it.
     */
    private View view;
    private boolean isFirstRefresh;
    /**
     * What MyHandler switches on. Only ONPULLREFRESHLISTENER_FLAG is sent in this class, by the
     * pull listener, and onDestroy removes any pending ones.
     */
    private static final int ONPULLREFRESHLISTENER_FLAG = 1;
    private static final int ONPUSHLOADMORELISTENER_FLAG = 2;
    /**
     * Holds the fragment only through a WeakReference, so a delayed refresh message does not keep
     * a destroyed fragment reachable.
     */
    private final MyHandler myHandler = new MyHandler(this);
    private TextView linup_tv;
    private TextView bench_tv;
    private String leagueId;
    private String matchid;
    private TextView host_name;
    private TextView host_lineup_tv;
    private TextView guest_name;
    private TextView guest_lineup_tv;
    private LinearLayout bench_rl;
    private RelativeLayout lineup_rl;
    private FrameLayout fr_game_line_up_out;
    private ImageView img__home_team_icon;
    private ImageView img_team_icon;
    @Override
    protected int getLayoutId() {
        return R.layout.games_line_up_layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() is dereferenced without a check, so the fragment needs an arguments
        // bundle. A missing "match" entry leaves matchDetial null and leagueId and matchid unset.
        this.matchDetial = (LiveUrlEntity) getArguments().getSerializable("match");
        isFirstRefresh = getArguments().getBoolean("isFirstRefresh");
        this.view = view;
        // Views are bound before any load can run, because loadGameLine calls
        // el_empty.showLoading() and the presenter callbacks write to these fields.
        initView(view);
        if (matchDetial != null) {
            leagueId = matchDetial.getLeagueid();
            matchid = matchDetial.getMatchid();
        }
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        Logcat.d("阵容", "延迟加载情报数据界面可见");
        // isDataInitiated is inherited. It limits the automatic request to the first time the page
        // becomes visible; after that, requests come from pull, retry or setData.
        if(!isDataInitiated){
            Logcat.d("阵容","延迟加载情报数据-请求接口");
            loadGameLine();
            isDataInitiated = true;
        }
    }
    @Override
    protected GameLinePresenter createPresenter() {
        return new GameLinePresenter(this);
    }
    // 更新数据
    public void setData(LiveUrlEntity model) {
        if (model == null)
            return;
        matchDetial = model;

        String type = getArguments().getString("type_line_up_info");
        // The request depends only on the argument string, not on the model just stored.
        mvpPresenter.loadGameLineData(type);
    }

    /*
    * 网络请求数据
    * */
    private void loadGameLine() {
        // The loading state shows first; showGameLineData or showEmpty replaces it when the
        // presenter answers.
        el_empty.showLoading();
        String type = getArguments().getString("type_line_up_info");
        mvpPresenter.loadGameLineData(type);
    }

    @Override
    protected void retryLoading() {

        // Retry takes the same path as the first load, so the loading state shows again before the
        // request.
        loadGameLine();
    }

    @Override
    public void showEmpty() {
        // Returns early while the host is finishing, and also once data has been shown, so a later
        // empty answer leaves the earlier lineup visible.
        if (isFinishing()) {
            return;
        }
        if(dataSuccessFlag){
            return;
        }
        el_empty.showEmpty(R.string.live_lineup_null,false);
    }

    /**
     * 初始化界面
     *
     * @param view
     */
    private void initView(View view) {
        linup_tv = view.findViewById(R.id.games_linup_tv);
        bench_tv = view.findViewById(R.id.games_bench_tv);
        host_name = view.findViewById(R.id.home_name_tv);
        host_lineup_tv = view.findViewById(R.id.home_lineup_tv);
        guest_name = view.findViewById(R.id.guest_name_tv);
        guest_lineup_tv = view.findViewById(R.id.guest_lineup_tv);

        bench_rl = view.findViewById(R.id.games_bench_rl);
        lineup_rl = view.findViewById(R.id.lineup_rl);



        img__home_team_icon =  view.findViewById(R.id.img__home_team_icon);
        img_team_icon =  view.findViewById(R.id.img_team_icon);
        superSwipeRefreshLayout = (SuperSwipeRefreshLayout) view.findViewById(R.id.games_detail_lineup_sr);

        fr_game_line_up_out=view.findViewById(R.id.fl_game_line_up_out);
        superSwipeRefreshLayout.setHeaderViewBackgroundColor(0xFF888888);
        superSwipeRefreshLayout.setHeaderView(null);

        superSwipeRefreshLayout.setTargetScrollWithLayout(true);

        superSwipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListenerAdapter() {
            @Override
            public void onRefresh() {
                // The request is posted with a 500 ms delay through MyHandler rather than made
                // here, so onDestroy can cancel it before it reaches a fragment that is gone.
                myHandler.sendEmptyMessageDelayed(ONPULLREFRESHLISTENER_FLAG, 500);
            }
        });

        el_empty = (EmptyLayout) view.findViewById(R.id.el_empty);
        // Called last, after el_empty is bound, because the inherited initRefreshView receives
        // both views.
        initRefreshView(superSwipeRefreshLayout, el_empty);
    }

    @Override
    public void hideGameLineData() {

    }

    @Override
    public void showGameLineData(GameLineEntity.RetDataBean.LineupBean bean) {
        // There are three outcomes. A bean with a home team draws everything. A bean without one
        // hides the lineup only if nothing was ever shown. A null bean hides the lineup heading
        // and asks for the empty view, which showEmpty skips once dataSuccessFlag is set.
        if (bean != null) {
           if (bean.getHomeTeam()!=null) {
               // Set before drawing, so every later showEmpty call returns early while the flag
               // stays true.
               dataSuccessFlag = true;

               linup_tv.setVisibility(View.VISIBLE);
               lineup_rl.setVisibility(View.VISIBLE);
               setLineupData(view,bean);
               // The bench is hidden only when the home list is present and empty and the guest
               // team is either missing or has a present, empty list. A null home list, or any
               // non-empty list, takes the else branch. The && inside the parentheses binds before
               // ||.
               if (bean.getHomeTeam().getVc2station()!=null&&bean.getHomeTeam().getVc2station().size()==0&&(bean.getGuestTeam()==null||bean.getGuestTeam().getVc2station()!=null&&bean.getGuestTeam().getVc2station().size()==0)){
                   bench_tv.setVisibility(View.GONE);
                   fr_game_line_up_out.setVisibility(View.GONE);
                   bench_rl.setVisibility(View.GONE);

               }else {
                   bench_tv.setVisibility(View.VISIBLE);
                   bench_rl.setVisibility(View.VISIBLE);
                   fr_game_line_up_out.setVisibility(View.VISIBLE);
                   setBenchViewData(view, bean);
               }

            }else if (!dataSuccessFlag) {
               fr_game_line_up_out.setVisibility(View.GONE);
               linup_tv.setVisibility(View.GONE);
               lineup_rl.setVisibility(View.GONE);
               showEmpty();
           }

        } else {
            fr_game_line_up_out.setVisibility(View.GONE);
            linup_tv.setVisibility(View.GONE);
            showEmpty();
        }

    }

    @Override
    public void clearHeaderView() {
        // Part of GameLineView. It is also called from showError, so a failed refresh does not
        // leave the pull header in place.
        superSwipeRefreshLayout.clearHeaderView();

    }

    @Override
    public void clearFooterView() {

    }

    @Override
    public void showError(String error) {
        clearHeaderView();
        super.showError(error);
    }

    private static class MyHandler extends Handler {
        WeakReference<GamesLineUpFragment> lineUpFragmentWeakReference;

        public MyHandler(GamesLineUpFragment match) {
            this.lineUpFragmentWeakReference = new WeakReference<>(match);
        }

        @Override
        public void handleMessage(Message msg) {
            // Drops the message when the fragment has been collected or its activity is missing or
            // finishing, so no load is requested for a screen that is going away.
            if (lineUpFragmentWeakReference == null || lineUpFragmentWeakReference.get() == null || lineUpFragmentWeakReference.get().getActivity() == null || lineUpFragmentWeakReference.get().getActivity().isFinishing()) {
                return;
            }
            switch (msg.what) {
                case ONPULLREFRESHLISTENER_FLAG:

                    // Same request as loadGameLine but without showLoading, so the current content
                    // stays visible during a pull refresh.
                    String type = lineUpFragmentWeakReference.get().getArguments().getString("type_line_up_info");
                    lineUpFragmentWeakReference.get().mvpPresenter.loadGameLineData(type);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Rebuilds the drawing inside battle_bg_rl from scratch: it clears the container, adds the
     * referee label and two faded team logos, then one item per starting player, and finally fills
     * the team headers. Everything runs in one try, so an exception prints its trace and stops
     * drawing, leaving whatever was already added.
     */
    private void setLineupData(View view,GameLineEntity.RetDataBean.LineupBean lineUpEntity) {
        if (lineUpEntity == null) return;
        RelativeLayout relativeLayout;
        try{
            //增加阵容
            relativeLayout = (RelativeLayout) view.findViewById(R.id.battle_bg_rl);
            int screenWidth = ScreenUtils.getScreenWidth(getActivity());
            //背景图的宽高数值
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_game_line_bac);
            int positonBack = 0;
            if (bitmap != null) {
                positonBack = bitmap.getHeight();
            }
            // Only the width of the shirt image is used, as another LineUpUtils input.
            int shirtwidth = BitmapFactory.decodeResource(getResources(), R.drawable.shirts_white_bg).getWidth();
            //自适应缩放
            ViewGroup.LayoutParams layoutParams = relativeLayout.getLayoutParams();
            // Sets the same params object back unchanged. Its height feeds both LineUpUtils and
            // the referee label size.
            relativeLayout.setLayoutParams(layoutParams);
            // Clearing first keeps a refresh from stacking a second set of players, logos and
            // referee labels over the first.
            relativeLayout.removeAllViews();
            LineUpUtils lineUpUtils = new LineUpUtils(screenWidth, positonBack, shirtwidth, layoutParams.height);

            //主队阵容和客队队徽文字展示
            GameLineEntity.RetDataBean.LineupBean.HomeTeamBean homeTeam = lineUpEntity.getHomeTeam();
            GameLineEntity.RetDataBean.LineupBean.GuestTeamBean guestTeam = lineUpEntity.getGuestTeam();

            //裁判
            GameLineEntity.RetDataBean.LineupBean.ReferenceInfoBean refereeInfo = lineUpEntity.getRefereeInfo();
            if ((null != refereeInfo) && !TextUtils.isEmpty(refereeInfo.getRefereeName())) {
                View refereeNameView = LayoutInflater.from(getContext()).inflate(R.layout.game_reference_name_item, null);
                ImageView imgReferencePic = (ImageView) refereeNameView.findViewById(R.id.img_reference_pic);
                TextView txtReferenceName = (TextView) refereeNameView.findViewById(R.id.txt_reference_name);
                //设置控件
                imgReferencePic.setImageResource(R.mipmap.icon_reference);
                // The name was already checked non-empty above, so defaultIfEmpty only guards
                // against null or empty text.
                txtReferenceName.setText("裁判：" + StringUtils.defaultIfEmpty(refereeInfo.getRefereeName(), ""));
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                // Scales the label height with the container; multiplying before dividing keeps
                // integer arithmetic from truncating early. Example: a container height of 1616 px
                // with DIP_TO_PX(31) returning 93 gives 1616 * 93 / 808 = 186 px.
                params.height = (layoutParams.height * RSScreenUtils.DIP_TO_PX(31) / 808);
                relativeLayout.addView(refereeNameView, params);
                // Padding is given in raw pixels, not dp.
                refereeNameView.setPadding(0, 20, 0, 0);
            }
            //dp自适应
            int logoWidth = ScreenUtils.dip2px(getActivity(), 175);
            int logoHeigh = ScreenUtils.dip2px(getActivity(), 175);

            if (homeTeam != null) {
                if (!TextUtils.isEmpty(homeTeam.getVc2teamLogoUrl())) {
                    ImageView imageViewHome = new ImageView(getActivity());
                    imageViewHome.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    Glide.with(getActivity()).load(homeTeam.getVc2teamLogoUrl()).into(imageViewHome);
                    RelativeLayout.LayoutParams llp_1 = new RelativeLayout.LayoutParams(logoWidth, logoHeigh);
                    llp_1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    // A negative margin of half the width pushes the logo partly past the left
                    // edge. For a 525 px logo, -525 / 2 = -262 by integer division.
                    llp_1.leftMargin = -logoWidth / 2;
                    llp_1.topMargin = ScreenUtils.dip2px(getActivity(), 160);
                    // Drawn at 10% opacity as a faint mark. Player items are added after it, so
                    // they draw on top.
                    imageViewHome.setAlpha(0.1f);
                    relativeLayout.addView(imageViewHome, llp_1);
                }
            }
            if (guestTeam != null) {
                if (!TextUtils.isEmpty(guestTeam.getVc2teamLogoUrl())) {
                    ImageView imageViewGuest = new ImageView(getActivity());
                    imageViewGuest.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    Glide.with(getActivity()).load(guestTeam.getVc2teamLogoUrl()).into(imageViewGuest);
                    RelativeLayout.LayoutParams llp_2 = new RelativeLayout.LayoutParams(logoWidth, logoHeigh);
                    llp_2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    // Mirrors the home logo, hanging past the right edge and placed lower, at 446
                    // dp instead of 160 dp.
                    llp_2.rightMargin = -logoWidth / 2;
                    llp_2.topMargin = ScreenUtils.dip2px(getActivity(), 446);
                    imageViewGuest.setAlpha(0.1f);
                    relativeLayout.addView(imageViewGuest, llp_2);
                }
            }
            //主队阵容list true代表主队   贴球衣
            List<Map<String, Integer>> mapList = null;
            if ((null != homeTeam) && (null != homeTeam.getVc2station()) && (homeTeam.getVc2station().size() > 0)) {
                // LineupsNew returns one map per player with "left", "top" and "first" keys. The
                // loop below pairs map i with station i, so both lists must keep the same order
                // and length; a shorter station list throws into the catch.
                mapList = lineUpUtils.LineupsNew(homeTeam.getVc2station(), true);
            }
            if (null != mapList) {

                int x = 0;
                int y = 0;
                for (int i = 0; i < mapList.size(); i++) {
                    x = mapList.get(i).get("left");
                    y = mapList.get(i).get("top");

                    // Only entries whose "first" value is not 0 get an item on the drawing.
                    if (mapList.get(i).get("first") != 0) {
                        View live = LayoutInflater.from(getActivity()).inflate(R.layout.activity_games_lineup_item, null, false);
                        RelativeLayout rl = (RelativeLayout) live.findViewById(R.id.player_rl);
                        TextView number_tv = (TextView) live.findViewById(R.id.palyer_home_number_tv2);
                        TextView playerName = (TextView) live.findViewById(R.id.palyer_home_name_tv2);
                        SimpleDraweeView img_header = (SimpleDraweeView) live.findViewById(R.id.img_header);
                        img_header.setImageURI(homeTeam.getVc2station().get(i).getLogo());
                        // Prefixing an empty string makes the value a String whatever its type, so
                        // setText treats it as text; a null becomes the text "null".
                        number_tv.setText("" + homeTeam.getVc2station().get(i).getShirt_number());
                        playerName.setText("" + homeTeam.getVc2station().get(i).getName());

                        relativeLayout.addView(live);

                        RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) rl.getLayoutParams();

                        layout.leftMargin = x;
                        layout.topMargin = y;
                        Logcat.e("----------实际的x y", "x=" + x + "y=" + y);
                        // Home numbers are white on the home badge shape, while guest numbers
                        // below are dark grey on a different shape, which tells the two sides
                        // apart.
                        number_tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.drawable_game_line_bac_shap));
                        number_tv.setTextColor(0xffffffff);

                    }
                }
            }
            //客队阵容
            List<Map<String, Integer>> mapList2 = null;
            if ((null != guestTeam) && (null != guestTeam.getVc2station()) && (guestTeam.getVc2station().size() > 0)) {
                mapList2 = lineUpUtils.LineupsNew(guestTeam.getVc2station(), false);
            }
            if (null != mapList2) {
                int gx = 0;
                int gy = 0;

                for (int i = 0; i < mapList2.size(); i++) {
                    gx = mapList2.get(i).get("left");
                    gy = mapList2.get(i).get("top");
                    // Unlike the home loop, a missing "first" value also counts as a player to
                    // draw; only an explicit 0 is skipped.
                    if (mapList2.get(i).get("first") == null || mapList2.get(i).get("first") != 0) {
                        View live2 = LayoutInflater.from(getActivity()).inflate(R.layout.activity_games_lineup_item, null, false);

                        RelativeLayout rl = (RelativeLayout) live2.findViewById(R.id.player_rl);
                        TextView number_tv = (TextView) live2.findViewById(R.id.palyer_home_number_tv2);
                        TextView playerName = (TextView) live2.findViewById(R.id.palyer_home_name_tv2);
                        SimpleDraweeView img_header = (SimpleDraweeView) live2.findViewById(R.id.img_header);
                        img_header.setImageURI(guestTeam.getVc2station().get(i).getLogo());
                        number_tv.setText(guestTeam.getVc2station().get(i).getShirt_number());
                        playerName.setText(guestTeam.getVc2station().get(i).getName());

                        relativeLayout.addView(live2);

                        RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) rl.getLayoutParams();

                        layout.leftMargin = gx;
                        layout.topMargin = gy;
                        number_tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.drawable_game_line_guest_bac_shap_));
                        number_tv.setTextColor(Color.parseColor("#3D3D3D"));

                    }
                }
            }


            // These lines are in the same try, so an exception while placing players also leaves
            // the header names, formations and logos unfilled.
            if (homeTeam != null) {
                host_name.setText(homeTeam.getVc2teamName());
                host_lineup_tv.setText(homeTeam.getVc2lineup());
                Glide.with(getContext()).load(homeTeam.getVc2teamLogoUrl()).into(img__home_team_icon);
            }
            if (guestTeam != null) {
                guest_name.setText(guestTeam.getVc2teamName());
                guest_lineup_tv.setText(guestTeam.getVc2lineup());
                Glide.with(getContext()).load(guestTeam.getVc2teamLogoUrl()).into(img_team_icon);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds the bench as rows that pair the i-th home entry with the i-th guest entry left by
     * LineUpUtils.filterVc2Stations; the first row also carries the team headers. Both teams are
     * dereferenced directly, so a missing team ends in the catch, which hides the bench heading
     * and container.
     */
    public void setBenchViewData(View view, GameLineEntity.RetDataBean.LineupBean lineUpEntity){
        try {
            // This local shadows the field of the same name. The catch block is outside its scope
            // and acts on the field.
            LinearLayout bench_rl  = (LinearLayout) view.findViewById(R.id.games_bench_rl);
          if (lineUpEntity==null) return;
            // Cleared so a refresh replaces the earlier rows instead of appending to them.
            bench_rl.removeAllViews();

            GameLineEntity.RetDataBean.LineupBean.HomeTeamBean homeTeam = lineUpEntity.getHomeTeam();
            GameLineEntity.RetDataBean.LineupBean.GuestTeamBean guestTeam = lineUpEntity.getGuestTeam();

            List<GameLineEntity.RetDataBean.LineupBean.Vc2stationBean> homeVc2Station = homeTeam.getVc2station();
            List<GameLineEntity.RetDataBean.LineupBean.Vc2stationBean> guestVc2Station = guestTeam.getVc2station();

            List<GameLineEntity.RetDataBean.LineupBean.Vc2stationBean> homeList =  LineUpUtils.filterVc2Stations(homeVc2Station);
            List<GameLineEntity.RetDataBean.LineupBean.Vc2stationBean> guestList =  LineUpUtils.filterVc2Stations(guestVc2Station);
            boolean titleFlag = true;
            int maxCount = 0;
            // The row count is the longer list's size. For example, 7 home and 9 guest entries
            // give 9 rows, and in the last two (i = 7 and 8) the home side is null and hidden.
            if (homeList.size() <= guestList.size()) {
                maxCount = guestList.size();
            } else {
                maxCount = homeList.size();
            }

            for (int i = 0; i < maxCount; i++) {
                GameLineEntity.RetDataBean.LineupBean.Vc2stationBean homeIconStationBean =null;
                if(i< homeList.size()){
                  homeIconStationBean  = homeList.get(i);
                }
                GameLineEntity.RetDataBean.LineupBean.Vc2stationBean guestIconStationBean =null;
                if(i< guestList.size()) {
                    guestIconStationBean  = guestList.get(i);
                }
                View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.live_game_lineup_bench_item, null);
                //标题
                ImageView img_home_icon = view1.findViewById(R.id.img_home_icon);
                TextView txt_home_name = view1.findViewById(R.id.txt_home_name);
                TextView txt_guest_name = view1.findViewById(R.id.txt_guest_name);
                ImageView img__guest_icon = view1.findViewById(R.id.img__guest_icon);
                RelativeLayout rl_header_title_layout = view1.findViewById(R.id.rl_header_title_layout);
                //左边队伍布局
                SimpleDraweeView img_header = view1.findViewById(R.id.img_header);
                TextView palyer_home_number_tv2 = view1.findViewById(R.id.palyer_home_number_tv2);
                RelativeLayout rl_header = view1.findViewById(R.id.rl_header);
                TextView txt_team_name = view1.findViewById(R.id.txt_team_name);
                TextView txt_team_title = view1.findViewById(R.id.txt_team_title);
                RelativeLayout rl_left_home_layout = view1.findViewById(R.id.rl_left_home_layout);
                //右边队伍布局
                SimpleDraweeView img__guest_header = view1.findViewById(R.id.img__guest_header);
                TextView palyer_guest_number_tv2 = view1.findViewById(R.id.palyer_guest_number_tv2);
                RelativeLayout rl_guest_header = view1.findViewById(R.id.rl_guest_header);
                TextView txt__guest_team_name = view1.findViewById(R.id.txt__guest_team_name);
                TextView txt_guest_team_title = view1.findViewById(R.id.txt_guest_team_title);
                RelativeLayout rl_right_team_layout = view1.findViewById(R.id.rl_right_team_layout);
                // Only the first row shows the title. It starts with both player sides hidden, and
                // the checks below turn each side back on when that row has a player.
                if (titleFlag) {
                    if (homeList != null) {//主队有数据 标题显示
                        rl_header_title_layout.setVisibility(View.VISIBLE);
                        rl_left_home_layout.setVisibility(View.GONE);
                        rl_right_team_layout.setVisibility(View.GONE);
                        Glide.with(getActivity()).load(homeTeam.getVc2teamLogoUrl()).into(img_home_icon);
                        Glide.with(getActivity()).load(guestTeam.getVc2teamLogoUrl()).into(img__guest_icon);
                        txt_home_name.setText(homeTeam.getVc2teamName());
                        txt_guest_name.setText(guestTeam.getVc2teamName());
                    } else {//否则不显示标题
                        rl_header_title_layout.setVisibility(View.GONE);
                        rl_left_home_layout.setVisibility(View.GONE);
                        rl_right_team_layout.setVisibility(View.GONE);
                    }
                    titleFlag = false;
                }

                if (homeIconStationBean != null) {
                    rl_left_home_layout.setVisibility(View.VISIBLE);
                    img_header.setImageURI(homeIconStationBean.getLogo());
                    palyer_home_number_tv2.setText("" + homeIconStationBean.getShirt_number());
                    // The position goes through Utils.converPosition2Str for display, and the name
                    // falls back to empty text when it is null or empty.
                    txt_team_name.setText(Utils.converPosition2Str(homeIconStationBean.getPosition()));
                    txt_team_title.setText(StringUtils.defaultIfEmpty(homeIconStationBean.getName(), ""));
                } else {
                    //主队为空隐藏
                    rl_header_title_layout.setVisibility(View.GONE);
                    rl_left_home_layout.setVisibility(View.GONE);

                }
                //客队有数据
                if (guestIconStationBean != null) {
                    rl_right_team_layout.setVisibility(View.VISIBLE);
                    img__guest_header.setImageURI(guestIconStationBean.getLogo());
                    palyer_guest_number_tv2.setText("" + guestIconStationBean.getShirt_number());
                    txt__guest_team_name.setText(Utils.converPosition2Str(guestIconStationBean.getPosition()));
                    txt_guest_team_title.setText(StringUtils.defaultIfEmpty(guestIconStationBean.getName(), ""));
                } else {
                    //客队为空隐藏
                    rl_right_team_layout.setVisibility(View.GONE);

                }
                bench_rl.addView(view1);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Hides the bench heading and the field bench_rl, so a failed build leaves no
            // half-filled bench visible.
            bench_tv.setVisibility(View.GONE);
            bench_rl.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes pending pull-refresh messages, so a refresh posted less than 500 ms before
        // destruction never reaches the presenter.
        if (myHandler != null) {
            myHandler.removeMessages(ONPULLREFRESHLISTENER_FLAG);
        }
    }

}
