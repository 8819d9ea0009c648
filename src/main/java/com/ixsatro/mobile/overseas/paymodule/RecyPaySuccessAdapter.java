/*
 * Shows gift-bag detail rows in a RecyclerView, one recy_pay_success item per DetailInfoNewBean
 * with a title and a content line. The adapter keeps its own list, which setList replaces and
 * onBindViewHolder reads by position.
 */
package com.ixsatro.mobile.overseas.paymodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.entity.GiftBagEntity;
import com.ixsatro.mobile.overseas.R;

import java.util.ArrayList;
import java.util.List;

public class RecyPaySuccessAdapter extends RecyclerView.Adapter<RecyPaySuccessAdapter.ViewHolder> {
    private Context context;
    /**
     * Starts empty and is never null, so getItemCount is 0 before any setList.
     */
    private List<GiftBagEntity.SendInfo.DetailInfoNewBean> list;

    public RecyPaySuccessAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    /**
     * An empty or null argument cannot clear the adapter: it is ignored and the old rows stay.
     * Otherwise the rows are replaced by the argument's elements and the whole list is redrawn.
     */
    public void setList(List<GiftBagEntity.SendInfo.DetailInfoNewBean> list) {
        if(list!=null && list.size()!=0) {
            this.list.clear();
            this.list.addAll(list);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public RecyPaySuccessAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent supplies layout params while attachToRoot is false, since RecyclerView
        // attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.recy_pay_success, parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyPaySuccessAdapter.ViewHolder holder, int position) {
        // Binding goes through the holder, which sets both text views for every position.
        holder.getData(list.get(position), context, position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private final TextView recy_pay_success_text_title;
        private final TextView recy_pay_success_text_content;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            recy_pay_success_text_title = itemView.findViewById(R.id.recy_pay_success_text_title);
            recy_pay_success_text_content = itemView.findViewById(R.id.recy_pay_success_text_content);
        }

        /**
         * A null field clears the text, so a recycled holder does not keep the text of the row it
         * showed before.
         */
        public void getData(GiftBagEntity.SendInfo.DetailInfoNewBean bean, Context context, int position){
            if (bean.getGiftbagTypeDesc()!=null){
                recy_pay_success_text_title.setText(bean.getGiftbagTypeDesc());
            } else {
                recy_pay_success_text_title.setText("");
            }
            if (bean.getContentDesc()!=null){
                recy_pay_success_text_content.setText(bean.getContentDesc());
            } else {
                recy_pay_success_text_content.setText("");
            }
        }
    }
}
