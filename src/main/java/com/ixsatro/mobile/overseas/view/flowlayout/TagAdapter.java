package com.ixsatro.mobile.overseas.view.flowlayout;

import android.view.View;

import java.util.List;
import java.util.Set;

/**
 * The tags of a {@link TagNewFlowLayout}: their data, their views, and the selection callbacks.
 */
public abstract class TagAdapter<T> {

    public List<T> mTagDatas;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** A tag was selected. */
    public void onSelected(int position, View view) {
    }

    /** A tag was unselected. */
    public void unSelected(int position, View view) {
    }

    /** After a click: the positions selected now. */
    public void onAllSelect(Set<Integer> selectedList) {
    }

    /** While true (a tab switch is under way) clicks on the tags are ignored. */
    public boolean isSwitchTab() {
        return false;
    }

}
