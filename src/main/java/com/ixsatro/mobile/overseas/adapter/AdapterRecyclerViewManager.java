/*
 * Binds one of two lists from a CommentSelectEntity.RetDataBean into a single-choice list of check
 * boxes. The public type field picks the list: "0" shows the time ranges, "1" shows the articles,
 * and any other value shows nothing. A tap clears every flag in the shown list, sets the tapped
 * entry's flag, reports the choice through the selectTrue callback and redraws all rows, so at
 * most one row appears checked. reload swaps in new data and presets the checked index in both
 * lists. type and the callback must be set before rows are bound and tapped.
 */
package com.ixsatro.mobile.overseas.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.entity.comment.CommentSelectEntity;
import com.ixsatro.mobile.overseas.R;

public class AdapterRecyclerViewManager extends RecyclerView.Adapter<AdapterRecyclerViewManager.MyViewHolder> {

    private Context context;
    /**
     * The selection lives in flags on this bean's items, not in the views, so every bind redraws
     * the check state from them.
     */
    private CommentSelectEntity.RetDataBean commentSelectEntityList;
    private  selectTrue selectTrue;
    /**
     * Read on every bind, tap and item count rather than stored per row, so rows only reflect a
     * new value once the adapter is notified.
     */
    public String type = "";

    public AdapterRecyclerViewManager(CommentSelectEntity.RetDataBean manager, Context context) {
        this.context = context;
        this.commentSelectEntityList = manager;
    }

    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_adapter_manager, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        // Time ranges use the checkedSecond flag and articles use checkedFirst, so the two lists
        // keep separate selections.
        if (type.equals("0")) {
            holder.checkBox.setText(commentSelectEntityList.getTimeRangeList().get(position).getDesc());
            if (commentSelectEntityList.getTimeRangeList().get(position).isCheckedSecond()) {
                holder.checkBox.setChecked(true);
                holder.selectTrueIm.setVisibility(View.VISIBLE);
            } else {
                holder.checkBox.setChecked(false);
                holder.selectTrueIm.setVisibility(View.GONE);
            }
        } else if (type.equals("1")) {
            holder.checkBox.setText(commentSelectEntityList.getArticleList().get(position).getArticleTitle());
            if (commentSelectEntityList.getArticleList().get(position).isCheckedFirst()) {
                holder.checkBox.setChecked(true);
                holder.selectTrueIm.setVisibility(View.VISIBLE);
            } else {
                holder.checkBox.setChecked(false);
                holder.selectTrueIm.setVisibility(View.GONE);
            }
        }

        // 选中监听
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured here is the bind-time one; it stays valid because the
                // notifyDataSetChanged call below rebinds every row and replaces these listeners.
                if (type.equals("1")) {
                    for (int i = 0; i < commentSelectEntityList.getArticleList().size(); i++) {
                        commentSelectEntityList.getArticleList().get(i).setCheckedFirst(false);
                    }
                    commentSelectEntityList.getArticleList().get(position).setCheckedFirst(true);
                    // Articles report 0, the title, the article id as text, "1" and the position;
                    // tapping the third article with id 42 sends (0, title, "42", "1", 2).
                    selectTrue.selectPosition(0,commentSelectEntityList.getArticleList().get(position).getArticleTitle(),commentSelectEntityList.getArticleList().get(position).getArticleId()+"","1",position);

                } else if (type.equals("0")) {
                    for (int i = 0; i < commentSelectEntityList.getTimeRangeList().size(); i++) {
                        commentSelectEntityList.getTimeRangeList().get(i).setCheckedSecond(false);
                    }
                    commentSelectEntityList.getTimeRangeList().get(position).setCheckedSecond(true);
                    // Time ranges report the entry's own type value, its description, the fixed
                    // strings "0" and "0", and the position.
                    selectTrue.selectPosition(commentSelectEntityList.getTimeRangeList().get(position).getType(),commentSelectEntityList.getTimeRangeList().get(position).getDesc(),"0","0",position);
                }
                // Redraws every row so the previously checked row loses its tick image as the
                // tapped one gains it.
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        if (type.equals("1")) {
            return commentSelectEntityList.getArticleList().size();
        } else if (type.equals("0")) {
            return commentSelectEntityList.getTimeRangeList().size();
        }
        // Any type other than "0" or "1" gives an empty list.
        return 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        ImageView selectTrueIm;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.manager_item_check);
            selectTrueIm = itemView.findViewById(R.id.selecet_true_im);
        }
    }

    public void reload(@NonNull CommentSelectEntity.RetDataBean datas, int position) {
        setItems(datas,position);
        notifyDataSetChanged();
    }

    /**
     * Keeps the old reference when the same object is passed and falls back to a new empty bean
     * when given null. The checked flags are then applied to the argument, which setChecked skips
     * when it is null.
     */
    private void setItems(@NonNull CommentSelectEntity.RetDataBean datas, int position) {
        if (commentSelectEntityList != datas) {
            commentSelectEntityList = datas;
        }

        if (commentSelectEntityList == null) {
            commentSelectEntityList = new CommentSelectEntity.RetDataBean();
        }
        setChecked(datas,position);
    }

    /**
     * Marks only the entry at position in each non-null list and clears the rest. For example,
     * position 2 over five time ranges and three articles checks the third of each. A position
     * outside a list, such as -1, clears that whole list.
     */
    private void setChecked(@NonNull CommentSelectEntity.RetDataBean commentSelectEntityList,int position) {
        if (commentSelectEntityList != null) {
            if (commentSelectEntityList.getTimeRangeList() != null) {
                for (int i = 0; i < commentSelectEntityList.getTimeRangeList().size(); i++) {
                    if (i == position) {
                        commentSelectEntityList.getTimeRangeList().get(i).setCheckedSecond(true);
                    } else {
                        commentSelectEntityList.getTimeRangeList().get(i).setCheckedSecond(false);
                    }
                }
            }
            if (commentSelectEntityList.getArticleList() != null) {
                for (int i = 0; i < commentSelectEntityList.getArticleList().size(); i++) {
                    if (i == position) {
                        commentSelectEntityList.getArticleList().get(i).setCheckedFirst(true);
                    } else {
                        commentSelectEntityList.getArticleList().get(i).setCheckedFirst(false);
                    }
                }
            }
        }


    }

    public void setSelectTrue(AdapterRecyclerViewManager.selectTrue select) {
        this.selectTrue = select;
    }

    /**
     * Receives each tap's selection; the click handler shows what each argument carries for each
     * list.
     */
    public interface selectTrue{
        void selectPosition(int type, String title,String id,String leixing,int postion);
    }
}
