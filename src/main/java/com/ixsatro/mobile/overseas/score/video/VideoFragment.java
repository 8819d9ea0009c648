/*
 * Hosts the second-level tabs of the type "7" config menu in a ViewPager with a SlidingTabLayout.
 * It forwards refresh, timer and exposure-report calls to the page at mCurIndex. fetchData builds
 * the adapter once from SSApplication.menuGameConfig, loading the local cache when the config is
 * missing, and does nothing while an adapter exists. The first tab shown is TabFragmentUtils'
 * default unless the "frist_index" argument overrides it. onVisible and onInvisible report child
 * and parent exposure and start or stop the current VideoDataFragment's timer. Pages are reached
 * through videoFragmentAdapter.mFragments with length checks, and catch blocks swallow errors.
 */
package com.ixsatro.mobile.overseas.score.video;

import android.text.TextUtils;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.data.MenusBeanData;
import com.ixsatro.data.MenusData;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.activity.BaseActivity;
import com.ixsatro.mobile.overseas.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.overseas.activity.base.BasePresenter;
import com.ixsatro.mobile.overseas.cardgroups.utils.CacheUtils;
import com.ixsatro.mobile.overseas.fragment.BaseFragment;
import com.ixsatro.mobile.overseas.listener.CommonListener;
import com.ixsatro.mobile.overseas.score.video.adapter.VideoFragmentAdapter;
import com.ixsatro.mobile.overseas.utils.TabFragmentUtils;
import com.ixsatro.mobile.overseas.utils.UploadUtil;

import java.util.List;

public class VideoFragment extends BaseMvpFragment {

    private static final String TAG = VideoFragment.class.getSimpleName();
    private SlidingTabLayout video_tabLayout;
    private ViewPager video_viewpager;

