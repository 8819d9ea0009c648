/*
 * Binds record rows showing the sender's name, avatar and level icons, the camp, the record time,
 * a type label, and an action label chosen by redStatus. The name width is capped so the name and
 * the level icons fit beside the rest of the row. A row click hands records with redStatus 1 to
 * onRedOpen and every other record to showRedResult on the same listener.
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

class RedCurAdapter(context: Context?, datas: List<RedRecordEntity.Data?>, private val onRedOpenListener: OnRedOpenListener, matchId: String?) :
    CommonAdapter<RedRecordEntity.Data?>(context, R.layout.item_red_record, datas) {

    override fun convert(holder: ViewHolder?, t: RedRecordEntity.Data?, position: Int) {
        t?.let {
            var nameTv = holder?.getView<TextView>(R.id.tv_red_name)
            nameTv?.text = it.fromNickName
            var headUri = holder?.getView<SimpleDraweeView>(R.id.iv_red_head)
            headUri?.setImageURI(it.fromAvatar)
            var professImg = holder?.getView<ImageView>(R.id.iv_red_member)
            var specialProfessImg = holder?.getView<ImageView>(R.id.iv_user_profess)
            // setUserVipUI returns a width in dp, which is converted to px below and reserved for
            // the level icons.
            val rightPadding = UIHelper.setUserVipUI(it.fromUserLevel, professImg, specialProfessImg)

            // Cap the name width so the name and the level icons fit
            var maxWidth = ScreenUtils.getScreenWidth(mContext)
            val screenHeight = ScreenUtils.getScreenHeight(mContext)
            maxWidth = if (maxWidth > screenHeight) screenHeight else maxWidth
            // 189 dp is kept for the rest of the row. Example: with a 1080 px shorter side and 189
            // dp as 567 px, the name and icons may take at most 513 px.
            maxWidth -= ScreenUtils.dip2px(mContext, 189)
            val textWidth = UIHelper.getTextWidth(nameTv!!)
            val iconDpToPx = ScreenUtils.dip2px(mContext, rightPadding)
            // Example: a 450 px name plus 90 px of icons exceeds 513, so the name is fixed at 423
            // px. A 300 px name stays wrap_content.
            if (textWidth + iconDpToPx > maxWidth){
                nameTv.layoutParams?.width = maxWidth - iconDpToPx
            }else{
                // Rows are recycled, so this reset is needed to drop a fixed width left from an
                // earlier item.
                nameTv.layoutParams?.width = ViewGroup.LayoutParams.WRAP_CONTENT
            }

            var teamIcon = holder?.getView<SimpleDraweeView>(R.id.iv_red_team)
            // An empty camp or the literal "all" hides the team icon and shows red_all. Any other
            // camp shows its icon and red_zdqm.
            if (TextUtils.isEmpty(it.redCamp) || "all".equals(it.redCamp)) {
                teamIcon?.visibility = View.GONE
                holder?.setText(R.id.tv_red_team, mContext.getString(R.string.red_all))
            } else {
                teamIcon?.visibility = View.VISIBLE
                teamIcon?.setImageURI(it.redCampIcon)
                holder?.setText(R.id.tv_red_team, mContext.getString(R.string.red_zdqm))
            }
            holder?.setText(R.id.tv_red_time, Utils.parseNull(it.redTime))
            // redType 1 shows red_ping; every other value shows red_pu.
            if (it.redType == 1) holder?.setText(R.id.tv_red_type, mContext.getString(R.string.red_ping)) else holder?.setText(R.id.tv_red_type, mContext.getString(R.string.red_pu))

            var status = holder?.getView<TextView>(R.id.tv_red_open)
            // -1 and 0 disable the label, 1 enables it unselected, and 2 and 3 enable it selected.
            // Any other value leaves the text and states from the row's previous binding.
            when (it.redStatus) {
                -1 -> {
                    status?.text = mContext.getText(R.string.red_ygq)
                    status?.isEnabled = false
                }
                0 -> {
                    status?.text = mContext.getText(R.string.red_yqw)
                    status?.isEnabled = false
                }
                1 -> {
                    status?.text = mContext.getText(R.string.red_q)
                    status?.isSelected = false
                    status?.isEnabled = true
                }
                2 -> {
                    status?.text = mContext.getText(R.string.red_yl)
                    status?.isSelected = true
                    status?.isEnabled = true
                }
                3 -> {
                    status?.text = mContext.getText(R.string.red_ck)
                    status?.isSelected = true
                    status?.isEnabled = true
                }
            }


            var item = holder?.getView<RelativeLayout>(R.id.rl_red_item)
            item?.setOnClickListener(View.OnClickListener { _ ->
                if (it.redStatus == 1)
                    onRedOpenListener.onRedOpen(it)
                else
                    onRedOpenListener.showRedResult(it)
            })
        }
    }


    /**
     * Implemented by the host screen. RedReceiveAdapter takes the same interface but calls only
     * showRedResult.
     */
    interface OnRedOpenListener {
        fun onRedOpen(bean: RedRecordEntity.Data)

        fun showRedResult(bean: RedRecordEntity.Data)
    }
}
