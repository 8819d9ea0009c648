/*
 * Feeds a ViewPager from a list of ready-made GiftHoratalLayout pages. instantiateItem adds the
 * list's view at that position to the container and returns that same view as the page key, and
 * destroyItem removes it again.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.engift.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.view.horatal.GiftHoratalLayout;

import java.util.List;

/**
 * 首页横板页Adapter
 */
public class GiftFristHoratalPageAdapter extends PagerAdapter {


    private Context mContext;
    private List<GiftHoratalLayout> mDatas;

    public GiftFristHoratalPageAdapter(Context context, List<GiftHoratalLayout> datas) {
        this.mContext = context;
        // The list is kept by reference, not copied, so outside changes to it reach the pager only
        // after it is told the data changed.
        this.mDatas = datas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Every page gets the same title whatever its position.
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
        // A plain identity check is enough because each page's key is the view itself.
        return (view == object);
    }
}
