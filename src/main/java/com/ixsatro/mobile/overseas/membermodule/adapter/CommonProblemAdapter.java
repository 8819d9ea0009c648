/*
 * RecyclerView adapter showing question titles with answers that expand and collapse. The open or
 * closed state lives on each bean through isExpand and setExpand, so it survives view recycling
 * and full refreshes. Tapping a title toggles its answer. Opening one also marks the item opened
 * before it, tracked in mLastPosition, as closed and redraws the whole list.
 */
package com.ixsatro.mobile.overseas.membermodule.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.membermodule.entity.CommonProblemEntity;

import java.util.List;

/**
 * 常见问题数据适配器
 */
public class CommonProblemAdapter extends RecyclerView.Adapter<CommonProblemAdapter.CommonProblemViewHolder> {

    /**
     * The caller's list reference is held directly; setDatas swaps it and refreshes every row.
     */
    private List<CommonProblemEntity.RetData.CommonProblemBean> mDatas;
    private Context mContext;
    /**
     * Position of the item last opened by a tap, or -1 before any. setDatas does not reset it; the
     * size check in the click handler keeps it from indexing past the list.
     */
    private int mLastPosition = -1;

    public CommonProblemAdapter(Context context, List<CommonProblemEntity.RetData.CommonProblemBean> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    public void setDatas(List<CommonProblemEntity.RetData.CommonProblemBean> datas) {
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CommonProblemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_common_problem, null);
        return new CommonProblemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CommonProblemViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Assumes mDatas is not null; getItemCount returns 0 for a null list, so no bind happens
        // in that case.
        CommonProblemEntity.RetData.CommonProblemBean commonProblemBean = mDatas.get(position);
        if (commonProblemBean != null) {
            holder.questionTv.setText(commonProblemBean.getTitle());
            holder.answerTv.setText(commonProblemBean.getContent());
            // Views are set from the bean's stored state because a recycled holder may still show
            // another item's state.
            if (commonProblemBean.isExpand()) {
                holder.questionTv.setSelected(true);
                holder.toggleIv.setSelected(true);
                holder.answerTv.setVisibility(View.VISIBLE);
            } else {
                holder.questionTv.setSelected(false);
                holder.toggleIv.setSelected(false);
                holder.answerTv.setVisibility(View.GONE);
            }

            // The listener captures this bind's bean and position; it is replaced on every bind,
            // so it stays current after notifyDataSetChanged.
            holder.itemTitleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Collapsing updates only this row's views and bean, with no list refresh and
                    // no change to mLastPosition.
                    if (commonProblemBean.isExpand()) {
                        holder.questionTv.setSelected(false);
                        holder.toggleIv.setSelected(false);
                        holder.answerTv.setVisibility(View.GONE);
                        commonProblemBean.setExpand(false);
                    } else {
                        holder.questionTv.setSelected(true);
                        holder.toggleIv.setSelected(true);
                        holder.answerTv.setVisibility(View.VISIBLE);
                        commonProblemBean.setExpand(true);
                        // For example, with item 2 open (mLastPosition 2), tapping item 5 marks
                        // item 2's bean closed and sets mLastPosition to 5. Reopening the item
                        // that was last opened skips this step, because the positions match.
                        if (mLastPosition != -1 && mLastPosition != position &&
                                mLastPosition < mDatas.size()) {
                            CommonProblemEntity.RetData.CommonProblemBean bean =
                                    mDatas.get(mLastPosition);
                            bean.setExpand(false);
                        }
                        mLastPosition = position;
                        // A full refresh is needed because only the earlier item's bean changed;
                        // its row still shows it open until it is rebound.
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if (mDatas != null) {
            return mDatas.size();
        }
        return 0;
    }

    public static class CommonProblemViewHolder extends RecyclerView.ViewHolder {

        private final RelativeLayout itemTitleLayout;
        private final ImageView toggleIv;
        private final TextView questionTv;
        private final TextView answerTv;

        public CommonProblemViewHolder(@NonNull View itemView) {
            super(itemView);
            itemTitleLayout = itemView.findViewById(R.id.layout_item_title);
            toggleIv = itemView.findViewById(R.id.iv_toggle);
            questionTv = itemView.findViewById(R.id.tv_question);
            answerTv = itemView.findViewById(R.id.tv_answer);
        }
    }
}
