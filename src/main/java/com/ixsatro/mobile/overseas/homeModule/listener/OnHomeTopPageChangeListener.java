/*
 * Mirrors the three pager page-change callbacks, each with the current ContentListData. The
 * scroll-state callback also receives dots_layout and spacing values.
 */
package com.ixsatro.mobile.overseas.homeModule.listener;

import com.ixsatro.data.ContentListData;

public interface OnHomeTopPageChangeListener {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels,ContentListData data);

    void onPageSelected(int position, ContentListData data);

    void onPageScrollStateChanged(int state, ContentListData data, int dots_layout,int spacing);
}
