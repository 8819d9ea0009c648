/*
 * Plays a full-width muted video advert and removes itself when the ad ends, fails or is closed,
 * or, for skippable ads, when it is tapped or the screen is left. The constructor builds the
 * layout, the loading view and the player in that order. setData then reads the current super-ad
 * entry from FirstMenuConfig, plays its locally cached video and reports an impression. Every
 * ending goes through adClose, which destroys the player, detaches this view, clears the show flag
 * in FirstMenuConfig and notifies the listener. After that mVideo is null, so setData and
 * doPauseResume return early.
 */
package com.ixsatro.mobile.overseas.FirstModule.Common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.rsvideokernnellibrary.RSVideoEventInterface;
import com.velvirel.rsvideokernnellibrary.RSVideoView;
import com.ixsatro.mobile.overseas.MultiVideoModule.TYPFirstLoadingView;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.overseas.FirstModule.FirstMenuConfig;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.MainActivity;
import com.ixsatro.mobile.overseas.sportAd.SportAdConfig;
import com.ixsatro.mobile.overseas.sportAd.SportAdEntity;
import com.ixsatro.mobile.overseas.sportAd.SportAdUtils;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;

import java.util.List;

public class SuperAdView extends FrameLayout implements RSVideoEventInterface, View.OnClickListener {

    private String TAG = SuperAdView.class.getSimpleName();
    private SuperAdListener superAdListener;
    /**
     * Taken from the ad data in setData. When true, the close label is shown and leaving the
     * screen closes the ad instead of pausing it.
     */
    private boolean skip = false;

    public FrameLayout view;
    private RSVideoView mVideo;
    private TYPFirstLoadingView firstLoading = null;
    private ImageView iv_ad_menu;
    private TextView tv_ad_close;

    /**
     * Null until setData; the tap handler routes and reports a click only when it is set.
     */
    private SportAdEntity.RetDataBean.AdmBean.CreativeBean creativeBean;//创意

    public SuperAdView(Context context) {
        super(context);
        init();
    }

