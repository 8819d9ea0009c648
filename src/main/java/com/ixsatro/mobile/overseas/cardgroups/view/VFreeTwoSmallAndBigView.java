/*
 * Fills a card from a block: its first item goes to a VFreeImageOrSmallView placed in a container,
 * and its second, when present, is bound into a wide video card. The video card shows title,
 * publisher, first keyword, duration, comment count, separators, tag image, cover and read state.
 * Clicks on the card root or on the title mark the item read, report it through dataUpLoad and try
 * intentToJumpUri, and only when that returns false is the built Content handed to the listener
 * set with setVideoListener. The metadata object picked during binding lives in a field that these
 * click handlers read later.
 */
package com.ixsatro.mobile.overseas.cardgroups.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.entity.Content;
import com.ixsatro.mobile.common.entity.MainContentNewEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.cardgroups.base.BaseFrameLayout;
import com.ixsatro.mobile.overseas.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.overseas.cardgroups.interfaces.Interfaces;
import com.ixsatro.mobile.overseas.cardgroups.utils.CacheUtils;
import com.ixsatro.mobile.overseas.utils.FrescoParamUtils;
import com.ixsatro.mobile.overseas.utils.FrescoUtils;
import com.ixsatro.mobile.overseas.utils.NewsUtils;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;

public class VFreeTwoSmallAndBigView extends BaseFrameLayout {


    private Context mContext;

    private SimpleDraweeView mSdvVBigVideo;//视频封面图
    private LinearLayout mIcBigPlay; //播放视频的三角icon
    private TextView mTvVBigTitle;//视频标题

    //时长布局
    private RelativeLayout mVideoInfoRl;
    private RelativeLayout mRlPlayBigTime;
    private TextView mTvVBigTime;

    //video标识
    private SimpleDraweeView mSimpleVBenifitViewBig;

    //展示时长|视频状态|视频标签|评论数
    private RelativeLayout mVideoLl;
    private TextView mTvAvBigType;
    private TextView mTvAvBigStatus;
    private View mVerticleBigDivider;
    private TextView mTvAvBigCommentCount;
    private View mTxtDian;
    private View mTxtBigDian;
    private ViewGroup mContaner;
    private View mViewRoot;
    /**
     * Metadata for the video card, the article or the match; the click handlers read it at click
     * time, so they see the latest bind's value.
     */
    private Content mArticle;

    /**
     * The listener may stay null; then a click that intentToJumpUri does not handle only marks the
     * item read and reports it.
     */
    public void setVideoListener(Interfaces.OnClickVideoListener videoListener) {
        this.videoListener = videoListener;
    }

    private Interfaces.OnClickVideoListener videoListener;

    public RelativeLayout getmVideoLl() {
        return mVideoLl;
    }

    public VFreeTwoSmallAndBigView(Context context) {
        this(context, null);
    }

    public VFreeTwoSmallAndBigView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here; inflateView must run before binding, which uses the cached child
     * views.
     */
    public VFreeTwoSmallAndBigView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        inflateView();

