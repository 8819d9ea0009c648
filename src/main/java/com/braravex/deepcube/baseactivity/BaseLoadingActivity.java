/*
 * Adds a loading, error and no-data overlay and a POST request flow to the titled screen.
 * setContentView inflates a LoadingLayout, attaches it over the view whose id getLayoutIdRes
 * returns, and shows the loading state at once. loadData(url, params) stores its arguments, so
 * tapping the error view and calling loadData() later both repeat the last request. On success the
 * raw result goes to onRequestCallBack, and the subclass must then switch the overlay itself. On
 * failure the request shows either the error layout or a tip, then calls onFail.
 */
package com.braravex.deepcube.baseactivity;

import android.view.LayoutInflater;

import com.braravex.commonlib.util.Tips;
import com.braravex.deepcube.views.LoadingLayout;
import com.braravex.xiaoning.R;

import java.util.Map;

import okgo.DataTaskListener;
import okgo.TaskError;

public abstract class BaseLoadingActivity extends BaseTitleActivity implements LoadingLayout.LoadingNoDataClickLinstener {
    private Map<String, String> mParams;
    private String mRequestUrl;
    private LoadingLayout mLoadingView;
    /**
     * page is public and starts at 1; the failure branch here reads it, and
     * BasePullRecyclerActivity advances and resets it.
     */
    public int page = 1;

    /**
     * 设置监听事件,获取接口数据监听
     *
     * @param layoutResID
     */
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        mLoadingView = (LoadingLayout) LayoutInflater.from(this).inflate(R.layout.cubee_aiball_layout_loading, null);
        mLoadingView.setLoadingErrorLinstener(new LoadingLayout.LoadingErrorLinstener() {
            @Override
            public void onErrorClick() {
                loadData();
            }
        });
        mLoadingView.setLoadingNoDataClickLinstener(this);
        int layoutId = getLayoutIdRes();
        // A non-positive id leaves the overlay unattached, while showLoading below is still called
        // on it.
        if (layoutId > 0) {
            mLoadingView.attachView(getWindow().getDecorView(), layoutId);
        }
        // The loading state stays up until a subclass calls hideLoading or another show method.
        showLoading();
    }

    public void setNoDataMsg(String msg) {
        mLoadingView.setNoDataText(msg);
    }

    public void setNoDataMsg(String msg, int nolResId) {
        mLoadingView.setNoDataText(msg, nolResId);
    }

    public void setErrorText(String msg) {
        mLoadingView.setErrorText(msg);
    }

    public void showLoading() {
        mLoadingView.showLoadingLayout();
    }

    public void showLoadingFail() {
        mLoadingView.showErrorLayout();
    }

    public void showLoadingNoData() {
        mLoadingView.showNoDataLayout();
    }

    public void hideLoading() {
        mLoadingView.hideLayout();
    }

    protected void loadData() {
        loadData(mRequestUrl, mParams);
    }

    protected void loadData(String url, Map<String, String> params) {
        // Storing url and params here is what lets the parameterless loadData and the error-tap
        // retry send the same request again.
        this.mRequestUrl = url;
        this.mParams = params;
        mTask.setUrl(url).initPOST(params, new DataTaskListener() {
            @Override
            public void success(String result) {
                onRequestCallBack(result);
            }

            @Override
            public void fail(TaskError e) {
                e.printStackTrace();
                // The condition reduces to isLoadMore() && page != 1: a failed later page only
                // shows a tip and keeps the current list, while a first page or a non-paged screen
                // shows the error layout with retry.
                if (isLoadMore() && (!isLoadMore() || BaseLoadingActivity.this.page != 1)) {
                    Tips.showTips(mActivity, e.getMessage());
                } else {
                    showLoadingFail();
                }
                // onFail runs after either branch, so subclasses can react to every failure.
                onFail(e);
            }
        });
    }

    public void onFail(TaskError e) {

    }

    public abstract int getLayoutIdRes();

    public abstract void onRequestCallBack(String result);

    public boolean isLoadMore() {
        return false;
    }

    public void setLoadingBackgroudColor(int color) {

    }

    @Override
    public void noDataClick(int type) {

    }

    @Override
    public void onAppTitleRightClick(int type) {

    }
}
