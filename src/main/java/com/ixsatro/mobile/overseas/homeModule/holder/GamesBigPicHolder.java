/*
 * Fills one list row that shows a news cover above a match score panel, and sends three kinds of
 * tap to listeners. bindData reads the first element of the given list for the cover image, title,
 * duration, play icon, share data, jump URI and content identity, and reads the second element for
 * league, round, start time, team names, scores and penalty scores. The content type and id, video
 * flag, jump URI and share data are kept in fields. The click handlers attached at the end of each
 * bind read those fields when tapped, so listeners set through the three setters take effect
 * whether they are set before or after bindData.
 */
package com.ixsatro.mobile.overseas.homeModule.holder;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.common.utils.view.ViewClickDebounce;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.data.CommonBaseInfoData;
import com.ixsatro.data.HomePageData;
import com.ixsatro.data.JumpInfoData;
import com.ixsatro.data.MatchBaseInfoData;
import com.ixsatro.data.OtherInfoData;
import com.ixsatro.data.PicInfoData;
import com.ixsatro.data.ShareInfoData;
import com.ixsatro.data.SpecialBaseInfoData;
import com.ixsatro.mobile.overseas.FirstModule.TYFMCountStrUtil;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.homeModule.listener.OnNewsBigGameCoverListItemListener;
import com.ixsatro.mobile.overseas.homeModule.listener.OnNewsGameListItemListener;
import com.ixsatro.mobile.overseas.homeModule.listener.OnShareNewsBigPicGameItemListener;

import java.util.List;

public class GamesBigPicHolder extends RecyclerView.ViewHolder {

    /**
     * Taken from the item view once and used to resolve the format strings and the score text
     * color.
     */
    private final Context mContext;
    private final Resources mResources;

    /**
     * Receives the cover tap that goes to the cover listener; mNewsGameLayout receives the
     * match-panel tap.
     */
    ConstraintLayout mTopCoverLayout;
    ConstraintLayout mNewsGameLayout;
    TextView mNewsTitle;
    SimpleDraweeView mNewsIcon;
    SimpleDraweeView mNewsMemberLabel;
    TextView mNewsDuration;
    ImageView mNewsPlayIcon;

    TextView mLeftTeamName;
    TextView mLeftPenaltyNum;
    TextView mLeftScoreNum;
    TextView mTeamVSLogo;
    TextView mRightTeamName;
    TextView mRightPenaltyNum;
    TextView mRightScoreNum;
    TextView mGamesName;
    TextView mGamesRounds;
    TextView mGamesTime;
    ImageView mGamesShareIcon;

    /**
     * Start empty and are replaced only when the first element has common base info. They are
     * passed to every listener and returned by the getters.
     */
    private String contentType = "";
    private String contentId = "";

    /**
     * Per-bind values read by the click handlers. When bindData skips the step that sets one of
     * them, it keeps the value from the previous bind.
     */
    private ShareInfoData shareInfoData;
    private String jumpAndroidUri;
    private boolean isVideoData;

    // 公用回调
    private OnNewsBigGameCoverListItemListener mOnNewsBigGameCoverListItemListener;
    // 公用回调
    private OnNewsGameListItemListener mOnNewsGameListItemListener;
    // 分享回调
    private OnShareNewsBigPicGameItemListener mOnShareNewsBigPicGameItemListener;

    /**
     * Looks up every child view once. Each id must exist in the inflated layout, or bindData fails
     * with a NullPointerException on the missing view.
     */
    public GamesBigPicHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        mResources = mContext.getResources();

        mTopCoverLayout = itemView.findViewById(R.id.cl_top_item_rc_news_only_big_pic_layout);
        mNewsGameLayout = itemView.findViewById(R.id.cl_rc_news_big_pic_game_layout);

        mNewsTitle = itemView.findViewById(R.id.tv_rc_news_big_pic_title_name);
        mNewsIcon = itemView.findViewById(R.id.iv_rc_news_big_pic_icon);
        mNewsMemberLabel = itemView.findViewById(R.id.tv_rc_news_big_pic_member_label);
        mNewsDuration = itemView.findViewById(R.id.tv_rc_news_big_pic_duration);
        mNewsPlayIcon = itemView.findViewById(R.id.iv_rc_news_big_pic_play);

