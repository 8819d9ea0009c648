/*
 * Shows the user's messages, each with an animated-capable image, title, date and content. Rows
 * with a click URL show a "more" area and are clickable. Tapping such a row reports the click to a
 * server path built from the message id and then opens the URL in WebViewActivity. Each row's view
 * carries its bound message as a tag, and the click listener reads that tag, so taps always act on
 * what the recycled view currently shows.
 */
package com.ixsatro.mobile.overseas.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.MyMsgEntity;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.WebViewActivity;

import java.util.List;

public class MyMsgAdapter extends SSBaseAdapter<MyMsgEntity.Msg>{
	/**
	 * Character limit used by getTextContent before truncating and adding the link suffix.
	 */
	private static final int MAX_TEXT_LENTH = 52;
	/**
	 * Captured once, when the class is initialised, before clickReport overwrites the request's
	 * path. Every report then formats from this template, not from the previous report's filled-in
	 * path.
	 */
	private static final String MSG_LINK_CLICK_PATH_TEMPLATE = SSDasReq.MY_MSG_LINK_CLICK.getPath();

	public MyMsgAdapter(List<MyMsgEntity.Msg> list, Context context) {
		super(list, context);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new MsgViewHolder(LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_my_msg_layout, null));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		MsgViewHolder msgViewHolder = (MsgViewHolder) holder;
		MyMsgEntity.Msg msg = mList.get(position);
		// The tag is what the click listener reads, so it must be set on every bind for reused
		// views to act on the right message.
		holder.itemView.setTag(msg);

		// A new Fresco controller is built per bind with autoplay on, so animated title images
		// start playing.
		AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder()
				.setUri(Uri.parse(msg.getTitlePic()))
				.setAutoPlayAnimations(true)
				.build();
		msgViewHolder.icon.setController(draweeController);

		msgViewHolder.title.setText(msg.getTitle());
		// The creation time is divided by 1000 before TimeUtils formats it.
		String dateString = TimeUtils.getDateFormat(msg.getCreateTime() / 1000, TimeUtils.FORMAT_YYYY_MM_DD_2);
		msgViewHolder.date.setText(String.format("%s", dateString));

		msgViewHolder.content.setText(msg.getContent());

		// Hiding "more" and turning off clickability go together. The listener also checks the
		// URL, so a tap on a row without one does nothing.
		if (TextUtils.isEmpty(msg.getClickUrl())) {
			msgViewHolder.more.setVisibility(View.GONE);
			msgViewHolder.itemView.setClickable(false);
		} else {
			msgViewHolder.more.setVisibility(View.VISIBLE);
			msgViewHolder.itemView.setClickable(true);
		}
	}
	
	/**
	 * Content shorter than 52 characters gets "  链接地址>>" appended. Content of 52 or more is cut to
	 * its first 52 characters, then "...   链接地址>>" is added, so a 60-character text loses its last
	 * 8. Empty or null content gives "".
	 */
	private String getTextContent(String content) {
		if (TextUtils.isEmpty(content)) {
			return "";
		}
		if (content.length() < MAX_TEXT_LENTH) {
			return content + "  链接地址>>";
		} else {
			return content.substring(0, MAX_TEXT_LENTH) + "...   链接地址>>";
		}
	}

	/**
	 * Fills the template with the message id and "app", stores the result as the request path, and
	 * sends the request fire-and-forget. Success, failure and any thrown exception are all
	 * ignored, so reporting never blocks or breaks opening the link.
	 */
	private void clickReport(String id) {
		String path=String.format(MSG_LINK_CLICK_PATH_TEMPLATE,id,"app");
		SSDasReq.MY_MSG_LINK_CLICK.setPath(path);
		try {
			SSDas.getInstance().get(SSDasReq.MY_MSG_LINK_CLICK, null, new SSHandler() {
				@Override
				public void onSuccess(SResp resp) {
				}

				@Override
				public void onFailed(EResp errResp) {
				}
			});
		} catch (Exception e) {
		}
	}

	private class MsgViewHolder extends RecyclerView.ViewHolder {
		SimpleDraweeView icon;
		TextView title;
		TextView date;
		TextView content;
		LinearLayout more;

		public MsgViewHolder(View itemView) {
			super(itemView);
			icon = (SimpleDraweeView) itemView.findViewById(R.id.dv_msg_ic);
			title = (TextView) itemView.findViewById(R.id.tv_msg_title);
			date = (TextView) itemView.findViewById(R.id.tv_msg_time);
			content = (TextView) itemView.findViewById(R.id.tv_msg_content);
			more = (LinearLayout) itemView.findViewById(R.id.ll_more);

			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MyMsgEntity.Msg msg = (MyMsgEntity.Msg) itemView.getTag();
					if (TextUtils.isEmpty(msg.getClickUrl())) {
						return;
					}else {
						clickReport(msg.getId());
						// The click is reported before the page opens, but the report's result is
						// not awaited.
						WebViewActivity.startActivity(mContext, msg.getClickUrl(), msg.getTitle());
					}

				}
			});
		}
	}
	/**
	 * Base for clickable text spans drawn in black without an underline. Subclasses supply
	 * onClick, and the super call keeps ClickableSpan's other drawing settings before these two
	 * override it.
	 */
	public abstract class URLSpanNoUnderline extends ClickableSpan {
		@Override
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);

			ds.setUnderlineText(false);
			ds.setColor(Color.BLACK);
		}
	}




}
