/*
 * Binds narrator rooms into list rows. Each row shows the title, a member badge for pay type "1",
 * and highlighting driven by each item's isSelect flag. A tap asks the listener for the room's
 * video URL and then hands the item, that URL and the room to onSwitchNarrator. setUnSelect only
 * clears the flags, so the caller has to refresh the list.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.newlive.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.ixsatro.mobile.common.entity.match.MatchRoomInfo;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.adapter.base.CommonAdapter;
import com.ixsatro.mobile.overseas.adapter.base.ViewHolder;
import com.ixsatro.mobile.overseas.matchvideomodule.newlive.control.LiveNarratorControlView;
import com.ixsatro.mobile.overseas.utils.Utils;

import java.util.List;

public class NarratorAdapter extends CommonAdapter<MatchRoomInfo> {
    private LiveNarratorControlView.ClickNarratorListener clickNarratorListener;

    public NarratorAdapter(Context context, List<MatchRoomInfo> list, LiveNarratorControlView.ClickNarratorListener clickNarratorListener) {
        super(context, R.layout.item_live_narrator, list);
        this.clickNarratorListener = clickNarratorListener;
    }

    @Override
    public void convert(ViewHolder holder, MatchRoomInfo item, int position) {
        holder.setText(R.id.tv_narrator_name, Utils.parseNull(item.title));
        FrameLayout fl_narrator_flag = (FrameLayout) holder.getView(R.id.fl_narrator_flag);

        // Pay type "1" shows the member icon, and the second flag appears only when such a room is
        // also selected; every other pay type hides both.
        if (TextUtils.equals("1", item.matchRoomPayType)) {
            holder.setVisible(R.id.iv_narrator_member, true);


            if (item.isSelect)
                holder.setVisible(R.id.v_narrator_flag2, true);
            else
                holder.setVisible(R.id.v_narrator_flag2, false);


        } else {
            holder.setVisible(R.id.iv_narrator_member, false);
            holder.setVisible(R.id.v_narrator_flag2, false);
        }

        // Both visibility and selected state are set in each branch, so a recycled row never keeps
        // the previous item's highlight.
        if (item.isSelect) {
            holder.setSelected(R.id.rl_narrator_item, true);
            holder.setSelected(R.id.tv_narrator_name, true);
            holder.setVisible(R.id.iv_narrator_anim, true);
        } else {
            holder.setSelected(R.id.rl_narrator_item, false);
            holder.setSelected(R.id.tv_narrator_name, false);
            holder.setVisible(R.id.iv_narrator_anim, false);
        }
        // The listener is set again on every bind because rows are recycled; it captures this
        // bind's item.
        holder.getView(R.id.rl_narrator_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickNarratorListener != null) {
                    String videoUrl = clickNarratorListener.getVideoUrl(item.room);
                    clickNarratorListener.onSwitchNarrator(item, videoUrl, item.room);
                }

            }
        });
    }

    /**
     * Changes only the model flags and does not call notifyDataSetChanged, so visible rows keep
     * their highlight until the list is redrawn.
     */
    public void setUnSelect() {
        List<MatchRoomInfo> list = getDatas();
        if (list == null) {
            return;
        }
        for (MatchRoomInfo lItem : list)
            lItem.isSelect = false;
    }
}
