/*
 * Fills each row of the red-packet grab list with the grabber's nickname, avatar, member badges,
 * grab time and amount, then sizes the nickname so the row fits the screen. The highlight label
 * (tv_red_zj) depends on the packet set through setRedInfo, so that call must come before rows are
 * bound. The label's visibility decides how much width the name gets, so the visibility check has
 * to run before the width is computed.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.red.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.ixsatro.mobile.common.entity.RedInfoEntity
import com.ixsatro.mobile.overseas.R
import com.ixsatro.mobile.overseas.adapter.base.CommonAdapter
import com.ixsatro.mobile.overseas.adapter.base.ViewHolder
import com.ixsatro.mobile.overseas.utils.ScreenUtils
import com.ixsatro.mobile.overseas.utils.UIHelper
import com.ixsatro.mobile.overseas.utils.Utils

class RedRedResultAdapter(
    context: Context?,
    datas: List<RedInfoEntity.GrabRedResult>
) : CommonAdapter<RedInfoEntity.GrabRedResult>(
    context,
    R.layout.item_red_open_record,
    datas
) {
    /**
     * Packet the list belongs to; stays null until setRedInfo runs, and while null no row shows
     * the highlight label.
     */
    private var redBean: RedInfoEntity.Data? = null

    override fun convert(holder: ViewHolder?, t: RedInfoEntity.GrabRedResult?, position: Int) {
        t?.let {
            val tvRedName = holder?.getView(R.id.tv_red_name) as TextView?
            tvRedName?.text = it.grabNickName
            val ivRedHead: SimpleDraweeView? = holder?.getView(R.id.iv_red_head)
            ivRedHead?.setImageURI(it.grabAvatar)
            val userVip = holder?.getView<ImageView>(R.id.iv_red_member)
            val userProf = holder?.getView<ImageView>(R.id.iv_user_profess)
            val vipLevelW: Int = UIHelper.setUserVipUI(it.grabUserLevel, userVip, userProf)
            holder?.setText(R.id.tv_red_time, Utils.parseNull(it.grabTime))
            // The label shows only when all three hold: listType is 1, redStatus is 0 and this
            // grab has isMost equal to 1. Any other case hides it, which also clears a state left
            // over from a recycled row.
            if (redBean != null && redBean!!.listType == 1 && redBean!!.redStatus == 0) {
                if (it.isMost == 1) {
                    holder?.setVisible(R.id.tv_red_zj, true)
                } else {
                    holder?.setVisible(R.id.tv_red_zj, false)
                }
            } else {
                holder?.setVisible(R.id.tv_red_zj, false)
            }
            holder?.setText(
                R.id.tv_red_money,
                mContext.getString(R.string.red_ad2, Utils.rvZeroAndDot(it.grabAmount))
            )
            // Takes the shorter screen side, so the width budget stays the same in landscape.
            var wScreen: Int = ScreenUtils.getScreenWidth(mContext)
            val hScreen: Int = ScreenUtils.getScreenHeight(mContext)
            if (wScreen > hScreen) {
                wScreen = hScreen
            }
            // Fixed width for the other row content, plus the label width when the label is
            // visible, plus the measured width of the amount text.
            var otherW: Int = ScreenUtils.dip2px(mContext, 96)
            val zjFrame = holder?.getView<TextView>(R.id.tv_red_zj)
            if (zjFrame != null && zjFrame.visibility == View.VISIBLE) {
                otherW += ScreenUtils.dip2px(mContext, 56)
            }
            val tvRedMoney = holder?.getView<TextView>(R.id.tv_red_money)
            otherW += UIHelper.getTextWidth(tvRedMoney!!)
            // Example: a 1080 px side, 288 px fixed, 168 px for the label and 200 px for the
            // amount leave name_W = 424 px.
            val name_W = wScreen - otherW
            val getTextWidth = UIHelper.getTextWidth(tvRedName!!)
            // vipLevelW comes from setUserVipUI and is converted with dip2px. If it converts to 60
            // px and the name measures 400 px, then 460 > 424, so the name width is clamped to 364
            // px. Otherwise the name falls back to WRAP_CONTENT, which undoes a clamp left by a
            // recycled row.
            if (getTextWidth + ScreenUtils.dip2px(mContext, vipLevelW) > name_W) {
                val layoutParams = tvRedName.layoutParams
                layoutParams?.width = name_W - ScreenUtils.dip2px(
                    mContext,
                    vipLevelW
                )
            } else {
                val layoutParams = tvRedName.layoutParams
                layoutParams?.width = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
    }

    /**
     * Stores the packet without refreshing the list, so rows that are already bound keep their old
     * label state until they are bound again.
     */
    fun setRedInfo(redBean: RedInfoEntity.Data) {
        this.redBean = redBean
    }
}
