/*
 * Binds each fan entry into an item_fans row: avatar, name, a description built from works and
 * fans counts, and a level badge. Rows may be recycled, so every branch sets the description and
 * the footer visibility explicitly. A "more" footer appears only on the last row while mNoMore is
 * set. setNoMore changes that flag and rebinds just the last position so the footer updates.
 */
package com.ixsatro.mobile.overseas.fansmodule

import android.content.Context
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.ixsatro.mobile.common.entity.FansEntity
import com.ixsatro.mobile.overseas.FirstModule.TYFMCountStrUtil
import com.ixsatro.mobile.overseas.R
import com.ixsatro.mobile.overseas.adapter.base.CommonAdapter
import com.ixsatro.mobile.overseas.adapter.base.ViewHolder
import com.ixsatro.mobile.overseas.utils.SportNoLevelUtil
import com.ixsatro.mobile.overseas.utils.Utils
import org.apache.commons.lang3.StringUtils

class FansAdapter(context: Context?,datas: List<FansEntity.RetDataBean>): CommonAdapter<FansEntity.RetDataBean>(context, R.layout.item_fans, datas){
    override fun convert(
        holder: ViewHolder?,
        t: FansEntity.RetDataBean?,
        position: Int
    ) {
        var sdv_user_icon = holder!!.getView<SimpleDraweeView>(R.id.sdv_user_icon)
        sdv_user_icon!!.setImageURI(t!!.userHeadPic)
        var txt_name = holder?.getView<TextView>(R.id.txt_name)
        txt_name!!.text = t.sportName
        // The branch is chosen by which counts are positive. For example, worksNum 3 and fansNum 0
        // shows only the works text. Both positive joins the works and fans parts with ".". Both
        // zero writes an empty string so a recycled row keeps no old text.
        when {
            t.fansNum > 0 && t.worksNum > 0 -> {
                // The fans count goes through Utils.getWhichCount as a string, and an empty result
                // falls back to "0".
                holder.setText(R.id.txt_desc,TYFMCountStrUtil.getCountString(t.worksNum, "个作品") + "." + StringUtils.defaultIfEmpty(Utils.getWhichCount("" + t.fansNum), "0") + "粉丝")
            }
            t.fansNum > 0 -> {
                holder.setText(R.id.txt_desc,StringUtils.defaultIfEmpty(Utils.getWhichCount("" + t.fansNum), "0") + "粉丝")
            }
            t.worksNum > 0 -> {
                holder.setText(R.id.txt_desc,TYFMCountStrUtil.getCountString(t.worksNum, "个作品"))
            }
            else -> {
                holder.setText(R.id.txt_desc,"")
            }
        }
        SportNoLevelUtil.isSportNoLevel(t.sportNoLevel,holder?.getView(R.id.iv_user_icon),null,null,null, null)
        // Only the last position shows the footer, and only while mNoMore is true. Every other row
        // hides it explicitly.
        if(mNoMore && position == datas.size -1){
            holder.setVisible(R.id.ll_model_more,true)
        }else {
            holder.setVisible(R.id.ll_model_more,false)
        }
    }
    private var mNoMore = false
    fun setNoMore(noMore: Boolean) {
        mNoMore = noMore
        // Only the item at datas.size - 1 is marked changed, so convert runs again there with the
        // new flag.
        notifyItemRangeChanged(datas.size - 1, 1)
    }
}
