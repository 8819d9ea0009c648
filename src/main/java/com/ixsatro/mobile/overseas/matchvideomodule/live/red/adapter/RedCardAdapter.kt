/*
 * Binds RedConfigBean cards in a RecyclerView. Each bind sets the price and count text, the
 * selected state, a width of one third of the usable shorter screen side, and the background
 * image. A card click clears every bean's flag and marks only the clicked one. It then reports
 * that bean to the listener and rebinds all rows so the new selection shows.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.red.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.ixsatro.mobile.overseas.R
import com.ixsatro.mobile.overseas.adapter.base.CommonAdapter
import com.ixsatro.mobile.overseas.adapter.base.ViewHolder
import com.ixsatro.mobile.overseas.matchvideomodule.live.red.RedConfigBean
import com.ixsatro.mobile.overseas.utils.GlideUtils
import com.ixsatro.mobile.overseas.utils.ScreenUtils
import com.ixsatro.mobile.overseas.utils.Utils

class RedCardAdapter(context: Context?, datas: List<RedConfigBean?>, private val onRedRSelectListener: OnRedRSelectListener?) :
    CommonAdapter<RedConfigBean?>(context, R.layout.item_red_sned, datas) {

    override fun convert(holder: ViewHolder?, t: RedConfigBean?, position: Int) {
        t?.let {
            holder?.setText(R.id.tv_red_price, mContext.getString(R.string.red_ad2, Utils.parseNull(it.money)))
            holder?.setText(R.id.tv_red_count, mContext.getString(R.string.red_ad_n, Utils.parseNull(it.count)))
            val cardLayout = holder?.getView<RelativeLayout>(R.id.rl_red_card)
            cardLayout?.isSelected = it.isSelected
            // Three cards share the shorter screen side
            var width = ScreenUtils.getScreenWidth(mContext)
            val height = ScreenUtils.getScreenHeight(mContext)
            // Using the smaller side gives the same card width in portrait and landscape.
            width = if (width > height) height else width
            // Example: on a 1080 by 2340 px screen where 48 dp comes to 144 px, 936 px remain, so
            // each card is 312 px wide.
            width -= ScreenUtils.dip2px(mContext, 48)
            val lp = cardLayout?.layoutParams as RecyclerView.LayoutParams
            lp.width = width / 3
            // The last card has no right gap. Every other card gets 10 dp between it and the next.
            if (position == datas.size - 1) {
                lp.rightMargin = 0
            } else {
                lp.rightMargin = ScreenUtils.dip2px(mContext, 10)
            }
            cardLayout?.setOnClickListener(View.OnClickListener { _ ->
                setUnSelect()
                it.isSelected = true
                onRedRSelectListener?.onRedRSelect(it)
                notifyDataSetChanged()
            })

            var picView = holder?.getView<ImageView>(R.id.iv_red_bg)
            GlideUtils.loadImage(mContext, it.bg_img, picView)
        }
    }

    /**
     * Changes only the data and not the views, so a rebind must follow, as the click handler does.
     */
    fun setUnSelect() {
        if (datas.isEmpty()) return
        datas.forEach {
            it?.isSelected = false
        }
    }

    interface OnRedRSelectListener {
        fun onRedRSelect(t: RedConfigBean)
    }

}
