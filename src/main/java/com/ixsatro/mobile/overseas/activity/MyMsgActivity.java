package com.ixsatro.mobile.overseas.activity;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.entity.MyMsgPraiseEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.activity.unreadmessage.UnReadMessageBean;
import com.ixsatro.mobile.overseas.fragment.CommentsFragment;
import com.ixsatro.mobile.overseas.fragment.LikeFragment;
import com.ixsatro.mobile.overseas.fragment.StandInsideLetterFragment;
import com.ixsatro.mobile.overseas.fragment.UserFollowFragment;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportUtils;
import com.ixsatro.mobile.overseas.utils.AndroidBug5497Workaround;
import com.ixsatro.mobile.overseas.utils.DialogUtil;
import com.ixsatro.mobile.overseas.utils.InputMethodSoftUtils;
import com.ixsatro.mobile.overseas.utils.ToastUtil;
import com.ixsatro.mobile.overseas.utils.UploadUtil;
import com.ixsatro.mobile.overseas.widget.SSTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts four tabs: in-site letters, comments, likes and follows. Tab index 0..3 is shared by
 * mStringList, mFragmentSparseArray, the showMsg badges, onPageSelected and delete(), so
 * reordering one means reordering all of them.
 */
public class MyMsgActivity extends BaseActivity {
    private SSTitleBar ssTitleBar;
    private SlidingTabLayout mSlidingTabLayout;
    private ViewPager mViewPager;
    private SparseArray<Fragment> mFragmentSparseArray;
    private List<String> mStringList;
    private DataTabFragmentAdapter mDataTabFragmentAdapter;

