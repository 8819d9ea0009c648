/*
 * Supplies the pager under the player with a single introduction page. getItem builds a new
 * IntroFragment on each call and puts the detail entry into its arguments. The fragment reads the
 * entry back in onViewCreated to fill the title and the live window. Passing it through the
 * Bundle, rather than a field, lets the system rebuild the fragment with the same data.
 */
package com.ixsatro.mobile.overseas.nomatchlive;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.nomatchlive.data.NoMatchLiveEntry;

/**
 * Tabs under the player of a live programme that is not a match. Such a programme has no match
 * data, chat room or statistics, so there is one tab: its introduction (title and live window).
 */
public class NoMatchLiveTabFragmentAdapter extends FragmentPagerAdapter {

    /**
     * Handed whole to each fragment through putSerializable, which works because
     * ArticleDetailEntry implements Serializable.
     */
    private final NoMatchLiveEntry.ArticleDetailEntry detail;

    public NoMatchLiveTabFragmentAdapter(FragmentManager fm, NoMatchLiveEntry.ArticleDetailEntry detail) {
        super(fm);
        this.detail = detail;
    }

    @Override
    public Fragment getItem(int position) {
        // Position is ignored; with getCount returning 1, only position 0 is ever asked for.
        Fragment fragment = new IntroFragment();
        Bundle args = new Bundle();
        args.putSerializable(IntroFragment.ARG_DETAIL, detail);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "简介";
    }

    /**
     * Nothing is saved here for the pager to hand back to restoreState.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }

    /**
     * The programme's title and live window.
     */
    public static class IntroFragment extends Fragment {
        static final String ARG_DETAIL = "detail";

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_no_match_live_intro, container, false);
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // When the arguments or the entry are missing, the inflated layout is left as it is,
            // with no title or time set.
            NoMatchLiveEntry.ArticleDetailEntry detail = getArguments() == null ? null
                    : (NoMatchLiveEntry.ArticleDetailEntry) getArguments().getSerializable(ARG_DETAIL);
            if (detail == null) {
                return;
            }
            ((TextView) view.findViewById(R.id.tv_no_match_live_title)).setText(detail.getVc2title());
            String start = formatTime(detail.getStarttime_stamp());
            String end = formatTime(detail.getEndtime_stamp());
            // The time line is set only when both ends parse; if either fails, the view keeps the
            // text from its layout.
            if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)) {
                ((TextView) view.findViewById(R.id.tv_no_match_live_time)).setText(getString(R.string.no_match_live_time, start, end));
            }
        }

        /**
         * Seconds (as text) to "yyyy-MM-dd HH:mm"; "" when they do not parse.
         */
        private static String formatTime(String seconds) {
            try {
                // The input is seconds, so multiplying by 1000 gives the milliseconds DateFormat
                // expects; for example, "60" becomes 60000. The time is formatted in the device's
                // time zone.
                return DateFormat.format("yyyy-MM-dd HH:mm", Long.parseLong(seconds) * 1000).toString();
            } catch (Exception e) {
                return "";
            }
        }
    }
}
