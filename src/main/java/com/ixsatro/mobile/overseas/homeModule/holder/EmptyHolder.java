/*
 * A RecyclerView holder with no bound content: bindData takes a flag and leaves the view
 * unchanged.
 */
package com.ixsatro.mobile.overseas.homeModule.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 空布局，不展示任何内容
 */
public class EmptyHolder extends RecyclerView.ViewHolder {

    public EmptyHolder(View itemView) {
        super(itemView);
    }

    public void bindData(int frashDataFlag) {

    }
}
