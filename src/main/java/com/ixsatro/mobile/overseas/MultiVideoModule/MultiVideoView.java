/*
 * Overlays picture-in-picture layouts on a video view handed in by the host. In multi mode a match
 * list slides in, and a picked entry is authorized over the network and played in a second,
 * smaller player. In dot mode a clip player and a horizontal clip list share the screen with the
 * shrunken host video, and a third flow narrows the host video beside an action panel. Multi-mode
 * layout uses a design canvas of maxWidth by 750 placed through RSEngine, while dot mode uses
 * pixel sizes from MultiScreenUtils. Network replies go through myHandler, and animBlock and
 * isAnimation drop calls while an animation runs.
 */
package com.ixsatro.mobile.overseas.MultiVideoModule;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.screen.RSPoint;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.velvirel.rsvideokernnellibrary.RSVideoView;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.overseas.login.LoginUtils;
import com.ixsatro.mobile.overseas.matchvideomodule.live.BaseActionView;
import com.ixsatro.mobile.overseas.sportAd.SportAdEntity;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.utils.Utils;
import com.ixsatro.mobile.overseas.widget.ShadowViewCard;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MultiVideoView extends FrameLayout implements MultiListItemF.ListSelectInterface, RSNetUtils.RSNetDelegate, MultiModePlayerHelp.PlayItemInterface, MultiLiveModePlayerHelp.PlayItemInterface {
    private static final String TAG = "MultiVideoView";

    /**
     * Design height of the canvas (750). init uses it as the height of the list and sub player
     * frames, and fullModeCenter's 750 / 2 matches it.
     */
    public static final int minWidth = 750;

    /**
     * Design width of the canvas. It is fixed once when the class loads, because the static
     * getMaxWidthValue runs in the class initializer, and every center below that mentions
     * maxWidth derives from it.
     */
    public static final int maxWidth = getMaxWidthValue();

    public static final int minHeight = 422;

    public MultiScreenUtils mMultiScreenUtils;

    private AIEventAdapter aiEventAdapter2;

    public BaseActionView baseActionView;

    /**
     * Step of the multi-mode flow: 0 is outside or leaving, 10 is list shown, 20 is a pick playing
     * small, 31 is main big, 32 is sub big, and 40 is full screen. onBackClick dispatches on it,
     * and exitFullScreenAnim restores 31 or 32 from isBig.
     */
    private int viewMode = 0;

    /**
     * The list frame is 590 design units wide, so a center 295 left of maxWidth puts its right
     * edge exactly on the canvas edge. The y value of 375 is half of 750.
     */
    private RSPoint listInCenter = new RSPoint(maxWidth - 295, 375);

    /**
     * Mirror of listInCenter: a center 295 right of maxWidth puts the list's left edge on the
     * canvas edge, so the whole list sits just outside the visible area.
     */
    private RSPoint listOutCenter = new RSPoint(maxWidth + 295, 375);

    private RSPoint fullModeCenter = new RSPoint(maxWidth / 2, 750 / 2);

    private RSPoint listModeCenter = new RSPoint(424, 373);

    /**
     * Main video center in split view at scale 0.86, used by selectVideoAnim, switchBigAnim and
     * exitFullScreenAnim. It is also the sub video's center when switchSmallAnim makes the sub
     * big.
     */
    private RSPoint MultiBigModeCenter = new RSPoint(615, 406);

    /**
     * Center of the small window at scale 0.23: 46 units from the right edge plus half of a
     * 300-unit width, so with maxWidth 1333 it sits at x 1137. zoomBtn's 300 by 172 frame from x
     * maxWidth-346, y 558 has this same center, so the button covers the small window.
     */
    private RSPoint MultiSmallModeCenter = new RSPoint(maxWidth - 46 - 150, 644);

    /**
     * Parking spot for the sub video, 300 units past the right edge at small-window height, so a
     * 0.23-scaled video placed here is out of view.
     */
    private RSPoint MultiSmallOutModeCenter = new RSPoint(maxWidth + 300, 644);

    /**
     * True while itemMain is the large video of the split view. switchScreen reads it to choose a
     * direction, and fullScreenAnim and exitFullScreenAnim read it to pick which video fills the
     * screen or returns.
     */
    private boolean isBig = true;

    /**
     * Set when a multi-mode animation starts and cleared in its last frame or by enterMultiMode.
     * Animation calls that arrive while it is set return at once, so taps during a 150 or 300 ms
     * transition are dropped.
     */
    private boolean animBlock = false;

    /**
     * One-shot flag for the two-phase switch animations. It is cleared on the first frame past the
     * midpoint, so the z-order swap and snap happen only once.
     */
    private boolean firstChange = true;

    private boolean authBlock = false;

    /**
     * Keeps one match-data request in flight. setMatchData sets it, and getMatchDataSucc or
     * getMatchDataFaild clears it.
     */
    private boolean getMatchBlock = false;

    /**
     * Mode flags. onAuthSucc and onAuthFaild act only when exactly one of the two is set.
     */
    public boolean isInMultiMode = false;

    public boolean isInMultDotiMode = false;

    /**
     * Set by enterAnswerOrRedRainState and cleared at the end of outExitRedAnswerAnimation.
     */
    public boolean isEnterRedRainOrAnswer = false;

    /**
     * Clip player helper for dot mode. It stays null until enterMultiDotMode creates it, so
     * methods that reach itemDotSub.mPlayer expect dot mode to have been entered.
     */
    public MultiLiveModePlayerHelp itemDotSub;

    /**
     * Wraps the host's video passed to enterMultiMode, enterMultiDotMode or
     * enterAnswerOrRedRainState. existMultiMode and exitMultiDotMode call removeOutletVideo on it.
     */
    public MultiModePlayerHelp itemMain;

    /**
     * This view's own second player, built in init and reused across entries into multi mode.
     */
    public MultiModePlayerHelp itemSub;

    /**
     * Match list. Its selections come back through onListItemSelect because init sets its
     * mInterface to this view.
     */
    public MultiListView listView;

    public FrameLayout backBtn;

    public FrameLayout closeBtn;

    public FrameLayout zoomBtn;

    public FrameLayout mDotFrame;

    /**
     * Horizontal clip list inside mDotFrame. Its adapter is made lazily by updateAIEvent2.
     */
    public RecyclerView event_rc2;

    /**
     * Created only when getGuideState is true, so every use checks it for null.
     */
    private MultiGuideView guideView = null;

    public MultiVideoStateInterface mInterface;

    public MultiVideoEventInterface mEInterface;

    public MultiDotVideoEventInterface mMultiDotInterface;

    /**
     * Last picked video id and type from onListItemSelect. onAuthSucc mutes the small player when
     * the type is 1, and the switch and close events report these values.
     */
    private String curVid = "";

    private int curVtype = 0;

    //我要去取屏幕的宽高
    public int mOriginVideoWidth = Math.max(ScreenUtils.getScreenWidth(SSApplication.getInstance().getApplicationContext()), ScreenUtils.getScreenHeight(SSApplication.getInstance().getApplicationContext()));

    /**
     * Design height 750 converted to pixels. startEnterRedAnserAnimation uses it as the action
     * panel's height.
     */
    private int mOriginVideoHeight = RSScreenUtils.SCREEN_VALUE(750);

    //右侧列表的宽度
    public int mOutViewWidth = 300;

    //竖屏模式下，视频的宽度
    public int mEnterVideoWidth = mOriginVideoWidth - mOutViewWidth;

    /**
     * Holds the latest red-rain or answer animator; entering and exiting each replace it.
     */
    private ValueAnimator valueAnimator;

    /**
     * Moves network replies onto the thread that created this view. Code 10001 carries an auth
     * play URL, and an empty string there counts as failure; 10002 is auth failure. Code 20001
     * carries match data, and a missing object counts as failure; 20002 is match failure.
     */
    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 10001) {
                // A 10001 message whose obj is not a String, including null, changes nothing.
                if ((msg.obj != null) && (msg.obj instanceof String)) {
                    String playUrl = (String) msg.obj;
                    if (playUrl.length() > 0) {
                        onAuthSucc(playUrl);
                    } else {
                        onAuthFaild();
                    }
                }
            } else if (msg.what == 10002) {
                onAuthFaild();
            } else if (msg.what == 20001) {
                if ((msg.obj != null) && (msg.obj instanceof JSONObject)) {
                    JSONObject data = (JSONObject) msg.obj;
                    getMatchDataSucc(data);
                } else {
                    getMatchDataFaild();
                }
            } else if (msg.what == 20002) {
                getMatchDataFaild();
            }
        }
    };

    public ImageView mImgSwitchScreen;

    public ImageView mVideoLogoImg;

    /**
     * In dot mode, true while the host's video (itemMain) is the large one and the clip player the
     * small one. enterMultiDotMode starts it false, and switchVideoChangeAnimation flips it.
     */
    public boolean isLiving = false;

    /**
     * Logo size read from the host's logo view at dot-mode entry.
     */
    public int mLogoWidth = 0;

    public int mLogoHeight = 0;

    /**
     * Dot-mode counterpart of animBlock. showMultiDotAnimation, switchVideoChangeAnimation and
     * showExitMultiAnimation set it, and each clears it in its last frame.
     */
    public boolean isAnimation = false;


    /**
     * The ad container, back button, ad image and ad label are created by enterMultiDotMode and
     * detached by removeMultiDotViews.
     */
    private FrameLayout fr_img_layout;

    private ImageView mBackImg, mImgAd;

    private TextView txtTag;

    /**
     * Shadow frame behind the small dot-mode video. It is created once and afterwards only moved
     * or hidden.
     */
    private ShadowViewCard ivSubVideoBg;

    /**
     * All three constructors run init, which builds every child view that does not depend on a
     * mode.
     */
    public MultiVideoView(Context context) {
        super(context);

        init(context);
    }

    public MultiVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public MultiVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }



    //设置竖屏模式视频的宽度和高度
    public void init(Context context) {

        //用原生方法获取竖屏的宽高
        int[] window = ScreenUtils.getAllScreenWH(context);
        // Longer side of the full window size from getAllScreenWH.
        int window_max = Math.max(window[0], window[1]);

        //用原生方法获取横屏的宽高
        int screenWidth = ScreenUtils.getScreenWidth(context);
        int screenHeight = ScreenUtils.getScreenHeight(context);
        // Longer side of the usable screen size. It is used below as a lower bound for the video
        // width.
        int max = Math.max(screenWidth, screenHeight);

        ScreenUtils.getHeightOfNavigationBar(context);

        //竖屏模式下，计算视频的宽度的公式为：屏幕宽度 - 状态栏高度（横竖屏一样）
        mOriginVideoWidth = window_max - ScreenUtils.getStatusBarHeight(context);

        //如果不是刘海屏，视频宽度取屏幕宽度
        if (!SSApplication.hasNotch) {
            Logcat.d(TAG, "不是刘海屏");
            mOriginVideoWidth = window_max;
        }

        //视频宽度不小于屏幕长边
        if (mOriginVideoWidth < max) {
            // Example: a notched device with window_max 2400 and a status bar of 80 gives 2320. If
            // the usable long side is 2340, the width is raised to 2340.
            mOriginVideoWidth = max;
        }

        //初始化一次我们设置大小屏切换时候的列表和视频的宽度
        mOutViewWidth = (int)(mOriginVideoWidth*0.4197901049475262);
        // Example with mOriginVideoWidth 2400 at a density of 3: mOutViewWidth is (int)1007.5 =
        // 1007, and mEnterVideoWidth is 2400 - 1007 - 60 = 1333.
        mEnterVideoWidth = mOriginVideoWidth - mOutViewWidth - ScreenUtils.dip2px(getContext(),20);

        setBackgroundColor(Color.parseColor("#3a3a3a"));

        float wScaleF = RSScreenUtils.SCREEN_WIDTH_PX() / RSScreenUtils.SCREEN_WIDTH_PX();

        if (wScaleF >= 0.60) {
            listModeCenter = new RSPoint(394, 373);
        }

        // 列表
        listView = new MultiListView(context);
        listView.mInterface = this;
        // The list starts at x = maxWidth, fully off the right edge; showListAnim slides it to
        // listInCenter.
        RSRect _listRect = new RSRect(maxWidth, 0, 590, minWidth);
        listView.setLayoutParams(RSEngine.getFrame(_listRect));
        addView(listView);

        //小屏幕item
        itemSub = new MultiModePlayerHelp(context);
        // The sub player's frame is the whole canvas, and scale 0.23 plus the off-screen center
        // shrink and park it. Later animations therefore only change its scale and position.
        itemSub.setupVideo(context);
        RSRect _subPlayerRect = new RSRect(0, 0, maxWidth, minWidth);
        itemSub.setLayoutParams(RSEngine.getFrame(_subPlayerRect));
        if (itemSub.mVideo != null) {
            addView(itemSub.mVideo);
        }
        itemSub.setVideoScale(0.23f, 0.23f);
        itemSub.setVideoPosistion(MultiSmallOutModeCenter.x, MultiSmallOutModeCenter.y);
        itemSub.addShadow();
        itemSub.mInterface = this;

        // Pixel layout helper for dot mode. enterMultiDotMode fills it with convertSize, and
        // exitMultiDotMode resets it.
        mMultiScreenUtils = new MultiScreenUtils();

        // Holds no video until one of the enter methods attaches the host's view.
        itemMain = new MultiModePlayerHelp(context);
        /*
         * 放大按钮
         */
        zoomBtn = new FrameLayout(context);
        zoomBtn.setClickable(true);
        RSRect _zoomRect = new RSRect(maxWidth - 46 - 300, 558, 300, 172);
        zoomBtn.setLayoutParams(RSEngine.getFrame(_zoomRect));
        addView(zoomBtn);
        // Hidden until a split-view animation ends. Tapping it swaps the two videos through
        // switchScreen.
        zoomBtn.setVisibility(GONE);
        zoomBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("-------------", "zoomBtn onClick: ");
                onZoomClick();
            }
        });

        /*
         * 关闭按钮
         */
        closeBtn = new FrameLayout(context);
        // A 52-unit square whose right edge sits 20 units inside the canvas, near the top-right of
        // the small window. Tapping it makes the large video full screen via fullScreenAnim.
        RSRect _closeRect = new RSRect(maxWidth - 72, 532, 52, 52);
        closeBtn.setLayoutParams(RSEngine.getFrame(_closeRect));
        RSImage closeImage = RSUIFactory.image(context, new RSRect(0, 0, 52, 52), "", R.drawable.player_mts_close_btn);
        closeBtn.addView(closeImage);
        addView(closeBtn);
        closeBtn.setVisibility(GONE);
        closeBtn.setClickable(true);
        closeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("-------------", "closeBtn onClick: ");
                onCloseClick();
            }
        });

        /*
         * 退出按钮
         */
        backBtn = new FrameLayout(context);
        RSRect _backImgRect = new RSRect(0, 0, 80, 86);
        RSImage backImage = RSUIFactory.image(context, _backImgRect, "", R.drawable.switch_sreen_back_img);
        backBtn.addView(backImage);
        // Back control at the top-left, 40 units down. onBackClick steps back one stage according
        // to viewMode.
        RSRect _backRect = new RSRect(0, 40, 80, 86);
        backBtn.setLayoutParams(RSEngine.getFrame(_backRect));
        addView(backBtn);
        backBtn.setVisibility(GONE);
        backBtn.setClickable(true);
        backBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("-------------", "backBtn onClick: ");
                onBackClick();
            }
        });

        /*
         * 引导页
         */
        if (getGuideState()) {
            guideView = new MultiGuideView(context);
            RSRect _guideRect = new RSRect(0, 0, maxWidth, 750);
            guideView.setLayoutParams(RSEngine.getFrame(_guideRect));
            addView(guideView);
            guideView.setVisibility(GONE);
        }

        // Container for the dot-mode clip list, anchored right and hidden outside dot mode.
        // changeMultiDotViewParam moves it beside the small video.
        mDotFrame = new FrameLayout(getContext());
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        frameParams.gravity = Gravity.RIGHT;
        mDotFrame.setBackground(getResources().getDrawable(R.drawable.ai_event_clip_bound_bg_big));
        mDotFrame.setPadding(20,ScreenUtils.dip2px(getContext(),3),0,0);
        addView(mDotFrame,frameParams);
        mDotFrame.setVisibility(GONE);

        event_rc2 = new RecyclerView(getContext());
        FrameLayout.LayoutParams rcPs = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        mDotFrame.addView(event_rc2,rcPs);

        // Outline clipping trims the clip list to the container's background shape; the call needs
        // API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            MultiVideoView.this.mDotFrame.setClipToOutline(true);
        }
    }

    /**
     * Drops both listeners so late callbacks reach no one, and tears down only itemSub. itemMain
     * wraps the host's video and is left alone.
     */
    public void destroy() {
        this.mEInterface = null;
        this.mInterface = null;

        itemSub.destroyVideo();
    }

    /**
     * Starts from a fixed layout, with the main video full at the canvas center and the sub and
     * list parked off the right edge, then runs showListAnim. Resetting animBlock first lets the
     * slide run even if an earlier animation was cut off. A null videoView leaves everything
     * unchanged.
     */
    public void enterMultiMode(RSVideoView videoView, MultiVideoEventInterface eInterface) {
        if (videoView == null) {
            return;
        }

        mEInterface = eInterface;

        viewMode = 0;
        isInMultiMode = true;
        animBlock = false;
        isBig = true;

        // Attaches the host's video so this view can move and scale it.
        itemMain.setOutletVideo(videoView);
        itemMain.setVideoScale(1, 1);
        itemMain.setVideoPosistion(fullModeCenter.x, fullModeCenter.y);
        itemMain.addShadow();

        itemSub.setVideoScale(0.23f, 0.23f);

        backBtn.setVisibility(VISIBLE);
        closeBtn.setVisibility(GONE);
        zoomBtn.setVisibility(GONE);

        itemSub.setVideoPosistion(MultiSmallOutModeCenter.x, MultiSmallOutModeCenter.y);

        RSEngine.setCenter(listView, listOutCenter);
        listView.setVisibility(VISIBLE);

        setBackgroundColor(Color.parseColor("#3a3a3a"));

        // Made visible again because enterMultiDotMode, enterLiveBoxAd and
        // enterAnswerOrRedRainState hide it.
        itemSub.mVideo.setVisibility(View.VISIBLE);

        showListAnim();
    }

    /*
     * 退出小窗模式
     */
    public void existMultiMode() {
        // Tears down without animation; showExitAnim ends here after its motion. removeOutletVideo
        // runs before onOutMultiMode tells the host.
        isInMultiMode = false;
        itemMain.removeOutletVideo();
        itemSub.stopVideo();
        itemSub.hideVideo();

        backBtn.setVisibility(GONE);
        closeBtn.setVisibility(GONE);
        zoomBtn.setVisibility(GONE);
        listView.stopTitleAnim();
        listView.setVisibility(GONE);

        if (mInterface != null) {
            mInterface.onOutMultiMode();
        }
    }

    //无动画退出小窗模式
    public void existMultiModeWithOutAnim() {
        // Snaps the list, sub and main to their resting spots first, so the next enterMultiMode
        // starts from known geometry. Audio then goes to the main video only.
        RSEngine.refFramePosition(listView, listOutCenter.x, listOutCenter.y);
        itemSub.setVideoScale(0.23f, 0.23f);
        itemSub.setVideoPosistion(MultiSmallOutModeCenter.x, MultiSmallOutModeCenter.y);
        itemMain.setVideoScale(1, 1);
        itemMain.setVideoPosistion(fullModeCenter.x, fullModeCenter.y);
        itemSub.mVideo.setMute(true);
        if (mInterface != null) {
            mInterface.onSetMainMute(false);
        }
        existMultiMode();
    }

    /*
     * 播放小窗
     */
    public void onPlaySmallItem(String url, boolean mute) {
        // The mute flag comes from onAuthSucc and is true for video type 1.
        if (itemSub.mVideo != null) {
            itemSub.mVideo.setPlayUrl(url, mute, true, false);
        }
    }

    /*
     * 显示列表
     */
    public void showListAnim() {
        // Tweens from wherever the views are now: the sub goes back to its parking spot at 0.23,
        // the main to listModeCenter at 0.54, and the list to listInCenter. Example for the main
        // video from full screen: the scale delta is 0.54 - 1 = -0.46, so at d 0.5 the scale is
        // 0.77.
        if (animBlock) {
            return;
        }
        animBlock = true;
        isBig = true;

        viewMode = 10;

        closeBtn.setVisibility(GONE);
        zoomBtn.setVisibility(GONE);

        backBtn.bringToFront();

        int fx = itemSub.getVideoCenterX();
        int fy = itemSub.getVideoCenterY();
        // The list's center is read from its layout margins plus half its width and height. Like
        // the video centers and scales beside it, it is captured once before the animator starts.
        int lfx = ((FrameLayout.LayoutParams) listView.getLayoutParams()).leftMargin + (listView.getLayoutParams().width / 2);
        int lfy = ((FrameLayout.LayoutParams) listView.getLayoutParams()).topMargin + (listView.getLayoutParams().height / 2);
        int mfx = itemMain.getVideoCenterX();
        int mfy = itemMain.getVideoCenterY();
        float mssc = itemMain.getVideoScaleX();
        // Each frame places a view at start + floor(delta * d). With maxWidth 1333 the main starts
        // at x 666 and ends at 424, so dmx is -242 and at d 0.5 floor(-121) gives x 545.
        float mdsc = 0.54f - mssc;
        float issc = itemSub.getVideoScaleX();
        float isdc = 0.23f - issc;

        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(150L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float d = (Float) valueAnimator.getAnimatedValue();

                if (itemSub != null) {
                    int dmx = MultiSmallOutModeCenter.x - fx;
                    int dmy = MultiSmallOutModeCenter.y - fy;
                    int mx = fx + (int) Math.floor((dmx * d));
                    int my = fy + (int) Math.floor((dmy * d));
                    float sc = issc + (isdc * d);

                    itemSub.setVideoPosistion(mx, my);
                    itemSub.setVideoScale(sc, sc);
                }

                if (itemMain != null) {
                    int dmx = listModeCenter.x - mfx;
                    int dmy = listModeCenter.y - mfy;
                    int mx = mfx + (int) Math.floor((dmx * d));
                    int my = mfy + (int) Math.floor((dmy * d));
                    float sc = mssc + (mdsc * d);
                    itemMain.setVideoScale(sc, sc);
                    itemMain.setVideoPosistion(mx, my);
                }

                if (listView != null) {
                    int dmx = listInCenter.x - lfx;
                    int dmy = listInCenter.y - lfy;
                    int mx = lfx + (int) Math.floor((dmx * d));
                    int my = lfy + (int) Math.floor((dmy * d));
                    RSEngine.refFramePosition(listView, mx, my);
                }

                // ValueAnimator delivers its end value on the last frame. This block snaps every
                // view to its exact target, which removes floor rounding, and releases animBlock.
                // The guide then shows step one above everything.
                if ((d == 1) && (animBlock)) {
                    RSEngine.refFramePosition(listView, listInCenter.x, listInCenter.y);

                    itemSub.setVideoScale(0.23f, 0.23f);
                    itemSub.setVideoPosistion(MultiSmallOutModeCenter.x, MultiSmallOutModeCenter.y);

                    itemMain.setVideoScale(0.54f, 0.54f);
                    itemMain.setVideoPosistion(listModeCenter.x, listModeCenter.y);

                    listView.startTitleAnim();
                    animBlock = false;

                    if (guideView != null) {
                        guideView.showGuideStepOne();
                        guideView.bringToFront();
                    }
                }
            }
        });
        animator.start();

        // Audio rule of list mode: the small player is muted and the host's video is audible.
        itemSub.mVideo.setMute(true);
        if (mInterface != null) {
            mInterface.onSetMainMute(false);
        }

        if (mEInterface != null) {
            // Reports the list's eventStr each time the list is shown.
            mEInterface.onListShowEvent(listView.eventStr);
        }
    }

    /*
     * 选择视频动画
     */
    public void selectVideoAnim() {
        // Runs after a successful auth. The sub slides from its parking spot into the small window
        // without changing scale (still 0.23), the main grows to 0.86 at MultiBigModeCenter, and
        // the list slides out.
        if (animBlock) {
            return;
        }
        animBlock = true;

        viewMode = 20;
        isBig = true;

        closeBtn.setVisibility(GONE);
        zoomBtn.setVisibility(GONE);

        itemSub.showVideo();
        listView.stopTitleAnim();

        int fx = itemSub.getVideoCenterX();
        int fy = itemSub.getVideoCenterY();
        int lfx = ((FrameLayout.LayoutParams) listView.getLayoutParams()).leftMargin + (listView.getLayoutParams().width / 2);
        int lfy = ((FrameLayout.LayoutParams) listView.getLayoutParams()).topMargin + (listView.getLayoutParams().height / 2);
        int mfx = itemMain.getVideoCenterX();
        int mfy = itemMain.getVideoCenterY();
        float mssc = itemMain.getVideoScaleX();
        float mdsc = 0.86f - mssc;

        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(150L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float d = (Float) valueAnimator.getAnimatedValue();

                if (itemSub != null) {
                    int dmx = MultiSmallModeCenter.x - fx;
                    int dmy = MultiSmallModeCenter.y - fy;
                    int mx = fx + (int) Math.floor((dmx * d));
                    int my = fy + (int) Math.floor((dmy * d));

                    itemSub.setVideoPosistion(mx, my);
                }

                if (itemMain != null) {
                    int dmx = MultiBigModeCenter.x - mfx;
                    int dmy = MultiBigModeCenter.y - mfy;
                    int mx = mfx + (int) Math.floor((dmx * d));
                    int my = mfy + (int) Math.floor((dmy * d));
                    float sc = mssc + (mdsc * d);
                    itemMain.setVideoScale(sc, sc);
                    itemMain.setVideoPosistion(mx, my);
                }

                if (listView != null) {
                    int dmx = listOutCenter.x - lfx;
                    int dmy = listOutCenter.y - lfy;
                    int mx = lfx + (int) Math.floor((dmx * d));
                    int my = lfy + (int) Math.floor((dmy * d));
                    RSEngine.refFramePosition(listView, mx, my);
                }

                if ((d == 1) && (animBlock)) {
                    RSEngine.refFramePosition(listView, listOutCenter.x, listOutCenter.y);

                    itemSub.setVideoPosistion(MultiSmallModeCenter.x, MultiSmallModeCenter.y);

                    itemMain.setVideoScale(0.86f, 0.86f);
                    itemMain.setVideoPosistion(MultiBigModeCenter.x, MultiBigModeCenter.y);

                    animBlock = false;

                    // Zoom and close appear only after the split view has settled, raised above
                    // the videos.
                    zoomBtn.setVisibility(VISIBLE);
                    zoomBtn.bringToFront();

                    closeBtn.setVisibility(VISIBLE);
                    closeBtn.bringToFront();

                    if (guideView != null) {
                        guideView.showGuideStepTwo();
                        guideView.bringToFront();
                    }
                }
            }
        });
        animator.start();

        // Raised at once so the small window draws above the growing main video for the whole
        // slide.
        itemSub.bringToFront();
        itemSub.mVideo.setMute(true);
        if (mInterface != null) {
            mInterface.onSetMainMute(false);
        }
    }

    /*
     * 显示退出动画
     */
    public void showExitAnim() {
        viewMode = 0;

        if (animBlock) {
            return;
        }
        // Returns the sub and list to their parking spots and the main to full scale at the canvas
        // center. existMultiMode finishes the exit in the last frame.
        animBlock = true;
        isBig = true;

        closeBtn.setVisibility(GONE);
        zoomBtn.setVisibility(GONE);

        int fx = itemSub.getVideoCenterX();
        int fy = itemSub.getVideoCenterY();
        int lfx = ((FrameLayout.LayoutParams) listView.getLayoutParams()).leftMargin + (listView.getLayoutParams().width / 2);
        int lfy = ((FrameLayout.LayoutParams) listView.getLayoutParams()).topMargin + (listView.getLayoutParams().height / 2);
        int mfx = itemMain.getVideoCenterX();
        int mfy = itemMain.getVideoCenterY();
        float mbsc = itemMain.getVideoScaleX();
        float mbdc = 1.0f - mbsc;
        float mssc = itemSub.getVideoScaleX();

        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(150L);

        float msdc = 0.23f - mssc;
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float d = (Float) valueAnimator.getAnimatedValue();

                if (itemSub != null) {
                    int dmx = MultiSmallOutModeCenter.x - fx;
                    int dmy = MultiSmallOutModeCenter.y - fy;
                    int mx = fx + (int) Math.floor((dmx * d));
                    int my = fy + (int) Math.floor((dmy * d));
                    float sc = mssc + (msdc * d);
                    itemSub.setVideoScale(sc, sc);
                    itemSub.setVideoPosistion(mx, my);
                }

                if (listView != null) {
                    int dmx = listOutCenter.x - lfx;
                    int dmy = listOutCenter.y - lfy;
                    int mx = lfx + (int) Math.floor((dmx * d));
                    int my = lfy + (int) Math.floor((dmy * d));
                    RSEngine.refFramePosition(listView, mx, my);
                }

                if (itemMain != null) {
                    int dmx = fullModeCenter.x - mfx;
                    int dmy = fullModeCenter.y - mfy;
                    int mx = mfx + (int) Math.floor((dmx * d));
                    int my = mfy + (int) Math.floor((dmy * d));
                    float sc = mbsc + (mbdc * d);
                    itemMain.setVideoScale(sc, sc);
                    itemMain.setVideoPosistion(mx, my);
                }

                if ((d == 1) && (animBlock)) {
                    RSEngine.refFramePosition(listView, listOutCenter.x, listOutCenter.y);

                    itemSub.setVideoScale(0.23f, 0.23f);
                    itemSub.setVideoPosistion(MultiSmallOutModeCenter.x, MultiSmallOutModeCenter.y);

                    itemMain.setVideoScale(1, 1);
                    itemMain.setVideoPosistion(fullModeCenter.x, fullModeCenter.y);

                    // Only reached from the final frame, so the host's video is released after it
                    // is back at full size.
                    existMultiMode();
                }
            }
        });
        animator.start();

        itemSub.mVideo.setMute(true);
        if (mInterface != null) {
            mInterface.onSetMainMute(false);
        }
    }

    /*
     * 切换到大窗动画
     */
    public void switchBigAnim() {
        // Runs in two phases over d 0..2 in 300 ms. Up to d 1 the sub returns to the small window
        // at 0.23; after that the main grows to 0.86 at MultiBigModeCenter, using t = d - 1 as its
        // own 0..1 progress.
        if (animBlock) {
            return;
        }
        animBlock = true;

        viewMode = 31;
        isBig = true;

        closeBtn.setVisibility(GONE);
        zoomBtn.setVisibility(GONE);

        int fx = itemSub.getVideoCenterX();
        int fy = itemSub.getVideoCenterY();
        int mfx = itemMain.getVideoCenterX();
        int mfy = itemMain.getVideoCenterY();
        float mbsc = itemMain.getVideoScaleX();
        float mbdc = 0.86f - mbsc;
        float mssc = itemSub.getVideoScaleX();
        float msdc = 0.23f - mssc;

        firstChange = true;
        ValueAnimator animator = ValueAnimator.ofFloat(0, 2);
        animator.setDuration(300L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float d = (Float) valueAnimator.getAnimatedValue();

                if (d <= 1) {
                    if (itemSub != null) {
                        int dmx = MultiSmallModeCenter.x - fx;
                        int dmy = MultiSmallModeCenter.y - fy;
                        int mx = fx + (int) Math.floor((dmx * d));
                        int my = fy + (int) Math.floor((dmy * d));
                        float sc = mssc + (msdc * d);
                        itemSub.setVideoScale(sc, sc);
                        itemSub.setVideoPosistion(mx, my);
                    }
                } else {
                    // First frame past the midpoint: the sub is raised and snapped once, so the
                    // main grows beneath it.
                    if (firstChange) {
                        itemSub.bringToFront();
                        firstChange = false;

                        itemSub.setVideoScale(0.23f, 0.23f);
                        itemSub.setVideoPosistion(MultiSmallModeCenter.x, MultiSmallModeCenter.y);
                    }

                    // Example: d 1.5 gives t 0.5, so starting from 0.23 the main's scale is 0.23 +
                    // 0.63 * 0.5 = 0.545.
                    float t = d - 1;

                    if (itemMain != null) {
                        int dmx = MultiBigModeCenter.x - mfx;
                        int dmy = MultiBigModeCenter.y - mfy;
                        int mx = mfx + (int) Math.floor((dmx * t));
                        int my = mfy + (int) Math.floor((dmy * t));
                        float sc = mbsc + (mbdc * t);
                        itemMain.setVideoScale(sc, sc);
                        itemMain.setVideoPosistion(mx, my);
                    }
                }

                if ((d == 2) && (animBlock)) {
                    itemSub.setVideoScale(0.23f, 0.23f);
                    itemSub.setVideoPosistion(MultiSmallModeCenter.x, MultiSmallModeCenter.y);

                    itemMain.setVideoScale(0.86f, 0.86f);
                    itemMain.setVideoPosistion(MultiBigModeCenter.x, MultiBigModeCenter.y);

                    animBlock = false;

                    zoomBtn.setVisibility(VISIBLE);
                    zoomBtn.bringToFront();

                    closeBtn.setVisibility(VISIBLE);
                    closeBtn.bringToFront();
                }
            }
        });
        animator.start();

        // The back control is raised above the videos right away.
        backBtn.bringToFront();
    }

    /*
     * 切换到小窗动画
     */
    public void switchSmallAnim() {
        // Reverse of switchBigAnim: the main first shrinks into the small window, then the sub
        // grows to 0.86. Here mbsc and mbdc describe itemSub and mssc and msdc describe itemMain,
        // the opposite of switchBigAnim.
        if (animBlock) {
            return;
        }
        animBlock = true;

        viewMode = 32;
        isBig = false;

        closeBtn.setVisibility(GONE);
        zoomBtn.setVisibility(GONE);

        int fx = itemSub.getVideoCenterX();
        int fy = itemSub.getVideoCenterY();
        int mfx = itemMain.getVideoCenterX();
        int mfy = itemMain.getVideoCenterY();
        float mbsc = itemSub.getVideoScaleX();
        float mbdc = 0.86f - mbsc;
        float mssc = itemMain.getVideoScaleX();
        // Example from the settled split view: main at 0.86 gives msdc -0.63, so at d 0.5 its
        // scale is 0.545. The sub at 0.23 gives mbdc 0.63.
        float msdc = 0.23f - mssc;

        firstChange = true;
        ValueAnimator animator = ValueAnimator.ofFloat(0, 2);
        animator.setDuration(300L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float d = (Float) valueAnimator.getAnimatedValue();

                if (d <= 1) {
                    if (itemMain != null) {
                        int dmx = MultiSmallModeCenter.x - mfx;
                        int dmy = MultiSmallModeCenter.y - mfy;
                        int mx = mfx + (int) Math.floor((dmx * d));
                        int my = mfy + (int) Math.floor((dmy * d));
                        float sc = mssc + (msdc * d);
                        itemMain.setVideoScale(sc, sc);
                        itemMain.setVideoPosistion(mx, my);
                    }
                } else {
                    if (firstChange) {
                        firstChange = false;
                        itemMain.bringToFront();

                        itemMain.setVideoScale(0.23f, 0.23f);
                        itemMain.setVideoPosistion(MultiSmallModeCenter.x, MultiSmallModeCenter.y);
                    }

                    float t = d - 1;

                    if (itemSub != null) {
                        int dmx = MultiBigModeCenter.x - fx;
                        int dmy = MultiBigModeCenter.y - fy;
                        int mx = fx + (int) Math.floor((dmx * t));
                        int my = fy + (int) Math.floor((dmy * t));
                        float sc = mbsc + (mbdc * t);
                        itemSub.setVideoScale(sc, sc);
                        itemSub.setVideoPosistion(mx, my);
                    }
                }

                if ((d == 2) && (animBlock)) {
                    itemSub.setVideoScale(0.86f, 0.86f);
                    itemSub.setVideoPosistion(MultiBigModeCenter.x, MultiBigModeCenter.y);

                    itemMain.setVideoScale(0.23f, 0.23f);
                    itemMain.setVideoPosistion(MultiSmallModeCenter.x, MultiSmallModeCenter.y);

                    animBlock = false;

                    zoomBtn.setVisibility(VISIBLE);
                    zoomBtn.bringToFront();

                    closeBtn.setVisibility(VISIBLE);
                    closeBtn.bringToFront();
                }
            }
        });
        animator.start();

        backBtn.bringToFront();
    }

    /*
     * 切换屏幕
     */
    public void switchScreen() {
        // Swaps which video is large and moves the audio with it. After switchSmallAnim the sub is
        // large and audible and the host's video is muted; after switchBigAnim it is the reverse.
        if (isBig) {
            switchSmallAnim();
            itemSub.mVideo.setMute(false);
            if (mInterface != null) {
                mInterface.onSetMainMute(true);
            }
        } else {
            switchBigAnim();
            itemSub.mVideo.setMute(true);
            if (mInterface != null) {
                mInterface.onSetMainMute(false);
            }
        }
        if (mEInterface != null) {
            mEInterface.onSwitchScreenEvent(curVtype, curVid);
        }
    }

    /*
     * 全屏动画
     */
    public void fullScreenAnim() {
        // Fills the screen with whichever video is large. If isBig, the main grows to scale 1 at
        // the canvas center while the sub's x scale shrinks to 0 (y stays 0.23), then the sub
        // pauses; otherwise the sub grows and the main collapses and pauses. isBig is left
        // unchanged so exitFullScreenAnim knows which video to restore.
        if (animBlock) {
            return;
        }
        animBlock = true;

        viewMode = 40;

        closeBtn.setVisibility(GONE);
        zoomBtn.setVisibility(GONE);

        int fx = itemSub.getVideoCenterX();
        int fy = itemSub.getVideoCenterY();
        int mfx = itemMain.getVideoCenterX();
        int mfy = itemMain.getVideoCenterY();
        float mbsc = itemMain.getVideoScaleX();
        float mbdc = 1.0f - mbsc;
        float imdc = 0.0f - mbsc;
        float mssc = itemSub.getVideoScaleX();
        float msdc = 1.0f - mssc;
        float isdc = 0.0f - mssc;

        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(150L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float d = (Float) valueAnimator.getAnimatedValue();

                if (isBig) {
                    if (itemSub != null) {
                        // Example: the sub at 0.23 gives isdc -0.23, so at d 0.5 its x scale is
                        // 0.115.
                        float sc = mssc + (isdc * d);
                        itemSub.setVideoScale(sc, 0.23f);
                    }

                    if (itemMain != null) {
                        int dmx = fullModeCenter.x - mfx;
                        int dmy = fullModeCenter.y - mfy;
                        int mx = mfx + (int) Math.floor((dmx * d));
                        int my = mfy + (int) Math.floor((dmy * d));
                        float sc = mbsc + (mbdc * d);
                        itemMain.setVideoScale(sc, sc);
                        itemMain.setVideoPosistion(mx, my);
                    }

                    if ((d == 1) && (animBlock)) {
                        itemSub.setVideoScale(0, 0.23f);
                        itemSub.pauseVideo();

                        itemMain.bringToFront();

                        itemMain.setVideoScale(1, 1);
                        itemMain.setVideoPosistion(fullModeCenter.x, fullModeCenter.y);

                        animBlock = false;

                        backBtn.bringToFront();
                    }
                } else {
                    if (itemSub != null) {
                        int dmx = fullModeCenter.x - fx;
                        int dmy = fullModeCenter.y - fy;
                        int mx = fx + (int) Math.floor((dmx * d));
                        int my = fy + (int) Math.floor((dmy * d));
                        float sc = mssc + (msdc * d);
                        itemSub.setVideoScale(sc, sc);
                        itemSub.setVideoPosistion(mx, my);
                    }

                    if (itemMain != null) {
                        float sc = mbsc + (imdc * d);
                        itemMain.setVideoScale(sc, 0.23f);
                    }

                    if ((d == 1) && (animBlock)) {
                        itemSub.setVideoScale(1, 1);
                        itemSub.setVideoPosistion(fullModeCenter.x, fullModeCenter.y);

                        itemSub.bringToFront();

                        itemMain.setVideoScale(0, 0.23f);
                        itemMain.pauseVideo();

                        animBlock = false;

                        backBtn.bringToFront();
                    }
                }
            }
        });
        animator.start();

        // Only the full-screen video stays audible.
        if (isBig) {
            itemSub.mVideo.setMute(true);
            if (mInterface != null) {
                mInterface.onSetMainMute(false);
            }
        } else {
            itemSub.mVideo.setMute(false);
            if (mInterface != null) {
                mInterface.onSetMainMute(true);
            }
        }
    }

    /*
     * 退出全屏动画
     */
    public void exitFullScreenAnim() {
        // Undoes fullScreenAnim: the full video shrinks back to 0.86 at MultiBigModeCenter, and
        // the collapsed one regains x scale 0.23 and resumes. fullScreenAnim only scaled the
        // collapsed video, so it reappears where it sat before.
        if (animBlock) {
            return;
        }
        animBlock = true;

        if (isBig) {
            viewMode = 31;
        } else {
            viewMode = 32;
        }

        closeBtn.setVisibility(GONE);
        zoomBtn.setVisibility(GONE);

        int fx = itemSub.getVideoCenterX();
        int fy = itemSub.getVideoCenterY();
        int mfx = itemMain.getVideoCenterX();
        int mfy = itemMain.getVideoCenterY();
        float mbsc = itemMain.getVideoScaleX();
        float mbdc = 0.86f - mbsc;
        float imdc = 0.23f - mbsc;
        float mssc = itemSub.getVideoScaleX();
        float msdc = 0.86f - mssc;
        float isdc = 0.23f - mssc;

        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(150L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float d = (Float) valueAnimator.getAnimatedValue();

                if (isBig) {
                    if (itemSub != null) {
                        float sc = mssc + (isdc * d);
                        itemSub.setVideoScale(sc, 0.23f);
                    }

                    if (itemMain != null) {
                        int dmx = MultiBigModeCenter.x - mfx;
                        int dmy = MultiBigModeCenter.y - mfy;
                        int mx = mfx + (int) Math.floor((dmx * d));
                        int my = mfy + (int) Math.floor((dmy * d));
                        float sc = mbsc + (mbdc * d);
                        itemMain.setVideoScale(sc, sc);
                        itemMain.setVideoPosistion(mx, my);
                    }

                    if ((d == 1) && (animBlock)) {
                        itemSub.setVideoScale(0.23f, 0.23f);
                        itemSub.resumeVideo();
                        itemSub.bringToFront();
                        itemMain.setVideoScale(0.86f, 0.86f);
                        itemMain.setVideoPosistion(MultiBigModeCenter.x, MultiBigModeCenter.y);

                        zoomBtn.setVisibility(VISIBLE);
                        zoomBtn.bringToFront();
                        closeBtn.setVisibility(VISIBLE);
                        closeBtn.bringToFront();

                        animBlock = false;

                        backBtn.bringToFront();
                    }
                } else {
                    if (itemSub != null) {
                        int dmx = MultiBigModeCenter.x - fx;
                        int dmy = MultiBigModeCenter.y - fy;
                        int mx = fx + (int) Math.floor((dmx * d));
                        int my = fy + (int) Math.floor((dmy * d));
                        float sc = mssc + (msdc * d);
                        itemSub.setVideoScale(sc, sc);
                        itemSub.setVideoPosistion(mx, my);
                    }

                    if (itemMain != null) {
                        float sc = mbsc + (imdc * d);
                        itemMain.setVideoScale(sc, 0.23f);
                    }

                    if ((d == 1) && (animBlock)) {
                        itemSub.setVideoScale(0.86f, 0.86f);
                        itemSub.setVideoPosistion(MultiBigModeCenter.x, MultiBigModeCenter.y);

                        itemMain.resumeVideo();
                        itemMain.bringToFront();
                        itemMain.setVideoScale(0.23f, 0.23f);

                        zoomBtn.setVisibility(VISIBLE);
                        zoomBtn.bringToFront();
                        closeBtn.setVisibility(VISIBLE);
                        closeBtn.bringToFront();

                        animBlock = false;

                        backBtn.bringToFront();
                    }
                }
            }
        });
        animator.start();

        // Audio follows the large video, as in switchScreen.
        if (isBig) {
            itemSub.mVideo.setMute(true);
            if (mInterface != null) {
                mInterface.onSetMainMute(false);
            }
        } else {
            itemSub.mVideo.setMute(false);
            if (mInterface != null) {
                mInterface.onSetMainMute(true);
            }
        }
    }

    /*
     * 退出按钮被点击
     */
    public void onBackClick() {
        // Back steps one stage according to viewMode. From the list it runs the exit animation;
        // from a selection or the split view it stops the small player and shows the list again;
        // from full screen it returns to the split view. Mode 0 does nothing.
        if (viewMode == 10) {
            showExitAnim();
            if (guideView != null) {
                guideView.hideGuideStep();
            }
        } else if (viewMode == 20) {
            if (guideView != null) {
                guideView.hideGuideStep();
            }
            itemSub.stopVideo();
            showListAnim();
        } else if ((viewMode >= 30) && (viewMode < 40)) {
            if (guideView != null) {
                guideView.hideGuideStep();
            }
            itemSub.stopVideo();
            showListAnim();
        } else if (viewMode >= 40) {
            exitFullScreenAnim();
        }
    }

    /**
     * Zoom covers the small window, so tapping it swaps the two videos.
     */
    public void onZoomClick() {
        switchScreen();
    }

    /**
     * Close hides the small window by making the large video full screen. The guide is dismissed,
     * and the close is reported with the current pick.
     */
    public void onCloseClick() {
        fullScreenAnim();
        if (guideView != null) {
            guideView.hideGuideStep();
        }

        if (mEInterface != null) {
            mEInterface.onCloseSmallEvent(curVtype, curVid);
        }
    }

    /**
     * Builds the auth request by replacing placeholders in a template: the type becomes 1 for
     * vtype 1 and 2 for any other type, then come the stored user id, device id and video id. The
     * tag routes the reply through onSucc or onFaild. The click is reported at once, before any
     * reply, with the key vtype_vid, for example 1_abc.
     */
    @Override
    public void onListItemSelect(String vid, int vtype, String pvid) {
        // One auth request at a time; further selections are dropped until authBlock is cleared.
        // onAuthSucc and onAuthFaild clear it, also when the reply comes after leaving the mode.
        if (authBlock) {
            return;
        }
        authBlock = true;

        // Stored before the request, so onAuthSucc and later events use this pick.
        curVid = vid;
        curVtype = vtype;

        String u = "https://security.media.example/api/channel/v7/smallWatch/content/{content}/type/{type}?uuid={uuid}&userId={userId}";
        if (vtype == 1) {
            u = u.replace("{type}", "1");
        } else {
            u = u.replace("{type}", "2");
        }

        u = u.replace("{userId}", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
        u = u.replace("{uuid}", SSPreference.getInstance().getString(SSPreference.PrefID.DEVICE_ID));
        u = u.replace("{content}", vid);

        RSNetUtils.shared().sendGet(u, null, "MULTI_VIDEO_AUTH", this);

        if (mEInterface != null) {
            mEInterface.onListClickEvent(vtype, vid, pvid, vtype+"_"+vid);
        }
    }

    /**
     * Clears the auth guard first, so another pick is accepted even if nothing below runs. In
     * multi mode the returned URL plays in the small window and selectVideoAnim brings it into
     * view. With both mode flags set, or neither, nothing is played.
     */
    public void onAuthSucc(String url) {
        authBlock = false;
        if (isInMultiMode && !isInMultDotiMode) {
            onPlaySmallItem(url, curVtype == 1);

            selectVideoAnim();
        } else if (isInMultDotiMode && !isInMultiMode) {
            itemDotSub.mPlayer.showPlayerWithVid("1795410", "哈哈", 0);
        }
    }

    /**
     * Chooses the paid-content message by login state: a signed-out user is asked to log in, and a
     * signed-in user to buy in the shop.
     */
    public void onAuthFaild() {
        String msg = "";

        authBlock = false;
        if (isInMultiMode && !isInMultDotiMode) {
            if (!LoginUtils.isLogin())
                msg = "本场为付费内容, 请您先登录哦~";
            else
                msg = "本场为付费内容, 请您去商城购买后观看~";
        } else if (isInMultDotiMode && !isInMultiMode) {
            if (!LoginUtils.isLogin())
                msg = "本场为付费内容, 请您先登录哦~";
            else
                msg = "本场为付费内容, 请您去商城购买后观看~";
        }

        // A reply that comes after leaving the mode shows nothing.
        if (msg.length() > 0) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests the match list for the given URL. Calls made while a request is in flight are
     * dropped, not queued.
     */
    public void setMatchData(String jurl) {
        Logcat.d(TAG, "setMatchData---jurl-------"+jurl);
        Logcat.d(TAG, "setMatchData---getMatchBlock-------"+getMatchBlock);
        if (getMatchBlock) {
            return;
        }
        getMatchBlock = true;

        RSNetUtils.shared().sendGet(jurl, null, "MUTIL_MATCH_DATA", this);
    }

    /**
     * For league_type 1 the header shows both teams, with each side's score summed from its club
     * and ps scores: home 2 + 4 and guest 2 + 3 give 6 : 5. Any other type shows only
     * league_title. sameTimeMatches replaces the list only when present, and a null data object
     * still releases the guard.
     */
    public void getMatchDataSucc(JSONObject data) {
        JSONArray ma = null;

        if (data != null) {
            int ltype = RSEngine.getInt(data, "league_type");

            if (ltype == 1) {
                String hname = RSEngine.getString(data, "homeTeamName");
                String gname = RSEngine.getString(data, "guestTeamName");

                String hicon = RSEngine.getString(data, "homePicUrl");
                String gicon = RSEngine.getString(data, "guestPicUrl");

                int hscore1 = RSEngine.getInt(data, "home_club_score");
                int gscore1 = RSEngine.getInt(data, "guest_club_score");
                int hscore2 = RSEngine.getInt(data, "home_ps_score");
                int gscore2 = RSEngine.getInt(data, "guest_ps_score");
                String score = (hscore1 + hscore2)+" : "+(gscore1 + gscore2);

                Map<String, String> map = new HashMap<>();
                map.put("hname", hname);
                map.put("gname", gname);
                map.put("hicon", hicon);
                map.put("gicon", gicon);
                map.put("score", score);

                listView.setMatchInfo(map, true);
            } else {
                String lname = RSEngine.getString(data, "league_title");

                Map<String, String> map = new HashMap<>();
                map.put("league_title", lname);

                listView.setMatchInfo(map, false);
            }

            ma = RSEngine.getJArr(data, "sameTimeMatches");
            if (ma != null) {
                listView.setVideoList(ma);
            }
        }

        getMatchBlock = false;
    }

    public void getMatchDataFaild() {
        getMatchBlock = false;
    }

    /**
     * Replies are routed by the tag passed to sendGet, so these strings must match those calls
     * exactly, including MUTIL_MATCH_DATA. Only a Message is built here; the UI work runs in
     * myHandler. A null data object posts nothing.
     */
    @Override
    public void onSucc(String method, final JSONObject data) {
        Logcat.d(TAG, "onSucc -----method------------"+method);
        Logcat.d(TAG, "onSucc -----data------------"+data);
        if (data != null) {
            if (method.equals("MULTI_VIDEO_AUTH")) {
                String m3u = RSEngine.getString(data, "playUrl");
                Message msg = new Message();
                msg.what = 10001;
                msg.obj = m3u;
                myHandler.sendMessage(msg);
            } else if (method.equals("MUTIL_MATCH_DATA")) {
                Message msg = new Message();
                msg.what = 20001;
                msg.obj = data;
                myHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Failures are reposted the same way, and the code is only logged.
     */
    @Override
    public void onFaild(String method, int code, String resp) {
        Logcat.d(TAG, "onFaild -----method------------"+method);
        Logcat.d(TAG, "onFaild -----code------------"+code);
        if (method.equals("MULTI_VIDEO_AUTH")) {
            myHandler.sendEmptyMessage(10002);
        } else if (method.equals("MUTIL_MATCH_DATA")) {
            myHandler.sendEmptyMessage(20002);
        }
    }

    /**
     * Screen height in pixels, capped at 1333: a height of 1080 gives 1080 and 1440 gives 1333. It
     * runs during class initialization, so it reads RSScreenUtils as it stands when the class
     * first loads.
     */
    public static int getMaxWidthValue() {
        int value = RSScreenUtils.SCREEN_HEIGHT_PX();
        if (RSScreenUtils.SCREEN_HEIGHT_PX() >= 1333) {
            value = 1333;
        }
        Logcat.d(TAG, "ScreenUtils.SCREEN_HEIGHT_PX()-----------"+RSScreenUtils.SCREEN_HEIGHT_PX());
        return value;
    }

    /**
     * True when the stored guide state is empty or missing, or when reading it throws, since
     * guideState then stays empty.
     */
    public boolean getGuideState() {
        boolean retS = false;
        String guideState = "";
        try {
            guideState = getContext().getSharedPreferences("iqyty_guide_state", Context.MODE_PRIVATE).getString("iqyty_guide_state", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (guideState.length() == 0) {
            retS = true;
        }
        return retS;
    }

    /**
     * When the small player ends or fails, it is stopped and the list is shown again, as the back
     * control does from a selection.
     */
    public void setVideoEnd() {
        Log.i("------------", "setVideoEnd: ");
        itemSub.stopVideo();
        showListAnim();
    }

    public void setVideoError() {
        Log.i("------------", "setVideoError: ");
        itemSub.stopVideo();
        showListAnim();
    }

    /**
     * Replays in place. The clip player is stopped, its layout params are read before setupVideo
     * and applied after, and it is added, given the stored user and device ids, and shown with
     * vid. zoomFrame stays above the small window, and changeVideoStatus then reapplies mute and
     * z-order for the current isLiving.
     */
    public void playItemDotUrl(String vid, String name, int status) {
        itemDotSub.mPlayer.stop(false);
        ViewGroup.LayoutParams params = itemDotSub.mPlayer.getLayoutParams();
        itemDotSub.setupVideo(getContext());
        itemDotSub.mPlayer.setLayoutParams(params);
        addView(itemDotSub.mPlayer);
        itemDotSub.mPlayer.USER_ID = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        itemDotSub.mPlayer.UU_ID = SSPreference.getInstance().getString(SSPreference.PrefID.DEVICE_ID);
        itemDotSub.mPlayer.showPlayerWithVid(vid, name, status);

        if (zoomFrame != null){
            zoomFrame.bringToFront();
        }
        changeVideoStatus();
    }

    /**
     * Mutes or sleeps whichever extra player belongs to the active mode. A failure to mute the sub
     * player is swallowed.
     */
    public void sleepMultiDotPlayer() {
        if (isInMultDotiMode) {
            if ((itemDotSub.mPlayer != null))
                itemDotSub.mPlayer.sleepVideo();
        }

        if (isInMultiMode) {
            try {
                itemSub.mVideo.setMute(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Restarts the clip list from index 0 when it has clips, and clears the end state.
     */
    @Override
    public void onRePlay() {
        if (aiEventAdapter2.aiEvents.size() > 0) {
            mCurPlayIndex = 0;
            AIEventEntity.SplitDataEntity aiEvent = aiEventAdapter2.aiEvents.get(mCurPlayIndex);
            playItemDotUrl(aiEvent.getNumArticleId(), "", mCurPlayIndex);
            setCurEvent(mCurPlayIndex, aiEvent);
            isMultiEndState = false;
        }
    }

    @Override
    public void onPlayerClick(String currPlayNV, int index) {
        playItemDotUrl(currPlayNV, "", index);
    }

    /**
     * Advances while a next clip exists. With 3 clips at index 2, 2 + 1 is not below 3, so the
     * player shows its completed state instead.
     */
    @Override
    public void onPlayNext() {
        if (mCurPlayIndex +1 < aiEventAdapter2.aiEvents.size()) {
            mCurPlayIndex = mCurPlayIndex + 1;
            AIEventEntity.SplitDataEntity aiEvent = aiEventAdapter2.aiEvents.get(mCurPlayIndex);
            playItemDotUrl(aiEvent.getNumArticleId(), "", mCurPlayIndex);
            setCurEvent(mCurPlayIndex, aiEvent);
        } else {
            itemDotSub.mPlayer.onMultiCompleteState();
            isMultiEndState = true;
        }
    }

    /**
     * Index of the clip playing in the dot-mode list; onPlayNext, onRePlay and the scroll in
     * setCurEvent use it.
     */
    private int mCurPlayIndex = 0;

    /**
     * Set when onPlayNext runs past the last clip, and cleared by replay or a list click.
     */
    private boolean isMultiEndState = false;

    /**
     * Hides the ad, then shows the first image of the first ad from the host activity. This
     * happens only when the activity is a BaseLiveVideoActivity with a non-empty ad list whose
     * creative has an image. It reads fr_img_layout, so enterMultiDotMode has to have run first.
     */
    public void setMultiLiveAdData() {
        fr_img_layout.setVisibility(View.GONE);
        if (getContext() != null) {
            Activity activity = Utils.scanForActivity(getContext());
            if (activity instanceof BaseLiveVideoActivity) {
                List<SportAdEntity.RetDataBean.AdmBean> mAdmLists = ((BaseLiveVideoActivity) activity).mAdmLists;
                if (mAdmLists != null && mAdmLists.size() > 0) {
                    SportAdEntity.RetDataBean.AdmBean admBean = mAdmLists.get(0);
                    SportAdEntity.RetDataBean.AdmBean.CreativeBean creative = admBean.getCreative();
                    if (creative != null) {
                        List<String> imgList = creative.getImg();
                        if (imgList != null && imgList.size() > 0) {
                            String adImg = imgList.get(0);
                            if (mImgAd != null) {
                                Glide.with(getContext()).load(adImg).into(mImgAd);
                                fr_img_layout.setVisibility(View.VISIBLE);
                                txtTag.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * The scroll is posted to mDotFrame so it runs after the adapter refresh, and it reads
     * mCurPlayIndex when it runs. Nothing happens before updateAIEvent2 has made the adapter.
     */
    public void setCurEvent(int index, AIEventEntity.SplitDataEntity splitDataEntity) {
        if (aiEventAdapter2 != null) {
            mCurPlayIndex = index;
            aiEventAdapter2.setCurEvent(splitDataEntity);
            aiEventAdapter2.notifyDataSetChanged();

            mDotFrame.post(new Runnable() {
                @Override
                public void run() {
                    event_rc2.smoothScrollToPosition(mCurPlayIndex);
                }
            });
        }
    }

    /**
     * Background image behind the video in answer or red-rain mode; it is removed at the end of
     * outExitRedAnswerAnimation.
     */
    private ImageView mImgVideoBac;

    /**
     * Enters dot mode with the host's video small and a new clip player large, builds the dot-mode
     * controls and starts showMultiDotAnimation. If dot mode is already active, it records the
     * index and logo and plays the given clip without rebuilding anything. A null videoView does
     * nothing.
     */
    public void enterMultiDotMode(RSVideoView videoView, ImageView logoImg, MultiDotVideoEventInterface eInterface, AIEventEntity.SplitDataEntity aiEvent, int status) {
        if (videoView == null) {
            return;
        }

        // status is the clip's index in the list.
        mCurPlayIndex = status;
        mVideoLogoImg = logoImg;
        mLogoWidth = logoImg.getWidth();
        mLogoHeight = logoImg.getHeight();

        itemSub.mVideo.setVisibility(View.GONE);

        if (isInMultDotiMode) {
            playItemDotUrl(aiEvent.getNumArticleId(), "", mCurPlayIndex);
            return;
        }
        isLiving = false;

        itemDotSub = new MultiLiveModePlayerHelp();
        itemDotSub.mInterface = this;
        itemDotSub.setupVideo(getContext());
        if (itemDotSub.mPlayer != null) {
            addView(itemDotSub.mPlayer);
        }
        itemDotSub.mPlayer.setVisibility(GONE);

        itemDotSub.mPlayer.menuView.setVisibility(View.GONE);

        // convertSize fills the pixel sizes read below, so it has to come first.
        mMultiScreenUtils.convertSize(getContext());
        mMultiDotInterface = eInterface;

        isInMultDotiMode = true;
        listView.setVisibility(GONE);
        mDotFrame.setVisibility(View.VISIBLE);

        itemMain.setOutletVideo(videoView);

        // The clip player starts at left margin mWidthPixels; showMultiDotAnimation slides it left
        // by its width plus the right margin.
        FrameLayout.LayoutParams bigLayoutPs = new FrameLayout.LayoutParams(mMultiScreenUtils.mPVideoBigWidth, mMultiScreenUtils.mPVideoBigHeight);
        bigLayoutPs.leftMargin = mMultiScreenUtils.mWidthPixels;
        bigLayoutPs.topMargin = mMultiScreenUtils.mOffsetTop;
        itemDotSub.mPlayer.setVisibility(View.VISIBLE);
        // The host's video gets the small size here; showMultiDotAnimation animates its params
        // from the full canvas down to that size.
        FrameLayout.LayoutParams smallLayoutPs = new FrameLayout.LayoutParams(mMultiScreenUtils.mPVideoSmallWidth, mMultiScreenUtils.mPVideoSmallHeight);
        smallLayoutPs.leftMargin = mMultiScreenUtils.mOffsetBottom;
        smallLayoutPs.topMargin = mMultiScreenUtils.mPVideoBigHeight - (mMultiScreenUtils.convertActualSize(17,true));

        itemDotSub.mPlayer.setLayoutParams(bigLayoutPs);
        itemMain.mVideo.setLayoutParams(smallLayoutPs);
        // Created on the first entry only; re-entries reuse it.
        if (ivSubVideoBg == null) {
            ivSubVideoBg = new ShadowViewCard(getContext());
            addView(ivSubVideoBg);
            setSubVideoStatus(GONE);
        }

        itemMain.mVideo.bringToFront();
        itemMain.mVideo.requestLayout();
        itemDotSub.mPlayer.requestLayout();
        // Dot mode starts with the clip audible and the host's video muted, as changeVideoStatus
        // does when isLiving is false.
        itemMain.mVideo.setMute(true);
        if (mInterface != null) {
            mInterface.onSetMainMute(true);
        }

        itemDotSub.mPlayer.mVideo.setMute(false);

        setBackgroundColor(0);

        itemDotSub.mPlayer.setVisibility(View.VISIBLE);
        playItemDotUrl(aiEvent.getNumArticleId(), "", mCurPlayIndex);

        mImgSwitchScreen = new ImageView(getContext());
        FrameLayout.LayoutParams switchLayoutPs = new FrameLayout.LayoutParams(mMultiScreenUtils.convertActualSize(30, true), mMultiScreenUtils.convertActualSize(30, false));
        switchLayoutPs.gravity = Gravity.RIGHT;
        switchLayoutPs.rightMargin = mMultiScreenUtils.mOffsetChange;
        switchLayoutPs.topMargin = mMultiScreenUtils.mTomSmallMargin - ((mMultiScreenUtils.convertActualSize(30, false) + mMultiScreenUtils.mOffsetChange) - mMultiScreenUtils.mPVideoBigWidth - mMultiScreenUtils.mOffsetRightMarge);
        mImgSwitchScreen.setImageResource(R.mipmap.icon_switch_screen);
        addView(mImgSwitchScreen, switchLayoutPs);

        mBackImg = new ImageView(getContext());
        mBackImg.setImageResource(R.drawable.back_no_bg_img);
        mBackImg.setScaleType(ImageView.ScaleType.FIT_XY);
        FrameLayout.LayoutParams backLayoutPs = new FrameLayout.LayoutParams(mMultiScreenUtils.convertActualSize(20, false), mMultiScreenUtils.convertActualSize(20, true));
        backLayoutPs.leftMargin = mMultiScreenUtils.mOffsetAdMarginLeft;
        backLayoutPs.topMargin = mMultiScreenUtils.convertActualSize(17, true);
        addView(mBackImg, backLayoutPs);

        fr_img_layout = new FrameLayout(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, mMultiScreenUtils.mAdHeight);
        layoutParams.leftMargin = mMultiScreenUtils.mOffsetAdMarginLeft;
        layoutParams.topMargin = mMultiScreenUtils.mOffsetAdMarginTop;
        addView(fr_img_layout, layoutParams);

        mImgAd = new ImageView(getContext());
        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, mMultiScreenUtils.mAdHeight);
        fr_img_layout.addView(mImgAd, layoutParams1);

        txtTag = new TextView(getContext());
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(66, 32);
        layoutParams2.topMargin = ScreenUtils.dip2px(getContext(),2);
        layoutParams2.gravity = Gravity.RIGHT;

        txtTag.setBackgroundColor(getResources().getColor(R.color.Grey_300));
        txtTag.setGravity(Gravity.CENTER);
        txtTag.setTextColor(0xFFFFFFFF);
        txtTag.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24);
        txtTag.setText("广告");
        txtTag.setVisibility(View.GONE);

        fr_img_layout.addView(txtTag, layoutParams2);

        // Invisible tap target over the small window's rectangle. A tap forwards to the switch
        // icon, so the same guard and animation run.
        zoomFrame = new FrameLayout(getContext());
        FrameLayout.LayoutParams zoomFrameLayoutParams = new FrameLayout.LayoutParams(mMultiScreenUtils.mPVideoSmallWidth, mMultiScreenUtils.mPVideoSmallHeight);
        zoomFrameLayoutParams.leftMargin = mMultiScreenUtils.mOffsetAdMarginLeft;
        int leftMargin = mMultiScreenUtils.mPVideoBigHeight - (mMultiScreenUtils.convertActualSize(17,true));
        zoomFrameLayoutParams.topMargin = leftMargin;
        zoomFrame.setLayoutParams(zoomFrameLayoutParams);
        addView(zoomFrame);
        zoomFrame.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mImgSwitchScreen.performClick();
            }
        });

        // showExitMultiAnimation removes the dot views when it runs. A tap during the switch
        // animation is dropped and leaves them, the back control included.
        mBackImg.setOnClickListener(view -> {
            showExitMultiAnimation();
        });

        mImgSwitchScreen.setOnClickListener(view -> {
            switchVideoChangeAnimation();
        });
        showMultiDotAnimation();
    }

    private FrameLayout zoomFrame;

    /**
     * Frames the small video with a 5 dp border. At density 3, a 300 by 169 video at (30, 500)
     * gives a 330 by 199 card at (15, 485).
     */
    private void setSubVideoBgParams(FrameLayout.LayoutParams paramsSmall) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //resize
        params.width = paramsSmall.width + ScreenUtils.dip2px(getContext(), 10);
        params.height = paramsSmall.height + ScreenUtils.dip2px(getContext(), 10);
        int leftMargin = paramsSmall.leftMargin - ScreenUtils.dip2px(getContext(),5);
        params.leftMargin = leftMargin;
        int topMargin = paramsSmall.topMargin - ScreenUtils.dip2px(getContext(),5);
        params.topMargin = topMargin;
        ivSubVideoBg.setLayoutParams(params);
    }

    /**
     * The host's video shrinks linearly from the full canvas at (0, 0) to the small size at
     * (mOffsetAdMarginLeft, mTomSmallMargin). Meanwhile the clip player slides left from
     * mWidthPixels by its width plus the right margin. At d 0.5 the host's width is halfway
     * between full and small.
     */
    public void showMultiDotAnimation() {
        if (isAnimation) return;
        isAnimation = true;
        int fullWidth = RSScreenUtils.SCREEN_VALUE(maxWidth);
        int fullHeight = RSScreenUtils.SCREEN_VALUE(750);
        int smallWidth = mMultiScreenUtils.mPVideoSmallWidth;
        int smallHeight = mMultiScreenUtils.mPVideoSmallHeight;
        int leftMargin = mMultiScreenUtils.mOffsetAdMarginLeft;
        int topMargin = mMultiScreenUtils.mTomSmallMargin;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(200L);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float d = (float) animation.getAnimatedValue();

                int moving_start = (int) (mMultiScreenUtils.mWidthPixels - (mMultiScreenUtils.mPVideoBigWidth + mMultiScreenUtils.mOffsetRightMarge) * d);
                layoutParams.leftMargin = (int) (leftMargin * d);
                layoutParams.topMargin = (int) (topMargin * d);
                layoutParams.width = (int) (fullWidth - (((fullWidth - smallWidth) * d)));
                layoutParams.height = (int) (fullHeight - (((fullHeight - smallHeight) * d)));
                itemMain.mVideo.setLayoutParams(layoutParams);
                FrameLayout.LayoutParams paramsDot = (FrameLayout.LayoutParams) itemDotSub.mPlayer.getLayoutParams();
                paramsDot.leftMargin = moving_start;
                itemMain.mVideo.setLayoutParams(layoutParams);
                itemDotSub.mPlayer.requestLayout();
                itemMain.mVideo.requestLayout();

                // At the end the logo takes its small-host size, the clip list moves beside the
                // small video, and the shadow frames it.
                if (d == 1) {
                    isAnimation = false;
                    changeLogoParam(!isLiving);

                    changeMultiDotViewParam();
                    setSubVideoBgParams(layoutParams);
                    setSubVideoStatus(VISIBLE);
                }
            }
        });
        animator.start();
    }

    /*
     * 右下角切换视频的功能
     * */
    private void switchVideoChangeAnimation() {
        // Swaps the two dot-mode videos. layoutParams grows from the small rectangle to the big
        // one and layoutParams2 shrinks the other way; with isLiving the clip player grows,
        // otherwise the host's video does. The icon turns half a turn in 100 ms, in a direction
        // chosen by isLiving.
        if (isAnimation) {
            return;
        }

        isAnimation = true;

        if (isLiving) {
            mSwitchRotateAnim = new RotateAnimation(180f, 00, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        } else {
            mSwitchRotateAnim = new RotateAnimation(0f, -180f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        }
        mSwitchRotateAnim.setRepeatCount(0);
        mSwitchRotateAnim.setInterpolator(new LinearInterpolator());
        mSwitchRotateAnim.setFillAfter(true);
        mSwitchRotateAnim.setDuration(100L);
        mImgSwitchScreen.startAnimation(mSwitchRotateAnim);
        // The shadow is hidden during the swap and shown again in the last frame.
        setSubVideoStatus(GONE);

        int fullWidth = mMultiScreenUtils.mPVideoBigWidth;
        int fullHeight = mMultiScreenUtils.mPVideoBigHeight;
        int leftMargin = mMultiScreenUtils.mWidthPixels - mMultiScreenUtils.mPVideoBigWidth - mMultiScreenUtils.mOffsetRightMarge;
        int topMargin = mMultiScreenUtils.mOffsetTop;

        int smallWidth = mMultiScreenUtils.mPVideoSmallWidth;
        int smallHeight = mMultiScreenUtils.mPVideoSmallHeight;
        int leftMarginSmall = mMultiScreenUtils.mOffsetAdMarginLeft;
        int topMarginSmall = mMultiScreenUtils.mPVideoBigHeight - (mMultiScreenUtils.convertActualSize(17,true));

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(100L);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float d = (float) animation.getAnimatedValue();

                float dWidth = (fullWidth - smallWidth) * d;
                float dHeight = (fullHeight - smallHeight) * d;
                float left = (leftMargin - leftMarginSmall) * d;
                // Example: a small top of 500 and a big top of 40 give a top delta of 460 * d, so
                // the growing video's top is 270 at d 0.5.
                float top = (topMarginSmall - topMargin) * d;

                //leftMarginSmall和topMarginSmall是小的初始位置的left和top  dWidth和dHeight是需要增长的位置宽高
                layoutParams.leftMargin = (int) (leftMarginSmall + left);
                layoutParams.topMargin = (int) (topMarginSmall - top);
                layoutParams.width = (int) (smallWidth + dWidth);
                layoutParams.height = (int) (smallHeight + dHeight);

                layoutParams2.leftMargin = (int) (leftMargin - left);
                layoutParams2.topMargin = (int) (topMargin + top);
                layoutParams2.width = (int) (fullWidth - dWidth);
                layoutParams2.height = (int) (fullHeight - dHeight);

                if (isLiving) {
                    itemDotSub.mPlayer.setLayoutParams(layoutParams);
                    itemMain.mVideo.setLayoutParams(layoutParams2);
                } else {
                    itemDotSub.mPlayer.setLayoutParams(layoutParams2);
                    itemMain.mVideo.setLayoutParams(layoutParams);
                }
                itemDotSub.mPlayer.requestLayout();
                itemMain.mVideo.requestLayout();

                // changeLogoParam receives isLiving before the flip. The flip and
                // changeVideoStatus then move audio and z-order to the new layout.
                if (d == 1) {
                    changeLogoParam(isLiving);
                    isLiving = !isLiving;
                    isAnimation = false;
                    changeVideoStatus();
                    mImgSwitchScreen.bringToFront();
                    setSubVideoStatus(VISIBLE);
                }
            }
        });
        animator.start();
    }

    /**
     * The shadow card may not exist yet, so null is ignored.
     */
    private void setSubVideoStatus(int visibility) {
        if (ivSubVideoBg != null)
            ivSubVideoBg.setVisibility(visibility);
    }

    /**
     * Removes the dot-mode controls first, then grows the host's video from its current rectangle
     * to the full canvas at (0, 0). That rectangle is the big one when isLiving, otherwise the
     * small one. exitMultiDotMode runs in the last frame, before isAnimation is released.
     */
    public void showExitMultiAnimation() {
        if (isAnimation) {
            return;
        }

        isAnimation = true;

        removeMultiDotViews();

        int fullWidth = mMultiScreenUtils.mPVideoBigWidth;
        int fullHeight = mMultiScreenUtils.mPVideoBigHeight;
        int leftMargin = mMultiScreenUtils.mWidthPixels - mMultiScreenUtils.mPVideoBigWidth - mMultiScreenUtils.mOffsetRightMarge;
        int topMargin = mMultiScreenUtils.mOffsetTop;

        int smallWidth = mMultiScreenUtils.mPVideoSmallWidth;
        int smallHeight = mMultiScreenUtils.mPVideoSmallHeight;
        int leftMarginSmall = mMultiScreenUtils.mOffsetBottom;
        int topMarginSmall = mMultiScreenUtils.mPVideoBigHeight - (mMultiScreenUtils.convertActualSize(17,true));

        int finalWidth = RSScreenUtils.SCREEN_VALUE(maxWidth);
        int finalHeight = RSScreenUtils.SCREEN_VALUE(750);

        // When the host's video is big, it is raised above the clip player for the grow.
        if (isLiving) {
            itemMain.mVideo.bringToFront();
        } else {
            fullWidth = smallWidth;
            fullHeight = smallHeight;
            leftMargin = leftMarginSmall;
            topMargin = topMarginSmall;
        }
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(200L);
        animator.setInterpolator(new LinearInterpolator());
        int finalLeftMargin = leftMargin;
        int finalFullHeight = fullHeight;
        int finalFullWidth = fullWidth;
        int finalTopMargin = topMargin;
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float d = (float) animation.getAnimatedValue();

                layoutParams2.leftMargin = (int) (finalLeftMargin - (finalLeftMargin * d));
                layoutParams2.topMargin = (int) (finalTopMargin - (finalTopMargin * d));
                layoutParams2.width = (int) (finalFullWidth + (((finalWidth - finalFullWidth) * d)));
                layoutParams2.height = (int) (finalFullHeight + (((finalHeight - finalFullHeight) * d)));
                if (itemMain.mVideo != null) {
                    itemMain.mVideo.setLayoutParams(layoutParams2);
                    itemMain.mVideo.requestLayout();
                    if (d == 1) {
                        exitMultiDotMode();
                        isAnimation = false;
                    }
                }
            }
        });
        animator.start();
    }

    /**
     * Places the clip list just right of the small video, overlapping it by 20 px, with its top 66
     * converted units above mHeightPixels.
     */
    private void changeMultiDotViewParam() {
        FrameLayout.LayoutParams randomAnswerLayoutPs = (FrameLayout.LayoutParams) mDotFrame.getLayoutParams();
        randomAnswerLayoutPs.leftMargin = mMultiScreenUtils.mPVideoSmallWidth + mMultiScreenUtils.mOffsetAdMarginLeft - 20;
        randomAnswerLayoutPs.topMargin = mMultiScreenUtils.mHeightPixels - (mMultiScreenUtils.convertActualSize(66,true));
        mDotFrame.requestLayout();
    }

    /*
     * 改变logo尺寸
     */
    private void changeLogoParam(final boolean livingFlag) {

        // true gives a 36 by 12 dp logo and false gives 51 by 17 dp. Dot-mode entry passes
        // !isLiving (true), so the logo is small while the host's video is small. Switching passes
        // isLiving before the flip, so the logo grows when the host's video becomes big.
        if (livingFlag) {
            if (mVideoLogoImg != null) {
                final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mVideoLogoImg.getLayoutParams();
                layoutParams.width = ScreenUtils.dip2px(getContext(), 36);
                layoutParams.height = ScreenUtils.dip2px(getContext(), 12);
                mVideoLogoImg.requestLayout();
            }
        } else {
            if (mVideoLogoImg != null) {
                final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mVideoLogoImg.getLayoutParams();
                layoutParams.height = ScreenUtils.dip2px(getContext(), 17);
                layoutParams.width = ScreenUtils.dip2px(getContext(), 51);
                mVideoLogoImg.requestLayout();
            }
        }
    }

    public RotateAnimation mSwitchRotateAnim;

    /**
     * Audio and z-order follow the large video. With isLiving, the host's video is audible and the
     * clip player is muted and raised as the small window; otherwise it is the reverse. curMute
     * records the clip player's mute, and zoomFrame is raised last so taps on the small window
     * still reach it.
     */
    public void changeVideoStatus() {
        if (isLiving) {
            itemMain.mVideo.setMute(false);
            if (mInterface != null) {
                mInterface.onSetMainMute(false);
            }

            itemDotSub.mPlayer.mVideo.setMute(true);
            itemDotSub.mPlayer.bringToFront();
            itemDotSub.mPlayer.setMultiState(true);
            itemDotSub.curMute = true;
        } else {
            itemMain.mVideo.setMute(true);
            if (mInterface != null) {
                mInterface.onSetMainMute(true);
            }

            itemDotSub.mPlayer.mVideo.setMute(false);
            itemMain.mVideo.bringToFront();
            itemDotSub.mPlayer.setMultiState(false);
            itemDotSub.curMute = false;
        }

        if (zoomFrame != null) {
            zoomFrame.bringToFront();
        }
    }

    /**
     * The adapter and its horizontal layout manager are created on the first call only. Later
     * calls just replace the clips, and a null or empty list keeps the old ones. A clip tap clears
     * the end state, marks the clip current and plays it.
     */
    public void updateAIEvent2(List<AIEventEntity.SplitDataEntity> splitDataEntities) {
        if (aiEventAdapter2 == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(event_rc2.getContext(), RecyclerView.HORIZONTAL,false);
            event_rc2.setLayoutManager(linearLayoutManager);
            aiEventAdapter2 = new AIEventAdapter(event_rc2.getContext(), true);
            aiEventAdapter2.setAiEventItemClick((index, aiEvent) -> {
                isMultiEndState = false;
                setCurEvent(index, aiEvent);
                playItemDotUrl(aiEvent.getNumArticleId(), "", mCurPlayIndex);
            });
            event_rc2.setAdapter(aiEventAdapter2);
        }

        if (splitDataEntities != null && splitDataEntities.size() > 0) {
            aiEventAdapter2.setAiEvents(splitDataEntities);
        }
    }

    /**
     * Forwarded only in dot mode, when itemDotSub exists.
     */
    public void onNetWorkStateChanged(int netWorkState) {
        if (isInMultDotiMode) {
            itemDotSub.mPlayer.onNetStateChange(netWorkState);
        }
    }

    /**
     * Does nothing outside dot mode. The clip player is silenced and stopped before it is
     * destroyed; then host audio is restored, the host's video is released, the pixel sizes are
     * reset, and finally the flag is cleared and the host notified.
     */
    public void exitMultiDotMode() {
        if (isInMultDotiMode) {
            itemDotSub.mPlayer.mVideo.setMute(true);
            itemDotSub.mPlayer.stop(true);
            itemDotSub.mPlayer.destroyVdieo();
            itemDotSub.mPlayer.setVisibility(GONE);

            itemMain.mVideo.setMute(false);
            if (mInterface != null) {
                mInterface.onSetMainMute(false);
            }
            itemMain.removeOutletVideo();

            mMultiScreenUtils.resetSize();

            isInMultDotiMode = false;
            setBackgroundResource(0);
            if (mInterface != null) {
                mInterface.onOutMultiDotMode();
            }
        }
    }

    /**
     * Detaches the views that enterMultiDotMode creates on each entry. mDotFrame and the shadow
     * card are only hidden because each is built once.
     */
    private void removeMultiDotViews() {
        removeViewFromParent(mBackImg);
        removeViewFromParent(mImgSwitchScreen);
        removeViewFromParent(mImgAd);
        removeViewFromParent(txtTag);
        removeViewFromParent(fr_img_layout);
        removeViewFromParent(zoomFrame);
        mDotFrame.setVisibility(GONE);
        setSubVideoStatus(View.GONE);
    }

    /**
     * Null-safe for views that were never created or are already detached.
     */
    public void removeViewFromParent(View view) {
        if (view != null && view.getParent() != null) {
            ViewGroup viewGroup = (ViewGroup) view.getParent();
            viewGroup.removeView(view);
        }
    }

    //隐藏小窗视频和列表
    public void enterLiveBoxAd() {
        // Hides the sub player and the list and clears the background, so only the host's layout
        // shows through.
        setBackgroundColor(0);

        itemSub.mVideo.setVisibility(View.GONE);
        listView.setVisibility(GONE);
    }

    //进入答题或者红包的界面
    public void enterAnswerOrRedRainState(RSVideoView videoView, BaseActionView actionView, RelativeLayout normalPop, RelativeLayout smallPop, ImageView imgClose) {
        // The host is told first, before its video is attached and the layout changes. The
        // background image is added, then the host's video and the panel are raised in that order,
        // so the panel ends on top and the image below both.
        if (mInterface != null) {
            mInterface.onEnterRedRainAndAnswerMode();
        }

        setBackgroundColor(0);

        itemSub.mVideo.setVisibility(View.GONE);
        listView.setVisibility(GONE);

        isEnterRedRainOrAnswer = true;

        itemMain.setOutletVideo(videoView);
        itemMain.mVideo.setBackgroundColor(0);

        mImgVideoBac = new ImageView(getContext());
        mImgVideoBac.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mImgVideoBac.setImageResource(R.mipmap.icon_red_rain_enter_back);
        mImgVideoBac.setLayoutParams(RSEngine.getParentSize());
        addView(mImgVideoBac);

        baseActionView = actionView;
        // The panel is mOutViewWidth wide and one design height tall; the animation keeps it at
        // the right edge of the shrinking video.
        LayoutParams actionSize = new LayoutParams(mOutViewWidth, RSScreenUtils.SCREEN_VALUE(750));
        baseActionView.setLayoutParams(actionSize);
        baseActionView.setVisibility(VISIBLE);
        addView(baseActionView, actionSize);

        itemMain.mVideo.bringToFront();
        baseActionView.bringToFront();

        // Both pops are centered vertically before their sizes are animated.
        RelativeLayout.LayoutParams normalLayoutPs = (RelativeLayout.LayoutParams) normalPop.getLayoutParams();
        normalLayoutPs.addRule(RelativeLayout.CENTER_VERTICAL);
        normalPop.setLayoutParams(normalLayoutPs);
        RelativeLayout.LayoutParams smallLayoutPs = (RelativeLayout.LayoutParams) smallPop.getLayoutParams();
        smallLayoutPs.addRule(RelativeLayout.CENTER_VERTICAL);
        startEnterRedAnserAnimation(normalPop, smallPop, imgClose);
    }

    /**
     * Narrows the host's video from mOriginVideoWidth by mOutViewWidth over 200 ms, with height =
     * width / 16 * 9 in integer steps: 2400 gives 1350, and 1393 gives 87 * 9 = 783. The panel's
     * left margin follows the video's right edge. Both pops track the video width and its height
     * plus 10 dp.
     */
    public void startEnterRedAnserAnimation(RelativeLayout normalPop, RelativeLayout smallPop, ImageView imgClose) {

        Logcat.d(TAG, "当前布局高度="+getHeight()+"w="+getWidth());

        LayoutParams layoutParams1 = (LayoutParams) itemMain.mVideo.getLayoutParams();

        LayoutParams layoutParamsList2 = new LayoutParams(mOutViewWidth, mOriginVideoHeight);

        valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(200L);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float d = (Float) valueAnimator.getAnimatedValue();

                float dWidth = mOutViewWidth * d;
                float w = mOriginVideoWidth - dWidth;
                layoutParams1.width = (int) w;
                layoutParams1.height = layoutParams1.width / 16 * 9;
                layoutParams1.gravity = Gravity.CENTER_VERTICAL;
                itemMain.mVideo.setLayoutParams(layoutParams1);

                layoutParamsList2.leftMargin = (int) (layoutParams1.leftMargin + w);
                baseActionView.setLayoutParams(layoutParamsList2);

                RelativeLayout.LayoutParams normalLayoutParams = (RelativeLayout.LayoutParams) normalPop.getLayoutParams();
                normalLayoutParams.width = (int) w;
                normalLayoutParams.height = layoutParams1.width / 16 * 9 + ScreenUtils.dip2px(getContext(), 10);
                normalPop.setLayoutParams(normalLayoutParams);

                RelativeLayout.LayoutParams smallLayoutParams = (RelativeLayout.LayoutParams) smallPop.getLayoutParams();
                smallLayoutParams.width = normalLayoutParams.width;
                smallLayoutParams.height = normalLayoutParams.height;

                // The last frame sets the exact final width; the height keeps the value computed
                // in this frame.
                if (d == 1) {
                    layoutParams1.width = mOriginVideoWidth - mOutViewWidth;
                    itemMain.mVideo.setLayoutParams(layoutParams1);

                    layoutParamsList2.leftMargin = layoutParams1.leftMargin + layoutParams1.width;
                    baseActionView.setLayoutParams(layoutParamsList2);

                    if (imgClose != null) {
                        FrameLayout.LayoutParams imgCloseLayoutParams = (FrameLayout.LayoutParams) imgClose.getLayoutParams();
                        imgCloseLayoutParams.rightMargin = ScreenUtils.dip2px(getContext(),10);
                        imgCloseLayoutParams.leftMargin = ScreenUtils.dip2px(getContext(),10);
                        imgCloseLayoutParams.bottomMargin = imgCloseLayoutParams.topMargin;
                        imgCloseLayoutParams.topMargin = imgCloseLayoutParams.bottomMargin;
                    }
                }
            }
        });
        valueAnimator.start();
    }

    /**
     * Widens the host's video from mEnterVideoWidth by mOutViewWidth over 200 ms, keeping the
     * panel at its right edge. It then removes the panel and background, paints the video black
     * and notifies the host. baseActionView must have been set by enterAnswerOrRedRainState. With
     * 1333 and 1007 the width at d 0.5 is 1333 + 503 = 1836.
     */
    public void outExitRedAnswerAnimation() {
        if (itemMain != null && itemMain.mVideo != null) {
            if (mInterface != null) {
                mInterface.onStartExitRedRainAnswerMode();
            }
            baseActionView.bringToFront();
            LayoutParams layoutParams = (LayoutParams) itemMain.mVideo.getLayoutParams();
            LayoutParams layoutParamsList = (LayoutParams) baseActionView.getLayoutParams();
            valueAnimator = ValueAnimator.ofFloat(0, 1);
            valueAnimator.setDuration(200L);
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float d = (Float) valueAnimator.getAnimatedValue();

                    int dWidth = (int) (mOutViewWidth * d);
                    int w = mEnterVideoWidth + dWidth;
                    layoutParams.width = w;
                    layoutParams.gravity = Gravity.CENTER;
                    itemMain.mVideo.setLayoutParams(layoutParams);

                    layoutParamsList.leftMargin = layoutParams.leftMargin + w;
                    baseActionView.setLayoutParams(layoutParamsList);

                    if (d == 1) {
                        isEnterRedRainOrAnswer = false;

                        layoutParams.width = mEnterVideoWidth + mOutViewWidth;
                        layoutParams.gravity = Gravity.CENTER;
                        itemMain.mVideo.setLayoutParams(layoutParams);

                        layoutParamsList.leftMargin = layoutParams.leftMargin + layoutParams.width;
                        baseActionView.setLayoutParams(layoutParamsList);
                        if (baseActionView != null) {
                            removeView(baseActionView);
                        }
                        isEnterRedRainOrAnswer = false;
                        if (mInterface != null) {
                            mInterface.onExitRedRainAndAnswerMode();
                        }

                        if (mImgVideoBac != null) {
                            removeView(mImgVideoBac);
                        }
                        itemMain.mVideo.setBackgroundColor(getResources().getColor(R.color.black));
                    }
                }
            });
            valueAnimator.start();
        }
    }

    /**
     * Host callbacks from this view: leaving multi or dot mode, moving audio between the host and
     * the extra players, and the three stages of the answer or red-rain layout.
     */
    public interface MultiVideoStateInterface {
        void onOutMultiMode();

        void onOutMultiDotMode();

        /**
         * isMute true means the host's video should be silent.
         */
        void onSetMainMute(boolean isMute);

        void onEnterRedRainAndAnswerMode();

        void onStartExitRedRainAnswerMode();

        void onExitRedRainAndAnswerMode();
    }

    /**
     * Events reported for the multi-mode list: shown, item clicked, small window closed and
     * screens swapped.
     */
    public interface MultiVideoEventInterface {
        void onListShowEvent(String eventStr);

        void onListClickEvent(int vtype, String curVid, String name, String key);

        void onCloseSmallEvent(int curVtype, String curVid);

        void onSwitchScreenEvent(int curVtype, String curVid);
    }

    /**
     * Listener stored by enterMultiDotMode in mMultiDotInterface.
     */
    public interface MultiDotVideoEventInterface {
        void onDotListClickEvent(int curDotVtype, String curDotVid, String curGameMatchId, String s);

        void onDotSwitchScreenEvent(int curDotVtype, String curDotVid);
    }
}
