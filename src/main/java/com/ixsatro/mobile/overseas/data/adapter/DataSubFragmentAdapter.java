/*
 * Serves sub-page fragments in a pager, titled from the rank entries of one top menu in the
 * app-wide rankDataConfig. setTopMenuIndex must be called before setList, because only setList
 * looks up the titles.
 */
package com.ixsatro.mobile.overseas.data.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixsatro.mobile.common.entity.UpdateAppEntity;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 资料页面  子fragment适配器
 */
public class DataSubFragmentAdapter extends FragmentStatePagerAdapter {

    private List<BaseFragment> list = new ArrayList<BaseFragment>();
    private int topMenuIndex;
    private List<UpdateAppEntity.JsonConfig> rankList;

    public void setTopMenuIndex(int topMenuIndex) {
        this.topMenuIndex = topMenuIndex;

    }

    public DataSubFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {
        return list.get(i);
    }

    public void setList(List<BaseFragment> list){
        // A null or empty list is ignored entirely, titles included.
        if(null != list && list.size() != 0){
            // With no config, rankList keeps its previous value, which starts as null and so
            // yields null titles; the index must also be within the config's size.
            if (SSApplication.rankDataConfig!=null&&SSApplication.rankDataConfig.size()>0){
                rankList = SSApplication.rankDataConfig.get(topMenuIndex).getRank();
            }
            this.list.clear();
            this.list.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A non-null rankList must have at least getCount() entries, or this throws.
        if (rankList == null) {
            return null;
        }
        return rankList.get(position).getName();
    }

}
