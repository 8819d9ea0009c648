/*
 * Shows a panel of red records with three tabs (current, received, sent) and an explain link, all
 * sharing one RecyclerView. A tab click marks that tab and asks RedRecordPresenter for its list.
 * The presenter answers through the RedRecordView callbacks, and refreshData(type) attaches the
 * adapter that wraps the list the presenter owns. setValue is the call that prepares the panel for
 * display: it reads the camp from the hosting activity and reloads the current tab. Tapping an
 * entry opens RedOpenPop, its result comes back through showRedResult, and closeRedOpen and
 * closeMore dismiss the pops this view created.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.red.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velvirel.base.rsenginemodule.datapost.RSDataPost
import com.velvirel.base.rsenginemodule.net.RSNetUtils
import com.ixsatro.mobile.common.entity.RedConfig
import com.ixsatro.mobile.common.entity.RedRecordEntity
import com.ixsatro.mobile.overseas.R
import com.ixsatro.mobile.overseas.SSApplication
import com.ixsatro.mobile.overseas.activity.BaseLiveVideoActivity
import com.ixsatro.mobile.overseas.matchvideomodule.common.module.LiveUrlEntity
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.downloadutils.SelectTeamEntity
import com.ixsatro.mobile.overseas.matchvideomodule.live.red.adapter.RedCurAdapter
import com.ixsatro.mobile.overseas.matchvideomodule.live.red.adapter.RedReceiveAdapter
import com.ixsatro.mobile.overseas.matchvideomodule.live.red.adapter.RedSendAdapter
import com.ixsatro.mobile.overseas.matchvideomodule.live.red.overlay.RedManagePopWindow
import com.ixsatro.mobile.overseas.matchvideomodule.live.red.overlay.RedOpenPop
import com.ixsatro.mobile.overseas.matchvideomodule.live.red.overlay.RedOpenResultPop
import com.ixsatro.mobile.overseas.matchvideomodule.live.red.overlay.SelectExplainPop
import com.ixsatro.mobile.overseas.matchvideomodule.live.red.presenter.RedRecordPresenter
import com.ixsatro.mobile.overseas.matchvideomodule.live.red.presenter.RedRecordView
import com.ixsatro.mobile.overseas.utils.ToastUtil
import com.ixsatro.mobile.overseas.view.EmptyLayout

/**
 * 发送记录
 */
class SendRecordView(context: Context, private val redManagePopWindow: RedManagePopWindow, private val liveUrlEntity: LiveUrlEntity?, private val redConfig: RedConfig?, private var mSelectTeamEntity: SelectTeamEntity?) : FrameLayout(context), View.OnClickListener, RedCurAdapter.OnRedOpenListener, RedRecordView, RedOpenPop.OnRedOpenListener {
    /**
     * Label and indicator pairs for the three tabs; setSelected marks one label as selected and
     * shows only that tab's indicator.
     */
    private var tv_red_cur: TextView? = null
    private var iv_red_cur: ImageView? = null
    private var tv_red_receive: TextView? = null
    private var iv_red_receive: ImageView? = null
    private var tv_red_send: TextView? = null
    private var iv_red_send: ImageView? = null
    /**
     * One list serves all three tabs; refreshData swaps its adapter instead of using separate
     * lists.
     */
    private var rv_item_red: RecyclerView? = null

    /**
     * Each adapter wraps a list held by redRecordPresenter (dataList, redReceiveList,
     * redSendList), so the presenter fills the data and this view only notifies the adapter.
     */
    private var redCurAdapter: RedCurAdapter? = null
    private var redReceiveAdapter: RedReceiveAdapter? = null
    private var redSendAdapter: RedSendAdapter? = null
    private var el_empty: EmptyLayout? = null
    /**
     * Built in init with the team id and match id known at that moment; setValue later updates the
     * camp through setCamp.
     */
    private var redRecordPresenter: RedRecordPresenter? = null

    /**
     * References are kept so that closeMore and closeRedOpen can dismiss these pops later.
     */
    private var selectExplainPop: SelectExplainPop? = null
    private var redOpenPop: RedOpenPop? = null
    private var redOpenResulPop: RedOpenResultPop? = null

