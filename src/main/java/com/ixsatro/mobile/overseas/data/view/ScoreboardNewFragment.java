/*
 * Shows one league sub-tab's score table and reports analytics when it is shown or left, using the
 * same lifecycle as the player ranking screen. init reads tabIndex, secondIndex and name from the
 * arguments and builds the views. lazyLoad sends a visible event once and starts the presenter
 * fetch. The presenter hands results to refreshData, which copies them into the fragment-owned
 * dataList behind the adapter. The inherited flags isDataInitiated and dataSuccessFlag decide
 * whether uploadDataNew sends or skips an event, so a view just reported by lazyLoad is not
 * reported again.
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
import com.ixsatro.mobile.common.entity.DataEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.activity.BaseActivity;
import com.ixsatro.mobile.overseas.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.overseas.data.adapter.ScoreBoardAdapter;
import com.ixsatro.mobile.overseas.data.listener.ScoreBoardView;
import com.ixsatro.mobile.overseas.data.presenter.ScoreboardPresenter;
import com.ixsatro.mobile.overseas.maindata.DataFragment;
import com.ixsatro.mobile.overseas.utils.ToastUtil;
import com.ixsatro.mobile.overseas.utils.UploadUtil;
import com.ixsatro.mobile.overseas.view.BaseRecyclerScrollListener;
import com.ixsatro.mobile.overseas.view.EmptyLayout;
import com.ixsatro.mobile.overseas.view.SuperSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ScoreboardNewFragment extends BaseMvpFragment<ScoreboardPresenter> implements ScoreBoardView {

    private static final String TAG = DataFragment.class.getSimpleName();
    private int tabIndex;
    private int secondIndex;
    private EmptyLayout el_empty;
    private boolean mHasLoadedOnce;

    private ScoreBoardAdapter adapter;
    /**
     * dataList is the one list instance the adapter reads; it is filled in place and never
     * replaced.
     */
    private List<DataEntity.ScoreEntry> dataList = new ArrayList<>();
    private SuperSwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView rv_score_list;
    private String name;
    private ImageView ranking_bottom_iv;
    private View ranking_bottom_line;

    @Override
    protected ScoreboardPresenter createPresenter() {
        return new ScoreboardPresenter(this);
    }

    @Override
    protected void init() {
        super.init();
        // Arguments are required; getInt gives 0 for a missing key, so a missing secondIndex still
        // passes the -1 check in uploadDataNew.
        Bundle bundle = getArguments();
        tabIndex = bundle.getInt("tabIndex");
        secondIndex = bundle.getInt("secondIndex");
        name = bundle.getString("name");
        initView();
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        Logcat.d(TAG, "加载数据 初次加载=" + mHasLoadedOnce + ",tabIndex=" + tabIndex + "，secondIndex=" + secondIndex + "name=" + name);
        // Only the first call loads. Setting dataSuccessFlag makes the next uploadDataNew skip, so
        // the event sent here is not sent twice.
        if (!isDataInitiated) {
            el_empty.showLoading();
            Logcat.d(TAG, "数据上报可见laz真正区域" + tabIndex + secondIndex);
            setVideoData();
            dataSuccessFlag=true;
            isDataInitiated=true;
            mvpPresenter.getData(tabIndex, secondIndex);
        }
    }

    @Override
    protected void initView() {
        swipeRefreshLayout = (SuperSwipeRefreshLayout) view.findViewById(R.id.rank_list_view_frame);
        swipeRefreshLayout.setHeaderViewBackgroundColor(Color.GRAY);
        swipeRefreshLayout.setHeaderView(null);
        swipeRefreshLayout.setTargetScrollWithLayout(true);

        rv_score_list = (RecyclerView) view.findViewById(R.id.rv_score_list);
        //创建默认的线性LayoutManager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_score_list.setLayoutManager(mLayoutManager);
        el_empty = (EmptyLayout) view.findViewById(R.id.el_empty);
        initRefreshView(el_empty);
        ranking_bottom_line = view.findViewById(R.id.ranking_bottom_line);

        // The adapter is built on dataList, so refreshData must change that same list rather than
        // assign a new one.
        adapter = new ScoreBoardAdapter(mActivity, dataList);
        rv_score_list.setAdapter(adapter);
        rv_score_list.addOnScrollListener(new BaseRecyclerScrollListener());

        swipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListenerAdapter() {
            @Override
            public void onRefresh() {
                // With no network there is no request; the pull header is cleared after 200 ms so
                // it does not stay open.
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
                // The header stays open until loadMoreComplete clears it.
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
        // The base refresh handling runs, then the current tab is fetched again.
        super.onRefresh();
        mvpPresenter.getData(tabIndex, secondIndex);
    }

    @Override
    public void loadMoreComplete(boolean hasLoadMore) {
        // hasLoadMore is not used; the method only closes the pull header.
        swipeRefreshLayout.clearHeaderView();
    }

    @Override
    public void showEmpty() {
        // A finishing host gets no empty-state update.
        if (isFinishing()) {
            return;
        }
        el_empty.showEmpty(R.string.integral_null, R.drawable.data_rank_empty, true);
    }

    @Override
    public void refreshData(List<DataEntity.ScoreEntry> scoreDatas) {
        if (adapter != null) {
            // Clear then addAll keeps the adapter's list reference valid. If dataList were
            // reassigned, the adapter would keep showing the old rows.
            dataList.clear();
            dataList.addAll(scoreDatas);
            adapter.notifyDataSetChanged();
            // The bottom line shows only when the tab name equals this fixed label and is hidden
            // for every other tab.
            if (name.equals("積分榜")) {
                ranking_bottom_line.setVisibility(View.VISIBLE);
            } else {
                ranking_bottom_line.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showError(String errorTips) {
        // An error is shown only when the adapter has no rows, so a failed refresh keeps the old
        // table visible.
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
        // Both visible callbacks, this one and uploadGameShow, share uploadDataNew and its
        // skip-once flag.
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
        Logcat.d(TAG,"uploadDataNew "+tabIndex+secondIndex+
                "isDataInitiated="+isDataInitiated+",dataSuccessFlag="+dataSuccessFlag);
        // Sends only after the first load and when lazyLoad has not just sent, then always clears
        // the flag. For example, lazyLoad sets the flag, the next onVisible skips and clears it,
        // and the one after that sends. There is no try block here because setVideoData catches
        // its own exceptions.
        if (secondIndex != -1  && isDataInitiated && !dataSuccessFlag) {
            Logcat.d(TAG, "数据上报可见真正区域" + tabIndex + secondIndex);
            setVideoData();
        }
        dataSuccessFlag = false;
    }

    @Override
    public void uploadExitGame() {
        super.uploadExitGame();
        Logcat.d(TAG, "比分子界面uploadExitGame" + tabIndex + secondIndex);
        uploadDataGone();
    }

    private void uploadDataGone(){
        Logcat.d(TAG, "isDataInitiated=" + isDataInitiated);
        // Clearing the flag on leave means the next visible callback reports again.
        dataSuccessFlag=false;
        if(isDataInitiated){
            Logcat.d(TAG, "数据上报不可见真正区域" + tabIndex + secondIndex);
            setQuitData();
        }
    }

    /**
     * Builds "&page=data&act=2010&chid=" plus leagueId, "_", the rank name and the source params.
     * It sends only when the config is non-empty, the fragment is user-visible and isIsppearA is
     * true for the tab; any exception, such as a bad index, drops the event silently.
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
                    Log.i("GPRS见", "二级可见++" + tabIndex + "_" + secondIndex);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Reports the "data" page leaving under the key leagueId_name with no visibility check;
     * failures are swallowed.
     */
    public void setQuitData() {
        try {
            if (null == SSApplication.rankDataConfig || SSApplication.rankDataConfig.size() == 0) return;
            if (SSApplication.rankDataConfig.get(tabIndex).isIsppearA()) {
                String strid = SSApplication.rankDataConfig.get(tabIndex).getLeagueId();
                String strname = SSApplication.rankDataConfig.get(tabIndex).getRank().get(secondIndex).getName();
                UploadUtil.getInstance().uploadPageDestroy("data", strid + "_" + strname);
                Log.i("GPRS见", "二级不可见++" + tabIndex + "_" + secondIndex);
            }
        } catch (Exception e) {
        }
    }

}