        mLeftTeamName = itemView.findViewById(R.id.tv_rc_news_big_pic_left_team_name);
        mLeftPenaltyNum = itemView.findViewById(R.id.tv_rc_news_left_penalty_num);
        mLeftScoreNum = itemView.findViewById(R.id.tv_rc_news_left_score_num);
        mTeamVSLogo = itemView.findViewById(R.id.tv_rc_news_vs_logo);
        mRightTeamName = itemView.findViewById(R.id.tv_rc_news_big_pic_right_team_name);
        mRightPenaltyNum = itemView.findViewById(R.id.tv_rc_news_right_penalty_num);
        mRightScoreNum = itemView.findViewById(R.id.tv_rc_news_right_score_num);
        mGamesName = itemView.findViewById(R.id.tv_rc_news_big_pic_games_name);
        mGamesRounds = itemView.findViewById(R.id.tv_rc_news_big_pic_games_rounds);
        mGamesTime = itemView.findViewById(R.id.tv_rc_news_big_pic_games_time);
        mGamesShareIcon = itemView.findViewById(R.id.iv_rc_news_big_pic_share);
    }

    /**
     * position is the adapter position handed back to the listeners, and moduleId is forwarded to
     * the cover and match listeners unchanged.
     */
    public void bindData(int position, List<HomePageData> lConsolidation, String moduleId) {

        // 隐藏会员标签
        mNewsMemberLabel.setVisibility(View.GONE);

        // Needs at least two elements. With null, empty or one-element input, no view text changes
        // and only the member label is hidden before the click handlers are attached.
        if (lConsolidation != null && lConsolidation.size() > 1) {
            HomePageData homePageData1 = lConsolidation.get(0);
            if (homePageData1 != null) {
                OtherInfoData otherInfo = homePageData1.getOtherInfo();
                if (otherInfo != null) {
                    // 分享相关的内容
                    shareInfoData = otherInfo.getShareInfo();
                } else {
                    // Cleared so that a share tap on a recycled row cannot send the previous row's
                    // share data.
                    shareInfoData = null;
                }

                CommonBaseInfoData commonBaseInfo = homePageData1.getCommonBaseInfo();
                // When this is null, the content type, id and video flag stay as the previous bind
                // left them, and the play icon keeps its visibility.
                if (commonBaseInfo != null) {
                    contentType = commonBaseInfo.getType();
                    contentId = commonBaseInfo.getValue();
                    isVideoData = commonBaseInfo.isVideo();

                    if (isVideoData) {
                        // 视频
                        mNewsPlayIcon.setVisibility(View.VISIBLE);
                    } else {
                        // 图片
                        mNewsPlayIcon.setVisibility(View.GONE);
                    }
                }

                JumpInfoData jumpInfoData = homePageData1.getJumpInfo();
                if (jumpInfoData != null) {
                    jumpAndroidUri = jumpInfoData.getSportsAndroidUri();
                } else {
                    // Cleared for the same reason as the share data, so a tap cannot use a stale
                    // jump target.
                    jumpAndroidUri = null;
                }

                PicInfoData picInfoData = homePageData1.getPicInfo();
                // Without picture info the drawee keeps whatever image it last showed.
                if (picInfoData != null) {
                    picInfoData.getCustomTypeMarker();
                    picInfoData.getPayTypeMarker();

                    // 图片
                    String picInfo = picInfoData.getRecommendPic1();
                    // The recommend picture value is turned into a URL by getIconUrl, and Fresco's
                    // SimpleDraweeView loads that URL.
                    String iconUrl = TYFMCountStrUtil.getIconUrl(picInfo, true);
                    // 展示图
                    mNewsIcon.setImageURI(iconUrl);
                }

                // 头
                SpecialBaseInfoData specialBaseInfo = homePageData1.getSpecialBaseInfo();
                // An empty title or duration hides its view instead of showing blank text. A
                // missing special base info hides both.
                if (specialBaseInfo != null) {
                    String title = specialBaseInfo.getTitle();
                    if (TextUtils.isEmpty(title)) {
                        mNewsTitle.setVisibility(View.GONE);
                    } else {
                        // 展示标题
                        mNewsTitle.setText(title);
                        mNewsTitle.setVisibility(View.VISIBLE);
                    }

                    String playTime = specialBaseInfo.getPlayTime();
                    if (TextUtils.isEmpty(playTime)) {
                        mNewsDuration.setVisibility(View.GONE);
                    } else {
                        //展示视频播放时长
                        mNewsDuration.setText(playTime);
                        mNewsDuration.setVisibility(View.VISIBLE);
                    }
                } else {
                    mNewsTitle.setVisibility(View.GONE);
                    mNewsDuration.setVisibility(View.GONE);
                }
            }

            // The second element carries only match data. If it or its match info is null, the
            // score panel keeps its previous texts and visibilities.
            HomePageData homePageData2 = lConsolidation.get(1);
            if (homePageData2 != null) {
                MatchBaseInfoData matchBaseInfo = homePageData2.getMatchBaseInfo();

                if (matchBaseInfo != null) {

                    // 赛事名称
                    String leagueChName = matchBaseInfo.getLeagueChName();
                    mGamesName.setText(leagueChName);

                    // 轮次
                    String roundChName = matchBaseInfo.getRoundChName();
                    mGamesRounds.setText(roundChName);

                    matchBaseInfo.getStartTimeStamp();
                    String startTime = matchBaseInfo.getStartTime();


                    // Only the part before the first space goes into the start-time text, so "a b"
                    // gives "a". A value with no space is used whole. An empty value clears the
                    // text.
                    if (!TextUtils.isEmpty(startTime)) {
                        String[] split = startTime.split(" ");
                        // Only the date part from the split fills the single placeholder of
                        // game_start_time_desc.
                        String time = String.format(mResources.getString(R.string.game_start_time_desc), split[0]);
                        mGamesTime.setText(time);
                    } else {
                        mGamesTime.setText("");
                    }


                    // 主队
                    String homeTeamName = matchBaseInfo.getHomeTeamName();
                    if (!TextUtils.isEmpty(homeTeamName)) {
                        // Names longer than 7 characters are cut to their first 7, so a
                        // 10-character name shows 7 characters. Names of 7 or fewer show whole. An
                        // empty name clears the text.
                        if (homeTeamName.length() > 7) {
                            mLeftTeamName.setText(homeTeamName.substring(0, 7));
                        } else {
                            mLeftTeamName.setText(homeTeamName);
                        }
                    } else {
                        mLeftTeamName.setText("");
                    }

                    String homeTeamScore = matchBaseInfo.getHomeTeamScore();
                    String homeTeamPsScore = matchBaseInfo.getHomeTeamPsScore();
                    // Shown for a missing score, and also used to prebuild the penalty text for a
                    // missing penalty score.
                    String s = "0";

                    // Built once and shared by both sides. For example, home penalty "4" with an
                    // empty guest penalty shows the "4" text on the left and this "0" text on the
                    // right.
                    String format = String.format(mResources.getString(R.string.penalty_kick_num), s);
                    if (TextUtils.isEmpty(homeTeamScore)) {
                        mLeftScoreNum.setText(s);
                    } else {
                        mLeftScoreNum.setText(homeTeamScore);
                    }
                    if (TextUtils.isEmpty(homeTeamPsScore)) {
                        mLeftPenaltyNum.setText(format);
                    } else {
                        String format1 = String.format(mResources.getString(R.string.penalty_kick_num), homeTeamPsScore);
                        mLeftPenaltyNum.setText(format1);
                    }


                    // 状态
                    matchBaseInfo.getStatusDesc();

                    // 客队
                    String guestTeamName = matchBaseInfo.getGuestTeamName();
                    if (!TextUtils.isEmpty(guestTeamName)) {
                        if (guestTeamName.length() > 7) {
                            mRightTeamName.setText(guestTeamName.substring(0, 7));
                        } else {
                            mRightTeamName.setText(guestTeamName);
                        }
                    } else {
                        mRightTeamName.setText("");
                    }

                    String guestTeamScore = matchBaseInfo.getGuestTeamScore();
                    String guestTeamPsScore = matchBaseInfo.getGuestTeamPsScore();
                    if (TextUtils.isEmpty(guestTeamScore)) {
                        mRightScoreNum.setText(s);
                    } else {
                        mRightScoreNum.setText(guestTeamScore);
                    }

                    if (TextUtils.isEmpty(guestTeamPsScore)) {
                        mRightPenaltyNum.setText(format);
                    } else {
                        String format1 = String.format(mResources.getString(R.string.penalty_kick_num), guestTeamPsScore);
                        mRightPenaltyNum.setText(format1);
                    }

                    // The VS label, score visibility and score color are set on every bind with
                    // match info, so a recycled row cannot keep other styling from earlier binds.
                    mTeamVSLogo.setText(mResources.getString(R.string.team_against_dot_vs_logo));
                    mLeftScoreNum.setVisibility(View.VISIBLE);
                    mLeftScoreNum.setTextColor(mResources.getColor(R.color.color_333333));
                    mRightScoreNum.setTextColor(mResources.getColor(R.color.color_333333));
                    mRightScoreNum.setVisibility(View.VISIBLE);

                    // INVISIBLE keeps the penalty views' space in the layout. Both sides show as
                    // soon as either side has a penalty score, and the empty side then reads as
                    // zero.
                    if (TextUtils.isEmpty(guestTeamPsScore) && TextUtils.isEmpty(homeTeamPsScore)) {
                        // 都不显示
                        mLeftPenaltyNum.setVisibility(View.INVISIBLE);
                        mRightPenaltyNum.setVisibility(View.INVISIBLE);
                    } else {
                        mLeftPenaltyNum.setVisibility(View.VISIBLE);
                        mRightPenaltyNum.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        // 整体点击
        mTopCoverLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps are dropped whenever ViewClickDebounce.isFastClick returns true
                // for the tapped view.
                if (ViewClickDebounce.isFastClick(v)) {
                    return;
                }

                if (mOnNewsBigGameCoverListItemListener != null) {
                    // The captured position is sent in two argument slots. The other values are
                    // read from the fields at tap time.
                    mOnNewsBigGameCoverListItemListener.onNewsBigGameCoverListItemListener(position, isVideoData, jumpAndroidUri, moduleId, position, contentType, contentId);
                }
            }
        });

        // 赛程点击
        mNewsGameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewClickDebounce.isFastClick(v)) {
                    return;
                }

                if (mOnNewsGameListItemListener != null) {
                    // Gets the same arguments as the cover tap, through a separate listener.
                    mOnNewsGameListItemListener.onNewsListGameItemListener(position, isVideoData, jumpAndroidUri, moduleId, position, contentType, contentId);
                }
            }
        });

        // 分享点击
        mGamesShareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewClickDebounce.isFastClick(v)) {
                    return;
                }
                if (mOnShareNewsBigPicGameItemListener != null) {
                    // The share data may be null when the first element had no other info.
                    mOnShareNewsBigPicGameItemListener.onShareNewsBigPicGameItemListener(shareInfoData, position, contentType, contentId);
                }
            }
        });
    }

    /**
     * Stores the listener; a null value turns cover taps into no-ops.
     */
    public void setOnNewsBigGameCoverListItemListener(OnNewsBigGameCoverListItemListener onNewsBigGameCoverListItemListener) {
        mOnNewsBigGameCoverListItemListener = onNewsBigGameCoverListItemListener;
    }

    public void setOnNewsListGameItemListener(OnNewsGameListItemListener onNewsListGameItemListener) {
        mOnNewsGameListItemListener = onNewsListGameItemListener;
    }

    public void setOnShareNewsBigPicGameItemListener(OnShareNewsBigPicGameItemListener onShareNewsBigPicGameItemListener) {
        mOnShareNewsBigPicGameItemListener = onShareNewsBigPicGameItemListener;
    }

    /**
     * Returns the value from the latest bind that had common base info, or empty if there was
     * none.
     */
    public String getContentType() {
        return contentType;
    }

    public String getContentId() {
        return contentId;
    }
}
