/*
 * Shows a prize list in a RecyclerView, with one row per lottery entry holding its picture and
 * name. Each row's container height is set once, when its holder is created, from the screen
 * orientation at that moment. Binding only fills the image and the name and toggles a divider. The
 * list is held by reference, so changes to it appear after the owner notifies the adapter.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.answer.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.matchvideomodule.live.answer.entity.PrizeResultEntity;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;

import java.util.List;

public class PrizeAdapter extends RecyclerView.Adapter<PrizeAdapter.PrizeViewHolder> {

    private Context mContext;
    private List<PrizeResultEntity.PrizeEntity.LottoryEntity> mPrizeEntities;

    public PrizeAdapter(Context context, List<PrizeResultEntity.PrizeEntity.LottoryEntity> prizeEntities) {
        this.mContext = context;
        this.mPrizeEntities = prizeEntities;
    }

    @NonNull
    @Override
    public PrizeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.prize_layout_rv_item, null);
        return new PrizeViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull PrizeViewHolder holder, int position) {
        PrizeResultEntity.PrizeEntity.LottoryEntity prizeEntity = mPrizeEntities.get(position);
        String prize_pic_url = prizeEntity.getPrize_pic_url();
        String lottory_name = prizeEntity.getLottory_name();
        // A null or empty name hides the text view. The visible branch must reset visibility
        // because a recycled holder may still carry GONE from an earlier row.
        if(!TextUtils.isEmpty(lottory_name)) {
            holder.txtPrizeName.setVisibility(View.VISIBLE);
            holder.txtPrizeName.setText(lottory_name);
        }else {
            holder.txtPrizeName.setVisibility(View.GONE);
        }
        // Glide loads the picture into the image view, and binding a recycled holder starts a new
        // load into the same view.
        Glide.with(mContext).load(prize_pic_url).into(holder.imgPrizePic);
        // The divider is hidden only under the last row. For example, with three prizes rows 0 and
        // 1 show it and row 2 does not.
        if(position == mPrizeEntities.size()-1){
            holder.mViewLine.setVisibility(View.GONE);
        }else {
            holder.mViewLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor must not be null, since both counting and binding
        // read it directly.
        return mPrizeEntities.size();
    }

    class PrizeViewHolder extends RecyclerView.ViewHolder{
        private ImageView imgPrizePic;
        private TextView txtPrizeName;
        private View mViewLine;
        private LinearLayout llPrizeLayout;
        public PrizeViewHolder(@NonNull View itemView) {
            super(itemView);
            imgPrizePic = ((ImageView) itemView.findViewById(R.id.img_prize_pic));
            txtPrizeName = ((TextView) itemView.findViewById(R.id.txt_prize_name));
            mViewLine = itemView.findViewById(R.id.view_line);

            llPrizeLayout = ((LinearLayout) itemView.findViewById(R.id.ll_prize_layout));

            // The existing params object is changed in place. Portrait scales 76 through
            // SCREEN_VALUE_H2 and landscape scales 52 through SCREEN_VALUE_L_H, using the
            // orientation current when the holder is built.
            ViewGroup.LayoutParams layoutParams = llPrizeLayout.getLayoutParams();

            int orientation = itemView.getContext().getResources().getConfiguration().orientation;
            if(orientation == Configuration.ORIENTATION_PORTRAIT){
                layoutParams.height = ScreenUtils.SCREEN_VALUE_H2(itemView.getContext(),76);
            }else {
                layoutParams.height = ScreenUtils.SCREEN_VALUE_L_H(itemView.getContext(),52);
            }
        }
    }
}
