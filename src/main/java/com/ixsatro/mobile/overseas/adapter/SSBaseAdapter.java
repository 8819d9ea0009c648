/*
 * Generic RecyclerView adapter base that holds the item list and offers replace, clear, append,
 * insert and reload operations, each followed by a full notifyDataSetChanged. Subclasses supply
 * view creation and binding and read items from mList.
 */
package com.ixsatro.mobile.overseas.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class SSBaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * May be null when the constructor receives null. resetData, clearData, addMoreData and
     * addItem then do nothing; only reload installs a list.
     */
    protected List<T> mList;
    protected Context mContext;

    public SSBaseAdapter(List<T> list, Context context) {
        mList = list;
        mContext = context;
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    /**
     * Copies into the existing list, so the list passed to the constructor is changed too.
     */
    public void resetData(List<T> newData) {
        if (mList != null) {
            mList.clear();
            mList.addAll(newData);
            notifyDataSetChanged();
        }
    }

    public void clearData() {
        if (mList != null) {
            mList.clear();
            notifyDataSetChanged();
        }
    }

    public void addMoreData(List<T> newData) {
        if (mList != null) {
            mList.addAll(newData);
            notifyDataSetChanged();
        }
    }


    /**
     * Unlike resetData, this replaces the list reference itself; a null argument becomes a new
     * empty list.
     */
    public void reload(List<T> items) {
        setItems(items);
        notifyDataSetChanged();
    }

    public void addItem(int position, T item) {
        if (mList != null) {
            mList.add(position, item);
            this.notifyDataSetChanged();
        }
    }

    public List<T> getData() {
        return mList;
    }

    private void setItems(List<T> items) {
        if (mList != items) {
            mList = items;
        }
        if (mList == null) {
            mList = new ArrayList<>();
        }
    }
}
