package com.ixsatro.mobile.overseas.matchvideomodule.live.activity;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.adapter.LiveNoFootballTabFragmentAdapter;
import com.ixsatro.mobile.overseas.adapter.LiveTabFragmentAdapter;
import com.ixsatro.mobile.overseas.config.UrlConfigUtils;
import com.ixsatro.mobile.overseas.matchvideomodule.common.activity.GamesChatFragment;
import com.ixsatro.mobile.overseas.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.downloadutils.SelectTeamEntity;

import java.util.Map;

/**
 * Live screen for matches other than football (router key living1; LiveVideoActivity is the
 * football one). It plays the match the same way: stream, ad, try-see and pay gates, lines and
 * clarities, casting, danmaku, gifts, team calls, red packets, rain and quiz. Below the player it
 * has the non-football tabs of LiveNoFootballTabFragmentAdapter (match view and chat), without
 * the football assistant tab and its guide, and it opens on the first tab.
 */
public class LiveNoFootballVideoActivity extends LiveVideoActivity implements GamesNoFootballOutsFragment.GotoActionListener {

    @Override
    protected LiveTabFragmentAdapter createTabAdapter() {
        String homeTeamId = matchBaseInfo != null ? matchBaseInfo.homeTeamId : "";
        return new NoFootballTabs(this, getSupportFragmentManager(), (SlidingTabLayout) findViewById(R.id.indicator),
                liveUrlEntity, homeTeamId, canSendMessage, UrlConfigUtils.buildUrlMap(retData),
                (ViewPager) findViewById(R.id.video_viewpager));
    }

    /**
     * Opens on the first tab, whatever the football tab config says.
     */
    @Override
    protected int getCurrentItem() {
        return 0;
    }

    @Override
    protected boolean hasAssistantTab() {
        return false;
    }

    /**
     * The non-football tabs (LiveNoFootballTabFragmentAdapter) in the place of the football ones.
     * The pages, titles and tab listener are the non-football adapter's; both share one fragment
     * array. The chat room entry keeps its visibility on tab changes, and team choice and calls
     * go to the chat tab wherever it is.
     */
    private static class NoFootballTabs extends LiveTabFragmentAdapter {
        private final LiveNoFootballTabFragmentAdapter tabs;
        private final FragmentManager fm;
        private final ViewPager viewPager;

        NoFootballTabs(Context context, FragmentManager fm, SlidingTabLayout indicator, LiveUrlEntity liveUrlEntity, String homeTeamId, boolean canSendMessage, Map<String, String> urlMap, ViewPager viewPager) {
            super(context, fm, liveUrlEntity, homeTeamId, indicator, null, canSendMessage, urlMap, viewPager);
            this.fm = fm;
            this.viewPager = viewPager;
            // Built after the football constructor, so its tab listener is the one kept.
            tabs = new LiveNoFootballTabFragmentAdapter(context, fm, indicator, liveUrlEntity, homeTeamId, canSendMessage, urlMap);
            mFragments = tabs.mFragments;
        }

        @Override
        public Fragment getItem(int position) {
            return tabs.getItem(position);
        }

        @Override
        public int getCount() {
            return tabs.getCount();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.getPageTitle(position);
        }

        @Override
        public void setData(LiveUrlEntity liveUrlEntity, String team1, String team2, String score1, String score2, String leagueName) {
            tabs.setData(liveUrlEntity, team1, team2, score1, score2, leagueName);
        }

        @Override
        public void setCanSendMessage(boolean canSendMessage) {
            tabs.setCanSendMessage(canSendMessage);
        }

        @Override
        public void setDefalutRoom(String roomid) {
            tabs.setDefalutRoom(roomid);
        }

        @Override
        public void setGameAdStatus(int position, android.view.View chat_room_view, LiveUrlEntity liveUrlEntity) {
        }

        @Override
        public void setSelectTeam(SelectTeamEntity entity) {
            GamesChatFragment chatFragment = findChatFragment();
            if (chatFragment != null) {
                chatFragment.setSelectTeam(entity);
            }
        }

        @Override
        public void setCallSuccess(String type, String json) {
            GamesChatFragment chatFragment = findChatFragment();
            if (chatFragment != null) {
                chatFragment.setCallSuccess(type, json);
            }
        }

        /**
         * The chat tab's fragment, or null before it is created.
         */
        private GamesChatFragment findChatFragment() {
            for (int i = 0; i < mFragments.length; i++) {
                Fragment f = mFragments[i];
                if (f == null) {
                    f = fm.findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + i);
                }
                if (f instanceof GamesChatFragment) {
                    return (GamesChatFragment) f;
                }
            }
            return null;
        }
    }
}
