package com.ixsatro.mobile.overseas.membermodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.overseas.AppDriver;
import com.ixsatro.mobile.overseas.activity.MyExchangeActivity;
import com.ixsatro.mobile.overseas.activity.MyMemberActivity;
import com.ixsatro.mobile.overseas.activity.OpenVipActivity;
import com.ixsatro.mobile.overseas.activity.TicketsWebActivity;
import com.ixsatro.mobile.overseas.buymatchvideo.BuyMatchActivity;
import com.ixsatro.mobile.overseas.matchvideomodule.playback.activity.BackPlayVideoActivity;
import com.ixsatro.mobile.overseas.buymatchvideo.BuyMatchWebActivity;
import com.ixsatro.mobile.overseas.buymatchvideo.BuyVideoWebActivity;
import com.ixsatro.mobile.overseas.activity.pay.NewPayProductActivity;
import com.ixsatro.mobile.overseas.paymodule.activity.MyCouponsActivity;
import com.ixsatro.mobile.overseas.paymodule.activity.PayVipActivity;
import com.ixsatro.mobile.overseas.utils.IntentUtils;
import com.ixsatro.mobile.common.entity.UserCouponCountEntity;
import com.ixsatro.mobile.overseas.videomodule.presenter.VideoCommonPresenter;
import com.ixsatro.mobile.overseas.widget.CommonWebView;
import com.velvirel.base.rsenginemodule.router.RSRouter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import standin.backend.Backend;
import standin.backend.ShopApi;

