/*
 * Supplies the tab pages of a playback screen for non-football matches; the tab count, titles and
 * kinds come from TabFragmentUtils. Each page is created once per position and cached in an array.
 * On creation the tab kind is stored in the shared type field, which getFragment then reads, so
 * that field must be set before getFragment runs. Every request passes the match entity and the
 * selected video id to the page as arguments.
 */
package com.ixsatro.mobile.overseas.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.common.activity.GamesCommentFragment;
import com.ixsatro.mobile.overseas.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.playback.activity.BackPlayNoFootballOutsFragment;
import com.ixsatro.mobile.overseas.utils.TabFragmentUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class BackPlayNoFootballTabFragmentAdapter extends FragmentStatePagerAdapter {

    private Fragment[] mFragments;
    String type_name = null;
    String type  =null;
    TabFragmentUtils tabFragmentUtils;
    LiveUrlEntity liveUrlEntity;
    private String select_video_id;
    private Map<String, String> mUrlMap;

    public BackPlayNoFootballTabFragmentAdapter(FragmentManager fm, LiveUrlEntity liveUrlEntity, String select_video_id, Map<String, String> mapUrl)
    {
        super(fm);
        this.liveUrlEntity = liveUrlEntity;
        this.select_video_id = select_video_id;
        this.mUrlMap = mapUrl;
        tabFragmentUtils = new TabFragmentUtils();
        // The array length fixes getCount; each slot stays null until its page is first requested.
        mFragments = new Fragment[tabFragmentUtils.getNoFootballTabCount()];
    }

    @Override
    public Fragment getItem(int arg0)
    {
        Fragment f = mFragments[arg0];
        // A fresh bundle is made on every call, so a cached page's arguments are replaced by one
        // holding only the match and the video id. The view-info entry is added only on the call
        // that creates the page.
        Bundle bundle = new Bundle();
        if (f == null)
        {
            type_name = tabFragmentUtils.getNoFootballTabTitles(arg0);
            type = tabFragmentUtils.getNoFootballTabType(arg0);

            f = getFragment(f, bundle);
            mFragments[arg0] = f;
        }
        bundle.putSerializable("match",liveUrlEntity);
        bundle.putString("select_video_id",select_video_id);
        f.setArguments(bundle);
        return f;
    }

    public Fragment getFragment(Fragment fragment, Bundle bundle) {
        // A "view" tab gets the outs fragment plus its URL from the map, a "comment" tab gets the
        // comment fragment, and any other kind gets an empty Fragment.
        if (type.equals("view")) {
            fragment = new BackPlayNoFootballOutsFragment();
            MobclickAgent.onEvent(fragment.getActivity(), "V400_40100");
            bundle.putString("type_match_view_info",mUrlMap.get("type_match_view_info"));
        } else if (type.equals("comment")) {
            fragment = new GamesCommentFragment();
            MobclickAgent.onEvent(fragment.getActivity(), "V400_40104");
        } else {
            fragment = new Fragment();
        }
        return fragment;
    }

    @Override
    public int getCount()
    {
        return mFragments != null ? mFragments.length : 0;
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        return tabFragmentUtils.getNoFootballTabTitles(position);
    }

    public void setShareEntity(ShareEntity shareEntity){
        // Forwards only when slot 1 has been created, and casts that page to GamesCommentFragment,
        // so tab 1 must be the comment tab.
        if(null != mFragments && mFragments.length > 1 && mFragments[1] != null){
            ((GamesCommentFragment) mFragments[1]).setShareEntity(shareEntity);
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every page count as changed on notifyDataSetChanged, so the pager
        // asks getItem again and gets the cached instance back.
        return POSITION_NONE;
    }
}
