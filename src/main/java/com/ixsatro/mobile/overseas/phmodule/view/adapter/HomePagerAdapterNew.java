/*
 * Shows a blogger's content as a RecyclerView list where each item is a video row, an article row,
 * a "load more" footer or an empty default row, chosen from the item's common base type. Video
 * rows share one adapter-level TYFeedPlayer and one end view: a play request first passes a remote
 * video check, then any earlier player is detached and destroyed and a new one is added to the
 * row's container. `mVideoHolder`, `mCurrentPosition` and `mClickPosition` record which row is
 * playing or was last opened. Like, comment, share, follow and collect actions send report strings
 * through RSDataPost, and the follow and collect states come from BloggerHelper callbacks. Several
 * steps cast the host activity to BloggerHomePagerActivity inside try blocks that swallow
 * exceptions.
 */
package com.ixsatro.mobile.overseas.phmodule.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.velvirel.typlayers.listplayer.TYFeedPlayer;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.cms.CommonBaseInfoBean;
import com.ixsatro.mobile.common.entity.cms.JumpInfoBean;
import com.ixsatro.mobile.common.entity.cms.OtherInfoBean;
import com.ixsatro.mobile.common.entity.cms.PicInfoBean;
import com.ixsatro.mobile.common.entity.cms.RetDataBean;
import com.ixsatro.mobile.common.entity.cms.ShareInfoBean;
import com.ixsatro.mobile.common.entity.cms.SpecialBaseInfoBean;
import com.ixsatro.mobile.common.entity.cms.SportNumberInfoBean;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.report.SensorDataEntity;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.overseas.FirstModule.CustomWidget.bubble.BubblePopupWindow;
import com.ixsatro.mobile.overseas.FirstModule.CustomWidget.bubble.CustomBubbleContentView;
import com.ixsatro.mobile.overseas.GDSAnim.GDSAnimUtil;
import com.ixsatro.mobile.overseas.HFJJListModule.HFJJLoadingStateView;
import com.ixsatro.mobile.overseas.HFJJListModule.HFJJPlayerEndView;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.BaseActivity;
import com.ixsatro.mobile.overseas.adapter.SSBaseAdapter;
import com.ixsatro.mobile.overseas.login.LoginUtils;
import com.ixsatro.mobile.overseas.net.GoodCollectAttentionNetUtils;
import com.ixsatro.mobile.overseas.phmodule.view.activity.BloggerHomePagerActivity;
import com.ixsatro.mobile.overseas.phmodule.view.footer.CustomFooterView;
import com.ixsatro.mobile.overseas.phmodule.view.listener.BloggerHelper;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.overseas.share.SNSManager;
import com.ixsatro.mobile.overseas.share.ShareDialog;
import com.ixsatro.mobile.overseas.utils.NetWorkUtils;
import com.ixsatro.mobile.overseas.utils.SensorsDataUploadUtil;
import com.ixsatro.mobile.overseas.utils.ShareUtils;
import com.ixsatro.mobile.overseas.utils.SportNoLevelUtil;
import com.ixsatro.mobile.overseas.utils.ToastUtil;
import com.ixsatro.mobile.overseas.utils.Utils;
import com.ixsatro.mobile.overseas.videomodule.authority.VideoSecuriryConrol;
import com.ixsatro.mobile.overseas.view.CircleImageView;
import com.ixsatro.mobile.overseas.view.spantextview.ShowAllTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class HomePagerAdapterNew extends SSBaseAdapter<RetDataBean> {

    /**
     * List modes given to the constructor; each report string below writes "all" for TYPE_ALL and
     * "video" for anything else into its block parameter.
     */
    public static final int TYPE_ALL = 1;
    public static final int TYPE_VIDEO = 2;

    /**
     * Row kinds returned by getItemViewType and read back in onCreateViewHolder to pick a layout
     * and holder class.
     */
    public static final int VIEW_TYPE_VIDEO = 1;
    public static final int VIEW_TYPE_ARTICLE = 2;
    public static final int VIEW_TYPE_DEFAULT = 3;
    public static final int VIEW_TYPE_MORE = 4;

    /**
     * One end view for the whole adapter: addStateView replaces it on each play, and
     * resetPlayState detaches it from whatever parent it is in.
     */
    private HFJJPlayerEndView endView = null;
    public RecyclerView mRecycleView;//父
    /**
     * Shared by every video row, so only one video plays at a time; releasePlayer and
     * resetTabPlayState stop it, destroy it and set it back to null.
     */
    public TYFeedPlayer mPlayer;//全局播放器
    public CustomFooterView mCustomFootView;//尾部
    /**
     * Set when a row starts a secured play and cleared on item click, play end or a failed check;
     * auto-play only runs while it is null.
     */
    public VideoDelegateViewHolder mVideoHolder;//当前处理的
    public int mCurrentPosition = 0;//当前viewholder的position
    /**
     * Lets auto-play run at most once for this adapter, on the first bind of position 0.
     */
    private boolean isFirst = true;
    /**
     * Updated on an item click or a comment tap so the host can tell which row was last opened.
     */
    public int mClickPosition = -1;//当前点击item，点击评论的时候用

    public int mType = TYPE_ALL;
    public static final String FOOT_MORE_VIEW = "foot_more_view";

    /**
     * The RecyclerView is kept so that replay can find a row's current view through its layout
     * manager; `type` sets mType for the report block values.
     */
    public HomePagerAdapterNew(RecyclerView recyclerView, List<RetDataBean> list, Context context, int type) {
        super(list, context);
        this.mRecycleView = recyclerView;
        this.mType = type;
    }

    /**
     * Ids equal positions, so an item's id changes whenever items are inserted or removed before
     * it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Maps the item's common base type to a row kind: "V" gives VIEW_TYPE_VIDEO, "A" gives
     * VIEW_TYPE_ARTICLE, FOOT_MORE_VIEW gives VIEW_TYPE_MORE and any other value gives
     * VIEW_TYPE_DEFAULT. The type is compared by calling equals on it, so each item needs a
     * non-null common base info and a non-null type.
     */
    @Override
    public int getItemViewType(int position) {
        RetDataBean bean = getData().get(position);
        if (bean.getCommonBaseInfo().getType().equals("V")) {
            return VIEW_TYPE_VIDEO;
        }
        if (bean.getCommonBaseInfo().getType().equals("A")) {
            return VIEW_TYPE_ARTICLE;
        }
        if (bean.getCommonBaseInfo().getType().equals(FOOT_MORE_VIEW)) {
            return VIEW_TYPE_MORE;
        }
        return VIEW_TYPE_DEFAULT;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Layouts are inflated with a null parent, so the root layout params in the XML are not
     * applied, which is why the video holder sets its frame sizes in code. The footer row is built
     * directly as a CustomFooterView without inflating a layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_VIDEO) {
            return new VideoDelegateViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_mine_pager_video_recycle_layout, null));
        }

        if (viewType == VIEW_TYPE_ARTICLE) {
            return new ArticleDelegateViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_mine_pager_article_recycle_layout, null));
        }


        if (viewType == VIEW_TYPE_MORE) {
            CustomFooterView view = new CustomFooterView(mContext);
            return new MoreFootViewHolder(view);
        }

        return new DefaultDelegateViewHolder(LayoutInflater.from(mContext).inflate(R.layout.default_item, null));
    }

    /**
     * Only video and article rows bind data, using their position at bind time. Footer rows get
     * their state in their constructor and from onNoMore or hasMore; default rows show nothing.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VideoDelegateViewHolder) {
            ((VideoDelegateViewHolder) holder).bindData(getData().get(position), position);
            return;
        }
        if (holder instanceof ArticleDelegateViewHolder) {
            ((ArticleDelegateViewHolder) holder).bindData(getData().get(position), position);
            return;
        }

    }

    /**
     * Read when a footer holder is created and rewritten by onNoMore and hasMore.
     */
    private boolean hasMoreData = false;

    /**
     * Stores its footer in mCustomFootView so the later onNoMore and hasMore calls can update the
     * footer that was created most recently. The initial state follows hasMoreData at creation:
     * true shows loading, false shows no more.
     */
    private class MoreFootViewHolder extends RecyclerView.ViewHolder {
        public MoreFootViewHolder(CustomFooterView itemView) {
            super(itemView);
            mCustomFootView = itemView;

            if (hasMoreData) {
                mCustomFootView.onLoading();
            } else {
                mCustomFootView.onNoMore();
            }
        }
    }

    public void switchNetWork(int netWorkState) {
        // Forwards the network state only when a player exists and reports that it can be
        // operated.
        if (mPlayer != null && mPlayer.canOpe()) {
            mPlayer.onNetStateChange(netWorkState);
        }
    }

    /**
     * Binds one video item and also receives the player's end view, retry and feed player events.
     * The listener is the holder that created the player, but the player and end view live on the
     * adapter, so a holder's methods act on whichever player is current.
     */
    public class VideoDelegateViewHolder extends RecyclerView.ViewHolder implements HFJJPlayerEndView.OnEndViewEventListener, HFJJLoadingStateView.OnRetryClickListener, TYFeedPlayer.OnFeedPlayerEventListener {

        private View mItemView;
        private CircleImageView mImgHeader;  //头像
        private ImageView userTagIcon;  //官方认证图标
        private TextView mTxtName;
        private TextView mTxtTitle;
        private TextView mTxtHot;
        private TextView mTxtTime;
        public FrameLayout mFrVideoContainner;
        private RelativeLayout mRlVideoLayout;
        private TextView mTxtZhan;
        private TextView mTxtPl;
        private ImageView mImgShare;
        public ImageView mImgPlay;
        private ImageView mImgPic;
        private ImageView mImgFollow;

        private ImageView mImgZan;
        private ImageView mImgPl;

        private SimpleDraweeView mTagDraweeView;

        private TextView mTxtDuration;

        /**
         * Per-holder like guard; bindData sets it back to false, so rebinding a recycled holder
         * allows another like.
         */
        private boolean isGood = false;

        public VideoDelegateViewHolder(View itemView) {
            super(itemView);
            this.mItemView = itemView;
            mImgHeader = itemView.findViewById(R.id.img_header);
            userTagIcon = mItemView.findViewById(R.id.user_tag_icon);
            mTxtName = mItemView.findViewById(R.id.txt_name);
            mTxtTitle = mItemView.findViewById(R.id.txt_title);
            mTxtHot = mItemView.findViewById(R.id.txt_hot);
            mTxtTime = mItemView.findViewById(R.id.txt_publish_time);
            mFrVideoContainner = mItemView.findViewById(R.id.fr_video_containner);
            mRlVideoLayout = mItemView.findViewById(R.id.rl_video_layout);

            mTxtZhan = mItemView.findViewById(R.id.txt_zhan);
            mTxtPl = mItemView.findViewById(R.id.txt_pl);
            mImgShare = mItemView.findViewById(R.id.img_share);
            mImgPlay = mItemView.findViewById(R.id.img_play_icon);

            mImgPic = mItemView.findViewById(R.id.img_pic);
            mImgFollow = mItemView.findViewById(R.id.img_follow);
            mImgZan = mItemView.findViewById(R.id.img_zhan);
            mImgPl = mItemView.findViewById(R.id.img_pl);

            mTagDraweeView = mItemView.findViewById(R.id.video_tag_img);

            mTxtDuration = mItemView.findViewById(R.id.txt_time);

            //处理宽度
            mFrVideoContainner.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 706, 398)));
            // Both the player container and the cover layout get the same rectangle, so a player
            // added to the container matches the cover area it sits over.
            mRlVideoLayout.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 706, 398)));

        }

        /**
         * Fills the row text, images and counts, then attaches click handlers that capture this
         * bind's position, and may start auto-play. The sport number info is read even when the
         * special base info is null, so each video item needs one.
         */
        private void bindData(RetDataBean bean, int position) {
            SpecialBaseInfoBean specialBaseInfoBean = bean.getSpecialBaseInfo();
            OtherInfoBean otherInfoBean = bean.getOtherInfo();
            PicInfoBean picInfoBean = bean.getPicInfo();
            bean.getPlayInfo();
            JumpInfoBean jumpInfoBean = bean.getJumpInfo();
            CommonBaseInfoBean baseInfoBean = bean.getCommonBaseInfo();
            SportNumberInfoBean sportNumberInfoBean = bean.getSportNumberInfo();

            if (specialBaseInfoBean != null) {
                // The display name comes from the sport number info, while the title is the
                // special base info's subtitle; an empty value shows as an empty string.
                mTxtName.setText(StringUtils.defaultIfEmpty(sportNumberInfoBean.getSportName(), ""));    //用户名称

                mTxtTitle.setText(StringUtils.defaultIfEmpty(specialBaseInfoBean.getSubTitle(), ""));
                // The publish time is parsed with Long.valueOf, so a non-numeric timestamp throws
                // NumberFormatException; an empty one hides the time view.
                if (TextUtils.isEmpty(specialBaseInfoBean.getPublishTimeStamp())) {
                    mTxtTime.setVisibility(View.GONE);
                } else {
                    mTxtTime.setVisibility(View.VISIBLE);
                    mTxtTime.setText(TimeUtils.getFormDateYear(Long.valueOf(specialBaseInfoBean.getPublishTimeStamp())));
                }

                if (!TextUtils.isEmpty(specialBaseInfoBean.getPlayTime())) {
                    mTxtDuration.setText(specialBaseInfoBean.getPlayTime());
                }
            }

            //用户Tag认证
            String sportNoLevel = sportNumberInfoBean.getSportNoLevel();
            // Passes the level string and the tag icon to SportNoLevelUtil, which decides what the
            // icon shows.
            SportNoLevelUtil.isSportNoLevel(sportNoLevel, userTagIcon,
                    null, null, null, null);

            //是否VIP&&是否商品评测
            mTagDraweeView.setImageURI(TextUtils.isEmpty(picInfoBean.getPayTypeMarker()) ? picInfoBean.getCustomTypeMarker() : picInfoBean.getPayTypeMarker());

            // Like and comment counts are formatted by Utils.getWhichCount; the heat label is that
            // formatted value followed by "热度", hidden when the heat value is empty.
            if (otherInfoBean != null) {
                mTxtZhan.setText(Utils.getWhichCount(otherInfoBean.getLikeNum()));
                mTxtPl.setText(Utils.getWhichCount(otherInfoBean.getCommentNum()));

                //热度
                if (TextUtils.isEmpty(otherInfoBean.getHotNum())) {
                    mTxtHot.setVisibility(View.GONE);
                } else {
                    mTxtHot.setVisibility(View.VISIBLE);
                    mTxtHot.setText(Utils.getWhichCount(otherInfoBean.getHotNum()) + "热度");
                }
            }

            //用户和缩略图
            Glide.with(mContext).load(sportNumberInfoBean.getUserHeadPic()).placeholder(R.drawable.my_default_header).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    mImgHeader.setImageDrawable(resource);
                }
            });
            // Loaded into a SimpleTarget instead of the view, so the drawable is only set once
            // ready.
            Glide.with(mContext).load(picInfoBean.getRecommendPic1()).placeholder(R.drawable.default_big_img).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    mImgPic.setImageDrawable(resource);
                }

                // Sets the default picture when a load starts, so a recycled row does not keep the
                // previous item's cover while the new one loads.
                @Override
                public void onLoadStarted(Drawable placeholder) {
                    super.onLoadStarted(placeholder);
                    mImgPic.setImageDrawable(mContext.getResources().getDrawable(R.drawable.default_big_img));
                }
            });
            Logcat.d("当前视频图片为", picInfoBean.getRecommendPic1());

            // Reset on each bind so the new item starts unliked in this holder.
            isGood = false;
            mImgZan.setOnClickListener((View v) -> {
                // This guard keeps repeated taps on the bound item from sending more than one like.
                if (!isGood) {
                    isGood = true;
                    GDSAnimUtil.showGoodAnim(mContext, GDSAnimUtil.getRSRect(mTxtZhan), GDSAnimUtil.getViewGroup(mContext));
                    onClickZhan(mTxtZhan, mImgZan, position);
                }
            });

            // Opens the item's page with the comment focus flag, then stops and destroys the
            // shared player so playback does not continue behind the new screen.
            mImgPl.setOnClickListener((View v) -> {
                onClickPl(position);
                resetPlayerView();
                releasePlayer();
            });

            mImgShare.setOnClickListener((View v1) -> {
                onClickShare(position);
            });

            // Sends a report event, opens the item's page and tears down the shared player.
            // `vType` stays "all", so the jump's block value is "video" in TYPE_VIDEO mode and
            // "all" otherwise.
            itemView.setOnClickListener((View v) -> {
                String vType = "all";
                try {
                    // Built as a query-style fragment, for example
                    // "&page=P&block=all&rseat=2&act=3030&cont=ID&hu=&atype=6&suba=" for position
                    // 2 in TYPE_ALL mode; any exception, such as a host that is not
                    // BloggerHomePagerActivity, drops only the report.
                    String uploadString = "&page=" + ((BloggerHomePagerActivity) Utils.scanForActivity(mContext)).getPage() + "&block=" + (mType == TYPE_ALL ? "all" : "video") + "&rseat=" + position + "&act=3030&cont=" + getData().get(position).getCommonBaseInfo().getValue() + "&hu=" + "" + "&atype=6" + "&suba=";

                    RSDataPost.shared().addEvent(uploadString);
                } catch (Exception e) {

                }
                // Adds the page key "my.otherspage" and the block value to the jump URI before
                // routing.
                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(mContext), IxsaTroReportParamUtils.addJumpUriParams(jumpInfoBean.getIxsatroAndroidUri(), "my.otherspage", mType != TYPE_ALL ? "video" : vType));
                resetPlayerView();
                releasePlayer();
                // Clearing the current holder lets the next auto-play or play request start fresh.
                mVideoHolder = null;
                mClickPosition = position;
            });

            //自动播放
            if (isFirst && position == 0) {
                // Auto-play only runs when the preference is on, no video is current and the
                // device has Wi-Fi; the flag is cleared first, so a failed condition is not
                // checked again later.
                isFirst = false;
                if (SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AUTO_PLAY)) {
                    if (mVideoHolder == null) {
                        if (NetWorkUtils.hasWifi(mContext)) {
                            playVideo(position);
                        }
                    }
                }
            }

            // Inside BloggerHomePagerActivity the follow button shows only when the page
            // parameters hold a non-empty SPORTNO; other hosts always show it.
            if (mContext instanceof BloggerHomePagerActivity) {
                if (TextUtils.isEmpty(((BloggerHomePagerActivity) mContext).mParams.SPORTNO)) {
                    mImgFollow.setVisibility(View.GONE);
                } else {
                    mImgFollow.setVisibility(View.VISIBLE);
                }
            } else {
                mImgFollow.setVisibility(View.VISIBLE);
            }

            mImgFollow.setOnClickListener((View v) -> {
                // Opens the collect and follow bubble with content type "V" for this video and the
                // author's sport number.
                bindBubbleDialogShow(mContext, mImgFollow, baseInfoBean.getValue(), "V", sportNumberInfoBean.getSportNo());
            });
        }

        /**
         * Playback always goes through the security check, so callers never add the player
         * directly.
         */
        public void playVideo(int position) {
            securetyVideo(position);
        }

        /**
         * 安全播放校验后的开始播放
         */
        private void playSecurityVideo(int position) {
            // Records this holder and position, detaches and destroys any earlier player, builds a
            // new hidden player, clears the container, prepares a fresh end view and then adds and
            // starts the player. Releasing before createPlayer matters because mPlayer is shared
            // and would otherwise leave the old instance running.
            mVideoHolder = VideoDelegateViewHolder.this;
            mCurrentPosition = position;
            resetPlayerView();
            releasePlayer();
            createPlayer();
            mFrVideoContainner.removeAllViews();
            addStateView();
            addPlayerView(mCurrentPosition);
        }

        /**
         * 安全校验
         */
        public void securetyVideo(int position) {
            // Only positions inside the list are checked; the request uses the item's content
            // value as the video id. Exceptions thrown while starting the request are swallowed,
            // so nothing plays in that case.
            try {
                if (position < getData().size()) {
                    String vid = getData().get(position).getCommonBaseInfo().getValue();
                    VideoSecuriryConrol.httpGet(vid, new VideoSecuriryConrol.RequestCallBack() {
                        @Override
                        public void onSuccess(String authString, String result) {
                            // Ignores answers whose returned id differs from the requested one,
                            // and plays only when an auth string came back, so an empty auth
                            // string means no playback.
                            if (!TextUtils.equals(result, vid)) {
                                return;
                            }
                            if (!TextUtils.isEmpty(authString)) {
                                playSecurityVideo(position);
                            }
                        }

                        @Override
                        public void onFailure(String msg) {
                            // A failed check clears the current holder so a later play request is
                            // not blocked.
                            Logcat.e("------------", msg + "");
                            mVideoHolder = null;
                        }
                    });
                }
            } catch (Exception e) {
            }
        }

        /**
         * 主要针对上一个有播放器的置空
         */
        public void resetPlayerView() {
            // Detaches the shared end view and player from their parents, then empties this row's
            // container.
            resetPlayState();
            if (mFrVideoContainner != null) {
                mFrVideoContainner.removeAllViews();
            }
        }

        /**
         * Creates a fresh end view with a half-transparent black background and makes this holder
         * its listener; it is not attached to any container here.
         */
        public void addStateView() {
            endView = new HFJJPlayerEndView(mContext);
            endView.setBackgroundColor(Color.parseColor("#80000000"));
            endView.mListener = (HFJJPlayerEndView.OnEndViewEventListener) (VideoDelegateViewHolder.this);
        }

        /**
         * Reads the id and subtitle from the item at the given position, adds the shared player to
         * this row's container and starts it with the stored user id. mPlayer must already exist,
         * which playSecurityVideo ensures by calling createPlayer first.
         */
        public void addPlayerView(int mCurrentPosition) {
            Log.e("", "addPlayerView: " + mCurrentPosition);
            String vid = getData().get(mCurrentPosition).getCommonBaseInfo().getValue();
            String title = getData().get(mCurrentPosition).getSpecialBaseInfo().getSubTitle();
            mFrVideoContainner.addView(mPlayer);
            mPlayer.showPlayerWithVid(vid, SSPreference.getInstance().getIqiUid(), title, mCurrentPosition);

        }

        /**
         * 释放播放器
         */
        public void releasePlayer() {
            // Stops the player, destroys its video and drops the reference; calling it with no
            // player does nothing.
            if (mPlayer != null) {
                mPlayer.stop(true);
                mPlayer.destroyVdieo();
                mPlayer = null;
            }
        }

        /**
         * Always releases any existing player before building a new one, so there is never more
         * than one. Exceptions are swallowed, including a failed cast of the host activity.
         */
        public void createPlayer() {
            try {
                releasePlayer();
                mPlayer = new TYFeedPlayer(mContext);
                // Fills the page value into the player's report string, replaces the s2 and s3
                // markers with the source block and source rseat, then appends the VIP status as
                // hu and "&dr=480".
                mPlayer.repString = mPlayer.repString.replace("&page=", "&page=" + ((BloggerHomePagerActivity) Utils.scanForActivity(mContext)).getPage()).replace("&s2=", BaseActivity.getSourceBlock(mContext)).replace("&s3=", BaseActivity.getSourceRseat(mContext)) + "&hu=" + IxsaTroReportParamUtils.getVIPStatus() + "&dr=480";
                mPlayer.repHuString = "" + IxsaTroReportParamUtils.getVIPStatus();
                mPlayer.apListener = this;

                String userid = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
                mPlayer.setUserId(userid);

                String deviceID = SSPreference.getInstance().getString(SSPreference.PrefID.DEVICE_ID);
                mPlayer.setUuId(deviceID);

                // The player stays hidden until onAuthSucc makes it visible.
                mPlayer.setVisibility(View.GONE);

                ((BloggerHomePagerActivity) Utils.scanForActivity(mContext)).keepScreenLight(true);
            } catch (Exception e) {
            }
        }

        @Override
        public void onFirstLoadingStop() {
        }

        @Override
        public void onRetryClicked() {
        }

        @Override
        public void onEndViewClick(String vid, int pos) {
        }

        /**
         * Positions outside the list are ignored. The replay builds a new player, adds it to the
         * container of the row currently shown at that position and starts it with the item's full
         * title, while addPlayerView passes the subtitle.
         */
        @Override
        public void onEndViewReplayClick(String vid, int pos) {
            if (pos < 0 || pos >= getData().size()) {
                return;
            }
            View currentItemView = mRecycleView.getLayoutManager().findViewByPosition(pos);
            RetDataBean dataBean = getData().get(pos);
            if (dataBean != null) {
                String vids = dataBean.getCommonBaseInfo().getValue();
                String subTitles = dataBean.getSpecialBaseInfo().getTitle();
                FrameLayout frameLayout = currentItemView.findViewById(R.id.fr_video_containner);
                if (frameLayout != null) {
                    createPlayer();
                    frameLayout.addView(mPlayer);
                    mPlayer.showPlayerWithVid(vids, SSPreference.getInstance().getIqiUid(), subTitles, pos);
                }
            }
        }

        /**
         * @param shareType 10001:新浪微博  10002：微信  10003：朋友圈  10004：QQ
         */
        @Override
        public void onEndViewShareClick(int shareType, int postion) {
            // Builds a share entity from the item's share info, sets the content id and sends it
            // to the chosen network with a tracking event; a code other than the four listed sends
            // nothing, and exceptions are swallowed.
            RetDataBean dataBean = getData().get(postion);
            if (dataBean != null) {
                try {
                    ShareEntity shareEntity = ShareUtils.buildShareEntity(dataBean.getOtherInfo().getShareInfo());
                    shareEntity.setContent_id(dataBean.getCommonBaseInfo().getValue());
                    dataBean.getCommonBaseInfo().getType();
                    SNSManager.getInstance().init(mContext);
                    if (10001 == shareType) {
                        SNSManager.getInstance().share2Weibo(shareEntity);
                        SensorsDataUploadUtil.getInstance().trackMotionEvent("chooseSharingMethods", SensorDataEntity.shareClickUpload(shareEntity.getContent_id(), shareEntity.getShare_title(), shareEntity.getShare_type_sc(), "微博"));
                    } else if (10002 == shareType) {
                        SNSManager.getInstance().share2Weixin(shareEntity, false);
                        SensorsDataUploadUtil.getInstance().trackMotionEvent("chooseSharingMethods", SensorDataEntity.shareClickUpload(shareEntity.getContent_id(), shareEntity.getShare_title(), shareEntity.getShare_type_sc(), "微信"));
                    } else if (10003 == shareType) {
                        SNSManager.getInstance().share2Weixin(shareEntity, true);
                        SensorsDataUploadUtil.getInstance().trackMotionEvent("chooseSharingMethods", SensorDataEntity.shareClickUpload(shareEntity.getContent_id(), shareEntity.getShare_title(), shareEntity.getShare_type_sc(), "朋友圈"));
                    } else if (10004 == shareType) {
                        SNSManager.getInstance().share2QQ(shareEntity);
                        SensorsDataUploadUtil.getInstance().trackMotionEvent("chooseSharingMethods", SensorDataEntity.shareClickUpload(shareEntity.getContent_id(), shareEntity.getShare_title(), shareEntity.getShare_type_sc(), "QQ"));
                    }

                } catch (Exception e) {
                }
            }
        }

        /**
         * Always reports true to the player, and onSetCurMuteState ignores changes, so the value
         * never varies.
         */
        @Override
        public boolean getCurMuteState() {
            return true;
        }

        @Override
        public void onSetCurMuteState(boolean isMute) {
        }

        /**
         * A tap on the player opens the item's page with its plain jump URI and tears down the
         * shared player.
         */
        @Override
        public void onPlayerClick(String vid, int row) {
            JumpInfoBean jumpInfoBean = getData().get(row).getJumpInfo();
            RSRouter.shared().jumpToWithUri(Utils.scanForActivity(mContext), jumpInfoBean.getIxsatroAndroidUri());
            resetPlayerView();
            releasePlayer();
        }

        /**
         * When playback ends the player is detached but not destroyed, the current holder is
         * cleared and the screen is no longer kept on.
         */
        @Override
        public void onPlayDone(String vid, int row) {
            try {
                resetPlayerView();
                mVideoHolder = null;

                ((BloggerHomePagerActivity) Utils.scanForActivity(mContext)).keepScreenLight(false);
            } catch (Exception e) {

            }
        }

        @Override
        public void onAuthSucc() {
            // Shows the player that createPlayer hid.
            mPlayer.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAuthFaild() {
            ((BloggerHomePagerActivity) Utils.scanForActivity(mContext)).keepScreenLight(false);
        }
    }

    /**
     * Used for any item type other than "V", "A" or the footer marker; nothing is bound to it.
     */
    public class DefaultDelegateViewHolder extends RecyclerView.ViewHolder {
        public DefaultDelegateViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Binds one article item: author, title, summary, counts and images, with like, comment,
     * share, open and follow actions. It never touches the shared player.
     */
    private class ArticleDelegateViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView mImgHeader;
        private ImageView userSecondTagIcon;//认证
        private TextView mTxtName;
        private LinearLayout mLlHeaderLayout;
        private TextView mTxtTitle;
        private ImageView mImgArticleType;
        private TextView mTxtHot;
        private RelativeLayout mRlArticleLayout;
        private ShowAllTextView mTxtDesc;
        private TextView mTxtTime;

        private TextView mTxtZhan;
        private TextView mTxtPl;
        private ImageView mImgShare;

        private ImageView mImgPic;
        private ImageView mImgFollow;

        private ImageView mImgZan;
        private ImageView mImgPl;

        private SimpleDraweeView mTagDraweeView;

        private boolean isGood = false;

        public ArticleDelegateViewHolder(View itemView) {
            super(itemView);

            mImgHeader = itemView.findViewById(R.id.img_header);
            userSecondTagIcon = itemView.findViewById(R.id.user_secondtag_icon);
            mTxtName = itemView.findViewById(R.id.txt_name);
            mLlHeaderLayout = itemView.findViewById(R.id.ll_header_layout);
            mTxtTitle = itemView.findViewById(R.id.txt_title);
            mImgArticleType = itemView.findViewById(R.id.img_article_type);
            mTxtHot = itemView.findViewById(R.id.txt_hot);
            mRlArticleLayout = itemView.findViewById(R.id.rl_article_layout);
            mTxtDesc = itemView.findViewById(R.id.txt_desc);
            mTxtTime = itemView.findViewById(R.id.txt_publish_time);

            mTxtZhan = itemView.findViewById(R.id.txt_zhan);
            mTxtPl = itemView.findViewById(R.id.txt_pl);
            mImgShare = itemView.findViewById(R.id.img_share);

            mImgPic = itemView.findViewById(R.id.img_pic);
            mImgFollow = itemView.findViewById(R.id.img_follow);
            mImgZan = itemView.findViewById(R.id.img_zhan);
            mImgPl = itemView.findViewById(R.id.img_pl);

            mTagDraweeView = itemView.findViewById(R.id.video_tag_img);

        }

        /**
         * Unlike the video row, special base info, other info and sport number info are all read
         * without null checks, so an article item needs all three.
         */
        private void bindData(RetDataBean bean, int position) {
            SpecialBaseInfoBean specialBaseInfoBean = bean.getSpecialBaseInfo();
            OtherInfoBean otherInfoBean = bean.getOtherInfo();
            PicInfoBean picInfoBean = bean.getPicInfo();
            JumpInfoBean jumpInfoBean = bean.getJumpInfo();

            CommonBaseInfoBean baseInfoBean = bean.getCommonBaseInfo();
            SportNumberInfoBean sportNumberInfoBean = bean.getSportNumberInfo();

            mTxtName.setText(StringUtils.defaultIfEmpty(sportNumberInfoBean.getSportName(), ""));

            if (specialBaseInfoBean != null) {
                //发布时间
                if (TextUtils.isEmpty(specialBaseInfoBean.getPublishTimeStamp())) {
                    mTxtTime.setVisibility(View.GONE);
                } else {
                    mTxtTime.setVisibility(View.VISIBLE);
                    mTxtTime.setText(TimeUtils.getFormDateYear(Long.valueOf(specialBaseInfoBean.getPublishTimeStamp())));
                }
            }

            //用户Tag认证
            String sportNoLevel = sportNumberInfoBean.getSportNoLevel();
            SportNoLevelUtil.isSportNoLevel(sportNoLevel, userSecondTagIcon,
                    null, null, null, null);

            //是否VIP&&是否商品评测
            mTagDraweeView.setImageURI(TextUtils.isEmpty(picInfoBean.getPayTypeMarker()) ? picInfoBean.getCustomTypeMarker() : picInfoBean.getPayTypeMarker());

            mTxtTitle.setText(StringUtils.defaultIfEmpty(specialBaseInfoBean.getSubTitle(), ""));

            mTxtZhan.setText(Utils.getWhichCount(otherInfoBean.getLikeNum()));
            mTxtPl.setText(Utils.getWhichCount(otherInfoBean.getCommentNum()));

            // The summary is limited to three lines before ShowAllTextView's own expand handling
            // takes over.
            mTxtDesc.setMaxShowLines(3);
            mTxtDesc.setMyText(StringUtils.defaultIfEmpty(specialBaseInfoBean.getContentSummary(), ""));

            if (TextUtils.isEmpty(otherInfoBean.getHotNum())) {
                mTxtHot.setVisibility(View.GONE);

            } else {
                mTxtHot.setVisibility(View.VISIBLE);

                mTxtHot.setText(Utils.getWhichCount(otherInfoBean.getHotNum()) + "热度");
                Logcat.i("------------", "--------当前的hotnub=" + otherInfoBean.getHotNum() + "------转换后的=" + Utils.getWhichCount(otherInfoBean.getHotNum()));

            }

            // The header image is loaded straight into the view here, while the video row uses a
            // SimpleTarget.
            Glide.with(mContext).load(sportNumberInfoBean.getUserHeadPic()).placeholder(R.drawable.my_default_header).into(mImgHeader);
            Glide.with(mContext).load(picInfoBean.getRecommendPic1()).placeholder(R.drawable.default_big_img).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    mImgPic.setImageDrawable(resource);
                }

                @Override
                public void onLoadStarted(Drawable placeholder) {
                    super.onLoadStarted(placeholder);
                    mImgPic.setImageDrawable(mContext.getResources().getDrawable(R.drawable.default_big_img));
                }
            });

            // The article type marker has no placeholder, so the view keeps its previous drawable
            // until the new image is ready.
            Glide.with(mContext).load(picInfoBean.getContentTypeMarker()).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    mImgArticleType.setImageDrawable(resource);
                }
            });

            isGood = false;
            mImgZan.setOnClickListener((View v) -> {
                if (!isGood) {
                    isGood = true;
                    GDSAnimUtil.showGoodAnim(mContext, GDSAnimUtil.getRSRect(mTxtZhan), GDSAnimUtil.getViewGroup(mContext));
                    onClickZhan(mTxtZhan, mImgZan, position);
                }
            });

            // Opens the comment view without any player cleanup, since article rows do not play
            // video.
            mImgPl.setOnClickListener((View v) -> {
                onClickPl(position);
            });

            mImgShare.setOnClickListener((View v) -> {
                onClickShare(position);
            });

            // The same report as the video row is sent, but the jump uses the plain URI without
            // the page key and block values.
            itemView.setOnClickListener((View v) -> {

                try {
                    String uploadString = "&page=" + ((BloggerHomePagerActivity) Utils.scanForActivity(mContext)).getPage() + "&block=" + (mType == TYPE_ALL ? "all" : "video") + "&rseat=" + position + "&act=3030&cont=" + getData().get(position).getCommonBaseInfo().getValue() + "&hu=" + "" + "&atype=6" + "&suba=";

                    RSDataPost.shared().addEvent(uploadString);
                } catch (Exception e) {

                }
                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(mContext), jumpInfoBean.getIxsatroAndroidUri());
            });

            // Visibility changes only inside BloggerHomePagerActivity; in other hosts the button
            // keeps its state from the layout or an earlier bind.
            if (mContext instanceof BloggerHomePagerActivity) {
                if (TextUtils.isEmpty(((BloggerHomePagerActivity) mContext).mParams.SPORTNO)) {
                    mImgFollow.setVisibility(View.GONE);
                } else {
                    mImgFollow.setVisibility(View.VISIBLE);
                }
            }

            mImgFollow.setOnClickListener((View v) -> {
                bindBubbleDialogShow(mContext, mImgFollow, baseInfoBean.getValue(), "A", sportNumberInfoBean.getSportNo());
            });

        }
    }

    /**
     * 气泡提示框的展示
     *
     * @param mContext
     * @param mImgFollow
     * @param id
     * @param type 内容类型（视频或文章）
     */
    private void bindBubbleDialogShow(Context mContext, ImageView mImgFollow, String id, String type, String sportNo) {
        //是否已经收藏了该视频/文章，是否已关注
        String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        // Starts both the collect and follow checks on one helper and shows the bubble from the
        // result map it passes to onResult.
        BloggerHelper bloggerHelper = new BloggerHelper();
        bloggerHelper.callBack = new BloggerHelper.ResultCallBack() {
            @Override
            public void onResult(HashMap<String, Boolean> result) {
                // Both values are unboxed from the map, so a missing "collect" or "follow" key
                // throws NullPointerException.
                boolean collect = result.get("collect");
                boolean follow = result.get("follow");
                bubbleShow(mImgFollow, mContext, collect, follow, type, id, sportNo);
            }

            @Override
            public void onFollowOrCollectState(boolean isCollect, boolean isSuccess, boolean isFollow) {

            }
        };
        bloggerHelper.checkCollectState(userId, id, type);
        bloggerHelper.checkFollowState(userId, sportNo);

    }

    /**
     * Replaced with a new window each time bubbleShow runs.
     */
    private BubblePopupWindow bubblePopupWindow;//气泡样式提示

    /**
     * 显示气泡动画弹窗
     *
     * @param anchor
     * @param context
     * @param collect true为已收藏此内容，false为未收藏此内容
     */
    private void bubbleShow(View anchor, Context context, boolean collect, boolean isFollow, String type, String id, String sportNo) {
        // Builds the two-item bubble from the current states and shows it above the anchor. The
        // item text doubles as state: doCollectAndFolowAction reads it later to decide which
        // request to send.
        CustomBubbleContentView contentView = new CustomBubbleContentView(context);
        // 准备数据
        List<CustomBubbleContentView.BubbleContentItem> items = new ArrayList<>();
        // First item: "已收藏" when already collected, otherwise "稍后看". Second item: "取消关注" when
        // already followed, otherwise "关注".
        items.add(new CustomBubbleContentView.BubbleContentItem(collect ? "已收藏" : "稍后看", collect ? R.mipmap.icon_collect_select_new : R.drawable.ty_first_favorite_icon));
        items.add(new CustomBubbleContentView.BubbleContentItem(isFollow ? "取消关注" : "关注", isFollow ? R.drawable.ty_first_qxgz : R.drawable.ty_first_tjgz));

        contentView.setData(items);
        // 创建弹窗
        bubblePopupWindow = new BubblePopupWindow(context);
        // 设置自定义内容View
        bubblePopupWindow.setCustomContentView(contentView);
        // 设置偏移量
        bubblePopupWindow.setBubbleOffset(BubblePopupWindow.BubbleOrientation.TOP, 0);
        bubblePopupWindow.setBubbleOffset(BubblePopupWindow.BubbleOrientation.BOTTOM, 0);

        // 设置项点击事件
        contentView.setOnItemClickListener(new CustomBubbleContentView.OnItemClickListener() {
            @Override
            public void onItemClick(RSImage img, TextView txt, CustomBubbleContentView.BubbleContentItem item) {

                // Without login the tap only opens the login page; with login but no network it
                // shows a toast and sends nothing.
                if (!LoginUtils.isLogin()) {
                    // 未登录先登录
                    RSRouter.shared().jumpToWithUri(Utils.scanForActivity(mContext), "xymtynew://event?page_key=login");
                } else {
                    if (!RSNetUtils.isNetworkConnected(mContext)) {
                        ToastUtil.showOriginToast(mContext.getResources().getString(R.string.app_no_network));
                        return;
                    }

                    // Index 0 is handled as the collect entry and index 1 as the follow entry.
                    if (item.index == 0) {
                        // 收藏/取消收藏
                        doCollectAndFolowAction(true, txt, img, type, id, sportNo);
                    }
                    if (item.index == 1) {
                        // 取消关注/关注
                        doCollectAndFolowAction(false, txt, img, type, id, sportNo);
                    }
                }

            }
        });
        // 显示气泡
        if (mContext != null && !Utils.isDestroy(Utils.scanForActivity(mContext))) {
            // The bubble is shown only while the host activity is not destroyed.
            bubblePopupWindow.show(anchor);
        }
    }

    /**
     * 关注或取消关注 / 收藏视频或文章
     *
     * @param isCollectOrFollow
     * @param txt
     * @param img
     * @param type
     * @param id
     */
    public void doCollectAndFolowAction(boolean isCollectOrFollow, TextView txt, ImageView img, String type, String id, String sportNo) {
        // The request is chosen from the item's current text, not from a stored flag. The callback
        // then updates the icon, text and toast only when isSuccess is true.
        BloggerHelper helper = new BloggerHelper();
        helper.callBack = new BloggerHelper.ResultCallBack() {
            @Override
            public void onResult(HashMap<String, Boolean> result) {
            }

            @Override
            public void onFollowOrCollectState(boolean isCollect, boolean isSuccess, boolean isFollow) {
                // In the collect branch `isFollow` tells whether the content is now collected; in
                // the follow branch it tells whether the author is now followed. A successful
                // follow or unfollow also reloads the blogger info and follow state on the host
                // activity.
                if (isCollect) {
                    if (isFollow) {
                        //收藏成功
                        if (isSuccess) {
                            img.setImageResource(R.mipmap.icon_collect_select_new);
                            txt.setText("已收藏");
                            ToastUtil.showCommonToast(Toast.LENGTH_SHORT, "收藏成功");
                        }
                    } else {
                        if (isSuccess) {
                            img.setImageResource(R.drawable.ty_first_favorite_icon);
                            txt.setText("稍后看");
                            ToastUtil.showCommonToast(Toast.LENGTH_SHORT, "取消收藏成功");
                        }
                    }
                } else {
                    if (isFollow) {
                        if (isSuccess) {
                            //关注成功
                            img.setImageResource(R.drawable.ty_first_qxgz);
                            txt.setText("取消关注");
                            ToastUtil.showCommonToast(Toast.LENGTH_SHORT, "关注成功");
                            //更新粉丝数，关注数目，获赞数等
                            ((BloggerHomePagerActivity) Utils.scanForActivity(mContext)).loadSportInfo();
                            ((BloggerHomePagerActivity) Utils.scanForActivity(mContext)).doCheckFollowApi();
                        }

                    } else {
                        if (isSuccess) {
                            img.setImageResource(R.drawable.ty_first_tjgz);
                            txt.setText("关注");
                            ToastUtil.showCommonToast(Toast.LENGTH_SHORT, "取消关注成功");

                            ((BloggerHomePagerActivity) Utils.scanForActivity(mContext)).loadSportInfo();
                            ((BloggerHomePagerActivity) Utils.scanForActivity(mContext)).doCheckFollowApi();
                        }
                    }
                }
            }
        };
        String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        // Collect example: with the text "稍后看" collectApi is called and "2" is appended to suba;
        // with "已收藏" unCollectApi is called and "1" is appended. Any other text sends no request
        // but still posts the event with an empty suba.
        if (isCollectOrFollow) {
            //收藏或取消收藏此视频/文章
            String uploadString = "&page=" + ((BloggerHomePagerActivity) Utils.scanForActivity(mContext)).getPage() + "&act=2020&cont=" + id + "&block=" + (mType == TYPE_ALL ? "all" : "video") + "&rseat=collection" + "&atype=2" + "&suba=";

            if (TextUtils.equals("稍后看", txt.getText().toString())) {
                helper.collectApi(userId, id, type);
                uploadString += "2";
            } else if (TextUtils.equals("已收藏", txt.getText().toString())) {
                helper.unCollectApi(userId, id, type);
                uploadString += "1";
            }

            RSDataPost.shared().addEvent(uploadString);

        } else {
            // Follow example: "关注" calls followAPi and appends "1"; "取消关注" calls UnFollowApi and
            // appends "2". The block is always "top" and the rseat "concern".
            String uploadString = "&page=" + ((BloggerHomePagerActivity) Utils.scanForActivity(mContext)).getPage() + "&act=2020&cont=" + id + "&block=top" + "&rseat=concern" + "&atype=3" + "&suba=";

            if (TextUtils.equals("关注", txt.getText().toString())) {
                helper.followAPi(userId, sportNo);
                uploadString += "1";
            } else if (TextUtils.equals("取消关注", txt.getText().toString())) {
                helper.UnFollowApi(userId, sportNo);
                uploadString += "2";
            }

            RSDataPost.shared().addEvent(uploadString);
        }

    }

    /**
     * Always stores the flag, but only updates the footer when it is false, switching it to no
     * more. Passing true only affects footers created later.
     */
    public void onNoMore(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
        if (!hasMoreData && mCustomFootView != null) {
            mCustomFootView.onNoMore();
        }
    }

    /**
     * Mirror of onNoMore: the footer switches to loading only when true; false only changes the
     * stored flag.
     */
    public void hasMore(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
        if (hasMoreData && mCustomFootView != null) {
            mCustomFootView.onLoading();
        }
    }

    /**
     * 点赞
     */
    private void onClickZhan(TextView mTxtZhan, ImageView mImgZhan, int position) {

        //点赞
        onPlusZhan(mTxtZhan, position);

        //数据上报 + 请求网络
        GoodCollectAttentionNetUtils attentionNetUtils = new GoodCollectAttentionNetUtils();
        // The like count is raised locally first, then the like request is sent with the item's
        // content value and type, and a report with page "my.homepage" and the source params is
        // posted; finally the like icon changes.
        String userid = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        String vid = getData().get(position).getCommonBaseInfo().getValue();
        attentionNetUtils.good_api(userid, vid, "app", getData().get(position).getCommonBaseInfo().getType(), GoodCollectAttentionNetUtils.STATE.GOOD);

        String uploadString = "&page=my.homepage" + "&act=3030&cont=" + vid + "&block=" + (mType == TYPE_ALL ? "all" : "video") + "&rseat=likes" + "&atype=1" + "&suba=1";

        RSDataPost.shared().addEvent(uploadString + BaseActivity.getSourceParams(mContext));

        //本地图片变红
        mImgZhan.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_zhan));
    }

    /**
     * 点赞+1
     */
    private void onPlusZhan(TextView mTxtZhan, int position) {

        // Updates both the stored count and the label. Example: "41" becomes "42". An empty count
        // becomes "1". At 1000 or more nothing changes, so the formatted label from bind stays. A
        // non-numeric count makes Integer.valueOf throw NumberFormatException.
        String count = getData().get(position).getOtherInfo().getLikeNum();
        if (!TextUtils.isEmpty(count)) {
            Integer likeNum = Integer.valueOf(count);
            if (likeNum < 1000) {
                getData().get(position).getOtherInfo().setLikeNum(String.valueOf(likeNum + 1));
                mTxtZhan.setText(likeNum + 1 + "");
            }
        } else {
            //可能未赋值过
            getData().get(position).getOtherInfo().setLikeNum("1");
            mTxtZhan.setText("1");
        }
    }

    /**
     * Gives the share info its report string before building the share entity, then marks the
     * entity as "图文" for types "a" or "A" and "点播" for any other type, and opens the share dialog.
     */
    private void onClickShare(int position) {
        ShareInfoBean shareInfoBean = getData().get(position).getOtherInfo().getShareInfo();
        SNSManager.getInstance().init(mContext);
        String vid = getData().get(position).getCommonBaseInfo().getValue();
        String uploadString = "&page=my.homepage" + "&block=" + (mType == TYPE_ALL ? "all" : "video") + "&rseat=share" + "&act=" + "2021" + "&cont=" + vid + "&hu=&atype=6" + "&suba=";
        shareInfoBean.setShareUpload(uploadString);
        ShareEntity shareEntity = ShareUtils.buildShareEntity(shareInfoBean);
        shareInfoBean.setContent_id(getData().get(position).getCommonBaseInfo().getValue());

        String type = getData().get(position).getCommonBaseInfo().getType();
        if (TextUtils.equals("a", type) || TextUtils.equals(type, "A")) {
            shareEntity.setShare_type_sc("图文");
        } else {
            shareEntity.setShare_type_sc("点播");
        }
        shareEntity.setContent_id(vid);
        ShareDialog.showDialog(mContext, shareEntity);
    }

    /**
     * @param position
     */
    private void onClickPl(int position) {
        String jumpUri;

        mClickPosition = position;
        // Appends "&comment_focus=1" to the item's jump URI, so the URI is assumed to already
        // contain a query part.
        jumpUri = getData().get(position).getJumpInfo().getIxsatroAndroidUri() + "&comment_focus=1";
        RSRouter.shared().jumpToWithUri(Utils.scanForActivity(mContext), jumpUri);

        String vid = getData().get(position).getCommonBaseInfo().getValue();
        // The atype value is left empty here, unlike the other reports.
        String uploadString = "&page=my.homepage" + "&act=3030" + "&cont=" + vid + "&block=" + (mType == TYPE_ALL ? "all" : "video") + "&rseat=c_button" + "&atype=" + "&suba=1";

        RSDataPost.shared().addEvent(uploadString + BaseActivity.getSourceParams(mContext));

    }

    /**
     * 重置当前数据
     */
    public void resetTabPlayState() {
        //关闭播放器，停止播放
        resetPlayState();
        // Same teardown as releasePlayer but callable on the adapter without a holder, after the
        // end view and player have been detached.
        if (mPlayer != null) {
            mPlayer.stop(true);
            mPlayer.destroyVdieo();
            mPlayer = null;
        }
    }

    /**
     * 移除结束页和播放器视图
     */
    public void resetPlayState() {
        // Removes the shared end view and player from whatever row currently holds them; getParent
        // is checked first because either may not be attached.
        if (endView != null && endView.getParent() != null) {
            ((ViewGroup) endView.getParent()).removeView(endView);
        }

        if (mPlayer != null && mPlayer.getParent() != null) {
            ((ViewGroup) mPlayer.getParent()).removeView(mPlayer);
        }
    }
}
