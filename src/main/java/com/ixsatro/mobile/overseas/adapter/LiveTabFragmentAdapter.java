/*
 * Feeds the ViewPager of a live match room with its tabs and keeps a chat-room overlay view and
 * tab reports in step with the selected tab. TabFragmentUtils is given the league id first, then
 * supplies the tab count, titles and type keys. getItem builds each page once through getFragment,
 * caches it in mFragments and hands it an argument bundle made from the current liveUrlEntity. A
 * listener on the SlidingTabLayout reports each selection and calls setGameAdStatus. Outside calls
 * for the chat page go through getGamesChatFragment, which expects it at index 3 and falls back to
 * the FragmentManager when the cache slot is empty.
 */
package com.ixsatro.mobile.overseas.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.activity.BaseActivity;
import com.ixsatro.mobile.overseas.matchvideomodule.common.activity.GamesAiQiuFragment;
import com.ixsatro.mobile.overseas.matchvideomodule.common.activity.GamesChatFragment;
import com.ixsatro.mobile.overseas.matchvideomodule.common.activity.GamesIntelligenceFragment;
import com.ixsatro.mobile.overseas.matchvideomodule.common.activity.GamesLineUpFragment;
import com.ixsatro.mobile.overseas.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.activity.GamesLiveOutsFragment;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.downloadutils.SelectTeamEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.utils.Utils;
import com.ixsatro.mobile.overseas.utils.TabFragmentUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * 直播间Tab Fragment 适配器
 */

public class LiveTabFragmentAdapter extends FragmentPagerAdapter {
    /**
     * True only until the first getItem call, so only the first page handed out gets
     * isFirstRefresh set to true.
     */
    private boolean isFirstRefresh = true;
    private Context mContext;
    /**
     * Cache of built pages by tab position. Its length fixes getCount, and a null slot means
     * getItem has not built that page yet.
     */
    public Fragment[] mFragments;
    private LiveUrlEntity liveUrlEntity;
    boolean canSendMessage;
    /**
     * Kept together with viewPager so getGamesChatFragment can rebuild the tag
     * FragmentPagerAdapter gives its pages.
     */
    private FragmentManager fragmentManager;
    private ViewPager viewPager;
    private Map<String, String> mUrlMap;//详情内容的解析Url

    TabFragmentUtils tabFragmentUtils;
    String type_name = null;
    String type = null;
    /**
     * Overlay that setGameAdStatus shows or hides. upLoadData also borrows its Context for the
     * source parameters.
     */
    View chat_room_view;

    public LiveTabFragmentAdapter(Context context, FragmentManager fm, final LiveUrlEntity liveUrlEntity, String home_team_id, SlidingTabLayout slidingTabLayout, View chat_room_view, boolean canSendMessage, Map<String, String> mUrlMap, ViewPager viewPager) {
        super(fm);
        this.mContext = context;
        this.viewPager = viewPager;
        this.fragmentManager=fm;
        this.liveUrlEntity = liveUrlEntity;
        this.chat_room_view = chat_room_view;
        this.canSendMessage = canSendMessage;
        this.mUrlMap = mUrlMap;
        tabFragmentUtils = new TabFragmentUtils();
        // setLiveTabData runs before getLiveTabCount, so the count is read after the tab data for
        // this league id is set. Without an entity, an empty id is used.
        if (liveUrlEntity != null)
            tabFragmentUtils.setLiveTabData(liveUrlEntity.getLeagueid());
        else {
            tabFragmentUtils.setLiveTabData("");
        }

        mFragments = new Fragment[tabFragmentUtils.getLiveTabCount()];
        slidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // These calls use the current field, so a later setData changes what is reported
                // here and how the ad view is shown.
                LiveUrlEntity entity = LiveTabFragmentAdapter.this.liveUrlEntity;
                upLoadData(entity != null ? entity.getNewMatchid() : "", position);
                setGameAdStatus(position, chat_room_view, entity);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

    }

