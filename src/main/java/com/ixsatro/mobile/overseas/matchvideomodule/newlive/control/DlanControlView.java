/*
 * Drives the control bar for casting the current video to a TV over DLNA/UPnP. initDlna starts a
 * control point. Its device callbacks, like the background casting and polling threads, post
 * messages to a weakly bound handler, and the handler updates the device list and the bar's
 * labels. A cast goes through startDlna, and then a posted EVENT_SET_CURRENT_DEVICE builds a
 * renderer controller and pushes the URL on a new thread; on success a once-a-second polling
 * thread starts. All these threads share the isDlna flag, and clearing it (in pauseRun,
 * handleDlna, exitDlna or on device removal) ends the session, while onDestroy drains the handler
 * and stops the control point.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.newlive.control;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iqiyi.android.dlna.sdk.controlpoint.DeviceType;
import com.iqiyi.android.dlna.sdk.controlpoint.MediaControlPoint;
import com.iqiyi.android.dlna.sdk.controlpoint.MediaType;
import com.iqiyi.android.dlna.sdk.stddmrcontroller.StdDmrController;
import com.iqiyi.android.dlna.sdk.stddmrcontroller.StdDmrControllerFactory;
import com.iqiyi.android.dlna.sdk.stddmrcontroller.data.ActionResult;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.thread.Dispatcher;
import com.ixsatro.mobile.overseas.utils.ToastUtil;

import java.lang.ref.WeakReference;

import org.cybergarage.upnp.Device;
import org.cybergarage.upnp.DeviceList;
import org.cybergarage.upnp.device.DeviceChangeListener;

public class DlanControlView extends FrameLayout implements View.OnClickListener {
    private static final String TAG = DlanControlView.class.getSimpleName();

    private TextView cut_rate_but, connect_state_tv, connect_device_tv, cut_device_tv, disconnect_but;
    private ImageView reconnect_img;

    /**
     * Renderer controller for the chosen device, built in setCurrentDevice and used by the
     * polling, stop and play calls; it stays null until the first cast has been set up.
     */
    private StdDmrController mStdDmrController;

    /**
     * True while a cast session is active. Background threads read it to decide whether to keep
     * polling or to post success.
     */
    private boolean isDlna;
    /**
     * Saved device UUID read from preferences under DLNA_DEV_ID; each lookup reads it again
     * instead of trusting the last value.
     */
    protected String uuid;

    public MediaControlPoint mMediaControlPoint;
    private DeviceChangeListener mDeviceChangeListener;
    /**
     * Identity of the current polling thread. Each push success replaces it, and an older loop
     * exits once it is no longer this thread; volatile so the replacement is seen across threads.
     */
    private volatile Thread mStatusThread;

    /**
     * Device being cast to; startDlna sets it, and setCurrentDevice sets it again when the posted
     * message runs.
     */
    protected Device mCurrentDevice;

    private final UpdateStatusRunnable mUpdateStateRunnable = new UpdateStatusRunnable();
    /**
     * Bound to the looper of the thread that constructs the view; every UI update in this class is
     * routed through it.
     */
    private final DLnaHandler mHandler = new DLnaHandler(this);

    /**
     * Message codes for DLnaHandler; onDestroy removes each of them.
     */
    private static final int EVENT_DEVICE_LIST_UPDATE = 100;
    private static final int EVENT_SET_CURRENT_DEVICE = 101;
    private static final int EVENT_REMOVE_CURRENT_DEVICE = 102;
    private static final int EVENT_PUSH_VIEW_SUCCESS = 103;
    private static final int EVENT_UPDATE_STATUS = 105;
    private static final int EVENT_SHOW_COMMAND_RESULT = 106;
    private static final int EVENT_STOP_PUSH_VIEDO_SUCCESS = 107;
    private static final int EVENT_UPDATE_STATUS_START = 111;

    /**
     * Set by startFirstDlna when the saved device has not been discovered yet, so that the next
     * matching device update selects it once.
     */
    protected boolean isReStartDlna;

    public DlanControlView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflating with this view as the root attaches the layout's children here, which is what
        // lets initView find them.
        LayoutInflater.from(context).inflate(R.layout.layout_live_dlan, this);
        initView();
    }

    private void initView() {
        LinearLayout dlan_top = findViewById(R.id.connect_rl);
        dlan_top.setVisibility(View.VISIBLE);

        connect_state_tv = findViewById(R.id.connect_state_tv);
        connect_device_tv = findViewById(R.id.connect_device_tv);
        reconnect_img = findViewById(R.id.reconnect_img);
        reconnect_img.setOnClickListener(this);
        disconnect_but = findViewById(R.id.disconnect_but);
        disconnect_but.setOnClickListener(this);
        cut_device_tv = findViewById(R.id.cut_device_tv);
        cut_device_tv.setOnClickListener(this);
        cut_rate_but = findViewById(R.id.cut_rate_but);
        cut_rate_but.setOnClickListener(this);
    }

    /**
     * Creates the control point only on the first call, but starts it and registers a new listener
     * on every call; 5 * 1000 is a 5000 ms tolerance. The listener only posts messages, so list
     * and UI work runs on the handler's thread.
     */
    public void initDlna() {
        if (mMediaControlPoint == null) {
            /** 控制点，进行Media投屏，操作设备 */
            mMediaControlPoint = new MediaControlPoint();
            mMediaControlPoint.setFindDeviceType(DeviceType.MEDIA_ALL);
            mMediaControlPoint.setMaxDelayTolerateTime(5 * 1000);
            mMediaControlPoint.setOpenRealTimeFunction(true);
        }
        mMediaControlPoint.start();
        mMediaControlPoint.addDeviceChangeListener(mDeviceChangeListener = new DeviceChangeListener() {
            @Override
            public void deviceAdded(Device dev) {
                updateDevice(dev);
            }

            @Override
            public void deviceRemoved(Device dev) {
                updateDevice(dev);
                if (mCurrentDevice != null) {
                    // Matched by UUID rather than by object identity; only removal of the device
                    // being cast to ends the session.
                    if (dev != null && TextUtils.equals(dev.getUUID(), mCurrentDevice.getUUID())) {
                        mHandler.sendMessage(mHandler.obtainMessage(EVENT_REMOVE_CURRENT_DEVICE));
                    }
                }
            }

            @Override
            public void deviceUpdated(Device dev) {
                updateDevice(dev);
            }
        });
    }

    /**
     * Wraps the device in EVENT_DEVICE_LIST_UPDATE; the handler ignores the message when the
     * device is null.
     */
    private void updateDevice(Device dev) {
        Message message = mHandler.obtainMessage(EVENT_DEVICE_LIST_UPDATE);
        message.obj = dev;
        mHandler.sendMessage(message);
    }

    public void showDlanUI(String endTime, String selectId, String shareName) {
        setVisibility(VISIBLE);
    }

    /**
     * Returns without changes when no listener is set or the URL is empty, since getVideoUrl falls
     * back to "". device must be non-null, as its UUID and name are read at once. The
     * application-wide fields record the session for checkDlanCacheIsExist.
     */
    public void startDlna(boolean isShowSurfaceView, Device device) {
        if (dlanControlListener == null) return;

        if (TextUtils.isEmpty(getVideoUrl())) return;

        setVisibility(View.VISIBLE);

        isDlna = true;
        mCurrentDevice = device;
        SSApplication.dlnaDeviceId = device.getUUID();
        SSApplication.dlnaMatchId = getMatchId();
        SSApplication.dlnaDeviceName = device.getFriendlyName();
        dlanControlListener.onActivityDlnaPause();

        dlanControlListener.changeScreen();

        // initConn hides the clarity button; dlnaPlaying then fills in the listener's clarity
        // title and makes the button clickable, ready for when setDlanPlayUi shows it.
        initConn();

        dlnaPlaying();

        // Posted rather than called directly, so controller setup runs on the handler's looper
        // after this method returns.
        Message message = new Message();
        message.what = EVENT_SET_CURRENT_DEVICE;
        message.obj = device;
        mHandler.sendMessage(message);
    }

    private void hideDlan() {
        setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cut_rate_but:
                String but = cut_rate_but.getText().toString();
                // The placeholder label set by startFirstDlna means no clarity title has been
                // applied yet. The picker stays closed until dlnaPlaying writes a real title.
                if (TextUtils.equals("清晰度", but)) {
                    return;
                }

                if (dlanControlListener != null) {
                    dlanControlListener.showDlanClarity();
                }
                break;
            case R.id.cut_device_tv:
                handleDlna(false);
                break;
            case R.id.disconnect_but:
                exitDlna();
                break;
            case R.id.reconnect_img:
                retryDlanConn();
                break;
        }
    }

    /**
     * Ends any active session, then picks a device. The click handler passes false, so from there
     * the device manager always opens.
     */
    private void handleDlna(boolean isRefresh) {
        if (isDlna) {
            pauseRun();
        }

        uuid = SSPreference.getInstance().getString(SSPreference.PrefID.DLNA_DEV_ID);
        isDlna = false;
        // Only a refresh with a saved UUID searches the discovered list. A match goes straight to
        // onTvSelect; no match falls through to the device manager.
        if (uuid != null && isRefresh) {
            DeviceList list = mMediaControlPoint.getDeviceList();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getUUID().equals(uuid)) {
                    if (dlanControlListener != null) {
                        dlanControlListener.onTvSelect(list.get(i));
                    }
                    return;
                }
            }
            if (dlanControlListener != null) {
                dlanControlListener.showDlanManage(isRefresh);
            }
        } else {
            if (dlanControlListener != null) {
                dlanControlListener.showDlanManage(isRefresh);
            }
        }
    }

    /**
     * Clearing isDlna ends the polling loop. stop() runs on the http thread, as in exitDlna, and
     * nothing is sent when no controller has been created yet.
     */
    public void pauseRun() {
        isDlna = false;
        // Copied to a local so the queued stop targets the controller present now, even if a later
        // cast replaces the field.
        final StdDmrController controller = mStdDmrController;
        if (controller == null) return;
        Dispatcher.runOnHttpThread(() -> {
            try {
                controller.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Shows the tv_error toast and switches the bar to the disconnected state through dlnaConnOut.
     */
    private void retryDlanConn() {
        ToastUtil.showShortToast(getContext().getString(R.string.tv_error));
        dlnaConnOut();
    }

    /**
     * True only when the match ID is non-empty and equals the stored session match, a session
     * device ID is stored, and the preference UUID is non-null. For example, after exitDlna resets
     * the fields to "", a match ID "42" no longer equals "" and the result is false.
     */
    public boolean checkDlanCacheIsExist() {
        if (TextUtils.isEmpty(getMatchId())) return false;

        if (getMatchId().equals(SSApplication.dlnaMatchId)) {
            if (!TextUtils.isEmpty(SSApplication.dlnaDeviceId)) {
                uuid = SSPreference.getInstance().getString(SSPreference.PrefID.DLNA_DEV_ID);
                return uuid != null;
            }
        }

        return false;
    }

    /**
     * Runs on the handler thread: the controller is built here, and the network calls happen on a
     * new thread. After playMedia, that thread posts EVENT_PUSH_VIEW_SUCCESS, then
     * EVENT_UPDATE_STATUS_START if the transport state is readable, and EVENT_SHOW_COMMAND_RESULT
     * last; the handler receives them in that order.
     */
    private void setCurrentDevice(final Device device) {
        mCurrentDevice = device;

        mStdDmrController = StdDmrControllerFactory.getStdDmrControllerByDevice(device);

        new Thread(new Runnable() {
            @Override
            public void run() {
                if (device != null) {
                    mMediaControlPoint.setCurrentDevice(device, false);
                }

                //开始投屏，投屏路径来自于业务层设置
                ActionResult actionResult = mStdDmrController
                        .playMedia(getVideoUrl(), "", MediaType.VIDEO);
                Logcat.d(TAG, "投屏路径=" + getVideoUrl());
                if (actionResult != null && actionResult.isSuccessful()) {
                    //投屏成功
                    if (!isDlna) {
                        return;
                    }
                    //更新当前播放状态
                    Message message = new Message();
                    message.what = EVENT_PUSH_VIEW_SUCCESS;
                    ActionResult duration = mStdDmrController.getMediaDuration();
                    message.obj = duration != null ? duration.getResultString() : null;
                    mHandler.sendMessage(message);

                    // Checked once right after the push; the handler answers a STOPPED state with
                    // a single play() call.
                    ActionResult transport = mStdDmrController.getTransportState();
                    if (transport != null && transport.isSuccessful()) {
                        Message msg = mHandler.obtainMessage(EVENT_UPDATE_STATUS_START);
                        msg.obj = transport.getResultString();
                        mHandler.sendMessage(msg);
                    }
                }

                Message message = mHandler.obtainMessage(EVENT_SHOW_COMMAND_RESULT);
                if (actionResult != null) {
                    message.obj = actionResult.getErrorCode();
                } else {
                    // -1000 marks a missing result. Any nonzero code, such as -1000, makes the
                    // handler call setDlanErrorUi, while 0 leaves the UI unchanged.
                    message.obj = -1000;
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    private void initConn() {
        connect_state_tv.setText(R.string.dlan_connect);
        if (mCurrentDevice != null)
            connect_device_tv.setText(mCurrentDevice.getFriendlyName());
        reconnect_img.setVisibility(View.GONE);
        hideRateBtn();
    }

    /**
     * Switches cut_device_tv to the btn3 background; setDlanPlayUi and startFirstDlna restore btn2
     * when the button shows again.
     */
    private void hideRateBtn() {
        cut_rate_but.setVisibility(View.GONE);
        cut_device_tv.setBackgroundResource(R.drawable.bg_dlan_btn3);
    }

    private void dlnaPlaying() {
        connect_state_tv.setText(R.string.dlan_connect);
        cut_rate_but.setText(getClarityTitle());//默认播放的清晰度
        connect_device_tv.setVisibility(View.VISIBLE);
        if (mCurrentDevice != null)
            connect_device_tv.setText(mCurrentDevice.getFriendlyName());

        reconnect_img.setVisibility(View.GONE);
        cut_rate_but.setClickable(true);
        cut_rate_but.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Disconnected state: the reconnect icon appears, and the clarity button turns grey and
     * ignores clicks.
     */
    private void dlnaConnOut() {
        connect_state_tv.setText(R.string.tv_connect_out);
        connect_device_tv.setVisibility(View.GONE);
        reconnect_img.setVisibility(View.VISIBLE);

        cut_rate_but.setClickable(false);
        cut_rate_but.setTextColor(getResources().getColor(R.color.Grey_700));
    }

    private void dlnaplayEnd() {
        connect_state_tv.setText(R.string.tv_play_end);
        connect_device_tv.setVisibility(View.GONE);
        reconnect_img.setVisibility(View.GONE);

        cut_rate_but.setClickable(false);
        cut_rate_but.setTextColor(getResources().getColor(R.color.Grey_700));
    }

    /**
     * Reached from EVENT_UPDATE_STATUS while isDlna is set; mCurrentDevice supplies the name
     * shown.
     */
    private void dlnaEnd() {
        connect_state_tv.setText(R.string.dlan_connect_end);
        connect_device_tv.setText(mCurrentDevice.getFriendlyName());
        reconnect_img.setVisibility(View.GONE);
        hideRateBtn();
        removeDLNAProgress();
    }

    /**
     * Clears isDlna first so the polling loop and any in-flight casting thread stop posting, and
     * then queues stop on the http thread. Resetting the session fields to "" makes
     * checkDlanCacheIsExist return false afterwards; the listener then restores the local player.
     */
    private void exitDlna() {
        Logcat.d(TAG, "退出投屏");
        isDlna = false;
        hideDlan();
        try {
            if (mStdDmrController != null) {
                Dispatcher.runOnHttpThread(new Thread(new Runnable() {
                    @Override
                    public void run() {
                        ActionResult actionResult =
                                mStdDmrController.stop();
                        if (actionResult != null && actionResult.isSuccessful()) {
                            //退出投屏成功，远程状态更新为已退出投屏模式
                            mHandler.sendMessage(
                                    mHandler.obtainMessage(EVENT_STOP_PUSH_VIEDO_SUCCESS));
                        }
                    }
                }));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        SSApplication.dlnaDeviceId = "";
        SSApplication.dlnaMatchId = "";
        SSApplication.dlnaDeviceName = "";

        removeDLNAProgress();
        if (dlanControlListener != null) {
            dlanControlListener.showPlayerControl();
            dlanControlListener.refreshVideo();
        }
    }

    /**
     * Runs on its own thread and polls the renderer about once a second. It stops when isDlna is
     * cleared, mCurrentDevice is null, or a newer polling thread replaces this one. While the state
     * stays STOPPED it posts EVENT_UPDATE_STATUS on every pass, not just once.
     */
    private class UpdateStatusRunnable implements Runnable {

        @Override
        public void run() {
            Logcat.d(TAG, "UpdateStatusRunnable执行");
            while (mCurrentDevice != null && isDlna && Thread.currentThread() == mStatusThread) {
                Logcat.d(TAG, "投屏循环中");
                //投屏状态更新中
                ActionResult actionResult =
                        mStdDmrController.getTransportState();
                if (actionResult != null && actionResult.isSuccessful()) {
                    String status = actionResult.getResultString();
                    if ("STOPPED".equals(status)) {
                        //投屏状态停止，更新远程界面为未开始投屏模式
                        Message message = mHandler.obtainMessage(EVENT_UPDATE_STATUS);
                        message.obj = actionResult.getResultString();
                        mHandler.sendMessage(message);
                    }
                }

                try {
                    // Polls about every 1000 ms; an interrupt is only logged, and the loop tests
                    // its condition again.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static class DLnaHandler extends Handler {
        /**
         * Weak, so queued messages do not keep a detached view alive; once the view is collected,
         * incoming messages are dropped.
         */
        WeakReference<DlanControlView> weakReference;

        public DLnaHandler(DlanControlView view) {
            weakReference = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DlanControlView view = weakReference.get();
            if (view == null) return;

            switch (msg.what) {
                case EVENT_DEVICE_LIST_UPDATE:
                    // A null device or a control point that is not ready makes the message a
                    // no-op.
                    Device device = (Device) msg.obj;
                    if (device == null || view.mMediaControlPoint == null) {
                        return;
                    }

                    // Re-reads the saved UUID on each update. The first discovered device with
                    // that UUID is selected and the flag is cleared, so onTvSelect fires once per
                    // restart.
                    if (view.isReStartDlna) {
                        view.uuid =
                                SSPreference.getInstance().getString(SSPreference.PrefID.DLNA_DEV_ID);
                        if (view.uuid != null && device.getUUID().equals(view.uuid)) {
                            view.isReStartDlna = false;
                            if (view.dlanControlListener != null) {
                                view.dlanControlListener.onTvSelect(device);
                            }
                        }
                    }

                    if (view.dlanControlListener != null) {
                        // Every add, remove or update hands the whole discovered list to the
                        // listener.
                        view.dlanControlListener.setDevicesList(view.mMediaControlPoint.getDeviceList());
                    }
                    break;
                case EVENT_SET_CURRENT_DEVICE: {
                    // Controller construction happens here on the handler's thread, before the
                    // casting thread starts.
                    view.setCurrentDevice((Device) msg.obj);
                }
                break;
                case EVENT_REMOVE_CURRENT_DEVICE: {
                    ToastUtil.showLongToast("退出播放");
                    // The TV is gone: casting ends, which also stops the polling loop.
                    if (view.isDlna) {
                        view.isDlna = false;
                        view.dlnaConnOut();
                    }
                }
                break;
                case EVENT_PUSH_VIEW_SUCCESS:
                    //投屏成功

                    if (!view.isDlna) return;

                    // The isDlna check above covers an exit that happened after the casting thread
                    // posted this message.
                    view.setDlanPlayUi(view.connect_state_tv, view.cut_rate_but, view.cut_device_tv);

                    //开始更新视频播放状态
                    view.mStatusThread = new Thread(view.mUpdateStateRunnable);
                    view.mStatusThread.start();
                    break;
                case EVENT_SHOW_COMMAND_RESULT:
                    // Unboxes the Integer the casting thread stored, either the result's error
                    // code or -1000.
                    int errorCode = (int) msg.obj;
                    if (errorCode != 0) {
                        view.setDlanErrorUi(view.connect_state_tv, errorCode);
                    }
                    break;
                case EVENT_UPDATE_STATUS:
                    //投屏停止，更新投屏界面为未开始投屏模式
                    if (view.isDlna) {
                        // Polling posts this every second while the TV reports STOPPED, so dlnaEnd
                        // may run repeatedly and reapply the same end-state labels.
                        view.dlnaEnd();
                    }

                    break;
                case EVENT_UPDATE_STATUS_START:
                    //投屏成功后检查当前播放状态
                    String status = (String) msg.obj;
                    // Only one play() attempt is made, off the main thread, and any exception from it
                    // is swallowed.
                    if ("STOPPED".equals(status)) {
                        // Taken before the thread starts, so play() goes to the controller present
                        // when the message arrived.
                        final StdDmrController controller = view.mStdDmrController;
                        new Thread(() -> {
                            try {
                                //投屏状态停止，调用play重连
                                controller.play();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }).start();
                    }
                    break;
            }
        }
    }

    /**
     * Only the first argument is null-checked. It guards showing the clarity button, restoring the
     * btn2 background and the success toast.
     */
    private void setDlanPlayUi(TextView connect_state_tv, TextView cut_rate_but, TextView cut_device_tv) {
        if (connect_state_tv != null) {
            connect_state_tv.setText(R.string.dlan_play);
            cut_rate_but.setVisibility(View.VISIBLE);
            cut_device_tv.setBackgroundResource(R.drawable.bg_dlan_btn2);
            ToastUtil.showShortToast(getContext().getString(R.string.dlan_connect_success));
        }
    }

    /**
     * Error state for any nonzero command result; the clarity button is hidden.
     */
    private void setDlanErrorUi(TextView connect_state_tv, int errorCode) {
        if (connect_state_tv != null) {
            connect_state_tv.setText(R.string.dlan_connect_error);
            hideRateBtn();
        }
    }

    /**
     * Removing each code and then calling removeCallbacksAndMessages(null) leaves nothing queued.
     * pauseRun ends polling and queues a stop. The listener is removed before the control point
     * stops, and any exception is logged instead of thrown.
     */
    public void onDestroy() {
        try {
            mHandler.removeMessages(EVENT_DEVICE_LIST_UPDATE);
            mHandler.removeMessages(EVENT_SET_CURRENT_DEVICE);
            mHandler.removeMessages(EVENT_REMOVE_CURRENT_DEVICE);
            mHandler.removeMessages(EVENT_PUSH_VIEW_SUCCESS);
            mHandler.removeMessages(EVENT_UPDATE_STATUS);
            mHandler.removeMessages(EVENT_SHOW_COMMAND_RESULT);
            mHandler.removeMessages(EVENT_STOP_PUSH_VIEDO_SUCCESS);
            mHandler.removeMessages(EVENT_UPDATE_STATUS_START);
            mHandler.removeCallbacks(mUpdateStateRunnable);
            mHandler.removeCallbacksAndMessages(null);

            pauseRun();

            if (mMediaControlPoint != null) {
                mMediaControlPoint.removeDeviceChangeListener(mDeviceChangeListener);
                mMediaControlPoint.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores the playing-state bar for a session remembered in the application fields. isDlna
     * stays false until a device is selected again. A saved UUID already discovered is selected
     * now; otherwise isReStartDlna lets a later device update do it. When a UUID is saved,
     * mMediaControlPoint must already exist, so initDlna has to run first.
     */
    public void startFirstDlna() {
        if (dlanControlListener != null) {
            dlanControlListener.onActivityDlnaPause();
        }

        // The same literal that onClick checks, keeping the clarity picker closed until a real
        // title is applied.
        cut_rate_but.setText("清晰度");//默认播放的清晰度
        connect_device_tv.setVisibility(View.VISIBLE);
        connect_device_tv.setText(SSApplication.dlnaDeviceName);

        if (connect_state_tv != null) {
            connect_state_tv.setText(R.string.dlan_play);
            cut_rate_but.setVisibility(View.VISIBLE);
            cut_device_tv.setBackgroundResource(R.drawable.bg_dlan_btn2);
        }

        reconnect_img.setVisibility(View.GONE);
        cut_rate_but.setClickable(true);
        cut_rate_but.setTextColor(getResources().getColor(R.color.white));

        uuid = SSPreference.getInstance().getString(SSPreference.PrefID.DLNA_DEV_ID);
        isDlna = false;
        if (uuid != null) {
            DeviceList list = mMediaControlPoint.getDeviceList();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getUUID().equals(uuid)) {
                    if (dlanControlListener != null) {
                        dlanControlListener.onTvSelect(list.get(i));
                    }
                    return;
                }
            }
            isReStartDlna = true;
        }
    }

    /**
     * Host callbacks; the private getters below return "" while this is null.
     */
    private DlanControlListener dlanControlListener;

    public void setDlanControlListener(DlanControlListener dlanControlListener) {
        this.dlanControlListener = dlanControlListener;
    }

    /**
     * Implemented by the host screen. It supplies the URL, clarity title and match ID, and carries
     * out the pause, picker, device-manager, selection and player-restore actions.
     */
    public interface DlanControlListener {
        void onActivityDlnaPause();

        void showDlanClarity();

        String getVideoUrlDlan();

        void changeScreen();

        String getClarityTitle();

        String getMatchId();

        void showDlanManage(boolean isRefresh);

        void setDevicesList(DeviceList devices);

        void onTvSelect(Device device);

        void showPlayerControl();

        void refreshVideo();
    }

    public boolean isDlna() {
        return isDlna;
    }

    private String getClarityTitle() {
        if (dlanControlListener != null)
            return dlanControlListener.getClarityTitle();
        return "";
    }

    private String getMatchId() {
        if (dlanControlListener != null)
            return dlanControlListener.getMatchId();
        return "";
    }

    /**
     * The "" fallback makes startDlna return early when no listener is set.
     */
    private String getVideoUrl() {
        if (dlanControlListener != null)
            return dlanControlListener.getVideoUrlDlan();
        return "";
    }

    private void removeDLNAProgress() {

    }
}
