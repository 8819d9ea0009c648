/*
 * Holds a mutable list behind a RecyclerView adapter and offers bulk operations that each change
 * the list and then call notifyDataSetChanged, so every row is rebound. Subclasses create and bind
 * the BaseViewHolder rows. Only reload can replace the list reference; the other mutators work in
 * place and do nothing while the list is null.
 */
package com.ixsatro.mobile.overseas.cardgroups.base;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    protected List<T> mList;
    protected Context mContext;

    public BaseAdapter(List<T> mList, Context context){
        this.mList = mList;
        mContext = context;
    }

    @Override
    public int getItemCount() {
         // A null list counts as zero rows, so an adapter built with null shows nothing until
         // reload installs a list.
         return mList != null ? mList.size() : 0;
    }

    //重置列表，先清空后添加
    public void resetData(List<T> list) {
        // Nothing happens while the list is null; reload is the only way to install one.
        if (this.mList != null) {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void clearData() {
        if (this.mList != null) {
            mList.clear();
            notifyDataSetChanged();
        }
    }

    public void addMoreData(List<T> list) {
        if (this.mList != null) {
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    //重新载入列表
    public void reload(List<T> list) {
        setItems(list);
        notifyDataSetChanged();
    }

    /*  添加单条数据：始终添加到列表头部  */
    public void addItem(int position, T t) {
        if (this.mList != null) {
            this.mList.add(0,t);
            notifyDataSetChanged();
        }
    }

    public List<T> getData() {

        return mList;
    }

    //setItems保证mList不会为NULL
    private void setItems(List<T> items) {
        // Adopts the caller's list by reference, so later changes the caller makes to that list
        // appear here.
        if (this.mList != items) {
            this.mList = items;
        }
        if (this.mList == null) {
            this.mList = new ArrayList<T>();
        }
    }
}
