/*
 * Pager adapter for the live room's tabs. TabFragmentUtils, set up from the match's league id,
 * supplies the count, type and title of each tab. Each page's fragment is built lazily from its
 * type string and cached in mFragments by position. The constructor also attaches analytics
 * listeners to the tab strip and the ViewPager. setCanSendMessage reaches the chat tab's fragment
 * through getGamesChatFragment, which falls back to the FragmentManager when this adapter has not
 * built that fragment itself.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.newlive.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.activity.BaseActivity;
import com.ixsatro.mobile.overseas.config.ParamUtils;
import com.ixsatro.mobile.overseas.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.newlive.fragment.ExponentFragment;
import com.ixsatro.mobile.overseas.matchvideomodule.newlive.fragment.GamesChatFragment;
import com.ixsatro.mobile.overseas.matchvideomodule.newlive.fragment.GamesLineUpFragment;
import com.ixsatro.mobile.overseas.matchvideomodule.newlive.fragment.GamesLiveOutsFragment;
import com.ixsatro.mobile.overseas.matchvideomodule.newlive.fragment.InformationFragment;
import com.ixsatro.mobile.overseas.matchvideomodule.newlive.utils.TabFragmentUtils;
import com.ixsatro.mobile.overseas.matchvideomodule.utils.Utils;

import java.util.Map;

public class LiveTabAdapter extends FragmentPagerAdapter {

    /**
     * Indexed by tab position, and sized once in the constructor from the tab count, so getCount
     * is fixed for this adapter's lifetime.
     */
    private Fragment[] mFragments;
    private Context mContext;
    private ViewPager viewPager;
    private FragmentManager fragmentManager;

    private TabFragmentUtils tabFragmentUtils;//直播间tab标题

    private Map<String, String> mUrlMap;
    /**
     * Copied into the arguments of each fragment the adapter creates.
     */
    private boolean canSendMessage;
    private boolean isAnimLive;

    private LiveUrlEntity liveUrlEntity;

    public LiveTabAdapter(Context context, FragmentManager fm, SlidingTabLayout tlLiveVideoTabLayout, ViewPager liveTabViewPager, Map<String, String> urlMap, LiveUrlEntity data, boolean isSendMessage, boolean isAnimLive,String matchId) {
        super(fm);
        mContext = context;

        viewPager = liveTabViewPager;
        fragmentManager = fm;
        tabFragmentUtils = new TabFragmentUtils();
        // With null match data, an empty league id is passed to set up the tabs.
        tabFragmentUtils.setLiveTabData(data == null ? "" : data.getLeagueid());
        canSendMessage = isSendMessage;//当前页面是否可以发送消息
        this.isAnimLive = isAnimLive;

        mFragments = new Fragment[tabFragmentUtils.getLiveTabCount()];
        mUrlMap = urlMap;
        liveUrlEntity = data;


        // A tab tap posts a click event with act 3022; a reselect posts nothing.
        tlLiveVideoTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                upLoadData(matchId, position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // A page selection, whether by swipe or by tap, posts a view event with act 2011; any
        // error while building it is ignored.
        liveTabViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Logcat.d("LiveTabAdapter", "选中position" + "=" + position);
                try {
                    String tabType = tabFragmentUtils.getLiveTabType(position);
                    String url = "&act=2011&page=400&block="+Utils.getRseat(tabType)+"&cont="+matchId+ BaseActivity.getSourceParams(mContext);
                    RSDataPost.shared().addEvent(url);

                } catch (Exception e) {

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    private void upLoadData(String matchId, int position){
        try {
            // The block is derived from the tab's type at this position, and the match id and
            // source parameters are added to it.
            String url = "&page=400&act=3022&block=button&rseat=" + Utils.getRseat(tabFragmentUtils.getLiveTabType(position)) + "&cont=" + matchId + BaseActivity.getSourceParams(mContext);
            RSDataPost.shared().addEvent(url);
        } catch (Exception e) {

        }
    }


    public void setReportParams(String key, String value) {
    }

    public void setData(LiveUrlEntity data) {
    }


    /**
     * The same Bundle instance is filled with the shared arguments here and with the type-specific
     * URL inside getFragment before setArguments, so the fragment receives all of them.
     */
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = mFragments[position];
        Bundle b = new Bundle();

        if (fragment == null) {
            b.putSerializable("match", liveUrlEntity);
            b.putBoolean("canSendMessage", canSendMessage);
            b.putBoolean("isAnimLive", isAnimLive);

            fragment = getFragment(tabFragmentUtils.getLiveTabType(position), b);

            fragment.setArguments(b);
            mFragments[position] = fragment;
        }
        return fragment;
    }


    /**
     * Maps a tab type to a new fragment: "events", "data" and "view" also copy one URL from
     * mUrlMap into args, "odds" and "comment" add nothing, and an unknown type gets a plain empty
     * Fragment.
     */
    public Fragment getFragment(String flag, Bundle args) {
        Fragment fragment = null;

        switch (flag) {
            case "events":
                InformationFragment newsFragment = new InformationFragment();
                args.putString("type_intelli_gence_info", mUrlMap.get("type_intelli_gence_info"));
                fragment = newsFragment;
                break;
            case "data":
                GamesLineUpFragment gLineUpFragment = new GamesLineUpFragment();
                fragment = gLineUpFragment;
                args.putString("type_line_up_info", mUrlMap.get("type_line_up_info"));
                break;
            case "odds":
                ExponentFragment liveMatchExponentFragment = new ExponentFragment();
                fragment = liveMatchExponentFragment;
                break;
            case "comment":
                GamesChatFragment liveGroupFragment = new GamesChatFragment();
                fragment = liveGroupFragment;

                break;
            case "view":

                GamesLiveOutsFragment gamesLiveOutsFragment = new GamesLiveOutsFragment();
                fragment = gamesLiveOutsFragment;
                args.putString("type_match_view_info", mUrlMap.get("type_match_view_info"));

                break;
            default:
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

    /**
     * Returning POSITION_NONE makes the ViewPager treat every page as changed on
     * notifyDataSetChanged and instantiate it again.
     */
    @Override
    public int getItemPosition(Object object) {

        return POSITION_NONE;
    }

    /**
     * Only an existing chat fragment is updated; the canSendMessage field used for fragments
     * created later keeps its constructor value.
     */
    public void setCanSendMessage(boolean canSendMessage) {
        try {
            GamesChatFragment mGamesChatFragment = getGamesChatFragment();
            if (mGamesChatFragment != null) {
                mGamesChatFragment.setCanSendMessage(canSendMessage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Finds the first position whose type is "comment". It returns the cached instance or, when
     * that slot is empty, the fragment the FragmentManager holds under the tag
     * FragmentPagerAdapter gives position-keyed pages. The result is null when there is no such
     * tab or no such fragment.
     */
    private GamesChatFragment getGamesChatFragment() {
        try {
            String[] strings = tabFragmentUtils.getLiveTabTypes();
            if (strings != null) {
                for (int i = 0; i < strings.length; i++) {
                    if (TextUtils.equals(strings[i], "comment")) {
                        //弹幕 gameschat
                        GamesChatFragment mgamesChatFragment = (GamesChatFragment) mFragments[i];
                        if (mgamesChatFragment == null) {
                            String fName = "android:switcher:" + viewPager.getId() + ":" + i;
                            Fragment f = fragmentManager.findFragmentByTag(fName);
                            if (f != null && f instanceof GamesChatFragment) {
                                mgamesChatFragment = (GamesChatFragment) f;
                            }
                        }
                        return mgamesChatFragment;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;


    }


    /**
     * Writes no adapter state into the ViewPager's saved state, so mFragments starts empty after a
     * restore; getGamesChatFragment's tag lookup covers that case for the chat tab.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }

    public void reportData(ParamUtils.Params params, int position) {
        if (tabFragmentUtils != null) {
            try {
                String id = tabFragmentUtils.getLiveTabType(position);
                if (TextUtils.isEmpty(id)) {
                    return;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
