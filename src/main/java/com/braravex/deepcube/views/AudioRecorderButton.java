/*
 * A hold-to-talk button that runs speech recognition through the VoiceRecognitionUtil instance and
 * shows an AudioDialog while the user speaks. Pressing sets the recording text, a long press with
 * RECORD_AUDIO permission starts the recognizer, and the recognizer's callbacks open the dialog
 * and start volume polling. Sliding off the button switches to the cancel state, and releasing
 * either stops recognition or cancels it. Results, errors and cancels reach AudioRecordCallBack
 * and the optional OnVoiceRscognitionListener. The dialog, the isRecording flag and a main-thread
 * Handler are shared by the touch path and the recognizer callbacks.
 */
package com.braravex.deepcube.views;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.speech.SpeechRecognizer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.braravex.commonlib.util.DeviceUtil;
import com.braravex.commonlib.util.Logger;
import com.braravex.commonlib.util.Tips;
import com.braravex.deepcube.bdutil.VoiceRecognitionUtil;
import com.braravex.deepcube.dialog.AudioDialog;
import com.braravex.deepcube.listener.AudioRecordCallBack;
import com.braravex.deepcube.live.listener.OnVoiceRscognitionListener;
import com.braravex.deepcube.util.Tools;
import com.braravex.xiaoning.R;

import java.util.List;

/**
 * 语音对话按钮
 */
@SuppressLint("AppCompatCustomView")
public class AudioRecorderButton extends AppCompatButton implements VoiceRecognitionUtil.VoiceRecognitionCallBack {
    public static final String TAG = "VoiceRecognitionUtil";
    private static final int STATE_NORMAL = 0;// 正常状态
    private static final int STATE_RECORDING = 1;// 正在录音的状态
    private static final int STATE_WANT_TO_CANCEL = 2;// 取消录音的状态

    //需要根据状态的转换，区分手势
    private boolean isRecording = false;
    private int mCurrentState = STATE_NORMAL;// 录音状态
    /**
     * Set only by the long-click listener and cleared by reset, so a release before the long press
     * fires skips stop and cancel handling.
     */
    private boolean isAudioReady = false;// 只有Ready状态才是真正开始录音
    private AudioDialog mAudioDialog;
    private VoiceRecognitionUtil mVoiceRecognitionUtil;
    private Activity mActivity;
    /**
     * Optional; every call on it is null-checked, so a button with no listener still works.
     */
    private OnVoiceRscognitionListener mOnVoiceRscognitionListener;

    public void setOnVoiceRscognitionListener(OnVoiceRscognitionListener listener) {
        this.mOnVoiceRscognitionListener = listener;
    }

    public AudioRecorderButton(Context context) {
        this(context, null);
    }

    public AudioRecorderButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioRecorderButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The cast means this view must be created with an Activity context, or construction
        // throws ClassCastException.
        mActivity = (Activity) context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after inflation, so the recognizer, the long-click listener and the dialog exist
        // only once the view has been inflated.
        mVoiceRecognitionUtil = VoiceRecognitionUtil.getInst(mActivity);
        mVoiceRecognitionUtil.setVoiceRecognitionCallBack(this);
        this.setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // Without permission nothing starts and isAudioReady stays false, so the later
                // ACTION_UP only resets the button.
                if (Tools.isPermission(mActivity, Manifest.permission.RECORD_AUDIO)) {
                    // 可以准备录音
                    isAudioReady = true;
                    mVoiceRecognitionUtil.startVoice();
                }

