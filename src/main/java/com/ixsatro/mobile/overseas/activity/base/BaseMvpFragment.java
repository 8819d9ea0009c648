/*
 * Base fragment for MVP screens. It inflates the layout from getLayoutId once and keeps it across
 * view rebuilds. It creates the presenter when the view is created and drops it in onDestroyView.
 * It runs lazyLoad only when the view is ready and the page is visible to the user. Like the
 * activity base, it maps RefreshBaseView callbacks onto an EmptyLayout and a
 * SuperSwipeRefreshLayout passed to initRefreshView, but once dataSuccessFlag is true an error
 * shows only a toast. isFinishing checks the host activity, and getBaseFragment finds a ViewPager
 * page by its tag.
 */
package com.ixsatro.mobile.overseas.activity.base;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.fragment.BaseFragment;
import com.ixsatro.mobile.overseas.thread.Dispatcher;
import com.ixsatro.mobile.overseas.utils.ToastUtil;
import com.ixsatro.mobile.overseas.utils.UIHelper;
import com.ixsatro.mobile.overseas.view.EmptyLayout;
import com.ixsatro.mobile.overseas.view.SuperSwipeRefreshLayout;

/**
 * des 基类的Fragment
 */
public abstract class BaseMvpFragment<P extends BasePresenter> extends BaseFragment implements RefreshBaseView {

    protected P mvpPresenter;
    private EmptyLayout emptyLayout;
    //看数据有没有请求成功,而显示相应的信息
    protected boolean dataSuccessFlag;
    /**
     * Kept after onDestroyView, so the same view tree is returned when the fragment's view is
     * created again, for example when a ViewPager brings the page back.
     */
    protected View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A reused view may still be attached to its old container; a view can have only one
        // parent, so adding it again without removing it first would throw.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            // attachToRoot is false because the fragment framework adds the returned view to the
            // container itself.
            view = inflater.inflate(getLayoutId(), container, false);
        }
        return view;
    }


    protected abstract P createPresenter();

    protected abstract int getLayoutId();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // Null on first creation and after onDestroyView cleared it, so each new view gets its own
        // presenter.
        if (mvpPresenter == null) {
            mvpPresenter = createPresenter();
        }

        super.onViewCreated(view, savedInstanceState);

        init();
        // isPrepared is set only after init, so lazyLoad never runs before the views exist; if the
        // page is already visible, loading starts now, otherwise onVisible starts it later.
        isPrepared = true;
        if (isVisible) {
            lazyLoad();
        }
    }


    protected void init() {

    }

    //是否可见
    protected boolean isVisible;

    /**
     * Together with isVisible, this gates lazyLoad: whichever comes second, view creation or
     * becoming visible, triggers the load, and lazyLoad runs again each later time the page
     * becomes visible.
     */
    private boolean isPrepared;//控件是否初始化
    protected boolean isDataInitiated;//数据是否加载过

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Pager adapters call this as pages change, and it is the only place in this class that
        // updates isVisible.
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    /**
     * 可见
     */
    protected void onVisible() {
        if (isPrepared && isVisible) {
            lazyLoad();
        }
    }

    /**
     * 不可见
     */
    protected void onInvisible() {

    }

    /**
     * Only makes sure a presenter exists; a subclass that overrides it can call super to get the
     * presenter created first.
     */
    protected void lazyLoad() {
        if (mvpPresenter == null) {
            mvpPresenter = createPresenter();
        }
    }


    /**
     * 重新加载数据
     */
    @Override
    public void refreshData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching and nulling the presenter makes onViewCreated or lazyLoad build a new one for
        // the next view.
        if (mvpPresenter != null) {
            mvpPresenter.detachView();
            mvpPresenter = null;
        }
    }

    protected void initRefreshView(EmptyLayout _emptyLayout) {
        this.emptyLayout = _emptyLayout;
    }

    protected void initRefreshView(SuperSwipeRefreshLayout _superSwipeRefreshLayout, EmptyLayout _emptyLayout) {
        this.superSwipeRefreshLayout = _superSwipeRefreshLayout;
        this.emptyLayout = _emptyLayout;
        this.UIHandler = new Handler();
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
                emptyLayout.showEmpty(R.string.video_data_data_none, R.drawable.empty_2x, showButton, true, errorClickListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showError(final String error) {
        try {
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
                // dataSuccessFlag is protected and not set in this class. When it is true, an
                // error shows only a toast if offline and nothing if online, so content already on
                // screen stays visible.
                if (this.dataSuccessFlag) {
                    if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
                        ToastUtil.showToast(getString(R.string.task_net_error));
                    }
                } else {
                    if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
                        showNetError();
                    } else {
                        // With nothing loaded yet and the network up, the page shows the
                        // no-data-refresh text with no image and a retry button.
                        emptyLayout.showError(R.string.no_data_refresh, 0, true, errorClickListener);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void showNetError() {
        try {
            if (isFinishing()) {
                return;
            }
            if (emptyLayout != null) {
                emptyLayout.showError(R.string.task_net_error, R.drawable.state_network_error, true, errorClickListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Protected here, so subclasses can pass it to their own EmptyLayout calls.
     */
    protected EmptyLayout.OnErrorClickListener errorClickListener = new EmptyLayout.OnErrorClickListener() {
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

    private SuperSwipeRefreshLayout superSwipeRefreshLayout;
    private Handler UIHandler;

    @Override
    public void loadMoreComplete(boolean isRefresh) {
        try {
            if (isFinishing()) {
                return;
            }
            if (superSwipeRefreshLayout != null) {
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
            // Both the handler and the layout are checked, because runnable calls a method on
            // superSwipeRefreshLayout.
            if (UIHandler != null && superSwipeRefreshLayout != null) {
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
            superSwipeRefreshLayout.clearFooterView2(true, getResources().getString(R.string.already_down));
        }
    };

    /**
     * A fragment has no isFinishing of its own, so this treats it as finishing when mActivity is
     * null or is finishing; every state method checks it first.
     */
    protected boolean isFinishing() {
        return mActivity == null || mActivity.isFinishing();
    }

    public BaseFragment getBaseFragment(FragmentManager fragmentManager, ViewPager viewPager, int position) {
        try {
            // This is the tag format FragmentPagerAdapter gives its pages, so it finds the page at
            // position in viewPager; pager id 7 and position 2 give android:switcher:7:2.
            BaseFragment baseFragment = (BaseFragment) fragmentManager.findFragmentByTag(
                    "android:switcher:" + viewPager.getId() + ":" + position);

            return baseFragment;
        } catch (Exception e) {
            // A missing page gives null from findFragmentByTag; a fragment of another type makes
            // the cast throw, and that also ends up returning null here.
            return null;
        }
    }

}
