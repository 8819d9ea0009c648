/*
 * Binds a list of comment beans into a RecyclerView, picking each row's layout from the item's
 * list_type: 0 gives a full comment row, 1 gives a bottom "no more" row, and any other value gives
 * an empty placeholder. For comment rows, onBindViewHolder fills the avatar, name, date, text,
 * like state and VIP styling, builds up to two inline child replies and an optional "view all"
 * link, then bindListener wires the clicks. Clicks go to reply, which checks login first, to the
 * listener's moreReply, or to giveThumb. giveThumb sends a GET request and, on an OK response,
 * posts a MessageEvent on EventBus. The type string given to the constructor is passed unchanged
 * into every listener call and every like event.
 */
package com.ixsatro.mobile.overseas.vdbmodule.viewpager.comment;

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

public class SplayerCommentAdapter extends SSBaseAdapter<NewCommentEntity.RetDataBean.CommentListBean> {

    /**
     * Tag passed through unchanged to mListener and to the like MessageEvent; this class never
     * reads its value.
     */
    private String mType;

    public SplayerCommentAdapter(List<NewCommentEntity.RetDataBean.CommentListBean> data, Context context, String type) {
        super(data, context);
        mType = type;
    }

    /**
     * Optional; while it is null, taps on replies and on the "more" link do nothing.
     */
    private BaseCommentListener mListener;

    /**
     * 赋值评论监听
     */
    public void setmListener(BaseCommentListener listener) {
        mListener = listener;
    }

    public static final String ADAPTER_TAG_HOT = "1";

    public static final String ADAPTER_TAG_NEWS = "2";

