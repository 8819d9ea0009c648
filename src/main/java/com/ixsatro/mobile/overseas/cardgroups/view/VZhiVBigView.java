/*
 * Renders one large video card for a feed block. The constructor inflates the layout and looks up
 * its child views once; bindData then fills them for each block, so the same view can be rebound.
 * bindData sets the title, cover image, keyword label, comment count, duration badge and separator
 * dot. In MainActivity it greys the title when the block's read key is in CacheUtils. Tapping the
 * root or the title marks the block read, opens it through SSOpen and posts a click event; only in
 * SearchActivity is the creation time filled.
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
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.entity.Content;
import com.ixsatro.mobile.common.entity.MainContentNewEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.BaseActivity;
import com.ixsatro.mobile.overseas.activity.MainActivity;
import com.ixsatro.mobile.overseas.cardgroups.base.BaseFrameLayout;
import com.ixsatro.mobile.overseas.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.overseas.cardgroups.interfaces.Interfaces;
import com.ixsatro.mobile.overseas.cardgroups.utils.CacheUtils;
import com.ixsatro.mobile.overseas.searchmodule.activity.SearchActivity;
import com.ixsatro.mobile.overseas.searchmodule.utils.Utils;
import com.ixsatro.mobile.overseas.utils.FrescoParamUtils;
import com.ixsatro.mobile.overseas.utils.FrescoUtils;
import com.ixsatro.mobile.overseas.utils.NewsUtils;
import com.ixsatro.mobile.overseas.utils.SSOpen;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;

public class VZhiVBigView extends BaseFrameLayout {

    private Context mContext;

    private TextView mTvVBigTitle;

    private SimpleDraweeView mSdvVBigVideo;
    private LinearLayout mIcPlay;
    private SimpleDraweeView mSimpleVBenifitViewBig;
    private TextView mTvVBigTime;

    private RelativeLayout mRlPlayTime;
    private RelativeLayout mVideoInfoRl;
    private RelativeLayout mVideoLl;

    private TextView mTvAvSmallType;
    private View mVerticleDivider;
    private TextView mTvAvSmallStatus;
    private TextView mTvAvSmallCommentCount;
    private View mViewRoot;
    private View mTxtDian;
    private TextView mTxtCreateTime;

    /**
     * These three are looked up with the same ids as mTvAvSmallCommentCount, mTvAvSmallStatus and
     * mTvAvSmallType, so each pair is one view and whichever write comes last in bindData decides
     * what it shows.
     */
    private TextView tv_av_small_comment_count;
    private TextView tv_av_small_status;
    private TextView label;

    /**
     * Gives callers the video container, which is sized by resizeVideoLayout when the view is
     * inflated.
     */
    public RelativeLayout getmVideoLl()
    {
        return mVideoLl;
    }

    private Interfaces.OnClickVideoListener videoListener;

    public void setVideoListener(Interfaces.OnClickVideoListener videoListener)
    {
        this.videoListener = videoListener;
    }

    private Content mContent;
    private Content article;

    public VZhiVBigView(Context context) {
        this(context, null);
    }

    public VZhiVBigView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors both end here, so inflation runs once however the
     * view is created; mContext must be assigned first because inflateView reads it.
     */
    public VZhiVBigView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        inflateView();
    }

    private void inflateView() {
        // Inflating with this view as the attached root puts the card's hierarchy inside it, which
        // is what lets the findViewById calls below find the children.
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
        mTxtCreateTime = (TextView) findViewById(R.id.txt_create_time); //新闻发布时间

        // Sizes the video container once, before any bind, using the base class helper.
        resizeVideoLayout(mVideoLl);
    }

    /**
     * Each optional part is shown or hidden in both branches of its check, so a view bound earlier
     * keeps no visibility from the previous block. The title colour set first is a default that
     * the read-state check may replace in MainActivity.
     */
    public void bindData(final MainContentNewEntity.Block block, int position) {
        //填充title
        mTvVBigTitle.setTextColor(mContext.getResources().getColor(R.color.mine_item_text_color));
        // showTitleView decides the title text and look from the block's show_title flag, title
        // string and background colour.
        BaseViewUtils.showTitleView(mContext, mTvVBigTitle,  block.getShow_title(), block.getVc2title(), block.getBackground_color());

        // This writes to the same view as tv_av_small_status, so the keyword block further down
        // overwrites this text and visibility.
        if (TextUtils.isEmpty(block.getVc2keywordname())) {
            mTvAvSmallStatus.setVisibility(View.GONE);
        } else {
            mTvAvSmallStatus.setVisibility(View.VISIBLE);
            mTvAvSmallStatus.setText(block.getVc2keywordname());
        }

        // The cover URL is converted with mode 1 and decoded at screen width by the cover's
        // current layout height.
        FrescoUtils.loadImageURI(mSdvVBigVideo, NewsUtils.convertPicUrl(1, block.getVc2picurl()), ScreenUtils.getScreenWidth(mContext),
                mSdvVBigVideo.getLayoutParams().height);

        label.setVisibility(View.GONE);
        //标签处理
        if (TextUtils.isEmpty(block.getVc2keyword())) {
            tv_av_small_status.setVisibility(GONE);
        } else {
            tv_av_small_status.setVisibility(VISIBLE);
            // Only the first comma-separated keyword is shown, so "a,b,c" shows "a". If the whole
            // keyword string contains "<em>", that first part goes through the highlight helper.
            String str = block.getVc2keyword().split(",")[0];
            if (block.getVc2keyword().contains("<em>")) {
                tv_av_small_status.setText(Utils.getHighLightText(mContext, str));
            } else {
                tv_av_small_status.setText(str);
            }
        }

        // An empty or "0" count hides the label; otherwise a count of "12" shows as "12评".
        if (TextUtils.isEmpty(block.getComment_number()) || "0".equals(block.getComment_number())) {
            //填充评论
            tv_av_small_comment_count.setVisibility(GONE);
        } else {
            //填充评论
            tv_av_small_comment_count.setVisibility(VISIBLE);
            tv_av_small_comment_count.setText(block.getComment_number() + "评");
        }

        // The play icon is always shown on this card. The duration badge and its container are
        // shown only when a time length is present.
        mVerticleDivider.setVisibility(View.GONE);

        mIcPlay.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(block.getVc2timelen())) {
            mRlPlayTime.setVisibility(View.VISIBLE);
            mTvVBigTime.setVisibility(View.VISIBLE);
            mTvVBigTime.setText(block.getVc2timelen());
        } else {
            mRlPlayTime.setVisibility(View.GONE);
            mTvVBigTime.setVisibility(GONE);
        }

        FrescoParamUtils frescoParamUtils = FrescoParamUtils.getInstance();
        frescoParamUtils.loadFrescoPic(mContext, mSimpleVBenifitViewBig, block.getTag_bg_ixsatro(), block.getTag_ixsatro());

        // The dot uses the same conditions as the keyword and comment labels, so it is visible
        // only when both of them are.
        if (!TextUtils.isEmpty(block.getVc2keyword()) && !TextUtils.isEmpty(block.getComment_number()) && !"0".equals(block.getComment_number())) {
            mTxtDian.setVisibility(View.VISIBLE);
        } else {
            mTxtDian.setVisibility(View.GONE);
        }

        //显示已看过内容
        if (mContext instanceof MainActivity) {
            // The read key is the article id concatenated with the creation time, the same key the
            // click listeners store. A block opened before is therefore drawn in the lighter
            // colour on rebind.
            if (CacheUtils.get(block.getNumarticleid() + block.getDatcreate())) {
                mTvVBigTitle.setTextColor(mContext.getResources().getColor(R.color.color_999));
            } else {
                mTvVBigTitle.setTextColor(mContext.getResources().getColor(R.color.color_34343));
            }
        }

        mViewRoot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the block read before opening it, so the next bind in MainActivity greys
                // its title.
                CacheUtils.put(block.getNumarticleid() + block.getDatcreate(), true);

                Content content = new Content();
                content.setNumarticleid(block.getNumarticleid() + "");
                content.setNew_version_type(block.getNew_version_type());
                content.setVc2title(block.getVc2title());
                content.setVc2clickgourl(block.getVc2clickgourl());
                content.setTitle(block.getVc2title());
                SSOpen.OpenContent.open(mContext,content);
                content.setJump_type(block.getNew_version_type());
                // The click event tag is the block's data tag with "2011" replaced by "3030",
                // followed by the source parameters of the host Activity.
                RSDataPost.shared().addEvent(block.mDataTag.replace("2011","3030") + BaseActivity.getSourceParams(mContext));
            }
        });

        // Does the same work as the root listener (read mark, open, click event), so a tap on the
        // title gives the same result.
        mTvVBigTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CacheUtils.put(block.getNumarticleid() + block.getDatcreate(), true);
                Content content = new Content();
                content.setNumarticleid(block.getNumarticleid() + "");
                content.setNew_version_type(block.getNew_version_type());
                content.setVc2title(block.getVc2title());
                content.setVc2clickgourl(block.getVc2clickgourl());
                content.setVc2title(block.getVc2title());
                SSOpen.OpenContent.open(mContext,content);
                content.setJump_type(block.getNew_version_type());
                RSDataPost.shared().addEvent(block.mDataTag.replace("2011","3030") + BaseActivity.getSourceParams(mContext));
            }
        });

        //搜索新闻发布时间
        if (mContext instanceof SearchActivity) {
            // Only SearchActivity touches the creation-time view; in other hosts it keeps whatever
            // visibility the layout gave it.
            String createTime = block.getDatcreate();
            if (!TextUtils.isEmpty(createTime)) {
                mTxtCreateTime.setVisibility(View.VISIBLE);
                mTxtCreateTime.setText(createTime);
            } else {
                mTxtCreateTime.setVisibility(View.GONE);
            }
        }
    }
}
