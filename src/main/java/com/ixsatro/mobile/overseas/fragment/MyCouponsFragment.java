/*
 * Shows a pageable list of the user's coupons with pull to refresh and push to load more, fetched
 * by one of two server requests chosen by the type argument. With type userUsableList it asks the
 * ticket request for one channel, 20 per page, and reports counts to the hosting
 * MyNewCouponsActivity. With any other type it asks the pay request with the price, match and
 * product arguments and marks the coupon chosen earlier. onCreateView inflates the view once and
 * calls lazyLoad, which starts the first refresh only when the view exists and the fragment is
 * visible. requestData keeps pageNum and the isLoading flag consistent across success, failure and
 * thrown errors.
 */
package com.ixsatro.mobile.overseas.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.HttpParams;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.das.SSHttpParams;
import com.ixsatro.mobile.common.entity.ChannelEntity;
import com.ixsatro.mobile.common.entity.UserCouponEntity;
import com.ixsatro.mobile.common.entity.UserPayVipEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.MyNewCouponsActivity;
import com.ixsatro.mobile.overseas.adapter.MyCouponsAdapter;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportUtils;
import com.ixsatro.mobile.overseas.utils.DialogUtil;
import com.ixsatro.mobile.overseas.view.SuperSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MyCouponsFragment extends LazyLoadFragment {
    private static final String TAG = "MyCouponsFragment";

    /**
     * Argument key for the ChannelEntity; its type is passed to the adapter, sent as the request
     * flag and picks the reported tab.
     */
    public static final String KEY = "channel";

    /**
     * Inflated once and returned again by later onCreateView calls.
     */
    private View mFragmentView;

    private LinearLayout noDataLl;
    private ImageView noDataIv;
    private TextView noDataTv;

    private SuperSwipeRefreshLayout superSwipeRefreshLayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private MyCouponsAdapter couponsAdapter;
    /**
     * Item list handed to the adapter; a refresh replaces its contents.
     */
    private List<UserCouponEntity.Coupon> mData = new ArrayList<>();
    private Dialog dialog;
    /**
     * Set by the first lazyLoad that passes its checks, so the first load happens once per
     * fragment instance.
     */
    private boolean mHasLoadedOnce;
    /**
     * Page last requested, starting at 1. It is advanced before a load-more request and rolled
     * back if that request fails.
     */
    private int pageNum = 1;
    /**
     * True once the views exist, which lets lazyLoad proceed.
     */
    private boolean isPrepared;
    /**
     * True while a request is in flight; requestData ignores calls until a response, failure or
     * exception clears it.
     */
    private boolean isLoading;
    /**
     * Delay in milliseconds between a pull or push gesture and the request it triggers.
     */
    private int delayMillis = 100;
    private ChannelEntity channel;
    private boolean canLoadMore = true;
    private boolean canLoadFresh = true;
    private boolean isFristLoad = true;
    private String type, price, matchId, productIds;
    /**
     * First the coupon chosen earlier, taken from the arguments, and afterwards the last one
     * tapped. In pay mode a refresh marks the item with the matching id.
     */
    private UserCouponEntity.Coupon selectCoupon;

    public MyCouponsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All list settings come from the arguments. initView reads channel.getType(), so the
        // channel argument must be present before the view is created.
        if (getArguments() != null) {
            channel = getArguments().getParcelable(KEY);
            type = getArguments().getString("coupons_type");
            price = getArguments().getString("coupons_price");
            productIds = getArguments().getString("coupons_productIds");
            matchId = getArguments().getString("coupons_matchId");
            selectCoupon = (UserCouponEntity.Coupon) getArguments().getSerializable("select_coupons");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built only on the first call. isPrepared is set before lazyLoad so that its
        // check can pass if the fragment is already visible.
        if (mFragmentView == null) {
            mFragmentView = inflater.inflate(R.layout.fragment_my_coupons, container, false);
            Bundle bundle = getArguments();
            initView(mFragmentView);
            isPrepared = true;
            lazyLoad();
        }
        // The cached view may still be attached to the container of an earlier call. A View can
        // have only one parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) mFragmentView.getParent();
        if (parent != null) {
            parent.removeView(mFragmentView);
        }
        return mFragmentView;
    }

    private void initView(View view) {
        // Empty-state panel, with text and icon shown whenever no coupon can be listed.
        noDataLl = (LinearLayout) view.findViewById(R.id.no_list_info_ll);
        noDataIv = (ImageView) view.findViewById(R.id.no_list_info_icon);
        noDataTv = (TextView) view.findViewById(R.id.no_list_info_content);
        noDataTv.setText("您暂无可使用的代金券");
        noDataIv.setImageResource(R.drawable.no_coupon_2x);

        superSwipeRefreshLayout = (SuperSwipeRefreshLayout) view.findViewById(R.id.super_list_view_refresh_layout);
        recyclerView = (RecyclerView) view.findViewById(R.id.coupons_recycler_view);

        superSwipeRefreshLayout.setHeaderViewBackgroundColor(Color.GRAY);
        superSwipeRefreshLayout.setHeaderView(null);
        superSwipeRefreshLayout.setFooterView(null);
        superSwipeRefreshLayout.setTargetScrollWithLayout(true);
        superSwipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {

            @Override
            public void onPullEnable(boolean enabled) {

            }

            @Override
            public void onRefresh() {

                // Pull to refresh reloads from page 1 after delayMillis.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestData(false);
                    }
                }, delayMillis);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onRefreshComplete() {

            }
        });

        superSwipeRefreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Pushing at the bottom asks for the next page after the same delay.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestData(true);
                    }
                }, delayMillis);
            }

            @Override
            public void onPushEnable(boolean enable) {

            }

            @Override
            public void onPushDistance(int distance) {

            }
        });
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter gets the shared list, the list mode and the channel type.
        couponsAdapter = new MyCouponsAdapter(mData, getContext(), type, channel.getType());
        couponsAdapter.setOnGridItemClickListener(new MyCouponsAdapter.OnCouponsItemClickListener() {
            @Override
            public void onCouponsItemClick(UserCouponEntity.Coupon coupon) {
                // A tap only records the coupon in selectCoupon.
                selectCoupon = coupon;
            }
        });
        recyclerView.setAdapter(couponsAdapter);
    }

    /**
     * A call made while another request is running is dropped, page change included. Example:
     * pageNum is 3 and a load more starts, so page 4 is requested; if it fails, pageNum returns to
     * 3. A refresh always sets it to 1 and is never rolled back.
     */
    public void requestData(final boolean isLoadMore) {
        if (isLoading) {
            return;
        }
        isLoading = true;

        if (isLoadMore) {
            pageNum++;
        } else {
            pageNum = 1;
        }

        // userUsableList uses the ticket request with pageNum and pageSize. Every other type uses
        // the pay request with pageNow and no page size.
        if ("userUsableList".equals(type)) {
            HttpParams params = SSHttpParams.newParams()
                    .put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))
                    .put("pageNum", pageNum + "")
                    .put("pageSize", "20")
                    .put("flag", channel.getType());
            try {
                SSDas.getInstance().post(SSDasReq.TICKET_GET, params, new SSHandler() {
                    @Override
                    public void onSuccess(SResp resp) {
                        dismissDialog();
                        isLoading = false;
                        // Only the indicator that started this request is cleared.
                        if (isLoadMore) {
                            superSwipeRefreshLayout.clearFooterView();
                        } else {
                            superSwipeRefreshLayout.clearHeaderView();
                        }
                        // A null retData leaves the list and the empty panel as they were.
                        UserCouponEntity.RetData retData = ((UserCouponEntity) resp.getEntity()).getRetData();
                        if (retData != null) {
                            // The host is cast to MyNewCouponsActivity, so this fragment must live
                            // in that activity. refreshTitleNumber runs on every success that has
                            // data; refreshTitle runs only on a non-empty refresh.
                            List<UserCouponEntity.Coupon> list = retData.getList();
                            //标题刷新
                            if (getActivity() != null) {
                                ((MyNewCouponsActivity) getActivity()).refreshTitleNumber(retData);
                            }

                            if (list != null) {
                                // In this mode load more appends through the adapter only. An
                                // empty page adds nothing, and pageNum stays advanced.
                                if (isLoadMore) {
                                    couponsAdapter.addMoreData(list);
                                } else {
                                    // An empty first page clears the list and shows the no-data
                                    // panel.
                                    if (list.size() <= 0) {
                                        mData.clear();
                                        couponsAdapter.resetData(list);
                                        noDataLl.setVisibility(View.VISIBLE);
                                        noDataIv.setBackgroundResource(R.drawable.no_coupon_2x);
                                        noDataTv.setText("您暂无可使用的代金券");
                                    } else {
                                        noDataLl.setVisibility(View.GONE);
                                        mData.clear();
                                        mData.addAll(list);
                                        couponsAdapter.resetData(list);
                                        //标题刷新
                                        if (getActivity() != null) {
                                            ((MyNewCouponsActivity) getActivity()).refreshTitle(retData);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailed(EResp resp) {
                        dismissDialog();
                        isLoading = false;
                        if (isLoadMore) {
                            superSwipeRefreshLayout.clearFooterView();
                        } else {
                            superSwipeRefreshLayout.clearHeaderView();
                        }
                        if (isLoadMore) {
                            pageNum--;
                        }
                        // A failure shows the no-data panel only when nothing is listed yet, so
                        // earlier items stay visible.
                        if (couponsAdapter == null || couponsAdapter.getData().size() == 0) {
                            noDataLl.setVisibility(View.VISIBLE);
                            noDataIv.setBackgroundResource(R.drawable.no_coupon_2x);
                            noDataTv.setText("您暂无可使用的代金券");
                        } else {
                            noDataLl.setVisibility(View.GONE);
                        }
                        Logcat.e(TAG, "onFailed  --  eresp =  " + resp.getErrMsg());
                    }
                }, true);
            } catch (Exception e) {
                // Errors thrown while sending are handled the same way as a failed response.
                dismissDialog();
                isLoading = false;
                if (isLoadMore) {
                    superSwipeRefreshLayout.clearFooterView();
                } else {
                    superSwipeRefreshLayout.clearHeaderView();
                }
                if (isLoadMore) {
                    pageNum--;
                }
                if (couponsAdapter == null || couponsAdapter.getData().size() == 0) {
                    noDataLl.setVisibility(View.VISIBLE);
                    noDataIv.setBackgroundResource(R.drawable.no_coupon_2x);
                    noDataTv.setText("您暂无可使用的代金券");
                } else {
                    noDataLl.setVisibility(View.GONE);
                }
                Logcat.e(TAG, "Exception =  " + e.getMessage());
            }
        } else {
            // Pay mode sends the price, match, product and type arguments as they were received in
            // onCreate.
            HttpParams params = SSHttpParams.newParams().put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))
                    .put("type", type)
                    .put("price", price)
                    .put("matchId", matchId)
                    .put("productIds", productIds)
                    .put("pageNow", pageNum + "");

            try {
                SSDas.getInstance().post(SSDasReq.PAY_VIP_INFO_GET, params, new SSHandler() {
                    @Override
                    public void onSuccess(SResp resp) {
                        dismissDialog();
                        isLoading = false;
                        if (isLoadMore) {
                            superSwipeRefreshLayout.clearFooterView();
                        } else {
                            superSwipeRefreshLayout.clearHeaderView();
                        }
                        UserPayVipEntity.RetData retData = ((UserPayVipEntity) resp.getEntity()).getRetData();
                        if (retData != null) {
                            List<UserCouponEntity.Coupon> list = retData.getList();
                            if (list != null) {
                                // Here load more appends to mData as well as to the adapter.
                                if (isLoadMore) {
                                    mData.addAll(list);
                                    couponsAdapter.addMoreData(list);
                                } else {
                                    if (list.size() <= 0) {
                                        mData.clear();
                                        couponsAdapter.resetData(list);
                                        noDataLl.setVisibility(View.VISIBLE);
                                        noDataIv.setBackgroundResource(R.drawable.no_coupon_2x);
                                        noDataTv.setText("您暂无可使用的代金券");
                                    } else {
                                        noDataLl.setVisibility(View.GONE);
                                        mData.clear();
                                        // Marks only the item whose couponId matches the stored
                                        // selection; with no selection, every item is unmarked.
                                        // Pages added by load more are not marked.
                                        for (int i = 0; i < list.size(); i++) {
                                            if (selectCoupon != null && selectCoupon.getCouponId() == list.get(i).getCouponId()) {
                                                list.get(i).setClick(true);
                                            } else {
                                                list.get(i).setClick(false);
                                            }
                                        }
                                        mData.addAll(list);
                                        couponsAdapter.resetData(list);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailed(EResp resp) {
                        dismissDialog();
                        isLoading = false;
                        if (isLoadMore) {
                            superSwipeRefreshLayout.clearFooterView();
                        } else {
                            superSwipeRefreshLayout.clearHeaderView();
                        }
                        // Failures in this mode roll back the page but leave the no-data panel
                        // unchanged.
                        if (isLoadMore) {
                            pageNum--;
                        }
                        Logcat.e(TAG, "onFailed  --  eresp =  " + resp.getErrMsg());
                    }
                }, true);
            } catch (Exception e) {
                dismissDialog();
                isLoading = false;
                if (isLoadMore) {
                    superSwipeRefreshLayout.clearFooterView();
                } else {
                    superSwipeRefreshLayout.clearHeaderView();
                }
                if (isLoadMore) {
                    pageNum--;
                }
                Logcat.e(TAG, "Exception =  " + e.getMessage());
            }
        }
    }

    /**
     * Builds a new loading dialog on each call and keeps only the latest in dialog, so
     * dismissDialog can close only that one.
     */
    public void showDialog(String msg) {
        dialog = DialogUtil.createLoadingPage(getActivity(), msg);

        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismissDialog() {
        // Does nothing when no dialog was shown or it is already closed; every request outcome
        // calls it.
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
        // Proceeds only when the views are ready, the inherited visibility flag is set and no
        // earlier load has run; onCreateView calls this right after setting isPrepared.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        Logcat.i("king1", "data");
        mHasLoadedOnce = true;
        superSwipeRefreshLayout.setDoubleRefresh(true);
        // Starts the layout's first refresh; no data is requested directly here.
        superSwipeRefreshLayout.setFirstRefreshing(true, true);

        // The reporting below needs a channel, and the refresh above has already started either
        // way.
        if (channel == null) return;

        // Channel types 0, 1 and 2 each report a tab-show event with their own tab label; other
        // types report nothing.
        if ("0".equals(channel.getType())) {
            IxsaTroReportUtils.pageTabShow(getArguments(), "my.coupon", "weishiyong", "1");
        } else if ("1".equals(channel.getType())) {
            IxsaTroReportUtils.pageTabShow(getArguments(), "my.coupon", "yishiyong", "1");
        } else if ("2".equals(channel.getType())) {
            IxsaTroReportUtils.pageTabShow(getArguments(), "my.coupon", "yiguoqi", "1");
        }
    }
}