    @Override
    public int getItemViewType(int position) {

        // The item's list_type is returned directly as the view type, so onCreateViewHolder must
        // handle every value the data can carry.
        return getData().get(position).getList_type();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (viewType) {
            case 0:
                // With a null root, the root layout_ attributes of the layout are not applied, and
                // RecyclerView assigns default layout params instead.
                return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_new, null));
            case 1:
                return new NoMoreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_no_more_bottom, parent, false));
            default:
                // Any unknown view type gets a bare View wrapped in NoMoreViewHolder, whose
                // constructor copes with the missing text view.
                return new NoMoreViewHolder(new View(parent.getContext()));

        }


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Only comment rows are bound; "no more" and placeholder rows keep the styling set in
        // their constructor.
        if (holder instanceof ItemViewHolder) {

            final NewCommentEntity.RetDataBean.CommentListBean bean;

            bean = mList.get(position);
            ItemViewHolder vh = ((ItemViewHolder) holder);
            final NewCommentEntity.RetDataBean.CommentListBean comment = bean;

            if (comment != null) {

                // A null or empty photo falls back to the default header, and setting it
                // explicitly also replaces an avatar left over on a recycled row.
                if (!TextUtils.isEmpty(comment.getPhoto())) {

                    GlideUtils.loadImage(
                            mContext,
                            comment.getPhoto(),
                            vh.mSdvUserIcon,
                            R.drawable.my_default_header,
                            R.drawable.my_default_header,
                            true, true);
                } else {

                    //默认头像
                    vh.mSdvUserIcon.setImageResource(R.drawable.my_default_header);


                }
                vh.mTvUserName.setText(comment.getNick());

                // An empty date is set to "" rather than skipped, so a recycled row does not keep
                // the previous comment's date.
                if (!TextUtils.isEmpty(comment.getCreate_time_view()))
                    vh.mDtvCommentDate.setText(comment.getCreate_time_view());
                else
                    vh.mDtvCommentDate.setText("");
                vh.mTvCommentContent.setText(comment.getContent());
                vh.mImgZhan.setImageResource(comment.isZhan() ? R.drawable.ty_first_dz_icon_sel : R.drawable.ty_first_dz_icon);
                // getIcon() is dereferenced, so it must be non-null; only the exact strings "vip"
                // and "VIP" match. Both branches set visibility and colour because the row may be
                // recycled from a VIP comment.
                if (comment.getIcon().equals("vip") || comment.getIcon().equals("VIP")) {
                    vh.mImageVip.setVisibility(View.VISIBLE);
                    vh.mTvUserName.setTextColor(Color.parseColor("#DAB365"));
                } else {
                    vh.mImageVip.setVisibility(View.GONE);
                    vh.mTvUserName.setTextColor(Color.parseColor("#6F6F74"));

                }

                // Concatenating with "" turns the count into a String; passing the int alone would
                // make setText treat it as a resource id.
                vh.mTxtZhan.setText(comment.getGood_count() + "");

                List<NewCommentEntity.RetDataBean.CommentListBean> childList = comment.getChildren();
                // The reply container is cleared and hidden before it is rebuilt, otherwise a
                // recycled row would pile up reply views from earlier binds.
                vh.mLlReply.removeAllViews();
                vh.mLlReply.setVisibility(View.GONE);
                //二级评论列表
                if (childList != null && childList.size() > 0) {
                    vh.mLlReply.setVisibility(View.VISIBLE);
                    NewCommentEntity.RetDataBean.CommentListBean childBean;
                    // Caps the inline replies at two: 5 children give 2 views, 1 child gives 1
                    // view.
                    int size = childList.size() > 2 ? 2 : childList.size();
                    for (int i = 0; i < size; i++) {

                        childBean = childList.get(i);
                        final TextView childView = new TextView(mContext);
                        childView.setText("");
                        // Each reply line is two HTML-coloured spans appended to an empty
                        // TextView: the nick followed by a full-width colon, then the content.
                        childView.append(CommonUtils.fromHtml(childBean.getNick() + "：", "#757575"));
                        childView.append( CommonUtils.fromHtml(childBean.getContent(), "#A9A9A9"));
                        LinearLayout.LayoutParams fillFillLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        fillFillLayoutParams.topMargin = ScreenUtils.dip2px(mContext, 1);
                        childView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                        childView.setMaxLines(2);

                        vh.mLlReply.addView(childView, fillFillLayoutParams);


                        // Tapping an inline reply opens the parent comment's full reply list,
                        // passing the parent bean and its row position, not the child.
                        childView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                if (null != mListener) {

                                    mListener.moreReply(bean, position, mType);
                                }
                            }

                        });
                    }

                }

                // Reset to hidden on every bind so a recycled row shows the link only when this
                // comment needs it.
                vh.mLLMoreReplyLayout.setVisibility(View.GONE);
                vh.mLLMoreReplyLayout.setBackgroundColor(Color.parseColor("#2D2D2D"));
                //对评论的评论数量大于2条的话 出现更多包
                if (bean.getNumberOfChildren() > 2) {

                    vh.mLLMoreReplyLayout.setVisibility(View.VISIBLE);
                    vh.mTxtMoreReply.setText("查看全部" + bean.getNumberOfChildren() + "条回复");
                    vh.mLlReply.setBackgroundColor(Color.parseColor("#2D2D2D"));
                    vh.mLlReply.setPadding(ScreenUtils.dip2px(mContext, 10), ScreenUtils.dip2px(mContext, 10), ScreenUtils.dip2px(mContext, 10), ScreenUtils.dip2px(mContext, 1));

                } else {
                    vh.mLlReply.setPadding(ScreenUtils.dip2px(mContext, 10), ScreenUtils.dip2px(mContext, 10), ScreenUtils.dip2px(mContext, 10), ScreenUtils.dip2px(mContext, 15));
                }


                // Listeners are rebound on every bind, so each one captures this row's current
                // comment and position.
                bindListener(vh, comment, position);
            }

        }
    }

    /**
     * Every handler uses the comment and position captured at bind time and passes the same
     * position to the listener or to the like event.
     */
    private void bindListener(ItemViewHolder vh, final NewCommentEntity.RetDataBean.CommentListBean comment, final int position) {


        vh.mLlZhan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                //点赞
                if (comment.isZhan()) {

                    Toast.makeText(mContext, "不能重复点赞", Toast.LENGTH_SHORT).show();
                } else {
                    // A like needs no login check here, unlike reply.
                    giveThumb(comment, position);
                }

            }
        });


        // The reply button and the user-info area both lead to the same login-gated reply.
        vh.mTvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                reply(comment, position);

            }
        });
        vh.mRlUserInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                reply(comment, position);
            }
        });
        // The "view all" link calls the listener directly, with no login check.
        vh.mTxtMoreReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (null != mListener) {
                    mListener.moreReply(comment, position, mType);
                }

            }
        });

    }

    /**
     * 回复
     */
    private void reply(NewCommentEntity.RetDataBean.CommentListBean bean, int position) {

        // When the user is not logged in, the login flow starts and the method returns without
        // calling the listener, so the reply action is not resumed afterwards.
        if (!LoginUtils.isLogin()) {

            LoginUtils.login(mContext);
            return;
        }

        if (null != mListener) {

            mListener.reply(bean, position, mType);
        }
    }

    /**
     * 点赞
     */
    private void giveThumb(final NewCommentEntity.RetDataBean.CommentListBean bean, final int position) {
        CommonUtils.appenExtra(mContext);
        // Every value travels in the query string and the params argument is null. For example, id
        // 42, type 1, user u7 and article 9 give
        // path?goodCommentId=42&type=1&userId=u7&articleId=9.
        HttpUtils.httpGet(SSDasReq.GIVE_THUMBUP.getPath() + "?" +
                        "goodCommentId=" + bean.getId() +
                        "&type=" + bean.getType() +
                        "&userId=" + SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID) +
                        "&articleId=" + bean.getArticle_id()
                , null, new HttpUtils.RequestCallBack<SSBaseEntity>() {
                    @Override
                    public void onSuccess(SSBaseEntity response) {

                        // Only an OK response posts the "giving_thumbup" event, carrying the row
                        // position, the response and mType; this adapter does not change the bean
                        // or the row itself.
                        if (response.isOK()) {
                            //点赞成功后的回调
                            EventBus.getDefault().post(new MessageEvent("giving_thumbup", position, response, mType));

                        }

                    }

                    @Override
                    public void onFailure(String msg) {

                    }

                    @Override
                    public Class getClassType() {
                        return SSBaseEntity.class;
                    }
                });
    }

    /**
     * Looks up its views once and applies fixed dark colours; on bind, only the name colour,
     * visibility, padding and reply background are changed afterwards.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        CircleImageView mSdvUserIcon;
        TextView mTvUserName;
        TextView mTvCommentContent;
        TextView mTxtZhan;
        DinProTextView mDtvCommentDate;
        TextView mTvReply;
        LinearLayout mLlZhan;
        LinearLayout mLlReplyTime;
        LinearLayout mLlReply;
        RelativeLayout mRlHeader;
        RelativeLayout mRlUserInfo;
        ImageView mImgZhan;
        ImageView mImageVip;
        LinearLayout mLLMoreReplyLayout;
        TextView mTxtMoreReply;
        View view_line;

        public ItemViewHolder(View itemView) {
            super(itemView);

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

            view_line = itemView.findViewById(R.id.view_line);
            view_line.setBackgroundColor(itemView.getResources().getColor(R.color.white_1a));

            {
                // These colours are applied once per holder and are not reset in onBindViewHolder.
                mDtvCommentDate.setTextColor(Color.parseColor("#6F6F74"));
                mTvReply.setTextColor(Color.parseColor("#6F6F74"));
                itemView.setBackgroundColor(Color.parseColor("#252525"));
                mTvCommentContent.setTextColor(Color.parseColor("#FFFFFF"));
                mLlReply.setBackgroundColor(Color.parseColor("#2D2D2D"));
            }
        }
    }

    /**
     * 底部没有更多的viewHolder
     */
    public static class NoMoreViewHolder extends RecyclerView.ViewHolder {
        /**
         * Null when the holder wraps the bare placeholder View made for unknown view types.
         */
        private TextView mTxtBottom;

        public NoMoreViewHolder(View view) {
            super(view);

            mTxtBottom = view.findViewById(R.id.txt_no_data);
            {
                view.setBackgroundColor(Color.parseColor("#252525"));
                // the placeholder view for unknown types has no text view
                if (mTxtBottom != null) {
                    mTxtBottom.setTextColor(0xffffffff);
                }
            }
        }
    }
}
