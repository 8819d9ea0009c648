/*
 * Feeds a list of recommended match cards followed by one trailing "more" tile, reading match
 * beans from the list held by the base adapter. Binding turns each bean's state, canBuy flag and
 * video ids into the status text, colours and score visibility. Binding also writes back into the
 * bean: a delayed match gets state "3", and a finished one gets the video id to play. The bean is
 * stored as the card's tag, so the click handler acts on what the last bind produced, opening a
 * live or playback screen or showing a toast. The more tile only sends a local broadcast.
 */
package com.ixsatro.mobile.overseas.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.db.AlarmDao;
import com.ixsatro.mobile.common.db.Dao;
import com.ixsatro.mobile.common.db.Db;
import com.ixsatro.mobile.common.entity.member.MemberTabRights;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.matchvideomodule.live.activity.LiveNoFootballVideoActivity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.activity.LiveVideoActivity;
import com.ixsatro.mobile.overseas.matchvideomodule.playback.activity.BackPlayNoFootballVideoActivity;
import com.ixsatro.mobile.overseas.matchvideomodule.playback.activity.BackPlayVideoActivity;
import com.ixsatro.mobile.overseas.utils.AlarmUtil;
import com.ixsatro.mobile.overseas.utils.DrawableUtil;
import com.ixsatro.mobile.overseas.utils.FrescoUtils;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.widget.Toast;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * Positions 0 to size-1 are match cards and position size is the more tile.
 */
public class MemberRecommendMatchAdapter extends SSBaseAdapter<MemberTabRights.RetDataBean.MatchsBean> {

    private static final String TAG = "RecommendGamesItemAdapter";
    private String mChannelId;

    private final AlarmUtil alarmUtil;
    /**
     * Opened from the database singleton when the adapter is created; field initializers run
     * before the constructor body, so this is already set when AlarmUtil is built from it.
     */
    private final AlarmDao alarmDao = (AlarmDao) Db.getInstance().open(Dao.DaoType.ALARM);

    /**
     * View types returned by getItemViewType; only TYPE_ITEM gets a MatchViewHolder, and every
     * other type gets a MoreMatchHolder.
     */
    private final static int TYPE_ITEM = 0;
    private final static int TYPE_MORE = 1;

    /**
     * Pixel sizes converted from dp once in the constructor: a 218 x 106 dp card, a 90 dp wide
     * more tile, and an 8 dp gap.
     */
    private final int matchheight;
    private final int matchWidth;
    private final int itemMargin;
    private final int moreWidth;

    public int getScrollX() {
        // Returns 22 dp converted for the current screen, or a fixed 44 when no context is held.
        return mContext == null ? 44 : ScreenUtils.dip2px(mContext, 22);
    }

    /**
     * 获取  要自动选择的i
     *
     * @return 要选择的i
     */
    public int getCPositon() {
        // Falls back to 0 when the list is null or empty, or when no bean is marked default.
        // Otherwise the first bean whose isDefault is "1" wins, so flags "0","1","1" give 1.
        int currentIndex = 0;
        if (mList != null && mList.size() > 0) {

            for (int i = 0; i < mList.size(); i++) {
                MemberTabRights.RetDataBean.MatchsBean matchsBean = mList.get(i);
                if ("1".equals(matchsBean.getIsDefault())) {
                    return i;
                }
            }
        }
        return currentIndex;
    }

