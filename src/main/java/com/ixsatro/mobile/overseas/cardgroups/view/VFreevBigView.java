/*
 * Renders one item of a card group, chosen by index, as a large video-style card. Each constructor
 * inflates the layout, caches the child views and resizes the video container once. bindData fills
 * the title, image, labels and tag from the item and from its article (or its match, for live jump
 * types), then installs click listeners. Clicks write navigation fields into the bound Content
 * itself, record a block-level read flag in CacheUtils and report through dataUpLoad. They then
 * open the item through a jump URI, the video listener or SSOpen, in that order.
 */
package com.ixsatro.mobile.overseas.cardgroups.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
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
import com.ixsatro.mobile.overseas.utils.SSOpen;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;

public class VFreevBigView extends BaseFrameLayout {

    private Context mContext;
    private TextView mTvVBigTitle;
    private SimpleDraweeView mSdvVBigVideo;
    private LinearLayout mIcPlay;
    private SimpleDraweeView mSimpleVBenifitViewBig;
    private TextView mTvVBigTime;
    private RelativeLayout mRlPlayTime;
    private TextView mTvAvSmallType;
    private TextView mTvAvSmallStatus;
    private TextView mTvAvSmallCommentCount;
    private View mViewRoot;
    /**
     * The bound item's article, or its match for live jump types. When it is null, bindData skips
     * every article-driven view, so those views keep whatever state an earlier bind or the layout
     * gave them.
     */
    private Content article;
    private Interfaces.OnClickVideoListener videoListener;
    private View mTxtDian;
    private View mVerticleDivider;
    private RelativeLayout mVideoInfoRl;
    private RelativeLayout mVideoLl;
    private Content mContent;
    /**
     * These three fields look up the same IDs as mTvAvSmallType, mTvAvSmallStatus and
     * mTvAvSmallCommentCount. Each pair therefore refers to one view, and writes through either
     * name affect that view.
     */
    private TextView label;
    private TextView tv_av_small_status;
    private TextView tv_av_small_comment_count;

    public RelativeLayout getmVideoLl() {
        return mVideoLl;
    }

    public void setVideoListener(Interfaces.OnClickVideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public VFreevBigView(Context context) {
        this(context, null);
    }

    public VFreevBigView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VFreevBigView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        inflateView();
    }

    private void inflateView() {
        LayoutInflater.from(mContext).inflate(R.layout.cardgroup_v_big, this);


        mTvVBigTitle = (TextView) findViewById(R.id.tv_v_big_title);
        mSdvVBigVideo = (SimpleDraweeView) findViewById(R.id.sdv_v_big_video);
        mIcPlay = (LinearLayout) findViewById(R.id.ic_play);
        mSimpleVBenifitViewBig = (SimpleDraweeView) findViewById(R.id.simpleVBenifitViewBig);
        mTvVBigTime = (TextView) findViewById(R.id.tv_v_big_time);
        mRlPlayTime = (RelativeLayout) findViewById(R.id.rl_play_time);
        mVideoInfoRl = (RelativeLayout) findViewById(R.id.video_info_rl);
        mVideoLl = (RelativeLayout) findViewById(R.id.video_ll);
        mTvAvSmallType = (TextView) findViewById(R.id.tv_av_small_type);
        mVerticleDivider = findViewById(R.id.verticle_divider);
        mTvAvSmallStatus = (TextView) findViewById(R.id.tv_av_small_status);
        mTvAvSmallCommentCount = (TextView) findViewById(R.id.tv_av_small_comment_count);

        tv_av_small_comment_count = (TextView) findViewById(R.id.tv_av_small_comment_count);
        tv_av_small_status = (TextView) findViewById(R.id.tv_av_small_status);
        label = (TextView) findViewById(R.id.tv_av_small_type);

        mViewRoot = findViewById(R.id.view_layout);
        mTxtDian = findViewById(R.id.tv_dian);

        // The video container is resized once, at inflation, by the inherited resizeVideoLayout,
        // not on each bind.
        resizeVideoLayout(mVideoLl);
    }