        mSmallImgHeight = (int) mContext.getResources().getDimension(R.dimen.item_av_small_image_height);
    }

    private void inflateView() {
        // Inflates into this view, so the findViewById calls below search the inflated layout.
        LayoutInflater.from(mContext).inflate(R.layout.cardgroup_item_two_small_and_big, this);
        mTvVBigTitle = findViewById(R.id.tv_v_big_title);
        mSdvVBigVideo = findViewById(R.id.sdv_v_big_video);
        mIcBigPlay = findViewById(R.id.ic_big_play);
        mSimpleVBenifitViewBig = findViewById(R.id.simpleVBenifitViewBig);
        mTvVBigTime = findViewById(R.id.tv_v_big_time);
        mRlPlayBigTime = findViewById(R.id.rl_play_big_time);
        mVideoInfoRl = findViewById(R.id.video_info_rl);
        mVideoLl = findViewById(R.id.video_ll);
        mTvAvBigType = findViewById(R.id.tv_av_big_type);
        mVerticleBigDivider = findViewById(R.id.verticle_big_divider);
        mTvAvBigStatus = findViewById(R.id.tv_av_big_status);
        mTvAvBigCommentCount = findViewById(R.id.tv_av_big_comment_count);
        mViewRoot =  findViewById(R.id.view_layout);
        mTxtDian = findViewById(R.id.tv_dian);
        mTxtBigDian= findViewById(R.id.tv_big_dian);
        mContaner = findViewById(R.id.containner);
    }

    /**
     * The list must have at least one entry, since get(0) throws on an empty list. With only one
     * entry the video card is not bound and keeps what it showed before.
     */
    public void bindData(MainContentNewEntity.Block block) {
        bindAvSmall(block.getList().get(0));
        if (block.getList().size()>1) {
            bindBigView(block.getList().get(1));
        }
    }

    private int mSmallImgHeight;

    //=======================video 区域===============================


    private void bindBigView(final Content mBigContent) {
        mTvVBigTitle.setTextColor(mContext.getResources().getColor(R.color.mine_item_text_color));
        mTvVBigTitle.setText(mBigContent.getTitle());

        mArticle = mBigContent.getArticle();

        // For "new_living" or "new_lived", in any letter case, the match replaces the article;
        // toLowerCase needs a non-null jump type.
        if ("new_living".equals(mBigContent.getJump_type().toLowerCase()) || "new_lived".equals(mBigContent.getJump_type().toLowerCase())) {
            mArticle = mBigContent.getMatch();
        }

        if (TextUtils.isEmpty(mBigContent.getRes_content_show_name())) {
            mTvAvBigType.setVisibility(View.GONE);
        } else {
            mTvAvBigType.setVisibility(View.VISIBLE);
            mTvAvBigType.setText(mBigContent.getRes_content_show_name());
        }


        // When there is no metadata, the views set in this branch keep the visibility and text
        // they already had.
        if (mArticle!=null){
            if (TextUtils.isEmpty(mArticle.getVc2keyword())) {
                mTvAvBigStatus.setVisibility(GONE);
            } else {
                mTvAvBigStatus.setVisibility(VISIBLE);
                // Only the first comma-separated keyword is shown: "Live,Football" shows "Live".
                mTvAvBigStatus.setText(mArticle.getVc2keyword().split(",")[0]);
            }

            // Duration views are set in both branches here, hidden for an empty duration and shown
            // with its text otherwise.
            if (TextUtils.isEmpty(mArticle.getVc2timelen())) {
                mRlPlayBigTime.setVisibility(GONE);
                mTvVBigTime.setVisibility(GONE);
            } else {
                mRlPlayBigTime.setVisibility(VISIBLE);
                mTvVBigTime.setVisibility(VISIBLE);
                mTvVBigTime.setText(mArticle.getVc2timelen());
            }

            //视频播放数量，视频发布者，评论数 大于0, 显示中间的竖线分割
            if (!TextUtils.isEmpty(mBigContent.getRes_content_show_name()) && (!TextUtils.isEmpty(mArticle.getVc2keyword())  || (!TextUtils.isEmpty(mArticle.getComment_number()) && !"0".equals(mArticle.getComment_number())))) {
                mVerticleBigDivider.setVisibility(VISIBLE);
            } else {
                mVerticleBigDivider.setVisibility(GONE);
            }

            //"有几条资讯[视频播放状态，评论数]为空时,,前后的点不需要显示"

            if (TextUtils.isEmpty(mArticle.getVc2keyword()) || TextUtils.isEmpty(mArticle.getComment_number()) || "0".equals(mArticle.getComment_number())) {
                mTxtBigDian.setVisibility(GONE);
            } else {
                mTxtBigDian.setVisibility(VISIBLE);
            }

            // Any non-empty count is shown, including "0", which renders as "0评".
            if (TextUtils.isEmpty(mArticle.getComment_number())) {
                mTvAvBigCommentCount.setVisibility(GONE);
            } else {
                mTvAvBigCommentCount.setVisibility(VISIBLE);
                mTvAvBigCommentCount.setText(mArticle.getComment_number() + "评");
            }

            //设置TAGVIEW
            FrescoParamUtils.getInstance().loadFrescoPic(mContext,mSimpleVBenifitViewBig,mArticle.getTag_bg_ixsatro(),mArticle.getTag_ixsatro());

        }

        //根据跳转类型确定是否展示播放Icon
        BaseViewUtils.showPlayIcon(mBigContent.getJump_type(), mIcBigPlay);

        // Must run after showPlayIcon: the first argument is 1 when the play icon is visible and 2
        // otherwise. The image is sized to the screen width and the cover's current layout height.
        FrescoUtils.loadImageURI(mSdvVBigVideo, NewsUtils.convertPicUrl(mIcBigPlay.getVisibility() == View.VISIBLE ? 1 : 2, mBigContent.getPic_url()), ScreenUtils.getScreenWidth(mContext), mSdvVBigVideo.getLayoutParams().height);

        //判断是否展示已读标记
        if (CacheUtils.get(mBigContent.getRes_id() + mBigContent.getCreate_time())) {
            mTvVBigTitle.setTextColor(mContext.getResources().getColor(R.color.color_999));
        } else {
            mTvVBigTitle.setTextColor(mContext.getResources().getColor(R.color.color_34343));
        }

        mViewRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read state is kept both on the object and in CacheUtils under the same key used
                // at bind time.
                mBigContent.setReaded(true);
                CacheUtils.put(mBigContent.getRes_id() + mBigContent.getCreate_time(), true);
                Content entity = new Content();
                // An empty string stands in for the league type when no metadata was found.
                entity.setLeague_type(mArticle == null ? "" : mArticle.getLeague_type());
                entity.setNew_version_type(mBigContent.getJump_type().toLowerCase());
                entity.setNew_version_action(mBigContent.getJump_url());
                entity.setNumarticleid(mBigContent.getJump_url());

                entity.setJump_uri(mBigContent.getJump_uri());
                entity.setVc2clickgourl(mBigContent.getJump_url());
                entity.setVc2title(mBigContent.getTitle());

                dataUpLoad(mBigContent);
                // The listener is asked to open the video only when intentToJumpUri returns false.
                if (!BaseViewUtils.intentToJumpUri(mContext, entity)) {
                    if (videoListener != null) {
                        videoListener.onVideoClick(entity);
                    }
                }
            }
        });

        // The title has its own listener running the same steps, so tapping the title acts the
        // same as tapping the card root.
        mTvVBigTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBigContent.setReaded(true);
                CacheUtils.put(mBigContent.getRes_id() + mBigContent.getCreate_time(), true);

                Content entity = new Content();
                entity.setLeague_type(mArticle == null ? "" : mArticle.getLeague_type());
                entity.setNew_version_type(mBigContent.getJump_type().toLowerCase());
                entity.setNumarticleid(mBigContent.getJump_url());
                entity.setNew_version_action(mBigContent.getJump_url());

                entity.setVc2clickgourl(mBigContent.getJump_url());
                entity.setVc2title(mBigContent.getTitle());
                entity.setJump_uri(mBigContent.getJump_uri());

                dataUpLoad(mBigContent);
                if (!BaseViewUtils.intentToJumpUri(mContext, entity)) {
                    if (videoListener != null) {
                        videoListener.onVideoClick(entity);
                    }
                }
            }
        });


    }

    /**
     * Builds a new child on each call and replaces the container's contents with it; it forwards
     * the inherited block and postion fields, so those must be set before bindData.
     */
    private void bindAvSmall(Content content) {
        VFreeImageOrSmallView avFreeImageOrSmallView = new VFreeImageOrSmallView(mContext);
        avFreeImageOrSmallView.setBlock(block);
        avFreeImageOrSmallView.setPostion(postion);
        avFreeImageOrSmallView.bindData(block,content);
        mContaner.removeAllViews();
        mContaner.addView(avFreeImageOrSmallView);
    }

}
