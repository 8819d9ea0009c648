/*
 * Hosts an AnswerQuestionView in a bottom dialog used for answer sessions on a live video screen.
 * When the host is a BaseLiveVideoActivity, the dialog's height spans from the bottom of
 * ratioRelativeLayout to the bottom of view_line. In that case showing it also posts a tracking
 * event with the match id, and dismissing it takes the activity out of answer mode. The public
 * methods forward data, animation, countdown ticks and the pre-look query to the view.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.answer.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.answer.entity.ChestEventEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.answer.utils.CountDownTimeUtils;
import com.ixsatro.mobile.overseas.matchvideomodule.live.answer.view.AnswerQuestionView;
import com.ixsatro.mobile.overseas.utils.Utils;

public class StartPrepareAnswerDIalog extends Dialog {
    /**
     * Created in initDialog from the constructor, so it is set before any caller can reach it.
     */
    public AnswerQuestionView mAnswerView;

    public StartPrepareAnswerDIalog(@NonNull Context context) {
        super(context, R.style.BottomDialogStyle);

        initDialog();
    }

    /**
     * The content view is set before the window attributes are changed. With back and outside
     * touches disabled, only a dismiss call closes the dialog.
     */
    private void initDialog() {
        mAnswerView = new AnswerQuestionView(getContext());
        setContentView(mAnswerView);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM;//设置对话框位置
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // For any other host the height keeps the value the style and window already give it.
        if(Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
            int heightStart = ((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).ratioRelativeLayout.getBottom();
            int heightEnd = ((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).view_line.getBottom();
            lp.height = heightEnd-heightStart;
        }
        // Zero decor padding lets the answer view fill the full width and the computed height.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(lp);

        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // A dismiss listener runs on every dismissal, so the activity leaves answer mode whenever
        // the dialog closes.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Activity activity = (Utils.scanForActivity(getContext()));
                if(activity instanceof BaseLiveVideoActivity){
                    ((BaseLiveVideoActivity)activity).exitAnswerMode();
                }

            }
        });
    }

    public void setAnswerData(ChestEventEntity chestEventEntity, boolean completed) {
        mAnswerView.setData(chestEventEntity,completed);
    }

    public void performAnim() {
        mAnswerView.performAnim();
    }

    public boolean getPreLookState() {
        return mAnswerView.isInPreLook();
    }

    @Override
    public void show() {
        // Both the show and the tracking event are skipped when Utils.isDestroyContext reports the
        // context as destroyed.
        if(Utils.isDestroyContext(getContext())) return;
        super.show();
        if(Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity){
           String  event = "&page=400&block=answerfloating&cont=" + ((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).matchId + "&act=2011";
            RSDataPost.shared().addEvent(event);
        }
    }

    /**
     * Every tick is passed on labelled START_REAL_ANSWER_QUESTION, whichever countdown the caller
     * is running.
     */
    public void onTick(int millisUntilFinished) {
        mAnswerView.onPrepareTick(CountDownTimeUtils.TYPE.START_REAL_ANSWER_QUESTION,millisUntilFinished);
    }
}
