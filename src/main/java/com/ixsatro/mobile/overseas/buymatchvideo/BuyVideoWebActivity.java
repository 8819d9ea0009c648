/*
 * Reuses the match purchase web page for a single video, identified by an article id. It
 * redeclares the parent's private fields, so its setup fills its own copies. initTitleBar hands
 * the title to the parent through setmTitle so that the inherited openPay sends it. The page
 * address uses articleId instead of matchId, and the buy click is reported as shop_04.
 */
package com.ixsatro.mobile.overseas.buymatchvideo;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.base.BasePresenter;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportUtils;
import com.ixsatro.mobile.overseas.widget.SSTitleBar;

public class BuyVideoWebActivity extends BuyMatchWebActivity {
    private static final String TAG = BuyVideoWebActivity.class.getSimpleName();

    /**
     * These shadow the parent's private fields of the same names; of them, only the title reaches
     * the parent's openPay, and only because it is copied through setmTitle.
     */
    private SSTitleBar mSSTitleBar;
    private String mMatchId;
    private String mTitle;
    private String mMatchType;

    @Override
    protected void getDataFromIntent() {
        Intent intent = getIntent();
        String params = intent.getStringExtra("params");
        if (TextUtils.isEmpty(params)) {
            mMatchId = intent.getStringExtra("pay_match_id");
            mMatchType = intent.getStringExtra("pay_match_type");
            mTitle = intent.getStringExtra("pay_match_title");
        } else {
            try {
                JSONObject jsonObject = JSONObject.parseObject(params);
                // In the JSON form mMatchId holds the article_id value, which loadUrl sends as
                // articleId, and the title comes from video_title.
                mMatchId = jsonObject.getString("article_id");
                mMatchType = jsonObject.getString("league_type");
                mTitle = jsonObject.getString("video_title");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    protected void initTitleBar() {
        mSSTitleBar = (SSTitleBar) findViewById(R.id.buy_product_title_bar);
        if (TextUtils.isEmpty(mTitle)) {
            mSSTitleBar.setTitleText(getString(R.string.buy_tickets));
            // Both branches copy the shown title into the parent, including the default text, so
            // the purchase page opened by openPay gets the same title as the bar.
            setmTitle(getString(R.string.buy_tickets));
        } else {
            mSSTitleBar.setTitleText(mTitle);
            setmTitle(mTitle);
        }
        mSSTitleBar.setTitleSize(18);
        mSSTitleBar.setTitleBold(true);
        mSSTitleBar.setBarBackcolor(Color.TRANSPARENT);
        mSSTitleBar.setLeftListener(this);
        mSSTitleBar.setRightVisibility(View.VISIBLE);
        imgBack.setVisibility(View.GONE);
    }

    @Override
    protected void loadUrl() {
        // Same address as the match page but keyed by articleId; the stored user id and auth
        // cookie are still sent.
        mUrl = "https://m.liveshop.example/appLive?articleId=" + mMatchId + "&userId=" + SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID) + "&authToken=" + SSPreference.getInstance().getAuthCookie() + "&device=android" + IxsaTroReportParamUtils.getH5Params(getSourceParams(this));
        // 日志中不输出authToken
        Logcat.d(TAG, "加载H5路径=" + mUrl.substring(0, mUrl.indexOf("&authToken=")));
        if (TextUtils.isEmpty(mUrl)) return;
        mWebView.loadUrl(mUrl, false);
    }

    @Override
    protected void reportData() {
        // Replaces the parent's shop_03 event, so the inherited openPay reports video purchases
        // under shop_04.
        IxsaTroReportUtils.reportCommonEvent(mParams, "shop_04", "buy_button");
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
