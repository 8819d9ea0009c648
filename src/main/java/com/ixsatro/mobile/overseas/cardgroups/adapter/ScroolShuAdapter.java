/*
 * Binds the Content items of one Block into cells, each showing a picture, an optional member
 * badge, a title that turns gray once clicked, and optional rank numbers for the first nine cells.
 * The constructor takes the list, background color and rank flag from the Block. It keeps the
 * VFreeShuScroolView so cells can report clicks through it and read its block title. On click a
 * cell records its id in CacheUtils, rebinds itself to show the read color, reports the click,
 * then opens a Content built from the item's jump fields.
 */
package com.ixsatro.mobile.overseas.cardgroups.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.entity.Content;
import com.ixsatro.mobile.common.entity.MainContentNewEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.MainActivity;
import com.ixsatro.mobile.overseas.cardgroups.base.BaseAdapter;
import com.ixsatro.mobile.overseas.cardgroups.base.BaseViewHolder;
import com.ixsatro.mobile.overseas.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.overseas.cardgroups.utils.CacheUtils;
import com.ixsatro.mobile.overseas.cardgroups.view.VFreeShuScroolView;
import com.ixsatro.mobile.overseas.cardgroups.widget.TriangleView;
import com.ixsatro.mobile.overseas.utils.FrescoParamUtils;
import com.ixsatro.mobile.overseas.utils.NewsUtils;
import com.ixsatro.mobile.overseas.utils.SSOpen;
import com.ixsatro.mobile.overseas.utils.UploadUtil;

public class ScroolShuAdapter extends BaseAdapter<Content> {
    /**
     * Block background color; only whether it is empty matters here, deciding whether rank
     * triangles are shown.
     */
    private String mColor;
    /**
     * Copied from Block.isShowBack; when true the first nine cells show rank numbers.
     */
    public boolean iRank;

    public ScroolShuAdapter(VFreeShuScroolView vFreeShuScroolView, Context mContext, MainContentNewEntity.Block block) {
        super(block.getList(), mContext);
        this.mColor = block.getBackground_color();
        this.iRank = block.isShowBack();
        this.vFreeShuScroolView = vFreeShuScroolView;
    }

