/*
 * Shows membership privilege cards in a centred, scaled ViewPager. Above it sits a sliding tab
 * strip of privilege groups, and a dot indicator marks the card within the current group. On
 * create it reads the starting group and card from the intent, requests the privilege list, and
 * flattens it through MemberMallRightUtils into memberMoreRightsEntities; only then are both
 * adapters built. The tab strip is driven by a hidden ViewPager: picking a tab jumps the card
 * pager to that group's first card, and swiping cards moves the tab selection to the card's group.
 * Group titles, child counts and first indices come from the shared
 * SSApplication.memberRightTabNew list, indexed by group position.
 */
package com.ixsatro.mobile.overseas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.entity.MemberPrivilegeListBean;
import com.ixsatro.mobile.common.entity.member.MemberMoreRightsEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.fragment.MemberPrivilegeInstructionSubFragment;
import com.ixsatro.mobile.overseas.fragment.TestFragment;
import com.ixsatro.mobile.overseas.login.LoginUtils;
import com.ixsatro.mobile.overseas.net.HttpUtils;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportUtils;
import com.ixsatro.mobile.overseas.utils.IntentUtils;
import com.ixsatro.mobile.overseas.utils.MemberMallRightUtils;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.utils.UploadUtil;
import com.ixsatro.mobile.overseas.widget.DrawPoint;

import java.util.Iterator;
import java.util.List;

public class MemberPrivilegeInstructionActivity extends BaseActivity {

    private static final String TAG = MemberPrivilegeInstructionActivity.class.getName();
    /**
     * Kept in a static field, so the last successful response's data outlives this activity
     * instance.
     */
    public static List<MemberPrivilegeListBean.RetDataBean> retData;

    private TextView open_member_tv;
    private SlidingTabLayout tabLayout;
    private ViewPager hide_viewpager,content_viewpager;
    /**
     * Flattened card list; pIndex gives a card's group, cIndex its dot within the group and
     * realIndex its card pager position. It stays null until the request succeeds, which the
     * content adapter's getCount guards against.
     */
    private List<MemberMoreRightsEntity> memberMoreRightsEntities;

    /**
     * Group (tab) and card (pager) to show. They start from the intent, may be overridden by a
     * right_id match in checkPCId, and goToCurrentTab keeps curParentIndex in step as cards
     * change.
     */
    private int curParentIndex = 0;
    private int curContentIndex = 0;

    DataTabFragmentAdapter tabAdapter;
    private ContentFragmentAdapter contentAdapter;

