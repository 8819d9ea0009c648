/*
 * Queues incoming red-packet live messages and shows them one at a time in a hint view added to
 * the live container, with different layouts for portrait and landscape. When a message becomes
 * the only queued item and nothing is playing, addRedPacket starts a handler tick that repeats
 * every second. Each tick polls one bean, closes the current hint and shows the next. When a tick
 * finds the queue empty while a hint is visible, ticking stops and a one-shot Timer, sized by the
 * packet amount, later closes the hint on the UI thread.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.red;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.ixsatro.mobile.common.entity.RedConfig;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.anchorlivemodule.module.LiveMessageEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.red.view.ShowRedHintBase;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.utils.ToastUtil;
import com.ixsatro.mobile.overseas.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

public class RedShowControl {

    private static final String TAG = RedShowControl.class.getSimpleName();
    private boolean isCanRed = false;

    private ShowRedHintBase showRedHintView;
    private RelativeLayout rl_live_base;
    private Context context;
    private RedPacketQueueHelper redPacketQueueHelper;
    private Animation animationStart;
    /**
     * Set the first time deleteRed shows its toast and never reset, so that toast appears at most
     * once per control.
     */
    private AtomicBoolean isHint = new AtomicBoolean(false);
    /**
     * True while the tick loop should be draining the queue. addRedPacket starts ticking only if
     * it can flip this from false to true, and showNextRedPacket sets it back to false when a poll
     * finds nothing.
     */
    private AtomicBoolean isShow = new AtomicBoolean(false);

    private MyHandler handler;
    private static final int START_SHOW = 6001;

    /**
     * Display time in milliseconds for the Timer. It starts at 5000 and keeps whatever
     * setRedShowTime last wrote, because a zero config value leaves it unchanged.
     */
    private int SHOW_INTERVAL = 5000;
    private AnimTimerTask mAnimTimerTask;
    public Timer mAnimScheduleTimer;
    public boolean isSchdule = false;

    private RedConfig redConfig;

    /**
     * Set by showOrHide; in landscape it makes showRedPacket hide an existing hint instead of
     * showing the new one.
     */
    private boolean isDoubleScreen;

    public RedShowControl(RelativeLayout rl_live_base, Context context, RedConfig redConfig) {
        Logcat.d(TAG, "创建当前类");
        this.rl_live_base = rl_live_base;
        this.context = context;
        redPacketQueueHelper = new RedPacketQueueHelper();
        this.redConfig = redConfig;
        // The handler is built with no explicit Looper, so its ticks run on the Looper of the
        // thread that constructs this control.
        handler = new MyHandler(RedShowControl.this);
    }

    /**
     * Drops pending beans only; a hint already on screen and any pending timer are left as they
     * are.
     */
    public void clearRedList() {
        if (redPacketQueueHelper != null) {
            redPacketQueueHelper.clear();
        }
    }

    public void closeRedOpen() {
        if (showRedHintView != null) {
            showRedHintView.closeRedOpen();
        }
    }

    /**
     * 往显示队列中加红包数据
     */
    synchronized public void addRedPacket(LiveMessageEntity liveMessageEntity) {
        Logcat.d(TAG, "增加到队列");
        Logcat.d("多线程", "增加到队列");
        if (redPacketQueueHelper != null) {
            //往队列中添加数据
            RedPacketBean redPacketBean = new RedPacketBean();
            redPacketBean.liveMessageEntity = liveMessageEntity;
            redPacketQueueHelper.addBeanLimit(redPacketBean);
            //首次加上数据，播一次
            if (redPacketQueueHelper != null && redPacketQueueHelper.getSize() == 1) {
                if(isShow.compareAndSet(false, true)){
                    if (handler != null) {
                        Logcat.d(TAG, "只有一条消息-----");
                        handler.removeMessages(START_SHOW);
                        handler.sendEmptyMessage(START_SHOW);
                    }
                }

            }
        }
    }

    /**
     * 开始显示一个红包
     */
    synchronized private void showRedPacket(RedPacketBean redPacket) {
        redPacket.isShow = true;
        Logcat.d(TAG, "开始播放");
        setRedShowTime(redPacket);
        // A null context falls through to the landscape branch. In double-screen landscape the
        // hint is hidden only if it already exists; with no view yet, showRedHintL creates and
        // shows it.
        if (context != null && context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT) {
            showRedHint(redPacket, true);
        } else {
            if (isDoubleScreen && showRedHintView != null) {
                showRedHintView.setVisibility(View.GONE);
            } else {
                //横版一直展示
                showRedHintL(redPacket, false);
            }
        }
    }

    /**
     * 设置红包展示时间
     */
    private void setRedShowTime(RedPacketBean redPacketBean) {
        //开始执行红包展示隐藏的业务
        //设置红包显示多久，单位毫秒，几秒就写几乘以1000
        if (redConfig != null && redPacketBean != null && redPacketBean.liveMessageEntity != null &&
                redPacketBean.liveMessageEntity.getRed_packet() != null) {
            //设置红包展示时间
            double remin = Utils.parseDouble(redConfig.red_show_time_amount);
            //红包金额
            double red_min = Utils.parseDouble(redPacketBean.liveMessageEntity.getRed_packet().red_amount);
            int show_time_gt = redConfig.red_show_time_gt;
            int show_time_lt = redConfig.red_show_time_lt;
            // Amounts at or above the configured threshold use the gt seconds, and lower amounts
            // use the lt seconds. Example: with threshold 100, amount 150 and gt 8, the interval
            // is 8000 ms; amount 50 with lt 0 returns early and keeps the previous interval.
            if (red_min >= remin) {
                //大红包逻辑，没传值，沿用当前时长
                if (show_time_gt == 0) {
                    return;
                }
                SHOW_INTERVAL = show_time_gt * 1000;
            } else {
                //小红包逻辑，没传值，沿用当前时长
                if (show_time_lt == 0) {
                    return;
                }
                SHOW_INTERVAL = show_time_lt * 1000;
            }
        }
        Logcat.d(TAG, "当前红包展示毫秒=" + SHOW_INTERVAL);
    }

    /**
     * 竖屏展示红包提示，靠右下
     */
    private void showRedHint(RedPacketBean redPacket, boolean isX) {
        if (rl_live_base == null) {
            return;
        }
        //创建布局
        createHintView();
        //设置布局及属性
        setLayoutParamP();

        if (showRedHintView != null) {
            //显示
            showRedHintView.onShow(redPacket, isX, isCanRed);
            //开启动画
            playShowHintAnim(R.anim.anim_come_in);
        }


    }

    /**
     * 竖版布局
     */
    private void setLayoutParamP() {
        if (showRedHintView != null) {
            // The cast relies on the RelativeLayout params that createHintView sets, so this must
            // run after the view exists. ALIGN_PARENT_LEFT is cleared so the right alignment takes
            // effect.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) showRedHintView.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            layoutParams.bottomMargin = ScreenUtils.dip2px(context, 49);
            layoutParams.rightMargin = ScreenUtils.dip2px(context, 10);
            layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.leftMargin = 0;
            showRedHintView.setLayoutParams(layoutParams);
        }
    }

    /**
     * 创建提示view
     */
    private void createHintView() {
        // The view is built only once per control. The tag lookup stops a second tagged hint being
        // added to the same container; in that case the new view stays detached.
        if (showRedHintView == null) {
            showRedHintView = new ShowRedHintBase(context);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            showRedHintView.setLayoutParams(layoutParams);
            //防止重复添加
            View tag = rl_live_base.findViewWithTag("ShowRedHintView");
            if(tag==null){
                showRedHintView.setTag("ShowRedHintView");
                rl_live_base.addView(showRedHintView);
            }
        }
    }

    /**
     * 展示动画 动画在队列中只能一个一个展示
     */
    synchronized private void playShowHintAnim(int animId) {
        // The animation is loaded once and reused, so a different animId is ignored while one is
        // cached. closeRedP and onDestroy null it so that the next show reloads it. Callers must
        // ensure showRedHintView is not null.
        if (animationStart == null) {
            animationStart = AnimationUtils.loadAnimation(context, animId);
        }
        showRedHintView.startAnimation(animationStart);
    }

    /**
     * 处理动画的定时器
     */
    public class AnimTimerTask extends TimerTask {
        @Override
        public void run() {
            // The task runs on the Timer's background thread, so the close work is posted to the
            // UI thread through runOnUiThread.
            Utils.scanForActivity(context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Logcat.d(TAG, "展示时间到");
                    cancelSchdule();
                    closeRedP();
                }
            });
        }
    }

    /**
     * 开启定时器
     */
    private void startTimer() {
        Logcat.d(TAG, "开始计时");
        // Skipped while a timer is pending, so repeated empty ticks cannot stack timers. Each
        // start creates a new Timer thread that fires once after SHOW_INTERVAL.
        if (!isSchdule) {
            isSchdule = true;
            mAnimScheduleTimer = new Timer();
            mAnimTimerTask = new AnimTimerTask();
            mAnimScheduleTimer.schedule(mAnimTimerTask, SHOW_INTERVAL);
        }
    }

    /**
     * 关闭红包布局
     */
    private void closeRedP() {
        // Dropping the cached animation makes the next show load a fresh one. Any pending display
        // timer is stopped at the end.
        if (animationStart != null) {
            animationStart.cancel();
            animationStart = null;
        }
        if (showRedHintView != null) {
            showRedHintView.clearAnimation();
        }

        if (showRedHintView != null) {
            showRedHintView.onClose();
        }
        cancelSchdule();
    }

    /**
     * 关闭定时器
     */
    public void cancelSchdule() {
        Logcat.d(TAG, "关闭红包展示倒计时");
        // Clearing the flag first lets the next empty tick start a new timer; purge removes the
        // cancelled task from the timer's queue.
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
     * 打开红包后，关闭当前
     */
    public void setNextRedPacket() {
        // Closes the current hint without polling the queue.
        Logcat.d(TAG, "打开后关闭");
        closeRedP();
    }

    /**
     * 下一个红包展示
     */
    synchronized private void showNextRedPacket() {
        isShow.compareAndSet(false, true);
        Logcat.d(TAG, "播放下一个showNextRedPacket");
        //判断队列中是否还有红包，如果有则按照顺序显示
        if (redPacketQueueHelper != null) {
            // A polled bean replaces the current hint at once: deleteRed closes it, and may show a
            // toast, before the new one appears.
            RedPacketBean redPacket = redPacketQueueHelper.poll();
            if (redPacket != null) {
                Logcat.d(TAG, "队列中还有红包，关闭当前");
                deleteRed();
                Logcat.d("多线程", "播放下一个");
                showRedPacket(redPacket);
            } else {
                // The queue is drained, so the next addRedPacket that brings the size to one
                // restarts ticking.
                isShow.compareAndSet(true, false);
                //如果正在显示且未计时，则开启展示倒计时
                if (showRedHintView != null && showRedHintView.isShow() && !isSchdule) {                                        //红包显示定时器
                    Logcat.d(TAG, "没有更多红包了,开启定时任务");
                    startTimer();
                    if (handler != null) {
                        handler.removeMessages(START_SHOW);
                    }
                }
            }
        }
    }

    /**
     * 隐藏红包
     */
    public void deleteRed() {
        // The toast appears only in portrait, only while a hint is on screen, and at most once per
        // control. The close that follows runs in every case.
        if (showRedHintView != null && showRedHintView.isShow()) {
            if (context != null && context.getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_PORTRAIT && isHint.compareAndSet(false, true)) {
                ToastUtil.showCommonToastNew(context.getString(R.string.red_change_hint));
            }
        }
        closeRedP();
    }

    /**
     * 横屏展示红包提示
     */
    private void showRedHintL(RedPacketBean redPacketBean, boolean isPort) {
        if (rl_live_base == null) {
            return;
        }
        //创建布局
        createHintView();
        //创建布局属性
        setLayoutParamL();

        if (showRedHintView != null) {
            showRedHintView.onShow(redPacketBean, isPort, isCanRed);
            playShowHintAnim(R.anim.anim_come_in);
        }
    }

    /**
     * 横版布局
     */
    private void setLayoutParamL() {
        if (showRedHintView != null) {
            // Landscape uses a fixed 137 by 48 dp box instead of wrap-content, and larger margins
            // than portrait.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) showRedHintView.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            layoutParams.bottomMargin = ScreenUtils.dip2px(context, 156);
            layoutParams.rightMargin = ScreenUtils.dip2px(context, 69);
            layoutParams.width = ScreenUtils.dip2px(context, 137);
            layoutParams.height = ScreenUtils.dip2px(context, 48);
            layoutParams.leftMargin = 0;
            showRedHintView.setLayoutParams(layoutParams);
        }
    }


    /**
     * 处理横竖屏切换
     */
    public void onConfigurationChanged(Configuration config) {
        Logcat.d(TAG, "横竖屏切换啦=" + config.orientation);
        //横竖屏切换
        if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Logcat.d(TAG, "切换到竖屏，修改为竖屏布局");
            // Only a visible hint is laid out again here; a hidden or not-yet-created view gets
            // its params at the next show.
            if (showRedHintView != null && showRedHintView.isShow()) {
                setLayoutParamP();
                showRedHintView.setScreenShow(true);
            }
        } else {
            Logcat.d(TAG, "切换到横屏，修改为横屏布局");
            if (showRedHintView != null && showRedHintView.isShow()) {
                setLayoutParamL();
                showRedHintView.setScreenShow(false);
            }
        }

    }

    /**
     * 生命周期结束
     */
    public void onDestroy() {
        if (animationStart != null)
            animationStart.cancel();
        animationStart = null;

        if (showRedHintView != null) {
            showRedHintView.clearAnimation();
            showRedHintView.onClose();
        }

        showRedHintView = null;
        cancelSchdule();

        if (redPacketQueueHelper != null) {
            redPacketQueueHelper.clear();
        }

        redPacketQueueHelper = null;

        // Nulling the handler ends the tick loop, because MyHandler posts START_SHOW again only
        // while the control's handler field is set.
        if (handler != null) {
            handler.removeMessages(START_SHOW);
            handler = null;
        }

    }

    /**
     * false turns on double-screen mode and hides an existing hint at once. true turns it off and
     * reveals the hint only if it is still in its shown state. With no view yet, false just
     * records the mode.
     */
    public void showOrHide(boolean isVisable) {
        //是否开启多屏
        if (!isVisable) {
            isDoubleScreen = true;
        } else {
            isDoubleScreen = false;
        }
        Logcat.d(TAG, "showOrHide是否多屏模式=" + isDoubleScreen);
        //多屏模式隐藏红包
        if (!isVisable) {
            if (showRedHintView != null) {
                showRedHintView.setVisibility(View.GONE);
                return;
            }
        }

        if (showRedHintView != null && showRedHintView.isShow()) {
            showRedHintView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 是否可以发送互动红包
     */
    public void setCanRed(boolean isCanRed) {
        this.isCanRed = isCanRed;
    }

    public boolean isOpenRed() {
        if (showRedHintView != null) {
            return showRedHintView.isOpenRed();
        }
        return false;
    }

    /**
     * Holds the control through a weak reference so a pending delayed message does not keep it
     * reachable. A cleared reference turns the message into a no-op.
     */
    private static class MyHandler extends Handler {

        WeakReference<RedShowControl> weakReference;

        public MyHandler(RedShowControl redShowControl) {
            this.weakReference = new WeakReference<>(redShowControl);
        }

        @Override
        public void handleMessage(Message msg) {
            RedShowControl redPresenter = weakReference.get();
            if (redPresenter == null) {
                return;
            }
            if (msg.what == START_SHOW) {
                Logcat.d(TAG, "动画展示结束,播放下一个");
                if (redPresenter != null) {
                    if (redPresenter.handler != null) {
                        // Posts the next tick before showing, which keeps exactly one START_SHOW
                        // pending. showNextRedPacket may remove it again when the queue is empty.
                        redPresenter.handler.removeMessages(START_SHOW);
                        redPresenter.handler.sendEmptyMessageDelayed(START_SHOW, 1000L);
                    }
                    redPresenter.showNextRedPacket();
                }
            }
        }
    }
}
