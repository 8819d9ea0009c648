/*
 * Shows the outs tab of a match live screen: a list view whose header holds an optional web panel,
 * a live event timeline, a statistics panel, a chat ball ad image and a news heading, with article
 * rows below it. onViewCreated reads the match entity and flags from the fragment arguments,
 * builds the views, then asks the presenter for data, and the presenter answers through
 * showGameLiveData, which fills the header layouts and the adapter. Once any section returns
 * content, a one-minute Timer posts messages to a weakly held Handler, which requests the same
 * data again. Visibility changes, resume, pause and rotation start and stop that timer, and
 * stopTimer records the leave time so that the next start only waits out what is left of the
 * minute.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.haha.http.HaHttpParams;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.cms.RetDataBean;
import com.ixsatro.mobile.common.entity.live.GameLiveEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.report.Reporter;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.activity.BaseActivity;
import com.ixsatro.mobile.overseas.activity.WebViewActivity;
import com.ixsatro.mobile.overseas.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.overseas.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.overseas.login.LoginUtils;
import com.ixsatro.mobile.overseas.matchvideomodule.adapter.GamesNewsAdapter;
import com.ixsatro.mobile.overseas.matchvideomodule.common.MatchVideoUtils;
import com.ixsatro.mobile.overseas.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.common.module.MatchOutsEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.common.view.LiveEventLayout;
import com.ixsatro.mobile.overseas.matchvideomodule.common.view.LiveStatisticsLayout;
import com.ixsatro.mobile.overseas.matchvideomodule.live.presenter.GameLivePresenter;
import com.ixsatro.mobile.overseas.matchvideomodule.live.presenter.GameLiveView;
import com.ixsatro.mobile.overseas.utils.DownloadUtil;
import com.ixsatro.mobile.overseas.utils.IntentUtils;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.utils.UploadUtil;
import com.ixsatro.mobile.overseas.view.EmptyLayout;
import com.ixsatro.mobile.overseas.view.SuperSwipeRefreshLayout;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GamesLiveOutsFragment extends BaseMvpFragment<GameLivePresenter> implements GameLiveView {
    /**
     * Message code for a reload. The Timer also sends 1, so pull-to-refresh and the periodic
     * refresh are handled by this one case.
     */
    private static final int ONPULLREFRESHLISTENER_FLAG = 0x1;
    /**
     * Created with the fragment, so it exists before any timer task or refresh listener posts to
     * it.
     */
    private final MyHandler myHandler = new MyHandler(this);
    private EmptyLayout el_empty;
    SuperSwipeRefreshLayout superSwipeRefreshLayout;
    ListView listView;
    Context context;
    private LiveEventLayout ll_live_event;
    private LiveStatisticsLayout ll_live_statistics;
    View header_view;
    WebView goal_webview;
    TextView games_descant_tv;
    TextView news_tv;
    LiveUrlEntity liveUrlEntity;
    String matchtid;
    String leagueId;
    GamesNewsAdapter adapter;
    RelativeLayout goal_rl;
    boolean isFirstRefresh;
    ImageView goal_img;
    GotoActionListener gotoActionListener;
    LinearLayout descant_rl;
    SimpleDraweeView chatball_img;
    String matchType;
    /**
     * Holds the rows of the last article section. The item click listener indexes into it, so it
     * must match what the adapter is showing.
     */
    List<RetDataBean> articleList;
    List<MatchOutsEntity.Events> eventList;
    List<MatchOutsEntity.Stat> statsList;
    List<LiveUrlEntity.LiveLanguage> languageList;
    String language;
    public String line;
    public String rate;
    String room;
    String title;
    String videoUrl;

    private String reportData;//曝光点位上报参数

    @Override
    protected GameLivePresenter createPresenter() {
        return new GameLivePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.games_live_outs_layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Falls back to the application context when the fragment has no activity, so the inflater
        // and the adapter below still get a non-null context.
        context = getActivity() == null ? SSApplication.mSSAphoneApp : getActivity();
        // The match argument must be present, because its getters are called on the next lines.
        liveUrlEntity = (LiveUrlEntity) getArguments().getSerializable("match");
        isFirstRefresh = getArguments().getBoolean("isFirstRefresh");
        reportData = getArguments().getString("reportData");
        leagueId = liveUrlEntity.getLeagueid();
        matchtid = liveUrlEntity.getMatchid();
        matchType = liveUrlEntity.getMatchType();

        // initView must run before loadMatchInfo, because loadMatchInfo calls el_empty.showLoading
        // and el_empty is only assigned at the end of initView.
        initView(view);
        loadMatchInfo();
        // The chat ball shows only when the ad slot 1 display flag is "1". With no ad config it
        // shows the local ad drawable and no ad-show upload is made. With a config, the show is
        // uploaded first and the branch depends on the config type.
        if (liveUrlEntity != null && "1".equals(liveUrlEntity.getAd1_display())) {
            if (liveUrlEntity.getInteractionAdConfig_1() != null) {
                //上报广告曝光
                UploadUtil.getInstance().uploadShowGameAdShow(getActivity(), liveUrlEntity.getInteractionAdConfig_1().id);
                if ("interaction".equals(liveUrlEntity.getInteractionAdConfig_1().type)) {
                    // Interaction ads also need the stored CHAT_BALL_DISPLAY preference to be "1"
                    // and either the state or the new state to be "1". Otherwise the image is
                    // hidden and the early return skips the icon below.
                    if ("1".equals(SSPreference.getInstance().getString(SSPreference.PrefID.CHAT_BALL_DISPLAY)) && ("1".equals(liveUrlEntity.getState()) || "1".equals(liveUrlEntity.getNewState()))) {
                        chatball_img.setVisibility(View.VISIBLE);
                        reportBanner();
                        chatball_img.setScaleType(ImageView.ScaleType.FIT_XY);
                        chatball_img.setImageResource(R.drawable.live_chat_ball_img);
                    } else {
                        chatball_img.setVisibility(View.GONE);
                        return;
                    }
                } else {
                    chatball_img.setVisibility(View.VISIBLE);
                    reportBanner();
                    chatball_img.setScaleType(ImageView.ScaleType.FIT_XY);
                    chatball_img.setImageResource(R.drawable.live_chat_ball_ad_img);
                }
                // A non-empty icon URL replaces the local drawable with a Fresco controller that
                // autoplays animated images.
                if (!TextUtils.isEmpty(liveUrlEntity.getInteractionAdConfig_1().icon)) {
                    AbstractDraweeController builder = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(liveUrlEntity.getInteractionAdConfig_1().icon)).setAutoPlayAnimations(true).build();
                    chatball_img.setScaleType(ImageView.ScaleType.FIT_XY);
                    chatball_img.setController(builder);
                }
            } else {
                chatball_img.setVisibility(View.VISIBLE);
                reportBanner();
                chatball_img.setScaleType(ImageView.ScaleType.FIT_XY);
                chatball_img.setImageResource(R.drawable.live_chat_ball_ad_img);
            }
        } else {
            chatball_img.setVisibility(View.GONE);
        }
    }

    private void reportBanner() {
        // The exposure event act 2011 is sent only when reportData came in the arguments and an ad
        // config exists. reportData is appended unchanged between the act and cont parameters, and
        // the config id becomes cont.
        if (!TextUtils.isEmpty(reportData) && liveUrlEntity.getInteractionAdConfig_1() != null) {
            RSDataPost.shared().addEvent("&act=2011" + reportData + "&cont=" + liveUrlEntity.getInteractionAdConfig_1().id);
        }
    }

    /**
     * 请求数据
     */
    private void loadMatchInfo() {
        // The loading state stays until the presenter calls back with data, an empty result or an
        // error.
        el_empty.showLoading();
        // The presenter gets the raw string stored under type_match_view_info. The handler reload
        // reads the same key, so both paths request the same data.
        String matchInfo = getArguments().getString("type_match_view_info");
        mvpPresenter.loadGameLiveData(matchInfo);
    }

    @Override
    protected void retryLoading() {
        loadMatchInfo();
    }

    @Override
    public void showEmpty() {
        if (isFinishing()) {
            return;
        }
        // Once showGameLiveData has set dataSuccessFlag, a later empty reply cannot replace the
        // content already shown with the empty layout.
        if (dataSuccessFlag) {
            return;
        }
        el_empty.showEmpty(R.string.live_out_null, false);
    }

    @Override
    public void showError(String error) {
        super.showError(error);
        // Pulling is turned off after an error. clearHeaderView and clearFooterView turn it back
        // on.
        superSwipeRefreshLayout.setEnablePulling(false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement GotoActionListener, or this cast throws
        // ClassCastException on attach.
        gotoActionListener = (GotoActionListener) context;
    }

    /**
     * Runs the goal panel setup again from the liveUrlEntity field, if the header exists, then
     * updates the register prompt for the current login state.
     */
    public void setData(LiveUrlEntity liveUrlEntity, String activity, String stage, final String matchInfo, String lineup, String h5_standins_url) {
        if (header_view != null) {
            initWebView(header_view);
        }
        setGoalImageVisibility();
    }

    private void initView(View view) {
        // The header is inflated with no parent, and it must exist before initHeaderVeiw binds its
        // child views.
        header_view = LayoutInflater.from(context).inflate(R.layout.games_outs_header_layout, null, false);
        initHeaderVeiw(header_view);
        superSwipeRefreshLayout = (SuperSwipeRefreshLayout) view.findViewById(R.id.games_detail_lineup_sr);
        listView = (ListView) view.findViewById(R.id.live_outs_listview);
        // Added as a non-selectable header, it takes list position 0, which is why the item click
        // listener subtracts one.
        listView.addHeaderView(header_view, null, false);
        adapter = new GamesNewsAdapter(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);


        superSwipeRefreshLayout.setHeaderViewBackgroundColor(Color.GRAY);
        superSwipeRefreshLayout.setHeaderView(null);
        superSwipeRefreshLayout.setTargetScrollWithLayout(true);
        superSwipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListenerAdapter() {
            @Override
            public void onRefresh() {
                // The reload is posted to the handler after a 500 ms delay instead of running
                // inside the listener.
                myHandler.sendEmptyMessageDelayed(ONPULLREFRESHLISTENER_FLAG, 500);
            }
        });
        el_empty = (EmptyLayout) view.findViewById(R.id.el_empty);
        initRefreshView(superSwipeRefreshLayout, el_empty);
    }

    private void initHeaderVeiw(View headerView) {
        initWebView(headerView);
        games_descant_tv = (TextView) headerView.findViewById(R.id.games_descant_tv);
        // These two lookups use the header_view field rather than the parameter. From initView
        // both point to the same view, because the field is assigned before this call.
        ll_live_event = (LiveEventLayout) header_view.findViewById(R.id.ll_live_event);
        ll_live_statistics = (LiveStatisticsLayout) header_view.findViewById(R.id.ll_live_statistics);
        news_tv = (TextView) headerView.findViewById(R.id.news_tv);
        descant_rl = headerView.findViewById(R.id.descant_rl);
        chatball_img = headerView.findViewById(R.id.gemas_chatball_img);
        chatball_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For interaction ads, a click opens the chat room for this match, or the login
                // screen when signed out. Other ad types follow the configured jump URI when one
                // exists. In every case the click event act 3030 is reported when reportData is
                // set.
                if (liveUrlEntity != null && liveUrlEntity.getInteractionAdConfig_1() != null) {
                    if ("interaction".equals(liveUrlEntity.getInteractionAdConfig_1().type)) {
                        if (LoginUtils.isLogin()) {
                            IntentUtils.startEnterImRoomActivity(getActivity().getApplicationContext(), matchtid);
                        } else {
                            LoginUtils.login(getActivity());
                        }
                    } else {
                        if (liveUrlEntity != null && liveUrlEntity.getInteractionAdConfig_1() != null && liveUrlEntity.getInteractionAdConfig_1().jump != null && liveUrlEntity.getInteractionAdConfig_1().jump.jumpInfo != null) {
                            BaseViewUtils.intentToJumpUri(mActivity, liveUrlEntity.getInteractionAdConfig_1().jump.jumpInfo.getIxsatroAndroidUri());
                        }
                    }
                    //广告点击点位上报，act=3030
                    if (!TextUtils.isEmpty(reportData))
                        RSDataPost.shared().addEvent("&act=3030" + reportData + "&cont=" + liveUrlEntity.getInteractionAdConfig_1().id);
                }
            }
        });
    }

    private void initWebView(View headerView) {
        goal_rl = (RelativeLayout) headerView.findViewById(R.id.goal_rl);
        // The panel is hidden when there is no entity, no king config, or its android_display is
        // "0". Any other value shows it.
        if (liveUrlEntity == null || liveUrlEntity.getKing() == null || "0".equals(liveUrlEntity.getKing().getAndroid_display())) {
            goal_rl.setVisibility(View.GONE);
        } else {
            goal_img = (ImageView) headerView.findViewById(R.id.goal_img);
            goal_webview = (WebView) headerView.findViewById(R.id.goal_webview);
            // The height is fixed at 300/640 of the screen width with integer division. For
            // example, a 1080 px wide screen gives 1080*300/640 = 506 px.
            LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    (ScreenUtils.getScreenWidth(getActivity()) * 300) / 640);
            goal_rl.setLayoutParams(layout);
            final String url = liveUrlEntity.getKing().getUrl();

            // The prompt image is shown only to signed-out users, and tapping it opens login with
            // the source liveouts.
            setGoalImageVisibility();
            goal_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtils.startLoginActivity(getActivity(), "normal", "liveouts");
                }
            });

            WebSettings settings = goal_webview.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setLoadWithOverviewMode(true);
            settings.setDomStorageEnabled(true);
            goal_webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            settings.setBlockNetworkImage(false);
            settings.setSaveFormData(false);
            settings.setSavePassword(false);
            settings.setSupportZoom(false);
            goal_webview.setInitialScale(100);
            settings.setUseWideViewPort(true);
            settings.setDefaultTextEncodingName("utf-8");//设置编码格式

            // Signed-out users send "0" for both the id and the token.
            String openid = "0";
            String opentoken = "0";
            if (LoginUtils.isLogin()) {
                openid = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);//用户id
                // The token is the md5 of the stored user id joined with a fixed suffix. It is
                // trimmed and upper-cased before it goes into the query.
                opentoken = DownloadUtil.md5(openid + "ixsatro");//将用户id计算为openToken
            }

            String urlendString;
            // The parameters are joined with & when the URL already has a query, and start one
            // with ? otherwise. For example, a signed-out user on match "123" with a base ending
            // in /king gets /king?openid=0&opentoken=0&matchid=123.
            if (url.contains("?")) {
                urlendString = url + String.format("&openid=%s&opentoken=%s&matchid=%s", openid, opentoken.trim().toUpperCase(), matchtid);
            } else {
                urlendString = url + String.format("?openid=%s&opentoken=%s&matchid=%s", openid, opentoken.trim().toUpperCase(), matchtid);
            }
            goal_webview.loadUrl(urlendString);

            goal_webview.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Every branch returns true, so the WebView never loads a URL on its own.
                    // Login events open login only when signed out and are dropped otherwise.
                    // out_link goes to the external browser and in_link to WebViewActivity.
                    // Anything else is loaded again in this WebView by hand.
                    if (url.equals("event://login") || url.contains("event://login")) {
                        if (!LoginUtils.isLogin()) {
                            IntentUtils.startLoginActivity(getActivity(), "normal");  //打开登录页面
                            return true;
                        }
                    } else if (url.contains("link=out_link")) {
                        IntentUtils.startBrowser(getActivity(), url);//用外部浏览器打开外链
                        return true;
                    } else if (url.contains("link=in_link")) {
                        WebViewActivity.startActivity(getActivity(), url);
                        return true;
                    } else {
                        view.loadUrl(url);
                        return true;
                    }
                    return true;
                }
            });
        }
    }

    /**
     * 根据登录状态显示注册提示
     */
    private void setGoalImageVisibility() {
        // goal_img is bound only when the panel is shown, so null means there is no panel to
        // update.
        if (goal_img == null) {
            return;
        }

        if (LoginUtils.isLogin()) {
            goal_img.setVisibility(View.GONE);
        } else {
            goal_img.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        if (myHandler != null) {
            // Removes pending messages of code 1, the value that both the refresh listener and the
            // timer send.
            myHandler.removeMessages(1);
        }
        // stopTimer does nothing before the first data arrives. No timer can exist then, because
        // startTimer also refuses to run while timerFlag is false.
        stopTimer();
        super.onDestroy();
    }

    /**
     * 定义Handler
     */
    private static class MyHandler extends Handler {
        // 定义Handler弱引用
        WeakReference<GamesLiveOutsFragment> liveOutsFragmentWeakReference;

        public MyHandler(GamesLiveOutsFragment fragment) {
            // The weak reference lets the fragment be garbage collected while delayed messages are
            // still queued.
            liveOutsFragmentWeakReference = new WeakReference<GamesLiveOutsFragment>(fragment);
        }

        // 重写handleMessage,接收数据处理
        @Override
        public void handleMessage(Message msg) {
            // Drops the message when the fragment is gone or its activity is missing or finishing,
            // so no reload reaches a screen that is closing.
            if (liveOutsFragmentWeakReference == null || liveOutsFragmentWeakReference.get() == null || liveOutsFragmentWeakReference.get().getActivity() == null || liveOutsFragmentWeakReference.get().getActivity().isFinishing()) {
                return;
            }

            switch (msg.what) {
                case ONPULLREFRESHLISTENER_FLAG:
                    // Uses the same argument key as loadMatchInfo but does not show the loading
                    // layout, so the current content stays visible during a reload.
                    String matchInfo = liveOutsFragmentWeakReference.get().getArguments().getString("type_match_view_info");
                    liveOutsFragmentWeakReference.get().mvpPresenter.loadGameLiveData(matchInfo);
                    break;
            }
        }
    }

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The header counts as position 0, so list row n maps to articleList index n-1.
            RetDataBean retDataBean = articleList.get(position - 1);
            String clikNum = retDataBean.getCommonBaseInfo().getValue();
            // Passes the article's common base info value to the adapter as its click count.
            adapter.setClickCount(clikNum);
            String link = retDataBean.getJumpInfo().getIxsatroAndroidUri();
            // Appends the source parameters from BaseActivity to the article's Android URI before
            // routing.
            RSRouter.shared().jumpToWithUri(getActivity(), link + BaseActivity.getSourceParams(getActivity()));
        }
    };

    public interface GotoActionListener {
        public void gotoAction(String actionName);
    }

    @Override
    public void showGameLiveData(GameLiveEntity detail) {
        if (isFinishing()) {
            return;
        }
        // Each non-null item is handled by its sub type: event fills the timeline, stat fills the
        // statistics and article fills the news list. Other sub types are skipped. Any section
        // with content sets dataSuccessFlag.
        List<GameLiveEntity.Data> list = detail.getRetData().list;
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != null) {
                    GameLiveEntity.Data data = list.get(i);
                    if ("event".equals(data.getSubType())) {
                        GameLiveEntity.RetDataBean.DataBean dataBean = MatchVideoUtils.JsonToObj(data.getData());
                        if (dataBean != null) {
                            // Empty strings are passed for the team fields when there is no match
                            // entity.
                            String homeid = "", homename = "", guestname = "", state = "";
                            if (liveUrlEntity != null) {
                                homeid = liveUrlEntity.getHomeid();
                                homename = liveUrlEntity.getHomename();
                                guestname = liveUrlEntity.getGuestname();
                                state = liveUrlEntity.getState();
                            }
                            if (dataBean.getEvents() != null && dataBean.getEvents().size() > 0) {
                                dataSuccessFlag = true;
                            }
                            ll_live_event.setData(data, dataBean, homeid, homename, guestname, state);
                        }
                    } else if ("stat".equals(data.getSubType())) {
                        GameLiveEntity.RetDataBean.DataBean dataBean = MatchVideoUtils.JsonToObj(data.getData());
                        if (dataBean != null) {
                            String homename = "", guestname = "";
                            if (liveUrlEntity != null) {
                                homename = liveUrlEntity.getHomename();
                                guestname = liveUrlEntity.getGuestname();
                            }
                            if (dataBean.getStat() != null && dataBean.getStat().size() > 0) {
                                dataSuccessFlag = true;
                            }
                            //数据统计
                            ll_live_statistics.setData(data, dataBean, homename, guestname);
                        }
                    } else if ("article".equals(data.getSubType())) {
                        //最新资讯
                        title = data.getSubTitle();
                        // The news heading is shown only for a non-empty article list. The adapter
                        // gets the list whatever its size.
                        articleList = MatchVideoUtils.JsonToArray(data.getData());
                        if (articleList != null && articleList.size() != 0) {
                            dataSuccessFlag = true;
                            news_tv.setVisibility(View.VISIBLE);
                        } else {
                            news_tv.setVisibility(View.GONE);
                        }
                        adapter.setDatas(articleList);
                    }
                }
            }
        }
        // The first successful reply starts the periodic refresh. timerFlag is never cleared, so
        // later replies do not start it again here.
        if (!timerFlag && dataSuccessFlag) {
            timerFlag = true;
            Logcat.d("定时", "开启定时任务");
            startTimer();
        }
        // showEmpty also checks dataSuccessFlag, so the empty layout appears only if no section
        // has ever had content.
        if (!dataSuccessFlag) {
            //没有数据,empty
            showEmpty();
        }
    }

    @Override
    public void clearHeaderView() {
        superSwipeRefreshLayout.clearHeaderView();
        superSwipeRefreshLayout.setEnablePulling(true);
    }

    @Override
    public void clearFooterView() {
        superSwipeRefreshLayout.clearFooterView();
        superSwipeRefreshLayout.setEnablePulling(true);

    }

    @Override
    public void hideGameLiveData() {

    }

    /**
     * Builds an act 3015 report with the match id, the view and the clicked icon type, and hands
     * it to Reporter.
     */
    private void uploadLiveRoomData(String matchId, String matchView, String clickType) {
        HaHttpParams params = HaHttpParams
                .newParams()
                .put("act", "3015")
                .put("mid", matchId)
                .put("view", matchView)
                .put("icon", clickType);
        Reporter.getInstance().report(params);
    }

    /**
     * Zero means no leave time is recorded. startTimer resets it to zero once it has used it.
     */
    private long quitTime;//当前界面离开时间
    /**
     * Set in showGameLiveData. startTimer and stopTimer return at once while it is false.
     */
    private boolean timerFlag;//接口数据请求成功后开启定时触发任务

    /**
     * The refresh period in milliseconds, which is 60000.
     */
    public static final int TIME_INTERAL = 1000 * 60;
    private Timer timer;//定时器

    @Override
    public void onResume() {
        super.onResume();
        Logcat.d("定时", "当前界面可见onResume isVisible=" + isVisible);
        //延迟倒计时
        if (isVisible) {
            startTimer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logcat.d("定时", "当前界面不可见onPause");
        // Pause records the leave time only while visible. A hidden tab was already stopped in
        // onInvisible, so its earlier quitTime is kept.
        if (isVisible) {
            stopTimer();
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        Logcat.d("定时", "当前界面可见");
        startTimer();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        Logcat.d("定时", "当前界面不可见");
        stopTimer();
    }

    /**
     * The timer starts only while the tab is visible and data has arrived. The first delay comes
     * from the last leave time. For example, if the user left 20000 ms ago the delay is 40000, if
     * they left 90000 ms ago the delay is 0, and a leave time at or after now keeps the full
     * 60000.
     */
    private void startTimer() {
        if (!isVisible) {
            Logcat.d("定时", "startTimer 界面不可见");
            return;
        }
        if (!timerFlag) {
            Logcat.d("定时", "数据请求中，不执行定时刷新");
            return;
        }
        //每隔1分钟定时刷新
        long delay = TIME_INTERAL;
        //存在上次退出情况，需要延长刷新倒计时
        if (quitTime > 0) {
            //上次离开到现在为止已经走过多久
            long g = System.currentTimeMillis() - quitTime;
            //已经超过1分钟，立马刷新
            if (g > TIME_INTERAL) {
                delay = 0;
            } else if (g > 0) {
                //还未到一分钟，继续走完剩余时间
                delay = TIME_INTERAL - g;
            }
            Logcat.d("定时", "执行刷新任务啦 延迟多久刷新=" + delay + "剩余时间=" + g);
        }
        quitTime = 0;
        // Any running timer is cancelled first, so repeated calls from onResume, onVisible and
        // rotation never leave two timers posting reloads.
        clearTimer();
        timer = new Timer();
        // The task first fires after the delay and then every 60000 ms on the Timer's own thread.
        // It only posts message 1, so the reload itself runs on the handler's looper thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (myHandler != null) {
                    Logcat.d("定时", "刷新数据中");
                    myHandler.sendEmptyMessage(1);
                }
            }
        }, delay, TIME_INTERAL);
        Logcat.d("定时", "启动定时器 delay=" + delay);
    }

    /**
     * 清除定时器
     */
    private void clearTimer() {
        if (timer != null) {
            // A cancelled Timer cannot schedule again, which is why startTimer creates a new one
            // each time.
            timer.cancel();
            timer = null;
            Logcat.d("定时 ", "停止任务");
        }
    }

    private void stopTimer() {
        if (!timerFlag) {
            Logcat.d("定时", "界面离开 数据请求中");
            return;
        }
        //当前离开时间
        quitTime = System.currentTimeMillis();
        Logcat.d("定时", "界面离开 当前离开时间=" + quitTime);
        clearTimer();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait resumes the refresh and landscape pauses it with a leave time. Other
        // orientation values change nothing.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Logcat.d("定时", "屏幕旋转 竖屏");
            startTimer();
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Logcat.d("定时", "屏幕旋转 横屏");
            stopTimer();
        }
    }
}
