/*
 * Shows a RecyclerView list of comments and picks a layout per item from its list_type: 0 inflates
 * the full comment row, 1 inflates a bottom hint row, and any other value gets an empty View. For
 * a comment row, onBindViewHolder fills in the avatar, nick, date, content, Zhan state and count,
 * then builds up to two reply lines by hand and shows a more-replies link when the child total is
 * above two. Reply taps and user-info taps check login, then call the shared BaseCommentListener.
 * A Zhan tap sends a GET request, and on success the result is posted on the default EventBus with
 * the row position. The mType given to the constructor goes with every listener call and event, so
 * the receiver can tell which list the row came from.
 */
package com.ixsatro.mobile.overseas.adapter.comment;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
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
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.common.entity.comment.NewCommentEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.adapter.SSBaseAdapter;
import com.ixsatro.mobile.overseas.base.BaseCommentListener;
import com.ixsatro.mobile.overseas.config.MessageEvent;
import com.ixsatro.mobile.overseas.login.LoginUtils;
import com.ixsatro.mobile.overseas.net.HttpUtils;
import com.ixsatro.mobile.overseas.utils.CommonUtils;
import com.ixsatro.mobile.overseas.utils.GlideUtils;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.view.CircleImageView;
import com.ixsatro.mobile.overseas.view.DinProTextView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * SSBaseAdapter holds the item list (getData and mList) and the context; this class adds view
 * types, binding and click handling.
 */
public class CommentAdapter extends SSBaseAdapter<NewCommentEntity.RetDataBean.CommentListBean> {

    /**
     * Every click path checks this for null, so until setmListener is called, reply and more-reply
     * taps do nothing beyond the login check.
     */
    private BaseCommentListener mListener;
    /**
     * Passed unchanged to listener calls and to the MessageEvent, so one receiver can serve
     * adapters created with different tags.
     */
    private String mType;
    //用于区分热评 最新
    public static final String ADAPTER_TAG_HOT = "1";
    public static final String ADAPTER_TAG_NEWS = "2";

    /**
     * Any string is accepted and stored as mType without checks.
     */
    public CommentAdapter(List<NewCommentEntity.RetDataBean.CommentListBean> data, Context context, String type) {
        super(data, context);
        mType = type;
    }

    /**
     * Replaces any earlier listener, so the adapter holds one at a time.
     */
    public void setmListener(BaseCommentListener lis) {
        this.mListener = lis;
    }

