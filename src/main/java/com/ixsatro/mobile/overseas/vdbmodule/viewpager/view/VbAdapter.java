/*
 * RecyclerView adapter that turns each feed entry into a horizontal or a vertical video page.
 * getItemViewType reads the entry's play type, onCreateViewHolder inflates the matching layout,
 * and onBindViewHolder loads the cover as a blurred background and as a plain foreground, then
 * binds the page's controller. mList is shared with VBVideoActivity, which appends new batches to
 * it and announces the inserted range.
 */
package com.ixsatro.mobile.overseas.vdbmodule.viewpager.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.entity.cms.CommonBaseInfoBean;
import com.ixsatro.mobile.common.entity.cms.VbVideoEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.vdbmodule.player.scrollplayer.SPlayerController;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

class VbAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_VERTICAL_VIDEO = 1;//竖屏视频
    public static final int TYPE_HORITAL_VIDEO = 0;//横屏视频


    /**
     * The constructor replaces this empty list with the caller's list without copying it, so
     * appends made by the activity show up here.
     */
    public List<VbVideoEntity.RetDataBean.ListBean> mList = new ArrayList<>();
    public Context mContext;

    public VbAdapter(Context context, List<VbVideoEntity.RetDataBean.ListBean> datas) {
        mContext = context;
        mList = datas;
    }


    /**
     * 判断当前item是竖屏还是横屏
     */
    @Override
    public int getItemViewType(int position) {
        // Play type "1" gives a vertical page, while any other value, or missing base info, gives
        // a horizontal one.
        CommonBaseInfoBean info = mList.get(position).getCommonBaseInfo();
        if (info != null) {
            String playType = info.getPlayType();
            if (TextUtils.equals(playType, "1")) {
                return TYPE_VERTICAL_VIDEO;
            } else {
                return TYPE_HORITAL_VIDEO;
            }
        }

        return TYPE_HORITAL_VIDEO;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_HORITAL_VIDEO:
                holder = new VBHoritalViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_pager_horital, parent, false));
                break;
            case TYPE_VERTICAL_VIDEO:
                holder = new VBVerticalViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_pager, parent, false));
                break;
            default:
                holder = new VBHoritalViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_pager_horital, parent, false));
                break;
        }
        return holder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {

        String cover = "";
        if (holder instanceof VBHoritalViewHolder) {
            VBHoritalViewHolder  horitalViewHolder = (VBHoritalViewHolder) holder;
            //填充横屏数据
            cover = mList.get(i).getPicInfo().getRecommendPic1();
            // The same recommendPic1 cover is loaded twice: blurred with radius 30 for the
            // background and unchanged for the foreground image.
            Glide.with(mContext).load(cover).bitmapTransform(new BlurTransformation(mContext, 30)).into(horitalViewHolder.mImgBac);
            Glide.with(mContext).load(cover).into(horitalViewHolder.mImgRecommend);
            //设置高度
            horitalViewHolder.mImgRecommend.getLayoutParams().height = RSScreenUtils.SCREEN_VALUE(420);
            //填充controller数据
            horitalViewHolder.mController.bindData(mList.get(i));
            //显示更多专辑视频
            horitalViewHolder.mController.setMoreAlbumVideoVisible(View.VISIBLE);
            // Only horizontal pages show the more-album row, filled from the entry's album article
            // list, while vertical pages hide it.
            horitalViewHolder.mController.bindMoreAlbumVideo(mList.get(i).getAlbumArticleList());

        } else if (holder instanceof VBVerticalViewHolder) {
            VBVerticalViewHolder verticalViewHolder= (VBVerticalViewHolder) holder;
            //填充竖屏数据
            cover = mList.get(i).getPicInfo().getRecommendPic1();
            Glide.with(mContext).load(cover).bitmapTransform(new BlurTransformation(mContext, 30)).into(verticalViewHolder.mImgBac);
            Glide.with(mContext).load(cover).into(verticalViewHolder.mImgRecommend);
            //设置高度
            verticalViewHolder.mImgRecommend.getLayoutParams().height = RSScreenUtils.SCREEN_VALUE(420);
            //填充controller数据
            verticalViewHolder.mController.bindData(mList.get(i));
            //隐藏更多专辑视频
            verticalViewHolder.mController.setMoreAlbumVideoVisible(View.GONE);

        }

    }


    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * The controller held here is the one VBVideoActivity.playVideo later finds next to the video
     * container and attaches the player to.
     */
    public class VBHoritalViewHolder extends RecyclerView.ViewHolder {
        ImageView mImgBac;
        private ImageView mImgRecommend;
        RelativeLayout root;
        SPlayerController mController;
        RelativeLayout rootView;

        public VBHoritalViewHolder(View inflate) {
            super(inflate);
            root = (RelativeLayout) inflate.findViewById(R.id.root);
            rootView = (RelativeLayout) inflate.findViewById(R.id.root_view);
            mImgBac = (ImageView) inflate.findViewById(R.id.img_bac);
            mImgRecommend = (ImageView) inflate.findViewById(R.id.img_recommed);
            mController = (SPlayerController) inflate.findViewById(R.id.controller);
        }

    }

    /**
     * It has the same fields and view ids as the horizontal holder, so the activity's id lookups
     * work for either page type.
     */
    public class VBVerticalViewHolder extends RecyclerView.ViewHolder {
        ImageView mImgBac;
        private ImageView mImgRecommend;
        RelativeLayout root;
        SPlayerController mController;
        RelativeLayout rootView;

        public VBVerticalViewHolder(View inflate) {
            super(inflate);
            root = (RelativeLayout) inflate.findViewById(R.id.root);
            rootView = (RelativeLayout) inflate.findViewById(R.id.root_view);
            mImgBac = (ImageView) inflate.findViewById(R.id.img_bac);
            mImgRecommend = (ImageView) inflate.findViewById(R.id.img_recommed);
            mController = (SPlayerController) inflate.findViewById(R.id.controller);
        }

    }
}
