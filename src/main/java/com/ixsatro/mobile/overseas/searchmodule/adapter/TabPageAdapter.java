/*
 * Builds one search-result page per entry of showTitles, where each entry is an index into
 * mTitles. Indexes below 3 get a news fragment and the others a game fragment, each given the
 * channel index, keyword and title as arguments. Fragments are created once in the constructor and
 * handed back by position, and getItemPosition reports POSITION_NONE so the pager does not keep an
 * old fragment at its position after a data change.
 */
package com.ixsatro.mobile.overseas.searchmodule.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixsatro.mobile.common.entity.MainContentNewEntity;
import com.ixsatro.mobile.overseas.base.BaseFragment;
import com.ixsatro.mobile.overseas.searchmodule.fragment.SearchGameFragment;
import com.ixsatro.mobile.overseas.searchmodule.fragment.SearchNewsFragment;

import java.util.ArrayList;
import java.util.List;

public class TabPageAdapter extends FragmentStatePagerAdapter {
    /**
     * Indexed by the channel numbers in showTitles, not by page position.
     */
    public String[] mTitles = new String[]{"全部", "视频", "资讯", "賽程"};

    private Integer[] mShowTitles;

    public List<BaseFragment> mDatasFragments = new ArrayList<>();

    private List<MainContentNewEntity.Block> listData;

    private String mKeyWord;

    public Integer[] getmShowTitles() {
        return mShowTitles;
    }

    public TabPageAdapter(FragmentManager fm, Integer[] showTitles, List<MainContentNewEntity.Block> data,String keyWord) {
        super(fm);
        this.mShowTitles = showTitles;
        listData = data;
        mKeyWord = keyWord;
        initDatas();

    }

    private void initDatas() {
        mDatasFragments.clear();
        for (int i = 0; i < mShowTitles.length; i++) {
            Bundle bundle = new Bundle();
            Integer channel = mShowTitles[i];
            bundle.putString("channel",channel+"");
            bundle.putString("keyword",mKeyWord);
            bundle.putString("mTitle",mTitles[channel]);
            // Example: showTitles {0, 3} gives a news page titled "全部" with channel "0" and a game
            // page with channel "3". An index outside 0 to 3 throws ArrayIndexOutOfBoundsException
            // when mTitles is read.
            if(channel < 3){
                SearchNewsFragment searchNewsFragment = new SearchNewsFragment();
                searchNewsFragment.setArguments(bundle);
                mDatasFragments.add(searchNewsFragment);
            }else{
                SearchGameFragment searchGameFragment = new SearchGameFragment();
                searchGameFragment.setArguments(bundle);
                mDatasFragments.add(searchGameFragment);
            }
        }
    }
    @Override
    public Fragment getItem(int position) {
        return mDatasFragments.get(position);
    }

    @Override
    public int getCount() {
        return mShowTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[mShowTitles[position]];
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
