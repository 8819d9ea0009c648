/*
 * Pager adapter that creates one child page per menu entry, using the page title from its menu
 * name. A type of "8" makes a FootballFragment, and every other type makes a VideoFragment. Each
 * page created is recorded in mFragments at its position so that the host fragment can call it
 * directly.
 */
package com.ixsatro.mobile.overseas.score.adapter;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixsatro.data.MenusBeanData;
import com.ixsatro.mobile.overseas.fragment.BaseFragment;
import com.ixsatro.mobile.overseas.score.football.FootballFragment;
import com.ixsatro.mobile.overseas.score.video.VideoFragment;

import java.util.List;

public class ScoreFragmentAdapter extends FragmentStatePagerAdapter {

    private List<MenusBeanData> menus;
    /**
     * Sized to the menu list; each slot stays null until getItem creates the page for that
     * position, and it is overwritten whenever the page is recreated.
     */
    public BaseFragment[] mFragments;
    private int changeSecondIndex;

    public ScoreFragmentAdapter(FragmentManager fm, List<MenusBeanData> mMenuList, int changeSecondIndex) {
        super(fm);
        mFragments = new BaseFragment[mMenuList.size()];
        this.menus = mMenuList;
        this.changeSecondIndex = changeSecondIndex;

    }

    /**
     * Builds a new page on every call and passes the stored index to it in the "changeSecondIndex"
     * argument, so each page receives the same value.
     */
    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = mFragments[position];
        BaseFragment mainFragment;

        if (TextUtils.equals("7", menus.get(position).getType())) {
            mainFragment = new VideoFragment();
        } else if (TextUtils.equals("8", menus.get(position).getType())) {
            mainFragment = new FootballFragment();
        } else {
            mainFragment = new VideoFragment();

        }

        Bundle bundle = new Bundle();
        bundle.putInt("changeSecondIndex", changeSecondIndex);
        mainFragment.setArguments(bundle);
        mFragments[position] = mainFragment;

        return mainFragment;
    }

    @Override
    public int getCount() {
        return menus.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return menus.get(position).getMenuName();
    }
}
