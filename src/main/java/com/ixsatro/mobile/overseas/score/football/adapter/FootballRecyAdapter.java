/*
 * Shows a row of string titles in a RecyclerView, highlights the title at checkPosition and
 * reports taps by adapter position through OnItemClicklintener. setList replaces the contents, and
 * setCheckPosition moves the highlight; both rebind every row. Each bind sets the title's colour
 * and size and installs a new click listener that captures the bound position.
 */
package com.ixsatro.mobile.overseas.score.football.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.overseas.R;

import java.util.ArrayList;
import java.util.List;

public class FootballRecyAdapter extends RecyclerView.Adapter<FootballRecyAdapter.ViewHolder> {

    private Context context;
    private List<String> list;
    private OnItemClicklintener onItemClicklintener;
    /**
     * Starts at index 7, so until setCheckPosition is called the eighth title is highlighted; with
     * fewer than eight titles none is.
     */
    private int checkPosition = 7;  //默认选中的数据

    public FootballRecyAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    public void setList(List<String> list) {
        // A null or empty list is ignored and the previous titles stay shown, so this method
        // cannot clear the row.
        if (list == null || list.size() == 0) {
            return;
        }
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void setCheckPosition(int checkPosition) {
        this.checkPosition = checkPosition;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recy_football_title, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.getData(list.get(position), context, position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView recy_football_text_title;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            recy_football_text_title = itemView.findViewById(R.id.recy_football_text_title);
        }

        public void getData(String s, Context context, int position) {
            recy_football_text_title.setText(s);
            if (position == checkPosition) {
                recy_football_text_title.setTextColor(context.getResources().getColor(R.color.color_005a));
                // A checked title gets size 15f only when its text is "今日"; any other checked
                // title keeps whatever size its recycled view last had, such as 12f from an
                // earlier unchecked bind.
                if (TextUtils.equals(s, "今日")) {
                    recy_football_text_title.setTextSize(15f);
                }
            } else {
                recy_football_text_title.setTextColor(context.getResources().getColor(R.color.color_666));
                recy_football_text_title.setTextSize(12f);
            }
            // The position is captured at bind time; the full rebinds in setList and
            // setCheckPosition keep it current.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClicklintener != null) {
                        onItemClicklintener.onclick(position);
                    }
                }
            });
        }
    }

    public void setOnItemClicklintener(OnItemClicklintener onItemClicklintener) {
        this.onItemClicklintener = onItemClicklintener;
    }

    /**
     * Receives the adapter position of the tapped title.
     */
    public interface OnItemClicklintener {
        void onclick(int position);
    }
}
