/*
 * Drives the portrait gift-animation overlay, with one slot for gifts the user sends, two slots
 * for other people's gifts, and a shared container for large gifts. A queued gift reaches
 * playNextAnim, which claims a free slot and asks AnimationUtils to slide that slot in. The
 * slide-in callbacks start a Lottie animation loaded from files on disk. When the Lottie animation
 * ends it slides the slot out, and onAnimationOutEnd clears the busy flag and calls notifyTask so
 * the queue offers the next gift. Sending a gift yourself clears every slot and pauses the queue
 * until your own slot has left the screen. Combo taps raise a count that a 20 ms timer shows on
 * screen, and the final count is sent to the server once the combo ends.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.engift.view.vertacal;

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

import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieImageAsset;
import com.airbnb.lottie.LottieListener;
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
import com.ixsatro.mobile.overseas.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts both as the listener that the gift queue wakes and as the listener for AnimationUtils slide
 * callbacks, so the slot flags below are read and written from both paths.
 */
public class PerformGiftVerticalLayout extends FrameLayout implements GiftTasks.OnPlayNextAnimListener, AnimationUtils.OnAnimationEndListener {
    private RelativeLayout llSenderReceiverRoot;
    private RelativeLayout rlSendLayout;
    private SelfGiftLayout sorStyleView;
    public LinearLayout frAnimSendLayout;

    private LinearLayout frAnimBigLayout;
    private RelativeLayout rlReceiverOneLayout;
    private OthersGiftLayout sorReceiverOneStyleView;
    private LinearLayout frReceiverAnimOneLayout;

    private RelativeLayout rlReceiverTwoLayout;
    private OthersGiftLayout sorReceiverTwoStyleView;
    private LinearLayout frReceiverAnimTwoLayout;

    /**
     * Timer task that shows one queued combo count per tick; it is replaced each time the timer is
     * rebuilt.
     */
    private AnimTimerTask mAnimTimerTask;
    /**
     * Current combo count for the user's own gift; starts at 1, is reset to 1 whenever any slot
     * starts sliding in, and is capped at 66 by onLianJIEvent.
     */
    private int mCount = 1;
    private float mTimeOffset = 0f;
    /**
     * Set while the combo timer should be running; cancelSchdule clears it.
     */
    public boolean isSchdule = false;
    public Timer mAnimScheduleTimer;
    private AnimationUtils animationUtils;
    /**
     * Combo counts waiting to be drawn; onLianJIEvent appends them and the timer task removes them
     * from the front on the UI thread.
     */
    private volatile ArrayList<Integer> mAnimCounts = new ArrayList<>();
    /**
     * Gift bound to the self slot, or to receiver slot one or the big container;
     * onAnimationInStart reads it to fill either view.
     */
    public SendGiftEntity mFirstGift;
    /**
     * Gift bound to receiver slot two only.
     */
    private SendGiftEntity mSecondGift;
    private GiftTasks mAnimTasks;
    /**
     * Time of the last combo tap; a Lottie animation that ends within 500 ms of it plays again
     * instead of leaving.
     */
    private long onLianJiEventTIme;
    /**
     * Slot occupancy flags: a big gift may play only when both small receiver slots are free, and
     * small gifts may play only while no big gift is showing.
     */
    private volatile boolean isHasBigAnim = false;
    private volatile boolean isHasSmallFirstAnim = false;
    private volatile boolean isHasSmallSecondAnim = false;
    private volatile boolean isHasSelfAnim = false;
    /**
     * True from the user's own send until the self slot slides out; while set, playNextAnim
     * ignores the queue.
     */
    private volatile boolean isSelfSend = false;

    /**
     * Period in milliseconds of the combo timer; for example, three queued counts are drawn over
     * about 40 ms after the first immediate tick.
     */
    public static final int SCHDULE_TIME_OFFSET = 20;
    public PerformGiftVerticalLayout(Context context) {
        this(context,null);
    }

