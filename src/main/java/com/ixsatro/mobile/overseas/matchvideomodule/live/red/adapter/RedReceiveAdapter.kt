/*
 * Binds record rows in the same way as RedCurAdapter, but shows grabTime, the grabbed amount and
 * an optional tv_red_zj badge instead of an action label. Every row click goes to showRedResult.
 * The name-width cap is worked out last because it subtracts the measured amount text and the
 * badge's space, and both must already be set for this row.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.red.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.facebook.drawee.view.SimpleDraweeView
import com.ixsatro.mobile.common.entity.RedRecordEntity
import com.ixsatro.mobile.overseas.R
import com.ixsatro.mobile.overseas.adapter.base.CommonAdapter
import com.ixsatro.mobile.overseas.adapter.base.ViewHolder
import com.ixsatro.mobile.overseas.utils.ScreenUtils
import com.ixsatro.mobile.overseas.utils.UIHelper
import com.ixsatro.mobile.overseas.utils.Utils

class RedReceiveAdapter(context: Context?, datas: List<RedRecordEntity.Data?>, private val onRedOpenListener: RedCurAdapter.OnRedOpenListener, matchId: String?) :
    CommonAdapter<RedRecordEntity.Data?>(context, R.layout.item_red_receive, datas) {

    override fun convert(holder: ViewHolder?, t: RedRecordEntity.Data?, position: Int) {

        t?.let {
            var nameTv = holder?.getView<TextView>(R.id.tv_red_name)
            nameTv?.text = it.fromNickName
            var headUri = holder?.getView<SimpleDraweeView>(R.id.iv_red_head)
            headUri?.setImageURI(it.fromAvatar)
            var professImg = holder?.getView<ImageView>(R.id.iv_red_member)
            var specialProfessImg = holder?.getView<ImageView>(R.id.iv_user_profess)
            val rightPadding = UIHelper.setUserVipUI(it.fromUserLevel, professImg, specialProfessImg)

            var teamIcon = holder?.getView<SimpleDraweeView>(R.id.iv_red_team)
            if (TextUtils.isEmpty(it.redCamp) || "all".equals(it.redCamp)) {
                teamIcon?.visibility = View.GONE
                holder?.setText(R.id.tv_red_team, mContext.getString(R.string.red_all))
            } else {
                teamIcon?.visibility = View.VISIBLE
                teamIcon?.setImageURI(it.redCampIcon)
                // Same camp rule as RedCurAdapter, but a specific camp shows red_zskq.
                holder?.setText(R.id.tv_red_team, mContext.getString(R.string.red_zskq))
            }
            holder?.setText(R.id.tv_red_time, Utils.parseNull(it.grabTime))
            if (it.redType == 1) holder?.setText(R.id.tv_red_type, mContext.getString(R.string.red_ping)) else holder?.setText(R.id.tv_red_type, mContext.getString(R.string.red_pu))
            // The badge shows only when redType is 1, redStatus is 0 and isMost is 1. Every other
            // case hides it, which also clears a badge left visible on a recycled row.
            if (it.redType == 1 && it.redStatus == 0) {
                if (it.isMost == 1) holder?.setVisible(R.id.tv_red_zj, true) else holder?.setVisible(R.id.tv_red_zj, false)
            } else {
                holder?.setVisible(R.id.tv_red_zj, false)
            }

            holder?.setText(R.id.tv_red_money,
                mContext.getString(
                    R.string.red_ad2,
                    Utils.rvZeroAndDot(it.grabAmount)
                )
            )

            var item = holder?.getView<RelativeLayout>(R.id.rl_red_item)
            item?.setOnClickListener(View.OnClickListener { _ ->
                onRedOpenListener.showRedResult(it)
            })

            // Cap the name width so the name, the level icons, the badge and the amount fit
            var maxWidth = ScreenUtils.getScreenWidth(mContext)
            val height = ScreenUtils.getScreenHeight(mContext)
            maxWidth = if (maxWidth > height) height else maxWidth
            var space = ScreenUtils.dip2px(mContext, 137)
            val received = holder?.getView<TextView>(R.id.tv_red_zj)
            // The badge reserves 56 dp more, so this check depends on the visibility set above for
            // this item.
            if (received?.visibility == View.VISIBLE) space += ScreenUtils.dip2px(mContext, 56)
            val money = holder?.getView<TextView>(R.id.tv_red_money)
            val money_w = UIHelper.getTextWidth(money!!)
            // Example: with a 1080 px shorter side, 137 dp as 411 px, no badge and a 120 px
            // amount, the cap is 549 px. A 500 px name with 90 px of icons is then fixed at 459
            // px.
            maxWidth -= space + money_w
            val textWidth = UIHelper.getTextWidth(nameTv!!)
            val iconDpToPx = ScreenUtils.dip2px(mContext, rightPadding)
            if (textWidth + iconDpToPx > maxWidth){
                nameTv.layoutParams?.width = maxWidth - iconDpToPx
            }else{
                // Resetting to wrap_content drops a width fixed for an earlier item shown in this
                // recycled row.
                nameTv.layoutParams?.width = ViewGroup.LayoutParams.WRAP_CONTENT
            }

        }
    }
}
