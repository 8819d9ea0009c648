/*
 * Binds a large-picture news row. The row shows a title, a formatted publish time, an optional
 * play duration, a play mark for video items and a member or custom marker badge. bindData copies
 * the content type, id, video flag and jump URI from the page data into fields. The row's click
 * handler later reads those fields and passes them to an optional listener along with the bound
 * position and channelmenuId. getContentType and getContentId expose the same fields to the host.
 */
package com.ixsatro.mobile.overseas.homeModule.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.common.utils.view.ViewClickDebounce;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.data.CommonBaseInfoData;
import com.ixsatro.data.HomePageData;
import com.ixsatro.data.JumpInfoData;
import com.ixsatro.data.PicInfoData;
import com.ixsatro.data.SpecialBaseInfoData;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.overseas.FirstModule.TYFMCountStrUtil;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.homeModule.listener.OnNewsBigPicOnlyTimeItemListener;

/**
 * 资讯类型 大图单时
 */
public class NewsBigPicOnlyTimeHolder extends RecyclerView.ViewHolder {
    SimpleDraweeView mNewsIcon, mNewsMemberLabel;
    TextView mNewsTitle, mNewsTime, mNewsDuration;
    ImageView mNewsPlayIcon;
    /**
     * These four fields are written only when the matching info object is non-null; otherwise they
     * keep the values from the holder's previous bind.
     */
    private String contentType = "";
    private String contentId = "";
    private String jumpAndroidUri;
    private OnNewsBigPicOnlyTimeItemListener mOnNewsBigPicOnlyTimeItemListener;
    /**
     * Read by the click handler at click time, so it reflects the latest bind.
     */
    private boolean isVideoData;

    public NewsBigPicOnlyTimeHolder(@NonNull View itemView) {
        super(itemView);
        mNewsIcon = (SimpleDraweeView) itemView.findViewById(R.id.iv_rc_news_big_pic_icon);
        mNewsTitle = (TextView) itemView.findViewById(R.id.tv_rc_news_big_pic_title_name);
        mNewsTime = (TextView) itemView.findViewById(R.id.tv_item_rc_news_only_big_pic_time);
        mNewsMemberLabel = (SimpleDraweeView) itemView.findViewById(R.id.tv_rc_news_big_pic_member_label);
        mNewsDuration = (TextView) itemView.findViewById(R.id.tv_rc_news_big_pic_duration);
        mNewsPlayIcon = (ImageView) itemView.findViewById(R.id.iv_rc_news_big_pic_play);
    }

    public void bindData(int position, HomePageData data, String channelmenuId) {
        if (data != null) {
            CommonBaseInfoData commonBaseInfoData = data.getCommonBaseInfo();
            if (commonBaseInfoData != null) {
                contentType = commonBaseInfoData.getType();
                contentId = commonBaseInfoData.getValue();
                isVideoData = commonBaseInfoData.isVideo();
                // The play icon is shown only for video content.
                if (isVideoData) {
                    //视频显示播放标识
                    mNewsPlayIcon.setVisibility(View.VISIBLE);
                } else {
                    //文章不显示播放标识
                    mNewsPlayIcon.setVisibility(View.GONE);
                }
            }
            JumpInfoData jumpInfoData = data.getJumpInfo();
            if (jumpInfoData != null) {
                jumpAndroidUri = jumpInfoData.getSportsAndroidUri();
            }
            PicInfoData mPicInfoData = data.getPicInfo();
            if (mPicInfoData != null) {
                String customMarker = mPicInfoData.getCustomTypeMarker();
                String memberMarker = mPicInfoData.getPayTypeMarker();
                // Badge priority is pay marker first, then custom marker; with neither, the badge
                // is hidden. For example, an empty pay marker and a non-empty custom marker load
                // the custom marker URL.
                if (TextUtils.isEmpty(memberMarker)) {
                    //member 可能为空
                    if (TextUtils.isEmpty(customMarker)) {
                        mNewsMemberLabel.setVisibility(View.GONE);
                    } else {
                        mNewsMemberLabel.setImageURI(customMarker);
                        mNewsMemberLabel.setVisibility(View.VISIBLE);
                    }
                } else {
                    mNewsMemberLabel.setImageURI(memberMarker);
                    mNewsMemberLabel.setVisibility(View.VISIBLE);
                }
                String iconUrl = mPicInfoData.getRecommendPic1();
                // The raw recommend picture URL is passed through TYFMCountStrUtil.getIconUrl with
                // true, and the view loads the returned string.
                String newIconUrl = TYFMCountStrUtil.getIconUrl(iconUrl, true);
                mNewsIcon.setImageURI(newIconUrl);
            }
            SpecialBaseInfoData mSpecialBaseInfoData = data.getSpecialBaseInfo();
            if (mSpecialBaseInfoData != null) {
                String title = mSpecialBaseInfoData.getTitle();
                if (TextUtils.isEmpty(title)) {
                    mNewsTitle.setVisibility(View.GONE);
                } else {
                    mNewsTitle.setText(title);
                    mNewsTitle.setVisibility(View.VISIBLE);
                }
                // An empty play duration hides the duration label; otherwise the string is shown
                // as given.
                String playDuration = mSpecialBaseInfoData.getPlayTime();
                if (TextUtils.isEmpty(playDuration)) {
                    mNewsDuration.setVisibility(View.GONE);
                } else {
                    mNewsDuration.setText(playDuration);
                    mNewsDuration.setVisibility(View.VISIBLE);
                }
                String timestamp = mSpecialBaseInfoData.getPublishTimeStamp();
                if (TextUtils.isEmpty(timestamp)) {
                    mNewsTime.setVisibility(View.GONE);
                } else {
                    // The timestamp string must be numeric, because Long.parseLong throws
                    // NumberFormatException otherwise and nothing here catches it. The formatted
                    // string from TimeUtils is shown only when it is non-empty.
                    String postTime = TimeUtils.getGTimeStr(Long.parseLong(timestamp));
                    if (TextUtils.isEmpty(postTime)) {
                        mNewsTime.setVisibility(View.GONE);
                    } else {
                        mNewsTime.setText(postTime);
                        mNewsTime.setVisibility(View.VISIBLE);
                    }
                }

            }
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks for which isFastClick returns true are dropped.
                if (ViewClickDebounce.isFastClick(v)) return;
                if (mOnNewsBigPicOnlyTimeItemListener != null) {
                    // position fills both the first and the fifth argument; the remaining values
                    // are the ones stored by the latest bind.
                    mOnNewsBigPicOnlyTimeItemListener.onNewsBigPicOnlyTimeItemListener(position, isVideoData, jumpAndroidUri, channelmenuId, position, contentType, contentId);
                }
            }
        });

    }


    public void setOnNewsBigPicOnlyTimeItemListener(OnNewsBigPicOnlyTimeItemListener mOnNewsBigPicOnlyTimeItemListener) {
        this.mOnNewsBigPicOnlyTimeItemListener = mOnNewsBigPicOnlyTimeItemListener;
    }

    /**
     * Returns "" until a bind that had commonBaseInfo has run.
     */
    public String getContentType() {
        return contentType;
    }

    public String getContentId() {
        return contentId;
    }

}
