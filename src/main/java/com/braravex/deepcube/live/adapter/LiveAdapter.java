/*
 * Shows a RecyclerView feed of LiveBean entries, picking a layout for each entry from its
 * item_type and handing the entry's data to a custom item view. getItemViewType reads item_type,
 * onCreateView inflates a layout for that type, and onBindData casts the holder's root view and
 * the entry's data to the classes that match the type. The base adapter places header rows before
 * the list, so every change method adds getHeaderCount to a list index before notifying. Three
 * public fields each track one barrage, mutual-news or recommend entry, so that entry can later be
 * replaced or removed in place.
 */
package com.braravex.deepcube.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braravex.commonlib.util.Logger;
import com.braravex.deepcube.baseadpater.BaseRecyclerAdapter;
import com.braravex.deepcube.live.bean.EventBean;
import com.braravex.deepcube.live.bean.FormBean;
import com.braravex.deepcube.live.bean.FormationBean;
import com.braravex.deepcube.live.bean.HelpBean;
import com.braravex.deepcube.live.bean.IMPushBean;
import com.braravex.deepcube.live.bean.ImageBean;
import com.braravex.deepcube.live.bean.LiveBarrageBean;
import com.braravex.deepcube.live.bean.LiveBean;
import com.braravex.deepcube.live.bean.LiveVideoBean;
import com.braravex.deepcube.live.bean.MatchFocusBean;
import com.braravex.deepcube.live.bean.Music;
import com.braravex.deepcube.live.bean.NewsBean;
import com.braravex.deepcube.live.bean.NewsListBean;
import com.braravex.deepcube.live.bean.ScheduleAllBean;
import com.braravex.deepcube.live.bean.TextPushBean;
import com.braravex.deepcube.live.constract.AiBallPresenterImpl;
import com.braravex.deepcube.live.itemviews.AudioLinearLayout;
import com.braravex.deepcube.live.itemviews.ContentPushLinearLayout;
import com.braravex.deepcube.live.itemviews.EventDataView;
import com.braravex.deepcube.live.itemviews.FootballTeamRankView;
import com.braravex.deepcube.live.itemviews.FromSourceLayout;
import com.braravex.deepcube.live.itemviews.ImagesBannerView;
import com.braravex.deepcube.live.itemviews.LiveBarrageItemView;
import com.braravex.deepcube.live.itemviews.LiveHelpView;
import com.braravex.deepcube.live.itemviews.LiveItemMutualNewsView;
import com.braravex.deepcube.live.itemviews.LiveRecommendLayout;
import com.braravex.deepcube.live.itemviews.LiveTextCatalogView;
import com.braravex.deepcube.live.itemviews.LiveTextView;
import com.braravex.deepcube.live.itemviews.MatchCastView;
import com.braravex.deepcube.live.itemviews.MatchFocusView;
import com.braravex.deepcube.live.itemviews.MultiImageTextLinearLayout;
import com.braravex.deepcube.live.itemviews.NewsImagesView;
import com.braravex.deepcube.live.itemviews.NewsListLinearLayout;
import com.braravex.deepcube.live.itemviews.NewsView;
import com.braravex.deepcube.live.itemviews.QATextButtonsView;
import com.braravex.deepcube.live.itemviews.ScheduleViewView;
import com.braravex.deepcube.live.itemviews.ScienceAnalyzeView;
import com.braravex.deepcube.live.itemviews.TextButtonsStrView;
import com.braravex.deepcube.live.itemviews.TextButtonsView;
import com.braravex.deepcube.live.itemviews.VideoLinearLayout;
import com.braravex.deepcube.live.itemviews.WordEntryLinearLayout;
import com.braravex.deepcube.live.views.LiveFeedbackView;
import com.braravex.deepcube.live.views.MatchGuideView;
import com.braravex.deepcube.util.DateUtils;
import com.braravex.xiaoning.R;

import java.util.Date;
import java.util.List;

