package com.ixsatro.mobile.overseas;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ixsatro.mobile.overseas.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.io.File;
import java.util.List;

import standin.backend.Backend;

/** Jobs A1, A2, A4, A7, B1: from the launcher the app reaches the main screen with its four tabs, the config, the first-run agreement and the home feed. */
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
        // the home feed's banner: a video the stand-in published six hours before it started
        assertTrue(home.toString(), home.contains("本週十佳入球"));
    }
}
