/*
 * Mirrors the three pager page-change callbacks. The selection and scroll-state callbacks also
 * carry a child position, and selection additionally receives the content list and a RecyclerView.
 */
package com.ixsatro.mobile.overseas.homeModule.listener;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.data.ContentListData;

import java.util.List;

public interface OnHomeGamePageChangeListener {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position, int childPosition, List<ContentListData> contentList, RecyclerView recycler_view);

    void onPageScrollStateChanged(int state, int position, int childPosition);
}
