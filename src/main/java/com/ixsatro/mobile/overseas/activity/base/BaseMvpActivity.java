/*
 * Base activity for the MVP screens. It builds the presenter with createPresenter before the
 * parent onCreate runs. It then turns RefreshBaseView callbacks into states of an EmptyLayout
 * (loading, empty, error, hidden) and of a SuperSwipeRefreshLayout header or footer. Subclasses
 * hand over those layouts through initRefreshView; until then, the null checks make the state
 * methods do nothing. A tap on the empty or error page checks the network again and calls
 * retryLoading. The activity also keeps the font scale at its default and forwards activity
 * results to the share callback manager.
 */
package com.ixsatro.mobile.overseas.activity.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;

import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.activity.BaseActivity;
import com.ixsatro.mobile.overseas.share.SNSManager;
import com.ixsatro.mobile.overseas.thread.Dispatcher;
import com.ixsatro.mobile.overseas.utils.ToastUtil;
import com.ixsatro.mobile.overseas.utils.UIHelper;
import com.ixsatro.mobile.overseas.view.EmptyLayout;
import com.ixsatro.mobile.overseas.view.SuperSwipeRefreshLayout;

/**
 * des 基类的activity
 */
public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseActivity implements RefreshBaseView {

    /**
     * Created once in onCreate and detached in onDestroy; subclasses use it to request data.
     */
    protected P mvpPresenter;
    private EmptyLayout emptyLayout;

    protected boolean dataSuccessFlag;

    private SuperSwipeRefreshLayout superSwipeRefreshLayout;
    /**
     * Created only by the two-argument initRefreshView, so without that call loadMoreEnd posts
     * nothing.
     */
    private Handler UIHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Built before super.onCreate, so mvpPresenter is already set while the parent's onCreate
        // runs.
        mvpPresenter = createPresenter();
        super.onCreate(savedInstanceState);
    }

    protected abstract P createPresenter();



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a footer update that loadMoreEnd posted but that has not run yet, so it does not
        // run after the activity is destroyed.
        if(UIHandler!=null ){
            if(runnable!=null){
                UIHandler.removeCallbacks(runnable);
            }
        }
        if (mvpPresenter != null) {
            // Tells the presenter to let go of this view; RefreshBasePresenter checks mvpView for
            // null before each view call.
            mvpPresenter.detachView();
        }
    }

    protected void initRefreshView(EmptyLayout _emptyLayout) {
        this.emptyLayout = _emptyLayout;
    }
    /**
     * Also creates UIHandler, which loadMoreEnd needs; the one-argument form leaves header and
     * footer handling off.
     */
    protected void initRefreshView(SuperSwipeRefreshLayout _superSwipeRefreshLayout, EmptyLayout _emptyLayout) {
        this.superSwipeRefreshLayout = _superSwipeRefreshLayout;
        this.emptyLayout = _emptyLayout;
        UIHandler = new Handler();    }

    @Override
    public void refreshData() {

    }

    public void showLoading() {
        try {
            // Each state method returns early once the activity is finishing and catches
            // exceptions, so a late callback from a request only prints a stack trace instead of
            // throwing.
            if (isFinishing()) {
                return;
            }
            if (emptyLayout != null) {
                emptyLayout.showLoading();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void hide() {
        try {
            if (isFinishing()) {
                return;
            }
            if (emptyLayout != null) {
                emptyLayout.hide();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void showEmpty() {
        showEmpty(true);
    }

    public void showEmpty(boolean showButton) {
        try {
            if (isFinishing()) {
                return;
            }
            if (emptyLayout != null) {
                // The empty page gets the same tap listener as the error pages, so with the button
                // shown a tap leads to retryLoading.
                emptyLayout.showEmpty(R.string.video_data_data_none, R.drawable.empty_2x, showButton, true, errorClickListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showError(final String error) {
        try {
            // Off the main thread the update is posted through Dispatcher, since Android views may
            // only be changed on the main thread.
            if (UIHelper.isMainThread()) {
                showErrorV(error);
            } else {
                Dispatcher.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showErrorV(error);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showErrorV(String error) {
        try {
            if (isFinishing()) {
                return;
            }
            if (emptyLayout != null) {
                // The network is checked here: offline gives the network-error page with its
                // image, online gives the general error text with no image (0).
                if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
                    showNetError();
                } else {
                    emptyLayout.showError(R.string.task_net_error, 0, true, errorClickListener);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showNetError() {
        emptyLayout.showError(R.string.task_net_error, R.drawable.state_network_error, true, errorClickListener);
    }

    public void showNetError(String text) {
        emptyLayout.showError(text, R.drawable.state_network_error, true, errorClickListener);
    }

    /**
     * Shared by the empty and error pages: offline it only shows a toast and keeps the page;
     * online it switches to loading and calls retryLoading, which subclasses override to fetch
     * again.
     */
    private EmptyLayout.OnErrorClickListener errorClickListener = new EmptyLayout.OnErrorClickListener() {
        @Override
        public void onErrorClick() {
            if (isFinishing()) {
                return;
            }
            if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
                ToastUtil.showToast(getString(R.string.app_no_network));
            } else {
                emptyLayout.showLoading();
                retryLoading();
            }
        }
    };

    /**
     * 网络错误再次点击可以动态去请求数据
     */
    protected void retryLoading() {

    }

    @Override
    public void loadMoreComplete(boolean isRefresh) {
        try {
            if (isFinishing()) {
                return;
            }
            if (superSwipeRefreshLayout != null) {
                // A refresh ends by clearing the pull-down header, a load-more by clearing the
                // footer.
                if (isRefresh) {
                    superSwipeRefreshLayout.clearHeaderView();
                } else {
                    superSwipeRefreshLayout.clearFooterView();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadMoreEnd(boolean isRefresh) {
        try {
            if (isFinishing()) {
                return;
            }
            if (UIHandler != null) {
                // For both refresh and load-more, the footer change is delayed by 500 ms and
                // carried out by runnable.
                UIHandler.postDelayed(runnable, 500);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (isFinishing()) {
                return;
            }
            // Shows the already-at-bottom footer text; superSwipeRefreshLayout is set in the same
            // initRefreshView call that creates UIHandler.
            superSwipeRefreshLayout.clearFooterView2(true, getResources().getString(R.string.already_down));
        }
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Calling getResources here resets a font scale other than 1 before the parent handles the
        // change.
        if (newConfig.fontScale != 1) {
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Any font scale other than 1 is replaced by default configuration values, so text keeps
        // its normal size whatever the system setting; a system scale of 1.3, for example, goes
        // back to 1.0.
        if (resources.getConfiguration().fontScale != 1) {
            //对字体进行还原，不受系统影响
            Configuration configuration = new Configuration();
            configuration.setToDefaults();//设置默认
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //分享回调
        if (SNSManager.callbackManager != null) {
            SNSManager.callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
