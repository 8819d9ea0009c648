/*
 * Overlays a scrolling video player with its controls: a play button, a seek bar, like, comment
 * and share buttons, an author header, a back button, a follow animation, and a state view for
 * loading, no-network and error screens. init inflates the layout and registers for follow-state
 * notifications, and bindData then fills the views from one list entry and asks for the author's
 * follow state. Network results come back through the GoodCollectAttentionNetUtils callbacks.
 * Broadcast notifications add or remove the follow animation, and taps switch between a
 * play-button-only layout and the full controls. The owner assigns mPlayer and must call
 * ondesroyed to drop the observer.
 */
package com.ixsatro.mobile.overseas.vdbmodule.player.scrollplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.notify.RSNotificationCenter;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.AppUrl;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.cms.CommonBaseInfoBean;
import com.ixsatro.mobile.common.entity.cms.JumpInfoBean;
import com.ixsatro.mobile.common.entity.cms.OtherInfoBean;
import com.ixsatro.mobile.common.entity.cms.ShareInfoBean;
import com.ixsatro.mobile.common.entity.cms.SpecialBaseInfoBean;
import com.ixsatro.mobile.common.entity.cms.SportNumberInfoBean;
import com.ixsatro.mobile.common.entity.cms.VbVideoEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.FirstModule.Recommend.TYRFactory;
import com.ixsatro.mobile.overseas.GDSAnim.GDSAnimUtil;
import com.ixsatro.mobile.overseas.activity.BaseActivity;
import com.ixsatro.mobile.overseas.login.LoginUtils;
import com.ixsatro.mobile.overseas.net.GoodCollectAttentionNetUtils;
import com.ixsatro.mobile.overseas.net.GoodCollectAttentionNetUtils.STATE;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.overseas.share.ShareDialog;
import com.ixsatro.mobile.overseas.utils.ShareUtils;
import com.ixsatro.mobile.overseas.utils.ToastUtil;
import com.ixsatro.mobile.overseas.utils.Utils;
import com.ixsatro.mobile.overseas.vdbmodule.viewpager.view.BottomSheetFragment;
import com.ixsatro.mobile.overseas.vdbmodule.viewpager.view.MoreVideoAdapter;
import com.ixsatro.mobile.overseas.vdbmodule.viewpager.view.VBVideoActivity;
import com.ixsatro.mobile.overseas.view.CircleImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Splayer控制器状态管理类
 */
