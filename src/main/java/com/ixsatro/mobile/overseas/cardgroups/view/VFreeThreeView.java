/*
 * Binds one Content item into a small video card: cover, title, publisher name, duration, first
 * keyword, comment count, separators, tag image and read state, and sets a click that opens the
 * item. The constructor inflates the layout and caches the child views once, so bindData can be
 * called after that with any item. Each bind picks a metadata object, the item's article or, for
 * live jump types, its match, and stores it in a field that the click listener reads when tapped.
 * Clicking marks the item read in CacheUtils, reports it through dataUpLoad and opens it.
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
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.cardgroups.base.BaseFrameLayout;
import com.ixsatro.mobile.overseas.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.overseas.cardgroups.utils.CacheUtils;
import com.ixsatro.mobile.overseas.utils.FrescoParamUtils;
import com.ixsatro.mobile.overseas.utils.FrescoUtils;
import com.ixsatro.mobile.overseas.utils.NewsUtils;
import com.ixsatro.mobile.overseas.utils.SSOpen;
import com.ixsatro.mobile.overseas.view.DinProTextView;

public class VFreeThreeView extends BaseFrameLayout {


    /**
     * Context from the constructor, used for inflating, reading resources and opening content on
     * click.
     */
    private Context mContext;
    private View itemView;
    /**
     * Metadata source chosen in bindAvSmall; it is a field, so the click listener sees the object
     * left by the most recent bind.
     */
    private Content article;
    private View mVerticleDivider;//视频发布者和观赛人数中间的竖线分割

    private SimpleDraweeView mDvAvSmall;//小视频封面图
    private DinProTextView mTvAvSmallTitle;//视频标题
    private TextView mTvAvSmallStatus;//标签:观赛人数或 视频直播状态(待开始 已结束等)
    private TextView mTvAvSmallCommentCount;//评论数
    private TextView mTvAvSmallType;//发布视频的app名称
    private LinearLayout mIcPlay;//播放小视频的三角icon
    /**
     * Width and height handed to the cover image loader; the width is derived from the height in
     * the constructor.
     */
    private int mSmallImgWidth;//封面图宽
    private int mSmallImgHeight;//封面图高
    private SimpleDraweeView mSdTagView;
    private RelativeLayout mRlRow1PlayTime;
    private DinProTextView mDtvAvSmallDuration;
    private View mTxtDian;

    public VFreeThreeView(Context context) {
        this(context, null);
    }

    public VFreeThreeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, and inflateView runs before any bind because binding uses the
     * cached child views.
     */
    public VFreeThreeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        inflateView();

        mSmallImgHeight = (int) mContext.getResources().getDimension(R.dimen.item_av_small_image_height);
        // Width is the height times a fixed ratio, and the cast truncates: a height of 90 px gives
        // 159.93, stored as 159.
        mSmallImgWidth = (int) (mSmallImgHeight * 1.777);
    }

    private void inflateView() {
        // With a non-null root, inflate attaches the layout to this view and returns the root, so
        // itemView is this card and its click listener covers the whole card.
        itemView = LayoutInflater.from(mContext).inflate(R.layout.item_v_free_three_small, this);
        mTvAvSmallType = findViewById(R.id.tv_av_small_type);
        mVerticleDivider = findViewById(R.id.verticle_divider);
        mTvAvSmallStatus = findViewById(R.id.tv_av_small_status);
        mTvAvSmallCommentCount = findViewById(R.id.tv_av_small_comment_count);
        mDvAvSmall = findViewById(R.id.dv_av_small);
        mSdTagView = findViewById(R.id.sd_tag_view);
        mDtvAvSmallDuration = findViewById(R.id.dtv_av_small_duration);
        mRlRow1PlayTime = findViewById(R.id.rl_row1_play_time);

        mIcPlay = findViewById(R.id.ic_play);
        mTvAvSmallTitle = findViewById(R.id.tv_av_small_title);
        mTvAvSmallType = findViewById(R.id.tv_av_small_type);
        mVerticleDivider = findViewById(R.id.verticle_divider);
        mTvAvSmallStatus = findViewById(R.id.tv_av_small_status);
        mTvAvSmallCommentCount = findViewById(R.id.tv_av_small_comment_count);
        mTxtDian = findViewById(R.id.tv_dian);
    }

    public void bindData(Content content) {
        bindAvSmall(content);
    }


    private void bindAvSmall(final Content content) {
        //隐藏播放时间
        mRlRow1PlayTime.setVisibility(GONE);
        // Both duration views start hidden on every bind, and only a non-empty duration in the
        // metadata below shows them again.
        mDtvAvSmallDuration.setVisibility(GONE);

        //发布视频的app name
        if (TextUtils.isEmpty(content.getRes_content_show_name())) {
            mTvAvSmallType.setVisibility(View.GONE);
        } else {
            mTvAvSmallType.setVisibility(View.VISIBLE);
            mTvAvSmallType.setText(content.getRes_content_show_name());
        }

        //article字段能拿到VC2TIMELEN，VC2KEYWORD，comment_number字段
        article = content.getArticle();

        //视频封面图
        FrescoUtils.loadImageURI(mDvAvSmall, NewsUtils.convertPicUrl(3,content.getPic_url())  , mSmallImgWidth, mSmallImgHeight, true);

        //视频标题
        if (TextUtils.isEmpty(content.getTitle())) {
            mTvAvSmallTitle.setText("");
        } else {
            mTvAvSmallTitle.setText(content.getTitle());
        }

        // For jump types "new_living" or "new_lived", in any letter case, the match object
        // replaces the article as the metadata source; toLowerCase needs a non-null jump type
        // here.
        if ("new_living".equals(content.getJump_type().toLowerCase()) || "new_lived".equals(content.getJump_type().toLowerCase())) {
            article = content.getMatch();
        }
        // Every field below needs this object. When it is null, duration, keyword, comment count,
        // divider and dot are hidden.
        if (article!=null){
            //视频时长
            if (!TextUtils.isEmpty(article.getVc2timelen()) ){
                mRlRow1PlayTime.setVisibility(View.VISIBLE);
                mDtvAvSmallDuration.setVisibility(View.VISIBLE);
                mDtvAvSmallDuration.setText(article.getVc2timelen());
            }

        if (TextUtils.isEmpty(article.getVc2keyword())) {
            mTvAvSmallStatus.setVisibility(GONE);
        } else {
            mTvAvSmallStatus.setVisibility(VISIBLE);
            // Only the first comma-separated keyword is shown: "Live,Football" shows "Live".
            mTvAvSmallStatus.setText(article.getVc2keyword().split(",")[0]);
        }
        // A count of "0" is treated the same as an empty count.
        if (TextUtils.isEmpty(article.getComment_number()) || "0".equals(article.getComment_number())) {
            mTvAvSmallCommentCount.setVisibility(GONE);
        } else {
            mTvAvSmallCommentCount.setVisibility(VISIBLE);
            // The suffix is appended to the raw count, so "12" is shown as "12评".
            mTvAvSmallCommentCount.setText(article.getComment_number() + "评");
        }

        //视频播放数量，视频发布者，评论数 大于0, 显示中间的竖线分割
        if (!TextUtils.isEmpty(content.getRes_content_show_name()) && (!TextUtils.isEmpty(article.getVc2keyword())  || (!TextUtils.isEmpty(article.getComment_number()) && !"0".equals(article.getComment_number())))) {
            // Example: show name set, keyword empty, count "3" shows the divider; with no keyword
            // and count "0" it is hidden.
            mVerticleDivider.setVisibility(VISIBLE);
        } else {
            mVerticleDivider.setVisibility(GONE);
        }

        //"有几条资讯[视频播放状态，评论数]为空时,,前后的点不需要显示"

        if (TextUtils.isEmpty(article.getVc2keyword()) || TextUtils.isEmpty(article.getComment_number()) || "0".equals(article.getComment_number())) {
            // The dot needs both a keyword and a non-zero count, so it only appears when there is
            // something on each side of it.
            mTxtDian.setVisibility(GONE);
        } else {
           mTxtDian.setVisibility(VISIBLE);
        }

        //设置TAGVIEW
        FrescoParamUtils.getInstance().loadFrescoPic(mContext,mSdTagView,article.getTag_bg_ixsatro(),article.getTag_ixsatro());
        } else {
            mTvAvSmallStatus.setVisibility(GONE);
            mTvAvSmallCommentCount.setVisibility(GONE);
            mVerticleDivider.setVisibility(GONE);
            mTxtDian.setVisibility(GONE);
        }

        //判断是否展示已读标记
        if (CacheUtils.get(content.getRes_id() + content.getJump_url())) {
            // The read key is res_id plus jump_url, the same key the click handler writes, so a
            // tapped item is grayed on its next bind.
            mTvAvSmallTitle.setTextColor(mContext.getResources().getColor(R.color.color_999));
        } else {
            mTvAvSmallTitle.setTextColor(mContext.getResources().getColor(R.color.color_34343));
        }

        //设置播放icon的状态
        BaseViewUtils.showPlayIcon(content.getJump_type(), mIcPlay);


        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Written before navigating, so the title turns gray the next time this item is
                // bound.
                CacheUtils.put(content.getRes_id() + content.getJump_url(), true);
                // A new Content is built from the jump fields; the bound item itself is not handed
                // to the opener.
                Content entity = new Content();
                // League type is copied only when metadata exists, read from the field at click
                // time.
                if (article !=null){
                entity.setLeague_type(article.getLeague_type());
               }
               entity.setVc2clickgourl(content.getJump_url());
               entity.setVc2title(content.getTitle());
               entity.setNew_version_action(content.getJump_url());
               entity.setNew_version_type(content.getJump_type().toLowerCase());
               entity.setNumarticleid(content.getJump_url());
               entity.setUploadId(content.getId());
               entity.setJump_url(content.getJump_url());
               entity.setJump_type(content.getJump_type());
               entity.setJump_uri(content.getJump_uri());
               // Reported before navigation is attempted.
               dataUpLoad(content);
                if (!BaseViewUtils.intentToJumpUri(mContext, entity)) {
                    // Used only when intentToJumpUri returns false.
                    SSOpen.OpenContent.open(mContext, entity);
                }
            }
        });
    }
}
