/*
 * Feeds a ViewPager with the tabs of a non-football live match page and reports tab switches.
 * TabFragmentUtils supplies the tab count, titles and type keys. getItem builds each page once,
 * picking its class in getFragment from the type key, caches it in mFragments and gives it a fresh
 * argument bundle from the current liveUrlEntity. The adapter registers itself as the
 * SlidingTabLayout's select listener, so every selection goes through onTabSelect to upLoadData.
 * setCanSendMessage and setDefalutRoom expect the chat page at index 1.
 */
package com.ixsatro.mobile.overseas.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.overseas.activity.BaseActivity;
import com.ixsatro.mobile.overseas.matchvideomodule.common.activity.GamesChatFragment;
import com.ixsatro.mobile.overseas.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.activity.GamesNoFootballOutsFragment;
import com.ixsatro.mobile.overseas.matchvideomodule.utils.Utils;
import com.ixsatro.mobile.overseas.utils.TabFragmentUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class LiveNoFootballTabFragmentAdapter extends FragmentPagerAdapter implements OnTabSelectListener {
    private Context mContext;
    /**
     * Cache of built pages indexed by tab position. Its length fixes getCount, and a null slot
     * means getItem has not built that page yet.
     */
    public Fragment[] mFragments;
    private LiveUrlEntity liveUrlEntity;
    private SlidingTabLayout slidingTabLayout;

    /**
     * True only until the first getItem call, so only the first page handed out gets
     * isFirstRefresh set to true in its arguments.
     */
    private boolean isFirstRefresh = true;
    boolean canSendMessage;
    private Map<String, String> mUrlMap;//详情内容的解析Url

    TabFragmentUtils tabFragmentUtils;
    String type_name = null;
    String type = null;

    public LiveNoFootballTabFragmentAdapter(Context context, FragmentManager fm, SlidingTabLayout slidingTabLayout, LiveUrlEntity liveUrlEntity, String home_team_id, boolean canSendMessage, Map<String, String> mUrlMap) {
        super(fm);
        this.mContext = context;
        this.liveUrlEntity = liveUrlEntity;
        this.canSendMessage = canSendMessage;
        this.slidingTabLayout = slidingTabLayout;
        this.mUrlMap = mUrlMap;

        tabFragmentUtils = new TabFragmentUtils();
        // The tab count is read once here, so the array length and getCount stay fixed for the
        // life of this adapter.
        mFragments = new Fragment[tabFragmentUtils.getNoFootballLiveTabCount()];

        slidingTabLayout.setOnTabSelectListener(this);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = mFragments[position];
        Bundle intent = new Bundle();
        // type_name and type are written before getFragment runs, because that method reads the
        // type field instead of taking a position.
        if (fragment == null) {
            type_name = tabFragmentUtils.getNoFootballLiveTabTitles(position);
            type = tabFragmentUtils.geNoFootballLiveTabType(position);
            fragment = getFragment(fragment, intent);
            mFragments[position] = fragment;
        }

        // On a cache hit getFragment is skipped, so the new bundle carries only these common keys
        // and not the page-specific URL or report keys.
        intent.putSerializable("match", liveUrlEntity);
        intent.putBoolean("isFirstRefresh", isFirstRefresh);
        intent.putBoolean("canSendMessage", canSendMessage);
        if (liveUrlEntity != null) {
            intent.putString("guid1", liveUrlEntity.getGuid1());
            intent.putString("chatRoomId", liveUrlEntity.getChatRoomId());
        }
        isFirstRefresh = false;

        fragment.setArguments(intent);

        return fragment;
    }

    public Fragment getFragment(Fragment fragment, Bundle intent) {
        // The type key must match exactly. Any unknown key falls through to a plain Fragment. The
        // type field must already be set, as getItem does.
        if (type.equals("view")) {
            fragment = new GamesNoFootballOutsFragment();
            MobclickAgent.onEvent(mContext, "V400_40100");
            // The view page receives its content URL from mUrlMap under the same key name.
            intent.putString("type_match_view_info", mUrlMap.get("type_match_view_info"));
            intent.putString("reportData", "&page=400&block=saikuang&rseat=saikuang_banner" + BaseActivity.getSourceParams(mContext));
        } else if (type.equals("comment")) {
            fragment = new GamesChatFragment();
            MobclickAgent.onEvent(mContext, "V400_40104");
        } else {
            fragment = new Fragment();
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return mFragments != null ? mFragments.length : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabFragmentUtils.getNoFootballLiveTabTitles(position);
    }

    public void setData(LiveUrlEntity liveUrlEntity, String team1, String team2, String score1, String score2, String leagueName) {
        this.liveUrlEntity = liveUrlEntity;
    }

    public void setCanSendMessage(boolean canSendMessage) {
        if (mFragments != null && mFragments.length > 1) {
            // Assumes index 1 is the chat page. Another class there makes the cast throw, and a
            // null slot means the page is not built, so nothing is forwarded.
            GamesChatFragment fragment = (GamesChatFragment) mFragments[1];
            if (fragment != null)
                fragment.setCanSendMessage(canSendMessage);
        }
    }

    public void setDefalutRoom(String roomid) {
        if (mFragments != null && mFragments.length > 1) {
            try {
                GamesChatFragment fragment = (GamesChatFragment) mFragments[1];
                if (fragment != null)
                    fragment.setDefalutRoom(roomid);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 上报埋点信息
     */
    private void upLoadData(String id, int position) {
        try {
            // rseat is derived from the selected tab's type key and cont carries the match id. Any
            // exception while building or posting the report is dropped, so reporting cannot
            // interrupt a tab switch.
            String reportData = "&page=400&act=3030&block=tab&rseat=" + Utils.getRseat(tabFragmentUtils.geNoFootballLiveTabType(position)) +
                    "&cont=" + id + BaseActivity.getSourceParams(slidingTabLayout.getContext());
            RSDataPost.shared().addEvent(reportData);
        } catch (Exception e) {

        }
    }

    @Override
    public void onTabSelect(int position) {
        // liveUrlEntity is dereferenced here, outside the try in upLoadData, so it must be
        // non-null whenever a tab can be selected.
        upLoadData(liveUrlEntity.getMatchid(), position);
    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public Parcelable saveState() {
        // Returning null saves no adapter state, so nothing is restored from it when the pager is
        // recreated.
        return null;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager treat every page as changed on notifyDataSetChanged,
        // so it instantiates them again.
        return POSITION_NONE;
    }
}
