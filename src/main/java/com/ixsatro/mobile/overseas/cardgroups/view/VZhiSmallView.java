/*
 * Binds one MainContentNewEntity.Block into a compact row whose thumbnail is sized to a third of
 * the usable screen width. The constructor inflates cardgroup_item_av_small and caches the child
 * views. It then replaces the layout params of the image and of the play-time row, so that the row
 * overlays the image's bottom edge at the same width. bindData picks between the picture URL and
 * the thumbnail URL, fills the title, duration, keyword and comment count, and sets the play icon
 * from the block's type. Read state uses the same CacheUtils key scheme as the large card, and a
 * tap anywhere on the row marks it read, opens the content and posts an event.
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
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.MainActivity;
import com.ixsatro.mobile.overseas.cardgroups.base.BaseFrameLayout;
import com.ixsatro.mobile.overseas.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.overseas.cardgroups.utils.CacheUtils;
import com.ixsatro.mobile.overseas.searchmodule.activity.SearchActivity;
import com.ixsatro.mobile.overseas.searchmodule.utils.Utils;
import com.ixsatro.mobile.overseas.utils.FrescoParamUtils;
import com.ixsatro.mobile.overseas.utils.FrescoUtils;
import com.ixsatro.mobile.overseas.utils.NewsUtils;
import com.ixsatro.mobile.overseas.utils.SSOpen;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.view.DinProTextView;

public class VZhiSmallView extends BaseFrameLayout {

    private Context mContext;
    private SimpleDraweeView mDvAvSmall;
    private SimpleDraweeView mSdTagView;

    private RelativeLayout mRlRow1PlayTime;
    private DinProTextView mDtvAvSmallDuration;
    private LinearLayout mIcPlay;
    private DinProTextView mTvAvSmallTitle;
    private TextView mTvAvSmallType;
    private View mVerticleDivider;
    private TextView mTvAvSmallStatus;
    private TextView mTvAvSmallCommentCount;

    /**
     * Computed once in the constructor and used by every bindData call as the requested image
     * size.
     */
    private int mSmallImgWidth;
    private int mSmallImgHeight;
    private TextView mTxtCreateTime;

    /**
     * inflate with a non-null root returns that root, so this holds the view itself and its click
     * listener covers the whole row.
     */
    private View itemView;
    private View mTxtDian;

    public VZhiSmallView(Context context) {
        this(context, null);
    }

    public VZhiSmallView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VZhiSmallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        inflateView();

        //动态设置圆角图片容器宽高
        int width = ScreenUtils.getScreenWidth(mContext);
        // Screen width minus 16dp twice and 4dp twice, split into three. If dip2px maps 16dp to 48
        // px and 4dp to 12 px on a 1080 px screen, this gives (1080 - 96 - 24) / 3 = 320 px wide
        // and 320 * 2 / 3 = 213 px high after integer division.
        int smallImgWidth = (width - ScreenUtils.dip2px(mContext, 16)*2 - ScreenUtils.dip2px(context, 4)*2) / 3;
        mSmallImgWidth = smallImgWidth;
        mSmallImgHeight = smallImgWidth * 2 / 3;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(smallImgWidth, mSmallImgHeight);
        // New params replace the XML ones, so only the rules added here apply to the image.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mDvAvSmall.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams row1Params = new RelativeLayout.LayoutParams(smallImgWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Aligning the bottom, left and right edges to the image lays the duration row over the
        // image's lower edge, with the image's width.
        row1Params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.dv_av_small);
        row1Params.addRule(RelativeLayout.ALIGN_LEFT, R.id.dv_av_small);
        row1Params.addRule(RelativeLayout.ALIGN_RIGHT, R.id.dv_av_small);

        row1Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mRlRow1PlayTime.setLayoutParams(row1Params);
    }

    private void inflateView() {
        itemView = LayoutInflater.from(mContext).inflate(R.layout.cardgroup_item_av_small, this);
        mTxtCreateTime = (TextView) findViewById(R.id.txt_create_time);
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
        mTxtDian=findViewById(R.id.tv_dian);
    }

    public void bindData(final MainContentNewEntity.Block block , int position) {
        //图片
        if(!TextUtils.isEmpty(block.getVc2picurl())
                && (block.getVc2picurl().endsWith(".jpg") || block.getVc2picurl().endsWith(".jpeg")
                || block.getVc2picurl().endsWith(".png") || block.getVc2picurl().endsWith(".gif"))){
            // Only URLs ending exactly in .jpg, .jpeg, .png or .gif go through convertPicUrl. The
            // check is case-sensitive, so "a.JPG" or an empty URL falls through to the unconverted
            // thumbnail URL instead.
            String url = block.getVc2picurl();
            FrescoUtils.loadImageURI(mDvAvSmall, NewsUtils.convertPicUrl(3,url), mSmallImgWidth,
                    mSmallImgHeight, true);
        }else{//视频
            String url = block.getVc2thumbpicurl();
            FrescoUtils.loadImageURI(mDvAvSmall, url, mSmallImgWidth,
                    mSmallImgHeight, true);
        }

        Logcat.e("-----------", NewsUtils.convertPicUrl(3,block.getVc2thumbpicurl()));

        //标题
        if (TextUtils.isEmpty(block.getVc2title())) {
            mTvAvSmallTitle.setVisibility(View.GONE);
        } else {
            mTvAvSmallTitle.setVisibility(View.VISIBLE);
            // Only inside SearchActivity is the title passed through getHighLightText; other hosts
            // show the raw title.
            if(mContext instanceof SearchActivity ){
                mTvAvSmallTitle.setText(Utils.getHighLightText(mContext,block.getVc2title()));
            }else {
                mTvAvSmallTitle.setText(block.getVc2title());
            }

        }

        //图标标志，隐藏
        mTvAvSmallType.setVisibility(GONE);

        // The duration row and its text are shown or hidden together, based only on whether
        // getVc2timelen is empty.
        if (TextUtils.isEmpty(block.getVc2timelen())) {
            mRlRow1PlayTime.setVisibility(View.GONE);
            mDtvAvSmallDuration.setVisibility(View.GONE);
        } else {
            mRlRow1PlayTime.setVisibility(View.VISIBLE);
            mDtvAvSmallDuration.setVisibility(View.VISIBLE);
            mDtvAvSmallDuration.setText(block.getVc2timelen());
        }

        //评论类型
        if (TextUtils.isEmpty(block.getVc2keyword())) {
            mTvAvSmallStatus.setVisibility(View.GONE);
        } else {
            mTvAvSmallStatus.setVisibility(View.VISIBLE);
            // Only the first comma-separated keyword is shown, so "a,b" shows "a", while the <em>
            // test looks at the whole string.
            String str = block.getVc2keyword().split(",")[0];
            if (block.getVc2keyword().contains("<em>")){
                mTvAvSmallStatus.setText(Utils.getHighLightText(mContext,str));
            }else {
                mTvAvSmallStatus.setText(str);
            }
        }
        //隐藏无用字段
        mVerticleDivider.setVisibility(GONE);

        //评论数
        if (TextUtils.isEmpty(block.getComment_number())) {
            mTvAvSmallCommentCount.setVisibility(View.GONE);
        } else if ("0".equals(block.getComment_number()) == true) {
            mTvAvSmallCommentCount.setVisibility(View.GONE);
        } else {
            // A count of "7" reads "7评"; "0" and an empty count are hidden alike.
            mTvAvSmallCommentCount.setVisibility(View.VISIBLE);
            mTvAvSmallCommentCount.setText(block.getComment_number() + "评");
        }

        // The dot separator appears only when both the keyword and a non-empty, non-"0" comment
        // count are shown, matching the two visibility checks above.
        if( (!TextUtils.isEmpty(block.getVc2keyword()))){
            if(!TextUtils.isEmpty(block.getComment_number())){
                if(!"0".equals(block.getComment_number())){
                    mTxtDian.setVisibility(View.VISIBLE);
                }else {
                    mTxtDian.setVisibility(GONE);
                }
            }else {
                mTxtDian.setVisibility(GONE);
            }
        }else {
            mTxtDian.setVisibility(GONE);
        }

        //角标
        FrescoParamUtils.getInstance().loadFrescoPic(mContext, mSdTagView, block.getTag_bg_ixsatro(), block.getTag_ixsatro());

        //设置是否看过状态
        if(mContext instanceof MainActivity ){
            // The read colour is set only inside MainActivity, and unlike the large card no colour
            // is reset beforehand. Elsewhere the title keeps the colour it already had.
            if (CacheUtils.get(block.getNumarticleid() + block.getDatcreate())) {
                mTvAvSmallTitle.setTextColor(mContext.getResources().getColor(R.color.color_999));
            } else {
                mTvAvSmallTitle.setTextColor(mContext.getResources().getColor(R.color.color_34343));
            }
        }

        //根据类型显示播放角标
        BaseViewUtils.showPlayIcon(block.getNew_version_type(), mIcPlay);

        //点击事件
        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same key as the read check above; it is stored before opening, so the
                // row shows as read on its next bind.
                CacheUtils.put(block.getNumarticleid() + block.getDatcreate(),true);

                Content content = new Content();
                content.setNew_version_type(block.getNew_version_type());
                content.setNumarticleid(block.getNumarticleid());
                content.setNew_version_action(block.getNew_version_action());
                content.setVc2title(block.getVc2title());
                SSOpen.OpenContent.open(mContext, content);
                content.setJump_type(block.getNew_version_type());

                // Every 2011 in the data tag becomes 3030; unlike the large card, no source
                // parameters are appended.
                RSDataPost.shared().addEvent(block.mDataTag.replace("2011", "3030"));
            }
        });

        // Outside SearchActivity the creation-time view keeps whatever visibility it already had.
        if (mContext instanceof SearchActivity) {
            String time = block.getDatcreate();
            if (!TextUtils.isEmpty(time)) {
                mTxtCreateTime.setVisibility(VISIBLE);
                mTxtCreateTime.setText(time);
            } else {
                mTxtCreateTime.setVisibility(GONE);
            }
        }
    }
}
