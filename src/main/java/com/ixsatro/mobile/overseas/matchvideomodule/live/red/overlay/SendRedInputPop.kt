/*
 * Runs a bottom dialog where the user enters an amount and a count for a red packet, checks them
 * against limits taken from RedConfig, and passes them to RedSendPresenter to send. The
 * constructor loads limits and defaults for the current type. `onCreate` builds the views, and
 * `showWindow` then asks the presenter for the balance, which comes back through `setUserBalance`.
 * Every edit to either field and every balance update runs `checkUserBalance`, which switches the
 * send button between a send look and a recharge look. Tapping the button either opens the
 * recharge page or runs `verify` and then the presenter call, while `SelectOptionPop` reports type
 * changes through `onSelect`.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.red.overlay

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.velvirel.base.rsenginemodule.net.RSNetUtils
import com.ixsatro.mobile.common.entity.RedConfig
import com.ixsatro.mobile.common.logger.Logcat
import com.ixsatro.mobile.overseas.R
import com.ixsatro.mobile.overseas.SSApplication
import com.ixsatro.mobile.overseas.activity.BaseLiveVideoActivity
import com.ixsatro.mobile.overseas.cardgroups.base.BaseViewUtils
import com.ixsatro.mobile.overseas.matchvideomodule.common.module.LiveUrlEntity
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.downloadutils.SelectTeamEntity
import com.ixsatro.mobile.overseas.matchvideomodule.live.red.presenter.RedSendPresenter
import com.ixsatro.mobile.overseas.matchvideomodule.live.red.presenter.RedSendView
import com.ixsatro.mobile.overseas.utils.ToastUtil
import com.ixsatro.mobile.overseas.utils.UIHelper
import com.ixsatro.mobile.overseas.utils.Utils

/**
 * Serves as the presenter's view: the presenter reports the balance through `setUserBalance` and a
 * finished send through `sendSuccess`.
 */
