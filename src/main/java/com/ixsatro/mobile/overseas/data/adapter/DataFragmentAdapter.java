/*
 * Serves a caller-supplied list of fragments as pager pages, titling each page with the league
 * name of the rank menu entry at the same position. FragmentStatePagerAdapter may destroy and
 * restore these fragments as pages move out of range.
 */
package com.ixsatro.mobile.overseas.data.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixsatro.mobile.common.entity.UpdateAppEntity;
import com.ixsatro.mobile.overseas.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class DataFragmentAdapter  extends FragmentStatePagerAdapter {

    private List<BaseFragment> list = new ArrayList<BaseFragment>();
    private List<UpdateAppEntity.RankMenuEntry> newRankMenuConfigBeans = new ArrayList<>();
    private int secondIndex;
    private int pagesize;

    public DataFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {
        return list.get(i);
    }

    /**
     * A null or empty list is ignored and the current pages stay; otherwise the contents are
     * copied in and the pager refreshed.
     */
    public void setList(List<BaseFragment> list) {
        if(null != list && list.size() != 0){
            this.list.clear();
            this.list.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void setNewRankMenuConfigBeans(List<UpdateAppEntity.RankMenuEntry> newRankMenuConfigBeans) {
        // The list is kept by reference, not copied. getPageTitle needs an entry for every
        // position below getCount(), or get throws.
        this.newRankMenuConfigBeans = newRankMenuConfigBeans;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {

        return newRankMenuConfigBeans.get(position).getLeagueName();
    }

    public void setSecondIndex(int secondIndex) {
        this.secondIndex = secondIndex;
    }
}
