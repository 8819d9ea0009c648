/*
 * Supplies the tab pages of a match playback screen, with the count, titles and kinds taken from
 * TabFragmentUtils, and logs tab analytics to RSDataPost. The constructor hooks both the tab strip
 * and the pager. A tap on a tab posts an act=3022 button event, and every page selection, whether
 * by tap or swipe, posts an act=2011 event. Each event names the tab's block value from
 * Utils.getRseat and the match id. Pages are created once per position and cached; creation sets
 * the shared type field that getFragment switches on, so that field must be set first.
 */
package com.ixsatro.mobile.overseas.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.activity.BaseActivity;
import com.ixsatro.mobile.overseas.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.newlive.fragment.ExponentFragment;
import com.ixsatro.mobile.overseas.matchvideomodule.newlive.fragment.GamesLineUpFragment;
import com.ixsatro.mobile.overseas.matchvideomodule.newlive.fragment.InformationFragment;
import com.ixsatro.mobile.overseas.matchvideomodule.playback.activity.BackPlayLiveOutsFragment;
import com.ixsatro.mobile.overseas.matchvideomodule.utils.Utils;
import com.ixsatro.mobile.overseas.utils.TabFragmentUtils;

import java.util.Map;

public class BackPlayTabFragmentAdapter extends FragmentStatePagerAdapter {

    private Context mContext;
    private Fragment[] mFragments;
    String type_name = null;
    String type = null;
    TabFragmentUtils tabFragmentUtils;
    LiveUrlEntity liveUrlEntity;
    private String select_video_id;
    /**
     * Sent as the cont value in both analytics events.
     */
    private String matchid;
    private Map<String, String> mUrlMap;

    public BackPlayTabFragmentAdapter(Context context, FragmentManager fm,
                                      SlidingTabLayout SlidingTabLayout,
                                      LiveUrlEntity liveUrlEntity,
                                      String select_video_id,
                                      Map<String, String> mapUrl,
                                      ViewPager viewPager,String matchid) {
        super(fm);
        this.mContext = context;
        this.liveUrlEntity = liveUrlEntity;
        this.select_video_id = select_video_id;
        this.matchid = matchid;
        this.mUrlMap = mapUrl;

        tabFragmentUtils = new TabFragmentUtils();
        // The array length fixes getCount; each slot stays null until its page is first requested.
        mFragments = new Fragment[tabFragmentUtils.getBackPlayTabCount()];

        SlidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                upLoadData(position);
                // 埋点
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Logcat.d("BackPlayTabFragmentAdapter","选中position="+position);
                upLoadData2(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Builds a string such as "&act=2011&page=jijin&block=<rseat>&cont=<matchid>", appends the
     * source parameters and queues it. Any exception is swallowed, so logging never interrupts
     * paging.
     */
    private void upLoadData2(int position) {
        try{
            String o = tabFragmentUtils.getBackPlayTabType(position);
            String rseat = Utils.getRseat(o);
            StringBuffer sbTemp = new StringBuffer();
            sbTemp.append("&act=2011");
            sbTemp.append("&page="+"jijin");
            sbTemp.append("&block="+rseat);
            sbTemp.append("&cont="+matchid);
            sbTemp.append(BaseActivity.getSourceParams(mContext));
            RSDataPost.shared().addEvent(sbTemp.toString());
        }catch (Exception e){

        }
    }

    /**
     * Same shape as upLoadData2, but page comes before act, block is fixed to button and the tab's
     * value goes under rseat instead. Failures are ignored here too.
     */
    private void upLoadData(int position) {
        try{
            String o = tabFragmentUtils.getBackPlayTabType(position);
            String s = Utils.getRseat(o);
            StringBuffer sbTemp = new StringBuffer();
            sbTemp.append("&page="+"jijin");
            sbTemp.append("&act=3022");
            sbTemp.append("&block=button");
            sbTemp.append("&rseat="+s);
            sbTemp.append("&cont="+matchid);
            sbTemp.append(BaseActivity.getSourceParams(mContext));
            RSDataPost.shared().addEvent(sbTemp.toString());
        }catch (Exception e){

        }

    }

    @Override
    public Fragment getItem(int arg0) {
        // Fragments are cached by position; a cached fragment keeps its own bundle.
        Fragment f = mFragments[arg0];
        // Reusing a cached page's own bundle keeps keys put there at creation, such as the URL
        // entries, while match and select_video_id are overwritten on every call.
        Bundle bundle = (f != null && f.getArguments() != null) ? f.getArguments() : new Bundle();
        if (f == null) {
            type_name = tabFragmentUtils.getBackPlayTabTitles(arg0);
            type = tabFragmentUtils.getBackPlayTabType(arg0);

            f = getFragment(f, bundle);
            mFragments[arg0] = f;

        }
        bundle.putSerializable("match", liveUrlEntity);
        bundle.putString("select_video_id", select_video_id);
        f.setArguments(bundle);
        return f;
    }

    public Fragment getFragment(Fragment fragment, Bundle bundle) {
        // Maps tab kinds to pages. events, data and view also put their URL from mUrlMap into the
        // bundle, odds puts none, and unknown kinds get an empty Fragment.
        switch (type) {
            case "events":
                fragment = new InformationFragment();
                bundle.putString("type_intelli_gence_info", mUrlMap.get("type_intelli_gence_info"));
                break;
            case "odds":
                fragment = new ExponentFragment();
                break;
            case "data":
                fragment = new GamesLineUpFragment();
                bundle.putString("type_line_up_info", mUrlMap.get("type_line_up_info"));
                break;
            case "view":
                bundle.putString("type_match_view_info", mUrlMap.get("type_match_view_info"));
                fragment = new BackPlayLiveOutsFragment();
                break;
            default:
                fragment = new Fragment();
                break;

        }
        return fragment;
    }

    @Override
    public int getCount() {
        return mFragments != null ? mFragments.length : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabFragmentUtils.getBackPlayTabTitles(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every page count as changed on notifyDataSetChanged, so the pager
        // asks getItem again and gets the cached instance back.
        return POSITION_NONE;
    }

    public void setShareEntity(ShareEntity shareEntity) {
    }

}
