/*
 * Binds one Block's Content list into small picture cells, each with a title, an optional member
 * badge, a read-state title color, a play icon and rank numbers for the first nine positions. The
 * constructor copies the list, background color and show-back flag from the Block, and keeps the
 * VFreeSmallScroolView for click reporting. A click stores the item id in CacheUtils and rebinds
 * the cell so the title turns gray. It then uploads the click through the owning view and opens a
 * Content built from the item's jump fields.
 */
package com.ixsatro.mobile.overseas.cardgroups.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.entity.Content;
import com.ixsatro.mobile.common.entity.MainContentNewEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.cardgroups.base.BaseAdapter;
import com.ixsatro.mobile.overseas.cardgroups.base.BaseViewHolder;
import com.ixsatro.mobile.overseas.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.overseas.cardgroups.utils.CacheUtils;
import com.ixsatro.mobile.overseas.cardgroups.view.VFreeSmallScroolView;
import com.ixsatro.mobile.overseas.cardgroups.widget.TriangleView;
import com.ixsatro.mobile.overseas.utils.FrescoParamUtils;
import com.ixsatro.mobile.overseas.utils.NewsUtils;
import com.ixsatro.mobile.overseas.utils.SSOpen;

/**
 * 横向滚动小模块
 */
public class ScroolSmallImageAdapter extends BaseAdapter<Content> {
    private VFreeSmallScroolView vFreeSmallScroolView;
    private String mColor;
    /**
     * From Block.isShowBack; when true, positions 0 to 8 show rank numbers 1 to 9.
     */
    private boolean isRank;

    public ScroolSmallImageAdapter(VFreeSmallScroolView vFreeSmallScroolView, MainContentNewEntity.Block block, Context context) {
        super(block.getList(), context);
        this.mColor = block.getBackground_color();
        this.vFreeSmallScroolView = vFreeSmallScroolView;
        this.isRank = block.isShowBack();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_v_free_scrool_small_img_item, null);
        // Every holder made here is a ScroolViewHolder, so the instanceof check in
        // onBindViewHolder passes for them.
        return new ScroolViewHolder(mColor, v);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        Content content = mList.get(position);
        if (viewHolder instanceof ScroolViewHolder) {
            ScroolViewHolder scroolViewHolder = (ScroolViewHolder) viewHolder;
            scroolViewHolder.bindData(content, position);
        }
    }

    class ScroolViewHolder extends BaseViewHolder<Content> {
        ImageView mImgScrool;
        TextView mTxtTitle;
        SimpleDraweeView mSimpleScroolView;

        TextView mTxtRank;
        TriangleView mTriggleView;
        LinearLayout mIcPlay;
        String mColor;

        public ScroolViewHolder(String mColor, View itemView) {
            super(itemView);
            this.mColor = mColor;
        }

        @Override
        public void bindView(View view) {
            // Looks up the child views of item_v_free_scrool_small_img_item that bindData fills.
            mImgScrool = (ImageView) view.findViewById(R.id.img_scrool);
            mTxtTitle = (TextView) view.findViewById(R.id.txt_title);
            mSimpleScroolView = (SimpleDraweeView) view.findViewById(R.id.simple_scrool_view);
            mTxtRank = (TextView) view.findViewById(R.id.txt_rank);
            mTriggleView = (TriangleView) view.findViewById(R.id.triggle_view);
            mIcPlay = (LinearLayout) view.findViewById(R.id.ic_play);
        }

        @Override
        public void bindData(final Content content, final int position) {
            super.bindData(content);
            // The picture loads from the converted URL with the small default image as placeholder
            // and on error; the title is set even when empty.
            Glide.with(mContext).load(NewsUtils.convertPicUrl(3, content.getPic_url())).placeholder(R.drawable.default_small_img).error(R.drawable.default_small_img).into(mImgScrool);
            mTxtTitle.setText(content.getTitle());
            // A nested article marks a member item and fills the badge view from its tag fields.
            // Otherwise the badge is hidden, so a recycled cell keeps no old badge.
            Content memberContent = content.getArticle();
            if (memberContent != null) {
                mSimpleScroolView.setVisibility(View.VISIBLE);
                FrescoParamUtils.getInstance().loadFrescoPic(itemView.getContext(), mSimpleScroolView, memberContent.getTag_bg_ixsatro(), memberContent.getTag_ixsatro());
            } else {
                mSimpleScroolView.setVisibility(View.GONE);
            }

            // Position 0 shows "1" with the first triangle color, positions 1 to 8 show "2" to "9"
            // with the second, and later positions hide both. The triangle also needs a non-empty
            // background color.
            if (isRank) {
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
                mTxtTitle.setTextColor(mContext.getResources().getColor(R.color.color_999));
            } else {
                 mTxtTitle.setTextColor(mContext.getResources().getColor(R.color.color_34343));
            }

            // The jump type is lowercased before choosing the play icon, so it must not be null.
            BaseViewUtils.showPlayIcon(content.getJump_type().toLowerCase(), mIcPlay);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Recording the id first lets the rebind from notifyItemChanged show the read
                    // color.
                    CacheUtils.put(content.getId() + "", true);
                    Content content1 = new Content();
                    content1.setNumarticleid(content.getJump_url());
                    content1.setNew_version_type(content.getJump_type().toLowerCase());
                    content1.setNew_version_action(content.getJump_url());
                    content1.setJump_url(content.getJump_url());
                    content1.setJump_type(content.getJump_type());
                    content1.setJump_uri(content.getJump_uri());
                    // League type is copied only for live or finished match jumps that carry match
                    // data.
                    if ("new_living".equals(content.getJump_type().toLowerCase()) || "new_lived".equals(content.getJump_type().toLowerCase())) {
                        Content matchContent = content.getMatch();
                        if (matchContent != null) {
                            content1.setLeague_type(matchContent.getLeague_type());
                        }
                    }
                    // Every click is uploaded through the owning view and then opened with SSOpen
                    // directly, with no member-module check and no jump URI route.
                    content1.setVc2clickgourl(content.getJump_url());
                    content1.setVc2title(content.getTitle());
                    //刷新为已读样式
                    ScroolSmallImageAdapter.this.notifyItemChanged(position);
                    //上报数据
                    vFreeSmallScroolView.dataUpLoad(content);
                    //跳转
                    SSOpen.OpenContent.open(mContext, content1);
                }
            });
        }
    }
}
