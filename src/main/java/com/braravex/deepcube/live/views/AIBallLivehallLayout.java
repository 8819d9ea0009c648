package com.braravex.deepcube.live.views;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;

import cn.jzvd.JZVideoPlayer;

import com.braravex.commonlib.util.GlideImageUtil;
import com.braravex.deepcube.live.bean.LiveVideoBean;
import com.braravex.deepcube.live.constract.AiBallLiveHallPresenterImpl;
import com.braravex.deepcube.live.constract.AiBallPresenterImpl;
import com.braravex.deepcube.service.PlayService;
import com.braravex.deepcube.views.MyVideoPlayer;
import com.braravex.xiaoning.R;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class AIBallLivehallLayout extends AIBallViewLayout {

    // Fallback quality labels for sources without a description
    private String[] strs = {"标清", "高清", "超清"};

    private PlayServiceConnection mPlayServiceConnection;

    private View video;

    private MyVideoPlayer mVideoPlayer;

    public AIBallLivehallLayout(Context context) {
        this(context, null);
    }

    public AIBallLivehallLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AIBallLivehallLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        checkService();
    }

    @Override
    protected AiBallPresenterImpl initPresenter() {
        return new AiBallLiveHallPresenterImpl(this, getContext());
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        ViewStub videoStub = rootView.findViewById(R.id.videoStub);
        video = videoStub.inflate();
    }

    private void checkService(){
        startService();
        bindService();
    }

    private void startService() {
        Intent intent = new Intent(mContext, PlayService.class);
        mContext.startService(intent);
    }

    private void bindService() {
        Intent intent = new Intent();
        intent.setClass(mContext, PlayService.class);
        mPlayServiceConnection = new PlayServiceConnection();
        mContext.bindService(intent, mPlayServiceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void playVideo(LiveVideoBean liveVideoBean) {
        super.playVideo(liveVideoBean);

        mVideoPlayer = video.findViewById(R.id.cubeeAiballVideoPlayer);

        if (mVideoPlayer == null)
            return;

        if (liveVideoBean.media_all == null && TextUtils.isEmpty(liveVideoBean.media)) {
            return;
        }

        if (mVideoPlayer.getVisibility() != VISIBLE) {
            mVideoPlayer.setVisibility(VISIBLE);
        }

        if (liveVideoBean.media_all == null && !TextUtils.isEmpty(liveVideoBean.media)) {
            mVideoPlayer.setUp(liveVideoBean.media, 0,
                    liveVideoBean.media_title);
        } else {
            LinkedHashMap<String, String> srcUrlMap = new LinkedHashMap<>();

            for (int i = 0; i < liveVideoBean.media_all.size(); i++) {
                LiveVideoBean.VideoUrlBean urlBean = liveVideoBean.media_all.get(i);
                String desc = TextUtils.isEmpty(urlBean.desc) ? strs[i % strs.length] : urlBean.desc;
                srcUrlMap.put(desc, urlBean.url);
            }

            Object[] objs = new Object[]{srcUrlMap, false, new HashMap<String, String>()};
            ((HashMap<String, String>) objs[2]).put("key", "value");
            mVideoPlayer.setUp(objs, 1, 0, liveVideoBean.media_title);
        }

        GlideImageUtil.getInstance().glideLoadImage(mContext, "image_page",
                mVideoPlayer.thumbImageView);
        mVideoPlayer.startVideo();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mVideoPlayer != null) {
            JZVideoPlayer.releaseAllVideos();
            mVideoPlayer.closeVideo();
        }
    }

    @Override
    public void onStop() {
        if (mVideoPlayer != null) {
            JZVideoPlayer.backPress();
        }
        super.onStop();
    }

    @Override
    public void onDestory() {
        if(mPlayServiceConnection != null) {
            mContext.unbindService(mPlayServiceConnection);
            mPlayServiceConnection = null;
        }
        super.onDestory();
    }

    private class PlayServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            PlayService playService = ((PlayService.PlayBinder) iBinder).getService();
            mAiBallManager.setPlayService(playService);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            mAiBallManager.setPlayService(null);
        }
    }
}
