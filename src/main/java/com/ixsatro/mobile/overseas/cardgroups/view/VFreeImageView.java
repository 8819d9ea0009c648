/*
 * Renders one feed card with a title, three equally sized thumbnails and a meta row of type label,
 * keyword, comment count, divider and dot. The constructor inflates the layout and sizes the
 * thumbnails from the screen width once. bindData reads only the first entry of the block's list
 * and that entry's nested article, fills the views, and picks the title colour by whether the
 * article's key is stored as read in CacheUtils. The click listener set in bindData marks that
 * key, copies the entry's jump fields onto the stored article, reports the entry through
 * dataUpLoad and then opens the article.
 */
package com.ixsatro.mobile.overseas.cardgroups.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.entity.Content;
import com.ixsatro.mobile.common.entity.MainContentNewEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.cardgroups.base.BaseFrameLayout;
import com.ixsatro.mobile.overseas.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.overseas.cardgroups.utils.CacheUtils;
import com.ixsatro.mobile.overseas.utils.FrescoUtils;
import com.ixsatro.mobile.overseas.utils.SSOpen;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;

import java.util.List;

public class VFreeImageView  extends BaseFrameLayout {
    private SimpleDraweeView image1;
    private SimpleDraweeView image2;
    private SimpleDraweeView image3;

    private TextView title;
    private TextView num;
    private TextView time;

    private View itemView;
    private View rl_play_time;

    //小图宽/ 小图高
    private int smallImgWidth;
    private int smallImgHeight;

    //小图宽/ 小图高
    private int iSmallImgWidth = 0;
    private int iSmallImgHeight = 0;

    private Context mContext;

    /**
     * content is the first list entry from the latest bind and article is its nested article; the
     * click listener reads content, so it always reflects the most recent bindData call that had a
     * non-empty list.
     */
    private Content article,content;
    private TextView mTvAvSmallType;
    private View mVerticleDivider;
    private TextView mTvAvSmallStatus;
    private TextView mTvAvSmallCommentCount;
    private View mTxtDian;
    /**
     * Holds the last non-null article seen by bindData; a bind whose entry has no article leaves
     * it unchanged, and the click listener does nothing while it is null.
     */
    private Content mArticle;


    public VFreeImageView(Context context) {
        this(context, null);
    }

