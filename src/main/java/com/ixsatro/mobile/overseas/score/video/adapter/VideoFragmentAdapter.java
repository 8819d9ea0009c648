/*
 * Pager adapter that shows one video list page per menu entry, with the entry's menu name as the
 * tab title. Each page is a new VideoDataFragment whose arguments carry its position, the shared
 * scoreVideoId and that menu's id, and the created fragment is also kept in mFragments by
 * position.
 */
package com.ixsatro.mobile.overseas.score.video.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixsatro.data.MenusData;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.fragment.BaseFragment;
import com.ixsatro.mobile.overseas.score.video.VideoDataFragment;

import java.util.List;

public class VideoFragmentAdapter extends FragmentStatePagerAdapter {

    private List<MenusData> menus;
    private String scoreVideoId;
    /**
     * Sized to the menu count at construction, so a position slot stays null until getItem has
     * built that page.
     */
    public BaseFragment[] mFragments;

    public VideoFragmentAdapter(FragmentManager fragmentManager, List<MenusData> menus, String scoreVideoId) {
        super(fragmentManager);
        this.menus = menus;
        mFragments = new BaseFragment[menus.size()];
        this.scoreVideoId = scoreVideoId;
    }

    @Override
    public Fragment getItem(int position) {
        Logcat.d("特殊", "执行到这里了");

        BaseFragment fragment = mFragments[position];
        menus.get(position).getMenuName();
        BaseFragment dataFragment = new VideoDataFragment();
        Bundle bundle = new Bundle();
        // The position key is the one read back by the page to pick its menu, so the menu order
        // here must match the order the page resolves.
        bundle.putInt("frist_index", position);
        bundle.putString("scoreVideoId", scoreVideoId);
        bundle.putString("menuId", menus.get(position).getMenuId());
        dataFragment.setArguments(bundle);
        // Replaces any fragment stored earlier at this position, so the array holds the most
        // recently created page for each position.
        mFragments[position] = dataFragment;
        return dataFragment;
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
