/*
 * Shows the replies in a RecyclerView for a user who can also delete them. Each item's list type
 * picks a reply row, a "no more" footer or an empty placeholder. Each bound reply row gets click
 * handlers. Likes go out as a GET through SSDas. Replies go to a BaseCommentListener after a login
 * check. Deletes go through a shared CommentDeleteDialog that posts a JSON request via HttpUtils.
 * Network callbacks look the comment up again with indexOf before touching the list, so they act
 * on the row's current position rather than the one captured at bind time. A successful delete is
 * reported to an onCommentDeleteListener with the position and a "0" or "1" marker.
 */
package com.ixsatro.mobile.overseas.adapter.comment;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.common.entity.comment.DeleteCommentEntity;
import com.ixsatro.mobile.common.entity.comment.NewCommentEntity;
import com.ixsatro.mobile.common.utils.NetWorkUtils;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.comment.CommentDeleteDialog;
import com.ixsatro.mobile.overseas.adapter.SSBaseAdapter;
import com.ixsatro.mobile.overseas.base.BaseCommentListener;
import com.ixsatro.mobile.overseas.login.LoginUtils;
import com.ixsatro.mobile.overseas.net.HttpUtils;
import com.ixsatro.mobile.overseas.utils.CommonUtils;
import com.ixsatro.mobile.overseas.utils.GlideUtils;
import com.ixsatro.mobile.overseas.view.CircleImageView;
import com.ixsatro.mobile.overseas.view.DinProTextView;

import java.util.List;

/**
 * Adapter over CommentListBean items held in the base class's mList. The delete callbacks call
 * commentDeleteListener directly, so setCommentDeleteListener has to be called before a delete can
 * complete.
 */
public class ManagerMoreReplyAdapter extends SSBaseAdapter<NewCommentEntity.RetDataBean.CommentListBean> {
    private BaseCommentListener mListener;
    /**
     * Passed with every reply callback; nothing in this class assigns it, so it stays empty.
     */
    private String mType = "";
    /**
     * Context kept from the constructor and used for the toasts shown in the delete request
     * callbacks.
     */
    private Context mcontext;
    /**
     * Built on the first delete tap and reused for every later one, on any row, so its listener is
     * replaced on each tap.
     */
    private CommentDeleteDialog commentDeleteDialog;
    /**
     * Receives the position and outcome marker after a delete succeeds.
     */
    private onCommentDeleteListener commentDeleteListener;

    public ManagerMoreReplyAdapter(List<NewCommentEntity.RetDataBean.CommentListBean> list, Context  context) {
        super(list, context);
        mcontext=context;
    }

    public void setmListener(BaseCommentListener mListener) {
        this.mListener = mListener;
    }

    /**
     * The item's list type picks the layout: 0 for a reply row, 1 for the "no more" footer, 2 for
     * the empty placeholder. These values must match the cases in onCreateViewHolder.
     */
    @Override

    public int getItemViewType(int position) {
        return getData().get(position).getList_type();
    }