    /**
     * position must be a valid index into block.getList().
     */
    public void bindData(final MainContentNewEntity.Block block, final int position){
        mContent = block.getList().get(position);
        article = mContent.getArticle();

        mTvVBigTitle.setTextColor(mContext.getResources().getColor(R.color.mine_item_text_color));

        if(TextUtils.isEmpty(mContent.getRes_content_show_name())){
            // mTvAvSmallStatus is the same view as tv_av_small_status, so when article is non-null
            // the show name written here is replaced by the first keyword, or hidden, further
            // down.
            mTvAvSmallStatus.setVisibility(View.GONE);
        }else{
            mTvAvSmallStatus.setVisibility(View.VISIBLE);
            mTvAvSmallStatus.setText(mContent.getRes_content_show_name());
        }


        // Unlike the two-item card, the image always uses URL mode 1 whatever the jump type, at
        // screen width and the view's current layout height.
        FrescoUtils.loadImageURI(mSdvVBigVideo, NewsUtils.convertPicUrl(1,mContent.getPic_url()),ScreenUtils.getScreenWidth(mContext),mSdvVBigVideo.getLayoutParams().height);

        // When the block has more than one item, the block's show title is passed as empty, so
        // only the item title is shown; a single-item block gets both.
        if(block.getList().size() > 1){
            BaseViewUtils.showTitleView(mContext, mTvVBigTitle, "", mContent.getTitle(), block.getBackground_color());
        }else{
            BaseViewUtils.showTitleView(mContext, mTvVBigTitle, block.getShow_title(), mContent.getTitle(), block.getBackground_color());
        }
        // This comparison is case-sensitive, unlike the two-item card's, so a jump type of
        // 'NEW_LIVING' keeps the article.
        if("new_living".equals(mContent.getJump_type()) || "new_lived".equals(mContent.getJump_type())){
            article = mContent.getMatch();
        }
        if(article != null){
            if(TextUtils.isEmpty(mContent.getRes_content_show_name())){
                label.setVisibility(View.GONE);
            }else{
                label.setVisibility(View.VISIBLE);
                label.setText(mContent.getRes_content_show_name());
            }

            if(TextUtils.isEmpty(article.getVc2keyword())){
                tv_av_small_status.setVisibility(View.GONE);
            }else{
                tv_av_small_status.setVisibility(View.VISIBLE);
                // Shows only the first comma-separated keyword.
                tv_av_small_status.setText(article.getVc2keyword().split(",")[0]);
            }

            // The count is hidden both when it is empty and when it is '0'. Otherwise it is shown
            // with a fixed suffix character.
            if(TextUtils.isEmpty(article.getComment_number()) || "0".equals(article.getComment_number())){
                tv_av_small_comment_count.setVisibility(View.GONE);
            }else{
                tv_av_small_comment_count.setVisibility(View.VISIBLE);
                tv_av_small_comment_count.setText(article.getComment_number() + "\u8bc4");
            }

            // && binds tighter than ||, so this reads: no show name, or (no keyword and no
            // non-zero count). Show name 'Video' with keyword 'x' shows the divider; with no
            // keyword and count '0' it is hidden.
            if(TextUtils.isEmpty(mContent.getRes_content_show_name())
                    || (TextUtils.isEmpty(article.getVc2keyword())) && (TextUtils.isEmpty(article.getComment_number()) || "0".equals(article.getComment_number()))
                    ){
                mVerticleDivider.setVisibility(View.GONE);
            }else{
                mVerticleDivider.setVisibility(View.VISIBLE);
            }

            // The dot shows only when a keyword and a non-zero count are both present.
            if(TextUtils.isEmpty(article.getVc2keyword())
                    || TextUtils.isEmpty(article.getComment_number())
                    || "0".equals(article.getComment_number())
                    ){
                mTxtDian.setVisibility(View.GONE);
            }else{
                mTxtDian.setVisibility(View.VISIBLE);
            }

            if(TextUtils.isEmpty(article.getVc2timelen())){
                mRlPlayTime.setVisibility(View.GONE);
                mTvVBigTime.setVisibility(View.GONE);
            }else{
                mRlPlayTime.setVisibility(View.VISIBLE);
                mTvVBigTime.setVisibility(View.VISIBLE);
                mTvVBigTime.setText(article.getVc2timelen());
            }
            FrescoParamUtils.getInstance().loadFrescoPic(mContext, mSimpleVBenifitViewBig, article.getTag_bg_ixsatro(), article.getTag_ixsatro());
        }

        BaseViewUtils.showPlayIcon(mContent.getJump_type(),mIcPlay);
        // The read key uses the block's res id and create time, not the item's, so every item
        // bound from the same block shares one read state.
        if(CacheUtils.get(block.getRes_id() + block.getCreate_time()))
            mTvVBigTitle.setTextColor(mContext.getResources().getColor(R.color.color_999));
        else mTvVBigTitle.setTextColor(mContext.getResources().getColor(R.color.color_34343));
        // The listener captures block and reads the mContent and article fields at click time. It
        // writes navigation values into mContent itself, so they persist on the list entry. If no
        // jump URI handles the click and no video listener is set, SSOpen opens the content.
        mViewRoot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CacheUtils.put(block.getRes_id() + block.getCreate_time(), true);
                mContent.setNew_version_type(mContent.getJump_type());
                mContent.setNumarticleid(mContent.getJump_url());
                mContent.setNew_version_action(mContent.getJump_url());
                mContent.setLeague_type(article == null ?"" :article.getLeague_type());
                mContent.setMatchId(article == null ?"" :article.getMatchId());
                mContent.setJump_uri(mContent.getJump_uri());
                dataUpLoad(mContent);
                if(!BaseViewUtils.intentToJumpUri(mContext,mContent)){
                    if(null != videoListener) videoListener.onVideoClick(mContent);
                    else SSOpen.OpenContent.open(mContext, mContent);
                }
            }
        });
        mTvVBigTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CacheUtils.put(block.getRes_id() + block.getCreate_time(), true);
                mContent.setNew_version_type(mContent.getJump_type());
                mContent.setNumarticleid(mContent.getJump_url());
                // Only the title click lower-cases the stored jump type, so a later bind's
                // case-sensitive live-type check sees the lower-cased value. new_version_type was
                // copied two lines above, before the lower-casing, so on the first click it keeps
                // the original case.
                mContent.setJump_type(mContent.getJump_type().toLowerCase());
                mContent.setNew_version_action(mContent.getJump_url());
                mContent.setLeague_type(article == null ?"" :article.getLeague_type());
                mContent.setMatchId(article == null ?"" :article.getMatchId());
                mContent.setJump_uri(mContent.getJump_uri());
                dataUpLoad(mContent);
                if(!BaseViewUtils.intentToJumpUri(mContext,mContent)){
                    if(null != videoListener) videoListener.onVideoClick(mContent);
                    else SSOpen.OpenContent.open(mContext, mContent);
                }
            }
        });
    }
}
