/*
 * Shows a full-screen bottom popup where the user picks a DLNA/UPnP device to cast to. An integer
 * state passed to setDLANState drives the title, network label, Wi-Fi hint, help panel and device
 * list. showWindow, the refresh button or netChange call refreshData, which checks for a hotspot
 * or Wi-Fi and then runs onStartReady. onStartReady starts the spinner, clears the list, asks the
 * TvSelectListener to search and starts a 15 s timer. Results come back through setDevicesList,
 * and when the timer ends showStep shows the help or no-device hint. The host must forward
 * onRequestPermissionsResult and call onDestroy to cancel the timer and stop UPnP.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.overlay

import android.Manifest
import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.CountDownTimer
import android.text.Html
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velvirel.base.rsdlna.RSDLNASdk
import com.ixsatro.mobile.common.config.SSPreference
import com.ixsatro.mobile.common.logger.Logcat
import com.ixsatro.mobile.overseas.R
import com.ixsatro.mobile.overseas.SSApplication
import com.ixsatro.mobile.overseas.utils.NetWorkUtils
import com.ixsatro.mobile.overseas.utils.PermissionsChecker
import com.ixsatro.mobile.overseas.utils.ScreenUtils
import com.ixsatro.mobile.overseas.utils.UIHelper

import java.util.Vector

import org.cybergarage.upnp.Device

/**
 *dlna设备列表管理
 */
class DlnaManagePopWindow(context: Context?, parent: View?, tvSelectListener: TvSelectListener) : PopupWindow(context), View.OnClickListener, DlnaListAdapter.OnTvSelectListener {
    /**
     * Used only as the Logcat tag.
     */
    private val TAG = this::class.java.simpleName

    private var view: View? = null
    private var v_dlan_video: View? = null
    private var ll_dlan_help: LinearLayout? = null //帮助
    private var tv_dlan_no_my_device: LinearLayout? = null
    private var tv_dlan_title: TextView? = null
    private var tv_dlan_wifi: TextView? = null
    private var tv_dlan_phone: TextView? = null //移动网络
    private var iv_dlan_wifi_hint: ImageView? = null
    private var iv_dlan_refresh: ImageView? = null
    private var tv_dlan_wifi_hint: TextView? = null
    private var rl_dlan_list: RecyclerView? = null
    private var dlanListAdapter: DlnaListAdapter? = null
    /**
     * The same list instance is handed to DlnaListAdapter, so setDevicesList edits it in place and
     * then calls notifyDataSetChanged.
     */
    private val dataList = mutableListOf<DlnaDevice>()
    /**
     * True while a search round runs. onStartReady sets it; the timer's onFinish, stopRefreshAnim
     * and onDestroy clear it. onStartReady refuses to start a second round while it is set.
     */
    private var dlanFlag = false
    private var countDownTimer: CountDownTimer? = null
    /**
     * Last state recorded by setDLANState, or -1 before the first call. State 4 can return before
     * this is assigned, so it may keep the previous value. showStep reads it to do nothing while
     * in state 1.
     */
    private var dlanState = -1
    private var mChecker: PermissionsChecker? = null
    private var permissionFlag = false
    /**
     * Set to true only when the "no my device" link is tapped, and nothing here resets it. After
     * that, state 4 goes straight to showStep.
     */
    private var noMyDeviceFlag = false
    private var isSearchDlna = false
    private var context: Context? = context
    private var tvSelectListener: TvSelectListener? = tvSelectListener

    init {
        // Runs from the constructor, before any show call.
        init(context, parent)
    }

    private fun init(context: Context?, parent: View?) {
        width = WindowManager.LayoutParams.MATCH_PARENT
        height = WindowManager.LayoutParams.MATCH_PARENT
        isFocusable = true
        isTouchable = true
        isOutsideTouchable = true
        // A background drawable is needed for outside touches and the back key to dismiss a
        // PopupWindow on older Android versions.
        setBackgroundDrawable(ColorDrawable())
        animationStyle = R.style.BottomDialogAnimation

        view = LayoutInflater.from(context).inflate(R.layout.pop_dlan_manage, null)
        contentView = view
        // Resets the host window's alpha to fully opaque whenever the popup closes.
        setOnDismissListener { UIHelper.backgroundAlpha(context, 1f) }
        // The constructor context is cast to Activity here, so a non-Activity context throws
        // ClassCastException.
        mChecker = PermissionsChecker(context as Activity?)
        // initView must run before setVideoHeight, because setVideoHeight resizes v_dlan_video,
        // which initView looks up.
        initView(view)
        setVideoHeight()
        checkPermissions()
    }

