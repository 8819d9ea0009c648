/*
 * Shows the details of one red packet as a bottom sheet: sender, camp, packet type, greeting, the
 * viewer's amount and the list of people who grabbed it. The constructor stores the context,
 * packet id and optional record, then builds a RedOpenResultPresenter with this dialog as its
 * view. onCreate binds the views, sizes the window, fills the header from the record and asks the
 * presenter for the packet info. The presenter answers through refreshData, showError and
 * hideLoading. The from value picks the source of the amount line: the passed record when
 * non-zero, the fetched info when zero.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.red.overlay

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.velvirel.base.rsenginemodule.net.RSNetUtils
import com.ixsatro.mobile.common.entity.RedInfoEntity
import com.ixsatro.mobile.common.entity.RedRecordEntity
import com.ixsatro.mobile.overseas.R
import com.ixsatro.mobile.overseas.SSApplication
import com.ixsatro.mobile.overseas.activity.BaseLiveVideoActivity
import com.ixsatro.mobile.overseas.matchvideomodule.live.red.adapter.RedRedResultAdapter
import com.ixsatro.mobile.overseas.matchvideomodule.live.red.presenter.RedOpenResultPresenter
import com.ixsatro.mobile.overseas.matchvideomodule.live.red.presenter.RedOpenResultView
import com.ixsatro.mobile.overseas.utils.ScreenUtils
import com.ixsatro.mobile.overseas.utils.ToastUtil
import com.ixsatro.mobile.overseas.utils.UIHelper
import com.ixsatro.mobile.overseas.utils.Utils
import com.ixsatro.mobile.overseas.view.EmptyLayout

/**
 * 描述：红包详情弹窗
 */
class RedOpenResultPop: Dialog, View.OnClickListener, RedOpenResultView {
    private var activity: Context?=null
    private var redBean: RedRecordEntity.Data?=null
    private var redId: String? = null
    private var from = 0

    /**
     * The presenter must exist before onCreate, because initView reads its dataList with !! and
     * would throw on null.
     */
    constructor(context: Context, redId: String?, redBean: RedRecordEntity.Data?, from: Int= 0) : super(context, R.style.RedDialog) {
        this.activity = context
        this.redId = redId
        this.redBean = redBean
        this.from = from
        redOpenResultPresenter = RedOpenResultPresenter(context, this)
    }

    private var iv_red_head: SimpleDraweeView?=null// 红包发送者头像
    private var tv_red_name: TextView?=null// 红包发送者名称
    private var iv_red_team: SimpleDraweeView?=null// 阵营头像
    private var tv_red_team: TextView?=null// 阵营名称
    private var iv_red_member: ImageView?=null// 是否是会员
    private var iv_user_profess: ImageView?=null// 职业身份
    private var tv_red_ping: TextView?=null// 红包类型
    private var tv_red_cont: TextView?=null// 红包祝福语
    private var tv_red_hint: TextView?=null// 红包记录
    private var tv_red_notice: TextView?=null// 红包状态
    private var tv_red_money: TextView?=null// 红包金额
    private var rv_red_list: RecyclerView?=null// 抢红包列表
    private var el_empty: EmptyLayout?=null

    private var redRedResultAdapter: RedRedResultAdapter?=null//抢红包列表适配器

    /**
     * With no primary constructor, this initializer runs after the super call but before the
     * constructor body, so the assignment made in the constructor is the value that remains.
     */
    private var redOpenResultPresenter: RedOpenResultPresenter ?= null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val screenWidth = ScreenUtils.getScreenWidth(context)
        val screenHeight = ScreenUtils.getScreenHeight(context)
        // Integer division runs first. For a 1080 x 2340 screen, 1080 / 16 = 67, times 9 is 603,
        // so the sheet is 2340 - 603 = 1737 px tall, pinned to the bottom. That leaves a strip the
        // height of a full-width 16:9 area uncovered at the top.
        val fitWidth = (screenWidth / 16) * 9
        setContentView(R.layout.pop_red_open_result)
        // 根据屏幕大小设置Dialog大小
        setCancelable(true) //允许取消
        setCanceledOnTouchOutside(true) //允许触屏取消
        // Views are bound before setValue and getRedResult run, since both write to them through
        // safe calls that would do nothing if the views were still null.
        initView()

