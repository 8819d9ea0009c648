/*
 * Runs the box-ad mode of the live player. It shrinks the video into a small window with an
 * animation, places a close button, an ad label and a shadow frame around it, shows the downloaded
 * ad image as a full-size background behind everything, and restores the video when the ad closes.
 * convertSize must run first, because it stores the context, the views and the screen pixels that
 * every later method uses. Image download, background display, the auto-close timer and clicks all
 * report back through the GiraffePlayer2 instance, and a loading overlay is added to and removed
 * from the video view.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.utils;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.res.Configuration;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.rsvideokernnellibrary.RSVideoView;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.MultiVideoModule.MultiVideoView;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.matchvideomodule.live.activity.GiraffePlayer2;
import com.ixsatro.mobile.overseas.sportAd.SportAdEntity;
import com.ixsatro.mobile.overseas.sportAd.SportAdUtils;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.utils.ToastUtil;
import com.ixsatro.mobile.overseas.utils.Utils;
import com.ixsatro.mobile.overseas.widget.ShadowViewCard;

/*
 * 直播流中盒子广告相关大小，返回逻辑等部分封装
 * */
public class LiveBoxAdUtils {
    private final static String TAG = LiveBoxAdUtils.class.getSimpleName();
    private Context context;
    private LinearLayout progressBarLayout;
    private ImageView liveBoxBg, adImg, closeBtn;
    /**
     * Pixel size of the shrunken video, set by setLiveAdLayoutParams; the starting 149 is
     * overwritten there before use, and resetVideoParamsAnim animates from these values back to
     * full size.
     */
    public int videoWidth = 0, videoHeight = 149;
    /**
     * Screen size in pixels recorded by convertSize; while both are zero, convertActualSize
     * returns 0 for every input.
     */
    public int mWidthPixels = 0, mHeightPixels = 0;
    private RSVideoView videoView;
    private MultiVideoView multiView;
    private RelativeLayout rootLayout;
    private BroadcastReceiver broadcastReceiver;
    /**
     * Auto-close timer for the current ad; only one runs at a time because setBoxBgImg cancels the
     * previous one before starting another.
     */
    private CountDownTimer countDownTimer;
    private long downId;
    /**
     * Creative from the latest accepted download, read later for the image, duration, reports and
     * landing page.
     */
    private SportAdEntity.RetDataBean.AdmBean.CreativeBean creative;
    private GiraffePlayer2 giraffePlayer2;
    private ShadowViewCard ivVideoBg;
    /**
     * True only after the shrink animation has laid out the controls; until then, clicks on the
     * background are ignored.
     */
    private boolean boxLayoutFlag = false;
    private TextView tv_live_hint;

    /*尺寸换算*/
    public void convertSize(Context context, GiraffePlayer2 giraffePlayer2, RSVideoView videoView, MultiVideoView multiView, RelativeLayout rootLayout) {
        // Stores the context and views the other methods depend on; the width comes from display
        // metrics, the height from ScreenUtils' full-screen size.
        this.context = context;
        mWidthPixels = context.getResources().getDisplayMetrics().widthPixels;
        mHeightPixels = ScreenUtils.getAllScreenWH(context)[1];
        this.videoView = videoView;
        this.multiView = multiView;
        this.rootLayout = rootLayout;
        this.giraffePlayer2 = giraffePlayer2;
    }

    /*正常盒子效果大小*/
    public void setLiveAdLayoutParams(Context context, RSVideoView videoView, ViewGroup adContainer) {
        // Background clicks stay off while the video is still animating.
        boxLayoutFlag = false;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) videoView.getLayoutParams();
        // Any orientation other than landscape counts as vertical.
        boolean isVertical = context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
        //小屏视频 宽高
        int m = convertActualSize(11, true);
        int w = context.getResources().getDisplayMetrics().widthPixels;
        if (isVertical) {
            videoHeight = 149;
        } else {
            m = convertActualSize(20, true);
            videoHeight = 265;
        }
        // Converts the design height to pixels; on a 1080x1920 portrait screen, 149 gives
        // 1080*149/375 = 429, and m above is 1080*11/375 = 31.
        videoHeight = convertActualSize(videoHeight, true);
        Logcat.d(TAG, "小屏视频h=" + videoHeight);
        // Width keeps 16:9 against the converted height: 429*16/9 = 762.
        videoWidth = videoHeight * 16 / 9;
        Logcat.d(TAG, "小屏视频w=" + videoWidth);
        //小屏视频 位置
        int l = w - videoWidth - m;
        Logcat.d(TAG, "小屏视频left=" + l);

