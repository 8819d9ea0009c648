/*
 * Rebuilds one list row from a block: bindData empties the ll_container found in bindView, then
 * chooses a child card by the block's display_model string and appends it. Each card builder
 * passes the block, the position, the channel and the title to a card view before adding it. Only
 * the V_Big path keeps the card's video container in mVideoLayout, which getmVideoLayout exposes
 * and every rebind resets to null. The match_search path builds its own stack instead: a header,
 * at most two match rows each followed by a divider, and a "more" footer that moves a
 * SearchActivity host to its match tab.
 */
package com.ixsatro.mobile.overseas.cardgroups.viewholder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.entity.MainContentNewEntity;
import com.ixsatro.mobile.common.entity.MatchEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.cardgroups.base.BaseViewHolder;
import com.ixsatro.mobile.overseas.cardgroups.utils.Utils;
import com.ixsatro.mobile.overseas.cardgroups.view.VZhiIBigView;
import com.ixsatro.mobile.overseas.cardgroups.view.VZhiSmallView;
import com.ixsatro.mobile.overseas.cardgroups.view.VZhiVBigView;
import com.ixsatro.mobile.overseas.cardgroups.view.VZhimageView;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.overseas.searchmodule.activity.SearchActivity;
import com.ixsatro.mobile.overseas.searchmodule.view.GamesSubView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ArticleViewHolder extends BaseViewHolder<MainContentNewEntity.Block> {
    /**
     * Filled by bindView and emptied at the start of every bindData, so bindView must run before
     * any bind.
     */
    private ViewGroup mViewParent;

    /**
     * Video container of the V_Big card bound last, or null when the current block has no video
     * card.
     */
    private ViewGroup mVideoLayout;

    public ViewGroup getmVideoLayout() {
        return mVideoLayout;
    }

    public ArticleViewHolder(View itemView) {
        super(itemView);
    }


    @Override
    public void bindView(View view) {
        mViewParent=view.findViewById(R.id.ll_container);
    }

    @Override
    public void bindData(MainContentNewEntity.Block block,int pos) {
        super.bindData(block);
        position=pos;
        // Reset before rebuilding, so a recycled holder never returns the video container of an
        // earlier block.
        mVideoLayout = null;
        mViewParent.removeAllViews();
        String display_model = block.getDisplay_model();
        switch (display_model) {
            case "V_Big":
                addZhiVBigView(block, pos);
                break;
            case "I_Big":
                addZhiIBigView(block, pos);
                break;
            case "A_Small":
                checkWhichStyle(block, pos);
                break;
            case "I_Small":
                addZhiImageView(block, pos);
                break;
            case "match_search":
                addMatchView(block, pos);
                break;
            default:
                addZhiAVSmallView(block, pos);
                break;
        }
    }

    /**
     * 添加分割线
     */
    private void addViewLine() {
        View mViewLine = LayoutInflater.from(mContext).inflate(R.layout.include_more_view_line, null);
        // The line is inflated with no parent, so it has no layout params until addView gives it
        // the container's defaults; it must be added before getLayoutParams is read, or that call
        // returns null.
        mViewParent.addView(mViewLine);
        ViewGroup.LayoutParams layoutParams = mViewLine.getLayoutParams();
        // The height is in pixels, so the divider is one pixel tall on every screen density.
        layoutParams.height = 1;
        mViewLine.setLayoutParams(layoutParams);
        mViewLine.setAlpha(0.5f);
    }


    /**
     * 赛程列表
     */
    private void addMatchView(MainContentNewEntity.Block block, int pos) {
        List<MatchEntity.Match> mMatchList = block.getMatch();
        // A null match list adds nothing, which leaves the row empty.
        if (mMatchList == null) return;
        addRelativeMatchView(mMatchList);
        List<MatchEntity.Match> matchList = checkMatchShowTitle(mMatchList);
        // Caps the rows at two: five matches show two rows, one match shows one.
        int size = matchList.size() > 2 ? 2 : matchList.size();
        for (int i = 0; i < size; i++) {
            MatchEntity.Match match = matchList.get(i);
            GamesSubView view = new GamesSubView(mContext);
            view.setPostion(pos);
            view.setmChannel(mChannel);
            view.bindData(match);
            mViewParent.addView(view);
            addViewLine();
        }
        // Reached whenever the list is non-null, so an empty list still gets the footer, with no
        // header and no rows.
        addMoreView();
    }

    /**
     * Compares the calendar dates of the first two matches. time_stamp is in seconds, so it is
     * multiplied by 1000 and formatted as yyyy-MM-dd in the default time zone. The first match
     * always shows its title; the second shows it only when it falls on a different date, so two
     * matches an hour apart on the same day show a single title. The flags are set on the input
     * list, which is returned. Lists of zero or one item are returned unchanged, and a time_stamp
     * that is not numeric throws NumberFormatException.
     */
    private List<MatchEntity.Match> checkMatchShowTitle(List<MatchEntity.Match> list) {
        List<MatchEntity.Match> newList = new ArrayList<>();
        if (list.size() > 1) {
            MatchEntity.Match match = list.get(0);
            Date date = new Date();
            date.setTime(Long.valueOf(match.getTime_stamp()) * 1000);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            String firstTime = format.format(date);
            newList.add(match);
            date.setTime(Long.valueOf(list.get(1).getTime_stamp()) * 1000);
            String secondTime = format.format(date);
            if (TextUtils.equals(firstTime, secondTime)) {
                list.get(0).setShowTitle(true);
                list.get(1).setShowTitle(false);
            } else {
                list.get(0).setShowTitle(true);
                list.get(1).setShowTitle(true);
            }
        }
        return list;
    }


    /**
     * 相关赛程
     */
    private void addRelativeMatchView(List<MatchEntity.Match> list) {
        if (list.size() > 0) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_search_relative_match_item, null);
            mViewParent.addView(view);
        }
    }

    /**
     * 更多
     */
    private void addMoreView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_search_item_more, null);
        mViewParent.addView(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap does something only when the context is a SearchActivity; in any other
                // host it does nothing.
                if (mContext instanceof SearchActivity) {
                    ((SearchActivity) mContext).selectMatchTab();
                    RSDataPost.shared().addEvent(IxsaTroReportParamUtils.getDataPostCommonParam("search", "result_all_schedule", "more"));
                }
            }
        });
    }


    /**
     * 判断样式
     */
    private void checkWhichStyle(MainContentNewEntity.Block block, int pos) {
        // An empty inum adds nothing. inum "3" or more gives the three-image card, and "2" gives
        // the small card. A value that is not numeric throws NumberFormatException.
        String inum = block.getInum();
        if (TextUtils.isEmpty(inum)) {
            return;
        }
        if (Integer.valueOf(inum) >= 3) {
            addZhiImageView(block, pos);
        } else {
            addZhiAVSmallView(block, pos);
        }
    }

    /**
     * 文章小图
     */
    private void addZhiAVSmallView(MainContentNewEntity.Block block, int pos) {
        VZhiSmallView view = new VZhiSmallView(mContext);
        view.setBlock(block);
        view.setPostion(pos);
        view.setmChannel(mChannel);
        view.setTitle(mTitle);
        view.bindData(block,pos);
        mViewParent.addView(view);
    }

    /**
     * 文章三列大图
     */
    private void addZhiImageView(MainContentNewEntity.Block block, int pos) {
        VZhimageView view = new VZhimageView(mContext);
        view.setBlock(block);
        view.setPostion(pos);
        view.setmChannel(mChannel);
        view.setTitle(mTitle);
        view.bindData(block,pos);
        mViewParent.addView(view);
    }

    /**
     * 文章一列大图
     */
    private void addZhiIBigView(MainContentNewEntity.Block block, int pos) {
        VZhiIBigView view = new VZhiIBigView(mContext);
        view.setBlock(block);
        view.setPostion(pos);
        view.setmChannel(mChannel);
        view.setTitle(mTitle);
        view.bindData(block,pos);
        mViewParent.addView(view);
    }

    /**
     * 视频资讯
     */
    private void addZhiVBigView(MainContentNewEntity.Block block, int pos) {
        VZhiVBigView view = new VZhiVBigView(mContext);
        view.setBlock(block);
        view.setPostion(pos);
        view.setmChannel(mChannel);
        view.setTitle(mTitle);
        view.bindData(block,pos);
        view.setVideoListener(videoListener);
        // The container is tagged with the block converted by Utils.convertBlock2Content, so code
        // holding the container can read the content back from its tag.
        mVideoLayout = view.getmVideoLl();
        mVideoLayout.setTag(Utils.convertBlock2Content(block));
        mViewParent.addView(view);
    }
}
