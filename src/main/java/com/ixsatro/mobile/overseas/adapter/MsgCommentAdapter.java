/*
 * Shows a list of message entries in a RecyclerView using the item_comment_my_msg layout,
 * rendering each entry either as a reply or as a like depending on the type given at construction.
 * Callers own the list contents through setDatas, addDatas and clearData, and each of these
 * refreshes the whole list. Tapping a row reads that row's comment extra as JSON. If the JSON
 * carries a non-empty jump_uri, the value is Base64-decoded and handed to RSRouter. Otherwise the
 * remaining JSON fields are packed into a Content that SSOpen opens.
 */
package com.ixsatro.mobile.overseas.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Base64;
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
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.common.entity.Content;
import com.ixsatro.mobile.common.entity.MyMsgPraiseEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.overseas.utils.SSOpen;
import com.ixsatro.mobile.overseas.utils.Utils;
import com.ixsatro.mobile.overseas.view.DinProTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MsgCommentAdapter extends RecyclerView.Adapter<MsgCommentAdapter.MsgPraiseViewHolder> {
    /**
     * Chooses how onBindViewHolder fills a row. A value of 0 shows the replying user and the
     * replied-to comment; any other value shows a like on the user's own comment.
     */
    private int mType;
    private Context mContext;

    /**
     * Created once here and never reassigned, so every mutator below works on this same list
     * instance.
     */
    private List<MyMsgPraiseEntity.Information> mDatas = new ArrayList<>();

    public MsgCommentAdapter(Context context, int type) {
        mType = type;
        mContext = context;
    }

    /**
     * Replaces the contents with the given list. The parameter is a raw List, so nothing checks
     * element types here; an element that is not an Information fails only later, with a
     * ClassCastException in onBindViewHolder. Passing a null list makes addAll throw.
     */
    public void setDatas(List datas) {
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Appends items but notifies a full data-set change rather than only the inserted range, so
     * every visible row is rebound.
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
        // The parent is passed so the layout gets its layout params, but attachToRoot is false
        // because RecyclerView attaches the view itself.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.item_comment_my_msg, parent, false);
        return new MsgPraiseViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(@NonNull MsgPraiseViewHolder itemViewHolder, int position) {
        // For a null entry nothing below runs, so the recycled holder keeps the texts and click
        // listener from its previous bind.
        MyMsgPraiseEntity.Information information = mDatas.get(position);
        if (null != information) {
            MyMsgPraiseEntity.Content content = information.getContent();
            if (null != content) {
                // Cleared first so that, when this entry's time text is empty, a recycled holder
                // does not keep another row's date.
                itemViewHolder.mDtvCommentDate.setText("");
                // In reply mode, getReplyedCommentInfo() must be non-null, since its reply text is
                // read without a check.
                if (mType == 0) {
                    itemViewHolder.mSdvUserIcon.setImageURI(content.getPhoto());
                    itemViewHolder.mTvUserName.setText(content.getNick());
                    if (!TextUtils.isEmpty(content.getCreate_time_view())) {
                        itemViewHolder.mDtvCommentDate.setText(content.getCreate_time_view());
                    }
                    itemViewHolder.mTvCommentContent.setText(content.getContent());
                    itemViewHolder.mTvMyComment.setText("我的评论：" + content.getReplyedCommentInfo().getReply_comment());
                } else {
                    itemViewHolder.mTvCommentContent.setText("赞了你的评论");
                    itemViewHolder.mSdvUserIcon.setImageURI(content.getLkPhoto());
                    itemViewHolder.mTvUserName.setText(content.getLkNickName());
                    if (!TextUtils.isEmpty(content.getCreate_time_view())) {
                        itemViewHolder.mDtvCommentDate.setText(content.getCreate_time_view());
                    }
                    itemViewHolder.mTvMyComment.setText("我的评论：" + content.getComment().getContent());
                }


                // The badge and name colour are reset before the check so a recycled row from a
                // VIP user does not stay gold. mNameColors restores the layout's own colours.
                // getIcon() must be non-null, and only the exact strings "vip" and "VIP" match.
                itemViewHolder.mImageVip.setVisibility(View.GONE);
                itemViewHolder.mTvUserName.setTextColor(itemViewHolder.mNameColors);
                if (content.getIcon().equals("vip") || content.getIcon().equals("VIP")) {
                    itemViewHolder.mImageVip.setVisibility(View.VISIBLE);
                    itemViewHolder.mTvUserName.setTextColor(Color.parseColor("#DAB365"));
                }
                // The reply button is hidden for every row in this adapter.
                itemViewHolder.mTvReply.setVisibility(View.GONE);


            }
            // The bind position is stored as the row's tag, and the click handler reads the row
            // back through the tag. A fresh listener replaces the old one on every bind.
            itemViewHolder.view.setTag(position);
            itemViewHolder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // If the list has shrunk since the bind, the tagged index can be out of
                        // range; the resulting exception is caught by the outer catch.
                        MyMsgPraiseEntity.Information information = mDatas.get((Integer) itemViewHolder.view.getTag());
                        String newVersionType = null;
                        String leagueType = null;
                        String vc2title = null;
                        String league_id = null;
                        String new_version_action = null;
                        if (!"".equals(information.getContent().getComment().getExtra())) {
                            try {
                                // A parse failure is caught just below, leaving all five fields
                                // null. The Content is still built and opened with those null
                                // fields.
                                JSONObject nObj = new JSONObject(information.getContent().getComment().getExtra());
                                // optString gives "" when jump_uri is absent, so the later keys
                                // are still read.
                                String jumpUri = nObj.optString("jump_uri");
                                if (!TextUtils.isEmpty(jumpUri)) {
                                    // jump_uri is Base64 encoded
                                    jumpUri = new String(Base64.decode(jumpUri, Base64.DEFAULT));
                                    // scanForActivity obtains an activity from mContext for the
                                    // router. The decoded URI gets reporting parameters for page
                                    // "my.member.notice" and action "dianzan", and the return
                                    // skips the SSOpen path entirely.
                                    RSRouter.shared().jumpToWithUri(com.ixsatro.mobile.overseas.utils.Utils.scanForActivity(mContext),
                                            IxsaTroReportParamUtils.addJumpUriParams(jumpUri, "my.member.notice",
                                                    "dianzan"));
                                    return;
                                } else {
                                    // The action is read only when there is no jump_uri; it later
                                    // becomes the article id of the opened Content.
                                    new_version_action = nObj.optString("new_version_action");
                                }
                                // optString returns "" for a missing key. Fields therefore end up
                                // as "" when the JSON lacks them, but as null when extra is the
                                // empty string and no parsing happens.
                                vc2title = nObj.optString("vc2title");
                                newVersionType = nObj.optString("new_version_type");
                                leagueType = nObj.optString("league_type");
                                league_id = nObj.optString("leagueId");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        Content content = new Content();
                        // The value read from new_version_action is passed as the article id.
                        content.setNumarticleid(new_version_action);

                        content.setVc2title(vc2title);
                        content.setNew_version_type(newVersionType);
                        content.setLeague_type(leagueType);
                        content.setLeagueid(league_id);
                        SSOpen.OpenContent.open(mContext, content);


                    } catch (Exception e) {
                        // Any failure in the handler is only printed here, for example a null
                        // content or comment. In that case the tap opens nothing.
                        e.printStackTrace();
                    }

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
         * Captured from the freshly inflated name view before any bind tints it. onBindViewHolder
         * uses it to undo the VIP gold colour.
         */
        ColorStateList mNameColors;


        public MsgPraiseViewHolder(View v) {
            super(v);
            view = v;
            mTvMyComment = (TextView) view.findViewById(R.id.tv_my_msg_comment);
            mSdvUserIcon = (SimpleDraweeView) view.findViewById(R.id.sdv_user_icon);
            mTvUserName = (TextView) view.findViewById(R.id.tv_user_name);
            mNameColors = mTvUserName.getTextColors();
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
}