    private void init(){
        // Inflating with this as root attaches the layout and returns this same FrameLayout, so
        // view is the ad itself and adClose detaches the whole ad.
        view = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.include_first_ad,this);
        int width = ScreenUtils.getScreenWidth(getContext());
        // Integer division comes first: a 1080 px width gives 1080/16 = 67, times 9 = 603 px, not
        // 607. The player and loading view use the same formula so they line up.
        int height = width / 16 * 9;
        height += ScreenUtils.dip2px(getContext(),10);//加底部图片高度
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
        view.setLayoutParams(params);
        // Must run before createPlayer, which sets the icon on iv_ad_menu.
        initView();
        createPlayer();
        ImageView iv_ad_yy = new ImageView(getContext());
        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(getContext(),10));
        iv_ad_yy.setLayoutParams(params1);
        // params1 is the object already given to the strip, so this late margin still places it
        // right below the 16:9 area.
        params1.topMargin = width / 16 * 9;
        iv_ad_yy.setBackgroundResource(R.mipmap.ic_super_yy);
        // Index 0 puts the strip under the player, which createPlayer also inserted at index 0.
        view.addView(iv_ad_yy,0);
    }

    private void initView() {
        iv_ad_menu = view.findViewById(R.id.iv_ad_menu);
        iv_ad_menu.setImageResource(R.drawable.ic_ad_xl);
        iv_ad_menu.setOnClickListener(this);

        tv_ad_close = view.findViewById(R.id.tv_ad_close);
        tv_ad_close.setOnClickListener(this);
        tv_ad_close.setVisibility(GONE);

        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (creativeBean != null){
                    RSRouter.shared().jumpToWithUri(getContext(),creativeBean.getUri());
                    SportAdUtils.report(creativeBean.getClk());
                }
                // A skippable ad also ends after a tap, once routing has been attempted.
                if (skip){
                    adClose();
                }
            }
        });

        firstLoading = new TYPFirstLoadingView(getContext());
        int width = ScreenUtils.getScreenWidth(getContext());
        int height = width / 16 * 9;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
        firstLoading.setLayoutParams(params);
        firstLoading.setVisibility(GONE);
        // Added last, so it sits above the video and the inflated controls.
        view.addView(firstLoading);
    }

    // 播放器
    public void createPlayer() {
        mVideo = new RSVideoView(getContext(),false);
        mVideo.setEventListener(this);
        int width = ScreenUtils.getScreenWidth(getContext());
        int height = width / 16 * 9;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
        mVideo.setLayoutParams(params);
        // Index 0 keeps the video beneath the inflated mute and close controls.
        view.addView(mVideo,0);
        mVideo.setMute(true);
        // Replaces the icon set in initView so it matches the muted start.
        iv_ad_menu.setImageResource(R.drawable.ic_ad_jy);
    }

    // 播放视频
    private void startPlay(String url) {
        mVideo.setPlayUrl(url,false,true,false);
        Logcat.d(TAG, "开始播放="+url);
        try {
            // Stopped by onRenderStart or onLoadingStart. A failure here is only printed, and
            // playback still proceeds.
            firstLoading.startLoadingAnim();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void readyToPlay(int i) {

    }

    @Override
    public void prepair() {
        Logcat.d(TAG, "prepair");
    }

    @Override
    public void onRenderStart() {
        Logcat.d(TAG, "onRenderStart");
        firstLoading.stopLoadingAnim();
    }

    @Override
    public void onError() {
        Logcat.d(TAG, "onError");
        if (mVideo != null){
            mVideo.pause();
        }
        adClose();
    }

    @Override
    public void onLoadingStart() {
        Logcat.d(TAG, "onLoadingStart");
        firstLoading.stopLoadingAnim();
    }

    @Override
    public void onLoadingEnd() {
        Logcat.d(TAG, "onLoadingEnd");
    }

    @Override
    public void onEnd() {
        Logcat.d(TAG, "onEnd");
        adClose();
    }

    @Override
    public void onVideoPaused() {
        Logcat.d(TAG, "onVideoPaused");
    }

    @Override
    public void onVideoResumed() {
        Logcat.d(TAG, "onVideoResumed");
    }

    @Override
    public void onSeekDone() {
        Logcat.d(TAG, "onSeekDone");
    }

    public void setData() {
        Logcat.d(TAG, "setData");
        if (mVideo == null){
            return;
        }
        try {
            // A missing super-ad entry, an empty video list or a non-String first entry throws
            // into the catch below, leaving the ad without playback.
            SportAdEntity.RetDataBean.AdmBean.Ext _data = FirstMenuConfig.shared().getSuperAd();//取出超级广告数据
            creativeBean = _data.creative;
            List videos = creativeBean.getVideo();
            String vurl = (String) videos.get(0);
            skip = _data.skip;//是否开启手动关闭
            // Plays the locally cached file named by the md5 of the remote URL under the ad start
            // directory, not the remote URL itself.
            String url = "file://"+SportAdConfig.PathConfig.AD_ALL_START_PATH + SSDevice.Dev.md5(vurl);
            startPlay(url);
            if (skip){
                tv_ad_close.setVisibility(VISIBLE);
            }
            // Reported as soon as playback is requested, whatever rendering does later.
            SportAdUtils.report(creativeBean.getImp());
            // Without ad sound the toggle is hidden and the video stays muted, as createPlayer
            // left it.
            if (FirstMenuConfig.shared().isAdSound()) {
                iv_ad_menu.setVisibility(VISIBLE);
            } else {
                iv_ad_menu.setVisibility(GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void doPauseResume(boolean isResume) {
        Logcat.d(TAG, "界面切换=" + isResume + "，skip="+skip+"，MainActivity.permissionFlag="+MainActivity.permissionFlag);
        try {
            // Does nothing while permissionFlag is set or once the ad has closed.
            if (mVideo == null || MainActivity.permissionFlag) {
                Logcat.d(TAG, "视频未创建/请求权限中");
                return;
            }
            if (skip){
                if (!isResume){//手动控制、跳出
                    adClose();
                    return;
                }
            }
            if (isResume) {
                mVideo.resume();
            }else {
                if (mVideo.isPlaying()) {
                    mVideo.pause();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_ad_menu://静音
                if (mVideo != null) {
                    // Icons track the state: ic_ad_xl while sound is on, ic_ad_jy while muted.
                    if (mVideo.getIsMute()) {
                        mVideo.setMute(false);
                        iv_ad_menu.setImageResource(R.drawable.ic_ad_xl);
                    } else {
                        mVideo.setMute(true);
                        iv_ad_menu.setImageResource(R.drawable.ic_ad_jy);
                    }
                }
                break;
            case R.id.tv_ad_close://关闭
                adClose();
                break;
        }
    }

    public void destroy() {
        Logcat.d(TAG, "destroy");
        // Clearing the listener first means destroy does not trigger onAdEnd; only the ad's own
        // endings do.
        superAdListener = null;
        adClose();
    }

    private void adClose(){
        // The null check makes a repeat call skip a second destroy of the player.
        if (mVideo != null) {
            mVideo.destroy();
            mVideo = null;
        }
        firstLoading.stopLoadingAnim();
        if (view != null) {
            view.setVisibility(VISIBLE);
            // Drops the player, controls, strip and loading view, leaving this instance empty.
            view.removeAllViews();
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        FirstMenuConfig.shared().setShowSuperAd(false);
        if (superAdListener != null){
            superAdListener.onAdEnd();
        }
    }

    public void setSuperAdListener(SuperAdListener superAdListener) {
        this.superAdListener = superAdListener;
    }

    public interface SuperAdListener{
        void onAdEnd();
    }
}
