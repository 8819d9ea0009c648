/*
 * Bottom pop-up with two ViewPager pages: a SendRedView at index 0 and a SendRecordView at index
 * 1. The two tab labels and the pager are kept in step through setSelect. Swiping, tapping a tab
 * or calling showWindow selects a page and tab, then calls that page's setValue to reload its
 * data. The remaining public methods pass calls on to the two page views and return null, or do
 * nothing, while those views do not exist.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.red.overlay

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.ixsatro.mobile.common.entity.RedConfig
import com.ixsatro.mobile.common.logger.Logcat
import com.ixsatro.mobile.overseas.R
import com.ixsatro.mobile.overseas.matchvideomodule.common.module.LiveUrlEntity
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.downloadutils.SelectTeamEntity
import com.ixsatro.mobile.overseas.matchvideomodule.live.overlay.BasePopWindow
import com.ixsatro.mobile.overseas.matchvideomodule.live.red.adapter.CommonViewPager
import com.ixsatro.mobile.overseas.matchvideomodule.live.red.view.SendRecordView
import com.ixsatro.mobile.overseas.matchvideomodule.live.red.view.SendRedView
import com.ixsatro.mobile.overseas.utils.ScreenUtils

class RedManagePopWindow(
    context: Context?,
    anchor: View?,
    isFootBall: Boolean?,
    isRecord: Boolean?,
    liveUrlEntity: LiveUrlEntity?,
    chartId: String?,
    mSelectTeamEntity: SelectTeamEntity?, redConfig: RedConfig?
) : BasePopWindow(context, anchor), View.OnClickListener {

    private var tv_red_send: TextView? = null
    private var tv_red_record: TextView? = null
    private var viewPage: CommonViewPager? = null
    private var vp_red: ViewPager? = null
    /**
     * Only an explicit false changes the pager height; true and null keep the layout height.
     */
    private var isFootBall: Boolean? = true
    private var chartId: String? = ""
    private var liveUrlEntity: LiveUrlEntity? = null
    private var sendRedView: SendRedView? = null
    private var sendRecordView: SendRecordView? = null
    private var ll_red_ti: LinearLayout? = null

    /**
     * The fields are assigned before initVideoIndicator because it passes isFootBall,
     * liveUrlEntity and chartId into the page views.
     */
    init {
        this.isFootBall = isFootBall
        this.liveUrlEntity = liveUrlEntity
        this.chartId = chartId
        initVideoIndicator(isRecord, mSelectTeamEntity, redConfig)
    }


    override fun getLayoutID(): Int {
        return R.layout.pop_red_manage
    }

    /**
     * Tapping the close icon, v_red_bg or fl_red_bg dismisses the window. setVideoHeight is given
     * v_red_bg.
     */
    override fun initView(mView: View?) {
        super.initView(mView)
        tv_red_send = mView?.findViewById(R.id.tv_red_send)
        tv_red_record = mView?.findViewById(R.id.tv_red_record)
        vp_red = mView?.findViewById(R.id.vp_red)
        tv_red_send?.setOnClickListener(this)
        tv_red_record?.setOnClickListener(this)
        var tv_close = mView?.findViewById<ImageView>(R.id.tv_red_close)
        tv_close?.setOnClickListener(this)
        var v_red_bg = mView?.findViewById<View>(R.id.v_red_bg)
        v_red_bg?.setOnClickListener(this)
        var fl_red_bg = mView?.findViewById<View>(R.id.fl_red_bg)
        fl_red_bg?.setOnClickListener(this)
        ll_red_ti = mView?.findViewById(R.id.ll_red_ti)
        setVideoHeight(v_red_bg)
    }

    private fun initVideoIndicator(isRecord: Boolean?, mSelectTeamEntity: SelectTeamEntity?, redConfig: RedConfig?) {
        // A non-football match fixes the pager at 336 dp.
        if (isFootBall == false) {
            vp_red?.layoutParams?.height = ScreenUtils.dip2px(context, 336)
        }
        try {
            // Posted so the height of ll_red_ti is read after layout. Example: with a height of
            // 1000 px and 38 dp converting to 114 px, the limit is 886 px. If 384 dp converts to
            // 1152 px, which is more than 886, the pager is capped at 886 px.
            ll_red_ti?.post {
                val vPageH_max = ll_red_ti?.let { it.height - ScreenUtils.dip2px(context, 38) }
                if (ScreenUtils.dip2px(context, 384) > vPageH_max!!) {
                    vp_red?.layoutParams?.height = vPageH_max
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        // The insertion order sets the page indexes that setSelect, onClick and the page listener
        // rely on: 0 is for sending and 1 is for records.
        val views: ArrayList<View> = ArrayList()
        sendRedView = SendRedView(
            context!!,
            this,
            isFootBall,
            liveUrlEntity,
            chartId,
            mSelectTeamEntity,
            redConfig
        )
        views.add(sendRedView!!)
        sendRecordView = SendRecordView(context!!, this, liveUrlEntity, redConfig, mSelectTeamEntity)
        views.add(sendRecordView!!)
        viewPage = CommonViewPager(views)
        vp_red?.adapter = viewPage
        // The page is selected before the listener is added, so this first selection does not call
        // setValue.
        setSelect2(isRecord)
        vp_red?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Keeps the tabs in step with swipes and reloads whichever page became current.
            override fun onPageSelected(position: Int) {
                Logcat.d(TAG, "界面发生变化=$position")
                setSelect(position)
                //更新信息
                if (position == 1) {
                    sendRecordView?.setValue()
                } else {
                    sendRedView?.setValue()
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    //默认选中那个界面
    private fun setSelect2(isRecord: Boolean?) {
        // Only true opens the record page; false and null open the send page.
        if (isRecord == true) {
            vp_red?.currentItem = 1
            setSelect(1)
        } else {
            vp_red?.currentItem = 0
            setSelect(0)
        }
    }

    private fun setSelect(position: Int) {
        if (position == 0) {
            tv_red_send?.isSelected = true
            tv_red_record?.isSelected = false
        } else {
            tv_red_record?.isSelected = true
            tv_red_send?.isSelected = false
        }
    }

    /**
     * The tab taps change currentItem, so the page listener does the data reload when the page
     * actually changes.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_red_send -> {
                vp_red?.currentItem = 0
                setSelect(0)
            }
            R.id.tv_red_record -> {
                vp_red?.currentItem = 1
                setSelect(1)
            }
            R.id.tv_red_close, R.id.v_red_bg -> {
                dismiss()
            }
            R.id.fl_red_bg -> {
                dismiss()
            }
        }
    }

    //刷新参数
    fun showWindow(parent: View, isRecord: Boolean) {
        Logcat.d(TAG, "showWindow")
        // setValue is also called directly, because the page listener only fires when the page
        // changes. Reopening on the same page would otherwise show stale data.
        showAtLocation(parent, Gravity.BOTTOM, 0, 0)
        setSelect2(isRecord)
        if (isRecord) {
            sendRecordView?.setValue()
        } else {
            sendRedView?.setValue()
        }
    }

    /**
     * Unlike showWindow, this calls setValue only through the listener, so it reloads only when
     * the window was on the record page.
     */
    fun openSendView() {
        setSelect2(false)
    }

    fun refreshBalance() {
        sendRedView?.refreshBalance()
    }

    /**
     * Null when the send page has not been created.
     */
    val isShowRedInput: Boolean?
        get() = sendRedView?.isShowRedInput()

    fun isOpenRed(): Boolean? {
        return sendRecordView?.isOpenRed
    }

    //关闭红包输入
    fun closeRedInput() {
        sendRedView?.closeRedInput()
    }

    //关闭拆红包效果（动画）
    fun closeRedOpen() {
        sendRecordView?.closeRedOpen()
    }

    //关闭更多
    fun closeMore() {
        sendRedView?.closeMore()
        sendRecordView?.closeMore()
    }
}
