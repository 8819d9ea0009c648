/*
 * Shows discovered DLNA renderers as a RecyclerView list and reports the one the user taps. Rows
 * come from DlnaDevice entries given to the constructor, setData or addData. Each row shows the
 * model's device name and marks the renderer whose uuid matches the DLNA_DEV_ID preference. A tap
 * looks up the row's name in a separate name-to-model map, which must be filled through
 * allDlnaDeviceMap beforehand, and hands the matching model to the listener registered with
 * setOnTvSelectListener.
 */
package com.ixsatro.mobile.overseas.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsdlna.RSDLNADMRModel;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BackVideoTvListAdapter extends SSBaseAdapter<BackVideoTvListAdapter.DlnaDevice> {

    private static final String TAG = "TvListAdapter";

    /**
     * Read only by the row click handler; its keys are compared with DlnaDevice.getDevName, so
     * they must be the same name strings that were passed to setDevName.
     */
    Map<String, RSDLNADMRModel> devMap = new HashMap<>();
    private BackVideoTvListAdapter.OnTvSelectListener listener;


    public BackVideoTvListAdapter(List<BackVideoTvListAdapter.DlnaDevice> list, Context context) {
        super(list, context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View emView;
        emView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dlan_devcie, parent, false);
        // Click listeners are attached once, in the holder's constructor, not on every bind.
        BackVideoTvListAdapter.TvDeviceViewHolder emptyViewHolder = new BackVideoTvListAdapter.TvDeviceViewHolder(emView);

        Logcat.d(TAG, "count--------" + getItemCount());
        return emptyViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Logcat.d(TAG, "position------ " + position);
        BackVideoTvListAdapter.TvDeviceViewHolder tvDeviceViewHolder = (BackVideoTvListAdapter.TvDeviceViewHolder) holder;
        BackVideoTvListAdapter.DlnaDevice dev = mList.get(position);
        Logcat.d(TAG, "dev------ " + dev.getModel().deviceName);
        if (dev != null) {
            // The position is stored as the view tag because the holder's single click listener
            // reads the tag to learn which entry the row currently shows.
            holder.itemView.setTag(position);
            Logcat.d(TAG, "emView.setTag------ " + position);
            Logcat.d(TAG, dev.getModel().deviceName);
            tvDeviceViewHolder.itemTv.setText(dev.getModel().deviceName);
            tvDeviceViewHolder.tvRetry.setVisibility(View.GONE);
            // The preference is read on every bind, so calling notifyDataSetChanged after the
            // stored id changes is enough to move the indicator. INVISIBLE rather than GONE keeps
            // the indicator's space, so names stay aligned across rows.
            String lastConnectdevId = SSPreference.getInstance().getString(SSPreference.PrefID.DLNA_DEV_ID);
            if (dev.getModel().uuid.equals(lastConnectdevId)) {
                tvDeviceViewHolder.ivIndicator.setVisibility(View.VISIBLE);
            } else {
                tvDeviceViewHolder.ivIndicator.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * An existing list is refilled in place, so the base adapter keeps the same list object; the
     * caller's list is adopted directly only when no list exists yet.
     */
    public void setData(List<BackVideoTvListAdapter.DlnaDevice> list) {
        if (mList != null) {
            mList.clear();
            mList.addAll(list);
        } else {
            mList = list;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Returns 0 for both a null list and an empty one.
        return mList != null && mList.size() > 0 ? mList.size() : 0;
    }

    public void addData(BackVideoTvListAdapter.DlnaDevice dev) {
        mList.add(dev);
        notifyDataSetChanged();
    }


    /**
     * Entries are copied into the adapter's own map, so later changes to the caller's map are not
     * seen. Null or empty input leaves the map empty.
     */
    public void allDlnaDeviceMap(Map<String, RSDLNADMRModel> devMap) {
        this.devMap.clear();
        if (devMap != null && devMap.size() > 0) {
            this.devMap.putAll(devMap);
        }
    }


    public class TvDeviceViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIndicator;
        TextView itemTv;
        TextView tvRetry;

        public TvDeviceViewHolder(View itemView) {
            super(itemView);
            ivIndicator = itemView.findViewById(R.id.iv_indicator);
            itemTv = itemView.findViewById(R.id.tv_device);
            tvRetry = itemView.findViewById(R.id.tv_retry);

            tvRetry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                            // Uses the position saved in onBindViewHolder, and the redraw is
                            // requested before the listener runs. Every map entry is scanned, and
                            // a key equal to the row's name is passed on; map keys are unique, so
                            // at most one model is delivered per tap.
                            if (itemView != null && itemView.getTag() != null) {
                                int position = (int) itemView.getTag();
                                notifyDataSetChanged();

                                Logcat.d("IxsaTro", "" + position);

                                String devName = mList.get(position).getDevName();
                                Set<String> keys = devMap.keySet();
                                for (String key : keys) {
                                    RSDLNADMRModel value = devMap.get(key);
                                    if (listener != null && key.equals(devName)) {
                                        listener.onTvSelect(value);
                                    }
                                }
                            }
                }
            });
        }
    }

    public static class DlnaDevice {
        /**
         * Device name read through getDevName and setDevName; it is the key used to find the model
         * in the adapter's device map.
         */
        private String devKey;

        private RSDLNADMRModel model;

        public String getDevName() {
            return devKey;
        }

        public void setDevName(String devName) {
            this.devKey = devName;
        }

        public RSDLNADMRModel getModel() {
            return model;
        }

        public void setModel(RSDLNADMRModel model) {
            this.model = model;
        }
    }


    /**
     * Only one listener is held, so a later call replaces the earlier one.
     */
    public void setOnTvSelectListener(BackVideoTvListAdapter.OnTvSelectListener listener) {
        this.listener = listener;
    }

    public interface OnTvSelectListener {
        void onTvSelect(RSDLNADMRModel dev);
    }
}
