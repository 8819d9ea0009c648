/*
 * Shows one Dialog, built on first use and then reused, that switches between a recording look
 * (microphone icon, level bar, slide-to-cancel label) and a cancel look (cancel icon, no bar).
 * showRecordingDialog builds the views if needed, resets them and shows the dialog. wantToCancel
 * and setAudioLevel change only a dialog already on screen, so they do nothing before the first
 * show or after dismissAudioDialog.
 */
package com.braravex.deepcube.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.braravex.xiaoning.R;

/**
 * The dialog shown while the user holds the record button: a microphone with the input level, or
 * the cancel hint once the finger slides off.
 */
public class AudioDialog {
    private final Activity mActivity;
    private Dialog mDialog;
    private ImageView mIvIcon;
    private ProgressBar mPbLevel;
    private TextView mTvLabel;

    public AudioDialog(Activity activity) {
        mActivity = activity;
    }

    /**
     * The layout is inflated without a parent because the Dialog takes it as its content view;
     * with setCancelable(false) the back key does not close it, only dismissAudioDialog does.
     */
    private void create() {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.cubee_aiball_dialog_audio, null);
        mIvIcon = view.findViewById(R.id.cubee_aiball_audio_icon);
        mPbLevel = view.findViewById(R.id.cubee_aiball_audio_level);
        mTvLabel = view.findViewById(R.id.cubee_aiball_audio_label);
        mDialog = new Dialog(mActivity, R.style.cubee_aiball_audio_dialog);
        mDialog.setContentView(view);
        mDialog.setCancelable(false);
    }

    public void showRecordingDialog() {
        // A finishing activity cannot show a window, so in that case nothing is built or shown.
        if (mActivity.isFinishing()) {
            return;
        }
        if (mDialog == null) {
            create();
        }
        mIvIcon.setImageResource(R.drawable.cubee_aiball_icon_recorder);
        // Brings back the bar that wantToCancel hides and restarts it at the lowest level, 1, so a
        // new recording does not show the last one's level.
        mPbLevel.setVisibility(View.VISIBLE);
        mPbLevel.setProgress(1);
        mTvLabel.setText(R.string.cubee_aiball_str_recorder_slide_cancel);
        // A repeat call while the dialog is showing only resets its look and does not show it a
        // second time.
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void wantToCancel() {
        if (mDialog == null || !mDialog.isShowing()) {
            return;
        }
        mIvIcon.setImageResource(R.drawable.cubee_aiball_icon_recorder_cancel);
        mPbLevel.setVisibility(View.GONE);
        mTvLabel.setText(R.string.cubee_aiball_str_recorder_want_cancel);
    }

    /**
     * level runs from 1 to VoiceRecognitionUtil.MAX_LEVEL.
     */
    public void setAudioLevel(int level) {
        // Levels that arrive before the dialog is shown or after it is dismissed are ignored.
        if (mDialog == null || !mDialog.isShowing()) {
            return;
        }
        mPbLevel.setProgress(level);
    }

    public void dismissAudioDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
