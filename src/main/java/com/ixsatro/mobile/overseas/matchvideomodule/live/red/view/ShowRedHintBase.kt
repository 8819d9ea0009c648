/*
 * Shows a red-packet hint card for one live chat message and opens a RedOpenPop when the card is
 * tapped. The card has a portrait block and a landscape block. A caller first passes a
 * RedPacketBean to onShow, which stores its LiveMessageEntity and fills the name, badge, type and
 * content views; setScreenShow then picks the block for the current orientation, and it can be
 * called again on its own after rotation. A tap on either block runs a chain of checks, posts a
 * tracking event, builds a RedRecordEntity.Data from the stored message, shows the pop, and asks
 * the host activity for the next red packet. isShow tracks whether the card is visible, and
 * isOpenRed tracks whether a pop is open.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.red.view

import android.content.Context
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.velvirel.base.rsenginemodule.datapost.RSDataPost
import com.ixsatro.mobile.common.entity.RedRecordEntity
import com.ixsatro.mobile.overseas.R
import com.ixsatro.mobile.overseas.activity.BaseLiveVideoActivity
import com.ixsatro.mobile.overseas.anchorlivemodule.module.LiveMessageEntity
import com.ixsatro.mobile.overseas.matchvideomodule.live.red.RedPacketBean
import com.ixsatro.mobile.overseas.matchvideomodule.live.red.overlay.RedOpenPop
import com.ixsatro.mobile.overseas.utils.ToastUtil
import com.ixsatro.mobile.overseas.utils.UIHelper
import com.ixsatro.mobile.overseas.utils.Utils
import com.ixsatro.mobile.overseas.view.NoMoreClickListener

class ShowRedHintBase : FrameLayout, View.OnClickListener {
    val TAG = javaClass.simpleName

    private var activity: Context? = null

    private var iv_red_head: SimpleDraweeView? = null
    private var tv_red_name: TextView? = null
    private var iv_red_member: ImageView? = null
    private var iv_user_profess: ImageView? = null
    private var tv_red_type: TextView? = null
    private var tv_red_cont: TextView? = null

    private var iv_red_head2: SimpleDraweeView? = null
    private var tv_red_name2: TextView? = null
    private var tv_red_cont2: TextView? = null

    private var rl_red_hint_p: RelativeLayout? = null
    private var rl_red_hint_l: RelativeLayout? = null
    /**
     * Set on every onShow. While it is false, a tap only shows a toast and never opens the pop.
     */
    private var isCanRed = false
    /**
     * Becomes true just before the pop is shown and false again from the pop's dismiss listener.
     */
    private var isOpenRed = false
    /**
     * The message from the last setValue call. It is null when the bean or its entity was null,
     * and a tap then returns before any event is posted.
     */
    private var liveMessageEntity: LiveMessageEntity? = null
    private var redOpenPop: RedOpenPop? = null

    constructor(context: Context) : super(context) {
        activity = context
        init()
    }

    /**
     * Both orientation blocks share one click handler, so opening works the same way in either
     * layout.
     */
    fun init() {
        LayoutInflater.from(getContext())
                .inflate(R.layout.item_red_show_hint, this)
        findViewById<ImageView>(R.id.iv_red_more).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_red_open)
        iv_red_head = findViewById(R.id.iv_red_head)
        tv_red_name = findViewById(R.id.tv_red_name)
        iv_red_member = findViewById(R.id.iv_red_member)
        iv_user_profess = findViewById(R.id.iv_user_profess)
        tv_red_type = findViewById(R.id.tv_red_type)
        tv_red_cont = findViewById(R.id.tv_red_cont)
        rl_red_hint_p = findViewById(R.id.rl_red_hint_p)
        rl_red_hint_p?.setOnClickListener(onMoreClickListener)
        rl_red_hint_l = findViewById(R.id.rl_red_hint_l)
        rl_red_hint_l?.setOnClickListener(onMoreClickListener)

        iv_red_head2 = findViewById(R.id.iv_red_head2)
        tv_red_name2 = findViewById(R.id.tv_red_name2)
        tv_red_cont2 = findViewById(R.id.tv_red_cont2)
    }

    /**
     * The order of steps matters: the screen-lock check, then the permission check, then the login
     * check, then the message check. Each one returns before any tracking event or screen change
     * happens.
     */
    private val onMoreClickListener = object : NoMoreClickListener() {
        override fun OnMoreClick(view: View) {
            var matchId = ""
            if (activity is BaseLiveVideoActivity) {
                var myActivity = activity as BaseLiveVideoActivity
                // the player's screen lock blocks opening in landscape
                if (context != null && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    if (myActivity != null && myActivity.giraffePlayer.isLock()) {
                        ToastUtil.showShortToast(context.getString(R.string.red_sp))
                        return
                    }
                }
                // If the host is not a BaseLiveVideoActivity, matchId stays empty and the event is
                // posted with an empty cont value.
                matchId = myActivity.matchId
            }
            if (!isCanRed) {
                ToastUtil.showLongToast(context.getString(R.string.red_mqx))
                return
            }
            if (Utils.jumpLogin(activity)) return
            liveMessageEntity?:return
            // The same act code is logged from both orientations; only the block and rseat values
            // differ.
            if (context != null && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                RSDataPost.shared().addEvent("&page=400&block=horizontal&rseat=4&act=3030&cont=$matchId")
            } else {
                RSDataPost.shared().addEvent("&page=400&block=liaotian&rseat=openred&act=3030&cont=$matchId")
            }
            if (activity is BaseLiveVideoActivity) {
                var myActivity = activity as BaseLiveVideoActivity
                myActivity.changeScreen()
            }
            // A second tap while the pop is showing still posts the event and calls changeScreen
            // before it stops here.
            if (redOpenPop?.isShowing == true) return
            redOpenPop = if (activity == null) null else RedOpenPop(activity!!, convertRedBean())
            // The listener is attached before setOpenRed(true), so closing the pop always resets
            // the flag set on the next line.
            redOpenPop?.setOnDismissListener { setOpenRed(false) }
            setOpenRed(true)
            redOpenPop?.showWindow()
            // The next packet is requested only after a pop has been created and shown, not on
            // taps that return early.
            closeCur()
        }

        override fun OnMoreErrorClick() {}
    }

    private fun closeCur() {
        if (activity is BaseLiveVideoActivity) {
            var myActivity = activity as BaseLiveVideoActivity
            myActivity.showNextRedPacket()
        }

    }

    /**
     * The fields are copied only when both extra and red_packet are present; otherwise an empty
     * Data is returned. The !! on red_type throws if the packet has no type.
     */
    private fun convertRedBean(): RedRecordEntity.Data {
        val data = RedRecordEntity.Data()
        if (liveMessageEntity?.extra != null && liveMessageEntity?.red_packet != null) {
            data.fromNickName = liveMessageEntity?.extra?.nick_name
            data.fromAvatar = liveMessageEntity?.extra?.avatar
            data.fromUserLevel = UIHelper.setVipLive(liveMessageEntity?.extra?.user_level, liveMessageEntity?.extra?.user_level_plus)
            data.redType = liveMessageEntity?.red_packet?.red_type!!
            data.redCamp = liveMessageEntity?.red_packet?.can_grab_camp
            data.redCampIcon = liveMessageEntity?.red_packet?.red_camp_icon
            data.redCampName = liveMessageEntity?.red_packet?.red_camp_name
            data.content = liveMessageEntity?.red_packet?.content
            data.redId = liveMessageEntity?.red_packet?.red_id
            data.channel = liveMessageEntity?.red_packet?.channel
        }
        return data

    }


    private var isShow = false


    /**
     * setValue must run before setScreenShow, because setScreenShow reads the avatar from the
     * liveMessageEntity that setValue stores.
     */
    fun onShow(redPacketBean: RedPacketBean, isPortrait: Boolean, isCanRed: Boolean) {
        isShow = true
        this.isCanRed = isCanRed
        setVisibility(View.VISIBLE)
        setValue(redPacketBean)
        setScreenShow(isPortrait)
    }

    /**
     * The avatar is loaded only into the head view of the block being shown, so after a rotation
     * this must be called again to fill the other block.
     */
    fun setScreenShow(isPortrait: Boolean) {
        if (isPortrait) {
            rl_red_hint_p?.setVisibility(View.VISIBLE)
            rl_red_hint_l?.setVisibility(View.GONE)
        } else {
            rl_red_hint_p?.setVisibility(View.GONE)
            rl_red_hint_l?.setVisibility(View.VISIBLE)
        }
        if (liveMessageEntity != null && liveMessageEntity?.extra != null) {
            if (isPortrait) {
                iv_red_head?.setImageURI(Utils.parseNull(liveMessageEntity?.extra?.avatar))
            } else {
                iv_red_head2?.setImageURI(Utils.parseNull(liveMessageEntity?.extra?.avatar))
            }
        }
    }

    /**
     * The badges are hidden first so a previous message's VIP icons do not carry over. If the
     * entity is null, the earlier name and content texts are left in place.
     */
    private fun setValue(item: RedPacketBean?) {
        iv_red_member?.setVisibility(View.GONE)
        iv_user_profess?.setVisibility(View.GONE)
        liveMessageEntity = item?.liveMessageEntity
        if (liveMessageEntity == null) return
        if (liveMessageEntity?.extra != null) {
            val extra = liveMessageEntity?.extra?:return
            tv_red_name?.setText(Utils.parseNull(extra.nick_name))
            tv_red_name2?.setText(Utils.parseNull(extra.nick_name))
            if ("VIP".equals(extra.user_level)) {
                iv_red_member?.setVisibility(View.VISIBLE)
            } else {
                iv_red_member?.setVisibility(View.GONE)
            }
            if ("VIPPLUS".equals(extra.user_level_plus)) {
                iv_user_profess?.setVisibility(View.VISIBLE)
            } else {
                iv_user_profess?.setVisibility(View.GONE)
            }
        }
        if (liveMessageEntity?.red_packet != null) {
            val redPacket = liveMessageEntity?.red_packet?:return
            // A red_type of 1 shows the red_ping label; any other value, including 0, shows
            // red_pu.
            if (redPacket.red_type == 1) {
                tv_red_type?.setText(context.getString(R.string.red_ping))
            } else {
                tv_red_type?.setText(context.getString(R.string.red_pu))
            }
            tv_red_cont?.setText(Utils.parseNull(redPacket.content))
            tv_red_cont2?.setText(Utils.parseNull(redPacket.content))
        }
    }

    /**
     * This only hides the card. An open RedOpenPop stays up until closeRedOpen is called.
     */
    fun onClose() {
        isShow = false
        setVisibility(View.GONE)
    }

    /**
     * This clears the flag but leaves the view's visibility unchanged.
     */
    fun onDestroy() {
        isShow = false
    }

    override fun onClick(v: View?) {
        v?:return
        when (v.id) {
            // The more icon opens red-packet management on the host's rl_live_base. Other hosts
            // ignore the tap.
            R.id.iv_red_more -> if (activity is BaseLiveVideoActivity) {
                var myActivity = activity as BaseLiveVideoActivity
                myActivity.showRedManage(myActivity.rl_live_base, true)
            }
        }
    }

    fun isShow(): Boolean {
        return isShow
    }

    fun isOpenRed(): Boolean {
        return isOpenRed
    }

    fun setOpenRed(isOpenRed: Boolean) {
        this.isOpenRed = isOpenRed
    }

    /**
     * This does nothing when no pop has been created yet.
     */
    fun closeRedOpen() {
        redOpenPop?.dismiss()
    }
}
