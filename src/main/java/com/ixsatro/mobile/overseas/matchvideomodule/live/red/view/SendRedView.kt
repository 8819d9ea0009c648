/*
 * Builds the red-envelope sending panel: it inflates a layout, turns the quick red entries of the
 * RedConfig into a horizontal list of cards, and lets the user pick a card and a target, either
 * the whole match or the selected team. RedSendPresenter does the network work and calls back
 * setUserBalance with the balance and sendSuccess after a send. This view compares the chosen
 * card's money with that balance to switch the send button between sending and recharging. The
 * host calls setValue each time the panel is shown, and uses refreshBalance, closeRedInput and
 * closeMore to keep the popups this view opens in step.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.red.view

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velvirel.base.rsenginemodule.datapost.RSDataPost
import com.velvirel.base.rsenginemodule.net.RSNetUtils
import com.ixsatro.mobile.common.entity.RedConfig
import com.ixsatro.mobile.overseas.R
import com.ixsatro.mobile.overseas.SSApplication
import com.ixsatro.mobile.overseas.activity.BaseLiveVideoActivity
import com.ixsatro.mobile.overseas.cardgroups.base.BaseViewUtils
import com.ixsatro.mobile.overseas.matchvideomodule.common.module.LiveUrlEntity
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.downloadutils.SelectTeamEntity
import com.ixsatro.mobile.overseas.matchvideomodule.live.red.RedConfigBean
import com.ixsatro.mobile.overseas.matchvideomodule.live.red.adapter.RedCardAdapter
import com.ixsatro.mobile.overseas.matchvideomodule.live.red.overlay.RedManagePopWindow
import com.ixsatro.mobile.overseas.matchvideomodule.live.red.overlay.SelectExplainPop
import com.ixsatro.mobile.overseas.matchvideomodule.live.red.overlay.SendRedInputPop
import com.ixsatro.mobile.overseas.matchvideomodule.live.red.presenter.RedSendPresenter
import com.ixsatro.mobile.overseas.matchvideomodule.live.red.presenter.RedSendView
import com.ixsatro.mobile.overseas.utils.ToastUtil
import com.ixsatro.mobile.overseas.utils.Utils

/**
 * Serves as the RedSendView for its presenter and as the card selection listener for
 * RedCardAdapter, so both balance results and card taps end in checkUserBalance.
 */
class SendRedView : FrameLayout, View.OnClickListener, RedCardAdapter.OnRedRSelectListener, RedSendView {
    private var tv_red_balance: TextView? = null
    /**
     * Last balance reported by the presenter; stays 0.0 until setUserBalance runs.
     */
    private var userBalance: Double = 0.0

    private var tv_red_send: TextView? = null
    private var tv_send_user: TextView? = null
    private var ll_send_user: LinearLayout? = null
    private var rv_red_list: RecyclerView? = null
    private var tv_red_cur_squad: TextView? = null
    private var tv_red_all: TextView? = null

    /**
     * Backing list handed to RedCardAdapter by reference; setDefRedCard fills it before the
     * adapter is created, so the first layout already shows the cards.
     */
    private val dataList = mutableListOf<RedConfigBean>()
    private var redCardAdapter: RedCardAdapter? = null

    /**
     * Card that verify sends and checkUserBalance prices; set to the first quick red entry on load
     * and replaced by each onRedRSelect.
     */
    private var defRedCard: RedConfigBean? = null

    /**
     * True means the target is the whole match; verify then sends "all" as the target, otherwise
     * the team id.
     */
    private var isAll = true
    private var redManagePopWindow: RedManagePopWindow? = null

    private var selectExplainPop: SelectExplainPop? = null

    private var sendRedInputPop: SendRedInputPop? = null
    /**
     * The construction context; casts to BaseLiveVideoActivity read the team and match id from it,
     * and it is passed to every popup.
     */
    private var activity: Context? = null
    private var liveUrlEntity: LiveUrlEntity? = null
    private var chartId: String? = null
    private var mSelectTeamEntity: SelectTeamEntity? = null
    private var redConfig: RedConfig? = null
    private var redSendPresenter: RedSendPresenter? = null


    constructor(
            context: Context,
            redManagePopWindow: RedManagePopWindow?,
            isFootBall: Boolean?,
            liveUrlEntity: LiveUrlEntity?,
            chartId: String?,
            mSelectTeamEntity: SelectTeamEntity?,
            redConfig: RedConfig?
    ) : super(context) {
        this.redManagePopWindow = redManagePopWindow
        this.activity = context
        this.liveUrlEntity = liveUrlEntity
        this.chartId = chartId
        this.mSelectTeamEntity = mSelectTeamEntity
        this.redConfig = redConfig
        init()

        // Only an explicit false hides the send-target row; null leaves it visible. This runs
        // after init so the views have already been looked up.
        if (isFootBall == false) {
            tv_send_user?.visibility = View.GONE
            ll_send_user?.visibility = View.GONE
        }
    }