public class SPlayerController extends FrameLayout implements GoodCollectAttentionNetUtils.FollowCallAdapter, RSNotificationCenter.RSNotificationListener
        , TYSStateView.OnPlayerStateBtnClick {

    public CommentDialog dialog;

    /**
     * Player driven by these controls. This class never assigns it and only clears it on back. The
     * seek, retry, first-loading and click handlers check it for null before use.
     */
    public TYScrollPlayer mPlayer;


    /**
     * Tracks playback. updatePlayBtnState sets it from the player, and the play button flips it
     * after each tap. While it is true the play icon shows; while false the pause icon shows.
     */
    public boolean isPlaying = false;

    /**
     * Resized to 750 by 420 screen units when an album list is bound. setMoreAlbumVideoVisible
     * sets its visibility.
     */
    private View mAnchor;
    //加载异常后的状态
    public TYSStateView stateView;
    private ImageView imgBack;
    /**
     * Share payload from the bound entry's other info. While it is null, the share button shows a
     * toast instead of the dialog.
     */
    private ShareInfoBean shareInfo;
    /**
     * Counts and share data of the bound entry. doPress writes the incremented like count back
     * into this object.
     */
    private OtherInfoBean mOtherInfo;
    private TextView txtSplayerComment;
    private TextView txtSplayerZhan;
    private TextView txtSplayerTitle;
    private ImageView imgZhan;
    private LinearLayout llZhan;
    private LinearLayout llShare;
    private LinearLayout llComment;
    private CircleImageView userHeader;
    private RelativeLayout rlUpHeader;
    private FrameLayout fr_state_controller;
    private ImageView imgPlayBtn;
    /**
     * Only tested for null: a non-null value enables the author header jump. The jump uri itself
     * is built from mSportNo.
     */
    private JumpInfoBean jumpInfo;
    /**
     * Holds at most one follow animation view, because every add first removes all children.
     */
    private FrameLayout fr_lottate_animation_view;
    private RecyclerView recycleMoreVideo;

    /**
     * Created in initData with this controller as callback. Like, follow and follow-check results
     * therefore arrive through the onSuccess and onFailure overloads below.
     */
    private GoodCollectAttentionNetUtils goodCollectAttentionNetUtils;
    /**
     * True while a single tap has reduced the layout to the play button. Each single tap flips it.
     */
    public boolean isPlayerBtnShow;
    /**
     * Its value is the article id sent by doPress. While it is null, the like button does nothing.
     */
    private CommonBaseInfoBean mCommonBaseInfoBean;

    private GestureDetector gestureDetector;
    /**
     * Set when the user likes. Nothing in this class sets it back to false, so later like taps are
     * ignored for the life of this view.
     */
    private boolean isGood = false;

    /**
     * Copied from the common base info value in bindData and empty before that. It feeds report
     * strings and the comment sheet arguments.
     */
    public String articleid = "";
    private SeekBar seekBar;
    /**
     * Author number from bindData. It keys follow notifications and callbacks, so results for
     * other authors are ignored.
     */
    public String mSportNo = "";
    /**
     * Added to the fractional position in onSeekProgress, so the recorded progress keeps rising
     * across replays.
     */
    public int mTotalReplayCount = 0;

    //一键关注动画
    private LottieAnimationView lottieAnimView;

    /**
     * Every constructor runs init, so the layout, listeners and observer are set up however the
     * view is created.
     */
    public SPlayerController(@NonNull Context context) {
        super(context);
        init();
    }

    public SPlayerController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SPlayerController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Order matters here: views are found only after inflation, and the state view exists before
     * checkNetWork uses it. initData also runs before any click can reach
     * goodCollectAttentionNetUtils.
     */
    public void init() {
        setClickable(false);
        setBackgroundColor(getResources().getColor(R.color.transparent));
        // Uses the same key that updateGZState posts to. Follow changes made by any controller,
        // this one included, therefore come back through onReceiveNotification.
        RSNotificationCenter.shared().addObserver("com.ixsatro.mobile.overseas.FirstModule.Recommend.component", this);

        LayoutInflater.from(getContext()).inflate(R.layout.controller_splayer_layout, this);
        fr_state_controller = findViewById(R.id.fr_state_controller);
        userHeader = findViewById(R.id.user_header);
        mAnchor = findViewById(R.id.view_ancho);
        fr_lottate_animation_view = findViewById(R.id.fr_lottate_animation_view);
        recycleMoreVideo = findViewById(R.id.recycle_more_video);
        imgBack = findViewById(R.id.img_back);
        seekBar = findViewById(R.id.seek_bar);
        llZhan = findViewById(R.id.ll_zhan);
        imgZhan = findViewById(R.id.img_zhan);
        llShare = findViewById(R.id.ll_share);
        llComment = findViewById(R.id.ll_comment);
        txtSplayerZhan = findViewById(R.id.txt_splayer_zhan);
        txtSplayerComment = findViewById(R.id.txt_splayer_comment);
        txtSplayerTitle = findViewById(R.id.txt_splayer_title);
        rlUpHeader = findViewById(R.id.rl_up_header);
        imgPlayBtn = findViewById(R.id.img_play_btn);

        // Clears the default padding so the bar track spans the whole view width.
        seekBar.setPadding(0, 0, 0, 0);
        stateView = new TYSStateView(getContext());
        stateView.setLayoutParams(RSEngine.getParentSize());
        // Routes retry, continue, buy and first-loading clicks from the state view to the
        // overrides below.
        stateView.mListener = this;
        fr_state_controller.addView(stateView);
        initData();
        bindListener();
        checkNetWork();
    }

    /**
     * 检测网络
     */
    public void checkNetWork() {
        // The state view is shown in both branches. Without a connection it shows the no-network
        // state and the full controls. With a connection it shows the first-loading state plus
        // back, title and seek bar.
        stateView.setVisibility(VISIBLE);
        if (!RSNetUtils.isNetworkConnected(getContext())) {
            stateView.setNoNetState();
            switchPlayingState(false);
        } else {
            stateView.setFirstLoadingState();
            imgBack.setVisibility(VISIBLE);
            txtSplayerTitle.setVisibility(VISIBLE);
            seekBar.setVisibility(VISIBLE);
        }
    }

    private void initData() {
        goodCollectAttentionNetUtils = new GoodCollectAttentionNetUtils();
        goodCollectAttentionNetUtils.setmCallBack(this);
    }

    private void bindListener() {
        llZhan.setOnClickListener(v -> {
            doPress();
        });

        llComment.setOnClickListener(v -> {
            // The comment sheet needs a logged-in user. Otherwise the login flow starts and
            // nothing else happens.
            if (!SSPreference.getInstance().isLogin()) {
                LoginUtils.login(getContext());
                return;
            }
            BottomSheetFragment bottomSheetFragment = BottomSheetFragment.getInstance();
            Bundle bundle = new Bundle();
            bundle.putString("article_id", articleid);
            bottomSheetFragment.setArguments(bundle);
            // The cast assumes that the activity found by scanForActivity is a FragmentActivity.
            bottomSheetFragment.show(((FragmentActivity) Utils.scanForActivity(getContext())).getSupportFragmentManager(), "dialog");
            // Report errors are caught and ignored, and the sheet is already showing by this
            // point.
            try {
                String data = "&page=vertical_screen_" + articleid
                        + "&act=3030&cont="
                        + articleid
                        + "&block=main&rseat=c_button"
                        + "&type=1&isok=1";
                RSDataPost.shared().addEvent(data + BaseActivity.getSourceParams(getContext()));
            } catch (Exception e) {
            }
        });

        llShare.setOnClickListener(v -> {
            generateShareDialog(llShare);
        });
        rlUpHeader.setOnClickListener(v -> {
            if (jumpInfo != null) {
                // The author number is put into the uri template before report params are
                // appended.
                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams("xymtynew://event?page_key=personal_homepage&sportNo={sportNo}"
                        .replace("{sportNo}", mSportNo), "my.member.notice", "dianzan"));
                try {
                    String data = "&page=vertical_screen_" + articleid
                            + "&block=main&rseat=author&act=3030&cont="
                            + articleid;
                    RSDataPost.shared().addEvent(data);
                } catch (Exception e) {
                }
            }
        });

        imgBack.setOnClickListener(v -> {
            // The cast assumes the host is VBVideoActivity. The null check only covers
            // scanForActivity finding no activity.
            VBVideoActivity vbVideoActivity = (VBVideoActivity) Utils.scanForActivity(getContext());
            if (vbVideoActivity != null) {
                // The video is released before mPlayer is cleared and the activity finishes, so
                // later callbacks here see no player.
                vbVideoActivity.releaseVideo(vbVideoActivity.mCurPosition, false);
                mPlayer = null;
                vbVideoActivity.scrollToFinishActivity();
                try {
                    String data = "&page=vertical_screen_" + articleid
                            + "&block=main&rseat=return&act=3030&cont="
                            + articleid;
                    RSDataPost.shared().addEvent(data);
                } catch (Exception e) {
                }
            }
        });

        imgPlayBtn.setOnClickListener(v -> {
            // Icon and player call follow the state before the tap: while playing, a tap shows the
            // pause icon and pauses. The player is touched only with a connection, but isPlaying
            // flips either way.
            if (isPlaying) {
                imgPlayBtn.setImageResource(R.mipmap.icon_splayer_pause);
                if (RSNetUtils.isNetworkConnected(getContext()))
                    mPlayer.mVideo.pause();
            } else {
                imgPlayBtn.setImageResource(R.mipmap.icon_splayer_play);
                if (RSNetUtils.isNetworkConnected(getContext()))
                    mPlayer.mVideo.resume();
            }
            isPlaying = !isPlaying;
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks only when the thumb is released. The target is the bar's progress, in the
                // duration units that onSeekProgress set as max.
                if (mPlayer != null) {
                    mPlayer.seek(seekBar.getProgress());
                    try {
                        String data = "&page=vertical_screen_" + articleid
                                + "&act=3030&cont="
                                + articleid
                                + "&block=main&rseat=tuozhuai";
                        RSDataPost.shared().addEvent(data + BaseActivity.getSourceParams(getContext()));
                    } catch (Exception e) {
                    }
                }
            }
        });

        gestureDetector = new GestureDetector(getContext(), new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down lets the detector see the rest of the gesture, so single
                // taps are recognised.
                return true;
            }

            @Override
            public void onShowPress(MotionEvent e) {
            }

            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                // Each single tap flips between the play-button-only layout and the full controls.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (!isPlayerBtnShow) {
                        switchPlayingState(true);
                    } else {
                        switchPlayingState(false);
                    }
                    isPlayerBtnShow = !isPlayerBtnShow;
                }

                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }
        });
    }

    /**
     * 更新进度条
     *
     * @param pos           当前播放进度
     * @param bufferPercent 缓冲进度
     * @param totalDuration 视频总时长
     */
    public void onSeekProgress(int pos, long bufferPercent, int totalDuration) {
        // Max is the total duration, so progress and buffered progress share units. A buffer of 50
        // percent on a duration of 20000 gives a secondary progress of 10000.
        seekBar.setMax(totalDuration);
        seekBar.setProgress(pos);
        // Converting to float keeps the division by 100 from truncating to zero.
        float biao = bufferPercent + 0.0f;
        seekBar.setSecondaryProgress((int) ((biao / 100) * totalDuration));

        Logcat.e("-------------", (biao / 100) * totalDuration + "");
        // Records the furthest point watched in the hosting VBVideoActivity, together with the vid
        // that reached it.
        if (Utils.scanForActivity(getContext()) instanceof VBVideoActivity) {
            VBVideoActivity vbVideoActivity = (VBVideoActivity) Utils.scanForActivity(getContext());
            if (vbVideoActivity != null) {
                float maxPer = pos + 0.0f;
                // Counts whole replays plus the fraction of this play. With 1 replay and pos 5000
                // of 20000 the result is 1.25. A totalDuration of zero gives Infinity or NaN.
                float per = mTotalReplayCount + maxPer / totalDuration;
                // With greater-or-equal, a later vid that reaches the same value takes over. A NaN
                // value never passes the test.
                if (per >= vbVideoActivity.mMaxPercent) {
                    vbVideoActivity.mMaxPercent = per;
                    vbVideoActivity.mMaxVid = mPlayer.curVid;
                }
            }
        }
    }


    /**
     * 更新播放按钮状态
     */
    public void updatePlayBtnState(boolean isPlaying) {
        // Only the flag and icon change. Nothing is sent to the player.
        this.isPlaying = isPlaying;
        if (isPlaying) {
            imgPlayBtn.setImageResource(R.mipmap.icon_splayer_play);
        } else {
            imgPlayBtn.setImageResource(R.mipmap.icon_splayer_pause);
        }
    }


    /**
     * 切换播放状态
     *
     * @param showPlayBtn 是否显示播放按钮
     */
    public void switchPlayingState(boolean showPlayBtn) {
        // True shows the play button alone and hides title, header, like, share, comment and back.
        // The seek bar is left as it is in both branches.
        if (showPlayBtn) {
            imgPlayBtn.setVisibility(VISIBLE);
            txtSplayerTitle.setVisibility(GONE);
            rlUpHeader.setVisibility(GONE);
            llZhan.setVisibility(GONE);
            llShare.setVisibility(GONE);
            llComment.setVisibility(GONE);
            imgBack.setVisibility(GONE);
        } else {
            imgPlayBtn.setVisibility(GONE);
            txtSplayerTitle.setVisibility(VISIBLE);
            rlUpHeader.setVisibility(VISIBLE);
            llZhan.setVisibility(VISIBLE);
            llShare.setVisibility(VISIBLE);
            llComment.setVisibility(VISIBLE);
            imgBack.setVisibility(VISIBLE);
        }
    }

    /**
     * Removes the observer added in init. Without this call the view keeps receiving follow
     * notifications.
     */
    public void ondesroyed() {
        RSNotificationCenter.shared().removeObserver("com.ixsatro.mobile.overseas.FirstModule.Recommend.component", this);
    }

    private void doPress() {
        if (mCommonBaseInfoBean != null) {
            String articleId = mCommonBaseInfoBean.getValue();
            // Liking is one-way here: once isGood is true, nothing happens.
            if (!isGood) {
                // The request goes out and the count, icon and animation update at once without
                // waiting for the result.
                goodCollectAttentionNetUtils.good_api(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID), articleId, "app", "V", STATE.GOOD);
                isGood = true;
                llZhan.setClickable(true);

                // Assumes mOtherInfo is set. An empty count becomes "1" and "12" becomes "13".
                // Non-numeric text throws NumberFormatException.
                String otherInfoLikeNum = mOtherInfo.getLikeNum();
                if (TextUtils.isEmpty(otherInfoLikeNum)) {
                    mOtherInfo.setLikeNum("1");
                } else {
                    int likeNum = Integer.valueOf(otherInfoLikeNum);
                    mOtherInfo.setLikeNum(likeNum + 1 + "");
                }

                txtSplayerZhan.setText(Utils.getWhichCount(mOtherInfo.getLikeNum()));

                String articleIdd = mCommonBaseInfoBean != null ? mCommonBaseInfoBean.getValue() : "";
                imgZhan.setImageResource(R.mipmap.icon_splayer_zhan_press);
                String data = "&page=vertical_screen_" + articleIdd
                        + "&act=2020&cont="
                        + articleIdd
                        + "&block=main&rseat=likes"
                        + "&atype=1&suba=1";
                RSDataPost.shared().addEvent(data + BaseActivity.getSourceParams(getContext()));

                // Starts the like animation from the on-screen bounds of the like icon.
                GDSAnimUtil.showGoodAnim(getContext(), GDSAnimUtil.getRSRect(imgZhan), GDSAnimUtil.getViewGroup(getContext()));
            }
        }
    }

    private void generateShareDialog(View view) {
        if (shareInfo == null) {
            Toast.makeText(getContext(), getResources().getString(R.string.share_no_data), Toast.LENGTH_SHORT).show();
            return;
        }
        MobclickAgent.onEvent(getContext(), "V400_50004");
        ShareEntity shareEntity = ShareUtils.buildShareEntity(shareInfo);
        shareEntity.setShare_stat_type(3);
        shareEntity.setContent_id(articleid);
        shareEntity.setShare_type_sc("图文");
        // A share type of "2" is kept. Any other value, null included, becomes the news share
        // type.
        if (!"2".equals(shareEntity.getShare_type()))
            shareEntity.setShare_type("share_type_news");
        shareEntity.setShareUpload("&page=vertical_screen_" + articleid
                + "&block=main&rseat=share&act=2021&cont="
                + articleid
                + "&hu=" + IxsaTroReportParamUtils.getVIPStatus()
                + "&atype=6"
                + "&suba=");
        ShareDialog.showDialog(getContext(), shareEntity);
        try {
            // The cast sits inside the try, so a host that is not VBVideoActivity only loses this
            // report.
            String data = "&page=vertical_video_" + ((VBVideoActivity) Utils.scanForActivity(getContext())).mVid
                    + "&act=3030&block=main&rseat=share";
            RSDataPost dataPost = RSDataPost.shared();
            BaseActivity activity = (BaseActivity) Utils.scanForActivity(getContext());
            dataPost.addEvent(data + BaseActivity.getSourceParams(getContext()));
        } catch (Exception e) {
        }
    }

    /**
     * Returns a one-key JSON object, or null if the put throws.
     */
    private JSONObject buildParamsObject(String key, String value) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(key, value);
            return jsonObject;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onReceiveNotification(Object object) {
        // Keys are author numbers and values are follow states. Only the key equal to mSportNo
        // acts: "1" removes the follow animation, and any other value adds a fresh one.
        if (object != null && object instanceof JSONObject) {
            try {
                JSONObject jsonObject = (JSONObject) object;
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String value = jsonObject.getString(key);
                    if (TextUtils.equals(mSportNo, key)) {
                        if (TextUtils.equals(value, "1")) {//已关注
                            removeLottateAnimation();
                        } else {
                            addLottateAnimationView();
                        }
                        continue;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 绑定视频数据
     */
    public void bindData(VbVideoEntity.RetDataBean.ListBean list) {
        // Fields with a null source keep their earlier values. mOtherInfo, mCommonBaseInfoBean and
        // jumpInfo are overwritten even with null, and isGood is not reset.
        mOtherInfo = list.getOtherInfo();
        SpecialBaseInfoBean specialBaseInfo = list.getSpecialBaseInfo();
        String otherInfoLikeNum = "";
        if (mOtherInfo != null) {
            String otherInfoCommentNum = mOtherInfo.getCommentNum();
            this.shareInfo = mOtherInfo.getShareInfo();
            otherInfoLikeNum = mOtherInfo.getLikeNum();
            txtSplayerZhan.setText(Utils.getWhichCount(otherInfoLikeNum));
            txtSplayerComment.setText(Utils.getWhichCount(otherInfoCommentNum));
        }
        if (specialBaseInfo != null) {
            String title = specialBaseInfo.getTitle();
            if (!TextUtils.isEmpty(title))
                txtSplayerTitle.setText(title);
        }

        SportNumberInfoBean sportNumberInfo = list.getSportNumberInfo();
        if (sportNumberInfo != null) {
            mSportNo = sportNumberInfo.getSportNo();
            String userHeadPic = sportNumberInfo.getUserHeadPic();
            // The loaded image is set into the header by hand in onResourceReady.
            Glide.with(getContext()).load(userHeadPic).placeholder(R.drawable.my_default_header)
                    .error(R.drawable.my_default_header).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    userHeader.setImageDrawable(resource);
                }
            });
        }
        mCommonBaseInfoBean = list.getCommonBaseInfo();
        jumpInfo = list.getJumpInfo();
        CommonBaseInfoBean commonBaseInfo = list.getCommonBaseInfo();
        if (commonBaseInfo != null) {
            String articleId = commonBaseInfo.getValue();
            articleid = articleId;
        }
        // Runs last, so the request uses the mSportNo just bound, or the previous one if the entry
        // had no sport info.
        reqFollowState();
    }

    public void reqFollowState() {//是否关注接口
        // Sends the stored user id together with the current author number.
        goodCollectAttentionNetUtils.check_follow_api(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID), mSportNo);
    }

    /**
     * 绑定专辑列表
     */
    public void bindMoreAlbumVideo(List<VbVideoEntity.RetDataBean.ListBean.AlbumArticleListBean> albumArticleListBeans) {
        // A null or empty list hides the album row and leaves the anchor size unchanged.
        if (albumArticleListBeans == null || albumArticleListBeans.size() == 0) {
            recycleMoreVideo.setVisibility(GONE);
        } else {
            // The anchor takes its new size only when layout next runs.
            mAnchor.getLayoutParams().height = RSScreenUtils.SCREEN_VALUE(420);
            mAnchor.getLayoutParams().width = RSScreenUtils.SCREEN_VALUE(750);
            recycleMoreVideo.setVisibility(VISIBLE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recycleMoreVideo.setLayoutManager(linearLayoutManager);
            VbVideoEntity.RetDataBean.ListBean.AlbumArticleListBean addNewVideoBean = new VbVideoEntity.RetDataBean.ListBean.AlbumArticleListBean();
            // Appends an empty bean to the caller's list itself. The adapter gets one extra
            // trailing item, and the caller's list grows by one on each call.
            albumArticleListBeans.add(addNewVideoBean);
            MoreVideoAdapter moreVideoAdapter = new MoreVideoAdapter(getContext(), albumArticleListBeans);
            recycleMoreVideo.setAdapter(moreVideoAdapter);
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Down events are always consumed, because onDown returns true, so this view keeps
        // receiving the gesture.
        if (gestureDetector.onTouchEvent(event)) return true;
        return super.onTouchEvent(event);
    }

    /**
     * The album list is hidden whatever the argument. Only the anchor takes the given visibility.
     */
    public void setMoreAlbumVideoVisible(int visible) {
        recycleMoreVideo.setVisibility(GONE);
        mAnchor.setVisibility(visible);
    }

    /**
     * 更新评论数量
     *
     * @param num
     */
    public void updateCommentNum(int num) {
        // Formatting errors are ignored and leave the previous text in place.
        try {
            txtSplayerComment.setText(Utils.getWhichCount(String.valueOf(num)));
        } catch (Exception e) {
        }
    }

    /**
     * Left empty, so results delivered here change nothing on screen.
     */
    @Override
    public void onSuccess(STATE state) {

    }

    @Override
    public void onSuccess(Object obj, STATE state) {
    }

    /**
     * The controls are shown first, then back, title and seek bar are hidden. Like, share, comment
     * and header stay visible.
     */
    @Override
    public void onVideoError() {
        switchPlayingState(false);
        imgBack.setVisibility(GONE);
        txtSplayerTitle.setVisibility(GONE);
        seekBar.setVisibility(GONE);
    }


    /**
     * 点击重试按钮回调
     */
    @Override
    public void onRetryClicked() {
        // Nothing happens without a player. Otherwise it retries, then switches to the
        // play-button-only layout.
        if (mPlayer != null) {
            mPlayer.onRetryClicked();
            switchPlayingState(true);
            // The activity's no-network flag is cleared only when a connection exists and the host
            // is VBVideoActivity.
            if (RSNetUtils.isNetworkConnected(getContext()) && Utils.scanForActivity(getContext()) instanceof VBVideoActivity) {
                ((VBVideoActivity) Utils.scanForActivity(getContext())).isNoNetState = false;
            }
        }
    }

    /**
     * 点击继续观看回调
     */
    @Override
    public void onGnetContinueClicked() {
        // Returns the state view to playing and resumes the video without a null check on mPlayer.
        stateView.setPlayingState();
        mPlayer.mVideo.resume();
    }

    @Override
    public void onBuyClicked() {

    }

    /**
     * 点击加载
     */
    @Override
    public void onFirstLoadingClicked() {
        // Restarts the player when the first-loading screen is tapped.
        if (mPlayer != null) {
            mPlayer.onReStartPlayer();
        }
    }

    /**
     * 控制器点击事件
     */
    public void onPlayerClick() {
        // Forwards controller clicks to the player when one is set.
        if (mPlayer != null) {
            mPlayer.onPlayerClick();
        }
    }


    /**
     * Stores the state in TYRFactory and broadcasts the author number with "1" or "2". Every
     * registered controller, this one included, then removes or re-adds its follow animation in
     * onReceiveNotification.
     */
    private void updateGZState(boolean isGZState) {
        if (isGZState) {
            TYRFactory.setGZState("" + mSportNo, "1");
            RSNotificationCenter.shared().postNotification("com.ixsatro.mobile.overseas.FirstModule.Recommend.component", buildParamsObject("" + mSportNo, "1"));
        } else {
            TYRFactory.delGZState("" + mSportNo);
            RSNotificationCenter.shared().postNotification("com.ixsatro.mobile.overseas.FirstModule.Recommend.component", buildParamsObject("" + mSportNo, "2"));
        }
    }

    /**
     * Each call inflates a new view in place of the old one, and lottieAnimView points to it.
     * onSuccess for FOLLOW plays that latest view.
     */
    public void addLottateAnimationView() {
        lottieAnimView = (LottieAnimationView) LayoutInflater.from(getContext()).inflate(R.layout.layout_splayer_controller_lottate_animation_item, null);
        fr_lottate_animation_view.removeAllViews();
        fr_lottate_animation_view.addView(lottieAnimView);
        lottieAnimView.setAnimation("data.json");
        lottieAnimView.setImageAssetsFolder("images/");
        // When the animation finishes, the view is hidden and removed, and then the followed state
        // is stored and broadcast.
        lottieAnimView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                lottieAnimView.clearAnimation();
                lottieAnimView.setVisibility(GONE);
                fr_lottate_animation_view.removeAllViews();
                updateGZState(true);
            }
        });
        lottieAnimView.setOnClickListener(v -> {
            // Following needs login and a connection. Without a connection a toast is shown and no
            // request is sent.
            if (SSPreference.getInstance().isLogin()) {
                if (!RSNetUtils.isNetworkConnected(getContext())) {
                    Toast.makeText(getContext(), "網絡錯誤，請檢查網絡是否可用", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Puts the stored user id and the author number into the attention url template.
                String followUrl = AppUrl.APP_ATTENTION.replace("{userId}", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID)).replace("{sportNo}", mSportNo);
                goodCollectAttentionNetUtils.follow_or_unfollow_api(followUrl, mSportNo, STATE.FOLLOW);
            } else {
                LoginUtils.login(getContext());
            }
        });
    }

    public void removeLottateAnimation() {
        fr_lottate_animation_view.removeAllViews();
    }

    @Override
    public void onSuccess(STATE state, String sportNo) {
        // Results for other authors are ignored. FOLLOW plays the latest animation view, whose end
        // listener records the follow. FOLLOW_STATE removes the animation and UNFOLLOW_STATE adds
        // one.
        if (TextUtils.equals(mSportNo, sportNo)) {

            if (state.equals(STATE.FOLLOW)) {
                ToastUtil.showCommonToast(0, "关注成功");
                lottieAnimView.playAnimation();
            } else if (state == STATE.FOLLOW_STATE) {
                removeLottateAnimation();
            } else if (state == STATE.UNFOLLOW_STATE) {
                addLottateAnimationView();
            }
        }
    }

    @Override
    public void onFailure(STATE state, String msg, String sportNo) {

        // Only a failed follow for this author shows a toast. Other states fail silently.
        if (TextUtils.equals(mSportNo, sportNo)) {

            if (state.equals(STATE.FOLLOW)) {
                ToastUtil.showCommonToast(0, "关注失败");
            }
        }
    }

    /**
     * Left empty, so failures without an author number change nothing on screen.
     */
    @Override
    public void onFailure(STATE state, String msg) {
    }

    /**
     * Progress, buffered progress and max all return to zero until onSeekProgress sets them again.
     */
    public void resetSeekbar() {
        seekBar.setProgress(0);
        seekBar.setSecondaryProgress(0);
        seekBar.setMax(0);
    }

    /**
     * Undoes the hiding done by onVideoError for the seek bar alone.
     */
    public void showSeekbar(){
        seekBar.setVisibility(VISIBLE);
    }
}