    /**
     * Index of the current page, read by onRefresh, setTime, the upload methods and
     * getCurChildChannelId; page swipes and changeTab update it.
     */
    private int mCurIndex = 0;
    private long timeOffset = 0;
    private VideoFragmentAdapter videoFragmentAdapter;
    /**
     * Menu id of the type "7" menu, used in the event strings and the page-destroy upload; it
     * stays empty until fetchData finds that menu.
     */
    private String scoreVideoId = "";
    /**
     * Children of the type "7" menu, null until fetchData sets them just before the pager gets its
     * adapter; the listeners in bindListener index it and only fire after that.
     */
    private List<MenusData> menus;
    /**
     * -1 means no override of the default tab.
     */
    private int changeSecondIndex = -1;
    /**
     * Visibility flag: onVisible and onInvisible set it, and setTime updates it only when the
     * current page is a VideoDataFragment. init fetches at once if it is already true.
     */
    private boolean isStartShow;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter; the fragment reads the shared config directly.
        return null;
    }

    @Override
    protected void init() {
        super.init();
        initView(view);
        bindListener();
        // getArguments() must be non-null here; the key is read as spelled.
        changeSecondIndex = getArguments().getInt("frist_index", -1);
        // When not yet visible, onResume fetches later once the user-visible hint is true.
        if (isStartShow) {
            fetchData();
        }

    }

    @Override
    protected void lazyLoad() {

        // Only marks data as initiated, which uploadParent and uploadExitParent require before
        // reporting parent exposure.
        if (!isDataInitiated) {
            isDataInitiated = true;
        }
    }

    private void initView(View view) {
        video_tabLayout = view.findViewById(R.id.video_tabLayout);
        video_viewpager = view.findViewById(R.id.video_viewpager);
    }

    private void bindListener() {
        video_viewpager.addOnPageChangeListener(new CommonListener.CommonnOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                mCurIndex = position;
                menus.get(position).setAnimated(false);
            }
        });

        //在这个界面用来统计点击的哪一个菜单
        video_tabLayout.setOnItemClick(new SlidingTabLayout.OnItemClick() {
            @Override
            public void onItemClick(String menuName) {
                // Tabs are matched by display name, and the first equal name wins. Menu id "12"
                // under scoreVideoId "v1" gives rseat "v1_12".
                for (int i = 0; i < menus.size(); i++) {
                    if (TextUtils.equals(menuName, menus.get(i).getMenuName())) {
                        RSDataPost.shared().addEvent("&page=bifen&act=3022&block=button&rseat=" + scoreVideoId + "_" + menus.get(i).getMenuId());
                        break;
                    }
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        Logcat.d(TAG, "比分onResume");
        if (getUserVisibleHint()) {
            Logcat.d(TAG, "比分onResume-当前界面可见");
            initStatus();
            if (videoFragmentAdapter != null) {
                // Page count is compared with the children of the type "7" config menu, and pages
                // are rebuilt when they differ. This needs a non-null menuGameConfig.
                if (videoFragmentAdapter.getCount() != getScoreVideoMenuCount()) {
                    videoFragmentAdapter.notifyDataSetChanged();
                }
            } else {
                // No adapter yet, for example because the config had no menus before, so building
                // is tried again.
                fetchData();
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        Logcat.d(TAG, "比分onPause");
    }

    /**
     * Children count of the first type "7" config menu, or the current page count when none.
     */
    private int getScoreVideoMenuCount() {
        List<MenusBeanData> configMenus = SSApplication.menuGameConfig.getMenus();
        for (int i = 0; i < configMenus.size(); i++) {
            if (TextUtils.equals("7", configMenus.get(i).getType())) {
                List<MenusData> children = configMenus.get(i).getMenus();
                // A null child list counts as 0, which differs from any non-empty adapter and so
                // triggers notifyDataSetChanged.
                return children == null ? 0 : children.size();
            }
        }
        // Returning the current count makes the caller's comparison equal, so no rebuild happens
        // when no type "7" menu exists.
        return videoFragmentAdapter.getCount();
    }

    private void initStatus() {
        // Loads only when the config is null, not when its menu list is empty.
        if (SSApplication.menuGameConfig == null) {
            CacheUtils.loadLocalMenuConfig();
        }
    }


    public void fetchData() {
        if (videoFragmentAdapter == null) {

            if (SSApplication.menuGameConfig == null || SSApplication.menuGameConfig.getMenus().size() < 1) {
                initStatus();
            }

            // getMenus() is assumed non-null here. Returning leaves the adapter null, so a later
            // onResume retries.
            if (SSApplication.menuGameConfig == null || SSApplication.menuGameConfig.getMenus().size() < 1) {
                return;
            }

            //取类型为7的菜单
            List<MenusBeanData> menus = SSApplication.menuGameConfig.getMenus();
            // The first type "7" menu is used; without one this.menus stays as it was and the
            // check below returns.
            for (int i = 0; i < menus.size(); i++) {
                if (TextUtils.equals("7", menus.get(i).getType())) {
                    scoreVideoId = menus.get(i).getMenuId();
                    this.menus = menus.get(i).getMenus();
                    break;
                }
            }
            if (this.menus == null || this.menus.size() <= 0) {
                return;
            }
            //默认选择菜单索引
            mCurIndex = TabFragmentUtils.getMatchListDefaultShowMenu(this.menus);
            // The adapter gets the same list instance this fragment indexes.
            videoFragmentAdapter = new VideoFragmentAdapter(getChildFragmentManager(), this.menus, scoreVideoId);
            video_viewpager.setAdapter(videoFragmentAdapter);
            video_tabLayout.setTabSpaceEqual(false);
            video_tabLayout.setTabPadding(10);
            video_tabLayout.setViewPager(video_viewpager);
            // The "frist_index" argument overrides the default menu index.
            if (changeSecondIndex != -1) {
                mCurIndex = changeSecondIndex;
            }
            video_tabLayout.setCurrentTab(mCurIndex);
            video_viewpager.setCurrentItem(mCurIndex);

        }
    }


    /**
     * Sets the pager, then the tab; the page listener also updates mCurIndex when the pager
     * changes.
     */
    private void redirectPostion(int position) {
        video_viewpager.setCurrentItem(position);
        video_tabLayout.setCurrentTab(position);
        mCurIndex = position;
    }

    /**
     * Returns "" before fetchData has set the menus; mCurIndex must be within the list.
     */
    public String getCurChildChannelId() {
        if (menus != null) {
            return menus.get(mCurIndex).getMenuId();
        }
        return "";
    }






    @Override
    public void onRefresh() {
        try {
            if (videoFragmentAdapter != null) {
                BaseFragment[] frags = videoFragmentAdapter.mFragments;
                Logcat.e("GamesFragment", "刷新接口");
                // Only the current page is refreshed; an index past the array is skipped, and an
                // exception, for example from a slot not yet filled, is swallowed.
                if (frags != null && frags.length > 0 && mCurIndex < frags.length) {
                    frags[mCurIndex].onRefresh();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * 可见时启动当前子界面的计时器，不可见时停止
     */
    public void setTime(boolean isVisible) {
        try {
            if (videoFragmentAdapter != null) {
                BaseFragment[] frags = videoFragmentAdapter.mFragments;
                // instanceof is false for an empty slot, so a page not yet created is skipped and
                // isStartShow is left unchanged.
                if (frags != null && frags.length > 0 && mCurIndex < frags.length && frags[mCurIndex] instanceof VideoDataFragment) {
                    isStartShow = isVisible;
                    if (isVisible) {
                        ((VideoDataFragment) frags[mCurIndex]).startTimer();
                    } else {
                        ((VideoDataFragment) frags[mCurIndex]).stopTimer();
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    public boolean isStartShow() {
        return isStartShow;
    }

    @Override
    public void changeTab(int position) {
        super.changeTab(position);
        if (videoFragmentAdapter != null) {
            // Posting waits for the pager's next message-queue pass; with no adapter the tab
            // change is dropped.
            video_viewpager.post(() -> {
                redirectPostion(position);
            });

        }
    }

    //曝光上报
    @Override
    protected void onVisible() {
        // Child exposure is reported first, then parent exposure, then the timer starts.
        super.onVisible();
        Logcat.d(TAG, "比分onVisible");
        uploadDataNew();
        uploadParent();
        isStartShow = true;
        setTime(true);
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        Logcat.d(TAG, "比分onInvisible");
        uploadDataGone();
        uploadExitParent();
        isStartShow = false;
        setTime(false);

    }

    @Override
    public void uploadGameShow() {
        super.uploadGameShow();
        Logcat.d(TAG, "比分uploadGameShow");
        uploadDataNew();
        uploadParent();
    }

    //上报父数据的可见，
    private void uploadParent() {
        // Parent reports wait until lazyLoad has set isDataInitiated.
        if (isDataInitiated) {
            Logcat.d(TAG, "父数据可见上报");
            setVideoData();
        }
    }

    private void uploadExitParent() {
        if (isDataInitiated) {
            Logcat.d(TAG, "父数据不可见上报");
            setQuitData();
        }

    }


    private void uploadDataNew() {
        try {
            if (videoFragmentAdapter != null) {
                BaseFragment[] frags = videoFragmentAdapter.mFragments;
                if (frags != null && frags.length > 0 && mCurIndex < frags.length) {
                    BaseFragment fragment = frags[mCurIndex];
                    // Reports only when the current child page also has its user-visible hint set.
                    if (fragment.getUserVisibleHint()) {
                        Logcat.d(TAG, "比分。。。。可见" + mCurIndex);
                        fragment.uploadGameShow();
                    }
                }
            }
        } catch (Exception e) {

        }

    }


    @Override
    public void uploadExitGame() {
        super.uploadExitGame();
        Logcat.d(TAG, "比分uploadExitGame");
        uploadDataGone();
        uploadExitParent();
    }

    private void uploadDataGone() {
        try {
            if (videoFragmentAdapter != null) {
                BaseFragment[] frags = videoFragmentAdapter.mFragments;
                if (frags != null && frags.length > 0 && mCurIndex < frags.length) {
                    BaseFragment fragment = frags[mCurIndex];
                    if (fragment.getUserVisibleHint()) {
                        Logcat.d(TAG, "比分。。。。不可见");
                        fragment.uploadExitGame();
                    }
                }
            }
        } catch (Exception e) {

        }
    }


    /**
     * With scoreVideoId "v1" the event is "&page=bifen&act=2010&chid=v1" followed by the
     * activity's source parameters; exceptions are only printed.
     */
    private void setVideoData() {
        try {
            String strData = "";
            strData += "&page=" + "bifen";
            strData += "&act=" + "2010";
            strData += "&chid=" + scoreVideoId;
            RSDataPost.shared().addEvent(strData + BaseActivity.getSourceParams(getActivity()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setQuitData() {
        try {
            // Reports that the parent page was left, under page "bifen" and scoreVideoId.
            UploadUtil.getInstance().uploadPageDestroy("bifen", scoreVideoId);
        } catch (Exception e) {

        }
    }
}