    /**
     * 视图加载
     */
    fun init() {
        // Inflates with this FrameLayout as parent, so every findViewById below searches the
        // inflated layout.
        LayoutInflater.from(context).inflate(R.layout.pop_send_red, this)

        //创建实例
        redSendPresenter = RedSendPresenter(context, this)

        //设置数据
        setDefRedCard()

        rv_red_list = findViewById(R.id.rv_red_list)
        redCardAdapter = RedCardAdapter(context, dataList, this)
        rv_red_list?.adapter = redCardAdapter
        val manager = LinearLayoutManager(context)
        // Cards scroll sideways in a single row.
        manager.orientation = LinearLayoutManager.HORIZONTAL
        rv_red_list?.layoutManager = manager

        tv_send_user = findViewById(R.id.tv_send_user)
        ll_send_user = findViewById(R.id.ll_send_user)
        val tv_red_div = findViewById<View>(R.id.tv_red_div) as TextView
        tv_red_div.setOnClickListener(this)

        tv_red_cur_squad = findViewById(R.id.tv_red_cur_squad)
        tv_red_cur_squad?.setOnClickListener(this)

        tv_red_all = findViewById(R.id.tv_red_all)
        tv_red_all?.setOnClickListener(this)


        val ll_red_explain = findViewById<View>(R.id.ll_red_explain) as LinearLayout
        ll_red_explain.setOnClickListener(this)

        tv_red_balance = findViewById(R.id.tv_red_balance)

        tv_red_send = findViewById(R.id.tv_red_send)
        tv_red_send?.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_red_recharge)?.setOnClickListener(this)

