/*
 * Feeds a ViewPager from a list of prebuilt GiftVerticalLayout pages. Pages are not created here:
 * instantiateItem attaches the list's view for that position and hands the same view back as its
 * key, and destroyItem detaches it.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.engift.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.view.vertacal.GiftVerticalLayout;

import java.util.List;

/**
 * 首页页Adapter
 */
public class GiftFristPageAdapter extends PagerAdapter {


    private Context mContext;
    private List<GiftVerticalLayout> mDatas;

    public GiftFristPageAdapter(Context context, List<GiftVerticalLayout> datas) {
        this.mContext = context;
        // The caller's list is stored as is; after changing it, the pager must be told the data
        // changed before the new count is used.
        this.mDatas = datas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title is fixed and does not depend on position.
        return "全部";
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(mDatas.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(mDatas.get(position));
        return mDatas.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the page view itself, so comparing references
        // matches each view to its page.
        return (view == object);
    }
}