/** The H5 ticket shop and its checkout (WeChat stand-in: unpaid), the package chooser, the single match/video shop, the coupon pick, the watch-voucher redemption, my tickets, the exchange-code channel and my membership. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // for the screens the tests write to target/screens-test
@Config(qualifiers = "w360dp-h640dp")
@ConscryptMode(ConscryptMode.Mode.OFF) // the stand-in's TLS runs on the JDK's provider
public class ShopPayJobsTest {

    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens a router URI the way content items do (RSRouter), following the screen it starts. */
    private AppDriver openUri(String uri) {
        AppDriver driver = new AppDriver(new File("target/screens-test"));
        RSRouter.shared().jumpToWithUri(app, uri);
        driver.run(4000);
        return driver;
    }

    /** A PNG of the screen (target/screens-test), to look at. */
    private static void shot(AppDriver driver) {
        try {
            driver.shot();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The state the app keeps after a login (SSPreference.saveUserInfo). */
    private static void signedIn(String userId, String nickname) {
        SSPreference p = SSPreference.getInstance();
        p.putBoolean(SSPreference.PrefID.PREF_USER_IS_LOGIN, true);
        p.putString(SSPreference.PrefID.PREF_USER_ID, userId);
        p.putString(SSPreference.PrefID.PREF_USER_NICKNAME, nickname);
    }

    private static JSONObject post(String url, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** A membership bought through Google Play (the purchase the test grants), as the shop records it. */
    public static void boughtMembership(String userId, String productId) throws Exception {
        JSONObject r = post("http://pay-global.example/app/payAction/googleBuyShop",
                "{\"userId\":\"" + userId + "\",\"productIds\":\"" + productId + "\",\"matchId\":\"\"}");
        String orderId = r.getJSONObject("retData").getJSONObject("bizData").getJSONObject("order").getString("orderId");
        ShopApi.grantPurchase("token-" + orderId);
        JSONObject v = post("http://pay-global.example/app/payAction/googleVerify",
                "{\"userId\":\"" + userId + "\",\"orderId\":\"" + orderId + "\",\"token\":\"token-" + orderId + "\"}");
        assertEquals("0", v.getJSONObject("retData").getString("bizCode"));
    }

    private static WebView webView(AppDriver driver) {
        return ((CommonWebView) driver.find("fl_common_web")).getWebView();
    }

    /** Router com_shop loads the H5 shop for the user; its WeChat buy link finds no WeChat app: nothing is ordered or paid. */
    @Test
    public void ticketShopLoadsH5AndWeChatBuyFindsNoWeChat() {
        signedIn("shop-h5", "網頁用戶");
        AppDriver driver = openUri("xymtynew://event?page_key=com_shop&tab=1");
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof TicketsWebActivity);
        String url = shadowOf(webView(driver)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://m.ixsatro.iqiyi.com/hybird/AppShop?tab=1&") && url.contains("userId=shop-h5"));
        int before = Backend.start().requests.size();
        boolean consumed = ((TicketsWebActivity) driver.current()).shouldOverrideUrlLoading(webView(driver),
                "xymtynew://event?func_name=buy&payWay=wx_pay&product_id=1002&product_name=%E5%AD%A3%E5%BA%A6");
        driver.run(2000);
        assertTrue(consumed);
        assertEquals("请安装微信客户端后重试", ShadowToast.getTextOfLatestToast());
        List<String> all = Backend.start().requests;
        assertFalse(all.toString(), List.copyOf(all.subList(before, all.size())).stream().anyMatch(r -> r.contains("/app/baseAction")));
    }

    /** A shop link that names its title (as a bottom-navigation entry does) shows that title on the shop page. */
    @Test
    public void ticketShopShowsTheTitleItsLinkGives() {
        signedIn("shop-h5-title", "網頁用戶");
        AppDriver driver = openUri("xymtynew://event?page_key=com_shop&tab=1&title=%E7%90%83%E8%BF%B7%E5%95%86%E5%9F%8E");
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof TicketsWebActivity);
        assertTrue(driver.texts().toString(), driver.texts().contains("球迷商城"));
    }

    /** The shop's title button opens my tickets: the membership in use, with its end date. */
    @Test
    public void myTicketsFromShopShowMembershipInUse() throws Exception {
        signedIn("shop-tickets", "觀賽用戶");
        boughtMembership("shop-tickets", "1003");
        AppDriver driver = openUri("xymtynew://event?page_key=com_shop&tab=1");
        driver.act("title_bar_rigth_textview");
        driver.run(3000);
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof OpenVipActivity);
        shot(driver);
        List<String> texts = driver.texts();
        assertTrue(texts.toString(), texts.contains("年度會員"));
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.endsWith("到期")));
    }

    /** Router exchange_channel redeems a code once; the same code again is refused. */
    @Test
    public void exchangeCodeRedeemsOnce() {
        signedIn("shop-codes", "兌換用戶");
        AppDriver driver = openUri("xymtynew://event?page_key=exchange_channel");
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof MyExchangeActivity);
        driver.act("my_exchange_code_et=FANS888");
        driver.act("my_exchange_submit_tv");
        driver.run(2000);
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        driver.act("my_exchange_code_et=FANS888");
        driver.act("my_exchange_submit_tv");
        driver.run(2000);
        assertEquals("兌換碼已被使用", ShadowToast.getTextOfLatestToast());
    }

    /** Router my_member lists the memberships the user bought; without one it offers to open one. */
    @Test
    public void myMembershipListsBoughtMemberships() throws Exception {
        signedIn("shop-member", "會員用戶");
        boughtMembership("shop-member", "1002");
        AppDriver driver = openUri("xymtynew://event?page_key=my_member");
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof MyMemberActivity);
        assertTrue(driver.texts().toString(), driver.texts().contains("季度會員"));
        signedIn("shop-member-none", "新用戶");
        driver = openUri("xymtynew://event?page_key=my_member");
        assertTrue(driver.texts().toString(), driver.texts().contains("您还没有开通会员"));
    }

    /** The single match and single video purchase pages load the shop H5 for that match / video. */
    @Test
    public void singleMatchAndVideoShopsLoadTheirH5() {
        signedIn("shop-single", "單場用戶");
        AppDriver driver = new AppDriver(new File("target/screens-test"));
        IntentUtils.startBuyMatchActivity(app, "m1004", "1", "單場賽事", "0", "live", "buy");
        driver.run(3000);
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof BuyMatchWebActivity);
        String url = shadowOf(webView(driver)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://m.liveshop.example/appLive?matchId=m1004&userId=shop-single"));
        IntentUtils.startBuyVideoActivity(app, "v204", "1", "單場回放");
        driver.run(3000);
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof BuyVideoWebActivity);
        url = shadowOf(webView(driver)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://m.liveshop.example/appLive?articleId=v204&userId=shop-single"));
    }

    /** A single-product buy link of the match shop opens the checkout with the product of the legacy shop; paying by WeChat finds no WeChat app: nothing is ordered. */
    @Test
    public void checkoutShowsProductAndWeChatPayFindsNoWeChat() {
        signedIn("shop-checkout", "結帳用戶");
        AppDriver driver = new AppDriver(new File("target/screens-test"));
        IntentUtils.startBuyMatchActivity(app, "m1004", "1", "單場賽事", "0", "live", "buy");
        driver.run(3000);
        ((BuyMatchWebActivity) driver.current()).shouldOverrideUrlLoading(webView(driver),
                "xytynew://event?func_name=buy&product_id=2001&product_name=%E6%9C%88%E5%BA%A6%E6%9C%83%E5%93%A1&price=30&productCount=1&match_id=m1004");
        driver.run(3000);
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof PayVipActivity);
        shot(driver);
        List<String> texts = driver.texts();
        assertTrue(texts.toString(), texts.containsAll(List.of("月度會員", "支付宝", "微信")));
        int before = Backend.start().requests.size();
        driver.clickText("微信");
        driver.act("pay_confirm_textview");
        assertEquals("请安装微信客户端后重试", ShadowToast.getTextOfLatestToast());
        List<String> all = Backend.start().requests;
        assertFalse(all.toString(), List.copyOf(all.subList(before, all.size())).stream().anyMatch(r -> r.contains("/app/baseAction")));
    }

    /**
     * The package chooser, opened with the intent TicketsWebActivity.openPay builds for a
     * package of several products (no buy link reaches that method: the match shop overrides it),
     * shows the package's products from the legacy shop.
     */
    @Test
    public void packageChooserShowsThePackagesProducts() {
        signedIn("shop-package", "套餐用戶");
        AppDriver driver = new AppDriver(new File("target/screens-test"));
        driver.start(new Intent(app, NewPayProductActivity.class).putExtra("lg_id", "ecl").putExtra("lp_id", "ecl-season")
                .putExtra("product_id", "2101").putExtra("product_name", "東岸超級聯賽套餐").putExtra("isShopBuy", true));
        driver.run(3000);
        shot(driver);
        List<String> texts = driver.texts();
        assertTrue(texts.toString(), texts.containsAll(List.of("東岸超級聯賽套餐", "東岸超級 單月", "東岸超級 整季")));
    }

    /** Router living_shop (as a match's buy link opens it): the single match shop of that match. */
    private AppDriver singleMatchShop() {
        AppDriver driver = openUri("xymtynew://event?page_key=living_shop&match_id=M1004&match_title=%E5%96%AE%E5%A0%B4%E8%B3%BC%E8%B2%B7");
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof BuyMatchActivity);
        return driver;
    }

    /** The single match shop lists the member products and the match's own; buying the match's own opens the checkout with it. */
    @Test
    public void singleMatchShopListsMemberAndMatchProducts() {
        signedIn("shop-native", "單場用戶");
        AppDriver driver = singleMatchShop();
        shot(driver);
        assertTrue(driver.texts().toString(), driver.texts().containsAll(List.of("單場購買", "体育大众会员", "月度會員", "季度會員", "单场", "單場直播", "立即购买")));
        driver.clickText("單場直播");
        driver.act("buy_btn");
        driver.run(2000);
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof PayVipActivity);
        shot(driver);
        assertTrue(driver.texts().toString(), driver.texts().containsAll(List.of("單場直播", "¥12/场 會員價¥8", "合计：¥12.0")));
    }

    /** A user who never paid for a membership is offered the first-member price of the monthly membership; a paying member is not. */
    @Test
    public void singleMatchShopOffersFirstMemberPriceToNewUser() throws Exception {
        signedIn("shop-first", "新會員");
        AppDriver driver = singleMatchShop();
        shot(driver);
        assertTrue(driver.texts().toString(), driver.texts().containsAll(List.of("月度會員", "18", "首次開通立減¥27")));
        signedIn("shop-not-first", "老會員");
        boughtMembership("shop-not-first", "1002");
        driver = singleMatchShop();
        assertFalse(driver.texts().toString(), driver.texts().contains("首次開通立減¥27"));
    }

    /** An order from the single match shop's checkout is for the total the checkout shows, without and with the coupon picked. */
    @Test
    public void orderAmountIsTheCheckoutTotal() throws Exception {
        signedIn("shop-amount", "金額用戶");
        AppDriver driver = singleMatchShop();
        driver.clickText("季度會員");
        driver.act("buy_btn");
        driver.run(2000);
        assertTrue(driver.texts().toString(), driver.texts().contains("合计：¥135.0"));
        driver.act("pay_confirm_textview");
        driver.run(3000);
        driver.act("pay_coupon_rl");
        driver.run(2000);
        driver.clickText("會員代金券");
        driver.act("title_bar_rigth_textview");
        driver.run(2000);
        assertTrue(driver.texts().toString(), driver.texts().stream().anyMatch(t -> t.startsWith("合计：¥125.0 ")));
        driver.act("pay_confirm_textview");
        driver.run(3000);
        JSONObject orders = post("http://pay-global.example/app/order/getNewOrderList", "{\"userId\":\"shop-amount\",\"pageNum\":1,\"pageSize\":20}");
        List<String> amounts = new ArrayList<>();
        for (Object o : orders.getJSONObject("retData").getJSONObject("bizData").getJSONArray("orderList")) {
            amounts.add(((JSONObject) o).getString("bankPay"));
        }
        assertEquals(List.of("125", "135"), amounts);
    }

    /** The checkout as the match shop's buy link opens it, for one member product of the legacy shop. */
    private AppDriver checkout(String productId, String productName, String price) {
        AppDriver driver = new AppDriver(new File("target/screens-test"));
        IntentUtils.startBuyMatchActivity(app, "m1004", "1", "單場賽事", "0", "live", "buy");
        driver.run(3000);
        ((BuyMatchWebActivity) driver.current()).shouldOverrideUrlLoading(webView(driver),
                "xytynew://event?func_name=buy&product_id=" + productId + "&product_name=" + productName + "&packageRuleId=" + productId + "&price=" + price + "&productCount=1&match_id=m1004");
        driver.run(3000);
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof PayVipActivity);
        return driver;
    }

    /** At checkout the coupons covering the chosen package are counted; the one picked takes its value off the total. */
    @Test
    public void checkoutCouponTakesItsValueOff() {
        signedIn("shop-pick", "選券用戶");
        AppDriver driver = checkout("2002", "季度會員", "80");
        // the monthly-only coupon doesn't cover the quarter's package
        assertTrue(driver.texts().toString(), driver.texts().contains("1张可用"));
        driver.act("pay_coupon_rl");
        driver.run(2000);
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof MyCouponsActivity);
        assertTrue(driver.texts().toString(), driver.texts().containsAll(List.of("會員代金券", "10.0元")));
        driver.clickText("會員代金券");
        driver.act("title_bar_rigth_textview");
        driver.run(2000);
        shot(driver);
        assertTrue(driver.texts().toString(), driver.texts().contains("- ¥ 10.0"));
    }

    /** Paying by Alipay (the checkout's default) makes an order; no Alipay pays it here: it stays unpaid. */
    @Test
    public void alipayCheckoutMakesAnUnpaidOrder() throws Exception {
        signedIn("shop-alipay", "支付寶用戶");
        AppDriver driver = checkout("2001", "月度會員", "30");
        driver.act("pay_confirm_textview");
        driver.run(3000);
        assertFalse("网络异常，请重试".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject orders = post("http://pay-global.example/app/order/getNewOrderList", "{\"userId\":\"shop-alipay\",\"pageNum\":1,\"pageSize\":20}");
        JSONObject order = orders.getJSONObject("retData").getJSONObject("bizData").getJSONArray("orderList").getJSONObject(0);
        assertEquals("月度會員 N", order.getJSONArray("list").getJSONObject(0).getString("productName") + " " + order.getString("orderStatus"));
    }

    /** A signed-in user on a paid replay: the buy tap opens the shop; the exchange dialog, saying how many vouchers the user has, spends one and the full replay plays. */
    @Test
    public void voucherUnlocksThePaidReplayOnScreen() throws Exception {
        signedIn("shop-replay", "回放用戶");
        HttpURLConnection c = (HttpURLConnection) new URL("http://activity.app.example/activity_api/coupon/exchangeCoupons?userId=shop-replay&code=WATCH1").openConnection();
        assertEquals(200, c.getResponseCode());
        AppDriver driver = openUri("xymtynew://event?page_key=lived0&match_id=M1002&video_id=V206");
        BackPlayVideoActivity replay = (BackPlayVideoActivity) driver.current();
        assertTrue(replay.getGiraffePlayer().isTrySee());
        replay.gotoBuyMemberPay();
        driver.run(2000);
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof TicketsWebActivity);
        driver.current().finish();
        driver.run(1000);
        replay.showVideoExchangeDialog("V206");
        shot(driver);
        assertTrue(driver.texts().toString(), driver.texts().contains("您有 1 张观影券，用 1 张兑换观看"));
        driver.act("dialog_sure_but");
        driver.run(3000);
        assertFalse(replay.getGiraffePlayer().isTrySee());
    }

    /** The replay's exchange dialog spends a watch voucher on a video: refused without one; with vouchers from a code, one is spent, and only once per video. */
    @Test
    public void watchVoucherUnlocksAVideoOnce() throws Exception {
        signedIn("shop-vouchers", "券用戶");
        List<String> heard = new ArrayList<>();
        VideoCommonPresenter presenter = new VideoCommonPresenter(new VideoCommonPresenter.VideoCommonListener() {
            @Override
            public void onGetCouponCountSuccess(UserCouponCountEntity entity) {
                heard.add("count " + entity.getRetData().getCount());
            }

            @Override
            public void exchangeSuccess() {
                heard.add("unlocked");
            }

            @Override
            public void exchangeFail(String msg) {
                heard.add("refused " + msg);
            }
        });
        AppDriver driver = new AppDriver(new File("target/screens-test"));
        presenter.reqCouponChange("v204");
        driver.run(1500);
        assertEquals(List.of("refused 您沒有可用的觀賽券"), heard);
        HttpURLConnection c = (HttpURLConnection) new URL("http://activity.app.example/activity_api/coupon/exchangeCoupons?userId=shop-vouchers&code=WATCH2").openConnection();
        assertEquals(200, c.getResponseCode());
        heard.clear();
        presenter.getCouponCount("v204");
        driver.run(1500);
        presenter.reqCouponChange("v204");
        driver.run(1500);
        presenter.reqCouponChange("v204");
        driver.run(1500);
        presenter.getCouponCount("v204");
        driver.run(1500);
        assertEquals(List.of("count 2", "unlocked", "unlocked", "count 1"), heard);
    }
}
