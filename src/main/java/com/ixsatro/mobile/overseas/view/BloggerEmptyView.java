/*
 * Error and empty placeholder for the blogger home page: a full-size HFJJLoadingStateView with an
 * SSTitleBar above it. The title bar's left action finishes the hosting activity. A retry first
 * checks the network, then asks the host BloggerHomePagerActivity to run initData and
 * loadWorkData.
 */
package com.ixsatro.mobile.overseas.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.overseas.HFJJListModule.HFJJLoadingStateView;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.phmodule.view.activity.BloggerHomePagerActivity;
import com.ixsatro.mobile.overseas.utils.Utils;
import com.ixsatro.mobile.overseas.widget.SSTitleBar;
import com.ixsatro.mobile.overseas.widget.Toast;

public class BloggerEmptyView extends RelativeLayout implements HFJJLoadingStateView.OnRetryClickListener{


    private HFJJLoadingStateView hfjjLoadingStateView;
    private final SSTitleBar ssTitleBar;

    public BloggerEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        hfjjLoadingStateView = new HFJJLoadingStateView(context);
        addView(hfjjLoadingStateView,new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        ssTitleBar = new SSTitleBar(context);
        // Added after the state view, so it is drawn above it.
        addView(ssTitleBar);
        intiView();
        bindlistener();
    }

    private void intiView() {
        ssTitleBar.setTitleText("主页");

    }

    private void bindlistener() {
        // Sets the public listener field directly, so retries reach onRetryClicked below.
        hfjjLoadingStateView.mListener = this;
        ssTitleBar.setLeftListener(v ->{
            Activity activity = Utils.scanForActivity(getContext());
            activity.finish();
        });
    }

    public void showErrorState(){
        hfjjLoadingStateView.showErrorState();
    }

    public void showEmptyState(){
        hfjjLoadingStateView.showEmptyState();
    }

    /**
     * Without a network only a toast is shown and nothing reloads. The two casts need the host to
     * be a BloggerHomePagerActivity; if scanForActivity returns a different activity type, they
     * throw ClassCastException.
     */
    @Override
    public void onRetryClicked() {
        //重试
        if (!RSNetUtils.isNetworkConnected(getContext())) {
            Toast.makeText(getContext(), R.string.app_no_network, 1500).show();
            return;
        }
        ((BloggerHomePagerActivity)Utils.scanForActivity(getContext())).initData();
        ((BloggerHomePagerActivity)Utils.scanForActivity(getContext())).loadWorkData();
    }
}
