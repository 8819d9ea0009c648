/*
 * Binds one match row of a home hot-games list: a RecyclerView holder that fills league name, team
 * names, icons, scores and penalty text from a ContentListData. It styles those views by the match
 * status code and builds a horizontal strip of action labels for the nested label adapter.
 * bindData keeps several values in fields (content id, league type, team names, start timestamp,
 * status, jump info) so the two click listeners it installs can read them later. The collection
 * view toggles a match alarm through AlarmUtil over the alarm DAO, then shows whether an alarm now
 * exists. The row click forwards the stored jump data to a listener. The banner-label listener
 * reaches the adapter only inside bindData, so its setter must be called before binding.
 */
package com.ixsatro.mobile.overseas.homeModule.holder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.utils.view.ViewClickDebounce;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.data.CommonBaseInfoData;
import com.ixsatro.data.ContentListData;
import com.ixsatro.data.GamesLabelData;
import com.ixsatro.data.JumpInfoData;
import com.ixsatro.data.MatchBaseInfoData;
import com.ixsatro.data.PicInfoData;
import com.ixsatro.mobile.common.db.AlarmDao;
import com.ixsatro.mobile.common.db.Dao;
import com.ixsatro.mobile.common.db.Db;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.homeModule.adapter.HomeHotGamesLabelAdapter;
import com.ixsatro.mobile.overseas.homeModule.listener.OnGamesBannerLabelListener;
import com.ixsatro.mobile.overseas.homeModule.listener.OnHotGameCollectionItemListener;
import com.ixsatro.mobile.overseas.homeModule.listener.OnHotGameItemListener;
import com.ixsatro.mobile.overseas.push.SSNotificaitonManager;
import com.ixsatro.mobile.overseas.utils.AlarmUtil;
import com.ixsatro.mobile.overseas.utils.ToastUtil;

import java.util.ArrayList;

/**
 * RecyclerView reuses one instance for many rows, so each status branch sets again every view
 * property it touches (visibility, typeface, color, compound drawable); without that, a recycled
 * row would keep the previous match's styling.
 */
public class HomeHotGamesItemHolder extends RecyclerView.ViewHolder {

    private final Context mContext;
    private final Resources resources;
    private final TextView mGamesName;
    private final TextView mGamesIndex;
    private final TextView mGamesState;
    private final SimpleDraweeView mGamesMemberLabel;
    private final ImageView mGamesCollection;

    private final TextView mLeftTeamName;
    private final SimpleDraweeView mLeftTeamIcon;
    private final TextView mLeftPenaltyNum;
    private final TextView mLeftScoreNum;
    private final TextView mTeamVSLogo;
    private final TextView mRightScoreNum;
    private final TextView mRightTeamName;
    private final SimpleDraweeView mRightTeamIcon;
    private final TextView mRightPenaltyNum;
    private final RecyclerView mGamesLabelRecyclerView;
    /**
     * Created on the first bind that has data and kept for the life of the holder; later binds
     * change only its label list and listener.
     */
    private HomeHotGamesLabelAdapter homeHotGamesLabelAdapter;
    /**
     * Jump data for the row click. Every status branch sets it from getJumpInfo(), so it keeps an
     * older value only when the match info or the content data is null.
     */
    private JumpInfoData finalJumpInfoData;
    /**
     * Starts empty; the status branches lowercase it only after TextUtils.isEmpty has ruled out
     * null and empty.
     */
    private String contentType = "";
    private String contentId = "";
    private String leagueType;
    private String leagueChName;
    private String homeTeamName;
    private String guestTeamName;
    /**
     * Parsed as a long and multiplied by 1000 on collection click, e.g. "1500" becomes 1500000.
     * The "0" default gives a parseable value until match info assigns it.
     */
    private String startTimeStamp = "0";
    /**
     * Rebuilt on every bindData call around the alarm DAO; the collection click uses whichever
     * instance the latest bind created.
     */
    private AlarmUtil alarmUtil;
    private String gameStatus;
    private String isCanBuyStatus;
    private OnGamesBannerLabelListener mOnGamesBannerLabelListener;
    private OnHotGameItemListener mOnHotGameItemListener;
    private OnHotGameCollectionItemListener mOnHotGameCollectionItemListener;

