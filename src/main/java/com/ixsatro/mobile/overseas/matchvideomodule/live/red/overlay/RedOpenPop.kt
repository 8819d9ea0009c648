/*
 * Shows a red packet record in a dialog anchored to the bottom of the screen, lets the user open
 * it through RedOpenPresenter, and flips from the closed card to a result card when the open
 * succeeds. onCreate sizes the window and calls initView, which binds views and loads the flip
 * animators, then setValue, which fills both cards from redBean. A tap on the open button runs
 * startAnim, which calls openRed on the presenter; the presenter answers through openSuccess,
 * openError and showAd. The match and camp ids are read from the context only when it is a
 * BaseLiveVideoActivity. dismiss stops the animations and frees the decoded bitmaps.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.red.overlay

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextPaint
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.facebook.drawee.view.SimpleDraweeView
import com.velvirel.base.rsenginemodule.datapost.RSDataPost
import com.velvirel.base.rsenginemodule.net.RSNetUtils
import com.ixsatro.mobile.common.entity.RedRecordEntity
import com.ixsatro.mobile.common.entity.RedResultEntity
import com.ixsatro.mobile.overseas.R
import com.ixsatro.mobile.overseas.SSApplication
import com.ixsatro.mobile.overseas.activity.BaseLiveVideoActivity
import com.ixsatro.mobile.overseas.matchvideomodule.live.red.presenter.RedOpenPresenter
import com.ixsatro.mobile.overseas.matchvideomodule.live.red.presenter.RedOpenView
import com.ixsatro.mobile.overseas.sportAd.SportAdUtils
import com.ixsatro.mobile.overseas.utils.BitmapTools
import com.ixsatro.mobile.overseas.utils.BitmapUtils
import com.ixsatro.mobile.overseas.utils.ScreenUtils
import com.ixsatro.mobile.overseas.utils.ToastUtil
import com.ixsatro.mobile.overseas.utils.UIHelper
import com.ixsatro.mobile.overseas.utils.Utils
import com.ixsatro.mobile.overseas.view.CircularProgressView

/**
 * redBean may be null, and then setValue and startAnim do nothing; the listener is optional and is
 * only told about successful opens.
 */