class SendRedInputPop(context: Context, private var liveUrlEntity: LiveUrlEntity?, private var chartId: String?,
                      private var isAll: Boolean, private var mSelectTeamEntity: SelectTeamEntity?, private var redConfig: RedConfig?) : Dialog(context,
    R.style.RedDialog), View.OnClickListener, SelectOptionPop.OnOptionListener,
    RedSendView {
    protected val TAG: String = javaClass.simpleName
    private var tv_red_type: TextView? = null
    private var tv_red_ping: TextView? = null
    private var tv_red_money: TextView? = null
    private var tv_red_def_cont: TextView? = null
    private var et_red_money: EditText? = null
    private var et_red_num: EditText? = null
    private var tv_red_balance: TextView? = null
    private var tv_red_send: TextView? = null
    /**
     * Holds the constructor context, which is later checked for `BaseLiveVideoActivity` to reach
     * its match id and its red manage panel.
     */
    private var activity: Context = context
    /**
     * Type 1 means the money field holds the total amount; any other type means the field holds
     * one packet's amount, which is multiplied by the count.
     */
    private var selectType: Int? = 1 //1-拼 2普
    /**
     * These three defaults come from the first `allRed` entry whose `redType` equals `selectType`,
     * and they are shown as hints and as the content text.
     */
    private var redDefMoney: Int? = 0
    private var redDefNum: Int? = 0
    private var redDefContent: String? = ""

    /**
     * Stays zero until RedConfig supplies a value; `verify` checks the total amount and the count
     * against these limits.
     */
    private var redMinMoney: Int = 0
    private var redMaxMoney: Int = 0
    private var redMinNum: Int = 0
    private var redMaxNum: Int = 0

    private var redSendPresenter: RedSendPresenter? = null
    private var selectOptionPop: SelectOptionPop? = null
    /**
     * Stays 0.0 until the presenter answers, so before that any positive amount puts the button in
     * its recharge look.
     */
    private var userBalance: Double = 0.0

    /**
     * Runs before `onCreate`, so `initView` already reads the loaded limits and defaults.
     */
    init {
        setRedDefConfig()
    }

    private fun setRedDefConfig() {
        //自定义红包配置
        redConfig?.apply {
            redMinMoney = custom_red_min_amount_limit!!
            redMaxMoney = custom_red_max_amount_limit!!
            redMinNum = custom_red_min_count_limit!!
            redMaxNum = custom_red_max_count_limit!!
        }
        // For types other than 1 only the minimum amount changes; the maximum amount and both
        // count limits are shared by both types.
        if (selectType == null || selectType != 1) {
            //普通红包
            redMinMoney = redConfig?.custom_common_red_min_amount_limit!!
        }
        redConfig?.apply {
            allRed?.apply {
                // Stops at the first matching entry; if no entry matches, the previous defaults
                // stay, so switching to an unlisted type keeps the old type's hints.
                for (red in this) {
                    if (selectType == red.redType) {
                        redDefMoney = red.money
                        redDefNum = red.count
                        redDefContent = red.redContent
                        if (!TextUtils.isEmpty(redDefContent)) {
                            val campName = if (mSelectTeamEntity != null) "${mSelectTeamEntity?.teamName}" else ""
                            // For example, content "Go {camp}" with team "Reds" becomes "Go Reds";
                            // with no team selected the placeholder is removed.
                            redDefContent = redDefContent?.replace("{camp}", campName)
                        }
                        break
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pop_send_red_input)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        initView()
        val window = window
        // Window attributes are set after the content view, which makes the dialog full width with
        // wrapped height and pins it to the bottom of the screen.
        val lp = window?.attributes
        lp?.width = LinearLayout.LayoutParams.MATCH_PARENT
        lp?.height = LinearLayout.LayoutParams.WRAP_CONTENT
        lp?.gravity = Gravity.BOTTOM
        window?.attributes = lp
    }

    fun initView() {
        // The presenter exists only from here on, and this runs inside `onCreate`, which is why
        // `showWindow` must call `show()` before it asks for the balance.
        redSendPresenter = RedSendPresenter(activity, this)

        findViewById<LinearLayout>(R.id.ll_send_cut)?.setOnClickListener(this)

        findViewById<ImageView>(R.id.iv_red_back)?.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_red_recharge)?.setOnClickListener(this)

        tv_red_type = findViewById(R.id.tv_red_type)
        tv_red_ping = findViewById(R.id.tv_red_ping)
        tv_red_money = findViewById(R.id.tv_red_money)
        tv_red_def_cont = findViewById(R.id.tv_red_def_cont)
        et_red_money = findViewById(R.id.et_red_money)
        et_red_num = findViewById(R.id.et_red_num)
        tv_red_balance = findViewById(R.id.tv_red_balance)
        tv_red_send = findViewById(R.id.tv_red_send)
        tv_red_send?.setOnClickListener(this)
        et_red_money?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            // Re-evaluates the button on every keystroke, so the balance state never lags behind
            // the typed value.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                Logcat.d(TAG, "金额文案发生改变")
                checkUserBalance()
            }

            override fun afterTextChanged(s: Editable) {

            }

        })
        et_red_num?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                Logcat.d(TAG, "数量文案发生改变")
                checkUserBalance()
            }

            override fun afterTextChanged(s: Editable) {

            }

        })

        tv_red_def_cont?.text = redDefContent
        et_red_money?.hint = "$redDefMoney"
        et_red_num?.hint = "$redDefNum"
        // Limits only the number of digits to the digit count of the maximum, so with a maximum of
        // 5000 the value 9999 can still be typed; `verify` enforces the real range.
        if (redMaxMoney > 0 && redMaxNum > 0) {
            et_red_money?.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter("${redMaxMoney}".length)))
            et_red_num?.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter("${redMaxNum}".length)))

        }

        //根据焦点是否存在，处理光标位置
        et_red_money?.onFocusChangeListener = focusChangeListener
        et_red_num?.onFocusChangeListener = focusChangeListener
    }

    /**
     * Leaves the button unchanged while the money field is empty. For a type other than 1 that has
     * a count, it compares amount × count: amount 2, count 5 and balance 8 give 10 > 8, which
     * shows the recharge look. Without a count it compares the amount alone.
     */
    private fun checkUserBalance() {
        val redMoneyEd = "${et_red_money?.text}"
        if (!TextUtils.isEmpty(redMoneyEd)) {
            val moneyN = Utils.parseDouble(redMoneyEd)
            if (selectType == null || selectType != 1) {
                //普通红包
                val redNumEd = "${et_red_num?.text}"
                if (TextUtils.isEmpty(redNumEd)) {
                    checkMoney(moneyN)
                } else {
                    val numN = Utils.parseInt(redNumEd).toDouble()
                    val total = moneyN * numN
                    if (total > userBalance) {
                        //余额不足，充值按钮，否则发红包
                        setSendBtn(true)
                    } else {
                        setSendBtn(false)
                    }
                }
            } else {
                //拼手气
                checkMoney(moneyN)
            }
        }
    }

    private fun checkMoney(moneyN: Double) {
        if (moneyN > userBalance) {
            //余额不足，充值按钮，否则发红包
            setSendBtn(true)
        } else {
            setSendBtn(false)
        }
    }

    /**
     * `isE` true selects the recharge look; the button text written here is also the state that
     * `onClick` reads back.
     */
    fun setSendBtn(isE: Boolean) {
        var text = context.getString(R.string.red_fhb)
        var textColor = context.resources.getColor(R.color.white)
        var back = R.drawable.btn_red_send
        if (isE) {
            text = context.getString(R.string.red_cz)
            textColor = context.resources.getColor(R.color.vip_text_se_color)
            back = R.drawable.btn_red_cz
        }
        tv_red_send?.text = text
        tv_red_send?.setBackgroundResource(back)
        tv_red_send?.setTextColor(textColor)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_dlan_c_close -> {
                dismiss()
            }
            // The selector calls `onSelect` on this dialog once the user picks a type.
            R.id.ll_send_cut->{
                selectOptionPop = SelectOptionPop(context, this)
                selectOptionPop?.showWindow()
            }
            R.id.iv_red_back -> {
                //返回红包管理面板
                UIHelper.hideInputMethod(et_red_money)
                dismiss()
                if (null != activity && activity is BaseLiveVideoActivity) {
                    (activity as BaseLiveVideoActivity).showRedManage((activity as BaseLiveVideoActivity).rl_live_base)
                }
            }
            R.id.tv_red_recharge -> {
                BaseViewUtils.intentToJumpUri(activity, "xymtynew://event?page_key=aiDouShop&need_login=1&s2=400&s3=redenvelopes")
            }
            R.id.tv_red_send -> {
                val btnText = "${tv_red_send?.text}"
                // Decides by comparing the shown text with the recharge string, which relies on
                // `setBtn`-style writes happening only in `setSendBtn`.
                if (context.getString(R.string.red_cz) == btnText) {
                    BaseViewUtils.intentToJumpUri(activity, "xymtynew://event?page_key=aiDouShop&need_login=1&s2=400&s3=redenvelopes")
                } else {
                    verify()
                }

            }
            else -> {
            }
        }
    }

    /**
     * Checks run in this order and stop at the first failure: network, login, empty fields, amount
     * range, count range, then count not above the total amount.
     */
    private fun verify() {
        if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.applicationContext)) {
            ToastUtil.showCommonErrorToast(SSApplication.mSSAphoneApp.getString(R.string.common_no_net))
            return
        }
        //是否登录
        if (Utils.jumpLogin(activity)) {
            return
        }
        // `redMoneyEd` is reassigned for types other than 1, so the value sent to the presenter is
        // always a total amount.
        var redMoneyEd = "${et_red_money?.text}"
        if (TextUtils.isEmpty(redMoneyEd)) {
            ToastUtil.showShortToast(context.getString(R.string.red_hint1))
            return
        }
        var redNumEd = "${et_red_num?.text}"
        if (TextUtils.isEmpty(redNumEd)) {
            ToastUtil.showShortToast(context.getString(R.string.red_hint2))
            return
        }

        val moneyN = Utils.parseDouble(redMoneyEd)
        val numN = Utils.parseInt(redNumEd)
        if (selectType == null || selectType != 1) {
            //普通红包，按单个金额乘以数量计算总金额
            val total = numN * moneyN
            // For example, amount 2 with count 5 makes the sent money "10.0", while the count
            // string is sent exactly as typed.
            redMoneyEd = "${total}"

            if (total < redMinMoney) {
                ToastUtil.showShortToast(context.getString(R.string.red_hint_jex, "$redMinMoney"))
                return
            } else if (total > redMaxMoney) {
                ToastUtil.showShortToast(context.getString(R.string.red_hint_jed, "$redMaxMoney"))
                return
            }
        } else {
            //拼手气红包
            if (moneyN < redMinMoney) {
                ToastUtil.showShortToast(context.getString(R.string.red_hint_jex, "$redMinMoney"))
                return
            } else if (moneyN > redMaxMoney) {
                ToastUtil.showShortToast(context.getString(R.string.red_hint_jed, "$redMaxMoney"))
                return
            }
        }

        // The count range is checked the same way for both types, after the amount range has
        // passed.
        if (numN < redMinNum) {
            ToastUtil.showShortToast(context.getString(R.string.red_hint_zx, "$redMinNum"))
            return
        } else if (numN > redMaxNum) {
            ToastUtil.showShortToast(context.getString(R.string.red_hint_zd, "$redMaxNum"))
            return
        }

        // Compared against the total amount, which for the 普 type is the computed per-packet value
        // × count.
        if (numN > Utils.parseDouble(redMoneyEd)) {
            ToastUtil.showShortToast(context.getString(R.string.red_hint_zje))
            return
        }

        var teamId: String? = ""
        var camId = ""
        var icon = ""
        var fullName = ""
        // Without a selected team, the id, name and icon stay empty; `teamId` and `camId` both
        // come from `teamTeamId`.
        if (null != mSelectTeamEntity) {
            teamId = "${mSelectTeamEntity?.teamTeamId}"
            camId = "${mSelectTeamEntity?.teamTeamId}"
            fullName = "${mSelectTeamEntity?.teamName}"
            icon = "${mSelectTeamEntity?.teamIcon}"
        }

        // Only `teamId` is overridden by "all"; `camId`, the name and the icon keep the selected
        // team's values.
        if (isAll) {
            teamId = "all"
        }
        var orderId = getMatchId()
        var tabId = liveUrlEntity?.league_type
        var content = "${tv_red_def_cont?.text}"
        // `selectType` is only ever given non-null values (the initial 1 and `onSelect`'s Int), so
        // the assertion holds here.
        redSendPresenter?.senRed(teamId, fullName, icon, camId, content, redMoneyEd, redNumEd, selectType!!, orderId, chartId, tabId)

    }

    /**
     * Returns an empty string when the context is not a `BaseLiveVideoActivity`.
     */
    private fun getMatchId(): String? {
        if (null != activity && activity is BaseLiveVideoActivity) {
            val orderId = (activity as BaseLiveVideoActivity).matchId
            return orderId
        }
        return ""
    }


    /**
     * Changes only the labels: type 1 labels the money field as the total, and other types label
     * it as the per-packet amount.
     */
    fun setType(type: Int) {
        if (type == 1) {
            tv_red_type?.text = context.getString(R.string.red_ping_o)
            tv_red_ping?.text = context.getString(R.string.red_ping)
            tv_red_money?.text = context.getString(R.string.red_zje)
        } else {
            tv_red_type?.text = context.getString(R.string.red_pu_o)
            tv_red_ping?.text = context.getString(R.string.red_pu)
            tv_red_money?.text = context.getString(R.string.red_dg)
        }
    }

    /**
     * `show()` runs `onCreate` the first time, which creates the presenter that `getUserBalance`
     * needs.
     */
    fun showWindow() {
        show()
        getUserBalance()
    }

    /**
     * Picking the same type again does nothing. The balance check uses only the type and the
     * balance, so running it before the limits and defaults reload is enough.
     */
    override fun onSelect(type: Int) {
        if (selectType == null || selectType != type) {
            setType(type)
            selectType = type
            checkUserBalance()
            setRedDefConfig()
            tv_red_def_cont?.text = redDefContent
            et_red_money?.hint = "$redDefMoney"
            et_red_num?.hint = "$redDefNum"
        }
    }

    private fun getUserBalance() {
        redSendPresenter?.getUserBalance()
    }

    override fun setUserBalance(total: Double) {
        // Skips all updates once the context is destroyed, then stores the balance and re-runs the
        // check so the button matches it.
        if (Utils.isDestroyContext(activity)) return

        userBalance = total
        tv_red_balance?.text = Utils.rvZeroAndDot("$total")
        checkUserBalance()
    }

    /**
     * Dismisses only after the toast, and does neither when the context is already gone.
     */
    override fun sendSuccess() {
        if (Utils.isDestroyContext(activity)) return
        ToastUtil.showShortToast(context.getString(R.string.red_send_success))
        dismiss()
    }

    /**
     * When a field with text gains focus, the caret moves to the end after a 5 ms post, so the
     * move happens once the focus change has finished; empty fields are skipped.
     */
    private var focusChangeListener: View.OnFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
        if (hasFocus) {
            Logcat.d(TAG, "获取焦点")
            if (v != null && v.id == R.id.et_red_money) {
                if (!TextUtils.isEmpty("${et_red_money?.text}")) {
                    et_red_money?.postDelayed(Runnable {
                        var length = "${et_red_money?.text}".length
                        et_red_money?.setSelection(length)
                    }, 5)
                }
            } else if (v != null && v.id == R.id.et_red_num) {
                if (!TextUtils.isEmpty("${et_red_num?.text}")) {
                    et_red_num?.postDelayed(Runnable {
                        var length = "${et_red_num?.text}".length
                        et_red_num?.setSelection(length)
                    }, 5)
                }
            }
        }
    }

    /**
     * Requests the balance again; the result arrives asynchronously through `setUserBalance`.
     */
    fun refreshBalance() {
        getUserBalance()
    }

    /**
     * 关闭红包类型选择弹窗
     */
    fun closeMore() {
        // If the selector was never opened, the failed check is caught and printed, so the call
        // simply does nothing.
        try {
            if (selectOptionPop?.isShowing!!){
                selectOptionPop?.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
