/*
 * Shows one tab of the user's paged voucher list, and the tab's type comes from the ChannelEntity
 * passed in the arguments under KEY. onCreate reads the channel, onCreateView inflates and
 * initializes the view once, and initView wires the RecyclerView and the pull-up load-more
 * listener. lazyLoad then requests the first page, but only once the fragment is prepared, visible
 * and not yet loaded. requestData posts page pageNum with size 20 and the channel type; a
 * non-empty page is appended and advances pageNum, while an empty one clears canLoadMore so later
 * pulls only show a toast. isLoading blocks overlapping requests and is reset in the success,
 * failure and exception paths.
 */
package com.ixsatro.mobile.overseas.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.HttpParams;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.das.SSHttpParams;
import com.ixsatro.mobile.common.entity.ChannelEntity;
import com.ixsatro.mobile.common.entity.WatchVocherEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.MyWatchVoucherActivity;
import com.ixsatro.mobile.overseas.adapter.MyWatchVocherAdapter;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportUtils;
import com.ixsatro.mobile.overseas.utils.DialogUtil;
import com.ixsatro.mobile.overseas.view.SuperSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MyWatchVocherFragment extends LazyLoadFragment {
    private static final String TAG = "MyCouponsFragment";

    public static final String KEY = "channel";

    /**
     * Set once the view is inflated and initialized; before that lazyLoad returns, since the views
     * and adapter it relies on would not exist yet.
     */
    private boolean isPrepared;

    /**
     * whether the data has been loaded once
     */
    private boolean mHasLoadedOnce;
    public MyWatchVocherFragment() {
        // Required empty public constructor
    }

    private ChannelEntity channel;

    private View mFragmentView;

    private MyWatchVocherAdapter couponsAdapter;

    private RecyclerView recyclerView;
    private SuperSwipeRefreshLayout superSwipeRefreshLayout;
    private LinearLayoutManager layoutManager;
    private LinearLayout noDataLl;
    private ImageView noDataIv;
    private TextView noDataTv;
    /**
     * Next page to request, starting at 1; it is incremented only after a non-empty page, so a
     * failed or empty response leaves the same page to be asked for again.
     */
    private int pageNum = 1;
    private int delayMillis = 100;
    /**
     * Cleared when the server returns an empty list; after that a pull-up clears the footer and
     * shows a toast instead of requesting.
     */
    private boolean canLoadMore = true;


    /**
     * True while a request is in flight; requestData returns at once when it is set, so a quick
     * second pull-up cannot fetch the same page twice.
     */
    private boolean isLoading;

    private Dialog dialog;

    /**
     * Backing list handed to the adapter at construction; new pages reach it through
     * couponsAdapter.addMoreData.
     */
    private List<WatchVocherEntity.CouponBean> mData = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            channel = getArguments().getParcelable(KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflation and setup happen once per fragment instance; later calls reuse the view, so
        // pageNum, mData and mHasLoadedOnce survive view recreation.
        if (mFragmentView == null) {
            mFragmentView = inflater.inflate(R.layout.fragment_my_watch_vocher, container, false);

            getArguments();
            initView(mFragmentView);
            isPrepared = true;
            lazyLoad();

        }

        // A reused view may still be attached to its previous container, and it must be detached
        // before the framework can add it to a new parent.
        ViewGroup parent = (ViewGroup) mFragmentView.getParent();
        if (parent != null) {
            parent.removeView(mFragmentView);
        }

        return mFragmentView;
    }

    private void initView(View view) {
        noDataLl = (LinearLayout) view.findViewById(R.id.no_list_info_ll);
        noDataIv = (ImageView) view.findViewById(R.id.no_list_info_icon);
        noDataTv = (TextView) view.findViewById(R.id.no_list_info_content);
        noDataTv.setText(getString(R.string.watch_null_hint));
        noDataIv.setImageResource(R.drawable.my_watch_vocher_bg);

        superSwipeRefreshLayout = (SuperSwipeRefreshLayout) view.findViewById(R.id.super_list_view_refresh_layout);
        recyclerView = (RecyclerView) view.findViewById(R.id.coupons_recycler_view);
        superSwipeRefreshLayout.setHeaderViewBackgroundColor(0xFF888888);
        superSwipeRefreshLayout.setFooterView(null);
        superSwipeRefreshLayout.setHeaderView(null);
        superSwipeRefreshLayout.setTargetScrollWithLayout(true);
        superSwipeRefreshLayout.setEnablePulling(false);

        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        // The channel type given to the adapter is the same value sent as "flag" in every request,
        // so the rows and the query refer to one category.
        couponsAdapter = new MyWatchVocherAdapter(mData, getContext(),channel.getType());
        recyclerView.setAdapter(couponsAdapter);
        superSwipeRefreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The load-more decision is deferred by delayMillis, 100 ms, and canLoadMore is
                // read when the delay ends rather than when the pull happens.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (canLoadMore) {//判断必要条件：服务器上还有更多数据
                            requestData(true);
                        } else {
                            superSwipeRefreshLayout.clearFooterView();
                            Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, delayMillis);
            }

            @Override
            public void onPushDistance(int distance) {

            }

            @Override
            public void onPushEnable(boolean enable) {

            }
        });
    }

    /**
     * isLoadMore only decides whether the footer is cleared afterwards; the page sent is always
     * the current pageNum. For example, after two non-empty pages pageNum is 3, so the next call
     * asks for page 3 with 20 items.
     */
    public void requestData(final boolean isLoadMore) {
        if (isLoading) {
            return;
        }
        isLoading = true;

        HttpParams httpParams = SSHttpParams.newParams();
        httpParams.put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
        httpParams.put("pageNum", pageNum + "");
        httpParams.put("pageSize", "20");
        httpParams.put("flag", channel.getType());

        try {

            SSDas.getInstance().post(SSDasReq.MY_COUPONLIST_GET, httpParams, new SSHandler() {
                @Override
                public void onSuccess(SResp sresp) {
                    dismissDialog();
                    isLoading = false;
                    if (isLoadMore) {
                        superSwipeRefreshLayout.clearFooterView();
                    }
                    WatchVocherEntity watchVocherEntity = (WatchVocherEntity) sresp.getEntity();
                    WatchVocherEntity.RetDataBean retData = watchVocherEntity.getRetData();
                    // When retData is null, nothing else changes, apart from isLoading and the
                    // footer that were already reset above.
                    if (retData != null) {
                        List<WatchVocherEntity.CouponBean> list = retData.getList();
                        if(MyWatchVocherFragment.this.getActivity()!=null){
                            ((MyWatchVoucherActivity)MyWatchVocherFragment.this.getActivity()).refreshTitleNumber(retData);
                        }
                        // A non-empty page hides the empty view, moves pageNum forward and appends
                        // the rows; an empty or null list ends paging instead.
                        if (list != null && list.size() > 0) {

                            noDataLl.setVisibility(View.GONE);
                            pageNum++;
                            canLoadMore = true;
                            couponsAdapter.addMoreData(list);
                        } else {
                            canLoadMore = false;
                            // The placeholder is shown only when nothing has been loaded yet;
                            // otherwise the earlier pages stay on screen and a toast reports that
                            // there is no more.
                            if (couponsAdapter == null || couponsAdapter.getData().size() == 0) {
                                noDataLl.setVisibility(View.VISIBLE);
                                noDataIv.setBackgroundResource(R.drawable.no_coupon_2x);
                                noDataTv.setText(noDataTv.getContext().getString(R.string.watch_null_hint));

                            } else {
                                noDataLl.setVisibility(View.GONE);
                                Toast.makeText(noDataTv.getContext(), "没有更多数据了", Toast.LENGTH_SHORT).show();

                            }
                            // On an empty page the activity receives refreshTitle here, on top of
                            // the refreshTitleNumber call made above with the same retData.
                            if(MyWatchVocherFragment.this.getActivity()!=null){
                                ((MyWatchVoucherActivity)MyWatchVocherFragment.this.getActivity()).refreshTitle(retData);
                            }
                        }
                    }
                }

                @Override
                public void onFailed(EResp eresp) {
                    dismissDialog();
                    isLoading = false;
                    if (isLoadMore) {
                        superSwipeRefreshLayout.clearFooterView();
                    }
                    // A failure keeps any pages already shown, and since pageNum is not advanced,
                    // the next pull-up retries the same page.
                    if (couponsAdapter == null || couponsAdapter.getData().size() == 0) {
                        noDataLl.setVisibility(View.VISIBLE);

                        noDataIv.setBackgroundResource(R.drawable.no_coupon_2x);
                        noDataTv.setText(getString(R.string.watch_null_hint));

                    } else {
                        noDataLl.setVisibility(View.GONE);

                    }
                    Logcat.e(TAG, "onFailed  --  eresp =  " + eresp.getErrMsg());
                }
            }, true);
        } catch (Exception e) {
            // Mirrors onFailed, so an exception thrown while posting the request also releases
            // isLoading and the footer and settles the empty view.
            dismissDialog();
            isLoading = false;
            if (isLoadMore) {
                superSwipeRefreshLayout.clearFooterView();
            }
            if (couponsAdapter == null || couponsAdapter.getData().size() == 0) {
                noDataLl.setVisibility(View.VISIBLE);
                noDataIv.setBackgroundResource(R.drawable.no_coupon_2x);
                noDataTv.setText(getString(R.string.watch_null_hint));
            } else {

                noDataLl.setVisibility(View.GONE);
            }
            Logcat.e(TAG, "Exception =  " + e.getMessage());

        }
    }


    public void showDialog(String text) {
        // Each call creates a new dialog and stores it in the field, so dismissDialog acts only on
        // the most recent one.
        dialog = DialogUtil.createLoadingPage(getActivity(), text);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog.cancel();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    protected void lazyLoad() {
        // Runs at most once per instance. mHasLoadedOnce is set before the request, so the first
        // page is not requested automatically again even if that request fails; later pages come
        // only from pull-ups.
        if (!isPrepared || !isVisible || mHasLoadedOnce ) {
            return;
        }
        Logcat.i("king1","data");
        mHasLoadedOnce=true;

        requestData(false);
        if (channel == null) {
            return;
        }
        // Reports a tab-show event for channel types "0", "1" and "2"; any other type sends no
        // report.
        if ("0".equals(channel.getType())) {
            IxsaTroReportUtils.pageTabShow(getArguments(),"my.ticket", "weishiyong", "1");
        } else if ("1".equals(channel.getType())) {
            IxsaTroReportUtils.pageTabShow(getArguments(),"my.ticket", "yishiyong", "1");

        } else if ("2".equals(channel.getType())) {
            IxsaTroReportUtils.pageTabShow(getArguments(),"my.ticket", "yiguoqi", "1");

        }
    }
}
