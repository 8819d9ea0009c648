/*
 * Pages a ViewPager through BaseMvpFragment instances, titled with MenusBeanData menu names. Both
 * setters clear the adapter's own list and copy the given one in, treating null as empty, so the
 * count is zero until fragments are set. Position i maps to fragment i and to menu i's name.
 * Before each page is created, instantiateItem clears the superclass's fragment cache and saved
 * states by reflection, so pages come from getItem instead of earlier instances or restored state.
 */
package com.ixsatro.mobile.overseas.homeModule.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixsatro.data.MenusBeanData;
import com.ixsatro.mobile.overseas.activity.base.BaseMvpFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TabHomeFragmentAdapter extends FragmentStatePagerAdapter {

    /**
     * Owned lists that are refilled in place by the setters and start empty.
     */
    private List<MenusBeanData> mMenuConfigNewList = new ArrayList<>();
    private List<BaseMvpFragment> mFragmentList = new ArrayList<>();

    public TabHomeFragmentAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    public TabHomeFragmentAdapter(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    /**
     * Copies the menus; null clears them, after which getPageTitle returns null for every page.
     */
    public void setMenuConfigNewList(List<MenusBeanData> MenuConfigNewList) {
        mMenuConfigNewList.clear();
        if(null != MenuConfigNewList){
            mMenuConfigNewList.addAll(MenuConfigNewList);
        }
    }

    /**
     * Copies the fragments; null empties the pager. The pager only sees the change after
     * notifyDataSetChanged.
     */
    public void setFragmentList(List<BaseMvpFragment> fragmentList) {
        mFragmentList.clear();
        if(null != fragmentList){
            mFragmentList.addAll(fragmentList);
        }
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
        // An empty menu list yields no title; a non-empty one must hold an entry for every
        // fragment position.
        if (null != mMenuConfigNewList && mMenuConfigNewList.size() > 0) {
            return mMenuConfigNewList.get(position).getMenuName();
        }

        return null;
    }

    @Override
    public int getItemPosition(Object object) {
        // Keeps the default POSITION_UNCHANGED, so existing pages are not dropped by
        // notifyDataSetChanged.
        return super.getItemPosition(object);
    }

    // Clears the superclass's cached fragments and saved states so pages are rebuilt
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        try {
            // Reads FragmentStatePagerAdapter's private cache by name, which holds only while this
            // class extends it directly; a missing field is caught and printed.
            Field field = this.getClass().getSuperclass().getDeclaredField("mFragments");
            if(null != field){
                field.setAccessible(true);
                ArrayList<Fragment> mFragments = (ArrayList<Fragment>) field.get(this);
                if(null != mFragments){
                    // Nulls every slot but keeps the size, so the superclass sees no cached
                    // fragment at any index and calls getItem.
                    Collections.fill(mFragments, null);
                }
            }
            Field savedField = this.getClass().getSuperclass().getDeclaredField("mSavedState");
            if(null != savedField){
                savedField.setAccessible(true);
                ArrayList<Fragment.SavedState> savedState = (ArrayList<Fragment.SavedState>) savedField.get(this);
                if(null != savedState){
                    // Removing saved states means a recreated fragment starts without state saved
                    // from an earlier instance.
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

        // Runs after the clearing; when reflection failed the superclass's normal caching and
        // state restore still apply.
        return super.instantiateItem(container, position);
    }
}