        val params = window!!.attributes
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = screenHeight - fitWidth
        params.gravity = Gravity.BOTTOM
        window!!.attributes = params
        setValue()
        getRedResult()
    }

    fun initView() {

        val iv_red_back = findViewById<ImageView>(R.id.iv_red_back)
        iv_red_back?.setOnClickListener(this)

        rv_red_list = findViewById(R.id.rv_red_list)
        // The adapter holds the presenter's own list, so rows the presenter stores appear once
        // refreshData calls notifyDataSetChanged.
        redRedResultAdapter = RedRedResultAdapter(context, redOpenResultPresenter?.dataList!!)
        rv_red_list?.adapter = redRedResultAdapter
        val layoutManager = LinearLayoutManager(context)
        rv_red_list?.layoutManager = layoutManager

        iv_red_team = findViewById(R.id.iv_red_team)
        tv_red_team = findViewById(R.id.tv_red_team)
        iv_red_head = findViewById(R.id.iv_red_head)
        tv_red_name = findViewById(R.id.tv_red_name)
        iv_red_member = findViewById(R.id.iv_red_member)
        iv_user_profess = findViewById(R.id.iv_user_profess)
        tv_red_ping = findViewById(R.id.tv_red_ping)
        tv_red_cont = findViewById(R.id.tv_red_cont)
        tv_red_hint = findViewById(R.id.tv_red_hint)
        tv_red_notice = findViewById(R.id.tv_red_notice)
        tv_red_money = findViewById(R.id.tv_red_money)
        el_empty = findViewById(R.id.el_empty)

    }

    /**
     * 设置值
     */
    private fun setValue(){
        // Without a record the header keeps its layout defaults; the fetched info still fills the
        // hint, notice and list.
        if(redBean == null){
            return
        }

        // A camp that is empty or "all" hides both camp views. Any other camp shows its icon and a
        // fixed label.
        if(TextUtils.isEmpty(redBean?.redCamp) || "all" == redBean?.redCamp){
            iv_red_team?.visibility = View.GONE
            tv_red_team?.visibility = View.GONE
        }else{
            //若阵营红包，助力球迷
            iv_red_team?.visibility = View.VISIBLE
            tv_red_team?.text = context.getString(R.string.red_zdqm)
            iv_red_team?.setImageURI(redBean?.redCampIcon)
        }

        iv_red_head?.setImageURI(Utils.parseNull(redBean?.fromAvatar))
        tv_red_name?.text = Utils.parseNull(redBean?.fromNickName)
        // The sender's level decides the member and profession badges; this dialog passes the two
        // image views and does not set them itself.
        UIHelper.setUserVipUI(redBean?.fromUserLevel, iv_red_member, iv_user_profess)
        // 需要判断 红包类型
        if(redBean!!.redType == 1){
            //拼手气红包
            tv_red_ping?.text = context.getString(R.string.red_ping)
        }else{
            //普通红包
            tv_red_ping?.text = context.getString(R.string.red_pu)
        }
        tv_red_cont?.text = Utils.parseNull(redBean?.content)
        // 红包接口查询是否抢到我的红包
        if(from != 0){
            // This runs only when from is non-zero. A grabStatus of 1 or 2 shows the grabbed
            // amount. Any other status shows the grey red_qg text instead.
            if(redBean!!.grabStatus == 1 || redBean!!.grabStatus == 2){
                tv_red_money?.text = context.getString(R.string.red_ad2, Utils.rvZeroAndDot(redBean!!.grabAmount))
            }else{
                tv_red_money?.setTextColor(context.resources.getColor(R.color.color_999))
                tv_red_money?.text = context.getString(R.string.red_qg)
            }
        }

    }

    fun showWindow() {
        show()
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.iv_red_back ->{
                dismiss()
            }
        }
    }


    /**
     * Retry from the error view: with no network it only shows a toast; otherwise it repeats the
     * fetch, which shows the loading state again.
     */
    private val errorClickListener = EmptyLayout.OnErrorClickListener {
        if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.applicationContext)) {//没网络功能无法操作
            ToastUtil.showToast(context.getString(R.string.common_no_net))
            return@OnErrorClickListener
        }
        getRedResult()
    }

    /**
     * 获取红包详情
     */
    private fun getRedResult(){
        // The match id stays empty unless the dialog was opened from a BaseLiveVideoActivity.
        var matchId = ""
        if(activity is BaseLiveVideoActivity){
            matchId = (activity as BaseLiveVideoActivity).matchId
        }
        el_empty?.showLoading()
        redOpenResultPresenter?.getRedResult(redId, matchId)
    }


    override fun refreshData() {
    }

    override fun refreshData(redBean: RedInfoEntity.Data) {
        try {
            // If the host context counts as destroyed, the result is dropped before any view is
            // touched.
            if(Utils.isDestroyContext(activity)){
                return
            }
            if(from == 0){
                // When from is 0, the amount line has three cases. A myGrabedAmount that parses
                // above 0 (for example "0.5") is shown as an amount. If not, redStatus 0 with a
                // passed record whose redStatus is not 3 gives grey red_qg text. Anything else
                // hides the line.
                if(Utils.parseDouble(redBean.myGrabedAmount) > 0){
                    //之前本人是否已领取了该红包
                    tv_red_money?.text = context.getString(R.string.red_ad2, Utils.rvZeroAndDot(redBean.myGrabedAmount))
                }else if(redBean.redStatus == 0 && this.redBean != null && this.redBean?.redStatus != 3){
                    tv_red_money?.setTextColor(context.resources.getColor(R.color.color_999))
                    tv_red_money?.text = context.getString(R.string.red_qg)
                }else{
                    tv_red_money?.visibility = View.GONE
                }
            }
            // The hint combines grabbed and total counts with grabbed and total amounts, for
            // example 3 of 10 packets and 1.5 of 5 in value.
            tv_red_hint?.text = context?.getString(R.string.red_r, Utils.parseNull(redBean.grabedCount),
                Utils.parseNull(redBean.redCount), Utils.rvZeroAndDot(redBean.grabedAmount), Utils.rvZeroAndDot(redBean.redAmount))

            // The adapter receives the whole info object and then redraws the shared list.
            redRedResultAdapter?.setRedInfo(redBean)
            redRedResultAdapter?.notifyDataSetChanged()


            // A listType of 1 selects the red_sq notice; any other value selects red_ss.
            if(redBean.listType == 1){
                tv_red_notice?.text = context?.getString(R.string.red_sq)
            }else{
                tv_red_notice?.text = context?.getString(R.string.red_ss)
            }
            tv_red_hint?.visibility = View.VISIBLE
            tv_red_notice?.visibility =  View.VISIBLE

        } catch (e: Exception) {
        }

    }

    override fun showError(error: String?) {

        if(Utils.isDestroyContext(activity)){
            return
        }
        // Both error states offer the retry listener. Without network the network-error image is
        // shown; otherwise a refresh message with no image (0).
        if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.applicationContext)) {//没网络
            el_empty?.showError(R.string.task_net_error, R.drawable.state_network_error, true, errorClickListener)
        } else {
            el_empty?.showError(R.string.no_data_refresh, 0, true, errorClickListener)
        }

    }

    override fun showEmpty() {

    }

    override fun hideLoading() {
        // Hiding the empty layout ends the loading state so the list can be seen.
        el_empty?.hide()
    }

}