                return false;
            }
        });
        mAudioDialog = new AudioDialog(mActivity);
    }

    /**
     * Registers this button as the recognizer's callback again, as onFinishInflate does.
     */
    public void setVoiceRecognitionCallBack() {
        mVoiceRecognitionUtil.setVoiceRecognitionCallBack(this);
    }

    @Override
    public void onUserStartSpeak() {
        // 显示Dialog
        showRecordingDialog();

        isRecording = true;
        // The start message begins volume polling that continues until isRecording turns false.
        mHandler.sendEmptyMessage(start);
        if (mOnVoiceRscognitionListener != null) {
            mOnVoiceRscognitionListener.onUserStartSpeak();
        }
    }

    @Override
    public void onUserCancel() {
        // Called by the recognizer; unlike userCancel it does not call cancelVoice or notify the
        // listener.
        Tips.showTips(mActivity, R.string.cubee_aiball_app_user_cancel);
        // 关闭对话框
        dismissAudioDialog();
        isRecording = false;
        AudioRecordCallBack.getInst().onSpeakCallBack(mActivity, "");
    }

    @Override
    public void onSpeakCallBack(List<String> list) {
        // Only the first result goes to AudioRecordCallBack; a null or empty list sends nothing
        // there, yet the listener still gets the list as it is.
        if (list != null && list.size() > 0) {
            AudioRecordCallBack.getInst().onSpeakCallBack(mActivity, list.get(0));
        }
        // deal with speak callback
        dismissAudioDialog();
        if (mOnVoiceRscognitionListener != null) {
            mOnVoiceRscognitionListener.onSpeakCallBack(list);
        }
    }

    @Override
    public void onError(int error) {
        // deal with speak error
        dismissAudioDialog();
        // An empty string is sent first, so AudioRecordCallBack always hears an outcome, whichever
        // code arrives.
        AudioRecordCallBack.getInst().onSpeakCallBack(mActivity, "");
        switch (error) {
            case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                Tips.showTips(mActivity, "连接超时");
                break;
            case SpeechRecognizer.ERROR_NETWORK:
                Tips.showTips(mActivity, "网络问题");
                break;
            case SpeechRecognizer.ERROR_AUDIO:
                Tips.showTips(mActivity, "音频问题");
                break;
            case SpeechRecognizer.ERROR_SERVER:
                Tips.showTips(mActivity, "服务端错误");
                break;
            case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                Tips.showTips(mActivity, "没有语音输入");
                break;
            case SpeechRecognizer.ERROR_NO_MATCH:
                Tips.showTips(mActivity, "没有匹配的识别结果");
                break;
            case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                Tips.showTips(mActivity, "引擎忙");
                break;
            case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                Tips.showTips(mActivity, "权限不足");
                break;
            // Codes not listed show no tip but are still passed to the listener.
            default:
                break;
        }
        if (mOnVoiceRscognitionListener != null) {
            mOnVoiceRscognitionListener.onError(error);
        }
    }

    /**
     * 取消了对话
     */
    private void userCancel() {
        // Stops the recognizer before clearing the UI; it then sends an empty result and notifies
        // the listener's onUserCancel.
        mVoiceRecognitionUtil.cancelVoice();
        Tips.showTips(mActivity, R.string.cubee_aiball_app_user_cancel);
        // 关闭对话框
        dismissAudioDialog();
        isRecording = false;
        AudioRecordCallBack.getInst().onSpeakCallBack(mActivity, "");
        if (mOnVoiceRscognitionListener != null) {
            mOnVoiceRscognitionListener.onUserCancel();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Logger.i("android_xw", "按下");
                // Pressing only changes the text; recording waits for the long press that
                // super.onTouchEvent detects.
                changeState(STATE_RECORDING);
                break;
            case MotionEvent.ACTION_MOVE:
                Logger.i("android_xw", "移动");
                // For example, a finger dragged above the button gives a negative y and switches
                // to the cancel state, and dragging back inside restores recording.
                if (isWantToCancel(x, y)) {
                    changeState(STATE_WANT_TO_CANCEL);
                } else {
                    changeState(STATE_RECORDING);
                }
                break;
            case MotionEvent.ACTION_UP:
                Logger.i("android_xw", "抬起");
                //判断STATE,并且处理对应得逻辑
                if (!isAudioReady) {//长按尚未触发
                    reset();
                    // Returns early so the release is still passed to the base class for its click
                    // and long-press handling.
                    return super.onTouchEvent(event);
                }
                if (mCurrentState == STATE_RECORDING) {//正常录制结束
                    dismissAudioDialog();
                    // The dialog closes at once; the text arrives later through onSpeakCallBack or
                    // onError.
                    mVoiceRecognitionUtil.stopVoice();
                } else if (mCurrentState == STATE_WANT_TO_CANCEL) {
                    userCancel();
                }

                reset();
                break;
            case MotionEvent.ACTION_CANCEL:
                Logger.i("android_xw", "取消");
                // A system cancel runs userCancel only if the long click has started recording.
                if (isAudioReady) {
                    userCancel();
                }
                reset();
                break;
            default:
                Logger.i("android_xw", "action:" + event.getAction());
                break;
        }

        return super.onTouchEvent(event);
    }

    /**
     * 恢复状态及标志位
     */
    private void reset() {
        isAudioReady = false;
        changeState(STATE_NORMAL);
    }

    /**
     * Returns true when the finger is left or right of the button, above its top, more than 40 dp
     * below its bottom edge, or beyond 500 pixels of y.
     */
    private boolean isWantToCancel(float x, float y) {
        Logger.i("android_xw", "y:" + y + "，控件高度：" + this.getHeight() + ",屏幕高度:" + getWidth());
        if (x < 0 || x > getWidth()) {
            return true;
        }
        // 判断是否在按钮的范围内
        if (y < 0 || y > getHeight() + DeviceUtil.dip2px(mActivity, 40) || y > 500) {
            return true;
        }
        return false;
    }

    /**
     * 根据状态改变UI
     *
     * @param state
     */
    private void changeState(int state) {
        Logger.i("android_xw", "state" + state + ",mCurrentState:" + mCurrentState);
        // Repeated ACTION_MOVE events in the same state return here, so setText and the dialog's
        // cancel view run only on a state change.
        if (mCurrentState == state) {
            return;
        }
        mCurrentState = state;
        switch (mCurrentState) {
            case STATE_NORMAL:
                setText(R.string.cubee_aiball_str_recorder_normal);
                break;
            case STATE_RECORDING:
                setText(R.string.cubee_aiball_str_recorder_recording);
                break;
            case STATE_WANT_TO_CANCEL:
                setText(R.string.cubee_aiball_str_recorder_want_cancel);
                wantToCancel();
                break;
        }
    }

    // 显示Dialog
    public void showRecordingDialog() {
        if (mAudioDialog != null) {
            mAudioDialog.showRecordingDialog();
        }
    }

    // 关闭
    public void dismissAudioDialog() {
        if (mAudioDialog != null) {
            mAudioDialog.dismissAudioDialog();
            cancelDialogVol();
            // Clearing the flag ends volume polling at the next run of mVoiceRunable.
            isRecording = false;
        }
    }

    // 改变取消录音状态,手指划出button范围时调用
    public void wantToCancel() {
        if (mAudioDialog != null) {
            mAudioDialog.wantToCancel();
            cancelDialogVol();
        }
    }

    public void cancelDialogVol() {
        Message m = mHandler.obtainMessage();
        m.what = end;
        mHandler.sendMessage(m);
    }

    /************************* 状态更改处理 *************************/
    private static final int start = 1;// 开始
    private static final int refresh = 2;// 刷新分贝
    private static final int end = 3;// 结束

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case start:
                    isRecording = true;
                    new Thread(mVoiceRunable).start();// 启动分贝大小更新线程
                    break;
                case refresh:
                    // The value is the boxed int that mVoiceRunable put in msg.obj.
                    int vol = (int) msg.obj;
                    if (mAudioDialog != null) {
                        mAudioDialog.setAudioLevel(vol);
                    }
                    // From here the runnable runs on the main thread every 100 ms, so each reading
                    // schedules the next one while isRecording stays true.
                    mHandler.postDelayed(mVoiceRunable, 100);// 延时加入主线程
                    break;
                default:
                    break;
            }
        }
    };

    //获取声量
    private Runnable mVoiceRunable = new Runnable() {
        // The first run happens on the thread started by the start message; later runs happen on
        // the main thread through postDelayed.
        @Override
        public void run() {
            // 每0.1秒通知dialog更新一次可视化
            if (isRecording && mVoiceRecognitionUtil != null) {
                // 获取声音level值
                int vol = mVoiceRecognitionUtil.getCurrentDBLevel();
                Log.i("info", "=======vol=" + vol);
                Message msg = mHandler.obtainMessage();
                msg.what = refresh;
                msg.obj = vol;
                mHandler.sendMessage(msg);
            }
        }
    };


    /**
     * 销毁视图，释放资源
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isRecording = false;
        // Removes pending messages and the posted runnable, so volume polling cannot touch the
        // dialog after detach.
        mHandler.removeCallbacksAndMessages(null);
        mAudioDialog.dismissAudioDialog();
        // Later dismissAudioDialog and wantToCancel calls see null and do nothing.
        mAudioDialog = null;
        mVoiceRecognitionUtil.releaseVoice();
    }
}