        //设置球队
        setSelectTeam()
    }

    /**
     * 设置当前是 全场 还是 单队
     */
    private fun setSelectTeam() {
        try {
            // A BaseLiveVideoActivity host overrides the team passed to the constructor, so
            // setValue picks up a team chosen after construction.
            if (activity is BaseLiveVideoActivity) {
                mSelectTeamEntity = (activity as BaseLiveVideoActivity).mSelectTeamEntity
            }
            if (mSelectTeamEntity != null) {
                tv_red_cur_squad?.isEnabled = true//可点击
                setSendUser(false)
                // Below API 23 the overload without a theme is used; both load the same selector.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    tv_red_cur_squad?.setTextColor(context.resources.getColorStateList(R.drawable.font_red_selector2, null))
                } else {
                    tv_red_cur_squad?.setTextColor(context.resources.getColorStateList(R.drawable.font_red_selector2))
                }
            } else {//没有选中球队
                setSendUser(true)//全场
                tv_red_cur_squad?.setTextColor(context.resources.getColor(R.color.color_red))
            }
        } catch (e: Exception) {
            // Any exception while applying the team state is only printed, so the panel keeps
            // whatever state it had reached.
            e.printStackTrace()
        }
    }

    /**
     * 设置默认数据
     */
    private fun setDefRedCard() {
        // Clearing first keeps repeated calls from duplicating cards.
        dataList.clear()
        if (redConfig == null || redConfig?.quickRed == null) return
        for (i in redConfig?.quickRed!!.indices) {
            val red = redConfig?.quickRed!![i]
            // Null entries are skipped but still use up their index, so if entry 0 is null no card
            // is preselected and defRedCard is left as it was.
            if (null == red) continue
            val car = RedConfigBean()
            // count and money are stored as strings; checkUserBalance parses money back with
            // Utils.parseDouble.
            car.count = red.count.toString() + ""
            car.money = red.money.toString() + ""
            car.redType = red.redType
            car.bg_img = red.bg_img
            var content: String? = red.redContent
            if (!TextUtils.isEmpty(content)) {
                // Every "{camp}" placeholder gets the team name known at this moment, or is
                // removed when no team is set; for example "Go {camp}!" with team Lions becomes
                // "Go Lions!". The text is not rebuilt when setSelectTeam later changes the team.
                val str = if (mSelectTeamEntity != null) mSelectTeamEntity?.teamName.toString() else ""
                content = content!!.replace("{camp}", str, false)
            }
            car.redContent = content
            // The first card starts selected and becomes the card to send.
            if (i == 0) {
                car.isSelected = true
                defRedCard = car
            }
            dataList.add(car)
        }
    }


    /**
     * Redview上面的 点击事件
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_red_div -> {//拆分
                // The manage window is dismissed before the input popup opens, so the two are not
                // shown together.
                if (redManagePopWindow != null && redManagePopWindow!!.isShowing) {//发红包 展示 红包管理 时
                    redManagePopWindow?.dismiss()
                }
                sendRedInputPop = if (activity != null) {
                    // A new popup is built on every tap and receives isAll and the team as they
                    // are at that moment.
                    SendRedInputPop(activity!!, liveUrlEntity, chartId, isAll, mSelectTeamEntity, redConfig)
                } else null
                if (sendRedInputPop != null) {
                    sendRedInputPop?.showWindow()
                }
            }
            R.id.tv_red_cur_squad -> {//当前球队
                // Without a team, the current-team option only shows a toast and the target stays
                // unchanged.
                if (mSelectTeamEntity == null) {
                    ToastUtil.showShortToast(SSApplication.mSSAphoneApp.getString(R.string.red_wxz))
                } else {
                    setSendUser(false)
                }
            }
            R.id.tv_red_all -> {//全场
                setSendUser(true)
            }
            R.id.ll_red_explain -> {//说明
                val red_explain_text = redConfig?.red_explain_text ?: ""
                selectExplainPop = if (activity != null) {
                    SelectExplainPop(activity!!, red_explain_text)
                } else null
                if (selectExplainPop != null) {
                    selectExplainPop?.show()
                }
            }
            R.id.tv_red_recharge -> {
                BaseViewUtils.intentToJumpUri(activity, "xymtynew://event?page_key=aiDouShop&need_login=1&s2=400&s3=redenvelopes")
                // Opening the shop is logged with the match id.
                RSDataPost.shared().addEvent("&page=400&block=redenvelopes&rseat=2&act=3030&cont=" + getMatchId())
            }
            R.id.tv_red_send -> {//赠送
                val btnStr = tv_red_send?.text.toString()
                // The button text doubles as its mode: when checkUserBalance has set the recharge
                // label, a tap opens the shop instead of sending.
                if (context.getString(R.string.red_cz) == btnStr) {
                    BaseViewUtils.intentToJumpUri(activity, "xymtynew://event?page_key=aiDouShop&need_login=1&s2=400&s3=redenvelopes")
                    RSDataPost.shared().addEvent("&page=400&block=redenvelopes&rseat=2&act=3030&cont=" + getMatchId())
                    return
                }
                verify()
                // The send event is logged even when verify returns early for no network, no login
                // or missing live data.
                RSDataPost.shared().addEvent("&page=400&block=redenvelopes&rseat=1&act=3030&cont=" + getMatchId())
            }
            else -> {
            }
        }
    }

    /**
     * 验证登录
     */
    private fun verify() {
        // No network stops the send with an error toast before any login check.
        if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.applicationContext)) {
            ToastUtil.showCommonErrorToast(SSApplication.mSSAphoneApp.getString(R.string.common_no_net))
            return
        }
        // Proceeds only when Utils.jumpLogin returns false; liveUrlEntity must be present because
        // its league_type is sent.
        if (!Utils.jumpLogin(activity)) {//登录后
            if (null == liveUrlEntity) return
                // With no team, tag, tid, tname and ticon are all empty strings; tag and tid both
                // hold the team id.
                val tag = if (null != mSelectTeamEntity) mSelectTeamEntity?.teamTeamId.toString() else ""
                val tid = if (null != mSelectTeamEntity) mSelectTeamEntity?.teamTeamId.toString() else ""
                val tname = if (null != mSelectTeamEntity) mSelectTeamEntity?.teamName.toString() else ""
                val ticon = if (null != mSelectTeamEntity) mSelectTeamEntity?.teamIcon.toString() else ""
                var toteam: String = tag
                // The whole-match choice wins over the team id even when a team exists.
                if (isAll) {//当前选中的是全场 才是 全场发送
                    toteam = "all"
                }
                val matchId = getMatchId()
                val chartId = chartId
                val leagueType = liveUrlEntity?.league_type
                // Sends defRedCard as it stands; it can be null if the config had no usable first
                // card and none was tapped.
                redSendPresenter?.sendCardPing(toteam, tname, ticon, tid, defRedCard, matchId, chartId, leagueType)
        }
    }

    /**
     * Returns "" unless the host is a BaseLiveVideoActivity, whose matchId may itself be null.
     */
    private fun getMatchId(): String? {
        var matchId: String? = ""
        if (activity != null) {
            if (activity is BaseLiveVideoActivity) {
                matchId = (activity as BaseLiveVideoActivity).matchId
            }
        }
        return matchId
    }


    /**
     * 设置发送对象
     * 全场 或 当前队
     */
    fun setSendUser(all: Boolean) {//全场
        // isAll is updated before the visuals, so verify uses the new target even if a
        // layoutParams cast below throws.
        isAll = all//全场
        if (!all) {//当前队
            tv_red_cur_squad?.isSelected = true
            tv_red_cur_squad?.setBackgroundResource(R.drawable.btn_red_x_selector)
            tv_red_all?.isSelected = false
            tv_red_all?.setBackgroundResource(0)

            // The chosen tab gets weight 1.05 against 1, so it takes slightly more width; the
            // params are changed in place.
            val curweight = tv_red_cur_squad?.layoutParams as LinearLayout.LayoutParams
            curweight.weight = 1.05f//多一丝丝
            val allweight = tv_red_all?.layoutParams as LinearLayout.LayoutParams
            allweight.weight = 1f
        } else {
            tv_red_all?.isSelected = true
            tv_red_all?.setBackgroundResource(R.drawable.btn_red_x_selector)
            tv_red_cur_squad?.isSelected = false
            tv_red_cur_squad?.setBackgroundResource(0)

            val curweight = tv_red_cur_squad?.layoutParams as LinearLayout.LayoutParams
            curweight.weight = 1f
            val allweight = tv_red_all?.layoutParams as LinearLayout.LayoutParams
            allweight.weight = 1.05f
        }
    }

    /**
     * 刷新余额 并设置球队
     */
    fun setValue() {
        //获取余额
        getUserBalance()

        // Each call logs a panel display event with the match id.
        RSDataPost.shared().addEvent("&page=400&block=redenvelopes&act=2011&cont=" +getMatchId())

        //设置球队
        setSelectTeam()
    }

    /**
     * 钻石余额 请求
     */
    private fun getUserBalance() {
        redSendPresenter?.getUserBalance()
    }

    /**
     * 红包类型的选择 监听
     */
    override fun onRedRSelect(t: RedConfigBean) {
        defRedCard = t
        checkUserBalance()
    }

    /**
     * 对比余额
     */
    private fun checkUserBalance() {
        // Does nothing until a card exists.
        val card = defRedCard ?: return
        val balance = Utils.parseDouble(card.money)
        // Money above the balance switches the button to recharge: money "50" against a balance of
        // 30.0 gives recharge, while "30" against 30.0 keeps send, since equality counts as
        // affordable.
        if (balance > userBalance) {
            setSendBtn(true)
        } else {
            setSendBtn(false)
        }
    }

    /**
     * 设置 发送 按钮
     */
    fun setSendBtn(isE: Boolean) {
        // isE true selects the recharge label, color and background; false restores the send look.
        var str = context.getString(R.string.red_fhb)
        var color = context.resources.getColor(R.color.white)
        var bg = R.drawable.btn_red_send
        if (isE) {
            str = context.getString(R.string.red_cz)
            color = context.resources.getColor(R.color.vip_text_se_color)
            bg = R.drawable.btn_red_cz
        }
        tv_red_send?.text = str
        tv_red_send?.setBackgroundResource(bg)
        tv_red_send?.setTextColor(color)
    }

    /**
     * 获取到钻石余额值 回调
     */
    override fun setUserBalance(total: Double) {
        // Ignored when Utils.isDestroyContext reports the host gone, so no views are touched then.
        if (Utils.isDestroyContext(activity)) return
        userBalance = total
        tv_red_balance?.text = Utils.rvZeroAndDot(total.toString())
        checkUserBalance()//对比
    }

    /**
     * 发红包成功 回调
     */
    override fun sendSuccess() {
        if (Utils.isDestroyContext(activity)) return
        // On success the manage window is closed and a toast is shown; the balance is not
        // re-requested here.
        if (redManagePopWindow != null && redManagePopWindow!!.isShowing) {//发红包 展示 红包管理 时
            redManagePopWindow?.dismiss()
        }

        ToastUtil.showShortToast(context.getString(R.string.red_send_success))
    }

    /**
     * 刷新余额
     */
    fun refreshBalance() {
        // The balance is only re-requested while the manage window is showing; the input popup
        // refreshes its own.
        if (redManagePopWindow?.isShowing == true) {
            getUserBalance()
        }
        if (sendRedInputPop?.isShowing == true) {
            sendRedInputPop?.refreshBalance()
        }
    }

    fun isShowRedInput(): Boolean? {
        // Never returns null despite the nullable type; false when no input popup was ever opened.
        return sendRedInputPop != null && sendRedInputPop!!.isShowing
    }

    fun closeRedInput() {
        // closeMore runs only on a showing popup, while dismiss is called on any popup that
        // exists.
        if (sendRedInputPop != null && sendRedInputPop!!.isShowing) {
            sendRedInputPop?.closeMore()
        }
        sendRedInputPop?.dismiss()
    }

    fun closeMore() {
        // Only the explain popup is closed here; the input popup is handled by closeRedInput.
        if (selectExplainPop != null && selectExplainPop!!.isShowing) {
            selectExplainPop?.dismiss()
        }
    }
}