    /**
     * Inflates the layout for the view type: type 0 inflates through the adapter's context, while
     * the footer and placeholder use the parent's context.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 0:
                viewHolder = new ManagerMoreReplyAdapter.ManagerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_more_replymanager_rv, viewGroup, false));
                break;
            case 1:
                viewHolder = new ManagerMoreReplyAdapter.NoMoreViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_comment_no_more_bottom, viewGroup, false));
                break;
            case 2:
                viewHolder = new ManagerMoreReplyAdapter.NoCommentViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.empty_layout, viewGroup, false));
                break;
        }
        return viewHolder;
    }

    /**
     * Only reply rows and the empty placeholder take data; the footer holder is left as inflated.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ManagerMoreReplyAdapter.ManagerViewHolder) {
            ManagerMoreReplyAdapter.ManagerViewHolder mHolder = (ManagerMoreReplyAdapter.ManagerViewHolder) holder;
            final NewCommentEntity.RetDataBean.CommentListBean comment = mList.get(position);
            if (comment != null) {
                // With no photo URL the default avatar is set directly. The same drawable also
                // serves as placeholder and error image when loading through GlideUtils.
                if (!TextUtils.isEmpty(comment.getPhoto())) {
                    GlideUtils.loadImage(mContext,comment.getPhoto(),mHolder.mSdvUserIcon,
                            R.drawable.my_default_header,R.drawable.my_default_header,true,true);
                } else {
                    mHolder.mSdvUserIcon.setImageResource(R.drawable.my_default_header);
                }
                mHolder.mTvUserName.setText(comment.getNick());
                // An empty date clears the field so a recycled row doesn't keep another comment's
                // date.
                if (!TextUtils.isEmpty(comment.getCreate_time_view())) {
                    mHolder.mDtvCommentDate.setText(comment.getCreate_time_view());
                } else {
                    mHolder.mDtvCommentDate.setText("");
                }

                String reply_nick = comment.getReply_nick();
                // Clearing first matters because the floor branch appends; without it a recycled
                // row would add text after the previous comment's content.
                mHolder.mTvCommentContent.setText("");
                // Above floor 2 the text reads as a reply to another user. For floor 3 and
                // reply_nick "Ann" it shows "回复Ann：" in grey, then the content in dark grey.
                // Floors 2 and below show the bare content.
                if (comment.getFloor() > 2) {
                    mHolder.mTvCommentContent.append(CommonUtils.fromHtml("回复" + reply_nick + "：", "#999999"));
                    mHolder.mTvCommentContent.append(CommonUtils.fromHtml(comment.getContent(), "#363636"));
                } else {
                    mHolder.mTvCommentContent.setText(comment.getContent());
                }

                // The like icon and the count colour follow isZhan: green count when liked, light
                // grey otherwise.
                mHolder.mImgZhan.setImageResource(comment.isZhan() ? R.drawable.ty_first_dz_icon_sel : R.drawable.ty_first_dz_icon);
                mHolder.mTxtZhan.setTextColor(Color.parseColor(comment.isZhan() ? "#00B90F" : "#BBBBBB"));

// If icon is null, the VIP badge is hidden and the name takes the non-VIP colour.
if (comment.getIcon()==null){
    mHolder.mImgVip.setVisibility(View.GONE);
    mHolder.mTvUserName.setTextColor(Color.parseColor("#999999"));
}else {
    // Only the exact strings "vip" and "VIP" show the badge and the gold name colour; "Vip" or any
    // other value is treated as non-VIP.
    if (comment.getIcon().equals("vip") || comment.getIcon().equals("VIP")) {
        mHolder.mImgVip.setVisibility(View.VISIBLE);
        mHolder.mTvUserName.setTextColor(Color.parseColor("#DAB365"));
    } else {
        mHolder.mImgVip.setVisibility(View.GONE);
        mHolder.mTvUserName.setTextColor(Color.parseColor("#999999"));
    }
}

                // Prefixing an empty string turns the int count into text, so setText doesn't
                // treat it as a string resource id.
                mHolder.mTxtZhan.setText("" + comment.getGood_count());
                // Listeners are rebound on every bind so they close over this row's current
                // comment and position rather than those of a recycled row.
                bindListener(mHolder, comment, position);
            }
        } else if (holder instanceof ManagerMoreReplyAdapter.NoCommentViewHolder) {
            ManagerMoreReplyAdapter.NoCommentViewHolder noCommentViewHolder = (ManagerMoreReplyAdapter.NoCommentViewHolder) holder;
            // The placeholder is made visible explicitly each time it is bound.
            noCommentViewHolder.relativeLayout.setVisibility(View.VISIBLE);
        }

    }

    // 绑定监听器
    private void bindListener(final ManagerViewHolder holder, final NewCommentEntity.RetDataBean.CommentListBean comment,
                              final int position) {
        // 点赞
        holder.mImgZhan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An already liked comment only shows a toast that it can't be liked twice; no
                // request is sent.
                if (comment.isZhan()) {
                    Toast.makeText(mContext, "不能重复点赞", Toast.LENGTH_SHORT).show();
                } else {
                    giveThumb(comment, position);
                }
            }
        });

        // 回复
        holder.mTvReply.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                reply(comment, position);
            }
        });

        // 回复
        holder.mRlUserInfo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                reply(comment, position);
            }
        });


        // 删除
        holder.mImaDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                    // Kept in a field, so every row shares one dialog instance.
                    if (commentDeleteDialog == null) {
                        commentDeleteDialog = new CommentDeleteDialog(mContext, R.style.BottomDialogStyle);
                    }

                    // The all-delete option and its divider are hidden before each show, so only
                    // the remaining delete choices are offered here.
                    commentDeleteDialog.findViewById(R.id.all_delete).setVisibility(View.GONE);
                    commentDeleteDialog.findViewById(R.id.line).setVisibility(View.GONE);
                    commentDeleteDialog.setLayout();
                    commentDeleteDialog.show();

                    // Replacing the listener on each tap ties the dialog's choice to the comment
                    // of the row tapped last.
                    commentDeleteDialog.setCommentDeleteListener(new CommentDeleteDialog.CommentDeleteListener() {

                        @Override
                        public void CommentDelete(String id) {
                            // The id handed back by the dialog is the delete type sent as delType.
                            // With no network connection a toast is shown and nothing is sent.
                            if (!NetWorkUtils.isNetworkConnected(mContext)) {
                                Toast.makeText(mContext, "網絡錯誤，請檢查網絡是否可用", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            // The body is nested as {"params": {"sportNum", "ids", "delType"}}.
                            // sportNum is read from preferences and ids holds this comment's id.
                            JSONObject jsonParams = new JSONObject();
                            jsonParams.put("sportNum", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_SPORT_NO));
                            jsonParams.put("ids", comment.getId());
                            jsonParams.put("delType", id);

                            JSONObject Params = new JSONObject();
                            Params.put("params", jsonParams);

                            HttpUtils.httpPost("https://comment.replyhub.example/comment_api/deleteComment", Params, new HttpUtils.RequestCallBack<DeleteCommentEntity>() {

                                @Override
                                public void onSuccess(DeleteCommentEntity entity) {
                                    if (entity.isOK()) {
                                        // Looked up again because rows may have been removed or
                                        // shifted since the tap. A result of -1 means the comment
                                        // is no longer in the list, and then the delete listener
                                        // is not told.
                                        int currentPosition = mList.indexOf(comment);
                                        // A non-empty content in the response means the comment
                                        // stays in place with its text replaced by what the server
                                        // returned, reported with marker "0".
                                        if (entity.getRetData() != null && !entity.getRetData().getContent().isEmpty()) {
                                            commentDeleteDialog.dismiss();
                                            // The row is addressed by the comment's current
                                            // position in the list.
                                            comment.setContent(entity.getRetData().getContent());
                                            notifyDataSetChanged();
                                            Toast.makeText(mcontext, "已删除", Toast.LENGTH_SHORT).show();
                                            if (currentPosition >= 0) {
                                                commentDeleteListener.CommentDelete(currentPosition, "0");
                                            }
                                        } else {
                                            // Otherwise the comment is dropped from the list and
                                            // the removal is reported with marker "1".
                                            commentDeleteDialog.dismiss();
                                            // The row is removed at its current position, and the
                                            // whole list is refreshed after it.
                                            if (currentPosition >= 0) {
                                                mList.remove(currentPosition);
                                                notifyDataSetChanged();
                                            }
                                            Toast.makeText(mcontext, "已删除", Toast.LENGTH_SHORT).show();
                                            if (currentPosition >= 0) {
                                                commentDeleteListener.CommentDelete(currentPosition, "1");
                                            }
                                        }

                                    } else {
                                        // A response that isn't OK and a failed request end the
                                        // same way: the dialog is closed and a failure toast is
                                        // shown.
                                        commentDeleteDialog.dismiss();
                                        Toast.makeText(mcontext, "删除评论失败，请稍后重试", Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onFailure(String result) {
                                    commentDeleteDialog.dismiss();
                                    Toast.makeText(mcontext, "删除评论失败，请稍后重试", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public Class getClassType() {
                                    return DeleteCommentEntity.class;
                                }
                            });
                        }
                    });
            }
        });
    }

    /**
     *
     * 回复
     */

