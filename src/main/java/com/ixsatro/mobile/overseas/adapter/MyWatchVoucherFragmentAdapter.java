/*
 * Supplies one MyWatchVocherFragment page per ChannelEntity. Each page receives the two strings
 * given at construction and its channel as arguments, and each tab is titled with the channel name
 * and ticket count.
 */
package com.ixsatro.mobile.overseas.adapter;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixsatro.mobile.common.entity.ChannelEntity;
import com.ixsatro.mobile.overseas.fragment.MyWatchVocherFragment;

import java.util.List;

public class MyWatchVoucherFragmentAdapter extends FragmentStatePagerAdapter {
    private List<ChannelEntity> mChannels;
    private String arg2;
    private String arg3;

    public MyWatchVoucherFragmentAdapter(FragmentManager fm, List<ChannelEntity> mChannels, String arg2, String arg3) {
        super(fm);
        this.mChannels = mChannels;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    /**
     * Builds a new fragment on each call and hands data over through arguments under the keys
     * "s2", "s3" and "channel", which the fragment has to read back with the same keys.
     */
    @Override
    public Fragment getItem(int position) {
        MyWatchVocherFragment fragment = new MyWatchVocherFragment();
        Bundle bundle = new Bundle();
        bundle.putString("s2",arg2);
        bundle.putString("s3",arg3);
        bundle.putParcelable("channel", mChannels.get(position));

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if(TextUtils.isEmpty(mChannels.get(position).getTicketNum())){
            return mChannels.get(position).getName() + "(" + 0 + ")";
        }
        return mChannels.get(position).getName() +"("+mChannels.get(position).getTicketNum()+")"; // 获取每个页卡对应的名字
    }

    @Override
    public int getCount() {
        return mChannels.size(); // 设置页卡的个数
    }
}
