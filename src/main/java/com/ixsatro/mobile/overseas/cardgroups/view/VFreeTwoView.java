/*
 * Renders a card group whose first item fills a large video-style card and whose optional second
 * item is handed to a VFreeImageOrSmallView placed in a container. Each constructor inflates the
 * layout and caches the child views before bindData can run. bindData fills the large card from
 * the first list entry, then either replaces the container's child with a newly built view for the
 * second entry or empties the container. The large card's status, duration, divider, dot, comment
 * and tag views read from an article object that bindBigView stores in mArticle, and the click
 * listeners read that field later. Clicks record a read flag in CacheUtils, report through
 * dataUpLoad and try a jump URI before falling back to the video listener.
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
import com.ixsatro.mobile.overseas.view.DinProTextView;

public class VFreeTwoView extends BaseFrameLayout {

    private Context mContext;
    private int mSmallImgWidth;

    private int mSmallImgHeight;
    private TextView mTvVBigTitle;
    private SimpleDraweeView mSdvVBigVideo;
    private TextView mTvVBigTime;
    private RelativeLayout mRlVBigRoot;
    private RelativeLayout mIncludeState;
    private TextView mTvAvBigType;
    private TextView mTvAvBigStatus;
    private TextView mTvAvBigCommentCount;
    private SimpleDraweeView mDvAvSmall;
    private RelativeLayout mRlRow1PlayTime;
    private DinProTextView mDtvAvSmallDuration;
    private TextView mTvAvSmallType;
    private DinProTextView mTvAvSmallTitle;
    private SimpleDraweeView mSdTagView;
    private TextView mTvAvSmallStatus;
    private TextView mTvAvSmallCommentCount;
    private LinearLayout mLlSmallAv;

    private View mViewRoot;
    private View mTxtDian;
    private View mTxtBigDian;
    private View mVerticleBigDivider;
    private LinearLayout mIcPlay;
    private View mVerticleDivider;

    private SimpleDraweeView mSimpleVBenifitViewBig;
    private LinearLayout mIcBigPlay;
    private RelativeLayout mVideoInfoRl;
    private RelativeLayout mVideoLl;
    private RelativeLayout mRlPlayBigTime;
    /**
     * Source of the large card's status, duration, comment and tag values: the first item's
     * article, or its match for live jump types. When it is null those views are hidden. The click
     * listeners read this field when clicked, so they see the value from the latest bind.
     */
    private Content mArticle;
    /**
     * Holds at most one child, the view built for the second list item; bindData clears it when
     * there is no second item.
     */
    private ViewGroup mContaner;
    /**
     * Called with the navigation Content only when BaseViewUtils.intentToJumpUri reports that it
     * did not handle the click. It may stay null, and then such clicks do nothing further.
     */
    private Interfaces.OnClickVideoListener videoListener;

    public void setVideoListener(Interfaces.OnClickVideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public RelativeLayout getmVideoLl() {
        return mVideoLl;
    }

    public VFreeTwoView(Context context) {
        this(context,null);
    }

    public VFreeTwoView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * Every constructor chains here, so inflateView has filled the child view fields before
     * bindData can be called.
     */
    public VFreeTwoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        inflateView();

        // getDimension returns the dimension in pixels as a float, and the cast truncates it.
        mSmallImgHeight = (int) mContext.getResources().getDimension(R.dimen.item_av_small_image_height);
        int smallHeight = mSmallImgHeight;
        // Width is height times 1.777, truncated, for a 16:9 box; a height of 90 px gives 159 px
        // (159.93 truncated).
        mSmallImgWidth = (int) (smallHeight * 1.777);//16:9
    }

    private void inflateView() {
        // Inflates with this view as the parent and attaches the result, so the findViewById calls
        // below search the inflated layout.
        LayoutInflater.from(mContext).inflate(R.layout.item_v_free_two_layout,this);
        mTvVBigTitle = (TextView) findViewById(R.id.tv_v_big_title);
        mSdvVBigVideo = (SimpleDraweeView) findViewById(R.id.sdv_v_big_video);
        mIcBigPlay = (LinearLayout) findViewById(R.id.ic_big_play);
        mSimpleVBenifitViewBig = (SimpleDraweeView) findViewById(R.id.simpleVBenifitViewBig);
        mTvVBigTime = (TextView) findViewById(R.id.tv_v_big_time);
        mRlPlayBigTime = (RelativeLayout) findViewById(R.id.rl_play_big_time);
        mVideoInfoRl = (RelativeLayout) findViewById(R.id.video_info_rl);
        mVideoLl = (RelativeLayout) findViewById(R.id.video_ll);
        mTvAvBigType = (TextView) findViewById(R.id.tv_av_big_type);
        mVerticleBigDivider = findViewById(R.id.verticle_big_divider);
        mTvAvBigStatus = (TextView) findViewById(R.id.tv_av_big_status);
        mTvAvBigCommentCount = (TextView) findViewById(R.id.tv_av_big_comment_count);
        mIncludeState = (RelativeLayout) findViewById(R.id.include_state);
        mRlVBigRoot = (RelativeLayout) findViewById(R.id.rl_v_big_root);
        mDvAvSmall = (SimpleDraweeView) findViewById(R.id.dv_av_small);
        mSdTagView = (SimpleDraweeView) findViewById(R.id.sd_tag_view);
        mDtvAvSmallDuration = (DinProTextView) findViewById(R.id.dtv_av_small_duration);
        mRlRow1PlayTime = (RelativeLayout) findViewById(R.id.rl_row1_play_time);
        mIcPlay = (LinearLayout) findViewById(R.id.ic_play);
        mTvAvSmallTitle = (DinProTextView) findViewById(R.id.tv_av_small_title);
        mTvAvSmallType = (TextView) findViewById(R.id.tv_av_small_type);
        mVerticleDivider = findViewById(R.id.verticle_divider);
        mTvAvSmallStatus = (TextView) findViewById(R.id.tv_av_small_status);
        mTvAvSmallCommentCount = (TextView) findViewById(R.id.tv_av_small_comment_count);
        mLlSmallAv = (LinearLayout) findViewById(R.id.ll_small_av);

        mViewRoot = findViewById(R.id.view_layout);
        mTxtDian = findViewById(R.id.tv_dian);
        mTxtBigDian = findViewById(R.id.tv_big_dian);
        mContaner = (ViewGroup) findViewById(R.id.containner);
    }


    /**
     * The block's list must hold at least one item, because get(0) throws otherwise. Only the
     * first two items are shown, and any later items are ignored.
     */
    public void bindData(final MainContentNewEntity.Block block){
        bindBigView(block.getList().get(0));
        if(block.getList().size() > 1){
            bindAvSmall(block.getList().get(1));
        }else{
            // Clearing the container removes a second-item view added by an earlier bind of this
            // instance.
            mContaner.removeAllViews();
        }
    }

    /**
     * Fills the large card from one item and installs the two click listeners. The listeners
     * capture mBigContent, so each bind replaces them with listeners tied to the new item.
     */
    private void bindBigView(final Content mBigContent) {

        mTvVBigTitle.setTextColor(mContext.getResources().getColor(R.color.mine_item_text_color));
        mTvVBigTitle.setText(mBigContent.getTitle());

        mArticle = mBigContent.getArticle();

        // getJump_type must be non-null because of toLowerCase. The comparison is
        // case-insensitive, so 'NEW_LIVING' also makes the match object replace the article.
        if("new_living".equals(mBigContent.getJump_type().toLowerCase()) || "new_lived".equals(mBigContent.getJump_type().toLowerCase())){
            mArticle = mBigContent.getMatch();
        }

        if(TextUtils.isEmpty(mBigContent.getRes_content_show_name())){
            mTvAvBigType.setVisibility(View.GONE);
        }else{
            mTvAvBigType.setVisibility(View.VISIBLE);
            mTvAvBigType.setText(mBigContent.getRes_content_show_name());
        }

        if(mArticle != null){

            if(TextUtils.isEmpty(mArticle.getVc2keyword())){
                mTvAvBigStatus.setVisibility(View.GONE);
            }else{
                mTvAvBigStatus.setVisibility(View.VISIBLE);
                // Only the first comma-separated keyword is shown: 'a,b,c' displays 'a'.
                mTvAvBigStatus.setText(mArticle.getVc2keyword().split(",")[0]);
            }

            if(TextUtils.isEmpty(mArticle.getVc2timelen())){
                mRlPlayBigTime.setVisibility(View.GONE);
                mTvVBigTime.setVisibility(View.GONE);
            }else{
                mRlPlayBigTime.setVisibility(View.VISIBLE);
                mTvVBigTime.setVisibility(View.VISIBLE);
                mTvVBigTime.setText(mArticle.getVc2timelen());
            }


            //大类行 分割线显示
            if(TextUtils.isEmpty(mBigContent.getRes_content_show_name()) ||
                    (TextUtils.isEmpty(mArticle.getVc2keyword()) &&
                            (TextUtils.isEmpty(mArticle.getComment_number()) || "0".equals(mArticle.getComment_number())))
                    ){
                // The divider is hidden when the type label is empty, or when the keyword and a
                // non-zero comment count are both absent. For example, label 'Video' with an empty
                // keyword and count '0' hides it, while keyword 'x' shows it.
                mVerticleBigDivider.setVisibility(View.GONE);
            }else{
                mVerticleBigDivider.setVisibility(View.VISIBLE);
            }

            //大类行 点显示
            if(TextUtils.isEmpty(mArticle.getVc2keyword())
                    || TextUtils.isEmpty(mArticle.getComment_number())
                    || "0".equals(mArticle.getComment_number())
                        ){
                // The dot between keyword and comment count appears only when both are present and
                // the count is not '0', for example keyword 'x' with count '12'.
                mTxtBigDian.setVisibility(View.GONE);
            }else{
                mTxtBigDian.setVisibility(View.VISIBLE);
            }

            // Unlike the divider and the dot, the count view is shown for '0' too, because only an
            // empty value hides it. The count is followed by a fixed suffix character.
            if(TextUtils.isEmpty(mArticle.getComment_number())){
                mTvAvBigCommentCount.setVisibility(View.GONE);
            }else{
                mTvAvBigCommentCount.setVisibility(View.VISIBLE);
                mTvAvBigCommentCount.setText(mArticle.getComment_number() + "\u8bc4");
            }

            // The tag image is loaded from the article's tag background and tag values. In the
            // else branch it is hidden with the other article-driven views, so values from a
            // previous bind do not stay visible.
            mSimpleVBenifitViewBig.setVisibility(View.VISIBLE);
            FrescoParamUtils.getInstance().loadFrescoPic(mContext, mSimpleVBenifitViewBig, mArticle.getTag_bg_ixsatro(), mArticle.getTag_ixsatro());


        }else{
            mTvAvBigStatus.setVisibility(View.GONE);
            mRlPlayBigTime.setVisibility(View.GONE);
            mTvVBigTime.setVisibility(View.GONE);
            mVerticleBigDivider.setVisibility(View.GONE);
            mTxtBigDian.setVisibility(View.GONE);
            mTvAvBigCommentCount.setVisibility(View.GONE);
            mSimpleVBenifitViewBig.setVisibility(View.GONE);
        }

        // showPlayIcon must run before the image load because the play icon's visibility chooses
        // the URL mode: 1 when the icon is visible, 2 otherwise. The image is requested at screen
        // width and at the view's current layout height.
        BaseViewUtils.showPlayIcon(mBigContent.getJump_type(),mIcBigPlay);
        FrescoUtils.loadImageURI(mSdvVBigVideo, NewsUtils.convertPicUrl(mIcBigPlay.getVisibility() == View.VISIBLE?1:2,mBigContent.getPic_url()),ScreenUtils.getScreenWidth(mContext),mSdvVBigVideo.getLayoutParams().height);

        // The read-state key combines the item's res id and create time. A key stored by a click
        // turns the title grey only on the next bind, because the listeners write only the cache
        // and not the color.
        if(CacheUtils.get(mBigContent.getRes_id() + mBigContent.getCreate_time())){
            mTvVBigTitle.setTextColor(mContext.getResources().getColor(R.color.color_999));
        }else{
            mTvVBigTitle.setTextColor(mContext.getResources().getColor(R.color.color_34343));
        }

        // The whole-card click marks the item read and builds a separate Content with the jump
        // fields, so the list item's own fields are left unchanged. It then reports the item
        // through dataUpLoad and lets intentToJumpUri handle navigation first.
        mViewRoot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mBigContent.setReaded(true);
                CacheUtils.put(mBigContent.getRes_id() + mBigContent.getCreate_time(), true);
                Content mTmpContent = new Content();
                mTmpContent.setLeague_type(mArticle == null ? "" :mArticle.getLeague_type());
                mTmpContent.setNew_version_type(mBigContent.getJump_type().toLowerCase());
                mTmpContent.setNew_version_action(mBigContent.getJump_url());
                mTmpContent.setNumarticleid(mBigContent.getJump_url());
                mTmpContent.setVc2clickgourl(mBigContent.getJump_url());
                mTmpContent.setVc2title(mBigContent.getTitle());
                mTmpContent.setJump_uri(mBigContent.getJump_uri());
                dataUpLoad(mBigContent);
                if(!BaseViewUtils.intentToJumpUri(mContext,mTmpContent)){
                    if(null != videoListener) videoListener.onVideoClick(mTmpContent);
                }
            }
        });

        // Takes the same steps as the card click, except that setReaded is not called on the item;
        // only the cache entry records the read state.
        mTvVBigTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CacheUtils.put(mBigContent.getRes_id() + mBigContent.getCreate_time(), true);
                Content mTmpContent = new Content();
                mTmpContent.setLeague_type(mArticle != null ? mArticle.getLeague_type() : "");
                mTmpContent.setNew_version_type(mBigContent.getJump_type().toLowerCase());
                mTmpContent.setNumarticleid(mBigContent.getJump_url());
                mTmpContent.setNew_version_action(mBigContent.getJump_url());
                mTmpContent.setVc2clickgourl(mBigContent.getJump_url());
                mTmpContent.setVc2title(mBigContent.getTitle());
                mTmpContent.setJump_uri(mBigContent.getJump_uri());
                dataUpLoad(mBigContent);
                if(!BaseViewUtils.intentToJumpUri(mContext,mTmpContent)){
                    if(null != videoListener) videoListener.onVideoClick(mTmpContent);
                }
            }
        });

    }

    /**
     * Builds a new child view on every call instead of reusing the previous one. It passes the
     * block and postion values before binding the child with the second item, then makes it the
     * container's only child.
     */
    private void bindAvSmall(Content data){
        VFreeImageOrSmallView view = new VFreeImageOrSmallView(mContext);
        view.setBlock(block);
        view.setPostion(postion);
        view.bindData(block, data);

        mContaner.removeAllViews();
        mContaner.addView(view);

    }


}
