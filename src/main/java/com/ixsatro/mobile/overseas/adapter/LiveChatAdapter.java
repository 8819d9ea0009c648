/*
 * Fills a RecyclerView of live-room chat rows from a LinkedList of LiveMessageEntity, with tip,
 * text, red-text and gift row types chosen by TencentLiveIMManager checks. appedMessage admits
 * some message kinds and caps the list at 300 rows, turning the first remaining row into a history
 * tip. addMessage bulk-adds and removeMessage clears; each ends with a full notifyDataSetChanged.
 * Text rows build a SpannableStringBuilder in which placeholder spaces before the nickname receive
 * team, VIP and VIP-plus icon spans and the nickname gets a color span, with the team icon loaded
 * asynchronously by Glide. Clicks on text and gift rows post an analytics event carrying the id
 * from setMatchId and may ask an IGiftListener activity to show the gift dialog.
 */
package com.ixsatro.mobile.overseas.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.anchorlivemodule.module.LiveMessageEntity;
import com.ixsatro.mobile.overseas.anchorlivemodule.presenter.TencentLiveIMManager;
import com.ixsatro.mobile.overseas.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.listener.IGiftListener;
import com.ixsatro.mobile.overseas.utils.Utils;
import com.ixsatro.mobile.overseas.view.CenterAlignImageSpan;

import java.util.LinkedList;
import java.util.List;

public class LiveChatAdapter extends RecyclerView.Adapter {

    private static final String TAG = "LiveChatAdapter";
    Context context;
    /**
     * Ordered oldest first: appedMessage appends at the end and trims the front. Every view-type
     * and binding call indexes into it by adapter position.
     */
    LinkedList<LiveMessageEntity> messages = new LinkedList<>();
    /**
     * Supplies the home and guest ids and images that isTeam matches a sender's camp against.
     */
    private LiveUrlEntity liveUrlEntity;
    /**
     * Written as a side effect of isTeam and read by onBindViewHolder right after, so it only
     * describes the row currently being bound.
     */
    private String teamIcon;
    /**
     * Appended as cont= to every click analytics event, and read at click time rather than at bind
     * time.
     */
    private String matchId;
    private int tag_position = 0;

