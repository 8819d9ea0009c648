/*
 * Lists MutualListItemBean entries as single text rows with alternating backgrounds and passes a
 * tapped entry to an optional OnMutualListClickListener. The adapter keeps the caller's list
 * reference rather than a copy, and setDatas swaps that list and redraws every row.
 */
package com.braravex.deepcube.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braravex.deepcube.live.bean.MutualListItemBean;
import com.braravex.deepcube.util.Tools;
import com.braravex.xiaoning.R;

import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private final LayoutInflater  mLayoutInflater;
	/**
	 * May stay null, in which case taps are ignored.
	 */
	private OnMutualListClickListener onMutualListClickListener;
	public void setOnMutualListClickListener(OnMutualListClickListener onMutualListClickListener) {
		this.onMutualListClickListener = onMutualListClickListener;
	}

	public NewsAdapter(Context context, List<MutualListItemBean> datas) {

		mLayoutInflater = LayoutInflater.from(context);
		this.mDatas = datas;
	}

	/**
	 * Replaces the list and refreshes every row, since the adapter is not told which entries
	 * changed.
	 */
	public void setDatas(List<MutualListItemBean> datas) {
		this.mDatas = datas;
		notifyDataSetChanged();
	}

	private List<MutualListItemBean> mDatas;

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new NewsItemViewHolder(mLayoutInflater.inflate(R.layout.cubee_aiball_item_news, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof NewsItemViewHolder) {
			((NewsItemViewHolder) holder).bindData(mDatas.get(position), position);
		}
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty, so the adapter can be created or reset with null.
		return mDatas == null ? 0 : mDatas.size();
	}

	private class NewsItemViewHolder extends RecyclerView.ViewHolder {

		private final TextView mTvContent;

		NewsItemViewHolder(View itemView) {
			super(itemView);

			mTvContent = (TextView) itemView.findViewById(R.id.tv_content);

		}

		void bindData(final MutualListItemBean data, int position) {
			((ViewGroup) mTvContent.getParent()).setBackgroundResource(position % 2 == 0 ? R.drawable.cubee_aiball_home_pop_match_list_bg2 : R.drawable.cubee_aiball_home_pop_match_list_bg1);
			mTvContent.setText(data.content);

			// A new listener is attached on every bind so it captures the entry now in this row,
			// not one from before the holder was recycled.
			mTvContent.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The click goes on only when Tools.isFastDoubleClick returns true; otherwise
					// it returns before reaching the listener.
					if (!Tools.isFastDoubleClick()) {
						return;
					}
					if (onMutualListClickListener != null) {
						onMutualListClickListener.onMutualListItemClick(data);
					}
				}
			});


		}

	}

	public interface OnMutualListClickListener {
		void onMutualListItemClick(MutualListItemBean item);
	}
}
