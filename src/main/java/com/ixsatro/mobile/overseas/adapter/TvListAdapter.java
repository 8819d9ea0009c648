/*
 * Lists discovered devices by name and shows an indicator on the one whose UUID equals the device
 * id saved in preferences under DLNA_DEV_ID. At bind time each row stores its adapter position as
 * the view tag. Tapping a row reads that tag, requests a rebind of all rows, and passes the device
 * at that position to the OnTvSelectListener. The adapter never writes the preference, so the
 * indicator moves only when the saved id changes.
 */
package com.ixsatro.mobile.overseas.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevo.platinum.Device;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.R;

import java.util.List;

public class TvListAdapter extends SSBaseAdapter<Device> {

    private static final String TAG = "TvListAdapter";
    private OnTvSelectListener listener;

    public TvListAdapter(List<Device> list, Context context) {
        super(list, context);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dlan_devcie, null);
        return new TvDeviceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Device mDeviceInfo = mList.get(position);
        // The click listener in TvDeviceViewHolder reads this tag back to find the tapped device,
        // because the listener is attached once per holder, not per bind.
        holder.itemView.setTag(Integer.valueOf(position));
        if (holder instanceof TvDeviceViewHolder) {
            TvDeviceViewHolder newHolder = (TvDeviceViewHolder) holder;
            Logcat.d(TAG, mDeviceInfo.getName());
            newHolder.itemTv.setText(mDeviceInfo.getName());
            // The retry label is hidden on every bind.
            newHolder.tvRetry.setVisibility(View.GONE);
            // 对比选择
            String selectDeviceId = SSPreference.getInstance().getString(SSPreference.PrefID.DLNA_DEV_ID);
            // getUuid must be non-null here; if no id is saved, no row matches and every indicator
            // stays invisible.
            if (mDeviceInfo.getUuid().equals(selectDeviceId)) {
                newHolder.ivIndicator.setVisibility(View.VISIBLE);
            } else {
                newHolder.ivIndicator.setVisibility(View.INVISIBLE);
            }
        }
    }





    public class TvDeviceViewHolder extends RecyclerView.ViewHolder {
            ImageView ivIndicator;
            TextView itemTv;
            TextView tvRetry;

            public TvDeviceViewHolder(@NonNull View itemView) {
                super(itemView);
                ivIndicator = (ImageView) itemView.findViewById(R.id.iv_indicator);
                itemTv = (TextView) itemView.findViewById(R.id.tv_device);
                tvRetry = (TextView) itemView.findViewById(R.id.tv_retry);
                tvRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Gives the position from the most recent bind of this row.
                        int position = (int) itemView.getTag();
                        // notifyDataSetChanged only schedules the rebind, which runs after this
                        // handler returns, so an id the listener saves is picked up when the rows
                        // redraw.
                        notifyDataSetChanged();
                        Logcat.d("IxsaTro", position + "");
                        Device device = mList.get(position);
                        if (listener != null) {
                            listener.onTvSelect(device);
                        }
                    }
                });
            }
        }

    public void setOnTvSelectListener(OnTvSelectListener listener) {
        this.listener = listener;
    }

    public interface OnTvSelectListener {
        void onTvSelect(Device device);
    }






}
