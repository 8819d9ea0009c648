/*
 * Renders one small-image content card: a right-aligned thumbnail with a duration overlay and tag
 * image, a title, and a meta row of type label, keyword, comment count, divider and dot. The
 * constructor inflates the layout and replaces the thumbnail and duration-row layout params with
 * sizes computed from the screen width. bindData fills the views from one Content, using its match
 * instead of its article for live jump types, and tints the title by a read flag in CacheUtils.
 * The click listener it sets builds a new Content from the item's jump fields, marks the item
 * read, reports it and opens it.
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
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.view.DinProTextView;

public class VFreeSmallView  extends BaseFrameLayout {

    private Context mContext;

    //小图
    private DinProTextView mTvAvSmallTitle;
    private SimpleDraweeView mSdTagView;
    private SimpleDraweeView mDvAvSmall;
    private RelativeLayout mRlRow1PlayTime;
    private LinearLayout mIcPlay;
    private DinProTextView mDtvAvSmallDuration;
    private TextView mTvAvSmallType;
    private View mVerticleDivider;
    private TextView mTvAvSmallStatus;
    private TextView mTvAvSmallCommentCount;
    private View mTxtDian;

    private View itemView;

    //小图宽/ 小图高
    private int mSmallImgWidth;
    private int mSmallImgHeight;

    /**
     * The item's article, or its match for live jump types; the click listener reads it for the
     * league type.
     */
    private Content article;
    /**
     * When true, bindData shows the item's own title or hides it; when false, the title is handed
     * to BaseViewUtils.showTitleView. Only the boolean constructor sets it, otherwise it stays
     * false.
     */
    private boolean mIsNoShow;


    public VFreeSmallView(Context context) {
        this(context, null);
    }

    public VFreeSmallView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VFreeSmallView(Context context, boolean isNoShow) {
        this(context, null);
        // Set after the chained constructor has already inflated and sized the views; only
        // bindData reads it, so it is in place before any bind.
        this.mIsNoShow = isNoShow;
    }

    public VFreeSmallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;

        inflateView();
        //计算小图尺寸
        mSmallImgWidth = (ScreenUtils.getScreenWidth(mContext) - 2 * ScreenUtils.dip2px(mContext, 16) -  2 * ScreenUtils.dip2px(mContext, 8)) / 3;//小图宽 = （当前屏幕总宽 - 2*最外层左右间距 -  2*小图边距）/ 3
        mSmallImgHeight = mSmallImgWidth * 2/3;//小图高 = 小图宽 * 2 /3

        //改变图片的布局
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mSmallImgWidth, mSmallImgHeight);

        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mDvAvSmall.setLayoutParams(layoutParams);

        // The play-time row takes the thumbnail's width and aligns to its left, right and bottom
        // edges by the dv_av_small id, so it overlays the bottom strip of the image.
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(mSmallImgWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.dv_av_small);
        layoutParams2.addRule(RelativeLayout.ALIGN_LEFT, R.id.dv_av_small);
        layoutParams2.addRule(RelativeLayout.ALIGN_RIGHT, R.id.dv_av_small);
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        mRlRow1PlayTime.setLayoutParams(layoutParams2);
    }

    private void inflateView() {
        // Inflated into this view, so itemView is this view and the whole card takes the click.
        itemView = LayoutInflater.from(mContext).inflate(R.layout.cardgroup_item_av_small, this);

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





    /**
     * 设置样式
     * @param mSmallContent
     */
    public void bindData(final Content mSmallContent) {

        //设置样式
        FrescoUtils.loadImageURI(mDvAvSmall, NewsUtils.convertPicUrl(3,mSmallContent.getPic_url()), mSmallImgWidth, mSmallImgHeight, true);

        // Defaults to the article; replaced by the match below for live jump types.
        article = mSmallContent.getArticle();
        if (mIsNoShow) {
            // An empty title hides the title view instead of leaving text from an earlier bind.
            if (TextUtils.isEmpty(mSmallContent.getTitle())) {
                mTvAvSmallTitle.setVisibility(View.GONE);
            } else {
                mTvAvSmallTitle.setVisibility(View.VISIBLE);
                mTvAvSmallTitle.setText(mSmallContent.getTitle());
            }
        } else {
            // Without the flag, visibility and text come from BaseViewUtils.showTitleView, given
            // the block's show-title flag and background colour.
            BaseViewUtils.showTitleView(mContext, mTvAvSmallTitle, block.getShow_title(),
                    mSmallContent.getTitle(), block.getBackground_color());
        }
        if (TextUtils.isEmpty(mSmallContent.getRes_content_show_name())) {
            mTvAvSmallType.setVisibility(View.GONE);
        } else {
            mTvAvSmallType.setVisibility(View.VISIBLE);
            mTvAvSmallType.setText(mSmallContent.getRes_content_show_name());
        }
        // Compared in lower case, so e.g. "NEW_LIVING" also matches; getJump_type must be non-null
        // here, or toLowerCase throws a NullPointerException.
        if ("new_living".equals(mSmallContent.getJump_type().toLowerCase())
                || "new_lived".equals(mSmallContent.getJump_type().toLowerCase())) {
            article = mSmallContent.getMatch();
        }
        // With neither article nor match, the duration, keyword, comment and divider views are
        // hidden and the tag image is cleared.
        if (null != article) {
            // The overlay row and its text hide together, so no empty strip covers the image when
            // there is no duration.
            if (!TextUtils.isEmpty(article.getVc2timelen())) {
                mRlRow1PlayTime.setVisibility(View.VISIBLE);
                mDtvAvSmallDuration.setVisibility(View.VISIBLE);
                mDtvAvSmallDuration.setText(article.getVc2timelen());
            } else {
                mRlRow1PlayTime.setVisibility(View.GONE);
                mDtvAvSmallDuration.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(article.getVc2keyword())) {
                mTvAvSmallStatus.setVisibility(View.GONE);
            } else {
                mTvAvSmallStatus.setVisibility(View.VISIBLE);
                // First comma-separated keyword only, e.g. "hot,new" shows "hot".
                mTvAvSmallStatus.setText(article.getVc2keyword().split(",")[0]);
            }
            // Empty and "0" counts both hide the label; otherwise e.g. "12" shows "12评".
            if (!TextUtils.isEmpty(article.getComment_number()) && !"0".equals(article.getComment_number())) {
                mTvAvSmallCommentCount.setVisibility(View.VISIBLE);
                mTvAvSmallCommentCount.setText(article.getComment_number()+"评");
            } else {
                mTvAvSmallCommentCount.setVisibility(View.GONE);
            }
            // The divider shows only when the type label and at least one of keyword or comment
            // count are visible.
            if (!TextUtils.isEmpty(mSmallContent.getRes_content_show_name()) &&
                    (!TextUtils.isEmpty(article.getVc2keyword()) ||
                            (!TextUtils.isEmpty(article.getComment_number()) && !"0".equals(article.getComment_number())))) {
                mVerticleDivider.setVisibility(View.VISIBLE);
            } else {
                mVerticleDivider.setVisibility(View.GONE);
            }
            // The dot shows only when both keyword and comment count are visible.
            if (!TextUtils.isEmpty(article.getVc2keyword()) && (!TextUtils.isEmpty(article.getComment_number())
                    && !"0".equals(article.getComment_number()))) {
                mTxtDian.setVisibility(View.VISIBLE);
            } else {
                mTxtDian.setVisibility(View.GONE);
            }

            //标签图片
            FrescoParamUtils.getInstance().loadFrescoPic(mContext,mSdTagView,article.getTag_bg_ixsatro(),article.getTag_ixsatro());

        } else {
            mRlRow1PlayTime.setVisibility(View.GONE);
            mDtvAvSmallDuration.setVisibility(View.GONE);
            mTvAvSmallStatus.setVisibility(View.GONE);
            mTvAvSmallCommentCount.setVisibility(View.GONE);
            mVerticleDivider.setVisibility(View.GONE);
            mTxtDian.setVisibility(View.GONE);
            // Clearing the tag image keeps a tag from an earlier bind from staying on screen.
            mSdTagView.setImageURI((String) null);
        }

        // Here the read key is the res id followed by the jump url, not the create time used by
        // the three-image card; the click handler writes the same key.
        if (CacheUtils.get(mSmallContent.getRes_id()+mSmallContent.getJump_url())){
            mTvAvSmallTitle.setTextColor(mContext.getResources().getColor(R.color.color_999));
        }else {
            mTvAvSmallTitle.setTextColor(mContext.getResources().getColor(R.color.color_34343));

        }

        // Whether the play icon shows is decided by BaseViewUtils from the jump type.
        BaseViewUtils.showPlayIcon(mSmallContent.getJump_type(),mIcPlay);

        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mSmallContent != null){
                    // Marks the item read; the title turns grey on the next bind, not on this
                    // click.
                    CacheUtils.put(mSmallContent.getRes_id()+mSmallContent.getJump_url(),true);
                }

                Content content;
                // A new Content is built for navigation, so neither the item nor its article is
                // modified; the jump url fills several target fields.
                content = new Content();
                // League type is copied only when an article or match was found in bindData.
                if (null != article)
                    content.setLeague_type(article.getLeague_type());
                content.setVc2clickgourl(mSmallContent.getJump_url());
                content.setVc2title(mSmallContent.getTitle());
                content.setNew_version_action(mSmallContent.getJump_url());
                content.setNew_version_type(mSmallContent.getJump_type());
                content.setNumarticleid(mSmallContent.getJump_url());
                content.setJump_uri(mSmallContent.getJump_uri());

                // The original item is reported before any navigation.
                dataUpLoad(mSmallContent);

                // The jump-uri route is tried first; SSOpen opens the built Content only when
                // intentToJumpUri returns false.
                if (!BaseViewUtils.intentToJumpUri(mContext,content)){
                    SSOpen.OpenContent.open(mContext,content);

                }


            }
        });

    }
}
