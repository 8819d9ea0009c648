package com.ixsatro.mobile.overseas;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ixsatro.mobile.overseas.activity.MainActivity;
import com.ixsatro.mobile.overseas.activity.StartActivity;
import com.ixsatro.mobile.overseas.data.view.DataActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.io.File;
import java.util.List;

import standin.backend.Backend;

/**
 * From the launcher the app reaches the main screen with its four tabs,
 * the config, the first-run agreement and the home feed, and each tab shows its content when clicked;
 * a deep link given to the launcher opens its screen once the main screen is up;
 * the splash ad that the first start downloaded shows when the app is opened again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@ConscryptMode(ConscryptMode.Mode.OFF) // the stand-in's TLS runs on the JDK's provider
public class AppStartTest {

    @BeforeClass
    public static void backend() {
        // before the Application is created, so that its start-up requests reach the stand-in too
        Backend.start();
    }

    @Test
    public void launcherReachesMainScreenWithTabsConfigAndFirstRunAgreement() {
        AppDriver driver = new AppDriver(new File("target/screens-test"));
        driver.start(driver.launcherIntent(null));
        driver.run(12000);
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof MainActivity);
        for (String tab : new String[]{"rb_1", "rb_2", "rb_3", "rb_4"}) {
            assertNotNull(tab, driver.find(tab));
        }
        List<String> texts = driver.texts();
        // the home channels come from the config the stand-in served, the agreement from its file
        assertTrue(texts.toString(), texts.containsAll(List.of("推薦", "足球", "籃球", "東岸超級", "同意並繼續")));
        List<String> requests = Backend.start().requests;
        assertTrue(requests.toString(), requests.contains("GET json.app.example/json/config/AppConfig.json"));
        assertTrue(requests.toString(), requests.stream().anyMatch(r -> r.endsWith("/json/channel/home/15_1.json")));
        driver.act("dialog_sure_but");
        List<String> home = driver.texts();
        assertFalse(home.contains("同意並繼續"));
        // the home feed: the banner in turn (an article, a match, a video of channel 15) and the hot matches
        assertTrue(home.toString(), home.contains("第12輪前瞻：青松聯力爭走出降級區") || home.contains("本週十佳入球")
                || home.stream().anyMatch(t -> t.startsWith("南城雄鷹 VS 西河騎士")));
        assertTrue(home.toString(), home.contains("熱門賽事"));

        // Scores: the competition menus of the config and the stand-in's live match
        driver.act("rb_2");
        List<String> scores = driver.texts();
        assertTrue(scores.toString(), scores.containsAll(List.of("全部", "東岸超級聯賽", "南城雄鷹", "西河騎士")));
        assertFalse(scores.contains("熱門賽事"));
        // Data: the leagues of the rank menu and the first league's table, leader first
        driver.act("rb_3");
        driver.run(3000);
        List<String> data = driver.texts();
        assertTrue(data.toString(), data.containsAll(List.of("東岸超級", "環島甲級", "積分榜", "射手榜", "北港流星")));
        assertTrue(requests.toString(), requests.stream().anyMatch(r -> r.endsWith("/matchData/appRankList_L1_score.json")));
        // Mine, logged out
        driver.act("rb_4");
        List<String> mine = driver.texts();
        assertTrue(mine.toString(), mine.containsAll(List.of("登录", "注册", "会员商城", "清除缓存")));
        assertFalse(mine.contains("積分榜"));
    }

    @Test
    public void deepLinkOpensItsScreenAfterTheMainScreen() {
        AppDriver driver = new AppDriver(new File("target/screens-test"));
        driver.start(driver.launcherIntent("xymtynew://event?page_key=data_rank&menu_1=L2&menu_2=0"));
        driver.run(12000);
        assertTrue(driver.log.toString(), driver.log.contains(MainActivity.class.getName()));
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof DataActivity);
        // the league the link names is the one shown: its table, not the first league's
        List<String> texts = driver.texts();
        assertTrue(texts.toString(), texts.containsAll(List.of("環島甲級", "積分榜", "紅樹林")));
        assertFalse(texts.toString(), texts.contains("北港流星"));
        // the first-run agreement waits over the main screen, under the link's screen
        driver.current().onBackPressed();
        driver.run(1000);
        driver.act("dialog_sure_but");
    }

    @Test
    public void tappingTheSplashAdsTitleOpensTheAdAndCountsTheClick() {
        AppDriver driver = new AppDriver(new File("target/screens-test"));
        driver.start(driver.launcherIntent(null));
        driver.run(12000);
        driver.act("$relaunch");
        driver.run(2000);
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof StartActivity);
        int before = Backend.start().requests.size();
        driver.act("half_screen_tip_rl"); // the title and subtitle laid over the ad
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof MainActivity);
        boolean clicked = false;
        for (int i = 0; i < 25 && !clicked; i++) {
            driver.run(200);
            List<String> all = Backend.start().requests;
            clicked = List.copyOf(all.subList(before, all.size())).stream().anyMatch(r -> r.contains("/ad/clk"));
        }
        assertTrue(clicked);
    }

    @Test
    public void reopenedAppShowsTheSplashAdItsFirstStartDownloaded() {
        AppDriver driver = new AppDriver(new File("target/screens-test"));
        driver.start(driver.launcherIntent(null));
        driver.run(12000);
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof MainActivity);

        driver.act("$relaunch");
        driver.run(2000);
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof StartActivity);
        assertTrue(driver.find("app_half_screen_ad_rl").isShown());
        assertTrue(driver.texts().toString(), driver.texts().contains("東岸超級聯賽 新賽季直播"));
        assertTrue(driver.texts().toString(), driver.texts().contains("立即觀看")); // its action button's word
        driver.run(4000);
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof MainActivity);
    }
}
