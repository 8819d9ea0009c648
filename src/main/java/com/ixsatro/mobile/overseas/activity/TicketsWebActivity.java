/*
 * Hosts the shop page in a CommonWebView and turns buy links in the page into native payment
 * calls. The page URL is built from intent extras and stored account data. onCreate runs in a
 * fixed order. getDataFromIntent must run before initTitleBar, which needs paramsTitle, and before
 * loadUrl, which needs tabIndex and selectedPosition. initView must run before initTitleBar, which
 * uses imgBack. EventBus messages rebuild or reload the page when the account changes and close it
 * after a payment succeeds. Leaving by the title bar or the back key posts "no_pay_back" through
 * both EventBus and a local broadcast.
 */
package com.ixsatro.mobile.overseas.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cmbapi.CMBApi;
import cmbapi.CMBApiFactory;
import cmbapi.CMBEventHandler;
import cmbapi.CMBResponse;

import com.alibaba.fastjson.JSONObject;
import com.haha.http.HaHttpParams;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.report.Reporter;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.activity.base.BaseMvpActivity;
import com.ixsatro.mobile.overseas.activity.base.BasePresenter;
import com.ixsatro.mobile.overseas.activity.pay.NewPayProductActivity;
import com.ixsatro.mobile.overseas.buymatchvideo.BuyMatchWebActivity;
import com.ixsatro.mobile.overseas.buymatchvideo.BuyVideoWebActivity;
import com.ixsatro.mobile.overseas.config.MessageEvent;
import com.ixsatro.mobile.overseas.config.ParamUtils;
import com.ixsatro.mobile.overseas.login.LoginUtils;
import com.ixsatro.mobile.overseas.paymodule.manager.AppPayManager;
import com.ixsatro.mobile.overseas.paymodule.manager.PayEntity;
import com.ixsatro.mobile.overseas.paymodule.manager.PayEntry;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportUtils;
import com.ixsatro.mobile.overseas.utils.IntentUtils;
import com.ixsatro.mobile.overseas.utils.TicketFactory;
import com.ixsatro.mobile.overseas.utils.Utils;
import com.ixsatro.mobile.overseas.widget.AspectFrameLayout;
import com.ixsatro.mobile.overseas.widget.CommonWebView;
import com.ixsatro.mobile.overseas.widget.CommonWebViewListener;
import com.ixsatro.mobile.overseas.widget.SSTitleBar;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the click listener for the title bar, the web view's listener, and the CMBApi event
 * handler.
 */
public class TicketsWebActivity extends BaseMvpActivity implements View.OnClickListener, CommonWebViewListener, CMBEventHandler {

    private static final String TAG = TicketsWebActivity.class.getSimpleName();

    /**
     * Comes from "position" in the params JSON or from the "ids" extra, and is placed in the page
     * URL through Utils.parseNull.
     */
    private String selectedPosition;

    /**
     * Starts empty, so the URL carries "tab=" with no value unless an intent sets it; the VIP
     * flags set it to "1".
     */
    private String tabIndex = "";

    /**
     * Only the params JSON supplies a title; when it is null or empty the title bar uses
     * tickets_title.
     */
    private String paramsTitle;

    private SSTitleBar mBuyProductTitleBar;

    protected CommonWebView mWebView;

    protected ImageView imgBack;

    protected String mUrl;

