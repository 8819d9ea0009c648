/*
 * Shows one gift sent by another user: the sender's nickname and avatar, the recipient's name and
 * icon, the badge of the supported team, and the combo count. setSendData fills the views and
 * stores the entity. A tap on the view then opens the send-gift dialog in the hosting
 * BaseLiveVideoActivity with that entity, so setSendData must run before any tap. The combo digits
 * are drawn by CountUtils.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.engift.view

import android.content.Context
import android.content.res.Configuration
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.facebook.drawee.view.SimpleDraweeView
import com.velvirel.base.rsenginemodule.common.RSEngine
import com.ixsatro.mobile.overseas.R
import com.ixsatro.mobile.overseas.activity.BaseLiveVideoActivity
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.entity.SendGiftEntity
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.tools.CountUtils
import com.ixsatro.mobile.overseas.utils.Utils

/**
 * summary : 赠送礼物的自定义view
 */

class OthersGiftLayout : FrameLayout {

    /**
     * Assigned only in setSendData and read in the click listener; a tap before the first
     * setSendData throws UninitializedPropertyAccessException.
     */
    private lateinit var mSendGiftEntity: SendGiftEntity

    constructor(context: Context) : super(context) {
        // The layout is inflated into this frame, so the findViewById calls below find its child
        // views.
        LayoutInflater.from(context).inflate(R.layout.layout_others_gift_item, this)
        setListener()
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        LayoutInflater.from(context).inflate(R.layout.layout_others_gift_item, this)
        setListener()

    }

    private fun setListener() {
        this.setOnClickListener {
            // The tap does anything only when the host found for the context is a
            // BaseLiveVideoActivity.
            val activity = Utils.scanForActivity(context)
            if (activity is BaseLiveVideoActivity) {
                // In landscape the tap is ignored while the player is locked; portrait has no lock
                // check. Both paths switch to chat before the dialog opens.
                if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    //判断是否锁屏了
                    if (!activity.giraffePlayer.isLock()) {
                        //此处切换到聊天页
                        activity.changeToChatFragment()
                        // This changes targetType on the stored entity itself, so the change stays
                        // after the dialog is shown.
                        mSendGiftEntity.targetType = "00"
                        activity.showSendGiftDialog(mSendGiftEntity)
                    }
                } else {
                    activity.changeToChatFragment()
                    mSendGiftEntity.targetType = "00"
                    activity.showSendGiftDialog(mSendGiftEntity)
                }

            }
        }
    }

    fun setSendData(sendGiftEntity: SendGiftEntity) {

        // Kept so that later taps reopen the dialog with this gift's data.
        mSendGiftEntity = sendGiftEntity

        //用户昵称
        if (TextUtils.isEmpty(sendGiftEntity.nickName)) {
            // An empty or null field hides its view with GONE so the row closes up; every field
            // below follows the same pattern.
            findViewById<TextView>(R.id.txt_nick_name).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.txt_nick_name).visibility = View.VISIBLE
            findViewById<TextView>(R.id.txt_nick_name).text = sendGiftEntity.nickName
        }
        //用户头像
        if (TextUtils.isEmpty(sendGiftEntity.nickIcon)) {
            findViewById<SimpleDraweeView>(R.id.iv_nick_icon).visibility = View.GONE
        } else {
            findViewById<SimpleDraweeView>(R.id.iv_nick_icon).visibility = View.VISIBLE
            findViewById<SimpleDraweeView>(R.id.iv_nick_icon)
                .setImageURI(sendGiftEntity.nickIcon)
        }

        //赠送对象
        if (TextUtils.isEmpty(sendGiftEntity.targetName)) {
            findViewById<TextView>(R.id.txt_target_name).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.txt_target_name).visibility = View.VISIBLE
            findViewById<TextView>(R.id.txt_target_name).text = sendGiftEntity.targetName
        }
        //赠送对象的icon
        if (TextUtils.isEmpty(sendGiftEntity.tagetIcon)) {
            findViewById<SimpleDraweeView>(R.id.iv_target_icon).visibility = View.GONE

        } else {
            findViewById<SimpleDraweeView>(R.id.iv_target_icon).visibility = View.VISIBLE
            findViewById<SimpleDraweeView>(R.id.iv_target_icon)
                .setImageURI(sendGiftEntity.tagetIcon)
        }
        //用户支持的球队
        if (TextUtils.isEmpty(sendGiftEntity.supportTeamId)) {
            findViewById<SimpleDraweeView>(R.id.iv_support_team).visibility = View.GONE
        } else {
            findViewById<SimpleDraweeView>(R.id.iv_support_team).visibility = View.VISIBLE
            //根据 supportTeamId 判断支持的是主队还是客队
            val activity = Utils.scanForActivity(context)
            // With any other host, the badge stays VISIBLE and keeps whatever image it had.
            if (activity is BaseLiveVideoActivity) {
                if (TextUtils.equals(
                        activity.matchBaseInfo.homeTeamId,
                        sendGiftEntity.supportTeamId
                    )
                ) {
                    //是主队
                    findViewById<SimpleDraweeView>(R.id.iv_support_team)
                        .setImageURI(activity.matchBaseInfo.homeTeamIcon)
                } else if (TextUtils.equals(
                        activity.matchBaseInfo.guestTeamId,
                        sendGiftEntity.supportTeamId
                    )
                ) {
                    //是客队
                    findViewById<SimpleDraweeView>(R.id.iv_support_team)
                        .setImageURI(activity.matchBaseInfo.guestTeamIcon)
                } else {
                    //都不是
                    findViewById<SimpleDraweeView>(R.id.iv_support_team)
                        .setImageURI("")

                }
            }
        }

        //连击次数
        if (RSEngine.getInt(sendGiftEntity.sendNumb) == 0) {
            //做个容错处理
            resetCountRes(1)
        } else {
            // A sendNumb that RSEngine.getInt turns into 0 is shown as 1; any other result is
            // passed on unchanged.
            resetCountRes(RSEngine.getInt(sendGiftEntity.sendNumb))
        }
    }

    /**
     * 处理连击的数字
     */
    fun resetCountRes(count: Int) {
        // The three views are looked up on each call, so this can be called on its own to update
        // only the count.
        val llGiftCountRoot = findViewById<LinearLayout>(R.id.ll_gift_count_root)
        val imgGiftCountOne = findViewById<ImageView>(R.id.img_gift_count_one)
        val imgGiftCountSecond = findViewById<ImageView>(R.id.img_gift_count_second)

        CountUtils.resetCountRes(
            context,
            count,
            llGiftCountRoot,
            imgGiftCountOne,
            imgGiftCountSecond
        )
    }
}
