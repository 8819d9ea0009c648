/*
 * Binds discovered UPnP devices into item_dlan_device_new rows, showing each Device's friendlyName
 * and a selected state from DlnaDevice.isSelected. Only one device can be selected: a tap clears
 * every flag, marks the tapped device, redraws the list and reports its Device to
 * OnTvSelectListener. Rows whose model is null show empty text and do not respond to taps.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.overlay

import android.content.Context
import android.widget.LinearLayout

import com.ixsatro.mobile.overseas.R
import com.ixsatro.mobile.overseas.adapter.base.CommonAdapter
import com.ixsatro.mobile.overseas.adapter.base.ViewHolder
import com.ixsatro.mobile.overseas.utils.Utils

import org.cybergarage.upnp.Device

class DlnaListAdapter(
    context: Context?,
    datas: MutableList<DlnaDevice>,
    onTvSelectListener: OnTvSelectListener
) : CommonAdapter<DlnaDevice>(
    context,
    R.layout.item_dlan_device_new,
    datas
) {

    private var onTvSelectListener: OnTvSelectListener? = onTvSelectListener

    override fun convert(holder: ViewHolder?, t: DlnaDevice?, position: Int) {

        t?.let { device ->


            var deviceModel = device.model

            deviceModel?.let { model ->
                val tvDeviceName = model.friendlyName
                holder?.setText(R.id.tv_dlan_device, Utils.parseNull(tvDeviceName))
                val ll_dlan_item = holder?.getView(R.id.ll_dlan_item) as LinearLayout?
                ll_dlan_item?.let {
                    it.isSelected = device.isSelected
                }
                ll_dlan_item?.setOnClickListener {

                    // Clearing every flag before setting this one means at most one device is
                    // selected, and the redraw removes the highlight from the previously selected
                    // row.
                    setUnSelect()
                    device.isSelected = true
                    notifyDataSetChanged()
                    onTvSelectListener?.onTvSelect(device.model)
                }
            }
            // Rows are recycled, so this branch resets the text and removes the click listener.
            // Otherwise a row with a null model would keep an earlier device's click handler.
            if (deviceModel == null) {
                holder?.setText(R.id.tv_dlan_device, "")
                val ll_dlan_item = holder?.getView(R.id.ll_dlan_item) as LinearLayout?
                ll_dlan_item?.isSelected = device.isSelected
                ll_dlan_item?.setOnClickListener(null)
            }

        }
    }

    /**
     * Resets every non-null device flag without redrawing; the click handler calls
     * notifyDataSetChanged afterwards.
     */
    fun setUnSelect() {
        if (datas.isNotEmpty()) {
            for (data in datas) {
                if (data == null) continue
                data.isSelected = false
            }
        }

    }


    interface OnTvSelectListener {
        fun onTvSelect(dev: Device?)
    }

}
