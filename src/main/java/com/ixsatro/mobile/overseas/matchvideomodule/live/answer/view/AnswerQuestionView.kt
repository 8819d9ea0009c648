/*
 * Drives a live-stream quiz overlay through three stages: a preview card, a countdown before the
 * question, and the question itself with a timed answer phase. setData picks the starting stage
 * and binds the title, description and background from the hosting BaseLiveVideoActivity.
 * onPrepareTick counts down to the question, and onFinish then builds one row per non-empty option
 * and starts the answer countdown on the same CountDownTimeUtils. Tapping an option only
 * highlights it; the commit button or the end of the answer timer compares the choice with the
 * correct option and paints a right, wrong or timeout result. A correct answer leads, one second
 * later, to the box view or to a login prompt, and both the timer and that pending step are
 * dropped when the view leaves the window.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.answer.view

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.velvirel.base.rsenginemodule.datapost.RSDataPost
import com.ixsatro.mobile.common.config.SSPreference
import com.ixsatro.mobile.overseas.R
import com.ixsatro.mobile.overseas.activity.BaseLiveVideoActivity
import com.ixsatro.mobile.overseas.login.LoginUtils
import com.ixsatro.mobile.overseas.matchvideomodule.live.BaseActionView
import com.ixsatro.mobile.overseas.matchvideomodule.live.answer.entity.ChestEventEntity
import com.ixsatro.mobile.overseas.matchvideomodule.live.answer.utils.CountDownTimeUtils
import com.ixsatro.mobile.overseas.thread.Dispatcher
import com.ixsatro.mobile.overseas.utils.DialogUtil
import com.ixsatro.mobile.overseas.utils.Utils
import kotlinx.android.synthetic.main.dialog_prepare_answer_item.view.*

class AnswerQuestionView : BaseActionView, CountDownTimeUtils.CounterDownListener, BoxView.OnHideDelayLayoutListener {

    // Values for mCurretState. The code moves from LOOKING to PREPAREING in onPrepareTick, then to
    // ANSWERING in onFinish.
    companion object {
        const val STATE_LOOKING = 1
        const val STATE_PREPAREING = 2
        const val STATE_ANSWERING = 3
    }

    // True while a question is open or after a correct answer, and false after a wrong or
    // timed-out one. switchAnsweringState can also set it. Its value is handed to
    // onSureCloseDialog when the close icon is tapped.
    var isAnseringQuestion = false

    // Set by the commit button. Once true, the end of the answer timer no longer paints the
    // timeout result.
    var hasCommit = false

    var isInPreLook = false

    // Source of the question, the correct option and the box parameters. While it is null, a
    // commit changes nothing on screen.
    private var mChestEventEntity: ChestEventEntity? = null

    // Option rows created by setQuestionData. switchSelectStatus restyles them through these
    // fields rather than through ll_question_layout.
    var questViewA: View? = null
    var questViewB: View? = null
    var questViewC: View? = null
    var questViewD: View? = null

    //保存当前玩家选择的index
    private var  mSelectQuestTionIndex = -1

    //保存当前正确答案的index
    var mCorrectIndex = -1

    // Cleared by the commit button or by the answer timeout. After that, option taps and further
    // commits are ignored.
    var isEnableClick = true

    var mCurretState = STATE_LOOKING

    // Created in init with this view as listener, so its ticks reach onTick and its end reaches
    // onFinish.
    var mCoutDownTimeUtils: CountDownTimeUtils? = null

    // Kept only so that onDetachedFromWindow can remove the delayed open-box step if it has not
    // run yet.
    private var mOpenBoxRunnable: Runnable? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    // The layout is inflated into this view before setListener runs, because setListener reaches
    // the children through the synthetic ids.
    init {
        LayoutInflater.from(context).inflate(R.layout.dialog_prepare_answer_item, this)
        mCoutDownTimeUtils = CountDownTimeUtils()
        mCoutDownTimeUtils?.mListener = this
        setListener()
    }

 // Maps the letter in question.correctOption to a row index, "A" to 0 up to "D" to 3. A null
 // entity, a null option or any other text leaves mCorrectIndex as it was, so it stays -1 until a
 // known letter arrives.
 fun getCorrectAnswerIndex(){
     if(mChestEventEntity!=null){
       mChestEventEntity?.question?.correctOption?.let {
           if (TextUtils.equals(it, "A")){
               mCorrectIndex = 0
           }else if(TextUtils.equals(it, "B")){
               mCorrectIndex = 1
           }else if(TextUtils.equals(it, "C")){
               mCorrectIndex = 2
           }else if(TextUtils.equals(it,"D")){
               mCorrectIndex = 3
           }
       }
     }
 }


    fun setListener(){
        // Commit works only once, because the first tap clears isEnableClick and later taps fail
        // the check.
        findViewById<TextView>(R.id.txt_commit).setOnClickListener {
            if(isEnableClick){
                hasCommit = true
                isEnableClick = false
            if(mChestEventEntity!=null){
                getCorrectAnswerIndex()
                // With nothing chosen the target is -1, which setAnswerBackGround treats as a
                // wrong answer whenever the correct index is known.
                setAnswerBackGround(mSelectQuestTionIndex)
                // The timer is stopped once the result is shown. hasCommit, set above, also keeps
                // any later finish from painting the timeout state.
                mCoutDownTimeUtils?.cancel()
                txt_answer_delay.visibility = View.GONE
            }

            // The analytics event carries the match id. Any exception while finding the activity
            // or posting is caught, so the tap still completes.
            try {
                if (Utils.scanForActivity(context) is BaseLiveVideoActivity) {
                    RSDataPost.shared().addEvent("&page=400&block=answerfloating&rseat=1&cont=${(Utils.scanForActivity(context) as BaseLiveVideoActivity).matchId}&act=3030")
                }
            } catch (e:Exception) {
            }
            }
        }

        img_close_dialog.setOnClickListener {
            try {
                var activity = Utils.scanForActivity(context)
                // Only a BaseLiveVideoActivity host receives the close request, together with the
                // current isAnseringQuestion value. With any other host the tap does nothing.
                if (activity is BaseLiveVideoActivity) {
                    activity.onSureCloseDialog( isAnseringQuestion)
                    RSDataPost.shared().addEvent("&page=400&block=answerfloating&rseat=2&cont=${activity.matchId}&act=3030")
                }
            } catch (e:Exception){

            }
        }


        // The box view calls back through onHideDelayLayout to hide the delay layout.
        ll_box_view.mListener = this
        rl_answer_know.setOnClickListener {
            var activity = Utils.scanForActivity(context)
            if (activity is BaseLiveVideoActivity) {
                activity.exitAnswerMode()
            }
        }
    }

    // Swaps the question block for the box view and hands it the entity's activityId, timestamp, k
    // and matchId. If the entity is null, each of these is passed as null.
    private fun openBox(){
        rl_real_question_layout.visibility = View.GONE
        ll_answer_delay_layout.visibility = View.VISIBLE
        ll_box_view.visibility = visibility
        ll_box_view.startOpen(mChestEventEntity?.activityId, mChestEventEntity?.timestamp, mChestEventEntity?.k, mChestEventEntity?.matchId)
    }

    override fun onHideDelayLayout() {
        ll_answer_delay_layout.visibility = View.GONE
    }

    // Reached through BaseActionView, and only copies the flag via switchAnsweringState.
    override fun nofifyAnswering(isAnswering: Boolean) {
        switchAnsweringState(isAnswering)
    }

    /**
     * 设置选择答案的背景
     */
    fun setAnswerBackGround(target:Int){
        // There are three outcomes. A target equal to a known correct index paints success. A
        // target and correct index that are both -1 leave the rows untouched. Any other target
        // marks the target row as an error and shows the check icon on the row at mCorrectIndex.
        // Example: correct option "C" gives index 2, and a choice of 0 gives row 0 the error
        // background, rows 1 to 3 the plain background, and row 2 the icon.
        txt_answer_delay.visibility = View.GONE
        if(mCorrectIndex == target){
              if(mCorrectIndex!=-1){
                  isAnseringQuestion = true
                  var img_answer_status = findViewById<ImageView>(R.id.img_answer_status)
                  img_answer_status.setImageResource(R.mipmap.icon_answer_success)
                  txt_answer_desc.text = "—回答正确—"
                  txt_commit.visibility = View.GONE
                  // Rows are addressed by child position in ll_question_layout, which
                  // setQuestionData fills in A to D order.
                  var tempView = ll_question_layout.getChildAt(target)
                  tempView.findViewById<TextView>(R.id.txt_question).setBackgroundDrawable(resources.getDrawable(R.drawable.drawable_question_select_shap))
                  tempView.findViewById<ImageView>(R.id.img_correct_answer).visibility = View.VISIBLE

                  //答对后延迟1秒关闭计时器并进入开奖阶段
                  val openBoxRunnable = Runnable {
                      // One second after success the answer timer is stopped. A logged-in user
                      // goes straight to openBox. Otherwise a dialog offers to log in or to give
                      // up, and giving up leaves answer mode.
                      mCoutDownTimeUtils?.cancel()
                      if (SSPreference.getInstance().isLogin) {
                          openBox()
                      } else {
                          //要去判断是否登录了,如果是已经登录的状态直接进行领取奖励,如未登录需要，弹出登录弹窗
                          DialogUtil.confirm(context, "提示", context.getString(R.string.answer_need_login_msg), context.getString(R.string.answer_login), {
                              LoginUtils.login(context)
                          }, context.getString(R.string.answer_give_up), {
                              var activity = Utils.scanForActivity(context)
                              if (activity is BaseLiveVideoActivity) {
                                  activity.exitAnswerMode()
                              }
                          })
                      }
                  }
                  // Stored so that onDetachedFromWindow can remove it before it fires.
                  mOpenBoxRunnable = openBoxRunnable
                  Dispatcher.getMainHandler().postDelayed(openBoxRunnable, 1000)

                  try {
                      if (Utils.scanForActivity(context) is BaseLiveVideoActivity) {
                          RSDataPost.shared().addEvent("&page=400&block=answerfloating&rseat=correct&cont=${(Utils.scanForActivity(context) as BaseLiveVideoActivity).matchId}&act=3030")
                      }
                    }
                    catch (e:Exception) {
                    }
              }else{
                  // Guards getChildAt against an index outside the rows that exist.
                  if(mCorrectIndex>=0 && mCorrectIndex < ll_question_layout.childCount){
                      var tempView = ll_question_layout.getChildAt(mCorrectIndex)
                      tempView.findViewById<ImageView>(R.id.img_correct_answer).visibility = visibility
                  }
              }
        }else{
            var img_answer_status = findViewById<ImageView>(R.id.img_answer_status)
            img_answer_status?.setImageResource(R.mipmap.icon_answer_error)
            isAnseringQuestion = false
            txt_answer_desc.text = "—回答错误—"
            txt_commit.visibility = View.GONE
            // Every row is restyled. The chosen row gets the error background and no check icon,
            // the others get the unselected background, and the row at mCorrectIndex gets the
            // check icon. With a target of -1, as on timeout, no row gets the error style.
            for (inde in 0..ll_question_layout.childCount-1) {
                if(inde == target){
                    var tempView = ll_question_layout.getChildAt(inde)
                    tempView.findViewById<TextView>(R.id.txt_question).setBackgroundDrawable(resources.getDrawable(R.drawable.drawable_question_errort_shap))
                    tempView.findViewById<ImageView>(R.id.img_correct_answer).visibility = View.GONE
                }else{
                    var tempView = ll_question_layout.getChildAt(inde)
                    tempView.findViewById<TextView>(R.id.txt_question).setBackgroundDrawable(resources.getDrawable(R.drawable.drawable_question_unselect_shap))
                    tempView.findViewById<ImageView>(R.id.img_correct_answer).visibility = View.GONE
                    if(mCorrectIndex == inde){
                        tempView.findViewById<ImageView>(R.id.img_correct_answer).visibility = View.VISIBLE
                    }
                }
            }

        }

    }


    /**
     * 开始答题倒计时
     */
    fun startDelayTime(
        seconds: Int,
        inteval: Int,
        type:  CountDownTimeUtils.TYPE?
    ){
       // Forwards to the timer. The type passed here is what onTick and onFinish compare against,
       // which lets one timer serve both countdown stages.
       if(mCoutDownTimeUtils!=null){
           mCoutDownTimeUtils?.startCounterDownTimer(seconds, inteval, type)
       }
    }

    // Clears the rows of any earlier question, then builds one row per non-empty option in A to D
    // order. An option that is null or empty gets no row.
    private  fun setQuestionData(){
        if (mChestEventEntity != null) {
            txt_question_title.text = mChestEventEntity?.question?.questionName
            val optionA = mChestEventEntity?.question?.optionA
            val optionB = mChestEventEntity?.question?.optionB
            val optionC = mChestEventEntity?.question?.optionC
            val optionD = mChestEventEntity?.question?.optionD
            ll_question_layout.removeAllViews()

            if (!optionA.isNullOrEmpty()) {
                questViewA = LayoutInflater.from(context).inflate(R.layout.layout_question_item, null)
                questViewA!!.findViewById<TextView>(R.id.txt_question).text = optionA
                ll_question_layout.addView(questViewA)
                // A tap only records the index and restyles the rows. Judging happens later, on
                // commit or on timeout.
                questViewA?.setOnClickListener {
                    mSelectQuestTionIndex = 0
                    switchSelectStatus()
                }
            }
            if (!optionB.isNullOrEmpty()) {
                questViewB = LayoutInflater.from(context).inflate(R.layout.layout_question_item, null)
                questViewB!!.findViewById<TextView>(R.id.txt_question).text = optionB
                ll_question_layout.addView(questViewB)
                questViewB?.setOnClickListener {
                    mSelectQuestTionIndex = 1
                    switchSelectStatus()
                }
            }
            if (!optionC.isNullOrEmpty()) {
                questViewC = LayoutInflater.from(context).inflate(R.layout.layout_question_item, null)
                questViewC!!.findViewById<TextView>(R.id.txt_question).text = optionC
                ll_question_layout.addView(questViewC)
                questViewC?.setOnClickListener {
                    mSelectQuestTionIndex = 2
                    switchSelectStatus()
                }
            }
            if (!optionD.isNullOrEmpty()) {
                questViewD = LayoutInflater.from(context).inflate(R.layout.layout_question_item, null)
                questViewD!!.findViewById<TextView>(R.id.txt_question).text = optionD
                ll_question_layout.addView(questViewD)
                questViewD!!.setOnClickListener {
                    mSelectQuestTionIndex = 3
                    switchSelectStatus()
                }
            }
        }
    }

    // Does nothing after a commit or a timeout. The chosen row gets the select background and the
    // highlight text colour, and the other three get the unselected background and the default
    // colour. A row that was never built is skipped by the safe calls, and an index of -1 matches
    // no branch.
    fun switchSelectStatus(){
        if(!isEnableClick){
            return
        }
        if(mSelectQuestTionIndex == 0){
            questViewA?.findViewById<TextView>(R.id.txt_question)?.setBackgroundDrawable(resources.getDrawable(R.drawable.drawable_question_select_shap))
            questViewB?.findViewById<TextView>(R.id.txt_question)?.setBackgroundDrawable(resources.getDrawable(R.drawable.drawable_question_unselect_shap))
            questViewC?.findViewById<TextView>(R.id.txt_question)?.setBackgroundDrawable(resources.getDrawable(R.drawable.drawable_question_unselect_shap))
            questViewD?.findViewById<TextView>(R.id.txt_question)?.setBackgroundDrawable(resources.getDrawable(R.drawable.drawable_question_unselect_shap))

            questViewA?.findViewById<TextView>(R.id.txt_question)?.setTextColor(Color.parseColor("#00B32D"))
            questViewB?.findViewById<TextView>(R.id.txt_question)?.setTextColor(Color.parseColor("#040F26"))
            questViewC?.findViewById<TextView>(R.id.txt_question)?.setTextColor(Color.parseColor("#040F26"))
            questViewD?.findViewById<TextView>(R.id.txt_question)?.setTextColor(Color.parseColor("#040F26"))

        }else if(mSelectQuestTionIndex == 1){
            questViewB?.findViewById<TextView>(R.id.txt_question)?.setBackgroundDrawable(resources.getDrawable(R.drawable.drawable_question_select_shap))
            questViewA?.findViewById<TextView>(R.id.txt_question)?.setBackgroundDrawable(resources.getDrawable(R.drawable.drawable_question_unselect_shap))
            questViewC?.findViewById<TextView>(R.id.txt_question)?.setBackgroundDrawable(resources.getDrawable(R.drawable.drawable_question_unselect_shap))
            questViewD?.findViewById<TextView>(R.id.txt_question)?.setBackgroundDrawable(resources.getDrawable(R.drawable.drawable_question_unselect_shap))

            questViewB?.findViewById<TextView>(R.id.txt_question)?.setTextColor(Color.parseColor("#00B32D"))
            questViewA?.findViewById<TextView>(R.id.txt_question)?.setTextColor(Color.parseColor("#040F26"))
            questViewC?.findViewById<TextView>(R.id.txt_question)?.setTextColor(Color.parseColor("#040F26"))
            questViewD?.findViewById<TextView>(R.id.txt_question)?.setTextColor(Color.parseColor("#040F26"))
        }else if(mSelectQuestTionIndex == 2){
            questViewC?.findViewById<TextView>(R.id.txt_question)?.setBackgroundDrawable(resources.getDrawable(R.drawable.drawable_question_select_shap))
            questViewB?.findViewById<TextView>(R.id.txt_question)?.setBackgroundDrawable(resources.getDrawable(R.drawable.drawable_question_unselect_shap))
            questViewA?.findViewById<TextView>(R.id.txt_question)?.setBackgroundDrawable(resources.getDrawable(R.drawable.drawable_question_unselect_shap))
            questViewD?.findViewById<TextView>(R.id.txt_question)?.setBackgroundDrawable(resources.getDrawable(R.drawable.drawable_question_unselect_shap))


            questViewC?.findViewById<TextView>(R.id.txt_question)?.setTextColor(Color.parseColor("#00B32D"))
            questViewA?.findViewById<TextView>(R.id.txt_question)?.setTextColor(Color.parseColor("#040F26"))
            questViewB?.findViewById<TextView>(R.id.txt_question)?.setTextColor(Color.parseColor("#040F26"))
            questViewD?.findViewById<TextView>(R.id.txt_question)?.setTextColor(Color.parseColor("#040F26"))
        }else if(mSelectQuestTionIndex == 3){
            questViewD?.findViewById<TextView>(R.id.txt_question)?.setBackgroundDrawable(resources.getDrawable(R.drawable.drawable_question_select_shap))
            questViewB?.findViewById<TextView>(R.id.txt_question)?.setBackgroundDrawable(resources.getDrawable(R.drawable.drawable_question_unselect_shap))
            questViewC?.findViewById<TextView>(R.id.txt_question)?.setBackgroundDrawable(resources.getDrawable(R.drawable.drawable_question_unselect_shap))
            questViewA?.findViewById<TextView>(R.id.txt_question)?.setBackgroundDrawable(resources.getDrawable(R.drawable.drawable_question_unselect_shap))

            questViewD?.findViewById<TextView>(R.id.txt_question)?.setTextColor(Color.parseColor("#00B32D"))
            questViewA?.findViewById<TextView>(R.id.txt_question)?.setTextColor(Color.parseColor("#040F26"))
            questViewB?.findViewById<TextView>(R.id.txt_question)?.setTextColor(Color.parseColor("#040F26"))
            questViewC?.findViewById<TextView>(R.id.txt_question)?.setTextColor(Color.parseColor("#040F26"))
        }
    }


    // With isPreLook true, the view jumps straight to the countdown card in PREPAREING. With
    // false, it shows the preview card in LOOKING and waits for onPrepareTick. Either way the
    // configured texts and background are bound again.
    fun setData(chestEventEntity: ChestEventEntity?,isPreLook:Boolean){
        isInPreLook = isPreLook
        this.mChestEventEntity = chestEventEntity
        if(isPreLook){
            mCurretState = STATE_PREPAREING
            rl_answer_root_layout.visibility = View.VISIBLE
            rl_prepare_answer_layout.visibility = View.GONE
        }else{
            mCurretState = STATE_LOOKING
            //先展示预览响应的文案
            rl_answer_root_layout.visibility = View.GONE
            rl_prepare_answer_layout.visibility = View.VISIBLE
        }
        //绑定配置的标题、描述和背景
        bindCommonConfig()
    }

    private fun bindCommonConfig(){

        // The host is cast to BaseLiveVideoActivity to read its playInfo. The title feeds both tip
        // texts, and a non-empty description replaces the prepare title and hides the second title
        // line.
        if(Utils.scanForActivity(context)!=null){
            var mPlayInfo = (Utils.scanForActivity(context) as BaseLiveVideoActivity).playInfo

            if(mPlayInfo!=null && mPlayInfo.answerDrawInfo!=null){
                if(mPlayInfo.answerDrawInfo!=null){
                    var answerDraw = mPlayInfo.answerDrawInfo.answerDraw
                    if(answerDraw!=null){
                        txt_prepare_answer_tip.text = answerDraw.title
                        txt_answer_tip.text = answerDraw.title
                        if(!answerDraw.description.isNullOrEmpty()){
                            txt_prepare_title.text = answerDraw.description
                            txt_prepare_second_title.visibility = View.GONE
                        }
                        //加载背景
                        if (Utils.isPageDestroyed(context)) return
                        Glide.with(context).load(answerDraw.bg_img).into(object : SimpleTarget<GlideDrawable>(){
                            override fun onResourceReady(
                                resource: GlideDrawable?,
                                glideAnimation: GlideAnimation<in GlideDrawable>?
                            ) {
                                if (resource != null) {
                                    if (Utils.isPageDestroyed(context)) return
                                    image_bac.setImageDrawable(resource)
                                }
                            }
                        })
                    }
                }
            }
        }
    }




    // Handles ticks of the countdown before the question. The first tick seen in LOOKING moves the
    // state to PREPAREING and binds again from the activity's entity via setData, so that same
    // tick already updates the number. When target reaches 0, onFinish opens the real question one
    // second later. Example: ticks 3, 2, 1 and 0 each show their number, and the question appears
    // one second after the 0.
    fun onPrepareTick(type: CountDownTimeUtils.TYPE?, target: Int) {
       if(type == CountDownTimeUtils.TYPE.START_REAL_ANSWER_QUESTION){
           if(mCurretState == STATE_LOOKING){
               mCurretState = STATE_PREPAREING

               //更换文案
               rl_answer_root_layout.visibility = View.VISIBLE
               rl_prepare_answer_layout.visibility = View.GONE

               if(Utils.scanForActivity(context) is BaseLiveVideoActivity){
                   setData((Utils.scanForActivity(context) as BaseLiveVideoActivity).mChestEventEntity,true)
               }
           }
           if(mCurretState == STATE_PREPAREING){
               //更新倒计时时间
               txt_delay_time.text = (target).toString()

               // Compares the text of target with "0", so it matches only when target is exactly
               // zero.
               if(TextUtils.equals(target.toString(), "0")){
                   //倒计时结束后延迟1秒进入真正答题
                  Dispatcher.getMainHandler().postDelayed( {
                      onFinish(CountDownTimeUtils.TYPE.START_REAL_ANSWER_QUESTION)
                  },1000)
               }
           }
       }
    }

    /**
     * 答题倒计时
     */
    override fun onTick(type: CountDownTimeUtils.TYPE?, target: Int) {
        // Only the answer countdown updates the seconds text, and other types are ignored. A null
        // type throws here because of the !! operator.
        if(type!! == CountDownTimeUtils.TYPE.START_ANSWERING_QUESTION){
            //更新倒计时时间
            txt_answer_delay.text = (target).toString()
        }
    }

    override fun onFinish(type: CountDownTimeUtils.TYPE?) {
        // Enters the answer phase. It hides both cards, shows the question and the delay text,
        // sets ANSWERING, builds the rows, and starts the answer timer with a total of 16*1000 and
        // a step of 1000.
        if(type!! == CountDownTimeUtils.TYPE.START_REAL_ANSWER_QUESTION){
            txt_delay_time.text = "0"
            rl_answer_root_layout.visibility = View.GONE
            rl_prepare_answer_layout.visibility = View.GONE

            //开锁真正的逻辑
            rl_real_question_layout.visibility = visibility
            ll_answer_delay_layout.visibility = View.VISIBLE
            rl_answer_question_layout.visibility = visibility
            isAnseringQuestion = true
            mCurretState = STATE_ANSWERING
            setQuestionData()
            startDelayTime(16*1000,1000,CountDownTimeUtils.TYPE.START_ANSWERING_QUESTION)
        }else if(type == CountDownTimeUtils.TYPE.START_ANSWERING_QUESTION){
            // Timeout path, taken only without a commit. The result is painted as for an empty
            // choice, so a known correct row gets its check icon. The status image and text then
            // switch to timeout, and further input is blocked.
            if(!hasCommit){
                getCorrectAnswerIndex()
                setAnswerBackGround(-1)
                img_answer_status.setImageResource(R.mipmap.icon_answer_timeout)
                txt_answer_desc.text = "—答题超时—"
                txt_commit.visibility = View.GONE
                isEnableClick = false
                isAnseringQuestion = false
            }
        }
    }

 // Opens the box directly, without the login check that follows a correct answer.
 fun performAnim() {
     openBox()
   }

   fun switchAnsweringState(isAnswering: Boolean){
       isAnseringQuestion = isAnswering
   }

   // Stops the timer and drops any pending open-box step, so neither touches this view after it
   // leaves the window.
   override fun onDetachedFromWindow() {
       super.onDetachedFromWindow()
       mCoutDownTimeUtils?.cancel()
       mOpenBoxRunnable?.let { Dispatcher.getMainHandler().removeCallbacks(it) }
       mOpenBoxRunnable = null
     }
}
