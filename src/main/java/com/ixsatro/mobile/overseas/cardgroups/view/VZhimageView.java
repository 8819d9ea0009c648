/*
 * Renders a card with three thumbnails for a feed block. The constructor inflates the layout and
 * fixes all three thumbnails to one size derived from the screen width. bindData loads the three
 * thumbnail URLs at that size and fills the title, image count, first keyword, comment count,
 * separator dot and creation time. Tapping the card marks the block read in CacheUtils, opens it
 * via SSOpen and posts a click event. In MainActivity the title colour reflects read state; in
 * SearchActivity the title is highlighted and the image count hidden.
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
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.entity.Content;
import com.ixsatro.mobile.common.entity.MainContentNewEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.BaseActivity;
import com.ixsatro.mobile.overseas.activity.MainActivity;
import com.ixsatro.mobile.overseas.cardgroups.base.BaseFrameLayout;
import com.ixsatro.mobile.overseas.cardgroups.utils.CacheUtils;
import com.ixsatro.mobile.overseas.searchmodule.activity.SearchActivity;
import com.ixsatro.mobile.overseas.searchmodule.utils.Utils;
import com.ixsatro.mobile.overseas.utils.FrescoUtils;
import com.ixsatro.mobile.overseas.utils.SSOpen;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;

public class VZhimageView extends BaseFrameLayout {
    private int iSmallImgWidth = 0;
    private int iSmallImgHeight = 0;
    private Context mContext;
    private SimpleDraweeView image1, image2, image3;
    private TextView title, num, time;
    /**
     * Thumbnail size in pixels, computed in inflateView and reused as the decode size in bindData.
     */
    private int smallImgWidth, smallImgHeight;
    private TextView mTvAvSmallType;
    private View rl_play_time;
    private View mVerticleDivider;
    private TextView mTvAvSmallStatus;
    private TextView mTvAvSmallCommentCount;
    private View mTxtDian;
    private TextView mTxtCreateTime;
    /**
     * Holds this view itself, because inflate with a non-null root returns that root.
     */
    private View itemView;



    public VZhimageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        inflateView();

    }

    public VZhimageView(Context context) {
        this(context, null);
    }

    public VZhimageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void inflateView() {
        itemView = LayoutInflater.from(mContext).inflate(R.layout.item_v_free_small_img, this);
        mTxtCreateTime = (TextView) findViewById(R.id.txt_create_time); //新闻发布时间
        image1 = (SimpleDraweeView) findViewById(R.id.sdv_i_small_thumb1);
        image2 = (SimpleDraweeView) findViewById(R.id.sdv_i_small_thumb2);
        image3 = (SimpleDraweeView) findViewById(R.id.sdv_i_small_thumb3);
        title = (TextView) findViewById(R.id.txt_title);
        num = (TextView) findViewById(R.id.dtv_i_small_num);
        time = (TextView) findViewById(R.id.tv_i_small_time);
        rl_play_time = findViewById(R.id.rl_play_time);
        mTvAvSmallType = (TextView) findViewById(R.id.tv_av_small_type);
        mVerticleDivider = findViewById(R.id.verticle_divider);
        mTvAvSmallStatus = (TextView) findViewById(R.id.tv_av_small_status);
        mTvAvSmallCommentCount = (TextView) findViewById(R.id.tv_av_small_comment_count);
        // Worked example on a 1080 px wide screen at density 3: padding is 48*2 = 96 and
        // itemRegion is 12. That leaves 1080-96-24 = 960, so each thumbnail is 320 wide and
        // 2*320/3 = 213 high in integer division.
        int padding = ScreenUtils.dip2px(mContext, 16) * 2;
        int screenWidth = ScreenUtils.getScreenWidth(mContext);
        int itemRegion = ScreenUtils.dip2px(mContext, 4);
        screenWidth = screenWidth - padding - itemRegion * 2;
        smallImgWidth = screenWidth / 3;
        smallImgHeight = 2 * smallImgWidth / 3;
        // The existing layout params are changed in place during construction, before the view is
        // first laid out, so all three thumbnails get the same size.
        ViewGroup.LayoutParams params = image1.getLayoutParams();
        params.width = smallImgWidth;
        params.height = smallImgHeight;
        params = image2.getLayoutParams();
        params.width = smallImgWidth;
        params.height = smallImgHeight;
        params = image3.getLayoutParams();
        params.width = smallImgWidth;
        params.height = smallImgHeight;
        mTxtDian = findViewById(R.id.tv_dian);
    }


    public void bindData(final MainContentNewEntity.Block block, int position) {
        title.setTextColor(mContext.getResources().getColor(R.color.mine_item_text_color));

        // When the title is empty its text is left untouched. Inside SearchActivity the text goes
        // through the highlight helper.
        if (!TextUtils.isEmpty(block.getVc2title())) {
            if (mContext instanceof SearchActivity) {
                title.setText(Utils.getHighLightText(mContext, block.getVc2title()));
            } else {
                title.setText(block.getVc2title());
            }
        }

        mTvAvSmallType.setVisibility(View.GONE);

        String url1 = block.getVc2thumbpicurl();
        String url2 = block.getVc2thumbpicurl2();
        String url3 = block.getVc2thumbpicurl3();
        FrescoUtils.loadImageURI(image1,
               url1, smallImgWidth,
                smallImgHeight, true);
        FrescoUtils.loadImageURI(image2,
              url2, smallImgWidth,
                smallImgHeight, true);
        FrescoUtils.loadImageURI(image3,
               url3, smallImgWidth,
                smallImgHeight, true);
        // The count shows as, for example, "5图" unless the display model is "A_Small".
        // SearchActivity hides it again at the end of bindData.
        if (!TextUtils.isEmpty(block.getInum()) && !"A_Small".equals(block.getDisplay_model())) {
            num.setVisibility(View.VISIBLE);
            num.setText(block.getInum() + "图");
        } else {
            num.setVisibility(View.GONE);
        }


        //标签处理
        if (TextUtils.isEmpty(block.getVc2keyword())) {
            mTvAvSmallStatus.setVisibility(GONE);
        } else {
            mTvAvSmallStatus.setVisibility(VISIBLE);
            // As in the large card, only the first comma-separated keyword is shown, highlighted
            // when the full string contains "<em>".
            String str = block.getVc2keyword().split(",")[0];
            if (block.getVc2keyword().contains("<em>")) {
                mTvAvSmallStatus.setText(Utils.getHighLightText(mContext, str));
            } else {
                mTvAvSmallStatus.setText(str);
            }
        }

        //填充评论
        if (TextUtils.isEmpty(block.getComment_number()) || "0".equals(block.getComment_number())) {
            // An empty or "0" comment count hides the label; "7" shows as "7评".
            mTvAvSmallCommentCount.setVisibility(GONE);
        } else {
            //填充评论
            mTvAvSmallCommentCount.setVisibility(VISIBLE);
            mTvAvSmallCommentCount.setText(block.getComment_number() + "评");
        }

        mVerticleDivider.setVisibility(View.GONE);
        // The dot appears only when both the keyword and the comment count labels are visible.
        if (!TextUtils.isEmpty(block.getVc2keyword()) && !TextUtils.isEmpty(block.getComment_number()) && !"0".equals(block.getComment_number())) {
            mTxtDian.setVisibility(View.VISIBLE);
        } else {
            mTxtDian.setVisibility(View.GONE);
        }

        //新闻发布时间
        String createTime = block.getDatcreate();
        // Unlike the large card, the creation time is filled for every host Activity, not only
        // search.
        if (!TextUtils.isEmpty(createTime)) {
            mTxtCreateTime.setVisibility(View.VISIBLE);
            mTxtCreateTime.setText(createTime);
        } else {
            mTxtCreateTime.setVisibility(View.GONE);
        }

        // 显示已看过内容
        if (mContext instanceof MainActivity) {
            // The read key is the article id concatenated with the creation time, matching the key
            // the click listener stores.
            if (CacheUtils.get(block.getNumarticleid() + block.getDatcreate())) {
                title.setTextColor(mContext.getResources().getColor(R.color.color_999));
            } else {
                title.setTextColor(mContext.getResources().getColor(R.color.color_34343));
            }
        }

        // Marks the block read, builds a Content with type, id, action and title, and opens it. It
        // then posts the data tag with "2011" replaced by "3030" plus the host's source
        // parameters.
        itemView.setOnClickListener(v -> {
            CacheUtils.put(block.getNumarticleid() + block.getDatcreate(), true);
            Content article = new Content();
            article.setNew_version_type(block.getNew_version_type());
            article.setNumarticleid(block.getNumarticleid());
            article.setNew_version_action(block.getNew_version_action());
            article.setVc2title(block.getVc2title());
            SSOpen.OpenContent.open(mContext,article);
            article.setJump_type(block.getNew_version_type());
            RSDataPost.shared().addEvent(block.mDataTag.replace("2011","3030") + BaseActivity.getSourceParams(mContext));
        });

        // Runs last so that, in search results, it overrides the image-count visibility chosen
        // above.
        if (mContext instanceof SearchActivity) {
            num.setVisibility(View.GONE);
        }
    }
}