    public VFreeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VFreeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        inflateView();
    }

    private void inflateView() {
        // Inflating with this view as root attaches the layout to it and returns this view itself,
        // so itemView is the whole card and the findViewById calls below search the inflated
        // children.
        itemView = LayoutInflater.from(mContext).inflate(R.layout.item_v_free_small_img, this);

        image1 = (SimpleDraweeView) findViewById(R.id.sdv_i_small_thumb1);
        image2 = (SimpleDraweeView) findViewById(R.id.sdv_i_small_thumb2);
        image3 = (SimpleDraweeView) findViewById(R.id.sdv_i_small_thumb3);
        title = (TextView) findViewById(R.id.txt_title);
        num = (TextView) findViewById(R.id.dtv_i_small_num);
        time = (TextView) findViewById(R.id.tv_i_small_time);
        rl_play_time = findViewById(R.id.rl_play_time);
        mTvAvSmallType = findViewById(R.id.tv_av_small_type);
        mVerticleDivider = findViewById(R.id.verticle_divider);
        mTvAvSmallStatus = findViewById(R.id.tv_av_small_status);
        mTvAvSmallCommentCount = findViewById(R.id.tv_av_small_comment_count);
        mTxtDian = findViewById(R.id.tv_dian);

        //1.设置小图的大小
        smallImgWidth = (ScreenUtils.getScreenWidth(mContext) - 2 * ScreenUtils.dip2px(mContext, 16) - 2 * ScreenUtils.dip2px(mContext, 4)) / 3;//小图宽 = （当前屏幕总宽 - 2*最外层左右间距 -  2*小图边距）/ 3
        smallImgHeight = smallImgWidth * 2 / 3;//小图高 = 小图宽 * 2 /3
        // The three thumbnails' existing layout params are changed in place before the first
        // layout pass, so all three share the computed size.
        ViewGroup.LayoutParams lp = image1.getLayoutParams();
        lp.width = smallImgWidth;
        lp.height = smallImgHeight;
        ViewGroup.LayoutParams lp2 = image2.getLayoutParams();
        lp2.width = smallImgWidth;
        lp2.height = smallImgHeight;
        ViewGroup.LayoutParams lp3 = image3.getLayoutParams();
        lp3.width = smallImgWidth;
        lp3.height = smallImgHeight;
    }

    /**
     * 设置样式
     * @param block

     */
    public void bindData(final MainContentNewEntity.Block block) {
         // Only the first list entry is used; with a null or empty list no view is updated, but
         // the click listener below is still replaced.
         List<Content> list = block.getList();
        // Reset colour, overwritten below by the read or unread colour whenever the entry has an
        // article.
        title.setTextColor(mContext.getResources().getColor(R.color.mine_item_text_color));
        //模板
        if (null != list && list.size() > 0) {
             content = list.get(0);
            article = content.getArticle();
            // An empty title leaves the text from an earlier bind in place, because the view is
            // not cleared.
            if (!TextUtils.isEmpty(content.getTitle())) {
                title.setText(content.getTitle());//标题
            }
            if (TextUtils.isEmpty(content.getRes_content_show_name())) {
                mTvAvSmallType.setVisibility(View.GONE);
            } else {
                mTvAvSmallType.setVisibility(View.VISIBLE);
                mTvAvSmallType.setText(content.getRes_content_show_name());
            }
            if (null != article) {
                mArticle = article;
                String pic = article.getVc2thumbpicurl();
                String pic2 = article.getVc2thumbpicurl2();
                String pic3 = article.getVc2thumbpicurl3();
                // Each thumbnail is requested at the computed thumbnail size.
                FrescoUtils.loadImageURI(image1, pic, smallImgWidth, smallImgHeight, true);
                FrescoUtils.loadImageURI(image2, pic2, smallImgWidth, smallImgHeight, true);
                FrescoUtils.loadImageURI(image3, pic3, smallImgWidth, smallImgHeight, true);
                // The count label shows only for content style 4 with a non-empty count, e.g.
                // count "5" becomes "5图".
                if (!TextUtils.isEmpty(article.getInum())&&4 == content.getRes_content_style() ) {
                    num.setVisibility(View.VISIBLE);
                    num.setText(article.getInum() + "图");
                } else {
                    num.setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(article.getVc2keyword())) {
                    mTvAvSmallStatus.setVisibility(View.GONE);
                } else {
                    mTvAvSmallStatus.setVisibility(View.VISIBLE);
                    // Only the first comma-separated keyword is shown, e.g. "live,hot" shows
                    // "live".
                    mTvAvSmallStatus.setText(article.getVc2keyword().split(",")[0]);
                }
                // A count of "0" is treated like an empty one, so the label hides in both cases;
                // otherwise e.g. "12" shows "12评".
                if (!TextUtils.isEmpty(article.getComment_number()) && !"0".equals(article.getComment_number())) {
                    mTvAvSmallCommentCount.setVisibility(View.VISIBLE);
                    mTvAvSmallCommentCount.setText(article.getComment_number() + "评");
                } else {
                    mTvAvSmallCommentCount.setVisibility(View.GONE);
                }
                // The divider shows only when the type label and at least one of keyword or
                // comment count are visible, repeating the conditions used above.
                if (!TextUtils.isEmpty(content.getRes_content_show_name()) &&
                        (!TextUtils.isEmpty(article.getVc2keyword()) ||
                                (!TextUtils.isEmpty(article.getComment_number()) && !"0".equals(article.getComment_number())))) {
                    mVerticleDivider.setVisibility(View.VISIBLE);
                } else {
                    mVerticleDivider.setVisibility(View.GONE);
                }
                // The dot shows only when both keyword and comment count are visible, sitting
                // between them.
                if (!TextUtils.isEmpty(article.getVc2keyword()) && (!TextUtils.isEmpty(article.getComment_number())
                        && !"0".equals(article.getComment_number()))) {
                    mTxtDian.setVisibility(View.VISIBLE);
                } else {
                    mTxtDian.setVisibility(View.GONE);
                }



                // The read key is the res id followed directly by the create time; a stored true
                // greys the title, anything else uses the unread colour. The click handler writes
                // the same key.
                if (CacheUtils.get(mArticle.getRes_id()+mArticle.getCreate_time())){
                    title.setTextColor(mContext.getResources().getColor(R.color.color_999));
                }else {
                    title.setTextColor(mContext.getResources().getColor(R.color.color_34343));
                }



                // Runs after the colour is chosen; how the title is finally shown is left to
                // BaseViewUtils, given the block's show-title flag and background colour.
                BaseViewUtils.showTitleView(mContext,title,block.getShow_title(),content.getTitle(),block.getBackground_color());

            }
        }
        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mArticle != null){
                    // Marks the article read under the title-colour key; the grey colour appears
                    // only on the next bind, not on this click.
                    CacheUtils.put(mArticle.getRes_id()+mArticle.getCreate_time(),true);
                    // The entry's jump type, url, uri and id are written onto the article, so the
                    // opener below navigates to the entry's target.
                    mArticle.setNew_version_type(content.getJump_type());
                    mArticle.setNumarticleid(content.getJump_url());
                    mArticle.setUploadId(content.getId());

                    mArticle.setNew_version_action(content.getJump_url());
                    mArticle.setNumarticleid(content.getJump_url());
                    mArticle.setJump_type(content.getJump_type());
                    mArticle.setJump_url(content.getJump_url());
                    mArticle.setJump_uri(content.getJump_uri());

                    // The list entry is reported, not the article, before any navigation happens.
                    dataUpLoad(content);

                    // intentToJumpUri is tried first; SSOpen opens the article only when it
                    // returns false.
                    if (!BaseViewUtils.intentToJumpUri(mContext,mArticle)){
                        SSOpen.OpenContent.open(mContext, mArticle);
                    }

                }

            }
        });
    }

}
