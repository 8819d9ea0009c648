/*
 * Shows a purchase web page for one match inside the ticket web screen it extends, and turns buy
 * links from that page into a native member-purchase screen. Setup reads the match id, league type
 * and title from the intent, sets the title bar from that title, then builds the page address from
 * the match id, the stored user id and auth cookie, and report parameters. initTitleBar reads
 * mTitle, so getDataFromIntent must run before it. When the page navigates to an address with the
 * app scheme and func_name=buy, openPay reads the product fields from its query, opens the
 * purchase page through TicketFactory and then calls reportData, which subclasses override to
 * change the reported event.
 */
package com.ixsatro.mobile.overseas.buymatchvideo;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.TicketsWebActivity;
import com.ixsatro.mobile.overseas.activity.base.BasePresenter;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportUtils;
import com.ixsatro.mobile.overseas.utils.TicketFactory;
import com.ixsatro.mobile.overseas.widget.SSTitleBar;

public class BuyMatchWebActivity extends TicketsWebActivity {
    private static final String TAG = BuyMatchWebActivity.class.getSimpleName();
    private SSTitleBar mSSTitleBar;
    private String mMatchId;
    private String mTitle;
    private String mMatchType;

    @Override
    protected void getDataFromIntent() {
        Intent intent = getIntent();
        String params = intent.getStringExtra("params");
        // Two intent formats are accepted: with no params extra the fields come from separate
        // pay_match_* extras; otherwise params is parsed as a JSON object.
        if (TextUtils.isEmpty(params)) {
            mMatchId = intent.getStringExtra("pay_match_id");
            mMatchType = intent.getStringExtra("pay_match_type");
            mTitle = intent.getStringExtra("pay_match_title");
        } else {
            // If parsing throws, the exception is only printed and any field not yet assigned
            // keeps its earlier value.
            try {
                JSONObject jsonObject = JSONObject.parseObject(params);
                mMatchId = jsonObject.getString("match_id");
                mMatchType = jsonObject.getString("league_type");
                mTitle = jsonObject.getString("match_title");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void initTitleBar() {
        mSSTitleBar = (SSTitleBar) findViewById(R.id.buy_product_title_bar);
        // An empty or missing title falls back to the buy tickets string resource.
        if (TextUtils.isEmpty(mTitle)) {
            mSSTitleBar.setTitleText(getString(R.string.buy_tickets));
        } else {
            mSSTitleBar.setTitleText(mTitle);
        }
        mSSTitleBar.setTitleSize(18);
        mSSTitleBar.setTitleBold(true);
        mSSTitleBar.setBarBackcolor(Color.TRANSPARENT);
        mSSTitleBar.setLeftListener(this);
        mSSTitleBar.setRightVisibility(View.VISIBLE);
        // The inherited back image is hidden; the title bar gets this activity as its left
        // listener instead.
        imgBack.setVisibility(View.GONE);
    }

    @Override
    protected void loadUrl() {
        // The address carries the user id and the auth cookie as query parameters, with the report
        // parameters from getH5Params appended last.
        mUrl = "https://m.liveshop.example/appLive?matchId=" + mMatchId + "&userId=" + SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID) + "&authToken=" + SSPreference.getInstance().getAuthCookie() + "&device=android" + IxsaTroReportParamUtils.getH5Params(getSourceParams(this));
        // 日志中不输出authToken
        Logcat.d(TAG, "加载H5路径=" + mUrl.substring(0, mUrl.indexOf("&authToken=")));
        if (TextUtils.isEmpty(mUrl)) return;
        mWebView.loadUrl(mUrl, false);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logcat.d(TAG, "点击回调处理-----" + url);
        // Any address containing the app scheme is consumed by returning true, so the WebView
        // never loads it; only those that also carry func_name=buy start a purchase, and all other
        // addresses load normally.
        if (url.contains("xytynew://")) {
            if (url.contains("func_name=buy")) openPay(url);
            return true;
        }
        return false;
    }

    /**
     * 开始支付，跳转到开通会员页
     */
    @Override
    protected void openPay(String url) {
        // Every value below comes from the clicked link's query; an absent parameter comes back
        // null and is passed on as null, except product_id, which is checked.
        Uri uri = Uri.parse(url);
        if (uri == null) return;
        String product_id; // 会员产品Id

        product_id = uri.getQueryParameter("product_id");
        String product_name = uri.getQueryParameter("product_name");
        Logcat.d(TAG, "product_id=" + product_id + "，product_name=" + product_name);
        String price = uri.getQueryParameter("price");
        String match_id = uri.getQueryParameter("match_id");
        String article_id = uri.getQueryParameter("article_id");
        String lp_id = uri.getQueryParameter("lp_id");
        String priceOriDesc = uri.getQueryParameter("priceOriDesc");
        String priceOriDel = uri.getQueryParameter("priceOriDel");

        // Without a product id the user gets a toast and nothing is opened or reported.
        if (TextUtils.isEmpty(product_id)) {
            Toast.makeText(this, "请选择会员产品", Toast.LENGTH_SHORT).show();
            return;
        }
        String remark = uri.getQueryParameter("remark");
        String coupon_type = uri.getQueryParameter("coupon_type");
        String packageRuleId = uri.getQueryParameter("packageRuleId");
        String isAutoRenew = uri.getQueryParameter("isAutoRenew");
        String productOriPriceDesc = uri.getQueryParameter("productOriPriceDesc");
        // The report source is shop_03 for a match purchase and shop_04 when the link names an
        // article; for example, article_id=12 gives shop_04, while an absent or empty one gives
        // shop_03.
        String ps = article_id == null || TextUtils.isEmpty(article_id) ? "shop_03" : "shop_04";

        // mMatchType and mTitle are this class's own private fields, so a subclass must push its
        // title in through setmTitle for it to reach the purchase page.
        TicketFactory.openOpenMemberPage2(this, match_id, article_id, lp_id, product_id, product_name, price, priceOriDesc, priceOriDel, "", mMatchType,remark,coupon_type,packageRuleId, isAutoRenew, productOriPriceDesc, ps, "buy_button", mTitle);
        reportData();
    }

    /**
     * Reports the buy click as shop_03 with the page's parameters; subclasses override it to
     * report under their own event.
     */
    protected void reportData() {
        IxsaTroReportUtils.reportCommonEvent(mParams, "shop_03", "buy_button");
    }

    /**
     * Lets subclasses, whose same-named fields are separate private copies, set the title that
     * openPay passes on.
     */
    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
