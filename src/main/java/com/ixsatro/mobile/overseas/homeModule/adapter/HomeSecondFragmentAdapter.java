/*
 * Pages a ViewPager through BaseMvpFragment instances, with tab titles from HomeSecondTabData.
 * Both lists are held by reference as given, and position i maps to fragment i in getItem and to
 * tab i's name in getPageTitle. Page count comes from the fragment list alone and is zero while it
 * is unset. Before each page is created, instantiateItem empties FragmentStatePagerAdapter's
 * private fragment cache and saved states through reflection, so the superclass asks getItem for
 * the fragment again and restores no earlier state.
 */
package com.ixsatro.mobile.overseas.homeModule.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixsatro.data.HomeSecondTabData;
import com.ixsatro.mobile.overseas.activity.base.BaseMvpFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HomeSecondFragmentAdapter extends FragmentStatePagerAdapter {

    /**
     * Held by reference, not copied; the pager only notices changes to it after
     * notifyDataSetChanged.
     */
    private List<BaseMvpFragment> mFragmentList;

    private List<HomeSecondTabData> menusDataList;

    public HomeSecondFragmentAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    /**
     * behavior goes straight to FragmentStatePagerAdapter, e.g.
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT.
     */
    public HomeSecondFragmentAdapter(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    public void setMenuDataList(List<HomeSecondTabData> menusDataList) {
        this.menusDataList = menusDataList;
    }

    public void setFragmentList(List<BaseMvpFragment> fragmentList) {
        mFragmentList = fragmentList;
    }

    @NonNull
    @Override
    public BaseMvpFragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList != null ? mFragmentList.size() : 0;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Requires setMenuDataList to have supplied a tab for every fragment position before
        // titles are requested.
        return menusDataList.get(position).getTabName();
    }

    @Override
    public int getItemPosition(Object object) {
        // The default reports POSITION_UNCHANGED, so notifyDataSetChanged alone does not remove
        // pages already created.
        return super.getItemPosition(object);
    }

    // Clears the superclass's cached fragments and saved states so pages are rebuilt
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        try {
            // getSuperclass is FragmentStatePagerAdapter only while this class extends it
            // directly; a subclass of this adapter would look in this class instead, and the
            // resulting NoSuchFieldException is only printed.
            Field field = this.getClass().getSuperclass().getDeclaredField("mFragments");
            if(null != field){
                field.setAccessible(true);
                ArrayList<Fragment> mFragments = (ArrayList<Fragment>) field.get(this);
                if(null != mFragments){
                    // Filling with null keeps the list's size, so indexes stay valid while the
                    // superclass finds no cached fragment at any position.
                    Collections.fill(mFragments, null);
                }
            }
            Field savedField = this.getClass().getSuperclass().getDeclaredField("mSavedState");
            if(null != savedField){
                savedField.setAccessible(true);
                ArrayList<Fragment.SavedState> savedState = (ArrayList<Fragment.SavedState>) savedField.get(this);
                if(null != savedState){
                    // With the saved states gone, a fragment is added without restoring state from
                    // an earlier instance.
                    savedState.clear();
                }
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If the clearing succeeded the superclass builds the page from getItem; if reflection
        // failed, only a stack trace is printed and normal caching applies.
        return super.instantiateItem(container, position);
    }
}
