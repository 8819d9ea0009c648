/*
 * Fills each row of the sent red-packet list with the amount, a type label, the message, the
 * target team, the time and a click action. Type 1 gets the red_ping label and every other type
 * gets red_pu. The row click hands the record to the listener, and its redStatus picks which
 * listener method runs.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.red.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import com.facebook.drawee.view.SimpleDraweeView
import com.ixsatro.mobile.common.entity.RedRecordEntity
import com.ixsatro.mobile.overseas.R
import com.ixsatro.mobile.overseas.adapter.base.CommonAdapter
import com.ixsatro.mobile.overseas.adapter.base.ViewHolder
import com.ixsatro.mobile.overseas.utils.Utils

class RedSendAdapter(
    context: Context?,
    datas: List<RedRecordEntity.Data>,
    private val onRedOpenListener: RedCurAdapter.OnRedOpenListener,
    matchId: String?
) : CommonAdapter<RedRecordEntity.Data>(
    context,
    R.layout.item_red_send,
    datas
) {
    override fun convert(holder: ViewHolder?, t: RedRecordEntity.Data?, position: Int) {
        t?.let {
            holder?.setText(
                R.id.tv_red_money,
                mContext.getString(R.string.red_ad2, Utils.rvZeroAndDot(it.redAmount))
            )
            if (it.redType == 1) {
                holder?.setText(R.id.tv_red_type, mContext.getString(R.string.red_ping))
            } else {
                holder?.setText(R.id.tv_red_type, mContext.getString(R.string.red_pu))
            }
            // parseNull is applied to the content and time fields before they are shown.
            holder?.setText(R.id.tv_red_cont, Utils.parseNull(it.content))
            //红包目标
            val ivRedTeam = holder?.getView(R.id.iv_red_team) as SimpleDraweeView?
            if (TextUtils.isEmpty(it.redCamp) || it.redCamp!!.equals("all")) {
                // Reached when redCamp is null, empty or exactly "all". The team icon is hidden
                // and the all-audience text is shown. Otherwise the icon is loaded from
                // redCampIcon.
                ivRedTeam?.visibility = View.GONE
                holder?.setText(R.id.tv_red_team, mContext.getString(R.string.red_all))
            } else {
                ivRedTeam?.visibility = View.VISIBLE
                ivRedTeam?.setImageURI(it.redCampIcon)
                holder?.setText(R.id.tv_red_team, mContext.getString(R.string.red_zdqm))
            }
            holder?.setText(R.id.tv_red_time, Utils.parseNull(it.redTime))
            // A new listener is set on every bind, replacing the one from the row's previous
            // record, so a click always acts on the record shown.
            val rl_red_item = holder?.getView(R.id.rl_red_item) as RelativeLayout?
            rl_red_item?.setOnClickListener { v: View? ->
                if (it.redStatus != 1) {
                    // Any redStatus other than 1 opens the result view, and status 1 goes to
                    // onRedOpen.
                    onRedOpenListener.showRedResult(it)
                } else {
                    onRedOpenListener.onRedOpen(it)
                }
            }
        }
    }

}
