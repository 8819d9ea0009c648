/*
 * A full-width popup anchored at the bottom that lists clarity options. It builds a vertical
 * RecyclerView backed by DlnaClarityAdapter over its own dataList and acts as the adapter's
 * listener itself. showWindow displays the popup and then gives the caller's list and current
 * format to the adapter, which copies them into dataList. Tapping a row reports it to the listener
 * given at construction and then dismisses the popup. The close text also dismisses it, and after
 * onDestroy a tap only dismisses.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.overlay

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity
import com.ixsatro.mobile.common.logger.Logcat
import com.ixsatro.mobile.overseas.R
import com.ixsatro.mobile.overseas.utils.ScreenUtils
import com.ixsatro.mobile.overseas.utils.UIHelper

class DlnaClarityPopWindow(context: Context?, onClaritySelectListener: DlnaClarityAdapter.OnClaritySelectListener) :
    PopupWindow(
        context
    ), View.OnClickListener, DlnaClarityAdapter.OnClaritySelectListener {


    private val TAG = javaClass.simpleName
    private var view: View? = null
    private var rl_dlan_clarity: RecyclerView? = null
    private var dlanClarityAdapter: DlnaClarityAdapter? = null
    private val dataList = mutableListOf<NewMatchDetailEntity.RetDataBean.CharatyInfoBean>()
    private var onClaritySelectListener: DlnaClarityAdapter.OnClaritySelectListener? = null
    private var context: Context? = null

    /**
     * The property initializers above run before this block, so the context and listener fields
     * hold the constructor values before init builds the views; initView passes this context to
     * the adapter.
     */
    init {
        this.context = context
        this.onClaritySelectListener = onClaritySelectListener
        init(context)
    }

    private fun init(context: Context?) {
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Clipping to the screen bounds is turned off only on devices that report a navigation bar
        // height of 0.
        if (ScreenUtils.getHeightOfNavigationBar(context) == 0) {
            isClippingEnabled = false
        }

        isFocusable = true
        isTouchable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable())
        animationStyle = R.style.BottomDialogAnimation
        view = LayoutInflater.from(context).inflate(R.layout.pop_dlan_clarity, null)
        contentView = view
        // Dismissing by any route, whether the close text, an outside touch or a selection,
        // restores the background alpha to 1.
        setOnDismissListener { UIHelper.backgroundAlpha(context, 1f) }
        initView(view)

    }

    private fun initView(view: View?) {
        val tv_dlan_c_close = view?.findViewById<TextView>(R.id.tv_dlan_c_close)
        tv_dlan_c_close?.setOnClickListener(this)

        rl_dlan_clarity = view?.findViewById<RecyclerView>(R.id.rl_dlan_clarity)
        // The adapter holds dataList itself, so its refreshData clear and addAll change this
        // field. Passing this makes row taps come back to onClaritySelect here.
        dlanClarityAdapter = DlnaClarityAdapter(context, dataList, this)
        rl_dlan_clarity?.adapter = dlanClarityAdapter
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        rl_dlan_clarity?.layoutManager = layoutManager
    }


    override fun onClick(v: View?) {
        var id = v?.id
        id?.let {
            when (it) {
                R.id.tv_dlan_c_close -> {
                    dismiss()
                }
            }
        }
    }


    /**
     * @param parent 父view
     * @param curFormat 当前使用的format标识
     */
    fun showWindow(
        parent: View?,
        curFormat: String,
        datas: MutableList<out NewMatchDetailEntity.RetDataBean.CharatyInfoBean>
    ) {
        Logcat.d(TAG, "showWindow")
        // The popup is shown before the data is refreshed, so it briefly shows the previous list
        // until notifyDataSetChanged runs.
        showAtLocation(parent, Gravity.BOTTOM, 0, 0)

        refreshData(curFormat, datas)
    }

    private fun refreshData(
        curFormat: String,
        datas: MutableList<out NewMatchDetailEntity.RetDataBean.CharatyInfoBean>
    ) {
        //更新数据
        dlanClarityAdapter?.refreshData(curFormat, datas)
    }


    /**
     * The outer listener is called before dismiss. Once onDestroy has set it to null, a selection
     * only closes the popup.
     */
    override fun onClaritySelect(t: NewMatchDetailEntity.RetDataBean.CharatyInfoBean) {
        Logcat.d(TAG, "onClaritySelect")
        onClaritySelectListener?.let {
            it.onClaritySelect(t)
        }
        dismiss()
    }

    fun onDestroy() {
        Logcat.d(TAG, "onDestroy")
        onClaritySelectListener = null
    }


}