    private void reply(NewCommentEntity.RetDataBean.CommentListBean comment, int position) {
        // Without a login the login flow is started and this reply is dropped; nothing resumes it
        // once login finishes.
        if (!LoginUtils.isLogin()) {
            LoginUtils.login(mContext);
        } else {
            if (mListener != null) {
                mListener.reply(comment, position, mType);
            }
        }
    }

    /**
     *
     * 点赞
     */

    private void giveThumb(final NewCommentEntity.RetDataBean.CommentListBean comment, final int position) {
        // The like request is a GET query built from the comment id, its type, the user id from
        // preferences and the article id.
        String url = SSDasReq.GIVE_THUMBUP.getPath() + "?goodCommentId=" + comment.getId()
                + "&type=" + comment.getType() + "&userId="
                + SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID)
                + "&articleId=" + comment.getArticle_id();

        try {
            SSDas.getInstance().get(url, SSBaseEntity.class, new SSHandler() {

                @Override
                public void onSuccess(SResp resp) {
                    if (resp.getEntity() != null) {
                        //判断点了赞为resCode为200
                        if (((SSBaseEntity) resp.getEntity()).getResCode().equals("200")) {
                            // Only resCode "200" counts as success. The comment is then marked
                            // liked and its count raised by one locally, e.g. 4 becomes 5, with no
                            // fresh count from the server.
                            comment.setZhan(true);
                            int goodNum = comment.getGood_count() + 1;
                            comment.setGood_count(goodNum);
                            // The row is found again by identity so the refresh hits the comment's
                            // current position; if the comment was deleted meanwhile, nothing is
                            // redrawn.
                            int currentPosition = mList.indexOf(comment);
                            if (currentPosition >= 0) {
                                notifyItemChanged(currentPosition);
                            }
                        }
                    }
                }

                // Failures are ignored, so the row stays unliked and can be tapped again.
                @Override
                public void onFailed(EResp resp) {

                }
            });
        } catch (Exception e) {
            // Exceptions thrown while issuing the request are only logged.
            e.printStackTrace();
        }
    }

    /*---------------------------------无评论item布局-----------------------------------------------*/
    public static class NoCommentViewHolder extends RecyclerView.ViewHolder {
        /**
         * Container in empty_layout that is shown when there are no comments.
         */
        RelativeLayout relativeLayout;

        public NoCommentViewHolder(View itemView) {
            super(itemView);
            relativeLayout = itemView.findViewById(R.id.empty_rl);
        }
    }

    /**
     * Holds the views of one reply row. The click targets are imgZhan for likes, tv_reply and
     * rlUserInfo for replies, and image_delete for deletion.
     */
    public class ManagerViewHolder extends RecyclerView.ViewHolder {
        CircleImageView mSdvUserIcon;
        ImageView mImgVip;
        RelativeLayout mRlUserIcon;
        TextView mTvUserName;
        TextView mTvCommentContent;
        RelativeLayout mRlUserInfo;
        TextView mTxtZhan;
        ImageView mImgZhan;
        DinProTextView mDtvCommentDate;//编辑时间
        TextView mTvReply;
        ImageView mImaDelete;
        LinearLayout mLlReplyTime;
        RelativeLayout mRlMoreComment;
        RelativeLayout mRlHeader;
        View itemView;

        public ManagerViewHolder(View itemView) {
            super(itemView);
            mSdvUserIcon = itemView.findViewById(R.id.sdv_user_icon);
            mImgVip = itemView.findViewById(R.id.imgVip);
            mRlUserIcon = itemView.findViewById(R.id.rlUserIcon);
            mTvUserName = itemView.findViewById(R.id.tv_user_name);
            mTvCommentContent = itemView.findViewById(R.id.tv_comment_content);
            mRlUserInfo = itemView.findViewById(R.id.rlUserInfo);
            mTxtZhan = itemView.findViewById(R.id.txtZhan);
            mImgZhan = itemView.findViewById(R.id.imgZhan);
            mImaDelete = itemView.findViewById(R.id.image_delete);
            mDtvCommentDate = itemView.findViewById(R.id.dtv_comment_date);
            mTvReply = itemView.findViewById(R.id.tv_reply);
            mLlReplyTime = itemView.findViewById(R.id.llReplyTime);
            mRlHeader = itemView.findViewById(R.id.rlHeader);
            this.itemView = itemView;
        }
    }

    /*---------------------------------没评论了item布局-----------------------------------------------*/
    public static class NoMoreViewHolder extends RecyclerView.ViewHolder {
        /**
         * Footer row with no bound data; its layout is shown as inflated.
         */
        public NoMoreViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Called after a successful delete with the comment's position before removal and a marker:
     * "0" when the content was replaced in place, "1" when the item was removed.
     */
    public interface onCommentDeleteListener {
        void CommentDelete(int position, Object id);

    }

    public void setCommentDeleteListener(ManagerMoreReplyAdapter.onCommentDeleteListener commentDeleteListener) {
        this.commentDeleteListener = commentDeleteListener;
    }

}