    /**
     * The view type comes from the item itself, so the footer lives in the data list: an entity
     * with list_type 1 becomes the hint row.
     */
    @Override
    public int getItemViewType(int position) {
        return getData().get(position).getList_type();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Unknown types fall back to a blank View wrapped in NoMoreViewHolder, so the adapter
        // still returns a holder.
        switch (viewType) {
            case 0://评论的item
                return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_new, parent, false));
            case 1://没有更多的提示
                return new NoMoreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_no_more_bottom, parent, false));
            default:
                return new NoMoreViewHolder(new View(parent.getContext()));
        }
    }

    /**
     * Has no bound fields; onBindViewHolder leaves it alone because it binds only ItemViewHolder.
     */
    public static class NoMoreViewHolder extends RecyclerView.ViewHolder {

        public NoMoreViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            final NewCommentEntity.RetDataBean.CommentListBean bean = mList.get(position);
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // A null entry binds nothing and attaches no listeners.
            if (bean != null) {
                String photo = bean.getPhoto();
                // An empty or null photo sets the default header directly; with a URL, the same
                // drawable is passed to GlideUtils as both placeholder and error image.
                if (!TextUtils.isEmpty(photo)) {
                    GlideUtils.loadImage(mContext, photo, itemViewHolder.mSdvUserIcon, R.drawable.my_default_header, R.drawable.my_default_header, true, true);
                } else {
                    itemViewHolder.mSdvUserIcon.setImageResource(R.drawable.my_default_header);
                }
                itemViewHolder.mTvUserName.setText(bean.getNick());
                // The date is cleared when it is empty, so a recycled row does not keep the
                // previous comment's date.
                if (!TextUtils.isEmpty(bean.getCreate_time_view())) {
                    itemViewHolder.mDtvCommentDate.setText(bean.getCreate_time_view());
                } else {
                    itemViewHolder.mDtvCommentDate.setText("");
                }
                itemViewHolder.mTvCommentContent.setText(bean.getContent());
                itemViewHolder.mImgZhan.setImageResource(bean.isZhan() ? R.drawable.ty_first_dz_icon_sel : R.drawable.ty_first_dz_icon);
                // Only exactly "vip" or "VIP" match; "Vip" gets the plain style. Both branches set
                // the visibility and the colour, so recycled rows are reset.
                if (bean.getIcon().equals("vip") || bean.getIcon().equals("VIP")) {
                    itemViewHolder.mImageVip.setVisibility(View.VISIBLE);
                    itemViewHolder.mTvUserName.setTextColor(Color.parseColor("#DAB365"));
                } else {
                    itemViewHolder.mImageVip.setVisibility(View.GONE);
                    itemViewHolder.mTvUserName.setTextColor(Color.parseColor("#999999"));
                }
                itemViewHolder.mTxtZhan.setText(bean.getGood_count()+"");
                List<NewCommentEntity.RetDataBean.CommentListBean> list = bean.getChildren();
                // Reply views are rebuilt on each bind. Clearing first stops lines from an earlier
                // bind of this recycled holder from piling up, and hiding keeps an empty box off
                // screen when there are no children.
                itemViewHolder.mLlReply.removeAllViews();
                itemViewHolder.mLlReply.setVisibility(View.GONE);
                if (list != null && list.size() > 0) {
                    itemViewHolder.mLlReply.setVisibility(View.VISIBLE);
                    //手动生成回复列表
                    int count = 2;
                    if (list.size() > 2) {
                        count = 2;
                    } else {
                        count = list.size();
                    }
                    NewCommentEntity.RetDataBean.CommentListBean reply = null;
                    for (int i = 0; i < count; i++) {
                        reply = list.get(i);

                        // Each reply is a new TextView with a 1dp top margin. Nick and content are
                        // HTML-escaped before CommonUtils.fromHtml colours them, so markup in user
                        // text shows as literal characters.
                        final TextView view = new TextView(mContext);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        lp.topMargin = ScreenUtils.dip2px(mContext, 1);

                        view.setText("");
                        view.append(CommonUtils.fromHtml(TextUtils.htmlEncode(reply.getNick() + "："), "#999999"));// 用户名
                        String replyContent = reply.getContent();
                        // A null content is passed to fromHtml as null rather than escaped.
                        view.append(CommonUtils.fromHtml(replyContent == null ? null : TextUtils.htmlEncode(replyContent), "#363636"));//回复内容
                        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                        view.setMaxLines(2);
                        itemViewHolder.mLlReply.addView(view, lp);

                        // Tapping any reply line opens more replies for the parent bean, not the
                        // tapped reply, with the position captured at bind time.
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (null != mListener) {
                                    mListener.moreReply(bean, position, mType);
                                }
                            }
                        });
                    }
                }

                // Reset first, because a recycled holder may have shown the link.
                itemViewHolder.mLLMoreReplyLayout.setVisibility(View.GONE);

                // Uses the count from getNumberOfChildren, not the size of the children list. With
                // 7 the link reads 查看全部7条回复 and the reply box gets 1dp bottom padding; at 2 or
                // fewer the box gets 15dp instead.
                if (bean.getNumberOfChildren() > 2) {
                    itemViewHolder.mLLMoreReplyLayout.setVisibility(View.VISIBLE);
                    itemViewHolder.mTxtMoreReply.setText("查看全部" + bean.getNumberOfChildren() + "条回复");
                    itemViewHolder.mLlReply.setPadding(ScreenUtils.dip2px(mContext, 10),
                            ScreenUtils.dip2px(mContext, 10),
                            ScreenUtils.dip2px(mContext, 10),
                            ScreenUtils.dip2px(mContext, 1)
                    );
                } else {
                    itemViewHolder.mLlReply.setPadding(ScreenUtils.dip2px(mContext, 10),
                            ScreenUtils.dip2px(mContext, 10),
                            ScreenUtils.dip2px(mContext, 10),
                            ScreenUtils.dip2px(mContext, 15)
                    );
                }
                // Listeners are set again on every bind so they capture the current bean and
                // position.
                bindListener(itemViewHolder, bean, position);
            }
        }
    }

    private void bindListener(ItemViewHolder holder, final NewCommentEntity.RetDataBean.CommentListBean bean, final int position) {
        holder.mLlZhan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the bean's own isZhan flag blocks the request; when it is set, a toast is
                // shown and nothing is sent.
                if (bean.isZhan()) {
                    Toast.makeText(mContext, "不能重复点赞", Toast.LENGTH_SHORT).show();
                    return;
                }
                giveThumb(bean, position);
            }
        });
        // The reply button and the user-info area share the same login-checked path.
        holder.mTvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reply(bean, position);
            }
        });
        holder.mRlUserInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reply(bean, position);
            }
        });
        // Same callback as tapping a reply line, without a login check.
        holder.mTxtMoreReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener){
                    mListener.moreReply(bean, position, mType);
                }
            }
        });
    }


    /**
     * When not logged in, LoginUtils.login is started and the listener is not called, so the user
     * has to tap again after logging in.
     */
    private void reply(NewCommentEntity.RetDataBean.CommentListBean bean, int position) {
        if (!LoginUtils.isLogin()) {
            LoginUtils.login(mContext);
            return;
        }
        if (mListener != null) {
            mListener.reply(bean, position, mType);
        }
    }

    /**
     * 点赞接口
     */
    private void giveThumb(NewCommentEntity.RetDataBean.CommentListBean bean, final int position) {
        CommonUtils.appenExtra(this.mContext);
        // The query carries, in order, the comment id, its type, the stored user id and the
        // article id, appended as raw strings.
        StringBuffer sb = new StringBuffer();
        sb.append(SSDasReq.GIVE_THUMBUP.getPath()).append("?goodCommentId=").append(bean.getId())
                .append("&type=").append(bean.getType())
                .append("&userId=").append(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))
                .append("&articleId=").append(bean.getArticle_id());
        // The response is parsed as SSBaseEntity, as getClassType returns. Only an isOK result
        // posts a "giving_thumbup" MessageEvent with position, response and mType; the adapter
        // itself changes no UI, and failures are silent.
        HttpUtils.httpGet(sb.toString(), null, new HttpUtils.RequestCallBack<SSBaseEntity>() {
            @Override
            public void onSuccess(SSBaseEntity obj) {
                if (obj.isOK()) {
                    EventBus.getDefault().post(new MessageEvent("giving_thumbup", position, obj, mType));
                }
            }

            @Override
            public void onFailure(String errorMsg) {

            }

            @Override
            public Class getClassType() {
                return SSBaseEntity.class;
            }
        });
    }


    /**
     * An inner class that looks up each row view once when the holder is created, so binding makes
     * no findViewById calls.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        CircleImageView mSdvUserIcon;
        TextView mTvUserName;
        TextView mTvCommentContent;
        RelativeLayout mRlUserInfo;
        TextView mTxtZhan;
        LinearLayout mLlZhan;
        DinProTextView mDtvCommentDate;
        TextView mTvReply;
        LinearLayout mLlReplyTime;
        LinearLayout mLlReply;
        RelativeLayout mRlHeader;
        ImageView mImgZhan;
        ImageView mImageVip;
        TextView mTxtMoreReply;
        LinearLayout mLLMoreReplyLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);

            // Each cast assumes item_comment_new holds a view of that class under the id; a
            // mismatch throws when the holder is created.
            mSdvUserIcon = (CircleImageView) itemView.findViewById(R.id.sdv_user_icon);
            mTvUserName = (TextView) itemView.findViewById(R.id.tv_user_name);
            mTvCommentContent = (TextView) itemView.findViewById(R.id.tv_comment_content);
            mRlUserInfo = (RelativeLayout) itemView.findViewById(R.id.rlUserInfo);
            mTxtZhan = (TextView) itemView.findViewById(R.id.txtZhan);
            mLlZhan = (LinearLayout) itemView.findViewById(R.id.llZhan);
            mDtvCommentDate = (DinProTextView) itemView.findViewById(R.id.dtv_comment_date);
            mTvReply = (TextView) itemView.findViewById(R.id.tv_reply);
            mLlReplyTime = (LinearLayout) itemView.findViewById(R.id.llReplyTime);
            mLlReply = (LinearLayout) itemView.findViewById(R.id.llReply);
            mRlHeader = (RelativeLayout) itemView.findViewById(R.id.rlHeader);
            mImgZhan = (ImageView) itemView.findViewById(R.id.imgZhan);
            mImageVip = (ImageView) itemView.findViewById(R.id.imgVip);
            mTxtMoreReply = (TextView) itemView.findViewById(R.id.txtMoreReply);
            mLLMoreReplyLayout = (LinearLayout) itemView.findViewById(R.id.ll_more_reply);
        }
    }

}