    /**
     * Looks up every child view once so bindData only has to set properties; each id must exist in
     * the inflated item layout, or the matching final field holds null.
     */
    public HomeHotGamesItemHolder(View view) {
        super(view);
        mContext = view.getContext();
        resources = mContext.getResources();

        mGamesName = view.findViewById(R.id.tv_item_games_name);
        mGamesIndex = view.findViewById(R.id.tv_item_games_time_index);
        mGamesState = view.findViewById(R.id.tv_item_games_play_state);
        mGamesMemberLabel = view.findViewById(R.id.tv_item_games_member_label);
        mGamesCollection = view.findViewById(R.id.iv_item_games_collection);

        mLeftTeamName = view.findViewById(R.id.tv_item_games_left_team_name);
        mLeftTeamIcon = view.findViewById(R.id.iv_item_games_left_team_icon);
        mLeftPenaltyNum = view.findViewById(R.id.tv_item_games_left_penalty_num);
        mLeftScoreNum = view.findViewById(R.id.tv_item_games_left_score_num);

        mTeamVSLogo = view.findViewById(R.id.tv_item_games_vs_logo);

        mRightScoreNum = view.findViewById(R.id.tv_item_games_right_score_num);
        mRightTeamName = view.findViewById(R.id.tv_item_games_right_team_name);
        mRightTeamIcon = view.findViewById(R.id.iv_item_games_right_team_icon);
        mRightPenaltyNum = view.findViewById(R.id.tv_item_games_right_penalty_num);
        mGamesLabelRecyclerView = view.findViewById(R.id.rv_item_games_label_list);
    }