    private FrameLayout content_ll;
    private DrawPoint drawPoint;
    private String right_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_privilege_instruction);

        // initParam must run before initData, whose callback reads right_id, and initView before
        // bindListener attaches listeners. The request is asynchronous, so listeners are attached
        // before any adapter exists.
        initParam();
        initView();
        initData();
        bindListener();

        page = "my.member.explain";
        UploadUtil.getInstance().enterOriPageUpLoad(page, "");
    }

    private void initParam() {
        Intent intent = getIntent();
        curParentIndex = intent.getIntExtra("parentIndex",0);
        curContentIndex = intent.getIntExtra("contentIndex",0);
        right_id = intent.getStringExtra("right_id");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecked on every resume so the button label follows a login started from this screen's
        // button.
        refreshLoginStatus();
    }

    private void initView(){
        ImageView imageView = findViewById(R.id.title_bar_left_iv);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        open_member_tv = findViewById(R.id.open_member_tv);

        tabLayout = findViewById(R.id.tabLayout);
        hide_viewpager = findViewById(R.id.hide_viewpager);
        content_ll = findViewById(R.id.content_ll);
        content_ll.requestDisallowInterceptTouchEvent(true);
        drawPoint = findViewById(R.id.drawPoint);
        content_viewpager = findViewById(R.id.content_viewpager);
    }

    private void initData() {
        showDialog();
        String url = SSDasReq.GET_MEMBER_MORE_PRIVILEAGE.getPath();
        try {
            HttpUtils.httpGet(url, null, new HttpUtils.RequestCallBack<MemberPrivilegeListBean>() {
                @Override
                public void onSuccess(MemberPrivilegeListBean data) {
                    dismissDialog();
                    // Only a "200" result code with non-null data builds the pagers; any other
                    // response or a failure just dismisses the dialog and leaves the screen empty.
                    if(data.getResCode().equals("200") && data.getRetData() != null){
                        retData = data.getRetData();
                        memberMoreRightsEntities = MemberMallRightUtils.fileterMemberNewRights(retData);
                        // An empty filtered list stops here, so no adapter is created and
                        // refreshAdapter never runs.
                        if(memberMoreRightsEntities.size() == 0) return;
                        // Resolved before binding so the initial tab report and refreshAdapter use
                        // the indices matched from right_id.
                        checkPCId();
                        bindMemberPrivileageTab();
                        bindMemberPrivileageContent();
                        // Deferred to a later message-loop turn so the tabs created by
                        // setViewPager exist when refreshAdapter reads their title views.
                        tabLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                refreshAdapter();
                            }
                        });
                    }
                }

                @Override
                public void onFailure(String failText) {
                    dismissDialog();
                }

                @Override
                public Class getClassType() {
                    return MemberPrivilegeListBean.class;
                }
            });

        } catch (Exception e) {
        }
    }

    /**
     * The first entity whose id, as a string, equals right_id sets both indices; an empty right_id
     * or no match keeps the intent values. Example: right_id "12" matching an entity with pIndex 1
     * and realIndex 4 starts on tab 1, card 4.
     */
    private void checkPCId() {
        if(!TextUtils.isEmpty(right_id)){
            for(MemberMoreRightsEntity entity : memberMoreRightsEntities){
                if(right_id.equals(String.valueOf(entity.getId()))){
                    curParentIndex = entity.getpIndex();
                    curContentIndex = entity.getRealIndex();
                    break;
                }
            }
        }
    }

    private void bindMemberPrivileageContent() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) content_viewpager.getLayoutParams();
        // The card pager is 80% of screen width with a 606:944 width-to-height ratio. On a 1080 px
        // screen the width is 864 and the height is 864 * 944 / 606 ≈ 1345.9, cast to 1345.
        float scale = ScreenUtils.getScreenWidth(this) * 0.8f;
        layoutParams.width = (int) (scale);
        layoutParams.height = (int)(scale * 944 / 606);
        content_viewpager.setLayoutParams(layoutParams);

        // Keeps up to five pages on each side alive, so neighbouring cards stay attached and
        // scaled by the transformer instead of being recreated.
        content_viewpager.setOffscreenPageLimit(5);
        content_viewpager.setPageTransformer(false, new MyPageTransformer());
        contentAdapter = new ContentFragmentAdapter(getSupportFragmentManager());
        content_viewpager.setAdapter(contentAdapter);
    }

    private void bindMemberPrivileageTab() {

        tabAdapter = new DataTabFragmentAdapter(getSupportFragmentManager());

        // This pager only feeds the tab strip; its pages are empty TestFragment instances.
        hide_viewpager.setOffscreenPageLimit(1);
        hide_viewpager.setAdapter(tabAdapter);
        tabLayout.setTabSpaceEqual(false);
        tabLayout.setViewPager(hide_viewpager);

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (SSApplication.memberRightTabNew != null && SSApplication.memberRightTabNew.size() > 0) {
                    IxsaTroReportUtils.pageTabShow(mParams, "my.member.explain", SSApplication.memberRightTabNew.get(position).id);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // Reports the initial group once at bind time, using curParentIndex already resolved by
        // checkPCId.
        if (SSApplication.memberRightTabNew != null && SSApplication.memberRightTabNew.size() > 0) {
            IxsaTroReportUtils.pageTabShow(mParams, "my.member.explain", SSApplication.memberRightTabNew.get(curParentIndex).id);
        }
    }

    private void bindListener(){
        hide_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Logcat.i("test","onPageSelected: " + position);

                // goToCurrentTab updates curParentIndex before calling setCurrentTab, so the equal
                // position arriving here is ignored and a card swipe does not bounce the card
                // pager back to the group's first card.
                if(position != curParentIndex){
                    curParentIndex = position;
                    drawPoint.setPointCount(SSApplication.memberRightTabNew.get(curParentIndex).childCount);
                    // This fires the card pager's onPageSelected, whose goToCurrentTab recomputes
                    // the group, bold titles and dots from the card.
                    content_viewpager.setCurrentItem(SSApplication.memberRightTabNew.get(curParentIndex).firstIndex);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        content_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                goToCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        content_ll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches on the surrounding frame are forwarded to the card pager, so swiping in
                // the margins beside the 80%-wide pager also pages it.
                return content_viewpager.dispatchTouchEvent(event);
            }
        });

        open_member_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users are sent to login and logged-in users simply close the screen;
                // either way the click is reported.
                if(!LoginUtils.isLogin()){
                    IntentUtils.startLoginActivity(MemberPrivilegeInstructionActivity.this, "normal");
                }else {
                    finish();
                }
                IxsaTroReportUtils.reportCommonEvent(mParams, "my.member.explain", "xufei");
            }
        });
    }

    private class MyPageTransformer implements ViewPager.PageTransformer {

        private static final float min_scale = 0.95f;
        @Override
        public void transformPage(View page, float position) {
            // Pages shrink linearly with distance from the centre but never below 0.95: position 0
            // gives 1.0, 0.03 gives 0.97, and 0.5 or beyond gives 0.95. All four ranges below
            // apply this same scale.
            float scale = Math.max(min_scale, 1 - Math.abs(position));

            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                page.setScaleX(scale);
                page.setScaleY(scale);
            } else if (position < 0) { // [-1,0)
                page.setScaleY(scale);
                page.setScaleX(scale);
            } else if (position >= 0 && position < 1){ // [0,1)
                page.setScaleY(scale);
                page.setScaleX(scale);
            } else if (position >= 1) { // [1,+Infinity)
                // This page is way off-screen to the right.
                page.setScaleX(scale);
                page.setScaleY(scale);
            }
        }
    }

    private class DataTabFragmentAdapter extends FragmentStatePagerAdapter {

        public DataTabFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return new TestFragment();
        }

        @Override
        public int getCount() {
            if(SSApplication.memberRightTabNew != null){
                return SSApplication.memberRightTabNew.size();
            }
            return 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return SSApplication.memberRightTabNew.get(position).title;
        }
    }

    private class ContentFragmentAdapter extends FragmentStatePagerAdapter {

        public ContentFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each card fragment receives its group index under "parentIndex" and the entity's
            // picture value under "val".
            MemberPrivilegeInstructionSubFragment fragment = new MemberPrivilegeInstructionSubFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("parentIndex", memberMoreRightsEntities.get(position).getpIndex());
            bundle.putString("val", memberMoreRightsEntities.get(position).getPic());
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            if(memberMoreRightsEntities != null){
                return memberMoreRightsEntities.size();
            }
            return 0;
        }
    }

    /**
     * goToCurrentTab is called directly because setCurrentItem fires no onPageSelected when the
     * target equals the current item, as with a start card of 0. The adapters are notified before
     * the card pager moves, and the group title is bolded once more at the end.
     */
    private void refreshAdapter(){

        goToCurrentTab(curContentIndex);

        tabLayout.notifyDataSetChanged();
        tabAdapter.notifyDataSetChanged();
        contentAdapter.notifyDataSetChanged();

        content_viewpager.setCurrentItem(curContentIndex);
        tabLayout.getTitleView(curParentIndex).getPaint().setFakeBoldText(true);
    }

    /**
     * Maps a card position to its group through pIndex. It then resets the dot count to that
     * group's childCount, bolds only that tab title, selects the tab and reports the group id.
     * Example: card 5 with pIndex 1 and cIndex 2, in a group of three, bolds tab 1 and shows three
     * dots with the third current.
     */
    private void goToCurrentTab(int position) {
        if(memberMoreRightsEntities.get(position) != null){
            curParentIndex = memberMoreRightsEntities.get(position).getpIndex();
            drawPoint.setPointCount(SSApplication.memberRightTabNew.get(curParentIndex).childCount);
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                tabLayout.getTitleView(i).getPaint().setFakeBoldText(i == curParentIndex);
            }
            tabLayout.setCurrentTab(curParentIndex);
            if (SSApplication.memberRightTabNew != null && SSApplication.memberRightTabNew.size() > 0) {
                IxsaTroReportUtils.reportCommonEvent(mParams, "my.member.explain", SSApplication.memberRightTabNew.get(curParentIndex).id);
            }
            // The dot index is set on a later message-loop turn, after the point count set above.
            drawPoint.post(new Runnable() {
                @Override
                public void run() {
                    drawPoint.setCurrentIndex(memberMoreRightsEntities.get(position).getcIndex());
                }
            });
        }else{
            drawPoint.post(new Runnable() {
                @Override
                public void run() {
                    drawPoint.setCurrentIndex(memberMoreRightsEntities.get(position).getcIndex());
                }
            });
        }
    }

    /**
     * Chooses one of three labels: logged-in member, logged-in non-member, or logged out.
     */
    private void refreshLoginStatus(){
        if(LoginUtils.isLogin()){
            if(SSPreference.getInstance().isMemberUser()){
                open_member_tv.setText("續費會員");
            }else {
                open_member_tv.setText("立即開通");
            }
        }else {
            open_member_tv.setText("開通會員");
        }
    }
}
