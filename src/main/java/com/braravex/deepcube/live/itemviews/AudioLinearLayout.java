/*
 * Displays one audio item from the live list and drives it through the shared PlayService, which
 * it obtains from AiBallManager once the layout is inflated. setData binds a Music to the title,
 * time and seek bar views. Tapping the switch button starts, pauses, resumes or changes tracks in
 * changePlayState. The player callbacks and seek-bar callbacks then keep the button, time text and
 * progress in step. Playback state is kept in each Music's isPlaying flag, and
 * LiveAdapter.notifyDataSetChanged is called so that other rows rebind against the changed flags.
 */
package com.braravex.deepcube.live.itemviews;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.braravex.deepcube.live.AiBallManager;
import com.braravex.deepcube.live.adapter.LiveAdapter;
import com.braravex.deepcube.live.bean.Music;
import com.braravex.deepcube.service.OnPlayerEventListener;
import com.braravex.deepcube.service.PlayService;
import com.braravex.deepcube.util.Tools;
import com.braravex.deepcube.util.VideoUtil;
import com.braravex.xiaoning.R;

/**
 * 自定义音频控件
 */
public class AudioLinearLayout extends LinearLayout implements OnPlayerEventListener,
        SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    /**
     * Shared player for the whole list; this row registers itself as its event listener only while
     * its own music is active.
     */
    private PlayService mPlayService;
    /**
     * Item bound by setData; its isPlaying flag decides whether player and seek-bar callbacks
     * update this row.
     */
    private Music mMusic;
    private LiveAdapter mLiveAdapter;
    private TextView mTvInfo, mTvTitle, mTvTime, mTvDuration;
    private ImageView mIvSwitch;
    private SeekBar mSeekBar;
    /**
     * True only while the user drags the seek bar of a playing item, so onPublish does not
     * overwrite the finger position.
     */
    private boolean isDraggingProgress = false;
    /**
     * Last position shown in the time text; setData restores the seek bar to it when a playing row
     * is rebound.
     */
    private int mLastProgress = 0;

    public AudioLinearLayout(Context context) {
        this(context, null);
    }

    public AudioLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTvInfo = (TextView) findViewById(R.id.tv_info);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mIvSwitch = (ImageView) findViewById(R.id.iv_switch);
        mSeekBar = (SeekBar) findViewById(R.id.seekBar);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        // Fetched once here, so setData and the click handler rely on onFinishInflate having run
        // first.
        mPlayService = AiBallManager.getInstance(getContext().getApplicationContext()).getPlayService();
        mIvSwitch.setOnClickListener(this);
        mTvDuration = (TextView) findViewById(R.id.tv_duration);
    }

    /**
     * A null music leaves the previous binding untouched. A non-playing item gets max and progress
     * 0, so its bar stays empty until playback starts.
     */
    public void setData(LiveAdapter adapter, Music music) {
        if (music == null) {
            return;
        }
        mLiveAdapter = adapter;
        mMusic = music;
        mTvInfo.setText(TextUtils.isEmpty(mMusic.title) ? "" : mMusic.title);
        mTvTitle.setText(TextUtils.isEmpty(mMusic.media_title) ? "" : mMusic.media_title);
        mTvTime.setText(VideoUtil.formatTime(0));
        mTvDuration.setText(" / " + VideoUtil.formatTime(mMusic.duration));
        // A playing row re-attaches both listeners on every rebind so that callbacks keep reaching
        // the row that currently shows the active music.
        if (mMusic.isPlaying) {
            setPlayerAndSeekBarListener(true);
            mIvSwitch.setSelected(true);
            mSeekBar.setMax(mMusic.getDuration());
            mSeekBar.setProgress(mLastProgress);
        } else {
            mSeekBar.setMax(0);
            mSeekBar.setProgress(0);
            mIvSwitch.setSelected(false);
        }
        mSeekBar.setSecondaryProgress(0);
    }

    /**
     * Passing false detaches this row from both the service and the seek bar, stopping UI updates
     * for it.
     */
    private void setPlayerAndSeekBarListener(boolean isListener) {
        mPlayService.setOnPlayEventListener(isListener ? this : null);
        mSeekBar.setOnSeekBarChangeListener(isListener ? this : null);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_switch) {
            // The click goes on only when Tools.isFastDoubleClick returns true.
            if (!Tools.isFastDoubleClick()) {
                return;
            }
            if (mMusic == null || TextUtils.isEmpty(mMusic.getPath())) {
                return;
            }
            changePlayState();
        }
    }

    /**
     * 切换当前音频的播放/暂停状态，必要时切换到当前音频播放
     */
    private void changePlayState() {
        if (mPlayService == null) {
            return;
        }
        // Nothing is playing, so this row either resumes its own paused track or starts its track
        // fresh.
        if (!mPlayService.isPlaying()) {
            setPlayerAndSeekBarListener(true);
            mMusic.isPlaying = !mMusic.isPlaying;
            mSeekBar.setProgress(0);
            // The same music as the service's current one is resumed with playPause instead of
            // being restarted.
            if (mPlayService.getPlayingMusic() != null && mPlayService.getPlayingMusic().equals(mMusic)) {
                mPlayService.playPause();
            } else {
                if (mPlayService.getPlayingMusic() != null) {
                    // Clears the old track's flag so its row shows as stopped after the list
                    // refresh.
                    mPlayService.getPlayingMusic().isPlaying = false;
                }
                mTvTime.setText(getContext().getString(R.string.cubee_aiball_buffering));
                mPlayService.play(mMusic);
            }
            // Rebinds every row so that all play buttons reflect the flags just changed.
            mLiveAdapter.notifyDataSetChanged();
        } else {
            // This row's track is the one playing, so the tap only pauses it.
            if (mMusic.isPlaying) {
                mMusic.isPlaying = false;
                mSeekBar.setProgress(0);
                mPlayService.playPause();//播放暂停
            } else {
                setPlayerAndSeekBarListener(true);
                // Another track is playing; its flag is cleared and playback switches to this
                // row's music.
                mPlayService.getPlayingMusic().isPlaying = false;
                mMusic.isPlaying = true;
                mSeekBar.setProgress(0);
                mPlayService.play(mMusic);
                mTvTime.setText(getContext().getString(R.string.cubee_aiball_buffering));
                mLiveAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onChange(Music music) {

    }

    @Override
    public void onPlayerStart() {
        // Duration is read from the service once playback starts and stored on the music, so later
        // rebinds can size the seek bar from it.
        int duration = mPlayService.getDuration();
        mPlayService.getPlayingMusic().setDuration(duration);
        mPlayService.getPlayingMusic().isPlaying = true;
        mSeekBar.setMax(duration);
        mIvSwitch.setSelected(true);
        mLiveAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPlayerPause() {
        // Clears the flag and unregisters, so later progress events no longer move this row's bar.
        mPlayService.getPlayingMusic().isPlaying = false;
        setPlayerAndSeekBarListener(false);
        mIvSwitch.setSelected(false);
        mLiveAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPublish(int progress) {
        // Progress updates are dropped while the user drags the bar or when this row's music is
        // not the active one.
        if (!isDraggingProgress && mMusic.isPlaying) {
            mSeekBar.setProgress(progress);
        }
    }

    @Override
    public void onBufferingUpdate(int percent) {
        if (percent == 0)
            return;
        if (mMusic.isPlaying) {
            // Secondary progress is the buffered share of the bar, for example 40 percent of a max
            // of 200000 gives 80000.
            mSeekBar.setSecondaryProgress((int) (percent * 1.0f / 100.0f * mSeekBar.getMax()));
            // At 100 percent the buffering text is left for onProgressChanged to replace with the
            // position.
            if (percent < 100) {
                mTvTime.setText(getContext().getString(R.string.cubee_aiball_buffering) + percent + "%");
            }
        }

    }

    @Override
    public void onCompletion() {
        setPlayerAndSeekBarListener(false);
        mPlayService.getPlayingMusic().isPlaying = false;
        mIvSwitch.setSelected(false);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (mMusic.isPlaying) {
            // The time text is updated only after a move of at least 1000 from the last shown
            // value. Starting from 5000, 5600 is skipped and 6000 is shown.
            if (Math.abs(progress - mLastProgress) >= 1000) {
                mMusic.setCurrentTime(progress);
                mTvTime.setText(VideoUtil.formatTime(progress));
                mLastProgress = progress;
            }
        } else {
            mTvTime.setText(VideoUtil.formatTime(0));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Dragging on an inactive row is not marked, so onPublish keeps updating nothing for it.
        if (mMusic.isPlaying) {
            isDraggingProgress = true;
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        isDraggingProgress = false;
        // The service seeks only when it is playing or paused on this row's music; in any other
        // case the bar snaps back to 0.
        if ((mPlayService.isPlaying() || mPlayService.isPausing()) && mMusic.isPlaying) {
            int progress = seekBar.getProgress();
            mPlayService.seekTo(progress);
        } else
            seekBar.setProgress(0);
    }

}