    public void setGameAdStatus(int position, View chat_room_view, LiveUrlEntity liveUrlEntity) {
        // Positions 3 and 4 always hide the overlay, whatever the config, and the method stops
        // there.
        if (position == 3 || position == 4) {
            chat_room_view.setVisibility(View.GONE);
            return;
        }
        // With no entity or no second interaction config, the overlay keeps whatever visibility it
        // already had.
        if (liveUrlEntity == null || liveUrlEntity.getInteractionAdConfig_2() == null) {
            return;
        }
        // For an interaction config, the overlay shows only when the CHAT_BALL_DISPLAY preference
        // is "1" and either state or newState is "1". For example, position 0 with preference "1",
        // state "0" and newState "1" gives VISIBLE, while preference "0" gives GONE. Any other
        // config type shows it.
        if ("interaction".equals(liveUrlEntity.getInteractionAdConfig_2().type)) {
            if ("1".equals(SSPreference.getInstance().getString(SSPreference.PrefID.CHAT_BALL_DISPLAY))) {
                if ("1".equals(liveUrlEntity.getState()) || "1".equals(liveUrlEntity.getNewState())) {
                    chat_room_view.setVisibility(View.VISIBLE);
                } else {
                    chat_room_view.setVisibility(View.GONE);
                }
            } else {
                chat_room_view.setVisibility(View.GONE);
            }

        } else {
            chat_room_view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public Fragment getItem(int position) {
        Logcat.d("适配器", "执行getItem");
        Fragment fragment = mFragments[position];
        Bundle intent = new Bundle();
        // type_name and type are set first because getFragment branches on the type field.
        if (fragment == null) {
            type_name = tabFragmentUtils.getLiveTabTitles(position);
            type = tabFragmentUtils.getLiveTabType(position);
            fragment = getFragment(fragment, intent);

            mFragments[position] = fragment;


        }
        // On a cache hit getFragment is skipped, so the new bundle holds only these common keys
        // and none of the page-specific URL or report keys.
        intent.putSerializable("match", liveUrlEntity);
        intent.putBoolean("isFirstRefresh", isFirstRefresh);
        intent.putBoolean("canSendMessage", canSendMessage);
        if (liveUrlEntity != null) {
            intent.putString("guid1", liveUrlEntity.getGuid1());
            intent.putString("chatRoomId", liveUrlEntity.getChatRoomId());
        }
        // Cleared after the first call, so every later page gets isFirstRefresh false.
        isFirstRefresh = false;
        fragment.setArguments(intent);
        return fragment;
    }

    public Fragment getFragment(Fragment fragment, Bundle intent) {
        // Five type keys map to page classes. The view, events and data pages get a content URL
        // from mUrlMap under a key of the same name. Any other key gets a plain Fragment.
        if (type.equals("view")) {
            fragment = new GamesLiveOutsFragment();
            MobclickAgent.onEvent(mContext, "V400_40100");
            intent.putString("type_match_view_info", mUrlMap.get("type_match_view_info"));
            intent.putString("reportData", "&page=400&block=saikuang&rseat=saikuang_banner" + BaseActivity.getSourceParams(mContext));
        } else if (type.equals("events")) {
            fragment = new GamesIntelligenceFragment();
            MobclickAgent.onEvent(mContext, "V400_40101");
            intent.putString("type_intelli_gence_info", mUrlMap.get("type_intelli_gence_info"));
        } else if (type.equals("data")) {
            fragment = new GamesLineUpFragment();
            MobclickAgent.onEvent(mContext, "V400_40102");
            intent.putString("type_line_up_info", mUrlMap.get("type_line_up_info"));
        } else if (type.equals("comment")) {
            fragment = new GamesChatFragment();
            MobclickAgent.onEvent(mContext, "V400_40104");
        } else if (type.equals("aiqiu")) {
            // The aiqiu page gets no extra arguments and fires no analytics event here.
            fragment = new GamesAiQiuFragment();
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
        return tabFragmentUtils.getLiveTabTitles(position);
    }

    public void setData(LiveUrlEntity liveUrlEntity, String team1, String team2, String score1, String score2, String leagueName) {
        this.liveUrlEntity = liveUrlEntity;
    }

    public void setCanSendMessage(boolean canSendMessage) {
        // The length check matches the index 3 read in getGamesChatFragment. With fewer tabs the
        // call does nothing.
        if (mFragments != null && mFragments.length >= 4) {
            try {
                GamesChatFragment fragment = getGamesChatFragment();
                if (fragment != null)
                    fragment.setCanSendMessage(canSendMessage);
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    public void setDefalutRoom(String roomid) {
        if (mFragments != null && mFragments.length >= 4) {
            try {
                GamesChatFragment fragment = getGamesChatFragment();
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
            // rseat is derived from the selected tab's type key and cont carries the id passed in.
            // Any exception is dropped so reporting cannot interrupt a tab switch.
            String reportData = "&page=400&act=3030&block=tab&rseat=" + Utils.getRseat(tabFragmentUtils.getLiveTabType(position)) + "&cont=" + id + BaseActivity.getSourceParams(chat_room_view.getContext());
            RSDataPost.shared().addEvent(reportData);
        } catch (Exception e) {

        }
    }

    /**
     * Relies on getGamesChatFragment for the bounds check. A null result, such as a page not built
     * yet, makes this a no-op.
     */
    public void setSelectTeam(SelectTeamEntity entity) {
        try {
            GamesChatFragment fragment = getGamesChatFragment();
            if (fragment != null)
                fragment.setSelectTeam(entity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards type and json unchanged to the chat page, if one can be found.
     */
    public void setCallSuccess(String type, String json) {
        try {
            GamesChatFragment fragment = getGamesChatFragment();
            if (fragment != null)
                fragment.setCallSuccess(type, json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the chat page at index 3, or null when there are fewer than four tabs, nothing is
     * found, or the lookup fails.
     */
    private GamesChatFragment getGamesChatFragment() {
        if (mFragments != null && mFragments.length >= 4) {
            try {
                GamesChatFragment fragment = (GamesChatFragment) mFragments[3];//获取保存的Fragment
                if (fragment == null) {//未缓存时按FragmentPagerAdapter的tag从FragmentManager中查找
                    // FragmentPagerAdapter tags pages as android:switcher:<container id>:<item
                    // id>, and with the default getItemId the item id equals the position. This
                    // finds a page the FragmentManager still holds while the cache slot is empty.
                    Fragment fragmentByTag = fragmentManager.findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + 3);
                    if (fragmentByTag != null && fragmentByTag instanceof GamesChatFragment) {
                        return (GamesChatFragment) fragmentByTag;
                    }
                }
                return fragment;
            } catch (Exception e) {
                // A failed cast of slot 3 lands here, and the method then returns null.
                e.printStackTrace();
            }
        }
        return null;

    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager treat every page as changed on notifyDataSetChanged
        // and instantiate them again.
        return POSITION_NONE;
    }

    @Override
    public Parcelable saveState() {
        // Returning null saves no adapter state, so nothing is restored from it when the pager is
        // recreated.
        return null;
    }
}
