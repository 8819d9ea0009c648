/*
 * Supplies one FootballDataFragment page per day entry to a ViewPager and keeps each created or
 * restored page in the public mFragments array, so callers can reach the page at an index. getItem
 * builds a new fragment. Its "chid" argument joins footballId and the entry's date title, and it
 * is handed that entry's match list. instantiateItem runs whether the FragmentManager called
 * getItem or returned an existing fragment, so it records the instance and applies the match list
 * again each time. setMenus resizes the array to the new list.
 */
package com.ixsatro.mobile.overseas.score.football.adapter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixsatro.mobile.common.entity.DataFootballEndtity;
import com.ixsatro.mobile.common.entity.MatchListEntity;
import com.ixsatro.mobile.overseas.fragment.BaseFragment;
import com.ixsatro.mobile.overseas.score.football.FootballDataFragment;

import java.util.Arrays;
import java.util.List;

public class FootballFragmentAdapter extends FragmentPagerAdapter {

    public BaseFragment[] mFragments;
    private String footballId;
    private List<DataFootballEndtity.RetDataBean> menus;

    public FootballFragmentAdapter(FragmentManager fragmentManager, List<DataFootballEndtity.RetDataBean> menus, String footballId) {
        super(fragmentManager);
        mFragments = new BaseFragment[menus.size()];
        this.menus = menus;
        this.footballId = footballId;
    }


    public void setMenus(List<DataFootballEndtity.RetDataBean> menus) {
        this.menus = menus;
        // Arrays.copyOf keeps the entries at indexes still in range and pads new slots with null;
        // going from 7 menus to 5 drops the last two entries.
        mFragments = Arrays.copyOf(mFragments, menus.size());
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment baseFragment = mFragments[position];
        BaseFragment data_football = new FootballDataFragment();
        List<MatchListEntity> matchList = menus.get(position).getMatchList();
        Bundle arg = new Bundle();
        // For example, footballId "f1" and date title "Mon" give chid "f1_Mon".
        arg.putString("chid", footballId + "_" + menus.get(position).getDateTitle());
        data_football.setArguments(arg);
        mFragments[position] = data_football;
        if (data_football instanceof FootballDataFragment){
            ((FootballDataFragment) data_football).setMatchlist(matchList);
        }
        return data_football;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // This may return a fragment restored by the FragmentManager without calling getItem, so
        // its match list is set again below.
        Object item = super.instantiateItem(container, position);
        if (item instanceof BaseFragment) {
            mFragments[position] = (BaseFragment) item;
        }
        if (item instanceof FootballDataFragment) {
            ((FootballDataFragment) item).setMatchlist(menus.get(position).getMatchList());
        }
        return item;
    }

    @Override
    public int getCount() {
        return menus.size();
    }
}
