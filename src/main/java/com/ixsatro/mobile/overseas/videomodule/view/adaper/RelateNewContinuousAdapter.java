/*
 * Binds related articles to rows showing title, formatted publish time, cover and pay marker, plus
 * a play icon and duration only for items whose type is "V". A tap routes through RSRouter to the
 * item's jump URI tagged with "dianbo" and "relate", posts a report event with act 3030, the
 * 1-based row and the item's value, and finishes the hosting activity when the item is a "V". The
 * isClcik flag, shared by every row, stops further taps once a video item has been opened.
 * getRecommendVideo returns the first "V" item in the data.
 */
package com.ixsatro.mobile.overseas.videomodule.view.adaper;

import android.app.Activity;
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
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.overseas.utils.Utils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class RelateNewContinuousAdapter extends CommonAdapter<RelatedArticleListBean> {

    /**
     * 防止重复点击
     */
    private boolean isClcik;

    public RelateNewContinuousAdapter(List<RelatedArticleListBean> datas, Context context) {
        super(context, R.layout.item_video_recommend, datas);
    }

    @Override
    public void convert(ViewHolder holder, RelatedArticleListBean bean, final int position) {
        CommonBaseInfoBean commonBaseInfoBean = bean.getCommonBaseInfo();
        PicInfoBean picInfoBean = bean.getPicInfo();
        SpecialBaseInfoBean specialBaseInfoBean = bean.getSpecialBaseInfo();
        JumpInfoBean jumpInfoBean = bean.getJumpInfo();

        if (specialBaseInfoBean != null) {
            // A null or empty title becomes "".
            String defaultIfEmpty = StringUtils.defaultIfEmpty(specialBaseInfoBean.getTitle(), "");
            holder.setText(R.id.tv_av_small_title, defaultIfEmpty);

            String publishTimeStamp = specialBaseInfoBean.getPublishTimeStamp();
            if (!TextUtils.isEmpty(publishTimeStamp)) {
                // Long.valueOf parses a decimal string, so a non-numeric timestamp throws
                // NumberFormatException while binding.
                long publishTimeStampLong = Long.valueOf(publishTimeStamp);
                holder.setText(R.id.tv_video_time, TimeUtils.getGTimeStr(publishTimeStampLong));
            }
        } else {
            holder.setText(R.id.tv_av_small_title, "");
            holder.setText(R.id.tv_video_time, "");
        }

        SimpleDraweeView coverImageView = holder.getView(R.id.dv_av_small);
        if (picInfoBean != null) {
            coverImageView.setImageURI(picInfoBean.getRecommendPicOrigin());
            SimpleDraweeView paidSymbolIconImageView = holder.getView(R.id.iv_video_tag);
            String paidSymbolIconUrl;
            // The pay-type marker takes priority over the custom marker; if both are empty the
            // icon is hidden instead of showing a blank image.
            if (!TextUtils.isEmpty(picInfoBean.getPayTypeMarker())) {
                //视频付费标识
                paidSymbolIconUrl = picInfoBean.getPayTypeMarker();
            } else {
                //自定义付费标识
                paidSymbolIconUrl = picInfoBean.getCustomTypeMarker();
            }
            if (!TextUtils.isEmpty(paidSymbolIconUrl)) {
                paidSymbolIconImageView.setVisibility(View.VISIBLE);
                paidSymbolIconImageView.setImageURI(paidSymbolIconUrl);
            } else {
                paidSymbolIconImageView.setVisibility(View.GONE);
            }
        } else {
            // Clears the cover so a recycled row does not keep the previous item's image.
            coverImageView.setImageURI((String) null);
            holder.setVisible(R.id.iv_video_tag, false);
        }

        holder.getConvertView().setOnClickListener(view -> {
            // isClcik is shared by every row. It is set only by a tap on a video item, which
            // finishes this activity, so only then are later taps on any row ignored. A tap on a
            // row without jump data does not set it.
            if (isClcik) {
                return;
            }

            // Rows without common or jump info neither navigate nor report, and leave isClcik
            // false.
            if (commonBaseInfoBean == null || jumpInfoBean == null) {
                return;
            }
            // The flag is set before navigating, so a quick second tap is dropped while the
            // activity is finishing.
            isClcik = "V".equalsIgnoreCase(commonBaseInfoBean.getType());

            RSRouter.shared().jumpToWithUri(Utils.scanForActivity(mContext), IxsaTroReportParamUtils.addJumpUriParams(jumpInfoBean.getIxsatroAndroidUri(), "dianbo", "relate"));

            // For the first row (position 0) with value "123" this gives
            // "&page=dianbo&act=3030&block=relate&rseat=1&cont=123", and the source parameters are
            // appended before posting.
            String reportParams = "&page=dianbo&act=3030&block=relate&rseat=" + (position + 1) + "&cont=" + commonBaseInfoBean.getValue();

            RSDataPost.shared().addEvent(reportParams + BaseActivity.getSourceParams(mContext));

            // Finishing happens after routing and reporting, and only for video items; other types
            // leave the current screen open.
            if ("V".equalsIgnoreCase(commonBaseInfoBean.getType())) {
                Activity activity = Utils.scanForActivity(mContext);
                if (activity != null) {
                    activity.finish();
                }
            }
        });

        // When common info is null, neither the play icon nor the duration visibility is changed
        // here.
        if (commonBaseInfoBean != null) {
            if ("V".equalsIgnoreCase(commonBaseInfoBean.getType())) {
                holder.setVisible(R.id.ic_play, true);
                holder.setVisible(R.id.dtv_av_small_duration, true);
                holder.setText(R.id.dtv_av_small_duration, specialBaseInfoBean != null ? StringUtils.defaultIfEmpty(specialBaseInfoBean.getPlayTime(), "") : "");
            } else {
                holder.setVisible(R.id.ic_play, false);
                holder.setVisible(R.id.dtv_av_small_duration, false);
            }
        }
    }

    /**
     * Scans in list order and compares type case-insensitively; returns null for a null or empty
     * list or when no item is a "V".
     */
    public RelatedArticleListBean getRecommendVideo() {
        List<RelatedArticleListBean> datas = getDatas();
        if (datas != null && !datas.isEmpty()) {
            for (RelatedArticleListBean bean : datas) {
                CommonBaseInfoBean commonBaseInfo = bean.getCommonBaseInfo();
                if (commonBaseInfo != null && "V".equalsIgnoreCase(commonBaseInfo.getType())) {
                    return bean;
                }
            }
        }
        return null;
    }
}
