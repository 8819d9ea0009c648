/*
 * Pager adapter that builds one page fragment per menu entry and titles each tab with that menu's
 * name. getItem creates a new fragment on every call: the all-games fragment for the menu named
 * 全部, and the second-level fragment for any other. It passes the position as the "frist_index"
 * argument and records the fragment in mFragments at that position.
 */
package com.ixsatro.mobile.overseas.game.view.adapter;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixsatro.data.MenusData;
import com.ixsatro.mobile.overseas.fragment.BaseFragment;
import com.ixsatro.mobile.overseas.game.view.fragment.GamesSecondFragment;
import com.ixsatro.mobile.overseas.game.view.fragment.GamesSubFragment;

import java.util.List;

public class GameFragmentAdapter extends FragmentStatePagerAdapter {
    public BaseFragment[] mFragments;
    private List<MenusData> menus;

    public GameFragmentAdapter(FragmentManager fm, List<MenusData> dataList) {
        super(fm);
        // The array is sized once from this list, so it stays in step with getCount only while the
        // list's size does not change.
        mFragments = new BaseFragment[dataList.size()];
        menus = dataList;
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = mFragments[position];
        BaseFragment baseFragment = null;
        if (TextUtils.equals(menus.get(position).getMenuName(),"全部")) {
            //界面为全部
            baseFragment = new GamesSubFragment();
        }else{
            baseFragment = new GamesSecondFragment();
        }
        Bundle bundle = new Bundle();
        // The tab position is stored as the top-level menu index the page should show.
        bundle.putInt("frist_index", position);// 顶部索引
        baseFragment.setArguments(bundle);
        mFragments[position] = baseFragment;
        return baseFragment;
    }

    @Override
    public int getCount() {
        return menus.size();// 返回的个数
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return menus.get(position).getMenuName();
    }
}