    /**
     * Stays null unless the payment switch is "1" and an app ID is set; cmb_pay links then do
     * nothing.
     */
    private CMBApi cmbApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tickets_web);
        // Registered before anything can post to this screen, and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        initCmsAPi();
        //初始化参数
        getDataFromIntent();
        //初始化view
        initView();
        //初始化优惠卷标题栏
        initTitleBar();
        //初始化progress，加载网页等
        initData();
    }

    /**
     * 初始化招行支付
     */
    private void initCmsAPi(){
        if(!"1".equals(SSApplication.CmbPaySwitch)|| TextUtils.isEmpty(SSApplication.CmbAppid))
            return;
        cmbApi = CMBApiFactory.createCMBAPI(this, SSApplication.CmbAppid);
        // Passes the starting intent and this activity as handler, so results arrive in onResp.
        cmbApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logcat.d(TAG, "onResume--------------");
        if (mWebView != null) {
            // The web view is resumed after the activity and paused before it, in the opposite
            // order.
            mWebView.onResume();
        }
    }

    @Override
    protected void onPause() {
        if (mWebView != null) {
            mWebView.onPause();
        }
        super.onPause();
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; all logic sits in this activity.
        return null;
    }

    protected void getDataFromIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // A non-empty "params" extra takes priority, and the plain extras are then ignored
        // completely.
        String paramsJson = intent.getStringExtra("params");
        if (!TextUtils.isEmpty(paramsJson)) {
            // 底部导航配置的地址的参数走这个逻辑
            try {
                // With {"tab":"2","position":"5","title":"Shop"} the fields become "2", "5" and
                // "Shop". Parse errors are caught, leaving the defaults in place.
                JSONObject paramsObj = JSONObject.parseObject(paramsJson);
                if (paramsObj.containsKey("tab")) {
                    tabIndex = paramsObj.getString("tab");
                }
                // Missing keys give null; "tab" is overwritten only when present, so its empty
                // default survives.
                selectedPosition = paramsObj.getString("position");
                paramsTitle = paramsObj.getString("title");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // 正常直接startActivtiy带参数逻辑
            backMainActitiy = intent.getBooleanExtra("backMainActitiy", false);
            intent.getBooleanExtra("buy_member", false);
            // Either the "vip_pro" boolean or a "jumpType" of "vip_pro" selects tab "1".
            if (intent.getBooleanExtra("vip_pro", false)) {
                tabIndex = "1";
            }
            selectedPosition = intent.getStringExtra("ids");
            if ("vip_pro".equals(intent.getStringExtra("jumpType"))) {
                tabIndex = "1";
            }
        }
    }

    protected void initView() {
        mWebView = findViewById(R.id.fl_common_web);
        // The inner WebView is made transparent so the layout behind it shows through.
        initWebView(mWebView.getWebView());
        mWebView.setCommonWebViewListener(this);
        mWebView.setListener(this);
        imgBack = findViewById(R.id.img_back);
    }

    protected void initTitleBar() {
        AspectFrameLayout mHeaderView = findViewById(R.id.afl_title);
        // Only BuyMatchWebActivity and BuyVideoWebActivity keep the header background and hide the
        // back image.
        if (!(this instanceof BuyMatchWebActivity) && !(this instanceof BuyVideoWebActivity)) {
            mHeaderView.setBackground(null);
            imgBack.setVisibility(View.VISIBLE);
        }
        mBuyProductTitleBar = findViewById(R.id.buy_product_title_bar);
        mBuyProductTitleBar.setTitleText(TextUtils.isEmpty(paramsTitle) ? getString(R.string.tickets_title) : paramsTitle);
        mBuyProductTitleBar.setBarBackcolor(Color.TRANSPARENT);
        mBuyProductTitleBar.setStatusHeightPadding(true);
        mBuyProductTitleBar.setRightVisibility(View.VISIBLE);
        // The left button goes to onClick, which handles title_bar_left_rl by broadcasting and
        // finishing.
        mBuyProductTitleBar.setLeftListener(this);
        mBuyProductTitleBar.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps from a logged-out user do nothing. For a logged-in user, a report with
                // fixed codes is sent and the VIP page opens.
                if (LoginUtils.isLogin()) {
                    HaHttpParams params = HaHttpParams.newParams()
                            .put("act", "3030")
                            .put("page", "403")
                            .put("name", "510")
                            .put("cont", "")
                            .put("pid", "")
                            .put("pkgid", "");
                    Reporter.getInstance().report(params);
                    IntentUtils.startOpenVipActivity(TicketsWebActivity.this, 1, null);
                }
            }
        });
    }

    protected void initData() {
        // 加载网页
        loadUrl();
    }

    private void initWebView(WebView webView) {
        Logcat.d(TAG, "初始化网页initWebView");
        webView.setBackgroundColor(getResources().getColor(R.color.transparent));
    }

    /**
     * 加载网页
     */
    protected void loadUrl() {
        // Rebuilt on every call, so the login, logout and account-merge events pick up the current
        // user ID and auth cookie. With tab "1" and position "5" the query starts
        // "tab=1&position=5&userId=", followed by the ID, the cookie, "device=android" and the
        // getH5Params output.
        mUrl = "https://m.ixsatro.iqiyi.com/hybird/AppShop?tab=" + tabIndex +
                "&position=" + Utils.parseNull(selectedPosition) +
                "&userId=" + SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID) +
                "&authToken=" + SSPreference.getInstance().getAuthCookie() +
                "&device=android" +
                IxsaTroReportParamUtils.getH5Params(getSourceParams(this));

        Logcat.d(TAG, "加载H5路径=" + mUrl);
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }
        mWebView.loadUrl(mUrl, false);
    }

    /**
     * Only URLs containing "func_name=buy" are caught; returning true stops the web view from
     * loading them, and false lets other URLs load normally. The page's "articleId" parameter is
     * passed on as the entrance type. A payWay other than the three handled still returns true, so
     * no payment starts and nothing loads.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logcat.d(TAG, "点击回调处理-----" + url);
        Logcat.d(TAG, "点击回调处理-----" + url);
        Uri uri = Uri.parse(url);
        String payWay = uri.getQueryParameter("payWay");
        String matchId = uri.getQueryParameter("matchId");
        String entranceType = uri.getQueryParameter("articleId");
        String couponId = uri.getQueryParameter("couponId");
        String productId = uri.getQueryParameter("product_id");
        String productName = uri.getQueryParameter("product_name");
        // The entry is marked as a shop purchase and carries the product name from the link.
        PayEntry entry = new PayEntry();
        PayEntity memberEntity = new PayEntity();
        entry.setShopBuy(true);
        memberEntity.setProductName(productName);
        entry.setMemberEntity(memberEntity);
        if (url.contains("func_name=buy")) {
            MobclickAgent.onEvent(this, "V500-601");
            String trackid = getTrackid();
            if ("wx_pay".equals(payWay)) {
                AppPayManager.getInstance().wxPay(TicketsWebActivity.this, matchId, entranceType, productId, couponId, entry, trackid);
            } else if ("ali_pay".equals(payWay)) {
                AppPayManager.getInstance().aliPay(TicketsWebActivity.this, matchId, entranceType, productId, couponId, entry, trackid);
            }else if ("cmb_pay".equals(payWay)) {
                // Without a CMBApi client the link is still consumed, but nothing happens.
                if(cmbApi==null)
                    return true;
                AppPayManager.getInstance().cmbPay(cmbApi,TicketsWebActivity.this, matchId, entranceType, productId, couponId, entry, trackid);
            }
            return true;
        }
        return false;
    }

    /**
     * Joins the base class's S2 and S3: "a" and "b" give "a|b", only S2 gives "a|", only S3 gives
     * "b". If both are empty or mParams is null, the result is "".
     */
    private String getTrackid() {
        String trackid = "";
        if(mParams==null)
            return trackid;
        if (!TextUtils.isEmpty(mParams.S2)) {
            trackid += mParams.S2 + "|";
        }
        if (!TextUtils.isEmpty(mParams.S3)) {
            trackid += mParams.S3;
        }
        return trackid;
    }

    /**
     * 跳转H5支付
     *
     * @param url
     */
    protected void openPay(String url) {
        // Reads product, price, match and league fields from the link query and hands them to
        // intentToActivity, then reports a shop buy_button event.
        Uri uri = Uri.parse(url);
        if (uri == null) {
            return;
        }
        String productId = uri.getQueryParameter("product_id");
        String productName = uri.getQueryParameter("product_name");
        Logcat.d(TAG, "product_id=" + productId + "，product_name=" + productName);
        String price = uri.getQueryParameter("price");
        String matchId = uri.getQueryParameter("match_id");
        String entranceType = uri.getQueryParameter("article_id");
        String lgId = uri.getQueryParameter("lg_id");
        String lpid = uri.getQueryParameter("lp_id");
        String number = uri.getQueryParameter("productCount");
        String originPrice = uri.getQueryParameter("priceOriDesc");
        String originDelPrice = uri.getQueryParameter("priceOriDel");
        String isFirstVip = uri.getQueryParameter("isFirstVip");
        // productCount goes through Utils.parseInt, and that count chooses the payment screen.
        intentToActivity(matchId, entranceType, lgId, lpid, Utils.parseInt(number), productId, productName, price, originPrice, originDelPrice, isFirstVip);
        IxsaTroReportUtils.reportCommonEvent(mParams, "shop", "buy_button");
    }


    /**
     * 根据产品数量跳转支付界面
     *
     * @param productCount
     */
    private void intentToActivity(String matchId, String entranceType, String lgId, String lpId, int productCount, String productId, String productName, String price, String originPrice, String originDelPrice, String isFristVip) {
        // More than one product opens NewPayProductActivity, which carries the league and product
        // extras. One or fewer needs a product ID, otherwise the "请选择会员产品" toast appears. For
        // example, productCount "3" opens the multi-product page, while "1" with an empty
        // product_id shows the toast.
        if (productCount > 1) {
            Intent intent = new Intent(this, NewPayProductActivity.class);
            intent.putExtra("lg_id", lgId);
            intent.putExtra("lp_id", lpId);
            intent.putExtra("product_id", productId);
            intent.putExtra("product_name", productName);
            intent.putExtra("isShopBuy", true);
            intent.putExtra("mIsFirstVip", Utils.parseBoolean(isFristVip));
            // addPageParams returns the intent that is started, tagged with the shop and
            // buy_button page values.
            Intent intent1 = IxsaTroReportParamUtils.addPageParams(intent, "shop", "buy_button");
            intent1.putExtras(new Bundle());
            startActivity(intent1);
        } else {
            if (TextUtils.isEmpty(productId)) {
                Toast.makeText(this, "请选择会员产品", Toast.LENGTH_SHORT).show();
                return;
            }

            TicketFactory.openOpenMemberPage(this, matchId, entranceType, lgId, lpId, productId, productName, price, originPrice, originDelPrice, "shop", "buy_button");
        }

    }


    @Override
    public void onClick(View v) {
        // Only the title bar's left button is handled; other views passed here are ignored.
        switch (v.getId()) {
            case R.id.title_bar_left_rl://左边关闭按钮
                Logcat.d(TAG, "返回按钮");
                sendBroadcast();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, and then the same notification as the close button
        // is sent.
        super.onBackPressed();
        Logcat.d(TAG, "返回onBackPressed");
        sendBroadcast();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only logs; the key is still handled by the default implementation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Logcat.d(TAG, "返回onKeyDown");
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 发送广播通知
     */
    private void sendBroadcast() {
        // The same "no_pay_back" tag goes out through EventBus and LocalBroadcastManager, reaching
        // listeners of either kind, and then the screen finishes.
        EventBus.getDefault().post(new MessageEvent("no_pay_back", 0));
        LocalBroadcastManager.getInstance(TicketsWebActivity.this).sendBroadcast(new Intent("no_pay_back"));
        finish();
    }

    @Subscribe
    public void event(MessageEvent opera) {
        // Login, logout and account merge rebuild the shop URL for the current account; auto-renew
        // cancellation reloads the current page.
        switch (opera.getmTag()) {
            case "login_success":
            case "user_logout":
            case "user_convergence":
                Logcat.d(TAG, "刷新列表");
                loadUrl();
                break;
            case "cancle_auto_renew_product"://取消自动续费成功
                Logcat.d(TAG, "刷新列表");
                mWebView.reload();
                break;
            // Either payment-success tag closes the shop page.
            case "pay_success_action":
            case "has_pay_success_action":
                finish();
                break;
            case "pay_cmb":
                // The event's object must be a CMBResponse, and it goes to the same AppPayManager
                // handler as onResp.
                CMBResponse cmbResponse = (CMBResponse) opera.getObj();
                AppPayManager.getInstance().onCmbReq(cmbResponse);
                //得到结果后清空粘性消息
                EventBus.getDefault().removeAllStickyEvents();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // The web view is destroyed before the activity, and EventBus is unregistered after
            // super.onDestroy.
            mWebView.onDestroy();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResp(CMBResponse cmbResponse) {
        // Results that reach this screen through handleIntent go to AppPayManager the same way as
        // the "pay_cmb" event.
        AppPayManager.getInstance().onCmbReq(cmbResponse);
    }

    /**
     * Page-start callbacks are received but need no action here.
     */
    @Override
    public void onPageStarted() {

    }
}
