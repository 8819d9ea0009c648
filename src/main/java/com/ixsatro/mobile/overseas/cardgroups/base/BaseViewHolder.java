/*
 * Base row holder for BaseAdapter lists that caches the context and item view and lets the adapter
 * push channel, title, position, member flag and a video click listener before binding. The
 * constructor calls the abstract bindView before the subclass's own constructor and field
 * initialisers run, so subclass fields assigned by initialisers are not yet set inside bindView
 * and are overwritten afterwards.
 */
package com.ixsatro.mobile.overseas.cardgroups.base;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.overseas.cardgroups.interfaces.Interfaces;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    protected boolean mIsMemberAdapter;
    public void setIsMemberAdapter(boolean mIsMemberAdapter) { this.mIsMemberAdapter = mIsMemberAdapter;  }
    public int position;
    protected Interfaces.OnClickVideoListener videoListener;
    protected String mChannel;
    protected String mTitle;
    public void setPosition(int position) {
        this.position = position;
    }

    protected Context mContext;
    public View itemView;
    public BaseViewHolder(View itemView){
        super(itemView);
        mContext = itemView.getContext();
        this.itemView=itemView;
        this.bindView(itemView);
    }

    public abstract void bindView(View itemView);

    public void setChannelId(String mChannel) {
        this.mChannel = mChannel;
    }

    public void setVideoListener(Interfaces.OnClickVideoListener videoListener) {
        this.videoListener = videoListener;
    }
    /**
     * Both bindData overloads do nothing by default; a subclass overrides whichever one its
     * adapter calls.
     */
    public void bindData(T t, int postion){}
    public void bindData(T t){}
    public void setmTitle(String title) {
        this.mTitle=title;
    }
}