    /**
     * Fills the row from contentListData and reinstalls both click listeners; position and
     * moduleChannelId are captured by those listeners and passed back unchanged. A null
     * contentListData leaves the views untouched, but it still clears the label strip if the
     * adapter already exists, because labelData stays empty.
     */
    public void bindData(int position, ContentListData contentListData, String moduleChannelId) {
        ArrayList<GamesLabelData> labelData = new ArrayList<>();
        // Opens the alarm DAO from the shared Db singleton; both the selected-state check below
        // and the collection click go through the AlarmUtil built on it.
        AlarmDao alarmDao = ((AlarmDao) (Db.getInstance().open(Dao.DaoType.ALARM)));
        alarmUtil = new AlarmUtil(mContext, alarmDao);

        if (null != contentListData) {

            CommonBaseInfoData commonBaseInfo = contentListData.getCommonBaseInfo();
            if (commonBaseInfo != null) {
                contentType = commonBaseInfo.getType();
            }

            // The member badge follows payTypeMarker: a null or empty marker hides it, otherwise
            // the URI is loaded and shown. The status branches may later hide it again for anilive
            // content, or show it for living content.
            PicInfoData picInfo = contentListData.getPicInfo();
            if (picInfo != null) {
                String payTypeMarker = picInfo.getPayTypeMarker();
                if (TextUtils.isEmpty(payTypeMarker)) {
                    mGamesMemberLabel.setVisibility(View.GONE);
                } else {
                    mGamesMemberLabel.setImageURI(payTypeMarker);
                    mGamesMemberLabel.setVisibility(View.VISIBLE);
                }
            }

            MatchBaseInfoData matchBaseInfo = contentListData.getMatchBaseInfo();
            if (matchBaseInfo != null) {

                contentId = matchBaseInfo.getMatchId();
                leagueType = matchBaseInfo.getLeagueType();
                leagueChName = matchBaseInfo.getLeagueChName();
                mGamesName.setText(leagueChName);

                String startTime = matchBaseInfo.getStartTime();
                startTimeStamp = matchBaseInfo.getStartTimeStamp();

                homeTeamName = matchBaseInfo.getHomeTeamName();
                String homeTeamIconUrl = matchBaseInfo.getHomeTeamIcon();
                mLeftTeamIcon.setImageURI(homeTeamIconUrl);

                String homeTeamScore = matchBaseInfo.getHomeTeamScore();
                String homeTeamPsScore = matchBaseInfo.getHomeTeamPsScore();
                mLeftTeamName.setText(homeTeamName);
                // Formatted once and reused for both sides whenever a penalty score is empty, so a
                // missing value reads as the resource pattern filled with "0".
                String defaultPenaltyNum = String.format(resources.getString(R.string.penalty_kick_num), "0");
                // A null or empty score is shown as "0"; e.g. homeTeamScore "" gives "0", and "2"
                // gives "2".
                if (TextUtils.isEmpty(homeTeamScore)) {
                    mLeftScoreNum.setText("0");
                } else {
                    mLeftScoreNum.setText(homeTeamScore);
                }
                // Penalty text is always filled here; the status branches decide whether it stays
                // visible or is replaced by the line logo.
                if (TextUtils.isEmpty(homeTeamPsScore)) {
                    mLeftPenaltyNum.setText(defaultPenaltyNum);
                } else {
                    mLeftPenaltyNum.setText(String.format(resources.getString(R.string.penalty_kick_num), homeTeamPsScore));
                }
                String statusDesc = matchBaseInfo.getStatusDesc();

                guestTeamName = matchBaseInfo.getGuestTeamName();
                mRightTeamName.setText(guestTeamName);
                String guestTeamScore = matchBaseInfo.getGuestTeamScore();
                String guestTeamPsScore = matchBaseInfo.getGuestTeamPsScore();
                String guestTeamIconUrl = matchBaseInfo.getGuestTeamIcon();
                mRightTeamIcon.setImageURI(guestTeamIconUrl);
                if (TextUtils.isEmpty(guestTeamScore)) {
                    mRightScoreNum.setText("0");
                } else {
                    mRightScoreNum.setText(guestTeamScore);
                }
                if (TextUtils.isEmpty(guestTeamPsScore)) {
                    mRightPenaltyNum.setText(defaultPenaltyNum);
                } else {
                    mRightPenaltyNum.setText(String.format(resources.getString(R.string.penalty_kick_num), guestTeamPsScore)); // 点球数
                }

                // Kept only to be passed back through the row click listener; nothing else in this
                // holder reads it.
                isCanBuyStatus = matchBaseInfo.getIsCanBuy();

                gameStatus = matchBaseInfo.getStatus();
                // Status codes are matched as strings. A null or unknown code falls to the final
                // else, which renders exactly like "0" and also builds the pre-end label set.
                if ("0".equals(gameStatus)) { // 未开始
                    mGamesCollection.setVisibility(View.VISIBLE);
                    mTeamVSLogo.setText(resources.getString(R.string.team_against_vs_logo));
                    mTeamVSLogo.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "Impact.ttf"));
                    mTeamVSLogo.setTextColor(resources.getColor(R.color.color_999));
                    // INVISIBLE rather than GONE keeps the score views' space in the layout while
                    // hiding their text.
                    mLeftScoreNum.setVisibility(View.INVISIBLE);
                    // The penalty views are reused to show the line logo in place of penalty
                    // counts, overwriting the formatted text set above.
                    mLeftPenaltyNum.setText(resources.getString(R.string.team_against_vs_line_logo));
                    mLeftPenaltyNum.setVisibility(View.VISIBLE);
                    mLeftScoreNum.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "Impact.ttf"));
                    mRightScoreNum.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "Impact.ttf"));
                    mLeftScoreNum.setTextColor(resources.getColor(R.color.color_333333));
                    mRightScoreNum.setTextColor(resources.getColor(R.color.color_333333));
                    mRightScoreNum.setVisibility(View.INVISIBLE);
                    mRightPenaltyNum.setText(resources.getString(R.string.team_against_vs_line_logo));
                    mRightPenaltyNum.setVisibility(View.VISIBLE);
                    mGamesIndex.setText(startTime);

                    // For anilive content, compared case-insensitively, the badge is hidden
                    // whatever payTypeMarker held.
                    if (!TextUtils.isEmpty(contentType)) {
                        if (TextUtils.equals("anilive".toLowerCase(), contentType.toLowerCase())) {
                            mGamesMemberLabel.setVisibility(View.GONE);
                        }
                    }

                    mGamesState.setText(statusDesc);
                    mGamesState.setTextColor(resources.getColor(R.color.color_666));
                    // Clears any playing or animation icon a recycled row may still carry from
                    // status "1".
                    mGamesState.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

                    // 跳转链接
                    finalJumpInfoData = contentListData.getJumpInfo();

                    // false selects the pre-end label set, types 4 to 7.
                    createLabelData(labelData, contentListData, matchBaseInfo, false);
                } else if ("1".equals(gameStatus)) { // 直播中
                    mGamesCollection.setVisibility(View.INVISIBLE);
                    mTeamVSLogo.setText(resources.getString(R.string.team_against_dot_vs_logo));

                    // setTypeface(null, NORMAL) drops the Impact face that the "0" and else
                    // branches put on the VS view.
                    mTeamVSLogo.setTypeface(null, Typeface.NORMAL);
                    mTeamVSLogo.setTextColor(resources.getColor(R.color.color_FF5B09));
                    mLeftScoreNum.setVisibility(View.VISIBLE);
                    mLeftScoreNum.setTextColor(resources.getColor(R.color.color_FF5B09));
                    mRightScoreNum.setTextColor(resources.getColor(R.color.color_FF5B09));
                    mRightScoreNum.setVisibility(View.VISIBLE);
                    mLeftScoreNum.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "Impact.ttf"));
                    mRightScoreNum.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "Impact.ttf"));

                    // Penalty views show when at least one side has a penalty score. E.g. home "4"
                    // with guest empty shows both views, and the guest side carries the default
                    // "0" text.
                    if (TextUtils.isEmpty(guestTeamPsScore) && TextUtils.isEmpty(homeTeamPsScore)) {
                        mLeftPenaltyNum.setVisibility(View.INVISIBLE);
                        mRightPenaltyNum.setVisibility(View.INVISIBLE);
                    } else {
                        mLeftPenaltyNum.setVisibility(View.VISIBLE);
                        mRightPenaltyNum.setVisibility(View.VISIBLE);
                    }

                    // Live rows show msTime in the index slot instead of the start time.
                    String msTime = matchBaseInfo.getMsTime();
                    mGamesIndex.setText(msTime);

                    mGamesState.setText(statusDesc);
                    mGamesState.setTextColor(resources.getColor(R.color.color_666));
                    mGamesState.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

                    // living content forces the badge visible even when payTypeMarker was empty,
                    // and adds the playing icon with color_FF5B09 text. anilive hides the badge
                    // and uses the animation icon with color_005AE1. Any other type keeps the
                    // color_666 state set just above.
                    if (!TextUtils.isEmpty(contentType)) {
                        if (TextUtils.equals("living".toLowerCase(), contentType.toLowerCase())) {
                            mGamesMemberLabel.setVisibility(View.VISIBLE);
                            mGamesState.setTextColor(resources.getColor(R.color.color_FF5B09));
                            mGamesState.setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.mipmap.recy_video_data_playing), null);
                        } else if (TextUtils.equals("anilive".toLowerCase(), contentType.toLowerCase())) {
                            mGamesMemberLabel.setVisibility(View.GONE);
                            mGamesState.setTextColor(resources.getColor(R.color.color_005AE1));
                            mGamesState.setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.mipmap.recy_video_data_animon), null);
                        }
                    }
                    finalJumpInfoData = contentListData.getJumpInfo();

                    createLabelData(labelData, contentListData, matchBaseInfo, false);
                } else if ("2".equals(gameStatus)) { // 已结束
                    mGamesCollection.setVisibility(View.INVISIBLE);
                    mTeamVSLogo.setText(resources.getString(R.string.team_against_end_vs_logo));

                    mTeamVSLogo.setTypeface(null, Typeface.NORMAL);
                    mTeamVSLogo.setTextColor(resources.getColor(R.color.color_999));
                    mLeftScoreNum.setVisibility(View.VISIBLE);
                    mLeftScoreNum.setTextColor(resources.getColor(R.color.color_333333));
                    mLeftScoreNum.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "Impact.ttf"));
                    mRightScoreNum.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "Impact.ttf"));
                    mRightScoreNum.setTextColor(resources.getColor(R.color.color_333333));
                    mRightScoreNum.setVisibility(View.VISIBLE);

                    if (TextUtils.isEmpty(guestTeamPsScore) && TextUtils.isEmpty(homeTeamPsScore)) {
                        mLeftPenaltyNum.setVisibility(View.INVISIBLE);
                        mRightPenaltyNum.setVisibility(View.INVISIBLE);
                    } else {
                        mLeftPenaltyNum.setVisibility(View.VISIBLE);
                        mRightPenaltyNum.setVisibility(View.VISIBLE);
                    }

                    mGamesIndex.setText(startTime);
                    mGamesState.setText(statusDesc);
                    mGamesState.setTextColor(resources.getColor(R.color.color_666));
                    mGamesState.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

                    if (!TextUtils.isEmpty(contentType)) {
                        if (TextUtils.equals("anilive".toLowerCase(), contentType.toLowerCase())) {
                            mGamesMemberLabel.setVisibility(View.GONE);
                        }
                    }
                    finalJumpInfoData = contentListData.getJumpInfo();

                    createLabelData(labelData, contentListData, matchBaseInfo, true);
                } else if ("3".equals(gameStatus)) { // 推迟
                    mGamesCollection.setVisibility(View.INVISIBLE);
                    mTeamVSLogo.setText(resources.getString(R.string.team_against_delay_vs_logo));

                    mTeamVSLogo.setTypeface(null, Typeface.NORMAL);
                    mTeamVSLogo.setTextColor(resources.getColor(R.color.color_999));

                    mLeftScoreNum.setVisibility(View.INVISIBLE);
                    mLeftPenaltyNum.setVisibility(View.INVISIBLE);
                    mLeftScoreNum.setTextColor(resources.getColor(R.color.color_333333));
                    mLeftScoreNum.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "Impact.ttf"));
                    mRightScoreNum.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "Impact.ttf"));
                    mRightScoreNum.setTextColor(resources.getColor(R.color.color_333333));
                    mRightScoreNum.setVisibility(View.INVISIBLE);
                    mRightPenaltyNum.setVisibility(View.INVISIBLE);

                    mGamesIndex.setText(startTime);
                    mGamesState.setText(statusDesc);
                    mGamesState.setTextColor(resources.getColor(R.color.color_666));
                    mGamesState.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

                    if (!TextUtils.isEmpty(contentType)) {
                        if (TextUtils.equals("anilive".toLowerCase(), contentType.toLowerCase())) {
                            mGamesMemberLabel.setVisibility(View.GONE);
                        }
                    }
                    finalJumpInfoData = contentListData.getJumpInfo();
                    createLabelData(labelData, contentListData, matchBaseInfo, false);
                } else {
                    // Same layout as the "0" branch, including a visible collection view, so rows
                    // with unknown codes can still be tapped to set an alarm.
                    mGamesCollection.setVisibility(View.VISIBLE);
                    mTeamVSLogo.setText(resources.getString(R.string.team_against_vs_logo));
                    mTeamVSLogo.setTextColor(resources.getColor(R.color.color_999));
                    mTeamVSLogo.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "Impact.ttf"));
                    mLeftScoreNum.setVisibility(View.INVISIBLE);
                    mLeftPenaltyNum.setText(resources.getString(R.string.team_against_vs_line_logo));
                    mLeftPenaltyNum.setVisibility(View.VISIBLE);
                    mLeftScoreNum.setTextColor(resources.getColor(R.color.color_333333));
                    mLeftScoreNum.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "Impact.ttf"));
                    mRightScoreNum.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "Impact.ttf"));
                    mRightScoreNum.setTextColor(resources.getColor(R.color.color_333333));
                    mRightScoreNum.setVisibility(View.INVISIBLE);
                    mRightPenaltyNum.setText(resources.getString(R.string.team_against_vs_line_logo));
                    mRightPenaltyNum.setVisibility(View.VISIBLE);

                    mGamesIndex.setText(startTime);
                    mGamesState.setText(statusDesc);
                    mGamesState.setTextColor(resources.getColor(R.color.color_666));
                    mGamesState.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

                    if (!TextUtils.isEmpty(contentType)) {
                        if (TextUtils.equals("anilive".toLowerCase(), contentType.toLowerCase())) {
                            mGamesMemberLabel.setVisibility(View.GONE);
                        }
                    }
                    finalJumpInfoData = contentListData.getJumpInfo();
                    createLabelData(labelData, contentListData, matchBaseInfo, false);
                }

                // Selection mirrors whether the alarm table holds an entry for this match id. It
                // runs for every status, so hidden collection views also carry the correct state.
                if (alarmUtil.isExitAlarm(contentId)) {
                    mGamesCollection.setSelected(true);
                } else {
                    mGamesCollection.setSelected(false);
                }
            }

            // A new horizontal layout manager is attached on each bind, while the adapter instance
            // is kept.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mGamesLabelRecyclerView.setLayoutManager(linearLayoutManager);

            if (null == homeHotGamesLabelAdapter) {
                homeHotGamesLabelAdapter = new HomeHotGamesLabelAdapter(mContext);
            }
            mGamesLabelRecyclerView.setAdapter(homeHotGamesLabelAdapter);
        }
        // Sits outside the data check, so a null contentListData pushes the empty list and clears
        // old labels. The banner listener is handed over only here.
        if (null != homeHotGamesLabelAdapter) {
            homeHotGamesLabelAdapter.setLabelData(labelData);
            homeHotGamesLabelAdapter.setOnGamesBannerLabelListener(mOnGamesBannerLabelListener);
        }

        // Closes over position, moduleChannelId and contentListData from this call and reads the
        // holder fields at click time, so it acts on the most recent bind.
        mGamesCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFastClick filters repeated taps on the same view; a rejected tap does nothing.
                if (!ViewClickDebounce.isFastClick(v)) {

                    // leagueType "3" only shows a toast and leaves the alarm state and listener
                    // untouched.
                    if (TextUtils.equals("3", leagueType)) {
                        ToastUtil.showToast(resources.getString(R.string.video_data_no_satrt));
                    } else {

                        // leagueType "1" fills the description with both team names; every other
                        // type uses the league name. Both paths multiply the parsed startTimeStamp
                        // by 1000. Long.parseLong throws NumberFormatException if the string is
                        // null or not a decimal number.
                        if (TextUtils.equals("1", leagueType)) {
                            String alarmDesc = resources.getString(R.string.game_home_vs_guest_start_desc);
                            alarmDesc = String.format(alarmDesc, homeTeamName, guestTeamName);
                            alarmUtil.toggleMatchAlarm(contentId, Long.parseLong(startTimeStamp) * 1000, alarmDesc, contentType, leagueType);
                        } else {
                            String alarmDesc = resources.getString(R.string.game_team_start_desc);
                            alarmDesc = String.format(alarmDesc, leagueChName);
                            alarmUtil.toggleMatchAlarm(contentId, Long.parseLong(startTimeStamp) * 1000, alarmDesc, contentType, leagueType);
                        }

                        // The alarm table is queried again after the toggle instead of flipping
                        // the selected flag, so the view follows what the DAO holds. The
                        // notification handler runs only when an alarm now exists.
                        if (alarmUtil.isExitAlarm(contentId)) {
                            mGamesCollection.setSelected(true);
                            // 弹出通知框
                            SSNotificaitonManager.handleNotification(mContext);
                        } else {
                            mGamesCollection.setSelected(false);
                        }

                        // Receives the collection view with its updated selected state; contentId
                        // fills two of the argument slots.
                        if (mOnHotGameCollectionItemListener != null) {
                            mOnHotGameCollectionItemListener.onHotGameCollectionItemListener(mGamesCollection, contentId, position, moduleChannelId, contentType, contentId, contentListData);
                        }
                    }
                }
            }
        });
        // The row click hands back the jump data, buy flag, status, content type and id as the
        // latest bind left them in the fields.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ViewClickDebounce.isFastClick(v)) {
                    if (mOnHotGameItemListener != null) {
                        mOnHotGameItemListener.onHotGameItemListener(position, finalJumpInfoData, isCanBuyStatus, gameStatus, moduleChannelId, contentType, contentId);
                    }
                }
            }
        });
    }

    /**
     * Appends label entries to labelData in a fixed order. Each entry carries the match id plus
     * the common info type and style, which stay empty strings when common info is null. With
     * liveEnd true it may add highlight (type 1, highlight jump info) and review (type 2, lived
     * jump info), and always adds action (type 3, main jump info). Otherwise it adds whichever of
     * types 4 to 7 have their flag set, all with the main jump info. Example: an unfinished match
     * with only the odds and squad flags yields types [5, 6]; a finished one with only highlights
     * yields [1, 3].
     */
    private void createLabelData(ArrayList<GamesLabelData> labelData, ContentListData contentListData, MatchBaseInfoData matchBaseInfo, boolean liveEnd) {
        String matchId = matchBaseInfo.getMatchId();

        CommonBaseInfoData commonBaseInfo = contentListData.getCommonBaseInfo();
        String type = "";
        String style = "";
        if (commonBaseInfo != null) {
            type = commonBaseInfo.getType();
            style = commonBaseInfo.getStyle();
        }
        if (liveEnd) { // 比赛结束
            if (matchBaseInfo.isHighlightState()) { // 集锦状态
                GamesLabelData gamesLabelData = new GamesLabelData();
                gamesLabelData.setLabelName(resources.getString(R.string.game_highlights_label_name));
                gamesLabelData.setLabelIcon(R.mipmap.ic_game_highlights);
                gamesLabelData.setLabelType(1);
                gamesLabelData.setJumpInfo(contentListData.getJumpInfoHighlight());
                gamesLabelData.setMatchId(matchId);
                gamesLabelData.setContentType(type);
                gamesLabelData.setContentStyle(style);
                labelData.add(gamesLabelData);
            }

            if (matchBaseInfo.isReviewState()) {  // 回看状态
                GamesLabelData gamesLabelData = new GamesLabelData();
                gamesLabelData.setLabelName(resources.getString(R.string.game_back_to_see_label_name));
                gamesLabelData.setLabelIcon(R.mipmap.ic_game_back_look);
                gamesLabelData.setLabelType(2);
                gamesLabelData.setJumpInfo(contentListData.getJumpInfoLived());
                gamesLabelData.setMatchId(matchId);
                gamesLabelData.setContentType(type);
                gamesLabelData.setContentStyle(style);
                labelData.add(gamesLabelData);
            }

            // Added without a condition, so a finished match always shows at least one label.
            GamesLabelData gamesLabelData = new GamesLabelData();
            gamesLabelData.setLabelName(resources.getString(R.string.game_action_label_name));
            gamesLabelData.setLabelIcon(R.mipmap.ic_game_action);
            gamesLabelData.setLabelType(3);
            gamesLabelData.setJumpInfo(contentListData.getJumpInfo());
            gamesLabelData.setMatchId(matchId);
            gamesLabelData.setContentType(type);
            gamesLabelData.setContentStyle(style);
            labelData.add(gamesLabelData);
        } else { // 比赛未结束
            // An unfinished match gets no labels when none of these four flags is set, which
            // leaves the strip empty.
            if (matchBaseInfo.isEventsNumState()) {
                GamesLabelData gamesLabelData = new GamesLabelData();
                gamesLabelData.setLabelName(resources.getString(R.string.game_intelligence_label_name));
                gamesLabelData.setLabelIcon(R.mipmap.ic_game_intelligence);
                gamesLabelData.setLabelType(4);
                gamesLabelData.setJumpInfo(contentListData.getJumpInfo());
                gamesLabelData.setMatchId(matchId);
                gamesLabelData.setContentType(type);
                gamesLabelData.setContentStyle(style);
                labelData.add(gamesLabelData);
            }

            if (matchBaseInfo.isHasOddsNumState()) {
                GamesLabelData gamesLabelData = new GamesLabelData();
                gamesLabelData.setLabelName(resources.getString(R.string.game_index_label_name));
                gamesLabelData.setLabelIcon(R.mipmap.ic_game_index);
                gamesLabelData.setLabelType(5);
                gamesLabelData.setJumpInfo(contentListData.getJumpInfo());
                gamesLabelData.setMatchId(matchId);
                gamesLabelData.setContentType(type);
                gamesLabelData.setContentStyle(style);
                labelData.add(gamesLabelData);
            }

            if (matchBaseInfo.isHasSquad()) {
                GamesLabelData gamesLabelData = new GamesLabelData();
                gamesLabelData.setLabelName(resources.getString(R.string.game_squad_label_name));
                gamesLabelData.setLabelIcon(R.mipmap.ic_game_squad);
                gamesLabelData.setLabelType(6);
                gamesLabelData.setJumpInfo(contentListData.getJumpInfo());
                gamesLabelData.setMatchId(matchId);
                gamesLabelData.setContentType(type);
                gamesLabelData.setContentStyle(style);
                labelData.add(gamesLabelData);
            }

            if (matchBaseInfo.isYueState()) {
                GamesLabelData gamesLabelData = new GamesLabelData();
                gamesLabelData.setLabelName(resources.getString(R.string.game_cantonese_label_name));
                gamesLabelData.setLabelIcon(R.mipmap.ic_game_cantonese);
                gamesLabelData.setLabelType(7);
                gamesLabelData.setJumpInfo(contentListData.getJumpInfo());
                gamesLabelData.setMatchId(matchId);
                gamesLabelData.setContentType(type);
                gamesLabelData.setContentStyle(style);
                labelData.add(gamesLabelData);
            }
        }
    }

    /**
     * The adapter receives this listener only inside bindData, so a new value takes effect from
     * the next bind.
     */
    public void setOnGamesBannerLabelListener(OnGamesBannerLabelListener onGamesBannerLabelListener) {
        this.mOnGamesBannerLabelListener = onGamesBannerLabelListener;
    }

    /**
     * Read when the row is clicked, so it can be set at any point before a click.
     */
    public void setOnHotGameItemListener(OnHotGameItemListener onHotGameItemListener) {
        this.mOnHotGameItemListener = onHotGameItemListener;
    }

    /**
     * Read inside the collection click after the alarm toggle, so it can be set at any point
     * before a tap.
     */
    public void setOnHotGameCollectionItemListener(OnHotGameCollectionItemListener onHotGameCollectionItemListener) {
        this.mOnHotGameCollectionItemListener = onHotGameCollectionItemListener;
    }
}
