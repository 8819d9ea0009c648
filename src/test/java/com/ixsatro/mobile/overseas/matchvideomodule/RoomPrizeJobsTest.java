package com.ixsatro.mobile.overseas.matchvideomodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.UserEntity;
import com.ixsatro.mobile.overseas.usermodule.authentication.accountsecurity.DBBusiness;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixsatro.mobile.common.entity.RedConfig;
import com.ixsatro.mobile.common.entity.RedResultEntity;
import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.common.entity.wx.PayGoldTotalEntity;
import com.ixsatro.mobile.overseas.AppDriver;
import com.ixsatro.mobile.overseas.anchorlivemodule.module.RainEntity;
import com.ixsatro.mobile.overseas.chatballmodule.activity.EnterIMRoomActivity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.activity.LiveVideoActivity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.activity.MatchLiveView;
import com.ixsatro.mobile.overseas.matchvideomodule.live.answer.entity.ChestEventEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.answer.entity.PrizeResultEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.answer.iview.BaseView;
import com.ixsatro.mobile.overseas.matchvideomodule.live.answer.presenter.PrizePresenter;
import com.ixsatro.mobile.overseas.matchvideomodule.live.answer.view.BoxView;
import com.ixsatro.mobile.overseas.matchvideomodule.live.answer.view.NoPrizeView;
import com.ixsatro.mobile.overseas.matchvideomodule.live.answer.view.SinglePrizeView;
import com.ixsatro.mobile.overseas.matchvideomodule.live.presenter.MatchLivePresenterImpl;
import com.ixsatro.mobile.overseas.matchvideomodule.live.red.presenter.RedOpenPresenter;
import com.ixsatro.mobile.overseas.matchvideomodule.live.red.presenter.RedOpenView;
import com.ixsatro.mobile.overseas.matchvideomodule.live.red.presenter.RedRecordPresenter;
import com.ixsatro.mobile.overseas.matchvideomodule.live.red.presenter.RedRecordView;
import com.ixsatro.mobile.overseas.matchvideomodule.live.red.presenter.RedSendPresenter;
import com.ixsatro.mobile.overseas.matchvideomodule.live.red.presenter.RedSendView;
import com.ixsatro.mobile.overseas.matchvideomodule.live.red.overlay.SendRedInputPop;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.matchvideomodule.live.redrain.presenter.RainBasePresenter;
import com.ixsatro.mobile.overseas.matchvideomodule.live.redrain.presenter.RainBaseView;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.ValidateEntity;
import com.ixsatro.mobile.overseas.anchorlivemodule.presenter.LiveIMPresenter;
import com.ixsatro.mobile.overseas.anchorlivemodule.presenter.TencentLiveIMManager;
import com.ixsatro.mobile.overseas.net.HttpUtils;
import com.ixsatro.mobile.overseas.utils.ChatDanMuUtils;
import com.ixsatro.mobile.overseas.utils.IntentUtils;

import com.velvirel.base.rsenginemodule.router.RSRouter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import standin.backend.AccountApi;
import standin.backend.Backend;
import standin.backend.ImApi;
import standin.backend.RoomApi;

