/*
 * Renders a card-group header row with an optional title, subtitle and "more" button, all filled
 * from one block by bindData. bindData toggles each text view's visibility on whether its block
 * field is empty, and styles the title by the block's background colour. Tapping the more button
 * marks the block read and converts the block's more-button fields into a Content. It may then
 * send member-benefit reports, and it hands the Content to BaseViewUtils.intentToJumpUri, falling
 * back to SSOpen when that returns false. A constructor must inflate the views before bindData
 * runs, since bindData dereferences every found view.
 */
package com.ixsatro.mobile.overseas.cardgroups.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsatro.mobile.common.entity.Content;
import com.ixsatro.mobile.common.entity.MainContentNewEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.MainActivity;
import com.ixsatro.mobile.overseas.cardgroups.base.BaseFrameLayout;
import com.ixsatro.mobile.overseas.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.overseas.utils.ColorUtils;
import com.ixsatro.mobile.overseas.utils.SSOpen;
import com.ixsatro.mobile.overseas.utils.UploadUtil;

public class MoreView extends BaseFrameLayout {
    private TextView mTvTitle;
    private TextView mTxtSubTitle;
    private TextView mTvMore;
    private RelativeLayout mRlContainner;
    private View mViewTag;
    /**
     * Context given at construction. It is used to inflate the layout and build the title
     * drawable, and at click time to decide whether the MainActivity reporting branch applies.
     */
    private Context mContext;

    public MoreView(Context context) {
        this(context,null);
    }

    public MoreView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        inflateView();
    }

    /**
     * Inflates cardgroup_more into this layout and caches its child views; findViewById can find
     * them only because the inflate call attaches the layout to this view first.
     */
    private void inflateView() {
        LayoutInflater.from(mContext).inflate(R.layout.cardgroup_more,this);
        mTvTitle = findViewById(R.id.tv_title);
        mTxtSubTitle = findViewById(R.id.txt_sub_title);
        mTvMore = findViewById(R.id.tv_more);
        mRlContainner = findViewById(R.id.rl_container);
        mViewTag = findViewById(R.id.view_tag);
    }

    public void bindData(final MainContentNewEntity.Block block){
        if(TextUtils.isEmpty(block.getShow_title())) {
            mTvTitle.setVisibility(GONE);
        }else{
            mTvTitle.setVisibility(VISIBLE);

            // A non-empty colour other than "0" gets a filled shape behind a 16sp white title.
            // Integer.valueOf parses it as a decimal int, so "16711680" works but "#ff0000" throws
            // NumberFormatException. An empty colour or "0" clears the background back to a 17sp
            // dark title.
            if(!TextUtils.isEmpty(block.getBackground_color())&&!block.getBackground_color().equals("0")){
                mTvTitle.setBackgroundDrawable(ColorUtils.createShapeDrawable(mContext,Integer.valueOf(block.getBackground_color())));
                mTvTitle.setTextSize(16);
                mTvTitle.setTextColor(Color.parseColor("#ffffff"));
            }else {
                mTvTitle.setBackgroundDrawable(null);
                mTvTitle.setTextSize(17);
                mTvTitle.setTextColor(Color.parseColor("#282828"));
            }

            mTvTitle.setText(block.getShow_title());
        }

        if(TextUtils.isEmpty(block.getSub_title()))
        {
            mTxtSubTitle.setVisibility(GONE);
        }else{
            mTxtSubTitle.setVisibility(VISIBLE);
            mTxtSubTitle.setText(block.getSub_title());
        }

        if(!TextUtils.isEmpty(block.getMore_button_text())){
            mTvMore.setVisibility(VISIBLE);
            mTvMore.setText(block.getMore_button_text());
        }else{
            mTvMore.setVisibility(GONE);
        }

        // Each bindData call replaces the previous listener with a fresh one, so a recycled view
        // opens the most recently bound block.
        mTvMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(block != null) {
                    // The block is flagged read. A new Content is then built in which the
                    // more-button URL serves as article id, click URL and action, and the
                    // lower-cased jump type serves as the action type.
                    block.setReaded(true);

                    Content content = new Content();
                    if("special".equals(block.getMore_jump_type()))
                        content.setNumarticleid(block.getMore_button_url());
                    else
                        content.setNumarticleid(block.getMore_button_url());
                    content.setVc2clickgourl(block.getMore_button_url());
                    content.setNew_version_type(block.getMore_jump_type().toLowerCase());
                    content.setNew_version_action(block.getMore_button_url());
                    // Live match types are compared after lower-casing, so "NEW_LIVING" also
                    // matches. The league type comes from the match of the block's first list
                    // item, and the match id from the more-button URL.
                    if("new_living".equals(block.getMore_jump_type().toLowerCase())||"new_lived".equals(block.getMore_jump_type().toLowerCase())) {
                        Content content1 = block.getList().get(0);
                        if(content1 != null) {
                            Content match = content1.getMatch();
                            if(match != null)
                                content.setLeague_type(match.getLeague_type());
                        }
                        content.setMatchId(block.getMore_button_url());
                    }

                    // Reporting happens only when the view lives in a MainActivity whose
                    // isMemberShow is true and the block title equals the fixed title string. A
                    // track id is created first only for the four listed jump types, which are
                    // compared after toLowerCase.
                    if(mContext instanceof MainActivity && ((MainActivity) mContext).isMemberShow()) {
                        if("我的福利".equals(block.getShow_title())) {
                            if(!TextUtils.isEmpty(block.getMore_jump_type())) {
                                if ("h5".equals(block.getMore_jump_type().toLowerCase()) || "h5_out".equals(block.getMore_jump_type().toLowerCase())||"buy_member".equals(block.getMore_jump_type().toLowerCase())||"vip_pro".equals(block.getMore_jump_type().toLowerCase())) {
                                    UploadUtil.getInstance().createTrackId("404", "406");
                                }
                            }
                            UploadUtil.getInstance().ReportClickMoreMemberMineBenefit(block.getRes_id()+"", block.getMore_button_url()+"");
                        }
                    }

                    if (!BaseViewUtils.intentToJumpUri(mContext, content))
                        SSOpen.OpenContent.open(mContext, content);
                }
            }
        });
    }
}
