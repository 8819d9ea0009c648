/*
 * Shows the user's coupons in three swipeable tabs (unused, used, expired) whose titles carry
 * per-status counts. The list type, price, product ids, match id and previously selected coupon
 * are read from the launching intent and passed with the tab list to MyCouponsFragmentAdapter,
 * which builds the pages. Counts arrive through refreshTitleNumber and refreshTitle. The first can
 * update the tab numbers any number of times, until refreshTitle applies a non-null result once
 * and freezes them.
 */
package com.ixsatro.mobile.overseas.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.ixsatro.mobile.common.entity.ChannelEntity;
import com.ixsatro.mobile.common.entity.UserCouponEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.adapter.MyCouponsFragmentAdapter;
import com.ixsatro.mobile.overseas.utils.IntentUtils;
import com.ixsatro.mobile.overseas.utils.UploadUtil;
import com.ixsatro.mobile.overseas.widget.SSTitleBar;

import java.util.ArrayList;
import java.util.List;

public class MyNewCouponsActivity extends BaseActivity {


    private SSTitleBar ssTitleBar;
    private LinearLayout noData;
    private TextView noDataText;

    private ViewPager mPager;
    private SlidingTabLayout mIndicator;

    private MyCouponsFragmentAdapter mAdapter;
    /**
     * Tab order is fixed: index 0 is unused, 1 is used and 2 is expired, and the count setters
     * below depend on these positions.
     */
    List<ChannelEntity> channelList;

    private String type, price, productIds, matchId;

    private UserCouponEntity.Coupon selectCoupon = new UserCouponEntity.Coupon(); // 上一个界面选中的coupon


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupons);
        initView();
    }

    private void initView() {
        ssTitleBar = findViewById(R.id.coupons_title_bar);
        ssTitleBar.setTitleText("我的代金券");
        ssTitleBar.setRightVisibility(View.GONE);
        mPager = (ViewPager) findViewById(R.id.coupons_viewpager);
        mIndicator = (SlidingTabLayout) findViewById(R.id.coupons_indicator);
        initData();

        page = "my.coupon";
        UploadUtil.getInstance().enterOriPageUpLoad(page, "");
    }


    private void initData() {
        // The router (my_volume) passes no list type: it opens the user's own wallet, as the shop's entry does.
        type = getIntent().hasExtra("coupons_type") ? getIntent().getStringExtra("coupons_type") : IntentUtils.COUPONS_ALL;
        price = getIntent().getStringExtra("coupons_price");
        productIds = getIntent().getStringExtra("coupons_productIds");
        matchId = getIntent().getStringExtra("coupons_matchId");
        selectCoupon = (UserCouponEntity.Coupon) getIntent().getSerializableExtra("select_coupons");

        channelList = new ArrayList<>();
        channelList.add(new ChannelEntity("未使用", "0", "0"));
        channelList.add(new ChannelEntity("已使用", "1", "0"));
        channelList.add(new ChannelEntity("已过期", "2", "0"));


        mAdapter = new MyCouponsFragmentAdapter(getSupportFragmentManager(), channelList, type, price, productIds, matchId, selectCoupon, mParams.S2, mParams.S3);
        mPager.setAdapter(mAdapter);
        // A limit of 3 is more than the two neighbours any of the three pages can have, so all
        // three pages are created up front and none is destroyed while swiping.
        mPager.setOffscreenPageLimit(3);
        // The tab strip takes its tabs from the pager's adapter, so this call comes after
        // setAdapter.
        mIndicator.setViewPager(mPager);
    }

    /**
     * Once true, both refresh methods ignore further counts; only refreshTitle sets it, and
     * nothing here clears it.
     */
    private boolean isLoadTitle = false;


    /**
     * Copies the three counts into the tabs in their fixed order and redraws the strip. It may run
     * repeatedly, but does nothing once refreshTitle has succeeded or when the data or tab list is
     * null.
     */
    public void refreshTitleNumber(UserCouponEntity.RetData mRetData) {
        if (!isLoadTitle) {
            if (mRetData != null && channelList != null) {
                channelList.get(0).setTicketNum(mRetData.getUnusedCount());
                channelList.get(1).setTicketNum(mRetData.getUsedCount());
                channelList.get(2).setTicketNum(mRetData.getOverdueCount());
                mIndicator.notifyDataSetChanged();
            }
        }

    }

    public void refreshTitle(UserCouponEntity.RetData mRetData) {
        if (!isLoadTitle) {
            if (mRetData != null && channelList != null) {
                // Set before the counts are applied so that later calls to either method return at
                // once; a null result leaves it false, so a later call can still apply counts.
                isLoadTitle = true;
                channelList.get(0).setTicketNum(mRetData.getUnusedCount());
                channelList.get(1).setTicketNum(mRetData.getUsedCount());
                channelList.get(2).setTicketNum(mRetData.getOverdueCount());
                mIndicator.notifyDataSetChanged();
            }
        }

    }


}
