/*
 * Lists viewing tickets in a RecyclerView, one row per TicketsEntity.Ticket. Each bind picks the
 * label, text colour and left/right backgrounds from the ticket type and shows the end time as a
 * year-month-day date.
 */
package com.ixsatro.mobile.overseas.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.entity.TicketsEntity;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.overseas.R;

import java.util.List;

public class MyWatchAdapter extends SSBaseAdapter<TicketsEntity.Ticket> {
	public MyWatchAdapter(List<TicketsEntity.Ticket> list, Context context) {
		super(list, context);
	}

	public class WatchViewHolder extends RecyclerView.ViewHolder {
		public LinearLayout watchLeft, watchRight;
		public TextView watchStream, watchName, watchDeadline;
		
		{
			watchLeft = (LinearLayout) itemView.findViewById(R.id.my_watch_item_left_ll);
			watchRight = (LinearLayout) itemView.findViewById(R.id.my_watch_item_right_ll);
			watchStream = (TextView) itemView.findViewById(R.id.my_watch_stream);
			watchDeadline = (TextView) itemView.findViewById(R.id.watch_deadline);
			watchName = (TextView) itemView.findViewById(R.id.my_watch_name);
		}

		public WatchViewHolder(View itemView) {
			super(itemView);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_watch_layout,parent,false);
		return new WatchViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Casts without a check; onCreateViewHolder here only creates WatchViewHolder rows.
		WatchViewHolder tmpHolder = (WatchViewHolder) holder;

		TicketsEntity.Ticket ticket = mList.get(position);
		// Only types 0 and 1 are styled; any other type leaves these views as inflated or as the
		// last bind left them.
		if(ticket.getType() == 0){
			tmpHolder.watchStream.setText("标清");
			tmpHolder.watchName.setText("单场标清券");
			tmpHolder.watchStream.setTextColor(Color.parseColor("#ffcc00"));
			tmpHolder.watchLeft.setBackgroundResource(R.drawable.watch_b_left_bg);
			tmpHolder.watchRight.setBackgroundResource(R.drawable.watch_b_right_bg);
		}else if(ticket.getType() == 1){
			tmpHolder.watchStream.setText("超清");
			tmpHolder.watchName.setText("单场超清券");
			tmpHolder.watchStream.setTextColor(Color.parseColor("#0095db"));
			tmpHolder.watchLeft.setBackgroundResource(R.drawable.watch_g_left_bg);
			tmpHolder.watchRight.setBackgroundResource(R.drawable.watch_g_right_bg);
		}

		// The end time is formatted through TimeUtils with the year-month-day pattern and prefixed
		// with a fixed label.
		tmpHolder.watchDeadline.setText("有效期至："+ TimeUtils.getDateFormat(ticket.getEnd_time(),TimeUtils.FORMAT_YYYY_MM_DD));
	}
}
