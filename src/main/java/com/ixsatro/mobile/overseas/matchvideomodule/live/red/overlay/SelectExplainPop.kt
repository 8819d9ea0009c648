/*
 * Shows an HTML explanation in a WebView inside a bottom sheet with a close button. A null
 * explanation is stored as an empty string, and then nothing is loaded. The sheet uses the
 * RedDialog2 style and the same height rule as the other sheets: screen height minus (screen width
 * / 16) * 9.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.red.overlay

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import android.widget.TextView
import com.ixsatro.mobile.overseas.R
import com.ixsatro.mobile.overseas.utils.ScreenUtils

class SelectExplainPop : Dialog, View.OnClickListener {
    private var explainStr = ""

    constructor(context: Context, explainStr : String?) : super(context, R.style.RedDialog2) {
        this.explainStr = explainStr?:""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val screenWidth = ScreenUtils.getScreenWidth(context)
        val screenHeight = ScreenUtils.getScreenHeight(context)
        // For example, on a 1080 x 2340 screen the height is 2340 - 603 = 1737 px.
        val fitWidth = (screenWidth / 16) * 9
        setContentView(R.layout.pop_red_explain)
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
        val iv_close = findViewById<TextView>(R.id.tv_close)
        iv_close?.setOnClickListener(this)

        val wv_ed_explain = findViewById<WebView>(R.id.wv_ed_explain)
        // The WebView gets content only when there is text; otherwise it keeps its layout default.
        if(!TextUtils.isEmpty(explainStr)){
            wv_ed_explain?.settings?.javaScriptEnabled = true
            wv_ed_explain?.loadDataWithBaseURL("", explainStr, "text/html", "utf-8", "")
        }
    }

    fun showWindow() {
        show()
    }

    /**
     * Only the close text is registered as a listener, so it is the only id handled here.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.tv_close ->{
                dismiss()
            }
        }
    }

}