class RedOpenPop(context: Context, redBean: RedRecordEntity.Data?,
                 onRedOpenListener: OnRedOpenListener? = null) : Dialog(context, R.style.RedDialog2), View.OnClickListener,
    RedOpenView {

    /**
     * setResult writes grabAmount and grabStatus back into this object, so the RedOpenResultPop
     * that later receives it sees the open result.
     */
    private var redBean: RedRecordEntity.Data? = null
    /**
     * Stays null until openSuccess stores the id from the response, and it is passed as it stands
     * to RedOpenResultPop.
     */
    private var redId : String? = null
    /**
     * The constructor context, used for resources, destroy checks and, when it is a
     * BaseLiveVideoActivity, the match and camp ids.
     */
    private val activity : Context
    private var iv_red_open : ImageView? = null
    private var ic_red_bg : SimpleDraweeView? = null
    private var iv_red_def_bg : ImageView? = null
    private var iv_red_Bg : ImageView? = null
    private var iv_rd_loading : CircularProgressView? = null
    private var iv_red_team : SimpleDraweeView? = null
    private var tv_red_team : TextView? = null
    private var iv_red_head : SimpleDraweeView? = null
    private var tv_red_name : TextView? = null
    private var iv_red_member : ImageView? = null
    private var iv_user_profess : ImageView? = null
    private var tv_red_type : TextView? = null
    private var tv_red_cont : TextView? = null
    private var tv_red_money : TextView? = null
    private var rl_red_result : RelativeLayout? = null
    private var rl_red_open : RelativeLayout? = null
    private var iv_red_team2 : SimpleDraweeView? = null
    private var tv_red_team2 : TextView? = null
    private var iv_red_head2 : SimpleDraweeView? = null
    private var tv_red_name2 : TextView? = null
    private var iv_red_member2 : ImageView? = null
    private var iv_user_profess2 : ImageView? = null
    private var tv_red_type2 : TextView? = null
    private var tv_red_cont2 : TextView? = null
    private var tv_red_more : TextView? = null
    private var onRedOpenListener : OnRedOpenListener? = null
    /**
     * Both animators are loaded in setAnimators, but their targets are set only in startOpenAnim.
     */
    private var mRightOutSet : Animator? = null
    private var mLeftInSet : Animator? = null
    /**
     * Created in init with this dialog as its view, so presenter results come back to the
     * overrides below.
     */
    private val redOpenPresenter: RedOpenPresenter

    init {
        this.activity = context
        this.redBean = redBean
        this.redOpenPresenter = RedOpenPresenter(context, this)
        this.onRedOpenListener = onRedOpenListener
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The sides are swapped when needed so width is always the shorter side and the layout is
        // the same in landscape, e.g. 1920x1080 becomes width 1080 and height 1920.
        var width: Int = ScreenUtils.getScreenWidth(context)
        var height: Int = ScreenUtils.getScreenHeight(context)
        if (width > height) {
            val temp: Int = height
            height = width
            width = temp
        }
        // This is the height of a 16:9 video across the short side, with integer division first:
        // 1080 / 16 = 67, 67 * 9 = 603, so the window gets 1920 - 603 = 1317 px.
        val red_h = width / 16 * 9
        setContentView(R.layout.pop_red_open)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        // initView has to run after setContentView, or findViewById finds no views.
        initView()

        val dialogWindow = window
        val lp: WindowManager.LayoutParams = dialogWindow!!.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = height - red_h
        lp.gravity = Gravity.BOTTOM
        dialogWindow.attributes = lp

        // setValue writes into the views bound by initView, so it must come after it.
        setValue()
        // matchId is an empty string when the context is not a BaseLiveVideoActivity.
        RSDataPost.shared().addEvent(String.format("&page=400&block=openred&act=2011&cont=%s", matchId))
    }

    fun initView() {
        iv_red_def_bg = findViewById(R.id.iv_red_def_bg)
        iv_red_Bg = findViewById(R.id.iv_red_Bg)
        // The backgrounds are decoded down to about 310x365 dp and 310x110 dp to save memory; on
        // any exception the full resources are used instead, and dismiss clears both.
        try {
            var bm : Bitmap? =  BitmapTools.decodeSampledBitmapFromResource(activity.resources, R.drawable.ic_red_open,
                ScreenUtils.dip2px(activity,310), ScreenUtils.dip2px(activity,365))
            var bm1 : Bitmap? =  BitmapTools.decodeSampledBitmapFromResource(activity.resources, R.drawable.ic_red_open_r,
                ScreenUtils.dip2px(activity,310), ScreenUtils.dip2px(activity,110))
            iv_red_def_bg?.setImageBitmap(bm)
            iv_red_Bg?.setImageBitmap(bm1)
        } catch (e: Exception) {
            e.printStackTrace();
            iv_red_def_bg?.setImageResource(R.drawable.ic_red_open)
            iv_red_Bg?.setImageResource(R.drawable.ic_red_open_r)
        }

        val ic_red_close: ImageView? = findViewById(R.id.ic_red_close)
        ic_red_close?.setOnClickListener(this)
        //紅包開啟view
        rl_red_result = this.findViewById(R.id.rl_red_result)
        rl_red_open = this.findViewById(R.id.rl_red_open)
        iv_red_open = findViewById(R.id.iv_red_open)
        iv_red_open?.setOnClickListener(this)
        ic_red_bg = this.findViewById(R.id.ic_red_bg)
        iv_red_team = this.findViewById(R.id.iv_red_team)
        tv_red_team = this.findViewById(R.id.tv_red_team)
        iv_red_head = this.findViewById(R.id.iv_red_head)
        tv_red_name = this.findViewById(R.id.tv_red_name)
        iv_red_member = this.findViewById(R.id.iv_red_member)
        iv_user_profess = this.findViewById(R.id.iv_user_profess)
        tv_red_type = this.findViewById(R.id.tv_red_type)
        tv_red_cont = this.findViewById(R.id.tv_red_cont)
        iv_rd_loading = this.findViewById(R.id.iv_rd_loading)

        //紅包結果view
        iv_red_team2 = this.findViewById(R.id.iv_red_team2)
        tv_red_team2 = this.findViewById(R.id.tv_red_team2)
        iv_red_head2 = this.findViewById(R.id.iv_red_head2)
        tv_red_name2 = this.findViewById(R.id.tv_red_name2)
        iv_red_member2 = this.findViewById(R.id.iv_red_member2)
        iv_user_profess2 = this.findViewById(R.id.iv_user_profess2)
        tv_red_type2 = this.findViewById(R.id.tv_red_type2)
        tv_red_cont2 = this.findViewById(R.id.tv_red_cont2)
        tv_red_money = this.findViewById(R.id.tv_red_money)
        tv_red_more = this.findViewById(R.id.tv_red_more)
        tv_red_more?.setOnClickListener(this)
        // Assigning flags replaces every paint flag, anti-aliasing included, so the next line
        // turns anti-aliasing back on.
        tv_red_more?.paint?.flags = TextPaint.UNDERLINE_TEXT_FLAG
        tv_red_more?.paint?.isAntiAlias = true

        // Both calls touch rl_red_open and rl_red_result, so they must run after those views are
        // bound.
        setAnimators()
        setCameraDistance()
    }

    private fun setAnimators() {
        // The cast throws if the animator XML does not inflate to an AnimatorSet.
        mRightOutSet = AnimatorInflater.loadAnimator(context, R.animator.rotate_out_anim) as AnimatorSet
        mLeftInSet = AnimatorInflater.loadAnimator(context, R.animator.rotate_in_anim) as AnimatorSet
        mRightOutSet?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
            }
        })
        // When the flip-in ends, the open card is set to GONE so only the result card stays on
        // screen and takes taps.
        mLeftInSet?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                rl_red_open?.visibility = View.GONE
            }
        })
    }

    private fun setCameraDistance() {
        // The distance is scaled by screen density, e.g. density 3 gives 48000, which pushes the
        // camera back so the 3D flip is not strongly distorted.
        val distance = 16000
        val scale = context.getResources().getDisplayMetrics().density * distance
        rl_red_open?.cameraDistance = scale
        rl_red_result?.cameraDistance = scale
    }

    private fun setValue() {
        if (redBean == null) return
        // An empty camp or "all" hides the team badge on both cards; any other camp shows the same
        // label and icon on both.
        if (TextUtils.isEmpty(redBean?.redCamp) || "all" == redBean?.redCamp) {
            iv_red_team?.visibility = View.GONE
            tv_red_team?.visibility = View.GONE
            tv_red_team2?.visibility = View.GONE
            iv_red_team2?.visibility = View.GONE
        } else {
            iv_red_team?.visibility = View.VISIBLE
            tv_red_team?.text = activity.getString(R.string.red_zdqm)
            iv_red_team?.setImageURI(redBean?.redCampIcon)
            iv_red_team2?.visibility = View.VISIBLE
            tv_red_team2?.text = activity.getString(R.string.red_zdqm)
            iv_red_team2?.setImageURI(redBean?.redCampIcon)
        }
        iv_red_head?.setImageURI(Utils.parseNull(redBean?.fromAvatar))
        tv_red_name?.text = Utils.parseNull(redBean?.fromNickName)
        iv_red_head2?.setImageURI(Utils.parseNull(redBean?.fromAvatar))
        tv_red_name2?.text = Utils.parseNull(redBean?.fromNickName)
        UIHelper.setUserVipUI(redBean?.fromUserLevel, iv_red_member, iv_user_profess)
        UIHelper.setUserVipUI(redBean?.fromUserLevel, iv_red_member2, iv_user_profess2)
        // Only redType 1 gets the red_ping and red_csq texts; any other value, null included, gets
        // red_pu and red_css.
        if (redBean?.redType == 1) { //表示拼
            tv_red_type?.text = activity.getString(R.string.red_ping)
            tv_red_type2?.text = activity.getString(R.string.red_ping)
            tv_red_more?.text = activity.getString(R.string.red_csq)
        } else {
            tv_red_type?.text = activity.getString(R.string.red_pu)
            tv_red_type2?.text = activity.getString(R.string.red_pu)
            tv_red_more?.text = activity.getString(R.string.red_css)
        }
        tv_red_cont?.text = Utils.parseNull(redBean?.content)
        tv_red_cont2?.text = Utils.parseNull(redBean?.content)

        // Only channel 3 asks for ad data, which arrives later through showAd.
        if (Utils.parseInt(redBean?.channel)==3){
            redOpenPresenter.getADData(matchId)
        }
    }

    fun showWindow() {
        super.show()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ic_red_close -> {
                dismiss()
            }
            // The click is logged first, even when the tap then stops for no network or when
            // Utils.jumpLogin returns true.
            R.id.iv_red_open -> {
                RSDataPost.shared().addEvent(String.format("&page=400&block=openred&rseat=1&act=3030&cont=%s", matchId))
                if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.applicationContext)) {
                    ToastUtil.showCommonErrorToast(SSApplication.mSSAphoneApp.getString(R.string.common_no_net))
                    return
                }
                if (Utils.jumpLogin(activity)) {
                    return
                }
                startAnim()
            }
            R.id.tv_red_more -> {
                RSDataPost.shared().addEvent(String.format("&page=400&block=openred&rseat=2&act=3030&cont=%s", matchId))
                // redId is still null if nothing was opened yet; the new dialog is stored on the
                // live activity, and this one is dismissed after it is shown.
                val redOpenResultPop = RedOpenResultPop(activity, redId, redBean, 1)
                redOpenResultPop.show()
                if (activity is BaseLiveVideoActivity) {
                    (activity as BaseLiveVideoActivity).redOpenResultPop = redOpenResultPop
                }
                dismiss()
            }
        }
    }

    /**
     * Swaps the button image and shows the progress ring before the request, and openSuccess or
     * openError later hides the ring.
     */
    private fun startAnim() {
        if (redBean == null) return
        iv_red_open?.setBackgroundResource(R.drawable.ic_red_xzd)
        iv_rd_loading?.visibility = View.VISIBLE
        iv_rd_loading?.setProgress(100, 1000L)
        val camp = campId
        val matchId = matchId
        redOpenPresenter.openRed(redBean?.redId, camp, matchId)
    }

    /**
     * An empty string unless the context is a BaseLiveVideoActivity, whose matchId may itself be
     * null.
     */
    private val matchId: String?
        private get() {
            var id: String? = ""
            if (activity is BaseLiveVideoActivity) {
                id = (activity as BaseLiveVideoActivity).matchId
            }
            return id
        }

    /**
     * An empty string unless a BaseLiveVideoActivity has a selected team, in which case its
     * teamTeamId is returned.
     */
    private val campId: String?
        private get() {
            var camp: String? = ""
            if (activity is BaseLiveVideoActivity) {
                if ((activity as BaseLiveVideoActivity).mSelectTeamEntity != null) {
                    camp = (activity as BaseLiveVideoActivity).mSelectTeamEntity?.teamTeamId
                }
            }
            return camp
        }

    /**
     * Returns early if the context is destroyed; otherwise it stores the id, fills the result
     * card, stops the loader, starts the flip, and only then notifies the listener.
     */
    override fun openSuccess(redResultEntity: RedResultEntity) {
        if (Utils.isDestroyContext(activity)) return
        redId = redResultEntity.resData.redId
        setResult(redResultEntity.resData)
        iv_rd_loading?.visibility = View.GONE
        iv_rd_loading?.closeAnim()
        iv_rd_loading?.clearAnimation()
        startOpenAnim()
        onRedOpenListener?.onRedRefresh()
    }

    /**
     * grabStatus 1 or 2 shows the amount from Utils.rvZeroAndDot in gold; any other status,
     * including null data, shows the red_qg text in grey.
     */
    private fun  setResult(data : RedResultEntity.RetDataBean?){
        redBean?.grabAmount = data?.grabAmount
        redBean?.grabStatus  = data?.grabStatus

        if (data?.grabStatus == 1 || data?.grabStatus == 2) {
            tv_red_money?.text = context.getString(R.string.red_ad2, Utils.rvZeroAndDot(data?.grabAmount))
            tv_red_money?.setTextColor(context.resources.getColor(R.color.color_DAB365))
        } else {
            tv_red_money?.setTextColor(context.resources.getColor(R.color.color_999))
            tv_red_money?.text = context.getString(R.string.red_qg)
        }

    }

    /**
     * The result card is made visible before both sets start together so the flip-in can be seen;
     * the end listener on mLeftInSet then hides the open card.
     */
    fun startOpenAnim() {
        mRightOutSet?.setTarget(rl_red_open)
        rl_red_result?.visibility = View.VISIBLE
        mLeftInSet?.setTarget(rl_red_result)
        mRightOutSet?.start()
        mLeftInSet?.start()
    }

    /**
     * Only the loader is stopped here, so the open card stays up with the button image set by
     * startAnim.
     */
    override fun openError() {
        if (Utils.isDestroyContext(activity)) return
        iv_rd_loading?.clearAnimation()
        iv_rd_loading?.visibility = View.GONE
        iv_rd_loading?.closeAnim()
    }

    /**
     * The animators are cancelled after the window is dismissed, and the bitmaps decoded in
     * initView are cleared.
     */
    override fun dismiss() {
        super.dismiss()
        mRightOutSet?.cancel();
        mLeftInSet?.cancel();
        rl_red_open?.clearAnimation()
        iv_rd_loading?.clearAnimation()
        iv_rd_loading?.closeAnim()
        BitmapUtils.clearBitmap(iv_red_def_bg)
        BitmapUtils.clearBitmap(iv_red_Bg)
    }

    /**
     * iconUrl replaces the card background, a non-empty title replaces the content text, and the
     * impression list goes to SportAdUtils.report.
     */
    override fun showAd( title:String,iconUrl:String?, imp:List<String>? ) {
        if (Utils.isDestroyContext(activity)) return
        ic_red_bg?.setImageURI(iconUrl)
        if (!TextUtils.isEmpty(title)){
            tv_red_cont?.text = title
        }
        SportAdUtils.report(imp)
    }

    /**
     * Called from openSuccess after the result card is filled and the flip has started.
     */
    interface OnRedOpenListener {
        fun onRedRefresh();
    }
}
