package com.braravex.deepcube.baseadpater;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter over a caller-supplied fragment list. Until setFragments is called the pager shows
 * no pages.
 */
public class BaseFragmentPageAdapter extends FragmentPagerAdapter {

	private List<Fragment> mFragments;

	public BaseFragmentPageAdapter(FragmentManager fm) {
		super(fm);
	}

	public void setFragments(List<Fragment> fragments) {
		this.mFragments = fragments;
		notifyDataSetChanged();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return super.instantiateItem(container, position) ;
	}

	@Override
	public Fragment getItem(final int position) {
		return mFragments.get(position);
	}

	@Override
	public int getCount() {
		return (mFragments == null) ? 0 : mFragments.size();
	}

	/**
	 * Ties each page's tag to its fragment instance rather than its position, so the pager does
	 * not reattach a fragment from an earlier list.
	 */
	@Override
	public long getItemId(int position) {
		return System.identityHashCode(mFragments.get(position));
	}

	/**
	 * POSITION_NONE makes the pager recreate every page on notifyDataSetChanged, so a new list
	 * from setFragments replaces pages already shown.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
