/*
 * Shows one league sub-tab's player ranking, picked by the fragment arguments, and reports
 * analytics when the sub-tab is shown or left. init reads the arguments and builds the views.
 * lazyLoad then shows a loading state, sends a visible event and asks the presenter to fetch. The
 * presenter answers through refreshData, showEmpty or showError. The inherited flags
 * isDataInitiated and dataSuccessFlag make visible events depend on whether the first load
 * happened and on whether lazyLoad has just reported the view.
 */
package com.ixsatro.mobile.overseas.data.view;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.activity.BaseActivity;
import com.ixsatro.mobile.overseas.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.overseas.activity.base.RefreshBaseView;
import com.ixsatro.mobile.overseas.data.adapter.DataPlayerRankingAdapter;
import com.ixsatro.mobile.overseas.data.presenter.PlayerRankingPresenter;
import com.ixsatro.mobile.overseas.maindata.DataFragment;
import com.ixsatro.mobile.overseas.utils.ToastUtil;
import com.ixsatro.mobile.overseas.utils.UploadUtil;
import com.ixsatro.mobile.overseas.view.BaseRecyclerScrollListener;
import com.ixsatro.mobile.overseas.view.EmptyLayout;
import com.ixsatro.mobile.overseas.view.SuperSwipeRefreshLayout;

public class PlayerRankingFragment extends BaseMvpFragment<PlayerRankingPresenter> implements RefreshBaseView {

    private static final String TAG = DataFragment.class.getSimpleName();
    /**
     * tabIndex selects the entry in SSApplication.rankDataConfig and secondIndex selects a rank
     * inside it; init overwrites both, and Bundle.getInt gives 0, not -1, for a missing key.
     */
    private int tabIndex = -1;
    private int secondIndex = -1;
    private EmptyLayout el_empty;
    private DataPlayerRankingAdapter adapter;
    private String name;
    private String type;
    private SuperSwipeRefreshLayout swipeRefreshLayout;
    private ImageView ranking_bottom_iv;
    private View ranking_bottom_line;
    private boolean mHasLoadedOnce;
    private boolean isUpdateData = false;

    @Override
    protected PlayerRankingPresenter createPresenter() {
        return new PlayerRankingPresenter(this);
    }

    @Override
    protected void init() {
        super.init();
        // getArguments must be set by the creator and hold these keys, or init fails here.
        Bundle bundle = getArguments();
        name = bundle.getString("name");
        type = bundle.getString("type");
        tabIndex = bundle.getInt("tabIndex");
        secondIndex = bundle.getInt("secondIndex");
        // initView reads mvpPresenter.getPlayerRankList(), so the presenter must already exist
        // when init runs.
        initView();
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        Logcat.d(TAG, "加载数据 初次加载=" + mHasLoadedOnce + ",tabIndex=" + tabIndex);
        // Runs once per fragment, because isDataInitiated is set before the fetch. dataSuccessFlag
        // set to true makes the next uploadDataNew skip its event, so the view reported here is
        // not reported a second time.
        if (!isDataInitiated) {
            isUpdateData = true;
            el_empty.showLoading();
            Logcat.d(TAG, "数据上报可见真正区域" + tabIndex + secondIndex);
            setVideoData();
            dataSuccessFlag = true;
            isDataInitiated = true;
            mvpPresenter.getData(tabIndex, secondIndex);
        }
    }

