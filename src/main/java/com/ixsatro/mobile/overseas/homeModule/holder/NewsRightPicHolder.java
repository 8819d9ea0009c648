/*
 * Binds one HomePageData item into a row with a title, right-side image, corner label, publish
 * time, duration and play icon, and forwards row clicks to a listener. bindData reads four
 * optional parts of the item (common info, jump info, picture info, special info) and handles each
 * only when it is present. It stores the type, id, video flag, style and jump URI in fields that
 * the click handler reads later. The listener is set separately through
 * setOnNewsRightPicItemListener and is read only when a click happens, so it may be attached
 * before or after binding.
 */
package com.ixsatro.mobile.overseas.homeModule.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.ixsatro.mobile.overseas.homeModule.listener.OnNewsRightPicItemListener;

/**
 * 右图显示
 */
public class NewsRightPicHolder extends RecyclerView.ViewHolder {

    private TextView mNewsTitle;
    private SimpleDraweeView mRightIcon;
    private ImageView mRightMask;
    private SimpleDraweeView mRightPicLabel;
    private TextView mNewsTime;
    private TextView mNewsDuration;
    private ImageView mNewsPlayIcon;
    /**
     * Written by bindData and read when the row is clicked. contentType and contentId start as
     * empty strings, so the getters return "" until a bind with common info overwrites them.
     */
    private boolean isVideoData;
    private String jumpAndroidUri;
    private OnNewsRightPicItemListener mOnNewsRightPicItemListener;
    private String contentType = "";
    private String contentId = "";
    private String newsStyle;

    /**
     * Looks up all seven child views once so that every later bind reuses the references. The item
     * layout must contain these ids, or findViewById leaves the field null.
     */
    public NewsRightPicHolder(View itemView) {
        super(itemView);
        mNewsTitle = itemView.findViewById(R.id.tv_rc_news_right_pic_title);
        mRightIcon = itemView.findViewById(R.id.iv_rc_news_right_pic_icon);
        mRightMask = itemView.findViewById(R.id.iv_rc_news_right_pic_mask);
        mRightPicLabel = itemView.findViewById(R.id.iv_rc_news_right_pic_mask_label);
        mNewsTime = itemView.findViewById(R.id.tv_rc_news_right_pic_time);
        mNewsDuration = itemView.findViewById(R.id.tv_rc_news_right_pic_duration);
        mNewsPlayIcon = itemView.findViewById(R.id.iv_rc_news_right_pic_play);
    }

    /**
     * A null data skips every view update but still installs the click listener. Each section runs
     * only when its part is non-null. When a part is missing, the views and fields in that section
     * keep whatever the previous bind of this recycled holder set.
     */
    public void bindData(int position, HomePageData data, String TAG) {
        if (data != null) {
            CommonBaseInfoData commonBaseInfo = data.getCommonBaseInfo();
            if (commonBaseInfo != null) {
                this.contentType = commonBaseInfo.getType();
                this.contentId = commonBaseInfo.getValue();
                isVideoData = commonBaseInfo.isVideo();
                newsStyle = commonBaseInfo.getStyle();
                // The play icon is shown only for video items and is removed from layout
                // otherwise.
                if (isVideoData) {
                    mNewsPlayIcon.setVisibility(View.VISIBLE);
                } else {
                    mNewsPlayIcon.setVisibility(View.GONE);
                }
            }

            JumpInfoData jumpInfo = data.getJumpInfo();
            if (jumpInfo != null) {
                // Kept for the click callback, not used for display.
                jumpAndroidUri = jumpInfo.getSportsAndroidUri();
            }

            PicInfoData picInfo = data.getPicInfo();
            if (picInfo != null) {
                String recommendPic1 = picInfo.getRecommendPic1();
                // TYFMCountStrUtil.getIconUrl turns the raw recommended picture value into the URL
                // that the drawee loads.
                String urlPic1 = TYFMCountStrUtil.getIconUrl(recommendPic1, false);
                mRightIcon.setImageURI(urlPic1);
                String payTypeMarker = picInfo.getPayTypeMarker();
                String customTypeMarker = picInfo.getCustomTypeMarker();
                // payTypeMarker takes precedence over customTypeMarker. With pay "A" and custom
                // "B", A is shown. With pay empty and custom "B", B is shown. With both empty, the
                // label is hidden.
                if (TextUtils.isEmpty(payTypeMarker)) {
                    if (TextUtils.isEmpty(customTypeMarker)) {
                        mRightPicLabel.setVisibility(View.GONE);
                    } else {
                        mRightPicLabel.setImageURI(customTypeMarker);
                        mRightPicLabel.setVisibility(View.VISIBLE);
                    }
                } else {
                    mRightPicLabel.setImageURI(payTypeMarker);
                    mRightPicLabel.setVisibility(View.VISIBLE);
                }
            }

            SpecialBaseInfoData specialBaseInfo = data.getSpecialBaseInfo();
            if (specialBaseInfo != null) {
                String title = specialBaseInfo.getTitle();
                // An empty title sets the view to GONE, so it gives up its space instead of
                // leaving a blank line.
                if (TextUtils.isEmpty(title)) {
                    mNewsTitle.setVisibility(View.GONE);
                } else {
                    mNewsTitle.setText(title);
                    mNewsTitle.setVisibility(View.VISIBLE);
                }

                //播放时长
                String playTime = specialBaseInfo.getPlayTime();
                if (TextUtils.isEmpty(playTime)) {
                    mNewsDuration.setVisibility(View.GONE);
                } else {
                    mNewsDuration.setText(playTime);
                    mNewsDuration.setVisibility(View.VISIBLE);
                }

                // The publish time arrives as the text of a long value. It is parsed and formatted
                // by TimeUtils.getGTimeStr, and an empty formatted result hides the time view just
                // like a missing stamp does.
                String publishTimeStamp = specialBaseInfo.getPublishTimeStamp();
                if (TextUtils.isEmpty(publishTimeStamp)) {
                    mNewsTime.setVisibility(View.GONE);
                } else {
                    long publishTime = Long.parseLong(publishTimeStamp);
                    String timeStr = TimeUtils.getGTimeStr(publishTime);
                    if (!TextUtils.isEmpty(timeStr)) {
                        mNewsTime.setText(timeStr);
                        mNewsTime.setVisibility(View.VISIBLE);
                    } else {
                        mNewsTime.setVisibility(View.GONE);
                    }
                }
            }
        }
        // Each bind replaces the previous click listener. position and TAG are fixed when the bind
        // runs. The video flag, jump URI, type and id fields are read at click time, so they
        // reflect the latest bind.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click that ViewClickDebounce reports as too fast is dropped before the
                // listener is consulted.
                if (ViewClickDebounce.isFastClick(v)) {
                    return;
                }
                // With no listener attached, the click does nothing. TAG is passed in the
                // channelType slot.
                if (mOnNewsRightPicItemListener != null) {
                    mOnNewsRightPicItemListener.onNewsRightPicItemListener(position, isVideoData, jumpAndroidUri, TAG, position, contentType, contentId);
                }
            }
        });
    }

    public void setOnNewsRightPicItemListener(OnNewsRightPicItemListener onNewsRightPicItemListener) {
        mOnNewsRightPicItemListener = onNewsRightPicItemListener;
    }

    public String getContentType() {
        return contentType;
    }

    public String getContentId() {
        return contentId;
    }
}