public class LiveAdapter extends BaseRecyclerAdapter<LiveBean> {
	/**
	 * The barrage entry that refreshBarrage swaps and removeLastBarrageItem removes; both do
	 * nothing while it is null, and it is set from outside this class.
	 */
	public LiveBean mLastBarrageBean;
	/**
	 * The mutual-news entry that removeLastMutualNewsItem drops; it is set from outside this class
	 * and cleared by init or by a successful removal.
	 */
	public LiveBean mLastMutualNews;
	/**
	 * The recommend entry that refreshRecommend replaces; init does not clear it, so it survives a
	 * reset.
	 */
	public LiveBean mRefreshRecommend;
	/**
	 * Cleared by init and refreshBarrage; nothing in this class sets it to true.
	 */
	public boolean isRefreshBarrage = false;
	/**
	 * Stored by setPresenter and returned by getAiBallPresenter; the adapter itself never calls
	 * it.
	 */
	private AiBallPresenterImpl mAiBallPresenter;

	public LiveAdapter(Context context, List<LiveBean> beans) {
		super(context, beans);
		init();
	}

	/**
	 * Forgets the tracked barrage and mutual-news entries without touching mBeans, so the matching
	 * remove and refresh calls do nothing until the fields are set again.
	 */
	public void init() {
		isRefreshBarrage = false;
		mLastBarrageBean = null;
		mLastMutualNews = null;
	}

	public void setPresenter(AiBallPresenterImpl aiBallPresenter) {
		this.mAiBallPresenter = aiBallPresenter;
	}

	public AiBallPresenterImpl getAiBallPresenter() {
		return mAiBallPresenter;
	}

	/**
	 * Replaces the tracked recommend entry in place and does nothing when none is tracked.
	 * mRefreshRecommend is moved to liveBean, so a later call finds the new bean.
	 */
	public void refreshRecommend(LiveBean liveBean) {
		if (mRefreshRecommend == null){
			return;
		}
		// lastIndexOf matches by equals from the end, so if the same bean appears twice the later
		// copy is the one replaced.
		int position = mBeans.lastIndexOf(mRefreshRecommend);
		mBeans.set(position, liveBean);
		// A list index plus the header count gives the adapter position; with one header, list
		// index 4 is notified as row 5.
		notifyItemChanged(position + getHeaderCount());
		mRefreshRecommend = liveBean;
	}

	public void removeLastBarrageItem() {
		if (mLastBarrageBean == null){
			return;
		}
		// Same lookup as refreshBarrage; removing shifts every later entry up by one, which
		// notifyItemRemoved reports as a single removal.
		int position = mBeans.lastIndexOf(mLastBarrageBean);
		mBeans.remove(position);
		notifyItemRemoved(position + getHeaderCount());
		mLastBarrageBean = null;
	}

	public void refreshBarrage(LiveBean bean) {
		if (mLastBarrageBean == null){
			return;
		}
		int position = mBeans.lastIndexOf(mLastBarrageBean);
		mBeans.set(position, bean);
		notifyItemChanged(position + getHeaderCount());
		// Tracking moves to the new bean so the next refresh finds it, and the flag is cleared
		// once the swap is done.
		mLastBarrageBean = bean;
		isRefreshBarrage = false;
	}
	public void removeLastMutualNewsItem() {
		if (mLastMutualNews == null) return;
		int position = mBeans.lastIndexOf(mLastMutualNews);
		Logger.i("info", "====lasMutualPosition=" + position);
		// Only an index above zero is removed; a bean at index 0, or one not found (-1), stays in
		// place and mLastMutualNews stays set.
		if(position > 0){
			mBeans.remove(position);
			notifyItemRemoved(position + getHeaderCount());
			mLastMutualNews = null;
		}
	}
	/**
	 * Takes a RecyclerView position rather than a list index; with two headers, adapter position 5
	 * removes list index 3 and notifies position 5.
	 */
	public void notifyItemRemovedByAdapterPosition(int adpaterPosition) {
		mBeans.remove(adpaterPosition - getHeaderCount());
		notifyItemRemoved(adpaterPosition);
	}
	public void notifyItemRemovedByListPosition(int dataListPosition) {
		// A negative index, such as a failed indexOf result, is ignored.
		if (dataListPosition < 0) {
			return;
		}
		mBeans.remove(dataListPosition);
		notifyItemRemoved(dataListPosition + getHeaderCount());
	}
	/**
	 * Null is ignored; otherwise the entry is appended, so with one header and three entries after
	 * the add the new row is notified at 3 - 1 + 1 = 3.
	 */
	public void notifyItemInsert(LiveBean data) {
		if (data == null) {
			return;
		}
		mBeans.add(data);
		notifyItemInserted(mBeans.size() - 1 + getHeaderCount());
	}
	public void notifyItemRangeInsert(List<LiveBean> items) {
		if (items == null || items.size() == 0) {
			return;
		}
		// The start is read before addAll so it points at the first new entry; with 4 entries, 3
		// added and one header, rows 5 to 7 are notified.
		int positionStart = mBeans.size();
		mBeans.addAll(items);
		notifyItemRangeInserted(positionStart + getHeaderCount(), items.size());
	}

