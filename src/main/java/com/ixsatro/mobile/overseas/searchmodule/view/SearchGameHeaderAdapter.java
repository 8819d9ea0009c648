/*
 * Supplies sticky date headers for a search result list of matches, taking both the header text
 * and the grouping from the match time stamps held by the wrapped SearchGameAdapter. The
 * sticky-headers library calls getHeaderId for each row to decide which rows share a header, then
 * creates and binds one header view per group. An optional decorate height overrides the header
 * text height, but only for headers created after it is set.
 */
package com.ixsatro.mobile.overseas.searchmodule.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eowise.recyclerview.stickyheaders.StickyHeadersAdapter;
import com.ixsatro.mobile.common.entity.MatchEntity;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.searchmodule.adapter.SearchGameAdapter;

import java.util.Calendar;
import java.util.List;

public class SearchGameHeaderAdapter implements StickyHeadersAdapter<SearchGameHeaderAdapter.ViewHolder> {

    SearchGameAdapter adapter;
    private List<MatchEntity.Match> items;
    /**
     * A single Calendar is mutated by every getHeaderId call, so header ids must be computed on
     * one thread.
     */
    private Calendar calendar = Calendar.getInstance();

    /**
     * Zero keeps the layout's own height. Any other value is copied onto each header ViewHolder at
     * construction, so headers created earlier keep their old height.
     */
    private int mDecorateHeight = 0;

    public SearchGameHeaderAdapter(SearchGameAdapter adapter) {
        this.adapter = adapter;
    }

    public void setmDecorateHeight(int mDecorateHeight) {
        this.mDecorateHeight = mDecorateHeight;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.games_list_date_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewholder, int position) {
        String date = adapter.getData().get(position).getTime_stamp();
        // Time stamps are decimal strings of seconds, and multiplying by 1000 gives milliseconds,
        // so "1600000000" becomes 1600000000000. A non-numeric or null string makes Long.valueOf
        // throw.
        String matchTitle = TimeUtils.formatMatch(Long.valueOf(date) * 1000);
        viewholder.letter.setText(matchTitle);
    }

    @Override
    public long getHeaderId(int position) {
        String date = adapter.getDatas().get(position).getTime_stamp();
        calendar.setTimeInMillis(Long.valueOf(date) * 1000);
        // The id is the day of year in the default time zone, from 1 to 366, so rows from the same
        // calendar day share one header. The year is not part of the id, so the same date in
        // different years also gets the same id.
        return calendar.get(Calendar.DAY_OF_YEAR);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView letter;

        public ViewHolder(View itemView) {
            super(itemView);
            letter = itemView.findViewById(R.id.text1);
            // This reads the outer adapter's field when the holder is constructed, which is why
            // ViewHolder is an inner class and not a static one.
            if (mDecorateHeight != 0) {
                ViewGroup.LayoutParams layoutParams = letter.getLayoutParams();
                layoutParams.height = mDecorateHeight;
                letter.setLayoutParams(layoutParams);
            }
        }
    }
}