    /**
     * Owning view: its dataUpLoad reports non-member clicks, and its block's show title decides
     * isMemberActivity.
     */
    private VFreeShuScroolView vFreeShuScroolView;

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every holder this adapter creates is a ScroolShuViewHolder, which is why
        // onBindViewHolder can cast without a check.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_v_free_shu_view, null);
        return new ScroolShuViewHolder(mColor, v);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        Content article = mList.get(position);
        ScroolShuViewHolder scroolShuViewHolder = (ScroolShuViewHolder) viewHolder;
        scroolShuViewHolder.bindData(article, position);
    }

    public class ScroolShuViewHolder extends BaseViewHolder<Content> {

        ImageView mImgStar, mImgPlay;
        RelativeLayout mFrameLayout;
        TextView mTxtShuTitle, mTxtRank;
        TriangleView mTriggleView;
        RelativeLayout mRlContainner;
        /**
         * Holder's own copy of the background color passed in at creation.
         */
        String mColor;
        /**
         * vip权益-
         */
        SimpleDraweeView mSimpleVBenifitViewBig;

        public ScroolShuViewHolder(String mColor, View itemView) {
            super(itemView);
            this.mColor = mColor;
        }

        @Override
        public void bindView(View view) {

            // Caches the child views of item_v_free_shu_view for bindData to use.
            mImgStar = (ImageView) view.findViewById(R.id.img_star);
            mSimpleVBenifitViewBig = (SimpleDraweeView) view.findViewById(R.id.simpleVBenifitViewBig);
            mImgPlay = (ImageView) view.findViewById(R.id.img_play);
            mFrameLayout = (RelativeLayout) view.findViewById(R.id.frame_layout);
            mTxtShuTitle = (TextView) view.findViewById(R.id.txt_shu_title);
            mTriggleView = (TriangleView) view.findViewById(R.id.triggle_view);
            mTxtRank = (TextView) view.findViewById(R.id.txt_rank);
            mRlContainner = (RelativeLayout) view.findViewById(R.id.rl_containner);
        }

        @Override
        public void bindData(final Content content, final int position) {
            // Each visibility and color below is set on both branches because holders are recycled
            // and would otherwise keep the previous item's state.
            super.bindData(content);
            String picUrl = content.getPic_url();
            // The converted URL loads into the picture view, with the default image shown while
            // loading and on failure.
            Glide.with(mContext).load(NewsUtils.convertPicUrl(4, picUrl)).placeholder(R.drawable.icon_default_img).error(R.drawable.icon_default_img).into(mImgStar);

            // A nested article marks a member item: its tag background and tag text are loaded
            // into the badge view. Without it the badge is hidden.
            Content memberContent = content.getArticle();
            if (memberContent != null) {
                mSimpleVBenifitViewBig.setVisibility(View.VISIBLE);
                FrescoParamUtils.getInstance().loadFrescoPic(itemView.getContext(), mSimpleVBenifitViewBig, memberContent.getTag_bg_ixsatro(), memberContent.getTag_ixsatro());
            } else {
                mSimpleVBenifitViewBig.setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(content.getTitle())) {
                mTxtShuTitle.setVisibility(View.GONE);
            } else {
                mTxtShuTitle.setVisibility(View.VISIBLE);
                mTxtShuTitle.setText(content.getTitle());
            }

            // Ranks cover positions 0 to 8. Position 0 shows "1" on the first triangle color,
            // position 8 shows "9" on the second, and position 9 or later hides both. The triangle
            // is shown only when the block has a background color.
            if (iRank) {
                if (position <= 8) {
                    mTxtRank.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(mColor)) {
                        mTriggleView.setVisibility(View.GONE);
                    } else {
                        mTriggleView.setVisibility(View.VISIBLE);
                    }
                    if (position == 0) {
                        mTriggleView.setColor(Color.parseColor("#F46C56"));
                    } else {
                        mTriggleView.setColor(Color.parseColor("#FFA54D"));
                    }
                    mTxtRank.setText((position + 1) + "");
                } else {
                    mTriggleView.setVisibility(View.GONE);
                    mTxtRank.setVisibility(View.GONE);
                }
            } else {
                mTriggleView.setVisibility(View.GONE);
                mTxtRank.setVisibility(View.GONE);
            }

            // 判断颜色
            if (CacheUtils.get(content.getId() + "")) {
                mTxtShuTitle.setTextColor(mContext.getResources().getColor(R.color.color_999));
            } else {
                mTxtShuTitle.setTextColor(mContext.getResources().getColor(R.color.color_34343));
            }

            BaseViewUtils.showPlayIcon(content.getJump_type(), mImgPlay);

            // In the member module each bind also reports the item as shown, so the rebind after a
            // click reports it again.
            if (isMemberActivity()) {
                UploadUtil.getInstance().ReportMemberMineBenefit(content.getRes_id() + "", content.getId() + "");
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marks the item read before anything else, so the rebind triggered below
                    // already picks up the gray title.
                    CacheUtils.put(content.getId() + "", true);

                    // A fresh Content carries only the jump fields; getJump_type must be non-null
                    // here since it is lowercased.
                    Content content1 = new Content();
                    content1.setNumarticleid(content.getJump_url());
                    content1.setNew_version_type(content.getJump_type().toLowerCase());
                    content1.setJump_url(content.getJump_url());
                    content1.setJump_type(content.getJump_type());
                    // Only live and finished match jumps copy the league type, and only when the
                    // item has match data.
                    if ("new_living".equals(content.getJump_type().toLowerCase()) || "new_lived".equals(content.getJump_type().toLowerCase())) {
                        Content matchContent = content.getMatch();
                        if (matchContent != null) {
                            content1.setLeague_type(matchContent.getLeague_type());
                        }
                    }
                    content1.setVc2clickgourl(content.getJump_url());
                    content1.setVc2title(content.getTitle());
                    content1.setNew_version_action(content.getJump_url());
                    content1.setJump_uri(content.getJump_uri());


                    // Uses the position captured at bind time to redraw this cell in the read
                    // style.
                    ScroolShuAdapter.this.notifyItemChanged(position);
                    if (isMemberActivity()) {

                        // In the member module, web and purchase-type jumps get a tracking id
                        // first, then the click is reported as a member benefit click. Outside it
                        // the owning view uploads the click.
                        if ("h5".equals(content.getJump_type().toLowerCase()) || "h5_out".equals(content.getJump_type().toLowerCase()) || "buy_member".equals(content.getJump_type().toLowerCase()) || "vip_pro".equals(content.getJump_type().toLowerCase()) || "h5_auto".equals(content.getJump_type().toLowerCase())) {
                            UploadUtil.getInstance().createTrackId("404", "406");
                        }

                        UploadUtil.getInstance().ReportClickMemberMineBenefit(content.getRes_id() + "", content.getId() + "");

                    } else {
                        vFreeShuScroolView.dataUpLoad(content);
                    }
                    // The jump URI route is tried first; SSOpen opens the content only when
                    // intentToJumpUri returns false.
                    if (!BaseViewUtils.intentToJumpUri(mContext, content1)) {
                        SSOpen.OpenContent.open(mContext, content1);
                    }
                }
            });
        }

        /**
         * 是否在首页的“我的福利”模块中
         *
         * @return
         */
        public boolean isMemberActivity() {
            // True only when the context is MainActivity and the owning view's block show title
            // equals the fixed title string; any other context gives false without reading the
            // block.
            if (mContext instanceof MainActivity) {
                if ("\u6211\u7684\u798f\u5229".equals(vFreeShuScroolView.block.getShow_title())) {
                    return true;
                }else {
                    return false;
                }
            } else {
                return false;
            }
        }
    }
}
