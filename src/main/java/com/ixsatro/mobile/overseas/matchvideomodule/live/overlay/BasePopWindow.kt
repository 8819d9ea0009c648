/*
 * A base for full-screen PopupWindows that open with BottomDialogAnimation. Construction sets the
 * size, focus and outside-touch behaviour, inflates the subclass layout returned by getLayoutID as
 * the content view and passes it to initView. On dismiss, the window background alpha goes back to
 * 1 through UIHelper. Subclasses must supply getLayoutID and may override initView, onDestroy and
 * setVideoHeight.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.overlay

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import com.ixsatro.mobile.common.logger.Logcat
import com.ixsatro.mobile.overseas.R
import com.ixsatro.mobile.overseas.utils.ScreenUtils
import com.ixsatro.mobile.overseas.utils.UIHelper

abstract class BasePopWindow : PopupWindow {

    protected var context: Context? = null
    protected var view: View? = null
    protected val TAG = javaClass.simpleName

    constructor(context: Context?) : super(context) {
        this.context = context
        init(context, null)
    }

    constructor(context: Context?, parent: View?) : super(context) {
        this.context = context
        init(context, parent)
    }

    /**
     * Runs from this class's constructor, before any subclass property initializers, so
     * getLayoutID and initView overrides must not depend on subclass fields; those are still unset
     * at this point.
     */
    fun init(context: Context?, parent: View?) {
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        isFocusable = true
        isTouchable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable())
        animationStyle = R.style.BottomDialogAnimation
        view = LayoutInflater.from(context).inflate(getLayoutID(), null)
        contentView = view
        setOnDismissListener { UIHelper.backgroundAlpha(context, 1f) }
        initView(view)
    }

    abstract fun getLayoutID(): Int

    open fun initView(view: View?) {}

    open fun onDestroy() {}

    /**
     * 设置半屏视频高度
     */
    open fun setVideoHeight(v_dlan_video: View?) {
        // The height is 9/16 of the shorter screen side, and the division happens first in
        // integers: for a 1080 px side, 1080/16 = 67 and 67*9 = 603, not 607.
        val screenWidht = ScreenUtils.getScreenWidth(context)
        val screenHeight = ScreenUtils.getScreenHeight(context)
        val minScreen = if (screenWidht > screenHeight) screenHeight else screenWidht
        val videoHeight = minScreen / 16 * 9
        if (ScreenUtils.isXiaoMi(context)) {
            Logcat.d(TAG, "导航栏=" + ScreenUtils.getStatusBarHeight(context) + "半屏视频高度=" + videoHeight)
        }

        Logcat.d(TAG, "半屏视频高度=$videoHeight")
        val layoutParams = v_dlan_video?.layoutParams
        layoutParams?.let {
            it.height = videoHeight
        }
    }
}
