/*
 * Hosts the games home tab: a ViewPager of game channel pages with a SlidingTabLayout, built from
 * the global menu config held on SSApplication. fetchData builds the adapter only once, from entry
 * 1 of menuConfig. It sets tab badges from each entry's today count and picks the default page,
 * then posts redirectPostion to apply a target page and sub-tab stored on MainActivity. Each page
 * change updates mCurIndex, which the refresh button, visibility forwarding and
 * getCurChildChannelId all read. A page change also toggles the data button, queues a tracking
 * event and broadcasts a stop-video event. onResume and the first-show work in setUserVisibleHint
 * only act while the fragment is user visible.
 */
package com.ixsatro.mobile.overseas.game.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.data.MenuConfigData;
import com.ixsatro.data.MenusBeanData;
import com.ixsatro.data.MenusData;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.activity.BaseActivity;
import com.ixsatro.mobile.overseas.activity.MainActivity;
import com.ixsatro.mobile.overseas.cardgroups.utils.CacheUtils;
import com.ixsatro.mobile.overseas.config.MessageEvent;
import com.ixsatro.mobile.overseas.fragment.BaseFragment;
import com.ixsatro.mobile.overseas.fragment.HomeBaseFragment;
import com.ixsatro.mobile.overseas.game.view.adapter.GameFragmentAdapter;
import com.ixsatro.mobile.overseas.listener.CommonListener;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.utils.TabFragmentUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GamesFragment extends HomeBaseFragment {
    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private GameFragmentAdapter pagerAdapter;
    /**
     * Channel list, taken from the sub-menus of the first top-level menu (or of menuConfig entry 1
     * once fetchData runs); null until a config has been found.
     */
    private List<MenusData> menus;
    private ImageView right_img;
    /**
     * Index of the selected channel page; also used as the index into the child fragment array and
     * into menuGameConfig's top-level menus.
     */
    private int mCurIndex = 0;
    private ImageView img_open_data;
    /**
     * While shown, holds the time the fragment became visible; after hiding, holds the elapsed
     * milliseconds, e.g. shown at 1000 and hidden at 4000 gives 3000.
     */
    private long timeOffset = 0;
    /**
     * Makes the first visible show run checkDataShow exactly once.
     */
    private boolean isFirstOPen = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_games, container, false);
        // Views must be found before bindListener attaches listeners to them.
        initView(root);
        bindListener();
        return root;
    }

    private void initView(View root) {
        right_img = root.findViewById(R.id.refresh_iv);
        viewPager = root.findViewById(R.id.game_viewpager);
        tabLayout = root.findViewById(R.id.tabLayout);

        img_open_data = root.findViewById(R.id.img_open_data);
    }

    /**
     * If the global game config is still null, it tries the local cache; then it refreshes menus
     * from the config's first top-level menu when one is available.
     */
    private void initStatus() {
        if (SSApplication.menuGameConfig == null) {
            CacheUtils.loadLocalMenuConfig();
        }

        if (null != SSApplication.menuGameConfig) {
            menus = SSApplication.menuGameConfig.getMenus().get(0).getMenus();
        }
    }

    private void bindListener() {
        viewPager.addOnPageChangeListener(new CommonListener.CommonnOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                mCurIndex = position;

                // The config may not be loaded yet on the first swipe, so it is loaded lazily
                // here.
                if (SSApplication.menuGameConfig == null) {
                    initStatus();
                }

                if (SSApplication.menuGameConfig != null) {
                    // Clears the animated flag on the selected channel's sub-menu entry.
                    SSApplication.menuGameConfig.getMenus().get(0).getMenus().get(position).setAnimated(false);
                }
                checkDataShow(position);
                uploadData(position);

                //通知其他页面停止视频播放
                EventBus.getDefault().post(new MessageEvent("stop_other_video", mCurIndex));
            }
        });

        // Spins the refresh icon and asks the child fragment at mCurIndex to refresh; the bound
        // check keeps an index past the array from being used, and any exception is only logged.
        right_img.setOnClickListener((v) -> {
            try {
                Animation rightRotateAni = AnimationUtils.loadAnimation(getActivity(), R.anim.games_refresh_rotate_anim);
                rightRotateAni.setInterpolator(new LinearInterpolator());
                if (right_img != null) {
                    right_img.startAnimation(rightRotateAni);
                }

                if (null != pagerAdapter) {
                    BaseFragment[] fragments = pagerAdapter.mFragments;
                    Logcat.e("GamesFragment", "刷新接口");
                    if (null != fragments && fragments.length > 0 && mCurIndex < fragments.length) {
                        Logcat.e("GamesFragment", "刷新接口2");
                        fragments[mCurIndex].onRefresh();
                    }

                }
            } catch (Exception e) {
                Logcat.e("GamesFragment", e.getMessage());
            }
        });

        img_open_data.setOnClickListener((v) -> {
        });

    }

    /**
     * Reports a channel view only while the fragment is user visible and the config exists. The
     * query string ends with the selected sub-menu's id, e.g. menuId "12" gives "...&rseat=12",
     * followed by the activity's source parameters, and is queued through RSDataPost.
     */
    private void uploadData(int position) {
        try {
            if (getUserVisibleHint()) {
                if (null == SSApplication.menuGameConfig) {
                    return;
                }

                String url = "&page=schedule.chid&act=2010&block=saicheng&rseat=" + SSApplication.menuGameConfig.getMenus().get(0).getMenus().get(position).getMenuId();
                url += BaseActivity.getSourceParams(getActivity());
                RSDataPost.shared().addEvent(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 动画
     */
    public void animateTranlate() {
        if (null == img_open_data) {
            return;
        }
        if (img_open_data.getVisibility() == View.VISIBLE && !SSApplication.menuGameConfig.getMenus().get(mCurIndex).isAnimated()) {
            SSApplication.menuGameConfig.getMenus().get(mCurIndex).setAnimated(true);
            ViewCompat.animate(img_open_data).translationX(ScreenUtils.dip2px(getActivity() , 35) ).setDuration(100).start();
        }
    }

    /**
     * On each visible resume it reloads the config and notifies the adapter only when its page
     * count no longer matches the config's sub-menu count; with no adapter yet it builds the pager
     * instead.
     */
    @Override
    public void onResume() {
        super.onResume();
        Logcat.e("----------", "执行onresulm");
        if (getUserVisibleHint()) {
            initStatus();
            if (pagerAdapter != null) {
                if (SSApplication.menuGameConfig != null && pagerAdapter.getCount() != SSApplication.menuGameConfig.getMenus().get(0).getMenus().size()) {
                    pagerAdapter.notifyDataSetChanged();
                }
            } else {
                fetchData();
            }
        }
    }

    /**
     * Shows the data button only when the top-level menu at position has isShowData "1", otherwise
     * hides it; a null config leaves it unchanged.
     */
    private void checkDataShow(int position) {
        if (null == img_open_data) {
            return;
        }
        if (null != SSApplication.menuGameConfig) {
            String tstr = SSApplication.menuGameConfig.getMenus().get(position).getIsShowData();
            if (TextUtils.equals(tstr, "1")) {
                img_open_data.setVisibility(View.VISIBLE);

                // Only a non-negative offset is rewritten: 0 if the current entry was never
                // animated, 35dp if it was, so the slid state survives page switches.
                if (img_open_data.getTranslationX() >= 0) {
                    if (!SSApplication.menuGameConfig.getMenus().get(mCurIndex).isAnimated()) {
                        img_open_data.setTranslationX(0);
                    } else {
                        img_open_data.setTranslationX(ScreenUtils.dip2px(getActivity() , 35));
                    }
                }


            } else {
                img_open_data.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds the pager only while pagerAdapter is null, so later calls do nothing. It needs at
     * least two menuConfig entries, uses entry 1, and returns early if that entry has no menus.
     */
    @Override
    public void fetchData() {

        if (pagerAdapter == null) {
            if (SSApplication.menuConfig == null || SSApplication.menuConfig.size() < 1) {
                initStatus();
            }

            if (SSApplication.menuConfig == null || SSApplication.menuConfig.size() < 2) {
                return;
            }

            MenuConfigData menuConfgData = SSApplication.menuConfig.get(1);
            if (null == menuConfgData.getMenus() || menuConfgData.getMenus().size() == 0) {
                return;
            }

            menus = menuConfgData.getMenus().get(0).getMenus();

            int firstPage = TabFragmentUtils.getMatchListDefaultShowMenu(menus);

            pagerAdapter = new GameFragmentAdapter(getChildFragmentManager(), menus);
            // The limit equals the page count, so every channel page is kept alive once created.
            viewPager.setOffscreenPageLimit(menus.size());
            viewPager.setAdapter(pagerAdapter);

            tabLayout.setTabSpaceEqual(false);
            tabLayout.setTabPadding(10);
            tabLayout.setViewPager(viewPager);//tabLayout父ViewPager实现自动切换
            // The tab starts at the utility's default page; the pager item is set again below from
            // the isDefault flags.
            tabLayout.setCurrentTab(firstPage);

            int defaultSelect = 0;
            // Badges: an empty or "0" today count calls hideMsg; otherwise the parsed count shows
            // a badge when above 0, and a negative count or unparseable text such as "abc" (parsed
            // as 0) calls hideMsg2. The last entry with isDefault "1" wins, and with none the
            // pager stays on page 0.
            for (int i = 0; i < menuConfgData.getMenus().size(); i++) {
                MenusBeanData cell = menuConfgData.getMenus().get(i);

                if (!TextUtils.isEmpty(cell.getTodayNum()) && !"0".equals(cell.getTodayNum())) {

                    int msgCount = 0;
                    try {
                        msgCount = Integer.parseInt(cell.getTodayNum());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (msgCount > 0) {
                        tabLayout.showMsg2(i, msgCount);
                    } else {
                        tabLayout.hideMsg2(i);
                    }
                } else {
                    tabLayout.hideMsg(i);
                }

                if (TextUtils.equals(cell.getIsDefault(), "1")) {
                    defaultSelect = i;
                }
            }
            viewPager.setCurrentItem(defaultSelect);

            // Posted so the redirect runs after the pager has laid out its pages.
            viewPager.post(new Runnable() {
                @Override
                public void run() {
                    redirectPostion();
                }
            });
        }
    }

    /**
     * 子频道重定向
     */
    private void redirectPostion() {
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) getActivity();

            if (mainActivity.mFirstGamePage == 0) {
                return;
            }

            viewPager.setCurrentItem(mainActivity.mFirstGamePage);
            tabLayout.setCurrentTab(mainActivity.mFirstGamePage);

            if (null != pagerAdapter && pagerAdapter.mFragments.length > 0) {
                if (TextUtils.equals(mainActivity.mTxtGameTag, "集錦")) {
                    BaseFragment fragment = pagerAdapter.mFragments[mainActivity.mFirstGamePage];

                    if (fragment != null) {
                        fragment.redirectSecondFragment("集錦");
                    }
                    mainActivity.mTxtGameTag = "";
                    mainActivity.mFirstGamePage = 0;
                } else if (TextUtils.equals(mainActivity.mTxtGameTag, "回看")) {
                    BaseFragment fragment = pagerAdapter.mFragments[mainActivity.mFirstGamePage];
                    if (fragment != null) {
                        fragment.redirectSecondFragment("回看");
                    }
                    mainActivity.mTxtGameTag = "";
                    mainActivity.mFirstGamePage = 0;
                } else {
                    BaseFragment fragment = pagerAdapter.mFragments[mainActivity.mFirstGamePage];
                    if (fragment != null) {
                        fragment.redirectSecondFragment("賽程");
                    }
                    mainActivity.mTxtGameTag = "";
                    mainActivity.mFirstGamePage = 0;
                }
            }
        }
    }

    /**
     * The current child's visibility is forwarded only when it is a GamesSecondFragment or
     * GamesSubFragment, and a GamesSecondFragment is also given onNewRefresh.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getUserVisibleHint()) {
            timeOffset = System.currentTimeMillis();
            if (isFirstOPen) {
                isFirstOPen = false;
                checkDataShow(mCurIndex);
            }
            Logcat.i("----------", "开始显示");
        } else {
            timeOffset = System.currentTimeMillis() - timeOffset;
        }

        if (null != pagerAdapter && pagerAdapter.mFragments != null && pagerAdapter.mFragments.length > mCurIndex && (pagerAdapter.mFragments[mCurIndex] instanceof GamesSecondFragment || pagerAdapter.mFragments[mCurIndex] instanceof GamesSubFragment)) {
            pagerAdapter.mFragments[mCurIndex].setUserVisibleHint(isVisibleToUser);
            if (pagerAdapter.mFragments[mCurIndex] instanceof GamesSecondFragment) {
                ((GamesSecondFragment)  pagerAdapter.mFragments[mCurIndex]).onNewRefresh();
            }
        }
    }


    /**
     * 重定向子子页
     */

    public void selectPosition() {
        viewPager.post(() -> redirectPostion());

    }

    /**
     * Reuses the refresh button's click handler, so a double tap spins the icon and refreshes the
     * current child.
     */
    public void doubleRefresh() {
        if (right_img != null) {
            right_img.performClick();
        }
    }

    /**
     * Returns the menu id of the selected channel, or "" before any menus have been loaded.
     */
    public String getCurChildChannelId() {
        if (null != menus) {
            return menus.get(mCurIndex).getMenuId();
        }
        return "";
    }
}
