/*
 * Shows the user's rewards as a paged list: each page comes from a REWARD_GET request, a pull
 * refresh reloads page 1 and a push loads the next page, both after a 2-second delay. requestData
 * shares pageNum, isLoading and hasMoreDate across both kinds of request, and updateLoadMoreState
 * adds or removes the load-more listener according to hasMoreDate. The adapter calls editAddress,
 * which only raises needRefreshAddress. The next onResume then fetches the user's addresses and
 * passes the resulting hasAddress back to the adapter.
 */
package com.ixsatro.mobile.overseas.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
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
import com.ixsatro.mobile.common.entity.AddressEntity;
import com.ixsatro.mobile.common.entity.RewardsEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.adapter.MyRewardAdapter;
import com.ixsatro.mobile.overseas.view.SuperSwipeRefreshLayout;
import com.ixsatro.mobile.overseas.widget.SSTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the adapter's EditAddress callback, so the adapter can flag that the address must be
 * checked again when this screen resumes.
 */
public class MyRewardActivity extends BaseActivity implements MyRewardAdapter.EditAddress {
    private static final String TAG = "MyRewardActivity";
    private MyRewardAdapter rewardAdapter;
    /**
     * Rows shown in the list; every change to it is paired with a matching addMoreData or
     * resetData call on the adapter.
     */
    private List<RewardsEntity.Reward> mData = new ArrayList<>();
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * 1-based page sent as pageNow; raised before a load-more request and lowered again if that
     * request fails.
     */
    private int pageNum = 1;
    private ImageView noDataIv;
    private TextView noDataTv;
    private LinearLayout noDataLl;
    private SSTitleBar ssTitleBar;
    private SuperSwipeRefreshLayout superSwipeRefreshLayout;
    /**
     * Set when a request starts and cleared on success, failure and exception; while it is set,
     * requestData returns at once, so a refresh and a load-more never run together.
     */
    private boolean isLoading;
    private int delayMillis = 2000;
    /**
     * Checked by updateLoadMoreState to decide whether a load-more listener is installed.
     */
    private boolean hasMoreDate = true;//是否有更多数据
    private boolean hasAddress = false;//是否填写地址
    private int clickPositon;
    /**
     * One-shot flag set by editAddress and consumed by the next onResume.
     */
    private boolean needRefreshAddress = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_reward_layout);
        ssTitleBar = findViewById(R.id.reward_title_bar);
        ssTitleBar.setTitleText(getString(R.string.mine_item_reward));
        ssTitleBar.setRightVisibility(View.GONE);

        noDataLl = findViewById(R.id.no_list_info_ll);
        noDataIv = findViewById(R.id.no_list_info_icon);
        noDataTv = findViewById(R.id.no_list_info_content);
        noDataTv.setText("您当前没有任何可领取的奖励");
        noDataIv.setImageResource(R.drawable.my_action_reward);

        superSwipeRefreshLayout = findViewById(R.id.super_list_view_refresh_layout);
        superSwipeRefreshLayout.setHeaderViewBackgroundColor(Color.GRAY);
        superSwipeRefreshLayout.setHeaderView(null);
        superSwipeRefreshLayout.setTargetScrollWithLayout(true);

        // hasMoreDate is still true here, so this installs the load-more listener before the first
        // page arrives.
        updateLoadMoreState();

        superSwipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                Logcat.d("superSwipeRefreshLayout", "下拉刷新 －－ onRefresh");
                // The Handler is created on the main thread, so requestData runs there once
                // delayMillis has passed.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestData(false);
                    }
                }, delayMillis);
            }

            @Override
            public void onPullDistance(int distance) {
                Logcat.d("superSwipeRefreshLayout", "下拉刷新 －－ onPullDistance");
            }

            @Override
            public void onPullEnable(boolean enable) {
                Logcat.d("superSwipeRefreshLayout", "下拉刷新 －－ onPullEnable");
            }

            @Override
            public void onRefreshComplete() {

            }
        });

        recyclerView = findViewById(R.id.recycler_view); // 获取RecyclerView
        //创建布局管理
        layoutManager = new LinearLayoutManager(this);
        //设置布局管理器
        recyclerView.setLayoutManager(layoutManager);
        rewardAdapter = new MyRewardAdapter(mData, this);
        rewardAdapter.setOnEditAddress(this);
        recyclerView.setAdapter(rewardAdapter);
        // The dialog is dismissed on every outcome of requestData: success, failure or exception.
        showDialog("正在加载");
        requestData(false);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the request, so each editAddress call causes at most one
        // address reload.
        if(needRefreshAddress){
            needRefreshAddress = false;
            getAdress();
        }
    }

    /**
     * With more data, sets the footer and a listener that asks for the next page after
     * delayMillis. Otherwise it drops the listener and the footer and shows a toast, which happens
     * each time an empty load-more page arrives.
     */
    private void updateLoadMoreState() {
        if (hasMoreDate) {
            superSwipeRefreshLayout.setFooterView(null);
            superSwipeRefreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {

                @Override
                public void onLoadMore() {
                    Logcat.d("superSwipeRefreshLayout", "下拉刷新 －－ onLoadMore");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            requestData(true);
                        }
                    }, delayMillis);
                }

                @Override
                public void onPushDistance(int distance) {
                    Logcat.d("superSwipeRefreshLayout", "下拉刷新 －－ onPushDistance");
                }

                @Override
                public void onPushEnable(boolean enable) {
                    Logcat.d("superSwipeRefreshLayout", "下拉刷新 －－ onPullEnable");
                }
            });
        } else {
            superSwipeRefreshLayout.setOnPushLoadMoreListener(null);
            superSwipeRefreshLayout.removeFooter();
            Toast.makeText(this, "没有更多数据了", Toast.LENGTH_SHORT).show();
        }
    }

    private void requestData(final boolean isLoadMore) {
        // A gesture that fires while a request is in flight is dropped here.
        if (isLoading) return;
        isLoading = true;
        if (isLoadMore) {
            pageNum++;
        } else {
            // A refresh after paging turns load-more back on. For example, pages 1 to 3 are loaded
            // and an empty page 4 sets hasMoreDate false; a pull refresh then finds pageNum 4,
            // restores the listener and restarts at page 1.
            if (pageNum != 1) {
                hasMoreDate = true;
                updateLoadMoreState();
            }
            pageNum = 1;
        }

        HttpParams params = SSHttpParams.newParams()
                .put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))
                .put("pageNow", "" + pageNum);
        try {
            SSDas.getInstance().post(SSDasReq.REWARD_GET, params, new SSHandler() {
                @Override
                public void onSuccess(SResp sresp) {
                    // The dialog, the loading flag and the header or footer are reset before the
                    // entity is checked, so the early return on a null entity still leaves the
                    // screen idle.
                    dismissDialog();
                    isLoading = false;
                    if (isLoadMore) {
                        superSwipeRefreshLayout.clearFooterView();
                    } else {
                        superSwipeRefreshLayout.clearHeaderView();
                    }

                    RewardsEntity entity = (RewardsEntity) sresp.getEntity();
                    if (entity == null) {
                        return;
                    }
                    RewardsEntity.RetData retData = entity.getRetData();
                    if (retData != null) {
                        // Only the exact string "1" counts as having an address; null or any other
                        // value gives false.
                        hasAddress = "1".equals(retData.getHas_address())?true:false;
                        rewardAdapter.setHasAddress(hasAddress);
                        List<RewardsEntity.Reward> list = retData.getList();
                        if (list != null) {
                            if (isLoadMore) {
                                // An empty load-more page ends paging, and pageNum stays at that
                                // empty page's number. Adding the empty list after this changes
                                // nothing.
                                if (list.size() == 0) {
                                    hasMoreDate = false;
                                    updateLoadMoreState();
                                }
                                mData.addAll(list);
                                rewardAdapter.addMoreData(list);
                            } else {
                                // An empty first page shows the no-data view and clears mData and
                                // the adapter.
                                if (list.size() <= 0) {
                                    mData.clear();
                                    rewardAdapter.resetData(list);
                                    updateNoData(getString(R.string.no_reward_tip));
                                } else {
                                    // The no-data view is hidden before the rows are replaced, so
                                    // a refresh that finds data removes an earlier empty or
                                    // failure message.
                                    noDataLl.setVisibility(View.GONE);
                                    mData.clear();
                                    mData.addAll(list);
                                    rewardAdapter.resetData(list);

                                }
                            }
                        } else {
                            // A null list shows the tip but leaves any rows already loaded in
                            // mData and the adapter.
                            updateNoData(getString(R.string.no_reward_tip));
                        }
                    } else {
                        updateNoData(getString(R.string.no_reward_tip));
                    }
                }

                @Override
                public void onFailed(EResp eresp) {
                    dismissDialog();
                    isLoading = false;
                    // Shown only when a refresh fails; a failed load-more keeps the loaded list.
                    if (!isLoadMore) {
                        updateNoData(getString(R.string.fail_reward_tip));
                    }
                    if (isLoadMore) {
                        // Rolls the page back so the next push asks for the same page again. For
                        // example, 3 becomes 4, the request fails, and pageNum returns to 3, so
                        // page 4 is retried.
                        pageNum--;
                        superSwipeRefreshLayout.clearFooterView();
                    } else {
                        superSwipeRefreshLayout.clearHeaderView();
                    }
                    Logcat.e(TAG, "onFailed  --  eresp =  " + eresp.getErrMsg());
                }
            }, true);
        } catch (Exception e) {
            // Handles an exception thrown while posting exactly as onFailed handles a failed
            // response.
            dismissDialog();
            isLoading = false;
            if (!isLoadMore) {
                updateNoData(getString(R.string.fail_reward_tip));
            }
            if (isLoadMore) {
                pageNum--;
                superSwipeRefreshLayout.clearFooterView();
            } else {
                superSwipeRefreshLayout.clearHeaderView();
            }
            Logcat.e(TAG, "Exception =  " + e.getMessage());
        }
    }

    /**
     * Only shows the empty-state block with the given text; it does not clear the list.
     */
    private void updateNoData(String content) {
        noDataLl.setVisibility(View.VISIBLE);
        noDataIv.setImageResource(R.drawable.my_action_reward);
        noDataTv.setText(content);


    }

    /**
     * Fetches the user's addresses. When resCode is "200", hasAddress becomes true if at least one
     * address comes back and false otherwise. Any other code keeps the previous value, and a
     * failure or exception changes nothing.
     */
    private void getAdress() {
        HttpParams params = SSHttpParams.newParams()
                .put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
        try {
            SSDas.getInstance().post(SSDasReq.USER_ADDR_GET, params, new SSHandler() {
                @Override
                public void onSuccess(SResp sresp) {
                    AddressEntity entity = (AddressEntity) sresp.getEntity();
                    if (entity.getResCode().equals("200")) {
                        List<AddressEntity.Address> retData = entity.getRetData();
                        if (retData != null && retData.size() > 0) {
                            hasAddress = true;
                        }else {
                            hasAddress = false;
                        }
                    }
                    rewardAdapter.setHasAddress(hasAddress);
                    // Redraws every row, because each row may depend on hasAddress.
                    rewardAdapter.notifyDataSetChanged();


                }

                @Override
                public void onFailed(EResp eresp) {

                }
            }, true);
        } catch (Exception e) {

        }
    }

    @Override
    public void editAddress() {
        needRefreshAddress = true;
    }
}
