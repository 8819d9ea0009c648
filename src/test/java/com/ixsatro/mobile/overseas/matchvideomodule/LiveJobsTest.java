package com.ixsatro.mobile.overseas.matchvideomodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixsatro.mobile.common.entity.match.MatchBaseInfoBean;
import com.ixsatro.mobile.overseas.AppDriver;
import com.ixsatro.mobile.overseas.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.overseas.activity.MemberPrivilegeInstructionActivity;
import com.ixsatro.mobile.overseas.activity.base.BaseMvpActivity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.activity.GiraffePlayer2;
import com.ixsatro.mobile.overseas.matchvideomodule.live.activity.AnimationLiveActivity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.activity.LiveNoFootballVideoActivity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.activity.LiveVideoActivity;
import com.ixsatro.mobile.overseas.matchvideomodule.newlive.activity.LiveActivity;
import com.ixsatro.mobile.overseas.matchvideomodule.newlive.control.LiveBuyView;
import com.ixsatro.mobile.overseas.matchvideomodule.newlive.presenter.LivePresenter;
import com.ixsatro.mobile.overseas.nomatchlive.NoMatchLiveActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import standin.backend.Backend;

/**
 * A live match in the new live screen and in the old one, a
 * non-football match, the animated live of a match, a non-match channel, the region
 * check before playback and the pre-roll ad before the stream with its click-through.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@ConscryptMode(ConscryptMode.Mode.OFF) // the stand-in's TLS runs on the JDK's provider
public class LiveJobsTest {

    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    private static AppDriver driver() {
        return new AppDriver(new File("target/screens-test"));
    }

    /** Opens a screen as the router does for xymtynew://event?page_key=..&match_id=ID (action ACTION2, params). */
    private static AppDriver route(String action, String matchId) {
        AppDriver driver = driver();
        driver.start(new Intent("android.intent.action." + action)
                .putExtra("params", "{\"page_key\":\"x\",\"match_id\":\"" + matchId + "\"}"));
        driver.run(5000);
        return driver;
    }

    /** Opens the new live screen as the content lists do (SSOpen: extra matchid). */
    private static AppDriver newLive(String matchId) {
        AppDriver driver = driver();
        driver.start(new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class).putExtra("matchid", matchId));
        driver.run(5000);
        return driver;
    }

    private static long served(String part) {
        return new ArrayList<>(Backend.start().requests).stream().filter(r -> r.contains(part)).count();
    }

    /** The address the screen's video player was given, or null when it plays nothing. */
    private static String playing(AppDriver driver) {
        if (driver.current() instanceof BaseLiveVideoActivity) {
            // the old live screens' player keeps the address it plays
            try {
                Field url = GiraffePlayer2.class.getDeclaredField("url");
                url.setAccessible(true);
                return (String) url.get(((BaseLiveVideoActivity) driver.current()).getGiraffePlayer());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return playing(driver.current().getWindow().getDecorView());
    }

    private static String playing(View v) {
        if (v instanceof VideoView) {
            String path = shadowOf((VideoView) v).getVideoPath();
            if (path != null) {
                return path;
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String path = playing(((ViewGroup) v).getChildAt(i));
                if (path != null) {
                    return path;
                }
            }
        }
        return null;
    }

    private static WebView webView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = webView(((ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    private static boolean shown(AppDriver driver, String id) {
        View v = driver.find(id);
        return v != null && v.isShown();
    }

    /** On Wi-Fi the new live screen passes the region check, shows the match's rooms and tabs and, after the pre-roll ad, plays the default room's stream with its key. */
    @Test
    public void newLiveScreenChecksRegionAndPlaysTheDefaultRoom() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        long keys = served("/watchMatch/match/M1004/");
        long ads = served("ad-global.matchcast.example/s");
        AppDriver driver = newLive("M1004");
        List<String> texts = driver.texts();
        assertTrue(texts.toString(), texts.containsAll(List.of("主直播間", "賽況", "情報", "陣容", "聊天")));
        // the match detail it loaded (declared Serializable) writes out whole, with its match info and rooms
        Field presenter = BaseMvpActivity.class.getDeclaredField("mvpPresenter");
        presenter.setAccessible(true);
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(((LivePresenter) presenter.get(driver.current())).matchData);
        assertTrue(served("/api/global/app/ip/address") > 0);
        assertFalse(shown(driver, "ip_control"));
        assertEquals(keys + 1, served("/watchMatch/match/M1004/"));
        // the pre-roll ad comes first; the player under Robolectric shows no frame, so the ad gives way after its load time
        assertTrue(served("ad-global.matchcast.example/s") > ads);
        driver.run(12000);
        assertFalse(shown(driver, "live_ad_view_rl"));
        String url = playing(driver);
        assertNotNull(url);
        assertTrue(url, url.startsWith("https://live-cdn.sportsapp.example/live/M1004/zh_1_2.m3u8?auth_key="));
    }

    /** The new live screen's odds tab (after the chat tab) lists each bookmaker's 1X2 odds of the match. */
    @Test
    public void newLiveScreenOddsTabShowsOdds() {
        AppDriver driver = newLive("M1004");
        driver.clickText("指數");
        driver.run(2000);
        assertTrue(driver.texts().toString(), driver.texts().containsAll(List.of("海港博彩", "主隊勝", "和", "客隊勝")));
    }

    /** A tab's fragment handed out again by the tab pager keeps the match and the addresses it was built with. */
    @Test
    public void liveTabHandedOutAgainKeepsItsMatch() {
        AppDriver driver = newLive("M1004");
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) ((ViewPager) driver.find("vp_live_tab")).getAdapter();
        Fragment tab = tabs.getItem(0);
        assertSame(tab, tabs.getItem(0));
        assertNotNull(tab.getArguments().getSerializable("match"));
    }

    /** Before the stream the new live screen plays the pre-roll ad of the ad server; its button opens the ad's page (member rights). */
    @Test
    public void preRollAdPlaysBeforeTheStreamAndOpensItsPage() {
        AppDriver driver = newLive("M1004");
        assertTrue(shown(driver, "live_ad_view_rl"));
        assertEquals("https://ad-cdn.streamco.example/preroll/pr01_15s.mp4", playing(driver));
        assertTrue(driver.texts().toString(), driver.texts().contains("了解詳情"));
        driver.act("ad_detail_tv");
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof MemberPrivilegeInstructionActivity);
        assertTrue(served("stat-global.streamco.example/ad/clk") > 0);
    }

    /** A members' match gives a guest no stream key: the buy panel shows and nothing plays until the try-see. */
    @Test
    public void newLiveScreenShowsTheBuyPanelToAGuestOnAMembersMatch() {
        AppDriver driver = newLive("M2003");
        assertTrue(shown(driver, "live_buy"));
        String url = playing(driver);
        assertTrue(String.valueOf(url), url == null || url.contains("M2003/zh_1_1.m3u8"));
    }

    /** The buy panel shown for a free match and then for a members' one (not started, or live) offers its buy button again. */
    @Test
    public void buyPanelOffersTheButtonAgainAfterAFreeMatch() {
        AppDriver driver = newLive("M2003");
        LiveBuyView buy = (LiveBuyView) driver.find("live_buy");
        for (String status : List.of("0", "1")) {
            MatchBaseInfoBean match = new MatchBaseInfoBean();
            match.status = status;
            buy.showLiveBuy(match, false);
            buy.showLiveBuy(match, true);
            assertEquals(status, View.VISIBLE, driver.find("tv_buy_btn").getVisibility());
        }
    }

    /** With no network the region check refuses: the copyright layer covers the player and no stream key is asked. */
    @Test
    public void regionCheckWithoutNetworkCoversThePlayer() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        long keys = served("/watchMatch/match/M1004/");
        AppDriver driver = newLive("M1004");
        assertTrue(shown(driver, "ip_control"));
        assertEquals(keys, served("/watchMatch/match/M1004/"));
        assertNull(playing(driver));
    }

    /** The router's living0 link opens the old live screen with the match, its rooms and narrators, playing the default room. */
    @Test
    public void oldLiveScreenOpensFromItsLinkAndPlays() {
        AppDriver driver = driver();
        driver.start(driver.launcherIntent("xymtynew://event?page_key=living0&match_id=M1004"));
        driver.run(12000);
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof LiveVideoActivity);
        List<String> texts = driver.texts();
        assertTrue(texts.toString(), texts.containsAll(List.of("南城雄鷹", "西河騎士", "主直播間", "林一鳴", "粵語直播間", "聊天")));
        String url = playing(driver);
        assertNotNull(url);
        assertTrue(url, url.startsWith("https://live-cdn.sportsapp.example/live/M1004/zh_1_2.m3u8?auth_key="));
    }

    /** The old live screen's intelligence tab lists the players each side misses that day. */
    @Test
    public void oldLiveScreenIntelligenceListsAbsentees() {
        AppDriver driver = driver();
        driver.start(driver.launcherIntent("xymtynew://event?page_key=living0&match_id=M1004"));
        driver.run(12000);
        driver.clickText("情報");
        driver.run(3000);
        assertEquals("傷停情況", String.valueOf(((TextView) driver.find("absent_tv")).getText()));
        assertEquals("盧泰然", String.valueOf(((TextView) driver.find("host_absent_tv")).getText()));
        assertEquals("潘嘉豪", String.valueOf(((TextView) driver.find("guest_absent_tv")).getText()));
    }

    /** A link to a room that isn't the match's plays nothing. */
    @Test
    public void oldLiveScreenPlaysNothingForAnUnknownRoom() {
        AppDriver driver = driver();
        driver.start(new Intent("android.intent.action.livevideo2")
                .putExtra("params", "{\"page_key\":\"living0\",\"match_id\":\"M1004\",\"room\":\"en_9\"}"));
        driver.run(5000);
        assertTrue(driver.texts().contains("主直播間"));
        assertNull(playing(driver));
    }

    /** living1 opens the non-football screen: two tabs (match view and chat) and the room's stream. */
    @Test
    public void nonFootballLiveHasItsOwnTabsAndPlays() {
        AppDriver driver = route("nofootlive2", "M3002");
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof LiveNoFootballVideoActivity);
        List<String> texts = driver.texts();
        assertTrue(texts.toString(), texts.containsAll(List.of("河畔閃電", "霧島狼", "黃志遠", "赛况", "聊天")));
        assertFalse(texts.toString(), texts.contains("指數"));
        String url = playing(driver);
        assertNotNull(url);
        assertTrue(url, url.startsWith("https://live-cdn.sportsapp.example/live/M3002/zh_1_2.m3u8?auth_key="));
    }

    /** anilive opens the animated live, which loads the match's animation page. */
    @Test
    public void animatedLiveLoadsTheMatchAnimation() {
        AppDriver driver = route("animlivevideo2", "M2004");
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof AnimationLiveActivity);
        WebView web = webView(driver.find("wv_anim_live"));
        assertNotNull(web);
        assertEquals("https://anim.sportsapp.example/live/M2004", shadowOf(web).getLastLoadedUrl());
    }

    /** A channel on air plays its auto clarity; one not yet on air says so and plays nothing. */
    @Test
    public void channelLivePlaysOnAirOnly() {
        AppDriver driver = driver();
        driver.start(new Intent(RuntimeEnvironment.getApplication(), NoMatchLiveActivity.class).putExtra("numarticleid", "C5001"));
        driver.run(4000);
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof NoMatchLiveActivity);
        String url = playing(driver);
        assertNotNull(url);
        assertTrue(url, url.startsWith("https://live-cdn.sportsapp.example/live/C5001/2.m3u8?auth_key="));

        AppDriver later = driver();
        later.start(new Intent(RuntimeEnvironment.getApplication(), NoMatchLiveActivity.class).putExtra("numarticleid", "C5002"));
        later.run(4000);
        assertTrue(later.texts().toString(), later.texts().contains("直播暂未开始，敬请期待"));
        assertNull(playing(later));
    }

    /** Picking another clarity in a channel's rate panel plays that clarity's stream. */
    @Test
    public void channelLiveSwitchesClarity() {
        AppDriver driver = driver();
        driver.start(new Intent(RuntimeEnvironment.getApplication(), NoMatchLiveActivity.class).putExtra("numarticleid", "C5001"));
        driver.run(4000);
        assertTrue(String.valueOf(playing(driver)), String.valueOf(playing(driver)).startsWith("https://live-cdn.sportsapp.example/live/C5001/2.m3u8?auth_key="));
        driver.act("cut_rate_but");
        driver.clickText("標清");
        String url = playing(driver);
        assertTrue(url, url.startsWith("https://live-cdn.sportsapp.example/live/C5001/1.m3u8?auth_key="));
    }
}
