/*
 * Shows replies in a RecyclerView, one reply row per item, with no footer, empty-state or delete
 * handling. Binding fills in the avatar, name, date, VIP state, like state and count. It also
 * attaches click handlers that send a like through SSDas or hand a reply to a BaseCommentListener
 * once the user is logged in. A successful like updates the item at the position captured when the
 * row was bound and redraws that row.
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

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.common.entity.comment.NewCommentEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.adapter.SSBaseAdapter;
import com.ixsatro.mobile.overseas.base.BaseCommentListener;
import com.ixsatro.mobile.overseas.login.LoginUtils;
import com.ixsatro.mobile.overseas.utils.CommonUtils;
import com.ixsatro.mobile.overseas.utils.GlideUtils;
import com.ixsatro.mobile.overseas.view.CircleImageView;
import com.ixsatro.mobile.overseas.view.DinProTextView;

import java.util.List;

/**
 * Adapter over the base class's mList. setmListener must be called for reply taps to reach anyone,
 * since reply() drops them when no listener is set.
 */
public class MoreReplyAdapter extends SSBaseAdapter<NewCommentEntity.RetDataBean.CommentListBean> {
    private BaseCommentListener mListener;
    /**
     * Sent with every reply callback; nothing in this class changes it, so it stays empty.
     */
    private String mType = "";

    public MoreReplyAdapter(List<NewCommentEntity.RetDataBean.CommentListBean> list, Context context) {
        super(list, context);
    }

    public void setmListener(BaseCommentListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Every item uses the same reply row layout, whatever the view type.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_more_reply_rv, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder above, so the cast holds for all rows.
        ViewHolder mHolder = (ViewHolder) holder;
        final NewCommentEntity.RetDataBean.CommentListBean comment = mList.get(position);
        if (comment != null) {
            if (!TextUtils.isEmpty(comment.getPhoto())) {
                GlideUtils.loadImage(mContext,comment.getPhoto(),mHolder.mSdvUserIcon,
                        R.drawable.my_default_header,R.drawable.my_default_header,true,true);
            } else {
                mHolder.mSdvUserIcon.setImageResource(R.drawable.my_default_header);
            }
            mHolder.mTvUserName.setText(comment.getNick());
            if (!TextUtils.isEmpty(comment.getCreate_time_view())) {
                mHolder.mDtvCommentDate.setText(comment.getCreate_time_view());
            } else {
                mHolder.mDtvCommentDate.setText("");
            }

            String reply_nick = comment.getReply_nick();
            // Cleared before the floor branch appends, so recycled rows don't keep earlier text.
            mHolder.mTvCommentContent.setText("");
            // From floor 3 up the content is prefixed with "回复" and the replied-to nickname in
            // grey; e.g. floor 3 replying to "Ann" gives "回复Ann：" then the content. Lower floors
            // show the content only.
            if (comment.getFloor() > 2) {
                mHolder.mTvCommentContent.append(CommonUtils.fromHtml("回复" + reply_nick + "：", "#999999"));
                mHolder.mTvCommentContent.append(CommonUtils.fromHtml(comment.getContent(), "#363636"));
            } else {
                mHolder.mTvCommentContent.setText(comment.getContent());
            }
            //true已点赞  false未点赞
            mHolder.mImgZhan.setImageResource(comment.isZhan() ? R.drawable.icon_zhan : R.drawable.icon_no_zhan);
            // A null icon is shown as non-VIP, like any other non-matching icon.
            if (comment.getIcon() != null) {
                // Matching is exact: only "vip" or "VIP" shows the badge and the gold name colour.
                if (comment.getIcon().equals("vip") || comment.getIcon().equals("VIP")) {
                    mHolder.mImgVip.setVisibility(View.VISIBLE);
                    mHolder.mTvUserName.setTextColor(Color.parseColor("#DAB365"));
                } else {
                    mHolder.mImgVip.setVisibility(View.GONE);
                    mHolder.mTvUserName.setTextColor(Color.parseColor("#999999"));
                }
            } else {
                mHolder.mImgVip.setVisibility(View.GONE);
                mHolder.mTvUserName.setTextColor(Color.parseColor("#999999"));
            }
            // Concatenation with "" renders the count as text rather than a resource id.
            mHolder.mTxtZhan.setText("" + comment.getGood_count());
            // Rebinding on each bind keeps the handlers tied to this row's comment and position.
            bindListener(mHolder, comment, position);
        }
    }

    // 绑定监听器
    private void bindListener(final ViewHolder holder, final NewCommentEntity.RetDataBean.CommentListBean comment,
                              final int position) {
        // 点赞
        holder.mLlZhan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The whole like container reacts to taps; an already liked comment only gets a
                // toast and no request.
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

        // Tapping the user info area opens a reply, the same as the reply button.
        holder.mRlUserInfo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                reply(comment, position);
            }
        });
    }
    /**
     *
     * 回复
     */
    private void reply(NewCommentEntity.RetDataBean.CommentListBean comment, int position) {
        // When not logged in, the login flow starts instead and the reply is not resumed
        // afterwards.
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
        // GET query built from the comment id, its type, the stored user id and the article id.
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
                            // On resCode "200" the item at the position captured at bind time is
                            // marked liked and its count raised by one, e.g. 7 to 8. That row is
                            // then redrawn.
                            mList.get(position).setZhan(true);
                            int goodNum = mList.get(position).getGood_count() + 1;
                            mList.get(position).setGood_count(goodNum);
                            notifyItemChanged(position);
                        }
                    }
                }

                // Failures leave the row unchanged, so the like can be tried again.
                @Override
                public void onFailed(EResp resp) {

                }
            });
        } catch (Exception e) {

            // Exceptions while sending the request are only logged.
            e.printStackTrace();
        }

    }

    /*---------------------------------item布局-----------------------------------------------*/
    static class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView mSdvUserIcon;
        ImageView mImgVip;
        RelativeLayout mRlUserIcon;
        TextView mTvUserName;
        TextView mTvCommentContent;
        RelativeLayout mRlUserInfo;
        TextView mTxtZhan;
        ImageView mImgZhan;
        /**
         * Tap target for likes, used in place of the icon itself.
         */
        LinearLayout mLlZhan;
        DinProTextView mDtvCommentDate;//编辑时间
        TextView mTvReply;
        LinearLayout mLlReplyTime;
        RelativeLayout mRlHeader;
        View itemView;

        public ViewHolder(View itemView) {
            super(itemView);
            mSdvUserIcon = itemView.findViewById(R.id.sdv_user_icon);
            mImgVip = itemView.findViewById(R.id.imgVip);
            mRlUserIcon = itemView.findViewById(R.id.rlUserIcon);
            mTvUserName = itemView.findViewById(R.id.tv_user_name);
            mTvCommentContent = itemView.findViewById(R.id.tv_comment_content);
            mRlUserInfo = itemView.findViewById(R.id.rlUserInfo);
            mTxtZhan =  itemView.findViewById(R.id.txtZhan);
            mImgZhan = itemView.findViewById(R.id.imgZhan);
            mLlZhan = itemView.findViewById(R.id.llZhan);
            mDtvCommentDate = itemView.findViewById(R.id.dtv_comment_date);
            mTvReply = itemView.findViewById(R.id.tv_reply);
            mLlReplyTime = itemView.findViewById(R.id.llReplyTime);
            mRlHeader = itemView.findViewById(R.id.rlHeader);
            this.itemView = itemView;
        }
    }

}
