/*
 * Activity base for screens that use SwipeToLoadLayout. It creates the presenter before the parent
 * onCreate, and in onDestroy it removes the pending runnable and detaches the presenter. In
 * between, it maps presenter callbacks onto an EmptyLayout set by initRefreshView. Unlike
 * BaseMvpActivity, its state methods run on the calling thread without catching exceptions. Its
 * empty page uses its own text, with no image and no retry listener.
 */
package com.ixsatro.mobile.overseas.activity.base;

import android.os.Bundle;
import android.os.Handler;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.activity.BaseActivity;
import com.ixsatro.mobile.overseas.utils.ToastUtil;
import com.ixsatro.mobile.overseas.view.EmptyLayout;

/**
 * des 基类的activity aspsine 框架的父类
 */
public abstract class RefreshBaseMvpActivity<P extends BasePresenter> extends BaseActivity implements RefreshBaseView {

    protected P mvpPresenter;


    private EmptyLayout emptyLayout;


    private SwipeToLoadLayout superSwipeRefreshLayout;
    private Handler UIHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate, so it exists while the parent's onCreate runs.
        mvpPresenter = createPresenter();
        super.onCreate(savedInstanceState);
    }

    protected abstract P createPresenter();



    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(UIHandler!=null ){
            if(runnable!=null){
                UIHandler.removeCallbacks(runnable);
            }
        }
        if (mvpPresenter != null) {
            mvpPresenter.detachView();
        }
    }

    protected void initRefreshView(EmptyLayout _emptyLayout) {
        this.emptyLayout = _emptyLayout;
    }
    protected void initRefreshView(SwipeToLoadLayout _superSwipeRefreshLayout, EmptyLayout _emptyLayout) {
        this.superSwipeRefreshLayout = _superSwipeRefreshLayout;
        this.emptyLayout = _emptyLayout;
        // UIHandler exists only after this call, so loadMoreEnd returns early for screens that
        // used the one-argument form.
        UIHandler = new Handler();    }

    @Override
    public void refreshData() {

    }

    public void showLoading() {
        if (isFinishing()) {
            return;
        }
        if (emptyLayout != null) {
            emptyLayout.showLoading();
        }
    }

    @Override
    public void hide() {
        if (isFinishing()) {
            return;
        }
        if (emptyLayout != null) {
            emptyLayout.hide();
        }
    }

    @Override
    public void showEmpty() {
        if (isFinishing()) {
            return;
        }
        if (emptyLayout != null) {
            // No image (0) and no click listener, so a tap on this empty page does not lead to
            // retryLoading.
            emptyLayout.showEmpty(R.string.integral_null, 0, true);
        }
    }

    @Override
    public void showError(String error) {
        // There is no thread switch and no try/catch here, so callers must be on the main thread,
        // since the method changes views.
        if (isFinishing()) {
            return;
        }
        if (emptyLayout != null) {
            // Offline gives the network-error page with its image; online gives the
            // no-data-refresh text without one. Both pages retry on tap.
            if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
                showNetError();
            } else {
                emptyLayout.showError(R.string.no_data_refresh, 0, true, errorClickListener);
            }
        }
    }

    public void showNetError() {
        emptyLayout.showError(R.string.task_net_error, R.drawable.state_network_error, true, errorClickListener);
    }

    public void showNetError(String text) {
        emptyLayout.showError(text, R.drawable.state_network_error, true, errorClickListener);
    }

    private EmptyLayout.OnErrorClickListener errorClickListener = new EmptyLayout.OnErrorClickListener() {
        @Override
        public void onErrorClick() {
            if (isFinishing()) {
                return;
            }
            if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
                // Uses the common_no_net text instead of app_no_network; online, the page first
                // switches to loading, then retryLoading lets subclasses fetch again.
                ToastUtil.showToast(getString(R.string.common_no_net));
            } else {
                emptyLayout.showLoading();
                retryLoading();
            }
        }
    };

    protected void retryLoading() {

    }

    @Override
    public void loadMoreComplete(boolean isRefresh) {
        if (isFinishing()) {
            return;
        }
        if (superSwipeRefreshLayout == null) {
            return;
        }
    }

    @Override
    public void loadMoreEnd(boolean isRefresh) {
        if (isFinishing()) {
            return;
        }
        if (UIHandler == null) {
            return;

        }
        // Posted with a 500 ms delay; onDestroy removes it if it has not run yet.
        UIHandler.postDelayed(runnable, 500);
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (isFinishing()) {
                return;
            }
        }
    };
}
