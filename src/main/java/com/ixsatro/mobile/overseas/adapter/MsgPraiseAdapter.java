/*
 * Shows reply or like messages in the item_comment_my_msg layout, with the mode fixed by the type
 * given at construction, and tells the hosting MyMsgActivity about user actions. Replies are
 * rendered as two-colour HTML text; likes get a fixed label plus the user's own comment. Tapping
 * the reply button passes the row's content to showReply. Tapping the row toggles the activity's
 * ll_show panel and passes the same content to setConnet. Both listeners cast mContext to
 * MyMsgActivity, so this adapter must be created with that activity as its context.
 */
package com.ixsatro.mobile.overseas.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Html;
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.entity.MyMsgPraiseEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.MyMsgActivity;
import com.ixsatro.mobile.overseas.view.DinProTextView;

import java.util.ArrayList;
import java.util.List;

public class MsgPraiseAdapter extends RecyclerView.Adapter<MsgPraiseAdapter.MsgPraiseViewHolder> {
    /**
     * A value of 0 selects reply rendering; any other value selects like rendering.
     */
    private int mType;
    private Context mContext;
    private List<MyMsgPraiseEntity.Information> mDatas = new ArrayList<>();

    public MsgPraiseAdapter(Context context, int type) {
        mType = type;
        mContext = context;
    }

    /**
     * Replaces the contents. Elements are unchecked because the parameter is a raw List, and a
     * null argument makes addAll throw.
     */
    public void setDatas(List datas) {
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Appends items but notifies a full data-set change, so all visible rows rebind.
     */
    public void addDatas(List datas) {
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    public void clearData() {
        if (mDatas != null) {
            mDatas.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    @NonNull
    public MsgPraiseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.item_comment_my_msg, parent, false);
        return new MsgPraiseViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(@NonNull MsgPraiseViewHolder holder, int position) {
        // For a null entry neither texts nor listeners are set, so the recycled holder keeps those
        // from its previous bind.
        MyMsgPraiseEntity.Information information = mDatas.get(position);
        if (null != information) {
            MyMsgPraiseEntity.Content comment = information.getContent();
            if (null != comment) {
                // Cleared first so an empty time text on this entry does not leave another row's
                // date showing.
                holder.mDtvCommentDate.setText("");
                if (mType == 0) {
                    holder.mSdvUserIcon.setImageURI(comment.getPhoto());
                    holder.mTvUserName.setText(comment.getNick());
                    if (!TextUtils.isEmpty(comment.getCreate_time_view())) {
                        holder.mDtvCommentDate.setText(comment.getCreate_time_view());
                    }
                    // The prefix is drawn in grey (#999999) and the reply body in near-black
                    // (#181818) by Html.fromHtml.
                    String nameStr = "<font color='#999999'>回复你：</font><font color='#181818'>" + comment.getContent() + "</font>";
                    holder.mTvCommentContent.setText(Html.fromHtml(nameStr));
                    // With no replied-to comment info, the "my comment" line is cleared on this
                    // bind.
                    if (comment.getReplyedCommentInfo() != null) {
                        holder.mTvMyComment.setText("我的评论：" + comment.getReplyedCommentInfo().getReply_comment());
                    } else {
                        holder.mTvMyComment.setText("");
                    }
                } else {
                    holder.mTvCommentContent.setText("赞了你的评论");
                    holder.mSdvUserIcon.setImageURI(comment.getLkPhoto());
                    holder.mTvUserName.setText(comment.getLkNickName());
                    if (!TextUtils.isEmpty(comment.getCreate_time_view())) {
                        holder.mDtvCommentDate.setText(comment.getCreate_time_view());
                    }
                    // In like mode, getComment() must be non-null because its content is read
                    // without a check.
                    holder.mTvMyComment.setText("我的评论：" + comment.getComment().getContent());
                }
                // Resetting before the VIP check stops recycled rows from keeping the badge and
                // gold name. getIcon() must be non-null, and only "vip" or "VIP" matches.
                holder.mImageVip.setVisibility(View.GONE);
                holder.mTvUserName.setTextColor(holder.mDefaultNameColors);
                if (comment.getIcon().equals("vip") || comment.getIcon().equals("VIP")) {
                    holder.mImageVip.setVisibility(View.VISIBLE);
                    holder.mTvUserName.setTextColor(Color.parseColor("#DAB365"));

                }

            }

            // The listener captures this bind's content, which can be null when the entry has no
            // content. It is replaced on each bind, so a click always refers to the row's latest
            // data.
            holder.mTvReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MyMsgActivity) mContext).showReply(comment);
                }
            });

            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The panel is looked up through the activity on each tap, so one panel is
                    // shared by all rows. Each tap flips its visibility before the tapped content
                    // is handed over, which means tapping two different rows in a row hides the
                    // panel again.
                    if (((MyMsgActivity) mContext).findViewById(R.id.ll_show).getVisibility() == View.VISIBLE) {
                        ((MyMsgActivity) mContext).findViewById(R.id.ll_show).setVisibility(View.GONE);
                    } else {
                        ((MyMsgActivity) mContext).findViewById(R.id.ll_show).setVisibility(View.VISIBLE);
                    }
                    ((MyMsgActivity) mContext).setConnet(comment);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class MsgPraiseViewHolder extends RecyclerView.ViewHolder {

        View view;

        TextView mTvMyComment;

        SimpleDraweeView mSdvUserIcon;
        TextView mTvUserName;
        TextView mTvCommentContent;
        RelativeLayout mRlUserInfo;
        DinProTextView mDtvCommentDate;
        TextView mTvReply;
        LinearLayout mLlReplyTime;
        LinearLayout mLlReply;
        RelativeLayout mRlHeader;
        ImageView mImageVip;
        TextView mTxtMoreReply;
        /**
         * Taken from the inflated name view before any bind. It is used to restore the layout's
         * colours after a VIP row.
         */
        ColorStateList mDefaultNameColors;


        public MsgPraiseViewHolder(View v) {
            super(v);
            view = v;
            mTvMyComment = (TextView) view.findViewById(R.id.tv_my_msg_comment);
            mSdvUserIcon = (SimpleDraweeView) view.findViewById(R.id.sdv_user_icon);
            mTvUserName = (TextView) view.findViewById(R.id.tv_user_name);
            mDefaultNameColors = mTvUserName.getTextColors();
            mTvCommentContent = (TextView) view.findViewById(R.id.tv_comment_content);
            mRlUserInfo = (RelativeLayout) view.findViewById(R.id.rlUserInfo);
            mDtvCommentDate = (DinProTextView) view.findViewById(R.id.dtv_comment_date);
            mTvReply = (TextView) view.findViewById(R.id.tv_reply);
            mLlReplyTime = view.findViewById(R.id.llReplyTime);
            mLlReply = view.findViewById(R.id.llReply);
            mRlHeader = view.findViewById(R.id.rlHeader);
            mImageVip = view.findViewById(R.id.imgVip);
            mTxtMoreReply = view.findViewById(R.id.txtMoreReply);
        }
    }


    /**
     * Uses the position as the id, so an item's id shifts whenever items are inserted or removed
     * before it.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }
}
