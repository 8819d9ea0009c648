/*
 * Inflates a gift_item view for each element of mData and makes each cell a square one quarter of
 * the screen width wide. onBindViewHolder puts no data into the views and sets no click handling,
 * so the adapter only controls the number and size of the cells.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.engift.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velvirel.base.rsenginemodule.screen.RSScreenUtils
import com.ixsatro.mobile.overseas.R

import java.util.ArrayList
import java.util.Objects

/**
 * summary : 只做数据适配，不能做点击
 */

class DialogGiftAdapter(
    val context: Context,
    val mData: ArrayList<Objects>
) :
    RecyclerView.Adapter<DialogGiftAdapter.HViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): HViewHolder {

        val itemView = LayoutInflater.from(this.context)
            .inflate(R.layout.gift_item, parent, false)

        return HViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        // The item count follows mData directly, so changes to the list show only after the caller
        // notifies the adapter.
        return mData.size
    }


    override fun onBindViewHolder(holder: HViewHolder, position: Int) {
    }


    class HViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        init {
            // These params come from inflating against the parent without attaching it. For
            // example, a 1080 px wide screen gives 270 by 270 px cells.
            val params = itemView.layoutParams
            //宽度屏幕的1/4
            params.width = RSScreenUtils.SCREEN_WIDTH_PX() / 4
            //高度和宽度一样
            params.height = RSScreenUtils.SCREEN_WIDTH_PX() / 4
            itemView.layoutParams = params

        }
    }
}
