/*
 * Shows the "outs" tab of a non-football match as a header plus an article list, loaded through
 * GameLivePresenter. onViewCreated reads a LiveUrlEntity and flags from the arguments, builds the
 * views, and asks the presenter for data keyed by the "type_match_view_info" argument. The
 * presenter answers through showGameLiveData, showEmpty or showError, which fill the header and
 * list or show the empty layout. Pull-to-refresh posts a delayed message to a static handler that
 * repeats the same presenter call. dataSuccessFlag, set once any content is shown, keeps later
 * empty results from replacing that content.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.common.entity.cms.RetDataBean;
import com.ixsatro.mobile.common.entity.live.GameLiveEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.activity.BaseActivity;
import com.ixsatro.mobile.overseas.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.overseas.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.overseas.matchvideomodule.adapter.GamesNewsAdapter;
import com.ixsatro.mobile.overseas.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.presenter.GameLivePresenter;
import com.ixsatro.mobile.overseas.matchvideomodule.live.presenter.GameLiveView;
import com.ixsatro.mobile.overseas.utils.Utils;
import com.ixsatro.mobile.overseas.view.EmptyLayout;
import com.ixsatro.mobile.overseas.view.SuperSwipeRefreshLayout;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Timer;

public class GamesNoFootballOutsFragment extends BaseMvpFragment<GameLivePresenter> implements GameLiveView {

    /**
     * Used as Message.what codes for myHandler; the pull listener sends flag 1 after a 500 ms
     * delay.
     */
    private static final int ONPULLREFRESHLISTENER_FLAG = 1; //下拉刷新
    private static final int ONPUSHLOADMORELISTENER_FLAG = 2; //上拉加载
    private SuperSwipeRefreshLayout superSwipeRefreshLayout;
    private String matchtid;
    private String leagueId;
    private GamesNewsAdapter adapter;
    private ListView listView;
    /**
     * Rows parsed from the "article" entry; list position i maps to index i - 1 because the header
     * takes position 0. Null until an article entry arrives.
     */
    private List<RetDataBean> articleList;
    private View header_view;
    private TextView games_descant_tv, news_tv, match_tv;
    private LinearLayout event_rl, descant_rl;
    private SimpleDraweeView chatball_img;

    private LiveUrlEntity liveUrlEntity;
    private Context context;
    private String matchType;
    private String title;
    private Timer timer;
    private EmptyLayout el_empty;
    /**
     * The handler keeps only a weak reference to the fragment, so a queued delayed message does
     * not keep the fragment reachable.
     */
    private final GamesNoFootballOutsFragment.MyHandler myHandler = new GamesNoFootballOutsFragment.MyHandler(this);

    @Override
    protected int getLayoutId() {
        return R.layout.games_live_outs_layout;
    }

    @Override
    protected GameLivePresenter createPresenter() {
        return new GameLivePresenter(this);
    }

    @Override
    public void hideGameLiveData() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Falls back to the application context while no activity is attached; this context
        // inflates the header and builds the adapter.
        context = getActivity() == null ? SSApplication.mSSAphoneApp : getActivity();
        // The arguments must carry a LiveUrlEntity under "match", because its league, match id and
        // type are read right away.
        liveUrlEntity = (LiveUrlEntity) getArguments().getSerializable("match");
        isFirstRefresh = getArguments().getBoolean("isFirstRefresh");

        leagueId = liveUrlEntity.getLeagueid();
        matchtid = liveUrlEntity.getMatchid();
        matchType = liveUrlEntity.getMatchType();
        // initView must run before loadMatchInfo, since it assigns el_empty, and before the ad
        // block, since it assigns chatball_img from the header.
        initView(view);

        loadMatchInfo();

        // The chat-ball image shows only when ad1_display is "1". A config of type "interaction"
        // hides it. Any other config shows the bundled drawable, which is replaced by an
        // auto-playing Fresco image when the config has an icon URL. With no config, the bundled
        // drawable stays.
        if (liveUrlEntity != null && "1".equals(liveUrlEntity.getAd1_display())) {
            if (liveUrlEntity.getInteractionAdConfig_1() != null) {
                if ("interaction".equals(liveUrlEntity.getInteractionAdConfig_1().type)) {
                    chatball_img.setVisibility(View.GONE);
                } else {
                    chatball_img.setVisibility(View.VISIBLE);
                    chatball_img.setScaleType(ImageView.ScaleType.FIT_XY);
                    chatball_img.setImageResource(R.drawable.live_chat_ball_ad_img);
                    if (!TextUtils.isEmpty(liveUrlEntity.getInteractionAdConfig_1().icon)) {
                        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                                .setUri(Uri.parse(liveUrlEntity.getInteractionAdConfig_1().icon))
                                .setAutoPlayAnimations(true)
                                .build();
                        chatball_img.setScaleType(ImageView.ScaleType.FIT_XY);
                        chatball_img.setController(controller);
                    }
                }
            } else {
                chatball_img.setVisibility(View.VISIBLE);
                chatball_img.setScaleType(ImageView.ScaleType.FIT_XY);
                chatball_img.setImageResource(R.drawable.live_chat_ball_ad_img);
            }
        } else {
            chatball_img.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the loading state and then requests data. retryLoading also uses this path, so a retry
     * shows loading again, unlike a pull refresh.
     */
    private void loadMatchInfo() {
        el_empty.showLoading();
        String type_match_view_info = getArguments().getString("type_match_view_info");
        mvpPresenter.loadGameLiveData(type_match_view_info);
    }

    @Override
    protected void retryLoading() {
        loadMatchInfo();
    }

    @Override
    public void showEmpty() {
        if (isFinishing()) return;
        // Once the header or articles have been shown, an empty answer leaves them in place. For
        // example, a refresh that returns an empty list after a good first load changes nothing.
        if (dataSuccessFlag) return;
        el_empty.showEmpty(R.string.live_out_null, false);
    }

    @Override
    public void showError(String errorMsg) {
        super.showError(errorMsg);
        // Pulling stays off after an error until clearHeaderView or clearFooterView turns it back
        // on.
        superSwipeRefreshLayout.setEnablePulling(false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host context does not implement GotoActionListener.
        gotoActionListener = (GotoActionListener) context;
    }


    public interface GotoActionListener {
        void gotoAction(String action);
    }

    private GamesNoFootballOutsFragment.GotoActionListener gotoActionListener;

    public String line;
    public String rate;

    /**
     * Ignores a null entity and stores only the entity; the other arguments are not kept.
     */
    public void setData(LiveUrlEntity liveUrlEntity, String leagueId, String matchid, String line, String rate, String matcht) {
        if (liveUrlEntity == null) return;
        this.liveUrlEntity = liveUrlEntity;
    }

    private void initView(View view) {
        header_view = LayoutInflater.from(context).inflate(R.layout.nofootball_games_outs_header_layout, null, false);
        initHeaderVeiw(header_view);
        superSwipeRefreshLayout = view.findViewById(R.id.games_detail_lineup_sr);
        // 设置ListView子项点击事件监听器
        listView = view.findViewById(R.id.live_outs_listview);
        // The header is added as non-selectable and takes list position 0, which is why the click
        // handler subtracts one.
        listView.addHeaderView(header_view, null, false);
        adapter = new GamesNewsAdapter(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        superSwipeRefreshLayout.setHeaderViewBackgroundColor(0xFF888888);
        superSwipeRefreshLayout.setHeaderView(null);
        superSwipeRefreshLayout.setTargetScrollWithLayout(true);


        superSwipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload goes through myHandler after 500 ms, so it runs only if the fragment
                // is still attached when the message is handled.
                myHandler.sendEmptyMessageDelayed(ONPULLREFRESHLISTENER_FLAG, 500);
            }

            @Override
            public void onPullEnable(boolean enable) {

            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onRefreshComplete() {

            }
        });
        el_empty = (EmptyLayout) view.findViewById(R.id.el_empty);
        initRefreshView(superSwipeRefreshLayout, el_empty);
    }

    private void initHeaderVeiw(View view) {
        games_descant_tv = view.findViewById(R.id.games_descant_tv);
        news_tv = view.findViewById(R.id.news_tv);
        match_tv = view.findViewById(R.id.match_tv);
        event_rl = view.findViewById(R.id.match_rl);
        descant_rl = view.findViewById(R.id.descant_rl);
        chatball_img = view.findViewById(R.id.gemas_chatball_img);
        chatball_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the ad's jump target only when every link from the entity down to jumpInfo
                // is present; otherwise the click does nothing.
                if (liveUrlEntity != null
                        && liveUrlEntity.getInteractionAdConfig_1() != null
                        && liveUrlEntity.getInteractionAdConfig_1().jump != null
                        && liveUrlEntity.getInteractionAdConfig_1().jump.jumpInfo != null) {
                    BaseViewUtils.intentToJumpUri(mActivity, liveUrlEntity.getInteractionAdConfig_1().jump.jumpInfo.getIxsatroAndroidUri());
                }
            }
        });
    }

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            //资讯列表点击事件跳转+点击量接口
            try {
                // The first article row is at position 1 and maps to index 0. A null list or
                // missing fields throw here, and the catch below swallows the error.
                RetDataBean subBean = articleList.get(i - 1);
                String contId = subBean.getCommonBaseInfo().getValue();
                // Records the click under the content id, then routes to the article's Android URI
                // with the activity's source parameters appended.
                adapter.setClickCount(contId);
                String ixsatroAndroidUri = subBean.getJumpInfo().getIxsatroAndroidUri();
                RSRouter.shared().jumpToWithUri(getActivity(), ixsatroAndroidUri + BaseActivity.getSourceParams(getActivity()));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    private void setEventViewData(GameLiveEntity.DisplayContent displayContent) {
        if (displayContent == null) return;
        // The event row is hidden only when both title and match info are empty. If either has
        // text, the row shows and counts as successful data.
        if (TextUtils.isEmpty(displayContent.leagueTitle) && TextUtils.isEmpty(displayContent.liveMatchInfo)) {
            event_rl.setVisibility(View.GONE);
            match_tv.setVisibility(View.GONE);
        } else {
            dataSuccessFlag = true;
            event_rl.setVisibility(View.VISIBLE);
            match_tv.setVisibility(View.VISIBLE);

        }
        LinearLayout match_against_rl = header_view.findViewById(R.id.match_against_rl);
        TextView teamaName_tv = header_view.findViewById(R.id.match_name_tv);
        TextView match_info_tv = header_view.findViewById(R.id.match_recom_tv);
        teamaName_tv.setText(Utils.parseNull(displayContent.leagueTitle));
        match_info_tv.setText(Utils.parseNull(displayContent.liveMatchInfo));

    }

    private static class MyHandler extends Handler {
        WeakReference<GamesNoFootballOutsFragment> liveOutsFragmentWeakReference;

        public MyHandler(GamesNoFootballOutsFragment liveOutsFragment) {
            liveOutsFragmentWeakReference = new WeakReference<>(liveOutsFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // The message is dropped when the fragment is collected, detached or its activity is
            // finishing.
            if (liveOutsFragmentWeakReference != null
                    && liveOutsFragmentWeakReference.get() != null
                    && liveOutsFragmentWeakReference.get().getActivity() != null
                    && !liveOutsFragmentWeakReference.get().getActivity().isFinishing()) {
                switch (msg.what) {
                    case ONPULLREFRESHLISTENER_FLAG:
                        String type_match_view_info = liveOutsFragmentWeakReference.get().getArguments().getString("type_match_view_info");
                        // Uses the same argument key as loadMatchInfo but skips the loading
                        // layout, so the refresh indicator stays the only feedback.
                        liveOutsFragmentWeakReference.get().mvpPresenter.loadGameLiveData(type_match_view_info);
                        break;
                    case ONPUSHLOADMORELISTENER_FLAG:

                        break;
                    default:
                }
            }


        }
    }

    @Override
    public void onDestroy() {
        if (myHandler != null) {
            // Removes any queued refresh so no reload reaches the presenter after the fragment is
            // destroyed.
            myHandler.removeMessages(ONPULLREFRESHLISTENER_FLAG);
        }
        super.onDestroy();
    }

    boolean isFirstRefresh;

    @Override
    public void showGameLiveData(GameLiveEntity gameLiveEntity) {
        // Expects a non-null entity with non-null retData; the header is filled before the list is
        // examined.
        setEventViewData(gameLiveEntity.getRetData().displayContent);
        List<GameLiveEntity.Data> datas = gameLiveEntity.getRetData().list;
        if (datas != null && !datas.isEmpty()) {
            for (int i = 0; i < datas.size(); i++) {
                if (datas.get(i) != null) {
                    // Only entries whose subType is "article" are used. Each one overwrites title
                    // and the adapter data, so with two article entries the second one's list is
                    // shown.
                    if ("article".equals(datas.get(i).getSubType())) {
                        title = datas.get(i).getSubTitle();
                        // The entry's data is a JSON array string that fastjson parses into
                        // RetDataBean rows.
                        articleList = JSON.parseArray(datas.get(i).getData(), RetDataBean.class);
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
            // Shows the empty state only if neither the header nor any article set the flag. A
            // flag left true from an earlier load also suppresses it.
            if (!dataSuccessFlag) {
                showEmpty();
            }
        } else {
            showEmpty();
        }

    }

    @Override
    public void clearHeaderView() {
        // Clearing the refresh header ends a pull, so pulling is turned back on; clearFooterView
        // does the same for the footer.
        superSwipeRefreshLayout.clearHeaderView();
        superSwipeRefreshLayout.setEnablePulling(true);
    }

    @Override
    public void clearFooterView() {
        superSwipeRefreshLayout.clearFooterView();
        superSwipeRefreshLayout.setEnablePulling(true);
    }


}
