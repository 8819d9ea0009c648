/*
 * Shows a pull-to-refresh, load-more list of 爱豆 bill entries; PayGoldListPresenter does the
 * loading and paging, and this activity only reacts to its callbacks. The refreshData, loadMoreEnd
 * and loadMoreComplete callbacks redraw the adapter and reset the SwipeToLoadLayout state. The
 * search icon in the title bar is both a reload button and a busy indicator: showLoading spins it
 * and blocks clicks, and hide or showError stop it. initView must run before initData, because
 * loading touches the views and the adapter that initView creates.
 */
package com.ixsatro.mobile.overseas.activity;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ixsatro.mobile.overseas.HFJJListModule.HFJJLoadingStateView;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.base.RefreshBaseMvpActivity;
import com.ixsatro.mobile.overseas.activity.pay.paygoldlist.PayGoldListAdapter;
import com.ixsatro.mobile.overseas.activity.pay.paygoldlist.PayGoldListPresenter;
import com.ixsatro.mobile.overseas.activity.pay.paygoldlist.PayGoldListView;
import com.ixsatro.mobile.overseas.view.BaseRecyclerScrollListener;
import com.ixsatro.mobile.overseas.view.EmptyLayout;

/**
 * 爱豆账单
 */
public class PayGoldListActivity extends RefreshBaseMvpActivity<PayGoldListPresenter> implements PayGoldListView {

    private TextView title_bar_center_textview;
    private ImageView title_bar_rigth_imageview;
    private SwipeToLoadLayout activity_gold_list_refresh;

    private RecyclerView activity_gold_list_recy;
    private PayGoldListAdapter payGoldListAdapter;

    private EmptyLayout el_task;
    private HFJJLoadingStateView stateView;
    private ObjectAnimator anim;

    /**
     * Set true by loadMoreEnd once paging has run out, and back to false by a pull refresh. While
     * it is false, refreshData clears the adapter's no-more state.
     */
    private boolean isReFresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_gold_list);
        page = "aidou_bill";
        initView();
        initData();
    }

    public void initView() {
        title_bar_center_textview = (TextView) findViewById(R.id.title_bar_center_textview);
        title_bar_rigth_imageview = (ImageView) findViewById(R.id.title_bar_rigth_iamgeviewtitle_bar_rigth_imageview);
        stateView = findViewById(R.id.el_anim_empty);
        el_task = (EmptyLayout) findViewById(R.id.el_task);
        activity_gold_list_refresh = (SwipeToLoadLayout) findViewById(R.id.activity_gold_list_refresh);
        activity_gold_list_recy = findViewById(R.id.swipe_target);
        title_bar_center_textview.setText("爱豆账单");
        title_bar_rigth_imageview.setVisibility(View.VISIBLE);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        activity_gold_list_refresh.setRefreshCompleteDelayDuration(1000);
        activity_gold_list_recy.setLayoutManager(linearLayoutManager);

        // The adapter gets its items from the presenter's getDataList() here. The refreshData
        // callback passes no new items and only calls notifyDataSetChanged.
        payGoldListAdapter = new PayGoldListAdapter(this, mvpPresenter.getDataList());
        activity_gold_list_recy.setAdapter(payGoldListAdapter);
        activity_gold_list_recy.addOnScrollListener(new BaseRecyclerScrollListener());

        activity_gold_list_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull refresh starts paging over. The flag is cleared so refreshData resets the
                // no-more footer, and load more, which loadMoreEnd turns off, is enabled again.
                isReFresh = false;
                mvpPresenter.refreshData();
                activity_gold_list_refresh.setLoadMoreEnabled(true);
            }
        });
        activity_gold_list_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (mvpPresenter.isCanLoadMore()) {
                    mvpPresenter.loadMoreData();
                } else {
                    // When the presenter reports no more pages, the spinner is closed and load
                    // more is disabled at once, without sending a request.
                    loadMoreEnd(false);
                }
            }
        });
        initRefreshView(activity_gold_list_refresh, el_task);
        title_bar_rigth_imageview.setBackgroundResource(R.mipmap.icon_search_gold);
        title_bar_rigth_imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title-bar icon reloads from the first page. startRefresh makes it
                // unclickable until hide or showError runs.
                initData();
            }
        });

    }

    @Override
    protected PayGoldListPresenter createPresenter() {
        return new PayGoldListPresenter(this);
    }

    public void initData() {
        showLoading();
        mvpPresenter.refreshData();
    }

    @Override
    public void showLoading() {
        if (isFinishing())
            return;
        // The icon starts spinning before the empty layout switches to its loading view. The
        // isFinishing check keeps a closing activity's views untouched.
        startRefresh();
        el_task.showLoading();
        super.showLoading();
    }

    @Override
    public void refreshData() {
        if (isFinishing())
            return;
        // The no-more footer is reset only while paging has not ended; after loadMoreEnd has set
        // the flag, a refresh result keeps the footer.
        if (!isReFresh) {
            payGoldListAdapter.setNoMore(false);
        }
        payGoldListAdapter.notifyDataSetChanged();
        activity_gold_list_refresh.closeRefreshing(false);
    }

    @Override
    public void loadMoreEnd(boolean showDialog) {
        if (isFinishing())
            return;
        isReFresh = true;
        payGoldListAdapter.setNoMore(true);
        activity_gold_list_refresh.setLoadingMore(false);
        activity_gold_list_refresh.setLoadMoreEnabled(false);
    }

    @Override
    public void loadMoreComplete(boolean isJump) {
        super.loadMoreComplete(isJump);
        activity_gold_list_refresh.setLoadingMore(false);
    }

    @Override
    protected void retryLoading() {
        initData();
    }


    /**
     * Rotates the title-bar icon one full turn (0 to 360 degrees) every 1000 ms, repeating forever
     * at even speed. Clicks are blocked so a second reload cannot start while one is running.
     */
    public void startRefresh() {
        title_bar_rigth_imageview.setClickable(false);
        // The old animator is cancelled first so two animators never drive the same rotation when
        // showLoading is called again.
        if (anim != null) {
            anim.cancel();
        }
        anim = ObjectAnimator.ofFloat(title_bar_rigth_imageview, "rotation", 0f, 360f);
        anim.setRepeatCount(ObjectAnimator.INFINITE);
        anim.setDuration(1000);
        anim.setInterpolator(new LinearInterpolator());
        anim.start();
    }

    /**
     * cancel leaves the icon at whatever angle it had reached, and clicks are allowed again.
     */
    public void endRefresh() {
        title_bar_rigth_imageview.setClickable(true);
        if (anim != null) {
            anim.cancel();
        }
    }

    @Override
    public void hide() {
        // The base hide runs even for a finishing activity; only the view updates below are
        // skipped.
        super.hide();

        if (isFinishing())
            return;
        stateView.dismiss();
        endRefresh();
    }

    @Override
    public void showError(String errMsg) {
        super.showError(errMsg);
        endRefresh();
    }


    @Override
    public void showEmpty() {
        if (isFinishing())
            return;

        el_task.showEmpty(R.string.comment_no_pay, R.drawable.comment_no_data_im, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The animator repeats forever, so it is cancelled here, and stateView is released as
        // well.
        if (anim != null) {
            anim.cancel();
        }
        stateView.destroy();
    }
}
