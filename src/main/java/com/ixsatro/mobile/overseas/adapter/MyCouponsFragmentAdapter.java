/*
 * Supplies one coupon page per channel to a view pager. Each page gets a fresh MyCouponsFragment
 * whose arguments hold that page's channel plus the same type, price, product ids, match id,
 * selected coupon and s2/s3 values given to the constructor. Page titles combine the channel name
 * with its ticket count.
 */
package com.ixsatro.mobile.overseas.adapter;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixsatro.mobile.common.entity.ChannelEntity;
import com.ixsatro.mobile.common.entity.UserCouponEntity;
import com.ixsatro.mobile.overseas.fragment.MyCouponsFragment;

import java.util.List;

public class MyCouponsFragmentAdapter extends FragmentStatePagerAdapter {
    private List<ChannelEntity> mChannels;

    private String type;

    private String price;

    private UserCouponEntity.Coupon selectCoupon;
    private String productIds;
    private String matchId;

    private String s2;
    private String s3;

    /**
     * All values except channels are shared by every page, and the channel list is kept by
     * reference, so the caller must not change it without the pager knowing.
     */
    public MyCouponsFragmentAdapter(FragmentManager fm, List<ChannelEntity> channels, String type, String price, String matchId, String productIds, UserCouponEntity.Coupon selectCoupon, String s2, String s3) {
        super(fm);
        mChannels = channels;
        this.type = type;
        this.price = price;
        this.matchId = matchId;
        this.productIds = productIds;
        this.selectCoupon = selectCoupon;
        this.s2 = s2;
        this.s3 = s3;
    }

    @Override
    public Fragment getItem(int i) {
        // A new fragment is built on each call, and its only input is the Bundle below. The
        // receiving fragment must read the same keys.
        MyCouponsFragment fragment = new MyCouponsFragment();

        final Bundle bundle = new Bundle();

        bundle.putString("s2", s2);
        bundle.putString("s3", s3);
        bundle.putParcelable("channel", mChannels.get(i));
        bundle.putString("coupons_type", type);
        bundle.putString("coupons_price", price);
        bundle.putString("coupons_productIds", productIds);
        bundle.putString("coupons_matchId", matchId);
        // Stored as Serializable, so the coupon type must implement Serializable. A null selection
        // is stored as null.
        bundle.putSerializable("select_coupons", selectCoupon);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return mChannels.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {


        // An empty or null ticket count is shown as zero, so a channel named "A" with no count
        // gets the title "A(0)", and one with count "3" gets "A(3)".
        if(TextUtils.isEmpty(mChannels.get(position).getTicketNum())) {
            return mChannels.get(position).getName() + "(" + "0" + ")";
        }else{
            return mChannels.get(position).getName() + "(" + mChannels.get(position).getTicketNum() + ")";
        }
    }
}
