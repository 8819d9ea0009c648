/*
 * Lists up to three entries of an album's article list in a RecyclerView, with the last shown
 * position used as a "more" tile. Video tiles are bound from each entry's base and picture info.
 * When tapped, they route through RSRouter to the entry's jump URI plus report params from the
 * host VBVideoActivity. The "more" tile carries no data and asks the host activity to
 * jumpIntoVideo. Both click paths reach the host through Utils.scanForActivity on the adapter's
 * context.
 */
package com.ixsatro.mobile.overseas.vdbmodule.viewpager.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.common.entity.cms.VbVideoEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.overseas.utils.Utils;
import com.ixsatro.mobile.overseas.view.DinProTextView;

import java.util.List;

/**
 * Album strip: video tiles plus a "more" tile placed at the last shown position.
 */
public class MoreVideoAdapter extends RecyclerView.Adapter {
	/**
	 * View type ids returned by getItemViewType; onCreateViewHolder treats anything but TYPE_VIDEO
	 * as the more tile.
	 */
	public static final int TYPE_MORE = 1;
	public static final int TYPE_VIDEO = 2;
	private Context mContext;
	/**
	 * Held by reference as passed in; the adapter never changes it.
	 */
	private List<VbVideoEntity.RetDataBean.ListBean.AlbumArticleListBean> albumArticleList;
	
	public MoreVideoAdapter(Context mContext, List<VbVideoEntity.RetDataBean.ListBean.AlbumArticleListBean> albumArticleList) {
		this.mContext = mContext;
		this.albumArticleList = albumArticleList;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Only the last shown position is the "more" tile; every other position is a video.
		if (position == (getItemCount() - 1)) {
			return TYPE_MORE;
		} else {
			return TYPE_VIDEO;
		}
	}
	
	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		if (viewType == TYPE_VIDEO) {
			View view = LayoutInflater.from(mContext).inflate(R.layout.item_album_more, null);
			return new AlbumVideoHolder(view);
		} else {
			View view = LayoutInflater.from(mContext).inflate(R.layout.item_album_more_item, null);
			return new MoreVideoHolder(view);
		}
	}
	
	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		// The entry is fetched for every position, including the more tile, but only video holders
		// use it; since getItemCount caps at the list size, the index is always in range.
		VbVideoEntity.RetDataBean.ListBean.AlbumArticleListBean albumArticleListBean = albumArticleList.get(position);
		if (holder instanceof AlbumVideoHolder) {
			String title = albumArticleListBean.getSpecialBaseInfo().getTitle();
			String playTime = albumArticleListBean.getSpecialBaseInfo().getPlayTime();
			String recommendPic1 = albumArticleListBean.getPicInfo().getRecommendPic1();
			String customTypeMarker = albumArticleListBean.getPicInfo().getCustomTypeMarker();
			
			AlbumVideoHolder videoHolder = (AlbumVideoHolder) holder;
			videoHolder.dtvAvSmallDuration.setText(playTime);
			videoHolder.dvAvSmall.setImageURI(recommendPic1);
			videoHolder.tvAvSmallTitle.setText(title);
			videoHolder.sdTagView.setImageURI(customTypeMarker);
			// The click handler casts the host activity to VBVideoActivity without a check, so
			// this adapter needs that activity as its context's host; the jump URI is the entry's
			// Android URI with build params from the host's mParams appended.
			videoHolder.itemView.setOnClickListener(v -> {
				String ixsatroAndroidUri = albumArticleListBean.getJumpInfo().getIxsatroAndroidUri() + "" + IxsaTroReportParamUtils.addBuildParams(((VBVideoActivity) Utils.scanForActivity(mContext)).mParams);
				RSRouter.shared().jumpToWithUri(mContext, ixsatroAndroidUri);
			});
		}
	}
	
	@Override
	public int getItemCount() {
		// At most 3 items show once the list has more than 3 entries. With 5 entries positions 0
		// and 1 are videos and 2 is "more"; with 3, positions 0 and 1 are videos and 2 is "more".
		return albumArticleList.size() > 3 ? 3 : albumArticleList.size();
	}
	
	/**
	 * The more tile binds nothing per position, so its click listener is set once here.
	 */
	public class MoreVideoHolder extends RecyclerView.ViewHolder {
		
		public MoreVideoHolder(@NonNull View itemView) {
			super(itemView);
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Unlike the video tile, this click checks the host type first and does
					// nothing for other activities.
					if (Utils.scanForActivity(mContext) instanceof VBVideoActivity) {
						((VBVideoActivity) Utils.scanForActivity(mContext)).jumpIntoVideo();
					}
				}
			});
		}
	}
	
	public class AlbumVideoHolder extends RecyclerView.ViewHolder {
		
		private LinearLayout llSmallAv;
		private RelativeLayout rlVideo;
		private SimpleDraweeView dvAvSmall;
		private SimpleDraweeView sdTagView;
		private RelativeLayout rlRow1PlayTime;
		private DinProTextView dtvAvSmallDuration;
		private LinearLayout icPlay;
		private DinProTextView tvAvSmallTitle;
		
		
		public AlbumVideoHolder(@NonNull View itemView) {
			super(itemView);
			// Views are looked up once per holder; only the duration, cover, title and tag views
			// are written during binding.
			llSmallAv = (LinearLayout) itemView.findViewById(R.id.ll_small_av);
			rlVideo = (RelativeLayout) itemView.findViewById(R.id.rl_video);
			dvAvSmall = (SimpleDraweeView) itemView.findViewById(R.id.dv_av_small);
			sdTagView = (SimpleDraweeView) itemView.findViewById(R.id.sd_tag_view);
			rlRow1PlayTime = (RelativeLayout) itemView.findViewById(R.id.rl_row1_play_time);
			dtvAvSmallDuration = (DinProTextView) itemView.findViewById(R.id.dtv_av_small_duration);
			icPlay = (LinearLayout) itemView.findViewById(R.id.ic_play);
			tvAvSmallTitle = (DinProTextView) itemView.findViewById(R.id.tv_av_small_title);
		}
	}
	
}
