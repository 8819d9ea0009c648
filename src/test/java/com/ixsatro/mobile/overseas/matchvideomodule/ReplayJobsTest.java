package com.ixsatro.mobile.overseas.matchvideomodule;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ixsatro.mobile.common.entity.live.GameIntelligenceEntity;
import com.ixsatro.mobile.overseas.AppDriver;
import com.ixsatro.mobile.overseas.matchvideomodule.newlive.fragment.InformationFragment;
import com.ixsatro.mobile.overseas.matchvideomodule.playback.activity.BackPlayNoFootballVideoActivity;
import com.ixsatro.mobile.overseas.matchvideomodule.playback.activity.BackPlayVideoActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import standin.backend.Backend;

/**
 * The football replay and the non-football replay opened the way the router
 * opens them (router keys lived0 / lived1), and the match tabs of the replay screen: text live and
 * key events, line-ups, intelligence and odds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@ConscryptMode(ConscryptMode.Mode.OFF) // the stand-in's TLS runs on the JDK's provider
public class ReplayJobsTest {

    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    /** Opens a replay screen as the router does for xymtynew://event?page_key=KEY&match_id=..&video_id=.. */
    private static AppDriver open(String action, String matchId, String videoId) {
        AppDriver driver = new AppDriver(new File("target/screens-test"));
        String params = "{\"page_key\":\"x\",\"match_id\":\"" + matchId + "\"" + (videoId == null ? "" : ",\"video_id\":\"" + videoId + "\"") + "}";
        driver.start(new Intent("android.intent.action." + action).putExtra("params", params));
        driver.run(4000);
        return driver;
    }

    /** Clicks a tab of the replay screen by its title and lets the page settle. */
    private static List<String> tab(AppDriver driver, String title) {
        driver.clickText(title);
        driver.run(3000);
        try {
            driver.shot();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return driver.texts();
    }

    /** Every text a view shows, on screen or further down its list. */
    private static List<String> textsUnder(View v) {
        List<String> out = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(textsUnder(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    private static boolean served(String pathEnd) {
        return Backend.start().requests.stream().anyMatch(r -> r.endsWith(pathEnd) || r.contains(pathEnd + "?"));
    }

    /** The router's lived0 link opens the football replay, which asks for the match and plays the replay's stream. */
    @Test
    public void footballReplayOpensFromItsRouterLinkAndPlaysTheReplay() {
        AppDriver driver = new AppDriver(new File("target/screens-test"));
        driver.start(driver.launcherIntent("xymtynew://event?page_key=lived0&match_id=M1001&video_id=V205"));
        driver.run(12000);
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof BackPlayVideoActivity);
        List<String> texts = driver.texts();
        assertTrue(texts.toString(), texts.containsAll(List.of("情報", "指數", "陣容", "賽況")));
        assertTrue(served("/json/matchinfo_new/app/matchinfo_M1001_v5.json"));
        assertTrue(served("/api/channel/v7/watchVideo/video/V205/device/app"));
        BackPlayVideoActivity replay = (BackPlayVideoActivity) driver.current();
        assertFalse(replay.getGiraffePlayer().isTrySee());
    }

    /** A paid replay gives a guest its try-see stream only. */
    @Test
    public void paidReplayPlaysItsTrySeeForAGuest() {
        AppDriver driver = open("backplay2", "M1002", "V206");
        assertTrue(served("/api/channel/v7/watchVideo/video/V206/device/app"));
        BackPlayVideoActivity replay = (BackPlayVideoActivity) driver.current();
        assertTrue(replay.getGiraffePlayer().isTrySee());
    }

    /** A replay opened with the phone's sound at zero: the player's sound button turns the sound on. */
    @Test
    public void soundButtonUnmutesAReplayOpenedWithTheSoundOff() {
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        AppDriver driver = open("backplay2", "M1001", "V205");
        driver.act("app_video_close_volume");
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 0);
    }

    /** The text-live tab shows the score, the match's videos and its events with scorer and assist. */
    @Test
    public void textLiveTabShowsScoreVideosAndEvents() {
        AppDriver driver = open("backplay2", "M1001", "V205");
        List<String> texts = tab(driver, "賽況");
        assertTrue(texts.toString(), texts.containsAll(List.of("北港流星", "南城雄鷹", "2", "1", "比賽視頻", "比賽事件")));
        // the goals with scorer and assist, the cards with the side only; the final whistle closes the timeline
        List<String> events = textsUnder(driver.find("games_event_rl"));
        assertTrue(events.toString(), events.containsAll(List.of("林海生", "陳子豪", "黃永康", "23`", "51`", "78`", "比賽結束")));
    }

    /** The line-up tab shows both formations, the starting players (the absent ones replaced from the bench) and the referee. */
    @Test
    public void lineUpTabShowsFormationsPlayersAndReferee() {
        AppDriver driver = open("backplay2", "M1002", "V206");
        List<String> texts = tab(driver, "陣容");
        assertTrue(texts.toString(), texts.containsAll(List.of("4-2-3-1", "5-3-2", "裁判：區志遠")));
        List<String> pitch = textsUnder(driver.find("battle_bg_rl"));
        assertTrue(pitch.toString(), pitch.containsAll(List.of("周家樂", "謝文傑", "覃天佑", "趙銘輝")));
        // 潘嘉豪 (injured) and 侯正陽 are out that day
        assertFalse(pitch.toString(), pitch.contains("潘嘉豪"));
        assertFalse(pitch.toString(), pitch.contains("侯正陽"));
    }

    /** Before the line-ups are announced (an hour before kick-off) the tab says there is none. */
    @Test
    public void lineUpTabBeforeAnnouncementSaysThereIsNone() {
        AppDriver driver = open("backplay2", "M1006", null);
        List<String> texts = tab(driver, "陣容");
        assertTrue(texts.toString(), texts.contains("暂无阵容数据"));
        assertTrue(served("/json/matchData/lineup/M1006.json"));
    }

    /** The intelligence tab shows the table before kick-off and what speaks for and against each side. */
    @Test
    public void intelligenceTabShowsRankingAndNotes() {
        AppDriver driver = open("backplay2", "M1001", "V205");
        List<String> texts = driver.texts();
        assertTrue(texts.toString(), texts.containsAll(List.of("聯賽排名", "賽前情報", "有利因素")));
    }

    /** A team of the table that has no logo still shows its name in the ranking. */
    @Test
    public void intelligenceTabShowsATeamWithoutALogo() {
        AppDriver driver = open("backplay2", "M1001", "V205");
        InformationFragment info = null;
        for (Fragment f : ((FragmentActivity) driver.current()).getSupportFragmentManager().getFragments()) {
            if (f instanceof InformationFragment) {
                info = (InformationFragment) f;
            }
        }
        GameIntelligenceEntity.TeamRank team = new GameIntelligenceEntity.TeamRank();
        team.teamName = "北港流星";
        team.teamRank = new ArrayList<>();
        GameIntelligenceEntity.RetData part = new GameIntelligenceEntity.RetData();
        part.subType = "teamRank";
        part.subTitle = "聯賽排名";
        part.data = new GameIntelligenceEntity.Datas();
        part.data.homeTeam = team;
        GameIntelligenceEntity entity = new GameIntelligenceEntity();
        entity.retData = new ArrayList<>(List.of(part));
        info.showData(entity);
        List<String> ranking = textsUnder(driver.find("ll_ranking_host"));
        assertTrue(ranking.toString(), ranking.contains("北港流星"));
    }

    /** The odds tab lists each bookmaker's 1X2 odds. */
    @Test
    public void oddsTabListsBookmakers() {
        AppDriver driver = open("backplay2", "M1001", "V205");
        List<String> texts = tab(driver, "指數");
        assertTrue(texts.toString(), texts.containsAll(List.of("海港博彩", "東方盤口", "主隊勝", "和", "客隊勝")));
        assertTrue(served("/odds/match/M1001"));
    }

    /** The router's lived1 key opens the non-football replay with its match header. */
    @Test
    public void nonFootballReplayShowsItsMatch() {
        AppDriver driver = open("backplaynofoot2", "M3001", null);
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof BackPlayNoFootballVideoActivity);
        List<String> texts = driver.texts();
        assertTrue(texts.toString(), texts.containsAll(List.of("赛况", "评论", "城市籃球聯賽 常規賽")));
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("港灣巨人 106:102 山城火箭 完場")));
    }
}
