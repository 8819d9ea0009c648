/*
 * Base fragment that stores the host activity on attach, creates a lifecycle provider when its
 * view is created, and listens for connectivity broadcasts on the host activity for as long as the
 * fragment lives. The receiver turns each connectivity change into one of three network hooks,
 * chosen by the current connection type. Subclasses override the empty hooks for tab changes,
 * refresh, game events, network changes and parent visibility. getPage reads the page value from
 * the host BaseActivity and falls back to an empty string.
 */
package com.ixsatro.mobile.overseas.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Lifecycle;

import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.activity.BaseActivity;
import com.ixsatro.mobile.overseas.utils.ToastUtil;
import com.ixsatro.mobile.overseas.utils.Utils;
import com.trello.lifecycle4.android.lifecycle.AndroidLifecycle;
import com.trello.rxlifecycle4.LifecycleProvider;

public class BaseFragment extends VisibilityAwareFragment {

    /**
     * Returns the activity stored in onAttach instead of the framework context, so it is null
     * until the fragment is attached.
     */
    @Override
    public Context getContext() {
        return mActivity;
    }

    protected boolean isHomeClick;
    protected Activity mActivity;
    /**
     * Assigned only in onViewCreated, so it is null before the first view is created.
     */
    protected LifecycleProvider<Lifecycle.Event> mLifecycleProvider;
    /**
     * Holds the receiver registered most recently; it stays null until the first onViewCreated.
     */
    NetworkReceiver networkReceiver;
    /**
     * The connectivity action that the receiver's filter listens for and that onReceive checks
     * again.
     */
    public static final String NET_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

    private View mRootView = null;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    protected void initView() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds a provider to this fragment's lifecycle so that subclasses can tie work to
        // lifecycle events.
        mLifecycleProvider = AndroidLifecycle.createLifecycleProvider(this);
        if (networkReceiver != null) {
            getActivity().unregisterReceiver(networkReceiver);
        }
        networkReceiver = new NetworkReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(NET_ACTION);
        // The receiver is registered on the host activity each time a view is created; the
        // previous one is removed first, and the last one is removed in onDestroy.
        getActivity().registerReceiver(networkReceiver, intentFilter);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This is skipped when no view was ever created. onDestroy runs before onDetach, so
        // getActivity still returns the host here.
        if (networkReceiver != null) {
            getActivity().unregisterReceiver(networkReceiver);
        }
    }

    /**
     * The empty methods below are hooks for subclasses to override; the network ones are called
     * from NetworkReceiver.
     */
    public void changeTab(int tabIndex) {
    }

    public void uploadGameShow() {
    }

    public void uploadExitGame() {
    }

    public void netWorkChangeMoblie() {
    }

    public void netWorkChangeWifi() {
    }

    public void netWorkChangeNot() {
    }

    public void showNoNetToast() {
        // Uses the application context, so the check works even while the fragment is detached;
        // the toast appears only when there is no connection.
        if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
            ToastUtil.showToast(getString(R.string.common_no_net));
        }
    }

    public void onRefresh() {
    }

    /**
     * Unwraps mActivity to its activity and casts it to BaseActivity. Any exception, such as a
     * failed cast, is logged and the empty default is returned.
     */
    public String getPage() {
        String page = "";
        try {
            page = ((BaseActivity) Utils.scanForActivity(mActivity)).page;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return page;
    }
    public void redirectSecondFragment(String type){

    }

    /**
     * As a non-static inner class it can call the fragment's hooks directly. A connection type
     * other than MOBILE, WIFI or UNKNOWN triggers no hook.
     */
    public class NetworkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (NET_ACTION.equals(action)) {
                if (SSDevice.Network.getType(context) == SSDevice.Network.Type.MOBILE) {
                    netWorkChangeMoblie();
                } else if (SSDevice.Network.getType(context) == SSDevice.Network.Type.WIFI) {
                    netWorkChangeWifi();
                } else if (SSDevice.Network.getType(context) == SSDevice.Network.Type.UNKNOWN) {
                    netWorkChangeNot();
                }
            }
        }
    }

    /**
     * Empty hooks that let a parent container report its own visibility to this fragment.
     */
    public void onParentVisible() {

    }

    public void onParentInvisible() {

    }
}
