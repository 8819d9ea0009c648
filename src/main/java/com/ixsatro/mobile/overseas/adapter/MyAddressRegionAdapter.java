/*
 * Lists region names from SSBaseAdapter's mList. Tapping a name ends the hosting
 * MyAddressRegionActivity with result code 200 and the chosen Region under the extra
 * "region_info". The click listener is attached once per holder and reads the position stored by
 * the latest bind, so recycled holders always report the row they currently show.
 */
package com.ixsatro.mobile.overseas.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.entity.RegionEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.MyAddressRegionActivity;

import java.util.List;

public class MyAddressRegionAdapter extends SSBaseAdapter<RegionEntity.Region> {
    public MyAddressRegionAdapter(List<RegionEntity.Region> datas,Context context) {
        super(datas,context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent means the item root's XML layout params are not applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_address_layout, null);
        return new RegionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RegionViewHolder namesViewHolder = (RegionViewHolder) holder;
        RegionEntity.Region names = mList.get(position);
        namesViewHolder.region.setText(names.getRegionName());
        // This is updated on every bind because the click listener is set only once, in the
        // constructor, and relies on this field to find the current row.
        namesViewHolder.index = position;
    }


    public class RegionViewHolder extends RecyclerView.ViewHolder {

        public TextView region;
        public int index;

        public RegionViewHolder(View itemView) {
            super(itemView);
            region = (TextView) itemView.findViewById(R.id.address_region);
            // The region is read from mList at tap time using index. If the list changed after the
            // last bind, a different entry or an out-of-range index can result.
            region.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // mContext must be a MyAddressRegionActivity; otherwise the casts below throw
                    // a ClassCastException.
                    intent.putExtra("region_info", mList.get(index));
                    ((MyAddressRegionActivity) mContext).setResult(200, intent);
                    ((MyAddressRegionActivity) mContext).finish();
                }
            });

        }
    }

}
