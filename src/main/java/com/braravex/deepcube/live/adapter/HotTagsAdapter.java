/*
 * Shows a list of hot-tag beans as RecyclerView text rows and reports taps on them. setData copies
 * the given list into the adapter's own list and redraws every row. Each bound row gets a click
 * handler that passes its bean to whatever listener is set at the moment of the click.
 */
package com.braravex.deepcube.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braravex.deepcube.live.bean.LiveHotTagsBean;
import com.braravex.xiaoning.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The hot tags of the current match in a row; tapping a tag reports it to the listener.
 */
public class HotTagsAdapter extends RecyclerView.Adapter<HotTagsAdapter.TagHolder> {
    private final LayoutInflater mInflater;
    /**
     * The adapter's own copy, so later changes to the caller's list show up only after the next
     * setData.
     */
    private final List<LiveHotTagsBean.HotTagBean> mData = new ArrayList<>();
    private OnTagClickListener mListener;

    public HotTagsAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void setData(List<LiveHotTagsBean.HotTagBean> data) {
        mData.clear();
        // A null list clears the row.
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mListener = listener;
    }

    @Override
    public TagHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TagHolder(mInflater.inflate(R.layout.cubee_aiball_item_hot_tag, parent, false));
    }

    @Override
    public void onBindViewHolder(TagHolder holder, int position) {
        final LiveHotTagsBean.HotTagBean bean = mData.get(position);
        // A null tag is shown as empty text.
        holder.tvTag.setText(bean.tag == null ? "" : bean.tag);
        holder.tvTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after binding still gets the tap;
                // with no listener, taps do nothing.
                if (mListener != null) {
                    mListener.onTagClick(bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class TagHolder extends RecyclerView.ViewHolder {
        final TextView tvTag;

        TagHolder(View itemView) {
            super(itemView);
            // The item layout must contain a TextView with id tv_tag.
            tvTag = (TextView) itemView.findViewById(R.id.tv_tag);
        }
    }

    public interface OnTagClickListener {
        void onTagClick(LiveHotTagsBean.HotTagBean bean);
    }
}
