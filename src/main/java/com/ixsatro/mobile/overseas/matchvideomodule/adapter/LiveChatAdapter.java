/*
 * Renders a live-room chat list with two row types, 1000 for system tips and 1001 for user
 * messages, each drawn by its own delegate. Messages are appended one at a time or in batches.
 * Only the single-message path trims the list from the front, and the tip row then switches to the
 * history text. User messages show a nickname and text, an optional VIP icon, a coloured name, and
 * a distinct background when the sender's uid matches the stored user id.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.adapter.base.ItemViewDelegate;
import com.ixsatro.mobile.overseas.adapter.base.MultiItemTypeAdapter;
import com.ixsatro.mobile.overseas.adapter.base.ViewHolder;
import com.ixsatro.mobile.overseas.anchorlivemodule.module.LiveMessageEntity;
import com.ixsatro.mobile.overseas.anchorlivemodule.presenter.TencentLiveIMManager;
import com.ixsatro.mobile.overseas.utils.Utils;

import java.util.List;

public class LiveChatAdapter extends MultiItemTypeAdapter<LiveMessageEntity> {

    public LiveChatAdapter(Context context, List<LiveMessageEntity> models){
        super(context,models);
        // Type codes map to delegates; the same codes are checked in addMessage and isForViewType.
        addItemViewDelegate(1000,new SystemDelegate());
        addItemViewDelegate(1001,new MsgDelegate());
    }

    /**
     * Only types 1000 and 1001 are added. Once the list exceeds 300 rows, the oldest message is
     * dropped and the first row is replaced by a history tip.
     */
    public void addMessage(LiveMessageEntity model){
        if(model.getType()==1001||model.getType()== 1000) {
            getDatas().add(model);
            if (getDatas().size() > 300) {
                // Worked case: at 301 rows, two removals from the front leave 299, and inserting
                // the tip restores 300.
                getDatas().remove(0);
                getDatas().remove(0);
                // The entity returned by setTipMessage, carrying the history string, becomes row
                // 0.
                getDatas().add(0,TencentLiveIMManager.getInstance().setTipMessage(mContext.getResources().getString(R.string.anchor_live_room_history)));
            }
            notifyDataSetChanged();
        }
    }

    /**
     * The batch path keeps only 1001 messages, applies no 300-row cap, and notifies once after the
     * loop.
     */
    public void addMessage(List<LiveMessageEntity> models){
        for(LiveMessageEntity model : models){
            if(model.getType()==1001) {
                getDatas().add(model);
            }
        }

        notifyDataSetChanged();
    }

    public void removeMessage(){
        if(getDatas()!=null){
            // Clears the list and redraws; with a null list, nothing happens.
            getDatas().clear();
            notifyDataSetChanged();
        }
    }

    /**
     * 系统提示
     */
    private class SystemDelegate implements ItemViewDelegate<LiveMessageEntity> {

        @Override
        public boolean isForViewType(LiveMessageEntity item, int position) {
            return 1000 == item.getType();
        }

        @Override
        public void convert(ViewHolder holder, LiveMessageEntity model, int position) {
            // The text is chosen at bind time: 300 rows or more show the history text, otherwise
            // the notice. After a trim, the list is exactly 300, so the tip reads as history.
            if(getDatas()!=null&&getDatas().size()>=300){
                holder.setText(R.id.anchor_live_tip_message_tv,mContext.getString(R.string.anchor_live_room_history));
            }else{
                holder.setText(R.id.anchor_live_tip_message_tv,mContext.getString(R.string.anchor_live_room_notice));
            }

        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.live_tip_message_layout;
        }
    }


    /**
     * 正常发言
     */
    private class MsgDelegate implements ItemViewDelegate<LiveMessageEntity> {

        @Override
        public boolean isForViewType(LiveMessageEntity item, int position) {
            return 1001 == item.getType();
        }

        @Override
        public void convert(ViewHolder holder, LiveMessageEntity model, int position) {
            TextView textView = holder.getView(R.id.anchor_live_user_level_tv);
            String text = Utils.parseNull(model.getText());
            // Without extra data, the row shows only the text on the "no" background.
            if (model.getExtra() == null) {
                holder.setBackgroundRes(R.id.anchor_live_user_level_rela, R.drawable.anchor_live_user_level_rela_no);
                textView.setText(text);
            } else {
                String userNickName = model.getExtra().getNick_name();
                // A sender counts as a member if user_level is "VIP" or user_level_plus is
                // "VIPPLUS"; either one gets the icon.
                boolean userLevel = "VIP".equals(model.getExtra().getUser_level());
                boolean userPlusLevel = "VIPPLUS".equals(model.getExtra().getUser_level_plus());
                String distinguishUid = model.getExtra().getUid();
                String uid = SSPreference.getInstance().getUserId();
                StringBuilder nickNameStr = new StringBuilder();
                // A leading space reserves index 0 for the icon image span.
                if (userPlusLevel || userLevel) {
                    nickNameStr.append(" ");
                }
                nickNameStr.append(Utils.parseNull(userNickName)).append(": ").append(text);
                SpannableStringBuilder spannStr = new SpannableStringBuilder(nickNameStr.toString());

                int lenIndex = 0;
                if (userPlusLevel || userLevel) {
                    // The image span covers exactly the placeholder space [0, 1), and lenIndex
                    // shifts the colour span past it.
                    spannStr.setSpan(new ImageSpan(mContext, R.drawable.mine_top_profess_member_icon_chat), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    lenIndex = 1;
                }

                // colorLen is the icon offset plus the nickname length plus one. For "Tom: hi"
                // without an icon, the colour covers [0, 4), which is "Tom:". With an icon, the
                // colour starts at 1 and ends at index 5.
                int colorLen = lenIndex + Utils.parseNull(userNickName).length() + 1;
                // The sender's own messages get the "yes" background; TextUtils.equals also
                // returns true when both uids are null.
                if (TextUtils.equals(distinguishUid, uid)) {
                    holder.setBackgroundRes(R.id.anchor_live_user_level_rela, R.drawable.anchor_live_user_level_rela_yes);
                } else {
                    holder.setBackgroundRes(R.id.anchor_live_user_level_rela, R.drawable.anchor_live_user_level_rela_no);
                }

                if (userPlusLevel || userLevel) {
                    // SPAN_EXCLUSIVE_INCLUSIVE means text inserted at the span's end would also
                    // take the colour.
                    spannStr.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.vip_text_color)), lenIndex, colorLen, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                } else {
                    spannStr.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_999)), lenIndex, colorLen, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                textView.setText(spannStr);

            }

        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.live_text_message_layout;
        }
    }
}
