package com.ixsatro.mobile.overseas.membermodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.overseas.AppDriver;
import com.ixsatro.mobile.overseas.activity.MemberPrivilegeInstructionActivity;
import com.ixsatro.mobile.overseas.activity.MyNewCouponsActivity;
import com.ixsatro.mobile.overseas.activity.MyOrderActivity;
import com.ixsatro.mobile.overseas.activity.MyRewardActivity;
import com.ixsatro.mobile.overseas.activity.PayGoldActivity;
import com.ixsatro.mobile.overseas.activity.PayGoldListActivity;
import com.ixsatro.mobile.overseas.membermodule.activity.CommonProblemActivity;
import com.ixsatro.mobile.overseas.membermodule.activity.OpenMemberActivity;
import com.ixsatro.mobile.overseas.membermodule.entity.ShopInfoEntity;
import com.ixsatro.mobile.overseas.usermodule.autorenew.view.AutoRenewManageActivity;
import com.ixsatro.mobile.overseas.utils.IntentUtils;
import com.ixsatro.mobile.overseas.videomodule.view.activity.ContinuousPlayActivity;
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
import java.util.List;

import standin.backend.Backend;
import standin.backend.ShopApi;

/** The member shop (Google Play billing stand-in: unpaid), its FAQ, the member rights cards, auto-renew management, my orders, the coupon wallet, the coin wallet and the prizes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // for the screens the tests write to target/screens-test
@Config(qualifiers = "w360dp-h640dp")
@ConscryptMode(ConscryptMode.Mode.OFF) // the stand-in's TLS runs on the JDK's provider
public class ShopJobsTest {

    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    private final Application app = RuntimeEnvironment.getApplication();

    private AppDriver driver() {
        return new AppDriver(new File("target/screens-test"));
    }

    private void openScreen(AppDriver driver, Class<?> screen) {
        driver.start(new Intent().setClassName(app, screen.getName()));
    }

    /** Opens a router URI the way content items do (RSRouter), following the screen it starts. */
    private void openUri(AppDriver driver, String uri) {
        RSRouter.shared().jumpToWithUri(app, uri);
        driver.run(4000);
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

    /** A call to the stand-in the way the app's HttpUtils.httpPost makes it (JSON body), for what a test sets up. */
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

    private static JSONObject get(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = c.getInputStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    private static String order(String userId, String productId) throws Exception {
        JSONObject r = post("http://pay-global.example/app/payAction/googleBuyShop",
                "{\"userId\":\"" + userId + "\",\"productIds\":\"" + productId + "\",\"matchId\":\"\"}");
        return r.getJSONObject("retData").getJSONObject("bizData").getJSONObject("order").getString("orderId");
    }

    private static String verify(String userId, String orderId, String token) throws Exception {
        JSONObject r = post("http://pay-global.example/app/payAction/googleVerify",
                "{\"userId\":\"" + userId + "\",\"orderId\":\"" + orderId + "\",\"token\":\"" + token + "\",\"skuType\":\"inapp\"}");
        return r.getJSONObject("retData").getString("bizCode");
    }

    /** The shop lists the products of the stand-in's shop; buying stops at Google Play, which this host doesn't have: no order is made. */
    @Test
    public void memberShopListsProductsAndBuyingFindsNoGooglePlay() {
        int before = Backend.start().requests.size();
        AppDriver driver = driver();
        openScreen(driver, OpenMemberActivity.class);
        driver.run(5000);
        shot(driver);
        List<String> texts = driver.texts();
        assertTrue(texts.toString(), texts.containsAll(List.of("會員", "連續包月", "季度會員", "購買會員尊享付費比賽")));
        // the first product is chosen: its first-month price (HKD 18) in the price bar
        assertTrue(texts.toString(), texts.contains("18"));
        driver.act("tv_confirm_payment");
        driver.run(3000);
        texts = driver.texts();
        assertTrue(texts.toString(), texts.contains("Google 支付失敗"));
        List<String> all = Backend.start().requests;
        List<String> requests = List.copyOf(all.subList(before, all.size()));
        assertTrue(requests.toString(), requests.stream().anyMatch(r -> r.endsWith("/api/global/app/ip/address")));
        assertFalse(requests.toString(), requests.stream().anyMatch(r -> r.endsWith("/googleBuyShop")));
    }

    /** The FAQ entry of the shop opens the questions; a tap shows the answer. */
    @Test
    public void faqFromShopShowsQuestionsAndAnswers() {
        AppDriver driver = driver();
        openScreen(driver, OpenMemberActivity.class);
        driver.run(3000);
        driver.act("layout_common_problem");
        driver.run(2000);
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof CommonProblemActivity);
        shot(driver);
        List<String> texts = driver.texts();
        assertTrue(texts.toString(), texts.contains("如何取消自動續費？"));
        assertFalse(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("在「我的」")));
        driver.clickText("如何取消自動續費？");
        assertTrue(driver.texts().toString(), driver.texts().stream().anyMatch(t -> t.startsWith("在「我的」→「自動續費管理」")));
    }

    /** The help link of auto-renew management opens the same questions. */
    @Test
    public void autoRenewHelpOpensTheQuestions() {
        AppDriver driver = driver();
        openScreen(driver, AutoRenewManageActivity.class);
        driver.run(2000);
        driver.act("tv_auto_renew_help");
        driver.run(2000);
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof CommonProblemActivity);
        assertTrue(driver.texts().toString(), driver.texts().contains("如何取消自動續費？"));
    }

    /** Router right_summery shows one tab per group of member rights. */
    @Test
    public void rightsSummaryShowsATabPerRightsGroup() {
        AppDriver driver = driver();
        openUri(driver, "xymtynew://event?page_key=right_summery");
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof MemberPrivilegeInstructionActivity);
        shot(driver);
        List<String> texts = driver.texts();
        assertTrue(texts.toString(), texts.containsAll(List.of("基礎會員", "專屬特權", "開通會員")));
    }

    /** My orders lists the signed-in user's paid orders; one Google Play never confirmed stays out. */
    @Test
    public void myOrdersListsOnlyPaidOrders() throws Exception {
        signedIn("shop-orders", "球迷小明");
        String paid = order("shop-orders", "1003");
        String unpaid = order("shop-orders", "1002");
        ShopApi.grantPurchase("token-paid-1003");
        assertEquals("0", verify("shop-orders", paid, "token-paid-1003"));
        assertEquals("1", verify("shop-orders", unpaid, "token-never-bought"));
        AppDriver driver = driver();
        openUri(driver, "xymtynew://event?page_key=my_order");
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof MyOrderActivity);
        shot(driver);
        List<String> texts = driver.texts();
        assertTrue(texts.toString(), texts.containsAll(List.of("年度會員", "支付成功", "訂單號：" + paid)));
        assertFalse(texts.toString(), texts.contains("訂單號：" + unpaid));
    }

    /** A user without orders sees the empty list text, and can open the customer-service note. */
    @Test
    public void myOrdersWithoutOrdersSaysSo() {
        signedIn("shop-no-orders", "新用戶");
        AppDriver driver = driver();
        openUri(driver, "xymtynew://event?page_key=my_order");
        assertTrue(driver.texts().toString(), driver.texts().contains("您當前沒有任何訂單"));
        driver.act("tv_customer_service");
        assertTrue(driver.texts().toString(), driver.texts().contains("訂單有疑問，請聯繫客服處理"));
    }

    /** A running subscription (bought through Google Play) is listed and can be cancelled; the stand-in then stops it. */
    @Test
    public void autoRenewManageCancelsASubscription() throws Exception {
        signedIn("shop-renew", "續費用戶");
        String monthly = order("shop-renew", "1001");
        ShopApi.grantPurchase("token-monthly");
        assertEquals("0", verify("shop-renew", monthly, "token-monthly"));
        ShopInfoEntity shop = JSON.parseObject(get("http://json-global.example/json/shop2021_android/shopInfo.json").toJSONString(), ShopInfoEntity.class);
        AppDriver driver = driver();
        IntentUtils.startAutoRenewManage(app, null, shop.getRetData().getConfig());
        driver.run(4000);
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof AutoRenewManageActivity);
        shot(driver);
        List<String> texts = driver.texts();
        assertTrue(texts.toString(), texts.containsAll(List.of("續費用戶", "連續包月", "Google Play")));
        driver.act("tv_auto_renew_cancel");
        assertTrue(driver.texts().toString(), driver.texts().contains("確定取消自動續費嗎？"));
        AutoRenewManageActivity screen = (AutoRenewManageActivity) driver.current();
        driver.act("tv_auto_renew_confirm");
        driver.run(2000);
        // the last subscription gone, the screen closes
        assertTrue(screen.isFinishing() || screen.isDestroyed());
        String renews = get("http://pay-global.example/app/renew/getIsRenews?userId=shop-renew").toJSONString();
        assertTrue(renews, renews.contains("\"1001\":{\"isFirst\":\"0\",\"status\":\"0\"}"));
    }

    /** The shop's coupon entry opens the wallet: the coupons issued to the user, counted per tab. */
    @Test
    public void couponWalletFromShopShowsIssuedCoupons() {
        signedIn("shop-coupons", "券用戶");
        AppDriver driver = driver();
        openScreen(driver, OpenMemberActivity.class);
        driver.run(3000);
        driver.act("layout_vouchers");
        driver.run(3000);
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof MyNewCouponsActivity);
        shot(driver);
        List<String> texts = driver.texts();
        assertTrue(texts.toString(), texts.containsAll(List.of("我的代金券", "未使用(2)", "已使用(0)", "已过期(0)", "會員代金券", "新人代金券")));
    }

    /** Router my_volume opens the user's own wallet: the coupons of each tab, counted. */
    @Test
    public void couponWalletFromRouterCountsEachTab() {
        signedIn("shop-volume", "錢包用戶");
        AppDriver driver = driver();
        openUri(driver, "xymtynew://event?page_key=my_volume");
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof MyNewCouponsActivity);
        shot(driver);
        assertTrue(driver.texts().toString(), driver.texts().containsAll(List.of("未使用(2)", "已使用(0)", "已过期(0)", "會員代金券", "新人代金券")));
    }

    /** Router aiDouShop shows the coin balance the stand-in computes (a live room's quiz prize) and the packs; a WeChat top-up finds no WeChat, an Alipay one orders the pack (unpaid); the bill link opens the coin bill with the prize's record, whose back arrow returns. */
    @Test
    public void coinShopShowsBalanceAndPacksAndOpensBill() throws Exception {
        signedIn("shop-coins", "愛豆用戶");
        winQuiz("shop-coins", "ACT-M1004-QUIZ2");
        AppDriver driver = driver();
        openUri(driver, "xymtynew://event?page_key=aiDouShop");
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof PayGoldActivity);
        shot(driver);
        List<String> texts = driver.texts();
        assertTrue(texts.toString(), texts.containsAll(List.of("我的爱豆", "我的爱豆: 3", "60", "300", "980", "微信支付")));
        // top-up by WeChat (the first method): this host has no WeChat app, nothing is bought
        driver.act("activity_gold_text_pay");
        assertEquals("请安装微信客户端后重试", ShadowToast.getTextOfLatestToast());
        // by Alipay the order of the pack is made at its price; no Alipay pays it here
        driver.clickText("支付宝支付");
        driver.act("activity_gold_text_pay");
        JSONObject order = post("http://pay-global.example/app/order/getNewOrderList", "{\"userId\":\"shop-coins\",\"pageNum\":1,\"pageSize\":20}")
                .getJSONObject("retData").getJSONObject("bizData").getJSONArray("orderList").getJSONObject(0);
        assertEquals("60愛豆 6 N", order.getJSONArray("list").getJSONObject(0).getString("productName") + " " + order.getString("bankPay") + " " + order.getString("orderStatus"));
        driver.act("activity_text_my");
        driver.run(2000);
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof PayGoldListActivity);
        shot(driver);
        assertTrue(driver.texts().toString(), driver.texts().containsAll(List.of("爱豆账单", "直播間獎勵", "+3")));
        driver.act("back");
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof PayGoldActivity);
    }

    /** A prize of a live room's quiz, won as the room's fan wins it: the operator starts the quiz, the fan asks with its token. */
    private static void winQuiz(String userId, String activityId) throws Exception {
        JSONObject event = post("http://lottery.example/lottery_admin/activities/" + activityId + "/start?groupId=shop-room", "{}").getJSONObject("retData");
        JSONObject won = get("http://lot.app.example/api/prize/answer/user/" + userId + "/actid/" + activityId + "/matchid/" + event.getString("matchId")
                + "/t/" + event.getString("timestamp") + "/token/" + event.getString("k") + "/device/app").getJSONObject("retData");
        assertEquals("1", won.getString("is_prize"));
    }

    /** Router active_award lists the prizes won in the live rooms: the scarf asks for an address (none saved); the video reward opens the video. */
    @Test
    public void wonPrizesAreListedAndTheVideoRewardPlays() throws Exception {
        signedIn("shop-winner", "得獎用戶");
        winQuiz("shop-winner", "ACT-QUIZ-M1004");
        winQuiz("shop-winner", "ACT-QUIZ-M2003");
        AppDriver driver = driver();
        openUri(driver, "xymtynew://event?page_key=active_award");
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof MyRewardActivity);
        shot(driver);
        assertTrue(driver.texts().toString(), driver.texts().containsAll(List.of("回放競猜", "獨家回放", "點擊觀看", "競猜寶箱", "球隊圍巾", "填写收货地址")));
        driver.clickText("獨家回放");
        driver.run(3000);
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof ContinuousPlayActivity);
    }

    /** Router active_award: a user who won nothing sees the empty prize list. */
    @Test
    public void prizesOfAUserWhoWonNothing() {
        signedIn("shop-prizes", "獎品用戶");
        AppDriver driver = driver();
        openUri(driver, "xymtynew://event?page_key=active_award");
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof MyRewardActivity);
        assertTrue(driver.texts().toString(), driver.texts().contains("暂无奖品"));
    }
}
