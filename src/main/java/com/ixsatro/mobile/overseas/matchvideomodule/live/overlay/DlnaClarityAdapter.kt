/*
 * Binds clarity options (CharatyInfoBean) into item_dlan_clarity rows through CommonAdapter. Each
 * row's selected state comes from the item's isSelected flag, and taps are passed to
 * OnClaritySelectListener. refreshData sets those flags by matching each item's format against the
 * current format, then replaces the list contents.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.overlay

import android.content.Context
import android.widget.LinearLayout

import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity
import com.ixsatro.mobile.overseas.R
import com.ixsatro.mobile.overseas.adapter.base.CommonAdapter
import com.ixsatro.mobile.overseas.adapter.base.ViewHolder
import com.ixsatro.mobile.overseas.utils.Utils

class DlnaClarityAdapter(
    context: Context?,
    datas: MutableList<out NewMatchDetailEntity.RetDataBean.CharatyInfoBean>,
    onClaritySelectListener: OnClaritySelectListener
) : CommonAdapter<NewMatchDetailEntity.RetDataBean.CharatyInfoBean>(
    context,
    R.layout.item_dlan_clarity,
    datas
) {

    private var onClaritySelectListener: OnClaritySelectListener? = onClaritySelectListener

    override fun convert(
        holder: ViewHolder?,
        t: NewMatchDetailEntity.RetDataBean.CharatyInfoBean?,
        position: Int
    ) {
        t?.let { item ->
            holder?.setText(R.id.tv_dlan_clarity, Utils.parseNull(item.title))
            val ll_dlan_clarity_item = holder?.getView(R.id.ll_dlan_clarity_item) as LinearLayout?
            ll_dlan_clarity_item?.let {
                it.isSelected = item.isSelected
            }


            ll_dlan_clarity_item?.setOnClickListener {
                onClaritySelectListener?.onClaritySelect(item)
            }
        }

    }

    /**
     * Clears isSelected on every non-null item but does not notify the adapter, so the rows keep
     * their old look until the next refresh.
     */
    fun setUnSelect() {
        if (datas.isNotEmpty()) {
            for (data in datas) {
                if (data == null) continue
                data.isSelected = false
            }
        }

    }

    fun refreshData(curFormat: String,  newList: MutableList<out NewMatchDetailEntity.RetDataBean.CharatyInfoBean>) {
        if (newList.isNotEmpty()) {
            for (clarity in newList) {
                if (clarity == null) continue
                // This is an exact, case-sensitive match: with curFormat "hd", only items whose
                // format is "hd" are marked selected. An item with a null format is never
                // selected, and several items with the same format all are.
                clarity.isSelected = clarity.format != null && clarity.format?.equals(curFormat)!!
            }
        }
        // newList must not be the adapter's own datas list, because clearing first would empty it
        // before addAll copies it back.
        datas?.let {
            it.clear()
            it.addAll(newList)
        }
        notifyDataSetChanged()
    }

    interface OnClaritySelectListener {
        fun onClaritySelect(t: NewMatchDetailEntity.RetDataBean.CharatyInfoBean)
    }

}
