/*
 * Adapter that shows recommended matches in cells half the screen wide, each with team logos, team
 * names, a league and round label, a tag label, and a time or score area that depends on the match
 * state. The adapter shares one AlarmUtil between binding and clicks. At bind time it sets the
 * icon from the stored alarm, and tapping the icon toggles that alarm. Tapping the match area may
 * send a channel report first, then either shows a toast or opens the playback or live activity.
 * setChannelId must be called before clicks for the report to be sent.
 */
package com.ixsatro.mobile.overseas.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.haha.http.HaHttpParams;
import com.ixsatro.mobile.common.db.AlarmDao;
import com.ixsatro.mobile.common.db.Dao;
import com.ixsatro.mobile.common.db.Db;
import com.ixsatro.mobile.common.entity.MatchEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.report.Reporter;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.matchvideomodule.live.activity.LiveVideoActivity;
import com.ixsatro.mobile.overseas.matchvideomodule.playback.activity.BackPlayVideoActivity;
import com.ixsatro.mobile.overseas.utils.AlarmUtil;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.view.DinProTextView;
import com.ixsatro.mobile.overseas.widget.Toast;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class MainRecommendItemAdapter extends SSBaseAdapter<MatchEntity.Match> {

	/**
	 * Fixed once in the constructor at half the screen width. For example, a 1080 px wide screen
	 * gives 540 px cells.
	 */
	private final int matchWidth;
	private static final String TAG = "MainRecommendItemAdapter";
	private final AlarmDao alarmDao;
	private final AlarmUtil alarmUtil;
	/**
	 * Stays null until setChannelId is called. While it is null or empty, onMatchClick sends no
	 * report.
	 */
	private String mChannelId;

	public MainRecommendItemAdapter(List<MatchEntity.Match> list, Context context) {
		super(list, context);
		// The DAO opened here backs the one AlarmUtil that both setOrderImg and the icon click
		// use, so the icon drawn at bind time and the toggle read the same alarm store.
		this.alarmDao = (AlarmDao) Db.getInstance().open(Dao.DaoType.ALARM);
		alarmUtil = new AlarmUtil(context, alarmDao);
		matchWidth = ScreenUtils.getScreenWidth(mContext) / 2;
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View inflate;
		// With a null parent, the layout_ attributes on the XML root are ignored, so the size is
		// set by hand on the next lines.
		inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_match_sub, null);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// Only the width is overridden; the height stays MATCH_PARENT.
		layoutParams.width = matchWidth;
		inflate.setLayoutParams(layoutParams);
		return new RecommendMatchItemHolder(inflate);
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		MatchEntity.Match match = mList.get(position);
		holder.itemView.setTag(match);
		RecommendMatchItemHolder viewHolder = (RecommendMatchItemHolder) holder;
		// Each bind builds a new controller with animation autoplay for the home and guest logo
		// URLs.
		AbstractDraweeController homeDraweeController = Fresco.newDraweeControllerBuilder()
				.setUri(Uri.parse(match.getHomePicUrl()))
				.setAutoPlayAnimations(true)
				.build();
		viewHolder.img_team11.setController(homeDraweeController);

		AbstractDraweeController guestDraweeController = Fresco.newDraweeControllerBuilder()
				.setUri(Uri.parse(match.getGuestPicUrl()))
				.setAutoPlayAnimations(true)
				.build();
		viewHolder.img_team12.setController(guestDraweeController);

		viewHolder.tv_tema_name11.setText(match.getHomeTeamName());
		viewHolder.tv_tema_name12.setText(match.getGuestTeamName());
		// With no league name, round "0" makes the label INVISIBLE, which keeps its space, and any
		// other round shows "第N轮". With a league name the label is always visible, for example
		// league "A" with round "5" gives "A 第5轮", and round "0" shows the league name alone.
		if(TextUtils.isEmpty(match.getLeagueChname())) {
			String roundId = match.getRoundId();
			if ("0".equals(roundId)) {
				viewHolder.tv_rounds1.setVisibility(View.INVISIBLE);
			} else {
				viewHolder.tv_rounds1.setVisibility(View.VISIBLE);
				viewHolder.tv_rounds1.setText("第" + match.getRoundId() + "轮");
			}
		}else{
			String roundId = match.getRoundId();
			viewHolder.tv_rounds1.setVisibility(View.VISIBLE);
			if ("0".equals(roundId)) {
				viewHolder.tv_rounds1.setText(match.getLeagueChname());
			} else {
				viewHolder.tv_rounds1.setText(match.getLeagueChname()+" 第" + match.getRoundId() + "轮");
			}
		}

		// The tag label shows only when the tag is non-empty and the state is not "2".
		if (TextUtils.isEmpty(match.getTag())) {
			viewHolder.img_buy_type1.setVisibility(View.GONE);
		} else {
			if ("2".equals(match.getState())) {
				viewHolder.img_buy_type1.setVisibility(View.GONE);
			} else {
				viewHolder.img_buy_type1.setVisibility(View.VISIBLE);
				viewHolder.img_buy_type1.setText(match.getTag());
				viewHolder.img_buy_type1.setBackgroundResource(R.color.main_label_bg);
			}
		}
		// Stays null when there is no time stamp. A non-numeric stamp makes Long.valueOf throw
		// NumberFormatException.
		String eTimeStr = null;
		if (!TextUtils.isEmpty(match.getTime_stamp())) {
			eTimeStr = TimeUtils.getETimeStr(Long.valueOf(match.getTime_stamp()));
		}
		// Recycled holders are reset per state: states "0" to "2" clear the score background, and
		// state "3" replaces the text with a background drawable.
		if ("0".equals(match.getState())) {
			setOrderImg(match, viewHolder.img_match_type1);
			viewHolder.tv_match_score1.setText(eTimeStr);
			viewHolder.tv_match_score1.setTextSize(12);
			viewHolder.tv_match_score1.setBackgroundDrawable(null);
		} else if ("1".equals(match.getState())) {
			viewHolder.img_match_type1.setImageResource(R.drawable.live);
			viewHolder.tv_match_score1.setText(match.getHome_club_score() + "  :  " + match.getGuest_club_score());
			viewHolder.tv_match_score1.setTextSize(18);
			viewHolder.tv_match_score1.setBackgroundDrawable(null);
		} else if ("2".equals(match.getState())) {
			viewHolder.img_match_type1.setImageResource(R.drawable.jijing);
			viewHolder.tv_match_score1.setText(match.getHome_club_score() + "  :  " + match.getGuest_club_score());
			viewHolder.tv_match_score1.setTextSize(18);
			viewHolder.tv_match_score1.setBackgroundDrawable(null);
		} else if ("3".equals(match.getState())) {
			viewHolder.tv_match_score1.setTextSize(12);
			viewHolder.tv_match_score1.setText("");
			viewHolder.tv_match_score1.setBackgroundResource(R.drawable.delay);
			viewHolder.img_match_type1.setImageResource(R.drawable.txt_delay);
		}
		// The divider is hidden only under the last item.
		if (position == mList.size() - 1) {
			viewHolder.divider.setVisibility(View.GONE);
		} else {
			viewHolder.divider.setVisibility(View.VISIBLE);
		}
		// The listeners are rebuilt on every bind, so each one captures the match now bound to
		// this holder.
		viewHolder.rl_match1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(mContext, "V400_10004");
				onMatchClick(match);
			}
		});
		viewHolder.img_match_type1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only state "0" with a time stamp can set an alarm; any other tap on the icon does
				// nothing.
				if ("0".equals(match.getState()) && !TextUtils.isEmpty(match.getTime_stamp())) {
					// The time stamp is multiplied by 1000 before it is passed, for example 1600
					// becomes 1600000. League type "1" gives a "home VS guest" message, and any
					// other type uses the league title.
					if ("1".equals(match.getLeague_type())) {
						alarmUtil.toggleMatchAlarm(match.getMatchId(), Long.valueOf(match.getTime_stamp()) * 1000, String.format("%s VS %s 比赛即将开始", match.getHomeTeamName(), match.getGuestTeamName()));
					} else {
						alarmUtil.toggleMatchAlarm(match.getMatchId(), Long.valueOf(match.getTime_stamp()) * 1000, String.format("%s 比赛即将开始", match.getLeague_title()));
					}
					// The icon is re-read from alarmUtil after the toggle instead of being flipped
					// locally, so it shows the stored result.
					if (alarmUtil.isAlarmed(match.getMatchId())) {
						viewHolder.img_match_type1.setImageResource(R.drawable.yuyued);
						MobclickAgent.onEvent(mContext, "V400_30001");
					} else {
						viewHolder.img_match_type1.setImageResource(R.drawable.yuyue);
						MobclickAgent.onEvent(mContext, "V400_30002");
					}
				}
			}
		});
	}

	/**
	 * Picks between the two order icons based on whether an alarm is stored for this match id.
	 */
	private void setOrderImg(MatchEntity.Match match, ImageView img_match_type) {
		if (alarmUtil.isAlarmed(match.getMatchId())) {
			img_match_type.setImageResource(R.drawable.yuyued);
		} else {
			img_match_type.setImageResource(R.drawable.yuyue);
		}
	}

	/**
	 * The channel report comes first, so it is sent even when the click ends in a toast.
	 */
	private void onMatchClick(MatchEntity.Match match) {
		Logcat.d(TAG, "mChannelId:" + mChannelId);
		if(!TextUtils.isEmpty(mChannelId)) {
			HaHttpParams params = HaHttpParams.newParams()
					.put("act", "3024")
					.put("cid", mChannelId)
					.put("name", "")
					.put("cont", match.getMatchId());
			Reporter.getInstance().report(params);
		}
		// canBuy "0" is checked before the state, so such a match opens no activity whatever its
		// state.
		if ("0".equals(match.getCanBuy())) {
			Toast.makeText(mContext, "比赛未开始", 3000).show();
			return;
		}
		if ("2".equals(match.getState())) {
			MobclickAgent.onEvent(mContext, "V400_30003");
			// Both activities receive the same three extras: the match id, the state, and the
			// source page "400".
			Intent intent = new Intent(mContext, BackPlayVideoActivity.class);
			intent.putExtra("matchid", match.getMatchId());
			intent.putExtra("state", match.getState());
			intent.putExtra("source_page", "400");
			mContext.startActivity(intent);
		} else if ("3".equals(match.getState())) {
			Toast.makeText(mContext, "比赛延期", 3000).show();
		} else {
			Intent intent = new Intent(mContext, LiveVideoActivity.class);
			intent.putExtra("matchid", match.getMatchId());
			intent.putExtra("state", match.getState());
			intent.putExtra("source_page", "400");
			mContext.startActivity(intent);
		}
	}

	@Override
	public int getItemCount() {
		// Counts every list entry; there are no extra header or footer rows.
		return mList.size();
	}

	/**
	 * Only affects clicks made after this call; bound listeners read the field when they fire.
	 */
	public void setChannelId(String channelId) {
		this.mChannelId = channelId;
	}

	/**
	 * Holds the views for one cell. Its fields are read directly by onBindViewHolder.
	 */
	public class RecommendMatchItemHolder extends RecyclerView.ViewHolder {

		private final SimpleDraweeView img_team11;
		private final SimpleDraweeView img_team12;
		private final TextView tv_tema_name11;
		private final TextView tv_tema_name12;
		private final TextView tv_rounds1;
		private final TextView img_buy_type1;
		private final ImageView img_match_type1;
		private final DinProTextView tv_match_score1;
		private final RelativeLayout rl_match1;
		private final View divider;

		public RecommendMatchItemHolder(@NonNull View itemView) {
			super(itemView);
			// Swallows clicks on the item itself
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			});
			// Some field names differ from their view ids: tv_tema_name11 and tv_tema_name12 hold
			// the tv_team_name ids, and divider holds R.id.diviver.
			rl_match1 = itemView.findViewById(R.id.rl_match1);
			img_team11 = itemView.findViewById(R.id.img_team11);
			img_team12 = itemView.findViewById(R.id.img_team12);
			tv_tema_name11 = itemView.findViewById(R.id.tv_team_name11);
			tv_tema_name12 = itemView.findViewById(R.id.tv_team_name12);
			tv_rounds1 = itemView.findViewById(R.id.tv_rounds1);
			img_buy_type1 = itemView.findViewById(R.id.img_buy_type1);
			tv_match_score1 = itemView.findViewById(R.id.tv_match_score1);
			img_match_type1 = itemView.findViewById(R.id.img_match_type1);
			divider = itemView.findViewById(R.id.diviver);
		}
	}
}