	@Override
	public int getItemViewType(int position) {
		// Any exception, such as an index outside mBeans, is caught and turned into type 10009,
		// which onCreateView does not list and so gives the default text layout.
		try {
			if (position < 0 && position  > (mBeans.size() + getHeaderCount())) {
				return 0;
			}
			int superViewType = super.getItemViewType(position);
			// view types reserved by the base adapter
			switch (superViewType) {
				case 9001:
				case 9002:
				case 9003:
					return superViewType;
			}
			// Other rows subtract the header count to index mBeans, and the entry's item_type is
			// used directly as the view type.
			return mBeans.get(position - getHeaderCount()).item_type;
		} catch (Exception e) {
			e.printStackTrace();
			return 10009;
		}

	}

	@Override
	public RecyclerView.ViewHolder onCreateView(ViewGroup parent, int viewType) {


		// Each case only inflates a layout; the cast happens in onBindData, so each layout's root
		// must be the view class that onBindData casts to for that type. Several types share a
		// layout: 273 with 9093, 2049 with 9094, 2053 with 2070, and 9098 with 9099.
		switch (viewType) {
			case 273:
			case 9093: {

				return new ViewHolder(mLayoutInflater.inflate(R.layout.cubee_aiball_item_live_text_send, parent, false));
			}
			case 2170: 	//视频直播
				return new ViewHolder(mLayoutInflater.inflate(R.layout.cubee_aiball_item_video_play, parent, false));
			case 2180:		//声音直播
				return new ViewHolder(mLayoutInflater.inflate(R.layout.cubee_aiball_item_live_audio, parent, false));

			case 2190:
				return new ViewHolder(mLayoutInflater.inflate(R.layout.cubee_aiball_item_live_multi_image_text, parent, false));
			case 2049:
			case 9094: {
				return new ViewHolder(mLayoutInflater.inflate(R.layout.cubee_aiball_item_live_text, parent, false));
			}

			case 2053:
			case 2070:
				return new ViewHolder(mLayoutInflater.inflate(R.layout.cubee_aiball_item_text_button, parent, false));
			case 2059: {
				return new ViewHolder(mLayoutInflater.inflate(R.layout.cubee_aiball_item_text_button_qa, parent, false));

			}
			case 2191: {//推荐
				return new ViewHolder(mLayoutInflater.inflate(R.layout.cubee_aiball_item_live_recommend_content, parent, false));
			}
			case 20540000: {//卡片图片
				return new ViewHolder(mLayoutInflater.inflate(R.layout.cubee_aiball_item_news_images, parent, false));
			}
			case 2056002:
				return new ViewHolder(mLayoutInflater.inflate(R.layout.cubee_aiball_item_live_match_cast_home, parent, false));
			case 2056003:
				return new ViewHolder(mLayoutInflater.inflate(R.layout.cubee_aiball_item_live_match_cast_away, parent, false));
			case 9092://分割时间
				return new ViewHolder(mLayoutInflater.inflate(R.layout.cubee_aiball_item_live_time, parent, false));
			case 9091: //提示用户有新消息
				return new ViewHolder(mLayoutInflater.inflate(R.layout.cubee_aiball_item_live_new_msg, parent, false));
			case 9098:
			case 9099: {
				return new ViewHolder(mLayoutInflater.inflate(R.layout.cubee_aiball_item_text_str_button, parent, false));

			}
			case 9100: {
				return new ViewHolder(mLayoutInflater.inflate(R.layout.cubee_aiball_item_live_mutual_news, parent, false));
			}
			case 4096:
				return new ViewHolder(mLayoutInflater.inflate(R.layout.cubee_aiball_item_live_help_btn, parent, false));
			case 3001://热门赛事列表
				return new ViewHolder(mLayoutInflater.inflate(R.layout.cubee_aiball_item_match_guide, parent, false));
			case 4097:
				return new ViewHolder(mLayoutInflater.inflate(R.layout.cubee_aiball_item_live_feedback, parent, false));
			case 2511://标题目录
				return new ViewHolder(mLayoutInflater.inflate(R.layout.cubee_aiball_item_live_text_catalog, parent, false));
			case 2186:
				return new ViewHolder(mLayoutInflater.inflate(R.layout.cubee_aiball_item_live_content_push, parent, false));
			case 2187:
				return new ViewHolder(mLayoutInflater.inflate(R.layout.cubee_aiball_item_match_focus, parent, false));
			case 2189:
				return new ViewHolder(mLayoutInflater.inflate(R.layout.cubee_aiball_item_live_barrage, parent, false));
			case 2049002:
				return new ViewHolder(mLayoutInflater.inflate(R.layout.cubee_aiball_item_live_word_entry, parent, false));
			case 2051:
				return new ViewHolder(mLayoutInflater.inflate(R.layout.cubee_aiball_item_football_team_rank, parent, false));
			case 2050:
				return new ViewHolder(mLayoutInflater.inflate(R.layout.cubee_aiball_item_images, parent, false));
			case 2052:
				return new ViewHolder(mLayoutInflater.inflate(R.layout.cubee_aiball_item_sciencs_analyze_list, parent, false));
			case 2055:
				return new ViewHolder(mLayoutInflater.inflate(R.layout.cubee_aiball_item_news_list, parent, false));
			case 2056:
				return new ViewHolder(mLayoutInflater.inflate(R.layout.cubee_aiball_item_live_schedule, parent, false));
			case 2054: {//新闻类型
				return new ViewHolder(mLayoutInflater.inflate(R.layout.cubee_aiball_item_live_news, parent, false));
			}
			case 2048:
				return new ViewHolder(mLayoutInflater.inflate(R.layout.cubee_aiball_item_live_event, parent, false));
			// Unknown types, including 10009 from getItemViewType, fall back to the plain text
			// layout.
			default:
				return new ViewHolder(mLayoutInflater.inflate(R.layout.cubee_aiball_item_live_text, parent, false));
		}
	}

