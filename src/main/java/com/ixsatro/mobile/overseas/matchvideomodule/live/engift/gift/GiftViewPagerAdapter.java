/*
 * Pages through a fixed list of prebuilt views in a ViewPager, with each page's view serving as
 * its own key object.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.engift.gift;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class GiftViewPagerAdapter extends PagerAdapter {

    private List<View> mViewList;
    private Context mContext;

    public GiftViewPagerAdapter(List<View> list, Context context) {
        mViewList = list;
        mContext = context;
    }

    @Override
    public int getCount() {
        if (mViewList == null) {
            return 0;
        }
        return mViewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The page object is the view itself, so identity comparison is enough.
        return view == o;
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added for this position.
        container.removeView(mViewList.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The same view instance is reused each time its page is created again.
        View view = mViewList.get(position);
        container.addView(view);
        return view;
    }
}