    public PerformGiftVerticalLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public PerformGiftVerticalLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates the slot layout and wires AnimationUtils back to this view. The handler is only
     * built when the host is a BaseLiveVideoActivity; otherwise it stays null, and the
     * missing-resource notice in playNextAnim is skipped.
     */
    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_perform_vertical_anim_item,this);
        initView();
        animationUtils = new AnimationUtils();
        animationUtils.listener = this;
        if(Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity){
            handler = new MyHandler((BaseLiveVideoActivity) Utils.scanForActivity(getContext()));
        }
    }

    private void initView() {
        llSenderReceiverRoot = (RelativeLayout) findViewById(R.id.ll_sender_receiver_root);
        rlSendLayout = (RelativeLayout) findViewById(R.id.rl_send_layout);
        sorStyleView = (SelfGiftLayout) findViewById(R.id.sor_style_view);
        frAnimSendLayout = (LinearLayout) findViewById(R.id.fr_anim_send_layout);

        frAnimBigLayout = (LinearLayout) findViewById(R.id.fr_anim_big_layout);
        rlReceiverOneLayout = (RelativeLayout) findViewById(R.id.rl_receiver_one_layout);
        sorReceiverOneStyleView = (OthersGiftLayout) findViewById(R.id.sor_receiver_one_style_view);
        frReceiverAnimOneLayout = (LinearLayout) findViewById(R.id.fr_receiver_anim_one_layout);

        rlReceiverTwoLayout = (RelativeLayout) findViewById(R.id.rl_receiver_two_layout);
        sorReceiverTwoStyleView = (OthersGiftLayout) findViewById(R.id.sor_receiver_two_style_view);
        frReceiverAnimTwoLayout = (LinearLayout) findViewById(R.id.fr_receiver_anim_two_layout);
    }

    /**
     * Must be called before playNextAnim, onAnimationOutEnd or a configuration change, because
     * those use the task queue without a null check.
     */
    public void setAnimTask(GiftTasks animTasks) {
        mAnimTasks = animTasks;
    }

    /**
     * A cancelled java.util.Timer cannot be scheduled again, so both references are dropped and
     * onLianJIEvent builds new ones.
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
     * Takes over the overlay for a gift the user sends, discarding whatever the receiver slots and
     * the big container were showing.
     */
    public void sendGiftBySelf(SendGiftEntity giftInfo) {
        isSelfSend = true;//标志自己正在送礼
        if(Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity){
            BaseLiveVideoActivity mBaseLiveVideoActivity = (BaseLiveVideoActivity) Utils.scanForActivity(getContext());
            // The combo button is disabled first, so a tap cannot land while the slots are being
            // torn down.
            mBaseLiveVideoActivity.onDoubleHitEnable(false,mCount+"");
            // If the user's own combo gift is still on screen, its count so far is sent before the
            // gift is replaced; for example, a combo at 7 sends "7".
            if(isHasSelfAnim && mFirstGift != null && mFirstGift.isDoubleClick() && TextUtils.equals(mFirstGift.getUid(), SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))){
                mBaseLiveVideoActivity.sendGiftToService(mCount + "");
            }
        }
        // All four Lottie containers and all three slot views are cleared, so the new gift starts
        // from an empty overlay with no slot marked busy except the self slot.
        removeLottieViews(frAnimBigLayout);
        removeLottieViews(frReceiverAnimOneLayout);
        removeLottieViews(frReceiverAnimTwoLayout);
        removeLottieViews(frAnimSendLayout);
        sorReceiverOneStyleView.setVisibility(View.GONE);
        sorReceiverTwoStyleView.setVisibility(View.GONE);
        sorStyleView.setVisibility(View.GONE);
        sorStyleView.resetCountRes(1);
        isHasBigAnim = false;
        isHasSmallSecondAnim = false;
        isHasSmallFirstAnim = false;
        isHasSelfAnim = true;
        mAnimCounts.clear();
        mCount = 1;
        mFirstGift = giftInfo;
        if(Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity){
            BaseLiveVideoActivity mBaseLiveVideoActivity = (BaseLiveVideoActivity) Utils.scanForActivity(getContext());
            // A plain gift is reported at once with count 1. A combo gift only enables the combo
            // button, and its total is sent later, when the Lottie animation ends, when the combo
            // reaches 66, or from checkIsHasSelfAnim.
            if (!mFirstGift.isDoubleClick()) {
                mBaseLiveVideoActivity.sendGiftToService(mCount + "");
            }else{
                mBaseLiveVideoActivity.onDoubleHitEnable(true,mCount+"");
            }
        }
        // The slide-in starts 200 ms later, after the cleared views have been hidden.
        Dispatcher.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                sorStyleView.setVisibility(View.VISIBLE);
                animationUtils.animateViewIn(sorStyleView, giftInfo);
            }
        },200);

    }

    /**
     * Called by the gift queue whenever a slot may have become free; it fills slot one and, in the
     * same call, may fill slot two.
     */
    @Override
    public void playNextAnim() {
        if(isSelfSend){
            return;
        }
        // Only peeks at first; getFirstTask is called only once a slot is actually claimed, so a
        // gift that cannot play yet stays at the head.
        SendGiftEntity nextAnimTask = mAnimTasks.peekFirst();
        if(nextAnimTask != null){
            // A big head gift waits while either small slot is busy, and a small head gift waits
            // while a big gift plays.
            if (nextAnimTask.isBigAnim()) {
                if (isHasSmallFirstAnim || isHasSmallSecondAnim) {
                    return;
                }
            } else {
                if(isHasBigAnim){
                    return;
                }
            }
            String jsonFilePathDes = nextAnimTask.getAnimJsonDest();
            String jsonImagesN = nextAnimTask.getAnimImagesDest();
            File jsonFileZip = new File(jsonFilePathDes);
            File zipImageFiles = new File(jsonImagesN);
            // Both the animation JSON and the image directory must already exist on disk; if not,
            // the handler asks the activity's task queue to try again.
            if(jsonFileZip.exists() && zipImageFiles.exists()){
                if (nextAnimTask.isBigAnim()) {
                    if (!isHasBigAnim && !isHasSmallFirstAnim && !isHasSmallSecondAnim) {
                        // A big gift is slid in on receiver slot one's view, but
                        // playLotteteAnimation puts its Lottie animation in the shared big
                        // container.
                        mFirstGift = mAnimTasks.getFirstTask();
                        isHasBigAnim = true;
                        animationUtils.animateViewIn(sorReceiverOneStyleView, mFirstGift);
                    }
                } else {
                    if (!isHasBigAnim) {
                        if (!isHasSmallFirstAnim) {
                            mFirstGift = mAnimTasks.getFirstTask();
                            isHasSmallFirstAnim = true;
                            animationUtils.animateViewIn(sorReceiverOneStyleView, mFirstGift);
                        }
                        if (!isHasSmallSecondAnim) {
                            // The queue head is peeked again because slot one may have just taken
                            // the previous head.
                            SendGiftEntity peakNextTask = mAnimTasks.peekFirst();
                            if (peakNextTask != null) {
                                BaseLiveVideoActivity mBaseLiveVideoActivity = (BaseLiveVideoActivity) Utils.scanForActivity(getContext());
                                boolean isShowMineTeamPop = mBaseLiveVideoActivity.isTalkFragmentShow();
                                // Slot two is filled only when the talk fragment is showing, or
                                // when the user is logged in and the next gift targets the user's
                                // own id; otherwise the method returns and the gift waits.
                                if (SSPreference.getInstance().isLogin()) {
                                    if (!TextUtils.equals(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID), peakNextTask.getTargetId())) {
                                        if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
                                            if(!isShowMineTeamPop){
                                                return;
                                            }
                                        }
                                    }


                                } else {
                                    if(!isShowMineTeamPop){
                                        return;
                                    }
                                }
                            }
                            // A big gift next in line is never paired with a small one, so it
                            // waits for both slots to clear.
                            if (peakNextTask != null && peakNextTask.isBigAnim()) {
                                return;
                            }
                            SendGiftEntity firstTask = mAnimTasks.getFirstTask();
                            if (firstTask != null) {
                                mSecondGift = firstTask;
                                isHasSmallSecondAnim = true;
                                animationUtils.animateViewIn(sorReceiverTwoStyleView, mSecondGift);
                            }
                        }
                    }
                }
            }else {
                //不存在当前礼物资源，则通知
                if(handler != null){
                    handler.sendEmptyMessage(WHAT_NOTIFY);
                }
            }
        }
    }

    /**
     * Handles one combo tap on the user's own gift. At 66 or more the combo stops; for example, at
     * 66 the button is disabled and "66" is sent.
     */
    public void onLianJIEvent() {
        if(mCount >= 66){
            if(Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity){
                mFirstGift.setDoubleClick(false);
                BaseLiveVideoActivity mBaseLiveVideoActivity = (BaseLiveVideoActivity) Utils.scanForActivity(getContext());
                mBaseLiveVideoActivity.onDoubleHitEnable(false,mCount+"");
                mBaseLiveVideoActivity.sendGiftToService(mCount+"");
            }

            return;
        }

        if(Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity){
            // The activity is asked with the next count (4 when 3 is shown); if it refuses, the
            // current count is sent and the gift stops counting as a combo.
            boolean doubleHitEnabled = ((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).enableDoubleHit(""+(mCount+1));
            if(!doubleHitEnabled){
                // 点击送礼
                ((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).sendGiftToService(mCount+"");
                mFirstGift.setDoubleClick(false);
            	return;
            }
        }
        // The new count is queued for display, and the tap time keeps the Lottie animation
        // replaying.
        mCount++;
        mAnimCounts.add(mCount);
        onLianJiEventTIme = System.currentTimeMillis();
        // cancelSchdule sets isSchdule back to false, so each tap replaces the timer with a fresh
        // one that ticks at once and then every 20 ms.
        if (!isSchdule) {
            isSchdule = true;
            cancelSchdule();
            mAnimScheduleTimer = new Timer();
            mAnimTimerTask = new AnimTimerTask();
            mAnimScheduleTimer.schedule(mAnimTimerTask, 0, SCHDULE_TIME_OFFSET);
        }
    }

    /**
     * Resolves the team id from the activity's selected team. Failing that, it uses the dialog
     * choice "host" for the home team or "guest" for the guest team, and otherwise returns "".
     */
    private String getTargetId() {
        String targetId = "";
        if(Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity){
            BaseLiveVideoActivity mBaseLiveVideoActivity = (BaseLiveVideoActivity) Utils.scanForActivity(getContext());
            if(mBaseLiveVideoActivity.mSelectTeamEntity != null){
                targetId = mBaseLiveVideoActivity.mSelectTeamEntity.getTeamTeamId();
            }else if(!TextUtils.isEmpty(mBaseLiveVideoActivity.mDialogSelectTeam) && mBaseLiveVideoActivity.matchBaseInfo != null){
                if(TextUtils.equals(mBaseLiveVideoActivity.mDialogSelectTeam,"host")){
                    targetId = mBaseLiveVideoActivity.matchBaseInfo.homeTeamId;
                }else if(TextUtils.equals(mBaseLiveVideoActivity.mDialogSelectTeam,"guest")){
                    targetId = mBaseLiveVideoActivity.matchBaseInfo.guestTeamId;
                }
            }
        }
        return targetId;
    }

    /**
     * Picks a Lottie speed tier from the total queued task count: 100 or more uses Greater100, 50
     * or more uses Equal50_100, and otherwise Less50. An empty tier falls through to the next one,
     * and 1 is the default. For example, 60 tasks with an empty Equal50_100 uses Less50.
     */
    private float getPlaySpeed(){
        float playSpeed = 1;
        if(Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
            BaseLiveVideoActivity activity = (BaseLiveVideoActivity) Utils.scanForActivity(getContext());
            GIftAllEntity mGiftAllEntity = activity.mGiftAllEntity;
            if(mGiftAllEntity != null && mGiftAllEntity.getRetData() != null){
                GIftAllEntity.RetDataBean.PlayBackSpeedBean playBackSpeed = mGiftAllEntity.getRetData().getPlayBackSpeed();
                if(playBackSpeed != null && mAnimTasks != null) {
                    // A tier string that does not parse as a float throws here, and the catch in
                    // playLotteteAnimation then slides the slot out.
                    if (mAnimTasks.allTaskSize() >= 100 && !TextUtils.isEmpty(playBackSpeed.Greater100)) {
                        playSpeed = Float.valueOf(playBackSpeed.Greater100);
                    } else if (mAnimTasks.allTaskSize() >= 50 && !TextUtils.isEmpty(playBackSpeed.Equal50_100)) {
                        playSpeed = Float.valueOf(playBackSpeed.Equal50_100);
                    } else if (!TextUtils.isEmpty(playBackSpeed.Less50)) {
                        playSpeed = Float.valueOf(playBackSpeed.Less50);
                    }
                }
            }
        }
        return playSpeed;
    }

    /**
     * Builds a fresh Lottie view for a gift, places it in the container that matches the gift and
     * slot, and plays it from the gift's JSON file. Its end listener either replays the animation
     * during a combo or slides the slot out.
     */
    public void playLotteteAnimation(final View target, final SendGiftEntity mFirstGift1) {
        try {
            String jsonFilePathDes = mFirstGift1.getAnimJsonDest();
            String jsonImagesN = mFirstGift1.getAnimImagesDest();
            // The inflated layout's root is the LottieAnimationView itself; it is inflated without
            // a parent because it is added to a container below.
            View animationView = LayoutInflater.from(getContext()).inflate(R.layout.layout_splayer_controller_lottate_animation_item, null);
            final LottieAnimationView lottieAnimationView = (LottieAnimationView) animationView;
            if (mFirstGift1.isBigAnim()) {
                removeLottieViews(frAnimBigLayout);
                frAnimBigLayout.addView(lottieAnimationView);
                frAnimBigLayout.setVisibility(View.VISIBLE);
                isHasBigAnim = true;
            } else {
                // The self slot also clears the receiver and big containers, so the user's own
                // gift is the only one showing.
                if (target == sorStyleView) {
                    removeLottieViews(frAnimSendLayout);
                    frAnimSendLayout.addView(lottieAnimationView);
                    frAnimSendLayout.setVisibility(View.VISIBLE);
                    isHasSelfAnim = true;
                    removeLottieViews(frReceiverAnimOneLayout);
                    removeLottieViews(frReceiverAnimTwoLayout);
                    removeLottieViews(frAnimBigLayout);
                } else if (target == sorReceiverOneStyleView) {
                    removeLottieViews(frReceiverAnimOneLayout);
                    frReceiverAnimOneLayout.addView(lottieAnimationView);
                    frReceiverAnimOneLayout.setVisibility(View.VISIBLE);
                    isHasSmallFirstAnim = true;
                } else if (target == sorReceiverTwoStyleView) {
                    removeLottieViews(frReceiverAnimTwoLayout);
                    frReceiverAnimTwoLayout.addView(lottieAnimationView);
                    frReceiverAnimTwoLayout.setVisibility(View.VISIBLE);
                    isHasSmallSecondAnim = true;
                }
            }
            float mPlaySpeend = getPlaySpeed();
            lottieAnimationView.setSpeed(mPlaySpeend);
            // The stream is closed only after the composition has been parsed.
            File jsonFileZip = new File(jsonFilePathDes);
            FileInputStream fis = new FileInputStream(jsonFileZip);
            // Image paths are built by plain concatenation, so the image directory string has to
            // end with its separator. Images are decoded as RGB_565, which uses half the memory of
            // ARGB_8888.
            lottieAnimationView.setImageAssetDelegate(new ImageAssetDelegate() {
                @Override
                public Bitmap fetchBitmap(LottieImageAsset asset) {
                    BitmapFactory.Options options=new BitmapFactory.Options();
                    //降低图片从ARGB888到RGB565
                    options.inPreferredConfig= Bitmap.Config.RGB_565;
                    return BitmapFactory.decodeFile(jsonImagesN+asset.getFileName(),options);
                }
            });
            // Parsing is asynchronous, with the JSON path as the cache key; the view is reset to
            // progress 0 before the new composition plays.
            LottieCompositionFactory.fromJsonInputStream(fis, jsonFilePathDes).addListener(new LottieListener<LottieComposition>() {
                @Override
                public void onResult(LottieComposition result) {
                    closeQuietly(fis);
                    lottieAnimationView.cancelAnimation();
                    lottieAnimationView.setProgress(0);
                    lottieAnimationView.setComposition(result);
                    lottieAnimationView.playAnimation();
                }
            }).addFailureListener(new LottieListener<Throwable>() {
                // On a parse failure the view is hidden and the slot slides out, so
                // onAnimationOutEnd still frees it and wakes the queue.
                @Override
                public void onResult(Throwable error) {
                    lottieAnimationView.setVisibility(View.GONE);
                    animationUtils.animateViewOut(target, true, mFirstGift1);
                }
            });
            lottieAnimationView.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    long cutTime = System.currentTimeMillis();
                    // For example, a tap 300 ms before the end replays the gift in a new view,
                    // which replaces this one in its container; with no tap for 800 ms the slot
                    // slides out.
                    if (cutTime - onLianJiEventTIme < 500) {
                        isHasSelfAnim = true;
                        playLotteteAnimation(target, mFirstGift1);
                    } else {
                        lottieAnimationView.clearAnimation();
                        lottieAnimationView.setVisibility(View.GONE);
                        animationUtils.animateViewOut(target, true, mFirstGift1);
                        // Once a combo ends, the final count of the user's own gift is sent only
                        // once, because the double-click flag is cleared before sending.
                        if(Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity){
                            BaseLiveVideoActivity mBaseLiveVideoActivity = (BaseLiveVideoActivity) Utils.scanForActivity(getContext());
                            mBaseLiveVideoActivity.onDoubleHitEnable(false,mCount+"");
                            if(target == sorStyleView && mFirstGift1.isDoubleClick() && TextUtils.equals(mFirstGift1.getUid(), SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))){
                                mFirstGift1.setDoubleClick(false);
                                mBaseLiveVideoActivity.sendGiftToService(mCount + "");
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            animationUtils.animateViewOut(target, true, mFirstGift1);
        }
    }

    /**
     * Closes the stream and ignores any IOException it throws.
     */
    private static void closeQuietly(FileInputStream fis) {
        try {
            fis.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * In portrait the queue is woken and the overlay is shown. In landscape the user's combo total
     * is sent first, and only then is mCount reset, every slot cleared, the overlay hidden and all
     * flags dropped.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mAnimTasks.notifyTask();
            setVisibility(View.VISIBLE);
        } else {
            checkIsHasSelfAnim(true);
            mCount = 1;
            cancelSchdule();
            removeLottieViews(frReceiverAnimOneLayout);
            removeLottieViews(frReceiverAnimTwoLayout);
            removeLottieViews(frAnimBigLayout);
            removeLottieViews(frAnimSendLayout);
            sorStyleView.setVisibility(View.GONE);
            sorReceiverOneStyleView.setVisibility(View.GONE);
            sorReceiverTwoStyleView.setVisibility(View.GONE);
            setVisibility(View.GONE);

            isHasSmallSecondAnim = false;
            isHasSmallFirstAnim = false;
            isHasSelfAnim = false;
            isHasBigAnim = false;
            isSelfSend = false;
        }
    }

    /**
     * Acts only when the first child is a LottieAnimationView; it stops that view if it is playing
     * and then removes every child of the container.
     */
    public void removeLottieViews(ViewGroup frSendLayout) {
        if (isHasChild(frSendLayout)) {
            View childViewZero = frSendLayout.getChildAt(0);
            if (childViewZero instanceof LottieAnimationView) {
                LottieAnimationView lottieAnimationView = (LottieAnimationView) childViewZero;
                if (lottieAnimationView.isAnimating()) {
                    lottieAnimationView.pauseAnimation();
                    lottieAnimationView.cancelAnimation();
                    lottieAnimationView.clearAnimation();
                }
                frSendLayout.removeAllViews();
            }
        }
    }

    /**
     * Stops the combo timer so that it no longer posts UI work once the view has left the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelSchdule();
    }

    /**
     * Returns true only when the container has at least one child.
     */
    public boolean isHasChild(ViewGroup leftPageLayout) {
        boolean isHasChild = true;
        int count = leftPageLayout.getChildCount();
        if (count > 0) {
            isHasChild = true;
        } else {
            isHasChild = false;
        }
        return isHasChild;
    }

    /**
     * When the slide-in finishes, the Lottie animation starts, and the combo button follows the
     * gift's double-click flag for whichever slot arrived.
     */
    @Override
    public void onAnimationInEnd(View view, SendGiftEntity mGiftEntity) {
        playLotteteAnimation(view, mGiftEntity);
        if(Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
            if(mGiftEntity.isDoubleClick()){
                ((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).onDoubleHitEnable(true, mCount+"");
            }else{
                ((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).onDoubleHitEnable(false, mCount+"");
            }
        }
    }

    /**
     * Frees the slot that slid out; the self slot frees both receiver slots as well. It always
     * ends by waking the queue so the next gift can take the space.
     */
    @Override
    public void onAnimationOutEnd(View view, SendGiftEntity giftEntity) {
        // For a big gift the shared container is emptied whichever view carried it.
        if (giftEntity.isBigAnim()) {
            removeLottieViews(frAnimBigLayout);//直接通知移除大动画
            isHasBigAnim = false;
            if (view == sorStyleView) {
                isHasSelfAnim = false;
                isSelfSend = false;
                isHasSmallFirstAnim = false;
                isHasSmallSecondAnim = false;
            } else if (view == sorReceiverOneStyleView) {
                isHasSmallFirstAnim = false;
            } else if (view == sorReceiverTwoStyleView) {
                isHasSmallSecondAnim = false;
            }
        } else {
            if (view == sorStyleView) {
                removeLottieViews(frAnimSendLayout);
                isHasSelfAnim = false;
                isSelfSend = false;
                isHasSmallFirstAnim = false;
                isHasSmallSecondAnim = false;
                sorStyleView.resetCountRes(1);
            } else if (view == sorReceiverOneStyleView) {
                removeLottieViews(frReceiverAnimOneLayout);
                isHasSmallFirstAnim = false;
            } else if (view == sorReceiverTwoStyleView) {
                removeLottieViews(frReceiverAnimTwoLayout);
                isHasSmallSecondAnim = false;
            }
        }

        mAnimTasks.notifyTask();
    }

    /**
     * Every slide-in resets the combo count to 1. Any view other than the self slot and slot one
     * is treated as slot two and bound to mSecondGift.
     */
    @Override
    public void onAnimationInStart(View view, SendGiftEntity mGiftEntity) {
        mCount = 1;
        if (mGiftEntity.isBigAnim()) {
            isHasBigAnim = true;
        }
        if (view == sorStyleView) {
            sorStyleView.setSendData(mFirstGift);
            isHasSelfAnim = true;
            sorStyleView.setVisibility(View.VISIBLE);
        } else if (view == sorReceiverOneStyleView) {
            sorReceiverOneStyleView.setSendData(mFirstGift);
            isHasSmallFirstAnim = true;
            sorReceiverOneStyleView.setVisibility(View.VISIBLE);
        } else {
            sorReceiverTwoStyleView.setSendData(mSecondGift);
            isHasSmallSecondAnim = true;
            sorReceiverTwoStyleView.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Stops combo counting once a slot starts leaving; the view is kept visible so the slide-out
     * can be seen.
     */
    @Override
    public void onAnimationOutStart(View view, SendGiftEntity mGiftEntity) {
        cancelSchdule();
        view.setVisibility(View.VISIBLE);
    }

    /**
     * With force false this does nothing. With force true it removes the user's own gift, sends
     * its combo total before resetting mCount, and clears the double-click flag so the total is
     * not sent again.
     */
    public void checkIsHasSelfAnim(boolean force) {
        if(force){
            if(isHasSelfAnim && mFirstGift != null){
                if (mFirstGift.isBigAnim()) {
                    removeLottieViews(frAnimBigLayout);
                } else {
                    removeLottieViews(frAnimSendLayout);
                }
                isHasSelfAnim = false;
                sorStyleView.setVisibility(View.GONE);
                if(mFirstGift.isDoubleClick()){
                    mFirstGift.setDoubleClick(false);
                    if(Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity){
                        BaseLiveVideoActivity mBaseLiveVideoActivity = (BaseLiveVideoActivity) Utils.scanForActivity(getContext());
                        mBaseLiveVideoActivity.onDoubleHitEnable(false,mCount+"");
                        mBaseLiveVideoActivity.sendGiftToService(mCount+"");
                    }
                    mCount = 1;
                }
            }
        }
    }
    /**
     * Message code sent when a gift's animation files are missing.
     */
    public static final int WHAT_NOTIFY = 0;
    private MyHandler handler;
    /**
     * Static handler that holds the activity through a WeakReference; it binds to the looper of
     * the thread that constructs this view.
     */
    private static class MyHandler extends Handler{
        private final WeakReference<BaseLiveVideoActivity> mActivty;
        private MyHandler(BaseLiveVideoActivity mActivty) {
            this.mActivty = new WeakReference<>(mActivty);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseLiveVideoActivity activty = mActivty.get();
            //说明不存在当前礼物资源
            if(msg.what == WHAT_NOTIFY && activty != null){
                // Wakes the activity's own task queue, and only while the activity is still
                // reachable.
                activty.mAnimTasks.notifyTask();
            }
        }
    }
    /**
     * Runs on the timer thread and posts to the UI thread, drawing one queued count per tick; for
     * example, a queue of [2,3,4] shows 2, then 3, then 4 on successive ticks.
     */
    public class AnimTimerTask extends TimerTask {
        @Override
        public void run() {
            Utils.scanForActivity(getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mAnimCounts.size() > 0) {
                        Integer remove = mAnimCounts.remove(0);
                        sorStyleView.resetCountRes(remove);
                        animationUtils.animateMax(sorStyleView.getCountView());
                    }
                }
            });
        }
    }
}
