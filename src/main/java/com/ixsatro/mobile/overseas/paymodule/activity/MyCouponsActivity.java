/*
 * Lets the user pick one coupon from a list passed in through the Intent. The list arrives under
 * "coupons" and the current choice under "select_coupons". initData marks the list entry whose
 * couponMatchId matches the current choice, then hands the list to the adapter. Item clicks
 * replace selectCoupon. The title bar's confirm button returns it under "select_coupon" with
 * result code 200.
 */
package com.ixsatro.mobile.overseas.paymodule.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.entity.UserCouponEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.BaseActivity;
import com.ixsatro.mobile.overseas.adapter.CouponsSelectAdapter;
import com.ixsatro.mobile.overseas.widget.SSTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择优惠券页面
 */
public class MyCouponsActivity extends BaseActivity {

    private static final String TAG = "MyCouponsActivity";
    private TextView couponNumTv;        //可使用优惠券
    private SSTitleBar ssTitleBar;           //标题栏
    private RecyclerView recyclerView;        //列表
    private LinearLayoutManager layoutManager;
    private CouponsSelectAdapter couponsAdapter;
    /**
     * The coupon list from the Intent. It is null when the extra is absent, and then neither the
     * count nor the list is filled.
     */
    private List<UserCouponEntity.Coupon> list;//可用优惠卷
    /**
     * Backing list given to the adapter at construction and refilled from list in initData.
     */
    private List<UserCouponEntity.Coupon> mData = new ArrayList<>();
    /**
     * This default is replaced in onCreate by the Intent extra, which may be null.
     */
    private UserCouponEntity.Coupon selectCoupon = new UserCouponEntity.Coupon();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_coupons_layout);
        // This cast assumes the extra holds a Coupon; any other type stored under this key throws
        // a ClassCastException.
        selectCoupon = (UserCouponEntity.Coupon) getIntent().getSerializableExtra("select_coupons");
        list = (List<UserCouponEntity.Coupon>) getIntent().getSerializableExtra("coupons");
        ssTitleBar = (SSTitleBar) findViewById(R.id.coupons_title_bar);
        ssTitleBar.setTitleText("选择代金券");
        ssTitleBar.setRightText(getString(R.string.title_confirm));
        ssTitleBar.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                //无选择值 或者被置空
                if (selectCoupon == null || !selectCoupon.isClick()) {
                    // A coupon with a discount of -1 stands for no coupon chosen. It is returned
                    // when nothing is selected or the chosen coupon's click flag is false.
                    UserCouponEntity.Coupon coupon = new UserCouponEntity.Coupon();
                    coupon.setMoneyDisCount(-1);
                    intent.putExtra("select_coupon", coupon);
                } else {
                    //有值
                    intent.putExtra("select_coupon", selectCoupon);
                }
                // The result code 200 is returned in both branches, so the caller tells the cases
                // apart by the returned coupon.
                setResult(200, intent);
                finish();
            }
        });
        couponNumTv = (TextView) findViewById(R.id.unuse_coupon_num);
        if (list != null) {
            couponNumTv.setText("可用代金券（" + list.size() + "）");
        }
        recyclerView = (RecyclerView) findViewById(R.id.coupons_recycler_view);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        couponsAdapter = new CouponsSelectAdapter(mData, this, "", "0");
        // Each item click replaces the current choice; only the object last reported here is
        // returned on confirm.
        couponsAdapter.setOnGridItemClickListener(new CouponsSelectAdapter.OnCouponsItemClickListener() {
            @Override
            public void onCouponsItemClick(UserCouponEntity.Coupon coupons) {
                //选中值
                selectCoupon = coupons;
            }


        });
        recyclerView.setAdapter(couponsAdapter);
        initData();
    }


    /**
     * Matching uses couponMatchId. Every list entry gets its click flag set or cleared, so at most
     * the entries sharing the chosen id end up marked.
     */
    private void initData() {
        if (list != null) {
            mData.clear();
            //设置选中状态
            for (int i = 0; i < list.size(); i++) {
                if (selectCoupon != null && selectCoupon.getCouponMatchId() == list.get(i).getCouponMatchId()) {
                    list.get(i).setClick(true);
                } else {
                    list.get(i).setClick(false);
                }
            }
            mData.addAll(list);
            // The adapter gets list itself as well as the copy in mData.
            couponsAdapter.resetData(list);
        }
    }


}