    /**
     * 设置视频框高度
     */
    private fun setVideoHeight() {
        val width = ScreenUtils.getScreenWidth(context)
        val height = ScreenUtils.getScreenHeight(context)
        // Takes 16:9 of the shorter screen side, using integer division. For a 1080×2340 portrait
        // screen: 1080/16 = 67, and 67*9 = 603 px.
        var vHeight = if (width > height) {
            height / 16 * 9
        } else {
            width / 16 * 9
        }
        // On devices that ScreenUtils reports as Xiaomi, clipping is turned off and the status bar
        // height is added so the area still lines up with the video.
        if (ScreenUtils.isXiaoMi(context)) {
            isClippingEnabled = false
            vHeight += ScreenUtils.getStatusBarHeight(context)
            Logcat.d(TAG, "导航栏=" + ScreenUtils.getStatusBarHeight(context) + "半屏视频高度=" + vHeight)
        }
        // v_dlan_video is the clickable area over the video; tapping it dismisses the popup.
        val params = v_dlan_video?.layoutParams
        params?.height = vHeight
    }

    private fun initView(view: View?) {
        iv_dlan_refresh = view?.findViewById(R.id.iv_dlan_refresh)
        val fl_dlan_refresh = view?.findViewById<FrameLayout>(R.id.fl_dlan_refresh)
        fl_dlan_refresh?.setOnClickListener(this)
        val fl_dlan_close = view?.findViewById<FrameLayout>(R.id.fl_dlan_close)
        fl_dlan_close?.setOnClickListener(this)

        tv_dlan_title = view?.findViewById(R.id.tv_dlan_title)
        tv_dlan_wifi = view?.findViewById(R.id.tv_dlan_wifi)
        tv_dlan_phone = view?.findViewById(R.id.tv_dlan_phone)
        iv_dlan_wifi_hint = view?.findViewById(R.id.iv_dlan_wifi_hint)
        tv_dlan_wifi_hint = view?.findViewById(R.id.tv_dlan_wifi_hint)
        ll_dlan_help = view?.findViewById(R.id.ll_dlan_help)
        tv_dlan_no_my_device = view?.findViewById(R.id.tv_dlan_no_my_device)
        rl_dlan_list = view?.findViewById(R.id.rl_dlan_list)
        // The list stays hidden until devices arrive or showStep shows it.
        rl_dlan_list?.visibility = View.GONE
        dlanListAdapter = DlnaListAdapter(context, dataList, this)
        rl_dlan_list?.adapter = dlanListAdapter
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = RecyclerView.VERTICAL //设置为一个线性布局方式，垂直展示
        rl_dlan_list?.layoutManager = layoutManager //设置布局管理器
        v_dlan_video = view?.findViewById(R.id.v_dlan_video)
        v_dlan_video?.setOnClickListener(this)
    }

    /**
     * dlna列表唤起，刷新数据，开始搜索
     */
    private fun refreshData() {
        // The hotspot check comes first, so an active hotspot starts a search even without Wi-Fi.
        // With neither, the popup shows state 1 and no search starts. States 5 and 6 only set the
        // network label; onStartReady then moves the popup to state 2.
        when {
            NetWorkUtils.isApEnabled(context) -> {
                //当前热点
                setDLANState(5)
                onStartReady()
            }
            !NetWorkUtils.hasWifi(context) -> {
                //无网络提示
                setDLANState(1)
            }
            else -> {
                //当前WiFi
                setDLANState(6)
                onStartReady()
            }
        }
    }

