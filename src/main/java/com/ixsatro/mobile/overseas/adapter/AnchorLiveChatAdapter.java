/*
 * Holds the chat messages of an anchor's live room in a linked list and renders them with two row
 * layouts. Tip rows show plain text; other rows show a styled line with the sender's level badge,
 * nick name and message. TencentLiveIMManager classifies each message as view type 1 for tips, 2
 * for text and 0 otherwise, and onCreateViewHolder gives every non-tip type the text layout.
 * appedMessage accepts single messages and trims history to 100 entries, addMessage appends a
 * batch, and removeMessage empties the list. Each of these ends by redrawing the whole list.
 */
package com.ixsatro.mobile.overseas.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.anchorlivemodule.module.LiveMessageEntity;
import com.ixsatro.mobile.overseas.anchorlivemodule.presenter.TencentLiveIMManager;

import java.util.LinkedList;
import java.util.List;

public class AnchorLiveChatAdapter extends RecyclerView.Adapter {
    /**
     * Insertion order is display order; appedMessage removes the head when the list grows past
     * 100.
     */
    LinkedList<LiveMessageEntity> messages = new LinkedList<>();
    Context context;
    public AnchorLiveChatAdapter(Context context) {
        this.context=context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
           return new TipsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.anchor_live_tip_message_layout,parent,false));
        } else {
            return new TextViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.anchor_live_text_message_layout,parent,false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TipsViewHolder) {
          ((TipsViewHolder) holder).tip_tv.setText(messages.get(position).getText());
        } else if(holder instanceof TextViewHolder){
            // Without extra data there is no nick name or level, so only the message text is shown.
            if(messages.get(position).getExtra()==null){
                ((TextViewHolder)holder).level_tv.setText(messages.get(position).getText());
                return;
            }
            String nick_name = messages.get(position).getExtra().getNick_name();
            String myNickName = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_NICKNAME);
            String user_level =messages.get(position).getExtra().getUser_level();
            if(!TextUtils.isEmpty(user_level)) {
                user_level=" "+user_level+" ";
            }

            // For level "5", nick "Tom" and text "hi" this builds " 5  Tom：hi": the padded level "
            // 5 ", one space, the nick name, a full-width colon and the text.
            String s = user_level+" " +nick_name + "："+messages.get(position).getText();
            SpannableStringBuilder builder = new SpannableStringBuilder(s);
            int nick_start=0,nick_end=0;
            if(!TextUtils.isEmpty(nick_name)) {
                // indexOf returns the first match, so in " 5  Tom：hi" the nick span runs from 4 to
                // 7. With an empty nick name both bounds stay 0 and the colour span covers
                // nothing.
                nick_start = s.indexOf(nick_name);
                nick_end = nick_name.length() + nick_start;
            }
            // The second colour is used only when both names are non-empty and equal, that is, for
            // the current user's own messages; every other case gets the first colour.
            if(TextUtils.isEmpty(myNickName)|| TextUtils.isEmpty(nick_name)|| !myNickName.equals(nick_name)){
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), nick_start, nick_end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            } else {
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#ffb422")), nick_start, nick_end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }

            if (!TextUtils.isEmpty(user_level)) {
                // The length includes the padding spaces, so the badge background and the 12 dip
                // text size cover " 5 " (0 to 3) but not the separating space.
                int length = user_level.length();
                // The colour is looked up with the unpadded level from the extra data, not with
                // the padded copy used in the text.
                String chatUserLevelColor = TencentLiveIMManager.getInstance().getChatUserLevelColor(messages.get(position).getExtra().getUser_level());
                builder.setSpan(new BackgroundColorSpan(Color.parseColor(chatUserLevelColor)), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new AbsoluteSizeSpan(12, true), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            ((TextViewHolder)holder).level_tv.setText(builder);
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (TencentLiveIMManager.isTip(messages.get(position))) {
            return 1;
        } else if(TencentLiveIMManager.isTextMessage(messages.get(position))) {
            return 2;
        }
        return 0;
    }

    public void appedMessage(LiveMessageEntity message){
        // Only types 1000 and 1001 are kept; anything else is dropped before any redraw.
        if(message.getType()==1001||message.getType()==1000){
            messages.add(message);
        }else {
            return;
        }
        // With 100 messages held, a new one makes 101. The oldest is removed and the new head is
        // overwritten with the history tip, leaving 100 entries led by the tip. On later overflows
        // the removed head is that earlier tip, and the next message becomes the new tip.
        if (messages.size() > 100) {
            messages.removeFirst();
            messages.set(0,TencentLiveIMManager.getInstance().setTipMessage(context.getResources().getString(R.string.anchor_live_room_history)));
        }
        notifyDataSetChanged();
    }

    public void addMessage(List<LiveMessageEntity> list){
        // Only type 1001 is taken from the batch, and the 100-entry limit is not applied here.
        for (LiveMessageEntity liveMessageEntity : list) {
            if(liveMessageEntity.getType()==1001){
                messages.add(liveMessageEntity);
            }
        }
        notifyDataSetChanged();
    }

    public void removeMessage(){
        messages.clear();
        notifyDataSetChanged();
    }

    public class TipsViewHolder extends RecyclerView.ViewHolder{
        TextView tip_tv;
        public TipsViewHolder(@NonNull View itemView) {
            super(itemView);
            tip_tv = itemView.findViewById(R.id.anchor_live_tip_message_tv);
        }
    }

    public class TextViewHolder extends RecyclerView.ViewHolder{
        TextView level_tv;
        public TextViewHolder(@NonNull View itemView) {
            super(itemView);
            level_tv = itemView.findViewById(R.id.anchor_live_user_level_tv);
        }
    }

}