/**
 * Gifts and the coin balance, red packets, the red-packet rain prize and the quiz
 * prize of the old live screen, through the presenters that screen drives: what they send, what the
 * stand-in keeps and posts to the match's chat group, and what they hand back to the screen; the gift
 * panel also through the screen itself (with the gift list fetched at start); and the cast picker.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@ConscryptMode(ConscryptMode.Mode.OFF) // the stand-in's TLS runs on the JDK's provider
public class RoomPrizeJobsTest {
    private static final String CHAT = "match_M1004";

    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    /** A screen of the live room flow to host the presenters (their dialogs and toasts need an activity). */
    private static Activity host(AppDriver driver) {
        return driver.start(new Intent(RuntimeEnvironment.getApplication(), EnterIMRoomActivity.class)
                .putExtra(IntentUtils.MATCH_ID, "M1004"));
    }

    /** A MatchLiveView that records the calls it gets, "method arg0 arg1 ...". */
    private static MatchLiveView recordingView(List<String> calls, List<Object> totals) {
        return (MatchLiveView) Proxy.newProxyInstance(MatchLiveView.class.getClassLoader(), new Class[]{MatchLiveView.class},
                (proxy, method, args) -> {
                    StringBuilder b = new StringBuilder(method.getName());
                    for (Object a : args == null ? new Object[0] : args) {
                        b.append(' ').append(a);
                        if (a instanceof PayGoldTotalEntity) {
                            totals.add(a);
                        }
                    }
                    calls.add(b.toString());
                    return null;
                });
    }

    /** Logs in with an SMS code the way the login screen does (DBBusiness), and keeps the user as the app does after login; returns the user id. */
    static String logIn(AppDriver driver, String telephone) {
        DBBusiness.ReqVercode("+853", telephone, "", "login", new DBBusiness.DBBusinessCallback() {
            @Override
            public void sucessfull(Object obj) {
            }

            @Override
            public void fail(String res) {
                throw new AssertionError(res);
            }
        });
        driver.run(2000);
        String code = AccountApi.codeSentTo(telephone);
        assertNotNull(code);
        DBBusiness.loginByCode(telephone, code, "+853", new DBBusiness.DBBusinessCallback() {
            @Override
            public void sucessfull(Object obj) {
                SSPreference.getInstance().saveUserInfo((UserEntity) obj, true);
            }

            @Override
            public void fail(String res) {
                throw new AssertionError(res);
            }
        });
        driver.run(2000);
        assertTrue(SSPreference.getInstance().isLogin());
        return SSPreference.getInstance().getUserId();
    }

    private static long served(String part) {
        return new ArrayList<>(Backend.start().requests).stream().filter(r -> r.contains(part)).count();
    }

    /** The signed-in user catches packets of a rain the operator starts in the match's chat, and gets its prize. */
    private static void winRain(AppDriver driver, Activity activity, String activityId) {
        RainEntity rain = JSON.parseObject(operatorStarts(driver, activityId).toJSONString(), RainEntity.class);
        List<String> won = new ArrayList<>();
        new RainBasePresenter(activity, new RainBaseView() {
            @Override
            public void showRainResult(PrizeResultEntity prizeResultEntity) {
                won.add(prizeResultEntity.getRetData().getLottory_name());
            }

            @Override
            public void showRainResultError() {
            }
        }).getRainResult(rain, 5);
        driver.run(2000);
        assertEquals(1, won.size());
    }

    /** With no coins a gift is refused; with coins won in a rain, a gift to a team is paid, counted as calls and posted to the room. */
    @Test
    public void fanSendsGiftToTeamWithCoins() {
        AppDriver driver = new AppDriver(new File("target/screens-test"));
        Activity activity = host(driver);
        String user = logIn(driver, "66140014");
        List<String> calls = new ArrayList<>();
        List<Object> totals = new ArrayList<>();
        MatchLivePresenterImpl presenter = new MatchLivePresenterImpl(recordingView(calls, totals), activity);
        presenter.loadAiDouCount();
        driver.run(2000);
        // nobody has bought coins (the pay stand-ins answer unpaid)
        assertEquals("0", ((PayGoldTotalEntity) totals.get(0)).getRetData().getTotal());
        presenter.sendGift("M1004", "T02", "G02", CHAT, "", "1", "00", "imU-F14", "T02", "", "南城雄鷹", "", "", "送禮達人", "0", "1", "00");
        driver.run(2000);
        assertEquals("愛豆不足，請先充值", ShadowToast.getTextOfLatestToast());
        assertTrue(calls.toString(), calls.stream().noneMatch(c -> c.startsWith("addCallValue")));

        winRain(driver, activity, "ACT-RAIN-M1004");
        String before = RoomApi.goldOf(user);
        long callsBefore = RoomApi.callsOf("M1004", "T02");
        presenter.sendGift("M1004", "T02", "G02", CHAT, "", "1", "00", "imU-F14", "T02", "", "南城雄鷹", "", "", "送禮達人", "0", "1", "00");
        driver.run(2000);
        assertTrue(calls.toString(), calls.contains("addCallValue 1  T02"));
        assertEquals(new java.math.BigDecimal(before).subtract(new java.math.BigDecimal("10.00")).toPlainString(), RoomApi.goldOf(user));
        assertEquals(callsBefore + 10, RoomApi.callsOf("M1004", "T02"));
        assertTrue(ImApi.texts(CHAT).stream().anyMatch(t -> t.contains("\"type\":4001") && t.contains("\"giftId\":\"G02\"")));
    }

    /** The first connected broadcast of a start fetches the gifts and unpacks their pictures; signed in with coins, the old live screen's gift button opens the panel, a gift is sent and the balance falls. */
    @Test
    public void giftButtonOpensPanelAndSendsAGift() throws Exception {
        AppDriver driver = new AppDriver(new File("target/screens-test"));
        long listed = served("/json/gift/liveGifts_All.json");
        // the host hands the sticky connectivity broadcast to the main screen's receiver as it registers
        driver.start(driver.launcherIntent(null));
        driver.run(10000);
        if (driver.texts().contains("同意並繼續")) {
            driver.clickText("同意並繼續");
        }
        assertEquals(listed + 1, served("/json/gift/liveGifts_All.json"));
        assertTrue(new File(com.ixsatro.mobile.overseas.config.Config.GiftPathConfig.getGiftImagesPath("G01"), "img_0.png").isFile());

        String user = logIn(driver, "66140024");
        winRain(driver, driver.current(), "ACT-RAIN-M1004");
        BigDecimal before = new BigDecimal(RoomApi.goldOf(user));
        RSRouter.shared().jumpToWithUri(driver.current(), "xymtynew://event?page_key=living0&match_id=M1004");
        driver.run(8000);
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof LiveVideoActivity);
        driver.act("iv_live_gift");
        // the panel lists the gifts (the first one picked, its send button shown) and the balance
        assertTrue(driver.texts().toString(), driver.texts().containsAll(List.of("1爱豆", "足球", "10爱豆", before.stripTrailingZeros().toPlainString(), "发送")));
        driver.act("item_img_send");
        driver.run(2000);
        BigDecimal after = before.subtract(BigDecimal.ONE);
        assertEquals(after.setScale(2).toPlainString(), RoomApi.goldOf(user));
        // opened again, the panel shows the lower balance
        driver.act("iv_live_gift");
        assertTrue(driver.texts().toString(), driver.texts().contains(after.stripTrailingZeros().toPlainString()));
    }

    /** A fan sends a lucky red packet to the room with coins won; another grabs a share (once) and sees it among the packets grabbed. */
    @Test
    public void redPacketSentGrabbedAndListed() {
        AppDriver driver = new AppDriver(new File("target/screens-test"));
        Activity activity = host(driver);
        String sender = logIn(driver, "66150015");
        winRain(driver, activity, "ACT-RAIN-M2003");
        assertEquals("20.00", RoomApi.goldOf(sender));
        List<String> sent = new ArrayList<>();
        new RedSendPresenter(activity, new RedSendView() {
            @Override
            public void setUserBalance(double userBalance) {
            }

            @Override
            public void sendSuccess() {
                sent.add("ok");
            }
        }).senRed("all", "", "", "T01", "一起加油！", "20", "4", 1, "M1004", CHAT, "1");
        driver.run(2000);
        assertEquals(String.valueOf(ShadowToast.getTextOfLatestToast()), List.of("ok"), sent);
        assertEquals("0.00", RoomApi.goldOf(sender));
        String posted = ImApi.texts(CHAT).stream().filter(t -> t.contains("\"type\":7101")).reduce((a, b) -> b).orElse(null);
        assertNotNull(posted);
        String redId = JSON.parseObject(posted).getJSONObject("red_packet").getString("red_id");

        String grabber = logIn(driver, "66150016");
        List<RedResultEntity> opened = new ArrayList<>();
        RedOpenView openView = new RedOpenView() {
            @Override
            public void openSuccess(RedResultEntity redResultEntity) {
                opened.add(redResultEntity);
            }

            @Override
            public void openError() {
            }

            @Override
            public void showAd(String imgTitle, String imgUrl, List<String> impList) {
            }
        };
        RedOpenPresenter open = new RedOpenPresenter(activity, openView);
        open.openRed(redId, "T02", "M1004");
        driver.run(2000);
        open.openRed(redId, "T02", "M1004");
        driver.run(2000);
        assertEquals(2, opened.size());
        assertEquals(1, opened.get(0).resData.grabStatus);
        assertEquals(2, opened.get(1).resData.grabStatus);
        assertEquals(opened.get(0).resData.grabAmount, RoomApi.goldOf(grabber));

        RedRecordView recordView = (RedRecordView) Proxy.newProxyInstance(RedRecordView.class.getClassLoader(),
                new Class[]{RedRecordView.class}, (proxy, method, args) -> null);
        RedRecordPresenter records = new RedRecordPresenter(activity, recordView, "T02", "M1004");
        records.getReceiveRed();
        driver.run(2000);
        assertEquals(redId, records.getRedReceiveList().get(0).redId);
        assertEquals(2, records.getRedReceiveList().get(0).redStatus);
    }

    /** Starts a rain or quiz activity in the match's chat group as the operator does; returns the event the room message carries. */
    private static JSONObject operatorStarts(AppDriver driver, String activityId) {
        HttpUtils.httpPost("https://lottery.example/lottery_admin/activities/" + activityId + "/start?groupId=" + CHAT, new JSONObject(),
                new HttpUtils.RequestCallBack<SSBaseEntity>() {
                    @Override
                    public void onSuccess(SSBaseEntity entity) {
                    }

                    @Override
                    public void onFailure(String error) {
                    }

                    @Override
                    public Class getClassType() {
                        return SSBaseEntity.class;
                    }
                });
        driver.run(2000);
        String posted = ImApi.texts(CHAT).stream().filter(t -> t.contains(activityId)).reduce((a, b) -> b).orElse(null);
        assertNotNull(posted);
        return JSON.parseObject(JSON.parseObject(posted).getString("text"));
    }

    /** A red-packet rain reaches the room; a fan who caught packets gets a prize once; a fan who caught none gets none. */
    @Test
    public void rainPrizeOncePerCatcher() {
        AppDriver driver = new AppDriver(new File("target/screens-test"));
        Activity activity = host(driver);
        RainEntity rain = JSON.parseObject(operatorStarts(driver, "ACT-RAIN-M3002").toJSONString(), RainEntity.class);
        List<String> results = new ArrayList<>();
        RainBaseView view = new RainBaseView() {
            @Override
            public void showRainResult(PrizeResultEntity prizeResultEntity) {
                results.add(prizeResultEntity.getRetData().getLottory_name());
            }

            @Override
            public void showRainResultError() {
                results.add("none");
            }
        };
        String catcher = logIn(driver, "66160016");
        new RainBasePresenter(activity, view).getRainResult(rain, 3);
        driver.run(2000);
        new RainBasePresenter(activity, view).getRainResult(rain, 3);
        driver.run(2000);
        logIn(driver, "66160017");
        new RainBasePresenter(activity, view).getRainResult(rain, 0);
        driver.run(2000);
        assertEquals(List.of("8 愛豆", "none", "none"), results);
        assertEquals("8.00", RoomApi.goldOf(catcher));
    }

    /** A quiz question reaches the room; a fan who answered it asks for the prize with the message's token; a forged token gets none. */
    @Test
    public void quizPrizeNeedsTheRoomToken() {
        AppDriver driver = new AppDriver(new File("target/screens-test"));
        host(driver);
        logIn(driver, "66170017");
        ChestEventEntity chest = JSON.parseObject(operatorStarts(driver, "ACT-QUIZ-M1004").toJSONString(), ChestEventEntity.class);
        assertEquals("A", chest.question.correctOption);
        List<PrizeResultEntity> prizes = new ArrayList<>();
        BaseView view = new BaseView() {
            @Override
            public void loadPrizeSuccess(PrizeResultEntity prizeResultEntity) {
                prizes.add(prizeResultEntity);
            }

            @Override
            public void loadPrizeError(String msg) {
            }
        };
        new PrizePresenter(view).loadPrizeData(chest.activityId, chest.timestamp, "forged" + chest.k, chest.matchId);
        driver.run(2000);
        new PrizePresenter(view).loadPrizeData(chest.activityId, chest.timestamp, chest.k, chest.matchId);
        driver.run(2000);
        assertEquals(2, prizes.size());
        assertFalse(prizes.get(0).isOK());
        assertEquals("1", prizes.get(1).getRetData().getIs_prize());
        assertEquals("球隊圍巾", prizes.get(1).getRetData().getLottory_name());
    }

    /** A fan who took the quiz's prize opens the box again: the panel shows no prize, not the earlier prize. */
    @Test
    public void quizBoxOpenedAgainShowsNoPrize() {
        AppDriver driver = new AppDriver(new File("target/screens-test"));
        Activity activity = host(driver);
        logIn(driver, "66170018");
        ChestEventEntity chest = JSON.parseObject(operatorStarts(driver, "ACT-QUIZ-M2003").toJSONString(), ChestEventEntity.class);
        BoxView box = new BoxView(activity);
        activity.addContentView(box, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout result = box.findViewById(R.id.fr_prize_layout);
        box.startOpen(chest.activityId, chest.timestamp, chest.k, chest.matchId);
        driver.run(3000);
        assertTrue(String.valueOf(result.getChildAt(0)), result.getChildAt(0) instanceof SinglePrizeView);
        box.startOpen(chest.activityId, chest.timestamp, chest.k, chest.matchId);
        driver.run(3000);
        assertEquals(1, result.getChildCount());
        assertTrue(String.valueOf(result.getChildAt(0)), result.getChildAt(0) instanceof NoPrizeView);
    }

    /** A fan fills in a normal red packet of 1 coin for each of 5 fans: the input is taken and the packet is asked of the red packet service. */
    @Test
    public void normalRedPacketOfOneCoinEachIsSent() {
        AppDriver driver = new AppDriver(new File("target/screens-test"));
        Activity activity = host(driver);
        logIn(driver, "66150017");
        winRain(driver, activity, "ACT-RAIN-M2003");
        // the app config's limits for custom packets
        RedConfig config = JSON.parseObject("{\"custom_red_min_amount_limit\": 1, \"custom_red_max_amount_limit\": 10000,"
                + " \"custom_red_min_count_limit\": 1, \"custom_red_max_count_limit\": 100, \"custom_common_red_min_amount_limit\": 1}", RedConfig.class);
        SendRedInputPop pop = new SendRedInputPop(activity, null, CHAT, true, null, config);
        pop.showWindow();
        driver.run(2000);
        // the normal type: the amount is per packet
        pop.onSelect(2);
        ((EditText) pop.findViewById(R.id.et_red_money)).setText("1");
        ((EditText) pop.findViewById(R.id.et_red_num)).setText("5");
        long asked = served("packets.example/createRed");
        pop.findViewById(R.id.tv_red_send).performClick();
        driver.run(2000);
        assertEquals(asked + 1, served("packets.example/createRed"));
    }

    /** The cast picker (as the replay player opens it) searches the network for renderers (SSDP); with none on it, it says so after the search time. */
    @Test
    public void castPickerSearchesAndReportsNoRenderer() {
        AppDriver driver = new AppDriver(new File("target/screens-test"));
        driver.start(new Intent(RuntimeEnvironment.getApplication(), com.ixsatro.mobile.overseas.activity.NewDlanHelperActivity.class));
        driver.run(2000);
        assertTrue(driver.texts().toString(), driver.texts().contains("正在搜索设备…"));
        driver.run(60000);
        assertTrue(driver.texts().toString(), driver.texts().contains("未搜索到可投屏设备"));
    }
}