    public LiveChatAdapter(Context con, LiveUrlEntity entity) {
        this.context = con;
        this.liveUrlEntity = entity;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View types come from getItemViewType: 1 gives a tip row, 3 a red row and GIFT_TYPE a
        // gift row, while 2 and the fallback 0 both fall through to a plain text row.
        if (viewType == 1) {
            return new TipsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.live_tip_message_layout, parent, false));
        }
        if (viewType == 3) {
            return new RedViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.live_red_message, parent, false));
        }
        if (viewType == GiftViewHolder.GIFT_TYPE) {
            return new GiftViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_live_chat_send_gift_item, parent, false));
        }
        return new TextViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.live_text_message_layout, parent, false));
    }

    private synchronized void appendImageSpan(String content, boolean isTeam, boolean isVip, boolean isVipPlus, String teamIcon, RecyclerView.ViewHolder viewHolder, String nickName, String userId, String sUser) {
        // Holds one space per badge, in team, VIP, VIP-plus order. Each space is later covered by
        // an icon span, so the badge count decides where the nickname starts.
        StringBuilder prefeStringBuilder = new StringBuilder();
        if (isTeam) {
            prefeStringBuilder.append(" ");//占位放头像
        }
        if (isVip) {
            prefeStringBuilder.append(" ");//占为放Vip图标
        }
        if (isVipPlus) {
            prefeStringBuilder.append(" ");//占为放Vip图标
        }
        StringBuilder appendContent = new StringBuilder();
        appendContent.append(prefeStringBuilder);
        appendContent.append(content);
        String allContent = appendContent.toString();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(allContent);
        ((TextViewHolder) viewHolder).level_tv.setTag(spannableStringBuilder);
        if (isTeam) {
            // With a team badge, the text is shown first without badges, and the badge spans are
            // applied inside this callback once the bitmap arrives.
            setText(viewHolder, spannableStringBuilder, nickName, userId, sUser, isVip, prefeStringBuilder.length() == 0 ? 0 : prefeStringBuilder.length());
            // The badge spans are added only when the bitmap arrives, and setText runs again to
            // push the updated builder into the view.
            Glide.with(context).load(teamIcon + "?imageMogr2/thumbnail/50x50").asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    // A different tag means the holder was rebound to another message in the
                    // meantime, so this bitmap must not touch it.
                    if (((TextViewHolder) viewHolder).level_tv.getTag() != spannableStringBuilder) {
                        return;
                    }
                    // Scaled so the shorter side is 50 pixels, then placed at index 0, the team
                    // slot.
                    Bitmap sCutURL = imageScale(resource, 50, 50);
                    spannableStringBuilder.setSpan(new CenterAlignImageSpan(context, sCutURL), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Badge positions follow the prefix order. With team and VIP the VIP icon sits
                    // at 1..2; without team it sits at 0..1.
                    if (isVip) {
                        //vip图标
                        if (isTeam) {
                            spannableStringBuilder.setSpan(new ImageSpan(context, R.drawable.mine_top_ordinary_member_icon_chat), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            spannableStringBuilder.setSpan(new ImageSpan(context, R.drawable.mine_top_ordinary_member_icon_chat), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                    // VIP-plus goes after whatever badges come before it: at 2..3 with both team
                    // and VIP, at 0..1 with neither, otherwise at 1..2. For example, team without
                    // VIP puts it at 1..2.
                    if (isVipPlus) {
                        if (isTeam && isVip) {
                            spannableStringBuilder.setSpan(new ImageSpan(context, R.drawable.mine_top_profess_member_icon_chat), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            if (!isTeam && !isVip) {
                                spannableStringBuilder.setSpan(new ImageSpan(context, R.drawable.mine_top_profess_member_icon_chat), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            } else {
                                spannableStringBuilder.setSpan(new ImageSpan(context, R.drawable.mine_top_profess_member_icon_chat), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }
                    }
                    setText(viewHolder, spannableStringBuilder, nickName, userId, sUser, isVip, prefeStringBuilder.length() == 0 ? 0 : prefeStringBuilder.length());
                }
            });
        } else {
            // This branch has no team badge, so the isTeam tests below always take their else side
            // and the spans are applied at once.
            if (isVip) {
                //vip图标
                if (isTeam) {
                    spannableStringBuilder.setSpan(new ImageSpan(context, R.drawable.mine_top_ordinary_member_icon_chat), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    spannableStringBuilder.setSpan(new ImageSpan(context, R.drawable.mine_top_ordinary_member_icon_chat), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            if (isVipPlus) {
                if (isTeam && isVip) {
                    spannableStringBuilder.setSpan(new ImageSpan(context, R.drawable.mine_top_profess_member_icon_chat), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    if (!isTeam && !isVip) {
                        spannableStringBuilder.setSpan(new ImageSpan(context, R.drawable.mine_top_profess_member_icon_chat), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        spannableStringBuilder.setSpan(new ImageSpan(context, R.drawable.mine_top_profess_member_icon_chat), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
            // The prefix length equals the badge count, so the nickname coloring starts right
            // after the icons.
            setText(viewHolder, spannableStringBuilder, nickName, userId, sUser, isVip, prefeStringBuilder.length() == 0 ? 0 : prefeStringBuilder.length());
        }
    }

    /**
     * Colors the nickname range that follows the badge placeholders and chooses the row background
     * by whether the message is the current user's own. It then pushes the builder into the
     * TextView.
     */
    public void setText(RecyclerView.ViewHolder viewHolder, SpannableStringBuilder spannableStringBuilder, String nickName, String userId, String sUserId, boolean isVip, int prefeStringLength) {
        /**用户昵称颜色*/
        //Vip或者普通用户以及自己
        int startIndex = prefeStringLength;//起始位置
        // With an empty nickname the range is empty. For example, a prefix of 2 with nickname Amy
        // colors indices 2 to 5.
        int endIndex = startIndex;
        if (!TextUtils.isEmpty(nickName)) {
            endIndex = startIndex + nickName.length();
        }
        //添加个人信息标签
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(sUserId) && sUserId.equals(userId)) {
            // The user's own messages get the same color as VIP nicknames plus the highlighted
            // background.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#D99D27")), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            ((TextViewHolder) viewHolder).anchor_live_user_level_rela.setBackgroundResource(R.drawable.anchor_live_user_level_rela_yes);
        } else {
            ((TextViewHolder) viewHolder).anchor_live_user_level_rela.setBackgroundResource(R.drawable.anchor_live_user_level_rela_no);
            // Other users get the plain background, with the nickname colored gold for VIP and
            // grey otherwise.
            if (isVip) {
                spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#D99D27")), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            } else {
                spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#6D7380")), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
        ((TextViewHolder) viewHolder).level_tv.setText(spannableStringBuilder);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TipsViewHolder) {
            // Once the list reaches the 300-row cap, the tip row shows the history text instead of
            // the room notice. appedMessage rewrites row 0 into a history tip at the same point.
            if (messages != null && messages.size() >= 300) {
                ((TipsViewHolder) holder).tip_tv.setText(R.string.anchor_live_room_history);
            } else {
                ((TipsViewHolder) holder).tip_tv.setText(R.string.match_live_room_notice);
            }
        } else if (holder instanceof TextViewHolder) {
            // A text row with no extra shows only its text, with the default background and no
            // click handler.
            if (messages.get(position).getExtra() != null) {
                String nickName = messages.get(position).getExtra().getNick_name();
                // isTeam also sets teamIcon, which appendImageSpan receives below, so this call
                // must come before that one.
                boolean isTeam = isTeam(messages.get(position).getExtra().getCamp());
                boolean isVip = isVip(messages.get(position).getExtra().getUser_level());
                boolean isVipPlus = isVipPlus(messages.get(position).getExtra().getUser_level_plus());
                String userId = messages.get(position).getExtra().getUid();
                // 获取自己的userID
                String sUserId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
                // The nickname is repeated at the start of the content so that setText's color
                // range, which counts nickName.length() after the badges, lands on it.
                String content = nickName + ": " + messages.get(position).getText();
                appendImageSpan(content, isTeam, isVip, isVipPlus, teamIcon, holder, nickName, userId, sUserId);

                ((TextViewHolder) holder).level_tv.setOnClickListener(view -> {
                    // rseat is the 1-based row, so position 4 sends rseat=5. This position is
                    // captured at bind time and is used again below to re-read the message.
                    String contString = "&page=400&block=liaotian&rseat=" + (position + 1) + "&act=3030&cont=" + matchId;
                    RSDataPost.shared().addEvent(contString);

                    // Tapping one's own message logs the event but opens no dialog.
                    if (TextUtils.equals(messages.get(position).getExtra().getUid(), SSPreference.getInstance().getUserId())) {
                        return;
                    }

                    // The dialog opens only if the context unwraps to an activity implementing
                    // IGiftListener; otherwise the click only logs.
                    Activity activity = Utils.scanForActivity(context);
                    if (activity instanceof IGiftListener) {
                        ((IGiftListener) activity).onGiftDialogShow(messages.get(position).getExtra().getNick_name(), messages.get(position).getExtra().getAvatar(), messages.get(position).getText(), messages.get(position).getExtra().getUid(), "00", messages.get(position).getExtra().getCamp());
                    }
                });
            } else {
                ((TextViewHolder) holder).level_tv.setTag(null);
                ((TextViewHolder) holder).level_tv.setText(messages.get(position).getText());
                ((TextViewHolder) holder).level_tv.setOnClickListener(null);
                ((TextViewHolder) holder).anchor_live_user_level_rela.setBackgroundResource(R.drawable.anchor_live_user_level_rela_no);
            }


        } else if (holder instanceof RedViewHolder) {
            RedViewHolder mHolder = (RedViewHolder) holder;
            mHolder.setRedValue(context, mHolder, position, messages.get(position));
        } else if (holder instanceof GiftViewHolder) {
            GiftViewHolder mHolder = (GiftViewHolder) holder;
            mHolder.setData(context, position, messages.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The checks run in this order and the first match wins. A message matching none gets 0,
        // which onCreateViewHolder treats as a text row.
        if (TencentLiveIMManager.isTip(messages.get(position))) {
            return 1;
        }

        if (TencentLiveIMManager.isTextMessage(messages.get(position))) {
            return 2;
        }
        if (TencentLiveIMManager.isRedTextMessage(messages.get(position))) {
            return 3;
        }
        if (TencentLiveIMManager.isGiftMessage(messages.get(position))) {
            return GiftViewHolder.GIFT_TYPE;
        }
        return 0;
    }

    public void appedMessage(LiveMessageEntity message) {
        // Only types 1001 and 1000 plus red-text and gift messages are accepted; anything else is
        // dropped with no refresh.
        if (message.getType() == 1001 || message.getType() == 1000 || TencentLiveIMManager.isRedTextMessage(message) || TencentLiveIMManager.isGiftMessage(message)) {
            messages.add(message);
            //最多保留300条，首条替换为历史提示
            if (messages.size() > 300) {
                messages.removeFirst();
                messages.set(0, TencentLiveIMManager.getInstance().setTipMessage(context.getResources().getString(R.string.anchor_live_room_history)));
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Keeps only type 1001 entries and appends them in list order. Unlike appedMessage, it applies
     * no 300-row trim.
     */
    public void addMessage(List<LiveMessageEntity> liveMessageEntities) {
        for (LiveMessageEntity entity : liveMessageEntities) {
            if (entity.getType() == 1001) {
                messages.add(entity);
            }
        }
        notifyDataSetChanged();
    }

    public void removeMessage() {
        messages.clear();
        notifyDataSetChanged();
    }

    /**
     * An exact, case-sensitive match, so null or any other level gives false.
     */
    public boolean isVip(String num) {
        return "VIP".equals(num);
    }

    /**
     * Returns whether camp matches the home or guest id. As a side effect it stores that side's
     * image in teamIcon, or clears teamIcon when there is no match.
     */
    public boolean isTeam(String camp) {
        if (TextUtils.isEmpty(camp)) {
            teamIcon = null;
            return false;
        } else {
            // Home is checked first, so if both ids equal camp the home image wins.
            if (TextUtils.equals(liveUrlEntity.getHomeid(), camp)) {
                teamIcon = liveUrlEntity.getHome_img();
                return true;
            } else if (TextUtils.equals(liveUrlEntity.getGuestid(), camp)) {
                teamIcon = liveUrlEntity.getGuest_img();
                return true;
            } else {
                teamIcon = null;
                return false;
            }
        }
    }

    public boolean isVipPlus(String num) {
        // An exact, case-sensitive match against VIPPLUS; null gives false.
        return "VIPPLUS".equals(num);
    }

    public class TextViewHolder extends RecyclerView.ViewHolder {
        TextView level_tv;
        RelativeLayout anchor_live_user_level_rela;

        public TextViewHolder(@NonNull View itemView) {
            super(itemView);
            this.level_tv = itemView.findViewById(R.id.anchor_live_user_level_tv);
            this.anchor_live_user_level_rela = itemView.findViewById(R.id.anchor_live_user_level_rela);
        }
    }

    public class TipsViewHolder extends RecyclerView.ViewHolder {
        TextView tip_tv;

        public TipsViewHolder(@NonNull View itemView) {
            super(itemView);
            this.tip_tv = itemView.findViewById(R.id.anchor_live_tip_message_tv);
        }
    }

    public class GiftViewHolder extends RecyclerView.ViewHolder {
        /**
         * Kept apart from the values 0 to 3 that getItemViewType returns for the other rows.
         */
        public static final int GIFT_TYPE = 10000;
        private FrameLayout mFrGiftRoot;
        private SimpleDraweeView ivSenderHeader;
        private TextView txtNickName;
        private TextView txtSend;
        private TextView txtSendCountDesc;
        private SimpleDraweeView ivTargetIcon;
        private TextView txtTargetName;
        private TextView txtTargetMessage;
        private ImageView imgGiftIcon;

        public GiftViewHolder(@NonNull View itemView) {
            super(itemView);
            // Only the root container is looked up here. The inner views are found again by
            // initView on each bind because the child layout is replaced.
            mFrGiftRoot = itemView.findViewById(R.id.fr_gift_root);
        }

        public void setData(Context context, int position, LiveMessageEntity liveMessageEntity) {
            if (liveMessageEntity == null) {
                return;
            }
            LiveMessageEntity.TargetMessageBean targetMessage = liveMessageEntity.getTarget_message();
            LiveMessageEntity.MessageExtra extra = liveMessageEntity.getExtra();
            // Clears the previous child so each bind inflates a fresh self or other layout.
            // initView must run before bindData, since bindData writes through the fields it sets.
            mFrGiftRoot.removeAllViews();
            // The self layout is used only when a user id is stored and it equals the gift's
            // target id.
            if (!TextUtils.isEmpty(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))
                    && TextUtils.equals(targetMessage.getTargetId(), SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))) {
                //送给自己
                View send2SeltView = LayoutInflater.from(context).inflate(R.layout.layout_gift_send_selft_item, null);
                initView(send2SeltView);
                mFrGiftRoot.addView(send2SeltView);
                bindData(targetMessage, extra, true);
                // This click opens the dialog without checking whether the sender is the current
                // user, and passes getSupportTeamId as the last argument.
                send2SeltView.setOnClickListener(v -> {
                    RSDataPost.shared().addEvent("&page=400&block=liaotian&rseat=" + (position + 1) + "&act=3030&cont=" + matchId);
                    Activity activity = Utils.scanForActivity(context);
                    if (activity instanceof IGiftListener) {
                        ((IGiftListener) activity).onGiftDialogShow(messages.get(position).getExtra().getNick_name(),
                                messages.get(position).getExtra().getAvatar(), messages.get(position).getText(),
                                messages.get(position).getExtra().getUid(), "00", messages.get(position).getExtra().getSupportTeamId());
                    }
                });
            } else {
                //送给他人
                View send2OthertView = LayoutInflater.from(context).inflate(R.layout.layout_gift_send_other_item, null);
                initView(send2OthertView);
                mFrGiftRoot.addView(send2OthertView);
                bindData(targetMessage, extra, false);
                send2OthertView.setOnClickListener(v -> {
                    RSDataPost.shared().addEvent("&page=400&block=liaotian&rseat=" + (position + 1) + "&act=3030&cont=" + matchId);
                    // Gifts sent by the current user log the event but open no dialog.
                    if (TextUtils.equals(extra.getUid(), SSPreference.getInstance().getUserId())) {

                        return;
                    }

                    Activity activity = Utils.scanForActivity(context);
                    if (activity instanceof IGiftListener) {
                        ((IGiftListener) activity).onGiftDialogShow(messages.get(position).getExtra().getNick_name(),
                                messages.get(position).getExtra().getAvatar(), messages.get(position).getText(),
                                messages.get(position).getExtra().getUid(), "00", messages.get(position).getExtra().getSupportTeamId());
                    }
                });
            }
        }

        private void bindData(LiveMessageEntity.TargetMessageBean target_message, LiveMessageEntity.MessageExtra extra, boolean isYouSelft) {

            String nickName = extra.getNick_name();
            String userIcon = extra.getAvatar();
            // The send count arrives as a string and is turned into an int through RSEngine.getInt
            // before being formatted into the description.
            int sendCount = RSEngine.getInt(target_message.getSendNums());
            String targetName = target_message.getTargetName();
            String targetIcon = target_message.getTargetImg();
            String message = target_message.getSendMsgContent();
            ivSenderHeader.setImageURI(Utils.parseNull(userIcon));
            if (!TextUtils.isEmpty(nickName)) {
                // Text is clipped by subStringStr: the nickname to 5 characters, the target name
                // to 4 in the self layout or 5 otherwise, and the message to 4 or 8.
                txtNickName.setText(subStringStr(nickName, 5));
            } else {
                txtNickName.setText("");
            }
            String sendDesc = "送出" + sendCount + "个";
            txtSendCountDesc.setText(sendDesc);
            if (!TextUtils.isEmpty(targetName)) {
                txtTargetName.setText(subStringStr(targetName, isYouSelft ? 4 : 5));
            } else {
                txtTargetName.setText("");
            }

            if (!TextUtils.isEmpty(message)) {
                txtTargetMessage.setText(subStringStr(message, isYouSelft ? 4 : 8));
            } else {
                txtTargetMessage.setText("");
            }

            if (!TextUtils.isEmpty(targetIcon)) {
                // Target type 00 gets rounded corners through Utils.setRoundParams before the
                // image is set.
                if (TextUtils.equals(target_message.getTargetType(), "00")) {
                    Utils.setRoundParams(context, ivTargetIcon);
                }
                ivTargetIcon.setVisibility(View.VISIBLE);
                ivTargetIcon.setImageURI(targetIcon);
            } else {
                ivTargetIcon.setVisibility(View.GONE);

            }

            String giftIconUrl = target_message.getPreviewImage();
            // The gift preview is loaded with Glide, and an empty URL hides the icon instead.
            if (!TextUtils.isEmpty(giftIconUrl)) {
                imgGiftIcon.setVisibility(View.VISIBLE);
                Glide.with(context).load(giftIconUrl).into(imgGiftIcon);
            } else {
                imgGiftIcon.setVisibility(View.GONE);

            }
        }

        /**
         * Keeps the first spanArg characters and appends an ellipsis only when the text is longer.
         * For example, abcdefg with 5 gives abcde..., while abcde with 5 comes back unchanged.
         */
        private String subStringStr(String desc, int spanArg) {
            if (spanArg < desc.length()) {
                String desc2 = desc.substring(0, spanArg) + "...";
                return desc2;
            } else {
                return desc;
            }
        }

        /**
         * Points the fields at the views of the just-inflated child, so bindData writes to the
         * layout now on screen.
         */
        private void initView(View view) {
            ivSenderHeader = view.findViewById(R.id.iv_sender_header);
            txtNickName = view.findViewById(R.id.txt_nick_name);
            txtSendCountDesc = view.findViewById(R.id.txt_send_count_desc);
            txtSend = view.findViewById(R.id.txt_send);
            ivTargetIcon = view.findViewById(R.id.iv_target_icon);
            txtTargetName = view.findViewById(R.id.txt_target_name);
            txtTargetMessage = view.findViewById(R.id.txt_target_message);
            imgGiftIcon = view.findViewById(R.id.img_gift_icon);
        }
    }

    /**
     * Scales by the ratio of the shorter side on both axes, keeping the aspect ratio. A 100x200
     * source uses 0.5 and becomes 50x100; a 200x100 source uses 0.5 from the height and becomes
     * 100x50.
     */
    public static Bitmap imageScale(Bitmap bitmap, int dst_w, int dst_h) {
        int src_w = bitmap.getWidth();
        int src_h = bitmap.getHeight();
        float scale_w = ((float) dst_w) / src_w;
        float scale_h = ((float) dst_h) / src_h;
        Matrix matrix = new Matrix();
        if (src_w <= src_h) {
            matrix.postScale(scale_w, scale_w);
        } else {
            matrix.postScale(scale_h, scale_h);
        }
        Bitmap dstbmp = Bitmap.createBitmap(bitmap, 0, 0, src_w, src_h, matrix, true);
        return dstbmp;
    }

    /**
     * Click handlers read matchId when they fire, so calling this later changes the cont value for
     * rows that are already bound.
     */
    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }
}
