/*
 * Shows a list of reward records in a RecyclerView, one row per RewardsEntity.Reward held in the
 * base adapter's mList. Each bind fills the time, prize, activity and note texts. It then uses the
 * prize type plus the adapter-wide hasAddress flag to show either the remark area or a
 * write-address prompt. Tapping the prompt notifies the optional EditAddress listener and then
 * opens the address screen. Tapping a row resolves a link type and opens the matching content.
 */
package com.ixsatro.mobile.overseas.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.entity.Content;
import com.ixsatro.mobile.common.entity.MainContentEntity;
import com.ixsatro.mobile.common.entity.RewardsEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.utils.IntentUtils;
import com.ixsatro.mobile.overseas.utils.SSOpen;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.videomodule.view.activity.ContinuousPlayActivity;

import java.util.List;

public class MyRewardAdapter extends SSBaseAdapter<RewardsEntity.Reward>{

	/**
	 * Optional; when null, the write-address click still opens the address screen.
	 */
	private EditAddress onEditAddress;

	public interface EditAddress{
		public void editAddress();
	}

	public void setOnEditAddress(EditAddress onEditAddress) {
		this.onEditAddress = onEditAddress;
	}



	/**
	 * Field initializers run after super returns and before this body, so iconSize is 25 here and
	 * becomes the pixel size of 25 dp, while padding becomes 10 dp in pixels.
	 */
	public MyRewardAdapter(List<RewardsEntity.Reward> list, Context context) {
		super(list, context);
		padding = ScreenUtils.dip2px(context, 10);
		iconSize = ScreenUtils.dip2px(context, iconSize);
	}

	private class RewardViewHolder extends RecyclerView.ViewHolder{
		TextView time;
		TextView content;
		TextView name;
		TextView notes;
		TextView write_address_tv;
		View remark_ll;
		View writeAddress_ll;


		/**
		 * Runs after the adapter constructor, so iconSize is already in pixels. The drawable gets
		 * explicit bounds because setCompoundDrawables, unlike the intrinsic-bounds variant, uses
		 * the bounds as they are set.
		 */
		public RewardViewHolder(View itemView) {
			super(itemView);
			time = (TextView) itemView.findViewById(R.id.reward_time);
			content = (TextView) itemView.findViewById(R.id.reward_content);
			name = (TextView) itemView.findViewById(R.id.reward_name);
			notes = (TextView) itemView.findViewById(R.id.reward_notes);
			remark_ll = itemView.findViewById(R.id.remark_ll);
			writeAddress_ll = itemView.findViewById(R.id.writeAddress_ll);
			write_address_tv = (TextView) itemView.findViewById(R.id.write_address_tv);
			Drawable drawable = mContext.getResources().getDrawable(R.drawable.write_address_select);
			drawable.setBounds(0, 0, iconSize, iconSize);
			write_address_tv.setCompoundDrawables(drawable, null, null, null);
			write_address_tv.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					if(onEditAddress != null){
						onEditAddress.editAddress();
					}
					// Runs whether or not a listener is set, after the listener call.
					IntentUtils.startMyAddressActivity(mContext);
				}
			});
		}


	}

	private int padding = 10;
	private int iconSize = 25;

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new RewardViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_reward_layout, parent, false));
	}

    /**
     * Shared by every row, not kept per reward.
     */
    private boolean hasAddress = false;

	/**
	 * Only stores the flag; rows already bound keep their layout until they are bound again.
	 */
	public void setHasAddress(boolean hasAddress) {
		this.hasAddress = hasAddress;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if(holder instanceof RewardViewHolder){
			RewardViewHolder tmpHolder = (RewardViewHolder) holder;
			String time =mList.get(position).getCreateTime();
			String substring = "";
			// The time is shown only when it splits into exactly three colon parts, and then loses
			// its last part: "12:30:45" becomes "12:30". Any other shape, or an empty value,
			// leaves the label blank.
			if (!TextUtils.isEmpty(time)){
				if (time.split(":").length == 3){
					substring = time.substring(0, time.lastIndexOf(":"));
				}
			}
			tmpHolder.time.setText(substring);
			tmpHolder.content.setText(TextUtils.isEmpty(mList.get(position).getPrizeName()) ? "无":mList.get(position).getPrizeName());
			tmpHolder.name.setText(mList.get(position).getActivityName());
			tmpHolder.notes.setText(!TextUtils.isEmpty(mList.get(position).getComment()) ? mList.get(position).getComment() : "无");
			// Only the last row gets bottom padding, so neighbouring rows are separated by one top
			// padding rather than two.
			if(position == mList.size() -1){
				tmpHolder.itemView.setPadding(padding, padding, padding, padding);
			}else{
				tmpHolder.itemView.setPadding(padding, padding, padding, 0);
			}
			// Prize type "1" shows the write-address prompt until hasAddress is true, and every
			// other type always shows the remark area. Each branch sets both views because holders
			// are recycled.
			if ("1".equals(mList.get(position).getPrizeType())){
				if (hasAddress) {
					tmpHolder.remark_ll.setVisibility(View.VISIBLE);
					tmpHolder.writeAddress_ll.setVisibility(View.GONE);
				}else {
					tmpHolder.remark_ll.setVisibility(View.GONE);
					tmpHolder.writeAddress_ll.setVisibility(View.VISIBLE);
				}
			}else{
				tmpHolder.remark_ll.setVisibility(View.VISIBLE);
				tmpHolder.writeAddress_ll.setVisibility(View.GONE);
			}


			// Captured per bind, and the listener is replaced each time, so a recycled row opens
			// its current reward.
			final RewardsEntity.Reward bean = mList.get(position);
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (bean != null) {
						String appLinkType = null;
						String appLinkAddr = null;
						// The newer type/action pair wins when its type maps to a known Type;
						// otherwise the older appLinkType/appLinkAddr pair is used. If neither is
						// known, appLinkType stays null and the click does nothing.
						if (MainContentEntity.Type.get(bean.getNew_version_type()) != MainContentEntity.Type.UNKOWN){
							appLinkType = bean.getNew_version_type();
							appLinkAddr = bean.getNew_version_action();
						}else {
							if (MainContentEntity.Type.get(bean.getAppLinkType()) != MainContentEntity.Type.UNKOWN){
								appLinkType = bean.getAppLinkType();
								appLinkAddr = bean.getAppLinkAddr();
							}
						}
						if (appLinkType != null) {

							// The one address is copied into the id, match id, action and click
							// URL fields, and the activity name becomes the title.
							Content content = new Content();
							content.setNumarticleid(appLinkAddr);
							content.setVc2title(bean.getActivityName());
							content.setNew_version_type(appLinkType);
							content.setMatchId(appLinkAddr);
							content.setNew_version_action(appLinkAddr);
							content.setVc2clickgourl(appLinkAddr);
							if(content.getNew_version_type().equals(MainContentEntity.Type.VIDEO)){
								SSOpen.EntryEntity entry = new SSOpen.EntryEntity(true, content.getNumarticleid(),content.getNew_version_type(),null);
                                ContinuousPlayActivity.startActivity(mContext, entry);
							} else {
                                SSOpen.OpenContent.open(mContext, content);
                            }
						}
					}
				}
			});
		}
	}
}
