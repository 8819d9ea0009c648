/*
 * Offers a choice between two red packet types in a bottom sheet sized like the other sheets.
 * Tapping an option dismisses the sheet and then reports 1 or 2 to the OnOptionListener. The
 * cancel text and the background view only dismiss it. Because the dialog can also be cancelled by
 * Back or an outside touch, the listener may never be called at all.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.red.overlay

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.ixsatro.mobile.overseas.R
import com.ixsatro.mobile.overseas.utils.ScreenUtils

class SelectOptionPop: Dialog, View.OnClickListener {
    private var optionListener: OnOptionListener?=null

    /**
     * The listener may be null; the options then just close the sheet.
     */
    constructor(context: Context, optionListener: OnOptionListener?) : super(context, R.style.RedDialog) {
        this.optionListener = optionListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val screenWidth = ScreenUtils.getScreenWidth(context)
        val screenHeight = ScreenUtils.getScreenHeight(context)
        val fitWidth = (screenWidth / 16) * 9
        setContentView(R.layout.pop_select_option)
        // 根据屏幕大小设置Dialog大小
        setCancelable(true) //允许取消
        setCanceledOnTouchOutside(true) //允许触屏取消
        initView()

        val params = window?.attributes
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        params?.height = screenHeight - fitWidth
        params?.gravity = Gravity.BOTTOM
        window?.attributes = params
    }

    fun initView() {
        val tv_red_ping = findViewById<TextView>(R.id.tv_red_ping)
        tv_red_ping?.setOnClickListener(this)

        val tv_red_com = findViewById<TextView>(R.id.tv_red_com)
        tv_red_com?.setOnClickListener(this)

        val tv_red_cancel = findViewById<TextView>(R.id.tv_red_cancel)
        tv_red_cancel?.setOnClickListener(this)

        // The background view is clickable, so a tap on it closes the sheet the same way cancel
        // does.
        val v_bg = findViewById<View>(R.id.v_red_bg)
        v_bg?.setOnClickListener(this)
    }

    fun showWindow() {
        show()
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.tv_red_ping ->{
                // The sheet is dismissed before the callback runs, so the listener may open
                // another dialog without this one still on screen.
                dismiss()
                //拼手气红包
                optionListener?.onSelect(1)
            }
            R.id.tv_red_com ->{
                dismiss()
                //普通红包
                optionListener?.onSelect(2)
            }
            R.id.tv_red_cancel ->{
                dismiss()
            }
            R.id.v_red_bg ->{
                dismiss()
            }
        }
    }


    /**
     * onSelect gets 1 for the tv_red_ping option and 2 for the tv_red_com option; no other values
     * are sent.
     */
    interface OnOptionListener{
        fun onSelect(type: Int)
    }

}