        // The starting size is captured once so each frame interpolates linearly from it to the
        // target.
        int startVideoWidth = videoView.getWidth();
        int startVideoHeight = videoView.getHeight();

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
        valueAnimator.setDuration(200);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(animation -> {
            float currentValue = (float) animation.getAnimatedValue();

            float w1 = (startVideoWidth - videoWidth) * currentValue;
            float h = (startVideoHeight - videoHeight) * currentValue;

            // The margin grows from 0 to l while width and height shrink toward the target over
            // 200 ms.
            int l1 = (int) (l * currentValue);

            layoutParams.leftMargin = l1;
            layoutParams.width = (int) (startVideoWidth - w1);
            layoutParams.height = (int) (startVideoHeight - h);
            videoView.setLayoutParams(layoutParams);

            // On the last frame the final params are in place, so the controls are positioned from
            // them and background clicks become active.
            if (currentValue == 1.0) {
                videoView.setClickable(true);
                // The controls go into the multi-view container stored by convertSize.
                setAdUI(context, isVertical, multiView, layoutParams);
                boxLayoutFlag = true;
            }
        });
        valueAnimator.start();

    }

    /**
     * Positions the close button, the ad label and the shadow frame from the small video's final
     * params, using larger sizes and a different close icon in landscape.
     */
    private void setAdUI(Context context, boolean isVertical, ViewGroup adContainer, FrameLayout.LayoutParams layoutParams) {
        //元素 大小 位置
        int bw = convertActualSize(70, true);
        int bh = convertActualSize(18, true);
        int iw = convertActualSize(22, true);
        int ih = convertActualSize(14, true);
        int rightM = convertActualSize(11, true);
        int m = convertActualSize(25, true);
        int res;
        if (isVertical) {
            res = R.drawable.ic_live_box_close;
        } else {
            iw = convertActualSize(35, true);
            ih = convertActualSize(19, true);
            rightM = convertActualSize(20, true);
            m = convertActualSize(30, true);
            bw = convertActualSize(74, true);
            bh = convertActualSize(26, true);
            res = R.drawable.ic_box_close_h;
        }
        FrameLayout.LayoutParams params1;
        FrameLayout.LayoutParams params2;
        // The views are created and added only on the first call; later calls reuse them and their
        // params, so repeated layouts add no duplicate children.
        if (closeBtn == null) {
            closeBtn = new ImageView(context);
            closeBtn.setOnClickListener(v -> {
                if (giraffePlayer2 != null)
                    giraffePlayer2.closeLiveBoxAd(true);
            });

            params1 = new FrameLayout.LayoutParams(bw, bh);
            adImg = new ImageView(context);
            params2 = new FrameLayout.LayoutParams(iw, ih);
            adImg.setImageResource(R.drawable.ic_live_box_ad);
            adContainer.addView(closeBtn);
            adContainer.addView(adImg);
        } else {
            params1 = (FrameLayout.LayoutParams) closeBtn.getLayoutParams();
            params2 = (FrameLayout.LayoutParams) adImg.getLayoutParams();
        }

        params1.width = bw;
        params1.height = bh;
        // Both controls sit directly below the video, and the ad label sits m pixels lower still.
        params1.topMargin = layoutParams.height + layoutParams.topMargin;

        params2.width = iw;
        params2.height = ih;
        params2.topMargin = layoutParams.height + layoutParams.topMargin + m;

        params1.gravity = Gravity.RIGHT;
        params2.gravity = Gravity.RIGHT;
        // rightM equals the video's right gap m in both orientations, so the ad label's right edge
        // lines up with the video's right edge.
        params2.rightMargin = rightM;
        // With right gravity this puts the button's left edge at the video's left edge: in
        // portrait at 1080 wide, bw = 201, so the margin is 762 + 31 - 201 = 592 and the button
        // spans x 287 to 488.
        params1.rightMargin = layoutParams.width + rightM - bw + 0;

        closeBtn.setLayoutParams(params1);
        closeBtn.setImageResource(res);
        closeBtn.setScaleType(ImageView.ScaleType.FIT_XY);
        adImg.setLayoutParams(params2);

        closeBtn.setVisibility(View.VISIBLE);
        adImg.setVisibility(View.VISIBLE);

        FrameLayout.LayoutParams nextParams;
        if (ivVideoBg == null) {
            ivVideoBg = new ShadowViewCard(context);
            adContainer.addView(ivVideoBg);
            nextParams = new FrameLayout.LayoutParams(layoutParams.width, layoutParams.height);
        } else {
            nextParams = (FrameLayout.LayoutParams) ivVideoBg.getLayoutParams();
        }
        ivVideoBg.setVisibility(View.VISIBLE);

        // The shadow card is 10dp larger than the video and shifted 5dp up and left, leaving a 5dp
        // border on every side.
        nextParams.width = layoutParams.width + ScreenUtils.dip2px(context, 10);
        nextParams.height = layoutParams.height + ScreenUtils.dip2px(context, 10);
        nextParams.leftMargin = layoutParams.leftMargin - ScreenUtils.dip2px(context, 5);
        nextParams.topMargin = layoutParams.topMargin - ScreenUtils.dip2px(context, 5);
        ivVideoBg.setLayoutParams(nextParams);

        // Drawing order: the video above the shadow card, then the ad label, with the close button
        // on top.
        videoView.bringToFront();
        adImg.bringToFront();
        closeBtn.bringToFront();
    }

    /*隐藏盒子广告*/
    public void hideLiveBoxAd(boolean b) {
        // closeBtn, adImg and ivVideoBg are created in the same setAdUI call, so checking closeBtn
        // covers all three.
        if (closeBtn != null) {
            closeBtn.setVisibility(View.GONE);
            adImg.setVisibility(View.GONE);
            ivVideoBg.setVisibility(View.GONE);
        }
        // Removes the background image and notifies the multi view.
        updateBoxBgState(true, null);
        if (countDownTimer != null)
            countDownTimer.cancel();
        if (videoView != null)
            videoView.setClickable(false);
        // b chooses whether the video animates back to full size; boxBtn passes false, so the
        // video stays small while the ad page opens.
        if (context != null && videoView != null && b) {
            resetVideoParamsAnim();
        }
    }

    /*动画复位视频尺寸位置*/
    private void resetVideoParamsAnim() {
        boolean isVertical = context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
        //视屏尺寸
        int videoWidth = isVertical ? RSScreenUtils.SCREEN_VALUE(750) : RSScreenUtils.SCREEN_VALUE(MultiVideoView.maxWidth);
        int videoHeight = isVertical ? RSScreenUtils.SCREEN_VALUE(422) : RSScreenUtils.SCREEN_VALUE(750);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) videoView.getLayoutParams();
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
        valueAnimator.setDuration(200);
        valueAnimator.setInterpolator(new LinearInterpolator());
        int savel = params.leftMargin;
        int savet = params.topMargin;
        valueAnimator.addUpdateListener(animation -> {
            float currentValue = (float) animation.getAnimatedValue();
            float w = (videoWidth - this.videoWidth) * currentValue;
            float h = (videoHeight - this.videoHeight) * currentValue;

            // The saved margins shrink linearly to 0 while the size grows from the small window to
            // full size.
            float l1 = savel - (savel * currentValue);
            float t1 = savet - (savet * currentValue);

            params.leftMargin = (int) l1;
            params.topMargin = (int) t1;
            params.width = (int) (this.videoWidth + w);
            params.height = (int) (this.videoHeight + h);
            videoView.setLayoutParams(params);
        });
        valueAnimator.start();
    }

    /**
     * Scales a design value by the screen's shorter side over 375 when isVertical is true,
     * otherwise by the longer side over 667; every caller here passes true. Integer division
     * truncates, e.g. 1080*70/375 = 201.
     */
    public int convertActualSize(int w, boolean isVertical) {
        if (isVertical)
            return Math.min(mWidthPixels, mHeightPixels) * w / 375;
        else
            return Math.max(mWidthPixels, mHeightPixels) * w / 667;
    }

    //下载广告图片
    public void downLoadBoxAdImg(SportAdEntity.RetDataBean.AdmBean.CreativeBean bean) {
        // Background clicks stay off until the next layout animation finishes.
        boxLayoutFlag = false;
        if (bean != null && bean.getImg() != null && !bean.getImg().isEmpty()) {
            String img = bean.getImg().get(0);//图片url
            if (TextUtils.isEmpty(img))
                return;
            // The creative is stored only when its first image URL is non-empty, so a rejected
            // bean leaves the previous creative in place.
            creative = bean;

            Glide.with(context).load(img).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation glideAnimation) {
                    // 回调在主线程，这里拿到Glide返回的Drawable
                    if (resource != null && context != null) {
                        try {
                            // The background is shown only when downSuccessBoxAd returns true; any
                            // exception there or while drawing is caught and printed, so the
                            // callback does not crash.
                            if (giraffePlayer2 != null && giraffePlayer2.downSuccessBoxAd()) {
                                updateBoxBgState(false, resource);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Logcat.d(TAG, "图片下载完成");
                    }
                }
            });
        }
    }

    private void updateBoxBgState(boolean isHidden, GlideDrawable resource) {
        if (context != null) {
            if (isHidden) {
                // The old background is cleared and removed only while it is attached.
                if (liveBoxBg != null && liveBoxBg.getParent() != null) {
                    liveBoxBg.setBackgroundResource(0);
                    rootLayout.removeView(liveBoxBg);
                }
            } else {
                if (liveBoxBg != null && liveBoxBg.getParent() != null)
                    rootLayout.removeView(liveBoxBg);
                // Each arriving image gets a fresh ImageView that replaces any previous one.
                liveBoxBg = new ImageView(context);
                liveBoxBg.setOnClickListener(v -> {
                    if (giraffePlayer2 != null && boxLayoutFlag) {
                        boxBtn(creative);
                    }
                });
                //将ImageView加入到RelativeLayout中
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                setBoxBgImg(creative, resource);
                // Index 0 puts the background beneath every other child of rootLayout, filling it.
                rootLayout.addView(liveBoxBg, 0, layoutParams);
            }
        }

        //通知更新
        if (multiView != null)
            multiView.enterLiveBoxAd();
    }

    /*判断广告图片是否下载成功，成功了设置背景图片和上报广告展示*/
    private void setBoxBgImg(SportAdEntity.RetDataBean.AdmBean.CreativeBean bean, GlideDrawable resource) {
        // The same non-empty URL checks used for the download guard the impression report.
        if (bean != null && bean.getImg() != null && !bean.getImg().isEmpty()) {
            String img = bean.getImg().get(0);//图片url
            if (!TextUtils.isEmpty(img)) {
                liveBoxBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                liveBoxBg.setImageDrawable(resource);
                //imp上报
                SportAdUtils.report(bean.getImp());

                if (countDownTimer != null)
                    countDownTimer.cancel();
                // The duration is parsed to whole seconds; zero or less shows the ad without
                // auto-close. For 5, the timer runs 5000 ms and then closes the ad through
                // closeLiveBoxAd(false).
                int sec = Utils.parseDoubleToInt(bean.getDuration());
                if (sec <= 0)
                    return;

                countDownTimer = new CountDownTimer(sec * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        if (giraffePlayer2 != null) {
                            giraffePlayer2.closeLiveBoxAd(false);
                        }
                    }
                };
                countDownTimer.start();
            }
        }
    }

    /*点击广告*/
    private void boxBtn(SportAdEntity.RetDataBean.AdmBean.CreativeBean creative) {
        // Without a creative or a landing URL a click does nothing and nothing is reported.
        if (creative == null)
            return;
        String url = creative.getLandurl();
        if (!TextUtils.isEmpty(url)) {
            if (giraffePlayer2 != null) {
                // Hides the ad without restoring the video, drops the loading overlay, then opens
                // the ad page.
                hideLiveBoxAd(false);
                hideLiveLoading();
                giraffePlayer2.openLiveBoxAdPop(creative.getTitle(), url);
            }
            //点击上报
            SportAdUtils.report(creative.getClk());
            Logcat.d(TAG, "广告h5地址=" + url);
        }
    }

    /**
     * Inflates the loading layout once, shows its hint text, then detaches and re-attaches it so
     * it ends up as the top child of the video view.
     */
    public void showLiveLoading() {
        creatVideoView();
        if (tv_live_hint != null)
            tv_live_hint.setVisibility(View.VISIBLE);
        hideLiveLoading();
        createVideoView(videoView);
    }

    /*添加视频loading*/
    private void createVideoView(FrameLayout frameLayout) {
        if (progressBarLayout != null && frameLayout != null) {
            // Removing first keeps addView from failing when this view is already the parent, and
            // re-adding puts the layout last in drawing order.
            frameLayout.removeView(progressBarLayout);
            FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams2.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER;
            frameLayout.addView(progressBarLayout, layoutParams2);
        }
    }

    public void hideLiveLoading() {
        // Does nothing until the layout is inflated and convertSize has set the video view.
        if (progressBarLayout != null && videoView != null)
            videoView.removeView(progressBarLayout);
    }

    public void showLiveError() {
        // The error state reuses the loading overlay with its hint hidden and adds a toast.
        showLiveLoading();
        if (tv_live_hint != null)
            tv_live_hint.setVisibility(View.GONE);
        ToastUtil.showShortToast(SSApplication.mSSAphoneApp.getString(R.string.live_load_error));
    }

    private void creatVideoView() {
        // Inflated only once, and only after convertSize has set the context.
        if (progressBarLayout == null && context != null) {
            progressBarLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_video_laoding, null);
            tv_live_hint = progressBarLayout.findViewById(R.id.tv_live_hint);
        }
    }

    public void onDestroy() {
        if (context != null && broadcastReceiver != null)
            context.unregisterReceiver(broadcastReceiver);
        // Cancelling the timer stops a pending closeLiveBoxAd call after the screen is gone.
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

}
