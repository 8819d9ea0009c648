/*
 * Binds a list of football match entries to RecyclerView rows, choosing one of four row layouts
 * from each entry's status code or bottom marker. The constructor registers the delegates, and
 * each delegate's convert calls shared helpers that fill in text, scores, cards and icons and
 * install click listeners. Rows for status "0" and "3" also get a reminder toggle backed by the
 * alarm database. A click either toggles a reminder and posts an EventBus message, or logs an
 * analytics event and routes to a URI through RSRouter, which needs the adapter's context to be an
 * Activity. The data list can be replaced, appended to, swapped or inserted into, and each of
 * these is followed by a full refresh.
 */
package com.ixsatro.mobile.overseas.score.video.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.common.db.AlarmDao;
import com.ixsatro.mobile.common.db.Dao;
import com.ixsatro.mobile.common.db.Db;
import com.ixsatro.mobile.common.entity.MatchListEntity;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.BaseActivity;
import com.ixsatro.mobile.overseas.adapter.base.ItemViewDelegate;
import com.ixsatro.mobile.overseas.adapter.base.MultiItemTypeAdapter;
import com.ixsatro.mobile.overseas.adapter.base.ViewHolder;
import com.ixsatro.mobile.overseas.config.MessageEvent;
import com.ixsatro.mobile.overseas.push.SSNotificaitonManager;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.overseas.utils.AlarmUtil;
import com.ixsatro.mobile.overseas.widget.Toast;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Multi-type adapter over MatchListEntity rows. Delegates split rows by matchBaseInfo status:
 * "0"/"3", "1" and "2" each get their own layout, and isBottom "999" gets the end-of-list layout.
 */
public class VideoDataRecyAdapter extends MultiItemTypeAdapter<MatchListEntity> {

    private String type = "";

    private Handler UIHandler = new Handler();
    private AlarmUtil alarmUtil;
    /**
     * Written by the reminder click handler, 1 after a reminder was set and 0 after it was
     * cleared, then sent as the rseat value of the schedule_yuyue analytics event.
     */
    private int schedule_type = 0;
    /**
     * Read only when a row is clicked and appended to the analytics event as chid; if it was never
     * set, string concatenation writes "null".
     */
    private String chid;
    /**
     * Field initializers run before the constructor body, so this DAO is already open when the
     * constructor passes it to AlarmUtil.
     */
    private AlarmDao alarmDao = (AlarmDao) Db.getInstance().open(Dao.DaoType.ALARM);
    private String video_type;

    public void setChid(String chid) {
        this.chid = chid;
        // A full refresh rebinds every visible row after the channel id changes.
        notifyDataSetChanged();
    }

    /**
     * The context is later cast to Activity in jumpLiveRoom, so an adapter built with a
     * non-Activity context fails with ClassCastException on the first row click.
     */
    public VideoDataRecyAdapter(Context context, List<MatchListEntity> datas,String video_type) {
        super(context, datas);
        alarmUtil = new AlarmUtil(context, alarmDao);
        this.video_type = video_type;
        // View types 0 to 3 are paired with the delegates, and each delegate's isForViewType
        // decides which rows it draws.
        addItemViewDelegate(0, new NoVideoDataDelegate());
        addItemViewDelegate(1, new VideoPlayingDataDelegate());
        addItemViewDelegate(2, new VideoEndDataDelegate());
        addItemViewDelegate(3, new VideoNoEndDataDelegate());
    }