    /**
     * Retry handler for the error state: with no network it only shows a toast and leaves the
     * error on screen; otherwise it asks the presenter to reload the current list.
     */
    private val errorClickListener: EmptyLayout.OnErrorClickListener = EmptyLayout.OnErrorClickListener {
        if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
            ToastUtil.showToast(getContext().getString(R.string.common_no_net))
            return@OnErrorClickListener
        }
        redRecordPresenter?.refreshCurData()
    }

    /**
     * The constructor context; the match id and camp id are read from it only when it is a
     * BaseLiveVideoActivity.
     */
    private val activity: Context?

    var isOpenRed: Boolean = false

    /**
     * activity must be assigned before init() runs, because getMatchId and the presenter
     * constructor both read it.
     */
    init {
        this.activity = context
        init()
    }

    /**
     * Returns an empty string when the host is not a BaseLiveVideoActivity, so the presenter,
     * adapters and event strings then get an empty match id.
     */
    private fun getMatchId(): String {
        return if (activity is BaseLiveVideoActivity) {
            activity.matchId
        } else {
            ""
        }
    }

    /**
     * Runs from the init block: it inflates pop_red_record into this layout, builds the presenter,
     * routes the four tab clicks to onClick and attaches the current-list adapter as the first
     * one.
     */
    fun init() {
        LayoutInflater.from(getContext()).inflate(R.layout.pop_red_record, this)

        // Uses the team id from the constructor's entity, or an empty string when no entity was
        // passed.
        val tempId = if (mSelectTeamEntity != null) {
            mSelectTeamEntity?.getTeamTeamId().toString()
        } else {
            ""
        }
        redRecordPresenter = RedRecordPresenter(activity, this, tempId, getMatchId())

        el_empty = findViewById(R.id.el_empty)
        val ll_red_cur: LinearLayout = findViewById(R.id.ll_red_cur)
        val ll_red_receive: LinearLayout = findViewById(R.id.ll_red_receive)
        val ll_red_send: LinearLayout = findViewById(R.id.ll_red_send)
        val ll_red_explain: LinearLayout = findViewById(R.id.ll_red_explain)

        ll_red_cur.setOnClickListener(this)
        ll_red_receive.setOnClickListener(this)
        ll_red_send.setOnClickListener(this)
        ll_red_explain.setOnClickListener(this)

        tv_red_cur = findViewById(R.id.tv_red_cur)
        iv_red_cur = findViewById(R.id.iv_red_cur)
        tv_red_receive = findViewById(R.id.tv_red_receive)
        iv_red_receive = findViewById(R.id.iv_red_receive)
        tv_red_send = findViewById(R.id.tv_red_send)
        iv_red_send = findViewById(R.id.iv_red_send)


        rv_item_red = findViewById(R.id.rv_item_red)
        // The presenter was assigned just above, so the non-null assertion holds here.
        redCurAdapter = RedCurAdapter(getContext(), redRecordPresenter!!.dataList, this, getMatchId())
        rv_item_red?.setAdapter(redCurAdapter)

        val llm = LinearLayoutManager(getContext())
        rv_item_red?.setLayoutManager(llm)

        // These adapters are created up front but not attached; refreshData attaches them when the
        // presenter reports type 1 or 2.
        redReceiveAdapter = RedReceiveAdapter(getContext(), redRecordPresenter!!.redReceiveList, this, getMatchId())
        redSendAdapter = RedSendAdapter(getContext(), redRecordPresenter!!.redSendList, this, getMatchId())
    }

    /**
     * Each tab click updates the highlight first and then requests data; the adapter changes only
     * when the presenter calls refreshData.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_red_cur -> {
                setSelected(tv_red_cur, tv_red_receive, tv_red_send, iv_red_cur, iv_red_receive, iv_red_send)
                redRecordPresenter?.getCurRed()
            }

            R.id.ll_red_receive -> {
                setSelected(tv_red_receive, tv_red_cur, tv_red_send, iv_red_receive, iv_red_cur, iv_red_send)
                redRecordPresenter?.getReceiveRed()
            }

            R.id.ll_red_send -> {
                setSelected(tv_red_send, tv_red_receive, tv_red_cur, iv_red_send, iv_red_receive, iv_red_cur)
                redRecordPresenter?.getSendRed()
            }

            // The explain text comes from redConfig and is empty when the config or its field is
            // null. Each click creates a new SelectExplainPop and replaces the stored reference.
            R.id.ll_red_explain -> {
                val text: String
                if (redConfig != null) {
                    text = redConfig?.red_explain_text ?: ""
                } else {
                    text = ""
                }

                selectExplainPop = SelectExplainPop(getContext(), text)
                selectExplainPop?.show()
            }
        }
    }

    /**
     * The first label and image belong to the chosen tab, and the other two pairs are cleared.
     * Indicators use INVISIBLE rather than GONE, so each hidden indicator still takes up its space
     * in the tab row.
     */
    fun setSelected(xzView: TextView?, wxzView1: TextView?, wxzView2: TextView?, xzIView: ImageView?, wxzIView1: ImageView?, wxzIView2: ImageView?) {
        xzView?.setSelected(true)
        wxzView1?.setSelected(false)
        wxzView2?.setSelected(false)
        xzIView?.setVisibility(View.VISIBLE)
        wxzIView1?.setVisibility(View.INVISIBLE)
        wxzIView2?.setVisibility(View.INVISIBLE)
    }

    /**
     * An adapter calls this when an entry is tapped. It shows RedOpenPop for the entry, keeps
     * isOpenRed true while that pop is open, and posts an event string that includes the match id.
     */
    override fun onRedOpen(bean: RedRecordEntity.Data) {
        redOpenPop = activity?.let { RedOpenPop(it, bean, this) }
        redOpenPop?.show()

        // The dismiss listener resets isOpenRed to false, so the flag is true only while this pop
        // is showing.
        redOpenPop?.setOnDismissListener {
            isOpenRed = false
        }

        isOpenRed = true

        RSDataPost.shared().addEvent("&page=400&block=redlist&rseat=1&act=3030&cont=" + getMatchId())
    }

    /**
     * Presenter callback for an opened entry: it shows RedOpenResultPop keyed by the entry's redId
     * and posts an event with rseat=2 instead of rseat=1.
     */
    override fun showRedResult(bean: RedRecordEntity.Data) {
        redOpenResulPop = RedOpenResultPop(getContext(), bean.redId, bean)
        redOpenResulPop?.show()

        RSDataPost.shared().addEvent("&page=400&block=redlist&rseat=2&act=3030&cont=" + getMatchId())
    }


    /**
     * Call this to display the panel. It sets the camp before getCurRed so the request uses the
     * host's latest team. It also resets the highlight and adapter to the current tab and posts a
     * page event.
     */
    fun setValue() {

        redRecordPresenter?.setCamp(getCampId())
        setSelected(tv_red_cur, tv_red_receive, tv_red_send, iv_red_cur, iv_red_receive, iv_red_send)

        rv_item_red?.setAdapter(redCurAdapter)
        redRecordPresenter?.getCurRed()

        RSDataPost.shared().addEvent("&page=400&block=redlist&act=2011&cont=" + getMatchId())
    }

    /**
     * Reads the activity's current team and also overwrites mSelectTeamEntity with it. Returns an
     * empty string when the host is not a BaseLiveVideoActivity, when the team is null, or when
     * reading it throws.
     */
    private fun getCampId(): String {
        try {
            if (activity is BaseLiveVideoActivity) {
                mSelectTeamEntity = activity.mSelectTeamEntity
                if (mSelectTeamEntity != null) {
                    return mSelectTeamEntity?.getTeamTeamId().toString()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return ""
    }

    /**
     * Type 0, 1 and 2 select the current, received and sent adapters; any other value leaves the
     * list as it is.
     */
    override fun refreshData(type: Int) {
        when (type) {
            0 -> {
                rv_item_red?.setAdapter(redCurAdapter)
                redCurAdapter?.notifyDataSetChanged()
            }
            1 -> {
                rv_item_red?.setAdapter(redReceiveAdapter)
                redReceiveAdapter?.notifyDataSetChanged()
            }
            2 -> {
                rv_item_red?.setAdapter(redSendAdapter)
                redSendAdapter?.notifyDataSetChanged()
            }
        }
    }

    override fun refreshData() {

    }

    override fun loadMoreComplete(isRefresh: Boolean) {

    }

    override fun loadMoreEnd(isRefresh: Boolean) {

    }


    /**
     * The EmptyLayout is made visible on top of the list while loading and hidden again by hide().
     */
    override fun showLoading() {
        el_empty?.showLoading()
        el_empty?.setVisibility(View.VISIBLE)
    }

    override fun hide() {
        el_empty?.hide()
        el_empty?.setVisibility(View.GONE)
    }

    override fun showEmpty() {

    }

    /**
     * Shows the empty state with a send button that opens the send view through
     * redManagePopWindow.
     */
    override fun showEmpty(text: String) {
        el_empty?.showError(text, R.drawable.ic_red_empty, R.drawable.btn_red_send, getContext().getString(R.string.red_fhb), {
            redManagePopWindow?.openSendView()
        })
    }

    /**
     * Offline, the network-error image is shown; otherwise a no-data message with no image (0) is
     * shown. Both states retry through errorClickListener.
     */
    override fun showError(error: String) {
        if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
            el_empty?.showError(R.string.task_net_error, R.drawable.state_network_error, true, errorClickListener)
        } else {
            el_empty?.showError(R.string.no_data_refresh, 0, true, errorClickListener)
        }

    }

    /**
     * Callback from RedOpenPop; it reloads the current list through the presenter.
     */
    override fun onRedRefresh() {
        redRecordPresenter?.refreshCurData()
    }

    fun closeRedOpen() {
        redOpenPop?.dismiss()
    }

    /**
     * Dismisses the explain pop and the result pop only if they are showing; RedOpenPop is closed
     * separately through closeRedOpen.
     */
    fun closeMore() {
        if (selectExplainPop != null) {
            if (selectExplainPop!!.isShowing()) {

                selectExplainPop?.dismiss()
            }
        }
        if (redOpenResulPop != null) {
            if (redOpenResulPop!!.isShowing()) {
                redOpenResulPop?.dismiss()
            }
        }
    }
}
