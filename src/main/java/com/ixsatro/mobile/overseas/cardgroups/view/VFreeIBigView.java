/*
 * Shows one item of a block as a large card: a screen-wide image, a title, and a metadata row with
 * type name, keyword, comment count and separators. bindData picks the item by index from the
 * block's list and fills the views from that item and from its nested article. It tints the title
 * by whether the block's res id is recorded in CacheUtils. The image and the title each get a
 * click listener that records the block as read, converts the item's jump fields into a Content,
 * calls dataUpLoad, and opens the Content through BaseViewUtils.intentToJumpUri with SSOpen as
 * fallback. Callers can register an OnClickVideoListener and reach the video container through
 * getmVideoLl.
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

public class VFreeIBigView extends BaseFrameLayout {
    private Context mContext;
    private TextView mTvVBigTitle;
    private SimpleDraweeView mSdvVBigVideo;
    private LinearLayout mIcPlay;
    private SimpleDraweeView mSimpleVBenifitViewBig;
    private TextView mTvVBigTime;
    private RelativeLayout mRlPlayTime;
    private TextView tv_av_small_status,tv_av_small_comment_count;
    private Interfaces.OnClickVideoListener videoListener;
    /**
     * Item bound by the last bindData call. The click listeners read this field when tapped, so
     * they act on whichever item was bound most recently, while article is captured at bind time.
     */
    private Content mContent;

    private RelativeLayout mVideoInfoRl;
    private RelativeLayout mVideoLl;
    public RelativeLayout getmVideoLl() {
        return mVideoLl;
    }
    private TextView mTvAvSmallType;
    private TextView mTvAvSmallStatus;
    private View mVerticleDivider;
    private TextView mTvAvSmallCommentCount;
    private View mTxtDian;

    public void setVideoListener(Interfaces.OnClickVideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public VFreeIBigView(Context context) {
        this(context, null);
    }

    public VFreeIBigView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VFreeIBigView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        inflateView();
    }

    private void inflateView() {
        LayoutInflater.from(mContext).inflate(R.layout.cardgroup_v_big, this);
        mTvVBigTitle = findViewById(R.id.tv_v_big_title);
        mSdvVBigVideo = findViewById(R.id.sdv_v_big_video);
        mIcPlay = findViewById(R.id.ic_play);
        mSimpleVBenifitViewBig = findViewById(R.id.simpleVBenifitViewBig);
        mTvVBigTime = findViewById(R.id.tv_v_big_time);
        mRlPlayTime = findViewById(R.id.rl_play_time);
        mVideoInfoRl = findViewById(R.id.video_info_rl);
        mVideoLl = findViewById(R.id.video_ll);

        mTvAvSmallType = findViewById(R.id.tv_av_small_type);
        mVerticleDivider = findViewById(R.id.verticle_divider);
        mTvAvSmallStatus = findViewById(R.id.tv_av_small_status);
        mTvAvSmallCommentCount = findViewById(R.id.tv_av_small_comment_count);


        // These two fields look up the same ids as mTvAvSmallCommentCount and mTvAvSmallStatus, so
        // they hold the same views. The article branch in bindData therefore overwrites the status
        // text set from the item.
        tv_av_small_comment_count = findViewById(R.id.tv_av_small_comment_count);
        tv_av_small_status = findViewById(R.id.tv_av_small_status);
        mTxtDian = findViewById(R.id.tv_dian);
    }

    public void bindData(final MainContentNewEntity.Block block, int index) {
        // index must be a valid position in block.getList(); otherwise get throws
        // IndexOutOfBoundsException.
        mContent = block.getList().get(index);
        final Content article = mContent.getArticle();

        mTvVBigTitle.setTextColor(mContext.getResources().getColor(R.color.mine_item_text_color));
        if(TextUtils.isEmpty(mContent.getVc2keyword())){
            mTvAvSmallStatus.setVisibility(GONE);
        }else {
            mTvAvSmallStatus.setVisibility(VISIBLE);
            // Only the first comma-separated keyword is shown, e.g. "Football,Highlights" shows
            // "Football".
            mTvAvSmallStatus.setText(mContent.getVc2keyword().split(",")[0]);
        }

        // The image is requested at the full screen width and at the height already set on its
        // layout params.
        FrescoUtils.loadImageURI(mSdvVBigVideo, NewsUtils.convertPicUrl(2, mContent.getPic_url()),
                ScreenUtils.getScreenWidth(mContext), mSdvVBigVideo.getLayoutParams().height);

        if (TextUtils.isEmpty(mContent.getRes_content_show_name())) {
            mTvAvSmallType.setVisibility(GONE);
        } else {
            mTvAvSmallType.setVisibility(VISIBLE);
            mTvAvSmallType.setText(mContent.getRes_content_show_name());
        }
        if(block.getList().size()>1){
            //说明多图,block.show_title=""
            BaseViewUtils.showTitleView(mContext, mTvVBigTitle, "", mContent.getTitle(),block.getBackground_color());
        }else{
            // With a single item, the block's show title is passed along with the item title and
            // the block's background colour.
            BaseViewUtils.showTitleView(mContext, mTvVBigTitle, block.getShow_title(), mContent.getTitle(),block.getBackground_color());
        }
        if(article!=null){
            if(TextUtils.isEmpty(article.getVc2keyword())){
                tv_av_small_status.setVisibility(GONE);
            }else {
                tv_av_small_status.setVisibility(VISIBLE);
                tv_av_small_status.setText(article.getVc2keyword().split(",")[0]);
            }

            // A count of "0" counts as no comments, so "0" is hidden while "12" shows as "12评".
            if(!TextUtils.isEmpty(article.getComment_number())&&!"0".equals(article.getComment_number())){
                tv_av_small_comment_count.setVisibility(VISIBLE);
                tv_av_small_comment_count.setText(article.getComment_number()+"评");
            }else
                tv_av_small_comment_count.setVisibility(GONE);

            // The vertical divider hides when the item has no type name, or when the article has
            // neither a keyword nor a nonzero comment count. For example, type "Video" with no
            // keyword and count "0" gives no divider.
            if(TextUtils.isEmpty(mContent.getRes_content_show_name())||(TextUtils.isEmpty(article.getVc2keyword())&&(TextUtils.isEmpty(article.getComment_number())||"0".equals(article.getComment_number()))))
                mVerticleDivider.setVisibility(GONE);
            else
                mVerticleDivider.setVisibility(VISIBLE);

            // The dot separates keyword and comment count, so it shows only when both are present
            // and the count is not "0".
            if(!TextUtils.isEmpty(article.getVc2keyword())&&!TextUtils.isEmpty(article.getComment_number())&&!"0".equals(article.getComment_number()))
                mTxtDian.setVisibility(VISIBLE);
            else
                mTxtDian.setVisibility(GONE);

            // The play icon and duration are hidden when an article exists. Without one they are
            // shown.
            mIcPlay.setVisibility(GONE);
            mRlPlayTime.setVisibility(GONE);

            // The benefit tag image is loaded from the article's tag background and tag fields.
            mSimpleVBenifitViewBig.setVisibility(VISIBLE);
            FrescoParamUtils.getInstance().loadFrescoPic(mContext, mSimpleVBenifitViewBig,
                    article.getTag_bg_ixsatro(), article.getTag_ixsatro());
        }else{
            // Without an article the comment count, divider and dot are hidden, but the status
            // view keeps whatever the item's own keyword set above.
            tv_av_small_comment_count.setVisibility(GONE);
            mVerticleDivider.setVisibility(GONE);
            mTxtDian.setVisibility(GONE);
            mIcPlay.setVisibility(VISIBLE);
            mRlPlayTime.setVisibility(VISIBLE);
            mSimpleVBenifitViewBig.setVisibility(GONE);
        }

        // The title colour set at the start is replaced here: grey when the block's res id is
        // cached as read, dark otherwise. The key is the block's res id, so every item in one
        // block shares the read state.
        if(CacheUtils.get(block.getRes_id()+"")){
            mTvVBigTitle.setTextColor(mContext.getResources().getColor(R.color.color_999));
        }else
            mTvVBigTitle.setTextColor(mContext.getResources().getColor(R.color.color_34343));

        mSdvVBigVideo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Recording the res id before navigating lets the title turn grey on the next
                // bind.
                CacheUtils.put(block.getRes_id() + "", true);

                Content content = new Content();
                content.setNumarticleid(mContent.getJump_url() + "");
                content.setNew_version_type(mContent.getJump_type().toLowerCase());
                content.setNew_version_action(mContent.getJump_url());
                content.setVc2title(mContent.getTitle());
                // Only the image tap sets the upload id from the item; the title tap builds the
                // same Content without it.
                content.setUploadId(mContent.getId());
                content.setVc2clickgourl(mContent.getJump_url());
                // Without an article, the league type is an empty string.
                content.setLeague_type(article!=null?article.getLeague_type():"");
                content.setJump_type(mContent.getJump_type());
                content.setJump_url(mContent.getJump_url());
                content.setJump_uri(mContent.getJump_uri());

                dataUpLoad(mContent);

                if (!BaseViewUtils.intentToJumpUri(mContext, content))
                    SSOpen.OpenContent.open(mContext, content);
            }
        });

        // Mirrors the image listener, so a title tap also marks the block read, uploads and
        // navigates.
        mTvVBigTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                CacheUtils.put(block.getRes_id() + "", true);
                Content content = new Content();
                content.setNumarticleid(mContent.getJump_url() + "");
                content.setNew_version_type(mContent.getJump_type().toLowerCase());
                content.setNew_version_action(mContent.getJump_url());
                content.setVc2title(mContent.getTitle());
                content.setVc2clickgourl(mContent.getJump_url());
                content.setJump_type(mContent.getJump_type());
                content.setJump_url(mContent.getJump_url());
                content.setJump_uri(mContent.getJump_uri());
                content.setLeague_type(article!=null?article.getLeague_type():"");

                dataUpLoad(mContent);

                if (!BaseViewUtils.intentToJumpUri(mContext, content))
                    SSOpen.OpenContent.open(mContext, content);
            }
        });
    }
}
