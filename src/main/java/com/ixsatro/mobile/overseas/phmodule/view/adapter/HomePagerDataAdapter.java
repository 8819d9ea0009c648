/*
 * Backs a two-page fragment pager whose page count comes from the title array. Each call to
 * getItem builds a new HomePagerFragment, so the pages differ only by their titles.
 */
package com.ixsatro.mobile.overseas.phmodule.view.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixsatro.mobile.overseas.phmodule.view.fragment.HomePagerFragment;

public class HomePagerDataAdapter extends FragmentPagerAdapter {

    private String[] mTitles = new String[]{"全部", "视频"};

    public HomePagerDataAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return new HomePagerFragment();
    }

    @Override
    public int getCount() {
        return mTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Any position other than 0 falls back to the second title, so an out-of-range position
        // returns a title and never throws.
        if (position == 0) {
            return mTitles[0];
        } else {
            return mTitles[1];
        }
    }
}