	@Override
	public void onBindData(RecyclerView.ViewHolder holder, final int position, int viewType) {
		// The whole bind sits in one try block, so a wrong cast or null data prints a stack trace
		// and leaves the row unbound or partly bound instead of crashing.
		try {
			// The source strip is filled first for every type whose layout has one; userFavorite
			// is always passed as false here.
			if (holder instanceof ViewHolder) {
				((ViewHolder) holder).setCommandData(mBeans.get(position), false);
			}

			switch (viewType) {
				// Types 273, 9093 and 9094 expect a String in data and pass their own view type to
				// LiveTextView as the second argument.
				case 273:
					((LiveTextView) holder.itemView).setData(((String) mBeans.get(position).data), 273);
					break;

				case 2049: {
					LiveTextView view = (LiveTextView) holder.itemView;
					// Entries of this type carry either a plain String or a TextPushBean; only a
					// TextPushBean supplies a link, so msgLink stays empty for strings.
					String msg = "";
					String msgLink= "";
					if (mBeans.get(position).data instanceof String) {
						msg = (String) mBeans.get(position).data;
					} else {
						msg = ((TextPushBean) mBeans.get(position).data).getMsg();
						msgLink = ((TextPushBean) mBeans.get(position).data).link;
					}

					view.setData(msg,  2049,msgLink);
					break;
				}
				case 9100: {
					((LiveItemMutualNewsView) holder.itemView).setData(this, holder, mBeans.get(position));
					break;
				}
				case 2180: {
					((AudioLinearLayout) holder.itemView).setData(this, (Music) mBeans.get(position).data);
					break;
				}
				case 2170: {
					((VideoLinearLayout) holder.itemView).setData((LiveVideoBean) mBeans.get(position).data);
					break;
				}
				case 2048: {
					EventDataView eventDataView = (EventDataView) holder.itemView;
					EventBean eventBean = (EventBean) mBeans.get(position).data;
					// A null EventBean skips setData, leaving the view as it was last bound.
					if (eventBean != null) {
						eventDataView.setData(eventBean);
					}
					break;
				}
				case 9093:
					((LiveTextView) holder.itemView).setData(((String) mBeans.get(position).data), 9093);
					break;
				case 9094:
					((LiveTextView) holder.itemView).setData(((String) mBeans.get(position).data), 9094);
					break;
				case 2050:
					ImageBean imageBean = (ImageBean) mBeans.get(position).data;
					((ImagesBannerView) holder.itemView).setData(imageBean);
					break;
				case 2051:
					// The view is given the FormBean's inner data field, not the bean itself.
					FormBean formBean = (FormBean) mBeans.get(position).data;
					((FootballTeamRankView) holder.itemView).setData(formBean.data);
					break;
				case 2053:
				case 2070:
					((TextButtonsView) holder.itemView).setDatas(mBeans.get(position));
					break;
				case 20540000:
					((NewsImagesView) holder.itemView).setData((NewsBean) mBeans.get(position).data);
					break;
				case 9092://分割时间
					((TextView) holder.itemView.findViewById(R.id.tv_time)).setText(DateUtils.getTimestampString(new Date(mBeans.get(position).time * 1000L)));
					break;
				case 2059: {
					((QATextButtonsView) holder.itemView).setDatas(mBeans.get(position));
					break;
				}
				case 9098:
				case 9099: {
					((TextButtonsStrView) holder.itemView).setDatas(mBeans.get(position));
					break;
				}
				case 2190: {//图文

					((MultiImageTextLinearLayout) holder.itemView).setData((ImageBean) mBeans.get(position).data);
					break;
				}
				case 2054: {//新闻
					((NewsView) holder.itemView).setData((NewsBean) mBeans.get(position).data);
					break;
				}
				case 2191: {//直播推荐
					((LiveRecommendLayout) holder.itemView).setData(mBeans.get(position), this);
					break;
				}

				// The help view receives 2049 as its type code, the same code used for plain text
				// rows.
				case 4096: {
					((LiveHelpView) holder.itemView).setData((HelpBean) mBeans.get(position).data, 2049);
					break;

				}
				case 4097: {
					((LiveFeedbackView) holder.itemView).setData(mBeans.get(position));
					break;
				}
				case 3001: {//热门赛事
					// The raw cast checks only that data is a List; its elements are not checked
					// here.
					List guideList = (List) mBeans.get(position).data;

					((MatchGuideView) holder.itemView).setData(guideList);

					break;
				}

				case 2187: {
					((MatchFocusView) holder.itemView).setData((MatchFocusBean) mBeans.get(position).data);
					((LiveHelpView) holder.itemView).setData((HelpBean) mBeans.get(position).data, 2049);
					break;

				}

				case 2511: {
					((LiveTextCatalogView) holder.itemView).setData((List) mBeans.get(position).data);
					break;
				}
				case 2186:
					((ContentPushLinearLayout) holder.itemView).setData((IMPushBean) mBeans.get(position).data);
					break;

				case 2189:
					((LiveBarrageItemView) holder.itemView).setData(this, holder, (LiveBarrageBean) mBeans.get(position).data);
					break;
				case 2049002: //词条
					((WordEntryLinearLayout) holder.itemView).setData(mBeans.get(position));
					break;

				case 2052: {

					List scienceListBeans = (List) mBeans.get(position).data;
					((ScienceAnalyzeView) holder.itemView).setData(scienceListBeans);

					break;
				}
				case 2055: {//资讯列表
					((NewsListLinearLayout) holder.itemView).setData((NewsListBean) mBeans.get(position).data);
					break;
				}
				case 2056://赛程表
					((ScheduleViewView) holder.itemView).setData((ScheduleAllBean) mBeans.get(position).data);
					break;
				case 2056002:
				case 2056003:
					((MatchCastView) holder.itemView).setData((FormationBean) mBeans.get(position).data);
					break;

				default:
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * One holder class serves every view type; the specific view is reached through itemView in
	 * onBindData.
	 */
	class ViewHolder extends RecyclerView.ViewHolder {

		private final FromSourceLayout mLayoutFromSource;

		public ViewHolder(View itemView) {
			super(itemView);
			// findViewById returns null when the inflated layout has no layout_from_source child,
			// which setCommandData then skips.
			mLayoutFromSource = (FromSourceLayout) itemView.findViewById(R.id.layout_from_source);
		}

		void setCommandData(LiveBean data, boolean userFavorite) {

			if (mLayoutFromSource != null) {
				mLayoutFromSource.setData(data, userFavorite);
			}
		}

	}
}