    @Override
    protected void initView() {
        swipeRefreshLayout = view.findViewById(R.id.rank_list_view_frame);
        swipeRefreshLayout.setHeaderViewBackgroundColor(Color.GRAY);
        swipeRefreshLayout.setHeaderView(null);
        swipeRefreshLayout.setTargetScrollWithLayout(true);
        el_empty = view.findViewById(R.id.el_empty);
        initRefreshView(el_empty);
        RecyclerView rv_score_list = view.findViewById(R.id.rv_score_list);
        // The adapter is built on the presenter's own list, so new results reach the rows with a
        // notify and no copy.
        adapter = new DataPlayerRankingAdapter(getActivity(), mvpPresenter.getPlayerRankList(), name, type);
        rv_score_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_score_list.setAdapter(adapter);
        ranking_bottom_line = view.findViewById(R.id.ranking_bottom_line);
        rv_score_list.addOnScrollListener(new BaseRecyclerScrollListener());
        swipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListenerAdapter() {
            @Override
            public void onRefresh() {
                // With no network, the pull header is cleared after 200 ms and no request is made,
                // so the spinner does not hang.
                if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
                    ToastUtil.showToast(getString(R.string.common_no_net));
                    swipeRefreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            swipeRefreshLayout.clearHeaderView();
                        }
                    }, 200);
                    return;
                }
                // Refetches the same tab and sub-tab; the pull header stays until loadMoreComplete
                // clears it.
                mvpPresenter.getData(tabIndex, secondIndex);
            }

            @Override
            public void onRefreshComplete() {
                swipeRefreshLayout.setDoubleRefresh(false);
            }
        });
    }

    @Override
    public void retryLoading() {
        // The base refresh handling runs first, then the same fetch as a pull-to-refresh.
        super.onRefresh();
        mvpPresenter.getData(tabIndex, secondIndex);
    }

    @Override
    public void loadMoreComplete(boolean hasLoadMore) {
        // hasLoadMore is ignored; the only job here is to close the pull header.
        swipeRefreshLayout.clearHeaderView();
    }

    @Override
    public void showEmpty() {
        // Does nothing while the host is finishing, so a closing screen is not redrawn.
        if (isFinishing()) {
            return;
        }
        el_empty.showEmpty(R.string.integral_null, R.drawable.data_rank_empty, true);
    }


    @Override
    public void refreshData() {
        super.refreshData();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            // The bottom line is shown after every successful refresh, whatever the tab.
            ranking_bottom_line.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showError(String errorTips) {
        // When rows are already shown, the error is dropped so a failed refresh keeps the old list
        // on screen; the error view only replaces an empty list.
        if ((adapter != null && adapter.getDatas() != null && adapter.getDatas().size() > 0)) {
            return;
        }
        super.showError(errorTips);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ranking_layout_score;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        Logcat.d(TAG, "比分子界面onVisible" + tabIndex + secondIndex);
        // onVisible and uploadGameShow both route to uploadDataNew, and onInvisible and
        // uploadExitGame both route to uploadDataGone.
        uploadDataNew();
    }


    @Override
    protected void onInvisible() {
        super.onInvisible();
        Logcat.d(TAG, "比分子界面onInvisible" + tabIndex + secondIndex);
        uploadDataGone();
    }

    @Override
    public void uploadGameShow() {
        super.uploadGameShow();
        Logcat.d(TAG, "比分子界面uploadGameShow" + secondIndex);
        uploadDataNew();
    }

    private void uploadDataNew() {
        try {
            Logcat.d(TAG, "uploadDataNew " + tabIndex + secondIndex +
                    "isDataInitiated=" + isDataInitiated + ",dataSuccessFlag=" + dataSuccessFlag);
            // Sends only after the first load, for a real sub-tab, and when lazyLoad has not just
            // sent. The flag is cleared in every case. For example, lazyLoad sets the flag, the
            // following onVisible skips and clears it, and a later onVisible sends.
            if (secondIndex != -1 && isDataInitiated && !dataSuccessFlag) {
                Logcat.d(TAG, "数据上报可见真正区域" + tabIndex + secondIndex);
                setVideoData();
            }
            dataSuccessFlag = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void uploadExitGame() {
        super.uploadExitGame();
        Logcat.d(TAG, "比分子界面uploadExitGame" + tabIndex + secondIndex);
        uploadDataGone();
    }

    private void uploadDataGone(){
        Logcat.d(TAG, "isDataInitiated=" + isDataInitiated);
         // Clearing here means the next visible callback after a leave always reports again.
         dataSuccessFlag=false;
        if(isDataInitiated){
            try {
                Logcat.d(TAG, "数据上报不可见真正区域" + tabIndex + secondIndex);
                setQuitData();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * The event is "&page=data&act=2010&chid=" followed by leagueId, "_", the rank name and the
     * source params. It is sent only when the config is non-empty, the fragment is user-visible
     * and the tab entry's isIsppearA is true; any exception, such as an index out of range, drops
     * the event silently.
     */
    public void setVideoData() {
        try {
            if (null == SSApplication.rankDataConfig || SSApplication.rankDataConfig.size() == 0) return;
            if (getUserVisibleHint()) {
                if (SSApplication.rankDataConfig.get(tabIndex).isIsppearA()) {
                    String strpage = "&page=data&act=2010&chid=";
                    String strtabid = SSApplication.rankDataConfig.get(tabIndex).getLeagueId();
                    String strname = SSApplication.rankDataConfig.get(tabIndex).getRank().get(secondIndex).getName();
                    RSDataPost.shared().addEvent(strpage + strtabid + "_" + strname + BaseActivity.getSourceParams(getActivity()));
                    Log.i(TAG, "二级可见++"+tabIndex+"_"+secondIndex);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Unlike setVideoData, there is no visibility check here; it reports the "data" page leaving
     * with the same leagueId_name key, and failures are swallowed.
     */
    public void setQuitData() {
        try {
            if (null == SSApplication.rankDataConfig || SSApplication.rankDataConfig.size() == 0) return;
            if (SSApplication.rankDataConfig.get(tabIndex).isIsppearA()) {
                String strid = SSApplication.rankDataConfig.get(tabIndex).getLeagueId();
                String strname = SSApplication.rankDataConfig.get(tabIndex).getRank().get(secondIndex).getName();
                UploadUtil.getInstance().uploadPageDestroy("data", strid+ "_" + strname);
                Log.i(TAG, "二级不可见++"+tabIndex+"_"+secondIndex);
            }
        } catch (Exception e) {

        }
    }

}