    /**
     * DLN界面状态切换
     */
    fun setDLANState(state: Int) {
        // States: 1 no network, 2 searching, 3 nothing found, 4 device list, 5 hotspot label, 6
        // Wi-Fi label.
        when (state) {
            1 -> {
                //无网络
                setNoWifiUI()
            }
            2 -> {
                //搜索设备中
                tv_dlan_no_my_device?.visibility = View.GONE
                tv_dlan_no_my_device?.setOnClickListener(null)
                tv_dlan_title?.text = context?.getString(R.string.dlan_search)
                tv_dlan_title?.setOnClickListener(null)
                tv_dlan_title?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                showWifiHint()
            }
            3 -> {
                //未搜索到设备
                tv_dlan_title?.text = context?.getString(R.string.dlan_no_search)
                tv_dlan_title?.setOnClickListener(null)
                tv_dlan_title?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }
            4 -> {
                //设备列表
                tv_dlan_title?.text = context?.getString(R.string.dlan_select)
                tv_dlan_title?.setOnClickListener(null)
                tv_dlan_title?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                // Until the user taps "no my device", state 4 shows that link and the Wi-Fi hint,
                // then returns before dlanState is assigned. After the tap, it shows the help
                // panel through showStep.
                if (!noMyDeviceFlag) {
                    tv_dlan_no_my_device?.visibility = View.VISIBLE
                    tv_dlan_no_my_device?.setOnClickListener(this)
                    iv_dlan_wifi_hint?.visibility = View.VISIBLE
                    tv_dlan_wifi_hint?.visibility = View.VISIBLE
                    return
                } else {
                    showStep()
                }
            }
            5 -> {
                //当前热点
                tv_dlan_wifi?.text = context?.getString(R.string.dlan_cur_hot)
                tv_dlan_phone?.visibility = View.VISIBLE
            }
            6 -> {
                //当前WiFi
                getWifiName()
                tv_dlan_phone?.visibility = View.GONE
            }
        }
        dlanState = state
    }

    /**
     * 显示提示
     */
    private fun showStep() {
        // Nothing to show while there is no network.
        if (dlanState == 1) {
            return
        }
        // With devices found, the list stays on screen unless the user has asked for help through
        // the link.
        if (!noMyDeviceFlag) {
            if (dataList.isNotEmpty()) {
                return
            }
        }
        tv_dlan_no_my_device?.visibility = View.GONE
        tv_dlan_no_my_device?.setOnClickListener(null)
        // The help panel is already up, so the animations and hint are not repeated.
        if (ll_dlan_help != null && ll_dlan_help!!.visibility == View.VISIBLE) {
            return
        }
        rl_dlan_list?.visibility = View.VISIBLE

        //搜索无设备
        if (dataList.isEmpty()) {
            val animationOut = AnimationUtils.loadAnimation(context, R.anim.anim_out_alpha)
            animationOut.interpolator = LinearInterpolator()
            iv_dlan_wifi_hint?.startAnimation(animationOut)
            tv_dlan_wifi_hint?.startAnimation(animationOut)
        }
        iv_dlan_wifi_hint?.visibility = View.GONE
        tv_dlan_wifi_hint?.visibility = View.GONE
        ll_dlan_help?.visibility = View.VISIBLE
        if (dataList.isEmpty()) {
            val animationIn = AnimationUtils.loadAnimation(context, R.anim.anim_in_alpha)
            animationIn.interpolator = LinearInterpolator()
            ll_dlan_help?.startAnimation(animationIn)
        }
        // When the list is empty this switches to state 3 and hides the list made visible above.
        // With devices present it does nothing.
        noSearchDlnaHint()
    }

    /**
     * 设置无网络
     */
    private fun setNoWifiUI() {
        // The title becomes a tappable link: onClick opens the network settings for tv_dlan_title.
        // Html.fromHtml renders markup in the string.
        tv_dlan_title?.text = Html.fromHtml(context?.getString(R.string.dlan_no_wifi))
        tv_dlan_title?.setOnClickListener(this)
        tv_dlan_title?.setCompoundDrawablesWithIntrinsicBounds(null, null, context?.resources?.getDrawable(R.drawable.ic_dlan_jian), null)
        tv_dlan_phone?.visibility = View.GONE
        tv_dlan_no_my_device?.visibility = View.GONE
        tv_dlan_no_my_device?.setOnClickListener(null)
        if (NetWorkUtils.hasMobileNetwork(context)) {
            tv_dlan_wifi?.text = context?.getString(R.string.dlan_mobile)
        } else {
            tv_dlan_wifi?.text = context?.getString(R.string.dlan_no_net)
        }
        showWifiHint()
        // Ends any running search round, because no network means no results can arrive.
        stopRefreshAnim()
    }

    /**
     * 停止刷新动画
     */
    private fun stopRefreshAnim() {
        // Clearing dlanFlag lets onStartReady begin a new round. Cancelling the timer keeps
        // onFinish, and so showStep, from running for the abandoned round.
        dlanFlag = false
        iv_dlan_refresh?.clearAnimation()
        countDownTimer?.cancel()
    }

