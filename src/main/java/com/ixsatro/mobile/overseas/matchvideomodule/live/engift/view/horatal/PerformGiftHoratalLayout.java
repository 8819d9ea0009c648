/*
 * Shows gift animations in a horizontal row layout: one row for the user's own gifts, one row for
 * other viewers' gifts, and a container for large animations. Gifts from other viewers are taken
 * from a GiftTasks queue in playNextAnim. Own gifts bypass that queue through sendGiftBySelf, and
 * repeat taps go through onLianJIEvent. AnimationUtils slides a row in, and onAnimationInEnd then
 * plays a Lottie animation loaded from files on disk. When that animation ends the row slides out,
 * and onAnimationOutEnd calls notifyTask so the next gift can start. The volatile flags,
 * mFirstGift and mCount are shared across these callbacks and decide what may start. setAnimTask
 * must be called before any queued gift or landscape change, because those paths dereference
 * mAnimTasks.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.engift.view.horatal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.entity.GIftAllEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.entity.SendGiftEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.tools.AnimationUtils;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.tools.GiftTasks;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.view.OthersGiftLayout;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.view.SelfGiftLayout;
import com.ixsatro.mobile.overseas.thread.Dispatcher;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class PerformGiftHoratalLayout extends FrameLayout implements GiftTasks.OnPlayNextAnimListener, AnimationUtils.OnAnimationEndListener {

    /**
     * Period in milliseconds between runs of AnimTimerTask, so queued combo counts are shown at
     * most once every 20 ms.
     */
    public static final int SCHDULE_TIME_OFFSET = 20;

    private RelativeLayout llSenderReceiverRoot;
    private RelativeLayout rlSendLayout;
    private SelfGiftLayout sorStyleView;
    public LinearLayout frAnimSendLayout;

    private LinearLayout frAnimBigLayout;

    private RelativeLayout rlReceiverOneLayout;
    private OthersGiftLayout sorReceiverOneStyleView;
    private LinearLayout frReceiverAnimOneLayout;

    private AnimationUtils animationUtils;
    private MyHandler handler;
    /**
     * Combo count of the gift in the own-gift row. It is reset to 1 when a row starts sliding in,
     * is capped at 66 by onLianJIEvent, and is passed to the activity as a string.
     */
    private int mCount = 1;
    private float mTimeOffset = 0;

    public Timer mAnimScheduleTimer;
    private AnimTimerTask mAnimTimerTask;
    /**
     * True while the count timer is running. cancelSchdule clears it, so the next combo tap starts
     * a fresh timer.
     */
    public boolean isSchdule = false;
    /**
     * Count values added by combo taps and waiting to be shown. The timer task removes one from
     * the front on each tick on the UI thread.
     */
    private volatile ArrayList<Integer> mAnimCounts = new ArrayList<>();
    /**
     * Gift currently on display. sendGiftBySelf or playNextAnim sets it before a slide-in, and
     * onAnimationInStart reads it to fill the row.
     */
    public SendGiftEntity mFirstGift;
    /**
     * Set while a large animation is on screen or sliding in. Small queued gifts wait until it is
     * cleared.
     */
    private volatile boolean isHasBigAnim = false;
    /**
     * Set while the other-viewers row shows a gift. Large queued gifts wait until it is cleared.
     */
    private volatile boolean isHasSmallFirstAnim = false;
    private volatile boolean isHasSelfAnim = false;

    /**
     * Time of the last accepted combo tap. The Lottie end listener replays the animation if this
     * is less than 500 ms old.
     */
    private long onLianJiEventTIme;
    private GiftTasks mAnimTasks;
    /**
     * Set as soon as the user sends a gift. It blocks playNextAnim until the own row finishes
     * sliding out or the screen turns to portrait.
     */
    private volatile boolean isSelfSend = false;

    public static final int WHAT_NOTIFY = 0;

    /**
     * Holds the activity through a weak reference, so a pending message does not keep the activity
     * alive. WHAT_NOTIFY asks the activity's own task queue to notify again; it is sent when a
     * queued gift's files are missing.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<BaseLiveVideoActivity> mActivty;

        private MyHandler(BaseLiveVideoActivity activity) {
            mActivty = new WeakReference<BaseLiveVideoActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            BaseLiveVideoActivity activity = mActivty.get();
            switch (msg.what) {
                case WHAT_NOTIFY:
                    if (activity != null) {
                        activity.mAnimTasks.notifyTask();
                    }
                    break;
            }
        }
    }

    public void setAnimTask(GiftTasks animTasks) {
        this.mAnimTasks = animTasks;
    }

    public PerformGiftHoratalLayout(Context context) {
        this(context, null);
    }

    public PerformGiftHoratalLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PerformGiftHoratalLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    /**
     * The top padding is 71 dp. The handler is created only when the host activity is a
     * BaseLiveVideoActivity. Otherwise it stays null, and playNextAnim does not retry when files
     * are missing.
     */
    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_perform_horantal_anim_item, this);
        initView();
        setPadding(0, ScreenUtils.dip2px(getContext(), 71), 0, 0);

        animationUtils = new AnimationUtils();
        animationUtils.listener = this;

        if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
            handler = new MyHandler((BaseLiveVideoActivity) Utils.scanForActivity(getContext()));
        }
    }

    private void initView() {
        llSenderReceiverRoot = findViewById(R.id.ll_sender_receiver_root);
        rlSendLayout = findViewById(R.id.rl_send_layout);
        sorStyleView = findViewById(R.id.sor_style_view);
        frAnimSendLayout = findViewById(R.id.fr_anim_send_layout);

        frAnimBigLayout = findViewById(R.id.fr_anim_big_layout);

        rlReceiverOneLayout = findViewById(R.id.rl_receiver_one_layout);
        sorReceiverOneStyleView = findViewById(R.id.sor_receiver_one_style_view);
        frReceiverAnimOneLayout = findViewById(R.id.fr_receiver_anim_one_layout);
    }

    /**
     * Shows the user's own gift at once, replacing whatever is on screen. If the previous own gift
     * is still in a combo and belongs to the stored user id, its count is sent to the service
     * first so those taps are not lost. Then all containers and flags are reset. A single gift is
     * sent immediately with count 1, while a combo gift enables the repeat button. The slide-in is
     * posted 200 ms later on the main handler.
     */
    public void sendGiftBySelf(SendGiftEntity mSelfGift) {
        isSelfSend = true;

        if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
            ((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).onDoubleHitEnable(false, mCount + "");
            if (isHasSelfAnim && mFirstGift != null && mFirstGift.isDoubleClick()
                    && TextUtils.equals(mFirstGift.getUid(), SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))) {
                ((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).sendGiftToService(mCount + "");
            }
        }


        // The old Lottie views are removed before the flags are reset, so no animation from the
        // replaced gift keeps playing behind the new one.
        removeLottieViews(frAnimBigLayout);
        removeLottieViews(frReceiverAnimOneLayout);
        removeLottieViews(frAnimSendLayout);
        sorReceiverOneStyleView.setVisibility(GONE);
        sorStyleView.setVisibility(GONE);
        sorStyleView.resetCountRes(1);

        isHasBigAnim = false;
        isHasSmallFirstAnim = false;
        isHasSelfAnim = true;
        mAnimCounts.clear();
        mCount = 1;

        mFirstGift = mSelfGift;

        if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
            BaseLiveVideoActivity activity = (BaseLiveVideoActivity) Utils.scanForActivity(getContext());
            // Combo gifts are not sent here; the accumulated count is sent later, when the combo
            // ends or is cut off.
            if (!mSelfGift.isDoubleClick()) {
                activity.sendGiftToService(mCount + "");
            } else {
                activity.onDoubleHitEnable(true, mCount + "");
            }
        }

        Dispatcher.getMainHandler().postDelayed(() -> {
            sorStyleView.setVisibility(View.VISIBLE);
            animationUtils.animateViewIn(sorStyleView, mSelfGift);
        },200);

    }

    /**
     * Callback from the task queue. It does nothing while an own gift is active. A large gift at
     * the head waits while the other-viewers row is busy, and a small gift waits while a large
     * animation runs. For example, a large head with isHasSmallFirstAnim true returns at once, and
     * is retried after onAnimationOutEnd clears the flag and calls notifyTask. A gift plays only
     * if both its JSON file and its image folder exist.
     */
    @Override
    public void playNextAnim() {
        if (isSelfSend) {
            return;
        }
        SendGiftEntity taskBean = mAnimTasks.peekFirst();
        if (taskBean != null) {
            if (taskBean.isBigAnim()) {
                if (isHasSmallFirstAnim) {
                    return;
                }
            } else {
                if (isHasBigAnim) {
                    return;
                }
            }

            String animPath = taskBean.getAnimJsonDest();
            String imagePath = taskBean.getAnimImagesDest();

            File animFile = new File(animPath);
            File imageFile = new File(imagePath);
            if (animFile.exists() && imageFile.exists()) { // 文件存在才播放
                if (taskBean.isBigAnim()) {
                    if (!isHasBigAnim && !isHasSmallFirstAnim) {
                        // Both large and small queued gifts slide into the other-viewers row; only
                        // the flag that is set differs.
                        mFirstGift = mAnimTasks.getFirstTask();
                        isHasBigAnim = true;
                        animationUtils.animateViewIn(sorReceiverOneStyleView, mFirstGift);//播放第一个不是自己的礼物动画
                    }
                } else {
                    if (!isHasBigAnim && !isHasSmallFirstAnim) {
                        mFirstGift = mAnimTasks.getFirstTask();
                        isHasSmallFirstAnim = true;
                        animationUtils.animateViewIn(sorReceiverOneStyleView, mFirstGift);
                    }
                }
            } else {
                // The files are not there yet, so the handler asks the activity's queue to notify
                // again instead of playing.
                if (handler != null) {
                    handler.sendEmptyMessage(WHAT_NOTIFY);
                }
            }
        }
    }

    /**
     * Handles one repeat tap on the own gift. For example, at mCount 65 the activity is asked
     * whether "66" is allowed. If it is, mCount becomes 66 and 66 is queued for display. The next
     * tap finds mCount >= 66, so it ends the combo and sends "66".
     */
    public void onLianJIEvent() {
        if (mCount >= 66) {
            // 达到连击上限，回调给控制层并发送
            if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
                mFirstGift.setDoubleClick(false);
                BaseLiveVideoActivity activity = (BaseLiveVideoActivity) Utils.scanForActivity(getContext());
                activity.onDoubleHitEnable(false, mCount + "");
                activity.sendGiftToService(mCount + "");
            }

            return;
        }

        // The activity can refuse the next count. The current count is then sent as final, and the
        // combo flag is cleared so later paths do not send it again.
        if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity &&
                !((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).enableDoubleHit((mCount + 1) + "")) {
            // 这次不能连击了，直接发送给服务器
            ((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).sendGiftToService(mCount + "");
            mFirstGift.setDoubleClick(false);
            return;
        }

        mCount++;

        mAnimCounts.add(mCount);
        // This timestamp keeps the Lottie animation looping while the user keeps tapping; see the
        // end listener in playLotteteAnimation.
        onLianJiEventTIme = System.currentTimeMillis();



        // Only the first tap of a run starts the timer. It keeps running until cancelSchdule,
        // which is called when the row starts sliding out.
        if (!isSchdule) {
            isSchdule = true;
            cancelSchdule();
            mAnimScheduleTimer = new Timer();
            mAnimTimerTask = new AnimTimerTask();
            mAnimScheduleTimer.schedule(mAnimTimerTask, 0, SCHDULE_TIME_OFFSET);
        }
    }

    /**
     * Picks the team id: the selected team entity comes first, otherwise the dialog choice "host"
     * or "guest" maps to the match's home or guest team id. In every other case it returns an
     * empty string.
     */
    private String getTargetId() {
        if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
            BaseLiveVideoActivity activity = (BaseLiveVideoActivity) Utils.scanForActivity(getContext());
            if (activity.mSelectTeamEntity != null) {
                return activity.mSelectTeamEntity.getTeamTeamId();
            } else if (!TextUtils.isEmpty(activity.mDialogSelectTeam)
                    && activity.matchBaseInfo != null) {
                if (TextUtils.equals(activity.mDialogSelectTeam, "host")) {
                    return activity.matchBaseInfo.homeTeamId;
                } else if (TextUtils.equals(activity.mDialogSelectTeam, "guest")) {
                    return activity.matchBaseInfo.guestTeamId;
                }
            }
        }

        return "";
    }

    /**
     * The Lottie speed depends on how many tasks are queued. For example, with 120 tasks and
     * Greater100 set to "2" it returns 2.0, and with 60 tasks it uses Equal50_100. If the value
     * for a tier is empty, the next lower tier is tried. Without config it returns 1. A
     * non-numeric value makes Float.valueOf throw, and playLotteteAnimation's catch handles that.
     */
    private float getPlaySpeed() {
        if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
            GIftAllEntity gIftAllEntity = ((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).mGiftAllEntity;
            if (gIftAllEntity != null && gIftAllEntity.getRetData() != null) {
                GIftAllEntity.RetDataBean.PlayBackSpeedBean playBackSpeed = gIftAllEntity.getRetData().getPlayBackSpeed();
                if (playBackSpeed != null && mAnimTasks != null) {
                    if (mAnimTasks.allTaskSize() >= 100 && !TextUtils.isEmpty(playBackSpeed.Greater100)) {
                        return Float.valueOf(playBackSpeed.Greater100);
                    } else {
                        if (mAnimTasks.allTaskSize() >= 50 && !TextUtils.isEmpty(playBackSpeed.Equal50_100)) {
                            return Float.valueOf(playBackSpeed.Equal50_100);
                        } else if (!TextUtils.isEmpty(playBackSpeed.Less50)) {
                            return Float.valueOf(playBackSpeed.Less50);
                        }
                    }
                }
            }
        }

        return 1;
    }

    /**
     * Runs on the Timer's thread and posts to the UI thread, because it changes views. It shows
     * one count per tick, so a burst of taps is displayed in order, 20 ms apart.
     */
    public class AnimTimerTask extends TimerTask {
        @Override
        public void run() {
            Utils.scanForActivity(getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mAnimCounts.size() > 0) {
                        Integer countRes = mAnimCounts.remove(0);
                        sorStyleView.resetCountRes(countRes);//跟换数字
                        animationUtils.animateMax(sorStyleView.getCountView());//执行动画
                    }
                }
            });
        }
    }

    /**
     * Creates a new Lottie view on each call and places it in a container chosen by gift size and
     * by which row called. An own small gift also clears the other-viewers and large containers.
     * Images are decoded as RGB_565 from imagePath plus the asset's file name, so imagePath must
     * already end with a path separator. The composition is parsed asynchronously. On success it
     * plays from the start; on failure the view is hidden and the row slides out.
     */
    public void playLotteteAnimation(View sendLayout, SendGiftEntity sendGiftEntity) {
        try {
            final String animPath = sendGiftEntity.getAnimJsonDest();
            final String imagePath = sendGiftEntity.getAnimImagesDest();

            LottieAnimationView lottieView = (LottieAnimationView) LayoutInflater.from(getContext())
                    .inflate(R.layout.layout_splayer_controller_lottate_animation_item, null);

            if (sendGiftEntity.isBigAnim()) {
                removeLottieViews(frAnimBigLayout);
                frAnimBigLayout.addView(lottieView);
                frAnimBigLayout.setVisibility(View.VISIBLE);
                isHasBigAnim = true;
            } else {
                if (sendLayout == sorStyleView) {
                    removeLottieViews(frAnimSendLayout);
                    frAnimSendLayout.addView(lottieView);
                    frAnimSendLayout.setVisibility(View.VISIBLE);
                    isHasSelfAnim = true;

                    removeLottieViews(frReceiverAnimOneLayout);
                    removeLottieViews(frAnimBigLayout);
                } else if (sendLayout == sorReceiverOneStyleView) {
                    removeLottieViews(frReceiverAnimOneLayout);
                    frReceiverAnimOneLayout.addView(lottieView);
                    frReceiverAnimOneLayout.setVisibility(View.VISIBLE);
                    isHasSmallFirstAnim = true;
                }
            }

            // The speed is read when the animation starts, so a later change in queue length
            // affects only the next play.
            lottieView.setSpeed(getPlaySpeed());

            File targetFile = new File(animPath);
            FileInputStream inputStream = new FileInputStream(targetFile);

            lottieView.setImageAssetDelegate(asset -> {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                return BitmapFactory.decodeFile(imagePath + asset.getFileName(), options);
            });

            LottieCompositionFactory.fromJsonInputStream(inputStream, animPath)
                    .addListener(composition -> {
                        closeQuietly(inputStream);
                        lottieView.cancelAnimation();
                        lottieView.setProgress(0f);
                        // Cancelling the animation and setting progress to 0 before setComposition
                        // makes the animation start from the first frame.
                        lottieView.setComposition(composition);
                        lottieView.playAnimation();
                    })
                    .addFailureListener(error -> {
                        lottieView.setVisibility(View.GONE);
                        animationUtils.animateViewOut(sendLayout, true, sendGiftEntity);
                    });

            lottieView.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    // For example, with a tap at time t and the animation ending at t+300 ms, the
                    // whole animation is rebuilt and played again with a new view, which replaces
                    // the old one in its container.
                    if (System.currentTimeMillis() - onLianJiEventTIme < 500) {
                        isHasSelfAnim = true;
                        playLotteteAnimation(sendLayout, sendGiftEntity);
                    } else {
                        lottieView.clearAnimation();
                        lottieView.setVisibility(View.GONE);
                        // The row slides out, which leads to onAnimationOutEnd, which clears flags
                        // and notifies the queue.
                        animationUtils.animateViewOut(sendLayout, true, sendGiftEntity);
                        if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
                            ((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).onDoubleHitEnable(false, mCount + "");
                            if (sendLayout == sorStyleView) {
                                if (sendGiftEntity.isDoubleClick()
                                        && TextUtils.equals(sendGiftEntity.getUid(), SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))) {
                                    // The combo flag is cleared before sending, so
                                    // checkIsHasSelfAnim or sendGiftBySelf do not send the same
                                    // count again when this gift is still mFirstGift.
                                    sendGiftEntity.setDoubleClick(false);
                                    ((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).sendGiftToService(mCount + "");
                                }
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            animationUtils.animateViewOut(sendLayout, true, sendGiftEntity);
        }
    }

    private static void closeQuietly(FileInputStream fis) {
        try {
            fis.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * In portrait, any pending own combo is sent, the timer is stopped, every container and row is
     * cleared, the view is hidden and all flags are reset. Any other orientation shows the view
     * and resumes the queue.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            checkIsHasSelfAnim(true);
            mCount = 1;
            cancelSchdule();
            removeLottieViews(frReceiverAnimOneLayout);
            removeLottieViews(frAnimBigLayout);
            removeLottieViews(frAnimSendLayout);

            sorStyleView.setVisibility(GONE);
            sorReceiverOneStyleView.setVisibility(GONE);
            setVisibility(GONE);

            isHasSmallFirstAnim = false;
            isHasSelfAnim = false;
            isHasBigAnim = false;
            isSelfSend = false;

        } else {
            setVisibility(VISIBLE);
            mAnimTasks.notifyTask();
        }
    }

    // 清除 animView
    public void removeLottieViews(ViewGroup animLayout) {
        if (animLayout.getChildCount() > 0) {
            View childAt = animLayout.getChildAt(0);
            if (childAt instanceof LottieAnimationView) {
                LottieAnimationView lottieAnimationView = (LottieAnimationView) childAt;
                if (lottieAnimationView.isAnimating()) {
                    lottieAnimationView.pauseAnimation();
                    lottieAnimationView.cancelAnimation();
                    lottieAnimationView.clearAnimation();
                }
                animLayout.removeAllViews();
            }
        }
    }

    /**
     * Fields are set to null after cancelling, so calling this again does nothing further. purge
     * drops cancelled tasks from the timer.
     */
    public void cancelSchdule() {
        isSchdule = false;
        if (mAnimTimerTask != null) {
            mAnimTimerTask.cancel();
        }

        if (mAnimScheduleTimer != null) {
            mAnimScheduleTimer.cancel();
            mAnimScheduleTimer.purge();
        }

        mAnimTimerTask = null;
        mAnimScheduleTimer = null;
    }

    /**
     * Stops the timer so it does not keep posting count updates after the view leaves the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        cancelSchdule();
    }

    public boolean isHasChild(ViewGroup animLayout) {
        return animLayout.getChildCount() > 0;
    }

    /**
     * After the slide-in, the Lottie animation starts, and the repeat button is enabled only for
     * combo gifts.
     */
    @Override
    public void onAnimationInEnd(View sendLayout, SendGiftEntity entity) {
        playLotteteAnimation(sendLayout, entity);
        if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
            if (entity.isDoubleClick()) {
                ((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).onDoubleHitEnable(true, mCount + "");
            } else {
                ((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).onDoubleHitEnable(false, mCount + "");
            }
        }
    }

    /**
     * Clears the flags of the row that finished. For the own row it also clears isSelfSend and
     * resets the count display to 1, so queued gifts can play again. For a large gift the large
     * container is cleared instead of the row's own container.
     */
    @Override
    public void onAnimationOutEnd(View sendLayout, SendGiftEntity entity) {
        if (entity.isBigAnim()) {
            removeLottieViews(frAnimBigLayout);
            isHasBigAnim = false;

            if (sendLayout == sorStyleView) {
                isHasSelfAnim = false;
                isSelfSend = false;
                isHasSmallFirstAnim = false;
            } else if (sendLayout == sorReceiverOneStyleView) {
                isHasSmallFirstAnim = false;
            }

        } else {
            if (sendLayout == sorStyleView) {
                removeLottieViews(frAnimSendLayout);
                isHasSelfAnim = false;
                isSelfSend = false;
                isHasSmallFirstAnim = false;
                sorStyleView.resetCountRes(1);
            } else if (sendLayout == sorReceiverOneStyleView) {
                removeLottieViews(frReceiverAnimOneLayout);
                isHasSmallFirstAnim = false;
            }
        }

        // 播放完了，才能播放下一个动画
        mAnimTasks.notifyTask();
    }

    /**
     * Resets the count and marks the row busy before it becomes visible. The row is filled from
     * mFirstGift, which both callers set to the gift they animate.
     */
    @Override
    public void onAnimationInStart(View sendLayout, SendGiftEntity entity) {
        mCount = 1;

        if (entity.isBigAnim()) {
            isHasBigAnim = true;
        }

        if (sendLayout == sorStyleView) {
            sorStyleView.setSendData(mFirstGift);

            isHasSelfAnim = true;
            sorStyleView.setVisibility(View.VISIBLE);
        } else if (sendLayout == sorReceiverOneStyleView) {
            sorReceiverOneStyleView.setSendData(mFirstGift);
            isHasSmallFirstAnim = true;
            sorReceiverOneStyleView.setVisibility(VISIBLE);
        }
    }

    /**
     * Stopping the timer here keeps the count from changing while the row leaves. The row is made
     * visible so the exit animation can be seen.
     */
    @Override
    public void onAnimationOutStart(View sendLayout, SendGiftEntity entity) {
        // 取消计时任务
        cancelSchdule();
        sendLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The parameter shadows the field of the same name. Work is done only when the argument is
     * true, an own gift is showing, and mFirstGift is set. The Lottie container is chosen by gift
     * size. A combo still in progress is closed and its count is sent before mCount returns to 1.
     */
    public void checkIsHasSelfAnim(boolean isHasSelfAnim) {
        // 如果有自己的礼物动画则清除
        if (isHasSelfAnim && this.isHasSelfAnim && mFirstGift != null) {
            if (mFirstGift.isBigAnim()) {
                removeLottieViews(frAnimBigLayout);
            } else {
                removeLottieViews(frAnimSendLayout);

            }
            this.isHasSelfAnim = false;
            sorStyleView.setVisibility(GONE);
            if (mFirstGift.isDoubleClick()) {
                mFirstGift.setDoubleClick(false);
                if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
                    ((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).onDoubleHitEnable(false, mCount + "");
                    ((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).sendGiftToService(mCount + "");
                }
                mCount = 1;
            }
        }
    }
}
