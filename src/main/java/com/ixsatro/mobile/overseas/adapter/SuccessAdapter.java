/*
 * RecyclerView adapter for item_success rows. Its holder looks up the tv_one, tv_three and tv_four
 * text views, binding does nothing, and the item count is fixed at 0.
 */
package com.ixsatro.mobile.overseas.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.overseas.R;

public class SuccessAdapter extends RecyclerView.Adapter<SuccessAdapter.ViewHolder> {

    private Context mContext;
    public SuccessAdapter(Context context){
        mContext = context;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the item root's layout parameters are not resolved against
        // the list.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_success,null);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }


    /**
     * Caches the row's text views by id.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        private TextView mTextViewTow;
        private TextView mTextViewFour;
        private TextView mTextViewThree;
        private TextView mTextViewOne;

        public ViewHolder(View itemView) {
            super(itemView);

            mTextViewFour = itemView.findViewById(R.id.tv_four);
            mTextViewOne = itemView.findViewById(R.id.tv_one);
            mTextViewThree = itemView.findViewById(R.id.tv_three);
            mTextViewFour = itemView.findViewById(R.id.tv_four);


        }
    }
}