    public MemberRecommendMatchAdapter(ArrayList<MemberTabRights.RetDataBean.MatchsBean> datas, Context context) {
        super(datas, context);
        // Converting the sizes here means binding does no dp conversion for each card.
        alarmUtil = new AlarmUtil(context, alarmDao);
        matchheight = ScreenUtils.dip2px(mContext, 106);
        moreWidth = ScreenUtils.dip2px(mContext, 90);
        matchWidth = ScreenUtils.dip2px(mContext, 218);
        itemMargin = ScreenUtils.dip2px(mContext, 8);
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the more tile, so 5 matches give 6 items. An empty or null list gives
        // 0, so the tile never shows on its own.
        return mList != null && mList.size() > 0 ? mList.size() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        int type = TYPE_ITEM;
        // The slot just past the last match (position == size) is the more tile; with 3 matches
        // that is position 3.
        if (mList != null && mList.size() > 0 && position == mList.size()) {
            type = TYPE_MORE;
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View v;
        LinearLayout.LayoutParams linearParams;
        if (viewType == TYPE_ITEM) {
            // Inflated without a parent, so no layout params come from the XML. Explicit params
            // fix the card at matchWidth x matchheight with a left gap of itemMargin, overriding
            // the MATCH_PARENT values.
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recommend_games_item_view, null);
            linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            linearParams.leftMargin = itemMargin;
            linearParams.width = matchWidth;
            linearParams.height = matchheight;
            v.setLayoutParams(linearParams);
            holder = new MatchViewHolder(v);
        } else {
            // The more tile has the card height but its own width, with margins on both sides, so
            // a gap also follows the last tile.
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_match_sub_new_more, null);
            linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            linearParams.rightMargin = itemMargin;
            linearParams.leftMargin = itemMargin;
            linearParams.width = moreWidth;
            linearParams.height = matchheight;
            v.setLayoutParams(linearParams);
            holder = new MoreMatchHolder(v);
        }
        return holder;
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Only match cards are bound; the more tile has nothing to fill.
        if (holder instanceof MatchViewHolder) {
            final MemberTabRights.RetDataBean.MatchsBean matchsBean = mList.get(position);
            // A delayed match is rewritten to state "3" in the bean itself, so the checks below
            // and the click handler both treat it as postponed.
            if (matchsBean.getDelay().equals("1")) {
                matchsBean.setState("3");
            }
            holder.itemView.setTag(matchsBean);
            if (holder instanceof MatchViewHolder) {
                MatchViewHolder matchViewHolder = (MatchViewHolder) holder;
                String show_time_str = null;
                String matchTimeStr;
                // The time stamp text is parsed as a long and formatted. With no time stamp,
                // matchTimeStr stays null and no date can be shown.
                if (!TextUtils.isEmpty(matchsBean.getTime_stamp())) {
                    matchTimeStr = TimeUtils.getDayFormatTimeStr(Long.valueOf(matchsBean.getTime_stamp()));
                } else {
                    matchTimeStr = null;
                }
                // containDate starts true, and every branch that shows a status word instead of
                // the date clears it. It stays true only when canBuy is not "1" or the state is
                // "0".
                boolean containDate = true;
                final String canBuy = matchsBean.getCanBuy();
                // The badge shows only when its text, background colour and text colour are all
                // present. Otherwise its text is cleared and it is hidden, because holders are
                // reused across beans.
                if (!TextUtils.isEmpty(matchsBean.getTag()) && !TextUtils.isEmpty(matchsBean.getTag_bg()) && !TextUtils.isEmpty(matchsBean.getTag_font_bg())) {
                    matchViewHolder.free_tv.setText(matchsBean.getTag());
                    matchViewHolder.free_tv.setTextColor(Color.parseColor(matchsBean.getTag_font_bg()));
                    final GradientDrawable roundRectDrawable = DrawableUtil.getRoundRectDrawable(8, Color.parseColor(matchsBean.getTag_bg()), true, 1);
                    matchViewHolder.free_tv.setBackground(roundRectDrawable);
                    matchViewHolder.free_tv.setVisibility(View.VISIBLE);
                } else {
                    matchViewHolder.free_tv.setText("");
                    matchViewHolder.free_tv.setVisibility(View.GONE);
                }
                // Finished matches (state "2") never show the badge, whatever the tag fields hold.
                if ("2".equals(matchsBean.getState())) {
                    matchViewHolder.free_tv.setText("");
                    matchViewHolder.free_tv.setVisibility(View.GONE);
                }
                // League type "1" uses the two team rows, with scores hidden until a state below
                // reveals them. Any other type shows the single league-title row instead.
                if ("1".equals(matchsBean.getLeague_type())) {
                    matchViewHolder.no_football_ll.setVisibility(View.GONE);
                    matchViewHolder.host_team_ll.setVisibility(View.VISIBLE);
                    matchViewHolder.guest_team_ll.setVisibility(View.VISIBLE);
                    matchViewHolder.host_team_score.setVisibility(View.INVISIBLE);
                    matchViewHolder.guest_team_score.setVisibility(View.INVISIBLE);
                    matchViewHolder.host_point_score.setVisibility(View.INVISIBLE);
                    matchViewHolder.guest_point_score.setVisibility(View.INVISIBLE);
                } else {
                    matchViewHolder.host_team_ll.setVisibility(View.GONE);
                    matchViewHolder.guest_team_ll.setVisibility(View.GONE);
                    matchViewHolder.no_football_ll.setVisibility(View.VISIBLE);
                }
                // Clears any icon left by an earlier bind of this recycled holder; only the
                // finished branch adds one back.
                matchViewHolder.status_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                // Order of checks: postponed first, then playable states when canBuy is "1" and
                // the state is not "0", and otherwise the formatted start time.
                if ("3".equals(matchsBean.getState())) {
                    matchViewHolder.status_tv.setTextColor(Color.parseColor("#A6AAB0"));
                    matchViewHolder.status_tv.setVisibility(View.VISIBLE);
                    show_time_str = "延期";
                    containDate = false;
                } else {
                    if (canBuy.equals("1") && !"0".equals(matchsBean.getState())) {
                        // Finished: the scores become visible, and the video to play is chosen and
                        // stored in the bean for the click handler.
                        if ("2".equals(matchsBean.getState())) {
                            matchViewHolder.host_team_score.setVisibility(View.VISIBLE);
                            matchViewHolder.guest_team_score.setVisibility(View.VISIBLE);
                            matchViewHolder.host_point_score.setVisibility(View.VISIBLE);
                            matchViewHolder.guest_point_score.setVisibility(View.VISIBLE);
                            matchViewHolder.status_tv.setTextColor(mContext.getResources().getColor(R.color.app_color));
                            final String articleId_review = matchsBean.getArticleId_review();//视频回看id
                            final String articleId_highlight = matchsBean.getArticleId_highlight();//视频集锦id
                            matchViewHolder.status_tv.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.icon_news_review), null, null, null);
                            // Highlights win whenever their id is present, with or without a
                            // review id. The review id is used only when highlights are missing.
                            // With neither, the card reads as ended in grey, with no icon and an
                            // empty video id.
                            if (!TextUtils.isEmpty(articleId_review) && !TextUtils.isEmpty(articleId_highlight)) {
                                matchsBean.setVideoId(articleId_highlight);
                                show_time_str = "集錦";
                                containDate = false;
                            } else {
                                if (TextUtils.isEmpty(articleId_highlight)) {
                                    if (!TextUtils.isEmpty(articleId_review)) {
                                        matchsBean.setVideoId(articleId_review);
                                        show_time_str = "回看";
                                        containDate = false;
                                    } else {
                                        matchsBean.setVideoId("");
                                        matchViewHolder.status_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                                        matchViewHolder.status_tv.setTextColor(mContext.getResources().getColor(R.color.color_999));
                                        show_time_str = "已结束";
                                        containDate = false;
                                    }
                                } else {
                                    matchsBean.setVideoId(articleId_highlight);
                                    show_time_str = "集錦";
                                    containDate = false;

                                }
                            }
                        } else if ("1".equals(matchsBean.getState())) {
                            // Live: the scores are visible and the label uses
                            // R.color.color_ff7b24.
                            matchViewHolder.host_team_score.setVisibility(View.VISIBLE);
                            matchViewHolder.guest_team_score.setVisibility(View.VISIBLE);
                            matchViewHolder.host_point_score.setVisibility(View.VISIBLE);
                            matchViewHolder.guest_point_score.setVisibility(View.VISIBLE);
                            matchViewHolder.status_tv.setTextColor(mContext.getResources().getColor(R.color.color_ff7b24));
                            show_time_str = "直播中";
                            containDate = false;
                        }
                        // Any other state with canBuy "1" leaves show_time_str null, so the status
                        // text ends up empty rather than showing a date.
                        containDate = false;
                    } else {
                        // Not playable yet: the start time is shown in grey, and containDate stays
                        // true so the span below can style it.
                        matchViewHolder.status_tv.setTextColor(Color.parseColor("#A6AAB0"));
                        show_time_str = matchTimeStr;
                    }
                }
                // Text before the first space keeps the grey set above, and the rest, from that
                // space to the end, is drawn in #282828. For "AB 12:00" the span covers indices 2
                // to 8, which is " 12:00". When matchTimeStr is null, the else branch shows
                // show_time_str, which is null too.
                if (containDate && matchTimeStr != null) {
                    SpannableString spannableString = new SpannableString(matchTimeStr);
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#282828"));
                    int start = matchTimeStr.indexOf(" ");
                    int end = matchTimeStr.length();
                    spannableString.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    matchViewHolder.status_tv.setText(spannableString);
                } else {
                    matchViewHolder.status_tv.setText(show_time_str);
                }
                // Each team icon is requested at the width and height in its layout params.
                FrescoUtils.loadImageURI(matchViewHolder.host_team_icon, matchsBean.getHomePicUrl(), matchViewHolder.host_team_icon.getLayoutParams().width, matchViewHolder.host_team_icon.getLayoutParams().height);
                FrescoUtils.loadImageURI(matchViewHolder.guest_team_icon, matchsBean.getGuestPicUrl(), matchViewHolder.guest_team_icon.getLayoutParams().width, matchViewHolder.guest_team_icon.getLayoutParams().height);
                matchViewHolder.host_team_name.setText(matchsBean.getHomeTeamName());
                matchViewHolder.guest_team_name.setText(matchsBean.getGuestTeamName());
                String homeScore = matchsBean.getHome_club_score();
                String awayScore = matchsBean.getGuest_club_score();
                String homePsScore = matchsBean.getHome_ps_score();
                String awayPsScore = matchsBean.getGuest_ps_score();
                matchViewHolder.host_team_score.setText(homeScore);
                matchViewHolder.guest_team_score.setText(awayScore);
                // The ps scores are wrapped in parentheses separately for each side, only when
                // present. Home "4" with away empty gives "(4)" and "".
                if (!TextUtils.isEmpty(homePsScore) || !TextUtils.isEmpty(awayPsScore)) {
                    matchViewHolder.host_point_score.setText(TextUtils.isEmpty(homePsScore) ? "" : "(" + homePsScore + ")");
                    matchViewHolder.guest_point_score.setText(TextUtils.isEmpty(awayPsScore) ? "" : "(" + awayPsScore + ")");
                } else {
                    matchViewHolder.host_point_score.setText("");
                    matchViewHolder.guest_point_score.setText("");
                }
                // The league title is kept only for cards that are not type "1". Type "1" cards
                // clear it, so a recycled holder shows nothing left over.
                if (!matchsBean.getLeague_type().equals("1")) {
                    if (!TextUtils.isEmpty(matchsBean.getLeague_title())) {
                        matchViewHolder.no_football_name.setText(matchsBean.getLeague_title());
                    } else {
                        matchViewHolder.no_football_name.setText("");
                    }
                } else {
                    matchViewHolder.no_football_name.setText("");
                }

