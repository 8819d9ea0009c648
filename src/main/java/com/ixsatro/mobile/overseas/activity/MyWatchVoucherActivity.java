/*
 * Shows the user's watch vouchers in three swipeable tabs, unused, used and expired, backed by
 * MyWatchVoucherFragmentAdapter and a SlidingTabLayout. Callers outside this class push per-tab
 * counts through refreshTitleNumber or refreshTitle, which write them into the tab list by index
 * and redraw the tabs. The title bar's right button opens an instructions page when its URL
 * preference is set, and reports a click event.
 */
package com.ixsatro.mobile.overseas.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.ChannelEntity;
import com.ixsatro.mobile.common.entity.WatchVocherEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.adapter.MyWatchVoucherFragmentAdapter;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportUtils;
import com.ixsatro.mobile.overseas.utils.UploadUtil;
import com.ixsatro.mobile.overseas.widget.SSTitleBar;

import java.util.ArrayList;
import java.util.List;

public class MyWatchVoucherActivity extends BaseActivity {
    private ViewPager mPager;
    private SlidingTabLayout mIndicator;
    List<ChannelEntity> channelList;
    private MyWatchVoucherFragmentAdapter mAdapter;
    private LinearLayout noData;
    private TextView noDataText;
    private SSTitleBar ssTitleBar;
    /**
     * Once refreshTitle sets this, both count-update methods ignore all later calls.
     */
    private boolean isLoadTitle = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupons);
        initView();
        page = "my.ticket";
    }

    private void initView() {
        UploadUtil.getInstance().enterOriPageUpLoad("my.ticket","");
        ssTitleBar = findViewById(R.id.coupons_title_bar);
        ssTitleBar.setTitleText("我的观赛券");
        ssTitleBar.setRightText("使用说明");
        ssTitleBar.setRightVisibility(View.VISIBLE);
        ssTitleBar.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page opens only when the stored URL is non-empty, but the click is reported
                // in both cases.
                if (!TextUtils.isEmpty(SSPreference.getInstance().getString(SSPreference.PrefID.COUPONINSTRUCTIONH5_URL))) {
                    WebViewActivity.startActivity(MyWatchVoucherActivity.this, SSPreference.getInstance().getString(SSPreference.PrefID.COUPONINSTRUCTIONH5_URL));
                }
                IxsaTroReportUtils.reportCommonEvent(mParams, "my.ticket", "shuoming");
            }
        });
        mPager = findViewById(R.id.coupons_viewpager);
        mIndicator = findViewById(R.id.coupons_indicator);
        initData();
    }

    private void initData() {
        channelList = new ArrayList<>();
        // The tab order must stay unused, used, expired, because the refresh methods write counts
        // by index 0, 1 and 2.
        channelList.add(new ChannelEntity("未使用","0","0"));
        channelList.add(new ChannelEntity("已使用","1","0"));
        channelList.add(new ChannelEntity("已过期","2","0"));

        mAdapter = new MyWatchVoucherFragmentAdapter(getSupportFragmentManager(), channelList,mParams.S2,mParams.S3);
        mPager.setAdapter(mAdapter);
        // A limit of 3 pages on each side keeps all three tab fragments alive while the user
        // swipes.
        mPager.setOffscreenPageLimit(3);
        mIndicator.setViewPager(mPager);
    }


    /**
     * Updates the three tab counts and redraws the tabs. It can run repeatedly, but only until
     * refreshTitle has run.
     */
    public void refreshTitleNumber(WatchVocherEntity.RetDataBean bean) {
        if (!isLoadTitle && bean != null && channelList != null) {
            channelList.get(0).setTicketNum(bean.getUnusedCount());
            channelList.get(1).setTicketNum(bean.getUsedCount());
            channelList.get(2).setTicketNum(bean.getOverdueCount());
            mIndicator.notifyDataSetChanged();
        }
    }

    /**
     * Sets the flag before copying the counts, so only the first non-null bean is applied; after
     * that, both this method and refreshTitleNumber do nothing.
     */
    public void refreshTitle(WatchVocherEntity.RetDataBean bean) {
        if (!isLoadTitle && bean != null && channelList != null) {
            isLoadTitle = true;
            channelList.get(0).setTicketNum(bean.getUnusedCount());
            channelList.get(1).setTicketNum(bean.getUsedCount());
            channelList.get(2).setTicketNum(bean.getOverdueCount());
            mIndicator.notifyDataSetChanged();
        }
    }
}