    /**
     * Sets the reminder icon from the stored alarm state and installs a click handler that toggles
     * it. The listener is replaced on every bind, so a recycled holder always acts on the match it
     * currently shows.
     */
    private void initSubscribe(ViewHolder holder, MatchListEntity.CommonBaseInfoBean commonBaseInfoBean, MatchListEntity.MatchBaseInfoBean matchBaseInfoBean, int position, MatchListEntity.SpecialBaseInfoBean specialBaseInfoBean) {
        String matchId = matchBaseInfoBean.getMatchId();
        ImageView imageView = (ImageView) holder.getView(R.id.recy_video_data_games_attention);
        // The icon is refreshed from the alarm store on each bind rather than cached, so it
        // matches reminders that were changed elsewhere.
        if (alarmUtil.isExitAlarm(matchId)) {
            imageView.setImageResource(R.mipmap.recy_video_data_games_attention);
        } else {
            imageView.setImageResource(R.mipmap.recy_video_data_games_no_attention);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /**比赛延期时不可预约*/
                if (TextUtils.equals("3", matchBaseInfoBean.getStatus())) {
                    // Postponed matches return here before any event, alarm change or analytics
                    // post happens.
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.video_data_no_satrt), 3000).show();
                    return;
                }
                /**告诉比赛列表，将此收藏ID加入收藏*/
                EventBus.getDefault().post(new MessageEvent("collection_match_data",matchId));
                if (TextUtils.equals("1", matchBaseInfoBean.getLeagueType())) {//联赛
                    // League matches get a reminder title built from both team names, e.g. "Home
                    // VS Away " followed by the localized suffix. The start timestamp is in
                    // seconds and is scaled to milliseconds, so 60 becomes 60000.
                    alarmUtil.toggleMatchAlarm(matchId, Long.valueOf(matchBaseInfoBean.getStartTimeStamp()) * 1000L, String.format("%s VS %s " + mContext.getResources().getString(R.string.video_data_away_satrt), matchBaseInfoBean.getHomeTeamName(), matchBaseInfoBean.getGuestTeamName()), commonBaseInfoBean.getType(), matchBaseInfoBean.getLeagueType());
                } else {//杯赛
                    // Other league types use the special-info title instead of team names; the
                    // same seconds-to-milliseconds scaling applies.
                    alarmUtil.toggleMatchAlarm(matchId, Long.valueOf(matchBaseInfoBean.getStartTimeStamp()) * 1000L, String.format("%s " + mContext.getResources().getString(R.string.video_data_away_satrt), specialBaseInfoBean.getTitle()), commonBaseInfoBean.getType(), matchBaseInfoBean.getLeagueType());
                }
                // The state is read back after toggling rather than inverted locally, so the icon
                // and the analytics rseat follow what the alarm store actually holds.
                if (alarmUtil.isExitAlarm(matchId)) {
                    imageView.setImageResource(R.mipmap.recy_video_data_games_attention);
                    // Called only when a reminder has just been turned on, not when it is cleared.
                    SSNotificaitonManager.handleNotification(mContext);
                    schedule_type = 1;
                } else {
                    imageView.setImageResource(R.mipmap.recy_video_data_games_no_attention);
                    schedule_type = 0;
                }
                RSDataPost.shared().addEvent("&page=bifen&act=3030&block=schedule_yuyue&rseat=" + schedule_type + "&cont=" + commonBaseInfoBean.getValue() + BaseActivity.getSourceParams(mContext));
            }
        });
    }


    /**
     * Fills the fields shared by every status-based layout. Each block is gated by status, and
     * every toggled view is set both ways, so a recycled holder never keeps visibility from an
     * earlier row.
     */
    public void initMatchBase(ViewHolder holder, MatchListEntity.CommonBaseInfoBean commonBaseInfoBean, MatchListEntity.MatchBaseInfoBean matchBaseInfoBean, MatchListEntity.PicInfoBean picInfoBean) {
        commonBaseInfoBean.getPayInfo();
        /**联赛名称*/
        holder.setText(R.id.recy_video_data_text_game_name, matchBaseInfoBean.getLeagueChname());
        /**主队名字*/
        holder.setText(R.id.recy_video_data_text_home_name, matchBaseInfoBean.getHomeTeamName());
        /**客队名字*/
        holder.setText(R.id.recy_video_data_text_guest_name, matchBaseInfoBean.getGuestTeamName());
        // Scores are drawn for any status other than "0" and "3", which covers both the "1" and
        // "2" layouts.
        if ((!TextUtils.equals("0", matchBaseInfoBean.getStatus()) && !TextUtils.equals("3", matchBaseInfoBean.getStatus()))) {
            if (TextUtils.equals("1", matchBaseInfoBean.getStatus())) {
                holder.setTextColor(R.id.recy_video_data_text_host_score, mContext.getResources().getColor(R.color.color_FF5b));
                holder.setTextColor(R.id.recy_video_data_text_guest_score, mContext.getResources().getColor(R.color.color_FF5b));
            } else {
                holder.setTextColor(R.id.recy_video_data_text_host_score, mContext.getResources().getColor(R.color.color_333));
                holder.setTextColor(R.id.recy_video_data_text_guest_score, mContext.getResources().getColor(R.color.color_333));
            }
            // The font is loaded from the assets folder again on each bind of a scored row.
            Typeface mTypeface = Typeface.createFromAsset(mContext.getAssets(), "Impact.ttf");
            /*****************比分*********************/
            if (TextUtils.isEmpty(matchBaseInfoBean.getHomeTeamScore())) {
                holder.setVisible(R.id.recy_video_data_text_host_score, false);
            } else {
                holder.setVisible(R.id.recy_video_data_text_host_score, true);
                holder.setText(R.id.recy_video_data_text_host_score, matchBaseInfoBean.getHomeTeamScore());
            }
            if (TextUtils.isEmpty(matchBaseInfoBean.getGuestTeamScore())) {
                holder.setVisible(R.id.recy_video_data_text_guest_score, false);
            } else {
                holder.setVisible(R.id.recy_video_data_text_guest_score, true);
                holder.setText(R.id.recy_video_data_text_guest_score, matchBaseInfoBean.getGuestTeamScore());
            }
            holder.setTypeface(mTypeface, R.id.recy_video_data_text_host_score);
            holder.setTypeface(mTypeface, R.id.recy_video_data_text_guest_score);
            /*********************点球大战比分*************************/

            if (TextUtils.isEmpty(matchBaseInfoBean.getHomeTeamPsScore()) & TextUtils.isEmpty(matchBaseInfoBean.getGuestTeamPsScore())) {
                holder.setVisible(R.id.recy_video_data_text_host_spot_score, false);
                holder.setVisible(R.id.recy_video_data_text_guest_spot_score, false);
            } else {
                if (TextUtils.equals("0", matchBaseInfoBean.getHomeTeamPsScore()) && TextUtils.equals("0", matchBaseInfoBean.getGuestTeamPsScore())) {
                    holder.setVisible(R.id.recy_video_data_text_host_spot_score, false);
                    holder.setVisible(R.id.recy_video_data_text_guest_spot_score, false);
                } else {
                    if (TextUtils.isEmpty(matchBaseInfoBean.getHomeTeamPsScore())) {
                        holder.setVisible(R.id.recy_video_data_text_host_spot_score, false);
                    } else {
                        holder.setVisible(R.id.recy_video_data_text_host_spot_score, true);
                        holder.setText(R.id.recy_video_data_text_host_spot_score, "(" + matchBaseInfoBean.getHomeTeamPsScore() + ")");
                    }
                    if (TextUtils.isEmpty(matchBaseInfoBean.getGuestTeamPsScore())) {
                        holder.setVisible(R.id.recy_video_data_text_guest_spot_score, false);
                    } else {
                        holder.setVisible(R.id.recy_video_data_text_guest_spot_score, true);
                        holder.setText(R.id.recy_video_data_text_guest_spot_score, "(" + matchBaseInfoBean.getGuestTeamPsScore() + ")");
                    }
                }
            }
        }
        // Rows that are not status "1" show the start time formatted from seconds scaled to
        // milliseconds. A non-numeric timestamp makes Long.parseLong throw NumberFormatException.
        if (!TextUtils.equals("1", matchBaseInfoBean.getStatus())) {
            holder.setText(R.id.recy_video_data_text_game_time, TimeUtils.convertLongDateGame(Long.parseLong(matchBaseInfoBean.getStartTimeStamp()) * 1000L));
        }

        // The narrate, intelligence, status text, VIP and odds views are bound only for non-"2"
        // rows; the ended layout handles its own icons further down.
        if (!TextUtils.equals("2", matchBaseInfoBean.getStatus())) {
            //是否显示赛况
            if (TextUtils.equals("1", matchBaseInfoBean.getIsYue())) {
                holder.setVisible(R.id.recy_video_data_text_game_narrate, true);
            } else {
                holder.setVisible(R.id.recy_video_data_text_game_narrate, false);
            }
            // An empty or "0" event count hides the label; any other value is shown after a
            // localized prefix, e.g. prefix + "5".
            if (TextUtils.isEmpty(matchBaseInfoBean.getEventsNum())||TextUtils.equals("0",matchBaseInfoBean.getEventsNum())) {
                holder.setVisible(R.id.recy_video_data_text_game_intelligence, false);
            } else {
                holder.setVisible(R.id.recy_video_data_text_game_intelligence, true);
                holder.setText(R.id.recy_video_data_text_game_intelligence, mContext.getResources().getString(R.string.video_data_intelligence) + matchBaseInfoBean.getEventsNum());
            }

            holder.setText(R.id.recy_video_data_text_game_playing_type, matchBaseInfoBean.getStatusDesc());

            /**VIP图标type*/
            ImageView img_game_vip_type = (ImageView) holder.getView(R.id.recy_video_data_img_game_vip_type);
            // The marker is an image URL loaded with Glide. For "anilive" entries the view is
            // hidden right after the load starts, so those rows never show it.
            if (TextUtils.isEmpty(picInfoBean.getPayTypeMarker())) {
                img_game_vip_type.setVisibility(View.GONE);
            } else {
                img_game_vip_type.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(picInfoBean.getPayTypeMarker()).into(img_game_vip_type);
                if(TextUtils.equals("anilive",commonBaseInfoBean.getType())){
                    img_game_vip_type.setVisibility(View.GONE);
                }
            }
            // Only the exact string "0" hides the odds label; an empty or null hasOdds still shows
            // it.
            if (TextUtils.equals("0", matchBaseInfoBean.getHasOdds())) {
                holder.setVisible(R.id.recy_video_data_text_game_exponent, false);
            } else {
                holder.setVisible(R.id.recy_video_data_text_game_exponent, true);
                holder.setText(R.id.recy_video_data_text_game_exponent, mContext.getResources().getString(R.string.video_data_exponent));
            }
        }
        // Live rows swap the status text color and background image for "anilive" entries. They
        // show msTime in the time view instead of the start time set above, and hide that view
        // when msTime is empty.
        if (TextUtils.equals("1", matchBaseInfoBean.getStatus())) {
            if(TextUtils.equals("anilive",commonBaseInfoBean.getType())){
                holder.setTextColor(R.id.recy_video_data_text_game_playing_type,mContext.getResources().getColor(R.color.color_005a));
                holder.setBackgroundRes(R.id.recy_video_data_image_game_playing, R.mipmap.recy_video_data_animon);
            }else{
                holder.setTextColor(R.id.recy_video_data_text_game_playing_type,mContext.getResources().getColor(R.color.color_ff5b));
                holder.setBackgroundRes(R.id.recy_video_data_image_game_playing, R.mipmap.recy_video_data_playing);
            }
            TextView recy_video_data_text_game_time = (TextView) holder.getView(R.id.recy_video_data_text_game_time);
            /**比赛时间*/
            if (TextUtils.isEmpty(matchBaseInfoBean.getMsTime())) {
                recy_video_data_text_game_time.setVisibility(View.GONE);
            } else {
                recy_video_data_text_game_time.setVisibility(View.VISIBLE);
                holder.setText(R.id.recy_video_data_text_game_time, matchBaseInfoBean.getMsTime());
            }
        }
        // Ended rows show the playback and highlight icons only when the matching flag is "1";
        // initJump wires their clicks for the same status.
        if (TextUtils.equals("2", matchBaseInfoBean.getStatus())) {
            ImageView img_playback = (ImageView) holder.getView(R.id.recy_video_data_image_playback);
            ImageView img_specimens = (ImageView) holder.getView(R.id.recy_video_data_image_specimens);
            //是否有回放1：有回放，0无回放
            if (TextUtils.equals("1", matchBaseInfoBean.getIsReview())) {
                img_playback.setVisibility(View.VISIBLE);
            } else {
                img_playback.setVisibility(View.GONE);
            }
            //是否有集锦，1:有，0无
            if (TextUtils.equals("1", matchBaseInfoBean.getIsHighlight())) {
                img_specimens.setVisibility(View.VISIBLE);
            } else {
                img_specimens.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Fills the in-play statistics used by the "1" and "2" layouts: half-time score, red and
     * yellow cards, and corners.
     */
    private void initPlayInfo(ViewHolder holder, MatchListEntity.MatchBaseInfoBean matchBaseInfoBean) {
        /**半场比分*/
        if (TextUtils.isEmpty(matchBaseInfoBean.getHfScores())||TextUtils.isEmpty(matchBaseInfoBean.getGfScores())) {
            holder.setVisible(R.id.recy_video_data_text_half_score, false);
        } else {
            holder.setVisible(R.id.recy_video_data_text_half_score, true);
            holder.setText(R.id.recy_video_data_text_half_score, mContext.getResources().getString(R.string.video_data_session_score) + matchBaseInfoBean.getHfScores() + ":" + matchBaseInfoBean.getGfScores());
        }
        /**主队红牌*/
        TextView recy_video_data_text_host_red_score = (TextView) holder.getView(R.id.recy_video_data_text_host_red_score);
        // Card counts follow one rule: an empty value or "0" hides the view, and any other value
        // is shown as it is.
        if (TextUtils.isEmpty(matchBaseInfoBean.getHrNum())||TextUtils.equals("0",matchBaseInfoBean.getHrNum())) {
            recy_video_data_text_host_red_score.setVisibility(View.GONE);
        } else {
            recy_video_data_text_host_red_score.setVisibility(View.VISIBLE);
            recy_video_data_text_host_red_score.setText(String.valueOf(matchBaseInfoBean.getHrNum()));
        }
        /**客队红牌*/
        TextView recy_video_data_text_guest_red_score = (TextView) holder.getView(R.id.recy_video_data_text_guest_red_score);
        if (TextUtils.isEmpty(matchBaseInfoBean.getGrNum())||TextUtils.equals("0",matchBaseInfoBean.getGrNum())) {
            recy_video_data_text_guest_red_score.setVisibility(View.GONE);
        } else {
            recy_video_data_text_guest_red_score.setVisibility(View.VISIBLE);
            recy_video_data_text_guest_red_score.setText( matchBaseInfoBean.getGrNum());
        }
        /**主队黄牌*/
        TextView recy_video_data_text_host_yellow_score = (TextView) holder.getView(R.id.recy_video_data_text_host_yellow_score);
        if (TextUtils.isEmpty(matchBaseInfoBean.getHyNum())||TextUtils.equals("0",matchBaseInfoBean.getHyNum())) {
            recy_video_data_text_host_yellow_score.setVisibility(View.GONE);
        } else {
            recy_video_data_text_host_yellow_score.setVisibility(View.VISIBLE);
            recy_video_data_text_host_yellow_score.setText( matchBaseInfoBean.getHyNum());
        }
        /**客队黄牌*/
        TextView recy_video_data_text_guest_yellow_score = (TextView) holder.getView(R.id.recy_video_data_text_guest_yellow_score);
        if (TextUtils.isEmpty(matchBaseInfoBean.getGyNum())||TextUtils.equals("0",matchBaseInfoBean.getGyNum())) {
            recy_video_data_text_guest_yellow_score.setVisibility(View.GONE);
        } else {
            recy_video_data_text_guest_yellow_score.setVisibility(View.VISIBLE);
            recy_video_data_text_guest_yellow_score.setText( matchBaseInfoBean.getGyNum());
        }
        // Empty corner counts are written back as "0" on the entity itself, so the value stays in
        // the shared data list beyond this bind, and the corner views below then show "0" rather
        // than hiding.
        if (TextUtils.isEmpty(matchBaseInfoBean.getHcNum())) {
            matchBaseInfoBean.setHcNum("0");
        }
        if (TextUtils.isEmpty(matchBaseInfoBean.getGcNum())) {
            matchBaseInfoBean.setGcNum("0");
        }
        TextView recy_video_data_text_host_angle_score = (TextView) holder.getView(R.id.recy_video_data_text_host_angle_score);
        if(TextUtils.isEmpty(matchBaseInfoBean.getHcNum())){
            recy_video_data_text_host_angle_score.setVisibility(View.INVISIBLE);
        }else{
            recy_video_data_text_host_angle_score.setVisibility(View.VISIBLE);
            recy_video_data_text_host_angle_score.setText(matchBaseInfoBean.getHcNum());
        }
        TextView recy_video_data_text_guest_angle_score = (TextView) holder.getView(R.id.recy_video_data_text_guest_angle_score);
        if(TextUtils.isEmpty(matchBaseInfoBean.getGcNum())){
            recy_video_data_text_guest_angle_score.setVisibility(View.INVISIBLE);
        }else{
            recy_video_data_text_guest_angle_score.setVisibility(View.VISIBLE);
            recy_video_data_text_guest_angle_score.setText(matchBaseInfoBean.getGcNum());
        }
    }

    /**
     * Sets the centre text for rows that have no score: status "0" shows the side decorations and
     * the not-started text in bold Impact, and status "3" hides them and shows the postponed text.
     */
    private void changeNOStaute(ViewHolder holder, MatchListEntity.MatchBaseInfoBean matchBaseInfoBean) {
        TextView recy_video_data_text_battle = (TextView) holder.getView(R.id.recy_video_data_text_battle);
        if (TextUtils.equals("0", matchBaseInfoBean.getStatus())) {
            // The font is loaded from assets on each bind of a status "0" row.
            Typeface mTypeface = Typeface.createFromAsset(mContext.getAssets(), "Impact.ttf");
            holder.setVisible(R.id.recy_video_data_text_battle_left, true);
            holder.setVisible(R.id.recy_video_data_text_battle_right, true);
            holder.setText(R.id.recy_video_data_text_battle, mContext.getResources().getString(R.string.video_data_no_battle));
            recy_video_data_text_battle.setTypeface(mTypeface, Typeface.BOLD);
        } else if (TextUtils.equals("3", matchBaseInfoBean.getStatus())) {
            holder.setVisible(R.id.recy_video_data_text_battle_left, false);
            holder.setVisible(R.id.recy_video_data_text_battle_right, false);
            holder.setText(R.id.recy_video_data_text_battle, mContext.getResources().getString(R.string.video_data_no_battle_postpone));
            // The typeface is reset explicitly because this holder may have been bound as a status
            // "0" row and would otherwise keep the bold Impact face.
            recy_video_data_text_battle.setTypeface(null, Typeface.NORMAL);
        }
    }

    /**
     * Installs the row click and, for ended matches, the playback and highlight clicks. All three
     * use the same jump URI and analytics value.
     */
    private void initJump(ViewHolder holder, MatchListEntity.MatchBaseInfoBean matchBaseInfoBean, MatchListEntity.JumpInfoBean jumpInfoBean, MatchListEntity.PicInfoBean picInfoBean, MatchListEntity.CommonBaseInfoBean commonBaseInfoBean, int position) {
        holder.getView(R.id.video_data_rela_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order: a postponed match shows its toast first, then a row
                // with isCanBuy "0" is refused, and only after both does the jump happen. Calling
                // equals on the literal keeps a null status or flag from throwing.
                if ("3".equals(matchBaseInfoBean.getStatus())) {
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.video_data_postpone), 3000).show();
                    return;
                }
                if ("0".equals(matchBaseInfoBean.getIsCanBuy())) {
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.video_data_start_no), 3000).show();
                    return;
                }
                jumpLiveRoom(jumpInfoBean.getIxsatroAndroidUri(),commonBaseInfoBean.getValue());
            }
        });

        /*******播放按钮****/
        if (TextUtils.equals("2", matchBaseInfoBean.getStatus())) {
            // Only status "2" rows get these listeners, and both buttons lead to the same
            // destination as the row itself.
            holder.getView(R.id.recy_video_data_image_playback).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    jumpLiveRoom(jumpInfoBean.getIxsatroAndroidUri(),commonBaseInfoBean.getValue());
                }
            });
            /*******集锦按钮****/
            holder.getView(R.id.recy_video_data_image_specimens).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    jumpLiveRoom(jumpInfoBean.getIxsatroAndroidUri(),commonBaseInfoBean.getValue());
                }
            });
        }
    }

    /**
     * Logs a schedule click with the given content value and the current chid, then routes to the
     * URI after IxsaTroReportParamUtils adds the page "bifen" and block "schedule". The cast
     * requires the adapter's context to be an Activity.
     */
    private void jumpLiveRoom(String url,String cont) {
        RSDataPost.shared().addEvent("&page=bifen&act=3030&block=schedule&rseat=bisai&cont="+cont + "&chid="+chid+BaseActivity.getSourceParams(mContext));
        RSRouter.shared().jumpToWithUri((Activity) mContext, IxsaTroReportParamUtils.addJumpUriParams(url, "bifen", "schedule"));
    }

    /**
     * Draws rows whose status is "0" or "3". It is the only delegate that binds the reminder
     * toggle and the centre status text.
     */
    class NoVideoDataDelegate implements ItemViewDelegate<MatchListEntity> {

        @Override
        public boolean isForViewType(MatchListEntity item, int position) {
            // Calls getMatchBaseInfo without a null check, so an entry lacking base info throws
            // here while view types are being resolved.
            return TextUtils.equals("0", item.getMatchBaseInfo().getStatus()) || TextUtils.equals("3", item.getMatchBaseInfo().getStatus());
        }

        @Override
        public void convert(ViewHolder holder, MatchListEntity matchListEntity, int position) {
            MatchListEntity.CommonBaseInfoBean commonBaseInfoBean = matchListEntity.getCommonBaseInfo();
            MatchListEntity.JumpInfoBean jumpInfoBean = matchListEntity.getJumpInfo();
            MatchListEntity.MatchBaseInfoBean matchBaseInfoBean = matchListEntity.getMatchBaseInfo();
            MatchListEntity.PicInfoBean picInfoBean = matchListEntity.getPicInfo();
            MatchListEntity.SpecialBaseInfoBean specialBaseInfoBean = matchListEntity.getSpecialBaseInfo();
            // The reminder is bound first; the jump and status text follow the base fields, so
            // changeNOStaute sets the centre text and typeface after the shared fields are filled.
            initSubscribe(holder, commonBaseInfoBean, matchBaseInfoBean, position, specialBaseInfoBean);/**创建日程*/
            initMatchBase(holder, commonBaseInfoBean, matchBaseInfoBean, picInfoBean);/**比赛基础*/
            initJump(holder, matchBaseInfoBean, jumpInfoBean, picInfoBean, commonBaseInfoBean, position);/**跳转*/
            changeNOStaute(holder, matchBaseInfoBean);/**直播状态*/
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.recy_no_video_data_delegate;
        }


    }

    /**
     * Draws live rows, status "1": base fields, in-play statistics and click routing, but no
     * reminder toggle.
     */
    class VideoPlayingDataDelegate implements ItemViewDelegate<MatchListEntity> {
        @Override
        public boolean isForViewType(MatchListEntity item, int position) {
            return TextUtils.equals("1", item.getMatchBaseInfo().getStatus());
        }

        @Override
        public void convert(ViewHolder holder, MatchListEntity matchListEntity, int position) {
            // Any exception from the binding steps is caught here, so the bind stops at the
            // failing step without reaching the caller and views bound before it keep their
            // values.
            try {
                MatchListEntity.CommonBaseInfoBean commonBaseInfoBean = matchListEntity.getCommonBaseInfo();
                MatchListEntity.JumpInfoBean jumpInfoBean = matchListEntity.getJumpInfo();
                MatchListEntity.MatchBaseInfoBean matchBaseInfoBean = matchListEntity.getMatchBaseInfo();
                MatchListEntity.PicInfoBean picInfoBean = matchListEntity.getPicInfo();
                matchListEntity.getSpecialBaseInfo();
                initMatchBase(holder, commonBaseInfoBean, matchBaseInfoBean, picInfoBean);
                initPlayInfo(holder, matchBaseInfoBean);//比赛中显示 半场比分，红黄牌等 积分
                initJump(holder, matchBaseInfoBean, jumpInfoBean, picInfoBean, commonBaseInfoBean, position);
            } catch (Exception e) {

            }
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.recy_video_data_delegate_playing;
        }

    }

    /**
     * Draws ended rows, status "2", with the same steps as live rows. initMatchBase and initJump
     * add the playback and highlight controls for this status.
     */
    class VideoEndDataDelegate implements ItemViewDelegate<MatchListEntity> {
        @Override
        public boolean isForViewType(MatchListEntity item, int position) {
            return TextUtils.equals("2", item.getMatchBaseInfo().getStatus());
        }

        @Override
        public void convert(ViewHolder holder, MatchListEntity matchListEntity, int position) {
            try {
                MatchListEntity.CommonBaseInfoBean commonBaseInfoBean = matchListEntity.getCommonBaseInfo();
                MatchListEntity.JumpInfoBean jumpInfoBean = matchListEntity.getJumpInfo();
                MatchListEntity.MatchBaseInfoBean matchBaseInfoBean = matchListEntity.getMatchBaseInfo();
                MatchListEntity.PicInfoBean picInfoBean = matchListEntity.getPicInfo();
                matchListEntity.getSpecialBaseInfo();
                initMatchBase(holder, commonBaseInfoBean, matchBaseInfoBean, picInfoBean);//比赛基础信息
                initPlayInfo(holder, matchBaseInfoBean);
                initJump(holder, matchBaseInfoBean, jumpInfoBean, picInfoBean, commonBaseInfoBean, position);
            } catch (Exception e) {

            }
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.recy_video_data_delegate_end;
        }


    }

    /**
     * Matches entries whose isBottom is "999" and shows the end-of-list footer. Its convert reads
     * the entry parts but binds no views.
     */
    class VideoNoEndDataDelegate implements ItemViewDelegate<MatchListEntity> {
        @Override
        public boolean isForViewType(MatchListEntity item, int position) {
            if(TextUtils.equals("999",item.getMatchBaseInfo().getIsBottom())){
                return  true;
            }
            return  false;
        }

        @Override
        public void convert(ViewHolder holder, MatchListEntity matchListEntity, int position) {
            try {
                matchListEntity.getCommonBaseInfo();
                matchListEntity.getJumpInfo();
                matchListEntity.getMatchBaseInfo();
                matchListEntity.getPicInfo();
                matchListEntity.getSpecialBaseInfo();

            }catch (Exception e){

            }
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_no_more_bottom;
        }


    }

    /**
     * Copies the new items into the adapter's own list, so the caller's list is not kept. Passing
     * the list returned by getData empties it before the copy, which leaves the adapter with no
     * rows.
     */
    public void setDatas(List<MatchListEntity> datas) {
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Adds the items to the end but refreshes every row rather than only the inserted range.
     */
    public void appenDatas(List<MatchListEntity> datas) {
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }
    /**
     * Keeps the caller's list itself, so later setDatas, appenDatas and addDatas calls change that
     * list too.
     */
    public void changeDatas(List<MatchListEntity> datas){
        this.mDatas = datas;
        notifyDataSetChanged();
    }


    /**
     * Returns the live list, not a copy; changes made through it need a notify call before the
     * rows show them.
     */
    public List<MatchListEntity> getData(){
        return mDatas;
    }

    /**
     * The list changes and the view is notified at once. An index above the current size throws
     * IndexOutOfBoundsException.
     */
    public void addDatas(int index,List<MatchListEntity> datas) {
            mDatas.addAll(index,datas);
            notifyDataSetChanged();
    }

    /**
     * Only stores the value; nothing else in this class reads it.
     */
    public void setType(String type) {
        this.type = type;
    }
}