                // This is the same condition that keeps the date on screen. In these cases the
                // scores are replaced by visible "-" placeholders.
                if ("3".equals(matchsBean.getState()) || !canBuy.equals("1") || "0".equals(matchsBean.getState())) {

                    matchViewHolder.host_team_score.setVisibility(View.VISIBLE);
                    matchViewHolder.guest_team_score.setVisibility(View.VISIBLE);
                    matchViewHolder.host_team_score.setText("-");
                    matchViewHolder.guest_team_score.setText("-");
                }

                if (!TextUtils.isEmpty(matchsBean.getMatch_desc())) {
                    // The round text is cut to its first 7 characters, so a 10-character
                    // description shows characters 0 to 6.
                    if (matchsBean.getMatch_desc().length() > 7) {
                        matchViewHolder.tv_rounds.setText(matchsBean.getMatch_desc().substring(0, 7));
                    } else {
                        matchViewHolder.tv_rounds.setText(matchsBean.getMatch_desc());
                    }
                } else {
                    matchViewHolder.tv_rounds.setText("");
                }
                // The tag is set again after every write to the bean, and the click listener reads
                // the bean from here.
                matchViewHolder.itemView.setTag(matchsBean);
            }
        } else if (holder instanceof MoreMatchHolder) {

        }
    }


    /**
     * Holds the views of one match card. Its click listener reads the bean from the item's tag, so
     * it acts on the bean from the most recent bind.
     */
    public class MatchViewHolder extends RecyclerView.ViewHolder {
        LinearLayout host_team_ll;
        SimpleDraweeView host_team_icon;
        TextView host_team_name;
        TextView host_team_score;
        TextView host_point_score;

        LinearLayout guest_team_ll;
        SimpleDraweeView guest_team_icon;
        TextView guest_team_name;
        TextView guest_team_score;
        TextView guest_point_score;

        LinearLayout no_football_ll;
        TextView no_football_name;

        TextView free_tv;
        TextView tv_rounds;
        TextView status_tv;

        public MatchViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MemberTabRights.RetDataBean.MatchsBean matchsBean = (MemberTabRights.RetDataBean.MatchsBean) itemView.getTag();
                    // With no tag the holder has not been bound yet, so the click is ignored.
                    if (matchsBean == null) return;
                    // Postponed matches, including delayed ones rewritten in bind, only show a
                    // toast.
                    if ("3".equals(matchsBean.getState())) {
                        Toast.makeText(itemView.getContext(), "比赛延期", 3000)
                                .show();
                        return;
                    }
                    // Here only canBuy "0" counts as not started. The checks run in order, so a
                    // postponed match never reaches this one.
                    if ("0".equals(matchsBean.getCanBuy())) {
                        Toast.makeText(itemView.getContext(), "比赛未开始", 3000)
                                .show();
                    } else if ("2".equals(matchsBean.getState())) {
                        MobclickAgent.onEvent(itemView.getContext(), "V400_30003");
                        if ("1".equals(matchsBean.getLeague_type())) {
                            Intent intent = new Intent(v.getContext(), BackPlayVideoActivity.class);
                            intent.putExtra("matchid", matchsBean.getMatchId());
                            intent.putExtra("state", matchsBean.getState());
                            intent.putExtra("videoid", matchsBean.getVideoId());
                            intent.putExtra("source_page", "407");
                            v.getContext().startActivity(intent);
                        } else {
                            Intent intent = new Intent(v.getContext(), BackPlayNoFootballVideoActivity.class);
                            intent.putExtra("matchid", matchsBean.getMatchId());
                            intent.putExtra("state", matchsBean.getState());
                            intent.putExtra("videoid", matchsBean.getVideoId());
                            intent.putExtra("source_page", "407");
                            v.getContext().startActivity(intent);
                        }
                    } else if ("1".equals(matchsBean.getLeague_type())) {
                        Intent intent = new Intent(v.getContext(), LiveVideoActivity.class);
                        intent.putExtra("matchid", matchsBean.getMatchId());
                        intent.putExtra("state", matchsBean.getState());
                        intent.putExtra("source_page", "407");
                        v.getContext().startActivity(intent);
                    } else {
                        Intent intent = new Intent(v.getContext(), LiveNoFootballVideoActivity.class);
                        intent.putExtra("matchid", matchsBean.getMatchId());
                        intent.putExtra("state", matchsBean.getState());
                        intent.putExtra("source_page", "407");
                        v.getContext().startActivity(intent);
                    }
                }
            });


            // Views are looked up once here and reused across binds.
            host_team_ll = itemView.findViewById(R.id.host_team_ll);
            host_team_icon = itemView.findViewById(R.id.host_team_icon);
            host_team_name = itemView.findViewById(R.id.host_team_name);
            host_team_score = itemView.findViewById(R.id.host_team_score);
            host_point_score = itemView.findViewById(R.id.host_point_score);

            guest_team_ll = itemView.findViewById(R.id.guest_team_ll);
            guest_team_icon = itemView.findViewById(R.id.guest_team_icon);
            guest_team_name = itemView.findViewById(R.id.guest_team_name);
            guest_team_score = itemView.findViewById(R.id.guest_team_score);
            guest_point_score = itemView.findViewById(R.id.guest_point_score);

            no_football_ll = itemView.findViewById(R.id.no_football_ll);
            no_football_name = itemView.findViewById(R.id.no_football_name);

            free_tv = itemView.findViewById(R.id.free_tv);
            status_tv = itemView.findViewById(R.id.status_tv);
            tv_rounds = itemView.findViewById(R.id.tv_rounds);
        }
    }

    /**
     * Its click only sends a local "more_match" broadcast through the adapter's context; any
     * receiver registered for that action handles it.
     */
    public class MoreMatchHolder extends RecyclerView.ViewHolder {
        public MoreMatchHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setAction("more_match");
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                }
            });
        }
    }

    public void setChannelId(String channelId) {
        this.mChannelId = channelId;
    }
}