    /**
     * 显示WiFi提示
     */
    private fun showWifiHint() {
        rl_dlan_list?.visibility = View.GONE
        iv_dlan_wifi_hint?.visibility = View.VISIBLE
        tv_dlan_wifi_hint?.visibility = View.VISIBLE
        ll_dlan_help?.visibility = View.GONE
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_dlan_title -> {
                NetWorkUtils.openSettingUI(context)
            }
            R.id.fl_dlan_refresh -> {
                refreshData()
            }
            R.id.fl_dlan_close -> {
                dismiss()
            }
            R.id.v_dlan_video -> {
                dismiss()
            }
            // Records the user's choice, hides the link and shows the help panel even if devices
            // were found.
            R.id.tv_dlan_no_my_device -> {
                noMyDeviceFlag = true
                tv_dlan_no_my_device?.visibility = View.GONE
                showStep()
            }
        }
    }

    /**
     * 准备开始搜索dlna设备
     */
    private fun onStartReady() {
        Logcat.d(TAG, "onStartReady: dlanFlag=$dlanFlag")
        // A round is already running, so repeated taps or calls do not restart the search or the
        // timer.
        if (dlanFlag) {
            return
        }
        startRefreshAnim()
        setDLANState(2)
        dlanListAdapter?.clearData()
        dlanFlag = true
        startDlnaSearch()
        // The timer is created once and reused; start() restarts the same 15 s countdown each
        // round. onTick is unused; only the end matters.
        if (countDownTimer == null) {
            countDownTimer = object : CountDownTimer(15000, 1000) {
                override fun onTick(millisUntilFinished: Long) {}

                // The round ends: dlanFlag is cleared, the spinner stops, and showStep shows the
                // help or no-device hint if it applies.
                override fun onFinish() {
                    try {
                        Logcat.d(TAG, "关闭动画")
                        dlanFlag = false
                        iv_dlan_refresh?.clearAnimation()
                        showStep()
                    } catch (e: Exception) {
                    }
                }
            }
        }
        countDownTimer?.start()
    }

    /**
     * 开始搜索dlna设备
     */
    private fun startDlnaSearch() {
        // The search itself is delegated to the listener; found devices are expected back through
        // setDevicesList.
        tvSelectListener?.refreshSearch()
    }


    /**
     * 开始刷新动画
     */
    private fun startRefreshAnim() {
        val floatAnim = AnimationUtils.loadAnimation(context, R.anim.dlan_refresh_anim)
        floatAnim.interpolator = LinearInterpolator()
        iv_dlan_refresh?.startAnimation(floatAnim)
    }

    /**
     * 根据搜索获取的设备列表更新设备列表
     */
    fun setDevicesList(devlist: Vector<Device>) {
        try {
            // Each call replaces the whole list with the latest device set.
            dataList.clear()
            devlist.forEachIndexed { index, device ->
                if (device != null) {
                    val deData = DlnaDevice(device)
                    // A device whose uuid matches the stored DLNA_DEV_ID starts out selected.
                    if (SSPreference.getInstance().getString(SSPreference.PrefID.DLNA_DEV_ID) == device.uuid) {
                        //记录的上次的设备id相同，默认选中
                        deData?.isSelected = true
                    }
                    dataList.add(deData)
                }

            }
            //去重
            for (i in 0 until dataList.size - 1) {
                for (j in dataList.size - 1 downTo i + 1) {
                    if (dataList[i].model?.ipAddress == dataList[j].model?.ipAddress) {
                        dataList.removeAt(j)
                    }
                }
            }
            Logcat.d(TAG, "device List -------" + dataList.size)
            rl_dlan_list?.visibility = View.VISIBLE
            dlanListAdapter?.notifyDataSetChanged()
            // Every list update moves to state 4, which shows the link or the help panel depending
            // on noMyDeviceFlag.
            setDLANState(4)
        } catch (e: Exception) {
        }
    }

    private fun startDlan(dev: Device?) {
        val uuid = SSApplication.dlnaDeviceId
        // Does nothing when the application already holds a device id.
        if (!TextUtils.isEmpty(uuid)) {
            Logcat.d(TAG, "已经有上次选择的设备了")
            return
        }
        if (dev != null) {
            Logcat.d(TAG, "初次启动没有选择，默认选择上次的设备")
            // Saves the device and notifies the listener, but unlike onTvSelect it leaves the
            // popup open.
            SSPreference.getInstance().saveDlnaDev(dev.uuid, dev.ipAddress)
            tvSelectListener?.onTvSelect(dev)
        }

    }

    /**
     * 搜索完成
     */
    fun onSearchingEnd() {
        Logcat.d(TAG, "onSearchingEnd: ")
        // Results are ignored while the popup is hidden.
        if (!isShowing) {
            return
        }
        // While on a hotspot or Wi-Fi, UPnP is started again, so discovery keeps cycling as long
        // as the popup is open.
        if (NetWorkUtils.isApEnabled(context) || NetWorkUtils.hasWifi(context)) {
            Logcat.d(TAG, "循环读取设备列表中...")
            RSDLNASdk.shared().startUpnp()
        }
    }

    /**
     * 没有搜索到dlna设备提示
     */
    fun noSearchDlnaHint() {
        Logcat.d(TAG, "没有设备提示")
        // Returns without changes when any device is listed.
        if (dataList.size > 0) {
            return
        }
        setDLANState(3)
        rl_dlan_list?.visibility = View.GONE
        dlanListAdapter?.clearData()
    }

    /**
     * 获取WiFi
     */
    private fun getWifiName() {
        val permissions = arrayOf<String>(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        // The SSID is read only when both location permissions are held; otherwise the label shows
        // an empty name. mChecker is set in init, so the !! holds after construction.
        if (mChecker?.lacksPermissions(*permissions)!!) {
            Logcat.d(TAG, "没有权限")
            //设置后拒绝的情况
            tv_dlan_wifi?.text = context?.getString(R.string.dlan_cur_wifi, "")
        } else {
            Logcat.d(TAG, " 全部权限都已获取---------")
            mChecker?.allPermissionsGranted()
            setWifiName()
        }
    }

    /**
     * 检查权限
     */
    private fun checkPermissions() {
        val permissions = arrayOf<String>(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        // Asks for location permission when the popup is built. The answer arrives through
        // onRequestPermissionsResult, which the host must forward.
        if (mChecker?.lacksPermissions(*permissions)!!) {
            Logcat.d(TAG, "没有权限-请求权限")
            //首次申请权限
            mChecker?.requestPermissions(*permissions)
        }
    }

    private fun setWifiName() {
        val ssid = NetWorkUtils.getConnectWifiSsid(context)
        tv_dlan_wifi?.text = context?.getString(R.string.dlan_cur_wifi, ssid)
    }

    /**
     * 显示
     */
    fun showWindow(parent: View) {
        Logcat.d(TAG, "showWindow")
        // Shows the popup first and then starts the network check and search.
        showAtLocation(parent, Gravity.BOTTOM, 0, 0)
        refreshData()
        // If a round was already running, onStartReady returned early, so the spinner is restarted
        // here.
        if (dlanFlag) {
            startRefreshAnim()
        }
    }

    /**
     * 网络发生变化
     */
    fun netChange() {
        Logcat.d(TAG, "网络发生变化")
        // stopRefreshAnim clears dlanFlag first; otherwise refreshData would be blocked by the
        // round still running.
        stopRefreshAnim()
        refreshData()
    }

    override fun onTvSelect(dev: Device?) {
        // Null devices are ignored. The uuid and IP are saved so setDevicesList can pre-select
        // this device next time.
        if (dev != null) {
            Logcat.d(TAG, "选择设备")
            SSPreference.getInstance().saveDlnaDev(dev.uuid, dev.ipAddress)
            tvSelectListener?.onTvSelect(dev)
            dismiss()
        }
    }

    /**
     * Call when the host is destroyed: this cancels the pending timer and stops UPnP discovery.
     * Errors from stopUpnp are ignored.
     */
    fun onDestroy() {
        Logcat.d(TAG, "onDestroy")
        dlanFlag = false
        countDownTimer?.cancel()
        try {
            RSDLNASdk.shared().stopUpnp()
        } catch (e: Exception) {
        }

    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Only request code 0 is handled; any other code, or a partial grant, falls through and
        // shows the label with an empty name.
        if (requestCode == 0) {
            if (mChecker?.hasAllPermissionsGranted(grantResults)!!) {
                //全部授予了
                mChecker?.allPermissionsGranted()
                Logcat.d(TAG, "全部权限都已获取")
                setWifiName()
                return
            }
        }
        Logcat.d(TAG, "未获取权限")
        tv_dlan_wifi?.text = context?.getString(R.string.dlan_cur_wifi, "")
    }

}