    private StandInsideLetterFragment mStandInsideLetterFragment;
    private CommentsFragment mCommentsFragment;
    private LikeFragment mLikeFragment;
    private UserFollowFragment mUserFollowFragment;
    /**
     * This is the selected tab index and the one delete() acts on. It starts at 0 because the
     * pager opens on the first page, and onPageSelected does not fire for that page.
     */
    private int mPos = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_msg);
        initView();
        initData();
        // Must run after initView and initData, since it needs both the views and the filled
        // sparse array.
        setAdapter();

        // Runs after setAdapter, because the badges are set on tabs that setViewPager has built.
        setTitleNumber();
        initMsgCountStatus();

        page = "my.member.notice";
        UploadUtil.getInstance().enterOriPageUpLoad(page, "");
    }

    private void initMsgCountStatus() {
        // The letter tab is visible on entry and no page-selected event arrives for it, so its
        // unread count is cleared here. The other counts are kept until their tab is selected.
        UnReadMessageBean.getIntence().setLetterNumber(0);
    }

    private void setTitleNumber() {
        // Badges go on tabs 1 to 3 only; tab 0 never shows a badge because its count is already
        // cleared on entry.
        if (UnReadMessageBean.getIntence().getCommentNumber() > 0 ) {
            mSlidingTabLayout.showMsg(1, UnReadMessageBean.getIntence().getCommentNumber());
        }
        if (UnReadMessageBean.getIntence().getLikeNumber() > 0) {
            mSlidingTabLayout.showMsg(2, UnReadMessageBean.getIntence().getLikeNumber());
        }
        if (UnReadMessageBean.getIntence().getFollowNUmber() > 0) {
            mSlidingTabLayout.showMsg(3, UnReadMessageBean.getIntence().getFollowNUmber());
        }
    }

    private void setAdapter() {
        mDataTabFragmentAdapter = new DataTabFragmentAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mDataTabFragmentAdapter);
        // With four pages, a limit of 3 keeps every page alive. The fragment fields called from
        // onPageSelected and delete() then stay the instances the pager shows.
        mViewPager.setOffscreenPageLimit(3);
        mSlidingTabLayout.setTabSpaceEqual(true);
        mSlidingTabLayout.setTabPadding(10);
        // The adapter must be set before this call, since the tab layout reads page titles from
        // it.
        mSlidingTabLayout.setViewPager(mViewPager);
    }

    private void initData() {
        mFragmentSparseArray = new SparseArray<>();
        mStringList = new ArrayList<>();
        mStringList.add("站内信");
        mStringList.add("评论");
        mStringList.add("点赞");
        mStringList.add("关注");

        mStandInsideLetterFragment = new StandInsideLetterFragment();
        mCommentsFragment = new CommentsFragment();
        mLikeFragment = new LikeFragment();
        mUserFollowFragment = new UserFollowFragment();

        mFragmentSparseArray.append(0, mStandInsideLetterFragment);
        mFragmentSparseArray.append(1, mCommentsFragment);
        mFragmentSparseArray.append(2, mLikeFragment);
        mFragmentSparseArray.append(3, mUserFollowFragment);
    }

    private void initView() {
        ssTitleBar = (SSTitleBar) findViewById(R.id.my_msg_title_bar);
        ssTitleBar.setTitleText(getString(R.string.mine_item_msg));
        ssTitleBar.setRightText(getString(R.string.msg_clear));
        ssTitleBar.setRightTextColor(R.color.right_clear);
        AndroidBug5497Workaround.assistActivity(this);
        // The clear button starts disabled.
        findViewById(R.id.title_bar_rigth_textview).setEnabled(false);
        ssTitleBar.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming clears only the currently selected tab through delete(). The report
                // value is "1" for confirm and "2" for cancel.
                DialogUtil.confirm(MyMsgActivity.this, "提示", "是否确认清空消息", "确认", () -> {
                    MyMsgActivity.this.delete();
                    IxsaTroReportUtils.reportCommonEvent(mParams, "my.member.notice", "clear", "1");
                }, "取消", () -> {
                    IxsaTroReportUtils.reportCommonEvent(mParams, "my.member.notice", "clear", "2");
                });
            }
        });
        mSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.tab_my_msg);
        mViewPager = (ViewPager) findViewById(R.id.viewpager_my_msg);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mPos = position;
                // Selecting a tab hides its badge, and below it zeroes the matching unread
                // counter, so the badge is not shown again on the next entry.
                mSlidingTabLayout.hideMsg(position);

                //隐藏键盘
                InputMethodSoftUtils.hideSoftWare(getApplicationContext(),findViewById(R.id.ll_bottom));

                switch (position) {
                    // Unlike the other tabs, the letter tab does not reload its data on selection.
                    case 0:
                        mStandInsideLetterFragment.setTextClick();
                        UnReadMessageBean.getIntence().setLetterNumber(0);
                        IxsaTroReportUtils.pageTabShow(mParams, "my.member.notice", "zhanneixin");
                        break;
                    case 1:
                        mCommentsFragment.setTextClick();
                        UnReadMessageBean.getIntence().setCommentNumber(0);
                        mCommentsFragment.initData();
                        IxsaTroReportUtils.pageTabShow(mParams, "my.member.notice", "pinglun");
                        break;
                    case 2:
                        mLikeFragment.setTextClick();
                        UnReadMessageBean.getIntence().setLikeNumber(0);
                        mLikeFragment.initData();
                        IxsaTroReportUtils.pageTabShow(mParams, "my.member.notice", "dianzan");
                        break;
                    case 3:
                        mUserFollowFragment.setTextClick();
                        UnReadMessageBean.getIntence().setFollowNUmber(0);
                        mUserFollowFragment.initData();
                        IxsaTroReportUtils.pageTabShow(mParams, "my.member.notice", "guanzhu");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The initial page gets no page-selected event, so the first tab's show report is sent
        // here.
        IxsaTroReportUtils.pageTabShow(mParams, "my.member.notice", "zhanneixin");
    }

    /**
     * 站内信，评论，点赞，关注四个页面中，提供了通用的删除接口，在各自页面实现细节
     */
    private void delete() {
        // When offline, no fragment delete runs; only a toast is shown.
        if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
            ToastUtil.showToast(getString(R.string.common_no_net));
            return;
        }
        switch (mPos) {
            case 0:
                mStandInsideLetterFragment.delete();
                break;
            case 1:
                mCommentsFragment.delete();
                break;
            case 2:
                mLikeFragment.delete();
                break;
            case 3:
                mUserFollowFragment.delete();
                break;
            default:
                break;
        }
    }

    /**
     * Pages come from sparse array keys 0..3. Keys must stay contiguous from 0 up to getCount() -
     * 1, or getItem returns null.
     */
    private class DataTabFragmentAdapter extends FragmentStatePagerAdapter {

        public DataTabFragmentAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int i) {
            return mFragmentSparseArray.get(i);
        }

        @Override
        public int getCount() {
            return mFragmentSparseArray.size();
        }

        @Override
        public CharSequence getPageTitle(int i) {
            // mStringList must have the same length and order as the sparse array.
            return mStringList.get(i);
        }

        @Override
        public int getItemPosition(Object object) {
            // The default keeps every page in place, so notifyDataSetChanged does not recreate the
            // fragments.
            return super.getItemPosition(object);
        }
    }

    private void setOnClickListener() {
    }

    /**
     * 跳转到评论或者回复页面
     */
    public void showReply(MyMsgPraiseEntity.Content content) {
        // This is forwarded to the comments fragment whichever tab is selected.
        mCommentsFragment.showReply(content);
    }

    public void setConnet(MyMsgPraiseEntity.Content content) {
        // Also targets the comments fragment regardless of mPos.
        mCommentsFragment.setContent(content);
    }
}
