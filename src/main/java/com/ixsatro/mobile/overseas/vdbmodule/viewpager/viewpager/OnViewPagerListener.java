/*
 * Callbacks a paging view reports: setup finished, page selected and page released.
 */
package com.ixsatro.mobile.overseas.vdbmodule.viewpager.viewpager;

public interface OnViewPagerListener {

    // 滑动初始化结束回调
    void onInitComplete();

    // 选中回调
    void onPageSelected(int position, boolean isBottom);

    // 页面释放回调
    void onPageRelease(boolean isNext, int position);
}
