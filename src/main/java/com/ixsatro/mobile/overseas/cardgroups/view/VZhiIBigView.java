/*
 * Binds one MainContentNewEntity.Block into a large-image card. The constructor inflates
 * cardgroup_v_big into this layout and caches its child views. bindData then fills the title,
 * picture, keyword, comment count and corner tag, and sets the visibility of each. The title
 * colour marks read state through CacheUtils, keyed by the block's article id joined with its
 * creation value. A click on the picture or on the title writes that key, opens the content
 * through SSOpen and posts an event with RSDataPost. Behaviour depends on the host: read colouring
 * applies only inside MainActivity, and the creation time is shown only inside SearchActivity.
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

public class VZhiIBigView extends BaseFrameLayout {

    /**
     * Kept from the constructor because inflation, resource lookups and the click handlers all
     * need it.
     */
    private Context mContext;
    private TextView mTvVBigTitle;
    private SimpleDraweeView mSdvVBigVideo;
    private LinearLayout mIcPlay;
    private SimpleDraweeView mSimpleVBenifitViewBig;
    private TextView mTvVBigTime;
    private TextView mTvAvSmallType;
    private RelativeLayout mRlPlayTime;
    private View mVerticleDivider;
    private TextView mTvAvSmallStatus;
    private TextView mTvAvSmallCommentCount;
    private RelativeLayout mVideoInfoRl;
    private RelativeLayout mVideoLl;
    /**
     * tv_av_small_comment_count, tv_av_small_status and label look up the same ids as
     * mTvAvSmallCommentCount, mTvAvSmallStatus and mTvAvSmallType, so each pair is one view and
     * the later write in bindData decides its state.
     */
    private TextView tv_av_small_comment_count;
    private TextView tv_av_small_status;
    private TextView label;
    private View mTxtBigDian;
    private TextView mTxtCreateTime;

    /**
     * Assigned once by inflateView, which every constructor runs before returning.
     */
    public RelativeLayout getmVideoLl() {
        return mVideoLl;
    }

    private Interfaces.OnClickVideoListener videoListener;
    public void setVideoListener(Interfaces.OnClickVideoListener listener){
        this.videoListener =listener;
    }

    public VZhiIBigView(Context context) {
        this(context, null);
    }

    public VZhiIBigView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here; mContext has to be assigned before inflateView because the
     * inflater is obtained from it.
     */
    public VZhiIBigView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        inflateView();
    }

    private void inflateView() {
        // Passing this as root attaches the inflated layout to this view, so the findViewById
        // calls below search its children.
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
        mTxtBigDian=findViewById(R.id.tv_dian);
        mTxtCreateTime=(TextView)findViewById(R.id.txt_create_time);
    }

    public void bindData(final MainContentNewEntity.Block block , int position) {
        // Reset on every call so a colour from an earlier bind does not remain; outside
        // MainActivity nothing below changes it again.
        mTvVBigTitle.setTextColor(mContext.getResources().getColor(R.color.mine_item_text_color));
        //标题
        BaseViewUtils.showTitleView(mContext, mTvVBigTitle, block.getShow_title(), block.getVc2title(), block.getBackground_color());

        //头部关键字标签
        if (TextUtils.isEmpty(block.getVc2keywordname())) {
            mTvAvSmallStatus.setVisibility(GONE);
        } else {
            // mTvAvSmallStatus is the same view as tv_av_small_status, so this text is replaced or
            // hidden by the keyword step further down, whose result is what stays on screen.
            mTvAvSmallStatus.setVisibility(VISIBLE);
            mTvAvSmallStatus.setText(block.getVc2keywordname());
        }

        //图片
        FrescoUtils.loadImageURI(mSdvVBigVideo, NewsUtils.convertPicUrl(2,block.getVc2picurl()),
                ScreenUtils.getScreenWidth(mContext), mSdvVBigVideo.getLayoutParams().height);
        // The picture above is requested at full screen width and at the height already set in the
        // view's layout params; label is the type view, and this card always hides it.
        label.setVisibility(View.GONE);

        //评论类型
        if (TextUtils.isEmpty(block.getVc2keyword())) {
            tv_av_small_status.setVisibility(View.GONE);
        } else {
            tv_av_small_status.setVisibility(View.VISIBLE);
            // Only the first comma-separated keyword is shown, so "a,b" shows "a". The <em> check
            // runs on the whole string, so highlighting is applied when any part carries the tag.
            String str = block.getVc2keyword().split(",")[0];
            if (block.getVc2keyword().contains("<em>")){
                tv_av_small_status.setText(Utils.getHighLightText(mContext,str));
            }else {
                tv_av_small_status.setText(str);
            }

        }
        //评论数
        if (TextUtils.isEmpty(block.getComment_number())) {
            tv_av_small_comment_count.setVisibility(View.GONE);
        } else if ("0".equals(block.getComment_number()) == true) {
            tv_av_small_comment_count.setVisibility(View.GONE);
        } else {
            // A zero count and an empty count are both hidden; a count of "12" is shown as "12评".
            tv_av_small_comment_count.setVisibility(View.VISIBLE);
            tv_av_small_comment_count.setText(block.getComment_number() + "评");
        }

        //隐藏无用字段
        mVerticleDivider.setVisibility(GONE);
        // This card always hides the play icon and the play-time row, whatever the block's type.
        mIcPlay.setVisibility(GONE);
        mRlPlayTime.setVisibility(GONE);

        // The dot separator is visible only when both neighbours are visible: the keyword is
        // non-empty and the comment count is non-empty and not "0".
        if( (!TextUtils.isEmpty(block.getVc2keyword()))){
            if(!TextUtils.isEmpty(block.getComment_number())){
                if(!"0".equals(block.getComment_number())){
                    mTxtBigDian.setVisibility(View.VISIBLE);
                }else {
                    mTxtBigDian.setVisibility(GONE);
                }
            }else {
                mTxtBigDian.setVisibility(GONE);
            }
        }else {
            mTxtBigDian.setVisibility(GONE);
        }
        //角标
        FrescoParamUtils.getInstance().loadFrescoPic(mContext, mSimpleVBenifitViewBig, block.getTag_bg_ixsatro(), block.getTag_ixsatro());

        // Read state is coloured only when MainActivity is the host; the key is getNumarticleid()
        // + getDatcreate(), and it must match the key the click handlers store.
        if(mContext instanceof MainActivity){
            if (CacheUtils.get(block.getNumarticleid() + block.getDatcreate())) {
                mTvVBigTitle.setTextColor(mContext.getResources().getColor(R.color.color_999));
            } else {
                mTvVBigTitle.setTextColor(mContext.getResources().getColor(R.color.color_34343));
            }
        }
        //点击事件
        mSdvVBigVideo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Marks the block as read. The title colour changes only on the next bindData
                // call, because nothing here repaints it.
                CacheUtils.put(block.getNumarticleid() + block.getDatcreate(),true);
                Content content = new Content();
                content.setNumarticleid(block.getNumarticleid()+"");
                content.setNew_version_type(block.getNew_version_type());
                content.setVc2title(block.getVc2title());
                content.setVc2clickgourl(block.getVc2clickgourl());
                content.setVc2title(block.getVc2title());
                SSOpen.OpenContent.open(mContext, content);
                content.setJump_type(block.getNew_version_type());
                // String.replace swaps every occurrence of 2011 in the block's data tag for 3030,
                // and the source parameters are appended after that.
                RSDataPost.shared().addEvent(block.mDataTag.replace("2011", "3030") + BaseActivity.getSourceParams(mContext));
            }
        });
        //点击事件
        mTvVBigTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CacheUtils.put(block.getNumarticleid() + block.getDatcreate(),true);
                Content content = new Content();
                content.setNumarticleid(block.getNumarticleid()+"");
                content.setNew_version_type(block.getNew_version_type());
                content.setVc2title(block.getVc2title());
                content.setVc2clickgourl(block.getVc2clickgourl());
                SSOpen.OpenContent.open(mContext, content);
                RSDataPost.shared().addEvent(block.mDataTag.replace("2011", "3030") + BaseActivity.getSourceParams(mContext));
            }
        });

        // Outside SearchActivity this method leaves the creation-time view at whatever visibility
        // it already had.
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
