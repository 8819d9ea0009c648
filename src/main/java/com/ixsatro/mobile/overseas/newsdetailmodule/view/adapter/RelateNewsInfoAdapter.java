/*
 * Binds each related-article bean to an item_video_recommend row and wires its tap. convert reads
 * four sub-beans: the special info fills the title and time, the picture info fills the cover and
 * badge, and the common type decides the play icon and duration. When a sub-bean is absent, its
 * views are cleared or hidden, so a reused row keeps nothing from the row it showed before. The
 * tap handler takes the article id from the activity passed to the constructor to build the page
 * code, then routes to the item and logs one event.
 */
package com.ixsatro.mobile.overseas.newsdetailmodule.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.common.entity.cms.CommonBaseInfoBean;
import com.ixsatro.mobile.common.entity.cms.JumpInfoBean;
import com.ixsatro.mobile.common.entity.cms.PicInfoBean;
import com.ixsatro.mobile.common.entity.cms.RelatedArticleListBean;
import com.ixsatro.mobile.common.entity.cms.SpecialBaseInfoBean;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.BaseActivity;
import com.ixsatro.mobile.overseas.adapter.base.CommonAdapter;
import com.ixsatro.mobile.overseas.adapter.base.ViewHolder;
import com.ixsatro.mobile.overseas.newsdetailmodule.view.NewsInfoActivity;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportUtils;
import com.ixsatro.mobile.overseas.utils.Utils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * "Related news" list under an article. Each row shows the cover, title and publish time (play
 * icon and duration for videos); a tap opens the item's jump uri and reports the click in the
 * relevant_information block of the article page.
 */
public class RelateNewsInfoAdapter extends CommonAdapter<RelatedArticleListBean> {

    /**
     * Needed for getArticleId in the click handler; the same object is passed to the superclass as
     * the context.
     */
    private final NewsInfoActivity mActivity;

    public RelateNewsInfoAdapter(List<RelatedArticleListBean> datas, NewsInfoActivity activity) {
        super(activity, R.layout.item_video_recommend, datas);
        mActivity = activity;
    }

    @Override
    public void convert(ViewHolder holder, RelatedArticleListBean bean, final int position) {
        CommonBaseInfoBean commonBaseInfoBean = bean.getCommonBaseInfo();
        PicInfoBean picInfoBean = bean.getPicInfo();
        SpecialBaseInfoBean specialBaseInfoBean = bean.getSpecialBaseInfo();
        JumpInfoBean jumpInfoBean = bean.getJumpInfo();

        // Every branch sets both texts, because rows are recycled; otherwise a missing bean would
        // leave the previous row's title and time on screen.
        if (specialBaseInfoBean != null) {
            holder.setText(R.id.tv_av_small_title, StringUtils.defaultIfEmpty(specialBaseInfoBean.getTitle(), ""));
            String publishTimeStamp = specialBaseInfoBean.getPublishTimeStamp();
            if (!TextUtils.isEmpty(publishTimeStamp)) {
                // Long.valueOf throws on a stamp that is not numeric, so the stamp has to be
                // digits for the row to bind.
                holder.setText(R.id.tv_video_time, TimeUtils.getGTimeStr(Long.valueOf(publishTimeStamp)));
            } else {
                holder.setText(R.id.tv_video_time, "");
            }
        } else {
            holder.setText(R.id.tv_av_small_title, "");
            holder.setText(R.id.tv_video_time, "");
        }

        SimpleDraweeView coverImageView = holder.getView(R.id.dv_av_small);
        SimpleDraweeView paidSymbolIconImageView = holder.getView(R.id.iv_video_tag);
        if (picInfoBean != null) {
            coverImageView.setImageURI(picInfoBean.getRecommendPicOrigin());
            // The pay marker wins over the custom marker. With pay "a.png" and custom "b.png", the
            // badge shows a.png. With pay empty, it shows b.png. With both empty, the badge is
            // hidden.
            String paidSymbolIconUrl = !TextUtils.isEmpty(picInfoBean.getPayTypeMarker())
                    ? picInfoBean.getPayTypeMarker() : picInfoBean.getCustomTypeMarker();
            if (!TextUtils.isEmpty(paidSymbolIconUrl)) {
                paidSymbolIconImageView.setVisibility(View.VISIBLE);
                paidSymbolIconImageView.setImageURI(paidSymbolIconUrl);
            } else {
                paidSymbolIconImageView.setVisibility(View.GONE);
            }
        } else {
            // The cast selects the String overload, because a bare null would be ambiguous between
            // the overloads; this clears the cover on a reused row.
            coverImageView.setImageURI((String) null);
            paidSymbolIconImageView.setVisibility(View.GONE);
        }

        // Only the type "V", in any case, counts as a video. A null common info counts as not a
        // video, so both the play icon and the duration are hidden.
        boolean isVideo = commonBaseInfoBean != null && "V".equalsIgnoreCase(commonBaseInfoBean.getType());
        holder.setVisible(R.id.ic_play, isVideo);
        holder.setVisible(R.id.dtv_av_small_duration, isVideo);
        if (isVideo) {
            // The duration is set only for videos; for any other type the view is hidden, so stale
            // text in it is not seen.
            holder.setText(R.id.dtv_av_small_duration, specialBaseInfoBean != null ? StringUtils.defaultIfEmpty(specialBaseInfoBean.getPlayTime(), "") : "");
        }

        // The lambda captures this row's beans and position, and each rebind replaces the
        // listener. Rows without common or jump info stay tappable but do nothing.
        holder.getConvertView().setOnClickListener(view -> {
            if (commonBaseInfoBean == null || jumpInfoBean == null) {
                return;
            }
            // The page code is built from the article id at tap time. The same code goes into both
            // the jump uri and the event, so the two can be matched.
            String pageCode = IxsaTroReportUtils.getNewsPageCode(mActivity.getArticleId());
            RSRouter.shared().jumpToWithUri(Utils.scanForActivity(mContext),
                    IxsaTroReportParamUtils.addJumpUriParams(jumpInfoBean.getIxsatroAndroidUri(), pageCode, "relevant_information"));
            // rseat is 1-based, the same numbering as the exposure report of this list.
            RSDataPost.shared().addEvent("&page=" + pageCode + "&act=3030&block=relevant_information&rseat=" + (position + 1)
                    + "&cont=" + commonBaseInfoBean.getValue() + BaseActivity.getSourceParams(mContext));
        });
    }
}
