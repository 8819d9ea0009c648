/*
 * A FrameLayout that inflates the self-gift item layout and fills it from a SendGiftEntity, hiding
 * each optional text or image view when its string is empty and showing it with the value
 * otherwise. It also sets the supported-team icon from the hosting BaseLiveVideoActivity and moves
 * two icons down when there is no message. The gift count is drawn by CountUtils, through
 * resetCountRes. getCountView returns the container of the count images.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.engift.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.facebook.drawee.view.SimpleDraweeView
import com.velvirel.base.rsenginemodule.common.RSEngine
import com.ixsatro.mobile.overseas.R
import com.ixsatro.mobile.overseas.activity.BaseLiveVideoActivity
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.entity.SendGiftEntity
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.tools.CountUtils
import com.ixsatro.mobile.overseas.utils.ScreenUtils
import com.ixsatro.mobile.overseas.utils.Utils

class SelfGiftLayout : FrameLayout {
    /**
     * Both constructors inflate the same layout into this view, so every findViewById in the
     * methods below depends on that; any added constructor has to inflate it too.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.layout_self_gift_item, this)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_self_gift_item, this)
    }

    fun getCountView(): View {
        return findViewById(R.id.ll_gift_count_root)
    }

    /**
     * Every optional view is switched explicitly in both directions, so binding a new entity to a
     * reused layout hides views that an earlier entity had shown.
     */
    fun setSendData(sendGiftEntity: SendGiftEntity) {
        if (TextUtils.isEmpty(sendGiftEntity.targetName)) {
            findViewById<TextView>(R.id.txt_target_name).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.txt_target_name).visibility = View.VISIBLE
            findViewById<TextView>(R.id.txt_target_name).text =
                    sendGiftEntity.targetName
        }
        if (TextUtils.isEmpty(sendGiftEntity.sendMsgContent)) {
            findViewById<TextView>(R.id.txt_target_message).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.txt_target_message).visibility = View.VISIBLE
            findViewById<TextView>(R.id.txt_target_message).text =
                    sendGiftEntity.sendMsgContent
        }
        if (TextUtils.isEmpty(sendGiftEntity.nickIcon)) {
            findViewById<SimpleDraweeView>(R.id.iv_sender_header).visibility = View.GONE
        } else {
            findViewById<SimpleDraweeView>(R.id.iv_sender_header).visibility = View.VISIBLE
            findViewById<SimpleDraweeView>(R.id.iv_sender_header).setImageURI(sendGiftEntity.nickIcon)
        }
        if (TextUtils.isEmpty(sendGiftEntity.tagetIcon)) {
            findViewById<SimpleDraweeView>(R.id.iv_target_icon).visibility = View.GONE
        } else {
            findViewById<SimpleDraweeView>(R.id.iv_target_icon).visibility = View.VISIBLE
            findViewById<SimpleDraweeView>(R.id.iv_target_icon).setImageURI(sendGiftEntity.tagetIcon)
        }

        // The team icon is only touched when the context resolves to a BaseLiveVideoActivity; in
        // any other host, iv_support_team is left as it was.
        if (Utils.scanForActivity(context) is BaseLiveVideoActivity) {
            var activity = Utils.scanForActivity(context) as BaseLiveVideoActivity
            activity.mSelectTeamEntity?.let {
                findViewById<SimpleDraweeView>(R.id.iv_support_team).setImageURI(it.teamIcon)
            } ?: kotlin.run {
                findViewById<SimpleDraweeView>(R.id.iv_support_team).setImageURI("")
            }
        }
        // Both views must be children of a RelativeLayout in the XML, or these casts throw. With
        // no message line, the arrow and target icon get a 3dp top margin; with a message, they
        // get 0.
        var lp = findViewById<ImageView>(R.id.img_sender_to).layoutParams as RelativeLayout.LayoutParams
        var lp1 = findViewById<SimpleDraweeView>(R.id.iv_target_icon).layoutParams as RelativeLayout.LayoutParams
        if (TextUtils.isEmpty(sendGiftEntity?.sendMsgContent)) {
            lp?.topMargin = ScreenUtils.dip2px(context, 3)
            lp1?.topMargin = ScreenUtils.dip2px(context, 3)
        } else {
            lp?.topMargin = 0
            lp1?.topMargin = 0
        }
        // A parsed count of 0 is shown as 1, so an entity whose sendNumb parses to 0 displays 1,
        // and one that parses to 5 displays 5.
        if (RSEngine.getInt(sendGiftEntity.sendNumb) == 0) {
            resetCountRes(1)
        } else {
            resetCountRes(RSEngine.getInt(sendGiftEntity.sendNumb))
        }
    }


    /**
     * Public so a caller can change the displayed count without rebinding the whole entity;
     * CountUtils receives the count root and the two digit image views.
     */
    fun resetCountRes(count: Int) {
        CountUtils.resetCountRes(
                context,
                count,
                findViewById(R.id.ll_gift_count_root),
                findViewById(R.id.img_gift_count_one),
                findViewById(R.id.img_gift_count_second))
    }

}
