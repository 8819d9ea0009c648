/*
 * Supplies the tab pages of an animated live match screen to a ViewPager. The constructor asks
 * TabFragmentUtils for the tab set of the match's league and sizes a fragment cache to that count.
 * getItem fills that cache lazily, using getFragment to pick the fragment class from the tab type
 * string. On every call getItem also rebuilds the arguments bundle from the adapter's current
 * state. Because of that, setData, setReportParams and setPage only affect pages requested after
 * they run. setCanSendMessage reaches an already built tab by position, and reportData sends tab
 * events to the reporting service.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.adapter;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixsatro.mobile.overseas.config.ParamUtils;
import com.ixsatro.mobile.overseas.matchvideomodule.common.activity.GamesAiQiuFragment;
import com.ixsatro.mobile.overseas.matchvideomodule.common.activity.GamesChatFragment;
import com.ixsatro.mobile.overseas.matchvideomodule.common.activity.GamesIntelligenceFragment;
import com.ixsatro.mobile.overseas.matchvideomodule.common.activity.GamesLineUpFragment;
import com.ixsatro.mobile.overseas.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.activity.GamesLiveOutsFragment;
import com.ixsatro.mobile.overseas.matchvideomodule.utils.Utils;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportUtils;
import com.ixsatro.mobile.overseas.utils.TabFragmentUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class AnimationLiveTabAdapter extends FragmentStatePagerAdapter {

    private static final String EXTRA_MATCH = "match";
    private LiveUrlEntity liveUrlEntity;
    /**
     * Cache indexed by tab position. An entry stays null until getItem first builds it, and the
     * array length is the page count.
     */
    private Fragment[] mFragments;
    /**
     * True only until the first getItem call, whichever position that is, so only the first page
     * requested gets isFirstRefresh true.
     */
    private boolean isFirstRefresh = true;

    /**
     * Set only when getItem creates a new fragment. On a cached position they keep the last
     * created tab's values.
     */
    String type_name = null;
    String type = null;
    private Map<String, String> mUrlMap;
    private boolean canSendMessage;
    private String chatRoomId;
    private TabFragmentUtils tabFragmentUtils;
    private String page;
    private String reportParams;

    /**
     * A null entity selects the tab set for an empty league id. urlMap must be non-null whenever a
     * view, events or data tab is built, because getFragment reads from it.
     */
    public AnimationLiveTabAdapter(FragmentManager fm, LiveUrlEntity liveUrlEntity, boolean canSendMessage,String chatRoomId, Map<String, String> urlMap) {
        super(fm);
        this.liveUrlEntity = liveUrlEntity;
        this.canSendMessage = canSendMessage;
        this.chatRoomId = chatRoomId;
        mUrlMap = urlMap;
        tabFragmentUtils = new TabFragmentUtils();
        if(liveUrlEntity != null){
            tabFragmentUtils.setLiveTabData(liveUrlEntity.getLeagueid());
        }else {
            tabFragmentUtils.setLiveTabData("");
        }
        mFragments = new Fragment[tabFragmentUtils.getLiveTabCount()];
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every notifyDataSetChanged treat all pages as gone. The pager then
        // calls getItem again, which returns the cached fragment with a freshly built bundle.
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = mFragments[position];
        Bundle bundle = new Bundle();
        // type_name and type are written only here, so getFragment reads the type of the position
        // being built.
        if (fragment == null) {
            type_name = tabFragmentUtils.getLiveTabTitles(position);
            type = tabFragmentUtils.getLiveTabType(position);
            fragment = getFragment(fragment,bundle);
            mFragments[position] = fragment;
        }

        bundle.putSerializable(EXTRA_MATCH, liveUrlEntity);
        bundle.putBoolean("isFirstRefresh", isFirstRefresh);
        bundle.putBoolean("canSendMessage", canSendMessage);
        bundle.putString("chatRoomId", chatRoomId);
        if(liveUrlEntity != null){
            bundle.putString("guid1",liveUrlEntity.getGuid1());
        }
        bundle.putBoolean("isAnimLive", true);
        // Only view tabs get reportData. For example, page 400 and reportParams "&a=1" give
        // "&page=400&block=saikuang&rseat=saikuang_operation&a=1".
        if("view".equals(tabFragmentUtils.getLiveTabType(position))){
            bundle.putString("reportData",  "&page="+page+"&block=saikuang&rseat=saikuang_operation"+getReportParams());
        }
        isFirstRefresh = false;
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Picks the class from the type field rather than from its parameters. view, events, data,
     * comment and aiqiu each map to their own fragment, and any other type gets a plain empty
     * Fragment. The first three also copy their mUrlMap entry into bundle, and all but aiqiu and
     * the fallback log an analytics event.
     */
    public Fragment getFragment(Fragment fragment, Bundle bundle){
        Fragment newFragment;
        if ("view".equals(type)) {
            newFragment = new GamesLiveOutsFragment();
            bundle.putString("type_match_view_info", mUrlMap.get("type_match_view_info"));
            MobclickAgent.onEvent(newFragment.getActivity(), "V400_40100");
        } else if ("events".equals(type)) {
            newFragment = new GamesIntelligenceFragment();
            bundle.putString("type_intelli_gence_info", mUrlMap.get("type_intelli_gence_info"));
            MobclickAgent.onEvent(newFragment.getActivity(), "V400_40101");
        } else if ("data".equals(type)) {
            newFragment = new GamesLineUpFragment();
            bundle.putString("type_line_up_info", mUrlMap.get("type_line_up_info"));
            MobclickAgent.onEvent(newFragment.getActivity(), "V400_40102");
        } else if ("comment".equals(type)) {
            newFragment = new GamesChatFragment();
            MobclickAgent.onEvent(newFragment.getActivity(), "V400_40104");
        }else if("aiqiu".equals(type)){
            newFragment = new GamesAiQiuFragment();
        } else {
            newFragment = new Fragment();
        }
        return newFragment;
    }


    @Override
    public int getCount() {
        // Fixed at construction to the tab count, so it does not change for the adapter's
        // lifetime.
        return mFragments != null ? mFragments.length : 0;
    }

    public CharSequence getPageTitle(int position) {
        return tabFragmentUtils == null ? "" : tabFragmentUtils.getLiveTabTitles(position);
    }

    public void setData(LiveUrlEntity urlEntity) {
        liveUrlEntity = urlEntity;
    }

    public void setCanSendMessage(boolean sendMessage) {
        // Assumes the chat tab sits at index 3. With fewer than four tabs nothing happens, and a
        // slot not built yet is skipped. Any other fragment type at that index throws
        // ClassCastException, which is caught and printed.
        if(mFragments != null && mFragments.length>=4){
            try {
                GamesChatFragment chatFragment = (GamesChatFragment) mFragments[3];
                if(chatFragment != null){
                    chatFragment.setCanSendMessage(sendMessage);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public void reportData(ParamUtils.Params act, int position) {
        if(tabFragmentUtils != null){
            try {
                // The tab type is mapped to an rseat value. A null or empty type sends nothing,
                // and any exception from the lookup or the report is caught and printed.
                String s = tabFragmentUtils.getLiveTabType(position);
                if(TextUtils.isEmpty(s)){
                    return;
                }

                IxsaTroReportUtils.reportCommonEvent(act,page,Utils.getRseat(s));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * page and reportParams both feed the view tab's reportData string, and page alone also goes
     * into reportData events.
     */
    public void setReportParams(String page, String reportParams) {
        this.page = page;
        this.reportParams = reportParams;
    }

    public String getReportParams() {
        return reportParams;
    }

    public void setPage(String pg) {
        this.page = pg;
    }
}
