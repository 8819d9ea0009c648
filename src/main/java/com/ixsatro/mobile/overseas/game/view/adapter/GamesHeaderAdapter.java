/*
 * Supplies sticky date headers for the game list, reading every row from the data list of the
 * GamesSubFragmentAdapter given to the constructor. getHeaderId groups rows by the calendar day of
 * their match room start timestamp, so neighbouring rows from the same day share one header.
 * onBindViewHolder then fills that header with the row's date title or a formatted start time,
 * plus an optional special-info tag. Positions are checked against the adapter's data size because
 * this class keeps no data of its own.
 */
package com.ixsatro.mobile.overseas.game.view.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eowise.recyclerview.stickyheaders.StickyHeadersAdapter;
import com.ixsatro.mobile.common.entity.NewSubGameEntity;
import com.ixsatro.mobile.common.entity.NewSubGameEntity.RetDataBean.ListBean;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.overseas.R;

import java.util.Calendar;
import java.util.List;

public class GamesHeaderAdapter implements StickyHeadersAdapter<GamesHeaderAdapter.ViewHolder> {
    private List<NewSubGameEntity.RetDataBean.ListBean> items;

    /**
     * Reused by getHeaderId on every call; each setTimeInMillis overwrites the previous row's
     * time, and days follow the default time zone.
     */
    private Calendar calendar = Calendar.getInstance();
    GamesSubFragmentAdapter adapter;

    /**
     * When nonzero, ViewHolder forces this height onto the date text.
     */
    private int mDecorateHeight = 0;

    public GamesHeaderAdapter(GamesSubFragmentAdapter adapter) {
        this.adapter = adapter;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup gridView) {
        View view = LayoutInflater.from(gridView.getContext())
                .inflate(R.layout.games_list_date_item_layout, gridView, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder viewholder, int position) {
        Logcat.e("----------当前位置", position + "时间" + adapter.getDatas().size());
        if (position < adapter.getDatas().size() && adapter.getDatas().get(position).getMatchBaseInfo() != null) {
            if (position < adapter.getDatas().size()) {

                String matchRoomStartTimeStamp = adapter.getDatas().get(position).getMatchBaseInfo().getMatchRoomStartTimeStamp();
                adapter.getDatas().get(position).getDisplay_model();

                ListBean listBean = adapter.getDatas().get(position).getListBean();
                // With an empty timestamp the date text is not set, so a recycled header keeps
                // whatever text it already had.
                if (!TextUtils.isEmpty(matchRoomStartTimeStamp)) {
                    // The timestamp is in seconds, so "1700000000" becomes 1700000000000 ms before
                    // formatting.
                    String time = TimeUtils.formatMatch(Long.valueOf(matchRoomStartTimeStamp) * 1000L);
                    Logcat.e("----------当前时间", matchRoomStartTimeStamp + "时间" + time);

                    // A non-empty date title from the row takes priority over the formatted start
                    // time.
                    if (!TextUtils.isEmpty(adapter.getDatas().get(position).getDate_title())) {
                        viewholder.letter.setText(adapter.getDatas().get(position).getDate_title());
                    } else {
                        viewholder.letter.setText(time);
                    }

                }


                // A non-empty special info title shows the tag and stores the position as its tag;
                // otherwise the tag is hidden and its stored position cleared.
                if (listBean != null && listBean.getSpecialBaseInfo() != null) {
                    String title = listBean.getSpecialBaseInfo().getTitle();
                    if (!TextUtils.isEmpty(title)) {
                        viewholder.txt_tag.setVisibility(View.VISIBLE);
                        viewholder.txt_tag.setText(title);
                        viewholder.txt_tag.setTag(position);
                    } else {
                        viewholder.txt_tag.setVisibility(View.GONE);
                        viewholder.txt_tag.setTag(null);
                    }
                } else {
                    viewholder.txt_tag.setVisibility(View.GONE);
                    viewholder.txt_tag.setTag(null);
                }

            }
        }
    }

    @Override
    public long getHeaderId(int position) {
        try {
            // A null match base info or a non-numeric timestamp throws here, and the catch turns
            // that into header id 0.
            if (position < adapter.getDatas().size() && !TextUtils.isEmpty(adapter.getDatas().get(position).getMatchBaseInfo().getMatchRoomStartTimeStamp())) {
                calendar.setTimeInMillis(Long.valueOf(adapter.getDatas().get(position).getMatchBaseInfo().getMatchRoomStartTimeStamp()) * 1000L);

                // Rows on the same day return the same value, which the sticky header decoration
                // treats as one group under a single header.
                return calendar.get(Calendar.DAY_OF_YEAR);
            }
        } catch (Exception e) {
        }
        //返回空头部
        return 0;
    }

    /**
     * Non-static so it can read mDecorateHeight from the enclosing adapter when each header view
     * is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView letter;
        TextView txt_tag;
        public ViewHolder(View itemView) {
            super(itemView);
            letter = (TextView) itemView.findViewById(R.id.text1);
            txt_tag = (TextView) itemView.findViewById(R.id.txt_tag);
            if (mDecorateHeight != 0) {
                ViewGroup.LayoutParams layoutParams = letter.getLayoutParams();
                layoutParams.height = mDecorateHeight;
                letter.setLayoutParams(layoutParams);
            }

        }


    }


}
