/*
 * Feeds a RecyclerView of comment rows, choosing for each item either a full comment row or a
 * footer row from its list_type. A comment row shows author, date, article title, text, like
 * state, VIP styling and up to two inline replies. Taps are handled here: likes send a GET and
 * announce success on EventBus, deletes go through a confirmation dialog and a POST, and reply
 * taps go to the BaseCommentListener set via setmListener. Tapping the row body opens the linked
 * content. The type string given at construction is passed back in every listener call and like
 * event, and delete callbacks use the position captured when the row was bound.
 */
package com.ixsatro.mobile.overseas.adapter.comment;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Base64;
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

import com.alibaba.fastjson.JSONObject;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.Content;
import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.common.entity.comment.DeleteCommentEntity;
import com.ixsatro.mobile.common.entity.comment.NewCommentEntity;
import com.ixsatro.mobile.common.utils.NetWorkUtils;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.comment.CommentDeleteDialog;
import com.ixsatro.mobile.overseas.adapter.SSBaseAdapter;
import com.ixsatro.mobile.overseas.base.BaseCommentListener;
import com.ixsatro.mobile.overseas.config.MessageEvent;
import com.ixsatro.mobile.overseas.login.LoginUtils;
import com.ixsatro.mobile.overseas.net.HttpUtils;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.overseas.utils.CommonUtils;
import com.ixsatro.mobile.overseas.utils.GlideUtils;
import com.ixsatro.mobile.overseas.utils.SSOpen;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.utils.Utils;
import com.ixsatro.mobile.overseas.view.CircleImageView;
import com.ixsatro.mobile.overseas.view.DinProTextView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommentMangerAdapter extends SSBaseAdapter<NewCommentEntity.RetDataBean.CommentListBean> {
    /**
     * Receiver for reply and more-reply taps; while it is null those taps do nothing, although
     * reply still forces a login first.
     */
    private BaseCommentListener mListener;
    /**
     * Tag passed back in each listener call and like event so receivers can tell lists apart;
     * nothing here checks it against the two constants below.
     */
    private String mType;
    /**
     * Created on the first delete tap and reused for every row afterwards; each tap replaces its
     * listener, so the callback always targets the row tapped last.
     */
    private CommentDeleteDialog commentDeleteDialog;
    /**
     * Used for toasts inside request callbacks and to find the hosting activity when navigating;
     * the base class's mContext is used elsewhere.
     */
    private Context mcontext;

    public static final String ADAPTER_TAG_HOT = "1";
    public static final String ADAPTER_TAG_NEWS = "2";


    public void setmListener(BaseCommentListener mListener) {
        this.mListener = mListener;
    }

    public CommentMangerAdapter(List<NewCommentEntity.RetDataBean.CommentListBean> list, Context context, String type) {
        super(list, context);
        this.mType = type;
        this.mcontext = context;
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own list_type is the view type: 0 gives a full comment row, 1 the footer, and
        // any other value an empty view.
        return getData().get(position).getList_type();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_newmanager, parent, false);
                return new ItemViewHolder(view2);
            case 1:
                View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_no_more_bottom, parent, false);
                return new NoMoreViewHolder(view1);
            default:
                // Unknown types get a bare View inside NoMoreViewHolder, so onBindViewHolder skips
                // them because they are not ItemViewHolders.
                return new NoMoreViewHolder(new View(parent.getContext()));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Only comment rows are bound; footer and empty rows carry no data.
        if (holder instanceof ItemViewHolder) {
            final NewCommentEntity.RetDataBean.CommentListBean b = mList.get(position);
            final ItemViewHolder ivh = (ItemViewHolder) holder;

            if (b != null) {
                // The thumbnail is hidden when there is no URL, so a recycled holder does not keep
                // showing the previous row's picture.
                if (!TextUtils.isEmpty(b.getThumbPicUrl())) {
                    ivh.mCommentIv.setVisibility(View.VISIBLE);
                    GlideUtils.loadImage(mContext, b.getThumbPicUrl(), ivh.mCommentIv);
                } else {
                    ivh.mCommentIv.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(b.getPhoto())) {
                    // A missing or failing avatar falls back to the default header drawable, which
                    // is also shown while loading.
                    GlideUtils.loadImage(mContext, b.getPhoto(), ivh.mSdvUserIcon, R.drawable.my_default_header, R.drawable.my_default_header, true, true);
                } else {
                    ivh.mSdvUserIcon.setImageResource(R.drawable.my_default_header);
                }

                ivh.mTvUserName.getPaint().setFakeBoldText(true);
                ivh.mTvUserName.setText(b.getNick());

                // The date is cleared explicitly for the same recycling reason, rather than being
                // left with an older row's text.
                if (!TextUtils.isEmpty(b.getCreate_time_view())) {
                    ivh.mDtvCommentDate.setText(b.getCreate_time_view());
                } else {
                    ivh.mDtvCommentDate.setText("");
                }

                ivh.mCommentTitleTv.getPaint().setFakeBoldText(true);
                ivh.mCommentTitleTv.setText(b.getArticleTitle());

                ivh.mTvCommentContent.getPaint().setFakeBoldText(true);
                ivh.mTvCommentContent.setText(b.getContent());


                // The liked flag chooses both the icon and the count colour: green when liked,
                // grey otherwise.
                ivh.mImgZhan.setImageResource(b.isZhan() ? R.drawable.ty_first_dz_icon_sel : R.drawable.ty_first_dz_icon);
                ivh.mTxtZhan.setTextColor(Color.parseColor(b.isZhan() ? "#00B90F" : "#BBBBBB"));

                // The icon value is compared against exactly two spellings; any other value,
                // including an empty one, renders as a normal user with a dark name.
                if (b.getIcon().equals("vip") || b.getIcon().equals("VIP")) {
                    ivh.mImageVip.setVisibility(View.VISIBLE);
                    ivh.mTvUserName.setTextColor(Color.parseColor("#DAB365"));
                } else {
                    ivh.mImageVip.setVisibility(View.GONE);
                    ivh.mTvUserName.setTextColor(Color.parseColor("#363636"));
                }
                // Concatenating with an empty string turns the numeric like count into text.
                ivh.mTxtZhan.setText("" + b.getGood_count());
                List<NewCommentEntity.RetDataBean.CommentListBean> children = b.getChildren();

                LinearLayout.LayoutParams params;

                // Reply views are added by hand on each bind, so the container is emptied first;
                // otherwise recycled holders would pile up replies.
                ivh.mLlReply.removeAllViews();
                ivh.mLlReply.setVisibility(View.GONE);
                if (children != null && children.size() > 0) {
                    ivh.mLlReply.setVisibility(View.VISIBLE);
                    // show at most two replies inline
                    int replySize = 2;
                    // For example, five children keep replySize at 2, while one child lowers it to
                    // 1.
                    if (children.size() > replySize) {

                    } else {
                        replySize = children.size();
                    }
                    for (int j = 0; j < replySize; j++) {
                        NewCommentEntity.RetDataBean.CommentListBean subBean = children.get(j);
                        TextView textView = new TextView(mContext);
                        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.topMargin = ScreenUtils.dip2px(mContext, 1);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                        textView.setText("");
                        // Each reply is a single TextView holding the nick and a colon in grey,
                        // followed by the content in dark grey, capped at two lines.
                        textView.append(CommonUtils.fromHtml(subBean.getNick() + "：", "#999999"));
                        textView.append(CommonUtils.fromHtml(subBean.getContent(), "#363636"));
                        textView.setMaxLines(2);
                        textView.getPaint().setFakeBoldText(true);

                        ivh.mLlReply.addView(textView, params);
                        // Tapping any inline reply opens the parent comment's thread: the listener
                        // receives the parent bean and the row position, not the reply.
                        final NewCommentEntity.RetDataBean.CommentListBean finalB = b;

                        final int finalPosition = position;
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mListener != null) {
                                    mListener.moreReply(finalB, finalPosition, mType);
                                }
                            }
                        });
                    }
                }

                ivh.mTxtMoreReply.getPaint().setFakeBoldText(true);
                ivh.mLLMoreReplyLayout.setVisibility(View.GONE);
                // The bar uses the NumberOfChildren count rather than the size of the children
                // list, so it appears only when there are more than two replies. For example, a
                // count of 5 shows the bar with 5 in its text. Bottom padding is 1dp when the bar
                // sits below the replies and 15dp when it does not.
                if (b.getNumberOfChildren() > 2) {
                    ivh.mLLMoreReplyLayout.setVisibility(View.VISIBLE);
                    ivh.mTxtMoreReply.setText("查看全部" + b.getNumberOfChildren() + "条回复");
                    ivh.mLlReply.setPadding(ScreenUtils.dip2px(mContext, 10), ScreenUtils.dip2px(mContext, 10), ScreenUtils.dip2px(mContext, 10), ScreenUtils.dip2px(mContext, 1));
                } else {
                    ivh.mLlReply.setPadding(ScreenUtils.dip2px(mContext, 10), ScreenUtils.dip2px(mContext, 10), ScreenUtils.dip2px(mContext, 10), ScreenUtils.dip2px(mContext, 15));
                }

            }

            // Listeners are rebound on every bind, so the closures capture this row's bean and
            // position.
            bindListener(ivh, b, position);
        }
    }


    /**
     * Attaches all tap handlers for one comment row: like, reply, view all replies, delete, and
     * open the commented content.
     */
    private void bindListener(ItemViewHolder ivh, final NewCommentEntity.RetDataBean.CommentListBean b, final int position) {
        ivh.mImgZhan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A row already marked as liked only shows a toast and sends no request.
                if (b.isZhan()) {
                    Toast.makeText(mContext, "不能重复点赞", Toast.LENGTH_SHORT).show();
                    return;
                }

                giveThumb(b, position);
            }
        });

        ivh.mTvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reply(b, position);
            }
        });

        ivh.mTxtMoreReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.moreReply(b, position, mType);
                }
            }
        });


        ivh.mImageDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The dialog is built lazily and shared across rows; setLayout runs before every
                // show.
                if (commentDeleteDialog == null) {
                    commentDeleteDialog = new CommentDeleteDialog(mContext, R.style.BottomDialogStyle);
                }
                commentDeleteDialog.setLayout();
                commentDeleteDialog.show();

                // The listener is set after show and replaced on each tap, so the dialog's confirm
                // callback deletes this row's comment.
                commentDeleteDialog.setCommentDeleteListener(new CommentDeleteDialog.CommentDeleteListener() {
                    @Override
                    public void CommentDelete(final String deleteType) {
                        // Connectivity is checked before building the request; when offline the
                        // toast appears and the dialog stays open.
                        boolean isConnected = NetWorkUtils.isNetworkConnected(mContext);
                        if (!isConnected) {
                            Toast.makeText(mContext, "網絡錯誤，請檢查網絡是否可用", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        String url = "https://comment.app-host.example/comment_api/deleteComment";

                        // The request body nests a params object holding the sport number from
                        // preferences, the comment id and the delete type chosen in the dialog.
                        JSONObject object1 = new JSONObject();
                        object1.put("sportNum", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_SPORT_NO));
                        object1.put("ids", b.getId());
                        object1.put("delType", deleteType);

                        JSONObject object = new JSONObject();
                        object.put("params", object1);
                        HttpUtils.httpPost(url, object, new HttpUtils.RequestCallBack<DeleteCommentEntity>() {
                            @Override
                            public void onSuccess(DeleteCommentEntity deleteCommentEntity) {
                                if (deleteCommentEntity.isOK()) {
                                    // a comment that still has replies keeps its slot with placeholder text
                                    if (deleteType.equals("1") && b.getChildren() != null && !b.getChildren().isEmpty()) {
                                        commentDeleteDialog.dismiss();
                                        b.setContent("该评论已删除");
                                        notifyItemChanged(position);
                                        Toast.makeText(mcontext, "已删除", Toast.LENGTH_SHORT).show();
                                    } else {
                                        // For example, delete type "1" on a comment with two
                                        // replies keeps the row with placeholder text. The same
                                        // type on a comment with no replies, or any other type,
                                        // removes the entry from the list and refreshes the whole
                                        // list.
                                        commentDeleteDialog.dismiss();
                                        mList.remove(position);
                                        notifyDataSetChanged();
                                    }

                                } else {
                                    // A server rejection and a transport failure both dismiss the
                                    // dialog and show the same retry toast.
                                    commentDeleteDialog.dismiss();
                                    Toast.makeText(mcontext, "删除评论失败，请稍后重试", Toast.LENGTH_SHORT).show();
                                }

                            }

                            @Override
                            public void onFailure(String str) {
                                commentDeleteDialog.dismiss();
                                Toast.makeText(mcontext, "删除评论失败，请稍后重试", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public Class getClassType() {
                                // Tells HttpUtils which entity class to parse the response into.
                                return DeleteCommentEntity.class;
                            }
                        });
                    }
                });
            }
        });

        ivh.mLLCommentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any failure while parsing extra or opening content is caught and printed, so a
                // malformed extra makes the tap do nothing.
                try {
                    String toid = null;
                    String leagueId = null;
                    String switchnum = null;
                    String vc2Title = null;
                    String switchOut2 = null;
                    org.json.JSONObject extraJo = null;
                    Content content = null;
                    // An empty extra skips parsing; every field stays null and a Content with null
                    // fields is still opened below.
                    if (!"".equals(b.getExtra())) {
                        extraJo = new org.json.JSONObject(b.getExtra());
                        // optString yields an empty value when "jump_uri" is absent, so a row
                        // without this key falls through to the Content fallback.
                        String jumpURI = extraJo.optString("jump_uri");
                        if (!TextUtils.isEmpty(jumpURI)) {
                            // jump_uri is Base64 encoded
                            jumpURI = new String(Base64.decode(jumpURI, Base64.DEFAULT));
                            // The decoded URI gets the same source page and module tags as the
                            // fallback path before routing from the hosting activity. The return
                            // skips the Content fallback.
                            RSRouter.shared().jumpToWithUri(
                                    Utils.scanForActivity(mcontext),
                                    IxsaTroReportParamUtils.addJumpUriParams(jumpURI, "my.member.notice", "pinglun")
                            );
                            return;
                        }
                        // Without jump_uri, five fields are read with optString, so any missing
                        // key becomes an empty value rather than null.
                        toid = extraJo.optString("new_version_action");
                        vc2Title = extraJo.optString("vc2title");
                        switchnum = extraJo.optString("new_version_type");
                        switchOut2 = extraJo.optString("league_type");
                        leagueId = extraJo.optString("leagueId");
                    }
                    // The Content is built from the extracted fields plus the source tags and
                    // opened from the activity found by scanning the context.
                    content = new Content();
                    content.setNumarticleid(toid);
                    content.setVc2title(vc2Title);
                    content.setLeague_type(switchOut2);
                    content.setLeagueid(leagueId);
                    content.setNew_version_type(switchnum);
                    content.s2 = "my.member.notice";
                    content.s3 = "pinglun";
                    SSOpen.OpenContent.open(Utils.scanForActivity(mcontext), content);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 回复
     */
    private void reply(NewCommentEntity.RetDataBean.CommentListBean b, int position) {
        // A user who is not logged in is sent to login and the reply is dropped, so they must tap
        // again after logging in.
        boolean islogin = LoginUtils.isLogin();
        if (!islogin) {
            LoginUtils.login(mContext);
            return;
        }
        if (mListener != null) {
            mListener.reply(b, position, mType);
        }
    }

    /**
     * 点赞功能
     */
    private void giveThumb(final NewCommentEntity.RetDataBean.CommentListBean b, final int position) {
        // appenExtra is called with the context before the request URL is built.
        CommonUtils.appenExtra(mContext);
        // The query carries the comment id, comment type, current user id from preferences, and
        // article id.
        String url = SSDasReq.GIVE_THUMBUP.getPath() + "?goodCommentId=" + b.getId() + "&type=" + b.getType() + "&userId="
                + SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID) + "&articleId=" + b.getArticle_id();
        try {
            SSDas.getInstance().get(url, SSBaseEntity.class, new SSHandler() {
                @Override
                public void onSuccess(SSResp resp) {
                    if (resp.getEntity() != null) {
                        SSBaseEntity entity = (SSBaseEntity) resp.getEntity();
                        // Only resCode "200" posts a "giving_thumbup" event with the row position,
                        // the response entity and mType. Changing the liked flag and the count is
                        // left to EventBus subscribers; this adapter does not touch the row.
                        if (entity.getResCode().equals("200")) {
                            EventBus.getDefault().post(new MessageEvent("giving_thumbup", position, entity, mType));
                        }
                    }
                }

                @Override
                public void onFailed(EResp resp) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up every child view once when the holder is created, so binding does not repeat
     * findViewById calls.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        CircleImageView mSdvUserIcon;
        TextView mTvUserName;
        TextView mTvCommentContent;
        RelativeLayout mRlUserInfo;
        TextView mTxtZhan;
        LinearLayout mLlZhan;
        ImageView mCommentIv;
        DinProTextView mDtvCommentDate;
        TextView mTvReply;
        LinearLayout mLlReplyTime;
        LinearLayout mLlReply;
        RelativeLayout mRlHeader;
        ImageView mImgZhan;
        ImageView mImageVip;
        TextView mTxtMoreReply;
        LinearLayout mLLMoreReplyLayout;
        /**
         * The delete tap target is a LinearLayout in the layout, so it is cast as one despite its
         * name.
         */
        LinearLayout mImageDelete;
        TextView mCommentTitleTv;
        LinearLayout mLLCommentLayout;


        public ItemViewHolder(View itemView) {
            super(itemView);

            mSdvUserIcon = (CircleImageView) itemView.findViewById(R.id.sdv_user_icon);
            mTvUserName = (TextView) itemView.findViewById(R.id.tv_user_name);
            mTvCommentContent = (TextView) itemView.findViewById(R.id.tv_comment_content);
            mRlUserInfo = (RelativeLayout) itemView.findViewById(R.id.rlUserInfo);
            mTxtZhan = (TextView) itemView.findViewById(R.id.txtZhan);
            mLlZhan = (LinearLayout) itemView.findViewById(R.id.llZhan);
            mCommentIv = (ImageView) itemView.findViewById(R.id.comment_iv);
            mDtvCommentDate = (DinProTextView) itemView.findViewById(R.id.dtv_comment_date);
            mTvReply = (TextView) itemView.findViewById(R.id.manager_tv_reply);
            mLlReplyTime = (LinearLayout) itemView.findViewById(R.id.llReplyTime);
            mLlReply = (LinearLayout) itemView.findViewById(R.id.llReply);
            mRlHeader = (RelativeLayout) itemView.findViewById(R.id.rlHeader);
            mImgZhan = (ImageView) itemView.findViewById(R.id.manager_imgZhan);
            mImageVip = (ImageView) itemView.findViewById(R.id.imgVip);
            mTxtMoreReply = (TextView) itemView.findViewById(R.id.manager_txtMoreReply);
            mLLMoreReplyLayout = (LinearLayout) itemView.findViewById(R.id.ll_more_reply);
            mImageDelete = (LinearLayout) itemView.findViewById(R.id.manager_image_delete);
            mCommentTitleTv = (TextView) itemView.findViewById(R.id.item_comment_title_tv);
            // The whole comment block is the tap target for opening the commented content.
            mLLCommentLayout = (LinearLayout) itemView.findViewById(R.id.comment_ll_item);


        }
    }

    /**
     * Static holder for footer rows and unknown types; it binds no data.
     */
    public static class NoMoreViewHolder extends RecyclerView.ViewHolder {
        public NoMoreViewHolder(View view) {
            super(view);
        }
    }
}
