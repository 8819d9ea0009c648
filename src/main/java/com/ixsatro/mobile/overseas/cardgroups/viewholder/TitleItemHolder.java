/*
 * Binds a section header row: bindData shows the block name and makes the whole row clickable. A
 * tap opens a news list or an album list screen, chosen by the block's list_type, and then reports
 * a "more" click if a channel id was set. setmChannelId must therefore be called before the user
 * taps for the report to be sent.
 */
package com.ixsatro.mobile.overseas.cardgroups.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.haha.http.HaHttpParams;
import com.ixsatro.mobile.common.entity.MainContentNewEntity;
import com.ixsatro.mobile.common.report.Reporter;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.cardgroups.base.BaseViewHolder;
import com.ixsatro.mobile.overseas.utils.IntentUtils;

/**
 * 标题
 */

public class TitleItemHolder extends BaseViewHolder<MainContentNewEntity.Block> {

    private TextView tv_title;
    private TextView tv_more;
    private String title;
    private String mChannelId;

    public TitleItemHolder(View itemView) {
        super(itemView);

    }

    public void setmChannelId(String mChannelId) {
        this.mChannelId = mChannelId;
    }

    @Override
    public void bindView(View convertView) {
        // Uses the holder's itemView instead of the convertView argument, so the two must be the
        // same view for the lookups to succeed.
        tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        tv_more = (TextView) itemView.findViewById(R.id.tv_more);
    }


    @Override
    public void bindData(MainContentNewEntity.Block block) {
        super.bindData(block);
        tv_title.setText(block.getName());

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the block from itemView's tag, not the block passed to bindData. The tag
                // must hold a Block when tapped, or the cast or the calls after it throw.
                MainContentNewEntity.Block block = (MainContentNewEntity.Block) itemView.getTag();
                String list_type = block.getList_type();
                String name = block.getName();

                String actionUrl = block.getNew_version_action();

                // Any other list_type opens no screen, but the report below is still sent.
                if ("news_list".equals(list_type)) {
                    IntentUtils.startNewsListActivity(itemView.getContext(), name, actionUrl);
                } else if ("album_list".equals(list_type)) {
                    IntentUtils.startAlbumListActivity(itemView.getContext(), name, actionUrl);
                }

                // A null or empty channel id skips the report.
                if(!TextUtils.isEmpty(mChannelId)){
                    HaHttpParams params = HaHttpParams.newParams().put("act", "3024")
                            .put("cid", mChannelId).put("name", name).put("cont", "more");
                    Reporter.getInstance().report(params);
                }

            }
        });
    }

}
